/*
 * Builds and drives a configuration window for ten digital inputs and up to three digital outputs.
 * It extends DiscreteIO and fills the per-channel component arrays that the inherited handlers
 * index by channel. The constructor gathers the input arrays, then jbInit sizes, labels and wires
 * every control and places them on two tabs with GridBagLayout; each listener forwards a
 * zero-based channel index to an inherited handler. When the window is shown, the amplifier's
 * hardware type decides whether the third output row appears. Parameter reads rebuild the option
 * lists for inputs 7 to 10 from amplifier settings, and updateGUI routes changed parameter ids to
 * the matching input. The shared flag m_inhibitGuiEvents silences the output combo listeners while
 * initComboBoxes fills the lists.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Each array filled by this class is ordered by channel, so element i belongs to input or output
 * i+1. The listeners pass that same zero-based index to the inherited handlers, so reordering an
 * array without changing the matching listener would send events to the wrong channel.
 */
public class IOAccelnet extends DiscreteIO {
	/**
	 * Column heading over the debounce fields; jbInit places it in row 0 spanning columns 2 to 4.
	 */
	private JLabel debounceLabel = new JLabel();
	private GridBagLayout gridBagLayout3 = new GridBagLayout();
	/**
	 * Layout of the content pane: row 0 holds the tabbed pane, and row 1 holds the hold-position
	 * check box and the two buttons.
	 */
	private GridBagLayout gridBagLayout4 = new GridBagLayout();
	/**
	 * Layout of digitalInputsPanel, with one heading row followed by one row per input.
	 */
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	Border border4;
	TitledBorder titledBorder4;

	Border border1;
	TitledBorder titledBorder1;
	Border border2;
	TitledBorder titledBorder2;
	Border border3;
	TitledBorder titledBorder3;
	/**
	 * Layout of digitalOutputPanel, with two rows per output: the output's combo row and the row
	 * for its custom-configuration button below it.
	 */
	GridBagLayout gridBagLayout2 = new GridBagLayout();

	/**
	 * Gathers the inherited per-input components into arrays before jbInit runs, so the superclass
	 * jbInit and this override both see them already assigned. Only inputs 1 to 5 go into
	 * basicInputComboBoxArray; inputs 6 to 10 form the high-speed group that initComboBoxes fills
	 * separately.
	 */
	public IOAccelnet() {
		super();
		try {
			addressBitLabelArray = new JLabel[]{input1BitLabel, input2BitLabel, input3BitLabel,
					input4BitLabel, input5BitLabel, input6BitLabel, input7BitLabel, input8BitLabel, input9BitLabel, input10BitLabel};
			basicInputComboBoxArray = new JComboBox[]{input1ComboBox, input2ComboBox, input3ComboBox, input4ComboBox, input5ComboBox};
			m_debounceTimeTextFieldArray = new JTextField[] {in1DebounceTimeTextField, in2DebounceTimeTextField,
					in3DebounceTimeTextField, in4DebounceTimeTextField, in5DebounceTimeTextField,
					in6DebounceTimeTextField, in7DebounceTimeTextField, in8DebounceTimeTextField,
					in9DebounceTimeTextField, in10DebounceTimeTextField
					};
			jbInit();
		} catch (Exception ex) {
			// Any exception from building the window is printed and not rethrown, so construction
			// still returns an instance even if jbInit stopped partway.
			ex.printStackTrace();
		}
	}

