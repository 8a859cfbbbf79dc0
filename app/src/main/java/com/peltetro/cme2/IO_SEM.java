/*
 * Builds and drives a window for setting up 14 digital inputs and 6 digital outputs of the
 * amplifier in MainApplication.progMgr.ampInUse. initComponents lays out three tabs, and myInit
 * then gathers the widgets into inherited arrays in pin order, so input 1 is at index 0. Parameter
 * changes arrive through the two updateGUI overrides, which send each ID to a pin index or pass it
 * to LegacyIO. Inputs 4-8 and 10 and outputs 3-5 can be locked to special signal lists. The
 * configure methods rebuild those boxes with m_eventsTimer stopped, and restart the timer only for
 * a non-virtual amplifier.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CompanyInfo;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.AmplifierConstants;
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
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import static org.jdesktop.layout.GroupLayout.BASELINE;
import static org.jdesktop.layout.GroupLayout.CENTER;
import static org.jdesktop.layout.GroupLayout.LEADING;

/**
 * A window that is fully built and loaded once its constructor returns. It overrides LegacyIO
 * hooks (both updateGUI forms, readAllParameters, the configure methods and the default handling)
 * for a layout in which inputs 1-10 use the high-speed option list and inputs 11-14 use the basic
 * list. Output 1 is the only output whose custom configuration receives pwmOutputActiveSignals;
 * outputs 2-6 receive basicOutputActiveSignals.
 */
public class IO_SEM extends LegacyIO
{
    /**
     * True only inside configureSPIInputOutput, from just before the IN10 and OUT3-OUT5 lists are
     * reloaded until just after. The OUT3, OUT4 and OUT5 handlers return at once while it is set,
     * so items that loadSpiComboBoxes removes and adds are not reported as user choices. No other
     * handler checks this flag.
     */
    private boolean m_updatingOutComboBoxes = false;
    /**
     * Index k holds the box for input k+1, the same index updateHighSpeedInput receives and
     * handleHighSpeedInputs is called with; for example parameter 123 is routed to index 3, the
     * IN4 box.
     */
    protected JComboBox[] highSpeedInputComboBoxArray;  //!< Digital Input combo boxes 1-10

    /** Creates new form IO_SEM */
    public IO_SEM()
    {
	// initComponents must come first: the two aliasing assignments below and all of myInit read
	// widget fields that are null until it has created them.
	initComponents();
	// The inherited names holdPositionCheckBox and IOForAddressCheckBox are pointed at this
	// window's own two check boxes, so inherited code that uses those names acts on the boxes laid
	// out here.
	holdPositionCheckBox=limitSwHoldCheckBox;
	IOForAddressCheckBox=addressCheckBox;
	// The frame icon is the shared standard image from CompanyInfo.getStdIconImage.
	setIconImage(CompanyInfo.getStdIconImage());
	// myInit runs last because it wires the already-built widgets into arrays and attaches key
	// listeners to them.
	myInit();
    }

    /**
     * Collects the individually named widgets into per-pin arrays, always in pin order so that
     * index k means pin k+1, and sets the starting visible and enabled states. The array lengths
     * fix the counts used elsewhere in this class: 14 input rows, split into 10 high-speed and 4
     * basic boxes, and 6 output rows.
     */
    private void myInit()
    {
	// One BIT label per input, in pin order; each is shown only when the amplifier reports CAN
	// capability.
	addressBitLabelArray = new JLabel[]{
	    in1BitLabel, in2BitLabel,  in3BitLabel, in4BitLabel, in5BitLabel, 
	    in6BitLabel, in7BitLabel, in8BitLabel, in9BitLabel, in10BitLabel, 
	    in11BitLabel, in12BitLabel, in13BitLabel, in14BitLabel
	};
	// The same isCanCapable test drives the 14 BIT labels and the two CAN Address headings just
	// below, so labels and headings are shown or hidden by one rule.
	for( int i=0; i<addressBitLabelArray.length; i++ )
	    addressBitLabelArray[i].setVisible( 
		MainApplication.progMgr.ampInUse.features.isCanCapable() );
	canAddrLabel2.setVisible(
	    MainApplication.progMgr.ampInUse.features.isCanCapable() );
	canAddrLabel1.setVisible(
	    MainApplication.progMgr.ampInUse.features.isCanCapable() );
	// The pull-up setting starts as the string "0" rather than null.
	m_digitalPullUps="0";
	// Inputs 1-10 get the high-speed list and inputs 11-14 the basic list. initComboBoxes and
	// updateInputPinStatus use the same split.
	highSpeedInputComboBoxArray=new JComboBox[]{in1ComboBox, in2ComboBox, 
	    in3ComboBox, in4ComboBox, in5ComboBox, in6ComboBox, in7ComboBox, 
	    in8ComboBox, in9ComboBox, in10ComboBox};
	basicInputComboBoxArray=new JComboBox[]{in11ComboBox, in12ComboBox, 
	    in13ComboBox, in14ComboBox};
	// LED labels for all 14 inputs, in pin order; initAllInputLEDArray below prepares them once
	// the array exists.
	allInputLEDArray=
	    new JLabel[]{
		in1LED, in2LED, in3LED, in4LED, in5LED, in6LED, in7LED,
		in8LED, in9LED, in10LED, in11LED, in12LED, in13LED, in14LED};
	// State text labels for all 14 inputs, again in pin order, so index k in this array and in
	// allInputLEDArray describe the same pin.
	allInputsStateArray=new JLabel[]{
	    in1State, in2State, in3State, in4State, in5State, in6State, in7State,
	    in8State, in9State, in10State, in11State, in12State, in13State, in14State};
	// Output LEDs 1-6; together with outputStateArray these give one row of readback per output,
	// indexed like outputPins.
	outputLEDArray=new JLabel[]{
	    out1LED, out2LED, out3LED, out4LED, out5LED, out6LED
	};
	outputStateArray=new JLabel[]{
	    out1StateLabel, out2StateLabel, out3StateLabel,  out4StateLabel, 
	    out5StateLabel, out6StateLabel
	};
	// Debounce fields in pin order. The short index that each handler passes to
	// debounceTextFieldValueChanged (0 for IN1 up to 13 for IN14) matches a position in this
	// array.
	m_debounceTimeTextFieldArray=
	    new JTextField[]{
		debounceTime1TextField, debounceTime2TextField,
		debounceTime3TextField, debounceTime4TextField, 
		debounceTime5TextField,	debounceTime6TextField,
		debounceTime7TextField, debounceTime8TextField, 
		debounceTime9TextField, debounceTime10TextField,
		debounceTime11TextField, debounceTime12TextField, 
		debounceTime13TextField, debounceTime14TextField
	    };
	// The six Configure Custom buttons, indexed like the outputs; all six are disabled just below.
	customConfigButtons=new JButton[]{
	    configCustom1Button, configCustom2Button, configCustom3Button, 
	    configCustom4Button, configCustom5Button, configCustom6Button};
	outputComboBoxArray=new JComboBox[]{
	    out1ComboBox, out2ComboBox, out3ComboBox, 
	    out4ComboBox, out5ComboBox, out6ComboBox};
	// outputPins starts from the inherited m_output1 to m_output6 objects. updateGUI(short,
	// OutputPin) later replaces entries 2-4 with values re-read from the amplifier.
	outputPins=new OutputPin[]{
	    m_output1, m_output2, m_output3, m_output4, m_output5, m_output6};
	// One bit per output, with mask = 1 << index: output 1 is 0x0001 and output 6 (index 5) is
	// 0x0020. A status word of 0x0009 therefore marks outputs 1 and 4.
	outputStateMaskArray=new short[]{
	    (short)0x0001, (short)0x0002, (short)0x0004,
	    (short)0x0008, (short)0x0010, (short)0x0020};
	// Every custom button starts disabled. For outputs 3-5, updateGUI(short, OutputPin) disables
	// them again whenever that pin's option list has a single entry.
	configCustom1Button.setEnabled(false);
	configCustom2Button.setEnabled(false);
	configCustom3Button.setEnabled(false);
	configCustom4Button.setEnabled(false);
	configCustom5Button.setEnabled(false);
	configCustom6Button.setEnabled(false);
	// These two initialisers run only after their arrays have been filled, which is why they
	// follow the assignments above.
	initAllInputLEDArray(allInputLEDArray);
	initOutputStateArray(outputStateArray);

	// Key listeners go on the direct children of the output panel and of the content pane. dispose
	// removes listeners from exactly these two sets, so both places must change together.
	addKeyListeners(outputPanel.getComponents());
	addKeyListeners(getContentPane().getComponents());
	// All 14 input boxes in pin order. setDefaultDebounce loops over its length to reach every
	// debounce parameter, including inputs 11-14, which highSpeedInputComboBoxArray does not
	// contain.
	m_allInputsComboBoxArray=new JComboBox[]{in1ComboBox, in2ComboBox, 
	    in3ComboBox,  in4ComboBox, in5ComboBox, in6ComboBox, in7ComboBox, 
	    in8ComboBox, in9ComboBox, in10ComboBox, in11ComboBox, in12ComboBox, 
	    in13ComboBox, in14ComboBox
	};
    }

    /** Called when this window is terminated
     *
     */
    @Override
    public void dispose()
    {
	// Listeners are removed from the same component sets that myInit attached them to, before the
	// frame is released. Because initComponents sets DISPOSE_ON_CLOSE, closing the window reaches
	// this override just as the Close button does.
	removeKeyListeners(outputPanel.getComponents());
	removeKeyListeners(getContentPane().getComponents());
	super.dispose();
    }

    /** Update the GUI for a particular parameter ID.
     *
     *  @param paramId ID of the parameter
     *  @param newValue new value of the parameter
     */
    @Override
    protected void updateGUI(short paramId, String newValue)
    {
	// Sends a changed parameter to the input it controls. The IDs listed below are the only ones
	// this layout handles itself; every other ID goes to the LegacyIO version.
	switch( paramId )
	{
	// Parameter 168 is the value whose bits configurePWMdirectionComboBoxes and
	// setSingleEndedOptions read. Any change to it therefore rebuilds the IN7 and IN8 lists and
	// then re-applies the encoder setup of IN4-IN6.
	case 168:
	    configurePWMdirectionComboBoxes();
	    conifgureEncoderBoxes();
	    break;

	// These four IDs are turned into an input index by
	// AmplifierConstants.getInputNumberByInputParamId rather than by a fixed number. None of them
	// has a locked-box test, so the index goes straight to updateHighSpeedInput.
	case 120:
	case 121:
	case 122:
	case 208:
	    {
		short inputNum=AmplifierConstants.getInputNumberByInputParamId(paramId);
		updateHighSpeedInput(inputNum, newValue);
	    }
	    break;
	// IDs 123-127 are fixed to inputs 4-8 (indices 3-7) and 209 to input 10 (index 9). Each case
	// checks the length of that pin's current option array. More than one entry means the box is a
	// normal selectable list, so updateHighSpeedInput is called. A single entry means the box
	// holds one fixed option, so setHighSpeedLocalValue is called instead.
	case 123:
	    // pin4Options, pin5Options and pin6Options are set by conifgureEncoderBoxes, so for
	    // 123-125 the branch taken follows whether the secondary encoder was in use when that
	    // method last ran.
	    if( pin4Options.length > 1 )
		updateHighSpeedInput((short)3, newValue);
	    else
		setHighSpeedLocalValue((short)3, newValue);
	    break;
	case 124:
	    if( pin5Options.length > 1 )
		updateHighSpeedInput((short)4, newValue);		
	    else
		setHighSpeedLocalValue((short)4, newValue);
	    break;
	case 125:
	    if( pin6Options.length > 1 )
		updateHighSpeedInput((short)5, newValue);
	    else
		setHighSpeedLocalValue((short)5, newValue);
	    break;
	// pin7Options is chosen by configurePWMdirectionComboBoxes or setSingleEndedOptions. The
	// branch for 126 therefore depends on the desired-state and parameter 168 values read by the
	// last rebuild.
	case 126:
	    if( pin7Options.length > 1 )
		updateHighSpeedInput((short)6, newValue);
	    else
		setHighSpeedLocalValue((short)6, newValue);
	    break;
	// pin8Options is set by the same rebuild as IN7. In the case 3/13 branch it is directionInput
	// when bit 0 of parameter 168 is 1, and highSpeedInputs when that bit is 0.
	case 127:
	    if( pin8Options.length > 1 )
		updateHighSpeedInput((short)7, newValue);
	    else
		setHighSpeedLocalValue((short)7, newValue);
	    break;
	// Input 10's list is swapped between highSpeedInputs and MisoInput by configureSPIInputOutput,
	// so this test follows the SPI setting last applied.
	case 209:
	    if( pin10Options.length > 1 )
		updateHighSpeedInput((short)9, newValue);
	    else
		setHighSpeedLocalValue((short)9, newValue);
	    break;
	// Any ID not listed, including parameter 346 passed in by readAllParameters, is handled by
	// LegacyIO.
	default:
	    super.updateGUI(paramId, newValue);
	}
    }

