/*
 * Drives the amplifier's inputs and outputs screen. It reads the input, output, pull-up, debounce
 * and option parameters, shows them in combo boxes, radio buttons, text fields and a check box,
 * and sends user edits back through sendParameter and handleTextFieldChange. Values received from
 * the amplifier come in through updateGUI, which dispatches by parameter ID to per-input,
 * per-output and debounce helpers; handleCommandComplete routes output-pin replies. On a real
 * amplifier two 500 ms timers cooperate: one polls the line-state parameters, gated by
 * okToSendTimerCmd, and the other turns the stored local values into LED icons and Hi/Lo texts.
 * The m_inhibitGuiEvents flag is raised around amplifier-driven updates so the widget handlers do
 * not send those values back. The widget arrays and combo box contents are not built in this
 * abstract class; they must exist by the time show uses them.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.WindowConstants;

/**
 * <p>Base class of the discrete inputs and outputs screen.</p>
 *
 * <p>Shows and configures the input pins (function, pull up/down resistors,
 * debounce times) and the output pins of the amplifier, and monitors their
 * states while the amplifier is connected.</p>
 */

public abstract class DiscreteIO extends CME2Frame {

  /**
   * Built and dropped within configureCANAddressOptions, so it is null outside that call.
   */
  protected CanAddressConfiguration canAddressConfiguration = null;

  protected static final short AXIS_A = 0;
  protected static final short AXIS_B = 1;
  protected static final short AXIS_C = 2;

  /**
   * Indexes into the per-input arrays (combo boxes, local values, optional bits, debounce fields).
   * updateGUI maps each input ID and debounce ID to one of them; for example, IDs 122 and 242 both
   * map to INPUT_3.
   */
  protected static final short INPUT_1 = 0x0000;
  protected static final short INPUT_2 = 0x0001;
  protected static final short INPUT_3 = 0x0002;
  protected static final short INPUT_4 = 0x0003;
  protected static final short INPUT_5 = 0x0004;
  protected static final short INPUT_6 = 0x0005;
  protected static final short INPUT_7 = 0x0006;
  protected static final short INPUT_8 = 0x0007;
  protected static final short INPUT_9 = 0x0008;
  protected static final short INPUT_10 = 0x0009;
  protected static final short INPUT_11 = 0x000a;
  protected static final short INPUT_12 = 0x000b;
  protected static final short INPUT_13 = 0x000c;
  protected static final short INPUT_14 = 0x000d;
  protected static final short INPUT_15 = 0x000e;
  protected static final short INPUT_16 = 0x000f;

  /**
   * Hook called by show after the feature tables are loaded, and by the default button. It does
   * nothing here, so the combo boxes and the widget arrays that show indexes right after it must
   * already be set up when it returns.
   */
  protected void initComboBoxes() {
  }

  /**
   * Hook called by defaultButton_actionPerformed while m_inhibitGuiEvents is raised; empty in this
   * class.
   */
  protected void configurePWMdirectionComboBoxes() {
  }


  /**
   * Position of the enable input within basicInputComboBoxArray. updateInputPinStatus sends that
   * entry to handleEnableInput, which shows the LED with swapped icons.
   */
  protected int enableIndex = 0;

  protected JLabel canAddressLabel = new JLabel();
  protected JLabel canAddressLabel2 = new JLabel();
  protected JLabel input1BitLabel = new JLabel();
  protected JLabel input2BitLabel = new JLabel();
  protected JLabel input3BitLabel = new JLabel();
  protected JLabel input4BitLabel = new JLabel();
  protected JLabel input5BitLabel = new JLabel();
  protected JLabel input6BitLabel = new JLabel();
  protected JLabel input7BitLabel = new JLabel();
  protected JLabel input8BitLabel = new JLabel();
  protected JLabel input9BitLabel = new JLabel();
  protected JLabel input10BitLabel = new JLabel();
  protected JLabel input11BitLabel = new JLabel();
  protected JLabel input12BitLabel = new JLabel();
  protected GridBagLayout gridBagLayout1 = new GridBagLayout();
  protected JLabel input1Label = new JLabel();
  protected JLabel input2Label = new JLabel();
  protected JLabel input3Label = new JLabel();
  protected JLabel input4Label = new JLabel();
  protected JLabel input5Label = new JLabel();
  protected JLabel input6Label = new JLabel();
  protected JLabel input7Label = new JLabel();
  protected JLabel input8Label = new JLabel();
  protected JLabel input9Label = new JLabel();
  protected JLabel input10Label = new JLabel();
  protected JLabel input11Label = new JLabel();
  protected JLabel input12Label = new JLabel();
  protected JLabel timeLabel1 = new JLabel();
  protected JLabel timeLabel2 = new JLabel();
  protected JLabel timeLabel3 = new JLabel();
  protected JLabel timeLabel4 = new JLabel();
  protected JLabel timeLabel5 = new JLabel();
  protected JLabel timeLabel6 = new JLabel();
  protected JLabel timeLabel7 = new JLabel();
  protected JLabel timeLabel8 = new JLabel();
  protected JLabel timeLabel9 = new JLabel();
  protected JLabel timeLabel10 = new JLabel();
  protected JLabel timeLabel11 = new JLabel();
  protected JLabel timeLabel12 = new JLabel();
  protected JLabel input1State = new JLabel();
  protected JLabel input2State = new JLabel();
  protected JLabel input3State = new JLabel();
  protected JLabel input4State = new JLabel();
  protected JLabel input5State = new JLabel();
  protected JLabel input6State = new JLabel();
  protected JLabel input7State = new JLabel();
  protected JLabel input8State = new JLabel();
  protected JLabel input9State = new JLabel();
  protected JLabel input10State = new JLabel();
  protected JLabel input11State = new JLabel();
  protected JLabel input12State = new JLabel();
  protected JLabel debounceLabel = new JLabel();
  protected JLabel debounceLabel1 = new JLabel();
  protected JLabel input1LED = new JLabel();
  protected JLabel input2LED = new JLabel();
  protected JLabel input3LED = new JLabel();
  protected JLabel input4LED = new JLabel();
  protected JLabel input5LED = new JLabel();
  protected JLabel input6LED = new JLabel();
  protected JLabel input7LED = new JLabel();
  protected JLabel input8LED = new JLabel();
  protected JLabel input9LED = new JLabel();
  protected JLabel input10LED = new JLabel();
  protected JLabel input11LED = new JLabel();
  protected JLabel input12LED = new JLabel();
  protected JComboBox input1ComboBox = new JComboBox();
  protected JComboBox input2ComboBox = new JComboBox();
  protected JComboBox input3ComboBox = new JComboBox();
  protected JComboBox input4ComboBox = new JComboBox();
  protected JComboBox input5ComboBox = new JComboBox();
  protected JComboBox input6ComboBox = new JComboBox();
  protected JComboBox input7ComboBox = new JComboBox();
  protected JComboBox input8ComboBox = new JComboBox();
  protected JComboBox input9ComboBox = new JComboBox();
  protected JComboBox input10ComboBox = new JComboBox();
  protected JComboBox input11ComboBox = new JComboBox();
  protected JComboBox input12ComboBox = new JComboBox();
  protected JComboBox output1ComboBox = new JComboBox();
  protected JComboBox output2ComboBox = new JComboBox();
  protected JComboBox output3ComboBox = new JComboBox();
  protected JComboBox output4ComboBox = new JComboBox();
  protected JLabel output1State = new JLabel();
  protected JLabel output2State = new JLabel();
  protected JLabel output3State = new JLabel();
  protected JLabel output4State = new JLabel();
  protected JLabel output1LED = new JLabel();
  protected JLabel output2LED = new JLabel();
  protected JLabel output3LED = new JLabel();
  protected JLabel output4LED = new JLabel();
  protected JLabel output1Label = new JLabel();
  protected JLabel output2Label = new JLabel();
  protected JLabel output3Label = new JLabel();
  protected JLabel output4Label = new JLabel();
  protected ButtonGroup resistorBank1 = new ButtonGroup();
  protected ButtonGroup resistorBank2 = new ButtonGroup();
  protected ButtonGroup resistorBank3 = new ButtonGroup();
  protected ButtonGroup resistorBank4 = new ButtonGroup();

  /**
   * Option lists per connector pin. show points pins 6 to 10 at the high-speed list and pins 11 to
   * 13 at the basic list. setSingleEndedOptions may then replace pins 9 and 10 with one-entry
   * lists.
   */
  protected String[] pin6Options;
  protected String[] pin7Options;
  protected String[] pin8Options;
  protected String[] pin9Options;
  protected String[] pin10Options;
  protected String[] pin11Options;
  protected String[] pin12Options;
  protected String[] pin13Options;
  protected JPanel pullUp2Panel = new JPanel();
  protected JPanel pullUp1Panel = new JPanel();
  protected JRadioButton pullUp1RadioButton = new JRadioButton();
  protected JRadioButton pullDown1RadioButton = new JRadioButton();
  protected JRadioButton pullUp2RadioButton = new JRadioButton();
  protected JRadioButton pullDown2RadioButton = new JRadioButton();
  protected JRadioButton pullUp3RadioButton = new JRadioButton();
  protected JRadioButton pullDown3RadioButton = new JRadioButton();
  protected JPanel pullUp3Panel = new JPanel();
  protected JPanel pullup4Panel = new JPanel();
  protected JRadioButton pullDown4RadioButton = new JRadioButton();
  protected JRadioButton pullUp4RadioButton = new JRadioButton();
  /**
   * Parallel radio button arrays indexed by input line. setInputLineConfiguration picks entry i
   * from bit inputLineMasks[i] of the pull-up parameter, so these arrays must not be longer than
   * the 15 masks.
   */
  protected JRadioButton[] pullUpsArray;
  protected JRadioButton[] pullDownsArray;
  protected JTextField in1DebounceTimeTextField = new JTextField();
  protected JTextField in2DebounceTimeTextField = new JTextField();
  protected JTextField in3DebounceTimeTextField = new JTextField();
  protected JTextField in4DebounceTimeTextField = new JTextField();
  protected JTextField in5DebounceTimeTextField = new JTextField();
  protected JTextField in6DebounceTimeTextField = new JTextField();
  protected JTextField in7DebounceTimeTextField = new JTextField();
  protected JTextField in8DebounceTimeTextField = new JTextField();
  protected JTextField in9DebounceTimeTextField = new JTextField();
  protected JTextField in10DebounceTimeTextField = new JTextField();
  protected JTextField in11DebounceTimeTextField = new JTextField();
  protected JTextField in12DebounceTimeTextField = new JTextField();

  /**
   * Mirrors bit 4 of m_ampOptions (parameter 175). It gets text and a listener only on amplifiers
   * whose features report limit-switch hold capability, and show hides it on the others.
   */
  protected JCheckBox holdPositionCheckBox = new JCheckBox();

  protected JPanel digitalInputsPanel = new JPanel();
  protected JPanel digitalOutputPanel = new JPanel();
  protected JTabbedPane jTabbedPane1 = new JTabbedPane();
  protected String m_input1;
  protected String m_input2;
  protected String m_input3;
  protected String m_input4;
  protected String m_input5;
  protected String m_input6;
  protected String m_input7;
  protected String m_input8;
  protected String m_input9;
  protected String m_input10;
  protected String m_input11;
  protected String m_input12;
  protected String m_input13;
  protected String m_input14;
  protected String m_input15;
  protected String m_input16;

  protected OutputPin m_output1;
  protected OutputPin m_output2;
  protected OutputPin m_output3;
  protected OutputPin m_output4;
  protected OutputPin m_output5;
  protected OutputPin m_output6;

  protected JComboBox[] basicInputComboBoxArray;
  protected JComboBox[] m_allInputsComboBoxArray;
  protected short[] m_allInputsParamIdsArray;
  protected short[] m_allOutputsParamIdsArray;
  /**
   * Last value sent or received for each input, as a decimal string. The initializer copies the
   * m_inputN fields, which are still null at that point, so the array starts out full of nulls and
   * later writes reach only the array.
   */
  protected String[] m_localInputValuesArray = {
      m_input1,
      m_input2,
      m_input3,
      m_input4,
      m_input5,
      m_input6,
      m_input7,
      m_input8,
      m_input9,
      m_input10,
      m_input11,
      m_input12,
      m_input13,
      m_input14,
      m_input15,
      m_input16,
  };

  /**
   * For each input, the bits 0x0f00 of the last received configuration. setInputComboBox saves
   * them and inputComboBox_actionPerformed merges them back, so a combo box change keeps them.
   */
  protected short [] m_allInputsOptionalArray = {
      0, 0, 0, 0,
      0, 0, 0, 0,
      0, 0, 0, 0,
      0, 0, 0, 0
  };

  /**
   * Debounce field for each input index. The debounce methods index it with the same numbers used
   * for m_DebounceIdsArray and m_localDebounceTimeValueArray.
   */
  protected JTextField[] m_debounceTimeTextFieldArray;
  /**
   * Debounce parameter ID for each input index: 240 for input 1 up to 254 for input 15.
   * readAllParametersFromAmp reads one entry per input combo box, so there must be no more input
   * combo boxes than entries here.
   */
  protected short[] m_DebounceIdsArray = {
      240,
      241,
      242,
      243,
      244,
      245,
      246,
      247,
      248,
      249,
      250,
      251,
      252,
      253,
      254
  };

