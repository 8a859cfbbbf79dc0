/*
 * Presents a window for setting up a device's two digital inputs and four digital outputs, each of
 * which can be assigned to axis A or axis B. The constructor builds the widgets and then wires
 * them into the inherited per-pin arrays, so the DiscreteIO base class can address inputs and
 * outputs by index. readAllParameters pulls the local parameter values into the controls. User
 * edits flow back through handlers that call base-class routines such as handleComboBoxChange,
 * outputComboBoxChanged, outputAxisChanged and customConfigButton_actionPerformed. An input's axis
 * travels inside its parameter value as bit 0x1000, while an output's axis is read from its
 * OutputPin's axis number.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.Utility;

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
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Index 0 and 1 are the two inputs and indexes 0 to 3 are the four outputs; every per-pin array
 * filled in myInit must keep that order, so that index i names the same pin everywhere.
 */
public class IO800_1514
	extends DiscreteIO
{
	/**
	 * One group per A/B radio pair, so selecting one button clears the other. The buttons are only
	 * added to these groups in myInit, after initComponents has created both the groups and the
	 * buttons.
	 */
	private ButtonGroup in1AxisButtonGroup;
	private ButtonGroup in2AxisButtonGroup;
	private ButtonGroup out1AxisButtonGroup;
	private ButtonGroup out2AxisButtonGroup;
	private ButtonGroup out3AxisButtonGroup;
	private ButtonGroup out4AxisButtonGroup;

	/**
	 * Output axis buttons indexed like outputPins; setOutputaxisSelection picks from one array or
	 * the other based on that pin's axis number.
	 */
	protected  JRadioButton[] outAxisAArray;
	protected  JRadioButton[] outAxisBArray;

	/**
	 * Order matters: initComponents creates every widget and button group, and myInit dereferences
	 * them, so myInit must run after it or it would hit null fields.
	 */
	public IO800_1514()
	{
		initComponents();
		setIconImage(CompanyInfo.getStdIconImage());
		myInit();
	}

	/**
	 * Fills the inherited arrays the base class walks by index. Every array lists its pins in
	 * ascending pin number, so the same index means the same pin in each of them.
	 */
	private void myInit()
	{
		// Grouping makes each pair mutually exclusive; without it, setSelected on one button would
		// not clear the other and both could show as selected.
		in1AxisButtonGroup.add(in1AxisARadioButton);
		in1AxisButtonGroup.add(in1AxisBRadioButton);

		in2AxisButtonGroup.add(in2AxisARadioButton);
		in2AxisButtonGroup.add(in2AxisBRadioButton);

		out1AxisButtonGroup.add(out1AxisARadioButton);
		out1AxisButtonGroup.add(out1AxisBRadioButton);

		out2AxisButtonGroup.add(out2AxisARadioButton);
		out2AxisButtonGroup.add(out2AxisBRadioButton);

		out3AxisButtonGroup.add(out3AxisARadioButton);
		out3AxisButtonGroup.add(out3AxisBRadioButton);

		out4AxisButtonGroup.add(out4AxisARadioButton);
		out4AxisButtonGroup.add(out4AxisBRadioButton);

		// Both input combos are listed; updateInputPinStatus walks this array to decide which
		// inputs are handled as enable inputs.
		basicInputComboBoxArray = new JComboBox[] { in1ComboBox, in2ComboBox };

		allInputLEDArray = new JLabel[] { in1LED, in2LED };

		allInputsStateArray = new JLabel[] { in1State, in2State };

		inputLabelArray = new JLabel[] { in1Label, in2Label };

		// Four outputs: each output array below has four entries, and setLocalAxisSelection loops
		// over outputPins.length, so outAxisAArray and outAxisBArray must be at least as long as
		// outputPins.
		outputLEDArray = new JLabel[] { out1LED, out2LED, out3LED, out4LED };

		outputStateArray = new JLabel[] { out1StateLabel, out2StateLabel, out3StateLabel, out4StateLabel };

		outAxisAArray = new JRadioButton[] { out1AxisARadioButton, out2AxisARadioButton, out3AxisARadioButton, out4AxisARadioButton };
		outAxisBArray = new JRadioButton[] { out1AxisBRadioButton, out2AxisBRadioButton, out3AxisBRadioButton, out4AxisBRadioButton };

		// These helpers receive the LED and state arrays as arguments, so they must be called
		// after those arrays are assigned above.
		initAllInputLEDArray(allInputLEDArray);
		initOutputStateArray(outputStateArray);

		customConfigButtons = new JButton[] { configCustom1Button, configCustom2Button, configCustom3Button, configCustom4Button };

		outputComboBoxArray = new JComboBox[] { out1ComboBox, out2ComboBox, out3ComboBox, out4ComboBox };

		// m_output1 to m_output4 are inherited pins; their order must match outputComboBoxArray,
		// outputStateMaskArray and the axis arrays, so output index i refers to the same pin in
		// all of them.
		outputPins = new OutputPin[] { m_output1, m_output2, m_output3, m_output4 };

		// Each output gets its own bit, output 1 at 0x01 through output 4 at 0x08, so the four
		// masks never overlap; for example a word of 0x05 has the bits of outputs 1 and 3 set.
		outputStateMaskArray = new short[] { 0x1, 0x02, 0x04, 0x08 };

		// All four custom-configuration buttons start disabled, overriding the enabled default of
		// a newly created JButton.
		configCustom1Button.setEnabled(false);
		configCustom2Button.setEnabled(false);
		configCustom3Button.setEnabled(false);
		configCustom4Button.setEnabled(false);

		// Holds the same two combos as basicInputComboBoxArray, under the inherited field that the
		// base class reads.
		m_allInputsComboBoxArray = new JComboBox[]
			{
				in1ComboBox, in2ComboBox
			};

		// Debounce fields in input order, so indexes 0 and 1 here match the indexes the field
		// handlers pass to debounceTextFieldValueChanged and noFocusChange.
		m_debounceTimeTextFieldArray = new JTextField[]
			{
				debounceTime1TextField, debounceTime2TextField
			};

	}

	/**
	 * Sets m_inhibitGuiEvents for the whole refill. A JComboBox fires ActionEvents when its
	 * contents or selection change from code, and each combo handler in this class returns early
	 * while the flag is set, so filling the lists writes no parameters. The flag is cleared at the
	 * end so later user edits go through.
	 */
	@Override
	protected void initComboBoxes()
	{
		m_inhibitGuiEvents = true;

		// Both inputs are filled from enableInput, in line with updateGUI and the input handlers,
		// which treat both input values as enable-input codes.
		Utility.setupComboBox(in1ComboBox, enableInput);
		Utility.setupComboBox(in2ComboBox, enableInput);

		// Output 1 alone is filled from pwmSyncOutputs while outputs 2 to 4 share basicOutputs;
		// the same split shows in the custom buttons, where only output 1 passes
		// pwmOutputActiveSignals.
		Utility.setupComboBox(out1ComboBox, pwmSyncOutputs);
		Utility.setupComboBox(out2ComboBox, basicOutputs);
		Utility.setupComboBox(out3ComboBox, basicOutputs);
		Utility.setupComboBox(out4ComboBox, basicOutputs);

		m_inhibitGuiEvents = false;
	}

	/**
	 * Refreshes every control from the local parameter copies: base values first, then input
	 * values, debounce times, parameter 166 through updateGUI, output values, and last the output
	 * axis buttons.
	 */
	@Override
	protected void readAllParameters()
	{
		// The base read runs first; the calls after it refresh the parts specific to this board.
		super.readAllParameters();
		getLocalInputValues(); // just for ANDDebounce input values
		getLocalDebounceValues(); // read all the debounce values

		// read the enable inputs
		updateGUI((short) 166, MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 166, (short) 0));

		// The output axis buttons are set last, from each pin's axis number in outputPins.
		getLocalOutputValues();
		setLocalAxisSelection();
	}

	/**
	 * Syncs all four output axis button pairs to outputPins; it runs after a full read and after
	 * restoring defaults.
	 */
	private void setLocalAxisSelection()
	{
		for (int i = 0; i < outputPins.length; i++)
			setOutputaxisSelection(i);
	}

	/**
	 * Selects axis B only when the pin's axis number is exactly 1, and axis A for any other value,
	 * including 0. Because each pair shares a button group, selecting one clears the other.
	 * setSelected fires no ActionEvent, so this does not reach the out axis handlers and does not
	 * call outputAxisChanged.
	 */
	private void setOutputaxisSelection(int outNum)
	{
		outputPins[outNum].getAxisNumber();
		if (outputPins[outNum].getAxisNumber() == 1)
			outAxisBArray[outNum].setSelected(true);
		else
			outAxisAArray[outNum].setSelected(true);
	}

	/**
	 * Dispatches a parameter value for display: input 1 (id 120) and input 2 (id 121) are decoded
	 * here, and every other id goes to the base class.
	 */
	@Override
	protected void updateGUI(short paramId, String newValue)
	{
		switch (paramId)
		{
			// The enable inputs are handled here because their values carry
			// the axis-selection bits (0x3000), which are split off before
			// the input function is checked
			case 120:
				// Example: a value of 4128 (0x1020) gives 0x1020 & 0x3000 = 0x1000, so axis B is
				// selected. A value whose masked bits are 0x2000 or 0x3000 does not equal 0x1000,
				// so it selects axis A, as does 0. newValue must be a decimal integer string or
				// parseInt throws NumberFormatException.
				if ((Integer.parseInt(newValue) & 0x3000) == 0x1000)
					in1AxisBRadioButton.setSelected(true);
				else
					in1AxisARadioButton.setSelected(true);
				// Clearing both axis bits leaves the input function alone: 0x1020 & ~0x3000 =
				// 0x0020, so the string "32" is what checkIfEnableInput receives.
				newValue = Integer.toString(Integer.parseInt(newValue) & ~0x3000);
				// The returned string is stored in m_input1. The combo handler then rebuilds the
				// value with the axis bit and passes it to handleComboBoxChange, unless
				// m_inhibitGuiEvents or m_comboBoxInit is set at that moment.
				m_input1 = checkIfEnableInput(paramId, newValue, in1ComboBox);
				in1ComboBox_actionPerformed();
				break;

			// Same decoding as for input 1, applied to parameter 121, the in2 axis buttons,
			// in2ComboBox and m_input2.
			case 121:
				if ((Integer.parseInt(newValue) & 0x3000) == 0x1000)
					in2AxisBRadioButton.setSelected(true);
				else
					in2AxisARadioButton.setSelected(true);
				// Example: 0x0020 with no axis bits stays 32, and the axis A button was selected
				// just above.
				newValue = Integer.toString(Integer.parseInt(newValue) & ~0x3000);
				m_input2 = checkIfEnableInput(paramId, newValue, in2ComboBox);
				in2ComboBox_actionPerformed();
				break;

			default:
				// Ids other than 120 and 121, including the 166 that readAllParameters sends, are
				// handled entirely by the base class.
				super.updateGUI(paramId, newValue);
				break;
		}
	}

	/**
	 * Builds the full value for parameter 120 from the selected function and the axis buttons,
	 * then passes it to handleComboBoxChange. Both in1 axis buttons also call this method, so
	 * changing the axis resends the current function with the new axis bit.
	 */
	void in1ComboBox_actionPerformed()
	{
		// Returns without writing while the combos are being filled or set from code, so
		// displaying a value does not echo it back.
		if (m_inhibitGuiEvents || m_comboBoxInit)
			return;

		int fwInput = 0;
		try
		{
			// The selected index is used as an index into firmwareEnableInputValues. An index of
			// -1 (no selection) or one past the end of that array throws, and the handler then
			// returns without changing anything.
			fwInput = firmwareEnableInputValues[in1ComboBox.getSelectedIndex()];
		}
		catch (Exception ex)
		{
			return;
		}

		String newValue;

		// The firmware code is passed as a decimal string, and the String that checkIfEnableInput
		// returns must parse as an integer in the next step.
		newValue = checkIfEnableInput((short) 120, Integer.toString(fwInput), in1ComboBox);

		// axNum is 0x1000 for axis B and 0 for axis A, the same bit that updateGUI tests when it
		// decodes parameter 120.
		short axNum = 0;
		if (in1AxisBRadioButton.isSelected())
			axNum = 0x1000;

		// Combine the value of the combo box with the axis-selection bit
		newValue = Integer.toString(Integer.parseInt(newValue) | axNum);

		// Example: function 32 with axis B becomes 32 | 0x1000 = 4128, which updateGUI later
		// splits back into axis B and 32; with axis A the value stays 32.
		handleComboBoxChange((short) 120, newValue);

		// Runs after the parameter is handed over; index 0 is input 1's entry in
		// m_debounceTimeTextFieldArray.
		debounceTextFieldControl((short) 0, false);
	}

	/**
	 * Same steps as in1ComboBox_actionPerformed, for parameter 121, in2ComboBox, the in2 axis
	 * buttons and debounce index 1.
	 */
	void in2ComboBox_actionPerformed()
	{
		if (m_inhibitGuiEvents || m_comboBoxInit)
			return;

		int fwInput = 0;
		try
		{
			fwInput = firmwareEnableInputValues[in2ComboBox.getSelectedIndex()];
		}
		catch (Exception ex)
		{
			return;
		}

		String newValue;

		newValue = checkIfEnableInput((short) 121, Integer.toString(fwInput), in2ComboBox);

		short axNum = 0;
		if (in2AxisBRadioButton.isSelected())
			axNum = 0x1000;

		// Combine the value of the combo box with the axis-selection bit
		newValue = Integer.toString(Integer.parseInt(newValue) | axNum);

		// Example: function 32 with axis A stays 32, since axNum is 0; with axis B it becomes
		// 4128.
		handleComboBoxChange((short) 121, newValue);

		debounceTextFieldControl((short) 1, false);
	}

	// there are 2 input pins on the 800-1514;
	// the pin at enableIndex and the second one are handled as enable inputs
	@Override
	protected void updateInputPinStatus()
	{
		// Index 1 always goes to handleEnableInput through enableIndex2. Index 0 goes there too
		// when the inherited enableIndex is 0, and to handleBasicInputs otherwise. Each call
		// receives the combo's selected index, which is -1 when nothing is selected.
		int index = 0;

		int enableIndex2 = 1;

		// With two combos in basicInputComboBoxArray, the loop runs only for i = 0 and i = 1.
		for (int i = 0; i < basicInputComboBoxArray.length; ++i)
		{
			index = basicInputComboBoxArray[i].getSelectedIndex();

			if (i != enableIndex && i != enableIndex2)
				handleBasicInputs(i, index);
			else
				handleEnableInput(i, index);
		}
	}

	// Selects the axis radio button of the given output, then lets the
	// base class update the rest of that output's GUI.
	@Override
	protected void updateGUIOutputPin(short outputIndexNumber, OutputPin outputPin)
	{
		// outputIndexNumber indexes outputPins and the axis arrays, so it must be 0 to 3. The axis
		// is read from outputPins, not from the outputPin argument.
		setOutputaxisSelection(outputIndexNumber);

		super.updateGUIOutputPin(outputIndexNumber, outputPin);
	}

	/**
	 * Returns the inherited screenName rather than a title stored on the window itself.
	 */
	@Override
	public String getTitle()
	{
		return(screenName);
	}

	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">
	private void initComponents()
	{
		// Creates every widget, listener and layout; myInit later adds the radio buttons to these
		// groups.
		in1AxisButtonGroup = new ButtonGroup();
		in2AxisButtonGroup = new ButtonGroup();
		out1AxisButtonGroup = new ButtonGroup();
		out2AxisButtonGroup = new ButtonGroup();
		out3AxisButtonGroup = new ButtonGroup();
		out4AxisButtonGroup = new ButtonGroup();
		jTabbedPane1 = new JTabbedPane();
		inputsPanel = new JPanel();
		in1Label = new JLabel();
		in1ComboBox = new JComboBox<String>();
		debounceTimeLabel = new JLabel();
		debounceTime1TextField = new JTextField();
		debounceTime1UnitsLabel = new JLabel();
		in1LED = new JLabel();
		in1State = new JLabel();
		in2Label = new JLabel();
		in2ComboBox = new JComboBox<String>();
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
		outputsPanel = new JPanel();
		out1ComboBox = new JComboBox<String>();
		out2ComboBox = new JComboBox<String>();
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
		out3ComboBox = new JComboBox<String>();
		out3Label = new JLabel();
		configCustom3Button = new JButton();
		out4ComboBox = new JComboBox<String>();
		out4Label = new JLabel();
		configCustom4Button = new JButton();
		closeButton = new JButton();
		defaultsButton = new JButton();

		// Closing the window disposes it; the windowClosing listener below calls dispose as well.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setResizable(false);
		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent evt)
			{
				windowClosingEvent(evt);
			}
		});

		in1Label.setFont(new Font("Dialog", Font.BOLD, 13));
		in1Label.setText("[IN1]");

		in1ComboBox.setModel(new DefaultComboBoxModel<String>(new String[]
			{
				"Item 1", "Item 2", "Item 3", "Item 4"
			}));
		in1ComboBox.setMaximumSize(new Dimension(290, 22));
		in1ComboBox.setMinimumSize(new Dimension(290, 22));
		// Selection changes, including those made from code, reach in1ComboBox_actionPerformed,
		// which filters them with m_inhibitGuiEvents and m_comboBoxInit.
		in1ComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				in1ComboBoxActionPerformed(evt);
			}
		});

		debounceTimeLabel.setText("Debounce time ");

		debounceTime1TextField.setHorizontalAlignment(SwingConstants.TRAILING);
		debounceTime1TextField.setText("10000 ");
		debounceTime1TextField.setMaximumSize(new Dimension(45, 22));
		debounceTime1TextField.setMinimumSize(new Dimension(45, 22));
		// Pressing Enter commits the debounce value with true; losing focus commits it with false
		// after noFocusChange has been asked whether to skip.
		debounceTime1TextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				debounceTime1ActionPerformed(evt);
			}
		});
		debounceTime1TextField.addFocusListener(new FocusAdapter()
		{
			@Override
			public void focusLost(FocusEvent evt)
			{
				debounceTime1FocusLost(evt);
			}
		});

		debounceTime1UnitsLabel.setText("ms");

		in1State.setText("Hi");
		in1State.setMaximumSize(new Dimension(18, 16));
		in1State.setMinimumSize(new Dimension(18, 16));
		in1State.setPreferredSize(new Dimension(18, 16));

		in2Label.setFont(new Font("Dialog", Font.BOLD, 13));
		in2Label.setText("[IN2]");

		in2ComboBox.setModel(new DefaultComboBoxModel<String>(new String[]
			{
				"Item 1", "Item 2", "Item 3", "Item 4"
			}));
		in2ComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				in2ComboBoxActionPerformed(evt);
			}
		});

		debounceTime2TextField.setHorizontalAlignment(SwingConstants.TRAILING);
		debounceTime2TextField.setText("10000");
		debounceTime2TextField.addActionListener(new ActionListener()
		{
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

		in2State.setText("Hi");
		in2State.setMaximumSize(new Dimension(18, 16));
		in2State.setMinimumSize(new Dimension(18, 16));
		in2State.setPreferredSize(new Dimension(18, 16));
		in2State.setVerifyInputWhenFocusTarget(false);

		axisALabel.setText("Axis A");

		axisBLabel.setText("Axis B");

		// Starting selections: input 1 on axis A and input 2 on axis B, until updateGUI decodes
		// the stored parameters. The buttons are not grouped yet at this point.
		in1AxisARadioButton.setSelected(true);
		in1AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		in1AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
		// Each input axis button just reruns its input's combo handler, which reads the newly
		// selected axis button itself.
		in1AxisARadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				in1AxisARadioButtonActionPerformed(evt);
			}
		});

		in1AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		in1AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
		in1AxisBRadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				in1AxisBRadioButtonActionPerformed(evt);
			}
		});

		in2AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		in2AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
		in2AxisARadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				in2AxisARadioButtonActionPerformed(evt);
			}
		});

		in2AxisBRadioButton.setSelected(true);
		in2AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		in2AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
		in2AxisBRadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				in2AxisBRadioButtonActionPerformed(evt);
			}
		});

		// Horizontal layout: label and combo per input, then an Axis A column and an Axis B column
		// with buttons indented 10 pixels, then debounce fields with units, and last the state
		// label and LED.
		GroupLayout inputsPanelLayout = new GroupLayout(inputsPanel);
		inputsPanel.setLayout(inputsPanelLayout);
		inputsPanelLayout.setHorizontalGroup(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(
			inputsPanelLayout.createSequentialGroup().addContainerGap().add(
				inputsPanelLayout.createParallelGroup(GroupLayout.LEADING, false).add(
					inputsPanelLayout.createSequentialGroup().add(in1Label).addPreferredGap(
						LayoutStyle.RELATED).add(in1ComboBox, GroupLayout.PREFERRED_SIZE, 277, GroupLayout.PREFERRED_SIZE)).add(
					inputsPanelLayout.createSequentialGroup().add(in2Label).addPreferredGap(LayoutStyle.RELATED).add(in2ComboBox,
						0, 277, Short.MAX_VALUE))).add(20, 20, 20).add(
				inputsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(axisALabel).add(
					inputsPanelLayout
						.createSequentialGroup()
						.add(10, 10, 10)
						.add(in2AxisARadioButton)).add(
					inputsPanelLayout.createSequentialGroup().add(10, 10, 10).add(in1AxisARadioButton))).addPreferredGap(
				LayoutStyle.RELATED).add(
				inputsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(axisBLabel).add(
					inputsPanelLayout
						.createSequentialGroup()
						.add(10, 10, 10)
						.add(in2AxisBRadioButton)).add(
					inputsPanelLayout.createSequentialGroup().add(10, 10, 10).add(in1AxisBRadioButton))).add(15, 15, 15).add(
				inputsPanelLayout.createParallelGroup(GroupLayout.LEADING, false).add(debounceTimeLabel).add(
					inputsPanelLayout.createSequentialGroup().add(20, 20, 20).add(
						inputsPanelLayout.createParallelGroup(GroupLayout.TRAILING, false).add(GroupLayout.LEADING, debounceTime2TextField,
							0, 0, Short.MAX_VALUE).add(
							debounceTime1TextField, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.RELATED).add(
							inputsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(debounceTime1UnitsLabel).add(
								debounceTime2UnitsLabel)).add(26, 26, 26).add(
							inputsPanelLayout
								.createParallelGroup(GroupLayout.LEADING)
								.add(
									inputsPanelLayout.createSequentialGroup().add(in1State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(in1LED)).add(
									inputsPanelLayout.createSequentialGroup().add(in2State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE).add(7, 7, 7).add(in2LED))))).add(62, 62, 62)));
		// Vertical layout: input 1's row sits 25 pixels down and input 2's row 33 pixels below it,
		// with label, combo and both axis buttons aligned on a common baseline in each row.
		inputsPanelLayout.setVerticalGroup(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(
			inputsPanelLayout.createSequentialGroup().add(
				inputsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(
					inputsPanelLayout.createSequentialGroup().add(25, 25, 25).add(
						inputsPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(in1Label).add(in1ComboBox,
							GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(in1AxisARadioButton).add(
							in1AxisBRadioButton)).add(33, 33, 33).add(
						inputsPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(in2Label).add(in2ComboBox,
							GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(in2AxisARadioButton).add(
							in2AxisBRadioButton))).add(
					inputsPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(axisALabel).add(axisBLabel)).add(
					inputsPanelLayout.createSequentialGroup().add(
						inputsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(
							inputsPanelLayout.createSequentialGroup().add(25, 25, 25).add(
								inputsPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(debounceTime1UnitsLabel).add(
									debounceTime1TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).add(
							debounceTimeLabel)).add(33, 33, 33).add(
						inputsPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(debounceTime2TextField,
							GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(debounceTime2UnitsLabel).add(in2State,
								GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(in2LED))).add(
				inputsPanelLayout.createSequentialGroup().add(28, 28, 28).add(
					inputsPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(in1State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE).add(in1LED)))).addContainerGap(225, Short.MAX_VALUE)));

		jTabbedPane1.addTab("Digital Inputs\n\n", inputsPanel);

		out1ComboBox.setModel(new DefaultComboBoxModel<String>(new String[]
			{
				"Item 1", "Item 2", "Item 3", "Item 4"
			}));
		// Output combo events go to handlers that return early while m_inhibitGuiEvents is set.
		out1ComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				output1ComboBoxActionPerformed(evt);
			}
		});

		out2ComboBox.setModel(new DefaultComboBoxModel<String>(new String[]
			{
				"Item 1", "Item 2", "Item 3", "Item 4"
			}));
		out2ComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				output2ComboBoxActionPerformed(evt);
			}
		});

		out1Label.setFont(new Font("Dialog", Font.BOLD, 13));
		out1Label.setText("[OUT 1]");

		out2Label.setFont(new Font("Dialog", Font.BOLD, 13));
		out2Label.setText("[OUT 2]");

		// The four state labels are the entries of outputStateArray, indexed like the output pins.
		out1StateLabel.setText("LO");
		out1StateLabel.setMaximumSize(new Dimension(18, 16));
		out1StateLabel.setMinimumSize(new Dimension(18, 16));
		out1StateLabel.setPreferredSize(new Dimension(18, 16));

		configCustom1Button.setText("Configure Custom");
		// Each custom button passes its zero-based output index to
		// customConfigButton_actionPerformed; myInit disables all four.
		configCustom1Button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				custom1ActionPerformed(evt);
			}
		});

		configCustom2Button.setText("Configure Custom");
		configCustom2Button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				custom2ActionPerformed(evt);
			}
		});

		out2StateLabel.setText("LO");
		out2StateLabel.setMaximumSize(new Dimension(18, 16));
		out2StateLabel.setMinimumSize(new Dimension(18, 16));
		out2StateLabel.setPreferredSize(new Dimension(18, 16));

		AxisAoutLabel.setText("Axis A");

		axisBoutLabel.setText("Axis B");

		// Output axis buttons call outputAxisChanged directly with 0 for A or 1 for B, the same
		// numbering that setOutputaxisSelection compares getAxisNumber against.
		out1AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		out1AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
		out1AxisARadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				out1AxisARadioButtonActionPerformed(evt);
			}
		});

		out1AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		out1AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
		out1AxisBRadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				out1AxisBRadioButtonActionPerformed(evt);
			}
		});

		out2AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		out2AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
		out2AxisARadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				out2AxisARadioButtonActionPerformed(evt);
			}
		});

		out2AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		out2AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
		out2AxisBRadioButton.addActionListener(new ActionListener()
		{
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

		out3AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		out3AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
		out3AxisBRadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				out3AxisBRadioButtonActionPerformed(evt);
			}
		});

		out4AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		out4AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
		out4AxisBRadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				out4AxisBRadioButtonActionPerformed(evt);
			}
		});

		out3AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		out3AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
		out3AxisARadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				out3AxisARadioButtonActionPerformed(evt);
			}
		});

		out4AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		out4AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
		out4AxisARadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				out4AxisARadioButtonActionPerformed(evt);
			}
		});

		out3ComboBox.setModel(new DefaultComboBoxModel<String>(new String[]
			{
				"Item 1", "Item 2", "Item 3", "Item 4"
			}));
		out3ComboBox.addActionListener(new ActionListener()
		{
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
			public void actionPerformed(ActionEvent evt)
			{
				custom3ActionPerformed(evt);
			}
		});

		out4ComboBox.setModel(new DefaultComboBoxModel<String>(new String[]
			{
				"Item 1", "Item 2", "Item 3", "Item 4"
			}));
		out4ComboBox.addActionListener(new ActionListener()
		{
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
			public void actionPerformed(ActionEvent evt)
			{
				custom4ActionPerformed(evt);
			}
		});

		// Output layout: four rows of label, combo, axis buttons, state and LED, with each
		// Configure Custom button on its own row indented 125 pixels.
		GroupLayout outputsPanelLayout = new GroupLayout(outputsPanel);
		outputsPanel.setLayout(outputsPanelLayout);
		outputsPanelLayout.setHorizontalGroup(outputsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(
			outputsPanelLayout.createSequentialGroup().add(125, 125, 125).add(configCustom2Button).add(347, 347, 347)).add(
			outputsPanelLayout
				.createSequentialGroup()
				.add(125, 125, 125)
				.add(configCustom1Button)
				.add(347, 347, 347)).add(
			outputsPanelLayout.createSequentialGroup().add(
				outputsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(
					outputsPanelLayout.createSequentialGroup().add(319, 319, 319).add(AxisAoutLabel)).add(
					outputsPanelLayout
						.createSequentialGroup()
						.add(25, 25, 25)
						.add(
							outputsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(out1Label).add(out2Label).add(out3Label).add(
								out4Label)).add(25, 25, 25).add(
							outputsPanelLayout.createParallelGroup(GroupLayout.TRAILING, false).add(
								GroupLayout.LEADING,
								outputsPanelLayout.createSequentialGroup().add(out4ComboBox, GroupLayout.PREFERRED_SIZE, 216,
									GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE,
									Short.MAX_VALUE).add(out4AxisARadioButton))
								.add(
									GroupLayout.LEADING,
									outputsPanelLayout.createSequentialGroup().add(31, 31, 31).add(configCustom4Button)).add(
									outputsPanelLayout.createSequentialGroup().add(
										outputsPanelLayout.createParallelGroup(GroupLayout.LEADING, false).add(out1ComboBox,
											0, 216, Short.MAX_VALUE).add(out2ComboBox, 0,
											GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(out3ComboBox, GroupLayout.PREFERRED_SIZE,
											216, GroupLayout.PREFERRED_SIZE)).add(27, 27, 27).add(
										outputsPanelLayout.createParallelGroup(GroupLayout.TRAILING).add(out2AxisARadioButton).add(
											out1AxisARadioButton).add(out3AxisARadioButton))))))
				.addPreferredGap(LayoutStyle.RELATED, 24, Short.MAX_VALUE).add(
					outputsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(
						GroupLayout.TRAILING,
						outputsPanelLayout.createSequentialGroup().add(
							outputsPanelLayout.createParallelGroup(GroupLayout.TRAILING).add(out1AxisBRadioButton).add(out2AxisBRadioButton).add(out3AxisBRadioButton).add(out4AxisBRadioButton)).add(
							13, 13, 13)).add(
						GroupLayout.TRAILING,
						outputsPanelLayout.createSequentialGroup().add(axisBoutLabel).addPreferredGap(LayoutStyle.RELATED)))
				.add(20, 20, 20).add(
					outputsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(out1StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE).add(out2StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(
						out3StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(out4StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(22, 22, 22).add(
					outputsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(out4LED).add(out3LED).add(out2LED).add(out1LED))
				.addContainerGap(126, Short.MAX_VALUE)).add(
			outputsPanelLayout
				.createSequentialGroup()
				.add(125, 125, 125)
				.add(configCustom3Button)
				.add(347, 347, 347)));
		// Vertical layout: each output row is followed by its custom button and a 20-pixel gap
		// before the next row.
		outputsPanelLayout.setVerticalGroup(outputsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(
			outputsPanelLayout.createSequentialGroup().add(
				outputsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(
					outputsPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(AxisAoutLabel).add(axisBoutLabel)).add(
					outputsPanelLayout
						.createSequentialGroup()
						.add(26, 26, 26)
						.add(
							outputsPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(out1Label).add(out1ComboBox,
								GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(out1AxisARadioButton).add(
								out1AxisBRadioButton).add(out1StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.add(out1LED)))).addPreferredGap(LayoutStyle.RELATED).add(configCustom1Button).add(20, 20, 20).add(
				outputsPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(out2ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
					GroupLayout.PREFERRED_SIZE).add(out2Label).add(out2AxisARadioButton).add(out2AxisBRadioButton).add(out2StateLabel,
					GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(out2LED)).addPreferredGap(LayoutStyle.RELATED).add(
				configCustom2Button).add(20, 20, 20).add(
				outputsPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(out3Label).add(out3ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
					GroupLayout.PREFERRED_SIZE).add(out3AxisARadioButton).add(out3AxisBRadioButton).add(out3StateLabel,
					GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(out3LED)).addPreferredGap(LayoutStyle.RELATED).add(
				configCustom3Button).add(20, 20, 20).add(
				outputsPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(out4Label).add(out4ComboBox, GroupLayout.PREFERRED_SIZE,
					GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(out4AxisARadioButton).add(out4AxisBRadioButton).add(out4StateLabel,
					GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(out4LED)).addPreferredGap(LayoutStyle.RELATED).add(
				configCustom4Button).add(18, 18, 18)));

		jTabbedPane1.addTab("Digital Outputs", outputsPanel);

		// Alt+C triggers Close and Alt+R triggers Restore Defaults.
		closeButton.setMnemonic('c');
		closeButton.setText("Close");
		closeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				closeButtonActionPerformed(evt);
			}
		});

		defaultsButton.setMnemonic('R');
		defaultsButton.setText("Restore Defaults");
		defaultsButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				retoreDefaultsActionPerformed(evt);
			}
		});

		// The tabbed pane is fixed at 596 pixels wide, above a row holding the Restore Defaults
		// and Close buttons.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
			GroupLayout.TRAILING,
			layout.createSequentialGroup().add(
				layout.createParallelGroup(GroupLayout.TRAILING).add(
					layout.createSequentialGroup().addContainerGap().add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 596,
						GroupLayout.PREFERRED_SIZE)).add(
					layout.createSequentialGroup().add(308, 308, 308).add(defaultsButton).addPreferredGap(LayoutStyle.RELATED, 126,
						Short.MAX_VALUE).add(closeButton))).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
			GroupLayout.TRAILING,
			layout.createSequentialGroup().addContainerGap().add(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 355, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(defaultsButton).add(
					closeButton)).addContainerGap()));

		// pack sizes the window to these layouts; with setResizable(false) the user cannot change
		// that size afterwards.
		pack();
	}

	/**
	 * Output 4 set to axis B: outputAxisChanged receives that output's combo constant and axis 1.
	 */
	private void out4AxisBRadioButtonActionPerformed(ActionEvent evt)
	{
		outputAxisChanged(OUT_4_COMBO_BOX, (short) 1);
	}

	private void out3AxisBRadioButtonActionPerformed(ActionEvent evt)
	{
		outputAxisChanged(OUT_3_COMBO_BOX, (short) 1);
	}

	private void out4AxisARadioButtonActionPerformed(ActionEvent evt)
	{
		outputAxisChanged(OUT_4_COMBO_BOX, (short) 0);
	}

	private void out3AxisARadioButtonActionPerformed(ActionEvent evt)
	{
		outputAxisChanged(OUT_3_COMBO_BOX, (short) 0);
	}

	/**
	 * Reads output 4's axis from its B button, 1 if selected and 0 otherwise, and passes output
	 * index 3 with the basicOutputActiveSignals list.
	 */
	private void custom4ActionPerformed(ActionEvent evt)
	{
		short axis = 0;
		if (out4AxisBRadioButton.isSelected())
			axis = 1;

		customConfigButton_actionPerformed((short) 3, basicOutputActiveSignals, axis);
	}

	/**
	 * Ignored while m_inhibitGuiEvents is set, so initComboBoxes can fill the list without
	 * writing. Otherwise the selected index, -1 if nothing is selected, goes to
	 * outputComboBoxChanged with the current axis.
	 */
	private void out4ComboBoxActionPerformed(ActionEvent evt)
	{
		if (m_inhibitGuiEvents)
			return;

		short axis = 0;
		if (out4AxisBRadioButton.isSelected())
			axis = 1;

		outputComboBoxChanged(out4ComboBox.getSelectedIndex(), OUT_4_COMBO_BOX, axis);
	}

	/**
	 * Same as custom4ActionPerformed, for output index 2 and its axis buttons.
	 */
	private void custom3ActionPerformed(ActionEvent evt)
	{
		short axis = 0;
		if (out3AxisBRadioButton.isSelected())
			axis = 1;

		customConfigButton_actionPerformed((short) 2, basicOutputActiveSignals, axis);
	}

	/**
	 * Same as out4ComboBoxActionPerformed, for output 3.
	 */
	private void out3ComboBoxActionPerformed(ActionEvent evt)
	{
		if (m_inhibitGuiEvents)
			return;

		short axis = 0;
		if (out3AxisBRadioButton.isSelected())
			axis = 1;

		outputComboBoxChanged(out3ComboBox.getSelectedIndex(), OUT_3_COMBO_BOX, axis);
	}

	/**
	 * Enter in input 2's debounce field commits it at once, passing true.
	 */
	private void debounceTime2TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short) 1, true);
	}

	/**
	 * On focus loss, noFocusChange for index 1 can veto the commit; otherwise the value is
	 * committed with false.
	 */
	private void debounceTime2TextFieldFocusLost(FocusEvent evt)
	{
		if (noFocusChange((short) 1))
			return;

		debounceTextFieldValueChanged((short) 1, false);
	}

	private void out2AxisBRadioButtonActionPerformed(ActionEvent evt)
	{
		outputAxisChanged(OUT_2_COMBO_BOX, (short) 1);
	}

	private void out2AxisARadioButtonActionPerformed(ActionEvent evt)
	{
		outputAxisChanged(OUT_2_COMBO_BOX, (short) 0);
	}

	private void out1AxisBRadioButtonActionPerformed(ActionEvent evt)
	{
		outputAxisChanged(OUT_1_COMBO_BOX, (short) 1);
	}

	private void out1AxisARadioButtonActionPerformed(ActionEvent evt)
	{
		outputAxisChanged(OUT_1_COMBO_BOX, (short) 0);
	}

	/**
	 * Both in2 axis buttons rerun the combo handler, which reads in2AxisBRadioButton again to
	 * choose the axis bit.
	 */
	private void in2AxisBRadioButtonActionPerformed(ActionEvent evt)
	{
		in2ComboBox_actionPerformed();
	}

	private void in2AxisARadioButtonActionPerformed(ActionEvent evt)
	{
		in2ComboBox_actionPerformed();
	}

	private void in1AxisBRadioButtonActionPerformed(ActionEvent evt)
	{
		in1ComboBox_actionPerformed();
	}

	private void in1AxisARadioButtonActionPerformed(ActionEvent evt)
	{
		in1ComboBox_actionPerformed();
	}

	private void in2ComboBoxActionPerformed(ActionEvent evt)
	{
		in2ComboBox_actionPerformed();
	}

	/**
	 * Disposes the window on close, the same as the Close button.
	 */
	private void windowClosingEvent(WindowEvent evt)
	{
		dispose();
	}

	/**
	 * Restores defaults through the base class, then resyncs the output axis buttons from
	 * outputPins so they show each pin's axis number after the reset.
	 */
	private void retoreDefaultsActionPerformed(ActionEvent evt)
	{
		defaultButton_actionPerformed();
		setLocalAxisSelection();
	}

	private void closeButtonActionPerformed(ActionEvent evt)
	{
		dispose();
	}

	/**
	 * Output 2's custom configuration: index 1, the basicOutputActiveSignals list, and axis 1 only
	 * if its B button is selected.
	 */
	private void custom2ActionPerformed(ActionEvent evt)
	{
		short axis = 0;
		if (out2AxisBRadioButton.isSelected())
			axis = 1;

		customConfigButton_actionPerformed((short) 1, basicOutputActiveSignals, axis);
	}

	/**
	 * Output 1 is the only output whose custom configuration uses pwmOutputActiveSignals, in line
	 * with its pwmSyncOutputs combo list.
	 */
	private void custom1ActionPerformed(ActionEvent evt)
	{
		short axis = 0;
		if (out1AxisBRadioButton.isSelected())
			axis = 1;
		customConfigButton_actionPerformed((short) 0, pwmOutputActiveSignals, axis);
	}

	/**
	 * Skipped while m_inhibitGuiEvents is set; otherwise output 2's selected index and axis go to
	 * outputComboBoxChanged.
	 */
	private void output2ComboBoxActionPerformed(ActionEvent evt)
	{
		if (m_inhibitGuiEvents)
			return;

		short axis = 0;
		if (out2AxisBRadioButton.isSelected())
			axis = 1;

		outputComboBoxChanged(out2ComboBox.getSelectedIndex(), OUT_2_COMBO_BOX, axis);
	}

	/**
	 * Skipped while m_inhibitGuiEvents is set; otherwise output 1's selected index and axis go to
	 * outputComboBoxChanged.
	 */
	private void output1ComboBoxActionPerformed(ActionEvent evt)
	{
		if (m_inhibitGuiEvents)
			return;

		short axis = 0;
		if (out1AxisBRadioButton.isSelected())
			axis = 1;

		outputComboBoxChanged(out1ComboBox.getSelectedIndex(), OUT_1_COMBO_BOX, axis);
	}

	/**
	 * Input 1's debounce field, index 0: noFocusChange can skip the commit on focus loss.
	 */
	private void debounceTime1FocusLost(FocusEvent evt)
	{
		if (noFocusChange((short) 0))
			return;

		debounceTextFieldValueChanged((short) 0, false);
	}

	/**
	 * Enter in input 1's debounce field commits index 0 with true.
	 */
	private void debounceTime1ActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short) 0, true);
	}

	private void in1ComboBoxActionPerformed(ActionEvent evt)
	{
		in1ComboBox_actionPerformed();
	}

	// Variables declaration - do not modify
	private JLabel AxisAoutLabel;
	/**
	 * These widget fields are null until initComponents assigns them.
	 */
	private JLabel axisALabel;
	private JLabel axisBLabel;
	private JLabel axisBoutLabel;
	private JButton closeButton;
	private JButton configCustom1Button;
	private JButton configCustom2Button;
	private JButton configCustom3Button;
	private JButton configCustom4Button;
	private JTextField debounceTime1TextField;
	private JLabel debounceTime1UnitsLabel;
	private JTextField debounceTime2TextField;
	private JLabel debounceTime2UnitsLabel;
	private JLabel debounceTimeLabel;
	private JButton defaultsButton;
	private JRadioButton in1AxisARadioButton;
	private JRadioButton in1AxisBRadioButton;
	/**
	 * The selected index of this combo and of in2ComboBox indexes firmwareEnableInputValues in the
	 * input handlers.
	 */
	private JComboBox in1ComboBox;
	private JLabel in1LED;
	private JLabel in1Label;
	private JLabel in1State;
	private JRadioButton in2AxisARadioButton;
	private JRadioButton in2AxisBRadioButton;
	private JComboBox in2ComboBox;
	private JLabel in2LED;
	private JLabel in2Label;
	private JLabel in2State;
	private JPanel inputsPanel;
	private JTabbedPane jTabbedPane1;
	private JRadioButton out1AxisARadioButton;
	private JRadioButton out1AxisBRadioButton;
	/**
	 * The only output combo that initComboBoxes fills from pwmSyncOutputs.
	 */
	private JComboBox out1ComboBox;
	private JLabel out1LED;
	private JLabel out1Label;
	private JLabel out1StateLabel;
	private JRadioButton out2AxisARadioButton;
	private JRadioButton out2AxisBRadioButton;
	private JComboBox out2ComboBox;
	private JLabel out2LED;
	private JLabel out2Label;
	private JLabel out2StateLabel;
	private JRadioButton out3AxisARadioButton;
	private JRadioButton out3AxisBRadioButton;
	private JComboBox out3ComboBox;
	private JLabel out3LED;
	private JLabel out3Label;
	private JLabel out3StateLabel;
	private JRadioButton out4AxisARadioButton;
	private JRadioButton out4AxisBRadioButton;
	private JComboBox out4ComboBox;
	private JLabel out4LED;
	private JLabel out4Label;
	private JLabel out4StateLabel;
	private JPanel outputsPanel;
	// End of variables declaration
	// </editor-fold>
}
