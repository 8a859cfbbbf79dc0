package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.Trace;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;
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
import java.text.DecimalFormat;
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
 * This class extends the CME2Panel class. This panel
 * is displayed when the user wishes to have the software
 * correct the Hall wiring of the motor.
 * @see CME2Panel
 */
public class AutoPhaseHallWiring extends CME2Panel
{
   //Local Variables
   int m_clockCycles = 1;
   /**
    * This counts timer ticks since the last position comparison and is reset on reaching
    * m_clockCycles.
    */
   int m_currentClockCycles = 0;

   //GUI Variables:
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
   AutoPhaseDialog autoPhaseDialog = null;
   JLabel hall0dgrLED = new JLabel();
   JLabel hall60dgrLED = new JLabel();
   JLabel hall120dgrLED = new JLabel();
   JLabel hall180dgrLED = new JLabel();
   JLabel hall240dgrLED = new JLabel();
   JLabel hall300dgrLED = new JLabel();
   /**
    * Indexed by hall state minus 1: state 1 lights 0 deg, 2 lights 240, 3 lights 300, 4 lights
    * 120, 5 lights 60 and 6 lights 180. Reordering this array moves the lit LED on the gauge.
    */
   JLabel[] hallGaugeLED = {hall0dgrLED, hall240dgrLED, hall300dgrLED, hall120dgrLED, hall60dgrLED, hall180dgrLED}; //used for updating Hall States on Guage
   private final Color INACTIVE_LED = Color.gray;
   private final Color ACTIVE_LED = Color.red;
	 JCNeedle needle = null;  // Used by the phase angle gauge
   JLabel hallOffsetUnits = new JLabel();
   JTextArea statusTextArea = new JTextArea();
   JButton stopButton = new JButton();

   private Trace trace = new Trace(); //Trace class is used to save Trace Data
   private static final int STATUS_TIMER_RATE = 125; // Timer rate; update every 125ms
   private String m_position = "0";                // Current position of the motor
   private double m_prevPosition; // used to store the last position value

   /**
    * The bits of parameter 162 are U, V and W from high to low. For example, state 5 is binary
    * 101: U Hi, V Lo, W Hi.
    */
   private short U_MASK = 4;             // Mask used in determining U Hall State
   private short V_MASK = 2;             // Mask used in determining V Hall State
   private short W_MASK = 1;             // Mask used in determining W Hall State
   private final String HI = "Hi";       // Commonly Used String
   private final String LO = "Lo";       // Commonly Used String

   /** Keeps track of the changing of U_Hall State*/
   private boolean m_uStateChanged = false;      // Has the state of the U Hall changed?
   /** Keeps track of the changing of V_Hall State*/
   private boolean m_vStateChanged = false;      // Has the state of the V Hall changed?
   /** Keeps track of the changing of W_Hall State*/
   private boolean m_wStateChanged = false;      // Has the state of the W Hall changed?

   /** Keep track of when the Hall State has first been read high
       so that they do not read a state change when there is no change */
   private boolean m_uStateInitialized = false;  // U Hall State Initialized?
   /** Keep track of when the Hall State has first been read high
       so that they do not read a state change when there is no change */
   private boolean m_vStateInitialized = false;  // V Hall State Initialized?
   /** Keep track of when the Hall State has first been read high
       so that they do not read a state change when there is no change */
   private boolean m_wStateInitialized = false;  // W Hall State Initialized?

   private final String DEFAULT_INCREMENT_RATE = "90"; // default microstep rate;
   private final String INITIAL_PHASE_ANGLE = "0"; // starting point for Amplifier;
   private final double CURRENT_PERCENTAGE_DEFAULT = .25; // default fraction of continuous current that motor is commanded

   /** Traces Hall Data from the Amplifier */
   private final short[] traceVariableArray =
                              {40,
                               36,
                               0, //Unused traces; showed always keep value of 0
                               0,
                               0,
                               0,
                              };
   private final short TRIGGER_CHANNEL = 0;
   private final short TRIGGER_TYPE = 7;
   private final String TRIGGER_LEVEL = "0";
   private String m_microstepCurrent = null; // Current Programmed into Amplifier
   private String m_incrementRate = null; //Increment Rate Programmed into Amplifier
   private String m_motorPhaseAngle = null; //  Phase Angle Read back from Amplifier
   private short m_actualHallState;
   private String m_hallOffset = null;
   private String m_hallWiring = null;

   /**
    * This marks where the current candidate sequence starts, so a retry can begin one sample
    * later.
    */
   private int m_startSequenceIndex; //Index into trace data... Set during the getValidIndices() method
   private short m_positionParamId;
   /**
    * This offset is subtracted from traced angles before the window checks. It is recomputed by
    * every getFirst30degIndex call that finds a match.
    */
   private int m_tempOffset; //used to offset the measured phase angles
   /** Used to store the last commanded motor phase angle;
       used to determine no motion in hall state */
   private int m_prevAngle;
   private boolean m_encoderInUse = false; //flag stating if an Encoder feature option is in use

   /** Test States */
   protected byte m_state;
   protected final static byte READY = 0;
   private final static byte MOTION_ERROR = 1;
   protected final static byte INITIAL_MICROSTEP = 2;
   private final static byte CONFIGURING = 3;
   private final static byte FINAL_MICROSTEP = 4;
   private final static byte TEST_DONE = 5;
   private final static byte MOTION_PREVENTED = 6; // Prevents the amplifier from moving (Abort, Fault, Limits active)

   //Hall Wiring Worker Thread
   private HallWiringThread hallWiringThread = null;
   JLabel currentLabel = new JLabel();
   JTextField currentTextField = new JTextField();
   JLabel currentUnits = new JLabel();
   JLabel incrementRateLabel = new JLabel();
   JTextField incrementRateTextField = new JTextField();
   JLabel incrementRateUnits = new JLabel();
   private RandomAccessFile hallDataFile = null;

   //Indices into Data Arrays
   /** Index into Hall Data Array */
   private final int HALL_STATE_5_INDEX = 0;
   /** Index into Hall Data Array */
   private final int HALL_STATE_4_INDEX = 1;
   /** Index into Hall Data Array */
   private final int HALL_STATE_6_INDEX = 2;
   /** Index into Hall Data Array */
   private final int HALL_STATE_2_INDEX = 3;
   /** Index into Hall Data Array */
   private final int HALL_STATE_3_INDEX = 4;
   /** Index into Hall Data Array */
   private final int HALL_STATE_1_INDEX = 5;

   //Hall States
   /** Hall State Values */
   private final int HALL_STATE_1 = 1;
   /** Hall State Values */
   private final int HALL_STATE_2 = 2;
   /** Hall State Values */
   private final int HALL_STATE_3 = 3;
   /** Hall State Values */
   private final int HALL_STATE_4 = 4;
   /** Hall State Values */
   private final int HALL_STATE_5 = 5;
   /** Hall State Values */
   private final int HALL_STATE_6 = 6;

   //Data Arrays
   /** Stores Phase Angle and Hall States */
   private int[][] m_data = new int[6][6]; //{[Phase Angle],[Hall State]}
   private final int PHASE_ANGLE_INDEX = 0; //Used to Index into Phase Angle row
   private final int HALL_STATE_INDEX = 1;  //Used to Index into Hall State row
   private int[] hallStateTraceData;
   private int[] phaseAngleTraceData;
   private final int MAX_HALL_STATES = 6; //Used to define maximum number of hall states

   //Array Indices used in m_data[][]
   /** Index into row for its corresponding Phase Angle. Used by getValidIndices() */
   private final int PHASE_ANGLE_30_INDEX = 0;
   /** Index into row for its corresponding Phase Angle. Used by getValidIndices() */
   private final int PHASE_ANGLE_90_INDEX = 1;
   /** Index into row for its corresponding Phase Angle. Used by getValidIndices() */
   private final int PHASE_ANGLE_150_INDEX = 2;
   /** Index into row for its corresponding Phase Angle. Used by getValidIndices() */
   private final int PHASE_ANGLE_210_INDEX = 3;
   /** Index into row for its corresponding Phase Angle. Used by getValidIndices() */
   private final int PHASE_ANGLE_270_INDEX = 4;
   /** Index into row for its corresponding Phase Angle. Used by getValidIndices() */
   private final int PHASE_ANGLE_330_INDEX = 5;

