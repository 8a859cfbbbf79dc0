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
 * Discrete I/O panel for a two-axis amplifier. It has twenty inputs, eighteen high-speed and two
 * basic, and seven outputs, and each pin can be assigned to axis A or axis B.
 */
public class IO_AE2 extends DiscreteIO {

	/**
	 * Indexed by output number minus one, in parallel with outputPins and outAxisBArray.
	 */
	protected JRadioButton[] outAxisAArray;
	protected JRadioButton[] outAxisBArray;
    /*Inputs*/
    protected JComboBox[] highSpeedInputComboBoxArray ;
	/**
	 * Indexed as [input - 1][axis], with axis 0 for A and 1 for B, and filled in myInit.
	 */
	protected JRadioButton allInputAxisArrayArray[][] ;
    protected JRadioButton in1AxisArray[], in2AxisArray[];
    protected JRadioButton in3AxisArray[], in4AxisArray[];
    protected JRadioButton in5AxisArray[], in6AxisArray[];
    protected JRadioButton in7AxisArray[], in8AxisArray[];
    protected JRadioButton in9AxisArray[], in10AxisArray[];
    protected JRadioButton in11AxisArray[], in12AxisArray[];
    protected JRadioButton in13AxisArray[], in14AxisArray[];
    protected JRadioButton in15AxisArray[], in16AxisArray[];
    protected JRadioButton in17AxisArray[], in18AxisArray[];
    /*Basic Inputs*/
    protected JRadioButton in19AxisArray[], in20AxisArray[];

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
    protected JLabel in10LED;
    protected JLabel in10Label;
    protected JLabel in10State;
    private JRadioButton in11AxisARadioButton;
    private JRadioButton in11AxisBRadioButton;
    private ButtonGroup in11AxisButtonGroup;
    private JLabel in11BitLabel;
    protected JComboBox in11ComboBox;
    protected JLabel in11LED;
    protected JLabel in11Label;
    protected JLabel in11State;
    private JRadioButton in12AxisARadioButton;
    private JRadioButton in12AxisBRadioButton;
    private ButtonGroup in12AxisButtonGroup;
    private JLabel in12BitLabel;
    protected JComboBox in12ComboBox;
    protected JLabel in12LED;
    protected JLabel in12Label;
    protected JLabel in12State;
    private JRadioButton in13AxisARadioButton;
    private JRadioButton in13AxisBRadioButton;
    private ButtonGroup in13AxisButtonGroup;
    private JLabel in13BitLabel;
    protected JComboBox in13ComboBox;
    protected JLabel in13LED;
    protected JLabel in13Label;
    protected JLabel in13State;
    private JRadioButton in14AxisARadioButton;
    private JRadioButton in14AxisBRadioButton;
    private ButtonGroup in14AxisButtonGroup;
    private JLabel in14BitLabel;
    protected JComboBox in14ComboBox;
    protected JLabel in14LED;
    protected JLabel in14Label;
    protected JLabel in14State;
    private JRadioButton in15AxisARadioButton;
    private JRadioButton in15AxisBRadioButton;
    private ButtonGroup in15AxisButtonGroup;
    private JLabel in15BitLabel;
    protected JComboBox in15ComboBox;
    protected JLabel in15LED;
    protected JLabel in15Label;
    protected JLabel in15State;
    private JRadioButton in16AxisARadioButton;
    private JRadioButton in16AxisBRadioButton;
    private ButtonGroup in16AxisButtonGroup;
    private JLabel in16BitLabel;
    protected JComboBox in16ComboBox;
    protected JLabel in16LED;
    protected JLabel in16Label;
    protected JLabel in16State;
    private JRadioButton in17AxisARadioButton;
    private JRadioButton in17AxisBRadioButton;
    private ButtonGroup in17AxisButtonGroup;
    protected JComboBox in17ComboBox;

