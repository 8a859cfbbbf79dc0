/*
 * A Swing dialog for setting up the six digital inputs and two digital outputs of a drive card. It
 * builds on DiscreteIO: jbInit gathers the base-class widgets into the arrays the base class works
 * through, lays them out on an inputs tab and an outputs tab, and attaches listeners that pass
 * zero-based pin indexes to the base handlers. configurePWMdirectionComboBoxes reads parameters 36
 * and 168 of the amplifier in use to choose the option lists for pins 5 and 6. It keeps those
 * lists in pin5Options and pin6Options, which updateGUI checks later when parameters 124 and 125
 * arrive. readAllParameters runs that configuration before it loads any input, debounce or output
 * values.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * <p>Title: IOAccelusCard</p>
 *
 * <p>Description: Digital I/O configuration dialog for the Accelus card,
 * inheriting functionality from the DiscreteIO base class.</p>
 *
 */
public class IOAccelusCard extends DiscreteIO {
  /**
   * Option lists now loaded into the pin 5 and pin 6 combo boxes. Both stay null until
   * configurePWMdirectionComboBoxes runs, and every branch there (including setPositionOptions)
   * assigns both. updateGUI reads their lengths for parameters 124 and 125, so they have to be set
   * before feedback for those parameters is handled.
   */
  protected String [] pin5Options = null;
  protected String [] pin6Options  = null;

  //-----------------------
  // objects for each input
  //-----------------------
  JComboBox [] inputComboBoxArray = {
      input1ComboBox,
      input2ComboBox,
      input3ComboBox,
      input4ComboBox,
      input5ComboBox,
      input6ComboBox
  };
  /**
   * Built by a field initializer, so it holds whatever the four LED fields reference when this
   * object's initializers run, after the superclass constructor and before jbInit. It covers only
   * IN1 to IN4, unlike allInputLEDArray, which jbInit fills with all six.
   */
  JLabel [] inputLEDArray = {
      input1LED,
      input2LED,
      input3LED,
      input4LED
  };
  /**
   * Zero-based slot of IN2, the enable input. The IN2 listener and the parameter 121 branch of
   * updateGUI both use it, and it matches the enableIndex value set in jbInit.
   */
  protected final int input2Index = 1;

  /**
   * Borders are created in jbInit; titledBorder2 wraps border2, and the other titled borders build
   * their own etched border.
   */
  Border border4;
  TitledBorder titledBorder4;
  Border border1;
  TitledBorder titledBorder1;
  Border border2;
  TitledBorder titledBorder2;
  Border border3;
  TitledBorder titledBorder3;


  /**
   * In jbInit, gridBagLayout4 lays out the content pane, gridBagLayout2 the Digital Inputs tab and
   * gridBagLayout5 the Digital Outputs tab.
   */
  private GridBagLayout gridBagLayout2 = new GridBagLayout();
  private GridBagLayout gridBagLayout3 = new GridBagLayout();
  private GridBagLayout gridBagLayout4 = new GridBagLayout();
  GridBagLayout gridBagLayout5 = new GridBagLayout();


