/*
 * Window for the amplifier's discrete I/O: fourteen digital input rows on two tabs and four output
 * rows on a third. Each input row has a function combo box, a debounce field in milliseconds, a
 * state label and an LED label. The constructor builds the widgets, and myInit then gathers them
 * into arrays indexed by zero-based input or output number. readAllParameters first rebuilds the
 * option lists of IN9, IN10, IN12 and IN13 from parameters 36 and 168, then loads values; later
 * parameter changes arrive through updateGUI. Widget handlers pass a zero-based number to
 * inherited routines, and m_eventsTimer is paused while option lists are rebuilt.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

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
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Discrete I/O panel of the Xenus Micro: digital inputs 1-14 on two tabs, grouped
 * in three pull up / pull down groups, and four digital outputs with a
 * configure custom option each.
 */
public class IOXenusMicroPanel extends DiscreteIO
{

	
	
	/**
	 * Creates new form IOXenusMicroPanel
	 */
	public IOXenusMicroPanel()
	{
		// initComponents has to come first. Every widget field is null until it runs, and both the
		// next line and myInit read those fields.
		initComponents();
		// holdPositionCheckBox is pointed at the limit-switch check box created above, so show()
		// and the inherited hold-position handler act on this same widget.
		holdPositionCheckBox=this.limitSwHoldCheckBox;
		this.setIconImage(CompanyInfo.getStdIconImage());
		// myInit runs last because it groups the widgets created above into arrays and attaches
		// key listeners to them; run any earlier, it would store nulls.
		myInit();
	}

	/**
	 * Sets the address labels, builds the arrays that tie each widget to a zero-based input or
	 * output number, and disables the custom buttons. It then prepares the LED and state labels,
	 * registers key listeners and resets the IN9-IN13 option lists. Array order matters: position
	 * i in each input array is input i+1, which matches the numbers the event handlers at the end
	 * of the class pass on.
	 */
	private void myInit()
	{
		// Both tabs have an address header built from the network name of the amplifier in use; a
		// name N gives the text "N address", replacing the placeholders set in initComponents.
		// MainApplication.progMgr.ampInUse must already be set when the window is built, because
		// it is read here during construction.
		canAddressLabel.setText(MainApplication.progMgr.ampInUse.getNetworkName() + " address");
		canAddressLabel2.setText(MainApplication.progMgr.ampInUse.getNetworkName() + " address");

		// Nine entries: IN1-IN8 at positions 0-7 and IN14 at position 8. IN9-IN13 are left out
		// because their values come through the second loop of updateInputPinStatus, which also
		// maps position 8 back to input 13. basicInputLineMasks below uses the same nine
		// positions.
		basicInputComboBoxArray=new JComboBox [] {in1ComboBox,in2ComboBox,in3ComboBox,in4ComboBox,
			in5ComboBox,in6ComboBox,in7ComboBox,in8ComboBox,in14ComboBox};
		// Only IN1-IN11 have a bit label, so this array has eleven entries, with IN1 first; the
		// IN12-IN14 rows have none.
		addressBitLabelArray= new JLabel [] {input1BitLabel, input2BitLabel,
			input3BitLabel, input4BitLabel, input5BitLabel,
			input6BitLabel, input7BitLabel, input8BitLabel,
			input9BitLabel, input10BitLabel, input11BitLabel};
		// LEDs and state labels for all fourteen inputs, with position 0 as IN1 and position 13 as
		// IN14, so they line up with m_allInputsComboBoxArray and m_debounceTimeTextFieldArray.
		allInputLEDArray= new JLabel [] {in1LED,in2LED,in3LED,in4LED,
			in5LED,in6LED,in7LED,in8LED, in9LED, in10LED, in11LED
			,in12LED, in13LED, in14LED};
		allInputsStateArray=new JLabel [] {in1State,in2State,in3State,in4State,in5State,
			in6State,in7State,in8State, in9State, in10State, in11State
			,in12State, in13State, in14State};
		// Output LED and state arrays, with OUT1 at position 0; they run parallel to
		// outputComboBoxArray, outputPins and outputStateMaskArray below.
		outputLEDArray=new JLabel [] {out1LED, out2LED, out3LED, out4LED};
		outputStateArray= new JLabel[]{out1StateLabel, out2StateLabel, out3StateLabel, out4StateLabel};
		// Fourteen debounce fields. The index a debounce handler passes (0 for field 1, up to 13
		// for field 14) selects the entry here.
		m_debounceTimeTextFieldArray=new JTextField [] {debounceTime1TextField, debounceTime2TextField,
				debounceTime3TextField, debounceTime4TextField,
				debounceTime5TextField, debounceTime6TextField,
				debounceTime7TextField, debounceTime8TextField,
				debounceTime9TextField, debounceTime10TextField,
				debounceTime11TextField, debounceTime12TextField,
				debounceTime13TextField, debounceTime14TextField};
		// Position matches the first argument that the custom-button handlers give to
		// customConfigButton_actionPerformed: OUT1's button passes 0 and OUT4's passes 3.
		customConfigButtons=new JButton [] {
				configCustom1Button, configCustom2Button,
				configCustom3Button, configCustom4Button};
		outputComboBoxArray=new JComboBox[] {out1ComboBox,out2ComboBox,out3ComboBox,out4ComboBox};
		outputPins= new OutputPin [] {m_output1, m_output2, m_output3, m_output4};
		// One bit per output, from OUT1 in bit 0 to OUT4 in bit 3. For example, OUT3 at position 2
		// uses 0x04.
		outputStateMaskArray=new short [] {0x01,0x02,0x04,0x08};

		configCustom1Button.setEnabled(false);
		configCustom2Button.setEnabled(false);
		configCustom3Button.setEnabled(false);
		configCustom4Button.setEnabled(false);

		// The LED and state arrays are handed to the inherited initialisers only after they have
		// been filled above.
		initAllInputLEDArray(allInputLEDArray);
		initOutputStateArray(outputStateArray);

		// Container.getComponents returns only direct children, so each panel that holds input or
		// output rows is passed on its own, along with the content pane. dispose undoes exactly
		// these six calls in the same order.
		addKeyListeners(pullUp1Panel.getComponents());
		addKeyListeners(pullUp2Panel.getComponents());
		addKeyListeners(pullUp3Panel.getComponents());
		addKeyListeners(input2MainPanel.getComponents());
		addKeyListeners(outputPanel.getComponents());
		addKeyListeners(getContentPane().getComponents());

		//Add all of the input combo boxes to an array to reduce redundant code
		m_allInputsComboBoxArray=new JComboBox[]{in1ComboBox, in2ComboBox, in3ComboBox,
												in4ComboBox, in5ComboBox, in6ComboBox, in7ComboBox,
												in8ComboBox, in9ComboBox, in10ComboBox, in11ComboBox,
												in12ComboBox, in13ComboBox, in14ComboBox};

		// Bit masks parallel to basicInputComboBoxArray. INn uses bit n-1, so IN1 is 0x1 and IN8
		// is 0x80. Position 8, which is IN14, uses 0x2000, bit 13, keeping the same rule for the
		// input number.
		basicInputLineMasks=new short [] {0x1,0x2,0x4,0x8,0x10,0x20,0x40,0x80,0x2000};

		// The pull-up and pull-down arrays are paired by position, and the first entry of each
		// belongs to the first group.
		pullUpsArray=new JRadioButton [] {pullUp1RadioButton,
				pullUp2RadioButton, pullUp3RadioButton, pullUp4RadioButton};
		pullDownsArray=new JRadioButton [] {pullDown1RadioButton,
				pullDown2RadioButton, pullDown3RadioButton, pullDown4RadioButton};

		// IN9-IN13 start with the full high-speed list. configurePWMdirectionComboBoxes and
		// configureDifferentialInputs may later swap the lists of IN9, IN10, IN12 and IN13.
		// updateGUI checks whether a list has more than one entry before it writes a new value
		// into the combo box.
		pin9Options=highSpeedInputs;
		pin10Options=highSpeedInputs;
		pin11Options=highSpeedInputs;
		pin12Options=highSpeedInputs;
		pin13Options=highSpeedInputs;

	}

	/**
	 * Detaches the key listeners from the same six component lists that myInit used, then releases
	 * the window. The Close button ends up here as well.
	 */
	public void dispose()
	{
		removeKeyListeners(pullUp1Panel.getComponents());
		removeKeyListeners(pullUp2Panel.getComponents());
		removeKeyListeners(pullUp3Panel.getComponents());
		removeKeyListeners(input2MainPanel.getComponents());
		removeKeyListeners(outputPanel.getComponents());
		removeKeyListeners(getContentPane().getComponents());

		// The window itself is released only after all its key listeners have been detached.
		super.dispose();
	}

