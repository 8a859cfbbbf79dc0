/*
 * Builds a Swing dialog for an amplifier's eight digital inputs and three digital outputs; as a
 * LegacyIO subclass it supplies the widgets and per-line tables, while inherited methods do the
 * parameter work. The constructor lays out the components, then myInit gathers them into arrays
 * that inherited code reads, most of them indexed by line, where index 0 is IN1 and index 6 is
 * IN7. updateGUI handles the IN1 and IN7 configuration ids itself and passes every other id to the
 * base class. Widget events call inherited handlers with the line index, and m_inhibitGuiEvents
 * mutes the output handlers while initComboBoxes fills the boxes.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CompanyInfo;
import com.peltetro.cmebase.OutputPin;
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
import javax.swing.ImageIcon;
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

/**
 * Dialog that shows and configures the digital inputs (IN1-IN8) and the
 * digital outputs (OUT1-OUT3) of the amplifier.
 *
 * IN1 is the enable input and IN7 is a high speed input; the remaining
 * inputs are basic inputs. Common behaviour is provided by the base class
 * DiscreteIO.
 */
public class IOAMP extends LegacyIO
{
    // -----------------------------------------------------------------------
    /**
     * Construct the dialog box.
     *
     */
    public IOAMP()
    {
        // initComponents must run first because it creates every widget; the alias and the arrays
        // built below would otherwise capture null references.
        initComponents();

        // limitSwHoldCheckBox is defined in this class; the base class works through holdPositionCheckBox.
        holdPositionCheckBox = limitSwHoldCheckBox;

        setIconImage(CompanyInfo.getStdIconImage());

        // myInit runs last because it reads the widgets built by initComponents and hands them to
        // inherited setup such as initAllInputLEDArray and addKeyListeners.
        myInit();
    } // end of constructor

    // -----------------------------------------------------------------------
    /**
     * Do some initialization stuff that is related to the specific GUI for this
     * class.
     * Additional initialization steps are performed in the base class
     * DiscreteIO.
     */
    private void myInit()
    {
        //
        // IN7 is the high speed input, so it is not part of the basic input arrays.
        //
        basicInputComboBoxArray = new JComboBox[]{in1ComboBox, in2ComboBox, in3ComboBox, in4ComboBox, in5ComboBox, in6ComboBox, in8ComboBox};

        // The LED array keeps all eight lines, so its index is the line number minus one:
        // allInputLEDArray[6] is in7LED. In basicInputComboBoxArray, by contrast, position 6 holds
        // in8ComboBox.
        allInputLEDArray = new JLabel[]{in1LED, in2LED, in3LED, in4LED, in5LED, in6LED, in7LED, in8LED};


        // Uses the same eight-entry ordering as allInputLEDArray, so one index picks the state
        // label and the LED of the same line.
        allInputsStateArray = new JLabel[]{in1State, in2State, in3State, in4State, in5State, in6State, in7State, in8State};


        // The output tables are three long and share one ordering, with index 0 for OUT1, 1 for
        // OUT2 and 2 for OUT3. This holds across the LED, state, combo box, button and mask arrays
        // built here.
        outputLEDArray = new JLabel[]{out1LED, out2LED, out3LED};

        outputStateArray = new JLabel[]{out1StateLabel, out2StateLabel, out3StateLabel};

        // Debounce fields are kept in line order, so position n matches the index n that the text
        // field handlers pass to debounceTextFieldValueChanged and noFocusChange. For example,
        // debounceTime3TextField is at position 2, and its handlers pass 2.
        m_debounceTimeTextFieldArray = new JTextField[]
            {
                debounceTime1TextField, debounceTime2TextField, debounceTime3TextField, debounceTime4TextField, debounceTime5TextField, debounceTime6TextField,
                debounceTime7TextField, debounceTime8TextField
            };

        customConfigButtons = new JButton[]
            {configCustom1Button, configCustom2Button, configCustom3Button};

        // The output combo boxes are in the same order as outputLEDArray. Each out handler below
        // reads its own box directly rather than through this array, and names that box with an
        // OUT_n_COMBO_BOX constant.
        outputComboBoxArray = new JComboBox[]{out1ComboBox, out2ComboBox, out3ComboBox};

        // outputPins collects the inherited OutputPin fields m_output1 to m_output4, in that
        // order.
        outputPins = new OutputPin[]
            {
                m_output1,
                m_output2,
                m_output3,
                m_output4
            };

        // Holds one bit per output, in the same order as outputLEDArray: OUT1 is bit 0 (0x0001),
        // OUT2 is bit 1 (0x0002) and OUT3 is bit 2 (0x0004). The mask equals 1 << index, so index
        // 2 gives 0x0004.
        outputStateMaskArray = new short[]
            {0x0001, 0x0002, 0x0004};

        // initComponents has already wired listeners to these buttons, so the configCustom
        // handlers stay registered. Swing fires no action events from a disabled button, however,
        // so a click reaches customConfigButton_actionPerformed only after code re-enables that
        // button.
        configCustom1Button.setEnabled(false); // Custom output on out1 not allowed
        configCustom2Button.setEnabled(false); // Custom output on out2 not allowed
        configCustom3Button.setEnabled(false); // Custom output on out3 not allowed

        // Both calls take the arrays just built, so they cannot move above those assignments; what
        // they set on each label is decided in the inherited code.
        initAllInputLEDArray(allInputLEDArray);
        initOutputStateArray(outputStateArray);

        //
        // Add key listeners to the components
        addKeyListeners(outputPanel.getComponents());
        // The content pane's direct children are jTabbedPane1, limitSwHoldCheckBox, defaultsButton
        // and closeButton. getComponents does not descend into them, which is why the outputPanel
        // widgets get the separate call above; dispose removes the listeners from the same two
        // sets.
        addKeyListeners(getContentPane().getComponents());

        // Lists all eight input combo boxes in line order for updateInputPinStatus.
        // basicInputComboBoxArray drops in7ComboBox, and the masks below pair with it by position,
        // so its position 6 is in8ComboBox with 0x0080, which is 1 << 7 for line index 7.
        m_allInputsComboBoxArray = new JComboBox[]
            {in1ComboBox, in2ComboBox, in3ComboBox, in4ComboBox, in5ComboBox, in6ComboBox, in7ComboBox, in8ComboBox};

        // Line masks of the basic inputs; the bit of IN7 (0x0040) is skipped.
        basicInputLineMasks = new int[]
            {0x0001, 0x0002, 0x0004, 0x0008, 0x0010, 0x0020, 0x0080};

    } // end of myInit()

