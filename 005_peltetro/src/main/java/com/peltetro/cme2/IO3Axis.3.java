package com.peltetro.cme2;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Window with three tabs: digital inputs 1-8, digital inputs 9-15, and digital outputs 1-6. Each
 * row has a function combo box, a state label and an LED. It also has one radio button per axis A,
 * B and C, tied by a per-row ButtonGroup. Input rows also carry a debounce time in ms and a BIT
 * label under a CAN address heading. Output rows carry a Configure Custom button.
 */
public class IO3Axis extends DiscreteIO {
	private JButton closeButton;
	
    /**
     * Function selectors for inputs 1 and 2. Each is pinned at 277 px wide.
     */
    private JComboBox in1ComboBox;
    private JComboBox in2ComboBox;
  
    private JButton defaultsButton;
	
    /**
     * Axis groups for inputs 1 and 2. At most one of A, B or C is selected in each.
     */
    private ButtonGroup in1ButtonGroup;
    private ButtonGroup in2ButtonGroup;
    
    /**
     * LED icons for inputs 1-3. They start with the red LED image.
     */
    private JLabel in1LED;
    private JLabel in2LED;	
    private JLabel in3LED;	
    
    private JLabel in1Label;
    private JLabel in2Label;	
  
	/**
	 * Debounce entry, in ms, for inputs 1 and 2.
	 */
	private JTextField debounceTime1TextField;
	private JTextField debounceTime2TextField;
    
	/**
	 * Debounce entry, in ms, for inputs 3-15. Each field listens for both Enter and focus loss.
	 */
	private JTextField debounceTime3TextField;
	private JTextField debounceTime4TextField;
	private JTextField debounceTime5TextField;
	private JTextField debounceTime6TextField;
	private JTextField debounceTime7TextField;
	private JTextField debounceTime8TextField;
	private JTextField debounceTime9TextField;
	private JTextField debounceTime10TextField;
	private JTextField debounceTime11TextField;
	private JTextField debounceTime12TextField;
	private JTextField debounceTime13TextField;
	private JTextField debounceTime14TextField;
	private JTextField debounceTime15TextField;
	/**
	 * State texts for the inputs named here. They start at "Hi" with a fixed 18 × 16 size.
	 */
	private JLabel in1State;
	private JLabel in2State;
	private JLabel in10State;
	private JLabel in11State;
	private JLabel in12State;
	private JLabel in13State;
	private JLabel in14State;
	private JLabel in15State;
	
	/**
	 * Axis choice radios for inputs 1-3. Each pair shown here is completed by the C radio in the
	 * same group.
	 */
	private JRadioButton in1AxisARadioButton;
	private JRadioButton in1AxisBRadioButton;
	private JRadioButton in2AxisARadioButton;
	private JRadioButton in2AxisBRadioButton;
	private JRadioButton in3AxisARadioButton;
	private JRadioButton in3AxisBRadioButton;
	/**
	 * Configure Custom buttons for outputs 3-6. Each sits on the line under its output row.
	 */
	private JButton configCustom3Button;
	private JButton configCustom4Button;
	private JButton configCustom5Button;
	private JButton configCustom6Button;
	// Inputs 9 - 15
	private JComboBox in10ComboBox;
	private JComboBox in11ComboBox;
	private JComboBox in12ComboBox;
	private JComboBox in13ComboBox;
	private JComboBox in14ComboBox;
	private JComboBox in15ComboBox;
	private JLabel in10LED;
	private JLabel in11LED;
	private JLabel in12LED;
	private JLabel in13LED;
	private JLabel in14LED;
	private JLabel in15LED;
	
	
	private javax.swing.ButtonGroup in11buttonGroup;
    private javax.swing.ButtonGroup in10buttonGroup;
	
	/**
	 * Configure Custom buttons for outputs 1 and 2.
	 */
	private JButton configCustom1Button;
	private JButton configCustom2Button;
	 
	private javax.swing.ButtonGroup in15buttonGroup;
	private javax.swing.ButtonGroup in14buttonGroup;
	private javax.swing.ButtonGroup in13buttonGroup;
	private javax.swing.ButtonGroup in12buttonGroup;
   
	/**
	 * Header "Debounce time " over the tab 1 field column, and the "ms" labels beside fields 1 and
	 * 2.
	 */
	private JLabel debounceTimeLabel;
    private JLabel debounceTime1UnitsLabel;
	private JLabel debounceTime2UnitsLabel;
   
	/**
	 * Header over the BIT X column on tab 1.
	 */
	private JLabel canAddressLabel;
	
	private JRadioButton in2AxisCRadioButton;
	private JRadioButton in1AxisCRadioButton;
	private JLabel axisALabel;
	private JLabel axisBLabel;
	private JLabel axisCLabel;
	/**
	 * Column headings of the outputs tab: AxisAoutLabel is A, axisBoutLabel is B, and
	 * axisBoutLabel1 is C.
	 */
	private JLabel AxisAoutLabel;
	private JLabel axisBoutLabel;
	private JLabel axisBoutLabel1;
	private JLabel canAddressLabel1;
	/**
	 * Column headings of the inputs 9-15 tab, matching axisALabel, axisBLabel and axisCLabel on
	 * tab 1.
	 */
	private JLabel axisCLabel1;
	private JLabel axisBLabel1;
	private JLabel axisALabel1;
	private JLabel debounceTimeLabel1;
	private JLabel debounceTime3UnitsLabel;
	private JLabel debounceTime4UnitsLabel;
	private JLabel debounceTime5UnitsLabel;
	private JLabel debounceTime6UnitsLabel;
	private JLabel debounceTime7UnitsLabel;
	private JLabel debounceTime8UnitsLabel;
	private JRadioButton in10AxisARadioButton;
	private JRadioButton in10AxisBRadioButton;
	private JRadioButton in11AxisARadioButton;
	private JRadioButton in11AxisBRadioButton;
	private JRadioButton in12AxisARadioButton;
	private JRadioButton in12AxisBRadioButton;
	private JRadioButton in13AxisARadioButton;
	private JRadioButton in13AxisBRadioButton;
	private JRadioButton in14AxisARadioButton;
	private JRadioButton in14AxisBRadioButton;
	private JRadioButton in15AxisARadioButton;
	private JRadioButton in15AxisBRadioButton;
	private JLabel in10Label;
	private JLabel in11Label;
	private JLabel in12Label;
	private JLabel in13Label;
	private JLabel in14Label;
	private JLabel in15Label;
	private JLabel debounceTime9UnitsLabel;
	private JLabel debounceTime10UnitsLabel;
	private JLabel debounceTime11UnitsLabel;
	private JLabel debounceTime12UnitsLabel;
	private JLabel debounceTime13UnitsLabel;
	private JLabel debounceTime14UnitsLabel;
	private JLabel debounceTime15UnitsLabel;
	private JRadioButton in10AxisCRadioButton;
	private JRadioButton in11AxisCRadioButton;
	private JRadioButton in12AxisCRadioButton;
	private JRadioButton in13AxisCRadioButton;
	private JRadioButton in14AxisCRadioButton;
	private JRadioButton in15AxisCRadioButton;