	/**
	 * Rebuilds the option lists of IN9 and IN10 from the desired state (parameter 36) and the
	 * control type (parameter 168). They are rebuilt only when the desired state is a PWM or
	 * digital-position mode and isSingleEndedSrc() is true; otherwise both boxes return to the
	 * high-speed list and are enabled. readAllParameters calls this before loading any value, so
	 * each value lands in a box that holds the right list.
	 */
	public void configurePWMdirectionComboBoxes()
	{
		// Local value of parameter 36, parsed as a decimal short. Short.parseShort throws
		// NumberFormatException on any other text, and this method does not catch it.
		short m_desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)0x0024,(short) 0));
		/* Possible values of 36:
		 * 3=PWM * sign with velocity loop
		 * 5=PWM with current loop
		 * 13=PWM * sign with current loop
		 */
		if ((AmplifierConstants.isDesiredStatePWM(m_desiredState) ||
				(AmplifierConstants.isDesiredStateDigitalPositionInput(m_desiredState)))
				&&isSingleEndedSrc())
		{
			// The timer is stopped while the two boxes are emptied and refilled, so its periodic
			// work does not run against half-built lists.
			m_eventsTimer.stop();

			// Both boxes are emptied before the switch, so the lists that the switch leaves in
			// pin9Options and pin10Options become their only items.
			in10ComboBox.removeAllItems();
			in9ComboBox.removeAllItems();
			// Control type from parameter 168. Only its bit 0 is used, and only for desired states
			// 3 and 13; Integer.parseInt throws on non-numeric text.
			int temp
				= Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168,(short) 0));
			// A desired state that matches none of the cases leaves pin9Options and pin10Options
			// as they were. The boxes are then refilled with their previous lists, and their
			// enabled state is unchanged.
			switch(m_desiredState)
			{
				case 3:
				case 13:
					// Keeps only bit 0, so temp is then 0 or 1 and exactly one of the two branches
					// below runs. For example, control type 0x8001 gives 1, so IN10 becomes the
					// locked direction input; 0x8000 gives 0, and IN10 stays a free high-speed
					// input.
					temp&=1;
					if(temp==1)
					{
						pin10Options=directionInput;
						in10ComboBox.setEnabled(false);
					}
					else if(temp==0)
					{
						pin10Options=highSpeedInputs;
						in10ComboBox.setEnabled(true);
					}
					// In both states 3 and 13, IN9 carries the PWM signal and the user cannot
					// change it.
					pin9Options=pwmInput;
					in9ComboBox.setEnabled(false);
					break;
				// State 5 puts the PWM signal on both IN9 and IN10 and locks both boxes.
				case 5:
					pin9Options=pwmInput;
					in9ComboBox.setEnabled(false);
					pin10Options=pwmInput;
					in10ComboBox.setEnabled(false);
					break;
				// States 23 and 33 take both lists from setSingleEndedOptions and lock both boxes.
				case 23:
				case 33:
					setSingleEndedOptions();
					in9ComboBox.setEnabled(false);
					in10ComboBox.setEnabled(false);
					break;
				// States 25 and 35 lock both boxes with the single-ended lists only when
				// isCamPositionOption() is true; otherwise both inputs stay free high-speed inputs
				// and are enabled.
				case 25:
				case 35:
					if(super.isCamPositionOption())
					{
						setSingleEndedOptions();
						in9ComboBox.setEnabled(false);
						in10ComboBox.setEnabled(false);
					}
					else
					{
						pin9Options=highSpeedInputs;
						pin10Options=highSpeedInputs;
						in9ComboBox.setEnabled(true);
						in10ComboBox.setEnabled(true);
					}
					break;
			}

			//Redisplay the data using either new or old options
			for(int i=0;i<pin10Options.length;i++)
				in10ComboBox.addItem(pin10Options[i]);

			// IN10 has just been refilled; IN9 follows. Each box receives every entry of its
			// chosen list in list order.
			for(int i=0;i<pin9Options.length;i++)
				in9ComboBox.addItem(pin9Options[i]);

			// m_eventsTimer is restarted only for a real amplifier. With a virtual one it stays
			// stopped after this call.
			if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
				m_eventsTimer.start();

		}
		else
		{
			// The option arrays and the enabled flags are reset, and in9ComboBox and in10ComboBox
			// are refilled with the high-speed list if they still hold another list.
			pin9Options=highSpeedInputs;
			pin10Options=highSpeedInputs;
			// restoreHighSpeedItems leaves a box alone when its item count already matches the
			// high-speed list, so the current selection survives repeated calls.
			restoreHighSpeedItems(in9ComboBox);
			restoreHighSpeedItems(in10ComboBox);
			in9ComboBox.setEnabled(true);
			in10ComboBox.setEnabled(true);
		}
	}

	/**
	 * Updates the input controls handled by this panel when a parameter value changes;
	 * all other parameters are passed on to the base class.
	 */
	protected void updateGUI (short paramId,String newValue)
	{
		// Parameter IDs map onto zero-based input numbers. 120 is IN1 (index 0), and 208 to 212
		// are IN9 to IN13, where the index is paramId minus 200; for example, 209 gives 9, which
		// is IN10.
		switch (paramId)
		{
		case 120:
			// IN1 is the enable input. The value returned by checkIfEnableInput is kept in
			// position 0 of m_localInputValuesArray, and then the same enable-input handler that
			// in1ComboBox triggers runs for index 0.
			m_localInputValuesArray[0]=checkIfEnableInput(paramId,newValue,in1ComboBox);
			enableInputComboBox_actionPerformed((short) 0);
			break;
		case 208:
			// When IN9 has a list of more than one entry, the new value goes to
			// updateHighSpeedInput for its combo box. With a single-entry list, only the local
			// value is stored, through setHighSpeedLocalValue.
			if(pin9Options.length > 1)
				updateHighSpeedInput((short)8,newValue);
			else
				setHighSpeedLocalValue((short)8,newValue);
			break;
		case 209:
			if(pin10Options.length > 1)
				updateHighSpeedInput((short)9,newValue);
			else
				setHighSpeedLocalValue((short)9,newValue);
			break;
		case 210:
			// IN11 needs no length check, because this class only ever sets pin11Options to
			// highSpeedInputs.
			updateHighSpeedInput((short)10,newValue);
			break;
		case 211://Differential inputs
			// IN12 and IN13 follow the same rule as IN9, using the lists that
			// configureDifferentialInputs chose.
			if(pin12Options.length > 1)
				updateHighSpeedInput((short)11,newValue);
			else
				setHighSpeedLocalValue((short)11,newValue);
			break;
		case 212://Differential inputs
			if(pin13Options.length > 1)
				updateHighSpeedInput((short)12,newValue);
			else
				setHighSpeedLocalValue((short)12,newValue);
			break;
		default:
			// Every other ID goes to the base class, including 165 and 166, which
			// readAllParameters sends through this method.
			super.updateGUI(paramId,newValue);
			break;
		}
	}

	/**
	 * Fills every combo box with its real option list. m_inhibitGuiEvents is set around the fill
	 * so that the output handlers, which return early while it is true, ignore the selection
	 * events the setup causes.
	 */
	protected void initComboBoxes()
	{
		m_inhibitGuiEvents=true;

		// IN1 gets the enable-input list, IN2-IN8 and IN14 the basic list, and IN9-IN13 the
		// high-speed list. Only OUT1 gets pwmSyncOutputs, which matches the pwmOutputActiveSignals
		// its custom button passes.
		Utility.setupComboBox(in1ComboBox, enableInput);
		Utility.setupComboBox(in2ComboBox, basicInputs);
		Utility.setupComboBox(in3ComboBox, basicInputs);
		Utility.setupComboBox(in4ComboBox, basicInputs);
		Utility.setupComboBox(in5ComboBox, basicInputs);
		Utility.setupComboBox(in6ComboBox, basicInputs);
		Utility.setupComboBox(in7ComboBox, basicInputs);
		Utility.setupComboBox(in8ComboBox, basicInputs);
		Utility.setupComboBox(in9ComboBox, highSpeedInputs);
		Utility.setupComboBox(in10ComboBox, highSpeedInputs);
		Utility.setupComboBox(in11ComboBox, highSpeedInputs);
		Utility.setupComboBox(in12ComboBox, highSpeedInputs);
		Utility.setupComboBox(in13ComboBox, highSpeedInputs);
		Utility.setupComboBox(in14ComboBox, basicInputs);
		Utility.setupComboBox(out1ComboBox, pwmSyncOutputs);
		Utility.setupComboBox(out2ComboBox, basicOutputs);
		Utility.setupComboBox(out3ComboBox, basicOutputs);
		Utility.setupComboBox(out4ComboBox, basicOutputs);

		// The flag is cleared again so that later user changes to the outputs are handled.
		m_inhibitGuiEvents=false;
	} // method initComboBoxes

	/**
	 * Order matters here. The address options and the IN9/IN10 and IN12/IN13 lists are set up
	 * before any value is read, so each value is shown in a box that holds the right list. Input
	 * values come first, then debounce times, then outputs, and the base class reads its own
	 * parameters last.
	 */
	protected void readAllParameters()
	{
		configureCANAddressOptions();
		configurePWMdirectionComboBoxes();//configure these before reading any values
		configureDifferentialInputs();//differential inputs
		getLocalInputValues();
		// Parameter 165 is not one of updateGUI's cases, so its current local value goes on to the
		// base class once the input values are in place.
		updateGUI((short)165,MainApplication.progMgr.ampInUse.getParameterLocalValue((short)165,(short)0));
		getLocalDebounceValues();
		// Parameter 166 goes on to the base class in the same way, once the debounce values are in
		// place.
		updateGUI((short)166,MainApplication.progMgr.ampInUse.getParameterLocalValue((short)166,(short)0));
		getLocalOutputValues();
		super.readAllParameters();
	} // method readAllParameters


	/**
	 * Method: configureDifferentialInputs
	 * Purpose: This method sets the options of inputs 12 and 13 from the control type
	 * 				(parameter 168) and the desired state (parameter 36).
	 */
	protected void configureDifferentialInputs()
	{
		//First, get the default state to the 2 inputs
		pin12Options=highSpeedInputs;
		pin13Options=highSpeedInputs;

		// 0x00A8 and 0x0024 are parameters 168 and 36, the same control type and desired state
		// that configurePWMdirectionComboBoxes reads. Because the lists were reset just above, the
		// PWM branch leaves both at the high-speed list for any state other than 3, 5 or 13.
		int controlType=Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)0x00A8,(short)0));
		short m_desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)0x0024,(short) 0));
		// The mask 0xC000 keeps bits 15 and 14, and the test requires bit 15 set with bit 14
		// clear. For example, 0x8100 masks to 0x8000 and passes; 0xC100 masks to 0xC000 and 0x0100
		// masks to 0, so both fall through to the last branch.
		if ((controlType&0xC000)==0x8000&&AmplifierConstants.isDesiredStateDigitalPositionInput(m_desiredState))
		{
			configDiffPosInputs(controlType);
		}
		else if ((controlType&0xC000)==0x8000&&AmplifierConstants.isDesiredStatePWM(m_desiredState))//PWM
		{
			configDiffPWMInputs(controlType);
		}
		else
		{
			// In this branch, the two combo boxes are refilled with the high-speed list if they
			// still hold another list, and both are enabled.
			restoreHighSpeedItems(in12ComboBox);
			restoreHighSpeedItems(in13ComboBox);
			in12ComboBox.setEnabled(true);
			in13ComboBox.setEnabled(true);
		}
	} // method configureDifferentialInputs

	/**
	 * Refills the given combo box with the high-speed list when its items differ in number.
	 */
	private void restoreHighSpeedItems(JComboBox box)
	{
		// Only the item count is compared, not the items themselves. A box with as many items as
		// highSpeedInputs is treated as already holding that list and keeps its selection; any
		// other box is emptied and refilled in list order.
		if (box.getItemCount() == highSpeedInputs.length)
			return;
		box.removeAllItems();
		for(int i=0;i<highSpeedInputs.length;i++)
			box.addItem(highSpeedInputs[i]);
	}


	/**
	 * Method: configDiffPosInputs
	 * Purpose: This method configures the options for the digital inputs in the case that
	 * 				differential position inputs are used.
	 * @param controlType
	 */
	private void configDiffPosInputs(int controlType)
	{
		// The timer is paused while IN12 and IN13 are rebuilt, as in
		// configurePWMdirectionComboBoxes.
		m_eventsTimer.stop();

		in12ComboBox.removeAllItems();
		in13ComboBox.removeAllItems();

		// setUpOptionsStrings picks both lists from bits 8 and 9 of controlType before the boxes
		// are refilled.
		setUpOptionsStrings(controlType);

		// Both boxes are locked whichever lists were picked. This includes the fallback to the
		// high-speed list when bits 8 and 9 are both set.
		in12ComboBox.setEnabled(false);
		in13ComboBox.setEnabled(false);

		//Redisplay the data using either new or old options
		for(int i=0;i<pin12Options.length;i++)
			in12ComboBox.addItem(pin12Options[i]);

		for(int i=0;i<pin13Options.length;i++)
			in13ComboBox.addItem(pin13Options[i]);

		// Restarted only for a real amplifier; with a virtual one the timer stays stopped.
		if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
			m_eventsTimer.start();
	}

	/**
	 * Method: configDiffPWMInputs
	 * Purpose: This method configures the options for the digital inputs in the case that
	 * 				differential PWM inputs are used.
	 * @param controlType
	 */
	private void configDiffPWMInputs(int controlType)
	{
		// Follows the same pause, empty, refill and restart sequence as configDiffPosInputs. The
		// list choice and each box's enabled state come from setUpPWMStrings, because this method
		// sets no enabled state itself.
		m_eventsTimer.stop();

		in12ComboBox.removeAllItems();
		in13ComboBox.removeAllItems();

		// For desired states other than 3, 5 and 13, setUpPWMStrings changes nothing. Both boxes
		// then get the high-speed lists set by configureDifferentialInputs and keep their previous
		// enabled state.
		setUpPWMStrings(controlType);

		//Redisplay the data using either new or old options
		for(int i=0;i<pin12Options.length;i++)
			in12ComboBox.addItem(pin12Options[i]);

		for(int i=0;i<pin13Options.length;i++)
			in13ComboBox.addItem(pin13Options[i]);

		if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
			m_eventsTimer.start();
	}

	/**
	 * Method: setUpOptionsStrings
	 * Purpose: This method selects the options of inputs 12 and 13 for differential
	 * 				position inputs from bits 8 and 9 of the control type.
	 * @param controlType
	 */
	protected void setUpOptionsStrings(int controlType)
	{
		// Bits 8 and 9 select the pair. controlType is a local copy, so the caller's value is
		// untouched. For example, 0x8100 & 0x0300 = 0x0100, which puts pulse-up on IN12 and
		// pulse-down on IN13; 0x8000 gives 0, which puts pulse on IN12 and direction on IN13.
		controlType&=0x0300;//Mask out all but bits 8 and 9
		switch(controlType)
		{
			case 0x0000:
				pin13Options=directionInput;
				pin12Options=pulseInput;
				break;
			case 0x0100:
				pin13Options=pulseDownInput;
				pin12Options=pulseUpInput;
				break;
			case 0x0200:
				pin13Options=inputA;
				pin12Options=inputB;
				break;
			// Reached only for 0x0300, the one value of the two masked bits not handled above.
			default:
				pin12Options=highSpeedInputs;
				pin13Options=highSpeedInputs;
				break;
		} //Switch on controlType
	}

	/**
	 * Method: setUpPWMStrings
	 * Purpose: This method configures the options for the digital inputs in the case that
	 * 				differential PWM inputs are used.
	 * @param controlType
	 */
	private void setUpPWMStrings(int controlType)
	{
		// Parameter 36 is read again here rather than passed in from configureDifferentialInputs.
		short m_desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)0x0024,(short) 0));
		/* Possible values of 36:
		 * 3=PWM * sign with velocity control
		 * 5=PWM with current control
		 * 13=PWM * sign with current control
		 */
		switch(m_desiredState)
		{
			case 3://PWM * Sign in Velocity loop
			case 13://PWM * Sign with current loop
				// Bit 0 of the control type decides IN13. For example, 0x8001 gives 1, and IN13
				// becomes the locked direction input; 0x8000 gives 0, and IN13 stays a free
				// high-speed input.
				controlType&=1;
				if(controlType==1)//Bit 0 set: IN13 is the direction input
				{
					pin13Options=directionInput;
					in13ComboBox.setEnabled(false);
				}
				else
				{
					pin13Options=highSpeedInputs;
					in13ComboBox.setEnabled(true);
				}
				// In states 3 and 13, IN12 always carries the PWM signal and is locked.
				pin12Options=pwmInput;
				in12ComboBox.setEnabled(false);
				break;
			// State 5 uses both IN12 and IN13 for the PWM signal and locks both boxes.
			case 5://PWM with current loop
				pin12Options=pwmInput;
				in12ComboBox.setEnabled(false);
				pin13Options=pwmInput;
				in13ComboBox.setEnabled(false);
				break;
		} //Switch on m_desiredState
	}

	/**
	 * This method makes the form visible and it also shows the hold position checkbox if
	 * the amplifier supports this option.
	 */
	public void show()
	{
		// The check box is shown only when the amplifier's feature set reports limit-switch hold
		// support. This is checked again each time the window is shown.
		holdPositionCheckBox.setVisible(MainApplication.progMgr.ampInUse.features.isLimitSwHoldCapable());
		super.show();

	}

	/**
	 * Passes each input's current selection to the inherited handlers: first the nine basic
	 * inputs, then the high-speed inputs IN9-IN13. Each handler receives the zero-based input
	 * number and the selected index, which JComboBox reports as -1 when nothing is selected.
	 */
	protected void updateInputPinStatus()
	{
		int index=0;
		//First update the drop boxes
		for(int i=0;i<basicInputComboBoxArray.length;i++)
		{
			index=basicInputComboBoxArray[i].getSelectedIndex();
			// The position held in enableIndex goes to the enable-input handler. Position 8 is
			// IN14, so it is passed on as input 13; passing 8 would mean IN9.
			if (i==enableIndex)
				handleEnableInput(i,index);
			else if (i==8)
				handleBasicInputs(13,index);//last basic entry is IN14
			else
				handleBasicInputs(i,index);
		}
		//Next update the high speed inputs IN9 to IN13
		for(int i=basicInputComboBoxArray.length-1;
				i<m_allInputsComboBoxArray.length-1;
				i++)
		{
			if (i<0)
				return;
			// With nine basic boxes and fourteen boxes in total, the loop runs for i = 8 to 12,
			// which is IN9 to IN13. It reads m_allInputsComboBoxArray, whose positions are the
			// input numbers.
			index=m_allInputsComboBoxArray[i].getSelectedIndex();
			handleHighSpeedInputs(i,index);
		}
		
	} // method updateInputPinStatus


	protected void setDefaultInputs()
	{
		setDefaultInputsNotMotorTemp();
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is
	 * always regenerated by the FormEditor.
	 */
	private void initComponents()//GEN-BEGIN:initComponents
	{
		// Each ButtonGroup makes the pull-up and pull-down buttons of one group exclusive, so
		// selecting one clears the other.
		buttonGroup1 = new ButtonGroup();
		buttonGroup2 = new ButtonGroup();
		buttonGroup3 = new ButtonGroup();
		jTabbedPane1 = new JTabbedPane();
		inputsPanel = new JPanel();
		debounceLabel = new JLabel();
		pullUp1Panel = new JPanel();
		pullUp1RadioButton = new JRadioButton();
		pullDown1RadioButton = new JRadioButton();
		in1Label = new JLabel();
		in1ComboBox = new JComboBox<String>();
		debounceTime1TextField = new JTextField();
		debounceTime1UnitsLabel = new JLabel();
		in1State = new JLabel();
		in1LED = new JLabel();
		in2Label = new JLabel();
		in2ComboBox = new JComboBox<String>();
		in2LED = new JLabel();
		debounceTime2UnitsLabel = new JLabel();
		in2State = new JLabel();
		in3Label = new JLabel();
		in4Label = new JLabel();
		in3ComboBox = new JComboBox<String>();
		in4ComboBox = new JComboBox<String>();
		debounceTime3TextField = new JTextField();
		debounceTime4TextField = new JTextField();
		debounceTime3UnitsLabel = new JLabel();
		debounceTime4UnitsLabel = new JLabel();
		in3State = new JLabel();
		in4State = new JLabel();
		in3LED = new JLabel();
		in4LED = new JLabel();
		debounceTime2TextField = new JTextField();
		input2BitLabel = new JLabel();
		input3BitLabel = new JLabel();
		input1BitLabel = new JLabel();
		input4BitLabel = new JLabel();
		canAddressLabel = new JLabel();
		pullUp2Panel = new JPanel();
		pullUp2RadioButton = new JRadioButton();
		pullDown2RadioButton = new JRadioButton();
		in5Label = new JLabel();
		in5ComboBox = new JComboBox<String>();
		debounceTime5TextField = new JTextField();
		debounceTime5UnitsLabel = new JLabel();
		in5State = new JLabel();
		in5LED = new JLabel();
		in6Label = new JLabel();
		in6ComboBox = new JComboBox<String>();
		in6LED = new JLabel();
		debounceTime6UnitsLabel = new JLabel();
		in6State = new JLabel();
		in7Label = new JLabel();
		in8Label = new JLabel();
		in7ComboBox = new JComboBox<String>();
		in8ComboBox = new JComboBox<String>();
		debounceTime7TextField = new JTextField();
		debounceTime8TextField = new JTextField();
		debounceTime7UnitsLabel = new JLabel();
		debounceTime8UnitsLabel = new JLabel();
		in7State = new JLabel();
		in8State = new JLabel();
		in7LED = new JLabel();
		in8LED = new JLabel();
		debounceTime6TextField = new JTextField();
		input5BitLabel = new JLabel();
		input6BitLabel = new JLabel();
		input7BitLabel = new JLabel();
		input8BitLabel = new JLabel();
		input2MainPanel = new JPanel();
		pullUp3Panel = new JPanel();
		pullUp3RadioButton = new JRadioButton();
		pullDown3RadioButton = new JRadioButton();
		in9Label = new JLabel();
		in9ComboBox = new JComboBox<String>();
		debounceTime9TextField = new JTextField();
		debounceTime9UnitsLabel = new JLabel();
		in9State = new JLabel();
		in9LED = new JLabel();
		in10Label = new JLabel();
		in10ComboBox = new JComboBox<String>();
		in10LED = new JLabel();
		debounceTime10UnitsLabel = new JLabel();
		in10State = new JLabel();
		in11Label = new JLabel();
		in11ComboBox = new JComboBox<String>();
		debounceTime11TextField = new JTextField();
		debounceTime11UnitsLabel = new JLabel();
		in11State = new JLabel();
		in11LED = new JLabel();
		debounceTime10TextField = new JTextField();
		input10BitLabel = new JLabel();
		input9BitLabel = new JLabel();
		input11BitLabel = new JLabel();
		in12Label = new JLabel();
		in12ComboBox = new JComboBox<String>();
		debounceTime12TextField = new JTextField();
		debounceTime12UnitsLabel = new JLabel();
		in12State = new JLabel();
		in12LED = new JLabel();
		in13Label = new JLabel();
		in14Label = new JLabel();
		in13ComboBox = new JComboBox<String>();
		in14ComboBox = new JComboBox<String>();
		debounceTime13TextField = new JTextField();
		debounceTime14TextField = new JTextField();
		debounceTime13UnitsLabel = new JLabel();
		debounceTime14UnitsLabel = new JLabel();
		in13State = new JLabel();
		in14State = new JLabel();
		in13LED = new JLabel();
		in14LED = new JLabel();
		canAddressLabel2 = new JLabel();
		debounceLabel1 = new JLabel();
		outputPanel = new JPanel();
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
		configCustom4Button = new JButton();
		out4Label = new JLabel();
		out4ComboBox = new JComboBox<String>();
		out4StateLabel = new JLabel();
		out4LED = new JLabel();
		configCustom3Button = new JButton();
		out3Label = new JLabel();
		out3ComboBox = new JComboBox<String>();
		out3StateLabel = new JLabel();
		out3LED = new JLabel();
		defaultsButton = new JButton();
		closeButton = new JButton();
		limitSwHoldCheckBox = new JCheckBox();

		// With DISPOSE_ON_CLOSE, closing from the window frame calls dispose(), which is the
		// override above, so the key listeners are detached on that path too.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setResizable(false);
		debounceLabel.setText("Debounce time ");

		// Each pull-up group panel has an etched border and is pinned at 650 by 150 pixels. The
		// third group, on the second tab, is 130 pixels high.
		pullUp1Panel.setBorder(BorderFactory.createEtchedBorder());
		pullUp1Panel.setMaximumSize(new Dimension(650, 150));
		pullUp1Panel.setMinimumSize(new Dimension(650, 150));
		pullUp1Panel.setPreferredSize(new Dimension(650, 150));
		pullUp1Panel.setRequestFocusEnabled(false);
		buttonGroup1.add(pullUp1RadioButton);

		pullUp1RadioButton.setText("Pull up +5V");
		pullUp1RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		pullUp1RadioButton.setMargin(new Insets(0, 0, 0, 0));
		pullUp1RadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				pullUp1RadioButtonActionPerformed(evt);
			}
		});

		buttonGroup1.add(pullDown1RadioButton);

		pullDown1RadioButton.setText("Pull down");
		pullDown1RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		pullDown1RadioButton.setMargin(new Insets(0, 0, 0, 0));
		pullDown1RadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				pullDown1RadioButtonActionPerformed(evt);
			}
		});

		in1Label.setFont(new Font("Dialog", Font.BOLD, 13));
		in1Label.setText("[IN1]");
		// The four placeholder items exist only for building the layout. initComboBoxes later
		// hands each combo box and its real list to Utility.setupComboBox.
		in1ComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		// Only IN1, IN5 and IN9 fix a 290-pixel box size; the other input boxes take their width
		// from the layout.
		in1ComboBox.setMaximumSize(new Dimension(290, 22));
		in1ComboBox.setMinimumSize(new Dimension(290, 22));
		// Selection changes go to the per-input handlers at the end of the class, which pass the
		// zero-based input number on.
		in1ComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				in1ComboBoxActionPerformed(evt);
			}
		});

		debounceTime1TextField.setHorizontalAlignment(SwingConstants.TRAILING);
		// Every debounce field starts with the text 10000, aligned right. Fields 1-11 are pinned
		// at 41 pixels wide and fields 12-14 at 45.
		debounceTime1TextField.setText("10000");
		debounceTime1TextField.setMaximumSize(new Dimension(41, 22));
		debounceTime1TextField.setMinimumSize(new Dimension(41, 22));
		// A debounce value is committed in two ways. Pressing Enter calls the shared handler with
		// true. Losing focus calls it with false, unless noFocusChange returns true for that input
		// first.
		debounceTime1TextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				debounceTime1TextFieldActionPerformed(evt);
			}
		});
		debounceTime1TextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				debounceTime1TextFieldFocusLost(evt);
			}
		});

		debounceTime1UnitsLabel.setText("ms");
		debounceTime1UnitsLabel.setText("ms");
		// Input state labels start as Hi and output state labels as LO. Each is fixed at 18 by 16
		// pixels, so a change of text does not shift the row.
		in1State.setText("Hi");
		in1State.setMaximumSize(new Dimension(18, 16));
		in1State.setMinimumSize(new Dimension(18, 16));
		in1State.setPreferredSize(new Dimension(18, 16));
		in2Label.setFont(new Font("Dialog", Font.BOLD, 13));
		in2Label.setText("[IN2]");
		in2ComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		in2ComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				in2ComboBoxActionPerformed(evt);
			}
		});

		debounceTime2UnitsLabel.setText("ms");
		debounceTime2UnitsLabel.setText("ms");
		in2State.setText("Hi");
		in2State.setMaximumSize(new Dimension(18, 16));
		in2State.setMinimumSize(new Dimension(18, 16));
		in2State.setPreferredSize(new Dimension(18, 16));
		in2State.setVerifyInputWhenFocusTarget(false);
		in3Label.setFont(new Font("Dialog", Font.BOLD, 13));
		in3Label.setText("[IN3]");
		in4Label.setFont(new Font("Dialog", Font.BOLD, 13));
		in4Label.setText("[IN4]");
		in3ComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		in3ComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				in3ComboBoxActionPerformed(evt);
			}
		});

		in4ComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		in4ComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				in4ComboBoxActionPerformed(evt);
			}
		});

		debounceTime3TextField.setHorizontalAlignment(SwingConstants.TRAILING);
		debounceTime3TextField.setText("10000");
		debounceTime3TextField.setMaximumSize(new Dimension(41, 22));
		debounceTime3TextField.setMinimumSize(new Dimension(41, 22));
		debounceTime3TextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				debounceTime3TextFieldActionPerformed(evt);
			}
		});
		debounceTime3TextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				debounceTime3TextFieldFocusLost(evt);
			}
		});

		debounceTime4TextField.setHorizontalAlignment(SwingConstants.TRAILING);
		debounceTime4TextField.setText("10000");
		debounceTime4TextField.setMaximumSize(new Dimension(41, 22));
		debounceTime4TextField.setMinimumSize(new Dimension(41, 22));
		debounceTime4TextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				debounceTime4TextFieldActionPerformed(evt);
			}
		});
		debounceTime4TextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				debounceTime4TextFieldFocusLost(evt);
			}
		});

		debounceTime3UnitsLabel.setText("ms");
		debounceTime3UnitsLabel.setText("ms");
		debounceTime4UnitsLabel.setText("ms");
		debounceTime4UnitsLabel.setText("ms");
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
		debounceTime2TextField.setHorizontalAlignment(SwingConstants.TRAILING);
		debounceTime2TextField.setText("10000");
		debounceTime2TextField.setMaximumSize(new Dimension(41, 22));
		debounceTime2TextField.setMinimumSize(new Dimension(41, 22));
		debounceTime2TextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				debounceTime2TextFieldActionPerformed(evt);
			}
		});
		debounceTime2TextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				debounceTime2TextFieldFocusLost(evt);
			}
		});

		input2BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
		// Bit labels start as BIT X. They are the entries of addressBitLabelArray gathered in
		// myInit.
		input2BitLabel.setText("BIT X");
		input3BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
		input3BitLabel.setText("BIT X");
		input1BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
		input1BitLabel.setText("BIT X");
		input4BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
		input4BitLabel.setText("BIT X");
		// Rows of group one run left to right: radio buttons, label and combo box, debounce field,
		// units, state label, LED and bit label. IN1's box is fixed at 291 pixels, and IN2-IN4
		// stretch to the width of that column.
		GroupLayout pullUp1PanelLayout = new GroupLayout(pullUp1Panel);
		pullUp1Panel.setLayout(pullUp1PanelLayout);
		pullUp1PanelLayout.setHorizontalGroup(pullUp1PanelLayout.createParallelGroup(GroupLayout.LEADING).add(
						pullUp1PanelLayout.createSequentialGroup().addContainerGap().add(
										pullUp1PanelLayout.createParallelGroup(GroupLayout.LEADING).add(pullUp1RadioButton).add(pullDown1RadioButton))
										.add(15, 15, 15)
										.add(pullUp1PanelLayout
														.createParallelGroup(GroupLayout.LEADING, false)
														.add(pullUp1PanelLayout.createSequentialGroup().add(in4Label)
																		.addPreferredGap(LayoutStyle.RELATED).add(in4ComboBox,
																						0, GroupLayout.DEFAULT_SIZE,
																						Short.MAX_VALUE))
														.add(pullUp1PanelLayout.createSequentialGroup().add(in3Label)
																		.addPreferredGap(LayoutStyle.RELATED).add(in3ComboBox,
																						0, GroupLayout.DEFAULT_SIZE,
																						Short.MAX_VALUE))
														.add(pullUp1PanelLayout.createSequentialGroup().add(in1Label)
																		.addPreferredGap(LayoutStyle.RELATED).add(in1ComboBox,
																						GroupLayout.PREFERRED_SIZE, 291,
																						GroupLayout.PREFERRED_SIZE))
														.add(pullUp1PanelLayout.createSequentialGroup().add(in2Label)
																		.addPreferredGap(LayoutStyle.RELATED).add(in2ComboBox,
																						0, GroupLayout.DEFAULT_SIZE,
																						Short.MAX_VALUE)))
										.addPreferredGap(LayoutStyle.RELATED).add(
														pullUp1PanelLayout.createParallelGroup(GroupLayout.LEADING, false)
																		.add(debounceTime2TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																		.add(debounceTime4TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																		.add(debounceTime3TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																		.add(debounceTime1TextField, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE))
										.addPreferredGap(LayoutStyle.RELATED).add(
														pullUp1PanelLayout.createParallelGroup(GroupLayout.LEADING).add(debounceTime3UnitsLabel)
																		.add(debounceTime2UnitsLabel).add(debounceTime4UnitsLabel)
																		.add(debounceTime1UnitsLabel))
										.add(20, 20, 20)
										.add(pullUp1PanelLayout
														.createParallelGroup(GroupLayout.TRAILING)
														.add(pullUp1PanelLayout
																		.createParallelGroup(GroupLayout.LEADING)
																		.add(in4State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
																						GroupLayout.PREFERRED_SIZE)
																		.add(in3State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
																						GroupLayout.PREFERRED_SIZE)
																		.add(in2State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
																						GroupLayout.PREFERRED_SIZE))
														.add(in1State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.RELATED).add(
														pullUp1PanelLayout.createParallelGroup(GroupLayout.LEADING).add(in1LED).add(in2LED)
																		.add(in3LED).add(in4LED))
										.addPreferredGap(LayoutStyle.RELATED, 52, 32767)
										.add(pullUp1PanelLayout.createParallelGroup(GroupLayout.TRAILING).add(input2BitLabel)
														.add(input1BitLabel).add(input3BitLabel).add(input4BitLabel)).add(30, 30, 30)));
		// Vertically, IN1's label and box form the top row. Its debounce field, state, LED and bit
		// label sit in a separate column that also carries the radio buttons, and IN4's row closes
		// the panel below both columns.
		pullUp1PanelLayout.setVerticalGroup(pullUp1PanelLayout.createParallelGroup(GroupLayout.LEADING).add(
						pullUp1PanelLayout.createSequentialGroup().addContainerGap().add(
										pullUp1PanelLayout
														.createParallelGroup(GroupLayout.LEADING)
														.add(pullUp1PanelLayout
																		.createSequentialGroup()
																		.add(pullUp1PanelLayout.createParallelGroup(GroupLayout.BASELINE)
																						.add(in1Label).add(in1ComboBox, GroupLayout.PREFERRED_SIZE,
																										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
																		.addPreferredGap(LayoutStyle.RELATED)
																		.add(pullUp1PanelLayout.createParallelGroup(GroupLayout.BASELINE).add(in2Label)
																						.add(in2ComboBox, GroupLayout.PREFERRED_SIZE,
																										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																						.add(debounceTime2UnitsLabel)
																						.add(debounceTime2TextField,
																										GroupLayout.PREFERRED_SIZE,
																										GroupLayout.DEFAULT_SIZE,
																										GroupLayout.PREFERRED_SIZE)
																						.add(in2State, GroupLayout.PREFERRED_SIZE,
																										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																						.add(in2LED).add(input2BitLabel))
																		.addPreferredGap(LayoutStyle.RELATED)
																		.add(pullUp1PanelLayout.createParallelGroup(GroupLayout.BASELINE).add(in3Label)
																						.add(in3ComboBox, GroupLayout.PREFERRED_SIZE,
																										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																						.add(debounceTime3UnitsLabel)
																						.add(debounceTime3TextField,
																										GroupLayout.PREFERRED_SIZE,
																										GroupLayout.DEFAULT_SIZE,
																										GroupLayout.PREFERRED_SIZE)
																						.add(in3State, GroupLayout.PREFERRED_SIZE,
																										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																						.add(in3LED).add(input3BitLabel)))
														.add(pullUp1PanelLayout
																		.createSequentialGroup()
																		.add(pullUp1PanelLayout.createParallelGroup(GroupLayout.BASELINE).add(
																						debounceTime1TextField, GroupLayout.PREFERRED_SIZE,
																						GroupLayout.DEFAULT_SIZE,
																						GroupLayout.PREFERRED_SIZE)
																						.add(debounceTime1UnitsLabel)
																						.add(in1State, GroupLayout.PREFERRED_SIZE,
																										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																						.add(in1LED)
																						.add(input1BitLabel)).add(14, 14, 14)
																		.add(pullUp1RadioButton).addPreferredGap(LayoutStyle.RELATED).add(
										pullDown1RadioButton)))
										.addPreferredGap(LayoutStyle.RELATED)
										.add(pullUp1PanelLayout.createParallelGroup(GroupLayout.BASELINE).add(in4Label)
														.add(in4ComboBox, GroupLayout.PREFERRED_SIZE,
																		GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
														.add(debounceTime4TextField, GroupLayout.PREFERRED_SIZE,
																		GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(
																		debounceTime4UnitsLabel)
														.add(in4State, GroupLayout.PREFERRED_SIZE,
																		GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
														.add(in4LED).add(input4BitLabel))
										.addContainerGap(29, Short.MAX_VALUE)));
		// Placeholder text; myInit replaces it with the amplifier's network name followed by "
		// address".
		canAddressLabel.setText("CAN adress");

		pullUp2Panel.setBorder(BorderFactory.createEtchedBorder());
		pullUp2Panel.setMaximumSize(new Dimension(650, 150));
		pullUp2Panel.setMinimumSize(new Dimension(650, 150));
		pullUp2Panel.setPreferredSize(new Dimension(650, 150));
		buttonGroup2.add(pullUp2RadioButton);

		pullUp2RadioButton.setText("Pull up +5V");
		pullUp2RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		pullUp2RadioButton.setMargin(new Insets(0, 0, 0, 0));
		pullUp2RadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				pullUp2RadioButtonActionPerformed(evt);
			}
		});

		buttonGroup2.add(pullDown2RadioButton);

		pullDown2RadioButton.setText("Pull down");
		pullDown2RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		pullDown2RadioButton.setMargin(new Insets(0, 0, 0, 0));
		pullDown2RadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				pullDown2RadioButtonActionPerformed(evt);
			}
		});

		in5Label.setFont(new Font("Dialog", Font.BOLD, 13));
		in5Label.setText("[IN5]");
		in5ComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		in5ComboBox.setMaximumSize(new Dimension(290, 22));
		in5ComboBox.setMinimumSize(new Dimension(290, 22));
		in5ComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				in5ComboBoxActionPerformed(evt);
			}
		});

		debounceTime5TextField.setHorizontalAlignment(SwingConstants.TRAILING);
		debounceTime5TextField.setText("10000");
		debounceTime5TextField.setMaximumSize(new Dimension(41, 22));
		debounceTime5TextField.setMinimumSize(new Dimension(41, 22));
		debounceTime5TextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				debounceTime5TextFieldActionPerformed(evt);
			}
		});
		debounceTime5TextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				debounceTime5TextFieldFocusLost(evt);
			}
		});

		debounceTime5UnitsLabel.setText("ms");
		debounceTime5UnitsLabel.setText("ms");
		in5State.setText("Hi");
		in5State.setMaximumSize(new Dimension(18, 16));
		in5State.setMinimumSize(new Dimension(18, 16));
		in5State.setPreferredSize(new Dimension(18, 16));
		in6Label.setFont(new Font("Dialog", Font.BOLD, 13));
		in6Label.setText("[IN6]");
		in6ComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		in6ComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				in6ComboBoxActionPerformed(evt);
			}
		});

		debounceTime6UnitsLabel.setText("ms");
		debounceTime6UnitsLabel.setText("ms");
		in6State.setText("Hi");
		in6State.setMaximumSize(new Dimension(18, 16));
		in6State.setMinimumSize(new Dimension(18, 16));
		in6State.setPreferredSize(new Dimension(18, 16));
		in6State.setVerifyInputWhenFocusTarget(false);
		in7Label.setFont(new Font("Dialog", Font.BOLD, 13));
		in7Label.setText("[IN7]");
		in8Label.setFont(new Font("Dialog", Font.BOLD, 13));
		in8Label.setText("[IN8]");
		in7ComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		in7ComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				in7ComboBoxActionPerformed(evt);
			}
		});

		in8ComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		in8ComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				in8ComboBoxActionPerformed(evt);
			}
		});

		debounceTime7TextField.setHorizontalAlignment(SwingConstants.TRAILING);
		debounceTime7TextField.setText("10000");
		debounceTime7TextField.setMaximumSize(new Dimension(41, 22));
		debounceTime7TextField.setMinimumSize(new Dimension(41, 22));
		debounceTime7TextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				debounceTime7TextFieldActionPerformed(evt);
			}
		});
		debounceTime7TextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				debounceTime7TextFieldFocusLost(evt);
			}
		});

		debounceTime8TextField.setHorizontalAlignment(SwingConstants.TRAILING);
		debounceTime8TextField.setText("10000");
		debounceTime8TextField.setMaximumSize(new Dimension(41, 22));
		debounceTime8TextField.setMinimumSize(new Dimension(41, 22));
		debounceTime8TextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				debounceTime8TextFieldActionPerformed(evt);
			}
		});
		debounceTime8TextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				debounceTime8TextFieldFocusLost(evt);
			}
		});

		debounceTime7UnitsLabel.setText("ms");
		debounceTime7UnitsLabel.setText("ms");
		debounceTime8UnitsLabel.setText("ms");
		debounceTime8UnitsLabel.setText("ms");
		in7State.setText("Hi");
		in7State.setMaximumSize(new Dimension(18, 16));
		in7State.setMinimumSize(new Dimension(18, 16));
		in7State.setPreferredSize(new Dimension(18, 16));
		in7State.setVerifyInputWhenFocusTarget(false);
		in8State.setText("Hi");
		in8State.setMaximumSize(new Dimension(18, 16));
		in8State.setMinimumSize(new Dimension(18, 16));
		in8State.setPreferredSize(new Dimension(18, 16));
		in8State.setVerifyInputWhenFocusTarget(false);
		debounceTime6TextField.setHorizontalAlignment(SwingConstants.TRAILING);
		debounceTime6TextField.setText("10000");
		debounceTime6TextField.setMaximumSize(new Dimension(41, 22));
		debounceTime6TextField.setMinimumSize(new Dimension(41, 22));
		debounceTime6TextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				debounceTime6TextFieldActionPerformed(evt);
			}
		});
		debounceTime6TextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				debounceTime6TextFieldFocusLost(evt);
			}
		});

		input5BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
		input5BitLabel.setText("BIT X");
		input6BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
		input6BitLabel.setText("BIT X");
		input7BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
		input7BitLabel.setText("BIT X");
		input8BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
		input8BitLabel.setText("BIT X");
		// Group two repeats the layout of group one for IN5-IN8, with IN5's box fixed at 291
		// pixels.
		GroupLayout pullUp2PanelLayout = new GroupLayout(pullUp2Panel);
		pullUp2Panel.setLayout(pullUp2PanelLayout);
		pullUp2PanelLayout.setHorizontalGroup(pullUp2PanelLayout.createParallelGroup(GroupLayout.LEADING).add(
						pullUp2PanelLayout.createSequentialGroup().addContainerGap().add(
										pullUp2PanelLayout.createParallelGroup(GroupLayout.LEADING).add(pullUp2RadioButton).add(pullDown2RadioButton))
										.add(15, 15, 15)
										.add(pullUp2PanelLayout
														.createParallelGroup(GroupLayout.LEADING, false)
														.add(pullUp2PanelLayout.createSequentialGroup().add(in8Label)
																		.addPreferredGap(LayoutStyle.RELATED).add(in8ComboBox,
																						0, GroupLayout.DEFAULT_SIZE,
																						Short.MAX_VALUE))
														.add(pullUp2PanelLayout.createSequentialGroup().add(in7Label)
																		.addPreferredGap(LayoutStyle.RELATED).add(in7ComboBox,
																						0, GroupLayout.DEFAULT_SIZE,
																						Short.MAX_VALUE))
														.add(pullUp2PanelLayout.createSequentialGroup().add(in5Label)
																		.addPreferredGap(LayoutStyle.RELATED).add(in5ComboBox,
																						GroupLayout.PREFERRED_SIZE, 291,
																						GroupLayout.PREFERRED_SIZE))
														.add(pullUp2PanelLayout.createSequentialGroup().add(in6Label)
																		.addPreferredGap(LayoutStyle.RELATED).add(in6ComboBox,
																						0, GroupLayout.DEFAULT_SIZE,
																						Short.MAX_VALUE)))
										.addPreferredGap(LayoutStyle.RELATED).add(
														pullUp2PanelLayout.createParallelGroup(GroupLayout.LEADING, false)
																		.add(debounceTime6TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																		.add(debounceTime8TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																		.add(debounceTime7TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																		.add(debounceTime5TextField, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE))
										.addPreferredGap(LayoutStyle.RELATED).add(
														pullUp2PanelLayout.createParallelGroup(GroupLayout.LEADING).add(debounceTime7UnitsLabel)
																		.add(debounceTime6UnitsLabel).add(debounceTime8UnitsLabel)
																		.add(debounceTime5UnitsLabel))
										.add(20, 20, 20)
										.add(pullUp2PanelLayout
														.createParallelGroup(GroupLayout.TRAILING)
														.add(pullUp2PanelLayout
																		.createParallelGroup(GroupLayout.LEADING)
																		.add(in8State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
																						GroupLayout.PREFERRED_SIZE)
																		.add(in7State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
																						GroupLayout.PREFERRED_SIZE)
																		.add(in6State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
																						GroupLayout.PREFERRED_SIZE))
														.add(in5State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.RELATED).add(
														pullUp2PanelLayout.createParallelGroup(GroupLayout.LEADING).add(in5LED).add(in6LED)
																		.add(in7LED).add(in8LED))
										.addPreferredGap(LayoutStyle.RELATED, 52, 32767)
										.add(pullUp2PanelLayout.createParallelGroup(GroupLayout.LEADING).add(input8BitLabel)
														.add(input7BitLabel).add(input6BitLabel).add(input5BitLabel)).add(30, 30, 30)));
		pullUp2PanelLayout.setVerticalGroup(pullUp2PanelLayout.createParallelGroup(GroupLayout.LEADING).add(
						pullUp2PanelLayout.createSequentialGroup().addContainerGap().add(
										pullUp2PanelLayout
														.createParallelGroup(GroupLayout.LEADING)
														.add(pullUp2PanelLayout
																		.createSequentialGroup()
																		.add(pullUp2PanelLayout.createParallelGroup(GroupLayout.BASELINE).add(in5Label)
																						.add(in5ComboBox, GroupLayout.PREFERRED_SIZE,
																										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
																		.addPreferredGap(LayoutStyle.RELATED)
																		.add(pullUp2PanelLayout.createParallelGroup(GroupLayout.BASELINE).add(in6Label)
																						.add(in6ComboBox, GroupLayout.PREFERRED_SIZE,
																										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																						.add(debounceTime6UnitsLabel)
																						.add(debounceTime6TextField,
																										GroupLayout.PREFERRED_SIZE,
																										GroupLayout.DEFAULT_SIZE,
																										GroupLayout.PREFERRED_SIZE)
																						.add(in6State, GroupLayout.PREFERRED_SIZE,
																										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																						.add(in6LED).add(input6BitLabel))
																		.addPreferredGap(LayoutStyle.RELATED)
																		.add(pullUp2PanelLayout.createParallelGroup(GroupLayout.BASELINE).add(in7Label)
																						.add(in7ComboBox, GroupLayout.PREFERRED_SIZE,
																										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																						.add(debounceTime7UnitsLabel)
																						.add(debounceTime7TextField,
																										GroupLayout.PREFERRED_SIZE,
																										GroupLayout.DEFAULT_SIZE,
																										GroupLayout.PREFERRED_SIZE)
																						.add(in7State, GroupLayout.PREFERRED_SIZE,
																										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																						.add(in7LED).add(input7BitLabel)))
														.add(pullUp2PanelLayout
																		.createSequentialGroup()
																		.add(pullUp2PanelLayout.createParallelGroup(GroupLayout.BASELINE).add(
																						debounceTime5TextField, GroupLayout.PREFERRED_SIZE,
																						GroupLayout.DEFAULT_SIZE,
																						GroupLayout.PREFERRED_SIZE)
																						.add(debounceTime5UnitsLabel)
																						.add(in5State, GroupLayout.PREFERRED_SIZE,
																										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																						.add(in5LED)
																						.add(input5BitLabel)).add(16, 16, 16)
																		.add(pullUp2RadioButton).addPreferredGap(LayoutStyle.RELATED).add(
										pullDown2RadioButton)))
										.addPreferredGap(LayoutStyle.RELATED)
										.add(pullUp2PanelLayout.createParallelGroup(GroupLayout.BASELINE).add(in8Label)
														.add(in8ComboBox, GroupLayout.PREFERRED_SIZE,
																		GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
														.add(debounceTime8TextField, GroupLayout.PREFERRED_SIZE,
																		GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(
																		debounceTime8UnitsLabel)
														.add(in8State, GroupLayout.PREFERRED_SIZE,
																		GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
														.add(in8LED).add(input8BitLabel))
										.addContainerGap(29, Short.MAX_VALUE)));
		// The first tab stacks the header line (debounce and address labels) above pullUp1Panel
		// and pullUp2Panel.
		GroupLayout inputsPanelLayout = new GroupLayout(inputsPanel);
		inputsPanel.setLayout(inputsPanelLayout);
		inputsPanelLayout.setHorizontalGroup(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(
						inputsPanelLayout.createSequentialGroup().addContainerGap().add(
										inputsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(pullUp2Panel, GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(
														inputsPanelLayout.createParallelGroup(GroupLayout.TRAILING).add(
																		inputsPanelLayout.createSequentialGroup().add(debounceLabel).add(101, 101, 101)
																						.add(canAddressLabel)).add(pullUp1Panel,
																						GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
																						GroupLayout.PREFERRED_SIZE))).add(11, 11, 11)));
		inputsPanelLayout.setVerticalGroup(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(
						inputsPanelLayout
										.createSequentialGroup()
										.add(inputsPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(canAddressLabel).add(debounceLabel))
										.add(2, 2, 2).add(pullUp1Panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
										.add(pullUp2Panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE).addContainerGap(19, Short.MAX_VALUE)));
		// Tab one holds IN1-IN8.
		jTabbedPane1.addTab("Digital Inputs 1-8\n\n", inputsPanel);

		// The third group covers only IN9-IN11. The IN12-IN14 rows are laid out directly on
		// input2MainPanel, outside any pull-up group panel.
		pullUp3Panel.setBorder(BorderFactory.createEtchedBorder());
		pullUp3Panel.setMaximumSize(new Dimension(650, 130));
		pullUp3Panel.setMinimumSize(new Dimension(650, 130));
		pullUp3Panel.setPreferredSize(new Dimension(650, 130));
		buttonGroup3.add(pullUp3RadioButton);

		pullUp3RadioButton.setText("Pull up +5V");
		pullUp3RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		pullUp3RadioButton.setMargin(new Insets(0, 0, 0, 0));
		pullUp3RadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				pullUp3RadioButtonActionPerformed(evt);
			}
		});

		buttonGroup3.add(pullDown3RadioButton);

		pullDown3RadioButton.setText("Pull down");
		pullDown3RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		pullDown3RadioButton.setMargin(new Insets(0, 0, 0, 0));
		pullDown3RadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				pullDown3RadioButtonActionPerformed(evt);
			}
		});

		in9Label.setFont(new Font("Dialog", Font.BOLD, 13));
		in9Label.setText("[IN9]");
		in9ComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		in9ComboBox.setMaximumSize(new Dimension(290, 22));
		in9ComboBox.setMinimumSize(new Dimension(290, 22));
		in9ComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				in9ComboBoxActionPerformed(evt);
			}
		});

		debounceTime9TextField.setHorizontalAlignment(SwingConstants.TRAILING);
		debounceTime9TextField.setText("10000");
		debounceTime9TextField.setMaximumSize(new Dimension(41, 22));
		debounceTime9TextField.setMinimumSize(new Dimension(41, 22));
		debounceTime9TextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				debounceTime9TextFieldActionPerformed(evt);
			}
		});
		debounceTime9TextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				debounceTime9TextFieldFocusLost(evt);
			}
		});

		debounceTime9UnitsLabel.setText("ms");
		debounceTime9UnitsLabel.setText("ms");
		in9State.setText("Hi");
		in9State.setMaximumSize(new Dimension(18, 16));
		in9State.setMinimumSize(new Dimension(18, 16));
		in9State.setPreferredSize(new Dimension(18, 16));
		in10Label.setFont(new Font("Dialog", Font.BOLD, 13));
		in10Label.setText("[IN10]");
		in10ComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		in10ComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				in10ComboBoxActionPerformed(evt);
			}
		});

		debounceTime10UnitsLabel.setText("ms");
		debounceTime10UnitsLabel.setText("ms");
		in10State.setText("Hi");
		in10State.setMaximumSize(new Dimension(18, 16));
		in10State.setMinimumSize(new Dimension(18, 16));
		in10State.setPreferredSize(new Dimension(18, 16));
		in10State.setVerifyInputWhenFocusTarget(false);
		in11Label.setFont(new Font("Dialog", Font.BOLD, 13));
		in11Label.setText("[IN11]");
		in11ComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		in11ComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				in11ComboBoxActionPerformed(evt);
			}
		});

		debounceTime11TextField.setHorizontalAlignment(SwingConstants.TRAILING);
		debounceTime11TextField.setText("10000");
		debounceTime11TextField.setMaximumSize(new Dimension(41, 22));
		debounceTime11TextField.setMinimumSize(new Dimension(41, 22));
		debounceTime11TextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				debounceTime11TextFieldActionPerformed(evt);
			}
		});
		debounceTime11TextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				debounceTime11TextFieldFocusLost(evt);
			}
		});

		debounceTime11UnitsLabel.setText("ms");
		debounceTime11UnitsLabel.setText("ms");
		in11State.setText("Hi");
		in11State.setMaximumSize(new Dimension(18, 16));
		in11State.setMinimumSize(new Dimension(18, 16));
		in11State.setPreferredSize(new Dimension(18, 16));
		in11State.setVerifyInputWhenFocusTarget(false);
		debounceTime10TextField.setHorizontalAlignment(SwingConstants.TRAILING);
		debounceTime10TextField.setText("10000");
		debounceTime10TextField.setMaximumSize(new Dimension(41, 22));
		debounceTime10TextField.setMinimumSize(new Dimension(41, 22));
		debounceTime10TextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				debounceTime10TextFieldActionPerformed(evt);
			}
		});
		debounceTime10TextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				debounceTime10TextFieldFocusLost(evt);
			}
		});

		input10BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
		input10BitLabel.setText("BIT X");
		input9BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
		input9BitLabel.setText("BIT X");
		input11BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
		input11BitLabel.setText("BIT X");
		// In this group the IN9-IN11 boxes are fixed at 283 pixels.
		GroupLayout pullUp3PanelLayout = new GroupLayout(pullUp3Panel);
		pullUp3Panel.setLayout(pullUp3PanelLayout);
		pullUp3PanelLayout.setHorizontalGroup(pullUp3PanelLayout.createParallelGroup(GroupLayout.LEADING).add(
						pullUp3PanelLayout.createSequentialGroup().addContainerGap().add(
										pullUp3PanelLayout.createParallelGroup(GroupLayout.LEADING).add(pullUp3RadioButton).add(pullDown3RadioButton))
										.add(15, 15, 15)
										.add(pullUp3PanelLayout
														.createParallelGroup(GroupLayout.LEADING, false)
														.add(pullUp3PanelLayout.createSequentialGroup().add(in11Label)
																		.addPreferredGap(LayoutStyle.RELATED).add(in11ComboBox,
																						GroupLayout.PREFERRED_SIZE, 283, GroupLayout.PREFERRED_SIZE))
														.add(pullUp3PanelLayout.createSequentialGroup().add(
																		pullUp3PanelLayout.createParallelGroup(GroupLayout.LEADING).add(in10Label)
																						.add(in9Label)).addPreferredGap(LayoutStyle.RELATED).add(
																		pullUp3PanelLayout.createParallelGroup(GroupLayout.LEADING, false).add(
																						in9ComboBox, GroupLayout.PREFERRED_SIZE, 283,
																						GroupLayout.PREFERRED_SIZE).add(in10ComboBox,
																						GroupLayout.PREFERRED_SIZE, 283,
																						GroupLayout.PREFERRED_SIZE))))
										.addPreferredGap(LayoutStyle.RELATED).add(
														pullUp3PanelLayout.createParallelGroup(GroupLayout.LEADING, false).add(
																		debounceTime10TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																		.add(debounceTime11TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																		.add(debounceTime9TextField, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE))
										.addPreferredGap(LayoutStyle.RELATED).add(
														pullUp3PanelLayout.createParallelGroup(GroupLayout.LEADING).add(debounceTime11UnitsLabel)
																		.add(debounceTime10UnitsLabel).add(debounceTime9UnitsLabel)).add(14, 14, 14)
										.add(pullUp3PanelLayout
														.createParallelGroup(GroupLayout.TRAILING)
														.add(pullUp3PanelLayout.createParallelGroup(GroupLayout.LEADING)
																		.add(in11State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
																						GroupLayout.PREFERRED_SIZE)
																		.add(in10State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
																						GroupLayout.PREFERRED_SIZE)).add(in9State,
														GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.RELATED).add(
														pullUp3PanelLayout.createParallelGroup(GroupLayout.LEADING).add(in9LED).add(in10LED)
																		.add(in11LED))
										.addPreferredGap(LayoutStyle.RELATED, 60, 32767)
										.add(pullUp3PanelLayout.createParallelGroup(GroupLayout.LEADING).add(input9BitLabel)
														.add(input10BitLabel).add(input11BitLabel)).add(29, 29, 29)));
		pullUp3PanelLayout.setVerticalGroup(pullUp3PanelLayout.createParallelGroup(GroupLayout.LEADING).add(
						pullUp3PanelLayout.createSequentialGroup().add(
										pullUp3PanelLayout
														.createParallelGroup(GroupLayout.LEADING)
														.add(pullUp3PanelLayout
																		.createSequentialGroup()
																		.addContainerGap()
																		.add(pullUp3PanelLayout.createParallelGroup(GroupLayout.BASELINE).add(in9Label)
																						.add(in9ComboBox, GroupLayout.PREFERRED_SIZE,
																										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
																		.add(12, 12, 12)
																		.add(pullUp3PanelLayout.createParallelGroup(GroupLayout.BASELINE).add(in10Label)
																						.add(debounceTime10UnitsLabel)
																						.add(debounceTime10TextField,
																										GroupLayout.PREFERRED_SIZE,
																										GroupLayout.DEFAULT_SIZE,
																										GroupLayout.PREFERRED_SIZE)
																						.add(in10State, GroupLayout.PREFERRED_SIZE,
																										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																						.add(in10LED)
																						.add(in10ComboBox, GroupLayout.PREFERRED_SIZE,
																										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																						.add(input10BitLabel)).add(12, 12, 12)
																		.add(pullUp3PanelLayout.createParallelGroup(GroupLayout.BASELINE).add(in11Label)
																						.add(in11ComboBox, GroupLayout.PREFERRED_SIZE,
																										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																						.add(debounceTime11UnitsLabel)
																						.add(debounceTime11TextField,
																										GroupLayout.PREFERRED_SIZE,
																										GroupLayout.DEFAULT_SIZE,
																										GroupLayout.PREFERRED_SIZE)
																						.add(in11State, GroupLayout.PREFERRED_SIZE,
																										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																						.add(in11LED).add(input11BitLabel)))
														.add(pullUp3PanelLayout.createSequentialGroup().addContainerGap().add(
										pullUp3PanelLayout.createParallelGroup(GroupLayout.BASELINE).add(debounceTime9TextField,
														GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(
														debounceTime9UnitsLabel).add(in9State, GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(in9LED).add(input9BitLabel))).add(
										pullUp3PanelLayout.createSequentialGroup().add(38, 38, 38).add(pullUp3RadioButton).addPreferredGap(
														LayoutStyle.RELATED).add(pullDown3RadioButton))).addContainerGap(25, Short.MAX_VALUE)));
		in12Label.setFont(new Font("Dialog", Font.BOLD, 13));
		in12Label.setText("[IN12]");
		in12ComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		in12ComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				in12ComboBoxActionPerformed(evt);
			}
		});

		// Fields 12-14 also set a preferred size of 45 by 22, unlike fields 1-11.
		debounceTime12TextField.setHorizontalAlignment(SwingConstants.TRAILING);
		debounceTime12TextField.setText("10000");
		debounceTime12TextField.setMaximumSize(new Dimension(45, 22));
		debounceTime12TextField.setMinimumSize(new Dimension(45, 22));
		debounceTime12TextField.setPreferredSize(new Dimension(45, 22));
		debounceTime12TextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				debounceTime12TextFieldActionPerformed(evt);
			}
		});
		debounceTime12TextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				debounceTime12TextFieldFocusLost(evt);
			}
		});

		debounceTime12UnitsLabel.setText("ms");
		debounceTime12UnitsLabel.setText("ms");
		in12State.setText("Hi");
		in12State.setMaximumSize(new Dimension(18, 16));
		in12State.setMinimumSize(new Dimension(18, 16));
		in12State.setPreferredSize(new Dimension(18, 16));
		in12State.setVerifyInputWhenFocusTarget(false);
		in13Label.setFont(new Font("Dialog", Font.BOLD, 13));
		in13Label.setText("[IN13]");
		in14Label.setFont(new Font("Dialog", Font.BOLD, 13));
		in14Label.setText("[IN14]");
		in13ComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		in13ComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				in13ComboBoxActionPerformed(evt);
			}
		});

		in14ComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		in14ComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				in14ComboBoxActionPerformed(evt);
			}
		});

		debounceTime13TextField.setHorizontalAlignment(SwingConstants.TRAILING);
		debounceTime13TextField.setText("10000");
		debounceTime13TextField.setMaximumSize(new Dimension(45, 22));
		debounceTime13TextField.setMinimumSize(new Dimension(45, 22));
		debounceTime13TextField.setPreferredSize(new Dimension(45, 22));
		debounceTime13TextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				debounceTime13TextFieldActionPerformed(evt);
			}
		});
		debounceTime13TextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				debounceTime13TextFieldFocusLost(evt);
			}
		});

		debounceTime14TextField.setHorizontalAlignment(SwingConstants.TRAILING);
		debounceTime14TextField.setText("10000");
		debounceTime14TextField.setMaximumSize(new Dimension(45, 22));
		debounceTime14TextField.setMinimumSize(new Dimension(45, 22));
		debounceTime14TextField.setPreferredSize(new Dimension(45, 22));
		debounceTime14TextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				debounceTime14TextFieldActionPerformed(evt);
			}
		});
		debounceTime14TextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				debounceTime14TextFieldFocusLost(evt);
			}
		});

		debounceTime13UnitsLabel.setText("ms");
		debounceTime13UnitsLabel.setText("ms");
		debounceTime14UnitsLabel.setText("ms");
		debounceTime14UnitsLabel.setText("ms");
		in13State.setText("Hi");
		in13State.setMaximumSize(new Dimension(18, 16));
		in13State.setMinimumSize(new Dimension(18, 16));
		in13State.setPreferredSize(new Dimension(18, 16));
		in13State.setVerifyInputWhenFocusTarget(false);
		in14State.setText("Hi");
		in14State.setMaximumSize(new Dimension(18, 16));
		in14State.setMinimumSize(new Dimension(18, 16));
		in14State.setPreferredSize(new Dimension(18, 16));
		in14State.setVerifyInputWhenFocusTarget(false);
		// Placeholder text replaced in myInit, as with canAddressLabel.
		canAddressLabel2.setText("CAN address");

		debounceLabel1.setText("Debounce time ");
		// Second tab, from top to bottom: the header line, the third group panel, then rows for
		// IN12, IN13 and IN14. Each of those rows has a label, a 285-pixel box, a debounce field,
		// units, a state label and an LED, but no bit label.
		GroupLayout input2MainPanelLayout = new GroupLayout(input2MainPanel);
		input2MainPanel.setLayout(input2MainPanelLayout);
		input2MainPanelLayout
						.setHorizontalGroup(input2MainPanelLayout
										.createParallelGroup(GroupLayout.LEADING)
										.add(input2MainPanelLayout
														.createSequentialGroup()
														.add(input2MainPanelLayout
																		.createParallelGroup(GroupLayout.LEADING)
																		.add(input2MainPanelLayout
																						.createSequentialGroup()
																						.add(110, 110, 110)
																						.add(input2MainPanelLayout
																										.createParallelGroup(GroupLayout.LEADING, false)
																										.add(input2MainPanelLayout
																														.createParallelGroup(GroupLayout.LEADING, false)
																														.add(input2MainPanelLayout
																																		.createSequentialGroup()
																																		.add(in12Label)
																																		.addPreferredGap(
																																						LayoutStyle.RELATED)
																																		.add(in12ComboBox,
																																						GroupLayout.PREFERRED_SIZE,
																																						285,
																																						GroupLayout.PREFERRED_SIZE)
																																		.addPreferredGap(
																																						LayoutStyle.RELATED)
																																		.add(debounceTime12TextField,
																																						GroupLayout.PREFERRED_SIZE,
																																						GroupLayout.DEFAULT_SIZE,
																																						GroupLayout.PREFERRED_SIZE)
																																		.addPreferredGap(
																																						LayoutStyle.RELATED,
																																						GroupLayout.DEFAULT_SIZE,
																																						32767)
																																		.add(debounceTime12UnitsLabel))
																														.add(input2MainPanelLayout
																																		.createSequentialGroup()
																																		.add(in13Label)
																																		.addPreferredGap(
																																						LayoutStyle.RELATED)
																																		.add(in13ComboBox,
																																						GroupLayout.PREFERRED_SIZE,
																																						285,
																																						GroupLayout.PREFERRED_SIZE)
																																		.addPreferredGap(
																																						LayoutStyle.RELATED)
																																		.add(debounceTime13TextField,
																																						GroupLayout.PREFERRED_SIZE,
																																						GroupLayout.DEFAULT_SIZE,
																																						GroupLayout.PREFERRED_SIZE)
																																		.addPreferredGap(
																																						LayoutStyle.RELATED)
																																		.add(debounceTime13UnitsLabel)))
																										.add(input2MainPanelLayout
																														.createSequentialGroup()
																														.add(in14Label)
																														.addPreferredGap(LayoutStyle.RELATED)
																														.add(in14ComboBox,
																																		GroupLayout.PREFERRED_SIZE,
																																		285,
																																		GroupLayout.PREFERRED_SIZE)
																														.addPreferredGap(LayoutStyle.RELATED)
																														.add(debounceTime14TextField,
																																		GroupLayout.PREFERRED_SIZE,
																																		GroupLayout.DEFAULT_SIZE,
																																		GroupLayout.PREFERRED_SIZE)
																														.addPreferredGap(LayoutStyle.RELATED)
																														.add(debounceTime14UnitsLabel)))
																						.add(14, 14, 14)
																						.add(input2MainPanelLayout
																										.createParallelGroup(GroupLayout.LEADING)
																										.add(in12State, GroupLayout.PREFERRED_SIZE,
																														GroupLayout.DEFAULT_SIZE,
																														GroupLayout.PREFERRED_SIZE)
																										.add(in13State,
																														GroupLayout.PREFERRED_SIZE,
																														GroupLayout.DEFAULT_SIZE,
																														GroupLayout.PREFERRED_SIZE)
																										.add(in14State,
																														GroupLayout.PREFERRED_SIZE,
																														GroupLayout.DEFAULT_SIZE,
																														GroupLayout.PREFERRED_SIZE))
																		.add(input2MainPanelLayout
																						.createParallelGroup(GroupLayout.LEADING)
																						.add(input2MainPanelLayout
																										.createSequentialGroup()
																										.add(10, 10, 10)
																										.add(input2MainPanelLayout
																														.createParallelGroup(GroupLayout.LEADING)
																														.add(in14LED).add(in13LED)))
																						.add(input2MainPanelLayout.createSequentialGroup()
																										.addPreferredGap(LayoutStyle.RELATED).add(in12LED))))
														.add(GroupLayout.TRAILING,
																		input2MainPanelLayout.createSequentialGroup().addContainerGap().add(
																						debounceLabel1).add(98, 98, 98).add(canAddressLabel2))
														.add(
																		input2MainPanelLayout.createSequentialGroup().addContainerGap().add(
																						pullUp3Panel, GroupLayout.PREFERRED_SIZE,
																						GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
										.addContainerGap()));
		input2MainPanelLayout.setVerticalGroup(input2MainPanelLayout.createParallelGroup(GroupLayout.LEADING).add(
						input2MainPanelLayout
										.createSequentialGroup()
										.add(input2MainPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(canAddressLabel2).add(debounceLabel1))
										.add(2, 2, 2).add(pullUp3Panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE).add(27, 27, 27)
										.add(input2MainPanelLayout.createParallelGroup(GroupLayout.BASELINE)
														.add(in12ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE)
														.add(debounceTime12TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE).add(debounceTime12UnitsLabel)
														.add(in12State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE).add(
																		in12LED).add(in12Label)).add(24, 24, 24)
										.add(input2MainPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(in13Label)
														.add(in13ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE)
														.add(debounceTime13TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE).add(debounceTime13UnitsLabel)
														.add(in13State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE).add(
																		in13LED)).add(25, 25, 25)
										.add(input2MainPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(in14Label)
														.add(in14ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE)
														.add(debounceTime14TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE).add(debounceTime14UnitsLabel)
														.add(in14State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE).add(
																		in14LED)).addContainerGap(50, Short.MAX_VALUE)));
		jTabbedPane1.addTab("Digital Inputs 9-14", input2MainPanel);

		// Each of the four output rows has a combo box, a state label and an LED, with a Configure
		// Custom button beneath the row.
		out1ComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		out1ComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				out1ComboBoxActionPerformed(evt);
			}
		});

		out2ComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		out2ComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				out2ComboBoxActionPerformed(evt);
			}
		});

		out1Label.setFont(new Font("Dialog", Font.BOLD, 13));
		out1Label.setText("[OUT 1]");
		out2Label.setFont(new Font("Dialog", Font.BOLD, 13));
		out2Label.setText("[OUT 2]");
		out1StateLabel.setText("LO");
		out1StateLabel.setMaximumSize(new Dimension(18, 16));
		out1StateLabel.setMinimumSize(new Dimension(18, 16));
		out1StateLabel.setPreferredSize(new Dimension(18, 16));
		// Each Configure Custom button passes its output number and signal list to the inherited
		// custom-configuration handler; see the handlers below.
		configCustom1Button.setText("Configure Custom");
		configCustom1Button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				configCustom1ButtonActionPerformed(evt);
			}
		});

		configCustom2Button.setText("Configure Custom");
		configCustom2Button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				configCustom2ButtonActionPerformed(evt);
			}
		});

		out2StateLabel.setText("LO");
		out2StateLabel.setMaximumSize(new Dimension(18, 16));
		out2StateLabel.setMinimumSize(new Dimension(18, 16));
		out2StateLabel.setPreferredSize(new Dimension(18, 16));
		configCustom4Button.setText("Configure Custom");
		configCustom4Button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				configCustom4ButtonActionPerformed(evt);
			}
		});

		out4Label.setFont(new Font("Dialog", Font.BOLD, 13));
		out4Label.setText("[OUT 4]");
		out4ComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		out4ComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				out4ComboBoxActionPerformed(evt);
			}
		});

		out4StateLabel.setText("LO");
		out4StateLabel.setMaximumSize(new Dimension(18, 16));
		out4StateLabel.setMinimumSize(new Dimension(18, 16));
		out4StateLabel.setPreferredSize(new Dimension(18, 16));
		configCustom3Button.setText("Configure Custom");
		configCustom3Button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				configCustom3ButtonActionPerformed(evt);
			}
		});

		out3Label.setFont(new Font("Dialog", Font.BOLD, 13));
		out3Label.setText("[OUT 3]");
		out3ComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		out3ComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				out3ComboBoxActionPerformed(evt);
			}
		});

		out3StateLabel.setText("LO");
		out3StateLabel.setMaximumSize(new Dimension(18, 16));
		out3StateLabel.setMinimumSize(new Dimension(18, 16));
		out3StateLabel.setPreferredSize(new Dimension(18, 16));
		// OUT1's box is fixed at 240 pixels, and OUT2-OUT4 share the width of that column.
		GroupLayout outputPanelLayout = new GroupLayout(outputPanel);
		outputPanel.setLayout(outputPanelLayout);
		outputPanelLayout.setHorizontalGroup(outputPanelLayout.createParallelGroup(GroupLayout.LEADING).add(
						outputPanelLayout
										.createSequentialGroup()
										.add(23, 23, 23)
										.add(outputPanelLayout
														.createParallelGroup(GroupLayout.LEADING)
														.add(outputPanelLayout.createSequentialGroup().add(100, 100, 100).add(configCustom2Button))
														.add(outputPanelLayout.createSequentialGroup().add(100, 100, 100).add(configCustom1Button))
														.add(outputPanelLayout.createSequentialGroup().add(112, 112, 112).add(configCustom4Button))
														.add(outputPanelLayout.createSequentialGroup().add(103, 103, 103).add(configCustom3Button))
														.add(outputPanelLayout
																		.createSequentialGroup()
																		.add(outputPanelLayout.createParallelGroup(GroupLayout.LEADING).add(out1Label)
																						.add(out2Label).add(out3Label).add(out4Label)).add(14, 14, 14)
																		.add(outputPanelLayout
																						.createParallelGroup(GroupLayout.LEADING, false)
																						.add(out3ComboBox, 0, 216, Short.MAX_VALUE)
																						.add(out4ComboBox, 0, 216, Short.MAX_VALUE)
																						.add(out2ComboBox, 0,
																										GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																						.add(out1ComboBox, GroupLayout.PREFERRED_SIZE, 240,
																										GroupLayout.PREFERRED_SIZE)).add(76, 76,
																		76)
																		.add(outputPanelLayout
																						.createParallelGroup(GroupLayout.LEADING)
																						.add(out4StateLabel, GroupLayout.PREFERRED_SIZE,
																										GroupLayout.DEFAULT_SIZE,
																										GroupLayout.PREFERRED_SIZE)
																						.add(outputPanelLayout
																										.createSequentialGroup()
																										.add(outputPanelLayout.createParallelGroup(
																														GroupLayout.LEADING)
																														.add(out1StateLabel,
																																		GroupLayout.PREFERRED_SIZE,
																																		GroupLayout.DEFAULT_SIZE,
																																		GroupLayout.PREFERRED_SIZE)
																														.add(out2StateLabel,
																																		GroupLayout.PREFERRED_SIZE,
																																		GroupLayout.DEFAULT_SIZE,
																																		GroupLayout.PREFERRED_SIZE)
																														.add(out3StateLabel,
																																		GroupLayout.PREFERRED_SIZE,
																																		GroupLayout.DEFAULT_SIZE,
																																		GroupLayout.PREFERRED_SIZE))
																										.add(22, 22, 22)
																										.add(outputPanelLayout
																														.createParallelGroup(GroupLayout.LEADING)
																														.add(out2LED)
																														.add(out1LED)
																														.add(outputPanelLayout
																																		.createParallelGroup(GroupLayout.TRAILING)
																																		.add(out4LED).add(out3LED)))))))
										.add(251, 251, 251)));
		outputPanelLayout.setVerticalGroup(outputPanelLayout.createParallelGroup(GroupLayout.LEADING).add(
						outputPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.add(outputPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(out1Label)
														.add(out1StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE).add(out1LED).add(out1ComboBox, GroupLayout.PREFERRED_SIZE,
																		GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.RELATED).add(configCustom1Button).add(20, 20, 20)
										.add(outputPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(out2Label)
														.add(out2StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE).add(out2LED).add(out2ComboBox,
																		GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(
										configCustom2Button).add(21, 21, 21)
										.add(outputPanelLayout.createParallelGroup(GroupLayout.BASELINE)
														.add(out3ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE).add(out3Label)
														.add(out3StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE).add(out3LED)).addPreferredGap(LayoutStyle.RELATED).add(
										configCustom3Button).add(20, 20, 20)
										.add(outputPanelLayout.createParallelGroup(GroupLayout.BASELINE)
														.add(out4ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE).add(out4Label)
														.add(out4StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE).add(out4LED)).addPreferredGap(LayoutStyle.RELATED).add(
										configCustom4Button).addContainerGap(65, Short.MAX_VALUE)));
		// Tab three holds OUT1-OUT4.
		jTabbedPane1.addTab("Digital Outputs", outputPanel);

		// The mnemonics r and c give keyboard access to Restore Defaults and Close.
		defaultsButton.setMnemonic('r');
		defaultsButton.setText("Restore Defaults");
		defaultsButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				defaultsButtonActionPerformed(evt);
			}
		});

		closeButton.setMnemonic('c');
		closeButton.setText("Close");
		closeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				closeButtonActionPerformed(evt);
			}
		});

		// The leading asterisk is part of the label text. Whether the box is visible is decided in
		// show().
		limitSwHoldCheckBox.setText("* Hold position when limit switch is active");
		limitSwHoldCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		limitSwHoldCheckBox.setMargin(new Insets(0, 0, 0, 0));
		limitSwHoldCheckBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				limitSwHoldCheckBoxActionPerformed(evt);
			}
		});

		// The content pane holds the tabs at 676 by 369 pixels above a single row with the
		// limit-switch box, Restore Defaults and Close.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
						layout.createSequentialGroup().add(
										layout.createParallelGroup(GroupLayout.LEADING).add(
														layout.createSequentialGroup().add(105, 105, 105).add(limitSwHoldCheckBox)
																		.addPreferredGap(LayoutStyle.RELATED, 125, 32767).add(defaultsButton).add(61, 61,
																						61).add(closeButton)).add(jTabbedPane1,
														GroupLayout.PREFERRED_SIZE, 676, GroupLayout.PREFERRED_SIZE)).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
						layout.createSequentialGroup().add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 369, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.RELATED).add(
														layout.createParallelGroup(GroupLayout.BASELINE).add(defaultsButton).add(closeButton)
																		.add(limitSwHoldCheckBox)).addContainerGap(19, Short.MAX_VALUE)));
		// pack sizes the window to the layout's preferred size. With setResizable(false) above,
		// the user cannot change that size.
		pack();
	}//GEN-END:initComponents



