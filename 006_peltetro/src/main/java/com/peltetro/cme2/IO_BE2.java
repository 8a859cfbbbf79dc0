package com.peltetro.cme2;

import com.peltetro.cmebase.CompanyInfo;

/**
 * Form for the discrete input and output settings.
 */
public class IO_BE2 extends DiscreteIO {

    /**
     * These are private compile-time constants of type short, so their values are fixed at build
     * time and cannot be seen by subclasses.
     */
    private static final short INPUT12_13 = 1;
    private static final short INPUT3_4 = 0;
    /**
     * Each is a one-element array behind a final field. The field cannot be pointed at another
     * array, but the element inside can still be replaced, and because the fields are protected,
     * subclasses and classes in this package can do that. The texts differ in trailing space:
     * three end with a space after the dash and in5NotConfigured does not, so they only match text
     * written the same way.
     */
    protected static final String[] in3NotConfigured = {"Input 3- "};
    protected static final String[] in5NotConfigured = {"Input 5-"};
    protected static final String[] in12NotConfigured = {"Input 12- "};
    protected static final String[] in14NotConfigured = {"Input 14- "};
    /**
     * These array fields have no initializer and the constructor assigns none of them directly, so
     * they are null until something fills them.
     */
    protected javax.swing.JRadioButton[] outAxisAArray;
    protected javax.swing.JRadioButton[] outAxisBArray;
    protected javax.swing.JComboBox[] highSpeedInputComboBoxArray;
    /**
     * This is an array of arrays. Each row may have its own length, and the outer array and each
     * row can be null independently until filled.
     */
    protected javax.swing.JRadioButton[][] allInputAxisArrayArray;
    protected javax.swing.JRadioButton[] in1AxisArray;
    protected javax.swing.JRadioButton[] in2AxisArray;
    protected javax.swing.JRadioButton[] in3AxisArray;
    protected javax.swing.JRadioButton[] in4AxisArray;
    protected javax.swing.JRadioButton[] in5AxisArray;
    protected javax.swing.JRadioButton[] in6AxisArray;
    protected javax.swing.JRadioButton[] in7AxisArray;
    protected javax.swing.JRadioButton[] in8AxisArray;
    protected javax.swing.JRadioButton[] in9AxisArray;
    protected javax.swing.JRadioButton[] in10AxisArray;
    protected javax.swing.JRadioButton[] in11AxisArray;
    protected javax.swing.JRadioButton[] in12AxisArray;
    protected javax.swing.JRadioButton[] in13AxisArray;
    protected javax.swing.JRadioButton[] in14AxisArray;
    protected javax.swing.JRadioButton[] in15AxisArray;
    protected javax.swing.JRadioButton[] in16AxisArray;
    protected javax.swing.JRadioButton[] in17AxisArray;
    protected javax.swing.JRadioButton[] in18AxisArray;
    private javax.swing.JLabel AxisAoutLabel;
    private javax.swing.JLabel AxisAoutLabel1;
    private javax.swing.JLabel axisALabel;
    private javax.swing.JLabel axisALabel1;
    private javax.swing.JLabel axisBLabel;
    private javax.swing.JLabel axisBLabel1;
    private javax.swing.JLabel axisBoutLabel;
    private javax.swing.JLabel axisBoutLabel1;
    private javax.swing.JPanel axisSelectionPanel;
    private javax.swing.JLabel canAddrLabel1;
    private javax.swing.JLabel canAddrLabel2;
    private javax.swing.JButton closeButton;
    private javax.swing.JButton configCustom1Button;
    private javax.swing.JButton configCustom2Button;
    private javax.swing.JButton configCustom3Button;
    private javax.swing.JButton configCustom4Button;
    private javax.swing.JButton configCustom5Button;
    private javax.swing.JButton configCustom6Button;
    private javax.swing.JButton configCustom7Button;
    private javax.swing.JPanel debouncePanel;
    /**
     * The debounce text fields are protected, so subclasses can read and set the values. Their
     * units labels are private and stay reachable only from this class.
     */
    protected javax.swing.JTextField debounceTime10TextField;
    private javax.swing.JLabel debounceTime10UnitsLabel;
    protected javax.swing.JTextField debounceTime11TextField;
    private javax.swing.JLabel debounceTime11UnitsLabel;
    protected javax.swing.JTextField debounceTime12TextField;
    private javax.swing.JLabel debounceTime12UnitsLabel;
    protected javax.swing.JTextField debounceTime13TextField;
    private javax.swing.JLabel debounceTime13UnitsLabel;
    protected javax.swing.JTextField debounceTime14TextField;
    private javax.swing.JLabel debounceTime14UnitsLabel;
    protected javax.swing.JTextField debounceTime15TextField;
    private javax.swing.JLabel debounceTime15UnitsLabel;
    protected javax.swing.JTextField debounceTime16TextField;
    private javax.swing.JLabel debounceTime16UnitsLabel;
    protected javax.swing.JTextField debounceTime17TextField;
    private javax.swing.JLabel debounceTime17UnitsLabel;
    protected javax.swing.JTextField debounceTime18TextField;
    private javax.swing.JLabel debounceTime18UnitsLabel;
    protected javax.swing.JTextField debounceTime1TextField;
    private javax.swing.JLabel debounceTime1UnitsLabel;
    protected javax.swing.JTextField debounceTime2TextField;
    private javax.swing.JLabel debounceTime2UnitsLabel;
    protected javax.swing.JTextField debounceTime3TextField;
    private javax.swing.JLabel debounceTime3UnitsLabel;
    protected javax.swing.JTextField debounceTime4TextField;
    private javax.swing.JLabel debounceTime4UnitsLabel;
    protected javax.swing.JTextField debounceTime5TextField;
    private javax.swing.JLabel debounceTime5UnitsLabel;
    protected javax.swing.JTextField debounceTime6TextField;
    private javax.swing.JLabel debounceTime6UnitsLabel;
    protected javax.swing.JTextField debounceTime7TextField;
    private javax.swing.JLabel debounceTime7UnitsLabel;
    protected javax.swing.JTextField debounceTime8TextField;
    private javax.swing.JLabel debounceTime8UnitsLabel;
    protected javax.swing.JTextField debounceTime9TextField;
    private javax.swing.JLabel debounceTime9UnitsLabel;
    private javax.swing.JLabel debounceTimeLabel;
    private javax.swing.JLabel debounceTimeLabel1;
    private javax.swing.JButton defaultsButton;
    private javax.swing.JRadioButton in10AxisARadioButton;
    private javax.swing.JRadioButton in10AxisBRadioButton;
    private javax.swing.ButtonGroup in10AxisButtonGroup;
    private javax.swing.JLabel in10BitLabel;
    protected javax.swing.JComboBox in10ComboBox;
    protected javax.swing.JLabel in10Label;
    protected javax.swing.JLabel in10State;
    private javax.swing.JRadioButton in11AxisARadioButton;
    private javax.swing.JRadioButton in11AxisBRadioButton;
    private javax.swing.ButtonGroup in11AxisButtonGroup;
    private javax.swing.JLabel in11BitLabel;
    protected javax.swing.JComboBox in11ComboBox;
    protected javax.swing.JLabel in11Label;
    protected javax.swing.JLabel in11State;
    private javax.swing.JRadioButton in12AxisARadioButton;
    private javax.swing.JRadioButton in12AxisBRadioButton;
    private javax.swing.ButtonGroup in12AxisButtonGroup;
    private javax.swing.JLabel in12BitLabel;
    protected javax.swing.JComboBox in12ComboBox;
    protected javax.swing.JLabel in12Label;
    protected javax.swing.JLabel in12State;
    private javax.swing.JRadioButton in13AxisARadioButton;
    private javax.swing.JRadioButton in13AxisBRadioButton;
    private javax.swing.ButtonGroup in13AxisButtonGroup;
    private javax.swing.JLabel in13BitLabel;
    protected javax.swing.JComboBox in13ComboBox;
    protected javax.swing.JLabel in13Label;
    protected javax.swing.JLabel in13State;
    private javax.swing.JRadioButton in14AxisARadioButton;
    private javax.swing.JRadioButton in14AxisBRadioButton;
    private javax.swing.ButtonGroup in14AxisButtonGroup;
    private javax.swing.JLabel in14BitLabel;
    protected javax.swing.JComboBox in14ComboBox;
    protected javax.swing.JLabel in14Label;
    protected javax.swing.JLabel in14State;
    private javax.swing.JRadioButton in15AxisARadioButton;
    private javax.swing.JRadioButton in15AxisBRadioButton;
    private javax.swing.ButtonGroup in15AxisButtonGroup;
    private javax.swing.JLabel in15BitLabel;
    protected javax.swing.JComboBox in15ComboBox;
    protected javax.swing.JLabel in15Label;
    protected javax.swing.JLabel in15State;
    private javax.swing.JRadioButton in16AxisARadioButton;
    private javax.swing.JRadioButton in16AxisBRadioButton;
    private javax.swing.ButtonGroup in16AxisButtonGroup;
    private javax.swing.JLabel in16BitLabel;
    protected javax.swing.JComboBox in16ComboBox;
    protected javax.swing.JLabel in16Label;
    protected javax.swing.JLabel in16State;
    private javax.swing.JRadioButton in17AxisARadioButton;
    private javax.swing.JRadioButton in17AxisBRadioButton;
    private javax.swing.ButtonGroup in17AxisButtonGroup;
    protected javax.swing.JComboBox in17ComboBox;
    protected javax.swing.JLabel in17Label;
    protected javax.swing.JLabel in17State;
    private javax.swing.JRadioButton in18AxisARadioButton;
    private javax.swing.JRadioButton in18AxisBRadioButton;
    private javax.swing.ButtonGroup in18AxisButtonGroup;
    protected javax.swing.JComboBox in18ComboBox;
    protected javax.swing.JLabel in18Label;
    protected javax.swing.JLabel in18State;
    private javax.swing.ButtonGroup in19AxisButtonGroup;
    private javax.swing.JRadioButton in1AxisARadioButton;
    /**
     * in1AxisBRadioButton and in2AxisBRadioButton are protected, while their A partners and every
     * other input's axis buttons are private. Only these two B buttons can be reached directly
     * from subclasses.
     */
    protected javax.swing.JRadioButton in1AxisBRadioButton;
    private javax.swing.ButtonGroup in1AxisButtonGroup;
    private javax.swing.JLabel in1BitLabel;
    protected javax.swing.JComboBox in1ComboBox;
    protected javax.swing.JLabel in1Label;
    protected javax.swing.JLabel in1State;
    private javax.swing.ButtonGroup in20AxisButtonGroup;
    private javax.swing.JRadioButton in2AxisARadioButton;
    protected javax.swing.JRadioButton in2AxisBRadioButton;
    private javax.swing.ButtonGroup in2AxisButtonGroup;
    private javax.swing.JLabel in2BitLabel;
    protected javax.swing.JComboBox in2ComboBox;
    protected javax.swing.JLabel in2Label;
    protected javax.swing.JLabel in2State;
    private javax.swing.JRadioButton in3AxisARadioButton;
    private javax.swing.JRadioButton in3AxisBRadioButton;
    private javax.swing.ButtonGroup in3AxisButtonGroup;
    private javax.swing.JLabel in3BitLabel;
    protected javax.swing.JComboBox in3ComboBox;
    protected javax.swing.JLabel in3Label;
    protected javax.swing.JLabel in3State;
    private javax.swing.JRadioButton in4AxisARadioButton;
    private javax.swing.JRadioButton in4AxisBRadioButton;
    private javax.swing.ButtonGroup in4AxisButtonGroup;
    private javax.swing.JLabel in4BitLabel;
    protected javax.swing.JComboBox in4ComboBox;
    protected javax.swing.JLabel in4Label;
    protected javax.swing.JLabel in4State;
    private javax.swing.JRadioButton in5AxisARadioButton;
    private javax.swing.JRadioButton in5AxisBRadioButton;
    private javax.swing.ButtonGroup in5AxisButtonGroup;
    private javax.swing.JLabel in5BitLabel;
    protected javax.swing.JComboBox in5ComboBox;
    protected javax.swing.JLabel in5Label;
    protected javax.swing.JLabel in5State;
    private javax.swing.JRadioButton in6AxisARadioButton;
    private javax.swing.JRadioButton in6AxisBRadioButton;
    private javax.swing.ButtonGroup in6AxisButtonGroup;
    private javax.swing.JLabel in6BitLabel;
    protected javax.swing.JComboBox in6ComboBox;
    protected javax.swing.JLabel in6Label;
    protected javax.swing.JLabel in6State;
    private javax.swing.JRadioButton in7AxisARadioButton;
    private javax.swing.JRadioButton in7AxisBRadioButton;
    private javax.swing.ButtonGroup in7AxisButtonGroup;
    private javax.swing.JLabel in7BitLabel;
    protected javax.swing.JComboBox in7ComboBox;
    protected javax.swing.JLabel in7Label;
    protected javax.swing.JLabel in7State;
    private javax.swing.JRadioButton in8AxisARadioButton;
    private javax.swing.JRadioButton in8AxisBRadioButton;
    private javax.swing.ButtonGroup in8AxisButtonGroup;
    private javax.swing.JLabel in8BitLabel;
    protected javax.swing.JComboBox in8ComboBox;
    protected javax.swing.JLabel in8Label;
    protected javax.swing.JLabel in8State;
    private javax.swing.JRadioButton in9AxisARadioButton;
    private javax.swing.JRadioButton in9AxisBRadioButton;
    private javax.swing.ButtonGroup in9AxisButtonGroup;
    private javax.swing.JLabel in9BitLabel;
    protected javax.swing.JComboBox in9ComboBox;
    protected javax.swing.JLabel in9Label;
    protected javax.swing.JLabel in9State;
    private javax.swing.ButtonGroup input12_13buttonGroup;
    private javax.swing.ButtonGroup input14_15buttonGroup;
    private javax.swing.ButtonGroup input2_3buttonGroup;
    private javax.swing.ButtonGroup input4_5buttonGroup;
    protected javax.swing.JPanel inputsPanel;
    private javax.swing.JPanel inputsPanel1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    protected javax.swing.JTabbedPane jTabbedPane1;
    /**
     * This box is private, but the constructor hands it to the inherited holdPositionCheckBox
     * field. Code above this class reaches the same checkbox through that field instead of this
     * name.
     */
    private javax.swing.JCheckBox limitSwHoldCheckBox;
    private javax.swing.JRadioButton out1AxisARadioButton;
    private javax.swing.JRadioButton out1AxisBRadioButton;
    private javax.swing.ButtonGroup out1AxisButtonGroup;
    private javax.swing.JComboBox out1ComboBox;
    private javax.swing.JLabel out1Label;
    private javax.swing.JLabel out1StateLabel;
    private javax.swing.JRadioButton out2AxisARadioButton;
    private javax.swing.JRadioButton out2AxisBRadioButton;
    private javax.swing.ButtonGroup out2AxisButtonGroup;
    private javax.swing.JComboBox out2ComboBox;
    private javax.swing.JLabel out2Label;
    private javax.swing.JLabel out2StateLabel;
    private javax.swing.JRadioButton out3AxisARadioButton;
    private javax.swing.JRadioButton out3AxisBRadioButton;
    private javax.swing.ButtonGroup out3AxisButtonGroup;
    private javax.swing.JComboBox out3ComboBox;
    private javax.swing.JLabel out3Label;
    private javax.swing.JLabel out3StateLabel;
    private javax.swing.JRadioButton out4AxisARadioButton;
    private javax.swing.JRadioButton out4AxisBRadioButton;
    private javax.swing.ButtonGroup out4AxisButtonGroup;
    private javax.swing.JComboBox out4ComboBox;
    private javax.swing.JLabel out4Label;
    private javax.swing.JLabel out4StateLabel;
    private javax.swing.JRadioButton out5AxisARadioButton;
    private javax.swing.JRadioButton out5AxisBRadioButton;
    private javax.swing.ButtonGroup out5AxisButtonGroup;
    private javax.swing.JComboBox out5ComboBox;
    private javax.swing.JLabel out5Label;
    private javax.swing.JLabel out5StateLabel;
    private javax.swing.JRadioButton out6AxisARadioButton;
    private javax.swing.JRadioButton out6AxisBRadioButton;
    private javax.swing.ButtonGroup out6AxisButtonGroup;
    private javax.swing.JComboBox out6ComboBox;
    private javax.swing.JLabel out6Label;
    private javax.swing.JLabel out6StateLabel;
    private javax.swing.JRadioButton out7AxisARadioButton;
    private javax.swing.JRadioButton out7AxisBRadioButton;
    private javax.swing.ButtonGroup out7AxisButtonGroup;
    private javax.swing.JComboBox out7ComboBox;
    private javax.swing.JLabel out7Label;
    private javax.swing.JLabel out7StateLabel;
    private javax.swing.JPanel outputsPanel;
    private javax.swing.JPanel outputsPanel1;
    private javax.swing.JRadioButton pullDownRadioButton1;
    private javax.swing.JRadioButton pullDownRadioButton2;
    private javax.swing.JRadioButton pullDownRadioButton3;
    private javax.swing.JRadioButton pullDownRadioButton4;
    private javax.swing.JRadioButton pullDownRadioButton5;
    private javax.swing.JRadioButton pullDownRadioButton6;
    private javax.swing.JRadioButton pullDownRadioButton7;
    private javax.swing.JRadioButton pullDownRadioButton8;
    private javax.swing.ButtonGroup pullUpDownbuttonGroup1;
    private javax.swing.ButtonGroup pullUpDownbuttonGroup11;
    private javax.swing.ButtonGroup pullUpDownbuttonGroup12;
    private javax.swing.ButtonGroup pullUpDownbuttonGroup13;
    private javax.swing.ButtonGroup pullUpDownbuttonGroup14;
    private javax.swing.ButtonGroup pullUpDownbuttonGroup15;
    private javax.swing.ButtonGroup pullUpDownbuttonGroup2;
    private javax.swing.ButtonGroup pullUpDownbuttonGroup3;
    private javax.swing.ButtonGroup pullUpDownbuttonGroup4;
    private javax.swing.ButtonGroup pullUpDownbuttonGroup5;
    private javax.swing.JRadioButton pullUpRadioButton1;
    private javax.swing.JRadioButton pullUpRadioButton2;
    private javax.swing.JRadioButton pullUpRadioButton3;
    private javax.swing.JRadioButton pullUpRadioButton4;
    private javax.swing.JRadioButton pullUpRadioButton5;
    private javax.swing.JRadioButton pullUpRadioButton6;
    private javax.swing.JRadioButton pullUpRadioButton7;
    private javax.swing.JRadioButton pullUpRadioButton8;

    /**
     * Creates new form IO_BE2.
     */
    public IO_BE2() {
        // None of the component fields has an initializer, so all of them are null until this
        // call. No statement in the constructor may touch a component before it.
        initComponents();

        // This copies whatever reference initComponents left in limitSwHoldCheckBox, so it must
        // stay after that call. Moved earlier, it would copy the field's default of null.
        // Afterwards both names refer to one checkbox object, so a change made through either name
        // is seen through the other.
        holdPositionCheckBox = limitSwHoldCheckBox;
        this.setIconImage(CompanyInfo.getStdIconImage());
        // myInit runs last, after the components are built and holdPositionCheckBox is set, so
        // anything it does with either finds them in place rather than null.
        myInit();
    }

}
