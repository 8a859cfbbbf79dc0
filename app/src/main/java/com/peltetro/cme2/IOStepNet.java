/*
 * Builds and wires the Swing dialog that edits a drive's discrete I/O on top of DiscreteIO. It has
 * three tabs: inputs 1 to 6, inputs 7 to 12, and four outputs, where each row pairs a function
 * combo box with debounce, state, LED and address-bit widgets. jbInit sizes and places the
 * inherited widgets, fills the index-aligned widget arrays, and attaches listeners that forward
 * each change with a zero-based pin index. readAllParameters and updateGUI rebuild the option
 * lists for pins 9 to 12 from the local values of parameters 36 and 168 and the encoder feature
 * flag, locking some pins to fixed signals. The events timer is stopped while those lists are
 * rebuilt.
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
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/******************************************************************************
  Title:        IOStepNet.java
  Description:  Class that configures the I/O of all Step-Net products.
******************************************************************************/
public class IOStepNet extends DiscreteIO {
    /**
     * Second tab, holding the rows for inputs 7 to 12. Unlike the other two tab panels it is
     * created here, and show and dispose attach and detach key listeners on its direct children.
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
    TitledBorder titledBorder5;
    Border border5;
    /**
     * Four layouts, one per container: gridBagLayout2 drives highSpeedInputsPanel, gridBagLayout3
     * the inputs 1 to 6 panel, gridBagLayout4 the content pane and gridBagLayout5 the outputs
     * panel. Each GridBagLayout instance is given to exactly one container in jbInit.
     */
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    GridBagLayout gridBagLayout5 = new GridBagLayout();

