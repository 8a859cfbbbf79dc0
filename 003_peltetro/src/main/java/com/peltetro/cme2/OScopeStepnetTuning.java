/*
 * Runs a detent tuning screen for a stepper amplifier. When shown, it saves the trajectory
 * velocity, trajectory position and motor-steps parameters, then lets the user set velocity, gain
 * and, for linear motors, a move distance before starting a move while capturing one oscilloscope
 * channel. That channel is following error or terminal voltage depending on the motor encoder, and
 * each downloaded trace is plotted and then restarted until the user stops or checkForError finds
 * a fault. Amplifier replies arrive through updateLocalParameter and updateLocalTrace, and the
 * sample-resolution and maximum-samples replies wake the timed waits in show and initTrace. For
 * linear motors, a 100 ms timer watches a status bit and sends the motor back and forth between
 * two positions. Closing stops motion and writes the saved parameters back, and every handler
 * shares m_inhibitGuiEvents so programmatic field and scroll bar changes are not sent to the
 * amplifier again.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Builds on Oscilloscope, reusing its trace object, plot, command queue and
 * sendParameter/sendCommand helpers, and narrows capture to the single channel given by
 * CHANNEL_COUNT.
 */
public class OScopeStepnetTuning extends Oscilloscope
{
//---------------------------------------------------------------------------
// constants
//---------------------------------------------------------------------------
   private final short CHANNEL_COUNT = 1;
   
//---------------------------------------------------------------------------
// trace variable: following error or terminal voltage, depending on the
// motor encoder
//---------------------------------------------------------------------------
   private String      traceVariableName;
   /**
    * Units code of the traced variable; initDetentTuning also uses it as the trigger level units,
    * and initTrace copies it into channel 0.
    */
   private short       traceVariableUnits;
   /**
    * Plot group passed with the trace variable when plotData builds its TraceData.
    */
   private TraceData.TraceGroup traceGroup;

   private FilterWrapper filterWrapper;
   private double sampleFrequency;
   /**
    * Last accepted move distance as text in position units; rotary motors get "1". The distance
    * focus handler compares against it to skip unchanged text.
    */
   private String moveDistance;
   /**
    * Actual position read from parameter 23 when a linear run starts; it is one end of the
    * back-and-forth travel.
    */
   private String startingPosition;
   /**
    * Position sent as parameter 202 by each startMove; startDetentTuning sets it first and
    * setupDistance alternates it afterwards.
    */
   private String targetPosition;
   /**
    * Velocity units code read in show and used in every exchange of parameter 203.
    */
   private short m_trajectorySpeedUnits;

   
//---------------------------------------------------------------------------
// tunegroup parameter values
//---------------------------------------------------------------------------
   private String      m_detentGain;
   /**
    * Last accepted velocity text. Once the user edits it, it holds a rounded whole number, and the
    * arrow keys step from it rather than from the field text.
    */
   private String      m_detentSpeed;
   private String      m_dampingFrequency;
   /**
    * Trajectory velocity as it was when the screen opened; closeScreen writes it back, and
    * setUpDetentSpeed uses it as the starting velocity.
    */
   private String      m_savedTrajectoryVelocity;
   private String      m_savedTrajectoryPosition;
   /**
    * Motor steps to send as parameter 87; initDetentTuning and closeScreen both reset it to
    * m_savedMotorSteps before calling setSteps.
    */
   private String      m_motorSteps;
   private String      m_savedMotorSteps;
   private JPanel graphPanel =new JPanel();
   
   private GridBagLayout gridBagLayout1;
   private Border border1;
   private JLabel detentSpeedLabel   = new JLabel();
   private JTextField detentSpeedTextField  = new JTextField();
   private JScrollBar detentSpeedScrollBar = new JScrollBar();
   private JLabel detentGainLabel = new JLabel();
   private JTextField detentGainTextField  = new JTextField();
   private JScrollBar detentgainScrollBar= new JScrollBar();
   
   private JButton startDetentButton = new JButton();
   private JButton stopDetentButton = new JButton();
   private JLabel detentSpeedUnitsLabel = new JLabel();
   
