/*
 * Builds and drives a Swing dialog for an amplifier's digital I/O: five inputs, each with a
 * function combo box, a debounce field, a state label and an LED, plus one output and a
 * pull-up/pull-down choice. The constructor fills the inherited per-channel arrays and then calls
 * jbInit, which lays out the two tabs and wires every widget to an inherited handler, passing the
 * channel's 0-based index. Firmware values reach the widgets through updateGUI, which maps
 * parameter ids to channels. readAllParameters first calls configurePWMdirectionComboBoxes, which
 * rebuilds the IN4/IN5 option lists from two other parameters. setInputLineStates turns a raw bit
 * field into per-input state text.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Handles user I/O Gui for Junus amplifier.
 */
public class IOJunus extends DiscreteIO {

    // Control mappings
    protected String[] pin5Options = null;
    /**
     * Both option arrays stay null until configurePWMdirectionComboBoxes runs, and updateGUI cases
     * 124 and 125 read their lengths, so that method must run before those parameter ids arrive.
     */
    protected String[] pin6Options = null;

    /**
     * Masks bits 1 to 5 for inputs 0 to 4, so input i's bit sits at position i + 1 and bit 0 is
     * left out. setInputLineStates relies on this by shifting right by (i + 1); for example, input
     * 2 uses 0b01000 and a shift of 3.
     */
    protected static final short junusInputLineMasks[] = new short[]{(short) 0b00010, (short) 0b00100, (short) 0b01000,
            (short) 0b10000, (short) 0b100000
    };

  /**
   * Used to group the pull-up and pull-down radio buttons.
   */
  protected ButtonGroup resistorBank1 = new ButtonGroup();

  /**
   * Java initializes superclass fields before subclass field initializers, so this captures
   * whatever the five inherited input combo box fields reference after superclass construction, in
   * IN1 to IN5 order.
   */
  JComboBox[] inputComboBoxArray = new JComboBox[] {input1ComboBox, input2ComboBox, input3ComboBox, input4ComboBox, input5ComboBox};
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
   * Holds only the first three input state labels; the full set of five is built in jbInit as
   * allInputsStateArray.
   */
  JLabel[] inputStateArray = new JLabel[] {input1State, input2State, input3State};
  TitledBorder titledBorder5;
  Border border5;
  /**
   * A non-opaque, etched-border panel that is laid over the input grid cells. show and dispose use
   * its child components as the set to attach and detach key listeners.
   */
  JPanel pullUpPanel = new JPanel();
  private GridBagLayout gridBagLayout4 = new GridBagLayout();
  private GridBagLayout gridBagLayout5 = new GridBagLayout();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();

  /**
   * Constructor.
   */
  public IOJunus() {
      // The inherited arrays are filled before jbInit because jbInit and the event handlers index
      // into them by channel. The debounce ids 241 to 245 match the updateGUI cases that feed
      // debounce fields 0 to 4. If anything throws, the trace is printed and the dialog is left
      // only partly built.
      try {
          // The basic-input group includes IN1, even though IN1's combo box is set up with the
          // enable list rather than the basic list in initComboBoxes.
          basicInputComboBoxArray = new JComboBox[] {input1ComboBox, input2ComboBox, input3ComboBox};
          m_debounceTimeTextFieldArray = new JTextField[] {in1DebounceTimeTextField, in2DebounceTimeTextField,
                  in3DebounceTimeTextField, in4DebounceTimeTextField, in5DebounceTimeTextField
          };
          m_allInputsComboBoxArray = new JComboBox[] {input1ComboBox, input2ComboBox, input3ComboBox, input4ComboBox,
                  input5ComboBox
          };
          m_DebounceIdsArray = new short[] {241, 242, 243, 244, 245};
          jbInit();
      } catch (Exception e) {
          e.printStackTrace();
      }
  }

