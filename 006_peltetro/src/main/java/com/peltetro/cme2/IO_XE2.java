package com.peltetro.cme2;

import com.peltetro.cmebase.CompanyInfo;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;

/**
 * Discrete I/O form with twenty inputs and seven outputs, each having an axis A and an axis B
 * radio button. It also holds twenty debounce time fields and four input pairs that can be set to
 * differential or single-ended. The shared behaviour comes from DiscreteIO; this class supplies
 * the components and wires the hold check box.
 */
public class IO_XE2
    extends DiscreteIO {

  /**
   * Four consecutive indices starting at 0, one per switchable input pair: 0 for 2/3, 1 for 4/5, 2
   * for 12/13, 3 for 14/15. Any table indexed by them needs exactly four entries in that order,
   * and a new pair must take the next value, 4.
   */
  private static final short INPUT2_3 = 0;
  private static final short INPUT4_5 = 1;
  private static final short INPUT12_13 = 2;
  private static final short INPUT14_15 = 3;

  /**
   * The label text comes from the string, not the field name. The array for input 3 holds "Input
   * 2- ", for 5 "Input 4-", for 13 "Input 12- " and for 15 "Input 14-". Each names the lower input
   * of its pair followed by a minus sign. Each array holds exactly one entry, and the entries
   * differ in trailing space, so code that compares these texts exactly must keep the spacing as
   * written.
   */
  protected static final String[]
      in3NotConfigured = {"Input 2- "};
  protected static final String[]
      in5NotConfigured = {"Input 4-"};
  protected static final String[]
      in13NotConfigured = {"Input 12- "};
  protected static final String[]
      in15NotConfigured = {"Input 14-"};

  /**
   * Per-output axis selectors, one array for axis A and one for axis B. Seven outputs are
   * declared, each with one A and one B button.
   */
  protected JRadioButton[] outAxisAArray;
  protected JRadioButton[] outAxisBArray;
  protected JComboBox[] highSpeedInputComboBoxArray;
  /**
   * Two-level array of axis radio buttons. Each inner array has the same form as the per-input
   * arrays declared below.
   */
  protected JRadioButton[][] allInputAxisArrayArray;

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
   * There are twenty debounce text fields, one per input. The text fields are protected so
   * DiscreteIO and subclasses can read and fill them, while their unit labels stay private.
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
   * Each input has an axis A and an axis B button plus its own ButtonGroup. Buttons added to one
   * ButtonGroup allow at most one of them to be selected at a time.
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
   * Inputs 17 to 20 declare no bit label, unlike inputs 1 to 16. Code that walks all twenty inputs
   * must not expect a bit label for these four.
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

  /**
   * Only the axis B buttons of inputs 1 and 2 are protected. The other inputs' axis buttons are
   * private, so only these two can be reached from subclasses or the package.
   */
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
   * The four differential / single-ended button pairs match the pairs named by INPUT2_3, INPUT4_5,
   * INPUT12_13 and INPUT14_15.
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
  protected javax.swing.JTabbedPane jTabbedPane1;
  /**
   * This check box is private. After construction, outside code reaches it only through the
   * inherited holdPositionCheckBox, which refers to the same object.
   */
  private javax.swing.JCheckBox limitSwHoldCheckBox;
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
   * The form is built in three steps: create the components, point the inherited hold-position
   * field at this form's check box, then run the shared setup.
   */
  public IO_XE2() {

    initComponents();

    // limitSwHoldCheckBox has no initializer, so it stays null until initComponents creates it.
    // This line must come after that call, or holdPositionCheckBox would be left null for all code
    // in DiscreteIO that works on it.
    holdPositionCheckBox = limitSwHoldCheckBox;
    setIconImage(CompanyInfo.getStdIconImage());
    // myInit runs only after the components exist, holdPositionCheckBox is aliased and the icon is
    // set. Anything it reads from these fields therefore already sees them filled in, so this call
    // should stay last.
    myInit();
  }
}