   private ButtonGroup buttonGroup1 = new ButtonGroup();
   private JTabbedPane jTabbedPane1 = new JTabbedPane();
   private JPanel detentPanel = new JPanel();
   private JLabel detentTraceTimeLabel = new JLabel();
   /**
    * Trace time choices; the selected index also picks the entries of sampleRateValues and
    * traceTimeValues in setupNewTraceTime.
    */
   private JComboBox detentTraceTimeComboBox  = new JComboBox(traceTimeStrings);
   JLabel traceStatusLabel =new JLabel();
   GridBagLayout gridBagLayout3 = new GridBagLayout();
   GridBagLayout gridBagLayout4 = new GridBagLayout();
   /**
    * Registered with the reconnect notifier in show and removed in dispose.
    */
   protected ReconnectObsrv reconnectObsrv = new ReconnectObsrv();
   /**
    * Read from the amplifier features in show. It chooses between the rotary (continuous velocity)
    * flow and the linear (back-and-forth distance) flow throughout the screen.
    */
   private boolean rotaryMotor;
   /**
    * Move type text sent as parameter 200 by startMove; initTrajectory sets it.
    */
   private String m_moveType;
   private final int EVENTS_TIMER_RATE      = 100;   // 100ms = 10hz
   /**
    * Tracks the motion status bit between timer ticks so that only the falling edge of the bit
    * triggers the next linear move.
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
   /**
    * Raised while an arrow key or arrow button is changing a scroll bar; cleared on release.
    */
   private boolean scrollBarChanging;
   /**
    * Records that setScrollBarChanging stopped a running monitor timer, so clearScrollBarChanging
    * knows to restart it.
    */
   private boolean monitorPausedForScroll;


//---------------------------------------------------------------------------
// constructor
//---------------------------------------------------------------------------
   public OScopeStepnetTuning()
   {
      super();
      // The timer is only created here; it is started through startMonitorTimer from startMove for
      // linear motors, and each tick runs AmpStatusTimerListener.
      m_paramMonitorTimer = new javax.swing.Timer(EVENTS_TIMER_RATE, new AmpStatusTimerListener());
      try
      {
         // A layout failure is printed and construction still finishes, leaving a partly built
         // screen.
         jbInit();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   @Override
   protected void jbInit() throws Exception
   {
      // Runs the base layout first; plot2D and closeButton are inherited and are placed below.
      super.jbInit();
      screenName  ="Stepnet Advanced Tuning";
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
      gridBagLayout1 = new GridBagLayout();
      graphPanel.setLayout(gridBagLayout1);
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
      graphPanel.add(traceStatusLabel,
                     new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                     GridBagConstraints.HORIZONTAL, new Insets(1, 1, 0, 0), 0, 0));
      graphPanel.add(plot2D,
                     new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                     GridBagConstraints.BOTH, new Insets(0, 0, 1, 0), 0, 0));
      plot2D.setBackground(new Color(160, 164, 167));
      plot2D.getDataPanel().setBackground(TRACE_BACKGROUND_COLOR);
      plot2D.getDataPanel().setGridColor(new Color(38, 65, 90));
      plot2D.setFont(new Font("Dialog", 0, 10));
      border1 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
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
      detentPanel.setLayout(gridBagLayout7);
      detentgainScrollBar.setPreferredSize(new Dimension(18, 29));
      jTabbedPane1.setMaximumSize(new Dimension(490, 170));
      jTabbedPane1.setMinimumSize(new Dimension(490, 170));
      jTabbedPane1.setPreferredSize(new Dimension(490, 170));
      this.getContentPane().add(graphPanel,
                                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                       GridBagConstraints.CENTER,
                                                       GridBagConstraints.BOTH, new Insets(3, 7, 0, 7),
                                                       0, 0));
      // The tab pane sits in row 1 under the graph panel; the bottom inset leaves room for the
      // close button.
      this.getContentPane().add(jTabbedPane1,
                                new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                                                       GridBagConstraints.CENTER,
                                                       GridBagConstraints.NONE, new Insets(8, 7, 45, 7),
                                                       0, 9));
      detentPanel.add(startDetentButton,
                      new GridBagConstraints(2, 2, 2, 1, 0.0, 0.0,
                                             GridBagConstraints.CENTER,
                                             GridBagConstraints.NONE, new Insets(0, 66, 20, 27),
                                             0, 0));
      detentPanel.add(stopDetentButton,
                      new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0,
                                             GridBagConstraints.CENTER,
                                             GridBagConstraints.NONE, new Insets(0, 6, 20, 77),
                                             0, 0));
      jTabbedPane1.add(detentPanel, "Detent");
      // The close button shares row 1 with the tab pane and is pinned to the lower right by its
      // SOUTHEAST anchor.
      this.getContentPane().add(closeButton,
                                new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0,
                                                       GridBagConstraints.SOUTHEAST,
                                                       GridBagConstraints.NONE, new Insets(8, 2, 10, 10),
                                                       0, 0));
      detentPanel.add(detentTraceTimeLabel,
                      new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.NONE, new Insets(0, 4, 20, 0),
                                             0, 0));
      detentPanel.add(detentTraceTimeComboBox,
                      new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
                                             GridBagConstraints.CENTER,
                                             GridBagConstraints.HORIZONTAL, new Insets(0, 0, 20, 38),
                                             0, 0));
      detentPanel.add(detentGainTextField,
                      new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.HORIZONTAL, new Insets(20, 0, 7, 0),
                                             -11, 0));
      detentPanel.add(detentGainLabel,
                      new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.NONE, new Insets(23, 83, 7, 0),
                                             0, 0));
      detentPanel.add(detentgainScrollBar,
                      new GridBagConstraints(4, 0, 1, 1, 1.0, 1.0,
                                             GridBagConstraints.CENTER,
                                             GridBagConstraints.VERTICAL, new Insets(22, 0, 10, 124),
                                             0, 0));
      distancePanel.add(distanceLabel,
                        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.NONE, new Insets(6, 3, 6, 0),
                                               0, 0));
      distancePanel.add(distanceTextField,
                        new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                               GridBagConstraints.CENTER,
                                               GridBagConstraints.NONE, new Insets(6, 0, 6, 0),
                                               0, 0));
      distancePanel.add(distanceUnitsLabel,
                        new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.NONE, new Insets(6, 4, 6, 14),
                                               0, 0));
      detentPanel.add(autoScaleLockCheckBox,
                      new GridBagConstraints(2, 1, 3, 1, 0.0, 0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.NONE, new Insets(10, 80, 15, 0),
                                             0, 0));
      detentPanel.add(jPanel1,
                      new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.NONE, new Insets(10, 4, 0, 0),
                                             0, 5));
      jPanel1.add(detentSpeedLabel,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE, new Insets(6, 0, 4, 0),
                                           0, 0));
      jPanel1.add(detentSpeedTextField,
                    new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                           GridBagConstraints.EAST,
                                           GridBagConstraints.NONE, new Insets(8, 0, 4, 0),
                                           0, 0));
      jPanel1.add(detentSpeedScrollBar,
                    new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0,
                                           GridBagConstraints.CENTER,
                                           GridBagConstraints.VERTICAL, new Insets(5, 0, 4, 0),
                                           0, 0));
      jPanel1.add(detentSpeedUnitsLabel,
                    new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE, new Insets(8, 12, 4, 19),
                                           0, 0));
      detentPanel.add(distancePanel,
                      new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.NONE, new Insets(0, 0, 8, 0),
                                             0, 0));
    // Changing tabs reruns initDetentTuning through jTabbedPane1_stateChanged.
    jTabbedPane1.addChangeListener(new ChangeListener()
    {
      public void stateChanged(ChangeEvent e)
      {
        jTabbedPane1_stateChanged(e);
      }
      });
    detentTraceTimeComboBox.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        detentTraceTimeComboBox_actionPerformed(e);
      }
    });
    startDetentButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        startDetentButton_actionPerformed(e);
        // Focus moves to Stop right after a start, so the next keyboard activation stops the
        // motion.
        stopDetentButton.requestFocus();
      }
    });
    stopDetentButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
    	stopDetentButton_actionPerformed();
      }
    });
    // Enter in the distance field validates and sends the value. While this runs,
    // m_inhibitGuiEvents stops the focus change below from running the same validation again
    // through focusLost.
    distanceTextField.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        m_inhibitGuiEvents = true;
        // A valid distance moves focus on to the gain field; a rejected one keeps focus so the
        // restored value can be corrected.
        if (distanceTextField_valueChanged())
        {
          detentGainTextField.requestFocus();
        }
        else
          distanceTextField.requestFocus();

        m_inhibitGuiEvents = false;
      }
    });
    detentSpeedTextField.addActionListener(new java.awt.event.ActionListener()
    {

      public void actionPerformed(ActionEvent e)
      {
        m_inhibitGuiEvents = true;
        if (detentSpeedTextField_valueChanged())
        {
          // Rotary motors skip the distance field because initTrajectory hides its panel.
          if (rotaryMotor)
            detentGainTextField.requestFocus();
          else
            distanceTextField.requestFocus();
        }
        else
          detentSpeedTextField.requestFocus();
        m_inhibitGuiEvents = false;
      }
    });
    detentGainTextField.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        m_inhibitGuiEvents = true;
        if (detentGainTextField_valueChanged())
          startDetentButton.requestFocus();
        else
          detentGainTextField.requestFocus();
        m_inhibitGuiEvents = false;
      }
    });
    // Validates on focus loss as well as on Enter, so tabbing away from an edited value still
    // sends it.
    detentGainTextField.addFocusListener(new java.awt.event.FocusAdapter()   //detentGainTextField_focusLost
    {
       @Override
       public void focusLost(FocusEvent e)
      {
        // Skips handling when another handler is already active, or when the text equals the last
        // accepted gain, so tabbing through an untouched field sends nothing.
        if ((m_inhibitGuiEvents) || (detentGainTextField.getText().compareTo(m_detentGain) == 0))
          return;
        m_inhibitGuiEvents = true;
        if (!detentGainTextField_valueChanged())
          detentGainTextField.requestFocus();
        m_inhibitGuiEvents = false;
      }
    });
    detentSpeedTextField.addFocusListener(new java.awt.event.FocusAdapter() //detentSpeedTextField_focusLost
    {
       @Override
       public void focusLost(FocusEvent e)
      {
        if ((m_inhibitGuiEvents) || (detentSpeedTextField.getText().compareTo(m_detentSpeed) == 0))
          return;
        m_inhibitGuiEvents = true;
        if (!detentSpeedTextField_valueChanged())
          detentSpeedTextField.requestFocus();
        m_inhibitGuiEvents = false;
      }
    });
    distanceTextField.addFocusListener(new java.awt.event.FocusAdapter() //distanceTextField_focusLost
    {
       @Override
       public void focusLost(FocusEvent e)
      {
        if ((m_inhibitGuiEvents) || (distanceTextField.getText().compareTo(moveDistance) == 0))
          return;
        m_inhibitGuiEvents = true;
        if (!distanceTextField_valueChanged())
          distanceTextField.requestFocus();
        m_inhibitGuiEvents = false;
      }
    });
    // Arrow and page keys in the velocity field step the value through its scroll bar; keyReleased
    // lets the monitor timer resume.
    detentSpeedTextField.addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        keyPressedHandler(e, detentSpeedScrollBar, m_detentSpeed);
      }
      @Override
      public void keyReleased(KeyEvent e) {
        keyReleasedHandler(e);
      }
    });
    detentGainTextField.addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        keyPressedHandler(e, detentgainScrollBar, m_detentGain);
      }
      @Override
      public void keyReleased(KeyEvent e) {
        keyReleasedHandler(e);
      }
    });
    // Scroll bar moves are turned into text and sent through the same validation as typed input.
    detentSpeedScrollBar.addAdjustmentListener(new java.awt.event.AdjustmentListener() {
      public void adjustmentValueChanged(AdjustmentEvent e) {
        detentSpeedAdjustmentHandler(e);
      }
    });
    detentgainScrollBar.addAdjustmentListener(new java.awt.event.AdjustmentListener() {
      public void adjustmentValueChanged(AdjustmentEvent e) {
        detentGainAdjustmentHandler(e);
      }
    });
    // The flag keeps the adjustment handlers from firing while the scroll bar ranges are set.
    m_inhibitGuiEvents = true;
    // Both scroll bars span 0 to 0x7FFF (32767) with zero extent, the same range
    // checkScrollBarRange clamps to.
    detentSpeedScrollBar.setValues(0,0,0,0x7FFF);
    detentgainScrollBar.setValues(0,0,0,0x7FFF);

    // Negative increments make the top arrow of these vertical scroll bars raise the value,
    // matching the arrow-key handling.
    detentSpeedScrollBar.setUnitIncrement(-1);
    detentgainScrollBar.setUnitIncrement(-1);
    detentSpeedScrollBar.setBlockIncrement(-10);
    detentgainScrollBar.setBlockIncrement(-10);

    m_inhibitGuiEvents = false;
   }

   /**
    * Hooks press and release handlers onto the arrow buttons inside each scroll bar, so holding an
    * arrow pauses the monitor timer in the same way a held key does.
    */
   private void setupScrollbarMouseListeners()
   {
     MouseEventWrapper mouseEvt = new MouseEventWrapper(detentgainScrollBar);
     mouseEvt.addMouseListeners();
     mouseEvt = new MouseEventWrapper(detentSpeedScrollBar);
     mouseEvt.addMouseListeners();
   }

   private void mousePressedHandler(MouseEvent evt)
   {
     setScrollBarChanging();
   }

   private void mouseReleasedHandler()
   {
     clearScrollBarChanging();
   }

   /**
    * Called when a key or arrow press starts changing a scroll bar. If the monitor timer is
    * running, it is stopped and pending commands in sendList are dropped, and
    * monitorPausedForScroll records that it must be restarted.
    */
   private void setScrollBarChanging()
   {
     if (m_paramMonitorTimer.isRunning())
     {
       m_paramMonitorTimer.stop();
       sendList.clear();         //clear out anything pending
       monitorPausedForScroll = true;
     }
     scrollBarChanging = true;
   }

   /**
    * Undoes setScrollBarChanging. The timer is restarted only if this pause stopped it, so a timer
    * that was idle stays idle.
    */
   private void clearScrollBarChanging()
   {
     scrollBarChanging = false;
     if (monitorPausedForScroll)
     {
       monitorPausedForScroll = false;
       startMonitorTimer();    //restart the monitor timer
     }
   }

   /**
    * Skipped while m_inhibitGuiEvents is set, so programmatic setValue calls do not send the value
    * back. Otherwise the clamped value replaces the field text and
    * detentSpeedTextField_valueChanged validates it and sends parameter 203.
    */
   private void detentSpeedAdjustmentHandler(AdjustmentEvent e)
   {
     if (m_inhibitGuiEvents)
       return;

     int scrollBarValue = checkScrollBarRange(detentSpeedScrollBar.getValue());
     detentSpeedTextField.setText(Integer.toString(scrollBarValue));
     detentSpeedTextField_valueChanged();
   }

   /**
    * Same flow as the velocity handler, for the gain field and parameter 234.
    */
   private void detentGainAdjustmentHandler(AdjustmentEvent e)
   {
     if (m_inhibitGuiEvents)
       return;

     int scrollBarValue = checkScrollBarRange(detentgainScrollBar.getValue());
     detentGainTextField.setText(Integer.toString(scrollBarValue));
     detentGainTextField_valueChanged();
   }

   /**
    * Limits a scroll bar value to 0 through 0x7FFF; for example 40000 becomes 32767, -3 becomes 0,
    * and 500 is returned unchanged.
    */
   private int checkScrollBarRange(int scrollBarValue)
   {
     if (scrollBarValue > 0x7fff)
       return 0x7fff;
     if (scrollBarValue < 0)
       return 0;
     return scrollBarValue;
   }


   /**
    * Shows the screen, saving the parameters it changes and setting up the trace.
    */
   @Override
   public synchronized void show()
   {
     // An already visible screen is only brought forward. Running the setup again would save the
     // screen's own changed values over the originals that closeScreen restores.
     if (isVisible())
     {
       super.show();
       return;
     }

     initScope();

     // Old trace data is cleared so a reopened screen starts with an empty plot.
     plot2D.clear();
     traceStatusLabel.setText("Ready");
     //notify on a command complete event from the updater
     MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);

     // clear trajectory generator (IE turns off motor)
     MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);

     // Capture is limited to one channel for this screen.
     m_activeChannelCount = CHANNEL_COUNT;
     m_positionUnits = Unit.getPositionUnits(false);

     detentSpeedUnitsLabel.setText(Unit.getVelocityUnitsString());
     m_trajectorySpeedUnits = Unit.getTrajectoryVelocityUnits();

     // Must be read before readAllParams and initTrajectory, which branch on the motor type.
     rotaryMotor = MainApplication.progMgr.ampInUse.features.isMotorRotary();

     //Save parameters we are going to use for this screen so they can be returned when screen is closed
     m_savedTrajectoryVelocity = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 203,
         m_trajectorySpeedUnits);
     m_savedTrajectoryPosition = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 202,
         m_positionUnits);
     // Parameter 87 is saved with units code 0, and the same code is used whenever setSteps writes
     // it back.
     m_savedMotorSteps = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 87, (short) 0);

     if (rotaryMotor)
     {
       startDetentButton.setToolTipText("Move the motor at the specified velocity.");
     }
     else  // linear motor
     {
       startDetentButton.setToolTipText("Move the motor at the specified velocity and distance.");
     }
     // Loads gain and velocity into the fields. setUpDetentSpeed inside it also sends the saved
     // velocity as parameter 203.
     readAllParams();
     startDetentButton.setEnabled(true);
     detentTraceTimeComboBox.setEnabled(true);

     // Chooses the move type and whether the distance panel is shown, based on rotaryMotor.
     initTrajectory();

     // A virtual amplifier gets disabled motion and trace controls and returns before any trace
     // command, tuning setup or reconnect observer is added.
     if (MainApplication.progMgr.ampInUse.isAmpVirtual())
     {
       setupVirtual(true);
       super.show();
       return;
     }
     setupVirtual(false);

     // get channel count and sample resolution
     sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                                                   (byte) 15,
                                                   (short) 0, "Get Channel Count"));
     // The sample resolution reply goes through updateLocalTrace case 8 to
     // updateFundamentalPeriod, which sets m_fundamentalPeriod and calls notifyAll.
     sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                                                   (byte) 15,
                                                   (short) 8, "Get Sample Resolution"));
     // initDetentTuning ends in setupNewTraceTime, which divides by m_fundamentalPeriod, so the
     // resolution reply should arrive first. The wait is bounded at 1000 ms, and show holds the
     // monitor that notifyAll needs.
     try
     {
       wait(1000);   //if observer fires, then this will wake up earlier
     }
     catch (InterruptedException exc)
     {
     }

     // Resends motor steps, chooses the trace variable, then sets up the trigger, trace, sample
     // rate list and sample size.
     initDetentTuning();
     MainApplication.mainFrame.setStepnetTunningMode(true);
     // A reconnect disposes the screen through ReconnectObsrv.
     MainApplication.progMgr.reconnectNotifier().addObserver(reconnectObsrv);
     jTabbedPane1.setSelectedIndex(jTabbedPane1.indexOfTab("Detent"));

     // addKeyListeners is applied to the top-level components and to the detent panel's children;
     // dispose removes both sets.
     addKeyListeners(this.getContentPane().getComponents());
     addKeyListeners(detentPanel.getComponents());

     super.show();

   }

   /**
    * Enables or disables the motion and trace controls together; the gain label, field and scroll
    * bar are not included.
    */
   private void setupVirtual(boolean virtual)
   {
     detentSpeedLabel.setEnabled(!virtual);
     detentSpeedScrollBar.setEnabled(!virtual);
     detentSpeedTextField.setEnabled(!virtual);
     detentSpeedUnitsLabel.setEnabled(!virtual);
     detentTraceTimeComboBox.setEnabled(!virtual);
     detentTraceTimeLabel.setEnabled(!virtual);
     distanceLabel.setEnabled(!virtual);
     distanceTextField.setEnabled(!virtual);
     distanceUnitsLabel.setEnabled(!virtual);
     startDetentButton.setEnabled(!virtual);
     stopDetentButton.setEnabled(!virtual);

   }




   /**
    * Rotary motors use move type 2 with a fixed distance "1" and no distance panel. Linear motors
    * use move type 0 with a default distance shown in the editable field.
    */
   private void initTrajectory()
   {
     if (rotaryMotor)
     {
       m_moveType = Integer.toString(2);
       distancePanel.setVisible(false);
       directionPanel.setVisible(true);
       moveDistance = "1";
     }
     else //linear
     {
       m_moveType = Integer.toString(0);
       distancePanel.setVisible(true);
       // The default linear distance also becomes the accepted value that focus loss compares
       // against.
       moveDistance = Integer.toString(getDefaultLinearDistance());
       distanceTextField.setText(moveDistance);
       directionPanel.setVisible(false);
     }
   }

   /**
    * Runs with m_inhibitGuiEvents set, so the scroll bar updates below do not send values back
    * through the adjustment handlers. The gain text is read with parseInt, so it must hold
    * whole-number text.
    */
   private void readAllParams()
   {
     m_inhibitGuiEvents = true;
     setUpDetentSpeed();
     detentGainTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 234, (short) 0));
     m_detentGain = detentGainTextField.getText();
     detentgainScrollBar.setValue(Integer.parseInt(m_detentGain));
     m_inhibitGuiEvents = false;
   }


   /**
    * The velocity starts as the saved trajectory velocity. It is rounded for the scroll bar
    * position, for example 12.6 gives 13, while the exact text is sent as parameter 203.
    */
   private void setUpDetentSpeed()
   {
     m_detentSpeed = m_savedTrajectoryVelocity;
     detentSpeedTextField.setText(m_detentSpeed);
     detentSpeedScrollBar.setValue((int) Math.round(MyDouble.parseDouble(m_detentSpeed)));

     sendParameter((short) 203,
                   detentSpeedTextField.getText(),
                   m_trajectorySpeedUnits);
   }

   /**
    * Applies the trigger type, level and units stored in the fields, with a trigger position of 0,
    * then sends them all in one call.
    */
   private void setupTrigger()
   {
     setTriggerType(m_triggerType);
     setTriggerLevel(m_triggerLevel);
     setTriggerPosition(0);
     setTriggerLevelUnits(m_triggerLevelUnits);

     sendTriggerSettings();
   }

   /**
    * Runs from show and from each tab change, so every call resets motor steps to the saved value
    * and rebuilds the trace and trigger setup.
    */
   private void initDetentTuning()
   {
     m_motorSteps = m_savedMotorSteps;
     setSteps();

     // Any encoder code other than 1 or 6 selects the following-error variable (30); those two
     // codes select terminal voltage (19).
     if ((MainApplication.progMgr.ampInUse.features.getMotorEncoder() != 1) &&
     (MainApplication.progMgr.ampInUse.features.getMotorEncoder() != 6))
     {
       m_traceVariableFwValues[0] = 30;
       traceVariableName = "Following error";
       traceVariableUnits = getTraceVariableUnits(m_traceVariableFwValues[0]);
       traceGroup = TraceData.stepperPosErrGroup;
     }
     else
     {
       m_traceVariableFwValues[0] = 19;
       traceVariableName = "Terminal Voltage Stepper";
       traceVariableUnits = getTraceVariableUnits((short) 19);
       traceGroup = TraceData.actualVoltage;
     }

     // Trigger type 0 at level "0", in the units of the chosen trace variable.
     m_triggerType = 0;
     m_triggerLevel = "0";
     m_triggerLevelUnits = traceVariableUnits;

     setupTrigger();
     // Resends the current velocity, so a tab change keeps the user's value rather than the saved
     // one.
     sendParameter((short) 203, m_detentSpeed, m_trajectorySpeedUnits);
     initTrace();
     setupSampleRateList();
     setupNewTraceTime();
   }

   /**
    * The local value and the unit conversions are updated only when sendParameter returns true, so
    * a failed send leaves the cached steps and units as they were.
    */
   private void setSteps()
   {
     if (sendParameter((short) 87, m_motorSteps, (short) 0))
     {
       MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 87, m_motorSteps, (short) 0);
       MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
     }
   }






   /**
    * Initialize the trace hardware in the drive.
    *
    */
   private synchronized void initTrace()
   {
      // Trace variable index 0 is set to the chosen firmware variable on the amplifier's axis.
      sendCommand(AmplifierCmdUtils.buildSetTraceVarCmd(MainApplication.progMgr.ampInUse.getNodeId(),
                                                        MainApplication.progMgr.ampInUse.getAxisNumber(),
                                                        (short) 0,
                                                        m_traceVariableFwValues[0]));

      m_traceVariableUnits[0] =  traceVariableUnits;

      // The active channel count (1) is applied first, and channels from CHANNEL_COUNT upward are
      // then cleared.
      trace.setActiveChannelCount(m_activeChannelCount);
      //clear the remaining channels
      clearRemainingChannels(CHANNEL_COUNT);

      System.out.println("sending get max samples");
      //get the maximum samples for estimating the sample period
       sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                                                     (byte) 15,
                                                      (short) 9, "Get Maximum Samples"));


       //wait for the initial data to come back
       try
      {
       // Bounded at 1000 ms; initTrace is synchronized, so it holds the monitor that notifyAll
       // needs.
       wait(1000);   //if observer fires, then this will wake up earlier
      }
      catch (InterruptedException exc)
      {
      }


   }


  /**
   * Displays a message in the scope label area
   * @param status
   */
  @Override
  protected void setTraceStatus(String status)
  {
     // Shown in the label above the plot instead of the base screen's status area.
     traceStatusLabel.setText(status);
  }

  @Override
  protected void plotData()
  {
     plot2D.clear();

     // The x axis is rebuilt to match the length of the downloaded channel 0 data.
     int size = m_yData[0].length;

     m_xData = new double[size];
     for (int i = 0; i < size; i++)
     {
       // Sample i sits at i times the fundamental period times the sample period; for example,
       // with 1e-4 s and a sample period of 2, sample 10 is at 0.002 s.
       m_xData[i] = i*(m_fundamentalPeriod * m_samplePeriod);   //seconds
     }

     TraceData.TraceVar traceVariable = new TraceData.TraceVar(m_traceVariableFwValues[0], traceVariableName, traceGroup);
     TraceData traceData = new TraceData(m_xData,m_yData[0],colorArray[0], traceVariable);
     plot2D.add(traceData);
     // The plot is autoscaled unless the Auto Scale Lock box is checked.
     plot2D.setAutoScaleEnabled(isAutoScaleEnabled());
     // After each plot, a fault or a changed desired state stops the run. Otherwise a new trace
     // starts at once, so the capture repeats until stopped.
     if (checkForError())
     {
       stopDetentButton_actionPerformed();
     }
     else
     {
       System.gc();
       startTrace();
     }
}

  /**
   * For a linear motor the target is the start plus the distance; for example, a start of 1000 and
   * a distance of 4000 give a target of 5000. Rotary motors get the fixed target "1".
   */
  private void startDetentTuning()
  {
    if (rotaryMotor)
    {
      targetPosition = "1";
    }
    else  // linear
    {
      //startingPosition used in setupDistance()
      startingPosition = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 23,
          m_positionUnits);
      // startingPosition holds the reply to the parameter 23 request made by
      // startDetentButton_actionPerformed, and it must be whole-number text.
      int start = Integer.parseInt(startingPosition);
      int distance = Integer.parseInt(moveDistance);
      int target = start + distance;
      targetPosition = Integer.toString(target);
    }
    // Start and trace time are disabled during the run; stopDetentButton_actionPerformed enables
    // them again.
    startDetentButton.setEnabled(false);
    detentTraceTimeComboBox.setEnabled(false);
    // The trace is started before the move is sent, so the capture includes the start of motion.
    startTrace();
    startMove();
  }


  @Override
  protected void updateLocalParameter(CommCommand cmd)
  {

    short paramId = cmd.getParameterId();
    switch (paramId)
    {
      // Only query replies update the gain display; replies to set commands are ignored here.
      case 234:
        if (!cmd.isSetCommand())
          updateDetentGain();
        break;
      case 203:
        if (!cmd.isSetCommand()) // if not set, it must have been a query result
          updateTajectoryVelocity(cmd);
        break;
      // The reply to the position request from the Start button begins the linear run. It is
      // handled without checking whether the command was a set or a query.
      case 23:
        startDetentTuning();
        break;
      case 87:
        // Keeps the local cache of parameter 87 at the steps this screen sent.
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 87, m_motorSteps, (short) 0);
        break;
      default:
    }
  }

  /**
   * On a query reply for parameter 234, the screen's m_detentGain is written into the local store
   * and the scroll bar, not a value taken from the reply.
   */
  private void updateDetentGain()
  {
    MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 234, m_detentGain, (short) 0);
    m_inhibitGuiEvents = true;
    detentgainScrollBar.setValue(Integer.parseInt(m_detentGain));
    m_inhibitGuiEvents = false;
  }

  /**
   * Moves the velocity scroll bar to the cached value of parameter 203, rounded to a whole number.
   * m_inhibitGuiEvents is set around the move so the value is not sent again.
   */
  private void updateTajectoryVelocity(CommCommand cmd)
  {
    m_inhibitGuiEvents = true;
    int v = (int)Math.round(Double.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 203,
                                                 m_trajectorySpeedUnits)));
    detentSpeedScrollBar.setValue(v);
    m_inhibitGuiEvents = false;
  }

  @Override
  protected void updateLocalTrace(CommCommand cmd)
  {
    // Sub-command numbers match the requests this screen sends: 8 for sample resolution and 9 for
    // maximum samples, which also release the timed waits.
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
      default:
    }
  }

  private synchronized void updateFundamentalPeriod(CommCommand cmd)
  {
    // The amplifier reports the period in nanoseconds; for example, 100000 becomes 1e-4 s.
    // notifyAll releases the wait in show.
    m_fundamentalPeriod = trace.setLocalFundamentalPeriod(cmd) * 1.0e-9;  //change to seconds
    notifyAll();
  }

  private synchronized void updateMaxSamples(CommCommand cmd)
  {
    // notifyAll releases the wait in initTrace.
    m_maxSamples = trace.setLocalMaximumSamples(cmd);
    notifyAll();
  }

  /**
   * Does nothing while checkForError reports a problem. A rotary run starts at once, and a linear
   * run first reads the actual position; its reply reaches updateLocalParameter case 23, which
   * calls startDetentTuning.
   */
  private void startDetentButton_actionPerformed(ActionEvent e)
  {
    if (checkForError())
      return;

    if (rotaryMotor)
      startDetentTuning();
    else  // linear motor
      getParamFromAmp((short) 23, m_positionUnits);

  }

  @Override
  public void startTrace()
  {
    // Fresh arrays are allocated for each trace using the m_sampleSize from setupNewTraceTime,
    // then a new download thread is started before the start-trace command is sent.
    m_traceInProgress = true;
    m_yData = new double[m_activeChannelCount][m_sampleSize];
    //This data set is free to other usages
    m_xData = new double[m_sampleSize];

    //now set the trace settings to the current ones
    trace.setActiveChannelCount(m_activeChannelCount);
    traceDownloadThread = new TraceDownloadThread(this, trace);
    traceDownloadThread.start(m_sampleSize,
                              m_traceVariableUnits,
                              m_activeChannelCount);

    //set it up to run
    sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                                                  (byte) 15,
                                                  (short) 2, "Start Trace"));
  }

  /**
   * Puts the amplifier into its trajectory-generator state if it is not already there, then sends
   * move type, target and velocity before the start-move command that uses them.
   */
  private void startMove()
  {
    if (!AmplifierConstants.isDesiredStateTrajectoryGen(MainApplication.progMgr.ampInUse.getWorkingDesiredState()))
      MainApplication.progMgr.ampInUse.setWorkingDesiredState(MainApplication.progMgr.ampInUse.features.getDesiredStateTrajectoryGen());

    sendParameter((short) 200, m_moveType, (short) 0);
    sendParameter((short) 202, targetPosition, m_positionUnits);
    sendParameter((short) 203, m_detentSpeed, m_trajectorySpeedUnits);
    sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                                                  (short) MainApplication.progMgr.ampInUse.getAxisNumber(),
                                                  (byte) 17,
                                                  (short) 1, "Start move"));

    // Linear runs reset the motion tracking and start the monitor timer, whose ticks chain the
    // following moves. Rotary runs keep moving under the single velocity move.
    if (!rotaryMotor)
    {
      m_inMotion = false;
      startMonitorTimer();
    }

  }





  /**
   * Stops the monitor timer and clears monitorPausedForScroll, so releasing a held key or arrow
   * cannot restart the timer after a stop.
   */
  private void stopDetentButton_actionPerformed()
  {
    startDetentButton.setEnabled(true);
    detentTraceTimeComboBox.setEnabled(true);
    monitorPausedForScroll = false;
    stopMonitorTimer();
    stop();
  }

  /**
   * The trace is stopped only if one is running. Rotary motors are stopped by writing velocity 0
   * and issuing a start-move, and linear moves get an abort-move sub-command; the desired state is
   * then set to 0 in both cases.
   */
  private void stop()
  {
    if (m_traceInProgress)
    {
        stopTrace();
    }

    m_traceInProgress = false;
    if (rotaryMotor)
    {
      // stop motor
      sendParameter((short) 203, "0", m_trajectorySpeedUnits);
      // start motor
      sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                                                    (short) MainApplication.progMgr.ampInUse.getAxisNumber(),
                                                    (byte) 17,
                                                    (short) 1, "Start move"));
    }
    else //linear
      sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                                                    (short) MainApplication.progMgr.ampInUse.getAxisNumber(),
                                                    (byte) 17,
                                                    (short) 0, "Abort move"));

    // clear trajectory generator (IE turns off motor)
    MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
  }

  private void detentTraceTimeComboBox_actionPerformed(ActionEvent e)
  {
    setupNewTraceTime();
  }

  /**
   * Sets the sample period and computes the sample count from the selected trace time. For
   * example, 1 s with a fundamental period of 1e-4 s and a sample period of 2 gives (int)(1 /
   * 2e-4) = 5000 samples. m_fundamentalPeriod must already be set.
   */
  private void setupNewTraceTime()
  {
    m_traceTimeIndex = detentTraceTimeComboBox.getSelectedIndex();

    m_samplePeriod = sampleRateValues[m_traceTimeIndex];

    sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                                                  (byte) 15,
                                                (short) 4, "Set Sample Period", m_samplePeriod));
    //use sample period and total trace time to calc the sample size
    m_sampleSize = (int)(traceTimeValues[m_traceTimeIndex]/(m_fundamentalPeriod * sampleRateValues[m_traceTimeIndex]));
  }

  /**
   * Returns true when the gain was accepted and sent, and the action and focus handlers move focus
   * based on that result. Text that is not a whole number shows a warning and restores the last
   * accepted gain.
   */
  private boolean detentGainTextField_valueChanged()
  {
    try
    {
      Integer.parseInt(detentGainTextField.getText());
    }
    catch (NumberFormatException e)
    {
      CmeMsgBox.displayWarningDialog(this,"Integer Values Only", "Parameter Input Error");
      detentGainTextField.setText(m_detentGain);
      return false;
    }
    // When handleTextFieldChange accepts the new text, that text becomes the reference value and
    // the scroll bar follows it.
    if (handleTextFieldChange((short) 234, detentGainTextField.getText(), m_detentGain, (short) 0, detentGainTextField))
    {
      m_detentGain = detentGainTextField.getText();
      detentgainScrollBar.setValue(Integer.parseInt(m_detentGain));
      return true;
    }
    return false;
  }

  /**
   * isValid checks the text for parameter 203 before anything is sent; rejected text is replaced
   * by the last accepted velocity.
   */
  private boolean detentSpeedTextField_valueChanged()
  {
    if (!MainApplication.progMgr.ampInUse.isValid((short) 203,
                                                  detentSpeedTextField.getText(),
                                                  (short) 37,
                                                  true, true))
    {
      detentSpeedTextField.setText(m_detentSpeed);
      return false;
    }
    if (handleTextFieldChange((short) 203, detentSpeedTextField.getText(), m_detentSpeed,
                              m_trajectorySpeedUnits, detentSpeedTextField))
    {
      // The accepted text is converted and rounded to a whole number, for example 12.6 becomes 13,
      // and that number replaces the field text.
      m_detentSpeed = MainApplication.progMgr.ampInUse.convertValidData((short) 1,
                                                                        (short) 203,
                                                                        detentSpeedTextField.getText(),
                                                                        m_trajectorySpeedUnits);
      m_detentSpeed = Integer.toString((int) Math.round(MyDouble.parseDouble(m_detentSpeed)));
      detentSpeedTextField.setText(m_detentSpeed);
      // A start-move is reissued so a velocity change also applies to a move that is already
      // running.
      sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                                                    (short) MainApplication.progMgr.ampInUse.getAxisNumber(),
                                                    (byte) 17,
                                                    (short) 1, "Start move"));

      detentSpeedScrollBar.setValue(Integer.parseInt(m_detentSpeed));
      return true;
    }
    return false;
  }

  @Override
  protected void this_windowClosing(WindowEvent e)
  {
    // Closing by the window frame restores parameters in the same way as the Close button.
    closeScreen();
    super.this_windowClosing(e);
  }

  @Override
  protected synchronized void closeButton_actionPerformed()
  {
    closeScreen();
    dispose();
  }

  /**
   * Motion and trace are stopped first, then motor steps, trajectory position and trajectory
   * velocity are put back to the values saved in show.
   */
  private void closeScreen()
  {
    stopDetentButton_actionPerformed();
    //Restore parameters saved
    m_motorSteps = m_savedMotorSteps;
    setSteps();

    sendParameter((short) 202, m_savedTrajectoryPosition, m_positionUnits);
    sendParameter((short) 203, m_savedTrajectoryVelocity, m_trajectorySpeedUnits);
  }

  @Override
  public void dispose()
  {

    // A virtual amplifier has no trace, reconnect observer or tuning mode to undo, so only the
    // base dispose runs.
    if (MainApplication.progMgr.ampInUse.isAmpVirtual())
    {
      super.dispose();
      return;
    }

    if (m_traceInProgress)
        stopTrace();

    // Unregisters the observers added in show and turns off the main frame's tuning mode.
    MainApplication.progMgr.reconnectNotifier().deleteObserver(reconnectObsrv);
    MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
    MainApplication.mainFrame.setStepnetTunningMode(false);

    removeKeyListeners(this.getContentPane().getComponents());
    removeKeyListeners(detentPanel.getComponents());

    super.dispose();
  }

  /**
   * Steps the last accepted value intValue, not the field text, by 1 for up/down keys or 10 for
   * page keys; for example, 100 with Page Up becomes 110. Setting the scroll bar then triggers its
   * adjustment handler, which sends the new value.
   */
  private void keyPressedHandler(KeyEvent e, JScrollBar sb, String intValue)
  {
    int increment = 0;
    switch (e.getKeyCode())
    {
      case 38:         	//ARROW UP
      case 224:    	 //KP ARROW UP
        increment = 1;
        break;
      case 40:         	//ARROW DOWN
      case 225:    	 //KP ARROW DOWN
        increment = -1;
        break;
      case 33:         //PAGE UP
        increment = 10;
        break;
      case 34:
        increment = -10;  //PAGE DOWN
        break;
    }
    // Other keys leave the monitor timer running and the scroll bar unchanged.
    if (increment != 0)
    {
      setScrollBarChanging();
      sb.setValue((int) Math.round(MyDouble.parseDouble(intValue)) + increment);
    }
  }

  /**
   * Releasing any of the stepping keys lets clearScrollBarChanging resume a paused monitor timer.
   */
  private void keyReleasedHandler(KeyEvent e)
  {
    switch (e.getKeyCode())
    {
      case KeyEvent.VK_PAGE_UP:
      case KeyEvent.VK_PAGE_DOWN:
      case KeyEvent.VK_UP:
      case KeyEvent.VK_KP_UP:
      case KeyEvent.VK_DOWN:
      case KeyEvent.VK_KP_DOWN:
        clearScrollBarChanging();
        break;
    }
  }


  /**
   * Ignored while m_inhibitGuiEvents is set, so the tab selection in show does not trigger a
   * second setup.
   */
  private void jTabbedPane1_stateChanged(ChangeEvent e)
  {
     if (m_inhibitGuiEvents)
      return;
    initDetentTuning();
  }


   /**
    * Returns true when the run must stop. It reads the cached event status (160) and fault latch
    * (164), and any bit under masks 0x70e3f or 0x2ff drops the desired state to 0 and shows one
    * warning.
    */
   private boolean checkForError()
   {
     boolean stop = false;
     int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
         (short) 160, (short) 0));
     int faultLatch = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
         (short) 164, (short) 0));

     if (((eventStatus & 0x70e3f) != 0) ||
         ((faultLatch & 0x2ff) != 0)) {
       // stop the trajectory generator
       MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
       stop = true;
       // Only the first matching case is reported, in the order 0x800, 0x200, 0x400, then the
       // general message. For example, an event status of 0x600 gives the positive limit message.
       if ((eventStatus & 0x800) == 0x800)
         stopTest("The Amplifier is disabled by hardware. You need to\nremove this condition in order to start Detent Tuning.");
       else if ((eventStatus & 0x200) == 0x200)
         stopTest("The positive limit switch is active.  You need to\nremove this condition in order to run Detent Tuning.");
       else if ((eventStatus & 0x400) == 0x400)
         stopTest("The negative limit switch is active.  You need to\nremove this condition in order to run Detent Tuning.");
       else
         stopTest("There are one or more faults present in the Amplifier.\n"+
                  "You need to remove the fault conditions in order to\n"+
                  "start Detent Tuning. Use the Error Log to view the faults.");

      }
      else if (m_traceInProgress && (MainApplication.progMgr.ampInUse.getWorkingDesiredState() !=
                                  MainApplication.progMgr.ampInUse.features.getDesiredStateTrajectoryGen()))
      {
        // A trace is running but the desired state is no longer the trajectory generator, so the
        // run stops without a dialog.
        stop = true;
      }
      return stop;

    }

    private void stopTest(String message)
    {
      CmeMsgBox.displayWarningDialog(this,message,"Detent Setup");
    }

  /**
   * Runs every 100 ms while the monitor timer is active, which startMove starts only for linear
   * motors. Bit 0x8000000 of the sticky event status (172) being set marks a move in progress, and
   * its clearing starts the next move.
   */
  protected class AmpStatusTimerListener implements ActionListener
  {
    public void actionPerformed(ActionEvent evt)
    {
      setTitle(getTitle());
      int stickyEventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 172, (short) 0));
      if (!m_inMotion && ((stickyEventStatus & 0x8000000) == 0x8000000))
      {
        m_inMotion = true;
      }
      // Acts only on a set-then-clear sequence. For example, readings of 0, 0x8000000, 0x8000000
      // and 0 start one new move, on the last tick.
      if (m_inMotion && ((stickyEventStatus & 0x8000000) == 0))
      {
        m_inMotion = false;
        setupDistance();
        startMove();
     }
    }
  }

  /**
   * Alternates the target between the start and start plus distance. The identity comparison is
   * true only after the else branch has assigned startingPosition itself; for example, with start
   * 1000 and distance 4000, a target of 5000 becomes 1000, then 5000 again.
   */
  private void setupDistance()
  {
    if (targetPosition == startingPosition)
    {
      int target = Integer.parseInt(targetPosition);
    int start = Integer.parseInt(startingPosition);
    int distance = Integer.parseInt(moveDistance);
    target = start + distance;
    targetPosition = Integer.toString(target);
    }
    else
      targetPosition = startingPosition;
  }

  /**
   * Validates the text as a parameter 202 value in position units, restores the last accepted
   * distance if it is rejected, and stores the converted text when it is accepted. The next target
   * computed in startDetentTuning or setupDistance uses the new distance.
   */
  private boolean distanceTextField_valueChanged()
  {
    if (!MainApplication.progMgr.ampInUse.isValid((short) 202,
                                                  distanceTextField.getText(), m_positionUnits, true, false))
    {
    distanceTextField.setText(moveDistance);
    return false;
    }
    if (handleTextFieldChange((short) 202, distanceTextField.getText(), moveDistance, m_positionUnits, distanceTextField))
    {
    moveDistance = MainApplication.progMgr.ampInUse.convertValidData((short) 1, (short) 202,
    distanceTextField.getText(), m_positionUnits);
    distanceTextField.setText(moveDistance);
    return true;
    }
    return false;
  }


  private boolean isAutoScaleEnabled()
  {
       // A checked lock box turns autoscaling off.
       return !autoScaleLockCheckBox.isSelected();
  }