	/**
	 * Calls the superclass setup first, then builds the remaining per-channel arrays, fixes sizes
	 * and fonts, attaches one listener per control and lays everything out on the two tab panels
	 * and the content pane.
	 */
	protected void jbInit() throws Exception {
		super.jbInit();
		// Three outputs are always wired here; show() later trims only the LED and state arrays
		// when the hardware lacks the third output.
		customConfigButtons = new JButton[]{customConfig1Button, customConfig2Button,customConfig3Button};
		outputComboBoxArray = new JComboBox[] {output1ComboBox, output2ComboBox, output3ComboBox};
		outputPins = new OutputPin[] {m_output1, m_output2, m_output3};
		// One bit per output, in the same order as outputPins: OUT1 uses 1, OUT2 uses 2 and OUT3
		// uses 4. For a value of 5, 5 & 1 = 1 and 5 & 4 = 4 both match, while 5 & 2 = 0 does not,
		// so only OUT1 and OUT3 test as set.
		outputStateMaskArray =  new short[] {1, 2, 4};

		allInputLEDArray = new JLabel[] {input1LED, input2LED, input3LED, input4LED, input5LED, input6LED, input7LED, input8LED,
				input9LED, input10LED};
		allInputsStateArray = new JLabel[] {input1State, input2State, input3State, input4State, input5State, input6State,
				input7State, input8State, input9State, input10State};
		inputLabelArray = new JLabel[] {input1Label, input2Label, input3Label, input4Label, input5Label, input6Label, input7Label,
				input8Label, input9Label, input10Label};
		outputLEDArray = new JLabel[] {output1LED, output2LED, output3LED};
		outputStateArray = new JLabel[] {output1State, output2State, output3State};
		m_allInputsComboBoxArray = new JComboBox[] {input1ComboBox, input2ComboBox,
				input3ComboBox, input4ComboBox, input5ComboBox, input6ComboBox, input7ComboBox,
				input8ComboBox, input9ComboBox, input10ComboBox};
		defaultButton.setMnemonic('R');
		defaultButton.setText("Restore Defaults");
		// Both calls receive the arrays assigned just above, so they must stay after those
		// assignments.
		initAllInputLEDArray(allInputLEDArray);
		initOutputStateArray(outputStateArray);
		border4 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
		titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)),
				"Input Configuration");
		// Closing the window disposes it instead of only hiding it.
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		border1 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), "Digital Inputs");
		border2 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
		titledBorder2 = new TitledBorder(border2, "Digital Outputs");
		border3 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
		this.getContentPane().setLayout(gridBagLayout4);
		// Setting minimum, preferred and maximum to the same 290 by 21 keeps each input combo at
		// one fixed size. With fill NONE, GridBagLayout sizes a component from its preferred size
		// and falls back to the minimum when space is short, so equal values leave it nothing to
		// change.
		input3ComboBox.setMaximumSize(new Dimension(290, 21));
		input3ComboBox.setMinimumSize(new Dimension(290, 21));
		input3ComboBox.setPreferredSize(new Dimension(290, 21));
		// Each channel gets a bold 12-point label in column 0 of its row; the bracketed text is a
		// fixed literal.
		input1Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
		input1Label.setText("[IN1]");
		input2Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
		input2Label.setText("[IN2]");
		input3Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
		input3Label.setText("[IN3]");
		input4Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
		input4Label.setText("[IN4]");
		input5Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
		input5Label.setText("[IN5]");
		input6Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
		input6Label.setText("[IN6]");
		digitalOutputPanel.setLayout(gridBagLayout2);
		output1Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
		output1Label.setText("[OUT1]");
		output2Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
		output2Label.setText("[OUT2]");
		output3Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
		output3Label.setText("[OUT3]");
		digitalInputsPanel.setLayout(gridBagLayout1);
		// The inputs panel, the outputs panel and the tabbed pane all get the same 550 by 388
		// size, so both tabs ask for the same space.
		digitalInputsPanel.setMaximumSize(new Dimension(550, 388));
		digitalInputsPanel.setMinimumSize(new Dimension(550, 388));
		digitalInputsPanel.setPreferredSize(new Dimension(550, 388));
		input4ComboBox.setMaximumSize(new Dimension(290, 21));
		input4ComboBox.setMinimumSize(new Dimension(290, 21));
		input4ComboBox.setPreferredSize(new Dimension(290, 21));
		input2ComboBox.setMaximumSize(new Dimension(290, 21));
		input2ComboBox.setMinimumSize(new Dimension(290, 21));
		input2ComboBox.setPreferredSize(new Dimension(290, 21));
		// Input 1 has its own handler because initComboBoxes fills its list with enableInput
		// options rather than the shared input lists. updateGUI calls the same handler with index
		// 0 when parameter 120 changes, so both the user path and the parameter path end in one
		// place.
		input1ComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableInputComboBox_actionPerformed((short) 0);
			}
		});
		// Inputs 2 to 5 pass false and inputs 6 to 10 pass true, so the flag is true exactly for
		// the inputs that initComboBoxes fills with highSpeedInputs. The index is zero-based:
		// input 2 is 1 and input 10 is 9.
		input2ComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				inputComboBox_actionPerformed((short) 1, false);
			}
		});
		input3ComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				inputComboBox_actionPerformed((short) 2, false);
			}
		});
		input4ComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				inputComboBox_actionPerformed((short) 3, false);
			}
		});
		input5ComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				inputComboBox_actionPerformed((short) 4, false);
			}
		});
		input6ComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				inputComboBox_actionPerformed((short) 5, true);
			}
		});
		input7ComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				inputComboBox_actionPerformed((short) 6, true);
			}
		});
		input8ComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				inputComboBox_actionPerformed((short) 7, true);
			}
		});
		input9ComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				inputComboBox_actionPerformed((short) 8, true);
			}
		});
		input10ComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				inputComboBox_actionPerformed((short) 9, true);
			}
		});
		// Output listeners return early while m_inhibitGuiEvents is true. initComboBoxes holds it
		// true while it fills the lists, so selections made during setup never reach
		// outputComboBoxChanged. The constant names which output changed, and the selected index
		// is read at event time.
		output1ComboBox.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e) {
				if(m_inhibitGuiEvents)
					return;
				outputComboBoxChanged(output1ComboBox.getSelectedIndex(),OUT_1_COMBO_BOX);
			}
		});
		output2ComboBox.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e) {
				if(m_inhibitGuiEvents)
					return;
				outputComboBoxChanged(output2ComboBox.getSelectedIndex(),OUT_2_COMBO_BOX);
			}
		});
		output3ComboBox.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e) {
				if(m_inhibitGuiEvents)
					return;
				outputComboBoxChanged(output3ComboBox.getSelectedIndex(),OUT_3_COMBO_BOX);
			}
		});
		defaultButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				defaultButton_actionPerformed();
			}
		});

		// Pressing Enter in a debounce field commits with the flag true. The focus-loss listeners
		// further down commit the same index with false, so the handler can tell the two paths
		// apart.
		in1DebounceTimeTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				debounceTextFieldValueChanged((short) 0, true);
			}
		});
		in2DebounceTimeTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				debounceTextFieldValueChanged((short) 1, true);
			}
		});
		in3DebounceTimeTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				debounceTextFieldValueChanged((short) 2, true);
			}
		});
		in4DebounceTimeTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				debounceTextFieldValueChanged((short) 3, true);
			}
		});
		in5DebounceTimeTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				debounceTextFieldValueChanged((short) 4, true);
			}
		});
		in6DebounceTimeTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				debounceTextFieldValueChanged((short) 5, true);
			}
		});
		in7DebounceTimeTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Inputs 7 and 8 also show the encoder debounce message, but only when the handler
				// returns true. conifgureEncoderBoxes marks whether those two inputs currently
				// carry the secondary encoder.
				if (debounceTextFieldValueChanged((short) 6, true))
					giveEncoderDebounceMessage(in7DebounceTimeTextField);
			}
		});
		in8DebounceTimeTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (debounceTextFieldValueChanged((short) 7, true))
					giveEncoderDebounceMessage(in8DebounceTimeTextField);
			}
		});
		in9DebounceTimeTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				debounceTextFieldValueChanged((short) 8, true);
			}
		});
		in10DebounceTimeTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				debounceTextFieldValueChanged((short) 9, true);
			}
		});


		/*
		 * The following code makes it so that when the user leaves a text field
		 * we update the corresponding parameter value.
		 */
		in1DebounceTimeTextField.addFocusListener(new FocusAdapter() {
			// noFocusChange is checked first, and when it returns true for this index the focus
			// loss commits nothing.
			public void focusLost(FocusEvent e) {
				if (noFocusChange((short) 0))
					return;
				debounceTextFieldValueChanged((short) 0, false);
			}
		});
		in2DebounceTimeTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (noFocusChange((short) 1))
					return;
				debounceTextFieldValueChanged((short) 1, false);
			}
		});
		in3DebounceTimeTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (noFocusChange((short) 2))
					return;
				debounceTextFieldValueChanged((short) 2, false);
			}
		});
		in4DebounceTimeTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (noFocusChange((short) 3))
					return;
				debounceTextFieldValueChanged((short) 3, false);
			}
		});
		in5DebounceTimeTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (noFocusChange((short) 4))
					return;
				debounceTextFieldValueChanged((short) 4, false);
			}
		});
		in6DebounceTimeTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (noFocusChange((short) 5))
					return;
				debounceTextFieldValueChanged((short) 5, false);
			}
		});
		// The focus-loss path for inputs 7 and 8 mirrors the Enter path, so the encoder message
		// can appear after either way of committing.
		in7DebounceTimeTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (noFocusChange((short) 6))
					return;
				if (debounceTextFieldValueChanged((short) 6, false))
					giveEncoderDebounceMessage(in7DebounceTimeTextField);
			}
		});
		in8DebounceTimeTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (noFocusChange((short) 7))
					return;
				if (debounceTextFieldValueChanged((short) 7, false))
					giveEncoderDebounceMessage(in8DebounceTimeTextField);
			}
		});
		in9DebounceTimeTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (noFocusChange((short) 8))
					return;
				debounceTextFieldValueChanged((short) 8, false);
			}
		});
		in10DebounceTimeTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (noFocusChange((short) 9))
					return;
				debounceTextFieldValueChanged((short) 9, false);
			}
		});

		input1ComboBox.setMaximumSize(new Dimension(290, 21));
		input1ComboBox.setMinimumSize(new Dimension(290, 21));
		input1ComboBox.setPreferredSize(new Dimension(290, 21));
		// Output combos are fixed at 300 wide, 10 pixels wider than the input combos, using the
		// same equal minimum, preferred and maximum technique.
		output1ComboBox.setMaximumSize(new Dimension(300, 21));
		output1ComboBox.setMinimumSize(new Dimension(300, 21));
		output1ComboBox.setPreferredSize(new Dimension(300, 21));
		digitalOutputPanel.setMaximumSize(new Dimension(550, 388));
		digitalOutputPanel.setMinimumSize(new Dimension(550, 388));
		digitalOutputPanel.setPreferredSize(new Dimension(550, 388));
		defaultButton.setMnemonic('R');
		defaultButton.setText("Restore Defaults");
		output2ComboBox.setMaximumSize(new Dimension(300, 21));
		output2ComboBox.setMinimumSize(new Dimension(300, 21));
		output2ComboBox.setPreferredSize(new Dimension(300, 21));
		// State labels are fixed at 15 by 17 and LEDs at 16 by 16, so the indicator columns stay
		// aligned from row to row whatever text or icon they hold.
		input6State.setMaximumSize(new Dimension(15, 17));
		input6State.setMinimumSize(new Dimension(15, 17));
		input6State.setPreferredSize(new Dimension(15, 17));
		input5State.setMaximumSize(new Dimension(15, 17));
		input5State.setMinimumSize(new Dimension(15, 17));
		input5State.setPreferredSize(new Dimension(15, 17));
		input4State.setMaximumSize(new Dimension(15, 17));
		input4State.setMinimumSize(new Dimension(15, 17));
		input4State.setPreferredSize(new Dimension(15, 17));
		input3State.setMaximumSize(new Dimension(15, 17));
		input3State.setMinimumSize(new Dimension(15, 17));
		input3State.setPreferredSize(new Dimension(15, 17));
		input2State.setMaximumSize(new Dimension(15, 17));
		input2State.setMinimumSize(new Dimension(15, 17));
		input2State.setPreferredSize(new Dimension(15, 17));
		input1State.setMaximumSize(new Dimension(15, 17));
		input1State.setMinimumSize(new Dimension(15, 17));
		input1State.setPreferredSize(new Dimension(15, 17));
		output1State.setMaximumSize(new Dimension(15, 17));
		output1State.setMinimumSize(new Dimension(15, 17));
		output1State.setPreferredSize(new Dimension(15, 17));
		output2State.setMaximumSize(new Dimension(15, 17));
		output2State.setMinimumSize(new Dimension(15, 17));
		output2State.setPreferredSize(new Dimension(15, 17));
		input5ComboBox.setMaximumSize(new Dimension(290, 21));
		input5ComboBox.setMinimumSize(new Dimension(290, 21));
		input5ComboBox.setPreferredSize(new Dimension(290, 21));
		input6ComboBox.setMaximumSize(new Dimension(290, 21));
		input6ComboBox.setMinimumSize(new Dimension(290, 21));
		input6ComboBox.setPreferredSize(new Dimension(290, 21));
		input2LED.setMaximumSize(new Dimension(16, 16));
		input2LED.setMinimumSize(new Dimension(16, 16));
		input2LED.setPreferredSize(new Dimension(16, 16));
		input1LED.setMaximumSize(new Dimension(16, 16));
		input1LED.setMinimumSize(new Dimension(16, 16));
		input1LED.setPreferredSize(new Dimension(16, 16));
		input3LED.setMaximumSize(new Dimension(16, 16));
		input3LED.setMinimumSize(new Dimension(16, 16));
		input3LED.setPreferredSize(new Dimension(16, 16));
		input4LED.setMaximumSize(new Dimension(16, 16));
		input4LED.setMinimumSize(new Dimension(16, 16));
		input4LED.setPreferredSize(new Dimension(16, 16));
		input5LED.setMaximumSize(new Dimension(16, 16));
		input5LED.setMinimumSize(new Dimension(16, 16));
		input5LED.setPreferredSize(new Dimension(16, 16));
		input6LED.setMaximumSize(new Dimension(16, 16));
		input6LED.setMinimumSize(new Dimension(16, 16));
		input6LED.setPreferredSize(new Dimension(16, 16));
		output1LED.setMaximumSize(new Dimension(16, 16));
		output1LED.setMinimumSize(new Dimension(16, 16));
		output1LED.setPreferredSize(new Dimension(16, 16));
		output2LED.setMaximumSize(new Dimension(16, 16));
		output2LED.setMinimumSize(new Dimension(16, 16));
		output2LED.setPreferredSize(new Dimension(16, 16));
		// The tabbed pane gets the same fixed size as its two panels. Its content-pane constraints
		// further down add internal padding on top of this size.
		jTabbedPane1.setMaximumSize(new Dimension(550, 388));
		jTabbedPane1.setMinimumSize(new Dimension(550, 388));
		jTabbedPane1.setPreferredSize(new Dimension(550, 388));
		input7Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
		input7Label.setText("[IN7]");
		input7State.setPreferredSize(new Dimension(15, 17));
		input7State.setMinimumSize(new Dimension(15, 17));
		input7State.setMaximumSize(new Dimension(15, 17));
		input7LED.setPreferredSize(new Dimension(16, 16));
		input7LED.setMinimumSize(new Dimension(16, 16));
		input7LED.setMaximumSize(new Dimension(16, 16));
		input7ComboBox.setMaximumSize(new Dimension(290, 21));
		input7ComboBox.setMinimumSize(new Dimension(290, 21));
		input7ComboBox.setPreferredSize(new Dimension(290, 21));
		input8State.setMaximumSize(new Dimension(15, 17));
		input8State.setMinimumSize(new Dimension(15, 17));
		input8State.setPreferredSize(new Dimension(15, 17));
		input8ComboBox.setMinimumSize(new Dimension(290, 21));
		input8ComboBox.setPreferredSize(new Dimension(290, 21));
		input8ComboBox.setMaximumSize(new Dimension(290, 21));
		input8LED.setMaximumSize(new Dimension(16, 16));
		input8LED.setMinimumSize(new Dimension(16, 16));
		input8LED.setPreferredSize(new Dimension(16, 16));
		input8Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
		input8Label.setText("[IN8]");
		input9ComboBox.setMaximumSize(new Dimension(290, 21));
		input9ComboBox.setMinimumSize(new Dimension(290, 21));
		input9ComboBox.setPreferredSize(new Dimension(290, 21));
		input9LED.setPreferredSize(new Dimension(16, 16));
		input9LED.setMinimumSize(new Dimension(16, 16));
		input9LED.setMaximumSize(new Dimension(16, 16));
		input9Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
		input9Label.setText("[IN9]");
		input9State.setPreferredSize(new Dimension(15, 17));
		input9State.setMinimumSize(new Dimension(15, 17));
		input9State.setMaximumSize(new Dimension(15, 17));
		input10ComboBox.setMinimumSize(new Dimension(290, 21));
		input10ComboBox.setPreferredSize(new Dimension(290, 21));
		input10ComboBox.setMaximumSize(new Dimension(290, 21));
		input10LED.setMaximumSize(new Dimension(16, 16));
		input10LED.setMinimumSize(new Dimension(16, 16));
		input10LED.setPreferredSize(new Dimension(16, 16));
		input10Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
		input10Label.setText("[IN10]");
		input10State.setMaximumSize(new Dimension(15, 17));
		input10State.setMinimumSize(new Dimension(15, 17));
		input10State.setPreferredSize(new Dimension(15, 17));
		customConfig1Button.setMargin(new Insets(2, 10, 2, 10));
		customConfig1Button.setText("Configure Custom");
		// Each custom button passes its output index and the signal list for that output. OUT1
		// gets pwmOutputActiveSignals, which pairs with the pwmSyncOutputs list in its combo. OUT2
		// and OUT3 get basicOutputActiveSignals, which pairs with basicOutputs.
		customConfig1Button.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				customConfigButton_actionPerformed((short) 0, pwmOutputActiveSignals);
			}
		});
		customConfig2Button.setMargin(new Insets(2, 10, 2, 10));
		customConfig2Button.setText("Configure Custom");
		customConfig2Button.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				customConfigButton_actionPerformed((short) 1, basicOutputActiveSignals);
			}
		});
		customConfig3Button.setMargin(new Insets(2, 10, 2, 10));
		customConfig3Button.setText("Configure Custom");
		customConfig3Button.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				customConfigButton_actionPerformed((short) 2, basicOutputActiveSignals);
			}
		});
		debounceLabel.setText("Debounce time");
		in1DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
		in1DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
		in1DebounceTimeTextField.setPreferredSize(new Dimension(42, 21));
		// Each debounce field shows 0 until other code writes a value into it. Right alignment
		// keeps the digits next to the ms label in the following column.
		in1DebounceTimeTextField.setText("0");
		in1DebounceTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		in2DebounceTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		in2DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
		in2DebounceTimeTextField.setText("0");
		in2DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
		// Each ms label goes in column 3, directly after its debounce field in column 2.
		timeLabel1.setText("ms");
		in3DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
		in3DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
		in3DebounceTimeTextField.setText("0");
		in3DebounceTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		in4DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
		in4DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
		in4DebounceTimeTextField.setText("0");
		in4DebounceTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		in5DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
		in5DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
		in5DebounceTimeTextField.setText("0");
		in5DebounceTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		in6DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
		in6DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
		in6DebounceTimeTextField.setText("0");
		in6DebounceTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		in7DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
		in7DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
		in7DebounceTimeTextField.setText("0");
		in7DebounceTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		in8DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
		in8DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
		in8DebounceTimeTextField.setText("0");
		in8DebounceTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		in9DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
		in9DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
		in9DebounceTimeTextField.setText("0");
		in9DebounceTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		in10DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
		in10DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
		in10DebounceTimeTextField.setText("0");
		in10DebounceTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		timeLabel2.setText("ms");
		timeLabel3.setText("ms");
		timeLabel4.setText("ms");
		timeLabel5.setText("ms");
		timeLabel6.setText("ms");
		timeLabel7.setText("ms");
		timeLabel8.setText("ms");
		timeLabel9.setText("ms");
		timeLabel10.setText("ms");
		output3ComboBox.setMinimumSize(new Dimension(300, 21));
		output3ComboBox.setPreferredSize(new Dimension(300, 21));
		output3LED.setMaximumSize(new Dimension(16, 16));
		output3LED.setMinimumSize(new Dimension(16, 16));
		output3LED.setPreferredSize(new Dimension(16, 16));
		output3State.setMaximumSize(new Dimension(15, 17));
		output3State.setMinimumSize(new Dimension(15, 17));
		output3State.setPreferredSize(new Dimension(15, 17));
		// The third-output button and label get fixed sizes here; show() may hide them together
		// with the rest of that row.
		customConfig3Button.setMaximumSize(new Dimension(129, 27));
		customConfig3Button.setMinimumSize(new Dimension(129, 27));
		customConfig3Button.setPreferredSize(new Dimension(129, 27));
		output3Label.setMaximumSize(new Dimension(39, 16));
		output3Label.setMinimumSize(new Dimension(39, 16));
		output3Label.setPreferredSize(new Dimension(39, 16));
		// Inputs panel grid: column 0 holds the label, 1 the function combo, 2 the debounce field,
		// 3 the ms label, 4 the state label, 5 the LED and 6 the address bit label. Row 0 holds
		// the headings and row n holds input n, so input 1 sits in row 1 and input 10 in row 10.
		digitalInputsPanel.add(input1ComboBox,     new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));
		digitalInputsPanel.add(input5ComboBox,     new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(14, 0, 0, 0), 0, 0));
		digitalInputsPanel.add(input6Label,     new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 8, 0, 0), 0, 1));
		digitalInputsPanel.add(input6ComboBox,    new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 0, 0, 0), 0, 0));
		// GridBagLayout gives each column the largest weightx among its components, so the 3.0
		// weights in row 1 decide how spare width is split. Columns 0, 2, 3, 4 and 5 weigh 3,
		// column 1 weighs 1 and column 6 weighs 0, for 16 shares in all. With 160 spare pixels,
		// column 1 gets 10 and each weight-3 column gets 30.
		digitalInputsPanel.add(input1Label,    new GridBagConstraints(0, 1, 1, 1, 3.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 8, 0, 16), 0, 0));
		digitalInputsPanel.add(input2Label,    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 8, 0, 0), 0, 0));
		digitalInputsPanel.add(input2ComboBox,    new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 0, 0, 0), 0, 0));
		digitalInputsPanel.add(input3Label,   new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 8, 0, 0), 0, 0));
		digitalInputsPanel.add(input3ComboBox,   new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(14, 0, 0, 0), 0, 0));
		digitalInputsPanel.add(input4Label,   new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 8, 0, 0), 0, 0));
		digitalInputsPanel.add(input4ComboBox,    new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(14, 0, 0, 0), 0, 0));
		digitalInputsPanel.add(input5Label,    new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 8, 0, 0), 0, 0));
		digitalInputsPanel.add(input7Label,    new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 8, 0, 16), 0, 0));
		digitalInputsPanel.add(input7ComboBox,    new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 0, 0, 0), 0, 0));
		digitalInputsPanel.add(input8ComboBox,    new GridBagConstraints(1, 8, 1, 1, 1.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 0, 0, 0), 0, 0));
		digitalInputsPanel.add(input8Label,    new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 8, 0, 16), 0, 0));
		digitalInputsPanel.add(input9Label,    new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 0, 16), 0, 0));
		digitalInputsPanel.add(input9ComboBox,    new GridBagConstraints(1, 9, 1, 1, 1.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 0, 0, 0), 0, 0));
		// Every row 10 component has a bottom inset of 31, which leaves the gap below the last
		// input. Changing that inset on one component without the others would misalign the row.
		digitalInputsPanel.add(input10Label,   new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 8, 31, 9), 0, 0));
		digitalInputsPanel.add(input10ComboBox,   new GridBagConstraints(1, 10, 1, 1, 1.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 0, 31, 0), 0, 0));
		// The heading spans columns 2 to 4, and its right inset of -25 lets it run 25 pixels past
		// that span.
		digitalInputsPanel.add(debounceLabel,  new GridBagConstraints(2, 0, 3, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(25, 4, 0, -25), 0, 0));
		digitalInputsPanel.add(in1DebounceTimeTextField,   new GridBagConstraints(2, 1, 1, 1, 3.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 13, 0, 0), 0, 0));
		digitalInputsPanel.add(in2DebounceTimeTextField,   new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 13, 0, 0), 0, 0));
		digitalInputsPanel.add(timeLabel1,   new GridBagConstraints(3, 1, 1, 1, 3.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 0, 0));
		digitalInputsPanel.add(in3DebounceTimeTextField,  new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 13, 0, 0), 0, 0));
		digitalInputsPanel.add(in4DebounceTimeTextField,  new GridBagConstraints(2, 4, 1, 1, 1.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 13, 0, 0), 0, 0));
		digitalInputsPanel.add(in5DebounceTimeTextField,  new GridBagConstraints(2, 5, 1, 1, 1.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 13, 0, 0), 0, 0));
		digitalInputsPanel.add(in6DebounceTimeTextField,   new GridBagConstraints(2, 6, 1, 1, 1.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 13, 0, 0), 0, 0));
		digitalInputsPanel.add(in7DebounceTimeTextField,   new GridBagConstraints(2, 7, 1, 1, 1.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 13, 0, 0), 0, 0));
		digitalInputsPanel.add(in8DebounceTimeTextField,   new GridBagConstraints(2, 8, 1, 1, 1.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 13, 0, 0), 0, 0));
		digitalInputsPanel.add(in9DebounceTimeTextField,   new GridBagConstraints(2, 9, 1, 1, 1.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 13, 0, 0), 0, 0));
		digitalInputsPanel.add(in10DebounceTimeTextField,    new GridBagConstraints(2, 10, 1, 1, 1.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 13, 31, 0), 0, 0));
		digitalInputsPanel.add(timeLabel2,   new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 0, 0, 0), 0, 0));
		digitalInputsPanel.add(timeLabel3,   new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 0, 0, 0), 0, 0));
		digitalInputsPanel.add(timeLabel4,   new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 0, 0, 0), 0, 0));
		digitalInputsPanel.add(timeLabel5,   new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 0, 0, 0), 0, 0));
		digitalInputsPanel.add(timeLabel6,   new GridBagConstraints(3, 6, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 0, 0, 0), 0, 0));
		digitalInputsPanel.add(timeLabel7,   new GridBagConstraints(3, 7, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 0, 0, 0), 0, 0));
		digitalInputsPanel.add(timeLabel8,   new GridBagConstraints(3, 8, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 0, 0, 0), 0, 0));
		digitalInputsPanel.add(timeLabel9,   new GridBagConstraints(3, 9, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 0, 0, 0), 0, 0));
		digitalInputsPanel.add(timeLabel10,   new GridBagConstraints(3, 10, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 0, 31, 0), 0, 0));
		digitalInputsPanel.add(input7State,     new GridBagConstraints(4, 7, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 20, 0, 0), 0, 0));
		digitalInputsPanel.add(input7LED,  new GridBagConstraints(5, 7, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 10, 0, 0), 0, 0));
		digitalInputsPanel.add(input8LED,  new GridBagConstraints(5, 8, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 10, 0, 0), 0, 0));
		digitalInputsPanel.add(input8State,  new GridBagConstraints(4, 8, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 20, 0, 0), 0, 0));
		digitalInputsPanel.add(input9State,   new GridBagConstraints(4, 9, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 20, 0, 0), 0, 0));
		digitalInputsPanel.add(input9LED, new GridBagConstraints(5, 9, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 10, 0, 0), 0, 0));
		digitalInputsPanel.add(input10LED, new GridBagConstraints(5, 10, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 10, 31, 0), 0, 0));
		digitalInputsPanel.add(input10State,  new GridBagConstraints(4, 10, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 20, 31, 0), 0, 0));
		digitalInputsPanel.add(input1State,  new GridBagConstraints(4, 1, 1, 1, 3.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 20, 0, 0), 0, 0));
		digitalInputsPanel.add(input1LED,  new GridBagConstraints(5, 1, 1, 1, 3.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
		digitalInputsPanel.add(input2LED,  new GridBagConstraints(5, 2, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 10, 0, 0), 0, 0));
		digitalInputsPanel.add(input2State,  new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 20, 0, 0), 0, 0));
		digitalInputsPanel.add(input3State,   new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 20, 0, 0), 0, 0));
		digitalInputsPanel.add(input3LED, new GridBagConstraints(5, 3, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 10, 0, 0), 0, 0));
		digitalInputsPanel.add(input4State,   new GridBagConstraints(4, 4, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 20, 0, 0), 0, 0));
		digitalInputsPanel.add(input4LED,  new GridBagConstraints(5, 4, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 10, 0, 0), 0, 0));
		digitalInputsPanel.add(input5State,   new GridBagConstraints(4, 5, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 20, 0, 0), 0, 0));
		digitalInputsPanel.add(input5LED,  new GridBagConstraints(5, 5, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 10, 0, 0), 0, 0));
		digitalInputsPanel.add(input6LED,  new GridBagConstraints(5, 6, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 10, 0, 0), 0, 0));
		digitalInputsPanel.add(input6State,   new GridBagConstraints(4, 6, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 20, 0, 0), 0, 0));

		// Tabs appear in the order they are added: inputs first, outputs second.
		jTabbedPane1.add(digitalInputsPanel, "Digital Inputs");
		jTabbedPane1.add(digitalOutputPanel, "Digital Outputs");
		// Content pane row 1: the close button sits in column 1. The restore button and the check
		// box share cell (0,1) and are kept apart only by their anchors and left insets of 350 and
		// 50, so changing either inset can make them overlap.
		this.getContentPane().add(closeButton,     new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
						,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 16, 10, 11), 0, 0));
		this.getContentPane().add(defaultButton,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(11, 350, 10, 0), 0, 0));
		this.getContentPane().add(holdPositionCheckBox,    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 50, 0, 0), 0, 0));
		// The tabbed pane spans three columns and takes all spare space with weights of 1.0 and
		// vertical fill. The ipadx of 72 and ipady of -2 are added to its size, so from 550 by 388
		// it asks for about 622 by 386.
		this.getContentPane().add(jTabbedPane1,                   new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0
						,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(1, 3, 1, 2), 72, -2));
		// Outputs panel grid: column 0 holds the label, 1 the combo or custom button, 2 the state
		// label and 3 the LED. Output n uses row 2n-2 for its combo and row 2n-1 for its button,
		// so OUT3 sits in rows 4 and 5.
		digitalOutputPanel.add(output2Label,     new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(24, 31, 0, 0), 0, 0));
		digitalOutputPanel.add(output3Label,    new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(24, 31, 0, 0), 0, 0));
		digitalOutputPanel.add(customConfig2Button,   new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(16, 0, 0, 0), 0, 0));
		digitalOutputPanel.add(output2ComboBox,      new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(25, 11, 0, 0), 0, 0));
		digitalOutputPanel.add(output1ComboBox,   new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(33, 11, 0, 0), 0, 0));
		digitalOutputPanel.add(output1Label,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(30, 31, 0, 0), 0, 0));
		digitalOutputPanel.add(output3ComboBox,    new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(25, 11, 0, 0), 0, 0));
		digitalOutputPanel.add(customConfig1Button,   new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
		// The 126-pixel bottom inset on the last button row fills the space below the output rows.
		digitalOutputPanel.add(customConfig3Button,  new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 0, 126, 0), 0, 0));
		digitalOutputPanel.add(output3State,
				new
				GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(27, 0, 0, 0), 0, 0));
		// Each LED carries a 180-pixel right inset, which keeps the output rows away from the
		// panel's right edge.
		digitalOutputPanel.add(output3LED,
				new
				GridBagConstraints(3, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(27, 18, 0, 180), 0, 0));
		digitalOutputPanel.add(output2State,
				new
				GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(27, 0, 0, 0), 0, 0));
		digitalOutputPanel.add(output2LED,
				new
				GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(27, 18, 0, 180), 0, 0));
		digitalOutputPanel.add(output1LED,
				new
				GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(33, 18, 0, 180), 0, 0));
		digitalOutputPanel.add(output1State,
				new
				GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(33, 0, 0, 0), 0, 0));

		// The CAN address heading and one bit label per input share column 6, each bit label in
		// its input's row.
		digitalInputsPanel.add(canAddressLabel, new
				GridBagConstraints(6, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(25, 2, 0, 2), 0, 0));
		digitalInputsPanel.add(input1BitLabel,
				new
						GridBagConstraints(6, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
								GridBagConstraints.NONE, new Insets(9, 25, 0, 2), 0, 0));
		digitalInputsPanel.add(input2BitLabel,
				new
						GridBagConstraints(6, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
								GridBagConstraints.NONE, new Insets(15, 25, 0, 2), 0, 0));
		digitalInputsPanel.add(input3BitLabel,
				new
						GridBagConstraints(6, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
								GridBagConstraints.NONE, new Insets(17, 25, 0, 2), 0, 0));
		digitalInputsPanel.add(input4BitLabel,
				new
						GridBagConstraints(6, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
								GridBagConstraints.NONE, new Insets(17, 25, 0, 2), 0, 0));
		digitalInputsPanel.add(input5BitLabel,
				new
						GridBagConstraints(6, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
								GridBagConstraints.NONE, new Insets(17, 25, 0, 2), 0, 0));
		digitalInputsPanel.add(input6BitLabel,
				new
						GridBagConstraints(6, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
								GridBagConstraints.NONE, new Insets(15, 25, 0, 2), 0, 0));
		digitalInputsPanel.add(input7BitLabel,
				new
						GridBagConstraints(6, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
								GridBagConstraints.NONE, new Insets(18, 25, 0, 2), 0, 0));
		digitalInputsPanel.add(input8BitLabel,
				new
						GridBagConstraints(6, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
								GridBagConstraints.NONE, new Insets(18, 25, 0, 2), 0, 0));
		digitalInputsPanel.add(input9BitLabel,
				new
						GridBagConstraints(6, 9, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
								GridBagConstraints.NONE, new Insets(15, 25, 0, 2), 0, 0));
		digitalInputsPanel.add(input10BitLabel,
				new
						GridBagConstraints(6, 10, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
								GridBagConstraints.NONE, new Insets(18, 25, 31, 2), 0, 0));


		// All three custom-configuration buttons start disabled.
		customConfig1Button.setEnabled(false);
		customConfig2Button.setEnabled(false);
		customConfig3Button.setEnabled(false);
		in1DebounceTimeTextField.setToolTipText("Input 1 debounce time.");
		in2DebounceTimeTextField.setToolTipText("Input 2 debounce time.");
		in3DebounceTimeTextField.setToolTipText("Input 3 debounce time.");
		in4DebounceTimeTextField.setToolTipText("Input 4 debounce time.");
		in5DebounceTimeTextField.setToolTipText("Input 5 debounce time.");
		in6DebounceTimeTextField.setToolTipText("Input 6 debounce time.");
		in7DebounceTimeTextField.setToolTipText("Input 7 debounce time.");
		in8DebounceTimeTextField.setToolTipText("Input 8 debounce time.");
		in9DebounceTimeTextField.setToolTipText("Input 9 debounce time.");
		in10DebounceTimeTextField.setToolTipText("Input 10 debounce time.");
	}

	/**
	 * Shows the third output only on the hardware types that have it.
	 */
	public void show() {
		// Only hardware types 524, 530, 880 and 1008 show the third output row. Every other type
		// hides OUT3's combo box, LED, label, state label and custom button.
		boolean microModule = false;
		// The hardware type is read from the amplifier in use each time the window is shown, so
		// the decision follows whichever amplifier is current at that moment.
		switch(MainApplication.progMgr.ampInUse.getHardwareType())
		{
		case 524:
		case 530:
		case 880:
		case 1008:
			microModule = true;
			break;
		default:
			break;
		}
		// Visibility is set in both directions, so showing the window again after the type changes
		// either reveals or hides the row as needed.
		output3ComboBox.setVisible(microModule);
		output3LED.setVisible(microModule);
		output3Label.setVisible(microModule);
		output3State.setVisible(microModule);
		customConfig3Button.setVisible(microModule);

		// The LED and state arrays are rebuilt before super.show runs, so they hold only the
		// visible outputs: three entries on the listed types and two otherwise.
		if (microModule)
		{
			outputLEDArray = new JLabel[]{output1LED, output2LED, output3LED};
			outputStateArray = new JLabel[]{output1State, output2State, output3State};
		}
		else {
			outputLEDArray = new JLabel[]{output1LED, output2LED};
			outputStateArray = new JLabel[]{output1State, output2State};
		}
		// The superclass show runs last, after the row visibility and the arrays are settled.
		super.show();
	}
	
	/**
	 * Sets up the Pulse/Direction combo boxes depending on the direction inputs configuration.
	 */
	protected void configurePWMdirectionComboBoxes()
	{
		// The events timer is stopped while the input 9 and 10 lists are rebuilt. It is started
		// again on both exit paths, but only when the amplifier is not virtual.
		m_eventsTimer.stop();
		// Parameter 36 is read as the desired state. Short.parseShort throws NumberFormatException
		// if the local value is not a whole number in short range.
		short m_desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0));
		// When the desired state is neither a PWM nor a digital position input mode, inputs 9 and
		// 10 get the high-speed options and stay enabled. The combos are not cleared or refilled
		// on this path, so they keep the items they already hold.
		if (!AmplifierConstants.isDesiredStatePWM(m_desiredState) && !AmplifierConstants.isDesiredStateDigitalPositionInput(m_desiredState))
		{
			if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
				m_eventsTimer.start();
			pin9Options = highSpeedInputs;
			pin10Options = highSpeedInputs;
			input9ComboBox.setEnabled(true);
			input10ComboBox.setEnabled(true);
			return;
		}

		// Both lists are cleared before the switch and refilled after it from pin9Options and
		// pin10Options.
		input10ComboBox.removeAllItems();
		input9ComboBox.removeAllItems();
		// Parameter 168 is parsed as an int, and only its bit 0 is tested, in states 3 and 13.
		int temp = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 168, (short) 0));
		switch (m_desiredState) {
		case 3:
		case 13:
			// Bit 0 decides input 10. A value of 5 gives 5 & 1 = 1, so input 10 is locked to
			// directionInput and disabled. A value of 4 gives 0, which leaves input 10 selectable
			// with highSpeedInputs. Input 9 is locked to pwmInput in both cases.
			temp &=  1;
			if (temp == 1)
			{
				pin10Options = directionInput;
				input10ComboBox.setEnabled(false);
			}
			else
			{
				pin10Options = highSpeedInputs;
				input10ComboBox.setEnabled(true);
			}
			pin9Options = pwmInput;
			input9ComboBox.setEnabled(false);
			break;
		// State 5 locks both inputs to the pwmInput list and disables both combos.
		case 5:
			pin9Options = pwmInput;
			input9ComboBox.setEnabled(false);
			pin10Options = pwmInput;
			input10ComboBox.setEnabled(false);
			break;
		// State 23 locks both inputs to the single-ended options when isSingleEndedSrc is true.
		// Otherwise it leaves both selectable with the high-speed list.
		case 23:
			if (isSingleEndedSrc())
			{
				this.setSingleEndedOptions();
				input9ComboBox.setEnabled(false);
				input10ComboBox.setEnabled(false);
			}
			else
			{
				pin9Options = highSpeedInputs;
				pin10Options = highSpeedInputs;
				input9ComboBox.setEnabled(true);
				input10ComboBox.setEnabled(true);
				
			}
			break;
		// State 25 makes the same choice as state 23, but bases it on the superclass
		// camming-position check.
		case 25:
			if (super.isCamPositionOption())
			{
				this.setSingleEndedOptions();
				input9ComboBox.setEnabled(false);
				input10ComboBox.setEnabled(false);
			}
			else
			{
				pin9Options = highSpeedInputs;
				pin10Options = highSpeedInputs;
				input9ComboBox.setEnabled(true);
				input10ComboBox.setEnabled(true);
				
			}
			break;
		}
		// A desired state that passes the check above but matches no case keeps the previous
		// pin9Options and pin10Options, and the cleared combos are refilled from those. Input 10
		// is filled before input 9.
		for (int i = 0; i < pin10Options.length; i++) {
			input10ComboBox.addItem(pin10Options[i]);
		}
		for (int i = 0; i < pin9Options.length; i++) {
			input9ComboBox.addItem(pin9Options[i]);
		}	
		if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
			m_eventsTimer.start();
	}
	
	/**
	 * Configures the input 7 and 8 combo boxes depending on whether the secondary encoder uses those input lines.
	 */
	protected void conifgureEncoderBoxes()
	{
		// Inputs 7 and 8 default to the high-speed options. updateGUI checks these arrays to
		// choose between a full update and storing only the local value.
		pin7Options = highSpeedInputs;
		pin8Options = highSpeedInputs;
		Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0));
		// Both features must be present for the secondary encoder to take over inputs 7 and 8.
		if(MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable()
				&& MainApplication.progMgr.ampInUse.features.isSecondaryEncoderInputIOLinesInUse())
		{
			// Set on this path and cleared on the other, so it always reflects the most recent
			// call.
			m_needsEncoderDebounceMessage = true;
			// The timer is stopped during the rebuild and restarted only for an amplifier that is
			// not virtual.
			m_eventsTimer.stop();
			input7ComboBox.removeAllItems();
			input8ComboBox.removeAllItems();
			pin7Options = encoderInputA;
			pin8Options = encoderInputB;
			// Both combos are disabled and hold only the encoder signal lists added just below.
			input7ComboBox.setEnabled(false);
			input8ComboBox.setEnabled(false);
			for (int i = 0; i < pin7Options.length; i++) {
				input7ComboBox.addItem(pin7Options[i]);
			}
			for (int i = 0; i < pin8Options.length; i++) {
				input8ComboBox.addItem(pin8Options[i]);
			}	
			if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
				m_eventsTimer.start();
			return;
		}
		// When the encoder does not use these lines, both combos are enabled again and the message
		// flag is cleared.
		input7ComboBox.setEnabled(true);
		input8ComboBox.setEnabled(true);
		m_needsEncoderDebounceMessage = false;
	}

	/**
	 * Routes a changed parameter to the input it controls and hands any other id to the
	 * superclass. For inputs 7 to 10, the matching options array decides the path: more than one
	 * option calls updateHighSpeedInput, and a single option calls only setHighSpeedLocalValue.
	 */
	protected void updateGUI(short paramId, String newValue) {
		switch (paramId)
		{
		// Parameter 193 rebuilds the CAN address options.
		case 193:
			configureCANAddressOptions();
			break;
		// Parameter 120 controls input 1: its checked value is stored as local input 0, then the
		// input 1 handler runs as if the combo had changed.
		case 120:
			m_localInputValuesArray[0] = checkIfEnableInput(paramId, newValue, input1ComboBox);
			enableInputComboBox_actionPerformed((short) 0);
			break;
		// Ids map to zero-based inputs: 125 to input 6 (index 5), 126 to 7, 127 to 8, 208 to 9 and
		// 209 to 10. Input 6 always takes the full update because its option list is never
		// replaced here.
		case 125:
			updateHighSpeedInput((short)5, newValue);
			break;
		// For example, if pin7Options holds three entries, the full update runs; if it holds one,
		// only the local value for index 6 is stored.
		case 126:
			if (pin7Options.length > 1)
			{
				updateHighSpeedInput((short)6, newValue);
			}
			else
				setHighSpeedLocalValue((short)6, newValue);
			break;
		case 127:
			if (pin8Options.length > 1)
				updateHighSpeedInput((short)7, newValue);
			else
				setHighSpeedLocalValue((short)7, newValue);
			break;
		case 208:
			if (pin9Options.length > 1)
				updateHighSpeedInput((short)8, newValue);
			else
				setHighSpeedLocalValue((short)8, newValue);
			break;
		case 209:
			if (pin10Options.length > 1)
				updateHighSpeedInput((short)9, newValue);
			else
				setHighSpeedLocalValue((short)9, newValue);
			break;
		// Parameter 168 feeds both the PWM-direction and encoder configuration, so both option
		// sets are rebuilt, the PWM set first.
		case 168:
			configurePWMdirectionComboBoxes();
			conifgureEncoderBoxes();
			break;
		// Ids not listed here, such as the 166 sent by readAllParameters, fall through to the
		// superclass.
		default:
			super.updateGUI(paramId, newValue);
			break;	
		}
	}

	/**
	 * Fills every input and output combo with its default option list while m_inhibitGuiEvents is
	 * true, so the output listeners ignore the resulting events.
	 */
	protected void initComboBoxes() {
		m_inhibitGuiEvents = true;
		// Input 1 gets enableInput, inputs 2 to 5 get basicInputs and inputs 6 to 10 get
		// highSpeedInputs. configurePWMdirectionComboBoxes may later replace the lists for inputs
		// 9 and 10, and conifgureEncoderBoxes those for inputs 7 and 8.
		Utility.setupComboBox(input1ComboBox, enableInput);
		Utility.setupComboBox(input2ComboBox, basicInputs);
		Utility.setupComboBox(input3ComboBox, basicInputs);
		Utility.setupComboBox(input4ComboBox, basicInputs);
		Utility.setupComboBox(input5ComboBox, basicInputs);
		Utility.setupComboBox(input6ComboBox, highSpeedInputs);
		Utility.setupComboBox(input7ComboBox, highSpeedInputs);
		Utility.setupComboBox(input8ComboBox, highSpeedInputs);
		Utility.setupComboBox(input9ComboBox, highSpeedInputs);
		Utility.setupComboBox(input10ComboBox, highSpeedInputs);

		// Only output 1 gets pwmSyncOutputs; outputs 2 and 3 share basicOutputs.
		Utility.setupComboBox(output1ComboBox, pwmSyncOutputs);
		Utility.setupComboBox(output2ComboBox, basicOutputs);
		Utility.setupComboBox(output3ComboBox, basicOutputs);
		// The flag is cleared only after every list is filled.
		m_inhibitGuiEvents = false;
	}

	/**
	 * Loads the window from locally held parameter values. Superclass values come first, then the
	 * CAN, PWM-direction and encoder option lists, then the input, debounce and output values.
	 */
	protected void readAllParameters() {
		super.readAllParameters();
		configureCANAddressOptions();
		// The option lists for inputs 7 to 10 are rebuilt before the input values are loaded.
		configurePWMdirectionComboBoxes();
		conifgureEncoderBoxes();
		getLocalInputValues();
		getLocalDebounceValues();
		// Parameter 166 is not handled in this class's updateGUI, so its local value goes through
		// the superclass branch.
		updateGUI((short) 166, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 166, (short) 0));

		getLocalOutputValues();
	}

	/**
	 * Requests the parameters this window adds, then the superclass's set.
	 */
	protected void readAllParametersFromAmp() {
		// 259 and 193 are requested only when the amplifier is CAN capable, and 261 only when
		// it is camming capable.
		if (MainApplication.progMgr.ampInUse.features.isCanCapable())
		{
			getParamFromAmp((short) 259, (short) 0);
			getParamFromAmp((short) 193, (short) 0);
		}
		if(MainApplication.progMgr.ampInUse.features.isAmpCammingCapable())
			getParamFromAmp((short) 261, (short) 0);
		// Parameter 168 is requested for every amplifier, since updateGUI uses it to rebuild the
		// input 7 to 10 options.
		getParamFromAmp((short) 168, (short) 0);
		super.readAllParametersFromAmp();
	}
	
	/**
	 * Delegates the whole default-input setup to setDefaultInputsNotMotorTemp.
	 */
	protected void setDefaultInputs()
	{
		setDefaultInputsNotMotorTemp();
		
	}
}
