/*
 * Builds and drives a window for setting up an amplifier's fourteen digital inputs and six digital
 * outputs, extending DiscreteIO and handing it this window's widgets. The constructor lays out
 * three tabs, then myInit loads the base class's shared arrays so common code can reach inputs
 * 1–14 and outputs 1–6 by position. readAllParameters copies the amplifier's local parameter
 * values into the widgets, and calls configurePWMdirectionComboBoxes to pick the choices for
 * inputs 3–6 from the desired state (parameter 36) and bits of parameter 168. Widget listeners
 * forward zero-based indexes to inherited handlers, and m_inhibitGuiEvents mutes the output-combo
 * listeners while the code itself changes widgets.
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
 * Xenus Plus I/O window.
 */
public class IOXenusPlus extends DiscreteIO
{
    // Variables declaration - do not modify
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup10;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.ButtonGroup buttonGroup3;
    private javax.swing.ButtonGroup buttonGroup4;
    private javax.swing.ButtonGroup buttonGroup5;
    private javax.swing.ButtonGroup buttonGroup6;
    private javax.swing.ButtonGroup buttonGroup7;
    private javax.swing.ButtonGroup buttonGroup8;
    private javax.swing.ButtonGroup buttonGroup9;
    /**
     * Both close paths end in the overridden dispose: this button's handler calls it directly, and
     * the window's own close control reaches it through DISPOSE_ON_CLOSE. Either way the key
     * listeners that myInit attached are detached before the window is released.
     */
    private javax.swing.JButton closeButton;
    /**
     * The six Configure Custom buttons each serve one output. myInit disables all of them right
     * after construction. Each button passes a zero-based index to
     * customConfigButton_actionPerformed, so button 1 passes 0 and button 6 passes 5. Only button
     * 1 offers pwmOutputActiveSignals; the other five offer basicOutputActiveSignals.
     */
    private javax.swing.JButton configCustom1Button;
    private javax.swing.JButton configCustom2Button;
    private javax.swing.JButton configCustom3Button;
    private javax.swing.JButton configCustom4Button;
    private javax.swing.JButton configCustom5Button;
    private javax.swing.JButton configCustom6Button;
    /**
     * Column heading above the debounce fields on the inputs 1–6 tab; debounceLabel1 is the
     * matching heading on the inputs 7–14 tab.
     */
    private javax.swing.JLabel debounceLabel;
    private javax.swing.JLabel debounceLabel1;
    /**
     * Each debounceTimeNTextField holds the debounce time of input N, next to a units label that
     * reads ms. Pressing Enter and losing focus both lead to debounceTextFieldValueChanged with
     * index N-1, so this field for input 10 uses index 9.
     */
    private javax.swing.JTextField debounceTime10TextField;
    private javax.swing.JLabel debounceTime10UnitsLabel;
    private javax.swing.JTextField debounceTime11TextField;
    private javax.swing.JLabel debounceTime11UnitsLabel;
    private javax.swing.JTextField debounceTime12TextField;
    private javax.swing.JLabel debounceTime12UnitsLabel;
    private javax.swing.JTextField debounceTime13TextField;
    private javax.swing.JLabel debounceTime13UnitsLabel;
    private javax.swing.JTextField debounceTime14TextField;
    private javax.swing.JLabel debounceTime14UnitsLabel;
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
    private javax.swing.ButtonGroup diffSinglebuttonGroup;
    /**
     * Each inNComboBox chooses the function of input N. All fourteen appear in
     * m_allInputsComboBoxArray, and boxes 7–14 also appear in basicInputComboBoxArray, so the same
     * box can sit at two different indexes in two arrays.
     */
    private javax.swing.JComboBox in10ComboBox;
    /**
     * The LED and state labels of every input are gathered into allInputLEDArray and
     * allInputsStateArray in input order, so shared code can reach them by the same zero-based
     * index the handlers use.
     */
    private javax.swing.JLabel in10LED;
    private javax.swing.JLabel in10Label;
    private javax.swing.JLabel in10State;
    private javax.swing.JComboBox in11ComboBox;
    private javax.swing.JLabel in11LED;
    private javax.swing.JLabel in11Label;
    private javax.swing.JLabel in11State;
    private javax.swing.JComboBox in12ComboBox;
    private javax.swing.JLabel in12LED;
    private javax.swing.JLabel in12Label;
    private javax.swing.JLabel in12State;
    private javax.swing.JComboBox in13ComboBox;
    private javax.swing.JLabel in13LED;
    private javax.swing.JLabel in13Label;
    private javax.swing.JLabel in13State;
    private javax.swing.JComboBox in14ComboBox;
    private javax.swing.JLabel in14LED;
    private javax.swing.JLabel in14Label;
    private javax.swing.JLabel in14State;
    private javax.swing.JComboBox in1ComboBox;
    private javax.swing.JLabel in1LED;
    private javax.swing.JLabel in1Label;
    private javax.swing.JLabel in1State;
    private javax.swing.JComboBox in2ComboBox;
    private javax.swing.JLabel in2LED;
    private javax.swing.JLabel in2Label;
    private javax.swing.JLabel in2State;
    private javax.swing.JComboBox in3ComboBox;
    private javax.swing.JLabel in3LED;
    private javax.swing.JLabel in3Label;
    private javax.swing.JLabel in3State;
    private javax.swing.JComboBox in4ComboBox;
    private javax.swing.JLabel in4LED;
    private javax.swing.JLabel in4Label;
    private javax.swing.JLabel in4State;
    private javax.swing.JComboBox in5ComboBox;
    private javax.swing.JLabel in5LED;
    private javax.swing.JLabel in5Label;
    private javax.swing.JLabel in5State;
    private javax.swing.JComboBox in6ComboBox;
    private javax.swing.JLabel in6LED;
    private javax.swing.JLabel in6Label;
    private javax.swing.JLabel in6State;
    private javax.swing.JComboBox in7ComboBox;
    private javax.swing.JLabel in7LED;
    private javax.swing.JLabel in7Label;
    private javax.swing.JLabel in7State;
    private javax.swing.JComboBox in8ComboBox;
    private javax.swing.JLabel in8LED;
    private javax.swing.JLabel in8Label;
    private javax.swing.JLabel in8State;
    private javax.swing.JComboBox in9ComboBox;
    private javax.swing.JLabel in9LED;
    private javax.swing.JLabel in9Label;
    private javax.swing.JLabel in9State;
    /**
     * inputsPanel holds inputs 1–6 with their pull-up and pull-down choices, inputs2Panel holds
     * inputs 7–14, and outputPanel holds the six outputs; each panel becomes one tab of
     * jTabbedPane1.
     */
    private javax.swing.JPanel inputs2Panel;
    private javax.swing.JPanel inputsPanel;
    private javax.swing.JTabbedPane jTabbedPane1;
    /**
     * The constructor assigns this box to the inherited holdPositionCheckBox field, so base-class
     * code can read and set it without knowing this window's own field name.
     */
    private javax.swing.JCheckBox limitSwHoldCheckBox;
    /**
     * Each outNComboBox chooses the function of output N. Its listener returns at once while
     * m_inhibitGuiEvents is set; otherwise it reports the newly selected index together with the
     * matching OUT_N_COMBO_BOX constant.
     */
    private javax.swing.JComboBox out1ComboBox;
    private javax.swing.JLabel out1LED;
    private javax.swing.JLabel out1Label;
    /**
     * Output state labels start with the text LO. They are gathered with the output LEDs into
     * outputStateArray and outputLEDArray, in output order, for the shared code.
     */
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
    private javax.swing.JComboBox out5ComboBox;
    private javax.swing.JLabel out5LED;
    private javax.swing.JLabel out5Label;
    private javax.swing.JLabel out5StateLabel;
    private javax.swing.JComboBox out6ComboBox;
    private javax.swing.JLabel out6LED;
    private javax.swing.JLabel out6Label;
    private javax.swing.JLabel out6StateLabel;
    private javax.swing.JPanel outputPanel;
    /**
     * Pull-up and pull-down buttons exist only for inputs 1–6. Each input's pair shares one
     * ButtonGroup, so selecting one button of the pair clears the other.
     */
    private javax.swing.JRadioButton pullDown1RadioButton;
    private javax.swing.JRadioButton pullDown2RadioButton;
    private javax.swing.JRadioButton pullDown3RadioButton;
    private javax.swing.JRadioButton pullDown4RadioButton;
    private javax.swing.JRadioButton pullDown5RadioButton;
    private javax.swing.JRadioButton pullDown6RadioButton;
    /**
     * pullUpsArray and pullDownsArray list these buttons in input order. Index i of either array
     * therefore lines up with the one-bit mask 1 << i that the radio handlers pass; input 4 sits
     * at index 3 and uses 0x8.
     */
    private javax.swing.JRadioButton pullUp1RadioButton;
    private javax.swing.JRadioButton pullUp2RadioButton;
    private javax.swing.JRadioButton pullUp3RadioButton;
    private javax.swing.JRadioButton pullUp4RadioButton;
    private javax.swing.JRadioButton pullUp5RadioButton;
    private javax.swing.JRadioButton pullUp6RadioButton;
    // End of variables declaration

    protected static final String[] in4NotConfigured = {"Input 3- "};
    /**
     * in4NotConfigured and this array are one-entry lists. configurePWMdirectionComboBoxes gives
     * them to IN4 and IN6 when the command source is differential. While they remain in place,
     * updateGUI sees a list length of 1 for parameters 123 and 125, so it only stores the new
     * value and does not redraw those boxes.
     */
    protected static final String[] in6NotConfigured = {"Input 5-"};

    /**
     * Creates new form IOXenusPlus
     */
    public IOXenusPlus()
    {
        // initComponents must run first, because myInit and the holdPositionCheckBox assignment
        // read the widget fields it creates. Before it runs those fields are still null, so the
        // shared arrays would fill with nulls.
        initComponents();
        holdPositionCheckBox = limitSwHoldCheckBox;
        setIconImage(CompanyInfo.getStdIconImage());
        // myInit comes last, after the icon is set. It attaches key listeners to the finished
        // component tree of the content pane and the output panel.
        myInit();
    }

