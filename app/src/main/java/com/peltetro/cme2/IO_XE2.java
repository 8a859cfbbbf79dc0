/*
 * Drives a two-axis I/O configuration window with twenty digital inputs and seven outputs, on top
 * of the LegacyIO base. The constructor builds the Swing widgets, then myInit loads the inherited
 * index arrays, so the shared base logic can reach inputs and outputs by zero-based index.
 * readAllParameters pulls local parameter values into the widgets, and updateGUI sends each
 * parameter id to the right control. configurePWMdirectionComboBoxes rebuilds the option lists of
 * inputs 2–5 (axis A) and 12–15 (axis B) from each axis's desired state, through the shared
 * pinNOptions fields. User events go to inherited handlers with an input index and an axis code.
 * Programmatic changes are bracketed by m_inhibitGuiEvents, and m_eventsTimer is stopped while
 * combo boxes are refilled.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CompanyInfo;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import com.peltetro.cmebase.OutputPin;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;
import java.awt.event.ActionEvent;
import javax.swing.JPanel;
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;

/**
 * Most behaviour comes from LegacyIO. This subclass supplies the widgets, fills the inherited
 * arrays, and overrides the hooks whose pin layout differs: four pairable input groups, inputs
 * split across two axes, and outputs that carry an axis choice.
 */
