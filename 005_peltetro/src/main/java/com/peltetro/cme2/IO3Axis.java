package com.peltetro.cme2;

import com.peltetro.cmebase.CompanyInfo;
import com.peltetro.cmebase.OutputPin;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Setup form for discrete I/O on a three-axis drive: fifteen inputs and six outputs, each with
 * radio buttons that pick axis A, B or C. The base class supplies the shared arrays and hold check
 * box that this form fills in with its own components.
 */
public class IO3Axis extends DiscreteIO
{
    /**
     * One button per output for each axis. Index i belongs to output i+1, so output 3's axis B
     * button is outAxisBArray[2].
     */
    protected JRadioButton outAxisAArray[];
    protected JRadioButton outAxisBArray[];
    protected JRadioButton outAxisCArray[];
    /**
     * One row per input, index i for input i+1. Each row holds that input's axis A, B and C
     * buttons, in that order.
     */
    protected JRadioButton allInputAxisArrayArray[][];
    protected JRadioButton in1AxisArray[];
    protected JRadioButton in2AxisArray[];
    protected JRadioButton in3AxisArray[];
    protected JRadioButton in4AxisArray[];
    protected JRadioButton in5AxisArray[];
    protected JRadioButton in6AxisArray[];
    protected JRadioButton in7AxisArray[];
    protected JRadioButton in8AxisArray[];
    protected JRadioButton in9AxisArray[];
    protected JRadioButton in10AxisArray[];
    protected JRadioButton in11AxisArray[];
    protected JRadioButton in12AxisArray[];
    protected JRadioButton in13AxisArray[];
    protected JRadioButton in14AxisArray[];
    protected JRadioButton in15AxisArray[];
    private JLabel AxisAoutLabel;
    private JLabel axisALabel;
    private JLabel axisALabel1;
    private JLabel axisBLabel;
    private JLabel axisBLabel1;
    private JLabel axisBoutLabel;
    private JLabel axisBoutLabel1;
    private JLabel axisCLabel;
    private JLabel axisCLabel1;
    private JLabel canAddressLabel;
    private JLabel canAddressLabel1;
    private JButton closeButton;
    private JButton configCustom1Button;
    private JButton configCustom2Button;
    private JButton configCustom3Button;
    private JButton configCustom4Button;
    private JButton configCustom5Button;
    private JButton configCustom6Button;
    private JTextField debounceTime10TextField;
    private JLabel debounceTime10UnitsLabel;
    private JTextField debounceTime11TextField;
    private JLabel debounceTime11UnitsLabel;
    private JTextField debounceTime12TextField;
    private JLabel debounceTime12UnitsLabel;
    private JTextField debounceTime13TextField;
    private JLabel debounceTime13UnitsLabel;
    private JTextField debounceTime14TextField;
    private JLabel debounceTime14UnitsLabel;
    private JTextField debounceTime15TextField;
    private JLabel debounceTime15UnitsLabel;
    private JTextField debounceTime1TextField;
    private JLabel debounceTime1UnitsLabel;
    private JTextField debounceTime2TextField;
    private JLabel debounceTime2UnitsLabel;
    private JTextField debounceTime3TextField;
    private JLabel debounceTime3UnitsLabel;
    private JTextField debounceTime4TextField;
    private JLabel debounceTime4UnitsLabel;
    private JTextField debounceTime5TextField;
    private JLabel debounceTime5UnitsLabel;
    private JTextField debounceTime6TextField;
    private JLabel debounceTime6UnitsLabel;
    private JTextField debounceTime7TextField;
    private JLabel debounceTime7UnitsLabel;
    private JTextField debounceTime8TextField;
    private JLabel debounceTime8UnitsLabel;
    private JTextField debounceTime9TextField;
    private JLabel debounceTime9UnitsLabel;
    private JLabel debounceTimeLabel;
    private JLabel debounceTimeLabel1;
    private JButton defaultsButton;
    private JRadioButton in10AxisARadioButton;
    private JRadioButton in10AxisBRadioButton;
    private JRadioButton in10AxisCRadioButton;
    private JComboBox in10ComboBox;
    private JLabel in10LED;
    private JLabel in10Label;
    private JLabel in10State;
    private ButtonGroup in10buttonGroup;
    private JRadioButton in11AxisARadioButton;
    private JRadioButton in11AxisBRadioButton;
    private JRadioButton in11AxisCRadioButton;
    private JComboBox in11ComboBox;
    private JLabel in11LED;
    private JLabel in11Label;
    private JLabel in11State;
    private ButtonGroup in11buttonGroup;
    private JRadioButton in12AxisARadioButton;
    private JRadioButton in12AxisBRadioButton;
    private JRadioButton in12AxisCRadioButton;
    private JComboBox in12ComboBox;
    private JLabel in12LED;
    private JLabel in12Label;
    private JLabel in12State;
    private ButtonGroup in12buttonGroup;
    private JRadioButton in13AxisARadioButton;
    private JRadioButton in13AxisBRadioButton;
    private JRadioButton in13AxisCRadioButton;
    private JComboBox in13ComboBox;
    private JLabel in13LED;
    private JLabel in13Label;
    private JLabel in13State;
    private ButtonGroup in13buttonGroup;
    private JRadioButton in14AxisARadioButton;
    private JRadioButton in14AxisBRadioButton;
    private JRadioButton in14AxisCRadioButton;
    private JComboBox in14ComboBox;
    private JLabel in14LED;
    private JLabel in14Label;
    private JLabel in14State;
    private ButtonGroup in14buttonGroup;
    private JRadioButton in15AxisARadioButton;
    private JRadioButton in15AxisBRadioButton;
    private JRadioButton in15AxisCRadioButton;
    private JComboBox in15ComboBox;
    private JLabel in15LED;
    private JLabel in15Label;
    private JLabel in15State;
    private ButtonGroup in15buttonGroup;
    private JRadioButton in1AxisARadioButton;
    private JRadioButton in1AxisBRadioButton;
    private JRadioButton in1AxisCRadioButton;
    private ButtonGroup in1ButtonGroup;
    private JComboBox in1ComboBox;
    private JLabel in1LED;
    private JLabel in1Label;
    private JLabel in1State;
    private JRadioButton in2AxisARadioButton;
    private JRadioButton in2AxisBRadioButton;
    private JRadioButton in2AxisCRadioButton;
    private ButtonGroup in2ButtonGroup;
    private JComboBox in2ComboBox;
    private JLabel in2LED;
    private JLabel in2Label;
    private JLabel in2State;
    private JRadioButton in3AxisARadioButton;
    private JRadioButton in3AxisBRadioButton;
    private JRadioButton in3AxisCRadioButton;
    private JComboBox in3ComboBox;
    private JLabel in3LED;
    private JLabel in3Label;
    private JLabel in3State;
    private ButtonGroup in3buttonGroup;
    private JRadioButton in4AxisARadioButton;
    private JRadioButton in4AxisBRadioButton;
    private JRadioButton in4AxisCRadioButton;
    private JComboBox in4ComboBox;
    private JLabel in4LED;
    private JLabel in4Label;
    private JLabel in4State;
    private ButtonGroup in4buttonGroup;
    private JRadioButton in5AxisARadioButton;
    private JRadioButton in5AxisBRadioButton;
    private JRadioButton in5AxisCRadioButton;
    private JComboBox in5ComboBox;
    private JLabel in5LED;
    private JLabel in5Label;
    private JLabel in5State;
    private ButtonGroup in5buttonGroup;
    private JRadioButton in6AxisARadioButton;
    private JRadioButton in6AxisBRadioButton;
    private JRadioButton in6AxisCRadioButton;
    private JComboBox in6ComboBox;
    private JLabel in6LED;
    private JLabel in6Label;
    private JLabel in6State;
    private ButtonGroup in6buttonGroup;
    private JRadioButton in7AxisARadioButton;
    private JRadioButton in7AxisBRadioButton;
    private JRadioButton in7AxisCRadioButton;
    private JComboBox in7ComboBox;
    private JLabel in7LED;
    private JLabel in7Label;
    private JLabel in7State;
    private ButtonGroup in7buttonGroup;
    private JRadioButton in8AxisARadioButton;
    private JRadioButton in8AxisBRadioButton;
    private JRadioButton in8AxisCRadioButton;
    private JComboBox in8ComboBox;
    private JLabel in8LED;
    private JLabel in8Label;
    private JLabel in8State;
    private ButtonGroup in8buttonGroup;
    private JRadioButton in9AxisARadioButton;
    private JRadioButton in9AxisBRadioButton;
    private JRadioButton in9AxisCRadioButton;
    private JComboBox in9ComboBox;
    private JLabel in9LED;
    private JLabel in9Label;
    private JLabel in9State;
    private ButtonGroup in9buttonGroup;
    private JLabel input10BitLabel;
    private JLabel input11BitLabel;
    private JLabel input12BitLabel;
    private JLabel input13BitLabel;
    private JLabel input14BitLabel;
    private JLabel input15BitLabel;
    private JLabel input1BitLabel;
    private JLabel input2BitLabel;
    private JLabel input3BitLabel;
    private JLabel input4BitLabel;
    private JLabel input5BitLabel;
    private JLabel input6BitLabel;
    private JLabel input7BitLabel;
    private JLabel input8BitLabel;
    private JLabel input9BitLabel;
    private JPanel inputsPanel;
    private JPanel inputsPanel1;
    private JPanel jPanel1;
    private JTabbedPane jTabbedPane1;
    private JCheckBox limitSwHoldCheckBox;
    private JRadioButton out1AxisARadioButton;
    private JRadioButton out1AxisBRadioButton;
    private ButtonGroup out1AxisButtonGroup;
    private JRadioButton out1AxisCRadioButton;
    private JComboBox out1ComboBox;
    private JLabel out1LED;
    private JLabel out1Label;
    private JLabel out1StateLabel;
    private JRadioButton out2AxisARadioButton;
    private JRadioButton out2AxisBRadioButton;
    private ButtonGroup out2AxisButtonGroup;
    private JRadioButton out2AxisCRadioButton;
    private JComboBox out2ComboBox;
    private JLabel out2LED;
    private JLabel out2Label;
    private JLabel out2StateLabel;
    private JRadioButton out3AxisARadioButton;
    private JRadioButton out3AxisBRadioButton;
    private ButtonGroup out3AxisButtonGroup;
    private JRadioButton out3AxisCRadioButton;
    private JComboBox out3ComboBox;
    private JLabel out3LED;
    private JLabel out3Label;
    private JLabel out3StateLabel;
    private JRadioButton out4AxisARadioButton;
    private JRadioButton out4AxisBRadioButton;
    private ButtonGroup out4AxisButtonGroup;
    private JRadioButton out4AxisCRadioButton;
    private JComboBox out4ComboBox;
    private JLabel out4LED;
    private JLabel out4Label;
    private JLabel out4StateLabel;
    private JRadioButton out5AxisARadioButton;
    private JRadioButton out5AxisBRadioButton;
    private JRadioButton out5AxisCRadioButton;
    private JComboBox out5ComboBox;
    private JLabel out5LED;
    private JLabel out5Label;
    private JLabel out5StateLabel;
    private ButtonGroup out5buttonGroup;
    private JRadioButton out6AxisARadioButton;
    private JRadioButton out6AxisBRadioButton;
    private JRadioButton out6AxisCRadioButton;
    private JComboBox out6ComboBox;
    private JLabel out6LED;
    private JLabel out6Label;
    private JLabel out6StateLabel;
    private ButtonGroup out6buttonGroup;
    private JPanel outputsPanel;
    // End of variables declaration//GEN-END:variables
    