	/**
	 * init AE gui components: group inputs and outputs into groups
	 */
    private void myInit(){
        //Address bit labels
        addressBitLabelArray = new JLabel[]{in1BitLabel, in2BitLabel, in3BitLabel, in4BitLabel, in5BitLabel, in6BitLabel, in7BitLabel, in8BitLabel, 
                in9BitLabel, in10BitLabel, in11BitLabel, in12BitLabel, in13BitLabel, in14BitLabel, in15BitLabel, in16BitLabel};
        // The CAN address bit labels exist only for in1 to in16. They and both CAN address
        // captions are shown only when the amplifier is CAN capable.
        for(int i = 0; i < addressBitLabelArray.length; i++){
            addressBitLabelArray[i].setVisible(MainApplication.progMgr.ampInUse.features.isCanCapable());
        }
        canAddrLabel2.setVisible(MainApplication.progMgr.ampInUse.features.isCanCapable());
        canAddrLabel1.setVisible(MainApplication.progMgr.ampInUse.features.isCanCapable());

		// Each ButtonGroup makes its axis A and axis B buttons mutually exclusive. This lets a
		// later setSelected on one button clear the other.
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
		
		/*****************************OUTPUTS**********************************/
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

        // High-speed inputs are in1 to in18. Index i in this array is input i+1.
        highSpeedInputComboBoxArray = new JComboBox[]{in1ComboBox, in2ComboBox, in3ComboBox, in4ComboBox, in5ComboBox, in6ComboBox, 
                in7ComboBox, in8ComboBox, in9ComboBox, in10ComboBox, in11ComboBox, in12ComboBox, in13ComboBox, in14ComboBox, in15ComboBox, in16ComboBox, in17ComboBox, in18ComboBox};
		
		basicInputComboBoxArray = new JComboBox[]{in19ComboBox, in20ComboBox};
		
        // The LED, state and label arrays all cover in1 to in20 in the same order, so index i is
        // always input i+1 in every one of them.
        allInputLEDArray = new JLabel[]{in1LED, in2LED, in3LED, in4LED, in5LED, in6LED, in7LED, in8LED, 
                in9LED, in10LED, in11LED, in12LED, in13LED, in14LED, in15LED, in16LED, in17LED, in18LED, in19LED, in20LED};

		allInputsStateArray = new JLabel[]{in1State, in2State, in3State, in4State, in5State, in6State, in7State, in8State, 
                in9State, in10State, in11State, in12State, in13State, in14State, in15State, in16State, in17State, in18State, in19State, in20State};
		
		inputLabelArray = new JLabel[]{in1Label, in2Label, in3Label, in4Label, in5Label, in6Label, in7Label, in8Label, 
                in9Label, in10Label, in11Label, in12Label, in13Label, in14Label, in15Label, in16Label, in17Label, in18Label, in19Label, in20Label};

		outputLEDArray = new JLabel[]{out1LED, out2LED, out3LED, out4LED, out5LED, out6LED, out7LED};
		outputStateArray = new JLabel[]{out1StateLabel, out2StateLabel, out3StateLabel, out4StateLabel, out5StateLabel, out6StateLabel, out7StateLabel};
		
		outAxisAArray = new JRadioButton[]{out1AxisARadioButton, out2AxisARadioButton, out3AxisARadioButton, out4AxisARadioButton, 
                out5AxisARadioButton, out6AxisARadioButton, out7AxisARadioButton};
		outAxisBArray = new JRadioButton[]{out1AxisBRadioButton, out2AxisBRadioButton, out3AxisBRadioButton, out4AxisBRadioButton, 
                out5AxisBRadioButton, out6AxisBRadioButton, out7AxisBRadioButton};

		// This runs only after allInputLEDArray and outputStateArray have been filled, because it
		// receives those arrays.
		initAllInputLEDArray(allInputLEDArray);
		initOutputStateArray(outputStateArray);
		
		customConfigButtons = new JButton[]{configCustom1Button, configCustom2Button, configCustom3Button, configCustom4Button, 
                configCustom5Button, configCustom6Button, configCustom7Button};
		
		outputComboBoxArray = new JComboBox[]{out1ComboBox, out2ComboBox, out3ComboBox, out4ComboBox, out5ComboBox, out6ComboBox, out7ComboBox};
		// outputPins, outputComboBoxArray, customConfigButtons and the output LED and state arrays
		// are parallel. Index i is output i+1 in each.
		outputPins = new OutputPin[]{m_output1, m_output2, m_output3, m_output4, m_output5, m_output6, m_output7};
		// Output n is tied to bit n-1, so out1 is 0x01 and out7 is 0x40. Entries must stay in the
		// same order as outputPins and outputStateArray.
		outputStateMaskArray = new short[]{0x01, 0x02, 0x04, 0x08, 0x10, 0x20, 0x40};
		/*disable the customConfigButtons */
		configCustom1Button.setEnabled(false);
        configCustom2Button.setEnabled(false);
        configCustom3Button.setEnabled(false);
        configCustom4Button.setEnabled(false);
        configCustom5Button.setEnabled(false);
        configCustom6Button.setEnabled(false);
        configCustom7Button.setEnabled(false);
        
		// This array joins the high-speed inputs and then the basic inputs in pin order, so its
		// indices match the LED, state and debounce arrays.
		m_allInputsComboBoxArray = new JComboBox[]{in1ComboBox, in2ComboBox, in3ComboBox, in4ComboBox, in5ComboBox, in6ComboBox, 
                in7ComboBox, in8ComboBox, in9ComboBox, in10ComboBox, in11ComboBox, in12ComboBox, in13ComboBox, in14ComboBox, in15ComboBox, in16ComboBox,
                in17ComboBox, in18ComboBox, in19ComboBox, in20ComboBox};

		m_debounceTimeTextFieldArray = new JTextField[]{debounceTime1TextField,debounceTime2TextField,debounceTime3TextField,debounceTime4TextField,
				debounceTime5TextField,debounceTime6TextField,debounceTime7TextField,debounceTime8TextField,debounceTime9TextField,
                debounceTime10TextField,debounceTime11TextField,debounceTime12TextField,debounceTime13TextField,debounceTime14TextField,
                debounceTime15TextField,debounceTime16TextField,debounceTime17TextField,debounceTime18TextField,debounceTime19TextField,
                debounceTime20TextField};

        // Each pair holds axis A at index 0 and axis B at index 1, as setSelectedAxisNum requires.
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
        
        // The outer index is the input number minus one, and the inner index is the axis, 0 for A
        // and 1 for B.
        allInputAxisArrayArray = new JRadioButton[][]{in1AxisArray, in2AxisArray, in3AxisArray, in4AxisArray, in5AxisArray, 
                    in6AxisArray, in7AxisArray,  in8AxisArray, in9AxisArray, in10AxisArray, in11AxisArray, 
                    in12AxisArray, in13AxisArray, in14AxisArray, in15AxisArray,in16AxisArray, in17AxisArray, 
                    in18AxisArray, in19AxisArray, in20AxisArray};
	}