/**
 * Passes the check box change to the inherited hold-position handler.
 */
private void limitSwHoldCheckBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_limitSwHoldCheckBoxActionPerformed
{//GEN-HEADEREND:event_limitSwHoldCheckBoxActionPerformed
	holdPositionCheckBox_actionPerformed();
}//GEN-LAST:event_limitSwHoldCheckBoxActionPerformed

/**
 * Close runs the overridden dispose, so the key listeners are removed.
 */
private void closeButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_closeButtonActionPerformed
{//GEN-HEADEREND:event_closeButtonActionPerformed
	dispose();
}//GEN-LAST:event_closeButtonActionPerformed

/**
 * Restore Defaults goes to the inherited default-button handler.
 */
private void defaultsButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_defaultsButtonActionPerformed
{//GEN-HEADEREND:event_defaultsButtonActionPerformed
	defaultButton_actionPerformed();
}//GEN-LAST:event_defaultsButtonActionPerformed

/**
 * The three groups reach the inherited pull-up and pull-down handlers as the codes 1, 2 and 4 for
 * groups one, two and three; the third group passes 4, not 3.
 */
private void pullDown3RadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_pullDown3RadioButtonActionPerformed
{//GEN-HEADEREND:event_pullDown3RadioButtonActionPerformed
	pullDownRadioButton_actionPerformed((short)4);
}//GEN-LAST:event_pullDown3RadioButtonActionPerformed

