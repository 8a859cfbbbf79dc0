package com.peltetro.cme2;

import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.Utility;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Digital I/O form with eleven inputs (IN1 to IN11) and four outputs (OUT1 to OUT4). The base
 * class does the parameter work through the index-aligned arrays filled in myInit. This class
 * supplies the components, the per-input parameter IDs and the bit masks each handler passes.
 */
public class IOAMP_1 extends DiscreteIO {
	
	/**
	 * One ButtonGroup per input that has pull selection: buttonGroupN holds the pull-up and
	 * pull-down pair for input N, for IN1 to IN10.
	 */
	private ButtonGroup buttonGroup1;
    /**
     * Holds the IN10 pull-up and pull-down pair. The fields here are in text order of their names,
     * so buttonGroup10 comes before buttonGroup2, and declaration order says nothing about input
     * order.
     */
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
     * Mnemonic c. Its handler calls the overridden dispose, which removes the key listeners before
     * the base disposal, so this button and the window's close box end the same way.
     */
    private JButton closeButton;
    /**
     * Index 0 of customConfigButtons, for OUT1. myInit disables it. Its handler passes output
     * index 0 with pwmOutputActiveSignals, not the basic list the other three buttons pass.
     */
    private JButton configCustom1Button;
    /**
     * Index 1 of customConfigButtons, for OUT2; its handler passes index 1 and
     * basicOutputActiveSignals.
     */
    private JButton configCustom2Button;
    /**
     * Index 2 of customConfigButtons, for OUT3; its handler passes index 2 and
     * basicOutputActiveSignals.
     */
    private JButton configCustom3Button;
    /**
     * Index 3 of customConfigButtons, the last entry, for OUT4; its handler passes index 3 and
     * basicOutputActiveSignals.
     */
    private JButton configCustom4Button;
    /**
     * The only heading on the input tab. The vertical layout places it above the IN1 row, over the
     * debounce column.
     */
    private JLabel debounceLabel;
    /**
     * Index 9 of m_debounceTimeTextFieldArray, for IN10. Both of its handlers pass 9. The
     * horizontal layout gives it a fixed preferred width of 45 instead of the linked width that
     * fields 1 to 8 share.
     */
    private JTextField debounceTime10TextField;
    private JLabel debounceTime10UnitsLabel;
    /**
     * Index 10, the last entry of m_debounceTimeTextFieldArray. IN11 has a debounce field but no
     * pull buttons, so the debounce array has eleven entries and the pull arrays have ten.
     */
    private JTextField debounceTime11TextField;
    private JLabel debounceTime11UnitsLabel;
    /**
     * Index 0 of m_debounceTimeTextFieldArray. It is first in the linkSize list that gives
     * debounce fields 1 to 8 one shared width.
     */
    private JTextField debounceTime1TextField;
    /**
     * The units labels belong to no array, and because they are private the base class cannot
     * reach them. They only show the text ms set in initComponents.
     */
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
    /**
     * Mnemonic r. Its handler runs the base restore first. It then sends and shows the
     * programmable pull-up default as parameter 165 while the inhibit flag is raised.
     */
    private JButton defaultsButton;
    /**
     * Index 9 of m_allInputsComboBoxArray, for IN10. It gets the highSpeedInputs list; updateGUI
     * maps ID 209 to index 9, and updateInputPinStatus sends index 9 to handleHighSpeedInputs.
     */
    private JComboBox in10ComboBox;
    private JLabel in10LED;
    private JLabel in10Label;
    private JLabel in10State;
    /**
     * Listed twice in myInit: index 1 of basicInputComboBoxArray, paired with mask 0x0400, and
     * index 10 of m_allInputsComboBoxArray. It is the only box loaded with basicInputs.
     */
    private JComboBox in11ComboBox;
    /**
     * Index 10, the last entry of allInputLEDArray.
     */
    private JLabel in11LED;
    private JLabel in11Label;
    /**
     * Index 10, the last entry of allInputsStateArray.
     */
    private JLabel in11State;
    /**
     * Index 0 of both basicInputComboBoxArray and m_allInputsComboBoxArray, and paired with mask
     * 0x0001. It is the only box loaded with the enableInput list.
     */
    private JComboBox in1ComboBox;
    /**
     * No text or icon is set on the LED labels in this class. The base class receives them only
     * through allInputLEDArray, where this IN1 label is index 0.
     */
    private JLabel in1LED;
    /**
     * Name labels such as this one show fixed bracketed text and belong to no array, so changing
     * their text affects only the display.
     */
    private JLabel in1Label;
    /**
     * Index 0 of allInputsStateArray. Every input state label starts with the text Hi.
     */
    private JLabel in1State;
    /**
     * Index 1 of m_allInputsComboBoxArray, for IN2. Its combo handler and updateGUI's case for ID
     * 121 both use index 1.
     */
    private JComboBox in2ComboBox;
    private JLabel in2LED;
    private JLabel in2Label;
    private JLabel in2State;
    /**
     * Index 2 of m_allInputsComboBoxArray, for IN3; the same index as its combo handler and
     * updateGUI's case for ID 122.
     */
    private JComboBox in3ComboBox;
    private JLabel in3LED;
    private JLabel in3Label;
    private JLabel in3State;
    /**
     * Index 3 of m_allInputsComboBoxArray, for IN4; the same index as its combo handler and
     * updateGUI's case for ID 123.
     */
    private JComboBox in4ComboBox;
    private JLabel in4LED;
    private JLabel in4Label;
    private JLabel in4State;
    /**
     * Index 4 of m_allInputsComboBoxArray, for IN5; the same index as its combo handler and
     * updateGUI's case for ID 124.
     */
    private JComboBox in5ComboBox;
    private JLabel in5LED;
    private JLabel in5Label;
    private JLabel in5State;
    /**
     * Index 5 of m_allInputsComboBoxArray, for IN6; the same index as its combo handler and
     * updateGUI's case for ID 125.
     */
    private JComboBox in6ComboBox;
    private JLabel in6LED;
    private JLabel in6Label;
    private JLabel in6State;
    /**
     * Index 6 of m_allInputsComboBoxArray, for IN7; the same index as its combo handler and
     * updateGUI's case for ID 126.
     */
    private JComboBox in7ComboBox;
    private JLabel in7LED;
    private JLabel in7Label;
    private JLabel in7State;
    /**
     * Index 7 of m_allInputsComboBoxArray, for IN8; the same index as its combo handler and
     * updateGUI's case for ID 127. It is the last box in the linkSize width group.
     */
    private JComboBox in8ComboBox;
    private JLabel in8LED;
    private JLabel in8Label;
    private JLabel in8State;
    /**
     * Index 8 of m_allInputsComboBoxArray, for IN9; the same index as its combo handler and
     * updateGUI's case for ID 208. It is outside the linked width group.
     */
    private JComboBox in9ComboBox;
    private JLabel in9LED;
    private JLabel in9Label;
    private JLabel in9State;
    /**
     * First tab of jTabbedPane1. myInit does not pass its children to addKeyListeners directly; it
     * passes only outputPanel's children and the content pane's own children.
     */
    private JPanel inputsPanel;
    /**
     * Holds the input tab at index 0 and the output tab at index 1, in the order addTab is called.
     * It is one of the content pane's direct children that myInit passes to addKeyListeners.
     */
    private JTabbedPane jTabbedPane1;
    /**
     * The constructor copies this reference into the inherited holdPositionCheckBox, so base code
     * that reads that field works on this check box.
     */
    private JCheckBox limitSwHoldCheckBox;
    /**
     * Index 0 of outputComboBoxArray, for OUT1, whose bit in outputStateMaskArray is 0x01. Its
     * handler identifies it by OUT_1_COMBO_BOX, not by the array index.
     */
    private JComboBox out1ComboBox;
    /**
     * Index 0 of outputLEDArray. No text or icon is set on it in this class.
     */
    private JLabel out1LED;
    private JLabel out1Label;
    /**
     * Index 0 of outputStateArray. Output state labels start with the text LO and keep a fixed 18
     * by 16 size.
     */
    private JLabel out1StateLabel;
    /**
     * Index 1 of outputComboBoxArray, for OUT2, bit 0x02 in outputStateMaskArray; its handler
     * passes OUT_2_COMBO_BOX.
     */
    private JComboBox out2ComboBox;
    private JLabel out2LED;
    private JLabel out2Label;
    private JLabel out2StateLabel;
    /**
     * Index 2 of outputComboBoxArray, for OUT3, bit 0x04 in outputStateMaskArray; its handler
     * passes OUT_3_COMBO_BOX.
     */
    private JComboBox out3ComboBox;
    private JLabel out3LED;
    private JLabel out3Label;
    private JLabel out3StateLabel;
    /**
     * Index 3 of outputComboBoxArray, for OUT4, bit 0x08 in outputStateMaskArray; its handler
     * passes OUT_4_COMBO_BOX.
     */
    private JComboBox out4ComboBox;
    private JLabel out4LED;
    private JLabel out4Label;
    private JLabel out4StateLabel;
    /**
     * Second tab. Its direct children are the components myInit passes to addKeyListeners and
     * dispose passes to removeKeyListeners.
     */
    private JPanel outputPanel;
    /**
     * Pull buttons exist only for inputs 1 to 10; there is no pair for IN11.
     */
    private JRadioButton pullDown10RadioButton;
    /**
     * Index 0 of pullDownsArray and a member of buttonGroup1; its handler sends mask 1.
     */
    private JRadioButton pullDown1RadioButton;
    private JRadioButton pullDown2RadioButton;
    private JRadioButton pullDown3RadioButton;
    private JRadioButton pullDown4RadioButton;
    private JRadioButton pullDown5RadioButton;
    private JRadioButton pullDown6RadioButton;
    private JRadioButton pullDown7RadioButton;
    private JRadioButton pullDown8RadioButton;
    private JRadioButton pullDown9RadioButton;
    /**
     * Index 9 of pullUpsArray, the last entry. Its handler sends mask 512, the highest pull bit on
     * this form.
     */
    private JRadioButton pullUp10RadioButton;
    /**
     * Index 0 of pullUpsArray and the other member of buttonGroup1. Its handler sends mask 1, the
     * same as pullDown1RadioButton.
     */
    private JRadioButton pullUp1RadioButton;
    private JRadioButton pullUp2RadioButton;
    private JRadioButton pullUp3RadioButton;
    private JRadioButton pullUp4RadioButton;
    private JRadioButton pullUp5RadioButton;
    private JRadioButton pullUp6RadioButton;
    private JRadioButton pullUp7RadioButton;
    private JRadioButton pullUp8RadioButton;
    private JRadioButton pullUp9RadioButton;

	
	/** Creates new form IOAMP_1 */
	public IOAMP_1() 
	{
		// initComponents must run first. Every array built in myInit holds references to
		// components it creates, and those fields are null before it runs.
		initComponents();
		// the base class works on holdPositionCheckBox, so point it at this form's check box
		holdPositionCheckBox = limitSwHoldCheckBox;
		// Sits between the alias above and myInit. It touches neither the arrays nor the alias, so
		// its place in this sequence is not tied to them.
		setIconImage(CompanyInfo.getStdIconImage());
		// Nothing in this class calls initComboBoxes, readAllParameters, updateInputPinStatus or
		// setDefaultInputs. So after the constructor, each combo box still holds the four Item
		// entries set in initComponents until initComboBoxes runs.
		myInit();
	}