	@Override
	protected void initComboBoxes() {
		// The flag is raised while the combo boxes are filled and lowered afterwards. If
		// setupComboBox throws, nothing resets it, so it stays true.
		m_inhibitGuiEvents = true;

        // in19 and in20 get the basic input list, while in1 to in18 get the high-speed list. A pin
        // moved between these arrays changes which choices it offers.
        for(int i = 0; i < basicInputComboBoxArray.length; i++){
            Utility.setupComboBox(basicInputComboBoxArray[i], basicInputs);
        }

        for(int i = 0; i < highSpeedInputComboBoxArray.length; i++){
            Utility.setupComboBox(highSpeedInputComboBoxArray[i], highSpeedInputs);
		}
        
		for(int i = 0; i < outputComboBoxArray.length; i++){
			Utility.setupComboBox(outputComboBoxArray[i], basicOutputs);
		}

		m_inhibitGuiEvents = false;
	}


    @Override
	protected void setInputLineConfiguration(String lineConfig) {
    }

	/**
	 * Steps run in a fixed order. Axis radio buttons are set only after getLocalOutputValues, and
	 * the superclass read runs last. The CAN step runs only on CAN-capable amplifiers, and
	 * parameter 346 is read only when the amplifier reports shared I/O address support.
	 */
	@Override
	protected void readAllParameters() {
		/********************CAN*****************************/
		if(MainApplication.progMgr.ampInUse.features.isCanCapable()){
			configureCANAddressOptions();
		}
		/*****************Shared I/O Address****************/
		if(MainApplication.progMgr.ampInUse.features.isIOForAddressCapable()){
			updateGUI((short)346, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)346, (short)0x0));
		}

        configurePWMdirectionComboBoxes();
        
        conifgureEncoderBoxes();

        getLocalInputValues();

        getLocalDebounceValues();

        updateGUI((short)348, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)348, (short)0));

        getLocalOutputValues();

        setLocalAxisSelection();
        super.readAllParameters();
	}
	/**
	 * read the local output pin and show it on RadioButtons
	 */
    private void setLocalAxisSelection(){
        // Visits every output pin, so outputPins, outAxisAArray and outAxisBArray must be the same
        // length, which is seven here.
        for(int i = 0; i < outputPins.length; i++){
            setOutputaxisSelection(i);
        }
    }
    /**
     * set output axis selection on RadioButtons
     * @param outNum int, output number to check
     */
    private void setOutputaxisSelection(int outNum){
    	outputPins[outNum].getAxisNumber();
        // An axis number of 1 selects axis B. Any other value selects axis A, so an unexpected
        // axis number still leaves one button of the pair selected.
        if(outputPins[outNum].getAxisNumber() == 1)
        	outAxisBArray[outNum].setSelected(true);
        else//Axis 0
        	outAxisAArray[outNum].setSelected(true);
	}
    /**
     * The array must hold the axis A button at index 0 and the axis B button at index 1, matching
     * the in<N>AxisArray entries built in myInit.
     */
    protected void setSelectedAxisNum(JRadioButton[] inputNumberAxisArray, String newVal){
		// Only bits 12 and 13 of the parsed value carry the axis. A masked value of exactly 0x1000
		// selects axis B. 0x0000, 0x2000 and 0x3000 all fall to axis A. For example, "4097"
		// (0x1001) masks to 0x1000 and selects B, while "8192" (0x2000) selects A. A non-numeric
		// newVal makes Integer.parseInt throw NumberFormatException before any button changes.
		short axisNum = (short) (Integer.parseInt(newVal) & (short)0x3000);
		if(axisNum == (short)0x1000)
			inputNumberAxisArray[1].setSelected(true);
		else//Axis 0
			inputNumberAxisArray[0].setSelected(true);
    }
}
