/*
 * Swing window for configuring an amplifier's thirteen digital inputs and four digital outputs,
 * built on DiscreteIO, which supplies the parameter access and the shared handlers. The
 * constructor builds every widget and then gathers them into index-ordered arrays, so base-class
 * code can reach input or output n through slot n-1. Parameter values arrive through
 * readAllParameters and updateGUI, and user edits flow back through small handlers that only
 * forward a pin index. Pins 12 and 13 are special: configurePWMdirectionComboBoxes rebuilds their
 * option lists from parameters 36 and 168, stopping the events timer while it does so and
 * restarting it unless the amplifier is virtual.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

import java.awt.Component;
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
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * DiscreteIO subclass for one fixed pin set: IN1 takes an enable list, IN2 to IN11 take basic
 * input functions, IN12 and IN13 take high speed functions, OUT1 takes PWM sync outputs and OUT2
 * to OUT4 take basic outputs. Inherited state such as pin12Options, pin13Options,
 * m_inhibitGuiEvents, m_eventsTimer and the component arrays is filled in or read by the methods
 * below.
 */
public class IOTolomatic extends DiscreteIO {

	public IOTolomatic() {
		// Must come first, because every widget field stays null until initComponents creates it
		// and the next lines read those fields.
		initComponents();
		// holdPositionCheckBox is not declared in this class, so it is an inherited field;
		// pointing it at this dialog's limit switch checkbox lets inherited code, including
		// holdPositionCheckBox_actionPerformed, act on the box shown here.
		holdPositionCheckBox = limitSwHoldCheckBox;
		setIconImage(CompanyInfo.getStdIconImage());
		// Runs only after initComponents, since it puts the created widgets into arrays and
		// attaches key listeners to components that must already exist.
		myInit();
	}

	/**
	 * Init the basic components of the IODialog
	 */
	private void myInit() {
		// Only IN1 to IN11 go into this array: the two high speed boxes IN12 and IN13 are left
		// out. The complete list of thirteen is built at the end of this method as
		// m_allInputsComboBoxArray, so code that must reach IN12 or IN13 has to use that array.
		basicInputComboBoxArray = new JComboBox[] { in1ComboBox, in2ComboBox, in3ComboBox, in4ComboBox, in5ComboBox,
				in6ComboBox, in7ComboBox, in8ComboBox, in9ComboBox, in10ComboBox, in11ComboBox };

		// Thirteen address bit labels in pin order, so slot 0 is IN1 and slot 12 is IN13. They
		// start with placeholder text set in initComponents and can be reached by index through
		// this array.
		addressBitLabelArray = new JLabel[] { input1BitLabel, input2BitLabel, input3BitLabel, input4BitLabel,
				input5BitLabel, input6BitLabel, input7BitLabel, input8BitLabel, input9BitLabel, input10BitLabel,
				input11BitLabel, input12BitLabel, input13BitLabel };

		// LED labels for IN1 to IN13. The slot order must match allInputsStateArray below, so that
		// an LED and its state text at the same index describe the same pin.
		allInputLEDArray = new JLabel[] { in1LED, in2LED, in3LED, in4LED, in5LED, in6LED, in7LED, in8LED, in9LED,
				in10LED, in11LED, in12LED, in13LED };

		allInputsStateArray = new JLabel[] { in1State, in2State, in3State, in4State, in5State, in6State, in7State,
				in8State, in9State, in10State, in11State, in12State, in13State };

		// Output indicators in pin order, OUT1 in slot 0 to OUT4 in slot 3, matching
		// outputStateArray, outputComboBoxArray, outputPins and outputStateMaskArray; all five
		// output arrays are read with the same index.
		outputLEDArray = new JLabel[] { out1LED, out2LED, out3LED, out4LED };
		outputStateArray = new JLabel[] { out1StateLabel, out2StateLabel, out3StateLabel, out4StateLabel };
		// Debounce fields in pin order. The index in this array is the value the debounce handlers
		// pass on, so debounceTime13TextField sits in slot 12 and its handlers pass 12.
		m_debounceTimeTextFieldArray = new JTextField[] { debounceTime1TextField, debounceTime2TextField,
				debounceTime3TextField, debounceTime4TextField, debounceTime5TextField, debounceTime6TextField,
				debounceTime7TextField, debounceTime8TextField, debounceTime9TextField, debounceTime10TextField,
				debounceTime11TextField, debounceTime12TextField, debounceTime13TextField };

		// Slot n holds the button for output n+1, matching the first argument each configCustom
		// handler passes to customConfigButton_actionPerformed, which runs from 0 for OUT1 up to 3
		// for OUT4.
		customConfigButtons = new JButton[] { configCustom1Button, configCustom2Button, configCustom3Button,
				configCustom4Button };

		outputComboBoxArray = new JComboBox[] { out1ComboBox, out2ComboBox, out3ComboBox, out4ComboBox };

		// m_output1 to m_output4 are not declared in this class, so they are inherited OutputPin
		// fields; they are placed in the same order as the output widgets.
		outputPins = new OutputPin[] { m_output1, m_output2, m_output3, m_output4 };

		// One bit per output: the mask for OUTn is 1 shifted left by n-1, so OUT1 is 0x0001 and
		// OUT4 is 0x0008. Masking a status word with slot k picks the bit for OUT(k+1).
		outputStateMaskArray = new short[] { 0x0001, 0x0002, 0x0004, 0x0008 };

		// All four custom buttons start disabled, and nothing in this class turns them back on.
		configCustom1Button.setEnabled(false);
		configCustom2Button.setEnabled(false);
		configCustom3Button.setEnabled(false);
		configCustom4Button.setEnabled(false);

		// Prepares the input LEDs and the output state labels through inherited helpers, once the
		// arrays they receive have been filled above.
		initAllInputLEDArray(allInputLEDArray);
		initOutputStateArray(outputStateArray);
		// getComponents returns only the direct children of a container. The output panel sits
		// inside the tabbed pane, so its children are passed on their own; the second call covers
		// the tabbed pane, the checkbox and the two buttons on the content pane. dispose removes
		// listeners from these same two sets.
		addKeyListeners(outputPanel.getComponents());
		addKeyListeners(getContentPane().getComponents());

		// Unlike basicInputComboBoxArray, this array includes the IN12 and IN13 high speed boxes,
		// so its slot k always means input k+1 across all thirteen inputs.
		m_allInputsComboBoxArray = new JComboBox[] { in1ComboBox, in2ComboBox, in3ComboBox, in4ComboBox, in5ComboBox,
				in6ComboBox, in7ComboBox, in8ComboBox, in9ComboBox, in10ComboBox, in11ComboBox, in12ComboBox,
				in13ComboBox };

	}

	/**
	 * The key listeners come off the same two component sets myInit gave them to, and only then
	 * does the base dispose run. Because initComponents sets DISPOSE_ON_CLOSE, closing the window
	 * through its frame also ends up here, just as the Close button does.
	 */
	@Override
	public void dispose() {
		removeKeyListeners(outputPanel.getComponents());
		removeKeyListeners(getContentPane().getComponents());
		super.dispose();
	}

	/**
	 * Updates the dialog for a parameter value.
	 * 
	 * @param paramId
	 *            parameter being updated
	 */
	@Override
	protected void updateGUI(short paramId, String newValue) {

		// Three parameters get handling specific to this pin set; every other id falls through to
		// the base implementation.
		switch (paramId) {

		// For parameter 120, the value checkIfEnableInput returns is stored as the local value for
		// input slot 0 (IN1). Then the same enable handler a user selection on IN1 would trigger
		// is run, so the box reflects the new value.
		case 120:
			m_localInputValuesArray[0] = checkIfEnableInput(paramId, newValue, in1ComboBox);
			enableInputComboBox_actionPerformed((short) 0);
			break;

		// Parameter 211 belongs to input slot 11 (IN12). When pin12Options holds more than one
		// entry the box offers a real choice, so the full update path runs. A one-entry list, such
		// as pwmInput in states 3, 5 or 13, means the box is fixed, so only the stored local value
		// is updated.
		case 211: // high speed input pin 12
			if (pin12Options.length > 1) {
				updateHighSpeedInput((short) 11, newValue);
			}

			else {
				setHighSpeedLocalValue((short) 11, newValue);
			}

			break;

		// Parameter 212 is handled the same way for slot 12 (IN13); its length check reads
		// pin13Options, which configurePWMdirectionComboBoxes may have narrowed to directionInput,
		// pwmInput or one of the single-ended lists.
		case 212: // high speed input pin 13
			if (pin13Options.length > 1) {
				updateHighSpeedInput((short) 12, newValue);
			}

			else {
				setHighSpeedLocalValue((short) 12, newValue);
			}
			break;

		// Any id not matched above, including 166, which readAllParameters pushes through this
		// method, is handled by DiscreteIO.
		default:
			super.updateGUI(paramId, newValue);
			break;
		}
	} // updateGUI