	/**
	 * Builds the arrays the base class works on. Position i in each input array is input i+1, and
	 * position i in each output array is output i+1. It also disables the custom-configuration
	 * buttons and attaches the key listeners.
	 */
	private void myInit()
	{
		// Only IN1 and IN11 are listed. Their order must match basicInputLineMasks, which is set
		// at the end of this method.
		basicInputComboBoxArray = new JComboBox[]{in1ComboBox,
				                                  in11ComboBox};
		
		// Ten entries for IN1 to IN10. IN11 has no pull buttons, so the pull arrays are one
		// shorter than the other input arrays.
		pullUpsArray = new JRadioButton[]{pullUp1RadioButton,
										  pullUp2RadioButton,
										  pullUp3RadioButton,
										  pullUp4RadioButton,
										  pullUp5RadioButton,
										  pullUp6RadioButton,
										  pullUp7RadioButton,
										  pullUp8RadioButton,
										  pullUp9RadioButton,
										  pullUp10RadioButton}; 
		
		// Must keep the same order as pullUpsArray. Index i holds the pull-down button of the pair
		// in ButtonGroup i+1.
		pullDownsArray = new JRadioButton[]{pullDown1RadioButton,
				   					        pullDown2RadioButton,
				   					     	pullDown3RadioButton,
				   					     	pullDown4RadioButton,
				   					     	pullDown5RadioButton,
				   					     	pullDown6RadioButton,
				   					     	pullDown7RadioButton,
				   					     	pullDown8RadioButton,
				   					     	pullDown9RadioButton,
				   					     	pullDown10RadioButton}; 

		// Eleven entries, from IN1 at index 0 to IN11 at index 10. This is the same order as
		// allInputsStateArray, m_debounceTimeTextFieldArray and m_allInputsComboBoxArray.
		allInputLEDArray = new JLabel[]{in1LED,
				   					    in2LED,
				   					    in3LED,
				   					    in4LED,
				   					    in5LED,
				   					    in6LED,
				   					    in7LED,
				   					    in8LED,
										in9LED,
										in10LED,
				   					    in11LED};

		// Index i is the state label of input i+1. Each label starts as Hi and has equal minimum,
		// maximum and preferred sizes, so new text does not change its width in the layout.
		allInputsStateArray = new JLabel[]{in1State,
				   						   in2State,
				   						   in3State,
				   						   in4State,
				   						   in5State,
				   						   in6State,
				   						   in7State,
				   						   in8State,
										   in9State,
										   in10State,
				   						   in11State};
		
		// Index i is the LED of output i+1. This is the same zero-based index the
		// custom-configuration handlers pass, from 0 for OUT1 to 3 for OUT4.
		outputLEDArray = new JLabel[]{out1LED,
				  				      out2LED,
				  				      out3LED,
				  				      out4LED};

		// Four labels that start as LO. The array goes to initOutputStateArray further down, after
		// every output array has been assigned.
		outputStateArray = new JLabel[]{out1StateLabel,
										out2StateLabel,
										out3StateLabel,
										out4StateLabel};
		
		// Index i belongs to input i+1. The debounce handlers below pass the same zero-based
		// index, so debounceTime11TextField is index 10.
		m_debounceTimeTextFieldArray = new JTextField[]{debounceTime1TextField,
														debounceTime2TextField,
														debounceTime3TextField,
														debounceTime4TextField,
														debounceTime5TextField,
														debounceTime6TextField,
														debounceTime7TextField,
														debounceTime8TextField,
														debounceTime9TextField,
														debounceTime10TextField,
														debounceTime11TextField};
		
		// Button i configures output i+1, and the click handlers pass the same zero-based index.
		customConfigButtons = new JButton[]{configCustom1Button,
											configCustom2Button,
											configCustom3Button,
											configCustom4Button};
		// Index i is the box for output i+1. The output combo handlers do not pass this index;
		// each passes its own OUT_n_COMBO_BOX constant instead.
		outputComboBoxArray = new JComboBox[]{out1ComboBox,
											  out2ComboBox,
											  out3ComboBox,
											  out4ComboBox};
		
		// Holds the references m_output1 to m_output4 have when this line runs. Reassigning those
		// fields later does not change this array.
		outputPins = new OutputPin[]{m_output1,
									 m_output2,
									 m_output3,
									 m_output4};
		
		// One bit per output: OUT1 is 0x01, OUT2 0x02, OUT3 0x04 and OUT4 0x08. Index-aligned with
		// outputPins, outputComboBoxArray and the output LED and state arrays.
		outputStateMaskArray = new short[]{0x01,0x02,0x04,0x08};

		// All four custom-configuration buttons start disabled; no code in this class enables
		// them.
		configCustom1Button.setEnabled(false);
		configCustom2Button.setEnabled(false);
		configCustom3Button.setEnabled(false);
		configCustom4Button.setEnabled(false);

		// Receives the eleven-entry LED array built above, with IN1 first, so the call must stay
		// after that assignment.
		initAllInputLEDArray(allInputLEDArray);
		
		// Receives the four output state labels, with OUT1 first, so the call must stay after that
		// assignment.
		initOutputStateArray(outputStateArray);
		
		// Add keyboard listeners
		addKeyListeners(outputPanel.getComponents());
		// getContentPane().getComponents() returns only the direct children: the tabbed pane, the
		// hold check box and the two buttons.
		addKeyListeners(getContentPane().getComponents());
		
		// The order must run from IN1 to IN11. updateInputPinStatus picks the handler from the
		// array position, not from the box itself.
		m_allInputsComboBoxArray = new JComboBox[]{in1ComboBox,
				                                   in2ComboBox,
												   in3ComboBox,
												   in4ComboBox,
												   in5ComboBox,
												   in6ComboBox,
												   in7ComboBox,
												   in8ComboBox,
												   in9ComboBox,
												   in10ComboBox,
												   in11ComboBox};
		
		// These masks pair by position with basicInputComboBoxArray. 0x0001 is bit 0 for IN1, and
		// 0x0400 is bit 10 (1 << 10 = 1024) for IN11, the same one-bit-per-input numbering the
		// pull handlers use. Reordering either array breaks the pairing.
		basicInputLineMasks = new short[]{0x0001, 0x0400};
	}
	
	/**
	 * The key-listener removal reads outputPanel and the content pane again at close time.
	 * Components added to or removed from them after myInit therefore change which components the
	 * removal calls reach.
	 */
	@Override
	public void dispose() 
	{
		// Removes listeners from the same two component sets myInit added them to. Keep the two
		// lists identical, or listeners stay attached.
		removeKeyListeners(outputPanel.getComponents());
		removeKeyListeners(getContentPane().getComponents());
		// Base disposal runs last, after the listeners are taken off.
		super.dispose();
	}

	/**
	 * Applies one parameter value to the form. Per-input IDs for IN1 to IN10 are handled here; all
	 * others are passed to the base class.
	 */
	@Override
	protected void updateGUI(short paramId, String newValue) {
		// Parameter IDs map to zero-based input indices. 120 is IN1; 121 to 127 are IN2 to IN8
		// (indices 1 to 7); 208 and 209 are IN9 and IN10 (indices 8 and 9). The IDs are not
		// contiguous, so each input needs its own case. Every other ID goes to the base class.
		switch(paramId)
		{
		// IN1 is the only per-input ID here that goes through the enable-input path instead of
		// updateHighSpeedInput. This matches the enableInput list that initComboBoxes gives
		// in1ComboBox.
		case 120:
		{
			// Stores the value after checking it against the enable-input options. It then runs
			// the same routine the IN1 combo box runs on a user change, so an incoming value and a
			// user selection take one path.
			m_localInputValuesArray[0] = checkIfEnableInput(paramId, newValue, in1ComboBox);
			enableInputComboBox_actionPerformed((short)0);
		}
		break;
		
		// For IN2 to IN8 the index is paramId minus 120: 121 gives 1 (IN2) and 127 gives 7 (IN8).
		// Each index is the one that input's own combo handler passes.
		case 121:
		{
			updateHighSpeedInput((short)1, newValue);
		}
		break;
		
		case 122:
		{
			updateHighSpeedInput((short)2, newValue);
		}
		break;

		case 123:
		{
			updateHighSpeedInput((short)3, newValue);
		}
		break;

		case 124:
		{
			updateHighSpeedInput((short)4, newValue);
		}
		break;
		
		case 125:
		{
			updateHighSpeedInput((short)5, newValue);
		}
		break;

		case 126:
		{
			updateHighSpeedInput((short)6, newValue);
		}
		break;
		
		case 127:
		{
			updateHighSpeedInput((short)7, newValue);
		}
		break;

		// IN9 and IN10 use IDs outside the 120 to 127 run. Here the index is paramId minus 200, so
		// 208 gives 8 (IN9) and 209 gives 9 (IN10).
		case 208:
		{
			updateHighSpeedInput((short)8, newValue);
		}
		break;

		case 209:
		{
			updateHighSpeedInput((short)9, newValue);
		}
		break;

		// IN11 has no case, so only the base class handles any parameter for it. An unknown ID
		// also ends up here, and this switch raises no error for it.
		default:
			super.updateGUI(paramId, newValue);
			break;
		}
	}

