/*
 * Builds and drives a Swing window that assigns functions to 20 digital inputs and 7 digital
 * outputs, each tied to axis A or B, as a LegacyIO subclass that supplies the widgets its
 * inherited logic works on. The constructor lays out four tabs, then myInit gathers the per-pin
 * widgets into zero-based arrays that the inherited code and the updateGUI overrides index by pin.
 * readAllParameters refreshes the screen from local values held by
 * MainApplication.progMgr.ampInUse, rebuilding the PWM/direction and encoder option lists before
 * input values are read. Combo refills stop m_eventsTimer and restart it only for a non-virtual
 * amplifier, and every listener passes a zero-based pin index plus an axis code to an inherited
 * handler.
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
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import java.awt.event.ActionEvent;

/**
 * Position i in every pin array of this class stands for connector input i+1 or output i+1. The
 * inherited handlers and the updateGUI switch receive these zero-based positions, so each array
 * must keep connector order for one index to name the same pin across labels, LEDs, combos,
 * debounce fields and axis buttons.
 */
public class IO_AE2 extends LegacyIO {

	/**
	 * Axis A radio buttons of outputs 1-7, position i for output i+1. setOutputaxisSelection
	 * selects from this array or from outAxisBArray according to the axis number of outputPins[i].
	 */
	protected JRadioButton[] outAxisAArray;
	/**
	 * Axis B counterpart of outAxisAArray, in the same output order; myInit fills both arrays from
	 * the same list of outputs.
	 */
	protected JRadioButton[] outAxisBArray;
    /*Inputs*/
    protected JComboBox[] highSpeedInputComboBoxArray ;
	/**
	 * One pair of axis buttons per input, indexed by zero-based input number. Inside each pair
	 * index 0 is the Axis A button and index 1 the Axis B button, which is the order
	 * setSelectedAxisNum relies on when it picks a button.
	 */
	protected JRadioButton allInputAxisArrayArray[][] ;
    /**
     * Each inN array holds {Axis A button, Axis B button} for input N; myInit fills them and then
     * gathers all twenty into allInputAxisArrayArray.
     */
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

    /**
     * Column headings above the CAN address bit labels on the two input tabs; myInit shows or
     * hides them together with the bit labels according to the amplifier's CAN capability.
     */
    private JLabel canAddrLabel1;
    private JLabel canAddrLabel2;
    /**
     * Custom-configuration buttons of outputs 1-7. myInit disables all seven and passes them to
     * the inherited customConfigButtons array; each one's listener opens the inherited custom
     * configuration for its output index.
     */
    private JButton configCustom1Button;
    private JButton configCustom2Button;
    private JButton configCustom3Button;
    private JButton configCustom4Button;
    private JButton configCustom5Button;
    private JButton configCustom6Button;
    private JButton configCustom7Button;
    /**
     * Debounce time fields of inputs 1-20, declared out of numeric order. myInit lists them in
     * input order in m_debounceTimeTextFieldArray, so index i there is input i+1, the same index
     * the focus and Enter handlers pass.
     */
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
    /**
     * Widgets of one input row: two axis radio buttons joined by a ButtonGroup, a CAN address bit
     * label, the function combo box, an LED icon, a name label and a state label. The rows for
     * other inputs repeat the pattern; inputs 17-20 have no bit label.
     */
    private JRadioButton in10AxisARadioButton;
    private javax.swing.JRadioButton in10AxisBRadioButton;
    private ButtonGroup in10AxisButtonGroup;
    private JLabel in10BitLabel;
    protected JComboBox in10ComboBox;
    protected JLabel in10LED;
    protected JLabel in10Label;
    protected JLabel in10State;
    private JRadioButton in11AxisARadioButton;
    private javax.swing.JRadioButton in11AxisBRadioButton;
    private ButtonGroup in11AxisButtonGroup;
    private JLabel in11BitLabel;
    protected JComboBox in11ComboBox;
    protected JLabel in11LED;
    protected JLabel in11Label;
    protected JLabel in11State;
    private JRadioButton in12AxisARadioButton;
    private javax.swing.JRadioButton in12AxisBRadioButton;
    private ButtonGroup in12AxisButtonGroup;
    private JLabel in12BitLabel;
    protected JComboBox in12ComboBox;
    protected JLabel in12LED;
    protected JLabel in12Label;
    protected JLabel in12State;
    private JRadioButton in13AxisARadioButton;
    private javax.swing.JRadioButton in13AxisBRadioButton;
    private ButtonGroup in13AxisButtonGroup;
    private JLabel in13BitLabel;
    protected JComboBox in13ComboBox;
    protected JLabel in13LED;
    protected JLabel in13Label;
    protected JLabel in13State;
    private JRadioButton in14AxisARadioButton;
    private javax.swing.JRadioButton in14AxisBRadioButton;
    private ButtonGroup in14AxisButtonGroup;
    private JLabel in14BitLabel;
    protected JComboBox in14ComboBox;
    protected JLabel in14LED;
    protected JLabel in14Label;
    protected JLabel in14State;
    private JRadioButton in15AxisARadioButton;
    private javax.swing.JRadioButton in15AxisBRadioButton;
    private ButtonGroup in15AxisButtonGroup;
    private JLabel in15BitLabel;
    protected JComboBox in15ComboBox;
    protected JLabel in15LED;
    protected JLabel in15Label;
    protected JLabel in15State;
    private JRadioButton in16AxisARadioButton;
    private javax.swing.JRadioButton in16AxisBRadioButton;
    private ButtonGroup in16AxisButtonGroup;
    private JLabel in16BitLabel;
    protected JComboBox in16ComboBox;
    protected JLabel in16LED;
    protected JLabel in16Label;
    protected JLabel in16State;
    private JRadioButton in17AxisARadioButton;
    private javax.swing.JRadioButton in17AxisBRadioButton;
    private ButtonGroup in17AxisButtonGroup;
    protected JComboBox in17ComboBox;
    /**
     * Input 1 and 2 rows; their Axis B buttons and the Axis B buttons of inputs 3-9 are declared
     * further down the class with the other late fields.
     */
    private JRadioButton in1AxisARadioButton;
    private ButtonGroup in1AxisButtonGroup;
    private JLabel in1BitLabel;
    protected JComboBox in1ComboBox;
    protected JLabel in1LED;
    protected JLabel in1Label;
    protected JLabel in1State;
    private JRadioButton in2AxisARadioButton;
    private ButtonGroup in2AxisButtonGroup;
    private JLabel in2BitLabel;
    protected JComboBox in2ComboBox;
    protected JLabel in2LED;
    protected JLabel in2Label;
    protected JLabel in2State;
    /**
     * Inputs 3-7 have no combo box field in this block; those boxes are declared near the PWM,
     * encoder and SPI routines that empty and refill them.
     */
    private JRadioButton in3AxisARadioButton;
    private ButtonGroup in3AxisButtonGroup;
    private JLabel in3BitLabel;
    protected JLabel in3LED;
    protected JLabel in3Label;
    protected JLabel in3State;
    private JRadioButton in4AxisARadioButton;
    private ButtonGroup in4AxisButtonGroup;
    private JLabel in4BitLabel;
    protected JLabel in4LED;
    protected JLabel in4Label;
    protected JLabel in4State;
    private JRadioButton in5AxisARadioButton;
    private ButtonGroup in5AxisButtonGroup;
    private JLabel in5BitLabel;
    protected JLabel in5LED;
    protected JLabel in5Label;
    protected JLabel in5State;
    private JRadioButton in6AxisARadioButton;
    private ButtonGroup in6AxisButtonGroup;
    private JLabel in6BitLabel;
    protected JLabel in6LED;
    protected JLabel in6Label;
    protected JLabel in6State;
    private JRadioButton in7AxisARadioButton;
    private ButtonGroup in7AxisButtonGroup;
    private JLabel in7BitLabel;
    protected JLabel in7LED;
    protected JLabel in7Label;
    protected JLabel in7State;
    private JRadioButton in8AxisARadioButton;
    private ButtonGroup in8AxisButtonGroup;
    private JLabel in8BitLabel;
    protected JComboBox in8ComboBox;
    protected JLabel in8LED;
    protected JLabel in8Label;
    protected JLabel in8State;
    private JRadioButton in9AxisARadioButton;
    private ButtonGroup in9AxisButtonGroup;
    private JLabel in9BitLabel;
    protected JComboBox in9ComboBox;
    protected JLabel in9LED;
    protected JLabel in9Label;
    protected JLabel in9State;
    /**
     * Remaining widgets of inputs 17-20. Inputs 19 and 20 are the two basic inputs that
     * updateInputPinStatus hands to handleBasicInputs.
     */
    protected JLabel in17LED;
    protected JLabel in17Label;
    protected JLabel in17State;
    private JRadioButton in18AxisARadioButton;
    private ButtonGroup in18AxisButtonGroup;
    protected JLabel in18LED;
    protected JLabel in18Label;
    protected JLabel in18State;
    private JRadioButton in19AxisARadioButton;
    private ButtonGroup in19AxisButtonGroup;
    protected JComboBox in19ComboBox;
    protected JLabel in19LED;
    protected JLabel in19Label;
    protected JLabel in19State;
    private JRadioButton in20AxisARadioButton;
    private ButtonGroup in20AxisButtonGroup;
    protected JComboBox in20ComboBox;
    protected JLabel in20LED;
    protected JLabel in20Label;
    protected JLabel in20State;
    /**
     * Output row widgets: the axis pair with its ButtonGroup, an LED icon, a name label and a
     * state label. The output combo boxes and the Axis B buttons are declared elsewhere in the
     * class.
     */
    private JRadioButton out1AxisARadioButton;
    private ButtonGroup out1AxisButtonGroup;
    private JLabel out1LED;
    private JLabel out1Label;
    private JLabel out1StateLabel;
    private JRadioButton out2AxisARadioButton;
    private ButtonGroup out2AxisButtonGroup;
    private JLabel out2LED;
    private JLabel out2Label;
    private JLabel out2StateLabel;
    private JRadioButton out3AxisARadioButton;
    private ButtonGroup out3AxisButtonGroup;
    private JLabel out3LED;
    private JLabel out3Label;
    private JLabel out3StateLabel;
    private JRadioButton out4AxisARadioButton;
    private ButtonGroup out4AxisButtonGroup;
    private JLabel out4LED;
    private JLabel out4Label;
    private JLabel out4StateLabel;
    private JRadioButton out5AxisARadioButton;
    private ButtonGroup out5AxisButtonGroup;
    private JLabel out5LED;
    private JLabel out5Label;
    private JLabel out5StateLabel;
    private JRadioButton out6AxisARadioButton;
    private ButtonGroup out6AxisButtonGroup;
    private JLabel out6LED;
    private JLabel out6Label;
    private JLabel out6StateLabel;
    private JRadioButton out7AxisARadioButton;
    private ButtonGroup out7AxisButtonGroup;
    private JLabel out7LED;
    private JLabel out7Label;
    private JLabel out7StateLabel;
    /**
     * The four tab pages: inputs 1-10, inputs 11-20, outputs 1-4 and outputs 5-7, in the order
     * initComponents adds them to the tabbed pane.
     */
    private JPanel inputsPanel;
    private JPanel inputsPanel1;
    /**
     * Label with blank text placed in the header row of the second input tab, where it holds space
     * in the layout.
     */
    private JLabel jLabel1;
    /**
     * The constructor copies this box into the inherited holdPositionCheckBox, so inherited code
     * reads and sets this same widget.
     */
    private JCheckBox limitSwHoldCheckBox;
    /**
     * Pages for outputs 1-4 and 5-7; each row stacks the output line above its
     * custom-configuration button.
     */
    private JPanel outputsPanel;
    private JPanel outputsPanel1;

    /**
     * Order matters: initComponents must create the widgets before the inherited check-box fields
     * are pointed at them and before myInit builds arrays from them; with a reversed order those
     * fields and arrays would hold nulls.
     */
    public IO_AE2() {
        initComponents();
        // Point the inherited fields at this window's own check boxes so the base class's
        // hold-position and I/O-for-address logic drives the visible widgets.
        holdPositionCheckBox = limitSwHoldCheckBox;
        IOForAddressCheckBox = addressCheckBox;
        // Window icon comes from the shared standard icon image.
        setIconImage(CompanyInfo.getStdIconImage());
        // myInit reads MainApplication.progMgr.ampInUse.features, so an amplifier must already be
        // in use before this window is built, or construction fails with a NullPointerException.
        myInit();
    }

	/**
	 * init AE gui components: group inputs and outputs into groups
	 */
    private void myInit(){
        //Address bit labels
        addressBitLabelArray = new JLabel[]{in1BitLabel, in2BitLabel, in3BitLabel, in4BitLabel, in5BitLabel, in6BitLabel, in7BitLabel, in8BitLabel, 
                in9BitLabel, in10BitLabel, in11BitLabel, in12BitLabel, in13BitLabel, in14BitLabel, in15BitLabel, in16BitLabel};
        // Only inputs 1-16 carry a CAN address bit label. All sixteen, and both headings below,
        // are shown or hidden together by the single isCanCapable answer read here at
        // construction.
        for(int i = 0; i < addressBitLabelArray.length; i++){
            addressBitLabelArray[i].setVisible(MainApplication.progMgr.ampInUse.features.isCanCapable());
        }
        // Headings of both input tabs follow the same capability test as the bit labels so that a
        // column never shows without its heading.
        canAddrLabel2.setVisible(MainApplication.progMgr.ampInUse.features.isCanCapable());
        canAddrLabel1.setVisible(MainApplication.progMgr.ampInUse.features.isCanCapable());

		// Joining each pair in a ButtonGroup makes Axis A and Axis B mutually exclusive, so
		// setSelected(true) on one button clears the other. initComponents created the groups
		// empty, and there only one button of each input pair is preselected, so no clash arises
		// when they are joined here.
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
		
		// Inputs 14-16 use the same pairing; the groups of every input from 1 to 20 are filled in
		// input order.
		in14AxisButtonGroup.add(in14AxisARadioButton);
		in14AxisButtonGroup.add(in14AxisBRadioButton);

		in15AxisButtonGroup.add(in15AxisARadioButton);
		in15AxisButtonGroup.add(in15AxisBRadioButton);

		in16AxisButtonGroup.add(in16AxisARadioButton);
		in16AxisButtonGroup.add(in16AxisBRadioButton);
		
		// Inputs 17-20 sit on the second input tab but are grouped exactly like the first ten.
		in17AxisButtonGroup.add(in17AxisARadioButton);
		in17AxisButtonGroup.add(in17AxisBRadioButton);
				
		in18AxisButtonGroup.add(in18AxisARadioButton);
		in18AxisButtonGroup.add(in18AxisBRadioButton);
		
		// Inputs 19 and 20 are the basic inputs; their axis buttons still form ordinary pairs.
		in19AxisButtonGroup.add(in19AxisARadioButton);
		in19AxisButtonGroup.add(in19AxisBRadioButton);
		
		in20AxisButtonGroup.add(in20AxisARadioButton);
		in20AxisButtonGroup.add(in20AxisBRadioButton);
		
		/*****************************OUTPUTS**********************************/
		out1AxisButtonGroup.add(out1AxisARadioButton);
		// Output pairs are grouped like the inputs. initComponents preselects no output axis, so
		// an output pair shows no selection until setOutputaxisSelection runs for it.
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

        // Inputs 1-18 get the high-speed list in initComboBoxes and inputs 19-20, through
        // basicInputComboBoxArray, the basic list. Moving a box between the two arrays changes
        // which list it is loaded with and which status handler updateInputPinStatus calls for it.
        highSpeedInputComboBoxArray = new JComboBox[]{in1ComboBox, in2ComboBox, in3ComboBox, in4ComboBox, in5ComboBox, in6ComboBox, 
                in7ComboBox, in8ComboBox, in9ComboBox, in10ComboBox, in11ComboBox, in12ComboBox, in13ComboBox, in14ComboBox, in15ComboBox, in16ComboBox, in17ComboBox, in18ComboBox};
		
		// Basic inputs 19 and 20 only; updateInputPinStatus reports them to handleBasicInputs as
		// indices 18 and 19.
		basicInputComboBoxArray = new JComboBox[]{in19ComboBox, in20ComboBox};
		
        // LED, state and name label arrays all run over inputs 1-20 in order, so index i names
        // input i+1 across every one of them.
        allInputLEDArray = new JLabel[]{in1LED, in2LED, in3LED, in4LED, in5LED, in6LED, in7LED, in8LED, 
                in9LED, in10LED, in11LED, in12LED, in13LED, in14LED, in15LED, in16LED, in17LED, in18LED, in19LED, in20LED};

		// State labels in input order; they start with the text set in initComponents.
		allInputsStateArray = new JLabel[]{in1State, in2State, in3State, in4State, in5State, in6State, in7State, in8State, 
                in9State, in10State, in11State, in12State, in13State, in14State, in15State, in16State, in17State, in18State, in19State, in20State};
		
		// Name labels in input order, completing the per-input set the inherited code indexes by
		// pin.
		inputLabelArray = new JLabel[]{in1Label, in2Label, in3Label, in4Label, in5Label, in6Label, in7Label, in8Label, 
                in9Label, in10Label, in11Label, in12Label, in13Label, in14Label, in15Label, in16Label, in17Label, in18Label, in19Label, in20Label};

		// Output LED and state label arrays, output i+1 at index i, matching outputPins and
		// outputStateMaskArray.
		outputLEDArray = new JLabel[]{out1LED, out2LED, out3LED, out4LED, out5LED, out6LED, out7LED};
		outputStateArray = new JLabel[]{out1StateLabel, out2StateLabel, out3StateLabel, out4StateLabel, out5StateLabel, out6StateLabel, out7StateLabel};
		
		// Axis button arrays for outputs 1-7 used by setOutputaxisSelection to show each pin's
		// axis.
		outAxisAArray = new JRadioButton[]{out1AxisARadioButton, out2AxisARadioButton, out3AxisARadioButton, out4AxisARadioButton, 
                out5AxisARadioButton, out6AxisARadioButton, out7AxisARadioButton};
		outAxisBArray = new JRadioButton[]{out1AxisBRadioButton, out2AxisBRadioButton, out3AxisBRadioButton, out4AxisBRadioButton, 
                out5AxisBRadioButton, out6AxisBRadioButton, out7AxisBRadioButton};

		// These inherited initialisers receive the arrays built just above; called earlier, they
		// would be handed null.
		initAllInputLEDArray(allInputLEDArray);
		initOutputStateArray(outputStateArray);
		
		// The same seven buttons are disabled just below and handed to the inherited code through
		// this array in output order.
		customConfigButtons = new JButton[]{configCustom1Button, configCustom2Button, configCustom3Button, configCustom4Button, 
                configCustom5Button, configCustom6Button, configCustom7Button};
		
		// Output combo boxes in output order; initComboBoxes loads all seven with the basic output
		// list.
		outputComboBoxArray = new JComboBox[]{out1ComboBox, out2ComboBox, out3ComboBox, out4ComboBox, out5ComboBox, out6ComboBox, out7ComboBox};
		// Starts out holding the inherited m_output1-7 objects. updateGUI for parameters 115-117
		// replaces entries 3-5 with pins fetched from the amplifier, and setOutputaxisSelection
		// always reads whatever entry is current.
		outputPins = new OutputPin[]{m_output1, m_output2, m_output3, m_output4, m_output5, m_output6, m_output7};
		// One bit per output in index order: output i+1 uses 1 << i, so OUT 1 is 0x01, OUT 5
		// (index 4) is 0x10 and OUT 7 (index 6) is 0x40.
		outputStateMaskArray = new short[]{0x01, 0x02, 0x04, 0x08, 0x10, 0x20, 0x40};
		/*disable the customConfigButtons */
		configCustom1Button.setEnabled(false);
        configCustom2Button.setEnabled(false);
        configCustom3Button.setEnabled(false);
        configCustom4Button.setEnabled(false);
        configCustom5Button.setEnabled(false);
        configCustom6Button.setEnabled(false);
        configCustom7Button.setEnabled(false);
        
		// All twenty input combos in order, the high-speed ones followed by the two basic ones.
		// setDefaultDebounce uses this array's length of 20 as its loop bound.
		m_allInputsComboBoxArray = new JComboBox[]{in1ComboBox, in2ComboBox, in3ComboBox, in4ComboBox, in5ComboBox, in6ComboBox, 
                in7ComboBox, in8ComboBox, in9ComboBox, in10ComboBox, in11ComboBox, in12ComboBox, in13ComboBox, in14ComboBox, in15ComboBox, in16ComboBox,
                in17ComboBox, in18ComboBox, in19ComboBox, in20ComboBox};

		// Debounce fields in input order 1-20, so index i matches the index passed by
		// debounceTimeN's handlers (N = i+1).
		m_debounceTimeTextFieldArray = new JTextField[]{debounceTime1TextField,debounceTime2TextField,debounceTime3TextField,debounceTime4TextField,
				debounceTime5TextField,debounceTime6TextField,debounceTime7TextField,debounceTime8TextField,debounceTime9TextField,
                debounceTime10TextField,debounceTime11TextField,debounceTime12TextField,debounceTime13TextField,debounceTime14TextField,
                debounceTime15TextField,debounceTime16TextField,debounceTime17TextField,debounceTime18TextField,debounceTime19TextField,
                debounceTime20TextField};

        // Each pair lists the Axis A button first and the Axis B button second, the order
        // setSelectedAxisNum assumes.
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
        // Inputs 17 and 18 follow the same {A, B} order even though their boxes may be locked by
        // the PWM and SPI routines.
        in17AxisArray = new JRadioButton[]{in17AxisARadioButton, in17AxisBRadioButton};
        in18AxisArray = new JRadioButton[]{in18AxisARadioButton, in18AxisBRadioButton};
        // The two basic inputs pair their buttons the same way.
        in19AxisArray = new JRadioButton[]{in19AxisARadioButton, in19AxisBRadioButton};
        in20AxisArray = new JRadioButton[]{in20AxisARadioButton, in20AxisBRadioButton};
        
        // updateGUI indexes this array by zero-based input, e.g. parameter 122 uses row 2 (input
        // 3) and 352 row 16 (input 17), so the rows must stay in input order.
        allInputAxisArrayArray = new JRadioButton[][]{in1AxisArray, in2AxisArray, in3AxisArray, in4AxisArray, in5AxisArray, 
                    in6AxisArray, in7AxisArray,  in8AxisArray, in9AxisArray, in10AxisArray, in11AxisArray, 
                    in12AxisArray, in13AxisArray, in14AxisArray, in15AxisArray,in16AxisArray, in17AxisArray, 
                    in18AxisArray, in19AxisArray, in20AxisArray};
	}