private void pullUp3RadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_pullUp3RadioButtonActionPerformed
{//GEN-HEADEREND:event_pullUp3RadioButtonActionPerformed
	pullUpRadioButton_actionPerformed((short)4);
}//GEN-LAST:event_pullUp3RadioButtonActionPerformed

private void pullDown2RadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_pullDown2RadioButtonActionPerformed
{//GEN-HEADEREND:event_pullDown2RadioButtonActionPerformed
	pullDownRadioButton_actionPerformed((short)2);
}//GEN-LAST:event_pullDown2RadioButtonActionPerformed

private void pullUp2RadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_pullUp2RadioButtonActionPerformed
{//GEN-HEADEREND:event_pullUp2RadioButtonActionPerformed
	pullUpRadioButton_actionPerformed((short)2);
}//GEN-LAST:event_pullUp2RadioButtonActionPerformed

private void pullDown1RadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_pullDown1RadioButtonActionPerformed
{//GEN-HEADEREND:event_pullDown1RadioButtonActionPerformed
	pullDownRadioButton_actionPerformed((short)1);
}//GEN-LAST:event_pullDown1RadioButtonActionPerformed

private void pullUp1RadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_pullUp1RadioButtonActionPerformed
{//GEN-HEADEREND:event_pullUp1RadioButtonActionPerformed
	pullUpRadioButton_actionPerformed((short)1);
}//GEN-LAST:event_pullUp1RadioButtonActionPerformed