	/**
	 * Loads each input and output combo box with its option list. The input, debounce and pull
	 * handlers in this class do not test the inhibit flag raised inside, so only the four output
	 * handlers skip events while it is up.
	 */
	@Override
	protected void initComboBoxes()
	{
		// Raises the inhibit flag while the option lists are loaded, since filling a box can fire
		// its action listener. The output combo handlers return early while the flag is set, so
		// nothing is sent during setup.
		m_inhibitGuiEvents = true;
		
		// IN1 gets the enable-input list, IN2 to IN10 the high-speed list, and IN11 the basic
		// list. Keep this split in step with updateInputPinStatus, updateGUI and the input combo
		// handlers.
		Utility.setupComboBox(in1ComboBox, enableInput);		
		// IN2 to IN10 all share highSpeedInputs. Their combo handlers pass true to
		// inputComboBox_actionPerformed, and updateInputPinStatus sends them to
		// handleHighSpeedInputs.
		Utility.setupComboBox(in2ComboBox, highSpeedInputs);
		Utility.setupComboBox(in3ComboBox, highSpeedInputs);
		Utility.setupComboBox(in4ComboBox, highSpeedInputs);
		Utility.setupComboBox(in5ComboBox, highSpeedInputs);
		Utility.setupComboBox(in6ComboBox, highSpeedInputs);
		Utility.setupComboBox(in7ComboBox, highSpeedInputs);
		Utility.setupComboBox(in8ComboBox, highSpeedInputs);
		Utility.setupComboBox(in9ComboBox, highSpeedInputs);
		Utility.setupComboBox(in10ComboBox, highSpeedInputs);
	 	// IN11 alone gets basicInputs. Its combo handler passes false, and updateInputPinStatus
	 	// sends it to handleBasicInputs.
	 	Utility.setupComboBox(in11ComboBox, basicInputs);

		// All four outputs get the same basicOutputs list. Even so, OUT1's custom configuration is
		// given pwmOutputActiveSignals, while the others get basicOutputActiveSignals.
		Utility.setupComboBox(out1ComboBox, basicOutputs);
		Utility.setupComboBox(out2ComboBox, basicOutputs);
		Utility.setupComboBox(out3ComboBox, basicOutputs);
		Utility.setupComboBox(out4ComboBox, basicOutputs);
		
		// The flag is lowered only after every input and output box has been filled.
		m_inhibitGuiEvents = false;
	}
	
	/**
	 * The base class reads its parameters first. The form's input, debounce and output values are
	 * then fetched and applied, in that order.
	 */
	@Override
	protected void readAllParameters()
	{
		super.readAllParameters();
		
		getLocalInputValues();
		// Local input values are fetched before ID 165 is applied. This is the ID the
		// restore-defaults handler writes with the programmable pull-up default. No case here
		// matches 165, so the base class applies it.
		updateGUI((short)165,
				  MainApplication.progMgr.ampInUse.getParameterLocalValue((short)165, (short)0));
		
		// Debounce values are fetched before ID 166 is applied. Like 165, this ID falls through
		// the switch to the base class.
		getLocalDebounceValues();
		// As for 165, the value is read with getParameterLocalValue and a second argument of 0.
		// The returned text goes to updateGUI with no check here.
		updateGUI((short)166, 
				  MainApplication.progMgr.ampInUse.getParameterLocalValue((short)166, (short)0));
		
		// Output values are fetched last, after both 165 and 166 have been applied to the form.
		getLocalOutputValues();
	}

	/**
	 * This form uses the base routine's setDefaultInputsNotMotorTemp variant for its input
	 * defaults.
	 */
	@Override
	protected void setDefaultInputs()
	{
		// The override only chooses which base routine runs and adds nothing of its own, so this
		// form's input defaults come entirely from setDefaultInputsNotMotorTemp.
		setDefaultInputsNotMotorTemp();
	}
	/**
	 * Walks all eleven input boxes and hands each selected index to the handler for that input's
	 * kind. A box with no selection gives -1 from getSelectedIndex.
	 */
	@Override
	protected void updateInputPinStatus()
	{
		// Holds the selected option index of the current box. Its starting value of 0 is always
		// replaced before use.
		int index = 0;
		// Bounded by the array length, which is eleven here, so the loop visits IN1 to IN11 once
		// each.
		for(int i = 0; i < m_allInputsComboBoxArray.length; i++)
		{
			// The value, -1 included, goes to the handler without any check.
			index = m_allInputsComboBoxArray[i].getSelectedIndex();
			// The position in m_allInputsComboBoxArray decides the handler. Index 0 (IN1) is
			// handled as the enable input, index 10 (IN11) as a basic input, and indices 1 to 9
			// (IN2 to IN10) as high-speed inputs. This split matches the option lists given to
			// each box in initComboBoxes.
			switch(i)
			{
			// IN1: i is 0 here.
			case 0:
				{
					// Passes the array position (0) first, then the selected option index.
					handleEnableInput(i, index);
				}
				break;
				
			// IN11: i is 10, the same index in11ComboBoxActionPerformed passes.
			case 10:
				{
					// Receives position 10 and the option index selected in in11ComboBox.
					handleBasicInputs(i, index);
				}
				break;
				
			// Positions 1 to 9 are IN2 to IN10, the inputs whose boxes hold highSpeedInputs.
			default:
				{
					// For example, i = 4 is in5ComboBox, which is also the index
					// in5ComboBoxActionPerformed passes.
					handleHighSpeedInputs(i, index);
				}
				break;
			}
		}

	}


