/*
 * Builds a fixed-size Swing window for the digital inputs and outputs of one drive family, on top
 * of the logic it inherits through LegacyIO. The constructor first builds every widget in
 * initComponents. myInit then gathers the widgets into per-input and per-output arrays, and a
 * widget's position in those arrays decides which pin it serves. updateGUI handles the in3–in6
 * parameters and the input signal word here and passes every other ID to the base class.
 * configurePWMdirectionComboBoxes narrows the pin 3–6 option lists from the local values of params
 * 36 and 168, then refills the combos. The event handlers at the end only turn a widget into an
 * index or bit mask for a base-class method.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CompanyInfo;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Digital I/O window for this drive family. It has 11 inputs (in1–in10 high-speed, in11 basic), 4
 * outputs, pull-up/pull-down selection for inputs 1–6, and CAN bit labels. The option lists for
 * input pins 3–6 (pin3Options..pin6Options) are not fixed: they are rebuilt from the desired state
 * (param 36) and the input signal word (param 168).
 */
public class IO_BPL extends LegacyIO {

    /**
     * One-entry option lists shown on in4 and in6 (the negative halves of the 3/4 and 5/6 pairs)
     * for differential sources. Keeping them at length 1 matters: the refill check in
     * configurePWMdirectionComboBoxes and the updateGUI cases for params 123 and 125 both test for
     * a single entry.
     */
    protected static final String[] in3NotConfigured = {
	    "Input 3- "
    };
    
    /**
     * Does for the 5/6 pair what in3NotConfigured does for the 3/4 pair.
     * configurePWMdirectionComboBoxes assigns this array to pin6Options, so its single entry is
     * the fixed text in6 shows for a differential source. Because the array has one entry,
     * updateGUI sends param 125 to setHighSpeedLocalValue instead of updating the combo. The field
     * is final only as a reference: the caller assigns the same array object to the pin field and
     * does not copy it.
     */
    protected static final String[] in5NotConfigured = {
	    "Input 5-"
    };

    /**
     * initComponents must run first. Both the holdPositionCheckBox assignment and myInit read
     * widget fields that it creates, and would see null before it.
     */
    public IO_BPL() {
        // Creates every widget, registers every listener and ends with pack(). The window
        // therefore has its final size before myInit runs and before any parameter value is
        // loaded.
        initComponents();
        // From this line on, the inherited holdPositionCheckBox field and limitSwHoldCheckBox
        // refer to the same object. Any code that reads or sets either one sees the same selection
        // state.
        this.holdPositionCheckBox = limitSwHoldCheckBox;

        // The window icon comes from the shared CompanyInfo helper. This call reads none of the
        // arrays that myInit builds, so its place relative to myInit does not matter.
        setIconImage(CompanyInfo.getStdIconImage());
        // myInit only groups widgets and sets their first visibility and enabled state. Apart from
        // the feature flags myInit queries, no value is read from the amplifier while the
        // constructor runs.
        myInit();
    }

    /**
     * Groups the generated widgets into the arrays DiscreteIO works on. In every per-input array,
     * index i is input i+1 and every per-output array index i is output i+1. Reordering any entry
     * would attach values to the wrong pin.
     */
    private void myInit() {
        // Holds all 11 BIT labels, including the one for the basic input in11. The CAN loop just
        // below and initCanGui therefore cover every input row.
        this.addressBitLabelArray = new JLabel[]{in1BitLabel,
                    in2BitLabel,
                    in3BitLabel,
                    in4BitLabel,
                    in5BitLabel,
                    in6BitLabel,
                    in7BitLabel,
                    in8BitLabel,
                    in9BitLabel,
                    in10BitLabel,
                    in11BitLabel};
        
        // The CAN bit labels and the CAN address heading follow features.isCanCapable() here.
        // show() sets them again from the canCapable field each time the window is shown.
        for(int i = 0; i < addressBitLabelArray.length; i++){
            // Each label's visibility comes straight from the amplifier's feature set at
            // construction time. initCanGui later sets the same labels again from the cached
            // canCapable field, each time the window is shown.
            addressBitLabelArray[i].setVisible(MainApplication.progMgr
                    .ampInUse.features.isCanCapable());
        }
        
        // Cached once, here, from ampInUse while the window is built. initCanGui reads only this
        // field. Every later show() therefore applies the CAN visibility found now and does not
        // ask the feature set again.
        canCapable = MainApplication.progMgr.ampInUse.features.isCanCapable();
        canAddrLabel1.setVisible(MainApplication.progMgr
                .ampInUse.features.isCanCapable());
	// BPL specific initialization
        m_digitalPullUps = "0";
        // in11 is the only basic input; in1–in10 are the high-speed inputs. updateInputPinStatus
        // relies on this split: basic input i maps to pin index i+10.
        basicInputComboBoxArray
                = new JComboBox[]{in11ComboBox};
        // Index i here is input i+1. updateGUI relies on this for params 122–125, which use the
        // fixed indices 2–5. updateInputPinStatus relies on it too, since it reports combo i as
        // pin i. Moving a combo within this array would send those values to the wrong pin.
        highSpeedInputComboBoxArray = new JComboBox[]{in1ComboBox,
                    in2ComboBox,
                    in3ComboBox,
                    in4ComboBox,
                    in5ComboBox,
                    in6ComboBox,
                    in7ComboBox,
                    in8ComboBox,
                    in9ComboBox,
                    in10ComboBox};
        // Must be filled before initAllInputLEDArray is called with it below. It covers all 11
        // inputs, whereas the high-speed array stops at in10.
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
        // Each state label starts with the text "Hi" set in initComponents. The array keeps the
        // same order as the LED array, so the labels for input n sit at index n-1 in both.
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
        // Groups four output LED labels in output order. They line up with the four state labels,
        // combos, pins and masks built below, and all five arrays must keep the same order.
        outputLEDArray = new JLabel[]{out1LED,
                    out2LED,
                    out3LED,
                    out4LED};
        // Passed to initOutputStateArray further down. Each label begins with the text "LO" set in
        // initComponents.
        outputStateArray = new JLabel[]{out1StateLabel,
                    out2StateLabel,
                    out3StateLabel,
                    out4StateLabel};
        
        // Debounce fields are indexed like the inputs. Each text-field handler passes its field
        // number minus one, e.g. debounceTime9TextField uses index 8.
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
        // Index i is output i+1. The custom-config handlers pass the same index, with
        // pwmOutputActiveSignals for output 1 and basicOutputActiveSignals for outputs 2–4.
        customConfigButtons = new JButton[]{configCustom1Button,
                    configCustom2Button,
                    configCustom3Button,
                    configCustom4Button};
        // Index i is output i+1. The four out combo handlers read their selection from these same
        // combos and tag it with the matching OUT_n_COMBO_BOX constant.
        outputComboBoxArray = new JComboBox[]{out1ComboBox,
                    out2ComboBox,
                    out3ComboBox,
                    out4ComboBox};
        
        // Holds references, in output order, to the inherited m_output1–m_output4 objects.
        // Reordering this array would change which output receives a given state bit or combo
        // index.
        outputPins = new OutputPin[] {m_output1,
                                      m_output2,
                                      m_output3,
                                      m_output4};
        
        // Bit i stands for output i+1. Example: a state word of 0x0005 has the bits for outputs 1
        // and 3 set.
        outputStateMaskArray = new short[] {0x0001,
                                            0x0002,
                                            0x0004,
                                            0x0008};
        
        // The custom-config buttons start disabled; nothing in this constructor path enables them.
        configCustom1Button.setEnabled(false);
        configCustom2Button.setEnabled(false);
        configCustom3Button.setEnabled(false);
        configCustom4Button.setEnabled(false);


        // Both init calls take arrays assigned above, so they must stay after those assignments.
        // If they ran earlier, they would receive whatever the fields held before myInit started.
        initAllInputLEDArray(allInputLEDArray);
        initOutputStateArray(outputStateArray);

        // Listeners are added to exactly these two component sets. dispose removes them from the
        // same two sets, so any change here must be mirrored there.
        addKeyListeners(outputPanel.getComponents());
        // getComponents returns only direct children. For the content pane these are the tab pane,
        // the hold check box and the two buttons. The call above passes outputPanel's children.
        // Neither call passes inputsPanel's children, which are reached only through the tab pane
        // itself.
        addKeyListeners(getContentPane().getComponents());
        
        // All 11 input combos in pin order. setDefaultDebounce uses the same index into
        // m_DebounceIdsArray and the debounce fields, so the three arrays must stay aligned.
        m_allInputsComboBoxArray = new JComboBox[] {
                    in1ComboBox,
                    in2ComboBox,
                    in3ComboBox,
                    in4ComboBox,
                    in5ComboBox,
                    in6ComboBox,
                    in7ComboBox,
                    in8ComboBox,
                    in9ComboBox,
                    in10ComboBox,
                    in11ComboBox
        };
        
        // Pull-up/pull-down selection exists only for inputs 1–6. Index k is input k+1, whose
        // radio handlers pass the bit mask 1 << k (1, 2, 4, 8, 16, 32).
        pullUpsArray = new JRadioButton[] {pullUp1RadioButton,
                                           pullUp2RadioButton,
                                           pullUp3RadioButton,
                                           pullUp4RadioButton,
                                           pullUp5RadioButton,
                                           pullUp6RadioButton};
        
        // Index k matches pullUpsArray. The up and down buttons of input k+1 therefore sit at the
        // same index in the two arrays and share ButtonGroup k+1.
        pullDownsArray = new JRadioButton[] {pullDown1RadioButton,
                                             pullDown2RadioButton,
                                             pullDown3RadioButton,
                                             pullDown4RadioButton,
                                             pullDown5RadioButton,
                                             pullDown6RadioButton};
    }

    @Override
    public void dispose() {
        //  The key listeners need to be removed so that they no
        //  longer reference this object.  If the listeners remain
        //  the recycler will never be able to do its job.
        removeKeyListeners(outputPanel.getComponents());
        removeKeyListeners(getContentPane().getComponents());
        // super.dispose runs only after the listeners are removed. DISPOSE_ON_CLOSE and the Close
        // button both reach this override.
        super.dispose();
    }

