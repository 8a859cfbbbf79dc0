package com.peltetro.cme2;

import com.peltetro.cmebase.CompanyInfo;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Utility;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.Timer;

/**
 * Silences the serial lint check, because the class declares no serialVersionUID. Much of the
 * state used below is not declared in this class and comes from LegacyIO: m_inhibitGuiEvents,
 * okToSendTimerCmd, m_eventsTimer, the pin option lists and the component arrays. The methods here
 * either fill those fields or override the superclass hooks that read them.
 */
@SuppressWarnings("serial")
public class IOXenusPlus extends LegacyIO 
{
    /**
     * Single-entry option list shown on the input 4 combo when the input 3 pair is differential.
     * Its length of 1 is what updateGUI and the refill rule in configurePWMdirectionComboBoxes
     * test for, so it must stay a one-element array.
     */
    protected static final String[] in3NotConfigured = {"Input 3- "};
    /**
     * Single-entry option list shown on the input 6 combo when the input 5 pair is differential.
     * Like in3NotConfigured, it must keep exactly one element.
     */
    protected static final String[] in5NotConfigured = {"Input 5-"};
    /**
     * Polls the analog values only while the Analog IO tab is selected. It is started and stopped
     * by handleTabStateChange and stopped again in dispose.
     */
    private Timer m_analogIoTimer;
    /**
     * Swing Timer delay in milliseconds. That gives at most five ticks a second, and fewer when
     * okToSendTimerCmd holds a tick back.
     */
    private final int ANALOG_TIMER_RATE = 200; 
    /**
     * Tab index of "Analog IO". It matches the order of the addTab calls in initComponents: inputs
     * 1-6 is 0, inputs 7-14 is 1, outputs is 2 and Analog IO is 3. Inserting or reordering tabs
     * must update this value.
     */
    private final int ANALOG_IO_TAB = 3;
    /**
     * Length of the moving-average ring buffer for parameter 309. The timer also passes
     * AVERAGED_SAMPLE_COUNT-2 (6) when it requests 309, so changing this value changes that
     * request too.
     */
    private static final int AVERAGED_SAMPLE_COUNT = 8;
    /**
     * Next slot of AvgArray to overwrite, always in 0..AVERAGED_SAMPLE_COUNT-1. It is not advanced
     * when the buffer is first created, so the second sample lands in slot 0.
     */
    private int avg_Array_Index;
    /**
     * Created lazily on the first 309 value and never reset afterwards, so the average carries
     * over between tab visits.
     */
    private double[] AvgArray;
    /**
     * Last raw text received for parameter 309, before averaging.
     */
    private String m_aoutValue;
    /**
     * Last value of parameter 308. Its low 4 bits hold the analog output mode, which is also the
     * index in aoutModeComboBox. The upper bits are preserved when the mode changes.
     */
    private int m_aoutCfg;
    /**
     * Last accepted motor temperature limit text. Rejected edits restore this value, and the
     * focus-lost handler compares against it to decide whether to revalidate.
     */
    private String m_motTempLimit;

    /**
     * The actual and manual panels are swapped into row 1 of analogOutputPanel by
     * setupAnalogOutGui according to the output mode. Only one of them is in the panel at a time.
     */
    private AoutActualPanel aoutActualPanel = new AoutActualPanel();
    /**
     * Shown for mode 0. That is also the only mode in which setAoutConfig sends 309 as "0" and
     * calls this panel's aoutValueTextField_valueChanged. The instance is created with the dialog
     * and kept for its whole life, so switching modes back and forth reuses the same panel and
     * whatever its field holds.
     */
    private AoutManualPanel aoutManualPanel = new AoutManualPanel();
    /**
     * Controls visibility of the CAN address labels. It is read by initCanGui each time the dialog
     * is shown, so it must be set before show().
     */
    protected boolean canCapable;
    /**
     * Fourth tab of ioTabbedPane. It holds the motor temperature panel above analogOutputPanel,
     * and selecting it is what starts m_analogIoTimer.
     */
    private JPanel analogIOPanel;
    /**
     * Uses a GridBagLayout. aoutModePanel takes the first cell, and row 1 holds either
     * aoutActualPanel or aoutManualPanel as chosen by setupAnalogOutGui. Its fixed 350 by 151 size
     * is set in initComponents.
     */
    private JPanel analogOutputPanel;
    /**
     * The selected index equals the analog output mode, the low 4 bits of 308. updateAoutCfg
     * selects it with events inhibited, and only user selections reach setAoutConfig.
     */
    private JComboBox aoutModeComboBox;
    private JLabel aoutModeLabel;
    private JPanel aoutModePanel;
    /**
     * buttonGroup1 to buttonGroup6 each hold the pull-up and pull-down buttons of one of inputs
     * 1-6, so at most one of the pair is selected at a time.
     */
    private ButtonGroup buttonGroup1;
    private ButtonGroup buttonGroup10;
    private ButtonGroup buttonGroup2;
    private ButtonGroup buttonGroup3;
    private ButtonGroup buttonGroup4;
    private ButtonGroup buttonGroup5;
    private ButtonGroup buttonGroup6;
    private ButtonGroup buttonGroup7;
    private ButtonGroup buttonGroup8;
    private ButtonGroup buttonGroup9;
    /**
     * Column header for CAN address bits on the inputs 1-6 tab. initCanGui shows or hides it
     * together with the bit labels.
     */
    private JLabel canAddrLabel1;
    /**
     * The same header on the inputs 7-14 tab, under the same canCapable rule.
     */
    private JLabel canAddrLabel2;
    /**
     * Its handler calls dispose, the same path the window close box takes, so the timer and key
     * listeners are cleaned up either way.
     */
    private JButton closeButton;
    /**
     * Output 1's custom button, index 0 of customConfigButtons. It starts disabled in myInit and
     * passes pwmOutputActiveSignals when pressed, while the other five pass
     * basicOutputActiveSignals.
     */
    private JButton configCustom1Button;
    /**
     * Output 2's button, index 1 of customConfigButtons. Its handler passes (short)1.
     */
    private JButton configCustom2Button;
    /**
     * Output 3's button, index 2. Its handler passes (short)2 with the basic active-signal list.
     */
    private JButton configCustom3Button;
    /**
     * Output 4's button, index 3. Its handler passes (short)3 with the basic list, even though
     * output 4's combo uses the opto list.
     */
    private JButton configCustom4Button;
    /**
     * Output 5's button, index 4. Its handler passes (short)4 with the basic list, like output 4
     * despite its opto combo list.
     */
    private JButton configCustom5Button;
    /**
     * Output 6's button, index 5. Its handler passes (short)5.
     */
    private JButton configCustom6Button;
    private JLabel debounceLabel;
    private JLabel debounceLabel1;
    /**
     * Debounce time for input 10, index 9 of m_debounceTimeTextFieldArray. Both its Enter and
     * focus-lost handlers pass (short)9. No code in this class changes whether it is enabled.
     */
    private JTextField debounceTime10TextField;
    private JLabel debounceTime10UnitsLabel;
    /**
     * Debounce time for input 11, index 10. Its handlers pass (short)10.
     */
    private JTextField debounceTime11TextField;
    private JLabel debounceTime11UnitsLabel;
    /**
     * Debounce time for input 12, index 11. Its handlers pass (short)11.
     */
    private JTextField debounceTime12TextField;
    private JLabel debounceTime12UnitsLabel;
    /**
     * Debounce time for input 13, index 12. Its handlers pass (short)12.
     */
    private JTextField debounceTime13TextField;
    private JLabel debounceTime13UnitsLabel;
    /**
     * Debounce time for input 14, index 13, the last slot of the array. Its handlers pass
     * (short)13.
     */
    private JTextField debounceTime14TextField;
    private JLabel debounceTime14UnitsLabel;
    /**
     * Debounce time for input 1, index 0. Like input 2 and inputs 7-14, its enabled state is never
     * changed by this class. Only inputs 3-6 are switched by the mode rules.
     */
    private JTextField debounceTime1TextField;
    private JLabel debounceTime1UnitsLabel;
    /**
     * Debounce time for input 2, index 1. Its handlers pass (short)1.
     */
    private JTextField debounceTime2TextField;
    private JLabel debounceTime2UnitsLabel;
    /**
     * Debounce time for input 3, index 2. It is disabled only when the source is differential in a
     * PWM or position-input mode. In every other case setInputLineConfiguration leaves it
     * editable.
     */
    private JTextField debounceTime3TextField;
    private JLabel debounceTime3UnitsLabel;
    /**
     * Debounce time for input 4, index 3. Every branch of setInputLineConfiguration disables it
     * for a differential source and enables it otherwise.
     */
    private JTextField debounceTime4TextField;
    private JLabel debounceTime4UnitsLabel;
    /**
     * Debounce time for input 5, index 4. It is editable outside PWM and position-input modes, and
     * also when the source is neither single-ended nor differential. In PWM mode it is editable
     * only for a differential source with bit 0 of 168 clear. In position-input mode it is always
     * disabled.
     */
    private JTextField debounceTime5TextField;
    private JLabel debounceTime5UnitsLabel;
    /**
     * Debounce time for input 6, index 5. Outside PWM and position-input modes it is editable
     * unless the source is differential. In PWM mode it is editable only for a single-ended source
     * with bit 0 clear. In position-input mode it is always disabled.
     */
    private JTextField debounceTime6TextField;
    private JLabel debounceTime6UnitsLabel;
    /**
     * Debounce time for input 7, index 6. This is the first slot that belongs to the second tab.
     */
    private JTextField debounceTime7TextField;
    private JLabel debounceTime7UnitsLabel;
    /**
     * Debounce time for input 8, index 7. Its handlers pass (short)7.
     */
    private JTextField debounceTime8TextField;
    private JLabel debounceTime8UnitsLabel;
    /**
     * Debounce time for input 9, index 8. Its handlers pass (short)8.
     */
    private JTextField debounceTime9TextField;
    private JLabel debounceTime9UnitsLabel;
    /**
     * Its handler restores the superclass defaults first, then sends 165, 315 and 308 with events
     * inhibited.
     */
    private JButton defaultsButton;
    private ButtonGroup diffSinglebuttonGroup;
    private JLabel in10BitLabel;
    /**
     * Input 10: index 9 of m_allInputsComboBoxArray, index 3 of basicInputComboBoxArray, line mask
     * 0x0200. It is filled from basicInputs and never narrowed by the mode logic.
     */
    private JComboBox in10ComboBox;
    private JLabel in10LED;
    private JLabel in10Label;
    private JLabel in10State;
    private JLabel in11BitLabel;
    /**
     * Input 11: overall index 10, basic index 4, line mask 0x0400.
     */
    private JComboBox in11ComboBox;
    private JLabel in11LED;
    private JLabel in11Label;
    private JLabel in11State;
    private JLabel in12BitLabel;
    /**
     * Input 12: overall index 11, basic index 5, line mask 0x0800.
     */
    private JComboBox in12ComboBox;
    private JLabel in12LED;
    private JLabel in12Label;
    private JLabel in12State;
    private JLabel in13BitLabel;
    /**
     * Input 13: overall index 12, basic index 6, line mask 0x1000.
     */
    private JComboBox in13ComboBox;
    private JLabel in13LED;
    private JLabel in13Label;
    private JLabel in13State;
    private JLabel in14BitLabel;
    /**
     * Input 14: overall index 13, basic index 7, line mask 0x2000, the highest bit in
     * basicInputLineMasks.
     */
    private JComboBox in14ComboBox;
    private JLabel in14LED;
    private JLabel in14Label;
    private JLabel in14State;
    /**
     * Bit labels for inputs 1-14 sit at indices 0-13 of addressBitLabelArray. Each starts with the
     * text "BIT X" and is visible only when canCapable is true as show() runs.
     */
    private JLabel in1BitLabel;
    /**
     * Input 1, overall index 0. It takes amp values from parameter 120 through
     * updateHighSpeedInput, and no branch of configurePWMdirectionComboBoxes changes its list.
     */
    private JComboBox in1ComboBox;
    /**
     * LED labels for inputs 1-14 are indices 0-13 of allInputLEDArray. All of them start with the
     * same icon, loaded through getResource.
     */
    private JLabel in1LED;
    private JLabel in1Label;
    /**
     * State labels for inputs 1-14 are indices 0-13 of allInputsStateArray. Each starts as "Hi" at
     * a fixed 18 by 16 size.
     */
    private JLabel in1State;
    private JLabel in2BitLabel;
    /**
     * Input 2, overall index 1. It takes parameter 121 and, like input 1, always keeps the full
     * high-speed list.
     */
    private JComboBox in2ComboBox;
    private JLabel in2LED;
    private JLabel in2Label;
    private JLabel in2State;
    private JLabel in3BitLabel;
    /**
     * Input 3, index 2, fed by parameter 122. configurePWMdirectionComboBoxes may give it a single
     * PWM, pulse, pulse-up or A channel list and disable it. In that case incoming 122 values are
     * only stored locally.
     */
    private JComboBox in3ComboBox;
    private JLabel in3LED;
    private JLabel in3Label;
    private JLabel in3State;
    private JLabel in4BitLabel;
    /**
     * Input 4, index 3, fed by parameter 123. For a differential source it starts from the single
     * in3NotConfigured entry unless a helper gives it a negative-half list, and it is disabled.
     */
    private JComboBox in4ComboBox;
    private JLabel in4LED;
    private JLabel in4Label;
    private JLabel in4State;
    private JLabel in5BitLabel;
    /**
     * Input 5, index 4, fed by parameter 124. Single-ended PWM and position layouts fix it to the
     * PWM, pulse, pulse-up or A input and disable it.
     */
    private JComboBox in5ComboBox;
    private JLabel in5LED;
    private JLabel in5Label;
    private JLabel in5State;
    private JLabel in6BitLabel;
    /**
     * Input 6, index 5, fed by parameter 125. For a differential source it falls back to the
     * single in5NotConfigured entry.
     */
    private JComboBox in6ComboBox;
    private JLabel in6LED;
    private JLabel in6Label;
    private JLabel in6State;
    private JLabel in7BitLabel;
    /**
     * Input 7: overall index 6, basic index 0, line mask 0x0040. It is the first combo that
     * updateInputPinStatus routes to handleBasicInputs.
     */
    private JComboBox in7ComboBox;
    private JLabel in7LED;
    private JLabel in7Label;
    private JLabel in7State;
    private JLabel in8BitLabel;
    /**
     * Input 8: overall index 7, basic index 1, line mask 0x0080.
     */
    private JComboBox in8ComboBox;
    private JLabel in8LED;
    private JLabel in8Label;
    private JLabel in8State;
    private JLabel in9BitLabel;
    /**
     * Input 9: overall index 8, basic index 2, line mask 0x0100.
     */
    private JComboBox in9ComboBox;
    private JLabel in9LED;
    private JLabel in9Label;
    private JLabel in9State;
    /**
     * Second tab, index 1: inputs 7-14, which have no pull-up buttons.
     */
    private JPanel inputs2Panel;
    /**
     * First tab, index 0: inputs 1-6, each with a pull-up and pull-down pair.
     */
    private JPanel inputsPanel;
    /**
     * Its change listener is registered before any tab is added. Every selection change, including
     * the first tab becoming selected when it is added, therefore reaches handleTabStateChange.
     */
    private JTabbedPane ioTabbedPane;
    /**
     * The constructor stores this box in the inherited holdPositionCheckBox. Superclass code and
     * holdPositionCheckBox_actionPerformed therefore act on this same component.
     */
    private JCheckBox limitSwHoldCheckBox;
    private JLabel motLimitLabel;
    /**
     * Edit field for parameter 315. Enter and focus loss both validate through motLimitValChanged,
     * and rejected text is replaced with m_motTempLimit.
     */
    private JTextField motLimitTextField;
    private JLabel motLimitUnitsLabel;
    private JLabel motVoltageLabel;
    private JLabel motVoltageUnitsLabel;
    /**
     * Shows the raw text of each 314 reply. It is opaque so that its info background color is
     * painted.
     */
    private JLabel motVoltageValueLabel;
    private JPanel mtrOvrTempPanel;
    private ButtonGroup mtrTempButtonGroup;
    /**
     * Output 1: index 0 of the output arrays, state mask 0x0001. It is the only output filled from
     * pwmSyncOutputs.
     */
    private JComboBox out1ComboBox;
    /**
     * Output LEDs and state labels share the output index with outputStateMaskArray. For example,
     * out3LED is index 2 and tracks mask 0x0004. The state labels start as "LO".
     */
    private JLabel out1LED;
    private JLabel out1Label;
    private JLabel out1StateLabel;
    /**
     * Output 2: index 1, mask 0x0002, filled from basicOutputs.
     */
    private JComboBox out2ComboBox;
    private JLabel out2LED;
    private JLabel out2Label;
    private JLabel out2StateLabel;
    /**
     * Output 3: index 2, mask 0x0004, filled from basicOutputs.
     */
    private JComboBox out3ComboBox;
    private JLabel out3LED;
    private JLabel out3Label;
    private JLabel out3StateLabel;
    /**
     * Output 4: index 3, mask 0x0008, filled from optoBasicOutputs.
     */
    private JComboBox out4ComboBox;
    private JLabel out4LED;
    private JLabel out4Label;
    private JLabel out4StateLabel;
    /**
     * Output 5: index 4, mask 0x0010, filled from optoBasicOutputs like output 4.
     */
    private JComboBox out5ComboBox;
    private JLabel out5LED;
    private JLabel out5Label;
    private JLabel out5StateLabel;
    /**
     * Output 6: index 5, mask 0x0020, filled from basicOutputs.
     */
    private JComboBox out6ComboBox;
    private JLabel out6LED;
    private JLabel out6Label;
    private JLabel out6StateLabel;
    /**
     * Third tab, index 2. Its direct children get the key listeners added in myInit and removed in
     * dispose.
     */
    private JPanel outputPanel;
    /**
     * Pull-down button n is index n-1 of pullDownsArray and shares a ButtonGroup with pull-up
     * button n. For example, pullDown4RadioButton and pullUp4RadioButton are both in buttonGroup4.
     */
    private JRadioButton pullDown1RadioButton;
    private JRadioButton pullDown2RadioButton;
    private JRadioButton pullDown3RadioButton;
    private JRadioButton pullDown4RadioButton;
    private JRadioButton pullDown5RadioButton;
    private JRadioButton pullDown6RadioButton;
    /**
     * Pull-up button n is index n-1 of pullUpsArray. Its tooltip names the input, for example
     * "Pull up Input 3" for pullUp3RadioButton.
     */
    private JRadioButton pullUp1RadioButton;
    private JRadioButton pullUp2RadioButton;
    private JRadioButton pullUp3RadioButton;
    private JRadioButton pullUp4RadioButton;
    private JRadioButton pullUp5RadioButton;
    private JRadioButton pullUp6RadioButton;

