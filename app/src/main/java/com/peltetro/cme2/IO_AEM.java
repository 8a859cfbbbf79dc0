/*
 * Builds and drives a dialog for an amplifier's digital inputs and outputs: eleven input rows
 * (IN1–IN11) and six output rows (OUT1–OUT6), each with a function combo box, a state label and an
 * LED, plus a debounce field for each input. The constructor lays out the Swing components, then
 * myInit collects them into the inherited LegacyIO arrays, where the per-row arrays are in pin
 * order. Values come in through readAllParameters and the two updateGUI overloads, which dispatch
 * on parameter id and pass every other id to LegacyIO. Some pins can be taken over by other
 * settings: IN4–IN6 by a secondary encoder, IN7–IN8 by the desired state in parameter 36, and IN10
 * and OUT3–OUT5 by configureSPIInputOutput. For these pins, the code rebuilds the option lists
 * while the shared events timer is stopped. User actions on boxes, fields, buttons and check boxes
 * are forwarded to inherited handlers using 0-based indices.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CompanyInfo;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Extends LegacyIO, which supplies the option lists, the row arrays, the events timer, the inhibit
 * flag and the shared handlers used here. This class provides the concrete eleven-input,
 * six-output component set and the rules for when a pin's list is swapped for a fixed function.
 */
public class IO_AEM extends LegacyIO {
    /**
     * True only while configureSPIInputOutput swaps the OUT3–OUT5 item lists. The OUT3, OUT4 and
     * OUT5 handlers return early while it is set, so selection changes fired by removeAllItems and
     * addItem are not treated as user choices. The OUT1, OUT2 and OUT6 handlers do not check it,
     * because their lists are not swapped in this class.
     */
    private boolean m_updatingOutComboBoxes;

    /**
     * Combo boxes for IN1–IN10 in pin order, so element i is input i+1. initComboBoxes fills them
     * from highSpeedInputs, and updateInputPinStatus reads their selections. IN11 is kept apart in
     * basicInputComboBoxArray.
     */
    protected JComboBox[] highSpeedInputComboBoxArray;

    /**
     * The constructor exposes this box to LegacyIO as IOForAddressCheckBox, and its clicks go to
     * IOForAddressCheckBox_actionPerformed.
     */
    private JCheckBox addressCheckBox;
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
     * Column heading above the BIT labels. myInit shows or hides it together with them, based on
     * whether the amplifier is CAN capable.
     */
    private JLabel canAddrLabel1;
    private JButton closeButton;
    /**
     * One button per output, in the same order as customConfigButtons. myInit disables all six,
     * and updateGUI(short, OutputPin) disables those of OUT3–OUT5 when their option list has one
     * entry or none. No code in this class enables them.
     */
    private JButton configCustom1Button;
    private JButton configCustom2Button;
    private JButton configCustom3Button;
    private JButton configCustom4Button;
    private JButton configCustom5Button;
    private JButton configCustom6Button;
    private JLabel debounceLabel;
    /**
     * The debounce fields are declared in text order (10, 11, 1, 2 and so on). They are used by
     * position through m_debounceTimeTextFieldArray, which myInit orders from 1 to 11.
     */
    private JTextField debounceTime10TextField;
    private JLabel debounceTime10UnitsLabel;
    private JTextField debounceTime11TextField;
    private JLabel debounceTime11UnitsLabel;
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
    /**
     * Each inN BitLabel field goes into addressBitLabelArray. It is visible only for a CAN-capable
     * amplifier, and its text starts as the placeholder BIT X.
     */
    private JLabel in10BitLabel;
    /**
     * IN10 is the input whose list configureSPIInputOutput can replace. loadSpiComboBoxes reloads
     * its items from pin10Options.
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
    private JLabel in1BitLabel;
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
     * Holds the eleven input rows and is the first tab of jTabbedPane1. It is not passed to
     * addKeyListeners itself. Only the output panel's children and the content pane's children
     * are.
     */
    private JPanel inputsPanel;
    private JTabbedPane jTabbedPane1;
    /**
     * The constructor exposes this box to LegacyIO as holdPositionCheckBox.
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

    /**
     * Order matters here. initComponents must run first, because the alias assignments and myInit
     * read component fields that are null until it has run.
     */
    public IO_AEM() {
        initComponents();
        // Stores the two concrete check boxes in inherited fields, so LegacyIO code acting on
        // those fields acts on this dialog's controls.
        holdPositionCheckBox = limitSwHoldCheckBox;
        IOForAddressCheckBox = addressCheckBox;

        this.setIconImage(CompanyInfo.getStdIconImage());
        myInit();
    }

    /**
     * Collects the components into the arrays LegacyIO iterates over. Each array is listed in pin
     * order, so index 0 is IN1 or OUT1. Reordering an array would attach handlers, LEDs and state
     * labels to the wrong row.
     */
    private void myInit() {

        // Bit labels appear only when features.isCanCapable() is true. The capability is asked
        // once per label, then again for the heading.
        addressBitLabelArray = new JLabel[]{in1BitLabel, in2BitLabel, in3BitLabel, in4BitLabel, in5BitLabel, in6BitLabel, in7BitLabel, in8BitLabel, in9BitLabel, in10BitLabel, in11BitLabel};

        for (int i = 0; i < addressBitLabelArray.length; i++) {
            addressBitLabelArray[i].setVisible(MainApplication.progMgr.ampInUse.features.isCanCapable());
        }
        // The heading follows the same CAN test as the eleven bit labels, so the column and its
        // title are shown or hidden together.
        canAddrLabel1.setVisible(MainApplication.progMgr.ampInUse.features.isCanCapable());

        // The pull-up setting is held as text and starts as "0" before any parameter is read.
        m_digitalPullUps = "0";

        // IN11 is the only basic input. updateInputPinStatus adds 10 to its index here, so it
        // reaches index 10 in the eleven-input arrays.
        basicInputComboBoxArray = new JComboBox[]{in11ComboBox};

        highSpeedInputComboBoxArray = new JComboBox[]{in1ComboBox, in2ComboBox, in3ComboBox, in4ComboBox, in5ComboBox, in6ComboBox, in7ComboBox, in8ComboBox, in9ComboBox, in10ComboBox};

        // The LED and state-label arrays cover all eleven inputs in pin order, with IN11 last at
        // index 10.
        allInputLEDArray = new JLabel[]{in1LED, in2LED, in3LED, in4LED, in5LED, in6LED, in7LED, in8LED, in9LED, in10LED, in11LED};

        allInputsStateArray = new JLabel[]{in1State, in2State, in3State, in4State, in5State, in6State, in7State, in8State, in9State, in10State, in11State};

        outputLEDArray = new JLabel[]{out1LED, out2LED, out3LED, out4LED, out5LED, out6LED};

        outputStateArray = new JLabel[]{out1StateLabel, out2StateLabel, out3StateLabel, out4StateLabel, out5StateLabel, out6StateLabel};

        // Debounce fields in pin order 1–11. The field handlers pass the 0-based position of their
        // field in this list; for example, debounceTime5TextField passes 4.
        m_debounceTimeTextFieldArray = new JTextField[]{
            debounceTime1TextField, debounceTime2TextField, 
            debounceTime3TextField, debounceTime4TextField,
            debounceTime5TextField, debounceTime6TextField, 
            debounceTime7TextField, debounceTime8TextField,
            debounceTime9TextField,debounceTime10TextField,
            debounceTime11TextField
        };

        // The trailing comma is legal Java and adds no element, so the array holds six buttons.
        customConfigButtons = new JButton[]{configCustom1Button, configCustom2Button, configCustom3Button, configCustom4Button, configCustom5Button, configCustom6Button,};

        // Output boxes in order OUT1–OUT6. initComboBoxes fills all of them from basicOutputs.
        outputComboBoxArray = new JComboBox[]{out1ComboBox, out2ComboBox, out3ComboBox, out4ComboBox, out5ComboBox, out6ComboBox};

        // Starts from the inherited m_output1 to m_output6 objects. updateGUI(short, OutputPin)
        // later replaces elements 2–4 (OUT3–OUT5) with pins read from the amplifier's local
        // values.
        outputPins = new OutputPin[]{
            m_output1, m_output2, 
            m_output3, m_output4, 
            m_output5, m_output6};

        // One bit per output, where element i equals 1 << i. OUT1 is 0x01 and OUT6 is 0x20, so a
        // combined value of 0x05 has the OUT1 and OUT3 bits set.
        outputStateMaskArray = new short[]{0x01, 0x02, 0x04, 0x08, 0x10, 0x20};

        // All custom-configuration buttons start disabled. Nothing in this class turns them back
        // on.
        configCustom1Button.setEnabled(false);
        configCustom2Button.setEnabled(false);
        configCustom3Button.setEnabled(false);
        configCustom4Button.setEnabled(false);
        configCustom5Button.setEnabled(false);
        configCustom6Button.setEnabled(false);


        // The initial LED and state display runs after the arrays exist, because both calls
        // receive those arrays.
        initAllInputLEDArray(allInputLEDArray);
        initOutputStateArray(outputStateArray);

        // Key listeners go on the output panel's children and the content pane's children. dispose
        // removes them from the same two lists, so any change here must be mirrored there.
        addKeyListeners(outputPanel.getComponents());
        addKeyListeners(getContentPane().getComponents());

        // Assigned last. setDefaultDebounce uses its length of 11 as the loop bound.
        m_allInputsComboBoxArray = new JComboBox[]{
            in1ComboBox, in2ComboBox, in3ComboBox, in4ComboBox, in5ComboBox, in6ComboBox, in7ComboBox, in8ComboBox, in9ComboBox, in10ComboBox,in11ComboBox
        };
    }
    