    /**
     * Fills the two arrays that jbInit does not build, then runs jbInit. Any Exception thrown
     * during setup is printed to standard error and swallowed, so the constructor returns normally
     * even if the layout was left partly built.
     */
    public IOStepNet() {
        try {
            // addressBitLabelArray holds ten labels, for inputs 1 to 10 only, so index i matches
            // input i+1 and inputs 11 and 12 have no entry.
            addressBitLabelArray = new JLabel[]{input1BitLabel, input2BitLabel,
                    input3BitLabel, input4BitLabel, input5BitLabel, input6BitLabel,
                    input7BitLabel, input8BitLabel, input9BitLabel, input10BitLabel};

            // basicInputComboBoxArray covers only inputs 1 to 5, whereas m_allInputsComboBoxArray,
            // built in jbInit, holds all twelve input combos.
            basicInputComboBoxArray = new JComboBox[] {input1ComboBox, input2ComboBox, input3ComboBox, input4ComboBox, input5ComboBox};

            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the whole widget tree. super.jbInit runs first; this method then sizes, labels, wires
     * and places panels, labels and combos that it does not declare itself, and builds the arrays
     * that tie each pin index to its widgets.
     */
    protected void jbInit() throws Exception {
        super.jbInit();
        // All three tab panels get the same fixed 600 by 326 size as minimum, preferred and
        // maximum, so each tab reports identical sizes to the tabbed pane.
        digitalOutputPanel.setLayout(gridBagLayout5);
        digitalOutputPanel.setMaximumSize(new Dimension(600, 326));
        digitalOutputPanel.setMinimumSize(new Dimension(600, 326));
        digitalOutputPanel.setPreferredSize(new Dimension(600, 326));
        digitalInputsPanel.setLayout(gridBagLayout3);
        digitalInputsPanel.setMaximumSize(new Dimension(600, 326));
        digitalInputsPanel.setMinimumSize(new Dimension(600, 326));
        digitalInputsPanel.setPreferredSize(new Dimension(600, 326));
        highSpeedInputsPanel.setMaximumSize(new Dimension(600, 326));
        highSpeedInputsPanel.setMinimumSize(new Dimension(600, 326));
        highSpeedInputsPanel.setPreferredSize(new Dimension(600, 326));


        //Array to support outputs.
        customConfigButtons = new JButton[]{customConfig1Button, customConfig2Button,
                customConfig3Button, customConfig4Button};
        // The four output arrays are index-aligned: entry i of customConfigButtons,
        // outputComboBoxArray, outputPins and outputStateMaskArray all belong to output i+1.
        outputComboBoxArray = new JComboBox[]{output1ComboBox, output2ComboBox,
                output3ComboBox, output4ComboBox};
        outputPins = new OutputPin[]{m_output1, m_output2, m_output3, m_output4};
        // Each mask is the single bit for its output index, 1 shifted left by i. Output 3 at index
        // 2 uses mask 4, and all four together cover the low four bits, 0x0F.
        outputStateMaskArray = new short[]{1, 2, 4, 8};

        // Restore Defaults, reachable with Alt+R, calls defaultButton_actionPerformed, which takes
        // no event and no index.
        defaultButton.setText("Restore Defaults");
        defaultButton.setMnemonic('R');
        defaultButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                defaultButton_actionPerformed();
            }
        });
        // Input rows share fixed widget sizes: 16 by 16 for the LED label, 15 by 17 for the state
        // label and 290 by 21 for the function combo. These are set as minimum, preferred and
        // maximum so GridBagLayout can neither stretch nor shrink them.
        input7LED.setMaximumSize(new Dimension(16, 16));
        input7LED.setMinimumSize(new Dimension(16, 16));
        input7LED.setPreferredSize(new Dimension(16, 16));
        // Input and output name labels use bold 12-point Dialog and show the pin name in brackets,
        // such as [IN7] or [OUT1].
        input7Label.setFont(new Font("Dialog", Font.BOLD, 12));
        input7Label.setText("[IN7]");
        input7State.setPreferredSize(new Dimension(15, 17));
        input7State.setMinimumSize(new Dimension(15, 17));
        input7State.setMaximumSize(new Dimension(15, 17));
        input7ComboBox.setMaximumSize(new Dimension(290, 21));
        input7ComboBox.setMinimumSize(new Dimension(290, 21));
        input7ComboBox.setPreferredSize(new Dimension(290, 21));
        // Input combo listeners pass the zero-based index, so input7ComboBox reports 6. The true
        // flag is passed for inputs 6 through 12; inputs 2 to 5, wired further down, pass false,
        // and input 1 uses a separate handler.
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
        input10ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                inputComboBox_actionPerformed((short) 9, true);
            }
        });
        input11ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                inputComboBox_actionPerformed((short) 10, true);
            }
        });
        input12ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                inputComboBox_actionPerformed((short) 11, true);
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
        input9State.setPreferredSize(new Dimension(15, 17));
        input9State.setMinimumSize(new Dimension(15, 17));
        input9State.setMaximumSize(new Dimension(15, 17));
        input10LED.setPreferredSize(new Dimension(16, 16));
        input10LED.setMinimumSize(new Dimension(16, 16));
        input10LED.setMaximumSize(new Dimension(16, 16));
        input10Label.setFont(new Font("Dialog", Font.BOLD, 12));
        input10Label.setText("[IN10]");
        input9LED.setPreferredSize(new Dimension(16, 16));
        input9LED.setMinimumSize(new Dimension(16, 16));
        input9LED.setMaximumSize(new Dimension(16, 16));
        input9ComboBox.setMaximumSize(new Dimension(290, 21));
        input9ComboBox.setMinimumSize(new Dimension(290, 21));
        input9ComboBox.setPreferredSize(new Dimension(290, 21));
        // The layout must be set before the GridBagConstraints-based add calls further down,
        // because the panel's default FlowLayout would ignore those constraints.
        highSpeedInputsPanel.setLayout(gridBagLayout2);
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
        // Inputs 11 and 12 get the same label font, state size and LED size as the other
        // high-speed rows, only in a different statement order.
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
        // Each ms label sits beside a debounce field and gives the unit of the entered time.
        timeLabel2.setText("ms");
        timeLabel1.setText("ms");
        // Every debounce field is 42 by 21, right-aligned through TRAILING, and starts at 0. Its
        // tooltip names the input number, which is one more than the index its listeners pass.
        in1DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
        in1DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
        in1DebounceTimeTextField.setPreferredSize(new Dimension(42, 21));
        in1DebounceTimeTextField.setToolTipText("Input 1 debounce time.");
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
        // Each debounce field has two paths. Pressing Enter fires the action listener with true;
        // leaving the field fires focusLost with false, but only after noFocusChange for the same
        // index returns false. Field inN always passes index N-1.
        in1DebounceTimeTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                debounceTextFieldValueChanged((short) 0, true);
            }
        });
        // When noFocusChange reports true for this index, the focus handler returns without
        // calling debounceTextFieldValueChanged at all.
        in1DebounceTimeTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (noFocusChange((short) 0)) {
                    return;
                }
                debounceTextFieldValueChanged((short) 0, false);
            }
        });
        // Inputs 2 to 8 repeat the input 1 pattern exactly, differing only in the index passed, 1
        // through 7.
        in2DebounceTimeTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                debounceTextFieldValueChanged((short) 1, true);
            }
        });
        in2DebounceTimeTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (noFocusChange((short) 1)) {
                    return;
                }
                debounceTextFieldValueChanged((short) 1, false);
            }
        });
        in3DebounceTimeTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                debounceTextFieldValueChanged((short) 2, true);
            }
        });
        in3DebounceTimeTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (noFocusChange((short) 2)) {
                    return;
                }
                debounceTextFieldValueChanged((short) 2, false);
            }
        });
        in4DebounceTimeTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                debounceTextFieldValueChanged((short) 3, true);
            }
        });
        in4DebounceTimeTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (noFocusChange((short) 3)) {
                    return;
                }
                debounceTextFieldValueChanged((short) 3, false);
            }
        });
        in5DebounceTimeTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                debounceTextFieldValueChanged((short) 4, true);
            }
        });
        in5DebounceTimeTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (noFocusChange((short) 4)) {
                    return;
                }
                debounceTextFieldValueChanged((short) 4, false);
            }
        });
        in6DebounceTimeTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                debounceTextFieldValueChanged((short) 5, true);
            }
        });
        in6DebounceTimeTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (noFocusChange((short) 5)) {
                    return;
                }
                debounceTextFieldValueChanged((short) 5, false);
            }
        });
        in7DebounceTimeTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                debounceTextFieldValueChanged((short) 6, true);
            }
        });
        in7DebounceTimeTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (noFocusChange((short) 6)) {
                    return;
                }
                debounceTextFieldValueChanged((short) 6, false);
            }
        });
        in8DebounceTimeTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                debounceTextFieldValueChanged((short) 7, true);
            }
        });
        in8DebounceTimeTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (noFocusChange((short) 7)) {
                    return;
                }
                debounceTextFieldValueChanged((short) 7, false);
            }
        });
        // Inputs 9 and 10 add a second step on both paths: when debounceTextFieldValueChanged
        // returns true, givePwmDebounceMessage runs for the same field.
        in9DebounceTimeTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (debounceTextFieldValueChanged((short) 8, true)) {
                    givePwmDebounceMessage(in9DebounceTimeTextField);
                }
            }
        });
        in9DebounceTimeTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (noFocusChange((short) 8)) {
                    return;
                }
                if (debounceTextFieldValueChanged((short) 8, false)) {
                    givePwmDebounceMessage(in9DebounceTimeTextField);
                }
            }
        });
        // Input 10 mirrors input 9 with index 9 and its own field passed to
        // givePwmDebounceMessage.
        in10DebounceTimeTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (debounceTextFieldValueChanged((short) 9, true)) {
                    givePwmDebounceMessage(in10DebounceTimeTextField);
                }
            }
        });
        in10DebounceTimeTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (noFocusChange((short) 9)) {
                    return;
                }
                if (debounceTextFieldValueChanged((short) 9, false)) {
                    givePwmDebounceMessage(in10DebounceTimeTextField);
                }
            }
        });
        // Inputs 11 and 12 follow the same pattern but call giveEncoderDebounceMessage. Here the
        // focus listener is registered before the action listener; since the two handle different
        // events, the order has no effect.
        in11DebounceTimeTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (noFocusChange((short) 10)) {
                    return;
                }
                if (debounceTextFieldValueChanged((short) 10, false)) {
                    giveEncoderDebounceMessage(in11DebounceTimeTextField);
                }
            }
        });
        in11DebounceTimeTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (debounceTextFieldValueChanged((short) 10, true)) {
                    giveEncoderDebounceMessage(in11DebounceTimeTextField);
                }
            }
        });
        in12DebounceTimeTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (noFocusChange((short) 11)) {
                    return;
                }
                if (debounceTextFieldValueChanged((short) 11, false)) {
                    giveEncoderDebounceMessage(in12DebounceTimeTextField);
                }
            }
        });
        in12DebounceTimeTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (debounceTextFieldValueChanged((short) 11, true)) {
                    giveEncoderDebounceMessage(in12DebounceTimeTextField);
                }
            }
        });
        // Debounce fields 3 to 12 receive the same 42 by 21 size and trailing alignment as fields
        // 1 and 2, so the column lines up on both input tabs.
        in3DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
        in3DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
        in3DebounceTimeTextField.setPreferredSize(new Dimension(42, 21));
        in3DebounceTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        timeLabel3.setText("ms");
        // debounceLabel heads the debounce column on the first inputs tab, and debounceLabel1 on
        // the second.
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
        // All four Configure Custom buttons start disabled; only customConfig1Button also gets the
        // fixed 137 by 25 size.
        customConfig1Button.setEnabled(false);
        customConfig1Button.setMaximumSize(new Dimension(137, 25));
        customConfig1Button.setMinimumSize(new Dimension(137, 25));
        customConfig1Button.setPreferredSize(new Dimension(137, 25));
        customConfig4Button.setEnabled(false);
        customConfig3Button.setEnabled(false);
        customConfig2Button.setEnabled(false);
        // The twelve-entry input arrays run from input 1 to input 12. The index used by the
        // listeners above selects the LED, state label, name label, combo box and debounce field
        // of one input.
        allInputLEDArray = new JLabel[]{input1LED, input2LED, input3LED,
                input4LED, input5LED, input6LED, input7LED, input8LED, input9LED, input10LED, input11LED, input12LED};
        allInputsStateArray = new JLabel[]{input1State, input2State, input3State,
                input4State, input5State, input6State, input7State, input8State, input9State, input10State, input11State, input12State};
        inputLabelArray = new JLabel[]{input1Label, input2Label, input3Label,
                input4Label, input5Label, input6Label, input7Label, input8Label, input9Label, input10Label, input11Label, input12Label};
        // The output LED and state arrays have four entries in the same order as
        // outputComboBoxArray and outputPins.
        outputLEDArray = new JLabel[]{output1LED, output2LED,
                output3LED, output4LED};
        outputStateArray = new JLabel[]{output1State, output2State,
                output3State, output4State};
        outputLEDArray = new JLabel[]{output1LED, output2LED,
                output3LED, output4LED};
        outputStateArray = new JLabel[]{output1State, output2State,
                output3State, output4State};
        // m_allInputsComboBoxArray and m_debounceTimeTextFieldArray complete the twelve-slot set.
        // A new input must be added at the same position in every one of these arrays, or
        // index-based lookups will pick the wrong widget.
        m_allInputsComboBoxArray = new JComboBox[]{input1ComboBox, input2ComboBox, input3ComboBox,
                input4ComboBox, input5ComboBox, input6ComboBox, input7ComboBox, input8ComboBox, input9ComboBox,
        input10ComboBox, input11ComboBox, input12ComboBox};
        m_debounceTimeTextFieldArray = new JTextField[]{in1DebounceTimeTextField, in2DebounceTimeTextField,
                in3DebounceTimeTextField, in4DebounceTimeTextField, in5DebounceTimeTextField, in6DebounceTimeTextField,
                in7DebounceTimeTextField, in8DebounceTimeTextField, in9DebounceTimeTextField, in10DebounceTimeTextField,
                in11DebounceTimeTextField, in12DebounceTimeTextField};
        // These init calls take the arrays just built, so they must stay after the assignments
        // above.
        initAllInputLEDArray(allInputLEDArray);
        initOutputStateArray(outputStateArray);
        // The borders share one etched style, a white highlight over gray RGB 134, 134, 134.
        // titledBorder4 and titledBorder5 carry the Input Configuration title, and titledBorder1
        // and titledBorder2 carry tab names.
        border5 = BorderFactory.createEtchedBorder(Color.white,
                new Color(134, 134, 134));
        output1Label.setFont(new Font("Dialog", Font.BOLD, 12));
        output1Label.setText("[OUT1]");
        border4 = BorderFactory.createEtchedBorder(Color.white,
                new Color(134, 134, 134));
        titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color
                .white, new Color(134, 134, 134)), "Input Configuration");
        titledBorder5 = new TitledBorder(BorderFactory
                .createLineBorder(Color.white, 1), "Input Configuration");
        // The content pane uses its own GridBagLayout with two rows: the tabbed pane across both
        // columns, then the buttons and checkbox below it.
        this.getContentPane().setLayout(gridBagLayout4);
        border1 = BorderFactory.createEtchedBorder(Color.white,
                new Color(134, 134, 134));
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color
                .white, new Color(134, 134, 134)), "Digital Inputs 1-6");
        border2 = BorderFactory.createEtchedBorder(Color.white,
                new Color(134, 134, 134));
        titledBorder2 = new TitledBorder(border2, "Digital Outputs");
        border3 = BorderFactory.createEtchedBorder(Color.white,
                new Color(134, 134, 134));
        // Output combos are 300 by 21, wider than the 290 input combos, and the output state and
        // LED labels get a null border.
        output1ComboBox.setPreferredSize(new Dimension(300, 21));
        output1ComboBox.setMinimumSize(new Dimension(300, 21));
        output1ComboBox.setMaximumSize(new Dimension(300, 21));
        output1State.setPreferredSize(new Dimension(15, 17));
        output1State.setMinimumSize(new Dimension(15, 17));
        output1State.setBorder(null);
        output1State.setMaximumSize(new Dimension(15, 17));
        output1LED.setBorder(null);
        output1LED.setMaximumSize(new Dimension(16, 16));
        output1LED.setMinimumSize(new Dimension(16, 16));
        output1LED.setPreferredSize(new Dimension(16, 16));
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
        output2State.setBorder(null);
        output2State.setMaximumSize(new Dimension(15, 17));
        output2State.setMinimumSize(new Dimension(15, 17));
        output2State.setPreferredSize(new Dimension(15, 17));
        output3State.setBorder(null);
        output3State.setMaximumSize(new Dimension(15, 17));
        output3State.setMinimumSize(new Dimension(15, 17));
        output3State.setPreferredSize(new Dimension(15, 17));
        output4State.setBorder(null);
        output4State.setMaximumSize(new Dimension(15, 17));
        output4State.setMinimumSize(new Dimension(15, 17));
        output4State.setPreferredSize(new Dimension(15, 17));
        output2LED.setPreferredSize(new Dimension(16, 16));
        output2LED.setMinimumSize(new Dimension(16, 16));
        output2LED.setBorder(null);
        output2LED.setMaximumSize(new Dimension(16, 16));
        output3LED.setPreferredSize(new Dimension(16, 16));
        output3LED.setMinimumSize(new Dimension(16, 16));
        output3LED.setBorder(null);
        output3LED.setMaximumSize(new Dimension(16, 16));
        output4LED.setPreferredSize(new Dimension(16, 16));
        output4LED.setMinimumSize(new Dimension(16, 16));
        output4LED.setBorder(null);
        output4LED.setMaximumSize(new Dimension(16, 16));
        customConfig1Button.setText("Configure Custom");
        // Each Configure Custom button passes its zero-based output index and a signal list.
        // Output 1 uses pwmOutputActiveSignals, matching its pwmSyncOutputs combo, while outputs 2
        // to 4 use basicOutputActiveSignals.
        customConfig1Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                customConfigButton_actionPerformed((short) 0, pwmOutputActiveSignals);
            }
        });
        customConfig4Button.setText("Configure Custom");
        customConfig4Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                customConfigButton_actionPerformed((short) 3, basicOutputActiveSignals);
            }
        });
        customConfig3Button.setText("Configure Custom");
        customConfig3Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                customConfigButton_actionPerformed((short) 2, basicOutputActiveSignals);
            }
        });
        customConfig2Button.setText("Configure Custom");
        customConfig2Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                customConfigButton_actionPerformed((short) 1, basicOutputActiveSignals);
            }
        });
        // Inputs 1 to 5 on the first tab get the same fixed label, combo, state and LED sizes as
        // the high-speed rows.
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
        // Only input 1's state label gets an initial text, Hi; the other state labels are left as
        // they are.
        input1State.setText("Hi");
        input6Label.setFont(new Font("Dialog", Font.BOLD, 12));
        input6Label.setText("[IN6]");
        input6ComboBox.setMaximumSize(new Dimension(290, 21));
        input6ComboBox.setMinimumSize(new Dimension(290, 21));
        input6ComboBox.setPreferredSize(new Dimension(290, 21));
        // Input 6 lives on the first tab but is wired like inputs 7 to 12, passing index 5 with
        // true, and initComboBoxes also fills it from highSpeedInputs.
        input6ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                inputComboBox_actionPerformed((short) 5, true);
            }
        });
        in6DebounceTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        in6DebounceTimeTextField.setPreferredSize(new Dimension(42, 21));
        in6DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
        in6DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
        in6DebounceTimeTextField.setText("0");
        in6DebounceTimeTextField.setToolTipText("Input 6 debounce time.");
        timeLabel6.setText("ms");
        input6State.setPreferredSize(new Dimension(15, 17));
        input6State.setMinimumSize(new Dimension(15, 17));
        input6State.setMaximumSize(new Dimension(15, 17));
        input6LED.setPreferredSize(new Dimension(16, 16));
        input6LED.setMinimumSize(new Dimension(16, 16));
        input6LED.setMaximumSize(new Dimension(16, 16));
        // Ten bit labels, 32 by 20 each, belong to inputs 1 to 10. This matches the ten entries of
        // addressBitLabelArray.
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
        input6BitLabel.setMaximumSize(new Dimension(32, 20));
        input6BitLabel.setMinimumSize(new Dimension(32, 20));
        input6BitLabel.setPreferredSize(new Dimension(32, 20));
        input7BitLabel.setMaximumSize(new Dimension(32, 20));
        input7BitLabel.setMinimumSize(new Dimension(32, 20));
        input7BitLabel.setPreferredSize(new Dimension(32, 20));
        input8BitLabel.setMaximumSize(new Dimension(32, 20));
        input8BitLabel.setMinimumSize(new Dimension(32, 20));
        input8BitLabel.setPreferredSize(new Dimension(32, 20));
        input9BitLabel.setMaximumSize(new Dimension(32, 20));
        input9BitLabel.setMinimumSize(new Dimension(32, 20));
        input9BitLabel.setPreferredSize(new Dimension(32, 20));
        input10BitLabel.setMaximumSize(new Dimension(32, 20));
        input10BitLabel.setMinimumSize(new Dimension(32, 20));
        input10BitLabel.setPreferredSize(new Dimension(32, 20));
        // The tabbed pane spans both content-pane columns and has weight 1.0 in both directions,
        // so it takes all extra space. Its ipadx of 2 and ipady of -6 adjust its padded size by
        // those pixel counts.
        this.getContentPane().add(jTabbedPane1, new GridBagConstraints(0, 0, 2,
                1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(4, 4, 0, 19), 2, -6));
        // Tabs appear in insertion order: Digital Inputs 1-6, Digital Inputs 7-12, then Digital
        // Outputs, which is added further down.
        jTabbedPane1.add(digitalInputsPanel, "Digital Inputs 1-6");
        jTabbedPane1.add(highSpeedInputsPanel, "Digital Inputs 7-12");
        // On the first inputs tab, input n occupies grid row n. Column 0 holds its name, 1 the
        // combo, 2 the debounce field, 3 the ms label, 4 the state, 5 the LED and 6 the address
        // bit label; row 0 holds the debounce and CAN address headings.
        digitalInputsPanel.add(input1ComboBox, new GridBagConstraints(1, 1, 1, 1,
                1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(11, 9, 0, 0), 0, 0));
        digitalInputsPanel.add(input1Label, new GridBagConstraints(0, 1, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(7, 8, 0, 0), 0, 0));
        digitalInputsPanel.add(input3Label, new GridBagConstraints(0, 3, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(19, 8, 0, 0), 0, 0));
        // Top insets grow down the column, from 11 for input 1 to 31 for input 5, which spreads
        // the rows over the fixed panel height.
        digitalInputsPanel.add(input2ComboBox, new GridBagConstraints(1, 2, 1, 1,
                1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(23, 9, 0, 0), 0, 0));
        digitalInputsPanel.add(input3ComboBox, new GridBagConstraints(1, 3, 1, 1,
                1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(23, 9, 0, 0), 0, 0));
        digitalInputsPanel.add(input4Label, new GridBagConstraints(0, 4, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(26, 8, 0, 0), 0, 0));
        digitalInputsPanel.add(input4ComboBox, new GridBagConstraints(1, 4, 1, 1,
                1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(29, 9, 0, 0), 0, 0));
        digitalInputsPanel.add(input2Label, new GridBagConstraints(0, 2, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(19, 8, 0, 0), 0, 0));
        digitalInputsPanel.add(input2State, new GridBagConstraints(4, 2, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(25, 18, 0, 0), 0, 0));
        digitalInputsPanel.add(input2LED, new GridBagConstraints(5, 2, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(25, 13, 0, 0), 0, 0));
        digitalInputsPanel.add(input3State, new GridBagConstraints(4, 3, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(25, 18, 0, 0), 0, 0));
        digitalInputsPanel.add(input3LED, new GridBagConstraints(5, 3, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(25, 13, 0, 0), 0, 0));
        digitalInputsPanel.add(input4State, new GridBagConstraints(4, 4, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(31, 18, 0, 0), 0, 0));
        digitalInputsPanel.add(input4LED, new GridBagConstraints(5, 4, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(31, 13, 0, 0), 0, 0));
        digitalInputsPanel.add(input1State, new GridBagConstraints(4, 1, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(13, 18, 0, 0), 0, 0));
        digitalInputsPanel.add(input1LED, new GridBagConstraints(5, 1, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(13, 13, 0, 0), 0, 0));
        digitalInputsPanel.add(input5Label, new GridBagConstraints(0, 5, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(27, 8, 0, 0), 0, 0));
        digitalInputsPanel.add(input5ComboBox, new GridBagConstraints(1, 5, 1, 1,
                1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(31, 9, 0, 0), 0, 0));
        digitalInputsPanel.add(input5LED, new GridBagConstraints(5, 5, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(33, 13, 0, 0), 0, 0));
        digitalInputsPanel.add(input5State, new GridBagConstraints(4, 5, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(33, 18, 0, 0), 0, 0));
        // Row 6 components all carry a bottom inset of 37, which leaves an empty band at the foot
        // of the panel.
        digitalInputsPanel.add(input6LED, new GridBagConstraints(5, 6, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(29, 13, 37, 0), 0, 0));
        digitalInputsPanel.add(input6Label, new GridBagConstraints(0, 6, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(22, 8, 37, 0), 0, 0));
        digitalInputsPanel.add(input6ComboBox, new GridBagConstraints(1, 6, 1, 1,
                1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(27, 9, 37, 0), 0, 0));
        digitalInputsPanel.add(input6State, new GridBagConstraints(4, 6, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(29, 18, 37, 0), 0, 0));
        // Bit labels share a right inset of 41, which keeps column 6 clear of the panel's right
        // edge.
        digitalInputsPanel.add(input1BitLabel, new GridBagConstraints(6, 1, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(11, 36, 0, 41), 0, 0));
        digitalInputsPanel.add(input2BitLabel, new GridBagConstraints(6, 2, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(23, 36, 0, 41), 0, 0));
        digitalInputsPanel.add(input3BitLabel, new GridBagConstraints(6, 3, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(23, 36, 0, 41), 0, 0));
        digitalInputsPanel.add(input4BitLabel, new GridBagConstraints(6, 4, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(29, 36, 0, 41), 0, 0));
        digitalInputsPanel.add(input5BitLabel, new GridBagConstraints(6, 5, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(31, 36, 0, 41), 0, 0));
        digitalInputsPanel.add(input6BitLabel, new GridBagConstraints(6, 6, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(27, 36, 37, 41), 0, 0));
        // canAddressLabel heads column 6 above the bit labels; debounceLabel, two columns wide,
        // heads the field and ms columns.
        digitalInputsPanel.add(canAddressLabel, new GridBagConstraints(6, 0, 1,
                1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(2, 13, 0, 17), 0, 0));
        digitalInputsPanel.add(debounceLabel, new GridBagConstraints(2, 0, 2, 1,
                0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
        digitalInputsPanel.add(in2DebounceTimeTextField, new GridBagConstraints(
                2, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(23, 19, 0, 0), 0, 0));
        digitalInputsPanel.add(timeLabel2, new GridBagConstraints(3, 2, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(24, 0, 0, 7), 0, 0));
        digitalInputsPanel.add(in3DebounceTimeTextField, new GridBagConstraints(
                2, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(23, 19, 0, 0), 0, 0));
        digitalInputsPanel.add(timeLabel3, new GridBagConstraints(3, 3, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(24, 0, 0, 7), 0, 0));
        digitalInputsPanel.add(in4DebounceTimeTextField, new GridBagConstraints(
                2, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(29, 19, 0, 0), 0, 0));
        digitalInputsPanel.add(timeLabel4, new GridBagConstraints(3, 4, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(30, 0, 0, 7), 0, 0));
        digitalInputsPanel.add(in5DebounceTimeTextField, new GridBagConstraints(
                2, 5, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(31, 19, 0, 0), 0, 0));
        digitalInputsPanel.add(timeLabel5, new GridBagConstraints(3, 5, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(32, 0, 0, 7), 0, 0));
        digitalInputsPanel.add(in6DebounceTimeTextField, new GridBagConstraints(
                2, 6, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(27, 19, 37, 0), 0, 0));
        digitalInputsPanel.add(timeLabel6, new GridBagConstraints(3, 6, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(28, 0, 37, 7), 0, 0));
        // Only the combo and debounce field columns have weightx 1.0, so GridBagLayout shares
        // spare width between those two columns while the others keep their fixed widths.
        digitalInputsPanel.add(in1DebounceTimeTextField, new GridBagConstraints(
                2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(11, 19, 0, 0), 0, 0));
        digitalInputsPanel.add(timeLabel1, new GridBagConstraints(3, 1, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(12, 0, 0, 7), 0, 0));
        // On the outputs tab, output k takes even row 2(k-1) with its label, combo, state and LED,
        // and its Configure Custom button sits in column 1 of the odd row just below. For output 3
        // that is row 4, with its button in row 5.
        jTabbedPane1.add(digitalOutputPanel, "Digital Outputs");
        digitalOutputPanel.add(customConfig2Button, new GridBagConstraints(1, 3,
                1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(6, 22, 0, 50),
                0, 0));
        digitalOutputPanel.add(output2ComboBox, new GridBagConstraints(1, 2, 1,
                1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(23, 9, 0, 0),
                0, 0));
        digitalOutputPanel.add(output2Label, new GridBagConstraints(0, 2, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(25, 20, 0, 0), 4, 0));
        digitalOutputPanel.add(customConfig3Button, new GridBagConstraints(1, 5,
                1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(7, 22, 0, 50),
                0, 0));
        digitalOutputPanel.add(output3ComboBox, new GridBagConstraints(1, 4, 1,
                1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(23, 9, 0, 0),
                0, 0));
        digitalOutputPanel.add(output3Label, new GridBagConstraints(0, 4, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(25, 20, 0, 0), 4, 0));
        digitalOutputPanel.add(output4ComboBox, new GridBagConstraints(1, 6, 1,
                1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(21, 9, 0, 0),
                0, 0));
        digitalOutputPanel.add(output4Label, new GridBagConstraints(0, 6, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(23, 20, 0, 0), 4, 0));
        digitalOutputPanel.add(customConfig4Button, new GridBagConstraints(1, 7,
                1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(8, 22, 50, 50),
                0, 0));
        // customConfig1Button goes in row 1, directly under output 1's row 0. Output labels use
        // ipadx 4 to widen their cells slightly.
        digitalOutputPanel.add(customConfig1Button, new GridBagConstraints(1, 1,
                1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(9, 22, 0, 50), 0, 0));
        digitalOutputPanel.add(output1Label, new GridBagConstraints(0, 0, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(34, 20, 0, 0), 4, 0));
        digitalOutputPanel.add(output1ComboBox, new GridBagConstraints(1, 0, 1,
                1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(34, 9, 0, 0),
                0, 0));
        digitalOutputPanel.add(output1State, new GridBagConstraints(2, 0, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(34, 25, 0, 0), 0, 0));
        // The output LEDs' right inset of 130 holds the block of output rows away from the panel's
        // right edge.
        digitalOutputPanel.add(output1LED, new GridBagConstraints(3, 0, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(34, 24, 0, 130), 0, 0));
        digitalOutputPanel.add(output2State, new GridBagConstraints(2, 2, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(25, 25, 0, 0), 0, 0));
        digitalOutputPanel.add(output2LED, new GridBagConstraints(3, 2, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(25, 24, 0, 130), 0, 0));
        digitalOutputPanel.add(output3State, new GridBagConstraints(2, 4, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(25, 25, 0, 0), 0, 0));
        digitalOutputPanel.add(output3LED, new GridBagConstraints(3, 4, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(25, 24, 0, 130), 0, 0));
        digitalOutputPanel.add(output4State, new GridBagConstraints(2, 6, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(23, 25, 0, 0), 0, 0));
        digitalOutputPanel.add(output4LED, new GridBagConstraints(3, 6, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(23, 24, 0, 130), 0, 0));
        // On the second inputs tab, input m takes row m-6, so input 7 is row 1 and input 12 is row
        // 6. The columns match the first tab except that bit labels move to column 7 and
        // canAddressLabel2 spans columns 6 and 7.
        highSpeedInputsPanel.add(canAddressLabel2, new GridBagConstraints(6, 0,
                2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(4, 5, 0, 0), 0, 0));
        // Bottom row of the content pane: closeButton goes in column 1. holdPositionCheckBox and
        // defaultButton share cell (0,1); the checkbox is anchored west with a left inset of 50,
        // and the button is centered with a left inset of 289.
        this.getContentPane().add(closeButton, new GridBagConstraints(1, 1, 1, 1,
                0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(20, 97, 19, 78), 0, 0));
        this.getContentPane().add(holdPositionCheckBox, new GridBagConstraints(0,
                1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 50, 0, 0), 0, 0));
        this.getContentPane().add(defaultButton, new GridBagConstraints(0, 1, 1,
                1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(10, 289, 11, 0),
                0, 0));
        highSpeedInputsPanel.add(input8Label, new GridBagConstraints(0, 2, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(14, 6, 0, 7), 0, 0));
        highSpeedInputsPanel.add(input8ComboBox, new GridBagConstraints(1, 2, 1,
                1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(21, 0, 0, 0),
                0, 0));
        highSpeedInputsPanel.add(input9Label, new GridBagConstraints(0, 3, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(18, 6, 0, 7), 0, 0));
        highSpeedInputsPanel.add(input9ComboBox, new GridBagConstraints(1, 3, 1,
                1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(21, 0, 0, 0),
                0, 0));
        highSpeedInputsPanel.add(input10Label, new GridBagConstraints(0, 4, 1,
                1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(17, 6, 0, 0), 0, 0));
        highSpeedInputsPanel.add(input10ComboBox, new GridBagConstraints(1, 4, 1,
                1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(21, 0, 0, 0),
                0, 0));
        highSpeedInputsPanel.add(input11Label, new GridBagConstraints(0, 5, 1,
                1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(19, 6, 0, 0), 0, 0));
        highSpeedInputsPanel.add(input11ComboBox, new GridBagConstraints(1, 5, 1,
                1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(21, 0, 0, 0),
                0, 0));
        // debounceLabel1 spans three columns starting at column 2, one more than the first tab's
        // heading.
        highSpeedInputsPanel.add(debounceLabel1, new GridBagConstraints(2, 0, 3,
                1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(10, 18, 0, 0), 0, 0));
        highSpeedInputsPanel.add(in8DebounceTimeTextField, new GridBagConstraints(
                2, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(21, 15, 0, 0), 0, 0));
        highSpeedInputsPanel.add(in9DebounceTimeTextField, new GridBagConstraints(
                2, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(21, 15, 0, 0), 0, 0));
        highSpeedInputsPanel.add(in10DebounceTimeTextField, new GridBagConstraints(
                2, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(21, 15, 0, 0), 0, 0));
        highSpeedInputsPanel.add(in11DebounceTimeTextField,
                                 new GridBagConstraints(2, 5, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(21, 15, 0, 0), 0, 0));
        // The ms labels for inputs 8 to 11 share a top inset of 23 and no side insets.
        highSpeedInputsPanel.add(timeLabel8, new GridBagConstraints(3, 2, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(23, 0, 0, 0), 0, 0));
        highSpeedInputsPanel.add(timeLabel9, new GridBagConstraints(3, 3, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(23, 0, 0, 0), 0, 0));
        highSpeedInputsPanel.add(timeLabel10, new GridBagConstraints(3, 4, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(23, 0, 0, 0), 0, 0));
        highSpeedInputsPanel.add(timeLabel11, new GridBagConstraints(3, 5, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(23, 0, 0, 0), 0, 0));
        // LEDs in column 5 share insets of 23 top, 17 left and 9 right. Inputs 7 and 8 use ipadx
        // -1, and input 7 also uses ipady 2.
        highSpeedInputsPanel.add(input10LED, new GridBagConstraints(5, 4, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(23, 17, 0, 9), 0, 0));
        highSpeedInputsPanel.add(input9LED, new GridBagConstraints(5, 3, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(23, 17, 0, 9), 0, 0));
        highSpeedInputsPanel.add(input8LED, new GridBagConstraints(5, 2, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(23, 17, 0, 9), -1, 0));
        highSpeedInputsPanel.add(input11LED, new GridBagConstraints(5, 5, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(23, 17, 0, 9), 0, 0));
        highSpeedInputsPanel.add(input8State, new GridBagConstraints(4, 2, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(23, 31, 0, 0), 0, 0));
        highSpeedInputsPanel.add(input9State, new GridBagConstraints(4, 3, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(23, 31, 0, 0), 0, 0));
        highSpeedInputsPanel.add(input10State, new GridBagConstraints(4, 4, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(23, 31, 0, 0), 0, 0));
        highSpeedInputsPanel.add(input11State, new GridBagConstraints(4, 5, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(23, 31, 0, 0), 0, 0));
        // Input 7 is added after inputs 8 to 11, but its row 1 constraints still place it first on
        // the tab; grid position, not add order, decides placement.
        highSpeedInputsPanel.add(input7ComboBox, new GridBagConstraints(1, 1, 1,
                1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(13, 0, 0, 0),
                0, 0));
        highSpeedInputsPanel.add(input7Label, new GridBagConstraints(0, 1, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(9, 6, 0, 7), 0, 0));
        highSpeedInputsPanel.add(in7DebounceTimeTextField, new GridBagConstraints(
                2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(13, 15, 0, 0), 0, 0));
        highSpeedInputsPanel.add(timeLabel7, new GridBagConstraints(3, 1, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(15, 0, 0, 0), 0, 0));
        highSpeedInputsPanel.add(input7State, new GridBagConstraints(4, 1, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(15, 31, 0, 0), 0, 0));
        highSpeedInputsPanel.add(input7LED, new GridBagConstraints(5, 1, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(14, 17, 0, 9), -1, 2));
        // Row 6, input 12, carries a bottom inset of 43 on every component, the second tab's
        // equivalent of the first tab's 37.
        highSpeedInputsPanel.add(input12LED, new GridBagConstraints(5, 6, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(23, 17, 43, 9), 0, 0));
        highSpeedInputsPanel.add(input12Label, new GridBagConstraints(0, 6, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(19, 6, 43, 0), 0, 0));
        highSpeedInputsPanel.add(input12ComboBox, new GridBagConstraints(1, 6, 1,
                1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(21, 0, 43, 0),
                0, 0));
        highSpeedInputsPanel.add(in12DebounceTimeTextField, new GridBagConstraints(
                2, 6, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(21, 15, 43, 0), 0, 0));
        highSpeedInputsPanel.add(timeLabel12, new GridBagConstraints(3, 6, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(23, 0, 43, 0), 0, 0));
        // input12State is anchored east with no left inset, unlike the state labels above it,
        // which are anchored west with a 31 pixel inset.
        highSpeedInputsPanel.add(input12State, new GridBagConstraints(4, 6, 1, 1,
                0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(23, 0, 43, 0), 0, 0));
        // Only inputs 7 to 10 get bit labels on this tab, in column 7.
        highSpeedInputsPanel.add(input7BitLabel, new GridBagConstraints(7, 1, 1,
                1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(20, 25, 0, 40), 0, 0));
        highSpeedInputsPanel.add(input8BitLabel, new GridBagConstraints(7, 2, 1,
                1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(23, 25, 0, 40), 0, 0));
        highSpeedInputsPanel.add(input9BitLabel, new GridBagConstraints(7, 3, 1,
                1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(23, 25, 0, 40), 0, 0));
        highSpeedInputsPanel.add(input10BitLabel, new GridBagConstraints(7, 4, 1,
                1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(23, 25, 0, 40), 0, 0));
        // Input 1 uses enableInputComboBox_actionPerformed rather than the shared input handler.
        // updateGUI calls the same method after parameter 120 changes.
        input1ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                enableInputComboBox_actionPerformed((short) 0);
            }
        });
        // Inputs 2 to 5 pass false as the second argument, unlike inputs 6 to 12.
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
        // Output listeners return at once while m_inhibitGuiEvents is set, which initComboBoxes
        // does while filling the lists. Otherwise they pass the selected index and that output's
        // OUT_n_COMBO_BOX constant to outputComboBoxChanged.
        output1ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
               if(m_inhibitGuiEvents){return;}
                outputComboBoxChanged(output1ComboBox.getSelectedIndex(),
                                      OUT_1_COMBO_BOX);
            }
        });
        output2ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
               if(m_inhibitGuiEvents){return;}
                outputComboBoxChanged(output2ComboBox.getSelectedIndex(),
                                      OUT_2_COMBO_BOX);
            }
        });
        output3ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
               if(m_inhibitGuiEvents){return;}
                outputComboBoxChanged(output3ComboBox.getSelectedIndex(),
                                      OUT_3_COMBO_BOX);
            }
        });

        output4ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
               if(m_inhibitGuiEvents){return;}
                outputComboBoxChanged(output4ComboBox.getSelectedIndex(),
                                      OUT_4_COMBO_BOX);
            }
        });
    }

    //Register key listeners on the high speed inputs panel while shown.
    public void show() {
        // Listeners are added before super.show so they are in place when the dialog becomes
        // visible. getComponents returns only direct children, which covers every input 7 to 12
        // widget because all of them are added straight to this panel.
        addKeyListeners(highSpeedInputsPanel.getComponents());
        super.show();
    }

    /**
     * Mirror of show: detaches key listeners from the same direct children before the window is
     * disposed.
     */
    public void dispose() {
        removeKeyListeners(highSpeedInputsPanel.getComponents());
        super.dispose();
    }

    /**
     * Fills every input and output combo with its option list while m_inhibitGuiEvents is true.
     * Input 1 gets enableInput, inputs 2 to 5 basicInputs, inputs 6 to 12 highSpeedInputs, output
     * 1 pwmSyncOutputs and outputs 2 to 4 basicOutputs.
     */
    protected void initComboBoxes() {
        m_inhibitGuiEvents = true;
        //Setup enable input.
        Utility.setupComboBox(input1ComboBox, enableInput);
        Utility.setupComboBox(input2ComboBox, basicInputs);
        Utility.setupComboBox(input3ComboBox, basicInputs);
        Utility.setupComboBox(input4ComboBox, basicInputs);
        Utility.setupComboBox(input5ComboBox, basicInputs);

        //Inputs 6-12.
        Utility.setupComboBox(input6ComboBox, highSpeedInputs);
        Utility.setupComboBox(input7ComboBox, highSpeedInputs);
        Utility.setupComboBox(input8ComboBox, highSpeedInputs);
        Utility.setupComboBox(input9ComboBox, highSpeedInputs);
        Utility.setupComboBox(input10ComboBox, highSpeedInputs);
        Utility.setupComboBox(input11ComboBox, highSpeedInputs);
        Utility.setupComboBox(input12ComboBox, highSpeedInputs);

        //Outputs.
        Utility.setupComboBox(output1ComboBox, pwmSyncOutputs);
        Utility.setupComboBox(output2ComboBox, basicOutputs);
        Utility.setupComboBox(output3ComboBox, basicOutputs);
        Utility.setupComboBox(output4ComboBox, basicOutputs);
        // Cleared only after the last output combo is filled, since the output listeners check it.
        m_inhibitGuiEvents = false;
   }

    /***************************************************************************
      Scans the I/O of the drive and fill the combo boxes with the I/O sources.
      Handles I/O filtering based on the state of Pin 9 and 10.
    ***************************************************************************/
    public void configurePWMdirectionComboBoxes() {
        // The events timer is stopped for the whole rebuild and started again at each exit, but
        // only for a real amplifier; when isAmpVirtual is true it stays stopped.
        m_eventsTimer.stop();
        pin9Options = highSpeedInputs; //Set back to default.
        // The local value of parameter 36 is parsed as a short and drives both the early-exit test
        // and the switch below. Short.parseShort throws NumberFormatException if the stored text
        // is not a number.
        short m_desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short)0));
        //If neither pin is configured for PWM or Direction input.
        if(!AmplifierConstants.isDesiredStatePWM(m_desiredState) && !AmplifierConstants.isDesiredStateDigitalPositionInput(m_desiredState)){
           // In this early-exit path the combos keep their current items. Only the option arrays
           // are reset and both pins are re-enabled; there is no removeAllItems and no refill.
           if (!MainApplication.progMgr.ampInUse.isAmpVirtual()) {
              m_eventsTimer.start();
           }
           pin9Options = highSpeedInputs;
           pin10Options = highSpeedInputs;
           input9ComboBox.setEnabled(true);
           input10ComboBox.setEnabled(true);
           return;
       }
       // From here on, both the pin 9 and pin 10 combos are emptied and later refilled from
       // pin9Options and pin10Options, whichever case ran.
       input10ComboBox.removeAllItems(); //Clear current values.
       input9ComboBox.removeAllItems();
       // The local value of parameter 168 is read once and used only by cases 3, 5 and 13.
       int temp = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 168, (short)0));
       switch(m_desiredState){
           // Cases 33 and 23: with a single-ended source, setSingleEndedOptions runs and both
           // combos are locked; otherwise both pins fall back to highSpeedInputs and stay
           // editable.
           case 33:
           case 23:
             if(this.isSingleEndedSrc()){
                setSingleEndedOptions();
                input9ComboBox.setEnabled(false);
                input10ComboBox.setEnabled(false);
             } else{
                pin9Options = highSpeedInputs;
                pin10Options = highSpeedInputs;
                input9ComboBox.setEnabled(true);
                input10ComboBox.setEnabled(true);
            }
            break;
           // Cases 3, 5 and 13 always lock pin 9 to pwmInput, and pin 10 depends on the masked
           // source mode. For example, a value of 5 (binary 101) gives 1 and locks pin 10 to
           // directionInput, while 4 gives 0 and leaves pin 10 editable with highSpeedInputs.
           case 3:
           case 5:
           case 13:
              //Bit 0 of the source mode selects the direction input on pin 10.
              temp = temp & 0x1;
              if(temp == 1){
                 pin10Options = directionInput;
                 input10ComboBox.setEnabled(false);
                 // m_needsDirectionDebounceMessage is written only in this case, so other desired
                 // states leave its last value in place.
                 m_needsDirectionDebounceMessage = true;
              }
              else {
                 pin10Options = highSpeedInputs; //Reset.
                 input10ComboBox.setEnabled(true);
                  m_needsDirectionDebounceMessage = false;
               }
               pin9Options = pwmInput;
               input9ComboBox.setEnabled(false);
               break;
            // Cases 35 and 25 mirror 33 and 23 but test the inherited isCamPositionOption instead
            // of isSingleEndedSrc.
            case 35:
            case 25:
              if(super.isCamPositionOption()){
                 setSingleEndedOptions();
                 input9ComboBox.setEnabled(false);
                 input10ComboBox.setEnabled(false);
               } else{
                   pin9Options = highSpeedInputs;
                   pin10Options = highSpeedInputs;
                   input9ComboBox.setEnabled(true);
                   input10ComboBox.setEnabled(true);
               }
               break;
            // Any other value refills pin 9 from highSpeedInputs, reset at the top, and pin 10
            // from whatever pin10Options held before this call. Neither combo's enabled state
            // changes.
            default:
                break;
        }
        // Items are appended in array order, so each combo's entries keep the option array's
        // order, with its first element at index 0.
        for(int i = 0; i < pin10Options.length; i++){
            input10ComboBox.addItem(pin10Options[i]);
        }
        for(int i = 0; i < pin9Options.length; i++){
            input9ComboBox.addItem(pin9Options[i]);
        }
        if (!MainApplication.progMgr.ampInUse.isAmpVirtual()) {
           m_eventsTimer.start();
        }
   }

   /**
    * If a digital or analog motor encoder is selected, lock inputs 11 and 12 to the encoder signals.
    */
   protected void conifgureEncoderBoxes() {
      // Both option arrays are reset to highSpeedInputs on every call, so updateGUI's length tests
      // see the free lists unless the encoder branch below replaces them.
      pin11Options = highSpeedInputs;
      pin12Options = highSpeedInputs;

      // When no digital or analog motor encoder is selected, the pins are re-enabled and the
      // message flag is cleared. The combos are not emptied or refilled in this branch.
      if (!MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected()) {
         input11ComboBox.setEnabled(true);
         input12ComboBox.setEnabled(true);
         m_needsEncoderDebounceMessage = false;
      }
      else {
         // The encoder branch stops the events timer around the rebuild, as
         // configurePWMdirectionComboBoxes does. It fills pin 11 from encoderInputA and pin 12
         // from encoderInputB, then locks both combos.
         m_eventsTimer.stop();
         m_needsEncoderDebounceMessage = true;
         input11ComboBox.removeAllItems(); //Clear current values.
         input12ComboBox.removeAllItems();
         pin11Options = encoderInputA;
         pin12Options = encoderInputB;
         input11ComboBox.setEnabled(false);
         input12ComboBox.setEnabled(false);
         for (int i = 0; i < pin11Options.length; i++) {
            input11ComboBox.addItem(pin11Options[i]);
         }
         for (int i = 0; i < pin12Options.length; i++) {
            input12ComboBox.addItem(pin12Options[i]);
         }
         // As in the pin 9 and 10 rebuild, the timer restarts only for a real amplifier.
         if (!MainApplication.progMgr.ampInUse.isAmpVirtual()) {
            m_eventsTimer.start();
         }
      }
   }

   /**
    * Loads the dialog from local values in a fixed order: the inherited read first, then the CAN
    * address options and the pin 9 to 12 option lists. The local input and debounce values come
    * after that, so they are read once the combos for pins 9 to 12 have their final item lists.
    */
   protected void readAllParameters() {
      super.readAllParameters();
      configureCANAddressOptions();
      configurePWMdirectionComboBoxes();
      conifgureEncoderBoxes();
      //Initialize local data to work with.
      getLocalInputValues();
      getLocalDebounceValues();
      // Parameter 166 is pushed through updateGUI with its local value. 166 has no case in this
      // class's switch, so it lands in super.updateGUI.
      updateGUI((short) 166, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 166, (short) 0));
      // Output values are loaded last, after all input state.
      getLocalOutputValues();
   }



    /**
     * Fetches the extra parameters this dialog relies on from the amplifier, then lets the
     * inherited method fetch its own set.
     */
    protected void readAllParametersFromAmp(){
        // Parameters 259 and 193 are fetched only when the amplifier is CAN capable. 261 is
        // fetched only for camming-capable amplifiers.
        if (MainApplication.progMgr.ampInUse.features.isCanCapable()) {
            getParamFromAmp((short) 259, (short) 0);
            getParamFromAmp((short) 193, (short) 0);
        }
        if (MainApplication.progMgr.ampInUse.features.isAmpCammingCapable()) {
            getParamFromAmp((short) 261, (short) 0);
        }
        // Parameter 168 is fetched unconditionally, because configurePWMdirectionComboBoxes reads
        // its local value for cases 3, 5 and 13.
        getParamFromAmp((short) 168, (short) 0);
        super.readAllParametersFromAmp();
    }

    //Route a changed parameter value to the matching input controls.
    protected void updateGUI(short paramId, String newValue) {
        // The cases cover only ids this dialog handles itself; every other id, including 166, goes
        // to super.updateGUI.
        switch(paramId){
            // Parameter 120 belongs to input 1. checkIfEnableInput's result is stored in slot 0 of
            // m_localInputValuesArray, and the enable-input handler then runs as if the combo had
            // changed.
            case 120:
                m_localInputValuesArray[0] = checkIfEnableInput(paramId, newValue, input1ComboBox);
                enableInputComboBox_actionPerformed((short) 0);
                break;
            // Ids 125, 126, 127 and 208 to 211 map to high-speed input indices 5 to 11, that is
            // inputs 6 to 12. 125 and 126 always go through updateHighSpeedInput.
            case 125:
                updateHighSpeedInput((short) 5, newValue);
                break;
            case 126:
                updateHighSpeedInput((short) 6, newValue);
                break;
            case 127:
                // For inputs 8 to 12 the option array decides. With more than one option,
                // updateHighSpeedInput runs; otherwise only setHighSpeedLocalValue stores the
                // value.
                if(pin8Options.length > 1){
                    updateHighSpeedInput((short) 7, newValue);
                } else{
                    setHighSpeedLocalValue((short) 7, newValue);
                }
                break;
            // A change to 168 rebuilds both the pin 9 and 10 combos and the pin 11 and 12 combos,
            // the same pair readAllParameters runs.
            case 168:
                configurePWMdirectionComboBoxes();
                conifgureEncoderBoxes();
                break;
            // 193 refreshes the CAN address options; readAllParametersFromAmp fetches it only when
            // the amplifier is CAN capable.
            case 193:
                configureCANAddressOptions();
                break;
            case 208:
               // If pin 9 holds a one-entry list, such as after case 3, 5 or 13 sets it to
               // pwmInput, a new value for 208 only reaches setHighSpeedLocalValue.
               if(pin9Options.length > 1){
                    updateHighSpeedInput((short) 8, newValue);
                } else{
                    setHighSpeedLocalValue((short) 8, newValue);
                }
                break;
            case 209:
                // Pin 10's list is directionInput or highSpeedInputs depending on the masked
                // source mode, so the same id can take either branch from one call to the next.
                if(pin10Options.length > 1){
                    updateHighSpeedInput((short) 9, newValue);
                } else{
                    setHighSpeedLocalValue((short) 9, newValue);
                }
                break;
            case 210:
                // Pins 11 and 12 follow conifgureEncoderBoxes: encoderInputA and encoderInputB
                // replace the free lists whenever a digital or analog motor encoder is selected.
                if(pin11Options.length > 1){
                     updateHighSpeedInput((short) 10, newValue);
                } else{
                    setHighSpeedLocalValue((short) 10, newValue);
                }
                break;
            case 211:
                if(pin12Options.length > 1){
                    updateHighSpeedInput((short) 11, newValue);
                }
                 else{
                    setHighSpeedLocalValue((short) 11, newValue);
                }
                break;
            default:
                super.updateGUI(paramId, newValue);
                break;
        }
    }
}
