/*
 * Window for assigning a function to each of eight digital inputs and three digital outputs,
 * entering a debounce time in milliseconds per input, and showing each line's state label and LED.
 * Most of the parameter work is inherited from DiscreteIO. The constructor builds the Swing
 * widgets, then myInit gathers them into position-indexed arrays and bit masks, so the inherited
 * logic can address every line by a zero-based number. Input 1 is routed as an enable input and
 * input 7 as a high-speed input, while the rest take the basic-input path. Widget events are thin
 * handlers that pass a zero-based index and a flag on to inherited methods.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.Utility;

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

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Subclass of DiscreteIO that supplies this window's widgets, index arrays and routing rules for
 * the two special inputs, while the reading and writing of values happens in inherited methods
 * called from here.
 */
public class IOAMP extends DiscreteIO
{
    /**
     * The order of steps matters. initComponents must create every widget before anything refers
     * to them. holdPositionCheckBox is then pointed at this window's checkbox, so inherited code
     * using that name works on it. myInit copies widget references into arrays, and those arrays
     * would hold nulls if it ran before initComponents.
     */
    public IOAMP()
    {
        initComponents();
        holdPositionCheckBox = limitSwHoldCheckBox;
        setIconImage(CompanyInfo.getStdIconImage());
        // Runs last because every array built there reads widget fields that initComponents has
        // just assigned.
        myInit();
    }

    /**
     * Fills the arrays the inherited logic indexes by position. Within each all-lines array,
     * element i belongs to line i+1. The handlers below use that same zero-based number; for
     * example, IN3 is element 2 of allInputLEDArray, and its combo and debounce handlers pass
     * (short) 2.
     */
    private void myInit()
    {
        // Seven entries that leave out in7ComboBox, so from position 6 on this array is offset by
        // one from the input numbers: element 6 is in8ComboBox (IN8). That element lines up with
        // element 6 of basicInputLineMasks, which is 0x80.
        basicInputComboBoxArray = new JComboBox[]
                                      {in1ComboBox, in2ComboBox, in3ComboBox, in4ComboBox,
                                       in5ComboBox,in6ComboBox, in8ComboBox};
        // LED and state labels for all eight inputs in order, so element 6 here is IN7, unlike in
        // basicInputComboBoxArray.
        allInputLEDArray = new JLabel[]{in1LED, in2LED, in3LED, in4LED, in5LED, in6LED,in7LED,
                                        in8LED};
        allInputsStateArray = new JLabel[]{in1State, in2State, in3State, in4State, in5State,
                                           in6State, in7State, in8State};
        // Output LEDs and state labels, in the same OUT1 to OUT3 order as outputComboBoxArray and
        // outputStateMaskArray.
        outputLEDArray = new JLabel[]{out1LED, out2LED, out3LED};
        outputStateArray = new JLabel[]{out1StateLabel, out2StateLabel, out3StateLabel};
        // Element i is the field whose handlers call debounceTextFieldValueChanged((short) i,
        // ...); for example, debounceTime8TextField is element 7 and its handlers pass 7.
        m_debounceTimeTextFieldArray = new JTextField[]
                                            {debounceTime1TextField, debounceTime2TextField,
                                             debounceTime3TextField, debounceTime4TextField,
                                             debounceTime5TextField, debounceTime6TextField,
                                             debounceTime7TextField, debounceTime8TextField};
        // Element i is the button whose handler calls customConfigButton_actionPerformed((short)
        // i, ...).
        customConfigButtons = new JButton[]
                                                {configCustom1Button, configCustom2Button,
                                                 configCustom3Button};
        outputComboBoxArray = new JComboBox[]{out1ComboBox, out2ComboBox, out3ComboBox};
        // Holds the four OutputPin fields m_output1 to m_output4 in that order, one per array
        // slot.
        outputPins = new OutputPin[]{m_output1, m_output2, m_output3, m_output4};
        // One bit per output, in array order: OUT1 is bit 0 (1), OUT2 is bit 1 (2) and OUT3 is bit
        // 2 (4). A word ANDed with 4 is nonzero only when bit 2 is set, whatever the other bits
        // hold.
        outputStateMaskArray = new short[]{1, 2, 4};
        configCustom1Button.setEnabled(false);
        configCustom2Button.setEnabled(false);
        configCustom3Button.setEnabled(false);
        // Both calls come after the arrays above are filled, because they receive those arrays as
        // arguments.
        initAllInputLEDArray(allInputLEDArray);
        initOutputStateArray(outputStateArray);
        // getComponents returns only a container's direct children. outputPanel sits inside the
        // tabbed pane, not in the content pane, so its widgets are passed on their own. dispose
        // removes listeners from these same two lists.
        addKeyListeners(outputPanel.getComponents());
        addKeyListeners(getContentPane().getComponents());
        // All eight input combos in input order. updateInputPinStatus walks this array, so its
        // loop index equals the input number minus one, unlike the seven-entry
        // basicInputComboBoxArray.
        m_allInputsComboBoxArray = new JComboBox[]{in1ComboBox, in2ComboBox, in3ComboBox,
                                                   in4ComboBox, in5ComboBox, in6ComboBox,
                                                   in7ComboBox, in8ComboBox};
        // Single-bit masks for bits 0 to 5 and bit 7, skipping 0x40 (bit 6). They run parallel to
        // basicInputComboBoxArray, which skips in7ComboBox, so each entry pairs a combo with the
        // bit of the same input; for example, element 5 is in6ComboBox with 0x20.
        basicInputLineMasks = new short[]{0x01, 0x02, 0x04, 0x08, 0x10, 0x20, 0x80};
    }