    /**
     * Receives a parameter ID and its new value as text. readAllParameters and
     * defaultsButtonActionPerformed also call it directly, and that is how params 165 and 166
     * reach the base class through the default branch.
     */
    @Override
    protected void updateGUI(short paramId, String newValue) {

        // Parameter IDs map to input pins. 120, 121, 126, 127, 208 and 209 are resolved to an
        // input number through getInputNumberByInputParamId. 122–125 are hard-wired to
        // highSpeedInputComboBoxArray indices 2–5, i.e. in3–in6. For example, 124 goes to index 4,
        // which is in5ComboBox, and is checked against pin5Options.
        switch (paramId) {
            case 120:
            case 121:
            case 126:
            case 127:
                case 208:
                case 209: {
                    // The returned number is used as the zero-based combo index for
                    // updateHighSpeedInput. This is the same convention as the fixed indices in
                    // the cases below, where index 2 is in3. If the lookup returned one-based
                    // numbers, every such value would land on the next pin.
                    short inputNum = AmplifierConstants.getInputNumberByInputParamId(paramId);
                    updateHighSpeedInput(inputNum, newValue);
                    break;
                }

            case 122: {
                // A pin whose option list has a single entry shows a fixed label rather than a
                // real choice, so the value goes to setHighSpeedLocalValue instead of updating the
                // combo. This is the case after configurePWMdirectionComboBoxes assigns
                // in3NotConfigured or in5NotConfigured, or a one-entry PWM, pulse or direction
                // list.
                if (pin3Options.length > 1) {
                    updateHighSpeedInput(
                            (short) 2,
                            newValue);
                } else {
                    // On this path updateHighSpeedInput is not called. in3ComboBox keeps its
                    // single fixed entry, and only setHighSpeedLocalValue receives the value.
                    setHighSpeedLocalValue((short) 2, newValue);
                }
                break;
            }

            case 123: {
                // Example: take a differential source whose desired state is neither PWM nor
                // position input. Its pin4Options is in3NotConfigured, which has length 1. Param
                // 123 then goes to setHighSpeedLocalValue with index 3, and in4 keeps showing its
                // single entry.
                if (pin4Options.length > 1) {
                    updateHighSpeedInput(
                            (short) 3,
                            newValue);
                } else {
                    setHighSpeedLocalValue((short) 3, newValue);
                }
                break;
            }

            case 124: {
                // Param 124 is index 4, in5. Outside the PWM and position states, pin5Options
                // stays on highSpeedInputs even for a differential source, because that branch
                // replaces only pins 4 and 6. There, the outcome depends only on the length of
                // highSpeedInputs.
                if (pin5Options.length > 1) {
                    updateHighSpeedInput(
                            (short) 4,
                            newValue);
                } else {
                    setHighSpeedLocalValue((short) 4, newValue);
                }
                break;
            }

            case 125: {
                // Param 125 is index 5, in6. For a differential source outside the PWM and
                // position states, pin6Options is in5NotConfigured, whose length is 1. The value
                // therefore goes to setHighSpeedLocalValue, and in6 keeps showing its fixed entry.
                if (pin6Options.length > 1) {
                    updateHighSpeedInput(
                            (short) 5,
                            newValue);
                } else {
                    setHighSpeedLocalValue((short) 5, newValue);
                }
                    break;
                
            }
                
            // A change to param 168 re-runs the whole pin 3–6 setup.
            // configurePWMdirectionComboBoxes ignores newValue and reads params 36 and 168 from
            // the local values.
            case 168:
                // On the PWM and position path, this call stops m_eventsTimer and restarts it only
                // when the amplifier is not virtual. On a virtual amplifier, each change of param
                // 168 that takes that path leaves the timer stopped.
                configurePWMdirectionComboBoxes();
                break;
                
            // Every other parameter ID, including 165 and 166, is handled by DiscreteIO.
            default:
                super.updateGUI(paramId, newValue);
                break;
        }
    }