/**
 * Focus loss on field 14 commits input 13 unless noFocusChange returns true for that input. The
 * second argument false marks a focus-loss commit, and true marks an Enter press.
 */
private void debounceTime14TextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_debounceTime14TextFieldFocusLost
{//GEN-HEADEREND:event_debounceTime14TextFieldFocusLost
	if (noFocusChange((short)13))
		return;
	debounceTextFieldValueChanged((short)13,false);
}//GEN-LAST:event_debounceTime14TextFieldFocusLost

/**
 * Enter on field 14 commits input 13 directly, without the noFocusChange check.
 */
private void debounceTime14TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_debounceTime14TextFieldActionPerformed
{//GEN-HEADEREND:event_debounceTime14TextFieldActionPerformed
	debounceTextFieldValueChanged((short)13,true);
}//GEN-LAST:event_debounceTime14TextFieldActionPerformed

private void debounceTime13TextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_debounceTime13TextFieldFocusLost
{//GEN-HEADEREND:event_debounceTime13TextFieldFocusLost
	if (noFocusChange((short)12))
		return;
	debounceTextFieldValueChanged((short)12,false);
}//GEN-LAST:event_debounceTime13TextFieldFocusLost

private void debounceTime13TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_debounceTime13TextFieldActionPerformed
{//GEN-HEADEREND:event_debounceTime13TextFieldActionPerformed
	debounceTextFieldValueChanged((short)12,true);
}//GEN-LAST:event_debounceTime13TextFieldActionPerformed