  /**
   * Default constructor
   */
  public IOAccelusCard() {
    // Any exception from jbInit is printed and swallowed, so the constructor always returns, even
    // with a partly built dialog.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Initialize GUI components
   * @throws Exception
   */
  @Override
  protected void jbInit() throws Exception {
    // Base initialization runs first; everything after it assigns arrays, listeners and layout
    // over fields declared in the base class.
    super.jbInit();

    //-----------------
    // button array
    //-----------------
    customConfigButtons = new JButton[] {customConfig1Button, customConfig2Button};

    //--------------------------------------
    // Arrays for populating sync combo boxes
    //--------------------------------------
    outputComboBoxArray = new JComboBox[] { output1ComboBox, output2ComboBox };

    //-------------------------
    // objects for each output
    //-------------------------
    outputPins = new OutputPin[] {m_output1, m_output2};

    // One state bit per output, in the same order as outputPins: OUT1 is bit 0 (value 1) and OUT2
    // is bit 1 (value 2).
    outputStateMaskArray = new short[] {1, 2};

    //-----------------
    // input LEDs
    //-----------------
    allInputLEDArray = new JLabel[] {
        input1LED,
        input2LED,
        input3LED,
        input4LED,
        input5LED,
        input6LED
    };

    //-----------------
    // input states
    //-----------------
    allInputsStateArray = new JLabel[] {
        input1State,
        input2State,
        input3State,
        input4State,
        input5State,
        input6State
      };

    //--------------
    // input labels
    //--------------
    inputLabelArray = new JLabel[] {
        input1Label,
        input2Label,
        input3Label,
        input4Label,
        input5Label,
        input6Label
    };

    //---------------------------------
    // First output pin is PWM Output
    //---------------------------------
    outputLEDArray = new JLabel[] {output1LED, output2LED};

    //---------------------------
    // output pin states
    //---------------------------
    outputStateArray = new JLabel[] {output1State, output2State};

    //-----------------
    // input combo boxes
    //-----------------
    m_allInputsComboBoxArray = new JComboBox[] {
        input1ComboBox,
        input2ComboBox,
        input3ComboBox,
        input4ComboBox,
        input5ComboBox,
        input6ComboBox
    };

    // Only IN1 to IN4 count as basic inputs; the option lists for pins 5 and 6 are rebuilt by
    // configurePWMdirectionComboBoxes from the drive mode.
    basicInputComboBoxArray = new JComboBox[] {
        input1ComboBox,
        input2ComboBox,
        input3ComboBox,
        input4ComboBox
    };

    //--------------------
    // debounce text field
    //--------------------
    m_debounceTimeTextFieldArray = new JTextField[] {
        in1DebounceTimeTextField,
        in2DebounceTimeTextField,
        in3DebounceTimeTextField,
        in4DebounceTimeTextField,
        in5DebounceTimeTextField,
        in6DebounceTimeTextField
    };

    // Marks slot 1 (IN2) as the enable input, the same slot as input2Index; initComboBoxes gives
    // that box the enableInput list.
    enableIndex = 1;

    // Alt+R activates the button; the same mnemonic and text are set again further down.
    defaultButton.setMnemonic('R');
    defaultButton.setText("Restore Defaults");

    //----------------------------------------------------------------
    // We do these initializations here instead of the parent
    // because we're dealing with arrays that are specific to this class
    //----------------------------------------------------------------
    initAllInputLEDArray(allInputLEDArray);
    // Both init calls come after the arrays they receive are assigned, because they are given the
    // arrays just built for this card.
    initOutputStateArray(outputStateArray);
    border4 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
    titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Input Configuration");
    // Closing the window disposes the dialog instead of only hiding it.
    this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);


    border1 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Digital Inputs");
    border2 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
    titledBorder2 = new TitledBorder(border2,
                                     "Digital Outputs");
    border3 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
    // The content pane grid puts the tabbed pane in row 0 across both columns and the Restore
    // Defaults and Close buttons in row 1.
    this.getContentPane().setLayout(gridBagLayout4);

    // Each input combo box is pinned to 275 x 21 by setting its minimum, preferred and maximum to
    // the same size, so GridBagLayout cannot shrink it.
    input3ComboBox.setMaximumSize(new Dimension(275, 21));
    input3ComboBox.setMinimumSize(new Dimension(275, 21));
    input3ComboBox.setPreferredSize(new Dimension(275, 21));
    input1Label.setFont(new Font("Dialog", Font.BOLD, 12));
    input1Label.setText("[IN1]");
    input2Label.setFont(new Font("Dialog", Font.BOLD, 12));
    input2Label.setText("[IN2]");
    input3Label.setFont(new Font("Dialog", Font.BOLD, 12));
    input3Label.setText("[IN3]");
    input4Label.setFont(new Font("Dialog", Font.BOLD, 12));
    input4Label.setText("[IN4]");
    input5Label.setFont(new Font("Dialog", Font.BOLD, 12));
    input5Label.setText("[IN5]");
    input6Label.setFont(new Font("Dialog", Font.BOLD, 12));
    input6Label.setText("[IN6]");
    digitalOutputPanel.setLayout(gridBagLayout5);
    output1Label.setFont(new Font("Dialog", Font.BOLD, 12));
    output1Label.setText("[OUT1]");
    output2Label.setFont(new Font("Dialog", Font.BOLD, 12));
    output2Label.setText("[OUT2]");
    // Inputs tab grid: column 0 holds the label, 1 the combo box, 2 the debounce field, 3 the "ms"
    // unit, 4 the state label and 5 the LED. Row 0 is the debounce header and rows 1 to 6 are IN1
    // to IN6.
    digitalInputsPanel.setLayout(gridBagLayout2);
    digitalInputsPanel.setMaximumSize(new Dimension(400, 240));
    digitalInputsPanel.setMinimumSize(new Dimension(400, 212));
    digitalInputsPanel.setPreferredSize(new Dimension(400, 212));

    input4ComboBox.setMaximumSize(new Dimension(275, 21));
    input4ComboBox.setMinimumSize(new Dimension(275, 21));
    input4ComboBox.setPreferredSize(new Dimension(275, 21));
    input2ComboBox.setMaximumSize(new Dimension(275, 21));
    input2ComboBox.setMinimumSize(new Dimension(275, 21));
    input2ComboBox.setPreferredSize(new Dimension(275, 21));

    //------------------------
    //  GUI component Listeners
    //------------------------
    input1ComboBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Handlers take zero-based pin indexes, so IN1 is 0. The second argument is false for IN1,
        // IN3 and IN4 and true for IN5 and IN6, the two pins whose option lists follow the drive
        // mode.
        inputComboBox_actionPerformed((short) 0, false);
      }
    });

    input2ComboBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // IN2 goes to the enable-input handler rather than the generic input handler, using the
        // index from input2Index.
        enableInputComboBox_actionPerformed((short) IOAccelusCard.this.input2Index);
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
        // IN5 is index 4 and passes true, like IN6 below.
        inputComboBox_actionPerformed((short) 4, true);
      }
    });
    input6ComboBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        inputComboBox_actionPerformed((short) 5, true);
      }
    });
    in1DebounceTimeTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Pressing Enter in a debounce field passes true; the focus-lost listeners below pass
        // false for the same field index.
        debounceTextFieldValueChanged((short)0, true);
      }
    });
    in2DebounceTimeTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        debounceTextFieldValueChanged((short)1, true);
      }
    });
    in3DebounceTimeTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        debounceTextFieldValueChanged((short)2, true);
      }
    });
    in4DebounceTimeTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        debounceTextFieldValueChanged((short)3, true);
      }
    });
    in5DebounceTimeTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        debounceTextFieldValueChanged((short)4, true);
      }
    });
    in6DebounceTimeTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        debounceTextFieldValueChanged((short)5, true);
      }
    });
    in1DebounceTimeTextField.addFocusListener(new java.awt.event.FocusAdapter() {
      @Override
      public void focusLost(FocusEvent e) {
        // When noFocusChange reports true for this field, focus loss leaves the value alone;
        // otherwise it is applied the same way Enter applies it, but with false.
        if (noFocusChange((short) 0)) {
          return;
        }

        debounceTextFieldValueChanged((short)0, false);
      }
    });
    in2DebounceTimeTextField.addFocusListener(new java.awt.event.FocusAdapter() {
      @Override
      public void focusLost(FocusEvent e) {
        if (noFocusChange((short) 1)) {
          return;
        }

        debounceTextFieldValueChanged((short)1, false);
      }
    });
    in3DebounceTimeTextField.addFocusListener(new java.awt.event.FocusAdapter() {
      @Override
      public void focusLost(FocusEvent e) {
        if (noFocusChange((short) 2)) {
          return;
        }

        debounceTextFieldValueChanged((short)2, false);
      }
    });
    in4DebounceTimeTextField.addFocusListener(new java.awt.event.FocusAdapter() {
      @Override
      public void focusLost(FocusEvent e) {
        if (noFocusChange((short) 3)) {
          return;
        }

        debounceTextFieldValueChanged((short)3, false);
      }
    });
    in5DebounceTimeTextField.addFocusListener(new java.awt.event.FocusAdapter() {
      @Override
      public void focusLost(FocusEvent e) {
        if (noFocusChange((short) 4)) {
          return;
        }

        debounceTextFieldValueChanged((short)4, false);
      }
    });
    in6DebounceTimeTextField.addFocusListener(new java.awt.event.FocusAdapter() {
      @Override
      public void focusLost(FocusEvent e) {
        if (noFocusChange((short) 5)) {
          return;
        }

        debounceTextFieldValueChanged((short)5, false);
      }
    });
    output1ComboBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // m_inhibitGuiEvents is true while initComboBoxes fills the boxes, so loading the option
        // lists does not act as a user change.
        if (m_inhibitGuiEvents) {
          return;
        }

        // Passes the newly selected index together with the constant that says which output box
        // changed.
        outputComboBoxChanged(output1ComboBox.getSelectedIndex(),
                              OUT_1_COMBO_BOX);
      }
    });
    output2ComboBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (m_inhibitGuiEvents) {
          return;
        }

        outputComboBoxChanged(output2ComboBox.getSelectedIndex(),
                                               OUT_2_COMBO_BOX);
      }
    });
    defaultButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Restoring defaults is handled entirely by the base-class handler.
        defaultButton_actionPerformed();
      }
    });
    input1ComboBox.setMaximumSize(new Dimension(275, 21));
    input1ComboBox.setMinimumSize(new Dimension(275, 21));
    input1ComboBox.setPreferredSize(new Dimension(275, 21));
    // Output combo boxes are fixed at 200 x 21 in the same way as the input boxes.
    output1ComboBox.setMaximumSize(new Dimension(200, 21));
    output1ComboBox.setMinimumSize(new Dimension(200, 21));
    output1ComboBox.setPreferredSize(new Dimension(200, 21));
    digitalOutputPanel.setMaximumSize(new Dimension(382, 90));
    digitalOutputPanel.setMinimumSize(new Dimension(382, 90));
    digitalOutputPanel.setPreferredSize(new Dimension(382, 90));
    defaultButton.setMnemonic('R');
    defaultButton.setText("Restore Defaults");
    output2ComboBox.setMaximumSize(new Dimension(200, 21));
    output2ComboBox.setMinimumSize(new Dimension(200, 21));
    output2ComboBox.setPreferredSize(new Dimension(200, 21));
    // State labels are fixed at 15 x 17 and the LEDs below at 16 x 16, so each row keeps the same
    // widths whatever the state text or icon.
    input6State.setMaximumSize(new Dimension(15, 17));
    input6State.setMinimumSize(new Dimension(15, 17));
    input6State.setPreferredSize(new Dimension(15, 17));
    input5State.setMaximumSize(new Dimension(15, 17));
    input5State.setMinimumSize(new Dimension(15, 17));
    input5State.setPreferredSize(new Dimension(15, 17));
    input4State.setMaximumSize(new Dimension(15, 17));
    input4State.setMinimumSize(new Dimension(15, 17));
    input4State.setPreferredSize(new Dimension(15, 17));
    input3State.setMaximumSize(new Dimension(15, 17));
    input3State.setMinimumSize(new Dimension(15, 17));
    input3State.setPreferredSize(new Dimension(15, 17));
    input2State.setMaximumSize(new Dimension(15, 17));
    input2State.setMinimumSize(new Dimension(15, 17));
    input2State.setPreferredSize(new Dimension(15, 17));
    input1State.setMaximumSize(new Dimension(15, 17));
    input1State.setMinimumSize(new Dimension(15, 17));
    input1State.setPreferredSize(new Dimension(15, 17));
    output1State.setMaximumSize(new Dimension(15, 17));
    output1State.setMinimumSize(new Dimension(15, 17));
    output1State.setPreferredSize(new Dimension(15, 17));
    output2State.setMaximumSize(new Dimension(15, 17));
    output2State.setMinimumSize(new Dimension(15, 17));
    output2State.setPreferredSize(new Dimension(15, 17));
    input5ComboBox.setMaximumSize(new Dimension(275, 21));
    input5ComboBox.setMinimumSize(new Dimension(275, 21));
    input5ComboBox.setPreferredSize(new Dimension(275, 21));
    input6ComboBox.setMaximumSize(new Dimension(275, 21));
    input6ComboBox.setMinimumSize(new Dimension(275, 21));
    input6ComboBox.setPreferredSize(new Dimension(275, 21));
    input2LED.setMaximumSize(new Dimension(16, 16));
    input2LED.setMinimumSize(new Dimension(16, 16));
    input2LED.setPreferredSize(new Dimension(16, 16));
    input1LED.setMaximumSize(new Dimension(16, 16));
    input1LED.setMinimumSize(new Dimension(16, 16));
    input1LED.setPreferredSize(new Dimension(16, 16));
    input3LED.setMaximumSize(new Dimension(16, 16));
    input3LED.setMinimumSize(new Dimension(16, 16));
    input3LED.setPreferredSize(new Dimension(16, 16));
    input4LED.setMaximumSize(new Dimension(16, 16));
    input4LED.setMinimumSize(new Dimension(16, 16));
    input4LED.setPreferredSize(new Dimension(16, 16));
    input5LED.setMaximumSize(new Dimension(16, 16));
    input5LED.setMinimumSize(new Dimension(16, 16));
    input5LED.setPreferredSize(new Dimension(16, 16));
    input6LED.setMaximumSize(new Dimension(16, 16));
    input6LED.setMinimumSize(new Dimension(16, 16));
    input6LED.setPreferredSize(new Dimension(16, 16));
    output1LED.setMaximumSize(new Dimension(16, 16));
    output1LED.setMinimumSize(new Dimension(16, 16));
    output1LED.setPreferredSize(new Dimension(16, 16));
    output2LED.setMaximumSize(new Dimension(16, 16));
    output2LED.setMinimumSize(new Dimension(16, 16));
    output2LED.setPreferredSize(new Dimension(16, 16));
    jTabbedPane1.setMaximumSize(new Dimension(387, 240));
    customConfig1Button.setText("Configure Custom");
    // The OUT1 custom button starts disabled; the OUT2 button is left in its default state here.
    customConfig1Button.setEnabled(false);
    customConfig1Button.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // OUT1 uses the PWM signal set, matching the pwmSyncOutputs list initComboBoxes gives
        // output1ComboBox; OUT2 below uses the basic set, matching basicOutputs.
        customConfigButton_actionPerformed((short)0, pwmOutputActiveSignals);
      }
    });
    customConfig2Button.setText("Configure Custom");
    customConfig2Button.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        customConfigButton_actionPerformed((short)1, basicOutputActiveSignals);
      }
    });
    in5DebounceTimeTextField.setMaximumSize(new Dimension(39, 21));
    in5DebounceTimeTextField.setMinimumSize(new Dimension(39, 21));
    in5DebounceTimeTextField.setPreferredSize(new Dimension(39, 21));
    // Debounce fields show 0 until values are loaded; TRAILING alignment keeps the digits
    // right-aligned next to the "ms" label.
    in5DebounceTimeTextField.setText("0");
    in5DebounceTimeTextField.setHorizontalAlignment(JTextField.TRAILING);
    in3DebounceTimeTextField.setMaximumSize(new Dimension(39, 21));
    in3DebounceTimeTextField.setMinimumSize(new Dimension(39, 21));
    in3DebounceTimeTextField.setPreferredSize(new Dimension(39, 21));
    in3DebounceTimeTextField.setText("0");    in3DebounceTimeTextField.setHorizontalAlignment(JTextField.TRAILING);
    in1DebounceTimeTextField.setMaximumSize(new Dimension(39, 21));
    in1DebounceTimeTextField.setMinimumSize(new Dimension(39, 21));
    in1DebounceTimeTextField.setPreferredSize(new Dimension(39, 21));
    in1DebounceTimeTextField.setText("0");
    // This empty tooltip is replaced by the descriptive one set at the end of jbInit.
    in1DebounceTimeTextField.setToolTipText("");
    in1DebounceTimeTextField.setHorizontalAlignment(JTextField.TRAILING);
    in6DebounceTimeTextField.setMaximumSize(new Dimension(39, 21));
    in6DebounceTimeTextField.setMinimumSize(new Dimension(39, 21));
    in6DebounceTimeTextField.setPreferredSize(new Dimension(39, 21));
    in6DebounceTimeTextField.setText("0");
    in6DebounceTimeTextField.setHorizontalAlignment(JTextField.TRAILING);
    in4DebounceTimeTextField.setMaximumSize(new Dimension(39, 21));
    in4DebounceTimeTextField.setMinimumSize(new Dimension(39, 21));
    in4DebounceTimeTextField.setPreferredSize(new Dimension(39, 21));
    in4DebounceTimeTextField.setText("0");
    in4DebounceTimeTextField.setHorizontalAlignment(JTextField.TRAILING);
    timeLabel6.setText("ms");
    in2DebounceTimeTextField.setHorizontalAlignment(JTextField.TRAILING);
    in2DebounceTimeTextField.setMinimumSize(new Dimension(39, 21));
    in2DebounceTimeTextField.setPreferredSize(new Dimension(39, 21));
    in2DebounceTimeTextField.setText("0");
    in2DebounceTimeTextField.setMaximumSize(new Dimension(39, 21));
      timeLabel5.setText("ms");
    timeLabel4.setText("ms");
    timeLabel3.setText("ms");
    timeLabel2.setText("ms");
    debounceLabel.setText("Debounce time");
      timeLabel1.setText("ms");
    // Weights of 1.0 in both directions with BOTH fill give the tabbed pane all extra space when
    // the dialog is resized; ipadx 103 and ipady 36 enlarge its minimum size.
    getContentPane().add(jTabbedPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 3), 103, 36));
    // The inputs tab is added first, so it is the first tab.
    jTabbedPane1.add(digitalInputsPanel, "Digital Inputs");
    digitalInputsPanel.add(input2Label,
                           new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 10, 0, 0), 0, 0));
    digitalInputsPanel.add(input3Label,
                           new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 10, 0, 0), 0, 0));
    digitalInputsPanel.add(input4Label,
                           new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 10, 0, 0), 0, 0));
    digitalInputsPanel.add(input5Label,
                           new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 10, 0, 0), 0, 0));
    // Every row 6 item has a bottom inset of 25, so the last row stays aligned and leaves the same
    // gap below it.
    digitalInputsPanel.add(input6Label,
                           new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 10, 25, 0), 0, 0));
    digitalInputsPanel.add(input1ComboBox,
                           new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
    digitalInputsPanel.add(input2ComboBox,
                           new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(14, 10, 0, 0), 0, 0));
    digitalInputsPanel.add(input6ComboBox,
                           new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(18, 10, 25, 0), 0, 0));
    digitalInputsPanel.add(input5ComboBox,
                           new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(19, 10, 0, 0), 0, 0));
    digitalInputsPanel.add(input4ComboBox,
                           new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(14, 10, 0, 0), 0, 0));
    digitalInputsPanel.add(input3ComboBox,
                           new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(17, 10, 0, 0), 0, 0));
    digitalInputsPanel.add(input1Label,
                           new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 6), 0, 0));
    digitalInputsPanel.add(input2State,
                           new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 12, 0, 0), 0, 0));
    digitalInputsPanel.add(input2LED,
                           new GridBagConstraints(5, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 10, 0, 13), 0, 0));
    digitalInputsPanel.add(input3State,
                           new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 12, 0, 0), 0, 0));
    digitalInputsPanel.add(input3LED,
                           new GridBagConstraints(5, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 10, 0, 13), 0, 0));
    digitalInputsPanel.add(input4State,
                           new GridBagConstraints(4, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 12, 0, 0), 0, 0));
    digitalInputsPanel.add(input4LED,
                           new GridBagConstraints(5, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 10, 0, 13), 0, 0));
    digitalInputsPanel.add(input5State,
                           new GridBagConstraints(4, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 12, 0, 0), 0, 0));
    digitalInputsPanel.add(input5LED,
                           new GridBagConstraints(5, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 13), 0, 0));
    digitalInputsPanel.add(input6State,
                           new GridBagConstraints(4, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 12, 25, 0), 0, 0));
    digitalInputsPanel.add(input6LED,
                           new GridBagConstraints(5, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 25, 13), 0, 0));
    digitalInputsPanel.add(input1State,
                           new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 12, 0, 0), 0, 0));
    digitalInputsPanel.add(input1LED,
                           new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 13), 0, 0));
    // The header spans columns 2 to 4 of row 0, above the debounce field, unit and state columns.
    digitalInputsPanel.add(debounceLabel, new GridBagConstraints(2, 0, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 12, 4, 0), 0, 0));
    // Each debounce field has weightx 1.0 with NONE fill, so spare width goes to its column around
    // it rather than stretching the field.
    digitalInputsPanel.add(in1DebounceTimeTextField, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 16, 0, 0), 0, 0));
    digitalInputsPanel.add(timeLabel1, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 7), 0, 0));
    digitalInputsPanel.add(in2DebounceTimeTextField, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(14, 16, 0, 0), 0, 0));
    digitalInputsPanel.add(timeLabel2, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 0, 0, 7), 0, 0));
    digitalInputsPanel.add(in3DebounceTimeTextField, new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(17, 16, 0, 0), 0, 0));
    digitalInputsPanel.add(timeLabel3, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(19, 0, 0, 7), 0, 0));
    digitalInputsPanel.add(in4DebounceTimeTextField, new GridBagConstraints(2, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(14, 16, 0, 0), 0, 0));
    digitalInputsPanel.add(timeLabel4, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 0, 0, 7), 0, 0));
    digitalInputsPanel.add(in5DebounceTimeTextField, new GridBagConstraints(2, 5, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(19, 16, 0, 0), 0, 0));
    digitalInputsPanel.add(timeLabel5, new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(21, 0, 0, 7), 0, 0));
    digitalInputsPanel.add(in6DebounceTimeTextField, new GridBagConstraints(2, 6, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(18, 16, 25, 0), 0, 0));
    digitalInputsPanel.add(timeLabel6, new GridBagConstraints(3, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 0, 25, 7), 0, 0));
    // Outputs tab grid: rows 0 and 2 hold OUT1 and OUT2, with their custom-config buttons in rows
    // 1 and 3 under the combo boxes. Columns are label, combo box, state and LED.
    jTabbedPane1.add(digitalOutputPanel, "Digital Outputs");
    digitalOutputPanel.add(output2ComboBox,
                           new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(51, 8, 0, 0), 0, 0));
    digitalOutputPanel.add(output2Label,
                           new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(54, 19, 0, 0), 5, 0));
    // Close sits in column 1 of the content pane's row 1; Restore Defaults in column 0 uses a left
    // inset of 265 so it lands next to Close.
    getContentPane().add(closeButton,
                         new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 8, 5, 3), 15, 2));
    getContentPane().add(defaultButton,
                         new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 265, 5, 0), 8, 2));
    // The bottom inset of 108 on the last output row keeps the two outputs near the top of the
    // tab.
    digitalOutputPanel.add(customConfig2Button,
                   new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(14, 20, 108, 51), 0, 0));
    digitalOutputPanel.add(output1ComboBox,
                            new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
             ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(64, 7, 0, 0), 0, 0));
    digitalOutputPanel.add(output1Label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(64, 19, 0, 0), 5, 0));
    digitalOutputPanel.add(customConfig1Button, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
             ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(7, 20, 0, 51), 0, 0));
    digitalOutputPanel.add(output1LED, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(64, 12, 0, 146), 0, 0));
    digitalOutputPanel.add(output2State, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(53, 37, 0, 0), 0, 0));
    digitalOutputPanel.add(output1State, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(64, 37, 0, 0), 0, 0));
    digitalOutputPanel.add(output2LED, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(53, 12, 0, 146), 0, 0));



    // These tooltips replace the empty one given to the IN1 field earlier.
    in1DebounceTimeTextField.setToolTipText("Input 1 debounce time.");
    in2DebounceTimeTextField.setToolTipText("Input 2 debounce time.");
    in3DebounceTimeTextField.setToolTipText("Input 3 debounce time.");
    in4DebounceTimeTextField.setToolTipText("Input 4 debounce time.");
    in5DebounceTimeTextField.setToolTipText("Input 5 debounce time.");
    in6DebounceTimeTextField.setToolTipText("Input 6 debounce time.");
  }

  /**
   * Rebuilds the choices of the pin 5 and pin 6 input combo boxes.<br>
   * The options are a function of the drive mode (parameter 36) and the
   * input signal configuration (parameter 168).
   */
  @Override
  protected void configurePWMdirectionComboBoxes() {
    // The events timer stays stopped while both boxes are emptied and refilled. If either
    // parameter fails to parse, the method exits early and the timer is not restarted.
    m_eventsTimer.stop();

    int temp;
    // Parameter 168 is parsed as an int so that bits can be tested; Integer.parseInt throws
    // NumberFormatException if the local value is not a decimal number.
    temp = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
        (short) 168,(short)0));

    input5ComboBox.removeAllItems();
    input6ComboBox.removeAllItems();

    // The drive mode (parameter 36) picks the branch. For example, mode 5 with parameter 168 equal
    // to 3 gives 3 & 1 = 1, so pin 5 becomes a fixed direction input; with 168 equal to 2 it gives
    // 0, so pin 5 stays a selectable high speed input.
    switch (Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
        (short) 36, (short) 0))) {
    //----------------------------------------------
    //  Pin 6 always holds the PWM input (disabled).
    //  Pin 5 is a direction input (disabled) when bit 0 of the
    //  input configuration is set, otherwise a selectable
    //  high speed input.
    //----------------------------------------------
    case 3:
    case 5:
    case 13:
      // Only bit 0 of the input configuration matters here; the bits that setPositionOptions reads
      // are ignored in these modes.
      temp = temp & 1;
      if (temp == 1) {
        pin5Options = directionInput;
        input5ComboBox.setEnabled(false);
      }
      else {
        pin5Options = highSpeedInputs;
        input5ComboBox.setEnabled(true);
      }

      pin6Options = pwmInput;
      // Pin 6 is disabled in these modes, so its fixed signal cannot be changed from the dialog.
      input6ComboBox.setEnabled(false);
      break;

    //----------------------------------------------
    //  Options depend on the input signal format
    //----------------------------------------------
    case 23:
      // Mode 23 decides both pins from bits 8 and 9 of parameter 168, read again inside
      // setPositionOptions.
      setPositionOptions();
      break;

    //------------------------------------------------------------------------
    //  - all modes (with the exception of those handled above)
    //------------------------------------------------------------------------
    default:
      // Any mode not listed leaves both pins as user-selectable high speed inputs.
      pin5Options = highSpeedInputs;
      pin6Options = highSpeedInputs;
      input5ComboBox.setEnabled(true);
      input6ComboBox.setEnabled(true);
      break;
    }

    // The boxes are refilled from whichever arrays the switch chose; the same references stay in
    // pin5Options and pin6Options for updateGUI.
    for (int i = 0; i < pin5Options.length; i++) {
      input5ComboBox.addItem(pin5Options[i]);
    }

    for (int i = 0; i < pin6Options.length; i++) {
      input6ComboBox.addItem(pin6Options[i]);
    }

    // The timer restarts only when the amplifier in use is not virtual, so a virtual amplifier
    // never has it running after this method.
    if (!MainApplication.progMgr.ampInUse.isAmpVirtual()) {
      m_eventsTimer.start();
    }
  }