    /**
     * Takes the key listeners off the same two component lists that myInit used, before the window
     * is released. Both the Close button and the title-bar close (DISPOSE_ON_CLOSE) reach this
     * override.
     */
    @Override
    public void dispose()
    {
        removeKeyListeners(outputPanel.getComponents());
        removeKeyListeners(getContentPane().getComponents());
        super.dispose();
    }

    /**
     * This override handles two parameter ids and hands every other id to the base class
     * unchanged. For example, the id 166 that readAllParameters passes falls through to
     * super.updateGUI.
     */
    @Override
    protected void updateGUI(short paramId, String newValue)
    {
        switch (paramId)
        {
            // The IN1 enable value is stored as local input 0. Then the same handler that the IN1
            // combo fires is run with index 0, so the screen follows the stored value.
            case 120:
                m_localInputValuesArray[0] = checkIfEnableInput(paramId, newValue, in1ComboBox);
                enableInputComboBox_actionPerformed((short) 0);
                break;
            // The new value is passed with index 6, which is IN7, the box set up with
            // highSpeedInputs in initComboBoxes.
            case 126:
                updateHighSpeedInput((short) 6, newValue);
                break;
            default:
                super.updateGUI(paramId, newValue);
        }
    }

    /**
     * While m_inhibitGuiEvents is true, the output combo handlers below return at once, so action
     * events fired while a box is being filled do not reach outputComboBoxChanged. The flag is set
     * back to false only after all eleven boxes are done.
     */
    @Override
    protected void initComboBoxes()
    {
        m_inhibitGuiEvents = true;
        // IN1 gets the enableInput list, IN7 gets highSpeedInputs, and IN2 to IN6 and IN8 get
        // basicInputs. Together these match the routing in updateInputPinStatus and the in7
        // handler's true flag.
        Utility.setupComboBox(in1ComboBox, enableInput);
        Utility.setupComboBox(in2ComboBox, basicInputs);
        Utility.setupComboBox(in3ComboBox, basicInputs);
        Utility.setupComboBox(in4ComboBox, basicInputs);
        Utility.setupComboBox(in5ComboBox, basicInputs);
        Utility.setupComboBox(in6ComboBox, basicInputs);
        Utility.setupComboBox(in7ComboBox, highSpeedInputs);
        Utility.setupComboBox(in8ComboBox, basicInputs);
        // All three output boxes share the basicOutputs list.
        Utility.setupComboBox(out1ComboBox, basicOutputs);
        Utility.setupComboBox(out2ComboBox, basicOutputs);
        Utility.setupComboBox(out3ComboBox, basicOutputs);
        m_inhibitGuiEvents = false;
    }