/**
 * IN14 passes false as the second argument, like IN2-IN8; the IN9-IN13 handlers pass true.
 */
private void in14ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_in14ComboBoxActionPerformed
{//GEN-HEADEREND:event_in14ComboBoxActionPerformed
	inputComboBox_actionPerformed((short)13,false);
}//GEN-LAST:event_in14ComboBoxActionPerformed

private void in13ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_in13ComboBoxActionPerformed
{//GEN-HEADEREND:event_in13ComboBoxActionPerformed
	inputComboBox_actionPerformed((short)12,true);
}//GEN-LAST:event_in13ComboBoxActionPerformed

private void in12ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_in12ComboBoxActionPerformed
{//GEN-HEADEREND:event_in12ComboBoxActionPerformed
	inputComboBox_actionPerformed((short)11,true);
}//GEN-LAST:event_in12ComboBoxActionPerformed

private void debounceTime12TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_debounceTime12TextFieldActionPerformed
{//GEN-HEADEREND:event_debounceTime12TextFieldActionPerformed
	debounceTextFieldValueChanged((short)11,true);
}//GEN-LAST:event_debounceTime12TextFieldActionPerformed

private void debounceTime12TextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_debounceTime12TextFieldFocusLost
{//GEN-HEADEREND:event_debounceTime12TextFieldFocusLost
	if (noFocusChange((short)11))
		return;
	debounceTextFieldValueChanged((short)11,false);
}//GEN-LAST:event_debounceTime12TextFieldFocusLost