    /**
     * Runs when closeButton is pressed and when the window is closed, because the default close
     * operation is DISPOSE_ON_CLOSE. It takes the key listeners off the two component lists that
     * myInit used.
     */
    public void dispose(){
        removeKeyListeners(outputPanel.getComponents());
        removeKeyListeners(getContentPane().getComponents());

        // The window is released only after listener removal, while the components are still
        // attached.
        super.dispose();
    }
    /**
     * Analyzes the parameter Id in order to decide which method handles it best
     * @param paramId
     * @param newValue
     */
    protected void updateGUI(short paramId, String newValue) {

        // Pin numbers passed below are 0-based, so (short) 3 is IN4 and (short) 9 is IN10. Any id
        // not listed goes to the default branch and LegacyIO.
        switch (paramId) {
            // high speed input configurations
            case 120:
            case 121:
            case 122:
            case 208:
                // For ids 120, 121, 122 and 208, AmplifierConstants maps the id to an input
                // number. That input's box is updated without the option-list test used for the
                // ids below.
                short inputNum;
                inputNum = AmplifierConstants.getInputNumberByInputParamId(paramId);
                updateHighSpeedInput(inputNum, newValue);

                break;
            case 123:{
                // A pin4Options length above 1 means IN4 offers a choice, so the box can show
                // newValue. With one entry or none, the visible box is left as it is.
                if (pin4Options.length > 1) {
                    updateHighSpeedInput((short) 3, newValue);
                } else {                       // setup the local value for update later
                    setHighSpeedLocalValue((short) 3, newValue);
                }
                break;
            }
            case 124:{
                // The same test for IN5. conifgureEncoderBoxes resets pin4Options, pin5Options and
                // pin6Options together, so these three cases change state together.
                if (pin5Options.length > 1) {
                    updateHighSpeedInput((short) 4, newValue);
                } else {                       // setup the local value for update later
                    setHighSpeedLocalValue((short) 4, newValue);
                }
                break;
            }
            case 125:{

                // The same test for IN6, whose list is either highSpeedInputs or encoderIndex
                // depending on whether a secondary encoder is in use.
                if (pin6Options.length > 1) {
                    updateHighSpeedInput((short) 5, newValue);
                } else {                       // setup the local value for update later
                    setHighSpeedLocalValue((short) 5, newValue);
                }
                break;
            }
            case 126:{

                // IN7's list comes from configurePWMdirectionComboBoxes or setSingleEndedOptions.
                // It can be pwmInput, pulseInput, pulseUpInput, inputB or highSpeedInputs,
                // depending on parameters 36 and 168.
                if (pin7Options.length > 1) {
                    updateHighSpeedInput((short) 6, newValue);
                } else {                       // setup the local value for update later
                    setHighSpeedLocalValue((short) 6, newValue);
                }
                break;
            }
            case 127:{            
                // IN8's list can be directionInput, pwmInput, pulseDownInput, inputA or
                // highSpeedInputs. With desired state 3 or 13, bit 0 of parameter 168 decides
                // between directionInput and highSpeedInputs.
                if (pin8Options.length > 1) {
                    updateHighSpeedInput((short) 7, newValue);                    
                    
                } else {                       // setup the local value for update later
                    setHighSpeedLocalValue((short) 7, newValue);
                }                                    
                break;
            }
            case 209:{
                // pin10Options is highSpeedInputs when configureSPIInputOutput received 0. For any
                // other value it is MisoInput.
                if (pin10Options.length > 1) {
                    updateHighSpeedInput((short) 9, newValue);
                } else {                       // setup the local value for update later
                    setHighSpeedLocalValue((short) 9, newValue);
                }                
                break;
            }
            // A change to parameter 168 can change the IN7/IN8 lists, so both configure methods
            // run again. configurePWMdirectionComboBoxes reads 168 from the amplifier's local
            // values, not from newValue.
            case 168: // input signal configuration
                configurePWMdirectionComboBoxes();
                conifgureEncoderBoxes();
                break;
            default:
                super.updateGUI(paramId, newValue);
        }

    }

