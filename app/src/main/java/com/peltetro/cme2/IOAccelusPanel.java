/*
 * Builds and drives a Swing I/O configuration dialog for a drive with six digital inputs, two
 * digital outputs and one switchable pull-up/pull-down resistor bank, on top of the shared
 * behaviour of DiscreteIO. The constructor and jbInit fill the inherited per-pin arrays, register
 * listeners and lay out two tabs, so the superclass handlers can address each pin by index.
 * Parameter values flow from MainApplication.progMgr.ampInUse through readAllParameters into
 * updateGUI. updateGUI handles the enable input and the two high-speed pins here and passes every
 * other parameter to the superclass. The item lists of IN5 and IN6 are rebuilt from parameters 36
 * and 168, and those lists must exist before updateGUI receives parameter 124 or 125.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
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
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * <p>Description: IO dialog for Accelus and Accelnet 3.0 only.<p>
 */

public class IOAccelusPanel extends DiscreteIO
{

	//--------------------------------------------------------------------------------
	//Data members
	//--------------------------------------------------------------------------------
	//GUI elements
	JButton  defaultButton = new JButton();
	
	//Utility vars
	protected String[] pin5Options = null;
	/**
	 * Together with pin5Options, holds the option list currently loaded into the IN5 and IN6 combo
	 * boxes. Both stay null until configurePWMdirectionComboBoxes runs, and updateGUI reads their
	 * length to decide how to treat parameters 124 and 125.
	 */
	protected String[] pin6Options = null;

	JLabel inputPinStateLabel = new JLabel();

	//--------------------------------------------------------------------------------
	//Counterpart for digital inputs/output to other panels
	//--------------------------------------------------------------------------------
	protected final int input2Index = 1;
	Border border1;
	TitledBorder titledBorder1;
	Border border2;
	TitledBorder titledBorder2;
	Border border3;
	TitledBorder titledBorder3;
	Border border4;
	TitledBorder titledBorder4;
	
	private String m_config = null;
	
	TitledBorder titledBorder5;
	
	/**
	 * Field initializers run after the superclass constructor finishes, so this array captures
	 * whatever the inherited combo-box fields hold at that moment; assigning a new combo box to
	 * one of those fields later does not change the array.
	 */
	JComboBox[] inputComboBoxArray = {  input1ComboBox, 
										input2ComboBox, 
										input3ComboBox, 
										input4ComboBox, 
										input5ComboBox, 
										input6ComboBox };
	/**
	 * Layouts in use: gridBagLayout2 for pullUp1Panel, gridBagLayout1 for the inputs tab,
	 * gridBagLayout5 for the content pane and gridBagLayout3 for the outputs tab.
	 */
	private GridBagLayout gridBagLayout2 = new GridBagLayout();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private GridBagLayout gridBagLayout5 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();