/**
 * Field 10 is input 9. The debounce handlers follow no input order in the class, but each pairs
 * field n with index n-1.
 */
private void debounceTime10TextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_debounceTime10TextFieldFocusLost
{//GEN-HEADEREND:event_debounceTime10TextFieldFocusLost
	if (noFocusChange((short)9))
		return;
	debounceTextFieldValueChanged((short)9,false);
}//GEN-LAST:event_debounceTime10TextFieldFocusLost

private void debounceTime10TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_debounceTime10TextFieldActionPerformed
{//GEN-HEADEREND:event_debounceTime10TextFieldActionPerformed
	debounceTextFieldValueChanged((short)9,true);
}//GEN-LAST:event_debounceTime10TextFieldActionPerformed

private void debounceTime11TextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_debounceTime11TextFieldFocusLost
{//GEN-HEADEREND:event_debounceTime11TextFieldFocusLost
	if (noFocusChange((short)10))
		return;
	debounceTextFieldValueChanged((short)10,false);
}//GEN-LAST:event_debounceTime11TextFieldFocusLost

private void debounceTime11TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_debounceTime11TextFieldActionPerformed
{//GEN-HEADEREND:event_debounceTime11TextFieldActionPerformed
	debounceTextFieldValueChanged((short)10,true);
}//GEN-LAST:event_debounceTime11TextFieldActionPerformed

private void in11ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_in11ComboBoxActionPerformed
{//GEN-HEADEREND:event_in11ComboBoxActionPerformed
	inputComboBox_actionPerformed((short)10,true);
}//GEN-LAST:event_in11ComboBoxActionPerformed

private void in10ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_in10ComboBoxActionPerformed
{//GEN-HEADEREND:event_in10ComboBoxActionPerformed
	inputComboBox_actionPerformed((short)9,true);
}//GEN-LAST:event_in10ComboBoxActionPerformed

private void debounceTime9TextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_debounceTime9TextFieldFocusLost
{//GEN-HEADEREND:event_debounceTime9TextFieldFocusLost
	if (noFocusChange((short)8))
		return;
	debounceTextFieldValueChanged((short)8,false);
}//GEN-LAST:event_debounceTime9TextFieldFocusLost

private void debounceTime9TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_debounceTime9TextFieldActionPerformed
{//GEN-HEADEREND:event_debounceTime9TextFieldActionPerformed
	debounceTextFieldValueChanged((short)8,true);
}//GEN-LAST:event_debounceTime9TextFieldActionPerformed

private void in9ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_in9ComboBoxActionPerformed
{//GEN-HEADEREND:event_in9ComboBoxActionPerformed
	inputComboBox_actionPerformed((short)8,true);
}//GEN-LAST:event_in9ComboBoxActionPerformed

private void debounceTime6TextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_debounceTime6TextFieldFocusLost
{//GEN-HEADEREND:event_debounceTime6TextFieldFocusLost
	if (noFocusChange((short)5))
		return;
	debounceTextFieldValueChanged((short)5,false);
}//GEN-LAST:event_debounceTime6TextFieldFocusLost

private void debounceTime6TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_debounceTime6TextFieldActionPerformed
{//GEN-HEADEREND:event_debounceTime6TextFieldActionPerformed
	debounceTextFieldValueChanged((short)5,true);
}//GEN-LAST:event_debounceTime6TextFieldActionPerformed

private void debounceTime8TextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_debounceTime8TextFieldFocusLost
{//GEN-HEADEREND:event_debounceTime8TextFieldFocusLost
	if (noFocusChange((short)7))
		return;
	debounceTextFieldValueChanged((short)7,false);
}//GEN-LAST:event_debounceTime8TextFieldFocusLost

private void debounceTime8TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_debounceTime8TextFieldActionPerformed
{//GEN-HEADEREND:event_debounceTime8TextFieldActionPerformed
	debounceTextFieldValueChanged((short)7,true);
}//GEN-LAST:event_debounceTime8TextFieldActionPerformed

private void debounceTime7TextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_debounceTime7TextFieldFocusLost
{//GEN-HEADEREND:event_debounceTime7TextFieldFocusLost
	if (noFocusChange((short)6))
		return;
	debounceTextFieldValueChanged((short)6,false);
}//GEN-LAST:event_debounceTime7TextFieldFocusLost

private void debounceTime7TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_debounceTime7TextFieldActionPerformed
{//GEN-HEADEREND:event_debounceTime7TextFieldActionPerformed
	debounceTextFieldValueChanged((short)6,true);
}//GEN-LAST:event_debounceTime7TextFieldActionPerformed

private void in8ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_in8ComboBoxActionPerformed
{//GEN-HEADEREND:event_in8ComboBoxActionPerformed
	inputComboBox_actionPerformed((short)7,false);
}//GEN-LAST:event_in8ComboBoxActionPerformed

