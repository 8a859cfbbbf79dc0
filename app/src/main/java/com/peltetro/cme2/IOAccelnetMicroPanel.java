/*
 * Builds and drives a tabbed editor for nine digital inputs and four digital outputs on top of
 * DiscreteIO, whose widgets, arrays and handlers it reuses. The constructor and jbInit gather the
 * inherited widgets into index-ordered arrays. They lay the widgets out on tabs for inputs 1-5,
 * inputs 6-9 and outputs, and send each widget event to an inherited handler with a zero-based pin
 * index. Parameter values arrive through readAllParametersFromAmp and readAllParameters and reach
 * the widgets through updateGUI, which handles a few ids and passes the rest up.
 * configurePWMdirectionComboBoxes picks the pin 7 and 8 option lists from parameters 36 and 168,
 * and that choice later steers updateGUI.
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
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * DiscreteIO panel for nine inputs (five on basic lists, four on high speed lists) and four
 * outputs. It fills the base class's arrays and option choices and overrides its hooks, while the
 * per-pin event handlers it calls live in the base class.
 */
public class IOAccelnetMicroPanel extends DiscreteIO {

    /**
     * Content of the second input tab: inputs 6-9 with their debounce fields, state labels, LEDs
     * and address bit labels, plus the bank 3 pull-up/pull-down pair. It is declared here rather
     * than inherited, so show and dispose can reach its children directly when they add and remove
     * key listeners.
     */
    JPanel highSpeedInputsPanel = new JPanel();
    private String m_config = null;
    TitledBorder titledBorder5;
    Border border5;
    /**
     * Each GridBagLayout is given to exactly one container in jbInit: 2 to pullUp3Panel, 4 to
     * pullUp2Panel, 6 to pullUp1Panel, 1 to highSpeedInputsPanel, 3 to digitalInputsPanel, 5 to
     * digitalOutputPanel and 8 to the content pane.
     */
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    private GridBagLayout gridBagLayout4 = new GridBagLayout();
    private GridBagLayout gridBagLayout6 = new GridBagLayout();
    GridBagLayout gridBagLayout8 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    GridBagLayout gridBagLayout5 = new GridBagLayout();
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * Fills several inherited component arrays before jbInit runs, so super.jbInit and the rest of
     * jbInit already see them set. Each array holds the component objects its fields refer to at
     * this moment. Any exception from this setup is caught and printed, so construction still
     * returns an object even when part of the panel was never built.
     */
    public IOAccelnetMicroPanel() {
        try {
            // Only inputs 1-5 count as basic here; the nine-entry m_allInputsComboBoxArray below
            // covers every input. In every input array, position i is input i+1, which matches the
            // zero-based index the listeners pass. For example, input 4 sits at position 3.
            basicInputComboBoxArray = new JComboBox[]{
                input1ComboBox, input2ComboBox, input3ComboBox,
                input4ComboBox, input5ComboBox
            };

            // Nine address bit labels, one per input. They are placed in the address column (grid
            // column 7) on both input tabs.
            addressBitLabelArray = new JLabel[]{
                input1BitLabel, input2BitLabel, input3BitLabel,
                input4BitLabel, input5BitLabel, input6BitLabel,
                input7BitLabel, input8BitLabel, input9BitLabel

            };

            // Indexed like the listeners in jbInit: debounce field n is entry n-1, and
            // debounceTextFieldValueChanged and noFocusChange receive that same index.
            m_debounceTimeTextFieldArray = new JTextField[]{
                in1DebounceTimeTextField, in2DebounceTimeTextField,
                in3DebounceTimeTextField, in4DebounceTimeTextField,
                in5DebounceTimeTextField, in6DebounceTimeTextField,
                in7DebounceTimeTextField, in8DebounceTimeTextField,
                in9DebounceTimeTextField
            };

            // Four-entry output arrays. jbInit assigns equal arrays again before it passes
            // outputStateArray to initOutputStateArray.
            outputLEDArray = new JLabel[]{
                output1LED, output2LED, output3LED, output4LED
            };

            outputStateArray = new JLabel[]{
                output1State, output2State, output3State, output4State
            };
            
            // add key listeners to the high speed input components
            addKeyListeners(highSpeedInputsPanel.getComponents());
            // Covers all nine inputs, unlike basicInputComboBoxArray, which stops at input 5.
            m_allInputsComboBoxArray = new JComboBox[]{
                input1ComboBox, input2ComboBox, input3ComboBox,
                input4ComboBox, input5ComboBox, input6ComboBox,
                input7ComboBox, input8ComboBox, input9ComboBox
            };
            // Runs only after every array above is set. jbInit builds its own arrays after
            // super.jbInit returns.
            jbInit();
        } catch (Exception e) {
            // Exceptions from the array setup or from jbInit end here with a stack trace. The
            // object still exists, possibly with some widgets unsized, unplaced or missing their
            // listeners.
            e.printStackTrace();
        }
    }

