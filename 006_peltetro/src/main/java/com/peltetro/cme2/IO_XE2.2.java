package com.peltetro.cme2;

import com.peltetro.cmebase.OutputPin;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Discrete I/O panel with 20 inputs and 7 outputs, where each one can be assigned to axis A or
 * axis B. All the per-input arrays built in myInit use index i for input i+1, and all the
 * per-output arrays use index i for output i+1.
 */
public class IO_XE2 extends DiscreteIO
{
    protected JRadioButton[] outAxisAArray;
    protected JRadioButton[] outAxisBArray;
    /**
     * Holds 18 entries, because inputs 10 and 20 are not included.
     */
    protected JComboBox[] highSpeedInputComboBoxArray;
    /**
     * One two-button array per input, with 20 rows. Axis A is at column 0 and axis B at column 1.
     */
    protected JRadioButton[][] allInputAxisArrayArray;
    protected JRadioButton[] in1AxisArray;
    protected JRadioButton[] in2AxisArray;
    protected JRadioButton[] in3AxisArray;
    protected JRadioButton[] in4AxisArray;
    protected JRadioButton[] in5AxisArray;
    protected JRadioButton[] in6AxisArray;
    protected JRadioButton[] in7AxisArray;
    protected JRadioButton[] in8AxisArray;
    protected JRadioButton[] in9AxisArray;
    protected JRadioButton[] in10AxisArray;
    protected JRadioButton[] in11AxisArray;
    protected JRadioButton[] in12AxisArray;
    protected JRadioButton[] in13AxisArray;
    protected JRadioButton[] in14AxisArray;
    protected JRadioButton[] in15AxisArray;
    protected JRadioButton[] in16AxisArray;
    protected JRadioButton[] in17AxisArray;
    protected JRadioButton[] in18AxisArray;
    protected JRadioButton[] in19AxisArray;
    protected JRadioButton[] in20AxisArray;
    private JLabel canAddrLabel1;
    private JLabel canAddrLabel2;
    private JButton configCustom1Button;
    private JButton configCustom2Button;
    private JButton configCustom3Button;
    private JButton configCustom4Button;
    private JButton configCustom5Button;
    private JButton configCustom6Button;
    private JButton configCustom7Button;
    protected JTextField debounceTime10TextField;
    protected JTextField debounceTime11TextField;
    protected JTextField debounceTime12TextField;
    protected JTextField debounceTime13TextField;
    protected JTextField debounceTime14TextField;
    protected JTextField debounceTime15TextField;
    protected JTextField debounceTime16TextField;
    protected JTextField debounceTime17TextField;
    protected JTextField debounceTime18TextField;
    protected JTextField debounceTime19TextField;
    protected JTextField debounceTime1TextField;
    protected JTextField debounceTime20TextField;
    protected JTextField debounceTime2TextField;
    protected JTextField debounceTime3TextField;
    protected JTextField debounceTime4TextField;
    protected JTextField debounceTime5TextField;
    protected JTextField debounceTime6TextField;
    protected JTextField debounceTime7TextField;
    protected JTextField debounceTime8TextField;
    protected JTextField debounceTime9TextField;
    private JRadioButton in10AxisARadioButton;
    private JRadioButton in10AxisBRadioButton;
    private ButtonGroup in10AxisButtonGroup;
    private JLabel in10BitLabel;
    protected JComboBox in10ComboBox;
    protected JLabel in10Label;
    protected JLabel in10State;
    private JRadioButton in11AxisARadioButton;
    private JRadioButton in11AxisBRadioButton;
    private ButtonGroup in11AxisButtonGroup;
    private JLabel in11BitLabel;
    protected JComboBox in11ComboBox;
    protected JLabel in11Label;
    protected JLabel in11State;
    private JRadioButton in12AxisARadioButton;
    private JRadioButton in12AxisBRadioButton;
    private ButtonGroup in12AxisButtonGroup;
    private JLabel in12BitLabel;
    protected JComboBox in12ComboBox;
    protected JLabel in12Label;
    protected JLabel in12State;
    private JRadioButton in13AxisARadioButton;
    private JRadioButton in13AxisBRadioButton;
    private ButtonGroup in13AxisButtonGroup;
    private JLabel in13BitLabel;
    protected JComboBox in13ComboBox;
    protected JLabel in13Label;
    protected JLabel in13State;
    private JRadioButton in14AxisARadioButton;
    private JRadioButton in14AxisBRadioButton;
    private ButtonGroup in14AxisButtonGroup;
    private JLabel in14BitLabel;
    protected JComboBox in14ComboBox;
    protected JLabel in14Label;
    protected JLabel in14State;
    private JRadioButton in15AxisARadioButton;
    private JRadioButton in15AxisBRadioButton;
    private ButtonGroup in15AxisButtonGroup;
    private JLabel in15BitLabel;
    protected JComboBox in15ComboBox;
    protected JLabel in15Label;
    protected JLabel in15State;
    private JRadioButton in16AxisARadioButton;
    private JRadioButton in16AxisBRadioButton;
    private ButtonGroup in16AxisButtonGroup;
    private JLabel in16BitLabel;
    protected JComboBox in16ComboBox;
    protected JLabel in16Label;
    protected JLabel in16State;
    private JRadioButton in17AxisARadioButton;
    private JRadioButton in17AxisBRadioButton;
    private ButtonGroup in17AxisButtonGroup;
    protected JComboBox in17ComboBox;
    protected JLabel in17Label;
    protected JLabel in17State;
    private JRadioButton in18AxisARadioButton;
    private JRadioButton in18AxisBRadioButton;
    private ButtonGroup in18AxisButtonGroup;