    /**
     * Analyzes the parameter Id in order to decide which method handles it best
     * @param paramId
     * @param newValue
     */
    protected void updateGUI(short paramId, OutputPin newValue) {

        // Only ids 114–116 (OUT3–OUT5, indices 2–4) are handled here; these are the outputs
        // configureSPIInputOutput can take over. newValue is not used, and the pin is read again
        // from the amplifier's local values instead.
        switch (paramId) {

            case 114:{
                // If OUT3 still has a real choice, the stored pin is replaced and its row
                // refreshed. Otherwise only the custom button is disabled, and outputPins[2] keeps
                // its previous object.
                if (out3Options.length > 1) {
                    outputPins[2] = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 114);
                    updateGUIOutputPin((short) 2, outputPins[2]);
                } else {
                    configCustom3Button.setEnabled(false);
                }
                break;
            }
            case 115:{                
                // The same rule for OUT4, index 3. Its list becomes SPIClock when
                // configureSPIInputOutput gets a nonzero value.
                if (out4Options.length > 1) {
                    outputPins[3] = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 115);
                    updateGUIOutputPin((short) 3, outputPins[3]);
                } else {
                    configCustom4Button.setEnabled(false);
                }
                break;
            }
            case 116:{                
                // The same rule for OUT5, index 4. Its list becomes SPIEn1 when
                // configureSPIInputOutput gets a nonzero value.
                if (out5Options.length > 1) {
                    outputPins[4] = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 116);                    
                    updateGUIOutputPin((short) 4, outputPins[4]);
                } else {
                    configCustom5Button.setEnabled(false);
                }
                break;
            }
            // Every other id, along with newValue, goes to LegacyIO.
            default:
                super.updateGUI(paramId, newValue);
        }

    }

    /**
     * Loads the generic lists into every box: basicInputs for IN11, highSpeedInputs for IN1–IN10
     * and basicOutputs for OUT1–OUT6. Override lists set earlier by the encoder, PWM or SPI code
     * are not consulted, so the configure methods must run after this for their lists to show.
     */
    protected void initComboBoxes() {
        m_inhibitGuiEvents = true;  // so we do not call ourself inadvertently
        for (int i = 0; i < basicInputComboBoxArray.length; i++) {
            Utility.setupComboBox(basicInputComboBoxArray[i], basicInputs);
        }

        for (int i = 0; i < highSpeedInputComboBoxArray.length; i++) {
            Utility.setupComboBox(highSpeedInputComboBoxArray[i], highSpeedInputs);
        }

        for (int i = 0; i < outputComboBoxArray.length; i++) {
            Utility.setupComboBox(outputComboBoxArray[i], basicOutputs);
        }

        // Cleared only after all three loops. Until then, the output-box handlers in this class
        // return early.
        m_inhibitGuiEvents = false;
    }

    /**
     * Overridden with an empty body, so a lineConfig passed in from LegacyIO has no effect on this
     * dialog.
     */
    protected void setInputLineConfiguration(String lineConfig) {
    }

    /**
     * Initialize dialog components based on values read from the amplifier
     */
    protected void readAllParameters() {

        // CAN address options are set up only for CAN-capable amplifiers, matching the bit-label
        // visibility set in myInit.
        if (MainApplication.progMgr.ampInUse.features.isCanCapable()) {
            configureCANAddressOptions();
        }

        // Parameter 346 is read at index 0 and sent through the String overload. Because 346 has
        // no case there, LegacyIO handles it. updateOutputPinStatus reads the same parameter as
        // spiState.
        if (MainApplication.progMgr.ampInUse.features.isIOForAddressCapable()) {
            updateGUI((short) 346, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 346, (short) 0));
        }

        // The IN4–IN8 option lists are set before the local input values are read. The updateGUI
        // cases for ids 123–127 choose between updating a box and only storing the value based on
        // the length of those lists.
        configurePWMdirectionComboBoxes();
        conifgureEncoderBoxes();
        
        // The order is inputs, debounce times, parameter 166, then outputs.
        // super.readAllParameters runs last, after this class's lists and boxes are in place.
        getLocalInputValues();
        getLocalDebounceValues();

        // Parameter 166 is also not a case in updateGUI, so it reaches LegacyIO through the
        // default branch.
        updateGUI((short) 166, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 166, (short) 0));

        getLocalOutputValues();

        super.readAllParameters();
    }

    /**
     * Chooses what IN7 and IN8 offer from parameter 36 and, for some states, parameter 168, then
     * rebuilds both boxes. The events timer is stopped on entry. On both exits it is restarted
     * only when the amplifier is not virtual, so a virtual amplifier leaves it stopped.
     */
    protected void configurePWMdirectionComboBoxes() {

        m_eventsTimer.stop();

        // IN7 is reset to the high-speed list first, so a case that does not assign pin7Options
        // leaves it generic. pin8Options has no such reset and keeps its last value in those
        // cases.
        pin7Options = highSpeedInputs;
        // parameter 36 holds the desired state
        short m_desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0));
        // Because && binds tighter than ||, this reads as (not PWM and not digital position input)
        // or multi-mode source. On this path both pins get the high-speed list and are enabled,
        // but their items are not reloaded and the debounce fields are not touched.
        if(!AmplifierConstants.isDesiredStatePWM(m_desiredState) && !AmplifierConstants.isDesiredStateDigitalPositionInput(m_desiredState)|| isMultiModeSrc()) {
            if (!MainApplication.progMgr.ampInUse.isAmpVirtual()) {
                m_eventsTimer.start();
            }
            pin7Options = highSpeedInputs;
            pin8Options = highSpeedInputs;
            in7ComboBox.setEnabled(true);
            in8ComboBox.setEnabled(true);
            return;
        }
        
        // Both boxes are emptied here and refilled after the switch, so they hold no items in
        // between.
        in7ComboBox.removeAllItems();
        in8ComboBox.removeAllItems();
                  
        // Parameter 168 is parsed as an int for cases 3 and 13. The switch then parses parameter
        // 36 again, which gives the same value as m_desiredState. A non-numeric local value makes
        // either parse throw NumberFormatException.
        int temp = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 168, (short) 0));
        
        // Desired-state values other than 3, 13, 5, 23 and 25 match no case. IN7 keeps the
        // high-speed list, IN8 keeps its previous list, and neither box changes its enabled state
        // before both are refilled.
        switch (Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0))) {

            case 3:
            case 13: {
                // Only bit 0 of parameter 168 is used here. If 168 is 5, then 5 & 0x01 = 1, so IN8
                // becomes the fixed direction input and is disabled. If 168 is 4, the result is 0,
                // so IN8 stays a selectable high-speed input.
                temp = temp & 0x01;
                if(temp == 0x01){                                        
                    pin8Options = directionInput; 
                    in8ComboBox.setEnabled(false);   
                }
                else{
                    pin8Options = highSpeedInputs; 
                    in8ComboBox.setEnabled(true); 
                }
                // IN7 takes the PWM input for both 3 and 13, whichever branch IN8 took above.
                pin7Options = pwmInput;
                in7ComboBox.setEnabled(false);
                break;
            }
                        
            // With desired state 5, both pins carry the PWM input list and both boxes are
            // disabled.
            case 5: {
                pin7Options = pwmInput;
                in7ComboBox.setEnabled(false);
                pin8Options = pwmInput;
                in8ComboBox.setEnabled(false);
                break;
            }

            // isSingleEndedSrc decides whether bits 8–9 of parameter 168 choose the pin functions.
            // On that branch IN7 is disabled, and IN8 stays editable only when
            // setSingleEndedOptions gave it more than one entry. Otherwise both pins get the
            // high-speed list and stay editable.
            case 23: {
                if (isSingleEndedSrc()) {
                    setSingleEndedOptions();
                    in7ComboBox.setEnabled(false);
                    if(pin8Options.length == 1){
                        in8ComboBox.setEnabled(false);
                    }
                    else{
                        in8ComboBox.setEnabled(true);
                    }
                } else {
                    pin7Options = highSpeedInputs;
                    pin8Options = highSpeedInputs;
                    in7ComboBox.setEnabled(true);
                    in8ComboBox.setEnabled(true);
                }

                break;
            }
            // Like case 23, but the test is the inherited isCamPositionOption. When it holds, both
            // pins are disabled whatever list IN8 receives.
            case 25: {                
                if (super.isCamPositionOption()) {
                    setSingleEndedOptions();
                    in7ComboBox.setEnabled(false);
                    in8ComboBox.setEnabled(false);
                } else {
                    pin7Options = highSpeedInputs;
                    pin8Options = highSpeedInputs;
                    in7ComboBox.setEnabled(true);
                    in8ComboBox.setEnabled(true);
                }
                break;
            }
        }

        // Each debounce field follows its box, so the debounce time of a disabled pin cannot be
        // edited. These two lines run only on the path through the switch.
        debounceTime7TextField.setEnabled(in7ComboBox.isEnabled());
        debounceTime8TextField.setEnabled(in8ComboBox.isEnabled());

        // IN8 is refilled before IN7. Adding the first item to an empty JComboBox selects it and
        // fires the box's action listener, as removeAllItems did earlier. Each rebuild can
        // therefore reach in8ComboBoxActionPerformed and in7ComboBoxActionPerformed.
        for(int i=0;i<pin8Options.length;i++){            
            in8ComboBox.addItem(pin8Options[i]);            
        }
        for(int i=0;i<pin7Options.length;i++){            
            in7ComboBox.addItem(pin7Options[i]);                        
        }        
        // The timer is restarted only after both boxes hold their new items.
        if (!MainApplication.progMgr.ampInUse.isAmpVirtual()) {
            m_eventsTimer.start();
        }

    }
    
    /**
     * Chooses the IN7/IN8 lists from bits 8 and 9 of parameter 168 (mask 0x300) and ignores the
     * other bits. It only assigns lists; callers decide whether the boxes are enabled and refill
     * them.
     */
    protected void setSingleEndedOptions() {
        String inputSignalString = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 168, (short) 0);
        int inputSignal = Integer.parseInt(inputSignalString) & 0x300;
        // For example, 168 = 421 (0x1A5) masks to 0x100, so IN8 gets pulseDownInput and IN7 gets
        // pulseUpInput. A value of 768 masks to 0x300, giving IN8 the high-speed list and IN7 the
        // PWM input. In the 0x200 case, IN8 takes inputA and IN7 takes inputB.
        switch (inputSignal) {
            case 0x000: {
                pin8Options = directionInput;
                pin7Options = pulseInput;
                break;
            }
            case 0x100: {
                pin8Options = pulseDownInput;
                pin7Options = pulseUpInput;
                break;
            }
            case 0x200: {
                pin8Options = inputA;
                pin7Options = inputB;
                break;
            }
            case 0x300: {
                pin8Options = highSpeedInputs;
                pin7Options = pwmInput;
                break;
            }
            default: {
                pin8Options = highSpeedInputs;
                pin7Options = highSpeedInputs;
            }
        }

    }

        
    /**
     * Decides whether IN4–IN6 are taken by a secondary encoder, as reported by
     * isSecondaryEncoderInUse(0). All three lists are reset to highSpeedInputs first, so the free
     * case needs no further list assignment.
     */
    protected void conifgureEncoderBoxes(){
        pin4Options = highSpeedInputs;
        pin5Options = highSpeedInputs;
        pin6Options = highSpeedInputs;     
        // When no encoder is in use, the boxes are only re-enabled. Their items are not reloaded
        // and the events timer is not touched, so any encoder items left from an earlier call stay
        // until initComboBoxes or another reload runs.
        if (!isSecondaryEncoderInUse(0)){
            in4ComboBox.setEnabled(true);
            in5ComboBox.setEnabled(true);
            in6ComboBox.setEnabled(true);
            m_needsEncoderDebounceMessage = false;
            return;
        }
            
        // From here on, IN4, IN5 and IN6 get the encoder A, encoder B and index lists and are
        // disabled. The message flag stays true until a later call finds no encoder in use. The
        // IN4–IN6 debounce fields are not disabled here; setDefaultDebounce skips them instead.
        m_needsEncoderDebounceMessage = true;
        m_eventsTimer.stop();
        in4ComboBox.removeAllItems();
        in5ComboBox.removeAllItems();
        in6ComboBox.removeAllItems();
        pin4Options = encoderInputA;
        pin5Options = encoderInputB;
        pin6Options = encoderIndex;
        
        in4ComboBox.setEnabled(false);
        in5ComboBox.setEnabled(false);
        in6ComboBox.setEnabled(false);        
        
        
        // Each box receives only its own encoder list. The first addItem on an empty box selects
        // it and can fire the in4–in6 action handlers.
        for(int i = 0; i < pin4Options.length;i ++){
            in4ComboBox.addItem(pin4Options[i]);
        }
        
        for(int i = 0; i < pin5Options.length;i ++){
            in5ComboBox.addItem(pin5Options[i]);
        }
        
        for(int i = 0; i < pin6Options.length;i ++){
            in6ComboBox.addItem(pin6Options[i]);
        }
        // As in configurePWMdirectionComboBoxes, the timer is restarted after the reload, and only
        // for an amplifier that is not virtual.
        if (!MainApplication.progMgr.ampInUse.isAmpVirtual()) {
            m_eventsTimer.start();
        }

    }
    
    
    /**
     * Replaces the items of IN10, OUT3, OUT4 and OUT5 with the current pin10Options and
     * out3Options–out5Options. It neither sets m_updatingOutComboBoxes nor stops the timer. Its
     * only caller, configureSPIInputOutput, does both before each call.
     */
    private void loadSpiComboBoxes() {
        in10ComboBox.removeAllItems();
        for (int i = 0; i < pin10Options.length; i++) {
            in10ComboBox.addItem(pin10Options[i]);
        }

        out3ComboBox.removeAllItems();
        for (int i = 0; i < out3Options.length; i++) {
            out3ComboBox.addItem(out3Options[i]);
        }

        out4ComboBox.removeAllItems();
        for (int i = 0; i < out4Options.length; i++) {
            out4ComboBox.addItem(out4Options[i]);
        }

        out5ComboBox.removeAllItems();
        for (int i = 0; i < out5Options.length; i++) {
            out5ComboBox.addItem(out5Options[i]);
        }
    }

    /**
     * newVal is parsed as a short. A value of 0 restores the generic lists and enables the four
     * controls. Any other value, for example "1" or "-1", swaps in MisoInput, MosiOutput, SPIClock
     * and SPIEn1 and disables them. The lists are reset to generic first, so the zero branch only
     * has to reload and enable.
     */
    protected void configureSPIInputOutput(String newVal) {
        m_eventsTimer.stop();
        pin10Options = highSpeedInputs;
        out3Options = basicOutputs;
        out4Options = basicOutputs;
        out5Options = basicOutputs;

        // Set before any reload, so the OUT3–OUT5 handlers ignore the selection events that
        // removeAllItems and addItem fire. It is cleared on both exits.
        m_updatingOutComboBoxes = true;

        // On the zero path the timer restarts before the boxes are enabled, and the flag is
        // cleared last, after the enable calls.
        if (Short.parseShort(newVal) == 0) {
            loadSpiComboBoxes();
            if (!MainApplication.progMgr.ampInUse.isAmpVirtual()) {
                m_eventsTimer.start();
            }
            in10ComboBox.setEnabled(true);

            out3ComboBox.setEnabled(true);
            out4ComboBox.setEnabled(true);
            out5ComboBox.setEnabled(true);
            debounceTime10TextField.setEnabled(true);
            m_updatingOutComboBoxes = false;
            return;
        }

        // if we get here make it so appropriate controls are disabled
        pin10Options = MisoInput;
        // IN10's debounce field is disabled together with its box, in the same way
        // configurePWMdirectionComboBoxes ties the IN7 and IN8 fields to their boxes.
        in10ComboBox.setEnabled(false);
        debounceTime10TextField.setEnabled(false);
        out3Options = MosiOutput;
        out3ComboBox.setEnabled(false);
        out4Options = SPIClock;
        out4ComboBox.setEnabled(false);
        out5Options = SPIEn1;
        out5ComboBox.setEnabled(false);

        // Reloaded after the override lists are assigned, so the disabled boxes show their fixed
        // functions rather than the generic lists.
        loadSpiComboBoxes();

        // On this path the flag is cleared before the timer restarts.
        m_updatingOutComboBoxes = false;
        if (!MainApplication.progMgr.ampInUse.isAmpVirtual()) {
            m_eventsTimer.start();
        }
    }

    /**
     * This dialog uses the setDefaultInputsNotMotorTemp variant from LegacyIO for its input
     * defaults.
     */
    protected void setDefaultInputs() {
        setDefaultInputsNotMotorTemp();
    }

    /**
     * LegacyIO restores the defaults first, then conifgureEncoderBoxes runs. While a secondary
     * encoder is in use, IN4–IN6 therefore end up disabled with their encoder lists, whatever the
     * defaults put in those boxes.
     */
    protected void defaultButton_actionPerformed() {
        super.defaultButton_actionPerformed();
        conifgureEncoderBoxes();         
    }

    /**
     * Restores the default debounce time of each input, skipping the inputs
     * used by the secondary encoder while it is in use.
     */
    protected void setDefaultDebounce() {
        // Runs over all 11 inputs. Indices 3, 4 and 5 are IN4, IN5 and IN6, the pins
        // conifgureEncoderBoxes gives to the encoder. For example, with an encoder in use, i = 3
        // keeps IN4's current value while i = 6 still resets IN7. The encoder test is evaluated on
        // every pass.
        for(int i= 0; i< m_allInputsComboBoxArray.length;i++){
            if(isSecondaryEncoderInUse(0) && ( i == 5|| i ==3 || i== 4)){
                continue;
            }
            // Each default is read with (short) 36 as the second argument and shown through
            // updateGUI. debounceTextFieldValueChanged(i, false) then makes the same call a
            // focus-lost event makes for that field.
            updateGUI(m_DebounceIdsArray[i], MainApplication.progMgr.ampInUse.getParameterDefaultValue(m_DebounceIdsArray[i], (short) 36));
            debounceTextFieldValueChanged((short) i, false);
        }

    }

    /**
     * Reads each input box's selected index and passes it on. IN1–IN10 use their own 0-based
     * index, and IN11 is shifted by 10 to become index 10. An empty box returns -1 from
     * getSelectedIndex, and that value is passed through unchanged.
     */
    protected void updateInputPinStatus() {
        int index=0;
        for (int i = 0; i < highSpeedInputComboBoxArray.length; i++) {
            index = highSpeedInputComboBoxArray[i].getSelectedIndex();

            handleHighSpeedInputs(i, index); // 0-based index
        }

        // basicInputComboBoxArray holds only IN11, so this loop runs once, with i = 0 becoming 10.
        for (int i = 0; i < basicInputComboBoxArray.length; i++) {
            index = basicInputComboBoxArray[i].getSelectedIndex();
            handleBasicInputs(i + 10, index);
        }

    }

    /**
     * LegacyIO updates every output first. On amplifiers with IO-for-address capability, a nonzero
     * parameter 346 then marks OUT3–OUT5 (indices 2–4) as disabled outputs; these are the same
     * three rows configureSPIInputOutput takes over.
     */
    protected void updateOutputPinStatus() {
        super.updateOutputPinStatus();

        if (!MainApplication.progMgr.ampInUse.features.isIOForAddressCapable()) {
            return;
        }

        // Read only after the capability test passes, and it must parse as a short. If 346 is 0,
        // the method returns after the LegacyIO update; if it is 1, the three rows are disabled.
        short spiState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 346, (short) 0));

        if (spiState == 0) {
            return;
        }

        // Runs after super.updateOutputPinStatus, so the disabled display for these rows replaces
        // whatever the LegacyIO pass just drew.
        configAsDisabledOutput(2);
        configAsDisabledOutput(3);
        configAsDisabledOutput(4);
    }
    
    
    
    /**
     * Creates every component, sets its initial text and size, connects each listener to a handler
     * below, and lays out the two tabs and the bottom row with org.jdesktop.layout.GroupLayout.
     * The box items and field texts set here are placeholders until initComboBoxes and the
     * parameter reads replace them.
     */
    private void initComponents() {//GEN-BEGIN:initComponents

        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        buttonGroup3 = new javax.swing.ButtonGroup();
        buttonGroup4 = new javax.swing.ButtonGroup();
        buttonGroup5 = new javax.swing.ButtonGroup();
        buttonGroup6 = new javax.swing.ButtonGroup();
        buttonGroup7 = new javax.swing.ButtonGroup();
        buttonGroup8 = new javax.swing.ButtonGroup();
        buttonGroup9 = new javax.swing.ButtonGroup();
        buttonGroup10 = new javax.swing.ButtonGroup();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        inputsPanel = new javax.swing.JPanel();
        debounceLabel = new javax.swing.JLabel();
        in1Label = new javax.swing.JLabel();
        in2Label = new javax.swing.JLabel();
        in3Label = new javax.swing.JLabel();
        in4Label = new javax.swing.JLabel();
        in1LED = new javax.swing.JLabel();
        in2LED = new javax.swing.JLabel();
        in3LED = new javax.swing.JLabel();
        in4LED = new javax.swing.JLabel();
        in1ComboBox = new javax.swing.JComboBox();
        in2ComboBox = new javax.swing.JComboBox();
        in3ComboBox = new javax.swing.JComboBox();
        in4ComboBox = new javax.swing.JComboBox();
        debounceTime1TextField = new javax.swing.JTextField();
        debounceTime2TextField = new javax.swing.JTextField();
        debounceTime3TextField = new javax.swing.JTextField();
        debounceTime4TextField = new javax.swing.JTextField();
        debounceTime1UnitsLabel = new javax.swing.JLabel();
        debounceTime2UnitsLabel = new javax.swing.JLabel();
        debounceTime3UnitsLabel = new javax.swing.JLabel();
        debounceTime4UnitsLabel = new javax.swing.JLabel();
        in1State = new javax.swing.JLabel();
        in2State = new javax.swing.JLabel();
        in3State = new javax.swing.JLabel();
        in4State = new javax.swing.JLabel();
        in5Label = new javax.swing.JLabel();
        in6Label = new javax.swing.JLabel();
        in7Label = new javax.swing.JLabel();
        in8Label = new javax.swing.JLabel();
        debounceTime5TextField = new javax.swing.JTextField();
        debounceTime6TextField = new javax.swing.JTextField();
        debounceTime7TextField = new javax.swing.JTextField();
        debounceTime8TextField = new javax.swing.JTextField();
        debounceTime5UnitsLabel = new javax.swing.JLabel();
        in5State = new javax.swing.JLabel();
        in5LED = new javax.swing.JLabel();
        debounceTime6UnitsLabel = new javax.swing.JLabel();
        in6State = new javax.swing.JLabel();
        in6LED = new javax.swing.JLabel();
        debounceTime7UnitsLabel = new javax.swing.JLabel();
        in7State = new javax.swing.JLabel();
        in7LED = new javax.swing.JLabel();
        debounceTime8UnitsLabel = new javax.swing.JLabel();
        in8State = new javax.swing.JLabel();
        in8LED = new javax.swing.JLabel();
        in5ComboBox = new javax.swing.JComboBox();
        in6ComboBox = new javax.swing.JComboBox();
        in7ComboBox = new javax.swing.JComboBox();
        in8ComboBox = new javax.swing.JComboBox();
        in9Label = new javax.swing.JLabel();
        in10Label = new javax.swing.JLabel();
        in11Label = new javax.swing.JLabel();
        in9ComboBox = new javax.swing.JComboBox();
        in10ComboBox = new javax.swing.JComboBox();
        in11ComboBox = new javax.swing.JComboBox();
        debounceTime9TextField = new javax.swing.JTextField();
        debounceTime9UnitsLabel = new javax.swing.JLabel();
        in9State = new javax.swing.JLabel();
        debounceTime10TextField = new javax.swing.JTextField();
        debounceTime10UnitsLabel = new javax.swing.JLabel();
        in10State = new javax.swing.JLabel();
        in9LED = new javax.swing.JLabel();
        in10LED = new javax.swing.JLabel();
        in11LED = new javax.swing.JLabel();
        in11State = new javax.swing.JLabel();
        debounceTime11UnitsLabel = new javax.swing.JLabel();
        debounceTime11TextField = new javax.swing.JTextField();
        canAddrLabel1 = new javax.swing.JLabel();
        in1BitLabel = new javax.swing.JLabel();
        in2BitLabel = new javax.swing.JLabel();
        in3BitLabel = new javax.swing.JLabel();
        in4BitLabel = new javax.swing.JLabel();
        in5BitLabel = new javax.swing.JLabel();
        in6BitLabel = new javax.swing.JLabel();
        in7BitLabel = new javax.swing.JLabel();
        in8BitLabel = new javax.swing.JLabel();
        in9BitLabel = new javax.swing.JLabel();
        in10BitLabel = new javax.swing.JLabel();
        in11BitLabel = new javax.swing.JLabel();
        outputPanel = new javax.swing.JPanel();
        out1ComboBox = new javax.swing.JComboBox();
        out2ComboBox = new javax.swing.JComboBox();
        out1Label = new javax.swing.JLabel();
        out2Label = new javax.swing.JLabel();
        out1StateLabel = new javax.swing.JLabel();
        configCustom1Button = new javax.swing.JButton();
        configCustom2Button = new javax.swing.JButton();
        out1LED = new javax.swing.JLabel();
        out2StateLabel = new javax.swing.JLabel();
        out2LED = new javax.swing.JLabel();
        configCustom3Button = new javax.swing.JButton();
        out3Label = new javax.swing.JLabel();
        out3ComboBox = new javax.swing.JComboBox();
        out3StateLabel = new javax.swing.JLabel();
        out3LED = new javax.swing.JLabel();
        out4Label = new javax.swing.JLabel();
        out4ComboBox = new javax.swing.JComboBox();
        out4StateLabel = new javax.swing.JLabel();
        out4LED = new javax.swing.JLabel();
        configCustom4Button = new javax.swing.JButton();
        out5Label = new javax.swing.JLabel();
        out5ComboBox = new javax.swing.JComboBox();
        out5StateLabel = new javax.swing.JLabel();
        configCustom5Button = new javax.swing.JButton();
        out6Label = new javax.swing.JLabel();
        out6ComboBox = new javax.swing.JComboBox();
        out6StateLabel = new javax.swing.JLabel();
        configCustom6Button = new javax.swing.JButton();
        out6LED = new javax.swing.JLabel();
        out5LED = new javax.swing.JLabel();
        defaultsButton = new javax.swing.JButton();
        closeButton = new javax.swing.JButton();
        limitSwHoldCheckBox = new javax.swing.JCheckBox();
        addressCheckBox = new javax.swing.JCheckBox();

        // Closing the window calls dispose, which is overridden above to remove the key listeners
        // first. The dialog cannot be resized, so pack at the end fixes its size.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        debounceLabel.setText("Debounce time ");
        // Input labels use bold 13-point Dialog text, [IN1] to [IN11].
        in1Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in1Label.setText("[IN1]");
        in2Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in2Label.setText("[IN2]");
        in3Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in3Label.setText("[IN3]");
        in4Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in4Label.setText("[IN4]");
        // Each LED starts with the red image from the classpath. The image must be present,
        // because getResource returns null for a missing file and ImageIcon cannot be built from a
        // null URL.
        in1LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));
        in1LED.setText("  ");
        in2LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));
        in2LED.setText("  ");
        in3LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));
        in3LED.setText(" ");
        in4LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));
        in4LED.setText("  ");
        // Each input box starts with four placeholder items. Its handler passes the 0-based pin
        // index to inputComboBox_actionPerformed. Only IN1 and IN5 are given explicit 290 x 22
        // size limits.
        in1ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in1ComboBox.setMaximumSize(new java.awt.Dimension(290, 22));
        in1ComboBox.setMinimumSize(new java.awt.Dimension(290, 22));
        in1ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in1ComboBoxActionPerformed(evt);
            }
        });

        in2ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in2ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in2ComboBoxActionPerformed(evt);
            }
        });

        in3ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in3ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in3ComboBoxActionPerformed(evt);
            }
        });

        in4ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in4ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in4ComboBoxActionPerformed(evt);
            }
        });

        // Every debounce field starts showing 10000, right-aligned, with its width held at 41
        // pixels by the min and max sizes.
        debounceTime1TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime1TextField.setText("10000");
        debounceTime1TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime1TextField.setMinimumSize(new java.awt.Dimension(41, 22));
        debounceTime1TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime1TextFieldActionPerformed(evt);
            }
        });

        // Each debounce field has two listeners. Pressing Enter fires the action handler, which
        // passes true, and leaving the field fires the focus handler, which passes false after the
        // noFocusChange check.
        debounceTime1TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTime1TextFieldFocusLost(evt);
            }
        });

        debounceTime2TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime2TextField.setText("10000");
        debounceTime2TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime2TextField.setMinimumSize(new java.awt.Dimension(41, 22));
        debounceTime2TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime2TextFieldActionPerformed(evt);
            }
        });

        debounceTime2TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTime2TextFieldFocusLost(evt);
            }
        });

        debounceTime3TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime3TextField.setText("10000");
        debounceTime3TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime3TextField.setMinimumSize(new java.awt.Dimension(41, 22));
        debounceTime3TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime3TextFieldActionPerformed(evt);
            }
        });

        debounceTime3TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTime3TextFieldFocusLost(evt);
            }
        });

        debounceTime4TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime4TextField.setText("10000");
        debounceTime4TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime4TextField.setMinimumSize(new java.awt.Dimension(41, 22));
        debounceTime4TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime4TextFieldActionPerformed(evt);
            }
        });

        debounceTime4TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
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
        // Input state labels start as Hi. Their minimum, maximum and preferred sizes are all 18 x
        // 16, so a text change does not resize the column.
        in1State.setText("Hi");
        in1State.setMaximumSize(new java.awt.Dimension(18, 16));
        in1State.setMinimumSize(new java.awt.Dimension(18, 16));
        in1State.setPreferredSize(new java.awt.Dimension(18, 16));
        in2State.setText("Hi");
        in2State.setMaximumSize(new java.awt.Dimension(18, 16));
        in2State.setMinimumSize(new java.awt.Dimension(18, 16));
        in2State.setPreferredSize(new java.awt.Dimension(18, 16));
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
        in5Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in5Label.setText("[IN5]");
        in6Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in6Label.setText("[IN6]");
        in7Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in7Label.setText("[IN7]");
        in8Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in8Label.setText("[IN8]");
        debounceTime5TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime5TextField.setText("10000");
        debounceTime5TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime5TextField.setMinimumSize(new java.awt.Dimension(41, 22));
        debounceTime5TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime5TextFieldActionPerformed(evt);
            }
        });

        debounceTime5TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTime5TextFieldFocusLost(evt);
            }
        });

        debounceTime6TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime6TextField.setText("10000");
        debounceTime6TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime6TextField.setMinimumSize(new java.awt.Dimension(41, 22));
        debounceTime6TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime6TextFieldActionPerformed(evt);
            }
        });

        debounceTime6TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTime6TextFieldFocusLost(evt);
            }
        });

        debounceTime7TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime7TextField.setText("10000");
        debounceTime7TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime7TextField.setMinimumSize(new java.awt.Dimension(41, 22));
        debounceTime7TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime7TextFieldActionPerformed(evt);
            }
        });

        debounceTime7TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTime7TextFieldFocusLost(evt);
            }
        });

        debounceTime8TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime8TextField.setText("10000");
        debounceTime8TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime8TextField.setMinimumSize(new java.awt.Dimension(41, 22));
        debounceTime8TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime8TextFieldActionPerformed(evt);
            }
        });

        debounceTime8TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTime8TextFieldFocusLost(evt);
            }
        });

        debounceTime5UnitsLabel.setText("ms");
        debounceTime5UnitsLabel.setText("ms");
        in5State.setText("Hi");
        in5State.setMaximumSize(new java.awt.Dimension(18, 16));
        in5State.setMinimumSize(new java.awt.Dimension(18, 16));
        in5State.setPreferredSize(new java.awt.Dimension(18, 16));
        in5LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));
        in5LED.setText(" ");
        debounceTime6UnitsLabel.setText("ms");
        debounceTime6UnitsLabel.setText("ms");
        in6State.setText("Hi");
        in6State.setMaximumSize(new java.awt.Dimension(18, 16));
        in6State.setMinimumSize(new java.awt.Dimension(18, 16));
        in6State.setPreferredSize(new java.awt.Dimension(18, 16));
        in6State.setVerifyInputWhenFocusTarget(false);
        in6LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));
        in6LED.setText(" ");
        debounceTime7UnitsLabel.setText("ms");
        debounceTime7UnitsLabel.setText("ms");
        in7State.setText("Hi");
        in7State.setMaximumSize(new java.awt.Dimension(18, 16));
        in7State.setMinimumSize(new java.awt.Dimension(18, 16));
        in7State.setPreferredSize(new java.awt.Dimension(18, 16));
        in7State.setVerifyInputWhenFocusTarget(false);
        in7LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));
        in7LED.setText(" ");
        debounceTime8UnitsLabel.setText("ms");
        debounceTime8UnitsLabel.setText("ms");
        in8State.setText("Hi");
        in8State.setMaximumSize(new java.awt.Dimension(18, 16));
        in8State.setMinimumSize(new java.awt.Dimension(18, 16));
        in8State.setPreferredSize(new java.awt.Dimension(18, 16));
        in8State.setVerifyInputWhenFocusTarget(false);
        in8LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));
        in8LED.setText(" ");
        in5ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in5ComboBox.setMaximumSize(new java.awt.Dimension(290, 22));
        in5ComboBox.setMinimumSize(new java.awt.Dimension(290, 22));
        in5ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in5ComboBoxActionPerformed(evt);
            }
        });

        in6ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in6ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in6ComboBoxActionPerformed(evt);
            }
        });

        in7ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in7ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in7ComboBoxActionPerformed(evt);
            }
        });

        in8ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in8ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in8ComboBoxActionPerformed(evt);
            }
        });

        in9Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in9Label.setText("[IN9]");
        in10Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in10Label.setText("[IN10]");
        in11Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in11Label.setText("[IN11]");
        in9ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in9ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in9ComboBoxActionPerformed(evt);
            }
        });

        in10ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in10ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in10ComboBoxActionPerformed(evt);
            }
        });

        in11ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in11ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in11ComboBoxActionPerformed(evt);
            }
        });

        debounceTime9TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime9TextField.setText("10000");
        debounceTime9TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime9TextField.setMinimumSize(new java.awt.Dimension(41, 22));
        debounceTime9TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime9TextFieldActionPerformed(evt);
            }
        });

        debounceTime9TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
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
        debounceTime10TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime10TextField.setText("10000");
        debounceTime10TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime10TextField.setMinimumSize(new java.awt.Dimension(41, 22));
        debounceTime10TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime10TextFieldActionPerformed(evt);
            }
        });

        debounceTime10TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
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
        in9LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));
        in9LED.setText(" ");
        in10LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));
        in10LED.setText(" ");
        in11LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));
        in11LED.setText(" ");
        in11State.setText("Hi");
        in11State.setMaximumSize(new java.awt.Dimension(18, 16));
        in11State.setMinimumSize(new java.awt.Dimension(18, 16));
        in11State.setPreferredSize(new java.awt.Dimension(18, 16));
        in11State.setVerifyInputWhenFocusTarget(false);
        debounceTime11UnitsLabel.setText("ms");
        debounceTime8UnitsLabel.setText("ms");
        debounceTime11TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime11TextField.setText("10000");
        debounceTime11TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime11TextField.setMinimumSize(new java.awt.Dimension(41, 22));
        debounceTime11TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime11TextFieldActionPerformed(evt);
            }
        });

        debounceTime11TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTime11TextFieldFocusLost(evt);
            }
        });

        // Heading and BIT X placeholders for the bit-label column; myInit sets their visibility
        // from CAN capability.
        canAddrLabel1.setText("CAN Address");
        in1BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        in1BitLabel.setText("BIT X");
        in2BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        in2BitLabel.setText("BIT X");
        in3BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        in3BitLabel.setText("BIT X");
        in4BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        in4BitLabel.setText("BIT X");
        in5BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        in5BitLabel.setText("BIT X");
        in6BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        in6BitLabel.setText("BIT X");
        in7BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        in7BitLabel.setText("BIT X");
        in8BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        in8BitLabel.setText("BIT X");
        in9BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        in9BitLabel.setText("BIT X");
        in10BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        in10BitLabel.setText("BIT X");
        in11BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        in11BitLabel.setText("BIT X");
        // Horizontal layout of the inputs tab. Its columns are labels, combo boxes, debounce
        // fields, units, state labels, LEDs and bit labels. canAddrLabel1 sits alone, 547 pixels
        // in, above the bit-label column.
        org.jdesktop.layout.GroupLayout inputsPanelLayout = new org.jdesktop.layout.GroupLayout(inputsPanel);
        inputsPanel.setLayout(inputsPanelLayout);
        inputsPanelLayout.setHorizontalGroup(
            inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputsPanelLayout.createSequentialGroup()
                .add(12, 12, 12)
                .add(in11Label)
                .addContainerGap(605, Short.MAX_VALUE))
            .add(inputsPanelLayout.createSequentialGroup()
                .add(12, 12, 12)
                .add(in10Label)
                .addContainerGap(605, Short.MAX_VALUE))
            .add(inputsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(in3Label)
                    .add(in2Label)
                    .add(in1Label)
                    .add(in4Label)
                    .add(in8Label)
                    .add(in7Label)
                    .add(in6Label)
                    .add(in5Label)
                    .add(in9Label))
                .add(10, 10, 10)
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                        .add(in1ComboBox, 0, 333, Short.MAX_VALUE)
                        .add(in2ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(in3ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(in4ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                        .add(org.jdesktop.layout.GroupLayout.LEADING, in5ComboBox, 0, 333, Short.MAX_VALUE)
                        .add(org.jdesktop.layout.GroupLayout.LEADING, in6ComboBox, 0, 333, Short.MAX_VALUE)
                        .add(org.jdesktop.layout.GroupLayout.LEADING, in7ComboBox, 0, 333, Short.MAX_VALUE)
                        .add(org.jdesktop.layout.GroupLayout.LEADING, in8ComboBox, 0, 333, Short.MAX_VALUE)
                        .add(org.jdesktop.layout.GroupLayout.LEADING, in9ComboBox, 0, 333, Short.MAX_VALUE)
                        .add(org.jdesktop.layout.GroupLayout.LEADING, in10ComboBox, 0, 333, Short.MAX_VALUE)
                        .add(org.jdesktop.layout.GroupLayout.LEADING, in11ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(debounceLabel)
                        .add(68, 68, 68))
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                            .add(inputsPanelLayout.createSequentialGroup()
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(debounceTime11TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 45, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                            .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                                .add(inputsPanelLayout.createSequentialGroup()
                                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                    .add(debounceTime10TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 45, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                                    .add(inputsPanelLayout.createSequentialGroup()
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(debounceTime9TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 45, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                    .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                                        .add(inputsPanelLayout.createSequentialGroup()
                                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                            .add(debounceTime8TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE))
                                        .add(inputsPanelLayout.createSequentialGroup()
                                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                            .add(debounceTime7TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE))
                                        .add(inputsPanelLayout.createSequentialGroup()
                                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                            .add(debounceTime6TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE))
                                        .add(inputsPanelLayout.createSequentialGroup()
                                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                            .add(debounceTime5TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE))
                                        .add(inputsPanelLayout.createSequentialGroup()
                                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                            .add(debounceTime4TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE))
                                        .add(inputsPanelLayout.createSequentialGroup()
                                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                            .add(debounceTime3TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                        .add(inputsPanelLayout.createSequentialGroup()
                                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                            .add(debounceTime1TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE))
                                        .add(org.jdesktop.layout.GroupLayout.LEADING, inputsPanelLayout.createSequentialGroup()
                                            .add(18, 18, 18)
                                            .add(debounceTime2TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE))))))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, debounceTime2UnitsLabel)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(debounceTime4UnitsLabel)
                                .add(debounceTime1UnitsLabel)
                                .add(debounceTime3UnitsLabel))
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(debounceTime8UnitsLabel)
                                .add(debounceTime9UnitsLabel)
                                .add(debounceTime10UnitsLabel)
                                .add(debounceTime11UnitsLabel)
                                .add(debounceTime5UnitsLabel)
                                .add(debounceTime6UnitsLabel)
                                .add(debounceTime7UnitsLabel)))
                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(inputsPanelLayout.createSequentialGroup()
                                .add(17, 17, 17)
                                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(in2State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(in3State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(in4State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(in5State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(in6State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(in7State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(in8State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(in9State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(in10State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(in11State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                            .add(inputsPanelLayout.createSequentialGroup()
                                .add(18, 18, 18)
                                .add(in1State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(in3LED, 0, 0, Short.MAX_VALUE)
                            .add(in4LED, 0, 0, Short.MAX_VALUE)
                            .add(in5LED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 44, Short.MAX_VALUE)
                            .add(in6LED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 44, Short.MAX_VALUE)
                            .add(in7LED)
                            .add(in8LED, 0, 0, Short.MAX_VALUE)
                            .add(in9LED, 0, 0, Short.MAX_VALUE)
                            .add(in10LED)
                            .add(in11LED)
                            .add(in2LED, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(in1LED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 44, Short.MAX_VALUE))))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(in1BitLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 43, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in2BitLabel)
                    .add(in3BitLabel)
                    .add(in4BitLabel)
                    .add(in5BitLabel)
                    .add(in6BitLabel)
                    .add(in7BitLabel)
                    .add(in8BitLabel)
                    .add(in9BitLabel)
                    .add(in10BitLabel)
                    .add(in11BitLabel))
                .addContainerGap(47, Short.MAX_VALUE))
            .add(inputsPanelLayout.createSequentialGroup()
                .add(547, 547, 547)
                .add(canAddrLabel1)
                .addContainerGap(31, Short.MAX_VALUE))
        );

        // Gives all eleven debounce fields the same width.
        inputsPanelLayout.linkSize(new java.awt.Component[] {debounceTime10TextField, debounceTime11TextField, debounceTime1TextField, debounceTime2TextField, debounceTime3TextField, debounceTime4TextField, debounceTime5TextField, debounceTime6TextField, debounceTime7TextField, debounceTime8TextField, debounceTime9TextField}, org.jdesktop.layout.GroupLayout.HORIZONTAL);

        // Vertical layout: a heading row (debounce label and CAN heading), then one row per input
        // in pin order, 12 pixels apart, with each row's components centred on one another.
        inputsPanelLayout.setVerticalGroup(
            inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(debounceLabel)
                    .add(canAddrLabel1))
                .add(7, 7, 7)
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(in1Label)
                    .add(in1ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime1UnitsLabel)
                    .add(debounceTime1TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in1State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in1LED)
                    .add(in1BitLabel))
                .add(12, 12, 12)
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(in2Label)
                    .add(in2ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime2UnitsLabel)
                    .add(in2State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime2TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in2LED)
                    .add(in2BitLabel))
                .add(12, 12, 12)
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(in3Label)
                    .add(in3ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime3UnitsLabel)
                    .add(in3State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in3LED)
                    .add(debounceTime3TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in3BitLabel))
                .add(12, 12, 12)
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(in4Label)
                    .add(in4ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime4UnitsLabel)
                    .add(in4State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in4LED)
                    .add(debounceTime4TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in4BitLabel))
                .add(12, 12, 12)
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(in5Label)
                    .add(in5ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime5UnitsLabel)
                    .add(in5State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in5LED)
                    .add(debounceTime5TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in5BitLabel))
                .add(12, 12, 12)
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(in6Label)
                    .add(in6ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime6UnitsLabel)
                    .add(in6State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in6LED, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 13, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime6TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in6BitLabel))
                .add(12, 12, 12)
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(in7Label)
                    .add(in7ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime7TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime7UnitsLabel)
                    .add(in7State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in7LED)
                    .add(in7BitLabel))
                .add(12, 12, 12)
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(in8Label)
                    .add(in8ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime8TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime8UnitsLabel)
                    .add(in8State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in8LED)
                    .add(in8BitLabel))
                .add(12, 12, 12)
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(in9Label)
                    .add(in9ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime9TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime9UnitsLabel)
                    .add(in9State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in9LED)
                    .add(in9BitLabel))
                .add(12, 12, 12)
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(in10Label)
                    .add(in10ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime10UnitsLabel)
                    .add(in10State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in10LED)
                    .add(in10BitLabel)
                    .add(debounceTime10TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(12, 12, 12)
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(in11Label)
                    .add(in11ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime11UnitsLabel)
                    .add(in11State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in11LED)
                    .add(in11BitLabel)
                    .add(debounceTime11TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(40, Short.MAX_VALUE))
        );
        // The inputs panel becomes the first tab.
        jTabbedPane1.addTab("Digital Inputs  ", inputsPanel);

        // Output boxes start with placeholders too. Each handler passes the selected index and its
        // OUT_n_COMBO_BOX constant to outputComboBoxChanged.
        out1ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        out1ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out1ComboBoxActionPerformed(evt);
            }
        });

        out2ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        out2ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out2ComboBoxActionPerformed(evt);
            }
        });

        out1Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        out1Label.setText("[OUT 1]");
        out2Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        out2Label.setText("[OUT 2]");
        // Output state labels start as LO at a fixed 18 x 16 size, matching the input state
        // labels.
        out1StateLabel.setText("LO");
        out1StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        out1StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
        out1StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));
        // All six custom buttons share the label Configure Custom. Each handler passes its
        // output's 0-based index.
        configCustom1Button.setText("Configure Custom");
        configCustom1Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                configCustom1ButtonActionPerformed(evt);
            }
        });

        configCustom2Button.setText("Configure Custom");
        configCustom2Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                configCustom2ButtonActionPerformed(evt);
            }
        });

        out1LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));
        out2StateLabel.setText("LO");
        out2StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        out2StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
        out2StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));
        out2LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));
        configCustom3Button.setText("Configure Custom");
        configCustom3Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                configCustom3ButtonActionPerformed(evt);
            }
        });

        out3Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        out3Label.setText("[OUT 3]");
        out3ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        out3ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out3ComboBoxActionPerformed(evt);
            }
        });

        out3StateLabel.setText("LO");
        out3StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        out3StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
        out3StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));
        out3LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));
        out4Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        out4Label.setText("[OUT 4]");
        out4ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        out4ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out4ComboBoxActionPerformed(evt);
            }
        });

        out4StateLabel.setText("LO");
        out4StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        out4StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
        out4StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));
        out4LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));
        configCustom4Button.setText("Configure Custom");
        configCustom4Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                configCustom4ButtonActionPerformed(evt);
            }
        });

        out5Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        out5Label.setText("[OUT 5]");
        out5ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        out5ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out5ComboBoxActionPerformed(evt);
            }
        });

        out5StateLabel.setText("LO");
        out5StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        out5StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
        out5StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));
        configCustom5Button.setText("Configure Custom");
        configCustom5Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                configCustom5ButtonActionPerformed(evt);
            }
        });

        out6Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        out6Label.setText("[OUT 6]");
        out6ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        out6ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out6ComboBoxActionPerformed(evt);
            }
        });

        out6StateLabel.setText("LO");
        out6StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        out6StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
        out6StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));
        configCustom6Button.setText("Configure Custom");
        configCustom6Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                configCustom6ButtonActionPerformed(evt);
            }
        });

        out6LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));
        out5LED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));
        // Outputs tab layout. Each output takes two rows: label, box, state label and LED on one,
        // and its Configure Custom button, indented 130 pixels, on the next.
        org.jdesktop.layout.GroupLayout outputPanelLayout = new org.jdesktop.layout.GroupLayout(outputPanel);
        outputPanel.setLayout(outputPanelLayout);
        outputPanelLayout.setHorizontalGroup(
            outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(outputPanelLayout.createSequentialGroup()
                .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(outputPanelLayout.createSequentialGroup()
                        .add(130, 130, 130)
                        .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(configCustom1Button)
                            .add(configCustom2Button)
                            .add(configCustom3Button)
                            .add(configCustom4Button)
                            .add(configCustom5Button)
                            .add(configCustom6Button)))
                    .add(outputPanelLayout.createSequentialGroup()
                        .add(23, 23, 23)
                        .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(out1Label)
                            .add(out2Label)
                            .add(out3Label)
                            .add(out4Label)
                            .add(out5Label)
                            .add(out6Label))
                        .add(14, 14, 14)
                        .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(out6ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(out5ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(out4ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(out3ComboBox, 0, 216, Short.MAX_VALUE)
                            .add(out2ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(out1ComboBox, 0, 240, Short.MAX_VALUE))
                        .add(41, 41, 41)
                        .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(out6StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(outputPanelLayout.createSequentialGroup()
                                .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(out1StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(out2StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(out3StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(out4StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(out5StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                .add(22, 22, 22)
                                .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(out5LED)
                                    .add(out4LED)
                                    .add(out2LED)
                                    .add(out1LED)
                                    .add(out3LED)
                                    .add(out6LED))))))
                .addContainerGap(241, Short.MAX_VALUE))
        );
        // Vertically, each output row is followed by its button, with 18 pixels before the next
        // output.
        outputPanelLayout.setVerticalGroup(
            outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(outputPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(out1Label)
                    .add(out1ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(out1StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(out1LED))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(configCustom1Button)
                .add(18, 18, 18)
                .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(out2Label)
                    .add(out2ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(out2StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(out2LED))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(configCustom2Button)
                .add(18, 18, 18)
                .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(out3Label)
                    .add(out3ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(out3StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(out3LED))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(configCustom3Button)
                .add(18, 18, 18)
                .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(out4Label)
                    .add(out4ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(out4StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(out4LED))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(configCustom4Button)
                .add(18, 18, 18)
                .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(out5Label)
                    .add(out5ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(out5StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(out5LED))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(configCustom5Button)
                .add(18, 18, 18)
                .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(out6Label)
                    .add(out6ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(out6StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(out6LED))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(configCustom6Button)
                .addContainerGap(11, Short.MAX_VALUE))
        );
        // The outputs panel becomes the second tab.
        jTabbedPane1.addTab("Digital Outputs", outputPanel);

        // Mnemonic R restores defaults, C closes and U toggles the address check box; the
        // limit-switch check box has none.
        defaultsButton.setMnemonic('r');
        defaultsButton.setText("Restore Defaults");
        defaultsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                defaultsButtonActionPerformed(evt);
            }
        });

        closeButton.setMnemonic('c');
        closeButton.setText("Close");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        // The empty border and zero margin remove the check box's default padding, so its box
        // lines up with the layout's 36-pixel indent.
        limitSwHoldCheckBox.setText("* Hold position when limit switch is active");
        limitSwHoldCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        limitSwHoldCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        limitSwHoldCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                limitSwHoldCheckBoxActionPerformed(evt);
            }
        });

        // Toggling this box calls IOForAddressCheckBox_actionPerformed, the same inherited handler
        // that works with the alias set in the constructor.
        addressCheckBox.setMnemonic('u');
        addressCheckBox.setText("Use Switch and LED Interface (SLI)");
        addressCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        addressCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        addressCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addressCheckBoxActionPerformed(evt);
            }
        });

        // Content pane layout: the tabbed pane (657 wide, 468 high) sits above a row with the two
        // check boxes on the left and Restore Defaults and Close on the right, 43 pixels apart.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(layout.createSequentialGroup()
                        .add(36, 36, 36)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(addressCheckBox)
                            .add(limitSwHoldCheckBox))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(defaultsButton)
                        .add(43, 43, 43)
                        .add(closeButton))
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jTabbedPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 657, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jTabbedPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 468, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(closeButton)
                        .add(defaultsButton))
                    .add(layout.createSequentialGroup()
                        .add(limitSwHoldCheckBox)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(addressCheckBox)))
                .addContainerGap())
        );

        // Sizes the window to the preferred sizes of the layout.
        pack();
    }//GEN-END:initComponents

    /**
     * Forwards to the inherited handler; the constructor stored this box in IOForAddressCheckBox.
     */
    private void addressCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addressCheckBoxActionPerformed
        IOForAddressCheckBox_actionPerformed();
    }//GEN-LAST:event_addressCheckBoxActionPerformed

    /**
     * OUT6 is index 5. Like OUT2–OUT5 it uses basicOutputActiveSignals, while OUT1 alone uses
     * pwmOutputActiveSignals.
     */
    private void configCustom6ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_configCustom6ButtonActionPerformed

        customConfigButton_actionPerformed((short) 5, basicOutputActiveSignals);

    }//GEN-LAST:event_configCustom6ButtonActionPerformed

    /**
     * OUT6's list is not swapped by configureSPIInputOutput, so only m_inhibitGuiEvents is checked
     * before the change is reported.
     */
    private void out6ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_out6ComboBoxActionPerformed
        if (m_inhibitGuiEvents) {
            return;
        }
        outputComboBoxChanged(out6ComboBox.getSelectedIndex(), OUT_6_COMBO_BOX);

    }//GEN-LAST:event_out6ComboBoxActionPerformed

    /**
     * OUT5 is index 4, and the button is disabled while OUT5's list has one entry or none.
     */
    private void configCustom5ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_configCustom5ButtonActionPerformed

        customConfigButton_actionPerformed((short) 4, basicOutputActiveSignals);

    }//GEN-LAST:event_configCustom5ButtonActionPerformed

    /**
     * OUT5 is one of the outputs configureSPIInputOutput reloads, so this handler also returns
     * while m_updatingOutComboBoxes is set.
     */
    private void out5ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_out5ComboBoxActionPerformed

        if (m_inhibitGuiEvents || m_updatingOutComboBoxes) {
            return;
        }

        outputComboBoxChanged(out5ComboBox.getSelectedIndex(), OUT_5_COMBO_BOX);
    }//GEN-LAST:event_out5ComboBoxActionPerformed

    /**
     * OUT4 is index 3, and basic output signals are offered.
     */
    private void configCustom4ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_configCustom4ButtonActionPerformed
        customConfigButton_actionPerformed((short) 3, basicOutputActiveSignals);
    }//GEN-LAST:event_configCustom4ButtonActionPerformed

    /**
     * Same double guard as OUT5. Both removeAllItems and addItem in loadSpiComboBoxes fire this
     * handler.
     */
    private void out4ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_out4ComboBoxActionPerformed

        if (m_inhibitGuiEvents || m_updatingOutComboBoxes) {
            return;
        }

        outputComboBoxChanged(out4ComboBox.getSelectedIndex(), OUT_4_COMBO_BOX);
    }//GEN-LAST:event_out4ComboBoxActionPerformed

    /**
     * noFocusChange(10) can end the handler early. Otherwise the IN11 field, index 10, is reported
     * with false, the flag used for focus loss.
     */
    private void debounceTime11TextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_debounceTime11TextFieldFocusLost

        if (noFocusChange((short) 10)) {
            return;
        }
        debounceTextFieldValueChanged((short) 10, false);

    }//GEN-LAST:event_debounceTime11TextFieldFocusLost

    /**
     * Enter in the IN11 field reports index 10 with true and does not consult noFocusChange.
     */
    private void debounceTime11TextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_debounceTime11TextFieldActionPerformed

        debounceTextFieldValueChanged((short) 10, true);

    }//GEN-LAST:event_debounceTime11TextFieldActionPerformed

    /**
     * IN10's field is index 9. It is disabled while configureSPIInputOutput holds IN10, so it
     * cannot lose focus after an edit then.
     */
    private void debounceTime10TextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_debounceTime10TextFieldFocusLost

        if (noFocusChange((short) 9)) {
            return;
        }
        debounceTextFieldValueChanged((short) 9, false);

    }//GEN-LAST:event_debounceTime10TextFieldFocusLost

    /**
     * Enter path for IN10, index 9, reported with true.
     */
    private void debounceTime10TextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_debounceTime10TextFieldActionPerformed

        debounceTextFieldValueChanged((short) 9, true);

    }//GEN-LAST:event_debounceTime10TextFieldActionPerformed

    /**
     * IN9, index 8, focus-lost path; the noFocusChange guard comes first.
     */
    private void debounceTime9TextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_debounceTime9TextFieldFocusLost

        if (noFocusChange((short) 8)) {
            return;
        }
        debounceTextFieldValueChanged((short) 8, false);

    }//GEN-LAST:event_debounceTime9TextFieldFocusLost

    /**
     * IN9, index 8, Enter path.
     */
    private void debounceTime9TextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_debounceTime9TextFieldActionPerformed

        debounceTextFieldValueChanged((short) 8, true);

    }//GEN-LAST:event_debounceTime9TextFieldActionPerformed

    /**
     * IN11 passes false as the second argument, while the ten high-speed inputs pass true. IN11 is
     * the only member of basicInputComboBoxArray.
     */
    private void in11ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_in11ComboBoxActionPerformed

        this.inputComboBox_actionPerformed((short) 10, false);

    }//GEN-LAST:event_in11ComboBoxActionPerformed

    /**
     * IN10 is index 9, the input whose list configureSPIInputOutput swaps. Unlike the OUT3–OUT5
     * handlers, this one has no m_updatingOutComboBoxes check.
     */
    private void in10ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_in10ComboBoxActionPerformed

        this.inputComboBox_actionPerformed((short) 9, true);

    }//GEN-LAST:event_in10ComboBoxActionPerformed

    /**
     * IN9 is index 8, a high-speed input with a list that is not swapped in this class.
     */
    private void in9ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_in9ComboBoxActionPerformed

        this.inputComboBox_actionPerformed((short) 8, true);

    }//GEN-LAST:event_in9ComboBoxActionPerformed

    /**
     * IN1 is index 0, the first of the high-speed inputs.
     */
    private void in1ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_in1ComboBoxActionPerformed

        this.inputComboBox_actionPerformed((short) 0, true);

    }//GEN-LAST:event_in1ComboBoxActionPerformed

    /**
     * IN1's field, index 0, Enter path reported with true.
     */
    private void debounceTime1TextFieldActionPerformed(java.awt.event.ActionEvent evt) {

        debounceTextFieldValueChanged((short) 0, true);

    }

    /**
     * IN1's field, index 0, focus-lost path after the noFocusChange guard.
     */
    private void debounceTime1TextFieldFocusLost(java.awt.event.FocusEvent evt) {

        if (noFocusChange((short) 0)) {
            return;
        }
        debounceTextFieldValueChanged((short) 0, false);

    }

    /**
     * IN2 is index 1.
     */
    private void in2ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_in2ComboBoxActionPerformed

        this.inputComboBox_actionPerformed((short) 1, true);

    }//GEN-LAST:event_in2ComboBoxActionPerformed

    /**
     * IN3 is index 2.
     */
    private void in3ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_in3ComboBoxActionPerformed

        this.inputComboBox_actionPerformed((short) 2, true);

    }//GEN-LAST:event_in3ComboBoxActionPerformed

    /**
     * IN4 is index 3. Its list becomes encoderInputA while a secondary encoder is in use, and
     * conifgureEncoderBoxes' reload can fire this handler.
     */
    private void in4ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_in4ComboBoxActionPerformed

        this.inputComboBox_actionPerformed((short) 3, true);

    }//GEN-LAST:event_in4ComboBoxActionPerformed

    /**
     * IN3's field, index 2, Enter path.
     */
    private void debounceTime3TextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_debounceTime3TextFieldActionPerformed

        debounceTextFieldValueChanged((short) 2, true);

    }//GEN-LAST:event_debounceTime3TextFieldActionPerformed

    /**
     * IN3's field, index 2, focus-lost path.
     */
    private void debounceTime3TextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_debounceTime3TextFieldFocusLost

        if (noFocusChange((short) 2)) {
            return;
        }
        debounceTextFieldValueChanged((short) 2, false);

    }//GEN-LAST:event_debounceTime3TextFieldFocusLost

    /**
     * IN4's field, index 3, Enter path. setDefaultDebounce skips this index while the encoder is
     * in use.
     */
    private void debounceTime4TextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_debounceTime4TextFieldActionPerformed

        debounceTextFieldValueChanged((short) 3, true);

    }//GEN-LAST:event_debounceTime4TextFieldActionPerformed

    /**
     * IN4's field, index 3, focus-lost path.
     */
    private void debounceTime4TextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_debounceTime4TextFieldFocusLost

        if (noFocusChange((short) 3)) {
            return;
        }
        debounceTextFieldValueChanged((short) 3, false);

    }//GEN-LAST:event_debounceTime4TextFieldFocusLost

    /**
     * IN2's field, index 1, Enter path.
     */
    private void debounceTime2TextFieldActionPerformed(java.awt.event.ActionEvent evt) {

        debounceTextFieldValueChanged((short) 1, true);

    }

    /**
     * IN2's field, index 1, focus-lost path.
     */
    private void debounceTime2TextFieldFocusLost(java.awt.event.FocusEvent evt) {

        if (noFocusChange((short) 1)) {
            return;
        }
        debounceTextFieldValueChanged((short) 1, false);

    }

    /**
     * IN5 is index 4, which takes encoderInputB while a secondary encoder is in use.
     */
    private void in5ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_in5ComboBoxActionPerformed

        this.inputComboBox_actionPerformed((short) 4, true);

    }//GEN-LAST:event_in5ComboBoxActionPerformed

    /**
     * IN5's field, index 4, Enter path.
     */
    private void debounceTime5TextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_debounceTime5TextFieldActionPerformed

        debounceTextFieldValueChanged((short) 4, true);

    }//GEN-LAST:event_debounceTime5TextFieldActionPerformed

    /**
     * IN5's field, index 4, focus-lost path.
     */
    private void debounceTime5TextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_debounceTime5TextFieldFocusLost

        if (noFocusChange((short) 4)) {
            return;
        }
        debounceTextFieldValueChanged((short) 4, false);

    }//GEN-LAST:event_debounceTime5TextFieldFocusLost

    /**
     * IN6 is index 5, which takes encoderIndex while a secondary encoder is in use.
     */
    private void in6ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_in6ComboBoxActionPerformed

        this.inputComboBox_actionPerformed((short) 5, true);

    }//GEN-LAST:event_in6ComboBoxActionPerformed

    /**
     * IN7 is index 6. Its box is rebuilt by configurePWMdirectionComboBoxes, and that rebuild can
     * fire this handler.
     */
    private void in7ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_in7ComboBoxActionPerformed

        this.inputComboBox_actionPerformed((short) 6, true);

    }//GEN-LAST:event_in7ComboBoxActionPerformed

    /**
     * IN8 is index 7. It is refilled before IN7 in configurePWMdirectionComboBoxes, so its handler
     * fires first during a rebuild.
     */
    private void in8ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_in8ComboBoxActionPerformed

        this.inputComboBox_actionPerformed((short) 7, true);

    }//GEN-LAST:event_in8ComboBoxActionPerformed

    /**
     * IN7's field, index 6. It is enabled only while in7ComboBox is enabled, after a pass through
     * the switch.
     */
    private void debounceTime7TextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_debounceTime7TextFieldActionPerformed

        debounceTextFieldValueChanged((short) 6, true);

    }//GEN-LAST:event_debounceTime7TextFieldActionPerformed

    /**
     * IN7's field, index 6, focus-lost path.
     */
    private void debounceTime7TextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_debounceTime7TextFieldFocusLost

        if (noFocusChange((short) 6)) {
            return;
        }
        debounceTextFieldValueChanged((short) 6, false);

    }//GEN-LAST:event_debounceTime7TextFieldFocusLost

    /**
     * IN8's field, index 7, Enter path.
     */
    private void debounceTime8TextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_debounceTime8TextFieldActionPerformed

        debounceTextFieldValueChanged((short) 7, true);

    }//GEN-LAST:event_debounceTime8TextFieldActionPerformed

    /**
     * IN8's field, index 7, focus-lost path.
     */
    private void debounceTime8TextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_debounceTime8TextFieldFocusLost

        if (noFocusChange((short) 7)) {
            return;
        }
        debounceTextFieldValueChanged((short) 7, false);

    }//GEN-LAST:event_debounceTime8TextFieldFocusLost

    /**
     * IN6's field, index 5, Enter path.
     */
    private void debounceTime6TextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_debounceTime6TextFieldActionPerformed

        debounceTextFieldValueChanged((short) 5, true);

    }//GEN-LAST:event_debounceTime6TextFieldActionPerformed

    /**
     * IN6's field, index 5, focus-lost path.
     */
    private void debounceTime6TextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_debounceTime6TextFieldFocusLost

        if (noFocusChange((short) 5)) {
            return;
        }
        debounceTextFieldValueChanged((short) 5, false);

    }//GEN-LAST:event_debounceTime6TextFieldFocusLost

    /**
     * OUT1 checks only m_inhibitGuiEvents, which initComboBoxes holds while it fills the boxes.
     */
    private void out1ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_out1ComboBoxActionPerformed

        if (m_inhibitGuiEvents) {
            return;
        }
        outputComboBoxChanged(out1ComboBox.getSelectedIndex(), OUT_1_COMBO_BOX);

    }//GEN-LAST:event_out1ComboBoxActionPerformed

    /**
     * OUT2 also checks only m_inhibitGuiEvents, because its list is not swapped here.
     */
    private void out2ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_out2ComboBoxActionPerformed

        if (m_inhibitGuiEvents) {
            return;
        }
        outputComboBoxChanged(out2ComboBox.getSelectedIndex(), OUT_2_COMBO_BOX);

    }//GEN-LAST:event_out2ComboBoxActionPerformed

    /**
     * OUT1 is index 0 and the only output configured with pwmOutputActiveSignals.
     */
    private void configCustom1ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_configCustom1ButtonActionPerformed

        customConfigButton_actionPerformed((short) 0, pwmOutputActiveSignals);

    }//GEN-LAST:event_configCustom1ButtonActionPerformed

    /**
     * OUT2 is index 1 and uses basic output signals.
     */
    private void configCustom2ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_configCustom2ButtonActionPerformed

        customConfigButton_actionPerformed((short) 1, basicOutputActiveSignals);

    }//GEN-LAST:event_configCustom2ButtonActionPerformed

    /**
     * OUT3 is index 2. The button is disabled while OUT3's list has one entry or none.
     */
    private void configCustom3ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_configCustom3ButtonActionPerformed

        customConfigButton_actionPerformed((short) 2, basicOutputActiveSignals);

    }//GEN-LAST:event_configCustom3ButtonActionPerformed

    /**
     * OUT3 is reloaded by configureSPIInputOutput, so both flags are checked.
     */
    private void out3ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_out3ComboBoxActionPerformed

        if (m_inhibitGuiEvents || m_updatingOutComboBoxes) {
            return;
        }
        outputComboBoxChanged(out3ComboBox.getSelectedIndex(), OUT_3_COMBO_BOX);

    }//GEN-LAST:event_out3ComboBoxActionPerformed

    /**
     * Forwards to the inherited holdPositionCheckBox_actionPerformed; the constructor stored this
     * box in holdPositionCheckBox.
     */
    private void limitSwHoldCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_limitSwHoldCheckBoxActionPerformed

        holdPositionCheckBox_actionPerformed();

    }//GEN-LAST:event_limitSwHoldCheckBoxActionPerformed

    /**
     * Calls the overridden dispose, so the key listeners are removed before the window is
     * released.
     */
    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed

        this.dispose();

    }//GEN-LAST:event_closeButtonActionPerformed

    /**
     * Goes through this class's override, which reapplies the encoder lock after LegacyIO restores
     * the defaults.
     */
    private void defaultsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_defaultsButtonActionPerformed

        defaultButton_actionPerformed();

    }//GEN-LAST:event_defaultsButtonActionPerformed
}