  /**
   * One-entry option lists. setSingleEndedOptions assigns some of them to pins 9 and 10 in place
   * of the full high-speed list.
   */
  protected final static String[] pwmInput = {"PWM Input"};
  protected final static String[] pulseInput = {"Pulse"};
  protected final static String[] directionInput = {"Direction"};
  protected final static String[] addressBit = {"Address Bit"};
  protected final static String[] pulseUpInput = {"Pulse Up"};
  protected final static String[] pulseDownInput = {"Pulse Down"};
  protected final static String[] encoderInputA = {"Encoder Input A"};
  protected final static String[] encoderInputB = {"Encoder Input B"};
  protected final static String[] inputA = {"Input A"};
  protected final static String[] inputB = {"Input B"};
  protected final static String[] notConfigured = {""};
  protected final static String[] pwmInputPos = {"PWM Input +"};
  protected final static String[] pwmInputNeg = {"PWM Input -"};
  protected final static String[] pulseInputPos = {"Pulse +"};
  protected final static String[] pulseInputNeg = {"Pulse -"};
  protected final static String[] directionInputPos = {"Direction +"};
  protected final static String[] directionInputNeg = {"Direction -"};
  protected final static String[] pulseUpInputPos = {"Pulse Up +"};
  protected final static String[] pulseUpInputNeg = {"Pulse Up -"};
  protected final static String[] pulseDownInputPos = {"Pulse Down +"};
  protected final static String[] pulseDownInputNeg = {"Pulse Down -"};
  protected final static String[] inputAPos = {"Input A +"};
  protected final static String[] inputANeg = {"Input A -"};
  protected final static String[] inputBPos = {"Input B +"};
  protected final static String[] inputBNeg = {"Input B -"};
  protected final static String[] hallU = {"Hall U"};
  protected final static String[] hallV = {"Hall V"};
  protected final static String[] hallW = {"Hall W"};
  protected final static String[] encoderIndex = {"Encoder Input Index"};
  protected final static String[] MisoInput = {"SLI MISO (Master Input Slave Output)"};
  protected final static String[] MosiOutput = {"SLI MOSI (Master Output Slave Input)"};
  protected final static String[] SPIClock = {"SLI CLK (Clock)"};
  protected final static String[] SPIEn1 = {"SLI SS (Slave Select)"};

  /**
   * Color.getColor reads a system property of this name and returns null when the property is
   * unset. In that case setBackground(null) makes the LED labels take their parent's background.
   */
  protected final Color UNCONFIGURED = Color.getColor("Control");

  /**
   * Raised while checkIfEnableInput rebuilds an enable combo box, so
   * enableInputComboBox_actionPerformed ignores the events that the rebuild fires.
   */
  protected boolean m_comboBoxInit;
  /**
   * Decimal string of pull-up parameter 165. The radio button handlers set or clear one bit in it,
   * send the result and keep it here.
   */
  protected String m_digitalPullUps;
  protected String m_in1DebounceTime;
  protected String m_in2DebounceTime;
  protected String m_in3DebounceTime;
  protected String m_in4DebounceTime;
  protected String m_in5DebounceTime;
  protected String m_in6DebounceTime;
  protected String m_in7DebounceTime;
  protected String m_in8DebounceTime;
  protected String m_in9DebounceTime;
  protected String m_in10DebounceTime;
  protected String m_in11DebounceTime;
  protected String m_in12DebounceTime;
  protected String m_in13DebounceTime;
  protected String m_in14DebounceTime;
  protected String m_in15DebounceTime;
  protected String m_in16DebounceTime;

  /**
   * Last accepted debounce text for each input. noFocusChange and debounceTextFieldValueChanged
   * compare the field against it, and a non-integer entry is reverted to it. Like
   * m_localInputValuesArray, it starts as nulls because the m_inNDebounceTime fields are null when
   * the array is built.
   */
  protected String[] m_localDebounceTimeValueArray = {
      m_in1DebounceTime,
      m_in2DebounceTime,
      m_in3DebounceTime,
      m_in4DebounceTime,
      m_in5DebounceTime,
      m_in6DebounceTime,
      m_in7DebounceTime,
      m_in8DebounceTime,
      m_in9DebounceTime,
      m_in10DebounceTime,
      m_in11DebounceTime,
      m_in12DebounceTime,
      m_in13DebounceTime,
      m_in14DebounceTime,
      m_in15DebounceTime,
      m_in16DebounceTime
  };
  public static final String SIGNAL_LEVEL_HI = "Hi";
  public static final String SIGNAL_LEVEL_LO = "Lo";
  /**
   * Indexed by a line's bit shifted down to 0 or 1, so a clear bit shows Lo and a set bit shows
   * Hi.
   */
  public static final String[] inputStates = {SIGNAL_LEVEL_LO, SIGNAL_LEVEL_HI};

  /**
   * When set, the matching give...DebounceMessage method shows an information dialog for debounce
   * times below 1000.
   */
  protected boolean m_needsEncoderDebounceMessage;
  protected boolean m_needsDirectionDebounceMessage;


  /**
   * Registered with the main frame in show according to the desired state, and removed in dispose.
   * Each observer re-reads all parameters with m_inhibitGuiEvents raised.
   */
  protected DigitalPositionControlChangeObsrv digitalPositionControlChangeObsrv =
      new DigitalPositionControlChangeObsrv();
  protected PWMCommandControlChangeObsrv pwmCommandControlChangeObsrv =
      new PWMCommandControlChangeObsrv();

  protected CanAddressChangeObsrv canAddressChangeObsrv =
      new CanAddressChangeObsrv();

  /**
   * Loaded in the constructor. handleInputs swaps the two icons for the enable input, so redLed
   * does not mean the same line level for every input.
   */
  protected ImageIcon redLed;
  protected ImageIcon offLed;

  //==========
  // Tool Tips
  //==========
  protected static final String stateToolTipText =
      "Indicates the actual voltage state (Hi/Lo) of the input pin.";
  protected static final String ledOffToolTipText = "";

  /**
   * Per-input widgets indexed like m_allInputsComboBoxArray. show, the events timer and the update
   * paths all index them by input number.
   */
  protected JLabel[] allInputLEDArray;
  protected JLabel[] allInputsStateArray;
  protected JLabel[] inputLabelArray;

  protected JLabel[] outputStateArray;
  protected JLabel[] outputLEDArray;
  /**
   * Only OUT_1_COMBO_BOX is compared in this class. That output uses the PWM sync tool tips, masks
   * and active signals; the others use the basic ones.
   */
  protected int OUT_1_COMBO_BOX = 0;
  protected int OUT_2_COMBO_BOX = 1;
  protected int OUT_3_COMBO_BOX = 2;
  protected int OUT_4_COMBO_BOX = 3;
  protected int OUT_5_COMBO_BOX = 4;
  protected int OUT_6_COMBO_BOX = 5;

  /**
   * Output indexes that updateGUI(short, OutputPin) uses to store parameters 112 to 115.
   */
  protected final short OUT_1_INDEX = 0;
  protected final short OUT_2_INDEX = 1;
  protected final short OUT_3_INDEX = 2;
  protected final short OUT_4_INDEX = 3;
  protected final short OUT_5_INDEX = 4;
  protected final short OUT_6_INDEX = 5;


  protected JComboBox[] outputComboBoxArray;

  /**
   * Current configuration of each output. Updates and the custom dialogs replace entries from the
   * local values, and outputComboBoxChanged edits an entry in place before sending it.
   */
  protected OutputPin[] outputPins;
  /**
   * Bit of m_outputState for each of the first four outputs. displayOutputStatus indexes this by
   * output number, so only outputs 0 to 3 can show status.
   */
  protected short[] outputStateMaskArray = {0x0001, 0x0002, 0x0004, 0x0008};
  protected JButton[] customConfigButtons;
  protected JButton customConfig1Button = new JButton();
  protected JButton customConfig4Button = new JButton();
  protected JButton customConfig3Button = new JButton();
  protected JButton customConfig2Button = new JButton();

  protected String[] enableInput;

  protected String[] basicOutputs;  // program control, fault, brake, custom outputs
  protected String[] pwmSyncOutputs;

  protected String[] basicOutputToolTips;  // program control, fault, brake, custom outputs
  protected String[] pwmSyncOutputToolTips;

  protected int[] basicOutputMasks;  // used for basic outputs
  protected int[] pwmOutputMasks; // used for pwm sync output

  /**
   * Active-level words per combo item. outputComboBoxChanged puts the chosen word into the
   * output's config word, and isOutputActiveHi treats 256 as active high.
   */
  protected short[] basicOutputActiveSignals;
  protected short[] pwmOutputActiveSignals;
  protected String[] basicInputs;
  protected String[] basicInputToolTip;
  protected String[] highSpeedInputs;
  protected String[] highSpeedInputsToolTips;


  /**
   * Firmware codes parallel to the combo box items: item i of a basic, high-speed or enable combo
   * box stands for entry i here. The low byte of an input parameter is looked up in these arrays.
   */
  protected short[] firmwareBasicInputValues;
  protected short[] firmwareHighSpeedInputValues;
  protected short[] firmwareEnableInputValues;



  protected String[] enableInputToolTip;

  public static final short[] inputLineMasks = {
      0x0001, 0x0002, 0x0004, 0x0008, 0x0010, 0x0020, 0x0040, 0x0080,
      0x0100, 0x0200, 0x0400, 0x0800, 0x1000, 0x2000, 0x4000};

  /**
   * Masks used only by handleEnableInput. They start out as the same array as inputLineMasks.
   */
  protected short[] basicInputLineMasks = inputLineMasks;

  public static final short[] outputLineMasks = {
      0x0001, 0x0002, 0x0004, 0x0008, 0x0010, 0x0020};

  protected JButton defaultButton = new JButton();
  /**
   * Created in the constructor, started by show on a real amplifier only, and stopped in dispose.
   */
  protected Timer m_eventsTimer;
  protected final static int EVENTS_TIMER_RATE = 500; // In milli-seconds
  /**
   * Filled by EventsTimerListener on each tick from local parameters 161 and 172.
   */
  protected int m_latchedEventStatus;
  protected int m_eventStatus;
  /**
   * Output state bits from local parameter 171, tested against outputStateMaskArray.
   */
  protected short m_outputState;
  protected JLabel[] addressBitLabelArray;
  /**
   * Value of parameter 175; bit 4 holds the hold position option.
   */
  protected int m_ampOptions;
  protected int m_ioOptions;
  /**
   * Its notifyObservers always sets the changed flag first, so every call reaches the observers.
   */
  protected SLIChangeNotifier sliChangeNotifier = new SLIChangeNotifier();

  //Construct the frame
  public DiscreteIO() {
    // Both timers are created here but started only by show on a real amplifier.
    // m_paramMonitorTimer belongs to the superclass and is driven through startMonitorTimer and
    // stopMonitorTimer.
    screenName = "Input/Output";
    redLed = MainApplication.mainFrame.LoadImage("ledred.gif");
    offLed = MainApplication.mainFrame.LoadImage("ledoff.gif");
    m_eventsTimer = new Timer(EVENTS_TIMER_RATE, new EventsTimerListener());
    m_paramMonitorTimer = new Timer(500, new
        LineStateTimerListener());
  }