    /**
     * Must run after every Swing field has been created. The arrays copy the field references as
     * they are at this moment, so a null field would stay null in the array, and the CAN label
     * loop would throw.
     */
    private void myInit()
    {
        // Only inputs 1-16 have an address bit label, so this array is shorter than the 20-entry
        // input arrays.
        addressBitLabelArray = new JLabel[]{in1BitLabel, in2BitLabel, in3BitLabel, in4BitLabel, in5BitLabel,
                in6BitLabel, in7BitLabel, in8BitLabel, in9BitLabel, in10BitLabel, in11BitLabel, in12BitLabel,
                in13BitLabel, in14BitLabel, in15BitLabel, in16BitLabel};
        //Hide the address bit labels if CAN is not supported
        for(int i=0;i<addressBitLabelArray.length;i++)
        {
            // The labels are shown or hidden to match CAN capability. This runs on every call, so
            // a later call with a different amplifier in use updates them.
            addressBitLabelArray[i].setVisible(MainApplication.progMgr.ampInUse.features.isCanCapable());
        }
        canAddrLabel2.setVisible(MainApplication.progMgr.ampInUse.features.isCanCapable());
        canAddrLabel1.setVisible(MainApplication.progMgr.ampInUse.features.isCanCapable());

        //Create a group of axis radio buttons for selecting between the first and second axis for
        //each input
        in1AxisButtonGroup.add(in1AxisARadioButton);
        in1AxisButtonGroup.add(in1AxisBRadioButton);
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
        in11AxisButtonGroup.add(in11AxisARadioButton);
        in11AxisButtonGroup.add(in11AxisBRadioButton);
        in12AxisButtonGroup.add(in12AxisARadioButton);
        in12AxisButtonGroup.add(in12AxisBRadioButton);
        in13AxisButtonGroup.add(in13AxisARadioButton);
        in13AxisButtonGroup.add(in13AxisBRadioButton);
        in14AxisButtonGroup.add(in14AxisARadioButton);
        in14AxisButtonGroup.add(in14AxisBRadioButton);
        in15AxisButtonGroup.add(in15AxisARadioButton);
        in15AxisButtonGroup.add(in15AxisBRadioButton);
        in16AxisButtonGroup.add(in16AxisARadioButton);
        in16AxisButtonGroup.add(in16AxisBRadioButton);
        in17AxisButtonGroup.add(in17AxisARadioButton);
        in17AxisButtonGroup.add(in17AxisBRadioButton);
        in18AxisButtonGroup.add(in18AxisARadioButton);
        in18AxisButtonGroup.add(in18AxisBRadioButton);
        in19AxisButtonGroup.add(in19AxisARadioButton);
        in19AxisButtonGroup.add(in19AxisBRadioButton);
        in20AxisButtonGroup.add(in20AxisARadioButton);
        in20AxisButtonGroup.add(in20AxisBRadioButton);

        //Create a group of axis radio buttons for selecting between the first and second axis for
        //each output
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
        out7AxisButtonGroup.add(out7AxisARadioButton);
        out7AxisButtonGroup.add(out7AxisBRadioButton);

        //Load up the arrays with their GUI objects
        highSpeedInputComboBoxArray = new JComboBox[]{in1ComboBox, in2ComboBox, in3ComboBox, in4ComboBox, in5ComboBox,
                in6ComboBox, in7ComboBox, in8ComboBox, in9ComboBox, in11ComboBox, in12ComboBox, in13ComboBox,
                in14ComboBox, in15ComboBox, in16ComboBox, in17ComboBox, in18ComboBox, in19ComboBox};
        // Only eight pull-up and pull-down selectors exist, even though there are 20 inputs. These
        // arrays must not be indexed by input number beyond 8.
        pullUpsArray = new JRadioButton[]{pullUpRadioButton1, pullUpRadioButton2, pullUpRadioButton3, pullUpRadioButton4,
                pullUpRadioButton5, pullUpRadioButton6, pullUpRadioButton7, pullUpRadioButton8};
        pullDownsArray = new JRadioButton[]{pullDownRadioButton1, pullDownRadioButton2, pullDownRadioButton3,
                pullDownRadioButton4, pullDownRadioButton5, pullDownRadioButton6, pullDownRadioButton7,
                pullDownRadioButton8};
        // These are the two inputs left out of highSpeedInputComboBoxArray. Together the two
        // arrays cover all 20 inputs once each.
        basicInputComboBoxArray = new JComboBox[]{in10ComboBox, in20ComboBox};
        // Empty rather than null, so a loop over it runs zero times and no null check is needed.
        allInputLEDArray = new JLabel[]{};
        allInputsStateArray = new JLabel[]{in1State, in2State, in3State, in4State, in5State, in6State, in7State, in8State,
                in9State, in10State, in11State, in12State, in13State, in14State, in15State, in16State, in17State, in18State,
                in19State, in20State};
        inputLabelArray = new JLabel[]{in1Label, in2Label, in3Label, in4Label, in5Label, in6Label, in7Label, in8Label,
                in9Label, in10Label, in11Label, in12Label, in13Label, in14Label, in15Label, in16Label, in17Label, in18Label,
                in19Label, in20Label};
        // Empty rather than null, for the same reason as allInputLEDArray.
        outputLEDArray = new JLabel[]{};
        outputStateArray = new JLabel[]{out1StateLabel, out2StateLabel, out3StateLabel, out4StateLabel, out5StateLabel,
                out6StateLabel, out7StateLabel};
        // outAxisAArray and outAxisBArray are parallel: index i in both refers to output i+1.
        outAxisAArray = new JRadioButton[]{out1AxisARadioButton, out2AxisARadioButton, out3AxisARadioButton,
                out4AxisARadioButton, out5AxisARadioButton, out6AxisARadioButton, out7AxisARadioButton};
        outAxisBArray = new JRadioButton[]{out1AxisBRadioButton, out2AxisBRadioButton, out3AxisBRadioButton,
                out4AxisBRadioButton, out5AxisBRadioButton, out6AxisBRadioButton, out7AxisBRadioButton};
        customConfigButtons = new JButton[]{configCustom1Button, configCustom2Button, configCustom3Button,
                configCustom4Button, configCustom5Button, configCustom6Button, configCustom7Button};
        outputComboBoxArray = new JComboBox[]{out1ComboBox, out2ComboBox, out3ComboBox, out4ComboBox, out5ComboBox,
                out6ComboBox, out7ComboBox};
        outputPins = new OutputPin[] {m_output1, m_output2, m_output3, m_output4, m_output5, m_output6, m_output7};
        // Output i+1 uses bit i of the output state word. For example, output 3 is at index 2 and
        // uses mask 0x0004, and output 7 uses 0x0040. The order must match outputPins,
        // outputStateArray and outputComboBoxArray.
        outputStateMaskArray = new short[]{0x0001, 0x0002, 0x0004, 0x0008, 0x0010, 0x0020, 0x0040};
        //The custom configuration buttons start out disabled
        configCustom1Button.setEnabled(false);
        configCustom2Button.setEnabled(false);
        configCustom3Button.setEnabled(false);
        configCustom4Button.setEnabled(false);
        configCustom5Button.setEnabled(false);
        configCustom6Button.setEnabled(false);
        configCustom7Button.setEnabled(false);
        // Holds all 20 input combo boxes in input order. Use this array, not
        // highSpeedInputComboBoxArray, whenever the index must equal the input number minus one.
        m_allInputsComboBoxArray = new JComboBox[]{in1ComboBox, in2ComboBox, in3ComboBox, in4ComboBox, in5ComboBox,
                in6ComboBox, in7ComboBox, in8ComboBox, in9ComboBox, in10ComboBox, in11ComboBox, in12ComboBox, in13ComboBox,
                in14ComboBox, in15ComboBox, in16ComboBox, in17ComboBox, in18ComboBox, in19ComboBox, in20ComboBox};
        // Index i is the debounce time field for input i+1. The fields are declared out of numeric
        // order, so the order here is what keeps this array aligned with the other input arrays.
        m_debounceTimeTextFieldArray = new JTextField[]{debounceTime1TextField, debounceTime2TextField, debounceTime3TextField,
                debounceTime4TextField, debounceTime5TextField, debounceTime6TextField, debounceTime7TextField, debounceTime8TextField,
                debounceTime9TextField, debounceTime10TextField, debounceTime11TextField, debounceTime12TextField, debounceTime13TextField,
                debounceTime14TextField, debounceTime15TextField, debounceTime16TextField, debounceTime17TextField, debounceTime18TextField,
                debounceTime19TextField, debounceTime20TextField};

        //Create arrays of the radio buttons associated with each input in which
        //the row is selected between A and B axes
        in1AxisArray = new JRadioButton[]{in1AxisARadioButton, in1AxisBRadioButton};
        in2AxisArray = new JRadioButton[]{in2AxisARadioButton, in2AxisBRadioButton};
        in3AxisArray = new JRadioButton[]{in3AxisARadioButton, in3AxisBRadioButton};
        in4AxisArray = new JRadioButton[]{in4AxisARadioButton, in4AxisBRadioButton};
        in5AxisArray = new JRadioButton[]{in5AxisARadioButton, in5AxisBRadioButton};
        in6AxisArray = new JRadioButton[]{in6AxisARadioButton, in6AxisBRadioButton};
        in7AxisArray = new JRadioButton[]{in7AxisARadioButton, in7AxisBRadioButton};
        in8AxisArray = new JRadioButton[]{in8AxisARadioButton, in8AxisBRadioButton};
        in9AxisArray = new JRadioButton[]{in9AxisARadioButton, in9AxisBRadioButton};
        in10AxisArray = new JRadioButton[]{in10AxisARadioButton, in10AxisBRadioButton};
        in11AxisArray = new JRadioButton[]{in11AxisARadioButton, in11AxisBRadioButton};
        in12AxisArray = new JRadioButton[]{in12AxisARadioButton, in12AxisBRadioButton};
        in13AxisArray = new JRadioButton[]{in13AxisARadioButton, in13AxisBRadioButton};
        in14AxisArray = new JRadioButton[]{in14AxisARadioButton, in14AxisBRadioButton};
        in15AxisArray = new JRadioButton[]{in15AxisARadioButton, in15AxisBRadioButton};
        in16AxisArray = new JRadioButton[]{in16AxisARadioButton, in16AxisBRadioButton};
        in17AxisArray = new JRadioButton[]{in17AxisARadioButton, in17AxisBRadioButton};
        in18AxisArray = new JRadioButton[]{in18AxisARadioButton, in18AxisBRadioButton};
        in19AxisArray = new JRadioButton[]{in19AxisARadioButton, in19AxisBRadioButton};
        in20AxisArray = new JRadioButton[]{in20AxisARadioButton, in20AxisBRadioButton};

        //Create an array of the input axis radio button arrays that can be easily referenced
        //when assigning an input to an axis
        allInputAxisArrayArray = new JRadioButton[][]{in1AxisArray, in2AxisArray, in3AxisArray, in4AxisArray,
                in5AxisArray, in6AxisArray, in7AxisArray, in8AxisArray, in9AxisArray, in10AxisArray, in11AxisArray, in12AxisArray,
                in13AxisArray, in14AxisArray, in15AxisArray, in16AxisArray, in17AxisArray, in18AxisArray, in19AxisArray, in20AxisArray};
    }
}
