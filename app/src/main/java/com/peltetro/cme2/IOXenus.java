/*
 * Builds and runs a Swing dialog for the digital inputs and outputs of the amplifier in use.
 * Twelve inputs are split over two tabs and four outputs sit on a third; each input row has a
 * function combo box, a debounce field, a state label and an LED. The constructor fills the shared
 * widget arrays and calls jbInit, which sizes, wires and lays out the components. Listeners pass
 * user edits, by zero-based pin index or bank bit, to handlers of the DiscreteIO base. Values read
 * from local storage or fetched from the amplifier come back through updateGUI, which rebuilds the
 * option lists for pins 7 to 10 and forwards other ids to the base. The events timer is stopped
 * while combo boxes are refilled and restarted only for a non-virtual amplifier.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.AmplifierConstants;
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
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Most widgets, arrays and handlers used here are inherited rather than declared in this class.
 * The class supplies the array contents and the layout, and it overrides base hooks to add
 * pin-specific handling: jbInit, updateGUI, readAllParameters, readAllParametersFromAmp,
 * updateInputPinStatus, handleBasicInputs and defaultButton_actionPerformed.
 */
public class IOXenus extends DiscreteIO
{
    /**
     * Panel for the second tab, titled "Digital Inputs 6-12", which holds inputs 6 through 12.
     * show() adds key listeners to its direct children and dispose() removes them.
     */
    JPanel highSpeedInputsPanel = new JPanel();
    Border border1;
    TitledBorder titledBorder1;
    Border border2;
    TitledBorder titledBorder2;
    Border border3;
    TitledBorder titledBorder3;
    Border border4;
    TitledBorder titledBorder4;
    private String m_config = null;
    /**
     * Makes the differential and single-ended radio buttons mutually exclusive. Both buttons are
     * added to the group at the start of jbInit.
     */
    protected ButtonGroup controlButtonGroup = new ButtonGroup();
    TitledBorder titledBorder5;
    Border border5;
    /**
     * The eight layouts are assigned in jbInit. Layout 1 goes to pullup4Panel, 2 to pullUp3Panel,
     * 3 to digitalInputsPanel, 4 to pullUp2Panel, 5 to digitalOutputPanel, 6 to pullUp1Panel, 7 to
     * highSpeedInputsPanel and 8 to the content pane.
     */
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    private GridBagLayout gridBagLayout4 = new GridBagLayout();
    private GridBagLayout gridBagLayout6 = new GridBagLayout();
    GridBagLayout gridBagLayout7 = new GridBagLayout();
    GridBagLayout gridBagLayout8 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    GridBagLayout gridBagLayout5 = new GridBagLayout();
    /**
     * jbInit sets the size, mnemonic and text of these two buttons. controlButtonGroup keeps their
     * selection exclusive.
     */
    protected JRadioButton differentialRadioButton  = new JRadioButton();
    protected JRadioButton singleEndedRadioButton = new JRadioButton();
    protected JLabel differentialLabel = new JLabel();
    // A subclass that restores the pull-ups itself clears this in its jbInit.
    protected boolean restorePullupToDefault = true;
    /**
     * Field initializers run after the superclass constructor and before the constructor body.
     * isTertiaryEncoderInUse(0) is therefore evaluated once per dialog, and nothing in this class
     * assigns the field again.
     */
    protected boolean tertiaryEncoder = isTertiaryEncoderInUse(0);