	/**
	 * Fill the combo boxes with their options
	 */
	@Override
	protected void initComboBoxes() {

		// The flag is raised around the refills because refilling a box can fire its action
		// listener. The four output handlers return at once while the flag is true, so a refill is
		// not taken for a user choice. It is cleared again only after the last output box is
		// filled.
		m_inhibitGuiEvents = true;
		// IN1 uses the enableInput list rather than basicInputs; this matches IN1 being driven by
		// enableInputComboBox_actionPerformed instead of the general input handler.
		Utility.setupComboBox(in1ComboBox, enableInput);
		Utility.setupComboBox(in2ComboBox, basicInputs);
		Utility.setupComboBox(in3ComboBox, basicInputs);
		Utility.setupComboBox(in4ComboBox, basicInputs);
		Utility.setupComboBox(in5ComboBox, basicInputs);
		Utility.setupComboBox(in6ComboBox, basicInputs);
		Utility.setupComboBox(in7ComboBox, basicInputs);
		Utility.setupComboBox(in8ComboBox, basicInputs);
		Utility.setupComboBox(in9ComboBox, basicInputs);
		Utility.setupComboBox(in10ComboBox, basicInputs);
		Utility.setupComboBox(in11ComboBox, basicInputs);
		// IN12 and IN13 start with the full high speed list; configurePWMdirectionComboBoxes may
		// later replace it with a narrower list depending on the desired state.
		Utility.setupComboBox(in12ComboBox, highSpeedInputs);
		Utility.setupComboBox(in13ComboBox, highSpeedInputs);
		// OUT1 alone gets pwmSyncOutputs. Its custom config button likewise passes
		// pwmOutputActiveSignals, while OUT2 to OUT4 pass basicOutputActiveSignals.
		Utility.setupComboBox(out1ComboBox, pwmSyncOutputs);
		Utility.setupComboBox(out2ComboBox, basicOutputs);
		Utility.setupComboBox(out3ComboBox, basicOutputs);
		Utility.setupComboBox(out4ComboBox, basicOutputs);
		m_inhibitGuiEvents = false;
	}

	/*
	 * 1) reads the output and input parameters. 2) via method calls and array
	 * manipulation, initializes the ComboBoxes.
	 */
	@Override
	protected void readAllParameters() {
		// The base reads come first. CAN address options and the pin 12/13 option lists are then
		// set up before any local input values are loaded, so the IN12 and IN13 boxes already hold
		// their state-dependent lists when those values are read.
		super.readAllParameters();
		configureCANAddressOptions();

		configurePWMdirectionComboBoxes();

		getLocalInputValues();
		getLocalDebounceValues();
		// Parameter 166 is not one of the ids handled in updateGUI here, so this call passes its
		// current local value straight on to super.updateGUI.
		updateGUI((short) 166, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 166, (short) 0));

