/*
 * Builds and drives a three-axis discrete I/O setup window with fifteen input rows and six output
 * rows. Each row has a function combo box, radio buttons for axis A, B or C, and a state label and
 * LED; inputs also have debounce fields. The constructor creates the widgets in initComponents,
 * and myInit then gathers them into index-matched arrays that the inherited LegacyIO logic walks.
 * Values come in through readAllParameters and updateGUI, which split the axis bits (0x3000) off
 * each input function value. User edits go back out through handlers that either OR in the
 * selected axis code or pass it as an argument.
 */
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
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;

/**
 * Setup form for discrete I/O on a three-axis drive: fifteen inputs and six outputs, each with
 * radio buttons that pick axis A, B or C. The base class supplies the shared arrays and hold check
 * box that this form fills in with its own components.
 */
public class IO3Axis extends LegacyIO
{
    /**
     * One button per output for each axis. Index i belongs to output i+1, so output 3's axis B
     * button is outAxisBArray[2].
     */
    protected JRadioButton outAxisAArray[];
    /**
     * Axis B column of the outputs tab, one entry per output. setOutputaxisSelection selects the
     * entry at outNum when that output's pin reports axis number 1. Selecting it deselects the A
     * and C buttons in the same output group, so the row shows a single axis.
     */
    protected JRadioButton outAxisBArray[];
    /**
     * Axis C column, selected when the pin reports axis number 2. Axis A has no test of its own:
     * any pin value other than 1 or 2, such as 0, 3 or a negative number, lands on the matching
     * outAxisAArray entry.
     */
    protected JRadioButton outAxisCArray[];
    /**
     * One row per input, index i for input i+1. Each row holds that input's axis A, B and C
     * buttons, in that order.
     */
    protected JRadioButton allInputAxisArrayArray[][];
    /**
     * Input 1's row, which is also row 0 of allInputAxisArrayArray. Its three buttons do not pass
     * an axis code. They call in1ComboBox_actionPerformed, which reads the chosen axis back from
     * this row with getSelectedAxisNum((short)0).
     */
    protected JRadioButton in1AxisArray[];
    protected JRadioButton in2AxisArray[];
    protected JRadioButton in3AxisArray[];
    /**
     * Input 3's row, the last of the three enable-input rows. From input 4 on, rows are refreshed
     * through updateLowSpeedInput, and their handlers pass the axis code directly to
     * inputComboBox_actionPerformed.
     */
    protected JRadioButton in4AxisArray[];
    /**
     * Input 4's row at index 3. For row indices 3 to 11, updateThisGUI checks the length of
     * m_allPinOptionsArray at the same index before deciding whether the row's axis buttons are
     * updated.
     */
    protected JRadioButton in5AxisArray[];
    protected JRadioButton in6AxisArray[];
    protected JRadioButton in7AxisArray[];
    protected JRadioButton in8AxisArray[];
    /**
     * Input 9's row at index 8. Its parameter id is 208, not 128, because the input parameter ids
     * jump from 127 to 208 after input 8.
     */
    protected JRadioButton in9AxisArray[];
    protected JRadioButton in10AxisArray[];
    protected JRadioButton in11AxisArray[];
    protected JRadioButton in12AxisArray[];
    protected JRadioButton in13AxisArray[];
    /**
     * Input 14's row at index 13. Parameters 212 to 214 (indices 12 to 14) go straight to
     * updateLowSpeedInput, with no option-length check.
     */
    protected JRadioButton in14AxisArray[];
    protected JRadioButton in15AxisArray[];
    /**
     * Heads the A column of the outputs tab. Together with axisBoutLabel and axisBoutLabel1, it
     * forms that tab's baseline-aligned header row, which sits in a branch parallel to the output
     * rows.
     */
    private JLabel AxisAoutLabel;
    private JLabel axisALabel;
    private JLabel axisALabel1;
    private JLabel axisBLabel;
    private JLabel axisBLabel1;
    private JLabel axisBoutLabel;
    private JLabel axisBoutLabel1;
    private JLabel axisCLabel;
    private JLabel axisCLabel1;
    /**
     * Tab 1 header over the BIT X column. initComponents gives it the text "CAN address", and
     * myInit replaces that with the drive's network name followed by " address".
     */
    private JLabel canAddressLabel;
    /**
     * Tab 2 copy of the same header. myInit sets both labels because each tab draws its own header
     * row.
     */
    private JLabel canAddressLabel1;
    /**
     * Calls dispose directly from closeButtonActionPerformed. Its mnemonic is C.
     */
    private JButton closeButton;
    /**
     * Output 1's custom configuration button. Its handler passes pwmOutputActiveSignals, while
     * buttons 2 to 6 pass basicOutputActiveSignals. myInit disables it together with the other
     * five.
     */
    private JButton configCustom1Button;
    private JButton configCustom2Button;
    private JButton configCustom3Button;
    private JButton configCustom4Button;
    private JButton configCustom5Button;
    private JButton configCustom6Button;
    /**
     * Debounce entry for input 10, index 9 of m_debounceTimeTextFieldArray. As boxOne of axis 2 in
     * configurePWMdirectionComboBoxes, it is enabled or disabled together with in10ComboBox.
     */
    private JTextField debounceTime10TextField;
    private JLabel debounceTime10UnitsLabel;
    /**
     * Input 11's debounce entry at index 10, the boxTwo of axis 2. Fields 3 and 11 are the two
     * fields given a 44 px width.
     */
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
    /**
     * Input 1's field at index 0. Its Enter and focus-lost handlers are named
     * debounceTime1ActionPerformed and debounceTime1FocusLost, without the TextField part in the
     * other fields' handler names.
     */
    private JTextField debounceTime1TextField;
    private JLabel debounceTime1UnitsLabel;
    private JTextField debounceTime2TextField;
    private JLabel debounceTime2UnitsLabel;
    private JTextField debounceTime3TextField;
    private JLabel debounceTime3UnitsLabel;
    /**
     * Input 4's field at index 3, the boxOne of axis 0. configurePWMdirectionComboBoxes copies
     * in4ComboBox's enabled state onto it after choosing that pin's role.
     */
    private JTextField debounceTime4TextField;
    private JLabel debounceTime4UnitsLabel;
    /**
     * Input 5's field at index 4, the boxTwo of axis 0. It is disabled when that axis locks pin
     * index 4 to a fixed role.
     */
    private JTextField debounceTime5TextField;
    private JLabel debounceTime5UnitsLabel;
    private JTextField debounceTime6TextField;
    private JLabel debounceTime6UnitsLabel;
    /**
     * Input 7's field at index 6, the boxOne of axis 1.
     */
    private JTextField debounceTime7TextField;
    private JLabel debounceTime7UnitsLabel;
    /**
     * Input 8's field at index 7, the boxTwo of axis 1.
     */
    private JTextField debounceTime8TextField;
    private JLabel debounceTime8UnitsLabel;
    private JTextField debounceTime9TextField;
    private JLabel debounceTime9UnitsLabel;
    /**
     * Debounce column header on tab 1. Its text ends in a space, and it shares the baseline header
     * row with the axis and address headers.
     */
    private JLabel debounceTimeLabel;
    /**
     * Tab 2's copy of the debounce header, placed in that tab's own baseline header row.
     */
    private JLabel debounceTimeLabel1;
    /**
     * Starts retoreDefaultsActionPerformed, which runs the base class restore and then reselects
     * the output axis buttons from the restored pins. Its mnemonic is R.
     */
    private JButton defaultsButton;
    private JRadioButton in10AxisARadioButton;
    private JRadioButton in10AxisBRadioButton;
    private JRadioButton in10AxisCRadioButton;
    /**
     * Input 10's function list, index 9 of both fifteen-entry combo arrays. initComboBoxes fills
     * it with basicInputs. configurePWMdirectionComboBoxes refills it from m_allPinOptionsArray[9]
     * when axis 2's parameter 36 holds a PWM or digital-position state.
     */
    private JComboBox in10ComboBox;
    /**
     * Input 10's LED. When isLedUsed rejects the function, updateLowSpeedInput removes its icon,
     * sets the UNCONFIGURED background and clears its tooltip.
     */
    private JLabel in10LED;
    private JLabel in10Label;
    /**
     * Input 10's state text, held at 18 × 16 and starting as "Hi".
     */
    private JLabel in10State;
    /**
     * Keeps input 10's A, B and C buttons mutually exclusive. The fully qualified
     * javax.swing.ButtonGroup is the same class as the imported ButtonGroup used for other rows.
     */
    private javax.swing.ButtonGroup in10buttonGroup;
    private JRadioButton in11AxisARadioButton;
    private JRadioButton in11AxisBRadioButton;
    private JRadioButton in11AxisCRadioButton;
    /**
     * Input 11's list at index 10, the boxTwo of axis 2. If the option list at that index has one
     * entry, parameter 210 goes to setHighSpeedLocalValue instead of this combo.
     */
    private JComboBox in11ComboBox;
    private JLabel in11LED;
    private JLabel in11Label;
    private JLabel in11State;
	private javax.swing.ButtonGroup in11buttonGroup;
    private JRadioButton in12AxisARadioButton;
    private JRadioButton in12AxisBRadioButton;
    private JRadioButton in12AxisCRadioButton;
    /**
     * Input 12's list at index 11. Parameter 211 checks the option length at index 11, although
     * none of this class's configurePWMdirectionComboBoxes calls touch that index.
     */
    private JComboBox in12ComboBox;
    private JLabel in12LED;
    private JLabel in12Label;
    private JLabel in12State;
	private javax.swing.ButtonGroup in12buttonGroup;
    private JRadioButton in13AxisARadioButton;
    private JRadioButton in13AxisBRadioButton;
    private JRadioButton in13AxisCRadioButton;
    /**
     * Input 13's list at index 12, reached from parameter 212 with no option-length check.
     */
    private JComboBox in13ComboBox;
    private JLabel in13LED;
    private JLabel in13Label;
    private JLabel in13State;
	private javax.swing.ButtonGroup in13buttonGroup;
    private JRadioButton in14AxisARadioButton;
    private JRadioButton in14AxisBRadioButton;
    private JRadioButton in14AxisCRadioButton;
    /**
     * Input 14's list. In tab 2's horizontal layout it shares a non-resizable column with combos
     * 12, 13 and 15, which starts after the wider of in12Label and in13Label.
     */
    private JComboBox in14ComboBox;
    private JLabel in14LED;
    private JLabel in14Label;
    private JLabel in14State;
	private javax.swing.ButtonGroup in14buttonGroup;
    private JRadioButton in15AxisARadioButton;
    private JRadioButton in15AxisBRadioButton;
    private JRadioButton in15AxisCRadioButton;
    /**
     * Input 15's list, the last entry (index 14) in every fifteen-entry array.
     */
    private JComboBox in15ComboBox;
    private JLabel in15LED;
    private JLabel in15Label;
    private JLabel in15State;
	private javax.swing.ButtonGroup in15buttonGroup;
    private JRadioButton in1AxisARadioButton;
    private JRadioButton in1AxisBRadioButton;
    private JRadioButton in1AxisCRadioButton;
    /**
     * Input 1's group. This group and in2ButtonGroup are spelled with a capital B; inputs 3 to 15
     * use the lowercase buttonGroup spelling.
     */
    private ButtonGroup in1ButtonGroup;
    /**
     * Input 1's list, filled from enableInput. Its selected index is looked up in
     * firmwareEnableInputValues before the value is written for parameter 120.
     */
    private JComboBox in1ComboBox;
    /**
     * LED for input 1, index 0 of allInputLEDArray.
     */
    private JLabel in1LED;
    private JLabel in1Label;
    private JLabel in1State;
    private JRadioButton in2AxisARadioButton;
    private JRadioButton in2AxisBRadioButton;
    private JRadioButton in2AxisCRadioButton;
    private ButtonGroup in2ButtonGroup;
    /**
     * Input 2's list, also filled from enableInput and written as parameter 121.
     */
    private JComboBox in2ComboBox;
    private JLabel in2LED;
    private JLabel in2Label;
    private JLabel in2State;
    private JRadioButton in3AxisARadioButton;
    private JRadioButton in3AxisBRadioButton;
    private JRadioButton in3AxisCRadioButton;
    /**
     * Input 3's list, the last enable-input combo, written as parameter 122.
     */
    private JComboBox in3ComboBox;
    private JLabel in3LED;
    private JLabel in3Label;
    private JLabel in3State;
    private ButtonGroup in3buttonGroup;
    private JRadioButton in4AxisARadioButton;
    private JRadioButton in4AxisBRadioButton;
    private JRadioButton in4AxisCRadioButton;
    /**
     * Input 4's list at index 3. As boxOne of axis 0, it can be locked to pwmInput or to a pulse
     * list and then disabled.
     */
    private JComboBox in4ComboBox;
    private JLabel in4LED;
    private JLabel in4Label;
    private JLabel in4State;
    private ButtonGroup in4buttonGroup;
    private JRadioButton in5AxisARadioButton;
    private JRadioButton in5AxisBRadioButton;
    private JRadioButton in5AxisCRadioButton;
    /**
     * Input 5's list at index 4, the boxTwo of axis 0. For states 3 and 13, bit 0 of parameter 168
     * decides whether it is locked to directionInput.
     */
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
    /**
     * Input 7's list at index 6, the boxOne of axis 1.
     */
    private JComboBox in7ComboBox;
    private JLabel in7LED;
    private JLabel in7Label;
    private JLabel in7State;
    private ButtonGroup in7buttonGroup;
    private JRadioButton in8AxisARadioButton;
    private JRadioButton in8AxisBRadioButton;
    private JRadioButton in8AxisCRadioButton;
    /**
     * Input 8's list at index 7, the boxTwo of axis 1.
     */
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
    /**
     * Address label for input 10, index 9 of addressBitLabelArray. It starts as "BIT X" in bold
     * Tahoma.
     */
    private JLabel input10BitLabel;
    private JLabel input11BitLabel;
    private JLabel input12BitLabel;
    private JLabel input13BitLabel;
    private JLabel input14BitLabel;
    private JLabel input15BitLabel;
    /**
     * Address label for input 1, index 0 of addressBitLabelArray.
     */
    private JLabel input1BitLabel;
    private JLabel input2BitLabel;
    private JLabel input3BitLabel;
    private JLabel input4BitLabel;
    private JLabel input5BitLabel;
    private JLabel input6BitLabel;
    private JLabel input7BitLabel;
    private JLabel input8BitLabel;
    private JLabel input9BitLabel;
    /**
     * Tab 1 content for inputs 1 to 8, added to the tabbed pane directly as index 0.
     */
    private JPanel inputsPanel;
    /**
     * Tab 2 content for inputs 9 to 15. It is held inside jPanel1 rather than added to the tabbed
     * pane itself.
     */
    private JPanel inputsPanel1;
    /**
     * Wrapper around inputsPanel1, and the component actually shown at tab index 1.
     */
    private JPanel jPanel1;
    /**
     * Holds the three tabs above the bottom row that contains the check box and the two buttons.
     */
    private JTabbedPane jTabbedPane1;
    /**
     * The limit switch hold box. The constructor assigns it to the inherited holdPositionCheckBox,
     * so show() hides or shows this widget, and its toggles reach
     * holdPositionCheckBox_actionPerformed.
     */
    private JCheckBox limitSwHoldCheckBox;
    /**
     * Output 1's axis A button. Like every output radio, it starts unselected.
     */
    private JRadioButton out1AxisARadioButton;
    /**
     * Each output has axis B and C radio buttons and a combo box. Handlers read axis A as 0
     * whenever neither B nor C is selected.
     */
    private javax.swing.JRadioButton out1AxisBRadioButton;
    /**
     * Output 1's group. No button is preselected, so the row shows no axis until
     * setOutputaxisSelection runs from readAllParameters, updateGUIOutputPin or the
     * restore-defaults handler.
     */
    private ButtonGroup out1AxisButtonGroup;
    private javax.swing.JRadioButton out1AxisCRadioButton;
    /**
     * Output 1's list, filled from basicOutputs and stored at index 0 of outputComboBoxArray. Its
     * handler is output1ComboBoxActionPerformed.
     */
    private javax.swing.JComboBox out1ComboBox;
    /**
     * Output 1's LED, index 0 of outputLEDArray.
     */
    private JLabel out1LED;
    private JLabel out1Label;
    /**
     * Output 1's state text, starting as "LO", index 0 of outputStateArray.
     */
    private JLabel out1StateLabel;
    private JRadioButton out2AxisARadioButton;
    private javax.swing.JRadioButton out2AxisBRadioButton;
    private ButtonGroup out2AxisButtonGroup;
    private javax.swing.JRadioButton out2AxisCRadioButton;
    /**
     * Output 2's list, handled by output2ComboBoxActionPerformed. Outputs 3 to 6 use the
     * outNComboBoxActionPerformed names instead.
     */
    private javax.swing.JComboBox out2ComboBox;
    private JLabel out2LED;
    private JLabel out2Label;
    private JLabel out2StateLabel;
    private JRadioButton out3AxisARadioButton;
    private javax.swing.JRadioButton out3AxisBRadioButton;
    private ButtonGroup out3AxisButtonGroup;
    private javax.swing.JRadioButton out3AxisCRadioButton;
    private javax.swing.JComboBox out3ComboBox;
    private JLabel out3LED;
    private JLabel out3Label;
    private JLabel out3StateLabel;
    private JRadioButton out4AxisARadioButton;
    private javax.swing.JRadioButton out4AxisBRadioButton;
    private ButtonGroup out4AxisButtonGroup;
    private javax.swing.JRadioButton out4AxisCRadioButton;
    private javax.swing.JComboBox out4ComboBox;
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
    /**
     * Output 5's group. Outputs 5 and 6 use the outNbuttonGroup names, while outputs 1 to 4 use
     * outNAxisButtonGroup.
     */
    private ButtonGroup out5buttonGroup;
    private JRadioButton out6AxisARadioButton;
    private JRadioButton out6AxisBRadioButton;
    private JRadioButton out6AxisCRadioButton;
    private JComboBox out6ComboBox;
    private JLabel out6LED;
    private JLabel out6Label;
    private JLabel out6StateLabel;
    private ButtonGroup out6buttonGroup;
    /**
     * Outputs tab content, added directly at tab index 2.
     */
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
        // The inherited show displays the window after the check box's visibility has been
        // settled.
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
        // Tab 2's header gets the same text, so both tabs name the same network.
        canAddressLabel1.setText(MainApplication.progMgr.ampInUse.getNetworkName() + " address");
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
        