    /**
     * The base-class read runs first, then the local input, debounce and output values are fetched
     * in turn. Parameter 166 is read at subindex 0 from the amplifier in use and pushed through
     * updateGUI, where this class's switch passes it on to the base class.
     */
    @Override
    protected void readAllParameters()
    {
        super.readAllParameters();
        getLocalInputValues();
        getLocalDebounceValues();
        updateGUI((short) 166,MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 166,(short) 0));
        getLocalOutputValues();
    }

    /**
     * Updates the input pins based on the combobox selection for all inputs.
     */
    @Override
    protected void updateInputPinStatus()
    {
        // Sends each input to one of three handlers by position, always passing the box's selected
        // index. Swing's getSelectedIndex gives -1 when nothing is selected, and that value is
        // passed through as-is. For example, IN3 with its third entry chosen leads to
        // handleBasicInputs(2, 2).
        int index = 0;
        for (int i = 0; i < m_allInputsComboBoxArray.length; i++)
        {
            index = m_allInputsComboBoxArray[i].getSelectedIndex();
            // The enable check comes first, so if enableIndex were 6 the enable handler would win
            // over the high-speed one for that input.
            if (i == enableIndex)
            {
                handleEnableInput(i, index);
            }
            else if (i == 6)
            {
                handleHighSpeedInputs(i, index);
            }
            else
            {
                // The else branch never sees i == 6, so the shift in the override below does not
                // change calls made from this loop.
                handleBasicInputs(i, index);
            }
        }
    }

    /**
     * @param i     Specifies the input being set up.
     * @param index The index of the selected basic input in the combo box.
     */
    @Override
    protected void handleBasicInputs(int i, int index)
    {
        // A value of 6 is passed on as 7, so position 6 in the seven-entry basic arrays
        // (in8ComboBox, mask 0x80) reaches the base handler as input index 7, IN8. IN7 is never
        // handed to the base basic handler through this override.
        if (i == 6)
            i++;
        super.handleBasicInputs(i, index);
    }    // end handleBasicInputs

    /**
     * Sets the default inputs, without a motor temperature input.
     */
    @Override
    protected void setDefaultInputs()
    {
        // This window's defaults come from the inherited variant that leaves out a motor
        // temperature input.
        setDefaultInputsNotMotorTemp();
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents()
    {//GEN-BEGIN:initComponents
        // Every widget is created before any property or layout call below, because the
        // GroupLayout code refers to all of them and would fail on a null.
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
        in1ComboBox = new JComboBox();
        in2ComboBox = new JComboBox();
        in3ComboBox = new JComboBox();
        in4ComboBox = new JComboBox();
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
        in5ComboBox = new JComboBox();
        in6ComboBox = new JComboBox();
        in7ComboBox = new JComboBox();
        in8ComboBox = new JComboBox();
        outputPanel = new JPanel();
        out1ComboBox = new JComboBox();
        out2ComboBox = new JComboBox();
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
        out3ComboBox = new JComboBox();
        out3StateLabel = new JLabel();
        out3LED = new JLabel();
        defaultsButton = new JButton();
        closeButton = new JButton();
        limitSwHoldCheckBox = new JCheckBox();

        // DISPOSE_ON_CLOSE makes the title-bar close call dispose(), so the overridden dispose
        // above also removes the key listeners in that case. The window is not resizable because
        // the layouts use fixed pixel gaps and sizes.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        debounceLabel.setText("Debounce time ");

        // Font style 1 is Font.BOLD; the same bold 13-point Dialog font is used for every input
        // and output label.
        in1Label.setFont(new java.awt.Font("Dialog", 1, 13));
        in1Label.setText("[IN1]");

        in2Label.setFont(new java.awt.Font("Dialog", 1, 13));
        in2Label.setText("[IN2]");

        in3Label.setFont(new java.awt.Font("Dialog", 1, 13));
        in3Label.setText("[IN3]");

        in4Label.setFont(new java.awt.Font("Dialog", 1, 13));
        in4Label.setText("[IN4]");

        // The four placeholder items are layout-time filler. initComboBoxes later gives each box
        // to Utility.setupComboBox with its real option list.
        in1ComboBox.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        // Only in1 and in5 get a fixed 290-pixel width. The linkSize call further down then makes
        // all eight input boxes the same width.
        in1ComboBox.setMaximumSize(new java.awt.Dimension(290, 22));
        in1ComboBox.setMinimumSize(new java.awt.Dimension(290, 22));
        // Each listener only forwards to the matching private handler below, which holds the real
        // call.
        in1ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                in1ComboBoxActionPerformed(evt);
            }
        });

        in2ComboBox.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        in2ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                in2ComboBoxActionPerformed(evt);
            }
        });

        in3ComboBox.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        in3ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                in3ComboBoxActionPerformed(evt);
            }
        });

        in4ComboBox.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        in4ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                in4ComboBoxActionPerformed(evt);
            }
        });

        // Right-aligned numeric entry that starts with the text 10000 and has a fixed 41 by 22
        // size. The "ms" label beside it gives the unit.
        debounceTime1TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime1TextField.setText("10000");
        debounceTime1TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime1TextField.setMinimumSize(new java.awt.Dimension(41, 22));
        // Pressing Enter goes through the action handler, which passes true to
        // debounceTextFieldValueChanged.
        debounceTime1TextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                debounceTime1TextFieldActionPerformed(evt);
            }
        });

        // Focus loss goes through the focus handler, which first asks noFocusChange and otherwise
        // passes false for the same field index.
        debounceTime1TextField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                debounceTime1TextFieldFocusLost(evt);
            }
        });

        debounceTime2TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime2TextField.setText("10000");
        debounceTime2TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime2TextField.setMinimumSize(new java.awt.Dimension(41, 22));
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
        debounceTime3TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime3TextField.setMinimumSize(new java.awt.Dimension(41, 22));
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
        debounceTime4TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime4TextField.setMinimumSize(new java.awt.Dimension(41, 22));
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

        // State labels are held at 18 by 16 pixels, so they keep their size whatever text later
        // replaces the starting "Hi".
        in1State.setText("Hi");
        in1State.setMaximumSize(new java.awt.Dimension(18, 16));
        in1State.setMinimumSize(new java.awt.Dimension(18, 16));
        in1State.setPreferredSize(new java.awt.Dimension(18, 16));

        in2State.setText("Hi");
        in2State.setMaximumSize(new java.awt.Dimension(18, 16));
        in2State.setMinimumSize(new java.awt.Dimension(18, 16));
        in2State.setPreferredSize(new java.awt.Dimension(18, 16));
        // With this false, clicking the label does not first run the InputVerifier of whichever
        // component holds focus.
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

        in7Label.setFont(new java.awt.Font("Dialog", 1, 13));
        in7Label.setText("[IN7]");

        in8Label.setFont(new java.awt.Font("Dialog", 1, 13));
        in8Label.setText("[IN8]");

        debounceTime5TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime5TextField.setText("10000");
        debounceTime5TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime5TextField.setMinimumSize(new java.awt.Dimension(41, 22));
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
        debounceTime6TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime6TextField.setMinimumSize(new java.awt.Dimension(41, 22));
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
        debounceTime7TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime7TextField.setMinimumSize(new java.awt.Dimension(41, 22));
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
        debounceTime8TextField.setMaximumSize(new java.awt.Dimension(41, 22));
        debounceTime8TextField.setMinimumSize(new java.awt.Dimension(41, 22));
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

        in5ComboBox.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        in5ComboBox.setMaximumSize(new java.awt.Dimension(290, 22));
        in5ComboBox.setMinimumSize(new java.awt.Dimension(290, 22));
        in5ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                in5ComboBoxActionPerformed(evt);
            }
        });

        in6ComboBox.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        in6ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                in6ComboBoxActionPerformed(evt);
            }
        });

        // IN7's box gets the same placeholder as the others; initComboBoxes later gives it the
        // highSpeedInputs list.
        in7ComboBox.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        in7ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                in7ComboBoxActionPerformed(evt);
            }
        });

        in8ComboBox.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        in8ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                in8ComboBoxActionPerformed(evt);
            }
        });

        // The horizontal layout puts the input labels in one column, then IN1 to IN4 and IN5 to
        // IN8 as two stacked groups of combo, debounce field, "ms", state label and LED. The gaps
        // of 14, 19, 20, 232 and 42 pixels are fixed.
        GroupLayout inputsPanelLayout = new GroupLayout(inputsPanel);
        inputsPanel.setLayout(inputsPanelLayout);
        inputsPanelLayout.setHorizontalGroup(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(inputsPanelLayout.createSequentialGroup().addContainerGap().add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(in3Label).add(in2Label).add(in1Label).add(in4Label).add(in8Label).add(in7Label).add(in6Label).add(in5Label)).add(14, 14, 14).add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(inputsPanelLayout.createSequentialGroup().add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING, false).add(in3ComboBox, 0, -1, Short.MAX_VALUE).add(in2ComboBox, 0, -1, Short.MAX_VALUE).add(in1ComboBox, 0, 291, Short.MAX_VALUE).add(in4ComboBox, 0, -1, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.RELATED, -1, Short.MAX_VALUE).add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(inputsPanelLayout.createSequentialGroup().add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING, false).add(debounceTime1TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(debounceTime2TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(debounceTime3TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(debounceTime4TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.RELATED).add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(debounceTime2UnitsLabel).add(debounceTime1UnitsLabel).add(debounceTime3UnitsLabel).add(debounceTime4UnitsLabel)).add(19, 19, 19).add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(in4State, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(in3State, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(in2State, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(in1State, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(in4LED).add(in2LED).add(in1LED).add(in3LED))).add(debounceLabel)).add(232, 232, 232)).add(inputsPanelLayout.createSequentialGroup().add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING, false).add(in8ComboBox, 0, -1, Short.MAX_VALUE).add(in7ComboBox, 0, -1, Short.MAX_VALUE).add(in5ComboBox, 0, 291, Short.MAX_VALUE).add(in6ComboBox, 0, -1, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.RELATED).add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(debounceTime5TextField, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE).add(debounceTime6TextField, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE).add(debounceTime7TextField, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE).add(debounceTime8TextField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(inputsPanelLayout.createSequentialGroup().add(debounceTime5UnitsLabel).add(20, 20, 20).add(in5State, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(in5LED)).add(inputsPanelLayout.createSequentialGroup().add(debounceTime6UnitsLabel).add(20, 20, 20).add(in6State, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(in6LED)).add(inputsPanelLayout.createSequentialGroup().add(debounceTime7UnitsLabel).add(20, 20, 20).add(in7State, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(in7LED)).add(inputsPanelLayout.createSequentialGroup().add(debounceTime8UnitsLabel).add(20, 20, 20).add(in8State, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(in8LED))).add(42, 42, 42)))));
        // Links the eight input combos so they all take the widest one's width, keeping the
        // debounce columns aligned for both groups of four.
        inputsPanelLayout.linkSize(new java.awt.Component[]{in1ComboBox, in2ComboBox, in3ComboBox, in4ComboBox, in5ComboBox, in6ComboBox, in7ComboBox, in8ComboBox}, GroupLayout.HORIZONTAL);
        // The same width linking for the eight debounce fields, which have mixed sizes in the
        // horizontal group.
        inputsPanelLayout.linkSize(new java.awt.Component[]{debounceTime1TextField, debounceTime2TextField, debounceTime3TextField, debounceTime4TextField, debounceTime5TextField, debounceTime6TextField, debounceTime7TextField, debounceTime8TextField}, GroupLayout.HORIZONTAL);
        // One BASELINE row per input from IN1 to IN8 under the "Debounce time" heading. IN4's row
        // lists its combo last, but baseline alignment still puts it on the same line.
        inputsPanelLayout.setVerticalGroup(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(inputsPanelLayout.createSequentialGroup().add(debounceLabel).addPreferredGap(LayoutStyle.RELATED).add(inputsPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(in1ComboBox, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(in1Label).add(debounceTime1TextField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(debounceTime1UnitsLabel).add(in1State, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(in1LED)).addPreferredGap(LayoutStyle.RELATED).add(inputsPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(in2ComboBox, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(in2Label).add(debounceTime2TextField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(debounceTime2UnitsLabel).add(in2State, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(in2LED)).addPreferredGap(LayoutStyle.RELATED).add(inputsPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(in3ComboBox, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(in3Label).add(debounceTime3TextField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(debounceTime3UnitsLabel).add(in3State, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(in3LED)).addPreferredGap(LayoutStyle.RELATED).add(inputsPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(in4Label).add(debounceTime4TextField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(debounceTime4UnitsLabel).add(in4State, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(in4LED).add(in4ComboBox, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(inputsPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(in5ComboBox, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(in5Label).add(debounceTime5TextField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(debounceTime5UnitsLabel).add(in5State, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(in5LED)).addPreferredGap(LayoutStyle.RELATED).add(inputsPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(in6ComboBox, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(in6Label).add(debounceTime6TextField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(debounceTime6UnitsLabel).add(in6State, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(in6LED)).addPreferredGap(LayoutStyle.RELATED).add(inputsPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(in7ComboBox, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(in7Label).add(debounceTime7TextField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(debounceTime7UnitsLabel).add(in7State, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(in7LED)).addPreferredGap(LayoutStyle.RELATED).add(inputsPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(in8ComboBox, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(in8Label).add(debounceTime8TextField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(debounceTime8UnitsLabel).add(in8State, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(in8LED)).addContainerGap(49, Short.MAX_VALUE)));
        // The inputs panel becomes the first tab; the outputs panel is added as the second tab
        // further down.
        jTabbedPane1.addTab("Digital Inputs 1-8\n\n", inputsPanel);

        // Output boxes also start with placeholder items that initComboBoxes later gives to
        // Utility.setupComboBox with basicOutputs.
        out1ComboBox.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        out1ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                out1ComboBoxActionPerformed(evt);
            }
        });

        out2ComboBox.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        out2ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                out2ComboBoxActionPerformed(evt);
            }
        });

        out1Label.setFont(new java.awt.Font("Dialog", 1, 13));
        out1Label.setText("[OUT 1]");

        out2Label.setFont(new java.awt.Font("Dialog", 1, 13));
        out2Label.setText("[OUT 2]");

        // Output state labels start as "LO" and use the same fixed 18 by 16 size as the input
        // state labels.
        out1StateLabel.setText("LO");
        out1StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        out1StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
        out1StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));

        // Each configure button sits under its own output row. myInit disables all three right
        // after construction.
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
        out2StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        out2StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
        out2StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));

        configCustom3Button.setText("Configure Custom");
        configCustom3Button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                configCustom3ButtonActionPerformed(evt);
            }
        });

        out3Label.setFont(new java.awt.Font("Dialog", 1, 13));
        out3Label.setText("[OUT 3]");

        out3ComboBox.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        out3ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                out3ComboBoxActionPerformed(evt);
            }
        });

        out3StateLabel.setText("LO");
        out3StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        out3StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
        out3StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));

        // The horizontal layout indents the three configure buttons by 100, 100 and 103 pixels
        // under the combo column. Each output row has its label, combo, state label and LED
        // separated by fixed 14, 76 and 22 pixel gaps.
        GroupLayout outputPanelLayout = new GroupLayout(outputPanel);
        outputPanel.setLayout(outputPanelLayout);
        outputPanelLayout.setHorizontalGroup(outputPanelLayout.createParallelGroup(GroupLayout.LEADING).add(outputPanelLayout.createSequentialGroup().add(23, 23, 23).add(outputPanelLayout.createParallelGroup(GroupLayout.LEADING).add(outputPanelLayout.createSequentialGroup().add(100, 100, 100).add(configCustom2Button)).add(outputPanelLayout.createSequentialGroup().add(100, 100, 100).add(configCustom1Button)).add(outputPanelLayout.createSequentialGroup().add(103, 103, 103).add(configCustom3Button)).add(outputPanelLayout.createSequentialGroup().add(outputPanelLayout.createParallelGroup(GroupLayout.LEADING).add(out1Label).add(out2Label).add(out3Label)).add(14, 14, 14).add(outputPanelLayout.createParallelGroup(GroupLayout.LEADING, false).add(out3ComboBox, 0, 216, Short.MAX_VALUE).add(out2ComboBox, 0, -1, Short.MAX_VALUE).add(out1ComboBox, GroupLayout.PREFERRED_SIZE, 240, GroupLayout.PREFERRED_SIZE)).add(76, 76, 76).add(outputPanelLayout.createParallelGroup(GroupLayout.LEADING).add(out1StateLabel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(out2StateLabel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(out3StateLabel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)).add(22, 22, 22).add(outputPanelLayout.createParallelGroup(GroupLayout.LEADING).add(out2LED).add(out1LED).add(out3LED)))).add(460, 460, 460)));

        // The vertical layout places each output's BASELINE row with its configure button directly
        // below it, and fixed 20 and 21 pixel gaps between output blocks.
        outputPanelLayout.setVerticalGroup(outputPanelLayout.createParallelGroup(GroupLayout.LEADING).add(outputPanelLayout.createSequentialGroup().addContainerGap().add(outputPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(out1Label).add(out1StateLabel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(out1LED).add(out1ComboBox, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(configCustom1Button).add(20, 20, 20).add(outputPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(out2Label).add(out2StateLabel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(out2LED).add(out2ComboBox, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(configCustom2Button).add(21, 21, 21).add(outputPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(out3ComboBox, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(out3Label).add(out3StateLabel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(out3LED)).addPreferredGap(LayoutStyle.RELATED).add(configCustom3Button).addContainerGap(82, Short.MAX_VALUE)));

        jTabbedPane1.addTab("Digital Outputs", outputPanel);

        // Mnemonics let Alt+R press Restore Defaults and Alt+C press Close.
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

        // The empty border and zero margin let the checkbox line up on the same baseline as the
        // two buttons in the bottom row.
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

        // The content pane holds the 502 by 315 tabbed pane above a right-aligned row of checkbox,
        // defaults button and close button.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().add(limitSwHoldCheckBox).add(25, 25, 25).add(defaultsButton).add(28, 28, 28).add(closeButton)).add(GroupLayout.TRAILING, jTabbedPane1, GroupLayout.PREFERRED_SIZE, 502, GroupLayout.PREFERRED_SIZE)).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 315, GroupLayout.PREFERRED_SIZE).add(15, 15, 15).add(layout.createParallelGroup(GroupLayout.BASELINE).add(limitSwHoldCheckBox).add(defaultsButton).add(closeButton)).addContainerGap()));
        // pack sizes the window to the layouts' preferred sizes. This is the window's only size,
        // since setResizable(false) stops the user from changing it.
        pack();
    }//GEN-END:initComponents

    /**
     * This is the same call updateGUI makes after storing a new value for parameter 120, so a user
     * choice and a value read back go through one path.
     */
    private void in1ComboBoxActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_in1ComboBoxActionPerformed
        enableInputComboBox_actionPerformed((short) 0);
    }//GEN-LAST:event_in1ComboBoxActionPerformed

    /**
     * The debounce action handlers share one pattern: the field's zero-based index plus true for
     * an Enter press.
     */
    private void debounceTime1TextFieldActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_debounceTime1TextFieldActionPerformed
        debounceTextFieldValueChanged((short) 0, true);
    }//GEN-LAST:event_debounceTime1TextFieldActionPerformed

    /**
     * When noFocusChange reports true for this field, the focus event ends here without any value
     * update.
     */
    private void debounceTime1TextFieldFocusLost(FocusEvent evt)
    {//GEN-FIRST:event_debounceTime1TextFieldFocusLost
        //manually fired by focus listener
        if (noFocusChange((short) 0))
            return;
        debounceTextFieldValueChanged((short) 0, false);
    }//GEN-LAST:event_debounceTime1TextFieldFocusLost

    /**
     * Basic inputs pass false as the second argument. Only IN7's handler below passes true.
     */
    private void in2ComboBoxActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_in2ComboBoxActionPerformed
        inputComboBox_actionPerformed((short) 1, false);
    }//GEN-LAST:event_in2ComboBoxActionPerformed

    private void in3ComboBoxActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_in3ComboBoxActionPerformed
        inputComboBox_actionPerformed((short) 2, false);
    }//GEN-LAST:event_in3ComboBoxActionPerformed

    private void in4ComboBoxActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_in4ComboBoxActionPerformed
        inputComboBox_actionPerformed((short) 3, false);
    }//GEN-LAST:event_in4ComboBoxActionPerformed

    private void debounceTime3TextFieldActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_debounceTime3TextFieldActionPerformed
        debounceTextFieldValueChanged((short) 2, true);
    }//GEN-LAST:event_debounceTime3TextFieldActionPerformed

    private void debounceTime3TextFieldFocusLost(FocusEvent evt)
    {//GEN-FIRST:event_debounceTime3TextFieldFocusLost
        //manually fired by focus listener
        if (noFocusChange((short) 2))
            return;

        debounceTextFieldValueChanged((short) 2, false);
    }//GEN-LAST:event_debounceTime3TextFieldFocusLost

    private void debounceTime4TextFieldActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_debounceTime4TextFieldActionPerformed
        debounceTextFieldValueChanged((short) 3, true);
    }//GEN-LAST:event_debounceTime4TextFieldActionPerformed

    private void debounceTime4TextFieldFocusLost(FocusEvent evt)
    {//GEN-FIRST:event_debounceTime4TextFieldFocusLost
        //manually fired by focus listener
        if (noFocusChange((short) 3))
            return;
        debounceTextFieldValueChanged((short) 3, false);
    }//GEN-LAST:event_debounceTime4TextFieldFocusLost

    private void debounceTime2TextFieldActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_debounceTime2TextFieldActionPerformed
        debounceTextFieldValueChanged((short) 1, true);
    }//GEN-LAST:event_debounceTime2TextFieldActionPerformed

    private void debounceTime2TextFieldFocusLost(FocusEvent evt)
    {//GEN-FIRST:event_debounceTime2TextFieldFocusLost
        //manually fired by focus listener
        if (noFocusChange((short) 1))
            return;
        debounceTextFieldValueChanged((short) 1, false);
    }//GEN-LAST:event_debounceTime2TextFieldFocusLost

    private void in5ComboBoxActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_in5ComboBoxActionPerformed
        inputComboBox_actionPerformed((short) 4, false);
    }//GEN-LAST:event_in5ComboBoxActionPerformed

    private void debounceTime5TextFieldActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_debounceTime5TextFieldActionPerformed
        debounceTextFieldValueChanged((short) 4, true);
    }//GEN-LAST:event_debounceTime5TextFieldActionPerformed

    private void debounceTime5TextFieldFocusLost(FocusEvent evt)
    {//GEN-FIRST:event_debounceTime5TextFieldFocusLost
        //manually fired by focus listener
        if (noFocusChange((short) 4))
            return;
        debounceTextFieldValueChanged((short) 4, false);
    }//GEN-LAST:event_debounceTime5TextFieldFocusLost

    private void in6ComboBoxActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_in6ComboBoxActionPerformed
        inputComboBox_actionPerformed((short) 5, false);
    }//GEN-LAST:event_in6ComboBoxActionPerformed

    /**
     * IN7 is the only input handler that passes true. It matches the highSpeedInputs list and the
     * high-speed routing used for position 6 elsewhere in this class.
     */
    private void in7ComboBoxActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_in7ComboBoxActionPerformed
        inputComboBox_actionPerformed((short) 6, true);
    }//GEN-LAST:event_in7ComboBoxActionPerformed

    private void in8ComboBoxActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_in8ComboBoxActionPerformed
        inputComboBox_actionPerformed((short) 7, false);
    }//GEN-LAST:event_in8ComboBoxActionPerformed

    private void debounceTime7TextFieldActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_debounceTime7TextFieldActionPerformed
        debounceTextFieldValueChanged((short) 6, true);
    }//GEN-LAST:event_debounceTime7TextFieldActionPerformed

    private void debounceTime7TextFieldFocusLost(FocusEvent evt)
    {//GEN-FIRST:event_debounceTime7TextFieldFocusLost
        //manually fired by focus listener
        if (noFocusChange((short) 6))
            return;
        debounceTextFieldValueChanged((short) 6, false);
    }//GEN-LAST:event_debounceTime7TextFieldFocusLost

    private void debounceTime8TextFieldActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_debounceTime8TextFieldActionPerformed
        debounceTextFieldValueChanged((short) 7, true);
    }//GEN-LAST:event_debounceTime8TextFieldActionPerformed

    private void debounceTime8TextFieldFocusLost(FocusEvent evt)
    {//GEN-FIRST:event_debounceTime8TextFieldFocusLost
        //manually fired by focus listener
        if (noFocusChange((short) 7))
            return;
        debounceTextFieldValueChanged((short) 7, false);
    }//GEN-LAST:event_debounceTime8TextFieldFocusLost

    private void debounceTime6TextFieldActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_debounceTime6TextFieldActionPerformed
        debounceTextFieldValueChanged((short) 5, true);
    }//GEN-LAST:event_debounceTime6TextFieldActionPerformed

    private void debounceTime6TextFieldFocusLost(FocusEvent evt)
    {//GEN-FIRST:event_debounceTime6TextFieldFocusLost
        //manually fired by focus listener
        if (noFocusChange((short) 5))
            return;
        debounceTextFieldValueChanged((short) 5, false);
    }//GEN-LAST:event_debounceTime6TextFieldFocusLost

    /**
     * While initComboBoxes is filling the boxes, m_inhibitGuiEvents makes this return early.
     * Otherwise the new selection is sent with this box's constant, and the same pattern repeats
     * for OUT2 and OUT3.
     */
    private void out1ComboBoxActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_out1ComboBoxActionPerformed
        if (m_inhibitGuiEvents)
            return;
        outputComboBoxChanged(out1ComboBox.getSelectedIndex(), OUT_1_COMBO_BOX);
    }//GEN-LAST:event_out1ComboBoxActionPerformed

    private void out2ComboBoxActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_out2ComboBoxActionPerformed
        if (m_inhibitGuiEvents)
            return;
        outputComboBoxChanged(out2ComboBox.getSelectedIndex(), OUT_2_COMBO_BOX);
    }//GEN-LAST:event_out2ComboBoxActionPerformed

    /**
     * OUT1's custom configuration is given pwmOutputActiveSignals, while OUT2 and OUT3 get
     * basicOutputActiveSignals.
     */
    private void configCustom1ButtonActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_configCustom1ButtonActionPerformed
        customConfigButton_actionPerformed((short) 0, pwmOutputActiveSignals);
    }//GEN-LAST:event_configCustom1ButtonActionPerformed

    private void configCustom2ButtonActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_configCustom2ButtonActionPerformed
        customConfigButton_actionPerformed((short) 1, basicOutputActiveSignals);
    }//GEN-LAST:event_configCustom2ButtonActionPerformed

    private void configCustom3ButtonActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_configCustom3ButtonActionPerformed
        customConfigButton_actionPerformed((short) 2, basicOutputActiveSignals);
    }//GEN-LAST:event_configCustom3ButtonActionPerformed

    private void out3ComboBoxActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_out3ComboBoxActionPerformed
        if (m_inhibitGuiEvents)
            return;
        outputComboBoxChanged(out3ComboBox.getSelectedIndex(), OUT_3_COMBO_BOX);
    }//GEN-LAST:event_out3ComboBoxActionPerformed

    /**
     * This is the box stored in holdPositionCheckBox, so the inherited handler acts on the same
     * widget.
     */
    private void limitSwHoldCheckBoxActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_limitSwHoldCheckBoxActionPerformed
        holdPositionCheckBox_actionPerformed();
    }//GEN-LAST:event_limitSwHoldCheckBoxActionPerformed

    /**
     * This calls the overridden dispose, which removes the key listeners before the window is
     * released.
     */
    private void closeButtonActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_closeButtonActionPerformed
        dispose();
    }//GEN-LAST:event_closeButtonActionPerformed

    /**
     * The Restore Defaults button forwards to the inherited handler; setDefaultInputs above
     * decides which input defaults apply.
     */
    private void defaultsButtonActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_defaultsButtonActionPerformed
        defaultButton_actionPerformed();
    }//GEN-LAST:event_defaultsButtonActionPerformed

    // Variables declaration - do not modify
    private JButton closeButton;
    /**
     * The three configure buttons are collected in customConfigButtons in OUT1 to OUT3 order.
     */
    private JButton configCustom1Button;
    private JButton configCustom2Button;
    private JButton configCustom3Button;
    private JLabel debounceLabel;
    /**
     * The eight debounce fields are collected in m_debounceTimeTextFieldArray at positions 0 to 7.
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
    private JButton defaultsButton;
    /**
     * The IN1 box holds the enableInput list and is the box that updateGUI refreshes for parameter
     * 120.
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
    /**
     * The IN7 box is left out of basicInputComboBoxArray and is handled through the high-speed
     * path.
     */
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
     * Also reachable through the inherited name holdPositionCheckBox, which the constructor
     * assigns.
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
     * Kept as a field because myInit and dispose add and remove key listeners on its children
     * directly.
     */
    private JPanel outputPanel;
    // End of variables declaration//GEN-END:variables
    // </editor-fold>
}