    /**
     * Creates every widget, wires each listener to its handler, builds the GroupLayout of all
     * three tabs and of the content pane, then packs. Each call assigns new widget objects to the
     * fields.
     */
    private void initComponents() {

        // One ButtonGroup per input row (1-15) and per output row (1-6). Selecting a radio
        // deselects the others in its group, so a row holds at most one axis. Once a row has a
        // selection, clicking cannot clear it.
        in1ButtonGroup = new javax.swing.ButtonGroup();
        in2ButtonGroup = new javax.swing.ButtonGroup();
        out1AxisButtonGroup = new javax.swing.ButtonGroup();
        out2AxisButtonGroup = new javax.swing.ButtonGroup();
        out3AxisButtonGroup = new javax.swing.ButtonGroup();
        out4AxisButtonGroup = new javax.swing.ButtonGroup();
        in3buttonGroup = new javax.swing.ButtonGroup();
        in4buttonGroup = new javax.swing.ButtonGroup();
        in5buttonGroup = new javax.swing.ButtonGroup();
        in6buttonGroup = new javax.swing.ButtonGroup();
        in7buttonGroup = new javax.swing.ButtonGroup();
        in8buttonGroup = new javax.swing.ButtonGroup();
        in9buttonGroup = new javax.swing.ButtonGroup();
        in10buttonGroup = new javax.swing.ButtonGroup();
        in11buttonGroup = new javax.swing.ButtonGroup();
        in12buttonGroup = new javax.swing.ButtonGroup();
        in13buttonGroup = new javax.swing.ButtonGroup();
        in14buttonGroup = new javax.swing.ButtonGroup();
        in15buttonGroup = new javax.swing.ButtonGroup();
        out5buttonGroup = new javax.swing.ButtonGroup();
        out6buttonGroup = new javax.swing.ButtonGroup();
        // Holds the three tabs. Its preferred size, 696 × 412 in the window layout, drives the
        // packed window size.
        jTabbedPane1 = new javax.swing.JTabbedPane();
        inputsPanel = new javax.swing.JPanel();
        in1Label = new javax.swing.JLabel();
        in1ComboBox = new javax.swing.JComboBox();
        debounceTimeLabel = new javax.swing.JLabel();
        debounceTime1TextField = new javax.swing.JTextField();
        debounceTime1UnitsLabel = new javax.swing.JLabel();
        in1LED = new javax.swing.JLabel();
        in1State = new javax.swing.JLabel();
        in2Label = new javax.swing.JLabel();
        in2ComboBox = new javax.swing.JComboBox();
        debounceTime2TextField = new javax.swing.JTextField();
        debounceTime2UnitsLabel = new javax.swing.JLabel();
        in2State = new javax.swing.JLabel();
        in2LED = new javax.swing.JLabel();
        axisALabel = new javax.swing.JLabel();
        axisBLabel = new javax.swing.JLabel();
        in1AxisARadioButton = new javax.swing.JRadioButton();
        in1AxisBRadioButton = new javax.swing.JRadioButton();
        in2AxisARadioButton = new javax.swing.JRadioButton();
        in2AxisBRadioButton = new javax.swing.JRadioButton();
        axisCLabel = new javax.swing.JLabel();
        in1AxisCRadioButton = new javax.swing.JRadioButton();
        in2AxisCRadioButton = new javax.swing.JRadioButton();
        in3Label = new javax.swing.JLabel();
        in3ComboBox = new javax.swing.JComboBox();
        in3AxisARadioButton = new javax.swing.JRadioButton();
        in3AxisBRadioButton = new javax.swing.JRadioButton();
        in3AxisCRadioButton = new javax.swing.JRadioButton();
        debounceTime3TextField = new javax.swing.JTextField();
        debounceTime3UnitsLabel = new javax.swing.JLabel();
        in3State = new javax.swing.JLabel();
        in3LED = new javax.swing.JLabel();
        in4Label = new javax.swing.JLabel();
        in4ComboBox = new javax.swing.JComboBox();
        in4AxisARadioButton = new javax.swing.JRadioButton();
        in4AxisBRadioButton = new javax.swing.JRadioButton();
        in4AxisCRadioButton = new javax.swing.JRadioButton();
        debounceTime4TextField = new javax.swing.JTextField();
        debounceTime4UnitsLabel = new javax.swing.JLabel();
        in4State = new javax.swing.JLabel();
        in4LED = new javax.swing.JLabel();
        in5Label = new javax.swing.JLabel();
        in5ComboBox = new javax.swing.JComboBox();
        in5AxisARadioButton = new javax.swing.JRadioButton();
        in5AxisBRadioButton = new javax.swing.JRadioButton();
        in5AxisCRadioButton = new javax.swing.JRadioButton();
        debounceTime5TextField = new javax.swing.JTextField();
        debounceTime5UnitsLabel = new javax.swing.JLabel();
        in5State = new javax.swing.JLabel();
        in5LED = new javax.swing.JLabel();
        in6Label = new javax.swing.JLabel();
        in6ComboBox = new javax.swing.JComboBox();
        in7Label = new javax.swing.JLabel();
        in7ComboBox = new javax.swing.JComboBox();
        in8Label = new javax.swing.JLabel();
        in8ComboBox = new javax.swing.JComboBox();
        in6AxisARadioButton = new javax.swing.JRadioButton();
        in7AxisARadioButton = new javax.swing.JRadioButton();
        in8AxisARadioButton = new javax.swing.JRadioButton();
        in6AxisBRadioButton = new javax.swing.JRadioButton();
        in7AxisBRadioButton = new javax.swing.JRadioButton();
        in8AxisBRadioButton = new javax.swing.JRadioButton();
        in6AxisCRadioButton = new javax.swing.JRadioButton();
        in7AxisCRadioButton = new javax.swing.JRadioButton();
        in8AxisCRadioButton = new javax.swing.JRadioButton();
        debounceTime6TextField = new javax.swing.JTextField();
        debounceTime7TextField = new javax.swing.JTextField();
        debounceTime8TextField = new javax.swing.JTextField();
        debounceTime6UnitsLabel = new javax.swing.JLabel();
        debounceTime7UnitsLabel = new javax.swing.JLabel();
        debounceTime8UnitsLabel = new javax.swing.JLabel();
        in6State = new javax.swing.JLabel();
        in7State = new javax.swing.JLabel();
        in8State = new javax.swing.JLabel();
        in6LED = new javax.swing.JLabel();
        in7LED = new javax.swing.JLabel();
        in8LED = new javax.swing.JLabel();
        input1BitLabel = new javax.swing.JLabel();
        canAddressLabel = new javax.swing.JLabel();
        input2BitLabel = new javax.swing.JLabel();
        input3BitLabel = new javax.swing.JLabel();
        input4BitLabel = new javax.swing.JLabel();
        input5BitLabel = new javax.swing.JLabel();
        input6BitLabel = new javax.swing.JLabel();
        input7BitLabel = new javax.swing.JLabel();
        input8BitLabel = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        inputsPanel1 = new javax.swing.JPanel();
        in9Label = new javax.swing.JLabel();
        in9ComboBox = new javax.swing.JComboBox();
        debounceTimeLabel1 = new javax.swing.JLabel();
        debounceTime9TextField = new javax.swing.JTextField();
        debounceTime9UnitsLabel = new javax.swing.JLabel();
        in9LED = new javax.swing.JLabel();
        in9State = new javax.swing.JLabel();
        in10Label = new javax.swing.JLabel();
        in10ComboBox = new javax.swing.JComboBox();
        debounceTime10TextField = new javax.swing.JTextField();
        debounceTime10UnitsLabel = new javax.swing.JLabel();
        in10State = new javax.swing.JLabel();
        in10LED = new javax.swing.JLabel();
        axisALabel1 = new javax.swing.JLabel();
        axisBLabel1 = new javax.swing.JLabel();
        in9AxisARadioButton = new javax.swing.JRadioButton();
        in9AxisBRadioButton = new javax.swing.JRadioButton();
        in10AxisARadioButton = new javax.swing.JRadioButton();
        in10AxisBRadioButton = new javax.swing.JRadioButton();
        axisCLabel1 = new javax.swing.JLabel();
        in9AxisCRadioButton = new javax.swing.JRadioButton();
        in10AxisCRadioButton = new javax.swing.JRadioButton();
        in11Label = new javax.swing.JLabel();
        in11ComboBox = new javax.swing.JComboBox();
        in11AxisARadioButton = new javax.swing.JRadioButton();
        in11AxisBRadioButton = new javax.swing.JRadioButton();
        in11AxisCRadioButton = new javax.swing.JRadioButton();
        debounceTime11TextField = new javax.swing.JTextField();
        debounceTime11UnitsLabel = new javax.swing.JLabel();
        in11State = new javax.swing.JLabel();
        in11LED = new javax.swing.JLabel();
        in12Label = new javax.swing.JLabel();
        in12ComboBox = new javax.swing.JComboBox();
        in12AxisARadioButton = new javax.swing.JRadioButton();
        in12AxisBRadioButton = new javax.swing.JRadioButton();
        in12AxisCRadioButton = new javax.swing.JRadioButton();
        debounceTime12TextField = new javax.swing.JTextField();
        debounceTime12UnitsLabel = new javax.swing.JLabel();
        in12State = new javax.swing.JLabel();
        in12LED = new javax.swing.JLabel();
        in13Label = new javax.swing.JLabel();
        in13ComboBox = new javax.swing.JComboBox();
        in13AxisARadioButton = new javax.swing.JRadioButton();
        in13AxisBRadioButton = new javax.swing.JRadioButton();
        in13AxisCRadioButton = new javax.swing.JRadioButton();
        debounceTime13TextField = new javax.swing.JTextField();
        debounceTime13UnitsLabel = new javax.swing.JLabel();
        in13State = new javax.swing.JLabel();
        in13LED = new javax.swing.JLabel();
        in14Label = new javax.swing.JLabel();
        in14ComboBox = new javax.swing.JComboBox();
        in15Label = new javax.swing.JLabel();
        in15ComboBox = new javax.swing.JComboBox();
        in14AxisARadioButton = new javax.swing.JRadioButton();
        in15AxisARadioButton = new javax.swing.JRadioButton();
        in14AxisBRadioButton = new javax.swing.JRadioButton();
        in15AxisBRadioButton = new javax.swing.JRadioButton();
        in14AxisCRadioButton = new javax.swing.JRadioButton();
        in15AxisCRadioButton = new javax.swing.JRadioButton();
        debounceTime14TextField = new javax.swing.JTextField();
        debounceTime15TextField = new javax.swing.JTextField();
        debounceTime14UnitsLabel = new javax.swing.JLabel();
        debounceTime15UnitsLabel = new javax.swing.JLabel();
        in14State = new javax.swing.JLabel();
        in15State = new javax.swing.JLabel();
        in14LED = new javax.swing.JLabel();
        in15LED = new javax.swing.JLabel();
        input9BitLabel = new javax.swing.JLabel();
        canAddressLabel1 = new javax.swing.JLabel();
        input10BitLabel = new javax.swing.JLabel();
        input11BitLabel = new javax.swing.JLabel();
        input12BitLabel = new javax.swing.JLabel();
        input13BitLabel = new javax.swing.JLabel();
        input14BitLabel = new javax.swing.JLabel();
        input15BitLabel = new javax.swing.JLabel();
        outputsPanel = new javax.swing.JPanel();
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
        AxisAoutLabel = new javax.swing.JLabel();
        axisBoutLabel = new javax.swing.JLabel();
        out1AxisARadioButton = new javax.swing.JRadioButton();
        out1AxisBRadioButton = new javax.swing.JRadioButton();
        out2AxisARadioButton = new javax.swing.JRadioButton();
        out2AxisBRadioButton = new javax.swing.JRadioButton();
        out3LED = new javax.swing.JLabel();
        out4LED = new javax.swing.JLabel();
        out3StateLabel = new javax.swing.JLabel();
        out4StateLabel = new javax.swing.JLabel();
        out3AxisBRadioButton = new javax.swing.JRadioButton();
        out4AxisBRadioButton = new javax.swing.JRadioButton();
        out3AxisARadioButton = new javax.swing.JRadioButton();
        out4AxisARadioButton = new javax.swing.JRadioButton();
        out3ComboBox = new javax.swing.JComboBox();
        out3Label = new javax.swing.JLabel();
        configCustom3Button = new javax.swing.JButton();
        out4ComboBox = new javax.swing.JComboBox();
        out4Label = new javax.swing.JLabel();
        configCustom4Button = new javax.swing.JButton();
        out5Label = new javax.swing.JLabel();
        out5ComboBox = new javax.swing.JComboBox();
        configCustom5Button = new javax.swing.JButton();
        out6Label = new javax.swing.JLabel();
        out6ComboBox = new javax.swing.JComboBox();
        configCustom6Button = new javax.swing.JButton();
        out5AxisARadioButton = new javax.swing.JRadioButton();
        out6AxisARadioButton = new javax.swing.JRadioButton();
        out5AxisBRadioButton = new javax.swing.JRadioButton();
        out6AxisBRadioButton = new javax.swing.JRadioButton();
        axisBoutLabel1 = new javax.swing.JLabel();
        out1AxisCRadioButton = new javax.swing.JRadioButton();
        out2AxisCRadioButton = new javax.swing.JRadioButton();
        out3AxisCRadioButton = new javax.swing.JRadioButton();
        out4AxisCRadioButton = new javax.swing.JRadioButton();
        out5AxisCRadioButton = new javax.swing.JRadioButton();
        out6AxisCRadioButton = new javax.swing.JRadioButton();
        out5StateLabel = new javax.swing.JLabel();
        out6StateLabel = new javax.swing.JLabel();
        out5LED = new javax.swing.JLabel();
        out6LED = new javax.swing.JLabel();
        closeButton = new javax.swing.JButton();
        defaultsButton = new javax.swing.JButton();
        // Its label starts with "*"; it is wired to limitSwHoldCheckBoxActionPerformed and has no
        // initial selection set here.
        limitSwHoldCheckBox = new javax.swing.JCheckBox();

        // With DISPOSE_ON_CLOSE the window is disposed after the close request. The WindowAdapter
        // registered below receives windowClosing first, so windowClosingEvent always runs before
        // disposal.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The window cannot be resized, so the growable window-level gaps (maximum
        // Short.MAX_VALUE) stay at their packed values. Growth inside the non-resizable parallel
        // groups still applies, because those groups size their members to the widest one.
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                windowClosingEvent(evt);
            }
        });

        // Style 1 is Font.BOLD at 13 pt. "Dialog" is a logical font that every Java runtime
        // provides.
        in1Label.setFont(new java.awt.Font("Dialog", 1, 13));
        in1Label.setText("[IN1]");

        in1ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Minimum, maximum and preferred are all 277 × 22, so the combo never resizes to fit its
        // items. The tab 1 layout relies on this 277 px to size the combos that follow it.
        in1ComboBox.setMaximumSize(new java.awt.Dimension(277, 22));
        in1ComboBox.setMinimumSize(new java.awt.Dimension(277, 22));
        in1ComboBox.setPreferredSize(new java.awt.Dimension(277, 22));
        in1ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in1ComboBoxActionPerformed(evt);
            }
        });

        debounceTimeLabel.setText("Debounce time ");

        // Digits are right-aligned, so values of different lengths end flush against the units
        // label.
        debounceTime1TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        // Every debounce field starts at 10000, read against the "ms" units label: 10000 ms = 10
        // s.
        debounceTime1TextField.setText("10000 ");
        // Debounce field sizes vary: fields 1-3, 5, 9-11 and 13 are bounded to 19 px high, and
        // fields 4, 6-8, 12, 14 and 15 to 22 px. In the CENTER-aligned rows either height shares
        // the row midline. The 41 px maximum width set here is overridden by the explicit
        // Short.MAX_VALUE maximum the layout passes, so the field widens to its shared column.
        debounceTime1TextField.setMaximumSize(new java.awt.Dimension(41, 19));
        debounceTime1TextField.setMinimumSize(new java.awt.Dimension(41, 19));
        debounceTime1TextField.setPreferredSize(new java.awt.Dimension(41, 19));
        // Enter fires this ActionListener and leaving the field fires the focusLost handler below.
        // Both routes are wired, so a typed value is handled either way. A value confirmed with
        // Enter and then tabbed away from reaches both handlers in turn.
        debounceTime1TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime1ActionPerformed(evt);
            }
        });
        debounceTime1TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTime1FocusLost(evt);
            }
        });

        debounceTime1UnitsLabel.setText("ms");

        // getResource returns null if the GIF is not on the classpath. new ImageIcon with a null
        // URL then throws NullPointerException, which stops initComponents before the window is
        // laid out. Every LED in this window uses this same resource path.
        in1LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        // Inputs start showing "Hi" beside the red LED icon. The fixed 18 × 16 size keeps the LED
        // column still when this text changes. Text wider than 18 px is clipped.
        in1State.setText("Hi");
        in1State.setMaximumSize(new java.awt.Dimension(18, 16));
        in1State.setMinimumSize(new java.awt.Dimension(18, 16));
        in1State.setPreferredSize(new java.awt.Dimension(18, 16));

        in2Label.setFont(new java.awt.Font("Dialog", 1, 13));
        in2Label.setText("[IN2]");

        in2ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in2ComboBox.setMaximumSize(new java.awt.Dimension(277, 22));
        in2ComboBox.setMinimumSize(new java.awt.Dimension(277, 22));
        in2ComboBox.setPreferredSize(new java.awt.Dimension(277, 22));
        in2ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in2ComboBoxActionPerformed(evt);
            }
        });

        debounceTime2TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime2TextField.setText("10000");
        debounceTime2TextField.setMaximumSize(new java.awt.Dimension(41, 19));
        debounceTime2TextField.setMinimumSize(new java.awt.Dimension(41, 19));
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

        debounceTime2UnitsLabel.setText("ms");

        in2State.setText("Hi");
        in2State.setMaximumSize(new java.awt.Dimension(18, 16));
        in2State.setMinimumSize(new java.awt.Dimension(18, 16));
        in2State.setPreferredSize(new java.awt.Dimension(18, 16));
        // If this label ever becomes the focus target, the current focus owner's InputVerifier is
        // not run for that move. Only some of the state labels carry this setting.
        in2State.setVerifyInputWhenFocusTarget(false);

        in2LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        axisALabel.setText("Axis A");

        axisBLabel.setText("Axis B");

        // The initial axis selections are in1 on A, in2 on B, in3 on C, and in4 to in15 on A. Each
        // is set only through setSelected on the first-built state.
        in1ButtonGroup.add(in1AxisARadioButton);
        in1AxisARadioButton.setSelected(true);
        // The empty border and zero margin strip the radio's padding, so it is only as wide as its
        // icon and lines up under the 10 px indent below its Axis header. The C column uses a 14
        // px indent instead.
        in1AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in1AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in1AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in1AxisARadioButtonActionPerformed(evt);
            }
        });

        in1ButtonGroup.add(in1AxisBRadioButton);
        in1AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in1AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in1AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in1AxisBRadioButtonActionPerformed(evt);
            }
        });

        in2ButtonGroup.add(in2AxisARadioButton);
        in2AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in2AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in2AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in2AxisARadioButtonActionPerformed(evt);
            }
        });

        in2ButtonGroup.add(in2AxisBRadioButton);
        in2AxisBRadioButton.setSelected(true);
        in2AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in2AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in2AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in2AxisBRadioButtonActionPerformed(evt);
            }
        });

        // Axis C heading for tab 1. Its radio column is indented 14 px, against 10 px for A and B.
        axisCLabel.setText("Axis C");

        in1ButtonGroup.add(in1AxisCRadioButton);
        in1AxisCRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in1AxisCRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in1AxisCRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in1AxisCRadioButtonActionPerformed(evt);
            }
        });

        in2ButtonGroup.add(in2AxisCRadioButton);
        in2AxisCRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in2AxisCRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in2AxisCRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in2AxisCRadioButtonActionPerformed(evt);
            }
        });

        in3Label.setFont(new java.awt.Font("Dialog", 1, 13));
        in3Label.setText("[IN3]");

        in3ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in3ComboBox.setMaximumSize(new java.awt.Dimension(277, 22));
        in3ComboBox.setMinimumSize(new java.awt.Dimension(277, 22));
        in3ComboBox.setPreferredSize(new java.awt.Dimension(277, 22));
        in3ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in3ComboBoxActionPerformed(evt);
            }
        });

        in3buttonGroup.add(in3AxisARadioButton);
        in3AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in3AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in3AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in3AxisARadioButtonActionPerformed(evt);
            }
        });

        in3buttonGroup.add(in3AxisBRadioButton);
        in3AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in3AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in3AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in3AxisBRadioButtonActionPerformed(evt);
            }
        });

        in3buttonGroup.add(in3AxisCRadioButton);
        in3AxisCRadioButton.setSelected(true);
        in3AxisCRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in3AxisCRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in3AxisCRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in3AxisCRadioButtonActionPerformed(evt);
            }
        });

        // Field 3 and field 11 are 44 px wide. The shared column still widens them to the widest
        // member.
        debounceTime3TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime3TextField.setText("10000");
        debounceTime3TextField.setMaximumSize(new java.awt.Dimension(44, 19));
        debounceTime3TextField.setMinimumSize(new java.awt.Dimension(44, 19));
        debounceTime3TextField.setPreferredSize(new java.awt.Dimension(44, 19));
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

        debounceTime3UnitsLabel.setText("ms");

        in3State.setText("Hi");
        in3State.setMaximumSize(new java.awt.Dimension(18, 16));
        in3State.setMinimumSize(new java.awt.Dimension(18, 16));
        in3State.setPreferredSize(new java.awt.Dimension(18, 16));
        in3State.setVerifyInputWhenFocusTarget(false);

        in3LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        in4Label.setFont(new java.awt.Font("Dialog", 1, 13));
        in4Label.setText("[IN4]");

        in4ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in4ComboBox.setMaximumSize(new java.awt.Dimension(277, 22));
        in4ComboBox.setMinimumSize(new java.awt.Dimension(277, 22));
        in4ComboBox.setPreferredSize(new java.awt.Dimension(277, 22));
        in4ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in4ComboBoxActionPerformed(evt);
            }
        });

        in4buttonGroup.add(in4AxisARadioButton);
        in4AxisARadioButton.setSelected(true);
        in4AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in4AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in4AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in4AxisARadioButtonActionPerformed(evt);
            }
        });

        in4buttonGroup.add(in4AxisBRadioButton);
        in4AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in4AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in4AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in4AxisBRadioButtonActionPerformed(evt);
            }
        });

        in4buttonGroup.add(in4AxisCRadioButton);
        in4AxisCRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in4AxisCRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in4AxisCRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in4AxisCRadioButtonActionPerformed(evt);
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

        debounceTime4UnitsLabel.setText("ms");

        debounceTime4UnitsLabel.setText("ms");

        in4State.setText("Hi");
        in4State.setMaximumSize(new java.awt.Dimension(18, 16));
        in4State.setMinimumSize(new java.awt.Dimension(18, 16));
        in4State.setPreferredSize(new java.awt.Dimension(18, 16));
        in4State.setVerifyInputWhenFocusTarget(false);

        in4LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        in5Label.setFont(new java.awt.Font("Dialog", 1, 13));
        in5Label.setText("[IN5]");

        in5ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in5ComboBox.setMaximumSize(new java.awt.Dimension(277, 22));
        in5ComboBox.setMinimumSize(new java.awt.Dimension(277, 22));
        in5ComboBox.setPreferredSize(new java.awt.Dimension(277, 22));
        in5ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in5ComboBoxActionPerformed(evt);
            }
        });

        in5buttonGroup.add(in5AxisARadioButton);
        in5AxisARadioButton.setSelected(true);
        in5AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in5AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in5AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in5AxisARadioButtonActionPerformed(evt);
            }
        });

        in5buttonGroup.add(in5AxisBRadioButton);
        in5AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in5AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in5AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in5AxisBRadioButtonActionPerformed(evt);
            }
        });

        in5buttonGroup.add(in5AxisCRadioButton);
        in5AxisCRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in5AxisCRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in5AxisCRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in5AxisCRadioButtonActionPerformed(evt);
            }
        });

        debounceTime5TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime5TextField.setText("10000");
        debounceTime5TextField.setMaximumSize(new java.awt.Dimension(41, 19));
        debounceTime5TextField.setMinimumSize(new java.awt.Dimension(41, 19));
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

        debounceTime5UnitsLabel.setText("ms");

        debounceTime5UnitsLabel.setText("ms");

        in5State.setText("Hi");
        in5State.setMaximumSize(new java.awt.Dimension(18, 16));
        in5State.setMinimumSize(new java.awt.Dimension(18, 16));
        in5State.setPreferredSize(new java.awt.Dimension(18, 16));

        in5LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        in6Label.setFont(new java.awt.Font("Dialog", 1, 13));
        in6Label.setText("[IN6]");

        in6ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in6ComboBox.setMaximumSize(new java.awt.Dimension(277, 22));
        in6ComboBox.setMinimumSize(new java.awt.Dimension(277, 22));
        in6ComboBox.setPreferredSize(new java.awt.Dimension(277, 22));
        in6ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in6ComboBoxActionPerformed(evt);
            }
        });

        in7Label.setFont(new java.awt.Font("Dialog", 1, 13));
        in7Label.setText("[IN7]");

        in7ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in7ComboBox.setMaximumSize(new java.awt.Dimension(277, 22));
        in7ComboBox.setMinimumSize(new java.awt.Dimension(277, 22));
        in7ComboBox.setPreferredSize(new java.awt.Dimension(277, 22));
        in7ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in7ComboBoxActionPerformed(evt);
            }
        });

        in8Label.setFont(new java.awt.Font("Dialog", 1, 13));
        in8Label.setText("[IN8]");

        in8ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in8ComboBox.setMaximumSize(new java.awt.Dimension(277, 22));
        in8ComboBox.setMinimumSize(new java.awt.Dimension(277, 22));
        in8ComboBox.setPreferredSize(new java.awt.Dimension(277, 22));
        in8ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in8ComboBoxActionPerformed(evt);
            }
        });

        in6buttonGroup.add(in6AxisARadioButton);
        in6AxisARadioButton.setSelected(true);
        in6AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in6AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in6AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in6AxisARadioButtonActionPerformed(evt);
            }
        });

        in7buttonGroup.add(in7AxisARadioButton);
        in7AxisARadioButton.setSelected(true);
        in7AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in7AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in7AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in7AxisARadioButtonActionPerformed(evt);
            }
        });

        in8buttonGroup.add(in8AxisARadioButton);
        in8AxisARadioButton.setSelected(true);
        in8AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in8AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in8AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in8AxisARadioButtonActionPerformed(evt);
            }
        });

        in6buttonGroup.add(in6AxisBRadioButton);
        in6AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in6AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in6AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in6AxisBRadioButtonActionPerformed(evt);
            }
        });

        in7buttonGroup.add(in7AxisBRadioButton);
        in7AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in7AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in7AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in7AxisBRadioButtonActionPerformed(evt);
            }
        });

        in8buttonGroup.add(in8AxisBRadioButton);
        in8AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in8AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in8AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in8AxisBRadioButtonActionPerformed(evt);
            }
        });

        in6buttonGroup.add(in6AxisCRadioButton);
        in6AxisCRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in6AxisCRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in6AxisCRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in6AxisCRadioButtonActionPerformed(evt);
            }
        });

        in7buttonGroup.add(in7AxisCRadioButton);
        in7AxisCRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in7AxisCRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in7AxisCRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in7AxisCRadioButtonActionPerformed(evt);
            }
        });

        in8buttonGroup.add(in8AxisCRadioButton);
        in8AxisCRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in8AxisCRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in8AxisCRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in8AxisCRadioButtonActionPerformed(evt);
            }
        });

        // Fields 6-8 are bounded to 41 × 22. The layout gives field 6 a fixed 45 px width and lets
        // 7 and 8 share a non-resizable column of at least 45 px.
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

        debounceTime6UnitsLabel.setText("ms");

        debounceTime6UnitsLabel.setText("ms");

        debounceTime7UnitsLabel.setText("ms");

        debounceTime7UnitsLabel.setText("ms");

        debounceTime8UnitsLabel.setText("ms");

        debounceTime8UnitsLabel.setText("ms");

        in6State.setText("Hi");
        in6State.setMaximumSize(new java.awt.Dimension(18, 16));
        in6State.setMinimumSize(new java.awt.Dimension(18, 16));
        in6State.setPreferredSize(new java.awt.Dimension(18, 16));
        in6State.setVerifyInputWhenFocusTarget(false);

        in7State.setText("Hi");
        in7State.setMaximumSize(new java.awt.Dimension(18, 16));
        in7State.setMinimumSize(new java.awt.Dimension(18, 16));
        in7State.setPreferredSize(new java.awt.Dimension(18, 16));
        in7State.setVerifyInputWhenFocusTarget(false);

        in8State.setText("Hi");
        in8State.setMaximumSize(new java.awt.Dimension(18, 16));
        in8State.setMinimumSize(new java.awt.Dimension(18, 16));
        in8State.setPreferredSize(new java.awt.Dimension(18, 16));
        in8State.setVerifyInputWhenFocusTarget(false);

        in6LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        in7LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        in8LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        // Style 1 is Font.BOLD. "Tahoma" is a physical font; where it is not installed, Java falls
        // back to the Dialog family, so these labels can render in a different face from the row
        // labels.
        input1BitLabel.setFont(new java.awt.Font("Tahoma", 1, 13));
        input1BitLabel.setText("BIT X");

        // Header above the BIT X labels. It shares the baseline-aligned header row with the axis
        // and debounce headings.
        canAddressLabel.setText("CAN address");

        input2BitLabel.setFont(new java.awt.Font("Tahoma", 1, 13));
        input2BitLabel.setText("BIT X");

        input3BitLabel.setFont(new java.awt.Font("Tahoma", 1, 13));
        input3BitLabel.setText("BIT X");

        input4BitLabel.setFont(new java.awt.Font("Tahoma", 1, 13));
        input4BitLabel.setText("BIT X");

        input5BitLabel.setFont(new java.awt.Font("Tahoma", 1, 13));
        input5BitLabel.setText("BIT X");

        input6BitLabel.setFont(new java.awt.Font("Tahoma", 1, 13));
        input6BitLabel.setText("BIT X");

        input7BitLabel.setFont(new java.awt.Font("Tahoma", 1, 13));
        input7BitLabel.setText("BIT X");

        input8BitLabel.setFont(new java.awt.Font("Tahoma", 1, 13));
        input8BitLabel.setText("BIT X");

        // A GroupLayout is bound to one container, and every widget placed by it becomes a child
        // of inputsPanel.
        org.jdesktop.layout.GroupLayout inputsPanelLayout = new org.jdesktop.layout.GroupLayout(inputsPanel);
        inputsPanel.setLayout(inputsPanelLayout);
        // Horizontal layout of the inputs 1-8 tab. Order inside a parallel group does not move
        // anything; placement comes from the nesting. Every widget here must also appear in the
        // vertical group, or GroupLayout throws IllegalStateException when it lays out. The
        // label-to-combo gap is 12 px, combos to Axis A is 15 px, the axis block to the debounce
        // block is 16 px, and 35 px trails on the right. in1ComboBox is held at 277 px, and its
        // group is created non-resizable (false), so in2ComboBox is stretched to the same 277 px.
        // In the same way, in3ComboBox's fixed 277 px sets the width that in4 to in8 follow.
        // Debounce fields 1-5 share one non-resizable column. Field 5 prefers 45 px, so the column
        // is at least 45 px wide. Fields 6-8 are laid out outside that column at 45 px, so they
        // match it only by width. The state labels, LEDs and BIT labels for all eight rows hang
        // off the column built from fields 1-5.
        inputsPanelLayout.setHorizontalGroup(
            inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(inputsPanelLayout.createSequentialGroup()
                                .add(in2Label)
                                .add(12, 12, 12)
                                .add(in2ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .add(inputsPanelLayout.createSequentialGroup()
                                .add(in1Label)
                                .add(12, 12, 12)
                                .add(in1ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 277, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                        .add(15, 15, 15)
                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(axisALabel)
                            .add(inputsPanelLayout.createSequentialGroup()
                                .add(10, 10, 10)
                                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(in1AxisARadioButton)
                                    .add(in2AxisARadioButton)
                                    .add(in3AxisARadioButton)
                                    .add(in4AxisARadioButton)
                                    .add(in5AxisARadioButton)
                                    .add(in6AxisARadioButton)
                                    .add(in7AxisARadioButton)
                                    .add(in8AxisARadioButton))))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(axisBLabel)
                            .add(inputsPanelLayout.createSequentialGroup()
                                .add(10, 10, 10)
                                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(in2AxisBRadioButton)
                                    .add(in1AxisBRadioButton)
                                    .add(in3AxisBRadioButton)
                                    .add(in4AxisBRadioButton)
                                    .add(in5AxisBRadioButton)
                                    .add(in6AxisBRadioButton)
                                    .add(in7AxisBRadioButton)
                                    .add(in8AxisBRadioButton))))
                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(inputsPanelLayout.createSequentialGroup()
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(axisCLabel))
                            .add(inputsPanelLayout.createSequentialGroup()
                                .add(14, 14, 14)
                                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(in1AxisCRadioButton)
                                    .add(in2AxisCRadioButton)
                                    .add(in3AxisCRadioButton)
                                    .add(in4AxisCRadioButton)
                                    .add(in5AxisCRadioButton)
                                    .add(in6AxisCRadioButton)
                                    .add(in7AxisCRadioButton)
                                    .add(in8AxisCRadioButton)))))
                    .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                        .add(org.jdesktop.layout.GroupLayout.LEADING, inputsPanelLayout.createSequentialGroup()
                            .add(in4Label)
                            .add(12, 12, 12)
                            .add(in4ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .add(org.jdesktop.layout.GroupLayout.LEADING, inputsPanelLayout.createSequentialGroup()
                            .add(in3Label)
                            .add(12, 12, 12)
                            .add(in3ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 277, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .add(org.jdesktop.layout.GroupLayout.LEADING, inputsPanelLayout.createSequentialGroup()
                            .add(in5Label)
                            .add(12, 12, 12)
                            .add(in5ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .add(org.jdesktop.layout.GroupLayout.LEADING, inputsPanelLayout.createSequentialGroup()
                            .add(in6Label)
                            .add(12, 12, 12)
                            .add(in6ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .add(org.jdesktop.layout.GroupLayout.LEADING, inputsPanelLayout.createSequentialGroup()
                            .add(in7Label)
                            .add(12, 12, 12)
                            .add(in7ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .add(org.jdesktop.layout.GroupLayout.LEADING, inputsPanelLayout.createSequentialGroup()
                            .add(in8Label)
                            .add(12, 12, 12)
                            .add(in8ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .add(16, 16, 16)
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(debounceTimeLabel)
                            .add(inputsPanelLayout.createSequentialGroup()
                                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                    .add(debounceTime1TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(debounceTime2TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(debounceTime3TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(debounceTime4TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(debounceTime5TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(debounceTime1UnitsLabel)
                                    .add(debounceTime2UnitsLabel)
                                    .add(debounceTime3UnitsLabel)
                                    .add(debounceTime4UnitsLabel)
                                    .add(debounceTime5UnitsLabel))
                                .add(22, 22, 22)
                                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(org.jdesktop.layout.GroupLayout.TRAILING, in5State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(org.jdesktop.layout.GroupLayout.TRAILING, in4State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(org.jdesktop.layout.GroupLayout.TRAILING, in1State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(org.jdesktop.layout.GroupLayout.TRAILING, in2State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(org.jdesktop.layout.GroupLayout.TRAILING, in3State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(org.jdesktop.layout.GroupLayout.TRAILING, in6State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(org.jdesktop.layout.GroupLayout.TRAILING, in7State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(org.jdesktop.layout.GroupLayout.TRAILING, in8State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(in8LED)
                                    .add(in7LED)
                                    .add(in6LED)
                                    .add(in5LED)
                                    .add(in4LED)
                                    .add(in2LED)
                                    .add(in3LED)
                                    .add(in1LED))))
                        .add(20, 20, 20)
                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(canAddressLabel)
                            .add(inputsPanelLayout.createSequentialGroup()
                                .add(10, 10, 10)
                                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(input2BitLabel)
                                    .add(input1BitLabel)
                                    .add(input3BitLabel)
                                    .add(input4BitLabel)
                                    .add(input5BitLabel)
                                    .add(input6BitLabel)
                                    .add(input7BitLabel)
                                    .add(input8BitLabel)))))
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(debounceTime6TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 45, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(debounceTime6UnitsLabel))
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, debounceTime8TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, debounceTime7TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(debounceTime7UnitsLabel)
                            .add(debounceTime8UnitsLabel))))
                .add(35, 35, 35))
        );
        // Vertical layout of the inputs 1-8 tab. The rows and the header labels are two parallel
        // branches that both start at the panel top. The fixed 25 px before row 1 is the only
        // thing that keeps row 1 below the baseline-aligned headers. Each row is CENTER-aligned,
        // so the 22 px combos, the 19 or 22 px fields and the 16 px state labels share one
        // midline. Rows are 18 px apart; eight rows give 7 × 18 = 126 px of gaps. At least 57 px
        // is left below the last row.
        inputsPanelLayout.setVerticalGroup(
            inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputsPanelLayout.createSequentialGroup()
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(25, 25, 25)
                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                            .add(in1Label)
                            .add(in1ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(in1AxisARadioButton)
                            .add(in1AxisBRadioButton)
                            .add(in1AxisCRadioButton)
                            .add(debounceTime1TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(debounceTime1UnitsLabel)
                            .add(in1State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(in1LED)
                            .add(input1BitLabel))
                        .add(18, 18, 18)
                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                            .add(in2Label)
                            .add(in2ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(in2AxisARadioButton)
                            .add(in2AxisBRadioButton)
                            .add(in2AxisCRadioButton)
                            .add(debounceTime2TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(debounceTime2UnitsLabel)
                            .add(in2State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(in2LED)
                            .add(input2BitLabel))
                        .add(18, 18, 18)
                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                            .add(in3Label)
                            .add(in3ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(in3AxisARadioButton)
                            .add(in3AxisBRadioButton)
                            .add(in3AxisCRadioButton)
                            .add(debounceTime3TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(debounceTime3UnitsLabel)
                            .add(in3State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(in3LED)
                            .add(input3BitLabel))
                        .add(18, 18, 18)
                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                            .add(in4Label)
                            .add(in4ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(in4AxisARadioButton)
                            .add(in4AxisBRadioButton)
                            .add(in4AxisCRadioButton)
                            .add(debounceTime4TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(debounceTime4UnitsLabel)
                            .add(in4State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(in4LED)
                            .add(input4BitLabel))
                        .add(18, 18, 18)
                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                            .add(in5Label)
                            .add(in5ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(in5AxisARadioButton)
                            .add(in5AxisBRadioButton)
                            .add(in5AxisCRadioButton)
                            .add(debounceTime5TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(debounceTime5UnitsLabel)
                            .add(in5State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(in5LED)
                            .add(input5BitLabel))
                        .add(18, 18, 18)
                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                            .add(in6Label)
                            .add(in6ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(in6AxisARadioButton)
                            .add(in6AxisBRadioButton)
                            .add(in6AxisCRadioButton)
                            .add(debounceTime6TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(in6State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(debounceTime6UnitsLabel)
                            .add(in6LED)
                            .add(input6BitLabel))
                        .add(18, 18, 18)
                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                            .add(in7Label)
                            .add(in7ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(in7AxisARadioButton)
                            .add(in7AxisBRadioButton)
                            .add(in7AxisCRadioButton)
                            .add(debounceTime7TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(debounceTime7UnitsLabel)
                            .add(in7State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(in7LED)
                            .add(input7BitLabel))
                        .add(18, 18, 18)
                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                            .add(in8Label)
                            .add(in8ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(in8AxisARadioButton)
                            .add(in8AxisBRadioButton)
                            .add(in8AxisCRadioButton)
                            .add(debounceTime8TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(debounceTime8UnitsLabel)
                            .add(in8State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(in8LED)
                            .add(input8BitLabel)))
                    .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(axisALabel)
                        .add(axisBLabel)
                        .add(debounceTimeLabel)
                        .add(axisCLabel)
                        .add(canAddressLabel)))
                .addContainerGap(57, Short.MAX_VALUE))
        );
        // Tabs keep the order they are added in. This tab is index 0, inputs 9-15 is index 1 and
        // outputs is index 2.
        jTabbedPane1.addTab("Digital Inputs 1-8\n\n\n", inputsPanel);

        in9Label.setFont(new java.awt.Font("Dialog", 1, 13));
        in9Label.setText("[IN9]");

        in9ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in9ComboBox.setMaximumSize(new java.awt.Dimension(277, 22));
        in9ComboBox.setMinimumSize(new java.awt.Dimension(277, 22));
        in9ComboBox.setPreferredSize(new java.awt.Dimension(277, 22));
        in9ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in9ComboBoxActionPerformed(evt);
            }
        });

        // Header over the tab 2 debounce column, the same text as on tab 1.
        debounceTimeLabel1.setText("Debounce time ");

        // Field 9 mirrors field 1: right-aligned, 41 × 19, with both an Enter handler and a
        // focus-loss handler.
        debounceTime9TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime9TextField.setText("10000 ");
        debounceTime9TextField.setMaximumSize(new java.awt.Dimension(41, 19));
        debounceTime9TextField.setMinimumSize(new java.awt.Dimension(41, 19));
        debounceTime9TextField.setPreferredSize(new java.awt.Dimension(41, 19));
        debounceTime9TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime9TextFielddebounceTime1ActionPerformed(evt);
            }
        });
        debounceTime9TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTime9TextFielddebounceTime1FocusLost(evt);
            }
        });

        debounceTime9UnitsLabel.setText("ms");

        in9LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        in9State.setText("Hi");
        in9State.setMaximumSize(new java.awt.Dimension(18, 16));
        in9State.setMinimumSize(new java.awt.Dimension(18, 16));
        in9State.setPreferredSize(new java.awt.Dimension(18, 16));

        in10Label.setFont(new java.awt.Font("Dialog", 1, 13));
        in10Label.setText("[IN10]");

        in10ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in10ComboBox.setMaximumSize(new java.awt.Dimension(277, 22));
        in10ComboBox.setMinimumSize(new java.awt.Dimension(277, 22));
        // Only in10ComboBox is set non-opaque. How it then paints its background depends on the
        // look-and-feel in use.
        in10ComboBox.setOpaque(false);
        in10ComboBox.setPreferredSize(new java.awt.Dimension(277, 22));
        in10ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in10ComboBoxActionPerformed(evt);
            }
        });

        debounceTime10TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime10TextField.setText("10000");
        debounceTime10TextField.setMaximumSize(new java.awt.Dimension(41, 19));
        debounceTime10TextField.setMinimumSize(new java.awt.Dimension(41, 19));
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

        in10State.setText("Hi");
        in10State.setMaximumSize(new java.awt.Dimension(18, 16));
        in10State.setMinimumSize(new java.awt.Dimension(18, 16));
        in10State.setPreferredSize(new java.awt.Dimension(18, 16));
        in10State.setVerifyInputWhenFocusTarget(false);

        in10LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        axisALabel1.setText("Axis A");

        axisBLabel1.setText("Axis B");

        // Radios for input 9. A is preselected, and B and C join the same group below.
        in9buttonGroup.add(in9AxisARadioButton);
        in9AxisARadioButton.setSelected(true);
        in9AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in9AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in9AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in9AxisARadioButtonActionPerformed(evt);
            }
        });

        in9buttonGroup.add(in9AxisBRadioButton);
        in9AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in9AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in9AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in9AxisBRadioButtonActionPerformed(evt);
            }
        });

        in10buttonGroup.add(in10AxisARadioButton);
        in10AxisARadioButton.setSelected(true);
        in10AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in10AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in10AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in10AxisARadioButtonActionPerformed(evt);
            }
        });

        in10buttonGroup.add(in10AxisBRadioButton);
        in10AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in10AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in10AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in10AxisBRadioButtonActionPerformed(evt);
            }
        });

        // The "Axis C" heading on tab 2 is placed after a related gap. Its radios are indented 14
        // px instead of 10.
        axisCLabel1.setText("Axis C");

        in9buttonGroup.add(in9AxisCRadioButton);
        in9AxisCRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in9AxisCRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in9AxisCRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in9AxisCRadioButtonActionPerformed(evt);
            }
        });

        in10buttonGroup.add(in10AxisCRadioButton);
        in10AxisCRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in10AxisCRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in10AxisCRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in10AxisCRadioButtonActionPerformed(evt);
            }
        });

        in11Label.setFont(new java.awt.Font("Dialog", 1, 13));
        in11Label.setText("[IN11]");

        in11ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in11ComboBox.setMaximumSize(new java.awt.Dimension(277, 22));
        in11ComboBox.setMinimumSize(new java.awt.Dimension(277, 22));
        in11ComboBox.setPreferredSize(new java.awt.Dimension(277, 22));
        in11ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in11ComboBoxActionPerformed(evt);
            }
        });

        in11buttonGroup.add(in11AxisARadioButton);
        // Inputs 10-15 also start on axis A.
        in11AxisARadioButton.setSelected(true);
        in11AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in11AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in11AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in11AxisARadioButtonActionPerformed(evt);
            }
        });

        in11buttonGroup.add(in11AxisBRadioButton);
        in11AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in11AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in11AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in11AxisBRadioButtonActionPerformed(evt);
            }
        });

        in11buttonGroup.add(in11AxisCRadioButton);
        in11AxisCRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in11AxisCRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in11AxisCRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in11AxisCRadioButtonActionPerformed(evt);
            }
        });

        debounceTime11TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime11TextField.setText("10000");
        debounceTime11TextField.setMaximumSize(new java.awt.Dimension(44, 19));
        debounceTime11TextField.setMinimumSize(new java.awt.Dimension(44, 19));
        debounceTime11TextField.setPreferredSize(new java.awt.Dimension(44, 19));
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

        in11State.setText("Hi");
        in11State.setMaximumSize(new java.awt.Dimension(18, 16));
        in11State.setMinimumSize(new java.awt.Dimension(18, 16));
        in11State.setPreferredSize(new java.awt.Dimension(18, 16));
        in11State.setVerifyInputWhenFocusTarget(false);

        in11LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        in12Label.setFont(new java.awt.Font("Dialog", 1, 13));
        in12Label.setText("[IN12]");

        in12ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in12ComboBox.setMaximumSize(new java.awt.Dimension(277, 22));
        in12ComboBox.setMinimumSize(new java.awt.Dimension(277, 22));
        in12ComboBox.setPreferredSize(new java.awt.Dimension(277, 22));
        in12ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in12ComboBoxActionPerformed(evt);
            }
        });

        in12buttonGroup.add(in12AxisARadioButton);
        in12AxisARadioButton.setSelected(true);
        in12AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in12AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in12AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in12AxisARadioButtonActionPerformed(evt);
            }
        });

        in12buttonGroup.add(in12AxisBRadioButton);
        in12AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in12AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in12AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in12AxisBRadioButtonActionPerformed(evt);
            }
        });

        in12buttonGroup.add(in12AxisCRadioButton);
        in12AxisCRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in12AxisCRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in12AxisCRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in12AxisCRadioButtonActionPerformed(evt);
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

        debounceTime12UnitsLabel.setText("ms");

        debounceTime4UnitsLabel.setText("ms");

        in12State.setText("Hi");
        in12State.setMaximumSize(new java.awt.Dimension(18, 16));
        in12State.setMinimumSize(new java.awt.Dimension(18, 16));
        in12State.setPreferredSize(new java.awt.Dimension(18, 16));
        in12State.setVerifyInputWhenFocusTarget(false);

        in12LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        in13Label.setFont(new java.awt.Font("Dialog", 1, 13));
        in13Label.setText("[IN13]");

        in13ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in13ComboBox.setMaximumSize(new java.awt.Dimension(277, 22));
        in13ComboBox.setMinimumSize(new java.awt.Dimension(277, 22));
        in13ComboBox.setPreferredSize(new java.awt.Dimension(277, 22));
        in13ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in13ComboBoxActionPerformed(evt);
            }
        });

        in13buttonGroup.add(in13AxisARadioButton);
        in13AxisARadioButton.setSelected(true);
        in13AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in13AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in13AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in13AxisARadioButtonActionPerformed(evt);
            }
        });

        in13buttonGroup.add(in13AxisBRadioButton);
        in13AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in13AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in13AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in13AxisBRadioButtonActionPerformed(evt);
            }
        });

        in13buttonGroup.add(in13AxisCRadioButton);
        in13AxisCRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in13AxisCRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in13AxisCRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in13AxisCRadioButtonActionPerformed(evt);
            }
        });

        debounceTime13TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime13TextField.setText("10000");
        debounceTime13TextField.setMaximumSize(new java.awt.Dimension(41, 19));
        debounceTime13TextField.setMinimumSize(new java.awt.Dimension(41, 19));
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

        debounceTime13UnitsLabel.setText("ms");

        debounceTime5UnitsLabel.setText("ms");

        in13State.setText("Hi");
        in13State.setMaximumSize(new java.awt.Dimension(18, 16));
        in13State.setMinimumSize(new java.awt.Dimension(18, 16));
        in13State.setPreferredSize(new java.awt.Dimension(18, 16));

        in13LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        in14Label.setFont(new java.awt.Font("Dialog", 1, 13));
        in14Label.setText("[IN14]");

        in14ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in14ComboBox.setMaximumSize(new java.awt.Dimension(277, 22));
        in14ComboBox.setMinimumSize(new java.awt.Dimension(277, 22));
        in14ComboBox.setPreferredSize(new java.awt.Dimension(277, 22));
        in14ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in14ComboBoxActionPerformed(evt);
            }
        });

        in15Label.setFont(new java.awt.Font("Dialog", 1, 13));
        in15Label.setText("[IN15]");

        in15ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in15ComboBox.setMaximumSize(new java.awt.Dimension(277, 22));
        in15ComboBox.setMinimumSize(new java.awt.Dimension(277, 22));
        in15ComboBox.setPreferredSize(new java.awt.Dimension(277, 22));
        in15ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in15ComboBoxActionPerformed(evt);
            }
        });

        in14buttonGroup.add(in14AxisARadioButton);
        in14AxisARadioButton.setSelected(true);
        in14AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in14AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in14AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in14AxisARadioButtonActionPerformed(evt);
            }
        });

        in15buttonGroup.add(in15AxisARadioButton);
        in15AxisARadioButton.setSelected(true);
        in15AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in15AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in15AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in15AxisARadioButtonActionPerformed(evt);
            }
        });

        in14buttonGroup.add(in14AxisBRadioButton);
        in14AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in14AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in14AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in14AxisBRadioButtonActionPerformed(evt);
            }
        });

        in15buttonGroup.add(in15AxisBRadioButton);
        in15AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in15AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in15AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in15AxisBRadioButtonActionPerformed(evt);
            }
        });

        in14buttonGroup.add(in14AxisCRadioButton);
        in14AxisCRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in14AxisCRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in14AxisCRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in14AxisCRadioButtonActionPerformed(evt);
            }
        });

        in15buttonGroup.add(in15AxisCRadioButton);
        in15AxisCRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in15AxisCRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in15AxisCRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in15AxisCRadioButtonActionPerformed(evt);
            }
        });

        // Fields 14 and 15 are bounded to 22 px high, and the layout holds them at 45 px wide.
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

        debounceTime15TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime15TextField.setText("10000");
        debounceTime15TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime15TextField.setMinimumSize(new java.awt.Dimension(41, 22));
        debounceTime15TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime15TextFieldActionPerformed(evt);
            }
        });
        debounceTime15TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTime15TextFieldFocusLost(evt);
            }
        });

        debounceTime14UnitsLabel.setText("ms");

        debounceTime6UnitsLabel.setText("ms");

        debounceTime15UnitsLabel.setText("ms");

        debounceTime7UnitsLabel.setText("ms");

        in14State.setText("Hi");
        in14State.setMaximumSize(new java.awt.Dimension(18, 16));
        in14State.setMinimumSize(new java.awt.Dimension(18, 16));
        in14State.setPreferredSize(new java.awt.Dimension(18, 16));
        in14State.setVerifyInputWhenFocusTarget(false);

        in15State.setText("Hi");
        in15State.setMaximumSize(new java.awt.Dimension(18, 16));
        in15State.setMinimumSize(new java.awt.Dimension(18, 16));
        in15State.setPreferredSize(new java.awt.Dimension(18, 16));
        in15State.setVerifyInputWhenFocusTarget(false);

        in14LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        in15LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        // Tab 2 BIT labels use the same Tahoma bold 13 pt as tab 1, with the same font fallback.
        input9BitLabel.setFont(new java.awt.Font("Tahoma", 1, 13));
        input9BitLabel.setText("BIT X");

        // Header over the tab 2 BIT X column.
        canAddressLabel1.setText("CAN address");

        input10BitLabel.setFont(new java.awt.Font("Tahoma", 1, 13));
        input10BitLabel.setText("BIT X");

        input11BitLabel.setFont(new java.awt.Font("Tahoma", 1, 13));
        input11BitLabel.setText("BIT X");

        input12BitLabel.setFont(new java.awt.Font("Tahoma", 1, 13));
        input12BitLabel.setText("BIT X");

        input13BitLabel.setFont(new java.awt.Font("Tahoma", 1, 13));
        input13BitLabel.setText("BIT X");

        input14BitLabel.setFont(new java.awt.Font("Tahoma", 1, 13));
        input14BitLabel.setText("BIT X");

        input15BitLabel.setFont(new java.awt.Font("Tahoma", 1, 13));
        input15BitLabel.setText("BIT X");

        // Tab 2 has its own GroupLayout, so its widgets must not also be added to inputsPanel's
        // layout.
        org.jdesktop.layout.GroupLayout inputsPanel1Layout = new org.jdesktop.layout.GroupLayout(inputsPanel1);
        inputsPanel1.setLayout(inputsPanel1Layout);
        // Horizontal layout of the inputs 9-15 tab, nested differently from tab 1. Combos 12-15
        // sit in one non-resizable group placed after the wider of in12Label and in13Label.
        // in14Label and in15Label are not chained to a combo. Their combos therefore start at an x
        // set by the labels for 12 and 13, and longer text in in14Label or in15Label would run
        // under its combo. in9ComboBox is given a 277 px preferred width, and in10ComboBox follows
        // it through the non-resizable group. Debounce fields 9-13 share one column, with field 13
        // preferring 45 px. Fields 14 and 15 are placed separately at a fixed 45 px.
        inputsPanel1Layout.setHorizontalGroup(
            inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputsPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(in14Label)
                    .add(in15Label)
                    .add(inputsPanel1Layout.createSequentialGroup()
                        .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(in12Label)
                            .add(in13Label))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(in12ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(in15ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(in14ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(in13ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                        .add(org.jdesktop.layout.GroupLayout.LEADING, inputsPanel1Layout.createSequentialGroup()
                            .add(in11Label)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(in11ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .add(org.jdesktop.layout.GroupLayout.LEADING, inputsPanel1Layout.createSequentialGroup()
                            .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(in10Label)
                                .add(in9Label))
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                .add(in9ComboBox, 0, 277, Short.MAX_VALUE)
                                .add(in10ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))))
                .add(15, 15, 15)
                .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(axisALabel1)
                    .add(inputsPanel1Layout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(in9AxisARadioButton)
                            .add(in10AxisARadioButton)
                            .add(in11AxisARadioButton)
                            .add(in12AxisARadioButton)
                            .add(in13AxisARadioButton)
                            .add(in14AxisARadioButton)
                            .add(in15AxisARadioButton))))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(axisBLabel1)
                    .add(inputsPanel1Layout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(in10AxisBRadioButton)
                            .add(in9AxisBRadioButton)
                            .add(in11AxisBRadioButton)
                            .add(in12AxisBRadioButton)
                            .add(in13AxisBRadioButton)
                            .add(in14AxisBRadioButton)
                            .add(in15AxisBRadioButton))))
                .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(inputsPanel1Layout.createSequentialGroup()
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(axisCLabel1))
                    .add(inputsPanel1Layout.createSequentialGroup()
                        .add(14, 14, 14)
                        .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(in9AxisCRadioButton)
                            .add(in10AxisCRadioButton)
                            .add(in11AxisCRadioButton)
                            .add(in12AxisCRadioButton)
                            .add(in13AxisCRadioButton)
                            .add(in14AxisCRadioButton)
                            .add(in15AxisCRadioButton))))
                .add(16, 16, 16)
                .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(inputsPanel1Layout.createSequentialGroup()
                        .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(debounceTimeLabel1)
                            .add(inputsPanel1Layout.createSequentialGroup()
                                .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                    .add(debounceTime9TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(debounceTime10TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(debounceTime11TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(debounceTime12TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(debounceTime13TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(debounceTime9UnitsLabel)
                                    .add(debounceTime10UnitsLabel)
                                    .add(debounceTime11UnitsLabel)
                                    .add(debounceTime12UnitsLabel)
                                    .add(debounceTime13UnitsLabel))
                                .add(22, 22, 22)
                                .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(org.jdesktop.layout.GroupLayout.TRAILING, in13State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(org.jdesktop.layout.GroupLayout.TRAILING, in12State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(org.jdesktop.layout.GroupLayout.TRAILING, in9State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(org.jdesktop.layout.GroupLayout.TRAILING, in10State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(org.jdesktop.layout.GroupLayout.TRAILING, in11State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(org.jdesktop.layout.GroupLayout.TRAILING, in14State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(org.jdesktop.layout.GroupLayout.TRAILING, in15State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(in15LED)
                                    .add(in14LED)
                                    .add(in13LED)
                                    .add(in12LED)
                                    .add(in10LED)
                                    .add(in11LED)
                                    .add(in9LED))))
                        .add(20, 20, 20)
                        .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(canAddressLabel1)
                            .add(inputsPanel1Layout.createSequentialGroup()
                                .add(10, 10, 10)
                                .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(input10BitLabel)
                                    .add(input9BitLabel)
                                    .add(input11BitLabel)
                                    .add(input12BitLabel)
                                    .add(input13BitLabel)
                                    .add(input14BitLabel)
                                    .add(input15BitLabel)))))
                    .add(inputsPanel1Layout.createSequentialGroup()
                        .add(debounceTime14TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 45, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(debounceTime14UnitsLabel))
                    .add(inputsPanel1Layout.createSequentialGroup()
                        .add(debounceTime15TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 45, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(debounceTime15UnitsLabel)))
                .addContainerGap())
        );
        // Vertical layout of the inputs 9-15 tab. As on tab 1, the 25 px top gap keeps row 9 below
        // the baseline-aligned headers. The rows here are 22 px apart instead of 18; seven rows
        // give 6 × 22 = 132 px of gaps. At least 54 px is left at the bottom.
        inputsPanel1Layout.setVerticalGroup(
            inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputsPanel1Layout.createSequentialGroup()
                .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(inputsPanel1Layout.createSequentialGroup()
                        .add(25, 25, 25)
                        .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                            .add(in9Label)
                            .add(in9ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(in9AxisARadioButton)
                            .add(in9AxisBRadioButton)
                            .add(in9AxisCRadioButton)
                            .add(debounceTime9TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(debounceTime9UnitsLabel)
                            .add(in9State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(in9LED)
                            .add(input9BitLabel))
                        .add(22, 22, 22)
                        .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                            .add(in10Label)
                            .add(in10ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(in10AxisARadioButton)
                            .add(in10AxisBRadioButton)
                            .add(in10AxisCRadioButton)
                            .add(debounceTime10TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(debounceTime10UnitsLabel)
                            .add(in10State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(in10LED)
                            .add(input10BitLabel))
                        .add(22, 22, 22)
                        .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                            .add(in11Label)
                            .add(in11ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(in11AxisARadioButton)
                            .add(in11AxisBRadioButton)
                            .add(in11AxisCRadioButton)
                            .add(debounceTime11TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(debounceTime11UnitsLabel)
                            .add(in11State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(in11LED)
                            .add(input11BitLabel))
                        .add(22, 22, 22)
                        .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                            .add(in12Label)
                            .add(in12ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(in12AxisARadioButton)
                            .add(in12AxisBRadioButton)
                            .add(in12AxisCRadioButton)
                            .add(debounceTime12TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(debounceTime12UnitsLabel)
                            .add(in12State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(in12LED)
                            .add(input12BitLabel))
                        .add(22, 22, 22)
                        .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                            .add(in13Label)
                            .add(in13ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(in13AxisARadioButton)
                            .add(in13AxisBRadioButton)
                            .add(in13AxisCRadioButton)
                            .add(debounceTime13TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(debounceTime13UnitsLabel)
                            .add(in13State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(in13LED)
                            .add(input13BitLabel))
                        .add(22, 22, 22)
                        .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                            .add(in14Label)
                            .add(in14ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(in14AxisARadioButton)
                            .add(in14AxisBRadioButton)
                            .add(in14AxisCRadioButton)
                            .add(debounceTime14TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(debounceTime14UnitsLabel)
                            .add(in14State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(in14LED)
                            .add(input14BitLabel))
                        .add(22, 22, 22)
                        .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                            .add(in15Label)
                            .add(in15ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(in15AxisARadioButton)
                            .add(in15AxisBRadioButton)
                            .add(in15AxisCRadioButton)
                            .add(debounceTime15TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(debounceTime15UnitsLabel)
                            .add(in15State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(in15LED)
                            .add(input15BitLabel)))
                    .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(axisALabel1)
                        .add(axisBLabel1)
                        .add(debounceTimeLabel1)
                        .add(axisCLabel1)
                        .add(canAddressLabel1)))
                .addContainerGap(54, Short.MAX_VALUE))
        );
        // jPanel1 only wraps inputsPanel1 at its preferred size. It adds at least 26 px on the
        // right and a fixed 19 px below.
        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(inputsPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(26, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .add(inputsPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(19, 19, 19))
        );
        // Index 1 holds jPanel1, the wrapper, rather than inputsPanel1 itself.
        jTabbedPane1.addTab("Digital Inputs 9 - 15", jPanel1);

        // The output combos get no size bounds of their own. Their widths come entirely from the
        // 216 px values in the outputs layout.
        out1ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        out1ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                output1ComboBoxActionPerformed(evt);
            }
        });

        out2ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        out2ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                output2ComboBoxActionPerformed(evt);
            }
        });

        out1Label.setFont(new java.awt.Font("Dialog", 1, 13));
        out1Label.setText("[OUT 1]");

        out2Label.setFont(new java.awt.Font("Dialog", 1, 13));
        out2Label.setText("[OUT 2]");

        // Outputs start showing "LO" with the red LED, while inputs start with "Hi". Both use the
        // same fixed 18 × 16 state-label size.
        out1StateLabel.setText("LO");
        out1StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        out1StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
        out1StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));

        // Each Configure Custom button sits on its own line 5 px under its output row, not beside
        // the combo. Its horizontal position is a fixed offset from the panel edge.
        configCustom1Button.setText("Configure Custom");
        configCustom1Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                custom1ActionPerformed(evt);
            }
        });

        configCustom2Button.setText("Configure Custom");
        configCustom2Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                custom2ActionPerformed(evt);
            }
        });

        // All six output LEDs start on the red image, loaded from the same resource path as the
        // input LEDs.
        out1LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        out2StateLabel.setText("LO");
        out2StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        out2StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
        out2StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));

        out2LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        // Outputs tab axis headings. They share a baseline in the branch parallel to the rows, so
        // the 18 px top gap keeps them clear.
        AxisAoutLabel.setText("Axis A");

        axisBoutLabel.setText("Axis B");

        // No output radio is preselected. Each output group starts with none of A, B or C chosen,
        // and ButtonGroup.getSelection() returns null for it until one is picked.
        out1AxisButtonGroup.add(out1AxisARadioButton);
        out1AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out1AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        out1AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out1AxisARadioButtonActionPerformed(evt);
            }
        });

        out1AxisButtonGroup.add(out1AxisBRadioButton);
        out1AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out1AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        out1AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out1AxisBRadioButtonActionPerformed(evt);
            }
        });

        out2AxisButtonGroup.add(out2AxisARadioButton);
        out2AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out2AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        out2AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out2AxisARadioButtonActionPerformed(evt);
            }
        });

        out2AxisButtonGroup.add(out2AxisBRadioButton);
        out2AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out2AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        out2AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out2AxisBRadioButtonActionPerformed(evt);
            }
        });

        out3LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        out4LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        out3StateLabel.setText("LO");
        out3StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        out3StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
        out3StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));

        out4StateLabel.setText("LO");
        out4StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        out4StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
        out4StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));

        out3AxisButtonGroup.add(out3AxisBRadioButton);
        out3AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out3AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        out3AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out3AxisBRadioButtonActionPerformed(evt);
            }
        });

        out4AxisButtonGroup.add(out4AxisBRadioButton);
        out4AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out4AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        out4AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out4AxisBRadioButtonActionPerformed(evt);
            }
        });

        out3AxisButtonGroup.add(out3AxisARadioButton);
        out3AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out3AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        out3AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out3AxisARadioButtonActionPerformed(evt);
            }
        });

        out4AxisButtonGroup.add(out4AxisARadioButton);
        out4AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out4AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        out4AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out4AxisARadioButtonActionPerformed(evt);
            }
        });

        // Outputs 3-6 follow the same pattern as 1 and 2: a combo with an action handler, a bold
        // row label and a Configure Custom button.
        out3ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        out3ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out3ComboBoxActionPerformed(evt);
            }
        });

        out3Label.setFont(new java.awt.Font("Dialog", 1, 13));
        out3Label.setText("[OUT 3]");

        configCustom3Button.setText("Configure Custom");
        configCustom3Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                custom3ActionPerformed(evt);
            }
        });

        out4ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        out4ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out4ComboBoxActionPerformed(evt);
            }
        });

        out4Label.setFont(new java.awt.Font("Dialog", 1, 13));
        out4Label.setText("[OUT 4]");

        configCustom4Button.setText("Configure Custom");
        configCustom4Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                custom4ActionPerformed(evt);
            }
        });

        // The output row labels are bold Dialog 13 pt, like the input labels.
        out5Label.setFont(new java.awt.Font("Dialog", 1, 13));
        out5Label.setText("[OUT 5]");

        out5ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        out5ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out5ComboBoxActionPerformed(evt);
            }
        });

        configCustom5Button.setText("Configure Custom");
        configCustom5Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                configCustom5Buttoncustom4ActionPerformed(evt);
            }
        });

        out6Label.setFont(new java.awt.Font("Dialog", 1, 13));
        out6Label.setText("[OUT 6]");

        out6ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        out6ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out6ComboBoxActionPerformed(evt);
            }
        });

        configCustom6Button.setText("Configure Custom");
        configCustom6Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                configCustom6Buttoncustom4ActionPerformed(evt);
            }
        });

        // The groups for outputs 5 and 6 start with no selection, the same as outputs 1-4.
        out5buttonGroup.add(out5AxisARadioButton);
        out5AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out5AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        out5AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out5AxisARadioButtonActionPerformed(evt);
            }
        });

        out6buttonGroup.add(out6AxisARadioButton);
        out6AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out6AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        out6AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out6AxisARadioButtonActionPerformed(evt);
            }
        });

        out5buttonGroup.add(out5AxisBRadioButton);
        out5AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out5AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        out5AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out5AxisBRadioButtonActionPerformed(evt);
            }
        });

        out6buttonGroup.add(out6AxisBRadioButton);
        out6AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out6AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        out6AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out6AxisBRadioButtonActionPerformed(evt);
            }
        });

        // axisBoutLabel1 is the "Axis C" heading of the outputs tab. axisBoutLabel heads the B
        // column and AxisAoutLabel heads the A column.
        axisBoutLabel1.setText("Axis C");

        out1AxisButtonGroup.add(out1AxisCRadioButton);
        out1AxisCRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out1AxisCRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        out1AxisCRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out1AxisCRadioButtonActionPerformed(evt);
            }
        });

        out2AxisButtonGroup.add(out2AxisCRadioButton);
        out2AxisCRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out2AxisCRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        out2AxisCRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out2AxisCRadioButtonActionPerformed(evt);
            }
        });

        out3AxisButtonGroup.add(out3AxisCRadioButton);
        out3AxisCRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out3AxisCRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        out3AxisCRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out3AxisCRadioButtonActionPerformed(evt);
            }
        });

        out4AxisButtonGroup.add(out4AxisCRadioButton);
        out4AxisCRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out4AxisCRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        out4AxisCRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out4AxisCRadioButtonActionPerformed(evt);
            }
        });

        out5buttonGroup.add(out5AxisCRadioButton);
        out5AxisCRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out5AxisCRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        out5AxisCRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out5AxisCRadioButtonActionPerformed(evt);
            }
        });

        out6buttonGroup.add(out6AxisCRadioButton);
        out6AxisCRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out6AxisCRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        out6AxisCRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out6AxisCRadioButtonActionPerformed(evt);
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

        // Horizontal layout of the outputs tab. Combos 4-6 and combo 3 are fixed at 216 px.
        // out1ComboBox prefers 216 px, and out2ComboBox follows out1 and out3 through the
        // non-resizable group. Configure Custom buttons 1-3 are placed at a fixed 125 px from the
        // panel edge, button 5 at 133 px and button 6 at 134 px. These buttons do not follow the
        // combo column, so moving the combos leaves them where they are. Only button 4 is
        // positioned relative to the combo column, 31 px into it. The output axis radios are
        // pushed right by growable gaps that start after the 216 px combos. The state labels and
        // LEDs are split into separate sub-groups for outputs 1-3, 4-5 and 6. At least 151 px is
        // left on the right.
        org.jdesktop.layout.GroupLayout outputsPanelLayout = new org.jdesktop.layout.GroupLayout(outputsPanel);
        outputsPanel.setLayout(outputsPanelLayout);
        outputsPanelLayout.setHorizontalGroup(
            outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(outputsPanelLayout.createSequentialGroup()
                .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(outputsPanelLayout.createSequentialGroup()
                        .add(125, 125, 125)
                        .add(configCustom2Button))
                    .add(outputsPanelLayout.createSequentialGroup()
                        .add(125, 125, 125)
                        .add(configCustom1Button))
                    .add(outputsPanelLayout.createSequentialGroup()
                        .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(outputsPanelLayout.createSequentialGroup()
                                .add(25, 25, 25)
                                .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(out1Label)
                                    .add(out2Label)
                                    .add(out3Label)
                                    .add(out4Label)
                                    .add(out5Label)
                                    .add(out6Label))
                                .add(25, 25, 25)
                                .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                    .add(outputsPanelLayout.createSequentialGroup()
                                        .add(out6ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 216, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .add(out6AxisARadioButton))
                                    .add(org.jdesktop.layout.GroupLayout.TRAILING, outputsPanelLayout.createSequentialGroup()
                                        .add(out5ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 216, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .add(out5AxisARadioButton))
                                    .add(outputsPanelLayout.createSequentialGroup()
                                        .add(out4ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 216, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .add(out4AxisARadioButton))
                                    .add(outputsPanelLayout.createSequentialGroup()
                                        .add(31, 31, 31)
                                        .add(configCustom4Button))
                                    .add(org.jdesktop.layout.GroupLayout.TRAILING, outputsPanelLayout.createSequentialGroup()
                                        .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                            .add(out1ComboBox, 0, 216, Short.MAX_VALUE)
                                            .add(out2ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .add(out3ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 216, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                        .add(27, 27, 27)
                                        .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                                            .add(out2AxisARadioButton)
                                            .add(out1AxisARadioButton)
                                            .add(out3AxisARadioButton))))
                                .add(27, 27, 27))
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, outputsPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .add(AxisAoutLabel)
                                .add(17, 17, 17)))
                        .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(axisBoutLabel)
                            .add(outputsPanelLayout.createSequentialGroup()
                                .add(10, 10, 10)
                                .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(out2AxisBRadioButton)
                                    .add(out1AxisBRadioButton)
                                    .add(out3AxisBRadioButton)
                                    .add(out4AxisBRadioButton)
                                    .add(out5AxisBRadioButton)
                                    .add(out6AxisBRadioButton))))
                        .add(17, 17, 17)
                        .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(outputsPanelLayout.createSequentialGroup()
                                .add(10, 10, 10)
                                .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(outputsPanelLayout.createSequentialGroup()
                                        .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                            .add(out3AxisCRadioButton)
                                            .add(out4AxisCRadioButton)
                                            .add(out5AxisCRadioButton)
                                            .add(out6AxisCRadioButton))
                                        .add(37, 37, 37))
                                    .add(outputsPanelLayout.createSequentialGroup()
                                        .add(out2AxisCRadioButton)
                                        .add(37, 37, 37))
                                    .add(org.jdesktop.layout.GroupLayout.TRAILING, outputsPanelLayout.createSequentialGroup()
                                        .add(out1AxisCRadioButton)
                                        .add(37, 37, 37)))
                                .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(outputsPanelLayout.createSequentialGroup()
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                            .add(outputsPanelLayout.createSequentialGroup()
                                                .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                    .add(out4StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                    .add(out5StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                .add(22, 22, 22)
                                                .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                                    .add(out5LED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                    .add(out4LED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                    .add(out6LED, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 15, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                                            .add(outputsPanelLayout.createSequentialGroup()
                                                .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                    .add(outputsPanelLayout.createSequentialGroup()
                                                        .add(2, 2, 2)
                                                        .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                            .add(out1StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                            .add(out2StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                                                    .add(out3StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                .add(20, 20, 20)
                                                .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                    .add(out3LED)
                                                    .add(out2LED)
                                                    .add(out1LED)))))
                                    .add(out6StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                            .add(axisBoutLabel1)))
                    .add(outputsPanelLayout.createSequentialGroup()
                        .add(125, 125, 125)
                        .add(configCustom3Button))
                    .add(outputsPanelLayout.createSequentialGroup()
                        .add(133, 133, 133)
                        .add(configCustom5Button))
                    .add(outputsPanelLayout.createSequentialGroup()
                        .add(134, 134, 134)
                        .add(configCustom6Button)))
                .addContainerGap(151, Short.MAX_VALUE))
        );
        // Vertical layout of the outputs tab. Each output is one CENTER-aligned row, then 5 px,
        // then its Configure Custom button, then 12 px before the next output. The first row
        // starts 18 px down so it clears the Axis A/B/C headers, which sit in a parallel branch at
        // the top. The step from one row top to the next is row height + 5 + button height + 12.
        outputsPanelLayout.setVerticalGroup(
            outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(outputsPanelLayout.createSequentialGroup()
                .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(outputsPanelLayout.createSequentialGroup()
                        .add(18, 18, 18)
                        .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                            .add(out1Label)
                            .add(out1ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(out1AxisARadioButton)
                            .add(out1AxisBRadioButton)
                            .add(out1AxisCRadioButton)
                            .add(out1StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(out1LED))
                        .add(5, 5, 5)
                        .add(configCustom1Button)
                        .add(12, 12, 12)
                        .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                            .add(out2Label)
                            .add(out2ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(out2AxisARadioButton)
                            .add(out2AxisBRadioButton)
                            .add(out2AxisCRadioButton)
                            .add(out2StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(out2LED))
                        .add(5, 5, 5)
                        .add(configCustom2Button)
                        .add(12, 12, 12)
                        .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                            .add(out3Label)
                            .add(out3ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(out3AxisARadioButton)
                            .add(out3AxisBRadioButton)
                            .add(out3AxisCRadioButton)
                            .add(out3StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(out3LED))
                        .add(5, 5, 5)
                        .add(configCustom3Button)
                        .add(12, 12, 12)
                        .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                            .add(out4Label)
                            .add(out4ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(out4AxisARadioButton)
                            .add(out4AxisBRadioButton)
                            .add(out4AxisCRadioButton)
                            .add(out4StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(out4LED))
                        .add(5, 5, 5)
                        .add(configCustom4Button)
                        .add(12, 12, 12)
                        .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                            .add(out5Label)
                            .add(out5ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(out5AxisARadioButton)
                            .add(out5AxisBRadioButton)
                            .add(out5AxisCRadioButton)
                            .add(out5StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(out5LED))
                        .add(5, 5, 5)
                        .add(configCustom5Button)
                        .add(12, 12, 12)
                        .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                            .add(out6Label)
                            .add(out6ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(out6AxisARadioButton)
                            .add(out6AxisBRadioButton)
                            .add(out6AxisCRadioButton)
                            .add(out6StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(out6LED))
                        .add(5, 5, 5)
                        .add(configCustom6Button))
                    .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(axisBoutLabel)
                        .add(AxisAoutLabel)
                        .add(axisBoutLabel1)))
                .addContainerGap(18, Short.MAX_VALUE))
        );
        jTabbedPane1.addTab("Digital Outputs", outputsPanel);

        // setMnemonic(char) maps 'c' to the C key, so Alt+C triggers Close.
        closeButton.setMnemonic('c');
        closeButton.setText("Close");
        // Close goes through closeButtonActionPerformed, while the window's own close box goes
        // through windowClosingEvent.
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        // Alt+R triggers Restore Defaults.
        defaultsButton.setMnemonic('R');
        defaultsButton.setText("Restore Defaults");
        // Restore Defaults reaches retoreDefaultsActionPerformed.
        defaultsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                retoreDefaultsActionPerformed(evt);
            }
        });

        // This check box shares the bottom row with the two buttons and is baseline-aligned with
        // them.
        limitSwHoldCheckBox.setText("* Hold position when limit switch is active");
        limitSwHoldCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        limitSwHoldCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // Clicking the box fires this handler on each toggle, both on and off.
        limitSwHoldCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                limitSwHoldCheckBoxActionPerformed(evt);
            }
        });

        // The window content is the tabbed pane above one row holding the check box and two
        // buttons.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The tabbed pane prefers 696 px of width inside the container gaps. The bottom row starts
        // 126 px in. The gap from the check box to Restore Defaults prefers 148 px and may grow,
        // and 47 px separates Restore Defaults from Close.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(126, 126, 126)
                        .add(limitSwHoldCheckBox)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 148, Short.MAX_VALUE)
                        .add(defaultsButton)
                        .add(47, 47, 47)
                        .add(closeButton))
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jTabbedPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 696, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The tabbed pane prefers 412 px of height and takes any extra. The button row keeps its
        // own height under a related gap.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jTabbedPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 412, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(closeButton)
                    .add(defaultsButton)
                    .add(limitSwHoldCheckBox))
                .addContainerGap())
        );

        // pack() sizes the window from the preferred sizes the layouts above produce, so it has to
        // stay the last step. Because the window is not resizable, this packed size is the only
        // size the user ever sees.
        pack();
    }
}