private void in7ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_in7ComboBoxActionPerformed
{//GEN-HEADEREND:event_in7ComboBoxActionPerformed
	inputComboBox_actionPerformed((short)6,false);
}//GEN-LAST:event_in7ComboBoxActionPerformed

private void in6ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_in6ComboBoxActionPerformed
{//GEN-HEADEREND:event_in6ComboBoxActionPerformed
	inputComboBox_actionPerformed((short)5,false);
}//GEN-LAST:event_in6ComboBoxActionPerformed

private void debounceTime5TextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_debounceTime5TextFieldFocusLost
{//GEN-HEADEREND:event_debounceTime5TextFieldFocusLost
	if (noFocusChange((short)4))
		return;
	debounceTextFieldValueChanged((short)4,false);
}//GEN-LAST:event_debounceTime5TextFieldFocusLost

private void debounceTime5TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_debounceTime5TextFieldActionPerformed
{//GEN-HEADEREND:event_debounceTime5TextFieldActionPerformed
	debounceTextFieldValueChanged((short)4,true);
}//GEN-LAST:event_debounceTime5TextFieldActionPerformed

private void in5ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_in5ComboBoxActionPerformed
{//GEN-HEADEREND:event_in5ComboBoxActionPerformed
	inputComboBox_actionPerformed((short)4,false);
}//GEN-LAST:event_in5ComboBoxActionPerformed

private void debounceTime2TextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_debounceTime2TextFieldFocusLost
{//GEN-HEADEREND:event_debounceTime2TextFieldFocusLost
	if (noFocusChange((short)1))
		return;
	debounceTextFieldValueChanged((short)1,false);
}//GEN-LAST:event_debounceTime2TextFieldFocusLost

private void debounceTime2TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_debounceTime2TextFieldActionPerformed
{//GEN-HEADEREND:event_debounceTime2TextFieldActionPerformed
	debounceTextFieldValueChanged((short)1,true);
}//GEN-LAST:event_debounceTime2TextFieldActionPerformed

private void debounceTime4TextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_debounceTime4TextFieldFocusLost
{//GEN-HEADEREND:event_debounceTime4TextFieldFocusLost
	if (noFocusChange((short)3))
		return;
	debounceTextFieldValueChanged((short)3,false);
}//GEN-LAST:event_debounceTime4TextFieldFocusLost

private void debounceTime4TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_debounceTime4TextFieldActionPerformed
{//GEN-HEADEREND:event_debounceTime4TextFieldActionPerformed
	debounceTextFieldValueChanged((short)3,true);
}//GEN-LAST:event_debounceTime4TextFieldActionPerformed

private void debounceTime3TextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_debounceTime3TextFieldFocusLost
{//GEN-HEADEREND:event_debounceTime3TextFieldFocusLost
	if (noFocusChange((short)2))
		return;
	debounceTextFieldValueChanged((short)2,false);
}//GEN-LAST:event_debounceTime3TextFieldFocusLost

private void debounceTime3TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_debounceTime3TextFieldActionPerformed
{//GEN-HEADEREND:event_debounceTime3TextFieldActionPerformed
	debounceTextFieldValueChanged((short)2,true);
}//GEN-LAST:event_debounceTime3TextFieldActionPerformed

private void in4ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_in4ComboBoxActionPerformed
{//GEN-HEADEREND:event_in4ComboBoxActionPerformed
	inputComboBox_actionPerformed((short)3,false);
}//GEN-LAST:event_in4ComboBoxActionPerformed

private void in3ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_in3ComboBoxActionPerformed
{//GEN-HEADEREND:event_in3ComboBoxActionPerformed
	inputComboBox_actionPerformed((short)2,false);
}//GEN-LAST:event_in3ComboBoxActionPerformed

/**
 * OUT4's custom button passes output index 3 and the basic-output signal list; OUT2 and OUT3 do
 * the same with 1 and 2.
 */
private void configCustom4ButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_configCustom4ButtonActionPerformed
{//GEN-HEADEREND:event_configCustom4ButtonActionPerformed
	customConfigButton_actionPerformed((short)3,basicOutputActiveSignals);
}//GEN-LAST:event_configCustom4ButtonActionPerformed

/**
 * The output handlers return while m_inhibitGuiEvents is set, so selection changes made by
 * initComboBoxes are not treated as user changes. Otherwise the selected index and the
 * OUT_4_COMBO_BOX identifier go to outputComboBoxChanged.
 */
private void out4ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_out4ComboBoxActionPerformed
{//GEN-HEADEREND:event_out4ComboBoxActionPerformed
	if (m_inhibitGuiEvents) return;
	outputComboBoxChanged(out4ComboBox.getSelectedIndex(), OUT_4_COMBO_BOX);
}//GEN-LAST:event_out4ComboBoxActionPerformed

private void configCustom3ButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_configCustom3ButtonActionPerformed
{//GEN-HEADEREND:event_configCustom3ButtonActionPerformed
	customConfigButton_actionPerformed((short)2,basicOutputActiveSignals);
}//GEN-LAST:event_configCustom3ButtonActionPerformed

private void out3ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_out3ComboBoxActionPerformed
{//GEN-HEADEREND:event_out3ComboBoxActionPerformed
	if (m_inhibitGuiEvents) return;
	outputComboBoxChanged(out3ComboBox.getSelectedIndex(), OUT_3_COMBO_BOX);
}//GEN-LAST:event_out3ComboBoxActionPerformed

private void configCustom2ButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_configCustom2ButtonActionPerformed
{//GEN-HEADEREND:event_configCustom2ButtonActionPerformed
	customConfigButton_actionPerformed((short)1,basicOutputActiveSignals);
}//GEN-LAST:event_configCustom2ButtonActionPerformed

/**
 * Only OUT1 passes pwmOutputActiveSignals, which matches the pwmSyncOutputs list its combo box
 * gets in initComboBoxes.
 */
private void configCustom1ButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_configCustom1ButtonActionPerformed
{//GEN-HEADEREND:event_configCustom1ButtonActionPerformed
	customConfigButton_actionPerformed((short)0,pwmOutputActiveSignals);
}//GEN-LAST:event_configCustom1ButtonActionPerformed

private void out2ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_out2ComboBoxActionPerformed
{//GEN-HEADEREND:event_out2ComboBoxActionPerformed
	if (m_inhibitGuiEvents) return;
	outputComboBoxChanged(out2ComboBox.getSelectedIndex(), OUT_2_COMBO_BOX);
}//GEN-LAST:event_out2ComboBoxActionPerformed

private void out1ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_out1ComboBoxActionPerformed
{//GEN-HEADEREND:event_out1ComboBoxActionPerformed
	if (m_inhibitGuiEvents) return;
	outputComboBoxChanged(out1ComboBox.getSelectedIndex(), OUT_1_COMBO_BOX);
}//GEN-LAST:event_out1ComboBoxActionPerformed

/**
 * IN2 is input 1. The input combo handlers here do not check m_inhibitGuiEvents.
 */
private void in2ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_in2ComboBoxActionPerformed
{//GEN-HEADEREND:event_in2ComboBoxActionPerformed
	inputComboBox_actionPerformed((short)1,false);
}//GEN-LAST:event_in2ComboBoxActionPerformed

private void debounceTime1TextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_debounceTime1TextFieldFocusLost
{//GEN-HEADEREND:event_debounceTime1TextFieldFocusLost
	if (noFocusChange((short)0))
		return;
	debounceTextFieldValueChanged((short)0,false);
}//GEN-LAST:event_debounceTime1TextFieldFocusLost

private void debounceTime1TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_debounceTime1TextFieldActionPerformed
{//GEN-HEADEREND:event_debounceTime1TextFieldActionPerformed
	debounceTextFieldValueChanged((short)0,true);
}//GEN-LAST:event_debounceTime1TextFieldActionPerformed

/**
 * IN1 changes go to the enable-input handler for index 0, the same call that updateGUI makes for
 * parameter 120.
 */
private void in1ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_in1ComboBoxActionPerformed
{//GEN-HEADEREND:event_in1ComboBoxActionPerformed
	enableInputComboBox_actionPerformed((short)0);
}//GEN-LAST:event_in1ComboBoxActionPerformed


	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JPanel outputPanel;
	private JLabel out1Label;
	private JLabel out2Label;
	/**
	 * The output handlers read the selected index of these boxes directly.
	 */
	private JComboBox out1ComboBox;
	private JComboBox out2ComboBox;
	private JLabel out1LED;
	private JLabel out2LED;
	private JLabel out3Label;
	private JLabel out4Label;
	private JComboBox out3ComboBox;
	private JComboBox out4ComboBox;
	private JLabel out3LED;
	private JLabel out4LED;
	private JLabel input2BitLabel;
	private JLabel input3BitLabel;
	private JLabel input1BitLabel;
	private JLabel input4BitLabel;
	/**
	 * Text replaced in myInit; canAddressLabel2 is its counterpart on the second tab.
	 */
	private JLabel canAddressLabel;
	private JLabel input5BitLabel;
	private JLabel input6BitLabel;
	private JLabel input7BitLabel;
	private JLabel input8BitLabel;
	private JLabel input10BitLabel;
	private JLabel input9BitLabel;
	private JLabel input11BitLabel;
	/**
	 * Also reached as holdPositionCheckBox, which is set in the constructor.
	 */
	private JCheckBox limitSwHoldCheckBox;
	private JLabel out1StateLabel;
	private JLabel out2StateLabel;
	private JLabel out3StateLabel;
	private JLabel out4StateLabel;
	/**
	 * Button groups one and two pair the radio buttons of the first two pull-up groups.
	 */
	private ButtonGroup buttonGroup1;
	private ButtonGroup buttonGroup2;
	private JPanel pullUp1Panel;
	private JPanel pullUp2Panel;
	private JRadioButton pullUp1RadioButton;
	private JRadioButton pullDown1RadioButton;
	private JLabel in1Label;
	private JComboBox in1ComboBox;
	private JTextField debounceTime1TextField;
	private JLabel debounceTime1UnitsLabel;
	private JLabel in1State;
	private JLabel in1LED;
	private JLabel in2Label;
	private JComboBox in2ComboBox;
	private JLabel in2LED;
	private JLabel debounceTime2UnitsLabel;
	private JLabel in2State;
	private JLabel in3Label;
	private JLabel in4Label;
	private JComboBox in3ComboBox;
	private JComboBox in4ComboBox;
	private JTextField debounceTime3TextField;
	private JTextField debounceTime4TextField;
	private JLabel debounceTime3UnitsLabel;
	private JLabel debounceTime4UnitsLabel;
	private JLabel in3State;
	private JLabel in4State;
	private JPanel inputsPanel;
	private JLabel in3LED;
	private JLabel in4LED;
	private JTextField debounceTime2TextField;
	private JLabel debounceLabel;
	private JRadioButton pullUp2RadioButton;
	private JRadioButton pullDown2RadioButton;
	private JLabel in5Label;
	private JComboBox in5ComboBox;
	private JTextField debounceTime5TextField;
	private JLabel debounceTime5UnitsLabel;
	private JLabel in5State;
	private JLabel in5LED;
	private JLabel in6Label;
	private JComboBox in6ComboBox;
	private JLabel in6LED;
	private JLabel debounceTime6UnitsLabel;
	private JLabel in6State;
	private JLabel in7Label;
	private JLabel in8Label;
	private JComboBox in7ComboBox;
	private JComboBox in8ComboBox;
	private JTextField debounceTime7TextField;
	private JTextField debounceTime8TextField;
	private JLabel debounceTime7UnitsLabel;
	private JLabel debounceTime8UnitsLabel;
	private JLabel in7State;
	private JLabel in8State;
	private JLabel in7LED;
	private JLabel in8LED;
	private JTextField debounceTime6TextField;
	/**
	 * Holds the three tabs: inputs 1-8, inputs 9-14 and outputs.
	 */
	private JTabbedPane jTabbedPane1;
	private JLabel canAddressLabel2;
	private JLabel debounceLabel1;
	private JPanel input2MainPanel;
	private JPanel pullUp3Panel;
	private ButtonGroup buttonGroup3;
	private JRadioButton pullUp3RadioButton;
	private JRadioButton pullDown3RadioButton;
	private JLabel in9Label;
	/**
	 * The list in this box, as in in10ComboBox, is rebuilt by configurePWMdirectionComboBoxes and
	 * may be locked.
	 */
	private JComboBox in9ComboBox;
	private JTextField debounceTime9TextField;
	private JLabel debounceTime9UnitsLabel;
	private JLabel in9State;
	private JLabel in9LED;
	private JLabel in10Label;
	private JComboBox in10ComboBox;
	private JLabel in10LED;
	private JLabel debounceTime10UnitsLabel;
	private JLabel in10State;
	private JLabel in11Label;
	private JComboBox in11ComboBox;
	private JTextField debounceTime11TextField;
	private JLabel debounceTime11UnitsLabel;
	private JLabel in11State;
	private JLabel in11LED;
	private JTextField debounceTime10TextField;
	private JLabel in12Label;
	/**
	 * The list in this box, as in in13ComboBox, is rebuilt by configureDifferentialInputs and its
	 * helpers and may be locked.
	 */
	private JComboBox in12ComboBox;
	private JTextField debounceTime12TextField;
	private JLabel debounceTime12UnitsLabel;
	private JLabel in12State;
	private JLabel in12LED;
	private JLabel in13Label;
	private JLabel in14Label;
	private JComboBox in13ComboBox;
	private JComboBox in14ComboBox;
	private JTextField debounceTime13TextField;
	private JTextField debounceTime14TextField;
	private JLabel debounceTime13UnitsLabel;
	private JLabel debounceTime14UnitsLabel;
	private JLabel in13State;
	private JLabel in14State;
	private JLabel in13LED;
	private JLabel in14LED;
	/**
	 * The custom buttons sit in myInit's customConfigButtons array in output order, OUT1 first,
	 * not in the order they are declared here.
	 */
	private JButton configCustom1Button;
	private JButton configCustom4Button;
	private JButton configCustom3Button;
	private JButton configCustom2Button;
	private JButton closeButton;
	private JButton defaultsButton;
	// End of variables declaration//GEN-END:variables

}