    /**
     * Handles output-pin parameter changes, the OutputPin counterpart of the String overload
     * above.
     */
    @Override
    protected void updateGUI(short paramId, OutputPin newValue)
    {
	// Only outputs 3-5 get their own handling, since these are the outputs configureSPIInputOutput
	// can lock. When the pin's option array has more than one entry, the pin is re-read with
	// getParameterLocalValue, stored in outputPins and shown; newValue is not used for these three
	// IDs. With a single entry, the output's Configure Custom button is disabled and the display
	// is left as it is.
	switch( paramId )
	{
	// Parameter 114 belongs to output 3, so the array index is 2. IDs 115 and 116 follow as
	// outputs 4 and 5 at indices 3 and 4.
	case 114:
	    if( out3Options.length > 1 )
	    {
		outputPins[2]=MainApplication.progMgr.ampInUse.getParameterLocalValue((short)114);
		updateGUIOutputPin( (short)2, outputPins[2]);
	    }
	    else
		configCustom3Button.setEnabled(false);
	    break;
	case 115:
	    if( out4Options.length > 1 )
	    {
		outputPins[3]=MainApplication.progMgr.ampInUse.getParameterLocalValue((short)115);
		updateGUIOutputPin( (short)3, outputPins[3]);
	    }
	    else
		configCustom4Button.setEnabled(false);
	    break;
	case 116:
	    if( out5Options.length > 1 )
	    {
		outputPins[4]=MainApplication.progMgr.ampInUse.getParameterLocalValue((short)116);
		updateGUIOutputPin( (short)4, outputPins[4]);
	    }
	    else
		configCustom5Button.setEnabled(false);
	    break;
	// Outputs 1, 2 and 6, and every other ID, are handled by LegacyIO.
	default:
	    super.updateGUI(paramId, newValue);
	    break;
	}
    }

    /** Fill the combo boxes with the options for Input and Output pins.
     *
     */
    @Override
    protected void initComboBoxes()
    {
	// m_inhibitGuiEvents is raised for the whole fill, so the output handlers in this class ignore
	// the action events the boxes may fire while their contents change. It is cleared only after
	// the last box, so an exception thrown by setupComboBox would leave it set.
	m_inhibitGuiEvents=true;
	// Inputs 1-10 all start with highSpeedInputs. IN4-IN8 and IN10 may later be refilled with
	// other lists by the configure methods.
	Utility.setupComboBox(in1ComboBox, highSpeedInputs);
	Utility.setupComboBox(in2ComboBox, highSpeedInputs);
	Utility.setupComboBox(in3ComboBox, highSpeedInputs);
	Utility.setupComboBox(in4ComboBox, highSpeedInputs);
	Utility.setupComboBox(in5ComboBox, highSpeedInputs);
	Utility.setupComboBox(in6ComboBox, highSpeedInputs);
	Utility.setupComboBox(in7ComboBox, highSpeedInputs);
	Utility.setupComboBox(in8ComboBox, highSpeedInputs);
	Utility.setupComboBox(in9ComboBox, highSpeedInputs);
	Utility.setupComboBox(in10ComboBox, highSpeedInputs);

	// Inputs 11-14 take basicInputs, and no method in this class refills them afterwards.
	Utility.setupComboBox(in11ComboBox, basicInputs);
	Utility.setupComboBox(in12ComboBox, basicInputs);
	Utility.setupComboBox(in13ComboBox, basicInputs);
	Utility.setupComboBox(in14ComboBox, basicInputs);
		
	// All six outputs start with basicOutputs. OUT3-OUT5 can later be given SPI lists by
	// configureSPIInputOutput.
	Utility.setupComboBox(out1ComboBox, basicOutputs);
	Utility.setupComboBox(out2ComboBox, basicOutputs);
	Utility.setupComboBox(out3ComboBox, basicOutputs);
	Utility.setupComboBox(out4ComboBox, basicOutputs);
	Utility.setupComboBox(out5ComboBox, basicOutputs);
	Utility.setupComboBox(out6ComboBox, basicOutputs);
	m_inhibitGuiEvents=false;
    }

    /** Update the Digital I/O pin readbacks.
     */
    @Override
    protected void updateInputPinStatus()
    {
	// Each input's readback is handled with its pin index and the index currently selected in its
	// box. High-speed boxes pass i directly (0-9), while basic boxes pass i+10, so in12ComboBox at
	// basic position 1 is reported as pin 11. A box with no items, as during a rebuild, reports -1
	// from getSelectedIndex.
	int index=0;
	
	for( int i=0; i<highSpeedInputComboBoxArray.length; i++ )
	{
	    index=highSpeedInputComboBoxArray[i].getSelectedIndex();
	    handleHighSpeedInputs(i, index);
	}

	for( int i=0; i<basicInputComboBoxArray.length; i++ )
	{
	    index=basicInputComboBoxArray[i].getSelectedIndex();
	    handleBasicInputs(i+10, index);
	}
    }

    /** Not used; this panel shows no input line configuration.
     *
     *  @param lineConfig string for the type of input lines
     */
    @Override
    protected void setInputLineConfiguration(String lineConfig)
    {
    }