	/**
	 * Loads the option lists into every input and output combo box with m_inhibitGuiEvents raised.
	 * The output combo listeners test that flag and return early, so loading is not taken as a
	 * user choice. If a setupComboBox call throws, the flag stays raised and those listeners keep
	 * returning early.
	 */
	@Override
	protected void initComboBoxes() {
		// Raised before any box is touched because loading a list changes each box's selection,
		// which fires its action listener.
		m_inhibitGuiEvents = true;

        // Inputs 19-20 get basicInputs; the loop below gives inputs 1-18 highSpeedInputs.
        for(int i = 0; i < basicInputComboBoxArray.length; i++){
            Utility.setupComboBox(basicInputComboBoxArray[i], basicInputs);
        }

        // High-speed list for inputs 1-18. Inputs 3-7 and 13-18 may later be emptied and refilled
        // by the PWM, encoder and SPI routines.
        for(int i = 0; i < highSpeedInputComboBoxArray.length; i++){
            Utility.setupComboBox(highSpeedInputComboBoxArray[i], highSpeedInputs);
		}
        
		// Every output starts from basicOutputs; configureSPIInputOutput can replace the lists of
		// outputs 4-6.
		for(int i = 0; i < outputComboBoxArray.length; i++){
			Utility.setupComboBox(outputComboBoxArray[i], basicOutputs);
		}

		// Lowered only after all three loops, so output listeners stay quiet for the whole load.
		m_inhibitGuiEvents = false;
	}


    /**
     * The body is empty, so an inherited call that passes a line configuration has no effect on
     * this window.
     */
    @Override
	protected void setInputLineConfiguration(String lineConfig) {
    }