    /**
     * Fills the base-class arrays that shared code walks by position, so each array's order is a
     * contract. Element i of an input array is input i+1, and element i of an output array is
     * output i+1. The method then disables the Custom buttons, prepares the LED and state labels,
     * attaches key listeners and sets the default lists for inputs 3–6. Reordering any array entry
     * would make the shared handlers update, or send values for, the wrong pin.
     */
    private void myInit()
    {
        m_digitalPullUps = "0";
        // Holds only IN7–IN14, so index 0 here is input 7. It matches basicInputLineMasks,
        // assigned further down, element for element: index 3 is IN10 with mask 0x200.
        basicInputComboBoxArray = new JComboBox[] {in7ComboBox, in8ComboBox, in9ComboBox, in10ComboBox, in11ComboBox,
            in12ComboBox, in13ComboBox, in14ComboBox};
        // Both radio arrays cover inputs 1–6 only. That matches the six pull masks, 0x1 through
        // 0x20, that the radio handlers pass.
        pullUpsArray = new JRadioButton[] {pullUp1RadioButton, pullUp2RadioButton, pullUp3RadioButton,
            pullUp4RadioButton, pullUp5RadioButton, pullUp6RadioButton};
        pullDownsArray = new JRadioButton[] {pullDown1RadioButton, pullDown2RadioButton, pullDown3RadioButton,
            pullDown4RadioButton, pullDown5RadioButton, pullDown6RadioButton};
        // Fourteen entries each, in input order, so index 13 is IN14. The same indexing holds for
        // the state-label array that follows.
        allInputLEDArray = new JLabel[] {in1LED, in2LED, in3LED, in4LED, in5LED, in6LED, in7LED, in8LED, in9LED,
            in10LED, in11LED, in12LED, in13LED, in14LED};
        allInputsStateArray = new JLabel[] {in1State, in2State, in3State, in4State, in5State, in6State, in7State,
            in8State, in9State, in10State, in11State, in12State, in13State, in14State};
        outputLEDArray = new JLabel[] {out1LED, out2LED, out3LED, out4LED, out5LED, out6LED};
        outputStateArray = new JLabel[] {out1StateLabel, out2StateLabel, out3StateLabel, out4StateLabel, out5StateLabel,
            out6StateLabel};
        // Index i is the field of input i+1, the same zero-based index the debounce listeners
        // pass. debounceTime14TextField is therefore index 13, as its two handlers pass.
        m_debounceTimeTextFieldArray = new JTextField[] {debounceTime1TextField, debounceTime2TextField,
            debounceTime3TextField, debounceTime4TextField, debounceTime5TextField, debounceTime6TextField,
            debounceTime7TextField, debounceTime8TextField, debounceTime9TextField, debounceTime10TextField,
            debounceTime11TextField, debounceTime12TextField, debounceTime13TextField, debounceTime14TextField};
        // Index i is the button of output i+1. configCustom1Button, at index 0, is the one whose
        // handler offers pwmOutputActiveSignals.
        customConfigButtons = new JButton[] {configCustom1Button, configCustom2Button, configCustom3Button,
            configCustom4Button, configCustom5Button, configCustom6Button};
        outputComboBoxArray = new JComboBox[] {out1ComboBox, out2ComboBox, out3ComboBox, out4ComboBox, out5ComboBox,
            out6ComboBox};
        // Uses the inherited pins m_output1 to m_output6. Element i is output i+1 and pairs with
        // outputComboBoxArray, outputStateMaskArray and customConfigButtons at the same index.
        outputPins = new OutputPin[] {m_output1, m_output2, m_output3, m_output4, m_output5, m_output6};

        // Bit n-1 belongs to output n. Output 4 is 1 << 3 = 0x8, and a value of 0x9 has the bits
        // of both output 1 and output 4 set.
        outputStateMaskArray = new short[] {0x1, 0x2, 0x4, 0x8, 0x10, 0x20};             // 1 bit per dig output, low bit is output #1

        // disable the Custom buttons, because they should only be enabled when 'Custom' is chosen from the combo box
        configCustom1Button.setEnabled(false);
        configCustom2Button.setEnabled(false);
        configCustom3Button.setEnabled(false);
        configCustom4Button.setEnabled(false);
        configCustom5Button.setEnabled(false);
        configCustom6Button.setEnabled(false);

        // initialize the GUI
        initAllInputLEDArray(allInputLEDArray);
        // Like the LED setup just before it, this takes the array built above, so it cannot move
        // ahead of the array assignments.
        initOutputStateArray(outputStateArray);

        // Key listeners go onto the children of the output panel and of the content pane. dispose
        // removes them from the same two lists, so any container added here must also be added
        // there.
        addKeyListeners(outputPanel.getComponents());                  // sets keyboard sensitivity for all children
        addKeyListeners(getContentPane().getComponents());                   // sets keyboard sensitivity for all children

        // Unlike basicInputComboBoxArray, this list starts at IN1. Index i here is input i+1, so
        // index 6 is the same box as basicInputComboBoxArray[0].
        m_allInputsComboBoxArray = new JComboBox[] {in1ComboBox, in2ComboBox, in3ComboBox, in4ComboBox, in5ComboBox,
            in6ComboBox, in7ComboBox, in8ComboBox, in9ComboBox, in10ComboBox, in11ComboBox, in12ComboBox, in13ComboBox,
            in14ComboBox};           // all input combo boxes

        // Each element is 1 shifted left by six plus its index. IN7 is 0x40 (bit 6) and IN14 is
        // 0x2000 (bit 13), so bit n-1 stands for input n.
        basicInputLineMasks = new short[] {0x40, 0x80, 0x100, 0x200, 0x400, 0x800, 0x1000, 0x2000};  // bit masks for IN 7-14

        // the following are native values
        pin3Options = highSpeedInputs;
        pin4Options = highSpeedInputs;
        pin5Options = highSpeedInputs;
        pin6Options = highSpeedInputs;
    }

    /**
     * Detaches the key listeners that myInit attached, from the same two component lists, before
     * the base class releases the window. The Close button and the window's own close control, set
     * to DISPOSE_ON_CLOSE, both arrive here.
     */
    @Override
    public void dispose()
    {
        removeKeyListeners(outputPanel.getComponents());
        removeKeyListeners(getContentPane().getComponents());
        super.dispose();
    }

    /**
     * Writes zero to the control masks of IN3 and IN4 and to parameters 242 and 243 through
     * sendParameter, each with a trailing argument of 0. It changes nothing on screen; only the
     * amplifier side is written.
     */
    private void setDiff3InputToNone()
    {
        sendParameter((short) 122, "0", (short) 0);                               // In 3 control mask
        sendParameter((short) 123, "0", (short) 0);                               // In 4 control mask
        sendParameter((short) 242, "0", (short) 0);
        sendParameter((short) 243, "0", (short) 0);
    }

    /**
     * Follows the same pattern for IN5 and IN6, writing zero to parameters 124, 125, 244 and 245.
     * It also disables the IN5 and IN6 debounce fields, so they cannot be edited while those masks
     * are zero.
     */
    private void setDiff5InputToNone()
    {
        sendParameter((short) 124, "0", (short) 0);                               // In 5 control mask
        sendParameter((short) 125, "0", (short) 0);                               // In 6 control mask
        sendParameter((short) 244, "0", (short) 0);
        sendParameter((short) 245, "0", (short) 0);
        debounceTime5TextField.setEnabled(false);
        debounceTime6TextField.setEnabled(false);
    }