    /**
     * PWM setup for desired state 5. Unlike setPWMType it does not look at bit 0 of param 168. It
     * returns early for a multi-mode source, leaving the caller's lists in place.
     */
    private void setUVPWMType() {
        // Integer.parseInt throws NumberFormatException if the local value of param 168 is not a
        // number.
        int temp = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 168,(short) 0));
        
        // The whole param 168 word is cast to short before it goes to isMultiModeSrc, so values
        // above 32767 arrive negative. For example, 0xC100, which is 49408, is passed as 49408 -
        // 65536 = -16128.
        if(MainApplication.progMgr.ampInUse.features.isMultiModeSrc((short) temp)){
            return;
        }
        
        // Differential: pins 3 and 5 both take the positive PWM list, pins 4 and 6 the negative
        // one, and all four combos are locked.
        if (this.isDifferentialEndedSrc()) {
            pin3Options = pwmInputPos;
            
            // Like the other setters, this method only chooses lists and the enabled state. The
            // combos are refilled later, by the item-count checks at the end of
            // configurePWMdirectionComboBoxes. A list assigned here does not appear in its combo
            // until that code runs.
            in3ComboBox.setEnabled(false);
            pin5Options = pwmInputPos;
            in5ComboBox.setEnabled(false);
            
            pin4Options = pwmInputNeg;
            in4ComboBox.setEnabled(false);
            pin6Options = pwmInputNeg;
            in6ComboBox.setEnabled(false);
            
        } else {
            // Single-ended: pins 5 and 6 both carry PWM and are locked, while pins 3/4 go back to
            // free high-speed inputs.
            pin5Options = pwmInput;
            in5ComboBox.setEnabled(false);
            pin6Options = pwmInput;
            in6ComboBox.setEnabled(false);
            // Pins 3 and 4 end on highSpeedInputs and enabled, whatever state they were left in
            // before this method ran.
            pin3Options = highSpeedInputs;
            in3ComboBox.setEnabled(true);
            pin4Options = highSpeedInputs;
            in4ComboBox.setEnabled(true);
        }
        
        
    }
    
    /**
     * PWM setup for desired states 3 and 13. Bit 0 of param 168 decides whether pins 5/6 carry PWM
     * plus direction or a single PWM input. A multi-mode source returns at once and leaves the
     * lists set by the caller.
     */
    private void setPWMType(){
        // Parsed the same way as in setUVPWMType. Text that is not a number throws
        // NumberFormatException. The value passed to isMultiModeSrc is the short cast of the full
        // word, so words above 32767 arrive negative.
        int temp = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 168,(short) 0));
        
        if(MainApplication.progMgr.ampInUse.features.isMultiModeSrc((short) temp)){
            return;
        }
        
        // Only bit 0 is kept. Example: 0x0013 gives 1 (PWM with a direction signal), 0x0012 gives
        // 0.
        temp &= 0x0001;
        
        if(temp == 1){
            // Bit 0 set. Differential: PWM pair on pins 3/4 and direction pair on pins 5/6, all
            // four locked. Single-ended: PWM on pin 5, direction on pin 6, and pins 3/4 left as
            // free high-speed inputs.
            if(isDifferentialEndedSrc()){
                pin3Options = pwmInputPos;
                in3ComboBox.setEnabled(false);
                pin4Options = pwmInputNeg;
                in4ComboBox.setEnabled(false);

                pin5Options = directionInputPos;
                in5ComboBox.setEnabled(false);
                pin6Options = directionInputNeg;
                in6ComboBox.setEnabled(false);
            } else {

                pin3Options = highSpeedInputs;
                in3ComboBox.setEnabled(true);
                pin4Options = highSpeedInputs;
                in4ComboBox.setEnabled(true);

                // A single-ended source uses the plain pwmInput and directionInput lists. Only a
                // differential source uses the Pos/Neg pairs, because it spreads each signal over
                // two pins.
                pin5Options = pwmInput;
                in5ComboBox.setEnabled(false);
                pin6Options = directionInput;
                in6ComboBox.setEnabled(false);
            }
        } else {
            // Bit 0 clear. Differential: only pins 3/4 are assigned the PWM pair. Pins 5/6 keep
            // the lists and enabled state the caller set before this method ran.
            if(this.isDifferentialEndedSrc()){
                // Example: a differential source in state 3, with param 168 = 0x0012 and
                // isMultiModeSrc false. Bit 0 is 0, so pins 3/4 get the PWM pair and are locked.
                // Pin 5 stays on highSpeedInputs and enabled, and pin 6 keeps in5NotConfigured and
                // stays disabled.
                pin3Options = pwmInputPos;
                in3ComboBox.setEnabled(false);
                pin4Options = pwmInputNeg;
                in4ComboBox.setEnabled(false);
                
            } else {
                // Bit 0 clear, single-ended: PWM on pin 5 only, and pin 6 is released as a free
                // high-speed input. Pins 3/4 are left as the caller set them.
                pin5Options = pwmInput;
                in5ComboBox.setEnabled(false);
                // Example: a single-ended source in state 13, with 168 = 0x0012 and isMultiModeSrc
                // false. in5 shows pwmInput and is locked. in6 becomes a free high-speed input,
                // and in3/in4 stay free on highSpeedInputs as the caller left them.
                pin6Options = highSpeedInputs;
                in6ComboBox.setEnabled(true);
            }
            
        }
    }
    
    
    /**
     * Sets the pin 3–6 lists for the position-input desired states from param 168. Bits 9..8
     * choose the mode; bits 15..14 can stop the method before any change.
     */
    protected void setPositionOptions(){
        // Reads the stored local copy of param 168 rather than a value passed in, so that copy
        // must already hold the value to be shown. Unlike the two PWM setters, this method makes
        // no isMultiModeSrc check. The test on bits 15..14 below is its only early exit.
        String inputSignalString = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 168,(short) 0);
        
        // Integer.parseInt keeps a 16-bit word positive. 0xC100 parses as 49408, so the masks
        // below see its high bits unchanged. The PWM setters, by contrast, cast the word to short
        // for isMultiModeSrc.
        int inputSignal = Integer.parseInt(inputSignalString);
        
        // When bits 15..14 equal 01 the method returns without touching any list or combo.
        // Example: 0x4100 & 0xC000 = 0x4000, so it returns. 0xC100 & 0xC000 = 0xC000, so it
        // carries on.
        if((inputSignal & 0xC000) ==0x4000){
            // An early return also skips the setEnabled calls at the end of the method. For a
            // differential source, in4 and in6 keep the caller's one-entry lists and stay
            // disabled, while in3 and in5 stay on highSpeedInputs and enabled.
            return;
        }
        

        // Only bits 9..8 are kept. Example: 0x0123 & 0x0300 = 0x0100, which selects the
        // pulse-up/pulse-down case. A value that is not a number makes Integer.parseInt throw
        // NumberFormatException before this point.
        inputSignal &= 0x0300;
        
        //  Flag used to indicate if the input widgets need to
        //  be enabled or disabled.
        boolean ena = false;
        
        switch(inputSignal){
            // Pulse/direction. Differential: pins 3/4 carry the pulse pair and pins 5/6 the
            // direction pair. Single-ended: pin 5 is pulse, pin 6 is direction, and pins 3/4 stay
            // general high-speed inputs.
            case 0x0000: {
                if (this.isDifferentialEndedSrc()) {
                    pin5Options = directionInputPos;
                    pin6Options = directionInputNeg;
                    pin3Options = pulseInputPos;
                    pin4Options = pulseInputNeg;
                } else {
                    pin5Options = pulseInput;
                    pin6Options = directionInput;
                    pin3Options = highSpeedInputs;
                    pin4Options = highSpeedInputs;
                }
                break;
            }
                
            // Pulse up/down. Differential: pins 3/4 carry pulse-up and pins 5/6 pulse-down.
            // Single-ended: pin 5 is pulse-up, pin 6 is pulse-down, and pins 3/4 stay high-speed.
            case 0x0100: {
                if (this.isDifferentialEndedSrc()) {
                    pin5Options = pulseDownInputPos;
                    pin6Options = pulseDownInputNeg;
                    pin3Options = pulseUpInputPos;
                    pin4Options = pulseUpInputNeg;
                } else {
                    pin5Options = pulseUpInput;
                    pin6Options = pulseDownInput;
                    pin3Options = highSpeedInputs;
                    pin4Options = highSpeedInputs;
                }
                break;
            }
                
            // inputA/inputB pair. Differential: pins 3/4 carry the A pair and pins 5/6 the B pair.
            // Single-ended: A on pin 5, B on pin 6.
            case 0x0200: {
                if (this.isDifferentialEndedSrc()) {
                    pin3Options = inputAPos;
                    pin4Options = inputANeg;
                    pin5Options = inputBPos;
                    pin6Options = inputBNeg;
                } else {
                    // Example: a single-ended source with 168 = 0x0200. in5 gets inputA and in6
                    // gets inputB. Both are locked because ena stays false. in3 and in4 stay on
                    // highSpeedInputs and are enabled by the two calls that end the method.
                    pin5Options = inputA;
                    pin6Options = inputB;
                    pin3Options = highSpeedInputs;
                    pin4Options = highSpeedInputs;
                }
                break;
            }
                
            // Bits 9..8 = 11 reserve no pins. All four become high-speed inputs, and only this
            // case re-enables in5 and in6.
            default: {
                pin5Options = highSpeedInputs;
                pin3Options = highSpeedInputs;
                pin6Options = highSpeedInputs;
                pin4Options = highSpeedInputs;
                
                ena = true;
                break;
            }
        }
        
        // in5 and in6 are enabled only in the default case above. Every mode that assigns them a
        // signal locks them.
        in5ComboBox.setEnabled(ena);
        in6ComboBox.setEnabled(ena);
        
        // in3 and in4 are free exactly when the source is single-ended, whichever mode was chosen,
        // because only differential sources take pins 3/4 for a signal pair.
        in3ComboBox.setEnabled(!this.isDifferentialEndedSrc());
        // Example: a differential source with 168 = 0x0300. The default case gives all four pins
        // highSpeedInputs and ena enables in5 and in6. These two lines still disable in3 and in4,
        // because the source is differential.
        in4ComboBox.setEnabled(!this.isDifferentialEndedSrc());
    }

    /**
     * Fills each input combo with its base list. in3–in6 all start on highSpeedInputs here and are
     * narrowed later by configurePWMdirectionComboBoxes. The output combos get their lists in the
     * same pass.
     */
    @Override
    protected void initComboBoxes() {
        // While m_inhibitGuiEvents is set, the output combo handlers return at once. Filling the
        // combos therefore does not send output changes back to the drive.
        m_inhibitGuiEvents = true;

        // basicInputComboBoxArray holds only in11, so this loop runs once. The in1–in11 action
        // handlers in this class forward their events without checking m_inhibitGuiEvents. Only
        // the output handlers test it.
        for (int i = 0; i < basicInputComboBoxArray.length; i++) {
            Utility.setupComboBox(basicInputComboBoxArray[i], basicInputs);
        }

        // Runs ten times, for in1 to in10, and gives each combo the same highSpeedInputs list.
        // Pins 3–6 keep this list until configurePWMdirectionComboBoxes narrows them.
        for (int i = 0; i < highSpeedInputComboBoxArray.length; i++) {
            Utility.setupComboBox(highSpeedInputComboBoxArray[i], highSpeedInputs);
        }

        // Outputs 1–3 offer optoBasicOutputs and output 4 offers basicOutputs.
        Utility.setupComboBox(out1ComboBox, optoBasicOutputs);
        Utility.setupComboBox(out2ComboBox, optoBasicOutputs);
        Utility.setupComboBox(out3ComboBox, optoBasicOutputs);
        Utility.setupComboBox(out4ComboBox, basicOutputs);
        
        // Cleared only after all four output combos are filled. From here on, user selections on
        // out1–out4 reach outputComboBoxChanged again.
        m_inhibitGuiEvents = false;
    }

    @Override
    protected boolean useLedsOnIOScreen() {
        // Returns false for this screen. The LED arrays are still built and passed to
        // initAllInputLEDArray in myInit.
        return false;
    }

    /**
     * Empty override: any call reaching handleInputs does nothing on this screen. Input state is
     * handled through updateInputPinStatus.
     */
    @Override
    protected void handleInputs(int i, int index, int[] maskArray, String[] toolTipArray, boolean isNorm) {
    }

    /**
     * The order is deliberate. The pin 3–6 option lists are rebuilt before getLocalInputValues, so
     * input values are loaded into combos that already hold the lists matching params 36 and 168.
     * The base class runs last.
     */
    @Override
    protected void readAllParameters() {
        // Without CAN support, the address options are not configured. The BIT labels and their
        // heading are then hidden by both myInit and initCanGui.
        if (MainApplication.progMgr.ampInUse.features.isCanCapable()) {
            configureCANAddressOptions();
        }
        // 165 is the pull-up/pull-down word; the defaults button sends the drive's programmable
        // pull-up default under this ID.
        updateGUI((short) 165,
                MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 165, (short) 0));
        configurePWMdirectionComboBoxes();
        getLocalInputValues();
        getLocalDebounceValues();
        // Param 166 has no case in this class's updateGUI, so it reaches the base class through
        // the default branch, like 165 above. It is loaded after the debounce values and before
        // the output values.
        updateGUI((short) 166, 
                MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 166, (short) 0));
        getLocalOutputValues();
        super.readAllParameters();
    }

    /**
     * The CAN part of the window is re-applied from canCapable every time the window is shown,
     * before it becomes visible.
     */
    @Override
    public void show(){
        initCanGui(); // Shows or hides the CAN portions of the GUI
                        // according to canCapable.
        
        super.show();
    }
    /**
     * Uses the canCapable field, not features.isCanCapable() as myInit does. Whichever runs last
     * decides what is visible.
     */
    protected void initCanGui() {
        // These 11 explicit calls cover the same labels as addressBitLabelArray. An added input
        // needs an entry both here and in that array, or its BIT label would follow only one of
        // the two visibility paths.
        canAddrLabel1.setVisible(canCapable);
        
        in1BitLabel.setVisible(canCapable);
        in2BitLabel.setVisible(canCapable);
        in3BitLabel.setVisible(canCapable);
        in4BitLabel.setVisible(canCapable);
        in5BitLabel.setVisible(canCapable);
        in6BitLabel.setVisible(canCapable);
        in7BitLabel.setVisible(canCapable);
        in8BitLabel.setVisible(canCapable);
        in9BitLabel.setVisible(canCapable);
        in10BitLabel.setVisible(canCapable);
        in11BitLabel.setVisible(canCapable);
        
    }

    /**
     * Rebuilds the option lists and enabled state of the in3–in6 combos. First all four are reset
     * to highSpeedInputs and enabled. The rest of the method then narrows them according to the
     * desired state read from param 36 and, for PWM and position states, the bits of param 168.
     * Both are read with getParameterLocalValue, so the local copies must already hold the values
     * to be shown.
     */
    @Override
    protected void configurePWMdirectionComboBoxes() {
        // Every branch below starts from these four highSpeedInputs assignments. Any pin that a
        // branch does not assign keeps this list when the combos are refilled at the end.
        pin6Options = highSpeedInputs;
        pin5Options = highSpeedInputs;
        pin4Options = highSpeedInputs;
        pin3Options = highSpeedInputs;

        // Enabling all four here matters for the paths that never touch some pins: the
        // single-ended early return, desired states without a case, and setters that return at
        // once for a multi-mode source.
        in3ComboBox.setEnabled(true);
        in4ComboBox.setEnabled(true);
        in5ComboBox.setEnabled(true);
        in6ComboBox.setEnabled(true);

        //  Have a look at the value of the desired state

        String ds = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0);
        // Short.parseShort throws NumberFormatException on non-numeric text or values outside
        // −32768..32767. Nothing here catches it, and since the timer has not yet been stopped, it
        // is left as it was.
        short m_desiredState = Short.parseShort(ds);
        // Any desired state that is neither PWM nor digital position input takes this branch.
        // Single-ended sources leave here with the reset above in force: all four pins are
        // high-speed and enabled, and no combo is refilled. Differential sources replace in4 and
        // in6 with a single "not configured" entry. This branch returns before
        // m_eventsTimer.stop(), so the events timer is neither stopped nor restarted on this path.
        if (!AmplifierConstants.isDesiredStatePWM(m_desiredState)
		&& !AmplifierConstants.isDesiredStateDigitalPositionInput(m_desiredState)) {
            
            //  Only differential configurations.
            if (!this.isDifferentialEndedSrc()) {
                // Returns before any combo is refilled. in3–in6 keep whatever items they already
                // hold, from initComboBoxes or an earlier call, even though their option lists
                // were reset above.
                return;
            }
            
            // Setting pin4Options and pin6Options to one-entry arrays matters beyond the combos.
            // updateGUI for params 123 and 125 checks the option length, and with one entry it
            // sends the value to setHighSpeedLocalValue instead of updateHighSpeedInput. in3 and
            // in5 keep whatever items they already had.
            in4ComboBox.removeAllItems();
			in6ComboBox.removeAllItems();
            pin4Options = in3NotConfigured;
			pin6Options = in5NotConfigured;
            
			for (int i = 0; i < pin4Options.length; i++) {
                // in4 gets the single entry of in3NotConfigured, so its only item is that fixed
                // text. updateGUI then sends param 123 to setHighSpeedLocalValue.
                in4ComboBox.addItem(pin4Options[i]);
			}
            
			for (int i = 0; i < pin6Options.length; i++) {
                // in6 is handled the same way with in5NotConfigured. in3 and in5 are not touched
                // on this path.
                in6ComboBox.addItem(pin6Options[i]);
            }
			
            return;
        }

        //  Disable the events timer
        m_eventsTimer.stop();

        // For differential sources, pins 4 and 6 are first marked as the negative halves of inputs
        // 3 and 5. setPWMType, setUVPWMType or setPositionOptions may overwrite this. Those lists
        // stay in force when the switch has no case for the state, when a setter returns early on
        // a multi-mode source, or when a setter only assigns pins 3 and 4.
        if (this.isDifferentialEndedSrc()) {
            pin4Options = in3NotConfigured;
			pin6Options = in5NotConfigured;
        }

        // in4 and in6 are disabled for differential sources and enabled for single-ended ones. The
        // setters called from the switch can override this for their own pins.
        in4ComboBox.setEnabled(!this.isDifferentialEndedSrc());
		in6ComboBox.setEnabled(!this.isDifferentialEndedSrc());

        // The setter is chosen by the desired state number. 3 and 13 share setPWMType, 5 uses
        // setUVPWMType, 23 uses setPositionOptions, and 25 and 35 depend on the cam position
        // option. Any other state keeps the lists set above.
        switch(m_desiredState){
            case (3):
                setPWMType();
                break;
            case (5):
                setUVPWMType();
                break;
            case(13):
                setPWMType();
                break;
            case(23):
                setPositionOptions();
                break;
            case(25):
            case (35):
            {
                // When the cam option is off, only pins 3 and 5 are forced back to high-speed and
                // enabled. Pins 4 and 6 keep what was set above: high-speed for single-ended
                // sources, the "not configured" entry (and disabled) for differential ones.
                if (super.isCamPositionOption()) {
                    // The inherited isCamPositionOption result alone chooses between the full
                    // position setup and the fallback below. With the option on, states 25 and 35
                    // are handled exactly like state 23.
                    setPositionOptions();
                } else {
                    pin3Options = highSpeedInputs;
                    pin5Options = highSpeedInputs;

                    in3ComboBox.setEnabled(true);
                    in5ComboBox.setEnabled(true);

                }
                break;
            }
            // Reached by a PWM or position desired state other than 3, 5, 13, 23, 25 and 35. The
            // reset lists stay in force, and for a differential source so do the one-entry lists
            // and disabled state of pins 4 and 6.
            default:
                break;
        }

        //  Verify the number of items in the input combo box
        if (pin3Options.length == 1 || in3ComboBox.getItemCount() <= 1) {
            // A combo is reloaded from its option list only when the list has exactly one entry,
            // or when the combo holds at most one item. One item can be left over from an earlier
            // single-entry fill. A combo already holding several items keeps its items and current
            // selection, even when the pin's list now points at a different multi-entry array.
            in3ComboBox.removeAllItems();
            for (int i = 0; i < pin3Options.length; i++) {
                in3ComboBox.addItem(pin3Options[i]);
            }
        }
        // Example: a differential source in state 23 with 168 = 0x0000. 0x0000 & 0xC000 is not
        // 0x4000, so setPositionOptions carries on, and 0x0000 & 0x0300 = 0 gives pin4Options =
        // pulseInputNeg. If in4 still holds the single "Input 3- " item from an earlier pass,
        // getItemCount() is 1, so in4 is reloaded.
        if (pin4Options.length == 1 || in4ComboBox.getItemCount() <= 1) {
            in4ComboBox.removeAllItems();
            for (int i = 0; i < pin4Options.length; i++) {
                in4ComboBox.addItem(pin4Options[i]);
            }
        }

        // Example: a single-ended source in state 3 with 168 = 0x0013 and isMultiModeSrc false.
        // pin5Options is pwmInput and in5 is locked. in5 is refilled only if pwmInput has one
        // entry or in5 holds at most one item.
        if (pin5Options.length == 1 || in5ComboBox.getItemCount() <= 1) {
            in5ComboBox.removeAllItems();
            for (int i = 0; i < pin5Options.length; i++) {
                in5ComboBox.addItem(pin5Options[i]);
            }
        }

        // Whenever pin6Options is in5NotConfigured, the length test is true. On every such pass
        // in6 is emptied and given its single entry again, whatever it held before.
        if (pin6Options.length == 1 || in6ComboBox.getItemCount() <= 1) {
            in6ComboBox.removeAllItems();
            for (int i = 0; i < pin6Options.length; i++) {
                in6ComboBox.addItem(pin6Options[i]);
            }
        }

        //  Restart the events timer.
        if (!MainApplication.progMgr.ampInUse.isAmpVirtual()) {
            // For a virtual amplifier the timer is not restarted, so it stays stopped after this
            // method.
            m_eventsTimer.start();
        }
    }

    @Override
    protected void setDefaultInputs() {
        // This screen has no defaults of its own for inputs. The inherited
        // setDefaultInputsNotMotorTemp does all the work.
        setDefaultInputsNotMotorTemp();
    }

    /**
     * Reloads each input's debounce time from the drive's default value. When the secondary
     * encoder is in use, indices 3, 4 and 5 (inputs 4–6) are skipped, so their fields keep their
     * current values.
     */
    @Override
    protected void setDefaultDebounce() {
        // The loop bound is the 11 entries of the combo array, but m_DebounceIdsArray and the
        // debounce fields are read with the same i. Both must therefore hold at least 11 entries,
        // in input order.
        for (int i = 0; i < m_allInputsComboBoxArray.length; i++) {
            // || short-circuits, so the index test matters only when isSecondaryEncoderInUse(0)
            // returns true. Example: with it true, i = 3 fails the test and input 4 is skipped,
            // while i = 6 passes and input 7 is loaded. For each loaded input, updateGUI first
            // writes the default and debounceTextFieldValueChanged then handles it.
            if (!isSecondaryEncoderInUse( 0)
                    || // If the 2nd-encoder is being used, these don't exist
                    //  then don't load them..
                    (i != 5 && i != 3 && i != 4)) {
                // use default debounce time from drive
                updateGUI(m_DebounceIdsArray[i],
                        MainApplication.progMgr.ampInUse.getParameterDefaultValue(
                        m_DebounceIdsArray[i],
                        (short) 36));
                // Passes false, the same flag the focus-loss handlers use. Enter in a field passes
                // true.
                this.debounceTextFieldValueChanged((short) i, false);
            }
        }
    }
    
    @Override
    protected void updateInputPinStatus() {

        // index holds one combo selection at a time. JComboBox.getSelectedIndex returns -1 when a
        // combo has no selection, and that value is passed on unchanged.
        int index = 0;
        
        // High-speed combo i is reported as pin index i (0–9).
        for(int i=0; i < highSpeedInputComboBoxArray.length; i++){
            
            index = highSpeedInputComboBoxArray[i].getSelectedIndex();
            handleHighSpeedInputs(i,index);
           
        }
        // One pass, for in11, which is reported after the ten high-speed pins.
        for(int i=0; i < basicInputComboBoxArray.length; i++){
           
            index = basicInputComboBoxArray[i].getSelectedIndex();
            // Basic combos continue after the ten high-speed pins, so in11 is pin index 10.
            handleBasicInputs(i+10,index);
            
        }
    }
    


    /**
     * Builds every widget and both tab layouts. Fields used by myInit and by the DiscreteIO arrays
     * are created only here, so this must finish before myInit runs.
     */
    private void initComponents() {
        // All six ButtonGroups are created before any radio button is added. Group N later
        // receives both buttons of input N.
        pullUpDownbuttonGroup4 = new javax.swing.ButtonGroup();
        pullUpDownbuttonGroup5 = new javax.swing.ButtonGroup();
        pullUpDownbuttonGroup6 = new javax.swing.ButtonGroup();
        pullUpDownbuttonGroup1 = new javax.swing.ButtonGroup();
        pullUpDownbuttonGroup2 = new javax.swing.ButtonGroup();
        pullUpDownbuttonGroup3 = new javax.swing.ButtonGroup();
        // The tab pane later receives inputsPanel and then outputPanel, each added only after its
        // own layout is complete.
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
        in1ComboBox = new javax.swing.JComboBox<>();
        in2ComboBox = new javax.swing.JComboBox<>();
        in3ComboBox = new javax.swing.JComboBox<>();
        in4ComboBox = new javax.swing.JComboBox<>();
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
        in5ComboBox = new javax.swing.JComboBox<>();
        in6ComboBox = new javax.swing.JComboBox<>();
        in7ComboBox = new javax.swing.JComboBox<>();
        in8ComboBox = new javax.swing.JComboBox<>();
        in9Label = new javax.swing.JLabel();
        in10Label = new javax.swing.JLabel();
        in11Label = new javax.swing.JLabel();
        in9ComboBox = new javax.swing.JComboBox<>();
        in10ComboBox = new javax.swing.JComboBox<>();
        in11ComboBox = new javax.swing.JComboBox<>();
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
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        pullUp1RadioButton = new javax.swing.JRadioButton();
        pullDown1RadioButton = new javax.swing.JRadioButton();
        pullUp2RadioButton = new javax.swing.JRadioButton();
        pullDown2RadioButton = new javax.swing.JRadioButton();
        pullUp3RadioButton = new javax.swing.JRadioButton();
        pullUp4RadioButton = new javax.swing.JRadioButton();
        pullUp5RadioButton = new javax.swing.JRadioButton();
        pullUp6RadioButton = new javax.swing.JRadioButton();
        pullDown3RadioButton = new javax.swing.JRadioButton();
        pullDown4RadioButton = new javax.swing.JRadioButton();
        pullDown5RadioButton = new javax.swing.JRadioButton();
        pullDown6RadioButton = new javax.swing.JRadioButton();
        outputPanel = new javax.swing.JPanel();
        out1ComboBox = new javax.swing.JComboBox<>();
        out2ComboBox = new javax.swing.JComboBox<>();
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
        out3ComboBox = new javax.swing.JComboBox<>();
        out3StateLabel = new javax.swing.JLabel();
        out3LED = new javax.swing.JLabel();
        out4Label = new javax.swing.JLabel();
        out4ComboBox = new javax.swing.JComboBox<>();
        out4StateLabel = new javax.swing.JLabel();
        out4LED = new javax.swing.JLabel();
        configCustom4Button = new javax.swing.JButton();
        out6LED = new javax.swing.JLabel();
        out5LED = new javax.swing.JLabel();
        defaultsButton = new javax.swing.JButton();
        closeButton = new javax.swing.JButton();
        // The check box that the constructor also stores in holdPositionCheckBox.
        limitSwHoldCheckBox = new javax.swing.JCheckBox();

        // With DISPOSE_ON_CLOSE, closing the window calls dispose(), which runs the override that
        // removes the key listeners.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The window keeps the size that pack() computes at the end of this method. The layout
        // sizes below are the only thing that sets it.
        setResizable(false);
        debounceLabel.setText("Debounce time ");

        // The input row labels use bold 13-point Dialog. The BIT labels further down use bold
        // 13-point Tahoma.
        in1Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13)); // NOI18N
        in1Label.setText("[IN1]");

        in2Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13)); // NOI18N
        in2Label.setText("[IN2]");

        in3Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13)); // NOI18N
        in3Label.setText("[IN3]");

        in4Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13)); // NOI18N
        in4Label.setText("[IN4]");

        // The LED labels start with blank text only, which gives each of them some width in the
        // layout before any state is shown.
        in1LED.setText("  ");

        in2LED.setText("  ");

        in3LED.setText(" ");

        in4LED.setText("  ");

        // These "Item n" entries are placeholders; initComboBoxes sets up the input and output
        // combos through Utility.setupComboBox.
        in1ComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Only in1 and in5 get explicit 290x22 minimum and maximum sizes. The widths of in1–in8
        // are also tied together by linkSize after the horizontal group.
        in1ComboBox.setMaximumSize(new java.awt.Dimension(290, 22));
        in1ComboBox.setMinimumSize(new java.awt.Dimension(290, 22));
        // Each input combo listener calls a private handler, which passes the zero-based input
        // index to the base class. in1's handler passes 0.
        in1ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in1ComboBoxActionPerformed(evt);
            }
        });

        in2ComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in2ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in2ComboBoxActionPerformed(evt);
            }
        });

        in3ComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in3ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in3ComboBoxActionPerformed(evt);
            }
        });

        in4ComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in4ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in4ComboBoxActionPerformed(evt);
            }
        });

        // Every debounce field right-aligns its text and shares the same 41x22 bounds. Only fields
        // 1–8 are width-linked after the horizontal group.
        debounceTime1TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        // "10000" is only the initial text shown before a value is loaded.
        debounceTime1TextField.setText("10000");
        debounceTime1TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime1TextField.setMinimumSize(new java.awt.Dimension(41, 22));
        // Each debounce field has two listeners. Enter commits the value with true. Focus loss
        // commits it with false, unless noFocusChange reports that nothing needs sending.
        debounceTime1TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime1TextFieldActionPerformed(evt);
            }
        });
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

        // The state labels are fixed at 18x16 for minimum, maximum and preferred size, so a change
        // of text does not change their size in the layout.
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

        in5Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13)); // NOI18N
        in5Label.setText("[IN5]");

        in6Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13)); // NOI18N
        in6Label.setText("[IN6]");

        in7Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13)); // NOI18N
        in7Label.setText("[IN7]");

        in8Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13)); // NOI18N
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

        in5LED.setText(" ");

        debounceTime6UnitsLabel.setText("ms");

        debounceTime6UnitsLabel.setText("ms");

        in6State.setText("Hi");
        in6State.setMaximumSize(new java.awt.Dimension(18, 16));
        in6State.setMinimumSize(new java.awt.Dimension(18, 16));
        in6State.setPreferredSize(new java.awt.Dimension(18, 16));
        in6State.setVerifyInputWhenFocusTarget(false);

        in6LED.setText(" ");

        debounceTime7UnitsLabel.setText("ms");

        debounceTime7UnitsLabel.setText("ms");

        in7State.setText("Hi");
        in7State.setMaximumSize(new java.awt.Dimension(18, 16));
        in7State.setMinimumSize(new java.awt.Dimension(18, 16));
        in7State.setPreferredSize(new java.awt.Dimension(18, 16));
        in7State.setVerifyInputWhenFocusTarget(false);

        in7LED.setText(" ");

        debounceTime8UnitsLabel.setText("ms");

        debounceTime8UnitsLabel.setText("ms");

        in8State.setText("Hi");
        in8State.setMaximumSize(new java.awt.Dimension(18, 16));
        in8State.setMinimumSize(new java.awt.Dimension(18, 16));
        in8State.setPreferredSize(new java.awt.Dimension(18, 16));
        in8State.setVerifyInputWhenFocusTarget(false);

        in8LED.setText(" ");

        // in5 gets the same explicit size bounds as in1.
        in5ComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in5ComboBox.setMaximumSize(new java.awt.Dimension(290, 22));
        in5ComboBox.setMinimumSize(new java.awt.Dimension(290, 22));
        in5ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in5ComboBoxActionPerformed(evt);
            }
        });

        in6ComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in6ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in6ComboBoxActionPerformed(evt);
            }
        });

        in7ComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in7ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in7ComboBoxActionPerformed(evt);
            }
        });

        in8ComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in8ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in8ComboBoxActionPerformed(evt);
            }
        });

        in9Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13)); // NOI18N
        in9Label.setText("[IN9]");

        in10Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13)); // NOI18N
        in10Label.setText("[IN10]");

        in11Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13)); // NOI18N
        in11Label.setText("[IN11]");

        // in9–in11 are outside the linkSize group. Their widths come only from the sizes given in
        // the horizontal layout.
        in9ComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in9ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in9ComboBoxActionPerformed(evt);
            }
        });

        in10ComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in10ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in10ComboBoxActionPerformed(evt);
            }
        });

        // in11's listener leads to the only input handler that passes false, which matches its
        // place as the single entry of basicInputComboBoxArray.
        in11ComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in11ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in11ComboBoxActionPerformed(evt);
            }
        });

        // Fields 9–11 enter the layout at a fixed preferred width of 45 and are not linked with
        // fields 1–8.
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

        in9LED.setText(" ");

        in10LED.setText(" ");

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

        // The heading over the BIT column. initCanGui shows or hides it together with the 11 BIT
        // labels.
        canAddrLabel1.setText("CAN Address");

        // Each BIT label starts with the placeholder "BIT X". All 11 are set up the same way.
        in1BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13)); // NOI18N
        in1BitLabel.setText("BIT X");

        in2BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13)); // NOI18N
        in2BitLabel.setText("BIT X");

        in3BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13)); // NOI18N
        in3BitLabel.setText("BIT X");

        in4BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13)); // NOI18N
        in4BitLabel.setText("BIT X");

        in5BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13)); // NOI18N
        in5BitLabel.setText("BIT X");

        in6BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13)); // NOI18N
        in6BitLabel.setText("BIT X");

        in7BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13)); // NOI18N
        in7BitLabel.setText("BIT X");

        in8BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13)); // NOI18N
        in8BitLabel.setText("BIT X");

        in9BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13)); // NOI18N
        in9BitLabel.setText("BIT X");

        in10BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13)); // NOI18N
        in10BitLabel.setText("BIT X");

        in11BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13)); // NOI18N
        in11BitLabel.setText("BIT X");

        // Column headings above the pull-up and pull-down buttons. They sit on the first row
        // together with the debounce and CAN headings.
        jLabel1.setText("Pull Up");

        jLabel2.setText("Pull Down");

        // Each input's pull-up and pull-down buttons share one ButtonGroup (group N for input N),
        // so at most one of the pair is selected.
        pullUpDownbuttonGroup1.add(pullUp1RadioButton);
        pullUp1RadioButton.setToolTipText("Pull up Input 1");
        pullUp1RadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUp1RadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // The pull-up and pull-down listeners of one input lead to handlers that pass the same
        // bit. Which base method is called decides the direction.
        pullUp1RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullUp1RadioButtonActionPerformed(evt);
            }
        });

        pullUpDownbuttonGroup1.add(pullDown1RadioButton);
        pullDown1RadioButton.setToolTipText("Pull down Input 1");
        pullDown1RadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDown1RadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullDown1RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullDown1RadioButtonActionPerformed(evt);
            }
        });

        pullUpDownbuttonGroup2.add(pullUp2RadioButton);
        pullUp2RadioButton.setToolTipText("Pull up Input 1");
        pullUp2RadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUp2RadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullUp2RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullUp2RadioButtonActionPerformed(evt);
            }
        });

        pullUpDownbuttonGroup2.add(pullDown2RadioButton);
        pullDown2RadioButton.setToolTipText("Pull down Input 1");
        pullDown2RadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDown2RadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullDown2RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullDown2RadioButtonActionPerformed(evt);
            }
        });

        pullUpDownbuttonGroup3.add(pullUp3RadioButton);
        pullUp3RadioButton.setToolTipText("Pull up Input 1");
        pullUp3RadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUp3RadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullUp3RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullUp3RadioButtonActionPerformed(evt);
            }
        });

        // A ButtonGroup keeps at most one of its buttons selected. Once one button of a pair has
        // been chosen, clicking can no longer leave both unselected.
        pullUpDownbuttonGroup4.add(pullUp4RadioButton);
        pullUp4RadioButton.setToolTipText("Pull up Input 1");
        pullUp4RadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUp4RadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullUp4RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullUp4RadioButtonActionPerformed(evt);
            }
        });

        pullUpDownbuttonGroup5.add(pullUp5RadioButton);
        pullUp5RadioButton.setToolTipText("Pull up Input 1");
        pullUp5RadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUp5RadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullUp5RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullUp5RadioButtonActionPerformed(evt);
            }
        });

        pullUpDownbuttonGroup6.add(pullUp6RadioButton);
        pullUp6RadioButton.setToolTipText("Pull up Input 1");
        pullUp6RadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUp6RadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullUp6RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullUp6RadioButtonActionPerformed(evt);
            }
        });

        // pullDown3 joins group 3 only here, after the pull-ups of inputs 4–6. Group membership
        // follows these add calls, not the order in which the buttons were created.
        pullUpDownbuttonGroup3.add(pullDown3RadioButton);
        pullDown3RadioButton.setToolTipText("Pull down Input 1");
        pullDown3RadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDown3RadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullDown3RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullDown3RadioButtonActionPerformed(evt);
            }
        });

        pullUpDownbuttonGroup4.add(pullDown4RadioButton);
        pullDown4RadioButton.setToolTipText("Pull down Input 1");
        pullDown4RadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDown4RadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullDown4RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullDown4RadioButtonActionPerformed(evt);
            }
        });

        pullUpDownbuttonGroup5.add(pullDown5RadioButton);
        pullDown5RadioButton.setToolTipText("Pull down Input 1");
        pullDown5RadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDown5RadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullDown5RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullDown5RadioButtonActionPerformed(evt);
            }
        });

        pullUpDownbuttonGroup6.add(pullDown6RadioButton);
        pullDown6RadioButton.setToolTipText("Pull down Input 1");
        pullDown6RadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDown6RadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullDown6RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullDown6RadioButtonActionPerformed(evt);
            }
        });

        // The GroupLayout here is the org.jdesktop.layout class, not javax.swing.GroupLayout. The
        // LEADING, BASELINE and LayoutStyle constants used below belong to that library.
        org.jdesktop.layout.GroupLayout inputsPanelLayout = new org.jdesktop.layout.GroupLayout(inputsPanel);
        inputsPanel.setLayout(inputsPanelLayout);
        // Columns from left to right: pull-up buttons, pull-down buttons, input labels, combos,
        // debounce fields with their units, state labels and LEDs, then the CAN heading and the
        // BIT labels.
        inputsPanelLayout.setHorizontalGroup(
            inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                            .add(pullUp2RadioButton)
                            .add(pullUp1RadioButton)
                            .add(pullUp3RadioButton)
                            .add(pullUp4RadioButton)
                            .add(pullUp5RadioButton)
                            .add(pullUp6RadioButton))))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                            .add(pullDown2RadioButton)
                            .add(pullDown1RadioButton)
                            .add(pullDown3RadioButton)
                            .add(pullDown4RadioButton)
                            .add(pullDown5RadioButton)
                            .add(pullDown6RadioButton))))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(in10Label)
                    .add(in11Label)
                    .add(inputsPanelLayout.createSequentialGroup()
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
                            .add(inputsPanelLayout.createSequentialGroup()
                                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                    .add(in3ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(in2ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(in1ComboBox, 0, 291, Short.MAX_VALUE)
                                    .add(in4ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(inputsPanelLayout.createSequentialGroup()
                                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                            .add(debounceTime4TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
                                            .add(debounceTime1TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
                                            .add(debounceTime3TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                            .add(debounceTime4UnitsLabel)
                                            .add(debounceTime1UnitsLabel)
                                            .add(debounceTime3UnitsLabel))
                                        .add(20, 20, 20)
                                        .add(in3State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                            .add(in1LED)
                                            .add(in4LED)
                                            .add(in3LED))
                                        .add(0, 0, 0))
                                    .add(inputsPanelLayout.createSequentialGroup()
                                        .add(debounceTime2TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(debounceTime2UnitsLabel)
                                        .add(20, 20, 20)
                                        .add(in2State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(in2LED))
                                    .add(inputsPanelLayout.createSequentialGroup()
                                        .add(debounceLabel)
                                        .add(4, 4, 4))))
                            .add(inputsPanelLayout.createSequentialGroup()
                                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                                    .add(inputsPanelLayout.createSequentialGroup()
                                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                            .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                                .add(in10ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .add(in9ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .add(in8ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .add(in7ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .add(in5ComboBox, 0, 291, Short.MAX_VALUE))
                                            .add(in6ComboBox, 0, 291, Short.MAX_VALUE))
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                            .add(debounceTime9TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 45, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                            .add(debounceTime5TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
                                            .add(debounceTime6TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
                                            .add(debounceTime7TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
                                            .add(debounceTime8TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
                                            .add(debounceTime10TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 45, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                                    .add(inputsPanelLayout.createSequentialGroup()
                                        .add(in11ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(debounceTime11TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 45, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(inputsPanelLayout.createSequentialGroup()
                                        .add(debounceTime6UnitsLabel)
                                        .add(20, 20, 20)
                                        .add(in6State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(in6LED))
                                    .add(inputsPanelLayout.createSequentialGroup()
                                        .add(debounceTime7UnitsLabel)
                                        .add(20, 20, 20)
                                        .add(in7State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(in7LED))
                                    .add(inputsPanelLayout.createSequentialGroup()
                                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                            .add(debounceTime8UnitsLabel)
                                            .add(debounceTime9UnitsLabel)
                                            .add(debounceTime10UnitsLabel)
                                            .add(debounceTime11UnitsLabel))
                                        .add(20, 20, 20)
                                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                            .add(inputsPanelLayout.createSequentialGroup()
                                                .add(in9State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(in9LED))
                                            .add(inputsPanelLayout.createSequentialGroup()
                                                .add(in8State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(in8LED))
                                            .add(inputsPanelLayout.createSequentialGroup()
                                                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                                                    .add(in11State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                    .add(in10State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                    .add(in11LED)
                                                    .add(in10LED)))))
                                    .add(inputsPanelLayout.createSequentialGroup()
                                        .add(debounceTime5UnitsLabel)
                                        .add(20, 20, 20)
                                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                            .add(in4State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                            .add(inputsPanelLayout.createSequentialGroup()
                                                .add(in5State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(in5LED))
                                            .add(in1State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))))
                        .add(14, 14, 14)
                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(canAddrLabel1)
                            .add(inputsPanelLayout.createSequentialGroup()
                                .add(10, 10, 10)
                                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(in2BitLabel)
                                    .add(in1BitLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 43, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(in3BitLabel)
                                    .add(in4BitLabel)
                                    .add(in5BitLabel)
                                    .add(in6BitLabel)
                                    .add(in7BitLabel)
                                    .add(in8BitLabel)
                                    .add(in9BitLabel)
                                    .add(in10BitLabel)
                                    .add(in11BitLabel))))
                        .add(19, 19, 19)))))
;
        // Only fields and combos 1–8 are linked to a common width. 9–11 take their widths from the
        // sizes given in the group above.
        inputsPanelLayout.linkSize(new java.awt.Component[] {debounceTime1TextField, debounceTime2TextField, debounceTime3TextField, debounceTime4TextField, debounceTime5TextField, debounceTime6TextField, debounceTime7TextField, debounceTime8TextField}, org.jdesktop.layout.GroupLayout.HORIZONTAL);

        // Combos in1–in8 share one width. in1, in5 and in6 also carry a preferred width of 291 in
        // the horizontal group.
        inputsPanelLayout.linkSize(new java.awt.Component[] {in1ComboBox, in2ComboBox, in3ComboBox, in4ComboBox, in5ComboBox, in6ComboBox, in7ComboBox, in8ComboBox}, org.jdesktop.layout.GroupLayout.HORIZONTAL);

        // Rows from top to bottom: the heading row, then one row per input, 12 pixels apart. Rows
        // 1–6 place the radio buttons beside a baseline-aligned group; rows 7–11 have no radio
        // buttons.
        inputsPanelLayout.setVerticalGroup(
            inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(debounceLabel)
                    .add(canAddrLabel1)
                    .add(jLabel1)
                    .add(jLabel2))
                .add(7, 7, 7)
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(in1ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(in1Label)
                        .add(in1State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(in1LED)
                        .add(debounceTime1UnitsLabel)
                        .add(debounceTime1TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(in1BitLabel))
                    .add(pullUp1RadioButton)
                    .add(pullDown1RadioButton))
                .add(12, 12, 12)
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(in2ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(in2Label)
                        .add(debounceTime2TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(debounceTime2UnitsLabel)
                        .add(in2LED)
                        .add(in2State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(in2BitLabel))
                    .add(pullUp2RadioButton)
                    .add(pullDown2RadioButton))
                .add(12, 12, 12)
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(in3ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(in3Label)
                        .add(debounceTime3TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(debounceTime3UnitsLabel)
                        .add(in3State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(in3LED)
                        .add(in3BitLabel))
                    .add(pullUp3RadioButton)
                    .add(pullDown3RadioButton))
                .add(12, 12, 12)
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(in4Label)
                        .add(in4ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(debounceTime4TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(debounceTime4UnitsLabel)
                        .add(in4State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(in4LED)
                        .add(in4BitLabel))
                    .add(pullUp4RadioButton)
                    .add(pullDown4RadioButton))
                .add(12, 12, 12)
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(in5ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(in5Label)
                        .add(debounceTime5TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(debounceTime5UnitsLabel)
                        .add(in5State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(in5LED)
                        .add(in5BitLabel))
                    .add(pullUp5RadioButton)
                    .add(pullDown5RadioButton))
                .add(12, 12, 12)
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(in6Label)
                        .add(debounceTime6TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(debounceTime6UnitsLabel)
                        .add(in6State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(in6LED)
                        .add(in6BitLabel)
                        .add(in6ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(pullUp6RadioButton)
                    .add(pullDown6RadioButton))
                .add(12, 12, 12)
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(in7ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in7Label)
                    .add(debounceTime7TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime7UnitsLabel)
                    .add(in7State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in7LED)
                    .add(in7BitLabel))
                .add(12, 12, 12)
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(in8ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in8Label)
                    .add(debounceTime8TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime8UnitsLabel)
                    .add(in8State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in8LED)
                    .add(in8BitLabel))
                .add(12, 12, 12)
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(in9Label)
                    .add(in9ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime9UnitsLabel)
                    .add(in9State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime9TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in9LED)
                    .add(in9BitLabel))
                .add(12, 12, 12)
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(in10Label)
                    .add(debounceTime10TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime10UnitsLabel)
                    .add(in10State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in10LED)
                    .add(in10ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in10BitLabel))
                .add(12, 12, 12)
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(in11Label)
                    .add(in11LED)
                    .add(in11State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime11UnitsLabel)
                    .add(debounceTime11TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in11ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in11BitLabel))
                .addContainerGap(36, Short.MAX_VALUE))
        );
        // Added first, so the inputs tab is index 0 and is the tab shown when the window opens.
        jTabbedPane1.addTab("Digital Inputs  ", inputsPanel);

        // The out combo listeners lead to handlers that drop events while m_inhibitGuiEvents is
        // set.
        out1ComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        out1ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out1ComboBoxActionPerformed(evt);
            }
        });

        out2ComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        out2ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out2ComboBoxActionPerformed(evt);
            }
        });

        out1Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13)); // NOI18N
        out1Label.setText("[OUT 1]");

        out2Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13)); // NOI18N
        out2Label.setText("[OUT 2]");

        // The output state labels start as "LO" and share the fixed 18x16 size of the input state
        // labels.
        out1StateLabel.setText("LO");
        out1StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        out1StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
        out1StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));

        // All four custom buttons carry the same text. myInit disables each of them after this
        // method returns.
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

        out2StateLabel.setText("LO");
        out2StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        out2StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
        out2StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));

        configCustom3Button.setText("Configure Custom");
        configCustom3Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                configCustom3ButtonActionPerformed(evt);
            }
        });

        out3Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13)); // NOI18N
        out3Label.setText("[OUT 3]");

        out3ComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        out3ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out3ComboBoxActionPerformed(evt);
            }
        });

        out3StateLabel.setText("LO");
        out3StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        out3StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
        out3StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));

        out4Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13)); // NOI18N
        out4Label.setText("[OUT 4]");

        out4ComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        out4ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out4ComboBoxActionPerformed(evt);
            }
        });

        out4StateLabel.setText("LO");
        out4StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        out4StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
        out4StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));

        configCustom4Button.setText("Configure Custom");
        configCustom4Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                configCustom4ButtonActionPerformed(evt);
            }
        });

        // Columns: output labels, combos, state labels and LEDs. Each custom button is indented
        // 130 pixels and sits on its own row.
        org.jdesktop.layout.GroupLayout outputPanelLayout = new org.jdesktop.layout.GroupLayout(outputPanel);
        outputPanel.setLayout(outputPanelLayout);
        outputPanelLayout.setHorizontalGroup(
            outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(outputPanelLayout.createSequentialGroup()
                .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(outputPanelLayout.createSequentialGroup()
                        .add(23, 23, 23)
                        .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(out1Label)
                            .add(out2Label)
                            .add(out3Label)
                            .add(out4Label))
                        .add(14, 14, 14)
                        .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(out4ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(out3ComboBox, 0, 216, Short.MAX_VALUE)
                            .add(out2ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(out1ComboBox, 0, 240, Short.MAX_VALUE))
                        .add(76, 76, 76)
                        .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(out1StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(out2StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(out3StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(out4StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .add(22, 22, 22)
                        .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(out5LED)
                            .add(out4LED)
                            .add(out2LED)
                            .add(out1LED)
                            .add(out3LED)
                            .add(out6LED)))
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
                .addContainerGap(204, Short.MAX_VALUE))
        );
        // Each output row is followed by its custom button, then a 36-pixel gap before the next
        // output. out5LED and out6LED are placed below the last button.
        outputPanelLayout.setVerticalGroup(
            outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(outputPanelLayout.createSequentialGroup()
                .add(36, 36, 36)
                .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(out1Label)
                    .add(out1StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(out1LED)
                    .add(out1ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(configCustom1Button)
                .add(36, 36, 36)
                .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(out2Label)
                    .add(out2StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(out2LED)
                    .add(out2ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(configCustom2Button)
                .add(36, 36, 36)
                .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(out3ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(out3Label)
                    .add(out3StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(out3LED))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(configCustom3Button)
                .add(36, 36, 36)
                .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(out4Label)
                    .add(out4ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(out4StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(out4LED))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(configCustom4Button)
                .add(18, 18, 18)
                .add(out5LED)
                .add(47, 47, 47)
                .add(out6LED)
                .add(48, 48, 48))
        );
        // Added second, so the outputs tab is index 1.
        jTabbedPane1.addTab("Digital Outputs", outputPanel);

        // Alt+R presses Restore Defaults, and the Close button below uses Alt+C.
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

        limitSwHoldCheckBox.setText("* Hold position when limit switch is active");
        limitSwHoldCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        limitSwHoldCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // Forwards to the inherited holdPositionCheckBox_actionPerformed. The event object is not
        // passed on.
        limitSwHoldCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                limitSwHoldCheckBoxActionPerformed(evt);
            }
        });

        // The tab pane spans the width of the content pane. The check box and both buttons share
        // one row below it, aligned to the trailing edge with gaps of 25 and 28 pixels.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(limitSwHoldCheckBox)
                        .add(25, 25, 25)
                        .add(defaultsButton)
                        .add(28, 28, 28)
                        .add(closeButton)
                        .addContainerGap())
                    .add(jTabbedPane1)))
        );
        // The tab pane height is fixed at 436, and with setResizable(false) the window never grows
        // to fit more rows.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jTabbedPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 436, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(limitSwHoldCheckBox)
                    .add(defaultsButton)
                    .add(closeButton))
                .addContainerGap(34, Short.MAX_VALUE))
        );
        // pack() sizes the window to the layouts built above; it must stay after both setLayout
        // calls.
        pack();
    }

    /**
     * Output 4 is index 3 and uses the basic-output signal list.
     */
    private void configCustom4ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        customConfigButton_actionPerformed((short) 3,
                basicOutputActiveSignals);
    }

    private void out4ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        // out3 and out4 also ignore events while m_updatingOutComboBoxes is set; out1 and out2
        // check only m_inhibitGuiEvents.
        if (m_inhibitGuiEvents|| m_updatingOutComboBoxes) {return;
        }
        // getSelectedIndex returns -1 when out4 has no selection, and that value is passed to
        // outputComboBoxChanged unchanged.
        outputComboBoxChanged(out4ComboBox.getSelectedIndex(), OUT_4_COMBO_BOX);
    }

    /**
     * Index 10 is input 11. When noFocusChange reports no change for this field, focus loss sends
     * nothing.
     */
    private void debounceTime11TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if (noFocusChange((short) 10)) {
            return;
        }
        debounceTextFieldValueChanged((short)10, false);
    }

    /**
     * Enter passes true; focus loss passes false for the same index.
     */
    private void debounceTime11TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)10, true);
    }

    /**
     * Input 10 is index 9 in both calls. noFocusChange and debounceTextFieldValueChanged must
     * receive the same index.
     */
    private void debounceTime10TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if (noFocusChange((short) 9)) {
            return;
        }
        debounceTextFieldValueChanged((short)9, false);
    }

    private void debounceTime10TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        // Enter sends the value without the noFocusChange test that focus loss applies.
        debounceTextFieldValueChanged((short)9, true);
    }

    private void debounceTime9TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if (noFocusChange((short) 8)) {
            return;
        }
        debounceTextFieldValueChanged((short)8, false);
    }

    private void debounceTime9TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)8, true);
    }

    /**
     * Only in11 passes false. It is also the only combo in basicInputComboBoxArray; every other
     * input combo is high-speed and passes true.
     */
    private void in11ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)10, false);
    }

    private void in10ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        // in10 passes index 9 with true, as every high-speed combo does.
        inputComboBox_actionPerformed((short)9, true);
    }

    private void in9ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)8, true);
    }

    private void in1ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        // Index 0 is in1, which is also highSpeedInputComboBoxArray[0].
        inputComboBox_actionPerformed((short)0, true);
    }

    private void debounceTime1TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)0, true);
    }

    private void debounceTime1TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        // noFocusChange and debounceTextFieldValueChanged take the same index. A mismatch would
        // test one field and send the value of another.
        if (noFocusChange((short) 0)) {
            return;
        }
        debounceTextFieldValueChanged((short)0, false);
    }

    private void in2ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)1, true);
    }

    private void in3ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        // in3 passes index 2 whether it shows highSpeedInputs or a PWM or position list. The list
        // in use is not passed.
        inputComboBox_actionPerformed((short)2, true);
    }

    private void in4ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        // Index 3 is in4, which can show the single entry from in3NotConfigured.
        inputComboBox_actionPerformed((short)3, true);
    }

    private void debounceTime3TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)2, true);
    }

    private void debounceTime3TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if (noFocusChange((short) 2)) {
            return;
        }
        debounceTextFieldValueChanged((short)2, false);
    }

    private void debounceTime4TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)3, true);
    }

    private void debounceTime4TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if (noFocusChange((short) 3)) {
            return;
        }
        debounceTextFieldValueChanged((short)3, false);
    }

    private void debounceTime2TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)1, true);
    }

    private void debounceTime2TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if (noFocusChange((short) 1)) {
            return;
        }
        debounceTextFieldValueChanged((short)1, false);
    }

    private void in5ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)4, true);
    }

    private void debounceTime5TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)4, true);
    }

    private void debounceTime5TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if (noFocusChange((short) 4)) {
            return;
        }
        debounceTextFieldValueChanged((short)4, false);
    }

    private void in6ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        // Index 5 is in6, which can show the single entry from in5NotConfigured.
        inputComboBox_actionPerformed((short)5, true);
    }

    private void in7ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)6, true);
    }

    private void in8ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)7, true);
    }

    private void debounceTime7TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)6, true);
    }

    private void debounceTime7TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if (noFocusChange((short) 6)) {
            return;
        }
        debounceTextFieldValueChanged((short)6, false);
    }

    private void debounceTime8TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)7, true);
    }

    private void debounceTime8TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if (noFocusChange((short) 7)) {
            return;
        }
        debounceTextFieldValueChanged((short)7, false);
    }

    private void debounceTime6TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)5, true);
    }

    private void debounceTime6TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if (noFocusChange((short) 5)) {
            return;
        }
        debounceTextFieldValueChanged((short)5, false);
    }

    private void out1ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        // Returns while initComboBoxes or the defaults button has m_inhibitGuiEvents set.
        if (m_inhibitGuiEvents) {
            return;
        }
        outputComboBoxChanged(out1ComboBox.getSelectedIndex(), OUT_1_COMBO_BOX);
    }

    private void out2ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        if (m_inhibitGuiEvents) {
            return;
        }
        outputComboBoxChanged(out2ComboBox.getSelectedIndex(), OUT_2_COMBO_BOX);
    }

    /**
     * Output 1 is the only one opened with pwmOutputActiveSignals.
     */
    private void configCustom1ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        customConfigButton_actionPerformed((short) 0,
                pwmOutputActiveSignals);
    }

    private void configCustom2ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        customConfigButton_actionPerformed((short) 1,
                basicOutputActiveSignals);
    }

    private void configCustom3ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        customConfigButton_actionPerformed((short) 2,
                basicOutputActiveSignals);
    }

    private void out3ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        if (m_inhibitGuiEvents|| m_updatingOutComboBoxes) {return;
        }
        outputComboBoxChanged(out3ComboBox.getSelectedIndex(), OUT_3_COMBO_BOX);
    }

    private void limitSwHoldCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
        holdPositionCheckBox_actionPerformed();
    }

    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Goes through the dispose override, so the key listeners are removed exactly as on window
        // close.
        dispose();
    }

    /**
     * Base defaults are restored first. The pull-up word (param 165) is then sent on its own with
     * the drive's programmable pull-up default. The GUI is updated with m_inhibitGuiEvents set, so
     * handlers that check the flag ignore the changes that update causes.
     */
    private void defaultsButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Runs before the flag is set, so changes made by the base defaults handler are not
        // suppressed by m_inhibitGuiEvents.
        super.defaultButton_actionPerformed();
        m_inhibitGuiEvents = true;
        // The pull-up default is sent first, so the drive holds it before updateGUI shows it.
        sendParameter((short) 165, Short.toString(
                MainApplication.progMgr.ampInUse.features.getProgrammablePullupDefaultValue()),(short)0);
        // Param 165 has no case in this class's updateGUI, so it reaches the base class through
        // the default branch.
        updateGUI((short) 165, 
                Short.toString(MainApplication.progMgr.ampInUse.features.getProgrammablePullupDefaultValue()));
        // Cleared at the end, so later out1–out4 selections reach outputComboBoxChanged again.
        m_inhibitGuiEvents = false;
    }

    /**
     * The argument is the input's bit in the pull-up word: input n passes 1 << (n-1). Input 1 is
     * 1, input 3 is 4 and input 6 is 32.
     */
    private void pullUp1RadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        pullUpRadioButton_actionPerformed(1);
    }

    private void pullDown1RadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Input 1's pull-down passes the same bit, 1, as its pull-up.
        pullDownRadioButton_actionPerformed(1);
    }

    private void pullDown2RadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        pullDownRadioButton_actionPerformed(2);
    }

    private void pullUp2RadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        pullUpRadioButton_actionPerformed(2);
    }

    private void pullUp3RadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Input 3: 1 << 2 = 4.
        pullUpRadioButton_actionPerformed(4);
    }

    private void pullUp4RadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        pullUpRadioButton_actionPerformed(8);
    }

    private void pullUp5RadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        pullUpRadioButton_actionPerformed(16);
    }

    private void pullUp6RadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Input 6: 1 << 5 = 32, the highest bit used. Inputs 7–11 have no pull selection on this
        // screen.
        pullUpRadioButton_actionPerformed(32);
    }

    private void pullDown3RadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        pullDownRadioButton_actionPerformed(4);
    }

    private void pullDown4RadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        pullDownRadioButton_actionPerformed(8);
    }

    private void pullDown5RadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        pullDownRadioButton_actionPerformed(16);
    }

    private void pullDown6RadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The pull-down for input 6 uses 32, matching pullUp6.
        pullDownRadioButton_actionPerformed(32);
    }

    // Variables declaration - do not modify
    private javax.swing.JLabel canAddrLabel1;
    private javax.swing.JButton closeButton;
    private javax.swing.JButton configCustom1Button;
    private javax.swing.JButton configCustom2Button;
    private javax.swing.JButton configCustom3Button;
    private javax.swing.JButton configCustom4Button;
    private javax.swing.JLabel debounceLabel;
    private javax.swing.JTextField debounceTime10TextField;
    private javax.swing.JLabel debounceTime10UnitsLabel;
    private javax.swing.JTextField debounceTime11TextField;
    private javax.swing.JLabel debounceTime11UnitsLabel;
    private javax.swing.JTextField debounceTime1TextField;
    private javax.swing.JLabel debounceTime1UnitsLabel;
    private javax.swing.JTextField debounceTime2TextField;
    private javax.swing.JLabel debounceTime2UnitsLabel;
    private javax.swing.JTextField debounceTime3TextField;
    private javax.swing.JLabel debounceTime3UnitsLabel;
    private javax.swing.JTextField debounceTime4TextField;
    private javax.swing.JLabel debounceTime4UnitsLabel;
    private javax.swing.JTextField debounceTime5TextField;
    private javax.swing.JLabel debounceTime5UnitsLabel;
    private javax.swing.JTextField debounceTime6TextField;
    private javax.swing.JLabel debounceTime6UnitsLabel;
    private javax.swing.JTextField debounceTime7TextField;
    private javax.swing.JLabel debounceTime7UnitsLabel;
    private javax.swing.JTextField debounceTime8TextField;
    private javax.swing.JLabel debounceTime8UnitsLabel;
    private javax.swing.JTextField debounceTime9TextField;
    private javax.swing.JLabel debounceTime9UnitsLabel;
    private javax.swing.JButton defaultsButton;
    private javax.swing.JLabel in10BitLabel;
    private javax.swing.JComboBox in10ComboBox;
    private javax.swing.JLabel in10LED;
    private javax.swing.JLabel in10Label;
    private javax.swing.JLabel in10State;
    private javax.swing.JLabel in11BitLabel;
    private javax.swing.JComboBox in11ComboBox;
    private javax.swing.JLabel in11LED;
    private javax.swing.JLabel in11Label;
    private javax.swing.JLabel in11State;
    private javax.swing.JLabel in1BitLabel;
    private javax.swing.JComboBox in1ComboBox;
    private javax.swing.JLabel in1LED;
    private javax.swing.JLabel in1Label;
    private javax.swing.JLabel in1State;
    private javax.swing.JLabel in2BitLabel;
    private javax.swing.JComboBox in2ComboBox;
    private javax.swing.JLabel in2LED;
    private javax.swing.JLabel in2Label;
    private javax.swing.JLabel in2State;
    private javax.swing.JLabel in3BitLabel;
    private javax.swing.JComboBox in3ComboBox;
    private javax.swing.JLabel in3LED;
    private javax.swing.JLabel in3Label;
    private javax.swing.JLabel in3State;
    private javax.swing.JLabel in4BitLabel;
    private javax.swing.JComboBox in4ComboBox;
    private javax.swing.JLabel in4LED;
    private javax.swing.JLabel in4Label;
    private javax.swing.JLabel in4State;
    private javax.swing.JLabel in5BitLabel;
    private javax.swing.JComboBox in5ComboBox;
    private javax.swing.JLabel in5LED;
    private javax.swing.JLabel in5Label;
    private javax.swing.JLabel in5State;
    private javax.swing.JLabel in6BitLabel;
    private javax.swing.JComboBox in6ComboBox;
    private javax.swing.JLabel in6LED;
    private javax.swing.JLabel in6Label;
    private javax.swing.JLabel in6State;
    private javax.swing.JLabel in7BitLabel;
    private javax.swing.JComboBox in7ComboBox;
    private javax.swing.JLabel in7LED;
    private javax.swing.JLabel in7Label;
    private javax.swing.JLabel in7State;
    private javax.swing.JLabel in8BitLabel;
    private javax.swing.JComboBox in8ComboBox;
    private javax.swing.JLabel in8LED;
    private javax.swing.JLabel in8Label;
    private javax.swing.JLabel in8State;
    private javax.swing.JLabel in9BitLabel;
    private javax.swing.JComboBox in9ComboBox;
    private javax.swing.JLabel in9LED;
    private javax.swing.JLabel in9Label;
    private javax.swing.JLabel in9State;
    private javax.swing.JPanel inputsPanel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JTabbedPane jTabbedPane1;
    /**
     * After the constructor runs, this is the same object as the inherited holdPositionCheckBox.
     */
    private javax.swing.JCheckBox limitSwHoldCheckBox;
    private javax.swing.JComboBox out1ComboBox;
    private javax.swing.JLabel out1LED;
    private javax.swing.JLabel out1Label;
    private javax.swing.JLabel out1StateLabel;
    private javax.swing.JComboBox out2ComboBox;
    private javax.swing.JLabel out2LED;
    private javax.swing.JLabel out2Label;
    private javax.swing.JLabel out2StateLabel;
    private javax.swing.JComboBox out3ComboBox;
    private javax.swing.JLabel out3LED;
    private javax.swing.JLabel out3Label;
    private javax.swing.JLabel out3StateLabel;
    private javax.swing.JComboBox out4ComboBox;
    private javax.swing.JLabel out4LED;
    private javax.swing.JLabel out4Label;
    private javax.swing.JLabel out4StateLabel;
    private javax.swing.JLabel out5LED;
    private javax.swing.JLabel out6LED;
    private javax.swing.JPanel outputPanel;
    private javax.swing.JRadioButton pullDown1RadioButton;
    private javax.swing.JRadioButton pullDown2RadioButton;
    private javax.swing.JRadioButton pullDown3RadioButton;
    private javax.swing.JRadioButton pullDown4RadioButton;
    private javax.swing.JRadioButton pullDown5RadioButton;
    private javax.swing.JRadioButton pullDown6RadioButton;
    private javax.swing.JRadioButton pullUp1RadioButton;
    private javax.swing.JRadioButton pullUp2RadioButton;
    private javax.swing.JRadioButton pullUp3RadioButton;
    private javax.swing.JRadioButton pullUp4RadioButton;
    private javax.swing.JRadioButton pullUp5RadioButton;
    private javax.swing.JRadioButton pullUp6RadioButton;
    /**
     * Group N holds the pull-up and pull-down buttons of input N.
     */
    private javax.swing.ButtonGroup pullUpDownbuttonGroup1;
    private javax.swing.ButtonGroup pullUpDownbuttonGroup2;
    private javax.swing.ButtonGroup pullUpDownbuttonGroup3;
    private javax.swing.ButtonGroup pullUpDownbuttonGroup4;
    private javax.swing.ButtonGroup pullUpDownbuttonGroup5;
    private javax.swing.ButtonGroup pullUpDownbuttonGroup6;
    // End of variables declaration
    protected javax.swing.JComboBox[] highSpeedInputComboBoxArray;
    /**
     * Read by initCanGui on every show().
     */
    protected boolean canCapable;
    /**
     * Checked only by the out3 and out4 combo handlers.
     */
    private boolean m_updatingOutComboBoxes;
}