    // Component initialization
    protected void jbInit() throws Exception {
        // The base class initializes first, and everything below relies on it. Every widget
        // configured in this method is reached through inherited fields.
        super.jbInit();

        // Button i opens custom configuration for output i+1. The four listeners further down pass
        // indices 0-3 together with the matching active-signal list.
        customConfigButtons = new JButton[]{
            customConfig1Button, customConfig2Button, customConfig3Button,
            customConfig4Button
        };

        outputComboBoxArray = new JComboBox[]{
            output1ComboBox, output2ComboBox, output3ComboBox, output4ComboBox
        };

        // Pin objects in the same order as outputComboBoxArray, so index i ties together the
        // combo, pin object, LED, state label and state mask of output i+1.
        outputPins = new OutputPin[]{
            m_output1, m_output2, m_output3, m_output4
        };

        // One bit per output: output i+1 uses 1 << i. Output 3 is index 2, which gives 0x4, and
        // all four outputs combined give 0xF. This order must stay in step with outputPins,
        // outputComboBoxArray and outputLEDArray.
        outputStateMaskArray = new short[]{0x1, 0x2, 0x4, 0x8};

        // Bank k (1-3) pairs pullUpsArray[k-1] with pullDownsArray[k-1]. On the tabs, bank 1 sits
        // beside inputs 1-3, bank 2 beside inputs 4-5 and bank 3 beside inputs 6-9, matching the
        // framed panels laid out further down.
        pullUpsArray = new JRadioButton[]{
            pullUp1RadioButton, pullUp2RadioButton, pullUp3RadioButton
        };

        pullDownsArray = new JRadioButton[]{
            pullDown1RadioButton, pullDown2RadioButton, pullDown3RadioButton
        };

        // The three tab panels get the same fixed 690 x 352 size. The tabbed pane gets 690 x 381
        // as its minimum and maximum but a preferred height of 400.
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
        // pullUp1Panel and pullUp2Panel are made non-opaque. They are later laid over the cells of
        // inputs 1-3 and 4-5 so that only their etched border shows around each resistor bank.
        pullUp1Panel.setMaximumSize(new Dimension(668, 126));
        pullUp1Panel.setMinimumSize(new Dimension(668, 126));
        pullUp1Panel.setOpaque(false);
        pullUp1Panel.setPreferredSize(new Dimension(668, 126));
        pullUp2Panel.setMaximumSize(new Dimension(668, 81));
        pullUp2Panel.setMinimumSize(new Dimension(668, 81));
        pullUp2Panel.setOpaque(false);
        pullUp2Panel.setPreferredSize(new Dimension(668, 81));
        defaultButton.setText("Restore Defaults");
        defaultButton.setMnemonic('R');
        defaultButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                defaultButton_actionPerformed();
            }
        });
        // Bank 3 passes 4, not 3. The three banks pass the distinct single bits 1, 2 and 4 to the
        // pull-up and pull-down handlers.
        pullUp3RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pullUpRadioButton_actionPerformed((short) 4);
            }
        });
        input6Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        input6Label.setText("[IN6]");
        input7LED.setMaximumSize(new Dimension(16, 16));
        input7LED.setMinimumSize(new Dimension(16, 16));
        input7LED.setPreferredSize(new Dimension(16, 16));
        pullUp3RadioButton.setText("Pull up +5V");
        input6State.setPreferredSize(new Dimension(15, 17));
        input6State.setMinimumSize(new Dimension(15, 17));
        input6State.setMaximumSize(new Dimension(15, 17));
        input7Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        input7Label.setText("[IN7]");
        // Passes the same value 4 as the bank 3 pull-up button, so both buttons of a bank pass the
        // same value.
        pullDown3RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pullDownRadioButton_actionPerformed((short) 4);
            }
        });
        pullDown3RadioButton.setText("Pull down");
        input6ComboBox.setMaximumSize(new Dimension(290, 21));
        input6ComboBox.setMinimumSize(new Dimension(290, 21));
        input6ComboBox.setPreferredSize(new Dimension(290, 21));
        // pullUp3Panel frames the whole high speed bank, inputs 6-9. It is larger (684 x 165) than
        // the other two frames because it spans four input rows.
        pullUp3Panel.setBorder(BorderFactory.createEtchedBorder());
        pullUp3Panel.setMaximumSize(new Dimension(684, 165));
        pullUp3Panel.setMinimumSize(new Dimension(684, 165));
        pullUp3Panel.setOpaque(false);
        pullUp3Panel.setPreferredSize(new Dimension(684, 165));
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
        // Inputs 6-9 pass true as the second argument. Inputs 2-5, wired near the end of jbInit,
        // pass false, and input 1 goes to a different handler. The first argument is the
        // zero-based input index, so input 6 passes 5.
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
        input9Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        input9Label.setText("[IN9]");
        input9State.setPreferredSize(new Dimension(15, 17));
        input9State.setMinimumSize(new Dimension(15, 17));
        input9State.setMaximumSize(new Dimension(15, 17));
        input9LED.setPreferredSize(new Dimension(16, 16));
        input9LED.setMinimumSize(new Dimension(16, 16));
        input9LED.setMaximumSize(new Dimension(16, 16));
        input9ComboBox.setMaximumSize(new Dimension(290, 21));
        input9ComboBox.setMinimumSize(new Dimension(290, 21));
        input9ComboBox.setPreferredSize(new Dimension(290, 21));
        highSpeedInputsPanel.setLayout(gridBagLayout1);
        input8State.setPreferredSize(new Dimension(15, 17));
        input8State.setMinimumSize(new Dimension(15, 17));
        input8State.setMaximumSize(new Dimension(15, 17));
        input8LED.setPreferredSize(new Dimension(16, 16));
        input8LED.setMinimumSize(new Dimension(16, 16));
        input8LED.setMaximumSize(new Dimension(16, 16));
        input8ComboBox.setMinimumSize(new Dimension(290, 21));
        input8ComboBox.setPreferredSize(new Dimension(290, 21));
        input8ComboBox.setMaximumSize(new Dimension(290, 21));
        input8Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        input8Label.setText("[IN8]");

        // debounce time fields
        in1DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
        in1DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
        in1DebounceTimeTextField.setPreferredSize(new Dimension(42, 21));
        in1DebounceTimeTextField.setToolTipText("Input 1 debounce time.");
        in2DebounceTimeTextField.setToolTipText("Input 2 debounce time.");
        in3DebounceTimeTextField.setToolTipText("Input 3 debounce time.");
        in4DebounceTimeTextField.setToolTipText("Input 4 debounce time.");
        in5DebounceTimeTextField.setToolTipText("Input 5 debounce time.");
        in6DebounceTimeTextField.setToolTipText("Input 6 debounce time.");
        in7DebounceTimeTextField.setToolTipText("Input 7 debounce time.");
        in8DebounceTimeTextField.setToolTipText("Input 8 debounce time.");
        in9DebounceTimeTextField.setToolTipText("Input 9 debounce time.");

        // Every debounce field ends up 42 x 21 and trailing-aligned, with an "ms" label in the
        // next grid column. That sizing is spread over several blocks of this method, so a size
        // change must be repeated in each block.
        in1DebounceTimeTextField.setHorizontalAlignment(
                javax.swing.SwingConstants.TRAILING);
        in2DebounceTimeTextField.setHorizontalAlignment(
                javax.swing.SwingConstants.TRAILING);
        in2DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
        in2DebounceTimeTextField.setPreferredSize(new Dimension(42, 21));
        in2DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
        // Pressing Enter in a debounce field commits its value with the second argument true.
        // Losing focus commits with false, and only when noFocusChange says the field was edited.
        // Input 1 uses index 0.
        in1DebounceTimeTextField.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        debounceTextFieldValueChanged((short) 0, true);
                    }
                });
        // The same Enter and focus-loss pair is repeated for all nine debounce fields, with only
        // the index changing (field n uses n-1). A change to one pair has to be copied to all
        // nine.
        in1DebounceTimeTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                // don't send any values if no changes
                if (noFocusChange((short) 0)){
                    return;
                }

                debounceTextFieldValueChanged((short) 0, false);
            }
        });
        in2DebounceTimeTextField.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        debounceTextFieldValueChanged((short) 1, true);
                    }
                });
        in2DebounceTimeTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                // don't send any values if no changes
                if (noFocusChange((short) 1)){
                    return;
                }

                debounceTextFieldValueChanged((short) 1, false);
            }
        });
        in3DebounceTimeTextField.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        debounceTextFieldValueChanged((short) 2, true);
                    }
                });
        in3DebounceTimeTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                // don't send any values if no changes
                if (noFocusChange((short) 2)){
                    return;
                }

                debounceTextFieldValueChanged((short) 2, false);
            }
        });
        in4DebounceTimeTextField.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        debounceTextFieldValueChanged((short) 3, true);
                    }
                });
        in4DebounceTimeTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                // don't send any values if no changes
                if (noFocusChange((short) 3)){
                    return;
                }

                debounceTextFieldValueChanged((short) 3, false);
            }
        });
        in5DebounceTimeTextField.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        debounceTextFieldValueChanged((short) 4, true);
                    }
                });
        in5DebounceTimeTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                // don't send any values if no changes
                if (noFocusChange((short) 4)){
                    return;
                }

                debounceTextFieldValueChanged((short) 4, false);
            }
        });

        in6DebounceTimeTextField.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        debounceTextFieldValueChanged((short) 5, true);
                    }
                });
        in6DebounceTimeTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                // don't send any values if no changes
                if (noFocusChange((short) 5)){
                    return;
                }

                debounceTextFieldValueChanged((short) 5, false);
            }
        });
        in7DebounceTimeTextField.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        debounceTextFieldValueChanged((short) 6, true);
                    }
                });
        in7DebounceTimeTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                // don't send any values if no changes
                if (noFocusChange((short) 6)){
                    return;
                }

                debounceTextFieldValueChanged((short) 6, false);
            }
        });
        in8DebounceTimeTextField.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        debounceTextFieldValueChanged((short) 7, true);
                    }
                });
        in8DebounceTimeTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                // don't send any values if no changes
                if (noFocusChange((short) 7)){
                    return;
                }

                debounceTextFieldValueChanged((short) 7, false);
            }
        });
        in9DebounceTimeTextField.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        debounceTextFieldValueChanged((short) 8, true);
                    }
                });
        in9DebounceTimeTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                // don't send any values if no changes
                if (noFocusChange((short) 8)){
                    return;
                }

                debounceTextFieldValueChanged((short) 8, false);
            }
        });

        in3DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
        in3DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
        in3DebounceTimeTextField.setPreferredSize(new Dimension(42, 21));
        in3DebounceTimeTextField.setHorizontalAlignment(
                javax.swing.SwingConstants.TRAILING);
        timeLabel3.setText("ms");
        timeLabel1.setText("ms");
        timeLabel2.setText("ms");
        debounceLabel.setText("Debounce time");
        debounceLabel1.setText("Debounce time");
        in5DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
        in5DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
        in5DebounceTimeTextField.setPreferredSize(new Dimension(42, 21));
        in5DebounceTimeTextField.setHorizontalAlignment(
                javax.swing.SwingConstants.TRAILING);
        timeLabel5.setText("ms");
        timeLabel4.setText("ms");
        in4DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
        in4DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
        in4DebounceTimeTextField.setPreferredSize(new Dimension(42, 21));
        in4DebounceTimeTextField.setHorizontalAlignment(
                javax.swing.SwingConstants.TRAILING);
        in8DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
        in8DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
        in8DebounceTimeTextField.setPreferredSize(new Dimension(42, 21));
        in8DebounceTimeTextField.setHorizontalAlignment(
                javax.swing.SwingConstants.TRAILING);
        timeLabel8.setText("ms");
        in6DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
        in6DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
        in6DebounceTimeTextField.setPreferredSize(new Dimension(42, 21));
        in6DebounceTimeTextField.setHorizontalAlignment(
                javax.swing.SwingConstants.TRAILING);
        timeLabel7.setText("ms");
        timeLabel6.setText("ms");
        in7DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
        in7DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
        in7DebounceTimeTextField.setPreferredSize(new Dimension(42, 21));
        in7DebounceTimeTextField.setHorizontalAlignment(
                javax.swing.SwingConstants.TRAILING);
        in9DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
        in9DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
        in9DebounceTimeTextField.setPreferredSize(new Dimension(42, 21));
        in9DebounceTimeTextField.setHorizontalAlignment(
                javax.swing.SwingConstants.TRAILING);
        timeLabel9.setText("ms");
        // All six pull-up and pull-down buttons are fixed at 93 x 25, so the two buttons of each
        // bank line up in grid column 0 of their tab.
        pullUp1RadioButton.setMaximumSize(new Dimension(93, 25));
        pullUp1RadioButton.setMinimumSize(new Dimension(93, 25));
        pullUp1RadioButton.setPreferredSize(new Dimension(93, 25));
        pullUp2RadioButton.setMaximumSize(new Dimension(93, 25));
        pullUp2RadioButton.setMinimumSize(new Dimension(93, 25));
        pullUp2RadioButton.setPreferredSize(new Dimension(93, 25));
        pullUp3RadioButton.setMaximumSize(new Dimension(93, 25));
        pullUp3RadioButton.setMinimumSize(new Dimension(93, 25));
        pullUp3RadioButton.setPreferredSize(new Dimension(93, 25));
        pullDown1RadioButton.setMaximumSize(new Dimension(93, 25));
        pullDown1RadioButton.setMinimumSize(new Dimension(93, 25));
        pullDown1RadioButton.setPreferredSize(new Dimension(93, 25));
        pullDown2RadioButton.setMaximumSize(new Dimension(93, 25));
        pullDown2RadioButton.setMinimumSize(new Dimension(93, 25));
        pullDown2RadioButton.setPreferredSize(new Dimension(93, 25));
        pullDown3RadioButton.setMaximumSize(new Dimension(93, 25));
        pullDown3RadioButton.setMinimumSize(new Dimension(93, 25));
        pullDown3RadioButton.setPreferredSize(new Dimension(93, 25));
        input6BitLabel.setMaximumSize(new Dimension(32, 20));
        input6BitLabel.setMinimumSize(new Dimension(32, 20));
        input6BitLabel.setOpaque(true);
        input6BitLabel.setPreferredSize(new Dimension(32, 20));
        input8BitLabel.setMaximumSize(new Dimension(32, 20));
        input8BitLabel.setMinimumSize(new Dimension(32, 20));
        input8BitLabel.setPreferredSize(new Dimension(32, 20));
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
        // Each resistor bank group takes that bank's pull-up and pull-down button, two buttons for
        // each of banks 1-3.
        resistorBank1.add(pullUp1RadioButton);
        resistorBank1.add(pullDown1RadioButton);
        resistorBank2.add(pullUp2RadioButton);
        resistorBank2.add(pullDown2RadioButton);
        resistorBank3.add(pullUp3RadioButton);
        resistorBank3.add(pullDown3RadioButton);
        // All four custom configuration buttons start disabled here.
        customConfig1Button.setEnabled(false);
        customConfig4Button.setEnabled(false);
        customConfig3Button.setEnabled(false);
        customConfig2Button.setEnabled(false);

        // Nine-entry arrays in input order. allInputLEDArray goes to initAllInputLEDArray right
        // after, so it must be complete before that call.
        allInputLEDArray = new JLabel[]{
            input1LED, input2LED, input3LED, input4LED, input5LED,
            input6LED, input7LED, input8LED, input9LED
        };

        allInputsStateArray = new JLabel[]{
            input1State, input2State, input3State, input4State, input5State,
            input6State, input7State, input8State, input9State};

        inputLabelArray = new JLabel[]{
            input1Label, input2Label, input3Label, input4Label, input5Label,
            input6Label, input7Label, input8Label, input9Label
        };

        // Assigned again with the same four outputs as in the constructor, so initOutputStateArray
        // below gets arrays built after super.jbInit.
        outputLEDArray = new JLabel[]{
            output1LED, output2LED, output3LED, output4LED
        };

        outputStateArray = new JLabel[]{
            output1State, output2State, output3State, output4State
        };

        // initialize arrays (in superclass)
        initAllInputLEDArray(allInputLEDArray);
        // Both init calls hand the base class the arrays just built. Moving them above the
        // assignments would pass whatever the fields held before.
        initOutputStateArray(outputStateArray);

        border5 = BorderFactory.createEtchedBorder(Color.white,
                new Color(134, 134, 134));
        output1Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        output1Label.setText("[OUT1]");
        titledBorder5 = new TitledBorder(BorderFactory.createLineBorder(Color.white,
                1), "Input Configuration");
        // Content pane grid: the tabbed pane fills row 0 across two columns. Row 1 holds the
        // hold-position check box and the Restore Defaults button in column 0 and the close button
        // in column 1.
        getContentPane().setLayout(gridBagLayout8);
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
        output2Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        output2Label.setText("[OUT2]");
        output3Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        output3Label.setText("[OUT3]");
        output4Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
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

        customConfig1Button.setText("Configure Custom");
        // Banks 1 and 2 pass 1 and 2, in the same single-bit scheme as the 4 that bank 3 passes.
        pullUp1RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pullUpRadioButton_actionPerformed((short) 1);
            }
        });
        pullUp2RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pullUpRadioButton_actionPerformed((short) 2);
            }
        });
        pullDown1RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pullDownRadioButton_actionPerformed((short) 1);
            }
        });
        pullDown2RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pullDownRadioButton_actionPerformed((short) 2);
            }
        });
        // Output 1 is the only output whose custom configuration gets pwmOutputActiveSignals;
        // outputs 2-4 get basicOutputActiveSignals. This mirrors initComboBoxes, which gives
        // output 1 the pwmSyncOutputs list and the others basicOutputs.
        customConfig1Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                customConfigButton_actionPerformed((short) 0,
                        pwmOutputActiveSignals);
            }
        });
        customConfig4Button.setText("Configure Custom");
        customConfig4Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                customConfigButton_actionPerformed((short) 3,
                        basicOutputActiveSignals);
            }
        });
        customConfig3Button.setText("Configure Custom");
        customConfig3Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                customConfigButton_actionPerformed((short) 2,
                        basicOutputActiveSignals);
            }
        });
        customConfig2Button.setText("Configure Custom");
        customConfig2Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                customConfigButton_actionPerformed((short) 1,
                        basicOutputActiveSignals);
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
        input5Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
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
        input4Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        input4Label.setText("[IN4]");
        pullUp1Panel.setBorder(BorderFactory.createEtchedBorder());
        pullUp1Panel.setLayout(gridBagLayout6);
        input3LED.setMaximumSize(new Dimension(16, 16));
        input3LED.setMinimumSize(new Dimension(16, 16));
        input3LED.setPreferredSize(new Dimension(16, 16));
        input3Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        input3Label.setText("[IN3]");
        input3State.setMaximumSize(new Dimension(15, 17));
        input3State.setMinimumSize(new Dimension(15, 17));
        input3State.setPreferredSize(new Dimension(15, 17));
        input3ComboBox.setMaximumSize(new Dimension(290, 21));
        input3ComboBox.setMinimumSize(new Dimension(290, 21));
        input3ComboBox.setPreferredSize(new Dimension(290, 21));
        input2Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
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
        input1Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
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

        // Grid of the first input tab, by column: 0 pull-up/pull-down buttons, 1 pin label, 2
        // function combo, 3 debounce field, 4 "ms", 5 state, 6 LED, 7 address bit. Row 0 holds
        // headers, and input n sits on row n+1, so input 3 is row 4. Large top insets on row 5
        // open the gap between the bank 1 and bank 2 frames.
        digitalInputsPanel.add(pullDown1RadioButton, new GridBagConstraints(0,
                3, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 4, 0, 0), 0, 0));
        digitalInputsPanel.add(pullUp1RadioButton, new GridBagConstraints(0, 2,
                1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(22, 4, 0, 0), 0, 0));
        digitalInputsPanel.add(input1ComboBox, new GridBagConstraints(2, 2, 1, 1,
                1.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(13, 10, 13, 0), 0, 0));
        digitalInputsPanel.add(input1Label, new GridBagConstraints(1, 2, 1, 1,
                0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(13, 7, 16, 0), 0, 0));
        digitalInputsPanel.add(input2Label, new GridBagConstraints(1, 3, 1, 1,
                0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 7, 7, 0), 0, 0));
        digitalInputsPanel.add(input2ComboBox, new GridBagConstraints(2, 3, 1, 1,
                1.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 10, 0, 0), 0, 0));
        digitalInputsPanel.add(input3Label, new GridBagConstraints(1, 4, 1, 1,
                0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(14, 7, 15, 0), 0, 0));
        digitalInputsPanel.add(input3ComboBox, new GridBagConstraints(2, 4, 1, 1,
                1.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(12, 10, 10, 0), 0, 0));
        digitalInputsPanel.add(input4ComboBox, new GridBagConstraints(2, 5, 1, 1,
                1.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(33, 10, 10, 0), 0, 0));
        digitalInputsPanel.add(input4Label, new GridBagConstraints(1, 5, 1, 1,
                0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(34, 7, 13, 0), 0, 0));
        digitalInputsPanel.add(input5Label, new GridBagConstraints(1, 6, 1, 1,
                0.0, 0.0
                , GridBagConstraints.NORTH, GridBagConstraints.NONE,
                new Insets(8, 7, 40, 0), 0, 0));
        digitalInputsPanel.add(input5ComboBox, new GridBagConstraints(2, 6, 1, 1,
                0.0, 0.0
                , GridBagConstraints.NORTH, GridBagConstraints.NONE,
                new Insets(7, 10, 40, 0), 0, 0));
        digitalInputsPanel.add(pullUp2RadioButton, new GridBagConstraints(0, 5,
                1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(37, 4, 0, 0), 0, 0));
        digitalInputsPanel.add(pullDown2RadioButton, new GridBagConstraints(0, 6,
                1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 4, 124, 0), 0, 0));
        // debounceLabel spans columns 3-5, so the header sits above the debounce fields and their
        // units.
        digitalInputsPanel.add(debounceLabel, new GridBagConstraints(3, 0,
                3, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(8, 6, 0, 0), 0, 0));

        digitalInputsPanel.add(timeLabel5, new GridBagConstraints(4, 6, 1, 1,
                0.0, 0.0
                , GridBagConstraints.NORTH, GridBagConstraints.NONE,
                new Insets(9, 11, 40, 8), 0, 0));
        digitalInputsPanel.add(in1DebounceTimeTextField,
                new GridBagConstraints(3, 2, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(13, 12, 13, 0), 0, 0));
        digitalInputsPanel.add(timeLabel1, new GridBagConstraints(4, 2, 1, 1,
                0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(14, 11, 15, 8), 0, 0));
        digitalInputsPanel.add(in2DebounceTimeTextField,
                new GridBagConstraints(3, 3, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 12, 0, 0), 0, 0));
        digitalInputsPanel.add(timeLabel2, new GridBagConstraints(4, 3, 1, 1,
                0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 11, 6, 8), 0, 0));
        digitalInputsPanel.add(in3DebounceTimeTextField,
                new GridBagConstraints(3, 4, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(12, 12, 12, 0), 0, 0));
        digitalInputsPanel.add(timeLabel3, new GridBagConstraints(4, 4, 1, 1,
                0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(13, 11, 14, 8), 0, 0));
        digitalInputsPanel.add(in4DebounceTimeTextField,
                new GridBagConstraints(3, 5, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(33, 12, 10, 0), 0, 0));
        digitalInputsPanel.add(timeLabel4, new GridBagConstraints(4, 5, 1, 1,
                0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(34, 11, 12, 8), 0, 0));
        digitalInputsPanel.add(in5DebounceTimeTextField,
                new GridBagConstraints(3, 6, 1, 1, 1.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(7, 12, 40, 0), 0, 0));
        // Each frame is added after the controls it surrounds and covers their cells: bank 1 spans
        // rows 1-4 and bank 2 rows 5-6, both across all eight columns. Swing paints earlier-added
        // children on top, and the frames are non-opaque, so the controls stay visible inside the
        // border.
        digitalInputsPanel.add(pullUp1Panel, new GridBagConstraints(0, 1, 8, 4,
                1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 27), 0, 0));
        digitalInputsPanel.add(pullUp2Panel, new GridBagConstraints(0, 5, 8, 2,
                1.0, 1.0
                , GridBagConstraints.NORTH, GridBagConstraints.NONE,
                new Insets(23, 0, 0, 27), 0, 0));
        digitalInputsPanel.add(input2State, new GridBagConstraints(5, 3, 1, 1,
                0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 8, 6, 0), 0, 0));
        digitalInputsPanel.add(input2LED, new GridBagConstraints(6, 3, 1, 1,
                0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 9, 7, 0), 0, 0));
        digitalInputsPanel.add(input3State, new GridBagConstraints(5, 4, 1, 1,
                0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(14, 8, 12, 0), 0, 0));
        digitalInputsPanel.add(input3LED, new GridBagConstraints(6, 4, 1, 1,
                0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(14, 9, 15, 0), 0, 0));
        digitalInputsPanel.add(input4State, new GridBagConstraints(5, 5, 1, 1,
                0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(35, 8, 12, 0), 0, 0));
        digitalInputsPanel.add(input4LED, new GridBagConstraints(6, 5, 1, 1,
                0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(35, 9, 13, 0), 0, 0));
        digitalInputsPanel.add(input5State, new GridBagConstraints(5, 6, 1, 1,
                0.0, 0.0
                , GridBagConstraints.NORTH, GridBagConstraints.NONE,
                new Insets(9, 8, 40, 0), 0, 0));
        digitalInputsPanel.add(input5LED, new GridBagConstraints(6, 6, 1, 1, 0.0,
                0.0
                , GridBagConstraints.NORTH, GridBagConstraints.NONE,
                new Insets(9, 9, 40, 0), 0, 0));
        digitalInputsPanel.add(input1State, new GridBagConstraints(5, 2, 1, 1,
                0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(15, 8, 15, 0), 0, 0));
        digitalInputsPanel.add(input1LED, new GridBagConstraints(6, 2, 1, 1,
                0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(15, 9, 16, 0), 0, 0));
        digitalInputsPanel.add(input4BitLabel, new GridBagConstraints(7, 5, 1,
                1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(33, 29, 11, 57), 0, 0));
        digitalInputsPanel.add(input5BitLabel, new GridBagConstraints(7, 6, 1, 1,
                0.0, 0.0
                , GridBagConstraints.NORTH, GridBagConstraints.NONE,
                new Insets(7, 29, 40, 57), 0, 0));
        // canAddressLabel heads column 7, above the address bit labels of inputs 1-5.
        digitalInputsPanel.add(canAddressLabel, new GridBagConstraints(7, 0, 1,
                1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(8, 5, 0, 27), 0, 0));
        digitalInputsPanel.add(input1BitLabel, new GridBagConstraints(7, 2, 1, 1,
                0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(13, 29, 14, 57), 0, 0));
        digitalInputsPanel.add(input2BitLabel, new GridBagConstraints(7, 3, 1, 1,
                0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 29, 7, 57), 0, 0));
        digitalInputsPanel.add(input3BitLabel, new GridBagConstraints(7, 4, 1, 1,
                0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(12, 29, 15, 57), 0, 0));
        // Tabs appear in the order they are added: Digital Inputs 1-5, Digital Inputs 6-9, then
        // Digital Outputs, which is added after the high speed tab is filled.
        jTabbedPane1.add(digitalInputsPanel, "Digital Inputs 1-5");
        jTabbedPane1.add(highSpeedInputsPanel, "Digital Inputs 6-9");
        // Outputs tab grid: output n uses row 2(n-1) for its label, combo, state and LED, and the
        // row below for its custom configuration button. Output 3, for example, uses rows 4 and 5.
        // The 230-pixel right inset on each LED keeps the columns packed to the left.
        digitalOutputPanel.add(output1ComboBox, new GridBagConstraints(1, 0, 1, 1,
                1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(41, 8, 0, 0), 0, 0));
        digitalOutputPanel.add(output1Label, new GridBagConstraints(0, 0, 1, 1,
                0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(41, 20, 2, 0), 4, 0));
        digitalOutputPanel.add(output2Label, new GridBagConstraints(0, 2, 1, 1,
                0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(33, 20, 2, 0), 4, 0));
        digitalOutputPanel.add(output2ComboBox, new GridBagConstraints(1, 2, 1, 1,
                1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(33, 8, 0, 0), 0, 0));
        digitalOutputPanel.add(output2State, new GridBagConstraints(2, 2, 1, 1,
                0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(36, 0, 0, 0), 0, 0));
        digitalOutputPanel.add(output2LED, new GridBagConstraints(3, 2, 1, 1, 0.0,
                0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(36, 28, 0, 230), 0, 0));
        digitalOutputPanel.add(output4ComboBox, new GridBagConstraints(1, 6, 1, 1,
                1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(33, 8, 0, 0), 0, 0));
        digitalOutputPanel.add(output4LED, new GridBagConstraints(3, 6, 1, 1, 0.0,
                0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(36, 28, 0, 230), 0, 0));
        digitalOutputPanel.add(output4Label, new GridBagConstraints(0, 6, 1, 1,
                0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(33, 20, 2, 0), 4, 0));
        digitalOutputPanel.add(output4State, new GridBagConstraints(2, 6, 1, 1,
                0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(36, 0, 0, 0), 0, 0));
        digitalOutputPanel.add(output3ComboBox, new GridBagConstraints(1, 4, 1, 1,
                1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(34, 8, 0, 0), 0, 0));
        digitalOutputPanel.add(output3Label, new GridBagConstraints(0, 4, 1, 1,
                0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(34, 20, 2, 0), 4, 0));
        digitalOutputPanel.add(output3State, new GridBagConstraints(2, 4, 1, 1,
                0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(37, 0, 0, 0), 0, 0));
        digitalOutputPanel.add(output3LED, new GridBagConstraints(3, 4, 1, 1, 0.0,
                0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(37, 28, 0, 230), 0, 0));
        // Close and Restore Defaults share row 1. The 401-pixel left inset pushes Restore Defaults
        // to the right within column 0, clear of the hold-position check box, which is anchored
        // WEST with a 50-pixel inset in the same cell.
        getContentPane().add(closeButton, new GridBagConstraints(1, 1, 1, 1, 0.0,
                0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(10, 86, 10, 8), 0, 0));
        getContentPane().add(defaultButton, new GridBagConstraints(0, 1, 1, 1,
                0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(10, 401, 10, 0), 0, 0));
        getContentPane().add(holdPositionCheckBox, new GridBagConstraints(0, 1,
                1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 50, 0, 0), 0, 0));
        digitalOutputPanel.add(customConfig1Button, new GridBagConstraints(1, 1,
                1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(9, 22, 0, 39), 0, 0));
        digitalOutputPanel.add(customConfig3Button, new GridBagConstraints(1, 5,
                1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(9, 22, 0, 39), 0, 0));
        digitalOutputPanel.add(customConfig2Button, new GridBagConstraints(1, 3,
                1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(11, 22, 0, 39), 0, 0));
        digitalOutputPanel.add(customConfig4Button, new GridBagConstraints(1, 7,
                1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(7, 22, 38, 39), 0, 0));
        digitalOutputPanel.add(output1State, new GridBagConstraints(2, 0, 1, 1,
                0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(41, 0, 0, 0), 0, 0));
        digitalOutputPanel.add(output1LED, new GridBagConstraints(3, 0, 1, 1,
                0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(41, 28, 0, 230), 0, 0));
        // The high speed tab uses the same column roles as the first input tab, but input n (6-9)
        // sits on row n-5, so input 6 is row 1. Its debounce fields get weight 0.0 instead of 1.0.
        highSpeedInputsPanel.add(input8ComboBox, new GridBagConstraints(2, 3, 1,
                1, 1.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(13, 12, 0, 0), 0, 0));
        highSpeedInputsPanel.add(input6Label, new GridBagConstraints(1, 1, 1, 1,
                0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(12, 6, 0, 0), 0, 1));
        highSpeedInputsPanel.add(input7Label, new GridBagConstraints(1, 2, 1, 1,
                0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(24, 6, 11, 0), 0, 0));
        highSpeedInputsPanel.add(input8Label, new GridBagConstraints(1, 3, 1, 1,
                0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(16, 6, 0, 0), 0, 0));
        highSpeedInputsPanel.add(input7ComboBox, new GridBagConstraints(2, 2, 1,
                1, 1.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(22, 12, 8, 0), 0, 0));
        highSpeedInputsPanel.add(input6ComboBox, new GridBagConstraints(2, 1, 1,
                1, 1.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(9, 12, 0, 0), 0, 0));
        highSpeedInputsPanel.add(in6DebounceTimeTextField,
                new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(9, 20, 0, 0), 0, 0));
        highSpeedInputsPanel.add(in7DebounceTimeTextField,
                new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(22, 20, 8, 0), 0, 0));
        highSpeedInputsPanel.add(in8DebounceTimeTextField,
                new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(13, 20, 0, 0), 0, 0));
        highSpeedInputsPanel.add(timeLabel8, new GridBagConstraints(4, 3, 1, 1,
                0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(16, 11, 0, 10), 0, 0));
        highSpeedInputsPanel.add(timeLabel7, new GridBagConstraints(4, 2, 1, 1,
                0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(24, 11, 9, 10), 0, 0));
        highSpeedInputsPanel.add(timeLabel6, new GridBagConstraints(4, 1, 1, 1,
                0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(12, 11, 0, 10), 0, 0));
        highSpeedInputsPanel.add(input6State, new GridBagConstraints(5, 1, 1, 1,
                0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(12, 10, 0, 0), 0, 0));
        highSpeedInputsPanel.add(input6LED, new GridBagConstraints(6, 1, 1, 1,
                0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(12, 15, 0, 0), 0, 0));
        highSpeedInputsPanel.add(input7BitLabel, new GridBagConstraints(7, 2, 1,
                1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(22, 25, 9, 40), 0, 0));
        highSpeedInputsPanel.add(input7LED, new GridBagConstraints(6, 2, 1, 1,
                0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(24, 15, 11, 0), 0, 0));
        highSpeedInputsPanel.add(input7State, new GridBagConstraints(5, 2, 1, 1,
                0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(24, 10, 10, 0), 0, 0));
        highSpeedInputsPanel.add(input8State, new GridBagConstraints(5, 3, 1, 1,
                0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(16, 10, 0, 0), 0, 0));
        highSpeedInputsPanel.add(input8LED, new GridBagConstraints(6, 3, 1, 1,
                0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(16, 15, 0, 0), 0, 0));
        highSpeedInputsPanel.add(input8BitLabel, new GridBagConstraints(7, 3, 1,
                1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(13, 25, 0, 40), 0, 0));
        highSpeedInputsPanel.add(input6BitLabel, new GridBagConstraints(7, 1, 1,
                1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(9, 25, 0, 40), 0, 0));
        highSpeedInputsPanel.add(input9ComboBox, new GridBagConstraints(2, 4, 1,
                1, 1.0, 0.0
                , GridBagConstraints.NORTH, GridBagConstraints.NONE,
                new Insets(18, 12, 0, 0), 0, 0));
        highSpeedInputsPanel.add(input9Label, new GridBagConstraints(1, 4, 1, 1,
                0.0, 0.0
                , GridBagConstraints.NORTH, GridBagConstraints.NONE,
                new Insets(20, 6, 0, 0), 0, 0));
        highSpeedInputsPanel.add(in9DebounceTimeTextField,
                new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTH, GridBagConstraints.NONE,
                new Insets(18, 20, 0, 0), 0, 0));
        highSpeedInputsPanel.add(timeLabel9, new GridBagConstraints(4, 4, 1, 1,
                0.0, 0.0
                , GridBagConstraints.NORTH, GridBagConstraints.NONE,
                new Insets(21, 11, 0, 10), 0, 0));
        highSpeedInputsPanel.add(input9State, new GridBagConstraints(5, 4, 1, 1,
                0.0, 0.0
                , GridBagConstraints.NORTH, GridBagConstraints.NONE,
                new Insets(20, 10, 0, 0), 0, 0));
        highSpeedInputsPanel.add(input9LED, new GridBagConstraints(6, 4, 1, 1,
                0.0, 0.0
                , GridBagConstraints.NORTH, GridBagConstraints.NONE,
                new Insets(20, 15, 0, 0), 0, 0));
        highSpeedInputsPanel.add(input9BitLabel, new GridBagConstraints(7, 4, 1,
                1, 0.0, 0.0
                , GridBagConstraints.NORTH, GridBagConstraints.NONE,
                new Insets(18, 25, 0, 40), 0, 0));
        // Bank 3's buttons sit in column 0 on rows 2 and 3, beside inputs 7 and 8, inside
        // pullUp3Panel, which spans rows 1-4.
        highSpeedInputsPanel.add(pullDown3RadioButton, new GridBagConstraints(0,
                3, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(9, 4, 0, 0), 0, 0));
        highSpeedInputsPanel.add(pullUp3RadioButton, new GridBagConstraints(0, 2,
                1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(26, 4, 0, 0), 0, 0));
        highSpeedInputsPanel.add(pullUp3Panel, new GridBagConstraints(0, 1, 8, 4,
                1.0, 1.0
                , GridBagConstraints.NORTH, GridBagConstraints.NONE,
                new Insets(0, 1, 0, 5), 0, 0));
        highSpeedInputsPanel.add(debounceLabel1, new GridBagConstraints(3, 0, 2,
                1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(4, 8, 0, 0), 0, 0));
        // canAddressLabel2 spans columns 6-7, above the LEDs and address bits, unlike the
        // one-column header on the first input tab.
        highSpeedInputsPanel.add(canAddressLabel2, new GridBagConstraints(6, 0, 2,
                1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(4, 5, 0, 0), 0, 0));
        jTabbedPane1.add(digitalOutputPanel, "Digital Outputs");
        // Only the tabbed pane has weight 1.0 in both directions and fills its cell, so window
        // resizing goes to the tabs. The -22 internal pad lowers its requested height by 22
        // pixels.
        getContentPane().add(jTabbedPane1,
                new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(10, 10, 0, 8), 0, -22));

        // Input 1 alone goes to enableInputComboBox_actionPerformed. This matches the enableInput
        // list it gets in initComboBoxes and the handling of parameter 120 in updateGUI.
        input1ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                enableInputComboBox_actionPerformed((short) 0);

            }
        });
        // Inputs 2-5 pass their zero-based index with false; inputs 6-9 pass true.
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
        // Each output listener passes the selected index and an inherited constant that names the
        // box. Swing reports -1 when nothing is selected.
        output1ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // Returns while initComboBoxes is filling the boxes, so a fill is not handled as a
                // user choice. The other three output listeners use the same guard.
                if (m_inhibitGuiEvents) {
                    return;
                }

                outputComboBoxChanged(output1ComboBox.getSelectedIndex(), OUT_1_COMBO_BOX);
            }
        });
        output2ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (m_inhibitGuiEvents) {
                    return;
                }

                outputComboBoxChanged(output2ComboBox.getSelectedIndex(), OUT_2_COMBO_BOX);
            }
        });
        output3ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (m_inhibitGuiEvents) {
                    return;
                }

                outputComboBoxChanged(output3ComboBox.getSelectedIndex(), OUT_3_COMBO_BOX);
            }
        });
        output4ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (m_inhibitGuiEvents) {
                    return;
                }

                outputComboBoxChanged(output4ComboBox.getSelectedIndex(), OUT_4_COMBO_BOX);
            }
        });
    }

    /**
     * Attaches key listeners to the components on the high speed tab just before the window is
     * shown. getComponents returns an array of the children present now, so a child added later
     * gets no listener from this call.
     */
    public void show() {
        addKeyListeners(highSpeedInputsPanel.getComponents());
        super.show();
    }

    /**
     * Removes the listeners from the same panel's children before the base class disposes, pairing
     * with show.
     */
    public void dispose() {
        removeKeyListeners(highSpeedInputsPanel.getComponents());
        super.dispose();
    }

    /**
     * Runs with the event timer stopped, and on either normal exit restarts it only for a
     * non-virtual amplifier. A parse failure on parameter 36 or 168 leaves the timer stopped. The
     * result is kept in pin7Options and pin8Options, which updateGUI later reads to decide how
     * values of parameters 126 and 127 are applied.
     */
    protected void configurePWMdirectionComboBoxes() {
        m_eventsTimer.stop();
        // Pin 7 starts on the high speed list, so the default case of the switch still leaves a
        // list for it. Pin 8 keeps whatever list it held before.
        pin7Options = highSpeedInputs;
        
        // The local value of parameter 36 picks the path: the early return below, or the switch
        // further down, which parses the same parameter again.
        short m_desiredState = Short.parseShort(
                MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 36,(short)0));
        
        // Outside PWM and digital position input modes, or with a
        // multi-mode source, the high speed inputs stay user selectable.
        if((!AmplifierConstants.isDesiredStatePWM(m_desiredState) &&
                !AmplifierConstants.isDesiredStateDigitalPositionInput(
                m_desiredState)) ||
                isMultiModeSrc() )
        {
            // restart event processing unless the amplifier is virtual
            if (!MainApplication.progMgr.ampInUse.isAmpVirtual()) {
                // On this early-return path the timer restarts here; the other path restarts it at
                // the end.
                m_eventsTimer.start();
            }

            // On this path a box that still holds another list is refilled with the high speed
            // list, and both are enabled.
            pin7Options = highSpeedInputs;
            pin8Options = highSpeedInputs;
            // A box is refilled only when its item count differs from the list length, so a box
            // already holding the high speed list is not cleared. The check compares counts only.
            if (input7ComboBox.getItemCount() != pin7Options.length)
                Utility.setupComboBox(input7ComboBox, pin7Options);
            if (input8ComboBox.getItemCount() != pin8Options.length)
                Utility.setupComboBox(input8ComboBox, pin8Options);
            input7ComboBox.setEnabled(true);
            input8ComboBox.setEnabled(true);
            return;
        }
        // From here both boxes are emptied and refilled, so every branch of the switch must leave
        // pin7Options and pin8Options set. The enabled flags chosen inside the switch are not
        // touched again. Unlike initComboBoxes, this method does not raise m_inhibitGuiEvents.
        input8ComboBox.removeAllItems();
        input7ComboBox.removeAllItems();
        // f/d/a parameter always read
        int temp = Integer.parseInt(
                MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 168, (short) 0));
        // temp holds parameter 168 and is used only by cases 3 and 13. The case labels are raw
        // values of parameter 36.
        switch(Short.parseShort(
                MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 36, (short)0))){
            // Bit 0 of parameter 168 decides pin 8. A value of 5 leaves 1, so pin 8 shows
            // directionInput and is disabled; a value of 4 leaves 0, so pin 8 stays a selectable
            // high speed input. Pin 7 is disabled on pwmInput in both cases.
            case 3:
            case 13:
            temp &= 0x01;   // extract f/d setting only
            if(temp == 0x01){
                pin8Options = directionInput;
                input8ComboBox.setEnabled(false);
            }
            else{
                pin8Options = highSpeedInputs;
                input8ComboBox.setEnabled(true);
            }
            pin7Options = pwmInput;
            input7ComboBox.setEnabled(false);
            break;
            // Both pins are disabled on the pwmInput list.
            case 5:
            pin7Options = pwmInput;
            input7ComboBox.setEnabled(false);
            pin8Options = pwmInput;
            input8ComboBox.setEnabled(false);
            break;
            // With a single-ended source the lists come from bits 8-9 of parameter 168. Both boxes
            // are then disabled, even when setSingleEndedOptions chose the high speed lists and
            // enabled them.
            case 23:
            if (isSingleEndedSrc()){
                setSingleEndedOptions();
                input7ComboBox.setEnabled(false);
                input8ComboBox.setEnabled(false);
                break;
            }
            // set option lists
            pin7Options = highSpeedInputs;
            pin8Options = highSpeedInputs;
            input7ComboBox.setEnabled(true);
            input8ComboBox.setEnabled(true);
            break;
            // Same pattern as case 23, but the test is the cam position option instead of a
            // single-ended source.
            case 25:
            if (super.isCamPositionOption()) {
                setSingleEndedOptions();
                input7ComboBox.setEnabled(false);
                input8ComboBox.setEnabled(false);
                break;
            }
            pin7Options = highSpeedInputs;
            pin8Options = highSpeedInputs;
            input7ComboBox.setEnabled(true);
            input8ComboBox.setEnabled(true);
            break;
            // Any other value of parameter 36 leaves pin 7 on the high speed list set at the top
            // and pin 8 on its previous list, and does not change either box's enabled flag.
            default:
            break;
        }
        // Refills pin 8 and then pin 7 from the lists the switch chose. Both boxes were emptied
        // above, so this is their whole new content.
        for (int i = 0; i < pin8Options.length; i++) {
            input8ComboBox.addItem(pin8Options[i]);
        }

        for (int i = 0; i < pin7Options.length; i++) {
            input7ComboBox.addItem(pin7Options[i]);
        }

        // Restarts the timer after the refill for a non-virtual amplifier; for a virtual one, the
        // timer stopped at the top stays stopped.
        if (!MainApplication.progMgr.ampInUse.isAmpVirtual()) {
            m_eventsTimer.start();
        }
    }

    /**
     * Chooses the pin 7 and pin 8 lists and their enabled flags from bits 8-9 of parameter 168,
     * but does not fill the boxes. configurePWMdirectionComboBoxes, its caller here, empties and
     * refills them afterwards.
     */
    protected void setSingleEndedOptions() {
        String inputSignalString =
                MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 168, (short) 0);
        // Masking with 0x300 keeps only bits 8 and 9, so four results are possible. For example,
        // 0x205 gives 0x200, putting inputA on pin 8 and inputB on pin 7, and 0x003 gives 0.
        int inputSignal = Integer.parseInt(inputSignalString) & 0x300;

        switch (inputSignal) {
            case 0:     // set single ended Step & Direction option lists
                pin8Options = directionInput;
                pin7Options = pulseInput;
                input8ComboBox.setEnabled(false);
                input7ComboBox.setEnabled(false);
                break;
            case 0x100:  //set single ended CW & CCW option lists
                pin8Options = pulseDownInput;
                pin7Options = pulseUpInput;
                input8ComboBox.setEnabled(false);
                input7ComboBox.setEnabled(false);
                break;
            case 0x200:  // set single ended A & B option lists
                pin8Options = inputA;
                pin7Options = inputB;
                input8ComboBox.setEnabled(false);
                input7ComboBox.setEnabled(false);
                break;
            // Both bits set put both pins back on the enabled high speed list. After the mask,
            // default can receive no other value.
            case 0x300:
            default:     // set differential option lists
                pin8Options = highSpeedInputs;
                pin7Options = highSpeedInputs;
                input8ComboBox.setEnabled(true);
                input7ComboBox.setEnabled(true);
                break;
        }
    }

    /**
     * Applies the base defaults first, then feeds the feature's default pull-up value through
     * updateGUI as parameter 165. Parameter 165 has no case in this class's updateGUI, so the
     * superclass applies it.
     */
    protected void defaultButton_actionPerformed() {

        super.defaultButton_actionPerformed();

        // reset the programmable pull-up setting
        updateGUI((short) 165, Short.toString(
                MainApplication.progMgr.ampInUse.features.
                getProgrammablePullupDefaultValue()));
    }

    /**
     * Routes one changed parameter to the widgets, using zero-based input indices: 125 goes to
     * input 6 (index 5), 126 to input 7, 127 to input 8 and 208 to input 9. Cases 126 and 127 read
     * the current pin lists, so a value that arrives before a change to parameter 168 is routed by
     * the old lists.
     */
    protected void updateGUI(short paramId, String newValue) {

        switch (paramId) {
            case 120:
                // Stores the checked value for input 1 in slot 0 of m_localInputValuesArray. It
                // then runs the same handler that input1ComboBox's listener calls.
                m_localInputValuesArray[0] = checkIfEnableInput(paramId,
                        newValue, input1ComboBox);
                enableInputComboBox_actionPerformed((short) 0);
                break;
            case 125:
                // Input 6 is never given a fixed list in this class, so its value always goes
                // through updateHighSpeedInput.
                updateHighSpeedInput((short) 5, newValue);
                break;
            // When pin 7 has only one option, as in the modes that fix its function, the value
            // goes to setHighSpeedLocalValue instead of updateHighSpeedInput. Case 127 does the
            // same for pin 8.
            case 126:
                // If there are more options, this must be high speed
                if (pin7Options.length > 1) {
                    updateHighSpeedInput((short) 6, newValue);
                }
                else{
                    setHighSpeedLocalValue((short) 6, newValue);
                }
                break;
            case 127:
                // If there are more options, this must be high speed
                if (pin8Options.length > 1) {
                    updateHighSpeedInput((short) 7, newValue);
                }
                else{
                    setHighSpeedLocalValue((short) 7, newValue);
                }
                break;
            // A new value of 168 rebuilds the lists and contents of pins 7 and 8.
            case 168:  // f/d/a setting
                configurePWMdirectionComboBoxes();
                break;
            // A new value of 193 rebuilds the CAN address options, which readAllParameters also
            // does.
            case 193:
                configureCANAddressOptions();
                break;
            // pin9Options is not assigned in this class, so this branch depends on the list the
            // base class holds for pin 9.
            case 208:  
                // If there are more options, this must be high speed
                if (pin9Options.length > 1) {
                    updateHighSpeedInput((short) 8, newValue);
                }
                else{
                    setHighSpeedLocalValue((short) 8, newValue);
                }
                break;
            // Every other id, 165 and 36 among them, is handled by the base class.
            default:         // let the superclass attempt to handle it
                super.updateGUI(paramId, newValue);
        }
    }

    /**
     * fill the input and output combo boxes with their option lists
     */
    protected void initComboBoxes() {
        
        // inhibit sending any values to amp while changing GUI
        m_inhibitGuiEvents = true;
        // m_inhibitGuiEvents is raised before the thirteen fills (nine inputs, four outputs) and
        // lowered after them. If a fill throws, it stays raised and the output listeners keep
        // ignoring events.
        Utility.setupComboBox(input1ComboBox, enableInput);
        Utility.setupComboBox(input2ComboBox, basicInputs);
        Utility.setupComboBox(input3ComboBox, basicInputs);
        Utility.setupComboBox(input4ComboBox, basicInputs);
        Utility.setupComboBox(input5ComboBox, basicInputs);
        // Inputs 6-9 all start on the high speed list. configurePWMdirectionComboBoxes may later
        // replace the lists of pins 7 and 8, depending on parameter 36.
        Utility.setupComboBox(input6ComboBox, highSpeedInputs);
        Utility.setupComboBox(input7ComboBox, highSpeedInputs);
        Utility.setupComboBox(input8ComboBox, highSpeedInputs);
        Utility.setupComboBox(input9ComboBox, highSpeedInputs);
        // Output 1 starts on pwmSyncOutputs and outputs 2-4 on basicOutputs, matching the signal
        // lists their custom configuration buttons pass.
        Utility.setupComboBox(output1ComboBox, pwmSyncOutputs);
        Utility.setupComboBox(output2ComboBox, basicOutputs);
        Utility.setupComboBox(output3ComboBox, basicOutputs);
        Utility.setupComboBox(output4ComboBox, basicOutputs);
        m_inhibitGuiEvents = false;
    }

    protected void readAllParameters() {
        // get user default and other parameters from
        // super class first
        super.readAllParameters();

        // Sets up the CAN address options and the pin 7 and 8 lists before the local input,
        // debounce and output values are gathered, so those values are read against settled lists.
        configureCANAddressOptions();
        configurePWMdirectionComboBoxes();
        // get all input and output value array used for USER selections
        getLocalInputValues();
        getLocalDebounceValues();
        getLocalOutputValues();
        // display the programmable pull-up setting
        updateGUI((short) 165,
                MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 165,(short)0));
    }

    /**
     * Fetches this panel's own parameters before the base class fetches its own. Parameters 259
     * and 193 are fetched only when the amplifier is CAN capable, and 261 only when it is
     * camming capable.
     */
    protected void readAllParametersFromAmp() {

        if (MainApplication.progMgr.ampInUse.features.isCanCapable()) {
            getParamFromAmp((short) 259, (short) 0);
            getParamFromAmp((short) 193, (short) 0);
        }
            
        if (MainApplication.progMgr.ampInUse.features.isAmpCammingCapable()) {
            getParamFromAmp((short) 261, (short) 0);
        }
        
        // Parameters 165 and 168 are fetched for every amplifier. 168 drives the pin 7 and 8
        // option lists, and 165 is the pull-up setting that readAllParameters later displays. The
        // base class fetch runs last.
        getParamFromAmp((short) 165, (short) 0);
        getParamFromAmp((short) 168, (short) 0);
        super.readAllParametersFromAmp();
    }
}