    /**
     * Creates and lays out every component and attaches the event handlers. The option lists and
     * the arrays the handlers depend on are supplied afterwards by initComboBoxes and myInit.
     */
    private void initComponents() {

        // The ten button groups are created first. Each pull pair is added to its group further
        // down.
        buttonGroup1 = new ButtonGroup();
        buttonGroup2 = new ButtonGroup();
        buttonGroup3 = new ButtonGroup();
        buttonGroup4 = new ButtonGroup();
        buttonGroup5 = new ButtonGroup();
        buttonGroup6 = new ButtonGroup();
        buttonGroup7 = new ButtonGroup();
        buttonGroup8 = new ButtonGroup();
        buttonGroup9 = new ButtonGroup();
        buttonGroup10 = new ButtonGroup();
        // Receives the input panel as tab 0 and the output panel as tab 1 further down.
        jTabbedPane1 = new JTabbedPane();
        inputsPanel = new JPanel();
        debounceLabel = new JLabel();
        in1Label = new JLabel();
        in2Label = new JLabel();
        in3Label = new JLabel();
        in4Label = new JLabel();
        in1LED = new JLabel();
        in2LED = new JLabel();
        in3LED = new JLabel();
        in4LED = new JLabel();
        in1ComboBox = new JComboBox<>();
        in2ComboBox = new JComboBox<>();
        in3ComboBox = new JComboBox<>();
        in4ComboBox = new JComboBox<>();
        debounceTime1TextField = new JTextField();
        debounceTime2TextField = new JTextField();
        debounceTime3TextField = new JTextField();
        debounceTime4TextField = new JTextField();
        debounceTime1UnitsLabel = new JLabel();
        debounceTime2UnitsLabel = new JLabel();
        debounceTime3UnitsLabel = new JLabel();
        debounceTime4UnitsLabel = new JLabel();
        in1State = new JLabel();
        in2State = new JLabel();
        in3State = new JLabel();
        in4State = new JLabel();
        in5Label = new JLabel();
        in6Label = new JLabel();
        in7Label = new JLabel();
        in8Label = new JLabel();
        debounceTime5TextField = new JTextField();
        debounceTime6TextField = new JTextField();
        debounceTime7TextField = new JTextField();
        debounceTime8TextField = new JTextField();
        debounceTime5UnitsLabel = new JLabel();
        in5State = new JLabel();
        in5LED = new JLabel();
        debounceTime6UnitsLabel = new JLabel();
        in6State = new JLabel();
        in6LED = new JLabel();
        debounceTime7UnitsLabel = new JLabel();
        in7State = new JLabel();
        in7LED = new JLabel();
        debounceTime8UnitsLabel = new JLabel();
        in8State = new JLabel();
        in8LED = new JLabel();
        in5ComboBox = new JComboBox<>();
        in6ComboBox = new JComboBox<>();
        in7ComboBox = new JComboBox<>();
        in8ComboBox = new JComboBox<>();
        in9Label = new JLabel();
        in10Label = new JLabel();
        in11Label = new JLabel();
        in9ComboBox = new JComboBox<>();
        in10ComboBox = new JComboBox<>();
        in11ComboBox = new JComboBox<>();
        debounceTime9TextField = new JTextField();
        debounceTime9UnitsLabel = new JLabel();
        in9State = new JLabel();
        debounceTime10TextField = new JTextField();
        debounceTime10UnitsLabel = new JLabel();
        in10State = new JLabel();
        in9LED = new JLabel();
        in10LED = new JLabel();
        in11LED = new JLabel();
        in11State = new JLabel();
        debounceTime11UnitsLabel = new JLabel();
        debounceTime11TextField = new JTextField();
        // Radio buttons start unselected. A ButtonGroup leaves both of its members unselected
        // until one is chosen or set.
        pullUp1RadioButton = new JRadioButton();
        pullDown1RadioButton = new JRadioButton();
        pullUp2RadioButton = new JRadioButton();
        pullUp3RadioButton = new JRadioButton();
        pullUp4RadioButton = new JRadioButton();
        pullUp5RadioButton = new JRadioButton();
        pullUp6RadioButton = new JRadioButton();
        pullUp7RadioButton = new JRadioButton();
        pullUp8RadioButton = new JRadioButton();
        pullUp9RadioButton = new JRadioButton();
        pullUp10RadioButton = new JRadioButton();
        pullDown2RadioButton = new JRadioButton();
        pullDown3RadioButton = new JRadioButton();
        pullDown4RadioButton = new JRadioButton();
        pullDown5RadioButton = new JRadioButton();
        pullDown6RadioButton = new JRadioButton();
        pullDown7RadioButton = new JRadioButton();
        pullDown8RadioButton = new JRadioButton();
        pullDown9RadioButton = new JRadioButton();
        pullDown10RadioButton = new JRadioButton();
        // The output panel and its components are created after all the input components, and they
        // get their own GroupLayout further down.
        outputPanel = new JPanel();
        out1ComboBox = new JComboBox<>();
        out2ComboBox = new JComboBox<>();
        out1Label = new JLabel();
        out2Label = new JLabel();
        out1StateLabel = new JLabel();
        configCustom1Button = new JButton();
        configCustom2Button = new JButton();
        out1LED = new JLabel();
        out2StateLabel = new JLabel();
        out2LED = new JLabel();
        configCustom3Button = new JButton();
        out3Label = new JLabel();
        out3ComboBox = new JComboBox<>();
        out3StateLabel = new JLabel();
        out3LED = new JLabel();
        out4Label = new JLabel();
        out4ComboBox = new JComboBox<>();
        out4StateLabel = new JLabel();
        out4LED = new JLabel();
        configCustom4Button = new JButton();
        defaultsButton = new JButton();
        closeButton = new JButton();
        // Created last. The constructor aliases it to holdPositionCheckBox as soon as this method
        // returns.
        limitSwHoldCheckBox = new JCheckBox();

        // Closing the window disposes it. That runs the overridden dispose and removes the key
        // listeners, the same path as the Close button.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        debounceLabel.setText("Debounce time ");

        // Every input and output name label uses bold 13-point Dialog.
        in1Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in1Label.setText("[IN1]");

        in2Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in2Label.setText("[IN2]");

        in3Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in3Label.setText("[IN3]");

        in4Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in4Label.setText("[IN4]");

        // Initial items only. initComboBoxes later passes every input and output box to
        // Utility.setupComboBox with its option list.
        in1ComboBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // in1ComboBox and in5ComboBox are the only boxes given explicit 290-pixel minimum and
        // maximum widths. IN2 to IN8 follow the linked width set after the horizontal group.
        in1ComboBox.setMaximumSize(new Dimension(290, 22));
        in1ComboBox.setMinimumSize(new Dimension(290, 22));
        // The listener is live from here on. Any later selection change on this box, whether by
        // the user or in code, calls in1ComboBoxActionPerformed.
        in1ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in1ComboBoxActionPerformed(evt);
            }
        });

        // No explicit size here; this box's width comes from the linkSize call on boxes 1 to 8.
        in2ComboBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in2ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in2ComboBoxActionPerformed(evt);
            }
        });

        in3ComboBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in3ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in3ComboBoxActionPerformed(evt);
            }
        });

        in4ComboBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in4ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in4ComboBoxActionPerformed(evt);
            }
        });

        debounceTime1TextField.setHorizontalAlignment(JTextField.TRAILING);
        // Every debounce field starts with the text 10000, right-aligned, with a fixed minimum and
        // maximum size of 41 by 22.
        debounceTime1TextField.setText("10000");
        debounceTime1TextField.setMaximumSize(new Dimension(41, 22));
        debounceTime1TextField.setMinimumSize(new Dimension(41, 22));
        // Each debounce field has two handlers, one for Enter and one for focus loss. Both pass
        // the field's zero-based input index; the boolean tells debounceTextFieldValueChanged
        // which event made the call.
        debounceTime1TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                debounceTime1TextFieldActionPerformed(evt);
            }
        });
        // FocusAdapter supplies empty methods, so gaining focus does nothing and only focusLost
        // reaches a handler.
        debounceTime1TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                debounceTime1TextFieldFocusLost(evt);
            }
        });

        debounceTime2TextField.setHorizontalAlignment(JTextField.TRAILING);
        debounceTime2TextField.setText("10000");
        debounceTime2TextField.setMaximumSize(new Dimension(41, 22));
        debounceTime2TextField.setMinimumSize(new Dimension(41, 22));
        debounceTime2TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                debounceTime2TextFieldActionPerformed(evt);
            }
        });
        debounceTime2TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                debounceTime2TextFieldFocusLost(evt);
            }
        });

        debounceTime3TextField.setHorizontalAlignment(JTextField.TRAILING);
        debounceTime3TextField.setText("10000");
        debounceTime3TextField.setMaximumSize(new Dimension(41, 22));
        debounceTime3TextField.setMinimumSize(new Dimension(41, 22));
        debounceTime3TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                debounceTime3TextFieldActionPerformed(evt);
            }
        });
        debounceTime3TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                debounceTime3TextFieldFocusLost(evt);
            }
        });

        debounceTime4TextField.setHorizontalAlignment(JTextField.TRAILING);
        debounceTime4TextField.setText("10000");
        debounceTime4TextField.setMaximumSize(new Dimension(41, 22));
        debounceTime4TextField.setMinimumSize(new Dimension(41, 22));
        debounceTime4TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                debounceTime4TextFieldActionPerformed(evt);
            }
        });
        debounceTime4TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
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

        // Minimum, maximum and preferred size are all 18 by 16, so the label keeps one width
        // whatever text it shows.
        in1State.setText("Hi");
        in1State.setMaximumSize(new Dimension(18, 16));
        in1State.setMinimumSize(new Dimension(18, 16));
        in1State.setPreferredSize(new Dimension(18, 16));

        in2State.setText("Hi");
        in2State.setMaximumSize(new Dimension(18, 16));
        in2State.setMinimumSize(new Dimension(18, 16));
        in2State.setPreferredSize(new Dimension(18, 16));
        // With this set to false, moving focus to this label does not first run the current focus
        // owner's InputVerifier.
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

        in5Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in5Label.setText("[IN5]");

        in6Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in6Label.setText("[IN6]");

        in7Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in7Label.setText("[IN7]");

        in8Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in8Label.setText("[IN8]");

        debounceTime5TextField.setHorizontalAlignment(JTextField.TRAILING);
        debounceTime5TextField.setText("10000");
        debounceTime5TextField.setMaximumSize(new Dimension(41, 22));
        debounceTime5TextField.setMinimumSize(new Dimension(41, 22));
        debounceTime5TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                debounceTime5TextFieldActionPerformed(evt);
            }
        });
        debounceTime5TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                debounceTime5TextFieldFocusLost(evt);
            }
        });

        debounceTime6TextField.setHorizontalAlignment(JTextField.TRAILING);
        debounceTime6TextField.setText("10000");
        debounceTime6TextField.setMaximumSize(new Dimension(41, 22));
        debounceTime6TextField.setMinimumSize(new Dimension(41, 22));
        debounceTime6TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                debounceTime6TextFieldActionPerformed(evt);
            }
        });
        debounceTime6TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                debounceTime6TextFieldFocusLost(evt);
            }
        });

        debounceTime7TextField.setHorizontalAlignment(JTextField.TRAILING);
        debounceTime7TextField.setText("10000");
        debounceTime7TextField.setMaximumSize(new Dimension(41, 22));
        debounceTime7TextField.setMinimumSize(new Dimension(41, 22));
        debounceTime7TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                debounceTime7TextFieldActionPerformed(evt);
            }
        });
        debounceTime7TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                debounceTime7TextFieldFocusLost(evt);
            }
        });

        debounceTime8TextField.setHorizontalAlignment(JTextField.TRAILING);
        debounceTime8TextField.setText("10000");
        debounceTime8TextField.setMaximumSize(new Dimension(41, 22));
        debounceTime8TextField.setMinimumSize(new Dimension(41, 22));
        debounceTime8TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                debounceTime8TextFieldActionPerformed(evt);
            }
        });
        debounceTime8TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                debounceTime8TextFieldFocusLost(evt);
            }
        });

        debounceTime5UnitsLabel.setText("ms");

        debounceTime5UnitsLabel.setText("ms");

        in5State.setText("Hi");
        in5State.setMaximumSize(new Dimension(18, 16));
        in5State.setMinimumSize(new Dimension(18, 16));
        in5State.setPreferredSize(new Dimension(18, 16));

        debounceTime6UnitsLabel.setText("ms");

        debounceTime6UnitsLabel.setText("ms");

        in6State.setText("Hi");
        in6State.setMaximumSize(new Dimension(18, 16));
        in6State.setMinimumSize(new Dimension(18, 16));
        in6State.setPreferredSize(new Dimension(18, 16));
        in6State.setVerifyInputWhenFocusTarget(false);

        debounceTime7UnitsLabel.setText("ms");

        debounceTime7UnitsLabel.setText("ms");

        in7State.setText("Hi");
        in7State.setMaximumSize(new Dimension(18, 16));
        in7State.setMinimumSize(new Dimension(18, 16));
        in7State.setPreferredSize(new Dimension(18, 16));
        in7State.setVerifyInputWhenFocusTarget(false);

        debounceTime8UnitsLabel.setText("ms");

        debounceTime8UnitsLabel.setText("ms");

        in8State.setText("Hi");
        in8State.setMaximumSize(new Dimension(18, 16));
        in8State.setMinimumSize(new Dimension(18, 16));
        in8State.setPreferredSize(new Dimension(18, 16));
        in8State.setVerifyInputWhenFocusTarget(false);

        // in5ComboBox is the second box with 290-pixel limits. Its preferred width in the
        // horizontal group is 291, the same as in1ComboBox.
        in5ComboBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in5ComboBox.setMaximumSize(new Dimension(290, 22));
        in5ComboBox.setMinimumSize(new Dimension(290, 22));
        in5ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in5ComboBoxActionPerformed(evt);
            }
        });

        in6ComboBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in6ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in6ComboBoxActionPerformed(evt);
            }
        });

        in7ComboBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in7ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in7ComboBoxActionPerformed(evt);
            }
        });

        in8ComboBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in8ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in8ComboBoxActionPerformed(evt);
            }
        });

        in9Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in9Label.setText("[IN9]");

        in10Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in10Label.setText("[IN10]");

        in11Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in11Label.setText("[IN11]");

        in9ComboBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in9ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in9ComboBoxActionPerformed(evt);
            }
        });

        in10ComboBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in10ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in10ComboBoxActionPerformed(evt);
            }
        });

        in11ComboBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in11ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in11ComboBoxActionPerformed(evt);
            }
        });

        debounceTime9TextField.setHorizontalAlignment(JTextField.TRAILING);
        debounceTime9TextField.setText("10000");
        debounceTime9TextField.setMaximumSize(new Dimension(41, 22));
        debounceTime9TextField.setMinimumSize(new Dimension(41, 22));
        debounceTime9TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                debounceTime9TextFieldActionPerformed(evt);
            }
        });
        debounceTime9TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                debounceTime9TextFieldFocusLost(evt);
            }
        });

        debounceTime9UnitsLabel.setText("ms");

        debounceTime8UnitsLabel.setText("ms");

        in9State.setText("Hi");
        in9State.setMaximumSize(new Dimension(18, 16));
        in9State.setMinimumSize(new Dimension(18, 16));
        in9State.setPreferredSize(new Dimension(18, 16));
        in9State.setVerifyInputWhenFocusTarget(false);

        debounceTime10TextField.setHorizontalAlignment(JTextField.TRAILING);
        debounceTime10TextField.setText("10000");
        debounceTime10TextField.setMaximumSize(new Dimension(41, 22));
        debounceTime10TextField.setMinimumSize(new Dimension(41, 22));
        debounceTime10TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                debounceTime10TextFieldActionPerformed(evt);
            }
        });
        debounceTime10TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                debounceTime10TextFieldFocusLost(evt);
            }
        });

        debounceTime10UnitsLabel.setText("ms");

        debounceTime8UnitsLabel.setText("ms");

        in10State.setText("Hi");
        in10State.setMaximumSize(new Dimension(18, 16));
        in10State.setMinimumSize(new Dimension(18, 16));
        in10State.setPreferredSize(new Dimension(18, 16));
        in10State.setVerifyInputWhenFocusTarget(false);

        in11State.setText("Hi");
        in11State.setMaximumSize(new Dimension(18, 16));
        in11State.setMinimumSize(new Dimension(18, 16));
        in11State.setPreferredSize(new Dimension(18, 16));
        in11State.setVerifyInputWhenFocusTarget(false);

        debounceTime11UnitsLabel.setText("ms");

        debounceTime8UnitsLabel.setText("ms");

        debounceTime11TextField.setHorizontalAlignment(JTextField.TRAILING);
        debounceTime11TextField.setText("10000");
        debounceTime11TextField.setMaximumSize(new Dimension(41, 22));
        debounceTime11TextField.setMinimumSize(new Dimension(41, 22));
        debounceTime11TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                debounceTime11TextFieldActionPerformed(evt);
            }
        });
        debounceTime11TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                debounceTime11TextFieldFocusLost(evt);
            }
        });

        // Each input's pull-up and pull-down buttons share one ButtonGroup, so selecting one
        // clears the other. Group N holds the pair for input N.
        buttonGroup1.add(pullUp1RadioButton);
        // All ten pull-up buttons share this text; only the tooltip names the input.
        pullUp1RadioButton.setText("Pull up +5V");
        pullUp1RadioButton.setToolTipText("Pull up Input 1");
        // An empty border and zero margin leave no padding around the button. Every pull button
        // and the hold check box are set up the same way.
        pullUp1RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUp1RadioButton.setMargin(new Insets(0, 0, 0, 0));
        pullUp1RadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pullUp1RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(pullDown1RadioButton);
        pullDown1RadioButton.setText("Pull down");
        pullDown1RadioButton.setToolTipText("Pull down Input 1");
        pullDown1RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDown1RadioButton.setMargin(new Insets(0, 0, 0, 0));
        pullDown1RadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pullDown1RadioButtonActionPerformed(evt);
            }
        });

        // Pull-ups 2 to 10 are set up before pull-downs 2 to 10. The pairs come only from the
        // buttonGroup each add call names.
        buttonGroup2.add(pullUp2RadioButton);
        pullUp2RadioButton.setText("Pull up +5V");
        pullUp2RadioButton.setToolTipText("Pull up Input 2");
        pullUp2RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUp2RadioButton.setMargin(new Insets(0, 0, 0, 0));
        pullUp2RadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pullUp2RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup3.add(pullUp3RadioButton);
        pullUp3RadioButton.setText("Pull up +5V");
        pullUp3RadioButton.setToolTipText("Pull up Input 3");
        pullUp3RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUp3RadioButton.setMargin(new Insets(0, 0, 0, 0));
        pullUp3RadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pullUp3RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup4.add(pullUp4RadioButton);
        pullUp4RadioButton.setText("Pull up +5V");
        pullUp4RadioButton.setToolTipText("Pull up Input 4");
        pullUp4RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUp4RadioButton.setMargin(new Insets(0, 0, 0, 0));
        pullUp4RadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pullUp4RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup5.add(pullUp5RadioButton);
        pullUp5RadioButton.setText("Pull up +5V");
        pullUp5RadioButton.setToolTipText("Pull up Input 5");
        pullUp5RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUp5RadioButton.setMargin(new Insets(0, 0, 0, 0));
        pullUp5RadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pullUp5RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup6.add(pullUp6RadioButton);
        pullUp6RadioButton.setText("Pull up +5V");
        pullUp6RadioButton.setToolTipText("Pull up Input 6");
        pullUp6RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUp6RadioButton.setMargin(new Insets(0, 0, 0, 0));
        pullUp6RadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pullUp6RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup7.add(pullUp7RadioButton);
        pullUp7RadioButton.setText("Pull up +5V");
        pullUp7RadioButton.setToolTipText("Pull up Input 7");
        pullUp7RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUp7RadioButton.setMargin(new Insets(0, 0, 0, 0));
        pullUp7RadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pullUp7RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup8.add(pullUp8RadioButton);
        pullUp8RadioButton.setText("Pull up +5V");
        pullUp8RadioButton.setToolTipText("Pull up Input 8");
        pullUp8RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUp8RadioButton.setMargin(new Insets(0, 0, 0, 0));
        pullUp8RadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pullUp8RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup9.add(pullUp9RadioButton);
        pullUp9RadioButton.setText("Pull up +5V");
        pullUp9RadioButton.setToolTipText("Pull up Input 9");
        pullUp9RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUp9RadioButton.setMargin(new Insets(0, 0, 0, 0));
        pullUp9RadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pullUp9RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup10.add(pullUp10RadioButton);
        pullUp10RadioButton.setText("Pull up +5V");
        pullUp10RadioButton.setToolTipText("Pull up Input 10");
        pullUp10RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUp10RadioButton.setMargin(new Insets(0, 0, 0, 0));
        pullUp10RadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pullUp10RadioButtonActionPerformed(evt);
            }
        });

        // pullDown2RadioButton joins buttonGroup2, the group pullUp2RadioButton was added to
        // above.
        buttonGroup2.add(pullDown2RadioButton);
        pullDown2RadioButton.setText("Pull down");
        pullDown2RadioButton.setToolTipText("Pull down Input 2");
        pullDown2RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDown2RadioButton.setMargin(new Insets(0, 0, 0, 0));
        pullDown2RadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pullDown2RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup3.add(pullDown3RadioButton);
        pullDown3RadioButton.setText("Pull down");
        pullDown3RadioButton.setToolTipText("Pull down Input 3");
        pullDown3RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDown3RadioButton.setMargin(new Insets(0, 0, 0, 0));
        pullDown3RadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pullDown3RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup4.add(pullDown4RadioButton);
        pullDown4RadioButton.setText("Pull down");
        pullDown4RadioButton.setToolTipText("Pull down Input 4");
        pullDown4RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDown4RadioButton.setMargin(new Insets(0, 0, 0, 0));
        pullDown4RadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pullDown4RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup5.add(pullDown5RadioButton);
        pullDown5RadioButton.setText("Pull down");
        pullDown5RadioButton.setToolTipText("Pull down Input 5");
        pullDown5RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDown5RadioButton.setMargin(new Insets(0, 0, 0, 0));
        pullDown5RadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pullDown5RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup6.add(pullDown6RadioButton);
        pullDown6RadioButton.setText("Pull down");
        pullDown6RadioButton.setToolTipText("Pull down Input 6");
        pullDown6RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDown6RadioButton.setMargin(new Insets(0, 0, 0, 0));
        pullDown6RadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pullDown6RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup7.add(pullDown7RadioButton);
        pullDown7RadioButton.setText("Pull down");
        pullDown7RadioButton.setToolTipText("Pull down Input 7");
        pullDown7RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDown7RadioButton.setMargin(new Insets(0, 0, 0, 0));
        pullDown7RadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pullDown7RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup8.add(pullDown8RadioButton);
        pullDown8RadioButton.setText("Pull down");
        pullDown8RadioButton.setToolTipText("Pull down Input 8");
        pullDown8RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDown8RadioButton.setMargin(new Insets(0, 0, 0, 0));
        pullDown8RadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pullDown8RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup9.add(pullDown9RadioButton);
        pullDown9RadioButton.setText("Pull down");
        pullDown9RadioButton.setToolTipText("Pull down Input 9");
        pullDown9RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDown9RadioButton.setMargin(new Insets(0, 0, 0, 0));
        pullDown9RadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pullDown9RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup10.add(pullDown10RadioButton);
        pullDown10RadioButton.setText("Pull down");
        pullDown10RadioButton.setToolTipText("Pull down Input 10");
        pullDown10RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDown10RadioButton.setMargin(new Insets(0, 0, 0, 0));
        pullDown10RadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pullDown10RadioButtonActionPerformed(evt);
            }
        });

        // The input tab uses the GroupLayout from the org.jdesktop.layout library, not
        // javax.swing.GroupLayout; its groups take components through add.
        GroupLayout inputsPanelLayout = new GroupLayout(inputsPanel);
        inputsPanel.setLayout(inputsPanelLayout);
        // Left to right: the ten pull pairs, then the name labels, then the combo boxes, debounce
        // fields, units labels, state labels and LEDs. Rows are matched only in the vertical
        // group, so a component's column here must agree with its row there.
        inputsPanelLayout.setHorizontalGroup(
            inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(inputsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(pullUp1RadioButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pullDown1RadioButton))
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(pullUp2RadioButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pullDown2RadioButton))
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(pullUp3RadioButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pullDown3RadioButton))
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(pullUp4RadioButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pullDown4RadioButton))
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(pullUp5RadioButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pullDown5RadioButton))
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(pullUp6RadioButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pullDown6RadioButton))
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(pullUp7RadioButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pullDown7RadioButton))
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(pullUp8RadioButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pullDown8RadioButton))
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(pullUp9RadioButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pullDown9RadioButton))
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(pullUp10RadioButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pullDown10RadioButton)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(in10Label)
                    .add(in11Label)
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(in3Label)
                            .add(in2Label)
                            .add(in1Label)
                            .add(in4Label)
                            .add(in8Label)
                            .add(in7Label)
                            .add(in6Label)
                            .add(in5Label)
                            .add(in9Label))
                        .add(14, 14, 14)
                        .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(inputsPanelLayout.createSequentialGroup()
                                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
                                    .add(in3ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(in2ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(in1ComboBox, 0, 291, Short.MAX_VALUE)
                                    .add(in4ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(inputsPanelLayout.createSequentialGroup()
                                        .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                            .add(debounceTime4TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .add(debounceTime3TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .add(debounceTime1TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                            .add(inputsPanelLayout.createSequentialGroup()
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                                    .add(debounceTime3UnitsLabel)
                                                    .add(debounceTime4UnitsLabel)))
                                            .add(debounceTime1UnitsLabel))
                                        .add(44, 44, 44)
                                        .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                            .add(in1LED)
                                            .add(in3LED)
                                            .add(in4LED))
                                        .add(47, 47, 47))
                                    .add(inputsPanelLayout.createSequentialGroup()
                                        .add(debounceTime2TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(debounceTime2UnitsLabel)
                                        .add(20, 20, 20)
                                        .add(in2State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(in2LED)
                                        .addContainerGap())
                                    .add(inputsPanelLayout.createSequentialGroup()
                                        .add(debounceLabel)
                                        .addContainerGap())))
                            .add(inputsPanelLayout.createSequentialGroup()
                                .add(inputsPanelLayout.createParallelGroup(GroupLayout.TRAILING, false)
                                    .add(inputsPanelLayout.createSequentialGroup()
                                        .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
                                            .add(in10ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .add(in9ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .add(in8ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .add(in7ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .add(in5ComboBox, 0, 291, Short.MAX_VALUE)
                                            .add(in6ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
                                            .add(debounceTime9TextField, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                                            .add(debounceTime5TextField, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
                                            .add(debounceTime6TextField, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
                                            .add(debounceTime7TextField, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
                                            .add(debounceTime8TextField, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
                                            .add(debounceTime10TextField, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)))
                                    .add(inputsPanelLayout.createSequentialGroup()
                                        .add(in11ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(debounceTime11TextField, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(inputsPanelLayout.createSequentialGroup()
                                        .add(debounceTime6UnitsLabel)
                                        .add(20, 20, 20)
                                        .add(in6State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(in6LED))
                                    .add(inputsPanelLayout.createSequentialGroup()
                                        .add(debounceTime7UnitsLabel)
                                        .add(20, 20, 20)
                                        .add(in7State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(in7LED))
                                    .add(inputsPanelLayout.createSequentialGroup()
                                        .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                            .add(debounceTime8UnitsLabel)
                                            .add(debounceTime9UnitsLabel)
                                            .add(debounceTime10UnitsLabel)
                                            .add(debounceTime11UnitsLabel))
                                        .add(20, 20, 20)
                                        .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                            .add(inputsPanelLayout.createSequentialGroup()
                                                .add(in9State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(in9LED))
                                            .add(inputsPanelLayout.createSequentialGroup()
                                                .add(in8State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(in8LED))
                                            .add(inputsPanelLayout.createSequentialGroup()
                                                .add(inputsPanelLayout.createParallelGroup(GroupLayout.TRAILING)
                                                    .add(in11State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                    .add(in10State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                                    .add(in11LED)
                                                    .add(in10LED)))))
                                    .add(inputsPanelLayout.createSequentialGroup()
                                        .add(debounceTime5UnitsLabel)
                                        .add(20, 20, 20)
                                        .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                            .add(in4State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .add(inputsPanelLayout.createSequentialGroup()
                                                .add(in5State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(in5LED))
                                            .add(in3State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .add(in1State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                                .add(40, 40, 40))))))
        );

        // Only the IN1 to IN8 boxes are linked to one width. IN9 to IN11 take their width from
        // their own group settings.
        inputsPanelLayout.linkSize(new Component[] {in1ComboBox, in2ComboBox, in3ComboBox, in4ComboBox, in5ComboBox, in6ComboBox, in7ComboBox, in8ComboBox}, GroupLayout.HORIZONTAL);

        // Likewise only debounce fields 1 to 8 are linked. Fields 9 to 11 get a preferred width of
        // 45 in the horizontal group.
        inputsPanelLayout.linkSize(new Component[] {debounceTime1TextField, debounceTime2TextField, debounceTime3TextField, debounceTime4TextField, debounceTime5TextField, debounceTime6TextField, debounceTime7TextField, debounceTime8TextField}, GroupLayout.HORIZONTAL);

        // Top to bottom: the debounce heading, then one baseline-aligned row per input from IN1 to
        // IN11; the IN11 row has no pull buttons. IN3's debounce field, units label, state label
        // and LED sit in a separate group 39 pixels below the top of the IN2 row, not in IN3's
        // baseline group.
        inputsPanelLayout.setVerticalGroup(
            inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(inputsPanelLayout.createSequentialGroup()
                .add(debounceLabel)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(in1ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in1Label)
                    .add(in1State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in1LED)
                    .add(pullDown1RadioButton)
                    .add(pullUp1RadioButton, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime1UnitsLabel)
                    .add(debounceTime1TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(inputsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(in2ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(in2Label)
                            .add(pullUp2RadioButton, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                            .add(pullDown2RadioButton)
                            .add(debounceTime2TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(debounceTime2UnitsLabel)
                            .add(in2LED)
                            .add(in2State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(inputsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(in3ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(in3Label)
                            .add(pullUp3RadioButton, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                            .add(pullDown3RadioButton)))
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(39, 39, 39)
                        .add(inputsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(debounceTime3TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(debounceTime3UnitsLabel)
                            .add(in3State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(in3LED))))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(in4Label)
                    .add(in4ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime4TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime4UnitsLabel)
                    .add(in4State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in4LED)
                    .add(pullUp4RadioButton, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .add(pullDown4RadioButton))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(in5ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in5Label)
                    .add(debounceTime5TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime5UnitsLabel)
                    .add(in5State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in5LED)
                    .add(pullUp5RadioButton, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .add(pullDown5RadioButton))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(in6ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in6Label)
                    .add(debounceTime6TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime6UnitsLabel)
                    .add(in6State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in6LED)
                    .add(pullUp6RadioButton, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .add(pullDown6RadioButton))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(in7ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in7Label)
                    .add(debounceTime7TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime7UnitsLabel)
                    .add(in7State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in7LED)
                    .add(pullUp7RadioButton, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .add(pullDown7RadioButton))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(in8ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in8Label)
                    .add(debounceTime8TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime8UnitsLabel)
                    .add(in8State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in8LED)
                    .add(pullUp8RadioButton, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .add(pullDown8RadioButton))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(in9Label)
                    .add(in9ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime9UnitsLabel)
                    .add(in9State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime9TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in9LED)
                    .add(pullUp9RadioButton, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .add(pullDown9RadioButton))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(in10Label)
                    .add(debounceTime10TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime10UnitsLabel)
                    .add(in10State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in10LED)
                    .add(pullUp10RadioButton, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .add(pullDown10RadioButton)
                    .add(in10ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(in11Label)
                    .add(in11LED)
                    .add(in11State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime11UnitsLabel)
                    .add(debounceTime11TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in11ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(24, Short.MAX_VALUE))
        );

        // Added first, so the input panel is tab index 0.
        jTabbedPane1.addTab("Digital Inputs  ", inputsPanel);

        // The output boxes also start with the same four Item entries. Their handlers return early
        // while m_inhibitGuiEvents is set.
        out1ComboBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        out1ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                out1ComboBoxActionPerformed(evt);
            }
        });

        out2ComboBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        out2ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                out2ComboBoxActionPerformed(evt);
            }
        });

        out1Label.setFont(new Font("Dialog", Font.BOLD, 13));
        out1Label.setText("[OUT 1]");

        out2Label.setFont(new Font("Dialog", Font.BOLD, 13));
        out2Label.setText("[OUT 2]");

        // Output state labels start as LO, while input state labels start as Hi. Both use a fixed
        // 18 by 16 size.
        out1StateLabel.setText("LO");
        out1StateLabel.setMaximumSize(new Dimension(18, 16));
        out1StateLabel.setMinimumSize(new Dimension(18, 16));
        out1StateLabel.setPreferredSize(new Dimension(18, 16));

        // All four custom buttons share this text and get listeners here, but myInit disables
        // every one of them after initComponents returns.
        configCustom1Button.setText("Configure Custom");
        configCustom1Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                configCustom1ButtonActionPerformed(evt);
            }
        });

        configCustom2Button.setText("Configure Custom");
        configCustom2Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                configCustom2ButtonActionPerformed(evt);
            }
        });

        out2StateLabel.setText("LO");
        out2StateLabel.setMaximumSize(new Dimension(18, 16));
        out2StateLabel.setMinimumSize(new Dimension(18, 16));
        out2StateLabel.setPreferredSize(new Dimension(18, 16));

        configCustom3Button.setText("Configure Custom");
        configCustom3Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                configCustom3ButtonActionPerformed(evt);
            }
        });

        out3Label.setFont(new Font("Dialog", Font.BOLD, 13));
        out3Label.setText("[OUT 3]");

        out3ComboBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        out3ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                out3ComboBoxActionPerformed(evt);
            }
        });

        out3StateLabel.setText("LO");
        out3StateLabel.setMaximumSize(new Dimension(18, 16));
        out3StateLabel.setMinimumSize(new Dimension(18, 16));
        out3StateLabel.setPreferredSize(new Dimension(18, 16));

        out4Label.setFont(new Font("Dialog", Font.BOLD, 13));
        out4Label.setText("[OUT 4]");

        out4ComboBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        out4ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                out4ComboBoxActionPerformed(evt);
            }
        });

        out4StateLabel.setText("LO");
        out4StateLabel.setMaximumSize(new Dimension(18, 16));
        out4StateLabel.setMinimumSize(new Dimension(18, 16));
        out4StateLabel.setPreferredSize(new Dimension(18, 16));

        configCustom4Button.setText("Configure Custom");
        configCustom4Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                configCustom4ButtonActionPerformed(evt);
            }
        });

        // Output tab layout: each output row has a name label, combo box, state label and LED,
        // with its custom button indented on the line below.
        GroupLayout outputPanelLayout = new GroupLayout(outputPanel);
        outputPanel.setLayout(outputPanelLayout);
        // The indents are fixed. The OUT1 and OUT2 buttons sit at 23 plus 100 pixels and OUT3 at
        // 23 plus 103. OUT4's button is at 126, in a branch outside the 23-pixel group.
        outputPanelLayout.setHorizontalGroup(
            outputPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(outputPanelLayout.createSequentialGroup()
                .add(outputPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(outputPanelLayout.createSequentialGroup()
                        .add(23, 23, 23)
                        .add(outputPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(outputPanelLayout.createSequentialGroup()
                                .add(100, 100, 100)
                                .add(configCustom2Button))
                            .add(outputPanelLayout.createSequentialGroup()
                                .add(100, 100, 100)
                                .add(configCustom1Button))
                            .add(outputPanelLayout.createSequentialGroup()
                                .add(103, 103, 103)
                                .add(configCustom3Button))
                            .add(outputPanelLayout.createSequentialGroup()
                                .add(outputPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(out1Label)
                                    .add(out2Label)
                                    .add(out3Label)
                                    .add(out4Label))
                                .add(14, 14, 14)
                                .add(outputPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
                                    .add(out4ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(out3ComboBox, 0, 216, Short.MAX_VALUE)
                                    .add(out2ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(out1ComboBox, 0, 240, Short.MAX_VALUE))
                                .add(76, 76, 76)
                                .add(outputPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(out1StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(out2StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(out3StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(out4StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .add(22, 22, 22)
                                .add(outputPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(out4LED)
                                    .add(out2LED)
                                    .add(out1LED)
                                    .add(out3LED)))))
                    .add(outputPanelLayout.createSequentialGroup()
                        .add(126, 126, 126)
                        .add(configCustom4Button)))
                .addContainerGap(238, Short.MAX_VALUE))
        );

        // Each output row is followed by its custom button, then a fixed gap of 20, 21 or 26
        // pixels before the next row. The column ends with a trailing gap of preferred size 98.
        outputPanelLayout.setVerticalGroup(
            outputPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(outputPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(outputPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(out1Label)
                    .add(out1StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(out1LED)
                    .add(out1ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(configCustom1Button)
                .add(20, 20, 20)
                .add(outputPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(out2Label)
                    .add(out2StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(out2LED)
                    .add(out2ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(configCustom2Button)
                .add(21, 21, 21)
                .add(outputPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(out3ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(out3Label)
                    .add(out3StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(out3LED))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(configCustom3Button)
                .add(26, 26, 26)
                .add(outputPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(out4Label)
                    .add(out4ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(out4StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(out4LED))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(configCustom4Button)
                .addContainerGap(98, Short.MAX_VALUE))
        );

        // Added second, so the output panel is tab index 1.
        jTabbedPane1.addTab("Digital Outputs", outputPanel);

        defaultsButton.setMnemonic('r');
        defaultsButton.setText("Restore Defaults");
        // A click runs defaultsButtonActionPerformed, which calls the base restore and then
        // handles parameter 165.
        defaultsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                defaultsButtonActionPerformed(evt);
            }
        });

        closeButton.setMnemonic('c');
        closeButton.setText("Close");
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        // This is the check box the base class sees as holdPositionCheckBox.
        limitSwHoldCheckBox.setText("* Hold position when limit switch is active");
        limitSwHoldCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        limitSwHoldCheckBox.setMargin(new Insets(0, 0, 0, 0));
        // Each click forwards to a base routine that takes no argument. The base class can reach
        // this private check box only through holdPositionCheckBox.
        limitSwHoldCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                limitSwHoldCheckBoxActionPerformed(evt);
            }
        });

        // The content pane holds the tabbed pane over one bottom row, aligned to the right edge,
        // with the hold check box, Restore Defaults and Close.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jTabbedPane1, GroupLayout.DEFAULT_SIZE, 682, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(limitSwHoldCheckBox)
                        .add(25, 25, 25)
                        .add(defaultsButton)
                        .add(28, 28, 28)
                        .add(closeButton)))
                .addContainerGap())
        );
        // The tabbed pane prefers 432 pixels of height and may grow. The bottom row stays at its
        // preferred height, baseline-aligned.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 432, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(limitSwHoldCheckBox)
                    .add(defaultsButton)
                    .add(closeButton))
                .addContainerGap())
        );

        // Sizes the window to the layouts' preferred sizes. Because setResizable(false) was set
        // above, it stays that size.
        pack();
    }


    /**
     * Each pull-up and pull-down handler passes a one-bit mask for its input, where input N uses 1
     * << (N - 1). Input 10 sends 512 (bit 9), input 9 sends 256 (bit 8), and so on down to input
     * 1, which sends 1 (bit 0). Changing a mask moves the setting to a different input line.
     */
    private void pullDown10RadioButtonActionPerformed(ActionEvent evt)
    {
    	// The routine receives only a mask, no array index. The mask equals 1 shifted left by the
    	// button's index in pullDownsArray: here index 9, giving 0x0200.
    	pullDownRadioButton_actionPerformed((short)512);
    }

    private void pullDown9RadioButtonActionPerformed(ActionEvent evt)
    {
    	// Input 9, pullDownsArray index 8: 1 << 8 = 256, or 0x0100.
    	pullDownRadioButton_actionPerformed((short)256);
    }

    private void pullDown8RadioButtonActionPerformed(ActionEvent evt)
    {
    	// Input 8, pullDownsArray index 7: 1 << 7 = 128, or 0x0080.
    	pullDownRadioButton_actionPerformed((short)128);
    }

    private void pullDown7RadioButtonActionPerformed(ActionEvent evt) 
    {
    	// Input 7, pullDownsArray index 6: 1 << 6 = 64, or 0x0040.
    	pullDownRadioButton_actionPerformed((short)64);
    }

    private void pullDown6RadioButtonActionPerformed(ActionEvent evt)
    {
    	// Input 6, pullDownsArray index 5: 1 << 5 = 32, or 0x0020.
    	pullDownRadioButton_actionPerformed((short)32);
    }

    private void pullDown5RadioButtonActionPerformed(ActionEvent evt) 
    {
    	// Input 5, pullDownsArray index 4: 1 << 4 = 16, or 0x0010.
    	pullDownRadioButton_actionPerformed((short)16);
    }

    private void pullDown4RadioButtonActionPerformed(ActionEvent evt) 
    {
    	// Input 4, pullDownsArray index 3: 1 << 3 = 8.
    	pullDownRadioButton_actionPerformed((short)8);
    }

    private void pullDown3RadioButtonActionPerformed(ActionEvent evt) 
    {
    	// Input 3, pullDownsArray index 2: 1 << 2 = 4.
    	pullDownRadioButton_actionPerformed((short)4);
    }

    private void pullDown2RadioButtonActionPerformed(ActionEvent evt) 
    {
    	// Input 2, pullDownsArray index 1: 1 << 1 = 2.
    	pullDownRadioButton_actionPerformed((short)2);
    }

    /**
     * Pull-up masks mirror the pull-down masks bit for bit: input 10 is 512 and input 2 is 2. Only
     * inputs 1 to 10 have pull selection; IN11 has no radio buttons on this form.
     */
    private void pullUp10RadioButtonActionPerformed(ActionEvent evt)
    {
    	// The same 512 as the IN10 pull-down handler, so both buttons of buttonGroup10 address bit
    	// 9; only the routine called differs.
    	pullUpRadioButton_actionPerformed((short)512);
    }

    private void pullUp9RadioButtonActionPerformed(ActionEvent evt) 
    {
    	// Input 9, pullUpsArray index 8, mask 256: the same bit as its buttonGroup9 partner.
    	pullUpRadioButton_actionPerformed((short)256);
    }

    private void pullUp8RadioButtonActionPerformed(ActionEvent evt) 
    {
    	// Input 8, pullUpsArray index 7, mask 128: the same bit as its buttonGroup8 partner.
    	pullUpRadioButton_actionPerformed((short)128);
    }

    private void pullUp7RadioButtonActionPerformed(ActionEvent evt)
    {
    	// Input 7, pullUpsArray index 6, mask 64: the same bit as its buttonGroup7 partner.
    	pullUpRadioButton_actionPerformed((short)64);
    }

    private void pullUp6RadioButtonActionPerformed(ActionEvent evt) 
    {
    	// Input 6, pullUpsArray index 5, mask 32: the same bit as its buttonGroup6 partner.
    	pullUpRadioButton_actionPerformed((short)32);	
    }

    private void pullUp5RadioButtonActionPerformed(ActionEvent evt)
    {
    	// Input 5, pullUpsArray index 4, mask 16: the same bit as its buttonGroup5 partner.
    	pullUpRadioButton_actionPerformed((short)16);
    }

    private void pullUp4RadioButtonActionPerformed(ActionEvent evt)
    {
    	// Input 4, pullUpsArray index 3, mask 8: the same bit as its buttonGroup4 partner.
    	pullUpRadioButton_actionPerformed((short)8);
    }

    private void pullUp3RadioButtonActionPerformed(ActionEvent evt)
    {
    	// Input 3, pullUpsArray index 2, mask 4: the same bit as its buttonGroup3 partner.
    	pullUpRadioButton_actionPerformed((short)4);
    }

    private void pullUp2RadioButtonActionPerformed(ActionEvent evt)
    {
    	// Input 2, pullUpsArray index 1, mask 2: the same bit as its buttonGroup2 partner.
    	pullUpRadioButton_actionPerformed((short)2);
    }

    private void pullDown1RadioButtonActionPerformed(ActionEvent evt) 
    {
    	// Input 1 is the lowest bit. The pull masks stop at 512 for IN10, and on this form the
    	// next bit, 0x0400, is used only as IN11's basic-input mask.
    	pullDownRadioButton_actionPerformed((short)1);
    }

    private void pullUp1RadioButtonActionPerformed(ActionEvent evt) 
    {
    	// Mask 1, the same as pullDown1RadioButton; the two handlers differ only in which base
    	// routine they call.
    	pullUpRadioButton_actionPerformed((short)1);
    }

    /**
     * A disabled JButton fires no action events. While myInit's setEnabled(false) calls hold, none
     * of the four custom handlers runs.
     */
    private void configCustom4ButtonActionPerformed(ActionEvent evt) 
    {
    	// Index 3 is OUT4. OUT2 to OUT4 use basicOutputActiveSignals; only OUT1 uses the PWM list.
    	customConfigButton_actionPerformed((short)3, basicOutputActiveSignals);
    }

    /**
     * All four output handlers share one shape: an inhibit check, then the box's selected index
     * and its OUT_n_COMBO_BOX constant.
     */
    private void out4ComboBoxActionPerformed(ActionEvent evt)
    {
    	// Ignored while the inhibit flag is up, so programmatic list or selection changes never
    	// reach outputComboBoxChanged.
    	if(m_inhibitGuiEvents)
    	{
    		return;
    	}

    	// OUT_4_COMBO_BOX must pair with out4ComboBox; each output handler passes its own
    	// constant.
    	outputComboBoxChanged(out4ComboBox.getSelectedIndex(), OUT_4_COMBO_BOX);
    }

    /**
     * IN11's field, index 10. Pressing Enter and then moving focus away can call both this handler
     * and the Enter handler for the same text; only this focus-loss path is gated by
     * noFocusChange.
     */
    private void debounceTime11TextFieldFocusLost(FocusEvent evt) 
    {
    	// When noFocusChange reports true for this field, focus loss does nothing and no value is
    	// passed on.
    	if(noFocusChange((short)10))
    	{
    		return;
    	}
    	// false marks this call as coming from focus loss; the Enter handler for the same field
    	// passes true.
    	debounceTextFieldValueChanged((short)10, false);
    }

    /**
     * Enter in a JTextField fires its ActionListener. This handler passes index 10 with no
     * noFocusChange check.
     */
    private void debounceTime11TextFieldActionPerformed(ActionEvent evt) 
    {
    	// Enter in the IN11 debounce field uses index 10 and passes true.
    	debounceTextFieldValueChanged((short)10, true);

    }

    /**
     * IN10's field, index 9, gated by noFocusChange like every focus-loss handler here.
     */
    private void debounceTime10TextFieldFocusLost(FocusEvent evt)
    {
    	if(noFocusChange((short)9))
    	{
    		return;
    	}
    	debounceTextFieldValueChanged((short)9, false);
    }

    /**
     * Enter in IN10's field: index 9 and true.
     */
    private void debounceTime10TextFieldActionPerformed(ActionEvent evt)
    {
    	debounceTextFieldValueChanged((short)9, true);
    }

    /**
     * IN9's field, index 8, gated by noFocusChange.
     */
    private void debounceTime9TextFieldFocusLost(FocusEvent evt) 
    {
    	if(noFocusChange((short)8))
    	{
    		return;
    	}
    	debounceTextFieldValueChanged((short)8, false);
    }

    /**
     * Enter in IN9's field: index 8 and true.
     */
    private void debounceTime9TextFieldActionPerformed(ActionEvent evt) 
    {
    	debounceTextFieldValueChanged((short)8, true);
    }

    private void in11ComboBoxActionPerformed(ActionEvent evt)
    {
    	// IN11 is index 10 and is the only input box that passes false. The handlers for IN2 to
    	// IN10 pass true.
    	inputComboBox_actionPerformed((short)10, false);
    }

    private void in10ComboBoxActionPerformed(ActionEvent evt)
    {
    	// IN10 is index 9; its box holds the high-speed list.
    	inputComboBox_actionPerformed((short)9, true);
    }

    /**
     * IN9 is index 8 and its box holds the high-speed list, so the handler passes true.
     */
    private void in9ComboBoxActionPerformed(ActionEvent evt)
    {
    	inputComboBox_actionPerformed((short)8, true);
    }

    /**
     * This handler tests no flag, so every action event from the IN1 box, including those from
     * selection changes made in code, reaches the enable-input routine.
     */
    private void in1ComboBoxActionPerformed(ActionEvent evt) 
    {
    	// IN1 uses the enable-input routine rather than inputComboBox_actionPerformed. updateGUI
    	// calls the same routine for parameter 120.
    	enableInputComboBox_actionPerformed((short)0);
    }

    /**
     * The Enter path for IN1's field. None of the Enter handlers here has a noFocusChange gate.
     */
    private void debounceTime1TextFieldActionPerformed(ActionEvent evt) 
    {
    	// IN1's debounce field is index 0, the same index its focus-loss handler uses.
    	debounceTextFieldValueChanged((short)0, true);

    }

    /**
     * Focus loss in IN1's field: index 0, gated by noFocusChange, then passed on with false.
     */
    private void debounceTime1TextFieldFocusLost(FocusEvent evt) 
    {
    	if(noFocusChange((short)0))
    	{
    		return;
    	}
    	debounceTextFieldValueChanged((short)0, false);

    }

    /**
     * IN2 is index 1 in m_allInputsComboBoxArray and holds the high-speed list, so the handler
     * passes true.
     */
    private void in2ComboBoxActionPerformed(ActionEvent evt) 
    {
    	inputComboBox_actionPerformed((short)1, true);
    }

    /**
     * IN3, index 2, high-speed list, so it passes true.
     */
    private void in3ComboBoxActionPerformed(ActionEvent evt) 
    {
    	inputComboBox_actionPerformed((short)2, true);
    }

    /**
     * IN4, index 3, high-speed list, so it passes true.
     */
    private void in4ComboBoxActionPerformed(ActionEvent evt) 
    {
    	inputComboBox_actionPerformed((short)3, true);
    }

    /**
     * Enter in IN3's field: index 2 and true.
     */
    private void debounceTime3TextFieldActionPerformed(ActionEvent evt)
    {
    	debounceTextFieldValueChanged((short)2, true);

    }

    /**
     * Focus loss in IN3's field: index 2, gated by noFocusChange.
     */
    private void debounceTime3TextFieldFocusLost(FocusEvent evt)
    {
    	if(noFocusChange((short)2))
    	{
    		return;
    	}
    	debounceTextFieldValueChanged((short)2, false);
    }

    /**
     * Enter in IN4's field: index 3 and true.
     */
    private void debounceTime4TextFieldActionPerformed(ActionEvent evt)
    {
    	debounceTextFieldValueChanged((short)3, true);

    }

    /**
     * Focus loss in IN4's field: index 3, gated by noFocusChange.
     */
    private void debounceTime4TextFieldFocusLost(FocusEvent evt) 
    {
    	if(noFocusChange((short)3))
    	{
    		return;
    	}
    	debounceTextFieldValueChanged((short)3, false);
    }

    /**
     * Enter in IN2's field: index 1. Handlers in this file are not in input order, so find them by
     * name.
     */
    private void debounceTime2TextFieldActionPerformed(ActionEvent evt) 
    {
    	debounceTextFieldValueChanged((short)1, true);
    }

    /**
     * Focus loss in IN2's field: index 1, gated by noFocusChange.
     */
    private void debounceTime2TextFieldFocusLost(FocusEvent evt) 
    {
    	if(noFocusChange((short)1))
    	{
    		return;
    	}
    	debounceTextFieldValueChanged((short)1, false);
    }

    /**
     * IN5, index 4, high-speed list, so it passes true.
     */
    private void in5ComboBoxActionPerformed(ActionEvent evt)
    {
    	inputComboBox_actionPerformed((short)4, true);
    }

    /**
     * Enter in IN5's field: index 4 and true.
     */
    private void debounceTime5TextFieldActionPerformed(ActionEvent evt) 
    {
    	debounceTextFieldValueChanged((short)4, true);
    }

    /**
     * Focus loss in IN5's field: index 4, gated by noFocusChange.
     */
    private void debounceTime5TextFieldFocusLost(FocusEvent evt) 
    {
    	if(noFocusChange((short)4))
    	{
    		return;
    	}
    	debounceTextFieldValueChanged((short)4, false);
    }

    /**
     * IN6, index 5, high-speed list, so it passes true.
     */
    private void in6ComboBoxActionPerformed(ActionEvent evt) 
    {
    	inputComboBox_actionPerformed((short)5, true);
    }

    /**
     * IN7, index 6, high-speed list, so it passes true.
     */
    private void in7ComboBoxActionPerformed(ActionEvent evt) 
    {
    	inputComboBox_actionPerformed((short)6, true);
    }

    /**
     * IN8, index 7, high-speed list, so it passes true.
     */
    private void in8ComboBoxActionPerformed(ActionEvent evt) 
    {
    	inputComboBox_actionPerformed((short)7, true);
    }

    /**
     * Enter in IN7's field: index 6 and true.
     */
    private void debounceTime7TextFieldActionPerformed(ActionEvent evt) 
    {
    	debounceTextFieldValueChanged((short)6, true);
    }

    /**
     * Focus loss in IN7's field: index 6, gated by noFocusChange.
     */
    private void debounceTime7TextFieldFocusLost(FocusEvent evt) 
    {
    	if(noFocusChange((short)6))
    	{
    		return;
    	}
    	debounceTextFieldValueChanged((short)6, false);
    }

    /**
     * Enter in IN8's field: index 7 and true.
     */
    private void debounceTime8TextFieldActionPerformed(ActionEvent evt) 
    {
    	debounceTextFieldValueChanged((short)7, true);
    }

    /**
     * Focus loss in IN8's field: index 7, gated by noFocusChange.
     */
    private void debounceTime8TextFieldFocusLost(FocusEvent evt) 
    {
    	if(noFocusChange((short)7))
    	{
    		return;
    	}
    	debounceTextFieldValueChanged((short)7, false);
    }

    /**
     * Enter in IN6's field: index 5 and true.
     */
    private void debounceTime6TextFieldActionPerformed(ActionEvent evt) 
    {
    	debounceTextFieldValueChanged((short)5, true);
    }

    /**
     * Focus loss in IN6's field: index 5, gated by noFocusChange.
     */
    private void debounceTime6TextFieldFocusLost(FocusEvent evt)
    {
    	if(noFocusChange((short)5))
    	{
    		return;
    	}
    	debounceTextFieldValueChanged((short)5, false);
    }

    /**
     * The flag is tested before the box is read, so while the flag is up the selected index is not
     * even fetched.
     */
    private void out1ComboBoxActionPerformed(ActionEvent evt)
    {
	   	if(m_inhibitGuiEvents)
		{
			return;
		}

	   	// OUT_1_COMBO_BOX pairs with out1ComboBox; only the selected index and the box constant
	   	// are passed on.
	   	outputComboBoxChanged(out1ComboBox.getSelectedIndex(), OUT_1_COMBO_BOX);
    }

    /**
     * OUT2: the same guard, then OUT_2_COMBO_BOX.
     */
    private void out2ComboBoxActionPerformed(ActionEvent evt) 
    {
    	if(m_inhibitGuiEvents)
   	    {
   		    return;
   	    }
    	
    	outputComboBoxChanged(out2ComboBox.getSelectedIndex(), OUT_2_COMBO_BOX);
    }

    /**
     * Runs only while the button is enabled, and myInit disables it.
     */
    private void configCustom1ButtonActionPerformed(ActionEvent evt)
    {
    	// Index 0 is OUT1, the only output whose custom configuration is offered
    	// pwmOutputActiveSignals.
    	customConfigButton_actionPerformed((short)0, pwmOutputActiveSignals);
    }

    /**
     * OUT2, index 1, with the basic signal list.
     */
    private void configCustom2ButtonActionPerformed(ActionEvent evt) 
    {
    	customConfigButton_actionPerformed((short)1, basicOutputActiveSignals);
    }

    /**
     * OUT3, index 2, with the basic signal list.
     */
    private void configCustom3ButtonActionPerformed(ActionEvent evt) 
    {
    	customConfigButton_actionPerformed((short)2, basicOutputActiveSignals);
    }

    /**
     * OUT3: the same guard, then OUT_3_COMBO_BOX.
     */
    private void out3ComboBoxActionPerformed(ActionEvent evt)
    {
	   	if(m_inhibitGuiEvents)
	   	{
	   		return;
	   	}
	   	
	   	outputComboBoxChanged(out3ComboBox.getSelectedIndex(), OUT_3_COMBO_BOX);
    }

    /**
     * The event object is not used; the base routine takes no arguments.
     */
    private void limitSwHoldCheckBoxActionPerformed(ActionEvent evt)
    {
    	// Shared base handler. holdPositionCheckBox points at this check box from the constructor
    	// onward.
    	holdPositionCheckBox_actionPerformed();
    }

    /**
     * Calls the overridden dispose, so the key listeners are removed before the base disposal
     * runs.
     */
    private void closeButtonActionPerformed(ActionEvent evt)
    {
    	// Same path as closing the window, because the close operation is DISPOSE_ON_CLOSE.
    	dispose();
    }

    /**
     * The base restore runs before the flag is raised, so it runs with the flag in whatever state
     * it already had. The pull-up default is read from the device features twice, once for the
     * send and once for the display, and each time Short.toString turns it into decimal text; for
     * example, 12 becomes the string "12". In this class only the output combo handlers test the
     * raised flag.
     */
    private void defaultsButtonActionPerformed(ActionEvent evt)
    {
		// Base defaults are restored first, and the programmable pull-up default is handled
		// afterwards.
		super.defaultButton_actionPerformed();
		
    	// The inhibit flag stays up while the pull-up default is sent and shown, so handlers that
    	// check it ignore events raised by the form update.
    	m_inhibitGuiEvents = true;
    	// Sends the feature's pull-up default as parameter 165.
    	sendParameter((short)165, 
				  	  Short.toString(MainApplication.progMgr.ampInUse.features.getProgrammablePullupDefaultValue()), 
				  	  (short)0);

		// Applies the same default text through updateGUI, so the pull buttons show the value just
		// sent.
		updateGUI((short)165, 
				  Short.toString(MainApplication.progMgr.ampInUse.features.getProgrammablePullupDefaultValue()));

		// Lowered only after both the send and the form update are done.
		m_inhibitGuiEvents = false;
    }

}
