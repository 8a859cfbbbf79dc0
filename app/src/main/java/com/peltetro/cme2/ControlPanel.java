/*
 * Runs the amplifier control window. It shows fault, warning, enable, limit, phase, CAN, CVM and
 * home status, lets the user enable, disable or jog the amplifier, and polls up to three
 * user-chosen monitor parameters. show() registers three observers and creates two Swing timers,
 * then finishShow() runs, either at once or after the first CVM status reply. finishShow() loads
 * units, operating mode, wiring and desired state through readAllParameters(), which picks the
 * current, velocity or trajectory jog panel and fills the monitor combo boxes. Every 300 ms the
 * status timer reads cached status parameters, drives the indicators and keeps the radio buttons
 * in step with the working desired state, while the 125 ms monitor timer requests the selected
 * parameters and handleCommandComplete() shows the replies. Jog and move presses validate their
 * fields and send the jog rate or trajectory parameters, and the matching release, or a loss of
 * button focus seen by the status tick, sends the stop.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class ControlPanel extends CME2Frame
{
    /**
     * Counts checkDesiredState() passes over a changed desired state. It is reset to 0 once the
     * state is unchanged.
     */
    private short tries = 0;
    
    /**
     * Set from bit 0 of each CVM status reply in handleCvmCmdComplete(), and cleared by show() and
     * by the Disable handler. While it is true, enableJogControls() does nothing, setJogMode()
     * skips the current-mode writes, and the desired-state code shows Enable instead of Jog Mode
     * in several states.
     */
    private boolean m_CVMRunnig = false;
    /**
     * Set when show() waits for the first CVM status reply. Cleared by finishShow().
     */
    private boolean m_needToFinishShow = false;
    
    /**
     * Written as the target to parameter 202 by move(), so each move runs one unit in that
     * direction.
     */
    private final String POSITIVE_DIRECTION = "1";
    /**
     * Used by both NEG move handlers. Like the positive value, it is sent to parameter 202 in
     * units 0, while moveStop() restores the saved target in units 3.
     */
    private final String NEGATIVE_DIRECTION = "-1";
    
    /**
     * Working desired state used for trajectory jogs, loaded from the amplifier features in
     * finishShow(). setJogMode() applies it in trajectory-capable position modes, and move()
     * switches to it when the working state is already a trajectory state. It holds 0 until
     * finishShow() has run.
     */
    private short m_desiredStateTrajectory = 0;

    /**
     * Converts the jog current in A into the default ramp in mA/s. See setUpCurrentMode().
     */
    private static final int RAMP_CONVERSION_VALUE = 10000;
    /**
     * Last accepted current ramp as text in mA/s. setJogMode() writes it to parameter 106 in units
     * 83. setUpCurrentMode() resets it to the default, and rampTextField_valueChanged() replaces
     * it only after the text is accepted.
     */
    private String m_currentRamp  = "0";
    
    /**
     * Last accepted trajectory velocity text. A rejected entry falls back to it, and
     * checkAllMoveParamsValid() compares the field with it to decide whether to revalidate.
     * setUpPositionMode() sets the default and velocityLimitTextField_valueChanged() replaces it.
     */
    private String m_trajectoryVelocity;
    /**
     * Last accepted acceleration and deceleration texts. They are restored into their fields when
     * maxAccelTextField_valueChanged() or maxDecelTextField_valueChanged() rejects an entry.
     */
    private String m_trajectoryMaxAccel;
    private String m_trajectoryMaxDecel;
    /**
     * Units code used for parameters 204 and 205 in every read, check and write of acceleration or
     * deceleration. It is loaded from Unit in readAllParameters() before any mode setup runs.
     */
    private short m_trajectoryAccelDecelUnits;
    /**
     * Label text for the acceleration and deceleration units. It is shown next to both move
     * fields.
     */
    private String m_trajectoryAccelDecelUnitsString;

    /**
     * Snapshot of the amplifier's velocity, acceleration, deceleration and target (parameters 203,
     * 204, 205 and 202), taken by move() before it sends anything. moveStop() writes them back, so
     * a held move leaves those parameters as they were before the press.
     */
    private String m_savedTrajectoryVelocity;
    private String m_savedTrajectoryAccel;
    private String m_savedTrajectoryDecel;
    private String m_savedTrajectoryPosition;
    /**
     * Text of parameter 200 from before setJogMode() switched the move type to 2. The Enable and
     * Disable handlers write it back on trajectory-capable amplifiers, and finishShow() first
     * loads it from the local cache.
     */
    private String m_savedTrajectoryConfig;


    Border border1;
    TitledBorder titledBorder1;
    TitledBorder titledBorder3;
    JPanel panelControl = new JPanel();
    Border border8;
    Border border12;
    TitledBorder titledBorder6;
    JPanel panelJog = new JPanel();
    TitledBorder titledBorder9;

    /**
     * Combo index 0 is the "off" choice for every monitor slot.
     */
    private static final int DISABLED_INDEX = 0;
    private static final byte STATUS_1_MASK = 1;
    private static final byte STATUS_2_MASK = 4;
    private static final byte STATUS_3_MASK = 8;

    /**
     * One bit per monitor slot, using STATUS_1_MASK, STATUS_2_MASK and STATUS_3_MASK. Zero stops
     * the monitor timer.
     */
    private byte activeStatus = 0;

    /**
     * Fractions of amplifier limits used for default jog and move values. Jog current is 10% of
     * parameter 34, jog speed and move velocity are 5% of parameter 58 or 203, and acceleration
     * and deceleration are 20% of parameters 204 and 205.
     */
    private final double DEFAULT_JOG_CURRENT_CONVERSION = .1;
    private final double DEFAULT_JOG_SPEED_CONVERSION = .05;
    private final double DEFAULT_JOG_ACCEL_CONVERSION = .2;

    private static final int DEFAULT_OPERATING_MODE = 0;

    /**
     * Parallel arrays rebuilt by setupArrayData() and indexed by monitor combo index. Each holds
     * the parameter id, its unit label and its unit code for that entry. The combo handlers and
     * the monitor timer index them with a slot's selected index, so each must hold at least as
     * many entries as the combo lists.
     */
    private short[] paramIdArray = null;
    private String[] unitStringsArray = null;
    private short[] unitValuesArray = null;
    /**
     * Parameter id polled by each of the three monitor slots. The index matches
     * statusComboBoxArray.
     */
    private short[] statusSettingsArray = new short[3];
    /**
     * Combo item texts for the monitor slots, loaded from the amplifier features. All three combo
     * boxes get the same list, in the same order as paramIdArray.
     */
    private String[] comboBoxStrings = null;

    /**
     * Event status from parameter 160, merged with two bits of parameter 172 on each status tick.
     * checkDesiredState(), the indicator rows, and the phase, fault and warning tests all read
     * this merged value.
     */
    private int m_eventStatus;
    /**
     * Cached parameter 164, refreshed on each status tick. Any nonzero value lights the fault LED,
     * and bit 0x100 marks a motor phase fault.
     */
    private int m_faultLatch;
    /**
     * Cached parameter 258. checkCANstuff() reads it only on CAN-capable amplifiers.
     */
    private int m_CANstatus;
    
    /**
     * Set in finishShow() when the amplifier's available-faults mask has bit 0x100. Only then does
     * the status tick update the motor phase row.
     */
    private boolean m_motorPhaseSupported = false;
    
    /**
     * Positions of the three monitor slots in statusSettingsArray, statusComboBoxArray,
     * statusUnitLabelsArray and statusValueArray.
     */
    private static final int STATUS_1_INDEX = 0;
    private static final int STATUS_2_INDEX = 1;
    private static final int STATUS_3_INDEX = 2;
    
    private static final int MODE_CURRENT = 0;
    private static final int MODE_VELOCITY = 1;
    private static final int MODE_POSITION = 2;
 
    /**
     * Operating mode from parameter 36. It chooses the jog panel in operatingModeChanged() and the
     * writes and desired state in setJogMode(). It is also the working desired state sent when the
     * user enables the amplifier.
     */
    private short m_opMode;
    /**
     * Desired state already shown on the radio buttons. checkDesiredState() compares the live
     * working desired state with it to tell a new state from one already handled.
     */
    private short m_previousDesiredState;
    /**
     * Last known parameter 78 value: 1 for inverted motor output and 0 otherwise. updateGUI() sets
     * it on load, and the checkbox handler sets it before sending.
     */
    private short m_motorWiring;
    
    /**
     * Velocity units label and code used for the velocity-mode jog speed, plus the separate code
     * used for trajectory velocity. All three are loaded in readAllParameters() before the
     * operating mode is applied, because the mode setups read them.
     */
    private String m_speedText;
    private short m_speedUnits;
    private short m_trajectorySpeedUnits;
    
    /**
     * Decimal places used to format the jog rate and the three move fields. Each is chosen from
     * the units code when the mode is set up, and reused when an accepted value is reformatted.
     */
    private int m_jogRateDecimalPlaces;
    private int m_trajectoryVelocityDecimalPlaces;
    private int m_trajectoryAccelDecelDecimalPlaces;
    
    /**
     * Selected index of each monitor combo box. The combo handlers save it through StickySettings,
     * and setupArrayData() restores it.
     */
    private int m_status1Index;
    private int m_status2Index;
    private int m_status3Index;

    /**
     * Jog button texts for current mode, set in readAllParameters(). Velocity mode replaces the
     * button texts with its own.
     */
    private String m_jogNegButtonText;
    private String m_jogPosButtonText;
    /**
     * Last accepted jog value as formatted text. jog() sends it, negated for the NEG direction, to
     * m_jogRateParamId in m_jogRateUnits.
     */
    private String m_jogRate;
    /**
     * Parameter that jog() and jogStop() write: 2 in current mode and 47 in velocity mode. In
     * position modes it keeps the value from the last current or velocity setup.
     */
    private short m_jogRateParamId;
    private short m_jogRateUnits;

    private JLabel jogUnits = new JLabel();
    private JLabel jogLabel = new JLabel();
    private JTextField jogTextField = new JTextField();
    private JButton jogNegButton = new JButton();
    private JButton jogPosButton = new JButton();
    private JButton clearPositionButton = new JButton();
    private JButton resetButton = new JButton();
    private ButtonGroup controlButonGroup = new ButtonGroup();
    private JRadioButton enableAmpRadioButton = new JRadioButton();
    private JRadioButton disableAmpRadioButton = new JRadioButton();
    private JRadioButton jogModeRadioButton = new JRadioButton();
    /**
     * Polls the selected monitor parameters. It is created in show() and started by
     * controlMonitorTimer() while activeStatus is nonzero, or by refreshScreen().
     */
    private Timer m_monitorTimer;
    /**
     * Milliseconds between monitor polls. The event-status timer ticks every 300 ms.
     */
    private static final int MONITOR_TIMER_RATE = 125;
    /**
     * Drives the status indicators, the fault and warning text and the desired-state sync. It is
     * created in show() and first started by finishShow().
     */
    private Timer m_eventStatusTimer;
    private static final int EVENT_STATUS_TIMER_RATE = 300;

    /**
     * Parameter 12 readings are averaged over this many samples in the circular AvgArray, with
     * avg_Array_Index as the next slot to overwrite. The buffer is created on the first reading
     * and kept while the frame exists.
     */
    private static final int AVERAGED_CURRENT_SAMPLES = 8;
    private int avg_Array_Index = 0;
    private double[] AvgArray = null;

    JPanel motorPanel = new JPanel();
    Border border13;
    TitledBorder titledBorder11;
    JCheckBox invertMotorCheckBox = new JCheckBox();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Set by setAutoTuneMode(). While it is true, a CVM not-running reply does not re-enable the
     * jog radio button or Set Zero Position.
     */
    private boolean m_autoTuneInProgress = false;
    /**
     * True from a jog or move press until its stop. Jog and move share this flag. It makes key
     * auto-repeat ignored, tells the stop routines whether to act, and lets the status tick stop a
     * run whose buttons lost focus.
     */
    private boolean m_jogInProgress = false;
    private JPanel movePanel = new JPanel();
    private TitledBorder titledBorder14;
    private JLabel velLabel = new JLabel();
    private JLabel accelLabel = new JLabel();
    private JLabel decelLabel = new JLabel();
    private JTextField maxAccelTextField = new JTextField();
    private JTextField maxDecelTextField = new JTextField();
    private JLabel maxDecelUnitsLabel = new JLabel();
    private JLabel maxAccelUnitsLabel = new JLabel();
    private JLabel velocityLimitUnitsLabel = new JLabel();
    private JTextField velocityLimitTextField = new JTextField();
    private JButton moveNegButton = new JButton();
    private JButton movePosButton = new JButton();

    /**
     * Indicator images loaded from files named relative to the working directory.
     * setStatusIndicatorsActive(), checkCANstuff(), handleMotorPhaseStatus() and
     * handleCvmCmdComplete() reuse these three instances rather than loading new ones.
     */
    private ImageIcon redLed = new ImageIcon("ledred.gif");
    private ImageIcon greenLed = new ImageIcon("ledgreen.gif");
    private ImageIcon yellowLed = new ImageIcon("ledYellow.gif");
    
    /**
     * Event-status bits tested once per status tick, one per indicator row. Index 0 (4096 =
     * 0x1000) drives software enable, 1 (2048) hardware enable, 2 (512) POS limit, 3 (1024) NEG
     * limit and 4 (32768) motor output. A row reads as active only when every bit of its mask is
     * set.
     */
    private int[] statusMasks = {
        4096, 2048,
        512,
        1024,
        32768
    };

    /**
     * Text shown when the row's mask bit is set. For the two enable rows a set bit reads " Not
     * Enabled", and for motor output it reads " Not Active". Each entry must stay paired by index
     * with notActiveStatusText.
     */
    private String[] activeStatusText = {
        " Not Enabled", " Not Enabled", " Active", " Active", " Not Active"
    };

    private String[] notActiveStatusText = { " Enabled", " Enabled", " Not Active",
        " Not Active", " Active"
    };

    private JButton clearFaultsButton = new JButton();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    private GridBagLayout gridBagLayout4 = new GridBagLayout();
    JLabel ledPositiveLimit = new JLabel();
    JLabel warningLEDLabel = new JLabel();
    JLabel faultWarningTextLabel = new JLabel();
    JLabel ledCvm = new JLabel();
    JLabel softwareEnableLabel = new JLabel();
    JLabel ledMotorPhase = new JLabel();
    JLabel negativeLimitStatus = new JLabel();
    JLabel motorOutputLabel = new JLabel();
    JLabel CANnetworkLabel = new JLabel();
    JLabel faultLEDLabel = new JLabel();
    JLabel ledSoftwareEnable = new JLabel();
    JLabel CANnetworkStatus = new JLabel();
    JLabel ledHardwareEnable = new JLabel();
    JLabel negativeLimitLabel = new JLabel();
    JLabel hardwareEnableLabel = new JLabel();
    JLabel positiveLimitStatus = new JLabel();
    JLabel cvmStatus = new JLabel();
    JLabel ledCANnetwork = new JLabel();
    JLabel positiveLimitLabel = new JLabel();
    JLabel motorPhaseStatus = new JLabel();
    JLabel ledNegativeLimit = new JLabel();
    JLabel cvmLabel = new JLabel();
    JButton errorLogButton = new JButton();
    JPanel statusPanel = new JPanel();
    JLabel hardwareEnableStatus = new JLabel();
    JLabel motorPhaseLabel = new JLabel();
    JLabel softwareEnableStatus = new JLabel();
    JLabel motorOutputStatus = new JLabel();
    JLabel ledMotorOutput = new JLabel();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    JPanel monitorPanel = new JPanel();
    JLabel status3Value = new JLabel();
    JLabel status1Value = new JLabel();
    JLabel status2Units = new JLabel();
    JLabel status1Units = new JLabel();
    JLabel status2Value = new JLabel();
    JLabel status3Units = new JLabel();
    JComboBox status1ComboBox = new JComboBox();
    JComboBox status2ComboBox = new JComboBox();
    JComboBox status3ComboBox = new JComboBox();
    JPanel motionPanel = new JPanel();

    /**
     * Java runs field initializers in the order they appear, so this array and statusLabels must
     * stay below the declarations of the labels they list. Moved above them, they would capture
     * nulls. Both arrays are indexed in step with statusMasks, activeStatusText and
     * notActiveStatusText, so all five must keep the same length (5) and order.
     */
    private JLabel[] ledLabels = { ledSoftwareEnable, ledHardwareEnable, ledPositiveLimit,
                            ledNegativeLimit, ledMotorOutput
                          };


    private JLabel[] statusLabels = { softwareEnableStatus, hardwareEnableStatus, positiveLimitStatus,
                               negativeLimitStatus, motorOutputStatus
                             }; 

    /**
     * The three monitor arrays follow the same initializer-order rule as ledLabels, built from the
     * combo boxes and labels declared above. Index 0, 1 and 2 is slot 1, 2 and 3.
     */
    private JComboBox[] statusComboBoxArray = { status1ComboBox, status2ComboBox, status3ComboBox};
    private JLabel[] statusUnitLabelsArray = { status1Units, status2Units, status3Units };
    private JLabel[] statusValueArray = { status1Value, status2Value, status3Value };
    GridBagLayout gridBagLayout8 = new GridBagLayout();
    JLabel rampLabel = new JLabel();
    JTextField rampTextField = new JTextField();
    JLabel rampUnitsLabel = new JLabel();
    GridBagLayout gridBagLayout6 = new GridBagLayout();
    JLabel homeLabel = new JLabel();
    JLabel homeStatus = new JLabel();
    GridBagLayout gridBagLayout5 = new GridBagLayout();
    GridBagLayout gridBagLayout7 = new GridBagLayout();
    JLabel ledHome = new JLabel();

    /**
     * Exceptions from building the layout are printed and otherwise ignored, so the frame can
     * still be constructed.
     */
    public ControlPanel(MainFrame mf)
    {
        super();
        // Kept so later handlers can open the error log and stop scope and homing activity through
        // the main frame.
        mainFrame = mf;
        
        try
        {
            jbInit();
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds every panel once. It sizes and labels the components, wires the Swing listeners and
     * places each component with GridBag constraints. It sends nothing to the amplifier;
     * readAllParameters() and the status tick later fill in values and visibility.
     */
    protected void jbInit() throws Exception
    {
        // Runs first because basicPane, whose icons the fault and warning LEDs use, and
        // closeButton, placed in the content pane below, are inherited from the superclass.
        super.jbInit();

        border12 = BorderFactory.createEtchedBorder(Color.white,new Color( 134, 134, 134 ) );
        titledBorder9 = new TitledBorder(border12,"Monitor");
        border1 = BorderFactory.createEtchedBorder(Color.white,new Color( 134, 134,
                134 ) );
        titledBorder1 = new TitledBorder(border1,"Status");
        border13 = BorderFactory.createEtchedBorder(Color.white,new Color( 134, 134,
                134 ) );
        titledBorder11 = new TitledBorder(border13,"Motor");
        titledBorder14 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Move");
        motorPanel.setBorder(titledBorder11);
        motorPanel.setMaximumSize(new Dimension(220, 70));
        motorPanel.setMinimumSize(new Dimension(220, 70));
        motorPanel.setPreferredSize(new Dimension(220, 70));
        motorPanel.setLayout(gridBagLayout1);
        invertMotorCheckBox.setMaximumSize(new Dimension(135, 22));
        invertMotorCheckBox.setMinimumSize(new Dimension(135, 22));
        invertMotorCheckBox.setMnemonic('M');
        invertMotorCheckBox.setText("Invert Motor Output");
        invertMotorCheckBox.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    invertMotorCheckBox_actionPerformed();
                }
            });

        jogTextField.setMaximumSize(new Dimension(55, 20));
        jogTextField.setMinimumSize(new Dimension(55, 20));
        jogTextField.setPreferredSize(new Dimension(55, 20));
        jogTextField.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Enter moves focus to the ramp field only in working desired state 1, where the
                // ramp applies. Otherwise it moves to the NEG button.
                if(MainApplication.progMgr.ampInUse.getWorkingDesiredState() == 1)
                {
                    rampTextField.requestFocus();
                }
                else
                {
                    jogNegButton.requestFocus();
                }
            }
        });

        jogUnits.setMaximumSize(new Dimension(40, 20));
        jogUnits.setMinimumSize(new Dimension(40, 20));
        jogUnits.setPreferredSize(new Dimension(40, 20));
        jogLabel.setMaximumSize(new Dimension(67, 20));
        jogLabel.setMinimumSize(new Dimension(67, 20));
        jogLabel.setPreferredSize(new Dimension(67, 20));
        jogLabel.setHorizontalAlignment(SwingConstants.LEADING);
        jogLabel.setLabelFor(jogTextField);
        panelJog.setMaximumSize(new Dimension(239, 135));
        panelJog.setMinimumSize(new Dimension(239, 140));
        panelJog.setPreferredSize(new Dimension(239, 140));
        movePanel.setBorder(titledBorder14);
        movePanel.setMaximumSize(new Dimension(305, 135));
        movePanel.setMinimumSize(new Dimension(305, 135));
        movePanel.setPreferredSize(new Dimension(305, 135));
        movePanel.setLayout(gridBagLayout2);
        velLabel.setDisplayedMnemonic('V');
        velLabel.setLabelFor(velocityLimitTextField);
        velLabel.setText("Velocity");
        accelLabel.setDisplayedMnemonic('A');
        accelLabel.setLabelFor(maxAccelTextField);
        accelLabel.setText("Acceleration");
        decelLabel.setDisplayedMnemonic('D');
        decelLabel.setLabelFor(maxDecelTextField);
        decelLabel.setText("Deceleration");
        maxAccelTextField.setMaximumSize(new Dimension(63, 21));
        maxAccelTextField.setMinimumSize(new Dimension(63, 21));
        maxAccelTextField.setPreferredSize(new Dimension(63, 21));
        maxAccelTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        // Enter in the move fields only moves focus: velocity, then acceleration, then
        // deceleration, then Move NEG. Nothing is validated until a move button is pressed.
        maxAccelTextField.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                maxDecelTextField.requestFocus();
            }
        });
        
        maxDecelTextField.setMaximumSize(new Dimension(63, 21));
        maxDecelTextField.setMinimumSize(new Dimension(63, 21));
        maxDecelTextField.setPreferredSize(new Dimension(63, 21));
        maxDecelTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        maxDecelTextField.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                moveNegButton.requestFocus();
            }
        });
        
        // Placeholder unit texts. readAllParameters() replaces all three with the units chosen by
        // Unit.
        maxDecelUnitsLabel.setText("mm/s\u00B2");
        maxAccelUnitsLabel.setText("rps\u00B2");
        velocityLimitUnitsLabel.setText("mm/s");
        velocityLimitTextField.setMaximumSize(new Dimension(63, 21));
        velocityLimitTextField.setMinimumSize(new Dimension(63, 21));
        velocityLimitTextField.setPreferredSize(new Dimension(63, 21));
        velocityLimitTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        velocityLimitTextField.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                maxAccelTextField.requestFocus();
            }
        });
        
        moveNegButton.setMnemonic('N');
        moveNegButton.setToolTipText("Move Motor in Negative Direction.");
        moveNegButton.setMargin(new Insets(2, 10, 2, 10));
        moveNegButton.setMaximumSize(new Dimension(95, 23));
        moveNegButton.setMinimumSize(new Dimension(95, 23));
        moveNegButton.setPreferredSize(new Dimension(95, 23));
        moveNegButton.setText("Move NEG");
        // Keyboard control of Move NEG. Alt+N, Space or Enter starts a move, and releasing any of
        // those keys stops it, matching the mouse press and release below.
        moveNegButton.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                // Key auto-repeat sends more keyPressed events while a move is running. They are
                // ignored, so the move starts only once.
                if(m_jogInProgress)
                {
                    return;
                }
                if(
                    (e.getKeyCode() == KeyEvent.VK_N && e.isAltDown()) ||
                    (e.getKeyCode() == KeyEvent.VK_SPACE) ||
                    (e.getKeyCode() == KeyEvent.VK_ENTER) ) 
                {
                    move(NEGATIVE_DIRECTION);
                }
            }

            public void keyReleased(KeyEvent e)
            {
                // Releasing any key of the chord (N, Alt, Space or Enter) stops the move, but only
                // if one is running.
                if(
                    ((e.getKeyCode() == KeyEvent.VK_N) ||
                     (e.getKeyCode() == KeyEvent.VK_ALT) ||
                     (e.getKeyCode() == KeyEvent.VK_SPACE) ||
                     (e.getKeyCode() == KeyEvent.VK_ENTER)) &&
                     m_jogInProgress )
                {
                    moveStop();
                }
            }
        });

        // Mouse control of Move NEG. Pressing starts the move and releasing stops it, so the motor
        // runs only while the button is held.
        moveNegButton.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                if ((!moveNegButton.isEnabled()) || (m_inhibitGuiEvents))
                {
                    return;
                }
                
                move(NEGATIVE_DIRECTION);
            }

            


            // The release checks only whether the button is enabled, not m_inhibitGuiEvents, so a
            // release is not lost while events are inhibited.
            public void mouseReleased(MouseEvent e)
            {
                if(!moveNegButton.isEnabled())
                {
                    return;
                }
                moveStop();
            }
        });
        
        movePosButton.setMnemonic('P');
        movePosButton.setToolTipText("Move Motor in Positive Direction.");
        movePosButton.setMargin(new Insets(2, 10, 2, 10));
        movePosButton.setMaximumSize(new Dimension(95, 23));
        movePosButton.setMinimumSize(new Dimension(95, 23));
        movePosButton.setPreferredSize(new Dimension(95, 23));
        movePosButton.setText("Move POS");
        // Same press-to-start and release-to-stop handling as Move NEG, in the positive direction.
        movePosButton.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                if ((!movePosButton.isEnabled()) || (m_inhibitGuiEvents))
                {
                    return;
                }
                move(POSITIVE_DIRECTION);
            }

            public void mouseReleased(MouseEvent e)
            {
                if(!movePosButton.isEnabled())
                {
                    return;
                }
                moveStop();
            }
        });
        
        // Keyboard route for Move POS, with Alt+P in place of Alt+N.
        movePosButton.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if(m_jogInProgress)
                {
                    return;
                }
                if(
                    (e.getKeyCode() == KeyEvent.VK_P && e.isAltDown()) ||
                    (e.getKeyCode() == KeyEvent.VK_SPACE) ||
                    (e.getKeyCode() == KeyEvent.VK_ENTER) ) 
                {
                    move(POSITIVE_DIRECTION);
                }
            }

            public void keyReleased(KeyEvent e)
            {
                if(
                    ((e.getKeyCode() == KeyEvent.VK_P) ||
                     (e.getKeyCode() == KeyEvent.VK_ALT) ||
                     (e.getKeyCode() == KeyEvent.VK_SPACE) ||
                     (e.getKeyCode() == KeyEvent.VK_ENTER)) &&
                     m_jogInProgress )
                {
                    moveStop();
                }
            }
        });

        panelControl.setMaximumSize(new Dimension(305, 135));
        panelControl.setMinimumSize(new Dimension(305, 135));
        panelControl.setPreferredSize(new Dimension(305, 135));
        clearFaultsButton.setMnemonic('F');
        clearFaultsButton.setToolTipText("Clear active amplifier faults.");
        clearFaultsButton.setText("Clear Faults");
        clearFaultsButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                clearFaultsButton_actionPerformed(e);
            }
        });

        ledPositiveLimit.setMaximumSize(new Dimension(5, 5));
        ledPositiveLimit.setMinimumSize(new Dimension(5, 5));
        ledPositiveLimit.setPreferredSize(new Dimension(5, 5));
        // Every indicator row starts green. The first status tick replaces both icon and text
        // through setStatusIndicatorsActive().
        ledPositiveLimit.setIcon(new ImageIcon("ledgreen.gif"));
        warningLEDLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        warningLEDLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        warningLEDLabel.setVerticalAlignment(SwingConstants.TOP);
        warningLEDLabel.setMaximumSize(new Dimension(34, 33));
        warningLEDLabel.setMinimumSize(new Dimension(34, 33));
        warningLEDLabel.setOpaque(true);
        warningLEDLabel.setPreferredSize(new Dimension(34, 33));
	// The fault and warning LEDs use icons from basicPane and start disabled. The status tick
	// enables each one only while its latch or event bits are set.
	warningLEDLabel.setIcon(basicPane.getIcon(2));
	warningLEDLabel.setEnabled(false);
        faultWarningTextLabel.setBackground(SystemColor.info);
        faultWarningTextLabel.setMaximumSize(new Dimension(283, 17));
        faultWarningTextLabel.setMinimumSize(new Dimension(283, 17));
        faultWarningTextLabel.setOpaque(true);
        faultWarningTextLabel.setPreferredSize(new Dimension(283, 17));
        faultWarningTextLabel.setText(" ");
        ledCvm.setMaximumSize(new Dimension(5, 17));
        ledCvm.setMinimumSize(new Dimension(5, 17));
        ledCvm.setPreferredSize(new Dimension(5, 17));
        ledCvm.setText("");
        softwareEnableLabel.setText("Software Enable:");
        ledMotorPhase.setIcon(new ImageIcon("ledgreen.gif"));
        ledMotorPhase.setPreferredSize(new Dimension(5, 17));
        ledMotorPhase.setMinimumSize(new Dimension(5, 17));
        ledMotorPhase.setMaximumSize(new Dimension(5, 17));
        negativeLimitStatus.setOpaque(true);
        negativeLimitStatus.setPreferredSize(new Dimension(90, 17));
        negativeLimitStatus.setBackground(SystemColor.info);
        negativeLimitStatus.setMaximumSize(new Dimension(90, 17));
        negativeLimitStatus.setMinimumSize(new Dimension(90, 17));
        motorOutputLabel.setText("Motor Output:");
        CANnetworkLabel.setText("CAN Network:");
        faultLEDLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        faultLEDLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        faultLEDLabel.setVerticalAlignment(SwingConstants.TOP);
        faultLEDLabel.setMaximumSize(new Dimension(34, 33));
        faultLEDLabel.setMinimumSize(new Dimension(34, 33));
        faultLEDLabel.setOpaque(true);
        faultLEDLabel.setPreferredSize(new Dimension(34, 33));
        faultLEDLabel.setIcon(basicPane.getIcon(0));
	faultLEDLabel.setEnabled(false);
        ledSoftwareEnable.setMaximumSize(new Dimension(5, 5));
        ledSoftwareEnable.setMinimumSize(new Dimension(5, 5));
        ledSoftwareEnable.setPreferredSize(new Dimension(5, 5));
        ledSoftwareEnable
        .setIcon(new ImageIcon("ledgreen.gif"));
        CANnetworkStatus.setBackground(SystemColor.info);
        CANnetworkStatus.setMaximumSize(new Dimension(90, 17));
        CANnetworkStatus.setMinimumSize(new Dimension(90, 17));
        CANnetworkStatus.setOpaque(true);
        CANnetworkStatus.setPreferredSize(new Dimension(90, 17));
        ledHardwareEnable.setMaximumSize(new Dimension(5, 5));
        ledHardwareEnable.setMinimumSize(new Dimension(5, 5));
        ledHardwareEnable.setPreferredSize(new Dimension(5, 5));
        ledHardwareEnable.setIcon(new ImageIcon("ledgreen.gif"));
        negativeLimitLabel.setText("NEG Limit:");
        hardwareEnableLabel.setText("Hardware Enable:");
        positiveLimitStatus.setOpaque(true);
        positiveLimitStatus.setPreferredSize(new Dimension(90, 17));
        positiveLimitStatus.setText("    ");
        positiveLimitStatus.setBackground(SystemColor.info);
        positiveLimitStatus.setMaximumSize(new Dimension(90, 17));
        positiveLimitStatus.setMinimumSize(new Dimension(90, 17));
        cvmStatus.setBackground(SystemColor.info);
        cvmStatus.setMaximumSize(new Dimension(90, 17));
        cvmStatus.setMinimumSize(new Dimension(90, 17));
        cvmStatus.setOpaque(true);
        cvmStatus.setPreferredSize(new Dimension(90, 17));
        cvmStatus.setText("");
        ledCANnetwork.setMaximumSize(new Dimension(5, 17));
        ledCANnetwork.setMinimumSize(new Dimension(5, 17));
        ledCANnetwork.setPreferredSize(new Dimension(5, 17));
        // Starts green, but finishShow() blanks the CAN row and checkCANstuff() redraws it on each
        // status tick.
        ledCANnetwork.setIcon(greenLed);
        positiveLimitLabel.setText("POS Limit:");
        motorPhaseStatus.setBackground(SystemColor.info);
        motorPhaseStatus.setMaximumSize(new Dimension(90, 17));
        motorPhaseStatus.setMinimumSize(new Dimension(90, 17));
        motorPhaseStatus.setOpaque(true);
        motorPhaseStatus.setPreferredSize(new Dimension(90, 17));
        ledNegativeLimit.setMaximumSize(new Dimension(5, 17));
        ledNegativeLimit.setMinimumSize(new Dimension(5, 17));
        ledNegativeLimit.setPreferredSize(new Dimension(5, 17));
        ledNegativeLimit.setIcon(new ImageIcon("ledgreen.gif"));
        // The label text is built from the GuiUtilities constants.
        cvmLabel.setText(GuiUtilities.CVM_ACRONYM + " " + 
                         GuiUtilities.PROGRAM_TITLE+":");
        errorLogButton.setMargin(new Insets(2, 8, 2, 8));
        errorLogButton.setMnemonic('G');
        errorLogButton.setText("Error Log");
        errorLogButton.setToolTipText("Open error log.");
        errorLogButton
        .addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                errorLogButton_actionPerformed(e);
            }
        });

        statusPanel.setMaximumSize(new Dimension(330, 210));
        statusPanel.setMinimumSize(new Dimension(330, 210));
        statusPanel.setPreferredSize(new Dimension(330, 210));
        statusPanel.setLayout(gridBagLayout7);
        statusPanel.setBorder(titledBorder1);
        hardwareEnableStatus.setOpaque(true);
        hardwareEnableStatus.setPreferredSize(new Dimension(90, 17));
        hardwareEnableStatus.setBackground(SystemColor.info);
        hardwareEnableStatus.setMaximumSize(new Dimension(90, 17));
        hardwareEnableStatus.setMinimumSize(new Dimension(90, 17));
        motorPhaseLabel.setText("Motor Phase:");
        motorPhaseLabel.setText("Motor Phase:");
        softwareEnableStatus.setOpaque(true);
        softwareEnableStatus.setPreferredSize(new Dimension(90, 17));
        softwareEnableStatus.setBackground(SystemColor.info);

        softwareEnableStatus.setMaximumSize(new Dimension(90, 17));
        softwareEnableStatus.setMinimumSize(new Dimension(90, 17));

        motorOutputStatus.setBackground(SystemColor.info);
        motorOutputStatus.setMaximumSize(new Dimension(90, 17));
        motorOutputStatus.setMinimumSize(new Dimension(90, 17));
        motorOutputStatus.setOpaque(true);
        motorOutputStatus.setPreferredSize(new Dimension(90, 17));
        ledMotorOutput.setMaximumSize(new Dimension(5, 5));
        ledMotorOutput.setMinimumSize(new Dimension(5, 5));
        ledMotorOutput.setPreferredSize(new Dimension(5, 5));
        ledMotorOutput.setIcon(new ImageIcon("ledgreen.gif"));
        ledMotorOutput.setIconTextGap(0);
        monitorPanel.setMaximumSize(new Dimension(310, 200));
        monitorPanel.setMinimumSize(new Dimension(310, 200));
        monitorPanel.setPreferredSize(new Dimension(310, 200));
        monitorPanel.setBorder(titledBorder9);
        monitorPanel.setLayout(gridBagLayout3);
        status3Value.setMaximumSize(new Dimension(74, 20));
        status3Value.setMinimumSize(new Dimension(74, 20));
        status3Value.setPreferredSize(new Dimension(74, 20));
        status3Value.setText("");
        status3Value.setHorizontalAlignment(SwingConstants.TRAILING);
        status3Value.setOpaque(true);
        status3Value.setForeground(Color.green);
        status3Value.setBackground(Color.black);
        status1Value.setMaximumSize(new Dimension(74, 20));
        status1Value.setMinimumSize(new Dimension(74, 20));
        status1Value.setPreferredSize(new Dimension(74, 20));
        status1Value.setHorizontalAlignment(SwingConstants.TRAILING);
        status1Value.setBackground(Color.black);
        status1Value.setForeground(Color.green);
        status1Value.setOpaque(true);
        // Initial unit texts. The combo handlers replace them with the unitStringsArray entry for
        // the selected parameter.
        status2Units.setText("counts");
        status1Units.setText("counts");
        status2Value.setMaximumSize(new Dimension(74, 20));
        status2Value.setMinimumSize(new Dimension(74, 20));
        status2Value.setPreferredSize(new Dimension(74, 20));
        status2Value.setText("");
        status2Value.setHorizontalAlignment(SwingConstants.TRAILING);
        status2Value.setOpaque(true);
        status2Value.setForeground(Color.green);
        status2Value.setBackground(Color.black);
        status3Units.setMaximumSize(new Dimension(39, 20));
        status3Units.setMinimumSize(new Dimension(39, 20));
        status3Units.setPreferredSize(new Dimension(43, 20));
        status3Units.setToolTipText("");
        status3Units.setText("\u03BCSteps");
        status1ComboBox.setMaximumSize(new Dimension(400, 24));
        status1ComboBox.setMinimumSize(new Dimension(160, 24));
        status1ComboBox.setPreferredSize(new Dimension(160, 24));
        // Each combo box has its own handler, and each returns at once while m_inhibitGuiEvents is
        // set.
        status1ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                status1ComboBox_actionPerformed();
            }
        });
        status2ComboBox.setMinimumSize(new Dimension(160, 24));
        status2ComboBox.setPreferredSize(new Dimension(160, 24));
        status2ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                status2ComboBox_actionPerformed();
            }
        });
        status3ComboBox.setMinimumSize(new Dimension(160, 24));
        status3ComboBox.setPreferredSize(new Dimension(160, 24));
        status3ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                status3ComboBox_actionPerformed();
            }
        });
        motionPanel.setBorder(null);
        motionPanel.setDebugGraphicsOptions(0);
        motionPanel.setMinimumSize(new Dimension(287, 175));
        motionPanel.setPreferredSize(new Dimension(287, 175));
        motionPanel.setLayout(gridBagLayout8);
        rampLabel.setText("Current Ramp:");
        rampLabel.setDisplayedMnemonic('A');
        rampLabel.setLabelFor(rampTextField);
        // Matches the initial m_currentRamp of "0", so an unedited ramp field is not revalidated
        // by checkAllJogParamsValid().
        rampTextField.setText("0");
        rampTextField.setHorizontalAlignment(JTextField.TRAILING);
        rampTextField.setPreferredSize(new Dimension(75, 21));
        rampTextField.setMinimumSize(new Dimension(75, 21));
        // Enter in the ramp field moves focus to the NEG jog button, the last stop of the jog
        // field chain.
        rampTextField.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jogNegButton.requestFocus();
            }
        });
        rampUnitsLabel.setText("mA/s");
        jogPosButton.setMaximumSize(new Dimension(106, 25));
        jogPosButton.setMinimumSize(new Dimension(106, 25));
        jogPosButton.setPreferredSize(new Dimension(106, 25));
        jogNegButton.setMaximumSize(new Dimension(106, 25));
        jogNegButton.setMinimumSize(new Dimension(106, 25));
        jogNegButton.setPreferredSize(new Dimension(106, 25));
        jogPosButton.setMargin(new Insets(1, 12, 1, 12));
        jogNegButton.setMargin(new Insets(1, 14, 1, 14));
        homeLabel.setText("Home:");
        homeStatus.setText("");
        homeStatus.setPreferredSize(new Dimension(90, 17));
        homeStatus.setOpaque(true);
        homeStatus.setMinimumSize(new Dimension(90, 17));
        homeStatus.setMaximumSize(new Dimension(90, 17));
        homeStatus.setBackground(SystemColor.info);
        ledHome.setText("");
        ledHome.setPreferredSize(new Dimension(5, 17));
        ledHome.setMinimumSize(new Dimension(5, 17));
        ledHome.setMaximumSize(new Dimension(5, 17));
        // The group makes the three radio buttons mutually exclusive, so the desired-state code
        // selects one and the others clear. setSelected on them fires no ActionEvent, so
        // programmatic updates do not re-send states through the handlers.
        controlButonGroup.add( enableAmpRadioButton );
        controlButonGroup.add( disableAmpRadioButton );
        controlButonGroup.add( jogModeRadioButton );

        // Keyboard jog in the positive direction. Alt+P, Space or Enter calls jog(true) once, and
        // releasing P, Alt, Space or Enter calls jogStop() while a jog runs.
        jogPosButton.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if(m_jogInProgress)
                {
                    return;
                }
                if (
                    (e.getKeyCode() == KeyEvent.VK_P && e.isAltDown()) ||
                    (e.getKeyCode() == KeyEvent.VK_SPACE) ||
                    (e.getKeyCode() == KeyEvent.VK_ENTER) ) 
                {
                    jog(true);
                }
            }

            public void keyReleased(KeyEvent e)
            {
                if(
                    ((e.getKeyCode() == KeyEvent.VK_P) ||
                     (e.getKeyCode() == KeyEvent.VK_ALT) ||
                     (e.getKeyCode() == KeyEvent.VK_SPACE) ||
                     (e.getKeyCode() == KeyEvent.VK_ENTER)) &&
                     m_jogInProgress )
                {
                    jogStop();
                }
            }
        });
        
        // Mouse jog: holding POS jogs, and releasing sends the zero stop. A release on an enabled
        // button always calls jogStop(), even if the press was ignored.
        jogPosButton.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                if ((!jogPosButton.isEnabled())|| (m_inhibitGuiEvents))
                {
                    return;
                }

                jog(true);
            }

            public void mouseReleased(MouseEvent e)
            {
                if(!jogPosButton.isEnabled())
                {
                    return;
                }
                
                jogStop();
            }
        });
        
        // Same as POS, but jog(false) sends the rate negated.
        jogNegButton.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                if ((!jogNegButton.isEnabled())|| (m_inhibitGuiEvents))
                {
                    return;
                }

                jog(false);
            }

            public void mouseReleased(MouseEvent e)
            {
                if(!jogNegButton.isEnabled())
                {
                    return;
                }
                
                jogStop();
            }
        });

        // Keyboard jog for NEG, using Alt+N.
        jogNegButton.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if(m_jogInProgress)
                {
                    return;
                }
                if(
                        (e.getKeyCode() == KeyEvent.VK_N && e.isAltDown()) ||
                        (e.getKeyCode() == KeyEvent.VK_SPACE) ||
                        (e.getKeyCode() == KeyEvent.VK_ENTER) ) 
                {
                    jog(false);
                }
            }

            public void keyReleased(KeyEvent e)
            {
                if( 
                   ((e.getKeyCode() == KeyEvent.VK_N) ||
                     (e.getKeyCode() == KeyEvent.VK_ALT) ||
                     (e.getKeyCode() == KeyEvent.VK_SPACE) ||
                     (e.getKeyCode() == KeyEvent.VK_ENTER)) &&
                     m_jogInProgress )
                {
                    jogStop();
                }
            }
        });

        border8 = BorderFactory.createEtchedBorder(Color.white,new Color( 134, 134,
                134 ) );
        titledBorder6 = new TitledBorder(border8,"Control");
        setTitle( "Control Panel" );
        titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color( 134, 134,
                134 ) ),"Jog");
        getContentPane().setLayout( gridBagLayout5 );
        panelControl.setLayout( gridBagLayout4 );
        panelControl.setBorder( titledBorder6 );
        clearPositionButton.setText( "Set Zero Position" );
        clearPositionButton.setToolTipText("Set the Actual Position Value to 0.");
        clearPositionButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                clearPositionButton_actionPerformed(e);
            }
        } );
        
        resetButton.setText( "Reset" );
        resetButton.setToolTipText("Reset the Amplifier.");
        resetButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                resetButton_actionPerformed(e);
            }
        });
        
        jogUnits.setText( "mm/s" );
        jogLabel.setText( "Current:" );
        jogNegButton.setText( "NEG" );
        jogPosButton.setText( "POS" );
        jogNegButton.setToolTipText("Move Motor in Negative Direction.");
        jogPosButton.setToolTipText("Move Motor in Positive Direction.");
        jogTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        jogNegButton.setMnemonic('N');
        jogPosButton.setMnemonic('P');
        clearPositionButton.setMnemonic('S');
        resetButton.setMnemonic('R');
        panelJog.setBorder( titledBorder3 );
        panelJog.setLayout( gridBagLayout6 );
        enableAmpRadioButton.setText( "Software Enable Amplifier" );
        enableAmpRadioButton.setMnemonic('L');
        // Each of the three radio handlers pauses the status timer while it changes the
        // amplifier's working desired state.
        enableAmpRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                enableAmpRadioButton_actionPerformed(e);
            }
        }
        );
        
        disableAmpRadioButton.setText( "Disable Amplifier" );
        disableAmpRadioButton.setMnemonic('B');
        disableAmpRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                disableAmpRadioButton_actionPerformed(e);
            }
        }
        );
        
        jogModeRadioButton.setText( "Jog Mode" );
        jogModeRadioButton.setMnemonic('J');
        jogModeRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jogModeRadioButton_actionPerformed();
            }
        }
        );
        
        // Control panel grid: Software Enable on row 0, Disable on row 1 and Jog Mode on row 2.
        // Clear Faults and Set Zero Position share row 3, and Reset sits at column 2 spanning rows
        // 1 and 2.
        panelControl.add( enableAmpRadioButton,
                          new GridBagConstraints( 0, 0, 3, 1, 0.0, 0.0,
                                                  GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets( 0, 2, 0, 69 ), 0,
                                                  0 ) );
        panelControl.add( jogModeRadioButton,
                          new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0,
                                                  GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets( 0, 2, 0, 19 ), 0,
                                                  0 ) );
        panelControl.add( disableAmpRadioButton,
                          new GridBagConstraints( 0, 1, 2, 1, 0.0, 0.0,
                                                  GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets( 0, 2, 0, 0 ), 0,
                                                  0 ) );
        panelControl.add( clearPositionButton,
                          new GridBagConstraints( 1, 3, 2, 1, 0.0, 0.0,
                                                  GridBagConstraints.CENTER,
                                                  GridBagConstraints.NONE,
                                                  new Insets( 0, 8, 6, 1 ), 0,
                                                  0 ) );
        panelControl.add( clearFaultsButton,
                          new GridBagConstraints( 0, 3, 1, 1, 0.0, 0.0,
                                                  GridBagConstraints.CENTER,
                                                  GridBagConstraints.NONE,
                                                  new Insets( 0, 2, 6, 0 ), 0,
                                                  0 ) );
        panelControl.add( resetButton,
                          new GridBagConstraints( 2, 1, 1, 2, 0.0, 0.0,
                                                  GridBagConstraints.CENTER,
                                                  GridBagConstraints.NONE,
                                                  new Insets( 8, 30, 10, 19 ), 0,
                                                  0 ) );
        // Content pane grid: the status panel fills column 0 over rows 0 and 1, with the control
        // panel below it. Column 1 holds the monitor panel, then the motion panel and the close
        // button.
        getContentPane().add( monitorPanel,
                              new GridBagConstraints( 1, 0, 1, 1, 1.0, 1.0,
                                                      GridBagConstraints.NORTHWEST,
                                                      GridBagConstraints.NONE,
                                                      new Insets( 2, 5, 0, 0 ),
                                                      0, 0 ) );
        // Jog panel grid: the jog value and its units on row 0, the current ramp on row 1, and the
        // NEG and POS buttons on row 2.
        panelJog.add( rampLabel,
                      new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets( 0, 6, 0, 0 ), 0, 0 ) );
        panelJog.add( jogLabel,
                      new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets( 0, 6, 10, 17 ), 0,
                                              0 ) );
        panelJog.add( jogTextField,
                      new GridBagConstraints( 1, 0, 2, 1, 1.0, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets( 0, 0, 10, 0 ),
                                              17, 0 ) );
        panelJog.add( rampTextField,
                      new GridBagConstraints( 1, 1, 2, 1, 1.0, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets( 0, 0, 0, 0 ),
                                              -3, 0 ) );
        panelJog.add( jogNegButton,
                      new GridBagConstraints( 0, 2, 2, 1, 0.0, 0.0,
                                              GridBagConstraints.CENTER,
                                              GridBagConstraints.NONE,
                                              new Insets( 7, 6, 1, 0 ), 0, 0 ) );
        panelJog.add( jogPosButton,
                      new GridBagConstraints( 2, 2, 2, 1, 0.0, 0.0,
                                              GridBagConstraints.CENTER,
                                              GridBagConstraints.NONE,
                                              new Insets( 7, 8, 1, 5 ),
                                              -3, 0 ) );
        panelJog.add( rampUnitsLabel,
                      new GridBagConstraints( 3, 1, 1, 1, 0.0, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets( 0, 2, 0, 15 ), 0,
                                              0 ) );
        panelJog.add( jogUnits,
                      new GridBagConstraints( 3, 0, 1, 1, 0.0, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets( 0, 0, 10, 15 ), 0, 0 ) );
        getContentPane().add( closeButton,
                              new GridBagConstraints( 1, 2, 1, 1, 0.0, 0.0,
                                                      GridBagConstraints.SOUTHEAST,
                                                      GridBagConstraints.NONE,
                                                      new Insets( 5, 0, 4, 8 ),
                                                      0, 0 ) );
        getContentPane().add( motionPanel,
                              new GridBagConstraints( 1, 1, 1, 2, 1.0, 1.0,
                                                      GridBagConstraints.NORTHWEST,
                                                      GridBagConstraints.NONE,
                                                      new Insets( 0, 5, 3, 0 ),
                                                      0, 0 ) );
        // Status panel grid: columns 1 to 3 hold the LED, label and value for motor output,
        // hardware enable, software enable, POS limit, NEG limit, motor phase, CAN, CVM and home,
        // on rows 0 to 8. Column 0 holds the fault LED, the warning LED and the Error Log button.
        // The fault and warning text spans row 9.
        statusPanel.add( negativeLimitLabel,
                         new GridBagConstraints( 2, 4, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets( 0, 0, 0, 67 ), 0,
                                                 0 ) );
        statusPanel.add( ledMotorOutput,
                         new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets( 0, 10, 0, 0 ), 2,
                                                 12 ) );
        statusPanel.add( ledHardwareEnable,
                         new GridBagConstraints( 1, 1, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets( 0, 10, 0, 0 ), 2,
                                                 12 ) );
        statusPanel.add( hardwareEnableLabel,
                         new GridBagConstraints( 2, 1, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets( 0, 0, 0, 29 ), 0,
                                                 0 ) );
        statusPanel.add( hardwareEnableStatus,
                         new GridBagConstraints( 3, 1, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets( 0, 0, 0, 4 ), 0,
                                                 0 ) );
        statusPanel.add( ledSoftwareEnable,
                         new GridBagConstraints( 1, 2, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets( 0, 10, 0, 0 ), 2,
                                                 12 ) );
        statusPanel.add( softwareEnableLabel,
                         new GridBagConstraints( 2, 2, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets( 0, 0, 0, 33 ), 0,
                                                 0 ) );
        statusPanel.add( softwareEnableStatus,
                         new GridBagConstraints( 3, 2, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets( 0, 0, 0, 4 ), 0,
                                                 0 ) );
        statusPanel.add( ledPositiveLimit,
                         new GridBagConstraints( 1, 3, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets( 0, 10, 0, 0 ), 2,
                                                 12 ) );
        statusPanel.add( positiveLimitLabel,
                         new GridBagConstraints( 2, 3, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets( 0, 0, 0, 67 ), 0,
                                                 0 ) );
        statusPanel.add( positiveLimitStatus,
                         new GridBagConstraints( 3, 3, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets( 0, 0, 0, 4 ), 0,
                                                 0 ) );
        statusPanel.add( ledNegativeLimit,
                         new GridBagConstraints( 1, 4, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets( 0, 10, 0, 0 ), 2,
                                                 0 ) );
        statusPanel.add( negativeLimitStatus,
                         new GridBagConstraints( 3, 4, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets( 0, 0, 0, 4 ), 0,
                                                 0 ) );
        statusPanel.add( warningLEDLabel,
                         new GridBagConstraints( 0, 3, 1, 2, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets( 0, 20, 0, 22 ), 0,
                                                 0 ) );
        statusPanel.add( faultLEDLabel,
                         new GridBagConstraints( 0, 0, 1, 2, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets( 0, 20, 0, 22 ), 0,
                                                 0 ) );
        statusPanel.add( ledMotorPhase,
                         new GridBagConstraints( 1, 5, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets( 0, 10, 0, 0 ), 2,
                                                 0 ) );
        statusPanel.add( motorPhaseLabel,
                         new GridBagConstraints( 2, 5, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets( 0, 0, 0, 53 ), 0,
                                                 0 ) );
        statusPanel.add( motorPhaseStatus,
                         new GridBagConstraints( 3, 5, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets( 0, 0, 0, 4 ), 0,
                                                 0 ) );
        statusPanel.add( errorLogButton,
                         new GridBagConstraints( 0, 5, 1, 2, 0.0, 0.0,
                                                 GridBagConstraints.CENTER,
                                                 GridBagConstraints.NONE,
                                                 new Insets( 9, 1, 0, 0 ), 0,
                                                 0 ) );
        statusPanel.add( ledCANnetwork,
                         new GridBagConstraints( 1, 6, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets( 0, 10, 0, 0 ), 2,
                                                 0 ) );
        statusPanel.add( CANnetworkLabel,
                         new GridBagConstraints( 2, 6, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets( 0, 0, 0, 49 ), 0,
                                                 0 ) );
        statusPanel.add( CANnetworkStatus,
                         new GridBagConstraints( 3, 6, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets( 0, 0, 0, 4 ), 0,
                                                 0 ) );
        statusPanel.add( cvmLabel,
                         new GridBagConstraints( 2, 7, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets( 0, 0, 0, 0 ), 0,
                                                 0 ) );
        statusPanel.add( cvmStatus,
                         new GridBagConstraints( 3, 7, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets( 0, 0, 0, 4 ), 0,
                                                 0 ) );
        statusPanel.add( ledCvm,
                         new GridBagConstraints( 1, 7, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets( 0, 10, 0, 0 ), 2,
                                                 0 ) );
        statusPanel.add( homeLabel,
                         new GridBagConstraints( 2, 7, 1, 2, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets( 13, 0, 0, 86 ), 0,
                                                 0 ) );
        statusPanel.add( homeStatus,
                         new GridBagConstraints( 3, 8, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets( 0, 0, 0, 4 ), 0,
                                                 0 ) );
        getContentPane().add( panelControl,
                              new GridBagConstraints( 0, 2, 1, 1, 1.0, 1.0,
                                                      GridBagConstraints.NORTHWEST,
                                                      GridBagConstraints.NONE,
                                                      new Insets( 0, 10, 3, 13 ),
                                                      0, 0 ) );
        // Monitor panel grid: one row per slot, each with combo box, value and units.
        monitorPanel.add( status1ComboBox,
                          new GridBagConstraints( 0, 0, 1, 1, 1.0, 0.0,
                                                  GridBagConstraints.CENTER,
                                                  GridBagConstraints.NONE,
                                                  new Insets( 12, 4, 0, 4 ), 0,
                                                  0 ) );
        monitorPanel.add( status1Value,
                          new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0,
                                                  GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets( 12, 0, 0, 0 ), 0,
                                                  0 ) );
        monitorPanel.add( status1Units,
                          new GridBagConstraints( 2, 0, 1, 1, 0.0, 0.0,
                                                  GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets( 12, 4, 0, 2 ), 0,
                                                  3 ) );
        monitorPanel.add( status3ComboBox,
                          new GridBagConstraints( 0, 2, 1, 1, 1.0, 0.0,
                                                  GridBagConstraints.CENTER,
                                                  GridBagConstraints.NONE,
                                                  new Insets( 18, 4, 26, 4 ), 0,
                                                  -1 ) );
        monitorPanel.add( status3Value,
                          new GridBagConstraints( 1, 2, 1, 1, 0.0, 0.0,
                                                  GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets( 19, 0, 26, 0 ), 0,
                                                  0 ) );
        monitorPanel.add( status3Units,
                          new GridBagConstraints( 2, 2, 1, 1, 0.0, 0.0,
                                                  GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets( 19, 4, 26, 2 ), 0,
                                                  0 ) );
        monitorPanel.add( status2ComboBox,
                          new GridBagConstraints( 0, 1, 1, 1, 1.0, 0.0,
                                                  GridBagConstraints.CENTER,
                                                  GridBagConstraints.NONE,
                                                  new Insets( 15, 4, 0, 4 ), 0,
                                                  -1 ) );
        monitorPanel.add( status2Value,
                          new GridBagConstraints( 1, 1, 1, 1, 0.0, 0.0,
                                                  GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets( 16, 0, 0, 0 ), 0,
                                                  0 ) );
        monitorPanel.add( status2Units,
                          new GridBagConstraints( 2, 1, 1, 1, 0.0, 0.0,
                                                  GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets( 16, 4, 0, 2 ), 0,
                                                  3 ) );
        getContentPane().add( statusPanel,
                              new GridBagConstraints( 0, 0, 1, 2, 1.0, 1.0,
                                                      GridBagConstraints.WEST,
                                                      GridBagConstraints.BOTH,
                                                      new Insets( 2, 10, 0, 0 ),
                                                      0, 0 ) );
        // Move panel grid: velocity, acceleration and deceleration rows, each with field and
        // units, and the two move buttons on row 3.
        movePanel.add( accelLabel,
                       new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               new Insets( 5, 8, 0, 16 ), 0, 0 ) );
        movePanel.add( velLabel,
                       new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               new Insets( 0, 8, 0, 42 ), 0, 0 ) );
        movePanel.add( velocityLimitTextField,
                       new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        movePanel.add( maxAccelTextField,
                       new GridBagConstraints( 1, 1, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               new Insets( 5, 0, 0, 0 ), 0, 0 ) );
        movePanel.add( maxAccelUnitsLabel,
                       new GridBagConstraints( 2, 1, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               new Insets( 5, 18, 0, 24 ), 0,
                                               0 ) );
        movePanel.add( maxDecelTextField,
                       new GridBagConstraints( 1, 2, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               new Insets( 8, 0, 0, 0 ), 0, 0 ) );
        movePanel.add( maxDecelUnitsLabel,
                       new GridBagConstraints( 2, 2, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               new Insets( 11, 18, 0, 10 ), 0,
                                               0 ) );
        movePanel.add( decelLabel,
                       new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               new Insets( 11, 8, 0, 13 ), 0, 0 ) );
        movePanel.add( moveNegButton,
                       new GridBagConstraints( 0, 3, 2, 1, 0.0, 0.0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               new Insets( 7, 12, 6, 0 ), 0,
                                               0 ) );
        movePanel.add( velocityLimitUnitsLabel,
                       new GridBagConstraints( 2, 0, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               new Insets( 0, 18, 0, 10 ), 0,
                                               0 ) );
        movePanel.add( movePosButton,
                       new GridBagConstraints( 1, 3, 2, 1, 0.0, 0.0,
                                               GridBagConstraints.CENTER,
                                               GridBagConstraints.NONE,
                                               new Insets( 6, 26, 6, 10 ), 0,
                                               0 ) );
        // panelJog and movePanel share cell 0,0 of the motion panel, and the mode setup methods
        // make only one of them visible. The motor panel sits on row 1.
        motionPanel.add( motorPanel,
                         new GridBagConstraints( 0, 1, 1, 1, 1.0, 1.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets( 0, 0, 0, 0 ), 0,
                                                 0 ) );
        motorPanel.add( invertMotorCheckBox,
                        new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.CENTER,
                                                GridBagConstraints.NONE,
                                                new Insets( 0, 19, 5, 82 ), 0,
                                                0 ) );
        motionPanel.add( panelJog,
                         new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0,
                                                 GridBagConstraints.NORTHWEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets( 0, 0, 2, 0 ), 0,
                                                 0 ) );
        motionPanel.add( movePanel,
                         new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0,
                                                 GridBagConstraints.NORTH,
                                                 GridBagConstraints.NONE,
                                                 new Insets( 0, 0, 5, 9 ), 0,
                                                 0 ) );
        statusPanel.add( motorOutputStatus,
                         new GridBagConstraints( 3, 0, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets( 0, 0, 0, 4 ), 0,
                                                 0 ) );
        statusPanel.add( motorOutputLabel,
                         new GridBagConstraints( 2, 0, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets( 0, 0, 0, 51 ), 0,
                                                 0 ) );
        statusPanel.add( faultWarningTextLabel,
                         new GridBagConstraints( 0, 9, 4, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets( 2, 1, 4, 34 ), 0,
                                                 0 ) );
        statusPanel.add( ledHome,
                         new GridBagConstraints( 1, 8, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets( 0, 10, 0, 0 ), 2,
                                                 0 ) );
    }


    /**
     * Jog inputs are switched only when jog mode is selected. The ramp field is switched only on
     * slope-capable amplifiers.
     */
    public void setAutoTuneMode(boolean autoTuneMode)
    {
        // Remembered so handleCvmCmdComplete() does not re-enable the jog radio button or Set Zero
        // Position while auto-tune runs, and so finishShow() can apply it again.
        m_autoTuneInProgress = autoTuneMode;

        // The jog radio button goes off during auto-tune and back on afterwards, unless operating
        // mode 5 keeps it off.
        setJogButtonEnabled(!autoTuneMode);

        // Reset and Set Zero Position follow the same flag, so neither can be used while auto-tune
        // runs.
        resetButton.setEnabled(!autoTuneMode);
        clearPositionButton.setEnabled(!autoTuneMode);
        
        // Jog inputs are live only in jog mode. In other states setJogStuffEnabled(false) keeps
        // them off, so they are left alone here.
        if(jogModeRadioButton.isSelected())
        {
            jogNegButton.setEnabled(!autoTuneMode);
            jogPosButton.setEnabled(!autoTuneMode);
            jogTextField.setEnabled(!autoTuneMode);

            // The ramp field is left alone on amplifiers without current-slope capability, where
            // setJogStuffEnabled() keeps it disabled.
            if(MainApplication.progMgr.ampInUse.features.isAmpCurrentSlopeCapable())
            {
                rampTextField.setEnabled(!autoTuneMode);
            }
        }
    }


    /**
     * Gates only the Jog Mode radio button. The jog and move inputs themselves are switched by
     * setJogStuffEnabled().
     */
    private void setJogButtonEnabled(boolean enabled)
    {
        // jog mode is never offered in operating mode 5
        if(m_opMode == 5)
        {
            jogModeRadioButton.setEnabled(false);
            return;
        }
        
        jogModeRadioButton.setEnabled(enabled);
    }


    /**
     * Called by move() before anything is sent. The first failing field ends the check, so later
     * fields are not validated on that press, and a false return means move() sends nothing.
     */
    private boolean checkAllMoveParamsValid()
    {
        // Velocity is revalidated only when its text differs from the stored value, but
        // acceleration and deceleration are revalidated on every move. Each failure puts focus
        // back on the offending field.
        if ((m_trajectoryVelocity.compareTo(velocityLimitTextField.getText()) != 0))
        {
            if(velocityLimitTextField_valueChanged() == false)
            {
                velocityLimitTextField.requestFocus();
                return false;
            }
        }
        
        if( maxAccelTextField_valueChanged() == false)
        {
            maxAccelTextField.requestFocus();
            return false;
        }
        
        if( maxDecelTextField_valueChanged() == false)
        {
            maxDecelTextField.requestFocus();
            return false;
        }

        return true;
    }


    /**
     * Called by jog() before the jog flag is set. The jog value is revalidated only when its text
     * differs from m_jogRate, and a false return means no jog value is sent.
     */
    private boolean checkAllJogParamsValid()
    {
        if ((jogTextField.getText().compareTo(m_jogRate) != 0))
        {
            if(jogTextField_valueChanged() == false)
            {
                jogTextField.requestFocus();
                return false;
            }
        }


        // The ramp check and the jog-rate warning window apply only while the working desired
        // state is 1.
        if(MainApplication.progMgr.ampInUse.getWorkingDesiredState() == 1)
        {
            if ((rampTextField.getText().compareTo(m_currentRamp) != 0))
            {
                if(!rampTextField_valueChanged())
                {
                    rampTextField.requestFocus();
                    return false;
                }
            }
            
            // This warning check runs after jogTextField_valueChanged() has already accepted the
            // text into m_jogRate. A warning blocks this jog but keeps that value.
            String result = MainApplication.progMgr.ampInUse.isInWarningWindow(m_jogRateParamId,
                    jogTextField.getText(), m_jogRateUnits);
            
            if (result != null)
            {
                CmeMsgBox.displayWarningDialog(this, result,
                                                          "Parameter Value Warning");
                jogTextField.setText(m_jogRate);
                jogTextField.requestFocus();
                return false;
            }
        }
        
        return true;
    }


    /**
     * Applies parameter updates to the screen by id. 36 is the operating mode, 78 the motor
     * wiring, and 4096 a desired-state update whose value comes from ampInUse rather than
     * newValue. Any other id is ignored.
     */
    protected void updateGUI(short paramId, String newValue)
    {
        switch (paramId)
        {
            case 36:
            {
                // Short.parseShort throws NumberFormatException if the text is not a whole number
                // in short range.
                m_opMode = Short.parseShort(newValue);
                // operatingModeChanged() reads m_opMode, so the mode must be stored first.
                operatingModeChanged();
                break;
            }
            
            case 78:
            {
                // Any value other than 1 leaves the box unchecked.
                m_motorWiring = Short.parseShort(newValue);

                // setSelected does not fire an ActionEvent, so loading the wiring value here does
                // not send it back to the amplifier.
                if (m_motorWiring == 1)
                {
                    invertMotorCheckBox.setSelected(true);
                }
                else
                {
                    invertMotorCheckBox.setSelected(false);
                }

                break;
            }

            case 4096:
            {
                updateLocalDesiredState();
                break;
            }
            
            default:
                break;
        }        
    }


    /**
     * Syncs the radio buttons and jog inputs to the working desired state once, when it is loaded.
     * Unlike checkDesiredState(), it ignores the 0x1000 event bit. In states 1 and 11 it can also
     * send the jog reset and call setJogMode().
     */
    private void updateLocalDesiredState()
    {
        short desiredState = MainApplication.progMgr.ampInUse.getWorkingDesiredState();

        // Parameter 36 is the operating mode. Here it is tested only for being a CAN state, to
        // choose the enable button's label.
        short flashDesiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short) 36, (short) 0));

        // Recording the state here lets checkDesiredState() treat it as already handled on the
        // next tick.
        m_previousDesiredState = desiredState;
        
        switch(desiredState)
        {
            case 0:
            {
                // Desired state 0 selects Disable and turns all jog and move inputs off. The
                // enable button's label only reflects whether the operating mode is a CAN one.
                disableAmpRadioButton.setSelected( true );

                if (AmplifierConstants.isDesiredStateCAN(flashDesiredState))
                {
                    enableAmpRadioButton.setText("Under CAN Control");
                }
                else
                {
                    enableAmpRadioButton.setText("Software Enable Amplifier");
                }

                setJogStuffEnabled(false);

                break;
            }
            
            case 1:
            case 11:
            {
                // With the CVM running, the panel just shows Enable. Otherwise, for example when
                // the panel opens in state 11, the jog parameter is zeroed, setJogMode() applies
                // jog mode again and the jog inputs come on.
                if (m_CVMRunnig == true)
                {
                    enableAmpRadioButton.setSelected(true);
                }
                else
                {
                    // The jog parameter is zeroed before entering jog mode, so jogging starts from
                    // a zero command.
                    sendParameter( m_jogRateParamId,
                                   "0",
                                   m_jogRateUnits);
                    setJogMode();
                    enableJogControls();
                    jogModeRadioButton.setSelected(true);
                }

                break;
            }
            case 21:
            case 31:
            {
                short moveType = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                    (short) 200, (short) 0));
                
                // A low three bits of 2 in parameter 200 is the move type that move() and
                // setJogMode() write. A trajectory desired state with that type is therefore shown
                // as jog mode, and any other type is shown as a plain enable.
                if((moveType & 0x07) == 2)
                {
                    jogModeRadioButton.setSelected(true);
                    enableJogControls();

                    if(AmplifierConstants.isDesiredStateCAN(flashDesiredState))
                    {
                        enableAmpRadioButton.setText("Under CAN Control");
                    }
                }
                else
                {
                    enableAmpRadioButton.setSelected(true);
                    enableAmpRadioButton.setText("Software Enable Amplifier");

                    setJogStuffEnabled(false);
                }
                
                break;
            }
            // CAN-controlled states show the CAN label and keep all jog and move inputs disabled.
            case 30:
            case 40:
            {
                enableAmpRadioButton.setText("Under CAN Control");
                enableAmpRadioButton.setSelected(true);

                setJogStuffEnabled(false);

                break;
            }
            
            // Any other state is shown as enabled, with jog and move inputs off.
            default:
            {
                enableAmpRadioButton.setSelected(true);
                setJogStuffEnabled(false);
                break;
            }
        }

    }
    

    /**
     * While the CVM is running, the jog controls stay disabled. handleCvmCmdComplete() enables
     * them once it reports not running and jog mode is selected.
     */
    private void enableJogControls()
    {
        if(m_CVMRunnig == true)
        {
            return;
        }
        
        setJogStuffEnabled(true);
    }


    /**
     * Switches the jog and move inputs together, whichever panel is visible. The hidden panel's
     * components change as well, so they are already in the right state when a mode change shows
     * that panel.
     */
    private void setJogStuffEnabled(boolean enabled)
    {
        jogUnits.setEnabled(enabled);
        jogLabel.setEnabled(enabled);
        jogTextField.setEnabled(enabled);
        jogNegButton.setEnabled(enabled);
        jogPosButton.setEnabled(enabled);
        
        accelLabel.setEnabled(enabled);
        velLabel.setEnabled(enabled);
        velocityLimitTextField.setEnabled(enabled);
        maxAccelTextField.setEnabled(enabled);
        velocityLimitUnitsLabel.setEnabled(enabled);
        maxAccelUnitsLabel.setEnabled(enabled);
        maxDecelTextField.setEnabled(enabled);
        maxDecelUnitsLabel.setEnabled(enabled);
        decelLabel.setEnabled(enabled);
        moveNegButton.setEnabled(enabled);
        movePosButton.setEnabled(enabled);

        boolean slopeCapable = MainApplication.progMgr.ampInUse.features.isAmpCurrentSlopeCapable();
        
        // The ramp inputs can only be enabled on amplifiers that report current-slope capability,
        // whatever is requested.
        if(slopeCapable)
        {
            rampLabel.setEnabled(enabled);
            rampUnitsLabel.setEnabled(enabled);
            rampTextField.setEnabled(enabled);
        }
        else
        {
            rampLabel.setEnabled(false);
            rampUnitsLabel.setEnabled(false);
            rampTextField.setEnabled(false);
        }
    }


    private void operatingModeChanged()
    {
        // m_inhibitGuiEvents is a plain flag, not a counter. This method and setupArrayData() both
        // clear it on exit, so a caller that set it beforehand, such as readAllParameters(), is no
        // longer inhibited once either returns.
        m_inhibitGuiEvents = true;
        
        // Mode ranges: 1 to 5 are current modes, 11 to 14 velocity modes, and 21 to 24, 31, 33 and
        // 34 position modes; 30 and 40 are position modes under CAN. Anything else, 0 included, is
        // set up as current mode.
        switch( m_opMode )
        {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            {
                setUpCurrentMode();
                break;
            }
            case 11:
            case 12:
            case 13:
            case 14:
            {
                setUpVelocityMode();
                break;
            }
            
            case 21:
            case 22:
            case 23:
            case 24:
            case 31:
            case 33:
            case 34:
            {
                setUpPositionMode();
                break;
            }
            
            case 30:
            {
                setUpPositionMode();
                // This must follow setUpPositionMode(), which always resets the enable button text
                // to "Software Enable Amplifier".
                enableAmpRadioButton.setText("Under CAN Control");
                break;
            }
            case 40:
            {
                setUpPositionMode();
                enableAmpRadioButton.setText("Under CAN Control");
                break;
            }
            default:
            {
                setUpCurrentMode();
                break;
            }
        }

        // Runs after the mode is stored, because the CAN indicator depends on whether m_opMode is
        // a CAN state.
        checkCANstuff();
        
        m_inhibitGuiEvents = false;
    }


    /**
     * Shows the move panel and fills its three fields with defaults derived from the amplifier's
     * trajectory limits, each formatted with decimals chosen from the units code. The stored texts
     * become the revert values for the move validators.
     */
    private void setUpPositionMode()
    {
        // Without trajectory support, position modes fall back to the velocity jog panel.
        if(MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable() == false)
        {
            setUpVelocityMode();
            return;
        }
        
        panelJog.setVisible(false);
        motorPanel.setVisible(false);
        movePanel.setVisible(true);
        
        enableAmpRadioButton.setText("Software Enable Amplifier");
        
        // The jog units switch to trajectory speed units, but m_jogRateParamId keeps the value set
        // by the previous current or velocity setup.
        m_jogRateUnits = m_trajectorySpeedUnits;

        // Default move values are 5% of parameter 203 for velocity and 20% of 204 and 205 for
        // acceleration and deceleration. For example, a 2000 limit gives 100 and 400. Units code
        // 79 selects the rev-based decimal places; any other code uses the mm-based ones.
        double move = DEFAULT_JOG_SPEED_CONVERSION *
            MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 203,
                m_trajectorySpeedUnits));

        if(m_jogRateUnits == 79)
        {
            m_trajectoryVelocityDecimalPlaces =
                Unit.decimalPlacesForTrajectoryRpm;
        }
        else
        {
            m_trajectoryVelocityDecimalPlaces =
                Unit.decimalPlacesForTrajectoryMMperSec;
        }

        // The formatted default is stored as well as shown, so an unedited field matches
        // m_trajectoryVelocity and checkAllMoveParamsValid() does not revalidate it.
        m_trajectoryVelocity = MyDouble.toString( move,
                                                  m_trajectoryVelocityDecimalPlaces );
        velocityLimitTextField.setText(m_trajectoryVelocity);

        // Parameter 204 is read in m_trajectoryAccelDecelUnits, the units the move validators and
        // move() also use for it.
        move = DEFAULT_JOG_ACCEL_CONVERSION *
                MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 204,
                m_trajectoryAccelDecelUnits));

        if(m_jogRateUnits == 79)
        {
            m_trajectoryAccelDecelDecimalPlaces =
                Unit.deciamlPlacesForTracectoryRevPerSecPerSec;
        }
        else
        {
            m_trajectoryAccelDecelDecimalPlaces =
                Unit.deciamlPlacesForTracectoryMMPerSecPerSec;
        }

        m_trajectoryMaxAccel = MyDouble.toString(move,
                                                 m_trajectoryAccelDecelDecimalPlaces);
        maxAccelTextField.setText(m_trajectoryMaxAccel);

        // Deceleration uses the same 20% factor, applied to parameter 205.
        move = DEFAULT_JOG_ACCEL_CONVERSION *
                MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 205,
                m_trajectoryAccelDecelUnits));

        if(m_jogRateUnits == 79)
        {
            m_trajectoryAccelDecelDecimalPlaces =
                Unit.deciamlPlacesForTracectoryRevPerSecPerSec;
        }
        else
        {
            m_trajectoryAccelDecelDecimalPlaces =
                Unit.deciamlPlacesForTracectoryMMPerSecPerSec;
        }
        
        m_trajectoryMaxDecel = MyDouble.toString(move,
                                                 m_trajectoryAccelDecelDecimalPlaces);
        maxDecelTextField.setText(m_trajectoryMaxDecel);
    }
    
    
    /**
     * Shows the current jog panel with its ramp row, points the jog at parameter 2 in units 37,
     * and computes the default jog current and ramp. The motor panel appears only for brush motors
     * without a digital or analog encoder type.
     */
    private void setUpCurrentMode()
    {
        double jogRate = 0.0;
        
        panelJog.setVisible(true);
        motorPanel.setVisible(
            MainApplication.progMgr.ampInUse.features.isBrushSelected() &&
            !MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected());

        movePanel.setVisible(false);
        
        // Every mode setup resets this label, so a CAN label left by an earlier mode does not
        // stay.
        enableAmpRadioButton.setText("Software Enable Amplifier");
        
        // Current jogs write parameter 2 in units 37, the same units the default below is read in.
        m_jogRateParamId = 2;
        m_jogRateUnits = 37;

        jogLabel.setText( "Current:" );
        jogLabel.setDisplayedMnemonic( 'U' );
        jogUnits.setText( "A" );
        jogNegButton.setText( m_jogNegButtonText );
        jogPosButton.setText( m_jogPosButtonText );

        // The default jog current is 10% of parameter 34 (units 37), rounded to two decimals. For
        // example, 3.33 gives 0.333, which becomes round(33.3) / 100 = 0.33.
        jogRate = Math.round( 100.0 * (DEFAULT_JOG_CURRENT_CONVERSION *  
                 MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                     (short) 34, (short) 37) )));
        
        jogRate = jogRate / 100.0;
        
        m_jogRateDecimalPlaces = Unit.decimalPlacesForCurrent;
        // m_jogRate holds the formatted text, and checkAllJogParamsValid() compares the field with
        // it to decide whether to revalidate.
        m_jogRate = MyDouble.toString( jogRate, m_jogRateDecimalPlaces );
        jogTextField.setText( m_jogRate );

        rampTextField.setVisible(true);
        rampLabel.setVisible(true);
        rampUnitsLabel.setVisible(true);
        
        boolean slopeCapable =
            MainApplication.progMgr.ampInUse.features.isAmpCurrentSlopeCapable();

        // Ramp inputs start disabled whatever the capability. setJogStuffEnabled(true) enables
        // them once jog mode is entered.
        rampTextField.setEnabled(false);
        rampLabel.setEnabled(false);
        rampUnitsLabel.setEnabled(false);

        if(slopeCapable)
        {
            // Default ramp is the jog current times 10000, capped at the maximum of parameter 106
            // (units 83). For example, 0.5 A gives 5000 mA/s, which reaches the jog current in 0.1
            // s.
            int ramp = (int) Math.round(jogRate * RAMP_CONVERSION_VALUE);

            // Integer.parseInt needs the maximum of parameter 106 as a plain integer string; a
            // decimal or empty value throws NumberFormatException.
            int rampMax =
                Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterMaxValue(
                    (short) 106, (short) 83));

            if(ramp > rampMax)
            {
                ramp = rampMax;
            }

            // Example: a 2.0 A jog gives 20000 mA/s, and if the parameter 106 maximum is 15000 the
            // ramp becomes 15000.
            m_currentRamp = Integer.toString(ramp);
            rampTextField.setText(m_currentRamp);
        }
    }
    
    
    /**
     * Velocity jogs have no current ramp, so its inputs are hidden rather than disabled.
     */
    private void setUpVelocityMode()
    {
        rampTextField.setVisible(false);
        rampLabel.setVisible(false);
        rampUnitsLabel.setVisible(false);
        
        panelJog.setVisible(true);
        motorPanel.setVisible(
            MainApplication.progMgr.ampInUse.features.isBrushSelected() &&
            !MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected());
        movePanel.setVisible(false);

        double jogRate = 0.0;
        
        enableAmpRadioButton.setText("Software Enable Amplifier");
        
        // Velocity jogs write parameter 47 in the user's velocity units, so jog() and jogStop()
        // both follow these units.
        m_jogRateParamId = 47;
        m_jogRateUnits = m_speedUnits;

        jogLabel.setText( "Jog Speed:" );
        jogLabel.setDisplayedMnemonic( 'O' );
        jogUnits.setText( m_speedText );

        jogNegButton.setText( "Jog NEG" );
        jogPosButton.setText( "Jog POS" );

        // The default jog speed is 5% of parameter 58 in the user's velocity units. For example,
        // 1000 gives 50. Units code 32 selects rpm decimals, and any other code selects mm/s
        // decimals.
        jogRate = DEFAULT_JOG_SPEED_CONVERSION *  
                   MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                       (short) 58, m_speedUnits) );
        
        if(m_jogRateUnits == 32)
        {
            m_jogRateDecimalPlaces = Unit.decimalPlacesForRpm;
        }
        else
        {
            m_jogRateDecimalPlaces = Unit.decimalPlacesForMMperSec;
        }
        
        m_jogRate = MyDouble.toString( jogRate, m_jogRateDecimalPlaces );
        jogTextField.setText( m_jogRate );
    }


    /**
     * Refreshes the monitor value of every slot that watches paramId. It is called from
     * handleCommandComplete() with the id of each completed command. Parameter 12 is shown as a
     * running average; every other parameter is shown as its cached value in the slot's units.
     */
    private void updateStatusInfo(short paramId)
    {
        // There is no break, so every slot watching paramId is refreshed. The unit code comes from
        // that slot's current combo index.
        for (int i = 0; i < statusSettingsArray.length; i++)
        {
            if (statusSettingsArray[i] == paramId)
            {
                // The average reads parameter 12 in units 37 whatever unit the slot lists. The
                // buffer is shared, so each slot watching parameter 12 adds its own sample per
                // reply.
                if(paramId == 12)
                {
                    // On the first reading the whole buffer is filled with that sample, so the
                    // average starts at the measured value instead of being pulled toward zero by
                    // empty slots.
                    if( AvgArray == null )
                    {
                        AvgArray = new double[ AVERAGED_CURRENT_SAMPLES ];
                        
                        for(int j = 0; j < AVERAGED_CURRENT_SAMPLES; j++)
                        {
                            AvgArray[j] =
                                MyDouble.parseDouble(
                                MainApplication.progMgr.ampInUse.getParameterLocalValue(
                                (short) 12,
                                (short) 37) );
                        }
                    }
                    else
                    {
                        // Example: after a first reading of 1.00 the buffer holds eight 1.00
                        // samples with the index still at 0. A next reading of 2.00 overwrites
                        // slot 0, giving 9.00 / 8 = 1.125, which is rounded to 1.13.
                        AvgArray[avg_Array_Index] =
                            MyDouble.parseDouble(
                            MainApplication.progMgr.ampInUse.getParameterLocalValue(
                            (short) 12,
                            (short) 37) );

                        // Circular index over 0..7. With one slot polling parameter 12 every 125
                        // ms, the eight samples cover about one second.
                        if( avg_Array_Index == AVERAGED_CURRENT_SAMPLES -1 )
                        {
                            avg_Array_Index = 0;
                        }
                        else
                        {
                            avg_Array_Index++;
                        }
                    }

                    double sum = 0.0;
                    for( int k = 0; k < AVERAGED_CURRENT_SAMPLES; k++)
                    {
                        sum = sum + AvgArray[k];
                    }

                    // The average is rounded to two decimals. For example, an average of 1.2345
                    // becomes round(123.45) / 100 = 1.23.
                    sum = Math.round( (sum / (double)AVERAGED_CURRENT_SAMPLES)
                                        * 100);
                    String x = MyDouble.toString( sum / 100,
                                                  Unit.decimalPlacesForCurrent );

                    statusValueArray[i].setText(x);

                    // Parameter 12 shows only the averaged value. The raw display below is
                    // skipped, and the loop goes on because another slot may show the same
                    // parameter.
                    continue;
                }

                // Any other parameter is shown as the local cache returns it, in the unit code of
                // the slot's selected entry.
                statusValueArray[i].setText(
                    MainApplication.progMgr.ampInUse.getParameterLocalValue( paramId,
                        unitValuesArray[statusComboBoxArray[i].getSelectedIndex()]));
            }
        }
    }
   

    /**
     * Skipped while hidden, because finishShow() reloads everything when the frame is next shown.
     * Only bit 0 of changes re-reads the operating mode.
     */
    protected void basicSetupChanged(short changes)
    {
        if(!isVisible())
        {
            return;
        }
        
        if((changes & 1) == 1)
        {
            m_opMode = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 36, (short) 0));

            operatingModeChanged();
        }
    }


    /**
     * Stops both timers and drops queued sends, so nothing more goes out after a communication
     * error until refreshScreen() restarts polling.
     */
    public void commErrorOccurred()
    {
        m_monitorTimer.stop();
        m_eventStatusTimer.stop();
        sendList.clear();
    }


    /**
     * Fires every 125 ms on the Swing event thread and requests one read per slot. The values are
     * shown later, when updateStatusInfo() handles the replies.
     */
    private class MonitorTimerListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            for (int i = 0; i < statusSettingsArray.length; i++)
            {
                // Slots whose parameter id is -1 are not polled. Each read uses the unit code of
                // the slot's current selection, and the reply comes back through
                // handleCommandComplete().
                if (statusSettingsArray[i] != -1)
                {
                    getParamFromAmp(statusSettingsArray[i],
                        unitValuesArray[ statusComboBoxArray[i].getSelectedIndex() ]);
                }
            }
        }
    }

    
    /**
     * One pass of the 300 ms status tick. It reads parameters 36, 160, 164, 172, 200, 201 and 258
     * from the local cache. Apart from the CVM status query, and a jog or move stop when a run's
     * buttons have lost focus, it sends nothing itself.
     */
    private class EventStatusTimerListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            // Each tick also queries CVM status. The reply arrives through handleCvmCmdComplete().
            if( MainApplication.progMgr.ampInUse.features.isAmpCvmCapable() )
            {
                // The same CVM status query that show() sends. The reply updates the CVM row and
                // m_CVMRunnig, which later ticks then read.
                sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                        (byte) 20, (short) 17,
                        CvmCommand.subCmdStrings[ 17 ] ) );
            }
            
            // CAN state is refreshed on every tick, not only when the operating mode changes.
            checkCANstuff();
            
            // Latch and event status are read before checkDesiredState(), the indicator rows and
            // handleMotorPhaseStatus(), which all use these fields from this tick.
            m_faultLatch = Integer.parseInt(
                MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 164, (short) 0));
            
            // Example: parameter 160 at 0x1000 and parameter 172 at 0x10001 give 0x1000 | 0x10000
            // = 0x11000, and bit 0 of 172 is dropped.
            m_eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 160, (short) 0));
            
            // & binds tighter than |, so only bits 0x30000 of parameter 172 are merged into the
            // event status from parameter 160. All fault, warning and indicator tests below read
            // this merged value.
            m_eventStatus = m_eventStatus |
            Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 172, (short) 0)) & 
                0x30000;
            
            checkDesiredState();
            
            // Example: an event status of 0x1200 turns row 0 (software enable) and row 2 (POS
            // limit) red, with texts " Not Enabled" and " Active", and leaves the other three rows
            // green.
            for(int i = 0; i < statusLabels.length; i++)
            {
                // use of normal index here is dependent
                // on ledlabels/values being created in
                // correct order
                
                setStatusIndicatorsActive(
                    (m_eventStatus & statusMasks[i]) == statusMasks[i], i);
            }

            if( m_motorPhaseSupported )
            {
                handleMotorPhaseStatus();
            }
            
            if(MainApplication.progMgr.ampInUse.features.isFirmwareHomingCapable())
            {
                handleHome();
            }

            // Example: a latch of 0 with event bit 0x1 set still counts as a fault, since 0x1 lies
            // inside 0x4007f.
            boolean faultPresent = false;
            
            // A nonzero fault latch or any event bit in 0x4007f counts as a fault. Fault text
            // takes priority, so the warning branch below only writes its text when no fault was
            // found.
            if((m_faultLatch != 0) || ((m_eventStatus & 
                0x4007f) != 0))
            {
                faultLEDLabel.setEnabled(true);
                faultPresent = true;
                // ErrorLogFrame.getFaults() builds the text from both the merged event status and
                // the latch.
                faultWarningTextLabel.setText(ErrorLogFrame.getFaults(
                    m_eventStatus, m_faultLatch));
            }
            else
            {
                faultLEDLabel.setEnabled(false);
            }
            
            // The warning LED follows its own mask independently of the fault LED. With no fault
            // and no warning, the text label is set to a single space rather than an empty string,
            // which keeps its row visible.
            if((m_eventStatus & 0x338b0780) != 0)
            {
                warningLEDLabel.setEnabled(true);
                if(!faultPresent)
                {
                    faultWarningTextLabel.setText(ErrorLogFrame.getWarnings(m_eventStatus));
                }
            }
            else
            {
                warningLEDLabel.setEnabled(false);
                if(!faultPresent)
                {
                    faultWarningTextLabel.setText(" ");
                }
            }

            // A running jog or move is stopped as soon as neither of its two buttons holds focus.
            // Key releases are delivered to the focused component, so a release made after focus
            // has moved would never reach the button listeners. The visible panel decides which
            // stop routine runs.
            if(m_jogInProgress)
            {
                if(movePanel.isVisible())
                {
                    if( movePosButton.hasFocus() == false & 
                        moveNegButton.hasFocus() == false )
                    {
                        moveStop();
                    }
                }
                else
                {
                    if( jogPosButton.hasFocus() == false & 
                        jogNegButton.hasFocus() == false )
                    {
                        jogStop();
                    }
                }
            }
        }
    }


    /**
     * Shows the Home row from bit 0x1000 of cached parameter 201: green and Referenced when set,
     * yellow and Not Referenced when clear. Integer.parseInt throws if that cached text is not an
     * integer.
     */
    private void handleHome()
    {
        int trajStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 201, (short) 0));

        // Same 0x1000 bit of parameter 201 that clearPositionButton_actionPerformed() checks
        // before resetting home.
        if((trajStatus & 0x1000) ==
            0x1000)
        {
            ledHome.setIcon(new ImageIcon("ledgreen.gif"));
            homeStatus.setText("Referenced");
        }
        else // not homed
        {
            ledHome.setIcon(new ImageIcon("ledYellow.gif"));
            homeStatus.setText("Not Referenced");
        }
    }
    

    /**
     * Has three outcomes. Latch bit 0x100 or event bit 0x40 shows Fault in red; otherwise phase
     * mode 5 with event bit 0x20000000 shows Not Initialized in yellow; anything else shows OK in
     * green. Example: latch 0 and event 0x20000000 with phase mode 3 give OK.
     */
    private void handleMotorPhaseStatus()
    {
        // check for runtime fault regardless
        // of wake and wiggle
        if(((m_faultLatch & 0x100) !=
            0x100) &&
            ((m_eventStatus & 0x40) !=
            0x40))
        {
            // Reached only when neither the latch bit 0x100 nor event bit 0x40 is set. With wake
            // and wiggle selected, event bit 0x20000000 means the phase is not yet initialized.
            if(MainApplication.progMgr.ampInUse.features.getPhaseMode() == 5)
            {
                if((m_eventStatus & 0x20000000) ==
                    0x20000000)
                {
                        motorPhaseStatus.setText(" Not Initialized");
                        ledMotorPhase.setIcon(yellowLed);
                }
                else // must be initialized
                {
                    motorPhaseStatus.setText(" OK");
                    ledMotorPhase.setIcon(greenLed);
                }
            }
            else // no wake and wiggle
            {
                motorPhaseStatus.setText(" OK");
                ledMotorPhase.setIcon(greenLed);
            }
        }
        else // phase error
        {
            motorPhaseStatus.setText(" Fault");
            ledMotorPhase.setIcon(redLed);
        }
    }


    /**
     * index selects the row in the parallel indicator arrays. A set mask shows a red LED and the
     * active text, and a clear mask shows a green LED.
     */
    private void setStatusIndicatorsActive(boolean active, int index)
    {
        if (active)
        {
            ledLabels[index].setIcon(redLed);
            statusLabels[index].setText(activeStatusText[index]);
        }
        else
        {
            ledLabels[index].setIcon(greenLed);
            statusLabels[index].setText(notActiveStatusText[index]);
        }
    }


    /**
     * Called every status tick after m_eventStatus is refreshed. It updates the radio buttons to
     * match the amplifier's working desired state.
     */
    private void checkDesiredState()
    {
        short desiredState = MainApplication.progMgr.ampInUse.getWorkingDesiredState();

        // Parameter 36 feeds only the CAN and indexer-CVM tests for the labels below. The switch
        // itself runs on the working desired state.
        short flashDesiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short) 36, (short) 0));

        // While the working state is unchanged, the 0x1000 event bit is set and the state is not a
        // CAN one, Disable is forced on every tick. The Software Enable row is driven by this same
        // bit.
        if (m_previousDesiredState == desiredState &&
            (m_eventStatus & 0x1000) ==
            0x1000 &&
            !AmplifierConstants.isDesiredStateCAN(desiredState))
        {
            disableAmpRadioButton.setSelected(true);
        }
        
        // avoid updating if desired state same as last time 
        if(m_previousDesiredState == desiredState && 
            !AmplifierConstants.isDesiredStateTrajectoryGen(desiredState) && 
            m_CVMRunnig == false)
        {
            tries = 0;
        }
        else
        {
            
            // Example: a new working state of 11 with the CVM stopped selects Jog Mode and enables
            // the jog inputs. With the CVM running and bit 0x1000 clear, it selects Enable
            // instead.
            switch(desiredState)
            {
                case 0:
                {
                    // With bit 0x1000 clear, Enable is chosen only once the state has been
                    // recorded, so on the first tick after a change to state 0 the radio selection
                    // is left untouched.
                    if((m_eventStatus & 0x1000) ==
                        0x1000)
                    {
                        disableAmpRadioButton.setSelected( true );
                    }
                    else if (m_previousDesiredState == desiredState)
                    {
                        enableAmpRadioButton.setSelected(true);
                    }

                    if (AmplifierConstants.isDesiredStateCAN(flashDesiredState))
                    {
                        enableAmpRadioButton.setText("Under CAN Control");
                    }
                    else
                    {
                        enableAmpRadioButton.setText("Software Enable Amplifier");
                    }
                    
                    setJogStuffEnabled(false);

                    break;
                }
                
                case 1:
                case 11:
                {
                    // A running CVM shows Enable only while the 0x1000 bit is clear. Otherwise the
                    // panel switches to jog mode.
                    if (m_CVMRunnig == true &&
                        (m_eventStatus & 0x1000) != 0x1000)
                    {
                        enableAmpRadioButton.setSelected(true);
                    }
                    else
                    {
                        jogModeRadioButton.setSelected(true);
                        enableJogControls();
                    }

                    break;
                }

                case 21:
                case 31:
                {
                    short moveType = Short.parseShort(
                        MainApplication.progMgr.ampInUse.getParameterLocalValue(
                        (short) 200, (short) 0));
                    
                    // Jog mode is shown only for move type 2 with the CVM stopped.
                    if(((moveType & 0x07) == 2) &&
                        m_CVMRunnig == false)
                    {
                        jogModeRadioButton.setSelected(true);
                        enableJogControls();

                        if(AmplifierConstants.isDesiredStateIndexerCVM(flashDesiredState))
                        {
                            if(!jogModeRadioButton.isSelected() && 
                                ((m_eventStatus & 0x1000) !=
                                0x1000))
                            {
                                enableAmpRadioButton.setSelected(true);
                                break;
                            }
                        }
                        
                        if(AmplifierConstants.isDesiredStateCAN(flashDesiredState))
                        {
                            enableAmpRadioButton.setText("Under CAN Control");
                        }
                    }
                    else
                    {
                        // Any other move type, or a running CVM, shows Enable unless bit 0x1000 is
                        // set, and keeps the jog and move inputs off.
                        if((m_eventStatus & 0x1000) !=
                            0x1000)
                        {
                            enableAmpRadioButton.setSelected(true);
                        }

                        setJogStuffEnabled(false);
                        enableAmpRadioButton.setText("Software Enable Amplifier");
                    }

                    break;
                }
                case 30:
                case 40:
                {
                    // CAN states always get the CAN label and keep jog inputs off. Enable is
                    // selected only while bit 0x1000 is clear.
                    enableAmpRadioButton.setText("Under CAN Control");

                    if((m_eventStatus & 0x1000) !=
                        0x1000)
                    {
                        enableAmpRadioButton.setSelected(true);
                    }

                    setJogStuffEnabled(false);
                    
                    break;
                }
                default:
                {
                    // Unlisted states show the standard enable label, and Enable is selected only
                    // while bit 0x1000 is clear.
                    enableAmpRadioButton.setText("Software Enable Amplifier");
                    
                    if((m_eventStatus & 0x1000)
                        != 0x1000)
                    {
                        enableAmpRadioButton.setSelected(true);
                    }

                    setJogStuffEnabled(false);

                    break;
                }
            }
            
            // A new desired state is usually handled on two consecutive ticks. On the first tick
            // tries is 0, so m_previousDesiredState keeps its old value and the switch runs again
            // next tick. On the second tick tries is 1, so the state is recorded and later ticks
            // take the "same as last time" branch, which resets tries to 0. Trajectory states and
            // a running CVM record the state at once, but the "same as last time" test never holds
            // for them, so the switch runs on every tick.
            if(AmplifierConstants.isDesiredStateTrajectoryGen(desiredState) || 
                m_CVMRunnig == true || tries == 1)
            {
                m_previousDesiredState = desiredState;
            }
            
            tries++;
        }
    }


    /**
     * Puts the amplifier into the jog setup for the current operating mode. Current modes zero
     * parameter 2 and write the ramp, and velocity modes zero parameter 47. Trajectory-capable
     * position modes abort any move and switch parameter 200 to move type 2. The chosen state then
     * becomes the working desired state.
     */
    private void setJogMode()
    {
        // Unlisted operating modes, and current modes while the CVM runs, still set working
        // desired state 1 below.
        short desiredState = 1;
        
        switch( m_opMode )
        {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            {
                if (m_CVMRunnig == true)
                {
                    break;
                }
                // The jog current is zeroed, and the last accepted ramp is written to parameter
                // 106 in units 83, before state 1 is applied.
                sendParameter( (short) 2, "0", (short) 0);
                sendParameter( (short) 106,
                               m_currentRamp,
                               (short) 83);
                desiredState = 1;
                
                break;
            }
            case 11:
            case 12:
            case 13:
            case 14:
            {
                // Velocity modes zero the jog speed and use state 11.
                sendParameter( (short) 47,
                               "0",
                               (short) 0);
                desiredState = 11;
                
                break;
            }
            case 21:
            case 22:
            case 23:
            case 24:
            case 30:
            case 31:
            case 33:
            case 34:
            case 40:        
            {
                if(MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable() == false)
                {
                    // Without trajectory support, position modes jog through parameter 47 and
                    // state 11, matching setUpPositionMode() falling back to the velocity panel.
                    sendParameter( (short) 47,
                                   "0",
                                   (short) 0);
                    desiredState = 11;
                    break;
                }
                
                // Any move in progress is aborted before the move type is switched to jog.
                sendCommand(AmplifierCmdUtils.buildSubCommand(
                    MainApplication.progMgr.ampInUse.getNodeId(),
                    (byte) 17,
                    (short) 0, "Abort move"));
                
                desiredState = m_desiredStateTrajectory;

                // Saved so the enable and disable handlers can write the original move type back
                // to parameter 200.
                m_savedTrajectoryConfig = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                    (short) 200, (short) 0);
                
                String moveType = Short.toString( (short) 2 );

                sendParameter((short) 200, moveType,
                    (short) 0);
                // The local copy is updated too, so the next desired-state check already sees move
                // type 2 without a read back.
                MainApplication.progMgr.ampInUse.setParameterLocalValue(
                    (short) 200, moveType, (short) 0);
                
                break;
            }
            default:
                break;
        }
        
        // Applied after the writes above, so the state change follows the zeroed jog value and the
        // new move type.
        MainApplication.progMgr.ampInUse.setWorkingDesiredState(desiredState);    
    }


    /**
     * Restarts polling unconditionally, including the monitor timer even when every slot is
     * disabled. controlMonitorTimer() stops it again on the next combo change.
     */
    protected void refreshScreen()
    {
        super.refreshScreen();
        
        if(!m_monitorTimer.isRunning())
        {        
            m_monitorTimer.start();
        }

        if(!m_eventStatusTimer.isRunning())
        {
            m_eventStatusTimer.start();
        }
    }
    

    /**
     * Overrides the frame's show(). The first call while hidden sets up listeners, observers and
     * timers, then finishes the setup at once or after the CVM status reply.
     */
    public void show()
    {
        // A second show() on a visible frame only brings it forward. Re-running the rest would
        // register the observers and key listeners twice.
        if( isVisible() == true )
        {
            // don't do much, just display
            super.show();
            return;
        }

        // Cleared so a running flag left from an earlier showing does not keep the jog controls
        // disabled. The CVM reply sets it again if the CVM is running.
        m_CVMRunnig = false;
        
        // Key listeners go on the direct children of each panel, as getComponents() returns them.
        // dispose() removes them from the same eight lists.
        addKeyListeners(motionPanel.getComponents());
        addKeyListeners(statusPanel.getComponents());
        addKeyListeners(panelControl.getComponents());
        addKeyListeners(panelJog.getComponents());
        addKeyListeners(monitorPanel.getComponents());
        addKeyListeners(motorPanel.getComponents());
        addKeyListeners(movePanel.getComponents());
        addKeyListeners(getContentPane().getComponents());
        
        // These three observers feed communication errors, screen refreshes and command
        // completions into this frame, and dispose() removes each one.
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        
        // Both timers are created here and nowhere else. refreshScreen(), commErrorOccurred(),
        // resetButton_actionPerformed(), dispose() and the radio-button handlers all dereference
        // them, so they assume show() has already run.
        m_monitorTimer =
            new Timer( MONITOR_TIMER_RATE, new MonitorTimerListener());
        m_eventStatusTimer =
            new Timer( EVENT_STATUS_TIMER_RATE, new EventStatusTimerListener());

        // With CVM enabled, the rest of the setup waits for the reply to this status query.
        // handleCvmCmdComplete() then calls finishShow(), so m_CVMRunnig is already known when the
        // jog controls are set up.
        if(MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
        {
            sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                            (byte) 20, (short) 17,
                            CvmCommand.subCmdStrings[ 17 ] ));

            // The frame becomes visible only when that reply arrives and handleCvmCmdComplete()
            // calls finishShow().
            m_needToFinishShow = true;
        }
        else
        {
            finishShow();
        }
    }


    /**
     * Completes show(). It loads all parameters and the trajectory settings, sets the CAN, CVM,
     * home and phase rows to match the amplifier's features, and applies the auto-tune gating;
     * only then does it make the frame visible.
     */
    private void finishShow()
    {
        m_needToFinishShow = false;
        // Only the status timer starts here. The monitor timer is started by controlMonitorTimer()
        // when a combo box selects something, or by refreshScreen().
        m_eventStatusTimer.start();
        readAllParameters();
        
        m_desiredStateTrajectory =
            MainApplication.progMgr.ampInUse.features.getDesiredStateTrajectoryGen();

        m_savedTrajectoryConfig =
            MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short) 200, (short) 0);

        // The CAN row is blanked here and redrawn by checkCANstuff() on each status tick.
        CANnetworkLabel.setEnabled(false);
        ledCANnetwork.setIcon(null);
        CANnetworkStatus.setText("");
        closeButton.requestFocus();

        // Applies the remembered auto-tune flag to the reset, zero and jog controls. With no
        // auto-tune running, this enables them.
        setAutoTuneMode(m_autoTuneInProgress);

        // Here, stepper-enabled amplifiers also hide the motor panel.
        motorPanel.setVisible(MainApplication.progMgr.ampInUse.features.isBrushSelected() &&
            !MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected() &&
            !MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled());

        // Set Zero Position is offered only on position-capable amplifiers.
        clearPositionButton.setVisible(
                MainApplication.progMgr.ampInUse.features.isAmpPositionCapable());

        // Motor phase status is offered only when the available-faults mask includes 0x100.
        // handleMotorPhaseStatus() tests the same bit in the fault latch.
        if((MainApplication.progMgr.ampInUse.features.getAvailableFaults() &
            0x100) ==
            0x100)
        {
            m_motorPhaseSupported = true;
        }
        else
        {
            m_motorPhaseSupported = false;
        }

        enableMotorPhasingStuff(m_motorPhaseSupported);
        
        // The CVM row is greyed and blanked on amplifiers without CVM, since no status query is
        // sent for them.
        if(!MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
        {
            cvmLabel.setEnabled(false);
            ledCvm.setIcon(null);
            cvmStatus.setText("");
        }
        else
        {
            cvmLabel.setEnabled(true);
        }

        // The Home row likewise stays blank when firmware homing is absent, because handleHome()
        // then never runs.
        if(MainApplication.progMgr.ampInUse.features.isFirmwareHomingCapable() == false)
        {
            homeLabel.setEnabled(false);
            ledHome.setIcon(null);
            homeStatus.setText("");
        }
        else
        {
           homeLabel.setEnabled(true); 
        }
        
        // Shown last, after every row and control has been set.
        super.show();
    }


    /**
     * Loads units and texts, applies the operating mode, motor wiring and desired state in that
     * order, and then rebuilds the monitor lists.
     */
    protected void readAllParameters()
    {
        m_inhibitGuiEvents = true;
        
        // The button texts and unit codes must be loaded before updateGUI((short) 36, ...). That
        // call runs setUpCurrentMode(), setUpVelocityMode() or setUpPositionMode(), which read
        // these fields.
        m_jogNegButtonText = "Neg";
        m_jogPosButtonText = "Pos";
        
        // Units codes and labels come from Unit, and the velocity label is reused for the move
        // panel's velocity units.
        m_speedUnits = Unit.getVelocityUnits();

        m_trajectorySpeedUnits = Unit.getTrajectoryVelocityUnits();

        m_speedText = Unit.getVelocityUnitsString();

        m_trajectoryAccelDecelUnits = Unit.getTrajectoryAccelDecelUnits();

        m_trajectoryAccelDecelUnitsString = Unit.getAccelDecelUnitsString();

        maxAccelUnitsLabel.setText(m_trajectoryAccelDecelUnitsString);
        maxDecelUnitsLabel.setText(m_trajectoryAccelDecelUnitsString);
        velocityLimitUnitsLabel.setText(m_speedText);

        updateGUI((short) 36,
            MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short) 36, (short) 0));

        updateGUI((short) 78,
            MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short) 78, (short) 0));

        // The desired state is handled after the operating mode. updateLocalDesiredState() may
        // call setJogMode(), which switches on m_opMode and sends m_jogRateParamId; both are set
        // by the mode setup above. Here newValue is ignored.
        updateGUI((short) 4096, "");

        // The monitor lists are rebuilt last because their units depend on the working desired
        // state, which updateLocalDesiredState() may just have changed through setJogMode().
        setupArrayData();
        
        m_inhibitGuiEvents = false;
    }

    
    /**
     * Rebuilds the three parallel monitor arrays, fills all three combo boxes with the same items
     * and restores each slot's saved selection. Combo index i maps to paramIdArray[i],
     * unitStringsArray[i] and unitValuesArray[i].
     */
    private void setupArrayData()
    {
        paramIdArray = MainApplication.progMgr.ampInUse.features.getCtrlParameterIds();

        // Each monitored parameter's units follow the working desired state.
        short ds = MainApplication.progMgr.ampInUse.getWorkingDesiredState();
        unitStringsArray = new String[paramIdArray.length];
        unitValuesArray = new short[paramIdArray.length];
        for (int i = 0; i < paramIdArray.length; i++)
        {
            unitStringsArray[i] = Unit.getUnitsString(paramIdArray[i], ds);
            unitValuesArray[i] = Unit.getUnits(paramIdArray[i], ds);
        }

        comboBoxStrings =
            MainApplication.progMgr.ampInUse.features.getCtrlMonitorStrings();
        
        // Filling the lists changes the selection and fires the combo action handlers. The flag
        // makes them return before they read paramIdArray with a stale index.
        m_inhibitGuiEvents = true;
        
        status1ComboBox.removeAllItems();
        status2ComboBox.removeAllItems();
        status3ComboBox.removeAllItems();
        
        for(int i = 0; i < comboBoxStrings.length; i++)
        {
            status1ComboBox.addItem(comboBoxStrings[i]);
            status2ComboBox.addItem(comboBoxStrings[i]);
            status3ComboBox.addItem(comboBoxStrings[i]);
        }

        m_inhibitGuiEvents = false;
        
        // Saved indices for slots 0, 1 and 2, as written by the combo handlers.
        m_status1Index = StickySettings.getControlPanelStatusComboBox(0);
        m_status2Index = StickySettings.getControlPanelStatusComboBox(1);
        m_status3Index = StickySettings.getControlPanelStatusComboBox(2);

        // Stored indices may not fit the current list, and then setSelectedIndex throws. If any
        // one of the three fails, all three fall back to index 0, including those already set.
        // Selection happens after the inhibit flag is cleared, so the combo handlers run and fill
        // statusSettingsArray.
        try
        {
            status1ComboBox.setSelectedIndex(m_status1Index);
            status2ComboBox.setSelectedIndex(m_status2Index);
            status3ComboBox.setSelectedIndex(m_status3Index);
        }
        catch(Exception e)
        {
            // Index 0 is the off entry, so a failed restore leaves every slot off.
            status1ComboBox.setSelectedIndex(0);
            status2ComboBox.setSelectedIndex(0);
            status3ComboBox.setSelectedIndex(0);
        }
    }


    /**
     * Zeroes parameter 23 in units 3, and parameter 50 as well on motor-encoder-capable
     * amplifiers. On homing-capable amplifiers that are referenced, the user must confirm first,
     * because the zero resets the home value.
     */
    void clearPositionButton_actionPerformed( ActionEvent e )
    {
        if(MainApplication.progMgr.ampInUse.features.isFirmwareHomingCapable())
        {
            int trajStatus =
                Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 201,
                (short) 0));

            // Bit 0x1000 of parameter 201 is the bit handleHome() shows as "Referenced". Only then
            // is the user asked to confirm, and cancelling sends nothing.
            if((trajStatus & 0x1000) ==
                0x1000)
            {
                int answer = CmeMsgBox.displayOkCancelDialog(
                        "Set Zero Position will reset the home value. \n" +
                        "If you continue the motor will need to be homed again.",
                        "Resetting Home Value.", JOptionPane.WARNING_MESSAGE);

                if(answer != JOptionPane.OK_OPTION)
                {
                    return;
                }
            }
        }

        // Parameter 50 is zeroed as well only when the amplifier reports motor-encoder capability.
        // Both writes use units 3.
        sendParameter( (short) 23, "0", (short) 3 );

        if(MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderCapable())
        {
            sendParameter((short) 50, "0", (short) 3);
        }
    }

    
    /**
     * Asks whether to save first, stops both timers and resets the amplifier. Nothing in this
     * method restarts the timers; refreshScreen() is what starts them again.
     */
    void resetButton_actionPerformed( ActionEvent e )
    {
        int userResponse =
            CmeMsgBox.displayYesNoCancelDialog(this,
            "Do you want to save your working data before\nresetting the amplifier?",
            "Reset Amplifier");

        // Only CANCEL_OPTION aborts. YES first shows the modal save dialog and then falls through,
        // and every other response, NO included, goes straight to the reset.
        switch( userResponse )
        {
            case JOptionPane.YES_OPTION:
            {
                SaveDataDialog saveData =
                    new SaveDataDialog(this, "Save Amplifier Data", true);

                saveData.pack();
                saveData.setLocation(Utility.getCenterScreenLoc(
                    getSize(), saveData.getSize(), getLocation()));
                saveData.show();

                break;
            }
            case JOptionPane.CANCEL_OPTION:
            {
                return;
            }
        }

        // Polling stops before the reset, so no status or monitor reads are sent during it.
        m_monitorTimer.stop();
        m_eventStatusTimer.stop();

        MainApplication.progMgr.resetAmplifier();
    }


    /**
     * Closes the panel. It saves the combo choices, stops polling, stops any jog or move, and
     * undoes the registrations made in show().
     */
    public void dispose()
    {
        // The combo-box choices saved through StickySettings are written out on close.
        StickySettings.writeSetupToFile();
        // Stopped first, so no further status or monitor tick runs after the frame closes.
        m_monitorTimer.stop();
        m_eventStatusTimer.stop();

        // The jog parameter is zeroed on close only for current (2) or velocity (47) jogs and when
        // no CVM is running. moveStop() returns by itself unless a move is in progress.
        if(((m_jogRateParamId == 2) ||
            (m_jogRateParamId == 47)) &&
            m_CVMRunnig == false)
        {
            jogStop();
        }
        
        moveStop();
        
        // The three observers registered in show() are removed, so no completion, refresh or
        // communication error reaches the closed frame.
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier
                .deleteObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);

        removeKeyListeners(motionPanel.getComponents());
        removeKeyListeners(statusPanel.getComponents());
        removeKeyListeners(panelControl.getComponents());
        removeKeyListeners(panelJog.getComponents());
        removeKeyListeners(monitorPanel.getComponents());
        removeKeyListeners(motorPanel.getComponents());
        removeKeyListeners(movePanel.getComponents());
        removeKeyListeners(getContentPane().getComponents());
        
        super.dispose();
    }


    /**
     * Validates the jog text against m_jogRateParamId in m_jogRateUnits and restores the last
     * accepted rate on rejection. On success it records an undo entry, then stores and shows the
     * value reformatted with m_jogRateDecimalPlaces.
     */
    private boolean jogTextField_valueChanged()
    {
        if(!MainApplication.progMgr.ampInUse.isValid(m_jogRateParamId,
            jogTextField.getText(), m_jogRateUnits, true, true))
        {
            jogTextField.setText(m_jogRate);
            jogTextField.requestFocus();
            return false;
        }

        // parseDouble is reached only after isValid has accepted the text.
        double jogRate = MyDouble.parseDouble(jogTextField.getText());
        String jogRateString = MyDouble.toString( jogRate, m_jogRateDecimalPlaces);

        // The undo entry holds the old rate, so it must be created before m_jogRate is replaced.
        undoCmdList.add( new UndoCommand(uniqueId.getNext(), m_jogRateParamId,
                m_jogRate, m_jogRateUnits));

        m_jogRate = jogRateString;
        jogTextField.setText( m_jogRate );
        
        return true;
    }


    /**
     * Slot 1 handler; the slot 2 and 3 handlers below do the same with their own index, mask and
     * label. It saves the choice, updates activeStatus, starts or stops the monitor timer, and
     * records the slot's parameter id and units label.
     */
    private void status1ComboBox_actionPerformed()
    {
        if(m_inhibitGuiEvents)
        {
            return;
        }
        
        m_status1Index = status1ComboBox.getSelectedIndex();
        
        // Saved per slot, so setupArrayData() restores the choice next time; dispose() writes the
        // settings out.
        StickySettings.setControlPanelStatusComboBox(0, m_status1Index);
        
        // Index 0 turns the slot off, clears its bit and blanks its value. Any other index turns
        // it on.
        if (m_status1Index != DISABLED_INDEX)
        {
            // Index 0 is disabled!
            activeStatus |= STATUS_1_MASK;
        }
        else
        {
            activeStatus &= ~STATUS_1_MASK;
            status1Value.setText(" ");
        }
        
        // The timer may start before the slot's parameter id is stored below. This is harmless
        // because Swing timer events run on this same event thread, after this handler has
        // returned.
        controlMonitorTimer();
        
        // For index 0 the stored id is paramIdArray[0], and the monitor timer skips a slot only
        // when its id is -1. An index at or beyond the length of paramIdArray throws here.
        statusSettingsArray[STATUS_1_INDEX] = paramIdArray[m_status1Index];
        statusUnitLabelsArray[STATUS_1_INDEX].setText(
                                    unitStringsArray[m_status1Index]);
    }


    /**
     * Same as the slot 1 handler, for slot 2 with mask 4.
     */
    private void status2ComboBox_actionPerformed()
    {
        if(m_inhibitGuiEvents)
        {
            return;
        }
        
        m_status2Index = status2ComboBox.getSelectedIndex();
        StickySettings.setControlPanelStatusComboBox(1, m_status2Index);
        
        if (m_status2Index != DISABLED_INDEX)
        {
            // Index 0 is disabled!
            activeStatus |= STATUS_2_MASK;
        }
        else
        {
            activeStatus &= ~STATUS_2_MASK;
            status2Value.setText(" ");
        }
        
        controlMonitorTimer();
        
        statusSettingsArray[STATUS_2_INDEX] = paramIdArray[m_status2Index];
        statusUnitLabelsArray[STATUS_2_INDEX].setText(
                                    unitStringsArray[m_status2Index]);
    }


    /**
     * Same as the slot 1 handler, for slot 3 with mask 8.
     */
    private void status3ComboBox_actionPerformed()
    {
        if(m_inhibitGuiEvents)
        {
            return;
        }
        
        m_status3Index = status3ComboBox.getSelectedIndex();
        StickySettings.setControlPanelStatusComboBox(2, m_status3Index);
        
        if (m_status3Index != DISABLED_INDEX)
        {
            // Index 0 is disabled!
            activeStatus |= STATUS_3_MASK;
        }
        else
        {
            activeStatus &= ~STATUS_3_MASK;
            status3Value.setText(" ");
        }
        
        controlMonitorTimer();
     
        statusSettingsArray[STATUS_3_INDEX] = paramIdArray[m_status3Index];
        statusUnitLabelsArray[STATUS_3_INDEX].setText(
                                    unitStringsArray[m_status3Index]);
    }
    

    /**
     * The monitor timer runs only while at least one slot is active. Each slot owns one bit of
     * activeStatus: 1, 4 or 8.
     */
    private void controlMonitorTimer()
    {
        if (activeStatus == 0)
        {
            m_monitorTimer.stop();
        }
        else if (!m_monitorTimer.isRunning())
        {
            m_monitorTimer.start();
        }
    }
    

    /**
     * Validation happens before m_jogInProgress is set, so a rejected value starts nothing. The
     * mouse release still calls jogStop(), which sends 0.
     */
    private void jog(boolean inPosDirection)
    {
        if(!checkAllJogParamsValid())
        {
            return;
        }
        
        // Set before sending, so key auto-repeat, which delivers further keyPressed events,
        // returns early instead of resending the rate.
        m_jogInProgress = true;

        // A negative jog sends the stored rate negated with the same decimal places. For example,
        // "0.50" is sent as "-0.50".
        if(!inPosDirection)
        {
            sendParameter(m_jogRateParamId,
                          MyDouble.toString(MyDouble.parseDouble(m_jogRate) * -1.0,
                                            m_jogRateDecimalPlaces),
                          m_jogRateUnits);
        }
        else
        {
            sendParameter(m_jogRateParamId, m_jogRate, m_jogRateUnits);
        }
    }


    /**
     * Clears the jog flag and sends 0 to the current jog parameter. It runs on every release of an
     * enabled jog button, so a release without a jog still sends 0.
     */
    private void jogStop()
    {
        m_jogInProgress = false;
            
        sendParameter(m_jogRateParamId, "0", m_jogRateUnits);
    }


    /**
     * Starts a held trajectory move toward target "1" or "-1". It validates the move fields, saves
     * the current trajectory values for moveStop(), and sends move type 2, target, acceleration,
     * deceleration and velocity before the Start move command.
     */
    private void move(String position)
    {
        if(!checkAllMoveParamsValid())
        {
            return;
        }

        // Set before any send can fail. A release after a failed send still reaches moveStop(),
        // which then restores the saved values.
        m_jogInProgress = true;

        // The amplifier's current trajectory values are captured before anything is sent, so
        // moveStop() can put them back once the move ends.
        m_savedTrajectoryVelocity =
            MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 203, m_trajectorySpeedUnits);

        m_savedTrajectoryAccel =
            MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 204, m_trajectoryAccelDecelUnits);

        m_savedTrajectoryDecel =
            MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 205, m_trajectoryAccelDecelUnits);
        
        // The target is saved in units 3, while move() writes the direction in units 0. moveStop()
        // restores it in units 3.
        m_savedTrajectoryPosition =
            MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 202, (short) 3);

        // If the working state is already a trajectory state, it is switched to the state from the
        // amplifier features before the move parameters are sent.
        if(AmplifierConstants.isDesiredStateTrajectoryGen(
            MainApplication.progMgr.ampInUse.getWorkingDesiredState()))
        {
            MainApplication.progMgr.ampInUse.setWorkingDesiredState(m_desiredStateTrajectory);
        }

        // Move type 2 is the value that updateLocalDesiredState() and checkDesiredState() read as
        // jog mode.
        String moveType = Short.toString( (short) 2 );

        sendParameter((short) 200, moveType,
            (short) 0);

        // Each failed send returns before the start command, so no move begins with a partial
        // parameter set. The target written to 202 is the direction string "1" or "-1" in units 0.
        if(!sendParameter((short) 202, position,
            (short) 0))
        {
            return;
        }
        
        // Acceleration and deceleration are sent as the fields show them, already reformatted by
        // their validators.
        if(!sendParameter((short) 204, maxAccelTextField.getText(),
            m_trajectoryAccelDecelUnits))
        {
            return;
        }

        if(!sendParameter((short) 205, maxDecelTextField.getText(),
            m_trajectoryAccelDecelUnits))
        {
            return;
        }

        if(!sendParameter((short) 203, velocityLimitTextField.getText(),
            m_trajectorySpeedUnits))
        {
            return;
        }
        
        // Only reached after move type, target, acceleration, deceleration and velocity have all
        // been sent.
        sendCommand(
            AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                (byte) 17,
                (short) 1, "Start move"));
    }
    
    
    private void moveStop()
    {
        // Safe to call at any time. dispose() and the mouse-release handlers call it without
        // checking whether a move is running.
        if(m_jogInProgress == false)
        {
            return;
        }
        
        //using velocity only for abort
        sendParameter((short) 203, "0", m_trajectorySpeedUnits);
        
        // The zero velocity must be sent before this start command, so the reissued move runs with
        // velocity 0.
        sendCommand(
            AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                (byte) 17,
                (short) 1, "Start move"));

        // Example: a move run at velocity 50 ends with 0 sent to parameter 203 and a restart. The
        // saved acceleration, deceleration, velocity and target are then written back in that
        // order.
        m_jogInProgress = false;

        // send old values back including the invalid ones
        // this serves to update them on screen as well
        sendParameter((short) 204, m_savedTrajectoryAccel, m_trajectoryAccelDecelUnits);

        sendParameter((short) 205, m_savedTrajectoryDecel, m_trajectoryAccelDecelUnits);

        sendParameter((short) 203, m_savedTrajectoryVelocity, m_trajectorySpeedUnits);

        // Restoring the saved values last leaves the amplifier with the settings it had before the
        // move, not the values from the move panel.
        sendParameter((short) 202, m_savedTrajectoryPosition, (short) 3);
    }
    

    /**
     * User-chosen enable. It turns the jog and move inputs off, restores the pre-jog move type on
     * trajectory-capable amplifiers, and makes the operating mode the working desired state.
     * Example: in operating mode 11 this sets state 11, the same state setJogMode() uses for
     * velocity jogs.
     */
    void enableAmpRadioButton_actionPerformed( ActionEvent e )
    {
        if (m_inhibitGuiEvents == true)
        {
            return;
        }
        
        // The status timer is paused during the change, so a tick does not act on a partly updated
        // state. It restarts at the end.
        m_eventStatusTimer.stop();
        // Jog inputs go off because enabling leaves jog mode.
        setJogStuffEnabled(false);

        // Restores the move type that setJogMode() replaced with 2.
        if(MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable())
        {
            sendParameter((short) 200, m_savedTrajectoryConfig,
                (short) 0);
        }
        
        // Enabling uses the operating mode itself as the working desired state.
        MainApplication.progMgr.ampInUse.setWorkingDesiredState(m_opMode);
        m_eventStatusTimer.start();
    }


    /**
     * User-chosen disable. It restores the saved move type, sets working desired state 0 and turns
     * the jog and move inputs off.
     */
    void disableAmpRadioButton_actionPerformed( ActionEvent e )
    {
        if (m_inhibitGuiEvents == true)
        {
            return;
        }
        
        m_eventStatusTimer.stop();

        if(MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable())
        {
            sendParameter((short) 200, m_savedTrajectoryConfig,
                (short) 0);
        }
        
        MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
        // Disabling also clears the local CVM-running flag until the next CVM status reply.
        m_CVMRunnig = false;
        setJogStuffEnabled(false);
        m_eventStatusTimer.start();
    }


    /**
     * Ignored while m_inhibitGuiEvents is set, so programmatic selection does not re-send jog
     * mode.
     */
    void jogModeRadioButton_actionPerformed()
    {
        if (m_inhibitGuiEvents == true)
        {
            return;
        }
        
        m_eventStatusTimer.stop();
        // Scope activity is always stopped, and homing is stopped only on trajectory-capable
        // amplifiers, before jog mode is entered.
        mainFrame.oscopeScreen.stopScopeActivity();
        if(MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable())
        {
            mainFrame.homeScreen.stopHoming();
        }
        // setJogMode() runs before enableJogControls(), so the amplifier state is sent before the
        // inputs come on. With the CVM running, the inputs stay off.
        setJogMode();
        enableJogControls();
        m_eventStatusTimer.start();
    }


    /**
     * Sends 1 for inverted output and 0 otherwise. This only runs on user action, because
     * updateGUI() uses setSelected.
     */
    void invertMotorCheckBox_actionPerformed()
    {
        if (invertMotorCheckBox.isSelected() == true)
        {
            m_motorWiring = 1;
        }
        else
        {
            m_motorWiring = 0;
        }
        
        sendParameter((short) 78, Short.toString(
            m_motorWiring), (short) 0);
    }


    /**
     * Checks the acceleration text in three steps, each reverting the field to
     * m_trajectoryMaxAccel on failure: the text must parse, lie between 0 and the int maximum, and
     * pass the amplifier's check for parameter 204. Example: "-5" parses but fails the range step
     * with "Value is under valid range".
     */
    private boolean maxAccelTextField_valueChanged()
    {
        float disiredAccel;
        
        try
        {
            disiredAccel = MyFloat.parseUserInputFloat(maxAccelTextField.getText());
        }
        catch(java.text.ParseException e)
        {
            CmeMsgBox.displayWarningDialog(this, "Parameter Input Error", "Parameter Error");
            maxAccelTextField.setText(m_trajectoryMaxAccel);
            return false;
        }
        
        // Accepted range is 0 up to the int maximum. As a float, 2147483647.0f is exactly
        // 2147483648, so that is the effective upper bound. The amplifier's own isValid check
        // follows.
        if(disiredAccel < 0.0)
        {
            CmeMsgBox.displayWarningDialog(this, "Value is under valid range", "Parameter Error");
            maxAccelTextField.setText(m_trajectoryMaxAccel);
            return false;
        }
        else if(disiredAccel > 2147483647.0f)
        {
            CmeMsgBox.displayWarningDialog(this, "Value is over valid range.", "Parameter Input Error");
            maxAccelTextField.setText(m_trajectoryMaxAccel);
            return false;
        }

        // isValid receives the raw text, not the parsed float, so the amplifier check sees the
        // input as typed.
        if(MainApplication.progMgr.ampInUse.isValid((short) 204, 
            maxAccelTextField.getText(), m_trajectoryAccelDecelUnits, true, true) == false)
        {
            maxAccelTextField.setText(m_trajectoryMaxAccel);
            return false;
        }

        // The undo entry must capture the previous value before it is overwritten below. Each
        // successful call adds one entry, even when the text is unchanged.
        undoCmdList.add( new UndoCommand(uniqueId.getNext(), 
            (short) 204,
            m_trajectoryMaxAccel, m_trajectoryAccelDecelUnits) );

        // The stored copy keeps the text as typed, while the field shows it reformatted. If the
        // two differ, for example "100" against "100.00", the next comparison against the stored
        // copy sees a change.
        m_trajectoryMaxAccel = maxAccelTextField.getText();
        maxAccelTextField.setText( MyDouble.toString(
            disiredAccel, m_trajectoryAccelDecelDecimalPlaces ));

        return true;
    }


    /**
     * Same three checks as the acceleration validator, for parameter 205 and m_trajectoryMaxDecel.
     */
    private boolean maxDecelTextField_valueChanged()
    {
        float disiredDecel;
        
        try
        {
            disiredDecel = MyFloat.parseUserInputFloat(maxDecelTextField.getText());
        }
        catch(java.text.ParseException e)
        {
            CmeMsgBox.displayWarningDialog(this, "Parameter Input Error", "Parameter Error");
            maxDecelTextField.setText(m_trajectoryMaxDecel);
            return false;
        }
        
        if(disiredDecel < 0.0)
        {
            CmeMsgBox.displayWarningDialog(this, "Value is under valid range", "Parameter Error");
            maxDecelTextField.setText(m_trajectoryMaxDecel);
            return false;
        }
        else if(disiredDecel > 2147483647.0f)
        {
            CmeMsgBox.displayWarningDialog(this, "Value is over valid range.", "Parameter Input Error");
            maxDecelTextField.setText(m_trajectoryMaxDecel);
            return false;
        }

        if(MainApplication.progMgr.ampInUse.isValid((short) 205, 
            maxDecelTextField.getText(), m_trajectoryAccelDecelUnits, true, true) == false)
        {
            maxDecelTextField.setText(m_trajectoryMaxDecel);
            return false;
        }

        undoCmdList.add( new UndoCommand(uniqueId.getNext(), 
            (short) 205,
            m_trajectoryMaxDecel, m_trajectoryAccelDecelUnits) );

        m_trajectoryMaxDecel = maxDecelTextField.getText();
        maxDecelTextField.setText( MyDouble.toString(
            disiredDecel, m_trajectoryAccelDecelDecimalPlaces ));

        return true;
    }


    /**
     * Checks the velocity text: it must parse and must not be negative, and edited text must also
     * pass compareToVloopMaxIsOk(). No upper bound is tested here. On success, the undo entry, the
     * stored text and the reformatted field follow the same pattern as the acceleration validator.
     */
    private boolean velocityLimitTextField_valueChanged()
    {
        float desiredSpeed;
        
        try
        {
            desiredSpeed = MyFloat.parseUserInputFloat( velocityLimitTextField.getText());
        }
        catch(java.text.ParseException e)
        {
            CmeMsgBox.displayWarningDialog(this, "Parameter Input Error", "Parameter Error");
            velocityLimitTextField.setText(m_trajectoryVelocity);
            return false;
        }
        
        if(desiredSpeed < 0.0)
        {
            CmeMsgBox.displayWarningDialog(this, "Value is under valid range", "Parameter Error");
            velocityLimitTextField.setText(m_trajectoryVelocity);
            return false;
        }

        // The speed check against the velocity-loop limit runs only for edited text. It validates
        // against m_speedUnits, not the trajectory units.
        if (m_trajectoryVelocity.compareTo(velocityLimitTextField.getText()) != 0)
        {
            if(!compareToVloopMaxIsOk(desiredSpeed))
            {
                return false;
            }
        }

        undoCmdList.add( new UndoCommand(uniqueId.getNext(),
            (short) 203, m_trajectoryVelocity, m_trajectorySpeedUnits));

        m_trajectoryVelocity = velocityLimitTextField.getText();
        velocityLimitTextField.setText(MyDouble.toString(desiredSpeed,
            m_trajectoryVelocityDecimalPlaces));

        return true;
    }


    /**
     * Checks edited velocity text against the amplifier's limits for parameter 203 in
     * m_speedUnits, then against its warning window. desiredSpeed is used only to reformat the
     * text when a warning is shown.
     */
    private boolean compareToVloopMaxIsOk(double desiredSpeed)
    {
        if(MainApplication.progMgr.ampInUse.isValid((short) 203,
            velocityLimitTextField.getText(), m_speedUnits, true, true) == false)
        {
            velocityLimitTextField.setText(m_trajectoryVelocity);
            velocityLimitTextField.requestFocus();
            return false;
        }

        String result = MainApplication.progMgr.ampInUse.isInWarningWindow( 
            (short) 203,
            velocityLimitTextField.getText(), m_speedUnits);
        
        // In the warning window the text is kept and reformatted, but false is still returned, so
        // the press that triggered validation does not start a move.
        if(result != null)
        {
            CmeMsgBox.displayWarningDialog(this, result,
                "Parameter Value Warning");
            m_trajectoryVelocity = velocityLimitTextField.getText();
            velocityLimitTextField.setText(
                MyDouble.toString(desiredSpeed,
                m_trajectoryVelocityDecimalPlaces));
            return false;
        }

        return true;
    }


    /**
     * Opens the shared error log frame, centered on this frame.
     */
    void errorLogButton_actionPerformed( ActionEvent e )
    {
        mainFrame.errorLogScreen.pack();
        mainFrame.errorLogScreen.setLocation(Utility.getCenterScreenLoc(
            getSize(), mainFrame.errorLogScreen.getSize(), getLocation()));
        mainFrame.errorLogScreen.show();
    }


    void clearFaultsButton_actionPerformed( ActionEvent e )
    {
        MainApplication.progMgr.ampInUse.setWorkingDesiredState( (short) 0 );

        // Integer.toString(0xFFFFFFFF) is "-1", which writes all 32 bits. The desired state is set
        // to 0 before the clear, so the amplifier is disabled first.
        sendParameter((short) 164, Integer.toString( 0xFFFFFFFF ),
                      (short) 0, false);

        // Parameter 161 gets the same all-ones write, with the same trailing false argument.
        sendParameter((short) 161,
                      Integer.toString( 0xFFFFFFFF ),
                      (short) 0,
                      false);
    }
    
    
    /**
     * Called from operatingModeChanged() and on every status tick. Amplifiers without CAN blank
     * the row and skip the read. Example: a CAN operating mode with parameter 258 at 0x201 lights
     * the row; it finds no error bit in 0x130 but bit 0x200 in 0x1e00, so it shows the yellow
     * Limit warning.
     */
    private void checkCANstuff()
    {
        boolean enabled = false;
        
        if (!MainApplication.progMgr.ampInUse.features.isCanCapable())
        {
            CANnetworkLabel.setEnabled(false);
            ledCANnetwork.setIcon(null);
            CANnetworkStatus.setText("");
            return;
        }

        // Short.parseShort throws if the cached text of parameter 258 is not a number in short
        // range.
        m_CANstatus = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short) 258, (short) 0));

        // The CAN row lights only when the operating mode is a CAN state and bit 0 or 1 of
        // parameter 258 is set.
        if(AmplifierConstants.isDesiredStateCAN(m_opMode))
        {
            if((m_CANstatus & 0x3) != 0)
            {
                enabled = true;
            }
        }

        CANnetworkLabel.setEnabled(enabled);
        
        if(enabled)
        {
            // Error bits 0x130 take priority over the warning bits 0x1e00. With neither set, the
            // row shows OK.
            if((m_CANstatus & 0x130) > 0)
            {
                ledCANnetwork.setIcon(redLed);
                CANnetworkStatus.setText(" Error");
            }
            else if((m_CANstatus & 0x1e00) > 0)
            {
                ledCANnetwork.setIcon(yellowLed);
                CANnetworkStatus.setText(" Limit warning ");
            }
            else // good
            {
                ledCANnetwork.setIcon(greenLed);
                CANnetworkStatus.setText(" OK");
            }
        }
        else
        {
            // Outside a CAN mode, or with neither bit 0 nor bit 1 set, the LED and text are
            // blanked rather than shown green.
            ledCANnetwork.setIcon(null);
            CANnetworkStatus.setText("");
        }        
    }
    
    
    private void enableMotorPhasingStuff(boolean enabled)
    {
        // When phasing is unsupported, the LED and text are blanked. The label is greyed out
        // either way.
        if(!enabled)
        {
            ledMotorPhase.setIcon(null);
            motorPhaseStatus.setText("");
        }

        motorPhaseLabel.setEnabled(enabled);
    }


    /**
     * Receives each completed command. A non-CVM reply goes to the base class first and then
     * updates the monitor values; CVM replies bypass both.
     */
    protected void handleCommandComplete(CommCommand cmd)
    {        
        // CVM replies are handled here and never passed to the base class.
        if(cmd.isCvmCommand())
        {
            handleCvmCmdComplete(cmd);
            return;
        }
        
        // The base class handles the command before the monitor values are refreshed from the
        // cache.
        super.handleCommandComplete(cmd);
        
        // Monitor values are only refreshed while at least one combo box selects something other
        // than index 0.
        if(activeStatus != 0)
        {
            updateStatusInfo(cmd.getParameterId());
        }        
    }


    /**
     * Reads the CVM status reply. Example: a status of 0x0003 has bit 0 set, so the row shows
     * Running in green, and the jog radio button, the jog and move inputs and Set Zero Position
     * are disabled. 0x0002 shows Not Running in yellow.
     */
    private void handleCvmCmdComplete(CommCommand cmd)
    {
        // Bit 0 of the two reply bytes, converted by Utility.bytesToShort, reports whether the CVM
        // is running.
        short status = Utility.bytesToShort(cmd.getRawRxData());

        if((status & 0x01) == 0x01)
        {
            cvmStatus.setText("Running");
            ledCvm.setIcon(greenLed);
            m_CVMRunnig = true;
            setJogButtonEnabled(false);
            setJogStuffEnabled(false);
            clearPositionButton.setEnabled(false);
        }
        else // not running
        {
            cvmStatus.setText("Not Running");
            ledCvm.setIcon(yellowLed);
            m_CVMRunnig = false;

            // During auto-tune, the jog radio button and Set Zero Position stay disabled even
            // after the CVM stops. setAutoTuneMode(false) re-enables them later.
            if(!m_autoTuneInProgress)
            {
                setJogButtonEnabled(true);
                clearPositionButton.setEnabled(true);
            }

            // Jog inputs come back only if Jog Mode is still the selected radio button.
            if(jogModeRadioButton.isSelected())
            {
                setJogStuffEnabled(true);
            }
        }

        // Finishes a show() that was waiting for this first CVM reply. Later replies from the
        // status timer do not reach this branch, because finishShow() clears the flag.
        if(m_needToFinishShow)
        {
            finishShow();
        }
    }


    /**
     * Validates the ramp for parameter 106 in units 83, then passes it to handleTextFieldChange()
     * with m_currentRamp as the old value. It returns true only when both accept the text. If
     * handleTextFieldChange() refuses, the field is left as typed.
     */
    private boolean rampTextField_valueChanged()
    {
        // Reverts to the last accepted ramp when the amplifier rejects the value. m_currentRamp
        // changes only when handleTextFieldChange() succeeds.
        if(MainApplication.progMgr.ampInUse.isValid((short) 106, 
            rampTextField.getText(), (short) 83, false,
            true) == true)
        {
            if(handleTextFieldChange((short) 106,
                rampTextField.getText(), m_currentRamp, (short) 83,
                rampTextField) == true)
            {
                // m_currentRamp takes the typed text as is, so an unchanged field is not
                // revalidated on the next jog.
                m_currentRamp = rampTextField.getText();
                return true;
            }
        }
        else
        {
            rampTextField.setText(m_currentRamp);
        }

        return false;
    }
}
