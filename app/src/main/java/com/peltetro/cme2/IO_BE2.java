/*
 * Builds a four-tab Swing window for eighteen discrete inputs and seven outputs, on top of the
 * inherited LegacyIO logic. The constructor runs initComponents to create and lay out the widgets,
 * then myInit to collect them into index-aligned arrays such as m_allInputsComboBoxArray,
 * outputPins and allInputAxisArrayArray, which inherited code walks by index. readAllParameters
 * and updateGUI load parameter values into the controls. configurePWMdirectionComboBoxes rebuilds
 * the pin 3/4 and 12/13 option lists from each axis's parameters 36 and 168. Small handlers turn
 * clicks, Enter and focus loss into inherited calls carrying a zero-based index and an axis code.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CompanyInfo;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.Utility;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import com.peltetro.util.AmplifierConstants;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Form for the discrete input and output settings.
 */
public class IO_BE2 extends LegacyIO {

    /**
     * These are private compile-time constants of type short, so their values are fixed at build
     * time and cannot be seen by subclasses.
     */
    private static final short INPUT12_13 = 1;
    /**
     * INPUT3_4 is 0 and INPUT12_13 is 1. Pins 3 and 4 belong to the axis 0 rebuild in
     * configurePWMdirectionComboBoxesAxisA, and pins 12 and 13 belong to the axis 1 rebuild in
     * configurePWMdirectionComboBoxesAxisB, so these values match the axisNum each of those
     * methods uses.
     */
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
    /**
     * in3NotConfigured and in12NotConfigured each hold exactly one entry. Assigning either one as
     * pin4Options or pin13Options makes the length == 1 test in the axis methods true. That forces
     * the combo to be cleared and refilled, so it ends up showing only this single label, and the
     * user cannot pick a function for that pin.
     */
    protected static final String[] in12NotConfigured = {"Input 12- "};
    protected static final String[] in14NotConfigured = {"Input 14- "};
    /**
     * These array fields have no initializer and the constructor assigns none of them directly, so
     * they are null until something fills them.
     */
    protected javax.swing.JRadioButton[] outAxisAArray;
    /**
     * myInit fills this array with the seven axis B buttons in output order.
     * setOutputaxisSelection indexes it with the same zero-based number it uses on outputPins, so
     * entry i must be the B button of output i+1, or a pin's axis would show on the wrong row.
     */
    protected javax.swing.JRadioButton[] outAxisBArray;
    /**
     * Holds sixteen boxes: inputs 1 to 8 and 10 to 17. Because input 9 is absent, an index of 8 or
     * more is one less than the input's zero-based number, and updateInputPinStatus adds 1 for
     * those indices before passing them on.
     */
    protected javax.swing.JComboBox[] highSpeedInputComboBoxArray;
    /**
     * This is an array of arrays. Each row may have its own length, and the outer array and each
     * row can be null independently until filled.
     */
    protected javax.swing.JRadioButton[][] allInputAxisArrayArray;
    /**
     * These per-input pairs also become the rows of allInputAxisArrayArray, which stores the array
     * objects themselves rather than a copy of the fields. Reassigning one of these fields after
     * myInit therefore does not change the row that updateGUI reads, while changing an element
     * inside one of the arrays does.
     */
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
    /**
     * Heading over the output axis A column on the outputs 1-4 tab. AxisAoutLabel1 does the same
     * job on the outputs 5-7 tab, and both are placed at a fixed 319 px offset rather than by the
     * button column.
     */
    private javax.swing.JLabel AxisAoutLabel;
    private javax.swing.JLabel AxisAoutLabel1;
    private javax.swing.JLabel axisALabel;
    private javax.swing.JLabel axisALabel1;
    private javax.swing.JLabel axisBLabel;
    private javax.swing.JLabel axisBLabel1;
    private javax.swing.JLabel axisBoutLabel;
    private javax.swing.JLabel axisBoutLabel1;
    /**
     * Holds the axis A/B buttons for inputs 1 to 9. On the first tab it sits 17 px after the combo
     * column and before debouncePanel, and the tab's vertical group stretches it to the height of
     * the input rows.
     */
    private javax.swing.JPanel axisSelectionPanel;
    /**
     * Shown only when the amplifier in use is CAN capable. myInit sets its visibility from the
     * same flag as the sixteen bit labels, so the heading and its column appear or disappear
     * together.
     */
    private javax.swing.JLabel canAddrLabel1;
    private javax.swing.JLabel canAddrLabel2;
    /**
     * Disposes the window through closeButtonActionPerformed and has C as its mnemonic. It does
     * not go through the window listener, so windowClosingEvent is not involved in a click here.
     */
    private javax.swing.JButton closeButton;
    /**
     * myInit disables all seven Configure Custom buttons right after collecting them into
     * customConfigButtons, and no method in this class enables them again. A disabled button fires
     * no ActionEvent, so the custom handlers run only after other code enables the button.
     */
    private javax.swing.JButton configCustom1Button;
    private javax.swing.JButton configCustom2Button;
    private javax.swing.JButton configCustom3Button;
    private javax.swing.JButton configCustom4Button;
    private javax.swing.JButton configCustom5Button;
    private javax.swing.JButton configCustom6Button;
    private javax.swing.JButton configCustom7Button;
    /**
     * Holds the debounce fields, units labels, state labels and bit labels for inputs 1 to 9. The
     * first tab's vertical group gives it a maximum of Short.MAX_VALUE in a non-resizable group,
     * so its height follows the tallest of the three side-by-side columns.
     */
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
    /**
     * Column heading on the first tab, text "Debounce time " with a trailing space. It shares a
     * baseline with canAddrLabel1 in the debounce panel's vertical group.
     */
    private javax.swing.JLabel debounceTimeLabel;
    private javax.swing.JLabel debounceTimeLabel1;
    /**
     * Runs retoreDefaultsActionPerformed. That handler resets the shared defaults, brings the
     * output axis buttons back in line with outputPins, and then rewrites parameter 165 with
     * events inhibited.
     */
    private javax.swing.JButton defaultsButton;
    private javax.swing.JRadioButton in10AxisARadioButton;
    private javax.swing.JRadioButton in10AxisBRadioButton;
    private javax.swing.ButtonGroup in10AxisButtonGroup;
    private javax.swing.JLabel in10BitLabel;
    /**
     * Input 10 sits at index 9 of m_allInputsComboBoxArray but at index 8 of
     * highSpeedInputComboBoxArray, because the high speed array has no entry for input 9. Code
     * that converts between the two arrays has to add or remove that one place.
     */
    protected javax.swing.JComboBox in10ComboBox;
    protected javax.swing.JLabel in10Label;
    /**
     * State labels start with the text Hi. Inherited code reaches them through
     * allInputsStateArray, where input 10 is index 9, in the same order as
     * m_allInputsComboBoxArray.
     */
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
    /**
     * One of the four input combos whose item list configurePWMdirectionComboBoxesAxisB may
     * replace. The list currently in force is kept in pin12Options, and updateGUI case 211 checks
     * its length to decide whether the box can be matched to the parameter value.
     */
    protected javax.swing.JComboBox in12ComboBox;
    protected javax.swing.JLabel in12Label;
    protected javax.swing.JLabel in12State;
    private javax.swing.JRadioButton in13AxisARadioButton;
    private javax.swing.JRadioButton in13AxisBRadioButton;
    private javax.swing.ButtonGroup in13AxisButtonGroup;
    private javax.swing.JLabel in13BitLabel;
    /**
     * When axis B uses a differential source, configurePWMdirectionComboBoxesAxisB disables this
     * box. On its early-return path it can also refill the box with the single in12NotConfigured
     * entry, leaving nothing else to choose.
     */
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
    /**
     * Last entry of highSpeedInputComboBoxArray, at index 15. updateInputPinStatus adds 1 for any
     * index above 7 and so passes 16, the zero-based number of input 17.
     */
    protected javax.swing.JComboBox in17ComboBox;
    protected javax.swing.JLabel in17Label;
    protected javax.swing.JLabel in17State;
    private javax.swing.JRadioButton in18AxisARadioButton;
    private javax.swing.JRadioButton in18AxisBRadioButton;
    private javax.swing.ButtonGroup in18AxisButtonGroup;
    /**
     * Second entry of basicInputComboBoxArray. initComboBoxes therefore fills it from basicInputs
     * rather than highSpeedInputs, and updateInputPinStatus passes 1 * 9 + 9 = 18 for it.
     */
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
    /**
     * For inputs 1 to 8, the index in highSpeedInputComboBoxArray equals the zero-based input
     * number, so input 1 is index 0 in that array and in m_allInputsComboBoxArray alike. The two
     * arrays first disagree at input 10.
     */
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
    /**
     * Pin 3 of axis A. configurePWMdirectionComboBoxesAxisA may replace its items with one of the
     * PWM, pulse, pulse-up or input A lists and disable it, depending on parameters 36 and 168 for
     * axis 0.
     */
    protected javax.swing.JComboBox in3ComboBox;
    protected javax.swing.JLabel in3Label;
    protected javax.swing.JLabel in3State;
    private javax.swing.JRadioButton in4AxisARadioButton;
    private javax.swing.JRadioButton in4AxisBRadioButton;
    private javax.swing.ButtonGroup in4AxisButtonGroup;
    private javax.swing.JLabel in4BitLabel;
    /**
     * Pin 4 pairs with pin 3. With a differential axis A source the rebuild disables this box, and
     * its list becomes the single in3NotConfigured entry unless a switch case replaces it with a
     * negative-half list.
     */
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
    /**
     * First tab, at index 0 of jTabbedPane1. It is protected, while inputsPanel1, the second tab,
     * is private.
     */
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
    /**
     * The content-pane layout, not the tab pane's own size hints, decides its final size: a 739 px
     * preferred width and a height held at exactly 365 px.
     */
    protected javax.swing.JTabbedPane jTabbedPane1;
    /**
     * This box is private, but the constructor hands it to the inherited holdPositionCheckBox
     * field. Code above this class reaches the same checkbox through that field instead of this
     * name.
     */
    private javax.swing.JCheckBox limitSwHoldCheckBox;
    /**
     * Output axis buttons start with neither button selected. setOutputaxisSelection picks one
     * from the OutputPin axis number during readAllParameters, during
     * retoreDefaultsActionPerformed and on each updateGUIOutputPin call.
     */
    private javax.swing.JRadioButton out1AxisARadioButton;
    private javax.swing.JRadioButton out1AxisBRadioButton;
    private javax.swing.ButtonGroup out1AxisButtonGroup;
    /**
     * Private, so inherited code reaches it through outputComboBoxArray, where it is index 0. The
     * output handlers identify it to the base class by the constant OUT_1_COMBO_BOX instead of by
     * the field.
     */
    private javax.swing.JComboBox out1ComboBox;
    private javax.swing.JLabel out1Label;
    /**
     * Index 0 of outputStateArray. It pairs by index with mask 0x01 in outputStateMaskArray and
     * with m_output1 in outputPins.
     */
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
    /**
     * Third tab, at index 2, holding outputs 1 to 4 with their combos, axis buttons, state labels
     * and Configure Custom buttons.
     */
    private javax.swing.JPanel outputsPanel;
    /**
     * Fourth tab, at index 3, holding outputs 5 to 7 on the same grid as the third tab.
     */
    private javax.swing.JPanel outputsPanel1;
    private javax.swing.JRadioButton pullDownRadioButton1;
    private javax.swing.JRadioButton pullDownRadioButton2;
    private javax.swing.JRadioButton pullDownRadioButton3;
    private javax.swing.JRadioButton pullDownRadioButton4;
    private javax.swing.JRadioButton pullDownRadioButton5;
    private javax.swing.JRadioButton pullDownRadioButton6;
    private javax.swing.JRadioButton pullDownRadioButton7;
    private javax.swing.JRadioButton pullDownRadioButton8;
    /**
     * Groups 1 to 4 hold pull pairs 1 to 4 on the first tab. Groups 11 to 14 hold pairs 5 to 8 on
     * the second tab, so from pair 5 on the group number is not the pair number.
     */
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
    /**
     * Pull buttons carry no text, only a tooltip, and start with no selection. myInit collects
     * them into pullUpsArray in numeric order, so button n is at index n-1.
     */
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
        // Sets the window icon from CompanyInfo.getStdIconImage. The call reads no component
        // field, so its place between initComponents and myInit is not an ordering requirement in
        // the way the other two calls are.
        this.setIconImage(CompanyInfo.getStdIconImage());
        // myInit runs last, after the components are built and holdPositionCheckBox is set, so
        // anything it does with either finds them in place rather than null.
        myInit();
    }


/**
 * Gathers the individual widgets into the arrays that the rest of the class walks by index. It
 * must run before initComboBoxes, which reads basicInputComboBoxArray, highSpeedInputComboBoxArray
 * and outputComboBoxArray and would throw on a null array.
 */
private void myInit()
{
	// Sixteen bit labels, for inputs 1 through 16 only; inputs 17 and 18 have none here.
	addressBitLabelArray=new JLabel[]{in1BitLabel,
									  in2BitLabel,
									  in3BitLabel,
									  in4BitLabel,
									  in5BitLabel,
									  in6BitLabel,
									  in7BitLabel,
									  in8BitLabel,
									  in9BitLabel,
									  in10BitLabel,
									  in11BitLabel,									  in12BitLabel,
									  in13BitLabel,
									  in14BitLabel,
									  in15BitLabel,
									  in16BitLabel};
	// Visibility follows the CAN capability of the amplifier in use at the time this runs. A later
	// change of amplifier does not update it unless this method runs again.
	for(int i=0;i<addressBitLabelArray.length;i++)
		addressBitLabelArray[i].setVisible(MainApplication.progMgr.ampInUse.features.isCanCapable());

	// The two CAN address labels follow the same capability flag as the bit labels.
	canAddrLabel2.setVisible(MainApplication.progMgr.ampInUse.features.isCanCapable());
	// canAddrLabel1 heads the first tab's bit column and canAddrLabel2 heads the second tab's.
	// Both follow the same capability flag as the labels they head, so a column is never shown
	// without its heading or the reverse.
	canAddrLabel1.setVisible(MainApplication.progMgr.ampInUse.features.isCanCapable());

	// Putting an input's A and B buttons in one ButtonGroup makes them mutually exclusive, so
	// selecting one axis clears the other.
	in1AxisButtonGroup.add(in1AxisARadioButton);
	// ButtonGroup.add also links the button's model to the group. A later setSelected(true) on
	// either button, as setSelectedAxisNum and setOutputaxisSelection do, then clears the partner
	// without any extra code.
	in1AxisButtonGroup.add(in1AxisBRadioButton);
	// A button that is already selected loses its selection if it joins a group that already has
	// one. Input 1's group held nothing before these calls, so the A selection made in
	// initComponents is kept.
	in2AxisButtonGroup.add(in2AxisARadioButton);
	in2AxisButtonGroup.add(in2AxisBRadioButton);
	in3AxisButtonGroup.add(in3AxisARadioButton);
	in3AxisButtonGroup.add(in3AxisBRadioButton);
	in4AxisButtonGroup.add(in4AxisARadioButton);
	in4AxisButtonGroup.add(in4AxisBRadioButton);
	in5AxisButtonGroup.add(in5AxisARadioButton);
	in5AxisButtonGroup.add(in5AxisBRadioButton);
	in6AxisButtonGroup.add(in6AxisARadioButton);
	in6AxisButtonGroup.add(in6AxisBRadioButton);
	in7AxisButtonGroup.add(in7AxisARadioButton);
	in7AxisButtonGroup.add(in7AxisBRadioButton);
	in8AxisButtonGroup.add(in8AxisARadioButton);
	in8AxisButtonGroup.add(in8AxisBRadioButton);
	in9AxisButtonGroup.add(in9AxisARadioButton);
	in9AxisButtonGroup.add(in9AxisBRadioButton);
	in10AxisButtonGroup.add(in10AxisARadioButton);
	in10AxisButtonGroup.add(in10AxisBRadioButton);
	in11AxisButtonGroup.add(in10AxisARadioButton);
	in11AxisButtonGroup.add(in10AxisBRadioButton);
	in12AxisButtonGroup.add(in11AxisARadioButton);
	in12AxisButtonGroup.add(in11AxisBRadioButton);
	in13AxisButtonGroup.add(in12AxisARadioButton);
	in13AxisButtonGroup.add(in12AxisBRadioButton);
	in14AxisButtonGroup.add(in13AxisARadioButton);
	in14AxisButtonGroup.add(in13AxisBRadioButton);
	in15AxisButtonGroup.add(in14AxisARadioButton);
	in15AxisButtonGroup.add(in14AxisBRadioButton);
	in16AxisButtonGroup.add(in15AxisARadioButton);
	in16AxisButtonGroup.add(in15AxisBRadioButton);
	in17AxisButtonGroup.add(in16AxisARadioButton);
	in17AxisButtonGroup.add(in16AxisBRadioButton);
	in18AxisButtonGroup.add(in17AxisARadioButton);
	in18AxisButtonGroup.add(in17AxisBRadioButton);
	in19AxisButtonGroup.add(in18AxisARadioButton);
	in19AxisButtonGroup.add(in18AxisBRadioButton);
	// The same pairing for the seven outputs.
	out1AxisButtonGroup.add(out1AxisARadioButton);
	out1AxisButtonGroup.add(out1AxisBRadioButton);
	out2AxisButtonGroup.add(out2AxisARadioButton);
	out2AxisButtonGroup.add(out2AxisBRadioButton);
	out3AxisButtonGroup.add(out3AxisARadioButton);
	out3AxisButtonGroup.add(out3AxisBRadioButton);
	out4AxisButtonGroup.add(out4AxisARadioButton);
	out4AxisButtonGroup.add(out4AxisBRadioButton);
	out5AxisButtonGroup.add(out5AxisARadioButton);
	out5AxisButtonGroup.add(out5AxisBRadioButton);
	out6AxisButtonGroup.add(out6AxisARadioButton);
	out6AxisButtonGroup.add(out6AxisBRadioButton);
	// Output pairs start with no selection, so until setOutputaxisSelection runs, isSelected on a
	// B button is false. The output combo and custom handlers then send axis 0 for that output.
	out7AxisButtonGroup.add(out7AxisARadioButton);
	out7AxisButtonGroup.add(out7AxisBRadioButton);
	
	// Inputs 9 and 18 are not in this list; they are filled from the basic input list through
	// basicInputComboBoxArray below.
	highSpeedInputComboBoxArray=new JComboBox[]{in1ComboBox,
												in2ComboBox,
												in3ComboBox,
												in4ComboBox,
												in5ComboBox,
												in6ComboBox,
												in7ComboBox,
												in8ComboBox,
												in10ComboBox,
												in11ComboBox,
												in12ComboBox,
												in13ComboBox,
												in14ComboBox,
												in15ComboBox,
												in16ComboBox,
												in17ComboBox};
	// Eight pull-up and eight pull-down buttons, indexed in step, so index i selects the pair for
	// the same group.
	pullUpsArray=new JRadioButton[]{pullUpRadioButton1,
									pullUpRadioButton2,
									pullUpRadioButton3,
									pullUpRadioButton4,
									pullUpRadioButton5,
									pullUpRadioButton6,
									pullUpRadioButton7,
									pullUpRadioButton8};
	// Same order as pullUpsArray: pull-down button n is at index n-1, and its handler passes the
	// mask 1 << (n-1) to the inherited pull-down method.
	pullDownsArray=new JRadioButton[]{pullDownRadioButton1,
									  pullDownRadioButton2,
									  pullDownRadioButton3,
									  pullDownRadioButton4,
									  pullDownRadioButton5,
									  pullDownRadioButton6,
									  pullDownRadioButton7,
									  pullDownRadioButton8};
// These two boxes get basicInputs rather than highSpeedInputs in initComboBoxes.
basicInputComboBoxArray =new JComboBox[]{in9ComboBox,
										 in18ComboBox};
	// Zero-length rather than null, so a loop over this array runs no iterations.
	allInputLEDArray=new JLabel[0];
	// Index i is the state label of input i+1, across all 18 inputs.
	allInputsStateArray=new JLabel[]{in1State,
									 in2State,
									 in3State,
									 in4State,
									 in5State,
									 in6State,
									 in7State,
									 in8State,
									 in9State,
									 in10State,
									 in11State,
									 in12State,
									 in13State,
									 in14State,
									 in15State,
									 in16State,
									 in17State,
									 in18State};
	inputLabelArray=new JLabel[]{in1Label,
								 in2Label,
								 in3Label,
								 in4Label,
								 in5Label,
								 in6Label,
								 in7Label,
								 in8Label,
								 in9Label,
								 in10Label,
								 in10Label,
								 in11Label,
								 in12Label,
								 in13Label,
								 in14Label,
								 in15Label,
								 in16Label,
								 in17Label,
								 in18Label};
	// Zero-length for the same reason as allInputLEDArray.
	outputLEDArray=new JLabel[0];
	// outputLEDArray is left empty and useLedsOnIOScreen returns false, so these seven text labels
	// are the per-output state widgets this screen supplies.
	outputStateArray=new JLabel[]{out1StateLabel,
								  out2StateLabel,
								  out3StateLabel,
								  out4StateLabel,
								  out5StateLabel,
								  out6StateLabel,
								  out7StateLabel};
	// outAxisAArray and outAxisBArray are index-aligned with outputStateArray, outputComboBoxArray
	// and outputPins. Entry i of each belongs to output i+1.
	outAxisAArray=new JRadioButton[]{out1AxisARadioButton,
									 out2AxisARadioButton,
									 out3AxisARadioButton,
									 out4AxisARadioButton,
									 out5AxisARadioButton,
									 out6AxisARadioButton,
									 out7AxisARadioButton};
	outAxisBArray=new JRadioButton[]{out1AxisBRadioButton,
									 out2AxisBRadioButton,
									 out3AxisBRadioButton,
									 out4AxisBRadioButton,
									 out5AxisBRadioButton,
									 out6AxisBRadioButton,
									 out7AxisBRadioButton};
	
	// Entry i is the custom configuration button of output i+1. All seven start disabled below.
	customConfigButtons= new JButton[]{configCustom1Button,
									   configCustom2Button,
									   configCustom3Button,
									   configCustom4Button,
									   configCustom5Button,
									   configCustom6Button,
									   configCustom7Button};
	
	// initComboBoxes reaches indices 0 to 6 with fixed loop bounds rather than this array's
	// length. The array must therefore hold at least seven boxes, or its second loop throws
	// ArrayIndexOutOfBoundsException.
	outputComboBoxArray =new JComboBox[]{out1ComboBox,
										 out2ComboBox,
										 out3ComboBox,
										 out4ComboBox,
										 out5ComboBox,
										 out6ComboBox,
										 out7ComboBox};
	// Same order as outputComboBoxArray and outputStateMaskArray, so one index reaches the pin,
	// its box and its mask.
	outputPins=new OutputPin[]{m_output1,
							   m_output2,
							   m_output3,
							   m_output4,
							   m_output5,
							   m_output6,
							   m_output7};
	// The mask for output n is 1 << (n-1). For example, output 5 gives 0x10 and output 7 gives
	// 0x40, so all seven fit in the low byte.
	outputStateMaskArray=new short[]{0x01,
									 0x02,
									 0x04,
									 0x08,
									 0x10,
									 0x20,
									 0x40};
	// customConfigButtons holds these same button objects, so the disabled state is seen through
	// either the array or the fields.
	configCustom1Button.setEnabled(false);
	configCustom2Button.setEnabled(false);
	configCustom3Button.setEnabled(false);
	configCustom4Button.setEnabled(false);
	configCustom5Button.setEnabled(false);
	configCustom6Button.setEnabled(false);
	configCustom7Button.setEnabled(false);

	// The full list of all 18 inputs in order, covering both basic and high-speed ones. Index i is
	// input i+1, matching allInputsStateArray and m_debounceTimeTextFieldArray.
	m_allInputsComboBoxArray=new JComboBox[]{in1ComboBox,
											 in2ComboBox,
											 in3ComboBox,
											 in4ComboBox,
											 in5ComboBox,
											 in6ComboBox,
											 in7ComboBox,
											 in8ComboBox,
											 in9ComboBox,
											 in10ComboBox,
											 in11ComboBox,
											 in12ComboBox,
											 in13ComboBox,
											 in14ComboBox,
											 in15ComboBox,
											 in16ComboBox,
											 in17ComboBox,
											 in18ComboBox};	
	// One debounce field per input, in the same input order as m_allInputsComboBoxArray.
	m_debounceTimeTextFieldArray=new JTextField[]{debounceTime1TextField,
												  debounceTime2TextField,
												  debounceTime3TextField,
												  debounceTime4TextField,
												  debounceTime5TextField,
												  debounceTime6TextField,
												  debounceTime7TextField,
												  debounceTime8TextField,
												  debounceTime9TextField,
												  debounceTime10TextField,
												  debounceTime11TextField,
												  debounceTime12TextField,
												  debounceTime13TextField,
												  debounceTime14TextField,
												  debounceTime15TextField,
												  debounceTime16TextField,
												  debounceTime17TextField,
												  debounceTime18TextField};
    // In every per-input pair, the axis A button is at index 0 and the axis B button is at index
    // 1.
    in1AxisArray =new JRadioButton[]{in1AxisARadioButton,
									 in1AxisBRadioButton};
    // in2AxisArray becomes row 1 of allInputAxisArrayArray. initComponents created every radio
    // button used here, so no entry of these pairs is null after the constructor.
    in2AxisArray =new JRadioButton[]{in2AxisARadioButton,
									 in2AxisBRadioButton};
    in3AxisArray =new JRadioButton[]{in3AxisARadioButton,
									 in3AxisBRadioButton};
    in4AxisArray =new JRadioButton[]{in4AxisARadioButton,
									 in4AxisBRadioButton};
    in5AxisArray =new JRadioButton[]{in5AxisARadioButton,
									 in5AxisBRadioButton};
    in6AxisArray =new JRadioButton[]{in6AxisARadioButton,
									 in6AxisBRadioButton};
    in7AxisArray =new JRadioButton[]{in7AxisARadioButton,
									 in7AxisBRadioButton};
    in8AxisArray =new JRadioButton[]{in8AxisARadioButton,
									 in8AxisBRadioButton};
    // in9AxisArray becomes row 8, the row updateGUI selects for parameter 208 before calling
    // updateLowSpeedInput with the same number.
    in9AxisArray =new JRadioButton[]{in9AxisARadioButton,
									 in9AxisBRadioButton};
    // in10AxisArray becomes row 9. The second tab's rows, 9 to 17, hold pairs whose B button was
    // selected in initComponents, whereas rows 0 to 8 start on A.
    in10AxisArray =new JRadioButton[]{in10AxisARadioButton,
									 in10AxisBRadioButton};
    in11AxisArray =new JRadioButton[]{in11AxisARadioButton,
									 in11AxisBRadioButton};
    in12AxisArray =new JRadioButton[]{in12AxisARadioButton,
									 in12AxisBRadioButton};
    in13AxisArray =new JRadioButton[]{in13AxisARadioButton,
									 in13AxisBRadioButton};
    in14AxisArray =new JRadioButton[]{in14AxisARadioButton,
									 in14AxisBRadioButton};
    in15AxisArray =new JRadioButton[]{in15AxisARadioButton,
									 in15AxisBRadioButton};
    in16AxisArray =new JRadioButton[]{in16AxisARadioButton,
									 in16AxisBRadioButton};
    in17AxisArray =new JRadioButton[]{in17AxisARadioButton,
									 in17AxisBRadioButton};
    // in18AxisArray becomes row 17, the row updateGUI selects for parameter 353 before calling
    // updateLowSpeedInput with 17.
    in18AxisArray =new JRadioButton[]{in18AxisARadioButton,
									 in18AxisBRadioButton};

	// Index i holds the {A, B} pair of input i+1. The second index picks the axis as above.
	allInputAxisArrayArray=new JRadioButton[][]{in1AxisArray,
												in2AxisArray,
												in3AxisArray,
												in4AxisArray,
												in5AxisArray,
												in6AxisArray,
												in7AxisArray,
												in8AxisArray,
												in9AxisArray,
												in10AxisArray,
												in11AxisArray,
												in12AxisArray,
												in13AxisArray,
												in14AxisArray,
												in15AxisArray,
												in16AxisArray,
												in17AxisArray,
												in18AxisArray};
}

