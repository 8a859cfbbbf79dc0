/*
 * Provides a dialog for manually phasing a motor. The user can jog the motor by microstepping,
 * change hall, encoder and motor wiring, and run a phase-initialization test, while hall state,
 * phase angle, feedback counts and phase currents are shown live. show() decides which panels
 * apply to the amplifier's features, loads cached parameter values, snapshots the configuration
 * for Cancel, zeroes the current loop offset and starts a Swing timer that checks status and
 * requests parameter reads. updateGUI maps each parameter id and value onto a cached string field
 * and its widget; it handles both the ids loaded at startup and the ids the timer polls. User
 * edits go out through sendParameter and update the same cached fields, and m_inhibitGuiEvents is
 * raised around programmatic changes so listeners do not echo them back to the amplifier.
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
import com.klg.jclass.swing.gauge.JCNeedle;
import com.klg.jclass.swing.gauge.JCNeedleStyle;
import com.klg.jclass.swing.gauge.RadialConstraint;
import com.klg.jclass.swing.gauge.beans.JCCircularGaugeBean;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class ManualPhase
    extends CME2Dialog
{
    /**
     * Counts failed checks during a phase-initialization test. checkStatus declares failure once
     * this exceeds 4, and a set 0x40 status bit jumps it straight to 5 so the test ends on the
     * next evaluation.
     */
    private short numOfPhaseIntTries = 0;
    /**
     * Set by OK and Cancel around queuing the zero-current write to parameter 2.
     * handleCommandComplete disposes the dialog when a parameter 2 command completes while this is
     * true, so closing waits for that write to finish.
     */
    private boolean m_waitingToClose = false;

    //values for flash
    private String m_hallWiring         = null;
    /**
     * Hall offset in degrees as text (parameter 79). Besides filling the offset field,
     * adjustedHallValue subtracts it from the reported phase angle while the working state is 42.
     */
    private String m_hallOffset         = null;
    /**
     * Motor feedback direction (parameter 101) as text. updateGUI treats zero as not inverted and
     * any other number as inverted; the checkbox handler toggles between "0" and "1".
     */
    private String m_motorEncoderWiring = null;
    /**
     * Position feedback direction (parameter 92), with the same zero / non-zero meaning as the
     * motor feedback field. It stays null unless the amplifier reports position encoder
     * capability, and Cancel and warnToSaveMotorData only compare it under that same check.
     */
    private String m_posEncoderWiring = null;
    /**
     * Motor output direction (parameter 78). Besides the Invert Output checkbox it decides which
     * label each polled current reading fills: with a non-zero value, readings 3 and 4 swap
     * between the U and V labels.
     */
    private String m_motorWiring        = null;
    //------------------------------------------------


    //values for RAM
    private String m_incrementRate      = null;
    /**
     * Last accepted jog current text (parameter 2). motorCurrentTextField_valueChanged and the
     * focus listener compare the field against it to skip unchanged input, and OK and Cancel set
     * it to "0" before closing.
     */
    private String m_microstepCurrent   = null;
    /**
     * Latest U and V phase currents as shown. calculateW parses both to derive the W current, so
     * both must hold numeric text before parameter 4 is handled.
     */
    private String m_actualCurrentU     = null;
    private String m_actualCurrentV     = null;
    /**
     * Value of parameter 174 captured in show before that parameter is set to 0. OK and Cancel
     * send it back so the loop offset is restored on close.
     */
    private String m_currentLoopOffset  = null;
    /**
     * Analog hall sine and cosine readings (parameters 27 and 28, shown with mV labels).
     * setAnalogPhaseAngle combines them into the red needle angle.
     */
    private String m_analogSineVal      = null;
    private String m_analogCosineVal    = null;
    /**
     * Last hall or feedback angle shown by the red needle, as text. Both setAnalogPhaseAngle and
     * the parameter 180 case of updateGUI write it.
     */
    private String m_analogPhaseAngle   = null;
    /**
     * Phase-init time (parameter 229) and current (parameter 228) as text. They are only loaded
     * when the firmware reports advanced phase-init capability, and every later use is guarded by
     * that same check.
     */
    private String m_phaseInitTime      = null;
    private String m_phaseInitCurrent   = null;
    /**
     * Phase-init option bits (parameter 260) as text. updatePhaseInitConfig and the four option
     * checkboxes use bit 1 for forced phase, 2 for increment 90 degrees, 4 for use offset and 8
     * for ignore limit switches.
     */
    private String m_algoPhaseConfig    = null;
    /**
     * Jog current field text saved when a phase-init test starts. restoreCurrent sends it back to
     * parameter 2 once the test reaches TEST_RESTORE_CURRENT.
     */
    private String m_prePhaseInitCurrent = null;
    /**
     * Set by initProtectedFeatures when the position encoder type is 11 or 14. sendZeroEncoderCmd
     * then adds bit 0x01 to the subcommand.
     */
    private boolean m_zeroEncPos        = false;


    //Temp Ram values, not saved, only updated while GUI is open.
    private short m_motorEncType    = 0; //what encoder is used
    //----------------------------------------


    //MISC
    private short m_desiredState = 0;  //The desired state at any given moment
    //---------------------------------

    //Constants
    private final double DEFAULT_JOG_CURRENT_CONVERSION = 0.1;
    /**
     * Increment rate that show loads into the rate field and m_incrementRate each time the dialog
     * opens. The field's units label reads elec deg/s.
     */
    private String m_defaultIncrement          = "90";
    /**
     * Masks applied to the hall-state word (parameter 162): U is bit 2, V bit 1 and W bit 0. For
     * example, state 5 (binary 101) shows U and W as Hi and V as Lo.
     */
    private short  U_MASK = 4;
    private short  V_MASK = 2;
    private short  W_MASK = 1;

    //Hall state for GUI led
    private final String HI = "Hi";
    private final String LO = "Lo";

    /**
     * Range of hall states that light one of the six gauge LEDs. States outside 1 to 6, such as 0
     * or 7, leave all gauge LEDs gray.
     */
    private final int HALL_STATE_1 = 1;
    private final int HALL_STATE_6 = 6;
    //------------------------

    //saved values for cancel button
    private String m_savedHallWiring    = null;
    /**
     * Snapshot taken by saveAllConfigParameters in show. Cancel restores the amplifier from these,
     * and warnToSaveMotorData compares against them to decide what changed.
     */
    private String m_savedHallOffset    = null;
    private String m_savedMotorEncoderWiring  = null;
    private String m_savedMotorWiring   = null;
    private String m_savedPosEncoderWiring = null;

    //Advanned Phase Init
    private String m_savedPhaseInitCur = null;
    /**
     * Phase-init snapshots. savePhaseInitToFlash and warnToSaveMotorData compare them to the
     * current values ignoring case, while Cancel compares them case-sensitively.
     */
    private String m_savedPhaseInitTime = null;
    private String m_savedAlgoPhaseConfig    = null;
    //Phase Init parameters

    protected final int LINE_STATE_TIMER_RATE = 350; //msec

    /**
     * Makes the Enable and Disable radio buttons mutually exclusive. Programmatic setSelected
     * calls on either one switch the other off without firing their action listeners.
     */
    private ButtonGroup enableInputGroup = new ButtonGroup();
    /**
     * True from the start of a jog until stopMotor. The key handlers read it to ignore
     * auto-repeated key presses while a key is held, and to stop only when a move is running.
     */
    private boolean m_moveInProgress = false;

    //phase init test states
    private byte m_state;
    /**
     * States of the phase-init test stepped once per timer tick by checkStatus. INITIAL_PHASING
     * waits, CHECKING_PHASE_INIT tests the status bit, TEST_RESTORE_CURRENT restores the jog
     * current and moves to TEST_DONE, and MOTION_PREVENTED marks a fault or limit condition until
     * it clears.
     */
    private static final byte READY = 0;
    private static final byte PHASE_INIT_ERROR = 1;
    private static final byte INITIAL_PHASING = 2;
    private static final byte CHECKING_PHASE_INIT = 4;
    private static final byte TEST_RESTORE_CURRENT = 5;
    private static final byte TEST_DONE = 6;
    private static final byte MOTION_PREVENTED = 7;

    /**
     * Wiring orders offered by the hall wiring combo box. The selected index is stored as the low
     * three bits of the hall wiring parameter, so the order here must match those bit values.
     */
    String[] hallWiringArray =
        {"U V W",
        "U W V",
        "V U W",
        "V W U",
        "W V U",
        "W U V"
    };

    JPanel hallsPanel = new JPanel();
    Border border1;
    TitledBorder titledBorder1;
    Border border2;
    TitledBorder titledBorder2;
    Border border3;
    TitledBorder titledBorder3;
    JCheckBox invertUCheckBox = new JCheckBox();
    JCheckBox invertAnalogHall = new JCheckBox();
    JCheckBox jCheckBox2 = new JCheckBox();
    JCheckBox invertWCheckBox = new JCheckBox();
    JLabel jLabel4 = new JLabel();
    JComboBox hallWiringComboBox = new JComboBox<>(hallWiringArray);
    JLabel jLabel5 = new JLabel();
    JLabel hallOffsetLabel = new JLabel();
    JTextField hallOffsetTextField = new JTextField();
    JLabel jLabel7 = new JLabel();
    Border border4;
    TitledBorder titledBorder4;
    JLabel motPhaseAngLabel = new JLabel();
    JLabel motorPhaseAngleLabel = new JLabel();
    JLabel jLabel19 = new JLabel();
    Border border5;
    TitledBorder titledBorder5;
    JPanel jPanel4 = new JPanel();
    JLabel motorPosLabel = new JLabel();
    JLabel motorEncoderValueLabel = new JLabel();
    JLabel motrCountsLabel = new JLabel();
    JLabel uLabel = new JLabel();
    JLabel uCurrentLabel = new JLabel();
    JLabel jLabel29 = new JLabel();
    JLabel vLabel = new JLabel();
    JLabel vCurrentLabel = new JLabel();
    JLabel vUntisLabel = new JLabel();
    Border border6;
    TitledBorder titledBorder6;
    Border border7;
    TitledBorder titledBorder7;
    Border border8;
    TitledBorder titledBorder8;
    JLabel hall0dgrLED = new JLabel();
    JLabel hall60dgrLED = new JLabel();
    JLabel hall120dgrLED = new JLabel();
    JLabel hall180dgrLED = new JLabel();
    JLabel hall240dgrLED = new JLabel();
    JLabel hall300dgrLED = new JLabel();
    /**
     * Indexed by hall state minus one. State 1 lights the 0 degree LED, 2 the 240, 3 the 300, 4
     * the 120, 5 the 60 and 6 the 180 degree LED.
     */
    JLabel[] hallGaugeLED =
        {hall0dgrLED, hall240dgrLED, hall300dgrLED, hall120dgrLED, hall60dgrLED,
        hall180dgrLED};
    private final Color INACTIVE_LED = Color.gray;
    private final Color ACTIVE_LED = Color.red;
    /**
     * needle is set through the gauge's needle value to show the motor phase angle. redNeedle
     * shows the hall or feedback angle and stays hidden unless analog halls or a feedback setup
     * makes it visible.
     */
    JCNeedle needle = null;
    JCNeedle redNeedle = null;
    /**
     * Gauge header text. setHallComponents and setUpResolver_EnDat rewrite it to match which
     * needles are shown.
     */
    JTextArea gaugeTitle = new JTextArea("Motor Phase Angle\n & Hall State");
    JPanel jPanel1 = new JPanel();
    Border border9;
    TitledBorder titledBorder9;
    JTextField motorCurrentTextField = new JTextField();
    JTextField incrementRateTextField = new JTextField();
    JCheckBox motorEncoderInvertCheckBox = new JCheckBox();
    JCheckBox motorInvertOutputCheckBox = new JCheckBox();
    JLabel controlAmpsLabel = new JLabel();
    JLabel contCurLabel = new JLabel();
    JLabel degUnitsLabel = new JLabel();
    JButton motorReverseButton = new JButton();
    JButton motorForwardButton = new JButton();
    JButton restoreDefaultButton = new JButton();
    JPanel motorEncoderPanel = new JPanel();
    Border border10;
    TitledBorder titledBorder10;
    JRadioButton motorEnableRadioButton = new JRadioButton();
    JRadioButton motorDisableRadioButton = new JRadioButton();
    JCheckBox invertVCheckBox = new JCheckBox();
    JButton setZeroPosButton = new JButton();
    JPanel phaseInitControlPanel = new JPanel();
    JPanel monitorPanel = new JPanel();
    JLabel vLED = new JLabel();
    JLabel jLabel10 = new JLabel();
    JLabel uLED = new JLabel();
    JLabel vState = new JLabel();
    JLabel jLabel9 = new JLabel();
    JLabel uState = new JLabel();
    JLabel jLabel8 = new JLabel();
    JPanel hallStatePanel = new JPanel();
    JPanel analogStatePanel = new JPanel();
    JPanel resolverPanel    = new JPanel();
    JLabel wLED = new JLabel();
    JLabel actCurLabel = new JLabel();
    TitledBorder titledBorder11;
    Border border11;
    TitledBorder titledBorder12;
    TitledBorder titledBorder13;
    Border border12;
    TitledBorder titledBorder14;
    JPanel jPanel2 = new JPanel();
    TitledBorder titledBorder15;
    Border border13;
    TitledBorder titledBorder16;
    JLabel moveMotorLabel = new JLabel();
    JLabel wCurrentLabel = new JLabel();
    JLabel wUntisLabel = new JLabel();
    JLabel wLabel = new JLabel();
    JLabel wState = new JLabel();
    Border border14;
    Border border16;
    TitledBorder titledBorder17;
    /**
     * Read-only status area. checkStatus and the phase-init button write fault, limit and test
     * results into it.
     */
    JTextArea statusTextArea = new JTextArea();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    GridBagLayout gridBagLayout9 = new GridBagLayout();
    private GridBagLayout gridBagLayout8 = new GridBagLayout();
    JButton phaseInitButton = new JButton();
    private JPanel positionEncoderPanel = new JPanel();
    private GridBagLayout gridBagLayout5 = new GridBagLayout();
    private JCheckBox posEncoderInvertCheckBox = new JCheckBox();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private GridBagLayout gridBagLayout10 = new GridBagLayout();
    private JLabel posCountsLabel = new JLabel();
    private JLabel positionEncoderValueLabel = new JLabel();
    private JLabel posEncoderLabel = new JLabel();
    private Border border15;
    private TitledBorder titledBorder18;
    private TitledBorder titledBorder19;
    private GridBagLayout gridBagLayout3 = new GridBagLayout();

    private JPanel gaugePanel  = new JPanel();
    /**
     * Circular gauge that carries both needles and the six hall-state LEDs placed around its rim.
     */
    private JCCircularGaugeBean phaseHallStateGauge =
        new JCCircularGaugeBean();
    private GridBagLayout gridBagLayout11 = new GridBagLayout();

    //analog halls variable
    private JLabel sinLabel = new JLabel();
    private JLabel cosLabel = new JLabel();
    private JLabel hallAngleLabel = new JLabel();
    private JLabel sinValueLabel = new JLabel();
    private JLabel cosValueLabel = new JLabel();
    private JLabel hallAngleValueLabel = new JLabel();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private TitledBorder titledBorder20;

    //resolver variables
    private JLabel resolverAngleLabel = new JLabel();
    private JLabel resolverAngleField = new JLabel();
    private JLabel resDegLabel = new JLabel();
    private GridBagLayout gridBagLayout12 = new GridBagLayout();
    JPanel ctrlPanel = new JPanel();
    JLabel incRateLabel = new JLabel();
    JPanel actualCurrentPanel = new JPanel();
    GridBagLayout gridBagLayout7 = new GridBagLayout();
    GridBagLayout gridBagLayout14 = new GridBagLayout();
    GridBagLayout gridBagLayout15 = new GridBagLayout();
    GridBagLayout gridBagLayout6 = new GridBagLayout();
    JLabel phaseInitCurUnitsLabel = new JLabel();
    JLabel phaseInitCurLabel = new JLabel();
    JTextField phaseInitCurTextField = new JTextField();
    JLabel phaseInitTimeLabel = new JLabel();
    JTextField phaseInitTimeTextField = new JTextField();
    JLabel phaseInitTimeUnitsLabel = new JLabel();
    JLabel initCurWarnLabel = new JLabel();
    JCheckBox forcedPhaseCheckBox = new JCheckBox();
    JCheckBox inc90PhaseCheckBox = new JCheckBox();
    JCheckBox offsetPhaseCheckBox = new JCheckBox();
    JCheckBox ignoreLimitSwitchCheckBox = new JCheckBox();
    GridBagLayout gridBagLayout13 = new GridBagLayout();
    /**
     * Parameter polled for the position display. checkForEncoder sets it to 50, or to 274 for a
     * passive load encoder, and the timer listener requests it on each batch.
     */
    private short positionEncParamId;
    private JButton zeroEncButton = new JButton();

    /**
     * Builds the widgets and creates the monitor timer without starting it; show starts it.
     * Exceptions thrown while building the layout are printed and construction continues.
     */
    public ManualPhase(Frame frame, boolean modal)
    {
        super(frame, "", modal);
        screenName = "Manual Phase";

        // The timer ticks every 350 ms. Its listener runs the status check and paces the parameter
        // reads.
        m_paramMonitorTimer = new Timer(
            LINE_STATE_TIMER_RATE,
            new LineStateTimerListener()
        );

        try
        {
            jbInit();
            pack();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Convenience constructor for a dialog with no owner frame that is not modal.
     */
    public ManualPhase()
    {
        this(null, false);
    }

    /**
     * Adds every optional panel and wires all listeners. Which panels are actually visible is
     * decided later, in show, from the amplifier's features.
     */
    protected void jbInit() throws Exception
    {
        // okButton and cancelButton, configured further down, are inherited fields.
        super.jbInit();

        /*
         * This is needed to keep the panel from being the focus listener.
         * This will remove the border highlight of the gauge.
         */
        phaseHallStateGauge.setFocusable(false);
        titledBorder11 = new TitledBorder("");
        border11 =
                BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
        titledBorder12 = new TitledBorder(border11, "Monitor");
        titledBorder13 = new TitledBorder("");
        border12 =
                BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        titledBorder14 = new TitledBorder(border12, "Phase Initialize");
        border16 =
                BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        titledBorder15 = new TitledBorder(border16, "Control");
        border13 =
                BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        titledBorder16 = new TitledBorder(border13, "Configuration");
        border14 =
                BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
        titledBorder17 = new TitledBorder(border14, "Hall States");
        border15 =
                BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
        titledBorder18 = new TitledBorder(border15, "Position Feedback");
        titledBorder19 = new TitledBorder(border15, "Analog Halls");
        titledBorder20 =
                new TitledBorder(BorderFactory.
                                 createEtchedBorder(Color.white,
                new Color(148, 145, 140)),
               "Resolver");
        setZeroPosButton.setToolTipText(
                "Set the Actual Position Value to 0.");
        setZeroPosButton.setMargin(new Insets(2, 10, 2, 10));
        setZeroPosButton.setMnemonic('Z');
        setZeroPosButton.setText("Set Zero Position");
        setZeroPosButton.setDefaultCapable(true);
        zeroEncButton.setToolTipText("Sends a zero command to the encoder to change the manufacurer's zero position.");
        zeroEncButton.setMnemonic('Z');
        zeroEncButton.setText("Zero Encoder");
        // Main content panel with a fixed 625 by 525 size. All other panels, plus OK, Cancel and
        // Restore Defaults, are laid out inside it.
        jPanel4.setMaximumSize(new Dimension(625, 525));
        jPanel4.setMinimumSize(new Dimension(625, 525));
        jPanel4.setPreferredSize(new Dimension(625, 525));
        phaseInitControlPanel.setBorder(titledBorder14);
        phaseInitControlPanel.setMaximumSize(new Dimension(200, 180));
        phaseInitControlPanel.setMinimumSize(new Dimension(200, 180));
        phaseInitControlPanel.setPreferredSize(new Dimension(200, 180));
        phaseInitControlPanel.setLayout(gridBagLayout13);
        monitorPanel.setBorder(titledBorder12);
        monitorPanel.setMaximumSize(new Dimension(420, 278));
        monitorPanel.setMinimumSize(new Dimension(420, 278));
        monitorPanel.setPreferredSize(new Dimension(420, 278));
        monitorPanel.setLayout(gridBagLayout15);
        wState.setText(HI);
        vLED.setBackground(Color.red);
        vLED.setMaximumSize(new Dimension(15, 20));
        vLED.setMinimumSize(new Dimension(15, 20));
        vLED.setOpaque(true);
        vLED.setPreferredSize(new Dimension(15, 20));
        jLabel10.setMaximumSize(new Dimension(15, 15));
        jLabel10.setMinimumSize(new Dimension(15, 15));
        jLabel10.setPreferredSize(new Dimension(15, 15));
        jLabel10.setText("W");
        uLED.setBackground(Color.gray);
        uLED.setMaximumSize(new Dimension(15, 20));
        uLED.setMinimumSize(new Dimension(15, 20));
        uLED.setOpaque(true);
        uLED.setPreferredSize(new Dimension(15, 20));
        vState.setMaximumSize(new Dimension(15, 15));
        vState.setMinimumSize(new Dimension(15, 15));
        vState.setPreferredSize(new Dimension(15, 15));
        vState.setText(HI);
        jLabel9.setMaximumSize(new Dimension(15, 15));
        jLabel9.setMinimumSize(new Dimension(15, 15));
        jLabel9.setPreferredSize(new Dimension(15, 15));
        jLabel9.setText("V");
        uState.setMaximumSize(new Dimension(15, 15));
        uState.setMinimumSize(new Dimension(15, 15));
        uState.setPreferredSize(new Dimension(15, 15));
        uState.setText(LO);
        jLabel8.setMaximumSize(new Dimension(15, 15));
        jLabel8.setMinimumSize(new Dimension(15, 15));
        jLabel8.setPreferredSize(new Dimension(15, 15));
        jLabel8.setText("U");
        analogStatePanel.setBorder(titledBorder19);
        analogStatePanel.setMaximumSize(new Dimension(165, 125));
        analogStatePanel.setMinimumSize(new Dimension(175, 125));
        analogStatePanel.setPreferredSize(new Dimension(170, 125));
        analogStatePanel.setLayout(gridBagLayout12);

        resolverPanel.setBorder(titledBorder20);
        resolverPanel.setMaximumSize(new Dimension(165, 110));
        resolverPanel.setMinimumSize(new Dimension(165, 110));
        resolverPanel.setPreferredSize(new Dimension(165, 110));
        resolverPanel.setLayout(gridBagLayout7);

        hallStatePanel.setBorder(titledBorder17);
        hallStatePanel.setMaximumSize(new Dimension(145, 90));
        hallStatePanel.setMinimumSize(new Dimension(145, 90));
        hallStatePanel.setPreferredSize(new Dimension(145, 90));
        hallStatePanel.setLayout(gridBagLayout3);
        wLED.setBackground(Color.gray);
        wLED.setMaximumSize(new Dimension(15, 20));
        wLED.setMinimumSize(new Dimension(15, 20));
        wLED.setOpaque(true);
        wLED.setPreferredSize(new Dimension(15, 20));
        actCurLabel.setText("Actual Current:");
        jPanel2.setBorder(titledBorder16);
        jPanel2.setMaximumSize(new Dimension(220, 275));
        jPanel2.setMinimumSize(new Dimension(220, 275));
        jPanel2.setPreferredSize(new Dimension(220, 275));
        jPanel2.setLayout(gridBagLayout1);
        moveMotorLabel.setText("Move Motor");
        invertAnalogHall.setPreferredSize(new Dimension(100, 21));
        invertAnalogHall.setToolTipText("Invert analog hall input.");
        invertAnalogHall.setMargin(new Insets(0, 2, 0, 2));
        invertAnalogHall.setMnemonic('A');
        invertAnalogHall.setMinimumSize(new Dimension(100, 21));
        invertAnalogHall.setText("Analog Hall");
        invertAnalogHall.setMaximumSize(new Dimension(100, 25));
        invertUCheckBox.setPreferredSize(new Dimension(40, 21));
        invertUCheckBox.setToolTipText("Invert the U hall input.");
        invertUCheckBox.setMargin(new Insets(0, 2, 0, 2));
        invertUCheckBox.setMnemonic('U');
        invertUCheckBox.setMinimumSize(new Dimension(40, 21));
        invertUCheckBox.setText("U");
        invertUCheckBox.setMaximumSize(new Dimension(40, 25));
        invertVCheckBox.setPreferredSize(new Dimension(40, 21));
        invertVCheckBox.setMnemonic('V');
        invertVCheckBox.setMinimumSize(new Dimension(40, 21));
        invertVCheckBox.setText("V");
        invertVCheckBox.setMaximumSize(new Dimension(40, 25));
        invertWCheckBox.setPreferredSize(new Dimension(40, 21));
        invertWCheckBox.setToolTipText("Invert the W hall input.");
        invertWCheckBox.setFocusPainted(true);
        invertWCheckBox.setMnemonic('W');
        invertWCheckBox.setMinimumSize(new Dimension(40, 21));
        invertWCheckBox.setText("W");
        invertWCheckBox.setMaximumSize(new Dimension(40, 21));
        jLabel5.setDisplayedMnemonic('0');
        jLabel5.setLabelFor(invertUCheckBox);
        hallWiringComboBox.setMaximumSize(new Dimension(66, 21));
        hallWiringComboBox.setMinimumSize(new Dimension(66, 21));
        hallWiringComboBox.setToolTipText("Hall wiring configuration.");
        jLabel4.setDisplayedMnemonic('L');
        jLabel4.setLabelFor(hallWiringComboBox);
        hallOffsetLabel.setDisplayedMnemonic('H');
        hallOffsetLabel.setLabelFor(hallOffsetTextField);
        hallOffsetTextField.setMaximumSize(new Dimension(36, 21));
        hallOffsetTextField.setMinimumSize(new Dimension(36, 21));
        hallOffsetTextField.setPreferredSize(new Dimension(36, 21));
        hallOffsetTextField.setToolTipText("Hall offset applied to motor.");
        hallOffsetTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        motorEncoderInvertCheckBox.setToolTipText("Invert the motor encoder direction");
        motorEncoderInvertCheckBox.setMargin(new Insets(0, 1, 0, 1));
        motorEncoderInvertCheckBox.setMnemonic('P');
        motorEnableRadioButton.setPreferredSize(new Dimension(68, 20));
        motorEnableRadioButton.setMinimumSize(new Dimension(68, 20));
        motorEnableRadioButton.setToolTipText("Enable motor and apply motor phase current.");
        motorEnableRadioButton.setMnemonic('E');
        motorEnableRadioButton.setMaximumSize(new Dimension(64, 20));
        motorDisableRadioButton.setPreferredSize(new Dimension(70, 20));
        motorDisableRadioButton.setToolTipText("Disable the motor.");
        motorDisableRadioButton.setMinimumSize(new Dimension(70, 20));
        motorDisableRadioButton.setMnemonic('D');
        motorDisableRadioButton.setMaximumSize(new Dimension(60, 20));
        contCurLabel.setDisplayedMnemonic('T');
        contCurLabel.setLabelFor(motorCurrentTextField);
        motorInvertOutputCheckBox.setToolTipText("Invert the motor direction.");
        motorInvertOutputCheckBox.setMargin(new Insets(0, 2, 0, 2));
        motorInvertOutputCheckBox.setMnemonic('O');
        incrementRateTextField.setMaximumSize(new Dimension(50, 21));
        incrementRateTextField.setMinimumSize(new Dimension(50, 21));
        incrementRateTextField.setPreferredSize(new Dimension(50, 21));
        incrementRateTextField.setText("Microstep incremet rate to apply to motor.");
        incrementRateTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        motorCurrentTextField.setMaximumSize(new Dimension(50, 21));
        motorCurrentTextField.setMinimumSize(new Dimension(50, 21));
        motorCurrentTextField.setPreferredSize(new Dimension(50, 21));
        motorCurrentTextField.setToolTipText("Current applied to the motor.");
        motorCurrentTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        motorReverseButton.setToolTipText("Microstep motor in reverse direction at increment rate.");
        motorReverseButton.setMnemonic('R');
        motorForwardButton.setToolTipText("Microstep motor in forward direction at increment rate.");
        motorForwardButton.setMnemonic('F');
        okButton.setToolTipText("Keep configuration settings and exit.");
        okButton.setDefaultCapable(true);
        restoreDefaultButton.setToolTipText("Reset all configuration values to factory default.");
        restoreDefaultButton.setMnemonic('S');
        cancelButton.setToolTipText("Restore initial settings and exit.");
        wCurrentLabel.setText("01.01");
        wCurrentLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        wCurrentLabel.setOpaque(true);
        wCurrentLabel.setPreferredSize(new Dimension(41, 17));
        wCurrentLabel.setBackground(Color.lightGray);
        wCurrentLabel.setMaximumSize(new Dimension(41, 17));
        wCurrentLabel.setMinimumSize(new Dimension(41, 17));
        wUntisLabel.setText("A");
        wLabel.setText("W:");
        wState.setMaximumSize(new Dimension(15, 15));
        wState.setMinimumSize(new Dimension(15, 15));
        wState.setPreferredSize(new Dimension(15, 15));
        wState.setText(HI);
        motorPhaseAngleLabel.setMaximumSize(new Dimension(30, 17));
        motorPhaseAngleLabel.setMinimumSize(new Dimension(30, 17));
        motorPhaseAngleLabel.setPreferredSize(new Dimension(30, 17));
        motorEncoderValueLabel.setMaximumSize(new Dimension(69, 17));
        motorEncoderValueLabel.setMinimumSize(new Dimension(69, 17));
        motorEncoderValueLabel.setPreferredSize(new Dimension(69, 17));
        uCurrentLabel.setMaximumSize(new Dimension(41, 17));
        uCurrentLabel.setMinimumSize(new Dimension(41, 17));
        uCurrentLabel.setPreferredSize(new Dimension(41, 17));
        vCurrentLabel.setMaximumSize(new Dimension(41, 17));
        vCurrentLabel.setMinimumSize(new Dimension(41, 17));
        vCurrentLabel.setPreferredSize(new Dimension(41, 17));
        hallsPanel.setMaximumSize(new Dimension(205, 131));
        hallsPanel.setMinimumSize(new Dimension(205, 131));
        hallsPanel.setPreferredSize(new Dimension(205, 131));
        motorEncoderPanel.setMaximumSize(new Dimension(185, 52));
        motorEncoderPanel.setMinimumSize(new Dimension(185, 52));
        motorEncoderPanel.setPreferredSize(new Dimension(185, 52));
        jPanel1.setMaximumSize(new Dimension(185, 52));
        jPanel1.setMinimumSize(new Dimension(185, 52));
        jPanel1.setPreferredSize(new Dimension(185, 52));
        statusTextArea.setPreferredSize(new Dimension(100, 60));
        statusTextArea.setEditable(false);
        gaugeTitle.setEditable(false);
        gaugeTitle.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        gaugeTitle.setBackground(SystemColor.menu);
        statusTextArea.setMinimumSize(new Dimension(100, 60));
        statusTextArea.setText("Status: ");
        statusTextArea.setFocusable(false);
        statusTextArea.setBackground(SystemColor.WHITE);
        statusTextArea.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        statusTextArea.setMaximumSize(new Dimension(100, 60));
        // Consumes Ctrl+V so nothing can be pasted into the read-only status text. The same guard
        // is added to the gauge title below.
        statusTextArea.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if( ( e.getKeyCode() == KeyEvent.VK_V ) && e.isControlDown())
                {
                    e.consume();
                }
            }
        });

        gaugeTitle.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if( ( e.getKeyCode() == KeyEvent.VK_V ) && e.isControlDown())
                {
                    e.consume();
                }
            }
        });
        phaseInitButton.setMaximumSize(new Dimension(120, 27));
        phaseInitButton.setMinimumSize(new Dimension(120, 27));
        phaseInitButton.setPreferredSize(new Dimension(120, 27));
        phaseInitButton.setMargin(new Insets(2, 10, 2, 10));
        phaseInitButton.setToolTipText("Phase initialize the motor.");
        phaseInitButton.setMnemonic('I');
        phaseInitButton.setText("Initialize Phase");
        phaseInitButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                phaseInitButton_actionPerformed(e);
            }
        });
        positionEncoderPanel.setLayout(gridBagLayout5);
        positionEncoderPanel.setBorder(titledBorder18);
        positionEncoderPanel.setPreferredSize(new Dimension(185, 52));
        positionEncoderPanel.setMinimumSize(new Dimension(185, 52));
        positionEncoderPanel.setMaximumSize(new Dimension(185, 52));
        posEncoderInvertCheckBox.setToolTipText("Invert the position encoder direction.");
        posEncoderInvertCheckBox.setMargin(new Insets(0, 1, 0, 1));
        posEncoderInvertCheckBox.setMnemonic('P');
        posEncoderInvertCheckBox.setText("Invert Input");
        posCountsLabel.setText("counts");
        positionEncoderValueLabel.setText("123456789");
        positionEncoderValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        positionEncoderValueLabel.setOpaque(true);
        positionEncoderValueLabel.setBackground(Color.lightGray);
        positionEncoderValueLabel.setPreferredSize(new Dimension(69, 17));
        positionEncoderValueLabel.setMinimumSize(new Dimension(69, 17));
        positionEncoderValueLabel.setMaximumSize(new Dimension(69, 17));
        posEncoderLabel.setText("Position Feedback:");
        gaugePanel.setMaximumSize(new Dimension(210, 190));
        gaugePanel.setMinimumSize(new Dimension(210, 190));
        gaugePanel.setPreferredSize(new Dimension(210, 190));
        gaugePanel.setRequestFocusEnabled(true);
        gaugePanel.setLayout(gridBagLayout11);
        // Scale runs from 0 to 359.9 degrees with labels every 60 degrees and no tick marks. This
        // lines up with the six hall LEDs placed at 60 degree steps further down.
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
        sinLabel.setText("Sine:");
        cosLabel.setText("Cosine:");
        hallAngleLabel.setMaximumSize(new Dimension(63, 18));
        hallAngleLabel.setMinimumSize(new Dimension(63, 18));
        hallAngleLabel.setText("Hall Angle:");
        sinValueLabel.setBackground(UIManager.getColor("info"));
        sinValueLabel.setMaximumSize(new Dimension(40, 17));
        sinValueLabel.setMinimumSize(new Dimension(40, 17));
        sinValueLabel.setOpaque(true);
        sinValueLabel.setPreferredSize(new Dimension(40, 17));
        sinValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        cosValueLabel.setBackground(UIManager.getColor("info"));
        cosValueLabel.setMaximumSize(new Dimension(40, 17));
        cosValueLabel.setMinimumSize(new Dimension(40, 17));
        cosValueLabel.setOpaque(true);
        cosValueLabel.setPreferredSize(new Dimension(40, 17));
        cosValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        hallAngleValueLabel.setBackground(UIManager.getColor("info"));
        hallAngleValueLabel.setMaximumSize(new Dimension(40, 17));
        hallAngleValueLabel.setMinimumSize(new Dimension(40, 17));
        hallAngleValueLabel.setOpaque(true);
        hallAngleValueLabel.setPreferredSize(new Dimension(40, 17));
        hallAngleValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel1.setText("mV");
        jLabel2.setText("mV");
        jLabel3.setText("deg");

        resolverAngleLabel.setText("Angle");

        resolverAngleField.setText("180");
        resolverAngleField.setHorizontalAlignment(SwingConstants.TRAILING);
        resolverAngleField.setOpaque(true);
        resolverAngleField.setBackground(Color.lightGray);
        resolverAngleField.setPreferredSize(new Dimension(32, 17));
        resolverAngleField.setMinimumSize(new Dimension(32, 17));
        resolverAngleField.setMaximumSize(new Dimension(32, 17));
        resDegLabel.setText("deg");
        incRateLabel.setDisplayedMnemonic('N');
        incRateLabel.setLabelFor(incrementRateTextField);
        incRateLabel.setText("Increment Rate:");
        ctrlPanel.setBorder(titledBorder15);
        ctrlPanel.setLayout(gridBagLayout6);
        ctrlPanel.setMaximumSize(new Dimension(340, 180));
        ctrlPanel.setMinimumSize(new Dimension(340, 180));
        ctrlPanel.setPreferredSize(new Dimension(340, 180));
        actualCurrentPanel.setMinimumSize(new Dimension(420, 24));
        actualCurrentPanel.setPreferredSize(new Dimension(420, 24));
        actualCurrentPanel.setLayout(gridBagLayout14);
        phaseInitCurUnitsLabel.setText("A");
        phaseInitCurLabel.setText("Current:");
        phaseInitCurTextField.setMinimumSize(new Dimension(70, 21));
        phaseInitCurTextField.setPreferredSize(new Dimension(70, 21));
        phaseInitCurTextField.setText("00.00");
        phaseInitCurTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        phaseInitCurTextField.setToolTipText("Phase initialization current.");
        phaseInitTimeLabel.setText("Time:");
        phaseInitTimeTextField.setMinimumSize(new Dimension(70, 21));
        phaseInitTimeTextField.setPreferredSize(new Dimension(70, 24));
        phaseInitTimeTextField.setToolTipText("Phase initialization time.");
        phaseInitTimeTextField.setText("0100");
        phaseInitTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        phaseInitTimeUnitsLabel.setText("mS");
        initCurWarnLabel.setText("(Current set to 0 uses IPeak)");
        forcedPhaseCheckBox.setMaximumSize(new Dimension(107, 24));
        forcedPhaseCheckBox.setMinimumSize(new Dimension(107, 24));
        forcedPhaseCheckBox.setPreferredSize(new Dimension(107, 24));
        forcedPhaseCheckBox.setText("Forced Phase");
        forcedPhaseCheckBox.setToolTipText(
                "Initial angle forced to zero or hall offset angle.");
        // Each phase-init option checkbox flips one bit of m_algoPhaseConfig and sends parameter
        // 260 immediately.
        forcedPhaseCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                forcedPhaseCheckBox_actionPerformed(e);
            }
        });
        inc90PhaseCheckBox.setMaximumSize(new Dimension(185, 24));
        inc90PhaseCheckBox.setMinimumSize(new Dimension(185, 24));
        inc90PhaseCheckBox.setPreferredSize(new Dimension(185, 24));
        inc90PhaseCheckBox.setText("Increment Phase 90 deg");
        inc90PhaseCheckBox.setToolTipText("Increment starting angle 90 degrees between attempts.");
        inc90PhaseCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                inc90PhaseCheckBox_actionPerformed(e);
            }
        });
        offsetPhaseCheckBox.setMaximumSize(new Dimension(90, 24));
        offsetPhaseCheckBox.setMinimumSize(new Dimension(90, 24));
        offsetPhaseCheckBox.setPreferredSize(new Dimension(90, 24));
        offsetPhaseCheckBox.setText("Use Offset");
        offsetPhaseCheckBox.setToolTipText("Start at hall offset angle.");
        offsetPhaseCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                offsetPhaseCheckBox_actionPerformed(e);
            }
        });
        ignoreLimitSwitchCheckBox.setMaximumSize(new Dimension(130, 24));
        ignoreLimitSwitchCheckBox.setMinimumSize(new Dimension(130, 24));
        ignoreLimitSwitchCheckBox.setPreferredSize(new Dimension(130, 24));
        ignoreLimitSwitchCheckBox.setText("Ignore Limit Switches");
        ignoreLimitSwitchCheckBox.setToolTipText("Ignore limit switches during phase init, only enable if the switch is trajectory based.");
        ignoreLimitSwitchCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                ignoreLimitSwitchCheckBox_actionPerformed(e);
            }
        });
        enableInputGroup.add(motorEnableRadioButton);
        enableInputGroup.add(motorDisableRadioButton);
        border9 =
                BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
        titledBorder9 = new TitledBorder(border9, "Motor");
        border10 =
                BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
        titledBorder10 =
                new TitledBorder(BorderFactory.
                                 createEtchedBorder(Color.white,
                new Color(134, 134, 134)),
                "Motor Feedback");
        // Red triangle needle for the hall or feedback angle. InteractionType.NONE keeps the user
        // from dragging it, and setHallComponents hides it until a feedback type needs it.
        redNeedle =
                new JCNeedle(Color.red, 10.0, phaseHallStateGauge,
                             JCNeedle.InteractionType.NONE, true, 0.75,
                             JCNeedleStyle.TRIANGLE, 0.0);
        phaseHallStateGauge.addNeedle(redNeedle, 0);
        // Needle taken from position 0 of the gauge's needle list and shortened to 0.4 of the
        // radius, inside the ring of hall LEDs at 0.8. Layouts without digital halls lengthen it
        // to 0.7.
        needle =
                (
                 (phaseHallStateGauge.getNeedles().
                  elementAt(0)));
        needle.setLength(0.4);

        border1 =
                BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
        titledBorder1 = new TitledBorder(border1, "Halls");
        border2 =
                BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
        titledBorder2 =
                new TitledBorder(BorderFactory.
                                 createEtchedBorder(Color.white,
                new Color(134, 134, 134)),
                "Invert Input");
        border3 =
                BorderFactory.
                createEmptyBorder();
        titledBorder3 =
                new TitledBorder(BorderFactory.
                                 createEtchedBorder(Color.white,
                new Color(134, 134, 134)),
                "Invert Input");
        border4 =
                BorderFactory.
                createEmptyBorder();
        titledBorder4 =
                new TitledBorder(BorderFactory.
                                 createEtchedBorder(Color.white,
                new Color(134, 134, 134)),
                "Hall States");
        border5 =
                BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
        titledBorder5 = new TitledBorder(border5, "Motor");
        border6 =
                BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
        titledBorder6 = new TitledBorder(border6, "Move Motor");
        border7 =
                BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
        titledBorder7 = new TitledBorder(border7, "Move Motor");
        border8 =
                BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
        titledBorder8 = new TitledBorder(border8, "Move Motor");
        getContentPane().setLayout(gridBagLayout9);
        gaugeTitle.setFocusable(false);
        hallsPanel.setBorder(titledBorder1);
        hallsPanel.setLayout(gridBagLayout10);
        jLabel4.setText("Hall Wiring:");
        jLabel5.setText("Invert Input:");
        hallOffsetLabel.setText("Hall Offset:");
        jLabel7.setText("deg");
        motPhaseAngLabel.setText("Motor Phase Angle:");
        motorPhaseAngleLabel.setBackground(Color.lightGray);
        motorPhaseAngleLabel.setOpaque(true);

        motorPhaseAngleLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        motorPhaseAngleLabel.setText("180");
        jLabel19.setText("deg");
        jPanel4.setLayout(gridBagLayout8);
        motorPosLabel.setText("Motor Feedback:");
        motorEncoderValueLabel.setBackground(Color.lightGray);
        motorEncoderValueLabel.setOpaque(true);

        motorEncoderValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        motorEncoderValueLabel.setText("123456789");
        motrCountsLabel.setText("counts");
        uLabel.setText("U:");
        uCurrentLabel.setBackground(Color.lightGray);
        uCurrentLabel.setOpaque(true);
        uCurrentLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        uCurrentLabel.setText("01.01");
        jLabel29.setText("A");
        vLabel.setText("V:");
        vCurrentLabel.setBackground(Color.lightGray);
        vCurrentLabel.setOpaque(true);

        vCurrentLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        vCurrentLabel.setText("01.01");
        vUntisLabel.setText("A");
        jPanel1.setLayout(gridBagLayout4);
        jPanel1.setBorder(titledBorder9);
        motorEncoderInvertCheckBox.setText("Invert Input");
        motorInvertOutputCheckBox.setText("Invert Output");
        controlAmpsLabel.setText("A");
        contCurLabel.setText("Current:");
        degUnitsLabel.setText("elec deg/s");
        motorReverseButton.setText("Rev");
        motorForwardButton.setText("Fwd");
        restoreDefaultButton.setText("Restore Defaults");
        motorEncoderPanel.setBorder(titledBorder10);
        motorEncoderPanel.setLayout(gridBagLayout2);
        motorEnableRadioButton.setText("Enable");
        motorDisableRadioButton.setText("Disable");
        // jPanel4 fills the content pane. The other panels are nested inside jPanel4 or inside
        // panels that it holds.
        getContentPane().add(jPanel4,
                             new GridBagConstraints(0, 0, 1, 3, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 1, 0, 0), -1, 11));
        jPanel4.add(restoreDefaultButton,
                    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(9, 54, 11, 0), 0, 0));
        jPanel4.add(monitorPanel,
                    new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                                           , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                           new Insets(3, 0, 0, 5), 0, 0));
        hallStatePanel.add(jLabel9,
                           new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                                  , GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets(0, 22, 0, 0), 0,
                                                  0));
        hallStatePanel.add(jLabel10,
                           new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                                                  , GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets(0, 20, 0, 26), 0,
                                                  0));
        hallStatePanel.add(jLabel8,
                           new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                  , GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets(0, 20, 0, 0), 0,
                                                  0));
        hallStatePanel.add(wLED,
                           new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                                                  , GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets(0, 18, 0, 26), 0,
                                                  0));
        hallStatePanel.add(wState,
                           new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                                                  , GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets(0, 20, 0, 26), 0,
                                                  0));
        hallStatePanel.add(uLED,
                           new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                  , GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets(0, 20, 0, 0), 0,
                                                  0));
        hallStatePanel.add(uState,
                           new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                  , GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets(0, 20, 0, 0), 0,
                                                  0));
        hallStatePanel.add(vLED,
                           new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                                  , GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets(0, 18, 0, 0), 0,
                                                  0));
        hallStatePanel.add(vState,
                           new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                                                  , GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets(0, 19, 0, 0), 0,
                                                  0));
        monitorPanel.add(actualCurrentPanel,
                         new GridBagConstraints(0, 5, 5, 1, 1.0, 1.0
                                                , GridBagConstraints.CENTER,
                                                GridBagConstraints.BOTH,
                                                new Insets(9, 3, 0, 13), -52,
                                                0));
        actualCurrentPanel.add(actCurLabel,
                               new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                      , GridBagConstraints.WEST,
                                                      GridBagConstraints.NONE,
                                                      new Insets(0, 4, 6, 0),
                                                      0, 0));
        actualCurrentPanel.add(uLabel,
                               new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                                      , GridBagConstraints.EAST,
                                                      GridBagConstraints.NONE,
                                                      new Insets(0, 17, 6, 4),
                                                      0, 0));
        actualCurrentPanel.add(uCurrentLabel,
                               new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                                                      , GridBagConstraints.WEST,
                                                      GridBagConstraints.NONE,
                                                      new Insets(0, 0, 6, 0), 0,
                                                      0));
        actualCurrentPanel.add(wUntisLabel,
                               new GridBagConstraints(9, 0, 1, 1, 0.0, 0.0
                                                      , GridBagConstraints.WEST,
                                                      GridBagConstraints.NONE,
                                                      new Insets(0, 4, 6, 1), 6,
                                                      0));
        actualCurrentPanel.add(wLabel,
                               new GridBagConstraints(7, 0, 1, 1, 0.0, 0.0
                                                      , GridBagConstraints.EAST,
                                                      GridBagConstraints.NONE,
                                                      new Insets(0, 13, 6, 4),
                                                      0, 0));
        actualCurrentPanel.add(vUntisLabel,
                               new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0
                                                      , GridBagConstraints.WEST,
                                                      GridBagConstraints.NONE,
                                                      new Insets(0, 4, 6, 0), 4,
                                                      0));
        actualCurrentPanel.add(vLabel,
                               new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
                                                      , GridBagConstraints.EAST,
                                                      GridBagConstraints.NONE,
                                                      new Insets(0, 20, 6, 4),
                                                      0, 0));
        actualCurrentPanel.add(vCurrentLabel,
                               new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0
                                                      , GridBagConstraints.WEST,
                                                      GridBagConstraints.NONE,
                                                      new Insets(0, 0, 6, 0), 0,
                                                      0));
        actualCurrentPanel.add(wCurrentLabel,
                               new GridBagConstraints(8, 0, 1, 1, 0.0, 0.0
                                                      , GridBagConstraints.WEST,
                                                      GridBagConstraints.NONE,
                                                      new Insets(0, 0, 6, 0), 0,
                                                      0));
        actualCurrentPanel.add(jLabel29,
                               new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
                                                      , GridBagConstraints.WEST,
                                                      GridBagConstraints.NONE,
                                                      new Insets(0, 4, 6, 0), 0,
                                                      0));
        // Gauge panel spans rows 0 to 2 of column 4 in the monitor panel. The status text, hall,
        // analog or resolver readouts and the phase angle fill columns 0 to 2 beside it.
        monitorPanel.add(gaugePanel,
                         new GridBagConstraints(4, 0, 1, 3, 1.0, 1.0
                                                , GridBagConstraints.CENTER,
                                                GridBagConstraints.BOTH,
                                                new Insets(0, 18, 0, 4), 0, 0));
        gaugePanel.add(phaseHallStateGauge,
                       new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0
                                              , GridBagConstraints.CENTER,
                                              GridBagConstraints.NONE,
                                              new Insets(5, 7, 4, 5), 89, 95));
        monitorPanel.add(statusTextArea,
                         new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0
                                                , GridBagConstraints.WEST,
                                                GridBagConstraints.BOTH,
                                                new Insets(0, 6, 0, 16), 78, 0));
        jPanel4.add(jPanel2,
                    new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.NONE,
                                           new Insets(3, 7, 0, 7), -34, 0));
        hallsPanel.add(invertWCheckBox,
                       new GridBagConstraints(2, 1, 3, 1, 0.0, 0.0
                                              , GridBagConstraints.EAST,
                                              GridBagConstraints.NONE,
                                              new Insets(0, 0, 0, 5), 0, 0));
        // invertAnalogHall and invertUCheckBox share cell (0,1). setHallComponents shows the
        // analog box only for hall type 2 and the U box only for hall type 1, so the two never
        // appear together. The negative right inset lets the wider analog box extend past the
        // cell.
        hallsPanel.add(invertAnalogHall,
                       new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                              , GridBagConstraints.CENTER,
                                              GridBagConstraints.NONE,
                                              new Insets(0, 6, 0, -60), 0, 0));
        hallsPanel.add(invertUCheckBox,
                       new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                              , GridBagConstraints.CENTER,
                                              GridBagConstraints.NONE,
                                              new Insets(0, 6, 0, 0), 0, 0));
        hallsPanel.add(invertVCheckBox,
                       new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0
                                              , GridBagConstraints.CENTER,
                                              GridBagConstraints.NONE,
                                              new Insets(0, 6, 0, 5), 0, 0));
        hallsPanel.add(jLabel5,
                       new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                                              , GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets(0, 5, 0, 0), 0, 0));
        hallsPanel.add(jLabel4,
                       new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
                                              , GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets(6, 5, 0, 0), 0, 0));
        hallsPanel.add(hallWiringComboBox,
                       new GridBagConstraints(2, 2, 3, 1, 1.0, 0.0
                                              , GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets(3, 4, 0, 2), 7, 0));
        hallsPanel.add(hallOffsetTextField,
                       new GridBagConstraints(2, 3, 2, 1, 1.0, 0.0
                                              , GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets(7, 4, 2, 0), 0, 0));
        hallsPanel.add(jLabel7,
                       new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0
                                              , GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets(10, 2, 2, 17), 0, 0));
        hallsPanel.add(hallOffsetLabel,
                       new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
                                              , GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets(10, 5, 2, 0), 0, 0));
        // phaseInitControlPanel and ctrlPanel share the same two-column cell. One is anchored
        // southeast and the other southwest, which places them side by side.
        jPanel4.add(phaseInitControlPanel,
                    new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
                                           , GridBagConstraints.SOUTHEAST,
                                           GridBagConstraints.NONE,
                                           new Insets(2, 6, 0, 4), 34, 20));
        jPanel4.add(ctrlPanel,
                    new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
                                           , GridBagConstraints.SOUTHWEST,
                                           GridBagConstraints.NONE,
                                           new Insets(2, 6, 0, 4), 34, 20));
        jPanel2.add(positionEncoderPanel,
                    new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(0, 0, 0, 0), 0, 0));
        positionEncoderPanel.add(posEncoderInvertCheckBox,
                                 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                        , GridBagConstraints.CENTER,
                                                        GridBagConstraints.NONE,
                                                        new Insets(-6, 11, 0,
                40), 0, 0));
        jPanel2.add(motorEncoderPanel,
                    new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.NONE,
                                           new Insets(0, 0, 0, 0), 0, 0));
        motorEncoderPanel.add(motorEncoderInvertCheckBox,
                              new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(-6, 11, 0, 40), 0, 0));
        jPanel2.add(jPanel1,
                    new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(motorInvertOutputCheckBox,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.NONE,
                                           new Insets(-6, 10, 0, 31), 0, 0));
        jPanel2.add(hallsPanel,
                    new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.NONE,
                                           new Insets(0, 0, 0, 0), 0, 0));
        // Cancel and OK share cell (1,2) anchored east. The large left and right insets on OK
        // place it to the left of Cancel.
        jPanel4.add(cancelButton,
                    new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.EAST,
                                           GridBagConstraints.NONE,
                                           new Insets(10, 8, 11, 8), 0, 0));
        jPanel4.add(okButton,
                    new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.EAST,
                                           GridBagConstraints.NONE,
                                           new Insets(10, 216, 11, 100), 0, 0));

        motorForwardButton.setDefaultCapable(false);
        motorReverseButton.setDefaultCapable(false);
        // Enter in the phase-init current field validates and sends the value. Focus stays in the
        // field on failure and moves to the increment rate on success.
        phaseInitCurTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (!phaseInitCurTextField_valueChanged())
                {
                    phaseInitCurTextField.requestFocus();
                }
                else
                {
                    incrementRateTextField.requestFocus();
                }
            }
        });

        phaseInitTimeTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (!phaseInitTimeTextField_valueChanged())
                {
                    phaseInitTimeTextField.requestFocus();
                }
                else
                {
                    phaseInitCurTextField.requestFocus();
                }
            }
        });


        motorInvertOutputCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                motorInvertOutputCheckBox_actionPerformed(e);
            }
        });
        motorEnableRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                motorEnableRadioButton_actionPerformed(e);
            }
        });

        motorDisableRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                motorDisableRadioButton_actionPerformed();
            }
        });

        // configHalls sets the selection programmatically, and JComboBox fires an action event for
        // that. hallWiringComboBox_valueChanged therefore checks m_inhibitGuiEvents first.
        hallWiringComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                hallWiringComboBox_valueChanged();
            }
        });

        incrementRateTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (!incrementRateTextField_valueChanged())
                {
                    incrementRateTextField.requestFocus();
                }
                else
                {
                    motorCurrentTextField.requestFocus();
                }
            }
        });


        // Pressing validates the increment rate, jog current and hall offset, and starts a reverse
        // jog only if all three accept. Releasing always calls stopMotor, even when the press
        // started nothing.
        motorReverseButton.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                if (m_inhibitGuiEvents)
                {
                    return;
                }

                // The && chain stops at the first rejected field, so later fields are not
                // validated, and no error dialogs are shown for them, once one fails.
                if (    incrementRateTextField_valueChanged()   &&
                        motorCurrentTextField_valueChanged()    &&
                        hallOffsetTextField_valueChanged()      )
                {
                    moveMotorReverse();
                }
            }
            public void mouseReleased(MouseEvent e)
            {
                stopMotor();
            }
        });

        motorForwardButton.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                if (m_inhibitGuiEvents)
                {
                    return;
                }

                if (    incrementRateTextField_valueChanged()   &&
                        motorCurrentTextField_valueChanged()    &&
                        hallOffsetTextField_valueChanged()      )
                {
                    moveMotorForward();
                }
            }
            public void mouseReleased(MouseEvent e)
            {
                stopMotor();
            }
        });

        // Asks for confirmation before sending the zero-encoder subcommand.
        zeroEncButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                sendZeroEncoderCmd();
            }
        });

        // Enter in the jog current field validates and sends the value. Focus stays in the field
        // on failure and moves to Set Zero Position on success.
        motorCurrentTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (!motorCurrentTextField_valueChanged())
                {
                    motorCurrentTextField.requestFocus();
                }
                else
                {
                    setZeroPosButton.requestFocus();
                }
            }
        });

        hallOffsetTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (!hallOffsetTextField_valueChanged())
                {
                    hallOffsetTextField.requestFocus();
                }
                else
                {
                    posEncoderInvertCheckBox.requestFocus();
                }
            }
        });

        restoreDefaultButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                restoreDefaultButton_actionPerformed(e);
            }
        });
        invertAnalogHall.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                invertAnalogHall_actionPerformed(e);
            }
        });
        invertUCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                invertUCheckBox_actionPerformed(e);
            }
        });
        invertVCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                invertVCheckBox_actionPerformed(e);
            }
        });
        invertWCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                invertWCheckBox_actionPerformed(e);
            }
        });
        setZeroPosButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setZeroPosButton_actionPerformed(e);
            }
        });

        motorEncoderInvertCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                motorEncoderInvertCheckBox_actionPerformed(e);
            }
        });

        posEncoderInvertCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                posEncoderInvertCheckBox_actionPerformed(e);
            }
        });

        // These focus-loss checks validate only when the text differs from the cached value and
        // events are not inhibited. A validator raises m_inhibitGuiEvents while its warning dialog
        // has focus, which keeps this listener from re-entering. On failure, focus is pulled back
        // to the field.
        phaseInitCurTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {

                if ( !m_inhibitGuiEvents &&
                    (phaseInitCurTextField.getText().
                compareTo( m_phaseInitCurrent ) != 0))
                {
                    if (!phaseInitCurTextField_valueChanged())
                    {

                        phaseInitCurTextField.requestFocus();
                    }
                    return;
                }
            }
        });

        phaseInitTimeTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e)
            {
                if ( !m_inhibitGuiEvents &&
                    (phaseInitTimeTextField.getText().
                compareTo( m_phaseInitTime ) != 0))
                {
                    if (!phaseInitTimeTextField_valueChanged())
                    {

                        phaseInitTimeTextField.requestFocus();
                    }
                    return;
                }
            }
        });
        hallOffsetTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {

                if ( !m_inhibitGuiEvents &&
                    (hallOffsetTextField.getText().
                 compareTo( m_hallOffset ) != 0))
                {
                    if (!hallOffsetTextField_valueChanged())
                    {
                        hallOffsetTextField.requestFocus();
                    }
                    return;
                }
            }
        });

        incrementRateTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {

                if ( !m_inhibitGuiEvents &&
                    (incrementRateTextField.getText().
                 compareTo( m_incrementRate ) != 0))
                {
                    if (!incrementRateTextField_valueChanged())
                    {
                        incrementRateTextField.requestFocus();
                    }
                    return;
                }
            }
        });
        motorCurrentTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {

                if ( !m_inhibitGuiEvents &&
                    (motorCurrentTextField.getText().
                compareTo( m_microstepCurrent ) != 0))
                {
                   if (!motorCurrentTextField_valueChanged())
                   {
                       motorCurrentTextField.requestFocus();
                   }
                   return;
                }
            }
        });
        // A jog starts on Alt+R, Space or Enter. Because m_moveInProgress is set by the first
        // press, auto-repeat presses while the key is held are ignored. Releasing R, Alt, Space or
        // Enter stops the motor, but only if a move is running.
        motorReverseButton.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if (m_moveInProgress)
                {
                    return;
                }
                if (    (   (e.getKeyCode() == KeyEvent.VK_R) &&
                             e.isAltDown()                      ) ||
                        (e.getKeyCode() == KeyEvent.VK_SPACE) ||
                        (e.getKeyCode() == KeyEvent.VK_ENTER)   )
                {
                    if (incrementRateTextField_valueChanged()           &&
                        motorCurrentTextField_valueChanged()            &&
                        hallOffsetTextField_valueChanged()              )
                    {
                        moveMotorReverse();
                    }
                }
            }

            public void keyReleased(KeyEvent e)
            {
                if ( ((e.getKeyCode() == KeyEvent.VK_R) ||
                        (e.getKeyCode() == KeyEvent.VK_ALT)  ||
                        (e.getKeyCode() == KeyEvent.VK_SPACE) ||
                        (e.getKeyCode() == KeyEvent.VK_ENTER) ) &&
                        m_moveInProgress   )
                {
                    stopMotor();
                }
            }
        });

        // Forward counterpart of the reverse key handling, using Alt+F.
        motorForwardButton.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if (m_moveInProgress)
                {
                    return;
                }
                if (    (    (e.getKeyCode() == KeyEvent.VK_F) &&
                             e.isAltDown()                     ) ||
                        (e.getKeyCode() == KeyEvent.VK_SPACE) ||
                        (e.getKeyCode() == KeyEvent.VK_ENTER)   )
                {
                    if (incrementRateTextField_valueChanged()           &&
                        motorCurrentTextField_valueChanged()            &&
                        hallOffsetTextField_valueChanged()              )
                    {
                        moveMotorForward();
                    }
                }
            }

            public void keyReleased(KeyEvent e)
            {
                if ( ((e.getKeyCode() == KeyEvent.VK_F) ||
                        (e.getKeyCode() == KeyEvent.VK_ALT)  ||
                        (e.getKeyCode() == KeyEvent.VK_SPACE) ||
                        (e.getKeyCode() == KeyEvent.VK_ENTER)    ) &&
                        m_moveInProgress   )
                {
                    stopMotor();
                }
            }
        });



        // Gauge LEDs start gray. The spaces in their text give the opaque labels a visible size.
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
        // LEDs sit at 0.8 of the gauge radius at 0, 60, 120, 180, 240 and 300 degrees.
        // updateGuiHallState turns one red.
        phaseHallStateGauge.addLabel(hall0dgrLED,
                                     new RadialConstraint(phaseHallStateGauge,
                                                          0.8, 0.0));
        phaseHallStateGauge.addLabel(hall60dgrLED,
                                     new RadialConstraint(phaseHallStateGauge,
                                                          0.8, 60.0));
        phaseHallStateGauge.addLabel(hall120dgrLED,
                                     new RadialConstraint(phaseHallStateGauge,
                                                          0.8, 120.0));
        phaseHallStateGauge.addLabel(hall180dgrLED,
                                     new RadialConstraint(phaseHallStateGauge,
                                                          0.8, 180.0));
        phaseHallStateGauge.addLabel(hall240dgrLED,
                                     new RadialConstraint(phaseHallStateGauge,
                                                          0.8, 240.0));
        phaseHallStateGauge.addLabel(hall300dgrLED,
                                     new RadialConstraint(phaseHallStateGauge,
                                                          0.8, 300.0));

        analogStatePanel.add(jLabel3,
                             new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                                                    , GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(2, 4, 0, 0), 0,
                                                    0));
        analogStatePanel.add(cosLabel,
                             new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                    , GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(0, 3, 5, 16), 0,
                                                    0));
        analogStatePanel.add(cosValueLabel,
                             new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                                    , GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(0, 0, 0, 0), 0,
                                                    0));
        analogStatePanel.add(hallAngleValueLabel,
                             new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                                                    , GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(3, 0, 0, 0), 0,
                                                    0));
        analogStatePanel.add(jLabel2,
                             new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                                                    , GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(0, 4, 0, 0), 0,
                                                    0));
        analogStatePanel.add(hallAngleLabel,
                             new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                    , GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(2, 3, 0, 0), 0,
                                                    0));
        analogStatePanel.add(jLabel1,
                             new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                                                    , GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(0, 4, 0, 0), 0,
                                                    0));
        analogStatePanel.add(sinValueLabel,
                             new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                                    , GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(0, 0, 0, 2), 0,
                                                    0));
        analogStatePanel.add(sinLabel,
                             new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                    , GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(0, 3, 5, 31), 0,
                                                    0));

        // resolverPanel, hallStatePanel and analogStatePanel are all added at row 1 of the monitor
        // panel. The visibility choices made in show decide which of them appear.
        monitorPanel.add(resolverPanel,
                         new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
                                                , GridBagConstraints.WEST,
                                                GridBagConstraints.BOTH,
                                                new Insets(4, 3, 6, 0), -2,
                                                -21));

        resolverPanel.add(resolverAngleLabel,
                          new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(30, 6, 22, 0), 0,
                                                 0));

        resolverPanel.add(resolverAngleField,
                          new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(30, 10, 22, 0), -1,
                                                 0));

        resolverPanel.add(resDegLabel,
                          new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(30, 11, 22, 39), 0,
                                                 0));
        monitorPanel.add(hallStatePanel,
                         new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
                                                , GridBagConstraints.WEST,
                                                GridBagConstraints.BOTH,
                                                new Insets(4, 3, 0, 27), -9,
                                                1));

        monitorPanel.add(motPhaseAngLabel,
                         new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(7, 3, 5, 0), 0, 0));
        monitorPanel.add(motorPhaseAngleLabel,
                         new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(8, 4, 5, 11), 0, 0));
        monitorPanel.add(jLabel19,
                         new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(7, 34, 5, 0), 0, 0));
        monitorPanel.add(motrCountsLabel,
                         new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(0, 0, 0, 0), 0, 0));
        monitorPanel.add(motorPosLabel,
                         new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(0, 3, 0, 0), 0, 0));
        monitorPanel.add(motorEncoderValueLabel,
                         new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(0, 4, 0, 2), 0, 0));
        monitorPanel.add(posEncoderLabel,
                         new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(5, 3, 0, 0), 0, 0));
        monitorPanel.add(positionEncoderValueLabel,
                         new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(7, 4, 0, 2), 0, 0));
        monitorPanel.add(posCountsLabel,
                         new GridBagConstraints(4, 4, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(7, 0, 0, 0), 0, 0));
        monitorPanel.add(analogStatePanel,
                         new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0
                                                , GridBagConstraints.WEST,
                                                GridBagConstraints.BOTH,
                                                new Insets(4, 3, 0, 17), -2,
                                                -30));
        ctrlPanel.add(motorDisableRadioButton,
                      new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(6, 6, 6, 40), 0, 0));
        ctrlPanel.add(moveMotorLabel,
                      new GridBagConstraints(4, 1, 2, 1, 0.0, 0.0
                                             , GridBagConstraints.CENTER,
                                             GridBagConstraints.NONE,
                                             new Insets(13, 0, -5, 5), 0, 0));
        ctrlPanel.add(motorReverseButton,
                      new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.CENTER,
                                             GridBagConstraints.NONE,
                                             new Insets(6, 0, 6, 0), 0, 0));
        ctrlPanel.add(motorForwardButton,
                      new GridBagConstraints(5, 2, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.CENTER,
                                             GridBagConstraints.NONE,
                                             new Insets(6, 0, 6, 6), 0, 0));
        ctrlPanel.add(zeroEncButton,
                      new GridBagConstraints(4, 3, 2, 1, 0.0, 0.0
                                             , GridBagConstraints.EAST,
                                             GridBagConstraints.NONE,
                                             new Insets(6, 0, 6, 6), 0, 0));
        ctrlPanel.add(motorEnableRadioButton,
                      new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.CENTER,
                                             GridBagConstraints.NONE,
                                             new Insets(6, 12, 6, 0), 0, -2));
        ctrlPanel.add(incrementRateTextField,
                      new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(3, 6, 10, 0), 0, 0));
        ctrlPanel.add(degUnitsLabel,
                      new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(3, 2, 10, 8), 0, 0));
        ctrlPanel.add(setZeroPosButton,
                      new GridBagConstraints(4, 0, 2, 1, 0.0, 0.0
                                             , GridBagConstraints.NORTH,
                                             GridBagConstraints.NONE,
                                             new Insets(3, 10, 0, 6), 0, 0));
        ctrlPanel.add(incRateLabel,
                      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(3, 4, 10, 0), 0, 0));
        ctrlPanel.add(controlAmpsLabel,
                      new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(5, 2, 0, 39), 0, 0));
        ctrlPanel.add(contCurLabel,
                      new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(8, 43, 0, 0), 0, 0));
        ctrlPanel.add(motorCurrentTextField,
                      new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 6, 0, 0), 0, 0));

        // The negative left insets pull the units labels and text fields leftward, overlapping the
        // neighbouring columns of the phase-init panel.
        phaseInitControlPanel.add(phaseInitCurUnitsLabel,
                                  new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
                                                         ,
                                                         GridBagConstraints.WEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(0, -90, 3,
                                                         15), 0, 0));
        phaseInitControlPanel.add(phaseInitCurLabel,
                                  new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                                         ,
                                                         GridBagConstraints.WEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(0, 5, 3,
                                                         25), 0, 0));
        phaseInitControlPanel.add(phaseInitCurTextField,
                                  new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
                                                         ,
                                                         GridBagConstraints.WEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(0, -50, 5,
                                                         0), 0, 0));
        phaseInitControlPanel.add(initCurWarnLabel,
                                  new GridBagConstraints(1, 2, 3, 1, 0.0, 0.0
                                                         ,
                                                         GridBagConstraints.WEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(0, 5, 5, 5),
                                                         0, 0));
        phaseInitControlPanel.add(ignoreLimitSwitchCheckBox,
                                  new GridBagConstraints(0, 3, 3, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 4, 0), 0, 0));
        phaseInitControlPanel.add(forcedPhaseCheckBox,
                                  new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
                                                         ,
                                                         GridBagConstraints.WEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(0, 0, 0,
                0), 0, 0));
        phaseInitControlPanel.add(inc90PhaseCheckBox,
                                  new GridBagConstraints(0, 5, 3, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        phaseInitControlPanel.add(offsetPhaseCheckBox,
                                  new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0
                                                         ,
                                                         GridBagConstraints.WEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(0, 0, 4,
                0), 0, 0));
        phaseInitControlPanel.add(phaseInitTimeTextField,
                                  new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, -50, 5, 0), 0, 0));
        phaseInitControlPanel.add(phaseInitTimeUnitsLabel,
                                  new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
                                                         ,
                                                         GridBagConstraints.NORTHWEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(2, -90, 0,
                25), 0, 0));
        phaseInitControlPanel.add(phaseInitTimeLabel,
                                  new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(2, 18, 0, 0), 0, 0));
        phaseInitControlPanel.add(phaseInitButton,
                                  new GridBagConstraints(2, 6, 2, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, -20, 5, 5), 0, 0));
        incrementRateTextField.setToolTipText(
                "Microstep incremet rate  applied to motor.");
        // Clears the placeholder text set earlier in this method. show then loads the default
        // rate.
        incrementRateTextField.setText("");
        invertVCheckBox.setToolTipText("nvert the V hall input.");
    }

    /**
     * Runs every time the dialog is displayed. It configures visibility for the current amplifier,
     * puts the amplifier in a safe starting state, loads and snapshots values, sets a starting jog
     * current and then starts polling.
     */
    public void show()
    {
        // The visibility steps run in this order. A later step can override what an earlier one
        // set; for example, checkSetStepper calls setPhaseInitVis again for stepper motor
        // families, after setHallComponents has already called it.
        initProtectedFeatures();

        setHallComponents();

        checkForEncoder();

        checkSetStepper();

        // dispose removes both observers, so every show is matched by one registration.
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.
            addObserver(cmdCompleteObsrv);

        // Clears any test or fault state left from a previous showing.
        m_state = READY;
        statusTextArea.setText("No Faults");

        positionEncoderValueLabel.setText("");

        // The current loop offset is read here, before it is set to 0 below, so OK and Cancel can
        // restore it.
        m_currentLoopOffset = MainApplication.progMgr.ampInUse.
                getParameterLocalValue((short) 174, (short) 37);


        /*
         * Save the current loop offset, clear it and start with the
         * amplifier disabled.
         */
        sendParameter((short) 174, "0", (short) 37);
        // Opens with working state 0 and increment rate 0, so nothing moves until the user enables
        // the motor.
        MainApplication.progMgr.ampInUse.setWorkingDesiredState(
                (short) 0);
        m_desiredState = 0;
        sendParameter((short) 177,
                      "0", (short) 0);
        incrementRateTextField.setText( m_defaultIncrement );
        m_incrementRate = m_defaultIncrement;
        disableMotor();

        // readAllParameters must run before saveAllConfigParameters so the Cancel snapshot holds
        // the values read from the amplifier rather than nulls.
        readAllParameters();

        //save current Feedback information in case cancel button is pressed
        saveAllConfigParameters();

        //start with 10% of the continuous current
        String current = Utility.getDecimalPlaceFormatting(Unit.decimalPlacesForCurrent,
                                    DEFAULT_JOG_CURRENT_CONVERSION *
                                    MyDouble.parseDouble(MainApplication.progMgr.
                    ampInUse.getParameterLocalValue(
                        (short) 34,
                        (short) 37)));

        // Jog current starts at 10% of parameter 34. For example, a value of 5.00 gives 0.5,
        // formatted with Unit.decimalPlacesForCurrent places.
        motorCurrentTextField.setText( current );

        // m_microstepCurrent still holds the parameter 2 value loaded by readAllParameters. If the
        // 10% text differs, it is validated and sent; if it matches, the call returns immediately.
        motorCurrentTextField_valueChanged();//Initialize the m_microstepCurrent

        // Polling starts only after m_motorWiring is loaded, because updateGUI parses it when
        // handling the current readings 3 and 4.
        startMonitorTimer();

        incrementRateTextField.requestFocus();

        // Key listeners are added per panel here, and dispose removes them from the same panels.
        addKeyListeners (jPanel4.getComponents());
        addKeyListeners (phaseInitControlPanel.getComponents());
        addKeyListeners (analogStatePanel.getComponents());
        addKeyListeners (resolverPanel.getComponents());
        addKeyListeners (positionEncoderPanel.getComponents());
        addKeyListeners (motorEncoderPanel.getComponents());
        addKeyListeners (jPanel1.getComponents());
        addKeyListeners (hallsPanel.getComponents());
        addKeyListeners (ctrlPanel.getComponents());

        // The dialog is made visible last, after every value and listener is in place.
        super.show();
    }
    private void initProtectedFeatures()
    {
        // Shows the Zero Encoder button when the motor or position encoder type is 11 or 14. It is
        // enabled only if protected feature 0 is reported, and a matching position encoder type
        // also sets m_zeroEncPos.
        int mtrEnc = MainApplication.progMgr.ampInUse.features.getMotorEncoder();
        int posEnc = MainApplication.progMgr.ampInUse.features.getPositionEncoder();

        boolean encZeroVisible = false;
        switch( mtrEnc )
        {
            case 11:
            case 14:
                encZeroVisible = true;
                break;
            default:
                break;
        }
        switch( posEnc )
        {
            case 11:
            case 14:
                encZeroVisible = true;
                m_zeroEncPos = true;
                break;
            default:
                break;
        }
        zeroEncButton.setVisible(encZeroVisible);

        if( encZeroVisible )
        {
            boolean encZeroSupported = MainApplication.progMgr.ampInUse.features.getProtectedFeatureType( 0 );
            zeroEncButton.setEnabled( encZeroSupported );
        }
    }

    private void checkSetStepper()
    {
        // Only stepper motor families change here. Phase init stays visible only in phase mode 5,
        // the halls panel becomes a phase offset panel, the U and V current labels become A and B,
        // and the W current is hidden.
        if( !MainApplication.progMgr.ampInUse.features.isMotorFamilyStepper() )
        {
            return;
        }

        //phase init for stepper only with wake and wiggle (phase mode 5)
        boolean wakeNwiggleUsed = MainApplication.progMgr.ampInUse.features.getPhaseMode() == 5;
        setPhaseInitVis( wakeNwiggleUsed );

        titledBorder1.setTitle("Phase");
        hallOffsetLabel.setText("Offset:");
        uLabel.setText("A:");
        vLabel.setText("B:");

        wLabel.setVisible( false );
        wCurrentLabel.setVisible( false );
        wUntisLabel.setVisible( false );
    }

    private void setHallComponents()
    {
        // Starts from a baseline of resolver panel hidden, red needle hidden and offset field
        // enabled. The feedback-specific setup later in show re-enables them where needed.
        resolverPanel.setVisible( false );
        redNeedle.setVisible( false );
        hallOffsetTextField.setEnabled( true );

        boolean analogHalls = false;
        if (MainApplication.progMgr.ampInUse.features.getHallType() == 2)
        {
            analogHalls = true;
        }

        //hide if commutation is none or stepper
        short desiredState = Short.parseShort( MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36,(short) 0) );

        //if digital halls or commutation none then hide value
        boolean hasHalls = true;
        // Hall type 0 or a value of 5 in parameter 36 counts as having no halls. Digital halls
        // need hall type 1 and a value other than 5, and analog halls are hall type 2. Because
        // hall type 1 and 2 are exclusive, digital and analog widgets never appear together.
        if (MainApplication.progMgr.ampInUse.features.getHallType() == 0 || desiredState == 5)
        {
            hasHalls = false;
        }

        //digital halls and not a stepper
        boolean digitalHalls = false;
        if( MainApplication.progMgr.ampInUse.features.getHallType() == 1 &&
            desiredState != 5 )
        {
            digitalHalls = true;
        }

        // Example: hall type 1 with parameter 36 at 3 shows the U/V/W invert boxes, wiring combo,
        // hall state panel and gauge LEDs, and hides the phase-init panel.
        invertUCheckBox.setVisible( digitalHalls );
        invertVCheckBox.setVisible( digitalHalls );
        invertWCheckBox.setVisible( digitalHalls );
        jLabel4.setVisible( digitalHalls );
        hallWiringComboBox.setVisible( digitalHalls );

        invertAnalogHall.setVisible(analogHalls);
        analogStatePanel.setVisible(analogHalls);

        hallsPanel.setVisible(hasHalls);

        //set visibility for phase init parameters
        setPhaseInitVis( !hasHalls && desiredState != 5 );

        hallStatePanel.setVisible( digitalHalls );
        for( int i = 0; i < hallGaugeLED.length; i++)
        {
            hallGaugeLED[i].setVisible( digitalHalls );
        }

        // Without halls the gauge header drops the hall state text and the phase needle is
        // lengthened to 0.7.
        if( !hasHalls )
        {
            gaugeTitle.setText("Motor Phase Angle");
            gaugeTitle.setBackground(SystemColor.menu);
            phaseHallStateGauge.setTickLabelExtent(0.8);
            needle.setLength(0.7);
        }

        // With analog halls the red needle appears for the hall angle, and the phase needle
        // becomes a narrower pointer so both can be read.
        if (analogHalls)
        {
            gaugeTitle.setText("Motor Phase Angle Black\nHall Angle in Red");
            gaugeTitle.setBackground(SystemColor.menu);
            phaseHallStateGauge.setTickLabelExtent(0.8);
            redNeedle.setVisible(true);
            needle.setLength(0.7);
            needle.setNeedleStyle(JCNeedleStyle.POINTER);
            needle.setNeedleWidth(8.0);
        }

        phaseHallStateGauge.setHeader(gaugeTitle);
        phaseHallStateGauge.redraw();

    }

    private void setPhaseInitVis( boolean isVis )
    {
        // Capability checks narrow isVis step by step. Time and current need advanced phase-init
        // firmware, the Forced Phase box also needs forced phase-init firmware, and the 90 degree
        // and offset boxes need offset phase-init firmware as well. For example, advanced-capable
        // firmware without forced capability shows time and current, hides the three option boxes
        // and returns early.
        phaseInitControlPanel.setVisible(isVis);
        phaseInitButton.setVisible(isVis);

        //advanced phase parameters are needed for these variables, do this here
        if( isVis && !MainApplication.progMgr.ampInUse.features.isFirmwareAdvancedPhaseInitCapable() )
        {
            isVis = false;
        }
        phaseInitTimeLabel.setVisible(isVis);
        phaseInitTimeTextField.setVisible(isVis);
        phaseInitTimeUnitsLabel.setVisible(isVis);
        phaseInitCurLabel.setVisible(isVis);
        phaseInitCurTextField.setVisible(isVis);
        phaseInitCurUnitsLabel.setVisible(isVis);
        initCurWarnLabel.setVisible(isVis);

        // The ignore-limit-switch box is only ever hidden here, never shown, so its visibility
        // otherwise stays as set in jbInit.
        if( isVis && !MainApplication.progMgr.ampInUse.features.isFirmwarePhaseInitIgnoreLimtSwitchCapable() )
        {
            ignoreLimitSwitchCheckBox.setVisible(false);
        }

        if( isVis && !MainApplication.progMgr.ampInUse.features.isFirmwareForcePhaseInitCapable() )
        {
            isVis = false;
        }
        forcedPhaseCheckBox.setVisible( isVis );


        if( isVis && !MainApplication.progMgr.ampInUse.features.isFirmwareOffsetPhaseInitCapable() )
        {
            isVis = false;
        }
        inc90PhaseCheckBox.setVisible(isVis);
        offsetPhaseCheckBox.setVisible(isVis);

        if (!isVis)
        {
            return;
        }

        // When every capability holds, the halls panel is shown, even without halls, for its
        // offset field, which updatePhaseInitConfig enables with the Use Offset bit. The Invert
        // Input label is hidden.
        hallsPanel.setVisible(isVis);
        jLabel5.setVisible( false );
    }

    private void checkForEncoder()
    {
        // Encoder type 6 is treated as having no motor encoder for display, so the motor counts
        // readout and motor feedback invert panel are hidden.
        boolean encoderPresent = MainApplication.progMgr.ampInUse.features.isMotorEncoderSelected();
        m_motorEncType = MainApplication.progMgr.ampInUse.features.
            getMotorEncoder();

        //hide if encoder is pulse/dir
        if (m_motorEncType == 6)
        {
            encoderPresent = false;
        }

        //Update GUI
        motorPosLabel.setVisible( encoderPresent );
        motrCountsLabel.setVisible( encoderPresent );
        motorEncoderValueLabel.setVisible(encoderPresent);
        motorEncoderPanel.setVisible(encoderPresent);

        boolean posEncoderPresent = MainApplication.progMgr.ampInUse.features.
            isPositionEncoderSelected();
        // The position readout polls parameter 50 by default and 274 for a passive load encoder,
        // which also relabels the panel, label and tooltip.
        positionEncParamId = 50;
        if( MainApplication.progMgr.ampInUse.features.isPositionEncoderPassive() )
        {
            titledBorder18.setTitle("Passive Load Encoder");
            posEncoderLabel.setText( "Passive Load Encoder:" );
            posEncoderInvertCheckBox.setToolTipText( "Invert the Passive Load encoder direction." );
            positionEncParamId = 274;
        }

        positionEncoderPanel.setVisible(posEncoderPresent);
        posEncoderInvertCheckBox.setVisible(posEncoderPresent);
        positionEncoderValueLabel.setVisible( posEncoderPresent );
        posEncoderLabel.setVisible(posEncoderPresent);
        posCountsLabel.setVisible(posEncoderPresent);

        if( !encoderPresent && !posEncoderPresent )
        {
            // Set Zero Position is useful only when a motor or position encoder is shown.
            setZeroPosButton.setVisible(false);
        }
        else
        {
            setZeroPosButton.setVisible( true );
        }

        /*
         *  Digital halls on amplifiers with halls capability
         *  are handled elsewhere.
         */
        if(    MainApplication.progMgr.ampInUse.features.isAmpHallsCapable()
            && MainApplication.progMgr.ampInUse.features.getHallType() == 1)
        {
            // Amplifiers with built-in digital halls keep the hall layout chosen by
            // setHallComponents, with no resolver or feedback relabelling.
            return;
        }
        // Encoder type 5 relabels the panels as Resolver but keeps the hall widgets. The listed
        // types hide the hall widgets and relabel as Feedback, while types 14 and 15 decide from
        // the options in parameter 298.
        switch (MainApplication.progMgr.ampInUse.features.
                getMotorEncoder())
        {
            case 5:
                setUpResolver_EnDat("Resolver");
                break;

            case 10:
            case 11:
            case 12:
            case 13:
            case 17:
            case 18:
            case 19:
            case 20:
            case 22:
            case 23:
                setHallsGuiVisible(false);
                setUpResolver_EnDat("Feedback");
                break;

            case 14:
            {
                /*
                 * Check the feedback options; with option 3 the hall
                 * display is kept unless there are no halls.
                 */
                int opt =  Integer.parseInt(
                    MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 298, (short) 0));
                // Extracts bits 24 to 27 of the options. For example, 0x03000010 gives 3, which
                // keeps the hall display unless hall type is 0; any other value hides it.
                opt = (opt & 0xF000000)>>24;

                if( opt==0x3 )
                {
                    if( MainApplication.progMgr.ampInUse.features.getHallType() == 0 )
                    {
                        setHallsGuiVisible(false);
                        setUpResolver_EnDat("Feedback");
                    }
                }
                else
                {
                    setHallsGuiVisible(false);
                    setUpResolver_EnDat("Feedback");
                }
                break;
            }

            case 15:
            {
                int options = Integer.parseInt(
                    MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 298, (short) 0));
                // For type 15, the hall display is kept only when bit 0 of parameter 298 is set.
                if( (options & 1) != 1 )
                {
                    setHallsGuiVisible(false);
                    setUpResolver_EnDat("Feedback");
                }
                break;
            }

            default:
                break;
        }
    }

    private void setHallsGuiVisible(boolean b)
    {
        // Hides or shows only the wiring combo, hall state panel and gauge LEDs. The invert boxes
        // are handled by setUpResolver_EnDat.
        hallWiringComboBox.setVisible(b);
        hallStatePanel.setVisible(b);
        for( int i = 0; i < hallGaugeLED.length; i++)
        {
          hallGaugeLED[i].setVisible(b);
        }

    }

    private boolean isGurleyWithOptionSwitchPhasing()
    {
        // True only for encoder type 17 with bit 0x100 set in parameter 298. setUpResolver_EnDat
        // then ignores phase mode 5, and updateGUI skips the phase-option checkbox update for
        // parameter 260.
        if (MainApplication.progMgr.ampInUse
            .features.getMotorEncoder() == 17)
        {
            int encoderOptions =
            Integer.parseInt(MainApplication.progMgr.ampInUse.
                getParameterLocalValue((short) 298,
                                       (short) 0));
            if ((encoderOptions & 0x100) == 0x100)
            {
                return true;
            }
        }
        return false;
    }
    void setUpResolver_EnDat(String type)
    {
        // Builds a new titled border on border1 rather than retitling titledBorder1, and retitles
        // the resolver panel to the same type text.
        titledBorder1 = new TitledBorder(border1,type);
        titledBorder20.setTitle(type);
        hallsPanel.setBorder(titledBorder1);
        jLabel5.setVisible(false);
        invertAnalogHall.setVisible(false);
        invertUCheckBox.setVisible(false);
        invertVCheckBox.setVisible(false);
        invertWCheckBox.setVisible(false);
        jLabel4.setVisible(false);
        hallOffsetLabel.setText("Offset");

        // Shrinks the halls panel to 70 pixels high, since only the offset row remains visible.
        hallsPanel.setMaximumSize(new Dimension(185, 70));
        hallsPanel.setMinimumSize(new Dimension(185, 70));
        hallsPanel.setPreferredSize(new Dimension(185, 70));

        hallsPanel.setVisible(true);
        motorPosLabel.setText("Position:");


        boolean wakeNwiggleUsed = MainApplication.progMgr.ampInUse.features.
            getPhaseMode() == 5;
        //this is used for Gurley Option Switches
        if( isGurleyWithOptionSwitchPhasing() )
        {
            wakeNwiggleUsed = false;
        }

        // In phase mode 5 the offset is not editable and the phase-init panel replaces the
        // resolver readout. The method returns before restyling the gauge, so the red needle stays
        // hidden.
        hallOffsetTextField.setEnabled(!wakeNwiggleUsed);
        hallOffsetLabel.setEnabled(!wakeNwiggleUsed);
        jLabel7.setEnabled(!wakeNwiggleUsed);

        phaseInitButton.setVisible(wakeNwiggleUsed);
        phaseInitControlPanel.setVisible(wakeNwiggleUsed);
        resolverPanel.setVisible(!wakeNwiggleUsed);
        if (wakeNwiggleUsed)
        {
            return;
        }

        // Otherwise the red needle shows the feedback angle polled through parameter 180.
        gaugeTitle.setText("Motor Phase Angle Black\nFeedback Angle in Red");
        gaugeTitle.setBackground(SystemColor.menu);
        phaseHallStateGauge.setTickLabelExtent(0.8);
        redNeedle.setVisible(true);
        needle.setLength(0.7);
        needle.setNeedleStyle(JCNeedleStyle.POINTER);
        needle.setNeedleWidth(8.0);

        phaseHallStateGauge.setHeader(gaugeTitle);
        phaseHallStateGauge.redraw();
    }

    private void disableMotor()
    {
        // setSelected does not fire the radio button's action listener, so the working desired
        // state is not changed here; callers set it themselves.
        motorDisableRadioButton.setSelected(true);

        motorReverseButton.setEnabled(false);
        motorForwardButton.setEnabled(false);
        phaseInitButton.setEnabled(false);
    }

    protected void readAllParameters()
    {
        // Pushes cached values through updateGUI with events inhibited, so checkbox and combo
        // changes made on the way do not send anything back.
        m_inhibitGuiEvents = true;

        // Hall wiring (82) is loaded first, through configHalls, followed by offset, motor
        // feedback direction, motor output direction, increment rate and jog current.
        updateGUI((short) 82,
                  MainApplication.progMgr.ampInUse.
                  getParameterLocalValue((short) 82,
                                         (short) 0));

        updateGUI((short) 79,
                  MainApplication.progMgr.ampInUse.
                  getParameterLocalValue((short) 79,
                                         (short) 0));

        updateGUI((short) 101,
                  MainApplication.progMgr.ampInUse.
                  getParameterLocalValue((short) 101,
                                         (short) 0));
        updateGUI((short) 78,
                  MainApplication.progMgr.ampInUse.
                  getParameterLocalValue((short) 78,
                                         (short) 0));

        updateGUI((short) 177,
                MainApplication.progMgr.ampInUse.
                getParameterLocalValue((short) 177,
                                       (short) 0));

        // Loading parameter 2 sets m_microstepCurrent, which show later compares against its 10%
        // starting current.
        updateGUI((short) 2,MainApplication.progMgr.ampInUse.
                getParameterLocalValue((short) 2,(short) 37));


        //read feature
        if( MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable() )
        {
            updateGUI((short) 92,
                  MainApplication.progMgr.ampInUse.
                  getParameterLocalValue((short) 92,
                                         (short) 0));
        }

        // Loaded only when the capability holds, so the phase-init fields stay null otherwise.
        // Every later comparison of them is guarded by the same check.
        if( MainApplication.progMgr.ampInUse.features.isFirmwareAdvancedPhaseInitCapable() )
        {
            updateGUI((short) 229,
                MainApplication.progMgr.ampInUse.
                getParameterLocalValue((short) 229,
                                       (short) 36));

            updateGUI((short) 228,
                MainApplication.progMgr.ampInUse.
                getParameterLocalValue((short) 228,
                                       (short) 37));
        }

        if( MainApplication.progMgr.ampInUse.features.isFirmwareForcePhaseInitCapable() )
        {
            updateGUI((short) 260,
                    MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 260, (short) 0) );
        }

        m_inhibitGuiEvents = false;
    }

    private void saveAllConfigParameters()
    {
        // Copies the live values into the m_saved fields. Cancel restores from them and
        // warnToSaveMotorData diffs against them.
        m_savedHallWiring = m_hallWiring;
        m_savedHallOffset = m_hallOffset;
        m_savedMotorEncoderWiring = m_motorEncoderWiring;
        m_savedMotorWiring = m_motorWiring;
        m_savedPosEncoderWiring = m_posEncoderWiring;
        m_savedPhaseInitCur = m_phaseInitCurrent;
        m_savedPhaseInitTime = m_phaseInitTime;
        m_savedAlgoPhaseConfig = m_algoPhaseConfig;
    }

    protected void updateGUI(short paramId, String newValue)
    {
        // Each case stores the value in its cached field and updates the matching widgets.
        // Unlisted ids are ignored, and numeric parsing throws on text that is not a number.
        switch (paramId)
        {
            case 82:
                m_hallWiring = newValue;
                configHalls();
                break;

            case 79:
                m_hallOffset = newValue;
                hallOffsetTextField.setText(m_hallOffset);
                break;

            case 101:
                m_motorEncoderWiring = newValue;
                if (Short.parseShort(m_motorEncoderWiring) == 0)
                {
                    motorEncoderInvertCheckBox.setSelected(false);
                }
                else
                {
                    motorEncoderInvertCheckBox.setSelected(true);
                }
                break;

            // If a position encoder is selected and is not passive, parameter 23 goes to the
            // position readout; otherwise it is shown as motor counts.
            case 23: //Update position gui based on what is being used
                if( MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive() )
                {
                    positionEncoderValueLabel.setText(newValue );
                }
                else
                {
                    motorEncoderValueLabel.setText(newValue);
                }
                break;

            // Parameter 50 always updates the motor counts, and 274 updates the passive load
            // readout.
            case 50:
                motorEncoderValueLabel.setText(newValue);
                break;

            case 274:
                positionEncoderValueLabel.setText(newValue );
                break;
            case 92:
                m_posEncoderWiring = newValue;
                if (Short.parseShort(m_posEncoderWiring) == 0)
                {
                    posEncoderInvertCheckBox.setSelected(false);
                }
                else
                {
                    posEncoderInvertCheckBox.setSelected(true);
                }
                break;

            case 78:
                m_motorWiring = newValue;
                if (Short.parseShort(m_motorWiring) == 0)
                {
                    motorInvertOutputCheckBox.setSelected(false);
                }
                else
                {
                    motorInvertOutputCheckBox.setSelected(true);
                }
                break;

            case 27:
                m_analogSineVal = newValue;
                sinValueLabel.setText(m_analogSineVal);
                break;

            // The angle is recomputed only when the cosine arrives. The timer requests 27 before
            // 28, so both values are from the same batch.
            case 28:
                m_analogCosineVal = newValue;
                cosValueLabel.setText(m_analogCosineVal);
                setAnalogPhaseAngle();
                break;

            case 162:
                updateGuiHallState(newValue);
                break;

            // The reported phase angle is shown on the label and the phase needle after
            // adjustedHallValue removes the hall offset.
            case 176:
                //Remove the hall offset from the angle
                newValue = adjustedHallValue(newValue);
                motorPhaseAngleLabel.setText(newValue);
                phaseHallStateGauge.setNeedleValue(MyDouble.parseDouble(newValue));
                break;

            case 180: //Update the resolver Angle
                //if variable reluctance motors then add to previous
                if (MainApplication.progMgr.ampInUse
                    .features.isVariableReluctanceMotor())
                {
                    // For variable reluctance motors, 45 degrees is added and wrapped. For
                    // example, 330 becomes 375 and then 15.
                    int val = Integer.parseInt(newValue);
                    val += 45;
                    if (val > 360)
                    {
                        val -= 360;
                    }

                    newValue = Integer.toString(val);
                }
                redNeedle.setValue( MyDouble.parseDouble(newValue) );

                m_analogPhaseAngle = newValue;
                resolverAngleField.setText(m_analogPhaseAngle);

                break;

            case 2:
                m_microstepCurrent = newValue;
                motorCurrentTextField.setText(m_microstepCurrent);

                break;

            case 3:
                // With motor wiring 0, reading 3 is U and reading 4 is V; inverted wiring swaps
                // them. m_motorWiring must already be loaded.
                if (Short.parseShort(m_motorWiring) == 0)
                {
                    m_actualCurrentU = newValue;
                    uCurrentLabel.setText(m_actualCurrentU);
                }
                else
                {
                    m_actualCurrentV = newValue;
                    vCurrentLabel.setText(m_actualCurrentV);
                }
                break;

            case 4:
                if (Short.parseShort(m_motorWiring) == 0)
                {
                    m_actualCurrentV = newValue;
                    vCurrentLabel.setText(m_actualCurrentV);
                }
                else
                {
                    m_actualCurrentU = newValue;
                    uCurrentLabel.setText(m_actualCurrentU);
                }
                // W is computed here, after reading 4, because the timer requests 3 before 4, so
                // both U and V are fresh.
                calculateW();
                break;

            case 260:
                m_algoPhaseConfig = newValue;
                // Under the type 17 option check the checkbox state is not refreshed, though the
                // value is still cached.
                if( !isGurleyWithOptionSwitchPhasing() )
                {
                    updatePhaseInitConfig();
                }
                break;

            case 229:
                m_phaseInitTime = newValue;
                phaseInitTimeTextField.setText(newValue);
                break;

            case 228:
                m_phaseInitCurrent = newValue;
                phaseInitCurTextField.setText(newValue);
                break;

            default:
                break;
        }
    }
    private void updatePhaseInitConfig()
    {
        /*
         * Only used with wake and wiggle phase mode.
         */
        if( MainApplication.progMgr.ampInUse.features.getPhaseMode() != 5 )
        {
            return;
        }

        // Example: config 13 (8+4+1) checks Forced Phase, Use Offset and Ignore Limit Switches,
        // and unchecks Increment 90.
        short config = Short.parseShort( m_algoPhaseConfig );
        if( (config&1) == 1 )
        {
            forcedPhaseCheckBox.setSelected( true );
        }
        else
        {
            forcedPhaseCheckBox.setSelected( false );
        }

        if( (config&2) == 2 )
        {
            inc90PhaseCheckBox.setSelected( true );
        }
        else
        {
            inc90PhaseCheckBox.setSelected( false );
        }

        if( (config&4) == 4 )
        {
            offsetPhaseCheckBox.setSelected( true );
            hallOffsetTextField.setEnabled(true);
        }
        else
        {
            // With the offset bit clear, the offset field is disabled only when there are no
            // halls; with halls it stays enabled.
            offsetPhaseCheckBox.setSelected( false );

            //disable the offset only if there are no halls
            if( MainApplication.progMgr.ampInUse.features.getHallType() == 0 )
            {
                hallOffsetTextField.setEnabled(false);
            }
        }

        if( (config&8) == 8 )
        {
            ignoreLimitSwitchCheckBox.setSelected(true);
        }
        else
        {
            ignoreLimitSwitchCheckBox.setSelected(false);
        }
    }


    //This method calculates the analog hall angle and sets the
    //read back value of the gauge
    private void setAnalogPhaseAngle()
    {
        // atan2 gives the angle in the full circle. For example, sine 0 and cosine -1000 give pi
        // radians, which is 180 degrees; sine -1000 and cosine 0 give -90, which becomes 270.
        double sine = MyDouble.parseDouble(m_analogSineVal);
        double cosine = MyDouble.parseDouble(m_analogCosineVal);

        double result;

        //if inverted, swap sin and cos
        if( invertAnalogHall.isSelected() )
        {
            // Inverting swaps the arguments, mirroring the angle about 45 degrees. Sine 1000 and
            // cosine 0 read 90 degrees normally and 0 degrees inverted.
            result = Math.atan2( cosine, sine );
        }
        else
        {
            result = Math.atan2( sine, cosine );
        }

        //atan returns in radians, convert to degrees
        result = result * (180/Math.PI);

        if (result < 0)
        {
            result = result + 360;
        }

        redNeedle.setValue( result );

        // The angle is formatted with MyDouble.toString at 0 and shown in both the analog hall and
        // resolver readouts.
        m_analogPhaseAngle = MyDouble.toString(result,0);

        hallAngleValueLabel.setText(m_analogPhaseAngle);
        resolverAngleField.setText(m_analogPhaseAngle);
    }

    /*
     * This method will take the nominal hall angle and get the offset angle.
     * The when the angle is added to the offset we are generating the
     * W phase angle, hence we need to subtract the offset from the
     * hall angle. If it's below zero we need to add 360.
     */
    private String adjustedHallValue(String oldValue)
    {
        // Example at working state 42 with offset 90: 200 gives 200-90=110, and 30 gives -60, so
        // 360-60=300. A reported 400 with offset 10 gives 390, and the modulo yields 30.
        String adjustedValue;

        /*
         * Only adjusted in manual servo mode (42);
         * other modes are left unaffected.
         */
        if ( MainApplication.progMgr.ampInUse.getWorkingDesiredState() ==
                42)
        {
            if ( (Integer.parseInt(oldValue) - Integer.parseInt(m_hallOffset)) > 0 )
            {

                adjustedValue =
                        Integer.toString(
                        Math.abs( (Integer.parseInt(oldValue) - Integer.parseInt(m_hallOffset)) % 360 ) );
            }
            else
            {
                adjustedValue =
                   Integer.toString( 360 + (Integer.parseInt(oldValue) - Integer.parseInt(m_hallOffset)) );
            }

            return adjustedValue;
        }
        else
        {
            return oldValue;
        }
    }

    //This method calculates the current of the W phase
    private void calculateW()
    {
        // The three phase currents sum to zero, so W is minus U minus V. For example, U 1.234 and
        // V -0.5 give -0.734, which times 100 is -73.4, rounds to -73 and becomes -0.73.
        float uCur = MyFloat.parseFloat(m_actualCurrentU);
        float vCur = MyFloat.parseFloat(m_actualCurrentV);

        float wCur = (uCur + vCur)*-1; //w current

        wCur = wCur *100;
        int tempInt = Math.round( wCur );
        wCur = (float)tempInt;
        wCur = wCur/100;

        wCurrentLabel.setText( MyFloat.toString(wCur,Unit.decimalPlacesForCurrent) );
    }

    /*
     * This method will update the Halls Gui based on the saved hall m_hallWiring value.
     * The digital halls will just show the wiring and if they are inverted.
     * The analog halls will show if they are inverted.
     */
    private void configHalls()
    {
        // Hall wiring bits: the low three bits select the wiring order, 0x40 inverts U, 0x20 V,
        // 0x10 W, and 0x100 the analog halls. For example, 69 (0x45) selects index 5 (W U V) with
        // U inverted. Events are inhibited because setSelectedIndex fires the combo's action
        // listener.
        m_inhibitGuiEvents = true;

        hallWiringComboBox.setSelectedIndex(Integer.parseInt(m_hallWiring)&
                                            7);
        int hallInverts = Integer.parseInt(m_hallWiring) &
                          0x70;
        if (( hallInverts & 0x40) ==
            0x40)
        {
            invertUCheckBox.setSelected(true);
        }
        else
        {
            invertUCheckBox.setSelected(false);
        }
        if (( hallInverts & 0x20) ==
            0x20)
        {
            invertVCheckBox.setSelected(true);
        }
        else
        {
            invertVCheckBox.setSelected(false);
        }
        if (( hallInverts & 0x10) ==
            0x10)
        {
            invertWCheckBox.setSelected(true);
        }
        else
        {
            invertWCheckBox.setSelected(false);
        }

        hallInverts = Integer.parseInt(m_hallWiring)&0x100;
        if ((hallInverts & 0x100)
             == 0x100)
        {
            invertAnalogHall.setSelected(true);
        }
        else
        {
            invertAnalogHall.setSelected(false);
        }

        m_inhibitGuiEvents = false;
    }

    protected void handleCommandComplete(CommCommand cmd)
    {
        short paramId = cmd.getParameterId();

        // The parameter 2 zero-current write queued by OK or Cancel closes the dialog when it
        // completes.
        if( paramId == 2 &&
            m_waitingToClose )
        {
            dispose();
        }

        /*
         * Allow the timer to send its requests again once
         * the position request has completed.
         */
        if( (!cmd.isSetCommand())&&
            paramId == 23 )
        {
            okToSendTimerCmd = true;
        }
        super.handleCommandComplete(cmd);
    }

    protected void commandFailed(CommCommand cmd)
    {
        /*
         *  This is to ensure that we don't lock up if the position
         *  request used to pace the timer fails.
         */
        if( !cmd.isSetCommand() &&
            cmd.getParameterId() == 23 )
        {
            okToSendTimerCmd = true;
        }
        super.commandFailed( cmd );
    }

    void setZeroPosButton_actionPerformed(ActionEvent e)
    {
        m_inhibitGuiEvents = true;

        // On homing-capable firmware with bit 0x1000 set in parameter 201, the user must confirm
        // resetting the home value; anything but OK aborts with events restored.
        if( MainApplication.progMgr.ampInUse.features.isFirmwareHomingCapable() )
        {
            int trajStatus;
            trajStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.
            getParameterLocalValue((short) 201, (short) 0));

            if( (trajStatus&0x1000) ==
                0x1000 )
            {
                int answer = CmeMsgBox.displayOkCancelDialog( "Set Zero Position will reset the home value. \n" +
                    "If you continue the motor will need to be homed again." , "Resetting Home Value.", JOptionPane.WARNING_MESSAGE );
                if( answer != JOptionPane.OK_OPTION )
                {
                    m_inhibitGuiEvents = false;
                    return;
                }
            }
        }
        // Parameter 23 is zeroed, then 50 and 274 when the amplifier has those encoders.
        sendParameter((short) 23, "0", (short) 3);
        if( MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderCapable() )
        {
            sendParameter((short) 50, "0", (short) 3);
        }
        if( MainApplication.progMgr.ampInUse.features.isAmpPassivePosEncCapable() )
        {
            sendParameter((short) 274, "0", (short) 3);
        }

        m_inhibitGuiEvents = false;
    }

    void restoreDefaultButton_actionPerformed(ActionEvent e)
    {
        // Disables first, then loads each default through updateGUI, which writes the cached
        // field, and sends that same field. The updateGUI call must come before its sendParameter
        // so the default, not the old value, is sent.
        MainApplication.progMgr.ampInUse.setWorkingDesiredState(
                (short) 0);
        m_desiredState = 0;

        disableMotor();
        //Hall Config
        updateGUI((short) 82,
                  MainApplication.progMgr.ampInUse.
                  getParameterDefaultValue((short) 82,
                                           (short) 0));
        sendParameter((short) 82, m_hallWiring,
                      (short) 0);
        updateGUI((short) 79,
               MainApplication.progMgr.ampInUse.
               getParameterDefaultValue((short) 79,
                                        (short) 0));
        sendParameter((short) 79, m_hallOffset,
                      (short) 0);

        //Feedback Config (motor wiring)
        updateGUI((short) 78,
              MainApplication.progMgr.ampInUse.
              getParameterDefaultValue((short) 78,
                                       (short) 0));
        sendParameter((short) 78, m_motorWiring,
                      (short) 0);
        //Motor Feedback
        updateGUI((short) 101,
                  MainApplication.progMgr.ampInUse.
                  getParameterDefaultValue((short) 101,
                                           (short) 0));
        sendParameter((short) 101, m_motorEncoderWiring,
                      (short) 0);

        //position Feedback
        if( MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable() )
        {
            updateGUI((short) 92,
              MainApplication.progMgr.ampInUse.
              getParameterDefaultValue((short) 92,
                                       (short) 0));
            sendParameter((short) 92, m_posEncoderWiring,
                      (short) 0);
        }

        // Advanced Phase Init
        if( MainApplication.progMgr.ampInUse.features.isFirmwareAdvancedPhaseInitCapable() )
        {

            updateGUI((short) 228,
                    MainApplication.progMgr.ampInUse.
                    getParameterDefaultValue((short) 228,
                                             (short) 37));
            sendParameter((short) 228,
                          m_phaseInitCurrent, (short) 37);

            updateGUI((short) 229,
                      MainApplication.progMgr.ampInUse.
                      getParameterDefaultValue((short) 229,
                                               (short) 36));
            sendParameter((short) 229,
                          m_phaseInitTime, (short) 36);
        }

        if( MainApplication.progMgr.ampInUse.features.isFirmwareForcePhaseInitCapable() )
        {
            updateGUI((short) 260,
                      MainApplication.progMgr.ampInUse.
                      getParameterDefaultValue((short) 260,
                                               (short) 0));
            sendParameter((short) 260,
                          m_algoPhaseConfig, (short) 0);
        }
    }



    void motorInvertOutputCheckBox_actionPerformed(ActionEvent e)
    {
        // The new value toggles from the cached value, not from the checkbox state: "0" becomes
        // "1" and anything else becomes "0". The same pattern is used for both feedback directions
        // below.
        m_inhibitGuiEvents = true;
        String newMotorWiring = Integer.toString(0);
        if (Integer.parseInt(m_motorWiring) == 0)
        {
            newMotorWiring = Integer.toString(1);
        }
        sendParameter((short) 78, newMotorWiring,
                      (short) 0);
        m_motorWiring = newMotorWiring;
        m_inhibitGuiEvents = false;
    }

    void motorEncoderInvertCheckBox_actionPerformed(ActionEvent e)
    {
        m_inhibitGuiEvents = true;
        String newEncoderWiring = Integer.toString(0);
        if (Integer.parseInt(m_motorEncoderWiring) == 0)
        {
            newEncoderWiring = Integer.toString(1);
        }
        sendParameter((short) 101, newEncoderWiring,
                      (short) 0);
        m_motorEncoderWiring = newEncoderWiring;
        m_inhibitGuiEvents = false;
    }

    void posEncoderInvertCheckBox_actionPerformed(ActionEvent e)
    {
        m_inhibitGuiEvents = true;
        String newEncoderWiring = Integer.toString(0);
        if (Integer.parseInt(m_posEncoderWiring) == 0)
        {
            newEncoderWiring = Integer.toString(1);
        }
        sendParameter((short) 92, newEncoderWiring,
                      (short) 0);
        m_posEncoderWiring = newEncoderWiring;
        m_inhibitGuiEvents = false;
    }

    void motorEnableRadioButton_actionPerformed(ActionEvent e)
    {
        // Enables jogging and phase init and sets working state 42, the manual servo state that
        // adjustedHallValue checks.
        m_inhibitGuiEvents = true;
        motorReverseButton.setEnabled(true);
        motorForwardButton.setEnabled(true);
        phaseInitButton.setEnabled(true);
        MainApplication.progMgr.ampInUse.setWorkingDesiredState(
        (short) 42);
        m_desiredState = 42;

        m_inhibitGuiEvents = false;
    }

    void motorDisableRadioButton_actionPerformed()
    {
        // Disables jogging and phase init and sets working state 0. checkStatus calls this after a
        // limit switch or at the end of a phase-init test.
        m_inhibitGuiEvents = true;
        motorReverseButton.setEnabled(false);
        motorForwardButton.setEnabled(false);
        phaseInitButton.setEnabled(false);
        MainApplication.progMgr.ampInUse.setWorkingDesiredState(
        (short) 0);
        m_desiredState = 0;

        m_inhibitGuiEvents = false;
    }

    void moveMotorReverse()
    {
        // Does nothing unless the button is enabled. If phase init left m_desiredState at 1, the
        // working state is moved to 42 first. A rate of 90 is sent as -90.
        if (motorReverseButton.isEnabled())
        {
            //if phase init was started
            if (m_desiredState == 1)
            {
                MainApplication.progMgr.ampInUse.setWorkingDesiredState(
                (short) 42);
            }
            m_moveInProgress = true;
            double incrementRate = MyDouble.parseDouble(m_incrementRate) *
                                   -1;
            sendParameter((short) 177,
                          MyDouble.toString(incrementRate,0),
                          (short) 0);

        }
    }

    void stopMotor()
    {
        // Rate 0 stops the microstepping, and clearing the flag re-arms the key handlers.
        m_moveInProgress = false;
        sendParameter((short) 177, "0",
                      (short) 0);
    }

    void moveMotorForward()
    {
        // Forward sends m_incrementRate text as-is, after the same enable and phase-init checks as
        // reverse.
        if (motorForwardButton.isEnabled())
        {
            //if phase init was started
            if (m_desiredState == 1)
            {
                MainApplication.progMgr.ampInUse.setWorkingDesiredState(
                (short) 42);
            }
            m_moveInProgress = true;
            sendParameter((short) 177,
                          m_incrementRate,
                          (short) 0);
        }
    }

    boolean incrementRateTextField_valueChanged()
    {
        //Make sure its a legitimate integer.
        int rate = 0;
        try
        {
           // Accepts only integers that fit in a 16-bit value. For example, "12.5" fails to parse
           // and "40000" is out of range; both restore m_incrementRate and return false.
           rate= Integer.parseInt(incrementRateTextField.getText());
        }
        catch( NumberFormatException e )
        {
            //Tell the user the parameter is not valid.
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog(this, "Increment Rate can only be an integer",
                                           "Parameter Error");
            m_inhibitGuiEvents = false;
            //Change back to what's valid.

            incrementRateTextField.setText(m_incrementRate);
            //Make sure to give focus to the text field to indicate
            //the problem.
            incrementRateTextField.requestFocus(true);
            return false;
        }

        if ((rate > 32767) ||
            (rate < -32768))
        {
            m_inhibitGuiEvents = true;

            CmeMsgBox.displayWarningDialog(this,"Increment rate is out of range.","Parameter Error" );
            //Tell the user that it's out of bounds.
            m_inhibitGuiEvents = false;
            //Change back to a valid value.
            incrementRateTextField.setText(m_incrementRate);
            //Keep focus in the text field to indicate the problem.
            incrementRateTextField.requestFocus(true);
            return false;
        }
        else
        {
            //Change variable to whatever is in the field for next time.
            m_incrementRate = incrementRateTextField.getText();
        }
        return true;
    }

    boolean motorCurrentTextField_valueChanged()
    {
        //Just leave if nothing changed.
        if (motorCurrentTextField.getText().compareTo(m_microstepCurrent) ==
            0)
        {
           return true;
        }

        m_inhibitGuiEvents = true;

        double current;

        boolean hasWarning = false;

        //Make sure its a legitimate number.
        try
        {
            // Text that does not parse restores the last value and returns false.
            current= MyDouble.parseUserInputDouble( motorCurrentTextField.getText() );
        }
        catch( ParseException e )
        {
            //Tell the user that the parameter is not valid.

            CmeMsgBox.displayWarningDialog(this,"Motor Current: Not a valid number","Parameter Error");
            //Restore last value.
            motorCurrentTextField.setText(m_microstepCurrent);
            //Make sure focus indicates the problem.
            incrementRateTextField.requestFocus(true);
            m_inhibitGuiEvents = false;
            return false;
        }

        //Make sure it is within range.

        if (current < 0)
        {
            CmeMsgBox.displayWarningDialog(this,"Motor Current under valid range","Parameter Error");
            motorCurrentTextField.setText(m_microstepCurrent);
            incrementRateTextField.requestFocus(true);
            m_inhibitGuiEvents = false;
            return false;
        }

        // Above parameter 33 the value is rejected. Above parameter 34 it is sent but the user is
        // warned. For example, with limits of 10 and 5, an entry of 7 is sent, warned about and
        // returns false, so the first jog press does nothing and the next one moves.
        if (current >
            MyDouble.parseDouble(MainApplication.progMgr.ampInUse.
                               getParameterLocalValue((short) 33,(short) 37)))
        {
            //Tell the user that it's out of bounds.
            CmeMsgBox.displayWarningDialog(this,"Motor Current exceeds the Peak Current Limit.","Parameter Error");
            //Restore last value.
            motorCurrentTextField.setText(m_microstepCurrent);

            //Keep focus in the field indicating the problem.
            incrementRateTextField.requestFocus(true);
            m_inhibitGuiEvents = false;
            return false;
        }

        if (current >
            MyDouble.parseDouble(MainApplication.progMgr.ampInUse.
                             getParameterLocalValue((short) 34,(short) 37)))
        {
            //Warn the user after the value is sent.
            hasWarning = true;
        }

        // handleTextFieldChange is inherited; the cache is updated only when it accepts.
        if (handleTextFieldChange((short) 2,
                                  motorCurrentTextField.getText(),
                                  m_microstepCurrent, (short) 37,
                                  motorCurrentTextField))
        {
            m_microstepCurrent = motorCurrentTextField.getText();
            if (hasWarning)
            {
                CmeMsgBox.displayWarningDialog(this,"Motor Current exceeds the Continuous Current Limit.","Parameter Warning");

                //Tell the user it's not within range but is okay.
                //Keep focus in the text field to indicate it's out of bounds.
                motorCurrentTextField.requestFocus();
                m_inhibitGuiEvents = false;
                return false;
            }
        }

        m_inhibitGuiEvents = false;
        return true;
    }

    boolean hallOffsetTextField_valueChanged()
    {
        m_inhibitGuiEvents = true;

        // Sends the offset through handleTextFieldChange and caches it when accepted.
        if (handleTextFieldChange((short) 79,
                             hallOffsetTextField.getText(), m_hallOffset, (short) 0,
                             hallOffsetTextField))
        {
            m_hallOffset = hallOffsetTextField.getText();
            m_inhibitGuiEvents = false;
            return true;
        }

        m_inhibitGuiEvents = false;
        return false;
    }

    void hallWiringComboBox_valueChanged()
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }

        m_inhibitGuiEvents = true;
        // Replaces only the low three bits. For example, 69 with index 2 selected gives 69 & ~7 =
        // 64, then 64 | 2 = 66.
        int hallConfig = 7;
        hallConfig = Integer.parseInt(m_hallWiring) & ~hallConfig;
        hallConfig |= hallWiringComboBox.getSelectedIndex();

        sendParameter((short) 82, Integer.toString(hallConfig),
                      (short) 0);

        m_hallWiring = Integer.toString(hallConfig);
        m_inhibitGuiEvents = false;
    }

    void invertAnalogHall_actionPerformed(ActionEvent e)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }

        m_inhibitGuiEvents = true;
        // Each invert handler XORs one bit into the cached wiring and sends the result. For
        // example, 2 with U toggled gives 2 ^ 0x40 = 66. The inhibit check skips toggles caused by
        // configHalls.
        int hallConfig = 0x100;
        hallConfig = Integer.parseInt(m_hallWiring) ^ hallConfig;
        sendParameter((short) 82, Integer.toString(hallConfig),
                      (short) 0);

        m_hallWiring = Integer.toString(hallConfig);
        m_inhibitGuiEvents = false;
    }

    void invertUCheckBox_actionPerformed(ActionEvent e)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }

        m_inhibitGuiEvents = true;
        int hallConfig = 0x40;
        hallConfig = Integer.parseInt(m_hallWiring) ^ hallConfig;
        sendParameter((short) 82, Integer.toString(hallConfig),
                      (short) 0);
        m_hallWiring = Integer.toString(hallConfig);

        m_inhibitGuiEvents = false;
    }

    void invertVCheckBox_actionPerformed(ActionEvent e)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }

        m_inhibitGuiEvents = true;
        int hallConfig = 0x20;
        hallConfig = Integer.parseInt(m_hallWiring) ^ hallConfig;
        sendParameter((short) 82, Integer.toString(hallConfig),
                      (short) 0);
        m_hallWiring = Integer.toString(hallConfig);

        m_inhibitGuiEvents = false;
    }

    void invertWCheckBox_actionPerformed(ActionEvent e)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }

        m_inhibitGuiEvents = true;
        int hallConfig = 0x10;
        hallConfig = Integer.parseInt(m_hallWiring) ^ hallConfig;
        sendParameter((short) 82, Integer.toString(hallConfig),
                      (short) 0);
        m_hallWiring = Integer.toString(hallConfig);

        m_inhibitGuiEvents = false;
    }

    public void dispose()
    {
        // Leaves the amplifier at working state 0, unregisters what show registered and stops
        // polling before the window is released.
        MainApplication.progMgr.ampInUse.setWorkingDesiredState(
                (short) 0);
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.
            deleteObserver(cmdCompleteObsrv);
        stopMonitorTimer();

        removeKeyListeners (jPanel4.getComponents());
        removeKeyListeners (phaseInitControlPanel.getComponents());
        removeKeyListeners (analogStatePanel.getComponents());
        removeKeyListeners (resolverPanel.getComponents());
        removeKeyListeners (positionEncoderPanel.getComponents());
        removeKeyListeners (motorEncoderPanel.getComponents());
        removeKeyListeners (jPanel1.getComponents());
        removeKeyListeners (hallsPanel.getComponents());
        removeKeyListeners (ctrlPanel.getComponents());

        super.dispose();
    }

    protected void okButton_actionPerformed()
    {
        // Disables the motor, shows the change notice, writes changed phase-init values to flash,
        // then queues zero current and the restored loop offset. The dialog closes when the
        // zero-current write completes.
        MainApplication.progMgr.ampInUse.setWorkingDesiredState(
                                    (short) 0);
        m_desiredState = 0;

        warnToSaveMotorData();

        m_microstepCurrent = "0";

        savePhaseInitToFlash();

        m_waitingToClose = true;
        sendParameter((short) 2, "0",
                      (short) 37);
        sendParameter((short) 174,m_currentLoopOffset, (short) 37);
     }

    private void savePhaseInitToFlash()
    {
        if( !MainApplication.progMgr.ampInUse.
            features.isFirmwareAdvancedPhaseInitCapable() )
        {
            return;
        }

        // Each phase-init value is written to flash only if it differs from the snapshot, ignoring
        // case; option 260 also needs forced phase-init capability.
        if( m_savedPhaseInitCur.compareToIgnoreCase(m_phaseInitCurrent) != 0 )
        {
            writeParamToFlash((short) 228);
        }

        if( m_savedPhaseInitTime.compareToIgnoreCase(m_phaseInitTime) != 0 )
        {
            writeParamToFlash((short) 229);
        }

        if( MainApplication.progMgr.ampInUse.features.isFirmwareForcePhaseInitCapable() &&
            m_savedAlgoPhaseConfig.compareToIgnoreCase(m_algoPhaseConfig) != 0 )
        {
            writeParamToFlash((short) 260);
        }

    }
    protected void cancelButton_actionPerformed()
    {
        // The live values are kept in temporaries so that, after the saved values are restored,
        // only parameters that differ are resent.
        String m_tempHallWiring = m_hallWiring;
        String m_tempHallOffset = m_hallOffset;
        String m_tempEncoderWiring = m_motorEncoderWiring;
        String m_tempMotorWiring = m_motorWiring;
        String tempPosEncoderWiring = m_posEncoderWiring;
        String tempPhaseInitCur = m_phaseInitCurrent;
        String tempPhaseInitTime = m_phaseInitTime;
        String tempForcedPhaseInit = m_algoPhaseConfig;

        m_hallWiring         = m_savedHallWiring;
        m_hallOffset         = m_savedHallOffset;
        m_motorEncoderWiring = m_savedMotorEncoderWiring;
        m_motorWiring        = m_savedMotorWiring;
        m_posEncoderWiring   = m_savedPosEncoderWiring;

        //update RAM values
        m_phaseInitCurrent = m_savedPhaseInitCur;
        m_phaseInitTime = m_savedPhaseInitTime;
        m_algoPhaseConfig = m_savedAlgoPhaseConfig;
        //update RAM values
        m_microstepCurrent = "0";

        MainApplication.progMgr.ampInUse.setWorkingDesiredState(
                (short) 0);
        m_desiredState = 0;

        //Restore the current loop offset
        sendParameter((short) 174,m_currentLoopOffset, (short) 37);

        if( m_savedHallWiring.compareTo( m_tempHallWiring ) != 0 )
        {
            sendParameter((short) 82, m_savedHallWiring, (short) 0);
        }

        if( m_savedHallOffset.compareTo( m_tempHallOffset ) != 0 )
        {
            sendParameter((short) 79, m_savedHallOffset, (short) 0);
        }

        if( m_savedMotorEncoderWiring.compareTo(m_tempEncoderWiring) != 0 )
        {
            sendParameter( (short) 101, m_savedMotorEncoderWiring,
                      (short) 0 );
        }

        if( MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable() )
        {
            if( m_savedPosEncoderWiring.compareTo( tempPosEncoderWiring ) != 0 )
            {
                sendParameter( (short) 92, m_savedPosEncoderWiring,
                          (short) 0 );
            }
        }

        if( m_savedMotorWiring.compareTo( m_tempMotorWiring ) != 0 )
        {
            sendParameter((short) 78, m_savedMotorWiring, (short) 0);
        }

        if( MainApplication.progMgr.ampInUse.
            features.isFirmwareAdvancedPhaseInitCapable() )
        {
            if( m_savedPhaseInitCur.compareTo( tempPhaseInitCur ) != 0 )
            {
                sendParameter((short) 228, m_savedPhaseInitCur, (short) 37 );
            }
            if( m_savedPhaseInitTime.compareTo( tempPhaseInitTime ) != 0 )
            {
                sendParameter((short) 229, m_savedPhaseInitTime, (short) 36 );
            }
        }

        if( MainApplication.progMgr.ampInUse.features.isFirmwareForcePhaseInitCapable() )
        {
            if( m_savedAlgoPhaseConfig.compareTo( tempForcedPhaseInit ) != 0 )
            {
                sendParameter((short) 260, m_savedAlgoPhaseConfig, (short) 0 );
            }
        }

        // Zero current, then working state 1 followed by 0. m_waitingToClose is set last, and the
        // dialog closes when the parameter 2 write completes.
        sendParameter((short) 2, "0", (short) 37);
        MainApplication.progMgr.ampInUse.setWorkingDesiredState(
            (short) 1);
        MainApplication.progMgr.ampInUse.setWorkingDesiredState(
                (short) 0);
        m_waitingToClose = true;
    }

    protected class LineStateTimerListener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            // Status is checked on every tick. New reads are queued only when the previous batch's
            // position read has completed or failed.
            checkStatus();

            if( !okToSendTimerCmd )
            {
                return;
            }
            okToSendTimerCmd = false;

            if( MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable() )
            {
                getParamFromAmp(positionEncParamId, (short) 3);
            }

            if( MainApplication.progMgr.ampInUse.features.getHallType() == 2 )
            {
                // Sine is requested before cosine so updateGUI recomputes the angle with a fresh
                // pair.
                getParamFromAmp((short) 27,(short) 5);
                getParamFromAmp((short) 28,(short) 5);
            }
            if (AmplifierConstants.getResolverPhaseAngle(
                MainApplication.progMgr.ampInUse.features.getMotorEncoder()))
            {
                getParamFromAmp((short) 180,
                                (short) 0);

            }

            getParamFromAmp((short) 176, (short) 0);

            getParamFromAmp((short) 162, (short) 0);
            // Reading 3 is requested before reading 4, which triggers the W calculation.
            getParamFromAmp((short) 3, (short) 37);
            getParamFromAmp((short) 4, (short) 37);

            // Requested last, so its completion marks the whole batch as done.
            getParamFromAmp((short) 23, (short) 3);
        }
    }