    /** Creates the dialog. */
    public IOXenusPlus() 
    {
        // The generated components must exist before anything below touches them, including the
        // arrays built in myInit.
        initComponents();
        // Lets the superclass's hold-position logic act on this dialog's own check box. The alias
        // has to be set before any superclass handler can run.
        holdPositionCheckBox = limitSwHoldCheckBox;
        // Sets the window icon from a shared standard image. Nothing else in this class depends on
        // it.
        setIconImage(CompanyInfo.getStdIconImage());
        // The timer is created here but not started. handleTabStateChange starts it only when the
        // Analog IO tab is selected.
        m_analogIoTimer = new Timer(ANALOG_TIMER_RATE, new AnalogIoTimerListener());
        // Runs after the timer is created and the check box alias is set. Among other things it
        // gives pin3Options to pin6Options their first values, which updateGUI tests before
        // configurePWMdirectionComboBoxes has ever run.
        myInit();
    }
    
    /**
     * Wires the generated components into the inherited arrays, so that superclass handlers can
     * address inputs and outputs by index. It also sets the initial pull-up text and the default
     * pin lists. A subclass override replaces all of this setup.
     */
    protected void myInit()
    {
        // Every per-input array below is indexed 0..13 for inputs 1..14. The superclass handlers
        // rely on that order, so elements must not be reordered.
        addressBitLabelArray = new JLabel[]{in1BitLabel, in2BitLabel, in3BitLabel, in4BitLabel, in5BitLabel, in6BitLabel, in7BitLabel, in8BitLabel, in9BitLabel, in10BitLabel, in11BitLabel, in12BitLabel, in13BitLabel, in14BitLabel};
        // Starts as the text "0", with no bit set for any of inputs 1-6 under the 0x1 to 0x20
        // scheme the pull-up handlers use.
        m_digitalPullUps = "0"; // = 00000000
        // Holds only inputs 7-14. Index 0 here is input 7, matching basicInputLineMasks.
        basicInputComboBoxArray = new JComboBox[]{in7ComboBox, in8ComboBox, in9ComboBox, in10ComboBox, in11ComboBox, in12ComboBox, in13ComboBox, in14ComboBox};
        // Indexed 0..5 for inputs 1..6. The pull-up handlers use bit values 0x1..0x20 for the same
        // inputs.
        pullUpsArray =  new JRadioButton[]{pullUp1RadioButton, pullUp2RadioButton, pullUp3RadioButton, pullUp4RadioButton, pullUp5RadioButton, pullUp6RadioButton};
        // Paired index by index with pullUpsArray. Element n holds the other button of the same
        // ButtonGroup, so index 2 pairs pullUp3RadioButton with pullDown3RadioButton.
        pullDownsArray = new JRadioButton[]{pullDown1RadioButton, pullDown2RadioButton, pullDown3RadioButton, pullDown4RadioButton, pullDown5RadioButton, pullDown6RadioButton};
        // Same 0..13 order as the input combos. Index 6, in7LED, is the first basic input.
        allInputLEDArray = new JLabel[]{in1LED, in2LED, in3LED, in4LED, in5LED, in6LED, in7LED, in8LED, in9LED, in10LED,in11LED , in12LED, in13LED, in14LED};
        // Same 0..13 order. The generated code starts each of these labels at "Hi".
        allInputsStateArray = new JLabel[]{in1State, in2State, in3State, in4State, in5State, in6State, in7State, in8State, in9State, in10State, in11State,in12State, in13State, in14State};
        // Indexed 0..5 for outputs 1..6. outputStateMaskArray uses the same index for that
        // output's bit.
        outputLEDArray = new JLabel[]{out1LED, out2LED, out3LED, out4LED, out5LED, out6LED};
        // State labels for outputs 1..6, passed to initOutputStateArray once all arrays are built.
        outputStateArray = new JLabel[]{out1StateLabel, out2StateLabel, out3StateLabel, out4StateLabel, out5StateLabel, out6StateLabel};
        // The index here equals the short each debounce handler passes. For example,
        // debounceTime7TextField is index 6, and both its handlers pass (short)6.
        m_debounceTimeTextFieldArray = new JTextField[]{debounceTime1TextField, debounceTime2TextField, debounceTime3TextField, debounceTime4TextField, debounceTime5TextField, debounceTime6TextField, debounceTime7TextField, debounceTime8TextField, debounceTime9TextField, debounceTime10TextField, debounceTime11TextField, debounceTime12TextField, debounceTime13TextField, debounceTime14TextField};
        // Index n is the button whose handler calls customConfigButton_actionPerformed with
        // (short)n.
        customConfigButtons = new JButton[]{configCustom1Button, configCustom2Button, configCustom3Button, configCustom4Button, configCustom5Button, configCustom6Button};
        // Same order as outputPins and outputStateMaskArray, so one index names the combo, the pin
        // and the state bit of an output.
        outputComboBoxArray  = new JComboBox[]{out1ComboBox, out2ComboBox, out3ComboBox, out4ComboBox, out5ComboBox, out6ComboBox};
        // Takes the m_outputN pins as they are when this method runs. They must already be set,
        // because later reassignments of those fields are not seen by this array.
        outputPins = new OutputPin[]{m_output1, m_output2, m_output3, m_output4, m_output5, m_output6};
        // One bit per output: output n uses bit n-1. For example, output 4 uses 0x0008.
        outputStateMaskArray = new short[]{0x0001, 0x0002, 0x0004, 0x0008, 0x0010, 0x0020};
        
        // The custom-configuration buttons start disabled, whatever the output selections are.
        configCustom1Button.setEnabled(false);
        configCustom2Button.setEnabled(false);
        configCustom3Button.setEnabled(false);
        configCustom4Button.setEnabled(false);
        configCustom5Button.setEnabled(false);
        configCustom6Button.setEnabled(false);
        
        // The arrays are passed as arguments, so these calls must follow the assignments above.
        // Called earlier, they would receive null.
        initAllInputLEDArray (allInputLEDArray);
        // Takes the output state labels built just above, in output order 1..6.
        initOutputStateArray (outputStateArray);
        // Key listeners are added to both the output panel and the content pane. dispose removes
        // them from the same two component lists.
        addKeyListeners (outputPanel.getComponents());
        addKeyListeners (getContentPane().getComponents());
        
        // Built last among the input arrays. updateInputPinStatus walks it and splits it at index
        // 6 between handleHighSpeedInputs and handleBasicInputs.
        m_allInputsComboBoxArray = new JComboBox[]{in1ComboBox, in2ComboBox, in3ComboBox, in4ComboBox, in5ComboBox, in6ComboBox, in7ComboBox, in8ComboBox, in9ComboBox, in10ComboBox, in11ComboBox, in12ComboBox, in13ComboBox, in14ComboBox};
        // Bit n+5 corresponds to input n for inputs 7-14. For example, input 7 is 0x0040 and input
        // 14 is 0x2000. The order matches basicInputComboBoxArray.
        basicInputLineMasks =  new int[]{0X0040, 0X0080,0X0100, 0X0200,0X0400, 0X0800, 0X1000, 0X2000}; // inputs 7-14
        // Pins 3-6 start with the full high-speed option list. configurePWMdirectionComboBoxes
        // narrows them later depending on the control mode and source.
        pin3Options = highSpeedInputs;
        pin4Options = highSpeedInputs;
        pin5Options = highSpeedInputs;
        pin6Options = highSpeedInputs;
    }
    /** Shows the dialog. */
    public void show()
    {
        // CAN label visibility is fixed before the dialog becomes visible, so canCapable must be
        // current at this point.
        initCanGui();
        // Runs after initCanGui and before handleTabStateChange, so the CAN labels already have
        // their visibility when the dialog appears.
        super.show();
        // Runs after the dialog is shown so that the analog timer starts when the dialog opens on
        // the Analog IO tab.
        handleTabStateChange();
    }
    
    /** init all components relating to CAN addressing */
    protected void initCanGui()
    {
        // Both CAN Address headers and all fourteen bit labels follow the one flag. No input row
        // can be shown or hidden on its own.
        canAddrLabel1.setVisible(canCapable);
        canAddrLabel2.setVisible(canCapable);
        
        // The bit labels are listed one by one here rather than through addressBitLabelArray, so a
        // new input row needs an entry in both places.
        in1BitLabel.setVisible(canCapable);
        in2BitLabel.setVisible(canCapable);
        in3BitLabel.setVisible(canCapable);
        in4BitLabel.setVisible(canCapable);
        in5BitLabel.setVisible(canCapable);
        in6BitLabel.setVisible(canCapable);
        in7BitLabel.setVisible(canCapable);
        in8BitLabel.setVisible(canCapable);
        in9BitLabel.setVisible(canCapable);
        in10BitLabel.setVisible(canCapable);
        in11BitLabel.setVisible(canCapable);
        in12BitLabel.setVisible(canCapable);
        in13BitLabel.setVisible(canCapable);
        in14BitLabel.setVisible(canCapable);
    }
    
    /** Disposes the dialog after stopping the analog timer and removing the key listeners. */
    public void dispose() 
    {
        // The timer is stopped before disposal so no tick requests parameters for a disposed
        // dialog. Closing the window also reaches here, because of DISPOSE_ON_CLOSE.
        stopAnalogTimer();
        // Removes the listeners from the same two component lists myInit used, the direct children
        // of outputPanel and of the content pane, so the add and remove calls match.
        removeKeyListeners (outputPanel.getComponents());
        removeKeyListeners (getContentPane().getComponents());
        // The superclass dispose runs last, after the timer is stopped and the listeners are
        // removed.
        super.dispose();
    }