    /** Creates new form IO3Axis */
    public IO3Axis()
    {
        // This must run first. Every component field is null until it does, and both the hold
        // check box alias and myInit copy these references.
        initComponents();
        
        // The base class works through holdPositionCheckBox, so point it
        // at this form's limit switch hold check box.
        holdPositionCheckBox = limitSwHoldCheckBox;
        // Gives this window the same standard icon as the other windows.
        setIconImage(CompanyInfo.getStdIconImage());
        
       
        // Builds the index-matched arrays from the components just created. If it ran before
        // initComponents, every array would hold nulls.
        myInit();         
    }

    /**
     * Sets the hold check box's visibility on every showing, not once in the constructor. The
     * drive in use can change between showings, and its features decide whether the box belongs on
     * the form.
     */
    @Override
    public void show() 
    {
        // Visibility is set before the window appears so the box never flashes into view. Hiding
        // it only changes visibility and leaves its checked state as it was.
        holdPositionCheckBox.setVisible(MainApplication.progMgr.ampInUse.features.isLimitSwHoldCapable());
        super.show();
    }
    
    /**
     * Gathers the per-input and per-output components into arrays the base class can walk by
     * index. Every input array has fifteen entries in input order and every output array has six
     * in output order. A component placed at the wrong index drives the wrong pin with no error,
     * so keep every list in the same order when adding or removing pins.
     */
    private void myInit()
    {
        // Both address labels read the drive's network name followed by " address". They are set
        // here because the name depends on the drive in use, not on the form.
        canAddressLabel.setText(MainApplication.progMgr.ampInUse.getNetworkName() + " address");
        canAddressLabel2.setText(MainApplication.progMgr.ampInUse.getNetworkName() + " address");
        // Index i is input i+1. For example, addressBitLabelArray[9] is input10BitLabel.
        addressBitLabelArray = new JLabel[]{    input1BitLabel,
                                                input2BitLabel,
                                                input3BitLabel,
                                                input4BitLabel,
                                                input5BitLabel,
                                                input6BitLabel,
                                                input7BitLabel,
                                                input8BitLabel,
                                                input9BitLabel,
                                                input10BitLabel,
                                                input11BitLabel,
                                                input12BitLabel,
                                                input13BitLabel,
                                                input14BitLabel,
                                                input15BitLabel};
       
        // Same input order as the other fifteen-entry arrays. m_allInputsComboBoxArray holds these
        // same combo boxes and must be kept in step with this list.
        basicInputComboBoxArray = new JComboBox[]{ in1ComboBox,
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
                                                in15ComboBox};
        
        allInputLEDArray = new JLabel[]    {    in1LED,
                                                in2LED,
                                                in3LED,
                                                in4LED,
                                                in5LED,
                                                in6LED,
                                                in7LED,
                                                in8LED,
                                                in9LED,
                                                in10LED,
                                                in11LED,
                                                in12LED,
                                                in13LED,
                                                in14LED,
                                                in15LED};
        
        allInputsStateArray = new JLabel[]    {    in1State,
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
                                                in15State};
        
        inputLabelArray = new JLabel[]     {    in1Label,
                                                in2Label,
                                                in3Label,
                                                in4Label,
                                                in5Label,
                                                in6Label,
                                                in7Label,
                                                in8Label,
                                                in9Label,
                                                in10Label,
                                                in11Label,
                                                in12Label,
                                                in13Label,
                                                in14Label,
                                                in15Label};
        
        // Index i is output i+1, matching outputComboBoxArray, outputPins and outputStateMaskArray
        // below.
        outputLEDArray = new JLabel[]{out1LED,out2LED,out3LED,out4LED,out5LED,out6LED};
        outputStateArray = new JLabel[]{out1StateLabel,out2StateLabel,out3StateLabel,out4StateLabel,out5StateLabel,out6StateLabel};
        
        // Each array is one axis across all six outputs, while the input arrays below are one
        // input across all three axes. Code that reads both has to index them differently.
        outAxisAArray = new JRadioButton[]    {out1AxisARadioButton,out2AxisARadioButton,out3AxisARadioButton,out4AxisARadioButton,out5AxisARadioButton,out6AxisARadioButton};
        outAxisBArray = new JRadioButton[]    {out1AxisBRadioButton,out2AxisBRadioButton,out3AxisBRadioButton,out4AxisBRadioButton,out5AxisBRadioButton,out6AxisBRadioButton};
        outAxisCArray = new JRadioButton[]    {out1AxisCRadioButton,out2AxisCRadioButton,out3AxisCRadioButton,out4AxisCRadioButton,out5AxisCRadioButton,out6AxisCRadioButton};
        
        // The position in each row is the axis index: 0 for A, 1 for B, 2 for C.
        in1AxisArray = new JRadioButton[]    {    in1AxisARadioButton, in1AxisBRadioButton, in1AxisCRadioButton};
        in2AxisArray = new JRadioButton[]    {    in2AxisARadioButton, in2AxisBRadioButton, in2AxisCRadioButton};
        in3AxisArray = new JRadioButton[]    {    in3AxisARadioButton, in3AxisBRadioButton, in3AxisCRadioButton};
        in4AxisArray = new JRadioButton[]    {    in4AxisARadioButton, in4AxisBRadioButton, in4AxisCRadioButton};
        in5AxisArray = new JRadioButton[]    {    in5AxisARadioButton, in5AxisBRadioButton, in5AxisCRadioButton};
        in6AxisArray = new JRadioButton[]    {    in6AxisARadioButton, in6AxisBRadioButton, in6AxisCRadioButton};
        in7AxisArray = new JRadioButton[]    {    in7AxisARadioButton, in7AxisBRadioButton, in7AxisCRadioButton};
        in8AxisArray = new JRadioButton[]    {    in8AxisARadioButton, in8AxisBRadioButton, in8AxisCRadioButton};
        in9AxisArray = new JRadioButton[]    {    in9AxisARadioButton, in9AxisBRadioButton, in9AxisCRadioButton};
        in10AxisArray = new JRadioButton[]   {    in10AxisARadioButton,in10AxisBRadioButton,in10AxisCRadioButton};
        in11AxisArray = new JRadioButton[]   {    in11AxisARadioButton,in11AxisBRadioButton,in11AxisCRadioButton};
        in12AxisArray = new JRadioButton[]   {    in12AxisARadioButton,in12AxisBRadioButton,in12AxisCRadioButton};
        in13AxisArray = new JRadioButton[]   {    in13AxisARadioButton,in13AxisBRadioButton,in13AxisCRadioButton};
        in14AxisArray = new JRadioButton[]   {    in14AxisARadioButton,in14AxisBRadioButton,in14AxisCRadioButton};
        in15AxisArray = new JRadioButton[]   {    in15AxisARadioButton,in15AxisBRadioButton,in15AxisCRadioButton};
        
        // Row order follows input number. For example, allInputAxisArrayArray[9][2] is
        // in10AxisCRadioButton.
        allInputAxisArrayArray = new JRadioButton[][]   {    in1AxisArray,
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
                                                                in15AxisArray};
        
        // These calls get the arrays just built. Moving them above the assignments would pass
        // null.
        initAllInputLEDArray(allInputLEDArray);
        initOutputStateArray(outputStateArray);

        // Button i configures output i+1, in the same order as the output combo boxes.
        customConfigButtons = new JButton[]
        {
            configCustom1Button,
            configCustom2Button,
            configCustom3Button,
            configCustom4Button,
            configCustom5Button,
            configCustom6Button
        };

        outputComboBoxArray = new JComboBox[]{out1ComboBox,out2ComboBox,out3ComboBox,out4ComboBox,out5ComboBox,out6ComboBox};
        // Pin i is the base class pin for output i+1, paired by index with outputComboBoxArray and
        // the masks below.
        outputPins = new OutputPin[]{m_output1,m_output2,m_output3,m_output4,m_output5,m_output6};
        // Each mask is 1 shifted left by the output's index. For example, output 1 is 1, output 4
        // is 8 and output 6 is 32. All six outputs fit in the low six bits of one state word, so a
        // new output would need mask 64 here and an entry in every output array.
        outputStateMaskArray = new short[]{1,2,4,8,16,32};
        
        
        // All six custom configuration buttons start disabled here, whatever the current output
        // functions are.
        configCustom1Button.setEnabled(false);
        configCustom2Button.setEnabled(false);
        configCustom3Button.setEnabled(false);
        configCustom4Button.setEnabled(false);
        configCustom5Button.setEnabled(false);
        configCustom6Button.setEnabled(false);
        
        
        // Holds the same fifteen combo boxes, in the same order, as basicInputComboBoxArray.
        // Change both lists together.
        m_allInputsComboBoxArray = new JComboBox[]{    in1ComboBox,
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
                                                            in15ComboBox};
        

        
        // Field i holds input i+1's debounce time, indexed like the combo boxes above.
        m_debounceTimeTextFieldArray = new JTextField[] {    debounceTime1TextField,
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
                                                            debounceTime15TextField};
    }
    


}