	/**
	 * Refresh order: CAN address options, shared I/O address (346), PWM/direction lists, encoder
	 * lists, input values, debounce values, parameter 348, output values, output axis buttons,
	 * then the inherited refresh. The option lists of inputs 3-7 and 13-17 are settled before
	 * getLocalInputValues runs, and updateGUI reads those lists to choose between showing and only
	 * storing a value.
	 */
	@Override
	protected void readAllParameters() {
		/********************CAN*****************************/
		if(MainApplication.progMgr.ampInUse.features.isCanCapable()){
			// Only CAN-capable amplifiers get their address options configured; the bit labels
			// were already hidden by myInit otherwise.
			configureCANAddressOptions();
		}
		/*****************Shared I/O Address****************/
		if(MainApplication.progMgr.ampInUse.features.isIOForAddressCapable()){
			// Neither updateGUI override has a case for 346, so the value, read with a default of
			// 0, goes straight to the inherited handler.
			updateGUI((short)346, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)346, (short)0x0));
		}

        // Settles the lists of inputs 6-7 and 16-17 from each axis' desired state.
        configurePWMdirectionComboBoxes();
        
        // Settles the lists of inputs 3-5 and 13-15 from each axis' secondary encoder use, and
        // sets m_needsEncoderDebounceMessage.
        conifgureEncoderBoxes();

        // Input values are read after both list-building steps, so the pinNOptions lengths tested
        // in updateGUI are already current.
        getLocalInputValues();

        // Debounce values follow the input values.
        getLocalDebounceValues();

        // Parameter 348 has no case in this class either and is passed through to the base class
        // with a default of 0.
        updateGUI((short)348, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)348, (short)0));

        // Output values come before the axis walk below, so setLocalAxisSelection sees the pins as
        // just read.
        getLocalOutputValues();

        // Sets every output's axis buttons from outputPins.
        setLocalAxisSelection();
        // The base class refresh runs last, after this class has set its own lists and axis
        // buttons.
        super.readAllParameters();
	}
	/**
	 * read the local output pin and show it on RadioButtons
	 */
    private void setLocalAxisSelection(){
        // Walks every output, 0 to outputPins.length - 1, so each pair shows the axis of its
        // current OutputPin.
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
        // Axis number 1 selects Axis B; every other value, 0 or anything else, falls to Axis A.
        // The ButtonGroup clears the other button of the pair.
        if(outputPins[outNum].getAxisNumber() == 1)
        	outAxisBArray[outNum].setSelected(true);
        else//Axis 0
        	outAxisAArray[outNum].setSelected(true);
	}
    /**
     * Shows the axis carried in an input parameter value on that input's {A, B} pair. The value
     * arrives as decimal text; bits 12-13 hold the axis, and only the pattern 0x1000 means Axis B.
     * This is the same 4096 that getAxNum and the Axis B listeners send.
     */
    protected void setSelectedAxisNum(JRadioButton[] inputNumberAxisArray, String newVal){
		// E.g. "4101" is 0x1005 and masks to 0x1000, so Axis B; "8197" is 0x2005 and masks to
		// 0x2000, so Axis A, as does any value with both bits clear or both set. Text that is not
		// a decimal int makes Integer.parseInt throw NumberFormatException before any button
		// changes.
		short axisNum = (short) (Integer.parseInt(newVal) & (short)0x3000);
		// Index 1 of the pair is the Axis B button, index 0 the Axis A button.
		if(axisNum == (short)0x1000)
			inputNumberAxisArray[1].setSelected(true);
		else//Axis 0
			inputNumberAxisArray[0].setSelected(true);
    }

    /**
     * Shows the three output parameters whose lists configureSPIInputOutput can narrow: 115, 116
     * and 117 are outputs 4, 5 and 6 (indices 3-5). Every other id goes to the inherited handler.
     */
    @Override
    protected void updateGUI(short paramId, OutputPin newValue)	
    {
    	// newValue is used only by the default branch; the three cases re-read their pin from the
    	// amplifier.
    	switch(paramId)
		{
		// With a list of more than one entry the pin is re-read from the amplifier's local copy,
		// stored into outputPins first and then shown; the order matters because
		// updateGUIOutputPin reads the axis from outputPins, not from its argument.
		case 115:
			// Get the current parameter values
			if (out4Options.length > 1)
			{
				// Store before showing, as updateGUIOutputPin depends on the array entry.
				outputPins[3] = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)115);
				updateGUIOutputPin((short)3, outputPins[3]);
			}
			else
			{
				// A list of one entry or none leaves the stored pin as it was and only disables a
				// custom button.
				configCustom4Button.setEnabled(false);
			}
			break;

		// Output 5 (index 4), tested against the length of out5Options.
		case 116:
			// Get the current parameter values
			if (out5Options.length > 1)
			{
				// Same store-then-show order as output 4.
				outputPins[4] = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)116);
				updateGUIOutputPin((short)4, outputPins[4]);
			}
			else
			{
				configCustom5Button.setEnabled(false);
			}
			break;

		// Output 6 (index 5), tested against the length of out6Options.
		case 117:
			// Get the current parameter values
			if (out6Options.length > 1)
			{
				outputPins[5] = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)117);
				updateGUIOutputPin((short)5, outputPins[5]);
			}
			else
			{
				configCustom3Button.setEnabled(false);
			}
			break;

		default:
			// All other output parameters, including outputs 1-3 and 7, are shown by the base
			// class.
			super.updateGUI(paramId, newValue);
			break;

		}
    }

    /**
     * Shows an input-function parameter. Every input case first sets the axis buttons from bits
     * 12-13 of the value, then either shows the value through updateHighSpeedInput or
     * updateLowSpeedInput, or, when that pin's option list holds one entry or fewer, only records
     * it with setHighSpeedLocalValue. Fixed indices: 122-127 are inputs 3-8, 208-209 inputs 9-10,
     * 212-215 inputs 13-16, 352-353 inputs 17-18.
     */
    @Override
    protected void updateGUI(short paramId, String newValue) 
    {
    	// Looked up for every id, but only the 120/121/210/211 and 354/355 cases use it; for those
    	// it must be a valid index 0-19, or the array access throws.
    	short inputNum = AmplifierConstants.getInputNumberByInputParamId(paramId);

        // Ids outside the listed cases go to the inherited handler.
        switch (paramId) 
        {

        // These four ids take their input index from the lookup and go to updateHighSpeedInput
        // with no option-list check.
        case 120:
        case 121:
        case 210:
        case 211:
            // Axis first, then the function; both are derived from the same value.
            setSelectedAxisNum(allInputAxisArrayArray[inputNum], newValue);
            updateHighSpeedInput(inputNum, newValue);
            break;

        // Input 3 (index 2). pin3Options is set by conifgureEncoderBoxesAxisA; when it holds one
        // entry or fewer, the value is stored without going through the combo box.
        case 122:
            // Row 2 of the axis pairs is input 3.
            setSelectedAxisNum(allInputAxisArrayArray[2], newValue);
            // A length above one means the combo offers a real choice and can show the value.
            if(pin3Options.length > 1)
            {
                updateHighSpeedInput((short)2, newValue);
            }
            else
            {
                // Locked pin: the value is kept but the combo box keeps its single fixed entry.
                setHighSpeedLocalValue((short)2, newValue);
            }
            break;

        // Input 4 (index 3), narrowed by the axis A encoder routine like input 3.
        case 123:
            setSelectedAxisNum(allInputAxisArrayArray[3], newValue);
            if(pin4Options.length > 1)
            {
                updateHighSpeedInput((short)3, newValue);
            }
            else
            {
                setHighSpeedLocalValue((short)3, newValue);
            }
            break;

        // Input 5 (index 4), the third pin of the axis A encoder group.
        case 124:
            setSelectedAxisNum(allInputAxisArrayArray[4], newValue);
            if(pin5Options.length > 1)
            {
                updateHighSpeedInput((short)4, newValue);
            }
            else
            {
                setHighSpeedLocalValue((short)4, newValue);
            }
            break;
            
        // Input 6 (index 5); pin6Options is set by configurePWMdirectionComboBoxesAxisA.
        case 125:
            setSelectedAxisNum(allInputAxisArrayArray[5], newValue);
            if(pin6Options.length > 1)
            {
                updateHighSpeedInput((short)5, newValue);
            }
            else
            {
                setHighSpeedLocalValue((short)5, newValue);
            }
            break;
            
        // Input 7 (index 6); pin7Options comes from the same axis A PWM routine and may be a
        // direction, pulse or quadrature list.
        case 126:
            setSelectedAxisNum(allInputAxisArrayArray[6], newValue);
            if(pin7Options.length > 1)
            {
                updateHighSpeedInput((short)6, newValue);
            }
            else
            {
                setHighSpeedLocalValue((short)6, newValue);
            }
            break;
            
        // Inputs 8, 9 and 10 have no narrowed list in this class, so they always go through
        // updateHighSpeedInput.
        case 127:
            setSelectedAxisNum(allInputAxisArrayArray[7], newValue);
            updateHighSpeedInput((short)7, newValue);
            break;

        // Parameter 208 is input 9 (index 8).
        case 208:
            setSelectedAxisNum(allInputAxisArrayArray[8], newValue);
            updateHighSpeedInput((short)8, newValue);
            break;

        // Parameter 209 is input 10 (index 9).
        case 209:
            setSelectedAxisNum(allInputAxisArrayArray[9], newValue);
            updateHighSpeedInput((short)9, newValue);
            break;
            
        // Input 13 (index 12), first pin of the axis B encoder group set by
        // conifgureEncoderBoxesAxisB.
        case 212:
            setSelectedAxisNum(allInputAxisArrayArray[12], newValue);
            if(pin13Options.length > 1)
            {
                updateHighSpeedInput((short)12, newValue);
            }
            else
            {
                setHighSpeedLocalValue((short)12, newValue);
            }
            break;
            
        // Input 14 (index 13), encoder B list when axis 1 uses a secondary encoder.
        case 213:
            setSelectedAxisNum(allInputAxisArrayArray[13], newValue);
            if(pin14Options.length > 1)
            {
                updateHighSpeedInput((short)13, newValue);
            }
            else
            {
                setHighSpeedLocalValue((short)13, newValue);
            }
            break;
            
        // Input 15 (index 14), encoder index list under the same condition.
        case 214:
            setSelectedAxisNum(allInputAxisArrayArray[14], newValue);
            if(pin15Options.length > 1)
            {
                updateHighSpeedInput((short)14, newValue);
            }
            else
            {
                setHighSpeedLocalValue((short)14, newValue);
            }
            break;
            
        // Input 16 (index 15); pin16Options is set by configurePWMdirectionComboBoxesAxisB.
        case 215:
            setSelectedAxisNum(allInputAxisArrayArray[15], newValue);
            if(pin16Options.length > 1)
            {
                updateHighSpeedInput((short)15, newValue);
            }
            else
            {
                setHighSpeedLocalValue((short)15, newValue);
            }
            break;

        // Parameter 352 is input 17 (index 16), the second pin of the axis B PWM pair.
        case 352:
            setSelectedAxisNum(allInputAxisArrayArray[16], newValue);
            if(pin17Options.length > 1)
            {
                updateHighSpeedInput((short)16, newValue);
            }
            else
            {
                setHighSpeedLocalValue((short)16, newValue);
            }
            break;

        // Parameter 353 is input 18 (index 17); pin18Options is set by configureSPIInputOutput.
        case 353:
            setSelectedAxisNum(allInputAxisArrayArray[17], newValue);
            if(pin18Options.length > 1)
            {
                updateHighSpeedInput((short)17, newValue);
            }
            else
            {
                setHighSpeedLocalValue((short)17, newValue);
            }
            break;

        // The two basic inputs: index from the lookup, shown through updateLowSpeedInput rather
        // than the high-speed path.
        case 354:
        case 355:
            setSelectedAxisNum(allInputAxisArrayArray[inputNum], newValue);
            // No option-list check applies to the basic inputs in this class.
            updateLowSpeedInput(inputNum, newValue);
            break;

        // Other input ids are handled by the base class.
        default:
            super.updateGUI(paramId, newValue);
            break;
        }
    }

	/**
	 * Axis A settles inputs 6 and 7 and axis B inputs 16 and 17; each half reads parameters 36 and
	 * 168 of its own axis and restarts m_eventsTimer on its own.
	 */
	@Override
	protected void configurePWMdirectionComboBoxes()
	{
	    // Axis A runs first; the two halves share m_eventsTimer but no option list.
	    configurePWMdirectionComboBoxesAxisA();
	    configurePWMdirectionComboBoxesAxisB();
    }

	/**
	 * Chooses what inputs 6 and 7 may be from the axis-0 desired state (parameter 36) and
	 * parameter 168. PWM and digital-position states lock the boxes to PWM, direction, pulse or
	 * quadrature lists; otherwise both keep the high-speed list and stay editable. pin6Options and
	 * pin7Options are inherited and later tested by updateGUI, so they must be settled before
	 * input values are read.
	 */
	protected void configurePWMdirectionComboBoxesAxisA()
    {
        // Stopped first so the timer does not fire while the boxes are empty or half refilled.
        // Both exits restart it, but only for a non-virtual amplifier; a parse failure below
        // leaves it stopped.
        m_eventsTimer.stop();
        // Only pin6Options is reset here; pin7Options keeps its previous list unless a case below
        // assigns it.
        pin6Options = highSpeedInputs;
        // Axis 0 is axis A in every parameter read of this method.
        int axisNum = 0;
    	// Short.parseShort throws NumberFormatException on text that is not a number within short
    	// range.
    	short m_desiredState = Short.parseShort(
                MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0, axisNum));

    	// Java binds && tighter than ||, so this reads (not PWM and not digital-position) or
    	// multi-mode source; a multi-mode source takes this branch whatever the desired state.
    	if( !AmplifierConstants.isDesiredStatePWM(m_desiredState) &&
    	     !AmplifierConstants.isDesiredStateDigitalPositionInput(m_desiredState) ||
    	     this.isMultiModeSrc())
    	{
    		// The timer restarts before the early return so it stays running for a connected
    		// amplifier.
    		if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
    		{
    			m_eventsTimer.start();
    		}
    		// The early return neither clears nor refills in6 and in7, so they keep the items
    		// loaded earlier, e.g. by initComboBoxes.
    		pin6Options = this.highSpeedInputs;
    		pin7Options = this.highSpeedInputs;
    		// Free pins are editable, and so are their debounce fields below.
    		in6ComboBox.setEnabled(true);
    		in7ComboBox.setEnabled(true);
    		debounceTime6TextField.setEnabled(true);
            debounceTime7TextField.setEnabled(true);
    		return;
    	}

        // Swing fires a box's action listeners when removeAllItems or the first addItem below
        // changes its selection, and the in6/in7 listeners pass that straight on to
        // inputComboBox_actionPerformed.
        in6ComboBox.removeAllItems();
        in7ComboBox.removeAllItems();

       	// Parameter 168 of the same axis; this method uses only bit 0 in the 3/13 case, and
       	// setSingleEndedOptionsAxisA reads bits 8-9 of it separately.
       	int temp = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0, axisNum));

    	// Cases not listed fall to default and leave both lists and enabled flags as set so far.
    	switch(m_desiredState)
    	{
    		// Desired states 3 and 13 lock input 6 to the PWM list. Input 7 depends on bit 0 of
    		// parameter 168: a value of 5 gives 5 & 1 = 1, so input 7 is locked to direction; a
    		// value of 4 gives 0, so input 7 stays a free high-speed input.
    		case 3:
    		case 13:
    		{
                // Keeps bit 0 only; the other bits do not affect this case.
                temp &= 0x1;
                if (temp == 0x1)
                {

                    // Direction is fixed, so the box is disabled rather than offering a choice.
                    pin7Options = directionInput;
                    in7ComboBox.setEnabled(false);
                }
                else
                {
                    pin7Options = highSpeedInputs;
                    in7ComboBox.setEnabled(true);
                }
                // Input 6 is locked to PWM in both outcomes of the bit test.
                pin6Options = pwmInput;
                in6ComboBox.setEnabled(false);
                break;
    		}

    		// State 5 puts both inputs on the PWM list and locks both.
    		case 5:
    		{
    		    pin6Options = pwmInput;
    		    in6ComboBox.setEnabled(false);
    		    pin7Options = pwmInput;
    		    in7ComboBox.setEnabled(false);
    			break;
    		}
            // States 23 and 33: a single-ended source takes both lists from bits 8-9 of parameter
            // 168 and locks input 6; input 7 stays selectable only when its list has more than one
            // entry. Other sources leave both pins free on the high-speed list.
            case 23:
            case 33:
            {
                // isSingleEndedSrc is inherited; its answer alone decides between fixed and free
                // lists here.
                if (this.isSingleEndedSrc())
                {
                    setSingleEndedOptionsAxisA();
                    in6ComboBox.setEnabled(false);
                    // A one-entry list leaves nothing to choose, so the box is disabled;
                    // high-speed or any longer list keeps it editable.
                    if (pin7Options.length == 0x1)
                    {
                    	in7ComboBox.setEnabled(false);
                    }
                    else
                    {
                        in7ComboBox.setEnabled(true);
                    }
                }
                else
                {
                    // Differential or other source: both pins stay ordinary high-speed inputs.
                    pin6Options = this.highSpeedInputs;
                    pin7Options = this.highSpeedInputs;
                    in6ComboBox.setEnabled(true);
                    in7ComboBox.setEnabled(true);
                }
                break;
            }
            // States 25 and 35 narrow the lists only when the inherited isCamPositionOption holds,
            // and then lock both boxes whatever the list lengths.
            case 25:
            case 35:
            {
                // Unlike states 23/33, the test here is the cam-position option, not the source
                // type.
                if (super.isCamPositionOption())
                {
                    setSingleEndedOptionsAxisA();
                    in6ComboBox.setEnabled(false);
                    in7ComboBox.setEnabled(false);
                }
                else
                {
                    // Without the cam option both pins are free high-speed inputs.
                    pin6Options = this.highSpeedInputs;
                    pin7Options = this.highSpeedInputs;
                    in6ComboBox.setEnabled(true);
                    in7ComboBox.setEnabled(true);
                }
                break;
            }
    		// Any other state reaching here leaves both enabled flags unchanged, with pin6Options
    		// on the high-speed list and pin7Options as it was.
    		default:
    			break;
    	}

        // Debounce fields follow their combos, so a pin locked to a fixed function gets no
        // editable debounce time.
        debounceTime6TextField.setEnabled(in6ComboBox.isEnabled());
        debounceTime7TextField.setEnabled(in7ComboBox.isEnabled());

         // Input 7 is refilled before input 6; both are filled from the lists chosen above,
         // enabled or not.
         for (int i = 0; i < pin7Options.length; i++)
        {
            in7ComboBox.addItem(pin7Options[i]);
        }

        // Input 6 list, e.g. the PWM list in states 3, 5 and 13.
        for (int i = 0; i < pin6Options.length; i++)
        {
            in6ComboBox.addItem(pin6Options[i]);
        }

         // Restarted only for a real amplifier, mirroring the early-return path.
         if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
         {
            m_eventsTimer.start();
         }
    }

	/**
	 * Axis B mirror of the axis A routine: inputs 16 and 17 in place of 6 and 7, parameters 36 and
	 * 168 read for axis 1, and the same desired-state cases with the same outcomes.
	 */
	protected void configurePWMdirectionComboBoxesAxisB()
    {
        // Stopped while in16 and in17 are emptied and refilled; restarted on both exits only for a
        // non-virtual amplifier.
        m_eventsTimer.stop();
        // Only pin16Options is reset; pin17Options keeps its previous list unless a case assigns
        // it.
        pin16Options = highSpeedInputs;
        // Axis 1 is axis B for both parameter reads.
        int axisNum = 1;
        // Throws NumberFormatException on text outside the short range, which leaves the timer
        // stopped.
        short m_desiredState = Short.parseShort(
                MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0, axisNum));


    	// Parsed as (not PWM and not digital-position) or multi-mode source, the same precedence
    	// as on axis A.
    	if( !AmplifierConstants.isDesiredStatePWM(m_desiredState) &&
        	     !AmplifierConstants.isDesiredStateDigitalPositionInput(m_desiredState) ||
        	     this.isMultiModeSrc())
        	{
        		if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
        		{
        			m_eventsTimer.start();
        		}
        		// Early return: in16 and in17 keep their current items, only their lists and
        		// enabled flags are reset.
        		pin16Options = this.highSpeedInputs;
        		pin17Options = this.highSpeedInputs;
        		in16ComboBox.setEnabled(true);
        		in17ComboBox.setEnabled(true);
                debounceTime16TextField.setEnabled(true);
                debounceTime17TextField.setEnabled(true);
        		return;
        	}

    	// Emptying and refilling fires these boxes' action listeners whenever the selection
    	// changes.
    	in16ComboBox.removeAllItems();
        in17ComboBox.removeAllItems();

       	// Axis-1 parameter 168, tested for bit 0 in states 3 and 13.
       	int temp = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0, axisNum));

    	switch(m_desiredState)
    	{
    		// E.g. parameter 168 of 3: 3 & 1 = 1, so input 17 is locked to the direction list
    		// while input 16 is locked to PWM; a value of 2 gives 0 and leaves input 17 free.
    		case 3:
    		case 13:
    		{
                // Only bit 0 counts here.
                temp &= 0x1;
                if (temp == 0x1)
                {

                    // Fixed direction function, so the box is disabled.
                    pin17Options = directionInput;
                    in17ComboBox.setEnabled(false);
                }
                else
                {
                    pin17Options = highSpeedInputs;
                    in17ComboBox.setEnabled(true);
                }
                // Input 16 is the PWM pin whatever bit 0 says.
                pin16Options = pwmInput;
                in16ComboBox.setEnabled(false);
                break;
    		}

    		// State 5 locks both axis B pins to PWM.
    		case 5:
    		{
    		    pin16Options = pwmInput;
    		    in16ComboBox.setEnabled(false);
    		    pin17Options = pwmInput;
    		    in17ComboBox.setEnabled(false);
    			break;
    		}
            // States 23 and 33 with a single-ended source lock input 16 and let input 17 stay
            // editable only with more than one list entry.
            case 23:
            case 33:
            {
                if (this.isSingleEndedSrc())
                {
                    // Lists come from bits 8-9 of axis-1 parameter 168.
                    setSingleEndedOptionsAxisB();
                    in16ComboBox.setEnabled(false);
                    // A one-entry list leaves no choice, so input 17 is disabled.
                    if (pin17Options.length == 0x1)
                    {
                    	in17ComboBox.setEnabled(false);
                    }
                    else
                    {
                        in17ComboBox.setEnabled(true);
                    }
                }
                else
                {
                    // Other sources leave both axis B pins as free high-speed inputs.
                    pin16Options = this.highSpeedInputs;
                    pin17Options = this.highSpeedInputs;
                    in16ComboBox.setEnabled(true);
                    in17ComboBox.setEnabled(true);
                }
                break;
            }
            // States 25 and 35 lock both pins only with the cam-position option.
            case 25:
            case 35:
            {
                // The single-ended lists are applied here whatever the source type.
                if (super.isCamPositionOption())
                {
                    setSingleEndedOptionsAxisB();
                    in16ComboBox.setEnabled(false);
                    in17ComboBox.setEnabled(false);
                }
                else
                {
                    // Without the cam option both pins are free high-speed inputs.
                    pin16Options =highSpeedInputs;
                    pin17Options = highSpeedInputs;
                    in16ComboBox.setEnabled(true);
                    in17ComboBox.setEnabled(true);
                }
                break;
            }
    		
    		// Unlisted states keep the enabled flags unchanged and pin17Options as it was.
    		default:
    			break;
    	}

        // Debounce fields of inputs 16 and 17 are editable exactly when their combos are.
        debounceTime16TextField.setEnabled(in16ComboBox.isEnabled());
        debounceTime17TextField.setEnabled(in17ComboBox.isEnabled());

        // Input 17 first, then input 16, each from the list chosen above.
        for (int i = 0; i < pin17Options.length; i++)
        {
            in17ComboBox.addItem(pin17Options[i]);
        }

        // Input 16 list, PWM in states 3, 5 and 13.
        for (int i = 0; i < pin16Options.length; i++)
        {
            in16ComboBox.addItem(pin16Options[i]);
        }


         // Same restart rule as the early-return branch.
         if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
         {
            m_eventsTimer.start();
         }
    }

    /**
     * Maps bits 8-9 of axis-0 parameter 168 to fixed lists for inputs 7 and 6: 0x000
     * direction/pulse, 0x100 pulse-down/pulse-up, 0x200 input A/input B, 0x300 high-speed/PWM. It
     * only assigns pin6Options and pin7Options; the caller clears, refills and enables the boxes.
     */
    protected void setSingleEndedOptionsAxisA()
    {
        // Read again here instead of being passed in, so callers need not hold the value.
        String inputSignalString =
             MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0, 0x0);
        // E.g. "770" is 0x302, which masks to 0x300: input 7 stays on the high-speed list and
        // input 6 gets the PWM list. Text that is not an int throws NumberFormatException.
        int inputSignal = Integer.parseInt(inputSignalString) & 0x300;

        // Exactly one of the four masked values selects a pair of lists.
        switch(inputSignal)
        {
            // Both bits clear: input 7 carries direction and input 6 pulses.
            case 0x000:
            {
                pin7Options = this.directionInput;
                pin6Options = this.pulseInput;
                break;
            }
            // 0x100: input 7 takes pulse-down and input 6 pulse-up.
            case 0x100:
            {
                pin7Options = this.pulseDownInput;
                pin6Options = this.pulseUpInput;
                break;
            }
            // 0x200: input 7 takes input A and input 6 input B.
            case 0x200:
            {
                pin7Options = this.inputA;
                pin6Options = this.inputB;
                break;
            }
            // 0x300: only input 6 is fixed, to PWM; input 7 keeps the high-speed list, which lets
            // the caller leave it editable.
            case 0x300:
            {
                pin7Options = this.highSpeedInputs;
                pin6Options = this.pwmInput;
                break;
            }
            // Masking leaves only the four values above, so this branch is taken for no parsed
            // number.
            default:
            {
                pin7Options = this.highSpeedInputs;
                pin6Options = this.highSpeedInputs;
                break;
            }
        }
    }

    /**
     * Axis B counterpart for inputs 17 and 16, reading parameter 168 of axis 1 with the same bit
     * mapping.
     */
    protected void setSingleEndedOptionsAxisB()
    {

        // Axis 1 value read fresh on each call.
        String inputSignalString =
             MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0, 0x1);
        // E.g. "256" is 0x100, so input 17 gets the pulse-down list and input 16 the pulse-up
        // list.
        int inputSignal = Integer.parseInt(inputSignalString) & 0x300;

        switch(inputSignal)
       {
           // Direction on input 17, pulses on input 16.
           case 0x000:
           {
               pin17Options = this.directionInput;
               pin16Options = this.pulseInput;
               break;
           }
           // Pulse-down on input 17, pulse-up on input 16.
           case 0x100:
           {
               pin17Options = this.pulseDownInput;
               pin16Options = this.pulseUpInput;
               break;
           }
           // Input A on input 17, input B on input 16.
           case 0x200:
           {
               pin17Options = this.inputA;
               pin16Options = this.inputB;
               break;
           }
           // Input 16 fixed to PWM; input 17 keeps the high-speed list.
           case 0x300:
           {
               pin17Options = this.highSpeedInputs;
               pin16Options = this.pwmInput;
               break;
           }
           // Not reachable through the mask, as on axis A.
           default:
           {
               pin17Options = this.highSpeedInputs;
               pin16Options = this.highSpeedInputs;
               break;
           }

       }
    }

	/**
	 * Axis A runs first and axis B second, so m_needsEncoderDebounceMessage, which both write,
	 * ends up reflecting axis B alone.
	 */
	protected void conifgureEncoderBoxes()
	{
	    // Settles inputs 3, 4 and 5.
	    conifgureEncoderBoxesAxisA();
	    // Settles inputs 13, 14 and 15 and has the last word on the shared flag.
	    conifgureEncoderBoxesAxisB();
	}

    /**
     * Restores each input's debounce to the amplifier default, except inputs whose pin serves a
     * secondary encoder: inputs 3-5 (indices 2-4) when axis 0 uses one and inputs 13-15 (indices
     * 12-14) when axis 1 does. E.g. with only axis 0's encoder in use, 17 of the 20 fields are
     * reset and 3 are kept.
     */
    @Override
	protected void setDefaultDebounce()
	{
		// Don't clobber debounce fields for secondary encoder pins
		for (int i = 0; i < m_allInputsComboBoxArray.length; ++i)
		{
			// An index is skipped if either axis claims it; each axis claims only its own three
			// indices, so the two tests never conflict.
			if ((!isSecondaryEncoderInUse(0) || (i != 2 && i != 3 && i != 4))
			        && (!isSecondaryEncoderInUse(1) || (i != 12 && i != 13 && i != 14)))
			{
				// The default is looked up per input through m_DebounceIdsArray, which therefore
				// needs an entry for each of the 20 indices the loop visits, then written to the
				// field through updateGUI.
				updateGUI(m_DebounceIdsArray[i],
						  MainApplication.progMgr.ampInUse.getParameterDefaultValue(m_DebounceIdsArray[i],
			                                                        (short)36));
				// Committed with false, the same flag the focus-lost handlers pass, after the
				// field already shows the default.
				debounceTextFieldValueChanged((short)i, false);
			}
		}
	}

	/**
	 * Gives inputs 3, 4 and 5 the encoder A, B and index lists and locks them when axis 0 uses a
	 * secondary encoder; otherwise they keep the high-speed list and are enabled. updateGUI then
	 * shows or only stores their values depending on the list lengths set here.
	 */
	protected void conifgureEncoderBoxesAxisA()
	{
	    // Reset on every call, so the lists updateGUI tests are current even on the early return.
	    pin3Options = highSpeedInputs;
	    pin4Options = highSpeedInputs;
	    pin5Options = highSpeedInputs;


		// The early-return path neither clears nor refills the boxes, so items loaded earlier
		// stay, and it leaves m_eventsTimer alone.
		if(!isSecondaryEncoderInUse(0))
		{
			in3ComboBox.setEnabled(true);
			in4ComboBox.setEnabled(true);
			in5ComboBox.setEnabled(true);
			// Cleared here and set on the encoder path below; axis B's routine writes the same
			// flag afterwards.
			m_needsEncoderDebounceMessage = false;
			return;
		}

		// Marks that encoder pins are in use, for inherited code that reads the flag.
		m_needsEncoderDebounceMessage = true;
        // The timer is stopped only on this path, where the boxes are emptied.
        m_eventsTimer.stop();

		// Emptying and refilling fires these boxes' listeners whenever their selection changes.
		in3ComboBox.removeAllItems();
		in4ComboBox.removeAllItems();
		in5ComboBox.removeAllItems();

		// Fixed functions A, B and index, in pin order 3, 4, 5.
		pin3Options = this.encoderInputA;
		pin4Options = this.encoderInputB;
		pin5Options = this.encoderIndex;

		// Locked boxes; their debounce fields are not disabled here, and setDefaultDebounce skips
		// them instead.
		in3ComboBox.setEnabled(false);
		in4ComboBox.setEnabled(false);
		in5ComboBox.setEnabled(false);


		// Each box gets exactly its encoder list.
		for (int i = 0; i < pin3Options.length; i++)
		{
			in3ComboBox.addItem(pin3Options[i]);
		}

		for (int i = 0; i < pin4Options.length; i++)
		{
			in4ComboBox.addItem(pin4Options[i]);
		}

		for (int i = 0; i < pin5Options.length; i++)
		{
			in5ComboBox.addItem(pin5Options[i]);
		}

        // Restarted only for a non-virtual amplifier.
        if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
        {
            m_eventsTimer.start();
        }
    }

	/**
	 * Axis B counterpart for inputs 13, 14 and 15, tested with isSecondaryEncoderInUse(1).
	 */
	protected void conifgureEncoderBoxesAxisB()
	{
	    // Reset on each call so updateGUI always tests current lengths.
	    pin13Options = highSpeedInputs;
	    pin14Options = highSpeedInputs;
	    pin15Options = highSpeedInputs;

		// No encoder on axis 1: enable the boxes and return without touching their items or the
		// timer.
		if(!isSecondaryEncoderInUse(1))
		{
			in13ComboBox.setEnabled(true);
			in14ComboBox.setEnabled(true);
			in15ComboBox.setEnabled(true);
			// Overwrites whatever axis A just set, since this routine runs second.
			m_needsEncoderDebounceMessage = false;
			return;
		}

		// Encoder in use on axis 1 from here on.
		m_needsEncoderDebounceMessage = true;
        m_eventsTimer.stop();

		// Emptied before the encoder lists are loaded.
		in13ComboBox.removeAllItems();
		in14ComboBox.removeAllItems();
		in15ComboBox.removeAllItems();


		// Encoder A, B and index on inputs 13, 14 and 15.
		pin13Options = this.encoderInputA;
		pin14Options = this.encoderInputB;
		pin15Options = this.encoderIndex;

		// Locked to their fixed functions.
		in13ComboBox.setEnabled(false);
		in14ComboBox.setEnabled(false);
		in15ComboBox.setEnabled(false);

		// One list per box, loaded in pin order.
		for (int i = 0; i < pin13Options.length; i++)
		{
			in13ComboBox.addItem(pin13Options[i]);
		}

		for (int i = 0; i < pin14Options.length; i++)
		{
			in14ComboBox.addItem(pin14Options[i]);
		}

		for (int i = 0; i < pin15Options.length; i++)
		{
			in15ComboBox.addItem(pin15Options[i]);
		}

        // Same restart rule as axis A.
        if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
        {
            m_eventsTimer.start();
        }
    }

	/**
	 * Replaces the items of input 18 and outputs 4-6 with the current pin18Options and
	 * out4Options-out6Options. It sets no enabled state, so the caller decides that.
	 */
	private void loadSpiComboBoxes()
	{
		// Each box is emptied before its list is loaded, so repeated calls do not accumulate
		// items.
		in18ComboBox.removeAllItems();
		for (int i = 0; i < pin18Options.length; i++)
		{
			in18ComboBox.addItem(pin18Options[i]);
		}
		// Output 4, MOSI in SPI mode.
		out4ComboBox.removeAllItems();
		for (int i = 0; i < out4Options.length; i++)
		{
            out4ComboBox.addItem(out4Options[i]);
		}
        // Output 5, SPI clock in SPI mode.
        out5ComboBox.removeAllItems();
        for (int i = 0; i < out5Options.length; i++)
        {
            out5ComboBox.addItem(out5Options[i]);
        }
        // Output 6, SPI enable in SPI mode.
        out6ComboBox.removeAllItems();
        for (int i = 0; i < out6Options.length; i++)
        {
            out6ComboBox.addItem(out6Options[i]);
        }
	}

	/**
	 * True while configureSPIInputOutput reloads input 18 and outputs 4-6, false otherwise.
	 */
	private boolean m_updatingOutComboBoxes;

	/**
	 * newVal "0" gives input 18 and outputs 4-6 their ordinary lists and enables them; any other
	 * number assigns MISO to input 18 and MOSI, clock and enable to outputs 4, 5 and 6, and locks
	 * them along with input 18's debounce field. updateGUI later tests these output lists by
	 * length. Short.parseShort throws on non-numeric text, which leaves the timer stopped and
	 * m_updatingOutComboBoxes true.
	 */
	@Override
	protected void configureSPIInputOutput(String newVal)
	{
        // Stopped while the four boxes are reloaded.
        m_eventsTimer.stop();
        // All four lists are reset first, so each call starts from the ordinary lists before any
        // SPI assignment.
        pin18Options = highSpeedInputs;
        out4Options = basicOutputs;
        out5Options = basicOutputs;
        out6Options = basicOutputs;
        // Raised before any box is reloaded and lowered on both exits.
        m_updatingOutComboBoxes = true;

        // E.g. "0" and "00" both parse to 0 and restore the ordinary lists; "1" selects SPI.
        if (Short.parseShort(newVal) == 0)
        {
        	// Loads the ordinary lists just assigned.
        	loadSpiComboBoxes();
            // On this path the timer restarts before the boxes are re-enabled.
            if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
            {
                m_eventsTimer.start();
            }
            // Input 18 and outputs 4-6 become editable again, with input 18's debounce field.
            in18ComboBox.setEnabled(true);
            out4ComboBox.setEnabled(true);
            out5ComboBox.setEnabled(true);
            out6ComboBox.setEnabled(true);
            debounceTime18TextField.setEnabled(true);
            // Lowered after the reload and enabling.
            m_updatingOutComboBoxes = false;
            return;
        }
        // SPI in use: input 18 is fixed to MISO and its debounce field locked.
        pin18Options = MisoInput;
        in18ComboBox.setEnabled(false);
        debounceTime18TextField.setEnabled(false);
        // Outputs 4, 5 and 6 are fixed to MOSI, clock and enable and locked.
        out4Options = MosiOutput;
        out4ComboBox.setEnabled(false);
        out5Options = SPIClock;
        out5ComboBox.setEnabled(false);
        out6Options = SPIEn1;
        out6ComboBox.setEnabled(false);
        // Reload after the lists change so the boxes show the SPI functions.
        loadSpiComboBoxes();
        // Lowered before the timer restarts on this path.
        m_updatingOutComboBoxes = false;
        // Restarted only for a non-virtual amplifier.
        if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
        {
           m_eventsTimer.start();
        }

 	}

    /**
     * Passes each input's selected index to the inherited handlers: inputs 1-18 by position 0-17
     * to handleHighSpeedInputs, inputs 19-20 to handleBasicInputs as 18 and 19. A box with no
     * selection gives -1, which is passed on unchanged.
     */
    @Override
	protected void updateInputPinStatus()
	{

		// Parse the high speed and basic inputs
		int index = 0;
		// Covers all 18 high-speed inputs, including the ones locked by the PWM, encoder and SPI
		// routines.
		for (int i = 0; i < highSpeedInputComboBoxArray.length; i++)
        {
			// Index in the box's current list, which for locked pins is usually their single fixed
			// entry.
			index = highSpeedInputComboBoxArray[i].getSelectedIndex();
			// Position i is input i+1.
			handleHighSpeedInputs(i, index);

        }
		// Only the two basic inputs.
		for (int i = 0; i < basicInputComboBoxArray.length; i++)
        {
			index = basicInputComboBoxArray[i].getSelectedIndex();
			// The +18 offset equals highSpeedInputComboBoxArray's length and must change if that
			// split changes.
			handleBasicInputs(i + 18, index);
        }
    }

    /**
     * Lets the base class restore defaults, then rebuilds the encoder lists of inputs 3-5 and
     * 13-15, so isSecondaryEncoderInUse is re-evaluated against the restored values.
     */
    @Override
	protected void defaultButton_actionPerformed()
	{
        // Base-class defaults first; the encoder step depends on them.
        super.defaultButton_actionPerformed();
        // Also resets m_needsEncoderDebounceMessage from the restored state.
        conifgureEncoderBoxes();
	}

    /**
     * Axis buttons are set from outputPins[outputIndexNumber], not from the outputPin argument, so
     * that array entry must already hold the pin being shown; the 115-117 cases store it there
     * first.
     */
    @Override
	protected void updateGUIOutputPin(short outputIndexNumber, OutputPin outputPin)
    {
        // Axis first, then the inherited display of the rest of the pin.
        setOutputaxisSelection(outputIndexNumber);
        // The base class shows the pin's function and state.
        super.updateGUIOutputPin(outputIndexNumber, outputPin);
    }

    /**
     * Returns the inherited screenName field as this window's title.
     */
    @Override
    public String getTitle()
    {
        // screenName is inherited; this class never assigns it.
        return screenName;
    }

    /**
     * Inputs 6 and 7 are emptied and refilled by configurePWMdirectionComboBoxesAxisA.
     */
    protected JComboBox in6ComboBox;

    protected JComboBox in7ComboBox;

    /**
     * Input 18 is reloaded by configureSPIInputOutput.
     */
    protected JComboBox in18ComboBox;

    /**
     * Outputs 4-6 are reloaded by configureSPIInputOutput through loadSpiComboBoxes.
     */
    private javax.swing.JComboBox out4ComboBox;

	private javax.swing.JComboBox out5ComboBox;

	private javax.swing.JComboBox out6ComboBox;

    /**
     * Inputs 3-5 are reloaded by conifgureEncoderBoxesAxisA.
     */
    protected JComboBox in3ComboBox;

    protected JComboBox in4ComboBox;

    protected JComboBox in5ComboBox;

    /**
     * Creates every widget, attaches each to a listener method of this class, lays out the four
     * tabs with GroupLayout and packs the window. Nothing here reads the amplifier, and the
     * ButtonGroups are created empty; myInit fills them afterwards.
     */
    private void initComponents()
    {

        // Groups are created before any widget; myInit adds the buttons to them.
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

        // Output groups 5-7 are created after the input groups; the order has no effect.
        out5AxisButtonGroup = new ButtonGroup();
        out6AxisButtonGroup = new ButtonGroup();
        out7AxisButtonGroup = new ButtonGroup();

        // Group for input 3, created last among the groups but before its buttons are needed.
        in3AxisButtonGroup = new ButtonGroup();
        // Tabbed pane holding the four pages.
        jTabbedPane1 = new JTabbedPane();
        inputsPanel = new JPanel();
        in1Label = new JLabel();
        in1ComboBox = new JComboBox<>();
        debounceTimeLabel = new JLabel();
        debounceTime1TextField = new JTextField();
        debounceTime1UnitsLabel = new JLabel();
        in1LED = new JLabel();
        in1State = new JLabel();
        in2Label = new JLabel();
        in2ComboBox = new JComboBox<>();
        debounceTime2TextField = new JTextField();
        debounceTime2UnitsLabel = new JLabel();
        in2State = new JLabel();
        in2LED = new JLabel();
        axisALabel = new JLabel();
        axisBLabel = new JLabel();
        in1AxisARadioButton = new JRadioButton();
        in1AxisBRadioButton = new JRadioButton();
        in2AxisARadioButton = new JRadioButton();
        in2AxisBRadioButton = new JRadioButton();
        in3Label = new JLabel();
        in3ComboBox = new JComboBox<>();
        in3AxisARadioButton = new JRadioButton();
        in3AxisBRadioButton = new JRadioButton();
        debounceTime3TextField = new JTextField();
        debounceTime3UnitsLabel = new JLabel();
        in3State = new JLabel();
        in3LED = new JLabel();
        in4Label = new JLabel();
        in4ComboBox = new JComboBox<>();
        in4AxisARadioButton = new JRadioButton();
        in4AxisBRadioButton = new JRadioButton();
        debounceTime4TextField = new JTextField();
        debounceTime4UnitsLabel = new JLabel();
        in4State = new JLabel();
        in4LED = new JLabel();
        in5Label = new JLabel();
        in5ComboBox = new JComboBox<>();
        in5AxisARadioButton = new JRadioButton();
        in5AxisBRadioButton = new JRadioButton();
        debounceTime5TextField = new JTextField();
        debounceTime5UnitsLabel = new JLabel();
        in5State = new JLabel();
        in5LED = new JLabel();
        in6Label = new JLabel();
        in6ComboBox = new JComboBox<>();
        in6AxisARadioButton = new JRadioButton();
        in6AxisBRadioButton = new JRadioButton();
        debounceTime6TextField = new JTextField();
        debounceTime6UnitsLabel = new JLabel();
        in6State = new JLabel();
        in6LED = new JLabel();
        in7Label = new JLabel();
        in7ComboBox = new JComboBox<>();
        in7AxisARadioButton = new JRadioButton();
        in7AxisBRadioButton = new JRadioButton();
        debounceTime7TextField = new JTextField();
        debounceTime7UnitsLabel = new JLabel();
        in7State = new JLabel();
        in7LED = new JLabel();
        in8Label = new JLabel();
        in8ComboBox = new JComboBox<>();
        in8AxisARadioButton = new JRadioButton();
        in8AxisBRadioButton = new JRadioButton();
        debounceTime8TextField = new JTextField();
        debounceTime8UnitsLabel = new JLabel();
        in8State = new JLabel();
        in8LED = new JLabel();
        in9Label = new JLabel();
        in9State = new JLabel();
        debounceTime9UnitsLabel = new JLabel();
        in9ComboBox = new JComboBox<>();
        in9LED = new JLabel();
        in9AxisBRadioButton = new JRadioButton();
        in9AxisARadioButton = new JRadioButton();
        debounceTime9TextField = new JTextField();
        debounceTime10TextField = new JTextField();
        in10State = new JLabel();
        in10Label = new JLabel();
        in10AxisBRadioButton = new JRadioButton();
        in10ComboBox = new JComboBox<>();
        in10LED = new JLabel();
        in10AxisARadioButton = new JRadioButton();
        debounceTime10UnitsLabel = new JLabel();
        in10BitLabel = new JLabel();
        in9BitLabel = new JLabel();
        in8BitLabel = new JLabel();
        in7BitLabel = new JLabel();
        in6BitLabel = new JLabel();
        in5BitLabel = new JLabel();
        in4BitLabel = new JLabel();
        in3BitLabel = new JLabel();
        in2BitLabel = new JLabel();
        in1BitLabel = new JLabel();
        canAddrLabel1 = new JLabel();
        // Page for inputs 11-20 starts here.
        inputsPanel1 = new JPanel();
        in11Label = new JLabel();
        debounceTimeLabel1 = new JLabel();
        in11ComboBox = new JComboBox<>();
        debounceTime11TextField = new JTextField();
        debounceTime11UnitsLabel = new JLabel();
        in11LED = new JLabel();
        in11State = new JLabel();
        in12Label = new JLabel();
        in12ComboBox = new JComboBox<>();
        debounceTime12TextField = new JTextField();
        debounceTime12UnitsLabel = new JLabel();
        in12State = new JLabel();
        in12LED = new JLabel();
        axisALabel1 = new JLabel();
        axisBLabel1 = new JLabel();
        in11AxisARadioButton = new JRadioButton();
        in11AxisBRadioButton = new JRadioButton();
        in12AxisARadioButton = new JRadioButton();
        in12AxisBRadioButton = new JRadioButton();
        in13Label = new JLabel();
        in13ComboBox = new JComboBox<>();
        in13AxisARadioButton = new JRadioButton();
        in13AxisBRadioButton = new JRadioButton();
        debounceTime13TextField = new JTextField();
        debounceTime13UnitsLabel = new JLabel();
        in13State = new JLabel();
        in13LED = new JLabel();
        in14Label = new JLabel();
        in14ComboBox = new JComboBox<>();
        in14AxisARadioButton = new JRadioButton();
        in14AxisBRadioButton = new JRadioButton();
        debounceTime14TextField = new JTextField();
        debounceTime14UnitsLabel = new JLabel();
        in14State = new JLabel();
        in14LED = new JLabel();
        in15Label = new JLabel();
        in15ComboBox = new JComboBox<>();
        in15AxisARadioButton = new JRadioButton();
        in15AxisBRadioButton = new JRadioButton();
        debounceTime15TextField = new JTextField();
        debounceTime15UnitsLabel = new JLabel();
        in15State = new JLabel();
        in15LED = new JLabel();
        in16Label = new JLabel();
        in16ComboBox = new JComboBox<>();
        in16AxisARadioButton = new JRadioButton();
        in16AxisBRadioButton = new JRadioButton();
        debounceTime16TextField = new JTextField();
        debounceTime16UnitsLabel = new JLabel();
        in16State = new JLabel();
        in16LED = new JLabel();
        in17Label = new JLabel();
        in17ComboBox = new JComboBox<>();
        in17AxisARadioButton = new JRadioButton();
        in17AxisBRadioButton = new JRadioButton();
        debounceTime17TextField = new JTextField();
        debounceTime17UnitsLabel = new JLabel();
        in17State = new JLabel();
        in17LED = new JLabel();
        in18Label = new JLabel();
        in18ComboBox = new JComboBox<>();
        in18AxisARadioButton = new JRadioButton();
        in18AxisBRadioButton = new JRadioButton();
        debounceTime18TextField = new JTextField();
        debounceTime18UnitsLabel = new JLabel();
        in18State = new JLabel();
        in18LED = new JLabel();
        in19Label = new JLabel();
        in19State = new JLabel();
        debounceTime19UnitsLabel = new JLabel();
        in19ComboBox = new JComboBox<>();
        in19LED = new JLabel();
        in19AxisBRadioButton = new JRadioButton();
        in19AxisARadioButton = new JRadioButton();
        debounceTime19TextField = new JTextField();
        debounceTime20TextField = new JTextField();
        in20State = new JLabel();
        in20Label = new JLabel();
        in20AxisBRadioButton = new JRadioButton();
        in20ComboBox = new JComboBox<>();
        in20LED = new JLabel();
        in20AxisARadioButton = new JRadioButton();
        debounceTime20UnitsLabel = new JLabel();
        in16BitLabel = new JLabel();
        in15BitLabel = new JLabel();
        in14BitLabel = new JLabel();
        in13BitLabel = new JLabel();
        in12BitLabel = new JLabel();
        in11BitLabel = new JLabel();
        canAddrLabel2 = new JLabel();
        // Header-row spacer of the second input page.
        jLabel1 = new JLabel();
        // Page for outputs 1-4 starts here.
        outputsPanel = new JPanel();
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
        AxisAoutLabel = new JLabel();
        axisBoutLabel = new JLabel();
        out1AxisARadioButton = new JRadioButton();
        out1AxisBRadioButton = new JRadioButton();
        out2AxisARadioButton = new JRadioButton();
        out2AxisBRadioButton = new JRadioButton();
        out3LED = new JLabel();
        out4LED = new JLabel();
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
        // Page for outputs 5-7 starts here.
        outputsPanel1 = new JPanel();
        out5ComboBox = new JComboBox<>();
        out6ComboBox = new JComboBox<>();
        out5Label = new JLabel();
        out6Label = new JLabel();
        out5StateLabel = new JLabel();
        configCustom5Button = new JButton();
        configCustom6Button = new JButton();
        out5LED = new JLabel();
        out6StateLabel = new JLabel();
        out6LED = new JLabel();
        AxisAoutLabel1 = new JLabel();
        axisBoutLabel1 = new JLabel();
        out5AxisARadioButton = new JRadioButton();
        out5AxisBRadioButton = new JRadioButton();
        out6AxisARadioButton = new JRadioButton();
        out6AxisBRadioButton = new JRadioButton();
        out7LED = new JLabel();
        out7StateLabel = new JLabel();
        out7AxisBRadioButton = new JRadioButton();
        out7AxisARadioButton = new JRadioButton();
        out7ComboBox = new JComboBox<>();
        out7Label = new JLabel();
        configCustom7Button = new JButton();
        // Buttons and check boxes below the tabbed pane.
        closeButton = new JButton();
        defaultsButton = new JButton();
        // The two check boxes the constructor hands to inherited fields.
        limitSwHoldCheckBox = new JCheckBox();
        addressCheckBox = new JCheckBox();

        // Closing from the title bar disposes the window; the window listener below calls dispose
        // as well.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        
        // Fixed size: not resizable, with a 660x540 minimum.
        setMinimumSize(new java.awt.Dimension(660, 540));
        setResizable(false);
        // windowClosing runs windowClosingEvent, which disposes the window.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                windowClosingEvent(evt);
            }
        });

        // Equal minimum, preferred and maximum sizes pin the tabbed pane at 738x417.
        jTabbedPane1.setMaximumSize(new Dimension(738, 417));
        jTabbedPane1.setMinimumSize(new Dimension(738, 417));
        jTabbedPane1.setPreferredSize(new Dimension(738, 417));
        // The tab strip does not take focus on click.
        jTabbedPane1.setRequestFocusEnabled(false);
        // Input name labels share this bold 13-point font.
        in1Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in1Label.setText("[IN1]");

        // This model is what the box holds until initComboBoxes or a configure method loads other
        // items.
        in1ComboBox.setModel(new DefaultComboBoxModel<>(new String[]{
            "Item 1", "Item 2", "Item 3", "Item 4"}));
        in1ComboBox.setMaximumSize(new Dimension(336, 22));
        in1ComboBox.setMinimumSize(new Dimension(336, 22));
        in1ComboBox.setPreferredSize(new Dimension(336, 22));
        // Any selection change, by the user or by a reload, forwards input index 0 with the axis
        // bit from getAxNum.
        in1ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in1ComboBoxActionPerformed(evt);
            }
        });

        // Heading above the debounce column of the first page.
        debounceTimeLabel.setText("Debounce time ");

        // Right-aligned so the numbers line up in the column.
        debounceTime1TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Initial text, shown until a debounce value is written to the field.
        debounceTime1TextField.setText("10000 ");
        debounceTime1TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime1TextField.setMinimumSize(new Dimension(45, 22));
        // Only field 1 has a 36x20 preferred size; the layout sets its width to 59.
        debounceTime1TextField.setPreferredSize(new Dimension(36, 20));
        // Enter commits input 1's debounce through debounceTextFieldValueChanged with true.
        debounceTime1TextField.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                debounceTime1ActionPerformed(evt);
            }
        });
        // Leaving the field commits with false unless noFocusChange returns true.
        debounceTime1TextField.addFocusListener(new java.awt.event.FocusAdapter()
        {

            public void focusLost(java.awt.event.FocusEvent evt)
            {
                debounceTime1FocusLost(evt);
            }
        });

        debounceTime1UnitsLabel.setText("ms");

        // getResource returns null for a missing image, and ImageIcon then throws
        // NullPointerException, so the window cannot be built without this resource; every LED
        // uses the same image at start.
        in1LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        // Initial state text, 18x16 like the other state labels.
        in1State.setText("Hi");
        in1State.setMaximumSize(new Dimension(18, 16));
        in1State.setMinimumSize(new Dimension(18, 16));
        in1State.setPreferredSize(new Dimension(18, 16));

        in2Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in2Label.setText("[IN2]");

        in2ComboBox.setModel(new DefaultComboBoxModel<>(new String[]{
            "Item 1", "Item 2", "Item 3", "Item 4"}));
        in2ComboBox.setMaximumSize(new Dimension(336, 22));
        in2ComboBox.setMinimumSize(new Dimension(336, 22));
        in2ComboBox.setPreferredSize(new Dimension(336, 22));
        in2ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in2ComboBoxActionPerformed(evt);
            }
        });

        // Debounce field of input 2, wired like input 1's.
        debounceTime2TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Same initial value as the other fields.
        debounceTime2TextField.setText("10000");
        debounceTime2TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime2TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime2TextField.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                debounceTime2TextFieldActionPerformed(evt);
            }
        });
        debounceTime2TextField.addFocusListener(new java.awt.event.FocusAdapter()
        {

            public void focusLost(java.awt.event.FocusEvent evt)
            {
                debounceTime2TextFieldFocusLost(evt);
            }
        });

        debounceTime2UnitsLabel.setText("ms");

        in2State.setText("Hi");
        in2State.setMaximumSize(new Dimension(18, 16));
        in2State.setMinimumSize(new Dimension(18, 16));
        in2State.setPreferredSize(new Dimension(18, 16));
        // Input verification is skipped when focus moves to this label.
        in2State.setVerifyInputWhenFocusTarget(false);

        in2LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        // Column headings of the axis buttons on the first page.
        axisALabel.setText("Axis A");

        axisBLabel.setText("Axis B");

        // Inputs 1-10 start on Axis A and inputs 11-20 on Axis B; setSelectedAxisNum moves them
        // once parameter values arrive.
        in1AxisARadioButton.setSelected(true);
        in1AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in1AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        // Axis buttons forward a fixed axis code: 0 for Axis A, 4096 for Axis B, without reading
        // the other button.
        in1AxisARadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in1AxisARadioButtonActionPerformed(evt);
            }
        });

        // Input 1's Axis B button sends 4096 for index 0.
        in1AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in1AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in1AxisBRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in1AxisBRadioButtonActionPerformed(evt);
            }
        });

        // Input 2 starts on Axis A like input 1.
        in2AxisARadioButton.setSelected(true);
        in2AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in2AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in2AxisARadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in2AxisARadioButtonActionPerformed(evt);
            }
        });

        in2AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in2AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in2AxisBRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in2AxisBRadioButtonActionPerformed(evt);
            }
        });

        // Input 3 row; its box may be relocked to the encoder A list.
        in3Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in3Label.setText("[IN3]");

        in3ComboBox.setModel(new DefaultComboBoxModel<>(new String[]{
            "Item 1", "Item 2", "Item 3", "Item 4"}));
        in3ComboBox.setMaximumSize(new Dimension(336, 22));
        in3ComboBox.setMinimumSize(new Dimension(336, 22));
        in3ComboBox.setPreferredSize(new Dimension(336, 22));
        in3ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in3ComboBoxActionPerformed(evt);
            }
        });

        // Input 3 starts on Axis A.
        in3AxisARadioButton.setSelected(true);
        in3AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in3AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in3AxisARadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in3AxisARadioButtonActionPerformed(evt);
            }
        });

        // Input 3's Axis B button sends 4096 for index 2.
        in3AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in3AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in3AxisBRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in3AxisBRadioButtonActionPerformed(evt);
            }
        });

        // Debounce field of input 3, which setDefaultDebounce skips while axis 0 uses a secondary
        // encoder.
        debounceTime3TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime3TextField.setText("10000");
        debounceTime3TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime3TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime3TextField.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                debounceTime3TextFieldActionPerformed(evt);
            }
        });
        debounceTime3TextField.addFocusListener(new java.awt.event.FocusAdapter()
        {

            public void focusLost(java.awt.event.FocusEvent evt)
            {
                debounceTime3TextFieldFocusLost(evt);
            }
        });

        debounceTime3UnitsLabel.setText("ms");

        in3State.setText("Hi");
        in3State.setMaximumSize(new Dimension(18, 16));
        in3State.setMinimumSize(new Dimension(18, 16));
        in3State.setPreferredSize(new Dimension(18, 16));
        in3State.setVerifyInputWhenFocusTarget(false);

        in3LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        in4Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in4Label.setText("[IN4]");

        in4ComboBox.setModel(new DefaultComboBoxModel<>(new String[]{
            "Item 1", "Item 2", "Item 3", "Item 4"}));
        in4ComboBox.setMaximumSize(new Dimension(336, 22));
        in4ComboBox.setMinimumSize(new Dimension(336, 22));
        in4ComboBox.setPreferredSize(new Dimension(336, 22));
        in4ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in4ComboBoxActionPerformed(evt);
            }
        });

        // Input 4 starts on Axis A.
        in4AxisARadioButton.setSelected(true);
        in4AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in4AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in4AxisARadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in4AxisARadioButtonActionPerformed(evt);
            }
        });

        in4AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in4AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in4AxisBRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in4AxisBRadioButtonActionPerformed(evt);
            }
        });

        debounceTime4TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime4TextField.setText("10000");
        debounceTime4TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime4TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime4TextField.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                debounceTime4TextFieldActionPerformed(evt);
            }
        });
        debounceTime4TextField.addFocusListener(new java.awt.event.FocusAdapter()
        {

            public void focusLost(java.awt.event.FocusEvent evt)
            {
                debounceTime4TextFieldFocusLost(evt);
            }
        });

        debounceTime4UnitsLabel.setText("ms");

        in4State.setText("Hi");
        in4State.setMaximumSize(new Dimension(18, 16));
        in4State.setMinimumSize(new Dimension(18, 16));
        in4State.setPreferredSize(new Dimension(18, 16));
        in4State.setVerifyInputWhenFocusTarget(false);

        in4LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        in5Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in5Label.setText("[IN5]");

        in5ComboBox.setModel(new DefaultComboBoxModel<>(new String[]{
            "Item 1", "Item 2", "Item 3", "Item 4"}));
        in5ComboBox.setMaximumSize(new Dimension(336, 22));
        in5ComboBox.setMinimumSize(new Dimension(336, 22));
        in5ComboBox.setPreferredSize(new Dimension(336, 22));
        in5ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in5ComboBoxActionPerformed(evt);
            }
        });

        // Input 5 starts on Axis A.
        in5AxisARadioButton.setSelected(true);
        in5AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in5AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in5AxisARadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in5AxisARadioButtonActionPerformed(evt);
            }
        });

        in5AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in5AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in5AxisBRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in5AxisBRadioButtonActionPerformed(evt);
            }
        });

        debounceTime5TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime5TextField.setText("10000");
        debounceTime5TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime5TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime5TextField.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                debounceTime5TextFieldActionPerformed(evt);
            }
        });
        debounceTime5TextField.addFocusListener(new java.awt.event.FocusAdapter()
        {

            public void focusLost(java.awt.event.FocusEvent evt)
            {
                debounceTime5TextFieldFocusLost(evt);
            }
        });

        debounceTime5UnitsLabel.setText("ms");

        in5State.setText("Hi");
        in5State.setMaximumSize(new Dimension(18, 16));
        in5State.setMinimumSize(new Dimension(18, 16));
        in5State.setPreferredSize(new Dimension(18, 16));
        in5State.setVerifyInputWhenFocusTarget(false);

        in5LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        in6Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in6Label.setText("[IN6]");

        in6ComboBox.setModel(new DefaultComboBoxModel<>(new String[]{
            "Item 1", "Item 2", "Item 3", "Item 4"}));
        in6ComboBox.setMaximumSize(new Dimension(336, 22));
        in6ComboBox.setMinimumSize(new Dimension(336, 22));
        in6ComboBox.setPreferredSize(new Dimension(336, 22));
        in6ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in6ComboBoxActionPerformed(evt);
            }
        });

        // Input 6 starts on Axis A; its box may be locked by the PWM routine.
        in6AxisARadioButton.setSelected(true);
        in6AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in6AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in6AxisARadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in6AxisARadioButtonActionPerformed(evt);
            }
        });

        in6AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in6AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in6AxisBRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in6AxisBRadioButtonActionPerformed(evt);
            }
        });

        debounceTime6TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime6TextField.setText("10000");
        debounceTime6TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime6TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime6TextField.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                debounceTime6TextFieldActionPerformed(evt);
            }
        });
        debounceTime6TextField.addFocusListener(new java.awt.event.FocusAdapter()
        {

            public void focusLost(java.awt.event.FocusEvent evt)
            {
                debounceTime6TextFieldFocusLost(evt);
            }
        });

        debounceTime6UnitsLabel.setText("ms");

        in6State.setText("Hi");
        in6State.setMaximumSize(new Dimension(18, 16));
        in6State.setMinimumSize(new Dimension(18, 16));
        in6State.setPreferredSize(new Dimension(18, 16));
        in6State.setVerifyInputWhenFocusTarget(false);

        in6LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        in7Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in7Label.setText("[IN7]");

        in7ComboBox.setModel(new DefaultComboBoxModel<>(new String[]{
            "Item 1", "Item 2", "Item 3", "Item 4"}));
        in7ComboBox.setMaximumSize(new Dimension(336, 22));
        in7ComboBox.setMinimumSize(new Dimension(336, 22));
        in7ComboBox.setPreferredSize(new Dimension(336, 22));
        in7ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in7ComboBoxActionPerformed(evt);
            }
        });

        // Input 7 starts on Axis A.
        in7AxisARadioButton.setSelected(true);
        in7AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in7AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in7AxisARadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in7AxisARadioButtonActionPerformed(evt);
            }
        });

        in7AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in7AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in7AxisBRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in7AxisBRadioButtonActionPerformed(evt);
            }
        });

        debounceTime7TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime7TextField.setText("10000");
        debounceTime7TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime7TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime7TextField.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                debounceTime7TextFieldActionPerformed(evt);
            }
        });
        debounceTime7TextField.addFocusListener(new java.awt.event.FocusAdapter()
        {

            public void focusLost(java.awt.event.FocusEvent evt)
            {
                debounceTime7TextFieldFocusLost(evt);
            }
        });

        debounceTime7UnitsLabel.setText("ms");

        in7State.setText("Hi");
        in7State.setMaximumSize(new Dimension(18, 16));
        in7State.setMinimumSize(new Dimension(18, 16));
        in7State.setPreferredSize(new Dimension(18, 16));
        in7State.setVerifyInputWhenFocusTarget(false);

        in7LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        in8Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in8Label.setText("[IN8]");

        in8ComboBox.setModel(new DefaultComboBoxModel<>(new String[]{
            "Item 1", "Item 2", "Item 3", "Item 4"}));
        in8ComboBox.setMaximumSize(new Dimension(336, 22));
        in8ComboBox.setMinimumSize(new Dimension(336, 22));
        in8ComboBox.setPreferredSize(new Dimension(336, 22));
        in8ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in8ComboBoxActionPerformed(evt);
            }
        });

        // Input 8 starts on Axis A.
        in8AxisARadioButton.setSelected(true);
        in8AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in8AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in8AxisARadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in8AxisARadioButtonActionPerformed(evt);
            }
        });

        in8AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in8AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in8AxisBRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in8AxisBRadioButtonActionPerformed(evt);
            }
        });

        debounceTime8TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime8TextField.setText("10000");
        debounceTime8TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime8TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime8TextField.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                debounceTime8TextFieldActionPerformed(evt);
            }
        });
        debounceTime8TextField.addFocusListener(new java.awt.event.FocusAdapter()
        {

            public void focusLost(java.awt.event.FocusEvent evt)
            {
                debounceTime8TextFieldFocusLost(evt);
            }
        });

        debounceTime8UnitsLabel.setText("ms");

        in8State.setText("Hi");
        in8State.setMaximumSize(new Dimension(18, 16));
        in8State.setMinimumSize(new Dimension(18, 16));
        in8State.setPreferredSize(new Dimension(18, 16));
        in8State.setVerifyInputWhenFocusTarget(false);

        in8LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        // Input 9 row; its widgets are created in a different order but wired the same way.
        in9Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in9Label.setText("[IN9]");

        in9State.setText("Hi");
        in9State.setMaximumSize(new Dimension(18, 16));
        in9State.setMinimumSize(new Dimension(18, 16));
        in9State.setPreferredSize(new Dimension(18, 16));
        in9State.setVerifyInputWhenFocusTarget(false);

        debounceTime9UnitsLabel.setText("ms");

        in9ComboBox.setModel(new DefaultComboBoxModel<>(new String[]{
            "Item 1", "Item 2", "Item 3", "Item 4"}));
        in9ComboBox.setMaximumSize(new Dimension(336, 22));
        in9ComboBox.setMinimumSize(new Dimension(336, 22));
        in9ComboBox.setPreferredSize(new Dimension(336, 22));
        in9ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in9ComboBoxActionPerformed(evt);
            }
        });

        in9LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        // Input 9's Axis B button sends 4096 for index 8.
        in9AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in9AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in9AxisBRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in9AxisBRadioButtonActionPerformed(evt);
            }
        });

        // Input 9 starts on Axis A.
        in9AxisARadioButton.setSelected(true);
        in9AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in9AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in9AxisARadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in9AxisARadioButtonActionPerformed(evt);
            }
        });

        debounceTime9TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime9TextField.setText("10000");
        debounceTime9TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime9TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime9TextField.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                debounceTime9TextFieldActionPerformed(evt);
            }
        });
        debounceTime9TextField.addFocusListener(new java.awt.event.FocusAdapter()
        {

            public void focusLost(java.awt.event.FocusEvent evt)
            {
                debounceTime9TextFieldFocusLost(evt);
            }
        });

        // Debounce field of input 10, index 9.
        debounceTime10TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime10TextField.setText("10000");
        debounceTime10TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime10TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime10TextField.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                debounceTime10TextFieldActionPerformed(evt);
            }
        });
        debounceTime10TextField.addFocusListener(new java.awt.event.FocusAdapter()
        {

            public void focusLost(java.awt.event.FocusEvent evt)
            {
                debounceTime10TextFieldFocusLost(evt);
            }
        });

        in10State.setText("Hi");
        in10State.setMaximumSize(new Dimension(18, 16));
        in10State.setMinimumSize(new Dimension(18, 16));
        in10State.setPreferredSize(new Dimension(18, 16));
        in10State.setVerifyInputWhenFocusTarget(false);

        in10Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in10Label.setText("[IN10]");

        // Input 10's Axis B button sends 4096 for index 9.
        in10AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in10AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in10AxisBRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in10AxisBRadioButtonActionPerformed(evt);
            }
        });

        in10ComboBox.setModel(new DefaultComboBoxModel<>(new String[]{
            "Item 1", "Item 2", "Item 3", "Item 4"}));
        in10ComboBox.setMaximumSize(new Dimension(336, 22));
        in10ComboBox.setMinimumSize(new Dimension(336, 22));
        in10ComboBox.setPreferredSize(new Dimension(336, 22));
        in10ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in10ComboBoxActionPerformed(evt);
            }
        });

        in10LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        // Input 10 starts on Axis A.
        in10AxisARadioButton.setSelected(true);
        in10AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in10AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in10AxisARadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in10AxisARadioButtonActionPerformed(evt);
            }
        });

        debounceTime10UnitsLabel.setText("ms");

        // Bit labels 1-10 are pinned to 39x16, so the column keeps its width while the text
        // changes.
        in10BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in10BitLabel.setText("BIT X");
        in10BitLabel.setMaximumSize(new Dimension(39, 16));
        in10BitLabel.setMinimumSize(new Dimension(39, 16));
        in10BitLabel.setPreferredSize(new Dimension(39, 16));

        in9BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in9BitLabel.setText("BIT X");
        in9BitLabel.setMaximumSize(new Dimension(39, 16));
        in9BitLabel.setMinimumSize(new Dimension(39, 16));
        in9BitLabel.setPreferredSize(new Dimension(39, 16));

        in8BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in8BitLabel.setText("BIT X");
        in8BitLabel.setMaximumSize(new Dimension(39, 16));
        in8BitLabel.setMinimumSize(new Dimension(39, 16));
        in8BitLabel.setPreferredSize(new Dimension(39, 16));

        in7BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in7BitLabel.setText("BIT X");
        in7BitLabel.setMaximumSize(new Dimension(39, 16));
        in7BitLabel.setMinimumSize(new Dimension(39, 16));
        in7BitLabel.setPreferredSize(new Dimension(39, 16));

        in6BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in6BitLabel.setText("BIT X");
        in6BitLabel.setMaximumSize(new Dimension(39, 16));
        in6BitLabel.setMinimumSize(new Dimension(39, 16));
        in6BitLabel.setPreferredSize(new Dimension(39, 16));

        in5BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in5BitLabel.setText("BIT X");
        in5BitLabel.setMaximumSize(new Dimension(39, 16));
        in5BitLabel.setMinimumSize(new Dimension(39, 16));
        in5BitLabel.setPreferredSize(new Dimension(39, 16));

        in4BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in4BitLabel.setText("BIT X");
        in4BitLabel.setMaximumSize(new Dimension(39, 16));
        in4BitLabel.setMinimumSize(new Dimension(39, 16));
        in4BitLabel.setPreferredSize(new Dimension(39, 16));

        in3BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in3BitLabel.setText("BIT X");
        in3BitLabel.setMaximumSize(new Dimension(39, 16));
        in3BitLabel.setMinimumSize(new Dimension(39, 16));
        in3BitLabel.setPreferredSize(new Dimension(39, 16));

        in2BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in2BitLabel.setText("BIT X");
        in2BitLabel.setMaximumSize(new Dimension(39, 16));
        in2BitLabel.setMinimumSize(new Dimension(39, 16));
        in2BitLabel.setPreferredSize(new Dimension(39, 16));

        // Input 1's bit label, shown only for a CAN-capable amplifier.
        in1BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in1BitLabel.setText("BIT X");
        in1BitLabel.setMaximumSize(new Dimension(39, 16));
        in1BitLabel.setMinimumSize(new Dimension(39, 16));
        in1BitLabel.setPreferredSize(new Dimension(39, 16));

        // Heading of the bit label column, hidden with the labels.
        canAddrLabel1.setText("CAN Address");

        // The first page is laid out with GroupLayout.
        GroupLayout inputsPanelLayout = new GroupLayout(inputsPanel);
        inputsPanel.setLayout(inputsPanelLayout);
        // Columns from left: name labels, 336-pixel combos, Axis A buttons with heading, Axis B
        // buttons with heading, debounce fields and units, state/LED pairs, then CAN bit labels
        // with their heading.
        inputsPanelLayout.setHorizontalGroup(
            inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(inputsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(in10Label)
                            .add(in9Label)
                            .add(in8Label)
                            .add(in7Label)
                            .add(in6Label)
                            .add(in5Label)
                            .add(in4Label)
                            .add(in3Label)
                            .add(in2Label)
                            .add(in1Label))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(in2ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(in3ComboBox, 0, 336, Short.MAX_VALUE)
                            .add(in4ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(in5ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(in6ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(in7ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(in8ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(in9ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(in10ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(in1ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(18, 18, 18)
                        .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(in2AxisARadioButton)
                            .add(in1AxisARadioButton)
                            .add(in3AxisARadioButton)
                            .add(in4AxisARadioButton)
                            .add(in5AxisARadioButton)
                            .add(in6AxisARadioButton)
                            .add(in7AxisARadioButton)
                            .add(in8AxisARadioButton)
                            .add(in9AxisARadioButton)
                            .add(in10AxisARadioButton))
                        .add(16, 16, 16))
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(axisALabel)
                        .addPreferredGap(LayoutStyle.RELATED)))
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                    .add(axisBLabel)
                    .add(in1AxisBRadioButton)
                    .add(in2AxisBRadioButton)
                    .add(in3AxisBRadioButton)
                    .add(in4AxisBRadioButton)
                    .add(in5AxisBRadioButton)
                    .add(in6AxisBRadioButton)
                    .add(in7AxisBRadioButton)
                    .add(in8AxisBRadioButton)
                    .add(in9AxisBRadioButton)
                    .add(in10AxisBRadioButton))
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(18, 18, 18)
                        .add(inputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                            .add(debounceTime1TextField, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
                            .add(debounceTime2TextField, GroupLayout.DEFAULT_SIZE, 59, Short.MAX_VALUE)
                            .add(debounceTime3TextField, GroupLayout.DEFAULT_SIZE, 59, Short.MAX_VALUE)
                            .add(debounceTime4TextField, GroupLayout.DEFAULT_SIZE, 59, Short.MAX_VALUE)
                            .add(debounceTime5TextField, GroupLayout.DEFAULT_SIZE, 59, Short.MAX_VALUE)
                            .add(debounceTime6TextField, GroupLayout.DEFAULT_SIZE, 59, Short.MAX_VALUE)
                            .add(debounceTime7TextField, GroupLayout.DEFAULT_SIZE, 59, Short.MAX_VALUE)
                            .add(debounceTime8TextField, GroupLayout.DEFAULT_SIZE, 59, Short.MAX_VALUE)
                            .add(debounceTime9TextField, GroupLayout.DEFAULT_SIZE, 59, Short.MAX_VALUE)
                            .add(debounceTime10TextField, GroupLayout.DEFAULT_SIZE, 59, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(GroupLayout.TRAILING, inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(debounceTime1UnitsLabel)
                                .add(debounceTime4UnitsLabel)
                                .add(debounceTime3UnitsLabel)
                                .add(debounceTime5UnitsLabel)
                                .add(debounceTime6UnitsLabel)
                                .add(debounceTime7UnitsLabel)
                                .add(debounceTime8UnitsLabel)
                                .add(debounceTime9UnitsLabel)
                                .add(debounceTime10UnitsLabel))
                            .add(debounceTime2UnitsLabel))
                        .add(18, 18, 18)
                        .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(GroupLayout.TRAILING, inputsPanelLayout.createSequentialGroup()
                                .add(in4State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.UNRELATED, 11, Short.MAX_VALUE)
                                .add(in4LED))
                            .add(GroupLayout.TRAILING, inputsPanelLayout.createSequentialGroup()
                                .add(in3State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.UNRELATED, 11, Short.MAX_VALUE)
                                .add(in3LED))
                            .add(GroupLayout.TRAILING, inputsPanelLayout.createSequentialGroup()
                                .add(in5State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.UNRELATED, 11, Short.MAX_VALUE)
                                .add(in5LED))
                            .add(inputsPanelLayout.createSequentialGroup()
                                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(in2State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(in1State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.RELATED, 11, Short.MAX_VALUE)
                                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(GroupLayout.TRAILING, in2LED)
                                    .add(GroupLayout.TRAILING, in1LED)))
                            .add(GroupLayout.TRAILING, inputsPanelLayout.createSequentialGroup()
                                .add(in6State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.UNRELATED, 11, Short.MAX_VALUE)
                                .add(in6LED))
                            .add(GroupLayout.TRAILING, inputsPanelLayout.createSequentialGroup()
                                .add(in7State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.UNRELATED, 11, Short.MAX_VALUE)
                                .add(in7LED))
                            .add(GroupLayout.TRAILING, inputsPanelLayout.createSequentialGroup()
                                .add(in8State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.UNRELATED, 11, Short.MAX_VALUE)
                                .add(in8LED))
                            .add(GroupLayout.TRAILING, inputsPanelLayout.createSequentialGroup()
                                .add(in9State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.UNRELATED, 11, Short.MAX_VALUE)
                                .add(in9LED))
                            .add(GroupLayout.TRAILING, inputsPanelLayout.createSequentialGroup()
                                .add(in10State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.UNRELATED, 11, Short.MAX_VALUE)
                                .add(in10LED))))
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(16, 16, 16)
                        .add(debounceTimeLabel)
                        .add(58, 58, 58)))
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(28, 28, 28)
                        .add(inputsPanelLayout.createParallelGroup(GroupLayout.TRAILING)
                            .add(in2BitLabel, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                            .add(in1BitLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(in3BitLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(in4BitLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(in5BitLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(in6BitLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(in7BitLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(in8BitLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(in9BitLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(in10BitLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(17, 17, 17)
                        .add(canAddrLabel1)))
                .add(44, 44, 44))
        );
        // A header row, then one CENTER-aligned row per input 1-10, so all widgets of an input
        // share a line.
        inputsPanelLayout.setVerticalGroup(
            inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(inputsPanelLayout.createSequentialGroup()
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(axisBLabel)
                    .add(debounceTimeLabel)
                    .add(axisALabel)
                    .add(canAddrLabel1))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                    .add(in1Label)
                    .add(in1ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in1AxisARadioButton)
                    .add(in1AxisBRadioButton)
                    .add(debounceTime1TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime1UnitsLabel)
                    .add(in1State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in1LED)
                    .add(in1BitLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                    .add(in2Label)
                    .add(in2ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in2AxisARadioButton)
                    .add(in2AxisBRadioButton)
                    .add(debounceTime2TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime2UnitsLabel)
                    .add(in2State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in2LED)
                    .add(in2BitLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                    .add(in3Label)
                    .add(in3ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in3AxisARadioButton)
                    .add(in3AxisBRadioButton)
                    .add(debounceTime3TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime3UnitsLabel)
                    .add(in3State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in3LED)
                    .add(in3BitLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(11, 11, 11)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                    .add(in4ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in4Label)
                    .add(in4AxisARadioButton)
                    .add(in4AxisBRadioButton)
                    .add(debounceTime4TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime4UnitsLabel)
                    .add(in4State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in4LED)
                    .add(in4BitLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                    .add(in5ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in5Label)
                    .add(in5AxisARadioButton)
                    .add(in5AxisBRadioButton)
                    .add(debounceTime5TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime5UnitsLabel)
                    .add(in5State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in5LED)
                    .add(in5BitLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                    .add(in6Label)
                    .add(in6ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in6AxisARadioButton)
                    .add(in6AxisBRadioButton)
                    .add(debounceTime6TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime6UnitsLabel)
                    .add(in6State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in6LED)
                    .add(in6BitLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                    .add(in7Label)
                    .add(in7ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in7AxisARadioButton)
                    .add(in7AxisBRadioButton)
                    .add(debounceTime7TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime7UnitsLabel)
                    .add(in7LED)
                    .add(in7State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in7BitLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                    .add(in8Label)
                    .add(in8ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in8AxisARadioButton)
                    .add(in8AxisBRadioButton)
                    .add(debounceTime8TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime8UnitsLabel)
                    .add(in8LED)
                    .add(in8State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in8BitLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                    .add(in9Label)
                    .add(in9ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in9AxisARadioButton)
                    .add(in9AxisBRadioButton)
                    .add(debounceTime9TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime9UnitsLabel)
                    .add(in9LED)
                    .add(in9State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in9BitLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                    .add(in10Label)
                    .add(in10ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in10AxisARadioButton)
                    .add(in10AxisBRadioButton)
                    .add(debounceTime10TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime10UnitsLabel)
                    .add(in10State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in10LED)
                    .add(in10BitLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(45, Short.MAX_VALUE))
        );

        // First tab: inputs 1-10.
        jTabbedPane1.addTab("Digital Inputs 1-10", inputsPanel);

        // Second page, inputs 11-20, built like the first.
        in11Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in11Label.setText("[IN11]");

        // Debounce heading of the second page.
        debounceTimeLabel1.setText("Debounce time ");

        in11ComboBox.setModel(new DefaultComboBoxModel<>(new String[]{
            "Item 1", "Item 2", "Item 3", "Item 4"}));
        in11ComboBox.setMaximumSize(new Dimension(336, 22));
        in11ComboBox.setMinimumSize(new Dimension(336, 22));
        in11ComboBox.setPreferredSize(new Dimension(336, 22));
        in11ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in11ComboBoxActionPerformed(evt);
            }
        });

        // Debounce field of input 11, index 10.
        debounceTime11TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Initial text of field 11.
        debounceTime11TextField.setText("10000 ");
        debounceTime11TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime11TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime11TextField.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                debounceTime11TextFieldActionPerformed(evt);
            }
        });
        debounceTime11TextField.addFocusListener(new java.awt.event.FocusAdapter()
        {

            public void focusLost(java.awt.event.FocusEvent evt)
            {
                debounceTime11TextFieldFocusLost(evt);
            }
        });

        debounceTime11UnitsLabel.setText("ms");

        // Unlike the other LEDs, input 11's is given a blank text and a 7x7 size.
        in11LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));
        // A one-space text on the icon label.
        in11LED.setText(" ");
        in11LED.setMaximumSize(new Dimension(7, 7));
        in11LED.setMinimumSize(new Dimension(7, 7));
        in11LED.setPreferredSize(new Dimension(7, 7));
        in11LED.setRequestFocusEnabled(false);

        in11State.setText("Hi");
        in11State.setMaximumSize(new Dimension(18, 16));
        in11State.setMinimumSize(new Dimension(18, 16));
        in11State.setPreferredSize(new Dimension(18, 16));

        in12Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in12Label.setText("[IN12]");

        in12ComboBox.setModel(new DefaultComboBoxModel<>(new String[]{
            "Item 1", "Item 2", "Item 3", "Item 4"}));
        in12ComboBox.setMaximumSize(new Dimension(336, 22));
        in12ComboBox.setMinimumSize(new Dimension(336, 22));
        in12ComboBox.setPreferredSize(new Dimension(336, 22));
        in12ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in12ComboBoxActionPerformed(evt);
            }
        });

        // Debounce field of input 12, index 11.
        debounceTime12TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime12TextField.setText("10000");
        debounceTime12TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime12TextField.setMinimumSize(new Dimension(45, 22));
        // Fields 12-20 get a 39x20 preferred size.
        debounceTime12TextField.setPreferredSize(new Dimension(39, 20));
        debounceTime12TextField.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                debounceTime12TextFieldActionPerformed(evt);
            }
        });
        debounceTime12TextField.addFocusListener(new java.awt.event.FocusAdapter()
        {

            public void focusLost(java.awt.event.FocusEvent evt)
            {
                debounceTime12TextFieldFocusLost(evt);
            }
        });

        debounceTime12UnitsLabel.setText("ms");

        in12State.setText("Hi");
        in12State.setMaximumSize(new Dimension(18, 16));
        in12State.setMinimumSize(new Dimension(18, 16));
        in12State.setPreferredSize(new Dimension(18, 16));
        in12State.setVerifyInputWhenFocusTarget(false);

        in12LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        // Axis column headings of the second page.
        axisALabel1.setText("Axis A");

        axisBLabel1.setText("Axis B");

        // Input 11's Axis A button sends 0 for index 10.
        in11AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in11AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in11AxisARadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in11AxisARadioButtonActionPerformed(evt);
            }
        });

        // Input 11 starts on Axis B, as do inputs 12-20.
        in11AxisBRadioButton.setSelected(true);
        in11AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in11AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in11AxisBRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in11AxisBRadioButtonActionPerformed(evt);
            }
        });

        // Input 12's Axis A button sends 0 for index 11.
        in12AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in12AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in12AxisARadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in12AxisARadioButtonActionPerformed(evt);
            }
        });

        // Input 12 starts on Axis B.
        in12AxisBRadioButton.setSelected(true);
        in12AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in12AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in12AxisBRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in12AxisBRadioButtonActionPerformed(evt);
            }
        });

        in13Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in13Label.setText("[IN13]");

        in13ComboBox.setModel(new DefaultComboBoxModel<>(new String[]{
            "Item 1", "Item 2", "Item 3", "Item 4"}));
        in13ComboBox.setMaximumSize(new Dimension(336, 22));
        in13ComboBox.setMinimumSize(new Dimension(336, 22));
        in13ComboBox.setPreferredSize(new Dimension(336, 22));
        in13ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in13ComboBoxActionPerformed(evt);
            }
        });

        in13AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in13AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in13AxisARadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in13AxisARadioButtonActionPerformed(evt);
            }
        });

        in13AxisBRadioButton.setSelected(true);
        in13AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in13AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in13AxisBRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in13AxisBRadioButtonActionPerformed(evt);
            }
        });

        debounceTime13TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime13TextField.setText("10000");
        debounceTime13TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime13TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime13TextField.setPreferredSize(new Dimension(39, 20));
        debounceTime13TextField.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                debounceTime13TextFieldActionPerformed(evt);
            }
        });
        debounceTime13TextField.addFocusListener(new java.awt.event.FocusAdapter()
        {

            public void focusLost(java.awt.event.FocusEvent evt)
            {
                debounceTime13TextFieldFocusLost(evt);
            }
        });

        debounceTime13UnitsLabel.setText("ms");

        in13State.setText("Hi");
        in13State.setMaximumSize(new Dimension(18, 16));
        in13State.setMinimumSize(new Dimension(18, 16));
        in13State.setPreferredSize(new Dimension(18, 16));
        in13State.setVerifyInputWhenFocusTarget(false);

        in13LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        in14Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in14Label.setText("[IN14]");

        in14ComboBox.setModel(new DefaultComboBoxModel<>(new String[]{
            "Item 1", "Item 2", "Item 3", "Item 4"}));
        in14ComboBox.setMaximumSize(new Dimension(336, 22));
        in14ComboBox.setMinimumSize(new Dimension(336, 22));
        in14ComboBox.setPreferredSize(new Dimension(336, 22));
        in14ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in14ComboBoxActionPerformed(evt);
            }
        });

        in14AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in14AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in14AxisARadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in14AxisARadioButtonActionPerformed(evt);
            }
        });

        in14AxisBRadioButton.setSelected(true);
        in14AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in14AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in14AxisBRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in14AxisBRadioButtonActionPerformed(evt);
            }
        });

        debounceTime14TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime14TextField.setText("10000");
        debounceTime14TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime14TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime14TextField.setPreferredSize(new Dimension(39, 20));
        debounceTime14TextField.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                debounceTime14TextFieldActionPerformed(evt);
            }
        });
        debounceTime14TextField.addFocusListener(new java.awt.event.FocusAdapter()
        {

            public void focusLost(java.awt.event.FocusEvent evt)
            {
                debounceTime14TextFieldFocusLost(evt);
            }
        });

        debounceTime14UnitsLabel.setText("ms");

        in14State.setText("Hi");
        in14State.setMaximumSize(new Dimension(18, 16));
        in14State.setMinimumSize(new Dimension(18, 16));
        in14State.setPreferredSize(new Dimension(18, 16));
        in14State.setVerifyInputWhenFocusTarget(false);

        in14LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        in15Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in15Label.setText("[IN15]");

        in15ComboBox.setModel(new DefaultComboBoxModel<>(new String[]{
            "Item 1", "Item 2", "Item 3", "Item 4"}));
        in15ComboBox.setMaximumSize(new Dimension(336, 22));
        in15ComboBox.setMinimumSize(new Dimension(336, 22));
        in15ComboBox.setPreferredSize(new Dimension(336, 22));
        in15ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in15ComboBoxActionPerformed(evt);
            }
        });

        in15AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in15AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in15AxisARadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in15AxisARadioButtonActionPerformed(evt);
            }
        });

        in15AxisBRadioButton.setSelected(true);
        in15AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in15AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in15AxisBRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in15AxisBRadioButtonActionPerformed(evt);
            }
        });

        debounceTime15TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime15TextField.setText("10000");
        debounceTime15TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime15TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime15TextField.setPreferredSize(new Dimension(39, 20));
        debounceTime15TextField.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                debounceTime15TextFieldActionPerformed(evt);
            }
        });
        debounceTime15TextField.addFocusListener(new java.awt.event.FocusAdapter()
        {

            public void focusLost(java.awt.event.FocusEvent evt)
            {
                debounceTime15TextFieldFocusLost(evt);
            }
        });

        debounceTime15UnitsLabel.setText("ms");

        in15State.setText("Hi");
        in15State.setMaximumSize(new Dimension(18, 16));
        in15State.setMinimumSize(new Dimension(18, 16));
        in15State.setPreferredSize(new Dimension(18, 16));
        in15State.setVerifyInputWhenFocusTarget(false);

        in15LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        in16Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in16Label.setText("[IN16]");

        in16ComboBox.setModel(new DefaultComboBoxModel<>(new String[]{
            "Item 1", "Item 2", "Item 3", "Item 4"}));
        in16ComboBox.setMaximumSize(new Dimension(336, 22));
        in16ComboBox.setMinimumSize(new Dimension(336, 22));
        in16ComboBox.setPreferredSize(new Dimension(336, 22));
        in16ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in16ComboBoxActionPerformed(evt);
            }
        });

        in16AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in16AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in16AxisARadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in16AxisARadioButtonActionPerformed(evt);
            }
        });

        in16AxisBRadioButton.setSelected(true);
        in16AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in16AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in16AxisBRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in16AxisBRadioButtonActionPerformed(evt);
            }
        });

        debounceTime16TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime16TextField.setText("10000");
        debounceTime16TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime16TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime16TextField.setPreferredSize(new Dimension(39, 20));
        debounceTime16TextField.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                debounceTime16TextFieldActionPerformed(evt);
            }
        });
        debounceTime16TextField.addFocusListener(new java.awt.event.FocusAdapter()
        {

            public void focusLost(java.awt.event.FocusEvent evt)
            {
                debounceTime16TextFieldFocusLost(evt);
            }
        });

        debounceTime16UnitsLabel.setText("ms");

        in16State.setText("Hi");
        in16State.setMaximumSize(new Dimension(18, 16));
        in16State.setMinimumSize(new Dimension(18, 16));
        in16State.setPreferredSize(new Dimension(18, 16));
        in16State.setVerifyInputWhenFocusTarget(false);

        in16LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        in17Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in17Label.setText("[IN17]");

        in17ComboBox.setModel(new DefaultComboBoxModel<>(new String[]{
            "Item 1", "Item 2", "Item 3", "Item 4"}));
        in17ComboBox.setMaximumSize(new Dimension(336, 22));
        in17ComboBox.setMinimumSize(new Dimension(336, 22));
        in17ComboBox.setPreferredSize(new Dimension(336, 22));
        in17ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in17ComboBoxActionPerformed(evt);
            }
        });

        in17AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in17AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in17AxisARadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in17AxisARadioButtonActionPerformed(evt);
            }
        });

        // Input 17 starts on Axis B; its box may be locked by the axis B PWM routine.
        in17AxisBRadioButton.setSelected(true);
        in17AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in17AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in17AxisBRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in17AxisBRadioButtonActionPerformed(evt);
            }
        });

        debounceTime17TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime17TextField.setText("10000");
        debounceTime17TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime17TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime17TextField.setPreferredSize(new Dimension(39, 20));
        debounceTime17TextField.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                debounceTime17TextFieldActionPerformed(evt);
            }
        });
        debounceTime17TextField.addFocusListener(new java.awt.event.FocusAdapter()
        {

            public void focusLost(java.awt.event.FocusEvent evt)
            {
                debounceTime17TextFieldFocusLost(evt);
            }
        });

        debounceTime17UnitsLabel.setText("ms");

        in17State.setText("Hi");
        in17State.setMaximumSize(new Dimension(18, 16));
        in17State.setMinimumSize(new Dimension(18, 16));
        in17State.setPreferredSize(new Dimension(18, 16));
        in17State.setVerifyInputWhenFocusTarget(false);

        in17LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        in18Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in18Label.setText("[IN18]");

        in18ComboBox.setModel(new DefaultComboBoxModel<>(new String[]{
            "Item 1", "Item 2", "Item 3", "Item 4"}));
        in18ComboBox.setMaximumSize(new Dimension(336, 22));
        in18ComboBox.setMinimumSize(new Dimension(336, 22));
        in18ComboBox.setPreferredSize(new Dimension(336, 22));
        in18ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in18ComboBoxActionPerformed(evt);
            }
        });

        in18AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in18AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in18AxisARadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in18AxisARadioButtonActionPerformed(evt);
            }
        });

        // Input 18 starts on Axis B; its box may be locked to MISO.
        in18AxisBRadioButton.setSelected(true);
        in18AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in18AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in18AxisBRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in18AxisBRadioButtonActionPerformed(evt);
            }
        });

        debounceTime18TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime18TextField.setText("10000");
        debounceTime18TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime18TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime18TextField.setPreferredSize(new Dimension(39, 20));
        debounceTime18TextField.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                debounceTime18TextFieldActionPerformed(evt);
            }
        });
        debounceTime18TextField.addFocusListener(new java.awt.event.FocusAdapter()
        {

            public void focusLost(java.awt.event.FocusEvent evt)
            {
                debounceTime18TextFieldFocusLost(evt);
            }
        });

        debounceTime18UnitsLabel.setText("ms");

        in18State.setText("Hi");
        in18State.setMaximumSize(new Dimension(18, 16));
        in18State.setMinimumSize(new Dimension(18, 16));
        in18State.setPreferredSize(new Dimension(18, 16));
        in18State.setVerifyInputWhenFocusTarget(false);

        in18LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        // Input 19, the first basic input.
        in19Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in19Label.setText("[IN19]");

        in19State.setText("Hi");
        in19State.setMaximumSize(new Dimension(18, 16));
        in19State.setMinimumSize(new Dimension(18, 16));
        in19State.setPreferredSize(new Dimension(18, 16));
        in19State.setVerifyInputWhenFocusTarget(false);

        debounceTime19UnitsLabel.setText("ms");

        in19ComboBox.setModel(new DefaultComboBoxModel<>(new String[]{
            "Item 1", "Item 2", "Item 3", "Item 4"}));
        in19ComboBox.setMaximumSize(new Dimension(336, 22));
        in19ComboBox.setMinimumSize(new Dimension(336, 22));
        in19ComboBox.setPreferredSize(new Dimension(336, 22));
        in19ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in19ComboBoxActionPerformed(evt);
            }
        });

        in19LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        // Input 19 starts on Axis B.
        in19AxisBRadioButton.setSelected(true);
        in19AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in19AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in19AxisBRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in19AxisBRadioButtonActionPerformed(evt);
            }
        });

        in19AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in19AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in19AxisARadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in19AxisARadioButtonActionPerformed(evt);
            }
        });

        debounceTime19TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime19TextField.setText("10000");
        debounceTime19TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime19TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime19TextField.setPreferredSize(new Dimension(39, 20));
        debounceTime19TextField.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                debounceTime19TextFieldActionPerformed(evt);
            }
        });
        debounceTime19TextField.addFocusListener(new java.awt.event.FocusAdapter()
        {

            public void focusLost(java.awt.event.FocusEvent evt)
            {
                debounceTime19TextFieldFocusLost(evt);
            }
        });

        debounceTime20TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime20TextField.setText("10000");
        debounceTime20TextField.setMaximumSize(new Dimension(45, 22));
        debounceTime20TextField.setMinimumSize(new Dimension(45, 22));
        debounceTime20TextField.setPreferredSize(new Dimension(39, 20));
        debounceTime20TextField.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                debounceTime20TextFieldActionPerformed(evt);
            }
        });
        debounceTime20TextField.addFocusListener(new java.awt.event.FocusAdapter()
        {

            public void focusLost(java.awt.event.FocusEvent evt)
            {
                debounceTime20TextFieldFocusLost(evt);
            }
        });

        in20State.setText("Hi");
        in20State.setMaximumSize(new Dimension(18, 16));
        in20State.setMinimumSize(new Dimension(18, 16));
        in20State.setPreferredSize(new Dimension(18, 16));
        in20State.setVerifyInputWhenFocusTarget(false);

        in20Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in20Label.setText("[IN20]");

        // Input 20 starts on Axis B.
        in20AxisBRadioButton.setSelected(true);
        in20AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in20AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in20AxisBRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in20AxisBRadioButtonActionPerformed(evt);
            }
        });

        // Input 20, the second basic input.
        in20ComboBox.setModel(new DefaultComboBoxModel<>(new String[]{
            "Item 1", "Item 2", "Item 3", "Item 4"}));
        // This box shows its list in a heavyweight popup.
        in20ComboBox.setLightWeightPopupEnabled(false);
        in20ComboBox.setMaximumSize(new Dimension(336, 22));
        in20ComboBox.setMinimumSize(new Dimension(336, 22));
        in20ComboBox.setPreferredSize(new Dimension(336, 22));
        in20ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in20ComboBoxActionPerformed(evt);
            }
        });

        in20LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        in20AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in20AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in20AxisARadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in20AxisARadioButtonActionPerformed(evt);
            }
        });

        debounceTime20UnitsLabel.setText("ms");

        // Bit labels 11-16 keep the preferred size of their text rather than a fixed 39x16.
        in16BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in16BitLabel.setText("BIT X");

        in15BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in15BitLabel.setText("BIT X");

        in14BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in14BitLabel.setText("BIT X");

        in13BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in13BitLabel.setText("BIT X");

        in12BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in12BitLabel.setText("BIT X");

        in11BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        in11BitLabel.setText("BIT X");

        // Heading of the bit label column on the second page.
        canAddrLabel2.setText("CAN Address");

        // Blank text that holds space in the header row.
        jLabel1.setText("       ");

        // The second page is laid out with GroupLayout.
        GroupLayout inputsPanel1Layout = new GroupLayout(inputsPanel1);
        inputsPanel1.setLayout(inputsPanel1Layout);
        // Same columns as the first page, with bit labels only for inputs 11-16 and the headings
        // placed by fixed gaps.
        inputsPanel1Layout.setHorizontalGroup(
            inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(inputsPanel1Layout.createSequentialGroup()
                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(inputsPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(in20Label)
                            .add(in19Label)
                            .add(in18Label)
                            .add(in17Label)
                            .add(in16Label)
                            .add(in15Label)
                            .add(in14Label)
                            .add(in13Label)
                            .add(in12Label)
                            .add(in11Label))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(in20ComboBox, GroupLayout.PREFERRED_SIZE, 336, GroupLayout.PREFERRED_SIZE)
                            .add(in19ComboBox, GroupLayout.PREFERRED_SIZE, 336, GroupLayout.PREFERRED_SIZE)
                            .add(in18ComboBox, GroupLayout.PREFERRED_SIZE, 336, GroupLayout.PREFERRED_SIZE)
                            .add(in17ComboBox, GroupLayout.PREFERRED_SIZE, 336, GroupLayout.PREFERRED_SIZE)
                            .add(in16ComboBox, GroupLayout.PREFERRED_SIZE, 336, GroupLayout.PREFERRED_SIZE)
                            .add(in15ComboBox, GroupLayout.PREFERRED_SIZE, 336, GroupLayout.PREFERRED_SIZE)
                            .add(in14ComboBox, GroupLayout.PREFERRED_SIZE, 336, GroupLayout.PREFERRED_SIZE)
                            .add(in13ComboBox, GroupLayout.PREFERRED_SIZE, 336, GroupLayout.PREFERRED_SIZE)
                            .add(in12ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(in11ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(18, 18, 18)
                        .add(inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(in11AxisARadioButton)
                            .add(in20AxisARadioButton)
                            .add(in19AxisARadioButton)
                            .add(in18AxisARadioButton)
                            .add(in17AxisARadioButton)
                            .add(in16AxisARadioButton)
                            .add(in15AxisARadioButton)
                            .add(in14AxisARadioButton)
                            .add(in13AxisARadioButton)
                            .add(in12AxisARadioButton))
                        .addPreferredGap(LayoutStyle.UNRELATED))
                    .add(GroupLayout.TRAILING, inputsPanel1Layout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(axisALabel1)
                        .add(4, 4, 4)))
                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(axisBLabel1)
                    .add(in11AxisBRadioButton)
                    .add(in12AxisBRadioButton)
                    .add(in13AxisBRadioButton)
                    .add(in14AxisBRadioButton)
                    .add(in15AxisBRadioButton)
                    .add(in16AxisBRadioButton)
                    .add(in17AxisBRadioButton)
                    .add(in18AxisBRadioButton)
                    .add(in19AxisBRadioButton)
                    .add(in20AxisBRadioButton))
                .add(18, 18, 18)
                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(inputsPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                        .add(GroupLayout.LEADING, debounceTime12TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, debounceTime11TextField, GroupLayout.DEFAULT_SIZE, 63, Short.MAX_VALUE))
                    .add(inputsPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                        .add(GroupLayout.LEADING, debounceTime20TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, debounceTime19TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, debounceTime18TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, debounceTime17TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, debounceTime16TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, debounceTime15TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, debounceTime14TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, debounceTime13TextField, GroupLayout.DEFAULT_SIZE, 61, Short.MAX_VALUE)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(debounceTime11UnitsLabel)
                        .add(debounceTime14UnitsLabel)
                        .add(debounceTime13UnitsLabel)
                        .add(debounceTime15UnitsLabel)
                        .add(debounceTime16UnitsLabel)
                        .add(debounceTime17UnitsLabel)
                        .add(debounceTime18UnitsLabel)
                        .add(debounceTime19UnitsLabel)
                        .add(debounceTime20UnitsLabel))
                    .add(debounceTime12UnitsLabel))
                .add(18, 18, 18)
                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(in11State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in12State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in13State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in14State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in15State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in16State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in17State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in18State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in19State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in20State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(in11LED, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in12LED)
                    .add(in13LED)
                    .add(in14LED)
                    .add(in15LED)
                    .add(in16LED)
                    .add(in17LED)
                    .add(in18LED)
                    .add(in19LED)
                    .add(in20LED))
                .addPreferredGap(LayoutStyle.RELATED, 41, Short.MAX_VALUE)
                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(in16BitLabel)
                    .add(in15BitLabel)
                    .add(in14BitLabel)
                    .add(in13BitLabel)
                    .add(in12BitLabel)
                    .add(in11BitLabel)
                    .add(canAddrLabel2))
                .addContainerGap(23, Short.MAX_VALUE))
            .add(inputsPanel1Layout.createSequentialGroup()
                .add(476, 476, 476)
                .add(debounceTimeLabel1)
                .add(183, 183, 183))
            .add(inputsPanel1Layout.createSequentialGroup()
                .add(592, 592, 592)
                .add(jLabel1, GroupLayout.DEFAULT_SIZE, 66, Short.MAX_VALUE)
                .add(75, 75, 75))
        );
        // A header row, then one row per input 11-20; rows 12 and 13 are split into nested groups
        // but stay on one line.
        inputsPanel1Layout.setVerticalGroup(
            inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(inputsPanel1Layout.createSequentialGroup()
                .add(6, 6, 6)
                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(axisBLabel1)
                    .add(debounceTimeLabel1)
                    .add(jLabel1)
                    .add(axisALabel1)
                    .add(canAddrLabel2))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(in11Label)
                    .add(in11ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in11AxisARadioButton)
                    .add(in11AxisBRadioButton)
                    .add(debounceTime11TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime11UnitsLabel)
                    .add(in11State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in11LED, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in11BitLabel))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(inputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                        .add(debounceTime12UnitsLabel)
                        .add(in12State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(debounceTime12TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(in12LED)
                        .add(in12BitLabel))
                    .add(inputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                        .add(in12ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(in12Label)
                        .add(in12AxisBRadioButton)
                        .add(in12AxisARadioButton)))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(inputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                        .add(in13ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(in13Label)
                        .add(in13AxisBRadioButton)
                        .add(debounceTime13UnitsLabel)
                        .add(in13State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(in13AxisARadioButton)
                        .add(in13LED)
                        .add(in13BitLabel))
                    .add(debounceTime13TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(11, 11, 11)
                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(in14ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in14Label)
                    .add(in14AxisBRadioButton)
                    .add(debounceTime14UnitsLabel)
                    .add(in14State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in14AxisARadioButton)
                    .add(debounceTime14TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in14LED)
                    .add(in14BitLabel))
                .add(11, 11, 11)
                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(in15ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in15Label)
                    .add(in15AxisBRadioButton)
                    .add(debounceTime15UnitsLabel)
                    .add(in15State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in15AxisARadioButton)
                    .add(debounceTime15TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in15LED)
                    .add(in15BitLabel))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(in16Label)
                    .add(in16ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in16AxisBRadioButton)
                    .add(debounceTime16TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime16UnitsLabel)
                    .add(in16State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in16AxisARadioButton)
                    .add(in16LED)
                    .add(in16BitLabel))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(in17Label)
                    .add(in17ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in17AxisBRadioButton)
                    .add(debounceTime17TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime17UnitsLabel)
                    .add(in17State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in17AxisARadioButton)
                    .add(in17LED))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(in18Label)
                    .add(in18AxisBRadioButton)
                    .add(debounceTime18TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime18UnitsLabel)
                    .add(in18State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in18ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in18AxisARadioButton)
                    .add(in18LED))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(in19Label)
                    .add(in19ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in19AxisBRadioButton)
                    .add(debounceTime19TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime19UnitsLabel)
                    .add(in19State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in19AxisARadioButton)
                    .add(in19LED))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(inputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(in20Label)
                    .add(in20ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in20AxisARadioButton)
                    .add(in20AxisBRadioButton)
                    .add(debounceTime20TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime20UnitsLabel)
                    .add(in20State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in20LED))
                .addContainerGap(39, Short.MAX_VALUE))
        );

        // Second tab: inputs 11-20.
        jTabbedPane1.addTab("Digital Inputs 11-20 ", inputsPanel1);

        // Output 1 box; what it holds before loading is replaced by initComboBoxes.
        out1ComboBox.setModel(new DefaultComboBoxModel<>(new String[]{
            "Item 1", "Item 2", "Item 3", "Item 4"}));
        // Forwards through output1ComboBoxActionPerformed, which returns early while
        // m_inhibitGuiEvents is raised.
        out1ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                output1ComboBoxActionPerformed(evt);
            }
        });

        out2ComboBox.setModel(new DefaultComboBoxModel<>(new String[]{
            "Item 1", "Item 2", "Item 3", "Item 4"}));
        out2ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                output2ComboBoxActionPerformed(evt);
            }
        });

        out1Label.setFont(new Font("Dialog", Font.BOLD, 13));
        out1Label.setText("[OUT 1]");

        out2Label.setFont(new Font("Dialog", Font.BOLD, 13));
        out2Label.setText("[OUT 2]");

        // Initial state text of the outputs.
        out1StateLabel.setText("LO");
        out1StateLabel.setMaximumSize(new Dimension(18, 16));
        out1StateLabel.setMinimumSize(new Dimension(18, 16));
        out1StateLabel.setPreferredSize(new Dimension(18, 16));

        // Custom buttons are disabled by myInit after this wiring.
        configCustom1Button.setText("Configure Custom");
        // Opens the inherited custom configuration for output 1, index 0.
        configCustom1Button.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                custom1ActionPerformed(evt);
            }
        });

        configCustom2Button.setText("Configure Custom");
        configCustom2Button.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                custom2ActionPerformed(evt);
            }
        });

        // Output LEDs start with the same image as the input LEDs.
        out1LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));
        out1LED.setText(" ");

        out2StateLabel.setText("LO");
        out2StateLabel.setMaximumSize(new Dimension(18, 16));
        out2StateLabel.setMinimumSize(new Dimension(18, 16));
        out2StateLabel.setPreferredSize(new Dimension(18, 16));

        out2LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));
        out2LED.setText(" ");

        // Axis headings of the first output page.
        AxisAoutLabel.setText("Axis A");

        axisBoutLabel.setText("Axis B");

        // Output Axis A buttons send axis 0 through outputAxisChanged.
        out1AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out1AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        out1AxisARadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                out1AxisARadioButtonActionPerformed(evt);
            }
        });

        // Output Axis B buttons send axis 1.
        out1AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out1AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        out1AxisBRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                out1AxisBRadioButtonActionPerformed(evt);
            }
        });

        out2AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out2AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        out2AxisARadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                out2AxisARadioButtonActionPerformed(evt);
            }
        });

        out2AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out2AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        out2AxisBRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                out2AxisBRadioButtonActionPerformed(evt);
            }
        });

        out3LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));
        out3LED.setText(" ");

        out4LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));
        out4LED.setText(" ");

        out3StateLabel.setText("LO");
        out3StateLabel.setMaximumSize(new Dimension(18, 16));
        out3StateLabel.setMinimumSize(new Dimension(18, 16));
        out3StateLabel.setPreferredSize(new Dimension(18, 16));

        out4StateLabel.setText("LO");
        out4StateLabel.setMaximumSize(new Dimension(18, 16));
        out4StateLabel.setMinimumSize(new Dimension(18, 16));
        out4StateLabel.setPreferredSize(new Dimension(18, 16));

        // Output 3 and 4 axis buttons, wired the same way.
        out3AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out3AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        out3AxisBRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                out3AxisBRadioButtonActionPerformed(evt);
            }
        });

        out4AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out4AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        out4AxisBRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                out4AxisBRadioButtonActionPerformed(evt);
            }
        });

        out3AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out3AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        out3AxisARadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                out3AxisARadioButtonActionPerformed(evt);
            }
        });

        out4AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out4AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        out4AxisARadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                out4AxisARadioButtonActionPerformed(evt);
            }
        });

        // Output 3 box, loaded by initComboBoxes.
        out3ComboBox.setModel(new DefaultComboBoxModel<>(new String[]{
            "Item 1", "Item 2", "Item 3", "Item 4"}));
        out3ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                out3ComboBoxActionPerformed(evt);
            }
        });

        out3Label.setFont(new Font("Dialog", Font.BOLD, 13));
        out3Label.setText("[OUT 3]");

        configCustom3Button.setText("Configure Custom");
        configCustom3Button.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                custom3ActionPerformed(evt);
            }
        });

        // Output 4 box, reloaded with the MOSI list in SPI mode.
        out4ComboBox.setModel(new DefaultComboBoxModel<>(new String[]{
            "Item 1", "Item 2", "Item 3", "Item 4"}));
        out4ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                out4ComboBoxActionPerformed(evt);
            }
        });

        out4Label.setFont(new Font("Dialog", Font.BOLD, 13));
        out4Label.setText("[OUT 4]");

        // Custom button of output 4, the one updateGUI disables when output 4's list has one entry
        // or none.
        configCustom4Button.setText("Configure Custom");
        configCustom4Button.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                custom4ActionPerformed(evt);
            }
        });

        // The first output page is laid out with GroupLayout.
        GroupLayout outputsPanelLayout = new GroupLayout(outputsPanel);
        outputsPanel.setLayout(outputsPanelLayout);
        // Columns: labels, 216-pixel combos with custom buttons under them, Axis A, Axis B, state
        // and LED.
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
                        .add(18, 18, 18)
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
                            .add(out4StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(22, 22, 22)
                        .add(outputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(out4LED)
                            .add(out3LED)
                            .add(out2LED)
                            .add(out1LED)))
                    .add(outputsPanelLayout.createSequentialGroup()
                        .add(125, 125, 125)
                        .add(configCustom3Button)))
                .addContainerGap(260, Short.MAX_VALUE))
        );
        // Each output line is followed by its custom button and a 20-pixel gap.
        outputsPanelLayout.setVerticalGroup(
            outputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(outputsPanelLayout.createSequentialGroup()
                .add(outputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(outputsPanelLayout.createSequentialGroup()
                        .add(26, 26, 26)
                        .add(outputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                            .add(out1Label)
                            .add(out1ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(out1AxisARadioButton)
                            .add(out1AxisBRadioButton)
                            .add(out1StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(out1LED))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(configCustom1Button)
                        .add(20, 20, 20)
                        .add(outputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                            .add(out2Label)
                            .add(out2ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(out2AxisARadioButton)
                            .add(out2AxisBRadioButton)
                            .add(out2StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(out2LED))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(configCustom2Button)
                        .add(20, 20, 20)
                        .add(outputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                            .add(out3Label)
                            .add(out3ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(out3AxisARadioButton)
                            .add(out3AxisBRadioButton)
                            .add(out3StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(out3LED))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(configCustom3Button)
                        .add(20, 20, 20)
                        .add(outputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                            .add(out4Label)
                            .add(out4ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(out4AxisARadioButton)
                            .add(out4AxisBRadioButton)
                            .add(out4StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(out4LED))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(configCustom4Button))
                    .add(axisBoutLabel)
                    .add(AxisAoutLabel))
                .addContainerGap(107, Short.MAX_VALUE))
        );

        // Third tab: outputs 1-4.
        jTabbedPane1.addTab("Digital Outputs 1-4", outputsPanel);

        // Output 5 box, reloaded with the SPI clock list in SPI mode.
        out5ComboBox.setModel(new DefaultComboBoxModel<>(new String[]{
            "Item 1", "Item 2", "Item 3", "Item 4"}));
        // Returns early while m_inhibitGuiEvents is raised.
        out5ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                out5ComboBoxActionPerformed(evt);
            }
        });

        out6ComboBox.setModel(new DefaultComboBoxModel<>(new String[]{
            "Item 1", "Item 2", "Item 3", "Item 4"}));
        out6ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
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

        // Custom buttons of outputs 5 and 6.
        configCustom5Button.setText("Configure Custom");
        // Opens the custom configuration for output 5, index 4.
        configCustom5Button.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                configCustom5ButtonActionPerformed(evt);
            }
        });

        configCustom6Button.setText("Configure Custom");
        configCustom6Button.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                configCustom6ButtonActionPerformed(evt);
            }
        });

        out5LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));
        out5LED.setText(" ");

        out6StateLabel.setText("LO");
        out6StateLabel.setMaximumSize(new Dimension(18, 16));
        out6StateLabel.setMinimumSize(new Dimension(18, 16));
        out6StateLabel.setPreferredSize(new Dimension(18, 16));

        out6LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));
        out6LED.setText(" ");

        // Axis headings of the second output page.
        AxisAoutLabel1.setText("Axis A");

        axisBoutLabel1.setText("Axis B");

        // Output 5 axis buttons send 0 or 1 through outputAxisChanged.
        out5AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out5AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        out5AxisARadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                out5AxisARadioButtonActionPerformed(evt);
            }
        });

        out5AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out5AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        out5AxisBRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                out5AxisBRadioButtonActionPerformed(evt);
            }
        });

        out6AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out6AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        out6AxisARadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                out6AxisARadioButtonActionPerformed(evt);
            }
        });

        out6AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out6AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        out6AxisBRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                out6AxisBRadioButtonActionPerformed(evt);
            }
        });

        // Output 7 row, which no SPI routine touches.
        out7LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));
        out7LED.setText(" ");

        out7StateLabel.setText("LO");
        out7StateLabel.setMaximumSize(new Dimension(18, 16));
        out7StateLabel.setMinimumSize(new Dimension(18, 16));
        out7StateLabel.setPreferredSize(new Dimension(18, 16));

        out7AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out7AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        out7AxisBRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                out7AxisBRadioButtonActionPerformed(evt);
            }
        });

        out7AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out7AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        out7AxisARadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                out7AxisARadioButtonActionPerformed(evt);
            }
        });

        // Output 7 box, loaded by initComboBoxes only.
        out7ComboBox.setModel(new DefaultComboBoxModel<>(new String[]{
            "Item 1", "Item 2", "Item 3", "Item 4"}));
        out7ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                out7ComboBoxActionPerformed(evt);
            }
        });

        out7Label.setFont(new Font("Dialog", Font.BOLD, 13));
        out7Label.setText("[OUT 7]");

        // Custom button of output 7, index 6.
        configCustom7Button.setText("Configure Custom");
        configCustom7Button.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                configCustom7ButtonActionPerformed(evt);
            }
        });

        // The second output page is laid out with GroupLayout.
        GroupLayout outputsPanel1Layout = new GroupLayout(outputsPanel1);
        outputsPanel1.setLayout(outputsPanel1Layout);
        // Same columns as the first output page for outputs 5-7.
        outputsPanel1Layout.setHorizontalGroup(
            outputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(outputsPanel1Layout.createSequentialGroup()
                .add(outputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(outputsPanel1Layout.createSequentialGroup()
                        .add(125, 125, 125)
                        .add(configCustom7Button))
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
                        .addPreferredGap(LayoutStyle.UNRELATED)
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
                            .add(out7StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(22, 22, 22)
                        .add(outputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(out7LED)
                            .add(out6LED)
                            .add(out5LED))))
                .addContainerGap(268, Short.MAX_VALUE))
        );
        // One line per output, each with its custom button under it.
        outputsPanel1Layout.setVerticalGroup(
            outputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(outputsPanel1Layout.createSequentialGroup()
                .add(outputsPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(outputsPanel1Layout.createSequentialGroup()
                        .add(26, 26, 26)
                        .add(outputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                            .add(out5Label)
                            .add(out5ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(out5AxisARadioButton)
                            .add(out5AxisBRadioButton)
                            .add(out5StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(out5LED))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(configCustom5Button)
                        .add(20, 20, 20)
                        .add(outputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                            .add(out6Label)
                            .add(out6ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(out6AxisARadioButton)
                            .add(out6AxisBRadioButton)
                            .add(out6StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(out6LED))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(configCustom6Button)
                        .add(20, 20, 20)
                        .add(outputsPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                            .add(out7Label)
                            .add(out7ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(out7AxisARadioButton)
                            .add(out7AxisBRadioButton)
                            .add(out7StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(out7LED))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(configCustom7Button))
                    .add(axisBoutLabel1)
                    .add(AxisAoutLabel1))
                .addContainerGap(176, Short.MAX_VALUE))
        );

        // Fourth tab: outputs 5-7.
        jTabbedPane1.addTab(" Digital Outputs 5-7", outputsPanel1);

        // Alt+C closes the window.
        closeButton.setMnemonic('c');
        closeButton.setText("Close");
        // Closes by disposing the window.
        closeButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                closeButtonActionPerformed(evt);
            }
        });

        // Alt+R restores defaults.
        defaultsButton.setMnemonic('R');
        defaultsButton.setText("Restore Defaults");
        // Runs the inherited defaults, then re-reads the output axis buttons.
        defaultsButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                retoreDefaultsActionPerformed(evt);
            }
        });

        // Text of the hold-position box the constructor passes to holdPositionCheckBox.
        limitSwHoldCheckBox.setText("* Hold position when limit switch is active");
        limitSwHoldCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        limitSwHoldCheckBox.setMargin(new Insets(0, 0, 0, 0));
        // Text sits at the bottom of the box.
        limitSwHoldCheckBox.setVerticalAlignment(SwingConstants.BOTTOM);
        // Forwards to the inherited holdPositionCheckBox_actionPerformed.
        limitSwHoldCheckBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                limitSwHoldCheckBoxActionPerformed(evt);
            }
        });

        // Alt+U toggles this box, the one passed to IOForAddressCheckBox.
        addressCheckBox.setMnemonic('u');
        addressCheckBox.setText("Use Switch and LED Interface (SLI)");
        addressCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        addressCheckBox.setMargin(new Insets(0, 0, 0, 0));
        // Forwards to the inherited IOForAddressCheckBox_actionPerformed.
        addressCheckBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                addressCheckBoxActionPerformed(evt);
            }
        });

        // Content pane: tabbed pane on top, check boxes and buttons below.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);

        // The bottom row holds the two check boxes, then Restore Defaults and Close.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(32, 32, 32)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(limitSwHoldCheckBox, GroupLayout.PREFERRED_SIZE, 269, GroupLayout.PREFERRED_SIZE)
                    .add(addressCheckBox, GroupLayout.PREFERRED_SIZE, 258, GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(defaultsButton)
                .addPreferredGap(LayoutStyle.RELATED, 207, Short.MAX_VALUE)
                .add(closeButton)
                .add(96, 96, 96))
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // Tabs above, then buttons aligned on their baseline beside the stacked check boxes.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(defaultsButton)
                        .add(closeButton))
                    .add(layout.createSequentialGroup()
                        .add(limitSwHoldCheckBox)
                        .add(3, 3, 3)
                        .add(addressCheckBox)))
                .addContainerGap())
        );

        // Packed last, after every layout is set, so the window takes its computed size.
        pack();
    }

    /**
     * Axis headings of the two output pages.
     */
    private JLabel AxisAoutLabel;

    private JLabel AxisAoutLabel1;

    /**
     * Passed to the inherited IOForAddressCheckBox by the constructor.
     */
    private JCheckBox addressCheckBox;

    private JLabel axisALabel;

    private JLabel axisALabel1;

    private JLabel axisBLabel;

    private JLabel axisBLabel1;

    private JLabel axisBoutLabel;

    private JLabel axisBoutLabel1;

    /**
     * Disposes the window when clicked.
     */
    private JButton closeButton;

    /**
     * Unit labels for the debounce fields.
     */
    private JLabel debounceTime10UnitsLabel;

    private JLabel debounceTime11UnitsLabel;

    private JLabel debounceTime12UnitsLabel;

    private JLabel debounceTime13UnitsLabel;

    private JLabel debounceTime14UnitsLabel;

    private JLabel debounceTime15UnitsLabel;

    private JLabel debounceTime16UnitsLabel;

    private JLabel debounceTime17UnitsLabel;

    private JLabel debounceTime18UnitsLabel;

    private JLabel debounceTime19UnitsLabel;

    private JLabel debounceTime1UnitsLabel;

    private JLabel debounceTime20UnitsLabel;

    private JLabel debounceTime2UnitsLabel;

    private JLabel debounceTime3UnitsLabel;

    private JLabel debounceTime4UnitsLabel;

    private JLabel debounceTime5UnitsLabel;

    private JLabel debounceTime6UnitsLabel;

    private JLabel debounceTime7UnitsLabel;

    private JLabel debounceTime8UnitsLabel;

    private JLabel debounceTime9UnitsLabel;

    private JLabel debounceTimeLabel;

    private JLabel debounceTimeLabel1;

    /**
     * Runs retoreDefaultsActionPerformed when clicked.
     */
    private JButton defaultsButton;

    /**
     * Axis B buttons of inputs 1-9, 18 and 19, paired with their Axis A buttons in myInit.
     */
    private javax.swing.JRadioButton in1AxisBRadioButton;

    private javax.swing.JRadioButton in2AxisBRadioButton;

    private javax.swing.JRadioButton in3AxisBRadioButton;

    private javax.swing.JRadioButton in4AxisBRadioButton;

    private javax.swing.JRadioButton in5AxisBRadioButton;

    private javax.swing.JRadioButton in6AxisBRadioButton;

    private javax.swing.JRadioButton in7AxisBRadioButton;

    private javax.swing.JRadioButton in8AxisBRadioButton;

    private javax.swing.JRadioButton in9AxisBRadioButton;

    private javax.swing.JRadioButton in18AxisBRadioButton;

    private javax.swing.JRadioButton in19AxisBRadioButton;

    /**
     * Output combo boxes and Axis B buttons declared after initComponents.
     */
    private javax.swing.JComboBox out1ComboBox;

    private javax.swing.JRadioButton out1AxisBRadioButton;

    private javax.swing.JComboBox out2ComboBox;

    private javax.swing.JRadioButton out2AxisBRadioButton;

    private javax.swing.JComboBox out3ComboBox;

    private javax.swing.JRadioButton out3AxisBRadioButton;

    private javax.swing.JRadioButton out4AxisBRadioButton;

    /**
     * OUT_4_COMBO_BOX identifies output 4 to outputAxisChanged; axis 1 is Axis B and 0 Axis A, the
     * coding setOutputaxisSelection reads back from the pin.
     */
    private void out4AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        outputAxisChanged(OUT_4_COMBO_BOX, (short) 1);
    }

    /**
     * Output 3 moved to Axis B.
     */
    private void out3AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {

        outputAxisChanged(OUT_3_COMBO_BOX, (short) 1);
    }

    /**
     * Output 4 moved to Axis A.
     */
    private void out4AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {

        outputAxisChanged(OUT_4_COMBO_BOX, (short) 0);
    }

    /**
     * Output 3 moved to Axis A.
     */
    private void out3AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        outputAxisChanged(OUT_3_COMBO_BOX, (short) 0);
    }

    /**
     * Index 3 is output 4; the axis comes from the Axis B button at click time, so with neither
     * button selected it is 0.
     */
    private void custom4ActionPerformed(java.awt.event.ActionEvent evt) {
        short axis =0;
        if(out4AxisBRadioButton.isSelected()){
            axis = 1;
        }
        customConfigButton_actionPerformed((short)3,  basicOutputActiveSignals,axis);
    }

    /**
     * Returns early while m_inhibitGuiEvents is raised, as during initComboBoxes; otherwise the
     * selected index and current axis go to outputComboBoxChanged. An empty box reports index -1.
     */
    private void out4ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        if (m_inhibitGuiEvents) {
            return;
        }
        short axis =0;
        if(out4AxisBRadioButton.isSelected()){
            axis = 1;
        }
        outputComboBoxChanged(out4ComboBox.getSelectedIndex(),OUT_4_COMBO_BOX, axis );
    }

    /**
     * Index 2 is output 3; axis read from its Axis B button.
     */
    private void custom3ActionPerformed(java.awt.event.ActionEvent evt) {

        short axis =0;
        if(out3AxisBRadioButton.isSelected()){
            axis = 1;
        }
        customConfigButton_actionPerformed((short)2,  basicOutputActiveSignals,axis);
    }

    /**
     * Same flag check as the other output boxes; output 3 with its current axis.
     */
    private void out3ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {

        if (m_inhibitGuiEvents) {
            return;
        }
        short axis =0;
        if(out3AxisBRadioButton.isSelected()){
            axis = 1;
        }
        outputComboBoxChanged(out3ComboBox.getSelectedIndex(),OUT_3_COMBO_BOX, axis );
    }

    /**
     * Enter in input 2's field commits index 1 with true.
     */
    private void debounceTime2TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)1,true);
    }

    /**
     * Focus loss on input 2's field commits with false unless noFocusChange returns true.
     */
    private void debounceTime2TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if(noFocusChange((short) 1)){
            return;
        }
        debounceTextFieldValueChanged((short)1,false);
    }

    /**
     * Output 2 moved to Axis B.
     */
    private void out2AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {

        outputAxisChanged(OUT_2_COMBO_BOX,(short) 1);
    }

    /**
     * Output 2 moved to Axis A.
     */
    private void out2AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {

        outputAxisChanged(OUT_2_COMBO_BOX,(short) 0);
    }

    /**
     * Output 1 moved to Axis B.
     */
    private void out1AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {

        outputAxisChanged(OUT_1_COMBO_BOX,(short) 1);
    }

    /**
     * Output 1 moved to Axis A.
     */
    private void out1AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {

        outputAxisChanged(OUT_1_COMBO_BOX,(short) 0);
    }

    /**
     * Input 2 (index 1) to Axis B: 4096 is the 0x1000 axis bit that setSelectedAxisNum reads back;
     * true marks a high-speed input.
     */
    private void in2AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {

        inputComboBox_actionPerformed((short)(1),true,(short) 4096);
    }

    /**
     * Input 2 to Axis A, axis code 0.
     */
    private void in2AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {

        inputComboBox_actionPerformed((short)(1),true,(short) 0);
    }

    /**
     * Input 1 (index 0) to Axis B.
     */
    private void in1AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {

        inputComboBox_actionPerformed((short)(0),true,(short) 4096);
    }

    /**
     * Input 1 to Axis A.
     */
    private void in1AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {

        inputComboBox_actionPerformed((short)(0),true,(short) 0);
    }

    /**
     * Input 2's function changed; the axis code comes from its Axis B button.
     */
    private void in2ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {

        inputComboBox_actionPerformed((short)(1),true,getAxNum(in2AxisBRadioButton));
    }

    /**
     * Title-bar close disposes the window, as the close button does.
     */
    private void windowClosingEvent(java.awt.event.WindowEvent evt) {

        dispose();
    }

    /**
     * After the base class restores defaults, the output axis buttons are re-read from outputPins
     * so they match the restored pins; input axis buttons are not touched here.
     */
    private void retoreDefaultsActionPerformed(java.awt.event.ActionEvent evt) {

        defaultButton_actionPerformed();
        setLocalAxisSelection();
    }

    /**
     * Close button disposes the window.
     */
    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {

        dispose();
    }

    /**
     * Index 1 is output 2; axis from its Axis B button.
     */
    private void custom2ActionPerformed(java.awt.event.ActionEvent evt) {

        short axis =0;
        if(out2AxisBRadioButton.isSelected()){
            axis = 1;
        }
        customConfigButton_actionPerformed((short)1,  basicOutputActiveSignals,axis);
    }

    /**
     * Index 0 is output 1; axis from its Axis B button.
     */
    private void custom1ActionPerformed(java.awt.event.ActionEvent evt) {

        short axis =0;
        if(out1AxisBRadioButton.isSelected()){
            axis = 1;
        }
        customConfigButton_actionPerformed((short)0,  basicOutputActiveSignals,axis);
    }

    /**
     * Returns early while m_inhibitGuiEvents is raised; otherwise reports output 2's new selection
     * with its axis.
     */
    private void output2ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {

        if (m_inhibitGuiEvents) {
            return;
        }
        short axis =0;
        if(out2AxisBRadioButton.isSelected()){
            axis = 1;
        }
        outputComboBoxChanged(out2ComboBox.getSelectedIndex(),OUT_2_COMBO_BOX, axis );
    }

    // Axis B selection as the input axis bit (4096), otherwise 0
    protected short getAxNum(JRadioButton radio){
        short rValue =0;
        // E.g. input 5's Axis B selected gives 4096; its Axis A button or no selection gives 0.
        if(radio.isSelected()){
            rValue = 4096;
        }
        return rValue;
    }

    /**
     * Same flag check as the other output boxes, for output 1.
     */
    private void output1ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {

        if (m_inhibitGuiEvents) {
            return;
        }
        short axis =0;
        if(out1AxisBRadioButton.isSelected()){
            axis = 1;
        }
        outputComboBoxChanged(out1ComboBox.getSelectedIndex(),OUT_1_COMBO_BOX, axis );
    }

    /**
     * Index 0 is input 1; noFocusChange decides whether focus loss commits.
     */
    private void debounceTime1FocusLost(java.awt.event.FocusEvent evt) {
        if(noFocusChange((short) 0)){
            return;
        }
        debounceTextFieldValueChanged((short)0,false);
    }

    /**
     * Enter in input 1's field commits with true.
     */
    private void debounceTime1ActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)0,true);
    }

    /**
     * Input 1's function changed, sent with the axis bit from its Axis B button.
     */
    private void in1ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)0,true,getAxNum( in1AxisBRadioButton));
    }

    /**
     * Input 3, index 2; also fires when the encoder routine reloads this box.
     */
    private void in3ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)2,true,getAxNum( in3AxisBRadioButton));


    }

    /**
     * Input 3 to Axis A.
     */
    private void in3AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {

        inputComboBox_actionPerformed((short)(2),true,(short) 0);
    }

    /**
     * Input 3 to Axis B.
     */
    private void in3AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {

        inputComboBox_actionPerformed((short)(2),true,(short) 4096);
    }

    /**
     * Enter in input 3's field, index 2.
     */
    private void debounceTime3TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)2,true);
    }

    /**
     * Focus loss on input 3's field.
     */
    private void debounceTime3TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if(noFocusChange((short) 2)){return;}
        debounceTextFieldValueChanged((short)2,false);
    }

    /**
     * Input 4, index 3.
     */
    private void in4ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)3,true,getAxNum( in4AxisBRadioButton));
    }

    /**
     * Input 4 to Axis A.
     */
    private void in4AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {

        inputComboBox_actionPerformed((short)3,true,(short) 0);
    }

    /**
     * Input 4 to Axis B.
     */
    private void in4AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {

        inputComboBox_actionPerformed((short)3,true,(short) 4096);
    }

    /**
     * Enter in input 4's field.
     */
    private void debounceTime4TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)3,true);
    }

    /**
     * Focus loss on input 4's field.
     */
    private void debounceTime4TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if(noFocusChange((short) 3)){return;}
        debounceTextFieldValueChanged((short)3,false);
    }

    /**
     * Input 5, index 4.
     */
    private void in5ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)4,true,getAxNum( in5AxisBRadioButton));
    }

    /**
     * Input 5 to Axis A.
     */
    private void in5AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {

        inputComboBox_actionPerformed((short)4,true,(short) 0);
    }

    /**
     * Input 5 to Axis B.
     */
    private void in5AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {

        inputComboBox_actionPerformed((short)4,true,(short) 4096);
    }

    /**
     * Enter in input 5's field.
     */
    private void debounceTime5TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)4,true);
    }

    /**
     * Focus loss on input 5's field.
     */
    private void debounceTime5TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if(noFocusChange((short) 4)){return;}
        debounceTextFieldValueChanged((short)4,false);
    }

    /**
     * Input 6, index 5; also fires when the axis A PWM routine reloads this box.
     */
    private void in6ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)5,true,getAxNum( in6AxisBRadioButton));
    }

    /**
     * Input 6 to Axis A.
     */
    private void in6AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)5,true,(short) 0);
    }

    /**
     * Input 6 to Axis B.
     */
    private void in6AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)5,true,(short) 4096);
    }

    /**
     * Enter in input 6's field, which is disabled while input 6 is locked.
     */
    private void debounceTime6TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)5,true);
    }

    /**
     * Focus loss on input 6's field.
     */
    private void debounceTime6TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if(noFocusChange((short) 5)){return;}
        debounceTextFieldValueChanged((short)5,false);
    }

    /**
     * Input 7, index 6.
     */
    private void in7ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)6,true,getAxNum( in7AxisBRadioButton));
    }

    /**
     * Input 7 to Axis A.
     */
    private void in7AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)6,true,(short) 0);
    }

    /**
     * Input 7 to Axis B.
     */
    private void in7AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)6,true,(short) 4096);
    }

    /**
     * Enter in input 7's field.
     */
    private void debounceTime7TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)6,true);
    }

    /**
     * Focus loss on input 7's field.
     */
    private void debounceTime7TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if(noFocusChange((short) 6))return;
        debounceTextFieldValueChanged((short)6,false);
    }

    /**
     * Input 8, index 7.
     */
    private void in8ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)7,true,getAxNum( in8AxisBRadioButton));
    }

    /**
     * Input 8 to Axis A.
     */
    private void in8AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)7,true,(short) 0);
    }

    /**
     * Input 8 to Axis B.
     */
    private void in8AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)7,true,(short) 4096);
    }

    /**
     * Enter in input 8's field.
     */
    private void debounceTime8TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)7,true);
    }

    /**
     * Focus loss on input 8's field.
     */
    private void debounceTime8TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if(noFocusChange((short) 7))return;
        debounceTextFieldValueChanged((short)7,false);
    }

    /**
     * Input 9, index 8.
     */
    private void in9ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)8,true,getAxNum( in9AxisBRadioButton));
    }

    /**
     * Input 9 to Axis B.
     */
    private void in9AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)8,true,(short) 4096);

    }

    /**
     * Input 9 to Axis A.
     */
    private void in9AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)8,true,(short) 0);
    }

    /**
     * Enter in input 9's field.
     */
    private void debounceTime9TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)8,true);
    }

    /**
     * Focus loss on input 9's field.
     */
    private void debounceTime9TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if(noFocusChange((short) 8))return;
        debounceTextFieldValueChanged((short)8,false);
    }

    /**
     * Enter in input 10's field, index 9.
     */
    private void debounceTime10TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)9,true);
    }

    /**
     * Focus loss on input 10's field.
     */
    private void debounceTime10TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if(noFocusChange((short) 9))return;
        debounceTextFieldValueChanged((short)9,false);
    }

    /**
     * Input 10 to Axis B.
     */
    private void in10AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)9,true,(short) 4096);
    }

    /**
     * Input 10's function changed.
     */
    private void in10ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)9,true,getAxNum( in10AxisBRadioButton));
    }

    /**
     * Input 10 to Axis A.
     */
    private void in10AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)9,true,(short) 0);
    }

    /**
     * Input 11, index 10.
     */
    private void in11ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)10,true,getAxNum( in11AxisBRadioButton));
    }

    /**
     * Enter in input 11's field.
     */
    private void debounceTime11TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)10,true);
    }

    /**
     * Focus loss on input 11's field.
     */
    private void debounceTime11TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if(noFocusChange((short) 10))return;
        debounceTextFieldValueChanged((short)10,false);
    }

    /**
     * Input 12, index 11.
     */
    private void in12ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)11,true,getAxNum( in12AxisBRadioButton));
    }

    /**
     * Enter in input 12's field.
     */
    private void debounceTime12TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)11,true);
    }

    /**
     * Focus loss on input 12's field.
     */
    private void debounceTime12TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if(noFocusChange((short) 11))return;
        debounceTextFieldValueChanged((short)11,false);
    }

    /**
     * Input 11 to Axis A.
     */
    private void in11AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)10,true,(short) 0);
    }

    /**
     * Input 11 to Axis B.
     */
    private void in11AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)10,true,(short) 4096);
    }

    /**
     * Input 12 to Axis A.
     */
    private void in12AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)11,true,(short) 0);
    }

    /**
     * Input 12 to Axis B.
     */
    private void in12AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)11,true,(short) 4096);
    }

    /**
     * Input 13, index 12; also fires when the axis B encoder routine reloads this box.
     */
    private void in13ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)12,true,getAxNum( in13AxisBRadioButton));
    }

    /**
     * Input 13 to Axis A.
     */
    private void in13AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)12,true,(short) 0);
    }

    /**
     * Input 13 to Axis B.
     */
    private void in13AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)12,true,(short) 4096);
    }

    /**
     * Enter in input 13's field, skipped by setDefaultDebounce while axis 1 uses a secondary
     * encoder.
     */
    private void debounceTime13TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)12,true);
    }

    /**
     * Focus loss on input 13's field.
     */
    private void debounceTime13TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if(noFocusChange((short) 12))return;
        debounceTextFieldValueChanged((short)12,false);
    }

    /**
     * Input 14, index 13.
     */
    private void in14ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)13,true,getAxNum( in14AxisBRadioButton));
    }

    /**
     * Input 14 to Axis A.
     */
    private void in14AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)13,true,(short) 0);
    }

    /**
     * Input 14 to Axis B.
     */
    private void in14AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)13,true,(short) 4096);
    }

    /**
     * Enter in input 14's field.
     */
    private void debounceTime14TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)13,true);
    }

    /**
     * Focus loss on input 14's field.
     */
    private void debounceTime14TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if(noFocusChange((short) 13))return;
        debounceTextFieldValueChanged((short)13,false);
    }

    /**
     * Input 15, index 14.
     */
    private void in15ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)14,true,getAxNum( in15AxisBRadioButton));
    }

    /**
     * Input 15 to Axis A.
     */
    private void in15AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)14,true,(short) 0);
    }

    /**
     * Input 15 to Axis B.
     */
    private void in15AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)14,true,(short) 4096);
    }

    /**
     * Enter in input 15's field.
     */
    private void debounceTime15TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)14,true);
    }

    /**
     * Focus loss on input 15's field.
     */
    private void debounceTime15TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if(noFocusChange((short) 14))return;
        debounceTextFieldValueChanged((short)14,false);
    }

    /**
     * Input 16, index 15; also fires when the axis B PWM routine reloads this box.
     */
    private void in16ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)15,true,getAxNum( in16AxisBRadioButton));
    }

    /**
     * Input 16 to Axis A.
     */
    private void in16AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)15,true,(short) 0);
    }

    /**
     * Input 16 to Axis B.
     */
    private void in16AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)15,true,(short) 4096);
    }

    /**
     * Enter in input 16's field.
     */
    private void debounceTime16TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)15,true);
    }

    /**
     * Focus loss on input 16's field.
     */
    private void debounceTime16TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if(noFocusChange((short) 15))return;
        debounceTextFieldValueChanged((short)15,false);
    }

    /**
     * Input 17, index 16.
     */
    private void in17ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)16,true,getAxNum( in17AxisBRadioButton));
    }

    /**
     * Input 17 to Axis A.
     */
    private void in17AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)16,true,(short) 0);
    }

    /**
     * Input 17 to Axis B.
     */
    private void in17AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)16,true,(short) 4096);
    }

    /**
     * Enter in input 17's field.
     */
    private void debounceTime17TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)16,true);
    }

    /**
     * Focus loss on input 17's field.
     */
    private void debounceTime17TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if(noFocusChange((short) 16))return;
        debounceTextFieldValueChanged((short)16,false);
    }

    /**
     * Input 18, index 17; also fires when configureSPIInputOutput reloads this box.
     */
    private void in18ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)17,true,getAxNum( in18AxisBRadioButton));
    }

    /**
     * Input 18 to Axis A.
     */
    private void in18AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)17,true,(short) 0);
    }

    /**
     * Input 18 to Axis B.
     */
    private void in18AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)17,true,(short) 4096);
    }

    /**
     * Enter in input 18's field, which is disabled in SPI mode.
     */
    private void debounceTime18TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)17,true);
    }

    /**
     * Focus loss on input 18's field.
     */
    private void debounceTime18TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if(noFocusChange((short) 17))return;
        debounceTextFieldValueChanged((short)17,false);
    }

    /**
     * Inputs 19 and 20 pass false where inputs 1-18 pass true, matching their place in
     * basicInputComboBoxArray rather than the high-speed array.
     */
    private void in19ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)18,false,getAxNum( in19AxisBRadioButton));
    }

	/**
	 * Input 19 to Axis B; 0x1000 equals the 4096 the other inputs' Axis B buttons send.
	 */
	private void in19AxisBRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_in19AxisBRadioButtonActionPerformed
	{//GEN-HEADEREND:event_in19AxisBRadioButtonActionPerformed
		inputComboBox_actionPerformed((short) 18, false, (short) 0x1000);
	}

	/**
	 * Input 19 to Axis A, still flagged false as a basic input.
	 */
	private void in19AxisARadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_in19AxisARadioButtonActionPerformed
	{//GEN-HEADEREND:event_in19AxisARadioButtonActionPerformed
		inputComboBox_actionPerformed((short) 18, false, (short) 0);
	}

	/**
	 * Enter in input 19's field, index 18.
	 */
	private void debounceTime19TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_debounceTime19TextFieldActionPerformed
	{//GEN-HEADEREND:event_debounceTime19TextFieldActionPerformed
		debounceTextFieldValueChanged((short) 18, true);
	}

	/**
	 * Focus loss on input 19's field.
	 */
	private void debounceTime19TextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_debounceTime19TextFieldFocusLost
	{//GEN-HEADEREND:event_debounceTime19TextFieldFocusLost
		if( noFocusChange((short) 18)) return;
		debounceTextFieldValueChanged((short) 18, false);
	}

	/**
	 * Enter in input 20's field, index 19.
	 */
	private void debounceTime20TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_debounceTime20TextFieldActionPerformed
	{//GEN-HEADEREND:event_debounceTime20TextFieldActionPerformed
		debounceTextFieldValueChanged((short) 19, true);
	}

	/**
	 * Focus loss on input 20's field.
	 */
	private void debounceTime20TextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_debounceTime20TextFieldFocusLost
	{//GEN-HEADEREND:event_debounceTime20TextFieldFocusLost
		if( noFocusChange((short) 19)) return;
		debounceTextFieldValueChanged((short) 19, false);
	}

	/**
	 * Input 20 to Axis B with the same 0x1000 bit.
	 */
	private void in20AxisBRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_in20AxisBRadioButtonActionPerformed
	{//GEN-HEADEREND:event_in20AxisBRadioButtonActionPerformed
		inputComboBox_actionPerformed((short) 19, false, (short) 0x1000);
	}

	/**
	 * Input 20's function changed, with the axis bit from its Axis B button.
	 */
	private void in20ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_in20ComboBoxActionPerformed
	{//GEN-HEADEREND:event_in20ComboBoxActionPerformed
		inputComboBox_actionPerformed((short) 19, false, getAxNum(in20AxisBRadioButton));
	}

	/**
	 * Input 20 to Axis A.
	 */
	private void in20AxisARadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_in20AxisARadioButtonActionPerformed
	{//GEN-HEADEREND:event_in20AxisARadioButtonActionPerformed
		inputComboBox_actionPerformed((short) 19, false, (short) 0);
	}

	/**
	 * Returns early while m_inhibitGuiEvents is raised; otherwise reports output 5's selection
	 * with axis 1 when its Axis B button is selected, else 0.
	 */
	private void out5ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_out5ComboBoxActionPerformed
	{//GEN-HEADEREND:event_out5ComboBoxActionPerformed
		if (m_inhibitGuiEvents)
			return;

		short axis = 0;
		if (out5AxisBRadioButton.isSelected())
			axis = 0x1;

		outputComboBoxChanged(out5ComboBox.getSelectedIndex(), OUT_5_COMBO_BOX, axis);
	}

	/**
	 * Same as output 5, for output 6.
	 */
	private void out6ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_out6ComboBoxActionPerformed
	{//GEN-HEADEREND:event_out6ComboBoxActionPerformed
		if (m_inhibitGuiEvents)
			return;

		short axis = 0;
		if (out6AxisBRadioButton.isSelected())
			axis = 0x1;

		outputComboBoxChanged(out6ComboBox.getSelectedIndex(), OUT_6_COMBO_BOX, axis);
	}

	/**
	 * Index 4 is output 5.
	 */
	private void configCustom5ButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_configCustom5ButtonActionPerformed
	{//GEN-HEADEREND:event_configCustom5ButtonActionPerformed
		short axis = 0;
		if (out5AxisBRadioButton.isSelected())
			axis = 0x1;

		customConfigButton_actionPerformed((short)4, basicOutputActiveSignals, axis);
	}

	/**
	 * Index 5 is output 6.
	 */
	private void configCustom6ButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_configCustom6ButtonActionPerformed
	{//GEN-HEADEREND:event_configCustom6ButtonActionPerformed
		short axis = 0;
		if (out6AxisBRadioButton.isSelected())
			axis = 0x1;

		customConfigButton_actionPerformed((short)5, basicOutputActiveSignals, axis);
	}

	/**
	 * Output 5 moved to Axis A.
	 */
	private void out5AxisARadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_out5AxisARadioButtonActionPerformed
	{//GEN-HEADEREND:event_out5AxisARadioButtonActionPerformed
		outputAxisChanged(OUT_5_COMBO_BOX, (short)0);
	}

	/**
	 * Output 5 moved to Axis B.
	 */
	private void out5AxisBRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_out5AxisBRadioButtonActionPerformed
	{//GEN-HEADEREND:event_out5AxisBRadioButtonActionPerformed
		outputAxisChanged(OUT_5_COMBO_BOX, (short)1);
	}

	/**
	 * Output 6 moved to Axis A.
	 */
	private void out6AxisARadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_out6AxisARadioButtonActionPerformed
	{//GEN-HEADEREND:event_out6AxisARadioButtonActionPerformed
		outputAxisChanged(OUT_6_COMBO_BOX, (short)0);
	}

	/**
	 * Output 6 moved to Axis B.
	 */
	private void out6AxisBRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_out6AxisBRadioButtonActionPerformed
	{//GEN-HEADEREND:event_out6AxisBRadioButtonActionPerformed
		outputAxisChanged(OUT_6_COMBO_BOX, (short)1);
	}

	/**
	 * Output 7 moved to Axis B.
	 */
	private void out7AxisBRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_out7AxisBRadioButtonActionPerformed
	{//GEN-HEADEREND:event_out7AxisBRadioButtonActionPerformed
		outputAxisChanged(OUT_7_COMBO_BOX, (short)1);
	}

	/**
	 * Output 7 moved to Axis A.
	 */
	private void out7AxisARadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_out7AxisARadioButtonActionPerformed
	{//GEN-HEADEREND:event_out7AxisARadioButtonActionPerformed
		outputAxisChanged(OUT_7_COMBO_BOX, (short)0);
	}

	/**
	 * Same flag check for output 7.
	 */
	private void out7ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_out7ComboBoxActionPerformed
	{//GEN-HEADEREND:event_out7ComboBoxActionPerformed
		if (m_inhibitGuiEvents)
			return;

		short axis = 0;
		if (out7AxisBRadioButton.isSelected())
			axis = 0x1;

		outputComboBoxChanged(out7ComboBox.getSelectedIndex(), OUT_7_COMBO_BOX, axis);
	}

	/**
	 * Index 6 is output 7, the last custom button.
	 */
	private void configCustom7ButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_configCustom7ButtonActionPerformed
	{//GEN-HEADEREND:event_configCustom7ButtonActionPerformed
		short axis = 0;
		if (out7AxisBRadioButton.isSelected())
			axis = 0x1;

		customConfigButton_actionPerformed((short)6, basicOutputActiveSignals, axis);
	}

	/**
	 * The inherited handler works on holdPositionCheckBox, which is this same box.
	 */
	private void limitSwHoldCheckBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_limitSwHoldCheckBoxActionPerformed
	{//GEN-HEADEREND:event_limitSwHoldCheckBoxActionPerformed
		holdPositionCheckBox_actionPerformed();
	}

	/**
	 * The inherited handler works on IOForAddressCheckBox, which is the address check box.
	 */
	private void addressCheckBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_addressCheckBoxActionPerformed
	{//GEN-HEADEREND:event_addressCheckBoxActionPerformed
		IOForAddressCheckBox_actionPerformed();
	}

	/**
	 * Axis B buttons of outputs 5-7 and input 20, and the output 7 combo, declared last.
	 */
	private javax.swing.JRadioButton out5AxisBRadioButton;

	private javax.swing.JRadioButton in20AxisBRadioButton;

	private javax.swing.JRadioButton out7AxisBRadioButton;

	private javax.swing.JRadioButton out6AxisBRadioButton;

	private javax.swing.JComboBox out7ComboBox;
}