        // LED labels in input order. They are handed to initAllInputLEDArray further down.
        // updateEnableInput and updateLowSpeedInput index them to blank an LED whose function
        // isLedUsed rejects.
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
        
        // State labels in input order, each created by initComponents with the text "Hi".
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
        
        // Row labels "[IN1]" to "[IN15]" in input order.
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
        // State labels for outputs 1 to 6 in order. The array is later passed to
        // initOutputStateArray.
        outputStateArray = new JLabel[]{out1StateLabel,out2StateLabel,out3StateLabel,out4StateLabel,out5StateLabel,out6StateLabel};
        
        // Each array is one axis across all six outputs, while the input arrays below are one
        // input across all three axes. Code that reads both has to index them differently.
        outAxisAArray = new JRadioButton[]    {out1AxisARadioButton,out2AxisARadioButton,out3AxisARadioButton,out4AxisARadioButton,out5AxisARadioButton,out6AxisARadioButton};
        // Axis B buttons for outputs 1 to 6.
        outAxisBArray = new JRadioButton[]    {out1AxisBRadioButton,out2AxisBRadioButton,out3AxisBRadioButton,out4AxisBRadioButton,out5AxisBRadioButton,out6AxisBRadioButton};
        // Axis C buttons for outputs 1 to 6. With the A and B arrays, every output has one entry
        // in each of the three arrays, and setOutputaxisSelection picks among them by outNum.
        outAxisCArray = new JRadioButton[]    {out1AxisCRadioButton,out2AxisCRadioButton,out3AxisCRadioButton,out4AxisCRadioButton,out5AxisCRadioButton,out6AxisCRadioButton};
        
        // The position in each row is the axis index: 0 for A, 1 for B, 2 for C.
        in1AxisArray = new JRadioButton[]    {    in1AxisARadioButton, in1AxisBRadioButton, in1AxisCRadioButton};
        // Input 2's row in A, B, C order. Its B button starts selected.
        in2AxisArray = new JRadioButton[]    {    in2AxisARadioButton, in2AxisBRadioButton, in2AxisCRadioButton};
        in3AxisArray = new JRadioButton[]    {    in3AxisARadioButton, in3AxisBRadioButton, in3AxisCRadioButton};
        in4AxisArray = new JRadioButton[]    {    in4AxisARadioButton, in4AxisBRadioButton, in4AxisCRadioButton};
        in5AxisArray = new JRadioButton[]    {    in5AxisARadioButton, in5AxisBRadioButton, in5AxisCRadioButton};
        in6AxisArray = new JRadioButton[]    {    in6AxisARadioButton, in6AxisBRadioButton, in6AxisCRadioButton};
        in7AxisArray = new JRadioButton[]    {    in7AxisARadioButton, in7AxisBRadioButton, in7AxisCRadioButton};
        in8AxisArray = new JRadioButton[]    {    in8AxisARadioButton, in8AxisBRadioButton, in8AxisCRadioButton};
        in9AxisArray = new JRadioButton[]    {    in9AxisARadioButton, in9AxisBRadioButton, in9AxisCRadioButton};
        // Input 10's row, index 9 of allInputAxisArrayArray, in the same A, B, C order.
        in10AxisArray = new JRadioButton[]   {    in10AxisARadioButton,in10AxisBRadioButton,in10AxisCRadioButton};
        in11AxisArray = new JRadioButton[]   {    in11AxisARadioButton,in11AxisBRadioButton,in11AxisCRadioButton};
        in12AxisArray = new JRadioButton[]   {    in12AxisARadioButton,in12AxisBRadioButton,in12AxisCRadioButton};
        in13AxisArray = new JRadioButton[]   {    in13AxisARadioButton,in13AxisBRadioButton,in13AxisCRadioButton};
        in14AxisArray = new JRadioButton[]   {    in14AxisARadioButton,in14AxisBRadioButton,in14AxisCRadioButton};
        // Input 15's row at index 14, the last row of the table.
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
        // The output state labels are handed over as soon as outputStateArray exists.
        // outputComboBoxArray and outputPins are built after this call.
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

        // Output combos in output order. Index i pairs with outputPins[i] and
        // outputStateMaskArray[i].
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
        // Buttons 2 to 6 follow. Nothing else in this class calls setEnabled on these buttons.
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
    



	/**
	 * Loads the option lists into the form's combos with GUI events inhibited, so filling a list
	 * is not taken as a user choice.
	 */
	@Override
	protected void initComboBoxes()
	{
		// Suppresses the action handlers, which check this flag, while the lists are filled.
		m_inhibitGuiEvents = true;

		// Inputs 1 to 3 take enable functions, and the rest take basic input functions.
		Utility.setupComboBox(in1ComboBox, enableInput);
		// Input 2 also uses the enableInput list, and its selected index maps through
		// firmwareEnableInputValues.
		Utility.setupComboBox(in2ComboBox, enableInput);
		Utility.setupComboBox(in3ComboBox, enableInput);
		// From input 4 on, the basicInputs list is used. configurePWMdirectionComboBoxes can later
		// replace the items at indices 3, 4, 6, 7, 9 and 10 with pin-specific lists.
		Utility.setupComboBox(in4ComboBox, basicInputs);
		Utility.setupComboBox(in5ComboBox, basicInputs);
		Utility.setupComboBox(in6ComboBox, basicInputs);
		Utility.setupComboBox(in7ComboBox, basicInputs);
		Utility.setupComboBox(in8ComboBox, basicInputs);
		Utility.setupComboBox(in9ComboBox, basicInputs);
		Utility.setupComboBox(in10ComboBox, basicInputs);
		Utility.setupComboBox(in11ComboBox, basicInputs);
		Utility.setupComboBox(in12ComboBox, basicInputs);
		Utility.setupComboBox(in13ComboBox, basicInputs);
		Utility.setupComboBox(in14ComboBox, basicInputs);
		Utility.setupComboBox(in15ComboBox, basicInputs);

		// All six outputs share basicOutputs. Output 1 differs only in the signal list its custom
		// button passes.
		Utility.setupComboBox(out1ComboBox, basicOutputs);
		Utility.setupComboBox(out2ComboBox, basicOutputs);
		Utility.setupComboBox(out3ComboBox, basicOutputs);
		Utility.setupComboBox(out4ComboBox, basicOutputs);
		Utility.setupComboBox(out5ComboBox, basicOutputs);
		Utility.setupComboBox(out6ComboBox, basicOutputs);

		// Cleared after the last list is loaded, so the handlers respond to user changes again.
		m_inhibitGuiEvents = false;
	}