    /**
     * Overriding dispose means the window's DISPOSE_ON_CLOSE handling and
     * closeButtonActionPerformed both pass through here. The key listeners added in myInit are
     * therefore taken off before the window is released.
     */
    public void dispose()
    {
        // Removed the KeyListeners
        removeKeyListeners(outputPanel.getComponents());
        removeKeyListeners(getContentPane().getComponents());

        // now dispose the dialog.
        super.dispose();
    } // end of dispose();

    // -----------------------------------------------------------------------
    // Overides updateGUI() in base class so components unique to this
    // dialog are updated and call to base class to process things
    // _not_ unique to this dialog.
    //
    /**
     * This method is used to update GUI components with data newly obtained from the amplifier.
     * Components that are common to several amplifier types are handled in the base class version of this method.
     *
     * @param paramId - the ParamID of the parameter that last changed.
     * @param newValue - in ASCII hex, the value in the AMP.
     */
    protected void updateGUI(short paramId, String newValue)
    {
        // Only two ids are handled here. updateGUI((short) 0x007E, v) takes the IN7 branch, while
        // updateGUI((short) 0xa6, v), the call readAllParameters makes, falls to the default
        // branch and goes to super.updateGUI.
        switch (paramId)
        {
            case 0x0078: // IN1 configuration (enable input)

                // checkIfEnableInput receives the id, the hex value and in1ComboBox. Its result is
                // kept as the local value of line index 0 (IN1) in m_localInputValuesArray.
                m_localInputValuesArray[0] = checkIfEnableInput(paramId, newValue, in1ComboBox);

                // Once the stored value is refreshed, the enable-input handler runs for index 0.
                // This is the same call in1ComboBoxActionPerformed makes when the user changes
                // IN1, so both paths finish the same way.
                enableInputComboBox_actionPerformed((short) 0);

                break;

            case 0x007E: // IN7 configuration (high speed input)

                // IN7 is refreshed through updateHighSpeedInput, using line index 6 and the raw
                // hex string, rather than through the basic-input path. This matches
                // updateInputPinStatus, which also treats index 6 as the high speed line.
                updateHighSpeedInput((short) 6, newValue);

                break;


            default: // Pass this off to the base class

                super.updateGUI(paramId, newValue);

                break;
        } // end of switch (paramId)
    } // end of updateGUI() event handler

    // -----------------------------------------------------------------------
    // Setup the combox boxes.
    //
    protected void initComboBoxes()
    {
        // Suppress the combo box event handlers while the boxes are being filled.
        //
        m_inhibitGuiEvents = true;

        // IN1 gets the enableInput choices, IN7 gets highSpeedInputs, and every other input gets
        // basicInputs. This is the same three-way split the input event handlers below make.
        Utility.setupComboBox(in1ComboBox, enableInput);
        Utility.setupComboBox(in2ComboBox, basicInputs);
        Utility.setupComboBox(in3ComboBox, basicInputs);
        Utility.setupComboBox(in4ComboBox, basicInputs);

        Utility.setupComboBox(in5ComboBox, basicInputs);

        Utility.setupComboBox(in6ComboBox, basicInputs);

        // in7ComboBox is the only box given highSpeedInputs, and its handler is the only input
        // handler that passes true to inputComboBox_actionPerformed.
        Utility.setupComboBox(in7ComboBox, highSpeedInputs);

        Utility.setupComboBox(in8ComboBox, basicInputs);

        //
        // Configure the outputs.
        //
        Utility.setupComboBox(out1ComboBox, basicOutputs);
        // All three outputs share the basicOutputs list, although the custom configuration
        // handlers pass different signal lists, with pwmOutputActiveSignals used only for OUT1.
        Utility.setupComboBox(out2ComboBox, basicOutputs);
        Utility.setupComboBox(out3ComboBox, basicOutputs);

        // The flag is cleared only after the last box is filled. While it is true, the out1, out2
        // and out3 handlers return at once, so any action events fired during filling never reach
        // outputComboBoxChanged.
        m_inhibitGuiEvents = false;
    } // end of initComboBoxes()