/**
 * Determine the PWM input format and associated option strings.
 */
private void setPositionOptions() {
  // This reads parameter 168 itself instead of taking the value configurePWMdirectionComboBoxes
  // already parsed.
  String inputSignalString = MainApplication.progMgr.ampInUse.
      getParameterLocalValue((short) 168,(short)0);
  // bits 8-9 select the input signal format
  int inputSignal = Integer.parseInt(inputSignalString) & 
                    0x300;
  // Masking with 0x300 keeps bits 8 and 9. For example, 421 (0x1A5) masks to 0x100 = 256, so it is
  // pulse down and pulse up. The value 0x300 (768) matches no case and falls to the default.
  switch (inputSignal) {
    //------------------------------------------------------------------------
    //  pulses, direction
    //------------------------------------------------------------------------
    case 0:
      // In the three fixed formats both boxes are disabled, because each pin carries a signal set
      // by the format.
      pin5Options = directionInput;
      pin6Options = pulseInput;
      input5ComboBox.setEnabled(false);
      input6ComboBox.setEnabled(false);
      break;

    //------------------------------------------------------------------------
    //  pulse down, pulse up
    //------------------------------------------------------------------------
    case 256:
      pin5Options = pulseDownInput;
      pin6Options = pulseUpInput;
      input5ComboBox.setEnabled(false);
      input6ComboBox.setEnabled(false);
      break;

    //------------------------------------------------------------------------
    //  inputs A and B
    //------------------------------------------------------------------------
    case 512:
      pin5Options = inputA;
      pin6Options = inputB;
      input5ComboBox.setEnabled(false);
      input6ComboBox.setEnabled(false);
      break;

    //------------------------------------------------------------------------
    //  any other format
    //------------------------------------------------------------------------
    default:
      // Any other format (bits 8 and 9 both set) leaves both pins selectable, as the default drive
      // modes do.
      pin5Options = highSpeedInputs;
      pin6Options = highSpeedInputs;
      input5ComboBox.setEnabled(true);
      input6ComboBox.setEnabled(true);
      break;
  }
}

  /**
   * Updates all DIO GUI components with new parameter data received from feedback.<br>
   * The response was received from the drive.
   */
  @Override
  protected void updateGUI(short paramId, String newValue) {
    switch (paramId) {
      // Parameter 121 updates only IN2. Its value is checked against input2ComboBox and stored in
      // slot input2Index, and then the same handler the IN2 listener calls is run.
      case 121:
        //------------------------------------------------------------------------
        // process the enable input (IN2) only
        //------------------------------------------------------------------------
        m_localInputValuesArray[input2Index] =
          checkIfEnableInput(paramId, newValue, input2ComboBox);

          enableInputComboBox_actionPerformed((short) input2Index);
        break;

      //------------------------------------------------------------------------
      // Pin 5 is either a selectable high speed input or a fixed signal input.
      //  Determine the use case based on pin5Options prior to validating newValue
      //  to avoid displaying an incorrect value
      //------------------------------------------------------------------------
      case 124:
        // A list of more than one entry means the pin is selectable, so the value goes through the
        // high speed input path. A list of one or zero entries is a fixed signal, and the value is
        // only stored locally. This needs pin5Options to be non-null.
        if (pin5Options.length > 1) {
          updateHighSpeedInput((short) 4, newValue);
        }
        else {
          setHighSpeedLocalValue((short) 4,
              newValue);
        }
        break;

      //------------------------------------------------------------------------
      // Pin 6 is either a selectable high speed input or a fixed signal input.
      //  Determine the use case based on pin6Options prior to validating newValue
      //  to avoid displaying an incorrect value
      //------------------------------------------------------------------------
      case 125:
        // Same test as for pin 5, on pin6Options and index 5.
        if (pin6Options.length > 1) {
          updateHighSpeedInput((short) 5,
                               newValue);
        }
        else {
          setHighSpeedLocalValue((short) 5,
              newValue);
        }
        break;

      // Every parameter other than 121, 124 and 125 is handled by DiscreteIO.
      default:
        //------------------------------------------------------------------------
        // all other parameters are handled by the base class
        //------------------------------------------------------------------------
        super.updateGUI(paramId, newValue);
        break;
    }
  }

  //---------------------------------------------------------------------------
  // init all GUI components in this plugin node
  //  - combo boxes
  //---------------------------------------------------------------------------
  @Override
  protected void initComboBoxes() {
    // While this flag is true the output combo listeners return at once, so filling the boxes does
    // not trigger outputComboBoxChanged; it is cleared once all eight boxes are filled.
    m_inhibitGuiEvents = true;
    Utility.setupComboBox(input1ComboBox, basicInputs);
    Utility.setupComboBox(input2ComboBox, enableInput);
    Utility.setupComboBox(input3ComboBox, basicInputs);
    Utility.setupComboBox(input4ComboBox, basicInputs);
    // IN5 and IN6 start with the high speed list; configurePWMdirectionComboBoxes may replace both
    // lists once parameters 36 and 168 are known.
    Utility.setupComboBox(input5ComboBox, highSpeedInputs);
    Utility.setupComboBox(input6ComboBox, highSpeedInputs);

    // OUT1 gets the PWM/sync output list and OUT2 the basic list, matching the signal sets the
    // custom-config buttons pass.
    Utility.setupComboBox(output1ComboBox, pwmSyncOutputs);
    Utility.setupComboBox(output2ComboBox, basicOutputs);

    m_inhibitGuiEvents = false;
  }

  /**
   * Read all parameters for a plugin's node from the drive.
   */
  @Override
  protected void readAllParameters() {
    // This runs first so that pin5Options and pin6Options are set, and the pin 5 and 6 boxes hold
    // the right lists, before any value is loaded or passed to updateGUI.
    configurePWMdirectionComboBoxes();
    getLocalInputValues();
    getLocalDebounceValues();

    // Parameter 166 is not 121, 124 or 125, so this call reaches super.updateGUI with the locally
    // stored value; output values are loaded after it.
    updateGUI((short) 166,
              MainApplication.progMgr.ampInUse.getParameterLocalValue(
        (short) 166,(short) 0));
    getLocalOutputValues();
  }

}
