package com.peltetro.cme2;

import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.Utility;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Swing panel for the discrete I/O of this drive: 18 inputs and 7 outputs. For most widget kinds
 * it keeps one array per role, and the arrays are indexed in step, so index i means input or
 * output i+1.
 */
public class IO_BE2 extends DiscreteIO {
    protected JRadioButton[] outAxisAArray;
    protected JRadioButton[] outAxisBArray;
    protected JComboBox[] highSpeedInputComboBoxArray;
    protected JRadioButton[][] allInputAxisArrayArray;
    protected JRadioButton[] in1AxisArray;
    protected JRadioButton[] in2AxisArray;
    protected JRadioButton[] in3AxisArray;
    protected JRadioButton[] in4AxisArray;
protected     JRadioButton[] in5AxisArray;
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
private JLabel canAddrLabel1;
private JLabel canAddrLabel2;
protected JLabel in10Label;
protected JLabel in11Label;
protected JLabel in12Label;
protected JLabel in13Label;
protected JLabel in14Label;
protected JLabel in15Label;
protected JLabel in16Label;
protected JLabel in17Label;
protected JLabel in18Label;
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
protected JTextField debounceTime1TextField;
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
    protected JLabel in10State;
    private JRadioButton in11AxisARadioButton;
    private JRadioButton in11AxisBRadioButton;
    private ButtonGroup in11AxisButtonGroup;
    private JLabel in11BitLabel;
    protected JComboBox in11ComboBox;
    protected JLabel in11State;
    private JRadioButton in12AxisARadioButton;
    private JRadioButton in12AxisBRadioButton;
    private ButtonGroup in12AxisButtonGroup;
    private JLabel in12BitLabel;
    protected JComboBox in12ComboBox;
    protected JLabel in12State;
    private JRadioButton in13AxisARadioButton;
    private JRadioButton in13AxisBRadioButton;
    private ButtonGroup in13AxisButtonGroup;
    private JLabel in13BitLabel;
    protected JComboBox in13ComboBox;
    protected JLabel in13State;
    private JRadioButton in14AxisARadioButton;
    private JRadioButton in14AxisBRadioButton;
    private ButtonGroup in14AxisButtonGroup;
    private JLabel in14BitLabel;
    protected JComboBox in14ComboBox;
    protected JLabel in14State;
    private JRadioButton in15AxisARadioButton;
    private JRadioButton in15AxisBRadioButton;
    private ButtonGroup in15AxisButtonGroup;
    private JLabel in15BitLabel;
    protected JComboBox in15ComboBox;
    protected JLabel in15State;
    private JRadioButton in16AxisARadioButton;
    private JRadioButton in16AxisBRadioButton;
    private ButtonGroup in16AxisButtonGroup;
    private JLabel in16BitLabel;
    protected JComboBox in16ComboBox;
    protected JLabel in16State;
    private JRadioButton in17AxisARadioButton;
    private JRadioButton in17AxisBRadioButton;
    private ButtonGroup in17AxisButtonGroup;
    protected JComboBox in17ComboBox;
    protected JLabel in17State;
    private JRadioButton in18AxisARadioButton;
    private JRadioButton in18AxisBRadioButton;
    private ButtonGroup in18AxisButtonGroup;
    protected JComboBox in18ComboBox;
    protected JLabel in18State;
    private ButtonGroup in19AxisButtonGroup;
    private JLabel in1BitLabel;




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
	canAddrLabel1.setVisible(MainApplication.progMgr.ampInUse.features.isCanCapable());

	// Putting an input's A and B buttons in one ButtonGroup makes them mutually exclusive, so
	// selecting one axis clears the other.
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
    in9AxisArray =new JRadioButton[]{in9AxisARadioButton,
									 in9AxisBRadioButton};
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
	for(int i=0;i<basicInputComboBoxArray.length;i++)
		Utility.setupComboBox(basicInputComboBoxArray[i],basicInputs);
	for(int i=0;i<highSpeedInputComboBoxArray.length;i++)
		Utility.setupComboBox(highSpeedInputComboBoxArray[i],highSpeedInputs);
	// outputs 1-5 are opto-isolated, outputs 6-7 are basic
	for(int i=0;i<5;i++)
		Utility.setupComboBox(outputComboBoxArray[i], optoBasicOutputs);
	for(int i=5;i<7;i++)
		Utility.setupComboBox(outputComboBoxArray[i], basicOutputs);
	m_inhibitGuiEvents=false;
}
}