		// Outputs are read last, after all input-side setup has finished.
		getLocalOutputValues();

	} // readAllParameters

	/**
	 * Configures the options of the high speed inputs 12 and 13 for the
	 * desired state.
	 */
	@Override
	protected void configurePWMdirectionComboBoxes() {

		// Reset the high speed input arrays to all option available
		m_eventsTimer.stop();
		// The timer is stopped before the lists change, and both exits of this method restart it
		// unless the amplifier is virtual. Only pin12Options is reset at this point; pin13Options
		// keeps whatever value it had until a branch below assigns it.
		pin12Options = highSpeedInputs;

		// Parameter 36, subindex 0, holds the desired state. Its string is parsed to a short, so
		// non-numeric text would throw NumberFormatException before either box is touched.
		short m_desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 36, (short) 0));

		/*
		 * Outside the PWM and digital position input states, or with a
		 * multimode source, pins 12 and 13 keep all high speed options.
		 */
		if ((!AmplifierConstants.isDesiredStatePWM(m_desiredState) && !AmplifierConstants
				.isDesiredStateDigitalPositionInput(m_desiredState)) || isMultiModeSrc()) {
			// restart the events timer if its not virtual
			if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
				m_eventsTimer.start();
			// On the early exit a box that still holds another list is refilled with the full
			// high speed list, and both are enabled.
			pin12Options = highSpeedInputs;
			// Both lists are set to highSpeedInputs on this exit, and a box is refilled only when
			// its item count differs from the full list's length. A box that already has the same
			// count keeps its items and its selection.
			pin13Options = highSpeedInputs;
			if (in13ComboBox.getItemCount() != pin13Options.length)
				Utility.setupComboBox(in13ComboBox, pin13Options);
			if (in12ComboBox.getItemCount() != pin12Options.length)
				Utility.setupComboBox(in12ComboBox, pin12Options);
			in12ComboBox.setEnabled(true);
			in13ComboBox.setEnabled(true);
			return;
		}

		// From here on both boxes are emptied and rebuilt at the end of the method, whatever the
		// switch below decides.
		in13ComboBox.removeAllItems();
		in12ComboBox.removeAllItems();
		// Parameter 168 is parsed as an int and used as a bit field. Only bit 0 is read directly
		// here, while setSingleEndedOptions reads bits 8 and 9 of the same parameter.
		int temp = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 168, (short) 0));

		// Parameter 36 is read and parsed a second time here instead of reusing m_desiredState;
		// both hold the same value unless the stored parameter changes between the two reads.
		switch (Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0))) {

		case 3:
		case 13:
			// Only bit 0 is kept. For example, parameter 168 = 5 gives 5 & 1 = 1, so IN13 becomes
			// the disabled direction-only box; 168 = 4 gives 0, so IN13 keeps all high speed
			// options and stays enabled.
			temp &= 0x0001; // test for bit 0 set

			if (temp == 1) { // bit 0 is set: only the direction input
				pin13Options = directionInput;
				in13ComboBox.setEnabled(false);
			} else { // bit 0 is clear: all high speed options
				pin13Options = highSpeedInputs;
				in13ComboBox.setEnabled(true);
			}

			// In states 3 and 13, IN12 is always fixed to the PWM input and disabled, whatever bit
			// 0 says.
			pin12Options = pwmInput;
			in12ComboBox.setEnabled(false);
			break;

		// State 5 fixes both pins to the PWM input list and locks both boxes.
		case 5:
			pin12Options = pwmInput;
			in12ComboBox.setEnabled(false);
			pin13Options = pwmInput;
			in13ComboBox.setEnabled(false);
			break;

		case 23:
			// In state 23 the choice depends on isSingleEndedSrc: a single-ended source takes its
			// lists from bits 8 and 9 of parameter 168 and locks both boxes, and any other source
			// gets the full high speed lists with both boxes enabled.
			if (isSingleEndedSrc()) {
				setSingleEndedOptions();
				in12ComboBox.setEnabled(false);
				in13ComboBox.setEnabled(false);

			}

			else {
				pin12Options = highSpeedInputs;
				pin13Options = highSpeedInputs;
				in12ComboBox.setEnabled(true);
				in13ComboBox.setEnabled(true);
			}
			break;

		case 25:
			// State 25 follows the same split as 23, but the test is the inherited
			// isCamPositionOption instead of the source type.
			if (super.isCamPositionOption()) {
				setSingleEndedOptions();
				in12ComboBox.setEnabled(false);
				in13ComboBox.setEnabled(false);
			} else {
				pin12Options = highSpeedInputs;
				pin13Options = highSpeedInputs;
				in12ComboBox.setEnabled(true);
				in13ComboBox.setEnabled(true);
			}
			break;

		// A state that passed the early-exit test but matches no case keeps pin12Options from the
		// reset at the top and pin13Options from its earlier value, and neither box's enabled flag
		// is changed.
		default:
			break;
		}

		// Items are added one by one to the boxes emptied above, IN13 first and then IN12. An
		// empty option array leaves its box empty.
		for (int i = 0; i < pin13Options.length; i++)
			in13ComboBox.addItem(pin13Options[i]);

		for (int i = 0; i < pin12Options.length; i++)
			in12ComboBox.addItem(pin12Options[i]);

		// start the events timer if its not virtual
		if (!MainApplication.progMgr.ampInUse.isAmpVirtual()) {
			m_eventsTimer.start();
		}
	} // configurePWMdirectionComboBoxes

	/**
	 * Sets the input 12 and 13 options from the input signal type.
	 */
	@Override
	protected void setSingleEndedOptions() {

		// The input signal type is in bits 8 and 9 of parameter 168.
		String inputSignalString = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 168, (short) 0);
		// The mask 0x300 keeps bits 8 and 9 only, so the switch sees 0, 256, 512 or 768. For
		// example, 168 = 261 (0x105) masks to 256 and gives pulse up on IN12 and pulse down on
		// IN13; 768 falls to the default case.
		int inputSignal = Integer.parseInt(inputSignalString) & 0x300;
		switch (inputSignal) {
		// Direction
		case 0:
			// A masked value of 0 pairs a direction input on IN13 with a pulse input on IN12.
			pin13Options = directionInput;
			pin12Options = pulseInput;
			break;
		// Pulse up and Pulse Down
		case 256:
			pin13Options = pulseDownInput;
			pin12Options = pulseUpInput;
			break;
		// Input A and Input B
		case 512:
			// A masked value of 512 puts input A on IN13 and input B on IN12.
			pin13Options = inputA;
			pin12Options = inputB;
			break;
		// all high speed options
		default:
			// 768, the one remaining masked value, leaves both pins with the full high speed list.
			pin13Options = highSpeedInputs;
			pin12Options = highSpeedInputs;
			break;
		}
	}

	/**
	 * Creates every widget, connects each one to a one-line handler further down, and lays out the
	 * Digital Inputs and Digital Outputs tabs plus a bottom row with GroupLayout from
	 * org.jdesktop.layout. Fields used by myInit are all assigned here, so this method has to
	 * finish before myInit runs.
	 */
	private void initComponents() {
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
		// The tabbed pane holds the inputs panel and the output panel, each with its own
		// GroupLayout built further down.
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
		// The boxes are built without content; the models set later are placeholders until
		// initComboBoxes fills them through Utility.setupComboBox.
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
		in12Label = new JLabel();
		in13Label = new JLabel();
		in12ComboBox = new JComboBox<>();
		in13ComboBox = new JComboBox<>();
		debounceTime12TextField = new JTextField();
		debounceTime13TextField = new JTextField();
		debounceTime12UnitsLabel = new JLabel();
		debounceTime13UnitsLabel = new JLabel();
		in12State = new JLabel();
		in13State = new JLabel();
		in12LED = new JLabel();
		in13LED = new JLabel();
		input1BitLabel = new JLabel();
		canAddressLabel2 = new JLabel();
		input2BitLabel = new JLabel();
		input3BitLabel = new JLabel();
		input4BitLabel = new JLabel();
		input5BitLabel = new JLabel();
		input6BitLabel = new JLabel();
		input7BitLabel = new JLabel();
		input8BitLabel = new JLabel();
		input9BitLabel = new JLabel();
		input10BitLabel = new JLabel();
		input11BitLabel = new JLabel();
		input12BitLabel = new JLabel();
		input13BitLabel = new JLabel();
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
		limitSwHoldCheckBox = new JCheckBox();

		// DISPOSE_ON_CLOSE routes a frame close through the overridden dispose, so the key
		// listeners are removed on that path as well. A non-resizable window keeps the size pack
		// gives it at the end of this method.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setResizable(false);
		debounceLabel.setText("Debounce time ");

		in1Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13)); // NOI18N
		in1Label.setText("[IN1]");

		in2Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13)); // NOI18N
		in2Label.setText("[IN2]");

		in3Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13)); // NOI18N
		in3Label.setText("[IN3]");

		in4Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13)); // NOI18N
		in4Label.setText("[IN4]");

		// These four placeholder items show only until initComboBoxes gives the box its real list.
		in1ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		// IN1 and IN5 get a fixed 290 pixel width. The linkSize call after the horizontal layout
		// then forces boxes 1 to 8 to one shared width.
		in1ComboBox.setMaximumSize(new java.awt.Dimension(290, 22));
		in1ComboBox.setMinimumSize(new java.awt.Dimension(290, 22));
		// Every listener here only forwards the event to a named handler, which turns it into a
		// zero-based pin index for the inherited logic.
		in1ComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				in1ComboBoxActionPerformed(evt);
			}
		});

		in2ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		in2ComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				in2ComboBoxActionPerformed(evt);
			}
		});

		in3ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		in3ComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				in3ComboBoxActionPerformed(evt);
			}
		});

		in4ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		in4ComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				in4ComboBoxActionPerformed(evt);
			}
		});

		// Each debounce field is right-aligned, starts at 10000 and is limited to 41 pixels wide.
		// Enter fires the action listener and leaving the field fires the focus listener, and both
		// handlers hand the same pin index to debounceTextFieldValueChanged.
		debounceTime1TextField.setHorizontalAlignment(SwingConstants.TRAILING);
		debounceTime1TextField.setText("10000");
		debounceTime1TextField.setMaximumSize(new java.awt.Dimension(41, 22));
		debounceTime1TextField.setMinimumSize(new java.awt.Dimension(41, 22));
		debounceTime1TextField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				debounceTime1TextFieldActionPerformed(evt);
			}
		});
		debounceTime1TextField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				debounceTime1TextFieldFocusLost(evt);
			}
		});

		debounceTime2TextField.setHorizontalAlignment(SwingConstants.TRAILING);
		debounceTime2TextField.setText("10000");
		debounceTime2TextField.setMaximumSize(new java.awt.Dimension(41, 22));
		debounceTime2TextField.setMinimumSize(new java.awt.Dimension(41, 22));
		debounceTime2TextField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				debounceTime2TextFieldActionPerformed(evt);
			}
		});
		debounceTime2TextField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				debounceTime2TextFieldFocusLost(evt);
			}
		});

		debounceTime3TextField.setHorizontalAlignment(SwingConstants.TRAILING);
		debounceTime3TextField.setText("10000");
		debounceTime3TextField.setMaximumSize(new java.awt.Dimension(41, 22));
		debounceTime3TextField.setMinimumSize(new java.awt.Dimension(41, 22));
		debounceTime3TextField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				debounceTime3TextFieldActionPerformed(evt);
			}
		});
		debounceTime3TextField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				debounceTime3TextFieldFocusLost(evt);
			}
		});

		debounceTime4TextField.setHorizontalAlignment(SwingConstants.TRAILING);
		debounceTime4TextField.setText("10000");
		debounceTime4TextField.setMaximumSize(new java.awt.Dimension(41, 22));
		debounceTime4TextField.setMinimumSize(new java.awt.Dimension(41, 22));
		debounceTime4TextField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				debounceTime4TextFieldActionPerformed(evt);
			}
		});
		debounceTime4TextField.addFocusListener(new FocusAdapter() {
			@Override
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

		// Minimum, maximum and preferred size are all 18 by 16 so the state column keeps its width
		// whether the label shows Hi or other text.
		in1State.setText("Hi");
		in1State.setMaximumSize(new java.awt.Dimension(18, 16));
		in1State.setMinimumSize(new java.awt.Dimension(18, 16));
		in1State.setPreferredSize(new java.awt.Dimension(18, 16));

		in2State.setText("Hi");
		in2State.setMaximumSize(new java.awt.Dimension(18, 16));
		in2State.setMinimumSize(new java.awt.Dimension(18, 16));
		in2State.setPreferredSize(new java.awt.Dimension(18, 16));
		// Turning off input verification when this label is the focus target means another
		// component's InputVerifier is not consulted when focus moves here.
		in2State.setVerifyInputWhenFocusTarget(false);

		in3State.setText("Hi");
		in3State.setMaximumSize(new java.awt.Dimension(18, 16));
		in3State.setMinimumSize(new java.awt.Dimension(18, 16));
		in3State.setPreferredSize(new java.awt.Dimension(18, 16));
		in3State.setVerifyInputWhenFocusTarget(false);

		in4State.setText("Hi");
		in4State.setMaximumSize(new java.awt.Dimension(18, 16));
		in4State.setMinimumSize(new java.awt.Dimension(18, 16));
		in4State.setPreferredSize(new java.awt.Dimension(18, 16));
		in4State.setVerifyInputWhenFocusTarget(false);

		in5Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13)); // NOI18N
		in5Label.setText("[IN5]");

		in6Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13)); // NOI18N
		in6Label.setText("[IN6]");

		in7Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13)); // NOI18N
		in7Label.setText("[IN7]");

		in8Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13)); // NOI18N
		in8Label.setText("[IN8]");

		debounceTime5TextField.setHorizontalAlignment(SwingConstants.TRAILING);
		debounceTime5TextField.setText("10000");
		debounceTime5TextField.setMaximumSize(new java.awt.Dimension(41, 22));
		debounceTime5TextField.setMinimumSize(new java.awt.Dimension(41, 22));
		debounceTime5TextField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				debounceTime5TextFieldActionPerformed(evt);
			}
		});
		debounceTime5TextField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				debounceTime5TextFieldFocusLost(evt);
			}
		});

		debounceTime6TextField.setHorizontalAlignment(SwingConstants.TRAILING);
		debounceTime6TextField.setText("10000");
		debounceTime6TextField.setMaximumSize(new java.awt.Dimension(41, 22));
		debounceTime6TextField.setMinimumSize(new java.awt.Dimension(41, 22));
		debounceTime6TextField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				debounceTime6TextFieldActionPerformed(evt);
			}
		});
		debounceTime6TextField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				debounceTime6TextFieldFocusLost(evt);
			}
		});

		debounceTime7TextField.setHorizontalAlignment(SwingConstants.TRAILING);
		debounceTime7TextField.setText("10000");
		debounceTime7TextField.setMaximumSize(new java.awt.Dimension(41, 22));
		debounceTime7TextField.setMinimumSize(new java.awt.Dimension(41, 22));
		debounceTime7TextField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				debounceTime7TextFieldActionPerformed(evt);
			}
		});
		debounceTime7TextField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				debounceTime7TextFieldFocusLost(evt);
			}
		});

		debounceTime8TextField.setHorizontalAlignment(SwingConstants.TRAILING);
		debounceTime8TextField.setText("10000");
		debounceTime8TextField.setMaximumSize(new java.awt.Dimension(41, 22));
		debounceTime8TextField.setMinimumSize(new java.awt.Dimension(41, 22));
		debounceTime8TextField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				debounceTime8TextFieldActionPerformed(evt);
			}
		});
		debounceTime8TextField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				debounceTime8TextFieldFocusLost(evt);
			}
		});

		debounceTime5UnitsLabel.setText("ms");
		debounceTime5UnitsLabel.setText("ms");
		in5State.setText("Hi");
		in5State.setMaximumSize(new java.awt.Dimension(18, 16));
		in5State.setMinimumSize(new java.awt.Dimension(18, 16));
		in5State.setPreferredSize(new java.awt.Dimension(18, 16));

		debounceTime6UnitsLabel.setText("ms");
		debounceTime6UnitsLabel.setText("ms");
		in6State.setText("Hi");
		in6State.setMaximumSize(new java.awt.Dimension(18, 16));
		in6State.setMinimumSize(new java.awt.Dimension(18, 16));
		in6State.setPreferredSize(new java.awt.Dimension(18, 16));
		in6State.setVerifyInputWhenFocusTarget(false);

		debounceTime7UnitsLabel.setText("ms");
		debounceTime7UnitsLabel.setText("ms");
		in7State.setText("Hi");
		in7State.setMaximumSize(new java.awt.Dimension(18, 16));
		in7State.setMinimumSize(new java.awt.Dimension(18, 16));
		in7State.setPreferredSize(new java.awt.Dimension(18, 16));
		in7State.setVerifyInputWhenFocusTarget(false);

		debounceTime8UnitsLabel.setText("ms");
		debounceTime8UnitsLabel.setText("ms");
		in8State.setText("Hi");
		in8State.setMaximumSize(new java.awt.Dimension(18, 16));
		in8State.setMinimumSize(new java.awt.Dimension(18, 16));
		in8State.setPreferredSize(new java.awt.Dimension(18, 16));
		in8State.setVerifyInputWhenFocusTarget(false);

		in5ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		in5ComboBox.setMaximumSize(new java.awt.Dimension(290, 22));
		in5ComboBox.setMinimumSize(new java.awt.Dimension(290, 22));
		in5ComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				in5ComboBoxActionPerformed(evt);
			}
		});

		in6ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		in6ComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				in6ComboBoxActionPerformed(evt);
			}
		});

		in7ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		in7ComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				in7ComboBoxActionPerformed(evt);
			}
		});

		in8ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		in8ComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				in8ComboBoxActionPerformed(evt);
			}
		});

		in9Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13)); // NOI18N
		in9Label.setText("[IN9]");

		in10Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13)); // NOI18N
		in10Label.setText("[IN10]");

		in11Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13)); // NOI18N
		in11Label.setText("[IN11]");

		in9ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		in9ComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				in9ComboBoxActionPerformed(evt);
			}
		});

		in10ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		in10ComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				in10ComboBoxActionPerformed(evt);
			}
		});

		in11ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		in11ComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				in11ComboBoxActionPerformed(evt);
			}
		});

		debounceTime9TextField.setHorizontalAlignment(SwingConstants.TRAILING);
		debounceTime9TextField.setText("10000");
		debounceTime9TextField.setMaximumSize(new java.awt.Dimension(41, 22));
		debounceTime9TextField.setMinimumSize(new java.awt.Dimension(41, 22));
		debounceTime9TextField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				debounceTime9TextFieldActionPerformed(evt);
			}
		});
		debounceTime9TextField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				debounceTime9TextFieldFocusLost(evt);
			}
		});

		debounceTime9UnitsLabel.setText("ms");
		debounceTime8UnitsLabel.setText("ms");
		in9State.setText("Hi");
		in9State.setMaximumSize(new java.awt.Dimension(18, 16));
		in9State.setMinimumSize(new java.awt.Dimension(18, 16));
		in9State.setPreferredSize(new java.awt.Dimension(18, 16));
		in9State.setVerifyInputWhenFocusTarget(false);

		debounceTime10TextField.setHorizontalAlignment(SwingConstants.TRAILING);
		debounceTime10TextField.setText("10000");
		debounceTime10TextField.setMaximumSize(new java.awt.Dimension(41, 22));
		debounceTime10TextField.setMinimumSize(new java.awt.Dimension(41, 22));
		debounceTime10TextField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				debounceTime10TextFieldActionPerformed(evt);
			}
		});
		debounceTime10TextField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				debounceTime10TextFieldFocusLost(evt);
			}
		});

		debounceTime10UnitsLabel.setText("ms");
		debounceTime8UnitsLabel.setText("ms");
		in10State.setText("Hi");
		in10State.setMaximumSize(new java.awt.Dimension(18, 16));
		in10State.setMinimumSize(new java.awt.Dimension(18, 16));
		in10State.setPreferredSize(new java.awt.Dimension(18, 16));
		in10State.setVerifyInputWhenFocusTarget(false);

		in11State.setText("Hi");
		in11State.setMaximumSize(new java.awt.Dimension(18, 16));
		in11State.setMinimumSize(new java.awt.Dimension(18, 16));
		in11State.setPreferredSize(new java.awt.Dimension(18, 16));
		in11State.setVerifyInputWhenFocusTarget(false);

		debounceTime11UnitsLabel.setText("ms");
		debounceTime8UnitsLabel.setText("ms");
		debounceTime11TextField.setHorizontalAlignment(SwingConstants.TRAILING);
		debounceTime11TextField.setText("10000");
		debounceTime11TextField.setMaximumSize(new java.awt.Dimension(41, 22));
		debounceTime11TextField.setMinimumSize(new java.awt.Dimension(41, 22));
		debounceTime11TextField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				debounceTime11TextFieldActionPerformed(evt);
			}
		});
		debounceTime11TextField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				debounceTime11TextFieldFocusLost(evt);
			}
		});

		in12Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13)); // NOI18N
		in12Label.setText("[IN12]");

		in13Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13)); // NOI18N
		in13Label.setText("[IN13]");

		in12ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		in12ComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				in12ComboBoxActionPerformed(evt);
			}
		});

		in13ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		in13ComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				in13ComboBoxActionPerformed(evt);
			}
		});

		debounceTime12TextField.setHorizontalAlignment(SwingConstants.TRAILING);
		debounceTime12TextField.setText("10000");
		debounceTime12TextField.setMaximumSize(new java.awt.Dimension(41, 22));
		debounceTime12TextField.setMinimumSize(new java.awt.Dimension(41, 22));
		debounceTime12TextField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				debounceTime12TextFieldActionPerformed(evt);
			}
		});
		debounceTime12TextField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				debounceTime12TextFieldFocusLost(evt);
			}
		});

		debounceTime13TextField.setHorizontalAlignment(SwingConstants.TRAILING);
		debounceTime13TextField.setText("10000");
		debounceTime13TextField.setMaximumSize(new java.awt.Dimension(41, 22));
		debounceTime13TextField.setMinimumSize(new java.awt.Dimension(41, 22));
		debounceTime13TextField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				debounceTime13TextFieldActionPerformed(evt);
			}
		});
		debounceTime13TextField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				debounceTime13TextFieldFocusLost(evt);
			}
		});

		debounceTime12UnitsLabel.setText("ms");
		debounceTime8UnitsLabel.setText("ms");
		debounceTime13UnitsLabel.setText("ms");
		debounceTime8UnitsLabel.setText("ms");
		in12State.setText("Hi");
		in12State.setMaximumSize(new java.awt.Dimension(18, 16));
		in12State.setMinimumSize(new java.awt.Dimension(18, 16));
		in12State.setPreferredSize(new java.awt.Dimension(18, 16));
		in12State.setVerifyInputWhenFocusTarget(false);

		in13State.setText("Hi");
		in13State.setMaximumSize(new java.awt.Dimension(18, 16));
		in13State.setMinimumSize(new java.awt.Dimension(18, 16));
		in13State.setPreferredSize(new java.awt.Dimension(18, 16));
		in13State.setVerifyInputWhenFocusTarget(false);

		// BIT X is placeholder text. All thirteen bit labels share one bold font and are reachable
		// by index through addressBitLabelArray.
		input1BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13)); // NOI18N
		input1BitLabel.setText("BIT X");

		// Column heading placed in the first layout row beside the debounce heading, above the bit
		// label column.
		canAddressLabel2.setText("CAN address");

		input2BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13)); // NOI18N
		input2BitLabel.setText("BIT X");

		input3BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13)); // NOI18N
		input3BitLabel.setText("BIT X");

		input4BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13)); // NOI18N
		input4BitLabel.setText("BIT X");

		input5BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13)); // NOI18N
		input5BitLabel.setText("BIT X");

		input6BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13)); // NOI18N
		input6BitLabel.setText("BIT X");

		input7BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13)); // NOI18N
		input7BitLabel.setText("BIT X");

		input8BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13)); // NOI18N
		input8BitLabel.setText("BIT X");

		input9BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13)); // NOI18N
		input9BitLabel.setText("BIT X");

		input10BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13)); // NOI18N
		input10BitLabel.setText("BIT X");

		input11BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13)); // NOI18N
		input11BitLabel.setText("BIT X");

		input12BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13)); // NOI18N
		input12BitLabel.setText("BIT X");

		input13BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13)); // NOI18N
		input13BitLabel.setText("BIT X");

		// Each input row reads, left to right: label, function box, debounce field, units, state
		// text, LED, and address bit label. Fixed gaps such as add(20, 20, 20) give exact pixel
		// spacing that does not stretch.
		GroupLayout inputsPanelLayout = new GroupLayout(inputsPanel);
		inputsPanel.setLayout(inputsPanelLayout);
		inputsPanelLayout.setHorizontalGroup(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
				.add(inputsPanelLayout.createSequentialGroup().addContainerGap()
				.add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(in13Label)
				.add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(in12Label)
				.add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(in10Label).add(in11Label)
				.add(inputsPanelLayout.createSequentialGroup()
				.add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(in3Label).add(in2Label).add(in1Label)
				.add(in4Label).add(in8Label).add(in7Label).add(in6Label).add(in5Label).add(in9Label)).add(10, 10, 10)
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
				.add(debounceTime4TextField, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
				.add(debounceTime1TextField, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
				.add(debounceTime3TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
				.add(inputsPanelLayout.createSequentialGroup().addPreferredGap(LayoutStyle.RELATED)
				.add(debounceTime4UnitsLabel))
				.add(debounceTime1UnitsLabel).add(debounceTime3UnitsLabel)).add(20, 20, 20)
				.add(in3State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(in1LED).add(in4LED).add(in3LED))
				.add(0, 0, 0))
				.add(inputsPanelLayout.createSequentialGroup()
				.add(debounceTime2TextField, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.RELATED).add(debounceTime2UnitsLabel).add(20, 20, 20)
				.add(in2State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED).add(in2LED)).add(debounceLabel)))
				.add(inputsPanelLayout.createSequentialGroup()
				.add(inputsPanelLayout.createParallelGroup(GroupLayout.TRAILING, false)
				.add(inputsPanelLayout.createSequentialGroup()
				.add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
				.add(in10ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.add(in9ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.add(in8ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.add(in7ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.add(in5ComboBox, 0, 291, Short.MAX_VALUE)
				.add(in6ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.RELATED)
				.add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
				.add(debounceTime9TextField, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
				.add(debounceTime5TextField, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
				.add(debounceTime6TextField, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
				.add(debounceTime7TextField, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
				.add(debounceTime8TextField, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
				.add(debounceTime10TextField, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)))
				.add(inputsPanelLayout.createSequentialGroup()
				.add(inputsPanelLayout.createParallelGroup(GroupLayout.TRAILING)
				.add(GroupLayout.LEADING, in13ComboBox, 0, 291, Short.MAX_VALUE)
				.add(GroupLayout.LEADING, in12ComboBox, 0, 291, Short.MAX_VALUE)
				.add(in11ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.RELATED)
				.add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
				.add(debounceTime13TextField, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
				.add(debounceTime12TextField, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
				.add(debounceTime11TextField, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE))))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
				.add(inputsPanelLayout.createSequentialGroup().add(debounceTime6UnitsLabel).add(20, 20, 20)
				.add(in6State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED).add(in6LED))
				.add(inputsPanelLayout.createSequentialGroup().add(debounceTime7UnitsLabel).add(20, 20, 20)
				.add(in7State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED).add(in7LED))
				.add(inputsPanelLayout.createSequentialGroup()
				.add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(debounceTime8UnitsLabel)
				.add(debounceTime9UnitsLabel).add(debounceTime10UnitsLabel).add(debounceTime11UnitsLabel))
				.add(20, 20, 20)
				.add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
				.add(inputsPanelLayout.createSequentialGroup()
				.add(in9State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED).add(in9LED))
				.add(inputsPanelLayout.createSequentialGroup()
				.add(in8State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED).add(in8LED))
				.add(inputsPanelLayout.createSequentialGroup()
				.add(inputsPanelLayout.createParallelGroup(GroupLayout.TRAILING)
				.add(in11State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(in10State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(in12State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(in13State, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(in13LED).add(in12LED)
				.add(in11LED).add(in10LED)))))
				.add(inputsPanelLayout.createSequentialGroup().add(debounceTime5UnitsLabel).add(20, 20, 20)
				.add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
				.add(in4State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(inputsPanelLayout.createSequentialGroup()
				.add(in5State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED).add(in5LED))
				.add(in1State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
				.add(debounceTime12UnitsLabel).add(debounceTime13UnitsLabel))))
				.add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
				.add(inputsPanelLayout.createSequentialGroup().add(35, 35, 35)
				.add(inputsPanelLayout.createParallelGroup(GroupLayout.TRAILING).add(input2BitLabel)
				.add(input3BitLabel).add(input4BitLabel).add(input5BitLabel).add(input6BitLabel).add(input7BitLabel)
				.add(input8BitLabel).add(input9BitLabel).add(input10BitLabel).add(input11BitLabel)
				.add(input12BitLabel).add(input13BitLabel)
				.add(input1BitLabel, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)))
				.add(inputsPanelLayout.createSequentialGroup().add(22, 22, 22).add(canAddressLabel2)))
				.add(28, 28, 28)))))));
		// Linking IN1 to IN8 gives those boxes one shared width. IN9 to IN13 are outside this call
		// and get their widths from their own group settings.
		inputsPanelLayout.linkSize(new Component[] { in1ComboBox, in2ComboBox, in3ComboBox, in4ComboBox, in5ComboBox,
				in6ComboBox, in7ComboBox, in8ComboBox }, GroupLayout.HORIZONTAL);

		// Debounce fields 1 to 8 share one width; fields 9 to 13 are sized at a preferred 45
		// pixels in the horizontal group instead.
		inputsPanelLayout.linkSize(new Component[] { debounceTime1TextField, debounceTime2TextField,
				debounceTime3TextField, debounceTime4TextField, debounceTime5TextField, debounceTime6TextField,
				debounceTime7TextField, debounceTime8TextField }, GroupLayout.HORIZONTAL);

		// Vertically, the headings form the first row and each input is one baseline-aligned row
		// below it. The closing container gap is at least 12 pixels and can grow to fill spare
		// height.
		inputsPanelLayout.setVerticalGroup(inputsPanelLayout
				.createParallelGroup(GroupLayout.LEADING)
				.add(inputsPanelLayout
						.createSequentialGroup()
						.add(inputsPanelLayout
								.createParallelGroup(GroupLayout.BASELINE)
								.add(debounceLabel)
								.add(canAddressLabel2))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(inputsPanelLayout
								.createParallelGroup(GroupLayout.BASELINE)
								.add(in1ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(in1Label)
								.add(in1State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(in1LED)
								.add(debounceTime1UnitsLabel)
								.add(debounceTime1TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(input1BitLabel))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(inputsPanelLayout
								.createParallelGroup(GroupLayout.BASELINE)
								.add(in2ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(in2Label)
								.add(debounceTime2TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(debounceTime2UnitsLabel)
								.add(in2LED)
								.add(in2State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(input2BitLabel))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(inputsPanelLayout
								.createParallelGroup(GroupLayout.BASELINE)
								.add(in3ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(in3Label)
								.add(debounceTime3TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(debounceTime3UnitsLabel)
								.add(in3State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(in3LED)
								.add(input3BitLabel))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(inputsPanelLayout
								.createParallelGroup(GroupLayout.BASELINE)
								.add(in4Label)
								.add(in4ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(debounceTime4TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(debounceTime4UnitsLabel)
								.add(in4State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(in4LED)
								.add(input4BitLabel))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(inputsPanelLayout
								.createParallelGroup(GroupLayout.BASELINE)
								.add(in5ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(in5Label)
								.add(debounceTime5TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(debounceTime5UnitsLabel)
								.add(in5State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(in5LED)
								.add(input5BitLabel))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(inputsPanelLayout
								.createParallelGroup(GroupLayout.BASELINE)
								.add(in6ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(in6Label)
								.add(debounceTime6TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(debounceTime6UnitsLabel)
								.add(in6State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(in6LED)
								.add(input6BitLabel))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(inputsPanelLayout
								.createParallelGroup(GroupLayout.BASELINE)
								.add(in7ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(in7Label)
								.add(debounceTime7TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(debounceTime7UnitsLabel)
								.add(in7State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(in7LED)
								.add(input7BitLabel))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(inputsPanelLayout
								.createParallelGroup(GroupLayout.BASELINE)
								.add(in8ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(in8Label)
								.add(debounceTime8TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(debounceTime8UnitsLabel)
								.add(in8State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(in8LED)
								.add(input8BitLabel))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(inputsPanelLayout
								.createParallelGroup(GroupLayout.BASELINE)
								.add(in9Label)
								.add(in9ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(debounceTime9UnitsLabel)
								.add(in9State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(debounceTime9TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(in9LED)
								.add(input9BitLabel))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(inputsPanelLayout
								.createParallelGroup(GroupLayout.BASELINE)
								.add(in10Label)
								.add(debounceTime10TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(debounceTime10UnitsLabel)
								.add(in10State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(in10LED)
								.add(in10ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(input10BitLabel))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(inputsPanelLayout
								.createParallelGroup(GroupLayout.BASELINE)
								.add(in11Label)
								.add(in11LED)
								.add(in11State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(debounceTime11UnitsLabel)
								.add(debounceTime11TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(in11ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(input11BitLabel))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(inputsPanelLayout
								.createParallelGroup(GroupLayout.BASELINE)
								.add(in12Label)
								.add(in12ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(debounceTime12TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(debounceTime12UnitsLabel)
								.add(in12State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(in12LED)
								.add(input12BitLabel))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(inputsPanelLayout
								.createParallelGroup(GroupLayout.BASELINE)
								.add(in13Label)
								.add(in13ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(debounceTime13TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(debounceTime13UnitsLabel)
								.add(in13State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(in13LED)
								.add(input13BitLabel))
						.addContainerGap(12, Short.MAX_VALUE)));

		// Adding the panel as a tab makes it a child of the tabbed pane. That is why myInit
		// reaches output panel children through outputPanel directly, not through the content
		// pane.
		jTabbedPane1.addTab("Digital Inputs  ", inputsPanel);

		// Output boxes get placeholder items here as well. Their handlers check
		// m_inhibitGuiEvents, so events fired while initComboBoxes refills them are ignored.
		out1ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		out1ComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				out1ComboBoxActionPerformed(evt);
			}
		});

		out2ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		out2ComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				out2ComboBoxActionPerformed(evt);
			}
		});

		out1Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13)); // NOI18N
		out1Label.setText("[OUT 1]");

		out2Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13)); // NOI18N
		out2Label.setText("[OUT 2]");

		// Output state labels start at LO with the same fixed 18 by 16 size as the input state
		// labels.
		out1StateLabel.setText("LO");
		out1StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
		out1StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
		out1StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));

		// Each custom button only forwards its output index and active signal list; all four are
		// disabled in myInit.
		configCustom1Button.setText("Configure Custom");
		configCustom1Button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				configCustom1ButtonActionPerformed(evt);
			}
		});

		configCustom2Button.setText("Configure Custom");
		configCustom2Button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				configCustom2ButtonActionPerformed(evt);
			}
		});

		out2StateLabel.setText("LO");
		out2StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
		out2StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
		out2StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));

		configCustom3Button.setText("Configure Custom");
		configCustom3Button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				configCustom3ButtonActionPerformed(evt);
			}
		});

		out3Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13)); // NOI18N
		out3Label.setText("[OUT 3]");

		out3ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		out3ComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				out3ComboBoxActionPerformed(evt);
			}
		});

		out3StateLabel.setText("LO");
		out3StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
		out3StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
		out3StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));

		out4Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13)); // NOI18N
		out4Label.setText("[OUT 4]");

		out4ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		out4ComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				out4ComboBoxActionPerformed(evt);
			}
		});

		out4StateLabel.setText("LO");
		out4StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
		out4StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
		out4StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));

		configCustom4Button.setText("Configure Custom");
		configCustom4Button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				configCustom4ButtonActionPerformed(evt);
			}
		});

		// Horizontally, each output row is label, box, state text and LED. Each Configure Custom
		// button sits on its own row, pushed right by fixed gaps of 100 to 126 pixels.
		GroupLayout outputPanelLayout = new GroupLayout(outputPanel);
		outputPanel.setLayout(outputPanelLayout);
		outputPanelLayout.setHorizontalGroup(outputPanelLayout
				.createParallelGroup(GroupLayout.LEADING)
				.add(outputPanelLayout
						.createSequentialGroup()
						.add(outputPanelLayout
								.createParallelGroup(GroupLayout.LEADING)
								.add(outputPanelLayout
										.createSequentialGroup()
										.add(23, 23, 23)
										.add(outputPanelLayout
												.createParallelGroup(GroupLayout.LEADING)
												.add(outputPanelLayout
														.createSequentialGroup()
														.add(100, 100, 100)
														.add(configCustom2Button))
												.add(outputPanelLayout
														.createSequentialGroup()
														.add(100, 100, 100)
														.add(configCustom1Button))
												.add(outputPanelLayout
														.createSequentialGroup()
														.add(103, 103, 103)
														.add(configCustom3Button))
												.add(outputPanelLayout
														.createSequentialGroup()
														.add(outputPanelLayout
																.createParallelGroup(GroupLayout.LEADING)
																.add(out1Label).add(out2Label)
																.add(out3Label).add(out4Label))
														.add(14, 14, 14)
														.add(outputPanelLayout
																.createParallelGroup(GroupLayout.LEADING, false)
																.add(out4ComboBox, 0, GroupLayout.DEFAULT_SIZE,
																		Short.MAX_VALUE)
																.add(out3ComboBox, 0, 216, Short.MAX_VALUE)
																.add(out2ComboBox, 0, GroupLayout.DEFAULT_SIZE,
																		Short.MAX_VALUE)
																.add(out1ComboBox, 0, 240, Short.MAX_VALUE))
														.add(76, 76, 76)
														.add(outputPanelLayout
																.createParallelGroup(GroupLayout.LEADING)
																.add(out1StateLabel, GroupLayout.PREFERRED_SIZE,
																		GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE)
																.add(out2StateLabel, GroupLayout.PREFERRED_SIZE,
																		GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE)
																.add(out3StateLabel, GroupLayout.PREFERRED_SIZE,
																		GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE)
																.add(out4StateLabel, GroupLayout.PREFERRED_SIZE,
																		GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE))
														.add(22, 22, 22)
														.add(outputPanelLayout
																.createParallelGroup(GroupLayout.LEADING)
																.add(out4LED)
																.add(out2LED)
																.add(out1LED)
																.add(out3LED)))))
								.add(outputPanelLayout
										.createSequentialGroup()
										.add(126, 126, 126)
										.add(configCustom4Button)))
						.addContainerGap(124, Short.MAX_VALUE)));

		// Vertically, each output row is followed by its Configure Custom button, with fixed gaps
		// of 20 to 26 pixels before the next output row.
		outputPanelLayout.setVerticalGroup(outputPanelLayout
				.createParallelGroup(GroupLayout.LEADING)
				.add(outputPanelLayout
						.createSequentialGroup()
						.addContainerGap()
						.add(outputPanelLayout
								.createParallelGroup(GroupLayout.BASELINE)
								.add(out1Label)
								.add(out1StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(out1LED)
								.add(out1ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.RELATED).add(configCustom1Button).add(20, 20, 20)
						.add(outputPanelLayout
								.createParallelGroup(GroupLayout.BASELINE)
								.add(out2Label)
								.add(out2StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(out2LED)
								.add(out2ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.RELATED).add(configCustom2Button).add(21, 21, 21)
						.add(outputPanelLayout
								.createParallelGroup(GroupLayout.BASELINE)
								.add(out3ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(out3Label)
								.add(out3StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(out3LED))
						.addPreferredGap(LayoutStyle.RELATED).add(configCustom3Button).add(26, 26, 26)
						.add(outputPanelLayout
								.createParallelGroup(GroupLayout.BASELINE)
								.add(out4Label)
								.add(out4ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(out4StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(out4LED))
						.addPreferredGap(LayoutStyle.RELATED).add(configCustom4Button).addContainerGap(108, Short.MAX_VALUE)));

		jTabbedPane1.addTab("Digital Outputs", outputPanel);

		// Mnemonics give keyboard access, R for Restore Defaults and C for Close.
		defaultsButton.setMnemonic('r');
		defaultsButton.setText("Restore Defaults");
		defaultsButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				defaultsButtonActionPerformed(evt);
			}
		});

		closeButton.setMnemonic('c');
		closeButton.setText("Close");
		closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				closeButtonActionPerformed(evt);
			}
		});

		limitSwHoldCheckBox.setText("* Hold position when limit switch is active");
		// A zero border and margin let the checkbox line up with the two buttons it shares a
		// baseline row with.
		limitSwHoldCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		limitSwHoldCheckBox.setMargin(new Insets(0, 0, 0, 0));
		limitSwHoldCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				limitSwHoldCheckBoxActionPerformed(evt);
			}
		});

		// The content pane stacks the tabbed pane, at a fixed 418 pixel height, above one row
		// holding the checkbox, Restore Defaults and Close. A gap of at least 17 pixels separates
		// them.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
				GroupLayout.TRAILING,
				layout.createSequentialGroup().addContainerGap()
						.add(layout.createParallelGroup(GroupLayout.TRAILING)
								.add(GroupLayout.LEADING, jTabbedPane1, GroupLayout.DEFAULT_SIZE, 568, Short.MAX_VALUE)
								.add(layout.createSequentialGroup().add(limitSwHoldCheckBox).add(25, 25, 25)
										.add(defaultsButton).add(28, 28, 28).add(closeButton)))
						.addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
				GroupLayout.TRAILING,
				layout.createSequentialGroup().add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 418, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.RELATED, 17, Short.MAX_VALUE)
						.add(layout.createParallelGroup(GroupLayout.BASELINE).add(limitSwHoldCheckBox).add(defaultsButton)
								.add(closeButton))
						.addContainerGap()));

		// Sizes the window to the preferred layout sizes; with resizing turned off earlier, this
		// size stays fixed.
		pack();
	}

	/**
	 * Pin index 12 is IN13. When noFocusChange reports no change for this pin the handler returns,
	 * and only otherwise is the value sent with false as its second argument; the Enter path below
	 * passes true.
	 */
	private void debounceTime13TextFieldFocusLost(FocusEvent evt) {
		if (noFocusChange((short) 12))
			return;
		debounceTextFieldValueChanged((short) 12, false);
	}

	/**
	 * Enter in the IN13 debounce field sends slot 12 straight through with true, skipping the
	 * noFocusChange check the focus path makes.
	 */
	private void debounceTime13TextFieldActionPerformed(ActionEvent evt) {
		debounceTextFieldValueChanged((short) 12, true);
	}

	/**
	 * IN12's debounce field uses slot 11, with the same guard-then-send pattern as IN13.
	 */
	private void debounceTime12TextFieldFocusLost(FocusEvent evt) {
		if (noFocusChange((short) 11))
			return;
		debounceTextFieldValueChanged((short) 11, false);
	}

	private void debounceTime12TextFieldActionPerformed(ActionEvent evt) {
		debounceTextFieldValueChanged((short) 11, true);
	}

	/**
	 * Each input box handler passes its zero-based slot; IN13 maps to 12 and passes true as the
	 * second argument.
	 */
	private void in13ComboBoxActionPerformed(ActionEvent evt) {
		inputComboBox_actionPerformed((short) 12, true);
	}

	private void in12ComboBoxActionPerformed(ActionEvent evt) {
		inputComboBox_actionPerformed((short) 11, true);
	}

	/**
	 * OUT4 is slot 3 and uses the basic output active signal list, the same as OUT2 and OUT3.
	 */
	private void configCustom4ButtonActionPerformed(ActionEvent evt) {
		customConfigButton_actionPerformed((short) 3, basicOutputActiveSignals);
	}

	/**
	 * Returns while initComboBoxes is refilling the output boxes. Otherwise the selected index and
	 * the OUT_4 box constant go to the shared output handler.
	 */
	private void out4ComboBoxActionPerformed(ActionEvent evt) {
		if(m_inhibitGuiEvents)
			return;
		outputComboBoxChanged(out4ComboBox.getSelectedIndex(), OUT_4_COMBO_BOX);
	}

	/**
	 * IN11's debounce field maps to slot 10; the pattern matches the other debounce handlers.
	 */
	private void debounceTime11TextFieldFocusLost(FocusEvent evt) {
		if (noFocusChange((short) 10))
			return;
		debounceTextFieldValueChanged((short) 10, false);
	}

	private void debounceTime11TextFieldActionPerformed(ActionEvent evt) {
		debounceTextFieldValueChanged((short) 10, true);
	}

	private void debounceTime10TextFieldFocusLost(FocusEvent evt) {
		if (noFocusChange((short) 9))
			return;
		debounceTextFieldValueChanged((short) 9, false);
	}

	private void debounceTime10TextFieldActionPerformed(ActionEvent evt) {
		debounceTextFieldValueChanged((short) 9, true);
	}

	private void debounceTime9TextFieldFocusLost(FocusEvent evt) {
		if (noFocusChange((short) 8))
			return;
		debounceTextFieldValueChanged((short) 8, false);
	}

	private void debounceTime9TextFieldActionPerformed(ActionEvent evt) {
		debounceTextFieldValueChanged((short) 8, true);
	}

	/**
	 * IN11 passes false as the second argument, while IN2 to IN10, IN12 and IN13 pass true.
	 */
	private void in11ComboBoxActionPerformed(ActionEvent evt) {
		inputComboBox_actionPerformed((short) 10, false);
	}

	private void in10ComboBoxActionPerformed(ActionEvent evt) {
		inputComboBox_actionPerformed((short) 9, true);
	}

	private void in9ComboBoxActionPerformed(ActionEvent evt) {
		inputComboBox_actionPerformed((short) 8, true);
	}

	/**
	 * IN1 goes through enableInputComboBox_actionPerformed, the same call updateGUI makes after
	 * parameter 120 changes, rather than through inputComboBox_actionPerformed.
	 */
	private void in1ComboBoxActionPerformed(ActionEvent evt) {
		enableInputComboBox_actionPerformed((short) 0);
	}

	/**
	 * IN1's debounce field is slot 0; from this one on the numbering follows the same
	 * pin-minus-one rule as the later inputs.
	 */
	private void debounceTime1TextFieldActionPerformed(ActionEvent evt) {
		debounceTextFieldValueChanged((short) 0, true);
	}

	private void debounceTime1TextFieldFocusLost(FocusEvent evt) {
		if (noFocusChange((short) 0))
			return;
		debounceTextFieldValueChanged((short) 0, false);
	}

	/**
	 * IN2 to IN10 all use the general input handler with slot = pin number minus one and true as
	 * the second argument.
	 */
	private void in2ComboBoxActionPerformed(ActionEvent evt) {
		inputComboBox_actionPerformed((short) 1, true);
	}

	private void in3ComboBoxActionPerformed(ActionEvent evt) {
		inputComboBox_actionPerformed((short) 2, true);
	}

	private void in4ComboBoxActionPerformed(ActionEvent evt) {
		inputComboBox_actionPerformed((short) 3, true);
	}

	private void debounceTime3TextFieldActionPerformed(ActionEvent evt) {
		debounceTextFieldValueChanged((short) 2, true);
	}

	private void debounceTime3TextFieldFocusLost(FocusEvent evt) {
		if (noFocusChange((short) 2))
			return;
		debounceTextFieldValueChanged((short) 2, false);
	}

	private void debounceTime4TextFieldActionPerformed(ActionEvent evt) {
		debounceTextFieldValueChanged((short) 3, true);
	}

	private void debounceTime4TextFieldFocusLost(FocusEvent evt) {
		if (noFocusChange((short) 3))
			return;
		debounceTextFieldValueChanged((short) 3, false);
	}

	private void debounceTime2TextFieldActionPerformed(ActionEvent evt) {
		debounceTextFieldValueChanged((short) 1, true);
	}

	private void debounceTime2TextFieldFocusLost(FocusEvent evt) {
		if (noFocusChange((short) 1))
			return;
		debounceTextFieldValueChanged((short) 1, false);
	}

	private void in5ComboBoxActionPerformed(ActionEvent evt) {
		inputComboBox_actionPerformed((short) 4, true);
	}

	private void debounceTime5TextFieldActionPerformed(ActionEvent evt) {
		debounceTextFieldValueChanged((short) 4, true);
	}

	private void debounceTime5TextFieldFocusLost(FocusEvent evt) {
		if (noFocusChange((short) 4))
			return;
		debounceTextFieldValueChanged((short) 4, false);
	}

	private void in6ComboBoxActionPerformed(ActionEvent evt) {
		inputComboBox_actionPerformed((short) 5, true);
	}

	private void in7ComboBoxActionPerformed(ActionEvent evt) {
		inputComboBox_actionPerformed((short) 6, true);
	}

	private void in8ComboBoxActionPerformed(ActionEvent evt) {
		inputComboBox_actionPerformed((short) 7, true);
	}

	private void debounceTime7TextFieldActionPerformed(ActionEvent evt) {
		debounceTextFieldValueChanged((short) 6, true);
	}

	private void debounceTime7TextFieldFocusLost(FocusEvent evt) {
		if (noFocusChange((short) 6))
			return;
		debounceTextFieldValueChanged((short) 6, false);
	}

	private void debounceTime8TextFieldActionPerformed(ActionEvent evt) {
		debounceTextFieldValueChanged((short) 7, true);
	}

	private void debounceTime8TextFieldFocusLost(FocusEvent evt) {
		if (noFocusChange((short) 7))
			return;
		debounceTextFieldValueChanged((short) 7, false);
	}

	private void debounceTime6TextFieldActionPerformed(ActionEvent evt) {
		debounceTextFieldValueChanged((short) 5, true);
	}

	private void debounceTime6TextFieldFocusLost(FocusEvent evt) {
		if (noFocusChange((short) 5))
			return;
		debounceTextFieldValueChanged((short) 5, false);
	}

	/**
	 * Same guard as the other output handlers; OUT1's choices come from pwmSyncOutputs, not
	 * basicOutputs.
	 */
	private void out1ComboBoxActionPerformed(ActionEvent evt) {
		if(m_inhibitGuiEvents)
			return;
		outputComboBoxChanged(out1ComboBox.getSelectedIndex(), OUT_1_COMBO_BOX);
	}

	private void out2ComboBoxActionPerformed(ActionEvent evt) {
		if(m_inhibitGuiEvents)
			return;
		outputComboBoxChanged(out2ComboBox.getSelectedIndex(), OUT_2_COMBO_BOX);

	}

	/**
	 * OUT1 alone passes pwmOutputActiveSignals, matching its PWM sync option list.
	 */
	private void configCustom1ButtonActionPerformed(ActionEvent evt) {
		customConfigButton_actionPerformed((short) 0, pwmOutputActiveSignals);
	}

	private void configCustom2ButtonActionPerformed(ActionEvent evt) {
		customConfigButton_actionPerformed((short) 1, basicOutputActiveSignals);
	}

	private void configCustom3ButtonActionPerformed(ActionEvent evt) {
		customConfigButton_actionPerformed((short) 2, basicOutputActiveSignals);

	}

	private void out3ComboBoxActionPerformed(ActionEvent evt) {
		if(m_inhibitGuiEvents)
			return;
		outputComboBoxChanged(out3ComboBox.getSelectedIndex(), OUT_3_COMBO_BOX);
	}

	/**
	 * The checkbox handler calls the inherited hold-position logic, which can reach this box
	 * through holdPositionCheckBox as set in the constructor.
	 */
	private void limitSwHoldCheckBoxActionPerformed(ActionEvent evt) {
		holdPositionCheckBox_actionPerformed();
	}

	/**
	 * Close calls the overridden dispose, so the key listeners come off before the window closes.
	 */
	private void closeButtonActionPerformed(ActionEvent evt) {
		dispose();
	}

	/**
	 * Restore Defaults hands the work to the inherited defaultButton_actionPerformed.
	 */
	private void defaultsButtonActionPerformed(ActionEvent evt) {
		defaultButton_actionPerformed();
	}

	// <editor-fold defaultstate="collapsed" desc="generated variable
	// declarations">
	private ButtonGroup buttonGroup1;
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
	 * Heading for the address bit column on the inputs tab.
	 */
	private JLabel canAddressLabel2;
	/**
	 * Close and frame close both lead to dispose.
	 */
	private JButton closeButton;
	private JButton configCustom1Button;
	private JButton configCustom2Button;
	private JButton configCustom3Button;
	private JButton configCustom4Button;
	/**
	 * Heading over the debounce column.
	 */
	private JLabel debounceLabel;
	/**
	 * Debounce fields reach the base class through m_debounceTimeTextFieldArray, where slot k is
	 * input k+1.
	 */
	private JTextField debounceTime10TextField;
	private JLabel debounceTime10UnitsLabel;
	private JTextField debounceTime11TextField;
	private JLabel debounceTime11UnitsLabel;
	private JTextField debounceTime12TextField;
	private JLabel debounceTime12UnitsLabel;
	private JTextField debounceTime13TextField;
	private JLabel debounceTime13UnitsLabel;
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
	/**
	 * Its handler calls defaultButton_actionPerformed.
	 */
	private JButton defaultsButton;
	/**
	 * IN10 uses the basic input list and slot 9.
	 */
	private JComboBox in10ComboBox;
	private JLabel in10LED;
	private JLabel in10Label;
	private JLabel in10State;
	private JComboBox in11ComboBox;
	private JLabel in11LED;
	private JLabel in11Label;
	private JLabel in11State;
	/**
	 * The IN12 box's contents are rebuilt by configurePWMdirectionComboBoxes, so its item list
	 * depends on parameters 36 and 168.
	 */
	private JComboBox in12ComboBox;
	private JLabel in12LED;
	private JLabel in12Label;
	private JLabel in12State;
	/**
	 * The IN13 box follows the same rules as IN12 and is rebuilt in the same method, always before
	 * IN12.
	 */
	private JComboBox in13ComboBox;
	private JLabel in13LED;
	private JLabel in13Label;
	private JLabel in13State;
	/**
	 * The IN1 box holds the enableInput list; its value is written through parameter 120 in
	 * updateGUI.
	 */
	private JComboBox in1ComboBox;
	private JLabel in1LED;
	private JLabel in1Label;
	private JLabel in1State;
	private JComboBox in2ComboBox;
	private JLabel in2LED;
	private JLabel in2Label;
	private JLabel in2State;
	private JComboBox in3ComboBox;
	private JLabel in3LED;
	private JLabel in3Label;
	private JLabel in3State;
	private JComboBox in4ComboBox;
	private JLabel in4LED;
	private JLabel in4Label;
	private JLabel in4State;
	private JComboBox in5ComboBox;
	private JLabel in5LED;
	private JLabel in5Label;
	private JLabel in5State;
	private JComboBox in6ComboBox;
	private JLabel in6LED;
	private JLabel in6Label;
	private JLabel in6State;
	private JComboBox in7ComboBox;
	private JLabel in7LED;
	private JLabel in7Label;
	private JLabel in7State;
	private JComboBox in8ComboBox;
	private JLabel in8LED;
	private JLabel in8Label;
	private JLabel in8State;
	private JComboBox in9ComboBox;
	private JLabel in9LED;
	private JLabel in9Label;
	private JLabel in9State;
	private JLabel input10BitLabel;
	private JLabel input11BitLabel;
	private JLabel input12BitLabel;
	private JLabel input13BitLabel;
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
	 * Panel for the Digital Inputs tab, laid out by the first GroupLayout in initComponents.
	 */
	private JPanel inputsPanel;
	/**
	 * Holds both tabs; it is the largest child of the content pane.
	 */
	private JTabbedPane jTabbedPane1;
	/**
	 * The same object as the inherited holdPositionCheckBox after the constructor runs.
	 */
	private JCheckBox limitSwHoldCheckBox;
	/**
	 * OUT1's box holds pwmSyncOutputs, unlike the other three output boxes.
	 */
	private JComboBox out1ComboBox;
	private JLabel out1LED;
	private JLabel out1Label;
	private JLabel out1StateLabel;
	private JComboBox out2ComboBox;
	private JLabel out2LED;
	private JLabel out2Label;
	private JLabel out2StateLabel;
	private JComboBox out3ComboBox;
	private JLabel out3LED;
	private JLabel out3Label;
	private JLabel out3StateLabel;
	private JComboBox out4ComboBox;
	private JLabel out4LED;
	private JLabel out4Label;
	private JLabel out4StateLabel;
	/**
	 * Panel for the Digital Outputs tab. Its children get key listeners directly in myInit and
	 * lose them in dispose.
	 */
	private JPanel outputPanel;
	// End of variables declaration

	// </editor-fold>
}