	/**
	 * Reloads the form from the drive's stored values in an order that the later steps depend on.
	 */
	@Override
	protected void readAllParameters()
	{
		// The base class reads its part first. The steps below then set up pins and values for
		// this three-axis form.
		super.readAllParameters();
		// Pin option lists are set here before input values are loaded, because updateThisGUI
		// picks its path from those list lengths.
		configureCANAddressOptions();
		configurePWMdirectionComboBoxes();
		// Input values are loaded, then debounce values, before any output work starts.
		getLocalInputValues();
		getLocalDebounceValues();
		// Parameter 166 is read at subindex 0 and passed through updateGUI. Because 166 is not one
		// of the input ids, the switch there hands it to super.updateGUI unchanged.
		updateGUI((short)166, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)166, (short)0));
		// Output values are loaded after the input side. setLocalAxisSelection then reads
		// outputPins by index.
		getLocalOutputValues();
		// Output axis buttons are set after the output values are read.
		setLocalAxisSelection();
	}

	/**
	 * Rebuilds the locked-pin options for axes 0, 1 and 2 in turn. The last two arguments are
	 * zero-based indices, so axis 0 covers inputs 4 and 5, axis 1 covers inputs 7 and 8, and axis
	 * 2 covers inputs 10 and 11.
	 */
	@Override
	protected void configurePWMdirectionComboBoxes()
	{
		// Axes 0, 1 and 2 own input pairs (3,4), (6,7) and (9,10).
		configurePWMdirectionComboBoxes(0, 3, 4);
		configurePWMdirectionComboBoxes(1, 6, 7);
		configurePWMdirectionComboBoxes(2, 9, 10);
	}

	/**
	 * Rebuilds the option lists and enabled state of one axis's two high-speed pins from that
	 * axis's parameter 36. The events timer stays stopped during the rebuild and is restarted only
	 * for a non-virtual amplifier, on both exit paths.
	 */
	protected void configurePWMdirectionComboBoxes(int AxisNum, int boxOne, int boxTwo)
	{
		// The timer is stopped on entry. On both exits it is restarted only when the amplifier is
		// not virtual, so with a virtual amplifier it stays stopped after this call.
		m_eventsTimer.stop();
		// Gives boxOne a default list before parameter 36 is read. The early-return branch below
		// assigns the same list again.
		m_allPinOptionsArray[boxOne] = highSpeedInputs;		
		// Parameter 36 is read for this axis at subindex 0. Short.parseShort throws
		// NumberFormatException if the stored text is not a whole number within short range.
		short m_desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0, AxisNum));
		// Only PWM and digital-position states get past this test. Any other state frees both pins
		// and returns.
		if ( !(AmplifierConstants.isDesiredStatePWM(m_desiredState)) && !(AmplifierConstants.isDesiredStateDigitalPositionInput(m_desiredState)))
		{
			if (! MainApplication.progMgr.ampInUse.isAmpVirtual() )
				m_eventsTimer.start();
			m_allPinOptionsArray[boxOne] = highSpeedInputs;
			m_allPinOptionsArray[boxTwo] = highSpeedInputs;
			// Both combos and their debounce fields are enabled here because this branch returns
			// before the shared debounce lines at the end.
			m_allInputsComboBoxArray[boxOne].setEnabled(true);
			m_allInputsComboBoxArray[boxTwo].setEnabled(true);
			m_debounceTimeTextFieldArray[boxOne].setEnabled(true);
			m_debounceTimeTextFieldArray[boxTwo].setEnabled(true);
			// This return also skips removeAllItems and the refill loops. In this branch the two
			// combos keep the items they already had, while their option arrays are reset to
			// highSpeedInputs.
			return; 
		}
		// For states 3 and 13, only bit 0 of parameter 168 matters: when set, the second pin
		// becomes a fixed direction input.
		int temp = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0, AxisNum));
		// A state that passes the check above but matches no case keeps boxOne at highSpeedInputs
		// and leaves boxTwo's options as they were.
		switch (m_desiredState)
		{
		// Example for states 3 and 13: parameter 168 = 5 gives 5 & 1 = 1, so boxTwo becomes
		// directionInput and is disabled. Parameter 168 = 4 gives 0, so boxTwo stays a free
		// highSpeedInputs pin.
		case 3:
		case 13:
			{
				temp = temp & 1;
				if (temp == 1)
				{
					m_allPinOptionsArray[boxTwo] = directionInput;
					m_allInputsComboBoxArray[boxTwo].setEnabled(false);
				}
				else
				{
					m_allPinOptionsArray[boxTwo] = highSpeedInputs;
					m_allInputsComboBoxArray[boxTwo].setEnabled(true);
				}
				// boxOne is locked to pwmInput whichever value bit 0 has.
				m_allPinOptionsArray[boxOne] = pwmInput;
				m_allInputsComboBoxArray[boxOne].setEnabled(false);
				break;
			}
		// State 5 locks both pins to pwmInput and disables both combos without consulting
		// parameter 168.
		case 5:
			{
				m_allPinOptionsArray[boxOne] = pwmInput;
				m_allInputsComboBoxArray[boxOne].setEnabled(false);
				m_allPinOptionsArray[boxTwo] = pwmInput;
				m_allInputsComboBoxArray[boxTwo].setEnabled(false);
				break;
			}
		// States 23 and 33 depend on isSingleEndedSrc. When it is true, pin roles come from bits
		// 0x300 of parameter 168; otherwise both pins stay free high-speed inputs.
		case 23:
		case 33:
			{
				if (isSingleEndedSrc())
				{
					setSingleEndedOptions(AxisNum, boxOne, boxTwo);
					// boxOne's combo is disabled whatever list setSingleEndedOptions gave it.
					m_allInputsComboBoxArray[boxOne].setEnabled(false);

					// A single-option list means the pin has a fixed function here, so its combo
					// is disabled.
					if (m_allPinOptionsArray[boxTwo].length == 1)
					{
						m_allInputsComboBoxArray[boxTwo].setEnabled(false);
					}
					else
					{
						m_allInputsComboBoxArray[boxTwo].setEnabled(true);
					}
				}
				else
				{
					m_allPinOptionsArray[boxOne] = highSpeedInputs;
					m_allPinOptionsArray[boxTwo] = highSpeedInputs;

					m_allInputsComboBoxArray[boxOne].setEnabled(true);
					m_allInputsComboBoxArray[boxTwo].setEnabled(true);
				}
				break;
			}
		// States 25 and 35 follow the same shape as 23 and 33, but isCamPositionOption decides,
		// and when it is true both combos are disabled regardless of list length.
		case 25:
		case 35:
			{
				if (super.isCamPositionOption())
				{
					setSingleEndedOptions(AxisNum, boxOne, boxTwo);
					m_allInputsComboBoxArray[boxOne].setEnabled(false);
					m_allInputsComboBoxArray[boxTwo].setEnabled(false);
				}
				else
				{
					m_allPinOptionsArray[boxOne] = highSpeedInputs;
					m_allPinOptionsArray[boxTwo] = highSpeedInputs;

					m_allInputsComboBoxArray[boxOne].setEnabled(true);
					m_allInputsComboBoxArray[boxTwo].setEnabled(true);
				}
				break;
			}
		}

		// Debounce fields follow their combo's enabled state, so a fixed-function pin gets no
		// debounce edit.
		m_debounceTimeTextFieldArray[boxOne].setEnabled(m_allInputsComboBoxArray[boxOne].isEnabled());
		m_debounceTimeTextFieldArray[boxTwo].setEnabled(m_allInputsComboBoxArray[boxTwo].isEnabled());

		// Both combos are emptied and refilled from the option arrays, so the arrays must be final
		// before this point.
		m_allInputsComboBoxArray[boxOne].removeAllItems();
		m_allInputsComboBoxArray[boxTwo].removeAllItems();
		// Items are added in option-array order, so a combo's selected index equals the index into
		// its option array. boxTwo is filled before boxOne.
		for (int i = 0; i < m_allPinOptionsArray[boxTwo].length; i++)
		{
			m_allInputsComboBoxArray[boxTwo].addItem(m_allPinOptionsArray[boxTwo][i]);
		}
		for (int i = 0; i < m_allPinOptionsArray[boxOne].length; i++)
		{
			m_allInputsComboBoxArray[boxOne].addItem(m_allPinOptionsArray[boxOne][i]);
		}

		if (! MainApplication.progMgr.ampInUse.isAmpVirtual() )
			m_eventsTimer.start();
	}

	/**
	 * Sets the option lists of one axis's two pins from the pin-pair selector in parameter 168. It
	 * sets no enabled state; the caller decides that from the resulting list lengths.
	 */
	protected void setSingleEndedOptions(int AxisNum, int optOne, int optTwo)
	{
		// Read at subindex 0 for the given axis, the same parameter that
		// configurePWMdirectionComboBoxes reads into temp.
		String inputSignalString = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0, AxisNum);

		// Only bits 0x300 of parameter 168 pick the pin pair, so the masked value is always 0,
		// 256, 512 or 768. The default branch is never reached.
		int inputSignal = Integer.parseInt(inputSignalString) & 0x300;

		switch (inputSignal)
		{
		// Example: parameter 168 = 261 (0x105) masks to 0x100 = 256, so optTwo gets pulseDownInput
		// and optOne gets pulseUpInput. A value of 5 masks to 0 and gives the direction and pulse
		// pair.
		case 0: 
			m_allPinOptionsArray[optTwo] = directionInput;
			m_allPinOptionsArray[optOne] = pulseInput;
			break;
		case 256:
			m_allPinOptionsArray[optTwo] = pulseDownInput;
			m_allPinOptionsArray[optOne] = pulseUpInput;
			break;
		case 512: 
			m_allPinOptionsArray[optTwo] = inputA;
			m_allPinOptionsArray[optOne] = inputB;
			break;
		// 768 has both selector bits set. optOne becomes pwmInput and optTwo stays a high-speed
		// input.
		case 768:
			m_allPinOptionsArray[optTwo] = highSpeedInputs;
			m_allPinOptionsArray[optOne] = pwmInput;
			break;
		default:
			m_allPinOptionsArray[optTwo] = highSpeedInputs;
			m_allPinOptionsArray[optOne] = highSpeedInputs;
			break;
		}
	}

	/**
	 * Selects an axis button in each output row from that row's pin. readAllParameters calls it
	 * after getLocalOutputValues, and the restore-defaults handler calls it after the defaults are
	 * applied.
	 */
	private void setLocalAxisSelection()
	{
		// The loop runs to outputPins.length, which is six here, the same length as the three
		// output axis arrays.
		for (int i=0; i < outputPins.length; i++)
		{
			setOutputaxisSelection(i);
		}
	}

	/**
	 * Output pins store the axis as 0, 1 or 2, not in 0x3000 bits. Any other value selects axis A.
	 */
	private void setOutputaxisSelection(int outNum)
	{
		// setSelected on a grouped radio deselects the other buttons in its group but fires no
		// ActionEvent. This refresh therefore does not reach outputAxisChanged and does not write
		// the axis back.
		short axisNum = outputPins[outNum].getAxisNumber();
		if (axisNum == 1)
		{
			outAxisBArray[outNum].setSelected(true);
		}
		else if (axisNum == 2)
		{
			outAxisCArray[outNum].setSelected(true);
		}
		else
			outAxisAArray[outNum].setSelected(true);
	}

	/**
	 * Routes one input parameter to its row. axisNum holds only bits 0x3000 and val holds the bare
	 * function code, both split out by updateGUI.
	 */
	private void updateThisGUI(short paramId, String val, short axisNum)
	{
		switch(paramId)
		{
		// Parameters 120 to 127 map to inputs 0 to 7, and 208 to 214 map to inputs 8 to 14.
		case 120:
			// Inputs 1 to 3 select the axis button unconditionally, before the force-limit test
			// inside updateEnableInput. Inputs from 4 on select it only when that test passes.
			setSelectedAxisNum(allInputAxisArrayArray[0], axisNum);
			// The string that checkIfEnableInput returns is kept in m_input1. The row refresh
			// below works from val.
			m_input1 = checkIfEnableInput( paramId, val, in1ComboBox );
			updateEnableInput((short)0, val);
			break;
		case 121:
			setSelectedAxisNum(allInputAxisArrayArray[1], axisNum);
			m_input2 = checkIfEnableInput( paramId, val, in2ComboBox );
			updateEnableInput((short)1, val);
			break;
		case 122:
			setSelectedAxisNum(allInputAxisArrayArray[2], axisNum);
			m_input3 = checkIfEnableInput( paramId, val, in3ComboBox );
			updateEnableInput((short)2, val);
			break;
		// For inputs 3 to 11, a one-entry option list means the pin is locked to a PWM or pulse
		// role. The value is then only stored, not shown in the combo.
		case 123:
			// Example: if axis 0's state left index 3 with a one-entry list, parameter 123 skips
			// the combo and goes to setHighSpeedLocalValue. That method takes no axisNum, so the
			// row's axis buttons stay as they were.
			if (m_allPinOptionsArray[3].length > 1)
			{
				updateLowSpeedInput((short)3, val, axisNum);
			}
			else
				setHighSpeedLocalValue((short)3, val);
			break;
		case 124:
			if (m_allPinOptionsArray[4].length > 1)
			{
				updateLowSpeedInput((short)4, val, axisNum);
			}
			else
				setHighSpeedLocalValue((short)4, val);
			break;
		case 125:
			if (m_allPinOptionsArray[5].length > 1)
			{
				updateLowSpeedInput((short)5, val, axisNum);
			}
			else
				setHighSpeedLocalValue((short)5, val);
			break;
		case 126:
			if (m_allPinOptionsArray[6].length > 1)
			{
				updateLowSpeedInput((short)6, val, axisNum);
			}
			else
				setHighSpeedLocalValue((short)6, val);
			break;
		case 127:
			if (m_allPinOptionsArray[7].length > 1)
			{
				updateLowSpeedInput((short)7, val, axisNum);
			}
			else
				setHighSpeedLocalValue((short)7, val);
			break;
		// A change to parameter 168 can change which pins are locked, so all three axes' pin lists
		// are rebuilt.
		case 168:
			configurePWMdirectionComboBoxes();
			break;
		// The input ids jump from 127 to 208, so parameter 208 is index 8, which is input 9.
		case 208:
			if (m_allPinOptionsArray[8].length > 1)
			{
				updateLowSpeedInput((short)8, val, axisNum);
			}
			else
				setHighSpeedLocalValue((short)8, val);
			break;
		case 209:
			if (m_allPinOptionsArray[9].length > 1)
			{
				updateLowSpeedInput((short)9, val, axisNum);
			}
			else
				setHighSpeedLocalValue((short)9, val);
			break;
		case 210:
			if (m_allPinOptionsArray[10].length > 1)
			{
				updateLowSpeedInput((short)10, val, axisNum);
			}
			else
				setHighSpeedLocalValue((short)10, val);
			break;
		case 211:
			if (m_allPinOptionsArray[11].length > 1)
			{
				updateLowSpeedInput((short)11, val, axisNum);
			}
			else
				setHighSpeedLocalValue((short)11, val);
			break;
		// Inputs 12 to 14 have no locked roles and always use the basic-input path.
		case 212:
			// Input 13 at index 12. The axis is applied inside updateLowSpeedInput, and only when
			// its force-limit test passes.
			updateLowSpeedInput((short)12, val, axisNum);
			break;
		case 213:
			updateLowSpeedInput((short)13, val, axisNum);
			break;
		case 214:
			updateLowSpeedInput((short)14, val, axisNum);
			break;
		}
	}

	/**
	 * Axis field 4096 selects the second button and 8192 the third. Any other value, including
	 * 0x3000 with both bits set, falls back to the first button.
	 */
	private void setSelectedAxisNum(JRadioButton[] inputNumberAxisArray, short axis)
	{
		// Example: a stored value of 8197 (0x2005) is split by updateGUI into axis 8192 and
		// function 5, so the C button at index 2 is selected. setSelected fires no ActionEvent, so
		// the axis handlers do not write this selection back.
		if (axis == 4096)
		{
			inputNumberAxisArray[1].setSelected(true);
		}
		else if (axis == 8192)
		{
			inputNumberAxisArray[2].setSelected(true);
		}
		else
			inputNumberAxisArray[0].setSelected(true);
	}

	/**
	 * Splits the axis field out of input function parameters and routes them to updateThisGUI. Any
	 * other id goes to the base class unchanged.
	 */
	@Override
	protected void updateGUI(short paramId, String newValue)
	{
		switch(paramId)
		{
		case 120:
		case 121:
		case 122:
		case 123:
		case 124:
		case 125:
		case 126:
		case 127:
		case 208:
		case 209:
		case 210:
		case 211:
		case 212:
		case 213:
		case 214:
			{
				// bits 0x3000 of the input function value carry the axis selection
				short axisNum = (short)(Integer.parseInt(newValue) & 0x3000);
				// Strips the axis bits so updateThisGUI gets the bare input function. For example,
				// "4099" gives axisNum 4096 and val "3".
				String val = Integer.toString(Integer.parseInt(newValue) & ~0x3000);
				// Example: parameter 209 with "8197" arrives here as axisNum 8192 and val "5",
				// which updateThisGUI sends to index 9.
				updateThisGUI(paramId, val, axisNum);
				break;
			}
		default:
			// Parameter 166 from readAllParameters takes this path.
			super.updateGUI(paramId, newValue);
			break;
		}
	}

	/**
	 * Refreshes one of inputs 1 to 3 from a new value. The combo selection and stored local value
	 * change only when the force-limit test allows it; the LED, combo enable and axis-button
	 * enable are updated in every case.
	 */
	protected void updateEnableInput(short inputIndex, String newValue)
	{
		// When checkIfForceLimit returns true, the combo and the stored local value are left
		// unchanged. The LED and enabled-state updates still run.
		if (!checkIfForceLimit(newValue, m_allInputsComboBoxArray[inputIndex]))
		{
			setInputComboBox(inputIndex, firmwareEnableInputValues, newValue);
			// The stored value is read back through the combo's new index, so it is the listed
			// firmware value rather than newValue. If nothing is selected, getSelectedIndex
			// returns -1 and this lookup throws ArrayIndexOutOfBoundsException.
			m_localInputValuesArray[inputIndex] = Integer.toString(firmwareEnableInputValues[m_allInputsComboBoxArray[inputIndex].getSelectedIndex()]);
			debounceTextFieldControl(inputIndex, false);
		}
		// Short.parseShort needs plain decimal text within short range. updateGUI has already
		// removed the axis bits.
		short value = Short.parseShort(newValue);
		if (!isLedUsed(value))
		{
			allInputLEDArray[inputIndex].setIcon(null);
			allInputLEDArray[inputIndex].setBackground(UNCONFIGURED);
			allInputLEDArray[inputIndex].setToolTipText(null);
		}

		m_allInputsComboBoxArray[inputIndex].setEnabled(!isInputForceLimitReached(value));	

		// Disables the row's axis buttons for functions 2, 3, 36 and 37, and enables them for any
		// other function.
		setAxisOptionsEnable(inputIndex, value);
	}

	/**
	 * The axis buttons are disabled for the functions matched by isInputForceLimitReachedOrReset.
	 */
	private void setAxisOptionsEnable(short inputIndex, short val) {
		// Example: the value 4132 (0x1024) masks to 36, so all three buttons are disabled. The
		// value 5 enables them.
		allInputAxisArrayArray[inputIndex][0].setEnabled(!isInputForceLimitReachedOrReset(val));
		allInputAxisArrayArray[inputIndex][1].setEnabled(!isInputForceLimitReachedOrReset(val));
		allInputAxisArrayArray[inputIndex][2].setEnabled(!isInputForceLimitReachedOrReset(val));
	}

	/**
	 * Only the low byte of the value is checked, so axis bits are ignored. For example, 0x1002
	 * counts as 2.
	 */
	protected boolean isInputForceLimitReachedOrReset(int value)
	{
		// Example: 37 and 0x2025 both reduce to 37 and return true. The value 4 reduces to 4 and
		// returns false.
		int inputConfig = value & 0xff;
		switch(inputConfig)
		{
		case 2:
		case 3:	
		case 36:
		case 37:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Adds the axis-button step after the base class updates a high-speed input.
	 */
	@Override
	protected void updateHighSpeedInput(short inputIndex, String newValue)
	{
		super.updateHighSpeedInput(inputIndex, newValue);
		// Parses the same string the base class received, so the buttons follow the function now
		// held for this pin.
		setAxisOptionsEnable(inputIndex, Short.parseShort(newValue));
	}

	/**
	 * Refreshes inputs 4 to 15 the way updateEnableInput refreshes inputs 1 to 3, using
	 * firmwareBasicInputValues. It also selects the axis button when the force-limit test allows.
	 */
	protected void updateLowSpeedInput(short inputIndex, String newValue, short axisNum)
	{
		if (!checkIfForceLimit(newValue, m_allInputsComboBoxArray[inputIndex]))
		{
			// The axis button is set inside the guarded block, so a row that checkIfForceLimit
			// holds keeps its previous axis selection.
			setSelectedAxisNum(allInputAxisArrayArray[inputIndex], axisNum);
			setInputComboBox(inputIndex, firmwareBasicInputValues, newValue);
			// As in updateEnableInput, the stored value comes from the combo's index, here looked
			// up in firmwareBasicInputValues.
			m_localInputValuesArray[inputIndex] = Integer.toString(firmwareBasicInputValues[m_allInputsComboBoxArray[inputIndex].getSelectedIndex()]);
			debounceTextFieldControl(inputIndex, false);
		}
		short value = Short.parseShort(newValue);
		if (!isLedUsed(value))
		{
			allInputLEDArray[inputIndex].setIcon(null);
			allInputLEDArray[inputIndex].setBackground(UNCONFIGURED);
			allInputLEDArray[inputIndex].setToolTipText(null);
		}

		m_allInputsComboBoxArray[inputIndex].setEnabled(!isInputForceLimitReached(value));

		setAxisOptionsEnable(inputIndex, value);
	}

	/**
	 * Gives the inverse of setSelectedAxisNum: button 0 gives 0, button 1 gives 4096 and button 2
	 * gives 8192. Writes rely on this pairing to round-trip the axis field.
	 */
	private short getSelectedAxisNum(short inputNumber)
	{
		// Starts at 0, so axis A is reported when neither B nor C is selected, including a row
		// with no button selected at all.
		short axNum = 0;

		if (allInputAxisArrayArray[inputNumber][1].isSelected())
		{
			axNum = 4096;
		}
		else if (allInputAxisArrayArray[inputNumber][2].isSelected())
		{
			axNum = 8192;
		}
		return axNum;
	}

	/**
	 * Writes input 1's function and axis as a single value of parameter 120. The combo and all
	 * three of input 1's axis buttons call this method.
	 */
	void in1ComboBox_actionPerformed()
	{
		// Both flags must be clear. m_comboBoxInit is a second guard alongside m_inhibitGuiEvents.
		if ( !m_inhibitGuiEvents && !m_comboBoxInit)
		{
			int fwInput = 0;
			try
			{
				// If the selected index is -1 or past the end of firmwareEnableInputValues, the
				// catch returns and nothing is written.
				fwInput = firmwareEnableInputValues[ in1ComboBox.getSelectedIndex() ];
	 		}
			catch( Exception ex ) { return; }
			// The string that checkIfEnableInput returns is what gets sent, not fwInput itself. It
			// must parse as an int for the OR below.
			String newValue = checkIfEnableInput( (short)120, Integer.toString( fwInput ), in1ComboBox );
			// ORs the axis bits back into the value before writing it, so a function change keeps
			// the chosen axis. For example, 3 | 4096 gives 4099. Inputs 2 and 3 do the same below.
			newValue = Integer.toString(Integer.parseInt(newValue) | getSelectedAxisNum((short)0));
			// Writes the combined value for parameter 120. The debounce field is refreshed after
			// the write.
			handleComboBoxChange((short)120, newValue);
			debounceTextFieldControl((short)0, false);
		}
	}

	/**
	 * Same sequence for input 2, with parameter 121, axis row 1 and debounce index 1.
	 */
	void in2ComboBox_actionPerformed()
	{
		if ( !m_inhibitGuiEvents && !m_comboBoxInit)
		{
			int fwInput = 0;
			try
			{
				fwInput = firmwareEnableInputValues[ in2ComboBox.getSelectedIndex() ];
	 		}
			catch( Exception ex ) { return; }
			String newValue = checkIfEnableInput( (short)121, Integer.toString( fwInput ), in2ComboBox );
			newValue = Integer.toString(Integer.parseInt(newValue) | getSelectedAxisNum((short)1));
			handleComboBoxChange((short)121, newValue);
			debounceTextFieldControl((short)1, false);
		}
	}

	/**
	 * Same sequence for input 3, with parameter 122, axis row 2 and debounce index 2.
	 */
	void in3ComboBox_actionPerformed()
	{
		if ( !m_inhibitGuiEvents && !m_comboBoxInit)
		{
			int fwInput = 0;
			try
			{
				fwInput = firmwareEnableInputValues[ in3ComboBox.getSelectedIndex() ];
	 		}
			catch( Exception ex ) { return; }
			String newValue = checkIfEnableInput( (short)122, Integer.toString( fwInput ), in3ComboBox );
			newValue = Integer.toString(Integer.parseInt(newValue) | getSelectedAxisNum((short)2));
			handleComboBoxChange((short)122, newValue);
			debounceTextFieldControl((short)2, false);
		}
	}

	/**
	 * Recomputes each input's status from the current index of its combo in
	 * basicInputComboBoxArray.
	 */
	@Override
	protected void updateInputPinStatus()
	{
		int index = 0;
		// The loop length comes from basicInputComboBoxArray, the fifteen-entry array built in
		// myInit.
		for (int i = 0; i < basicInputComboBoxArray.length; i++)
		{
			index = basicInputComboBoxArray[i].getSelectedIndex();
			// Indices enableIndex, 1 and 2 are treated as enable inputs, matching the enable lists
			// given to in1 to in3.
			if  ((i == enableIndex) || (i == 1) || (i == 2) )
				handleEnableInput(i, index);
			else
				handleBasicInputs(i, index);
		}
	}

	/**
	 * Refreshes one output row. The pin argument is only passed on to the base class, because
	 * setOutputaxisSelection reads outputPins by index.
	 */
	@Override
	protected void updateGUIOutputPin(short outputIndexNumber, OutputPin outputPin)
	{
		// The axis button is set before the base class refreshes the rest of the output row.
		setOutputaxisSelection(outputIndexNumber);
		// The base class receives both the index and the pin.
		super.updateGUIOutputPin(outputIndexNumber, outputPin);
	}

	/**
	 * Returns the inherited screenName field.
	 */
	@Override
	public String getTitle() {
		return screenName;
	}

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
        // Input 2's group. Its B button is preselected further down.
        in2ButtonGroup = new javax.swing.ButtonGroup();
        // Output 1's group. Outputs 1 to 4 use the outNAxisButtonGroup names and outputs 5 and 6
        // use outNbuttonGroup; all six groups play the same role.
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
        // Last input group. The two groups created after it cover outputs 5 and 6.
        in15buttonGroup = new javax.swing.ButtonGroup();
        out5buttonGroup = new javax.swing.ButtonGroup();
        out6buttonGroup = new javax.swing.ButtonGroup();
        // Holds the three tabs. Its preferred size, 696 × 412 in the window layout, drives the
        // packed window size.
        jTabbedPane1 = new javax.swing.JTabbedPane();
        // Tab 1 panel. Its widgets are created next, roughly row by row.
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
        // Header over tab 1's A column. It shares the baseline header row with the B and C
        // headers, the debounce header and the address header.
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
        // The wrapper is created before the tab 2 panel it will hold.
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
        // Outputs tab panel. The output widgets that follow are created in a different order from
        // their layout order.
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
        // Close and Restore Defaults are created here, with the hold check box after them, for the
        // bottom row of the content pane.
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
                // Passes the event object to windowClosingEvent, which disposes the window.
                windowClosingEvent(evt);
            }
        });

        // Style 1 is Font.BOLD at 13 pt. "Dialog" is a logical font that every Java runtime
        // provides.
        in1Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        // Row labels show the pin name in brackets. Nothing in this class changes this text
        // afterwards.
        in1Label.setText("[IN1]");

        in1ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Minimum, maximum and preferred are all 277 × 22, so the combo never resizes to fit its
        // items. The tab 1 layout relies on this 277 px to size the combos that follow it.
        in1ComboBox.setMaximumSize(new java.awt.Dimension(277, 22));
        in1ComboBox.setMinimumSize(new java.awt.Dimension(277, 22));
        in1ComboBox.setPreferredSize(new java.awt.Dimension(277, 22));
        // Routes to in1ComboBoxActionPerformed, which drops the event and calls
        // in1ComboBox_actionPerformed.
        in1ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in1ComboBoxActionPerformed(evt);
            }
        });

        // Header text for tab 1's debounce column.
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
        // FocusAdapter overrides only focusLost, so gaining focus does nothing.
        debounceTime1TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTime1FocusLost(evt);
            }
        });

        // Units label beside field 1.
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

        in2Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in2Label.setText("[IN2]");

        in2ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in2ComboBox.setMaximumSize(new java.awt.Dimension(277, 22));
        in2ComboBox.setMinimumSize(new java.awt.Dimension(277, 22));
        in2ComboBox.setPreferredSize(new java.awt.Dimension(277, 22));
        // Routes to in2ComboBoxActionPerformed and on to in2ComboBox_actionPerformed, which writes
        // parameter 121.
        in2ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in2ComboBoxActionPerformed(evt);
            }
        });

        debounceTime2TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime2TextField.setText("10000");
        // Field 2 gets maximum and minimum sizes but no preferred size, so the text field computes
        // its preferred width from its contents.
        debounceTime2TextField.setMaximumSize(new java.awt.Dimension(41, 19));
        debounceTime2TextField.setMinimumSize(new java.awt.Dimension(41, 19));
        // Enter on field 2 calls debounceTextFieldValueChanged with index 1 and true.
        debounceTime2TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime2TextFieldActionPerformed(evt);
            }
        });
        // Focus loss on field 2 goes through noFocusChange for index 1 first.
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

        // Input 2's LED loads the same red image as input 1.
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
        // Every input 1 axis button, this one included, ends up in in1ComboBox_actionPerformed.
        // Picking A re-sends the current function with axis code 0 ORed in.
        in1AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in1AxisARadioButtonActionPerformed(evt);
            }
        });

        in1ButtonGroup.add(in1AxisBRadioButton);
        // Input 1's B button. Its handler sends the function ORed with 4096.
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
        // Input 2 starts on axis B, unlike input 1 and inputs 4 to 15.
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

        // Input 1's C button joins in1ButtonGroup. Clicking it sends the function ORed with 8192.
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

        in3Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in3Label.setText("[IN3]");

        in3ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in3ComboBox.setMaximumSize(new java.awt.Dimension(277, 22));
        in3ComboBox.setMinimumSize(new java.awt.Dimension(277, 22));
        in3ComboBox.setPreferredSize(new java.awt.Dimension(277, 22));
        // Routes to in3ComboBoxActionPerformed and on to in3ComboBox_actionPerformed, which writes
        // parameter 122.
        in3ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in3ComboBoxActionPerformed(evt);
            }
        });

        // in3buttonGroup holds input 3's three buttons, and all three call
        // in3ComboBox_actionPerformed.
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
        // Input 3 starts on axis C.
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
        // Field 3 gets all three sizes at 44 × 19.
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

        in4Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in4Label.setText("[IN4]");

        in4ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in4ComboBox.setMaximumSize(new java.awt.Dimension(277, 22));
        in4ComboBox.setMinimumSize(new java.awt.Dimension(277, 22));
        in4ComboBox.setPreferredSize(new java.awt.Dimension(277, 22));
        // From input 4 on, the combo handler builds the axis code from the radios and calls
        // inputComboBox_actionPerformed, here with index 3.
        in4ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in4ComboBoxActionPerformed(evt);
            }
        });

        in4buttonGroup.add(in4AxisARadioButton);
        // Input 4 starts on axis A.
        in4AxisARadioButton.setSelected(true);
        in4AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in4AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // Input 4's A button passes index 3 and axis 0 directly, without reading the group.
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
        // Focus loss on field 4 uses index 3.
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

        in5Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in5Label.setText("[IN5]");

        in5ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in5ComboBox.setMaximumSize(new java.awt.Dimension(277, 22));
        in5ComboBox.setMinimumSize(new java.awt.Dimension(277, 22));
        in5ComboBox.setPreferredSize(new java.awt.Dimension(277, 22));
        // Input 5's combo handler passes index 4.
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

        in6Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in6Label.setText("[IN6]");

        in6ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in6ComboBox.setMaximumSize(new java.awt.Dimension(277, 22));
        in6ComboBox.setMinimumSize(new java.awt.Dimension(277, 22));
        in6ComboBox.setPreferredSize(new java.awt.Dimension(277, 22));
        // Input 6 is index 5 in the handler this listener reaches.
        in6ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in6ComboBoxActionPerformed(evt);
            }
        });

        // Inputs 7 and 8 follow the same pattern, with their combos created and set up together
        // with input 6's.
        in7Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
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

        in8Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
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

        // Inputs 6 to 8 have their A buttons set up first, then their B buttons, then their C
        // buttons.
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
        input1BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        // The BIT labels start as "BIT X". Nothing in this class changes their text after
        // creation.
        input1BitLabel.setText("BIT X");

        // Header above the BIT X labels. It shares the baseline-aligned header row with the axis
        // and debounce headings.
        canAddressLabel.setText("CAN address");

        input2BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        input2BitLabel.setText("BIT X");

        input3BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        input3BitLabel.setText("BIT X");

        input4BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        input4BitLabel.setText("BIT X");

        input5BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        input5BitLabel.setText("BIT X");

        input6BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        input6BitLabel.setText("BIT X");

        input7BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        input7BitLabel.setText("BIT X");

        input8BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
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

        // Tab 2 starts with input 9's row label, in the same bold Dialog font as tab 1.
        in9Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in9Label.setText("[IN9]");

        in9ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in9ComboBox.setMaximumSize(new java.awt.Dimension(277, 22));
        in9ComboBox.setMinimumSize(new java.awt.Dimension(277, 22));
        in9ComboBox.setPreferredSize(new java.awt.Dimension(277, 22));
        // Input 9's combo handler passes index 8.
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
                debounceTime9TextFieldActionPerformed(evt);
            }
        });
        debounceTime9TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTime9TextFieldFocusLost(evt);
            }
        });

        debounceTime9UnitsLabel.setText("ms");

        in9LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        in9State.setText("Hi");
        in9State.setMaximumSize(new java.awt.Dimension(18, 16));
        in9State.setMinimumSize(new java.awt.Dimension(18, 16));
        in9State.setPreferredSize(new java.awt.Dimension(18, 16));

        in10Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in10Label.setText("[IN10]");

        in10ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in10ComboBox.setMaximumSize(new java.awt.Dimension(277, 22));
        in10ComboBox.setMinimumSize(new java.awt.Dimension(277, 22));
        // Only in10ComboBox is set non-opaque. How it then paints its background depends on the
        // look-and-feel in use.
        in10ComboBox.setOpaque(false);
        in10ComboBox.setPreferredSize(new java.awt.Dimension(277, 22));
        // Input 10's combo handler passes index 9.
        in10ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in10ComboBoxActionPerformed(evt);
            }
        });

        debounceTime10TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime10TextField.setText("10000");
        debounceTime10TextField.setMaximumSize(new java.awt.Dimension(41, 19));
        debounceTime10TextField.setMinimumSize(new java.awt.Dimension(41, 19));
        // Enter on field 10 passes index 9 and true.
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

        // Input 9's B button passes index 8 and 4096.
        in9buttonGroup.add(in9AxisBRadioButton);
        in9AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in9AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in9AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in9AxisBRadioButtonActionPerformed(evt);
            }
        });

        // Input 10's group gets A, then B, then C further down, with A preselected.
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

        // Input 9's C button is added after the tab 2 Axis C heading is created.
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

        in11Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in11Label.setText("[IN11]");

        in11ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in11ComboBox.setMaximumSize(new java.awt.Dimension(277, 22));
        in11ComboBox.setMinimumSize(new java.awt.Dimension(277, 22));
        in11ComboBox.setPreferredSize(new java.awt.Dimension(277, 22));
        // Input 11's handler passes index 10.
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
        // Field 11 matches field 3 at 44 × 19.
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

        in12Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in12Label.setText("[IN12]");

        in12ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in12ComboBox.setMaximumSize(new java.awt.Dimension(277, 22));
        in12ComboBox.setMinimumSize(new java.awt.Dimension(277, 22));
        in12ComboBox.setPreferredSize(new java.awt.Dimension(277, 22));
        // Input 12's handler passes index 11.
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
        // Field 12 is bounded to 41 × 22.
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

        in13Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in13Label.setText("[IN13]");

        in13ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in13ComboBox.setMaximumSize(new java.awt.Dimension(277, 22));
        in13ComboBox.setMinimumSize(new java.awt.Dimension(277, 22));
        in13ComboBox.setPreferredSize(new java.awt.Dimension(277, 22));
        // Input 13's handler passes index 12.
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

        in14Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in14Label.setText("[IN14]");

        in14ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in14ComboBox.setMaximumSize(new java.awt.Dimension(277, 22));
        in14ComboBox.setMinimumSize(new java.awt.Dimension(277, 22));
        in14ComboBox.setPreferredSize(new java.awt.Dimension(277, 22));
        // Input 14's handler passes index 13.
        in14ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in14ComboBoxActionPerformed(evt);
            }
        });

        in15Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in15Label.setText("[IN15]");

        in15ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in15ComboBox.setMaximumSize(new java.awt.Dimension(277, 22));
        in15ComboBox.setMinimumSize(new java.awt.Dimension(277, 22));
        in15ComboBox.setPreferredSize(new java.awt.Dimension(277, 22));
        // Input 15's handler passes index 14.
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
        input9BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        input9BitLabel.setText("BIT X");

        // Header over the tab 2 BIT X column.
        canAddressLabel1.setText("CAN address");

        input10BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        input10BitLabel.setText("BIT X");

        input11BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        input11BitLabel.setText("BIT X");

        input12BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        input12BitLabel.setText("BIT X");

        input13BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        input13BitLabel.setText("BIT X");

        input14BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        input14BitLabel.setText("BIT X");

        input15BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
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
        // jPanel1's layout holds a single component, inputsPanel1, kept at its preferred size in
        // both directions.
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
        // Output 1's combo reaches output1ComboBoxActionPerformed, which returns at once while
        // m_inhibitGuiEvents is set.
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

        // Output row labels are bold Dialog 13 pt and read "[OUT n]", with a space before the
        // number.
        out1Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        out1Label.setText("[OUT 1]");

        out2Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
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
        // Button 1 reaches custom1ActionPerformed.
        configCustom1Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                custom1ActionPerformed(evt);
            }
        });

        configCustom2Button.setText("Configure Custom");
        // Button 2 reaches custom2ActionPerformed.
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
        // Output 1's A button reaches outputAxisChanged with axis 0.
        out1AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out1AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        out1AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out1AxisARadioButtonActionPerformed(evt);
            }
        });

        // Output 1's B button passes axis 1.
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

        // Output LEDs 3 and 4 are created here, before their state labels.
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

        // Output 3's B button is added to its group before A. The order of adding does not affect
        // which button is selected.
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

        out3Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        out3Label.setText("[OUT 3]");

        configCustom3Button.setText("Configure Custom");
        // Button 3 reaches custom3ActionPerformed.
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

        out4Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        out4Label.setText("[OUT 4]");

        configCustom4Button.setText("Configure Custom");
        // Button 4 reaches custom4ActionPerformed.
        configCustom4Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                custom4ActionPerformed(evt);
            }
        });

        // The output row labels are bold Dialog 13 pt, like the input labels.
        out5Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        out5Label.setText("[OUT 5]");

        out5ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Output 5's handler reads the axis before its inhibit check.
        out5ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out5ComboBoxActionPerformed(evt);
            }
        });

        configCustom5Button.setText("Configure Custom");
        // Buttons 5 and 6 reach configCustomNButtonActionPerformed handlers, named differently
        // from the customN handlers of buttons 1 to 4.
        configCustom5Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                configCustom5ButtonActionPerformed(evt);
            }
        });

        out6Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        out6Label.setText("[OUT 6]");

        out6ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Output 6's handler checks m_inhibitGuiEvents before reading the axis.
        out6ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out6ComboBoxActionPerformed(evt);
            }
        });

        configCustom6Button.setText("Configure Custom");
        configCustom6Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                configCustom6ButtonActionPerformed(evt);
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

        // The C buttons for outputs 1 to 6 are added to their groups here, after the outputs tab's
        // C heading is created.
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
        // The outputs panel goes in directly, with no wrapper like tab 2's jPanel1.
        jTabbedPane1.addTab("Digital Outputs", outputsPanel);

        // setMnemonic(char) maps 'c' to the C key, so Alt+C triggers Close.
        closeButton.setMnemonic('c');
        closeButton.setText("Close");
        // Close goes through closeButtonActionPerformed, while the window's own close box goes
        // through windowClosingEvent.
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The event object is passed on, but the handler does not use it.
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
        // The empty border and zero margin trim the box to its text and icon, as with the radio
        // buttons.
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

    /**
     * The limit switch hold check box shares the hold position handler, so both controls change
     * the same setting.
     */
    private void limitSwHoldCheckBoxActionPerformed(ActionEvent evt) {
    	// Calls the inherited hold-position handler. The constructor points holdPositionCheckBox
    	// at this box, so that handler and this widget refer to the same component.
    	holdPositionCheckBox_actionPerformed();
    }

    /**
     * Output axis codes are 0 for A, 1 for B and 2 for C. The same codes are used by the custom
     * config and combo box handlers below, so the three paths must stay in step.
     */
    private void out6AxisCRadioButtonActionPerformed(ActionEvent evt) {
    	// Output 6 with axis C. Clicking a button that is already selected still fires an
    	// ActionEvent, so the same axis can be sent again.
    	outputAxisChanged(OUT_6_COMBO_BOX, (short) 2);
    }

    private void out5AxisCRadioButtonActionPerformed(ActionEvent evt) {
    	// Output 5 with axis C.
    	outputAxisChanged(OUT_5_COMBO_BOX, (short) 2);
    }

    private void out4AxisCRadioButtonActionPerformed(ActionEvent evt) {
    	outputAxisChanged(OUT_4_COMBO_BOX, (short) 2);
    }

    private void out3AxisCRadioButtonActionPerformed(ActionEvent evt) {
    	outputAxisChanged(OUT_3_COMBO_BOX, (short) 2);
    }

    private void out2AxisCRadioButtonActionPerformed(ActionEvent evt) {
    	// Output 2 with axis C.
    	outputAxisChanged(OUT_2_COMBO_BOX, (short) 2);
    }

    private void out1AxisCRadioButtonActionPerformed(ActionEvent evt) {
    	// Output 1 with axis C. Output 1's A and B handlers appear later in the class.
    	outputAxisChanged(OUT_1_COMBO_BOX, (short) 2);
    }

    private void out6AxisBRadioButtonActionPerformed(ActionEvent evt) {
    	// Output 6 with axis B.
    	outputAxisChanged(OUT_6_COMBO_BOX, (short) 1);
    }

    private void out5AxisBRadioButtonActionPerformed(ActionEvent evt) {
    	outputAxisChanged(OUT_5_COMBO_BOX, (short) 1);
    }

    private void out6AxisARadioButtonActionPerformed(ActionEvent evt) {
    	// Output 6 with axis A, code 0.
    	outputAxisChanged(OUT_6_COMBO_BOX, (short) 0);
    }

    private void out5AxisARadioButtonActionPerformed(ActionEvent evt) {
    	outputAxisChanged(OUT_5_COMBO_BOX, (short) 0);
    }

    /**
     * Output 6 is passed as index 5. The axis is read from the buttons rather than from the event,
     * so the result depends on the selection at click time.
     */
    private void configCustom6ButtonActionPerformed(ActionEvent evt) {
        // Starts at 0, so axis A is sent when neither B nor C is selected, including when the
        // group has no selection.
        short axis = 0;
        // B is tested before C, so B wins if both read as selected. With neither selected the axis
        // stays 0 (A).
        if(out6AxisBRadioButton.isSelected())
        {
            axis = 1;
        }
        else
        {
            if(out6AxisCRadioButton.isSelected())
            {
                axis = 2;
            }            
        }
        // The index here is a literal short, while the axis handlers pass an OUT_n_COMBO_BOX
        // constant. Renumbering outputs means changing both forms.
        customConfigButton_actionPerformed((short) 5, basicOutputActiveSignals, axis);
    }

    /**
     * The guard comes first. While m_inhibitGuiEvents is set, no selection change is forwarded to
     * outputComboBoxChanged.
     */
    private void out6ComboBoxActionPerformed(ActionEvent evt) {
        if (m_inhibitGuiEvents)
            return;
        short axis = 0;
        if(out6AxisBRadioButton.isSelected())
        {
            axis = 1;
        }
        else
        {
            if(out6AxisCRadioButton.isSelected())
            {
                axis = 2;
            }
        }        
        // The selected index is passed through unchanged. If the combo has no selection, that
        // index is -1.
        outputComboBoxChanged(out6ComboBox.getSelectedIndex(), OUT_6_COMBO_BOX, axis);
    }

    /**
     * Output 5 is passed as index 4, with the axis derived exactly as for output 6.
     */
    private void configCustom5ButtonActionPerformed(ActionEvent evt) {
        // Starts at axis A and is raised to 1 or 2 by the radio test below.
        short axis = 0;
        if(out5AxisBRadioButton.isSelected())
        {
            axis = 1;
        }
        else
        {
            if(out5AxisCRadioButton.isSelected())
            {
                axis = 2;
            }            
        }
        // Output 5 passes index 4 and basicOutputActiveSignals.
        customConfigButton_actionPerformed((short) 4, basicOutputActiveSignals, axis);
    }

    /**
     * The axis is computed before the guard, but isSelected only reads state. An inhibited event
     * therefore still forwards nothing.
     */
    private void out5ComboBoxActionPerformed(ActionEvent evt) {
        short axis = 0;
        if(out5AxisBRadioButton.isSelected())
        {
            axis = 1;
        }
        else
        {
            if(out5AxisCRadioButton.isSelected())
            {
                axis = 2;
            }            
        }
        if (m_inhibitGuiEvents)
            return;
        // Same call shape as output 6, with OUT_5_COMBO_BOX.
        outputComboBoxChanged(out5ComboBox.getSelectedIndex(), OUT_5_COMBO_BOX, axis);
    }

    /**
     * Input 15 uses index 14. On focus loss, noFocusChange is asked first, so a focus change it
     * reports as unchanged never reaches the value handler. The false argument separates this path
     * from the Enter key path.
     */
    private void debounceTime15TextFieldFocusLost(FocusEvent evt) {
        if(noFocusChange((short) 14))
            return;
        debounceTextFieldValueChanged((short) 14, false);
    }

    /**
     * The Enter key path passes true and skips the noFocusChange check, so it always calls the
     * value handler.
     */
    private void debounceTime15TextFieldActionPerformed(ActionEvent evt) {
        debounceTextFieldValueChanged((short) 14, true);
    }

    private void debounceTime14TextFieldFocusLost(FocusEvent evt) {
        // Input 14's field uses index 13, with the same focus-loss check as field 15.
        if(noFocusChange((short) 13))
            return;
        debounceTextFieldValueChanged((short) 13, false);
    }

    private void debounceTime14TextFieldActionPerformed(ActionEvent evt) {
        // Enter on field 14 passes index 13 and true.
        debounceTextFieldValueChanged((short) 13, true);
    }

    /**
     * Input axis codes are 0 for A, 4096 for B and 8192 for C. They differ from the output codes
     * of 0, 1 and 2, so the two sets must not be mixed.
     */
    private void in15AxisCRadioButtonActionPerformed(ActionEvent evt) {
        // Input 15's C button: index 14, code 8192 (0x2000).
        inputComboBox_actionPerformed((short) 14, false, (short) 8192);
    }

    private void in14AxisCRadioButtonActionPerformed(ActionEvent evt) {
        // Input 14's C button: index 13, code 8192.
        inputComboBox_actionPerformed((short) 13, false, (short) 8192); 
	}

    private void in15AxisBRadioButtonActionPerformed(ActionEvent evt) {
        // Input 15's B button: code 4096 (0x1000).
        inputComboBox_actionPerformed((short) 14, false, (short) 4096);      	
	}

    private void in14AxisBRadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 13, false, (short) 4096);  	
	}

    private void in15AxisARadioButtonActionPerformed(ActionEvent evt) {
        // Input 15's A button: code 0.
        inputComboBox_actionPerformed((short) 14, false, (short) 0);      	
	}

    private void in14AxisARadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 13, false, (short) 0);  	
	}

    /**
     * This rebuilds the same code the radio handlers pass directly, so a combo change keeps the
     * current axis. For example, with C selected on input 15 the call is (14, false, 8192). With
     * neither B nor C selected, axNum stays 0.
     */
    private void in15ComboBoxActionPerformed(ActionEvent evt) {
        short axNum = 0;
        if(in15AxisBRadioButton.isSelected())
            axNum = 4096;
        else
            if(in15AxisCRadioButton.isSelected())
                axNum = 8192;
        inputComboBox_actionPerformed((short) 14, false, axNum);      	
	}

    /**
     * Input 14 uses index 13, with the same B-before-C precedence as input 15.
     */
    private void in14ComboBoxActionPerformed(ActionEvent evt) {
        short axNum = 0;
        if(in14AxisBRadioButton.isSelected())
            axNum = 4096;
        else
            if(in14AxisCRadioButton.isSelected())
                axNum = 8192;        
        inputComboBox_actionPerformed((short) 13, false, axNum);  	
	}

    private void debounceTime13TextFieldFocusLost(FocusEvent evt) {
        // Input 13's field at index 12.
        if(noFocusChange((short) 12))
            return;
        debounceTextFieldValueChanged((short) 12, false);
    }

    private void debounceTime13TextFieldActionPerformed(ActionEvent evt) {
        debounceTextFieldValueChanged((short) 12, true);
    }

    private void in13AxisCRadioButtonActionPerformed(ActionEvent evt) {
        // Input 13's C button.
        inputComboBox_actionPerformed((short) 12, false, (short) 8192);     		
	}

    private void in13AxisBRadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 12, false, (short) 4096);     		
	}

    private void in13AxisARadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 12, false, (short) 0);   		
	}

    private void in13ComboBoxActionPerformed(ActionEvent evt) {
        // Input 13's combo builds the code by testing B first, then C, and otherwise uses 0.
        short axNum = 0;
        if(in13AxisBRadioButton.isSelected())
            axNum = 4096;
        else
            if(in13AxisCRadioButton.isSelected())
                axNum = 8192;
        inputComboBox_actionPerformed((short) 12, false, axNum);  		
	}

    private void debounceTime12TextFieldFocusLost(FocusEvent evt) {
        // Input 12's field at index 11.
        if(noFocusChange((short) 11))
            return;
        debounceTextFieldValueChanged((short) 11, false);
    }

    private void debounceTime12TextFieldActionPerformed(ActionEvent evt) {
        debounceTextFieldValueChanged((short) 11, true);
    }

    private void in12AxisCRadioButtonActionPerformed(ActionEvent evt) {
        // Input 12's C button at index 11.
        inputComboBox_actionPerformed((short) 11, false, (short) 8192);     		
	}

    private void in12AxisBRadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 11, false, (short) 4096);   		
	}

    private void in12AxisARadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 11, false, (short) 0);    		
	}

    private void in12ComboBoxActionPerformed(ActionEvent evt) {
        // Input 12's combo handler at index 11.
        short axNum = 0;
        if(in12AxisBRadioButton.isSelected())
            axNum = 4096;
        else
            if(in12AxisCRadioButton.isSelected())
                axNum = 8192;
        inputComboBox_actionPerformed((short) 11, false, axNum);  		
	}

    private void debounceTime11TextFieldFocusLost(FocusEvent evt) {
        // Input 11's field at index 10.
        if(noFocusChange((short) 10))
            return;
        debounceTextFieldValueChanged((short) 10, false);
    }

    private void debounceTime11TextFieldActionPerformed(ActionEvent evt) {
        debounceTextFieldValueChanged((short) 10, true);
    }

    private void in11AxisCRadioButtonActionPerformed(ActionEvent evt) {
        // Input 11's C button at index 10.
        inputComboBox_actionPerformed((short) 10, false, (short) 8192);   		
	}

    private void in11AxisBRadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 10, false, (short) 4096);    		
	}

    private void in11AxisARadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 10, false, (short) 0);    		
	}

    private void in11ComboBoxActionPerformed(ActionEvent evt) {
        // Input 11's combo handler at index 10.
        short axNum = 0;
        if(in11AxisBRadioButton.isSelected())
            axNum = 4096;
        else
            if(in11AxisCRadioButton.isSelected())
                axNum = 8192;
        inputComboBox_actionPerformed((short) 10, false, axNum);  		
	}

   /**
    * The radio handlers for inputs 9 and 10 are interleaved here. Check the index: input 10 is 9
    * and input 9 is 8.
    */
   private void in10AxisCRadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 9, false, (short) 8192);     		
	}

    private void in9AxisCRadioButtonActionPerformed(ActionEvent evt) {
        // Input 9's C button: index 8.
        inputComboBox_actionPerformed((short) 8, false, (short) 8192);   		
    }

    private void in10AxisBRadioButtonActionPerformed(ActionEvent evt) {
        // Input 10's B button: index 9, code 4096.
        inputComboBox_actionPerformed((short) 9, false, (short) 4096);    		
	}

    private void in10AxisARadioButtonActionPerformed(ActionEvent evt) {
        // Input 10's A button: index 9, code 0.
        inputComboBox_actionPerformed((short) 9, false, (short) 0);    		
	}

    private void in9AxisBRadioButtonActionPerformed(ActionEvent evt) {
        // Input 9's B button: index 8, code 4096.
        inputComboBox_actionPerformed((short) 8, false, (short) 4096);    		
	}

    private void in9AxisARadioButtonActionPerformed(ActionEvent evt) {
        // Input 9's A button: index 8, code 0.
        inputComboBox_actionPerformed((short) 8, false, (short) 0);   		
	}

    private void debounceTime10TextFieldFocusLost(FocusEvent evt) {
        // Input 10's field uses index 9.
        if(noFocusChange((short) 9))
            return;
        debounceTextFieldValueChanged((short) 9, false);
    }

    private void debounceTime10TextFieldActionPerformed(ActionEvent evt) {
        debounceTextFieldValueChanged((short) 9, true);
    }

    private void in10ComboBoxActionPerformed(ActionEvent evt) {
        // Input 10's combo handler: index 9.
        short axNum = 0;
        if(in10AxisBRadioButton.isSelected())
            axNum = 4096;
        else
            if(in10AxisCRadioButton.isSelected())
                axNum = 8192;
        inputComboBox_actionPerformed((short) 9, false, axNum); 		
	}

    /**
     * This handler serves input 9 at index 8.
     */
    private void debounceTime9TextFieldFocusLost(FocusEvent evt) {
        if(noFocusChange((short) 8))
            return;
        debounceTextFieldValueChanged((short) 8, false);
    }

    private void debounceTime9TextFieldActionPerformed(ActionEvent evt) {
        // Enter on field 9 passes index 8 and true.
        debounceTextFieldValueChanged((short) 8, true);
    }

    private void in9ComboBoxActionPerformed(ActionEvent evt) {
        // Input 9's combo handler: index 8. Example: with B selected, the call is (8, false,
        // 4096).
        short axNum = 0;
        if(in9AxisBRadioButton.isSelected())
            axNum = 4096;
        else
            if(in9AxisCRadioButton.isSelected())
                axNum = 8192;
        inputComboBox_actionPerformed((short) 8, false, axNum);  		
	}

    /**
     * Inputs 1 to 3 use argument-free base methods. Their combo box and all three axis buttons
     * call the same method, so every path produces one identical update.
     */
    private void in1ComboBoxActionPerformed(ActionEvent evt) {
        in1ComboBox_actionPerformed();
    }

    /**
     * Input 1's debounce field uses index 0, with Enter passing true and focus loss passing false.
     */
    private void debounceTime1ActionPerformed(ActionEvent evt) {
        debounceTextFieldValueChanged((short) 0, true);
    }

    private void debounceTime1FocusLost(FocusEvent evt) {
        if(noFocusChange((short) 0))
            return;
        debounceTextFieldValueChanged((short) 0, false);
    }

    private void in2ComboBoxActionPerformed(ActionEvent evt) {
        // Input 2's combo calls the argument-free method for parameter 121.
        in2ComboBox_actionPerformed();
    }

    private void debounceTime2TextFieldActionPerformed(ActionEvent evt) {
        // Field 2 is index 1.
        debounceTextFieldValueChanged((short) 1, true);
    }

    private void debounceTime2TextFieldFocusLost(FocusEvent evt) {
        if(noFocusChange((short) 1))
            return;
        debounceTextFieldValueChanged((short) 1, false);
    }

    private void in1AxisARadioButtonActionPerformed(ActionEvent evt) {
        // Input 1's A button. in1ComboBox_actionPerformed reads the now-selected A button through
        // getSelectedAxisNum and ORs in 0.
        in1ComboBox_actionPerformed();        
    }

    private void in1AxisBRadioButtonActionPerformed(ActionEvent evt) {
    	// Input 1's B button. The written value gets 4096 ORed in.
    	in1ComboBox_actionPerformed();
    }

    private void in2AxisARadioButtonActionPerformed(ActionEvent evt) {
        in2ComboBox_actionPerformed();        
    }

    private void in2AxisBRadioButtonActionPerformed(ActionEvent evt) {
    	in2ComboBox_actionPerformed();
    }

    private void in1AxisCRadioButtonActionPerformed(ActionEvent evt) {
    	// Input 1's C button. 8192 is ORed in.
    	in1ComboBox_actionPerformed();
    }

    private void in2AxisCRadioButtonActionPerformed(ActionEvent evt) {
    	// Input 2's C button. It makes the same call as its combo, with the axis read from row 1.
    	in2ComboBox_actionPerformed();
    }

    private void in3ComboBoxActionPerformed(ActionEvent evt) {
        // Input 3's combo writes parameter 122.
        in3ComboBox_actionPerformed();
    }

    private void in3AxisARadioButtonActionPerformed(ActionEvent evt) {
        in3ComboBox_actionPerformed();
    }

    private void in3AxisBRadioButtonActionPerformed(ActionEvent evt) {
        in3ComboBox_actionPerformed();
    }

    private void in3AxisCRadioButtonActionPerformed(ActionEvent evt) {
        // Input 3's C button.
        in3ComboBox_actionPerformed();
    }

    private void debounceTime3TextFieldActionPerformed(ActionEvent evt) {        
        // Field 3 is index 2.
        debounceTextFieldValueChanged((short) 2, true);
    }

    private void debounceTime3TextFieldFocusLost(FocusEvent evt) {
        if(noFocusChange((short) 2))
            return;
        debounceTextFieldValueChanged((short) 2, false);
    }

    /**
     * From input 4 on, the explicit index and axis code form is used. Input 4 is index 3.
     */
    private void in4ComboBoxActionPerformed(ActionEvent evt) {
        short axNum = 0;
        if(in4AxisBRadioButton.isSelected())
            axNum = 4096;
        else
            if(in4AxisCRadioButton.isSelected())
                axNum = 8192;
        inputComboBox_actionPerformed((short) 3, false, axNum);     		
	}

    private void in4AxisARadioButtonActionPerformed(ActionEvent evt) {
        // Input 4's A button: index 3, code 0.
        inputComboBox_actionPerformed((short) 3, false, (short) 0);    		
	}

    private void in4AxisBRadioButtonActionPerformed(ActionEvent evt) {
        // Input 4's B button: index 3, code 4096.
        inputComboBox_actionPerformed((short) 3, false, (short) 4096);    		
	}

    private void in4AxisCRadioButtonActionPerformed(ActionEvent evt) {
        // Input 4's C button: index 3, code 8192.
        inputComboBox_actionPerformed((short) 3, false, (short) 8192); 		
	}

    private void debounceTime4TextFieldActionPerformed(ActionEvent evt) {
        // Field 4 is index 3.
        debounceTextFieldValueChanged((short) 3, true);
    }

    private void debounceTime4TextFieldFocusLost(FocusEvent evt) {
        if(noFocusChange((short) 3))
            return;
        debounceTextFieldValueChanged((short) 3, false);
    }

    /**
     * Input 5 is index 4. This combo handler and the three radio handlers below must agree on the
     * 0, 4096 and 8192 codes.
     */
    private void in5ComboBoxActionPerformed(ActionEvent evt) {
        short axNum = 0;
        if(in5AxisBRadioButton.isSelected())
            axNum = 4096;
        else
            if(in5AxisCRadioButton.isSelected())
                axNum = 8192;
        // Example: input 5 with C selected calls (4, false, 8192).
        inputComboBox_actionPerformed((short) 4, false, axNum);  		
	}

    private void in5AxisARadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 4, false, (short) 0);   		
	}

    private void in5AxisBRadioButtonActionPerformed(ActionEvent evt) {
        // Input 5's B button at index 4.
        inputComboBox_actionPerformed((short) 4, false, (short) 4096);  		
	}

    private void in5AxisCRadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 4, false, (short) 8192);  		
    }

    private void debounceTime5TextFieldActionPerformed(ActionEvent evt) {
        // Field 5 is index 4.
        debounceTextFieldValueChanged((short) 4, true);
    }

    private void debounceTime5TextFieldFocusLost(FocusEvent evt) {
        if(noFocusChange((short) 4))
            return;
        debounceTextFieldValueChanged((short) 4, false);
    }

    /**
     * Inputs 6, 7 and 8 map to indices 5, 6 and 7, with the same axis rebuild as the other inputs.
     */
    private void in6ComboBoxActionPerformed(ActionEvent evt) {
        short axNum = 0;
        if(in6AxisBRadioButton.isSelected())
            axNum = 4096;
        else
            if(in6AxisCRadioButton.isSelected())
                axNum = 8192;
        // Example: input 6 with B selected calls (5, false, 4096).
        inputComboBox_actionPerformed((short) 5, false, axNum);         
    }

    private void in7ComboBoxActionPerformed(ActionEvent evt) {
        short axNum = 0;
        if(in7AxisBRadioButton.isSelected())
            axNum = 4096;
        else
            if(in7AxisCRadioButton.isSelected())
                axNum = 8192;
        // Input 7's combo handler at index 6.
        inputComboBox_actionPerformed((short) 6, false, axNum);        
    }

    private void in8ComboBoxActionPerformed(ActionEvent evt) {
        short axNum = 0;
        if(in8AxisBRadioButton.isSelected())
            axNum = 4096;
        else
            if(in8AxisCRadioButton.isSelected())
                axNum = 8192;
        // Input 8's combo handler at index 7.
        inputComboBox_actionPerformed((short) 7, false, axNum);         
    }

    /**
     * This passes axis code 0 for input 6 (index 5), matching the A fallback in
     * in6ComboBoxActionPerformed.
     */
    private void in6AxisARadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 5, false, (short) 0);           
    }

    /**
     * Input indexes are zero-based, so input 7 passes 6. The third argument is 0 for axis A, 4096
     * for axis B and 8192 for axis C, a step of 4096 per axis.
     */
    private void in7AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short) 6, false, (short) 0);
    }

    private void in8AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Input 8's A button: index 7, code 0.
        inputComboBox_actionPerformed((short) 7, false, (short) 0);
    }

    /**
     * Same input numbering as above, with the axis B value 4096.
     */
    private void in6AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short) 5, false, (short) 4096);
    }

    private void in7AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short) 6, false, (short) 4096);
    }

    private void in8AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Input 8's B button: index 7, code 4096.
        inputComboBox_actionPerformed((short) 7, false, (short) 4096);
    }

    /**
     * Axis C handlers pass 8192, twice the axis B value.
     */
    private void in6AxisCRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short) 5, false, (short) 8192);
    }

    private void in7AxisCRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short) 6, false, (short) 8192);
    }

    private void in8AxisCRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Input 8's C button: index 7, code 8192.
        inputComboBox_actionPerformed((short) 7, false, (short) 8192);
    }

    /**
     * Pressing Enter passes true. The focus-lost path below passes false for the same field.
     */
    private void debounceTime6TextFieldActionPerformed(
            java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short) 5, true);
    }

    /**
     * Focus loss first asks noFocusChange and does nothing when it returns true. The Enter path
     * skips this check.
     */
    private void debounceTime6TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if (noFocusChange((short) 5))
            return;
        debounceTextFieldValueChanged((short) 5, false);
    }

    private void debounceTime7TextFieldActionPerformed(
            java.awt.event.ActionEvent evt) {
        // Enter on field 7 passes index 6.
        debounceTextFieldValueChanged((short) 6, true);
    }

    private void debounceTime7TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if (noFocusChange((short) 6))
            return;
        // Field 7 at index 6.
        debounceTextFieldValueChanged((short) 6, false);
    }

    private void debounceTime8TextFieldActionPerformed(
            java.awt.event.ActionEvent evt) {
        // Enter on field 8 passes index 7.
        debounceTextFieldValueChanged((short) 7, true);
    }

    private void debounceTime8TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if (noFocusChange((short) 7))
            return;
        debounceTextFieldValueChanged((short) 7, false);
    }

    /**
     * Output axis buttons pass the axis as 0 for A and 1 for B, unlike the input handlers' 4096
     * steps.
     */
    private void out4AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_out4AxisBRadioButtonActionPerformed
        // Output 4 with axis B.
        outputAxisChanged(OUT_4_COMBO_BOX, (short) 1);
    }

    private void out3AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_out3AxisBRadioButtonActionPerformed
        // Output 3 with axis B.
        outputAxisChanged(OUT_3_COMBO_BOX, (short) 1);
    }

    private void out4AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_out4AxisARadioButtonActionPerformed
        // Output 4 with axis A.
        outputAxisChanged(OUT_4_COMBO_BOX, (short) 0);
    }

    private void out3AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_out3AxisARadioButtonActionPerformed
        // Output 3 with axis A.
        outputAxisChanged(OUT_3_COMBO_BOX, (short) 0);
    }

    /**
     * Output indexes are zero-based, so output 4 passes 3. B is checked before C, and if neither
     * is selected the axis stays 0.
     */
    private void custom4ActionPerformed(java.awt.event.ActionEvent evt) {
        short axis = 0;
        if (out4AxisBRadioButton.isSelected())
            axis = 1;
        else if (out4AxisCRadioButton.isSelected())
            axis = 2;

        // Output 4 passes index 3 and basicOutputActiveSignals.
        customConfigButton_actionPerformed((short) 3,
                basicOutputActiveSignals, axis);
    }

    /**
     * JComboBox also fires action events when its selection is set from code. While
     * m_inhibitGuiEvents is set, those events are dropped instead of being treated as a user
     * change.
     */
    private void out4ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        if (m_inhibitGuiEvents)
            return;
        short axis = 0;
        if (out4AxisBRadioButton.isSelected())
            axis = 1;
        else if (out4AxisCRadioButton.isSelected())
            axis = 2;
        // The combo box index goes through unchanged, together with the output's constant and the
        // axis read from the radio buttons.
        outputComboBoxChanged(out4ComboBox.getSelectedIndex(),
                OUT_4_COMBO_BOX, axis);
    }

    private void custom3ActionPerformed(java.awt.event.ActionEvent evt) {
        // Output 3's button reads the axis the same way, B before C.
        short axis = 0;
        if (out3AxisBRadioButton.isSelected())
            axis = 1;
        else if (out3AxisCRadioButton.isSelected())
            axis = 2;

        // Output 3 passes index 2.
        customConfigButton_actionPerformed((short) 2,
                basicOutputActiveSignals, axis);
    }

    private void out3ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        // Output 3's combo event is dropped while events are inhibited.
        if (m_inhibitGuiEvents)
            return;
        short axis = 0;
        if (out3AxisBRadioButton.isSelected())
            axis = 1;
        else if (out3AxisCRadioButton.isSelected())
            axis = 2;
        outputComboBoxChanged(out3ComboBox.getSelectedIndex(),
                OUT_3_COMBO_BOX, axis);
    }

    private void out2AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_out2AxisBRadioButtonActionPerformed
        // Output 2 with axis B.
        outputAxisChanged(OUT_2_COMBO_BOX, (short) 1);
    }

    private void out2AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_out2AxisARadioButtonActionPerformed
        // Output 2 with axis A.
        outputAxisChanged(OUT_2_COMBO_BOX, (short) 0);
    }

    private void out1AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_out1AxisBRadioButtonActionPerformed
        // Output 1 with axis B.
        outputAxisChanged(OUT_1_COMBO_BOX, (short) 1);
    }

    private void out1AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_out1AxisARadioButtonActionPerformed
        // Output 1 with axis A, code 0.
        outputAxisChanged(OUT_1_COMBO_BOX, (short) 0);
    }

    /**
     * Reached from the window's close box through the WindowAdapter registered in initComponents.
     */
    private void windowClosingEvent(WindowEvent evt) {
        // Disposes directly, the same call the Close button makes.
        dispose();
    }

    /**
     * The axis selection is refreshed only after the defaults are restored, so it is set from the
     * restored values.
     */
    private void retoreDefaultsActionPerformed(java.awt.event.ActionEvent evt) {
        // Runs the base class restore first.
        defaultButton_actionPerformed();

        // Then reselects each output's axis button from outputPins.
        setLocalAxisSelection();

    }

    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_closeButtonActionPerformed
        // Close disposes without going through windowClosingEvent.
        dispose();
    }

    private void custom2ActionPerformed(java.awt.event.ActionEvent evt) {
        short axis = 0;
        if (out2AxisBRadioButton.isSelected())
            axis = 1;
        else if (out2AxisCRadioButton.isSelected())
            axis = 2;

        // Output 2 passes index 1 and basicOutputActiveSignals.
        customConfigButton_actionPerformed((short) 1,
                basicOutputActiveSignals, axis);
    }

    private void custom1ActionPerformed(java.awt.event.ActionEvent evt) {
        // Output 1's axis is read with B tested first, then C.
        short axis = 0;
        if (out1AxisBRadioButton.isSelected())
            axis = 1;
        else if (out1AxisCRadioButton.isSelected())
            axis = 2;

        // Only output 1 passes pwmOutputActiveSignals. Outputs 2 to 4 pass
        // basicOutputActiveSignals.
        customConfigButton_actionPerformed((short) 0,
                pwmOutputActiveSignals, axis);
    }

    /**
     * Same inhibit check and axis lookup as the output 3 and 4 combo boxes.
     */
    private void output2ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        if (m_inhibitGuiEvents)
            return;
        short axis = 0;
        if (out2AxisBRadioButton.isSelected())
            axis = 1;
        else if (out2AxisCRadioButton.isSelected())
            axis = 2;
        // Output 2's index is passed through with OUT_2_COMBO_BOX.
        outputComboBoxChanged(out2ComboBox.getSelectedIndex(),
                OUT_2_COMBO_BOX, axis);
    }

    /**
     * Output 1's combo handler. Like output 2's, its name starts with "output" rather than "out".
     */
    private void output1ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        if (m_inhibitGuiEvents)
            return;
        short axis = 0;
        if (out1AxisBRadioButton.isSelected())
            axis = 1;
        else if (out1AxisCRadioButton.isSelected())
            axis = 2;
        // Output 1's selected index, constant and axis go to outputComboBoxChanged.
        outputComboBoxChanged(out1ComboBox.getSelectedIndex(),
                OUT_1_COMBO_BOX, axis);
    }
}