  //Component initialization
  @Override
  protected void jbInit() throws Exception {
    super.jbInit();
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    // The hold position check box gets text, a mnemonic and a listener only on capable amplifiers;
    // on others, show keeps it hidden.
    if (MainApplication.progMgr.ampInUse.features.isLimitSwHoldCapable()) {
      holdPositionCheckBox.setText("* Hold position when limit switch is active");
      holdPositionCheckBox.setMnemonic('H');
      holdPositionCheckBox.addActionListener(new
                                                 java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          holdPositionCheckBox_actionPerformed();
        }
      });
    }
    // If addressBitLabelArray has not been created by this point, the bold font step is skipped.
    if (addressBitLabelArray == null) {
      return;
    }
    for (int i = 0; i < addressBitLabelArray.length; i++) {
      addressBitLabelArray[i].setFont(new Font("Dialog", Font.BOLD, 12));
    }
  }

  /**
   * Override to set components
   */
  @Override
  public void show() {
    // A second show on a frame that is already visible only calls super.show, which brings it
    // forward. Observers and timers are therefore not registered twice.
    if (isVisible()) {
      super.show();
      return;
    }
    canAddressLabel.setText(MainApplication.progMgr.ampInUse.getNetworkName() + " address");
    canAddressLabel2.setText(MainApplication.progMgr.ampInUse.getNetworkName() + " address");
    // Parameter 36 is parsed as the desired state and decides which screen-change observers are
    // added. dispose re-reads it to remove them.
    short desiredState =
        Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short) 36, (short) 0));
    if (AmplifierConstants.isDesiredStatePWM(desiredState)) {
      MainApplication.mainFrame.addScreenChangedObserver(
          0,
          pwmCommandControlChangeObsrv);
    }

    if (AmplifierConstants.isDesiredStateDigitalPositionInput(desiredState)) {
      // position input control
      MainApplication.mainFrame.addScreenChangedObserver(
          1,
          digitalPositionControlChangeObsrv);
      // Digital input helper
      MainApplication.mainFrame.addScreenChangedObserver(
          3,
          digitalPositionControlChangeObsrv);
    }
    // dispose deletes each of the observers added here (command complete, refresh screen, screen
    // change 2 and comm error).
    MainApplication.progMgr.ampInUse.paramUpdater.
        commandCompleteNotifier.addObserver(cmdCompleteObsrv);

    MainApplication.progMgr.ampInUse.refreshScreenObservable().
        addObserver(refreshScreenObsrv);
    MainApplication.mainFrame.addScreenChangedObserver(
        2, canAddressChangeObsrv);

    // The feature tables must be loaded before initComboBoxes, the first call that can use them,
    // and before the pin option lists are pointed at them.
    firmwareBasicInputValues = MainApplication.progMgr.ampInUse.features.getBasicInputsFWvalues();
    firmwareHighSpeedInputValues = MainApplication.progMgr.ampInUse.features.getHighSpeedInputsFWvalues();
    firmwareEnableInputValues = MainApplication.progMgr.ampInUse.features.getEnableInputsFWvalues();
    m_allInputsParamIdsArray = MainApplication.progMgr.ampInUse.features.getInputParamIds();
    m_allOutputsParamIdsArray = MainApplication.progMgr.ampInUse.features.getOutputParamIds();
    basicInputs = MainApplication.progMgr.ampInUse.features.getGuiDiscreteIOBasicInputStrings();
    enableInput = MainApplication.progMgr.ampInUse.features.getGuiDiscreteIOEnableInputStrings();
    highSpeedInputs = MainApplication.progMgr.ampInUse.features.getGuiDiscreteIOHighSpeedInputStrings();
    basicOutputs = MainApplication.progMgr.ampInUse.features.getGuiDiscreteIOBasicOutputStrings();
    pwmSyncOutputs = MainApplication.progMgr.ampInUse.features.getGuiPWMsyncOutputStrings();
    basicOutputMasks = MainApplication.progMgr.ampInUse.features.getBasicOutputMasks();
    pwmOutputMasks = MainApplication.progMgr.ampInUse.features.getPWMsyncOutputMasks();
    basicOutputActiveSignals = MainApplication.progMgr.ampInUse.features.getBasicOutputActiveSignals();
    pwmOutputActiveSignals = MainApplication.progMgr.ampInUse.features.getPwmOutputActiveSignals();
    pin6Options = highSpeedInputs;
    pin7Options = highSpeedInputs;
    pin8Options = highSpeedInputs;
    pin9Options = highSpeedInputs;
    pin10Options = highSpeedInputs;
    pin11Options = basicInputs;
    pin12Options = basicInputs;
    pin13Options = basicInputs;
    basicInputToolTip = MainApplication.progMgr.ampInUse.features.getGuiDisceteIOBasicInputToolTipStrings();
    basicOutputToolTips = MainApplication.progMgr.ampInUse.features.getGuiDiscreteIOBasicOutputToolTipStrings();
    pwmSyncOutputToolTips = MainApplication.progMgr.ampInUse.features.getGuiPWMsyncOutputToolTips();
    highSpeedInputsToolTips = MainApplication.progMgr.ampInUse.features.getGuiDiscreteIOHighSpeedToolTipsStrings();
    enableInputToolTip = MainApplication.progMgr.ampInUse.features.getGuiDisceteIOEnableToolTipStrings();
    initComboBoxes();


    // The pin state labels are hidden for a virtual amplifier
    for (int i = 0; i < m_allInputsParamIdsArray.length; i++) {
      allInputsStateArray[i].setVisible(!MainApplication.progMgr.ampInUse.isAmpVirtual());
    }
    for (int i = 0; i < m_allOutputsParamIdsArray.length; i++) {
      outputStateArray[i].setVisible(!MainApplication.progMgr.ampInUse.isAmpVirtual());
    }

    // Raised so that the updateGUI calls made while reading do not trigger handlers that send
    // values back.
    m_inhibitGuiEvents = true;
    // Read all parameters from the amplifier
    readAllParameters();
    m_inhibitGuiEvents = false;
    MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
    // A virtual amplifier is not polled: its state labels stay hidden and its LEDs are blanked to
    // the unconfigured look.
    if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
      for (int i = 0; i < allInputsStateArray.length; i++) {
        allInputsStateArray[i].setVisible(false);
        allInputLEDArray[i].setIcon(null);
        allInputLEDArray[i].setBackground(UNCONFIGURED);
        allInputLEDArray[i].setToolTipText("");
      }
      for (int i = 0; i < outputStateArray.length; i++) {
        outputStateArray[i].setVisible(false);
        outputLEDArray[i].setIcon(null);
        outputLEDArray[i].setBackground(UNCONFIGURED);
        outputLEDArray[i].setToolTipText("");
      }
    }
    else {
      startMonitorTimer();
      m_eventsTimer.start();
    }
    if (holdPositionCheckBox != null) {
      holdPositionCheckBox.setVisible(MainApplication.progMgr.ampInUse.features.isLimitSwHoldCapable());
    }

    // Runs after the read, so the hold position check box follows the input configurations just
    // loaded. The key listeners then go onto the same three component sets that dispose later
    // clears.
    checkForLimitSwHold();
    addKeyListeners(digitalInputsPanel.getComponents());
    addKeyListeners(digitalOutputPanel.getComponents());
    addKeyListeners(this.getContentPane().getComponents());
    super.show();
  }

  /**
   * Shows the frame only, for a subclass whose show() has already set up the whole screen.
   */
  protected void showFrame() {
    super.show();
  }

  @Override
  protected void readAllParameters() {
    readAllParametersFromAmp();
    if (MainApplication.progMgr.ampInUse.features.isLimitSwHoldCapable()) {
      updateGUI((short) 175,
                MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 175, (short) 0));
    }
  }

  /**
   * Request order: parameter 175 if supported, each input ID, each output ID, then one debounce ID
   * per input combo box. The debounce IDs pass 36 as the second argument; all the others pass 0.
   */
  protected void readAllParametersFromAmp() {
    if (MainApplication.progMgr.ampInUse.features.isLimitSwHoldCapable()) {
      getParamFromAmp((short) 175, (short) 0);
    }
    for (int i = 0; i < m_allInputsParamIdsArray.length; i++) {
      getParamFromAmp(m_allInputsParamIdsArray[i], (short) 0);
    }
    for (int i = 0; i < m_allOutputsParamIdsArray.length; i++) {
      getParamFromAmp(m_allOutputsParamIdsArray[i], (short) 0);
    }
    for (int i = 0; i < m_allInputsComboBoxArray.length; i++) {
      getParamFromAmp(m_DebounceIdsArray[i], (short) 36);
    }
  }

  /**
   * Sends a changed combo box value to the amplifier. Returns false if the
   * parameter was not sent.
   * @param paramId short
   * @param newData String
   * @return boolean
   */
  protected boolean handleComboBoxChange(short paramId, String newData)  {
      // The result of sendParameter is passed straight through; callers update their local copy
      // only when it is true.
      if (!sendParameter(paramId,
                         newData,
                         (short) 0)) {
        return false;
      }
    return true;
  }

  /**
   * OutputPin form of the same pass-through, used for output parameters.
   */
  protected boolean handleComboBoxChange(short paramId, OutputPin newOutputPin)  {

    if (!sendParameter(paramId,
                         newOutputPin)) {
      return false;
    }
    return true;
  }


  /**
   * Fired every 500 ms by m_paramMonitorTimer. It requests parameter 171 and the features'
   * line-state parameter, whose local values EventsTimerListener reads later.
   */
  protected class LineStateTimerListener
      implements ActionListener {
    public void actionPerformed(ActionEvent evt) {
      // Only one line-state poll may be outstanding at a time. The flag is set true again only
      // when the get of the line-state parameter completes or fails (handleCommandComplete and
      // commandFailed). If neither happens, polling stops.
      if (!okToSendTimerCmd) {
        return;
      }
      okToSendTimerCmd = false;
      getParamFromAmp((short) 171, (short) 0);
      getParamFromAmp(MainApplication.progMgr.ampInUse.features.getIOLineStateParameter(), (short) 0);

    }
  }

  /**
   * Works only from local values, so it shows whatever the last poll stored and sends nothing to
   * the amplifier. Each of the three values must parse as an integer, or the tick throws
   * NumberFormatException.
   */
  protected class EventsTimerListener
      implements ActionListener {
    public void actionPerformed(ActionEvent evt) {
      m_latchedEventStatus =
          Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
              (short) 161, (short) 0));

      m_eventStatus =
          Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
              (short) 172, (short) 0));
      m_outputState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
          (short) 171, (short) 0));
      updateInputPinStatus();
      updateOutputPinStatus();
    }
  }

  /**
   * Walks one output per output parameter ID, so outputPins must hold a pin for each ID. A config
   * word of 512 hides the status; any other value shows it.
   */
  protected void updateOutputPinStatus() {
    for (int outputLed = 0; outputLed < m_allOutputsParamIdsArray.length;
         outputLed++) {
      // A PWM sync output has no status to show
      if (outputPins[outputLed].getConfigWordNoAxis() == 512) {
        configPWMsyncOutput(outputLed);
      }
      else {
        displayOutputStatus(outputLed, outputPins[outputLed]);
      }
    }
  }

  /**
   *
   * @param outputPin OutputPin
   * @return boolean
   */
  private boolean isCustomOutput(OutputPin outputPin) {
    // Decides in three steps. Targets 1 and 3 to 6 are custom. Otherwise a mask equal to the fault
    // mask is not custom. Otherwise mask 0 and mask 16384 (which updateGUIOutputPin shows as
    // brake) are not custom, and any other mask is. For example, target 0 with mask 8 counts as
    // custom.
    if (outputPin.getTarget() == 1
        || outputPin.getTarget() == 3
        ||
        (outputPin.getTarget() == 4)
        || outputPin.getTarget() == 5
        || outputPin.getTarget() == 6) {
      return true;
    }
    // Don't allow the custom fault or brake selection if the Mask is set
    // correctly.
    if (outputPin.getMask() ==
        MainApplication.progMgr.ampInUse.features.getOutputPinFaultMask()) {
      return false;
    }
    switch (outputPin.getMask()) {
      case 0:
      case 16384:
        return false;
      default:
        return true;
    }
  }

  /**
   *
   * 1) Make the state text invisible
   * 2) Make the LED invisible and clear its tool tip.
   * @param outputLed int
   */
  private void configPWMsyncOutput(int outputLed) {
    outputLEDArray[outputLed].setVisible(false);
    outputLEDArray[outputLed].setToolTipText(null);
    outputStateArray[outputLed].setVisible(false);
  }


  /**
   *
   * @param outputComboBoxIndex int
   * @param outputPin OutputPin
   */
  private void displayOutputStatus(int outputComboBoxIndex, OutputPin outputPin) {
    // Shows the LED and state text from bit outputStateMaskArray[index] of m_outputState. For an
    // active-high pin (active word 256), a set bit gives a red LED and Hi, and a clear bit gives
    // an off LED and Lo. An active-low pin shows the opposite text.
    outputLEDArray[outputComboBoxIndex].setVisible(true);
    outputStateArray[outputComboBoxIndex].setVisible(true);
    // Output 1 uses the PWM sync tool tip list and the others the basic list. The combo box's
    // selected index picks the entry, so each list must cover every item of its combo box.
    String[] toolTips = null;
    if (outputComboBoxIndex == OUT_1_COMBO_BOX) {
      toolTips = pwmSyncOutputToolTips;
    }
    else {
      toolTips = basicOutputToolTips;
    }
    int selectedComboBoxIndex = outputComboBoxArray[outputComboBoxIndex].
        getSelectedIndex();
    short outputState = (short) (m_outputState &
                                 outputStateMaskArray[outputComboBoxIndex]);
    if (outputState == 0) {
      outputLEDArray[outputComboBoxIndex].setIcon(offLed);
      outputLEDArray[outputComboBoxIndex].setToolTipText(
          toolTips[selectedComboBoxIndex] +
          " NOT ACTIVE");
      if (isOutputActiveHi(outputPin)) {
        outputStateArray[outputComboBoxIndex].setText(SIGNAL_LEVEL_LO);
      }
      else {
        outputStateArray[outputComboBoxIndex].setText(SIGNAL_LEVEL_HI);
      }

    }
    else {
      outputLEDArray[outputComboBoxIndex].setIcon(redLed);
      outputLEDArray[outputComboBoxIndex].setToolTipText(
          toolTips[selectedComboBoxIndex] + " ACTIVE");
      if (isOutputActiveHi(outputPin)) {
        outputStateArray[outputComboBoxIndex].setText(SIGNAL_LEVEL_HI);
      }
      else {
        outputStateArray[outputComboBoxIndex].setText(SIGNAL_LEVEL_LO);
      }
    }
  }

  /**
   * Only an active word of exactly 256 counts as active high; any other value is active low.
   */
  private boolean isOutputActiveHi(OutputPin outputPin) {
    if (outputPin.getActive() == 256) {
      return true;
    }
    return false;
  }


  /**
   * Basic setup has changed, so a visible screen is closed.
   * @param changes short
   */
  @Override
  protected void basicSetupChanged(short changes) {
    if (!isVisible()) {
      return;
    }
    dispose();
  }

  protected class PWMCommandControlChangeObsrv
      implements Observer {
    public void update(Observable ob, Object obj) {
      m_inhibitGuiEvents = true;
      readAllParameters();
      m_inhibitGuiEvents = false;
    }
  }

  protected class DigitalPositionControlChangeObsrv
      implements Observer {
    public void update(Observable ob, Object obj) {
      m_inhibitGuiEvents = true;
      readAllParameters();
      m_inhibitGuiEvents = false;
    }
  }

  @Override
  protected void refreshScreen() {
    m_inhibitGuiEvents = true;
    super.refreshScreen();
    m_inhibitGuiEvents = false;
    if (!MainApplication.progMgr.ampInUse.isAmpVirtual()) {
      startMonitorTimer();
    }

  }


  protected class CanAddressChangeObsrv
      implements Observer {
    public void update(Observable ob, Object obj) {
      m_inhibitGuiEvents = true;
      readAllParameters();
      m_inhibitGuiEvents = false;
    }
  }

  /**
   * Stops only the line-state polling. The events timer keeps showing the last local values until
   * dispose stops it.
   */
  protected class ResetAmpObsrv
      implements Observer {
    public void update(Observable ob, Object obj) {
      stopMonitorTimer();
    }
  }


  // Removes the observers and stops the timers when the screen is closed
  @Override
  public void dispose() {
    MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
    MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(
        refreshScreenObsrv);
    MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
    MainApplication.mainFrame.removeScreenChangedObserver(
        2, canAddressChangeObsrv
        );
    stopMonitorTimer();  
    m_eventsTimer.stop();
    // The screen-changed observers for IDs 0, 1 and 3 are removed by re-reading parameter 36 and
    // applying the same tests that show used to add them.
    short desiredState =
        Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short) 36, (short) 0));
    if (AmplifierConstants.isDesiredStatePWM(desiredState)) {
      MainApplication.mainFrame.removeScreenChangedObserver(
          0, pwmCommandControlChangeObsrv);
    }

    if (AmplifierConstants.isDesiredStateDigitalPositionInput(desiredState)) {
      // position input control
      MainApplication.mainFrame.removeScreenChangedObserver(
          1,
          digitalPositionControlChangeObsrv);
      // Digital input helper
      MainApplication.mainFrame.removeScreenChangedObserver(
          3,
          digitalPositionControlChangeObsrv);
    }
    removeKeyListeners(digitalInputsPanel.getComponents());
    removeKeyListeners(digitalOutputPanel.getComponents());
    removeKeyListeners(this.getContentPane().getComponents());
    super.dispose();
  }

  public DigitalPositionControlChangeObsrv getPositionInputObsrv() {
    return digitalPositionControlChangeObsrv;
  }

  public PWMCommandControlChangeObsrv getPWMCommandObsrv() {
    return pwmCommandControlChangeObsrv;
  }

  @Override
  protected void commErrorOccurred() {
    // Stops the line-state polling and clears the queued sends in sendList, so nothing queued
    // before the error goes out later. refreshScreen restarts the polling.
    stopMonitorTimer();
    sendList.clear();
  }

  protected void outputComboBoxChanged(int selectedIndex,
                                       int comboBoxArrayIndex) {
    // Axis 0 form of outputComboBoxChanged.
    outputComboBoxChanged(selectedIndex, comboBoxArrayIndex, (short) 0);
  }

  /**
   *
   * @param comboBoxArrayIndex int
   * @param axisNum short
   */
  protected void outputAxisChanged(int comboBoxArrayIndex, short axisNum) {
    // Changes only the axis of the output's current configuration, then resends the whole pin.
    outputPins[comboBoxArrayIndex].setAxisNumber(axisNum);
    handleComboBoxChange(m_allOutputsParamIdsArray[comboBoxArrayIndex],
                         outputPins[comboBoxArrayIndex]);
  }

  /**
   * Configures the output pin for the selected item and the given axis.
   * @param selectedIndex int
   * @param comboBoxArrayIndex int
   * @param axisNum short
   */
  protected void outputComboBoxChanged(int selectedIndex, int comboBoxArrayIndex,
                                       short axisNum) {

    // A combo box with no selection reports -1. Treating that as the first item keeps the mask and
    // active-signal lookups in range.
    if (selectedIndex == -1) {
      selectedIndex = 0;
    }
    OutputPin oldOutputPin = outputPins[comboBoxArrayIndex];
    int[] masks = null;
    short[] activeSignals = null;
    // Output 1 takes masks and active levels from the PWM sync tables, the other outputs from the
    // basic tables. Both tables are indexed by the selected item.
    if (comboBoxArrayIndex == OUT_1_COMBO_BOX) {
      masks = pwmOutputMasks;
      activeSignals = pwmOutputActiveSignals;
    }
    else {
      masks = basicOutputMasks;
      activeSignals = basicOutputActiveSignals;
    }
    // Only custom outputs enable the custom config button
    customConfigButtons[comboBoxArrayIndex].setEnabled(false);

    String selectedItem = (String) outputComboBoxArray[comboBoxArrayIndex].
        getSelectedItem();
    // The axis is applied first. Then one branch per kind of item rebuilds the config word and
    // mask, and the pin is sent at the end.
    outputPins[comboBoxArrayIndex].setAxisNumber(axisNum);
    // PWM sync sets config word 512 and mask 0. Clearing bit 2 afterwards leaves 512 unchanged,
    // because that bit is already clear.
    if (selectedItem.compareToIgnoreCase("PWM Sync Output") == 0) {
      outputPins[comboBoxArrayIndex].setConfigWordNoAxis((short) 512);
      outputPins[comboBoxArrayIndex].setMask(0);
      clearProgramControlBit(outputPins[comboBoxArrayIndex].getConfigWordNoAxis(),
                             comboBoxArrayIndex);
    }
    else if (selectedItem.indexOf("Custom") != -1) {
      // A custom item enables its configuration button and takes its config word from
      // setCustomType. The mask and active word come from the tables at the selected index.
      customConfigButtons[comboBoxArrayIndex].setEnabled(true);
      setCustomType(selectedIndex, comboBoxArrayIndex);
      outputPins[comboBoxArrayIndex].setMask(masks[selectedIndex]);
      outputPins[comboBoxArrayIndex].setActive(activeSignals[selectedIndex]);
    }
    else if (selectedItem.replace('-', ' ').compareToIgnoreCase("Program Control Active High") ==
             0
             ||
             selectedItem.replace('-', ' ').compareToIgnoreCase("Program Control Active Low") ==
             0) {
      // Disable the PWM sync option if selected, no action if not programmed
      disablePWMsynchOutput(outputPins[comboBoxArrayIndex].getConfigWordNoAxis(),
                            comboBoxArrayIndex);
      // Set the program control bit
      outputPins[comboBoxArrayIndex].setConfigWordNoAxis((short) (activeSignals[
          selectedIndex] | 2));
      // For program control, the config word becomes the item's active signal with bit 2 set, so
      // an active word of 256 gives 258. Dashes are turned into spaces before comparing, so both
      // the dashed and the spaced spellings of the item match.
      outputPins[comboBoxArrayIndex].setMask(masks[selectedIndex]);
    }
    else { // Brake, fault or not configured
      // Disable the PWM sync option and clear the program control bit
      disablePWMsynchOutput(outputPins[comboBoxArrayIndex].getConfigWordNoAxis(),
                            comboBoxArrayIndex);
      clearProgramControlBit(outputPins[comboBoxArrayIndex].getConfigWordNoAxis(),
                             comboBoxArrayIndex);
      // For brake, fault and not configured, the final config word is just the item's active
      // signal (for example 256), with neither the PWM sync bit 512 nor bit 2 set.
      outputPins[comboBoxArrayIndex].setConfigWordNoAxis( (short) (
          activeSignals[
          selectedIndex] | 0));
      outputPins[comboBoxArrayIndex].setMask(masks[selectedIndex]);
    }

    //
    // If the combo box is not configured clear the LED
    //
    if (selectedItem.compareToIgnoreCase("Not Configured") == 0 ||
        MainApplication.progMgr.ampInUse.isAmpVirtual()) {
      // Not Configured, or any item on a virtual amplifier, blanks the LED to the unconfigured
      // look.
      outputLEDArray[comboBoxArrayIndex].setToolTipText("");
      outputLEDArray[comboBoxArrayIndex].setIcon(null);
      outputLEDArray[comboBoxArrayIndex].setBackground(UNCONFIGURED);
    }

    //
    // Update the amplifier with the change
    //
    handleComboBoxChange(m_allOutputsParamIdsArray[comboBoxArrayIndex],
                         outputPins[comboBoxArrayIndex]);

  }
  /**
   *
   * @param selectedIndex int
   * @param comboBoxArrayIndex int
   */
  protected void setCustomType(int selectedIndex, int comboBoxArrayIndex) {
    // Maps the selected custom item to config word 0, 3 or 4, the values that
    // updateGUIcustomOutput maps back to the same items. Any other text leaves the config word as
    // it was.
    String selectedItem = (String) outputComboBoxArray[comboBoxArrayIndex].
        getSelectedItem();
    if (selectedItem.compareToIgnoreCase("Custom Event") == 0) {
      outputPins[comboBoxArrayIndex].setConfigWordNoAxis ((short) 0);
    }
    else if (selectedItem.compareToIgnoreCase("Custom Trajectory Status") == 0) {
      outputPins[comboBoxArrayIndex].setConfigWordNoAxis ((short) 3);
    }
    else if (selectedItem.compareToIgnoreCase("Custom Position Triggered Output") == 0) {
      outputPins[comboBoxArrayIndex].setConfigWordNoAxis ((short) 4);
    }
  }

  /**
   * Clears bit 0x200 and writes the word back even if the bit was already clear; for example,
   * 0x203 becomes 0x003.
   */
  protected void disablePWMsynchOutput(short configWord, int comboBoxArrayIndex) {
    // Clear the PWM sync bit
    if ( (configWord & 0x200) == 512) {
      configWord &= ~0x200;
    }
    outputPins[comboBoxArrayIndex].setConfigWordNoAxis (configWord);
  }

  /**
   * Clears bit 2 and writes the word back; for example, 258 becomes 256.
   */
  protected void clearProgramControlBit(short configWord, int comboBoxArrayIndex) {
    // Clear the program control bit
    configWord &= ~2;
    outputPins[comboBoxArrayIndex].setConfigWordNoAxis (configWord);
  }

  /**
   * Splits an input parameter value. The bits 0x0f00 are saved per input for later sends, and the
   * low byte is looked up in the firmware table, whose index is the combo item. For 260, the saved
   * bits are 256 and the code is 4. If the code's index lies beyond the combo box's items, the
   * method returns with the selection unchanged. If the code is not in the table, the parameter's
   * default is shown through updateGUI instead.
   */
  protected synchronized void setInputComboBox(short indexNumber,
                                               short[] inputValueArray,
                                               String value) {
    boolean found = false;
    // value must be a decimal integer string; Integer.parseInt throws NumberFormatException
    // otherwise.
    short optionalParam = (short)(Integer.parseInt(value) & 0x0f00);
    m_allInputsOptionalArray[indexNumber] = optionalParam;
    String configVal = Integer.toString(Integer.parseInt(value) & 0x00ff);
    for (int i = 0; i < inputValueArray.length; i++) {
      if (inputValueArray[i] != Integer.parseInt(configVal)) {
        continue;
      }
      if (i >= m_allInputsComboBoxArray[indexNumber].getItemCount()) {
        return;
      }
      m_allInputsComboBoxArray[indexNumber].setSelectedIndex(i);
      found = true;
      break;
    }
    if (!found) {
      updateGUI(m_allInputsParamIdsArray[indexNumber],
                MainApplication.progMgr.ampInUse.getParameterDefaultValue(
                    m_allInputsParamIdsArray[indexNumber],
                    (short) 0));
    }

  }


  /**
   * A low byte of 36 or 37 replaces the selection with a force-limit item and leaves the combo box
   * disabled. Any other value selects its item, stores that item's firmware code as the local
   * value and applies the debounce rule. The LED is blanked when isLedUsed rejects the whole
   * value, optional bits included.
   */
  protected void updateLowSpeedInput(short inputIndex, String newValue) {
    if (!checkIfForceLimit(newValue, m_allInputsComboBoxArray[inputIndex])) {
      setInputComboBox(inputIndex, firmwareBasicInputValues,
                       newValue);
      // The local value is the table code of the selected item, so the optional bits in newValue
      // are not kept in it.
      m_localInputValuesArray[inputIndex] =
          Integer.toString(firmwareBasicInputValues[
          m_allInputsComboBoxArray[inputIndex].getSelectedIndex()]);
      debounceTextFieldControl(inputIndex, false);
    }
    short value = Short.parseShort(newValue);
    if (!isLedUsed(value)) {
      allInputLEDArray[inputIndex].setIcon(null);
      allInputLEDArray[inputIndex].setBackground(UNCONFIGURED);
      allInputLEDArray[inputIndex].setToolTipText(null);
    }
    m_allInputsComboBoxArray[inputIndex].setEnabled(
        !isInputForceLimitReached(value));
  }

  /**
   * High-speed counterpart of updateLowSpeedInput. Here setHighSpeedLocalValue also handles the
   * LED and hides the state label for the value that isPwmSynchInput tests for.
   */
  protected void updateHighSpeedInput(short inputIndex, String newValue) {
    if (!checkIfForceLimit(newValue, m_allInputsComboBoxArray[inputIndex])) {
      setInputComboBox(inputIndex, firmwareHighSpeedInputValues,
                       newValue);
      debounceTextFieldControl(inputIndex, true);
      setHighSpeedLocalValue(inputIndex, newValue);
    }
    m_allInputsComboBoxArray[inputIndex].setEnabled(
        !isInputForceLimitReached(Short.parseShort(newValue)));

  }

  /**
   * Only the low byte counts, so 0x0124 (low byte 36) is a force-limit code while 0x0100 is not.
   */
  protected boolean isInputForceLimitReached(int value) {
    int inputConfig = value & 0x000000ff;
    switch  (inputConfig) {
      case 36:
      case 37:
        return true;
        default:
          return false;
    }
  }

  /**
   * A -1 selection falls back to item 0. The state label stays visible only when the value is not
   * 19 and the amplifier is real; the non-short-circuit & evaluates both sides.
   */
  protected void setHighSpeedLocalValue(short inputIndex, String newValue) {
    int i = m_allInputsComboBoxArray[inputIndex].getSelectedIndex();
    if (i < 0) {
      i = 0;
    }
    m_localInputValuesArray[inputIndex] =
        Integer.toString(firmwareHighSpeedInputValues[i]);
    if (!isLedUsed(Short.parseShort(newValue))) {
      allInputLEDArray[inputIndex].setIcon(null);
      allInputLEDArray[inputIndex].setBackground(UNCONFIGURED);
      allInputLEDArray[inputIndex].setToolTipText(null);
    }
    allInputsStateArray[inputIndex].setVisible(
        !isPwmSynchInput(Short.parseShort(newValue)) &
        !MainApplication.progMgr.ampInUse.isAmpVirtual());

  }
  protected boolean isPwmSynchInput(short inputValue) {
    if (inputValue == 19) {
      return true;
    }
    return false;
  }

  /**
   *
   * @param newValue String
   * @param comboBox JComboBox
   * @return boolean
   */
  protected boolean checkIfForceLimit(String newValue, JComboBox comboBox) {
    // When the low byte is 36 or 37, a matching text item is added to the combo box and selected.
    // Returning true tells the caller to skip the normal table lookup.
    int value = Short.parseShort(newValue) & 0x000000ff;
    if (!isInputForceLimitReached(value)) {
      return false;
    }
    String s = "";

    if (value == 36) {
      s = "Force Limit Reached on LO-HI Transition";
    }
    else if (value == 37) {
      s = "Force Limit Reached on HI-LO Transition";
    }
    comboBox.addItem(s);
    comboBox.setToolTipText("");
    comboBox.setSelectedItem(s);
    return true;
  }

  /**
   *
   * @param paramId short
   * @param newValue String
   * @param comboBox JComboBox
   * @return String
   */
  protected String checkIfEnableInput(short paramId,
                                      String newValue,
                                      JComboBox comboBox) {

    // Returns the firmware code chosen for an enable input as a decimal string, or the force-limit
    // item text. The combo box is rebuilt from the enable list, and the tool tip and value tables
    // are reloaded from the features on each call, so they never carry more than one extra entry.
    String rval = null;
    if (checkIfForceLimit(newValue, comboBox)) {
      comboBox.setEnabled(false); // turn off comboBox for Force limits
      rval = (String)comboBox.getSelectedItem();
      return rval;
    }
    // Raised so that enableInputComboBox_actionPerformed ignores any events fired while the items
    // are removed and set up again.
    m_comboBoxInit = true;
    comboBox.removeAllItems();
    Utility.setupComboBox(comboBox, enableInput);
    enableInputToolTip = MainApplication.progMgr.ampInUse.features.getGuiDisceteIOEnableToolTipStrings();
    firmwareEnableInputValues = MainApplication.progMgr.ampInUse.features.getEnableInputsFWvalues();

    /* Check the enable parameters
     * Only look at the enable, mask off the optional bytes
     * for the lookup.
     */
    boolean found = false;
    // Only the low byte is looked up; for 0x0105 the code is 5.
    int x = Integer.parseInt(newValue) & 0x000000ff;
    for (int i = 0; i < firmwareEnableInputValues.length; i++) {
      if (firmwareEnableInputValues[i] == x) {
        comboBox.setSelectedIndex(i);
        rval = Integer.toString(firmwareEnableInputValues[
                                comboBox.getSelectedIndex()]);
        found = true; // No reason to transmit, it is an original value
        break;
      }
    }
    if (found) {
      m_comboBoxInit = false;
      return rval;
    }
    /**
     * Its not an original, lets add it!
     */
    int newParam = 0;
    // A code not in the enable table is searched for among the basic inputs. If found, that basic
    // item is added and selected, and its tool tip and code extend the tables. If not found, no
    // item is added, but the tables still gain a Not Configured tool tip and code 0, and "0" is
    // returned.
    String newEnableToolTipString = "Not Configured";
    for (int i = 0; i < firmwareBasicInputValues.length; i++) {
      if (firmwareBasicInputValues[i] == x) {
        comboBox.addItem(basicInputs[i]);
        comboBox.setSelectedItem(basicInputs[i]);
        newEnableToolTipString = basicInputToolTip[i];
        newParam = x;
        break;
      }
    }
    // The vectors collect the reloaded tables plus the new entry. The arrays are then replaced by
    // ones that are one element longer, keeping tool tip i and code i aligned with combo item i.
    Vector newToolTips = new Vector();
    Vector newEnables = new Vector();

    for (int i = 0; i < enableInputToolTip.length; i++) {
      newToolTips.add(enableInputToolTip[i]);
      newEnables.add(Short.valueOf(firmwareEnableInputValues[i]));
    }
    newToolTips.add(newEnableToolTipString);
    newEnables.add(Short.valueOf((short)newParam));

    enableInputToolTip = new String[newToolTips.size()];
    firmwareEnableInputValues = new short[newToolTips.size()];
    for (int i = 0; i < newToolTips.size(); i++) {
      enableInputToolTip[i] = (String) newToolTips.get(i);
      firmwareEnableInputValues[i] = ( (Short) newEnables.get(i)).shortValue();
    }
    m_comboBoxInit = false;
    return Integer.toString(newParam);
  }

  /**
   * Selects the combo item for an output from its configuration, testing in this order: target 2
   * (program control), config word 512 (PWM sync), custom, then fault mask, brake mask 16384, or
   * Not Configured. Each branch returns once matched, so a program-control pin is never shown as
   * custom. Nothing is sent.
   */
  protected void updateGUIOutputPin(short outputIndexNumber,
                                    OutputPin outputPin) {

    if (!MainApplication.progMgr.ampInUse.isAmpVirtual()) {
      outputStateArray[outputIndexNumber].setVisible(true);
    }
// Disable the custom configuration button until enabled by config word or combobox selection
    customConfigButtons[outputIndexNumber].setEnabled(false);

// check for program control output
    if (outputPin.getTarget() == 2) {
      if (outputPin.getActive() == 256) {
        // Both spellings are tried. A non-editable JComboBox ignores setSelectedItem for an object
        // not in its list, so whichever spelling the box holds ends up selected.
        outputComboBoxArray[outputIndexNumber].setSelectedItem(
            "Program Control Active High");
        outputComboBoxArray[outputIndexNumber].setSelectedItem("Program Control-Active High");
      }
      else {
        outputComboBoxArray[outputIndexNumber].setSelectedItem(
            "Program Control Active Low");
        outputComboBoxArray[outputIndexNumber].setSelectedItem("Program Control-Active Low");
      }
      return;
    }

    if (outputPin.getConfigWordNoAxis() == 512) {
      // Config word 512 is shown as PWM Sync Output only for parameter 112; any other output with
      // that word shows Not Configured.
      if (m_allOutputsParamIdsArray[outputIndexNumber] ==
          112) {
        outputComboBoxArray[outputIndexNumber].setSelectedItem("PWM Sync Output");
      }
      else {
        outputComboBoxArray[outputIndexNumber].setSelectedItem(
            "Not Configured");
      }
      return;
    }
/**
 * Handle custom configurations
 */
   if (isCustomOutput(outputPins[outputIndexNumber])) {
      updateGUIcustomOutput(outputPins[outputIndexNumber],
                            outputComboBoxArray[outputIndexNumber]);
      customConfigButtons[outputIndexNumber].setEnabled(true);
      return;
    }
/**
 * Handle basic configurations
 */
    int mask = outputPins[outputIndexNumber].getMask();
    if (mask == MainApplication.progMgr.ampInUse.features.
        getOutputPinFaultMask()) {
      setOutputToFault(outputIndexNumber);
    }
    else if (mask == 16384) {
      setOutputToBrake(outputIndexNumber);
    }
    else {
      outputComboBoxArray[outputIndexNumber].setSelectedItem(
          "Not Configured");
    }
  }

  /**
   *
   * @param indx int
   */
  private void setOutputToBrake(int indx) {
    // An active word of 256 picks the active-high item; any other value picks the active-low item.
    if (outputPins[indx].getActive() == 256) {
      outputComboBoxArray[indx].setSelectedItem(
          "Brake-Active High");
    }
    else {
      outputComboBoxArray[indx].setSelectedItem(
          "Brake-Active Low");
    }
  }
  /**
   *
   * @param indx int
   */
  private void setOutputToFault(int indx) {
    // Same active-level choice as for brake. Fault outputs also keep their custom configuration
    // button disabled.
    if (outputPins[indx].getActive() == 256) {
      outputComboBoxArray[indx].setSelectedItem("Fault-Active High");
    }
    else {
      outputComboBoxArray[indx].setSelectedItem("Fault-Active Low");
    }
    customConfigButtons[indx].setEnabled(false);
  }

  /**
   *
   * @param outputPin OutputPin
   * @param comboBox JComboBox
   */
  private void updateGUIcustomOutput(OutputPin outputPin,
                                     JComboBox comboBox) {
    // Reads the low three bits of the full config word. 0 or 1 give Custom Event, 3 gives
    // Trajectory Status, and 4 to 7 give Position Triggered; 2 leaves the selection unchanged. For
    // a config word of 0x0105 the low bits are 5.
    switch (outputPin.getConfigWord() & 0x0007) {
      case 0:
      case 1: {
        comboBox.setSelectedItem("Custom Event");
        break;
      }
      case 3: {
        comboBox.setSelectedItem("Custom Trajectory Status");
        break;
      }
      case 4:
      case 5:
      case 6:
      case 7:
      {
        comboBox.setSelectedItem("Custom Position Triggered Output");
        break;
      }
      default: {
        break;
      }
    }
  }

  /**
   * For a high-speed input whose selected item has firmware code 19, the debounce parameter is
   * sent as "0" and the field shows 0. Low-speed inputs and other codes leave the debounce alone.
   * A -1 selection is read as item 0.
   */
  protected void debounceTextFieldControl(short inputIndexNumber,
                                          boolean highSpeedInput) {
    int x = m_allInputsComboBoxArray[inputIndexNumber].getSelectedIndex();
    if (x < 0) {
      x = 0;
    }
    if (highSpeedInput &&
        firmwareHighSpeedInputValues[x] == 19) {
      handleTextFieldChange(m_DebounceIdsArray[inputIndexNumber], "0",
                            m_debounceTimeTextFieldArray[inputIndexNumber].
                            getText(), (short) 36, m_debounceTimeTextFieldArray[inputIndexNumber]);
      updateGUI(m_DebounceIdsArray[inputIndexNumber], "0");

    }
  }
  /**
   * The dialog appears only when m_needsEncoderDebounceMessage is set and the field holds an
   * integer below 1000. Non-integer text throws NumberFormatException here.
   */
  protected void giveEncoderDebounceMessage(JTextField debounceTextFiled) {
    if (!m_needsEncoderDebounceMessage) {
      return;
    }
    int time = Integer.parseInt(debounceTextFiled.getText());
    if (time < 1000) {
      giveDebounceMessage();
    }
  }

  /**
   * Same rule, gated by m_needsDirectionDebounceMessage.
   */
  protected void givePwmDebounceMessage(JTextField debounceTextFiled) {
    if (!m_needsDirectionDebounceMessage) {
      return;
    }
    int time = Integer.parseInt(debounceTextFiled.getText());
    if (time < 1000) {
      giveDebounceMessage();
    }
  }
  /**
   * m_inhibitGuiEvents is raised while the dialog is open, so handlers that check the flag ignore
   * focus and action events the dialog causes.
   */
  private void giveDebounceMessage() {
    m_inhibitGuiEvents = true;
    CmeMsgBox.displayInformationDialog(this,
        "Debounce time does not affect encoder\ninputs. A one second settings \nminimizes CAN bus messaging."
        ,"Debounce Time");
    m_inhibitGuiEvents = false;
  }

  /**
   * True only for firmware codes 2 and 3.
   */
  protected boolean isReset(short fwValue) {
    switch (fwValue) {
      case 2:
      case 3: {
        return true;
      }
      default: {
        return false;
      }
    }
  }

  /**
   * No LED is driven on a virtual amplifier or for code 0 or 19; every other code uses the LED.
   */
  protected boolean isLedUsed(short fwValue) {
    if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
      return false;
    }
    switch (fwValue) {
      case 0:
      case 19: {
        return false;
      }
      default: {
        return true;
      }
    }
  }

  /**
   * Handles a command that has completed with no error.
   * @param cmd CommCommand - The command that has been completed.
   */
  @Override
  protected void handleCommandComplete(CommCommand cmd) {

    // Any non-set command for the line-state parameter frees the line-state timer to poll again,
    // whatever its other handling.
    if (!cmd.isSetCommand()) {
      if (cmd.getParameterId() == MainApplication.progMgr.ampInUse.features.getIOLineStateParameter()) {
        okToSendTimerCmd = true;
      }

    } // if (!cmd.isSetCommand()) {

    // Raised for the whole dispatch, so widget updates it causes are not sent back.
    m_inhibitGuiEvents = true;
    // Output pin parameters 0x70 to 0x77 and 0x1a0 to 0x1a3 are handled here. Only a completed get
    // of a variable refreshes the pin from its local value.
    if ((cmd.getParameterId() >= 0x70 && cmd.getParameterId() <= 0x77)
        || (cmd.getParameterId() >= 0x1a0 && cmd.getParameterId() <= 0x1a3)) {
      handleCommandCompleteOutputPin(cmd);
    }
    else {
      super.handleCommandComplete(cmd);
    }

    m_inhibitGuiEvents = false;
  }

  private void handleCommandCompleteOutputPin(CommCommand cmd) {

    // Passes the pin from getParameterLocalValue(id) to the OutputPin overload of updateGUI. That
    // overload handles IDs 112 to 115 and ignores the rest of the range.
    if (cmd.isVariableCommand() && !cmd.isSetCommand()) {

      updateGUI(cmd.getParameterId(),
                MainApplication.progMgr.ampInUse.getParameterLocalValue(cmd.
          getParameterId()));
      return;
    }
  }

  /**
   * Handles a failed command.
   * @param cmd CommCommand - Command that encountered comm error
   */
  @Override
  protected void commandFailed(CommCommand cmd) {
    // Frees the line-state poll on a failed get, as handleCommandComplete does on success, then
    // lets the superclass handle the failure.
    if (!cmd.isSetCommand()) {
      if (cmd.getParameterId() == MainApplication.progMgr.ampInUse.features.getIOLineStateParameter()) {
        okToSendTimerCmd = true;
      }
    }

    super.commandFailed(cmd);
  }



  /**
   * Validates and sends one debounce field. Non-integer text is rejected with a warning, reverted
   * to the last accepted value and refocused, and false is returned. Otherwise
   * handleTextFieldChange gets the text, the last accepted value and 36; on success the text
   * becomes the new accepted value and the method returns true.
   */
  protected boolean debounceTextFieldValueChanged(short debounceNumber,
                                               boolean transferFocus) {
    m_inhibitGuiEvents = true;
    // Check that the input is an integer amount.
    boolean retVal = false;
    try {
      Integer.parseInt(m_debounceTimeTextFieldArray[debounceNumber].
                               getText());
    }
    catch (NumberFormatException e) {
      CmeMsgBox.displayWarningDialog(this, "Integer Values Only", "Parameter Error");
      m_debounceTimeTextFieldArray[debounceNumber].setText(
          m_localDebounceTimeValueArray[debounceNumber]);
      m_inhibitGuiEvents = false;
      m_debounceTimeTextFieldArray[debounceNumber].requestFocus();
      return false;
    }
    if (handleTextFieldChange(m_DebounceIdsArray[debounceNumber],
                              m_debounceTimeTextFieldArray[debounceNumber].getText(),
                              m_localDebounceTimeValueArray[debounceNumber],
                              (short) 36, m_debounceTimeTextFieldArray[debounceNumber])) {

      m_localDebounceTimeValueArray[debounceNumber] =
          m_debounceTimeTextFieldArray[debounceNumber].getText();
      retVal = true;
    }
    // Focus moves on only after the send attempt, whether or not it succeeded.
    if (transferFocus) {
      m_debounceTimeTextFieldArray[debounceNumber].transferFocus();
    }
    m_inhibitGuiEvents = false;
    return retVal;
  }

  /**
   * Updates the debounce text fields from the local parameter values.
   */
  protected void getLocalDebounceValues() {
    // Replays each debounce parameter's local value through updateGUI, which stores it as the
    // accepted value and shows it. One ID is replayed per input combo box.
    for (int i = 0; i < m_allInputsComboBoxArray.length; i++) {
      updateGUI(m_DebounceIdsArray[i],
                MainApplication.progMgr.ampInUse.getParameterLocalValue(
                    m_DebounceIdsArray[i],
                    (short) 36));
    }
  }

  /**
   * Resets the inputs, debounce times, outputs and the hold position option
   * to their default values.
   */
  protected void defaultButton_actionPerformed() {
    // Resets the screen to default values. setDefaultInputs runs before m_inhibitGuiEvents is
    // raised, so the combo box handlers it triggers are not held back by that flag. The debounce
    // fields are then sent through debounceTextFieldValueChanged, the outputs are rebuilt and
    // shown, and the hold position option is cleared and sent, all with the flag raised.
    initComboBoxes();
    setDefaultInputs();
    m_inhibitGuiEvents = true;
    configurePWMdirectionComboBoxes();
    for (int i = 0; i < m_allInputsComboBoxArray.length; i++) {

      updateGUI(m_DebounceIdsArray[i],
                MainApplication.progMgr.ampInUse.getParameterDefaultValue(
                    m_DebounceIdsArray[i], (short) 36)
          );
      debounceTextFieldValueChanged((short)i, false);
    }
    long defval = 0;
    for (int i = 0; i < m_allOutputsParamIdsArray.length; i++) {
      defval = Long.parseLong(MainApplication.progMgr.ampInUse.
                              getParameterDefaultValue(m_allOutputsParamIdsArray[i], (short)0));
      // Each output's default is parsed as a long and wrapped in a new OutputPin, replacing the
      // previous object.
      OutputPin outputPin = new OutputPin(defval);
      outputPins[i] = outputPin;
      updateGUIOutputPin((short)i, outputPins[i]);
    }
    // Unchecking the box and calling its handler clears bit 4 of m_ampOptions and sends parameter
    // 175.
    if (MainApplication.progMgr.ampInUse.features.isLimitSwHoldCapable()) {
      holdPositionCheckBox.setSelected(false);
      holdPositionCheckBox_actionPerformed();
    }
    m_inhibitGuiEvents = false;
  }



  /**
   * Replays each input parameter's local value through updateGUI, as if it had just been received.
   */
  protected void getLocalInputValues() {
    for (int i = 0; i < m_allInputsParamIdsArray.length; i++) {
      updateGUI(m_allInputsParamIdsArray[i],
                MainApplication.progMgr.ampInUse.getParameterLocalValue(
                    m_allInputsParamIdsArray[i],
                    (short) 0));
    }
  }

  /**
   * Takes each output's OutputPin straight from the local values and shows it without sending
   * anything.
   */
  protected void getLocalOutputValues() {
    for (int i = 0; i < m_allOutputsParamIdsArray.length; i++) {
      outputPins[i] = MainApplication.progMgr.ampInUse.getParameterLocalValue(m_allOutputsParamIdsArray[i]);
      updateGUIOutputPin((short)i, outputPins[i]);
    }
  }


 /**
  * Same as the version with an axis number, using axis 0.
  * @param inputNumber short
  * @param isHighSpeed boolean
  */
  void inputComboBox_actionPerformed(short inputNumber, boolean isHighSpeed) {
    inputComboBox_actionPerformed(inputNumber, isHighSpeed, (short)0);
  }
  /**
   * Sends the input configuration selected in the combo box.
   * @param inputNumber short
   * @param isHighSpeed boolean
   * @param axiNumber short
   */
  void inputComboBox_actionPerformed(short inputNumber, boolean isHighSpeed,
                                     short axiNumber) {
    // Ignored while updates from the amplifier are being applied.
    if (m_inhibitGuiEvents) {
      return;
    }
    /**
     * The input to the firmware
     */
    int fwInput = 0;
    // High-speed inputs treat a -1 selection as item 0; basic inputs index their table directly.
    if (isHighSpeed) {
      fwInput = m_allInputsComboBoxArray[inputNumber].getSelectedIndex();
      if (fwInput < 0) {
        fwInput = 0;
      }
      fwInput = firmwareHighSpeedInputValues[fwInput];
    }
    else {
      fwInput = firmwareBasicInputValues[m_allInputsComboBoxArray[inputNumber].
          getSelectedIndex()];
    }

    // If the user declines the motor temperature warning, the combo box is restored from the local
    // value through the update path and nothing is sent.
    if (!checkAndAgreeInputForMotorTemp(m_allInputsParamIdsArray[inputNumber],
                                        fwInput)) {
      String val = MainApplication.progMgr.ampInUse.getParameterLocalValue(
          m_allInputsParamIdsArray[inputNumber], (short) 0);
      if (isHighSpeed) {
        updateHighSpeedInput(inputNumber, val);
      }
      else {
        updateLowSpeedInput(inputNumber, val);
      }
      return;
    }

    // Builds the value to send. Bits 0x3000 are cleared and axiNumber is ORed in as given; then
    // bits 0x0f00 are replaced by the optional bits saved for this input. With code 4, axis 0 and
    // saved bits 0x0100, the value sent is 0x0104, which is 260.
    fwInput &= ~0x00003000;
    fwInput |= axiNumber;
    fwInput &= ~0x00000f00;
    fwInput |= m_allInputsOptionalArray[inputNumber];

    // The local copy changes only if the send was accepted.
    if (handleComboBoxChange(m_allInputsParamIdsArray[inputNumber],
                             Integer.toString(fwInput))) {
      m_localInputValuesArray[inputNumber] =
          Integer.toString(fwInput);
    }
    // The debounce rule and the hold position check box are then reapplied for the new selection.
    debounceTextFieldControl(inputNumber, isHighSpeed);
    checkForLimitSwHold();
  }

  /**
   * The hold position check box is enabled while any input combo box, basic or high-speed, has a
   * selected index whose entry in the high-speed firmware table lies between 4 and 7. Indexes
   * outside that table are skipped.
   */
  protected void checkForLimitSwHold() {
    if (!MainApplication.progMgr.ampInUse.features.isLimitSwHoldCapable()) {
      holdPositionCheckBox.setEnabled(false);
      return;
    }
    boolean enabled = false;
    for (int i = 0; i < m_allInputsComboBoxArray.length; i++) {
      int index = m_allInputsComboBoxArray[i].getSelectedIndex();
      if (index >= 0 && index < firmwareHighSpeedInputValues.length) {
        int fwValue = firmwareHighSpeedInputValues[index];
        if (fwValue >= 4 && fwValue <= 7) {
          enabled = true;
        }
      }
    }
    holdPositionCheckBox.setEnabled(enabled);
  }

  /**
   * <p>Tells whether the debounce text field still holds the local value.</p>
   * <p>Note that if m_inhibitGuiEvents is true the field counts as unchanged because
   * the change was caused due to a parameter update.</p>
   * @param debounceNumber short
   * @return boolean
   */
  protected boolean noFocusChange(short debounceNumber) {
    if (!m_inhibitGuiEvents &&
        m_debounceTimeTextFieldArray[debounceNumber].getText().compareTo(
            m_localDebounceTimeValueArray[debounceNumber]) != 0) {
      return false;
    }
    return true;
  }

  /**
   * This method is used when the custom config button is selected for a output
   * pin. It uses axis 0; use the version that takes
   * a short for the axis#.
   * @param outputNumber short
   * @param outPutActiveSignals short[]
   */
  void customConfigButton_actionPerformed(short outputNumber,
                                          short[] outPutActiveSignals) {
    customConfigButton_actionPerformed(outputNumber, outPutActiveSignals, (short)0);
  }

  /**
   * Opens the custom configuration dialog that fits the selected item.
   * @param outputNumber short
   * @param outPutActiveSignals short[]
   * @param selectedAxis short
   */
  void customConfigButton_actionPerformed(short outputNumber,
                                          short[] outPutActiveSignals,
                                          short selectedAxis) {
    // The selected item text picks the dialog. Anything other than the trajectory and position
    // items, Custom Event included, opens the event dialog.
    String selectedItem = (String) outputComboBoxArray[outputNumber].
        getSelectedItem();
    if (selectedItem.compareToIgnoreCase("Custom Trajectory Status") == 0) {
      showTrajectoryStatusTypeCustomOutput(outputNumber);
    }
    else if (selectedItem.compareToIgnoreCase("Custom Position Triggered Output") == 0) {
      showPositionTypeCustomOutput(outputNumber);

    }
// Custom event configuration
    else {
      showEventTypeCustomOutput(outputNumber);
    }
  }
  /**
   *
   * @param outputNumber short
   */
  private void showEventTypeCustomOutput(short outputNumber) {
    // After show returns, the output's pin is re-read from the local value, so outputPins reflects
    // what the dialog stored.
    CustomOutputConfiguration customConfigDialog = new CustomOutputConfiguration(this, "",
        true,
        m_allOutputsParamIdsArray[outputNumber]);
    customConfigDialog.pack();
    customConfigDialog.setLocation(Utility.getCenterScreenLoc(MainApplication.
        mainFrame.getSize(), customConfigDialog.getSize(),
                                                              MainApplication.
        mainFrame.getLocation()));
    customConfigDialog.show();
    outputPins[outputNumber] = MainApplication.progMgr.ampInUse.getParameterLocalValue(m_allOutputsParamIdsArray[outputNumber]);
  }
  /**
   *
   * @param outputNumber short
   */
  private void showTrajectoryStatusTypeCustomOutput(short outputNumber) {
    // Same pattern for the trajectory status dialog: show it, then re-read the pin from the local
    // value.
    CustomOutputTrajStatus customCfg = new CustomOutputTrajStatus(this, "", true,
        m_allOutputsParamIdsArray[outputNumber]);
    customCfg.pack();
    customCfg.setLocation(Utility.getCenterScreenLoc(MainApplication.
        mainFrame.getSize(),
                                                              customCfg.getSize(),

                                                              MainApplication.
        mainFrame.getLocation()));
    customCfg.show();
    outputPins[outputNumber] = MainApplication.progMgr.ampInUse.getParameterLocalValue(m_allOutputsParamIdsArray[outputNumber]);
  }
  /**
   *
   * @param outputNumber short
   */
  private void showPositionTypeCustomOutput(short outputNumber) {
    // Same pattern for the position-triggered dialog.
    CusotmInPositonOutputConfig customConfigDialog = new
        CusotmInPositonOutputConfig(this, "",
                                    true,
        m_allOutputsParamIdsArray[outputNumber]);
    customConfigDialog.pack();
    customConfigDialog.setLocation(Utility.getCenterScreenLoc(MainApplication.
        mainFrame.getSize(), customConfigDialog.getSize(),
                                                              MainApplication.
        mainFrame.getLocation()));
    customConfigDialog.show();
    outputPins[outputNumber] = MainApplication.progMgr.ampInUse.getParameterLocalValue(m_allOutputsParamIdsArray[outputNumber]);
  }

  /**
   * <p>Method called by all pullUpRadioButton ActionListeners to do their work.</p>
   * <p>Same as PullDown except we do a logical OR to cause the bit to be set.</p>
   * <p>Note that if m_inhibitGuiEvents is true then we do not perform any processing because
   * the change was caused due to a parameter update.</p>
   * @param inputLine short
   */
  void pullUpRadioButton_actionPerformed(short inputLine) {
    // Sets bit inputLine in the pull-up value and sends it; for example, pull-ups 5 with line bit
    // 2 become 7. m_digitalPullUps takes the new value right after the send call.
    if (m_inhibitGuiEvents) {
      return;
    }
    String newVal = Integer.toString( (inputLine |
                                        Short.parseShort(m_digitalPullUps)));
    sendParameter((short) 165,
                  newVal, (short) 0);
    m_digitalPullUps = newVal;
  }

  /**
   * <p>Method called by all pullDownRadioButton ActionListeners to do their work.</p>
   * <p>Same as pullUp except we perform a logical AND and negate the argument to cause
   * the bit to be cleared.</p>
   * <p>Note that if m_inhibitGuiEvents is true then we do not perform any processing because
   * the change was caused due to a parameter update.</p>
   * @param inputLine short
   */
  void pullDownRadioButton_actionPerformed(short inputLine) {
    if (m_inhibitGuiEvents) {
      return;
    }
    // A pull-down is checked against the motor temperature rule only when the features need a
    // motor temperature pull-up and this line is that pull-up's bit.
    boolean isCorrectPullUp = false;
    if (MainApplication.progMgr.ampInUse.features.isMotorTempIOPullUpNeeded()) {
      short m_IOPullUps = Short.parseShort(MainApplication.progMgr.ampInUse.
                                           getParameterLocalValue(
          (short) 165, (short) 0));
      isCorrectPullUp = inputLine ==
          MainApplication.progMgr.ampInUse.features.getmotorTempPullUpNumber();
    }
    int x = Integer.parseInt(MainApplication.progMgr.ampInUse.
                             getParameterLocalValue(
        MainApplication.progMgr.ampInUse.features.getmotorTempInputNumber(),
        (short) 0));
    // When the motor temperature check is declined, the radio buttons are restored by replaying
    // the local parameter 165, and nothing is sent.
    // A pull-down leaves the input unusable as a temperature sensor, so the check is given a value
    // that differs from the current configuration.
    if (isCorrectPullUp &&
        !checkAndAgreeInputForMotorTemp(MainApplication.progMgr.ampInUse.
                                        features.getmotorTempInputNumber(),
                                        ~x)) {
      updateGUI((short) 165,
                MainApplication.progMgr.ampInUse.getParameterLocalValue(
                    (short) 165, (short) 0));
      return;
    }
    // Clears bit inputLine; for example, pull-ups 7 with line bit 4 become 3.
    String newVal = Integer.toString( (~inputLine &
                                       Short.parseShort(m_digitalPullUps)));
    sendParameter((short) 165,
                  newVal, (short) 0);
    m_digitalPullUps = newVal;
  }

  /**
   * <p>Configures the CAN Address text labels based on what the Input Line Configuration
   * is set at.</p>
   */
  protected void configureCANAddressOptions() {
    // Amplifiers without CAN capability only get their address labels cleared.
    if (!MainApplication.progMgr.ampInUse.features.isCanCapable()) {
      clearCanBitLabels();
      return;
    }
    short preferences = Short.parseShort(MainApplication.progMgr.ampInUse.
                                         getParameterLocalValue(
        (short) 36, (short) 0));
    // Every label is cleared first, so labels not mapped this time lose their old text.
    for (int i = 0; i < addressBitLabelArray.length; i++) {
      addressBitLabelArray[i].setText("");
      addressBitLabelArray[i].setToolTipText(null);
    }
    //
    // Setup the amplifier's can configuration so we can calculate the node address.
    //
    String canNodConfig =
        MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 193, (short)0);
    // Parameters 193 and 259, the network type and the amplifier type feed
    // CanAddressConfiguration, which decides which input labels carry address bits. indexNum maps
    // an address bit position to a label index.
    String inputPinMapping =
        MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 259, (short)0);
    int numberOfAvilableInputs = addressBitLabelArray.length;

    // Initialize the can amplifier configuration
    canAddressConfiguration = new CanAddressConfiguration(MainApplication.
        progMgr.ampInUse.features.getNetworkType(), canNodConfig,
                                                          inputPinMapping, MainApplication.progMgr.ampInUse.getAmpType());

    int[] indexNum = canAddressConfiguration.getInputPinIndexNumberArray(
        numberOfAvilableInputs);

    /**
     * Input mapping is valid
     */
    if (canAddressConfiguration.isCANInputMappingCompatible(
        numberOfAvilableInputs)) {
      // When a selector switch is used, positions 0 to 3 are skipped and the walk starts at 4. The
      // end is the number of inputs used past the start, held below the number of labels. For
      // example, 3 inputs used with a selector switch and 12 labels walks positions 4 to 6.
      int startIndex = 0;
      if (canAddressConfiguration.isSelectorSwitchUsed()) {
        startIndex = 4;
      }
      int endIndex = canAddressConfiguration.getNumberOfInputsUsed() +
          startIndex;
      if (endIndex >= numberOfAvilableInputs) {
        endIndex = numberOfAvilableInputs - 1;
      }
      for (int i = startIndex; i < endIndex; i++) {
        // With input mapping enabled, the bit name is appended to the label's tool tip and set as
        // its text. A label that already has text is given the new name followed by " ..." to mark
        // it as shared.
        if (canAddressConfiguration.isInputMappingEnabled()) {
          addressBitLabelArray[indexNum[i]].setToolTipText(
              addressBitLabelArray[indexNum[i]].getToolTipText() + " " +
              canAddressConfiguration.standardBitNumStringsArray[i]);
          if (addressBitLabelArray[indexNum[i]].getText().compareTo("") == 0) {
            addressBitLabelArray[indexNum[i]].setText(canAddressConfiguration.
                standardBitNumStringsArray[i]);
          }
          else { // Shared pin, append a ...
            addressBitLabelArray[indexNum[i]].setText(
                canAddressConfiguration.
                standardBitNumStringsArray[i] +
                " ...");
          }
        }
        else {
          // Without mapping, the names are given in reverse order: with 4 inputs used and start 0,
          // position 0 gets name 3 and position 3 gets name 0.
          addressBitLabelArray[indexNum[i]].setText(canAddressConfiguration.
              standardBitNumStringsArray[
              (canAddressConfiguration.getNumberOfInputsUsed() - (i + 1))

          ]);
        }
      }
    }
    else { // bad input pin mapping configuration
      // An incompatible mapping only shows a warning; the labels stay cleared.
      StringBuffer sb = new StringBuffer();
      sb.append(" addressing input line configuration is invalid.");
      CmeMsgBox.displayWarningDialog(this,
          MainApplication.progMgr.ampInUse.getNetworkName() +
          sb.toString(), "Addressing Error");
    }
    // The configuration object is dropped once the labels are set.
    canAddressConfiguration = null;
  }

  protected void clearCanBitLabels() {
    for (int i = 0; i < addressBitLabelArray.length; i++) {
      addressBitLabelArray[i].setText("");
      addressBitLabelArray[i].setToolTipText(null);
    }
  }

  /**
   * Indexes of basicInputComboBoxArray are shared with m_allInputsComboBoxArray and the LED
   * arrays. Its entries come first: the one at enableIndex goes through handleEnableInput and the
   * rest through handleBasicInputs. Every later combo box goes through handleHighSpeedInputs.
   */
  protected void updateInputPinStatus() {
    int index = 0;
    for (int i = 0; i < basicInputComboBoxArray.length; i++) {
      index = basicInputComboBoxArray[i].getSelectedIndex();
      if (i == enableIndex) {
        handleEnableInput(i, index);
      }
      else {
        handleBasicInputs(i, index);
      }
    }
    for (int i = basicInputComboBoxArray.length; i <
         m_allInputsComboBoxArray.length; i++) {
      index = m_allInputsComboBoxArray[i].getSelectedIndex();
      handleHighSpeedInputs(i, index);
    }
  }

  /**
   * Sends the enable input configuration selected in the combo box.
   * @param iNum short
   */
  void enableInputComboBox_actionPerformed(short iNum) {
    // Ignored during parameter updates and while checkIfEnableInput rebuilds the box. A -1
    // selection throws inside the try block, and the event is dropped.
    if (m_inhibitGuiEvents || m_comboBoxInit) {
      return;
    }

    /**
     * The input to the firmware
     */
    int fwInput = 0;
    try {
      fwInput = firmwareEnableInputValues[m_allInputsComboBoxArray[iNum].
          getSelectedIndex()];
    }
    catch (Exception ex) {
      return;
    }
    // The box is rebuilt around the chosen code; then the code is sent and kept as the local value
    // if the send is accepted.
    checkIfEnableInput(m_allInputsParamIdsArray[iNum],
                       Integer.toString(fwInput),
                       m_allInputsComboBoxArray[iNum]);
    if (handleComboBoxChange(m_allInputsParamIdsArray[iNum],
                             Integer.toString(fwInput))) {
      m_localInputValuesArray[iNum] =
          Integer.toString(fwInput);
    }
    debounceTextFieldControl(iNum, false);
  }

  /**
   * The enable LED is driven with isNorm false, so its icons are swapped, and it skips the
   * isLedUsed check the other kinds apply. An index past the enable table is ignored.
   */
  protected void handleEnableInput(int i, int index) {
    if (index >= firmwareEnableInputValues.length) {
      return;
    }

    handleInputs(i, index, basicInputLineMasks, enableInputToolTip, false);
  }

  /**
   * Inputs whose code is rejected by isLedUsed keep the LED look set when their value was
   * received.
   */
  protected void handleBasicInputs(int i, int index) {
    if (index >= firmwareBasicInputValues.length) {
      return;
    }
    if (isLedUsed(firmwareBasicInputValues[index])) {
      handleInputs(i, index, inputLineMasks, basicInputToolTip, true);
    }
  }

  protected void handleHighSpeedInputs(int i, int index) {
    if (index >= firmwareHighSpeedInputValues.length) {
      return;
    }
    if (isLedUsed(firmwareHighSpeedInputValues[index])) {
      handleInputs(i, index, inputLineMasks, highSpeedInputsToolTips, true);
    }

  }

  /**
   * Item parity gives the active level: an even item index counts as active when the line bit of
   * local parameter 166 is 0, an odd one when it is 1. For mask 0x0004, states 0x0004 and item 3,
   * the LED is red and the tool tip ends in ACTIVE; with item 2 it is off and ends in NOT ACTIVE.
   * isNorm false swaps the icons but not the text.
   */
  protected void handleInputs(int i, int index, short[] maskArray,
                              String[] toolTipArray,
                              boolean isNorm) {
    ImageIcon norRedLed = redLed;
    ImageIcon norOffLed = offLed;
    if (!isNorm) {
      norRedLed = offLed;
      norOffLed = redLed;
    }
    short inputLineStates = Short.parseShort(
        MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 166,
        (short) 0));
    if ( ( (inputLineStates & maskArray[i]) == 0) && (index % 2 == 0)) {
      allInputLEDArray[i].setIcon(norRedLed);
      allInputLEDArray[i].setToolTipText(toolTipArray[index] + " ACTIVE");
    }
    else if ( ( (inputLineStates & maskArray[i]) == maskArray[i]) &&
             (index % 2 != 0)) {
      allInputLEDArray[i].setIcon(norRedLed);
      allInputLEDArray[i].setToolTipText(toolTipArray[index] + " ACTIVE");
    }
    else {
      allInputLEDArray[i].setIcon(norOffLed);
      allInputLEDArray[i].setToolTipText(toolTipArray[index] + " NOT ACTIVE");
    }
  }

  /**
   * Updates the GUI with the default value of every input as if the
   * parameter was received. This updates the local values as well.
   */
  protected void setDefaultInputs() {
    for (int i = 0; i < m_allInputsParamIdsArray.length; i++) {
      updateGUI(m_allInputsParamIdsArray[i],
                MainApplication.progMgr.ampInUse.getParameterDefaultValue(
                    m_allInputsParamIdsArray[i],
                    (short) 0));
    }
  }

  /**
   * Resets every input to its default, except the motor temperature input when its local value is
   * 8 or 9, which is left as it is.
   */
  protected void setDefaultInputsNotMotorTemp() {
    short motorTemp = MainApplication.progMgr.ampInUse.features.getmotorTempInputNumber();
    for (int i = 0; i < m_allInputsParamIdsArray.length; i++) {

      int x = Integer.parseInt(MainApplication.progMgr.ampInUse.
                               getParameterLocalValue(
          m_allInputsParamIdsArray[i], (short) 0));
      if (motorTemp == m_allInputsParamIdsArray[i]) {
        if (!(x == 8 ||
              x == 9)) {
          updateInputDefault(i);
        }
      }
      else {
        updateInputDefault(i);
      }
    }
  }
  /**
   * Asks the user to agree when changing
   * a config value would disable the motor over temp sensor.
   * @param inputPinParamId short
   * @param newVal int
   * @return boolean
   */
  protected boolean checkAndAgreeInputForMotorTemp(short inputPinParamId,
                                                int newVal) {
    // Returns true at once unless all of these hold: the parameter is the motor temperature input,
    // the motor is linear, and the motor maker text in parameter 65 equals a fixed maker name,
    // ignoring case.
    short motorTemp = MainApplication.progMgr.ampInUse.features.getmotorTempInputNumber();
    if (motorTemp != inputPinParamId) {
      return true;
    }
    if (!MainApplication.progMgr.ampInUse.features.isMotorLinear()) {
      return true;
    }

    final String cms = "Copley Motion Systems";
    final String motorMaker = MainApplication.progMgr.ampInUse.
        getParameterLocalValue(
            (short) 65, (short) 0);
    if (motorMaker.compareToIgnoreCase(cms) != 0) {
      return true;
    }
    int inputConfig = Integer.parseInt(MainApplication.progMgr.ampInUse.
                                       getParameterLocalValue(
        inputPinParamId, (short) 0));
    boolean isCorrectPullUp = true;
    if (MainApplication.progMgr.ampInUse.features.isMotorTempIOPullUpNeeded()) {
      short m_IOPullUps = Short.parseShort(MainApplication.progMgr.ampInUse.
                                           getParameterLocalValue(
          (short) 165, (short) 0));
      isCorrectPullUp =
          ( (m_IOPullUps &
            MainApplication.progMgr.ampInUse.features.getmotorTempPullUpNumber()) ==
           MainApplication.progMgr.ampInUse.features.getmotorTempPullUpNumber());
    }
    // The question is asked only when the input is currently 8, the needed pull-up bit is set in
    // parameter 165 (or no pull-up is needed), and the new value differs from 8. Any answer other
    // than NO_OPTION lets the change go ahead.
    if (inputConfig == 8 &&
        isCorrectPullUp &&
        newVal != 8) {
      int answer = CmeMsgBox.displayYesNoDialog(this,
          "Changing this setting will disable the\nmotor over temperature sensor and \nvoid the motor warranty!\nDo you want to continue?",
          "Disable Temperature Sensor",
          JOptionPane.WARNING_MESSAGE);
      if (answer == JOptionPane.NO_OPTION) {
        return false;
      }
    }

    return true;
  }

  /**
   * Shows the input's default value through updateGUI, which also updates the local value.
   */
  protected void updateInputDefault(int index) {
    updateGUI(m_allInputsParamIdsArray[index],
              MainApplication.progMgr.ampInUse.getParameterDefaultValue(
                  m_allInputsParamIdsArray[index],
                  (short) 0));
  }

  /**
   * The argument only sets the count; the labels changed are those in allInputsStateArray and
   * allInputLEDArray, which must be at least that long. State labels start as Hi on the tool tip
   * background, and LEDs start blank.
   */
  protected void initAllInputLEDArray(JLabel[] ledArray) {
    for (int i = 0; i < ledArray.length; i++) {
      allInputsStateArray[i].setText(SIGNAL_LEVEL_HI);
      allInputsStateArray[i].setToolTipText(stateToolTipText);
      allInputsStateArray[i].setBackground(SystemColor.info);
      allInputsStateArray[i].setHorizontalAlignment(SwingConstants.CENTER);
      allInputsStateArray[i].setOpaque(true);

      allInputLEDArray[i].setOpaque(true);
      allInputLEDArray[i].setIcon(null);
      allInputLEDArray[i].setBackground(UNCONFIGURED);
      allInputLEDArray[i].setToolTipText(ledOffToolTipText);
    }
  }

  /**
   * As for the inputs: the argument sets the count, and the output state labels start hidden until
   * a status is shown.
   */
  protected void initOutputStateArray(JLabel[] stateArray) {
    for (int i = 0; i < stateArray.length; i++) {
      outputStateArray[i].setVisible(false);
      outputStateArray[i].setText(SIGNAL_LEVEL_HI);
      outputStateArray[i].setBackground(SystemColor.info);
      outputStateArray[i].setOpaque(true);
      outputStateArray[i].setHorizontalAlignment(SwingConstants.CENTER);

      outputLEDArray[i].setIcon(null);
      outputLEDArray[i].setBackground(UNCONFIGURED);
      outputLEDArray[i].setOpaque(true);
      outputLEDArray[i].setToolTipText(ledOffToolTipText);
    }
  }

  /**
   * These helpers pass input configuration parameter 168 (0xa8) to the amplifier features to
   * classify the source, reading it for the given axis when an axis is passed.
   */
  protected boolean isSingleEndedSrc() {
    return MainApplication.progMgr.ampInUse.features.isSingleEndedSrc(getInputConfig());
  }

  protected boolean isMultiModeSrc() {
    return MainApplication.progMgr.ampInUse.features.isMultiModeSrc(getInputConfig());
  }
  protected boolean isDifferentialEndedSrc() {
    return MainApplication.progMgr.ampInUse.features.isDifferentialEndedSrc(getInputConfig());
  }

  protected boolean isDifferentialEndedSrc(int axis) {
    return MainApplication.progMgr.ampInUse.features.isDifferentialEndedSrc(getInputConfig(axis));
  }

  protected short getInputConfig(int axis) {
    return Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0xa8, (short) 0, axis));
  }

  /**
   * Check to see if the secondary encoder is in use.
   * @param axisNum - The axis to check
   * @return - True if the secondary encoder is being used, false otherwise.
   */
  protected boolean isSecondaryEncoderInUse(int axisNum) {
    // Both reads depend on parameter 0x60 being available. The position encoder value is first
    // masked, with the mask chosen by whether it uses the extended encoding; then either value
    // equal to 3 counts as in use.
    if (!MainApplication.progMgr.ampInUse.features.isParameterAvailable((short) 0x60)) {
      return false;
    }
    short motorEncoder = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x60, (short) 0, axisNum));
    short positionEncoder = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x5d, (short) 0, axisNum));
    positionEncoder &= AmplifierConstants.getPositionEncoderMask(AmplifierConstants.isPosEncoderUsingExtendedEncoding(positionEncoder));
    return (motorEncoder == 3 || positionEncoder == 3);
  }

  /**
   * Check to see if the tertiary encoder is the motor encoder.
   * @param axisNum - The axis to check
   */
  protected boolean isTertiaryEncoderInUse(int axisNum) {
    // True when parameter 0x60 equals the tertiary motor encoder constant.
    if (!MainApplication.progMgr.ampInUse.features.isParameterAvailable((short) 0x60)) {
      return false;
    }
    return Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x60, (short) 0, axisNum))
        == AmplifierConstants.MOTOR_ENCODER_TERTIARY;
  }

  /**
   * Show the regeneration dialog telling the user that other settings are required.
   * @param outNum - The output number that was changed
   */
  protected void displayRegenScreen(int outNum) {
  }

  /**
   * Calls displayRegenScreen when any of the six local parameters 0xd8 to 0xdd is 0; each value
   * must parse as an integer. displayRegenScreen does nothing in this class.
   */
  protected void checkRegenSettings(int outNumber) {
    int res = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0xd8, (short) 76));
    int cPwr = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0xd9, (short) 0));
    int pPwr = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0xda, (short) 0));
    int time = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0xdb, (short) 36));
    int onV = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0xdc, (short) 5));
    int offV = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0xdd, (short) 5));
    if (0 == res || 0 == cPwr || 0 == pPwr || 0 == time || 0 == onV || 0 == offV) {
      displayRegenScreen(outNumber);
    }
  }

  /**
   * Sets the changed flag before each notification, so every call reaches the observers.
   */
  public class SLIChangeNotifier extends Observable {
    public void notifyObservers(Object e) {
      setChanged();
      super.notifyObservers(e);
    }
  }

  /**
   * Reads parameter 168 without an axis argument.
   */
  protected short getInputConfig() {
    return Short.parseShort(MainApplication.progMgr.ampInUse.
                            getParameterLocalValue(
        (short) 168, (short) 0));
  }

  /**
   * True when bit 0x40 of camming parameter 261 is clear. An amplifier without camming leaves the
   * value at 0, so the answer is true.
   */
  protected boolean isCamPositionOption() {
    int cammingConfig = 0;
    if (MainApplication.progMgr.ampInUse.features.isAmpCammingCapable()) {
      cammingConfig = Integer.parseInt(MainApplication.progMgr.ampInUse.
                                       getParameterLocalValue((short) 261,
          (short) 0));
    }
    if ( (cammingConfig & 0x40) != 64) {
      return true;
    }
    return false;
  }
  /**
   * Each state label shows Hi or Lo from its line bit; for states 0x0006 and i = 2, 0x0004 >> 2 is
   * 1, giving Hi. There are 15 masks, so at most 15 labels can be set.
   */
  protected void setInputLineStates(String lineStates) {
    short inputLineStates = Short.parseShort(lineStates);
    for (int i = 0; i < allInputsStateArray.length; i++) {
      allInputsStateArray[i].setText(inputStates[ (inputLineStates &
          inputLineMasks[i]) >> i]);
    }
  }

  /**
   * Selects pull-up or pull-down for each line from parameter 165 and runs the matching handler.
   * Those handlers return at once while m_inhibitGuiEvents is raised; otherwise they resend the
   * bit.
   */
  protected void setInputLineConfiguration(String lineConfig) {
    int inputLineConfig = Short.parseShort(lineConfig);
    for (int i = 0; i < pullUpsArray.length; i++) {
      if ( (inputLineConfig & inputLineMasks[i]) == inputLineMasks[i]) {
        pullUpsArray[i].setSelected(true);
        pullUpRadioButton_actionPerformed(inputLineMasks[i]);
      }
      else {
        pullDownsArray[i].setSelected(true);
        pullDownRadioButton_actionPerformed(inputLineMasks[i]);
      }
    }
  }

  /**
   * This version is overloaded to support the OutputPin configuration
   * @param paramId short
   * @param newValue OutputPin
   */
  protected void updateGUI(short paramId, OutputPin newValue) {
    // Only parameters 112 to 115 reach a pin. The pin is re-read from the local value and stored
    // in outputPins before it is shown, and any other ID is ignored.
    switch (paramId) {
      case 112: {
        outputPins[OUT_1_INDEX] = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 112);
        updateGUIOutputPin(OUT_1_INDEX, outputPins[OUT_1_INDEX]);
        break;
      }

      case 113: {
        outputPins[OUT_2_INDEX] = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 113);
        updateGUIOutputPin(OUT_2_INDEX, outputPins[OUT_2_INDEX]);
        break;
      }

      case 114: {
        outputPins[OUT_3_INDEX] = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 114);
        updateGUIOutputPin(OUT_3_INDEX, outputPins[OUT_3_INDEX]);
        break;
      }


      case 115: {
        outputPins[OUT_4_INDEX] = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 115);
        updateGUIOutputPin(OUT_4_INDEX, outputPins[OUT_4_INDEX]);
        break;
      }
      default:
        break;
    }
  }
  /**
   * Updates the GUI for the input, line state, pull up, amplifier option
   * and debounce parameters.
   * @param paramId short
   * @param newValue String
   */
  @Override
  protected void updateGUI(short paramId, String newValue) {

    // Dispatches by parameter ID: 165 pull-ups; 163 and 166 line states; 175 amplifier options;
    // 240 to 254 the debounce fields of inputs 1 to 15; 120 to 127 and 208 to 213 the low-speed
    // handling of inputs 1 to 14. Other IDs are ignored here.
    switch (paramId) {

      case 165:
        // The pull-up copy is stored before the radio buttons are set, because their handlers
        // build on it.
        m_digitalPullUps = newValue;
        setInputLineConfiguration(m_digitalPullUps);
        break;
      case 163:
      case 166:
        setInputLineStates(newValue);
        break;


      case 175:
        // newValue must be a decimal integer.
        m_ampOptions = Integer.parseInt(newValue);
        updateHoldPosCheckBox();
        break;

      case 240: {
        updateDebounceTextField(INPUT_1, newValue);
        break;
      }
      case 241: {
        updateDebounceTextField(INPUT_2, newValue);
        break;
      }
      case 242:
        updateDebounceTextField(INPUT_3, newValue);
        break;

      case 243:
        updateDebounceTextField(INPUT_4, newValue);
        break;

      case 244:
        updateDebounceTextField(INPUT_5, newValue);
        break;

      case 245:
        updateDebounceTextField(INPUT_6, newValue);
        break;

      case 246:
        updateDebounceTextField(INPUT_7, newValue);
        break;

      case 247:
        updateDebounceTextField(INPUT_8, newValue);
        break;

      case 248:
        updateDebounceTextField(INPUT_9, newValue);
        break;

      case 249:
        updateDebounceTextField(INPUT_10, newValue);
        break;

      case 250:
        updateDebounceTextField(INPUT_11, newValue);
        break;

      case 251:
        updateDebounceTextField(INPUT_12, newValue);
        break;

      case 252:
        updateDebounceTextField(INPUT_13, newValue);
        break;

      case 253:
        updateDebounceTextField(INPUT_14, newValue);
        break;

      case 254:
        updateDebounceTextField(INPUT_15, newValue);
        break;

      case 120:
        updateLowSpeedInput(INPUT_1, newValue);
        break;

      case 121:
        updateLowSpeedInput(INPUT_2, newValue);
        break;

      case 122:
        updateLowSpeedInput(INPUT_3, newValue);
        break;
      case 123:
        updateLowSpeedInput(INPUT_4, newValue);
        break;

      case 124:
        updateLowSpeedInput(INPUT_5, newValue);
        break;

      case 125:
        updateLowSpeedInput(INPUT_6, newValue);
        break;

      case 126:
        updateLowSpeedInput(INPUT_7, newValue);
        break;

      case 127:
        updateLowSpeedInput(INPUT_8, newValue);
        break;

      case 208:
        updateLowSpeedInput(INPUT_9, newValue);
        break;

      case 209:
        updateLowSpeedInput(INPUT_10, newValue);
        break;

      case 210:
        updateLowSpeedInput(INPUT_11, newValue);
        break;

      case 211:
        updateLowSpeedInput(INPUT_12, newValue);
        break;

      case 212:
        updateLowSpeedInput(INPUT_13, newValue);
        break;

      case 213:
        updateLowSpeedInput(INPUT_14, newValue);
        break;

      default:
        break;
    } //switch
  }

  /**
   * Sets or clears bit 4 of m_ampOptions and sends parameter 175; with options 3, a checked box
   * sends 7.
   */
  protected void holdPositionCheckBox_actionPerformed() {
    if (holdPositionCheckBox.isSelected()) {
      m_ampOptions |= 4;
    }
    else {
      m_ampOptions &= ~4;
    }
    sendParameter((short) 175,
                  Integer.toString(m_ampOptions),
                  (short) 0);
  }

  protected void updateHoldPosCheckBox() {
    holdPositionCheckBox.setSelected((m_ampOptions & 4) ==
                                     4);
  }
  /**
   * <p>Stores the debounce value locally and shows it in the text field
   * at indexNumber.</p>
   * @param indexNumber short
   * @param newValue String
   */
  protected void updateDebounceTextField(short indexNumber, String newValue) {
    // The value becomes the accepted one before the field shows it. select(0, 0) drops any
    // existing selection first.
    m_localDebounceTimeValueArray[indexNumber] = newValue;
    m_debounceTimeTextFieldArray[indexNumber].select(0, 0);
    m_debounceTimeTextFieldArray[indexNumber].setText(newValue);
  }

  protected void setSingleEndedOptions() {
    String inputSignalString =
        MainApplication.progMgr.ampInUse.getParameterLocalValue(
        (short) 168, (short) 0);
    // Bits 0x0300 of parameter 168 decide what pins 9 and 10 offer: 0 gives pulse and direction,
    // 256 pulse up and pulse down, 512 inputs B and A, and 768 the full high-speed list. For
    // 0x0105 the bits are 0x0100, which is 256.
    int inputSignal = Integer.parseInt(inputSignalString) & 0x0300;
    switch (inputSignal) {
      case 0: {
        pin10Options = directionInput;
        pin9Options = pulseInput;
        break;
      }
      case 256: {
        pin10Options = pulseDownInput;
        pin9Options = pulseUpInput;
        break;
      }
      case 512: {
        pin10Options = inputA;
        pin9Options = inputB;
        break;
      }
      default: {
        pin10Options = highSpeedInputs;
        pin9Options = highSpeedInputs;
        break;
      }
    }

  }
}