  /**
   * Initialize the GUI from the designer.
   * @throws Exception
   */
  @Override
  protected void jbInit() throws Exception {
      // The superclass setup runs first, and only then are the single-output arrays assigned.
      // Index 0 in each of these one-element arrays is OUT1. Its state mask 1 is bit 0, the bit
      // that none of the input masks use.
      super.jbInit();
      customConfigButtons = new JButton[] {customConfig1Button};
      outputComboBoxArray = new JComboBox[] {output1ComboBox};
      outputPins = new OutputPin[] {m_output1};
      outputStateMaskArray = new short[] {1};

      // Pull-up starts selected. Both radio buttons report resistor bank 1, the only bank this
      // dialog has.
      pullUp1RadioButton.setSelected(true);
      pullUp1RadioButton.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
              pullUpRadioButton_actionPerformed((short) 1);
          }
      });
      pullDown1RadioButton.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
              pullDownRadioButton_actionPerformed((short) 1);
          }
      });

      // The custom-config button starts disabled and, when enabled, targets output index 0 with
      // the PWM output signal list.
      customConfig1Button.setText("Configure Custom");
      customConfig1Button.setEnabled(false);
      customConfig1Button.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
              customConfigButton_actionPerformed((short) 0, pwmOutputActiveSignals);
          }
      });
      // Setting minimum, preferred and maximum to the same 42x21 size pins each debounce field's
      // size in the GridBag layout. Each field starts at "0" until firmware values arrive through
      // updateGUI.
      in3DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
      in3DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
      in3DebounceTimeTextField.setPreferredSize(new Dimension(42, 21));
      in3DebounceTimeTextField.setText("0");
      in3DebounceTimeTextField.setHorizontalAlignment(JTextField.TRAILING);
      in1DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
      in1DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
      in1DebounceTimeTextField.setPreferredSize(new Dimension(42, 21));
      in1DebounceTimeTextField.setText("0");
      in1DebounceTimeTextField.setHorizontalAlignment(JTextField.TRAILING);
      in2DebounceTimeTextField.setHorizontalAlignment(JTextField.TRAILING);
      in2DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
      in2DebounceTimeTextField.setPreferredSize(new Dimension(42, 21));
      in2DebounceTimeTextField.setText("0");
      in2DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
      timeLabel3.setText("ms");
      timeLabel2.setText("ms");
      timeLabel1.setText("ms");
      debounceLabel.setText("Debounce time");
      in5DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
      in5DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
      in5DebounceTimeTextField.setPreferredSize(new Dimension(42, 21));
      in5DebounceTimeTextField.setText("0");
      in5DebounceTimeTextField.setHorizontalAlignment(JTextField.TRAILING);
      in4DebounceTimeTextField.setMaximumSize(new Dimension(42, 21));
      in4DebounceTimeTextField.setMinimumSize(new Dimension(42, 21));
      in4DebounceTimeTextField.setPreferredSize(new Dimension(42, 21));
      in4DebounceTimeTextField.setText("0");
      in4DebounceTimeTextField.setHorizontalAlignment(JTextField.TRAILING);
      timeLabel5.setText("ms");
      timeLabel4.setText("ms");
      // The panel's 599x120 size and transparency let it sit behind the input rows without hiding
      // them.
      pullUpPanel.setMinimumSize(new Dimension(599, 120));
      pullUpPanel.setOpaque(false);
      pullUpPanel.setPreferredSize(new Dimension(599, 120));
      // Grouping the two radio buttons makes pull-up and pull-down mutually exclusive.
      resistorBank1.add(pullUp1RadioButton);
      resistorBank1.add(pullDown1RadioButton);
      // These label and LED arrays follow IN1 to IN5 order, so index i here is the same input as
      // junusInputLineMasks[i] and the combo box index passed by the listeners.
      allInputsStateArray = new JLabel[] {input1State, input2State, input3State, input4State, input5State};
      allInputLEDArray = new JLabel[] {input1LED, input2LED, input3LED, input4LED, input5LED};
      inputLabelArray = new JLabel[] {input1Label, input2Label, input3Label, input4Label, input5Label};
      outputStateArray = new JLabel[] {output1State};
      outputLEDArray = new JLabel[] {output1LED};
      pullUpsArray = new JRadioButton[] {pullUp1RadioButton};
      pullDownsArray = new JRadioButton[] {pullDown1RadioButton};
      // Both init calls run only after the LED and output-state arrays above are assigned, because
      // they receive those arrays.
      initAllInputLEDArray(allInputLEDArray);
      initOutputStateArray(outputStateArray);
      border5 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
      output1Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
      output1Label.setText("[OUT1]");
      // Labels each input from its 0-based index, so i = 0 gives "[IN1]". The lines that follow
      // set the same text again along with a bold font.
      for (int i = 0; i < allInputLEDArray.length; i++) {
          inputLabelArray[i].setText("[IN" + (i + 1) + "]");
      }
      input1Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
      input1Label.setText("[IN1]");
      input2Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
      input2Label.setText("[IN2]");
      input3Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
      input3Label.setText("[IN3]");
      input4Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
      input4Label.setText("[IN4]");
      input5Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
      input5Label.setText("[IN5]");

      border4 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
      titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),
              "Input Configuration");
      titledBorder5 = new TitledBorder(BorderFactory.createLineBorder(Color.white,1),
              "Input Configuration");

      // The content pane holds the tab pane in row 0 and the two dialog buttons in row 1.
      this.getContentPane().setLayout(gridBagLayout5);
      border1 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
      titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),
              "Digital Inputs");
      border2 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
      titledBorder2 = new TitledBorder(border2, "Digital Outputs");
      border3 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
      defaultButton.setText("Restore Defaults");
      defaultButton.setMnemonic('R');
      output1ComboBox.setPreferredSize(new Dimension(200, 21));
      output1ComboBox.setMinimumSize(new Dimension(200, 21));
      output1ComboBox.setMaximumSize(new Dimension(200, 21));
      output1State.setPreferredSize(new Dimension(15, 17));
      output1State.setMinimumSize(new Dimension(15, 17));
      output1State.setMaximumSize(new Dimension(15, 17));
      digitalOutputPanel.setLayout(gridBagLayout1);
      digitalOutputPanel.setMaximumSize(new Dimension(382, 90));
      digitalOutputPanel.setMinimumSize(new Dimension(382, 90));
      digitalOutputPanel.setPreferredSize(new Dimension(382, 90));
      output1LED.setMaximumSize(new Dimension(16, 16));
      output1LED.setMinimumSize(new Dimension(16, 16));
      output1LED.setPreferredSize(new Dimension(16, 16));
      input3LED.setMaximumSize(new Dimension(16, 16));
      input3LED.setMinimumSize(new Dimension(16, 16));
      input3LED.setPreferredSize(new Dimension(16, 16));
      input5ComboBox.setMaximumSize(new Dimension(290, 21));
      input5ComboBox.setMinimumSize(new Dimension(290, 21));
      input5ComboBox.setPreferredSize(new Dimension(290, 21));
      input1LED.setMaximumSize(new Dimension(16, 16));
      input1LED.setMinimumSize(new Dimension(16, 16));
      input1LED.setPreferredSize(new Dimension(16, 16));
      input3ComboBox.setMaximumSize(new Dimension(290, 21));
      input3ComboBox.setMinimumSize(new Dimension(290, 21));
      input3ComboBox.setPreferredSize(new Dimension(290, 21));
      input2State.setMaximumSize(new Dimension(15, 17));
      input2State.setMinimumSize(new Dimension(15, 17));
      input2State.setPreferredSize(new Dimension(15, 17));
      input4State.setMaximumSize(new Dimension(15, 17));
      input4State.setMinimumSize(new Dimension(15, 17));
      input4State.setPreferredSize(new Dimension(15, 17));
      input1ComboBox.setMaximumSize(new Dimension(290, 21));
      input1ComboBox.setMinimumSize(new Dimension(290, 21));
      input1ComboBox.setPreferredSize(new Dimension(290, 21));
      input4LED.setMaximumSize(new Dimension(16, 16));
      input4LED.setMinimumSize(new Dimension(16, 16));
      input4LED.setPreferredSize(new Dimension(16, 16));
      input2LED.setPreferredSize(new Dimension(16, 16));
      input2LED.setMinimumSize(new Dimension(16, 16));
      input2LED.setMaximumSize(new Dimension(16, 16));
      input4ComboBox.setPreferredSize(new Dimension(290, 21));
      input4ComboBox.setMinimumSize(new Dimension(290, 21));
      input4ComboBox.setMaximumSize(new Dimension(290, 21));
      input1State.setMaximumSize(new Dimension(15, 17));
      input1State.setMinimumSize(new Dimension(15, 17));
      input1State.setPreferredSize(new Dimension(15, 17));
      input1State.setText("Hi");
      input2ComboBox.setMaximumSize(new Dimension(290, 21));
      input2ComboBox.setMinimumSize(new Dimension(290, 21));
      input2ComboBox.setPreferredSize(new Dimension(290, 21));
      input3State.setMaximumSize(new Dimension(15, 17));
      input3State.setMinimumSize(new Dimension(15, 17));
      input3State.setPreferredSize(new Dimension(15, 17));
      input5State.setMaximumSize(new Dimension(15, 17));
      input5State.setMinimumSize(new Dimension(15, 17));
      input5State.setPreferredSize(new Dimension(15, 17));
      input5LED.setMaximumSize(new Dimension(16, 16));
      input5LED.setMinimumSize(new Dimension(16, 16));
      input5LED.setPreferredSize(new Dimension(16, 16));
      digitalInputsPanel.setLayout(gridBagLayout2);
      digitalInputsPanel.setMaximumSize(new Dimension(500, 260));
      digitalInputsPanel.setMinimumSize(new Dimension(500, 260));
      digitalInputsPanel.setPreferredSize(new Dimension(500, 270));
      pullUpPanel.setBorder(BorderFactory.createEtchedBorder());
      pullDown1RadioButton.setText("Pull down");
      pullUp1RadioButton.setSelected(true);
      pullUp1RadioButton.setText("Pull up +5V");
      // The tab pane is the only content-pane child with non-zero weights, so it takes all extra
      // space when the dialog resizes.
      this.getContentPane().add(jTabbedPane1,
              new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                      new Insets(17, 12, 3, 4), 109, -2));
      // Restore Defaults and Close share cell (0,1). The 260-pixel left inset offsets one and the
      // EAST anchor pushes the other to the right edge.
      this.getContentPane().add(defaultButton,
              new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                      new Insets(0, 260, 9, 0), 0, 0));
      this.getContentPane().add(closeButton,
              new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                      new Insets(0, 12, 9, 8), 0, 0));
      jTabbedPane1.add(digitalInputsPanel, "Digital Inputs");
      jTabbedPane1.add(digitalOutputPanel, "Digital Outputs");
      // The output combo box, state label and LED all share cell (1,0) and are kept apart only by
      // their insets: the state label has 60 pixels on the right, and the LED has 17 on the left
      // and 10 on the right.
      digitalOutputPanel.add(output1ComboBox,
              new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                      new Insets(37, 8, 0, 0), 0, 0));
      digitalOutputPanel.add(output1Label,
              new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                      new Insets(34, 20, 0, 0), 5, 0));
      digitalOutputPanel.add(output1State,
              new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                      new Insets(37, 0, 0, 60), 0, 0));
      digitalOutputPanel.add(output1LED,
              new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                      new Insets(37, 17, 0, 10), 0, 0));
      digitalOutputPanel.add(customConfig1Button,
              new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                      new Insets(21, 22, 165, 13), 0, 0));
      // Input grid columns are 1 label, 2 combo box, 3 debounce field, 4 "ms", 5 state and 6 LED.
      // Rows are 1 for IN1, 2 to 3 for IN2 (several IN2 cells span both rows), 4 for IN3, 5 for
      // IN4 and 6 for IN5, with the debounce heading in row 0.
      digitalInputsPanel.add(input2LED,
              new GridBagConstraints(6, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                      new Insets(0, 16, 19, 38), 0, 0));
      digitalInputsPanel.add(input3Label,
              new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                      new Insets(0, 6, 15, 0), 0, 0));
      digitalInputsPanel.add(input3ComboBox,
              new GridBagConstraints(2, 4, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                      new Insets(0, 10, 12, 0), 0, 0));
      digitalInputsPanel.add(in3DebounceTimeTextField,
              new GridBagConstraints(3, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                      new Insets(0, 19, 12, 0), 0, 0));
      digitalInputsPanel.add(timeLabel3,
              new GridBagConstraints(4, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                      new Insets(0, 0, 14, 12), 0, 0));
      digitalInputsPanel.add(input3State,
              new GridBagConstraints(5, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                      new Insets(0, 0, 14, 0), 0, 0));
      digitalInputsPanel.add(input3LED,
              new GridBagConstraints(6, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                      new Insets(0, 16, 15, 38), 0, 0));
      digitalInputsPanel.add(input1Label,
              new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                      new Insets(11, 6, 0, 0), 0, 0));
      digitalInputsPanel.add(input1ComboBox,
              new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                      new Insets(9, 10, 0, 0), 0, 0));
      digitalInputsPanel.add(input2Label,
              new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                      new Insets(0, 6, 19, 0), 0, 0));
      digitalInputsPanel.add(input2ComboBox,
              new GridBagConstraints(2, 2, 1, 2, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                      new Insets(21, 10, 16, 0), 0, 0));
      digitalInputsPanel.add(in2DebounceTimeTextField,
              new GridBagConstraints(3, 2, 1, 2, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                      new Insets(21, 19, 16, 0), 0, 0));
      digitalInputsPanel.add(timeLabel2,
              new GridBagConstraints(4, 2, 1, 2, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                      new Insets(22, 0, 18, 12), 0, 0));
      digitalInputsPanel.add(input2State,
              new GridBagConstraints(5, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                      new Insets(0, 0, 18, 0), 0, 0));
      digitalInputsPanel.add(input1LED,
              new GridBagConstraints(6, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                      new Insets(11, 16, 0, 38), 0, 0));
      digitalInputsPanel.add(in1DebounceTimeTextField,
              new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                      new Insets(9, 19, 0, 0), 0, 0));
      digitalInputsPanel.add(timeLabel1,
              new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                      new Insets(10, 0, 0, 10), 0, 0));
        digitalInputsPanel.add(input1State,
              new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                      new Insets(11, 0, 0, 0), 0, 0));
      // The heading spans columns 3 and 4 so it sits above both the debounce fields and their "ms"
      // units.
      digitalInputsPanel.add(debounceLabel,
              new GridBagConstraints(3, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                      new Insets(5, 10, 0, 0), 0, 0));
      digitalInputsPanel.add(input5ComboBox,
              new GridBagConstraints(2, 6, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                      new Insets(25, 10, 21, 0), 0, 0));
      digitalInputsPanel.add(in5DebounceTimeTextField,
              new GridBagConstraints(3, 6, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                      new Insets(25, 19, 21, 0), 0, 0));
      digitalInputsPanel.add(timeLabel5,
              new GridBagConstraints(4, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                      new Insets(27, 0, 21, 12), 0, 0));
      digitalInputsPanel.add(input5State,
              new GridBagConstraints(5, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                      new Insets(28, 0, 21, 0), 0, 0));
      digitalInputsPanel.add(input5LED,
              new GridBagConstraints(6, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                      new Insets(28, 16, 21, 38), 0, 0));
      digitalInputsPanel.add(input4Label,
              new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                      new Insets(18, 6, 0, 0), 0, 0));
      digitalInputsPanel.add(input4ComboBox,
              new GridBagConstraints(2, 5, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                      new Insets(16, 10, 0, 0), 0, 0));
      digitalInputsPanel.add(in4DebounceTimeTextField,
              new GridBagConstraints(3, 5, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                      new Insets(16, 19, 0, 0), 0, 0));
      digitalInputsPanel.add(timeLabel4,
              new GridBagConstraints(4, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                      new Insets(18, 0, 0, 12), 0, 0));
      digitalInputsPanel.add(input4State,
              new GridBagConstraints(5, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                      new Insets(19, 0, 0, 0), 0, 0));
      digitalInputsPanel.add(input4LED,
              new GridBagConstraints(6, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                      new Insets(19, 16, 0, 38), 0, 0));
      digitalInputsPanel.add(input5Label,
              new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                      new Insets(27, 6, 21, 0), 0, 0));
      // The panel spans columns 0 to 6 and rows 1 to 4 with fill BOTH. Because it is non-opaque,
      // the input widgets in those cells stay visible. The two radio buttons below go in column 0,
      // rows 2 and 3, inside the panel's area.
      digitalInputsPanel.add(pullUpPanel,
              new GridBagConstraints(0, 1, 7, 4, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                      new Insets(0, 3, 0, 22), 0, 0));
      digitalInputsPanel.add(pullDown1RadioButton,
              new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                      new Insets(0, 3, 0, 0), 0, 0));
      digitalInputsPanel.add(pullUp1RadioButton,
              new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                      new Insets(0, 3, 0, 0), 0, 0));

    // events

        // Inputs
        input2ComboBox.addActionListener(new java.awt.event.ActionListener() {
            // IN2 to IN5 forward their 0-based index to the shared input handler. Only IN5 (index
            // 4) passes true as the second argument. IN1 is routed to the enable handler instead.
            public void actionPerformed(ActionEvent e) {
                inputComboBox_actionPerformed((short) 1, false);
            }
        });
      input4ComboBox.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
              inputComboBox_actionPerformed((short) 3, false);
          }
      });
      input5ComboBox.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
              inputComboBox_actionPerformed((short) 4, true);
          }
      });
      input3ComboBox.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
              inputComboBox_actionPerformed((short) 2, false);
          }
      });
      input1ComboBox.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
              // IN1 is the enable input, so its changes go through the enable handler, which
              // updateGUI case 121 also calls after storing a new value.
              enableInputComboBox_actionPerformed((short) 0);
          }
      });
      defaultButton.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
              defaultButton_actionPerformed();
          }
      });
      output1ComboBox.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
              // initComboBoxes sets this flag while it fills the combo boxes. The guard keeps that
              // setup from being treated as a user change of OUT1.
              if (m_inhibitGuiEvents) {
                  return;
              }
              outputComboBoxChanged(output1ComboBox.getSelectedIndex(), OUT_1_COMBO_BOX);
          }
      });
      in1DebounceTimeTextField.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
              // Pressing Enter in a debounce field passes true. Losing focus passes false, after
              // the noFocusChange check, so the handler can tell the two triggers apart.
              debounceTextFieldValueChanged((short) 0, true);
          }
      });
      in2DebounceTimeTextField.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
              debounceTextFieldValueChanged((short) 1, true);
          }
      });
      in3DebounceTimeTextField.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
              debounceTextFieldValueChanged((short) 2, true);
          }
      });
      in4DebounceTimeTextField.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
              debounceTextFieldValueChanged((short) 3, true);
          }
      });
      in5DebounceTimeTextField.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
              debounceTextFieldValueChanged((short) 4, true);
          }
      });
      in1DebounceTimeTextField.addFocusListener(new java.awt.event.FocusAdapter() {
          @Override
          public void focusLost(FocusEvent e) {
              // The focus-lost path stops early when noFocusChange reports true for this field's
              // index, and only otherwise forwards the value with the false flag.
              if (noFocusChange((short) 0)) {
                  return;
              }
              debounceTextFieldValueChanged((short) 0, false);
          }
      });
      in2DebounceTimeTextField.addFocusListener(new java.awt.event.FocusAdapter() {
          @Override
          public void focusLost(FocusEvent e) {
              if (noFocusChange((short) 1)) {
                  return;
              }
              debounceTextFieldValueChanged((short) 1, false);
          }
      });
      in3DebounceTimeTextField.addFocusListener(new java.awt.event.FocusAdapter() {
          @Override
          public void focusLost(FocusEvent e) {
              if (noFocusChange((short) 2)) {
                  return;
              }
              debounceTextFieldValueChanged((short) 2, false);
          }
      });
      in4DebounceTimeTextField.addFocusListener(new java.awt.event.FocusAdapter() {
          @Override
          public void focusLost(FocusEvent e) {
              if (noFocusChange((short) 3)) {
                  return;
              }
              debounceTextFieldValueChanged((short) 3, false);
          }
      });
      in5DebounceTimeTextField.addFocusListener(new java.awt.event.FocusAdapter() {
          @Override
          public void focusLost(FocusEvent e) {
              if (noFocusChange((short) 4)) {
                  return;
              }
              debounceTextFieldValueChanged((short) 4, false);
          }
      });

    // Tooltips use 1-based numbering, while the listeners above use 0-based indexes.
    in1DebounceTimeTextField.setToolTipText("Input 1 debounce time.");
      in2DebounceTimeTextField.setToolTipText("Input 2 debounce time.");
      in3DebounceTimeTextField.setToolTipText("Input 3 debounce time.");
      in4DebounceTimeTextField.setToolTipText("Input 4 debounce time.");
      in5DebounceTimeTextField.setToolTipText("Input 5 debounce time.");
  }

  /**
   * Attaches key listeners to the overlay panel's children before the dialog appears. dispose
   * removes them from the same component list.
   */
  @Override
  public void show() {
    addKeyListeners(pullUpPanel.getComponents());
    super.show();
  }

  /**
   * Detaches the key listeners that show attached, taking the same component list, before the
   * superclass disposes the dialog.
   */
  @Override
  public void dispose() {
    removeKeyListeners(pullUpPanel.getComponents());
    super.dispose();
  }

  /**
   * Updates the GUI panel values from the firmware values.
   * @param paramId - Parameter Id
   * @param newValue - New parameter value
   */
  @Override
  protected void updateGUI(short paramId, String newValue) {
      // Dispatches a firmware parameter id to its channel. 121 is stored as IN1's local enable
      // value and then applied through the enable handler; 122 and 123 update IN2 and IN3; 124 and
      // 125 handle IN4 and IN5; 241 to 245 fill debounce fields 0 to 4. Any other id, such as 165
      // or 166, goes to the superclass.
      switch (paramId) {

          case 121:
              m_localInputValuesArray[0] = checkIfEnableInput(paramId, newValue, input1ComboBox);
              enableInputComboBox_actionPerformed((short) 0);
              break;

          case 122:
              updateLowSpeedInput((short) 1, newValue);
              break;

          case 123:
              updateLowSpeedInput((short) 2, newValue);
              break;

          case 124:
              // When IN4's option list has only one entry, the combo box is not updated and the
              // value is only stored locally. pin5Options must already have been set by
              // configurePWMdirectionComboBoxes, or this line fails on null.
              if (pin5Options.length > 1) {
                  updateHighSpeedInput((short) 3, newValue);
              } else {
                  setHighSpeedLocalValue((short) 3, newValue);
              }
              break;

          case 125:
              // Same rule as IN4, but tested against pin6Options.
              if (pin6Options.length > 1) {
                  updateHighSpeedInput((short) 4, newValue);
              } else {
                  setHighSpeedLocalValue((short) 4, newValue);
              }
              break;

          case 241:
              updateDebounceTextField((short) 0, newValue);
              break;

          case 242:
              updateDebounceTextField((short) 1, newValue);
              break;

          case 243:
              updateDebounceTextField((short) 2, newValue);
              break;

          case 244:
              updateDebounceTextField((short) 3, newValue);
              break;

          case 245:
              updateDebounceTextField((short) 4, newValue);
              break;

          default:
              super.updateGUI(paramId, newValue);
      }
  }

    /**
     * Initializes the GUI combo boxes
     */
    @Override
    protected void initComboBoxes() {
        // The inhibit flag is raised around the fills so that item changes during setup are
        // ignored by guarded listeners. IN4 and IN5 start with the high-speed list here, but
        // configurePWMdirectionComboBoxes later empties and refills them.
        m_inhibitGuiEvents = true;
        Utility.setupComboBox(input1ComboBox, enableInput);
        Utility.setupComboBox(input2ComboBox, basicInputs);
        Utility.setupComboBox(input3ComboBox, basicInputs);
        Utility.setupComboBox(input4ComboBox, highSpeedInputs);
        Utility.setupComboBox(input5ComboBox, highSpeedInputs);
        Utility.setupComboBox(output1ComboBox, pwmSyncOutputs);
        m_inhibitGuiEvents = false;
    }

    /**
     * Reads all the local values.
     */
    @Override
    protected void readAllParameters() {
        // The order matters. IN4/IN5 options are rebuilt first so that pin5Options and pin6Options
        // are set and the combo boxes hold the right items before input values arrive. Debounce
        // values follow, then parameter 166, then outputs, then parameter 165. 165 is also the
        // parameter that defaultButton_actionPerformed reloads with the pull-up default.
        configurePWMdirectionComboBoxes();
        getLocalInputValues();
        getLocalDebounceValues();
        updateGUI((short) 166, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 166,
                (short) 0));

        getLocalOutputValues();
        updateGUI((short) 165, MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 165, (short) 0));
    }

    /**
     * Configures the used digital inputs.
     */
    @Override
    protected void configurePWMdirectionComboBoxes(){
        // scheme is to add the high speed inputs if PWMs not available/used
        m_eventsTimer.stop();
        // The events timer was stopped just above so that polling does not run while the IN4/IN5
        // lists are empty. Parameter 168 is read as an integer, and only its bit 0 is used below.
        int temp = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 168, (short) 0));
        input4ComboBox.removeAllItems();
        input5ComboBox.removeAllItems();
        // The cases are chosen by the local value of parameter 36. For 3, 5 or 13, IN5 gets the
        // PWM list and is disabled, and IN4 depends on bit 0 of parameter 168. Every other value
        // gives both pins the high-speed list and enables them.
        switch(Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 36, (short) 0))){
            case 3:
            case 5:
            case 13:
                // Examples: if parameter 168 is 7, 7 & 1 = 1, so IN4 gets the direction list and
                // is disabled. If it is 6, the result is 0, so IN4 keeps the high-speed list and
                // stays editable.
                temp = temp & 1;

                if (temp == 1) {
                    pin5Options = directionInput;
                    input4ComboBox.setEnabled(false);
                }
                else{
                    pin5Options = highSpeedInputs;
                    input4ComboBox.setEnabled(true);
                }
                pin6Options = pwmInput;
                input5ComboBox.setEnabled(false);
                break;
            default:
                pin5Options = highSpeedInputs;
                pin6Options = highSpeedInputs;
                input4ComboBox.setEnabled(true);
                input5ComboBox.setEnabled(true);
                break;
        }
        // Refills both combo boxes from the chosen arrays, after removeAllItems emptied them
        // above. The lengths of these arrays are what updateGUI cases 124 and 125 later test.
        for (int i = 0; i < pin5Options.length; i++){
            input4ComboBox.addItem(pin5Options[i]);
        }
        for (int i = 0; i < pin6Options.length; i++){
            input5ComboBox.addItem(pin6Options[i]);
        }
        // Polling resumes only for a non-virtual amplifier. For a virtual one, the timer stays
        // stopped after the rebuild.
        if (!MainApplication.progMgr.ampInUse.isAmpVirtual()) {
            m_eventsTimer.start();
        }
    }



    /**
     * Gets the enable state of the input line.
     * @param i - firmware value
     * @param index - Input number (0 - based)
     */
  @Override
  protected void handleEnableInput(int i, int index){
      // Passes the shared line masks and the enable tooltip, with false as the last argument. The
      // basic and high-speed handlers below pass true.
      handleInputs(i, index, junusInputLineMasks, enableInputToolTip, false);
  }

    /**
     * Gets the enable state of the high speed input line.
     * @param i - firmware value - raw value from firmware
     * @param index - Input number (0 - based)
     */
    @Override
    protected void handleHighSpeedInputs(int i, int index) {

        // The LED is updated only when isLedUsed accepts the firmware's configured function for
        // this input. Otherwise the call does nothing.
        if(isLedUsed(firmwareHighSpeedInputValues[index])){
            handleInputs(i, index, junusInputLineMasks, highSpeedInputsToolTips, true);
        }
    }

    /**
     * Gets the enable state of the input line.
     * @param i - firmware value - raw value from firmware
     * @param index - Input number (0 - based)
     */
    @Override
    protected void handleBasicInputs(int i, int index){

        // Same pattern as the high-speed handler, but checks the basic-input firmware values and
        // uses the basic tooltip.
        if(isLedUsed(firmwareBasicInputValues[index])){
            handleInputs(i, index, junusInputLineMasks, basicInputToolTip, true);
        }
    }
    /**
     * Parse the input line states give by the firmware and update the LEDs
     * @param lineStates - raw value from firmware
     */
    @Override
    protected void setInputLineStates(String lineStates) {

        // The string is parsed as a short, so text outside the short range or non-numeric text
        // throws NumberFormatException. Each input's bit is masked and shifted down to 0 or 1 and
        // used as an index into inputStates. Example: for "10" (0b1010), input 0 gives 2 >> 1 = 1,
        // input 1 gives 0, and input 2 gives 8 >> 3 = 1.
        short inputLineStates = Short.parseShort(lineStates);
        for (int i = 0 ; i < allInputsStateArray.length; i++) {
            allInputsStateArray[i].setText(inputStates[(inputLineStates & junusInputLineMasks[i]) >> (i + 1)]);
        }
    }

    @Override
    protected void defaultButton_actionPerformed() {
        // After the superclass restores its defaults, the programmable pull-up default from the
        // amplifier's features is pushed through updateGUI as parameter 165, the same parameter
        // readAllParameters loads last.
        super.defaultButton_actionPerformed();
        updateGUI((short) 165, Short.toString(MainApplication.progMgr.ampInUse.
                features.getProgrammablePullupDefaultValue()));
    }
}