    // -----------------------------------------------------------------------
    // Reads the input, debounce and output settings and updates the GUI.
    //
    protected void readAllParameters()
    {
        // super.readAllParameters runs before the local steps below, so whatever it reads is in
        // place before this dialog fetches its input, debounce and output values.
        super.readAllParameters();

        getLocalInputValues();

        getLocalDebounceValues();

        // Feeds the local value of parameter 0xa6 (second argument 0), held by
        // MainApplication.progMgr.ampInUse, through updateGUI. Since 0xa6 is neither of the two
        // ids handled here, it goes straight to super.updateGUI.
        updateGUI((short) 0xa6, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0xa6, (short) 0));
        // Output values are read last, after the 0xa6 value has been applied.
        getLocalOutputValues();
    } // end of readAllParameters();

    // -----------------------------------------------------------------------
    //
    protected void updateInputPinStatus()
    {
        // Walks all eight input combo boxes, from index 0 for IN1 to index 7 for IN8, and sends
        // each line to exactly one of three handlers together with that box's selected index.
        int index = 0;

        // Update the state of each input line according to its selected function.
        for (int i = 0; i < m_allInputsComboBoxArray.length; i++)
        {
            // getSelectedIndex gives -1 when a box has no selection, and that value is passed on
            // to the handler unchanged.
            index = m_allInputsComboBoxArray[i].getSelectedIndex();
            // The enable test comes first, so if enableIndex were 6, that line would be handled as
            // the enable input rather than as the high speed one.
            if (i == enableIndex)
            {
                handleEnableInput(i, index);  // for EN line;
            }
            else if (i == 6)
            {
                // Index 6 is IN7, and handleHighSpeedInputs receives the loop index unchanged.
                handleHighSpeedInputs(i, index);  // for IN7 only.
            }
            else
            {
                // i is never 6 at this point, so the handleBasicInputs override below passes it on
                // as is; for example, i = 3 reaches super.handleBasicInputs as 3 for IN4.
                handleBasicInputs(i, index);  // for the remaining inputs
            }
        }

    }  // end of updateInputPinStatus();

    // -----------------------------------------------------------------------
    // Index 6 is the high speed input IN7, so it is moved on to the next line.
    //
    protected void handleBasicInputs(int i, int index)
    {
        // basicInputComboBoxArray and basicInputLineMasks omit IN7, so their position 6 holds IN8,
        // which is index 7 in the eight-entry LED and state arrays. Thus i = 6 reaches the base
        // class as 7, while i = 5 stays 5 (IN6). Only i changes; index, the selected entry, passes
        // through untouched.
        if (i == 6)
        {
            i++;
        }
        super.handleBasicInputs(i, index);
    } // end of handleBasicInputs()

    // -----------------------------------------------------------------------
    // Restores the default input settings.
    //
    protected void setDefaultInputs()
    {
        // Inputs are reset through the inherited setDefaultInputsNotMotorTemp, and this method
        // adds no other step.
        setDefaultInputsNotMotorTemp();
    } // end of setDefaultInputs()

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents()
    {
        //GEN-BEGIN:initComponents
        jTabbedPane1 = new JTabbedPane();
        // Widgets are created first and configured afterwards. Every field declared at the end of
        // the class is assigned in this block, which the constructor and myInit depend on.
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
        defaultsButton = new JButton();
        closeButton = new JButton();
        // limitSwHoldCheckBox is created here; the constructor later aliases it as
        // holdPositionCheckBox.
        limitSwHoldCheckBox = new JCheckBox();

        // With DISPOSE_ON_CLOSE, the window's close box calls dispose, which is the override
        // above, so the key listeners are removed on that path too.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // With resizing off, the dialog keeps the size that pack() computes at the end of this
        // method.
        setResizable(false);
        debounceLabel.setText("Debounce time ");

        // Each line label uses a bold 13-point Dialog font and shows the bracketed line name at
        // the start of its row.
        in1Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in1Label.setText("[IN1]");

        in2Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in2Label.setText("[IN2]");

        in3Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in3Label.setText("[IN3]");

        in4Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in4Label.setText("[IN4]");

        // Every LED starts with ledred.gif loaded from the classpath. getResource returns null if
        // the image is missing, and the ImageIcon URL constructor then throws, so the dialog would
        // fail to build.
        in1LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        in2LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        in3LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        in4LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        // Each box holds this four-item model until initComboBoxes passes it to
        // Utility.setupComboBox together with a choice list.
        in1ComboBox.setModel(new DefaultComboBoxModel<>(new String[]
        {"Item 1", "Item 2", "Item 3", "Item 4"}));
        // The 290 by 22 limits are not the final width, because linkSize later gives all eight
        // input boxes one common width.
        in1ComboBox.setMaximumSize(new Dimension(290, 22));
        in1ComboBox.setMinimumSize(new Dimension(290, 22));
        // The listener only forwards to in1ComboBoxActionPerformed. Every widget below follows the
        // same pattern, which keeps the handling code in the event-handler section.
        in1ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                in1ComboBoxActionPerformed(evt);
            }
        });

        in2ComboBox.setModel(new DefaultComboBoxModel<>(new String[]
        {"Item 1", "Item 2", "Item 3", "Item 4"}));
        in2ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                in2ComboBoxActionPerformed(evt);
            }
        });

        in3ComboBox.setModel(new DefaultComboBoxModel<>(new String[]
        {"Item 1", "Item 2", "Item 3", "Item 4"}));
        in3ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                in3ComboBoxActionPerformed(evt);
            }
        });

        in4ComboBox.setModel(new DefaultComboBoxModel<>(new String[]
        {"Item 1", "Item 2", "Item 3", "Item 4"}));
        in4ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                in4ComboBoxActionPerformed(evt);
            }
        });

        // Each debounce field starts right-aligned with the text 10000, read against the ms units
        // label beside it. Any value shown later is whatever the inherited debounce code writes.
        debounceTime1TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime1TextField.setText("10000");
        debounceTime1TextField.setMaximumSize(new Dimension(41, 22));
        debounceTime1TextField.setMinimumSize(new Dimension(41, 22));
        // Pressing Enter in the field fires this action listener, which calls the change code with
        // true. Losing focus goes through the focus listener below, which passes false after the
        // noFocusChange check.
        debounceTime1TextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime1TextFieldActionPerformed(evt);
            }
        });

        // FocusAdapter is used so that only focusLost needs to be written; focus-gained events are
        // ignored.
        debounceTime1TextField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                debounceTime1TextFieldFocusLost(evt);
            }
        });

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

        debounceTime1UnitsLabel.setText("ms");

        debounceTime1UnitsLabel.setText("ms");

        debounceTime2UnitsLabel.setText("ms");

        debounceTime2UnitsLabel.setText("ms");

        debounceTime3UnitsLabel.setText("ms");

        debounceTime3UnitsLabel.setText("ms");

        debounceTime4UnitsLabel.setText("ms");

        debounceTime4UnitsLabel.setText("ms");

        // Input state labels start at Hi and output state labels at LO. Pinning the minimum,
        // maximum and preferred size to 18 by 16 keeps the column width fixed whatever text is
        // shown later.
        in1State.setText("Hi");
        in1State.setMaximumSize(new Dimension(18, 16));
        in1State.setMinimumSize(new Dimension(18, 16));
        in1State.setPreferredSize(new Dimension(18, 16));

        in2State.setText("Hi");
        in2State.setMaximumSize(new Dimension(18, 16));
        in2State.setMinimumSize(new Dimension(18, 16));
        in2State.setPreferredSize(new Dimension(18, 16));
        // With setVerifyInputWhenFocusTarget(false), the focused field's InputVerifier is not run
        // when this label requests focus. in1State and in5State keep the default.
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

        in5Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in5Label.setText("[IN5]");

        in6Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in6Label.setText("[IN6]");

        in7Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in7Label.setText("[IN7]");

        in8Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in8Label.setText("[IN8]");

        // The IN5 to IN8 debounce fields repeat the right-aligned, 10000, 41 by 22 setup and the
        // same Enter and focus-lost wiring as fields 1 to 4, using indexes 4 to 7.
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

        debounceTime5UnitsLabel.setText("ms");

        debounceTime5UnitsLabel.setText("ms");

        in5State.setText("Hi");
        in5State.setMaximumSize(new Dimension(18, 16));
        in5State.setMinimumSize(new Dimension(18, 16));
        in5State.setPreferredSize(new Dimension(18, 16));

        in5LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        debounceTime6UnitsLabel.setText("ms");

        debounceTime6UnitsLabel.setText("ms");

        in6State.setText("Hi");
        in6State.setMaximumSize(new Dimension(18, 16));
        in6State.setMinimumSize(new Dimension(18, 16));
        in6State.setPreferredSize(new Dimension(18, 16));
        in6State.setVerifyInputWhenFocusTarget(false);

        in6LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        debounceTime7UnitsLabel.setText("ms");

        debounceTime7UnitsLabel.setText("ms");

        in7State.setText("Hi");
        in7State.setMaximumSize(new Dimension(18, 16));
        in7State.setMinimumSize(new Dimension(18, 16));
        in7State.setPreferredSize(new Dimension(18, 16));
        in7State.setVerifyInputWhenFocusTarget(false);

        in7LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        debounceTime8UnitsLabel.setText("ms");

        debounceTime8UnitsLabel.setText("ms");

        in8State.setText("Hi");
        in8State.setMaximumSize(new Dimension(18, 16));
        in8State.setMinimumSize(new Dimension(18, 16));
        in8State.setPreferredSize(new Dimension(18, 16));
        in8State.setVerifyInputWhenFocusTarget(false);

        in8LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        // in5ComboBox has the same 290 by 22 limits as in1ComboBox; these two are the boxes given
        // a preferred width of 291 in the horizontal layout.
        in5ComboBox.setModel(new DefaultComboBoxModel<>(new String[]
        {"Item 1", "Item 2", "Item 3", "Item 4"}));
        in5ComboBox.setMaximumSize(new Dimension(290, 22));
        in5ComboBox.setMinimumSize(new Dimension(290, 22));
        in5ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                in5ComboBoxActionPerformed(evt);
            }
        });

        in6ComboBox.setModel(new DefaultComboBoxModel<>(new String[]
        {"Item 1", "Item 2", "Item 3", "Item 4"}));
        in6ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                in6ComboBoxActionPerformed(evt);
            }
        });

        in7ComboBox.setModel(new DefaultComboBoxModel<>(new String[]
        {"Item 1", "Item 2", "Item 3", "Item 4"}));
        in7ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                in7ComboBoxActionPerformed(evt);
            }
        });

        in8ComboBox.setModel(new DefaultComboBoxModel<>(new String[]
        {"Item 1", "Item 2", "Item 3", "Item 4"}));
        in8ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                in8ComboBoxActionPerformed(evt);
            }
        });

        // The horizontal layout puts the label column first, followed by two blocks. IN1 to IN4
        // share one group of combo boxes, debounce fields, units, states and LEDs, while IN5 to
        // IN8 sit in a second sequential group; fixed trailing gaps of 232 and 42 pad the two
        // blocks.
        GroupLayout inputsPanelLayout = new GroupLayout(inputsPanel);
        inputsPanel.setLayout(inputsPanelLayout);
        inputsPanelLayout.setHorizontalGroup(
                inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                .add(inputsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                .add(in3Label)
                .add(in2Label)
                .add(in1Label)
                .add(in4Label)
                .add(in8Label)
                .add(in7Label)
                .add(in6Label)
                .add(in5Label))
                .add(14, 14, 14)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                .add(inputsPanelLayout.createSequentialGroup()
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
                .add(in3ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(in2ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(in1ComboBox, 0, 291, Short.MAX_VALUE)
                .add(in4ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                .add(inputsPanelLayout.createSequentialGroup()
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
                .add(debounceTime1TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(debounceTime2TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(debounceTime3TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(debounceTime4TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                .add(debounceTime2UnitsLabel)
                .add(debounceTime1UnitsLabel)
                .add(debounceTime3UnitsLabel)
                .add(debounceTime4UnitsLabel))
                .add(19, 19, 19)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                .add(in4State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(in3State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(in2State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(in1State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                .add(in4LED)
                .add(in2LED)
                .add(in1LED)
                .add(in3LED)))
                .add(debounceLabel))
                .add(232, 232, 232))
                .add(inputsPanelLayout.createSequentialGroup()
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
                .add(in8ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(in7ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(in5ComboBox, 0, 291, Short.MAX_VALUE)
                .add(in6ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                .add(debounceTime5TextField, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                .add(debounceTime6TextField, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
                .add(debounceTime7TextField, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
                .add(debounceTime8TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                .add(inputsPanelLayout.createSequentialGroup()
                .add(debounceTime5UnitsLabel)
                .add(20, 20, 20)
                .add(in5State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(in5LED))
                .add(inputsPanelLayout.createSequentialGroup()
                .add(debounceTime6UnitsLabel)
                .add(20, 20, 20)
                .add(in6State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(in6LED))
                .add(inputsPanelLayout.createSequentialGroup()
                .add(debounceTime7UnitsLabel)
                .add(20, 20, 20)
                .add(in7State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(in7LED))
                .add(inputsPanelLayout.createSequentialGroup()
                .add(debounceTime8UnitsLabel)
                .add(20, 20, 20)
                .add(in8State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(in8LED)))
                .add(42, 42, 42)))));
        // linkSize gives the eight debounce fields one common width, so a size change on any one
        // of them affects all eight.
        inputsPanelLayout.linkSize(new Component[]{debounceTime1TextField, debounceTime2TextField, debounceTime3TextField, debounceTime4TextField, debounceTime5TextField, debounceTime6TextField, debounceTime7TextField, debounceTime8TextField}, GroupLayout.HORIZONTAL);
        // The eight input combo boxes also share one width, so the IN1 to IN4 boxes and the IN5 to
        // IN8 boxes match.
        inputsPanelLayout.linkSize(new Component[]{in1ComboBox, in2ComboBox, in3ComboBox, in4ComboBox, in5ComboBox, in6ComboBox, in7ComboBox, in8ComboBox}, GroupLayout.HORIZONTAL);
        // Rows IN1 to IN7 are stacked in one sequence. debounceTime1TextField and every IN8 widget
        // except in8LED sit in separate groups at fixed offsets from the panel top: 23 for the
        // first field, 226 to 229 for IN8. Changing row heights or gaps above therefore moves
        // in8LED but not the rest of the IN8 row.
        inputsPanelLayout.setVerticalGroup(
                inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                .add(inputsPanelLayout.createSequentialGroup()
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                .add(inputsPanelLayout.createSequentialGroup()
                .add(debounceLabel)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                .add(in1Label)
                .add(in1ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(debounceTime1UnitsLabel)
                .add(in1State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(in1LED))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                .add(in2Label)
                .add(in2ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(debounceTime2TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(debounceTime2UnitsLabel)
                .add(in2State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(in2LED))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                .add(in3Label)
                .add(in3ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(debounceTime3TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(debounceTime3UnitsLabel)
                .add(in3State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(in3LED))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                .add(in4Label)
                .add(in4ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(debounceTime4TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(debounceTime4UnitsLabel)
                .add(in4State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(in4LED))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                .add(in5Label)
                .add(in5ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(debounceTime5TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(debounceTime5UnitsLabel)
                .add(in5State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(in5LED))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                .add(in6Label)
                .add(in6ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(debounceTime6TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(debounceTime6UnitsLabel)
                .add(in6State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(in6LED))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.CENTER)
                .add(in7Label)
                .add(in7ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(debounceTime7TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(debounceTime7UnitsLabel)
                .add(in7State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(in7LED))
                .add(16, 16, 16)
                .add(in8LED))
                .add(inputsPanelLayout.createSequentialGroup()
                .add(23, 23, 23)
                .add(debounceTime1TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(inputsPanelLayout.createSequentialGroup()
                .add(226, 226, 226)
                .add(in8ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(inputsPanelLayout.createSequentialGroup()
                .add(228, 228, 228)
                .add(in8Label))
                .add(inputsPanelLayout.createSequentialGroup()
                .add(226, 226, 226)
                .add(debounceTime8TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(inputsPanelLayout.createSequentialGroup()
                .add(229, 229, 229)
                .add(inputsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(debounceTime8UnitsLabel)
                .add(in8State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(37, Short.MAX_VALUE))
        );
        // The inputs panel becomes the first tab, and the outputs panel is added as the second tab
        // further down; jTabbedPane1 itself is placed in the content pane at the end.
        jTabbedPane1.addTab("Digital Inputs 1-8\n\n", inputsPanel);

        // The output boxes get the same four-item models as the inputs, and initComboBoxes later
        // passes them to Utility.setupComboBox with basicOutputs.
        out1ComboBox.setModel(new DefaultComboBoxModel<>(new String[]
        {
            "Item 1", "Item 2", "Item 3", "Item 4"
        }));
        // Each out listener forwards to a handler that first checks m_inhibitGuiEvents; the input
        // box handlers in this class make no such check.
        out1ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                out1ComboBoxActionPerformed(evt);
            }
        }
        );

        out2ComboBox.setModel(new DefaultComboBoxModel<>(new String[]
        {
            "Item 1", "Item 2", "Item 3", "Item 4"
        }));
        out2ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                out2ComboBoxActionPerformed(evt);
            }
        }
        );

        out1Label.setFont(new Font("Dialog", Font.BOLD, 13));
        out1Label.setText("[OUT 1]");

        out2Label.setFont(new Font("Dialog", Font.BOLD, 13));
        out2Label.setText("[OUT 2]");

        // Outputs start at LO, with the same fixed 18 by 16 size as the input state labels.
        out1StateLabel.setText("LO");
        out1StateLabel.setMaximumSize(new Dimension(18, 16));
        out1StateLabel.setMinimumSize(new Dimension(18, 16));
        out1StateLabel.setPreferredSize(new Dimension(18, 16));

        // The custom buttons get their handlers here even though myInit disables all three
        // straight after construction.
        configCustom1Button.setText("Configure Custom");
        configCustom1Button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                configCustom1ButtonActionPerformed(evt);
            }
        }
        );

        configCustom2Button.setText("Configure Custom");
        configCustom2Button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                configCustom2ButtonActionPerformed(evt);
            }
        }
        );

        out1LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        out2StateLabel.setText("LO");
        out2StateLabel.setMaximumSize(new Dimension(18, 16));
        out2StateLabel.setMinimumSize(new Dimension(18, 16));
        out2StateLabel.setPreferredSize(new Dimension(18, 16));

        out2LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        configCustom3Button.setText("Configure Custom");
        configCustom3Button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                configCustom3ButtonActionPerformed(evt);
            }
        }
        );

        out3Label.setFont(new Font("Dialog", Font.BOLD, 13));
        out3Label.setText("[OUT 3]");

        out3ComboBox.setModel(new DefaultComboBoxModel<>(new String[]
        {
            "Item 1", "Item 2", "Item 3", "Item 4"
        }));
        out3ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                out3ComboBoxActionPerformed(evt);
            }
        }
        );

        out3StateLabel.setText("LO");
        out3StateLabel.setMaximumSize(new Dimension(18, 16));
        out3StateLabel.setMinimumSize(new Dimension(18, 16));
        out3StateLabel.setPreferredSize(new Dimension(18, 16));

        out3LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));

        GroupLayout outputPanelLayout = new GroupLayout(outputPanel);
        outputPanel.setLayout(outputPanelLayout);
        // The output columns are spaced by fixed gaps of 23, 14, 76 and 22, and each custom button
        // sits in its own row, indented 100 or 103. out1ComboBox is held at 240 while out2 and
        // out3 can stretch within their group, and a trailing gap of 460 pads the panel width.
        outputPanelLayout.setHorizontalGroup(
                outputPanelLayout.createParallelGroup(GroupLayout.LEADING)
                .add(outputPanelLayout.createSequentialGroup()
                .add(23, 23, 23)
                .add(outputPanelLayout.createParallelGroup(GroupLayout.LEADING)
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
                .add(outputPanelLayout.createParallelGroup(GroupLayout.LEADING)
                .add(out1Label)
                .add(out2Label)
                .add(out3Label))
                .add(14, 14, 14)
                .add(outputPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
                .add(out3ComboBox, 0, 216, Short.MAX_VALUE)
                .add(out2ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(out1ComboBox, GroupLayout.PREFERRED_SIZE, 240, GroupLayout.PREFERRED_SIZE))
                .add(76, 76, 76)
                .add(outputPanelLayout.createParallelGroup(GroupLayout.LEADING)
                .add(out1StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(out2StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(out3StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(22, 22, 22)
                .add(outputPanelLayout.createParallelGroup(GroupLayout.LEADING)
                .add(out2LED)
                .add(out1LED)
                .add(out3LED))))
                .add(460, 460, 460))
        );
        // Vertically, each output row is followed by its own custom button, then 20 or 21 before
        // the next row. A container gap of at least 69 follows OUT3's button.
        outputPanelLayout.setVerticalGroup(
                outputPanelLayout.createParallelGroup(GroupLayout.LEADING)
                .add(outputPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(outputPanelLayout.createParallelGroup(GroupLayout.CENTER)
                .add(out1Label)
                .add(out1ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(out1StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(out1LED))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(configCustom1Button)
                .add(20, 20, 20)
                .add(outputPanelLayout.createParallelGroup(GroupLayout.CENTER)
                .add(out2Label)
                .add(out2ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(out2StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(out2LED))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(configCustom2Button)
                .add(21, 21, 21)
                .add(outputPanelLayout.createParallelGroup(GroupLayout.CENTER)
                .add(out3Label)
                .add(out3ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(out3StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(out3LED))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(configCustom3Button)
                .addContainerGap(69, Short.MAX_VALUE))
        );
        // Because the output tab is added second, it is tab index 1 of jTabbedPane1.
        jTabbedPane1.addTab("Digital Outputs", outputPanel);

        // The mnemonics let the keyboard trigger Restore Defaults with r and Close with c,
        // combined with the look and feel's modifier key.
        defaultsButton.setMnemonic('r');
        defaultsButton.setText("Restore Defaults");
        defaultsButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                defaultsButtonActionPerformed(evt);
            }
        }
        );

        closeButton.setMnemonic('c');
        closeButton.setText("Close");
        closeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                closeButtonActionPerformed(evt);
            }
        }
        );

        limitSwHoldCheckBox.setText("* Hold position when limit switch is active");
        // A zero border and margin remove the padding around the checkbox, which shares a baseline
        // group with the two buttons in the layout below.
        limitSwHoldCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        limitSwHoldCheckBox.setMargin(new Insets(0, 0, 0, 0));
        limitSwHoldCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                limitSwHoldCheckBoxActionPerformed(evt);
            }
        }
        );

        // The content pane holds only the tab pane, fixed at 502 by 315, and a bottom row aligned
        // to the trailing edge. That row holds the checkbox, Restore Defaults and Close, separated
        // by gaps of 25 and 28, and sits 15 below the tabs.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(limitSwHoldCheckBox)
                .add(25, 25, 25)
                .add(defaultsButton)
                .add(28, 28, 28)
                .add(closeButton))
                .add(GroupLayout.TRAILING, jTabbedPane1, GroupLayout.PREFERRED_SIZE, 502, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 315, GroupLayout.PREFERRED_SIZE)
                .add(15, 15, 15)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(limitSwHoldCheckBox)
                .add(defaultsButton)
                .add(closeButton))
                .addContainerGap())
        );
        // pack sizes the dialog from this layout, and because setResizable(false) was set above,
        // that size stays.
        pack();
    } // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc=" Event handlers " >
    private void in1ComboBoxActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_in1ComboBoxActionPerformed
        // IN1 calls the enable-input handler rather than inputComboBox_actionPerformed. This is
        // the same call, with index 0, that updateGUI makes after an IN1 value arrives.
        enableInputComboBox_actionPerformed((short) 0);
    }//GEN-LAST:event_in1ComboBoxActionPerformed

    private void debounceTime1TextFieldActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_debounceTime1TextFieldActionPerformed
        // Enter passes true and focus loss passes false to the same change routine; what each flag
        // changes is decided in the inherited code.
        debounceTextFieldValueChanged((short) 0, true);
    }//GEN-LAST:event_debounceTime1TextFieldActionPerformed

    private void debounceTime1TextFieldFocusLost(java.awt.event.FocusEvent evt)
    {//GEN-FIRST:event_debounceTime1TextFieldFocusLost
        if (noFocusChange((short) 0))
        {
            return;
        }

        debounceTextFieldValueChanged((short) 0, false);
    }//GEN-LAST:event_debounceTime1TextFieldFocusLost

    private void in2ComboBoxActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_in2ComboBoxActionPerformed
        // The input handlers pass the zero-based line index, here 1 for IN2. The flag is false for
        // every basic line and true only for IN7.
        inputComboBox_actionPerformed((short) 1, false);
    }//GEN-LAST:event_in2ComboBoxActionPerformed

    private void in3ComboBoxActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_in3ComboBoxActionPerformed
        inputComboBox_actionPerformed((short) 2, false);
    }//GEN-LAST:event_in3ComboBoxActionPerformed

    private void in4ComboBoxActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_in4ComboBoxActionPerformed
        inputComboBox_actionPerformed((short) 3, false);
    }//GEN-LAST:event_in4ComboBoxActionPerformed

    private void debounceTime3TextFieldActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_debounceTime3TextFieldActionPerformed
        // Each index is the field number minus one, regardless of where the handler appears in the
        // class: field 3 passes 2 and field 2 passes 1.
        debounceTextFieldValueChanged((short) 2, true);
    }//GEN-LAST:event_debounceTime3TextFieldActionPerformed

    private void debounceTime3TextFieldFocusLost(java.awt.event.FocusEvent evt)
    {//GEN-FIRST:event_debounceTime3TextFieldFocusLost
        if (noFocusChange((short) 2))
        {
            return;
        }

        debounceTextFieldValueChanged((short) 2, false);
    }//GEN-LAST:event_debounceTime3TextFieldFocusLost

    private void debounceTime4TextFieldActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_debounceTime4TextFieldActionPerformed
        debounceTextFieldValueChanged((short) 3, true);
    }//GEN-LAST:event_debounceTime4TextFieldActionPerformed

    private void debounceTime4TextFieldFocusLost(java.awt.event.FocusEvent evt)
    {//GEN-FIRST:event_debounceTime4TextFieldFocusLost
        if (noFocusChange((short) 3))
        {
            return;
        }

        debounceTextFieldValueChanged((short) 3, false);
    }//GEN-LAST:event_debounceTime4TextFieldFocusLost

    private void debounceTime2TextFieldActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_debounceTime2TextFieldActionPerformed
        debounceTextFieldValueChanged((short) 1, true);
    }//GEN-LAST:event_debounceTime2TextFieldActionPerformed

    private void debounceTime2TextFieldFocusLost(java.awt.event.FocusEvent evt)
    {//GEN-FIRST:event_debounceTime2TextFieldFocusLost
        if (noFocusChange((short) 1))
        {
            return;
        }

        debounceTextFieldValueChanged((short) 1, false);
    }//GEN-LAST:event_debounceTime2TextFieldFocusLost

    private void in5ComboBoxActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_in5ComboBoxActionPerformed
        inputComboBox_actionPerformed((short) 4, false);
    }//GEN-LAST:event_in5ComboBoxActionPerformed

    private void debounceTime5TextFieldActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_debounceTime5TextFieldActionPerformed
        debounceTextFieldValueChanged((short) 4, true);
    }//GEN-LAST:event_debounceTime5TextFieldActionPerformed

    private void debounceTime5TextFieldFocusLost(java.awt.event.FocusEvent evt)
    {//GEN-FIRST:event_debounceTime5TextFieldFocusLost
        if (noFocusChange((short) 4))
        {
            return;
        }

        debounceTextFieldValueChanged((short) 4, false);
    }//GEN-LAST:event_debounceTime5TextFieldFocusLost

    private void in6ComboBoxActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_in6ComboBoxActionPerformed
        inputComboBox_actionPerformed((short) 5, false);
    }//GEN-LAST:event_in6ComboBoxActionPerformed

    private void in7ComboBoxActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_in7ComboBoxActionPerformed
        // IN7 (index 6) is the only input that passes true, and it is the same line that updateGUI
        // and updateInputPinStatus route to high speed handling.
        inputComboBox_actionPerformed((short) 6, true);
    }//GEN-LAST:event_in7ComboBoxActionPerformed

    private void in8ComboBoxActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_in8ComboBoxActionPerformed
        // IN8 passes 7, its index in the eight-entry arrays, rather than its position 6 in
        // basicInputComboBoxArray.
        inputComboBox_actionPerformed((short) 7, false);
    }//GEN-LAST:event_in8ComboBoxActionPerformed

    private void debounceTime7TextFieldActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_debounceTime7TextFieldActionPerformed
        debounceTextFieldValueChanged((short) 6, true);
    }//GEN-LAST:event_debounceTime7TextFieldActionPerformed

    private void debounceTime7TextFieldFocusLost(java.awt.event.FocusEvent evt)
    {//GEN-FIRST:event_debounceTime7TextFieldFocusLost
        if (noFocusChange((short) 6))
        {
            return;
        }

        debounceTextFieldValueChanged((short) 6, false);
    }//GEN-LAST:event_debounceTime7TextFieldFocusLost

    private void debounceTime8TextFieldActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_debounceTime8TextFieldActionPerformed
        debounceTextFieldValueChanged((short) 7, true);
    }//GEN-LAST:event_debounceTime8TextFieldActionPerformed

    private void debounceTime8TextFieldFocusLost(java.awt.event.FocusEvent evt)
    {//GEN-FIRST:event_debounceTime8TextFieldFocusLost
        if (noFocusChange((short) 7))
        {
            return;
        }

        debounceTextFieldValueChanged((short) 7, false);
    }//GEN-LAST:event_debounceTime8TextFieldFocusLost

    private void debounceTime6TextFieldActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_debounceTime6TextFieldActionPerformed
        debounceTextFieldValueChanged((short) 5, true);
    }//GEN-LAST:event_debounceTime6TextFieldActionPerformed

    private void debounceTime6TextFieldFocusLost(java.awt.event.FocusEvent evt)
    {//GEN-FIRST:event_debounceTime6TextFieldFocusLost
        if (noFocusChange((short) 5))
        {
            return;
        }

        debounceTextFieldValueChanged((short) 5, false);
    }//GEN-LAST:event_debounceTime6TextFieldFocusLost

    private void out1ComboBoxActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_out1ComboBoxActionPerformed

        // Returns without acting while initComboBoxes is filling the boxes, so selections made by
        // code are not taken as user changes.
        if (m_inhibitGuiEvents)
        {
            return;
        }

        // Passes the new selected index (-1 if nothing is selected) and the constant naming OUT1,
        // so one inherited routine serves all three boxes.
        outputComboBoxChanged(out1ComboBox.getSelectedIndex(), OUT_1_COMBO_BOX);

    }//GEN-LAST:event_out1ComboBoxActionPerformed

    private void out2ComboBoxActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_out2ComboBoxActionPerformed

        if (m_inhibitGuiEvents)
        {
            return;
        }

        outputComboBoxChanged(out2ComboBox.getSelectedIndex(), OUT_2_COMBO_BOX);

    }//GEN-LAST:event_out2ComboBoxActionPerformed

    private void configCustom1ButtonActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_configCustom1ButtonActionPerformed
        // OUT1's button passes pwmOutputActiveSignals, while the other two pass
        // basicOutputActiveSignals; the output indexes are 0, 1 and 2.
        customConfigButton_actionPerformed((short) 0, pwmOutputActiveSignals);
    }//GEN-LAST:event_configCustom1ButtonActionPerformed

    private void configCustom2ButtonActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_configCustom2ButtonActionPerformed
        customConfigButton_actionPerformed((short) 1, basicOutputActiveSignals);
    }//GEN-LAST:event_configCustom2ButtonActionPerformed

    private void configCustom3ButtonActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_configCustom3ButtonActionPerformed
        customConfigButton_actionPerformed((short) 2, basicOutputActiveSignals);
    }//GEN-LAST:event_configCustom3ButtonActionPerformed

    private void out3ComboBoxActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_out3ComboBoxActionPerformed

        if (m_inhibitGuiEvents)
        {
            return;
        }

        outputComboBoxChanged(out3ComboBox.getSelectedIndex(), OUT_3_COMBO_BOX);

    }//GEN-LAST:event_out3ComboBoxActionPerformed

    private void limitSwHoldCheckBoxActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Works through the inherited holdPositionCheckBox handling; the constructor made
        // holdPositionCheckBox refer to this same checkbox.
        holdPositionCheckBox_actionPerformed();
    }

    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_closeButtonActionPerformed
        // Calls this class's dispose override, so the key listeners are removed before the window
        // is released.
        dispose();
    }//GEN-LAST:event_closeButtonActionPerformed

    private void defaultsButtonActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_defaultsButtonActionPerformed

        // Restore Defaults is handled by the inherited defaultButton_actionPerformed; this handler
        // adds no steps of its own.
        defaultButton_actionPerformed();

    }//GEN-LAST:event_defaultsButtonActionPerformed
    // </editor-fold>

    // -----------------------------------------------------------------------
    // GUI components
    //
    private JButton closeButton;
    /**
     * The three custom buttons are created enabled and then disabled in myInit. They are also
     * reached through customConfigButtons in the order OUT1, OUT2, OUT3.
     */
    private JButton configCustom1Button;
    private JButton configCustom2Button;
    private JButton configCustom3Button;
    private JLabel debounceLabel;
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
    private JButton defaultsButton;
    /**
     * Each input line n has four widgets: inNComboBox, inNLED, inNLabel and inNState. The combo
     * box, LED and state fields are also reached through the arrays built in myInit, at index n
     * minus one.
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
    private JPanel inputsPanel;
    private JTabbedPane jTabbedPane1;
    /**
     * This checkbox is referenced both directly by name and through the inherited
     * holdPositionCheckBox. Replacing it in initComponents without updating the constructor's
     * alias would split the two references.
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
    /**
     * outputPanel is the second tab's container; its direct children get key listeners in myInit
     * and lose them in dispose.
     */
    private JPanel outputPanel;
}