//timer functions here!
    private synchronized void checkStatus()
    {
        //check if faulted out
        int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.
                          getParameterLocalValue((short) 160,(short) 0));
        // Event status (160) and fault latch (164) come from the amplifier's local values,
        // refreshed by whatever else reads them.
        int faultLatch = Integer.parseInt(MainApplication.progMgr.ampInUse.
                          getParameterLocalValue((short) 164,(short) 0));

        // Any bit in either mask prevents motion. Bit 0x800 is reported as a hardware disable and
        // bits 0x600 as a limit switch, which also forces Disable. Otherwise a generic fault
        // message is shown.
        if ( (eventStatus&0x40070e3f) != 0 || (faultLatch&0x5f2ff) != 0)
        {
            motorEnableRadioButton.setEnabled(false);
            phaseInitButton.setEnabled(false);

            if ( (eventStatus&0x800) ==
                  0x800)
            {
                statusTextArea.setText(" amplifier is \n disabled by the\n hardware.");
            }
            else if ( (eventStatus&0x600) != 0)
            {
                statusTextArea.setText(" The Limit switch\n is active.");
                if( motorEnableRadioButton.isSelected() )
                {
                    motorDisableRadioButton.setSelected(true);
                    motorDisableRadioButton_actionPerformed();
                }
            }
            else
            {
                statusTextArea.setText(" There are one or \n more faults present\n in the Amplifier.");
            }

            m_state = MOTION_PREVENTED;
        }
        else if (m_state == MOTION_PREVENTED)
        {
            // When the bits clear after MOTION_PREVENTED, the controls are re-enabled and the
            // state returns to READY.
            motorEnableRadioButton.setEnabled(true);
            motorDisableRadioButton.setEnabled(true);
            phaseInitButton.setEnabled(true);
            m_state = READY;
            statusTextArea.setText(" No faults.");
        }

        if (m_state == TEST_RESTORE_CURRENT)
        {
            // Waits the number of milliseconds in parameter 84, if positive, before restoring the
            // pre-test jog current. The wait blocks the calling thread.
            m_state = TEST_DONE;
            int waitTime = Integer.parseInt(MainApplication.progMgr.ampInUse.
                      getParameterLocalValue((short) 84,(short) 0));
            if (waitTime > 0)
            {
                try
                {
                    wait(waitTime);
                }
                catch (InterruptedException e)
                {
                }
            }
            restoreCurrent();
        }

        if (m_state == CHECKING_PHASE_INIT)
        {
            // Bit 0x20000000 clear means phasing succeeded: the motor is disabled and the current
            // restored on the next tick.
            if( (eventStatus&0x20000000)!=
                            0x20000000)
            {
                statusTextArea.setText(" Phase Initialized");
                motorDisableRadioButton.setSelected(true);
                motorDisableRadioButton_actionPerformed();
                m_state = TEST_RESTORE_CURRENT;
            }
            else
            {
                /*
                 * If amplifier had a fault then immediate fail and move on.
                 * Other fall through to the error output
                 */
                if (    (eventStatus&0x40) ==
                                    0x40 )
                {
                    // Bit 0x40 forces the failure branch at once.
                    numOfPhaseIntTries = 5;
                }
                //After 5 tries test is complete
                if( numOfPhaseIntTries > 4)
                {
                    // Counting from 0, the check is retried five times, each after another 3.5
                    // second wait; the sixth failed check ends the test.
                    statusTextArea.setText(" Phase Initialized\n failed;");
                    motorDisableRadioButton.setSelected(true);
                    motorDisableRadioButton_actionPerformed();
                    m_state = TEST_RESTORE_CURRENT;
                }
                else
                {
                    numOfPhaseIntTries++;
                    m_state = INITIAL_PHASING;
                }
            }
        }
        else if (m_state == INITIAL_PHASING)
        {
            // The timer is stopped for the 3500 ms wait and restarted afterwards, so polling
            // resumes with the state set to CHECKING_PHASE_INIT.
            stopMonitorTimer();

            try
            {
                wait(3500);
            }
            catch (InterruptedException e1)
            {
            }
            m_state = CHECKING_PHASE_INIT;

            startMonitorTimer();
        }
        else if (m_desiredState == 1)
        {
               // Outside the test states, a leftover state 1 from phase init is moved to manual
               // state 42.
               MainApplication.progMgr.ampInUse.setWorkingDesiredState(
                (short) 42);

               m_desiredState = 42;
        }
    }

    private void enablePhaseTools(boolean enable)
    {
        // Switches phase init and both jog buttons together.
        phaseInitButton.setEnabled(enable);
        motorForwardButton.setEnabled(enable);
        motorReverseButton.setEnabled(enable);
    }
    private void restoreCurrent()
    {
        // Sends the jog current text saved when the phase-init test started.
        sendParameter((short) 2, m_prePhaseInitCurrent,
                      (short) 37);
    }

    //This method turns on and off the LEDs associated with the halls
    //based on the value in the Hall State parameter
    private void updateGuiHallState(String s)
    {
        // Example: state 3 (binary 011) shows U Lo, V Hi and W Hi, and lights hallGaugeLED[2], the
        // 300 degree LED.
        short hallState = Short.parseShort(s);

        if ((hallState & U_MASK) == 0)
        {
                uLED.setBackground(INACTIVE_LED);
                uState.setText(LO);
        }
        else
        {
            uLED.setBackground(ACTIVE_LED);
            uState.setText(HI);
        }

        if ((hallState & V_MASK) == 0)
        {
                vLED.setBackground(INACTIVE_LED);
                vState.setText(LO);
        }
        else
        {
            vLED.setBackground(ACTIVE_LED);
            vState.setText(HI);
        }

        if ((hallState & W_MASK) == 0)
        {
                wLED.setBackground(INACTIVE_LED);
                wState.setText(LO);
        }
        else
        {
            wLED.setBackground(ACTIVE_LED);
            wState.setText(HI);
        }

        for( int i=0; i < hallGaugeLED.length; i++ )
        {
            // All gauge LEDs are reset first, so at most one is red after each update.
            hallGaugeLED[i].setBackground(INACTIVE_LED);
        }

        if( hallState < HALL_STATE_1 || hallState > HALL_STATE_6 )
        {
            return;
        }

        hallGaugeLED[ hallState-1 ].setBackground(ACTIVE_LED);

    }

    private void warnToSaveMotorData()
    {
        // Builds a notice when any snapshot differs from the live value. Phase-init changes set
        // the flag without adding a line to the message, and the position direction counts only on
        // capable amplifiers.
        boolean motorDataChanged = false;
        String message = "";

        if( MainApplication.progMgr.ampInUse.
            features.isFirmwareAdvancedPhaseInitCapable() &&
            (   m_savedPhaseInitCur.compareToIgnoreCase(m_phaseInitCurrent) != 0 ||
                m_savedPhaseInitTime.compareToIgnoreCase(m_phaseInitTime) != 0 ||
                ( MainApplication.progMgr.ampInUse.features.isFirmwareForcePhaseInitCapable() &&
                  m_savedAlgoPhaseConfig.compareToIgnoreCase( m_algoPhaseConfig) != 0 ) ) )
        {
            motorDataChanged = true;
        }

        if( m_savedHallWiring.compareTo(m_hallWiring) != 0 )
        {
            message = "Hall Configuration has changed.\n";
            motorDataChanged = true;
        }
        if( m_savedHallOffset.compareTo(m_hallOffset) != 0 )
        {
            message = "Feedback offset has changed.\n";
            motorDataChanged = true;
        }
        if( m_savedMotorEncoderWiring.compareTo(m_motorEncoderWiring) != 0 )
        {
            motorDataChanged = true;
            message += "Motor Feedback Direction has changed.\n";
        }
        if( MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable() &&
            m_savedPosEncoderWiring.compareTo(m_posEncoderWiring) != 0 )
        {
            motorDataChanged = true;
            message += "Position Feedback Direction has changed.\n";
        }
        if( m_savedMotorWiring.compareTo(m_motorWiring) != 0 )
        {
            motorDataChanged = true;
            message += "Motor wiring has changed.\n";
        }

        if( motorDataChanged )
        {
            message = "New configuration will be saved to amplifier flash.\n\n" +
                      message +
                      "Data file should be saved again.";
            CmeMsgBox.displayInformationDialog(this, message, "Motor Data Changed");
        }
    }

    private void phaseInitButton_actionPerformed(ActionEvent e)
    {
        // Clears faults by writing 0x100 to parameter 164, locks the tools, saves the jog current
        // and zeroes it. It then sets working state 31 for an enabled stepper amplifier or 1
        // otherwise, writes 5 to parameter 178 and arms the test in INITIAL_PHASING.
        statusTextArea.setText("");

        //clear any previous faults before starting phase init
        sendParameter( (short) 164, Integer.toString(0x100), (short) 0);

        enablePhaseTools(false);

        //save last current to restore after phase init.
        m_prePhaseInitCurrent = motorCurrentTextField.getText();

        statusTextArea.setText("Attempting Phase\n Intialization");
        sendParameter((short) 2, "0",
                      (short) 0);




        if (MainApplication.progMgr.ampInUse.features.
            isAmpStepperEnabled())
        {
            MainApplication.progMgr.ampInUse.setWorkingDesiredState(
            (short) 31);
        }
        else
        {
            MainApplication.progMgr.ampInUse.setWorkingDesiredState(
            (short) 1);
        }
        m_desiredState = 1;
        sendParameter((short) 178,
                      Integer.toString(5),
                      (short) 0);

        numOfPhaseIntTries = 0;
        m_state = INITIAL_PHASING;
    }

    protected void commErrorOccurred()
    {
        // Stops polling and drops queued sends after a communication error.
        stopMonitorTimer();
        sendList.clear();
    }

    boolean phaseInitCurTextField_valueChanged()
    {
        m_inhibitGuiEvents = true;

        // Uses the five-argument handleTextFieldChange overload ending in true, unlike the other
        // fields.
        if (handleTextFieldChange((short) 228, m_phaseInitCurrent,
                                  (short)37, phaseInitCurTextField, true))
        {
            m_phaseInitCurrent = phaseInitCurTextField.getText();
            m_inhibitGuiEvents = false;
            return true;
        }

        m_inhibitGuiEvents = false;
        return false;
    }

    boolean phaseInitTimeTextField_valueChanged()
    {
        m_inhibitGuiEvents = true;

        // Sends the phase-init time through handleTextFieldChange and caches it when accepted.
        if (handleTextFieldChange((short) 229,
                             phaseInitTimeTextField.getText(), m_phaseInitTime, (short)36,
                             phaseInitTimeTextField))
        {
            m_phaseInitTime = phaseInitTimeTextField.getText();
            m_inhibitGuiEvents = false;
            return true;
        }

        m_inhibitGuiEvents = false;
        return false;
    }

    void ignoreLimitSwitchCheckBox_actionPerformed(ActionEvent e)
    {
        m_inhibitGuiEvents = true;

        // Example: config 5 (forced and offset) with this box checked becomes 5 | 8 = 13, which is
        // sent as parameter 260.
        short config = Short.parseShort(m_algoPhaseConfig);

        if( ignoreLimitSwitchCheckBox.isSelected() )
        {
            config |= 8;
        }
        else
        {
            config &= (short) ~8;
        }

        m_algoPhaseConfig = Short.toString(config);
        sendParameter((short) 260, m_algoPhaseConfig, (short) 0);

        m_inhibitGuiEvents = false;
    }

    void offsetPhaseCheckBox_actionPerformed(ActionEvent e)
    {
        m_inhibitGuiEvents = true;

        // Example: config 5 with Use Offset unchecked becomes 5 & ~4 = 1.
        short config = Short.parseShort(m_algoPhaseConfig);

        if( offsetPhaseCheckBox.isSelected() )
        {
            config |= 4;
        }
        else
        {
            config &= (short) ~4;
        }

        m_algoPhaseConfig = Short.toString(config);
        sendParameter((short) 260, m_algoPhaseConfig, (short) 0);

        m_inhibitGuiEvents = false;
    }

    void inc90PhaseCheckBox_actionPerformed(ActionEvent e)
    {
        m_inhibitGuiEvents = true;

        // Sets or clears bit 2 of the phase-init options and sends the result.
        short config = Short.parseShort(m_algoPhaseConfig);

        if( inc90PhaseCheckBox.isSelected() )
        {
            config |= 2;
        }
        else
        {
            config &= (short) ~2;
        }

        m_algoPhaseConfig = Short.toString(config);
        sendParameter((short) 260, m_algoPhaseConfig, (short) 0);

        m_inhibitGuiEvents = false;
    }

    void forcedPhaseCheckBox_actionPerformed(ActionEvent e)
    {
        m_inhibitGuiEvents = true;

        // Sets or clears bit 1 of the phase-init options and sends the result.
        short config = Short.parseShort(m_algoPhaseConfig);

        if( forcedPhaseCheckBox.isSelected() )
        {
            config |= 1;
        }
        else
        {
            config &= (short) ~1;
        }

        m_algoPhaseConfig = Short.toString(config);
        sendParameter((short) 260, m_algoPhaseConfig, (short) 0);

        m_inhibitGuiEvents = false;
    }

    private void sendZeroEncoderCmd()
    {
        // s is inserted into the warning text. Anything but OK aborts before the amplifier is
        // touched.
        String s = Utility.getInsets( GuiUtilities.getGridInsets(1) );
        int result = CmeMsgBox.displayOkCancelDialog(
            "Sending the Zero command changes the encoder's factory setting.\n" +
            "There is no way for " + s + " to reverse this change.  Do you want to " +
            "continue?\n\n", "Zero Encoder", JOptionPane.WARNING_MESSAGE );

        if( result != JOptionPane.OK_OPTION )
        {
            return;
        }

        MainApplication.progMgr.ampInUse.setWorkingDesiredState(
                (short) 0);

        // Subcommand 0x20 with the axis number in the top bits and 0x01 for the position encoder.
        // For example, axis 1 gives 0x1020, or 0x1021 with m_zeroEncPos set.
        short subCmd = 0x20;
        subCmd |= (MainApplication.progMgr.ampInUse.getAxisNumber() << 12 );

        if( m_zeroEncPos )
        {
            subCmd |= 0x01;
        }

        sendCommand(AmplifierCmdUtils.buildSubCommand(
            MainApplication.progMgr.ampInUse.getNodeId(),
            (byte) 27,
            subCmd,
            "Zero Encoder"));
    }


}