    /**
     * Constructs the dialog for showing and modifying the
     * digital I/O on the CME.
     */
    public IOXenus()
    {
        // The basic-input array lists inputs 1 to 5, then 11 and 12, in the same order as
        // basicInputLineMasks in jbInit. Both array assignments finish before jbInit runs. Any
        // exception from the setup or from jbInit is printed and then swallowed, so construction
        // still returns.
        try
        {
            //init the arrays
            basicInputComboBoxArray = new JComboBox[]
            {
                input1ComboBox,
                input2ComboBox,
                input3ComboBox,
                input4ComboBox,
                input5ComboBox,
                input11ComboBox,
                input12ComboBox
            };
            // Holds the ten address-bit labels for inputs 1 to 10, in pin order. jbInit sizes bit
            // labels for inputs 11 and 12, but those two are not in this array.
            addressBitLabelArray = new JLabel[]
        {
        input1BitLabel,
        input2BitLabel,
        input3BitLabel,
        input4BitLabel,
        input5BitLabel,
        input6BitLabel,
        input7BitLabel,
        input8BitLabel,
        input9BitLabel,
        input10BitLabel
        };
            // Runs after both arrays are assigned, so jbInit and super.jbInit see them set.
            jbInit();
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * super.jbInit runs first, so the sizes and texts set below replace any it set on the same
     * components. The method then builds the per-pin arrays, attaches listeners and places
     * components in the three tabs and the content pane. Listener indices are zero-based pin
     * positions: input combo N and debounce field N pass N-1. Settings for one row are spread
     * across the method, so changing a row can need edits in several places.
     */
    @Override
    protected void jbInit() throws Exception
    {

        super.jbInit();
        controlButtonGroup.add(differentialRadioButton);
        controlButtonGroup.add(singleEndedRadioButton);
        differentialRadioButton.setMaximumSize(new Dimension(100, 33));
        differentialRadioButton.setMinimumSize(new Dimension(100, 33));
        differentialRadioButton.setPreferredSize(new Dimension(100, 33));
        differentialRadioButton.setMnemonic('D');
        differentialRadioButton.setText("Differential");
        singleEndedRadioButton.setMaximumSize(new Dimension(120, 33));
        singleEndedRadioButton.setMinimumSize(new Dimension(120, 33));
        singleEndedRadioButton.setPreferredSize(new Dimension(120, 33));
        singleEndedRadioButton.setMnemonic('S');
        singleEndedRadioButton.setText("Single Ended");
        differentialLabel.setMaximumSize(new Dimension(100, 33));
        differentialLabel.setMinimumSize(new Dimension(100, 33));
        differentialLabel.setPreferredSize(new Dimension(100, 33));
        differentialLabel.setText("Inputs 9 and 10");       
        // The custom-config buttons, output combos and output pins are all listed in output order
        // 1 to 4. outputStateMaskArray gives output n the bit 1 << (n-1); for example, output 3
        // gets 4.
        customConfigButtons = new JButton[] {customConfig1Button, customConfig2Button, customConfig3Button, customConfig4Button};
        outputComboBoxArray = new JComboBox[]{output1ComboBox, output2ComboBox, output3ComboBox, output4ComboBox};
        outputPins = new OutputPin[]{m_output1, m_output2, m_output3, m_output4};
        outputStateMaskArray = new short[]{1, 2, 4, 8};
        // pullUpsArray[k] and pullDownsArray[k] belong to resistor bank k+1. The same pair is
        // added to resistorBank k+1 further down.
        pullUpsArray         = new JRadioButton[]{pullUp1RadioButton, pullUp2RadioButton, pullUp3RadioButton, pullUp4RadioButton};
        pullDownsArray       = new JRadioButton[]{pullDown1RadioButton, pullDown2RadioButton, pullDown3RadioButton, pullDown4RadioButton};
        // Lists all twelve input combo boxes in pin order. updateInputPinStatus walks this array
        // and dispatches on the position, so position i must stay input i+1.
        m_allInputsComboBoxArray = new JComboBox[] {input1ComboBox,
                                                   input2ComboBox,
                                                   input3ComboBox,
                                                   input4ComboBox,
                                                   input5ComboBox,
                                                   input6ComboBox,
                                                   input7ComboBox,
                                                   input8ComboBox,
                                                   input9ComboBox,
                                                   input10ComboBox,
                                                   input11ComboBox,
                                                   input12ComboBox};

        // Debounce fields in the same pin order. The index that each field's listeners pass, 0 to
        // 11, matches the field's position here.
        m_debounceTimeTextFieldArray = new JTextField[]{ in1DebounceTimeTextField,
                                                         in2DebounceTimeTextField,
                                                         in3DebounceTimeTextField,
                                                         in4DebounceTimeTextField,
                                                         in5DebounceTimeTextField,
                                                         in6DebounceTimeTextField,
                                                         in7DebounceTimeTextField,
                                                         in8DebounceTimeTextField,
                                                         in9DebounceTimeTextField,
                                                         in10DebounceTimeTextField,
                                                         in11DebounceTimeTextField,
                                                         in12DebounceTimeTextField};

        // Line masks, one for each entry of basicInputComboBoxArray: input n gets 1 << (n-1). For
        // example, input 5 gets 16, input 11 gets 1 << 10 = 1024, and input 12 gets 2048.
        basicInputLineMasks = new short[]{1,
                                          2,
                                          4,
                                          8,
                                          16,
                                          1024,
                                          2048};
        // Minimum, maximum and preferred sizes are set to the same value, so the layout cannot
        // grow or shrink these panels away from 690 x 352.
        digitalInputsPanel.setMaximumSize(new Dimension(690, 352));
        digitalInputsPanel.setMinimumSize(new Dimension(690, 352));
        digitalInputsPanel.setPreferredSize(new Dimension(690, 352));
        digitalOutputPanel.setMaximumSize(new Dimension(690, 352));
        digitalOutputPanel.setMinimumSize(new Dimension(690, 352));
        digitalOutputPanel.setPreferredSize(new Dimension(690, 352));
        jTabbedPane1.setMaximumSize(new Dimension(690, 381));
        jTabbedPane1.setMinimumSize(new Dimension(690, 381));
        jTabbedPane1.setPreferredSize(new Dimension(690, 400));
        highSpeedInputsPanel.setMaximumSize(new Dimension(690, 352));
        highSpeedInputsPanel.setMinimumSize(new Dimension(690, 352));
        highSpeedInputsPanel.setPreferredSize(new Dimension(690, 352));
        pullUp1Panel.setMaximumSize(new Dimension(668, 126));
        pullUp1Panel.setMinimumSize(new Dimension(668, 126));
        // The bank panels are non-opaque and are added to their tab after the row controls. Swing
        // paints the last-added child first, so these panels sit under the controls and only their
        // etched borders show.
        pullUp1Panel.setOpaque(false);
        pullUp1Panel.setPreferredSize(new Dimension(668, 126));
        pullUp2Panel.setMaximumSize(new Dimension(668, 81));
        pullUp2Panel.setMinimumSize(new Dimension(668, 81));
        pullUp2Panel.setOpaque(false);
        pullUp2Panel.setPreferredSize(new Dimension(668, 81));
        defaultButton.setText("Restore Defaults");
        defaultButton.setMnemonic('R');
        // Restore Defaults calls the override further down, which also resends the programmable
        // pull-up default unless restorePullupToDefault is false.
        defaultButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                defaultButton_actionPerformed();
            }
        });
        // Pull-up and pull-down handlers receive the bank bit: bank 1 passes 1, bank 2 passes 2,
        // bank 3 passes 4 and bank 4 passes 8. In the layout, bank 3's panel encloses inputs 6 to
        // 8 and bank 4's panel encloses inputs 9 to 12. Banks 1 and 2 are wired further down.
        pullUp3RadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                pullUpRadioButton_actionPerformed((short) 4);
            }
        });
        pullUp4RadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                pullUpRadioButton_actionPerformed((short) 8);
            }
        });
        // The "[INn]" label texts are set one pin at a time throughout this method. Every input
        // and output label uses bold 12-point Dialog.
        input6Label.setFont(new Font("Dialog", Font.BOLD, 12));
        input6Label.setText("[IN6]");
        input7LED.setMaximumSize(new Dimension(16, 16));
        input7LED.setMinimumSize(new Dimension(16, 16));
        input7LED.setPreferredSize(new Dimension(16, 16));
        pullUp3RadioButton.setText("Pull up +5V");
        input6State.setPreferredSize(new Dimension(15, 17));
        input6State.setMinimumSize(new Dimension(15, 17));
        input6State.setMaximumSize(new Dimension(15, 17));
        input7Label.setFont(new Font("Dialog", Font.BOLD, 12));
        input7Label.setText("[IN7]");
        pullDown3RadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                pullDownRadioButton_actionPerformed((short) 4);
            }
        });
        pullDown4RadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                pullDownRadioButton_actionPerformed((short) 8);
            }
        });
        pullDown3RadioButton.setText("Pull down");
        input6ComboBox.setMaximumSize(new Dimension(290, 21));
        input6ComboBox.setMinimumSize(new Dimension(290, 21));
        input6ComboBox.setPreferredSize(new Dimension(290, 21));
        pullUp3Panel.setBorder(BorderFactory.createEtchedBorder());
        pullUp3Panel.setMaximumSize(new Dimension(684, 115));
        pullUp3Panel.setMinimumSize(new Dimension(684, 115));
        pullUp3Panel.setOpaque(false);
        pullUp3Panel.setPreferredSize(new Dimension(684, 115));
        pullUp3Panel.setLayout(gridBagLayout2);
        input6LED.setPreferredSize(new Dimension(16, 16));
        input6LED.setMinimumSize(new Dimension(16, 16));
        input6LED.setMaximumSize(new Dimension(16, 16));
        input7State.setPreferredSize(new Dimension(15, 17));
        input7State.setMinimumSize(new Dimension(15, 17));
        input7State.setMaximumSize(new Dimension(15, 17));
        input7ComboBox.setMaximumSize(new Dimension(290, 21));
        input7ComboBox.setMinimumSize(new Dimension(290, 21));
        input7ComboBox.setPreferredSize(new Dimension(290, 21));
        // High-speed inputs 6 to 10 (indices 5 to 9) pass true as the second argument. Inputs 2 to
        // 5, 11 and 12 pass false. updateInputPinStatus uses the same split between
        // handleHighSpeedInputs and handleBasicInputs. Input 1 is wired separately, to
        // enableInputComboBox_actionPerformed.
        input6ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                inputComboBox_actionPerformed((short) 5, true);
            }
        });
        input7ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                inputComboBox_actionPerformed((short) 6, true);
            }
        });
        input8ComboBox.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                inputComboBox_actionPerformed((short) 7, true);
            }
        });
        // Pins 9 and 10 share this handler, but configurePWMdirectionComboBoxes may empty and
        // refill their items and disable them for some desired states.
        input9ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                inputComboBox_actionPerformed((short) 8, true);
            }
        });
        input10ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                inputComboBox_actionPerformed((short) 9, true);
            }
        });
        // Inputs 11 and 12 appear on the high-speed tab but pass false, like the basic inputs;
        // their line masks are 1024 and 2048.
        input11ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                inputComboBox_actionPerformed((short) 10, false);
            }
        });
        input12ComboBox.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                inputComboBox_actionPerformed((short) 11, false);
            }
        });
        input10State.setPreferredSize(new Dimension(15, 17));
        input10State.setMinimumSize(new Dimension(15, 17));
        input10State.setMaximumSize(new Dimension(15, 17));
        input9Label.setFont(new Font("Dialog", Font.BOLD, 12));
        input9Label.setText("[IN9]");
        input10ComboBox.setMinimumSize(new Dimension(290, 21));
        input10ComboBox.setPreferredSize(new Dimension(290, 21));
        input10ComboBox.setMaximumSize(new Dimension(290, 21));
        // Bank 4's panel is taller (145) than bank 3's (115) because it spans the rows for four
        // inputs, 9 to 12.
        pullup4Panel.setBorder(BorderFactory.createEtchedBorder());
        pullup4Panel.setMaximumSize(new Dimension(684, 145));
        pullup4Panel.setMinimumSize(new Dimension(684, 145));
        pullup4Panel.setOpaque(false);
        pullup4Panel.setPreferredSize(new Dimension(684, 145));
        pullup4Panel.setLayout(gridBagLayout1);
        pullDown4RadioButton.setText("Pull down");
        input9State.setPreferredSize(new Dimension(15, 17));
        input9State.setMinimumSize(new Dimension(15, 17));
        input9State.setMaximumSize(new Dimension(15, 17));
        input10LED.setPreferredSize(new Dimension(16, 16));
        input10LED.setMinimumSize(new Dimension(16, 16));
        input10LED.setMaximumSize(new Dimension(16, 16));
        pullUp4RadioButton.setText("Pull up +5V");
        input10Label.setFont(new Font("Dialog", Font.BOLD, 12));
        input10Label.setText("[IN10]");
        input9LED.setPreferredSize(new Dimension(16, 16));
        input9LED.setMinimumSize(new Dimension(16, 16));
        input9LED.setMaximumSize(new Dimension(16, 16));
        input9ComboBox.setMaximumSize(new Dimension(290, 21));
        input9ComboBox.setMinimumSize(new Dimension(290, 21));
        input9ComboBox.setPreferredSize(new Dimension(290, 21));
        // The high-speed tab uses layout 7. Its components are added near the end of this method.
        highSpeedInputsPanel.setLayout(gridBagLayout7);
        input8State.setPreferredSize(new Dimension(15, 17));
        input8State.setMinimumSize(new Dimension(15, 17));
        input8State.setMaximumSize(new Dimension(15, 17));
        input8LED.setPreferredSize(new Dimension(16, 16));
        input8LED.setMinimumSize(new Dimension(16, 16));
        input8LED.setMaximumSize(new Dimension(16, 16));
        input8ComboBox.setMinimumSize(new Dimension(290, 21));
        input8ComboBox.setPreferredSize(new Dimension(290, 21));
        input8ComboBox.setMaximumSize(new Dimension(290, 21));
        input8Label.setFont(new Font("Dialog", Font.BOLD, 12));
        input8Label.setText("[IN8]");
        input11Label.setText("[IN11]");
        input11Label.setFont(new Font("Dialog", Font.BOLD, 12));
        input12Label.setText("[IN12]");
        input12Label.setFont(new Font("Dialog", Font.BOLD, 12));
        input11State.setMaximumSize(new Dimension(15, 17));
        input11State.setMinimumSize(new Dimension(15, 17));
        input11State.setPreferredSize(new Dimension(15, 17));
        input12State.setMaximumSize(new Dimension(15, 17));
        input12State.setMinimumSize(new Dimension(15, 17));
        input12State.setPreferredSize(new Dimension(15, 17));
        input11LED.setMaximumSize(new Dimension(16, 16));
        input11LED.setMinimumSize(new Dimension(16, 16));
        input11LED.setPreferredSize(new Dimension(16, 16));
        input12LED.setMaximumSize(new Dimension(16, 16));
        input12LED.setMinimumSize(new Dimension(16, 16));
        input12LED.setPreferredSize(new Dimension(16, 16));
        timeLabel2.setText("ms");
        timeLabel1.setText("ms");
        // Every debounce field is 42 x 21, right-aligned (TRAILING) and starts at "0". The
        // remaining fields get their sizes after the listener block.
        in1DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
        in1DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
        in1DebounceTimeTextField.setPreferredSize(new Dimension(42, 21));
        in1DebounceTimeTextField.setToolTipText("Input 1 debounce time.");
        // The initial text is set before the listeners below are attached, and setText never fires
        // an ActionListener. These defaults therefore never reach debounceTextFieldValueChanged.
        in1DebounceTimeTextField.setText("0");
        in2DebounceTimeTextField.setToolTipText("Input 2 debounce time.");
        in2DebounceTimeTextField.setText("0");
        in3DebounceTimeTextField.setToolTipText("Input 3 debounce time.");
        in3DebounceTimeTextField.setText("0");
        in4DebounceTimeTextField.setToolTipText("Input 4 debounce time.");
        in4DebounceTimeTextField.setText("0");
        in5DebounceTimeTextField.setToolTipText("Input 5 debounce time.");
        in5DebounceTimeTextField.setText("0");
        in6DebounceTimeTextField.setToolTipText("Input 6 debounce time.");
        in6DebounceTimeTextField.setText("0");
        in7DebounceTimeTextField.setToolTipText("Input 7 debounce time.");
        in7DebounceTimeTextField.setText("0");
        in8DebounceTimeTextField.setToolTipText("Input 8 debounce time.");
        in8DebounceTimeTextField.setText("0");
        in9DebounceTimeTextField.setToolTipText("Input 9 debounce time.");
        in9DebounceTimeTextField.setText("0");
        in10DebounceTimeTextField.setToolTipText("Input 10 debounce time.");
        in10DebounceTimeTextField.setText("0");
        in11DebounceTimeTextField.setToolTipText("Input 11 debounce time.");
        in11DebounceTimeTextField.setText("0");
        in12DebounceTimeTextField.setToolTipText("Input 12 debounce time.");
        in12DebounceTimeTextField.setText("0");
        in1DebounceTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        in2DebounceTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        in2DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
        in2DebounceTimeTextField.setPreferredSize(new Dimension(42, 21));
        in2DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
        // Pressing Enter in a debounce field reports its index with true. Losing focus reports the
        // same index with false. The eleven pairs that follow repeat this pattern for indices 1 to
        // 11.
        in1DebounceTimeTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                debounceTextFieldValueChanged((short) 0, true);
            }
        });
        in1DebounceTimeTextField.addFocusListener(new FocusAdapter()
        {

            @Override
            public void focusLost( FocusEvent e )
            {
                // When noFocusChange reports that this focus loss needs no handling, the listener
                // returns. Otherwise the value goes through the focus-loss path, which is
                // distinguished from the Enter path by the false flag.
                if (noFocusChange((short) 0))
                {
                    return;
                }
                debounceTextFieldValueChanged((short) 0, false);
            }
        });
        in2DebounceTimeTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                debounceTextFieldValueChanged((short) 1, true);
            }
        });
        in2DebounceTimeTextField.addFocusListener(new FocusAdapter()
        {

            @Override
            public void focusLost( FocusEvent e )
            {
                if (noFocusChange((short) 1))
                {
                    return;
                }
                debounceTextFieldValueChanged((short) 1, false);
            }
        });
        in3DebounceTimeTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                debounceTextFieldValueChanged((short) 2, true);
            }
        });
        in3DebounceTimeTextField.addFocusListener(new FocusAdapter()
        {

            @Override
            public void focusLost( FocusEvent e )
            {
                if (noFocusChange((short) 2))
                {
                    return;
                }
                debounceTextFieldValueChanged((short) 2, false);
            }
        });
        in4DebounceTimeTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                debounceTextFieldValueChanged((short) 3, true);
            }
        });
        in4DebounceTimeTextField.addFocusListener(new FocusAdapter()
        {

            @Override
            public void focusLost( FocusEvent e )
            {
                if (noFocusChange((short) 3))
                {
                    return;
                }
                debounceTextFieldValueChanged((short) 3, false);
            }
        });
        in5DebounceTimeTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                debounceTextFieldValueChanged((short) 4, true);
            }
        });
        in5DebounceTimeTextField.addFocusListener(new FocusAdapter()
        {

            @Override
            public void focusLost( FocusEvent e )
            {
                if (noFocusChange((short) 4))
                {
                    return;
                }
                debounceTextFieldValueChanged((short) 4, false);
            }
        });
        in6DebounceTimeTextField.addActionListener(new ActionListener()
        {

            public void actionPerformed( ActionEvent e )
            {
                debounceTextFieldValueChanged((short) 5, true);
            }
        });
        in6DebounceTimeTextField.addFocusListener(new FocusAdapter()
        {

            @Override
            public void focusLost( FocusEvent e )
            {
                if (noFocusChange((short) 5))
                {
                    return;
                }
                debounceTextFieldValueChanged((short) 5, false);
            }
        });
        in7DebounceTimeTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                debounceTextFieldValueChanged((short) 6, true);
            }
        });
        in7DebounceTimeTextField.addFocusListener(new FocusAdapter()
        {

            @Override
            public void focusLost( FocusEvent e )
            {
                if (noFocusChange((short) 6))
                {
                    return;
                }
                debounceTextFieldValueChanged((short) 6, false);
            }
        });
        in8DebounceTimeTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                debounceTextFieldValueChanged((short) 7, true);
            }
        });
        in8DebounceTimeTextField.addFocusListener(new FocusAdapter()
        {

            @Override
            public void focusLost( FocusEvent e )
            {
                if (noFocusChange((short) 7))
                {
                    return;
                }
                debounceTextFieldValueChanged((short) 7, false);
            }
        });
        in9DebounceTimeTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                debounceTextFieldValueChanged((short) 8, true);
            }
        });
        in9DebounceTimeTextField.addFocusListener(new FocusAdapter()
        {

            @Override
            public void focusLost( FocusEvent e )
            {
                if (noFocusChange((short) 8))
                {
                    return;
                }
                debounceTextFieldValueChanged((short) 8, false);
            }
        });
        in10DebounceTimeTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                debounceTextFieldValueChanged((short) 9, true);
            }
        });
        in10DebounceTimeTextField.addFocusListener(new FocusAdapter()
        {

            @Override
            public void focusLost( FocusEvent e )
            {
                if (noFocusChange((short) 9))
                {
                    return;
                }
                debounceTextFieldValueChanged((short) 9, false);
            }
        });
        // For inputs 11 and 12, the focus listener is registered before the action listener. The
        // two listen for different events, and both pass the same index.
        in11DebounceTimeTextField.addFocusListener(new FocusAdapter()
        {

            @Override
            public void focusLost( FocusEvent e )
            {
                if (noFocusChange((short) 10))
                {
                    return;
                }
                debounceTextFieldValueChanged((short) 10, false);
            }
        });
        in11DebounceTimeTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                debounceTextFieldValueChanged((short) 10, true);
            }
        });
        in12DebounceTimeTextField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost( FocusEvent e )
            {
                if (noFocusChange((short) 11))
                {
                    return;
                }
                debounceTextFieldValueChanged((short) 11, false);
            }
        });
        in12DebounceTimeTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                debounceTextFieldValueChanged((short) 11, true);
            }
        });
        in3DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
        in3DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
        in3DebounceTimeTextField.setPreferredSize(new Dimension(42, 21));
        in3DebounceTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        timeLabel3.setText("ms");
        // Column heading over the debounce fields of the first tab; debounceLabel1 does the same
        // on the high-speed tab.
        debounceLabel.setText("Debounce time");
        in5DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
        in5DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
        in5DebounceTimeTextField.setPreferredSize(new Dimension(42, 21));
        in5DebounceTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        timeLabel5.setText("ms");
        timeLabel4.setText("ms");
        in4DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
        in4DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
        in4DebounceTimeTextField.setPreferredSize(new Dimension(42, 21));
        in4DebounceTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        in8DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
        in8DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
        in8DebounceTimeTextField.setPreferredSize(new Dimension(42, 21));
        in8DebounceTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        timeLabel8.setText("ms");
        in6DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
        in6DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
        in6DebounceTimeTextField.setPreferredSize(new Dimension(42, 21));
        in6DebounceTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        timeLabel7.setText("ms");
        timeLabel6.setText("ms");
        in7DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
        in7DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
        in7DebounceTimeTextField.setPreferredSize(new Dimension(42, 21));
        in7DebounceTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        in10DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
        in10DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
        in10DebounceTimeTextField.setPreferredSize(new Dimension(42, 21));
        in10DebounceTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        in9DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
        in9DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
        in9DebounceTimeTextField.setPreferredSize(new Dimension(42, 21));
        in9DebounceTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        timeLabel9.setText("ms");
        timeLabel10.setText("ms");
        debounceLabel1.setText("Debounce time");
        in11DebounceTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        in11DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
        in11DebounceTimeTextField.setPreferredSize(new Dimension(42, 21));
        in11DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
        timeLabel11.setText("ms");
        in12DebounceTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        in12DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
        in12DebounceTimeTextField.setPreferredSize(new Dimension(42, 21));
        in12DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
        timeLabel12.setText("ms");
        input11ComboBox.setMaximumSize(new Dimension(290, 21));
        input11ComboBox.setMinimumSize(new Dimension(290, 21));
        input11ComboBox.setPreferredSize(new Dimension(290, 21));
        input12ComboBox.setMaximumSize(new Dimension(290, 21));
        input12ComboBox.setMinimumSize(new Dimension(290, 21));
        input12ComboBox.setPreferredSize(new Dimension(290, 21));
        // Every pull-up and pull-down radio button gets the same fixed size, 93 x 25, so the first
        // grid column has one width on both input tabs.
        pullUp1RadioButton.setMaximumSize(new Dimension(93, 25));
        pullUp1RadioButton.setMinimumSize(new Dimension(93, 25));
        pullUp1RadioButton.setPreferredSize(new Dimension(93, 25));
        pullUp2RadioButton.setMaximumSize(new Dimension(93, 25));
        pullUp2RadioButton.setMinimumSize(new Dimension(93, 25));
        pullUp2RadioButton.setPreferredSize(new Dimension(93, 25));
        pullUp3RadioButton.setMaximumSize(new Dimension(93, 25));
        pullUp3RadioButton.setMinimumSize(new Dimension(93, 25));
        pullUp3RadioButton.setPreferredSize(new Dimension(93, 25));
        pullUp4RadioButton.setMaximumSize(new Dimension(93, 25));
        pullUp4RadioButton.setMinimumSize(new Dimension(93, 25));
        pullUp4RadioButton.setPreferredSize(new Dimension(93, 25));
        pullDown1RadioButton.setMaximumSize(new Dimension(93, 25));
        pullDown1RadioButton.setMinimumSize(new Dimension(93, 25));
        pullDown1RadioButton.setPreferredSize(new Dimension(93, 25));
        pullDown2RadioButton.setMaximumSize(new Dimension(93, 25));
        pullDown2RadioButton.setMinimumSize(new Dimension(93, 25));
        pullDown2RadioButton.setPreferredSize(new Dimension(93, 25));
        pullDown3RadioButton.setMaximumSize(new Dimension(93, 25));
        pullDown3RadioButton.setMinimumSize(new Dimension(93, 25));
        pullDown3RadioButton.setPreferredSize(new Dimension(93, 25));
        pullDown4RadioButton.setMaximumSize(new Dimension(93, 25));
        pullDown4RadioButton.setMinimumSize(new Dimension(93, 25));
        pullDown4RadioButton.setPreferredSize(new Dimension(93, 25));
        // Address-bit labels are 32 x 20. Of these, only input 6's label is made opaque here.
        input6BitLabel.setMaximumSize(new Dimension(32, 20));
        input6BitLabel.setMinimumSize(new Dimension(32, 20));
        input6BitLabel.setOpaque(true);
        input6BitLabel.setPreferredSize(new Dimension(32, 20));
        input8BitLabel.setMaximumSize(new Dimension(32, 20));
        input8BitLabel.setMinimumSize(new Dimension(32, 20));
        input8BitLabel.setPreferredSize(new Dimension(32, 20));
        input11BitLabel.setMaximumSize(new Dimension(32, 20));
        input11BitLabel.setMinimumSize(new Dimension(32, 20));
        input11BitLabel.setPreferredSize(new Dimension(32, 20));
        input12BitLabel.setMaximumSize(new Dimension(32, 20));
        input12BitLabel.setMinimumSize(new Dimension(32, 20));
        input12BitLabel.setPreferredSize(new Dimension(32, 20));
        input10BitLabel.setMaximumSize(new Dimension(32, 20));
        input10BitLabel.setMinimumSize(new Dimension(32, 20));
        input10BitLabel.setPreferredSize(new Dimension(32, 20));
        input9BitLabel.setMaximumSize(new Dimension(32, 20));
        input9BitLabel.setMinimumSize(new Dimension(32, 20));
        input9BitLabel.setPreferredSize(new Dimension(32, 20));
        input7BitLabel.setMaximumSize(new Dimension(32, 20));
        input7BitLabel.setMinimumSize(new Dimension(32, 20));
        input7BitLabel.setPreferredSize(new Dimension(32, 20));
        input1BitLabel.setMaximumSize(new Dimension(32, 20));
        input1BitLabel.setMinimumSize(new Dimension(32, 20));
        input1BitLabel.setPreferredSize(new Dimension(32, 20));
        input2BitLabel.setMaximumSize(new Dimension(32, 20));
        input2BitLabel.setMinimumSize(new Dimension(32, 20));
        input2BitLabel.setPreferredSize(new Dimension(32, 20));
        input3BitLabel.setMaximumSize(new Dimension(32, 20));
        input3BitLabel.setMinimumSize(new Dimension(32, 20));
        input3BitLabel.setPreferredSize(new Dimension(32, 20));
        input4BitLabel.setMaximumSize(new Dimension(32, 20));
        input4BitLabel.setMinimumSize(new Dimension(32, 20));
        input4BitLabel.setPreferredSize(new Dimension(32, 20));
        input5BitLabel.setMaximumSize(new Dimension(32, 20));
        input5BitLabel.setMinimumSize(new Dimension(32, 20));
        input5BitLabel.setPreferredSize(new Dimension(32, 20));
        // Each bank pairs its own pull-up and pull-down button, in the same bank order as
        // pullUpsArray and pullDownsArray.
        resistorBank1.add(pullUp1RadioButton);
        resistorBank1.add(pullDown1RadioButton);
        resistorBank2.add(pullUp2RadioButton);
        resistorBank2.add(pullDown2RadioButton);
        resistorBank3.add(pullUp3RadioButton);
        resistorBank3.add(pullDown3RadioButton);
        resistorBank4.add(pullUp4RadioButton);
        resistorBank4.add(pullDown4RadioButton);
        // The four custom-config buttons start disabled, and this class never enables them.
        customConfig1Button.setEnabled(false);
        customConfig4Button.setEnabled(false);
        customConfig3Button.setEnabled(false);
        customConfig2Button.setEnabled(false);
        // LED, state and label arrays cover all twelve inputs in pin order. updateGUI uses index 6
        // and index 7 of the LED and state arrays to show or hide the indicators of inputs 7 and
        // 8.
        allInputLEDArray = new JLabel[] {input1LED,
                                         input2LED,
                                         input3LED,
                                         input4LED,
                                         input5LED,
                                         input6LED,
                                         input7LED,
                                         input8LED,
                                         input9LED,
                                         input10LED,
                                         input11LED,
                                         input12LED};

        allInputsStateArray = new JLabel[] {input1State,
                                            input2State,
                                            input3State,
                                            input4State,
                                            input5State,
                                            input6State,
                                            input7State,
                                            input8State,
                                            input9State,
                                            input10State,
                                            input11State,
                                            input12State};

        inputLabelArray = new JLabel[] {input1Label,
                                        input2Label,
                                        input3Label,
                                        input4Label,
                                        input5Label,
                                        input6Label,
                                        input7Label,
                                        input8Label,
                                        input9Label,
                                        input10Label,
                                        input11Label,
                                        input12Label};
        outputLEDArray = new JLabel[] {output1LED, output2LED, output3LED, output4LED};
        outputStateArray = new JLabel[] {output1State, output2State, output3State, output4State};
        // Both init helpers receive arrays that have just been filled. show() later replaces
        // outputLEDArray and outputStateArray with arrays of three or four entries.
        initAllInputLEDArray(allInputLEDArray);
        initOutputStateArray(outputStateArray);
        border5 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
        output1Label.setFont(new Font("Dialog", Font.BOLD, 12));
        output1Label.setText("[OUT1]");
        border4 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
        titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), "Input Configuration");
        titledBorder5 = new TitledBorder(BorderFactory.createLineBorder(Color.white, 1), "Input Configuration");
        getContentPane().setLayout(gridBagLayout8);
        border1 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), "Digital Inputs 1-5");
        border2 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
        titledBorder2 = new TitledBorder(border2, "Digital Outputs");
        border3 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
        // Output combos are 300 wide, 10 pixels wider than the 290-wide input combos.
        output1ComboBox.setPreferredSize(new Dimension(300, 21));
        output1ComboBox.setMinimumSize(new Dimension(300, 21));
        output1ComboBox.setMaximumSize(new Dimension(300, 21));
        output1State.setPreferredSize(new Dimension(15, 17));
        output1State.setMinimumSize(new Dimension(15, 17));
        output1State.setMaximumSize(new Dimension(15, 17));
        digitalOutputPanel.setLayout(gridBagLayout5);
        output1LED.setMaximumSize(new Dimension(16, 16));
        output1LED.setMinimumSize(new Dimension(16, 16));
        output1LED.setPreferredSize(new Dimension(16, 16));
        digitalInputsPanel.setLayout(gridBagLayout3);
        output2Label.setFont(new Font("Dialog", Font.BOLD, 12));
        output2Label.setText("[OUT2]");
        output3Label.setFont(new Font("Dialog", Font.BOLD, 12));
        output3Label.setText("[OUT3]");
        output4Label.setFont(new Font("Dialog", Font.BOLD, 12));
        output4Label.setText("[OUT4]");
        output2ComboBox.setMaximumSize(new Dimension(300, 21));
        output2ComboBox.setMinimumSize(new Dimension(300, 21));
        output2ComboBox.setPreferredSize(new Dimension(300, 21));
        output3ComboBox.setMaximumSize(new Dimension(300, 21));
        output3ComboBox.setMinimumSize(new Dimension(300, 21));
        output3ComboBox.setPreferredSize(new Dimension(300, 21));
        output4ComboBox.setMaximumSize(new Dimension(300, 21));
        output4ComboBox.setMinimumSize(new Dimension(300, 21));
        output4ComboBox.setPreferredSize(new Dimension(300, 21));
        output2State.setMaximumSize(new Dimension(15, 17));
        output2State.setMinimumSize(new Dimension(15, 17));
        output2State.setPreferredSize(new Dimension(15, 17));
        output3State.setMaximumSize(new Dimension(15, 17));
        output3State.setMinimumSize(new Dimension(15, 17));
        output3State.setPreferredSize(new Dimension(15, 17));
        output4State.setMaximumSize(new Dimension(15, 17));
        output4State.setMinimumSize(new Dimension(15, 17));
        output4State.setPreferredSize(new Dimension(15, 17));
        output2LED.setPreferredSize(new Dimension(16, 16));
        output2LED.setMinimumSize(new Dimension(16, 16));
        output2LED.setMaximumSize(new Dimension(16, 16));
        output3LED.setPreferredSize(new Dimension(16, 16));
        output3LED.setMinimumSize(new Dimension(16, 16));
        output3LED.setMaximumSize(new Dimension(16, 16));
        output4LED.setPreferredSize(new Dimension(16, 16));
        output4LED.setMinimumSize(new Dimension(16, 16));
        output4LED.setMaximumSize(new Dimension(16, 16));
        // Only custom-config button 1 gets its text here; buttons 2 to 4 get the same text beside
        // their listeners below.
        customConfig1Button.setText("Configure Custom");
        // The listeners for banks 1 and 2 use masks 1 and 2, completing the set that began with
        // banks 3 and 4 (masks 4 and 8).
        pullUp1RadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                pullUpRadioButton_actionPerformed((short) 1);
            }
        });
        pullUp2RadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                pullUpRadioButton_actionPerformed((short) 2);
            }
        });
        pullDown1RadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                pullDownRadioButton_actionPerformed((short) 1);
            }
        });
        pullDown2RadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                pullDownRadioButton_actionPerformed((short) 2);
            }
        });
        // Output 1's button passes pwmOutputActiveSignals, which matches the pwmSyncOutputs list
        // that initComboBoxes gives its combo. Outputs 2 to 4 pass basicOutputActiveSignals and
        // use basicOutputs. The short index 0 to 3 is the output position.
        customConfig1Button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                customConfigButton_actionPerformed((short) 0, pwmOutputActiveSignals);
            }
        });
        customConfig4Button.setText("Configure Custom");
        customConfig4Button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                customConfigButton_actionPerformed((short) 3, basicOutputActiveSignals);
            }
        });
        customConfig3Button.setText("Configure Custom");
        customConfig3Button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                customConfigButton_actionPerformed((short) 2, basicOutputActiveSignals);
            }
        });
        customConfig2Button.setText("Configure Custom");
        customConfig2Button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                customConfigButton_actionPerformed((short) 1, basicOutputActiveSignals);
            }
        });
        pullUp2Panel.setBorder(BorderFactory.createEtchedBorder());
        pullUp2Panel.setLayout(gridBagLayout4);
        input5State.setMaximumSize(new Dimension(15, 17));
        input5State.setMinimumSize(new Dimension(15, 17));
        input5State.setPreferredSize(new Dimension(15, 17));
        input5ComboBox.setMaximumSize(new Dimension(290, 21));
        input5ComboBox.setMinimumSize(new Dimension(290, 21));
        input5ComboBox.setPreferredSize(new Dimension(290, 21));
        input5LED.setMaximumSize(new Dimension(16, 16));
        input5LED.setMinimumSize(new Dimension(16, 16));
        input5LED.setPreferredSize(new Dimension(16, 16));
        input5Label.setFont(new Font("Dialog", Font.BOLD, 12));
        input5Label.setText("[IN5]");
        input4State.setMaximumSize(new Dimension(15, 17));
        input4State.setMinimumSize(new Dimension(15, 17));
        input4State.setPreferredSize(new Dimension(15, 17));
        input4ComboBox.setPreferredSize(new Dimension(290, 21));
        input4ComboBox.setMinimumSize(new Dimension(290, 21));
        input4ComboBox.setMaximumSize(new Dimension(290, 21));
        input4LED.setMaximumSize(new Dimension(16, 16));
        input4LED.setMinimumSize(new Dimension(16, 16));
        input4LED.setPreferredSize(new Dimension(16, 16));
        input4Label.setFont(new Font("Dialog", Font.BOLD, 12));
        input4Label.setText("[IN4]");
        pullUp1Panel.setBorder(BorderFactory.createEtchedBorder());
        pullUp1Panel.setLayout(gridBagLayout6);
        input3LED.setMaximumSize(new Dimension(16, 16));
        input3LED.setMinimumSize(new Dimension(16, 16));
        input3LED.setPreferredSize(new Dimension(16, 16));
        input3Label.setFont(new Font("Dialog", Font.BOLD, 12));
        input3Label.setText("[IN3]");
        input3State.setMaximumSize(new Dimension(15, 17));
        input3State.setMinimumSize(new Dimension(15, 17));
        input3State.setPreferredSize(new Dimension(15, 17));
        input3ComboBox.setMaximumSize(new Dimension(290, 21));
        input3ComboBox.setMinimumSize(new Dimension(290, 21));
        input3ComboBox.setPreferredSize(new Dimension(290, 21));
        input2Label.setFont(new Font("Dialog", Font.BOLD, 12));
        input2Label.setText("[IN2]");
        input2LED.setPreferredSize(new Dimension(16, 16));
        input2LED.setMinimumSize(new Dimension(16, 16));
        input2LED.setMaximumSize(new Dimension(16, 16));
        input2State.setMaximumSize(new Dimension(15, 17));
        input2State.setMinimumSize(new Dimension(15, 17));
        input2State.setPreferredSize(new Dimension(15, 17));
        input2ComboBox.setMaximumSize(new Dimension(290, 21));
        input2ComboBox.setMinimumSize(new Dimension(290, 21));
        input2ComboBox.setPreferredSize(new Dimension(290, 21));
        pullUp1RadioButton.setText("Pull up +5V");
        pullDown1RadioButton.setText("Pull down");
        input1Label.setFont(new Font("Dialog", Font.BOLD, 12));
        input1Label.setText("[IN1]");
        input1ComboBox.setMaximumSize(new Dimension(290, 21));
        input1ComboBox.setMinimumSize(new Dimension(290, 21));
        input1ComboBox.setPreferredSize(new Dimension(290, 21));
        input1LED.setMaximumSize(new Dimension(16, 16));
        input1LED.setMinimumSize(new Dimension(16, 16));
        input1LED.setPreferredSize(new Dimension(16, 16));
        input1State.setMaximumSize(new Dimension(15, 17));
        input1State.setMinimumSize(new Dimension(15, 17));
        input1State.setPreferredSize(new Dimension(15, 17));
        pullUp2RadioButton.setText("Pull up +5V");
        pullDown2RadioButton.setText("Pull down");
        // Grid of the Digital Inputs 1-5 tab. Column 0 holds the pull-up and pull-down buttons, 1
        // the pin label, 2 the function combo, 3 the debounce field, 4 "ms", 5 the state label, 6
        // the LED and 7 the address bit. Row 0 holds the headings, and input n sits on row n+1, so
        // input 4 is on row 5.
        digitalInputsPanel.add(pullDown1RadioButton, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
        digitalInputsPanel.add(pullUp1RadioButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(22, 4, 0, 0), 0, 0));
        digitalInputsPanel.add(input1ComboBox, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(13, 10, 13, 0), 0, 0));
        digitalInputsPanel.add(input1Label, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 7, 16, 0), 0, 0));
        digitalInputsPanel.add(input2Label, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 7, 0), 0, 0));
        digitalInputsPanel.add(input2ComboBox, new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        digitalInputsPanel.add(input3Label, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 7, 15, 0), 0, 0));
        digitalInputsPanel.add(input3ComboBox, new GridBagConstraints(2, 4, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 10, 10, 0), 0, 0));
        digitalInputsPanel.add(input4ComboBox, new GridBagConstraints(2, 5, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(33, 10, 10, 0), 0, 0));
        digitalInputsPanel.add(input4Label, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(34, 7, 13, 0), 0, 0));
        digitalInputsPanel.add(input5Label, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(8, 7, 40, 0), 0, 0));
        digitalInputsPanel.add(input5ComboBox, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(7, 10, 40, 0), 0, 0));
        digitalInputsPanel.add(pullUp2RadioButton, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(37, 4, 0, 0), 0, 0));
        digitalInputsPanel.add(pullDown2RadioButton, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 4, 124, 0), 0, 0));
        digitalInputsPanel.add(debounceLabel, new GridBagConstraints(3, 0, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 6, 0, 0), 0, 0));
        digitalInputsPanel.add(timeLabel5, new GridBagConstraints(4, 6, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(9, 11, 40, 8), 0, 0));
        digitalInputsPanel.add(in1DebounceTimeTextField, new GridBagConstraints(3, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 12, 13, 0), 0, 0));
        digitalInputsPanel.add(timeLabel1, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 11, 15, 8), 0, 0));
        digitalInputsPanel.add(in2DebounceTimeTextField, new GridBagConstraints(3, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 12, 0, 0), 0, 0));
        digitalInputsPanel.add(timeLabel2, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 11, 6, 8), 0, 0));
        digitalInputsPanel.add(in3DebounceTimeTextField, new GridBagConstraints(3, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 12, 12, 0), 0, 0));
        digitalInputsPanel.add(timeLabel3, new GridBagConstraints(4, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 11, 14, 8), 0, 0));
        digitalInputsPanel.add(in4DebounceTimeTextField, new GridBagConstraints(3, 5, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(33, 12, 10, 0), 0, 0));
        digitalInputsPanel.add(timeLabel4, new GridBagConstraints(4, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(34, 11, 12, 8), 0, 0));
        digitalInputsPanel.add(in5DebounceTimeTextField, new GridBagConstraints(3, 6, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(7, 12, 40, 0), 0, 0));
        // pullUp1Panel spans rows 1 to 4 across all eight columns, behind inputs 1 to 3.
        // pullUp2Panel spans rows 5 and 6, behind inputs 4 and 5.
        digitalInputsPanel.add(pullUp1Panel,new GridBagConstraints(0, 1, 8, 4, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 27), 0, 0));
        digitalInputsPanel.add(pullUp2Panel, new GridBagConstraints(0, 5, 8, 2, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(23, 0, 0, 27), 0, 0));
        digitalInputsPanel.add(input2State, new GridBagConstraints(5, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 6, 0), 0, 0));
        digitalInputsPanel.add(input2LED, new GridBagConstraints(6, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 9, 7, 0), 0, 0));
        digitalInputsPanel.add(input3State, new GridBagConstraints(5, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 8, 12, 0), 0, 0));
        digitalInputsPanel.add(input3LED, new GridBagConstraints(6, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 9, 15, 0), 0, 0));
        digitalInputsPanel.add(input4State, new GridBagConstraints(5, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(35, 8, 12, 0), 0, 0));
        digitalInputsPanel.add(input4LED, new GridBagConstraints(6, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(35, 9, 13, 0), 0, 0));
        digitalInputsPanel.add(input5State, new GridBagConstraints(5, 6, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(9, 8, 40, 0), 0, 0));
        digitalInputsPanel.add(input5LED, new GridBagConstraints(6, 6, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(9, 9, 40, 0), 0, 0));
        digitalInputsPanel.add(input1State, new GridBagConstraints(5, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 8, 15, 0), 0, 0));
        digitalInputsPanel.add(input1LED, new GridBagConstraints(6, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 9, 16, 0), 0, 0));
        digitalInputsPanel.add(input4BitLabel, new GridBagConstraints(7, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(33, 29, 11, 57), 0, 0));
        digitalInputsPanel.add(input5BitLabel, new GridBagConstraints(7, 6, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(7, 29, 40, 57), 0, 0));
        // canAddressLabel heads column 7 on row 0, above the bit labels of inputs 1 to 5.
        digitalInputsPanel.add(canAddressLabel, new GridBagConstraints(7, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 5, 0, 27), 0, 0));
        digitalInputsPanel.add(input1BitLabel, new GridBagConstraints(7, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 29, 14, 57), 0, 0));
        digitalInputsPanel.add(input2BitLabel, new GridBagConstraints(7, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 29, 7, 57), 0, 0));
        digitalInputsPanel.add(input3BitLabel, new GridBagConstraints(7, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 29, 15, 57), 0, 0));
        // The tabs are added in this order: Digital Inputs 1-5, Digital Inputs 6-12, and finally
        // Digital Outputs, which is added after the high-speed tab's components.
        jTabbedPane1.add(digitalInputsPanel, "Digital Inputs 1-5");
        jTabbedPane1.add(highSpeedInputsPanel, "Digital Inputs 6-12");
        // On the outputs tab, output n's label, combo, state and LED sit on row 2(n-1), with its
        // custom-config button on the row beneath. For example, output 3 uses rows 4 and 5.
        digitalOutputPanel.add(output1ComboBox, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(41, 8, 0, 0), 0, 0));
        digitalOutputPanel.add(output1Label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(41, 20, 2, 0), 4, 0));
        digitalOutputPanel.add(output2Label, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(33, 20, 2, 0), 4, 0));
        digitalOutputPanel.add(output2ComboBox, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(33, 8, 0, 0), 0, 0));
        digitalOutputPanel.add(output2State, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(36, 0, 0, 0), 0, 0));
        digitalOutputPanel.add(output2LED, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(36, 28, 0, 230), 0, 0));
        digitalOutputPanel.add(output4ComboBox, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(33, 8, 0, 0), 0, 0));
        digitalOutputPanel.add(output4LED, new GridBagConstraints(3, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(36, 28, 0, 230), 0, 0));
        digitalOutputPanel.add(output4Label, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(33, 20, 2, 0), 4, 0));
        digitalOutputPanel.add(output4State, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(36, 0, 0, 0), 0, 0));
        digitalOutputPanel.add(output3ComboBox, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(34, 8, 0, 0), 0, 0));
        digitalOutputPanel.add(output3Label, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(34, 20, 2, 0), 4, 0));
        digitalOutputPanel.add(output3State, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(37, 0, 0, 0), 0, 0));
        digitalOutputPanel.add(output3LED, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(37, 28, 0, 230), 0, 0));
        // Row 1 of the content pane holds the close button in cell (1,1). The hold-position
        // checkbox and Restore Defaults share cell (0,1) and are kept apart only by left insets of
        // 100 and 401.
        getContentPane().add(closeButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 86, 10, 8), 0, 0));
        getContentPane().add(holdPositionCheckBox, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 100, 0, 0), 0, 0));
        getContentPane().add(defaultButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 401, 10, 0), 0, 0));
        digitalOutputPanel.add(customConfig1Button, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(9, 22, 0, 39), 0, 0));
        digitalOutputPanel.add(customConfig3Button, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(9, 22, 0, 39), 0, 0));
        digitalOutputPanel.add(customConfig2Button, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(11, 22, 0, 39), 0, 0));
        digitalOutputPanel.add(customConfig4Button, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(7, 22, 38, 39), 0, 0));
        digitalOutputPanel.add(output1State, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(41, 0, 0, 0), 0, 0));
        digitalOutputPanel.add(output1LED, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(36, 28, 0, 230), 0, 0));
        // The high-speed tab uses the same eight columns as the first tab. Input n sits on row
        // n-5, so inputs 6 to 12 fill rows 1 to 7.
        highSpeedInputsPanel.add(pullUp3RadioButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
        highSpeedInputsPanel.add(pullDown3RadioButton, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 4, 30, 0), 0, 0));
        highSpeedInputsPanel.add(input12ComboBox, new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 4, 40, 0), 0, 0));
        highSpeedInputsPanel.add(input9Label, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(31, 8, 0, 7), 0, 0));
        highSpeedInputsPanel.add(in9DebounceTimeTextField, new GridBagConstraints(3, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(29, 19, 0, 0), 0, 0));
        highSpeedInputsPanel.add(timeLabel9, new GridBagConstraints(4, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(30, 5, 0, 20), 0, 0));
        highSpeedInputsPanel.add(timeLabel10, new GridBagConstraints(4, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 5, 9, 20), 0, 0));
        highSpeedInputsPanel.add(in10DebounceTimeTextField, new GridBagConstraints(3, 5, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 19, 7, 0), 0, 0));
        highSpeedInputsPanel.add(input10ComboBox, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(14, 4, 7, 0), 0, 0));
        highSpeedInputsPanel.add(input10Label, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 8, 10, 0), 0, 0));
        highSpeedInputsPanel.add(input11Label, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 0, 0), 0, 0));
        highSpeedInputsPanel.add(input11ComboBox, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(6, 4, 0, 0), 0, 0));
        highSpeedInputsPanel.add(in11DebounceTimeTextField, new GridBagConstraints(3, 6, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 19, 0, 0), 0, 0));
        highSpeedInputsPanel.add(timeLabel11, new GridBagConstraints(4, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 5, 0, 20), 0, 0));
        highSpeedInputsPanel.add(timeLabel12, new GridBagConstraints(4, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 5, 40, 20), 0, 0));
        highSpeedInputsPanel.add(in12DebounceTimeTextField, new GridBagConstraints(3, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 19, 40, 0), 0, 0));
        highSpeedInputsPanel.add(input12Label, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 8, 40, 0), 0, 0));
        highSpeedInputsPanel.add(pullDown4RadioButton, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
        highSpeedInputsPanel.add(pullUp4RadioButton, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 4, 0, 0), 0, 0));
        highSpeedInputsPanel.add(input9ComboBox, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(29, 4, 0, 0), 0, 0));
        highSpeedInputsPanel.add(input10BitLabel, new GridBagConstraints(7, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 25, 8, 40), 0, 0));
        highSpeedInputsPanel.add(input9BitLabel, new GridBagConstraints(7, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(29, 25, 0, 40), 0, 0));
        highSpeedInputsPanel.add(input11LED, new GridBagConstraints(6, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 10, 0, 0), 0, 0));
        highSpeedInputsPanel.add(input12State, new GridBagConstraints(5, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 40, 5), 0, 0));
        highSpeedInputsPanel.add(input12LED, new GridBagConstraints(6, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 40, 0), 0, 0));
        highSpeedInputsPanel.add(input9State, new GridBagConstraints(5, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(31, 0, 0, 5), 0, 0));
        highSpeedInputsPanel.add(input9LED, new GridBagConstraints(6, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(31, 10, 0, 0), 0, 0));
        highSpeedInputsPanel.add(input10State, new GridBagConstraints(5, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 0, 9, 5), 0, 0));
        highSpeedInputsPanel.add(input10LED, new GridBagConstraints(6, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 10, 10, 0), 0, 0));
        highSpeedInputsPanel.add(input11State, new GridBagConstraints(5, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 0, 0, 5), 0, 0));
        // pullup4Panel spans rows 4 to 8 behind inputs 9 to 12. It is added after their controls,
        // so it paints beneath them.
        highSpeedInputsPanel.add(pullup4Panel, new GridBagConstraints(0, 4, 8, 5, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(20, 2, 40, 27), 0, 0));
        highSpeedInputsPanel.add(input8ComboBox, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(13, 4, 11, 0), 0, 0));
        highSpeedInputsPanel.add(input6Label, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 8, 0, 7), 0, 1));
        highSpeedInputsPanel.add(input7Label, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 8, 0, 7), 0, 0));
        highSpeedInputsPanel.add(input8Label, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 8, 14, 7), 0, 0));
        highSpeedInputsPanel.add(input7ComboBox, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(13, 4, 0, 0), 0, 0));
        highSpeedInputsPanel.add(input6ComboBox, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 4, 0, 0), 0, 0));
        highSpeedInputsPanel.add(in6DebounceTimeTextField, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 19, 0, 0), 0, 0));
        highSpeedInputsPanel.add(in7DebounceTimeTextField, new GridBagConstraints(3, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 19, 0, 0), 0, 0));
        highSpeedInputsPanel.add(in8DebounceTimeTextField, new GridBagConstraints(3, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 19, 11, 0), 0, 0));
        highSpeedInputsPanel.add(timeLabel8, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 5, 13, 20), 0, 0));
        highSpeedInputsPanel.add(timeLabel7, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 5, 0, 20), 0, 0));
        highSpeedInputsPanel.add(timeLabel6, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 5, 0, 20), 0, 0));
        highSpeedInputsPanel.add(input6State, new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 0, 0, 5), 0, 0));
        highSpeedInputsPanel.add(input6LED, new GridBagConstraints(6, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 10, 0, 0), 0, 0));
        highSpeedInputsPanel.add(input7BitLabel, new GridBagConstraints(7, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 25, 0, 40), 0, 0));
        highSpeedInputsPanel.add(input7LED, new GridBagConstraints(6, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 10, 0, 0), 0, 0));
        highSpeedInputsPanel.add(input7State, new GridBagConstraints(5, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 0, 0, 5), 0, 0));
        highSpeedInputsPanel.add(input8State, new GridBagConstraints(5, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 0, 13, 5), 0, 0));
        highSpeedInputsPanel.add(input8LED, new GridBagConstraints(6, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 10, 14, 0), 0, 0));
        highSpeedInputsPanel.add(input8BitLabel, new GridBagConstraints(7, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 25, 12, 40), 0, 0));
        highSpeedInputsPanel.add(input6BitLabel, new GridBagConstraints(7, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 25, 0, 0), 0, 0));
        highSpeedInputsPanel.add(debounceLabel1, new GridBagConstraints(3, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 8, 0, 0), 0, 0));
        // pullUp3Panel spans rows 1 to 3 behind inputs 6 to 8, with the same eight-column width as
        // bank 4's panel.
        highSpeedInputsPanel.add(pullUp3Panel, new GridBagConstraints(0, 1, 8, 3, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 2, 0, 27), 0, 0));
        jTabbedPane1.add(digitalOutputPanel, "Digital Outputs");
        highSpeedInputsPanel.add(canAddressLabel2, new GridBagConstraints(6, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 5, 0, 0), 0, 0));
        // The tabbed pane fills row 0 across both content-pane columns. Its ipady of -22 reduces
        // the height the layout gives it below its preferred height.
        getContentPane().add(jTabbedPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 0, 8), 0, -22));
        // Input 1 is the enable input, so its combo calls enableInputComboBox_actionPerformed
        // instead of the shared input handler.
        input1ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                enableInputComboBox_actionPerformed((short) 0);
            }
        });
        input2ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                inputComboBox_actionPerformed((short) 1, false);
            }
        });
        input3ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                inputComboBox_actionPerformed((short) 2, false);
            }
        });
        input4ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                inputComboBox_actionPerformed((short) 3, false);
            }
        });
        input5ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                inputComboBox_actionPerformed((short) 4, false);
            }
        });
        // Output listeners return early while m_inhibitGuiEvents is set. initComboBoxes and
        // defaultButton_actionPerformed set that flag, so selection changes they cause are not
        // passed on as user choices. Otherwise the listener passes the selected index and the
        // box's constant to outputComboBoxChanged.
        output1ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                if (m_inhibitGuiEvents)
                {
                    return;
                }
                outputComboBoxChanged(output1ComboBox.getSelectedIndex(), OUT_1_COMBO_BOX);
            }
        });
        output2ComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (m_inhibitGuiEvents)
                {
                    return;
                }
                outputComboBoxChanged(output2ComboBox.getSelectedIndex(), OUT_2_COMBO_BOX);
            }
        });
        output3ComboBox.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                if (m_inhibitGuiEvents)
                {
                    return;
                }
                outputComboBoxChanged(output3ComboBox.getSelectedIndex(), OUT_3_COMBO_BOX);
            }
        });
        output4ComboBox.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                if (m_inhibitGuiEvents)
                {
                    return;
                }
                outputComboBoxChanged(output4ComboBox.getSelectedIndex(), OUT_4_COMBO_BOX);
            }
        });
    }

    /**
     * Before the dialog appears, output 4's widgets are hidden for the listed hardware types.
     * outputLEDArray and outputStateArray are rebuilt with three or four entries.
     * outputComboBoxArray, outputPins and outputStateMaskArray keep four entries either way.
     */
    @Override
    public void show()
    {
        //determine if panel needs to be tweaked
        boolean accelnetPanel = false;
        // Any hardware type listed here selects the three-output display. Every other type shows
        // all four outputs.
        switch (MainApplication.progMgr.ampInUse.getHardwareType())
        {
            case 514:
            case 515:
            case 522:
            case 523:
            case 527:
            case 928:
                accelnetPanel = true;
                break;
            default:
                break;
        }
        //hide Dig_OUT 4 display components, but do NOT turn them off
        output4ComboBox.setVisible(!accelnetPanel);
        output4LED.setVisible(!accelnetPanel);
        output4Label.setVisible(!accelnetPanel);
        output4State.setVisible(!accelnetPanel);
        customConfig4Button.setVisible(!accelnetPanel);
        if (accelnetPanel)
        {
            outputLEDArray = new JLabel[] {output1LED, output2LED, output3LED};
            outputStateArray = new JLabel[] {output1State, output2State, output3State};
        }
        else
        {
            outputLEDArray = new JLabel[] {output1LED, output2LED, output3LED, output4LED};
            outputStateArray = new JLabel[] {output1State, output2State, output3State, output4State};
        }
        // Key listeners are attached to the high-speed panel's direct children before the base
        // show() runs. dispose() removes the same set, so the two calls stay paired.
        addKeyListeners(highSpeedInputsPanel.getComponents());
        super.show();
    }

    @Override
    public void dispose()
    {
        // Listeners are removed before the base dispose runs.
        removeKeyListeners(highSpeedInputsPanel.getComponents());
        super.dispose();
    }

    /***
     * util method to configure the pin9 and pin10 combo boxes depending on state
     */
    @Override
    protected void configurePWMdirectionComboBoxes()
    {
        // The events timer is stopped while the combo boxes for pins 9 and 10 may be emptied and
        // refilled. At the end it restarts only for a non-virtual amplifier, so with a virtual one
        // it stays stopped.
        m_eventsTimer.stop();
        // Desired states whose branch does not assign pin9Options keep this high-speed default.
        pin9Options = highSpeedInputs;
        // Parameter 36 is parsed as a short. A non-numeric value throws NumberFormatException out
        // of this method, after the timer has already been stopped.
        short m_desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0));
        // Only PWM and digital-position desired states empty and refill the two boxes. Any other
        // state only resets both option arrays to high-speed and enables the boxes, leaving their
        // current items in place.
        if (AmplifierConstants.isDesiredStatePWM(m_desiredState) || AmplifierConstants.isDesiredStateDigitalPositionInput(m_desiredState))
        {
            /*put the pin 9 and 10 in correct GUI states*/
            input10ComboBox.removeAllItems();
            input9ComboBox.removeAllItems();

            // Parameter 168 is read as an int, and in cases 3 and 13 only bit 0 matters. For
            // example, 168 = 5 gives 5 & 1 = 1, so pin 10 is locked to the direction input list.
            // 168 = 4 gives 0, so pin 10 stays a selectable high-speed input.
            int temp = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 168, (short) 0));
            // The switch parses parameter 36 again, which gives the same value already held in
            // m_desiredState.
            switch ( Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0)) )
            {
                case 3:
                case 13:
                    temp &= 0x1;
                    if (temp == 0x1)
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
                // Case 5 fills both pins with the PWM input list and disables both boxes.
                case 5:
                    pin9Options = pwmInput;
                    input9ComboBox.setEnabled(false);
                    pin10Options = pwmInput;
                    input10ComboBox.setEnabled(false);
                    break;
                // When isSingleEndedSrc is true, setSingleEndedOptions chooses the lists and both
                // boxes are disabled. The break inside the block leaves the switch, so the
                // high-speed assignments below are skipped.
                case 23:
                {
                    if (isSingleEndedSrc())
                    {
                        setSingleEndedOptions();
                        input9ComboBox.setEnabled(false);
                        input10ComboBox.setEnabled(false);
                        break;
                    }
                    pin9Options = highSpeedInputs;
                    pin10Options = highSpeedInputs;
                    input9ComboBox.setEnabled(true);
                    input10ComboBox.setEnabled(true);
                }
                break;
                // Same shape as case 23, but the test is super.isCamPositionOption. Because of the
                // super call, the DiscreteIO version runs even if a subclass overrides that
                // method.
                case 25:
                {
                    if (super.isCamPositionOption())
                    {
                        setSingleEndedOptions();
                        input9ComboBox.setEnabled(false);
                        input10ComboBox.setEnabled(false);
                        break;
                    }
                    pin9Options = highSpeedInputs;
                    pin10Options = highSpeedInputs;
                    input9ComboBox.setEnabled(true);
                    input10ComboBox.setEnabled(true);
                }
                break;
                // In any other case, pin10Options keeps its earlier value and both enabled flags
                // stay as they were. The boxes have already been emptied, so they are refilled
                // from pin9Options (high-speed) and the earlier pin10Options.
                default:
                    break;
            }
            // Items are added in array order. Adding the first item to an empty JComboBox selects
            // it and fires an ActionEvent, which reaches the pin 9 and pin 10 listeners wired in
            // jbInit.
            for ( int i = 0; i < pin10Options.length; i++ )
            {
                input10ComboBox.addItem(pin10Options[i]);
            }
            for ( int i = 0; i < pin9Options.length; i++ )
            {
                input9ComboBox.addItem(pin9Options[i]);
            }
        }
        else
        {
            pin9Options = highSpeedInputs;
            pin10Options = highSpeedInputs;
            input9ComboBox.setEnabled(true);
            input10ComboBox.setEnabled(true);
        }
        // This is the same virtual-amplifier test that allowEventTimerStart makes.
        if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
        {
            m_eventsTimer.start();
        }
    }

    /***
     * Configures the encoder input A and B combo boxes
     */
    protected void conifgureEncoderBoxes()
    {
        // Both lists default to high-speed. They are replaced only when the amplifier is
        // position-encoder capable and also reports its secondary encoder input lines in use.
        pin7Options = highSpeedInputs;
        pin8Options = highSpeedInputs;
        Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0));
        if (MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable() && MainApplication.progMgr.ampInUse.features.isSecondaryEncoderInputIOLinesInUse())
        {
            // In the encoder case, this branch sets the debounce-message flag and stops the timer.
            // It refills boxes 7 and 8 with the encoder A and B lists, disables both, and restarts
            // the timer only for a real amplifier.
            m_needsEncoderDebounceMessage = true;
            m_eventsTimer.stop();
            input7ComboBox.removeAllItems();
            input8ComboBox.removeAllItems();
            pin7Options = encoderInputA;
            pin8Options = encoderInputB;
            input7ComboBox.setEnabled(false);
            input8ComboBox.setEnabled(false);
            for ( int i = 0; i < pin7Options.length; i++ )
            {
                input7ComboBox.addItem(pin7Options[i]);
            }
            for ( int i = 0; i < pin8Options.length; i++ )
            {
                input8ComboBox.addItem(pin8Options[i]);
            }
            if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
            {
                m_eventsTimer.start();
            }
        }
        else
        {
            // This branch enables boxes 7 and 8 and clears the flag, but it does not rebuild their
            // items.
            input7ComboBox.setEnabled(true);
            input8ComboBox.setEnabled(true);
            m_needsEncoderDebounceMessage = false;
        }
    }

    @Override
    protected void defaultButton_actionPerformed()
    {
        // The base restore runs first and always. The early return below skips only the pull-up
        // reset.
        super.defaultButton_actionPerformed();
        if (!restorePullupToDefault)
            return;
        // While the flag is set, the output listeners in this class ignore combo changes that
        // updateGUI causes.
        m_inhibitGuiEvents = true;
        // The same feature default goes to the amplifier and, on the next line, to the display, so
        // the two end up showing one value.
        sendParameter((short) 165, Short.toString(MainApplication.progMgr.ampInUse.features.getProgrammablePullupDefaultValue()), (short)0);
        updateGUI((short) 165, Short.toString(MainApplication.progMgr.ampInUse.features.getProgrammablePullupDefaultValue()));
        m_inhibitGuiEvents = false;
    }

    /**
     * The events timer runs only for a real amplifier.
     */
    protected boolean allowEventTimerStart()
    {
        // configurePWMdirectionComboBoxes and conifgureEncoderBoxes make the same check inline,
        // calling isAmpVirtual directly.
        return !MainApplication.progMgr.ampInUse.isAmpVirtual();
    }

    @Override
    protected void setDefaultInputs()
    {
        // Default inputs are always taken from setDefaultInputsNotMotorTemp.
        setDefaultInputsNotMotorTemp();
    }

    /**
     * Handles the ids tied to specific pins and forwards the rest, including 165 and 166, to the
     * base. The pin index passed for each id shows the mapping: 120 is input 1, 125 is input 6,
     * 126 is 7, 127 is 8, 208 is 9, 209 is 10, and 210 and 211 are inputs 11 and 12.
     */
    @Override
    protected void updateGUI( short paramId, String newValue )
    {
        boolean vis;
        switch (paramId)
        {
            case 120:
                // The enable-input value is stored at position 0 of the local values, and then
                // input 1's combo handler runs again with it.
                m_localInputValuesArray[0] = checkIfEnableInput(paramId, newValue, input1ComboBox);
                enableInputComboBox_actionPerformed((short) 0);
                break;
            case 125:
                // An option list longer than one entry means the box offers a choice, so the value
                // goes through updateHighSpeedInput. With a single fixed entry,
                // setHighSpeedLocalValue only stores the value.
                if (pin6Options.length > 1)
                {
                    updateHighSpeedInput((short) 5, newValue);
                }
                else
                {
                    setHighSpeedLocalValue((short) 5, newValue);
                }
                break;
            case 126:
                // vis is recomputed on each call, so the indicators come back once the condition
                // clears. When pin 7 has a single option and isDifferential is true, input 7's
                // state label and LED are hidden. When it has a single option and is not
                // differential, only the visibility is updated and the value itself is not used.
                vis = true;
                if (pin7Options.length > 1)
                {
                    updateHighSpeedInput((short) 6, newValue);
                }
                else if (isDifferential())
                {
                    vis = false;
                }
                allInputsStateArray[6].setVisible(vis);
                allInputLEDArray[6].setVisible(vis);
                break;
            case 127:
                // Same rule as input 7, applied to input 8 at position 7 of the state and LED
                // arrays.
                vis = true;
                if (pin8Options.length > 1)
                {
                    updateHighSpeedInput((short) 7, newValue);
                }
                else if (isDifferential())
                {
                    vis = false;
                }
                allInputsStateArray[7].setVisible(vis);
                allInputLEDArray[7].setVisible(vis);
                break;
            case 208:
                if (pin9Options.length > 1)
                {
                    updateHighSpeedInput((short) 8, newValue);
                }
                else
                {
                    setHighSpeedLocalValue((short) 8, newValue);
                }
                break;
            case 209:
                if (pin10Options.length > 1)
                {
                    updateHighSpeedInput((short) 9, newValue);
                }
                else
                {
                    setHighSpeedLocalValue((short) 9, newValue);
                }
                break;
            // Ids 210 and 211 go through the overridable updatePins11_12 hook instead of being
            // handled inline.
            case 210:
            case 211:
                updatePins11_12(paramId, newValue);
                break;
            // Rebuilds the pin 9/10 options first and then the pin 7/8 options. Each call may stop
            // and restart the events timer.
            case 168:
                configurePWMdirectionComboBoxes();
                conifgureEncoderBoxes();
                break;
            case 193:
                configureCANAddressOptions();
                break;
            default:
                super.updateGUI(paramId, newValue);
        }
    }

    /****
     * updates pins 11 and 12; this class passes them to updateGUI in super
     * @param paramId
     * @param newValue
     */
    protected void updatePins11_12( short paramId, String newValue )
    {
        // Calls DiscreteIO's updateGUI directly, which bypasses this class's switch. A subclass
        // can override this method to treat inputs 11 and 12 differently.
        super.updateGUI(paramId,newValue);
    }


    @Override
    protected void initComboBoxes()
    {
        // The flag is set while the lists are installed, so selection events fired by
        // setupComboBox are ignored by the output listeners. Input 1 gets enableInput, inputs 2 to
        // 5 get basicInputs, inputs 6 to 10 get highSpeedInputs, and outputs 1 to 4 get
        // pwmSyncOutputs then basicOutputs.
        m_inhibitGuiEvents = true;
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
        // Inputs 11 and 12 are set up through a protected hook that a subclass can override.
        initComboBoxes11_12();
        Utility.setupComboBox(output1ComboBox, pwmSyncOutputs);
        Utility.setupComboBox(output2ComboBox, basicOutputs);
        Utility.setupComboBox(output3ComboBox, basicOutputs);
        Utility.setupComboBox(output4ComboBox, basicOutputs);
        m_inhibitGuiEvents = false;
    }

    /**
     * The default gives both inputs the basicInputs list, the same as inputs 2 to 5.
     */
    protected void initComboBoxes11_12(){ Utility.setupComboBox(input11ComboBox, basicInputs);
        Utility.setupComboBox(input12ComboBox, basicInputs);}

    @Override
    protected void readAllParameters()
    {
        super.readAllParameters();//reads all of the basic options in the GUI
        // for the above items, need to set up options in combo boxes
        setHallOptions();
        configureCANAddressOptions();
        configurePWMdirectionComboBoxes();
        conifgureEncoderBoxes();
        // The option lists are configured before the local input and debounce values are loaded,
        // so those values go into combo boxes that already hold their final items.
        getLocalInputValues();
        getLocalDebounceValues();
        // Ids 166 and 165 are not cases in this class's switch, so updateGUI passes both to the
        // base. Output values are loaded before 165 is applied.
        updateGUI((short) 166, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 166, (short) 0));

        getLocalOutputValues();
        updateGUI((short) 165, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 165, (short) 0));
    }
    /**
     * Empty hook called from readAllParameters.
     */
    protected void setHallOptions(){}

    @Override
    protected void readAllParametersFromAmp()
    {
        // Parameters 259 and 193 are fetched only when the amp reports it is CAN capable.
        // Parameter 261 is fetched only when it reports camming capability.
        if (MainApplication.progMgr.ampInUse.features.isCanCapable())
        {
            getParamFromAmp((short) 259, (short) 0);
            getParamFromAmp((short) 193, (short) 0);
        }
        if (MainApplication.progMgr.ampInUse.features.isAmpCammingCapable())
        {
            getParamFromAmp((short) 261, (short) 0);
        }

        // Parameters 165 and 168 are requested on every call, before the base class makes its own
        // requests.
        getParamFromAmp((short) 165, (short) 0);
        getParamFromAmp((short) 168, (short) 0);
        super.readAllParametersFromAmp();
    }

    @Override
    protected void updateInputPinStatus()
    {
        // Each input is dispatched by its position. Position 0 is the enable input, positions 5 to
        // 9 (inputs 6 to 10) are high-speed, and all the rest, 1 to 4, 10 and 11, are basic.
        int index = 0;
        for ( int i = 0; i < m_allInputsComboBoxArray.length; i++ )
        {
            index = m_allInputsComboBoxArray[i].getSelectedIndex();
            // getSelectedIndex returns -1 when nothing is selected, for example in a box that is
            // empty. That case is treated as the first option.
            if (index < 0)
            {
                index = 0;
            }
            switch (i)
            {
                case 0:
                    handleEnableInput(i, index);
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    handleHighSpeedInputs(i, index);
                    break;
                default:
                    handleBasicInputs(i, index);
            }
        }
    }

    @Override
    protected void handleBasicInputs( final int i, final int index )
    {
        // Maps positions 5 and 6, which in basicInputComboBoxArray hold inputs 11 and 12, to their
        // all-input positions. For example, i = 5 becomes y = 10 (input 11), and i = 6 becomes 11.
        // updateInputPinStatus already passes 10 and 11, which fail the i < 7 test and pass
        // through unchanged.
        int y = i;
        if (i > 4 && i < 7)
        {
            y = i + 5;
        }
        super.handleBasicInputs(y, index);
    }

    protected boolean isDifferential()
    {
        /*differential when bit 0x100 of the pull-up value is set and the source is differential*/
        if ((Short.parseShort(m_digitalPullUps) & 0x100) == 256 && isDifferentialEndedSrc() == true)
        {
            return true;
        }
        return false;
    }

}