//---------------------------------------------------------------------------
// protected class ReconnectObsrv
// The amplifier has been reconnected. Must shut down tuning and close the screen.
//---------------------------------------------------------------------------
   protected class ReconnectObsrv implements Observer
   {
      /**
       * Disposing also removes this observer and stops any running trace.
       */
      public void update(Observable ob, Object obj)
      {
         dispose();
      }
   }
   /**
    * Adds press and release handlers to the arrow buttons of one scroll bar.
    */
   private class MouseEventWrapper
   {
    JScrollBar scrollBar;

    MouseEventWrapper(JScrollBar sb)
    {
      scrollBar = sb;
    }

    private void addMouseListeners()
    {
      Component[] comp = scrollBar.getComponents();
      for (int i = 0; i < comp.length; i++)
      {
         // Only BasicArrowButton children get the handlers, so clicks on the track or thumb do not
         // pause the monitor timer.
         if (comp[i] instanceof BasicArrowButton)
         ((BasicArrowButton)comp[i]).addMouseListener(new MouseAdapter()
         {
           @Override
           public void mousePressed(MouseEvent evt)
           {
             mousePressedHandler(evt);
           }
           @Override
           public void mouseReleased(MouseEvent evt)
           { // clear the scrollbar changing flag on release
             mouseReleasedHandler();
           }
         });

      }

    }
  }

}