    /** Sets up the PWM direction combo box based on the control type
     * and the signal source.
     */
    protected void configurePWMdirectionComboBoxes()
    {
        // Every call first resets pins 3-6 to the full high-speed list and enables them. Branches
        // below only override the pins they fix, so any pin left untouched keeps this default.
        pin6Options = highSpeedInputs;
        pin5Options = highSpeedInputs;
        pin4Options = highSpeedInputs;
        pin3Options = highSpeedInputs;
        in3ComboBox.setEnabled(true);
        in4ComboBox.setEnabled(true);
        in5ComboBox.setEnabled(true);
        in6ComboBox.setEnabled(true);

        // get the control mode.
        short m_desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36,(short)0)); 
        
        // When the control mode is neither PWM nor a digital position input, only the differential
        // case changes anything. In that case the negative-half pins 4 and 6 get their single
        // fixed entry. In3 and in5 are not refilled, and the events timer is left untouched on
        // this path.
        if ((!AmplifierConstants.isDesiredStatePWM(m_desiredState)) &&
                (!AmplifierConstants.isDesiredStateDigitalPositionInput(m_desiredState)))  
        {
            // A source that is not differential returns here with pin3Options to pin6Options reset
            // to highSpeedInputs and the four combos enabled. No combo is refilled, so each keeps
            // its current items.
            if (! isDifferentialEndedSrc())
                return;
            // Both combos are rebuilt outright here, without the item-count test used further
            // down.
            in4ComboBox.removeAllItems();
            // Both combos end up holding exactly one item. If a later call finds pin4Options or
            // pin6Options back at highSpeedInputs, the item-count test further down detects that
            // single item and restores the full list.
            in6ComboBox.removeAllItems();
            // The option fields are assigned too, so updateGUI sees one-element lists for 123 and
            // 125 and only stores those values locally.
            pin4Options = in3NotConfigured;
            pin6Options = in5NotConfigured;
            // Each of these loops runs once, because both lists have one element.
            for (int i=0; i<pin4Options.length; i++)
                in4ComboBox.addItem(pin4Options[i]);
            for (int i=0; i<pin6Options.length; i++)
                in6ComboBox.addItem(pin6Options[i]);
            return;
        }  
        // The events timer is stopped while the combos are repopulated, and restarted at the end
        // only for a non-virtual amp. A return from inside setPWMType, setUVPWMType or
        // setPositionOptions still reaches the restart, because it leaves only the helper.
        m_eventsTimer.stop();
        // Set ahead of the switch, so this is the fallback for pins 4 and 6. setPWMType,
        // setUVPWMType and setPositionOptions may replace it. The multi-mode early returns in the
        // first two leave it in place.
        if (isDifferentialEndedSrc())
        {
            pin4Options = in3NotConfigured;
            pin6Options = in5NotConfigured;
        }

        // For a differential source, pins 4 and 6 carry the negative halves and cannot be chosen.
        // The helpers may disable further pins.
        in4ComboBox.setEnabled(! isDifferentialEndedSrc());
        // For a differential source both combos are disabled here. A mode that reaches default in
        // the switch leaves them so, each showing its single fixed entry.
        in6ComboBox.setEnabled(! isDifferentialEndedSrc());
        
        // Modes 3 and 13 use setPWMType, mode 5 uses setUVPWMType, and mode 23 uses
        // setPositionOptions. Mode 25 uses setPositionOptions only for the cam position option.
        // Any other mode keeps the defaults set above.
        switch (m_desiredState)
        {
            // The case labels are the raw values of parameter 36 parsed above. A value accepted by
            // isDesiredStatePWM or isDesiredStateDigitalPositionInput but not listed falls to
            // default.
            case 3:
            // Modes 3 and 13 share one handler. Which pins become fixed then depends only on
            // parameter 168 and the source type.
            case 13: setPWMType(); break;
            // setUVPWMType also reads 168 but ignores bit 0. A single-ended source gets the PWM
            // input on both pins 5 and 6.
            case 5: setUVPWMType(); break;
            // Mode 23 always takes its layout from bits 8-9 of parameter 168 in
            // setPositionOptions.
            case 23: setPositionOptions(); break;
            // The break sits inside the if, so only the cam case leaves the switch here. Otherwise
            // control continues into the reset of pins 3 and 5 below.
            case 25: if (super.isCamPositionOption())
                        {
                    setPositionOptions(); break;
                }
                // Without the cam option, pins 3 and 5 return to the full list and are enabled.
                // Pins 4 and 6 keep whatever was set above, including the differential single
                // entries.
                pin3Options = highSpeedInputs;
                pin5Options = highSpeedInputs;
                
                in3ComboBox.setEnabled(true);
                in5ComboBox.setEnabled(true);
                break;
            default : break;
        } //end switch (desired state)
        // A combo is refilled when its new list is a single fixed entry, or when it currently
        // holds at most one item. For example, if in4 shows only "Input 3- " and pin4Options is
        // back to highSpeedInputs, the item count is 1, so the full list is restored. A combo
        // already holding a full list keeps its items and its selection.
        if ((pin3Options.length == 1) || (in3ComboBox.getItemCount() <= 1))
        {
            in3ComboBox.removeAllItems();
            for (int i=0; i< pin3Options.length; i++)
                in3ComboBox.addItem(pin3Options[i]);
        }
        // For a differential source, pin 4 usually has the one-element in3NotConfigured list, so
        // this test is true and the combo is rebuilt to that single entry.
        if ((pin4Options.length == 1) || (in4ComboBox.getItemCount() <= 1))
        {
            in4ComboBox.removeAllItems();
            for (int i=0; i< pin4Options.length; i++)
                in4ComboBox.addItem(pin4Options[i]);
        }
        if ((pin5Options.length == 1) || (in5ComboBox.getItemCount() <= 1))
        {
            in5ComboBox.removeAllItems();
            for (int i=0; i< pin5Options.length; i++)
                in5ComboBox.addItem(pin5Options[i]);
        }
        if ((pin6Options.length == 1) || (in6ComboBox.getItemCount() <= 1))
        {
            in6ComboBox.removeAllItems();
            for (int i=0; i< pin6Options.length; i++)
                in6ComboBox.addItem(pin6Options[i]);
        }
        // A virtual amp never gets its events timer restarted here.
        if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
            m_eventsTimer.start();
    }

    /**
     * Sets the pin 3-6 options for the UV PWM control type.
     */
    private void setUVPWMType()
    {
        // get the source
        int temp = Integer.parseInt (MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168,(short) 0)); 
        // For a multi-mode source this returns with pins 3-6 left at the full high-speed list and
        // enabled, as set by the caller.
        if (MainApplication.progMgr.ampInUse.features.isMultiModeSrc((short)temp))
            return;
        // Differential: all four pins carry the PWM pair and are fixed. Single-ended: pins 5 and 6
        // both carry the PWM input, and pins 3 and 4 stay selectable.
        if (isDifferentialEndedSrc())
        {
            // Differential UV PWM repeats the pair: the positive PWM list goes on pins 3 and 5,
            // and the negative list on pins 4 and 6.
            pin3Options = pwmInputPos;
            in3ComboBox.setEnabled(false);
            pin5Options = pwmInputPos;
            in5ComboBox.setEnabled(false);
            pin4Options = pwmInputNeg;
            in4ComboBox.setEnabled(false);
            pin6Options = pwmInputNeg;
            in6ComboBox.setEnabled(false);
        }
        else
        {
            // Single-ended UV PWM puts the same pwmInput list on pins 5 and 6. Pins 3 and 4 are
            // reset to the full list and enabled, as the caller had already done.
            pin5Options = pwmInput;
            in5ComboBox.setEnabled(false);
            pin6Options = pwmInput;
            in6ComboBox.setEnabled(false);
            pin3Options = highSpeedInputs;
            in3ComboBox.setEnabled(true);
            pin4Options = highSpeedInputs;
            in4ComboBox.setEnabled(true);
        }
    }
    /**
     * Sets the pin 3-6 options for the PWM control type.
     */
    private void setPWMType()
    {
        // get the source
        int temp = Integer.parseInt (MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168,(short) 0)); 
        // For a multi-mode source the defaults set by the caller stay in place.
        if (MainApplication.progMgr.ampInUse.features.isMultiModeSrc((short)temp))
                return;
        // Only the lowest bit of the source value decides between pulse-direction (1) and plain
        // PWM (0). For example, 3 gives pulse-direction and 2 gives plain PWM.
        temp = temp & 1;
        // temp now holds only bit 0. For example, a source value of 5 gives 1 (pulse-direction)
        // and 6 gives 0 (plain PWM).
        if (temp == 1)
        {
            // pulse dir
            if (isDifferentialEndedSrc())
            {
                // Differential pulse-direction fixes all four pins: 3 and 4 carry the PWM pair, 5
                // and 6 the direction pair, and none stays selectable.
                pin3Options = pwmInputPos;
                in3ComboBox.setEnabled(false);
                pin4Options = pwmInputNeg;
                in4ComboBox.setEnabled(false);
                pin5Options = directionInputPos;
                in5ComboBox.setEnabled(false);
                pin6Options = directionInputNeg;
                in6ComboBox.setEnabled(false);
            }
            else
            {
                // Single-ended pulse-direction fixes PWM on pin 5 and direction on pin 6. Pins 3
                // and 4 stay selectable with the full list.
                pin3Options = highSpeedInputs;
                in3ComboBox.setEnabled(true);
                pin4Options = highSpeedInputs;
                in4ComboBox.setEnabled(true);
                pin5Options = pwmInput;
                in5ComboBox.setEnabled(false);
                pin6Options = directionInput;
                in6ComboBox.setEnabled(false);
            }
        }
        else
        {// just PWM
            // Plain PWM, differential: only pins 3 and 4 are fixed. Pins 5 and 6 keep the caller's
            // full list, and pin 6 keeps the caller's enable state, which is disabled when
            // differential.
            if (isDifferentialEndedSrc())
            {
                pin3Options = pwmInputPos;
                in3ComboBox.setEnabled(false);
                pin4Options = pwmInputNeg;
                in4ComboBox.setEnabled(false);
            }
            else
            {
                // Plain PWM, single-ended: pin 5 is fixed to the PWM input. Pins 3 and 4 keep the
                // full list from the caller.
                pin5Options = pwmInput;
                in5ComboBox.setEnabled(false);
                // Pin 6 is reset to the full list and re-enabled, so a single-ended plain-PWM
                // source leaves only pin 5 fixed.
                pin6Options = highSpeedInputs;
                in6ComboBox.setEnabled(true);
            }
        }
    }
    
    /**
     * Sets the pin 3-6 options for a digital position input.
     */
    protected void setPositionOptions()
    {
        // Reads the same source parameter, 168, as the PWM helpers, from its local value only.
        String inputSignalString = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168,(short)0);
        // Integer.parseInt throws NumberFormatException on non-numeric text, before any pin list
        // or enable state is changed.
        int inputSignal = Integer.parseInt(inputSignalString);
        // When the top two bits of the signal value equal 0x4000, nothing is changed, and the pins
        // keep the caller's defaults and enable states.
        if ((inputSignal & 0xc000) == 0x4000)
            return;
        // Bits 8-9 choose the layout: 0x0 is pulse/direction, 0x100 is pulse up/down, and 0x200 is
        // A/B. For example, 0x1234 & 0x300 = 0x200, which gives A/B. Only 0x300 reaches the
        // default branch.
        inputSignal = inputSignal & 0x300;
        // ena stays false for the three known layouts, which keeps combos 5 and 6 disabled after
        // the switch.
        boolean ena = false;
        switch (inputSignal)
        {
            // In the differential case all four pins are fixed. In the single-ended case only pins
            // 5 and 6 are fixed, and pins 3 and 4 keep the full list.
            case 0x0 : if (isDifferentialEndedSrc())
                            {
                                // Differential pulse/direction: the direction pair goes on pins 5
                                // and 6, and the pulse pair on 3 and 4.
                                pin5Options = directionInputPos;
                                pin6Options = directionInputNeg;
                                pin3Options = pulseInputPos;
                                pin4Options = pulseInputNeg;
                            }
                            else
                            {
                                // Single-ended pulse/direction puts pulse on pin 5 and direction
                                // on pin 6. This is a different pin assignment from the
                                // differential case above.
                                pin5Options = pulseInput;
                                pin6Options = directionInput;
                                pin3Options = highSpeedInputs;
                                pin4Options = highSpeedInputs;
                            }
                            break;
            case 0x100 : if (isDifferentialEndedSrc())
                              {
                                 // Differential up/down: the pulse-up pair goes on pins 3 and 4,
                                 // and the pulse-down pair on 5 and 6.
                                 pin5Options = pulseDownInputPos;
                                 pin6Options = pulseDownInputNeg;
                                 pin3Options = pulseUpInputPos;
                                 pin4Options = pulseUpInputNeg;
                              }
                              else
                              {
                                  // Single-ended up/down: up on pin 5, down on pin 6.
                                  pin5Options = pulseUpInput;
                                  pin6Options = pulseDownInput;
                                  pin3Options = highSpeedInputs;
                                  pin4Options = highSpeedInputs;
                              }
                              break;
            case 0x200 :  if (isDifferentialEndedSrc())
                              {
                                // Differential A/B: the A pair goes on pins 3 and 4, and the B
                                // pair on 5 and 6.
                                pin3Options = inputAPos;
                                pin4Options = inputANeg;
                                pin5Options = inputBPos;
                                pin6Options = inputBNeg;
                              }
                              else
                              {
                                  // Single-ended A/B: A on pin 5, B on pin 6.
                                  pin5Options = inputA;
                                  pin6Options = inputB;
                                  pin3Options = highSpeedInputs;
                                  pin4Options = highSpeedInputs;
                              }
                              break;
            // For the unassigned 0x300 pattern all four pins get the full list, and pins 5 and 6
            // stay selectable.
            default: pin5Options = highSpeedInputs;
                         pin3Options = highSpeedInputs;
                         pin6Options = highSpeedInputs;
                         pin4Options = highSpeedInputs;
                         ena = true;
                         break;
        }
        // Pins 5 and 6 are enabled only in the default branch. Pins 3 and 4 follow only the
        // differential flag, regardless of the branch taken.
        in5ComboBox.setEnabled(ena);
        in6ComboBox.setEnabled(ena);
        in3ComboBox.setEnabled(! isDifferentialEndedSrc());
        in4ComboBox.setEnabled(!isDifferentialEndedSrc());
    }
    
    
    /**
     * Handles the parameters this dialog adds and passes every other ID to the superclass.
     */
    protected void updateGUI (short paramId, String newValue)
    {
        // Parameter IDs 120-125 map to high-speed input indices 0-5, that is, inputs 1-6. The
        // index is the ID minus 120.
        switch (paramId)
        {
            case 120:
                // No mode logic narrows inputs 1 and 2, so 120 and 121 always update their combos
                // directly.
                updateHighSpeedInput ((short)0, newValue); break;
            case 121:
                updateHighSpeedInput ((short)1, newValue);break;
            case 122:
                // With a single fixed option the combo cannot show the amp value, so it is only
                // stored locally. With more than one option the combo is updated from the value.
                if (pin3Options.length > 1)
                    updateHighSpeedInput ((short)2, newValue);
                else
                    setHighSpeedLocalValue ((short)2, newValue);
                break;
            case 123:
                // Pin 4 is the pin that holds in3NotConfigured for a differential source. With
                // that source, this case usually only stores the value.
                if (pin4Options.length > 1)
                    updateHighSpeedInput ((short)3, newValue);
                else
                    setHighSpeedLocalValue ((short)3, newValue);
                break;
            case 124:
                if (pin5Options.length > 1)
                    updateHighSpeedInput ((short)4, newValue);
                else
                    setHighSpeedLocalValue ((short)4, newValue);
                break;
            case 125:
                // Likewise, pin 6 holds in5NotConfigured for a differential source unless a helper
                // has given it a full list.
                if (pin6Options.length > 1)
                    updateHighSpeedInput ((short)5, newValue);
                else
                    setHighSpeedLocalValue ((short)5, newValue);
                break;
                
            // Arrival of 308 or 314 re-arms the analog timer, so it may send its next pair of
            // requests. Without one of these replies the timer stays silent.
            case 308:
                // The flag is set before updateAoutCfg runs, so it is re-armed even if parsing the
                // value throws.
                okToSendTimerCmd = true;
                // updateAoutCfg also selects the mode in aoutModeComboBox and swaps the panel in
                // analogOutputPanel.
                updateAoutCfg(newValue);
                break;
            case 309:
                // Each 309 value passes through the moving average in updateAoutValue before it is
                // shown on the actual-value panel.
                updateAoutValue(newValue);
                break;
            // The text is shown exactly as received, without averaging.
            case 314:
                motVoltageValueLabel.setText (newValue);
                okToSendTimerCmd = true;
                break;
            case 315:
                // updateMoTempLimit overwrites m_motTempLimit, the value the focus-lost handler
                // compares the field against.
                updateMoTempLimit (newValue);
                break;
                
            default:
                // Every other ID goes to the superclass, including the 165 and 166 values that
                // readAllParameters passes in.
                super.updateGUI (paramId, newValue);
                break;
        }
    }
    
    /** Sets up the combo boxes for the dialog.
     */
    protected void initComboBoxes()
    {
        // The flag is raised while the combos are filled, so the handlers that test it do not send
        // selections to the amp.
        m_inhibitGuiEvents = true;
        // Inputs 1-6 all start with the full high-speed list. configurePWMdirectionComboBoxes
        // later narrows the combos of inputs 3-6 according to the mode.
        Utility.setupComboBox(in1ComboBox, highSpeedInputs);
        Utility.setupComboBox(in2ComboBox, highSpeedInputs);
        Utility.setupComboBox(in3ComboBox, highSpeedInputs);
        Utility.setupComboBox(in4ComboBox, highSpeedInputs);
        Utility.setupComboBox(in5ComboBox, highSpeedInputs);
        Utility.setupComboBox(in6ComboBox, highSpeedInputs);
        
        // Inputs 7-14 use basicInputs and are never narrowed in this class.
        Utility.setupComboBox(in7ComboBox, basicInputs);
        Utility.setupComboBox(in8ComboBox, basicInputs);
        Utility.setupComboBox(in9ComboBox, basicInputs);
        Utility.setupComboBox(in10ComboBox, basicInputs);
        Utility.setupComboBox(in11ComboBox, basicInputs);
        Utility.setupComboBox(in12ComboBox, basicInputs);
        Utility.setupComboBox(in13ComboBox, basicInputs);
        Utility.setupComboBox(in14ComboBox, basicInputs);

        // Output 1 gets the PWM-sync list and outputs 4 and 5 the opto list. The
        // custom-configuration handlers below pass pwmOutputActiveSignals for output 1 only, to
        // match.
        Utility.setupComboBox(out1ComboBox, pwmSyncOutputs);
        // Outputs 2, 3 and 6 share basicOutputs.
        Utility.setupComboBox(out2ComboBox, basicOutputs);
        Utility.setupComboBox(out3ComboBox, basicOutputs);
        Utility.setupComboBox(out4ComboBox, optoBasicOutputs);
        Utility.setupComboBox(out5ComboBox, optoBasicOutputs);
        Utility.setupComboBox(out6ComboBox, basicOutputs);
        
        // The mode index in this combo must equal the low 4 bits of parameter 308, because
        // updateAoutCfg and setAoutConfig use the index and the mode interchangeably.
        Utility.setupComboBox(aoutModeComboBox, MainApplication.progMgr.ampInUse.features.getAanalogOutModes());

        // Cleared once all 21 setupComboBox calls are done: six high-speed inputs, eight basic
        // inputs, six outputs and the mode combo.
        m_inhibitGuiEvents = false;
    }

    /**
     * Read all the parameters for this dialog.
     */
    protected void readAllParameters() 
    {
        // configures the CAN address options
        if (MainApplication.progMgr.ampInUse.features.isCanCapable())
            configureCANAddressOptions();
        // The pull-up value is applied before the combos are configured.
        updateGUI((short)165, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)165,(short)0));
        // update the source combo box:
        configurePWMdirectionComboBoxes();
        // Runs after configurePWMdirectionComboBoxes so that the local input values are applied to
        // combos that already hold the pin option lists for the current mode.
        getLocalInputValues();
        
        // Debounce values are loaded after the input combos and their option lists are in place.
        getLocalDebounceValues();
        
        // Parameter 166 reaches the superclass through updateGUI's default branch.
        updateGUI((short)166, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)166,(short)0));
        
        // Output selections are read after the input side is complete.
        getLocalOutputValues();
        // This pass through updateGUI also re-arms okToSendTimerCmd.
        updateGUI((short)308, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)308,(short)0));
        // Fills motLimitTextField and sets m_motTempLimit, the value later edits are compared
        // against.
        updateGUI((short)315, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)315,(short)0));
        
        // The superclass read runs last, after this dialog's own parameters.
        super.readAllParameters();
    }
    
    /**
     * Used when the control mode is neither PWM nor a digital position input, or when the source
     * is neither single-ended nor differential. Pins 3 and 5 are always editable, while pins 4 and
     * 6 are editable only when the source is not differential.
     */
    protected void notPwmOrDir()
    {
        debounceTime3TextField.setEnabled(true);
        debounceTime5TextField.setEnabled(true);
        
        if (isDifferentialEndedSrc())
        {
            debounceTime4TextField.setEnabled(false);
            debounceTime6TextField.setEnabled(false);
        }
        else
        {
            debounceTime4TextField.setEnabled(true);
            debounceTime6TextField.setEnabled(true);
        }
    }
    
    /**
     * Decides which debounce fields of inputs 3-6 are editable in PWM mode, from the source type
     * and bit 0 of parameter 168. Inputs 1, 2 and 7-14 are left as they are.
     */
    protected void configureInputLinesPWM()
    {
        // Only the lowest bit of the source value is used. 1 selects direction-pulse and 0 selects
        // plain PWM.
        int controlType = Integer.parseInt (MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168,(short) 0)) & 1; 
        // Differential: inputs 3, 4 and 6 are locked, and input 5 is editable only for plain PWM.
        // Single-ended: input 5 is locked, inputs 3 and 4 are editable, and input 6 is editable
        // only for plain PWM.
        if (isDifferentialEndedSrc())
        {
            debounceTime3TextField.setEnabled(false);
            debounceTime4TextField.setEnabled(false);
            debounceTime6TextField.setEnabled(false);
            // Example: a differential source with value 4 (bit 0 clear, plain PWM) leaves input 5
            // as the only editable field of inputs 3-6.
            if (controlType == 1) // dir-pulse
                debounceTime5TextField.setEnabled(false);
            else
                debounceTime5TextField.setEnabled(true);

        }       
        else
        {
            debounceTime3TextField.setEnabled(true);
            debounceTime4TextField.setEnabled(true);
            debounceTime5TextField.setEnabled(false);
            // Example: a single-ended source with value 3 (bit 0 set) locks inputs 5 and 6 and
            // leaves 3 and 4 editable.
            if (controlType == 1) // dir-pulse
                debounceTime6TextField.setEnabled(false);
            else
                debounceTime6TextField.setEnabled(true);

        }
    }
    
    /**
     * Adds the debounce-field rules on top of the superclass line setup. The lineConfig text
     * itself is only forwarded.
     */
    protected void setInputLineConfiguration(String lineConfig)
    {
        // The superclass applies the line configuration first. This method then only adjusts which
        // debounce fields are editable.
        super.setInputLineConfiguration(lineConfig);
        // The control mode is read again from the local value of parameter 36.
        short desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36,(short)0));
        //configure debounce textfields
            if (((!AmplifierConstants.isDesiredStatePWM(desiredState)) && 
                    (! AmplifierConstants.isDesiredStateDigitalPositionInput(desiredState))) ||
                    ((!isSingleEndedSrc()) && (!isDifferentialEndedSrc())))
            {
                // This path is also taken in a PWM or position mode when the source is neither
                // single-ended nor differential. Such a source is handled like a non-PWM mode.
                notPwmOrDir();
                return;
            }

            // The remaining case is a digital position input, either pulse-direction or A/B.
            // Inputs 5 and 6 are then always locked, and inputs 3 and 4 are locked only for a
            // differential source.
            if (AmplifierConstants.isDesiredStatePWM(desiredState))
            {   //PWM
                configureInputLinesPWM();
            }
            else
            {
            // either pulse-dir (step dir) or a&b
                debounceTime5TextField.setEnabled(false);
                debounceTime6TextField.setEnabled(false); 
                if (isDifferentialEndedSrc())
                {
                    // A differential position input locks all four of inputs 3-6.
                    debounceTime3TextField.setEnabled(false);
                    debounceTime4TextField.setEnabled(false); 
                }
                else
                {
                    debounceTime3TextField.setEnabled(true);
                    debounceTime4TextField.setEnabled(true); 

                }
            }
    }
    
    /** Sets the default values for the digital inputs. 
     */
    protected void setDefaultInputs()
    {
        // Only the variant without motor-temperature handling is used here. The motor temperature
        // limit, 315, is sent separately by the Restore Defaults handler.
        setDefaultInputsNotMotorTemp();
    }
    
    /**
     * Refreshes each input's status by passing its combo's current index to the high-speed or
     * basic handler.
     */
    protected void updateInputPinStatus()
    {
        // getSelectedIndex returns -1 for a combo with nothing selected, and that -1 is passed on
        // to the handler unchanged.
        int index = 0;
        // Indices 0-5 are the high-speed inputs 1-6 and indices 6-13 are the basic inputs 7-14.
        // This split must match the array built in myInit.
        for (int i = 0; i < m_allInputsComboBoxArray.length; i++)
        {
            index = m_allInputsComboBoxArray[i].getSelectedIndex();
            switch (i)
            {
                case 0:
                case 1: 
                case 2: 
                case 3:
                case 4:
                // i is passed as the input index 0..13 without rebasing, so handleBasicInputs
                // receives 6..13.
                case 5:  handleHighSpeedInputs (i, index); break;
                default: handleBasicInputs (i, index); break;
            }
        }
    }
    
    /** Updates pin status field handle blocking input.
     * @param i The input pin.
     * @param index The current value of the pin.
     */
    protected void handleEnableInput (int i, int index)
    {
        // Selection indices beyond the firmware enable-value table are ignored, leaving the pin
        // status unchanged.
        if (index >= firmwareEnableInputValues.length)
            return;
        // Uses the inherited inputLineMasks, not basicInputLineMasks, and always passes false as
        // the last flag.
        handleInputs (i, index, inputLineMasks, enableInputToolTip, false);
    }
    
    /**
     * Starts or stops polling to follow the selected tab. It is the only caller of
     * startAnalogTimer within this class.
     */
    private void handleTabStateChange()
    {
        // Tab changes made while GUI events are inhibited neither start nor stop the timer.
        if (m_inhibitGuiEvents)
            return;
        ioTabbedPane.getSelectedIndex();
        // getSelectedIndex is -1 when no tab is selected. That falls to the default branch and
        // stops the timer.
        switch (ioTabbedPane.getSelectedIndex())
        {
            // The timer is started only if not already running. Any other tab stops it, so polling
            // happens only while Analog IO is visible.
            case ANALOG_IO_TAB:
                // The isRunning test keeps a repeated selection event from re-arming
                // okToSendTimerCmd while a request pair is still awaiting its reply.
                if (!m_analogIoTimer.isRunning())
                    startAnalogTimer();
                break;
            // Stopping a Swing Timer that is not running has no effect, and stopAnalogTimer checks
            // for null, so repeated calls change nothing.
            default: stopAnalogTimer();
                break;
        }
    }
    
    /** start the timer - only used for Analog IO tab. */
    protected void startAnalogTimer()
    {
        // Without a screen updater the timer is not started at all.
        if (MainApplication.progMgr.isScreenUpdaterAvailable())
        {
            // Arming the flag before starting ensures the first tick sends its requests.
            okToSendTimerCmd = true;
            // The timer is only null before the constructor creates it.
            if (m_analogIoTimer != null)
                m_analogIoTimer.start();
        }
    }
    /** stops the timer - only used for Analog IO tab. */
    protected void stopAnalogTimer()
    {
        // This can be reached from tab events fired while initComponents adds the tabs, which
        // happens before the constructor creates the timer.
        if (m_analogIoTimer != null)
            m_analogIoTimer.stop();
    }
    
    /**
     * Sends at most one pair of requests per reply cycle. The flag is cleared on each send and set
     * again only when 308 or 314 arrives in updateGUI, or when the timer is restarted.
     */
    protected class AnalogIoTimerListener implements ActionListener
    {
        /**
         * Swing Timers call this on the event-dispatch thread, once every ANALOG_TIMER_RATE
         * milliseconds.
         */
        public void actionPerformed (ActionEvent evt)
        {
            // Example: if each reply takes 300 ms, ticks at 0, 200 and 400 ms send at 0 and 400
            // only.
            if (! okToSendTimerCmd) return;
            // Cleared before sending, so a reply that arrives while getParamFromAmp is still
            // running leaves the flag set for the next tick.
            okToSendTimerCmd = false;
            // 309 is requested before 314, and the second argument of the 309 request is 6
            // (AVERAGED_SAMPLE_COUNT-2).
            getParamFromAmp((short)309, (short)(AVERAGED_SAMPLE_COUNT-2));
            getParamFromAmp((short)314, (short)0);
        }
    }
    
    /**
     * Replaces only the low 4 bits of the stored configuration with the mode. For example, with
     * m_aoutCfg = 0x35 and mode 2, the value sent is 0x32.
     */
    private void setAoutConfig(int mode)
    {
        int newCfg = (m_aoutCfg & ~0xF) | mode;
        // The value goes out as decimal text, so 0x32 is sent as "50".
        sendParameter ((short)308, Integer.toString(newCfg), (short)0);
        // Mode 0 also sends 0 for parameter 309 and then refreshes the manual panel from its
        // field.
        if (mode == 0)
        {
            // 309 is sent right after 308, in that order, and only for mode 0.
            sendParameter ((short)309, "0", (short)0);
            // Runs the manual panel's own value handler on whatever its text field currently
            // holds.
            aoutManualPanel.aoutValueTextField_valueChanged();
        }
        // For a virtual amp the new configuration is applied to the GUI here.
        if (MainApplication.progMgr.ampInUse.isAmpVirtual())
            updateAoutCfg (Integer.toString(newCfg));
    }
    
    /**
     * Stores a new 308 value and brings the mode combo and the analog output panel in line with
     * it. It is called for amp replies, for local reads, and after a send on a virtual amp.
     */
    private void updateAoutCfg(String newValue)
    {
        // A non-numeric value throws NumberFormatException before the GUI is touched.
        m_aoutCfg = Integer.parseInt(newValue);
        // Example: 0x35 (53) gives mode 5.
        int mode = (m_aoutCfg & 0xF);
        // The mode must be a valid index of aoutModeComboBox, because JComboBox rejects an index
        // past its item count. The combo's handler skips setAoutConfig only while
        // m_inhibitGuiEvents is set, so it is set around this selection.
        boolean wasInhibited = m_inhibitGuiEvents;
        // The previous value is saved first so it can be restored after the selection.
        m_inhibitGuiEvents = true;
        aoutModeComboBox.setSelectedIndex(mode);
        // The earlier value is restored rather than the flag being cleared. A caller that already
        // inhibited events, such as the Restore Defaults handler, keeps its inhibition.
        m_inhibitGuiEvents = wasInhibited;
        // Runs after the selection and reads the m_aoutCfg stored above.
        setupAnalogOutGui();
    }
    
    /**
     * Chooses which of the two value panels sits in row 1 of analogOutputPanel, from the mode
     * stored in m_aoutCfg.
     */
    private void setupAnalogOutGui ()
    {
        // Reads the stored configuration, not the combo, so it matches whatever updateAoutCfg last
        // parsed.
        int mode = (m_aoutCfg & 0xF);
        // The panel is hidden while its children are swapped and shown again at the end, even for
        // modes that change nothing.
        analogOutputPanel.setVisible(false);
        switch (mode)
        {
            // Mode 0 shows the manual panel. Removing a panel that is not a child has no effect,
            // and adding one that is already present moves it, so repeated calls leave a single
            // copy.
            case 0:
                analogOutputPanel.remove(aoutActualPanel);
                analogOutputPanel.add(aoutManualPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 0), 0, 0));
                break;
            // Modes 1 and 2 share the actual-value panel, which is told the mode. Modes 3 and
            // above keep whichever panel is already present.
            case 1:
            case 2:
                analogOutputPanel.remove(aoutManualPanel);
                analogOutputPanel.add(aoutActualPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 0), 0, 0));
                // setMode receives 1 or 2, so the shared panel can tell those two modes apart.
                aoutActualPanel.setMode(mode);
                break;
            default: break;
        }
        analogOutputPanel.setVisible(true);
    }
    
    /**
     * Averages each 309 value with the seven values before it and shows the result on the
     * actual-value panel.
     */
    private void updateAoutValue (String newValue)
    {
        // The raw text is kept in m_aoutValue, while only the average is displayed.
        m_aoutValue = newValue;
        // following lines of code use averaging to prevent flickers
        if (AvgArray == null)
        {
            // The first sample fills every slot, so the displayed average starts at that value
            // instead of ramping up from zero.
            AvgArray = new double[AVERAGED_SAMPLE_COUNT];
            // MyDouble.parseDouble is called once per slot here, eight times on the same text.
            for (int j=0; j<AVERAGED_SAMPLE_COUNT; j++)
                AvgArray[j] = MyDouble.parseDouble(m_aoutValue);
        }
        else
        {
            // A ring buffer overwrites the oldest slot. For example, if the first sample is 100
            // and the next is 180, the average is (180 + 7 × 100) / 8 = 110.
            AvgArray[avg_Array_Index] = MyDouble.parseDouble(m_aoutValue);
            // Example: the second sample goes to slot 0, the ninth to slot 7, and the tenth wraps
            // back to slot 0.
            if (avg_Array_Index == AVERAGED_SAMPLE_COUNT-1)
                avg_Array_Index = 0;
            else
                avg_Array_Index++;
        }
        // Calculate the average
        double sum = 0;
        // All AVERAGED_SAMPLE_COUNT slots are summed every time, and the buffer is always full
        // after the first call.
        for (int k=0; k<AVERAGED_SAMPLE_COUNT; k++)
            sum += AvgArray[k];
        // The divisor is the fixed length 8. Because the first call fills every slot, no slot ever
        // holds an unset zero.
        sum = sum/(double)AVERAGED_SAMPLE_COUNT;
        String avg = MyDouble.toString(sum, 0);
        // The average is written to aoutActualPanel in every mode, even when the manual panel is
        // the one on screen.
        aoutActualPanel.setDtoAreading(avg);        
    }
    
    /**
     * Stores the accepted limit and shows it.
     */
    private void updateMoTempLimit (String newValue)
    {
        // Stored before it is shown, so afterwards the field and m_motTempLimit hold the same text
        // and the focus-lost handler sees no change.
        m_motTempLimit = newValue;
        motLimitTextField.setText(m_motTempLimit);
    }
    
    /**
     * Validates the motor temperature limit and sends the new value to the amp.
     * @return true if succeeded to change. 
     */
    private boolean motLimitValChanged()
    {
        // The flag is held for the whole validation, so setText calls and focus moves caused here
        // are ignored by the focus-lost handler. Every return path clears it again.
        m_inhibitGuiEvents = true;
        // Invalid text is replaced with the last accepted value and nothing is sent.
        if (!MainApplication.progMgr.ampInUse.isValid((short)315, 
                        motLimitTextField.getText(),(short) 0,false, true))
        {
            motLimitTextField.setText (m_motTempLimit);
            m_inhibitGuiEvents = false;
            return false;
        }
        // The text is sent as a normalized integer, so "050" goes out as "50".
        int limit = Integer.parseInt (motLimitTextField.getText());
        // Negative values pass isValid but are rejected here with a warning, and the last accepted
        // value is restored.
        if (limit < 0)
        {
            // The warning dialog opens while the flag is still set, so the focus loss it causes
            // does not start a second validation.
            CmeMsgBox.displayWarningDialog("Only positive integer values are allowed","Parameter Error");
            motLimitTextField.setText (m_motTempLimit);
            m_inhibitGuiEvents = false;
            return false;
        }
        // Receives the normalized text, the previous accepted value and the field. The stored
        // value is updated only when this reports success.
        if (handleTextFieldChange((short)315, Integer.toString(limit), m_motTempLimit , (short)0, motLimitTextField))
        {
            // The stored value is taken from the field after handleTextFieldChange, so it matches
            // what that call left displayed.
            m_motTempLimit = motLimitTextField.getText();
            m_inhibitGuiEvents = false;
            return true;
        }
        // Reached when handleTextFieldChange reports failure. m_motTempLimit keeps the previous
        // accepted value.
        m_inhibitGuiEvents = false;
        return false;
    }
    
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents()//GEN-BEGIN:initComponents
    {
        // The groups are created before any button, because the button setup further down adds
        // buttons to them.
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        buttonGroup3 = new javax.swing.ButtonGroup();
        buttonGroup4 = new javax.swing.ButtonGroup();
        buttonGroup5 = new javax.swing.ButtonGroup();
        buttonGroup6 = new javax.swing.ButtonGroup();
        buttonGroup7 = new javax.swing.ButtonGroup();
        buttonGroup8 = new javax.swing.ButtonGroup();
        buttonGroup9 = new javax.swing.ButtonGroup();
        buttonGroup10 = new javax.swing.ButtonGroup();
        diffSinglebuttonGroup = new javax.swing.ButtonGroup();
        mtrTempButtonGroup = new javax.swing.ButtonGroup();
        // Created before the panels it will hold. Each panel is added as a tab only after its
        // layout is complete.
        ioTabbedPane = new javax.swing.JTabbedPane();
        inputsPanel = new javax.swing.JPanel();
        debounceLabel = new javax.swing.JLabel();
        in1Label = new javax.swing.JLabel();
        in2Label = new javax.swing.JLabel();
        in3Label = new javax.swing.JLabel();
        in4Label = new javax.swing.JLabel();
        in1LED = new javax.swing.JLabel();
        in2LED = new javax.swing.JLabel();
        in3LED = new javax.swing.JLabel();
        in4LED = new javax.swing.JLabel();
        // A JComboBox built this way starts with an empty model. The setModel calls further down
        // give each combo the designer's four items.
        in1ComboBox = new javax.swing.JComboBox();
        in2ComboBox = new javax.swing.JComboBox();
        in3ComboBox = new javax.swing.JComboBox();
        in4ComboBox = new javax.swing.JComboBox();
        debounceTime1TextField = new javax.swing.JTextField();
        debounceTime2TextField = new javax.swing.JTextField();
        debounceTime3TextField = new javax.swing.JTextField();
        debounceTime4TextField = new javax.swing.JTextField();
        debounceTime1UnitsLabel = new javax.swing.JLabel();
        debounceTime2UnitsLabel = new javax.swing.JLabel();
        debounceTime3UnitsLabel = new javax.swing.JLabel();
        debounceTime4UnitsLabel = new javax.swing.JLabel();
        in1State = new javax.swing.JLabel();
        in2State = new javax.swing.JLabel();
        in3State = new javax.swing.JLabel();
        in4State = new javax.swing.JLabel();
        in5Label = new javax.swing.JLabel();
        in6Label = new javax.swing.JLabel();
        debounceTime5TextField = new javax.swing.JTextField();
        debounceTime6TextField = new javax.swing.JTextField();
        debounceTime5UnitsLabel = new javax.swing.JLabel();
        in5State = new javax.swing.JLabel();
        in5LED = new javax.swing.JLabel();
        debounceTime6UnitsLabel = new javax.swing.JLabel();
        in6State = new javax.swing.JLabel();
        in6LED = new javax.swing.JLabel();
        in5ComboBox = new javax.swing.JComboBox();
        in6ComboBox = new javax.swing.JComboBox();
        pullUp1RadioButton = new javax.swing.JRadioButton();
        pullDown1RadioButton = new javax.swing.JRadioButton();
        pullUp2RadioButton = new javax.swing.JRadioButton();
        pullUp3RadioButton = new javax.swing.JRadioButton();
        pullUp4RadioButton = new javax.swing.JRadioButton();
        pullUp5RadioButton = new javax.swing.JRadioButton();
        pullUp6RadioButton = new javax.swing.JRadioButton();
        pullDown2RadioButton = new javax.swing.JRadioButton();
        pullDown3RadioButton = new javax.swing.JRadioButton();
        pullDown4RadioButton = new javax.swing.JRadioButton();
        pullDown5RadioButton = new javax.swing.JRadioButton();
        pullDown6RadioButton = new javax.swing.JRadioButton();
        canAddrLabel1 = new javax.swing.JLabel();
        in1BitLabel = new javax.swing.JLabel();
        in2BitLabel = new javax.swing.JLabel();
        in3BitLabel = new javax.swing.JLabel();
        in4BitLabel = new javax.swing.JLabel();
        in5BitLabel = new javax.swing.JLabel();
        in6BitLabel = new javax.swing.JLabel();
        inputs2Panel = new javax.swing.JPanel();
        in7Label = new javax.swing.JLabel();
        in7ComboBox = new javax.swing.JComboBox();
        debounceTime7TextField = new javax.swing.JTextField();
        debounceTime7UnitsLabel = new javax.swing.JLabel();
        in7State = new javax.swing.JLabel();
        debounceLabel1 = new javax.swing.JLabel();
        in7LED = new javax.swing.JLabel();
        in8Label = new javax.swing.JLabel();
        in8ComboBox = new javax.swing.JComboBox();
        debounceTime8TextField = new javax.swing.JTextField();
        debounceTime8UnitsLabel = new javax.swing.JLabel();
        in8State = new javax.swing.JLabel();
        in8LED = new javax.swing.JLabel();
        in9Label = new javax.swing.JLabel();
        in9ComboBox = new javax.swing.JComboBox();
        debounceTime9TextField = new javax.swing.JTextField();
        debounceTime9UnitsLabel = new javax.swing.JLabel();
        in9State = new javax.swing.JLabel();
        in9LED = new javax.swing.JLabel();
        in10Label = new javax.swing.JLabel();
        in10ComboBox = new javax.swing.JComboBox();
        debounceTime10TextField = new javax.swing.JTextField();
        debounceTime10UnitsLabel = new javax.swing.JLabel();
        in10State = new javax.swing.JLabel();
        in10LED = new javax.swing.JLabel();
        in11Label = new javax.swing.JLabel();
        in11ComboBox = new javax.swing.JComboBox();
        debounceTime11TextField = new javax.swing.JTextField();
        debounceTime11UnitsLabel = new javax.swing.JLabel();
        in11State = new javax.swing.JLabel();
        in11LED = new javax.swing.JLabel();
        in12Label = new javax.swing.JLabel();
        in13Label = new javax.swing.JLabel();
        in14Label = new javax.swing.JLabel();
        in12ComboBox = new javax.swing.JComboBox();
        in13ComboBox = new javax.swing.JComboBox();
        in14ComboBox = new javax.swing.JComboBox();
        debounceTime12TextField = new javax.swing.JTextField();
        debounceTime13TextField = new javax.swing.JTextField();
        debounceTime14TextField = new javax.swing.JTextField();
        debounceTime12UnitsLabel = new javax.swing.JLabel();
        debounceTime13UnitsLabel = new javax.swing.JLabel();
        debounceTime14UnitsLabel = new javax.swing.JLabel();
        in12State = new javax.swing.JLabel();
        in13State = new javax.swing.JLabel();
        in14State = new javax.swing.JLabel();
        in12LED = new javax.swing.JLabel();
        in13LED = new javax.swing.JLabel();
        in14LED = new javax.swing.JLabel();
        canAddrLabel2 = new javax.swing.JLabel();
        in7BitLabel = new javax.swing.JLabel();
        in8BitLabel = new javax.swing.JLabel();
        in9BitLabel = new javax.swing.JLabel();
        in10BitLabel = new javax.swing.JLabel();
        in11BitLabel = new javax.swing.JLabel();
        in12BitLabel = new javax.swing.JLabel();
        in13BitLabel = new javax.swing.JLabel();
        in14BitLabel = new javax.swing.JLabel();
        outputPanel = new javax.swing.JPanel();
        out1ComboBox = new javax.swing.JComboBox();
        out2ComboBox = new javax.swing.JComboBox();
        out1Label = new javax.swing.JLabel();
        out2Label = new javax.swing.JLabel();
        out1StateLabel = new javax.swing.JLabel();
        configCustom1Button = new javax.swing.JButton();
        configCustom2Button = new javax.swing.JButton();
        out1LED = new javax.swing.JLabel();
        out2StateLabel = new javax.swing.JLabel();
        out2LED = new javax.swing.JLabel();
        configCustom3Button = new javax.swing.JButton();
        out3Label = new javax.swing.JLabel();
        out3ComboBox = new javax.swing.JComboBox();
        out3StateLabel = new javax.swing.JLabel();
        out3LED = new javax.swing.JLabel();
        out4Label = new javax.swing.JLabel();
        out4ComboBox = new javax.swing.JComboBox();
        out4StateLabel = new javax.swing.JLabel();
        out4LED = new javax.swing.JLabel();
        configCustom4Button = new javax.swing.JButton();
        out5Label = new javax.swing.JLabel();
        out6Label = new javax.swing.JLabel();
        out5ComboBox = new javax.swing.JComboBox();
        out6ComboBox = new javax.swing.JComboBox();
        configCustom5Button = new javax.swing.JButton();
        configCustom6Button = new javax.swing.JButton();
        out5StateLabel = new javax.swing.JLabel();
        out6StateLabel = new javax.swing.JLabel();
        out5LED = new javax.swing.JLabel();
        out6LED = new javax.swing.JLabel();
        analogIOPanel = new javax.swing.JPanel();
        mtrOvrTempPanel = new javax.swing.JPanel();
        motLimitLabel = new javax.swing.JLabel();
        motLimitTextField = new javax.swing.JTextField();
        motLimitUnitsLabel = new javax.swing.JLabel();
        motVoltageLabel = new javax.swing.JLabel();
        motVoltageValueLabel = new javax.swing.JLabel();
        motVoltageUnitsLabel = new javax.swing.JLabel();
        analogOutputPanel = new javax.swing.JPanel();
        aoutModePanel = new javax.swing.JPanel();
        aoutModeLabel = new javax.swing.JLabel();
        aoutModeComboBox = new javax.swing.JComboBox();
        defaultsButton = new javax.swing.JButton();
        closeButton = new javax.swing.JButton();
        limitSwHoldCheckBox = new javax.swing.JCheckBox();

        // Closing the window disposes the dialog, which runs the dispose override above and stops
        // the analog timer.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Keeps the window at the size pack computes at the end, which matches the fixed component
        // dimensions used in the layouts.
        setResizable(false);
        // Every tab change passes through handleTabStateChange, which starts or stops the analog
        // timer.
        ioTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {
            // Fires whenever the selected tab changes, including when the first tab is added and
            // becomes selected.
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                ioTabbedPaneStateChanged(evt);
            }
        });

        debounceLabel.setText("Debounce time ");

        // Input labels use bold 13-point Dialog, and the bit labels further down use bold Tahoma.
        in1Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in1Label.setText("[IN1]");

        in2Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in2Label.setText("[IN2]");

        in3Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in3Label.setText("[IN3]");

        in4Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in4Label.setText("[IN4]");

        // Every input and output LED starts with this same icon, loaded from the classpath through
        // getResource.
        in1LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        in2LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        in3LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        in4LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        // The four-item model set here is what the combo holds until initComboBoxes passes the
        // real list to Utility.setupComboBox.
        in1ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Minimum, preferred and maximum are all 336 by 22, so the layout keeps the combos of
        // inputs 1-6 at that size.
        in1ComboBox.setMaximumSize(new java.awt.Dimension(336, 22));
        in1ComboBox.setMinimumSize(new java.awt.Dimension(336, 22));
        in1ComboBox.setPreferredSize(new java.awt.Dimension(336, 22));
        // JComboBox fires this for user choices and also when its selection is changed in code.
        // Either way the event reaches inputComboBox_actionPerformed with index 0.
        in1ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in1ComboBoxActionPerformed(evt);
            }
        });

        in2ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in2ComboBox.setMaximumSize(new java.awt.Dimension(336, 22));
        in2ComboBox.setMinimumSize(new java.awt.Dimension(336, 22));
        in2ComboBox.setPreferredSize(new java.awt.Dimension(336, 22));
        in2ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in2ComboBoxActionPerformed(evt);
            }
        });

        in3ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in3ComboBox.setMaximumSize(new java.awt.Dimension(336, 22));
        in3ComboBox.setMinimumSize(new java.awt.Dimension(336, 22));
        in3ComboBox.setPreferredSize(new java.awt.Dimension(336, 22));
        in3ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in3ComboBoxActionPerformed(evt);
            }
        });

        in4ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in4ComboBox.setMaximumSize(new java.awt.Dimension(336, 22));
        in4ComboBox.setMinimumSize(new java.awt.Dimension(336, 22));
        in4ComboBox.setPreferredSize(new java.awt.Dimension(336, 22));
        in4ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in4ComboBoxActionPerformed(evt);
            }
        });

        // Right-aligned. It shows 10000 until other code replaces the text.
        debounceTime1TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime1TextField.setText("10000");
        // Minimum and maximum are 41 by 22. The linkSize call in this panel's layout also gives
        // all six fields of the tab one width.
        debounceTime1TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime1TextField.setMinimumSize(new java.awt.Dimension(41, 22));
        // Enter fires this listener and focus loss fires the one below. Both reach
        // debounceTextFieldValueChanged with the same index and differ only in the boolean.
        debounceTime1TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime1TextFieldActionPerformed(evt);
            }
        });
        // FocusAdapter is extended so that only focusLost needs to be written.
        debounceTime1TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTime1TextFieldFocusLost(evt);
            }
        });

        debounceTime2TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime2TextField.setText("10000");
        debounceTime2TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime2TextField.setMinimumSize(new java.awt.Dimension(41, 22));
        debounceTime2TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime2TextFieldActionPerformed(evt);
            }
        });
        debounceTime2TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTime2TextFieldFocusLost(evt);
            }
        });

        debounceTime3TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime3TextField.setText("10000");
        debounceTime3TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime3TextField.setMinimumSize(new java.awt.Dimension(41, 22));
        debounceTime3TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime3TextFieldActionPerformed(evt);
            }
        });
        debounceTime3TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTime3TextFieldFocusLost(evt);
            }
        });

        debounceTime4TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime4TextField.setText("10000");
        debounceTime4TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime4TextField.setMinimumSize(new java.awt.Dimension(41, 22));
        debounceTime4TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime4TextFieldActionPerformed(evt);
            }
        });
        debounceTime4TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTime4TextFieldFocusLost(evt);
            }
        });

        debounceTime1UnitsLabel.setText("ms");

        debounceTime1UnitsLabel.setText("ms");

        debounceTime2UnitsLabel.setText("ms");

        debounceTime2UnitsLabel.setText("ms");

        debounceTime3UnitsLabel.setText("ms");

        debounceTime3UnitsLabel.setText("ms");

        debounceTime4UnitsLabel.setText("ms");

        debounceTime4UnitsLabel.setText("ms");

        // Fixed 18 by 16 so that the text fits in the state column.
        in1State.setText("Hi");
        in1State.setMaximumSize(new java.awt.Dimension(18, 16));
        in1State.setMinimumSize(new java.awt.Dimension(18, 16));
        in1State.setPreferredSize(new java.awt.Dimension(18, 16));

        in2State.setText("Hi");
        in2State.setMaximumSize(new java.awt.Dimension(18, 16));
        in2State.setMinimumSize(new java.awt.Dimension(18, 16));
        in2State.setPreferredSize(new java.awt.Dimension(18, 16));
        // Focus moving onto this label does not run the focused component's InputVerifier.
        in2State.setVerifyInputWhenFocusTarget(false);

        in3State.setText("Hi");
        in3State.setMaximumSize(new java.awt.Dimension(18, 16));
        in3State.setMinimumSize(new java.awt.Dimension(18, 16));
        in3State.setPreferredSize(new java.awt.Dimension(18, 16));
        in3State.setVerifyInputWhenFocusTarget(false);

        in4State.setText("Hi");
        in4State.setMaximumSize(new java.awt.Dimension(18, 16));
        in4State.setMinimumSize(new java.awt.Dimension(18, 16));
        in4State.setPreferredSize(new java.awt.Dimension(18, 16));
        in4State.setVerifyInputWhenFocusTarget(false);

        in5Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in5Label.setText("[IN5]");

        in6Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in6Label.setText("[IN6]");

        debounceTime5TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime5TextField.setText("10000");
        debounceTime5TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime5TextField.setMinimumSize(new java.awt.Dimension(41, 22));
        debounceTime5TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime5TextFieldActionPerformed(evt);
            }
        });
        debounceTime5TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTime5TextFieldFocusLost(evt);
            }
        });

        debounceTime6TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime6TextField.setText("10000");
        debounceTime6TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime6TextField.setMinimumSize(new java.awt.Dimension(41, 22));
        debounceTime6TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime6TextFieldActionPerformed(evt);
            }
        });
        debounceTime6TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTime6TextFieldFocusLost(evt);
            }
        });

        debounceTime5UnitsLabel.setText("ms");

        debounceTime5UnitsLabel.setText("ms");

        in5State.setText("Hi");
        in5State.setMaximumSize(new java.awt.Dimension(18, 16));
        in5State.setMinimumSize(new java.awt.Dimension(18, 16));
        in5State.setPreferredSize(new java.awt.Dimension(18, 16));

        in5LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        debounceTime6UnitsLabel.setText("ms");

        debounceTime6UnitsLabel.setText("ms");

        in6State.setText("Hi");
        in6State.setMaximumSize(new java.awt.Dimension(18, 16));
        in6State.setMinimumSize(new java.awt.Dimension(18, 16));
        in6State.setPreferredSize(new java.awt.Dimension(18, 16));
        in6State.setVerifyInputWhenFocusTarget(false);

        in6LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        in5ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in5ComboBox.setMaximumSize(new java.awt.Dimension(336, 22));
        in5ComboBox.setMinimumSize(new java.awt.Dimension(336, 22));
        in5ComboBox.setPreferredSize(new java.awt.Dimension(336, 22));
        in5ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in5ComboBoxActionPerformed(evt);
            }
        });

        in6ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in6ComboBox.setMaximumSize(new java.awt.Dimension(336, 22));
        in6ComboBox.setMinimumSize(new java.awt.Dimension(336, 22));
        in6ComboBox.setPreferredSize(new java.awt.Dimension(336, 22));
        in6ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in6ComboBoxActionPerformed(evt);
            }
        });

        // Adding both buttons of input 1 to buttonGroup1 makes selecting one clear the other.
        buttonGroup1.add(pullUp1RadioButton);
        pullUp1RadioButton.setText("Pull up +5V");
        pullUp1RadioButton.setToolTipText("Pull up Input 1");
        // An empty border and zero margin let the radio buttons line up with the combos in each
        // row.
        pullUp1RadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUp1RadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullUp1RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullUp1RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(pullDown1RadioButton);
        pullDown1RadioButton.setText("Pull down");
        pullDown1RadioButton.setToolTipText("Pull down Input 1");
        pullDown1RadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDown1RadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullDown1RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullDown1RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup2.add(pullUp2RadioButton);
        pullUp2RadioButton.setText("Pull up +5V");
        pullUp2RadioButton.setToolTipText("Pull up Input 2");
        pullUp2RadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUp2RadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullUp2RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullUp2RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup3.add(pullUp3RadioButton);
        pullUp3RadioButton.setText("Pull up +5V");
        pullUp3RadioButton.setToolTipText("Pull up Input 3");
        pullUp3RadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUp3RadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullUp3RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullUp3RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup4.add(pullUp4RadioButton);
        pullUp4RadioButton.setText("Pull up +5V");
        pullUp4RadioButton.setToolTipText("Pull up Input 4");
        pullUp4RadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUp4RadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullUp4RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullUp4RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup5.add(pullUp5RadioButton);
        pullUp5RadioButton.setText("Pull up +5V");
        pullUp5RadioButton.setToolTipText("Pull up Input 5");
        pullUp5RadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUp5RadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullUp5RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullUp5RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup6.add(pullUp6RadioButton);
        pullUp6RadioButton.setText("Pull up +5V");
        pullUp6RadioButton.setToolTipText("Pull up Input 6");
        pullUp6RadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUp6RadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullUp6RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullUp6RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup2.add(pullDown2RadioButton);
        pullDown2RadioButton.setText("Pull down");
        pullDown2RadioButton.setToolTipText("Pull down Input 2");
        pullDown2RadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDown2RadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullDown2RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullDown2RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup3.add(pullDown3RadioButton);
        pullDown3RadioButton.setText("Pull down");
        pullDown3RadioButton.setToolTipText("Pull down Input 3");
        pullDown3RadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDown3RadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullDown3RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullDown3RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup4.add(pullDown4RadioButton);
        pullDown4RadioButton.setText("Pull down");
        pullDown4RadioButton.setToolTipText("Pull down Input 4");
        pullDown4RadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDown4RadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullDown4RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullDown4RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup5.add(pullDown5RadioButton);
        pullDown5RadioButton.setText("Pull down");
        pullDown5RadioButton.setToolTipText("Pull down Input 5");
        pullDown5RadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDown5RadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullDown5RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullDown5RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup6.add(pullDown6RadioButton);
        pullDown6RadioButton.setText("Pull down");
        pullDown6RadioButton.setToolTipText("Pull down Input 6");
        pullDown6RadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDown6RadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullDown6RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullDown6RadioButtonActionPerformed(evt);
            }
        });

        // Shown only when canCapable is true.
        canAddrLabel1.setText("CAN Address");

        // Initial text "BIT X" until the CAN address setup changes it.
        in1BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        in1BitLabel.setText("BIT X");

        in2BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        in2BitLabel.setText("BIT X");

        in3BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        in3BitLabel.setText("BIT X");

        in4BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        in4BitLabel.setText("BIT X");

        in5BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        in5BitLabel.setText("BIT X");

        in6BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        in6BitLabel.setText("BIT X");

        // This GroupLayout comes from org.jdesktop.layout, the Swing Layout Extensions, not
        // javax.swing.GroupLayout.
        org.jdesktop.layout.GroupLayout inputsPanelLayout = new org.jdesktop.layout.GroupLayout(inputsPanel);
        inputsPanel.setLayout(inputsPanelLayout);
        // Horizontally: the pull-up, pull-down and label columns, then the six combos, the
        // debounce fields with their units, the state labels, the LEDs and finally the CAN address
        // column.
        inputsPanelLayout.setHorizontalGroup(
            inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(pullUp5RadioButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pullDown5RadioButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(in5Label))
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(pullUp4RadioButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pullDown4RadioButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(in4Label))
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(pullUp1RadioButton)
                            .add(pullUp2RadioButton)
                            .add(pullUp3RadioButton)
                            .add(pullUp6RadioButton))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(pullDown1RadioButton)
                            .add(pullDown2RadioButton)
                            .add(pullDown3RadioButton)
                            .add(pullDown6RadioButton))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(in1Label)
                            .add(in2Label)
                            .add(in3Label)
                            .add(in6Label))))
                .add(14, 14, 14)
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(in6ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in5ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in2ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in3ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in4ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in1ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 11, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(inputsPanelLayout.createSequentialGroup()
                                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(debounceTime1TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
                                    .add(debounceTime2TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
                                    .add(debounceTime3TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(debounceTime6TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(debounceTime1UnitsLabel)
                                    .add(debounceTime2UnitsLabel)
                                    .add(debounceTime3UnitsLabel)
                                    .add(debounceTime6UnitsLabel)))
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, inputsPanelLayout.createSequentialGroup()
                                .add(debounceTime4TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(debounceTime4UnitsLabel))
                            .add(inputsPanelLayout.createSequentialGroup()
                                .add(debounceTime5TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 45, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(debounceTime5UnitsLabel)))
                        .add(18, 18, 18)
                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(in1State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(in2State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(in3State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(in4State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(in5State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(in6State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .add(12, 12, 12)
                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(in1LED)
                            .add(in2LED)
                            .add(in3LED)
                            .add(in4LED)
                            .add(in5LED)
                            .add(in6LED)))
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(debounceLabel)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 33, Short.MAX_VALUE)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(canAddrLabel1)
                    .add(in1BitLabel)
                    .add(in2BitLabel)
                    .add(in3BitLabel)
                    .add(in4BitLabel)
                    .add(in5BitLabel)
                    .add(in6BitLabel))
                .addContainerGap())
        );
        // Gives the six debounce fields of inputs 1-6 one common width.
        inputsPanelLayout.linkSize(new java.awt.Component[] {debounceTime1TextField, debounceTime2TextField, debounceTime3TextField, debounceTime4TextField, debounceTime5TextField, debounceTime6TextField}, org.jdesktop.layout.GroupLayout.HORIZONTAL);

        // Vertically: a header row, then one CENTER-aligned row per input that holds every
        // component of that input.
        inputsPanelLayout.setVerticalGroup(
            inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(canAddrLabel1)
                    .add(debounceLabel))
                .add(9, 9, 9)
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(pullUp1RadioButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 26, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(pullDown1RadioButton)
                    .add(in1Label)
                    .add(in1ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime1TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime1UnitsLabel)
                    .add(in1State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in1LED)
                    .add(in1BitLabel))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(pullUp2RadioButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 26, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(pullDown2RadioButton)
                    .add(in2Label)
                    .add(in2ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime2TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime2UnitsLabel)
                    .add(in2State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in2LED)
                    .add(in2BitLabel))
                .add(11, 11, 11)
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(pullUp3RadioButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 26, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(pullDown3RadioButton)
                    .add(in3Label)
                    .add(in3ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime3TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime3UnitsLabel)
                    .add(in3State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in3LED)
                    .add(in3BitLabel))
                .add(11, 11, 11)
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(pullUp4RadioButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 26, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(pullDown4RadioButton)
                    .add(in4Label)
                    .add(in4ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime4TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime4UnitsLabel)
                    .add(in4State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in4LED)
                    .add(in4BitLabel))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(pullUp5RadioButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 26, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(pullDown5RadioButton)
                    .add(in5Label)
                    .add(in5ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime5TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime5UnitsLabel)
                    .add(in5State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in5LED)
                    .add(in5BitLabel))
                .add(13, 13, 13)
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(pullUp6RadioButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 26, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(pullDown6RadioButton)
                    .add(in6Label)
                    .add(in6ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime6TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime6UnitsLabel)
                    .add(in6State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in6LED)
                    .add(in6BitLabel))
                .addContainerGap(127, Short.MAX_VALUE))
        );
        // Added first, so this is tab index 0.
        ioTabbedPane.addTab("Digital Inputs  1-6", inputsPanel);

        in7Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in7Label.setText("[IN7]");

        // Unlike inputs 1-6, the combos of inputs 7-14 get no fixed size here, and their width
        // comes from the layout.
        in7ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in7ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in7ComboBoxActionPerformed(evt);
            }
        });

        debounceTime7TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime7TextField.setText("10000");
        debounceTime7TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime7TextField.setMinimumSize(new java.awt.Dimension(41, 22));
        debounceTime7TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime7TextFieldActionPerformed(evt);
            }
        });
        debounceTime7TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTime7TextFieldFocusLost(evt);
            }
        });

        debounceTime7UnitsLabel.setText("ms");

        debounceTime7UnitsLabel.setText("ms");

        in7State.setText("Hi");
        in7State.setMaximumSize(new java.awt.Dimension(18, 16));
        in7State.setMinimumSize(new java.awt.Dimension(18, 16));
        in7State.setPreferredSize(new java.awt.Dimension(18, 16));
        in7State.setVerifyInputWhenFocusTarget(false);

        debounceLabel1.setText("Debounce time ");

        in7LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        in8Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in8Label.setText("[IN8]");

        in8ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in8ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in8ComboBoxActionPerformed(evt);
            }
        });

        debounceTime8TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime8TextField.setText("10000");
        debounceTime8TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime8TextField.setMinimumSize(new java.awt.Dimension(41, 22));
        debounceTime8TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime8TextFieldActionPerformed(evt);
            }
        });
        debounceTime8TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTime8TextFieldFocusLost(evt);
            }
        });

        debounceTime8UnitsLabel.setText("ms");

        debounceTime8UnitsLabel.setText("ms");

        in8State.setText("Hi");
        in8State.setMaximumSize(new java.awt.Dimension(18, 16));
        in8State.setMinimumSize(new java.awt.Dimension(18, 16));
        in8State.setPreferredSize(new java.awt.Dimension(18, 16));
        in8State.setVerifyInputWhenFocusTarget(false);

        in8LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        in9Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in9Label.setText("[IN9]");

        in9ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in9ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in9ComboBoxActionPerformed(evt);
            }
        });

        debounceTime9TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime9TextField.setText("10000");
        debounceTime9TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime9TextField.setMinimumSize(new java.awt.Dimension(41, 22));
        debounceTime9TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime9TextFieldActionPerformed(evt);
            }
        });
        debounceTime9TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTime9TextFieldFocusLost(evt);
            }
        });

        debounceTime9UnitsLabel.setText("ms");

        debounceTime8UnitsLabel.setText("ms");

        in9State.setText("Hi");
        in9State.setMaximumSize(new java.awt.Dimension(18, 16));
        in9State.setMinimumSize(new java.awt.Dimension(18, 16));
        in9State.setPreferredSize(new java.awt.Dimension(18, 16));
        in9State.setVerifyInputWhenFocusTarget(false);

        in9LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        in10Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in10Label.setText("[IN10]");

        in10ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in10ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in10ComboBoxActionPerformed(evt);
            }
        });

        debounceTime10TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime10TextField.setText("10000");
        debounceTime10TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime10TextField.setMinimumSize(new java.awt.Dimension(41, 22));
        debounceTime10TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime10TextFieldActionPerformed(evt);
            }
        });
        debounceTime10TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTime10TextFieldFocusLost(evt);
            }
        });

        debounceTime10UnitsLabel.setText("ms");

        debounceTime8UnitsLabel.setText("ms");

        in10State.setText("Hi");
        in10State.setMaximumSize(new java.awt.Dimension(18, 16));
        in10State.setMinimumSize(new java.awt.Dimension(18, 16));
        in10State.setPreferredSize(new java.awt.Dimension(18, 16));
        in10State.setVerifyInputWhenFocusTarget(false);

        in10LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        in11Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in11Label.setText("[IN11]");

        in11ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in11ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in11ComboBoxActionPerformed(evt);
            }
        });

        debounceTime11TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime11TextField.setText("10000");
        debounceTime11TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime11TextField.setMinimumSize(new java.awt.Dimension(41, 22));
        debounceTime11TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime11TextFieldActionPerformed(evt);
            }
        });
        debounceTime11TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTime11TextFieldFocusLost(evt);
            }
        });

        debounceTime11UnitsLabel.setText("ms");

        debounceTime8UnitsLabel.setText("ms");

        in11State.setText("Hi");
        in11State.setMaximumSize(new java.awt.Dimension(18, 16));
        in11State.setMinimumSize(new java.awt.Dimension(18, 16));
        in11State.setPreferredSize(new java.awt.Dimension(18, 16));
        in11State.setVerifyInputWhenFocusTarget(false);

        in11LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        in12Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in12Label.setText("[IN12]");

        in13Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in13Label.setText("[IN13]");

        in14Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in14Label.setText("[IN14]");

        in12ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in12ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in12ComboBoxActionPerformed(evt);
            }
        });

        in13ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in13ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in13ComboBoxActionPerformed(evt);
            }
        });

        in14ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in14ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in14ComboBoxActionPerformed(evt);
            }
        });

        debounceTime12TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime12TextField.setText("10000");
        debounceTime12TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime12TextField.setMinimumSize(new java.awt.Dimension(41, 22));
        debounceTime12TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime12TextFieldActionPerformed(evt);
            }
        });
        debounceTime12TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTime12TextFieldFocusLost(evt);
            }
        });

        debounceTime13TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime13TextField.setText("10000");
        debounceTime13TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime13TextField.setMinimumSize(new java.awt.Dimension(41, 22));
        debounceTime13TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime13TextFieldActionPerformed(evt);
            }
        });
        debounceTime13TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTime13TextFieldFocusLost(evt);
            }
        });

        debounceTime14TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime14TextField.setText("10000");
        debounceTime14TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime14TextField.setMinimumSize(new java.awt.Dimension(41, 22));
        debounceTime14TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime14TextFieldActionPerformed(evt);
            }
        });
        debounceTime14TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTime14TextFieldFocusLost(evt);
            }
        });

        debounceTime12UnitsLabel.setText("ms");

        debounceTime8UnitsLabel.setText("ms");

        debounceTime13UnitsLabel.setText("ms");

        debounceTime8UnitsLabel.setText("ms");

        debounceTime14UnitsLabel.setText("ms");

        debounceTime8UnitsLabel.setText("ms");

        in12State.setText("Hi");
        in12State.setMaximumSize(new java.awt.Dimension(18, 16));
        in12State.setMinimumSize(new java.awt.Dimension(18, 16));
        in12State.setPreferredSize(new java.awt.Dimension(18, 16));
        in12State.setVerifyInputWhenFocusTarget(false);

        in13State.setText("Hi");
        in13State.setMaximumSize(new java.awt.Dimension(18, 16));
        in13State.setMinimumSize(new java.awt.Dimension(18, 16));
        in13State.setPreferredSize(new java.awt.Dimension(18, 16));
        in13State.setVerifyInputWhenFocusTarget(false);

        in14State.setText("Hi");
        in14State.setMaximumSize(new java.awt.Dimension(18, 16));
        in14State.setMinimumSize(new java.awt.Dimension(18, 16));
        in14State.setPreferredSize(new java.awt.Dimension(18, 16));
        in14State.setVerifyInputWhenFocusTarget(false);

        in12LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        in13LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        in14LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        canAddrLabel2.setText("CAN Address");

        in7BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        in7BitLabel.setText("BIT X");

        in8BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        in8BitLabel.setText("BIT X");

        in9BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        in9BitLabel.setText("BIT X");

        in10BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        in10BitLabel.setText("BIT X");

        in11BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        in11BitLabel.setText("BIT X");

        in12BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        in12BitLabel.setText("BIT X");

        in13BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        in13BitLabel.setText("BIT X");

        in14BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        in14BitLabel.setText("BIT X");

        // Columns, left to right: labels, combos, debounce fields with units, state and LED pairs,
        // then the CAN address bits.
        org.jdesktop.layout.GroupLayout inputs2PanelLayout = new org.jdesktop.layout.GroupLayout(inputs2Panel);
        inputs2Panel.setLayout(inputs2PanelLayout);
        inputs2PanelLayout.setHorizontalGroup(
            inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputs2PanelLayout.createSequentialGroup()
                .add(30, 30, 30)
                .add(inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(in7Label)
                    .add(in8Label)
                    .add(in9Label)
                    .add(in10Label)
                    .add(in11Label)
                    .add(in12Label)
                    .add(in13Label)
                    .add(in14Label))
                .add(19, 19, 19)
                .add(inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                    .add(in14ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, in13ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, in12ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, in11ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, in10ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, in9ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, in8ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, in7ComboBox, 0, 287, Short.MAX_VALUE))
                .add(32, 32, 32)
                .add(inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(debounceLabel1)
                    .add(inputs2PanelLayout.createSequentialGroup()
                        .add(inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(debounceTime14TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(debounceTime13TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(debounceTime12TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(debounceTime11TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(debounceTime7TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(debounceTime8TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(debounceTime9TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(debounceTime10TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(debounceTime8UnitsLabel)
                            .add(debounceTime7UnitsLabel)
                            .add(debounceTime10UnitsLabel)
                            .add(debounceTime9UnitsLabel)
                            .add(debounceTime11UnitsLabel)
                            .add(debounceTime12UnitsLabel)
                            .add(debounceTime13UnitsLabel)
                            .add(debounceTime14UnitsLabel))
                        .add(30, 30, 30)
                        .add(inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(inputs2PanelLayout.createSequentialGroup()
                                .add(in14State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(in14LED))
                            .add(inputs2PanelLayout.createSequentialGroup()
                                .add(in13State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(in13LED))
                            .add(inputs2PanelLayout.createSequentialGroup()
                                .add(in7State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(6, 6, 6)
                                .add(in7LED))
                            .add(inputs2PanelLayout.createSequentialGroup()
                                .add(in8State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(in8LED))
                            .add(inputs2PanelLayout.createSequentialGroup()
                                .add(in9State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(in9LED))
                            .add(inputs2PanelLayout.createSequentialGroup()
                                .add(in10State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(in10LED))
                            .add(inputs2PanelLayout.createSequentialGroup()
                                .add(in11State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(in11LED))
                            .add(inputs2PanelLayout.createSequentialGroup()
                                .add(in12State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(in12LED)))))
                .add(35, 35, 35)
                .add(inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(canAddrLabel2)
                    .add(inputs2PanelLayout.createSequentialGroup()
                        .add(8, 8, 8)
                        .add(inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(in8BitLabel)
                            .add(in7BitLabel)
                            .add(in9BitLabel)
                            .add(in10BitLabel)
                            .add(in11BitLabel)
                            .add(in12BitLabel)
                            .add(in13BitLabel)
                            .add(in14BitLabel))))
                .add(153, 153, 153))
        );
        // All eight state labels of inputs 7-14 get one width.
        inputs2PanelLayout.linkSize(new java.awt.Component[] {in10State, in11State, in12State, in13State, in14State, in7State, in8State, in9State}, org.jdesktop.layout.GroupLayout.HORIZONTAL);

        inputs2PanelLayout.setVerticalGroup(
            inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputs2PanelLayout.createSequentialGroup()
                .add(11, 11, 11)
                .add(inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(debounceLabel1)
                    .add(canAddrLabel2))
                .add(16, 16, 16)
                .add(inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(in7Label)
                    .add(in7ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime7TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime7UnitsLabel)
                    .add(in7State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in7LED)
                    .add(in7BitLabel))
                .add(16, 16, 16)
                .add(inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(in8Label)
                    .add(in8ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime8TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime8UnitsLabel)
                    .add(in8State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in8LED)
                    .add(in8BitLabel))
                .add(16, 16, 16)
                .add(inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(in9Label)
                    .add(in9ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime9TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime9UnitsLabel)
                    .add(in9State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in9LED)
                    .add(in9BitLabel))
                .add(16, 16, 16)
                .add(inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(in10Label)
                    .add(in10ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime10TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime10UnitsLabel)
                    .add(in10State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in10LED)
                    .add(in10BitLabel))
                .add(16, 16, 16)
                .add(inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(in11Label)
                    .add(in11ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime11TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime11UnitsLabel)
                    .add(in11State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in11LED)
                    .add(in11BitLabel))
                .add(16, 16, 16)
                .add(inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(in12Label)
                    .add(in12ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime12TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime12UnitsLabel)
                    .add(in12State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in12LED)
                    .add(in12BitLabel))
                .add(16, 16, 16)
                .add(inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(in13Label)
                    .add(in13ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime13TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime13UnitsLabel)
                    .add(in13State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in13LED)
                    .add(in13BitLabel))
                .add(16, 16, 16)
                .add(inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(in14Label)
                    .add(in14ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime14TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime14UnitsLabel)
                    .add(in14State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in14LED)
                    .add(in14BitLabel))
                .add(45, 45, 45))
        );
        // They also get one height, so each row is the same height.
        inputs2PanelLayout.linkSize(new java.awt.Component[] {in10State, in11State, in12State, in13State, in14State, in7State, in8State, in9State}, org.jdesktop.layout.GroupLayout.VERTICAL);

        // Added second, so this is tab index 1.
        ioTabbedPane.addTab("Digital Inputs 7-14", inputs2Panel);

        // Replaced in initComboBoxes: output 1 gets pwmSyncOutputs.
        out1ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        out1ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out1ComboBoxActionPerformed(evt);
            }
        });

        out2ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        out2ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out2ComboBoxActionPerformed(evt);
            }
        });

        out1Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        out1Label.setText("[OUT 1]");

        out2Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        out2Label.setText("[OUT 2]");

        out1StateLabel.setText("LO");
        out1StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        out1StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
        out1StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));

        // All six custom buttons share this caption. myInit disables them after construction.
        configCustom1Button.setText("Configure Custom");
        configCustom1Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                configCustom1ButtonActionPerformed(evt);
            }
        });

        configCustom2Button.setText("Configure Custom");
        configCustom2Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                configCustom2ButtonActionPerformed(evt);
            }
        });

        out1LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        out2StateLabel.setText("LO");
        out2StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        out2StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
        out2StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));

        out2LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        configCustom3Button.setText("Configure Custom");
        configCustom3Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                configCustom3ButtonActionPerformed(evt);
            }
        });

        out3Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        out3Label.setText("[OUT 3]");

        out3ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        out3ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out3ComboBoxActionPerformed(evt);
            }
        });

        out3StateLabel.setText("LO");
        out3StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        out3StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
        out3StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));

        out3LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        out4Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        out4Label.setText("[OUT 4]");

        out4ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        out4ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out4ComboBoxActionPerformed(evt);
            }
        });

        out4StateLabel.setText("LO");
        out4StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        out4StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
        out4StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));

        out4LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        configCustom4Button.setText("Configure Custom");
        configCustom4Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                configCustom4ButtonActionPerformed(evt);
            }
        });

        out5Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        out5Label.setText("[OUT 5]");

        out6Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        out6Label.setText("[OUT 6]");

        out5ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        out5ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out5ComboBoxActionPerformed(evt);
            }
        });

        out6ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        out6ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out6ComboBoxActionPerformed(evt);
            }
        });

        configCustom5Button.setText("Configure Custom");
        configCustom5Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                configCustom5ButtonActionPerformed(evt);
            }
        });

        configCustom6Button.setText("Configure Custom");
        configCustom6Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                configCustom6ButtonActionPerformed(evt);
            }
        });

        out5StateLabel.setText("LO");
        out5StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        out5StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
        out5StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));

        out6StateLabel.setText("LO");
        out6StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        out6StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
        out6StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));

        out5LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        out6LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        // The custom buttons get their own column, offset 133 pixels, so each appears under its
        // output's row.
        org.jdesktop.layout.GroupLayout outputPanelLayout = new org.jdesktop.layout.GroupLayout(outputPanel);
        outputPanel.setLayout(outputPanelLayout);
        outputPanelLayout.setHorizontalGroup(
            outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(outputPanelLayout.createSequentialGroup()
                .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(outputPanelLayout.createSequentialGroup()
                        .add(133, 133, 133)
                        .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, configCustom1Button)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, configCustom2Button)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, configCustom3Button)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, configCustom4Button)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, configCustom5Button)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, configCustom6Button)))
                    .add(outputPanelLayout.createSequentialGroup()
                        .add(30, 30, 30)
                        .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(out1Label)
                            .add(out5Label)
                            .add(out2Label)
                            .add(out3Label)
                            .add(out4Label)
                            .add(out6Label))
                        .add(14, 14, 14)
                        .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(out4ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(out3ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(out2ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(out5ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(out1ComboBox, 0, 240, Short.MAX_VALUE)
                            .add(out6ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .add(50, 50, 50)
                        .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(out1StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(out2StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(out3StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(out4StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(out5StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(out6StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .add(22, 22, 22)
                        .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(out6LED)
                            .add(out5LED)
                            .add(out4LED)
                            .add(out3LED)
                            .add(out2LED)
                            .add(out1LED))))
                .addContainerGap(354, Short.MAX_VALUE))
        );
        outputPanelLayout.setVerticalGroup(
            outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(outputPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(out1Label)
                    .add(out1ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(out1StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(out1LED))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(configCustom1Button)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(out2Label)
                    .add(out2ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(out2StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(out2LED))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(configCustom2Button)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(out3Label)
                    .add(out3ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(out3StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(out3LED))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(configCustom3Button)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(out4Label)
                    .add(out4ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(out4StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(out4LED))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(configCustom4Button)
                .add(10, 10, 10)
                .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(out5Label)
                    .add(out5ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(out5StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(out5LED))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(configCustom5Button)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(out6Label)
                    .add(out6ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(out6StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(out6LED))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(configCustom6Button)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Added third, so this is tab index 2.
        ioTabbedPane.addTab("Digital Outputs", outputPanel);

        // Titled border around the 315 limit and the 314 voltage.
        mtrOvrTempPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Analog Motor Temperature Sensor"));
        // Held at exactly 367 by 113 by equal minimum, preferred and maximum sizes.
        mtrOvrTempPanel.setMaximumSize(new java.awt.Dimension(367, 113));
        mtrOvrTempPanel.setMinimumSize(new java.awt.Dimension(367, 113));
        mtrOvrTempPanel.setPreferredSize(new java.awt.Dimension(367, 113));
        // With setLabelFor, the mnemonic key for 'l' moves focus to motLimitTextField.
        motLimitLabel.setDisplayedMnemonic('l');
        motLimitLabel.setLabelFor(motLimitTextField);
        motLimitLabel.setText("Limit:");

        motLimitTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        // Holds a single space until 315 is read through updateGUI.
        motLimitTextField.setText(" ");
        motLimitTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                motLimitTextFieldActionPerformed(evt);
            }
        });
        motLimitTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                motLimitTextFieldFocusLost(evt);
            }
        });

        // Both the limit and the actual voltage are labelled in mV.
        motLimitUnitsLabel.setText("mV");

        motVoltageLabel.setText("Actual Voltage:");

        // The info background is visible only because the label is made opaque below.
        motVoltageValueLabel.setBackground(java.awt.SystemColor.info);
        motVoltageValueLabel.setHorizontalAlignment(javax.swing.JLabel.TRAILING);
        motVoltageValueLabel.setText(" ");
        motVoltageValueLabel.setOpaque(true);
        motVoltageUnitsLabel.setText("mV");

        org.jdesktop.layout.GroupLayout mtrOvrTempPanelLayout = new org.jdesktop.layout.GroupLayout(mtrOvrTempPanel);
        mtrOvrTempPanel.setLayout(mtrOvrTempPanelLayout);
        mtrOvrTempPanelLayout.setHorizontalGroup(
            mtrOvrTempPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(mtrOvrTempPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(mtrOvrTempPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(mtrOvrTempPanelLayout.createSequentialGroup()
                        .add(motVoltageLabel)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(motVoltageValueLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 31, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(6, 6, 6)
                        .add(motVoltageUnitsLabel))
                    .add(mtrOvrTempPanelLayout.createSequentialGroup()
                        .add(motLimitLabel)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(motLimitTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 41, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(motLimitUnitsLabel)))
                .addContainerGap(165, Short.MAX_VALUE))
        );
        mtrOvrTempPanelLayout.setVerticalGroup(
            mtrOvrTempPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(mtrOvrTempPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(mtrOvrTempPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(motLimitLabel)
                    .add(motLimitTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(motLimitUnitsLabel))
                .add(27, 27, 27)
                .add(mtrOvrTempPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(motVoltageLabel)
                    .add(motVoltageValueLabel)
                    .add(motVoltageUnitsLabel))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Titled border around the mode selector and the value panel.
        analogOutputPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Analog Output"));
        analogOutputPanel.setMaximumSize(new java.awt.Dimension(350, 151));
        analogOutputPanel.setMinimumSize(new java.awt.Dimension(350, 151));
        analogOutputPanel.setPreferredSize(new java.awt.Dimension(350, 151));
        // GridBagLayout is what lets setupAnalogOutGui place a value panel at grid row 1 with its
        // own constraints.
        analogOutputPanel.setLayout(new java.awt.GridBagLayout());

        // The mnemonic key for 'm' moves focus to aoutModeComboBox.
        aoutModeLabel.setDisplayedMnemonic('m');
        aoutModeLabel.setLabelFor(aoutModeComboBox);
        aoutModeLabel.setText("Mode:");

        // initComboBoxes replaces this model with the amp's analog output modes, where each
        // entry's index is its mode number.
        aoutModeComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        aoutModeComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                aoutModeComboBoxActionPerformed(evt);
            }
        });

        // Holds only the label and the mode combo, side by side on a shared baseline.
        org.jdesktop.layout.GroupLayout aoutModePanelLayout = new org.jdesktop.layout.GroupLayout(aoutModePanel);
        aoutModePanel.setLayout(aoutModePanelLayout);
        aoutModePanelLayout.setHorizontalGroup(
            aoutModePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(aoutModePanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(aoutModeLabel)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(aoutModeComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        aoutModePanelLayout.setVerticalGroup(
            aoutModePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(aoutModePanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(aoutModePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(aoutModeLabel)
                    .add(aoutModeComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Only the anchor and the weights are set. gridx and gridy stay RELATIVE, so this first
        // child takes the first cell, above row 1 where the value panels go.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        analogOutputPanel.add(aoutModePanel, gridBagConstraints);

        // Stacks mtrOvrTempPanel above analogOutputPanel in a 339-pixel-wide column.
        org.jdesktop.layout.GroupLayout analogIOPanelLayout = new org.jdesktop.layout.GroupLayout(analogIOPanel);
        analogIOPanel.setLayout(analogIOPanelLayout);
        analogIOPanelLayout.setHorizontalGroup(
            analogIOPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(analogIOPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(analogIOPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, mtrOvrTempPanel, 0, 339, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, analogOutputPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 339, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(443, 443, 443))
        );
        analogIOPanelLayout.setVerticalGroup(
            analogIOPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(analogIOPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(mtrOvrTempPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(17, 17, 17)
                .add(analogOutputPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 129, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(104, Short.MAX_VALUE))
        );
        // This must remain the fourth tab added, index 3, to match ANALOG_IO_TAB.
        ioTabbedPane.addTab("Analog IO", analogIOPanel);

        // The mnemonic key for 'r' presses Restore Defaults.
        defaultsButton.setMnemonic('r');
        defaultsButton.setText("Restore Defaults");
        defaultsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                defaultsButtonActionPerformed(evt);
            }
        });

        // The mnemonic key for 'c' presses Close.
        closeButton.setMnemonic('c');
        closeButton.setText("Close");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        // This check box is aliased as holdPositionCheckBox in the constructor.
        limitSwHoldCheckBox.setText("* Hold position when limit switch is active");
        limitSwHoldCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        limitSwHoldCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        limitSwHoldCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                limitSwHoldCheckBoxActionPerformed(evt);
            }
        });

        // The tab pane sits on top at 786 pixels wide, with the check box and the two buttons in a
        // baseline-aligned row below it.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap(296, Short.MAX_VALUE)
                .add(limitSwHoldCheckBox)
                .add(25, 25, 25)
                .add(defaultsButton)
                .add(28, 28, 28)
                .add(closeButton)
                .addContainerGap())
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(ioTabbedPane, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 786, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(19, 19, 19)
                .add(ioTabbedPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 406, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(limitSwHoldCheckBox)
                    .add(defaultsButton)
                    .add(closeButton))
                .addContainerGap())
        );
        // Sizes the window to the layouts' preferred sizes. With setResizable(false), that size
        // stays fixed.
        pack();
    }//GEN-END:initComponents

    /**
     * The index-as-mode rule relies on initComboBoxes filling this combo in mode order.
     */
    private void aoutModeComboBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_aoutModeComboBoxActionPerformed
    {//GEN-HEADEREND:event_aoutModeComboBoxActionPerformed
        // Selections made while GUI events are inhibited, including those set from an incoming 308
        // value, are not sent back.
        if (m_inhibitGuiEvents)
            return;
        // The selected index is used directly as the mode written into the low 4 bits of 308.
        setAoutConfig(aoutModeComboBox.getSelectedIndex());
    }//GEN-LAST:event_aoutModeComboBoxActionPerformed

    private void in1ComboBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_in1ComboBoxActionPerformed
    {//GEN-HEADEREND:event_in1ComboBoxActionPerformed
        // The second argument is true only for the high-speed inputs 1-6 and false for inputs
        // 7-14.
        inputComboBox_actionPerformed((short)0, true);
    }//GEN-LAST:event_in1ComboBoxActionPerformed

    private void in2ComboBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_in2ComboBoxActionPerformed
    {//GEN-HEADEREND:event_in2ComboBoxActionPerformed
        inputComboBox_actionPerformed((short)1, true);
    }//GEN-LAST:event_in2ComboBoxActionPerformed

    private void in3ComboBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_in3ComboBoxActionPerformed
    {//GEN-HEADEREND:event_in3ComboBoxActionPerformed
        inputComboBox_actionPerformed((short)2, true);
    }//GEN-LAST:event_in3ComboBoxActionPerformed

    private void in4ComboBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_in4ComboBoxActionPerformed
    {//GEN-HEADEREND:event_in4ComboBoxActionPerformed
        inputComboBox_actionPerformed((short)3, true);
    }//GEN-LAST:event_in4ComboBoxActionPerformed

    /**
     * Enter passes true, while this field's focus-lost handler below passes false for the same
     * index 0.
     */
    private void debounceTime1TextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_debounceTime1TextFieldActionPerformed
    {//GEN-HEADEREND:event_debounceTime1TextFieldActionPerformed
        debounceTextFieldValueChanged ((short)0, true);
    }//GEN-LAST:event_debounceTime1TextFieldActionPerformed

    private void debounceTime1TextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_debounceTime1TextFieldFocusLost
    {//GEN-HEADEREND:event_debounceTime1TextFieldFocusLost
        // The change is skipped when noFocusChange reports nothing to do for this field. Pressing
        // Enter always goes through the action handler.
        if (noFocusChange ((short)0)) return;
        debounceTextFieldValueChanged ((short)0, false);
    }//GEN-LAST:event_debounceTime1TextFieldFocusLost

    private void debounceTime2TextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_debounceTime2TextFieldActionPerformed
    {//GEN-HEADEREND:event_debounceTime2TextFieldActionPerformed
        debounceTextFieldValueChanged ((short)1, true);
    }//GEN-LAST:event_debounceTime2TextFieldActionPerformed

    private void debounceTime2TextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_debounceTime2TextFieldFocusLost
    {//GEN-HEADEREND:event_debounceTime2TextFieldFocusLost
        if (noFocusChange ((short)1)) return;
       debounceTextFieldValueChanged ((short)1, false);
    }//GEN-LAST:event_debounceTime2TextFieldFocusLost

    private void debounceTime3TextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_debounceTime3TextFieldActionPerformed
    {//GEN-HEADEREND:event_debounceTime3TextFieldActionPerformed
        debounceTextFieldValueChanged ((short)2, true);
    }//GEN-LAST:event_debounceTime3TextFieldActionPerformed

    private void debounceTime3TextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_debounceTime3TextFieldFocusLost
    {//GEN-HEADEREND:event_debounceTime3TextFieldFocusLost
        if (noFocusChange ((short)2)) return;
       debounceTextFieldValueChanged ((short)2, false);
    }//GEN-LAST:event_debounceTime3TextFieldFocusLost

    private void debounceTime4TextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_debounceTime4TextFieldActionPerformed
    {//GEN-HEADEREND:event_debounceTime4TextFieldActionPerformed
        debounceTextFieldValueChanged ((short)3, true);
    }//GEN-LAST:event_debounceTime4TextFieldActionPerformed

    private void debounceTime4TextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_debounceTime4TextFieldFocusLost
    {//GEN-HEADEREND:event_debounceTime4TextFieldFocusLost
        if (noFocusChange ((short)3)) return;
       debounceTextFieldValueChanged ((short)3, false);
    }//GEN-LAST:event_debounceTime4TextFieldFocusLost

    private void debounceTime5TextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_debounceTime5TextFieldActionPerformed
    {//GEN-HEADEREND:event_debounceTime5TextFieldActionPerformed
        debounceTextFieldValueChanged ((short)4, true);
    }//GEN-LAST:event_debounceTime5TextFieldActionPerformed

    private void debounceTime5TextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_debounceTime5TextFieldFocusLost
    {//GEN-HEADEREND:event_debounceTime5TextFieldFocusLost
        if (noFocusChange ((short)4)) return;
       debounceTextFieldValueChanged ((short)4, false);
    }//GEN-LAST:event_debounceTime5TextFieldFocusLost

    private void debounceTime6TextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_debounceTime6TextFieldActionPerformed
    {//GEN-HEADEREND:event_debounceTime6TextFieldActionPerformed
        debounceTextFieldValueChanged ((short)5, true);
    }//GEN-LAST:event_debounceTime6TextFieldActionPerformed

    private void debounceTime6TextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_debounceTime6TextFieldFocusLost
    {//GEN-HEADEREND:event_debounceTime6TextFieldFocusLost
        if (noFocusChange ((short)5)) return;
       debounceTextFieldValueChanged ((short)5, false);
    }//GEN-LAST:event_debounceTime6TextFieldFocusLost

    /**
     * Each input handler passes one less than the input number, so input 5 passes index 4.
     */
    private void in5ComboBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_in5ComboBoxActionPerformed
    {//GEN-HEADEREND:event_in5ComboBoxActionPerformed
        inputComboBox_actionPerformed((short)4, true);
    }//GEN-LAST:event_in5ComboBoxActionPerformed

    private void in6ComboBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_in6ComboBoxActionPerformed
    {//GEN-HEADEREND:event_in6ComboBoxActionPerformed
        inputComboBox_actionPerformed((short)5, true);
    }//GEN-LAST:event_in6ComboBoxActionPerformed

    private void pullUp1RadioButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_pullUp1RadioButtonActionPerformed
    {//GEN-HEADEREND:event_pullUp1RadioButtonActionPerformed
        // Each input n of 1-6 passes bit n-1 (0x1 through 0x20) to the shared pull-up and
        // pull-down handlers.
        pullUpRadioButton_actionPerformed (0x1);
    }//GEN-LAST:event_pullUp1RadioButtonActionPerformed

    private void pullDown1RadioButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_pullDown1RadioButtonActionPerformed
    {//GEN-HEADEREND:event_pullDown1RadioButtonActionPerformed
        pullDownRadioButton_actionPerformed (0x1);
    }//GEN-LAST:event_pullDown1RadioButtonActionPerformed

    private void pullUp2RadioButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_pullUp2RadioButtonActionPerformed
    {//GEN-HEADEREND:event_pullUp2RadioButtonActionPerformed
        pullUpRadioButton_actionPerformed (0x2);
    }//GEN-LAST:event_pullUp2RadioButtonActionPerformed

    private void pullUp3RadioButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_pullUp3RadioButtonActionPerformed
    {//GEN-HEADEREND:event_pullUp3RadioButtonActionPerformed
        pullUpRadioButton_actionPerformed (0x4);
    }//GEN-LAST:event_pullUp3RadioButtonActionPerformed

    private void pullUp4RadioButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_pullUp4RadioButtonActionPerformed
    {//GEN-HEADEREND:event_pullUp4RadioButtonActionPerformed
        pullUpRadioButton_actionPerformed (0x8);
    }//GEN-LAST:event_pullUp4RadioButtonActionPerformed

    private void pullUp5RadioButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_pullUp5RadioButtonActionPerformed
    {//GEN-HEADEREND:event_pullUp5RadioButtonActionPerformed
        pullUpRadioButton_actionPerformed (0x10);
    }//GEN-LAST:event_pullUp5RadioButtonActionPerformed

    private void pullUp6RadioButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_pullUp6RadioButtonActionPerformed
    {//GEN-HEADEREND:event_pullUp6RadioButtonActionPerformed
        pullUpRadioButton_actionPerformed (0x20);
    }//GEN-LAST:event_pullUp6RadioButtonActionPerformed

    private void pullDown2RadioButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_pullDown2RadioButtonActionPerformed
    {//GEN-HEADEREND:event_pullDown2RadioButtonActionPerformed
        pullDownRadioButton_actionPerformed (0x2);
    }//GEN-LAST:event_pullDown2RadioButtonActionPerformed

    private void pullDown3RadioButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_pullDown3RadioButtonActionPerformed
    {//GEN-HEADEREND:event_pullDown3RadioButtonActionPerformed
        pullDownRadioButton_actionPerformed (0x4);
    }//GEN-LAST:event_pullDown3RadioButtonActionPerformed

    private void pullDown4RadioButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_pullDown4RadioButtonActionPerformed
    {//GEN-HEADEREND:event_pullDown4RadioButtonActionPerformed
        pullDownRadioButton_actionPerformed (0x8);
    }//GEN-LAST:event_pullDown4RadioButtonActionPerformed

    private void pullDown5RadioButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_pullDown5RadioButtonActionPerformed
    {//GEN-HEADEREND:event_pullDown5RadioButtonActionPerformed
        pullDownRadioButton_actionPerformed (0x10);
    }//GEN-LAST:event_pullDown5RadioButtonActionPerformed

    private void pullDown6RadioButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_pullDown6RadioButtonActionPerformed
    {//GEN-HEADEREND:event_pullDown6RadioButtonActionPerformed
        pullDownRadioButton_actionPerformed (0x20);
    }//GEN-LAST:event_pullDown6RadioButtonActionPerformed

    /**
     * Input 7 is the first handler to pass false, marking the basic inputs.
     */
    private void in7ComboBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_in7ComboBoxActionPerformed
    {//GEN-HEADEREND:event_in7ComboBoxActionPerformed
        inputComboBox_actionPerformed((short)6, false);
    }//GEN-LAST:event_in7ComboBoxActionPerformed

    private void debounceTime7TextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_debounceTime7TextFieldActionPerformed
    {//GEN-HEADEREND:event_debounceTime7TextFieldActionPerformed
        debounceTextFieldValueChanged ((short)6, true);
    }//GEN-LAST:event_debounceTime7TextFieldActionPerformed

    private void debounceTime7TextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_debounceTime7TextFieldFocusLost
    {//GEN-HEADEREND:event_debounceTime7TextFieldFocusLost
        if (noFocusChange ((short)6)) return;
        debounceTextFieldValueChanged ((short)6, false);
    }//GEN-LAST:event_debounceTime7TextFieldFocusLost

    private void in8ComboBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_in8ComboBoxActionPerformed
    {//GEN-HEADEREND:event_in8ComboBoxActionPerformed
        inputComboBox_actionPerformed((short)7, false);
    }//GEN-LAST:event_in8ComboBoxActionPerformed

    private void debounceTime8TextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_debounceTime8TextFieldActionPerformed
    {//GEN-HEADEREND:event_debounceTime8TextFieldActionPerformed
        debounceTextFieldValueChanged ((short)7, true);
    }//GEN-LAST:event_debounceTime8TextFieldActionPerformed

    private void debounceTime8TextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_debounceTime8TextFieldFocusLost
    {//GEN-HEADEREND:event_debounceTime8TextFieldFocusLost
        if (noFocusChange ((short)7)) return;
       debounceTextFieldValueChanged ((short)7, false);
    }//GEN-LAST:event_debounceTime8TextFieldFocusLost

    private void in9ComboBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_in9ComboBoxActionPerformed
    {//GEN-HEADEREND:event_in9ComboBoxActionPerformed
        inputComboBox_actionPerformed((short)8, false);
    }//GEN-LAST:event_in9ComboBoxActionPerformed

    private void debounceTime9TextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_debounceTime9TextFieldActionPerformed
    {//GEN-HEADEREND:event_debounceTime9TextFieldActionPerformed
        debounceTextFieldValueChanged ((short)8, true);
    }//GEN-LAST:event_debounceTime9TextFieldActionPerformed

    private void debounceTime9TextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_debounceTime9TextFieldFocusLost
    {//GEN-HEADEREND:event_debounceTime9TextFieldFocusLost
        if (noFocusChange ((short)8)) return;
        debounceTextFieldValueChanged ((short)8, false);
    }//GEN-LAST:event_debounceTime9TextFieldFocusLost

    private void in10ComboBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_in10ComboBoxActionPerformed
    {//GEN-HEADEREND:event_in10ComboBoxActionPerformed
        inputComboBox_actionPerformed((short)9, false);
    }//GEN-LAST:event_in10ComboBoxActionPerformed

    private void debounceTime10TextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_debounceTime10TextFieldActionPerformed
    {//GEN-HEADEREND:event_debounceTime10TextFieldActionPerformed
        debounceTextFieldValueChanged ((short)9, true);
    }//GEN-LAST:event_debounceTime10TextFieldActionPerformed

    private void debounceTime10TextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_debounceTime10TextFieldFocusLost
    {//GEN-HEADEREND:event_debounceTime10TextFieldFocusLost
        if (noFocusChange ((short)9)) return;
       debounceTextFieldValueChanged ((short)9, false);
    }//GEN-LAST:event_debounceTime10TextFieldFocusLost

    private void in11ComboBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_in11ComboBoxActionPerformed
    {//GEN-HEADEREND:event_in11ComboBoxActionPerformed
        inputComboBox_actionPerformed((short)10, false);
    }//GEN-LAST:event_in11ComboBoxActionPerformed

    private void debounceTime11TextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_debounceTime11TextFieldActionPerformed
    {//GEN-HEADEREND:event_debounceTime11TextFieldActionPerformed
        debounceTextFieldValueChanged ((short)10, true);
    }//GEN-LAST:event_debounceTime11TextFieldActionPerformed

    private void debounceTime11TextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_debounceTime11TextFieldFocusLost
    {//GEN-HEADEREND:event_debounceTime11TextFieldFocusLost
        if (noFocusChange ((short)10)) return;
       debounceTextFieldValueChanged ((short)10, false);
    }//GEN-LAST:event_debounceTime11TextFieldFocusLost

    private void in12ComboBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_in12ComboBoxActionPerformed
    {//GEN-HEADEREND:event_in12ComboBoxActionPerformed
        inputComboBox_actionPerformed((short)11, false);
    }//GEN-LAST:event_in12ComboBoxActionPerformed

    private void in13ComboBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_in13ComboBoxActionPerformed
    {//GEN-HEADEREND:event_in13ComboBoxActionPerformed
        inputComboBox_actionPerformed((short)12, false);
    }//GEN-LAST:event_in13ComboBoxActionPerformed

    private void in14ComboBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_in14ComboBoxActionPerformed
    {//GEN-HEADEREND:event_in14ComboBoxActionPerformed
        inputComboBox_actionPerformed((short)13, false);
    }//GEN-LAST:event_in14ComboBoxActionPerformed

    private void debounceTime12TextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_debounceTime12TextFieldActionPerformed
    {//GEN-HEADEREND:event_debounceTime12TextFieldActionPerformed
        debounceTextFieldValueChanged ((short)11, true);
    }//GEN-LAST:event_debounceTime12TextFieldActionPerformed

    private void debounceTime12TextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_debounceTime12TextFieldFocusLost
    {//GEN-HEADEREND:event_debounceTime12TextFieldFocusLost
        if (noFocusChange ((short)11)) return;
       debounceTextFieldValueChanged ((short)11, false);
    }//GEN-LAST:event_debounceTime12TextFieldFocusLost

    private void debounceTime13TextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_debounceTime13TextFieldActionPerformed
    {//GEN-HEADEREND:event_debounceTime13TextFieldActionPerformed
       debounceTextFieldValueChanged ((short)12, true);
    }//GEN-LAST:event_debounceTime13TextFieldActionPerformed

    private void debounceTime13TextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_debounceTime13TextFieldFocusLost
    {//GEN-HEADEREND:event_debounceTime13TextFieldFocusLost
        if (noFocusChange ((short)12)) return;
        debounceTextFieldValueChanged ((short)12, false);
    }//GEN-LAST:event_debounceTime13TextFieldFocusLost

    private void debounceTime14TextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_debounceTime14TextFieldActionPerformed
    {//GEN-HEADEREND:event_debounceTime14TextFieldActionPerformed
       debounceTextFieldValueChanged ((short)13, true);
    }//GEN-LAST:event_debounceTime14TextFieldActionPerformed

    private void debounceTime14TextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_debounceTime14TextFieldFocusLost
    {//GEN-HEADEREND:event_debounceTime14TextFieldFocusLost
        if (noFocusChange ((short)13)) return;
       debounceTextFieldValueChanged ((short)13, false);
    }//GEN-LAST:event_debounceTime14TextFieldFocusLost

    private void out1ComboBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_out1ComboBoxActionPerformed
    {//GEN-HEADEREND:event_out1ComboBoxActionPerformed
        if (m_inhibitGuiEvents)
            return;
        // Output combo changes are ignored while GUI events are inhibited, for example during
        // initComboBoxes.
        outputComboBoxChanged (out1ComboBox.getSelectedIndex(), OUT_1_COMBO_BOX);
    }//GEN-LAST:event_out1ComboBoxActionPerformed

    private void out2ComboBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_out2ComboBoxActionPerformed
    {//GEN-HEADEREND:event_out2ComboBoxActionPerformed
        if (m_inhibitGuiEvents)
            return;
        outputComboBoxChanged (out2ComboBox.getSelectedIndex(), OUT_2_COMBO_BOX);
    }//GEN-LAST:event_out2ComboBoxActionPerformed

    private void configCustom1ButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_configCustom1ButtonActionPerformed
    {//GEN-HEADEREND:event_configCustom1ButtonActionPerformed
        // Output 1 uses the PWM active-signal list and outputs 2-6 use the basic list, matching
        // the option lists given to the combos in initComboBoxes.
        customConfigButton_actionPerformed((short)0, pwmOutputActiveSignals);
    }//GEN-LAST:event_configCustom1ButtonActionPerformed

    /**
     * Output n's button passes index n-1, matching the order of customConfigButtons.
     */
    private void configCustom2ButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_configCustom2ButtonActionPerformed
    {//GEN-HEADEREND:event_configCustom2ButtonActionPerformed
        customConfigButton_actionPerformed((short)1, basicOutputActiveSignals);
    }//GEN-LAST:event_configCustom2ButtonActionPerformed

    private void configCustom3ButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_configCustom3ButtonActionPerformed
    {//GEN-HEADEREND:event_configCustom3ButtonActionPerformed
        customConfigButton_actionPerformed((short)2, basicOutputActiveSignals);
    }//GEN-LAST:event_configCustom3ButtonActionPerformed

    private void out3ComboBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_out3ComboBoxActionPerformed
    {//GEN-HEADEREND:event_out3ComboBoxActionPerformed
        if (m_inhibitGuiEvents)
            return;
        outputComboBoxChanged (out3ComboBox.getSelectedIndex(), OUT_3_COMBO_BOX);
    }//GEN-LAST:event_out3ComboBoxActionPerformed

    private void out4ComboBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_out4ComboBoxActionPerformed
    {//GEN-HEADEREND:event_out4ComboBoxActionPerformed
        if (m_inhibitGuiEvents)
            return;
        outputComboBoxChanged (out4ComboBox.getSelectedIndex(), OUT_4_COMBO_BOX);
    }//GEN-LAST:event_out4ComboBoxActionPerformed

    private void configCustom4ButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_configCustom4ButtonActionPerformed
    {//GEN-HEADEREND:event_configCustom4ButtonActionPerformed
        customConfigButton_actionPerformed((short)3, basicOutputActiveSignals);
    }//GEN-LAST:event_configCustom4ButtonActionPerformed

    private void out5ComboBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_out5ComboBoxActionPerformed
    {//GEN-HEADEREND:event_out5ComboBoxActionPerformed
        if (m_inhibitGuiEvents)
            return;
        outputComboBoxChanged (out5ComboBox.getSelectedIndex(), OUT_5_COMBO_BOX);
    }//GEN-LAST:event_out5ComboBoxActionPerformed

    private void out6ComboBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_out6ComboBoxActionPerformed
    {//GEN-HEADEREND:event_out6ComboBoxActionPerformed
        if (m_inhibitGuiEvents)
            return;
        outputComboBoxChanged (out6ComboBox.getSelectedIndex(), OUT_6_COMBO_BOX);
    }//GEN-LAST:event_out6ComboBoxActionPerformed

    private void configCustom5ButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_configCustom5ButtonActionPerformed
    {//GEN-HEADEREND:event_configCustom5ButtonActionPerformed
        customConfigButton_actionPerformed((short)4, basicOutputActiveSignals);
    }//GEN-LAST:event_configCustom5ButtonActionPerformed

    private void configCustom6ButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_configCustom6ButtonActionPerformed
    {//GEN-HEADEREND:event_configCustom6ButtonActionPerformed
        customConfigButton_actionPerformed((short)5, basicOutputActiveSignals);
    }//GEN-LAST:event_configCustom6ButtonActionPerformed

    private void motLimitTextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_motLimitTextFieldActionPerformed
    {//GEN-HEADEREND:event_motLimitTextFieldActionPerformed
        // On success focus moves on. On failure focus stays in the field so the value can be
        // corrected.
        if (motLimitValChanged())
            motLimitTextField.transferFocus();
        else
            motLimitTextField.requestFocus();
    }//GEN-LAST:event_motLimitTextFieldActionPerformed

    private void motLimitTextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_motLimitTextFieldFocusLost
    {//GEN-HEADEREND:event_motLimitTextFieldFocusLost
        // The field is revalidated only when its text differs from the last accepted value and no
        // validation is already in progress. Focus is pulled back on failure.
        if (!m_inhibitGuiEvents)
            if (motLimitTextField.getText().compareTo(m_motTempLimit) != 0)
                if (!motLimitValChanged())
                    motLimitTextField.requestFocus();
    }//GEN-LAST:event_motLimitTextFieldFocusLost

    /**
     * Delegates every tab change to handleTabStateChange, which does nothing while GUI events are
     * inhibited.
     */
    private void ioTabbedPaneStateChanged(javax.swing.event.ChangeEvent evt)//GEN-FIRST:event_ioTabbedPaneStateChanged
    {//GEN-HEADEREND:event_ioTabbedPaneStateChanged
        handleTabStateChange();
    }//GEN-LAST:event_ioTabbedPaneStateChanged

    /**
     * Runs the superclass handler, which works on holdPositionCheckBox, the alias of this check
     * box.
     */
    private void limitSwHoldCheckBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_limitSwHoldCheckBoxActionPerformed
    {//GEN-HEADEREND:event_limitSwHoldCheckBoxActionPerformed
        holdPositionCheckBox_actionPerformed();
    }//GEN-LAST:event_limitSwHoldCheckBoxActionPerformed

    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_closeButtonActionPerformed
    {//GEN-HEADEREND:event_closeButtonActionPerformed
        // The Close button uses the same dispose path as the window close box, so the timer and
        // listeners are cleaned up either way.
        dispose();
    }//GEN-LAST:event_closeButtonActionPerformed

    private void defaultsButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_defaultsButtonActionPerformed
    {//GEN-HEADEREND:event_defaultsButtonActionPerformed
        // The superclass defaults are restored first. This dialog's own parameters follow with GUI
        // events inhibited, so the local updates below are not sent a second time.
        super.defaultButton_actionPerformed();
        m_inhibitGuiEvents = true;
          //restore digital pull ups
        sendParameter ((short)165, Short.toString(MainApplication.progMgr.ampInUse.features.getProgrammablePullupDefaultValue()), (short)0);
        // The same default pull-up value is sent to the amp and applied to the GUI locally,
        // without waiting for a reply.
        updateGUI ((short)165, Short.toString(MainApplication.progMgr.ampInUse.features.getProgrammablePullupDefaultValue()));
        // The motor temperature limit default is sent, and the field and stored value are updated
        // through updateGUI.
        String val = MainApplication.progMgr.ampInUse.getParameterDefaultValue((short)315, (short)0);
        sendParameter ((short)315,  val , (short)0); // sends message
        updateGUI ((short)315, val); //updates gui
        
        // Restoring 308 also re-selects the analog output mode and re-arms the analog timer
        // through updateGUI.
        val = MainApplication.progMgr.ampInUse.getParameterDefaultValue((short)308, (short)0);
        sendParameter ((short)308,  val , (short)0); // sends message
        // updateAoutCfg saves and restores the flag, so this call leaves it set until the end of
        // this handler.
        updateGUI((short)308, val);
        // The flag is cleared only at the end, after all three defaults have been sent and shown.
        m_inhibitGuiEvents = false;
    }//GEN-LAST:event_defaultsButtonActionPerformed
    // </editor-fold>//GEN-END:initComponents
}