   //Used to define upper and lower limits for accepting hall states
   /** Index into row for Upper Phase Angle Limits used by getValidIndices() */
   private final int UPPER_LIMIT_INDEX = 1;
   /** Index into row for Lower Phase Angle Limits used by getValidIndices() */
   private final int LOWER_LIMIT_INDEX = 0;
   //Used with methods in the Halls class
   /** Specifys the ideal order of Hall States for forward configuration */
   private int[] idealHallStateOrder =
   {HALL_STATE_5, HALL_STATE_4, HALL_STATE_6, HALL_STATE_2, HALL_STATE_3, HALL_STATE_1};
   /** Specifys the ideal order of Hall States for reverse configuration */
   private int[] reverseHallStateOrder =
   {HALL_STATE_1, HALL_STATE_3, HALL_STATE_2, HALL_STATE_6, HALL_STATE_4, HALL_STATE_5};
   /** Ideal order of Motor Phase Angles when determining Hall State */
   private int[] idealPhaseAngleOrder =
   {30, 90, 150, 210, 270, 330};
   /** Reverse order of Motor Phase Angles when determining Hall State */
   private int[] reversePhaseAngleOrder =
   {330, 270, 210, 150, 90, 30};
   //Use [Lower/Upper][Phase Angle] to index
   /** Defines the upper and lower limit to observe Measured Motor Phase Angle for a particular Hall State*/
   private int[][] phaseAngleLimits =
   {{0, 60 + 5, 120 + 1, 180 + 1, 240 + 1, 300 + 1}, //Lower Limits
    {60 + 5, 120, 180, 240, 300, 360}};                //Upper Limits
   /** Defines the upper and lower limit to observe Measured Motor Phase Angle for a particular Hall State*/
   private int[][] reversePhaseAngleLimits =
   {{300 + 1, 240 + 1, 180 + 1, 120 + 1, 60 + 1, 0}, //Lower Limits
    {360, 300, 240, 180, 120, 60}};
   GridBagLayout gridBagLayout1 = new GridBagLayout();
   private JPanel jPanel2 = new JPanel();
   private JCCircularGaugeBean phaseHallStateGauge = new JCCircularGaugeBean();
   private JLabel jLabel2 = new JLabel();
   private GridBagLayout gridBagLayout2 = new GridBagLayout();
   private GridBagLayout gridBagLayout3 = new GridBagLayout();

   /** One argument constructor; creates the status timer */
   public AutoPhaseHallWiring(AutoPhaseDialog ap)
   {
      autoPhaseDialog = ap;

      // The timer fires every 125 ms and is started in setVisible. calculateClockCycles also
      // depends on this rate.
      m_paramMonitorTimer = new Timer(STATUS_TIMER_RATE, new StatusTimerListener());
      try
      {
         jbInit();
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }
   }