public class IO_XE2
    extends LegacyIO {

  /**
   * Index codes 0 to 3 for the four input pairs, in the order 2/3, 4/5, 12/13, 14/15. This is the
   * same order as bits 0 to 3 of parameter 346 in readAllParameters, and as the inputNumber
   * argument that the differential and single-ended handlers pass to
   * singleDiffRadioButton_actionPerformed.
   */
  private static final short INPUT2_3 = 0;
  private static final short INPUT4_5 = 1;
  private static final short INPUT12_13 = 2;
  private static final short INPUT14_15 = 3;

  /**
   * One-entry option list that replaces the full list on the IN3 combo box when inputs 2 and 3 run
   * as a differential pair, either through bit 0 of parameter 346 or through a differential
   * source. Because its length is 1, updateGUI stores the value locally instead of selecting it in
   * the combo box.
   */
  protected static final String[]
      in3NotConfigured = {"Input 2- "};
  /**
   * One-entry option list used on the IN5 combo box when inputs 4 and 5 are differential, either
   * through bit 1 of parameter 346 or through a differential source on axis A.
   */
  protected static final String[]
      in5NotConfigured = {"Input 4-"};
  /**
   * One-entry option list used on the IN13 combo box when inputs 12 and 13 are differential,
   * either through bit 2 of parameter 346 or through a differential source on axis B.
   */
  protected static final String[]
      in13NotConfigured = {"Input 12- "};
  /**
   * One-entry option list used on the IN15 combo box when inputs 14 and 15 are differential,
   * either through bit 3 of parameter 346 or through a differential source on axis B.
   */
  protected static final String[]
      in15NotConfigured = {"Input 14-"};

  /**
   * Axis A radio buttons of outputs 1 to 7, indexed from 0. setOutputaxisSelection selects either
   * this button or the one at the same index in outAxisBArray, based on the OutputPin's axis
   * number.
   */
  protected JRadioButton[] outAxisAArray;
  /**
   * Axis B radio buttons of outputs 1 to 7, indexed the same way as outAxisAArray.
   */
  protected JRadioButton[] outAxisBArray;
  /**
   * Eighteen combo boxes: in1 to in9, then in11 to in19. in10 and in20 go in
   * basicInputComboBoxArray instead, so an entry after position 8 is one less than its input
   * index. updateInputPinStatus makes up for that offset.
   */
  protected JComboBox[] highSpeedInputComboBoxArray;
  /**
   * Two-level table [input index 0..19][0 = axis A, 1 = axis B] that updateGUI passes to
   * setSelectedAxisNum. The per-input arrays below are its rows.
   */
  protected JRadioButton[][] allInputAxisArrayArray;

  /**
   * Each inNAxisArray holds the A and B radio buttons of input N in that order. They are built in
   * myInit after initComponents has created the buttons.
   */
  protected JRadioButton[] in1AxisArray;
  protected JRadioButton[] in2AxisArray;
  protected JRadioButton[] in3AxisArray;
  protected JRadioButton[] in4AxisArray;
  protected JRadioButton[] in5AxisArray;
  protected JRadioButton[] in6AxisArray;
  protected JRadioButton[] in7AxisArray;
  protected JRadioButton[] in8AxisArray;
  protected JRadioButton[] in9AxisArray;
  protected JRadioButton[] in10AxisArray;
  protected JRadioButton[] in11AxisArray;
  protected JRadioButton[] in12AxisArray;
  protected JRadioButton[] in13AxisArray;
  protected JRadioButton[] in14AxisArray;
  protected JRadioButton[] in15AxisArray;
  protected JRadioButton[] in16AxisArray;
  protected JRadioButton[] in17AxisArray;
  protected JRadioButton[] in18AxisArray;
  protected JRadioButton[] in19AxisArray;
  protected JRadioButton[] in20AxisArray;

  /**
   * The remaining fields are widgets created in initComponents. Their names count inputs and
   * outputs from 1, while the arrays and event handlers index them from 0.
   */
  private javax.swing.JLabel AxisAoutLabel;
  private javax.swing.JLabel AxisAoutLabel1;
  private javax.swing.JLabel axisALabel;
  private javax.swing.JLabel axisALabel1;
  private javax.swing.JLabel axisBLabel;
  private javax.swing.JLabel axisBLabel1;
  private javax.swing.JLabel axisBoutLabel;
  private javax.swing.JLabel axisBoutLabel1;
  private javax.swing.JPanel axisSelectionPanel;
  private javax.swing.JLabel canAddrLabel1;
  private javax.swing.JLabel canAddrLabel2;
  private javax.swing.JButton closeButton;
  private javax.swing.JButton configCustom1Button;
  private javax.swing.JButton configCustom2Button;
  private javax.swing.JButton configCustom3Button;
  private javax.swing.JButton configCustom4Button;
  private javax.swing.JButton configCustom5Button;
  private javax.swing.JButton configCustom6Button;
  private javax.swing.JButton configCustom7Button;
  private javax.swing.JPanel debouncePanel;
  /**
   * Debounce time entry fields for inputs 1 to 20. myInit puts them in input order in
   * m_debounceTimeTextFieldArray, and each field's handlers pass index N-1.
   */
  protected javax.swing.JTextField debounceTime10TextField;
  private javax.swing.JLabel debounceTime10UnitsLabel;
  protected javax.swing.JTextField debounceTime11TextField;
  private javax.swing.JLabel debounceTime11UnitsLabel;
  protected javax.swing.JTextField debounceTime12TextField;
  private javax.swing.JLabel debounceTime12UnitsLabel;
  protected javax.swing.JTextField debounceTime13TextField;
  private javax.swing.JLabel debounceTime13UnitsLabel;
  protected javax.swing.JTextField debounceTime14TextField;
  private javax.swing.JLabel debounceTime14UnitsLabel;
  protected javax.swing.JTextField debounceTime15TextField;
  private javax.swing.JLabel debounceTime15UnitsLabel;
  protected javax.swing.JTextField debounceTime16TextField;
  private javax.swing.JLabel debounceTime16UnitsLabel;
  protected javax.swing.JTextField debounceTime17TextField;
  private javax.swing.JLabel debounceTime17UnitsLabel;
  protected javax.swing.JTextField debounceTime18TextField;
  private javax.swing.JLabel debounceTime18UnitsLabel;
  protected javax.swing.JTextField debounceTime19TextField;
  private javax.swing.JLabel debounceTime19UnitsLabel;
  protected javax.swing.JTextField debounceTime1TextField;
  private javax.swing.JLabel debounceTime1UnitsLabel;
  protected javax.swing.JTextField debounceTime20TextField;
  private javax.swing.JLabel debounceTime20UnitsLabel;
  protected javax.swing.JTextField debounceTime2TextField;
  private javax.swing.JLabel debounceTime2UnitsLabel;
  protected javax.swing.JTextField debounceTime3TextField;
  private javax.swing.JLabel debounceTime3UnitsLabel;
  protected javax.swing.JTextField debounceTime4TextField;
  private javax.swing.JLabel debounceTime4UnitsLabel;
  protected javax.swing.JTextField debounceTime5TextField;
  private javax.swing.JLabel debounceTime5UnitsLabel;
  protected javax.swing.JTextField debounceTime6TextField;
  private javax.swing.JLabel debounceTime6UnitsLabel;
  protected javax.swing.JTextField debounceTime7TextField;
  private javax.swing.JLabel debounceTime7UnitsLabel;
  protected javax.swing.JTextField debounceTime8TextField;
  private javax.swing.JLabel debounceTime8UnitsLabel;
  protected javax.swing.JTextField debounceTime9TextField;
  private javax.swing.JLabel debounceTime9UnitsLabel;
  private javax.swing.JLabel debounceTimeLabel;
  private javax.swing.JLabel debounceTimeLabel1;
  private javax.swing.JButton defaultsButton;
  /**
   * Each input N has an A/B radio pair joined by its own ButtonGroup, a CAN address bit label, a
   * function combo box, a name label and a state label.
   */
  private javax.swing.JRadioButton in10AxisARadioButton;
  private javax.swing.JRadioButton in10AxisBRadioButton;
  private javax.swing.ButtonGroup in10AxisButtonGroup;
  private javax.swing.JLabel in10BitLabel;
  protected javax.swing.JComboBox in10ComboBox;
  protected javax.swing.JLabel in10Label;
  protected javax.swing.JLabel in10State;

  private javax.swing.JRadioButton in11AxisARadioButton;
  private javax.swing.JRadioButton in11AxisBRadioButton;
  private javax.swing.ButtonGroup in11AxisButtonGroup;
  private javax.swing.JLabel in11BitLabel;
  protected javax.swing.JComboBox in11ComboBox;
  protected javax.swing.JLabel in11Label;
  protected javax.swing.JLabel in11State;

  private javax.swing.JRadioButton in12AxisARadioButton;
  private javax.swing.JRadioButton in12AxisBRadioButton;
  private javax.swing.ButtonGroup in12AxisButtonGroup;
  private javax.swing.JLabel in12BitLabel;
  protected javax.swing.JComboBox in12ComboBox;
  protected javax.swing.JLabel in12Label;
  protected javax.swing.JLabel in12State;

  private javax.swing.JRadioButton in13AxisARadioButton;
  private javax.swing.JRadioButton in13AxisBRadioButton;
  private javax.swing.ButtonGroup in13AxisButtonGroup;
  private javax.swing.JLabel in13BitLabel;
  protected javax.swing.JComboBox in13ComboBox;
  protected javax.swing.JLabel in13Label;
  protected javax.swing.JLabel in13State;

  private javax.swing.JRadioButton in14AxisARadioButton;
  private javax.swing.JRadioButton in14AxisBRadioButton;
  private javax.swing.ButtonGroup in14AxisButtonGroup;
  private javax.swing.JLabel in14BitLabel;
  protected javax.swing.JComboBox in14ComboBox;
  protected javax.swing.JLabel in14Label;
  protected javax.swing.JLabel in14State;

  private javax.swing.JRadioButton in15AxisARadioButton;
  private javax.swing.JRadioButton in15AxisBRadioButton;
  private javax.swing.ButtonGroup in15AxisButtonGroup;
  private javax.swing.JLabel in15BitLabel;
  protected javax.swing.JComboBox in15ComboBox;
  protected javax.swing.JLabel in15Label;
  protected javax.swing.JLabel in15State;

  private javax.swing.JRadioButton in16AxisARadioButton;
  private javax.swing.JRadioButton in16AxisBRadioButton;
  private javax.swing.ButtonGroup in16AxisButtonGroup;
  private javax.swing.JLabel in16BitLabel;
  protected javax.swing.JComboBox in16ComboBox;
  protected javax.swing.JLabel in16Label;
  protected javax.swing.JLabel in16State;

  /**
   * Inputs 17 to 20 have no bit label. addressBitLabelArray in myInit covers inputs 1 to 16 only.
   */
  private javax.swing.JRadioButton in17AxisARadioButton;
  private javax.swing.JRadioButton in17AxisBRadioButton;
  private javax.swing.ButtonGroup in17AxisButtonGroup;
  protected javax.swing.JComboBox in17ComboBox;
  protected javax.swing.JLabel in17Label;
  protected javax.swing.JLabel in17State;

  private javax.swing.JRadioButton in18AxisARadioButton;
  private javax.swing.JRadioButton in18AxisBRadioButton;
  private javax.swing.ButtonGroup in18AxisButtonGroup;
  protected javax.swing.JComboBox in18ComboBox;
  protected javax.swing.JLabel in18Label;
  protected javax.swing.JLabel in18State;

  private javax.swing.JRadioButton in19AxisARadioButton;
  private javax.swing.JRadioButton in19AxisBRadioButton;
  private javax.swing.ButtonGroup in19AxisButtonGroup;
  protected javax.swing.JComboBox in19ComboBox;
  protected javax.swing.JLabel in19Label;
  protected javax.swing.JLabel in19State;

  private javax.swing.JRadioButton in1AxisARadioButton;
  protected javax.swing.JRadioButton in1AxisBRadioButton;
  private javax.swing.ButtonGroup in1AxisButtonGroup;
  private javax.swing.JLabel in1BitLabel;
  protected javax.swing.JComboBox in1ComboBox;
  protected javax.swing.JLabel in1Label;
  protected javax.swing.JLabel in1State;

  private javax.swing.JRadioButton in20AxisARadioButton;
  private javax.swing.JRadioButton in20AxisBRadioButton;
  private javax.swing.ButtonGroup in20AxisButtonGroup;
  protected javax.swing.JComboBox in20ComboBox;
  protected javax.swing.JLabel in20Label;
  protected javax.swing.JLabel in20State;

  private javax.swing.JRadioButton in2AxisARadioButton;
  protected javax.swing.JRadioButton in2AxisBRadioButton;
  private javax.swing.ButtonGroup in2AxisButtonGroup;
  private javax.swing.JLabel in2BitLabel;
  protected javax.swing.JComboBox in2ComboBox;
  protected javax.swing.JLabel in2Label;
  protected javax.swing.JLabel in2State;

  private javax.swing.JRadioButton in3AxisARadioButton;
  private javax.swing.JRadioButton in3AxisBRadioButton;
  private javax.swing.ButtonGroup in3AxisButtonGroup;
  private javax.swing.JLabel in3BitLabel;
  protected javax.swing.JComboBox in3ComboBox;
  protected javax.swing.JLabel in3Label;
  protected javax.swing.JLabel in3State;

  private javax.swing.JRadioButton in4AxisARadioButton;
  private javax.swing.JRadioButton in4AxisBRadioButton;
  private javax.swing.ButtonGroup in4AxisButtonGroup;
  private javax.swing.JLabel in4BitLabel;
  protected javax.swing.JComboBox in4ComboBox;
  protected javax.swing.JLabel in4Label;
  protected javax.swing.JLabel in4State;

  private javax.swing.JRadioButton in5AxisARadioButton;
  private javax.swing.JRadioButton in5AxisBRadioButton;
  private javax.swing.ButtonGroup in5AxisButtonGroup;
  private javax.swing.JLabel in5BitLabel;
  protected javax.swing.JComboBox in5ComboBox;
  protected javax.swing.JLabel in5Label;
  protected javax.swing.JLabel in5State;

  private javax.swing.JRadioButton in6AxisARadioButton;
  private javax.swing.JRadioButton in6AxisBRadioButton;
  private javax.swing.ButtonGroup in6AxisButtonGroup;
  private javax.swing.JLabel in6BitLabel;
  protected javax.swing.JComboBox in6ComboBox;
  protected javax.swing.JLabel in6Label;
  protected javax.swing.JLabel in6State;

  private javax.swing.JRadioButton in7AxisARadioButton;
  private javax.swing.JRadioButton in7AxisBRadioButton;
  private javax.swing.ButtonGroup in7AxisButtonGroup;
  private javax.swing.JLabel in7BitLabel;
  protected javax.swing.JComboBox in7ComboBox;
  protected javax.swing.JLabel in7Label;
  protected javax.swing.JLabel in7State;

  private javax.swing.JRadioButton in8AxisARadioButton;
  private javax.swing.JRadioButton in8AxisBRadioButton;
  private javax.swing.ButtonGroup in8AxisButtonGroup;
  private javax.swing.JLabel in8BitLabel;
  protected javax.swing.JComboBox in8ComboBox;
  protected javax.swing.JLabel in8Label;
  protected javax.swing.JLabel in8State;

  private javax.swing.JRadioButton in9AxisARadioButton;
  private javax.swing.JRadioButton in9AxisBRadioButton;
  private javax.swing.ButtonGroup in9AxisButtonGroup;
  private javax.swing.JLabel in9BitLabel;
  protected javax.swing.JComboBox in9ComboBox;
  protected javax.swing.JLabel in9Label;
  protected javax.swing.JLabel in9State;

  /**
   * A Differential/Single Ended radio pair with its own ButtonGroup for each pairable input group.
   * readAllParameters selects one side of each pair from parameter 346.
   */
  private javax.swing.JRadioButton input12_13DiffRadioButton;
  private javax.swing.JLabel input12_13Label;
  private javax.swing.JRadioButton input12_13SingleEndRadioButton;
  private javax.swing.ButtonGroup input12_13buttonGroup;
  private javax.swing.JRadioButton input14_15DiffRadioButton;
  private javax.swing.JLabel input14_15Label;
  private javax.swing.JRadioButton input14_15SingleEndRadioButton;
  private javax.swing.ButtonGroup input14_15buttonGroup;
  private javax.swing.JRadioButton input2_3DiffRadioButton;
  private javax.swing.JLabel input2_3Label;
  private javax.swing.JRadioButton input2_3SingleEndRadioButton;
  private javax.swing.ButtonGroup input2_3buttonGroup;
  private javax.swing.JRadioButton input4_5DiffRadioButton;
  private javax.swing.JLabel input4_5Label;
  private javax.swing.JRadioButton input4_5SingleEndRadioButton;
  private javax.swing.ButtonGroup input4_5buttonGroup;
  /**
   * Tab 0 content (inputs 1–10). inputsPanel1 holds tab 1 (inputs 11–20).
   */
  protected javax.swing.JPanel inputsPanel;
  private javax.swing.JPanel inputsPanel1;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JLabel jLabel5;
  private javax.swing.JLabel jLabel6;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JPanel jPanel3;
  private javax.swing.JPanel jPanel4;
  private javax.swing.JPanel jPanel5;
  private javax.swing.JPanel jPanel6;
  /**
   * Four tabs in order: inputs 1–10, inputs 11–20, outputs 1–4, outputs 5–7.
   */
  protected javax.swing.JTabbedPane jTabbedPane1;
  /**
   * The constructor stores this checkbox in the inherited holdPositionCheckBox field, so the base
   * class works with it under that name.
   */
  private javax.swing.JCheckBox limitSwHoldCheckBox;
  /**
   * Each output N has an A/B radio pair joined by its own ButtonGroup, a function combo box, a
   * name label and a LO/HI state label.
   */
  private javax.swing.JRadioButton out1AxisARadioButton;
  private javax.swing.JRadioButton out1AxisBRadioButton;
  private javax.swing.ButtonGroup out1AxisButtonGroup;
  private javax.swing.JComboBox out1ComboBox;
  private javax.swing.JLabel out1Label;
  private javax.swing.JLabel out1StateLabel;
  private javax.swing.JRadioButton out2AxisARadioButton;
  private javax.swing.JRadioButton out2AxisBRadioButton;
  private javax.swing.ButtonGroup out2AxisButtonGroup;
  private javax.swing.JComboBox out2ComboBox;
  private javax.swing.JLabel out2Label;
  private javax.swing.JLabel out2StateLabel;
  private javax.swing.JRadioButton out3AxisARadioButton;
  private javax.swing.JRadioButton out3AxisBRadioButton;
  private javax.swing.ButtonGroup out3AxisButtonGroup;
  private javax.swing.JComboBox out3ComboBox;
  private javax.swing.JLabel out3Label;
  private javax.swing.JLabel out3StateLabel;
  private javax.swing.JRadioButton out4AxisARadioButton;
  private javax.swing.JRadioButton out4AxisBRadioButton;
  private javax.swing.ButtonGroup out4AxisButtonGroup;
  private javax.swing.JComboBox out4ComboBox;
  private javax.swing.JLabel out4Label;
  private javax.swing.JLabel out4StateLabel;
  private javax.swing.JRadioButton out5AxisARadioButton;
  private javax.swing.JRadioButton out5AxisBRadioButton;
  private javax.swing.ButtonGroup out5AxisButtonGroup;
  private javax.swing.JComboBox out5ComboBox;
  private javax.swing.JLabel out5Label;
  private javax.swing.JLabel out5StateLabel;
  private javax.swing.JRadioButton out6AxisARadioButton;
  private javax.swing.JRadioButton out6AxisBRadioButton;
  private javax.swing.ButtonGroup out6AxisButtonGroup;
  private javax.swing.JComboBox out6ComboBox;
  private javax.swing.JLabel out6Label;
  private javax.swing.JLabel out6StateLabel;
  private javax.swing.JRadioButton out7AxisARadioButton;
  private javax.swing.JRadioButton out7AxisBRadioButton;
  private javax.swing.ButtonGroup out7AxisButtonGroup;
  private javax.swing.JComboBox out7ComboBox;
  private javax.swing.JLabel out7Label;
  private javax.swing.JLabel out7StateLabel;
  private javax.swing.JPanel outputsPanel;
  private javax.swing.JPanel outputsPanel1;
  /**
   * Pull-up and pull-down buttons 1 to 8. Groups 1–4 pair buttons 1–4 and groups 11–14 pair
   * buttons 5–8, so exactly one of each up/down pair can be selected.
   */
  private javax.swing.JRadioButton pullDownRadioButton1;
  private javax.swing.JRadioButton pullDownRadioButton2;
  private javax.swing.JRadioButton pullDownRadioButton3;
  private javax.swing.JRadioButton pullDownRadioButton4;
  private javax.swing.JRadioButton pullDownRadioButton5;
  private javax.swing.JRadioButton pullDownRadioButton6;
  private javax.swing.JRadioButton pullDownRadioButton7;
  private javax.swing.JRadioButton pullDownRadioButton8;
  private javax.swing.ButtonGroup pullUpDownbuttonGroup1;
  private javax.swing.ButtonGroup pullUpDownbuttonGroup11;
  private javax.swing.ButtonGroup pullUpDownbuttonGroup12;
  private javax.swing.ButtonGroup pullUpDownbuttonGroup13;
  private javax.swing.ButtonGroup pullUpDownbuttonGroup14;
  private javax.swing.ButtonGroup pullUpDownbuttonGroup15;
  private javax.swing.ButtonGroup pullUpDownbuttonGroup2;
  private javax.swing.ButtonGroup pullUpDownbuttonGroup3;
  private javax.swing.ButtonGroup pullUpDownbuttonGroup4;
  private javax.swing.ButtonGroup pullUpDownbuttonGroup5;
  private javax.swing.JRadioButton pullUpRadioButton1;
  private javax.swing.JRadioButton pullUpRadioButton2;
  private javax.swing.JRadioButton pullUpRadioButton3;
  private javax.swing.JRadioButton pullUpRadioButton4;
  private javax.swing.JRadioButton pullUpRadioButton5;
  private javax.swing.JRadioButton pullUpRadioButton6;
  private javax.swing.JRadioButton pullUpRadioButton7;
  private javax.swing.JRadioButton pullUpRadioButton8;

  /**
   * The call order matters. initComponents creates every widget; the alias, icon and myInit all
   * read widget fields, which are null until it has run.
   */
  public IO_XE2() {

    initComponents();

    // The base class reads the hold-position checkbox through holdPositionCheckBox, so the local
    // checkbox is published under that name.
    holdPositionCheckBox = limitSwHoldCheckBox;
    setIconImage(CompanyInfo.getStdIconImage());
    // Runs last because it fills the inherited arrays from widgets created above.
    myInit();
  }

    /**
     * Sets CAN-dependent visibility, groups the axis radio buttons, and fills every inherited and
     * local array in input or output order. The base class addresses widgets by array index, so
     * each array must keep input N at position N-1, except for the split high-speed and basic
     * input arrays.
     */
    private void myInit()
    {
        // Sixteen bit labels, for inputs 1 to 16 only.
        addressBitLabelArray = new JLabel[]{in1BitLabel, in2BitLabel, in3BitLabel, in4BitLabel, in5BitLabel,
                in6BitLabel, in7BitLabel, in8BitLabel, in9BitLabel, in10BitLabel, in11BitLabel, in12BitLabel,
                in13BitLabel, in14BitLabel, in15BitLabel, in16BitLabel};
        //Hide the address bit labels if CAN is not supported
        for(int i=0;i<addressBitLabelArray.length;i++)
        {
            // The same feature flag also sets the visibility of both CAN address headers below. On
            // an amp without CAN, every address label on both input tabs is hidden.
            addressBitLabelArray[i].setVisible(MainApplication.progMgr.ampInUse.features.isCanCapable());
        }
        canAddrLabel2.setVisible(MainApplication.progMgr.ampInUse.features.isCanCapable());
        canAddrLabel1.setVisible(MainApplication.progMgr.ampInUse.features.isCanCapable());

        //Create a group of axis radio buttons for selecting between the first and second axis for
        //each input
        in1AxisButtonGroup.add(in1AxisARadioButton);
        in1AxisButtonGroup.add(in1AxisBRadioButton);
        in2AxisButtonGroup.add(in2AxisARadioButton);
        in2AxisButtonGroup.add(in2AxisBRadioButton);
        in3AxisButtonGroup.add(in3AxisARadioButton);
        in3AxisButtonGroup.add(in3AxisBRadioButton);
        in4AxisButtonGroup.add(in4AxisARadioButton);
        in4AxisButtonGroup.add(in4AxisBRadioButton);
        in5AxisButtonGroup.add(in5AxisARadioButton);
        in5AxisButtonGroup.add(in5AxisBRadioButton);
        in6AxisButtonGroup.add(in6AxisARadioButton);
        in6AxisButtonGroup.add(in6AxisBRadioButton);
        in7AxisButtonGroup.add(in7AxisARadioButton);
        in7AxisButtonGroup.add(in7AxisBRadioButton);
        in8AxisButtonGroup.add(in8AxisARadioButton);
        in8AxisButtonGroup.add(in8AxisBRadioButton);
        in9AxisButtonGroup.add(in9AxisARadioButton);
        in9AxisButtonGroup.add(in9AxisBRadioButton);
        in10AxisButtonGroup.add(in10AxisARadioButton);
        in10AxisButtonGroup.add(in10AxisBRadioButton);
        in11AxisButtonGroup.add(in11AxisARadioButton);
        in11AxisButtonGroup.add(in11AxisBRadioButton);
        in12AxisButtonGroup.add(in12AxisARadioButton);
        in12AxisButtonGroup.add(in12AxisBRadioButton);
        in13AxisButtonGroup.add(in13AxisARadioButton);
        in13AxisButtonGroup.add(in13AxisBRadioButton);
        in14AxisButtonGroup.add(in14AxisARadioButton);
        in14AxisButtonGroup.add(in14AxisBRadioButton);
        in15AxisButtonGroup.add(in15AxisARadioButton);
        in15AxisButtonGroup.add(in15AxisBRadioButton);
        in16AxisButtonGroup.add(in16AxisARadioButton);
        in16AxisButtonGroup.add(in16AxisBRadioButton);
        in17AxisButtonGroup.add(in17AxisARadioButton);
        in17AxisButtonGroup.add(in17AxisBRadioButton);
        in18AxisButtonGroup.add(in18AxisARadioButton);
        in18AxisButtonGroup.add(in18AxisBRadioButton);
        in19AxisButtonGroup.add(in19AxisARadioButton);
        in19AxisButtonGroup.add(in19AxisBRadioButton);
        in20AxisButtonGroup.add(in20AxisARadioButton);
        in20AxisButtonGroup.add(in20AxisBRadioButton);

        //Create a group of axis radio buttons for selecting between the first and second axis for
        //each output
        out1AxisButtonGroup.add(out1AxisARadioButton);
        out1AxisButtonGroup.add(out1AxisBRadioButton);
        out2AxisButtonGroup.add(out2AxisARadioButton);
        out2AxisButtonGroup.add(out2AxisBRadioButton);
        out3AxisButtonGroup.add(out3AxisARadioButton);
        out3AxisButtonGroup.add(out3AxisBRadioButton);
        out4AxisButtonGroup.add(out4AxisARadioButton);
        out4AxisButtonGroup.add(out4AxisBRadioButton);
        out5AxisButtonGroup.add(out5AxisARadioButton);
        out5AxisButtonGroup.add(out5AxisBRadioButton);
        out6AxisButtonGroup.add(out6AxisARadioButton);
        out6AxisButtonGroup.add(out6AxisBRadioButton);
        out7AxisButtonGroup.add(out7AxisARadioButton);
        out7AxisButtonGroup.add(out7AxisBRadioButton);

        //Load up the arrays with their GUI objects
        highSpeedInputComboBoxArray = new JComboBox[]{in1ComboBox, in2ComboBox, in3ComboBox, in4ComboBox, in5ComboBox,
                in6ComboBox, in7ComboBox, in8ComboBox, in9ComboBox, in11ComboBox, in12ComboBox, in13ComboBox,
                in14ComboBox, in15ComboBox, in16ComboBox, in17ComboBox, in18ComboBox, in19ComboBox};
        // Button at index i is pull-up button i+1. Its handler passes the single-bit value 1<<i,
        // so index 4 (button 5) passes 16.
        pullUpsArray = new JRadioButton[]{pullUpRadioButton1, pullUpRadioButton2, pullUpRadioButton3, pullUpRadioButton4,
                pullUpRadioButton5, pullUpRadioButton6, pullUpRadioButton7, pullUpRadioButton8};
        // Pull-down buttons in the same order as pullUpsArray. Each pair shares a ButtonGroup, and
        // the pair at index i uses the same bit value.
        pullDownsArray = new JRadioButton[]{pullDownRadioButton1, pullDownRadioButton2, pullDownRadioButton3,
                pullDownRadioButton4, pullDownRadioButton5, pullDownRadioButton6, pullDownRadioButton7,
                pullDownRadioButton8};
        // Only IN10 and IN20 are basic inputs. updateInputPinStatus maps their positions 0 and 1
        // to input indices 9 and 19.
        basicInputComboBoxArray = new JComboBox[]{in10ComboBox, in20ComboBox};
        // Left empty; useLedsOnIOScreen returns false and the inputs show their state through
        // allInputsStateArray labels instead.
        allInputLEDArray = new JLabel[]{};
        // State labels for inputs 1 to 20 by index. initComponents starts them all showing "Hi".
        allInputsStateArray = new JLabel[]{in1State, in2State, in3State, in4State, in5State, in6State, in7State, in8State,
                in9State, in10State, in11State, in12State, in13State, in14State, in15State, in16State, in17State, in18State,
                in19State, in20State};
        // Name labels [IN1] to [IN20] by input index.
        inputLabelArray = new JLabel[]{in1Label, in2Label, in3Label, in4Label, in5Label, in6Label, in7Label, in8Label,
                in9Label, in10Label, in11Label, in12Label, in13Label, in14Label, in15Label, in16Label, in17Label, in18Label,
                in19Label, in20Label};
        // Empty for the same reason as allInputLEDArray; output state is shown by the labels in
        // outputStateArray.
        outputLEDArray = new JLabel[]{};
        // LO/HI labels of outputs 1 to 7 by output index.
        outputStateArray = new JLabel[]{out1StateLabel, out2StateLabel, out3StateLabel, out4StateLabel, out5StateLabel,
                out6StateLabel, out7StateLabel};
        // Axis radio arrays by output index; setOutputaxisSelection and updateGUIOutputPin rely on
        // output N sitting at N-1.
        outAxisAArray = new JRadioButton[]{out1AxisARadioButton, out2AxisARadioButton, out3AxisARadioButton,
                out4AxisARadioButton, out5AxisARadioButton, out6AxisARadioButton, out7AxisARadioButton};
        outAxisBArray = new JRadioButton[]{out1AxisBRadioButton, out2AxisBRadioButton, out3AxisBRadioButton,
                out4AxisBRadioButton, out5AxisBRadioButton, out6AxisBRadioButton, out7AxisBRadioButton};
        // Configure Custom buttons by output index. The handlers pass the same index (0 to 6) to
        // customConfigButton_actionPerformed.
        customConfigButtons = new JButton[]{configCustom1Button, configCustom2Button, configCustom3Button,
                configCustom4Button, configCustom5Button, configCustom6Button, configCustom7Button};
        // Output combo boxes by index. initComboBoxes fills indices 0–4 with optoBasicOutputs and
        // 5–6 with basicOutputs.
        outputComboBoxArray = new JComboBox[]{out1ComboBox, out2ComboBox, out3ComboBox, out4ComboBox, out5ComboBox,
                out6ComboBox, out7ComboBox};
        // Inherited OutputPin objects in output order. setLocalAxisSelection walks this array, so
        // its length sets how many output axis pairs get synced.
        outputPins = new OutputPin[] {m_output1, m_output2, m_output3, m_output4, m_output5, m_output6, m_output7};
        // One bit per output, output N at bit N-1. For example output 7 is 0x0040 = 64, and
        // outputs 1 and 3 together are 0x0005.
        outputStateMaskArray = new short[]{0x0001, 0x0002, 0x0004, 0x0008, 0x0010, 0x0020, 0x0040};
        //The custom configuration buttons start out disabled
        configCustom1Button.setEnabled(false);
        configCustom2Button.setEnabled(false);
        configCustom3Button.setEnabled(false);
        configCustom4Button.setEnabled(false);
        configCustom5Button.setEnabled(false);
        configCustom6Button.setEnabled(false);
        configCustom7Button.setEnabled(false);
        // All twenty input combo boxes by input index, including the basic ones.
        // updateHighSpeedInput indexes this array with the input index directly, unlike
        // highSpeedInputComboBoxArray.
        m_allInputsComboBoxArray = new JComboBox[]{in1ComboBox, in2ComboBox, in3ComboBox, in4ComboBox, in5ComboBox,
                in6ComboBox, in7ComboBox, in8ComboBox, in9ComboBox, in10ComboBox, in11ComboBox, in12ComboBox, in13ComboBox,
                in14ComboBox, in15ComboBox, in16ComboBox, in17ComboBox, in18ComboBox, in19ComboBox, in20ComboBox};
        // Debounce fields 1 to 20 by input index; the debounce handlers pass the same index.
        m_debounceTimeTextFieldArray = new JTextField[]{debounceTime1TextField, debounceTime2TextField, debounceTime3TextField,
                debounceTime4TextField, debounceTime5TextField, debounceTime6TextField, debounceTime7TextField, debounceTime8TextField,
                debounceTime9TextField, debounceTime10TextField, debounceTime11TextField, debounceTime12TextField, debounceTime13TextField,
                debounceTime14TextField, debounceTime15TextField, debounceTime16TextField, debounceTime17TextField, debounceTime18TextField,
                debounceTime19TextField, debounceTime20TextField};

        //Create arrays of the radio buttons associated with each input in which
        //the row is selected between A and B axes
        in1AxisArray = new JRadioButton[]{in1AxisARadioButton, in1AxisBRadioButton};
        in2AxisArray = new JRadioButton[]{in2AxisARadioButton, in2AxisBRadioButton};
        in3AxisArray = new JRadioButton[]{in3AxisARadioButton, in3AxisBRadioButton};
        in4AxisArray = new JRadioButton[]{in4AxisARadioButton, in4AxisBRadioButton};
        in5AxisArray = new JRadioButton[]{in5AxisARadioButton, in5AxisBRadioButton};
        in6AxisArray = new JRadioButton[]{in6AxisARadioButton, in6AxisBRadioButton};
        in7AxisArray = new JRadioButton[]{in7AxisARadioButton, in7AxisBRadioButton};
        in8AxisArray = new JRadioButton[]{in8AxisARadioButton, in8AxisBRadioButton};
        in9AxisArray = new JRadioButton[]{in9AxisARadioButton, in9AxisBRadioButton};
        in10AxisArray = new JRadioButton[]{in10AxisARadioButton, in10AxisBRadioButton};
        in11AxisArray = new JRadioButton[]{in11AxisARadioButton, in11AxisBRadioButton};
        in12AxisArray = new JRadioButton[]{in12AxisARadioButton, in12AxisBRadioButton};
        in13AxisArray = new JRadioButton[]{in13AxisARadioButton, in13AxisBRadioButton};
        in14AxisArray = new JRadioButton[]{in14AxisARadioButton, in14AxisBRadioButton};
        in15AxisArray = new JRadioButton[]{in15AxisARadioButton, in15AxisBRadioButton};
        in16AxisArray = new JRadioButton[]{in16AxisARadioButton, in16AxisBRadioButton};
        in17AxisArray = new JRadioButton[]{in17AxisARadioButton, in17AxisBRadioButton};
        in18AxisArray = new JRadioButton[]{in18AxisARadioButton, in18AxisBRadioButton};
        in19AxisArray = new JRadioButton[]{in19AxisARadioButton, in19AxisBRadioButton};
        in20AxisArray = new JRadioButton[]{in20AxisARadioButton, in20AxisBRadioButton};

        //Create an array of the input axis radio button arrays that can be easily referenced
        //when assigning an input to an axis
        allInputAxisArrayArray = new JRadioButton[][]{in1AxisArray, in2AxisArray, in3AxisArray, in4AxisArray,
                in5AxisArray, in6AxisArray, in7AxisArray, in8AxisArray, in9AxisArray, in10AxisArray, in11AxisArray, in12AxisArray,
                in13AxisArray, in14AxisArray, in15AxisArray, in16AxisArray, in17AxisArray, in18AxisArray, in19AxisArray, in20AxisArray};
    }

    /**
     * Loads the real option lists into every input and output combo box. m_inhibitGuiEvents is
     * held so the item changes count as programmatic for handlers that check the flag, such as the
     * output combo handlers.
     */
    @Override
    protected void initComboBoxes() {
        m_inhibitGuiEvents=true;
        
        // IN10 and IN20 get the basic input list.
        for(int i=0;i<basicInputComboBoxArray.length;i++)
            Utility.setupComboBox(basicInputComboBoxArray[i], basicInputs);
        // The other eighteen inputs get the high-speed list. configurePWMdirectionComboBoxes later
        // replaces the lists of inputs 2–5 and 12–15 according to the axis modes.
        for(int i=0;i<highSpeedInputComboBoxArray.length;i++)
            Utility.setupComboBox(highSpeedInputComboBoxArray[i], highSpeedInputs);

        // Outputs 1–5 (indices 0–4) get optoBasicOutputs, and outputs 6–7 (indices 5–6) get
        // basicOutputs. The loop bounds assume outputComboBoxArray has exactly seven entries,
        // which myInit guarantees.
        for(int i=0;i<5;i++)
            Utility.setupComboBox(outputComboBoxArray[i], optoBasicOutputs);
        for(int i=5;i<7;i++)
            Utility.setupComboBox(outputComboBoxArray[i], basicOutputs);
        
        // Cleared before the hardware check, since disabling combo boxes changes no items.
        m_inhibitGuiEvents=false;
        // Only hardware type 4282 disables outputs 4–5 and inputs 16–19. On other hardware the
        // combo boxes stay enabled.
        if (MainApplication.progMgr.ampInUse.features.getHardwareType()==4282 )
        	disable8001782Gui();
    }

    /**
     * Returning false tells the base class this screen has no LEDs, which matches the empty LED
     * arrays set in myInit.
     */
    @Override
    protected boolean useLedsOnIOScreen()
    {
    	return false;
    }

    /**
     * Overridden with an empty body, so any call to this hook on this screen does nothing,
     * whatever arguments it gets.
     */
    @Override
	protected void handleInputs(int input,int interAxisIndex,int[] excludeArray,String[] desiredStates, boolean showAltHomeSwitch)
	{

	}

	/** Reads all paramters of the IO screen from the amp.
	 */
	@Override
	protected  void readAllParameters()
	{
		// Parameter 346 is a bit field; bits 0 to 3 select differential (set) or single-ended
		// (clear) for pairs 2/3, 4/5, 12/13 and 14/15. For example, "6" (binary 0110) marks 4/5
		// and 12/13 differential and 2/3 and 14/15 single-ended. Text that is not a number throws
		// NumberFormatException.
		int ioOptions=Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)346,(short)0));
        if ((ioOptions&1)==1)
            input2_3DiffRadioButton.setSelected(true);
        else 
            input2_3SingleEndRadioButton.setSelected(true);

        if ((ioOptions&2)==2)
            input4_5DiffRadioButton.setSelected(true);
        else
            input4_5SingleEndRadioButton.setSelected(true);

        if ((ioOptions&4)==4)
            input12_13DiffRadioButton.setSelected(true);
        else 
            input12_13SingleEndRadioButton.setSelected(true);

        if ((ioOptions&8)==8)
           input14_15DiffRadioButton.setSelected(true);
        else 
            input14_15SingleEndRadioButton.setSelected(true);

        // CAN address options are set up only on CAN-capable amps, the same flag that hides the
        // bit labels in myInit.
        if(MainApplication.progMgr.ampInUse.features.isCanCapable())
			configureCANAddressOptions();

        // Parameters 165, 308 and 315 have no case in updateGUI, so they fall through to the base
        // class handler.
        updateGUI((short)165,MainApplication.progMgr.ampInUse.getParameterLocalValue((short)165, (short)0));
        updateGUI((short)308, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)308,(short)0));
        updateGUI((short)315, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)315, (short)0));
		// The axis-mode option lists are rebuilt before the local input values are applied, so
		// each value lands in the list that matches the current mode.
		configurePWMdirectionComboBoxes();
		// Input values, then debounce values, then parameter 348 through the base updateGUI, then
		// output values.
		getLocalInputValues();
		getLocalDebounceValues();
        updateGUI((short)348,MainApplication.progMgr.ampInUse.getParameterLocalValue((short)348,(short)0));
		getLocalOutputValues();
		// Axis radios of the outputs are synced after the output values have been read into
		// outputPins.
		setLocalAxisSelection();
		
		// Base class reads last, after this screen's own widgets have been populated.
		super.readAllParameters();
	}

	/**
	 * Syncs every output's A/B radio pair from its OutputPin, in output order. It is also called
	 * after Restore Defaults.
	 */
	private void setLocalAxisSelection()
	{
	   	for(int i=0;i<outputPins.length;i++)
	   		setOutputaxisSelection(i);
	}

	/**
	 * Axis number 1 selects the B button; any other value, including 0 or a value out of range,
	 * selects A. outNum must be a valid index into outputPins and both axis arrays.
	 */
	private void setOutputaxisSelection(int outNum)
    {
    	outputPins[outNum].getAxisNumber();
    	if(outputPins[outNum].getAxisNumber()==1)
    		outAxisBArray[outNum].setSelected(true);
    	else
    		outAxisAArray[outNum].setSelected(true);
    	return;
    }

	/**
	 * Reads the axis from bits 12–13 of the parameter value. Only the code 0x1000 selects axis B
	 * (index 1); 0x0000, 0x2000 and 0x3000 all select axis A.
	 */
	protected void setSelectedAxisNum(JRadioButton[] inputNumberAxisArray,String newVal)
	{
		// Example: "4101" is 0x1005; masked with 0x3000 it gives 0x1000, so axis B is selected.
		// "8197" (0x2005) gives 0x2000, so axis A is selected. Non-numeric text throws
		// NumberFormatException.
		short axisNum=(short)(Integer.parseInt(newVal)&0x3000);
		if (axisNum==0x1000)
			inputNumberAxisArray[1].setSelected(true);
		else
			inputNumberAxisArray[0].setSelected(true);
	}

	/** Updates the value of a single GUI element either by its new value, or by readout back from the drive.
	* @param paramId <b>(I)</b> Parameter Id
	* @param newValue <b>(I)</b> New String Value for the parameter.
	*/
    @Override
	protected  void updateGUI(short paramId, String newValue)
    {
    	//1) if for input upadate the appropriate input GUI.
    	//2) if for outut update the appropriate GUI
    	//3) switch statement for PWM/Direction duty...
        switch (paramId)
		{
			// Input parameters in this group share one path: AmplifierConstants maps the id to an
			// input index, and that index sets both the axis radios and the high-speed input combo
			// box.
			case  120:
			case  125:
			case  126:
			case  127:
			case  208:
			case  210:
			case  215:
			case  352:
			case  353:
			case  354:
				// The index is used directly as a row of allInputAxisArrayArray and as the input
				// index, so the mapping must return 0 to 19.
				int i=AmplifierConstants.getInputNumberByInputParamId(paramId);
				setSelectedAxisNum(allInputAxisArrayArray[i], newValue);
				updateHighSpeedInput((short)i,newValue);
				break;
			// Parameter 121 is IN2 (index 1). When pin2Options has only one entry, the combo box
			// shows a fixed function, so the value is only stored locally instead of being
			// selected in the list.
			case  121:
				setSelectedAxisNum(allInputAxisArrayArray[1], newValue);
				// pin2Options is set by configurePWMdirectionComboBoxesAxisA, so this branch
				// depends on the last option rebuild for axis A.
				if (pin2Options.length>1)
              	{
              		updateHighSpeedInput((short)1,newValue);
              	}
              	else
                {
                	setHighSpeedLocalValue((short)1,newValue);
                }
				break;
			// Parameter 122 is IN3 (index 2). pin3Options has length 1 whenever in3NotConfigured
			// or a fixed PWM, pulse or A/B list is in place.
			case  122:
				setSelectedAxisNum(allInputAxisArrayArray[2], newValue);
              	if (pin3Options.length>1)
              	{
              		updateHighSpeedInput((short)2,newValue);
              	}
              	else
                {
                	setHighSpeedLocalValue((short)2,newValue);
                }
				break;
			// Parameter 123 is IN4 (index 3); the same length rule decides between the combo box
			// and local storage.
			case  123:
				setSelectedAxisNum(allInputAxisArrayArray[3], newValue);
              	if (pin4Options.length>1)
              	{
              		updateHighSpeedInput((short)3,newValue);
              	}
              	else
                {
                	setHighSpeedLocalValue((short)3,newValue);
                }
				break;
			// Parameter 124 is IN5 (index 4); the same length rule applies to pin5Options.
			case  124:
				setSelectedAxisNum(allInputAxisArrayArray[4], newValue);
              	if (pin5Options.length>1)
              	{
              		updateHighSpeedInput((short)4,newValue);
              	}
              	else
                {
                	setHighSpeedLocalValue((short)4,newValue);
                }
				break;
			// Parameter 209 is IN10 (index 9), a basic input, so it goes through
			// updateLowSpeedInput rather than the high-speed path.
			case 209:
				setSelectedAxisNum(allInputAxisArrayArray[9], newValue);
            	updateLowSpeedInput((short)9,newValue);
            	break;
			// Parameter 211 is IN12 (index 11), the first pin of axis B. pin12Options comes from
			// configurePWMdirectionComboBoxesAxisB.
			case 211:
				setSelectedAxisNum(allInputAxisArrayArray[11], newValue);
              	if (pin12Options.length>1)
              	{
              		updateHighSpeedInput((short)11,newValue);
              	}
              	else
              	{
              		setHighSpeedLocalValue((short)11,newValue);
              	}
              	break;
            // Parameter 212 is IN13 (index 12). pin13Options is reduced to one entry when inputs
            // 12/13 are differential or locked to a signal.
            case  212:
            	setSelectedAxisNum(allInputAxisArrayArray[12], newValue);
           		if (pin13Options.length>1)
              	{
              		updateHighSpeedInput((short)12,newValue);
              	}
              	else
                {
                	setHighSpeedLocalValue((short)12,newValue);
                }
            	break;
            // Parameter 213 is IN14 (index 13), chosen by the length of pin14Options.
            case  213:
            	setSelectedAxisNum(allInputAxisArrayArray[13], newValue);
            	if (pin14Options.length>1)
              	{
              		updateHighSpeedInput((short)13,newValue);
              	}
            	else
                {
                	setHighSpeedLocalValue((short)13,newValue);
                }
            	break;
            // Parameter 214 is IN15 (index 14), chosen by the length of pin15Options.
            case  214:
            	setSelectedAxisNum(allInputAxisArrayArray[14], newValue);
           		if (pin15Options.length>1)
              	{
              		updateHighSpeedInput((short)14,newValue);
              	}
              	else
                {
                	setHighSpeedLocalValue((short)14,newValue);
                }
            	break;
			// Parameter 355 is IN20 (index 19), the second basic input, handled like IN10.
			case  355:
				setSelectedAxisNum(allInputAxisArrayArray[19], newValue);
				updateLowSpeedInput((short)19,newValue);
            	break;
			// A change to the differential bits of parameter 346 rebuilds the axis option lists.
			// The flag marks the combo box refills as programmatic.
			case  346:
				m_inhibitGuiEvents = true;
				configurePWMdirectionComboBoxes();
				m_inhibitGuiEvents = false;
				break;
        // Any other id, including the pull-up and debounce parameters, goes to the base class.
        default:
		    super.updateGUI(paramId,newValue);
			break;
    	}
        return;
    }

    /** Will rebuild the list of HS inpus to display depending on the YAD/MSG and PWM input selection.
	 */
	@Override
    protected void configurePWMdirectionComboBoxes()
	{
		// Axis A uses inputs 2–5 with axis index 0, and axis B uses inputs 12–15 with axis index
		// 1. They set disjoint option fields and combo boxes.
		configurePWMdirectionComboBoxesAxisA();
		configurePWMdirectionComboBoxesAxisB();
	}

	/**
	 * Rebuilds the lists of IN2–IN5 from axis 0's desired state (parameter 36). In non-PWM,
	 * non-position modes the pairs follow parameter 346. Otherwise the differential choice is
	 * locked, and the pins get the fixed signals of the PWM, PWM/direction or position input mode.
	 */
	protected void configurePWMdirectionComboBoxesAxisA()
	{
		// All four pins start from the full list, so fixed lists left by a previous mode do not
		// carry over.
		pin5Options=highSpeedInputs;
	 	pin4Options=highSpeedInputs;
	 	pin3Options=highSpeedInputs;
	 	pin2Options=highSpeedInputs;
		int axisNum=0;
		// Desired state of axis A, parsed as a short. Cases 3, 5, 13, 23, 25, 33 and 35 are
		// handled below.
		short m_desiredState=Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36,(short)0,axisNum));

		//if axis not in PWM/DIR mode - set all HS inputs
		if(!AmplifierConstants.isDesiredStatePWM(m_desiredState)&&!AmplifierConstants.isDesiredStateDigitalPositionInput(m_desiredState))
		{
            // In free mode the pair bits decide: bit 0 (pair 2/3) puts the one-entry list on IN3,
            // and bit 1 (pair 4/5) does the same for IN5.
            int ioOptions=Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)346,(short)0));
            if ((ioOptions&1)==1)
                pin3Options=in3NotConfigured;
            // IN3 is always refilled in this branch, so a change between single and differential
            // shows up right away.
            in3ComboBox.removeAllItems();
            for (int i=0;i<pin3Options.length;i++)
                in3ComboBox.addItem(pin3Options[i]);
            // Refilling drops the selection, so with a full list the current local value of
            // parameter 122 is applied again through updateGUI.
            if(pin3Options.length>1)
               updateGUI((short)122,MainApplication.progMgr.ampInUse.getParameterLocalValue((short)122, (short)0));
           
            // Bit 1 of parameter 346 covers pair 4/5; example: value 2 leaves IN3 with the full
            // list and gives IN5 the one-entry list.
            if ((ioOptions&2)==2)
                pin5Options=in5NotConfigured;
            in5ComboBox.removeAllItems();
            for (int i=0;i<pin5Options.length;i++)
                in5ComboBox.addItem(pin5Options[i]);
            // Same restore for IN5, using parameter 124.
            if(pin5Options.length>1)
            	updateGUI((short)124,MainApplication.progMgr.ampInUse.getParameterLocalValue((short)124, (short)0));

            // In free mode the user may switch either pair between single-ended and differential.
            input2_3Label.setEnabled(true);
            input2_3DiffRadioButton.setEnabled(true);
            input2_3SingleEndRadioButton.setEnabled(true);
            input4_5Label.setEnabled(true);
            input4_5DiffRadioButton.setEnabled(true);
            input4_5SingleEndRadioButton.setEnabled(true);
            // Early return: only IN3 and IN5 were refilled, the events timer was never stopped,
            // and IN2 and IN4 keep their current items.
            return;
        }
        else
        {
          // In PWM or digital position mode the pair wiring is fixed by the mode, so the
          // differential and single-ended controls are disabled.
          input2_3Label.setEnabled(false);
          input2_3DiffRadioButton.setEnabled(false);
          input2_3SingleEndRadioButton.setEnabled(false);
          input4_5Label.setEnabled(false);
          input4_5DiffRadioButton.setEnabled(false);
          input4_5SingleEndRadioButton.setEnabled(false);
        }

        // The events timer is paused while combo boxes are rebuilt; it is started again at the end
        // only for a real amp.
        m_eventsTimer.stop();

        // With a differential source, IN3 and IN5 carry the negative side and start with their
        // one-entry lists; the switch below may assign more specific signal lists.
        if (isDifferentialEndedSrc(axisNum))
        {
        	pin3Options=in3NotConfigured;
        	pin5Options=in5NotConfigured; 
        }
        // The negative pins cannot be chosen freely while the source is differential.
        in3ComboBox.setEnabled(!isDifferentialEndedSrc(axisNum));
        in5ComboBox.setEnabled(!isDifferentialEndedSrc(axisNum));

		// Desired states grouped by the shape of the input: 23/33 position, 3/13 PWM with optional
		// direction, 5 two-signal PWM, 25/35 position or free depending on isCamPositionOption.
		// Any other value keeps the lists set above.
		switch(m_desiredState)
		{
			case 23:
			case 33:
				setPositionOptionsAxisA();
				break;
			case 3:
			case 13:
				setPWMTypeAxisA();
				break;
			case 5:
				setUVPWMTypeAxisA();
				break;
			case 25:
			case 35:
				// The base class decides from axis 0's settings whether states 25/35 use the
				// position input. If so, they get the same pin layout as 23/33.
				if(super.isCamPositionOption(axisNum))
					setPositionOptionsAxisA();
				else
				{
					// Without the position option, IN2 and IN4 stay free; IN3 and IN5 keep
					// whatever the differential check gave them.
					pin2Options = highSpeedInputs;
					pin4Options = highSpeedInputs;
					in2ComboBox.setEnabled(true);
					in4ComboBox.setEnabled(true);
				}
			break;
        default:
			break;
		}



     // Refill the input combo boxes that have a single option or at most one item
     if(pin2Options.length==1||in2ComboBox.getItemCount()<=1)
     {
            // A combo box is refilled only when its new list has one entry or it currently shows
            // at most one. A box already showing a multi-entry list is left alone and keeps its
            // selection. For example, IN2 going from pwmInputPos (one item) to highSpeedInputs is
            // refilled, while IN2 staying on highSpeedInputs is not.
            in2ComboBox.removeAllItems();
            for(int i=0;i<pin2Options.length;i++)
            	in2ComboBox.addItem(pin2Options[i]);
     }
     // Same rule for IN3, which may have been set to in3NotConfigured above.
     if(pin3Options.length==1||in3ComboBox.getItemCount()<=1)
     {
            in3ComboBox.removeAllItems();
            for(int i=0;i<pin3Options.length;i++)
            	in3ComboBox.addItem(pin3Options[i]);
      }
     // Same rule for IN4.
     if(pin4Options.length==1||in4ComboBox.getItemCount()<=1)
      {
            in4ComboBox.removeAllItems();
            for(int i=0;i<pin4Options.length;i++)
            	in4ComboBox.addItem(pin4Options[i]);
      }
		// Same rule for IN5.
		if(pin5Options.length==1||in5ComboBox.getItemCount()<=1)
      {
            in5ComboBox.removeAllItems();
            for(int i=0;i<pin5Options.length;i++)
            	in5ComboBox.addItem(pin5Options[i]);
     }
     // A virtual amp never gets the timer restarted; for a real amp it resumes after the lists are
     // consistent.
     if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
    	 m_eventsTimer.start();
	}

	/**
	 * PWM setup for axis A. Bit 0 of parameter 168 picks PWM with a direction input (1) or PWM
	 * only (0). When isMultiModeSrc accepts the raw value, the method returns at once and the
	 * options set by the caller stay.
	 */
	private void setPWMTypeAxisA()
	{
		// Parameter 168 for axis index 0, parsed as int; the full value goes to the multi-mode
		// check before any masking.
		int pwmConfig=Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168,(short)0,0));
        if(MainApplication.progMgr.ampInUse.features.isMultiModeSrc((short)pwmConfig))
            return;
		// Only bit 0 matters after this; example: 0x0005 leaves 1 (PWM with direction), 0x0004
		// leaves 0 (PWM only).
		pwmConfig=pwmConfig&1;
		pwmConfig&=1;
		// PWM with direction uses all four pins when differential, and pins 4 and 5 only when
		// single-ended.
		if(pwmConfig==1)
		{
		    // Differential: IN2/IN3 carry the PWM pair and IN4/IN5 the direction pair, all locked.
		    if(isDifferentialEndedSrc(0))
			{
				pin2Options = pwmInputPos;
				in2ComboBox.setEnabled(false);
				pin3Options = pwmInputNeg;
				in3ComboBox.setEnabled(false);
				pin4Options = directionInputPos;
				in4ComboBox.setEnabled(false);
				pin5Options = directionInputNeg;
				in5ComboBox.setEnabled(false);
			}
			else 
			{
				// Single-ended: IN4 is the PWM input and IN5 the direction input, both locked,
				// while IN2 and IN3 become free general inputs.
				pin2Options = highSpeedInputs;
				in2ComboBox.setEnabled(true);
				pin3Options = highSpeedInputs;
				in3ComboBox.setEnabled(true);
				pin4Options = pwmInput;
				in4ComboBox.setEnabled(false);
				pin5Options = directionInput;
				in5ComboBox.setEnabled(false);
			}
		}
		else //PWM Only...
		{
			//here is configured for differential
			if(isDifferentialEndedSrc(0))
			{
				// PWM-only differential uses just IN2/IN3. IN4 and IN5 keep the options and
				// enabled state set before this call.
				pin2Options = pwmInputPos;
				in2ComboBox.setEnabled(false);
				pin3Options = pwmInputNeg;
				in3ComboBox.setEnabled(false);
			}
			else
			{
				// PWM-only single-ended puts PWM on IN4 and frees IN5. IN2 and IN3 are not touched
				// here.
				pin4Options=pwmInput;
				in4ComboBox.setEnabled(false);
				pin5Options=highSpeedInputs;
				in5ComboBox.setEnabled(true);
			}
		}
	}

	/**
	 * Setup for desired state 5, which takes two PWM signals. Unlike setPWMTypeAxisA it reads no
	 * mode bit; the only check is the multi-mode source test.
	 */
	private void setUVPWMTypeAxisA()
	{
		// Parameter 168 for axis 0; a multi-mode value leaves the caller's lists unchanged.
		int pwmConfig=Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168,(short)0,0));
        if(MainApplication.progMgr.ampInUse.features.isMultiModeSrc((short)pwmConfig))
            return;
		//here is configured for differential
        if(isDifferentialEndedSrc(0))
        {
            // Differential: the positive PWM list goes on IN2 and IN4 and the negative on IN3 and
            // IN5, all locked.
            pin2Options = pwmInputPos;
            in2ComboBox.setEnabled(false);
            pin4Options = pwmInputPos;
            in4ComboBox.setEnabled(false);
            pin3Options = pwmInputNeg;
            in3ComboBox.setEnabled(false);
            pin5Options = pwmInputNeg;
            in5ComboBox.setEnabled(false);
        }
		else
		{
			// Single-ended: both IN4 and IN5 show the PWM list and are locked, while IN2 and IN3
			// are free.
			pin4Options=pwmInput;
			in4ComboBox.setEnabled(false);
			pin5Options=pwmInput;
			in5ComboBox.setEnabled(false);
			pin2Options=highSpeedInputs;
			in2ComboBox.setEnabled(true);
			pin3Options=highSpeedInputs;
			in3ComboBox.setEnabled(true);
		}
	}

  /**
   * Initializes GUI for Position options
   */
  protected void setPositionOptionsAxisA()
  {
    // Reads parameter 168 for axis index 0. Bits 15–14 gate the whole method, and bits 9–8 choose
    // the input format.
    String positionOptions = MainApplication.progMgr.ampInUse.getParameterLocalValue(
          (short) 168, (short) 0, 0);
    int maxSetting = Integer.parseInt(positionOptions);

    // Don't touch the input settings if position input isn't set.
    if ((maxSetting & 0xC000) == 0x4000)
      return;

    // Bits 9–8 select the format: 0x0000 pulse and direction, 0x0100 pulse up and pulse down,
    // 0x0200 A and B inputs, 0x0300 no fixed pins. Example: 0x8100 passes the gate (0x8000 is not
    // 0x4000) and masks to 0x0100; 0x4100 returned early above.
    maxSetting &= 0x0300;
    // IN4 and IN5 are enabled only in the default format, where all four pins are free.
    boolean ena = false;
    switch (maxSetting)
    {
      // Pulse and direction: differential puts pulse on IN2/IN3 and direction on IN4/IN5;
      // single-ended puts pulse on IN4 and direction on IN5 and frees IN2/IN3.
      case 0:
        if (isDifferentialEndedSrc(0))
        {
          pin4Options = directionInputPos;
          pin5Options = directionInputNeg;

          pin2Options = pulseInputPos;
          pin3Options = pulseInputNeg;
        }
        else
        {
          pin4Options = pulseInput;
          pin5Options = directionInput;

          pin2Options = highSpeedInputs;
          pin3Options = highSpeedInputs;
        }
        break;
      // Pulse up and pulse down, with the same pin split as case 0; single-ended IN4 is up and IN5
      // is down.
      case 0x0100:
        if (isDifferentialEndedSrc(0))
        {
          pin4Options = pulseDownInputPos;
          pin5Options = pulseDownInputNeg;

          pin2Options = pulseUpInputPos;
          pin3Options = pulseUpInputNeg;
        }
        else
        {
          pin4Options = pulseUpInput;
          pin5Options = pulseDownInput;

          pin2Options = highSpeedInputs;
          pin3Options = highSpeedInputs;
        }
        break;
      // A and B inputs: differential puts A on IN2/IN3 and B on IN4/IN5; single-ended uses IN4 for
      // A and IN5 for B.
      case 0x0200:
        if (isDifferentialEndedSrc(0))
        {
          pin2Options = inputAPos;
          pin3Options = inputANeg;

          pin4Options = inputBPos;
          pin5Options = inputBNeg;
        }
        else
        {
          pin4Options = inputA;
          pin5Options = inputB;

          pin2Options = highSpeedInputs;
          pin3Options = highSpeedInputs;
        }
        break;
      // 0x0300 leaves every pin on the full list and enabled, so the combo boxes behave like free
      // inputs.
      default:
        pin4Options = highSpeedInputs;
        pin2Options = highSpeedInputs;
        pin5Options = highSpeedInputs;
        pin3Options = highSpeedInputs;
        ena = true;
        break;
    }
    in4ComboBox.setEnabled(ena);
    in5ComboBox.setEnabled(ena);
    // IN2 and IN3 are enabled whenever the source is single-ended, whatever the format.
    in2ComboBox.setEnabled(!isDifferentialEndedSrc(0));
    in3ComboBox.setEnabled(!isDifferentialEndedSrc(0));
  }

  /**
   * Configures the axis B input pins according to the desired state.
   */
  protected void configurePWMdirectionComboBoxesAxisB()
  {
    // All four axis B pins are reset to the full list, so fixed lists from a previous mode do not
    // remain.
    pin15Options = highSpeedInputs;
    pin14Options = highSpeedInputs;
    pin13Options = highSpeedInputs;
    pin12Options = highSpeedInputs;

    // Desired state of axis B (axis index 1), parsed as a short; it uses the same case numbers as
    // axis A.
    short m_desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                                      (short) 36, (short) 0, 1));

    // The branches are the reverse of axis A's: here the PWM or digital position branch comes
    // first, and the free mode falls to the else.
    if (AmplifierConstants.isDesiredStatePWM(m_desiredState) ||
        AmplifierConstants.isDesiredStateDigitalPositionInput(m_desiredState))
    {
      // In PWM or digital position input mode the single ended /
      // differential selection is locked.
      input12_13Label.setEnabled(false);
      input12_13DiffRadioButton.setEnabled(false);
      input12_13SingleEndRadioButton.setEnabled(false);

      input14_15Label.setEnabled(false);
      input14_15DiffRadioButton.setEnabled(false);
      input14_15SingleEndRadioButton.setEnabled(false);

      // Paused during the rebuild and started again at the end of this branch for a real amp only.
      m_eventsTimer.stop();

      // With a differential source, IN13 and IN15 start on their one-entry lists.
      if (isDifferentialEndedSrc(1))
      {
        pin13Options = in13NotConfigured;
        pin15Options = in15NotConfigured;
      }

      // The negative pins are locked while the source is differential.
      in13ComboBox.setEnabled(!isDifferentialEndedSrc(1));
      in15ComboBox.setEnabled(!isDifferentialEndedSrc(1));

      // Same state grouping as axis A: 3/13 PWM, 5 two-signal PWM, 23/33 position, 25/35
      // conditional on isCamPositionOption for axis 1.
      switch (m_desiredState)
      {
        case 3:
        case 13:
          setPWMTypeAxisB();
          break;
        case 5:
          setUVPWMTypeAxisB();
          break;
        case 23:
        case 33:
          setPositionOptionsAxisB();
          break;
        case 25:
        case 35:
          // Decided by the base class from axis 1's settings.
          boolean isExtOP = super.isCamPositionOption(1);
          if (isExtOP)
            setPositionOptionsAxisB();
          else
          {
            // Without the position option, IN12 and IN14 stay free and enabled.
            pin12Options = highSpeedInputs;
            pin14Options = highSpeedInputs;

            in12ComboBox.setEnabled(true);
            in14ComboBox.setEnabled(true);
          }
          break;
        default:
          break;
      }

      // Refill rule as on axis A: only when the new list has one entry or the box shows at most
      // one item, so a box already showing a multi-entry list keeps its selection.
      if ((pin12Options.length == 1) || (in12ComboBox.getItemCount() <=
          1))
      {
        in12ComboBox.removeAllItems();

        for (int i = 0; i < pin12Options.length; i++)
          in12ComboBox.addItem(pin12Options[i]);
      }

      // Same rule for IN13.
      if ((pin13Options.length == 1) || (in13ComboBox.getItemCount() <=
          1))
      {
        in13ComboBox.removeAllItems();

        for (int i = 0; i < pin13Options.length; i++)
          in13ComboBox.addItem(pin13Options[i]);
      }

      // Same rule for IN14.
      if ((pin14Options.length == 1) || (in14ComboBox.getItemCount() <=
          1))
      {
        in14ComboBox.removeAllItems();

        for (int i = 0; i < pin14Options.length; i++)
          in14ComboBox.addItem(pin14Options[i]);
      }

      // Same rule for IN15.
      if ((pin15Options.length == 1) || (in15ComboBox.getItemCount() <=
          1))
      {
        in15ComboBox.removeAllItems();

        for (int i = 0; i < pin15Options.length; i++)
          in15ComboBox.addItem(pin15Options[i]);
      }

      // The timer stays stopped for a virtual amp.
      if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
        m_eventsTimer.start();
    }
    else
    {
      // Free mode: parameter 346 bit 2 (pair 12/13) and bit 3 (pair 14/15) decide the negative
      // pins. Example: value 12 (binary 1100) gives both IN13 and IN15 their one-entry lists.
      int configuration = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
          (short) 346,
          (short) 0));

      // A set configuration bit leaves the paired input unconfigured.
      if ((configuration & 4) == 4)
        pin13Options = in13NotConfigured;

      // IN13 is always refilled in free mode, so the single or differential choice shows up at
      // once.
      in13ComboBox.removeAllItems();

      for (int i = 0; i < pin13Options.length; i++)
        in13ComboBox.addItem(pin13Options[i]);

      // After a refill with the full list, the stored value of parameter 212 is selected again.
      if (pin13Options.length > 1)
      {
        updateGUI((short) 212,
                  MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 212, (short) 0));
      }

      // Bit 3 covers pair 14/15.
      if ((configuration & 8) == 8)
        pin15Options = in15NotConfigured;

      // IN15 is always refilled in free mode.
      in15ComboBox.removeAllItems();

      for (int i = 0; i < pin15Options.length; i++)
        in15ComboBox.addItem(pin15Options[i]);

      // After a refill with the full list, the value of parameter 214 is selected again.
      if (pin15Options.length > 1)
      {
        updateGUI((short) 214,
                  MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 214, (short) 0));
      }

      // In free mode both axis B pairs may be switched between single-ended and differential.
      input12_13Label.setEnabled(true);
      input12_13DiffRadioButton.setEnabled(true);
      input12_13SingleEndRadioButton.setEnabled(true);

      input14_15Label.setEnabled(true);
      input14_15DiffRadioButton.setEnabled(true);
      input14_15SingleEndRadioButton.setEnabled(true);
    }
  }

  /**
   * Sets PWM input options for Axis B
   */
  private void setPWMTypeAxisB()
  {
    // Parameter 0x00A8 (168 decimal) for axis index 1, the same mode parameter axis A reads.
    int maxSetting = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
      (short)
      0x00A8,
      (short)
      0, 1));

    // A multi-mode value keeps the lists set by configurePWMdirectionComboBoxesAxisB.
    if (MainApplication.progMgr.ampInUse.features.isMultiModeSrc((short) maxSetting))
    {
      return;
    }
    else
    {
      // Only bit 0 remains: 1 means PWM with direction, 0 means PWM only.
      maxSetting &= 0x0001;
    }

    maxSetting &= 0x01;

    // PWM with direction on axis B uses the same pin split as axis A, shifted to inputs 12–15.
    if (maxSetting == 1)
    {
      if (isDifferentialEndedSrc(1)) // diff input only
      {
        // Differential: IN12/IN13 carry the PWM pair and IN14/IN15 the direction pair.
        pin12Options = pwmInputPos;
        in12ComboBox.setEnabled(false);

        pin13Options = pwmInputNeg;
        in13ComboBox.setEnabled(false);

        pin14Options = directionInputPos;
        in14ComboBox.setEnabled(false);

        pin15Options = directionInputNeg;
        in15ComboBox.setEnabled(false);
      }
      else // single ended inputs enabled
      {
        // Single-ended: IN14 is PWM and IN15 direction, both locked, while IN12 and IN13 are free.
        pin12Options = highSpeedInputs;
        in12ComboBox.setEnabled(true);

        pin13Options = highSpeedInputs;
        in13ComboBox.setEnabled(true);

        pin14Options = pwmInput;
        in14ComboBox.setEnabled(false);

        pin15Options = directionInput;
        in15ComboBox.setEnabled(false);
      }
    }
    else if (isDifferentialEndedSrc(1))
    {
      // PWM only, differential: only IN12/IN13 are fixed; IN14 and IN15 keep their earlier options
      // and enabled state.
      pin12Options = pwmInputPos;
      in12ComboBox.setEnabled(false);
      pin13Options = pwmInputNeg;
      in13ComboBox.setEnabled(false);
    }
    else
    {
      // PWM only, single-ended: IN14 carries PWM and IN15 is freed; IN12 and IN13 are not touched.
      pin14Options = pwmInput;
      in14ComboBox.setEnabled(false);
      pin15Options = highSpeedInputs;
      in15ComboBox.setEnabled(true);
    }
  }

  /**
   * Axis B version of the two-signal PWM setup for desired state 5; it reads no mode bit.
   */
  private void setUVPWMTypeAxisB()
  {
    // Parameter 0x00A8 (168) for axis index 1; a multi-mode value returns without changes.
    int maxSetting = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
      (short)
      0x00A8,
      (short)
      0, 1));

    if (MainApplication.progMgr.ampInUse.features.isMultiModeSrc((short) maxSetting))
    {
      return;
    }

    // Differential: positive PWM on IN12 and IN14, negative on IN13 and IN15, all locked.
    if (isDifferentialEndedSrc(1))
    {
      pin12Options = pwmInputPos;
      in12ComboBox.setEnabled(false);
      pin14Options = pwmInputPos;
      in14ComboBox.setEnabled(false);

      pin13Options = pwmInputNeg;
      in13ComboBox.setEnabled(false);
      pin15Options = pwmInputNeg;
      in15ComboBox.setEnabled(false);
    }
    else
    {
      // Single-ended: IN14 and IN15 both carry PWM and are locked; IN12 and IN13 are free.
      pin14Options = pwmInput;
      in14ComboBox.setEnabled(false);
      pin15Options = pwmInput;
      in15ComboBox.setEnabled(false);
      pin12Options = highSpeedInputs;
      in12ComboBox.setEnabled(true);
      pin13Options = highSpeedInputs;
      in13ComboBox.setEnabled(true);
    }
  }

  /**
   * Axis B position setup, using the same bit layout of parameter 168 as setPositionOptionsAxisA,
   * with axis index 1 and inputs 12–15.
   */
  protected void setPositionOptionsAxisB()
  {
    String positionOptions = MainApplication.progMgr.ampInUse.getParameterLocalValue(
          (short) 168, (short) 0, 1);
    // Bits 15–14 equal to 01 (0x4000) end the method before any pin is changed.
    int maxSetting = Integer.parseInt(positionOptions);

    // Don't touch the input settings if position input isn't set.
    if ((maxSetting & 0xC000) == 0x4000)
      return;

    // Bits 9–8 pick the format, as on axis A: 0x0000, 0x0100, 0x0200, or anything else for free
    // pins.
    maxSetting &= 0x0300;
    boolean ena = false;
    switch (maxSetting)
    {
      // Pulse and direction: differential uses IN12/IN13 for pulse and IN14/IN15 for direction;
      // single-ended uses IN14 and IN15.
      case 0:
        if (isDifferentialEndedSrc(1))
        {
          pin14Options = directionInputPos;
          pin15Options = directionInputNeg;

          pin12Options = pulseInputPos;
          pin13Options = pulseInputNeg;
        }
        else
        {
          pin14Options = pulseInput;
          pin15Options = directionInput;

          pin12Options = highSpeedInputs;
          pin13Options = highSpeedInputs;
        }
        break;
      // Pulse up and pulse down: differential up on IN12/IN13 and down on IN14/IN15; single-ended
      // up on IN14 and down on IN15.
      case 0x0100:
        if (isDifferentialEndedSrc(1))
        {
          pin14Options = pulseDownInputPos;
          pin15Options = pulseDownInputNeg;

          pin12Options = pulseUpInputPos;
          pin13Options = pulseUpInputNeg;
        }
        else
        {
          pin14Options = pulseUpInput;
          pin15Options = pulseDownInput;

          pin12Options = highSpeedInputs;
          pin13Options = highSpeedInputs;
        }
        break;
      // A and B inputs: differential A on IN12/IN13 and B on IN14/IN15; single-ended A on IN14 and
      // B on IN15.
      case 0x0200:
        if (isDifferentialEndedSrc(1))
        {
          pin12Options = inputAPos;
          pin13Options = inputANeg;

          pin14Options = inputBPos;
          pin15Options = inputBNeg;
        }
        else
        {
          pin14Options = inputA;
          pin15Options = inputB;

          pin12Options = highSpeedInputs;
          pin13Options = highSpeedInputs;
        }
        break;
      // Format 0x0300 frees all four pins and enables IN14 and IN15.
      default:
        pin14Options = highSpeedInputs;
        pin12Options = highSpeedInputs;
        pin15Options = highSpeedInputs;
        pin13Options = highSpeedInputs;
        ena = true;
        break;
    }
    in14ComboBox.setEnabled(ena);
    in15ComboBox.setEnabled(ena);
    // IN12 and IN13 follow only the source type, not the format.
    in12ComboBox.setEnabled(!isDifferentialEndedSrc(1));
    in13ComboBox.setEnabled(!isDifferentialEndedSrc(1));
  }

  /**
   * Called frequently to update status of inputs pins.
   */
  @Override
  protected void updateInputPinStatus()
  {
    // Walks the high-speed array, then the basic array, and gives each input handler the selected
    // index of its combo box together with the true input index.
    int index = 0;

    for(int i=0;i<highSpeedInputComboBoxArray.length;i++)
    {
      index = highSpeedInputComboBoxArray[i].getSelectedIndex();

      // inputs after the ninth are shifted by one index
      short offset = 0;
      // Worked example: position 9 is in11ComboBox, so it is handled as input index 10; position
      // 17 is in19ComboBox, handled as index 18. Positions 0–8 (IN1–IN9) keep their index.
      if(i>8) offset = 1;
      handleHighSpeedInputs( i+offset, index);
    }

    for(int i=0;i<basicInputComboBoxArray.length;i++)
    {
      index = basicInputComboBoxArray[i].getSelectedIndex();
      // Position 0 (IN10) becomes index 9 and position 1 (IN20) becomes index 19, the two inputs
      // left out of the high-speed array.
      handleBasicInputs( i*10 + 9, index);
    }

  }

  /**
   * Called when the output pins status has to be updated
   * @param outputIndexNumber short
   * @param outputPin OutputPin
   */
  @Override
  protected void updateGUIOutputPin(short outputIndexNumber, OutputPin outputPin)
  {
    // The axis radios are synced from outputPins before the base class updates the rest of the
    // output row.
    setOutputaxisSelection(outputIndexNumber);

    super.updateGUIOutputPin(outputIndexNumber, outputPin);
  }

  /**
   * Returns screen title
   * @return String
   */
  @Override
  public String getTitle()
  {
    // The window title is the inherited screenName.
    return screenName;
  }

  /**
   * Sets or clears one bit of parameter 346 and sends the new value. inputNumber 0–3 is the pair
   * code (2/3, 4/5, 12/13, 14/15), and the bit is 1 << inputNumber.
   */
  private void singleDiffRadioButton_actionPerformed(short inputNumber,
      boolean diff)
  {
    // Ignored while GUI events are inhibited, so radio selections made by readAllParameters do not
    // write parameter 346 back.
    if (m_inhibitGuiEvents)
      return;

    // The starting value is the locally held 346, so every other pair's bit is kept.
    String configurationString = MainApplication.progMgr.ampInUse.
        getParameterLocalValue(
            (short) 346, (short) 0);

    int configuration = Integer.parseInt(configurationString);

    // Shift the required bit, and set or reset the appropriate IO
    // configuration bit.
    short mask = (short) (1 << (inputNumber));

    // Example: configuration 5 (0101), choosing differential for pair 4/5 (inputNumber 1, mask 2)
    // gives 7; choosing single-ended for pair 2/3 (mask 1) turns 5 into 4.
    if (diff)
      configuration |= mask;
    else
      configuration &= ~mask;

    sendParameter((short) 346,
                  Integer.toString(configuration), (short) 0);

    // A virtual amp rebuilds the option lists here, with events inhibited. updateGUI's case for
    // parameter 346 does the same rebuild.
    if (MainApplication.progMgr.ampInUse.isAmpVirtual())
    {
      m_inhibitGuiEvents = true;
      configurePWMdirectionComboBoxes();
      m_inhibitGuiEvents = false;
    }
  }

  /**
   * Disables the outputs 4 and 5, their custom configuration buttons
   * and the inputs 16 to 19.
   */
  protected void disable8001782Gui()
  {
    // Called from initComboBoxes when the hardware type reads 4282. The input combo boxes disabled
    // here are indices 15–18 of m_allInputsComboBoxArray, which updateHighSpeedInput does not
    // re-enable on that hardware.
    out4ComboBox.setEnabled(false);
    out5ComboBox.setEnabled(false);

    configCustom4Button.setEnabled(false);
    configCustom5Button.setEnabled(false);
    in16ComboBox.setEnabled(false);
    in17ComboBox.setEnabled(false);
    in18ComboBox.setEnabled(false);
    in19ComboBox.setEnabled(false);
  }

  /**
   * Selects a high-speed input's value in its combo box, unless the inherited force-limit check
   * claims it. It then sets the box's enabled state from the force-limit result. inputIndex
   * indexes m_allInputsComboBoxArray, so it runs from 0 to 19.
   */
  @Override
  protected void updateHighSpeedInput(short inputIndex, String newValue)
  {
    // setup the high speed input for specified index
    if (!checkIfForceLimit(newValue,
                           m_allInputsComboBoxArray[inputIndex]))
    {
      // The value is looked up in firmwareHighSpeedInputValues to find the entry to select, the
      // debounce field of that input is enabled, and the value is stored locally.
      setInputComboBox(inputIndex, firmwareHighSpeedInputValues, newValue);
      debounceTextFieldControl(inputIndex, true);
      setHighSpeedLocalValue(inputIndex, newValue);
    }

    // prevents those pins from ever being disabled on this hardware type.
    if( (MainApplication.progMgr.ampInUse.features.getHardwareType() == 4282)
        && ((inputIndex == 15) || (inputIndex == 16)
            || (inputIndex == 17)
            || (inputIndex == 18)))
    {
      // Returning here skips the setEnabled below, so on hardware 4282 inputs 16–19 keep the
      // disabled state set by disable8001782Gui.
      return;
    }

    // The box is disabled once isInputForceLimitReached reports the value as a force limit.
    // Short.parseShort throws NumberFormatException for text outside -32768..32767.
    m_allInputsComboBoxArray[inputIndex].setEnabled(!
        isInputForceLimitReached
        (Short.parseShort(newValue)));
  }

    /**
     * Builds and lays out every widget and wires each one's listener to the handler methods
     * further down. The constructor and myInit rely on every widget field being non-null after
     * this returns.
     */
    private void initComponents()
        {
        // One ButtonGroup per input and output axis pair, per differential pair and per
        // pull-up/pull-down pair. The axis groups get their buttons in myInit; the others get
        // theirs below.
        in1AxisButtonGroup = new javax.swing.ButtonGroup();
        in2AxisButtonGroup = new javax.swing.ButtonGroup();
        out1AxisButtonGroup = new javax.swing.ButtonGroup();
        out2AxisButtonGroup = new javax.swing.ButtonGroup();
        out3AxisButtonGroup = new javax.swing.ButtonGroup();
        out4AxisButtonGroup = new javax.swing.ButtonGroup();
        in5AxisButtonGroup = new javax.swing.ButtonGroup();
        in4AxisButtonGroup = new javax.swing.ButtonGroup();
        in6AxisButtonGroup = new javax.swing.ButtonGroup();
        in7AxisButtonGroup = new javax.swing.ButtonGroup();
        in8AxisButtonGroup = new javax.swing.ButtonGroup();
        in9AxisButtonGroup = new javax.swing.ButtonGroup();
        in10AxisButtonGroup = new javax.swing.ButtonGroup();
        in11AxisButtonGroup = new javax.swing.ButtonGroup();
        in12AxisButtonGroup = new javax.swing.ButtonGroup();
        in13AxisButtonGroup = new javax.swing.ButtonGroup();
        in14AxisButtonGroup = new javax.swing.ButtonGroup();
        in15AxisButtonGroup = new javax.swing.ButtonGroup();
        in16AxisButtonGroup = new javax.swing.ButtonGroup();
        in17AxisButtonGroup = new javax.swing.ButtonGroup();
        in18AxisButtonGroup = new javax.swing.ButtonGroup();
        in19AxisButtonGroup = new javax.swing.ButtonGroup();
        in20AxisButtonGroup = new javax.swing.ButtonGroup();
        out5AxisButtonGroup = new javax.swing.ButtonGroup();
        out6AxisButtonGroup = new javax.swing.ButtonGroup();
        out7AxisButtonGroup = new javax.swing.ButtonGroup();
        in3AxisButtonGroup = new javax.swing.ButtonGroup();
        input2_3buttonGroup = new javax.swing.ButtonGroup();
        input4_5buttonGroup = new javax.swing.ButtonGroup();
        input12_13buttonGroup = new javax.swing.ButtonGroup();
        input14_15buttonGroup = new javax.swing.ButtonGroup();
        pullUpDownbuttonGroup1 = new javax.swing.ButtonGroup();
        pullUpDownbuttonGroup2 = new javax.swing.ButtonGroup();
        pullUpDownbuttonGroup3 = new javax.swing.ButtonGroup();
        pullUpDownbuttonGroup4 = new javax.swing.ButtonGroup();
        pullUpDownbuttonGroup5 = new javax.swing.ButtonGroup();
        pullUpDownbuttonGroup11 = new javax.swing.ButtonGroup();
        pullUpDownbuttonGroup12 = new javax.swing.ButtonGroup();
        pullUpDownbuttonGroup13 = new javax.swing.ButtonGroup();
        pullUpDownbuttonGroup14 = new javax.swing.ButtonGroup();
        pullUpDownbuttonGroup15 = new javax.swing.ButtonGroup();
        // Widgets are created in the order of their tabs: inputs 1–10, inputs 11–20, outputs 1–4,
        // outputs 5–7, then the buttons along the bottom.
        jTabbedPane1 = new javax.swing.JTabbedPane();
        inputsPanel = new javax.swing.JPanel();
        axisSelectionPanel = new javax.swing.JPanel();
        axisALabel = new javax.swing.JLabel();
        axisBLabel = new javax.swing.JLabel();
        in1AxisARadioButton = new javax.swing.JRadioButton();
        in2AxisARadioButton = new javax.swing.JRadioButton();
        in3AxisARadioButton = new javax.swing.JRadioButton();
        in4AxisARadioButton = new javax.swing.JRadioButton();
        in5AxisARadioButton = new javax.swing.JRadioButton();
        in6AxisARadioButton = new javax.swing.JRadioButton();
        in7AxisARadioButton = new javax.swing.JRadioButton();
        in8AxisARadioButton = new javax.swing.JRadioButton();
        in9AxisARadioButton = new javax.swing.JRadioButton();
        in10AxisARadioButton = new javax.swing.JRadioButton();
        in1AxisBRadioButton = new javax.swing.JRadioButton();
        in2AxisBRadioButton = new javax.swing.JRadioButton();
        in3AxisBRadioButton = new javax.swing.JRadioButton();
        in4AxisBRadioButton = new javax.swing.JRadioButton();
        in5AxisBRadioButton = new javax.swing.JRadioButton();
        in6AxisBRadioButton = new javax.swing.JRadioButton();
        in7AxisBRadioButton = new javax.swing.JRadioButton();
        in8AxisBRadioButton = new javax.swing.JRadioButton();
        in9AxisBRadioButton = new javax.swing.JRadioButton();
        in10AxisBRadioButton = new javax.swing.JRadioButton();
        debouncePanel = new javax.swing.JPanel();
        debounceTimeLabel = new javax.swing.JLabel();
        debounceTime1TextField = new javax.swing.JTextField();
        debounceTime1UnitsLabel = new javax.swing.JLabel();
        debounceTime2TextField = new javax.swing.JTextField();
        debounceTime2UnitsLabel = new javax.swing.JLabel();
        debounceTime3TextField = new javax.swing.JTextField();
        debounceTime3UnitsLabel = new javax.swing.JLabel();
        debounceTime4TextField = new javax.swing.JTextField();
        debounceTime4UnitsLabel = new javax.swing.JLabel();
        debounceTime5TextField = new javax.swing.JTextField();
        debounceTime5UnitsLabel = new javax.swing.JLabel();
        debounceTime6TextField = new javax.swing.JTextField();
        debounceTime6UnitsLabel = new javax.swing.JLabel();
        debounceTime7TextField = new javax.swing.JTextField();
        debounceTime7UnitsLabel = new javax.swing.JLabel();
        debounceTime8TextField = new javax.swing.JTextField();
        debounceTime8UnitsLabel = new javax.swing.JLabel();
        debounceTime9TextField = new javax.swing.JTextField();
        debounceTime9UnitsLabel = new javax.swing.JLabel();
        debounceTime10TextField = new javax.swing.JTextField();
        debounceTime10UnitsLabel = new javax.swing.JLabel();
        in1State = new javax.swing.JLabel();
        in2State = new javax.swing.JLabel();
        in3State = new javax.swing.JLabel();
        in4State = new javax.swing.JLabel();
        in5State = new javax.swing.JLabel();
        in6State = new javax.swing.JLabel();
        in7State = new javax.swing.JLabel();
        in8State = new javax.swing.JLabel();
        in9State = new javax.swing.JLabel();
        in10State = new javax.swing.JLabel();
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
        pullUpRadioButton3 = new javax.swing.JRadioButton();
        pullDownRadioButton3 = new javax.swing.JRadioButton();
        pullUpRadioButton2 = new javax.swing.JRadioButton();
        pullDownRadioButton2 = new javax.swing.JRadioButton();
        pullUpRadioButton1 = new javax.swing.JRadioButton();
        pullDownRadioButton1 = new javax.swing.JRadioButton();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        in10Label = new javax.swing.JLabel();
        in10ComboBox = new javax.swing.JComboBox();
        in9Label = new javax.swing.JLabel();
        in9ComboBox = new javax.swing.JComboBox();
        in8Label = new javax.swing.JLabel();
        in7Label = new javax.swing.JLabel();
        in7ComboBox = new javax.swing.JComboBox();
        in6Label = new javax.swing.JLabel();
        in6ComboBox = new javax.swing.JComboBox();
        in5ComboBox = new javax.swing.JComboBox();
        in4ComboBox = new javax.swing.JComboBox();
        in3Label = new javax.swing.JLabel();
        in3ComboBox = new javax.swing.JComboBox();
        in2Label = new javax.swing.JLabel();
        in2ComboBox = new javax.swing.JComboBox();
        in1Label = new javax.swing.JLabel();
        in1ComboBox = new javax.swing.JComboBox();
        in8ComboBox = new javax.swing.JComboBox();
        jPanel1 = new javax.swing.JPanel();
        input2_3DiffRadioButton = new javax.swing.JRadioButton();
        input2_3Label = new javax.swing.JLabel();
        input2_3SingleEndRadioButton = new javax.swing.JRadioButton();
        input4_5Label = new javax.swing.JLabel();
        input4_5DiffRadioButton = new javax.swing.JRadioButton();
        input4_5SingleEndRadioButton = new javax.swing.JRadioButton();
        jPanel5 = new javax.swing.JPanel();
        pullUpRadioButton4 = new javax.swing.JRadioButton();
        pullDownRadioButton4 = new javax.swing.JRadioButton();
        in4Label = new javax.swing.JLabel();
        in5Label = new javax.swing.JLabel();
        inputsPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        axisALabel1 = new javax.swing.JLabel();
        axisBLabel1 = new javax.swing.JLabel();
        in11AxisARadioButton = new javax.swing.JRadioButton();
        in11AxisBRadioButton = new javax.swing.JRadioButton();
        in12AxisARadioButton = new javax.swing.JRadioButton();
        in12AxisBRadioButton = new javax.swing.JRadioButton();
        in13AxisARadioButton = new javax.swing.JRadioButton();
        in13AxisBRadioButton = new javax.swing.JRadioButton();
        in14AxisARadioButton = new javax.swing.JRadioButton();
        in14AxisBRadioButton = new javax.swing.JRadioButton();
        in15AxisARadioButton = new javax.swing.JRadioButton();
        in15AxisBRadioButton = new javax.swing.JRadioButton();
        in16AxisARadioButton = new javax.swing.JRadioButton();
        in16AxisBRadioButton = new javax.swing.JRadioButton();
        in17AxisARadioButton = new javax.swing.JRadioButton();
        in17AxisBRadioButton = new javax.swing.JRadioButton();
        in18AxisARadioButton = new javax.swing.JRadioButton();
        in18AxisBRadioButton = new javax.swing.JRadioButton();
        in19AxisARadioButton = new javax.swing.JRadioButton();
        in19AxisBRadioButton = new javax.swing.JRadioButton();
        in20AxisARadioButton = new javax.swing.JRadioButton();
        in20AxisBRadioButton = new javax.swing.JRadioButton();
        jPanel3 = new javax.swing.JPanel();
        debounceTimeLabel1 = new javax.swing.JLabel();
        debounceTime11TextField = new javax.swing.JTextField();
        debounceTime11UnitsLabel = new javax.swing.JLabel();
        debounceTime12TextField = new javax.swing.JTextField();
        debounceTime12UnitsLabel = new javax.swing.JLabel();
        debounceTime13TextField = new javax.swing.JTextField();
        debounceTime13UnitsLabel = new javax.swing.JLabel();
        debounceTime14TextField = new javax.swing.JTextField();
        debounceTime14UnitsLabel = new javax.swing.JLabel();
        debounceTime15TextField = new javax.swing.JTextField();
        debounceTime15UnitsLabel = new javax.swing.JLabel();
        debounceTime16TextField = new javax.swing.JTextField();
        debounceTime16UnitsLabel = new javax.swing.JLabel();
        debounceTime17TextField = new javax.swing.JTextField();
        debounceTime17UnitsLabel = new javax.swing.JLabel();
        debounceTime18TextField = new javax.swing.JTextField();
        debounceTime18UnitsLabel = new javax.swing.JLabel();
        debounceTime19TextField = new javax.swing.JTextField();
        debounceTime19UnitsLabel = new javax.swing.JLabel();
        debounceTime20TextField = new javax.swing.JTextField();
        debounceTime20UnitsLabel = new javax.swing.JLabel();
        in11State = new javax.swing.JLabel();
        in12State = new javax.swing.JLabel();
        in13State = new javax.swing.JLabel();
        in14State = new javax.swing.JLabel();
        in15State = new javax.swing.JLabel();
        in16State = new javax.swing.JLabel();
        in17State = new javax.swing.JLabel();
        in18State = new javax.swing.JLabel();
        in19State = new javax.swing.JLabel();
        in20State = new javax.swing.JLabel();
        canAddrLabel2 = new javax.swing.JLabel();
        in11BitLabel = new javax.swing.JLabel();
        in12BitLabel = new javax.swing.JLabel();
        in13BitLabel = new javax.swing.JLabel();
        in14BitLabel = new javax.swing.JLabel();
        in15BitLabel = new javax.swing.JLabel();
        in16BitLabel = new javax.swing.JLabel();
        pullUpRadioButton7 = new javax.swing.JRadioButton();
        pullDownRadioButton7 = new javax.swing.JRadioButton();
        pullUpRadioButton6 = new javax.swing.JRadioButton();
        pullDownRadioButton6 = new javax.swing.JRadioButton();
        pullUpRadioButton5 = new javax.swing.JRadioButton();
        pullDownRadioButton5 = new javax.swing.JRadioButton();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        in20Label = new javax.swing.JLabel();
        in20ComboBox = new javax.swing.JComboBox();
        in19Label = new javax.swing.JLabel();
        in19ComboBox = new javax.swing.JComboBox();
        in18Label = new javax.swing.JLabel();
        in18ComboBox = new javax.swing.JComboBox();
        in17Label = new javax.swing.JLabel();
        in17ComboBox = new javax.swing.JComboBox();
        in16Label = new javax.swing.JLabel();
        in16ComboBox = new javax.swing.JComboBox();
        in15ComboBox = new javax.swing.JComboBox();
        in14ComboBox = new javax.swing.JComboBox();
        in13Label = new javax.swing.JLabel();
        in13ComboBox = new javax.swing.JComboBox();
        in12Label = new javax.swing.JLabel();
        in12ComboBox = new javax.swing.JComboBox();
        in11Label = new javax.swing.JLabel();
        in11ComboBox = new javax.swing.JComboBox();
        jPanel4 = new javax.swing.JPanel();
        input12_13DiffRadioButton = new javax.swing.JRadioButton();
        input12_13Label = new javax.swing.JLabel();
        input12_13SingleEndRadioButton = new javax.swing.JRadioButton();
        input14_15Label = new javax.swing.JLabel();
        input14_15DiffRadioButton = new javax.swing.JRadioButton();
        input14_15SingleEndRadioButton = new javax.swing.JRadioButton();
        jPanel6 = new javax.swing.JPanel();
        pullUpRadioButton8 = new javax.swing.JRadioButton();
        pullDownRadioButton8 = new javax.swing.JRadioButton();
        in14Label = new javax.swing.JLabel();
        in15Label = new javax.swing.JLabel();
        outputsPanel = new javax.swing.JPanel();
        out1ComboBox = new javax.swing.JComboBox();
        out2ComboBox = new javax.swing.JComboBox();
        out1Label = new javax.swing.JLabel();
        out2Label = new javax.swing.JLabel();
        out1StateLabel = new javax.swing.JLabel();
        configCustom1Button = new javax.swing.JButton();
        configCustom2Button = new javax.swing.JButton();
        out2StateLabel = new javax.swing.JLabel();
        AxisAoutLabel = new javax.swing.JLabel();
        axisBoutLabel = new javax.swing.JLabel();
        out1AxisARadioButton = new javax.swing.JRadioButton();
        out1AxisBRadioButton = new javax.swing.JRadioButton();
        out2AxisARadioButton = new javax.swing.JRadioButton();
        out2AxisBRadioButton = new javax.swing.JRadioButton();
        out3StateLabel = new javax.swing.JLabel();
        out4StateLabel = new javax.swing.JLabel();
        out3AxisBRadioButton = new javax.swing.JRadioButton();
        out4AxisBRadioButton = new javax.swing.JRadioButton();
        out3AxisARadioButton = new javax.swing.JRadioButton();
        out4AxisARadioButton = new javax.swing.JRadioButton();
        out3ComboBox = new javax.swing.JComboBox();
        out3Label = new javax.swing.JLabel();
        configCustom3Button = new javax.swing.JButton();
        out4ComboBox = new javax.swing.JComboBox();
        out4Label = new javax.swing.JLabel();
        configCustom4Button = new javax.swing.JButton();
        outputsPanel1 = new javax.swing.JPanel();
        out5ComboBox = new javax.swing.JComboBox();
        out6ComboBox = new javax.swing.JComboBox();
        out5Label = new javax.swing.JLabel();
        out6Label = new javax.swing.JLabel();
        out5StateLabel = new javax.swing.JLabel();
        configCustom5Button = new javax.swing.JButton();
        configCustom6Button = new javax.swing.JButton();
        out6StateLabel = new javax.swing.JLabel();
        AxisAoutLabel1 = new javax.swing.JLabel();
        axisBoutLabel1 = new javax.swing.JLabel();
        out5AxisARadioButton = new javax.swing.JRadioButton();
        out5AxisBRadioButton = new javax.swing.JRadioButton();
        out6AxisARadioButton = new javax.swing.JRadioButton();
        out6AxisBRadioButton = new javax.swing.JRadioButton();
        out7StateLabel = new javax.swing.JLabel();
        out7AxisBRadioButton = new javax.swing.JRadioButton();
        out7AxisARadioButton = new javax.swing.JRadioButton();
        out7ComboBox = new javax.swing.JComboBox();
        out7Label = new javax.swing.JLabel();
        configCustom7Button = new javax.swing.JButton();
        closeButton = new javax.swing.JButton();
        defaultsButton = new javax.swing.JButton();
        limitSwHoldCheckBox = new javax.swing.JCheckBox();

        // Closing disposes the window; the window listener below also calls dispose on
        // windowClosing.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                windowClosingEvent(evt);
            }
        });

        // The tab pane has a fixed 1262 by 374 size and the window cannot be resized.
        jTabbedPane1.setMaximumSize(new java.awt.Dimension(1262, 374));
        jTabbedPane1.setMinimumSize(new java.awt.Dimension(1262, 374));
        // Header labels above the axis columns of the first input tab.
        axisALabel.setText("Axis A");
        axisBLabel.setText("Axis B");

        // Inputs 1 to 10 start on axis A; inputs 11 to 20 start on axis B further down.
        // readAllParameters replaces both with stored values through setSelectedAxisNum.
        in1AxisARadioButton.setSelected(true);
        in1AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in1AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in1AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in1AxisARadioButtonActionPerformed(evt);
            }
        });

        in2AxisARadioButton.setSelected(true);
        in2AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in2AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in2AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in2AxisARadioButtonActionPerformed(evt);
            }
        });

        in3AxisARadioButton.setSelected(true);
        in3AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in3AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in3AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in3AxisARadioButtonActionPerformed(evt);
            }
        });

        in4AxisARadioButton.setSelected(true);
        in4AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in4AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in4AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in4AxisARadioButtonActionPerformed(evt);
            }
        });

        in5AxisARadioButton.setSelected(true);
        in5AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in5AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in5AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in5AxisARadioButtonActionPerformed(evt);
            }
        });

        in6AxisARadioButton.setSelected(true);
        in6AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in6AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in6AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in6AxisARadioButtonActionPerformed(evt);
            }
        });

        in7AxisARadioButton.setSelected(true);
        in7AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in7AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in7AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in7AxisARadioButtonActionPerformed(evt);
            }
        });

        in8AxisARadioButton.setSelected(true);
        in8AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in8AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in8AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in8AxisARadioButtonActionPerformed(evt);
            }
        });

        in9AxisARadioButton.setSelected(true);
        in9AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in9AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in9AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in9AxisARadioButtonActionPerformed(evt);
            }
        });

        in10AxisARadioButton.setSelected(true);
        in10AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in10AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in10AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in10AxisARadioButtonActionPerformed(evt);
            }
        });

        // Axis B buttons of inputs 1–10 start unselected. Their listeners send the B axis code.
        in1AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in1AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in1AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in1AxisBRadioButtonActionPerformed(evt);
            }
        });

        in2AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in2AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in2AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in2AxisBRadioButtonActionPerformed(evt);
            }
        });

        in3AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in3AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in3AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in3AxisBRadioButtonActionPerformed(evt);
            }
        });

        in4AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in4AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in4AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in4AxisBRadioButtonActionPerformed(evt);
            }
        });

        in5AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in5AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in5AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in5AxisBRadioButtonActionPerformed(evt);
            }
        });

        in6AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in6AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in6AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in6AxisBRadioButtonActionPerformed(evt);
            }
        });

        in7AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in7AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in7AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in7AxisBRadioButtonActionPerformed(evt);
            }
        });

        in8AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in8AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in8AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in8AxisBRadioButtonActionPerformed(evt);
            }
        });

        in9AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in9AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in9AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in9AxisBRadioButtonActionPerformed(evt);
            }
        });

        in10AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in10AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in10AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in10AxisBRadioButtonActionPerformed(evt);
            }
        });

        // Axis panel for inputs 1–10: one row per input, A and B buttons side by side, with
        // 18-pixel vertical gaps so each row lines up with its combo box.
        org.jdesktop.layout.GroupLayout axisSelectionPanelLayout = new org.jdesktop.layout.GroupLayout(axisSelectionPanel);
        axisSelectionPanel.setLayout(axisSelectionPanelLayout);
        axisSelectionPanelLayout.setHorizontalGroup(
                axisSelectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(axisSelectionPanelLayout.createSequentialGroup()
                        .add(axisALabel)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(axisBLabel))
                .add(axisSelectionPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(in1AxisARadioButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 23, Short.MAX_VALUE)
                        .add(in1AxisBRadioButton)
                        .addContainerGap())
                .add(axisSelectionPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(in2AxisARadioButton)
                        .add(23, 23, 23)
                        .add(in2AxisBRadioButton)
                        .addContainerGap())
                .add(org.jdesktop.layout.GroupLayout.TRAILING, axisSelectionPanelLayout.createSequentialGroup()
                        .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(axisSelectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(axisSelectionPanelLayout.createSequentialGroup()
                                        .add(36, 36, 36)
                                        .add(in3AxisBRadioButton))
                                .add(in3AxisARadioButton))
                        .addContainerGap())
                .add(axisSelectionPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(in4AxisARadioButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 23, Short.MAX_VALUE)
                        .add(in4AxisBRadioButton)
                        .addContainerGap())
                .add(org.jdesktop.layout.GroupLayout.TRAILING, axisSelectionPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(in5AxisARadioButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 23, Short.MAX_VALUE)
                        .add(in5AxisBRadioButton)
                        .addContainerGap())
                .add(axisSelectionPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(in6AxisARadioButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 23, Short.MAX_VALUE)
                        .add(in6AxisBRadioButton)
                        .addContainerGap())
                .add(axisSelectionPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(axisSelectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(axisSelectionPanelLayout.createSequentialGroup()
                                        .add(36, 36, 36)
                                        .add(in7AxisBRadioButton))
                                .add(in7AxisARadioButton))
                        .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(axisSelectionPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(in8AxisARadioButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 23, Short.MAX_VALUE)
                        .add(in8AxisBRadioButton)
                        .addContainerGap())
                .add(axisSelectionPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(axisSelectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(org.jdesktop.layout.GroupLayout.TRAILING, axisSelectionPanelLayout.createSequentialGroup()
                                        .add(in10AxisARadioButton)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 23, Short.MAX_VALUE)
                                        .add(in10AxisBRadioButton))
                                .add(axisSelectionPanelLayout.createSequentialGroup()
                                        .add(in9AxisARadioButton)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 23, Short.MAX_VALUE)
                                        .add(in9AxisBRadioButton)))
                        .addContainerGap())
        );
        // Vertical order IN1 to IN10 matches the combo box column in inputsPanel.
        axisSelectionPanelLayout.setVerticalGroup(
                axisSelectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(axisSelectionPanelLayout.createSequentialGroup()
                        .add(axisSelectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                .add(axisALabel)
                                .add(axisBLabel))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(axisSelectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(in1AxisARadioButton)
                                .add(in1AxisBRadioButton))
                        .add(18, 18, 18)
                        .add(axisSelectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(in2AxisARadioButton)
                                .add(in2AxisBRadioButton))
                        .add(18, 18, 18)
                        .add(axisSelectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(in3AxisARadioButton)
                                .add(in3AxisBRadioButton))
                        .add(18, 18, 18)
                        .add(axisSelectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(in4AxisARadioButton)
                                .add(in4AxisBRadioButton))
                        .add(18, 18, 18)
                        .add(axisSelectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(in5AxisARadioButton)
                                .add(in5AxisBRadioButton))
                        .add(18, 18, 18)
                        .add(axisSelectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(in6AxisARadioButton)
                                .add(in6AxisBRadioButton))
                        .add(18, 18, 18)
                        .add(axisSelectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(in7AxisARadioButton)
                                .add(in7AxisBRadioButton))
                        .add(18, 18, 18)
                        .add(axisSelectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(in8AxisARadioButton)
                                .add(in8AxisBRadioButton))
                        .add(18, 18, 18)
                        .add(axisSelectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(in9AxisARadioButton)
                                .add(in9AxisBRadioButton))
                        .add(18, 18, 18)
                        .add(axisSelectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(in10AxisARadioButton)
                                .add(in10AxisBRadioButton))
                        .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Debounce column for inputs 1–10, with state and CAN bit labels to the right.
        debounceTimeLabel.setText("Debounce time ");

        debounceTime1TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        // Initial display text; field 1 and field 11 carry a trailing space, the others do not.
        // getLocalDebounceValues runs during readAllParameters.
        debounceTime1TextField.setText("10000 ");
        debounceTime1TextField.setMaximumSize(new java.awt.Dimension(45, 22));
        debounceTime1TextField.setMinimumSize(new java.awt.Dimension(45, 22));
        debounceTime1TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime1ActionPerformed(evt);
            }
        });
        // Leaving a debounce field also commits its value; the handler checks noFocusChange first.
        debounceTime1TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTime1FocusLost(evt);
            }
        });

        debounceTime1UnitsLabel.setText("ms");

        debounceTime2TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime2TextField.setText("10000");
        debounceTime2TextField.setMaximumSize(new java.awt.Dimension(45, 22));
        debounceTime2TextField.setMinimumSize(new java.awt.Dimension(45, 22));
        debounceTime2TextField.setPreferredSize(new java.awt.Dimension(39, 20));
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

        debounceTime2UnitsLabel.setText("ms");

        debounceTime3TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime3TextField.setText("10000");
        debounceTime3TextField.setMaximumSize(new java.awt.Dimension(45, 22));
        debounceTime3TextField.setMinimumSize(new java.awt.Dimension(45, 22));
        debounceTime3TextField.setPreferredSize(new java.awt.Dimension(39, 20));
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

        debounceTime3UnitsLabel.setText("ms");

        debounceTime4TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime4TextField.setText("10000");
        debounceTime4TextField.setMaximumSize(new java.awt.Dimension(45, 22));
        debounceTime4TextField.setMinimumSize(new java.awt.Dimension(45, 22));
        debounceTime4TextField.setPreferredSize(new java.awt.Dimension(39, 20));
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

        debounceTime4UnitsLabel.setText("ms");

        debounceTime5TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime5TextField.setText("10000");
        debounceTime5TextField.setMaximumSize(new java.awt.Dimension(45, 22));
        debounceTime5TextField.setMinimumSize(new java.awt.Dimension(45, 22));
        debounceTime5TextField.setPreferredSize(new java.awt.Dimension(39, 20));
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

        debounceTime5UnitsLabel.setText("ms");

        debounceTime6TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime6TextField.setText("10000");
        debounceTime6TextField.setMaximumSize(new java.awt.Dimension(45, 22));
        debounceTime6TextField.setMinimumSize(new java.awt.Dimension(45, 22));
        debounceTime6TextField.setPreferredSize(new java.awt.Dimension(39, 20));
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

        debounceTime6UnitsLabel.setText("ms");

        debounceTime7TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime7TextField.setText("10000");
        debounceTime7TextField.setMaximumSize(new java.awt.Dimension(45, 22));
        debounceTime7TextField.setMinimumSize(new java.awt.Dimension(45, 22));
        debounceTime7TextField.setPreferredSize(new java.awt.Dimension(39, 20));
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

        debounceTime7UnitsLabel.setText("ms");

        debounceTime8TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime8TextField.setText("10000");
        debounceTime8TextField.setMaximumSize(new java.awt.Dimension(45, 22));
        debounceTime8TextField.setMinimumSize(new java.awt.Dimension(45, 22));
        debounceTime8TextField.setPreferredSize(new java.awt.Dimension(39, 20));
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

        debounceTime8UnitsLabel.setText("ms");

        debounceTime9TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime9TextField.setText("10000");
        debounceTime9TextField.setMaximumSize(new java.awt.Dimension(45, 22));
        debounceTime9TextField.setMinimumSize(new java.awt.Dimension(45, 22));
        debounceTime9TextField.setPreferredSize(new java.awt.Dimension(39, 20));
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

        debounceTime10TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime10TextField.setText("10000");
        debounceTime10TextField.setMaximumSize(new java.awt.Dimension(45, 22));
        debounceTime10TextField.setMinimumSize(new java.awt.Dimension(45, 22));
        debounceTime10TextField.setPreferredSize(new java.awt.Dimension(39, 20));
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

        // Each input state label starts as "Hi" with a fixed 18 by 16 size so the layout does not
        // shift as the text changes.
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

        in5State.setText("Hi");
        in5State.setMaximumSize(new java.awt.Dimension(18, 16));
        in5State.setMinimumSize(new java.awt.Dimension(18, 16));
        in5State.setPreferredSize(new java.awt.Dimension(18, 16));
        in5State.setVerifyInputWhenFocusTarget(false);

        in6State.setText("Hi");
        in6State.setMaximumSize(new java.awt.Dimension(18, 16));
        in6State.setMinimumSize(new java.awt.Dimension(18, 16));
        in6State.setPreferredSize(new java.awt.Dimension(18, 16));
        in6State.setVerifyInputWhenFocusTarget(false);

        in7State.setText("Hi");
        in7State.setMaximumSize(new java.awt.Dimension(18, 16));
        in7State.setMinimumSize(new java.awt.Dimension(18, 16));
        in7State.setPreferredSize(new java.awt.Dimension(18, 16));
        in7State.setVerifyInputWhenFocusTarget(false);

        in8State.setText("Hi");
        in8State.setMaximumSize(new java.awt.Dimension(18, 16));
        in8State.setMinimumSize(new java.awt.Dimension(18, 16));
        in8State.setPreferredSize(new java.awt.Dimension(18, 16));
        in8State.setVerifyInputWhenFocusTarget(false);

        in9State.setText("Hi");
        in9State.setMaximumSize(new java.awt.Dimension(18, 16));
        in9State.setMinimumSize(new java.awt.Dimension(18, 16));
        in9State.setPreferredSize(new java.awt.Dimension(18, 16));
        in9State.setVerifyInputWhenFocusTarget(false);

        in10State.setText("Hi");
        in10State.setMaximumSize(new java.awt.Dimension(18, 16));
        in10State.setMinimumSize(new java.awt.Dimension(18, 16));
        in10State.setPreferredSize(new java.awt.Dimension(18, 16));
        in10State.setVerifyInputWhenFocusTarget(false);

        // Header over the bit labels; myInit hides it on amps without CAN.
        canAddrLabel1.setText("CAN Address");

        // Placeholder text "BIT X" on each bit label.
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

        // Debounce panel layout: text fields, unit labels, state labels and bit labels stacked per
        // input row.
        org.jdesktop.layout.GroupLayout debouncePanelLayout = new org.jdesktop.layout.GroupLayout(debouncePanel);
        debouncePanel.setLayout(debouncePanelLayout);
        debouncePanelLayout.setHorizontalGroup(
                debouncePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(debouncePanelLayout.createSequentialGroup()
                        .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(debouncePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(debouncePanelLayout.createSequentialGroup()
                                        .add(debouncePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(org.jdesktop.layout.GroupLayout.CENTER, debounceTime10TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 60, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .add(debouncePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                                                        .add(org.jdesktop.layout.GroupLayout.LEADING, debounceTime2TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .add(org.jdesktop.layout.GroupLayout.LEADING, debounceTime1TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 59, Short.MAX_VALUE))
                                                .add(debouncePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                                                        .add(org.jdesktop.layout.GroupLayout.LEADING, debounceTime9TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .add(org.jdesktop.layout.GroupLayout.LEADING, debounceTime8TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .add(org.jdesktop.layout.GroupLayout.LEADING, debounceTime7TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .add(org.jdesktop.layout.GroupLayout.LEADING, debounceTime6TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .add(org.jdesktop.layout.GroupLayout.LEADING, debounceTime5TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .add(org.jdesktop.layout.GroupLayout.LEADING, debounceTime4TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .add(org.jdesktop.layout.GroupLayout.LEADING, debounceTime3TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE)))
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(debouncePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(org.jdesktop.layout.GroupLayout.TRAILING, debouncePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                        .add(debounceTime1UnitsLabel)
                                                        .add(debounceTime4UnitsLabel)
                                                        .add(debounceTime3UnitsLabel)
                                                        .add(debounceTime5UnitsLabel)
                                                        .add(debounceTime6UnitsLabel)
                                                        .add(debounceTime7UnitsLabel)
                                                        .add(debounceTime8UnitsLabel)
                                                        .add(debounceTime9UnitsLabel)
                                                        .add(debounceTime10UnitsLabel))
                                                .add(debounceTime2UnitsLabel)))
                                .add(debounceTimeLabel))
                        .add(debouncePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(debouncePanelLayout.createSequentialGroup()
                                        .add(27, 27, 27)
                                        .add(canAddrLabel1))
                                .add(debouncePanelLayout.createSequentialGroup()
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                        .add(debouncePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(debouncePanelLayout.createSequentialGroup()
                                                        .add(in10State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                        .add(10, 10, 10)
                                                        .add(in10BitLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 52, Short.MAX_VALUE))
                                                .add(debouncePanelLayout.createSequentialGroup()
                                                        .add(in9State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                        .add(10, 10, 10)
                                                        .add(in9BitLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 52, Short.MAX_VALUE))
                                                .add(debouncePanelLayout.createSequentialGroup()
                                                        .add(in8State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                        .add(10, 10, 10)
                                                        .add(in8BitLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 52, Short.MAX_VALUE))
                                                .add(debouncePanelLayout.createSequentialGroup()
                                                        .add(in7State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                        .add(10, 10, 10)
                                                        .add(in7BitLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 52, Short.MAX_VALUE))
                                                .add(debouncePanelLayout.createSequentialGroup()
                                                        .add(in6State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                        .add(10, 10, 10)
                                                        .add(in6BitLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 52, Short.MAX_VALUE))
                                                .add(debouncePanelLayout.createSequentialGroup()
                                                        .add(in5State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                        .add(10, 10, 10)
                                                        .add(in5BitLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 52, Short.MAX_VALUE))
                                                .add(debouncePanelLayout.createSequentialGroup()
                                                        .add(in4State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                        .add(10, 10, 10)
                                                        .add(in4BitLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 52, Short.MAX_VALUE))
                                                .add(debouncePanelLayout.createSequentialGroup()
                                                        .add(in3State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                                        .add(in3BitLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 52, Short.MAX_VALUE))
                                                .add(debouncePanelLayout.createSequentialGroup()
                                                        .add(in2State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                        .add(10, 10, 10)
                                                        .add(in2BitLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 52, Short.MAX_VALUE))
                                                .add(debouncePanelLayout.createSequentialGroup()
                                                        .add(in1State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                                        .add(in1BitLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 52, Short.MAX_VALUE)))))
                        .addContainerGap())
        );
        // Rows are aligned on their centres so each field, "ms" label, state and bit label sit on
        // one line.
        debouncePanelLayout.setVerticalGroup(
                debouncePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(debouncePanelLayout.createSequentialGroup()
                        .add(debouncePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                .add(debounceTimeLabel)
                                .add(canAddrLabel1))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(debouncePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                                .add(debounceTime1TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(debounceTime1UnitsLabel)
                                .add(in1State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(in1BitLabel))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(debouncePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                                .add(debounceTime2TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(debounceTime2UnitsLabel)
                                .add(in2State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(in2BitLabel))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(debouncePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                                .add(debounceTime3TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(debounceTime3UnitsLabel)
                                .add(in3State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(in3BitLabel))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(debouncePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                                .add(debounceTime4TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(debounceTime4UnitsLabel)
                                .add(in4State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(in4BitLabel))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(debouncePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                                .add(debounceTime5TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(debounceTime5UnitsLabel)
                                .add(in5State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(in5BitLabel))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(debouncePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                                .add(debounceTime6TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(debounceTime6UnitsLabel)
                                .add(in6State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(in6BitLabel))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(debouncePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                                .add(debounceTime7TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(debounceTime7UnitsLabel)
                                .add(in7State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(in7BitLabel))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(debouncePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                                .add(debounceTime8TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(debounceTime8UnitsLabel)
                                .add(in8State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(in8BitLabel))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(debouncePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                                .add(debounceTime9TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(debounceTime9UnitsLabel)
                                .add(in9State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(in9BitLabel))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(debouncePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                                .add(debounceTime10TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(debounceTime10UnitsLabel)
                                .add(in10State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(in10BitLabel))
                        .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Pull-up and pull-down buttons 3 share group 3 and sit on the IN3 row; their handlers
        // pass bit value 4.
        pullUpDownbuttonGroup3.add(pullUpRadioButton3);
        pullUpRadioButton3.setToolTipText("Pull up Input 1");
        pullUpRadioButton3.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUpRadioButton3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullUpRadioButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullUpRadioButton3ActionPerformed(evt);
            }
        });

        pullUpDownbuttonGroup3.add(pullDownRadioButton3);
        pullDownRadioButton3.setToolTipText("Pull down Input 1");
        pullDownRadioButton3.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDownRadioButton3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullDownRadioButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullDownRadioButton3ActionPerformed(evt);
            }
        });

        pullUpDownbuttonGroup2.add(pullUpRadioButton2);
        pullUpRadioButton2.setToolTipText("Pull up Input 1");
        pullUpRadioButton2.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUpRadioButton2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullUpRadioButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullUpRadioButton2ActionPerformed(evt);
            }
        });

        pullUpDownbuttonGroup2.add(pullDownRadioButton2);
        pullDownRadioButton2.setToolTipText("Pull down Input 1");
        pullDownRadioButton2.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDownRadioButton2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullDownRadioButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullDownRadioButton2ActionPerformed(evt);
            }
        });

        pullUpDownbuttonGroup1.add(pullUpRadioButton1);
        pullUpRadioButton1.setToolTipText("Pull up Input 1");
        pullUpRadioButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUpRadioButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullUpRadioButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullUpRadioButton1ActionPerformed(evt);
            }
        });

        pullUpDownbuttonGroup1.add(pullDownRadioButton1);
        pullDownRadioButton1.setToolTipText("Pull down Input 1");
        pullDownRadioButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDownRadioButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullDownRadioButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullDownRadioButton1ActionPerformed(evt);
            }
        });

        // Column headers over the pull-up and pull-down buttons of tab 0.
        jLabel1.setText("Pull Up");

        jLabel2.setText("Pull Down");

        // Input name labels [IN1]..[IN10] use a bold Dialog font.
        in10Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in10Label.setText("[IN10]");

        // Placeholder items. initComboBoxes later passes each input combo box to
        // Utility.setupComboBox with its real list.
        in10ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in10ComboBox.setMaximumSize(new java.awt.Dimension(290, 20));
        in10ComboBox.setMinimumSize(new java.awt.Dimension(290, 20));
        in10ComboBox.setPreferredSize(new java.awt.Dimension(290, 20));
        // Every input combo box's handler passes its input index and the current axis code from
        // getAxNum.
        in10ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in10ComboBoxActionPerformed(evt);
            }
        });

        in9Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in9Label.setText("[IN9]");

        in9ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in9ComboBox.setMaximumSize(new java.awt.Dimension(290, 20));
        in9ComboBox.setMinimumSize(new java.awt.Dimension(290, 20));
        in9ComboBox.setPreferredSize(new java.awt.Dimension(290, 20));
        in9ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in9ComboBoxActionPerformed(evt);
            }
        });

        in8Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in8Label.setText("[IN8]");

        in7Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in7Label.setText("[IN7]");

        in7ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in7ComboBox.setMaximumSize(new java.awt.Dimension(290, 20));
        in7ComboBox.setMinimumSize(new java.awt.Dimension(290, 20));
        in7ComboBox.setPreferredSize(new java.awt.Dimension(290, 20));
        in7ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in7ComboBoxActionPerformed(evt);
            }
        });

        in6Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in6Label.setText("[IN6]");

        in6ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in6ComboBox.setMaximumSize(new java.awt.Dimension(290, 20));
        in6ComboBox.setMinimumSize(new java.awt.Dimension(290, 20));
        in6ComboBox.setPreferredSize(new java.awt.Dimension(290, 20));
        in6ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in6ComboBoxActionPerformed(evt);
            }
        });

        in5ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in5ComboBox.setMaximumSize(new java.awt.Dimension(290, 20));
        in5ComboBox.setMinimumSize(new java.awt.Dimension(290, 20));
        in5ComboBox.setPreferredSize(new java.awt.Dimension(290, 20));
        in5ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in5ComboBoxActionPerformed(evt);
            }
        });

        in4ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in4ComboBox.setMaximumSize(new java.awt.Dimension(290, 20));
        in4ComboBox.setMinimumSize(new java.awt.Dimension(290, 20));
        in4ComboBox.setPreferredSize(new java.awt.Dimension(290, 20));
        in4ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in4ComboBoxActionPerformed(evt);
            }
        });

        in3Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in3Label.setText("[IN3]");

        in3ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in3ComboBox.setMaximumSize(new java.awt.Dimension(290, 20));
        in3ComboBox.setMinimumSize(new java.awt.Dimension(290, 20));
        in3ComboBox.setPreferredSize(new java.awt.Dimension(290, 20));
        in3ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in3ComboBoxActionPerformed(evt);
            }
        });

        in2Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in2Label.setText("[IN2]");

        in2ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in2ComboBox.setMaximumSize(new java.awt.Dimension(290, 20));
        in2ComboBox.setMinimumSize(new java.awt.Dimension(290, 20));
        in2ComboBox.setPreferredSize(new java.awt.Dimension(290, 20));
        in2ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in2ComboBoxActionPerformed(evt);
            }
        });

        in1Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in1Label.setText("[IN1]");

        in1ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in1ComboBox.setMaximumSize(new java.awt.Dimension(290, 20));
        in1ComboBox.setMinimumSize(new java.awt.Dimension(290, 20));
        in1ComboBox.setPreferredSize(new java.awt.Dimension(290, 20));
        in1ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in1ComboBoxActionPerformed(evt);
            }
        });

        in8ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in8ComboBox.setMaximumSize(new java.awt.Dimension(290, 20));
        in8ComboBox.setMinimumSize(new java.awt.Dimension(290, 20));
        in8ComboBox.setPreferredSize(new java.awt.Dimension(290, 20));
        in8ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in8ComboBoxActionPerformed(evt);
            }
        });

        // Pair 2/3 choice; the handlers pass pair code 0 to singleDiffRadioButton_actionPerformed.
        input2_3buttonGroup.add(input2_3DiffRadioButton);
        input2_3DiffRadioButton.setText("Differential");
        input2_3DiffRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                input2_3DiffRadioButtonActionPerformed(evt);
            }
        });

        input2_3Label.setText("Inputs 2 -3 ");

        input2_3buttonGroup.add(input2_3SingleEndRadioButton);
        // Single-ended starts selected; readAllParameters selects from bit 0 of parameter 346.
        input2_3SingleEndRadioButton.setSelected(true);
        input2_3SingleEndRadioButton.setText("Single Ended");
        input2_3SingleEndRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                input2_3SingleEndRadioButtonActionPerformed(evt);
            }
        });

        input4_5Label.setText("Inputs 4 -5 ");

        input4_5buttonGroup.add(input4_5DiffRadioButton);
        input4_5DiffRadioButton.setText("Differential");
        input4_5DiffRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                input4_5DiffRadioButtonActionPerformed(evt);
            }
        });

        input4_5buttonGroup.add(input4_5SingleEndRadioButton);
        input4_5SingleEndRadioButton.setSelected(true);
        input4_5SingleEndRadioButton.setText("Single Ended");
        input4_5SingleEndRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                input4_5SingleEndRadioButtonActionPerformed(evt);
            }
        });

        // Row under the tab 0 inputs holding the 2/3 and 4/5 differential choices.
        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                        .add(20, 20, 20)
                        .add(input2_3Label)
                        .add(8, 8, 8)
                        .add(input2_3DiffRadioButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(input2_3SingleEndRadioButton)
                        .add(73, 73, 73)
                        .add(input4_5Label)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(input4_5DiffRadioButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(input4_5SingleEndRadioButton)
                        .addContainerGap(117, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(input4_5DiffRadioButton)
                        .add(input4_5Label)
                        .add(input4_5SingleEndRadioButton)
                        .add(input2_3Label)
                        .add(input2_3SingleEndRadioButton)
                        .add(input2_3DiffRadioButton))
        );

        // Etched sub-panel for the shared pull-up/pull-down pair 4, placed beside both the IN4 and
        // IN5 labels.
        jPanel5.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        pullUpDownbuttonGroup4.add(pullUpRadioButton4);
        pullUpRadioButton4.setToolTipText("Pull up Input 1");
        pullUpRadioButton4.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUpRadioButton4.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullUpRadioButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullUpRadioButton4ActionPerformed(evt);
            }
        });

        pullUpDownbuttonGroup4.add(pullDownRadioButton4);
        pullDownRadioButton4.setToolTipText("Pull down Input 1");
        pullDownRadioButton4.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDownRadioButton4.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullDownRadioButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullDownRadioButton4ActionPerformed(evt);
            }
        });

        in4Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in4Label.setText("[IN4]");

        in5Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in5Label.setText("[IN5]");

        // Pull buttons on the lower line and the IN4/IN5 labels stacked, lining up with the IN4
        // and IN5 combo boxes.
        org.jdesktop.layout.GroupLayout jPanel5Layout = new org.jdesktop.layout.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
                jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel5Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(org.jdesktop.layout.GroupLayout.TRAILING, in4Label)
                                .add(jPanel5Layout.createSequentialGroup()
                                        .add(pullUpRadioButton4)
                                        .add(29, 29, 29)
                                        .add(pullDownRadioButton4)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 32, Short.MAX_VALUE)
                                        .add(in5Label))))
        );
        jPanel5Layout.setVerticalGroup(
                jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel5Layout.createSequentialGroup()
                        .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(jPanel5Layout.createSequentialGroup()
                                        .add(in4Label)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                        .add(in5Label))
                                .add(jPanel5Layout.createSequentialGroup()
                                        .add(20, 20, 20)
                                        .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                                                .add(pullUpRadioButton4)
                                                .add(pullDownRadioButton4))))
                        .addContainerGap(6, Short.MAX_VALUE))
        );

        // Tab 0 layout, left to right: pull columns and labels, combo boxes, axis panel, debounce
        // panel, with the pair-choice row underneath.
        org.jdesktop.layout.GroupLayout inputsPanelLayout = new org.jdesktop.layout.GroupLayout(inputsPanel);
        inputsPanel.setLayout(inputsPanelLayout);
        inputsPanelLayout.setHorizontalGroup(
                inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(inputsPanelLayout.createSequentialGroup()
                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(inputsPanelLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                        .add(org.jdesktop.layout.GroupLayout.TRAILING, in7Label)
                                                        .add(org.jdesktop.layout.GroupLayout.TRAILING, in8Label)
                                                        .add(org.jdesktop.layout.GroupLayout.TRAILING, in9Label)
                                                        .add(org.jdesktop.layout.GroupLayout.TRAILING, in10Label)
                                                        .add(inputsPanelLayout.createSequentialGroup()
                                                                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                                        .add(jLabel1)
                                                                        .add(inputsPanelLayout.createSequentialGroup()
                                                                                .add(10, 10, 10)
                                                                                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                                                                                        .add(pullUpRadioButton1)
                                                                                        .add(pullUpRadioButton2)
                                                                                        .add(pullUpRadioButton3))))
                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                                                                        .add(jLabel2)
                                                                        .add(pullDownRadioButton1)
                                                                        .add(pullDownRadioButton2)
                                                                        .add(pullDownRadioButton3))
                                                                .add(15, 15, 15)
                                                                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                                        .add(org.jdesktop.layout.GroupLayout.TRAILING, in1Label)
                                                                        .add(org.jdesktop.layout.GroupLayout.TRAILING, in2Label)
                                                                        .add(org.jdesktop.layout.GroupLayout.TRAILING, in3Label)
                                                                        .add(org.jdesktop.layout.GroupLayout.TRAILING, in6Label))))
                                                .add(jPanel5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                                .add(in3ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .add(in10ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .add(in9ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .add(in8ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .add(in6ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .add(in7ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .add(in5ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .add(in4ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .add(in2ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .add(in1ComboBox, 0, 290, Short.MAX_VALUE))
                                        .add(17, 17, 17)
                                        .add(axisSelectionPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                        .add(debouncePanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(16, Short.MAX_VALUE))
        );
        inputsPanelLayout.setVerticalGroup(
                inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(inputsPanelLayout.createSequentialGroup()
                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                .add(inputsPanelLayout.createSequentialGroup()
                                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(inputsPanelLayout.createSequentialGroup()
                                                        .add(jLabel1)
                                                        .add(7, 7, 7)
                                                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                                                                .add(pullUpRadioButton1)
                                                                .add(pullDownRadioButton1)
                                                                .add(in1Label)
                                                                .add(in1ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                                                .add(jLabel2))
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                                                .add(pullUpRadioButton2)
                                                .add(pullDownRadioButton2)
                                                .add(in2Label)
                                                .add(in2ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                                                .add(pullUpRadioButton3)
                                                .add(in3Label)
                                                .add(in3ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .add(pullDownRadioButton3))
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(inputsPanelLayout.createSequentialGroup()
                                                        .add(in4ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                                        .add(in5ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                .add(jPanel5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 57, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                .add(in6Label)
                                                .add(in6ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                .add(in7Label)
                                                .add(in7ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                        .add(8, 8, 8)
                                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                .add(in8ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .add(in8Label))
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(in9Label)
                                                .add(in9ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                        .add(13, 13, 13)
                                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                .add(in10ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .add(in10Label)))
                                .add(debouncePanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 327, Short.MAX_VALUE)
                                .add(axisSelectionPanel, 0, 327, Short.MAX_VALUE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Tab index 0.
        jTabbedPane1.addTab("Digital Inputs 1-10", inputsPanel);

        // Header labels above the axis columns of the second input tab.
        axisALabel1.setText("Axis A");
        axisBLabel1.setText("Axis B");

        in11AxisButtonGroup.add(in11AxisARadioButton);
        in11AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in11AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in11AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in11AxisARadioButtonActionPerformed(evt);
            }
        });

        in11AxisButtonGroup.add(in11AxisBRadioButton);
        // IN11 starts on axis B, as do inputs 12–20 below.
        in11AxisBRadioButton.setSelected(true);
        in11AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in11AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in11AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in11AxisBRadioButtonActionPerformed(evt);
            }
        });

        in12AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in12AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in12AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in12AxisARadioButtonActionPerformed(evt);
            }
        });

        in12AxisBRadioButton.setSelected(true);
        in12AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in12AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in12AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in12AxisBRadioButtonActionPerformed(evt);
            }
        });

        in13AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in13AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in13AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in13AxisARadioButtonActionPerformed(evt);
            }
        });

        in13AxisBRadioButton.setSelected(true);
        in13AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in13AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in13AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in13AxisBRadioButtonActionPerformed(evt);
            }
        });

        in14AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in14AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in14AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in14AxisARadioButtonActionPerformed(evt);
            }
        });

        in14AxisBRadioButton.setSelected(true);
        in14AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in14AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in14AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in14AxisBRadioButtonActionPerformed(evt);
            }
        });

        in15AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in15AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in15AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in15AxisARadioButtonActionPerformed(evt);
            }
        });

        in15AxisBRadioButton.setSelected(true);
        in15AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in15AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in15AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in15AxisBRadioButtonActionPerformed(evt);
            }
        });

        in16AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in16AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in16AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in16AxisARadioButtonActionPerformed(evt);
            }
        });

        in16AxisBRadioButton.setSelected(true);
        in16AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in16AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in16AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in16AxisBRadioButtonActionPerformed(evt);
            }
        });

        in17AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in17AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in17AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in17AxisARadioButtonActionPerformed(evt);
            }
        });

        in17AxisBRadioButton.setSelected(true);
        in17AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in17AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in17AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in17AxisBRadioButtonActionPerformed(evt);
            }
        });

        in18AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in18AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in18AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in18AxisARadioButtonActionPerformed(evt);
            }
        });

        in18AxisBRadioButton.setSelected(true);
        in18AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in18AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in18AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in18AxisBRadioButtonActionPerformed(evt);
            }
        });

        in19AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in19AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in19AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in19AxisARadioButtonActionPerformed(evt);
            }
        });

        in19AxisBRadioButton.setSelected(true);
        in19AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in19AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in19AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in19AxisBRadioButtonActionPerformed(evt);
            }
        });

        in20AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in20AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in20AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in20AxisARadioButtonActionPerformed(evt);
            }
        });

        in20AxisBRadioButton.setSelected(true);
        in20AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in20AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        in20AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in20AxisBRadioButtonActionPerformed(evt);
            }
        });

        // Axis panel for inputs 11–20; A buttons are centred in one column and B buttons in a
        // second column.
        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel2Layout.createSequentialGroup()
                        .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(jPanel2Layout.createSequentialGroup()
                                        .addContainerGap()
                                        .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                                                .add(in11AxisARadioButton)
                                                .add(in12AxisARadioButton)
                                                .add(in13AxisARadioButton)
                                                .add(in14AxisARadioButton)
                                                .add(in15AxisARadioButton)
                                                .add(in16AxisARadioButton)
                                                .add(in17AxisARadioButton)
                                                .add(in18AxisARadioButton)
                                                .add(in19AxisARadioButton)
                                                .add(in20AxisARadioButton))
                                        .add(18, 18, 18)
                                        .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(in20AxisBRadioButton)
                                                .add(in19AxisBRadioButton)
                                                .add(in18AxisBRadioButton)
                                                .add(in17AxisBRadioButton)
                                                .add(in16AxisBRadioButton)
                                                .add(in15AxisBRadioButton)
                                                .add(in14AxisBRadioButton)
                                                .add(in13AxisBRadioButton)
                                                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                                                        .add(in12AxisBRadioButton)
                                                        .add(in11AxisBRadioButton))))
                                .add(jPanel2Layout.createSequentialGroup()
                                        .add(axisALabel1)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(axisBLabel1)))
                        .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel2Layout.createSequentialGroup()
                        .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                .add(axisALabel1)
                                .add(axisBLabel1))
                        .add(11, 11, 11)
                        .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(jPanel2Layout.createSequentialGroup()
                                        .add(in11AxisARadioButton)
                                        .add(18, 18, 18)
                                        .add(in12AxisARadioButton))
                                .add(jPanel2Layout.createSequentialGroup()
                                        .add(in11AxisBRadioButton)
                                        .add(18, 18, 18)
                                        .add(in12AxisBRadioButton)))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 17, Short.MAX_VALUE)
                        .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(in13AxisARadioButton)
                                .add(in13AxisBRadioButton))
                        .add(18, 18, 18)
                        .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(in14AxisARadioButton)
                                .add(in14AxisBRadioButton))
                        .add(18, 18, 18)
                        .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(in15AxisARadioButton)
                                .add(in15AxisBRadioButton))
                        .add(18, 18, 18)
                        .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(in16AxisARadioButton)
                                .add(in16AxisBRadioButton))
                        .add(18, 18, 18)
                        .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(in17AxisARadioButton)
                                .add(in17AxisBRadioButton))
                        .add(18, 18, 18)
                        .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(in18AxisARadioButton)
                                .add(in18AxisBRadioButton))
                        .add(18, 18, 18)
                        .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(in19AxisARadioButton)
                                .add(in19AxisBRadioButton))
                        .add(18, 18, 18)
                        .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(in20AxisARadioButton)
                                .add(in20AxisBRadioButton))
                        .addContainerGap())
        );

        // Debounce column for inputs 11–20.
        debounceTimeLabel1.setText("Debounce time ");

        debounceTime11TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        // Trailing space in the initial text, as on field 1.
        debounceTime11TextField.setText("10000 ");
        debounceTime11TextField.setMaximumSize(new java.awt.Dimension(45, 22));
        debounceTime11TextField.setMinimumSize(new java.awt.Dimension(45, 22));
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

        debounceTime11UnitsLabel.setText("ms");

        debounceTime12TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime12TextField.setText("10000");
        debounceTime12TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime12TextFieldActionPerformed(evt);
            }
        });
        debounceTime12TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTime12TextFieldFocusLost(evt);
            }
        });

        debounceTime12UnitsLabel.setText("ms");

        debounceTime13TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime13TextField.setText("10000");
        debounceTime13TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime13TextFieldActionPerformed(evt);
            }
        });
        debounceTime13TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTime13TextFieldFocusLost(evt);
            }
        });

        debounceTime13UnitsLabel.setText("ms");

        debounceTime14TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime14TextField.setText("10000");
        debounceTime14TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime14TextFieldActionPerformed(evt);
            }
        });
        debounceTime14TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTime14TextFieldFocusLost(evt);
            }
        });

        debounceTime14UnitsLabel.setText("ms");

        debounceTime15TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime15TextField.setText("10000");
        debounceTime15TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime15TextFieldActionPerformed(evt);
            }
        });
        debounceTime15TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTime15TextFieldFocusLost(evt);
            }
        });

        debounceTime15UnitsLabel.setText("ms");

        debounceTime16TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime16TextField.setText("10000");
        debounceTime16TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime16TextFieldActionPerformed(evt);
            }
        });
        debounceTime16TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTime16TextFieldFocusLost(evt);
            }
        });

        debounceTime16UnitsLabel.setText("ms");

        debounceTime17TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime17TextField.setText("10000");
        debounceTime17TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime17TextFieldActionPerformed(evt);
            }
        });
        debounceTime17TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTime17TextFieldFocusLost(evt);
            }
        });

        debounceTime17UnitsLabel.setText("ms");

        debounceTime18TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime18TextField.setText("10000");
        debounceTime18TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime18TextFieldActionPerformed(evt);
            }
        });
        debounceTime18TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTime18TextFieldFocusLost(evt);
            }
        });

        debounceTime18UnitsLabel.setText("ms");

        debounceTime19TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime19TextField.setText("10000");
        debounceTime19TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime19TextFieldActionPerformed(evt);
            }
        });
        debounceTime19TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTime19TextFieldFocusLost(evt);
            }
        });

        debounceTime19UnitsLabel.setText("ms");

        debounceTime20TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        debounceTime20TextField.setText("10000");
        debounceTime20TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                debounceTime20TextFieldActionPerformed(evt);
            }
        });
        debounceTime20TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                debounceTime20TextFieldFocusLost(evt);
            }
        });

        debounceTime20UnitsLabel.setText("ms");

        // State labels of inputs 11–20 start as "Hi" with fixed sizes.
        in11State.setText("Hi");
        in11State.setMaximumSize(new java.awt.Dimension(18, 16));
        in11State.setMinimumSize(new java.awt.Dimension(18, 16));
        in11State.setPreferredSize(new java.awt.Dimension(18, 16));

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

        in15State.setText("Hi");
        in15State.setMaximumSize(new java.awt.Dimension(18, 16));
        in15State.setMinimumSize(new java.awt.Dimension(18, 16));
        in15State.setPreferredSize(new java.awt.Dimension(18, 16));
        in15State.setVerifyInputWhenFocusTarget(false);

        in16State.setText("Hi");
        in16State.setMaximumSize(new java.awt.Dimension(18, 16));
        in16State.setMinimumSize(new java.awt.Dimension(18, 16));
        in16State.setPreferredSize(new java.awt.Dimension(18, 16));
        in16State.setVerifyInputWhenFocusTarget(false);

        in17State.setText("Hi");
        in17State.setMaximumSize(new java.awt.Dimension(18, 16));
        in17State.setMinimumSize(new java.awt.Dimension(18, 16));
        in17State.setPreferredSize(new java.awt.Dimension(18, 16));
        in17State.setVerifyInputWhenFocusTarget(false);

        in18State.setText("Hi");
        in18State.setMaximumSize(new java.awt.Dimension(18, 16));
        in18State.setMinimumSize(new java.awt.Dimension(18, 16));
        in18State.setPreferredSize(new java.awt.Dimension(18, 16));
        in18State.setVerifyInputWhenFocusTarget(false);

        in19State.setText("Hi");
        in19State.setMaximumSize(new java.awt.Dimension(18, 16));
        in19State.setMinimumSize(new java.awt.Dimension(18, 16));
        in19State.setPreferredSize(new java.awt.Dimension(18, 16));
        in19State.setVerifyInputWhenFocusTarget(false);

        in20State.setText("Hi");
        in20State.setMaximumSize(new java.awt.Dimension(18, 16));
        in20State.setMinimumSize(new java.awt.Dimension(18, 16));
        in20State.setPreferredSize(new java.awt.Dimension(18, 16));
        in20State.setVerifyInputWhenFocusTarget(false);

        // CAN address header of tab 1, hidden in myInit when CAN is not supported.
        canAddrLabel2.setText("CAN Address");

        in11BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        in11BitLabel.setText("BIT X");

        in12BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        in12BitLabel.setText("BIT X");

        in13BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        in13BitLabel.setText("BIT X");

        in14BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        in14BitLabel.setText("BIT X");

        in15BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        in15BitLabel.setText("BIT X");

        in16BitLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
        in16BitLabel.setText("BIT X");

        // Tab 1 debounce layout. Bit labels exist only for inputs 11–16, so rows 17–20 end at the
        // state label.
        org.jdesktop.layout.GroupLayout jPanel3Layout = new org.jdesktop.layout.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                        .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                                        .add(3, 3, 3)
                                        .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                                .add(debounceTime13TextField)
                                                .add(debounceTime12TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
                                                .add(debounceTime20TextField)
                                                .add(debounceTime19TextField)
                                                .add(debounceTime18TextField)
                                                .add(debounceTime17TextField)
                                                .add(debounceTime16TextField)
                                                .add(debounceTime15TextField)
                                                .add(debounceTime14TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
                                                .add(debounceTime11TextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(jPanel3Layout.createSequentialGroup()
                                                        .add(debounceTime20UnitsLabel)
                                                        .add(18, 18, 18)
                                                        .add(in20State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                .add(jPanel3Layout.createSequentialGroup()
                                                        .add(debounceTime19UnitsLabel)
                                                        .add(18, 18, 18)
                                                        .add(in19State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                .add(jPanel3Layout.createSequentialGroup()
                                                        .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                                .add(debounceTime11UnitsLabel)
                                                                .add(debounceTime13UnitsLabel)
                                                                .add(debounceTime14UnitsLabel)
                                                                .add(debounceTime15UnitsLabel)
                                                                .add(debounceTime16UnitsLabel)
                                                                .add(debounceTime17UnitsLabel)
                                                                .add(debounceTime18UnitsLabel))
                                                        .add(18, 18, 18)
                                                        .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                                .add(in11State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                .add(in14State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                .add(in13State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                .add(in15State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                .add(in16State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                .add(in17State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                .add(in18State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                                                .add(jPanel3Layout.createSequentialGroup()
                                                        .add(debounceTime12UnitsLabel)
                                                        .add(18, 18, 18)
                                                        .add(in12State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                                .add(jPanel3Layout.createSequentialGroup()
                                        .add(debounceTimeLabel1)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 32, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                        .add(23, 23, 23)
                        .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(canAddrLabel2)
                                .add(jPanel3Layout.createSequentialGroup()
                                        .add(10, 10, 10)
                                        .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(in12BitLabel)
                                                .add(in11BitLabel)
                                                .add(in13BitLabel)
                                                .add(in14BitLabel)
                                                .add(in15BitLabel)
                                                .add(in16BitLabel)))))
        );
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel3Layout.createSequentialGroup()
                        .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                .add(debounceTimeLabel1)
                                .add(canAddrLabel2))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                .add(debounceTime11TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(debounceTime11UnitsLabel)
                                .add(in11State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(in11BitLabel))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                .add(debounceTime12TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(debounceTime12UnitsLabel)
                                .add(in12State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(in12BitLabel))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                .add(debounceTime13TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(debounceTime13UnitsLabel)
                                .add(in13State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(in13BitLabel))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                .add(debounceTime14TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(debounceTime14UnitsLabel)
                                .add(in14State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(in14BitLabel))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                .add(debounceTime15TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(debounceTime15UnitsLabel)
                                .add(in15State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(in15BitLabel))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                .add(debounceTime16TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(debounceTime16UnitsLabel)
                                .add(in16State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(in16BitLabel))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                .add(debounceTime17TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(debounceTime17UnitsLabel)
                                .add(in17State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                .add(debounceTime18TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(debounceTime18UnitsLabel)
                                .add(in18State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                .add(debounceTime19TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(debounceTime19UnitsLabel)
                                .add(in19State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                .add(debounceTime20TextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(debounceTime20UnitsLabel)
                                .add(in20State, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(8, Short.MAX_VALUE))
        );

        // Pull buttons 7 share group 13 on the IN13 row; buttons 6 use group 12 on IN12 and
        // buttons 5 use group 11 on IN11.
        pullUpDownbuttonGroup13.add(pullUpRadioButton7);
        pullUpRadioButton7.setToolTipText("Pull up Input 1");
        pullUpRadioButton7.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUpRadioButton7.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullUpRadioButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullUpRadioButton7ActionPerformed(evt);
            }
        });

        pullUpDownbuttonGroup13.add(pullDownRadioButton7);
        pullDownRadioButton7.setToolTipText("Pull down Input 1");
        pullDownRadioButton7.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDownRadioButton7.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullDownRadioButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullDownRadioButton7ActionPerformed(evt);
            }
        });

        pullUpDownbuttonGroup12.add(pullUpRadioButton6);
        pullUpRadioButton6.setToolTipText("Pull up Input 1");
        pullUpRadioButton6.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUpRadioButton6.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullUpRadioButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullUpRadioButton6ActionPerformed(evt);
            }
        });

        pullUpDownbuttonGroup12.add(pullDownRadioButton6);
        pullDownRadioButton6.setToolTipText("Pull down Input 1");
        pullDownRadioButton6.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDownRadioButton6.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullDownRadioButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullDownRadioButton6ActionPerformed(evt);
            }
        });

        pullUpDownbuttonGroup11.add(pullUpRadioButton5);
        pullUpRadioButton5.setToolTipText("Pull up Input 1");
        pullUpRadioButton5.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUpRadioButton5.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullUpRadioButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullUpRadioButton5ActionPerformed(evt);
            }
        });

        pullUpDownbuttonGroup11.add(pullDownRadioButton5);
        pullDownRadioButton5.setToolTipText("Pull down Input 1");
        pullDownRadioButton5.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDownRadioButton5.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullDownRadioButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullDownRadioButton5ActionPerformed(evt);
            }
        });

        // Column headers over the pull buttons of tab 1.
        jLabel5.setText("Pull Up");

        jLabel6.setText("Pull Down");

        in20Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in20Label.setText("[IN20]");

        // Placeholder items, replaced through Utility.setupComboBox in initComboBoxes.
        in20ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in20ComboBox.setMaximumSize(new java.awt.Dimension(290, 20));
        in20ComboBox.setMinimumSize(new java.awt.Dimension(290, 20));
        in20ComboBox.setPreferredSize(new java.awt.Dimension(290, 20));
        in20ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in20ComboBoxActionPerformed(evt);
            }
        });

        in19Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in19Label.setText("[IN19]");

        in19ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in19ComboBox.setMaximumSize(new java.awt.Dimension(290, 20));
        in19ComboBox.setMinimumSize(new java.awt.Dimension(290, 20));
        in19ComboBox.setPreferredSize(new java.awt.Dimension(290, 20));
        in19ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in19ComboBoxActionPerformed(evt);
            }
        });

        in18Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in18Label.setText("[IN18]");

        in18ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in18ComboBox.setMaximumSize(new java.awt.Dimension(290, 20));
        in18ComboBox.setMinimumSize(new java.awt.Dimension(290, 20));
        in18ComboBox.setPreferredSize(new java.awt.Dimension(290, 20));
        in18ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in18ComboBoxActionPerformed(evt);
            }
        });

        in17Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in17Label.setText("[IN17]");

        in17ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in17ComboBox.setMaximumSize(new java.awt.Dimension(290, 20));
        in17ComboBox.setMinimumSize(new java.awt.Dimension(290, 20));
        in17ComboBox.setPreferredSize(new java.awt.Dimension(290, 20));
        in17ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in17ComboBoxActionPerformed(evt);
            }
        });

        in16Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in16Label.setText("[IN16]");

        in16ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in16ComboBox.setMaximumSize(new java.awt.Dimension(290, 20));
        in16ComboBox.setMinimumSize(new java.awt.Dimension(290, 20));
        in16ComboBox.setPreferredSize(new java.awt.Dimension(290, 20));
        in16ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in16ComboBoxActionPerformed(evt);
            }
        });

        in15ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in15ComboBox.setMaximumSize(new java.awt.Dimension(290, 20));
        in15ComboBox.setMinimumSize(new java.awt.Dimension(290, 20));
        in15ComboBox.setPreferredSize(new java.awt.Dimension(290, 20));
        in15ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in15ComboBoxActionPerformed(evt);
            }
        });

        in14ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in14ComboBox.setMaximumSize(new java.awt.Dimension(290, 20));
        in14ComboBox.setMinimumSize(new java.awt.Dimension(290, 20));
        in14ComboBox.setPreferredSize(new java.awt.Dimension(290, 20));
        in14ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in14ComboBoxActionPerformed(evt);
            }
        });

        in13Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in13Label.setText("[IN13]");

        in13ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in13ComboBox.setMaximumSize(new java.awt.Dimension(290, 20));
        in13ComboBox.setMinimumSize(new java.awt.Dimension(290, 20));
        in13ComboBox.setPreferredSize(new java.awt.Dimension(290, 20));
        in13ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in13ComboBoxActionPerformed(evt);
            }
        });

        in12Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in12Label.setText("[IN12]");

        in12ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in12ComboBox.setMaximumSize(new java.awt.Dimension(290, 20));
        in12ComboBox.setMinimumSize(new java.awt.Dimension(290, 20));
        in12ComboBox.setPreferredSize(new java.awt.Dimension(290, 20));
        in12ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in12ComboBoxActionPerformed(evt);
            }
        });

        in11Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in11Label.setText("[IN11]");

        in11ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in11ComboBox.setMaximumSize(new java.awt.Dimension(290, 20));
        in11ComboBox.setMinimumSize(new java.awt.Dimension(290, 20));
        in11ComboBox.setPreferredSize(new java.awt.Dimension(290, 20));
        in11ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in11ComboBoxActionPerformed(evt);
            }
        });

        // Pair 12/13 choice; the handlers pass pair code 2, which is bit 2 of parameter 346.
        input12_13buttonGroup.add(input12_13DiffRadioButton);
        input12_13DiffRadioButton.setText("Differential");
        input12_13DiffRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                input12_13DiffRadioButtonActionPerformed(evt);
            }
        });

        input12_13Label.setText("Inputs 12 -13 ");

        input12_13buttonGroup.add(input12_13SingleEndRadioButton);
        // Single-ended starts selected for pair 12/13; the same holds for pair 14/15 below.
        input12_13SingleEndRadioButton.setSelected(true);
        input12_13SingleEndRadioButton.setText("Single Ended");
        input12_13SingleEndRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                input12_13SingleEndRadioButtonActionPerformed(evt);
            }
        });

        input14_15Label.setText("Inputs 14 -15 ");

        input14_15buttonGroup.add(input14_15DiffRadioButton);
        input14_15DiffRadioButton.setText("Differential");
        input14_15DiffRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                input14_15DiffRadioButtonActionPerformed(evt);
            }
        });

        input14_15buttonGroup.add(input14_15SingleEndRadioButton);
        input14_15SingleEndRadioButton.setSelected(true);
        input14_15SingleEndRadioButton.setText("Single Ended");
        input14_15SingleEndRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                input14_15SingleEndRadioButtonActionPerformed(evt);
            }
        });

        // Row holding the 12/13 and 14/15 choices under the tab 1 inputs.
        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
                jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel4Layout.createSequentialGroup()
                        .add(20, 20, 20)
                        .add(input12_13Label)
                        .add(8, 8, 8)
                        .add(input12_13DiffRadioButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(input12_13SingleEndRadioButton)
                        .add(73, 73, 73)
                        .add(input14_15Label)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(input14_15DiffRadioButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(input14_15SingleEndRadioButton)
                        .addContainerGap(117, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
                jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(input14_15DiffRadioButton)
                        .add(input14_15Label)
                        .add(input14_15SingleEndRadioButton)
                        .add(input12_13Label)
                        .add(input12_13SingleEndRadioButton)
                        .add(input12_13DiffRadioButton))
        );

        // Etched sub-panel for pull pair 8, which sits beside the IN14 and IN15 labels; its
        // handlers pass bit value 128.
        jPanel6.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        pullUpDownbuttonGroup14.add(pullUpRadioButton8);
        pullUpRadioButton8.setToolTipText("Pull up Input 1");
        pullUpRadioButton8.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullUpRadioButton8.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullUpRadioButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullUpRadioButton8ActionPerformed(evt);
            }
        });

        pullUpDownbuttonGroup14.add(pullDownRadioButton8);
        pullDownRadioButton8.setToolTipText("Pull down Input 1");
        pullDownRadioButton8.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pullDownRadioButton8.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pullDownRadioButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pullDownRadioButton8ActionPerformed(evt);
            }
        });

        in14Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in14Label.setText("[IN14]");

        in15Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        in15Label.setText("[IN15]");

        // Pull buttons on the left and the IN14/IN15 labels stacked on the right, lining up with
        // their combo boxes.
        org.jdesktop.layout.GroupLayout jPanel6Layout = new org.jdesktop.layout.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
                jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel6Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(pullUpRadioButton8)
                        .add(33, 33, 33)
                        .add(jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                                .add(in14Label)
                                .add(jPanel6Layout.createSequentialGroup()
                                        .add(pullDownRadioButton8)
                                        .add(20, 20, 20)
                                        .add(in15Label))))
        );
        jPanel6Layout.setVerticalGroup(
                jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel6Layout.createSequentialGroup()
                        .add(in14Label)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(in15Label)
                        .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel6Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(pullDownRadioButton8)
                                .add(pullUpRadioButton8))
                        .add(27, 27, 27))
        );

        // Tab 1 layout, mirroring tab 0: pull columns and labels, combo boxes, axis panel (68
        // wide), debounce panel, and the pair-choice row.
        org.jdesktop.layout.GroupLayout inputsPanel1Layout = new org.jdesktop.layout.GroupLayout(inputsPanel1);
        inputsPanel1.setLayout(inputsPanel1Layout);
        inputsPanel1Layout.setHorizontalGroup(
                inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(inputsPanel1Layout.createSequentialGroup()
                        .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(inputsPanel1Layout.createSequentialGroup()
                                        .addContainerGap()
                                        .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                                                .add(inputsPanel1Layout.createSequentialGroup()
                                                        .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                                                                .add(jLabel5)
                                                                .add(pullUpRadioButton5)
                                                                .add(pullUpRadioButton6)
                                                                .add(pullUpRadioButton7))
                                                        .add(5, 5, 5)
                                                        .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                                                                .add(jLabel6)
                                                                .add(pullDownRadioButton5)
                                                                .add(pullDownRadioButton6)
                                                                .add(pullDownRadioButton7))
                                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                        .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                                .add(in11Label)
                                                                .add(in12Label)
                                                                .add(in13Label)
                                                                .add(in16Label)
                                                                .add(in17Label)
                                                                .add(in18Label)
                                                                .add(in19Label)))
                                                .add(in20Label)
                                                .add(jPanel6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                                .add(in20ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .add(in19ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .add(in18ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .add(in17ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .add(in16ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .add(in15ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .add(in14ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .add(in13ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .add(in12ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .add(org.jdesktop.layout.GroupLayout.TRAILING, in11ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 287, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                        .add(20, 20, 20)
                                        .add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 68, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(jPanel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                .add(jPanel4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        inputsPanel1Layout.setVerticalGroup(
                inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(inputsPanel1Layout.createSequentialGroup()
                        .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                .add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(inputsPanel1Layout.createSequentialGroup()
                                        .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                .add(jLabel5)
                                                .add(jLabel6))
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                                                .add(pullUpRadioButton5)
                                                .add(pullDownRadioButton5)
                                                .add(in11Label)
                                                .add(in11ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                        .add(12, 12, 12)
                                        .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                                                .add(pullUpRadioButton6)
                                                .add(pullDownRadioButton6)
                                                .add(in12Label)
                                                .add(in12ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                        .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                                                .add(pullUpRadioButton7)
                                                .add(pullDownRadioButton7)
                                                .add(in13Label)
                                                .add(in13ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                        .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(inputsPanel1Layout.createSequentialGroup()
                                                        .add(in14ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                                        .add(in15ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                .add(jPanel6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 53, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                        .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                                                .add(in16Label)
                                                .add(in16ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                        .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                                                .add(in17Label)
                                                .add(in17ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                        .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                                                .add(in18Label)
                                                .add(in18ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                        .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                                                .add(in19Label)
                                                .add(in19ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                        .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                .add(in20Label)
                                                .add(in20ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                                .add(jPanel3, 0, 327, Short.MAX_VALUE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Tab index 1.
        jTabbedPane1.addTab("Digital Inputs 11-20 ", inputsPanel1);

        // Placeholder output items; initComboBoxes loads the real lists and the handler ignores
        // changes while events are inhibited.
        out1ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        out1ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                output1ComboBoxActionPerformed(evt);
            }
        });

        out2ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        out2ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                output2ComboBoxActionPerformed(evt);
            }
        });

        out1Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        out1Label.setText("[OUT 1]");

        out2Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        out2Label.setText("[OUT 2]");

        // Output state labels start as "LO" with a fixed 18 by 16 size.
        out1StateLabel.setText("LO");
        out1StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        out1StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
        out1StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));

        // The Configure Custom buttons start disabled in myInit.
        configCustom1Button.setText("Configure Custom");
        configCustom1Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                custom1ActionPerformed(evt);
            }
        });

        configCustom2Button.setText("Configure Custom");
        configCustom2Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                custom2ActionPerformed(evt);
            }
        });

        out2StateLabel.setText("LO");
        out2StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        out2StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
        out2StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));

        // Axis column headers on the first output tab.
        AxisAoutLabel.setText("Axis A");

        axisBoutLabel.setText("Axis B");

        // Output axis buttons send axis 0 or 1 through outputAxisChanged.
        out1AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out1AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        out1AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out1AxisARadioButtonActionPerformed(evt);
            }
        });

        out1AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out1AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        out1AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out1AxisBRadioButtonActionPerformed(evt);
            }
        });

        out2AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out2AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        out2AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out2AxisARadioButtonActionPerformed(evt);
            }
        });

        out2AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out2AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        out2AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out2AxisBRadioButtonActionPerformed(evt);
            }
        });

        out3StateLabel.setText("LO");
        out3StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        out3StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
        out3StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));

        out4StateLabel.setText("LO");
        out4StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        out4StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
        out4StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));

        out3AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out3AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        out3AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out3AxisBRadioButtonActionPerformed(evt);
            }
        });

        out4AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out4AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        out4AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out4AxisBRadioButtonActionPerformed(evt);
            }
        });

        out3AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out3AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        out3AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out3AxisARadioButtonActionPerformed(evt);
            }
        });

        out4AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out4AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        out4AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out4AxisARadioButtonActionPerformed(evt);
            }
        });

        out3ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        out3ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out3ComboBoxActionPerformed(evt);
            }
        });

        out3Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        out3Label.setText("[OUT 3]");

        configCustom3Button.setText("Configure Custom");
        configCustom3Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                custom3ActionPerformed(evt);
            }
        });

        out4ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        out4ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out4ComboBoxActionPerformed(evt);
            }
        });

        out4Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        out4Label.setText("[OUT 4]");

        configCustom4Button.setText("Configure Custom");
        configCustom4Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                custom4ActionPerformed(evt);
            }
        });

        // Outputs 1–4 tab: label, combo box, axis A, axis B and state on one line per output, with
        // its custom button under it.
        org.jdesktop.layout.GroupLayout outputsPanelLayout = new org.jdesktop.layout.GroupLayout(outputsPanel);
        outputsPanel.setLayout(outputsPanelLayout);
        outputsPanelLayout.setHorizontalGroup(
                outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(outputsPanelLayout.createSequentialGroup()
                        .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(outputsPanelLayout.createSequentialGroup()
                                        .add(125, 125, 125)
                                        .add(configCustom2Button))
                                .add(outputsPanelLayout.createSequentialGroup()
                                        .add(125, 125, 125)
                                        .add(configCustom1Button))
                                .add(outputsPanelLayout.createSequentialGroup()
                                        .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(outputsPanelLayout.createSequentialGroup()
                                                        .add(319, 319, 319)
                                                        .add(AxisAoutLabel))
                                                .add(outputsPanelLayout.createSequentialGroup()
                                                        .add(25, 25, 25)
                                                        .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                                .add(out1Label)
                                                                .add(out2Label)
                                                                .add(out3Label)
                                                                .add(out4Label))
                                                        .add(25, 25, 25)
                                                        .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                                                                .add(org.jdesktop.layout.GroupLayout.LEADING, outputsPanelLayout.createSequentialGroup()
                                                                        .add(out4ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 216, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                        .add(out4AxisARadioButton))
                                                                .add(org.jdesktop.layout.GroupLayout.LEADING, outputsPanelLayout.createSequentialGroup()
                                                                        .add(31, 31, 31)
                                                                        .add(configCustom4Button))
                                                                .add(outputsPanelLayout.createSequentialGroup()
                                                                        .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                                                                .add(out1ComboBox, 0, 216, Short.MAX_VALUE)
                                                                                .add(out2ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                .add(out3ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 216, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                                        .add(27, 27, 27)
                                                                        .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                                                                                .add(out2AxisARadioButton)
                                                                                .add(out1AxisARadioButton)
                                                                                .add(out3AxisARadioButton))))))
                                        .add(10, 10, 10)
                                        .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(org.jdesktop.layout.GroupLayout.TRAILING, outputsPanelLayout.createSequentialGroup()
                                                        .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                                                                .add(out1AxisBRadioButton)
                                                                .add(out2AxisBRadioButton)
                                                                .add(out3AxisBRadioButton)
                                                                .add(out4AxisBRadioButton))
                                                        .add(13, 13, 13))
                                                .add(org.jdesktop.layout.GroupLayout.TRAILING, axisBoutLabel))
                                        .add(20, 20, 20)
                                        .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(out1StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .add(out2StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .add(out3StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .add(out4StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                                .add(outputsPanelLayout.createSequentialGroup()
                                        .add(125, 125, 125)
                                        .add(configCustom3Button)))
                        .addContainerGap(305, Short.MAX_VALUE))
        );
        outputsPanelLayout.setVerticalGroup(
                outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(outputsPanelLayout.createSequentialGroup()
                        .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                        .add(AxisAoutLabel)
                                        .add(axisBoutLabel))
                                .add(outputsPanelLayout.createSequentialGroup()
                                        .add(26, 26, 26)
                                        .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                .add(out1Label)
                                                .add(out1ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .add(out1AxisARadioButton)
                                                .add(out1AxisBRadioButton)
                                                .add(out1StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(configCustom1Button)
                        .add(20, 20, 20)
                        .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                .add(out2ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(out2Label)
                                .add(out2AxisARadioButton)
                                .add(out2AxisBRadioButton)
                                .add(out2StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(configCustom2Button)
                        .add(20, 20, 20)
                        .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                .add(out3Label)
                                .add(out3ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(out3AxisARadioButton)
                                .add(out3AxisBRadioButton)
                                .add(out3StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(configCustom3Button)
                        .add(20, 20, 20)
                        .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                .add(out4Label)
                                .add(out4ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(out4AxisARadioButton)
                                .add(out4AxisBRadioButton)
                                .add(out4StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(configCustom4Button)
                        .add(18, 18, 18))
        );

        // Tab index 2.
        jTabbedPane1.addTab("Digital Outputs 1-4", outputsPanel);

        // Placeholder items for output 5; its list comes from optoBasicOutputs in initComboBoxes,
        // while outputs 6 and 7 get basicOutputs.
        out5ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        out5ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out5ComboBoxActionPerformed(evt);
            }
        });

        out6ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        out6ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out6ComboBoxActionPerformed(evt);
            }
        });

        out5Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        out5Label.setText("[OUT 5]");

        out6Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        out6Label.setText("[OUT 6]");

        out5StateLabel.setText("LO");
        out5StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        out5StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
        out5StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));

        // Custom buttons of outputs 5–7 pass output indices 4–6.
        configCustom5Button.setText("Configure Custom");
        configCustom5Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                configCustom5ButtonActionPerformed(evt);
            }
        });

        configCustom6Button.setText("Configure Custom");
        configCustom6Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                configCustom6ButtonActionPerformed(evt);
            }
        });

        out6StateLabel.setText("LO");
        out6StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        out6StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
        out6StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));

        AxisAoutLabel1.setText("Axis A");

        axisBoutLabel1.setText("Axis B");

        out5AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out5AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        out5AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out5AxisARadioButtonActionPerformed(evt);
            }
        });

        out5AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out5AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        out5AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out5AxisBRadioButtonActionPerformed(evt);
            }
        });

        out6AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out6AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        out6AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out6AxisARadioButtonActionPerformed(evt);
            }
        });

        out6AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out6AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        out6AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out6AxisBRadioButtonActionPerformed(evt);
            }
        });

        out7StateLabel.setText("LO");
        out7StateLabel.setMaximumSize(new java.awt.Dimension(18, 16));
        out7StateLabel.setMinimumSize(new java.awt.Dimension(18, 16));
        out7StateLabel.setPreferredSize(new java.awt.Dimension(18, 16));

        out7AxisBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out7AxisBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        out7AxisBRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out7AxisBRadioButtonActionPerformed(evt);
            }
        });

        out7AxisARadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        out7AxisARadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        out7AxisARadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out7AxisARadioButtonActionPerformed(evt);
            }
        });

        out7ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        out7ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                out7ComboBoxActionPerformed(evt);
            }
        });

        out7Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        out7Label.setText("[OUT 7]");

        configCustom7Button.setText("Configure Custom");
        configCustom7Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                configCustom7ButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout outputsPanel1Layout = new org.jdesktop.layout.GroupLayout(outputsPanel1);
        outputsPanel1.setLayout(outputsPanel1Layout);
        outputsPanel1Layout.setHorizontalGroup(
                outputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(outputsPanel1Layout.createSequentialGroup()
                        .add(outputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(outputsPanel1Layout.createSequentialGroup()
                                        .add(125, 125, 125)
                                        .add(configCustom6Button))
                                .add(outputsPanel1Layout.createSequentialGroup()
                                        .add(125, 125, 125)
                                        .add(configCustom5Button))
                                .add(outputsPanel1Layout.createSequentialGroup()
                                        .add(outputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(outputsPanel1Layout.createSequentialGroup()
                                                        .add(319, 319, 319)
                                                        .add(AxisAoutLabel1))
                                                .add(outputsPanel1Layout.createSequentialGroup()
                                                        .add(25, 25, 25)
                                                        .add(outputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                                .add(out5Label)
                                                                .add(out6Label)
                                                                .add(out7Label))
                                                        .add(25, 25, 25)
                                                        .add(outputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                                                .add(out5ComboBox, 0, 216, Short.MAX_VALUE)
                                                                .add(out6ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .add(out7ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 216, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                                        .add(27, 27, 27)
                                                        .add(outputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                                                                .add(out6AxisARadioButton)
                                                                .add(out5AxisARadioButton)
                                                                .add(out7AxisARadioButton))))
                                        .add(10, 10, 10)
                                        .add(outputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(org.jdesktop.layout.GroupLayout.TRAILING, outputsPanel1Layout.createSequentialGroup()
                                                        .add(outputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                                                                .add(out5AxisBRadioButton)
                                                                .add(out6AxisBRadioButton)
                                                                .add(out7AxisBRadioButton))
                                                        .add(13, 13, 13))
                                                .add(org.jdesktop.layout.GroupLayout.TRAILING, axisBoutLabel1))
                                        .add(20, 20, 20)
                                        .add(outputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(out5StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .add(out6StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .add(out7StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                                .add(outputsPanel1Layout.createSequentialGroup()
                                        .add(125, 125, 125)
                                        .add(configCustom7Button)))
                        .addContainerGap(305, Short.MAX_VALUE))
        );
        outputsPanel1Layout.setVerticalGroup(
                outputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(outputsPanel1Layout.createSequentialGroup()
                        .add(outputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(outputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                        .add(AxisAoutLabel1)
                                        .add(axisBoutLabel1))
                                .add(outputsPanel1Layout.createSequentialGroup()
                                        .add(26, 26, 26)
                                        .add(outputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                .add(out5Label)
                                                .add(out5ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .add(out5AxisARadioButton)
                                                .add(out5AxisBRadioButton)
                                                .add(out5StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(configCustom5Button)
                        .add(20, 20, 20)
                        .add(outputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                .add(out6ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(out6Label)
                                .add(out6AxisARadioButton)
                                .add(out6AxisBRadioButton)
                                .add(out6StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(configCustom6Button)
                        .add(20, 20, 20)
                        .add(outputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                .add(out7Label)
                                .add(out7ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(out7AxisARadioButton)
                                .add(out7AxisBRadioButton)
                                .add(out7StateLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(configCustom7Button)
                        .add(67, 67, 67))
        );

        // Tab index 3.
        jTabbedPane1.addTab(" Digital Outputs 5-7", outputsPanel1);

        // Alt+C closes and Alt+R restores defaults.
        closeButton.setMnemonic('c');
        closeButton.setText("Close");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        defaultsButton.setMnemonic('R');
        defaultsButton.setText("Restore Defaults");
        defaultsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                retoreDefaultsActionPerformed(evt);
            }
        });

        // Checkbox under the tabs; it is published as holdPositionCheckBox for the base class.
        limitSwHoldCheckBox.setText("* Hold position when limit switch is active");
        limitSwHoldCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        limitSwHoldCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        limitSwHoldCheckBox.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        limitSwHoldCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                limitSwHoldCheckBoxActionPerformed(evt);
            }
        });

        // Window layout: the tab pane fills the top, with the checkbox, Restore Defaults and Close
        // on one row beneath it. pack sizes the window to this layout.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                                .add(org.jdesktop.layout.GroupLayout.LEADING, layout.createSequentialGroup()
                                        .addContainerGap()
                                        .add(jTabbedPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 739, Short.MAX_VALUE))
                                .add(layout.createSequentialGroup()
                                        .add(32, 32, 32)
                                        .add(limitSwHoldCheckBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 221, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .add(55, 55, 55)
                                        .add(defaultsButton)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 269, Short.MAX_VALUE)
                                        .add(closeButton)))
                        .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jTabbedPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 390, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                        .add(defaultsButton)
                                        .add(closeButton))
                                .add(limitSwHoldCheckBox))
                        .addContainerGap())
        );

        pack();
    }

    /**
     * Output 4 to axis B. Outputs use axis number 0 or 1, whereas input handlers use the code 0 or
     * 0x1000.
     */
    private void out4AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        outputAxisChanged(OUT_4_COMBO_BOX, (short)1);
    }

    /**
     * Output 3 to axis B.
     */
    private void out3AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        outputAxisChanged(OUT_3_COMBO_BOX, (short)1);
    }

    /**
     * Output 4 to axis A.
     */
    private void out4AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        outputAxisChanged(OUT_4_COMBO_BOX, (short)0);
    }

    /**
     * Output 3 to axis A.
     */
    private void out3AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        outputAxisChanged(OUT_3_COMBO_BOX, (short)0);
    }

    /**
     * Custom config for output 4, index 3, on the axis chosen by its radio pair (1 when B is
     * selected, else 0). All seven custom buttons pass basicOutputActiveSignals.
     */
    private void custom4ActionPerformed(java.awt.event.ActionEvent evt) {
        short axis = 0;
        if(out4AxisBRadioButton.isSelected()) {
            axis = 1;
        }
        customConfigButton_actionPerformed((short)3, basicOutputActiveSignals,axis);
    }

    /**
     * Skipped while events are inhibited, so programmatic refills of the list send nothing.
     * Otherwise the selected index of output 4 is sent with its current axis.
     */
    private void out4ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        if(m_inhibitGuiEvents)
            return;

        short axis = 0;
        if(out4AxisBRadioButton.isSelected()) {
            axis = 1;
        }
        outputComboBoxChanged(out4ComboBox.getSelectedIndex(), OUT_4_COMBO_BOX, axis);
    }

    /**
     * Custom config for output 3, index 2.
     */
    private void custom3ActionPerformed(java.awt.event.ActionEvent evt) {
        short axis = 0;
        if(out3AxisBRadioButton.isSelected()) {
            axis = 1;
        }
        customConfigButton_actionPerformed((short)2, basicOutputActiveSignals,axis);
    }

    /**
     * Output 3 change with the axis from its B radio; inhibited changes are ignored.
     */
    private void out3ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        if(m_inhibitGuiEvents)
            return;

        short axis = 0;
        if(out3AxisBRadioButton.isSelected()) {
            axis = 1;
        }
        outputComboBoxChanged(out3ComboBox.getSelectedIndex(), OUT_3_COMBO_BOX, axis);
    }

    /**
     * Enter in debounce field 2 commits input index 1 with true; focus loss commits with false.
     */
    private void debounceTime2TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)1, true);
    }

    /**
     * noFocusChange for index 1 can skip the commit on focus loss.
     */
    private void debounceTime2TextFieldFocusLost(FocusEvent evt) {
        if(noFocusChange((short)1))
            return;
        debounceTextFieldValueChanged((short)1, false);
    }

    /**
     * Output 2 to axis B.
     */
    private void out2AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        outputAxisChanged(OUT_2_COMBO_BOX, (short)1);
    }

    /**
     * Output 2 to axis A.
     */
    private void out2AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        outputAxisChanged(OUT_2_COMBO_BOX, (short)0);
    }

    /**
     * Output 1 to axis B.
     */
    private void out1AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        outputAxisChanged(OUT_1_COMBO_BOX, (short)1);
    }

    /**
     * Output 1 to axis A.
     */
    private void out1AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        outputAxisChanged(OUT_1_COMBO_BOX, (short)0);
    }

    /**
     * IN2 (index 1) moved to axis B with code 4096 (0x1000), the value setSelectedAxisNum reads
     * back as axis B.
     */
    private void in2AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)1, true, (short)4096);
    }

    /**
     * IN2 to axis A with code 0.
     */
    private void in2AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)1, true, (short)0);
    }

    /**
     * IN1 (index 0) to axis B.
     */
    private void in1AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)0, true, (short)4096);
    }

    /**
     * IN1 to axis A.
     */
    private void in1AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)0, true, (short)0);
    }

    /**
     * IN2 function change, sent with the axis code of its current radio selection.
     */
    private void in2ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)1, true, getAxNum(in2AxisBRadioButton));
    }

    /**
     * Disposes the window; the default close operation also disposes it.
     */
    private void windowClosingEvent(WindowEvent evt) {
        dispose();
    }

    /**
     * Restores defaults through the base class, syncs the output axis radios, then resets
     * parameters 165, 315 and 308 to their defaults and mirrors each in the GUI. The flag is held
     * while this screen's own updates run, so the widget changes they cause are not sent back.
     */
    private void retoreDefaultsActionPerformed(java.awt.event.ActionEvent evt) {
        defaultButton_actionPerformed();
        setLocalAxisSelection();

        //set programmable pullup to its default value
        m_inhibitGuiEvents = true;
        // Parameter 165 uses the amp feature's programmable pull-up default instead of
        // getParameterDefaultValue. The same text is sent and then shown.
        sendParameter((short)165,Short.toString(MainApplication.progMgr.ampInUse.features.getProgrammablePullupDefaultValue()),(short)0);
        updateGUI((short)165,Short.toString(MainApplication.progMgr.ampInUse.features.getProgrammablePullupDefaultValue()));

        // Parameters 315 and 308 take their defaults from the amp's parameter table; each is sent,
        // then applied to the GUI.
        String val=MainApplication.progMgr.ampInUse.getParameterDefaultValue((short)315,(short)0);
        sendParameter((short)315,val,(short)0);
        updateGUI((short)315, val);
        val=MainApplication.progMgr.ampInUse.getParameterDefaultValue((short)308, (short)0);
        sendParameter((short)308,val,(short)0);
        updateGUI((short)308, val);
        m_inhibitGuiEvents = false;
    }

    /**
     * Close button disposes the window.
     */
    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    /**
     * Custom config for output 2, index 1.
     */
    private void custom2ActionPerformed(java.awt.event.ActionEvent evt) {
        short axis = 0;
        if(out2AxisBRadioButton.isSelected()) {
            axis = 1;
        }
        customConfigButton_actionPerformed((short)1, basicOutputActiveSignals,axis);
    }

    /**
     * Custom config for output 1, index 0.
     */
    private void custom1ActionPerformed(java.awt.event.ActionEvent evt) {
        short axis = 0;
        if(out1AxisBRadioButton.isSelected()) {
            axis = 1;
        }
        customConfigButton_actionPerformed((short)0, basicOutputActiveSignals,axis);
    }

    /**
     * Output 2 change, ignored while events are inhibited.
     */
    private void output2ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        if(m_inhibitGuiEvents)
            return;

        short axis = 0;
        if(out2AxisBRadioButton.isSelected()) {
            axis = 1;
        }
        outputComboBoxChanged(out2ComboBox.getSelectedIndex(), OUT_2_COMBO_BOX, axis);
    }

    /**
     * Input axis code from a B radio button: 4096 (0x1000) when selected, else 0. This matches the
     * bit-12 code that setSelectedAxisNum recognises.
     */
    protected short getAxNum(JRadioButton button) {
        short axNum = 0;
        if(button.isSelected()) {
            axNum = 4096;
        }
        return axNum;
    }

    /**
     * Output 1 change; the axis is worked out inline as 1 for B and 0 for A.
     */
    private void output1ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        if(m_inhibitGuiEvents)
            return;

        outputComboBoxChanged(out1ComboBox.getSelectedIndex(), OUT_1_COMBO_BOX, (short)(out1AxisBRadioButton.isSelected() ? 1 : 0));
    }

    /**
     * Focus loss on debounce field 1 (index 0), unless noFocusChange says to skip.
     */
    private void debounceTime1FocusLost(FocusEvent evt) {
        if(noFocusChange((short)0))
            return;
        debounceTextFieldValueChanged((short)0, false);
    }

    /**
     * Enter on debounce field 1 commits index 0.
     */
    private void debounceTime1ActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)0,true);
    }

    /**
     * IN1 function change with its current axis code.
     */
    private void in1ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)0, true,getAxNum(in1AxisBRadioButton));
    }

    /**
     * IN3 (index 2) function change with its current axis code.
     */
    private void in3ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)2, true,getAxNum(in3AxisBRadioButton));
    }

    /**
     * IN3 to axis A.
     */
    private void in3AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)2, true,(short)0);
    }

    /**
     * IN3 to axis B (0x1000).
     */
    private void in3AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)2, true,(short)4096);
    }

    /**
     * Enter on debounce field 3, index 2.
     */
    private void debounceTime3TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)2, true);
    }

    /**
     * Focus loss on debounce field 3, index 2.
     */
    private void debounceTime3TextFieldFocusLost(FocusEvent evt) {
        if(noFocusChange((short)2))
            return;
        debounceTextFieldValueChanged((short)2, false);
    }

    /**
     * IN4 (index 3) function change.
     */
    private void in4ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)3, true,getAxNum(in4AxisBRadioButton));
    }

    /**
     * IN4 to axis A.
     */
    private void in4AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)3, true,(short)0);
    }

    /**
     * IN4 to axis B.
     */
    private void in4AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)3, true,(short)4096);
    }

    /**
     * Enter on debounce field 4, index 3.
     */
    private void debounceTime4TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)3, true);
    }

    /**
     * Focus loss on debounce field 4.
     */
    private void debounceTime4TextFieldFocusLost(FocusEvent evt) {
        if(noFocusChange((short)3))
            return;
        debounceTextFieldValueChanged((short)3, false);
    }

    /**
     * IN5 (index 4) function change.
     */
    private void in5ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)4, true,getAxNum(in5AxisBRadioButton));
    }

    /**
     * IN5 to axis A.
     */
    private void in5AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)4, true,(short)0);
    }

    /**
     * IN5 to axis B.
     */
    private void in5AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)4, true,(short)4096);
    }

    /**
     * Enter on debounce field 5, index 4.
     */
    private void debounceTime5TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)4, true);
    }

    /**
     * Focus loss on debounce field 5.
     */
    private void debounceTime5TextFieldFocusLost(FocusEvent evt) {
        if(noFocusChange((short)4))
            return;
        debounceTextFieldValueChanged((short)4, false);
    }

    /**
     * IN6 (index 5) function change.
     */
    private void in6ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)5, true,getAxNum(in6AxisBRadioButton));
    }

    /**
     * IN6 to axis A.
     */
    private void in6AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)5, true,(short)0);
    }

    /**
     * IN6 to axis B.
     */
    private void in6AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)5, true,(short)4096);
    }

    /**
     * Enter on debounce field 6, index 5.
     */
    private void debounceTime6TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)5, true);
    }

    /**
     * Focus loss on debounce field 6.
     */
    private void debounceTime6TextFieldFocusLost(FocusEvent evt) {
        if(noFocusChange((short)5))
            return;
        debounceTextFieldValueChanged((short)5, false);
    }

    /**
     * IN7 (index 6) function change.
     */
    private void in7ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)6, true,getAxNum(in7AxisBRadioButton));
    }

    /**
     * IN7 to axis A.
     */
    private void in7AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)6, true,(short)0);
    }

    /**
     * IN7 to axis B.
     */
    private void in7AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)6, true,(short)4096);
    }

    /**
     * Enter on debounce field 7, index 6.
     */
    private void debounceTime7TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)6, true);
    }

    /**
     * Focus loss on debounce field 7.
     */
    private void debounceTime7TextFieldFocusLost(FocusEvent evt) {
        if(noFocusChange((short)6))
            return;
        debounceTextFieldValueChanged((short)6, false);
    }

    /**
     * IN8 (index 7) function change.
     */
    private void in8ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)7, true,getAxNum(in8AxisBRadioButton));
    }

    /**
     * IN8 to axis A.
     */
    private void in8AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)7, true,(short)0);
    }

    /**
     * IN8 to axis B.
     */
    private void in8AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)7, true,(short)4096);
    }

    /**
     * Enter on debounce field 8, index 7.
     */
    private void debounceTime8TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)7, true);
    }

    /**
     * Focus loss on debounce field 8.
     */
    private void debounceTime8TextFieldFocusLost(FocusEvent evt) {
        if(noFocusChange((short)7))
            return;
        debounceTextFieldValueChanged((short)7, false);
    }

    /**
     * IN9 (index 8) function change.
     */
    private void in9ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)8, true,getAxNum(in9AxisBRadioButton));
    }

    /**
     * IN9 to axis B.
     */
    private void in9AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)8, true,(short)4096);
    }

    /**
     * IN9 to axis A.
     */
    private void in9AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)8, true,(short)0);
    }

    /**
     * Enter on debounce field 9, index 8.
     */
    private void debounceTime9TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)8, true);
    }

    /**
     * Focus loss on debounce field 9.
     */
    private void debounceTime9TextFieldFocusLost(FocusEvent evt) {
        if(noFocusChange((short)8))
            return;
        debounceTextFieldValueChanged((short)8, false);
    }

    /**
     * Enter on debounce field 10, index 9.
     */
    private void debounceTime10TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)9, true);
    }

    /**
     * Focus loss on debounce field 10.
     */
    private void debounceTime10TextFieldFocusLost(FocusEvent evt) {
        if(noFocusChange((short)9))
            return;
        debounceTextFieldValueChanged((short)9, false);
    }

    /**
     * IN10 (index 9, a basic input) to axis B.
     */
    private void in10AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)9, true,(short)4096);
    }

    /**
     * IN10 function change with its current axis code.
     */
    private void in10ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)9, true,getAxNum(in10AxisBRadioButton));
    }

    /**
     * IN10 to axis A.
     */
    private void in10AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)9, true,(short)0);
    }

    /**
     * IN11 (index 10) function change.
     */
    private void in11ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)10, true,getAxNum(in11AxisBRadioButton));
    }

    /**
     * This handles debounce field 11, index 10.
     */
    private void debounceTime11TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)10, true);
    }

    /**
     * Focus loss on debounce field 11, index 10.
     */
    private void debounceTime11TextFieldFocusLost(
            FocusEvent evt) {
        if(noFocusChange((short)10))
            return;
        debounceTextFieldValueChanged((short)10, false);
    }

    /**
     * IN12 (index 11) function change.
     */
    private void in12ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)11, true,getAxNum(in12AxisBRadioButton));
    }

    /**
     * Enter on debounce field 12, index 11.
     */
    private void debounceTime12TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)11, true);
    }

    /**
     * Focus loss on debounce field 12.
     */
    private void debounceTime12TextFieldFocusLost(FocusEvent evt) {
        if(noFocusChange((short)11))
            return;
        debounceTextFieldValueChanged((short)11, false);
    }

    /**
     * IN11 to axis A.
     */
    private void in11AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)10, true,(short)0);
    }

    /**
     * IN11 to axis B.
     */
    private void in11AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)10, true,(short)4096);
    }

    /**
     * IN12 to axis A.
     */
    private void in12AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)11, true,(short)0);
    }

    /**
     * IN12 to axis B.
     */
    private void in12AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)11, true,(short)4096);
    }

    /**
     * IN13 (index 12) function change.
     */
    private void in13ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)12, true,getAxNum(in13AxisBRadioButton));
    }

  /**
   * IN13 to axis A.
   */
  private void in13AxisARadioButtonActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)12, true, (short)0);
  }

  /**
   * IN13 to axis B; 0x1000 here is the same value as the 4096 used by the tab 0 handlers.
   */
  private void in13AxisBRadioButtonActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)12, true, (short)0x1000);
  }

  /**
   * Enter on debounce field 13, index 12.
   */
  private void debounceTime13TextFieldActionPerformed(ActionEvent evt) {
    debounceTextFieldValueChanged((short)12, true);
  }

  /**
   * Focus loss on debounce field 13.
   */
  private void debounceTime13TextFieldFocusLost(FocusEvent evt) {
    if(noFocusChange((short)12))
      return;

    debounceTextFieldValueChanged((short)12, false);
  }

  /**
   * IN14 (index 13) function change.
   */
  private void in14ComboBoxActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)13, true, getAxNum(in14AxisBRadioButton));
  }

  /**
   * IN14 to axis A.
   */
  private void in14AxisARadioButtonActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)13, true, (short)0);
  }

  /**
   * IN14 to axis B.
   */
  private void in14AxisBRadioButtonActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)13, true, (short)0x1000);
  }

  /**
   * Enter on debounce field 14, index 13.
   */
  private void debounceTime14TextFieldActionPerformed(ActionEvent evt) {
    debounceTextFieldValueChanged((short)13, true);
  }

  /**
   * Focus loss on debounce field 14.
   */
  private void debounceTime14TextFieldFocusLost(FocusEvent evt) {
    if(noFocusChange((short)13))
      return;

    debounceTextFieldValueChanged((short)13, false);
  }

  /**
   * IN15 (index 14) function change.
   */
  private void in15ComboBoxActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)14, true, getAxNum(in15AxisBRadioButton));
  }

  /**
   * IN15 to axis A.
   */
  private void in15AxisARadioButtonActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)14, true, (short)0);
  }

  /**
   * IN15 to axis B.
   */
  private void in15AxisBRadioButtonActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)14, true, (short)0x1000);
  }

  /**
   * Enter on debounce field 15, index 14.
   */
  private void debounceTime15TextFieldActionPerformed(ActionEvent evt) {
    debounceTextFieldValueChanged((short)14, true);
  }

  /**
   * Focus loss on debounce field 15.
   */
  private void debounceTime15TextFieldFocusLost(FocusEvent evt) {
    if(noFocusChange((short)14))
      return;

    debounceTextFieldValueChanged((short)14, false);
  }

  /**
   * IN16 (index 15) function change.
   */
  private void in16ComboBoxActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)15, true, getAxNum(in16AxisBRadioButton));
  }

  /**
   * IN16 to axis A.
   */
  private void in16AxisARadioButtonActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)15, true, (short)0);
  }

  /**
   * IN16 to axis B.
   */
  private void in16AxisBRadioButtonActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)15, true, (short)0x1000);
  }

  /**
   * Enter on debounce field 16, index 15.
   */
  private void debounceTime16TextFieldActionPerformed(ActionEvent evt) {
    debounceTextFieldValueChanged((short)15, true);
  }

  /**
   * Focus loss on debounce field 16.
   */
  private void debounceTime16TextFieldFocusLost(FocusEvent evt) {
    if(noFocusChange((short)15))
      return;

    debounceTextFieldValueChanged((short)15, false);
  }

  /**
   * IN17 (index 16) function change.
   */
  private void in17ComboBoxActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)16, true, getAxNum(in17AxisBRadioButton));
  }

  /**
   * IN17 to axis A.
   */
  private void in17AxisARadioButtonActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)16, true, (short)0);
  }

  /**
   * IN17 to axis B.
   */
  private void in17AxisBRadioButtonActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)16, true, (short)0x1000);
  }

  /**
   * Enter on debounce field 17, index 16.
   */
  private void debounceTime17TextFieldActionPerformed(ActionEvent evt) {
    debounceTextFieldValueChanged((short)16, true);
  }

  /**
   * Focus loss on debounce field 17.
   */
  private void debounceTime17TextFieldFocusLost(FocusEvent evt) {
    if(noFocusChange((short)16))
      return;

    debounceTextFieldValueChanged((short)16, false);
  }

  /**
   * IN18 (index 17) function change.
   */
  private void in18ComboBoxActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)17, true, getAxNum(in18AxisBRadioButton));
  }

  /**
   * IN18 to axis A.
   */
  private void in18AxisARadioButtonActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)17, true, (short)0);
  }

  /**
   * IN18 to axis B.
   */
  private void in18AxisBRadioButtonActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)17, true, (short)0x1000);
  }

  /**
   * Enter on debounce field 18, index 17.
   */
  private void debounceTime18TextFieldActionPerformed(ActionEvent evt) {
    debounceTextFieldValueChanged((short)17, true);
  }

  /**
   * Focus loss on debounce field 18.
   */
  private void debounceTime18TextFieldFocusLost(FocusEvent evt) {
    if(noFocusChange((short)17))
      return;

    debounceTextFieldValueChanged((short)17, false);
  }

  /**
   * IN19 (index 18) function change. Inputs 19 and 20 pass false as the second argument, where
   * inputs 1–18 pass true.
   */
  private void in19ComboBoxActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)18, false, getAxNum(in19AxisBRadioButton));
  }

  /**
   * IN19 to axis B, also with false.
   */
  private void in19AxisBRadioButtonActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)18, false, (short)0x1000);
  }

  /**
   * IN19 to axis A, with false.
   */
  private void in19AxisARadioButtonActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)18, false, (short)0);
  }

  /**
   * Enter on debounce field 19, index 18.
   */
  private void debounceTime19TextFieldActionPerformed(ActionEvent evt) {
    debounceTextFieldValueChanged((short)18, true);
  }

  /**
   * Focus loss on debounce field 19.
   */
  private void debounceTime19TextFieldFocusLost(FocusEvent evt) {
    if(noFocusChange((short)18))
      return;

    debounceTextFieldValueChanged((short)18, false);
  }

  /**
   * Enter on debounce field 20, index 19.
   */
  private void debounceTime20TextFieldActionPerformed(ActionEvent evt) {
    debounceTextFieldValueChanged((short)19, true);
  }

  /**
   * Focus loss on debounce field 20.
   */
  private void debounceTime20TextFieldFocusLost(FocusEvent evt) {
    if(noFocusChange((short)19))
      return;

    debounceTextFieldValueChanged((short)19, false);
  }

  /**
   * IN20 (index 19, basic input) to axis B, with false.
   */
  private void in20AxisBRadioButtonActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)19, false, (short)0x1000);

  }

  /**
   * IN20 function change, with false and its current axis code.
   */
  private void in20ComboBoxActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)19, false, getAxNum(in20AxisBRadioButton));
  }

  /**
   * IN20 to axis A, with false.
   */
  private void in20AxisARadioButtonActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)19, false, (short)0);
  }

  /**
   * Output 5 (OUT_5_COMBO_BOX) change with axis 1 for B, else 0; ignored while events are
   * inhibited.
   */
  private void out5ComboBoxActionPerformed(ActionEvent evt)
  {
    if(m_inhibitGuiEvents)
      return;
    short axis=0;
    if(out5AxisBRadioButton.isSelected())
      axis=1;
    outputComboBoxChanged(out5ComboBox.getSelectedIndex(), OUT_5_COMBO_BOX, axis);
  }

  /**
   * Output 6 change, with the same guard and axis rule.
   */
  private void out6ComboBoxActionPerformed(ActionEvent evt) {
    if(m_inhibitGuiEvents)
      return;

    short axis=0;
    if(out6AxisBRadioButton.isSelected())
      axis=1;
    outputComboBoxChanged(out6ComboBox.getSelectedIndex(), OUT_6_COMBO_BOX, axis);
  }

  /**
   * Custom config for output 5, index 4.
   */
  private void configCustom5ButtonActionPerformed(ActionEvent evt) {
    short axis=0;
    if(out5AxisBRadioButton.isSelected())
      axis=1;
    customConfigButton_actionPerformed((short)4, basicOutputActiveSignals, axis);
  }

  /**
   * Custom config for output 6, index 5.
   */
  private void configCustom6ButtonActionPerformed(ActionEvent evt) {
    short axis=0;
    if(out6AxisBRadioButton.isSelected())
      axis=1;
    customConfigButton_actionPerformed((short)5, basicOutputActiveSignals, axis);
  }

  /**
   * Output 5 to axis A.
   */
  private void out5AxisARadioButtonActionPerformed(ActionEvent evt) {
    outputAxisChanged(OUT_5_COMBO_BOX, (short)0);
  }

  /**
   * Output 5 to axis B.
   */
  private void out5AxisBRadioButtonActionPerformed(ActionEvent evt) {
    outputAxisChanged(OUT_5_COMBO_BOX, (short)1);
  }

  /**
   * Output 6 to axis A.
   */
  private void out6AxisARadioButtonActionPerformed(ActionEvent evt) {
    outputAxisChanged(OUT_6_COMBO_BOX, (short)0);
  }

  /**
   * Output 6 to axis B.
   */
  private void out6AxisBRadioButtonActionPerformed(ActionEvent evt) {
    outputAxisChanged(OUT_6_COMBO_BOX, (short)1);
  }

  /**
   * Output 7 to axis B.
   */
  private void out7AxisBRadioButtonActionPerformed(ActionEvent evt) {
    outputAxisChanged(OUT_7_COMBO_BOX, (short)1);
  }

  /**
   * Output 7 to axis A.
   */
  private void out7AxisARadioButtonActionPerformed(ActionEvent evt) {
    outputAxisChanged(OUT_7_COMBO_BOX, (short)0);
  }

  /**
   * Output 7 change, ignored while events are inhibited.
   */
  private void out7ComboBoxActionPerformed(ActionEvent evt) {
    if(m_inhibitGuiEvents)
      return;

    short axis=0;
    if(out7AxisBRadioButton.isSelected())
      axis=1;
    outputComboBoxChanged(out7ComboBox.getSelectedIndex(), OUT_7_COMBO_BOX, axis);
  }

  /**
   * Custom config for output 7, index 6.
   */
  private void configCustom7ButtonActionPerformed(ActionEvent evt) {
    short axis=0;
    if(out7AxisBRadioButton.isSelected())
      axis=1;
    customConfigButton_actionPerformed((short)6, basicOutputActiveSignals, axis);
  }

  /**
   * Passes the checkbox toggle to the base hold-position handler, which knows the checkbox as
   * holdPositionCheckBox.
   */
  private void limitSwHoldCheckBoxActionPerformed(ActionEvent evt) {
    holdPositionCheckBox_actionPerformed();
  }

  /**
   * Pull buttons pass one bit per button: 1, 2, 4, 8, 16, 32, 64, 128 for buttons 1 to 8. Button 1
   * sits on the IN1 row.
   */
  private void pullUpRadioButton1ActionPerformed(ActionEvent evt) {
    pullUpRadioButton_actionPerformed(1);
  }

  /**
   * Pull-down 1, bit value 1.
   */
  private void pullDownRadioButton1ActionPerformed(ActionEvent evt) {
    pullDownRadioButton_actionPerformed(1);
  }

  /**
   * Pull-up 2 on the IN2 row, bit value 2.
   */
  private void pullUpRadioButton2ActionPerformed(ActionEvent evt) {
    pullUpRadioButton_actionPerformed(2);
  }

  /**
   * Pull-down 2, bit value 2.
   */
  private void pullDownRadioButton2ActionPerformed(ActionEvent evt) {
    pullDownRadioButton_actionPerformed(2);
  }

  /**
   * Pull-up 3 on the IN3 row, bit value 4.
   */
  private void pullUpRadioButton3ActionPerformed(ActionEvent evt) {
    pullUpRadioButton_actionPerformed(4);
  }

  /**
   * Pull-up 4 serves the IN4/IN5 pair, bit value 8.
   */
  private void pullUpRadioButton4ActionPerformed(ActionEvent evt) {
    pullUpRadioButton_actionPerformed(8);
  }

  /**
   * Pull-down 3, bit value 4.
   */
  private void pullDownRadioButton3ActionPerformed(ActionEvent evt) {
    pullDownRadioButton_actionPerformed(4);
  }

  /**
   * Pull-down 4, bit value 8.
   */
  private void pullDownRadioButton4ActionPerformed(ActionEvent evt) {
    pullDownRadioButton_actionPerformed(8);
  }

  /**
   * Pull-up 5 on the IN11 row, bit value 16.
   */
  private void pullUpRadioButton5ActionPerformed(ActionEvent evt) {
    pullUpRadioButton_actionPerformed(16);
  }

  /**
   * Pull-down 5, bit value 16.
   */
  private void pullDownRadioButton5ActionPerformed(ActionEvent evt) {
    pullDownRadioButton_actionPerformed(16);
  }

  /**
   * Pull-up 6 on the IN12 row, bit value 32.
   */
  private void pullUpRadioButton6ActionPerformed(ActionEvent evt) {
    pullUpRadioButton_actionPerformed(32);
  }

  /**
   * Pull-down 6, bit value 32.
   */
  private void pullDownRadioButton6ActionPerformed(ActionEvent evt) {
    pullDownRadioButton_actionPerformed(32);
  }

  /**
   * Pull-up 7 on the IN13 row, bit value 64.
   */
  private void pullUpRadioButton7ActionPerformed(ActionEvent evt) {
    pullUpRadioButton_actionPerformed(64);
  }

  /**
   * Pull-up 8 serves the IN14/IN15 pair, bit value 128.
   */
  private void pullUpRadioButton8ActionPerformed(ActionEvent evt) {
    pullUpRadioButton_actionPerformed(128);
  }

  /**
   * Pull-down 7, bit value 64.
   */
  private void pullDownRadioButton7ActionPerformed(ActionEvent evt) {
    pullDownRadioButton_actionPerformed(64);
  }

  /**
   * Pull-down 8, bit value 128.
   */
  private void pullDownRadioButton8ActionPerformed(ActionEvent evt) {
    pullDownRadioButton_actionPerformed(128);
  }

  /**
   * Pair 2/3 to differential: code 0 sets bit 0 (mask 1) of parameter 346.
   */
  private void input2_3DiffRadioButtonActionPerformed(ActionEvent evt) {
    singleDiffRadioButton_actionPerformed((short)0, true);
  }

  /**
   * Pair 2/3 to single-ended: clears bit 0.
   */
  private void input2_3SingleEndRadioButtonActionPerformed(ActionEvent evt) {
    singleDiffRadioButton_actionPerformed((short)0, false);
  }

  /**
   * Pair 4/5 to differential: code 1 sets bit 1 (mask 2).
   */
  private void input4_5DiffRadioButtonActionPerformed(ActionEvent evt) {
    singleDiffRadioButton_actionPerformed((short)1, true);
  }

  /**
   * Pair 4/5 to single-ended: clears bit 1.
   */
  private void input4_5SingleEndRadioButtonActionPerformed(ActionEvent evt) {
    singleDiffRadioButton_actionPerformed((short)1, false);
  }

  /**
   * Pair 12/13 to differential: code 2 sets bit 2 (mask 4).
   */
  private void input12_13DiffRadioButtonActionPerformed(ActionEvent evt) {
    singleDiffRadioButton_actionPerformed((short)2, true);
  }

  /**
   * Pair 12/13 to single-ended: clears bit 2.
   */
  private void input12_13SingleEndRadioButtonActionPerformed(ActionEvent evt) {
    singleDiffRadioButton_actionPerformed((short)2, false);
  }

  /**
   * Pair 14/15 to differential: code 3 sets bit 3 (mask 8).
   */
  private void input14_15DiffRadioButtonActionPerformed(ActionEvent evt) {
    singleDiffRadioButton_actionPerformed((short)3, true);
  }

  /**
   * Pair 14/15 to single-ended: clears bit 3.
   */
  private void input14_15SingleEndRadioButtonActionPerformed(ActionEvent evt) {
    singleDiffRadioButton_actionPerformed((short)3, false);
  }
}