    /** Read the current state of all parameters and update the GUI
     */
    @Override
    protected void readAllParameters()
    {
	// Order matters here. The CAN address options, the parameter 346 state, the IN7/IN8 lists and
	// the IN4-IN6 encoder lists are all rebuilt before getLocalInputValues runs. removeAllItems
	// drops a box's selection, so values are selected only in boxes that already hold their final
	// lists. LegacyIO's pass runs last.
	if( MainApplication.progMgr.ampInUse.features.isCanCapable() )
	    configureCANAddressOptions();
	// Parameter 346 is pushed through updateGUI with its current local value. The String switch
	// above does not list 346, so it reaches the LegacyIO handling.
	if( MainApplication.progMgr.ampInUse.features.isIOForAddressCapable() )
	    updateGUI( (short)346, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)346, (short)0));
	configurePWMdirectionComboBoxes();
	conifgureEncoderBoxes();
	getLocalInputValues();
	getLocalDebounceValues();
	// Parameter 166 is refreshed from its local value after the debounce values and before the
	// output values are loaded.
	updateGUI((short)166, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)166, (short)0));
	getLocalOutputValues();
	super.readAllParameters();
    }

    /** Configure input combo boxes 7 and 8 based on the value of Desired State Cmd,
     *  for PWM and direction inputs.
     */
    @Override
    protected void configurePWMdirectionComboBoxes()
    {
	// The events timer is stopped first. Each of the two exits restarts it only when the amplifier
	// is not virtual, so with a virtual amplifier the timer stays stopped after this call.
	m_eventsTimer.stop();

	// pin7Options is reset before the test, so IN7 never keeps a special list from an earlier
	// call. pin8Options is reset only inside the branches that assign it.
	pin7Options=highSpeedInputs;
	// Parameter 36 is parsed as a short into m_desiredState. A value that is not a decimal number
	// makes Short.parseShort throw NumberFormatException, after the timer has already been
	// stopped.
	short m_desiredState=Short.parseShort( MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0));
	// Early exit when the desired state is neither a PWM nor a digital-position mode, or when
	// isMultiModeSrc is true. IN7 and IN8 then become editable high-speed inputs again. Their
	// items are not removed or re-added on this path, so each box keeps the entries it last held.
	if ( (!AmplifierConstants.isDesiredStatePWM(m_desiredState) 
	    && !AmplifierConstants.isDesiredStateDigitalPositionInput(m_desiredState)) 
	    || isMultiModeSrc())
	{
	    if( !MainApplication.progMgr.ampInUse.isAmpVirtual() )
		m_eventsTimer.start();
	    
	    pin7Options=highSpeedInputs;
	    pin8Options=highSpeedInputs;
	    in7ComboBox.setEnabled(true);
	    in8ComboBox.setEnabled(true);
	    debounceTime7TextField.setEnabled(true);
	    debounceTime8TextField.setEnabled(true);
	    return;
	}

	// From here on both boxes are emptied; they are refilled at the end from whichever arrays
	// pin7Options and pin8Options then hold.
	in7ComboBox.removeAllItems();
	in8ComboBox.removeAllItems();

	// temp holds parameter 168 as an int. Only its lowest bit is used, in the case 3/13 branch.
	int temp=Integer.parseInt(
	    MainApplication.progMgr.ampInUse.getParameterLocalValue(
		(short)168, (short)0));

	// Desired-state values not listed below, which still passed the test above, keep pin7Options
	// at highSpeedInputs and pin8Options at its earlier value. The enabled states of both boxes
	// are left unchanged in that case.
	switch( Short.parseShort(
	    MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0)) )
	{
	case 23:
	case 33:
	    // With a single-ended source the lists come from setSingleEndedOptions. IN7 is then always
	    // locked, while IN8 is locked only when its new list has exactly one entry.
	    if( isSingleEndedSrc() )
	    {	    
		setSingleEndedOptions();
		in7ComboBox.setEnabled(false);
		if (pin8Options.length==1)
		    in8ComboBox.setEnabled(false);
		else
		    in8ComboBox.setEnabled(true);
	    }	
	    else
	    {
		// Without a single-ended source, both pins are ordinary high-speed inputs and stay
		// editable.
		pin7Options=highSpeedInputs;
		pin8Options=highSpeedInputs;
		in7ComboBox.setEnabled(true);
		in8ComboBox.setEnabled(true);
	    }
	    break;

	case 25:
	case 35:
	    // For these two states the boxes are locked only when isCamPositionOption is true. Both
	    // are then disabled, whatever lists setSingleEndedOptions chose.
	    if( super.isCamPositionOption() )
	    {
		setSingleEndedOptions();
		in7ComboBox.setEnabled(false);
		in8ComboBox.setEnabled(false);
	    }	
	    else
	    {
		pin7Options=highSpeedInputs;
		pin8Options=highSpeedInputs;
		in7ComboBox.setEnabled(true);
		in8ComboBox.setEnabled(true);
	    }
	    break;

	case 3:
	case 13:
	    
	    // Bit 0 of parameter 168 decides IN8. With temp = 5 (binary 101) the bit is 1, so IN8 gets
	    // directionInput and is locked; with temp = 4 the bit is 0, and IN8 stays a free
	    // high-speed input. IN7 is locked to pwmInput in both cases.
	    switch( temp & 0x0001 )
	    {
	    case 1:
		pin8Options=directionInput;
		in8ComboBox.setEnabled(false);
		break;
	    case 0:
		pin8Options=highSpeedInputs;
		in8ComboBox.setEnabled(true);
		break;
	    }

	    pin7Options=pwmInput;
	    in7ComboBox.setEnabled(false);
	    
	    break;

	// State 5 locks both IN7 and IN8 to pwmInput.
	case 5:
	    pin7Options=pwmInput;
	    in7ComboBox.setEnabled(false);
	    pin8Options=pwmInput;
	    in8ComboBox.setEnabled(false);
	    break;
	}

	// Each debounce field follows its box's enabled state, so an input whose box is locked cannot
	// have its debounce time edited either.
	debounceTime7TextField.setEnabled(in7ComboBox.isEnabled());
	debounceTime8TextField.setEnabled(in8ComboBox.isEnabled());
	// The chosen arrays are copied item by item into the emptied boxes, IN8 first. The first item
	// added to an empty box becomes its selection.
	for( int i=0; i<pin8Options.length; i++)
	    in8ComboBox.addItem(pin8Options[i]);
	for( int i=0; i<pin7Options.length; i++)
	    in7ComboBox.addItem(pin7Options[i]);

	// Same restart rule as the early exit: the timer resumes only for a non-virtual amplifier.
	if( !MainApplication.progMgr.ampInUse.isAmpVirtual() )
	    m_eventsTimer.start();
    }
    
    /** Sets the options of inputs 7 and 8 from the single ended
     *  input signal configuration.
     */   
    @Override
    protected void setSingleEndedOptions()
    {
		// Parameter 168 is parsed as a decimal int, and a value that is not a number throws
		// NumberFormatException. Only the two option arrays are set here; the caller enables,
		// disables and fills the boxes.
		String inputSignalString =
			MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short)168, (short)0);
		int temp = Integer.parseInt(inputSignalString);
		// Masking with 0x0300 keeps bits 8 and 9 only. For example 579 (0x0243) masks to 0x0200,
		// which selects inputA for IN8 and inputB for IN7.
		temp = temp & 0x0300;
	
		// The four patterns map as follows: 0x0000 gives pulse on IN7 and direction on IN8; 0x0100
		// gives pulse up on IN7 and pulse down on IN8; 0x0200 gives inputB and inputA; 0x0300
		// gives PWM on IN7 and leaves IN8 high-speed.
		switch (temp) {
		case 0:
			pin8Options = directionInput;
			pin7Options = pulseInput;
			break;
	
		case 0x0100:
			pin8Options = pulseDownInput;
			pin7Options = pulseUpInput;
			break;
	
		case 0x0200:
			pin8Options = inputA;
			pin7Options = inputB;
			break;
	
		case 0x0300:
			pin8Options = highSpeedInputs;
			pin7Options = pwmInput;
			break;
	
		default:
			pin8Options = highSpeedInputs;
			pin7Options = highSpeedInputs;
			break;
		}
    }

    /** Sets the state of input combo boxes 4-6, which carry the
     *  secondary encoder signals when the secondary encoder is in use.
     */
    protected void conifgureEncoderBoxes()
    {
	// All three arrays are reset to highSpeedInputs first, so the option-length tests in updateGUI
	// for parameters 123-125 see the high-speed list whenever the encoder is not in use.
	pin4Options=highSpeedInputs;
	pin5Options=highSpeedInputs;
	pin6Options=highSpeedInputs;
	// isSecondaryEncoderInUse(0) chooses the mode. When it is false, IN4-IN6 are only re-enabled:
	// their items are left as they are and the timer is not touched.
	if( !isSecondaryEncoderInUse(0) )
	{
	    in4ComboBox.setEnabled(true);
	    in5ComboBox.setEnabled(true);
	    in6ComboBox.setEnabled(true);
	    m_needsEncoderDebounceMessage=false;
	    return;
	}

	// The debounce-message flag is set only on the encoder path and cleared on the other, so it
	// always reflects the last call.
	m_needsEncoderDebounceMessage=true;
	// The timer is stopped while IN4-IN6 are emptied, given the encoder A, B and index lists, and
	// locked. It is restarted only for a non-virtual amplifier.
	m_eventsTimer.stop();
	in4ComboBox.removeAllItems();
	in5ComboBox.removeAllItems();
	in6ComboBox.removeAllItems();

	pin4Options=encoderInputA;
	pin5Options= encoderInputB;
	pin6Options = encoderIndex;
	
	in4ComboBox.setEnabled(false);
	in5ComboBox.setEnabled(false);
	in6ComboBox.setEnabled(false);
	for( int i=0; i<pin4Options.length; i++)
	    in4ComboBox.addItem(pin4Options[i]);
	for( int i=0; i<pin5Options.length; i++)
	    in5ComboBox.addItem(pin5Options[i]);
	for( int i=0; i<pin6Options.length; i++)
	    in6ComboBox.addItem(pin6Options[i]);

	if( !MainApplication.progMgr.ampInUse.isAmpVirtual() )
	    m_eventsTimer.start();
    }

    /** Loads allowed options for Digital input 10 and Digital Outputs 3-5
     *
     */
    private void loadSpiComboBoxes()
    {
	// Each box is cleared and refilled from its current option array, so the caller must assign
	// pin10Options and out3Options to out5Options first. Enabled states are not changed here.
	in10ComboBox.removeAllItems();
	for( int i=0; i<pin10Options.length; i++)
	    in10ComboBox.addItem(pin10Options[i]);

	out3ComboBox.removeAllItems();
	for( int i=0; i<out3Options.length; i++)
	    out3ComboBox.addItem(out3Options[i]);
	out4ComboBox.removeAllItems();
	for( int i=0; i<out4Options.length; i++)
	    out4ComboBox.addItem(out4Options[i]);
	out5ComboBox.removeAllItems();
	for( int i=0; i<out5Options.length; i++)
	    out5ComboBox.addItem(out5Options[i]);
    }

    /** Enable or disable the IN10, OUT3, OUT4 and OUT5 combo boxes depending
     *  on whether they are used for SPI.
     *
     @param newVal new IO for address value
     */
    @Override
    protected void configureSPIInputOutput(String newVal)
    {
	// Options are reset to their defaults before the test, so the "0" path needs no assignments of
	// its own before reloading.
	m_eventsTimer.stop();
	pin10Options=highSpeedInputs;
	out3Options=basicOutputs;
	out4Options=basicOutputs;
	out5Options=basicOutputs;
	// Raised around both reload paths so the OUT3-OUT5 handlers ignore the reload events. Each
	// path lowers it again before returning.
	m_updatingOutComboBoxes=true;
	// newVal must be a decimal short. "0" restores normal IN10 and OUT3-OUT5 use; any other value,
	// such as "1", applies the SPI lists. A non-numeric value makes Short.parseShort throw after
	// the timer has been stopped and the flag raised.
	if (Short.parseShort(newVal)==0) // set combo boxes to default
	{
	    loadSpiComboBoxes();
	    if( !MainApplication.progMgr.ampInUse.isAmpVirtual() )
		m_eventsTimer.start();
	    in10ComboBox.setEnabled(true);
	    out3ComboBox.setEnabled(true);
	    out4ComboBox.setEnabled(true);
	    out5ComboBox.setEnabled(true);
	    debounceTime10TextField.setEnabled(true);
	    m_updatingOutComboBoxes=false;
	    return;
	}
	// Set for SPI
	pin10Options=MisoInput;
	in10ComboBox.setEnabled(false);
	debounceTime10TextField.setEnabled(false);
	out3Options=MosiOutput;
	out3ComboBox.setEnabled(false);
	out4Options=SPIClock;
	out4ComboBox.setEnabled(false);
	out5Options=SPIEn1;
	out5ComboBox.setEnabled(false);
	loadSpiComboBoxes();

	m_updatingOutComboBoxes=false;
	if( !MainApplication.progMgr.ampInUse.isAmpVirtual() )
	    m_eventsTimer.start();
    }
    
    /**
     * Input defaults in this layout come entirely from setDefaultInputsNotMotorTemp.
     */
    @Override
    protected void setDefaultInputs()
    {
	setDefaultInputsNotMotorTemp();
    }

    /**
     * Runs the shared Restore Defaults logic first and then re-applies the encoder lists.
     * conifgureEncoderBoxes resets pin4Options to pin6Options itself, so IN4-IN6 end up matching
     * isSecondaryEncoderInUse(0) whatever the superclass left in them.
     */
    @Override
    protected void defaultButton_actionPerformed()
    {
	super.defaultButton_actionPerformed();
	conifgureEncoderBoxes();  // restore the encoder input options on inputs 4-6

    }

    /**
     * Writes the default debounce value of each input, fetched with its ID from m_DebounceIdsArray
     * and 36 as the second argument, then commits it through debounceTextFieldValueChanged with
     * false. m_DebounceIdsArray needs at least 14 IDs, one for each entry of
     * m_allInputsComboBoxArray.
     */
    @Override
    protected void setDefaultDebounce()
    {
	for( int i=0; i<m_allInputsComboBoxArray.length; i++ )
	{
	    // Indices 3, 4 and 5 (IN4-IN6) are skipped while the secondary encoder is in use, because
	    // those boxes are locked to encoder signals; their current debounce values are kept.
	    if( isSecondaryEncoderInUse(0)
		&& ( i==5 || i==3 || i==4) )
	    {
		continue;
	    }
	    updateGUI(m_DebounceIdsArray[i], MainApplication.progMgr.ampInUse.getParameterDefaultValue(m_DebounceIdsArray[i], (short)36));
	    debounceTextFieldValueChanged((short)i, false);
	}
    }

    /** Overridden to let parent do its thing, then disable outputs 3-5
     *  when they are configured for SPI.
     */
    @Override
    protected void updateOutputPinStatus()
    {
	// The superclass refresh runs first, so when SPI is active the disabled state applied to
	// outputs 3-5 below is the last one set.
	super.updateOutputPinStatus();
	// Amplifiers without the IO-for-address feature never have parameter 346 read here.
	if( !MainApplication.progMgr.ampInUse.features.isIOForAddressCapable() )
	    return;
	// spiState 0 means normal outputs. Any nonzero value disables indices 2, 3 and 4, the same
	// three outputs configureSPIInputOutput locks.
	short spiState=Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)346, (short)0));
	if( spiState==0 )
	    return;

	configAsDisabledOutput(2); 
	configAsDisabledOutput(3); 
	configAsDisabledOutput(4); 
    }
    
    // auto-generated
    private void initComponents()
    {

	// Builds three tabs (inputs 1-7, inputs 8-14 and the six outputs), plus the Restore Defaults
	// and Close buttons and two check boxes below the tabs. Every widget is created before any
	// property is set, so the listeners and layouts below can refer to any field.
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
	debounceTime5TextField = new JTextField();
	debounceTime6TextField = new JTextField();
	debounceTime5UnitsLabel = new JLabel();
	in5State = new JLabel();
	in5LED = new JLabel();
	debounceTime6UnitsLabel = new JLabel();
	in6State = new JLabel();
	in6LED = new JLabel();
	in5ComboBox = new JComboBox<>();
	in6ComboBox = new JComboBox<>();
	in7Label = new JLabel();
	in7ComboBox = new JComboBox<>();
	debounceTime7TextField = new JTextField();
	debounceTime7UnitsLabel = new JLabel();
	in7State = new JLabel();
	in7LED = new JLabel();
	canAddrLabel1 = new JLabel();
	in1BitLabel = new JLabel();
	in2BitLabel = new JLabel();
	in3BitLabel = new JLabel();
	in4BitLabel = new JLabel();
	in5BitLabel = new JLabel();
	in6BitLabel = new JLabel();
	in7BitLabel = new JLabel();
	inputsPanel1 = new JPanel();
	debounceLabel1 = new JLabel();
	in8Label = new JLabel();
	in9Label = new JLabel();
	in10Label = new JLabel();
	in8LED = new JLabel();
	in9LED = new JLabel();
	in10LED = new JLabel();
	in8ComboBox = new JComboBox<>();
	in9ComboBox = new JComboBox<>();
	in10ComboBox = new JComboBox<>();
	debounceTime8TextField = new JTextField();
	debounceTime9TextField = new JTextField();
	debounceTime10TextField = new JTextField();
	debounceTime8UnitsLabel = new JLabel();
	debounceTime9UnitsLabel = new JLabel();
	debounceTime10UnitsLabel = new JLabel();
	in8State = new JLabel();
	in9State = new JLabel();
	in10State = new JLabel();
	in11Label = new JLabel();
	in12Label = new JLabel();
	in13Label = new JLabel();
	in14Label = new JLabel();
	debounceTime11TextField = new JTextField();
	debounceTime12TextField = new JTextField();
	debounceTime13TextField = new JTextField();
	debounceTime14TextField = new JTextField();
	debounceTime11UnitsLabel = new JLabel();
	in11State = new JLabel();
	in11LED = new JLabel();
	debounceTime12UnitsLabel = new JLabel();
	in12State = new JLabel();
	in12LED = new JLabel();
	debounceTime13UnitsLabel = new JLabel();
	in13State = new JLabel();
	in13LED = new JLabel();
	debounceTime14UnitsLabel = new JLabel();
	in14State = new JLabel();
	in14LED = new JLabel();
	in11ComboBox = new JComboBox<>();
	in12ComboBox = new JComboBox<>();
	in13ComboBox = new JComboBox<>();
	in14ComboBox = new JComboBox<>();
	canAddrLabel2 = new JLabel();
	in8BitLabel = new JLabel();
	in9BitLabel = new JLabel();
	in10BitLabel = new JLabel();
	in11BitLabel = new JLabel();
	in12BitLabel = new JLabel();
	in13BitLabel = new JLabel();
	in14BitLabel = new JLabel();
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
	out5Label = new JLabel();
	out5ComboBox = new JComboBox<>();
	out5StateLabel = new JLabel();
	configCustom5Button = new JButton();
	out6Label = new JLabel();
	out6ComboBox = new JComboBox<>();
	out6StateLabel = new JLabel();
	configCustom6Button = new JButton();
	out6LED = new JLabel();
	out5LED = new JLabel();
	defaultsButton = new JButton();
	closeButton = new JButton();
	limitSwHoldCheckBox = new JCheckBox();
	addressCheckBox = new JCheckBox();

	// DISPOSE_ON_CLOSE makes closing the window call the dispose override. Resizing is turned off,
	// so the fixed pixel gaps in the layouts below are what the user sees.
	setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	setResizable(false);
	debounceLabel.setText("Debounce time ");

	// Row labels use a bold 13-point Dialog font; the BIT labels further down use Tahoma at the
	// same size and weight.
	in1Label.setFont(new Font("Dialog", Font.BOLD, 13)); // NOI18N
	in1Label.setText("[IN1]");

	in2Label.setFont(new Font("Dialog", Font.BOLD, 13)); // NOI18N
	in2Label.setText("[IN2]");

	in3Label.setFont(new Font("Dialog", Font.BOLD, 13)); // NOI18N
	in3Label.setText("[IN3]");

	in4Label.setFont(new Font("Dialog", Font.BOLD, 13)); // NOI18N
	in4Label.setText("[IN4]");

	in1LED.setText(" ");

	in2LED.setText(" ");

	in3LED.setText(" ");

	in4LED.setText(" ");

	// The four-entry initial model is what the box holds until initComboBoxes passes it to
	// Utility.setupComboBox. A 290x22 minimum and maximum on IN1 sets a width that linkSize below
	// shares with IN2-IN6.
	in1ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
	in1ComboBox.setMaximumSize(new Dimension(290, 22));
	in1ComboBox.setMinimumSize(new Dimension(290, 22));
	// Each input box's listener passes its zero-based pin index to inputComboBox_actionPerformed;
	// IN1 passes 0.
	in1ComboBox.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		in1ComboBoxActionPerformed(evt);
	    }
	});

	in2ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
	in2ComboBox.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		in2ComboBoxActionPerformed(evt);
	    }
	});

	in3ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
	in3ComboBox.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		in3ComboBoxActionPerformed(evt);
	    }
	});

	in4ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
	in4ComboBox.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		in4ComboBoxActionPerformed(evt);
	    }
	});

	// Debounce fields are right-aligned and held at 41x22. "10000" is only their initial text. Two
	// listeners commit an entry: one on Enter (the action event) and one on focus loss.
	debounceTime1TextField.setHorizontalAlignment(SwingConstants.TRAILING);
	debounceTime1TextField.setText("10000");
	debounceTime1TextField.setMaximumSize(new Dimension(41, 22));
	debounceTime1TextField.setMinimumSize(new Dimension(41, 22));
	debounceTime1TextField.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		debounceTime1TextFieldActionPerformed(evt);
	    }
	});
	debounceTime1TextField.addFocusListener(new FocusAdapter() {
	    public void focusLost(FocusEvent evt) {
		debounceTime1TextFieldFocusLost(evt);
	    }
	});

	debounceTime2TextField.setHorizontalAlignment(SwingConstants.TRAILING);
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

	debounceTime3TextField.setHorizontalAlignment(SwingConstants.TRAILING);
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

	debounceTime4TextField.setHorizontalAlignment(SwingConstants.TRAILING);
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

	// The units label reads ms, so every debounce field is shown in milliseconds.
	debounceTime1UnitsLabel.setText("ms");

	debounceTime1UnitsLabel.setText("ms");

	debounceTime2UnitsLabel.setText("ms");

	debounceTime2UnitsLabel.setText("ms");

	debounceTime3UnitsLabel.setText("ms");

	debounceTime3UnitsLabel.setText("ms");

	debounceTime4UnitsLabel.setText("ms");

	debounceTime4UnitsLabel.setText("ms");

	// State labels start as "Hi" and have equal minimum, maximum and preferred sizes of 18x16.
	// Their column width therefore stays the same when the text changes.
	in1State.setText("Hi");
	in1State.setMaximumSize(new Dimension(18, 16));
	in1State.setMinimumSize(new Dimension(18, 16));
	in1State.setPreferredSize(new Dimension(18, 16));

	in2State.setText("Hi");
	in2State.setMaximumSize(new Dimension(18, 16));
	in2State.setMinimumSize(new Dimension(18, 16));
	in2State.setPreferredSize(new Dimension(18, 16));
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

	in5Label.setFont(new Font("Dialog", Font.BOLD, 13)); // NOI18N
	in5Label.setText("[IN5]");

	in6Label.setFont(new Font("Dialog", Font.BOLD, 13)); // NOI18N
	in6Label.setText("[IN6]");

	debounceTime5TextField.setHorizontalAlignment(SwingConstants.TRAILING);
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

	debounceTime6TextField.setHorizontalAlignment(SwingConstants.TRAILING);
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

	debounceTime5UnitsLabel.setText("ms");

	debounceTime5UnitsLabel.setText("ms");

	// IN5 and IN6 follow the IN1 pattern: the IN5 box is fixed at 290x22, and IN6 takes its width
	// through linkSize.
	in5State.setText("Hi");
	in5State.setMaximumSize(new Dimension(18, 16));
	in5State.setMinimumSize(new Dimension(18, 16));
	in5State.setPreferredSize(new Dimension(18, 16));

	in5LED.setText(" ");

	debounceTime6UnitsLabel.setText("ms");

	debounceTime6UnitsLabel.setText("ms");

	in6State.setText("Hi");
	in6State.setMaximumSize(new Dimension(18, 16));
	in6State.setMinimumSize(new Dimension(18, 16));
	in6State.setPreferredSize(new Dimension(18, 16));
	in6State.setVerifyInputWhenFocusTarget(false);

	in6LED.setText(" ");

	in5ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
	in5ComboBox.setMaximumSize(new Dimension(290, 22));
	in5ComboBox.setMinimumSize(new Dimension(290, 22));
	in5ComboBox.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		in5ComboBoxActionPerformed(evt);
	    }
	});

	in6ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
	in6ComboBox.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		in6ComboBoxActionPerformed(evt);
	    }
	});

	in7Label.setFont(new Font("Dialog", Font.BOLD, 13)); // NOI18N
	in7Label.setText("[IN7]");

	in7ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
	in7ComboBox.setMaximumSize(new Dimension(290, 22));
	// IN7's box may shrink to 51 pixels, unlike IN1 and IN5. It is outside the linkSize group
	// below, so its width is set on its own.
	in7ComboBox.setMinimumSize(new Dimension(51, 22));
	in7ComboBox.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		in7ComboBoxActionPerformed(evt);
	    }
	});

	debounceTime7TextField.setHorizontalAlignment(SwingConstants.TRAILING);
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

	debounceTime7UnitsLabel.setText("ms");

	debounceTime1UnitsLabel.setText("ms");

	in7State.setText("Hi");
	in7State.setMaximumSize(new Dimension(18, 16));
	in7State.setMinimumSize(new Dimension(18, 16));
	in7State.setPreferredSize(new Dimension(18, 16));
	in7State.setVerifyInputWhenFocusTarget(false);

	in7LED.setText(" ");

	// This heading and canAddrLabel2 are shown or hidden in myInit by the same CAN test as the BIT
	// labels.
	canAddrLabel1.setText("CAN Address");

	// Each BIT label starts with the text "BIT X" and sits on its input's row in the far-right
	// column.
	in1BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13)); // NOI18N
	in1BitLabel.setText("BIT X");

	in2BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13)); // NOI18N
	in2BitLabel.setText("BIT X");

	in3BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13)); // NOI18N
	in3BitLabel.setText("BIT X");

	in4BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13)); // NOI18N
	in4BitLabel.setText("BIT X");

	in5BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13)); // NOI18N
	in5BitLabel.setText("BIT X");

	in6BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13)); // NOI18N
	in6BitLabel.setText("BIT X");

	in7BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13)); // NOI18N
	in7BitLabel.setText("BIT X");

	// First tab, horizontally: label column, a 10-pixel gap, the combo columns, an 18-pixel gap,
	// debounce fields, units, then state and LED columns. The CAN Address heading and BIT label
	// column follow at the right.
	GroupLayout inputsPanelLayout = new GroupLayout(inputsPanel);
	inputsPanel.setLayout(inputsPanelLayout);
	inputsPanelLayout.setHorizontalGroup(
	    inputsPanelLayout.createParallelGroup(LEADING)
	    .add(inputsPanelLayout.createSequentialGroup()
		.add(inputsPanelLayout.createParallelGroup(LEADING)
		    .add(inputsPanelLayout.createSequentialGroup()
			.addContainerGap()
			.add(inputsPanelLayout.createParallelGroup(LEADING, false)
			    .add(inputsPanelLayout.createSequentialGroup()
				.add(inputsPanelLayout.createParallelGroup(LEADING)
				    .add(in3Label)
				    .add(in2Label)
				    .add(in1Label)
				    .add(in4Label)
				    .add(in6Label)
				    .add(in5Label))
				.add(10, 10, 10)
				.add(inputsPanelLayout.createParallelGroup(LEADING)
				    .add(inputsPanelLayout.createParallelGroup(LEADING, false)
					.add(in3ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(in2ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(in1ComboBox, 0, 291, Short.MAX_VALUE)
					.add(in4ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				    .add(inputsPanelLayout.createParallelGroup(LEADING, false)
					.add(in5ComboBox, 0, 291, Short.MAX_VALUE)
					.add(in6ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
			    .add(inputsPanelLayout.createSequentialGroup()
			    .add(in7Label)
			    .add(10, 10, 10)
			    .add(in7ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
			.add(18, 18, 18)
			.add(inputsPanelLayout.createParallelGroup(LEADING)
			    .add(debounceTime1TextField, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
			    .add(debounceTime2TextField, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
			    .add(debounceTime3TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			    .add(debounceTime4TextField, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
			    .add(debounceTime5TextField, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
			    .add(debounceTime6TextField, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
			    .add(debounceTime7TextField, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
			)
		    .addPreferredGap(LayoutStyle.RELATED)
		    .add(inputsPanelLayout.createParallelGroup(LEADING)
			.add(debounceTime5UnitsLabel)
			.add(inputsPanelLayout.createSequentialGroup()
			.add(inputsPanelLayout.createParallelGroup(LEADING)
			    .add(debounceTime1UnitsLabel)
			    .add(debounceTime6UnitsLabel)
			    .add(debounceTime4UnitsLabel)
			    .add(debounceTime3UnitsLabel)
			    .add(debounceTime2UnitsLabel)
			)
			.add(18, 18, 18)
			.add(inputsPanelLayout.createParallelGroup(LEADING)
			    .add(inputsPanelLayout.createSequentialGroup()
				.add(inputsPanelLayout.createParallelGroup(LEADING)
				.add(in1State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(in2State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(in3State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(in4State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(inputsPanelLayout.createParallelGroup(LEADING)
				.add(in1LED)
				.add(in2LED)
				.add(in3LED)
				.add(in4LED)
				.add(in5LED)
				.add(in6LED)
				.add(in7LED))
			)
		    .add(in5State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		    .add(in6State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		    .add(in7State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
		    .add(debounceTime7UnitsLabel)
		    )
		)
		.add(inputsPanelLayout.createSequentialGroup()
		.add(345, 345, 345)
		.add(debounceLabel)
		.add(59, 59, 59)))
	    .addPreferredGap(LayoutStyle.UNRELATED)
		    .add(inputsPanelLayout.createParallelGroup(LEADING)
			.add(inputsPanelLayout.createSequentialGroup()
			    .add(12, 12, 12)
			    .add(inputsPanelLayout.createParallelGroup(LEADING)
				.add(inputsPanelLayout.createSequentialGroup()
				    .add(in1BitLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				    .add(18, 18, 18))
				.add(in7BitLabel)
				.add(in6BitLabel)
				.add(in5BitLabel)
				.add(in4BitLabel)
				.add(in3BitLabel)
				.add(in2BitLabel)))
			.add(canAddrLabel1))
		    .add(25, 25, 25))
	);
	// linkSize forces debounce fields 1-6 to one width and input boxes 1-6 to another. IN7's field
	// and box are left out and keep their own sizes.
	inputsPanelLayout.linkSize(new Component[] {debounceTime1TextField,  debounceTime2TextField, debounceTime3TextField, debounceTime4TextField, debounceTime5TextField,  debounceTime6TextField}, GroupLayout.HORIZONTAL);
	inputsPanelLayout.linkSize(new Component[] {in1ComboBox, in2ComboBox, in3ComboBox, in4ComboBox, in5ComboBox, in6ComboBox}, GroupLayout.HORIZONTAL);

	// First tab, vertically: the headings sit 25 pixels down, and each input row is a
	// CENTER-aligned group placed 30 pixels below the previous one, in pin order.
	inputsPanelLayout.setVerticalGroup(
	    inputsPanelLayout.createParallelGroup(LEADING)
	    .add(inputsPanelLayout.createSequentialGroup()
		.add(inputsPanelLayout.createParallelGroup(LEADING)
		    .add(inputsPanelLayout.createSequentialGroup()
			.add(212, 212, 212)
			.add(debounceTime4UnitsLabel))
		    .add(inputsPanelLayout.createSequentialGroup()
			.add(25, 25, 25)
			.add(inputsPanelLayout.createParallelGroup(LEADING)
			    .add(inputsPanelLayout.createSequentialGroup()
				.add(canAddrLabel1)
				.add(20, 20, 20)
				.add(in1BitLabel))
			    .add(inputsPanelLayout.createSequentialGroup()
			    .add(debounceLabel)
			    .add(20, 20, 20)
			    .add(inputsPanelLayout.createParallelGroup(CENTER)
				.add(in1Label)
				.add(in1ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(debounceTime1TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(debounceTime1UnitsLabel)
				.add(in1State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(in1LED))
			    .add(30, 30, 30)
			    .add(inputsPanelLayout.createParallelGroup(CENTER)
				.add(in2Label)
				.add(in2ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(debounceTime2TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(debounceTime2UnitsLabel)
				.add(in2State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(in2LED)
				.add(in2BitLabel)
			    )
			    .add(30, 30, 30)
			    .add(inputsPanelLayout.createParallelGroup(CENTER)
				.add(in3Label)
				.add(in3ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(debounceTime3TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(debounceTime3UnitsLabel)
				.add(in3State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(in3LED)
				.add(in3BitLabel)
			    )
			    .add(30, 30, 30)
			    .add(inputsPanelLayout.createParallelGroup(CENTER)
				.add(in4Label)
				.add(in4ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(debounceTime4TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(in4State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(in4LED)
				.add(in4BitLabel)
			    )
			    .add(30, 30, 30)
			    .add(inputsPanelLayout.createParallelGroup(CENTER)
				.add(in5Label)
				.add(in5ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(debounceTime5TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(debounceTime5UnitsLabel)
				.add(in5State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(in5LED)
				.add(in5BitLabel)
			    )
			    .add(30, 30, 30)
			    .add(inputsPanelLayout.createParallelGroup(CENTER)
				.add(in6Label)
				.add(in6ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(debounceTime6TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(debounceTime6UnitsLabel)
				.add(in6State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(in6LED)
				.add(in6BitLabel)
			    )
			    .add(30, 30, 30)
			    .add(inputsPanelLayout.createParallelGroup(CENTER)
				.add(in7Label)
				.add(in7ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(debounceTime7TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(debounceTime7UnitsLabel)
				.add(in7State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(in7LED)
				.add(in7BitLabel)
			    )
			)
		    )
		)
	    )
	    .addContainerGap(29, Short.MAX_VALUE)
    ));

	in1LED.getAccessibleContext().setAccessibleName("");

	// The first tab holds inputs 1-7; the title string is the only place where this split is
	// named.
	jTabbedPane1.addTab("Digital Inputs  1-7", inputsPanel);

	debounceLabel1.setText("Debounce time ");

	in8Label.setFont(new Font("Dialog", Font.BOLD, 13)); // NOI18N
	in8Label.setText("[IN8]");

	in9Label.setFont(new Font("Dialog", Font.BOLD, 13)); // NOI18N
	in9Label.setText("[IN9]");

	in10Label.setFont(new Font("Dialog", Font.BOLD, 13)); // NOI18N
	in10Label.setText("[IN10]");

	in8LED.setText(" ");

	in9LED.setText(" ");

	in10LED.setText(" ");

	// IN8's box is fixed at 290x22 like IN1. configurePWMdirectionComboBoxes later empties and
	// refills it.
	in8ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
	in8ComboBox.setMaximumSize(new Dimension(290, 22));
	in8ComboBox.setMinimumSize(new Dimension(290, 22));
	in8ComboBox.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		in8ComboBoxActionPerformed(evt);
	    }
	});

	in9ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
	in9ComboBox.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		in9ComboBoxActionPerformed(evt);
	    }
	});

	in10ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
	in10ComboBox.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		in10ComboBoxActionPerformed(evt);
	    }
	});

	// Fields 8-10 repeat the pattern of fields 1-7: right-aligned 41x22, with commits on Enter and
	// on focus loss.
	debounceTime8TextField.setHorizontalAlignment(SwingConstants.TRAILING);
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

	debounceTime9TextField.setHorizontalAlignment(SwingConstants.TRAILING);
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

	debounceTime10TextField.setHorizontalAlignment(SwingConstants.TRAILING);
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

	debounceTime8UnitsLabel.setText("ms");

	debounceTime1UnitsLabel.setText("ms");

	debounceTime9UnitsLabel.setText("ms");

	debounceTime3UnitsLabel.setText("ms");

	debounceTime10UnitsLabel.setText("ms");

	debounceTime4UnitsLabel.setText("ms");

	in8State.setText("Hi");
	in8State.setMaximumSize(new Dimension(18, 16));
	in8State.setMinimumSize(new Dimension(18, 16));
	in8State.setPreferredSize(new Dimension(18, 16));

	in9State.setText("Hi");
	in9State.setMaximumSize(new Dimension(18, 16));
	in9State.setMinimumSize(new Dimension(18, 16));
	in9State.setPreferredSize(new Dimension(18, 16));
	in9State.setVerifyInputWhenFocusTarget(false);

	in10State.setText("Hi");
	in10State.setMaximumSize(new Dimension(18, 16));
	in10State.setMinimumSize(new Dimension(18, 16));
	in10State.setPreferredSize(new Dimension(18, 16));
	in10State.setVerifyInputWhenFocusTarget(false);

	// Inputs 11-14 are the basic inputs; their boxes get basicInputs in initComboBoxes and are
	// never rebuilt.
	in11Label.setFont(new Font("Dialog", Font.BOLD, 13)); // NOI18N
	in11Label.setText("[IN11]");

	in12Label.setFont(new Font("Dialog", Font.BOLD, 13)); // NOI18N
	in12Label.setText("[IN12]");

	in13Label.setFont(new Font("Dialog", Font.BOLD, 13)); // NOI18N
	in13Label.setText("[IN13]");

	in14Label.setFont(new Font("Dialog", Font.BOLD, 13)); // NOI18N
	in14Label.setText("[IN14]");

	debounceTime11TextField.setHorizontalAlignment(SwingConstants.TRAILING);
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

	debounceTime12TextField.setHorizontalAlignment(SwingConstants.TRAILING);
	debounceTime12TextField.setText("10000");
	debounceTime12TextField.setMaximumSize(new Dimension(41, 22));
	debounceTime12TextField.setMinimumSize(new Dimension(41, 22));
	debounceTime12TextField.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		debounceTime12TextFieldActionPerformed(evt);
	    }
	});
	debounceTime12TextField.addFocusListener(new FocusAdapter() {
	    public void focusLost(FocusEvent evt) {
		debounceTime12TextFieldFocusLost(evt);
	    }
	});

	debounceTime13TextField.setHorizontalAlignment(SwingConstants.TRAILING);
	debounceTime13TextField.setText("10000");
	debounceTime13TextField.setMaximumSize(new Dimension(41, 22));
	debounceTime13TextField.setMinimumSize(new Dimension(41, 22));
	debounceTime13TextField.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		debounceTime13TextFieldActionPerformed(evt);
	    }
	});
	debounceTime13TextField.addFocusListener(new FocusAdapter() {
	    public void focusLost(FocusEvent evt) {
		debounceTime13TextFieldFocusLost(evt);
	    }
	});

	debounceTime14TextField.setHorizontalAlignment(SwingConstants.TRAILING);
	debounceTime14TextField.setText("10000");
	debounceTime14TextField.setMaximumSize(new Dimension(41, 22));
	debounceTime14TextField.setMinimumSize(new Dimension(41, 22));
	debounceTime14TextField.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		debounceTime14TextFieldActionPerformed(evt);
	    }
	});
	debounceTime14TextField.addFocusListener(new FocusAdapter() {
	    public void focusLost(FocusEvent evt) {
		debounceTime14TextFieldFocusLost(evt);
	    }
	});

	debounceTime11UnitsLabel.setText("ms");

	debounceTime5UnitsLabel.setText("ms");

	in11State.setText("Hi");
	in11State.setMaximumSize(new Dimension(18, 16));
	in11State.setMinimumSize(new Dimension(18, 16));
	in11State.setPreferredSize(new Dimension(18, 16));

	in11LED.setText(" ");

	debounceTime12UnitsLabel.setText("ms");

	debounceTime6UnitsLabel.setText("ms");

	in12State.setText("Hi");
	in12State.setMaximumSize(new Dimension(18, 16));
	in12State.setMinimumSize(new Dimension(18, 16));
	in12State.setPreferredSize(new Dimension(18, 16));
	in12State.setVerifyInputWhenFocusTarget(false);

	in12LED.setText(" ");

	debounceTime13UnitsLabel.setText("ms");

	debounceTime8UnitsLabel.setText("ms");

	in13State.setText("Hi");
	in13State.setMaximumSize(new Dimension(18, 16));
	in13State.setMinimumSize(new Dimension(18, 16));
	in13State.setPreferredSize(new Dimension(18, 16));
	in13State.setVerifyInputWhenFocusTarget(false);

	in13LED.setText(" ");

	debounceTime14UnitsLabel.setText("ms");

	debounceTime8UnitsLabel.setText("ms");

	in14State.setText("Hi");
	in14State.setMaximumSize(new Dimension(18, 16));
	in14State.setMinimumSize(new Dimension(18, 16));
	in14State.setPreferredSize(new Dimension(18, 16));
	in14State.setVerifyInputWhenFocusTarget(false);

	in14LED.setText(" ");

	// IN11's box is fixed at 290x22, and its 291-pixel preferred width in the second tab's layout
	// anchors the column of IN11-IN14.
	in11ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
	in11ComboBox.setMaximumSize(new Dimension(290, 22));
	in11ComboBox.setMinimumSize(new Dimension(290, 22));
	in11ComboBox.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		in11ComboBoxActionPerformed(evt);
	    }
	});

	in12ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
	in12ComboBox.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		in12ComboBoxActionPerformed(evt);
	    }
	});

	in13ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
	in13ComboBox.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		in13ComboBoxActionPerformed(evt);
	    }
	});

	in14ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
	in14ComboBox.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		in14ComboBoxActionPerformed(evt);
	    }
	});

	// The second CAN Address heading is the second-tab counterpart of canAddrLabel1, with the same
	// visibility rule.
	canAddrLabel2.setText("CAN Address");

	in8BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13)); // NOI18N
	in8BitLabel.setText("BIT X");

	in9BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13)); // NOI18N
	in9BitLabel.setText("BIT X");

	in10BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13)); // NOI18N
	in10BitLabel.setText("BIT X");

	in11BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13)); // NOI18N
	in11BitLabel.setText("BIT X");

	in12BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13)); // NOI18N
	in12BitLabel.setText("BIT X");

	in13BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13)); // NOI18N
	in13BitLabel.setText("BIT X");

	in14BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13)); // NOI18N
	in14BitLabel.setText("BIT X");

	// The second tab lays out inputs 8-14 as one block. No linkSize call is made here; the combo
	// columns take their widths from the 291-pixel preferred sizes given to IN8 and IN11.
	GroupLayout inputsPanel1Layout = new GroupLayout(inputsPanel1);
	inputsPanel1.setLayout(inputsPanel1Layout);
	inputsPanel1Layout.setHorizontalGroup(
	    inputsPanel1Layout.createParallelGroup(LEADING)
	    .add(inputsPanel1Layout.createSequentialGroup()
		.addContainerGap()
		.add(inputsPanel1Layout.createParallelGroup(LEADING)
		    .add(in9Label)
		    .add(in8Label)
		    .add(in10Label)
		    .add(in14Label)
		    .add(in13Label)
		    .add(in12Label)
		    .add(in11Label))
		.add(10, 10, 10)
		.add(inputsPanel1Layout.createParallelGroup(LEADING)
		    .add(inputsPanel1Layout.createParallelGroup(LEADING, false)
			.add(in9ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.add(in8ComboBox, 0, 291, Short.MAX_VALUE)
			.add(in10ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		    .add(inputsPanel1Layout.createParallelGroup(LEADING, false)
			.add(in14ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.add(in13ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.add(in11ComboBox, 0, 291, Short.MAX_VALUE)
			.add(in12ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		    )
		)
	    .addPreferredGap(LayoutStyle.RELATED)
		.add(inputsPanel1Layout.createParallelGroup(LEADING)
		    .add(debounceTime8TextField, GroupLayout.DEFAULT_SIZE, 46, Short.MAX_VALUE)
		    .add(debounceTime9TextField, GroupLayout.DEFAULT_SIZE, 46, Short.MAX_VALUE)
		    .add(debounceTime10TextField, GroupLayout.DEFAULT_SIZE, 46, Short.MAX_VALUE)
		    .add(debounceTime11TextField, GroupLayout.DEFAULT_SIZE, 46, Short.MAX_VALUE)
		    .add(debounceTime12TextField, GroupLayout.DEFAULT_SIZE, 46, Short.MAX_VALUE)
		    .add(debounceTime13TextField, GroupLayout.DEFAULT_SIZE, 46, Short.MAX_VALUE)
		    .add(debounceTime14TextField, GroupLayout.DEFAULT_SIZE, 46, Short.MAX_VALUE))
	    .addPreferredGap(LayoutStyle.RELATED)
		.add(inputsPanel1Layout.createParallelGroup(LEADING)
		    .add(debounceTime8UnitsLabel)
		    .add(debounceTime9UnitsLabel)
		    .add(debounceTime10UnitsLabel)
		    .add(debounceTime11UnitsLabel)
		    .add(debounceTime12UnitsLabel)
		    .add(debounceTime13UnitsLabel)
		    .add(debounceTime14UnitsLabel))
		.add(20, 20, 20)
		.add(inputsPanel1Layout.createParallelGroup(LEADING)
		    .add(in8State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		    .add(in9State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		    .add(in10State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		    .add(in11State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		    .add(in12State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		    .add(in13State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		    .add(in14State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))

		    .add(inputsPanel1Layout.createParallelGroup(LEADING)
			.add(GroupLayout.TRAILING, inputsPanel1Layout.createSequentialGroup()
			    .addPreferredGap(LayoutStyle.RELATED)
			    .add(inputsPanel1Layout.createParallelGroup(LEADING)
				.add(in8LED)
				.add(in10LED)
				.add(in9LED))
			    .add(0, 0, 0))
			.add(inputsPanel1Layout.createSequentialGroup()
			    .addPreferredGap(LayoutStyle.RELATED)
			    .add(in12LED))
			.add(inputsPanel1Layout.createSequentialGroup()
			    .addPreferredGap(LayoutStyle.RELATED)
			    .add(in13LED))
			.add(inputsPanel1Layout.createSequentialGroup()
			    .addPreferredGap(LayoutStyle.RELATED)
			    .add(in14LED))
			.add(inputsPanel1Layout.createSequentialGroup()
			    .addPreferredGap(LayoutStyle.RELATED)
			    .add(in11LED))
		    )
		.add(18, 18, 18)
.add(inputsPanel1Layout.createParallelGroup(LEADING)
    .add(inputsPanel1Layout.createSequentialGroup()
	
	.add(in9BitLabel)
	.addContainerGap()
	)
    .add(inputsPanel1Layout.createParallelGroup(LEADING)
	.add(inputsPanel1Layout.createSequentialGroup()
	    .add(inputsPanel1Layout.createParallelGroup(LEADING)
		.add(in8BitLabel)
		.add(in14BitLabel)
		.add(in13BitLabel)
		.add(in12BitLabel)
		.add(in11BitLabel)
	    )
	    .add(35, 35, 35)
	)
	.add(inputsPanel1Layout.createSequentialGroup()
	    .add(in10BitLabel,GroupLayout.DEFAULT_SIZE, 62,Short.MAX_VALUE)
	    .addContainerGap()
	)
    )
))
		.add(inputsPanel1Layout.createSequentialGroup()
		    .add(352, 352, 352)
		    .add(debounceLabel1)
		    .addPreferredGap(LayoutStyle.RELATED, 36, Short.MAX_VALUE)
		    .add(canAddrLabel2)
		    .add(27, 27, 27)
		)
	);

	// Second tab, vertically: rows are BASELINE-aligned, 30 pixels apart, under the debounce and
	// CAN Address headings, which sit 25 pixels down.
	inputsPanel1Layout.setVerticalGroup(
	    inputsPanel1Layout.createParallelGroup(LEADING)
	    .add(inputsPanel1Layout.createSequentialGroup()
		.add(25, 25, 25)
		.add(inputsPanel1Layout.createParallelGroup(BASELINE)
		    .add(debounceLabel1)
		    .add(canAddrLabel2))
		.add(20, 20, 20)
		.add(inputsPanel1Layout.createParallelGroup(LEADING)
		    .add(inputsPanel1Layout.createSequentialGroup()
			.add(inputsPanel1Layout.createParallelGroup(BASELINE)
			    .add(in8ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			    .add(in8Label)
			    .add(in8State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			    .add(in8LED)
			    .add(debounceTime8UnitsLabel)
			    .add(debounceTime8TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			)
			.add(30, 30, 30)
			.add(inputsPanel1Layout.createParallelGroup(BASELINE)
			    .add(in9ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			    .add(in9Label)
			    .add(debounceTime9TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			    .add(debounceTime9UnitsLabel)
			    .add(in9State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			    .add(in9LED)
			    .add(in9BitLabel)
			)
			.add(30, 30, 30)
			.add(inputsPanel1Layout.createParallelGroup(BASELINE)
			    .add(in10Label)
			    .add(in10ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			    .add(debounceTime10TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			    .add(debounceTime10UnitsLabel)
			    .add(in10State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			    .add(in10LED)
			    .add(in10BitLabel)
			)
			.add(30, 30, 30)
			.add(inputsPanel1Layout.createParallelGroup(BASELINE)
			    .add(in11ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			    .add(in11Label)
			    .add(debounceTime11TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			    .add(debounceTime11UnitsLabel)
			    .add(in11State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			    .add(in11LED)
			    .add(in11BitLabel)
			)
			.add(30, 30, 30)
			.add(inputsPanel1Layout.createParallelGroup(BASELINE)
			    .add(in12ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			    .add(in12Label)
			    .add(debounceTime12TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			    .add(debounceTime12UnitsLabel)
			    .add(in12State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			    .add(in12LED)
			    .add(in12BitLabel)
			)
			.add(30, 30, 30)
			.add(inputsPanel1Layout.createParallelGroup(BASELINE)
			    .add(in13ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			    .add(in13Label)
			    .add(debounceTime13TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			    .add(debounceTime13UnitsLabel)
			    .add(in13State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			    .add(in13LED)
			    .add(in13BitLabel)
			)
			.add(30, 30, 30)
			.add(inputsPanel1Layout.createParallelGroup(BASELINE)
			    .add(in14ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			    .add(in14Label)
			    .add(debounceTime14TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			    .add(debounceTime14UnitsLabel)
			    .add(in14State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			    .add(in14LED)
			    .add(in14BitLabel)
			)
		    )
		.add(in8BitLabel)
	    )
	    .addContainerGap(29, Short.MAX_VALUE)
	));

	// Inputs 8-14 go on the second tab and the outputs on the third, so the tab order matches pin
	// order.
	jTabbedPane1.addTab("Digital Inputs  8-14", inputsPanel1);

	// Output box listeners pass their OUT_n_COMBO_BOX constant to outputComboBoxChanged, after the
	// flag checks in the handlers below.
	out1ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
	out1ComboBox.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		out1ComboBoxActionPerformed(evt);
	    }
	});

	out2ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
	out2ComboBox.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		out2ComboBoxActionPerformed(evt);
	    }
	});

	out1Label.setFont(new Font("Dialog", Font.BOLD, 13)); // NOI18N
	out1Label.setText("[OUT 1]");

	out2Label.setFont(new Font("Dialog", Font.BOLD, 13)); // NOI18N
	out2Label.setText("[OUT 2]");

	// Output state labels start as "LO" and are held at 18x16, like the input state labels.
	out1StateLabel.setText("LO");
	out1StateLabel.setMaximumSize(new Dimension(18, 16));
	out1StateLabel.setMinimumSize(new Dimension(18, 16));
	out1StateLabel.setPreferredSize(new Dimension(18, 16));

	// Button k passes output index k-1 to customConfigButton_actionPerformed; only button 1 passes
	// pwmOutputActiveSignals.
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

	out3Label.setFont(new Font("Dialog", Font.BOLD, 13)); // NOI18N
	out3Label.setText("[OUT 3]");

	out3ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
	out3ComboBox.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		out3ComboBoxActionPerformed(evt);
	    }
	});

	out3StateLabel.setText("LO");
	out3StateLabel.setMaximumSize(new Dimension(18, 16));
	out3StateLabel.setMinimumSize(new Dimension(18, 16));
	out3StateLabel.setPreferredSize(new Dimension(18, 16));

	out4Label.setFont(new Font("Dialog", Font.BOLD, 13)); // NOI18N
	out4Label.setText("[OUT 4]");

	out4ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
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

	out5Label.setFont(new Font("Dialog", Font.BOLD, 13)); // NOI18N
	out5Label.setText("[OUT 5]");

	out5ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
	out5ComboBox.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		out5ComboBoxActionPerformed(evt);
	    }
	});

	out5StateLabel.setText("LO");
	out5StateLabel.setMaximumSize(new Dimension(18, 16));
	out5StateLabel.setMinimumSize(new Dimension(18, 16));
	out5StateLabel.setPreferredSize(new Dimension(18, 16));

	configCustom5Button.setText("Configure Custom");
	configCustom5Button.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		configCustom5ButtonActionPerformed(evt);
	    }
	});

	out6Label.setFont(new Font("Dialog", Font.BOLD, 13)); // NOI18N
	out6Label.setText("[OUT 6]");

	out6ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
	out6ComboBox.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		out6ComboBoxActionPerformed(evt);
	    }
	});

	out6StateLabel.setText("LO");
	out6StateLabel.setMaximumSize(new Dimension(18, 16));
	out6StateLabel.setMinimumSize(new Dimension(18, 16));
	out6StateLabel.setPreferredSize(new Dimension(18, 16));

	configCustom6Button.setText("Configure Custom");
	configCustom6Button.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		configCustom6ButtonActionPerformed(evt);
	    }
	});

	// Output tab: each output row (label, box, state and LED) has its Configure Custom button on
	// the line beneath, indented 130 pixels, with 18-pixel gaps between rows.
	GroupLayout outputPanelLayout = new GroupLayout(outputPanel);
	outputPanel.setLayout(outputPanelLayout);
	outputPanelLayout.setHorizontalGroup(
	    outputPanelLayout.createParallelGroup(LEADING)
	    .add(outputPanelLayout.createSequentialGroup()
		.add(outputPanelLayout.createParallelGroup(LEADING)
		    .add(outputPanelLayout.createSequentialGroup()
			.add(23, 23, 23)
			.add(outputPanelLayout.createParallelGroup(LEADING)
			    .add(out1Label)
			    .add(out2Label)
			    .add(out3Label)
			    .add(out4Label)
			    .add(out5Label)
			    .add(out6Label))
			.add(14, 14, 14)
			.add(outputPanelLayout.createParallelGroup(LEADING, false)
			    .add(out6ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			    .add(out5ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			    .add(out4ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			    .add(out3ComboBox, 0, 216, Short.MAX_VALUE)
			    .add(out2ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			    .add(out1ComboBox, 0, 240, Short.MAX_VALUE))
			.add(76, 76, 76)
			.add(outputPanelLayout.createParallelGroup(LEADING)
			    .add(out6StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			    .add(outputPanelLayout.createSequentialGroup()
				.add(outputPanelLayout.createParallelGroup(LEADING)
				    .add(out1StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				    .add(out2StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				    .add(out3StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				    .add(out4StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				    .add(out5StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.add(22, 22, 22)
				.add(outputPanelLayout.createParallelGroup(LEADING)
				    .add(out5LED)
				    .add(out4LED)
				    .add(out2LED)
				    .add(out1LED)
				    .add(out3LED)
				    .add(out6LED)))))
		    .add(outputPanelLayout.createSequentialGroup()
			.add(130, 130, 130)
			.add(configCustom5Button))
		    .add(outputPanelLayout.createSequentialGroup()
			.add(130, 130, 130)
			.add(configCustom6Button))
		    .add(outputPanelLayout.createSequentialGroup()
			.add(130, 130, 130)
			.add(configCustom4Button))
		    .add(outputPanelLayout.createSequentialGroup()
			.add(130, 130, 130)
			.add(configCustom3Button))
		    .add(outputPanelLayout.createSequentialGroup()
			.add(130, 130, 130)
			.add(configCustom2Button))
		    .add(outputPanelLayout.createSequentialGroup()
			.add(130, 130, 130)
			.add(configCustom1Button)))
		.addContainerGap(113, Short.MAX_VALUE))
    );
	outputPanelLayout.setVerticalGroup(
	    outputPanelLayout.createParallelGroup(LEADING)
	    .add(outputPanelLayout.createSequentialGroup()
		.addContainerGap()
		.add(outputPanelLayout.createParallelGroup(BASELINE)
		    .add(out1Label)
		    .add(out1StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		    .add(out1LED)
		    .add(out1ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		.addPreferredGap(LayoutStyle.RELATED)
		.add(configCustom1Button)
		.add(18, 18, 18)
		.add(outputPanelLayout.createParallelGroup(BASELINE)
		    .add(out2Label)
		    .add(out2StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		    .add(out2LED)
		    .add(out2ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		.addPreferredGap(LayoutStyle.RELATED)
		.add(configCustom2Button)
		.add(18, 18, 18)
		.add(outputPanelLayout.createParallelGroup(BASELINE)
		    .add(out3ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		    .add(out3Label)
		    .add(out3StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		    .add(out3LED))
		.addPreferredGap(LayoutStyle.RELATED)
		.add(configCustom3Button)
		.add(18, 18, 18)
		.add(outputPanelLayout.createParallelGroup(BASELINE)
		    .add(out4Label)
		    .add(out4ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		    .add(out4StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		    .add(out4LED))
		.addPreferredGap(LayoutStyle.RELATED)
		.add(configCustom4Button)
		.add(18, 18, 18)
		.add(outputPanelLayout.createParallelGroup(BASELINE)
		    .add(out5Label)
		    .add(out5ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		    .add(out5StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		    .add(out5LED))
		.addPreferredGap(LayoutStyle.RELATED)
		.add(configCustom5Button)
		.add(18, 18, 18)
		.add(outputPanelLayout.createParallelGroup(BASELINE)
		    .add(out6Label)
		    .add(out6ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		    .add(out6StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		    .add(out6LED))
		.addPreferredGap(LayoutStyle.RELATED)
		.add(configCustom6Button)
		.add(19, 19, 19))
    );

	jTabbedPane1.addTab("Digital Outputs", outputPanel);

	// The mnemonic keys are r for Restore Defaults, c for Close and u for the SLI check box.
	defaultsButton.setMnemonic('r');
	defaultsButton.setText("Restore Defaults");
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

	// After the constructor runs, limitSwHoldCheckBox and addressCheckBox are the objects that
	// holdPositionCheckBox and IOForAddressCheckBox refer to. Their empty borders and zero margins
	// remove the default padding.
	limitSwHoldCheckBox.setText("* Hold position when limit switch is active");
	limitSwHoldCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	limitSwHoldCheckBox.setMargin(new Insets(0, 0, 0, 0));
	limitSwHoldCheckBox.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		limitSwHoldCheckBoxActionPerformed(evt);
	    }
	});

	addressCheckBox.setMnemonic('u');
	addressCheckBox.setText("Use Switch and LED Interface (SLI)");
	addressCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	addressCheckBox.setMargin(new Insets(0, 0, 0, 0));
	addressCheckBox.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		addressCheckBoxActionPerformed(evt);
	    }
	});

	// Content pane: the tab pane has a fixed preferred size of 557x436. Below it, the hold check
	// box and the two buttons share one baseline row, and the address check box sits under that
	// row.
	GroupLayout layout = new GroupLayout(getContentPane());
	getContentPane().setLayout(layout);
	layout.setHorizontalGroup(
	    layout.createParallelGroup(LEADING)
	    .add(layout.createSequentialGroup()
		.addContainerGap(139, Short.MAX_VALUE)
		.add(layout.createParallelGroup(LEADING)
		    .add(addressCheckBox)
		    .add(layout.createSequentialGroup()
			.add(limitSwHoldCheckBox)
			.add(25, 25, 25)
			.add(defaultsButton)
			.add(28, 28, 28)
			.add(closeButton)))
		.addContainerGap())
	    .add(layout.createSequentialGroup()
		.addContainerGap()
		.add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 557, GroupLayout.PREFERRED_SIZE)
		.addContainerGap(20, Short.MAX_VALUE))
    );
	layout.setVerticalGroup(
	    layout.createParallelGroup(LEADING)
	    .add(layout.createSequentialGroup()
		.add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 436, GroupLayout.PREFERRED_SIZE)
		.addPreferredGap(LayoutStyle.RELATED)
		.add(layout.createParallelGroup(BASELINE)
		    .add(limitSwHoldCheckBox)
		    .add(defaultsButton)
		    .add(closeButton))
		.addPreferredGap(LayoutStyle.RELATED)
		.add(addressCheckBox)
		.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

	jTabbedPane1.getAccessibleContext().setAccessibleName("Digital Inputs ");

	// pack sizes the window to the layouts' preferred sizes; since resizing was turned off
	// earlier, that size is final.
	pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Forwards to IOForAddressCheckBox_actionPerformed, the inherited handler for the check box
     * that the constructor aliases.
     */
    private void addressCheckBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_addressCheckBoxActionPerformed
    {//GEN-HEADEREND:event_addressCheckBoxActionPerformed
	IOForAddressCheckBox_actionPerformed();
    }//GEN-LAST:event_addressCheckBoxActionPerformed

    /**
     * Output 6 is index 5 and, like outputs 2-5, uses basicOutputActiveSignals.
     */
    private void configCustom6ButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_configCustom6ButtonActionPerformed
    {//GEN-HEADEREND:event_configCustom6ButtonActionPerformed
	customConfigButton_actionPerformed((short)5, basicOutputActiveSignals);
    }//GEN-LAST:event_configCustom6ButtonActionPerformed

    /**
     * OUT6 is never reloaded by configureSPIInputOutput, so only m_inhibitGuiEvents is checked
     * before the selection is reported with OUT_6_COMBO_BOX.
     */
    private void out6ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_out6ComboBoxActionPerformed
    {//GEN-HEADEREND:event_out6ComboBoxActionPerformed
	if( m_inhibitGuiEvents ) return;
	outputComboBoxChanged( out6ComboBox.getSelectedIndex(), OUT_6_COMBO_BOX);
    }//GEN-LAST:event_out6ComboBoxActionPerformed

    private void configCustom5ButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_configCustom5ButtonActionPerformed
    {//GEN-HEADEREND:event_configCustom5ButtonActionPerformed
	customConfigButton_actionPerformed((short)4, basicOutputActiveSignals);
    }//GEN-LAST:event_configCustom5ButtonActionPerformed

    /**
     * OUT5 also checks m_updatingOutComboBoxes, because loadSpiComboBoxes empties and refills this
     * box.
     */
    private void out5ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_out5ComboBoxActionPerformed
    {//GEN-HEADEREND:event_out5ComboBoxActionPerformed
	if( m_inhibitGuiEvents || m_updatingOutComboBoxes ) return;
	outputComboBoxChanged( out5ComboBox.getSelectedIndex(), OUT_5_COMBO_BOX);
    }//GEN-LAST:event_out5ComboBoxActionPerformed

    private void configCustom4ButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_configCustom4ButtonActionPerformed
    {//GEN-HEADEREND:event_configCustom4ButtonActionPerformed
	customConfigButton_actionPerformed((short)3, basicOutputActiveSignals);
    }//GEN-LAST:event_configCustom4ButtonActionPerformed

    /**
     * OUT4 has the same two guards as OUT5; it is the box set to SPIClock when SPI is selected.
     */
    private void out4ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_out4ComboBoxActionPerformed
    {//GEN-HEADEREND:event_out4ComboBoxActionPerformed
	if( m_inhibitGuiEvents || m_updatingOutComboBoxes ) return;
	outputComboBoxChanged( out4ComboBox.getSelectedIndex(), OUT_4_COMBO_BOX);
    }//GEN-LAST:event_out4ComboBoxActionPerformed

    /**
     * OUT1 and OUT2 check only m_inhibitGuiEvents, since no SPI reload touches them.
     */
    private void out1ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_out1ComboBoxActionPerformed
    {//GEN-HEADEREND:event_out1ComboBoxActionPerformed
	if( m_inhibitGuiEvents ) return;
	outputComboBoxChanged( out1ComboBox.getSelectedIndex(), OUT_1_COMBO_BOX);  
    }//GEN-LAST:event_out1ComboBoxActionPerformed

    private void out2ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_out2ComboBoxActionPerformed
    {//GEN-HEADEREND:event_out2ComboBoxActionPerformed
	if( m_inhibitGuiEvents ) return;
	outputComboBoxChanged( out2ComboBox.getSelectedIndex(), OUT_2_COMBO_BOX);  
    }//GEN-LAST:event_out2ComboBoxActionPerformed

    /**
     * Output 1 is the only output whose custom configuration receives pwmOutputActiveSignals.
     */
    private void configCustom1ButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_configCustom1ButtonActionPerformed
    {//GEN-HEADEREND:event_configCustom1ButtonActionPerformed
	customConfigButton_actionPerformed((short)0, pwmOutputActiveSignals);
    }//GEN-LAST:event_configCustom1ButtonActionPerformed

    private void configCustom2ButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_configCustom2ButtonActionPerformed
    {//GEN-HEADEREND:event_configCustom2ButtonActionPerformed
	customConfigButton_actionPerformed((short)1, basicOutputActiveSignals);  
    }//GEN-LAST:event_configCustom2ButtonActionPerformed

    private void configCustom3ButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_configCustom3ButtonActionPerformed
    {//GEN-HEADEREND:event_configCustom3ButtonActionPerformed
	customConfigButton_actionPerformed((short)2, basicOutputActiveSignals);
    }//GEN-LAST:event_configCustom3ButtonActionPerformed

    /**
     * OUT3 has both guards; it is the box set to MosiOutput when SPI is selected.
     */
    private void out3ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_out3ComboBoxActionPerformed
    {//GEN-HEADEREND:event_out3ComboBoxActionPerformed
	if( m_inhibitGuiEvents || m_updatingOutComboBoxes  ) return;
	outputComboBoxChanged( out3ComboBox.getSelectedIndex(), OUT_3_COMBO_BOX);
    }//GEN-LAST:event_out3ComboBoxActionPerformed

    /**
     * Forwards to the inherited hold-position handler, which works through the
     * holdPositionCheckBox alias set in the constructor.
     */
    private void limitSwHoldCheckBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_limitSwHoldCheckBoxActionPerformed
    {//GEN-HEADEREND:event_limitSwHoldCheckBoxActionPerformed
	holdPositionCheckBox_actionPerformed();
    }//GEN-LAST:event_limitSwHoldCheckBoxActionPerformed

    /**
     * Close goes through the dispose override, which removes the key listeners before the frame is
     * released.
     */
    private void closeButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_closeButtonActionPerformed
    {//GEN-HEADEREND:event_closeButtonActionPerformed
	dispose();		
    }//GEN-LAST:event_closeButtonActionPerformed

    /**
     * Calls this class's defaultButton_actionPerformed override, so the encoder lists are
     * re-applied after the shared defaults.
     */
    private void defaultsButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_defaultsButtonActionPerformed
    {//GEN-HEADEREND:event_defaultsButtonActionPerformed
	defaultButton_actionPerformed();
    }//GEN-LAST:event_defaultsButtonActionPerformed

    /**
     * IN9 and IN10 use indices 8 and 9. IN10's handler has no m_updatingOutComboBoxes check, so
     * SPI reloads of that box still reach inputComboBox_actionPerformed.
     */
    private void in9ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_in9ComboBoxActionPerformed
    {//GEN-HEADEREND:event_in9ComboBoxActionPerformed
	inputComboBox_actionPerformed((short)8, true);
    }//GEN-LAST:event_in9ComboBoxActionPerformed

    private void in10ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_in10ComboBoxActionPerformed
    {//GEN-HEADEREND:event_in10ComboBoxActionPerformed
	inputComboBox_actionPerformed((short)9, true);
    }//GEN-LAST:event_in10ComboBoxActionPerformed

    /**
     * Pressing Enter in the IN9 field commits with true. The focus-lost handler below passes
     * false, and only after its noFocusChange check.
     */
    private void debounceTime9TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_debounceTime9TextFieldActionPerformed
    {//GEN-HEADEREND:event_debounceTime9TextFieldActionPerformed
	debounceTextFieldValueChanged((short)8, true);
    }//GEN-LAST:event_debounceTime9TextFieldActionPerformed

    /**
     * noFocusChange(8) can cancel the focus-lost commit; the Enter path has no such check.
     */
    private void debounceTime9TextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_debounceTime9TextFieldFocusLost
    {//GEN-HEADEREND:event_debounceTime9TextFieldFocusLost
	if( noFocusChange((short)8) ) return;
	debounceTextFieldValueChanged((short)8, false);
    }//GEN-LAST:event_debounceTime9TextFieldFocusLost

    /**
     * Fields 10-14 follow the same pairing with indices 9-13: true on Enter, and false on focus
     * loss unless noFocusChange returns true.
     */
    private void debounceTime10TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_debounceTime10TextFieldActionPerformed
    {//GEN-HEADEREND:event_debounceTime10TextFieldActionPerformed
	debounceTextFieldValueChanged((short)9, true);
    }//GEN-LAST:event_debounceTime10TextFieldActionPerformed

    /**
     * IN10's debounce field is disabled while SPI is selected, and a disabled text field does not
     * take focus, so this handler only runs when SPI is off.
     */
    private void debounceTime10TextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_debounceTime10TextFieldFocusLost
    {//GEN-HEADEREND:event_debounceTime10TextFieldFocusLost
	if( noFocusChange((short)9) ) return;
	debounceTextFieldValueChanged((short)9, false);
    }//GEN-LAST:event_debounceTime10TextFieldFocusLost

    private void debounceTime11TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_debounceTime11TextFieldActionPerformed
    {//GEN-HEADEREND:event_debounceTime11TextFieldActionPerformed
	debounceTextFieldValueChanged((short)10, true);
    }//GEN-LAST:event_debounceTime11TextFieldActionPerformed

    private void debounceTime11TextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_debounceTime11TextFieldFocusLost
    {//GEN-HEADEREND:event_debounceTime11TextFieldFocusLost
	if( noFocusChange((short)10) ) return;
	debounceTextFieldValueChanged((short)10, false);
    }//GEN-LAST:event_debounceTime11TextFieldFocusLost

    private void debounceTime12TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_debounceTime12TextFieldActionPerformed
    {//GEN-HEADEREND:event_debounceTime12TextFieldActionPerformed
	debounceTextFieldValueChanged((short)11, true);
    }//GEN-LAST:event_debounceTime12TextFieldActionPerformed

    private void debounceTime12TextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_debounceTime12TextFieldFocusLost
    {//GEN-HEADEREND:event_debounceTime12TextFieldFocusLost
	if( noFocusChange((short)11) ) return;
	debounceTextFieldValueChanged((short)11, false);
    }//GEN-LAST:event_debounceTime12TextFieldFocusLost

    private void debounceTime13TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_debounceTime13TextFieldActionPerformed
    {//GEN-HEADEREND:event_debounceTime13TextFieldActionPerformed
	debounceTextFieldValueChanged((short)12, true);
    }//GEN-LAST:event_debounceTime13TextFieldActionPerformed

    private void debounceTime13TextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_debounceTime13TextFieldFocusLost
    {//GEN-HEADEREND:event_debounceTime13TextFieldFocusLost
	if( noFocusChange((short)12) ) return;
	debounceTextFieldValueChanged((short)12, false);
    }//GEN-LAST:event_debounceTime13TextFieldFocusLost

    private void debounceTime14TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_debounceTime14TextFieldActionPerformed
    {//GEN-HEADEREND:event_debounceTime14TextFieldActionPerformed
	debounceTextFieldValueChanged((short)13, true);
    }//GEN-LAST:event_debounceTime14TextFieldActionPerformed

    private void debounceTime14TextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_debounceTime14TextFieldFocusLost
    {//GEN-HEADEREND:event_debounceTime14TextFieldFocusLost
	if( noFocusChange((short)13) ) return;
	debounceTextFieldValueChanged((short)13, false);
    }//GEN-LAST:event_debounceTime14TextFieldFocusLost

    /**
     * Inputs 11-14 use indices 10-13, the same offset of 10 that updateInputPinStatus adds for the
     * basic inputs.
     */
    private void in11ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_in11ComboBoxActionPerformed
    {//GEN-HEADEREND:event_in11ComboBoxActionPerformed
	inputComboBox_actionPerformed((short)10, true);
    }//GEN-LAST:event_in11ComboBoxActionPerformed

    private void in12ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_in12ComboBoxActionPerformed
    {//GEN-HEADEREND:event_in12ComboBoxActionPerformed
	inputComboBox_actionPerformed((short)11, true);
    }//GEN-LAST:event_in12ComboBoxActionPerformed

    private void in13ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_in13ComboBoxActionPerformed
    {//GEN-HEADEREND:event_in13ComboBoxActionPerformed
	inputComboBox_actionPerformed((short)12, true);
    }//GEN-LAST:event_in13ComboBoxActionPerformed

    private void in14ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_in14ComboBoxActionPerformed
    {//GEN-HEADEREND:event_in14ComboBoxActionPerformed
	inputComboBox_actionPerformed((short)13, true);
    }//GEN-LAST:event_in14ComboBoxActionPerformed

    /**
     * IN5 and IN6 use indices 4 and 5. Like IN4, these boxes are disabled while the secondary
     * encoder is in use.
     */
    private void in6ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_in6ComboBoxActionPerformed
    {//GEN-HEADEREND:event_in6ComboBoxActionPerformed
	inputComboBox_actionPerformed((short)5, true);
    }//GEN-LAST:event_in6ComboBoxActionPerformed

    private void in5ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_in5ComboBoxActionPerformed
    {//GEN-HEADEREND:event_in5ComboBoxActionPerformed
	inputComboBox_actionPerformed((short)4, true);
    }//GEN-LAST:event_in5ComboBoxActionPerformed

    /**
     * Debounce fields 1-7 follow the same pairing with indices 0-6: focus loss passes false after
     * noFocusChange, and Enter passes true.
     */
    private void debounceTime6TextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_debounceTime6TextFieldFocusLost
    {//GEN-HEADEREND:event_debounceTime6TextFieldFocusLost
	if( noFocusChange((short)5) ) return;
	debounceTextFieldValueChanged((short)5, false);
    }//GEN-LAST:event_debounceTime6TextFieldFocusLost

    private void debounceTime6TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_debounceTime6TextFieldActionPerformed
    {//GEN-HEADEREND:event_debounceTime6TextFieldActionPerformed
	debounceTextFieldValueChanged((short)5, true);
    }//GEN-LAST:event_debounceTime6TextFieldActionPerformed

    private void debounceTime5TextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_debounceTime5TextFieldFocusLost
    {//GEN-HEADEREND:event_debounceTime5TextFieldFocusLost
	if( noFocusChange((short)4) ) return;
	debounceTextFieldValueChanged((short)4, false);
    }//GEN-LAST:event_debounceTime5TextFieldFocusLost

    private void debounceTime5TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_debounceTime5TextFieldActionPerformed
    {//GEN-HEADEREND:event_debounceTime5TextFieldActionPerformed
	debounceTextFieldValueChanged((short)4, true);
    }//GEN-LAST:event_debounceTime5TextFieldActionPerformed

    private void debounceTime4TextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_debounceTime4TextFieldFocusLost
    {//GEN-HEADEREND:event_debounceTime4TextFieldFocusLost
	if( noFocusChange((short)3) ) return;
	debounceTextFieldValueChanged((short)3, false);
    }//GEN-LAST:event_debounceTime4TextFieldFocusLost

    private void debounceTime4TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_debounceTime4TextFieldActionPerformed
    {//GEN-HEADEREND:event_debounceTime4TextFieldActionPerformed
	debounceTextFieldValueChanged((short)3, true);
    }//GEN-LAST:event_debounceTime4TextFieldActionPerformed

    private void debounceTime3TextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_debounceTime3TextFieldFocusLost
    {//GEN-HEADEREND:event_debounceTime3TextFieldFocusLost
	if( noFocusChange((short)2) ) return;
	debounceTextFieldValueChanged((short)2, false);
    }//GEN-LAST:event_debounceTime3TextFieldFocusLost

    private void debounceTime3TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_debounceTime3TextFieldActionPerformed
    {//GEN-HEADEREND:event_debounceTime3TextFieldActionPerformed
	debounceTextFieldValueChanged((short)2, true);
    }//GEN-LAST:event_debounceTime3TextFieldActionPerformed

    private void debounceTime2TextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_debounceTime2TextFieldFocusLost
    {//GEN-HEADEREND:event_debounceTime2TextFieldFocusLost
	if( noFocusChange((short)1) ) return;
	debounceTextFieldValueChanged((short)1, false);
    }//GEN-LAST:event_debounceTime2TextFieldFocusLost

    private void debounceTime2TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_debounceTime2TextFieldActionPerformed
    {//GEN-HEADEREND:event_debounceTime2TextFieldActionPerformed
	debounceTextFieldValueChanged((short)1, true);
    }//GEN-LAST:event_debounceTime2TextFieldActionPerformed

    /**
     * IN1's field uses index 0, the first entry of m_debounceTimeTextFieldArray and
     * m_DebounceIdsArray.
     */
    private void debounceTime1TextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_debounceTime1TextFieldFocusLost
    {//GEN-HEADEREND:event_debounceTime1TextFieldFocusLost
	if( noFocusChange((short)0) ) return;
	debounceTextFieldValueChanged((short)0, false);
    }//GEN-LAST:event_debounceTime1TextFieldFocusLost

    private void debounceTime1TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_debounceTime1TextFieldActionPerformed
    {//GEN-HEADEREND:event_debounceTime1TextFieldActionPerformed
	debounceTextFieldValueChanged((short)0, true);
    }//GEN-LAST:event_debounceTime1TextFieldActionPerformed

    /**
     * IN1-IN4 use indices 0-3; IN4 (index 3) is one of the three boxes conifgureEncoderBoxes may
     * lock.
     */
    private void in4ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_in4ComboBoxActionPerformed
    {//GEN-HEADEREND:event_in4ComboBoxActionPerformed
	inputComboBox_actionPerformed((short)3, true);
    }//GEN-LAST:event_in4ComboBoxActionPerformed

    private void in3ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_in3ComboBoxActionPerformed
    {//GEN-HEADEREND:event_in3ComboBoxActionPerformed
	inputComboBox_actionPerformed((short)2, true);
    }//GEN-LAST:event_in3ComboBoxActionPerformed

    private void in2ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_in2ComboBoxActionPerformed
    {//GEN-HEADEREND:event_in2ComboBoxActionPerformed
	inputComboBox_actionPerformed((short)1, true);
    }//GEN-LAST:event_in2ComboBoxActionPerformed

    private void in1ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_in1ComboBoxActionPerformed
    {//GEN-HEADEREND:event_in1ComboBoxActionPerformed
	inputComboBox_actionPerformed((short)0, true);
    }//GEN-LAST:event_in1ComboBoxActionPerformed

    /**
     * IN7 uses index 6; configurePWMdirectionComboBoxes may refill this box and lock it.
     */
    private void in7ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_in7ComboBoxActionPerformed
    {//GEN-HEADEREND:event_in7ComboBoxActionPerformed
	inputComboBox_actionPerformed((short)6, true);
    }//GEN-LAST:event_in7ComboBoxActionPerformed

    /**
     * Field 7 is enabled only while the IN7 box is, because configurePWMdirectionComboBoxes copies
     * the box's enabled state to it.
     */
    private void debounceTime7TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_debounceTime7TextFieldActionPerformed
    {//GEN-HEADEREND:event_debounceTime7TextFieldActionPerformed
	debounceTextFieldValueChanged((short)6, true);
    }//GEN-LAST:event_debounceTime7TextFieldActionPerformed

    private void debounceTime7TextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_debounceTime7TextFieldFocusLost
    {//GEN-HEADEREND:event_debounceTime7TextFieldFocusLost
	if( noFocusChange((short)6) ) return;
	debounceTextFieldValueChanged((short)6, false);
    }//GEN-LAST:event_debounceTime7TextFieldFocusLost

    private void debounceTime8TextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_debounceTime8TextFieldFocusLost
    {//GEN-HEADEREND:event_debounceTime8TextFieldFocusLost
	if( noFocusChange((short)7) ) return;
	debounceTextFieldValueChanged((short)7, false);
    }//GEN-LAST:event_debounceTime8TextFieldFocusLost

    private void debounceTime8TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_debounceTime8TextFieldActionPerformed
    {//GEN-HEADEREND:event_debounceTime8TextFieldActionPerformed
	debounceTextFieldValueChanged((short)7, true);
    }//GEN-LAST:event_debounceTime8TextFieldActionPerformed

    /**
     * IN8 uses index 7; its list is rebuilt together with IN7's.
     */
    private void in8ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_in8ComboBoxActionPerformed
    {//GEN-HEADEREND:event_in8ComboBoxActionPerformed
	inputComboBox_actionPerformed((short)7, true);
    }//GEN-LAST:event_in8ComboBoxActionPerformed

    /**
     * addressCheckBox is the object that IOForAddressCheckBox refers to after the constructor.
     */
    private JCheckBox addressCheckBox;
    /**
     * Both CAN Address headings are shown only for CAN-capable amplifiers, by the test in myInit.
     */
    private JLabel canAddrLabel1;
    private JLabel canAddrLabel2;
    private JButton closeButton;
    /**
     * The six custom buttons are gathered into customConfigButtons in myInit, and all of them
     * start disabled.
     */
    private JButton configCustom1Button;
    private JButton configCustom2Button;
    private JButton configCustom3Button;
    private JButton configCustom4Button;
    private JButton configCustom5Button;
    private JButton configCustom6Button;
    private JLabel debounceLabel;
    private JLabel debounceLabel1;
    private JTextField debounceTime10TextField;
    private JLabel debounceTime10UnitsLabel;
    private JTextField debounceTime11TextField;
    private JLabel debounceTime11UnitsLabel;
    private JTextField debounceTime12TextField;
    private JLabel debounceTime12UnitsLabel;
    private JTextField debounceTime13TextField;
    private JLabel debounceTime13UnitsLabel;
    private JTextField debounceTime14TextField;
    private JLabel debounceTime14UnitsLabel;
    /**
     * The debounce fields are gathered into m_debounceTimeTextFieldArray in pin order, field 1 at
     * index 0.
     */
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
    private JButton defaultsButton;
    private JLabel in10BitLabel;
    /**
     * Refilled by loadSpiComboBoxes, and locked to MisoInput while SPI is selected.
     */
    private JComboBox in10ComboBox;
    private JLabel in10LED;
    private JLabel in10Label;
    private JLabel in10State;
    private JLabel in11BitLabel;
    private JComboBox in11ComboBox;
    private JLabel in11LED;
    private JLabel in11Label;
    private JLabel in11State;
    private JLabel in12BitLabel;
    private JComboBox in12ComboBox;
    private JLabel in12LED;
    private JLabel in12Label;
    private JLabel in12State;
    private JLabel in13BitLabel;
    private JComboBox in13ComboBox;
    private JLabel in13LED;
    private JLabel in13Label;
    private JLabel in13State;
    private JLabel in14BitLabel;
    private JComboBox in14ComboBox;
    private JLabel in14LED;
    private JLabel in14Label;
    private JLabel in14State;
    private JLabel in1BitLabel;
    /**
     * IN1's box sets the width that linkSize shares across the first six input boxes.
     */
    private JComboBox in1ComboBox;
    private JLabel in1LED;
    private JLabel in1Label;
    private JLabel in1State;
    private JLabel in2BitLabel;
    private JComboBox in2ComboBox;
    private JLabel in2LED;
    private JLabel in2Label;
    private JLabel in2State;
    private JLabel in3BitLabel;
    private JComboBox in3ComboBox;
    private JLabel in3LED;
    private JLabel in3Label;
    private JLabel in3State;
    private JLabel in4BitLabel;
    /**
     * The IN4, IN5 and IN6 boxes are refilled and locked by conifgureEncoderBoxes while the
     * secondary encoder is in use.
     */
    private JComboBox in4ComboBox;
    private JLabel in4LED;
    private JLabel in4Label;
    private JLabel in4State;
    private JLabel in5BitLabel;
    private JComboBox in5ComboBox;
    private JLabel in5LED;
    private JLabel in5Label;
    private JLabel in5State;
    private JLabel in6BitLabel;
    private JComboBox in6ComboBox;
    private JLabel in6LED;
    private JLabel in6Label;
    private JLabel in6State;
    private JLabel in7BitLabel;
    /**
     * The IN7 and IN8 boxes are the two that configurePWMdirectionComboBoxes empties and rebuilds.
     */
    private JComboBox in7ComboBox;
    private JLabel in7LED;
    private JLabel in7Label;
    private JLabel in7State;
    private JLabel in8BitLabel;
    private JComboBox in8ComboBox;
    private JLabel in8LED;
    private JLabel in8Label;
    private JLabel in8State;
    private JLabel in9BitLabel;
    private JComboBox in9ComboBox;
    private JLabel in9LED;
    private JLabel in9Label;
    private JLabel in9State;
    /**
     * Holds the rows for inputs 1-7; its layout is set in initComponents.
     */
    private JPanel inputsPanel;
    private JPanel inputsPanel1;
    /**
     * Holds three tabs in pin order: inputs 1-7, inputs 8-14, then outputs.
     */
    private JTabbedPane jTabbedPane1;
    /**
     * limitSwHoldCheckBox is the object that holdPositionCheckBox refers to after the constructor.
     */
    private JCheckBox limitSwHoldCheckBox;
    private JComboBox out1ComboBox;
    private JLabel out1LED;
    private JLabel out1Label;
    private JLabel out1StateLabel;
    private JComboBox out2ComboBox;
    private JLabel out2LED;
    private JLabel out2Label;
    private JLabel out2StateLabel;
    /**
     * OUT3, OUT4 and OUT5 are the boxes that configureSPIInputOutput reloads and locks; their
     * handlers check m_updatingOutComboBoxes.
     */
    private JComboBox out3ComboBox;
    private JLabel out3LED;
    private JLabel out3Label;
    private JLabel out3StateLabel;
    private JComboBox out4ComboBox;
    private JLabel out4LED;
    private JLabel out4Label;
    private JLabel out4StateLabel;
    private JComboBox out5ComboBox;
    private JLabel out5LED;
    private JLabel out5Label;
    private JLabel out5StateLabel;
    private JComboBox out6ComboBox;
    private JLabel out6LED;
    private JLabel out6Label;
    private JLabel out6StateLabel;
    /**
     * Its direct children get key listeners in myInit and lose them in dispose.
     */
    private JPanel outputPanel;
}