   /** Builds and lays out the GUI components */
   void jbInit() throws Exception
   {
      //labels
		statusTextArea.setFont(new Font("Dialog", 0, 12));
		instructionsTextArea.setFocusable(false);
		statusTextArea.setFocusable(false);
		phaseHallStateGauge.setFocusable(false);
		border2 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
		titledBorder1 = new TitledBorder(border2, "Hall States");
		border3 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
		titledBorder2 = new TitledBorder(border3, "Hall States");
		border4 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
		titledBorder3 = new TitledBorder(border4, "Hall States");
		instructionsTextArea.setPreferredSize(new Dimension(244, 55));
      instructionsTextArea.setMinimumSize(new Dimension(244, 55));
      instructionsTextArea.setText("The software will now micro step the motor.\nMake sure the motor is free to move.\nPress Start when ready.\n");
      titleLabel.setFont(new Font("Dialog", 1, 16));
      titleLabel.setText("Hall Wiring Setup");
      border1 = BorderFactory.createLineBorder(Color.black,2);
      setLayout(gridBagLayout3);

      instructionsTextArea.setBackground(SystemColor.control);
      instructionsTextArea.setEditable(false);
      instructionsTextArea.setFont(new Font("Dialog", 0, 12));
      instructionsTextArea.setMaximumSize(new Dimension(244, 55));

      instructionsTextArea.addKeyListener(new KeyAdapter()
      {
         public void keyPressed(KeyEvent e)
         {
            // Disable certain Ctrl-key combinations
            if (e.getKeyCode() == e.VK_V && e.isControlDown())
            {
               e.consume();
            }
         }
      });

      startButton.setMnemonic('S');
      startButton.setText("Start");
      startButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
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
      wLED.setBackground(INACTIVE_LED);

      vLED.setOpaque(true);
      vLED.setPreferredSize(new Dimension(17, 18));
      vLED.setBackground(INACTIVE_LED);

      uLabel.setText("U");
		backButton.setMnemonic('B');
		backButton.setText("< Back");
		backButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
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
      finishButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            finishButton_actionPerformed(e);
         }
      });

      nextButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            nextButton_actionPerformed(e);
         }
      });

      cancelButton.setText("Cancel");
      cancelButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            cancelButton_actionPerformed(e);
         }
      });

      hallOffsetLabel.setText("Hall Offset:");
      hallOffsetValue.setBackground(SystemColor.info);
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
      statusTextArea.setBackground(SystemColor.info);
      statusTextArea.setEditable(false);
      statusTextArea.setMaximumSize(new Dimension(231, 46));

      statusTextArea.addKeyListener(new KeyAdapter()
      {
         public void keyPressed(KeyEvent e)
         {
            // Disable certain Ctrl-key combinations
            if (e.getKeyCode() == e.VK_V && e.isControlDown())
            {
               e.consume();
            }
         }
      });

      stopButton.setMaximumSize(new Dimension(70, 27));
      stopButton.setMinimumSize(new Dimension(70, 27));
      stopButton.setPreferredSize(new Dimension(70, 27));
      stopButton.setMnemonic('T');
      stopButton.setText("Stop");
      stopButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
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

      incrementRateTextField.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            if (incrementRateTextField_valueChanged())
               startButton.requestFocus();
            else
               incrementRateTextField.requestFocus();
         }
      });

      currentTextField.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            if (currentTextField_valueChanged())
               incrementRateTextField.requestFocus();
            else
               currentTextField.requestFocus();
         }
      });

      currentTextField.setMaximumSize(new Dimension(46, 21));
      currentTextField.setMinimumSize(new Dimension(46, 21));
      currentTextField.setPreferredSize(new Dimension(46, 21));
      currentTextField.setHorizontalAlignment(SwingConstants.RIGHT);
      currentTextField.addFocusListener(new FocusAdapter()
      {
         public void focusLost(FocusEvent e)
         {
            // Validation runs only when focus leaves permanently and the text differs from the
            // last accepted value. A rejected value pulls focus back to the field.
            if (e.isTemporary() || !(currentTextField.getText().compareTo(m_microstepCurrent) != 0))
            {
               return;
            }
            else
            {
               if (!currentTextField_valueChanged())
                  currentTextField.requestFocus();
               return;
            }
         }
      });

      incrementRateTextField.setMaximumSize(new Dimension(46, 21));
      incrementRateTextField.setMinimumSize(new Dimension(46, 21));
      incrementRateTextField.setPreferredSize(new Dimension(46, 21));
      incrementRateTextField.setHorizontalAlignment(SwingConstants.RIGHT);
      incrementRateTextField.addFocusListener(new FocusAdapter()
      {
         public void focusLost(FocusEvent e)
         {
            if (e.isTemporary() || !(incrementRateTextField.getText().compareTo(m_incrementRate) != 0))
               return;
            else
            {
               if (!incrementRateTextField_valueChanged())
                  incrementRateTextField.requestFocus();
               return;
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
      setMaximumSize(new Dimension(520, 400));
      setMinimumSize(new Dimension(520, 400));
      setPreferredSize(new Dimension(520, 400));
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
      phaseHallStateGauge.setTickIncrement(60.0);
      phaseHallStateGauge.setTickStopValue(360.0);
      phaseHallStateGauge.setTickLabelExtent(0.5);
      phaseHallStateGauge.setTickWidth(0.01);
      phaseHallStateGauge.setTickStyle(5);
      phaseHallStateGauge.setHeader(gaugeTitle);

      jLabel2.setText("Commanded Motor Phase Angle");
      jPanel1.add(wState, new GridBagConstraints(2, 2, 1, 3, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 30, 1, 6), 0, 0));
      jPanel1.add(uLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(-5, 12, 13, 0), 0, 0));
      jPanel1.add(vLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(-5, 33, 13, 0), 0, 0));
      jPanel1.add(wLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(-5, 32, 13, 5), 0, 0));
      jPanel1.add(uLED, new GridBagConstraints(0, 1, 1, 2, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(-5, 8, 0, 0), 17, 18));
			jPanel1.add(vLED, new GridBagConstraints(1, 1, 1, 3, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(-5, 28, 0, 0), 17, 18));
      jPanel1.add(wLED, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(-5, 29, 5, 9), 17, 18));
      jPanel1.add(uState, new GridBagConstraints(0, 3, 1, 2, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 9, 1, 0), 0, 0));
      jPanel1.add(vState, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 29, 1, 0), 0, 0));
      add(nextButton, new GridBagConstraints(6, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 19, 8, -5), 0, 0));
      add(finishButton, new GridBagConstraints(6, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 20, 8, 0), 0, 0));
      add(jPanel2, new GridBagConstraints(6, 0, 2, 4, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(14, 0, 0, 8), 0, -1));

      jPanel2.add(phaseHallStateGauge, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 16, 2, 17), 84, 94));
      jPanel2.add(jLabel2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 0, 7), 10, 0));
      add(cancelButton, new GridBagConstraints(7, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 21, 8, 15), 0, 0));
      add(backButton, new GridBagConstraints(5, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 6, 8, 0), 0, 0));
      add(titleLabel, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 16, 0, 0), 0, 0));
      add(instructionsTextArea, new GridBagConstraints(0, 1, 6, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 16, -4, 27), 0, 0));
      add(currentTextField, new GridBagConstraints(2, 2, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(22, 11, 0, 0), 0, 0));
      add(currentLabel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(25, 16, 0, 0), 0, 0));
      add(currentUnits, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(25, 11, 0, 9), 0, 0));
      add(incrementRateLabel, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 16, 27, 23), 0, 0));
      add(incrementRateTextField, new GridBagConstraints(2, 3, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(7, 11, 25, 0), 0, 0));
      add(incrementRateUnits, new GridBagConstraints(4, 3, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 7, 27, 27), 0, 0));
      add(startButton, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 65, 0, 0), 0, 0));
      add(stopButton, new GridBagConstraints(3, 4, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 0, 0, 0), 0, 0));
      add(statusTextArea, new GridBagConstraints(0, 6, 6, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(16, 16, 0, 40), 0, 0));
      add(hallOffsetLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(26, 16, 0, 0), 0, 0));
      add(hallOffsetValue, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(27, 10, 0, 10), 0, 0));
      add(hallOffsetUnits, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(27, 0, 0, 0), 0, 0));
      add(jPanel1, new GridBagConstraints(6, 4, 2, 3, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(19, 43, 24, 39), 0, 0));
			//collects graphs needle
			needle = (JCNeedle)phaseHallStateGauge.getNeedles().elementAt(0);
			needle.setLength(0.4);

      //Initialize Hall States LEDs and assign them to their corresponding positions on the gauge
      hall0dgrLED.setBackground(INACTIVE_LED);
      hall0dgrLED.setText("     ");
      hall0dgrLED.setOpaque(true);
      hall60dgrLED.setBackground(INACTIVE_LED);
      hall60dgrLED.setOpaque(true);
      hall60dgrLED.setText("     ");
      hall120dgrLED.setBackground(INACTIVE_LED);
      hall120dgrLED.setOpaque(true);
      hall120dgrLED.setText("     ");
      hall180dgrLED.setBackground(INACTIVE_LED);
      hall180dgrLED.setOpaque(true);
      hall180dgrLED.setText("     ");
      hall240dgrLED.setBackground(INACTIVE_LED);
      hall240dgrLED.setOpaque(true);
      hall240dgrLED.setText("     ");
      hall300dgrLED.setBackground(INACTIVE_LED);
      hall300dgrLED.setOpaque(true);
      hall300dgrLED.setText("     ");

      // The LEDs sit at 80% of the gauge radius at 60 degree steps. hallGaugeLED maps each hall
      // state to one of them.
      phaseHallStateGauge.addLabel(hall0dgrLED, new RadialConstraint(phaseHallStateGauge, .80, 0.0));
      phaseHallStateGauge.addLabel(hall60dgrLED, new RadialConstraint(phaseHallStateGauge, .80, 60.0));
      phaseHallStateGauge.addLabel(hall120dgrLED, new RadialConstraint(phaseHallStateGauge, .80, 120.0));
      phaseHallStateGauge.addLabel(hall180dgrLED, new RadialConstraint(phaseHallStateGauge, .80, 180.0));
      phaseHallStateGauge.addLabel(hall240dgrLED, new RadialConstraint(phaseHallStateGauge, .80, 240.0));
      phaseHallStateGauge.addLabel(hall300dgrLED, new RadialConstraint(phaseHallStateGauge, .80, 300.0));
   }

   /** Overridden setVisible method. Obtains relevant amplifier parameters and configures gui appropriately.
       Also calculates microstepping current and increment rate parameters. Then resets a few GUI variables

       This method also determines if the user needs to advance to the next step in AutoPhase to configure
       the Positive Direction or if the user can skip that step and <i>Finish</i>

       Finally - this method finds out the state of the amplifier and disables and enables
       user input / buttons as needed
   */
   public void setVisible(boolean visible)
   {
      if (visible)
      {
         // The observers added here are removed in the else branch. Each show must be paired with
         // a hide, or notifications are delivered twice.
         MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
         MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
         startMonitorTimer();
         disableStartAndInput(false);

         m_encoderInUse = MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected();

         if(MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive()) //the User is configuring a position encoder thus the users needs to advance to configure the positive direction or reverse positive direction in AutoPhase
         {
            finishButton.setVisible(false);
            nextButton.setVisible(true);
         }
         else //the user does not need to advance to Positive Direction in AutoPhase; therefore hide the <i>Next</i> button
         {
            nextButton.setVisible(false);
            finishButton.setVisible(true);
         }

         m_positionParamId = MainApplication.progMgr.ampInUse.features.getMotorPositionParamId();
         //Get current amplifier continuous current parameter
         double continuousCurrent = MyDouble.parseDouble(
                                       MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 34, (short) 37));

         // The resulting current is max(25% of continuous, min(1.25 × known move current,
         // continuous)). With a continuous limit of 4.0 A: a known 1.0 A gives 1.25 A, a known 0.5
         // A gives 1.0 A (the 25% value), and a known 4.0 A is capped at 4.0 A.
         String knowMoveCurrent = autoPhaseDialog.getMicroStepCurrent();
         double MoveCurrent = MyDouble.parseDouble(knowMoveCurrent) * 1.25;

         //compare the know move Current to the continuos current
         //if - move current greater than contionuos use a fraction of the continuoust
         //if - move current less than continuous, use the move current * factor
         if (MoveCurrent > continuousCurrent)
            MoveCurrent = continuousCurrent;

         continuousCurrent = continuousCurrent * CURRENT_PERCENTAGE_DEFAULT;

         //use start configuration if knowMoveCurrent parameter is not avaiable
         if (knowMoveCurrent == null || continuousCurrent > MoveCurrent)
         {
            //Calculate current value - For now we are use 25% of Continuous Current Limit
            DecimalFormat dff = new DecimalFormat("##0.0#");
            m_microstepCurrent = dff.format(continuousCurrent);
         }
         else
         {
            m_microstepCurrent = MyDouble.toString(MoveCurrent, Unit.decimalPlacesForCurrent);
         }

         currentTextField.setText(m_microstepCurrent);
         sendParameter((short) 2, m_microstepCurrent, (short) 37);

         if (autoPhaseDialog.getMicroStepRate() == null)
         {
            m_incrementRate = DEFAULT_INCREMENT_RATE;
         }
         else
         {
            m_incrementRate = autoPhaseDialog.getMicroStepRate();
         }

         incrementRateTextField.setText(m_incrementRate);
         sendParameter((short) 177, m_incrementRate, (short) 0);

         //Set Motor Phase Angle to Zero
         m_motorPhaseAngle = INITIAL_PHASE_ANGLE;
         sendParameter((short) 176, m_motorPhaseAngle, (short) 0);
         phaseHallStateGauge.setNeedleValue(MyDouble.parseDouble(m_motorPhaseAngle));

         // Get drive status info
         int eventStatus = Integer.parseInt(
                              MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 160, (short) 0));

         // Bit 0x800 of the event status is reported as the amplifier being disabled by hardware.
         // Start stays disabled until checkStatus sees the masked bits clear.
         if ((eventStatus & 0x800) == 0x800)
         {
            //Inform User that the Amplifier is Disabled by the Hardware
            CmeMsgBox.displayWarningDialog(autoPhaseDialog,"The amplifier is disabled by the hardware."
                                           +"\nPlease enable the amplifier before starting", "Amplifier Disabled");
            statusTextArea.setText("Not Ready\nAmplifier Disabled.");
            startButton.setEnabled(false);
            m_state = MOTION_PREVENTED;
         }
         else
         {
            statusTextArea.setText("Ready");
            startButton.setEnabled(true);
            m_state = READY;
         }

         // Set trigger channel
         sendCommand(AmplifierCmdUtils.buildSetTriggerCmd(MainApplication.progMgr.ampInUse.getNodeId(),
                     TRIGGER_CHANNEL, TRIGGER_TYPE, true, TRIGGER_LEVEL, (short) 0,
                     MainApplication.progMgr.ampInUse.getAxisNumber()));

         //Sets the Trace Channel Variables
         for (short i = 0; i < traceVariableArray.length; i++)
         {
            sendCommand(AmplifierCmdUtils.buildSetTraceVarCmd(MainApplication.progMgr.ampInUse.getNodeId(),
                  MainApplication.progMgr.ampInUse.getAxisNumber(), i, traceVariableArray[i]));
         }

         //Set Hall Offset and Hall Configuration
         m_hallOffset = "0";
         // The hall offset and wiring are reset to 0 before a run. analyzeData later writes the
         // code and offset it finds.
         sendParameter((short) 79, m_hallOffset, (short) 0);
         hallOffsetValue.setText(m_hallOffset);
         m_hallWiring = "0";
         sendParameter((short) 82, m_hallWiring, (short) 0);

         //Configure User Buttons
         finishButton.setEnabled(false);
         nextButton.setEnabled(false);

         // set state to ready
         m_state = READY;
         addKeyListeners(this.getComponents());

      }

      else //if not visible
      {
         MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
         stopMonitorTimer();
         MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
         removeKeyListeners(this.getComponents());
      }
      super.setVisible(visible);

      // requestFocus only takes effect once the panel is showing, so it comes after
      // super.setVisible.
      if (visible)
      {
         //transfer focus to start button so you can start Hall wiring with enter key
         startButton.requestFocus();
      }

   }

   /** Handles the Back button. Calls AutoPhaseDialog's setPreviousStep() method */
   void backButton_actionPerformed(ActionEvent e)
   {
      // Desired state 0 disables the amplifier before leaving this step. The same call is made by
      // Finish, Next and Cancel.
      MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
      stopMonitorTimer();
      autoPhaseDialog.setPreviousStep();
      if (hallWiringThread != null) hallWiringThread.stop();
   }

   /** Handles the Finish button - Exits AutoPhase. The button is shown only when
    * no active position encoder is selected. */
   void finishButton_actionPerformed(ActionEvent e)
   {
      MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
      stopMonitorTimer();
      autoPhaseDialog.finishedPhasing();
      setVisible(false);
   }

   /** Handles the Next button. Advances to the Pos. Dir. configuration step in AutoPhase.
    * The button is shown only when an active position encoder is selected */
   void nextButton_actionPerformed(ActionEvent e)
   {
      MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
      stopMonitorTimer();
      autoPhaseDialog.setNextStep();
      setVisible(false);
   }

   /** Inner class to create a Timer to be used to monitor amplifier parameters */
   private class StatusTimerListener implements ActionListener
   {
      public void actionPerformed(ActionEvent evt)
      {
         checkStatus();

         // Only one batch of reads is in flight at a time. The flag is set again when the read of
         // parameter 176, the last request of the batch, completes or fails. checkStatus still
         // runs on every tick because it reads only locally cached values.
         if (!okToSendTimerCmd)
            return;

         okToSendTimerCmd = false;
         if (m_encoderInUse)
         {
            //Monitor Position Feedback
            getParamFromAmp(m_positionParamId, (short) 0);
            // Ticks are counted only while microstepping, because only then is position compared.
            if (m_state == INITIAL_MICROSTEP || m_state == FINAL_MICROSTEP)
            {
               m_currentClockCycles++;
            }
         }

         // Get updated hall state
         getParamFromAmp((short) 162, (short) 0);
         //Monitor Motor Phase Angle
         getParamFromAmp((short) 176, (short) 0);
      }
   }

   /** Checks amplifier status, namely event stutus and fault latch parameters */
   private void checkStatus()
   {
      int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 160, (short) 0));
      int faultLatch = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 164, (short) 0));

      // Both the masked event status bits and the masked fault latch bits must be clear before a
      // stopped panel may return to READY.
      if (((eventStatus & 0x70e3f) == 0) &&
            ((faultLatch & 0x2ff) == 0))
      {
         //Amplifier has Recovered from a Limit, Abort, or Fault
         //Reconfigure the GUI if necessary
         if (m_state == MOTION_PREVENTED)
         {
            m_state = READY;
            statusTextArea.setText("Ready");
            startButton.setEnabled(true);
         }
      }

      else //One or more faults were detected
      {
         startButton.setEnabled(false);
         if ((eventStatus & 0x800) == 0x800)
         {
            if (m_state != MOTION_PREVENTED)
               stopTest("Not Ready\nAmp disabled by hardware.");
            else
               statusTextArea.setText("Not Ready\nAmp disabled by hardware.");
         }
         else if ((eventStatus & 0x600) != 0)
         {
            if (m_state != MOTION_PREVENTED)
               stopTest("Not Ready\nLimit switch is active.");
            else
               statusTextArea.setText("Not Ready\nLimit switch is active.");
         }
         else
         {
            if (m_state != MOTION_PREVENTED)
               stopTest("One or more faults present.\nView error log for details");
            else
               statusTextArea.setText("One or more faults present.\nView error log for details.");
         }
         // The state is set after stopTest, so stopTest runs once per fault episode. Later ticks
         // only refresh the status text.
         m_state = MOTION_PREVENTED;
      }
   }

   /** Used to update user when a required condition is not met to continue the phasing routine.
       Stops the worker thread and disables the amplifier */
   private void stopTest(String statusMsg)
   {
      if (hallWiringThread != null) hallWiringThread.stop();
      //disable the amplifier
      MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);

      statusTextArea.setText(statusMsg);
      disableStartAndInput(false);
   }

   /** Overridden Method from CME2Panel -- re-enables timer commands if the failed command was to get the phase angle parameter*/
   protected void commandFailed(CommCommand cmd)
   {
      // Only the read of 176 re-enables the timer, because it is the last request queued by
      // StatusTimerListener. A failure of an earlier read in the batch does not release it.
      if (!cmd.isSetCommand() && cmd.getParameterId() == 176)
      {
         okToSendTimerCmd = true;
      }
      super.commandFailed(cmd);
   }

   /** Overridden Method from CME2Panel -- updates the GUI based on the Command Complete cmd*/
   protected void handleCommandComplete(CommCommand cmd)
   {
      short paramId = cmd.getParameterId();
      int phaseAngle;

      if (!cmd.isSetCommand() && paramId == 176)
      {
         okToSendTimerCmd = true;
      }
      switch (paramId)
      {
         case 23:
         case 50:
            m_position = MainApplication.progMgr.ampInUse.setParameterLocalValue(cmd);

            double postion = MyDouble.parseDouble(m_position);

            if (m_state == INITIAL_MICROSTEP || m_state == FINAL_MICROSTEP )
            {
               // The position is compared only once every m_clockCycles ticks, so slow
               // microstepping is not reported as "no motion". An exactly unchanged value at that
               // point stops the test.
               if (m_prevPosition == postion && m_currentClockCycles >= m_clockCycles)
               {
                  stopTest("Test Stopped\nNo motion detected.");
                  m_state = MOTION_ERROR;
               }
               else if (m_currentClockCycles >= m_clockCycles)
                  m_prevPosition = postion;
            }
            // The tick counter restarts after each comparison point, in every state.
            if(m_currentClockCycles >= m_clockCycles)
               m_currentClockCycles = 0;

            break;

         case 176: //Updates the GUI phase angle gauge with what is sent by Amplifier
            m_motorPhaseAngle = MainApplication.progMgr.ampInUse.setParameterLocalValue(cmd);
            phaseHallStateGauge.setNeedleValue(MyDouble.parseDouble(m_motorPhaseAngle));

            // Integer.parseInt requires the amplifier to return a whole-number angle string, or
            // NumberFormatException is thrown.
            phaseAngle = Integer.parseInt(m_motorPhaseAngle);
            if (m_state == INITIAL_MICROSTEP || m_state == FINAL_MICROSTEP)
            {
               // Any two equal consecutive phase angle readings during microstepping stop the
               // test. At 90 elec deg/s and 125 ms per tick the angle should move about 11 degrees
               // between readings.
               if (m_prevAngle == phaseAngle)
               {
                  stopTest("Test Stopped\nNo change in phase angle.");
                  m_state = MOTION_ERROR;
               }
               else
                  m_prevAngle = phaseAngle;
            }
            break;

         case 162: //Updates GUI hall states
            updateGuiHallState(MainApplication.progMgr.ampInUse.setParameterLocalValue(cmd));
            break;
         default:
            break;

      }//END Switch
   }

   /** Updates the Gui LEDs and State Display */
   private void updateGuiHallState(String s)
   {
      m_actualHallState = Short.parseShort(s);
      if ((m_actualHallState & U_MASK) == 0)
      {
         uLED.setBackground(INACTIVE_LED);
         uState.setText(LO);
         // A low reading counts as a change only after a high reading has been seen since Start. A
         // hall that starts low and never rises is not reported as toggling.
         if (m_uStateInitialized)
            m_uStateChanged = true; // Flag that the state has been changed
      }
      else
      {
         uLED.setBackground(ACTIVE_LED);
         uState.setText(HI);
         m_uStateInitialized = true;
      }
      if ((m_actualHallState & V_MASK) == 0)
      {
         vLED.setBackground(INACTIVE_LED);
         vState.setText(LO);
         if (m_vStateInitialized)
            m_vStateChanged = true; // Flag that the state has been changed
      }
      else
      {
         vLED.setBackground(ACTIVE_LED);
         vState.setText(HI);
         m_vStateInitialized = true;
      }
      if ((m_actualHallState & W_MASK) == 0)
      {
         wLED.setBackground(INACTIVE_LED);
         wState.setText(LO);
         if (m_wStateInitialized)
            m_wStateChanged = true; // Flag that the state has been changed
      }
      else
      {
         wLED.setBackground(ACTIVE_LED);
         wState.setText(HI);
         m_wStateInitialized = true;
      }

      for (int i = 0; i < hallGaugeLED.length; i++) //initialize all LED to inactive color
      {
         hallGaugeLED[i].setBackground(INACTIVE_LED);
      }

      // Values outside 1..6 leave every gauge LED inactive. The U/V/W LEDs above are still updated
      // from the bits.
      if (m_actualHallState < 1 || m_actualHallState > 6)
         return; //invalid; data is ignored

      hallGaugeLED[m_actualHallState - 1].setBackground(ACTIVE_LED);
   }

   /** Handles the Cancel button. Disables motor, stops worker thread, and takes out the dialog */
   void cancelButton_actionPerformed(ActionEvent e)
   {
      MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
      stopMonitorTimer();
      if (hallWiringThread != null) hallWiringThread.stop();
      autoPhaseDialog.userCancel();
      setVisible(false);
      autoPhaseDialog.dispose();
   }

   /** Calculates the number of timer cycles to wait before checking for motion;
    * compenstates for timer rate, increment rate, encoder cpr, etc.
    * Then saves the number of times in the global variable m_clockCycles*/
   private void calculateClockCycles()
   {
      // Linear motors always compare position on every timer tick.
      if (MainApplication.progMgr.ampInUse.features.isMotorLinear())
      {
         m_clockCycles = 1;
         return;
      }
      short numPoles = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                                           (short) 69, (short) 0));
      Integer encCounts = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                              (short) 98, (short) 0));
      long newCounts;
      int motorOptions = 0;
      if (MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable())
         motorOptions = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                              (short) 298, (short) 0));

      if (AmplifierConstants.isEncoderAnalogType(MainApplication.progMgr.ampInUse.features.getMotorEncoder(),
            motorOptions))
      {
         newCounts = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                                         (short) 103, (short) 0));
         // Analog encoders scale the count by 2 to the power of parameter 103. For example, 500
         // counts with a value of 4 gives 8000.
         encCounts = (int) (Math.pow(2, newCounts) * encCounts.intValue());
      }
      // Integer division: the remainder of counts / numPoles is dropped (2000 / 3 gives 666). A
      // numPoles of 0 throws ArithmeticException here.
      double cycles = encCounts.intValue() / numPoles;
      // The result is the expected encoder counts per timer tick: (counts / numPoles) / (360 /
      // rate) × 125 / 1000. For example, 2000 counts, numPoles 4 and 90 elec deg/s give 500 / 4 ×
      // 0.125 = 15.6 counts per tick.
      cycles /= (360 / Double.parseDouble(incrementRateTextField.getText()));
      cycles *= STATUS_TIMER_RATE;
      cycles /= 1000.0;
      // Fewer than two counts per tick is treated as too little motion to see in one reading, so
      // the check waits 2 / cycles ticks, rounded up. For example, 200 counts, numPoles 8 and a
      // rate of 10 give 25 / 36 × 0.125 = 0.087 counts per tick, and round(23.0 + 0.5) = 24 ticks.
      if (cycles < 2)
      {
         m_clockCycles = (int)Math.round((2 / cycles) + .5);
      }
      else
         m_clockCycles = 1;
   }

   /** Handles the Start button. Starts worker thread for Hall wiring routine */
   synchronized void startButton_actionPerformed(ActionEvent e)
   {
      calculateClockCycles();
      m_currentClockCycles = 0;
      sendParameter((short) 164, Integer.toString(256), (short) 0);
      disableStartAndInput(true);

      // The previous angle and position are seeded from the last readings, so the first comparison
      // during microstepping has a baseline.
      m_prevAngle = Integer.parseInt(m_motorPhaseAngle);
      m_prevPosition = MyDouble.parseDouble(m_position);
      //reset Hall State Changed booleans
      m_uStateChanged = false;
      m_vStateChanged = false;
      m_wStateChanged = false;

      //if an increment rate was previously used and it is now being re-used.
      //ensure code does not read 0 for initial state of Hall to avoid reading old increment state
      m_uStateInitialized = false;
      m_vStateInitialized = false;
      m_wStateInitialized = false;

      statusTextArea.setText("Microstepping");
      stopButton.requestFocus();

      if (hallWiringThread != null)
         hallWiringThread.stop();
      // wait needs this object's monitor, which is why the method is synchronized. The pause lasts
      // up to 500 ms between stopping the old worker and starting a new one, and it runs on the
      // event thread, so the GUI is blocked meanwhile.
      try {wait(500); }
      catch (InterruptedException ie){}
      m_state = READY;
      hallWiringThread = new HallWiringThread(this, trace);
      hallWiringThread.start();
   }

   /** Called by worker thread to notify class that the microstepping portion of the Hall wiring routine is over */
	void microstepStopUpdate()
	{
      // This is called from the worker thread. The FINAL_MICROSTEP state keeps the motion checks
      // active until analysis.
      m_state = FINAL_MICROSTEP;
	}

   /** Handles the Stop button. Disables Motor */
   void stopButton_actionPerformed()
   {
      // The panel is left READY rather than MOTION_ERROR, so Start can be pressed again.
      m_state = READY;
      stopTest("Ready\nOperation canceled by user.");
      disableStartAndInput(false);
      m_state = READY;
   }

   /**
    * The worker stores the hall trace here. analyzeData requires this and the phase angle trace to
    * be set before it runs.
    */
   public void setHallStateData(int[] data)
   {
      hallStateTraceData = data;
   }
   public void setPhaseAngleData(int[] data)
   {
      phaseAngleTraceData = data;
   }

   boolean incrementRateTextField_valueChanged()
   {
      int temp;
      try
      {
         temp = Integer.parseInt(incrementRateTextField.getText());
      }
      catch (NumberFormatException e)
      {
         CmeMsgBox.displayWarningDialog(autoPhaseDialog,"Integer values only",
                                        "Parameter Input Error");
         incrementRateTextField.setText(m_incrementRate);
         return false;
      }
      // Accepts whole numbers from 10 to 360 inclusive. Any rejection restores the last accepted
      // rate.
      if (temp < 10)
      {
         CmeMsgBox.displayWarningDialog(autoPhaseDialog,
                                        "Use positive values greater than 10.", "Parameter Input Error");
         incrementRateTextField.setText(m_incrementRate);
         return false;
      }
      if (temp > 360)
      {
         CmeMsgBox.displayWarningDialog(autoPhaseDialog,
                                        "Values exceeds limit of 360.", "Parameter Input Error");
         incrementRateTextField.setText(m_incrementRate);
         return false;
      }
      if (handleTextFieldChange((short) 177, incrementRateTextField.getText(),
                                m_incrementRate, (short) 0, incrementRateTextField))
      {
         // m_incrementRate changes only when handleTextFieldChange returns true, so it always
         // holds the last accepted rate.
         m_incrementRate = incrementRateTextField.getText();
         return true;
      }
      return false;
   }

   boolean currentTextField_valueChanged()
   {
      if (!checkCurrentSignal())
         return false;

      if (handleTextFieldChange((short) 2, currentTextField.getText(),
                                m_microstepCurrent, (short) 37, currentTextField))
      {
         // m_microstepCurrent changes only when handleTextFieldChange returns true.
         m_microstepCurrent = currentTextField.getText();
         return true;
      }

      return false;
   }

   public String getIncrementRate()
   {
      return m_incrementRate;
   }

   public String getProgrammedCurrent()
   {
      return m_microstepCurrent;
   }

   /** Called after microstepping stops to gather the hall state and phase angle traces
    * Then sorts the trace data to determine if the Hall Wiring was configured properly
    * and prints data to a debug file.
    */

   public void analyzeData()
   {
      // check to see if there is enough trace data - if not, check the halls
      if (hallStateTraceData.length < 6)
      {
         // With fewer than six hall samples, only the per-hall transition report is given.
         checkHallsConnected();
         return;
      }
      if (phaseAngleTraceData.length < 6)
         return;

      try
      {
         // Get trace data file set up
         hallDataFile = new RandomAccessFile(MainApplication.DebugPath + "HallData.txt", "rw");

         // After truncation the length is 0, so the seek lands at the start and each run replaces
         // the previous file contents.
         hallDataFile.setLength(0); // truncate existing file
         long fileLen = hallDataFile.length();
         hallDataFile.seek(fileLen); // Append to end of file
         hallDataFile.writeBytes("\r\n");
         hallDataFile.writeBytes("Hall State Trace Data = ");
         for (int i = 0; i < hallStateTraceData.length; i++)
         {
            hallDataFile.writeBytes(Integer.toString(hallStateTraceData[i]));
            hallDataFile.writeBytes(", ");
         }
         hallDataFile.writeBytes("\r\n");
         hallDataFile.writeBytes("Phase Angle Trace Data = ");
         for (int i = 0; i < phaseAngleTraceData.length; i++)
         {
            hallDataFile.writeBytes(Integer.toString(phaseAngleTraceData[i]));
            hallDataFile.writeBytes(", ");
         }
         hallDataFile.writeBytes("\r\n");

         // getValidIndices returns null when no full 30..330 sequence exists. In that case only
         // the end marker is written below.
         m_data = getValidIndices(0, true);

         Halls halls = new Halls(); // Create new halls object

         boolean validSequenceFound = false;
         int convertNumber = 0;
         int invertNumber = 0;

         if (m_data != null)
         {
            hallDataFile.writeBytes("Phase angles found: ");
            printData(m_data[0]);

            // Conversion codes 0..7 are tried alone first, so a plain conversion always wins over
            // any inverted one. Code 0 is covered by the check just above.
            if (!isValidHallSequence(m_data[1]))
            {
               // Try all possible hall conversions
               for (int i = 0; i <= 7; i++)
               {
                  int[] convertData = m_data[1];
                  convertData = halls.convertHalls(convertData, i);
                  hallDataFile.writeBytes("Hall states:  ");
                  printData(convertData);

                  if (isValidHallSequence(convertData))
                  {
                     convertNumber = i;
                     // Only the hall row is replaced. calculateHallOffset uses the phase angle row
                     // alone.
                     m_data[1] = convertData;
                     validSequenceFound = true;
                     statusTextArea.setText("Test Complete\nMotor has been properly phased.");
                     sendParameter((short) 82, Integer.toString(convertNumber), (short) 0);
                     m_hallWiring = Integer.toString(convertNumber);
                     calculateHallOffset();

                     if(MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive())
                     {
                        nextButton.setEnabled(true);
                        nextButton.requestFocus();
                     }
                     else
                     {
                        finishButton.setEnabled(true);
                        finishButton.requestFocus();
                     }

                     break;
                  }
               }

               // Try all possible hall inversions
               if (!validSequenceFound)
               {
                  // This tries all 64 conversion and inversion pairs, in conversion-major order.
                  // The first pair that yields the ideal forward order 5, 4, 6, 2, 3, 1 is kept.
                  for (int i = 0; i <= 7; i++)
                  {
                     int[] convertData = m_data[1];
                     convertData = halls.convertHalls(convertData, i);

                     for (int x = 0; x <= 7; x++)
                     {
                        int[] invertData = halls.invertHalls(convertData, x);
                        hallDataFile.writeBytes("Hall states:  ");
                        printData(invertData);

                        if (isValidHallSequence(invertData))
                        {
                           convertNumber = i;
                           invertNumber = x;
                           m_data[1] = invertData;
                           // The wiring code packs the conversion in the low four bits and the
                           // inversion above them. For example, conversion 3 with inversion 5
                           // gives 3 | (5 << 4) = 83.
                           sendParameter((short) 82, Integer.toString(convertNumber | (invertNumber << 4)), (short) 0);
                           m_hallWiring = Integer.toString(convertNumber | (invertNumber << 4));
                           validSequenceFound = true;
                           statusTextArea.setText("Test Complete\nMotor has been properly phased.");
                           calculateHallOffset();


                           if(MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive())
                           {
                              nextButton.setEnabled(true);
                              nextButton.requestFocus();
                           }
                           else
                           {
                              finishButton.setEnabled(true);
                              finishButton.requestFocus();
                           }

                           break;
                        }
                     }
                     if (validSequenceFound)
                     {
                        break;
                     }
                  }
               }

               if (!validSequenceFound)
               {
                  hallDataFile.writeBytes("Couldn't convert hall state sequence\r\n");
                  statusTextArea.setText("Auto Phase Failed\nCouldn't convert hall state sequence.");
               }
            }
            else
            {
               // The wiring stays at the 0 written in setVisible.
               hallDataFile.writeBytes("already had good hall state sequence\r\n");
               statusTextArea.setText("Test Complete\nMotor was already properly phased.");

               Integer.parseInt(
                  MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 79, (short) 0));

               // Both buttons are enabled here, but setVisible has already hidden whichever one
               // does not apply.
               nextButton.setEnabled(true);
               finishButton.setEnabled(true);

               calculateHallOffset();
            }
         }
         hallDataFile.writeBytes("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
         hallDataFile.close();
      }
      catch (IOException ioException)
      {
         statusTextArea.setText("Auto Phase Failed\nCouldn't write hall data file.");
      }

      // The panel returns to READY with inputs enabled after every analysis that gets past the
      // sample-count checks.
      m_state = READY;
      disableStartAndInput(false);
   }


   /** Prints hall state array and phase angle arrays to the debug file */

   private void printData(int[] data)
   {
      // Print contents of array to file
      try
      {
         for (int i = 0; i < data.length; i++)
         {
            hallDataFile.writeBytes(Integer.toString(data[i]));
            hallDataFile.writeBytes(", ");
         }
         hallDataFile.writeBytes("\r\n");
      }
      catch (IOException ioException)
      {}
   }

   /** This method takes the phase angle and hall state traces and constructs a 2-dimensional array.
       Each column contains the appropriate phase angle and its corresponding hall state.

       The first phase angle is the one found near 30 degs.
       The following phase angles are predetermined by the pattern: 90, 150, 210, 270, 330. Each of these phase angles
       are accepted if they are within their appropriate phase angle limits.

       Further, if a particular phase angle is not detected a new search will be called following the next 30 deg phase angle detected. */

   private int[][] getValidIndices(int initialIndex, boolean displayMessages)
   {
      int[][] validIndices = new int[2][MAX_HALL_STATES];
      int rawDataIndex = -1;
      int startIndex = -1;

      validIndices = resetValidIndices();

      m_startSequenceIndex = rawDataIndex = startIndex = getFirst30degIndex(initialIndex, phaseAngleTraceData);
      // Confirm that the next 5 array indices are valid
      try
      {
         // Loop through trace data phase angle values until valid hall data is found
         boolean done = false;
         boolean angleMissing = false;
         while (!done)
         {
            if (rawDataIndex == -1)
            {
               if (displayMessages && checkHallsConnected())
               {
                  hallDataFile.writeBytes("couldn't find 30 deg angle\r\n");
                  statusTextArea.setText("Auto Phase Failed\nCouldn't find 30 deg angle.");
               }
               return null;
            }
            // The candidate needs five more samples after it. With 10 samples, a 30 degree hit at
            // index 5 fails because 5 + 5 >= 10.
            if ((rawDataIndex + 5) >= phaseAngleTraceData.length)
            {
               if (displayMessages && checkHallsConnected())
               {
                  hallDataFile.writeBytes("not enough data points after 30 deg angle found\r\n");
                  statusTextArea.setText("Auto Phase Failed\nNot enough data points following\n30 deg angle.");
               }
               return null;
            }

            //always accept the first 30 deg phase angle found
            validIndices[0][0] = phaseAngleTraceData[rawDataIndex];
            validIndices[1][0] = hallStateTraceData[rawDataIndex];

            // Only the five immediately following trace samples are considered, so the trace must
            // hold one sample per 60 degree step in consecutive order.
            for(int limitIndex = 1, endIndex = MAX_HALL_STATES - 1; limitIndex <= endIndex; ++limitIndex)
            {
               // Each of the five samples following the 30 degree sample must land in its own
               // window after m_tempOffset is subtracted: 65–120, 121–180, 181–240, 241–300 and
               // 301–360. A sample outside its window leaves -1 in that column. For example, with
               // an offset of 10 a raw 100 is tested as 90 and accepted.
               int measuredAngle = phaseAngleTraceData[++rawDataIndex] - m_tempOffset;

               if(measuredAngle >= phaseAngleLimits[LOWER_LIMIT_INDEX][limitIndex] &&
                  measuredAngle <= phaseAngleLimits[UPPER_LIMIT_INDEX][limitIndex])
               {
                  validIndices[0][limitIndex] = phaseAngleTraceData[rawDataIndex];
                  validIndices[1][limitIndex] = hallStateTraceData[rawDataIndex];
               }
            }

            // verify that all phase angles were detected
            for (int i = 0; i < validIndices[0].length; i++)
            {
               // -1 comes from resetValidIndices and marks a window that no sample filled.
               if (validIndices[0][i] == -1)
               {
                  if (displayMessages)
                  {
                     hallDataFile.writeBytes("missing phase angle: " + idealPhaseAngleOrder[i] + "\r\n");
                  }
                  angleMissing = true;
               }
            }

            if (angleMissing) //angle missing
            {
               // get next 30 deg angle
               m_startSequenceIndex = rawDataIndex = getFirst30degIndex(m_startSequenceIndex + 1, phaseAngleTraceData);
               validIndices = resetValidIndices();
               angleMissing = false;
            }
            else //all angles detected
               done = true;
         }

         //count occurrences of the hall states (result is not used)
         for (int i = 0; i < idealHallStateOrder.length; i++)
         {
            int[] hallStates = new int[8];
            for (int j = 0; j < validIndices[1].length; j++)
            {
               hallStates[validIndices[1][i]]++;
            }
         }

      }
      catch (IOException ioException)
      {}
      return validIndices;
   }

   /**
    * Checks if the hall signals are connected.
    * This is done because the amplifier will detect the
    * hall states when the halls are not connected and the
    * amplifier is microstepping.  It is increadibly dificult
    * to determine this unless the states of the halls are checked.
    */
   private boolean checkHallsConnected()
   {
      //Check to see if halls are connected
      if (!(m_uStateChanged & m_vStateChanged & m_wStateChanged))
      {
         if (!(m_uStateChanged | m_vStateChanged | m_wStateChanged))
         {
            if(m_encoderInUse)
               stopTest("Auto Phase Failed\nHalls not connected.");
            else
               stopTest("Auto Phase Failed\nNo Hall transitons detected.");

            m_state = MOTION_ERROR;
            return false;
         }
         // At least one hall toggled here, so this catches the case where U and V did not toggle
         // but W did.
         if (!(m_uStateChanged | m_vStateChanged))
         {
            if(m_encoderInUse)
               stopTest("Auto Phase Failed\nU and V Halls not working.");
            else
               stopTest("Auto Phase Failed\nNo U and V Hall transitons.");

            m_state = MOTION_ERROR;
            return false;
         }
         if (!(m_uStateChanged | m_wStateChanged))
         {
            if(m_encoderInUse)
               stopTest("Auto Phase Failed\nU and W Halls not working.");
            else
               stopTest("Auto Phase Failed\nNo U and W Hall transitons.");

            m_state = MOTION_ERROR;
            return false;
         }
         if (!(m_vStateChanged | m_wStateChanged))
         {
            if(m_encoderInUse)
               stopTest("Auto Phase Failed\nV and W Halls not working.");
            else
               stopTest("Auto Phase Failed\nNo V and W Hall transitions.");

            m_state = MOTION_ERROR;
            return false;
         }
         if (!m_uStateChanged)
         {
            if(m_encoderInUse)
               stopTest("Auto Phase Failed\nU Hall not working.");
            else
               stopTest("Auto Phase Failed\nNo U Hall transitions.");

            m_state = MOTION_ERROR;
            return false;
         }
         if (!m_vStateChanged)
         {
            if(m_encoderInUse)
               stopTest("Auto Phase Failed\nV Hall not working.");
            else
                stopTest("Auto Phase Failed\n No V Hall transitions.");

            m_state = MOTION_ERROR;
            return false;
         }
         if (!m_wStateChanged)
         {
            if(m_encoderInUse)
               stopTest("Auto Phase Failed\nW Hall not working.");
            else
                stopTest("Auto Phase Failed\nNo W Hall transitions.");

            m_state = MOTION_ERROR;
            return false;
         }
      }
      return true;
   }

   /** Returns an empty 2-Dimensional Array used by the method <b>getValidIndices()</b>*/
   private int[][] resetValidIndices()
   {
      int[][] validIndices =
         {
         {
         -1, -1, -1, -1, -1, -1}
         ,
         {
         -1, -1, -1, -1, -1, -1}
      };
      return validIndices;
   }

   /** Finds the first 30 deg phase angle at or after the position defined by the variable <i>startIndex</i>
    * and returns its index in the phase angle trace, or -1 if none is found*/
   private int getFirst30degIndex(int startIndex, int[] data)
   {
      int index = -1;
      for (int i = startIndex; i < data.length; i++)
      {
         // The 30 degree window is 0..65 inclusive and is applied to the raw angle, with no offset
         // subtracted.
         if (data[i] >= phaseAngleLimits[LOWER_LIMIT_INDEX][PHASE_ANGLE_30_INDEX] && data[i] <= phaseAngleLimits[UPPER_LIMIT_INDEX][PHASE_ANGLE_30_INDEX])
         {
            index = i;
            break;
         }
      }
      if (index != -1)
      {
         //recalculate the offset used to offset the measured phase angles

         try
         {
            //Average the first six phase angle samples; if that fails,
            //fall back to the offset of the 30 deg angle found
            m_tempOffset = 0;
            // The offset is the average of the first six trace samples minus 180. A clean 30..330
            // sweep averages exactly 180 and gives 0. For example, 40, 100, 160, 220, 280 and 340
            // average 190, which gives an offset of 10. It always uses samples 0..5, not the found
            // index, so every retry gets the same offset.
            for(int i = 0; i < 6; i++)
            {
              m_tempOffset += phaseAngleTraceData[i];
            }
            m_tempOffset = m_tempOffset / 6;
            m_tempOffset -= 180;

         }
         catch(Exception e)
         {
            // This is reached only if the first six samples cannot be read. analyzeData calls this
            // only with at least six samples.
            m_tempOffset = 30 - data[index];
         }
      }
      return index;
   }

   /** Check for valid hall sequence by comparing the actual Hall states against the ideal Hall sequence*/
   private boolean isValidHallSequence(int[] data)
   {
      // Only the forward order is accepted. The input must have no more than six entries.
      boolean validSequence = true;
      for (int i = 0; i < data.length; i++)
      {
         if (data[i] != idealHallStateOrder[i])
         {
            validSequence = false;
            break;
         }
      }
      return validSequence;
   }

   public short getActualHallState()
   {
      return m_actualHallState;

   }

   /** Calculates the hall offset by finding the average of the phase angles catlogued by variable m_data*/
   private void calculateHallOffset()
   {
      int sum = 0;
      int actualOffset = 0;
      for (int i = 0; i < m_data[0].length; i++)
      {
         sum += m_data[0][i];
      }
      // The average of the six accepted angles minus 180, using integer division. Results within
      // ±15 snap to 0 and results from 16 to 45 snap to ±30; larger values are sent unchanged. For
      // example, an average of 190 gives 10, which becomes 0; 205 gives 25, which becomes 30; 130
      // gives -50, which stays -50.
      actualOffset = (sum / m_data[0].length) - 180;
              if (Math.abs(actualOffset) < 16)
              {
                actualOffset = 0;
              }
              if (Math.abs(actualOffset) >= 16 && Math.abs(actualOffset) < 46)
              {
                if (actualOffset < 0)
                  actualOffset = -30;
                else
                  actualOffset = 30;
              }
      m_hallOffset = Integer.toString(actualOffset);
      hallOffsetValue.setText(m_hallOffset);

      sendParameter((short) 79, m_hallOffset, (short) 0);
   }

   /**
   * Checks the programmed current signal to insure that it wont exceed continuous currrent limit
   * or exceed the user-programmable Peak current limit
   */
   private boolean checkCurrentSignal()
   {
		//Current limits programmed in the amplifier
	   float contCurrLim = MyFloat.parseFloat(
	   MainApplication.progMgr.ampInUse.
	   getParameterLocalValue((short) 34, (short) 37)
	   );
	   float peakCurrLim = MyFloat.parseFloat(
	   MainApplication.progMgr.ampInUse.
	   getParameterLocalValue((short) 33, (short) 37)
	   );

	   //check for zero current limit
	   if(peakCurrLim == 0.0f)
	   {
	 		  //notifies user that peak current limit is zero
	 		  CmeMsgBox.displayWarningDialog(autoPhaseDialog,"Current Loop Peak Current Limit is set to Zero.",
	 			  															 "Settings Error");
	 	   m_microstepCurrent = MyFloat.toString(peakCurrLim, Unit.decimalPlacesForCurrent);
	 		  currentTextField.setText(m_microstepCurrent);
	 		  m_state = MOTION_ERROR;
	 		  return false;
	   }
	   if(contCurrLim == 0.0f)
	 	   {
	 		  //notifies user that continuous current limit is zero
	 		  CmeMsgBox.displayWarningDialog(autoPhaseDialog,
	 			 "Current Loop Continuous Current Limit is set to Zero.",
	 			 "Settings Error");
	 		  m_microstepCurrent = MyFloat.toString(peakCurrLim, Unit.decimalPlacesForCurrent);
	 		  currentTextField.setText(m_microstepCurrent);
	 		  m_state = MOTION_ERROR;
	 		  return false;
	 	   }
	    //check to see if Cp value is zero
	    int cpGain = Integer.parseInt(
	       MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0, (short) 0));
	    if(cpGain == 0)
	 	   {
	 		  //notifies user that CP value is zero
	 		  CmeMsgBox.displayWarningDialog(autoPhaseDialog,
	 			 "Current Loop CP value is set to Zero.",
	 			 "Settings Error");
	 		  m_state = MOTION_ERROR;
	 		  return false;
	 	   }

      //convert input to float
      float m_temp;
      try
      {
        m_temp = MyFloat.parseUserInputFloat(currentTextField.getText());
      }
      catch (ParseException e)
      {
        //exception has occured
        CmeMsgBox.displayWarningDialog(autoPhaseDialog,
        "Parameter Input Error", "Parameter Error");
        currentTextField.setText(m_microstepCurrent);
        return false;
      }

      //check for user input value of zero of negative
      if(m_temp <= 0.0f)
      {
 		  //notifies user that user input value has is zero
 		  //or has a negative value
 		  CmeMsgBox.displayWarningDialog(autoPhaseDialog,"Use positive values greater than 0.",
 			  															 "Parameter Error");
 		  currentTextField.setText(m_microstepCurrent);
 		  return false;
      }

      DecimalFormat dff = new DecimalFormat("##0.0#");

      //check whether user input value exceeds the Peak Current Limit
      if (m_temp > peakCurrLim)
      {
        String peakLimit = dff.format(peakCurrLim);
        int answer = CmeMsgBox.displayOkCancelDialog(
           "Value Exceeds Peak Limit. Set to Limit " + peakLimit + " A ?", "Settings Error",
           3);
        if (answer != JOptionPane.OK_OPTION)
           return false;
        currentTextField.setText(peakLimit);
        m_microstepCurrent = peakLimit;
        return true;
      }


      //check whether user input value exceeds the Continuous Current Limit
      if (m_temp > contCurrLim)
      {
        // The offered replacement is 25% of the continuous limit, not the limit itself. For
        // example, a 4.0 A limit offers "1.0". If the user cancels, execution falls through and
        // the entered value is accepted.
        String currentLimit = dff.format(contCurrLim * CURRENT_PERCENTAGE_DEFAULT);
        int answer = CmeMsgBox.displayOkCancelDialog(
           "Value Exceeds Continuous Limit.\n\nSet to Limit " + currentLimit + " A ?", "Settings Error",
           3);
        if (answer == JOptionPane.OK_OPTION)
        {
          currentTextField.setText(currentLimit);
          m_microstepCurrent = currentLimit;
          return true;
        }
      }

		//set current current field and current global variable to user input
		currentTextField.setText(
			MyFloat.toString(m_temp, Unit.decimalPlacesForCurrent));
		// The stored string uses "##0.0#", at most two decimals, while the field shows
		// Unit.decimalPlacesForCurrent. For example, 1.234 is stored as "1.23".
		m_microstepCurrent = dff.format(m_temp);

		return true;
   }

   /** Enables or disables the Start Button and/or secondary GUI input;
    * Used when microstepping is occuring or upon failure of the routine */
   private void disableStartAndInput(boolean state)
   {
	   // Passing true disables Start and both fields, and passing false enables them. stopTest
	   // passes false.
	   startButton.setEnabled(!state);
	   currentTextField.setEnabled(!state);
	   incrementRateTextField.setEnabled(!state);
   }

   public void keyPressed(KeyEvent e)
   {

      // F12 acts as Stop from any component that setVisible registered with addKeyListeners.
      if (e.getKeyCode() == e.VK_F12)
         stopButton_actionPerformed();

      super.keyPressed(e);
   }

   protected void commErrorOccurred()
   {
      stopMonitorTimer();
      if (hallWiringThread != null) hallWiringThread.stop();
      // Commands still queued are dropped after a communication error.
      sendList.clear();
   }

}