/**
 * Fills every input and output combo box with its choice list. Basic and high-speed inputs come
 * from separate lists, and the first five outputs get a different list from the last two.
 */
@Override
protected void initComboBoxes()
{
	// The flag stays raised only while the boxes are being filled and is lowered at the end.
	m_inhibitGuiEvents=true;
	// basicInputComboBoxArray holds in9ComboBox and in18ComboBox, so this loop makes two calls,
	// both with the basicInputs list.
	for(int i=0;i<basicInputComboBoxArray.length;i++)
		Utility.setupComboBox(basicInputComboBoxArray[i],basicInputs);
	// Sixteen calls with highSpeedInputs. Together with the two basic calls above, each of the
	// eighteen input boxes is filled exactly once.
	for(int i=0;i<highSpeedInputComboBoxArray.length;i++)
		Utility.setupComboBox(highSpeedInputComboBoxArray[i],highSpeedInputs);
	// outputs 1-5 are opto-isolated, outputs 6-7 are basic
	for(int i=0;i<5;i++)
		Utility.setupComboBox(outputComboBoxArray[i], optoBasicOutputs);
	// i takes the values 5 and 6, so out6ComboBox and out7ComboBox get basicOutputs, while indices
	// 0 to 4 got optoBasicOutputs in the loop before.
	for(int i=5;i<7;i++)
		Utility.setupComboBox(outputComboBoxArray[i], basicOutputs);
	// Lowered after all twenty-five boxes are filled, so selection changes caused by the filling
	// return early in the seven output combo handlers. The input combo handlers do not test this
	// flag.
	m_inhibitGuiEvents=false;
}

	/**
	 * Loads the local parameter values into the screen.
	 */
	@Override
	protected void readAllParameters()
	{
		// CAN address options are configured only for a CAN-capable amplifier, the same flag
		// myInit uses to show the bit labels and the two CAN Address headings.
		if(MainApplication.progMgr.ampInUse.features.isCanCapable())
			configureCANAddressOptions();
		
		// Parameter 165 is applied before the PWM and direction combos are rebuilt, and input
		// values are read only after that rebuild. The base class runs last.
		updateGUI((short)165, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)165, (short)0));		
		// The pin 3, 4, 12 and 13 lists are rebuilt before getLocalInputValues runs. Those four
		// boxes therefore already hold the lists that the loaded input values are shown against,
		// including any single fixed entry.
		configurePWMdirectionComboBoxes();
        getLocalInputValues();
        getLocalDebounceValues();
        // Neither 165 nor 348 has a case in this class's updateGUI switch, so both reach
        // super.updateGUI through the default branch.
        updateGUI((short)348, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)348, (short)0));
		// Output values are read before setLocalAxisSelection, which then calls getAxisNumber on
		// each OutputPin in outputPins to choose the A or B button.
		getLocalOutputValues();
		setLocalAxisSelection();
		super.readAllParameters();	
	}

	//---------------------------------------------------------------------------------------
	private void setLocalAxisSelection()
	{
		// outAxisAArray and outAxisBArray need at least as many entries as outputPins.
		for(int i=0;i<outputPins.length;i++) {
			// i runs from 0 to 6 for the seven pins myInit placed in outputPins, and the same i
			// indexes outAxisAArray and outAxisBArray.
			setOutputaxisSelection(i);
		}
		
	}

	//---------------------------------------------------------------------------------------
	private void setOutputaxisSelection(int outNum) {
		
		@SuppressWarnings("unused")
		int option = outputPins[outNum].getAxisNumber();
		
		// Axis number 1 selects the B button, and every other value selects A.
		if(outputPins[outNum].getAxisNumber() == 1) {
			// setSelected on a grouped radio button clears its partner but fires no ActionEvent.
			// outputAxisChanged is therefore not called back here, and loading the display sends
			// nothing.
			outAxisBArray[outNum].setSelected(true);
		}
		else
			outAxisAArray[outNum].setSelected(true);
	}

	//----------------------------------------------------------------------------------------------------------
	protected void setSelectedAxisNum(JRadioButton[] inputNumberAxisArray, String newVal)
	{
		// bits 12-13 of the input setting hold the selected axis
		short axisNum = (short)(Integer.parseInt(newVal) & 0x3000);
		
		// Only an axis field of exactly 0x1000 selects the second button. 0, 0x2000 and 0x3000 all
		// select the first. For example "4097" is 0x1001, which masks to 0x1000 and gives index 1.
		// A non-numeric value makes parseInt throw.
		if(axisNum == 0x1000) inputNumberAxisArray[1].setSelected(true)	;
		else  inputNumberAxisArray[0].setSelected(true);
	}

	//---------------------------------------------------------------------------------------
	@Override
	protected void updateGUI(short paramId, String newValue) 
	{
		// Each id is routed to a row of allInputAxisArrayArray, and row r is input r+1. The first
		// case group gets its row from AmplifierConstants, while the later cases use a literal
		// row.
		switch (paramId)
		{
			// These twelve ids share one path: the row returned by getInputNumberByInputParamId
			// selects both the axis pair and the high speed input that updateHighSpeedInput
			// updates.
			case 120:
			case 121:
			case 124:
			case 125:
			case 126:
			case 127:
			case 209:
			case 210:
			case 213:
			case 214:
			case 215:
			case 352:
			{
				// The result indexes allInputAxisArrayArray directly, so it must lie in 0 to 17.
				// Any other value makes the next line throw ArrayIndexOutOfBoundsException.
				short inputNum = AmplifierConstants.getInputNumberByInputParamId(paramId);
				// The axis pair is set before the input function, and both are taken from the same
				// newValue string. For example "4097" selects the B button and is then passed
				// whole to updateHighSpeedInput.
				setSelectedAxisNum(allInputAxisArrayArray[inputNum], newValue);
				updateHighSpeedInput(inputNum, newValue);
				break;
			}
			// Parameter 122 is fixed to row 2, input 3, whose option list
			// configurePWMdirectionComboBoxesAxisA can replace with a single fixed entry.
			case 122:
				setSelectedAxisNum(allInputAxisArrayArray[2], newValue);
				// Pins 3, 4, 12 and 13 may hold a fixed one-entry list. In that case only the
				// stored value is updated, because no combo entry matches the parameter.
				if(pin3Options.length > 1)
					updateHighSpeedInput((short)2, newValue);
				else
					setHighSpeedLocalValue((short)2, newValue);
				break;
			// Parameter 123 is row 3, input 4. It is tested against pin4Options the same way case
			// 122 tests pin3Options.
			case 123:
				setSelectedAxisNum(allInputAxisArrayArray[3], newValue);
				if(pin4Options.length > 1)
					updateHighSpeedInput((short)3, newValue);
				else
					setHighSpeedLocalValue((short)3, newValue); 
				break;
            // A change to the input signal parameter rebuilds the pin options for both axes.
            case 168:
            	// Parameter 168 is the value the PWM, U/V PWM and position helpers read for each
            	// axis. A new value can therefore change the pin lists of both axes, and both are
            	// rebuilt.
            	configurePWMdirectionComboBoxes();
                break;
			// Inputs 8 and 17 are low speed inputs and go through the low speed path.
			case 208:
				// Row 8 is input 9's pair. in9ComboBox sits in basicInputComboBoxArray rather than
				// the high speed array, and this case uses the low speed update to match.
				setSelectedAxisNum(allInputAxisArrayArray[8], newValue);
				updateLowSpeedInput((short)8, newValue);
				break;
			// Parameter 211 is row 11, input 12. It is tested against pin12Options, which the axis
			// B rebuild sets.
			case 211:
				setSelectedAxisNum(allInputAxisArrayArray[11], newValue);
				if(pin12Options.length > 1)
					updateHighSpeedInput((short)11, newValue);
				else
					setHighSpeedLocalValue((short)11, newValue); 
				break;
			// Parameter 212 is row 12, input 13, tested against pin13Options from the axis B
			// rebuild.
			case 212:
				setSelectedAxisNum(allInputAxisArrayArray[12], newValue);
				if(pin13Options.length > 1)
					updateHighSpeedInput((short)12, newValue);
				else
					setHighSpeedLocalValue((short)12, newValue); 
				break;
			// Parameter 353 is row 17, input 18, the second box in basicInputComboBoxArray.
			case 353:
				setSelectedAxisNum(allInputAxisArrayArray[17], newValue);
				updateLowSpeedInput((short)17, newValue);
				break;
			// Any other id, including 165 and 348 from readAllParameters, is handled by the base
			// class.
			default:
				super.updateGUI(paramId, newValue);
				break;
		}
	}

	//-------------------------------------------------------------------------------------------
	@Override
	protected void configurePWMdirectionComboBoxes()
	{
		// Axis A rebuilds pins 3 and 4 and axis B pins 12 and 13, so the two calls touch different
		// combos. Each call that gets past its early return stops m_eventsTimer and restarts it at
		// its end on a real amplifier.
		configurePWMdirectionComboBoxesAxisA();
		configurePWMdirectionComboBoxesAxisB();
	
	}

	//--------------------------------------------------------------------------------------------
	protected void configurePWMdirectionComboBoxesAxisA()
	{
		
		// Both lists and combos are reset on every call, so fixed assignments from an earlier mode
		// do not carry over into a mode that leaves them alone.
		pin4Options = highSpeedInputs;
		pin3Options = highSpeedInputs;
		in3ComboBox.setEnabled(true);
		in4ComboBox.setEnabled(true);
		
		// 0 selects axis A in the three-argument getParameterLocalValue call below. The axis B
		// method reads the same parameter 36 with 1.
		int axisNum = 0;
		// Parameter 36 for axis 0 holds the desired state. A non-numeric value makes parseShort
		// throw.
		short m_desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0, axisNum));
		// Only a state that passes one of these two checks reaches the timer stop, the pin 4 lock
		// and the switch. Every other state takes the early-return branch.
		if (!AmplifierConstants.isDesiredStatePWM(m_desiredState) && !AmplifierConstants.isDesiredStateDigitalPositionInput(m_desiredState))
		{
			// Outside PWM and digital position modes, a single ended source keeps the high speed
			// lists just reset. A differential source shows only the "Input 3- " label on pin 4.
			if(!this.isDifferentialEndedSrc()) return;
			// Clearing and refilling pin 4 here bypasses the length test used at the end, so pin 4
			// ends with the one in3NotConfigured entry.
			in4ComboBox.removeAllItems();
			pin4Options = in3NotConfigured;
	        for (int i = 0; i < pin4Options.length; i++)
				in4ComboBox.addItem(pin4Options[i]);
			return;
		}		
		
		// The events timer stays stopped while options change. It restarts at the end only for a
		// real amplifier, so on a virtual one it is left stopped. The early return above runs
		// before this stop and leaves the timer alone.
		m_eventsTimer.stop();
		
		// The switch below may replace this choice with its own differential list for pin 4, such
		// as pwmInputNeg or pulseInputNeg.
		if(this.isDifferentialEndedSrc())
			pin4Options = in3NotConfigured;
		
		// Pin 4 is locked whenever the source is differential, because it then carries the
		// negative half of the pin 3 signal.
		in4ComboBox.setEnabled(!this.isDifferentialEndedSrc());
		
		// The listed states are 3, 5, 13, 23, 25, 33 and 35. A state that passed the check above
		// but is none of these keeps the reset high speed lists, apart from the differential pin 4
		// change made just before.
		switch (m_desiredState)
		{
		    // States 3 and 13 go to setPWMTypeAxisA, which reads bit 0 of parameter 168 for axis
		    // 0.
		    case 3:
		    case 13:
		    	setPWMTypeAxisA(); 
		        break;
		        
		    // State 5 alone uses U/V PWM, which locks both pins 3 and 4.
		    case 5:
		    	setUVPWMTypeAxisA();
		    	break;
		        
		    // States 23 and 33 always take the position options. States 25 and 35 take them only
		    // when the cam position option is active.
		    case 23:
		    case 33:
		    	setPositionOptionsAxisA();
		        break;
		    case 25:
		    case 35:
		    	
		    	// Called on super, so the LegacyIO implementation answers even if a subclass of
		    	// this class overrides isCamPositionOption.
		    	if (super.isCamPositionOption())
		        	setPositionOptionsAxisA();
		        else
		        {
		        	// Without the cam option, pin 3 returns to the high speed list and is enabled.
		        	// Pin 4 keeps whatever the differential check before the switch gave it.
		        	pin3Options = highSpeedInputs;
		        	in3ComboBox.setEnabled(true);
		        }
		        break;
		    default:
		    	break;
		}
		
		// A combo is refilled only when the new list is a single fixed entry or the combo holds at
		// most one item. Moving between two multi-entry lists keeps the current items, which also
		// keeps the user's selection.
		if(pin3Options.length == 1 || in3ComboBox.getItemCount() <= 1)
		{
	    	in3ComboBox.removeAllItems();
	        for (int i = 0; i < pin3Options.length; i++)
				in3ComboBox.addItem(pin3Options[i]);
		}
		
		// Pin 4 is tested on its own, so one pin can be rebuilt while the other keeps its items
		// and its current selection.
		if(pin4Options.length == 1 || in4ComboBox.getItemCount() <= 1)
		{
	    	in4ComboBox.removeAllItems();
	        for (int i = 0; i < pin4Options.length; i++)
				in4ComboBox.addItem(pin4Options[i]);
		}
		// On a real amplifier, every path that reaches this line leaves the timer running, whether
		// or not it was running when the method was called.
		if(!MainApplication.progMgr.ampInUse.isAmpVirtual())
			m_eventsTimer.start();
	}

	//--------------------------------------------------------------------------------------------
	protected void configurePWMdirectionComboBoxesAxisB()
	{
		
		// Axis B resets its two lists and enables its two combos first, the same way axis A does
		// for pins 3 and 4.
		pin12Options = highSpeedInputs;
		pin13Options = highSpeedInputs;
		in12ComboBox.setEnabled(true);
		in13ComboBox.setEnabled(true);
		
		// 1 selects axis B for parameter 36 and for the differential checks below.
		int axisNum = 1;
		short m_desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0, axisNum));
		if (!AmplifierConstants.isDesiredStatePWM(m_desiredState) && !AmplifierConstants.isDesiredStateDigitalPositionInput(m_desiredState))
		{
			// Here the axis number is passed to isDifferentialEndedSrc, while the axis A method
			// calls its no-argument form.
			if(!this.isDifferentialEndedSrc(axisNum)) return;
			// Only pin 13 is rebuilt on this path. Pin 12 keeps its items, although pin12Options
			// was reset above.
			in13ComboBox.removeAllItems();
			pin13Options = in12NotConfigured;
	        for (int i = 0; i < pin13Options.length; i++)
				in13ComboBox.addItem(pin13Options[i]);
			return;
		}
		// Stopped only once the axis B state needs new lists. The early return above leaves the
		// timer as it was.
		m_eventsTimer.stop();
		
		// A differential axis B source shows the single in12NotConfigured entry on pin 13, unless
		// a switch case replaces it with its own negative-half list.
		if(this.isDifferentialEndedSrc(axisNum))
			pin13Options = in12NotConfigured;
		
		in13ComboBox.setEnabled(!this.isDifferentialEndedSrc(axisNum));
		// Input 15 is set only here, after the state check. The early returns leave its enabled
		// state as it was.
		in15ComboBox.setEnabled(!this.isDifferentialEndedSrc(axisNum));
		
		
		// Same state values as on axis A, each sent to the matching axis B helper.
		switch (m_desiredState)
		{
		    case 3:
		    case 13:
		    	setPWMTypeAxisB(); 
		        break;
		        
		    case 5:
		    	setUVPWMTypeAxisB();
		    	break;
		        
		    case 23:
		    case 33:
		    	setPositionOptionsAxisB();
		        break;
		    case 25:
		    case 35:
		    	
		    	// Same super call as on axis A, so the base class implementation decides the cam
		    	// question for both axes.
		    	if (super.isCamPositionOption())
		        	setPositionOptionsAxisB();
		        else
		        {
		        	// Pin 12 returns to the high speed list and is enabled. Pin 13 keeps the
		        	// choice made before the switch.
		        	pin12Options = highSpeedInputs;
		        	in12ComboBox.setEnabled(true);
		        }
		        break;
		    default:
		    	break;
		}
		// Same refill rule as on axis A: the box is rebuilt when the new list has a single entry
		// or the box holds at most one item.
		if(pin12Options.length == 1 || in12ComboBox.getItemCount() <= 1)
		{
	    	in12ComboBox.removeAllItems();
	        for (int i = 0; i < pin12Options.length; i++)
				in12ComboBox.addItem(pin12Options[i]);
		}
		
		if(pin13Options.length == 1 || in13ComboBox.getItemCount() <= 1)
		{
	    	in13ComboBox.removeAllItems();
	        for (int i = 0; i < pin13Options.length; i++)
				in13ComboBox.addItem(pin13Options[i]);
		}
		// Restarted only for a real amplifier, as on axis A.
		if(!MainApplication.progMgr.ampInUse.isAmpVirtual())
			m_eventsTimer.start();
	
	}

	//----------------------------------------------------------------------------------------
	private void setPWMTypeAxisA()
	{
		// Axis 0's parameter 168 is parsed as an int. A non-numeric value throws
		// NumberFormatException before any list or combo changes.
		int temp = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0,0));
		// In a multi-mode source the lists and enabled flags stay as the caller left them.
		if (MainApplication.progMgr.ampInUse.features.isMultiModeSrc((short)temp))	return;
		// the lowest bit selects the PWM input mode
		temp = temp & (short)0x0001;
		// Example: 168 = 5 masks to 1, which on a single-ended source gives PWM on pin 3 and
		// direction on pin 4. 168 = 4 masks to 0, which leaves pin 4 free.
		if(temp == 1)
		{
			// A differential source gets the same pwmInputPos/pwmInputNeg pair for both values of
			// bit 0, so the bit only changes the result for a single-ended source.
			if(this.isDifferentialEndedSrc())
			{
				pin3Options = pwmInputPos;
				in3ComboBox.setEnabled(false);
				pin4Options = pwmInputNeg;
				in4ComboBox.setEnabled(false);
				
			}
			else
			{
				// Single-ended with bit 0 set locks pin 3 as the PWM input and pin 4 as the
				// direction input.
				pin3Options = pwmInput;
				in3ComboBox.setEnabled(false);
				pin4Options = directionInput;
				in4ComboBox.setEnabled(false);
			}
		}
		else
		{
			if(this.isDifferentialEndedSrc())
			{
				pin3Options = pwmInputPos;
				in3ComboBox.setEnabled(false);
				pin4Options = pwmInputNeg;
				in4ComboBox.setEnabled(false);
				
			}
			else
			{
				pin3Options = pwmInput;
				in3ComboBox.setEnabled(false);
				// This branch is the only one in the method that enables a combo, which leaves pin
				// 4 free for any high speed function.
				pin4Options = highSpeedInputs;
				in4ComboBox.setEnabled(true);
			}
		}
	}

	//----------------------------------------------------------------------------------------
	private void setPWMTypeAxisB()
	{
		// Reads parameter 168 for axis 1, the same parameter axis A reads, with only the axis
		// argument changed.
		int temp = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0,1));
		if (MainApplication.progMgr.ampInUse.features.isMultiModeSrc((short)temp))	return;
		// the lowest bit selects the PWM input mode
		temp = temp & (short)0x0001;
		if(temp == 1)
		{
			if(this.isDifferentialEndedSrc(1))
			{
				// Axis B's differential pair uses directionInputPos and directionInputNeg here,
				// where axis A uses pwmInputPos and pwmInputNeg.
				pin12Options = directionInputPos;
				in12ComboBox.setEnabled(false);
				pin13Options = directionInputNeg;
				in13ComboBox.setEnabled(false);
			}
			else
			{
				// Single-ended, pin 12 takes pwmInput and pin 13 takes directionInput, as pins 3
				// and 4 do on axis A.
				pin12Options = pwmInput;
				in12ComboBox.setEnabled(false);
				pin13Options = directionInput;
				in13ComboBox.setEnabled(false);
			}
		}
		else
		{
			// As on axis A, the differential lists are the same whatever bit 0 is.
			if(this.isDifferentialEndedSrc(1))
			{
				pin12Options = directionInputPos;
				in12ComboBox.setEnabled(false);
				pin13Options = directionInputNeg;
				in13ComboBox.setEnabled(false);
			}
			else
			{
				pin12Options = pwmInput;
				in12ComboBox.setEnabled(false);
				// When bit 0 is clear on a single-ended source, pin 13 is left free and enabled
				// for a high speed function.
				pin13Options = highSpeedInputs;
				in13ComboBox.setEnabled(true);
			}
		}
	}

	//----------------------------------------------------------------------------------------
	private void setUVPWMTypeAxisA()
	{
		// Same parse as setPWMTypeAxisA. Bit 0 is not consulted in U/V mode, because both pins get
		// the same treatment.
		int temp = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0,0));
		// A multi-mode source returns before the lock below, so both combos keep the enabled state
		// the caller gave them.
		if (MainApplication.progMgr.ampInUse.features.isMultiModeSrc((short)temp))	return;
		
		// A differential source takes the positive and negative PWM pair, while a single-ended
		// source puts pwmInput on both pins.
		if(this.isDifferentialEndedSrc())
		{
			pin3Options = pwmInputPos;
			pin4Options = pwmInputNeg;
		}
		else
		{
			// In U/V PWM both pins carry PWM signals, so both combos are locked whatever the
			// source type.
			pin3Options = pwmInput;
			pin4Options = pwmInput;	
		}
		in3ComboBox.setEnabled(false);
		in4ComboBox.setEnabled(false);		
	}

	//----------------------------------------------------------------------------------------
	private void setUVPWMTypeAxisB()
	{
		// Axis 1 version of the same parse. A non-numeric value throws here too.
		int temp = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0,1));
		if (MainApplication.progMgr.ampInUse.features.isMultiModeSrc((short)temp))	return;
		
		// Axis B uses the same PWM lists as axis A in U/V mode, unlike its PWM-type method, which
		// uses the direction lists for a differential source.
		if(this.isDifferentialEndedSrc(1))
		{
			pin12Options = pwmInputPos;
			pin13Options = pwmInputNeg;
		}
		else
		{
			pin12Options = pwmInput;
			pin13Options = pwmInput;	
		}
		in12ComboBox.setEnabled(false);
		in13ComboBox.setEnabled(false);		
	}

	//-------------------------------------------------------------------------------------------
	protected void setPositionOptionsAxisA()
	{
		// Parameter 168 for axis 0 decides both the early return and the pin pairing below.
		String inputSignalString = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0, 0);
		int inputSignal = Integer.parseInt(inputSignalString);
		// When the top two bits read 01 the method returns with no change, so the pins keep the
		// high speed lists and enabled combos set at the start of the caller.
		if ((inputSignal & 0xC000) == 0x4000)
			return;
		// Bits 8 and 9 pick the pin pairing. For example 0x0105 masks to 0x0100, the pulse up and
		// down pair. A masked value of 0x0300 falls to the default branch, which leaves both
		// combos editable.
		inputSignal =  inputSignal & 0x0300;
		// ena stays false for the three pairings, which lock both combos. Only the default branch
		// unlocks them.
		boolean ena = false;
		switch (inputSignal)
		{
			// Example: 0x0005 masks to 0x0000, which gives pulse on pin 3 and direction on pin 4
			// for a single-ended source.
			case 0x0000:
				if(this.isDifferentialEndedSrc())
				{
					pin3Options = pulseInputPos;
					pin4Options = pulseInputNeg;
				}
				else
				{
					pin3Options = pulseInput;
					pin4Options = directionInput;
				}
				break;
			// 0x0100 gives pulse up on pin 3 and pulse down on pin 4 single-ended, or the pulse up
			// positive and negative halves for a differential source.
			case 0x0100:
				if(this.isDifferentialEndedSrc())
				{
					pin3Options = pulseUpInputPos;
					pin4Options = pulseUpInputNeg;
				}
				else
				{
					pin3Options = pulseUpInput;
					pin4Options = pulseDownInput;
				}
				break;
			// 0x0200 gives inputA and inputB single-ended, or the positive and negative halves of
			// input A for a differential source.
			case 0x0200:
				if(this.isDifferentialEndedSrc())
				{
					pin3Options = inputAPos;
					pin4Options = inputANeg;
				}
				else
				{
					pin3Options = inputA;
					pin4Options = inputB;
				}
				break;
			// After masking, only 0x0300 can reach this branch.
			default:
				pin3Options = highSpeedInputs;
				pin4Options = highSpeedInputs;
				ena = true;
				break;
		}
		// Both combos share one flag, so this method locks or frees them together.
		in3ComboBox.setEnabled(ena);
		in4ComboBox.setEnabled(ena);
		return;
	}

	//-------------------------------------------------------------------------------------------
	protected void setPositionOptionsAxisB()
	{
		// Same parse and top-bit test for axis 1.
		String inputSignalString = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0, 1);
		int inputSignal = Integer.parseInt(inputSignalString);
		// Same bit layout as for axis A: a top field of 01 leaves the axis B pins as set by the
		// caller.
		if ((inputSignal & 0xC000) == 0x4000)
			return;
		inputSignal =  inputSignal & 0x0300;
		boolean ena = false;
		switch (inputSignal)
		{
			case 0x0000:
				if(this.isDifferentialEndedSrc(1))
				{
					// On axis B, differential pulse and direction uses the direction positive and
					// negative lists.
					pin12Options = directionInputPos;
					pin13Options = directionInputNeg;
				}
				else
				{
					pin12Options = pulseInput;
					pin13Options = directionInput;
				}
				break;
			case 0x0100:
				if(this.isDifferentialEndedSrc(1))
				{
					// Axis B's differential pulse up/down uses the pulse down lists, where axis A
					// uses pulse up.
					pin12Options = pulseDownInputPos;
					pin13Options = pulseDownInputNeg;
				}
				else
				{
					// Single-ended lists match axis A: pulse up on pin 12 and pulse down on pin
					// 13.
					pin12Options = pulseUpInput;
					pin13Options = pulseDownInput;
				}
				break;
			case 0x0200:
				if(this.isDifferentialEndedSrc(1))
				{
					// Differential uses inputBPos and inputBNeg, where axis A uses the input A
					// pair.
					pin12Options = inputBPos;
					pin13Options = inputBNeg;
				}
				else
				{
					// Single-ended axis B shows the same inputA and inputB lists as axis A.
					pin12Options = inputA;
					pin13Options = inputB;
				}
				break;
			// 0x0300 frees both pins, as on axis A.
			default:
				pin12Options = highSpeedInputs;
				pin13Options = highSpeedInputs;
				ena = true;
				break;
		}
		in12ComboBox.setEnabled(ena);
		in13ComboBox.setEnabled(ena);
		return;
	}

	//----------------------------------------------------------------------------------------------------------
	@Override
	protected void updateInputPinStatus() 
	{
		int index = 0;
		for (int i = 0; i < highSpeedInputComboBoxArray.length; ++i) 
		{
			// getSelectedIndex returns -1 for a box with no selection, and that value is passed on
			// unchanged.
			index = highSpeedInputComboBoxArray[i].getSelectedIndex();
			short offset = 0;
			// Combo index i maps to input i plus one once i passes 7, so input 9 has no high speed
			// combo: combo 7 drives input 8, and combo 8 drives input 10.
			if (i > 7) offset = 1;
			// Example: i = 8 (in10ComboBox) passes 9, and i = 15 (in17ComboBox) passes 16, the
			// zero-based numbers of inputs 10 and 17.
			handleHighSpeedInputs(i + offset, index);
		}
		
		for (int i = 0; i < basicInputComboBoxArray.length; ++i) 
		{
			// As above, -1 is passed when nothing is selected.
			index = basicInputComboBoxArray[i].getSelectedIndex();
			// Basic inputs sit every ninth input from 9, so combo 0 drives input 9 (the one
			// skipped above) and combo 1 drives input 18.
			handleBasicInputs(i * 9 + 9, index);
		}
	}

	//------------------------------------------------------------------------------------------------
	@Override
	protected void updateGUIOutputPin(short outputIndexNumber, OutputPin outputPin)
	{
		// The axis radio button is set before the base class refreshes the rest of the pin row.
		setOutputaxisSelection(outputIndexNumber);
		// Both calls receive the same zero-based index, so the axis buttons and the row the base
		// class refreshes belong to the same output.
		super.updateGUIOutputPin(outputIndexNumber, outputPin);
	}

	//-------------------------------------------------------------
	@Override
	public String getTitle() {
		// Returns the inherited screenName field, not the frame's own title, so a setTitle call
		// does not change what this method returns.
		return screenName;
	}

	//----------------------------------------------------------------
	@Override
	protected void handleInputs(int index, int dataIndex, int [] fwParameterArray, String [] comboBoxItemArray, boolean isBasicInputs) 
	{
		
	}

	//-------------------------------------------
	@Override
	protected boolean useLedsOnIOScreen()
	{
		// Returns false, matching myInit, which leaves allInputLEDArray and outputLEDArray empty
		// and supplies text state labels instead.
		return false;
	}

    /**
     * Builds the whole window: four tabs (inputs 1-9, inputs 10-18, outputs 1-4 and outputs 5-7),
     * the limit-switch hold checkbox, and the Restore Defaults and Close buttons. It wires each
     * control to its handler and packs the window. Every component field is null until this runs,
     * so it must run once before the window is shown. A second call would replace every field and
     * add a second window listener, so windowClosingEvent would then run twice per close.
     */
    private void initComponents()
    {
        // The button groups are created before any button is added to one. Calling add on a group
        // field that is still null throws a NullPointerException.
        in1AxisButtonGroup = new ButtonGroup();
        in2AxisButtonGroup = new ButtonGroup();
        out1AxisButtonGroup = new ButtonGroup();
        out2AxisButtonGroup = new ButtonGroup();
        out3AxisButtonGroup = new ButtonGroup();
        out4AxisButtonGroup = new ButtonGroup();
        in5AxisButtonGroup = new ButtonGroup();
        in4AxisButtonGroup = new ButtonGroup();
        in6AxisButtonGroup = new ButtonGroup();
        in7AxisButtonGroup = new ButtonGroup();
        in8AxisButtonGroup = new ButtonGroup();
        in9AxisButtonGroup = new ButtonGroup();
        in10AxisButtonGroup = new ButtonGroup();
        in11AxisButtonGroup = new ButtonGroup();
        in12AxisButtonGroup = new ButtonGroup();
        in13AxisButtonGroup = new ButtonGroup();
        in14AxisButtonGroup = new ButtonGroup();
        in15AxisButtonGroup = new ButtonGroup();
        in16AxisButtonGroup = new ButtonGroup();
        in17AxisButtonGroup = new ButtonGroup();
        in18AxisButtonGroup = new ButtonGroup();
        in19AxisButtonGroup = new ButtonGroup();
        in20AxisButtonGroup = new ButtonGroup();
        out5AxisButtonGroup = new ButtonGroup();
        out6AxisButtonGroup = new ButtonGroup();
        out7AxisButtonGroup = new ButtonGroup();
        in3AxisButtonGroup = new ButtonGroup();
        input2_3buttonGroup = new ButtonGroup();
        input4_5buttonGroup = new ButtonGroup();
        input12_13buttonGroup = new ButtonGroup();
        input14_15buttonGroup = new ButtonGroup();
        // The second tab's pairs go into groups numbered from 11, so pair n for n from 5 to 8 does
        // not use group n.
        pullUpDownbuttonGroup1 = new ButtonGroup();
        pullUpDownbuttonGroup2 = new ButtonGroup();
        pullUpDownbuttonGroup3 = new ButtonGroup();
        pullUpDownbuttonGroup4 = new ButtonGroup();
        pullUpDownbuttonGroup5 = new ButtonGroup();
        pullUpDownbuttonGroup11 = new ButtonGroup();
        pullUpDownbuttonGroup12 = new ButtonGroup();
        pullUpDownbuttonGroup13 = new ButtonGroup();
        pullUpDownbuttonGroup14 = new ButtonGroup();
        pullUpDownbuttonGroup15 = new ButtonGroup();
        // Every component is constructed before any is configured, because the layout sections
        // below combine components from several panels. Creating them all up front means no group
        // is built from a still-null field.
        jTabbedPane1 = new JTabbedPane();
        // Panels are created before the components they will hold. Nothing is placed in a panel
        // until its GroupLayout is built further down.
        inputsPanel = new JPanel();
        axisSelectionPanel = new JPanel();
        axisALabel = new JLabel();
        axisBLabel = new JLabel();
        in1AxisARadioButton = new JRadioButton();
        in2AxisARadioButton = new JRadioButton();
        in3AxisARadioButton = new JRadioButton();
        in4AxisARadioButton = new JRadioButton();
        in5AxisARadioButton = new JRadioButton();
        in6AxisARadioButton = new JRadioButton();
        in7AxisARadioButton = new JRadioButton();
        in8AxisARadioButton = new JRadioButton();
        in9AxisARadioButton = new JRadioButton();
        in1AxisBRadioButton = new JRadioButton();
        in2AxisBRadioButton = new JRadioButton();
        in3AxisBRadioButton = new JRadioButton();
        in4AxisBRadioButton = new JRadioButton();
        in5AxisBRadioButton = new JRadioButton();
        in6AxisBRadioButton = new JRadioButton();
        in7AxisBRadioButton = new JRadioButton();
        in8AxisBRadioButton = new JRadioButton();
        in9AxisBRadioButton = new JRadioButton();
        debouncePanel = new JPanel();
        debounceTimeLabel = new JLabel();
        debounceTime1TextField = new JTextField();
        debounceTime1UnitsLabel = new JLabel();
        debounceTime2TextField = new JTextField();
        debounceTime2UnitsLabel = new JLabel();
        debounceTime3TextField = new JTextField();
        debounceTime3UnitsLabel = new JLabel();
        debounceTime4TextField = new JTextField();
        debounceTime4UnitsLabel = new JLabel();
        debounceTime5TextField = new JTextField();
        debounceTime5UnitsLabel = new JLabel();
        debounceTime6TextField = new JTextField();
        debounceTime6UnitsLabel = new JLabel();
        debounceTime7TextField = new JTextField();
        debounceTime7UnitsLabel = new JLabel();
        debounceTime8TextField = new JTextField();
        debounceTime8UnitsLabel = new JLabel();
        debounceTime9TextField = new JTextField();
        debounceTime9UnitsLabel = new JLabel();
        in1State = new JLabel();
        in2State = new JLabel();
        in3State = new JLabel();
        in4State = new JLabel();
        in5State = new JLabel();
        in6State = new JLabel();
        in7State = new JLabel();
        in8State = new JLabel();
        in9State = new JLabel();
        canAddrLabel1 = new JLabel();
        in1BitLabel = new JLabel();
        in2BitLabel = new JLabel();
        in3BitLabel = new JLabel();
        in4BitLabel = new JLabel();
        in5BitLabel = new JLabel();
        in6BitLabel = new JLabel();
        in7BitLabel = new JLabel();
        in8BitLabel = new JLabel();
        in9BitLabel = new JLabel();
        pullUpRadioButton3 = new JRadioButton();
        pullDownRadioButton3 = new JRadioButton();
        pullUpRadioButton2 = new JRadioButton();
        pullDownRadioButton2 = new JRadioButton();
        pullUpRadioButton1 = new JRadioButton();
        pullDownRadioButton1 = new JRadioButton();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        in9Label = new JLabel();
        // The diamond infers JComboBox<Object> because the field is declared raw, so these boxes
        // accept the String entries that addItem adds later.
        in9ComboBox = new JComboBox<>();
        in8Label = new JLabel();
        in7Label = new JLabel();
        in7ComboBox = new JComboBox<>();
        in6Label = new JLabel();
        in6ComboBox = new JComboBox<>();
        in5ComboBox = new JComboBox<>();
        in4ComboBox = new JComboBox<>();
        in3Label = new JLabel();
        in3ComboBox = new JComboBox<>();
        in2Label = new JLabel();
        in2ComboBox = new JComboBox<>();
        in1Label = new JLabel();
        in1ComboBox = new JComboBox<>();
        in8ComboBox = new JComboBox<>();
        jPanel1 = new JPanel();
        pullUpRadioButton4 = new JRadioButton();
        pullDownRadioButton4 = new JRadioButton();
        in4Label = new JLabel();
        in5Label = new JLabel();
        inputsPanel1 = new JPanel();
        jPanel2 = new JPanel();
        axisALabel1 = new JLabel();
        axisBLabel1 = new JLabel();
        in10AxisARadioButton = new JRadioButton();
        in10AxisBRadioButton = new JRadioButton();
        in11AxisARadioButton = new JRadioButton();
        in11AxisBRadioButton = new JRadioButton();
        in12AxisARadioButton = new JRadioButton();
        in12AxisBRadioButton = new JRadioButton();
        in13AxisARadioButton = new JRadioButton();
        in13AxisBRadioButton = new JRadioButton();
        in14AxisARadioButton = new JRadioButton();
        in14AxisBRadioButton = new JRadioButton();
        in15AxisARadioButton = new JRadioButton();
        in15AxisBRadioButton = new JRadioButton();
        in16AxisARadioButton = new JRadioButton();
        in16AxisBRadioButton = new JRadioButton();
        in17AxisARadioButton = new JRadioButton();
        in17AxisBRadioButton = new JRadioButton();
        in18AxisARadioButton = new JRadioButton();
        in18AxisBRadioButton = new JRadioButton();
        jPanel3 = new JPanel();
        debounceTimeLabel1 = new JLabel();
        debounceTime10TextField = new JTextField();
        debounceTime10UnitsLabel = new JLabel();
        debounceTime11TextField = new JTextField();
        debounceTime11UnitsLabel = new JLabel();
        debounceTime12TextField = new JTextField();
        debounceTime12UnitsLabel = new JLabel();
        debounceTime13TextField = new JTextField();
        debounceTime13UnitsLabel = new JLabel();
        debounceTime14TextField = new JTextField();
        debounceTime14UnitsLabel = new JLabel();
        debounceTime15TextField = new JTextField();
        debounceTime15UnitsLabel = new JLabel();
        debounceTime16TextField = new JTextField();
        debounceTime16UnitsLabel = new JLabel();
        debounceTime17TextField = new JTextField();
        debounceTime17UnitsLabel = new JLabel();
        debounceTime18TextField = new JTextField();
        debounceTime18UnitsLabel = new JLabel();
        in10State = new JLabel();
        in11State = new JLabel();
        in12State = new JLabel();
        in13State = new JLabel();
        in14State = new JLabel();
        in15State = new JLabel();
        in16State = new JLabel();
        in17State = new JLabel();
        in18State = new JLabel();
        canAddrLabel2 = new JLabel();
        in10BitLabel = new JLabel();
        in11BitLabel = new JLabel();
        in12BitLabel = new JLabel();
        in13BitLabel = new JLabel();
        in14BitLabel = new JLabel();
        in15BitLabel = new JLabel();
        in16BitLabel = new JLabel();
        pullUpRadioButton7 = new JRadioButton();
        pullDownRadioButton7 = new JRadioButton();
        pullUpRadioButton6 = new JRadioButton();
        pullDownRadioButton6 = new JRadioButton();
        pullUpRadioButton5 = new JRadioButton();
        pullDownRadioButton5 = new JRadioButton();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        in18Label = new JLabel();
        in18ComboBox = new JComboBox<>();
        in17Label = new JLabel();
        in17ComboBox = new JComboBox<>();
        in16Label = new JLabel();
        in16ComboBox = new JComboBox<>();
        in15Label = new JLabel();
        in15ComboBox = new JComboBox<>();
        in14ComboBox = new JComboBox<>();
        in13ComboBox = new JComboBox<>();
        in12Label = new JLabel();
        in12ComboBox = new JComboBox<>();
        in11Label = new JLabel();
        in11ComboBox = new JComboBox<>();
        in10Label = new JLabel();
        in10ComboBox = new JComboBox<>();
        jPanel4 = new JPanel();
        pullUpRadioButton8 = new JRadioButton();
        pullDownRadioButton8 = new JRadioButton();
        in13Label = new JLabel();
        in14Label = new JLabel();
        outputsPanel = new JPanel();
        out1ComboBox = new JComboBox<>();
        out2ComboBox = new JComboBox<>();
        out1Label = new JLabel();
        out2Label = new JLabel();
        out1StateLabel = new JLabel();
        configCustom1Button = new JButton();
        configCustom2Button = new JButton();
        out2StateLabel = new JLabel();
        AxisAoutLabel = new JLabel();
        axisBoutLabel = new JLabel();
        out1AxisARadioButton = new JRadioButton();
        out1AxisBRadioButton = new JRadioButton();
        out2AxisARadioButton = new JRadioButton();
        out2AxisBRadioButton = new JRadioButton();
        out3StateLabel = new JLabel();
        out4StateLabel = new JLabel();
        out3AxisBRadioButton = new JRadioButton();
        out4AxisBRadioButton = new JRadioButton();
        out3AxisARadioButton = new JRadioButton();
        out4AxisARadioButton = new JRadioButton();
        out3ComboBox = new JComboBox<>();
        out3Label = new JLabel();
        configCustom3Button = new JButton();
        out4ComboBox = new JComboBox<>();
        out4Label = new JLabel();
        configCustom4Button = new JButton();
        outputsPanel1 = new JPanel();
        out5ComboBox = new JComboBox<>();
        out6ComboBox = new JComboBox<>();
        out5Label = new JLabel();
        out6Label = new JLabel();
        out5StateLabel = new JLabel();
        configCustom5Button = new JButton();
        configCustom6Button = new JButton();
        out6StateLabel = new JLabel();
        AxisAoutLabel1 = new JLabel();
        axisBoutLabel1 = new JLabel();
        out5AxisARadioButton = new JRadioButton();
        out5AxisBRadioButton = new JRadioButton();
        out6AxisARadioButton = new JRadioButton();
        out6AxisBRadioButton = new JRadioButton();
        out7StateLabel = new JLabel();
        out7AxisBRadioButton = new JRadioButton();
        out7AxisARadioButton = new JRadioButton();
        out7ComboBox = new JComboBox<>();
        out7Label = new JLabel();
        configCustom7Button = new JButton();
        closeButton = new JButton();
        defaultsButton = new JButton();
        limitSwHoldCheckBox = new JCheckBox();

        // Closing from the title bar disposes the window instead of hiding it. The Swing
        // components and their values stay in the fields, but native resources are released until
        // the window is shown again.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Because the window is not resizable, the size that pack() computes from the layouts
        // below is final. Widths marked as growable only grow if some other row makes the window
        // wider.
        setResizable(false);
        // The closing listener runs while the closing event is still being dispatched. The dispose
        // requested by DISPOSE_ON_CLOSE is applied only after every window listener has returned,
        // so windowClosingEvent still sees a live window with all fields in place. With this close
        // operation, it cannot keep the window open: the window is disposed as soon as the
        // listener returns.
        addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent evt)
            {
                windowClosingEvent(evt);
            }
        });
        // The content-pane layout passes explicit sizes for this pane: a 739 px preferred width
        // and a height held at 365 px. GroupLayout uses those values instead of these 1262 x 374
        // bounds.
        jTabbedPane1.setMaximumSize(new Dimension(1262, 374));
        jTabbedPane1.setMinimumSize(new Dimension(1262, 374));
        // These are the headings above the A and B button columns. They sit on their own row above
        // the first input.
        axisALabel.setText("Axis A");
        axisBLabel.setText("Axis B");
        // The selection is set before the listener is attached, and setSelected on a radio button
        // never fires an ActionEvent anyway. So in1AxisARadioButtonActionPerformed runs only on
        // user clicks, never for this starting state. Inputs 1 to 9 all start with Axis A
        // selected.
        in1AxisARadioButton.setSelected(true);
        // The empty border and zero margin strip the button down to its icon. That lets A and B
        // fit the narrow columns spaced 23 px and 36 px apart in the axis panel layout.
        in1AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in1AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        // Clicking an axis button fires only that button's own handler. Its partner's handler
        // never runs when the selection moves away from the partner, so each of the A and B
        // handlers must apply the full change by itself.
        in1AxisARadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in1AxisARadioButtonActionPerformed(evt);
            }
        });
        // Inputs 2 to 9 repeat input 1's setup: A selected first, then the empty border, zero
        // margin and their own handler.
        in2AxisARadioButton.setSelected(true);
        in2AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in2AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in2AxisARadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in2AxisARadioButtonActionPerformed(evt);
            }
        });
        in3AxisARadioButton.setSelected(true);
        in3AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in3AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in3AxisARadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in3AxisARadioButtonActionPerformed(evt);
            }
        });
        in4AxisARadioButton.setSelected(true);
        in4AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in4AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in4AxisARadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in4AxisARadioButtonActionPerformed(evt);
            }
        });
        in5AxisARadioButton.setSelected(true);
        in5AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in5AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in5AxisARadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in5AxisARadioButtonActionPerformed(evt);
            }
        });
        in6AxisARadioButton.setSelected(true);
        in6AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in6AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in6AxisARadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in6AxisARadioButtonActionPerformed(evt);
            }
        });
        in7AxisARadioButton.setSelected(true);
        in7AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in7AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in7AxisARadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in7AxisARadioButtonActionPerformed(evt);
            }
        });
        in8AxisARadioButton.setSelected(true);
        in8AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in8AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in8AxisARadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in8AxisARadioButtonActionPerformed(evt);
            }
        });
        in9AxisARadioButton.setSelected(true);
        in9AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in9AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in9AxisARadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in9AxisARadioButtonActionPerformed(evt);
            }
        });
        // There is no initial selection here. The Axis A button above carries the starting state
        // for input 1, and the same holds for inputs 2 to 9.
        in1AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in1AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in1AxisBRadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in1AxisBRadioButtonActionPerformed(evt);
            }
        });
        in2AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in2AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in2AxisBRadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in2AxisBRadioButtonActionPerformed(evt);
            }
        });
        in3AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in3AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in3AxisBRadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in3AxisBRadioButtonActionPerformed(evt);
            }
        });
        in4AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in4AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in4AxisBRadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in4AxisBRadioButtonActionPerformed(evt);
            }
        });
        in5AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in5AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in5AxisBRadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in5AxisBRadioButtonActionPerformed(evt);
            }
        });
        in6AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in6AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in6AxisBRadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in6AxisBRadioButtonActionPerformed(evt);
            }
        });
        in7AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in7AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in7AxisBRadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in7AxisBRadioButtonActionPerformed(evt);
            }
        });
        in8AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in8AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in8AxisBRadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in8AxisBRadioButtonActionPerformed(evt);
            }
        });
        in9AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in9AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in9AxisBRadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in9AxisBRadioButtonActionPerformed(evt);
            }
        });
        // One GroupLayout per panel. The same layout object receives both the horizontal group and
        // the vertical group below.
        GroupLayout axisSelectionPanelLayout = new GroupLayout(axisSelectionPanel);
        axisSelectionPanel.setLayout(axisSelectionPanelLayout);
        // Most rows place B after a 23 px preferred gap that may grow. Rows 3 and 7 instead put B
        // at a fixed 36 px from the row's start, so those two line up with the others only while
        // the width of the A button plus 23 equals 36. The heading row has no container gap, so it
        // starts flush left while the button rows are inset.
        axisSelectionPanelLayout.setHorizontalGroup(
            axisSelectionPanelLayout.createParallelGroup(GroupLayout.LEADING)
                .add(axisSelectionPanelLayout.createSequentialGroup()
                    .add(axisALabel)
                    .addPreferredGap(LayoutStyle.UNRELATED)
                    .add(axisBLabel))
                .add(axisSelectionPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .add(in1AxisARadioButton)
                    .addPreferredGap(LayoutStyle.RELATED, 23, Short.MAX_VALUE)
                    .add(in1AxisBRadioButton)
                    .addContainerGap())
                .add(axisSelectionPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .add(in2AxisARadioButton)
                    .add(23, 23, 23)
                    .add(in2AxisBRadioButton)
                    .addContainerGap())
                .add(GroupLayout.TRAILING, axisSelectionPanelLayout.createSequentialGroup()
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(axisSelectionPanelLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(axisSelectionPanelLayout.createSequentialGroup()
                            .add(36, 36, 36)
                            .add(in3AxisBRadioButton))
                        .add(in3AxisARadioButton))
                    .addContainerGap())
                .add(axisSelectionPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .add(in4AxisARadioButton)
                    .addPreferredGap(LayoutStyle.RELATED, 23, Short.MAX_VALUE)
                    .add(in4AxisBRadioButton)
                    .addContainerGap())
                .add(GroupLayout.TRAILING, axisSelectionPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .add(in5AxisARadioButton)
                    .addPreferredGap(LayoutStyle.RELATED, 23, Short.MAX_VALUE)
                    .add(in5AxisBRadioButton)
                    .addContainerGap())
                .add(axisSelectionPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .add(in6AxisARadioButton)
                    .addPreferredGap(LayoutStyle.RELATED, 23, Short.MAX_VALUE)
                    .add(in6AxisBRadioButton)
                    .addContainerGap())
                .add(axisSelectionPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .add(axisSelectionPanelLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(axisSelectionPanelLayout.createSequentialGroup()
                            .add(36, 36, 36)
                            .add(in7AxisBRadioButton))
                        .add(in7AxisARadioButton))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(axisSelectionPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .add(in8AxisARadioButton)
                    .addPreferredGap(LayoutStyle.RELATED, 23, Short.MAX_VALUE)
                    .add(in8AxisBRadioButton)
                    .addContainerGap())
                .add(axisSelectionPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .add(in9AxisARadioButton)
                    .addPreferredGap(LayoutStyle.RELATED, 23, Short.MAX_VALUE)
                    .add(in9AxisBRadioButton)
                    .addContainerGap())
        );
        // Nine rows are separated by fixed 18 px gaps. This column lines up with the input rows of
        // inputsPanel only because the sizes match: the two are separate sequential groups, so
        // adding, removing or resizing a row in one does not move the other.
        axisSelectionPanelLayout.setVerticalGroup(
            axisSelectionPanelLayout.createParallelGroup(GroupLayout.LEADING)
                .add(axisSelectionPanelLayout.createSequentialGroup()
                    .add(axisSelectionPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(axisALabel)
                        .add(axisBLabel))
                    .addPreferredGap(LayoutStyle.UNRELATED)
                    .add(axisSelectionPanelLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(in1AxisARadioButton)
                        .add(in1AxisBRadioButton))
                    .add(18, 18, 18)
                    .add(axisSelectionPanelLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(in2AxisARadioButton)
                        .add(in2AxisBRadioButton))
                    .add(18, 18, 18)
                    .add(axisSelectionPanelLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(in3AxisARadioButton)
                        .add(in3AxisBRadioButton))
                    .add(18, 18, 18)
                    .add(axisSelectionPanelLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(in4AxisARadioButton)
                        .add(in4AxisBRadioButton))
                    .add(18, 18, 18)
                    .add(axisSelectionPanelLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(in5AxisARadioButton)
                        .add(in5AxisBRadioButton))
                    .add(18, 18, 18)
                    .add(axisSelectionPanelLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(in6AxisARadioButton)
                        .add(in6AxisBRadioButton))
                    .add(18, 18, 18)
                    .add(axisSelectionPanelLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(in7AxisARadioButton)
                        .add(in7AxisBRadioButton))
                    .add(18, 18, 18)
                    .add(axisSelectionPanelLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(in8AxisARadioButton)
                        .add(in8AxisBRadioButton))
                    .add(18, 18, 18)
                    .add(axisSelectionPanelLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(in9AxisARadioButton)
                        .add(in9AxisBRadioButton))
                    .addContainerGap(13, Short.MAX_VALUE))
        );
        // The heading ends with a space, and so does debounceTimeLabel1 on the second tab.
        debounceTimeLabel.setText("Debounce time ");
        // Trailing alignment right-justifies the number, so values of different lengths end
        // against the units label to their right.
        debounceTime1TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // The starting text of 10000 sits beside the "ms" units label, so it reads as 10000 ms,
        // that is 10 s.
        debounceTime1TextField.setText("10000 ");
        // Fields 1 to 9 share 45 x 22 minimum and maximum sizes. In the debounce panel's layout,
        // field 1 is given a 59 px preferred width and field 3 a 60 px one, while the others use
        // their own preferred size inside the shared column.
        debounceTime1TextField.setMaximumSize(new Dimension(45, 22));
        // Field 1 sets no preferred size here, unlike fields 2 to 9, which set 39 x 20. The layout
        // instead gives field 1 a 59 px preferred width.
        debounceTime1TextField.setMinimumSize(new Dimension(45, 22));
        // Enter in the field fires this ActionEvent, and the focus listener below covers leaving
        // the field by Tab or mouse. A user who presses Enter and then tabs away triggers both, so
        // the two handlers can receive the same text one after the other and must tolerate a
        // repeated value.
        debounceTime1TextField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime1ActionPerformed(evt);
            }
        });
        // Focus loss fires even when the text was not edited, so this handler runs on every pass
        // through the field, not only after a change.
        debounceTime1TextField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent evt)
            {
                debounceTime1FocusLost(evt);
            }
        });
        // Every debounce field is followed by its own ms units label. The layout places all the
        // units labels in one column after a related gap.
        debounceTime1UnitsLabel.setText("ms");
        debounceTime2TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // The starting text is set before the listeners are added, and setText fires no
        // ActionEvent, so these defaults do not reach the debounce handlers.
        debounceTime2TextField.setText("10000");
        debounceTime2TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime2TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime2TextField.setPreferredSize(new Dimension(39, 20));
        debounceTime2TextField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime2TextFieldActionPerformed(evt);
            }
        });
        debounceTime2TextField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent evt)
            {
                debounceTime2TextFieldFocusLost(evt);
            }
        });
        debounceTime2UnitsLabel.setText("ms");
        debounceTime3TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime3TextField.setText("10000");
        debounceTime3TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime3TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime3TextField.setPreferredSize(new Dimension(39, 20));
        debounceTime3TextField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime3TextFieldActionPerformed(evt);
            }
        });
        debounceTime3TextField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent evt)
            {
                debounceTime3TextFieldFocusLost(evt);
            }
        });
        debounceTime3UnitsLabel.setText("ms");
        debounceTime4TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime4TextField.setText("10000");
        debounceTime4TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime4TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime4TextField.setPreferredSize(new Dimension(39, 20));
        debounceTime4TextField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime4TextFieldActionPerformed(evt);
            }
        });
        debounceTime4TextField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent evt)
            {
                debounceTime4TextFieldFocusLost(evt);
            }
        });
        debounceTime4UnitsLabel.setText("ms");
        debounceTime5TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime5TextField.setText("10000");
        debounceTime5TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime5TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime5TextField.setPreferredSize(new Dimension(39, 20));
        debounceTime5TextField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime5TextFieldActionPerformed(evt);
            }
        });
        debounceTime5TextField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent evt)
            {
                debounceTime5TextFieldFocusLost(evt);
            }
        });
        debounceTime5UnitsLabel.setText("ms");
        debounceTime6TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime6TextField.setText("10000");
        debounceTime6TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime6TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime6TextField.setPreferredSize(new Dimension(39, 20));
        debounceTime6TextField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime6TextFieldActionPerformed(evt);
            }
        });
        debounceTime6TextField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent evt)
            {
                debounceTime6TextFieldFocusLost(evt);
            }
        });
        debounceTime6UnitsLabel.setText("ms");
        debounceTime7TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime7TextField.setText("10000");
        debounceTime7TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime7TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime7TextField.setPreferredSize(new Dimension(39, 20));
        debounceTime7TextField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime7TextFieldActionPerformed(evt);
            }
        });
        debounceTime7TextField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent evt)
            {
                debounceTime7TextFieldFocusLost(evt);
            }
        });
        debounceTime7UnitsLabel.setText("ms");
        debounceTime8TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime8TextField.setText("10000");
        debounceTime8TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime8TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime8TextField.setPreferredSize(new Dimension(39, 20));
        debounceTime8TextField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime8TextFieldActionPerformed(evt);
            }
        });
        debounceTime8TextField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent evt)
            {
                debounceTime8TextFieldFocusLost(evt);
            }
        });
        debounceTime8UnitsLabel.setText("ms");
        debounceTime9TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime9TextField.setText("10000");
        debounceTime9TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime9TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime9TextField.setPreferredSize(new Dimension(39, 20));
        debounceTime9TextField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime9TextFieldActionPerformed(evt);
            }
        });
        debounceTime9TextField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent evt)
            {
                debounceTime9TextFieldFocusLost(evt);
            }
        });
        debounceTime9UnitsLabel.setText("ms");
        // Each state label is pinned to 18 x 16 for minimum, maximum and preferred size. Changing
        // its text therefore never resizes it or shifts the bit label beside it. Text wider than
        // 18 px is cut short with an ellipsis instead of widening the column.
        in1State.setText("Hi");
        in1State.setMaximumSize(new Dimension(18, 16));
        in1State.setMinimumSize(new Dimension(18, 16));
        in1State.setPreferredSize(new Dimension(18, 16));
        in2State.setText("Hi");
        in2State.setMaximumSize(new Dimension(18, 16));
        in2State.setMinimumSize(new Dimension(18, 16));
        in2State.setPreferredSize(new Dimension(18, 16));
        // With this flag false, the focused component's InputVerifier is not consulted before
        // focus moves to this label.
        in2State.setVerifyInputWhenFocusTarget(false);
        in3State.setText("Hi");
        in3State.setMaximumSize(new Dimension(18, 16));
        in3State.setMinimumSize(new Dimension(18, 16));
        in3State.setPreferredSize(new Dimension(18, 16));
        in3State.setVerifyInputWhenFocusTarget(false);
        in4State.setText("Hi");
        in4State.setMaximumSize(new Dimension(18, 16));
        in4State.setMinimumSize(new Dimension(18, 16));
        in4State.setPreferredSize(new Dimension(18, 16));
        in4State.setVerifyInputWhenFocusTarget(false);
        in5State.setText("Hi");
        in5State.setMaximumSize(new Dimension(18, 16));
        in5State.setMinimumSize(new Dimension(18, 16));
        in5State.setPreferredSize(new Dimension(18, 16));
        in5State.setVerifyInputWhenFocusTarget(false);
        in6State.setText("Hi");
        in6State.setMaximumSize(new Dimension(18, 16));
        in6State.setMinimumSize(new Dimension(18, 16));
        in6State.setPreferredSize(new Dimension(18, 16));
        in6State.setVerifyInputWhenFocusTarget(false);
        in7State.setText("Hi");
        in7State.setMaximumSize(new Dimension(18, 16));
        in7State.setMinimumSize(new Dimension(18, 16));
        in7State.setPreferredSize(new Dimension(18, 16));
        in7State.setVerifyInputWhenFocusTarget(false);
        in8State.setText("Hi");
        in8State.setMaximumSize(new Dimension(18, 16));
        in8State.setMinimumSize(new Dimension(18, 16));
        in8State.setPreferredSize(new Dimension(18, 16));
        in8State.setVerifyInputWhenFocusTarget(false);
        in9State.setText("Hi");
        in9State.setMaximumSize(new Dimension(18, 16));
        in9State.setMinimumSize(new Dimension(18, 16));
        in9State.setPreferredSize(new Dimension(18, 16));
        in9State.setVerifyInputWhenFocusTarget(false);
        // This is the heading for the state and bit label columns of the first tab. It shares a
        // baseline with "Debounce time".
        canAddrLabel1.setText("CAN Address");
        // Bit labels use bold 13 pt Tahoma. If Tahoma is not installed, Java substitutes its
        // Dialog font, so widths and the fit within the 52 px preferred width can differ between
        // systems.
        in1BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        // Every bit label starts as BIT X, and no method in this class changes that text. Other
        // code reaches the labels through addressBitLabelArray.
        in1BitLabel.setText("BIT X");
        in2BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in2BitLabel.setText("BIT X");
        in3BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in3BitLabel.setText("BIT X");
        in4BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in4BitLabel.setText("BIT X");
        in5BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in5BitLabel.setText("BIT X");
        in6BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in6BitLabel.setText("BIT X");
        in7BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in7BitLabel.setText("BIT X");
        in8BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in8BitLabel.setText("BIT X");
        in9BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in9BitLabel.setText("BIT X");
        // debouncePanel gets its own layout and is then placed as a single component within the
        // groups of inputsPanel.
        GroupLayout debouncePanelLayout = new GroupLayout(debouncePanel);
        debouncePanel.setLayout(debouncePanelLayout);
        // In the state and bit columns, rows 1 and 3 use the unrelated preferred gap between state
        // and bit label, while the other rows use a fixed 10 px. Those two bit labels can
        // therefore start at a slightly different x, depending on the look and feel. Every bit
        // label prefers 52 px and may grow.
        debouncePanelLayout.setHorizontalGroup(
            debouncePanelLayout.createParallelGroup(GroupLayout.LEADING)
                .add(debouncePanelLayout.createSequentialGroup()
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(debouncePanelLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(debouncePanelLayout.createSequentialGroup()
                            .add(debouncePanelLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(debouncePanelLayout.createParallelGroup(GroupLayout.TRAILING, false)
                                    .add(GroupLayout.LEADING, debounceTime2TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(GroupLayout.LEADING, debounceTime1TextField, GroupLayout.DEFAULT_SIZE, 59, Short.MAX_VALUE))
                                .add(debouncePanelLayout.createParallelGroup(GroupLayout.TRAILING, false)
                                    .add(GroupLayout.LEADING, debounceTime9TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(GroupLayout.LEADING, debounceTime8TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(GroupLayout.LEADING, debounceTime7TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(GroupLayout.LEADING, debounceTime6TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(GroupLayout.LEADING, debounceTime5TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(GroupLayout.LEADING, debounceTime4TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(GroupLayout.LEADING, debounceTime3TextField, GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE)))
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(debouncePanelLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(GroupLayout.TRAILING, debouncePanelLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(debounceTime1UnitsLabel)
                                    .add(debounceTime4UnitsLabel)
                                    .add(debounceTime3UnitsLabel)
                                    .add(debounceTime5UnitsLabel)
                                    .add(debounceTime6UnitsLabel)
                                    .add(debounceTime7UnitsLabel)
                                    .add(debounceTime8UnitsLabel)
                                    .add(debounceTime9UnitsLabel))
                                .add(debounceTime2UnitsLabel)))
                        .add(debounceTimeLabel))
                    .add(debouncePanelLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(debouncePanelLayout.createSequentialGroup()
                            .add(27, 27, 27)
                            .add(canAddrLabel1))
                        .add(debouncePanelLayout.createSequentialGroup()
                            .addPreferredGap(LayoutStyle.UNRELATED)
                            .add(debouncePanelLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(debouncePanelLayout.createSequentialGroup()
                                    .add(in9State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(10, 10, 10)
                                    .add(in9BitLabel, GroupLayout.DEFAULT_SIZE, 52, Short.MAX_VALUE))
                                .add(debouncePanelLayout.createSequentialGroup()
                                    .add(in8State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(10, 10, 10)
                                    .add(in8BitLabel, GroupLayout.DEFAULT_SIZE, 52, Short.MAX_VALUE))
                                .add(debouncePanelLayout.createSequentialGroup()
                                    .add(in7State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(10, 10, 10)
                                    .add(in7BitLabel, GroupLayout.DEFAULT_SIZE, 52, Short.MAX_VALUE))
                                .add(debouncePanelLayout.createSequentialGroup()
                                    .add(in6State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(10, 10, 10)
                                    .add(in6BitLabel, GroupLayout.DEFAULT_SIZE, 52, Short.MAX_VALUE))
                                .add(debouncePanelLayout.createSequentialGroup()
                                    .add(in5State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(10, 10, 10)
                                    .add(in5BitLabel, GroupLayout.DEFAULT_SIZE, 52, Short.MAX_VALUE))
                                .add(debouncePanelLayout.createSequentialGroup()
                                    .add(in4State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(10, 10, 10)
                                    .add(in4BitLabel, GroupLayout.DEFAULT_SIZE, 52, Short.MAX_VALUE))
                                .add(debouncePanelLayout.createSequentialGroup()
                                    .add(in3State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.UNRELATED)
                                    .add(in3BitLabel, GroupLayout.DEFAULT_SIZE, 52, Short.MAX_VALUE))
                                .add(debouncePanelLayout.createSequentialGroup()
                                    .add(in2State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(10, 10, 10)
                                    .add(in2BitLabel, GroupLayout.DEFAULT_SIZE, 52, Short.MAX_VALUE))
                                .add(debouncePanelLayout.createSequentialGroup()
                                    .add(in1State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.UNRELATED)
                                    .add(in1BitLabel, GroupLayout.DEFAULT_SIZE, 52, Short.MAX_VALUE)))))
                    .addContainerGap())
        );
        // The heading row is baseline-aligned, so "Debounce time" and "CAN Address" share a text
        // line. Each input row is centre-aligned, so the taller text field, the units label, the
        // state label and the bit label share a centre line. Rows are separated by unrelated gaps.
        debouncePanelLayout.setVerticalGroup(
            debouncePanelLayout.createParallelGroup(GroupLayout.LEADING)
                .add(debouncePanelLayout.createSequentialGroup()
                    .add(debouncePanelLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(debounceTimeLabel)
                        .add(canAddrLabel1))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(debouncePanelLayout.createParallelGroup(GroupLayout.CENTER)
                        .add(debounceTime1TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(debounceTime1UnitsLabel)
                        .add(in1State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(in1BitLabel))
                    .addPreferredGap(LayoutStyle.UNRELATED)
                    .add(debouncePanelLayout.createParallelGroup(GroupLayout.CENTER)
                        .add(debounceTime2TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(debounceTime2UnitsLabel)
                        .add(in2State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(in2BitLabel))
                    .addPreferredGap(LayoutStyle.UNRELATED)
                    .add(debouncePanelLayout.createParallelGroup(GroupLayout.CENTER)
                        .add(debounceTime3TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(debounceTime3UnitsLabel)
                        .add(in3State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(in3BitLabel))
                    .addPreferredGap(LayoutStyle.UNRELATED)
                    .add(debouncePanelLayout.createParallelGroup(GroupLayout.CENTER)
                        .add(debounceTime4TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(debounceTime4UnitsLabel)
                        .add(in4State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(in4BitLabel))
                    .addPreferredGap(LayoutStyle.UNRELATED)
                    .add(debouncePanelLayout.createParallelGroup(GroupLayout.CENTER)
                        .add(debounceTime5TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(debounceTime5UnitsLabel)
                        .add(in5State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(in5BitLabel))
                    .addPreferredGap(LayoutStyle.UNRELATED)
                    .add(debouncePanelLayout.createParallelGroup(GroupLayout.CENTER)
                        .add(debounceTime6TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(debounceTime6UnitsLabel)
                        .add(in6State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(in6BitLabel))
                    .addPreferredGap(LayoutStyle.UNRELATED)
                    .add(debouncePanelLayout.createParallelGroup(GroupLayout.CENTER)
                        .add(debounceTime7TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(debounceTime7UnitsLabel)
                        .add(in7State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(in7BitLabel))
                    .addPreferredGap(LayoutStyle.UNRELATED)
                    .add(debouncePanelLayout.createParallelGroup(GroupLayout.CENTER)
                        .add(debounceTime8TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(debounceTime8UnitsLabel)
                        .add(in8State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(in8BitLabel))
                    .addPreferredGap(LayoutStyle.UNRELATED)
                    .add(debouncePanelLayout.createParallelGroup(GroupLayout.CENTER)
                        .add(debounceTime9TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(debounceTime9UnitsLabel)
                        .add(in9State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(in9BitLabel))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Each pull-up/pull-down pair shares one ButtonGroup, so selecting one deselects the
        // other. Neither starts selected. A ButtonGroup allows that empty state at first, but once
        // the user picks one, clicking can never return the pair to empty; only clearSelection
        // can. Group 3 holds pair 3, which sits on the [IN3] row.
        pullUpDownbuttonGroup3.add(pullUpRadioButton3);
        pullUpRadioButton3.setToolTipText("Pull up Input 1");
        pullUpRadioButton3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // The empty border and zero margin shrink the button to its icon, the same treatment the
        // axis buttons get.
        pullUpRadioButton3.setMargin(new Insets(0, 0, 0, 0));
        // Each button of a pull-up/pull-down pair has its own handler. When the user switches the
        // pair, only the clicked button's handler fires; the button that the group deselects gets
        // no ActionEvent, so each handler has to treat its own click as the whole change.
        pullUpRadioButton3.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                pullUpRadioButton3ActionPerformed(evt);
            }
        });
        pullUpDownbuttonGroup3.add(pullDownRadioButton3);
        pullDownRadioButton3.setToolTipText("Pull down Input 1");
        pullDownRadioButton3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDownRadioButton3.setMargin(new Insets(0, 0, 0, 0));
        pullDownRadioButton3.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                pullDownRadioButton3ActionPerformed(evt);
            }
        });
        // Pair 2 goes into group 2, and pair 1 into group 1 below. On this tab the group number
        // matches the pair number.
        pullUpDownbuttonGroup2.add(pullUpRadioButton2);
        pullUpRadioButton2.setToolTipText("Pull up Input 1");
        pullUpRadioButton2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUpRadioButton2.setMargin(new Insets(0, 0, 0, 0));
        pullUpRadioButton2.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                pullUpRadioButton2ActionPerformed(evt);
            }
        });
        pullUpDownbuttonGroup2.add(pullDownRadioButton2);
        pullDownRadioButton2.setToolTipText("Pull down Input 1");
        pullDownRadioButton2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDownRadioButton2.setMargin(new Insets(0, 0, 0, 0));
        pullDownRadioButton2.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                pullDownRadioButton2ActionPerformed(evt);
            }
        });
        pullUpDownbuttonGroup1.add(pullUpRadioButton1);
        pullUpRadioButton1.setToolTipText("Pull up Input 1");
        pullUpRadioButton1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUpRadioButton1.setMargin(new Insets(0, 0, 0, 0));
        pullUpRadioButton1.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                pullUpRadioButton1ActionPerformed(evt);
            }
        });
        pullUpDownbuttonGroup1.add(pullDownRadioButton1);
        pullDownRadioButton1.setToolTipText("Pull down Input 1");
        pullDownRadioButton1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDownRadioButton1.setMargin(new Insets(0, 0, 0, 0));
        pullDownRadioButton1.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                pullDownRadioButton1ActionPerformed(evt);
            }
        });
        // These are the column headings over the pull buttons. The buttons themselves carry no
        // text, only tooltips, so these labels are the only visible caption.
        jLabel1.setText("Pull Up");
        jLabel2.setText("Pull Down");
        // Input labels use the logical "Dialog" font in bold 13 pt. Java always maps that name to
        // an installed face, so the label text renders on any system.
        in9Label.setFont(new Font("Dialog", Font.BOLD, 13));
        // Input labels are also collected into inputLabelArray by myInit, in input order starting
        // with in1Label.
        in9Label.setText("[IN9]");
        // The model is installed before the listener is attached, so filling the box with these
        // four items cannot reach in9ComboBoxActionPerformed. Later programmatic calls to
        // setSelectedItem or setSelectedIndex do fire the ActionEvent, so code that loads a saved
        // value into any of these boxes also runs its handler.
        in9ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Minimum, maximum and preferred sizes are all 290 x 20. That pins the box wherever a
        // layout uses the component's own sizes, and its 290 px preference sets the combo column's
        // width.
        in9ComboBox.setMaximumSize(new Dimension(290, 20));
        in9ComboBox.setMinimumSize(new Dimension(290, 20));
        in9ComboBox.setPreferredSize(new Dimension(290, 20));
        in9ComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in9ComboBoxActionPerformed(evt);
            }
        });
        // in8Label is set up here, while in8ComboBox is set up later, after in1ComboBox. The order
        // of these setup blocks has no effect on placement, which the layout decides.
        in8Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in8Label.setText("[IN8]");
        in7Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in7Label.setText("[IN7]");
        in7ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in7ComboBox.setMaximumSize(new Dimension(290, 20));
        in7ComboBox.setMinimumSize(new Dimension(290, 20));
        in7ComboBox.setPreferredSize(new Dimension(290, 20));
        in7ComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in7ComboBoxActionPerformed(evt);
            }
        });
        in6Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in6Label.setText("[IN6]");
        in6ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in6ComboBox.setMaximumSize(new Dimension(290, 20));
        in6ComboBox.setMinimumSize(new Dimension(290, 20));
        in6ComboBox.setPreferredSize(new Dimension(290, 20));
        in6ComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in6ComboBoxActionPerformed(evt);
            }
        });
        // in5ComboBox and in4ComboBox are configured here, but their labels are set up only after
        // jPanel1's layout.
        in5ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in5ComboBox.setMaximumSize(new Dimension(290, 20));
        in5ComboBox.setMinimumSize(new Dimension(290, 20));
        in5ComboBox.setPreferredSize(new Dimension(290, 20));
        in5ComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in5ComboBoxActionPerformed(evt);
            }
        });
        in4ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in4ComboBox.setMaximumSize(new Dimension(290, 20));
        in4ComboBox.setMinimumSize(new Dimension(290, 20));
        in4ComboBox.setPreferredSize(new Dimension(290, 20));
        in4ComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in4ComboBoxActionPerformed(evt);
            }
        });
        in3Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in3Label.setText("[IN3]");
        in3ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in3ComboBox.setMaximumSize(new Dimension(290, 20));
        in3ComboBox.setMinimumSize(new Dimension(290, 20));
        in3ComboBox.setPreferredSize(new Dimension(290, 20));
        in3ComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in3ComboBoxActionPerformed(evt);
            }
        });
        in2Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in2Label.setText("[IN2]");
        in2ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in2ComboBox.setMaximumSize(new Dimension(290, 20));
        in2ComboBox.setMinimumSize(new Dimension(290, 20));
        in2ComboBox.setPreferredSize(new Dimension(290, 20));
        in2ComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in2ComboBoxActionPerformed(evt);
            }
        });
        in1Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in1Label.setText("[IN1]");
        in1ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in1ComboBox.setMaximumSize(new Dimension(290, 20));
        in1ComboBox.setMinimumSize(new Dimension(290, 20));
        in1ComboBox.setPreferredSize(new Dimension(290, 20));
        in1ComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in1ComboBoxActionPerformed(evt);
            }
        });
        // in8ComboBox is the last of the first tab's boxes to be set up. It gets the same
        // placeholder items, the same 290 x 20 sizes and its own handler.
        in8ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in8ComboBox.setMaximumSize(new Dimension(290, 20));
        in8ComboBox.setMinimumSize(new Dimension(290, 20));
        in8ComboBox.setPreferredSize(new Dimension(290, 20));
        in8ComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in8ComboBoxActionPerformed(evt);
            }
        });
        // jPanel1 has no children. Its 670 x 23 preferred size only reserves a strip below the
        // input rows, and its 670 px width counts toward the tab's preferred width through the
        // parallel group it shares with the rows.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The horizontal group is a single gap of 0 to Short.MAX_VALUE with a 670 px preference,
        // and that gap alone gives the empty panel its width.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(0, 670, Short.MAX_VALUE)
        );
        // Likewise, a 23 px preferred height with no components.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(0, 23, Short.MAX_VALUE)
        );
        // Pair 4 goes into group 4. Its row is input 4, whose pull buttons align to the bottom of
        // the label and combo pair.
        pullUpDownbuttonGroup4.add(pullUpRadioButton4);
        pullUpRadioButton4.setToolTipText("Pull up Input 1");
        pullUpRadioButton4.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUpRadioButton4.setMargin(new Insets(0, 0, 0, 0));
        pullUpRadioButton4.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                pullUpRadioButton4ActionPerformed(evt);
            }
        });
        pullUpDownbuttonGroup4.add(pullDownRadioButton4);
        pullDownRadioButton4.setToolTipText("Pull down Input 1");
        pullDownRadioButton4.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDownRadioButton4.setMargin(new Insets(0, 0, 0, 0));
        pullDownRadioButton4.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                pullDownRadioButton4ActionPerformed(evt);
            }
        });
        // in4Label and in5Label are added to the label column as trailing-aligned siblings, not
        // inside the nested group that holds labels 1, 2, 3 and 6.
        in4Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in4Label.setText("[IN4]");
        in5Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in5Label.setText("[IN5]");
        GroupLayout inputsPanelLayout = new GroupLayout(inputsPanel);
        inputsPanel.setLayout(inputsPanelLayout);
        // The combo boxes sit in a parallel group created with resizable set to false. That group
        // takes its preferred width, the largest child preference, here 290 px from in1ComboBox
        // and from the boxes' own 290 px preferred size. Each box, with a maximum of
        // Short.MAX_VALUE in this group, stretches to that width, so all nine boxes are the same
        // size. Changing one hint changes the whole column.
        inputsPanelLayout.setHorizontalGroup(
            inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                .add(inputsPanelLayout.createSequentialGroup()
                    .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(inputsPanelLayout.createSequentialGroup()
                            .addContainerGap()
                            .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(GroupLayout.TRAILING, in7Label)
                                    .add(GroupLayout.TRAILING, in8Label)
                                    .add(GroupLayout.TRAILING, in9Label)
                                    .add(inputsPanelLayout.createSequentialGroup()
                                        .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                            .add(jLabel1)
                                            .add(inputsPanelLayout.createSequentialGroup()
                                                .add(10, 10, 10)
                                                .add(inputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                                                    .add(pullUpRadioButton1)
                                                    .add(pullUpRadioButton2)
                                                    .add(pullUpRadioButton3)
                                                    .add(pullUpRadioButton4))))
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(inputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                                            .add(jLabel2)
                                            .add(pullDownRadioButton1)
                                            .add(pullDownRadioButton2)
                                            .add(pullDownRadioButton3)
                                            .add(pullDownRadioButton4))
                                        .add(15, 15, 15)
                                        .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                            .add(GroupLayout.TRAILING, in1Label)
                                            .add(GroupLayout.TRAILING, in2Label)
                                            .add(GroupLayout.TRAILING, in3Label)
                                            .add(GroupLayout.TRAILING, in6Label))))
                                .add(GroupLayout.TRAILING, in4Label)
                                .add(GroupLayout.TRAILING, in5Label))
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
                                .add(in3ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(in9ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(in8ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(in6ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(in7ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(in5ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(in4ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(in2ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(in1ComboBox, 0, 290, Short.MAX_VALUE))
                            .add(17, 17, 17)
                            .add(axisSelectionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.UNRELATED)
                            .add(debouncePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(GroupLayout.TRAILING, jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(20, Short.MAX_VALUE))
        );
        // Rows 1 to 3 centre the pull buttons, the label and the combo box on one line. Row 4
        // nests a baseline group in a trailing group, so its pull buttons align to the bottom of
        // the label and combo pair. Rows 5 to 9 hold only a label and a combo box. The debounce
        // and axis panels join this column in a non-resizable group with maximum Short.MAX_VALUE,
        // so all three take the height of the tallest. A fixed 39 px then separates them from
        // jPanel1.
        inputsPanelLayout.setVerticalGroup(
            inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                .add(inputsPanelLayout.createSequentialGroup()
                    .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
                        .add(inputsPanelLayout.createSequentialGroup()
                            .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(inputsPanelLayout.createSequentialGroup()
                                    .add(jLabel1)
                                    .add(7, 7, 7)
                                    .add(inputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                                        .add(pullUpRadioButton1)
                                        .add(pullDownRadioButton1)
                                        .add(in1Label)
                                        .add(in1ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .add(jLabel2))
                            .addPreferredGap(LayoutStyle.UNRELATED)
                            .add(inputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                                .add(pullUpRadioButton2)
                                .add(pullDownRadioButton2)
                                .add(in2Label)
                                .add(in2ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.UNRELATED)
                            .add(inputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                                .add(pullUpRadioButton3)
                                .add(in3Label)
                                .add(in3ComboBox, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                .add(pullDownRadioButton3))
                            .addPreferredGap(LayoutStyle.UNRELATED)
                            .add(inputsPanelLayout.createParallelGroup(GroupLayout.TRAILING)
                                .add(inputsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                                    .add(in4ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(in4Label))
                                .add(pullUpRadioButton4)
                                .add(pullDownRadioButton4))
                            .addPreferredGap(LayoutStyle.UNRELATED)
                            .add(inputsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(in5ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(in5Label))
                            .addPreferredGap(LayoutStyle.UNRELATED)
                            .add(inputsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(in6Label)
                                .add(in6ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.UNRELATED)
                            .add(inputsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(in7Label)
                                .add(in7ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .add(8, 8, 8)
                            .add(inputsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(in8ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(in8Label))
                            .addPreferredGap(LayoutStyle.UNRELATED)
                            .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(in9Label)
                                .add(in9ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .add(debouncePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(axisSelectionPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(39, 39, 39)
                    .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Tab indices follow the order of the addTab calls: 0 is inputs 1-9, 1 is inputs 10-18, 2
        // is outputs 1-4 and 3 is outputs 5-7. Any code that selects or enables a tab by index
        // depends on this order.
        jTabbedPane1.addTab("Digital Inputs 1-9\n", inputsPanel);
        // These are the headings for the second tab's axis columns, separated only by a related
        // gap.
        axisALabel1.setText("Axis A");
        axisBLabel1.setText("Axis B");
        in11AxisButtonGroup.add(in10AxisARadioButton);
        in10AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in10AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in10AxisARadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in10AxisARadioButtonActionPerformed(evt);
            }
        });
        in11AxisButtonGroup.add(in10AxisBRadioButton);
        // Inputs 10 to 18 start with Axis B selected, the opposite of inputs 1 to 9, which start
        // on Axis A.
        in10AxisBRadioButton.setSelected(true);
        in10AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in10AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in10AxisBRadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in10AxisBRadioButtonActionPerformed(evt);
            }
        });
        // The A buttons of inputs 11 to 18 get no selection call. Their B partners are selected
        // instead.
        in11AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in11AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in11AxisARadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in11AxisARadioButtonActionPerformed(evt);
            }
        });
        // Selected before the listener is added, so in11AxisBRadioButtonActionPerformed does not
        // run for this starting state.
        in11AxisBRadioButton.setSelected(true);
        in11AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in11AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in11AxisBRadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in11AxisBRadioButtonActionPerformed(evt);
            }
        });
        in12AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in12AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in12AxisARadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in12AxisARadioButtonActionPerformed(evt);
            }
        });
        in12AxisBRadioButton.setSelected(true);
        in12AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in12AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in12AxisBRadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in12AxisBRadioButtonActionPerformed(evt);
            }
        });
        in13AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in13AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in13AxisARadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in13AxisARadioButtonActionPerformed(evt);
            }
        });
        in13AxisBRadioButton.setSelected(true);
        in13AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in13AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in13AxisBRadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in13AxisBRadioButtonActionPerformed(evt);
            }
        });
        in14AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in14AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in14AxisARadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in14AxisARadioButtonActionPerformed(evt);
            }
        });
        in14AxisBRadioButton.setSelected(true);
        in14AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in14AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in14AxisBRadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in14AxisBRadioButtonActionPerformed(evt);
            }
        });
        in15AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in15AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in15AxisARadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in15AxisARadioButtonActionPerformed(evt);
            }
        });
        in15AxisBRadioButton.setSelected(true);
        in15AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in15AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in15AxisBRadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in15AxisBRadioButtonActionPerformed(evt);
            }
        });
        in16AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in16AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in16AxisARadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in16AxisARadioButtonActionPerformed(evt);
            }
        });
        in16AxisBRadioButton.setSelected(true);
        in16AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in16AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in16AxisBRadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in16AxisBRadioButtonActionPerformed(evt);
            }
        });
        in17AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in17AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in17AxisARadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in17AxisARadioButtonActionPerformed(evt);
            }
        });
        in17AxisBRadioButton.setSelected(true);
        in17AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in17AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in17AxisBRadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in17AxisBRadioButtonActionPerformed(evt);
            }
        });
        in18AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in18AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in18AxisARadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in18AxisARadioButtonActionPerformed(evt);
            }
        });
        in18AxisBRadioButton.setSelected(true);
        in18AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in18AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in18AxisBRadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in18AxisBRadioButtonActionPerformed(evt);
            }
        });
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // Rows 10 and 11 centre their A buttons in a shared column and right-align their B buttons
        // 18 px after it. Rows 12 to 18 each place A, a fixed 18 px, then B. Here the heading row
        // uses only a related gap between "Axis A" and "Axis B", narrower than the unrelated gap
        // on the first tab.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel2Layout.createSequentialGroup()
                    .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel2Layout.createSequentialGroup()
                            .addContainerGap()
                            .add(jPanel2Layout.createParallelGroup(GroupLayout.CENTER)
                                .add(in10AxisARadioButton)
                                .add(in11AxisARadioButton))
                            .add(18, 18, 18)
                            .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                                .add(in11AxisBRadioButton)
                                .add(in10AxisBRadioButton)))
                        .add(jPanel2Layout.createSequentialGroup()
                            .add(axisALabel1)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(axisBLabel1))
                        .add(jPanel2Layout.createSequentialGroup()
                            .addContainerGap()
                            .add(in12AxisARadioButton)
                            .add(18, 18, 18)
                            .add(in12AxisBRadioButton))
                        .add(jPanel2Layout.createSequentialGroup()
                            .addContainerGap()
                            .add(in13AxisARadioButton)
                            .add(18, 18, 18)
                            .add(in13AxisBRadioButton))
                        .add(jPanel2Layout.createSequentialGroup()
                            .addContainerGap()
                            .add(in14AxisARadioButton)
                            .add(18, 18, 18)
                            .add(in14AxisBRadioButton))
                        .add(jPanel2Layout.createSequentialGroup()
                            .addContainerGap()
                            .add(in15AxisARadioButton)
                            .add(18, 18, 18)
                            .add(in15AxisBRadioButton))
                        .add(jPanel2Layout.createSequentialGroup()
                            .addContainerGap()
                            .add(in16AxisARadioButton)
                            .add(18, 18, 18)
                            .add(in16AxisBRadioButton))
                        .add(jPanel2Layout.createSequentialGroup()
                            .addContainerGap()
                            .add(in17AxisARadioButton)
                            .add(18, 18, 18)
                            .add(in17AxisBRadioButton))
                        .add(jPanel2Layout.createSequentialGroup()
                            .addContainerGap()
                            .add(in18AxisARadioButton)
                            .add(18, 18, 18)
                            .add(in18AxisBRadioButton)))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Rows 10 and 11 share one block in which the A buttons form one vertical sequence and the
        // B buttons another, each with an 18 px gap. So A and B of rows 10 and 11 line up only
        // while both buttons have the same height. From row 12 on, each row is its own A/B pair,
        // with 18 px between rows.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel2Layout.createSequentialGroup()
                    .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(axisALabel1)
                        .add(axisBLabel1))
                    .add(11, 11, 11)
                    .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel2Layout.createSequentialGroup()
                            .add(in10AxisARadioButton)
                            .add(18, 18, 18)
                            .add(in11AxisARadioButton))
                        .add(jPanel2Layout.createSequentialGroup()
                            .add(in10AxisBRadioButton)
                            .add(18, 18, 18)
                            .add(in11AxisBRadioButton)))
                    .add(18, 18, 18)
                    .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(in12AxisARadioButton)
                        .add(in12AxisBRadioButton))
                    .add(18, 18, 18)
                    .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(in13AxisARadioButton)
                        .add(in13AxisBRadioButton))
                    .add(18, 18, 18)
                    .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(in14AxisARadioButton)
                        .add(in14AxisBRadioButton))
                    .add(18, 18, 18)
                    .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(in15AxisARadioButton)
                        .add(in15AxisBRadioButton))
                    .add(18, 18, 18)
                    .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(in16AxisARadioButton)
                        .add(in16AxisBRadioButton))
                    .add(18, 18, 18)
                    .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(in17AxisARadioButton)
                        .add(in17AxisBRadioButton))
                    .add(18, 18, 18)
                    .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(in18AxisARadioButton)
                        .add(in18AxisBRadioButton))
                    .addContainerGap(14, Short.MAX_VALUE))
        );
        // Same heading text as on the first tab, trailing space included.
        debounceTimeLabel1.setText("Debounce time ");
        debounceTime10TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Field 10 starts with "10000 " including a trailing space, like field 1. The other
        // debounce fields start with "10000".
        debounceTime10TextField.setText("10000 ");
        // Field 10 is the only field on this tab given 45 x 22 minimum and maximum sizes.
        debounceTime10TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime10TextField.setMinimumSize(new Dimension(45, 22));
        // Field 10 is wired the same way as field 1 on the first tab. Enter fires the action
        // handler and leaving the field fires the focus handler, so one edit can reach both.
        debounceTime10TextField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime10TextFieldActionPerformed(evt);
            }
        });
        debounceTime10TextField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent evt)
            {
                debounceTime10TextFieldFocusLost(evt);
            }
        });
        debounceTime10UnitsLabel.setText("ms");
        debounceTime11TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Fields 11 to 18 set no size of their own. jPanel3's layout gives fields 11 and 13 a 50
        // px preferred width, and the rest share that non-resizable column.
        debounceTime11TextField.setText("10000");
        debounceTime11TextField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime11TextFieldActionPerformed(evt);
            }
        });
        debounceTime11TextField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent evt)
            {
                debounceTime11TextFieldFocusLost(evt);
            }
        });
        debounceTime11UnitsLabel.setText("ms");
        debounceTime12TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime12TextField.setText("10000");
        debounceTime12TextField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime12TextFieldActionPerformed(evt);
            }
        });
        debounceTime12TextField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent evt)
            {
                debounceTime12TextFieldFocusLost(evt);
            }
        });
        debounceTime12UnitsLabel.setText("ms");
        debounceTime13TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime13TextField.setText("10000");
        debounceTime13TextField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime13TextFieldActionPerformed(evt);
            }
        });
        debounceTime13TextField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent evt)
            {
                debounceTime13TextFieldFocusLost(evt);
            }
        });
        debounceTime13UnitsLabel.setText("ms");
        debounceTime14TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime14TextField.setText("10000");
        debounceTime14TextField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime14TextFieldActionPerformed(evt);
            }
        });
        debounceTime14TextField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent evt)
            {
                debounceTime14TextFieldFocusLost(evt);
            }
        });
        debounceTime14UnitsLabel.setText("ms");
        debounceTime15TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime15TextField.setText("10000");
        debounceTime15TextField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime15TextFieldActionPerformed(evt);
            }
        });
        debounceTime15TextField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent evt)
            {
                debounceTime15TextFieldFocusLost(evt);
            }
        });
        debounceTime15UnitsLabel.setText("ms");
        debounceTime16TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime16TextField.setText("10000");
        debounceTime16TextField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime16TextFieldActionPerformed(evt);
            }
        });
        debounceTime16TextField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent evt)
            {
                debounceTime16TextFieldFocusLost(evt);
            }
        });
        debounceTime16UnitsLabel.setText("ms");
        debounceTime17TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime17TextField.setText("10000");
        debounceTime17TextField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime17TextFieldActionPerformed(evt);
            }
        });
        debounceTime17TextField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent evt)
            {
                debounceTime17TextFieldFocusLost(evt);
            }
        });
        debounceTime17UnitsLabel.setText("ms");
        debounceTime18TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime18TextField.setText("10000");
        debounceTime18TextField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime18TextFieldActionPerformed(evt);
            }
        });
        debounceTime18TextField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent evt)
            {
                debounceTime18TextFieldFocusLost(evt);
            }
        });
        debounceTime18UnitsLabel.setText("ms");
        // The state labels on the second tab use the same fixed 18 x 16 size as those on the first
        // tab.
        in10State.setText("Hi");
        in10State.setMaximumSize(new Dimension(18, 16));
        in10State.setMinimumSize(new Dimension(18, 16));
        in10State.setPreferredSize(new Dimension(18, 16));
        in11State.setText("Hi");
        in11State.setMaximumSize(new Dimension(18, 16));
        in11State.setMinimumSize(new Dimension(18, 16));
        in11State.setPreferredSize(new Dimension(18, 16));
        in11State.setVerifyInputWhenFocusTarget(false);
        in12State.setText("Hi");
        in12State.setMaximumSize(new Dimension(18, 16));
        in12State.setMinimumSize(new Dimension(18, 16));
        in12State.setPreferredSize(new Dimension(18, 16));
        in12State.setVerifyInputWhenFocusTarget(false);
        in13State.setText("Hi");
        in13State.setMaximumSize(new Dimension(18, 16));
        in13State.setMinimumSize(new Dimension(18, 16));
        in13State.setPreferredSize(new Dimension(18, 16));
        in13State.setVerifyInputWhenFocusTarget(false);
        in14State.setText("Hi");
        in14State.setMaximumSize(new Dimension(18, 16));
        in14State.setMinimumSize(new Dimension(18, 16));
        in14State.setPreferredSize(new Dimension(18, 16));
        in14State.setVerifyInputWhenFocusTarget(false);
        in15State.setText("Hi");
        in15State.setMaximumSize(new Dimension(18, 16));
        in15State.setMinimumSize(new Dimension(18, 16));
        in15State.setPreferredSize(new Dimension(18, 16));
        in15State.setVerifyInputWhenFocusTarget(false);
        in16State.setText("Hi");
        in16State.setMaximumSize(new Dimension(18, 16));
        in16State.setMinimumSize(new Dimension(18, 16));
        in16State.setPreferredSize(new Dimension(18, 16));
        in16State.setVerifyInputWhenFocusTarget(false);
        in17State.setText("Hi");
        in17State.setMaximumSize(new Dimension(18, 16));
        in17State.setMinimumSize(new Dimension(18, 16));
        in17State.setPreferredSize(new Dimension(18, 16));
        in17State.setVerifyInputWhenFocusTarget(false);
        in18State.setText("Hi");
        in18State.setMaximumSize(new Dimension(18, 16));
        in18State.setMinimumSize(new Dimension(18, 16));
        in18State.setPreferredSize(new Dimension(18, 16));
        in18State.setVerifyInputWhenFocusTarget(false);
        // This is the heading for the bit label column of the second tab, placed 23 px right of
        // the state labels.
        canAddrLabel2.setText("CAN Address");
        // Bit labels 10 to 16 use the same bold 13 pt Tahoma as labels 1 to 9. Inputs 17 and 18
        // have no bit label.
        in10BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in10BitLabel.setText("BIT X");
        in11BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in11BitLabel.setText("BIT X");
        in12BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in12BitLabel.setText("BIT X");
        in13BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in13BitLabel.setText("BIT X");
        in14BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in14BitLabel.setText("BIT X");
        in15BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in15BitLabel.setText("BIT X");
        in16BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in16BitLabel.setText("BIT X");
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // On this tab each state label follows its units label after a fixed 18 px, rather than
        // sitting beside the bit label. The bit labels form their own column, 23 px further right
        // under canAddrLabel2 and indented 10 px.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                            .add(3, 3, 3)
                            .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING, false)
                                .add(debounceTime12TextField)
                                .add(debounceTime11TextField, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
                                .add(debounceTime18TextField)
                                .add(debounceTime17TextField)
                                .add(debounceTime16TextField)
                                .add(debounceTime15TextField)
                                .add(debounceTime14TextField)
                                .add(debounceTime13TextField, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
                                .add(debounceTime10TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jPanel3Layout.createSequentialGroup()
                                    .add(debounceTime18UnitsLabel)
                                    .add(18, 18, 18)
                                    .add(in18State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .add(jPanel3Layout.createSequentialGroup()
                                    .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(debounceTime10UnitsLabel)
                                        .add(debounceTime12UnitsLabel)
                                        .add(debounceTime13UnitsLabel)
                                        .add(debounceTime14UnitsLabel)
                                        .add(debounceTime15UnitsLabel)
                                        .add(debounceTime16UnitsLabel)
                                        .add(debounceTime17UnitsLabel))
                                    .add(18, 18, 18)
                                    .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(in10State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(in13State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(in12State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(in14State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(in15State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(in16State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(in17State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .add(jPanel3Layout.createSequentialGroup()
                                    .add(debounceTime11UnitsLabel)
                                    .add(18, 18, 18)
                                    .add(in11State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                        .add(jPanel3Layout.createSequentialGroup()
                            .add(debounceTimeLabel1)
                            .addPreferredGap(LayoutStyle.RELATED, 32, GroupLayout.PREFERRED_SIZE)))
                    .add(23, 23, 23)
                    .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(canAddrLabel2)
                        .add(jPanel3Layout.createSequentialGroup()
                            .add(10, 10, 10)
                            .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(in11BitLabel)
                                .add(in10BitLabel)
                                .add(in12BitLabel)
                                .add(in13BitLabel)
                                .add(in14BitLabel)
                                .add(in15BitLabel)
                                .add(in16BitLabel)))))
        );
        // These rows use baseline alignment rather than the centre alignment of the first tab's
        // debounce panel. Rows 17 and 18 align only the field, units label and state label.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel3Layout.createSequentialGroup()
                    .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(debounceTimeLabel1)
                        .add(canAddrLabel2))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(debounceTime10TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(debounceTime10UnitsLabel)
                        .add(in10State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(in10BitLabel))
                    .addPreferredGap(LayoutStyle.UNRELATED)
                    .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(debounceTime11TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(debounceTime11UnitsLabel)
                        .add(in11State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(in11BitLabel))
                    .addPreferredGap(LayoutStyle.UNRELATED)
                    .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(debounceTime12TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(debounceTime12UnitsLabel)
                        .add(in12State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(in12BitLabel))
                    .addPreferredGap(LayoutStyle.UNRELATED)
                    .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(debounceTime13TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(debounceTime13UnitsLabel)
                        .add(in13State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(in13BitLabel))
                    .addPreferredGap(LayoutStyle.UNRELATED)
                    .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(debounceTime14TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(debounceTime14UnitsLabel)
                        .add(in14State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(in14BitLabel))
                    .addPreferredGap(LayoutStyle.UNRELATED)
                    .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(debounceTime15TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(debounceTime15UnitsLabel)
                        .add(in15State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(in15BitLabel))
                    .addPreferredGap(LayoutStyle.UNRELATED)
                    .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(debounceTime16TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(debounceTime16UnitsLabel)
                        .add(in16State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(in16BitLabel))
                    .addPreferredGap(LayoutStyle.UNRELATED)
                    .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(debounceTime17TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(debounceTime17UnitsLabel)
                        .add(in17State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.UNRELATED)
                    .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(debounceTime18TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(debounceTime18UnitsLabel)
                        .add(in18State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(12, Short.MAX_VALUE))
        );
        // On the second tab the numbering shifts. Pair 7 is in group 13 and sits on the [IN12]
        // row, pair 6 (group 12) is on [IN11], pair 5 (group 11) is on [IN10] and pair 8 (group
        // 14) is on [IN13]. Mapping a pair to an input therefore needs this table rather than the
        // digit in the name.
        pullUpDownbuttonGroup13.add(pullUpRadioButton7);
        pullUpRadioButton7.setToolTipText("Pull up Input 1");
        pullUpRadioButton7.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUpRadioButton7.setMargin(new Insets(0, 0, 0, 0));
        pullUpRadioButton7.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                pullUpRadioButton7ActionPerformed(evt);
            }
        });
        pullUpDownbuttonGroup13.add(pullDownRadioButton7);
        pullDownRadioButton7.setToolTipText("Pull down Input 1");
        pullDownRadioButton7.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDownRadioButton7.setMargin(new Insets(0, 0, 0, 0));
        pullDownRadioButton7.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                pullDownRadioButton7ActionPerformed(evt);
            }
        });
        pullUpDownbuttonGroup12.add(pullUpRadioButton6);
        pullUpRadioButton6.setToolTipText("Pull up Input 1");
        pullUpRadioButton6.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUpRadioButton6.setMargin(new Insets(0, 0, 0, 0));
        pullUpRadioButton6.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                pullUpRadioButton6ActionPerformed(evt);
            }
        });
        pullUpDownbuttonGroup12.add(pullDownRadioButton6);
        pullDownRadioButton6.setToolTipText("Pull down Input 1");
        pullDownRadioButton6.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDownRadioButton6.setMargin(new Insets(0, 0, 0, 0));
        pullDownRadioButton6.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                pullDownRadioButton6ActionPerformed(evt);
            }
        });
        pullUpDownbuttonGroup11.add(pullUpRadioButton5);
        pullUpRadioButton5.setToolTipText("Pull up Input 1");
        pullUpRadioButton5.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUpRadioButton5.setMargin(new Insets(0, 0, 0, 0));
        pullUpRadioButton5.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                pullUpRadioButton5ActionPerformed(evt);
            }
        });
        pullUpDownbuttonGroup11.add(pullDownRadioButton5);
        pullDownRadioButton5.setToolTipText("Pull down Input 1");
        pullDownRadioButton5.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDownRadioButton5.setMargin(new Insets(0, 0, 0, 0));
        pullDownRadioButton5.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                pullDownRadioButton5ActionPerformed(evt);
            }
        });
        // Pull column headings for the second tab, baseline-aligned with each other above the
        // first row.
        jLabel5.setText("Pull Up");
        jLabel6.setText("Pull Down");
        // The second tab's input labels use the same bold 13 pt Dialog font as on the first tab.
        in18Label.setFont(new Font("Dialog", Font.BOLD, 13));
        // Input 18's label is set up first on this tab. Setup order has no effect on where the
        // layout places it.
        in18Label.setText("[IN18]");
        // initComboBoxes later passes in18ComboBox to Utility.setupComboBox together with
        // basicInputs.
        in18ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in18ComboBox.setMaximumSize(new Dimension(290, 20));
        in18ComboBox.setMinimumSize(new Dimension(290, 20));
        in18ComboBox.setPreferredSize(new Dimension(290, 20));
        in18ComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in18ComboBoxActionPerformed(evt);
            }
        });
        in17Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in17Label.setText("[IN17]");
        // initComboBoxes later passes in17ComboBox highSpeedInputs, as the last entry of
        // highSpeedInputComboBoxArray.
        in17ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in17ComboBox.setMaximumSize(new Dimension(290, 20));
        in17ComboBox.setMinimumSize(new Dimension(290, 20));
        in17ComboBox.setPreferredSize(new Dimension(290, 20));
        in17ComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in17ComboBoxActionPerformed(evt);
            }
        });
        in16Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in16Label.setText("[IN16]");
        in16ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in16ComboBox.setMaximumSize(new Dimension(290, 20));
        in16ComboBox.setMinimumSize(new Dimension(290, 20));
        in16ComboBox.setPreferredSize(new Dimension(290, 20));
        in16ComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in16ComboBoxActionPerformed(evt);
            }
        });
        in15Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in15Label.setText("[IN15]");
        in15ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in15ComboBox.setMaximumSize(new Dimension(290, 20));
        in15ComboBox.setMinimumSize(new Dimension(290, 20));
        in15ComboBox.setPreferredSize(new Dimension(290, 20));
        in15ComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in15ComboBoxActionPerformed(evt);
            }
        });
        in14ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in14ComboBox.setMaximumSize(new Dimension(290, 20));
        in14ComboBox.setMinimumSize(new Dimension(290, 20));
        in14ComboBox.setPreferredSize(new Dimension(290, 20));
        in14ComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in14ComboBoxActionPerformed(evt);
            }
        });
        // configurePWMdirectionComboBoxesAxisB may later replace in13ComboBox's items with a
        // single fixed entry.
        in13ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in13ComboBox.setMaximumSize(new Dimension(290, 20));
        in13ComboBox.setMinimumSize(new Dimension(290, 20));
        in13ComboBox.setPreferredSize(new Dimension(290, 20));
        in13ComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in13ComboBoxActionPerformed(evt);
            }
        });
        in12Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in12Label.setText("[IN12]");
        // in12ComboBox is the pin 12 box of the axis B rebuild.
        in12ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in12ComboBox.setMaximumSize(new Dimension(290, 20));
        in12ComboBox.setMinimumSize(new Dimension(290, 20));
        in12ComboBox.setPreferredSize(new Dimension(290, 20));
        in12ComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in12ComboBoxActionPerformed(evt);
            }
        });
        in11Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in11Label.setText("[IN11]");
        in11ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in11ComboBox.setMaximumSize(new Dimension(290, 20));
        in11ComboBox.setMinimumSize(new Dimension(290, 20));
        in11ComboBox.setPreferredSize(new Dimension(290, 20));
        in11ComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in11ComboBoxActionPerformed(evt);
            }
        });
        in10Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in10Label.setText("[IN10]");
        // in10ComboBox gets 290 x 20 here, but the second tab's layout fixes it at 287 px wide.
        in10ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in10ComboBox.setMaximumSize(new Dimension(290, 20));
        in10ComboBox.setMinimumSize(new Dimension(290, 20));
        in10ComboBox.setPreferredSize(new Dimension(290, 20));
        in10ComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                in10ComboBoxActionPerformed(evt);
            }
        });
        // jPanel4 is an empty strip like jPanel1, with a 694 px preferred width, 24 px wider than
        // the strip on the first tab.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // As with jPanel1, a single gap supplies the preferred size, here 694 x 23.
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                .add(0, 694, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                .add(0, 23, Short.MAX_VALUE)
        );
        // Pair 8 goes into group 14, on the [IN13] row.
        pullUpDownbuttonGroup14.add(pullUpRadioButton8);
        pullUpRadioButton8.setToolTipText("Pull up Input 1");
        pullUpRadioButton8.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUpRadioButton8.setMargin(new Insets(0, 0, 0, 0));
        pullUpRadioButton8.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                pullUpRadioButton8ActionPerformed(evt);
            }
        });
        pullUpDownbuttonGroup14.add(pullDownRadioButton8);
        pullDownRadioButton8.setToolTipText("Pull down Input 1");
        pullDownRadioButton8.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDownRadioButton8.setMargin(new Insets(0, 0, 0, 0));
        pullDownRadioButton8.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                pullDownRadioButton8ActionPerformed(evt);
            }
        });
        in13Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in13Label.setText("[IN13]");
        in14Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in14Label.setText("[IN14]");
        GroupLayout inputsPanel1Layout = new GroupLayout(inputsPanel1);
        inputsPanel1.setLayout(inputsPanel1Layout);
        // In this tab's combo column, the other boxes prefer 290 px, so the non-resizable group is
        // 290 px wide. in10ComboBox is fixed at 287 px and aligned to the trailing edge, so it
        // sits 3 px in from the column's leading side. jPanel2 is held at 68 px preferred width
        // regardless of its contents.
        inputsPanel1Layout.setHorizontalGroup(
            inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(inputsPanel1Layout.createSequentialGroup()
                    .add(inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(inputsPanel1Layout.createSequentialGroup()
                            .add(14, 14, 14)
                            .add(inputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                                .add(jLabel5)
                                .add(pullUpRadioButton5)
                                .add(pullUpRadioButton6)
                                .add(pullUpRadioButton7)
                                .add(pullUpRadioButton8))
                            .add(5, 5, 5)
                            .add(inputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                                .add(jLabel6)
                                .add(pullDownRadioButton5)
                                .add(pullDownRadioButton6)
                                .add(pullDownRadioButton7)
                                .add(pullDownRadioButton8))
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(inputsPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(in10Label)
                                    .add(in11Label)
                                    .add(in12Label)
                                    .add(in15Label)
                                    .add(in16Label)
                                    .add(in17Label)
                                    .add(in18Label))
                                .add(in13Label)
                                .add(in14Label))
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                                .add(in18ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(in17ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(in16ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(in15ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(in14ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(in13ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(in12ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(in11ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(GroupLayout.TRAILING, in10ComboBox, GroupLayout.PREFERRED_SIZE, 287, GroupLayout.PREFERRED_SIZE))
                            .add(20, 20, 20)
                            .add(jPanel2, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Between IN10 and IN11 the gap is a fixed 12 px, while the other rows use the
        // look-and-feel's unrelated gap. As on the first tab, row 13 aligns its pull buttons to
        // the bottom of a baseline group. The spacing before jPanel4 is a fixed 65 px, compared
        // with 39 px on the first tab.
        inputsPanel1Layout.setVerticalGroup(
            inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(inputsPanel1Layout.createSequentialGroup()
                    .add(inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                        .add(inputsPanel1Layout.createSequentialGroup()
                            .add(inputsPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                                .add(jLabel5)
                                .add(jLabel6))
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(inputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                                .add(pullUpRadioButton5)
                                .add(pullDownRadioButton5)
                                .add(in10Label)
                                .add(in10ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .add(12, 12, 12)
                            .add(inputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                                .add(pullUpRadioButton6)
                                .add(pullDownRadioButton6)
                                .add(in11Label)
                                .add(in11ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.UNRELATED)
                            .add(inputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                                .add(pullUpRadioButton7)
                                .add(pullDownRadioButton7)
                                .add(in12Label)
                                .add(in12ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.UNRELATED)
                            .add(inputsPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                                    .add(in13ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(in13Label))
                                .add(pullDownRadioButton8)
                                .add(pullUpRadioButton8))
                            .addPreferredGap(LayoutStyle.UNRELATED)
                            .add(inputsPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                                .add(in14ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(in14Label))
                            .addPreferredGap(LayoutStyle.UNRELATED)
                            .add(inputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                                .add(in15Label)
                                .add(in15ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.UNRELATED)
                            .add(inputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                                .add(in16Label)
                                .add(in16ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.UNRELATED)
                            .add(inputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                                .add(in17Label)
                                .add(in17ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.UNRELATED)
                            .add(inputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                                .add(in18Label)
                                .add(in18ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(65, 65, 65)
                    .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // This is the second tab, at index 1.
        jTabbedPane1.addTab("Digital Inputs 10-18 ", inputsPanel1);
        // Output combo boxes set no size of their own. The layout below gives out1ComboBox a 216
        // px preferred width and fixes out3ComboBox at 216 px, and out2ComboBox stretches to the
        // shared column.
        out1ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // This handler returns early while m_inhibitGuiEvents is true, as all seven output combo
        // handlers do.
        out1ComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                output1ComboBoxActionPerformed(evt);
            }
        });
        out2ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        out2ComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                output2ComboBoxActionPerformed(evt);
            }
        });
        out1Label.setFont(new Font("Dialog", Font.BOLD, 13));
        out1Label.setText("[OUT 1]");
        out2Label.setFont(new Font("Dialog", Font.BOLD, 13));
        out2Label.setText("[OUT 2]");
        // Output state labels start at "LO" and are pinned to 18 x 16 like the input state labels,
        // so text updates never move anything in the output row.
        out1StateLabel.setText("LO");
        out1StateLabel.setMaximumSize(new Dimension(18, 16));
        out1StateLabel.setMinimumSize(new Dimension(18, 16));
        out1StateLabel.setPreferredSize(new Dimension(18, 16));
        // Each output row has its own Configure Custom button with its own handler: outputs 1 to 4
        // go to custom1ActionPerformed through custom4ActionPerformed.
        configCustom1Button.setText("Configure Custom");
        // myInit disables this button later, so this listener runs only after other code enables
        // it again.
        configCustom1Button.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                custom1ActionPerformed(evt);
            }
        });
        configCustom2Button.setText("Configure Custom");
        configCustom2Button.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                custom2ActionPerformed(evt);
            }
        });
        out2StateLabel.setText("LO");
        out2StateLabel.setMaximumSize(new Dimension(18, 16));
        out2StateLabel.setMinimumSize(new Dimension(18, 16));
        out2StateLabel.setPreferredSize(new Dimension(18, 16));
        // These headings are positioned by fixed offsets in the outputs layout, not by the button
        // columns they label.
        AxisAoutLabel.setText("Axis A");
        axisBoutLabel.setText("Axis B");
        // Output axis buttons start with neither A nor B selected, because no setSelected call
        // gives them a starting state.
        out1AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out1AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        // The output axis A handlers pass 0 to outputAxisChanged. They run only on user clicks,
        // because setOutputaxisSelection sets the selection without firing an ActionEvent.
        out1AxisARadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                out1AxisARadioButtonActionPerformed(evt);
            }
        });
        out1AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out1AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        out1AxisBRadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                out1AxisBRadioButtonActionPerformed(evt);
            }
        });
        out2AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out2AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        out2AxisARadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                out2AxisARadioButtonActionPerformed(evt);
            }
        });
        out2AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out2AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        out2AxisBRadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                out2AxisBRadioButtonActionPerformed(evt);
            }
        });
        out3StateLabel.setText("LO");
        out3StateLabel.setMaximumSize(new Dimension(18, 16));
        out3StateLabel.setMinimumSize(new Dimension(18, 16));
        out3StateLabel.setPreferredSize(new Dimension(18, 16));
        out4StateLabel.setText("LO");
        out4StateLabel.setMaximumSize(new Dimension(18, 16));
        out4StateLabel.setMinimumSize(new Dimension(18, 16));
        out4StateLabel.setPreferredSize(new Dimension(18, 16));
        // Outputs 3 and 4 set up their B buttons before their A buttons. This order does not
        // affect grouping, which myInit sets.
        out3AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out3AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        out3AxisBRadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                out3AxisBRadioButtonActionPerformed(evt);
            }
        });
        out4AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out4AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        out4AxisBRadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                out4AxisBRadioButtonActionPerformed(evt);
            }
        });
        out3AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out3AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        out3AxisARadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                out3AxisARadioButtonActionPerformed(evt);
            }
        });
        out4AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out4AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        out4AxisARadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                out4AxisARadioButtonActionPerformed(evt);
            }
        });
        // out3ComboBox's handler reads the axis from out3AxisBRadioButton at the time of the
        // event.
        out3ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        out3ComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                out3ComboBoxActionPerformed(evt);
            }
        });
        out3Label.setFont(new Font("Dialog", Font.BOLD, 13));
        out3Label.setText("[OUT 3]");
        configCustom3Button.setText("Configure Custom");
        configCustom3Button.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                custom3ActionPerformed(evt);
            }
        });
        out4ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        out4ComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                out4ComboBoxActionPerformed(evt);
            }
        });
        out4Label.setFont(new Font("Dialog", Font.BOLD, 13));
        out4Label.setText("[OUT 4]");
        configCustom4Button.setText("Configure Custom");
        configCustom4Button.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                custom4ActionPerformed(evt);
            }
        });
        GroupLayout outputsPanelLayout = new GroupLayout(outputsPanel);
        outputsPanel.setLayout(outputsPanelLayout);
        // The Configure Custom buttons for outputs 1 to 3 sit at a fixed 125 px from the left
        // edge. configCustom4Button instead starts 31 px into the combo column, so its x is 25 +
        // label column width + 25 + 31. The Axis A heading is fixed at 319 px, while the A buttons
        // follow 25 + label column + 25 + 216 + 27 px, so keeping them under the heading depends
        // on those widths. At least 305 px stays empty on the right.
        outputsPanelLayout.setHorizontalGroup(
            outputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                .add(outputsPanelLayout.createSequentialGroup()
                    .add(outputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(outputsPanelLayout.createSequentialGroup()
                            .add(125, 125, 125)
                            .add(configCustom2Button))
                        .add(outputsPanelLayout.createSequentialGroup()
                            .add(125, 125, 125)
                            .add(configCustom1Button))
                        .add(outputsPanelLayout.createSequentialGroup()
                            .add(outputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(outputsPanelLayout.createSequentialGroup()
                                    .add(319, 319, 319)
                                    .add(AxisAoutLabel))
                                .add(outputsPanelLayout.createSequentialGroup()
                                    .add(25, 25, 25)
                                    .add(outputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                        .add(out1Label)
                                        .add(out2Label)
                                        .add(out3Label)
                                        .add(out4Label))
                                    .add(25, 25, 25)
                                    .add(outputsPanelLayout.createParallelGroup(GroupLayout.TRAILING, false)
                                        .add(GroupLayout.LEADING, outputsPanelLayout.createSequentialGroup()
                                            .add(out4ComboBox, GroupLayout.PREFERRED_SIZE, 216, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .add(out4AxisARadioButton))
                                        .add(GroupLayout.LEADING, outputsPanelLayout.createSequentialGroup()
                                            .add(31, 31, 31)
                                            .add(configCustom4Button))
                                        .add(outputsPanelLayout.createSequentialGroup()
                                            .add(outputsPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
                                                .add(out1ComboBox, 0, 216, Short.MAX_VALUE)
                                                .add(out2ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .add(out3ComboBox, GroupLayout.PREFERRED_SIZE, 216, GroupLayout.PREFERRED_SIZE))
                                            .add(27, 27, 27)
                                            .add(outputsPanelLayout.createParallelGroup(GroupLayout.TRAILING)
                                                .add(out2AxisARadioButton)
                                                .add(out1AxisARadioButton)
                                                .add(out3AxisARadioButton))))))
                            .add(10, 10, 10)
                            .add(outputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(GroupLayout.TRAILING, outputsPanelLayout.createSequentialGroup()
                                    .add(outputsPanelLayout.createParallelGroup(GroupLayout.TRAILING)
                                        .add(out1AxisBRadioButton)
                                        .add(out2AxisBRadioButton)
                                        .add(out3AxisBRadioButton)
                                        .add(out4AxisBRadioButton))
                                    .add(13, 13, 13))
                                .add(GroupLayout.TRAILING, axisBoutLabel))
                            .add(20, 20, 20)
                            .add(outputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(out1StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(out2StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(out3StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(out4StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .add(outputsPanelLayout.createSequentialGroup()
                            .add(125, 125, 125)
                            .add(configCustom3Button)))
                    .addContainerGap(305, Short.MAX_VALUE))
        );
        // Each output is one block: a baseline row of label, combo box, A button, B button and
        // state label, then its Configure Custom button after a related gap, then a fixed 20 px to
        // the next block. The Axis headings share the top 26 px that precede row 1.
        outputsPanelLayout.setVerticalGroup(
            outputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                .add(outputsPanelLayout.createSequentialGroup()
                    .add(outputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(outputsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(AxisAoutLabel)
                            .add(axisBoutLabel))
                        .add(outputsPanelLayout.createSequentialGroup()
                            .add(26, 26, 26)
                            .add(outputsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(out1Label)
                                .add(out1ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(out1AxisARadioButton)
                                .add(out1AxisBRadioButton)
                                .add(out1StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(configCustom1Button)
                    .add(20, 20, 20)
                    .add(outputsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(out2ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(out2Label)
                        .add(out2AxisARadioButton)
                        .add(out2AxisBRadioButton)
                        .add(out2StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(configCustom2Button)
                    .add(20, 20, 20)
                    .add(outputsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(out3Label)
                        .add(out3ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(out3AxisARadioButton)
                        .add(out3AxisBRadioButton)
                        .add(out3StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(configCustom3Button)
                    .add(20, 20, 20)
                    .add(outputsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(out4Label)
                        .add(out4ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(out4AxisARadioButton)
                        .add(out4AxisBRadioButton)
                        .add(out4StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(configCustom4Button)
                    .add(18, 18, 18))
        );
        // This is the third tab, at index 2.
        jTabbedPane1.addTab("Digital Outputs 1-4", outputsPanel);
        // out5ComboBox is index 4 of outputComboBoxArray, so initComboBoxes gives it
        // optoBasicOutputs. Only outputs 6 and 7 get basicOutputs.
        out5ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        out5ComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                // The out5 to out7 combo boxes call their own handlers, separate from the out1 to
                // out4 handlers.
                out5ComboBoxActionPerformed(evt);
            }
        });
        // out6ComboBox is index 5 and receives basicOutputs.
        out6ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        out6ComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                out6ComboBoxActionPerformed(evt);
            }
        });
        out5Label.setFont(new Font("Dialog", Font.BOLD, 13));
        out5Label.setText("[OUT 5]");
        out6Label.setFont(new Font("Dialog", Font.BOLD, 13));
        out6Label.setText("[OUT 6]");
        out5StateLabel.setText("LO");
        out5StateLabel.setMaximumSize(new Dimension(18, 16));
        out5StateLabel.setMinimumSize(new Dimension(18, 16));
        out5StateLabel.setPreferredSize(new Dimension(18, 16));
        configCustom5Button.setText("Configure Custom");
        configCustom5Button.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                // Outputs 5 to 7 reach their own handlers,
                // configCustom5ButtonActionPerformed and the two that follow. Changing the
                // handlers for outputs 1 to 4 does not affect these.
                configCustom5ButtonActionPerformed(evt);
            }
        });
        configCustom6Button.setText("Configure Custom");
        configCustom6Button.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                configCustom6ButtonActionPerformed(evt);
            }
        });
        out6StateLabel.setText("LO");
        out6StateLabel.setMaximumSize(new Dimension(18, 16));
        out6StateLabel.setMinimumSize(new Dimension(18, 16));
        out6StateLabel.setPreferredSize(new Dimension(18, 16));
        AxisAoutLabel1.setText("Axis A");
        axisBoutLabel1.setText("Axis B");
        out5AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out5AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        out5AxisARadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                out5AxisARadioButtonActionPerformed(evt);
            }
        });
        out5AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out5AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        out5AxisBRadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                out5AxisBRadioButtonActionPerformed(evt);
            }
        });
        out6AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out6AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        out6AxisARadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                out6AxisARadioButtonActionPerformed(evt);
            }
        });
        out6AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out6AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        out6AxisBRadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                out6AxisBRadioButtonActionPerformed(evt);
            }
        });
        out7StateLabel.setText("LO");
        out7StateLabel.setMaximumSize(new Dimension(18, 16));
        out7StateLabel.setMinimumSize(new Dimension(18, 16));
        out7StateLabel.setPreferredSize(new Dimension(18, 16));
        out7AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out7AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        out7AxisBRadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                out7AxisBRadioButtonActionPerformed(evt);
            }
        });
        out7AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out7AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        out7AxisARadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                out7AxisARadioButtonActionPerformed(evt);
            }
        });
        // out7ComboBox is index 6 and also receives basicOutputs in initComboBoxes.
        out7ComboBox.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1","Item 2","Item 3","Item 4"}));
        out7ComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                out7ComboBoxActionPerformed(evt);
            }
        });
        out7Label.setFont(new Font("Dialog",Font.BOLD,13));
        out7Label.setText("[OUT 7]");
        // Output 7's Configure Custom button passes custom index 6 through
        // configCustom7ButtonActionPerformed.
        configCustom7Button.setText("Configure Custom");
        configCustom7Button.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                configCustom7ButtonActionPerformed(evt);
            }
        });
        GroupLayout outputsPanel1Layout = new GroupLayout(outputsPanel1);
        outputsPanel1.setLayout(outputsPanel1Layout);
        // Outputs 5 to 7 follow the same grid as outputs 1 to 4. The combo column is
        // non-resizable: out5ComboBox prefers 216 px and out7ComboBox is fixed at 216 px, so the
        // column is 216 px and out6ComboBox stretches to match.
        outputsPanel1Layout.setHorizontalGroup(
            outputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(outputsPanel1Layout.createSequentialGroup()
                    .add(outputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(outputsPanel1Layout.createSequentialGroup()
                            .add(125, 125, 125)
                            .add(configCustom6Button))
                        .add(outputsPanel1Layout.createSequentialGroup()
                            .add(125, 125, 125)
                            .add(configCustom5Button))
                        .add(outputsPanel1Layout.createSequentialGroup()
                            .add(outputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(outputsPanel1Layout.createSequentialGroup()
                                    .add(319, 319, 319)
                                    .add(AxisAoutLabel1))
                                .add(outputsPanel1Layout.createSequentialGroup()
                                    .add(25, 25, 25)
                                    .add(outputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(out5Label)
                                        .add(out6Label)
                                        .add(out7Label))
                                    .add(25, 25, 25)
                                    .add(outputsPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                                        .add(out5ComboBox, 0, 216, Short.MAX_VALUE)
                                        .add(out6ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .add(out7ComboBox, GroupLayout.PREFERRED_SIZE, 216, GroupLayout.PREFERRED_SIZE))
                                    .add(27, 27, 27)
                                    .add(outputsPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                                        .add(out6AxisARadioButton)
                                        .add(out5AxisARadioButton)
                                        .add(out7AxisARadioButton))))
                            .add(10, 10, 10)
                            .add(outputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(GroupLayout.TRAILING, outputsPanel1Layout.createSequentialGroup()
                                    .add(outputsPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                                        .add(out5AxisBRadioButton)
                                        .add(out6AxisBRadioButton)
                                        .add(out7AxisBRadioButton))
                                    .add(13, 13, 13))
                                .add(GroupLayout.TRAILING, axisBoutLabel1))
                            .add(20, 20, 20)
                            .add(outputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(out5StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(out6StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(out7StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .add(outputsPanel1Layout.createSequentialGroup()
                            .add(125, 125, 125)
                            .add(configCustom7Button)))
                    .addContainerGap(305, Short.MAX_VALUE))
        );
        // The rows are the same as on the first outputs tab, but this tab ends with 67 px below
        // the last button where the other uses 18 px. Both tabs are still cut to the tab pane's
        // fixed 365 px height.
        outputsPanel1Layout.setVerticalGroup(
            outputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(outputsPanel1Layout.createSequentialGroup()
                    .add(outputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(outputsPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(AxisAoutLabel1)
                            .add(axisBoutLabel1))
                        .add(outputsPanel1Layout.createSequentialGroup()
                            .add(26, 26, 26)
                            .add(outputsPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                                .add(out5Label)
                                .add(out5ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(out5AxisARadioButton)
                                .add(out5AxisBRadioButton)
                                .add(out5StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(configCustom5Button)
                    .add(20, 20, 20)
                    .add(outputsPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(out6ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(out6Label)
                        .add(out6AxisARadioButton)
                        .add(out6AxisBRadioButton)
                        .add(out6StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(configCustom6Button)
                    .add(20, 20, 20)
                    .add(outputsPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(out7Label)
                        .add(out7ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(out7AxisARadioButton)
                        .add(out7AxisBRadioButton)
                        .add(out7StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(configCustom7Button)
                    .add(67, 67, 67))
        );
        // This is the fourth tab, at index 3.
        jTabbedPane1.addTab(" Digital Outputs 5-7", outputsPanel1);
        // setMnemonic(char) maps a lower-case letter to its upper-case key code, so 'c' still
        // marks the C of "Close".
        closeButton.setMnemonic('c');
        closeButton.setText("Close");
        // Close goes through closeButtonActionPerformed, not through the window listener. A click
        // here fires no windowClosing event, so windowClosingEvent is reached only by the
        // title-bar close and never by this button.
        closeButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                closeButtonActionPerformed(evt);
            }
        });
        // 'R' marks the R of "Restore Defaults". Both mnemonics live in the same window, so each
        // letter must stay distinct from the other.
        defaultsButton.setMnemonic('R');
        // The text begins with R, the letter that the mnemonic set just above underlines.
        defaultsButton.setText("Restore Defaults");
        defaultsButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                retoreDefaultsActionPerformed(evt);
            }
        });
        // The leading "*" is part of the label text. The layout holds the checkbox at a fixed 221
        // px, so a longer text is cut off with an ellipsis rather than widening the bottom row.
        limitSwHoldCheckBox.setText("* Hold position when limit switch is active");
        // The empty border and zero margin remove the checkbox's usual padding, so the 32 px
        // indent in the window layout is the real distance from the edge to the box.
        limitSwHoldCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        limitSwHoldCheckBox.setMargin(new Insets(0, 0, 0, 0));
        // Bottom vertical alignment only matters if the layout gives the checkbox more than its
        // preferred height. The content then sits at the bottom, next to the button row.
        limitSwHoldCheckBox.setVerticalAlignment(SwingConstants.BOTTOM);
        // This fires on each user toggle. Calling setSelected from code does not fire it, so
        // loading a stored value into the checkbox leaves limitSwHoldCheckBoxActionPerformed
        // untouched.
        limitSwHoldCheckBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                limitSwHoldCheckBoxActionPerformed(evt);
            }
        });
        // The content pane gets its own GroupLayout, holding the tab pane and the bottom row.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The tab pane is given an explicit 739 px as both its minimum and its preferred width, so
        // its own preferred width is not consulted here. Tab content wider than 739 px does not
        // widen the window. The bottom row holds the checkbox 32 px in at a fixed 221 px, a 55 px
        // gap, Restore Defaults, a 269 px preferred gap that absorbs any extra width, and Close at
        // the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                    .add(layout.createParallelGroup(GroupLayout.TRAILING)
                        .add(GroupLayout.LEADING, layout.createSequentialGroup()
                            .addContainerGap()
                            .add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 739, Short.MAX_VALUE))
                        .add(layout.createSequentialGroup()
                            .add(32, 32, 32)
                            .add(limitSwHoldCheckBox, GroupLayout.PREFERRED_SIZE, 221, GroupLayout.PREFERRED_SIZE)
                            .add(55, 55, 55)
                            .add(defaultsButton)
                            .addPreferredGap(LayoutStyle.RELATED, 269, Short.MAX_VALUE)
                            .add(closeButton)))
                    .addContainerGap())
        );
        // The tab pane's height is fixed at 365 px, with minimum, preferred and maximum all 365,
        // so content taller than that inside a tab is clipped rather than growing the window. A 17
        // px preferred gap then separates the pane from the button row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                    .addContainerGap()
                    .add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 365, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.RELATED, 17, Short.MAX_VALUE)
                    .add(layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(defaultsButton)
                            .add(closeButton))
                        .add(limitSwHoldCheckBox))
                    .addContainerGap())
        );
        // pack() comes last so the window is sized from the finished content-pane layout. Calling
        // it before the horizontal and vertical groups are set would size the window from an
        // incomplete layout. Because the window is not resizable, this packed size is the one the
        // user gets.
        pack();
    }

    /**
     * Output axis handlers pass 0 for axis A and 1 for axis B. The combo box constant decides
     * which output is changed.
     */
    private void out4AxisBRadioButtonActionPerformed(ActionEvent evt)
    {
        // Output 4's B button passes axis 1 together with OUT_4_COMBO_BOX. The A handler passes 0
        // for the same output.
        outputAxisChanged(OUT_4_COMBO_BOX,(short)1);
    }

    private void out3AxisBRadioButtonActionPerformed(ActionEvent evt)
    {
        // Output 3, axis 1.
        outputAxisChanged(OUT_3_COMBO_BOX,(short)1);
    }

    private void out4AxisARadioButtonActionPerformed(ActionEvent evt)
    {
        // Output 4, axis 0.
        outputAxisChanged(OUT_4_COMBO_BOX,(short)0);
    }

    private void out3AxisARadioButtonActionPerformed(ActionEvent evt)
    {
        // Output 3, axis 0.
        outputAxisChanged(OUT_3_COMBO_BOX,(short)0);
    }

    /**
     * Custom buttons use a zero-based output index (output 4 is 3). The axis is read from the
     * radio button at click time, 1 for B and 0 otherwise.
     */
    private void custom4ActionPerformed(ActionEvent evt)
    {
        // axis starts at 0, so an output whose B button is not selected, including one with
        // neither button selected, is sent as axis A.
        short axis = 0;

        if (out4AxisBRadioButton.isSelected()) axis = 1;

        // Output 4 is custom index 3. Outputs 1 to 7 all pass basicOutputActiveSignals as the
        // signal list.
        customConfigButton_actionPerformed((short)3, basicOutputActiveSignals, axis);
    }

    private void out4ComboBoxActionPerformed(ActionEvent evt)
    {
        // Code that sets the controls itself raises this flag, so a change it makes is not sent
        // back as a user edit.
        if (m_inhibitGuiEvents) return;

        short axis = 0;

        if (out4AxisBRadioButton.isSelected()) axis = 1;

        // getSelectedIndex is a position in the box's current list, so its meaning depends on the
        // list initComboBoxes installed. It is -1 when nothing is selected.
        outputComboBoxChanged(out4ComboBox.getSelectedIndex(),OUT_4_COMBO_BOX,
                axis);
    }

    private void custom3ActionPerformed(ActionEvent evt)
    {
        short axis = 0;

        if (out3AxisBRadioButton.isSelected()) axis = 1;

        // Output 3 is custom index 2.
        customConfigButton_actionPerformed((short)2, basicOutputActiveSignals, axis);
    }

    private void out3ComboBoxActionPerformed(ActionEvent evt)
    {
        // Returns early while code is filling or setting controls, the same as
        // out4ComboBoxActionPerformed.
        if (m_inhibitGuiEvents) return;

        short axis = 0;

        if (out3AxisBRadioButton.isSelected()) axis = 1;

        outputComboBoxChanged(out3ComboBox.getSelectedIndex(),OUT_3_COMBO_BOX,
                axis);
    }

    /**
     * Pressing Enter in a debounce field passes true and losing focus passes false, always for the
     * same zero-based input (field 2 is 1).
     */
    private void debounceTime2TextFieldActionPerformed(ActionEvent evt)
    {
        // Input 2's field uses index 1, with true for the Enter path.
        debounceTextFieldValueChanged((short)1,true);
    }

    private void debounceTime2TextFieldFocusLost(FocusEvent evt)
    {
        // Returns without any update when noFocusChange is true for this input. Only then does
        // focus loss skip the value handling.
        if (noFocusChange((short)1)) return;

        // Index 1 again, with false for the focus-loss path.
        debounceTextFieldValueChanged((short)1,false);
    }

    private void out2AxisBRadioButtonActionPerformed(ActionEvent evt)
    {
        // Output 2, axis 1.
        outputAxisChanged(OUT_2_COMBO_BOX,(short)1);
    }

    private void out2AxisARadioButtonActionPerformed(ActionEvent evt)
    {
        // Output 2, axis 0.
        outputAxisChanged(OUT_2_COMBO_BOX,(short)0);
    }

    private void out1AxisBRadioButtonActionPerformed(ActionEvent evt)
    {
        // Output 1, axis 1.
        outputAxisChanged(OUT_1_COMBO_BOX,(short)1);
    }

    private void out1AxisARadioButtonActionPerformed(ActionEvent evt)
    {
        // Output 1, axis 0.
        outputAxisChanged(OUT_1_COMBO_BOX,(short)0);
    }

    /**
     * Inputs use a zero-based index (input 2 is 1). Axis B is passed as 4096 and axis A as 0, the
     * same values getAxNum returns. This keeps the radio button and combo box paths sending the
     * same encoding.
     */
    private void in2AxisBRadioButtonActionPerformed(ActionEvent evt)
    {
        // Input 2's B button passes 4096, which is 0x1000, the axis field value that
        // setSelectedAxisNum reads back as axis B.
        inputComboBox_actionPerformed((short)1,true,(short)4096);
    }

    private void in2AxisARadioButtonActionPerformed(ActionEvent evt)
    {
        // Input 2's A button passes 0, the axis field value that is read back as axis A.
        inputComboBox_actionPerformed((short)1, true, (short)0);
    }

    private void in1AxisBRadioButtonActionPerformed(ActionEvent evt)
    {
        // Input 1, index 0, with axis code 4096 for B.
        inputComboBox_actionPerformed((short)0,true,(short)4096);
    }

    private void in1AxisARadioButtonActionPerformed(ActionEvent evt)
    {
        // Input 1, with axis code 0 for A.
        inputComboBox_actionPerformed((short)0, true, (short)0);
    }

    private void in2ComboBoxActionPerformed(ActionEvent evt)
    {
        // The axis comes from the current axis B button state, so choosing a new function keeps
        // the axis already selected for this input.
        inputComboBox_actionPerformed((short)1,true,getAxNum(in2AxisBRadioButton));
    }

    private void windowClosingEvent(WindowEvent evt)
    {
        // Closing the window from its frame does the same as the Close button: the window is
        // disposed.
        dispose();
    }

    /**
     * Order matters: the shared defaults come first, and setLocalAxisSelection then brings the
     * axis buttons into line with what that reset shows.
     */
    private void retoreDefaultsActionPerformed(ActionEvent evt)
    {
        // Restore the defaults as in any other I/O window.
        defaultButton_actionPerformed();
        // Now restore just our local axis select items to match the display.
        setLocalAxisSelection();
        // Reset the programmable pull-up to its default value
        m_inhibitGuiEvents = true;
        // m_inhibitGuiEvents is set just above, so while updateGUI changes the controls, the
        // output combo box handlers return early and do not send their values a second time.
        sendParameter((short)165,
            Short.toString(MainApplication.progMgr.ampInUse.features.getProgrammablePullupDefaultValue()),
            (short)0);
        // Runs after sendParameter and uses the same default, so the display matches the value
        // just written to the drive.
        updateGUI((short)165,
            Short.toString(MainApplication.progMgr.ampInUse.features.getProgrammablePullupDefaultValue()));
        // Cleared only after updateGUI has finished, so that later changes made by the user are
        // sent again.
        m_inhibitGuiEvents = false;
    }

    private void closeButtonActionPerformed(ActionEvent evt)
    {
        dispose();
    }

    private void custom2ActionPerformed(ActionEvent evt)
    {
        short axis = 0;

        if (out2AxisBRadioButton.isSelected()) axis = 1;

        // Output 2 is custom index 1.
        customConfigButton_actionPerformed((short)1, basicOutputActiveSignals,axis);
    }

    private void custom1ActionPerformed(ActionEvent evt)
    {
        short axis = 0;

        if (out1AxisBRadioButton.isSelected()) axis = 1;

        // Output 1 is custom index 0.
        customConfigButton_actionPerformed((short)0, basicOutputActiveSignals,axis);
    }

    private void output2ComboBoxActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents) return;

        short axis = 0;

        if (out2AxisBRadioButton.isSelected()) axis = 1;

        outputComboBoxChanged(out2ComboBox.getSelectedIndex(),OUT_2_COMBO_BOX,
                axis);
    }

    /** Returns 4096 when the given axis B button is selected, otherwise 0. */
    protected short getAxNum(JRadioButton button)
    {
        // 4096 is 0x1000, so bits 12-13 read 01, the value setSelectedAxisNum maps to index 1.
        // Encoding and decoding therefore agree.
        short axNum = 0;

        // Every caller in this class passes a B button, so both a selected A button and an empty
        // pair give 0.
        if (button.isSelected()) axNum = 4096;

        return(axNum);
    }

    private void output1ComboBoxActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents) return;

        // Output 1 uses a conditional expression where the other output handlers use an if
        // statement. Both give 1 for B and 0 otherwise.
        outputComboBoxChanged(out1ComboBox.getSelectedIndex(),OUT_1_COMBO_BOX,
                (short)(out1AxisBRadioButton.isSelected() ? 1 : 0));
    }

    /**
     * Debounce field 1 is input index 0. Enter and focus loss reach the same update with a
     * different flag.
     */
    private void debounceTime1FocusLost(FocusEvent evt)
    {
        // Input 1's debounce field is index 0. noFocusChange is checked first and can cancel the
        // update.
        if (noFocusChange((short)0)) return;

        debounceTextFieldValueChanged((short)0,false);
    }

    private void debounceTime1ActionPerformed(ActionEvent evt)
    {
        // Enter on field 1 passes true and does not consult noFocusChange.
        debounceTextFieldValueChanged((short)0,true);
    }

    /**
     * Input 1 is index 0. The axis is taken from its axis B button as 4096 or 0.
     */
    private void in1ComboBoxActionPerformed(ActionEvent evt)
    {
        inputComboBox_actionPerformed((short)0,true,getAxNum(in1AxisBRadioButton));
    }

    private void in3ComboBoxActionPerformed(ActionEvent evt)
    {
        // Input 3 is index 2, and the axis is read from its B button at event time.
        inputComboBox_actionPerformed((short)2,true,getAxNum(in3AxisBRadioButton));
    }

    private void in3AxisARadioButtonActionPerformed(ActionEvent evt)
    {
        // Input 3, A code 0.
        inputComboBox_actionPerformed((short)2, true, (short)0);
    }

    private void in3AxisBRadioButtonActionPerformed(ActionEvent evt)
    {
        // Input 3, B code 4096.
        inputComboBox_actionPerformed((short)2, true, (short)4096);
    }

    private void debounceTime3TextFieldActionPerformed(ActionEvent evt)
    {
        // Field 3, index 2, Enter path.
        debounceTextFieldValueChanged((short)2,true);
    }

    private void debounceTime3TextFieldFocusLost(FocusEvent evt)
    {
        // Field 3 on focus loss; the update is skipped when noFocusChange(2) is true.
        if (noFocusChange((short)2)) return;

        debounceTextFieldValueChanged((short)2,false);
    }

    private void in4ComboBoxActionPerformed(ActionEvent evt)
    {
        // Input 4 is index 3.
        inputComboBox_actionPerformed((short)3,true,getAxNum(in4AxisBRadioButton));
    }

    private void in4AxisARadioButtonActionPerformed(ActionEvent evt)
    {
        // Input 4, A code 0.
        inputComboBox_actionPerformed((short)3, true, (short)0);
    }

    private void in4AxisBRadioButtonActionPerformed(ActionEvent evt)
    {
        // Input 4, B code 4096.
        inputComboBox_actionPerformed((short)3, true, (short)4096);
    }

    private void debounceTime4TextFieldActionPerformed(ActionEvent evt)
    {
        // Field 4, index 3, Enter path.
        debounceTextFieldValueChanged((short)3,true);
    }

    private void debounceTime4TextFieldFocusLost(FocusEvent evt)
    {
        // Field 4 on focus loss, checked against noFocusChange(3).
        if (noFocusChange((short)3)) return;

        debounceTextFieldValueChanged((short)3,false);
    }

    private void in5ComboBoxActionPerformed(ActionEvent evt)
    {
        // Input 5 is index 4.
        inputComboBox_actionPerformed((short)4,true,getAxNum(in5AxisBRadioButton));
    }

    private void in5AxisARadioButtonActionPerformed(ActionEvent evt)
    {
        // Input 5, A code 0.
        inputComboBox_actionPerformed((short)4, true, (short)0);
    }

    private void in5AxisBRadioButtonActionPerformed(ActionEvent evt)
    {
        // Input 5, B code 4096.
        inputComboBox_actionPerformed((short)4, true, (short)4096);
    }

    private void debounceTime5TextFieldActionPerformed(ActionEvent evt)
    {
        // Field 5, index 4, Enter path.
        debounceTextFieldValueChanged((short)4,true);
    }

    private void debounceTime5TextFieldFocusLost(FocusEvent evt)
    {
        // Field 5 on focus loss, checked against noFocusChange(4).
        if (noFocusChange((short)4)) return;

        debounceTextFieldValueChanged((short)4,false);
    }

    private void in6ComboBoxActionPerformed(ActionEvent evt)
    {
        // Input 6 is index 5.
        inputComboBox_actionPerformed((short)5,true,getAxNum(in6AxisBRadioButton));
    }

    private void in6AxisARadioButtonActionPerformed(ActionEvent evt)
    {
        // Input 6, A code 0.
        inputComboBox_actionPerformed((short)5, true, (short)0);
    }

    private void in6AxisBRadioButtonActionPerformed(ActionEvent evt)
    {
        // Input 6, B code 4096.
        inputComboBox_actionPerformed((short)5, true, (short)4096);
    }

    private void debounceTime6TextFieldActionPerformed(ActionEvent evt)
    {
        // Field 6, index 5, Enter path.
        debounceTextFieldValueChanged((short)5,true);
    }

    private void debounceTime6TextFieldFocusLost(FocusEvent evt)
    {
        // Field 6 on focus loss, checked against noFocusChange(5).
        if (noFocusChange((short)5)) return;

        debounceTextFieldValueChanged((short)5,false);
    }

    private void in7ComboBoxActionPerformed(ActionEvent evt)
    {
        // Input 7 is index 6.
        inputComboBox_actionPerformed((short)6,true,getAxNum(in7AxisBRadioButton));
    }

    private void in7AxisARadioButtonActionPerformed(ActionEvent evt)
    {
        // Input 7, A code 0.
        inputComboBox_actionPerformed((short)6, true, (short)0);
    }

    private void in7AxisBRadioButtonActionPerformed(ActionEvent evt)
    {
        // Input 7, B code 4096.
        inputComboBox_actionPerformed((short)6, true, (short)4096);
    }

    private void debounceTime7TextFieldActionPerformed(ActionEvent evt)
    {
        // Field 7, index 6, Enter path.
        debounceTextFieldValueChanged((short)6,true);
    }

    private void debounceTime7TextFieldFocusLost(FocusEvent evt)
    {
        // Field 7 on focus loss, checked against noFocusChange(6).
        if (noFocusChange((short)6)) return;

        debounceTextFieldValueChanged((short)6,false);
    }

    private void in8ComboBoxActionPerformed(ActionEvent evt)
    {
        // Input 8 is index 7, the last input whose high speed array index equals its input index.
        inputComboBox_actionPerformed((short)7,true,getAxNum(in8AxisBRadioButton));
    }

    private void in8AxisARadioButtonActionPerformed(ActionEvent evt)
    {
        // Input 8, A code 0.
        inputComboBox_actionPerformed((short)7, true, (short)0);
    }

    private void in8AxisBRadioButtonActionPerformed(ActionEvent evt)
    {
        // Input 8, B code 4096.
        inputComboBox_actionPerformed((short)7, true, (short)4096);
    }

    private void debounceTime8TextFieldActionPerformed(ActionEvent evt)
    {
        // Field 8, index 7, Enter path.
        debounceTextFieldValueChanged((short)7,true);
    }

    private void debounceTime8TextFieldFocusLost(FocusEvent evt)
    {
        // Field 8 on focus loss, checked against noFocusChange(7).
        if (noFocusChange((short)7)) return;

        debounceTextFieldValueChanged((short)7,false);
    }

    private void in9ComboBoxActionPerformed(ActionEvent evt)
    {
        // Input 9 is index 8, also the row updateGUI uses for parameter 208.
        inputComboBox_actionPerformed((short)8,true,getAxNum(in9AxisBRadioButton));
    }

    private void in9AxisBRadioButtonActionPerformed(ActionEvent evt)
    {
        // Input 9, B code 4096.
        inputComboBox_actionPerformed((short)8, true, (short)4096);
    }

    private void in9AxisARadioButtonActionPerformed(ActionEvent evt)
    {
        // Input 9, A code 0.
        inputComboBox_actionPerformed((short)8, true, (short)0);
    }

    private void debounceTime9TextFieldActionPerformed(ActionEvent evt)
    {
        // Field 9, index 8, Enter path.
        debounceTextFieldValueChanged((short)8,true);
    }

    private void debounceTime9TextFieldFocusLost(FocusEvent evt)
    {
        // Field 9 on focus loss, checked against noFocusChange(8).
        if (noFocusChange((short)8)) return;

        debounceTextFieldValueChanged((short)8,false);
    }

    private void in10ComboBoxActionPerformed(ActionEvent evt)
    {
        // Input 10 is index 9. Its B button starts selected, so until the selection changes this
        // call sends 4096.
        inputComboBox_actionPerformed((short)9,true,getAxNum(in10AxisBRadioButton));
    }

    /**
     * Field 10 maps to index 9, like the other debounce fields.
     */
    private void debounceTime10TextFieldActionPerformed(ActionEvent evt)
    {
        debounceTextFieldValueChanged((short)9,true);
    }

    private void debounceTime10TextFieldFocusLost(FocusEvent evt)
    {
        if (noFocusChange((short)9)) return;

        // Field 10 on focus loss, checked against noFocusChange(9).
        debounceTextFieldValueChanged((short)9,false);
    }

    private void in11ComboBoxActionPerformed(ActionEvent evt)
    {
        // Input 11 is index 10.
        inputComboBox_actionPerformed((short)10,true,getAxNum(in11AxisBRadioButton));
    }

    private void debounceTime11TextFieldActionPerformed(ActionEvent evt)
    {
        // Field 11, index 10, Enter path.
        debounceTextFieldValueChanged((short)10,true);
    }

    private void debounceTime11TextFieldFocusLost(FocusEvent evt)
    {
        if (noFocusChange((short)10)) return;

        // Field 11 on focus loss, index 10.
        debounceTextFieldValueChanged((short)10,false);
    }

    private void in10AxisARadioButtonActionPerformed(ActionEvent evt)
    {
        // Input 10, A code 0.
        inputComboBox_actionPerformed((short)9, true, (short)0);
    }

    private void in10AxisBRadioButtonActionPerformed(ActionEvent evt)
    {
        // Input 10, B code 4096.
        inputComboBox_actionPerformed((short)9, true, (short)4096);
    }

    private void in11AxisARadioButtonActionPerformed(ActionEvent evt)
    {
        // Input 11, A code 0.
        inputComboBox_actionPerformed((short)10, true, (short)0);
    }

    private void in11AxisBRadioButtonActionPerformed(ActionEvent evt)
    {
        // Input 11, B code 4096.
        inputComboBox_actionPerformed((short)10, true, (short)4096);
    }

    private void in12ComboBoxActionPerformed(ActionEvent evt)
    {
        // Input 12 is index 11, the row used by updateGUI case 211.
        inputComboBox_actionPerformed((short)11,true,getAxNum(in12AxisBRadioButton));
    }

    private void in12AxisARadioButtonActionPerformed(ActionEvent evt)
    {
        // Input 12, A code 0.
        inputComboBox_actionPerformed((short)11, true, (short)0);
    }

    private void in12AxisBRadioButtonActionPerformed(ActionEvent evt)
    {
        // Input 12, B code 4096.
        inputComboBox_actionPerformed((short)11, true, (short)4096);
    }

    private void debounceTime12TextFieldActionPerformed(ActionEvent evt)
    {
        // Field 12, index 11, Enter path.
        debounceTextFieldValueChanged((short)11,true);
    }

    private void debounceTime12TextFieldFocusLost(FocusEvent evt)
    {
        if (noFocusChange((short)11)) return;

        // Field 12 on focus loss, index 11.
        debounceTextFieldValueChanged((short)11,false);
    }

    private void in13ComboBoxActionPerformed(ActionEvent evt)
    {
        // Input 13 is the last input, index 12.
        inputComboBox_actionPerformed((short)12,true,getAxNum(in13AxisBRadioButton));
    }

    private void in13AxisARadioButtonActionPerformed(ActionEvent evt)
    {
        // Input 13, index 12, A code 0.
        inputComboBox_actionPerformed((short)12, true, (short)0);
    }

    private void in13AxisBRadioButtonActionPerformed(ActionEvent evt)
    {
        // Input 13, B code 4096.
        inputComboBox_actionPerformed((short)12, true, (short)4096);
    }

    /**
     * Debounce field 13 uses index 12, the last input.
     */
    private void debounceTime13TextFieldActionPerformed(ActionEvent evt)
    {
        debounceTextFieldValueChanged((short)12,true);
    }

    /**
     * Indices here are zero-based, so debounce field 13 maps to 12. The early return skips the
     * update when noFocusChange reports nothing to do for that index.
     */
    private void debounceTime13TextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_debounceTime13TextFieldFocusLost
        if (noFocusChange((short) 12))
            return;

        // Focus loss passes false and Enter (ActionPerformed) passes true; the two paths differ
        // only in this flag.
        debounceTextFieldValueChanged((short) 12, false);
    }

    /**
     * Input N uses index N-1, so input 14 maps to 13. A combo change takes its axis from the B
     * radio button through getAxNum instead of a fixed value, so it keeps whichever axis is
     * selected.
     */
    private void in14ComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_in14ComboBoxActionPerformed
    	 inputComboBox_actionPerformed((short) 13, true,getAxNum(in14AxisBRadioButton));
    }

    /**
     * Input axis codes are 0 for A and 4096 for B. This differs from the output handlers, which
     * use 0 and 1, so the two encodings must not be swapped between input and output code.
     */
    private void in14AxisARadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_in14AxisARadioButtonActionPerformed
    	inputComboBox_actionPerformed((short) 13, true, (short) 0);
    }

    private void in14AxisBRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_in14AxisBRadioButtonActionPerformed
    	// Input 14, B code 4096.
    	inputComboBox_actionPerformed((short) 13, true, (short) 4096);
    }

    private void debounceTime14TextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_debounceTime14TextFieldActionPerformed
    	// Field 14, index 13, Enter path.
    	debounceTextFieldValueChanged((short) 13, true);
    }

    private void debounceTime14TextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_debounceTime14TextFieldFocusLost
    	// Focus loss on field 14 checks noFocusChange(13) first.
    	if (noFocusChange((short) 13))
            return;

    	debounceTextFieldValueChanged((short) 13, false);
    }

    private void in15ComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_in15ComboBoxActionPerformed
    	 // Input 15 is index 14.
    	 inputComboBox_actionPerformed((short) 14, true,getAxNum(in15AxisBRadioButton));
    }

    private void in15AxisARadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_in15AxisARadioButtonActionPerformed
    	// Input 15, A code 0.
    	inputComboBox_actionPerformed((short) 14, true, (short) 0);
    }

    private void in15AxisBRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_in15AxisBRadioButtonActionPerformed
    	// Input 15, B code 4096.
    	inputComboBox_actionPerformed((short) 14, true, (short) 4096);
    }

    private void debounceTime15TextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_debounceTime15TextFieldActionPerformed
    	// Field 15, index 14, Enter path.
    	debounceTextFieldValueChanged((short) 14, true);
    }

    private void debounceTime15TextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_debounceTime15TextFieldFocusLost
        // Field 15 on focus loss, index 14.
        if (noFocusChange((short) 14))
            return;

        debounceTextFieldValueChanged((short) 14, false);
    }

    private void in16ComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_in16ComboBoxActionPerformed
    	 // Input 16 is index 15.
    	 inputComboBox_actionPerformed((short) 15, true,getAxNum(in16AxisBRadioButton));
    }

    private void in16AxisARadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_in16AxisARadioButtonActionPerformed
    	// Input 16, A code 0.
    	inputComboBox_actionPerformed((short) 15, true, (short) 0);
    }

    private void in16AxisBRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_in16AxisBRadioButtonActionPerformed
    	// Input 16, B code 4096.
    	inputComboBox_actionPerformed((short) 15, true, (short) 4096);
    }

    private void debounceTime16TextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_debounceTime16TextFieldActionPerformed
        // Field 16, index 15, Enter path.
        debounceTextFieldValueChanged((short) 15, true);
    }

    private void debounceTime16TextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_debounceTime16TextFieldFocusLost
        // Field 16 on focus loss, index 15.
        if (noFocusChange((short) 15))
            return;

        debounceTextFieldValueChanged((short) 15, false);
    }

    private void in17ComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_in17ComboBoxActionPerformed
    	 // Input 17 is index 16, the number updateInputPinStatus also derives for in17ComboBox.
    	 inputComboBox_actionPerformed((short) 16, true,getAxNum(in17AxisBRadioButton));
    }

    private void in17AxisARadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_in17AxisARadioButtonActionPerformed
    	// Input 17, A code 0.
    	inputComboBox_actionPerformed((short) 16, true, (short) 0);
    }

    private void in17AxisBRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_in17AxisBRadioButtonActionPerformed
    	// Input 17, B code 4096.
    	inputComboBox_actionPerformed((short) 16, true, (short) 4096);
    }

    private void debounceTime17TextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_debounceTime17TextFieldActionPerformed
    	// Field 17, index 16, Enter path.
    	debounceTextFieldValueChanged((short) 16, true);
    }

    private void debounceTime17TextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_debounceTime17TextFieldFocusLost
        // Field 17 on focus loss, index 16.
        if (noFocusChange((short) 16))
            return;

        debounceTextFieldValueChanged((short) 16, false);
    }

    private void in18ComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_in18ComboBoxActionPerformed
    	 // Input 18 passes false where inputs 14 to 17 pass true. All three input 18 handlers must
    	 // keep that same value.
    	 inputComboBox_actionPerformed((short) 17, false,getAxNum(in18AxisBRadioButton));
    }

    private void in18AxisBRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_in18AxisBRadioButtonActionPerformed
    	 // Input 18, B code 4096, with the same false flag as its combo handler.
    	 inputComboBox_actionPerformed((short) 17, false, (short) 4096);
    }

    private void in18AxisARadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_in18AxisARadioButtonActionPerformed
    	 // Input 18, A code 0, again with false.
    	 inputComboBox_actionPerformed((short) 17, false, (short) 0);
    }

    private void debounceTime18TextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_debounceTime18TextFieldActionPerformed
    	// Field 18, index 17, the last debounce index.
    	debounceTextFieldValueChanged((short) 17, true);
    }

    private void debounceTime18TextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_debounceTime18TextFieldFocusLost
        // Field 18 on focus loss, index 17.
        if (noFocusChange((short) 17))
            return;

        debounceTextFieldValueChanged((short) 17, false);
    }

    /**
     * Only the output combo handlers honour m_inhibitGuiEvents, so a programmatic change to the
     * combo selection does not write back. The axis and custom-config handlers below have no such
     * guard.
     */
    private void out5ComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_out5ComboBoxActionPerformed
        if (m_inhibitGuiEvents)
            return;
        // Output axis codes are 0 for A and 1 for B, taken from the B radio button at the moment
        // of the change.
        short axis = 0;
        if (out5AxisBRadioButton.isSelected())
        	axis = 1;
        // OUT_5_COMBO_BOX names the output, and the index is its position in the list
        // initComboBoxes installed.
        outputComboBoxChanged(out5ComboBox.getSelectedIndex(),OUT_5_COMBO_BOX,axis);
    }

    private void out6ComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_out6ComboBoxActionPerformed
        if (m_inhibitGuiEvents)
            return;
        short axis = 0;
        if (out6AxisBRadioButton.isSelected())
        	axis = 1;
        // Output 6 follows the same steps with OUT_6_COMBO_BOX.
        outputComboBoxChanged(out6ComboBox.getSelectedIndex(), OUT_6_COMBO_BOX, axis);
    }

    /**
     * Custom config index is the output number minus one (output 5 maps to 4, 6 to 5, 7 to 6). The
     * same axis rule as the combo handlers applies, so the dialog opens for the selected axis.
     */
    private void configCustom5ButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_configCustom5ButtonActionPerformed
        short axis = 0;
        if (out5AxisBRadioButton.isSelected())
        	axis = 1;
        customConfigButton_actionPerformed((short) 4, basicOutputActiveSignals, axis);
    }

    private void configCustom6ButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_configCustom6ButtonActionPerformed
        short axis = 0;
        if (out6AxisBRadioButton.isSelected())
        	axis = 1;
        customConfigButton_actionPerformed((short) 5, basicOutputActiveSignals, axis);
    }

    /**
     * Switching an output's axis goes through outputAxisChanged with the combo constant. The combo
     * selection itself is not read here.
     */
    private void out5AxisARadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_out5AxisARadioButtonActionPerformed
        outputAxisChanged(OUT_5_COMBO_BOX, (short) 0);
    }

    private void out5AxisBRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_out5AxisBRadioButtonActionPerformed
        // Output 5, axis 1.
        outputAxisChanged(OUT_5_COMBO_BOX, (short) 1);
    }

    private void out6AxisARadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_out6AxisARadioButtonActionPerformed
        // Output 6, axis 0.
        outputAxisChanged(OUT_6_COMBO_BOX, (short) 0);
    }

    private void out6AxisBRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_out6AxisBRadioButtonActionPerformed
        // Output 6, axis 1.
        outputAxisChanged(OUT_6_COMBO_BOX, (short) 1);
    }

    private void out7AxisBRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_out7AxisBRadioButtonActionPerformed
        // Output 7, axis 1.
        outputAxisChanged(OUT_7_COMBO_BOX, (short) 1);
    }

    private void out7AxisARadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_out7AxisARadioButtonActionPerformed
        // Output 7, axis 0.
        outputAxisChanged(OUT_7_COMBO_BOX, (short) 0);
    }

    /**
     * Same pattern as outputs 5 and 6, using index constant OUT_7_COMBO_BOX.
     */
    private void out7ComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_out7ComboBoxActionPerformed
        if (m_inhibitGuiEvents)
            return;
        short axis = 0;
        if (out7AxisBRadioButton.isSelected())
        	axis = 1;
        outputComboBoxChanged(out7ComboBox.getSelectedIndex(), OUT_7_COMBO_BOX, axis);

    }

    /**
     * Output 7 maps to custom index 6.
     */
    private void configCustom7ButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_configCustom7ButtonActionPerformed
        short axis = 0;
        if (out7AxisBRadioButton.isSelected())
        	axis = 1;
        customConfigButton_actionPerformed((short) 6, basicOutputActiveSignals, axis);
    }

    private void limitSwHoldCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_limitSwHoldCheckBoxActionPerformed
    	// The inherited handler takes no argument, so it can see the checkbox only through fields
    	// such as holdPositionCheckBox, which the constructor set to this same object.
    	holdPositionCheckBox_actionPerformed();
    }

    /**
     * Pull-up and pull-down groups are passed as single-bit masks, group n giving 1 << (n-1). For
     * example group 1 gives 1, group 3 gives 4 and group 8 gives 128. Up and down for the same
     * group must pass the same mask.
     */
    private void pullUpRadioButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pullUpRadioButton1ActionPerformed
    	pullUpRadioButton_actionPerformed(1);
    }

    private void pullDownRadioButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pullDownRadioButton1ActionPerformed
    	// Pull-down 1 passes the same mask 1 as pull-up 1.
    	pullDownRadioButton_actionPerformed(1);
    }

    private void pullUpRadioButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pullUpRadioButton2ActionPerformed
    	// Pair 2 uses mask 2, which is 1 << 1.
    	pullUpRadioButton_actionPerformed(2);
    }

    private void pullDownRadioButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pullDownRadioButton2ActionPerformed
    	// Pull-down 2 uses mask 2, matching its pull-up.
    	pullDownRadioButton_actionPerformed(2);
    }

    /**
     * Group 3 uses mask 4 = 1 << 2, not the value 3.
     */
    private void pullUpRadioButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pullUpRadioButton3ActionPerformed
    	pullUpRadioButton_actionPerformed(4);
    }

    private void pullUpRadioButton4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pullUpRadioButton4ActionPerformed
    	// Pair 4 uses mask 8, which is 1 << 3.
    	pullUpRadioButton_actionPerformed(8);
    }

    private void pullDownRadioButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pullDownRadioButton3ActionPerformed
    	// Pull-down 3 uses mask 4, matching its pull-up.
    	pullDownRadioButton_actionPerformed(4);
    }

    private void pullDownRadioButton4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pullDownRadioButton4ActionPerformed
    	// Pull-down 4 uses mask 8.
    	pullDownRadioButton_actionPerformed(8);
    }

    /**
     * Group 5 uses mask 16 = 1 << 4.
     */
    private void pullUpRadioButton5ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pullUpRadioButton5ActionPerformed
    	pullUpRadioButton_actionPerformed(16);
    }

    private void pullDownRadioButton5ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pullDownRadioButton5ActionPerformed
    	// Pull-down 5 uses mask 16, on the [IN10] row of the second tab.
    	pullDownRadioButton_actionPerformed(16);
    }

    private void pullUpRadioButton6ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pullUpRadioButton6ActionPerformed
    	// Pair 6 uses mask 32, which is 1 << 5, on the [IN11] row of the second tab.
    	pullUpRadioButton_actionPerformed(32);
    }

    private void pullDownRadioButton6ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pullDownRadioButton6ActionPerformed
    	// Pull-down 6 uses mask 32.
    	pullDownRadioButton_actionPerformed(32);
    }

    /**
     * Group 7 uses 64 and group 8 uses 128. Eight groups fill exactly the low byte.
     */
    private void pullUpRadioButton7ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pullUpRadioButton7ActionPerformed
    	// Pair 7 uses mask 64, on the [IN12] row.
    	pullUpRadioButton_actionPerformed(64);
    }

    private void pullUpRadioButton8ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pullUpRadioButton8ActionPerformed
    	// Pair 8 uses mask 128, the top bit of the low byte, on the [IN13] row.
    	pullUpRadioButton_actionPerformed(128);
    }

    private void pullDownRadioButton7ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pullDownRadioButton7ActionPerformed
    	// Pull-down 7 uses mask 64.
    	pullDownRadioButton_actionPerformed(64);
    }

    private void pullDownRadioButton8ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pullDownRadioButton8ActionPerformed
    	// Pull-down 8 uses mask 128.
    	pullDownRadioButton_actionPerformed(128);
    }
}