	//--------------------------------------------------------------------------------
   /**
    * Constructor that sets up the input and debounce arrays and then
    * calls jbInit for all one-time initializations.
    */
	//--------------------------------------------------------------------------------
	public IOAccelusPanel()
	{
		// The two arrays are assigned before jbInit so they already exist when jbInit runs.
		// basicInputComboBoxArray holds only IN1 to IN4, while the debounce array covers all six
		// inputs in pin order, so index n maps to IN(n+1).
		try
		{
			//Basic inputs used by other panels
			basicInputComboBoxArray = new JComboBox[] {
									input1ComboBox,
									input2ComboBox,
									input3ComboBox,
									input4ComboBox};
			
			//Time controls
			m_debounceTimeTextFieldArray = new JTextField[] {
									in1DebounceTimeTextField,
									in2DebounceTimeTextField,
									in3DebounceTimeTextField,
									in4DebounceTimeTextField,
									in5DebounceTimeTextField,
									in6DebounceTimeTextField };
			
			jbInit();
		}catch(Exception e)
		{
			// An exception from jbInit is printed and swallowed, so the constructor still returns,
			// but every setup step after the point of failure has not run.
			e.printStackTrace();
		}
	}

	
	/**
	 * super.jbInit runs first so the shared components exist. The inherited arrays are then filled
	 * before listeners and layout, because the handlers registered below look pins up by index in
	 * those arrays. Every per-pin array keeps pin order, with index 0 being IN1 or OUT1.
	 */
	protected void jbInit() throws Exception
	{
		//First initial common data across panels
		super.jbInit();
		

		//Initialize inherited custom arrays
		
		
		customConfigButtons = new JButton[]{customConfig1Button,
				customConfig2Button};
		
		outputComboBoxArray = new JComboBox[]{ output1ComboBox, 
				output2ComboBox};
		
		// outputPins, outputComboBoxArray, outputStateMaskArray, outputLEDArray and
		// outputStateArray are parallel: index 0 is OUT1 and index 1 is OUT2, so all five must be
		// kept in the same order.
		outputPins = new OutputPin[] {m_output1, m_output2};
		
		// One bit per output, in the same order as outputPins: OUT1 tests 0x0001 and OUT2 tests
		// 0x0002, so a state word of 0x0003 has both output bits set.
		outputStateMaskArray = new short[] {
				(short)0x0001,
				(short)0x0002};
		
		// allInputLEDArray, allInputsStateArray, inputLabelArray and m_allInputsComboBoxArray list
		// all six inputs in pin order, unlike basicInputComboBoxArray, which stops at IN4.
		allInputLEDArray = new JLabel[]{input1LED,
				input2LED,
				input3LED,
				input4LED,
				input5LED,
				input6LED};
		
		//Signal
		allInputsStateArray = new JLabel[] {
				input1State,
				input2State,
				input3State,
				input4State,
				input5State,
				input6State};
		
		//Labels
		inputLabelArray = new JLabel[] {
				input1Label,
				input2Label,
				input3Label,
				input4Label,
				input5Label,
				input6Label };
		
		
		
		outputLEDArray = new JLabel[]{
				output1LED,
				output2LED };

		outputStateArray = new JLabel[] {
				output1State,
				output2State };
		
		//Inputs combo boxes
		m_allInputsComboBoxArray = new JComboBox[] {
				input1ComboBox,
				input2ComboBox,
				input3ComboBox,
				input4ComboBox,
				input5ComboBox,
				input6ComboBox };
		
		// This panel has only one resistor bank, so each of these arrays holds a single button.
		pullUpsArray = new JRadioButton[] { pullUp1RadioButton };
		pullDownsArray = new JRadioButton[] { pullDown1RadioButton };
		
		//Index of the enable input
		enableIndex = 1;
		//End of initialize inherited custom arrays

		
		pullUp1RadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Both radio buttons pass bank number 1 to the shared pull-up and pull-down
				// handlers, matching the single bank held in pullUpsArray and pullDownsArray.
				pullUpRadioButton_actionPerformed((short)1);
			}
		});
		
		pullDown1RadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				pullDownRadioButton_actionPerformed((short)1);
			}
		});
		
		defaultButton.setText("Restore Defaults");
		defaultButton.setMnemonic('R');
		defaultButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Restore Defaults calls the override at the end of this class. That override
				// resets through the superclass and then reapplies the pull-up default through
				// parameter 165.
				defaultButton_actionPerformed();
			}
		});
	
		/* out 2 combo box */
		output2ComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// initComboBoxes raises this flag while it repopulates the lists, so the action
				// events fired by that repopulation do not reach outputComboBoxChanged.
				if(m_inhibitGuiEvents)return;
				
				outputComboBoxChanged(output2ComboBox.getSelectedIndex(),OUT_2_COMBO_BOX);
			}
		});
		
		output2Label.setFont(new Font("Dialog", Font.BOLD, 12));
		output1Label.setFont(new Font("Dialog", Font.BOLD, 12));
		
		customConfig1Button.setText("Configure Custom");
		customConfig1Button.setEnabled(false);
		
		customConfig1Button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Custom configuration for OUT1 uses index 0 with pwmOutputActiveSignals, matching
				// the pwmSyncOutputs list loaded into output1ComboBox. OUT2 below uses index 1
				// with basicOutputActiveSignals, matching its basicOutputs list.
				customConfigButton_actionPerformed((short) 0,pwmOutputActiveSignals);
			}
		});
		
		customConfig2Button.setText("Configure Custom");
		customConfig2Button.setEnabled(false);
		
		customConfig2Button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				customConfigButton_actionPerformed((short)1,basicOutputActiveSignals);
			}
		});
		
		input1Label.setFont(new Font("Dialog", Font.BOLD, 12));
		input1Label.setText("[IN1]");
		
		
		
		// All input combo boxes share a fixed 275 by 21 size, with minimum, maximum and preferred
		// set alike, so the GridBag columns line up regardless of how long the option text is.
		input1ComboBox.setPreferredSize(new Dimension(275, 21));
		input1ComboBox.setMaximumSize(new Dimension(275, 21));
		input1ComboBox.setMinimumSize(new Dimension(275, 21));
		
		input1ComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The index is zero-based, so IN1 is 0. The false flag is shared by IN1, IN3 and
				// IN4, while IN5 and IN6 pass true.
				inputComboBox_actionPerformed((short)0,false);
			}
		});
	
		input1State.setMaximumSize(new Dimension(15, 17));
		input1State.setMinimumSize(new Dimension(15, 17));
		input1State.setPreferredSize(new Dimension(15, 17));
		input1State.setText("Hi");
		input4State.setMaximumSize(new Dimension(15, 17));
		input4State.setMinimumSize(new Dimension(15, 17));
		input4State.setPreferredSize(new Dimension(15, 17));
		input4State.setText("Hi");
		
		input4ComboBox.setPreferredSize(new Dimension(275, 21));
		input4ComboBox.setMinimumSize(new Dimension(275, 21));
		input4ComboBox.setMaximumSize(new Dimension(275, 21));

		input4ComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// IN4 is index 3 in every per-input array and goes through the same generic
				// handler as IN1 and IN3.
				inputComboBox_actionPerformed((short)3,false);
			}
		});
		
		input4Label.setFont(new Font("Dialog", Font.BOLD, 12));
		input4Label.setText("[IN4]");
		input1LED.setMaximumSize(new Dimension(16, 16));
		input1LED.setMinimumSize(new Dimension(16, 16));
		input1LED.setPreferredSize(new Dimension(16, 16));
		input4LED.setMaximumSize(new Dimension(16, 16));
		input4LED.setMinimumSize(new Dimension(16, 16));
		input4LED.setPreferredSize(new Dimension(16, 16));
		
		
		timeLabel1.setText("ms");
		
		
		// Each debounce field commits through the same handler twice over: pressing Enter passes
		// true and losing focus passes false. The index passed is the field's position in
		// m_debounceTimeTextFieldArray.
		in1DebounceTimeTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				debounceTextFieldValueChanged((short) 0,true);
			}
		});
		
		
		in1DebounceTimeTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				//In the event that focus remained inside focus owner subtree
				if(noFocusChange((short) 0)) return;
				debounceTextFieldValueChanged((short) 0,false);
			}
		});
		
		// The field is fixed at 42 by 21 and shows "0" until getLocalDebounceValues loads the
		// stored value. Trailing alignment keeps the digits next to the "ms" label in column 4.
		in1DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
		in1DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
		in1DebounceTimeTextField.setPreferredSize(new Dimension(42, 21));
		in1DebounceTimeTextField.setText("0");
		in1DebounceTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		debounceLabel.setText("Debounce time");
		
		timeLabel2.setText("ms");
		in2DebounceTimeTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				debounceTextFieldValueChanged((short) 1,true);
			}
		});
		
		in2DebounceTimeTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				//In the event that focus remained inside focus owner subtree
				if(noFocusChange((short) 1)) return;
				debounceTextFieldValueChanged((short) 1,false);
			}
		});
		
		in2DebounceTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		in2DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
		in2DebounceTimeTextField.setPreferredSize(new Dimension(42, 21));
		in2DebounceTimeTextField.setText("0");
		in2DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
		in3DebounceTimeTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				debounceTextFieldValueChanged((short) 2,true);
			}
		});
		
		
	
		
		in3DebounceTimeTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				//In the event that focus remained inside focus owner subtree
				if(noFocusChange((short) 2)) return;
				debounceTextFieldValueChanged((short) 2,false);
			}
		});
		
		in3DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
		in3DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
		in3DebounceTimeTextField.setPreferredSize(new Dimension(42, 21));
		in3DebounceTimeTextField.setText("0");
		in3DebounceTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		timeLabel4.setText("ms");
		
		
		
		in4DebounceTimeTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				debounceTextFieldValueChanged((short) 3,true);
			}
		});
		
		
		in4DebounceTimeTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				//In the event that focus remained inside focus owner subtree
				if(noFocusChange((short) 3)) return;
				debounceTextFieldValueChanged((short) 3,false);
			}
		});
		
		in4DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
		in4DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
		in4DebounceTimeTextField.setPreferredSize(new Dimension(42, 21));
		in4DebounceTimeTextField.setText("0");
		in4DebounceTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		timeLabel3.setText("ms");
		
		in5DebounceTimeTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				debounceTextFieldValueChanged((short) 4,true);
			}
		});
		
		
		in5DebounceTimeTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				//In the event that focus remained inside focus owner subtree
				if(noFocusChange((short) 4)) return;
				debounceTextFieldValueChanged((short) 4,false);
			}
		});
		
		in5DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
		in5DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
		in5DebounceTimeTextField.setPreferredSize(new Dimension(42, 21));
		in5DebounceTimeTextField.setText("0");
		in5DebounceTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
	
		in6DebounceTimeTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				debounceTextFieldValueChanged((short) 5,true);
			}
		});
	
		in6DebounceTimeTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				//In the event that focus remained inside focus owner subtree
				if(noFocusChange((short) 5)) return;
				debounceTextFieldValueChanged((short) 5,false);
			}
		});
	
		in6DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
		in6DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
		in6DebounceTimeTextField.setPreferredSize(new Dimension(42, 21));
		in6DebounceTimeTextField.setText("0");
		in6DebounceTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		timeLabel6.setText("ms");
		timeLabel5.setText("ms");
		pullUp1Panel.setOpaque(false);
		jTabbedPane1.setMaximumSize(new Dimension(557, 300));
		jTabbedPane1.setMinimumSize(new Dimension(557, 300));
		jTabbedPane1.setPreferredSize(new Dimension(557, 300));
		// Both radio buttons are added to resistorBank1, which ties them to the bank's single
		// pull-up or pull-down choice; pull-up is made the initial selection further below.
		resistorBank1.add(pullUp1RadioButton);
		resistorBank1.add(pullDown1RadioButton);
		border4 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Input Configuration");
		titledBorder5 = new TitledBorder(BorderFactory.createLineBorder(Color.white,1),"Input Configuration");
		// Content pane grid: row 0 holds the tabbed pane across two columns and fills both
		// directions; row 1 holds Restore Defaults in column 0 and the close button in column 1.
		this.getContentPane().setLayout(gridBagLayout5);
		border1 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Digital Inputs");
		border2 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		titledBorder2 = new TitledBorder(border2,"Digital Outputs");
		border3 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		
		// These calls come after allInputLEDArray and outputStateArray were assigned above,
		// because they take those arrays as arguments.
		initAllInputLEDArray(allInputLEDArray);
		initOutputStateArray(outputStateArray);
		
		input2Label.setFont(new Font("Dialog", Font.BOLD, 12));
		input2Label.setText("[IN2]");
		input3Label.setFont(new Font("Dialog", Font.BOLD, 12));
		input3Label.setText("[IN3]");
		input5Label.setFont(new Font("Dialog", Font.BOLD, 12));
		input5Label.setText("[IN5]");
		input6Label.setFont(new Font("Dialog", Font.BOLD, 12));
		input6Label.setText("[IN6]");
		output2Label.setText("[OUT2]");
		
		
		output2LED.setPreferredSize(new Dimension(16, 16));
		output2LED.setMinimumSize(new Dimension(16, 16));
		output2LED.setMaximumSize(new Dimension(16, 16));
		output1ComboBox.setPreferredSize(new Dimension(200, 21));
		output1ComboBox.setMinimumSize(new Dimension(200, 21));
		output1ComboBox.setMaximumSize(new Dimension(200, 21));
		
		
		output1State.setText("Hi");
		output1State.setPreferredSize(new Dimension(15, 17));
		output1State.setMinimumSize(new Dimension(15, 17));
		output1State.setMaximumSize(new Dimension(15, 17));
		output1Label.setText("[OUT1]");
		output2State.setMaximumSize(new Dimension(15, 17));
		output2State.setMinimumSize(new Dimension(15, 17));
		output2State.setPreferredSize(new Dimension(15, 17));
		output2State.setText("Hi");

		
		output2ComboBox.setMaximumSize(new Dimension(200, 21));
		output2ComboBox.setMinimumSize(new Dimension(200, 21));
		output2ComboBox.setPreferredSize(new Dimension(200, 21));
		digitalOutputPanel.setLayout(gridBagLayout3);
		digitalOutputPanel.setMaximumSize(new Dimension(558, 300));
		digitalOutputPanel.setMinimumSize(new Dimension(558, 300));
		digitalOutputPanel.setPreferredSize(new Dimension(558, 300));
		
		output1LED.setMaximumSize(new Dimension(16, 16));
		output1LED.setMinimumSize(new Dimension(16, 16));
		output1LED.setPreferredSize(new Dimension(16, 16));
		// Inputs tab grid columns: 0 holds the pull resistor buttons, 1 the pin label, 2 the
		// function combo box, 3 the debounce field, 4 the "ms" unit, 5 the state text and 6 the
		// LED. Row 0 carries the debounce heading, and rows 1 to 7 hold IN1 to IN6, with row 5
		// filled only by spanning cells.
		digitalInputsPanel.setLayout(gridBagLayout1);
		digitalInputsPanel.setMaximumSize(new Dimension(600, 300));
		digitalInputsPanel.setMinimumSize(new Dimension(600, 300));
		digitalInputsPanel.setPreferredSize(new Dimension(600, 300));
		pullUp1Panel.setBorder(BorderFactory.createEtchedBorder());
		pullUp1Panel.setMaximumSize(new Dimension(549, 120));
		pullUp1Panel.setMinimumSize(new Dimension(549, 120));
		pullUp1Panel.setPreferredSize(new Dimension(549, 120));
		pullUp1Panel.setLayout(gridBagLayout2);
		
		
		input5ComboBox.setMaximumSize(new Dimension(275, 21));
		input5ComboBox.setMinimumSize(new Dimension(275, 21));
		input5ComboBox.setPreferredSize(new Dimension(275, 21));
		
		
		input5State.setMaximumSize(new Dimension(15, 17));
		input5State.setMinimumSize(new Dimension(15, 17));
		input5State.setPreferredSize(new Dimension(15, 17));
		input5State.setText("Hi");
		input6State.setMaximumSize(new Dimension(15, 17));
		input6State.setMinimumSize(new Dimension(15, 17));
		input6State.setPreferredSize(new Dimension(15, 17));
		input6State.setText("Hi");
		input6ComboBox.setMaximumSize(new Dimension(275, 21));
		input6ComboBox.setMinimumSize(new Dimension(275, 21));
		input6ComboBox.setPreferredSize(new Dimension(275, 21));
		
		input6LED.setMaximumSize(new Dimension(16, 16));
		input6LED.setMinimumSize(new Dimension(16, 16));
		input6LED.setPreferredSize(new Dimension(16, 16));
		input5LED.setMaximumSize(new Dimension(16, 16));
		input5LED.setMinimumSize(new Dimension(16, 16));
		input5LED.setPreferredSize(new Dimension(16, 16));
		
		input2State.setMaximumSize(new Dimension(15, 17));
		input2State.setMinimumSize(new Dimension(15, 17));
		input2State.setPreferredSize(new Dimension(15, 17));
		input2State.setText("Hi");
		input2LED.setPreferredSize(new Dimension(16, 16));
		input2LED.setMinimumSize(new Dimension(16, 16));
		input2LED.setMaximumSize(new Dimension(16, 16));
		
		input2ComboBox.setMaximumSize(new Dimension(275, 21));
		input2ComboBox.setMinimumSize(new Dimension(275, 21));
		input2ComboBox.setPreferredSize(new Dimension(275, 21));
		
		
		input3ComboBox.setMaximumSize(new Dimension(275, 21));
		input3ComboBox.setMinimumSize(new Dimension(275, 21));
		input3ComboBox.setPreferredSize(new Dimension(275, 21));
	
		input3LED.setMaximumSize(new Dimension(16, 16));
		input3LED.setMinimumSize(new Dimension(16, 16));
		input3LED.setPreferredSize(new Dimension(16, 16));
		input3State.setMaximumSize(new Dimension(15, 17));
		input3State.setMinimumSize(new Dimension(15, 17));
		input3State.setPreferredSize(new Dimension(15, 17));
		input3State.setText("Hi");
		// Pull-up is the starting selection before any parameter is read; readAllParameters later
		// passes parameter 165 through updateGUI to the superclass.
		pullUp1RadioButton.setSelected(true);
		pullUp1RadioButton.setText("Pull up +5V");
		pullDown1RadioButton.setText("Pull down");
		
		// A gridwidth and gridheight of 0 equal GridBagConstraints.REMAINDER, which makes this
		// label the last cell in its row and in its column.
		digitalInputsPanel.add(inputPinStateLabel,   
				new GridBagConstraints(0, 0, 0, 0, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	
	
		digitalInputsPanel.add(input1ComboBox,   
				new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
		            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 0, 0));
		
		// The two radio buttons sit in column 0 at rows 3 and 4, beside IN3 and IN4, inside the
		// area that pullUp1Panel later covers.
		digitalInputsPanel.add(pullUp1RadioButton,   
				new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 0), 0, 0));
	
	
		digitalInputsPanel.add(pullDown1RadioButton,   
				new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 0), 0, 0));
		digitalInputsPanel.add(input5ComboBox,    
				new GridBagConstraints(2, 6, 1, 1, 1.0, 0.0
		            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(13, 0, 0, 0), 0, 0));
		digitalInputsPanel.add(input5Label,  
				new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 4, 2, 4), 0, 0));
		digitalInputsPanel.add(timeLabel5,  
				new GridBagConstraints(4, 6, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 2, 0, 15), 0, 0));
		digitalInputsPanel.add(input5State,  
				new GridBagConstraints(5, 6, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 0, 0, 0), 0, 0));
		
	
		digitalInputsPanel.add( in5DebounceTimeTextField,  
				new GridBagConstraints(3, 6, 1, 1, 1.0, 0.0
		            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(13, 13, 0, 4), 0, 0));
	
		digitalInputsPanel.add(input5LED,  
				new GridBagConstraints(6, 6, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 8, 0, 18), 0, 0));
	
		digitalInputsPanel.add(input6ComboBox,   
				new GridBagConstraints(2, 7, 1, 1, 1.0, 0.0
		            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 0, 22, 0), 0, 0));
	
	
		digitalInputsPanel.add(input6Label,   
				new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 4, 24, 4), 0, 0));
	
	
		digitalInputsPanel.add(in6DebounceTimeTextField,   
				new GridBagConstraints(3, 7, 1, 1, 1.0, 0.0
		            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(15, 13, 22, 4), 0, 0));
	
	
		digitalInputsPanel.add(timeLabel6,   
				new GridBagConstraints(4, 7, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 2, 22, 0), 0, 0));
	
	
		digitalInputsPanel.add(input6State,   
				new GridBagConstraints(5, 7, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 0, 22, 0), 0, 0));
	
	
		digitalInputsPanel.add(input6LED,   
				new GridBagConstraints(6, 7, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 8, 22, 18), 0, 0));
	
	
		digitalInputsPanel.add(debounceLabel,   
				new GridBagConstraints(3, 0, 3, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 0), 0, 0));
	
	
		digitalInputsPanel.add(input1Label,   
				new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 4, 0, 4), 0, 0));
	
	
		digitalInputsPanel.add(in1DebounceTimeTextField,    
				new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0
		            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(9, 13, 0, 4), 0, 0));
	
	
		digitalInputsPanel.add(input1State,   
				new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 0, 0, 0), 0, 0));
	
	
		digitalInputsPanel.add(input1LED,   
				new GridBagConstraints(6, 1, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 8, 0, 18), 0, 0));
	
	
		digitalInputsPanel.add(input2ComboBox,    
				new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
		            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(23, 0, 0, 0), 0, 0));
	
	
		digitalInputsPanel.add(input2Label,  
				new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(25, 4, 2, 4), 0, 0));
	
	
		digitalInputsPanel.add(in2DebounceTimeTextField,   
				new GridBagConstraints(3, 2, 1, 1, 1.0, 0.0
		            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(23, 13, 0, 4), 0, 0));
	
	
		digitalInputsPanel.add(timeLabel2,   
				new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(25, 2, 0, 15), 0, 0));
	
	
		digitalInputsPanel.add(input2State,   
				new GridBagConstraints(5, 2, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(25, 0, 0, 0), 0, 0));
	
	
		digitalInputsPanel.add(input2LED,  
				new GridBagConstraints(6, 2, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(25, 8, 0, 18), 0, 0));
	
		digitalInputsPanel.add(input3Label,  
				new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 4, 0, 4), 0, 0));
	
	
		// IN3's combo box and debounce field span rows 3 and 4, while its label, unit, state and
		// LED use row 3 alone. IN4's cells likewise span rows 4 and 5, which is what keeps row 5
		// occupied without a pin of its own.
		digitalInputsPanel.add(input3ComboBox,    
				new GridBagConstraints(2, 3, 1, 2, 1.0, 0.0
		            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 0, 22, 0), 0, 0));
	
	
		digitalInputsPanel.add(in3DebounceTimeTextField,    
				new GridBagConstraints(3, 3, 1, 2, 1.0, 0.0
		            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(12, 13, 22, 4), 0, 0));
	
	
		digitalInputsPanel.add(timeLabel3,   
				new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 2, 0, 15), 0, 0));
	
	
		digitalInputsPanel.add(input3State,   
				new GridBagConstraints(5, 3, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 0, 0, 0), 0, 0));
	
	
		digitalInputsPanel.add(input3LED,    
				new GridBagConstraints(6, 3, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 8, 0, 18), 0, 0));
	
	
		digitalInputsPanel.add(input4Label,  
				new GridBagConstraints(1, 4, 1, 2, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 4, 20, 4), 0, 0));
	
	
		digitalInputsPanel.add(input4ComboBox,   
				new GridBagConstraints(2, 4, 1, 2, 1.0, 0.0
		            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(16, 0, 16, 0), 0, 0));
	
	
		digitalInputsPanel.add(in4DebounceTimeTextField,   
				new GridBagConstraints(3, 4, 1, 2, 1.0, 0.0
		            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(16, 13, 16, 4), 0, 0));
	
	
		digitalInputsPanel.add(timeLabel4,   
				new GridBagConstraints(4, 4, 1, 2, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 2, 18, 15), 0, 0));
	
	
		digitalInputsPanel.add(input4State,   
				new GridBagConstraints(5, 4, 1, 2, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 0, 18, 0), 0, 0));
	
	
		digitalInputsPanel.add(input4LED,   
				new GridBagConstraints(6, 4, 1, 2, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 8, 19, 18), 0, 0));
	
	
		digitalInputsPanel.add(timeLabel1,  
				new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 2, 0, 15), 0, 0));
	
	
		// pullUp1Panel spans columns 0 to 6 and rows 2 to 5, covering the IN2 to IN4 rows and the
		// radio buttons. Because it is added after them, Swing paints it beneath them (later
		// children sit lower in z-order), and the earlier setOpaque(false) lets those rows show
		// through inside its etched border.
		digitalInputsPanel.add(pullUp1Panel,  
				new GridBagConstraints(0, 2, 7, 4, 0.0, 1.0
		            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(11, 0, 0, 1), 0, 0));
	
	
		this.getContentPane().add(jTabbedPane1,  
				new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
		            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 9), 1, 0));
	
	
		// Outputs tab grid: column 0 holds the label, column 1 the combo box with its custom
		// button in the row below, column 2 the state text and column 3 the LED. OUT1 uses rows 0
		// and 1, and OUT2 uses rows 2 and 3.
		digitalOutputPanel.add(output2Label,   
				new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(44, 20, 0, 0), 4, 0));
	
	
		// The 345-pixel left inset pushes Restore Defaults to the right, next to the close button
		// in column 1.
		this.getContentPane().add(defaultButton,  
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(16, 345, 11, 0), 0, 0));
	
	
		this.getContentPane().add(closeButton,  
				new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(16, 18, 11, 9), 0, 0));
	
	
		// Tab order is fixed by the order of these calls: inputs first, outputs second.
		jTabbedPane1.add(digitalInputsPanel, "Digital Inputs");
		jTabbedPane1.add(digitalOutputPanel, "Digital Outputs");
		// The 138-pixel bottom inset under the OUT2 custom button keeps both output rows near the
		// top of the fixed 558 by 300 tab.
		digitalOutputPanel.add(customConfig2Button,  
				new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(22, 0, 138, 0), 0, 0));
		digitalOutputPanel.add(output1Label,  
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(75, 20, 0, 0), 4, 0));
	
	
		digitalOutputPanel.add(customConfig1Button,  
				new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(23, 0, 0, 0), 0, 0));
	
	
		digitalOutputPanel.add(output2ComboBox,   
				new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
		            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(41, 0, 0, 0), 0, 0));
	
	
		digitalOutputPanel.add(output1ComboBox,  
	    		new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
		            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(75, 0, 0, 0), 0, 0));
	    		
		// The 200-pixel right inset on each output LED reserves empty space at the right side of
		// the outputs tab.
		digitalOutputPanel.add( output1LED,  new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(75, 20, 0, 200), 0, 0));
	    		
		digitalOutputPanel.add(output2State,  
				new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(43, 44, 0, 0), 0, 0));
	
	
		digitalOutputPanel.add(output2LED,  
				new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(43, 20, 0, 200), 0, 0));
	
	
		digitalOutputPanel.add(output1State,  
				new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(75, 44, 0, 0), 0, 0));
	
		// IN2 is the enable input. It goes through enableInputComboBox_actionPerformed with index
		// 1, the same value as enableIndex and input2Index, instead of the generic input handler.
		input2ComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				enableInputComboBox_actionPerformed((short)1);
			}
		});
		
		input3ComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				inputComboBox_actionPerformed((short)2,false);
			}
		});
		
		input5ComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// IN5 and IN6 are the only inputs that pass true, and they are also the only ones
				// whose item lists configurePWMdirectionComboBoxes replaces.
				inputComboBox_actionPerformed((short)4,true);
			}
		});
		
		input6ComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				inputComboBox_actionPerformed((short)5,true);
			}
		});
	
	
		// Like the OUT2 listener, this one ignores events while m_inhibitGuiEvents is set and
		// otherwise passes the selected index together with the OUT_1_COMBO_BOX identifier.
		output1ComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if(m_inhibitGuiEvents)return;
				
				outputComboBoxChanged(output1ComboBox.getSelectedIndex(),OUT_1_COMBO_BOX);
			}
			
		});
		
		
		in1DebounceTimeTextField.setToolTipText("Input 1 debounce time.");
		in2DebounceTimeTextField.setToolTipText("Input 2 debounce time.");
		in3DebounceTimeTextField.setToolTipText("Input 3 debounce time.");
		in4DebounceTimeTextField.setToolTipText("Input 4 debounce time.");
		in5DebounceTimeTextField.setToolTipText("Input 5 debounce time.");
		in6DebounceTimeTextField.setToolTipText("Input 6 debounce time.");
		
		
	}
	
	
	//--------------------------------------------------------------------------------
   /**
    * Refresh GUI.
    * @param paramId short parameter index
    * @param newValue String new display value.
    */
	//--------------------------------------------------------------------------------
	protected void updateGUI(short paramId, String newValue) 
	{
		// Only the enable state and the two high-speed inputs get special handling here. Every
		// other parameter id, including 165 and 166 sent by readAllParameters and by
		// defaultButton_actionPerformed, goes to the superclass.
		switch(paramId)
		{
		case (short)121:	//Enable state
	
			// The result of checkIfEnableInput is stored at input2Index (1), which is IN2's slot
			// in m_localInputValuesArray, and only then is the enable combo box refreshed from it.
			m_localInputValuesArray[input2Index] =  checkIfEnableInput(paramId, newValue, input2ComboBox);
			enableInputComboBox_actionPerformed((short)1);
			break;

		case (short)124:	//Input 5
			// This requires pin5Options to have been set by configurePWMdirectionComboBoxes; while
			// it is still null the length test throws. A list with more than one entry gives the
			// user a choice, so the full updateHighSpeedInput path runs; with a single-entry list
			// there is nothing to select, so only the local value is recorded.
			if (pin5Options.length > 1)
				updateHighSpeedInput((short) 4, newValue);
			else
				setHighSpeedLocalValue((short) 4, newValue);
		break;
		// IN6 applies the same test to pin6Options, so each pin is judged by its own list and IN5
		// and IN6 can take different paths for the same mode.
		case (short)125:	//Input 6
			if (pin6Options.length > 1)
				updateHighSpeedInput((short) 5, newValue);
			else
				setHighSpeedLocalValue((short) 5, newValue);
			break;

		default:
			super.updateGUI(paramId, newValue);
			break;
		}
	}
	
	
	//--------------------------------------------------------------------------------
   /**
    * Initialize combo boxes from respective Strings arrays.
    */
	//--------------------------------------------------------------------------------
	protected void initComboBoxes()
	{
		// The flag is raised before filling so the output listeners skip the events the fill
		// fires, and it is cleared once all eight boxes are set. IN2 gets the enable list, IN5 and
		// IN6 the high-speed list, OUT1 the PWM-sync list and OUT2 the basic list.
		m_inhibitGuiEvents = true;
	
		Utility.setupComboBox(input1ComboBox, basicInputs);
		Utility.setupComboBox(input2ComboBox, enableInput);
		Utility.setupComboBox(input3ComboBox, basicInputs);
		Utility.setupComboBox(input4ComboBox, basicInputs);
		Utility.setupComboBox(input5ComboBox, highSpeedInputs);
		Utility.setupComboBox(input6ComboBox, highSpeedInputs);
		Utility.setupComboBox(output1ComboBox, pwmSyncOutputs);
		Utility.setupComboBox(output2ComboBox, basicOutputs);
		
		m_inhibitGuiEvents = false;
	}

	
	//--------------------------------------------------------------------------------
	/**
	* All parameters are stored locally under m_localParameterArray.
	* Now read these parameters and turn take respective actions.
	* Action include update of GUI components and changing value of some
	* parameters according to configuration (a-la corner case handling).
	*/
	//--------------------------------------------------------------------------------
	protected void readAllParameters()
	{
		//Configure PWM capable combo boxes
		configurePWMdirectionComboBoxes();
		
		//Input 
		getLocalInputValues();

		//Load local values for debounce registers
		getLocalDebounceValues();

		// This runs after configurePWMdirectionComboBoxes and getLocalInputValues, so pin5Options
		// and pin6Options are already set. Parameter 166 has no case in this class's switch, so
		// the superclass updateGUI receives its value read at index 0.
		updateGUI((short)166, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)166, (short)0));
	
		
		//Output  
		getLocalOutputValues();
		
		//Programmable pull ups
		updateGUI((short)165, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)165, (short)0));
	}
	
	

	//--------------------------------------------------------------------------------
	/**
	* This method populates respective combo boxes for those inputs capable of
	* PWM input (which depend on the configured mode and parameter 168)
	*/
	//--------------------------------------------------------------------------------
	protected void configurePWMdirectionComboBoxes()
	{
		//Utility var
		int temp;
		
		// stop timer from hijacking update gui
		m_eventsTimer.stop();
		
		// Parameter 168 is parsed here, but only its bit 0 is used, and only for modes 3, 5 and
		// 13; mode 23 reads it again in setPositionOptions. A non-numeric value throws
		// NumberFormatException and leaves the method with the events timer still stopped.
		temp = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0));

		// Both lists are emptied before the switch picks new options, so the loops below always
		// add to an empty box.
		input5ComboBox.removeAllItems();
		input6ComboBox.removeAllItems();
		
		// Parameter 36 picks the rule. Modes 3, 5 and 13 share one branch, mode 23 is handled by
		// setPositionOptions, and any other value makes both pins selectable high-speed inputs.
		switch(Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36,(short)0)))
		{
			case (short)3:
			case (short)5:
			case (short)13:
				// Only bit 0 of parameter 168 is kept. For example, 5 (binary 101) gives 1, so IN5
				// shows the direction option and is disabled, while 4 (binary 100) gives 0 and
				// leaves IN5 an editable high-speed input.
				temp &= 1;
				if(temp == 1)
				{
					pin5Options = directionInput;
					input5ComboBox.setEnabled(false);
				}
				else
				{
					pin5Options = highSpeedInputs;
					input5ComboBox.setEnabled(true);
				}
				// In these modes IN6 always shows the PWM input list and is disabled, whatever bit
				// 0 holds.
				pin6Options = pwmInput;
				input6ComboBox.setEnabled(false);
				break;
		
			// Mode 23 ignores temp; setPositionOptions reads parameter 168 again and sets both
			// option lists and both enabled states itself.
			case (short)23:
				setPositionOptions();
				break;
			default:
				pin5Options = highSpeedInputs;
				pin6Options = highSpeedInputs;
				input5ComboBox.setEnabled(true);
				input6ComboBox.setEnabled(true);
				break;
		}

		// Items are added only after both option arrays have been chosen. Every switch branch,
		// including each branch of setPositionOptions, sets both arrays, so neither loop meets a
		// null array.
		for(int i= 0; i < pin5Options.length; i++)
			input5ComboBox.addItem(pin5Options[i]);

		for(int i= 0; i < pin6Options.length; i++)
			input6ComboBox.addItem(pin6Options[i]);
		
		// The timer is restarted only when the drive in use is not virtual; for a virtual drive it
		// stays stopped after this call.
		if(!MainApplication.progMgr.ampInUse.isAmpVirtual())
			m_eventsTimer.start();
		
	}	


	// Selects pin 5/6 options from bits 8 and 9 of parameter 168
	private void setPositionOptions()
	{
		String inputSignalString = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0);
		// Masking with 0x300 keeps bits 8 and 9 only. For example, 421 (0x1A5) masks to 0x100,
		// which selects pulse-down on IN5 and pulse-up on IN6, while 0x300, with both bits set,
		// falls to the default branch.
		int inputSignal = Integer.parseInt(inputSignalString) & 0x300;
		
		switch(inputSignal)
		{
			// Each of the three recognised patterns gives both pins a fixed option list and
			// disables both combo boxes, so the user cannot change them from this dialog.
			case 0x0000:
				pin5Options = directionInput;
				pin6Options = pulseInput;
				input5ComboBox.setEnabled(false);
				input6ComboBox.setEnabled(false);
				break;
			case 0x100:
				pin5Options = pulseDownInput;
				pin6Options = pulseUpInput;
				input5ComboBox.setEnabled(false);
				input6ComboBox.setEnabled(false);
				break;
			case 0x200:
				pin5Options = inputA;
				pin6Options = inputB;
				input5ComboBox.setEnabled(false);
				input6ComboBox.setEnabled(false);
				break;
			default:
				pin5Options = highSpeedInputs;
				pin6Options = highSpeedInputs;
				input5ComboBox.setEnabled(true);
				input6ComboBox.setEnabled(true);
				break;
		}
	}

	
	//--------------------------------------------------------------------------------
	/**
	* Send default values for input and output programming parameters to drive
	* local values array. This will apply new setting to : combo box, important
	* signals, and resources such as hida led.
	*/
//--------------------------------------------------------------------------------
	protected void defaultButton_actionPerformed()
	{
		//Inputs
		super.defaultButton_actionPerformed();
		
		//This one calls all necessary methods
		updateGUI((short)165, Short.toString(MainApplication.progMgr.ampInUse.features.getProgrammablePullupDefaultValue()));
	}
	

	//--------------------------------------------------------------------------------
	//End of IOAccelusPanel
	//--------------------------------------------------------------------------------
}