    /**
     * Sets the options and the enabled state of inputs 3 to 6 for PWM and digital position command sources.
     */
    @Override
    protected void configurePWMdirectionComboBoxes()
    {
        // Resetting all four arrays first means that any branch below that leaves a pin untouched
        // falls back to the high-speed list. Under a differential source IN4 and IN6 instead fall
        // back to the one-entry not-configured lists, not to the arrays from the previous call.
        pin6Options = highSpeedInputs;
        pin5Options = highSpeedInputs;
        pin4Options = highSpeedInputs;
        pin3Options = highSpeedInputs;

        in3ComboBox.setEnabled(true);
        in4ComboBox.setEnabled(true);
        in5ComboBox.setEnabled(true);
        in6ComboBox.setEnabled(true);

        // Parameter 36 is read as text and parsed as a short. Text that is not a number would make
        // Short.parseShort throw NumberFormatException, and the whole update would stop before any
        // box changes.
        short m_desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short) 36, (short) 0));                                                                 // desired state

        // update combo boxes only when analog configurations are used
        if ((!AmplifierConstants.isDesiredStatePWM(m_desiredState)
            && !AmplifierConstants.isDesiredStateDigitalPositionInput(m_desiredState))
            || (!isSingleEndedSrc() && !isDifferentialEndedSrc()))
        {
            in4ComboBox.removeAllItems();
            in6ComboBox.removeAllItems();

            for (int i = 0; i < pin4Options.length; i++)
                in4ComboBox.addItem(pin4Options[i]);
            for (int i = 0; i < pin6Options.length; i++)
                in6ComboBox.addItem(pin6Options[i]);
            return;
        }

        // Halting the inherited timer here is paired with the conditional restart at the end of
        // the method. The early return above skips both, so that path never touches the timer.
        m_eventsTimer.stop();                                                                         // stop the timer

        // digital pins 4, and 6 inputs are matched to input 3, 5 respectively
        if (isDifferentialEndedSrc())
        {
            // These defaults hold for IN4 and IN6 only until a branch below replaces them. For
            // example, setPWMType with a differential source assigns pwmInputNeg and
            // directionInputNeg instead.
            pin4Options = in4NotConfigured;                                                           // disabled
            pin6Options = in6NotConfigured;
        }

        // Differential sources lock IN4 and IN6 at this point. The helpers in the switch may
        // change these enable states again, so the final state comes from the branch taken.
        in4ComboBox.setEnabled(!isDifferentialEndedSrc());
        in6ComboBox.setEnabled(!isDifferentialEndedSrc());

        // Dispatches on the raw desired-state value. States 3 and 13 go to setPWMType, 5 to
        // setUVPWMType, and 23 to setPositionOptions. State 25 also uses setPositionOptions, but
        // only when isCamPositionOption is true. Any other value keeps the arrays chosen above.
        switch (m_desiredState)
        {
            case 3:
            case 13:
                setPWMType();
                break;

            case 5:
                setUVPWMType();
                break;

            case 23:
                setPositionOptions();
                break;

            case 25:
                if (isCamPositionOption())
                    setPositionOptions();
                else
                {
                    // When the cam option is off, IN3 and IN5 get the general lists and stay
                    // editable, while IN4 gets the notConfigured list. IN6 keeps whatever it was
                    // given before the switch: the high-speed list, or in6NotConfigured under a
                    // differential source.
                    pin3Options = highSpeedInputs;
                    pin5Options = highSpeedInputs;
                    in3ComboBox.setEnabled(true);
                    in5ComboBox.setEnabled(true);
                    pin4Options = notConfigured;
                }
                break;
            default:                                                                         // do nothing
                break;
        }

        // set the actual contents of each combobox

        if (pin3Options.length == 1 || in3ComboBox.getItemCount() <= 1)
        {                    // disabled or not initialized
            // A box is rebuilt when its new list has exactly one entry, or when the box holds zero
            // or one item, as it does after an earlier one-entry list. Example: if IN3 already
            // shows several items and its new list also has several entries, it is left untouched
            // and keeps its selection; if the new list has one entry, the box is cleared and
            // refilled.
            in3ComboBox.removeAllItems();
            for (int i = 0; i < pin3Options.length; i++)
                in3ComboBox.addItem(pin3Options[i]);
        }

        if (pin4Options.length == 1 || in4ComboBox.getItemCount() <= 1)
        {                    // disabled or not initialized
            // IN4, IN5 and IN6 follow the same rule as IN3, each against its own option array and
            // its own present item count.
            in4ComboBox.removeAllItems();
            for (int i = 0; i < pin4Options.length; i++)
                in4ComboBox.addItem(pin4Options[i]);
        }

        if (pin5Options.length == 1 || in5ComboBox.getItemCount() <= 1)
        {                    // disabled or not initialized
            in5ComboBox.removeAllItems();
            for (int i = 0; i < pin5Options.length; i++)
                in5ComboBox.addItem(pin5Options[i]);
        }

        if (pin6Options.length == 1 || in6ComboBox.getItemCount() <= 1)
        {                    // disabled or not initialized
            in6ComboBox.removeAllItems();
            for (int i = 0; i < pin6Options.length; i++)
                in6ComboBox.addItem(pin6Options[i]);
        }

        // Only a real amplifier gets its timer restarted, so a virtual amplifier leaves this
        // method with the timer stopped.
        if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
            m_eventsTimer.start();
    }

    /**
     * Handles desired state 5. With a differential source, IN3 and IN5 take the positive PWM list
     * and IN4 and IN6 the negative one, and all four boxes are locked. With a single-ended source,
     * IN5 and IN6 both take the single PWM list and are locked, while IN3 and IN4 return to the
     * high-speed lists.
     */
    private void setUVPWMType()
    {
        if (isDifferentialEndedSrc())
        {
            pin3Options = pwmInputPos;
            in3ComboBox.setEnabled(false);
            pin5Options = pwmInputPos;
            in5ComboBox.setEnabled(false);
            pin4Options = pwmInputNeg;
            in4ComboBox.setEnabled(false);
            pin6Options = pwmInputNeg;
            in6ComboBox.setEnabled(false);
        } else
        {
            pin5Options = pwmInput;
            in5ComboBox.setEnabled(false);
            pin6Options = pwmInput;
            in6ComboBox.setEnabled(false);
            pin3Options = highSpeedInputs;
            in4ComboBox.setEnabled(true);
            pin4Options = highSpeedInputs;
            in4ComboBox.setEnabled(true);
        }
    }

    /**
     * Used for desired states 3 and 13. Bit 0 of parameter 168 chooses between PWM with direction
     * and plain PWM. The method then assigns lists to inputs 3–6 and locks the boxes whose pins
     * carry the command signal.
     */
    private void setPWMType()
    {
        int temp = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short) 168, (short) 0));                   // get the commutation mode .. bit 0

        // Masking keeps only bit 0. A value of 5 (binary 101) gives 1 and takes the
        // PWM-and-direction branch; a value of 4 gives 0 and takes plain PWM.
        temp = (temp & 0x1);                                // low bit only

        if (temp == 1)                                      // PWM + Direction in force
        {
            // Differential PWM with direction uses all four pins as pairs, IN3/IN4 for PWM and
            // IN5/IN6 for direction, so every box is locked to its fixed list.
            if (isDifferentialEndedSrc())
            {
                pin3Options = pwmInputPos;
                in3ComboBox.setEnabled(false);
                pin4Options = pwmInputNeg;
                in4ComboBox.setEnabled(false);
                pin5Options = directionInputPos;
                in5ComboBox.setEnabled(false);
                pin6Options = directionInputNeg;
                in6ComboBox.setEnabled(false);
            } else
            {
                // Single-ended, the two signals need only IN5 for PWM and IN6 for direction, which
                // leaves IN3 and IN4 free for general high-speed use.
                pin3Options = highSpeedInputs;
                in3ComboBox.setEnabled(true);
                pin4Options = highSpeedInputs;
                in4ComboBox.setEnabled(true);
                pin5Options = pwmInput;
                in5ComboBox.setEnabled(false);
                pin6Options = directionInput;
                in6ComboBox.setEnabled(false);
            }
        } else
        {
            // Plain PWM never needs IN3 or IN4, so both are freed here in either source type. Only
            // the PWM pin, or pin pair, on IN5 and IN6 is locked.
            pin3Options = highSpeedInputs;      // enable IN3, 4
            in3ComboBox.setEnabled(true);
            pin4Options = highSpeedInputs;
            in4ComboBox.setEnabled(true);
            if (isDifferentialEndedSrc())
            {
                pin5Options = pwmInputPos;
                in5ComboBox.setEnabled(false);
                pin6Options = pwmInputNeg;
                in6ComboBox.setEnabled(false);
            } else
            {
                pin5Options = pwmInput;
                in5ComboBox.setEnabled(false);
                // Single-ended plain PWM uses IN5 alone, so IN6 goes back to general use and its
                // box is enabled.
                pin6Options = highSpeedInputs;
                in6ComboBox.setEnabled(true);
            }
        }

    }

    /**
     * Chooses the lists for inputs 3–6 under a digital position command, using parameter 168. It
     * returns with nothing changed when bits 15 and 14 read 01, for example at 0x4300. Otherwise
     * bits 9 and 8 select pulse-and-direction, pulse up/down, quadrature or general purpose. Each
     * signal layout has a differential form on all four pins, or a single-ended form on IN5 and
     * IN6 only.
     */
    protected void setPositionOptions()
    {
        String inputSignalString;

        inputSignalString = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 168,
            (short) 0);                   // get the commutation mode .. bits 8 and 9
        int inputSignal = Integer.parseInt(inputSignalString);
        // 0xC000 keeps the top two bits of the 16-bit value. 0x4200 & 0xC000 = 0x4000 returns
        // early, while 0xC200 & 0xC000 = 0xC000 carries on and is decoded by bits 9 and 8.
        if ((inputSignal & 0xC000) == 0x4000)
            return;                                         // nothing to do here
        // After masking, 0x300 and any value not listed fall to the general-purpose default. For
        // example 0x1234 passes the test above, becomes 0x200 here and selects the quadrature
        // layout.
        inputSignal = (inputSignal & 0x300);                // keep just bits 8 and 9
        // ena stays false for every signal layout, so IN5 and IN6 are locked. Only the
        // general-purpose branch unlocks them.
        boolean ena = false;
        switch (inputSignal)
        {
            case 0:                                         // Pulse + direction
                // Differential pulse-and-direction puts the pulse pair on IN3/IN4 and the
                // direction pair on IN5/IN6. Single-ended puts pulse on IN5 and direction on IN6,
                // freeing IN3 and IN4.
                if (isDifferentialEndedSrc())
                {
                    pin5Options = directionInputPos;
                    pin6Options = directionInputNeg;
                    pin3Options = pulseInputPos;
                    pin4Options = pulseInputNeg;
                } else
                {
                    pin5Options = pulseInput;
                    pin6Options = directionInput;
                    pin3Options = highSpeedInputs;
                    pin4Options = highSpeedInputs;
                }
                break;

            case 0x100:                                     // Pulse Up and Pulse Down
                // Pulse up/down follows the same pin plan as pulse-and-direction: pulse up takes
                // the place of pulse and pulse down the place of direction.
                if (isDifferentialEndedSrc())
                {
                    pin5Options = pulseDownInputPos;
                    pin6Options = pulseDownInputNeg;
                    pin3Options = pulseUpInputPos;
                    pin4Options = pulseUpInputNeg;
                } else
                {
                    pin5Options = pulseUpInput;
                    pin6Options = pulseDownInput;
                    pin3Options = highSpeedInputs;
                    pin4Options = highSpeedInputs;
                }
                break;

            case 0x200:                                     // Quadrature channels
                // Differential quadrature puts the channel A pair on IN3/IN4 and the channel B
                // pair on IN5/IN6. Single-ended puts A on IN5 and B on IN6.
                if (isDifferentialEndedSrc())
                {
                    pin3Options = inputAPos;
                    pin4Options = inputANeg;
                    pin5Options = inputBPos;
                    pin6Options = inputBNeg;
                } else
                {
                    pin5Options = inputA;
                    pin6Options = inputB;
                    pin3Options = highSpeedInputs;
                    pin4Options = highSpeedInputs;
                }
                break;

            // Even under a differential source this branch offers high-speed lists on all four
            // pins. IN3 and IN4 still end up locked by the enable rule that follows.
            default:                                        // general purpose
                pin5Options = highSpeedInputs;
                pin3Options = highSpeedInputs;
                pin6Options = highSpeedInputs;
                pin4Options = highSpeedInputs;
                ena = true;
        }
        // IN3 and IN4 are locked for any differential source, whatever the layout, while IN5 and
        // IN6 follow ena.
        in5ComboBox.setEnabled(ena);
        in6ComboBox.setEnabled(ena);
        in3ComboBox.setEnabled(!isDifferentialEndedSrc());
        in4ComboBox.setEnabled(!isDifferentialEndedSrc());
    }

    /**
     * Unlike setPositionOptions, this override sets only the IN3 and IN5 arrays, ignores bits 15
     * and 14, and enables or fills no combo box. The new lists reach the screen only when those
     * boxes are refilled elsewhere.
     */
    @Override
    protected void setSingleEndedOptions()
    {
        String inputSignalString;
        inputSignalString = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 168,
            (short) 0);                   // get the commutation mode .. bits 8 and 9
        int inputSignal = Integer.parseInt(inputSignalString);
        // Masking with 0x300 keeps bits 9 and 8. For example 0x0105 gives 0x100, which puts pulse
        // up on IN3 and pulse down on IN5.
        inputSignal = (inputSignal & 0x300);                // keep just bits 8 and 9

        switch (inputSignal)
        {
            case 0:                                         // Pulse + direction
                pin5Options = directionInput;
                pin3Options = pulseInput;
                break;

            case 0x100:                                     // Pulse Up and Pulse Down
                pin5Options = pulseDownInput;
                pin3Options = pulseUpInput;
                break;

            case 0x200:                                     // Quadrature channels
                pin5Options = inputA;
                pin3Options = inputB;
                break;

            default:                                        // general purpose
                pin5Options = highSpeedInputs;
                pin3Options = highSpeedInputs;
                break;
        }
    }

    /**
     * Handles parameters 120–125; each parameter number is 120 plus the input's zero-based index,
     * so 123 belongs to IN4. All other parameters go to the base class. For IN3–IN6, a one-entry
     * option list means the box is locked to a fixed signal. The value is then only stored through
     * setHighSpeedLocalValue, and the box is not redrawn.
     */
    @Override
    protected void updateGUI(short paramId, String newValue)
    {
        switch (paramId)
        {
            case 120:
                // IN1 is the enable input. Its value is checked against in1ComboBox and stored in
                // slot 0 of the local values. The enable handler then runs as it would after a
                // user choice.
                m_localInputValuesArray[0] = checkIfEnableInput(paramId, newValue, in1ComboBox);
                enableInputComboBox_actionPerformed((short) 0);                             // might need to update GUI
                break;

            case 121:
                // IN2 is never given a one-entry list in this class, so it is always refreshed
                // through updateHighSpeedInput.
                updateHighSpeedInput((short) 1, newValue);
                break;

            case 122:
                // The length test reads pin3Options as configurePWMdirectionComboBoxes last set
                // it. Until that method first runs, the constructor's high-speed list applies.
                if (pin3Options.length > 1)
                    updateHighSpeedInput((short) 2, newValue);
                else
                    setHighSpeedLocalValue((short) 2, newValue);
                break;

            case 123:
                // Example: with a differential source, desired state 23 and parameter 168 at
                // 0x4000, setPositionOptions returns early. IN4 keeps in4NotConfigured, of length
                // 1, and a new value for 123 is only stored locally.
                if (pin4Options.length > 1)
                    updateHighSpeedInput((short) 3, newValue);
                else
                    setHighSpeedLocalValue((short) 3, newValue);
                break;

            case 124:
                if (pin5Options.length > 1)
                    updateHighSpeedInput((short) 4, newValue);
                else
                    setHighSpeedLocalValue((short) 4, newValue);
                break;

            case 125:
                if (pin6Options.length > 1)
                    updateHighSpeedInput((short) 5, newValue);
                else
                    setHighSpeedLocalValue((short) 5, newValue);
                break;

            // Any other parameter, including 165 and 166 sent by readAllParameters, is handled by
            // DiscreteIO.
            default:
                super.updateGUI(paramId, newValue);
                break;
        }
    }

    /**
     * Fills every combo box with its option array while m_inhibitGuiEvents is set, so the output
     * listeners return at once instead of reporting each fill as a user choice. The flag is
     * cleared only after the last box is set up.
     */
    @Override
    protected void initComboBoxes()
    {
        m_inhibitGuiEvents = true;
        // IN1 takes the enable list, IN2–IN6 the high-speed list and IN7–IN14 the basic list. This
        // mirrors the three handler groups in updateInputPinStatus.
        Utility.setupComboBox(in1ComboBox, enableInput);
        Utility.setupComboBox(in2ComboBox, highSpeedInputs);   // reserved for encoder or digital input, up to user
        Utility.setupComboBox(in3ComboBox, highSpeedInputs);   // reserved for encoder or digital input, up to user
        Utility.setupComboBox(in4ComboBox, highSpeedInputs);   // reserved for encoder or digital input, up to user
        Utility.setupComboBox(in5ComboBox, highSpeedInputs);   // reserved for encoder or digital input, up to user
        Utility.setupComboBox(in6ComboBox, highSpeedInputs);   // reserved for encoder or digital input, up to user
        Utility.setupComboBox(in7ComboBox, basicInputs);
        Utility.setupComboBox(in8ComboBox, basicInputs);
        Utility.setupComboBox(in9ComboBox, basicInputs);
        Utility.setupComboBox(in10ComboBox, basicInputs);
        Utility.setupComboBox(in11ComboBox, basicInputs);
        Utility.setupComboBox(in12ComboBox, basicInputs);
        Utility.setupComboBox(in13ComboBox, basicInputs);
        Utility.setupComboBox(in14ComboBox, basicInputs);

        // All six outputs share basicOutputs. Output 1 differs only in the custom signal list its
        // Configure Custom button offers.
        Utility.setupComboBox(out1ComboBox, basicOutputs);
        Utility.setupComboBox(out2ComboBox, basicOutputs);
        Utility.setupComboBox(out3ComboBox, basicOutputs);
        Utility.setupComboBox(out4ComboBox, basicOutputs);
        Utility.setupComboBox(out5ComboBox, basicOutputs);
        Utility.setupComboBox(out6ComboBox, basicOutputs);
        m_inhibitGuiEvents = false;
    }

    /**
     * Copies values from the amplifier model into the window in a fixed order: CAN address options
     * when the amplifier supports CAN, then parameter 165, the input 3–6 layout, input and
     * debounce values, parameter 166, outputs, and finally the base class. The layout step runs
     * before the input values, so any later updateGUI call for 122–125 tests the lengths of the
     * arrays just chosen.
     */
    @Override
    protected void readAllParameters()
    {
        if (MainApplication.progMgr.ampInUse.features.isCanCapable())
            configureCANAddressOptions();
        // Goes through the base updateGUI, since 165 is outside the cases this class handles. It
        // is the same parameter that Restore Defaults writes with the programmable pull-up
        // default.
        updateGUI((short) 165,
            MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 165,
                (short) 0));
        configurePWMdirectionComboBoxes();
        getLocalInputValues();
        getLocalDebounceValues();
        updateGUI((short) 166,
            MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 166, (short) 0));
        getLocalOutputValues();
        // The base class runs last, after this window's own widgets are filled.
        super.readAllParameters();
    }

    /**
     * Debounce rule for when no PWM or digital position command uses inputs 3–6. IN3 and IN5 are
     * always editable. IN4 and IN6 are editable for a single-ended source, or when the source is
     * neither single-ended nor differential. A differential source locks them, since they are
     * matched to IN3 and IN5.
     */
    protected void notPwmOrDir()
    {
        debounceTime3TextField.setEnabled(true);
        debounceTime5TextField.setEnabled(true);
        if (isDifferentialEndedSrc())
        {                              // differential control
            debounceTime4TextField.setEnabled(false);
            debounceTime6TextField.setEnabled(false);
        } else
        {                                                    // single ended control
            debounceTime4TextField.setEnabled(true);
            debounceTime6TextField.setEnabled(true);
        }
    }

    /**
     * Sets which IN3–IN6 debounce fields are editable under a PWM command, using bit 0 of
     * parameter 168 and the source type. It mirrors the pin plan of setPWMType: a field is locked
     * exactly when setPWMType puts a PWM, direction or differential partner signal on that pin.
     */
    protected void configureInputLinesPWM()
    {
        int controlType = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short) 168, (short) 0));                   // get the commutation mode .. bit 0
        // Example: parameter 168 at 3 gives controlType 1. A differential source then locks all
        // four fields, while a single-ended source locks IN5 and IN6 and leaves IN3 and IN4
        // editable.
        controlType = (controlType & 0x1);         // low bit only

        // IN5's field is locked in every branch, because IN5 carries a command signal in all four
        // layouts that setPWMType produces.
        debounceTime5TextField.setEnabled(false);
        if (isDifferentialEndedSrc())                       // differential control
        {
            debounceTime5TextField.setEnabled(false);
            debounceTime6TextField.setEnabled(false);
            if (controlType == 1)                               // Dir+PWM mode
            {
                debounceTime3TextField.setEnabled(false);
                debounceTime4TextField.setEnabled(false);
            } else                                              // simple PWM mode
            {
                debounceTime3TextField.setEnabled(true);
                debounceTime4TextField.setEnabled(true);
            }
        } else                                              // single ended control
        {
            debounceTime3TextField.setEnabled(true);
            debounceTime4TextField.setEnabled(true);

            if (controlType == 1)                               // Dir+PWM mode
                debounceTime6TextField.setEnabled(false);
            else
                // simple PWM mode
                debounceTime6TextField.setEnabled(true);
        }
    }

    /**
     * Lets the base class apply the new line configuration first, then decides the IN3–IN6
     * debounce fields again, so anything the base set on those four fields is replaced. The branch
     * test is the same one that guards configurePWMdirectionComboBoxes. PWM goes to
     * configureInputLinesPWM. Digital position input locks IN5 and IN6, and also IN3 and IN4 when
     * differential. Every other case goes to notPwmOrDir.
     */
    @Override
    protected void setInputLineConfiguration(String lineConfig)
    {
        super.setInputLineConfiguration(lineConfig);
        short desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short) 36, (short) 0));
        if ((AmplifierConstants.isDesiredStatePWM(desiredState)
            || AmplifierConstants.isDesiredStateDigitalPositionInput(desiredState))
            && (isSingleEndedSrc() || isDifferentialEndedSrc()))
        {
            if (AmplifierConstants.isDesiredStatePWM(desiredState))
                configureInputLinesPWM();
            else
            {
                // digital position input
                debounceTime5TextField.setEnabled(false);
                debounceTime6TextField.setEnabled(false);
                if (isDifferentialEndedSrc())                          // differential control
                {
                    debounceTime3TextField.setEnabled(false);
                    debounceTime4TextField.setEnabled(false);
                } else
                {                                                    // single ended control
                    debounceTime3TextField.setEnabled(true);
                    debounceTime4TextField.setEnabled(true);
                }
            }
        } else
            notPwmOrDir();
    }

    @Override
    protected void setDefaultInputs()
    {
        // Restoring input defaults here always uses the inherited setDefaultInputsNotMotorTemp;
        // this class chooses no other default path.
        setDefaultInputsNotMotorTemp();
    }

    /**
     * Walks all fourteen input boxes in order and hands each position and selected index to one of
     * three handlers. Position 0 goes to handleEnableInput, 1–5 to handleHighSpeedInputs and 6–13
     * to handleBasicInputs. The split matches the option arrays given in initComboBoxes. A box
     * with no selection yields -1 from getSelectedIndex.
     */
    @Override
    protected void updateInputPinStatus()
    {
        int index = 0;

        for (int i = 0; i < m_allInputsComboBoxArray.length; i++)
        {
            index = m_allInputsComboBoxArray[i].getSelectedIndex();

            switch (i)
            {
                case 0:
                    handleEnableInput(i, index);
                    break;

                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    handleHighSpeedInputs(i, index);
                    break;

                default:
                    handleBasicInputs(i, index);
                    break;
            }
        }
    }

    @Override
    protected void handleEnableInput(int i, int index)
    {
        // Rejects an index at or past the end of firmwareEnableInputValues; if that array had 4
        // entries, index 4 would return here. handleInputs therefore never receives an index
        // beyond the firmware values.
        if (index >= firmwareEnableInputValues.length)
            return;

        handleInputs(i, index, inputLineMasks, enableInputToolTip, false);
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The
     * content of this method is always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents()
    {

        // ButtonGroups 1–6 each join the pull-up and pull-down button of one input, numbered like
        // the inputs.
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
        diffSinglebuttonGroup = new javax.swing.ButtonGroup();
        // One tabbed pane holds the three panels. Tab order follows the later addTab calls, not
        // the order in which the panels are created here.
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
        debounceTime5TextField = new javax.swing.JTextField();
        debounceTime6TextField = new javax.swing.JTextField();
        debounceTime5UnitsLabel = new javax.swing.JLabel();
        in5State = new javax.swing.JLabel();
        in5LED = new javax.swing.JLabel();
        debounceTime6UnitsLabel = new javax.swing.JLabel();
        in6State = new javax.swing.JLabel();
        in6LED = new javax.swing.JLabel();
        in5ComboBox = new javax.swing.JComboBox();
        in6ComboBox = new javax.swing.JComboBox();
        pullUp1RadioButton = new javax.swing.JRadioButton();
        pullDown1RadioButton = new javax.swing.JRadioButton();
        pullUp2RadioButton = new javax.swing.JRadioButton();
        pullUp3RadioButton = new javax.swing.JRadioButton();
        pullUp4RadioButton = new javax.swing.JRadioButton();
        pullUp5RadioButton = new javax.swing.JRadioButton();
        pullUp6RadioButton = new javax.swing.JRadioButton();
        pullDown2RadioButton = new javax.swing.JRadioButton();
        pullDown3RadioButton = new javax.swing.JRadioButton();
        pullDown4RadioButton = new javax.swing.JRadioButton();
        pullDown5RadioButton = new javax.swing.JRadioButton();
        pullDown6RadioButton = new javax.swing.JRadioButton();
        inputs2Panel = new javax.swing.JPanel();
        in7Label = new javax.swing.JLabel();
        in7ComboBox = new javax.swing.JComboBox();
        debounceTime7TextField = new javax.swing.JTextField();
        debounceTime7UnitsLabel = new javax.swing.JLabel();
        in7State = new javax.swing.JLabel();
        debounceLabel1 = new javax.swing.JLabel();
        in7LED = new javax.swing.JLabel();
        in8Label = new javax.swing.JLabel();
        in8ComboBox = new javax.swing.JComboBox();
        debounceTime8TextField = new javax.swing.JTextField();
        debounceTime8UnitsLabel = new javax.swing.JLabel();
        in8State = new javax.swing.JLabel();
        in8LED = new javax.swing.JLabel();
        in9Label = new javax.swing.JLabel();
        in9ComboBox = new javax.swing.JComboBox();
        debounceTime9TextField = new javax.swing.JTextField();
        debounceTime9UnitsLabel = new javax.swing.JLabel();
        in9State = new javax.swing.JLabel();
        in9LED = new javax.swing.JLabel();
        in10Label = new javax.swing.JLabel();
        in10ComboBox = new javax.swing.JComboBox();
        debounceTime10TextField = new javax.swing.JTextField();
        debounceTime10UnitsLabel = new javax.swing.JLabel();
        in10State = new javax.swing.JLabel();
        in10LED = new javax.swing.JLabel();
        in11Label = new javax.swing.JLabel();
        in11ComboBox = new javax.swing.JComboBox();
        debounceTime11TextField = new javax.swing.JTextField();
        debounceTime11UnitsLabel = new javax.swing.JLabel();
        in11State = new javax.swing.JLabel();
        in11LED = new javax.swing.JLabel();
        in12Label = new javax.swing.JLabel();
        in13Label = new javax.swing.JLabel();
        in14Label = new javax.swing.JLabel();
        in12ComboBox = new javax.swing.JComboBox();
        in13ComboBox = new javax.swing.JComboBox();
        in14ComboBox = new javax.swing.JComboBox();
        debounceTime12TextField = new javax.swing.JTextField();
        debounceTime13TextField = new javax.swing.JTextField();
        debounceTime14TextField = new javax.swing.JTextField();
        debounceTime12UnitsLabel = new javax.swing.JLabel();
        debounceTime13UnitsLabel = new javax.swing.JLabel();
        debounceTime14UnitsLabel = new javax.swing.JLabel();
        in12State = new javax.swing.JLabel();
        in13State = new javax.swing.JLabel();
        in14State = new javax.swing.JLabel();
        in12LED = new javax.swing.JLabel();
        in13LED = new javax.swing.JLabel();
        in14LED = new javax.swing.JLabel();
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
        out6Label = new javax.swing.JLabel();
        out5ComboBox = new javax.swing.JComboBox();
        out6ComboBox = new javax.swing.JComboBox();
        configCustom5Button = new javax.swing.JButton();
        configCustom6Button = new javax.swing.JButton();
        out5StateLabel = new javax.swing.JLabel();
        out6StateLabel = new javax.swing.JLabel();
        out5LED = new javax.swing.JLabel();
        out6LED = new javax.swing.JLabel();
        defaultsButton = new javax.swing.JButton();
        closeButton = new javax.swing.JButton();
        limitSwHoldCheckBox = new javax.swing.JCheckBox();

        // DISPOSE_ON_CLOSE makes the window's close control call dispose, the same overridden
        // method the Close button calls, so the key listeners are removed either way.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        debounceLabel.setText("Debounce time ");

        // Font style 1 is java.awt.Font.BOLD, so every input and output tag is drawn in 13-point
        // bold Dialog.
        in1Label.setFont(new java.awt.Font("Dialog", 1, 13));
        in1Label.setText("[IN1]");

        in2Label.setFont(new java.awt.Font("Dialog", 1, 13));
        in2Label.setText("[IN2]");

        in3Label.setFont(new java.awt.Font("Dialog", 1, 13));
        in3Label.setText("[IN3]");

        in4Label.setFont(new java.awt.Font("Dialog", 1, 13));
        in4Label.setText("[IN4]");

        // initComboBoxes later passes this box to Utility.setupComboBox with the enableInput
        // array. The minimum and maximum sizes hold IN1's box at 290 by 22 pixels.
        in1ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        in1ComboBox.setMaximumSize(new java.awt.Dimension(290, 22));
        in1ComboBox.setMinimumSize(new java.awt.Dimension(290, 22));
        // Every combo listener only forwards to a named handler method, which turns the box into
        // its zero-based input index for the shared code.
        in1ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in1ComboBoxActionPerformed(evt);
            }
        });

        in2ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        in2ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in2ComboBoxActionPerformed(evt);
            }
        });

        in3ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        in3ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in3ComboBoxActionPerformed(evt);
            }
        });

        in4ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        in4ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in4ComboBoxActionPerformed(evt);
            }
        });

        // Trailing alignment right-aligns the number. The 41 by 22 pixel limits keep each debounce
        // box narrow, and linkSize later gives all six on this tab one width.
        debounceTime1TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime1TextField.setText("10000");
        debounceTime1TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime1TextField.setMinimumSize(new java.awt.Dimension(41, 22));
        // Enter fires this action listener and leaving the field fires focusLost. Both end in
        // debounceTextFieldValueChanged; they differ in the flag they pass, and the focus path
        // first checks noFocusChange.
        debounceTime1TextField.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                debounceTime1TextFieldActionPerformed(evt);
            }
        });
        debounceTime1TextField.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusLost(java.awt.event.FocusEvent evt)
            {
                debounceTime1TextFieldFocusLost(evt);
            }
        });

        debounceTime2TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime2TextField.setText("10000");
        debounceTime2TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime2TextField.setMinimumSize(new java.awt.Dimension(41, 22));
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

        debounceTime3TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime3TextField.setText("10000");
        debounceTime3TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime3TextField.setMinimumSize(new java.awt.Dimension(41, 22));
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

        debounceTime4TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime4TextField.setText("10000");
        debounceTime4TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime4TextField.setMinimumSize(new java.awt.Dimension(41, 22));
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

        debounceTime1UnitsLabel.setText("ms");
        debounceTime1UnitsLabel.setText("ms");

        debounceTime2UnitsLabel.setText("ms");

        debounceTime2UnitsLabel.setText("ms");

        debounceTime3UnitsLabel.setText("ms");

        debounceTime3UnitsLabel.setText("ms");

        debounceTime4UnitsLabel.setText("ms");

        debounceTime4UnitsLabel.setText("ms");

        // Input state labels start with the text Hi at a fixed 18 by 16 pixel size, so their width
        // does not change when the text does.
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

        in5Label.setFont(new java.awt.Font("Dialog", 1, 13));
        in5Label.setText("[IN5]");

        in6Label.setFont(new java.awt.Font("Dialog", 1, 13));
        in6Label.setText("[IN6]");

        debounceTime5TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime5TextField.setText("10000");
        debounceTime5TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime5TextField.setMinimumSize(new java.awt.Dimension(41, 22));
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

        debounceTime6TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime6TextField.setText("10000");
        debounceTime6TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime6TextField.setMinimumSize(new java.awt.Dimension(41, 22));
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

        in5ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        in5ComboBox.setMaximumSize(new java.awt.Dimension(290, 22));
        in5ComboBox.setMinimumSize(new java.awt.Dimension(290, 22));
        in5ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in5ComboBoxActionPerformed(evt);
            }
        });

        in6ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        in6ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in6ComboBoxActionPerformed(evt);
            }
        });

        // Adding both buttons of input 1 to buttonGroup1 makes them exclusive. The group performs
        // no action itself, so each button also needs its own listener.
        buttonGroup1.add(pullUp1RadioButton);
        pullUp1RadioButton.setText("Pull up +5V");
        pullUp1RadioButton.setToolTipText("Pull up Input 1");
        pullUp1RadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUp1RadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // The pull-up handlers pass the bit of their input, 0x1 for input 1 through 0x20 for input
        // 6, to pullUpRadioButton_actionPerformed. The pull-down handlers pass the same bits to
        // pullDownRadioButton_actionPerformed.
        pullUp1RadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                pullUp1RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(pullDown1RadioButton);
        pullDown1RadioButton.setText("Pull down");
        pullDown1RadioButton.setToolTipText("Pull down Input 1");
        pullDown1RadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDown1RadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullDown1RadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                pullDown1RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup2.add(pullUp2RadioButton);
        pullUp2RadioButton.setText("Pull up +5V");
        pullUp2RadioButton.setToolTipText("Pull up Input 2");
        pullUp2RadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUp2RadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullUp2RadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                pullUp2RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup3.add(pullUp3RadioButton);
        pullUp3RadioButton.setText("Pull up +5V");
        pullUp3RadioButton.setToolTipText("Pull up Input 3");
        pullUp3RadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUp3RadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullUp3RadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                pullUp3RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup4.add(pullUp4RadioButton);
        pullUp4RadioButton.setText("Pull up +5V");
        pullUp4RadioButton.setToolTipText("Pull up Input 4");
        pullUp4RadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUp4RadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullUp4RadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                pullUp4RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup5.add(pullUp5RadioButton);
        pullUp5RadioButton.setText("Pull up +5V");
        pullUp5RadioButton.setToolTipText("Pull up Input 5");
        pullUp5RadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUp5RadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullUp5RadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                pullUp5RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup6.add(pullUp6RadioButton);
        pullUp6RadioButton.setText("Pull up +5V");
        pullUp6RadioButton.setToolTipText("Pull up Input 6");
        pullUp6RadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUp6RadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullUp6RadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                pullUp6RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup2.add(pullDown2RadioButton);
        pullDown2RadioButton.setText("Pull down");
        pullDown2RadioButton.setToolTipText("Pull down Input 2");
        pullDown2RadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDown2RadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullDown2RadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                pullDown2RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup3.add(pullDown3RadioButton);
        pullDown3RadioButton.setText("Pull down");
        pullDown3RadioButton.setToolTipText("Pull down Input 3");
        pullDown3RadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDown3RadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullDown3RadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                pullDown3RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup4.add(pullDown4RadioButton);
        pullDown4RadioButton.setText("Pull down");
        pullDown4RadioButton.setToolTipText("Pull down Input 4");
        pullDown4RadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDown4RadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullDown4RadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                pullDown4RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup5.add(pullDown5RadioButton);
        pullDown5RadioButton.setText("Pull down");
        pullDown5RadioButton.setToolTipText("Pull down Input 5");
        pullDown5RadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDown5RadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullDown5RadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                pullDown5RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup6.add(pullDown6RadioButton);
        pullDown6RadioButton.setText("Pull down");
        pullDown6RadioButton.setToolTipText("Pull down Input 6");
        pullDown6RadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDown6RadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullDown6RadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                pullDown6RadioButtonActionPerformed(evt);
            }
        });

        // Each row of this horizontal layout runs: pull-up, pull-down, tag, combo, debounce field,
        // ms label, state label and LED. Rows 1 and 4 instead place the state label at a 379-pixel
        // offset, in a parallel group beside the combo row.
        org.jdesktop.layout.GroupLayout inputsPanelLayout = new org.jdesktop.layout.GroupLayout(inputsPanel);
        inputsPanel.setLayout(inputsPanelLayout);
        inputsPanelLayout.setHorizontalGroup(
            inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputsPanelLayout.createSequentialGroup()
            .addContainerGap()
            .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputsPanelLayout.createSequentialGroup()
            .add(pullUp5RadioButton)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(pullDown5RadioButton)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(in5Label)
            .add(14, 14, 14)
            .add(in5ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 291, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(debounceTime5TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 45, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(debounceTime5UnitsLabel)
            .add(20, 20, 20)
            .add(in5State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(in5LED))
            .add(inputsPanelLayout.createSequentialGroup()
            .add(pullUp4RadioButton)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(pullDown4RadioButton)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(in4Label)
            .add(14, 14, 14)
            .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputsPanelLayout.createSequentialGroup()
            .add(in4ComboBox, 0, 291, Short.MAX_VALUE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(debounceTime4TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(debounceTime4UnitsLabel)
            .add(44, 44, 44)
            .add(in4LED))
            .add(inputsPanelLayout.createSequentialGroup()
            .add(379, 379, 379)
            .add(in4State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
            .add(inputsPanelLayout.createSequentialGroup()
            .add(pullUp1RadioButton)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(pullDown1RadioButton)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(in1Label)
            .add(14, 14, 14)
            .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputsPanelLayout.createSequentialGroup()
            .add(379, 379, 379)
            .add(in1State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .add(inputsPanelLayout.createSequentialGroup()
            .add(in1ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 291, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(debounceLabel)
            .add(inputsPanelLayout.createSequentialGroup()
            .add(debounceTime1TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(debounceTime1UnitsLabel)
            .add(44, 44, 44)
            .add(in1LED))))))
            .add(inputsPanelLayout.createSequentialGroup()
            .add(pullUp2RadioButton)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(pullDown2RadioButton)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(in2Label)
            .add(14, 14, 14)
            .add(in2ComboBox, 0, 291, Short.MAX_VALUE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(debounceTime2TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(debounceTime2UnitsLabel)
            .add(20, 20, 20)
            .add(in2State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(in2LED))
            .add(inputsPanelLayout.createSequentialGroup()
            .add(pullUp3RadioButton)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(pullDown3RadioButton)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(in3Label)
            .add(14, 14, 14)
            .add(in3ComboBox, 0, 291, Short.MAX_VALUE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(debounceTime3TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(debounceTime3UnitsLabel)
            .add(20, 20, 20)
            .add(in3State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(in3LED)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED))
            .add(inputsPanelLayout.createSequentialGroup()
            .add(pullUp6RadioButton)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(pullDown6RadioButton)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(in6Label)
            .add(14, 14, 14)
            .add(in6ComboBox, 0, 291, Short.MAX_VALUE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(debounceTime6TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(debounceTime6UnitsLabel)
            .add(20, 20, 20)
            .add(in6State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(in6LED)))
            .add(68, 68, 68))
        );

        // linkSize gives the six combos one common width, and the next call does the same for the
        // six debounce fields, so the columns line up whatever each box's own preferred size is.
        inputsPanelLayout.linkSize(new java.awt.Component[]{in1ComboBox, in2ComboBox, in3ComboBox, in4ComboBox, in5ComboBox, in6ComboBox}, org.jdesktop.layout.GroupLayout.HORIZONTAL);

        inputsPanelLayout.linkSize(new java.awt.Component[]{debounceTime1TextField, debounceTime2TextField, debounceTime3TextField, debounceTime4TextField, debounceTime5TextField, debounceTime6TextField}, org.jdesktop.layout.GroupLayout.HORIZONTAL);

        // Vertically, the debounce heading comes first. Each input row below is a baseline-aligned
        // group, the rows are 26 pixels apart, and the pull-up buttons are held at 26 pixels high.
        inputsPanelLayout.setVerticalGroup(
            inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputsPanelLayout.createSequentialGroup()
            .addContainerGap()
            .add(debounceLabel)
            .add(9, 9, 9)
            .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
            .add(in1ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(in1Label)
            .add(in1State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(in1LED)
            .add(pullDown1RadioButton)
            .add(pullUp1RadioButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 26, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(debounceTime1UnitsLabel)
            .add(debounceTime1TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .add(26, 26, 26)
            .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
            .add(in2ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(in2Label)
            .add(pullUp2RadioButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 26, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(pullDown2RadioButton)
            .add(debounceTime2TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(debounceTime2UnitsLabel)
            .add(in2LED)
            .add(in2State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .add(26, 26, 26)
            .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
            .add(in3ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(in3Label)
            .add(pullUp3RadioButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 26, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(pullDown3RadioButton)
            .add(debounceTime3TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(debounceTime3UnitsLabel)
            .add(in3State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(in3LED))
            .add(26, 26, 26)
            .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
            .add(in4Label)
            .add(in4ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(debounceTime4TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(debounceTime4UnitsLabel)
            .add(in4State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(in4LED)
            .add(pullUp4RadioButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 26, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(pullDown4RadioButton))
            .add(26, 26, 26)
            .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
            .add(in5ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(in5Label)
            .add(debounceTime5TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(debounceTime5UnitsLabel)
            .add(in5State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(in5LED)
            .add(pullUp5RadioButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 26, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(pullDown5RadioButton))
            .add(26, 26, 26)
            .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
            .add(in6ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(in6Label)
            .add(debounceTime6TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(debounceTime6UnitsLabel)
            .add(in6State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(in6LED)
            .add(pullUp6RadioButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 26, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(pullDown6RadioButton))
            .add(48, 48, 48))
        );

        // Tabs appear in the order they are added here: inputs 1–6, inputs 7–14, then outputs.
        jTabbedPane1.addTab("Digital Inputs  1-6", inputsPanel);

        in7Label.setFont(new java.awt.Font("Dialog", 1, 13));
        in7Label.setText("[IN7]");

        // The IN7–IN14 boxes set no size of their own. The layout places them in a shared column,
        // with in7ComboBox giving a preferred width of 287 pixels.
        in7ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        in7ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in7ComboBoxActionPerformed(evt);
            }
        });

        debounceTime7TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime7TextField.setText("10000");
        debounceTime7TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime7TextField.setMinimumSize(new java.awt.Dimension(41, 22));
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
        debounceTime7UnitsLabel.setText("ms");

        in7State.setText("Hi");
        in7State.setMaximumSize(new java.awt.Dimension(18, 16));
        in7State.setMinimumSize(new java.awt.Dimension(18, 16));
        in7State.setPreferredSize(new java.awt.Dimension(18, 16));
        in7State.setVerifyInputWhenFocusTarget(false);

        debounceLabel1.setText("Debounce time ");

        in8Label.setFont(new java.awt.Font("Dialog", 1, 13));
        in8Label.setText("[IN8]");

        in8ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        in8ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in8ComboBoxActionPerformed(evt);
            }
        });

        debounceTime8TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime8TextField.setText("10000");
        debounceTime8TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime8TextField.setMinimumSize(new java.awt.Dimension(41, 22));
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
        debounceTime8UnitsLabel.setText("ms");

        in8State.setText("Hi");
        in8State.setMaximumSize(new java.awt.Dimension(18, 16));
        in8State.setMinimumSize(new java.awt.Dimension(18, 16));
        in8State.setPreferredSize(new java.awt.Dimension(18, 16));
        in8State.setVerifyInputWhenFocusTarget(false);

        in9Label.setFont(new java.awt.Font("Dialog", 1, 13));
        in9Label.setText("[IN9]");

        in9ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        in9ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in9ComboBoxActionPerformed(evt);
            }
        });

        debounceTime9TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime9TextField.setText("10000");
        debounceTime9TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime9TextField.setMinimumSize(new java.awt.Dimension(41, 22));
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

        debounceTime9UnitsLabel.setText("ms");
        debounceTime8UnitsLabel.setText("ms");

        in9State.setText("Hi");
        in9State.setMaximumSize(new java.awt.Dimension(18, 16));
        in9State.setMinimumSize(new java.awt.Dimension(18, 16));
        in9State.setPreferredSize(new java.awt.Dimension(18, 16));
        in9State.setVerifyInputWhenFocusTarget(false);

        in10Label.setFont(new java.awt.Font("Dialog", 1, 13));
        in10Label.setText("[IN10]");

        in10ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        in10ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in10ComboBoxActionPerformed(evt);
            }
        });

        debounceTime10TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime10TextField.setText("10000");
        debounceTime10TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime10TextField.setMinimumSize(new java.awt.Dimension(41, 22));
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

        debounceTime10UnitsLabel.setText("ms");
        debounceTime8UnitsLabel.setText("ms");

        in10State.setText("Hi");
        in10State.setMaximumSize(new java.awt.Dimension(18, 16));
        in10State.setMinimumSize(new java.awt.Dimension(18, 16));
        in10State.setPreferredSize(new java.awt.Dimension(18, 16));
        in10State.setVerifyInputWhenFocusTarget(false);

        in11Label.setFont(new java.awt.Font("Dialog", 1, 13));
        in11Label.setText("[IN11]");

        in11ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        in11ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in11ComboBoxActionPerformed(evt);
            }
        });

        debounceTime11TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime11TextField.setText("10000");
        debounceTime11TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime11TextField.setMinimumSize(new java.awt.Dimension(41, 22));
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
        debounceTime8UnitsLabel.setText("ms");

        in11State.setText("Hi");
        in11State.setMaximumSize(new java.awt.Dimension(18, 16));
        in11State.setMinimumSize(new java.awt.Dimension(18, 16));
        in11State.setPreferredSize(new java.awt.Dimension(18, 16));
        in11State.setVerifyInputWhenFocusTarget(false);

        in12Label.setFont(new java.awt.Font("Dialog", 1, 13));
        in12Label.setText("[IN12]");

        in13Label.setFont(new java.awt.Font("Dialog", 1, 13));
        in13Label.setText("[IN13]");

        in14Label.setFont(new java.awt.Font("Dialog", 1, 13));
        in14Label.setText("[IN14]");

        in12ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        in12ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in12ComboBoxActionPerformed(evt);
            }
        });

        in13ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        in13ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in13ComboBoxActionPerformed(evt);
            }
        });

        in14ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        in14ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                in14ComboBoxActionPerformed(evt);
            }
        });

        debounceTime12TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime12TextField.setText("10000");
        debounceTime12TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime12TextField.setMinimumSize(new java.awt.Dimension(41, 22));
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

        debounceTime13TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime13TextField.setText("10000");
        debounceTime13TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime13TextField.setMinimumSize(new java.awt.Dimension(41, 22));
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

        debounceTime14TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime14TextField.setText("10000");
        debounceTime14TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime14TextField.setMinimumSize(new java.awt.Dimension(41, 22));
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

        debounceTime12UnitsLabel.setText("ms");
        debounceTime8UnitsLabel.setText("ms");

        debounceTime13UnitsLabel.setText("ms");
        debounceTime8UnitsLabel.setText("ms");

        debounceTime14UnitsLabel.setText("ms");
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

        in14State.setText("Hi");
        in14State.setMaximumSize(new java.awt.Dimension(18, 16));
        in14State.setMinimumSize(new java.awt.Dimension(18, 16));
        in14State.setPreferredSize(new java.awt.Dimension(18, 16));
        in14State.setVerifyInputWhenFocusTarget(false);

        // Layout for inputs 7–14. Tags form one column, combos a second, the debounce field and ms
        // label a third, and the state label with its LED a fourth. There are no pull controls,
        // since those exist only for inputs 1–6.
        org.jdesktop.layout.GroupLayout inputs2PanelLayout = new org.jdesktop.layout.GroupLayout(inputs2Panel);
        inputs2Panel.setLayout(inputs2PanelLayout);
        inputs2PanelLayout.setHorizontalGroup(
            inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputs2PanelLayout.createSequentialGroup()
            .addContainerGap()
            .add(inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(in7Label)
            .add(in8Label)
            .add(in9Label)
            .add(in10Label)
            .add(in11Label)
            .add(in12Label)
            .add(in13Label)
            .add(in14Label))
            .add(19, 19, 19)
            .add(inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
            .add(in14ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(org.jdesktop.layout.GroupLayout.LEADING, in13ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(org.jdesktop.layout.GroupLayout.LEADING, in12ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(org.jdesktop.layout.GroupLayout.LEADING, in11ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(org.jdesktop.layout.GroupLayout.LEADING, in10ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(org.jdesktop.layout.GroupLayout.LEADING, in9ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(org.jdesktop.layout.GroupLayout.LEADING, in8ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(org.jdesktop.layout.GroupLayout.LEADING, in7ComboBox, 0, 287, Short.MAX_VALUE))
            .add(32, 32, 32)
            .add(inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputs2PanelLayout.createSequentialGroup()
            .add(debounceLabel1)
            .addContainerGap())
            .add(inputs2PanelLayout.createSequentialGroup()
            .add(inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputs2PanelLayout.createSequentialGroup()
            .add(debounceTime8TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(debounceTime8UnitsLabel))
            .add(inputs2PanelLayout.createSequentialGroup()
            .add(debounceTime7TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(debounceTime7UnitsLabel)))
            .add(inputs2PanelLayout.createSequentialGroup()
            .add(debounceTime9TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 45, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(debounceTime9UnitsLabel)))
            .add(inputs2PanelLayout.createSequentialGroup()
            .add(debounceTime10TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 45, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(debounceTime10UnitsLabel)))
            .add(inputs2PanelLayout.createSequentialGroup()
            .add(debounceTime11TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 45, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(debounceTime11UnitsLabel)))
            .add(inputs2PanelLayout.createSequentialGroup()
            .add(debounceTime12TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 45, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(debounceTime12UnitsLabel)))
            .add(inputs2PanelLayout.createSequentialGroup()
            .add(debounceTime13TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 45, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(debounceTime13UnitsLabel)))
            .add(inputs2PanelLayout.createSequentialGroup()
            .add(debounceTime14TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 45, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(debounceTime14UnitsLabel)))
            .add(36, 36, 36)
            .add(inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputs2PanelLayout.createSequentialGroup()
            .add(in14State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(in14LED))
            .add(inputs2PanelLayout.createSequentialGroup()
            .add(in13State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(in13LED))
            .add(inputs2PanelLayout.createSequentialGroup()
            .add(in7State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(in7LED, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 17, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .add(inputs2PanelLayout.createSequentialGroup()
            .add(in8State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(in8LED))
            .add(inputs2PanelLayout.createSequentialGroup()
            .add(in9State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(in9LED))
            .add(inputs2PanelLayout.createSequentialGroup()
            .add(in10State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(in10LED))
            .add(inputs2PanelLayout.createSequentialGroup()
            .add(in11State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(in11LED))
            .add(inputs2PanelLayout.createSequentialGroup()
            .add(in12State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(in12LED)))
            .add(155, 155, 155))))
        );
        // Rows are baseline-aligned and spaced 16 pixels apart below the debounce heading.
        inputs2PanelLayout.setVerticalGroup(
            inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputs2PanelLayout.createSequentialGroup()
            .add(11, 11, 11)
            .add(debounceLabel1)
            .add(16, 16, 16)
            .add(inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
            .add(in7Label)
            .add(in7ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(debounceTime7TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(in7State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(in7LED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(debounceTime7UnitsLabel))
            .add(16, 16, 16)
            .add(inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
            .add(in8Label)
            .add(in8ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(debounceTime8TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(in8State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(in8LED)
            .add(debounceTime8UnitsLabel))
            .add(16, 16, 16)
            .add(inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
            .add(in9Label)
            .add(in9ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(debounceTime9TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(debounceTime9UnitsLabel)
            .add(in9State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(in9LED))
            .add(16, 16, 16)
            .add(inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
            .add(in10Label)
            .add(in10ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(debounceTime10TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(debounceTime10UnitsLabel)
            .add(in10State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(in10LED))
            .add(16, 16, 16)
            .add(inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
            .add(in11Label)
            .add(in11ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(debounceTime11TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(debounceTime11UnitsLabel)
            .add(in11State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(in11LED))
            .add(16, 16, 16)
            .add(inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
            .add(in12Label)
            .add(in12ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(debounceTime12TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(debounceTime12UnitsLabel)
            .add(in12State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(in12LED))
            .add(16, 16, 16)
            .add(inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
            .add(in13Label)
            .add(in13ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(debounceTime13TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(debounceTime13UnitsLabel)
            .add(in13State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(in13LED))
            .add(16, 16, 16)
            .add(inputs2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
            .add(in14ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(in14Label)
            .add(debounceTime14TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(debounceTime14UnitsLabel)
            .add(in14State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(in14LED))
            .add(39, 39, 39))
        );

        jTabbedPane1.addTab("Digital Inputs 7-14", inputs2Panel);

        // Output combos and their listeners follow the input pattern, but their handlers check
        // m_inhibitGuiEvents before reporting a change.
        out1ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        out1ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                out1ComboBoxActionPerformed(evt);
            }
        });

        out2ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        out2ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                out2ComboBoxActionPerformed(evt);
            }
        });

        out1Label.setFont(new java.awt.Font("Dialog", 1, 13));
        out1Label.setText("[OUT 1]");

        out2Label.setFont(new java.awt.Font("Dialog", 1, 13));
        out2Label.setText("[OUT 2]");

        // Output state labels start at LO, with the same fixed 18 by 16 pixel size as the input
        // state labels.
        out1StateLabel.setText("LO");
        out1StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        out1StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
        out1StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));

        // Each Configure Custom button is placed under its output row. It starts enabled here, but
        // myInit disables all six right after construction.
        configCustom1Button.setText("Configure Custom");
        configCustom1Button.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                configCustom1ButtonActionPerformed(evt);
            }
        });

        configCustom2Button.setText("Configure Custom");
        configCustom2Button.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                configCustom2ButtonActionPerformed(evt);
            }
        });

        out2StateLabel.setText("LO");
        out2StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        out2StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
        out2StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));

        configCustom3Button.setText("Configure Custom");
        configCustom3Button.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                configCustom3ButtonActionPerformed(evt);
            }
        });

        out3Label.setFont(new java.awt.Font("Dialog", 1, 13));
        out3Label.setText("[OUT 3]");

        out3ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        out3ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                out3ComboBoxActionPerformed(evt);
            }
        });

        out3StateLabel.setText("LO");
        out3StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        out3StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
        out3StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));

        out4Label.setFont(new java.awt.Font("Dialog", 1, 13));
        out4Label.setText("[OUT 4]");

        out4ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        out4ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                out4ComboBoxActionPerformed(evt);
            }
        });

        out4StateLabel.setText("LO");
        out4StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        out4StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
        out4StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));

        configCustom4Button.setText("Configure Custom");
        configCustom4Button.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                configCustom4ButtonActionPerformed(evt);
            }
        });

        out5Label.setFont(new java.awt.Font("Dialog", 1, 13));
        out5Label.setText("[OUT 5]");

        out6Label.setFont(new java.awt.Font("Dialog", 1, 13));
        out6Label.setText("[OUT 6]");

        out5ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        out5ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                out5ComboBoxActionPerformed(evt);
            }
        });

        out6ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        out6ComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                out6ComboBoxActionPerformed(evt);
            }
        });

        configCustom5Button.setText("Configure Custom");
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

        out5StateLabel.setText("LO");
        out5StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        out5StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
        out5StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));

        out6StateLabel.setText("LO");
        out6StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        out6StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
        out6StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));

        // Horizontal layout for outputs. Tags, combos, state labels and LEDs each form a column,
        // and the combos share a width based on out1ComboBox's 240-pixel preference. Each
        // Configure Custom button is indented under its row.
        org.jdesktop.layout.GroupLayout outputPanelLayout = new org.jdesktop.layout.GroupLayout(outputPanel);
        outputPanel.setLayout(outputPanelLayout);
        outputPanelLayout.setHorizontalGroup(
            outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(outputPanelLayout.createSequentialGroup()
            .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(outputPanelLayout.createSequentialGroup()
            .add(23, 23, 23)
            .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(outputPanelLayout.createSequentialGroup()
            .add(100, 100, 100)
            .add(configCustom2Button))
            .add(outputPanelLayout.createSequentialGroup()
            .add(100, 100, 100)
            .add(configCustom1Button))
            .add(outputPanelLayout.createSequentialGroup()
            .add(103, 103, 103)
            .add(configCustom3Button))
            .add(outputPanelLayout.createSequentialGroup()
            .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(out1Label)
            .add(out5Label)
            .add(out2Label)
            .add(out3Label)
            .add(out4Label)
            .add(out6Label))
            .add(14, 14, 14)
            .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
            .add(out4ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(out3ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(out2ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(out5ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(out1ComboBox, 0, 240, Short.MAX_VALUE)
            .add(out6ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .add(76, 76, 76)
            .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(out1StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(out2StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(out3StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(out4StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(out5StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(out6StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .add(22, 22, 22)
            .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(out6LED)
            .add(out5LED)
            .add(out4LED)
            .add(out3LED)
            .add(out2LED)
            .add(out1LED)))))
            .add(outputPanelLayout.createSequentialGroup()
            .add(126, 126, 126)
            .add(configCustom4Button))
            .add(outputPanelLayout.createSequentialGroup()
            .add(129, 129, 129)
            .add(configCustom5Button))
            .add(outputPanelLayout.createSequentialGroup()
            .add(129, 129, 129)
            .add(configCustom6Button)))
            .addContainerGap(228, Short.MAX_VALUE))
        );
        // Vertically, each output row is followed by its Configure Custom button, so the button
        // sits directly below the combo it serves.
        outputPanelLayout.setVerticalGroup(
            outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(outputPanelLayout.createSequentialGroup()
            .addContainerGap()
            .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
            .add(out1Label)
            .add(out1StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(out1LED)
            .add(out1ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(configCustom1Button)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
            .add(out2Label)
            .add(out2ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(out2StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(out2LED))
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(configCustom2Button)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
            .add(out3Label)
            .add(out3ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(out3StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(out3LED))
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(configCustom3Button)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
            .add(out4Label)
            .add(out4ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(out4StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(out4LED))
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(configCustom4Button)
            .add(10, 10, 10)
            .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
            .add(out5Label)
            .add(out5ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(out5StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(out5LED))
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(configCustom5Button)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
            .add(out6ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(out6Label)
            .add(out6StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(out6LED))
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(configCustom6Button)
            .addContainerGap(17, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Digital Outputs", outputPanel);

        // The mnemonics r and c give Restore Defaults and Close keyboard shortcuts on the R and C
        // keys.
        defaultsButton.setMnemonic('r');
        defaultsButton.setText("Restore Defaults");
        defaultsButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                defaultsButtonActionPerformed(evt);
            }
        });

        closeButton.setMnemonic('c');
        closeButton.setText("Close");
        closeButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                closeButtonActionPerformed(evt);
            }
        });

        // The asterisk is part of the text shown to the user. The box's listener forwards to
        // holdPositionCheckBox_actionPerformed in the base class.
        limitSwHoldCheckBox.setText("* Hold position when limit switch is active");
        limitSwHoldCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        limitSwHoldCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        limitSwHoldCheckBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                limitSwHoldCheckBoxActionPerformed(evt);
            }
        });

        // The content pane puts the tabs above a bottom row holding the hold checkbox, Restore
        // Defaults and Close. A flexible leading gap of at least 254 pixels pushes that row to the
        // right.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
            .addContainerGap(254, Short.MAX_VALUE)
            .add(limitSwHoldCheckBox)
            .add(25, 25, 25)
            .add(defaultsButton)
            .add(28, 28, 28)
            .add(closeButton))
            .add(layout.createSequentialGroup()
            .add(20, 20, 20)
            .add(jTabbedPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 672, Short.MAX_VALUE)))
            .addContainerGap())
        );
        // The tabbed pane is fixed at 396 pixels high. A stretchable gap of at least 23 pixels
        // separates it from the button row.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
            .add(19, 19, 19)
            .add(jTabbedPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 396, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 23, Short.MAX_VALUE)
            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
            .add(limitSwHoldCheckBox)
            .add(defaultsButton)
            .add(closeButton))
            .addContainerGap())
        );

        // pack sizes the window to these layouts, and because the window is not resizable that
        // size stays.
        pack();
    }// </editor-fold>

    /**
     * Output 6's custom button passes zero-based index 5 with basicOutputActiveSignals, the list
     * every custom button except the first uses.
     */
    private void configCustom6ButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        customConfigButton_actionPerformed((short) 5, basicOutputActiveSignals);
    }

    /**
     * Output 5 uses index 4 with the basic output signal list.
     */
    private void configCustom5ButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        customConfigButton_actionPerformed((short) 4, basicOutputActiveSignals);
    }

    /**
     * Returns at once while m_inhibitGuiEvents is set, so changes made while code such as
     * initComboBoxes holds the flag are not reported as user choices.
     */
    private void out6ComboBoxActionPerformed(java.awt.event.ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
            return;
        outputComboBoxChanged(out6ComboBox.getSelectedIndex(), OUT_6_COMBO_BOX);
    }

    private void out5ComboBoxActionPerformed(java.awt.event.ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
            return;
        outputComboBoxChanged(out5ComboBox.getSelectedIndex(), OUT_5_COMBO_BOX);
    }

    /**
     * Focus loss first asks noFocusChange whether the field at index 13, input 14, changed.
     * Tabbing through an unedited field therefore skips the shared handler.
     */
    private void debounceTime14TextFieldFocusLost(java.awt.event.FocusEvent evt)
    {
        if (noFocusChange((short) 13))
            return;                                        // nothing changed
        debounceTextFieldValueChanged((short) 13, false);  // handle in common code
    }

    /**
     * Enter skips the noFocusChange test and always calls the shared handler, passing true where
     * the focus path passes false.
     */
    private void debounceTime14TextFieldActionPerformed(java.awt.event.ActionEvent evt)
    {
        debounceTextFieldValueChanged((short) 13, true);    // handle in common code
    }

    /**
     * Input 13 uses index 12 and the same noFocusChange gate as the other focus handlers.
     */
    private void debounceTime13TextFieldFocusLost(java.awt.event.FocusEvent evt)
    {
        if (noFocusChange((short) 12))
            return;                                        // nothing changed
        debounceTextFieldValueChanged((short) 12, false);  // handle in common code
    }

    private void debounceTime13TextFieldActionPerformed(java.awt.event.ActionEvent evt)
    {
        debounceTextFieldValueChanged((short) 12, true);    // handle in common code
    }

    /**
     * Input 12 maps to debounce index 11 on both its Enter and focus paths.
     */
    private void debounceTime12TextFieldFocusLost(java.awt.event.FocusEvent evt)
    {
        if (noFocusChange((short) 11))
            return;                                        // nothing changed
        debounceTextFieldValueChanged((short) 11, false);  // handle in common code
    }

    private void debounceTime12TextFieldActionPerformed(java.awt.event.ActionEvent evt)
    {
        debounceTextFieldValueChanged((short) 11, true);    // handle in common code
    }

    /**
     * IN14's box passes index 13 with false, the flag that all IN7–IN14 boxes pass; IN2–IN6 pass
     * true.
     */
    private void in14ComboBoxActionPerformed(java.awt.event.ActionEvent evt)
    {
        inputComboBox_actionPerformed((short) 13, false);
    }

    private void in13ComboBoxActionPerformed(java.awt.event.ActionEvent evt)
    {
        inputComboBox_actionPerformed((short) 12, false);
    }

    private void in12ComboBoxActionPerformed(java.awt.event.ActionEvent evt)
    {
        inputComboBox_actionPerformed((short) 11, false);
    }

    /**
     * Pull-down for input 6 is bit 5, 0x20. The pull-down handlers use the same one-bit-per-input
     * masks as the pull-up handlers.
     */
    private void pullDown6RadioButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        pullDownRadioButton_actionPerformed((short) 0x20);
    }

    private void pullDown5RadioButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        pullDownRadioButton_actionPerformed((short) 0x10);
    }

    /**
     * Input 4's pull-down passes 0x8, that is 1 << 3.
     */
    private void pullDown4RadioButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        pullDownRadioButton_actionPerformed((short) 0x8);
    }

    private void pullDown3RadioButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        pullDownRadioButton_actionPerformed((short) 0x4);
    }

    private void pullDown2RadioButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        pullDownRadioButton_actionPerformed((short) 0x2);
    }

    /**
     * Pull-up for input 6 also uses 0x20. Which of the two shared handlers is called, not the
     * mask, tells a pull-up from a pull-down.
     */
    private void pullUp6RadioButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        pullUpRadioButton_actionPerformed((short) 0x20);
    }

    private void pullUp5RadioButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        pullUpRadioButton_actionPerformed((short) 0x10);
    }

    private void pullUp4RadioButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        pullUpRadioButton_actionPerformed((short) 0x8);
    }

    private void pullUp3RadioButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        pullUpRadioButton_actionPerformed((short) 0x4);
    }

    private void pullUp2RadioButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        pullUpRadioButton_actionPerformed((short) 0x2);
    }

    /**
     * Input 1 uses the lowest bit, 0x1, for both its pull-down and its pull-up button.
     */
    private void pullDown1RadioButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        pullDownRadioButton_actionPerformed((short) 0x1);
    }

    private void pullUp1RadioButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        pullUpRadioButton_actionPerformed((short) 0x1);
    }

    /**
     * Index 3 is output 4, which uses the basic signal list like outputs 2 to 6.
     */
    private void configCustom4ButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        customConfigButton_actionPerformed((short) 3, basicOutputActiveSignals);
    }

    /**
     * Output 4 reports with OUT_4_COMBO_BOX unless m_inhibitGuiEvents is set.
     */
    private void out4ComboBoxActionPerformed(java.awt.event.ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
            return;
        outputComboBoxChanged(out4ComboBox.getSelectedIndex(), OUT_4_COMBO_BOX);
    }

    /**
     * Input 11 uses index 10, gated by noFocusChange like the IN14 handler.
     */
    private void debounceTime11TextFieldFocusLost(java.awt.event.FocusEvent evt)
    {
        if (noFocusChange((short) 10))
            return;                                        // nothing changed
        debounceTextFieldValueChanged((short) 10, false);  // handle in common code
    }

    private void debounceTime11TextFieldActionPerformed(java.awt.event.ActionEvent evt)
    {
        debounceTextFieldValueChanged((short) 10, true);    // handle in common code
    }

    /**
     * Input 10 uses index 9 on its focus path.
     */
    private void debounceTime10TextFieldFocusLost(java.awt.event.FocusEvent evt)
    {
        if (noFocusChange((short) 9))
            return;                                        // nothing changed
        debounceTextFieldValueChanged((short) 9, false);  // handle in common code
    }

    private void debounceTime10TextFieldActionPerformed(java.awt.event.ActionEvent evt)
    {
        debounceTextFieldValueChanged((short) 9, true);    // handle in common code
    }

    /**
     * Input 9 uses index 8 on its focus path.
     */
    private void debounceTime9TextFieldFocusLost(java.awt.event.FocusEvent evt)
    {
        if (noFocusChange((short) 8))
            return;                                        // nothing changed
        debounceTextFieldValueChanged((short) 8, false);  // handle in common code
    }

    private void debounceTime9TextFieldActionPerformed(java.awt.event.ActionEvent evt)
    {
        debounceTextFieldValueChanged((short) 8, true);    // handle in common code
    }

    /**
     * Basic inputs 9 to 11 pass indexes 8 to 10, always with the flag false.
     */
    private void in11ComboBoxActionPerformed(java.awt.event.ActionEvent evt)
    {
        inputComboBox_actionPerformed((short) 10, false);
    }

    private void in10ComboBoxActionPerformed(java.awt.event.ActionEvent evt)
    {
        inputComboBox_actionPerformed((short) 9, false);
    }

    private void in9ComboBoxActionPerformed(java.awt.event.ActionEvent evt)
    {
        inputComboBox_actionPerformed((short) 8, false);
    }

    /**
     * IN1 alone goes through enableInputComboBox_actionPerformed, the same handler updateGUI calls
     * after storing parameter 120.
     */
    private void in1ComboBoxActionPerformed(java.awt.event.ActionEvent evt)
    {
        enableInputComboBox_actionPerformed((short) 0);
    }

    /**
     * Debounce index 0 belongs to input 1, which is also the enable input.
     */
    private void debounceTime1TextFieldActionPerformed(java.awt.event.ActionEvent evt)
    {
        debounceTextFieldValueChanged((short) 0, true);    // handle in common code
    }

    private void debounceTime1TextFieldFocusLost(java.awt.event.FocusEvent evt)
    {
        if (noFocusChange((short) 0))
            return;                                        // nothing changed
        debounceTextFieldValueChanged((short) 0, false);  // handle in common code
    }

    /**
     * IN2 through IN6 pass true, the flag of the high-speed group that updateInputPinStatus sends
     * to handleHighSpeedInputs.
     */
    private void in2ComboBoxActionPerformed(java.awt.event.ActionEvent evt)
    {
        inputComboBox_actionPerformed((short) 1, true);
    }

    private void in3ComboBoxActionPerformed(java.awt.event.ActionEvent evt)
    {
        inputComboBox_actionPerformed((short) 2, true);
    }

    private void in4ComboBoxActionPerformed(java.awt.event.ActionEvent evt)
    {
        inputComboBox_actionPerformed((short) 3, true);
    }

    /**
     * Input 3's debounce field maps to index 2, the same index its combo box uses.
     */
    private void debounceTime3TextFieldActionPerformed(java.awt.event.ActionEvent evt)
    {
        debounceTextFieldValueChanged((short) 2, true);    // handle in common code
    }

    private void debounceTime3TextFieldFocusLost(java.awt.event.FocusEvent evt)
    {
        if (noFocusChange((short) 2))
            return;                                        // nothing changed
        debounceTextFieldValueChanged((short) 2, false);  // handle in common code
    }

    private void debounceTime4TextFieldActionPerformed(java.awt.event.ActionEvent evt)
    {
        debounceTextFieldValueChanged((short) 3, true);    // handle in common code
    }

    private void debounceTime4TextFieldFocusLost(java.awt.event.FocusEvent evt)
    {
        if (noFocusChange((short) 3))
            return;                                        // nothing changed
        debounceTextFieldValueChanged((short) 3, false);  // handle in common code
    }

    private void debounceTime2TextFieldActionPerformed(java.awt.event.ActionEvent evt)
    {
        debounceTextFieldValueChanged((short) 1, true);    // handle in common code
    }

    private void debounceTime2TextFieldFocusLost(java.awt.event.FocusEvent evt)
    {
        if (noFocusChange((short) 1))
            return;                                        // nothing changed
        debounceTextFieldValueChanged((short) 1, false);  // handle in common code
    }

    /**
     * IN5 passes index 4 with the high-speed flag true.
     */
    private void in5ComboBoxActionPerformed(java.awt.event.ActionEvent evt)
    {
        inputComboBox_actionPerformed((short) 4, true);
    }

    /**
     * Input 5's field can be disabled by setDiff5InputToNone, configureInputLinesPWM or
     * setInputLineConfiguration. While it is enabled, its edits arrive here with index 4.
     */
    private void debounceTime5TextFieldActionPerformed(java.awt.event.ActionEvent evt)
    {
        debounceTextFieldValueChanged((short) 4, true);    // handle in common code
    }

    private void debounceTime5TextFieldFocusLost(java.awt.event.FocusEvent evt)
    {
        if (noFocusChange((short) 4))
            return;                                        // nothing changed
        debounceTextFieldValueChanged((short) 4, false);  // handle in common code
    }

    private void in6ComboBoxActionPerformed(java.awt.event.ActionEvent evt)
    {
        inputComboBox_actionPerformed((short) 5, true);
    }

    /**
     * IN7 is the first basic input: index 6 with false, which corresponds to
     * basicInputLineMasks[0], 0x40.
     */
    private void in7ComboBoxActionPerformed(java.awt.event.ActionEvent evt)
    {
        inputComboBox_actionPerformed((short) 6, false);
    }

    private void in8ComboBoxActionPerformed(java.awt.event.ActionEvent evt)
    {
        inputComboBox_actionPerformed((short) 7, false);
    }

    private void debounceTime7TextFieldActionPerformed(java.awt.event.ActionEvent evt)
    {
        debounceTextFieldValueChanged((short) 6, true);    // handle in common code
    }

    private void debounceTime7TextFieldFocusLost(java.awt.event.FocusEvent evt)
    {
        if (noFocusChange((short) 6))
            return;                                        // nothing changed
        debounceTextFieldValueChanged((short) 6, false);  // handle in common code
    }

    private void debounceTime8TextFieldActionPerformed(java.awt.event.ActionEvent evt)
    {
        debounceTextFieldValueChanged((short) 7, true);    // handle in common code
    }

    private void debounceTime8TextFieldFocusLost(java.awt.event.FocusEvent evt)
    {
        if (noFocusChange((short) 7))
            return;                                        // nothing changed
        debounceTextFieldValueChanged((short) 7, false);  // handle in common code
    }

    /**
     * Input 6 uses index 5. Its field is locked for differential sources by notPwmOrDir, and in
     * several PWM and position layouts.
     */
    private void debounceTime6TextFieldActionPerformed(java.awt.event.ActionEvent evt)
    {
        debounceTextFieldValueChanged((short) 5, true);    // handle in common code
    }

    private void debounceTime6TextFieldFocusLost(java.awt.event.FocusEvent evt)
    {
        if (noFocusChange((short) 5))
            return;                                        // nothing changed
        debounceTextFieldValueChanged((short) 5, false);  // handle in common code
    }

    /**
     * Output 1's box reports with OUT_1_COMBO_BOX. Like the other output handlers, it ignores
     * changes while m_inhibitGuiEvents is set.
     */
    private void out1ComboBoxActionPerformed(java.awt.event.ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
            return;
        outputComboBoxChanged(out1ComboBox.getSelectedIndex(), OUT_1_COMBO_BOX);
    }

    private void out2ComboBoxActionPerformed(java.awt.event.ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
            return;
        outputComboBoxChanged(out2ComboBox.getSelectedIndex(), OUT_2_COMBO_BOX);
    }

    private void configCustom1ButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // The other five Configure Custom buttons pass basicOutputActiveSignals instead.
        customConfigButton_actionPerformed((short) 0, pwmOutputActiveSignals);    // custom 1 includes PWM outputs
    }

    private void configCustom2ButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        customConfigButton_actionPerformed((short) 1, basicOutputActiveSignals);
    }

    private void configCustom3ButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        customConfigButton_actionPerformed((short) 2, basicOutputActiveSignals);
    }

    private void out3ComboBoxActionPerformed(java.awt.event.ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
            return;
        outputComboBoxChanged(out3ComboBox.getSelectedIndex(), OUT_3_COMBO_BOX);
    }

    /**
     * Forwards to the base handler; the constructor made holdPositionCheckBox refer to this same
     * box.
     */
    private void limitSwHoldCheckBoxActionPerformed(java.awt.event.ActionEvent evt)
    {
        holdPositionCheckBox_actionPerformed();
    }

    /**
     * dispose here is the override in this class, so the key listeners are removed before the
     * window goes.
     */
    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        dispose();
    }

    /**
     * Runs the base defaults first. It then resets the pull-up parameter 165, both on the
     * amplifier and in the window, to the amplifier's programmable pull-up default.
     */
    private void defaultsButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        super.defaultButton_actionPerformed();
        // The flag is raised only after the base defaults have run, so changes made by the base
        // routine are not muted. It is cleared again once updateGUI has redrawn.
        m_inhibitGuiEvents = true;      // block reaction to GUI changes
        // Short.toString turns the short default into the decimal text that sendParameter and
        // updateGUI take. The same value is sent and then shown, so the window and the amplifier
        // agree.
        sendParameter((short) 165,
            Short.toString(MainApplication.progMgr.ampInUse.features.getProgrammablePullupDefaultValue()), (short) 0);
        updateGUI((short) 165,
            Short.toString(MainApplication.progMgr.ampInUse.features.getProgrammablePullupDefaultValue()));
        m_inhibitGuiEvents = false;
    }

}
