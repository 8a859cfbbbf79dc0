/*
 * Builds and runs a Swing window that edits a drive's twelve digital inputs and four outputs. It
 * extends DiscreteIO and fills the inherited arrays, masks and option lists that the base class
 * indexes by input or output number. Construction runs initComponents and then myInit. When
 * readAllParameters runs, it loads parameter 165, rebuilds the IN6-IN9 option lists and sends the
 * stored values through updateGUI. The cached m_digitalPullUps string is shared state:
 * isDifferential reads it, so the radio handlers, the defaults path and the option-list builders
 * each need it current before they run. Parameter 36 and bits of parameter 168 decide what role
 * IN6-IN9 carry, and the lengths of the pinXOptions lists then decide how updateGUI applies
 * parameters 125-127 and 208.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Window for a drive with twelve digital inputs and four outputs. The arrays built in myInit are
 * indexed from zero, so index n belongs to [IN(n+1)] or [OUT (n+1)]. Bit 0x0100 of parameter 165
 * is cached in m_digitalPullUps and switches IN6 to IN9 between single-ended and differential use.
 * In differential use IN8 pairs with IN6 and IN9 pairs with IN7, with the higher-numbered pin as
 * the positive side.
 */
public class IOSTX extends DiscreteIO
{
   /**
    * One-entry option list shown on IN6 while it is the negative half of the IN8 pair. With a
    * single entry, updateGUI only records the value for parameter 125 and leaves the combo
    * selection alone.
    */
   protected final static String[] in6NotConfigured =
   {
      "Input 8- "
                };
   /**
    * The same for IN7 as the negative half of the IN9 pair. Parameter 126 takes the record-only
    * path while this list is in place.
    */
   protected final static String[] in7NotConfigured =
   {
      "Input 9-"
                };
   /**
    * There is one group per pull-up panel, in number order: group n holds pullUpnRadioButton and
    * pullDownnRadioButton. buttonGroup5 holds the differential and single-ended buttons. A
    * ButtonGroup only keeps at most one member selected; it adds no listeners of its own.
    */
   private ButtonGroup buttonGroup1;
   private ButtonGroup buttonGroup2;
   private ButtonGroup buttonGroup3;
   private ButtonGroup buttonGroup4;
   private ButtonGroup buttonGroup5;
   /**
    * These are the header labels of the two input tabs. initComponents gives both the text "CAN
    * address", and myInit then overwrites it with the amplifier's network name followed by "
    * address".
    */
   private JLabel canAddressLabel;
   private JLabel canAddressLabel2;
   /**
    * Its handler calls dispose, which reaches the override in this class.
    */
   private JButton closeButton;
   /**
    * There is one button per output. myInit collects them into customConfigButtons in OUT order
    * and disables all four. Each handler passes the zero-based output index and an active-signal
    * list to customConfigButton_actionPerformed.
    */
   private JButton configCustom1Button;
   private JButton configCustom2Button;
   private JButton configCustom3Button;
   private JButton configCustom4Button;
   /**
    * Column headers shown above the debounce fields, one on each input tab.
    */
   private JLabel debounceLabel;
   private JLabel debounceLabel1;
   /**
    * There are twelve debounce fields, one per input. Each has an Enter handler and a focus-lost
    * handler, and both pass the same zero-based input index. myInit collects the fields into
    * m_debounceTimeTextFieldArray in input order.
    */
   private JTextField debounceTime10TextField;
   /**
    * Every units label is given the text "ms" and nothing else.
    */
   private JLabel debounceTime10UnitsLabel;
   private JTextField debounceTime11TextField;
   private JLabel debounceTime11UnitsLabel;
   private JTextField debounceTime12TextField;
   private JLabel debounceTime12UnitsLabel;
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
   private JTextField debounceTime9TextField;
   private JLabel debounceTime9UnitsLabel;
   /**
    * Labelled "Restore Defaults". It reaches defaultButton_actionPerformed, which keeps the
    * differential bit of parameter 165 through the reset.
    */
   private JButton defaultsButton;
   /**
    * Together with singleEndedRadioButton, this shows bit 0x0100 of parameter 165.
    * setInputLineConfiguration selects one of the two from that bit, and a click on either one
    * runs radioButton_actionPerformed.
    */
   private JRadioButton differentialRadioButton;
   /**
    * Each input has a combo for its function, an LED label, a "Hi" state label and a bit label.
    * myInit collects them into arrays indexed from zero.
    */
   private JComboBox in10ComboBox;
   private JLabel in10LED;
   private JLabel in10Label;
   private JLabel in10State;
   private JComboBox in11ComboBox;
   private JLabel in11LED;
   private JLabel in11Label;
   private JLabel in11State;
   private JComboBox in12ComboBox;
   private JLabel in12LED;
   private JLabel in12Label;
   private JLabel in12State;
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
   private JComboBox in9ComboBox;
   private JLabel in9LED;
   private JLabel in9Label;
   private JLabel in9State;
   /**
    * The bit labels start with the text "BIT X". myInit puts them into addressBitLabelArray, where
    * index n belongs to IN(n+1).
    */
   private JLabel input10BitLabel;
   private JLabel input11BitLabel;
   private JLabel input12BitLabel;
   private JLabel input1BitLabel;
   private JLabel input2BitLabel;
   /**
    * Content of the second tab. It holds pullUp3Panel, pullUp4Panel, the IN12 row, the "Inputs 8
    * and 9" caption and the differential pair. myInit and dispose pass its direct children to the
    * key-listener methods.
    */
   private JPanel input2MainPanel;
   private JLabel input3BitLabel;
   private JLabel input4BitLabel;
   private JLabel input5BitLabel;
   private JLabel input6BitLabel;
   private JLabel input7BitLabel;
   private JLabel input8BitLabel;
   private JLabel input9BitLabel;
   /**
    * Content of the first tab. Its direct children are two labels and pullUp1Panel and
    * pullUp2Panel, so only those two nested panels are passed to addKeyListeners.
    */
   private JPanel inputsPanel;
   /**
    * Caption "Inputs 8 and 9", placed to the left of the IN12 row and the differential radio pair.
    */
   private JLabel jLabel1;
   /**
    * Holds three tabs in this order: inputs 1-4, inputs 5-12 and outputs.
    */
   private JTabbedPane jTabbedPane1;
   /**
    * The constructor stores this checkbox in the inherited holdPositionCheckBox field, and show()
    * sets its visibility from the amplifier's features.
    */
   private JCheckBox limitSwHoldCheckBox;
   /**
    * initComboBoxes gives OUT1 the PWM-sync list and OUT2-OUT4 the basic output list. myInit
    * collects all four into outputComboBoxArray.
    */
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
   private JComboBox out4ComboBox;
   private JLabel out4LED;
   private JLabel out4Label;
   private JLabel out4StateLabel;
   /**
    * Content of the outputs tab. Its direct children receive key listeners in myInit and lose them
    * in dispose.
    */
   private JPanel outputPanel;
   /**
    * myInit puts pull-down buttons 1-4 into pullDownsArray in panel order, matching pullUpsArray.
    * Each button's handler passes its panel's mask.
    */
   private JRadioButton pullDown1RadioButton;
   private JRadioButton pullDown2RadioButton;
   private JRadioButton pullDown3RadioButton;
   private JRadioButton pullDown4RadioButton;
   /**
    * Bordered panel with IN1-IN3 and their shared pull-up/pull-down pair. It is fixed at 650 by
    * 150 by equal minimum, preferred and maximum sizes.
    */
   private JPanel pullUp1Panel;
   private JRadioButton pullUp1RadioButton;
   private JPanel pullUp2Panel;
   private JRadioButton pullUp2RadioButton;
   private JPanel pullUp3Panel;
   private JRadioButton pullUp3RadioButton;
   private JPanel pullUp4Panel;
   private JRadioButton pullUp4RadioButton;
   /**
    * Mnemonic 's'. Its handler calls the same method as the differential button.
    */
   private JRadioButton singleEndedRadioButton;

   /**
    * Nothing is read from the amplifier's parameters here except the network name used for the
    * labels in myInit. Parameter values arrive later through readAllParameters.
    */
   public IOSTX()
   {
      // Must run first: the alias below and every array in myInit read component fields that stay
      // null until initComponents creates them.
      this.initComponents();
      // The inherited hold-position logic works through holdPositionCheckBox, so that field is
      // pointed at this window's checkbox. show() sets its visibility through the same reference.
      this.holdPositionCheckBox = this.limitSwHoldCheckBox;
      // Sets the frame icon. This step neither needs nor touches the arrays that myInit builds
      // next.
      this.setIconImage(CompanyInfo.getStdIconImage());
      this.myInit();
   }

   /**
    * Second half of construction. It fills every inherited array that the base class indexes by
    * input, output or pull-up group, disables the custom-config buttons, prepares the LED and
    * output-state labels, and registers key listeners. It reads every component field, so it can
    * run only after initComponents has created them.
    */
   private void myInit()
   {
      // Starts as a number so that isDifferential and the bit arithmetic can parse it before
      // readAllParameters loads parameter 165. "0" means single-ended with every pull-up bit
      // clear.
      this.m_digitalPullUps = "0";
      // ampInUse is used directly here, so an amplifier must already be selected when the window
      // is built.
      this.canAddressLabel.setText(MainApplication.progMgr.ampInUse.getNetworkName() + " address");
      this.canAddressLabel2.setText(MainApplication.progMgr.ampInUse.getNetworkName() + " address");
      // Order matters. Positions 0-3 are IN1-IN4, and positions 4 and 5 are IN11 and IN12.
      // updateInputPinStatus reports positions 4 and 5 as input indices 10 and 11, and its second
      // loop starts at length - 2 = 4.
      this.basicInputComboBoxArray = new JComboBox[]
      {
         this.in1ComboBox, this.in2ComboBox, this.in3ComboBox,
         this.in4ComboBox, this.in11ComboBox, this.in12ComboBox
      };
      // Twelve entries in input order. The LED, state and debounce arrays below use the same 0-11
      // indexing, and the debounce handlers pass that index.
      this.addressBitLabelArray = new JLabel[]
      {
         this.input1BitLabel, this.input2BitLabel, this.input3BitLabel,
         this.input4BitLabel, this.input5BitLabel, this.input6BitLabel,
         this.input7BitLabel, this.input8BitLabel, this.input9BitLabel,
         this.input10BitLabel, this.input11BitLabel, this.input12BitLabel
      };
      // Index n drives the LED of IN(n+1). initAllInputLEDArray receives the array only after all
      // twelve entries are in place.
      this.allInputLEDArray = new JLabel[]
      {
         this.in1LED, this.in2LED, this.in3LED,
         this.in4LED, this.in5LED, this.in6LED,
         this.in7LED, this.in8LED, this.in9LED,
         this.in10LED, this.in11LED, this.in12LED
      };
      // Index n is the "Hi" label of IN(n+1). setHighSpeedLocalValue hides entries 5 and 6, which
      // are IN6 and IN7, in differential use.
      this.allInputsStateArray = new JLabel[]
      {
         this.in1State, this.in2State, this.in3State,
         this.in4State, this.in5State, this.in6State,
         this.in7State, this.in8State, this.in9State,
         this.in10State, this.in11State, this.in12State
      };
      // Output LEDs in OUT order, so index 2 is OUT3. This order matches outputStateMaskArray.
      this.outputLEDArray = new JLabel[]
      {
         this.out1LED, this.out2LED, this.out3LED, this.out4LED
      };
      // Output state labels, which show "LO" when created. They are handed to initOutputStateArray
      // below.
      this.outputStateArray = new JLabel[]
      {
         this.out1StateLabel, this.out2StateLabel, this.out3StateLabel,
         this.out4StateLabel
      };
      // Position n matches the index that the debounce handlers pass. For example,
      // debounceTime10TextField is at 9, and its handlers pass 9.
      this.m_debounceTimeTextFieldArray = new JTextField[]
      {
         this.debounceTime1TextField, this.debounceTime2TextField,
         this.debounceTime3TextField, this.debounceTime4TextField,
         this.debounceTime5TextField, this.debounceTime6TextField,
         this.debounceTime7TextField, this.debounceTime8TextField,
         this.debounceTime9TextField, this.debounceTime10TextField,
         this.debounceTime11TextField, this.debounceTime12TextField
      };
      // Position n matches the first argument of customConfigButton_actionPerformed, so
      // configCustom3Button sits at 2 and its handler passes 2.
      this.customConfigButtons = new JButton[]
      {
         this.configCustom1Button, this.configCustom2Button,
         this.configCustom3Button, this.configCustom4Button
      };
      // Output combos in OUT order. Their handlers identify themselves to outputComboBoxChanged
      // with the OUT_n_COMBO_BOX constants, not with this position.
      this.outputComboBoxArray = new JComboBox[]
      {
         this.out1ComboBox, this.out2ComboBox, this.out3ComboBox,
         this.out4ComboBox
      };
      // Takes the objects held in m_output1..4 at this moment. If those fields are reassigned
      // later, the array still refers to the earlier objects.
      this.outputPins = new OutputPin[]
      {
         this.m_output1, this.m_output2, this.m_output3, this.m_output4
      };
      // One bit per output, in OUT order: OUT n uses 1 << (n-1), so OUT3 is 4.
      this.outputStateMaskArray = new short[]
      {
         1, 2, 4, 8
      };
      // All four custom-config buttons start disabled whatever the output selection is.
      this.configCustom1Button.setEnabled(false);
      this.configCustom2Button.setEnabled(false);
      this.configCustom3Button.setEnabled(false);
      this.configCustom4Button.setEnabled(false);
      // Both calls receive arrays that were filled completely just above.
      this.initAllInputLEDArray(this.allInputLEDArray);
      this.initOutputStateArray(this.outputStateArray);
      // getComponents returns only direct children, so each nested panel that holds editable
      // fields is listed separately. dispose removes listeners from exactly this set of
      // containers; the two lists must stay in step.
      this.addKeyListeners(this.pullUp1Panel.getComponents());
      this.addKeyListeners(this.pullUp2Panel.getComponents());
      this.addKeyListeners(this.pullUp3Panel.getComponents());
      this.addKeyListeners(this.pullUp4Panel.getComponents());
      this.addKeyListeners(this.input2MainPanel.getComponents());
      this.addKeyListeners(this.outputPanel.getComponents());
      // The content pane's direct children are the tabbed pane, the hold checkbox and the two
      // bottom buttons.
      this.addKeyListeners(this.getContentPane().getComponents());
      // Full list in input order. updateInputPinStatus reads entries 4-9 (IN5-IN10) from it.
      this.m_allInputsComboBoxArray = new JComboBox[]
      {
         this.in1ComboBox, this.in2ComboBox, this.in3ComboBox,
         this.in4ComboBox, this.in5ComboBox, this.in6ComboBox,
         this.in7ComboBox, this.in8ComboBox, this.in9ComboBox,
         this.in10ComboBox, this.in11ComboBox, this.in12ComboBox
      };
      // 0x0001 to 0x0010 are bits 0-4. 0x0400 and 0x0800 are bits 10 and 11, which are the
      // zero-based indices of IN11 and IN12.
      this.basicInputLineMasks = new short[]
      {
         0x0001, 0x0002, 0x0004, 0x0008, 0x0010, 0x0400, 0x0800
      };
      // Index i is the radio pair whose handlers pass mask 1 << i. Index 0 (mask 1) sits beside
      // IN1-IN3, 1 (mask 2) beside IN4, 2 (mask 4) beside IN5-IN7, and 3 (mask 8) beside IN8-IN11.
      this.pullUpsArray = new JRadioButton[]
      {
         this.pullUp1RadioButton, this.pullUp2RadioButton,
         this.pullUp3RadioButton, this.pullUp4RadioButton
      };
      // Same order and masks as pullUpsArray.
      this.pullDownsArray = new JRadioButton[]
      {
         this.pullDown1RadioButton, this.pullDown2RadioButton,
         this.pullDown3RadioButton, this.pullDown4RadioButton
      };
   }

   @Override
   public void dispose()
   {
      // Mirrors the containers registered in myInit. The listeners come off before super.dispose
      // releases the window.
      this.removeKeyListeners(this.pullUp1Panel.getComponents());
      this.removeKeyListeners(this.pullUp2Panel.getComponents());
      this.removeKeyListeners(this.pullUp3Panel.getComponents());
      this.removeKeyListeners(this.pullUp4Panel.getComponents());
      this.removeKeyListeners(this.input2MainPanel.getComponents());
      this.removeKeyListeners(this.outputPanel.getComponents());
      this.removeKeyListeners(this.getContentPane().getComponents());
      // The last step, after all seven containers have had their listeners removed.
      super.dispose();
   }

   /**
    * Writes 0 to parameters 126, 127, 246 and 247 and locks the IN7 and IN8 debounce fields. 126
    * and 127 are the ids that updateGUI maps to input indices 6 and 7.
    */
   private void setDiffInputsToNone()
   {
      // Every sendParameter call in this class passes the value as a decimal string and 0 as the
      // third argument.
      this.sendParameter((short)126, "0", (short)0);
      this.sendParameter((short)127, "0", (short)0);
      // updateGUI has no case for 246 or 247, so when these values come back their display is
      // handled by the base class.
      this.sendParameter((short)246, "0", (short)0);
      this.sendParameter((short)247, "0", (short)0);
      // in7DebounceTimeTextField and in8DebounceTimeTextField are inherited fields, not entries of
      // m_debounceTimeTextFieldArray as set up in myInit.
      this.in7DebounceTimeTextField.setEnabled(false);
      this.in8DebounceTimeTextField.setEnabled(false);
   }

   /**
    * Applies a differential or single-ended choice made in the window. It writes the paired
    * parameters, sends the updated parameter 165 word, refreshes the cache and rebuilds the
    * IN6-IN9 option lists. The cache must parse as a short, or both branches throw before anything
    * is sent.
    */
   private void radioButton_actionPerformed()
   {
      // Skipped while the window is setting values itself, so a programmatic update never writes
      // parameter 165 back.
      if (this.m_inhibitGuiEvents)
      {
         return;
      }
      // Every other bit of parameter 165 is kept; only 0x0100 changes.
      String newVal = this.m_digitalPullUps;
      // The branch follows the button that is selected now, not the cached bit. A click that
      // leaves differential selected therefore ORs the bit in again and clears the paired
      // parameters again.
      if (this.differentialRadioButton.isSelected())
      {
         // Setting the bit turns "5" into 0x0105 = 261. The parameters tied to the paired inputs
         // are then cleared.
         newVal = Integer.toString(0x0100 | Short.parseShort(this.m_digitalPullUps));
         // This runs before parameter 165 is sent, so the four zero values reach the drive ahead
         // of the new line configuration.
         this.setDiffInputsToNone();
      }
      else
      {
         // Clearing the bit turns "261" back into 5, and the IN7 and IN8 debounce fields become
         // editable again.
         newVal = Integer.toString(~0x0100 & Short.parseShort(this.m_digitalPullUps));
         // Going back to single-ended only unlocks these fields. The zeros sent earlier by
         // setDiffInputsToNone are not restored.
         this.in7DebounceTimeTextField.setEnabled(true);
         this.in8DebounceTimeTextField.setEnabled(true);
      }
      // The whole word is sent, not just the changed bit.
      this.sendParameter((short)165, newVal, (short)0);
      // Must be updated before configurePWMdirectionComboBoxes, which reads the cache through
      // isDifferential to pick the option lists.
      this.m_digitalPullUps = newVal;
      this.configurePWMdirectionComboBoxes();
   }

   /**
    * Selects the radio button from bit 0x0100 of the line configuration; "259" (0x0103) selects
    * differential. The string must parse as a short, or a NumberFormatException is thrown.
    */
   @Override
   protected void setInputLineConfiguration(String lineConfig)
   {
      // The base class handles the value first. The radio selection and the two field states below
      // then follow the same string.
      super.setInputLineConfiguration(lineConfig);
      // The string is parsed as a short, so "32768" or anything that is not a decimal integer in
      // -32768..32767 throws before either button changes.
      int inputLineConfig = Short.parseShort(lineConfig);
      if ((inputLineConfig & 0x0100) == 0x0100)
      {
         // A setSelected call from code fires no ActionEvent. radioButton_actionPerformed
         // therefore does not run, and nothing is sent back to the drive.
         this.differentialRadioButton.setSelected(true);
         // Differential locks the IN7 and IN8 debounce fields, the same as setDiffInputsToNone
         // does.
         this.in7DebounceTimeTextField.setEnabled(false);
         this.in8DebounceTimeTextField.setEnabled(false);
      }
      else
      {
         // Bit clear, for example "5": the single-ended button is selected and both debounce
         // fields are unlocked.
         this.singleEndedRadioButton.setSelected(true);
         this.in7DebounceTimeTextField.setEnabled(true);
         this.in8DebounceTimeTextField.setEnabled(true);
      }
   }

   @Override
   protected void readAllParameters()
   {
      // Loaded before anything else so isDifferential reflects the stored value in every step that
      // follows.
      this.m_digitalPullUps = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)165, (short)0);
      // The base class reads its parameters with m_digitalPullUps already holding the stored
      // value.
      super.readAllParameters();
      // The pin option lists are rebuilt before input values are applied. updateGUI picks its path
      // for parameters 125-127 and 208 from the lengths of those lists.
      this.configureCANAddressOptions();
      this.configurePWMdirectionComboBoxes();
      // Local input and debounce values are applied only after both option-list builders have run.
      this.getLocalInputValues();
      this.getLocalDebounceValues();
      // Parameter 166 goes through updateGUI only after the input and debounce values are in
      // place.
      this.updateGUI((short)166, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)166, (short)0));
      // Outputs are loaded after parameter 166 and before the final pass of parameter 165.
      this.getLocalOutputValues();
      // Parameter 165 goes through updateGUI last, after the outputs.
      this.updateGUI((short)165, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)165, (short)0));
   }

   /**
    * Rebuilds the option lists for IN6-IN9 from parameter 36, the differential bit and parameter
    * 168. The events timer is stopped during the rebuild and restarted only for a non-virtual
    * amplifier, on both exit paths.
    */
   @Override
   protected void configurePWMdirectionComboBoxes()
   {
      // Every exit of this method that does not throw restarts the timer for a non-virtual
      // amplifier. A parse failure further down leaves it stopped.
      this.m_eventsTimer.stop();
      // Both start with the high-speed list. The differential check may replace them with the
      // one-entry lists, and the helpers called from the switch may replace them again.
      this.pin7Options = this.highSpeedInputs;
      this.pin6Options = this.highSpeedInputs;
      // These two boxes are emptied here and again in updateComboBoxes. IN8 and IN9 are emptied
      // only there.
      this.in7ComboBox.removeAllItems();
      this.in6ComboBox.removeAllItems();
      // In differential use, IN6 and IN7 start from the one-entry negative-half lists and are
      // locked.
      if (this.isDifferential())
      {
         this.pin7Options = in7NotConfigured;
         this.pin6Options = in6NotConfigured;
      }
      // These are the starting enabled states. setUPPWM, setUpUVPWM and setPositionOptions may set
      // them again afterwards.
      this.in7ComboBox.setEnabled(!this.isDifferential());
      this.in6ComboBox.setEnabled(!this.isDifferential());
      // Parameter 36 is parsed as a short. A value that does not parse throws
      // NumberFormatException, and the timer stopped above is not restarted.
      short m_desiredState =
         Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0));
      // Evaluates as (!PWM && !digital position) || multi-mode source. Any state that is neither
      // of the two, or any multi-mode source, leaves IN8 and IN9 as free high-speed inputs.
      if (!AmplifierConstants.isDesiredStatePWM(m_desiredState)
         && !AmplifierConstants.isDesiredStateDigitalPositionInput(
            m_desiredState) || this.isMultiModeSrc())
      {
         this.pin8Options = this.highSpeedInputs;
         this.pin9Options = this.highSpeedInputs;
         this.in8ComboBox.setEnabled(true);
         this.in9ComboBox.setEnabled(true);
         // For a virtual amplifier the timer stays stopped after this call.
         if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
         {
            this.m_eventsTimer.start();
         }
         // On this path the timer starts before the combos are refilled, the reverse of the order
         // used at the end of the method.
         this.updateComboBoxes();
         return;
      }
      // Handles 3 and 13, 5, 23 and 33, and 25 and 35. For any other value, IN6 and IN7 stay as
      // set above, and IN8 and IN9 keep the option lists they had before this call.
      switch (m_desiredState)
      {
         case 3:
         case 13:
            // Up PWM
            this.setUPPWM();
            break;
         case 5:
            // U/V PWM
            this.setUpUVPWM();
            break;
         case 23:
         case 33:
            // States 23 and 33 always take the position layout. For 25 and 35 it depends on the
            // cam option.
            this.setPositionOptions();
            break;
         case 25:
         case 35:
            // For 25 and 35 the position layout applies only when the cam position option is set.
            // Otherwise IN8 and IN9 stay free.
            if (super.isCamPositionOption())
            {
               this.setPositionOptions();
               break;
            }
            // These are the same lists and enabled states as the early-return path, but this
            // branch continues to the refill and timer start below.
            this.pin8Options = this.highSpeedInputs;
            this.pin9Options = this.highSpeedInputs;
            this.in8ComboBox.setEnabled(true);
            this.in9ComboBox.setEnabled(true);
            break;
         // IN8 and IN9 keep their previous lists here, so updateComboBoxes refills them with
         // whatever those lists still hold.
         default:
            break;
      }
      // The combos are filled only after all four pin option arrays have their final values.
      this.updateComboBoxes();
      // The amplifier's virtual flag is checked again here rather than reusing the earlier result.
      if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
      {
         this.m_eventsTimer.start();
      }
   }

   /**
    * True when bit 0x0100 of the cached parameter 165 is set: "256" gives true, "255" gives false.
    * Throws NumberFormatException if the cache is not a decimal short.
    */
   protected boolean isDifferential()
   {
      // The cache is parsed again on every call, so a change to m_digitalPullUps takes effect at
      // the next call. With "261" (0x0105), 261 & 256 = 256, which gives true.
      if ((Short.parseShort(this.m_digitalPullUps) & 0x0100) == 0x0100)
      {
         return true;
      }
      return false;
   }

   /**
    * Layout for desired states 3 and 13. Bit 0 of parameter 168 decides whether IN9 is locked to a
    * direction role, with IN7 as its negative half in differential use. IN8 always carries the PWM
    * signal, with IN6 as its negative half in differential use.
    */
   protected void setUPPWM()
   {
      // Integer.parseInt is used here, unlike the short parses elsewhere, so values above 32767
      // are accepted.
      int controlType =
         Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0));
      // Only bit 0 counts; 0x0301 gives 1.
      controlType &= 1;
      // With 0x0300 (768), bit 0 is clear and the else branch runs. With 0x0101, bit 0 is set and
      // IN9 becomes a direction input.
      if (controlType == 1)
      {
         if (this.isDifferential())
         {
            // The positive half of the direction signal goes on IN9 and the negative half on IN7.
            // Both are locked.
            this.pin9Options = this.directionInputPos;
            this.in9ComboBox.setEnabled(false);
            this.pin7Options = this.directionInputNeg;
            this.in7ComboBox.setEnabled(false);
         }
         else
         {
            // A single-ended direction input sits on IN9 alone.
            this.pin9Options = this.directionInput;
            this.in9ComboBox.setEnabled(false);
            // A single-ended direction input needs no negative pin, so IN7 stays a free high-speed
            // input.
            this.pin7Options = this.highSpeedInputs;
            this.in7ComboBox.setEnabled(true);
         }
      }
      else
      {
         // Without a direction input, IN9 is a free high-speed input in both branches below.
         if (this.isDifferential())
         {
            // Without a direction input the negative IN7 has no role and shows its one-entry list.
            this.pin7Options = in7NotConfigured;
            this.in7ComboBox.setEnabled(false);
            this.pin9Options = this.highSpeedInputs;
            this.in9ComboBox.setEnabled(true);
         }
         else
         {
            this.pin7Options = this.highSpeedInputs;
            this.in7ComboBox.setEnabled(true);
            this.pin9Options = this.highSpeedInputs;
            this.in9ComboBox.setEnabled(true);
         }
      }
      // The PWM part is the same whether bit 0 is set or not. It is applied after the direction
      // part, so it always sets the final IN6 list.
      if (this.isDifferential())
      {
         // The positive half of the PWM signal goes on IN8 and the negative half on IN6. Both are
         // locked.
         this.pin8Options = this.pwmInputPos;
         this.in8ComboBox.setEnabled(false);
         this.pin6Options = this.pwmInputNeg;
         this.in6ComboBox.setEnabled(false);
      }
      else
      {
         // The IN6 combo's enabled state is not set here. It keeps the state
         // configurePWMdirectionComboBoxes gave it, which is enabled when single-ended.
         this.pin8Options = this.pwmInput;
         this.in8ComboBox.setEnabled(false);
         this.pin6Options = this.highSpeedInputs;
      }
   }

   /**
    * Layout for desired state 5. IN8 and IN9 both take PWM inputs and are locked. In differential
    * use, IN6 and IN7 carry the negative halves and are locked too.
    */
   protected void setUpUVPWM()
   {
      // IN8 and IN9 are locked in both branches, so they are disabled before the branch.
      this.in8ComboBox.setEnabled(false);
      this.in9ComboBox.setEnabled(false);
      if (this.isDifferential())
      {
         // Both positive pins share the positive PWM list, and both negative pins share the
         // negative list.
         this.pin8Options = this.pwmInputPos;
         this.pin9Options = this.pwmInputPos;
         this.pin6Options = this.pwmInputNeg;
         this.in6ComboBox.setEnabled(false);
         this.pin7Options = this.pwmInputNeg;
         this.in7ComboBox.setEnabled(false);
      }
      else
      {
         // In single-ended use, both PWM inputs sit on IN8 and IN9, and IN6 and IN7 get the
         // notConfigured list.
         this.pin8Options = this.pwmInput;
         this.pin9Options = this.pwmInput;
         this.pin6Options = this.notConfigured;
         this.in6ComboBox.setEnabled(true);
         this.pin7Options = this.notConfigured;
         input7ComboBox.setEnabled(true);
      }
   }

   /**
    * Layout for desired states 23 and 33, and for 25 and 35 with the cam position option. Bits 8-9
    * of parameter 168 pick the signal format: 0 is pulse and direction, 256 is pulse up/down, and
    * 512 is A/B. 768 falls to the default branch.
    */
   protected void setPositionOptions()
   {
      // Only bits 8 and 9 are used here. Bit 0, which setUPPWM reads, is masked off. A value that
      // does not parse throws NumberFormatException.
      String inputSignalString = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0);
      // For example, 0x0201 & 0x0300 = 0x0200 = 512, the A/B case.
      int inputSignal = Integer.parseInt(inputSignalString) & 0x0300;
      // ena stays false in the three named formats, which locks IN8 and IN9. diffEna becomes true
      // only when single-ended, leaving IN6 and IN7 editable as high-speed inputs.
      boolean ena = false;
      boolean diffEna = false;
      switch (inputSignal)
      {
         // Format 0 puts the pulse signal on IN8 and the direction signal on IN9.
         case 0:
            if (this.isDifferential())
            {
               this.pin9Options = this.directionInputPos;
               this.pin7Options = this.directionInputNeg;
               this.pin8Options = this.pulseInputPos;
               this.pin6Options = this.pulseInputNeg;
            }
            else
            {
               this.pin9Options = this.directionInput;
               this.pin7Options = this.highSpeedInputs;
               this.pin8Options = this.pulseInput;
               this.pin6Options = this.highSpeedInputs;
               diffEna = true;
            }
            break;
         // Format 256 gives IN8 the pulse-up lists and IN9 the pulse-down lists.
         case 256:
            if (this.isDifferential())
            {
               this.pin9Options = this.pulseDownInputPos;
               this.pin7Options = this.pulseDownInputNeg;
               this.pin8Options = this.pulseUpInputPos;
               this.pin6Options = this.pulseUpInputNeg;
            }
            else
            {
               this.pin9Options = this.pulseDownInput;
               this.pin7Options = this.highSpeedInputs;
               this.pin8Options = this.pulseUpInput;
               this.pin6Options = this.highSpeedInputs;
               diffEna = true;
            }
            break;
         // Format 512 gives IN9 the A lists and IN8 the B lists.
         case 512:
            if (this.isDifferential())
            {
               this.pin9Options = this.inputAPos;
               this.pin7Options = this.inputANeg;
               this.pin8Options = this.inputBPos;
               this.pin6Options = this.inputBNeg;
            }
            else
            {
               this.pin9Options = this.inputA;
               this.pin7Options = this.highSpeedInputs;
               this.pin8Options = this.inputB;
               this.pin6Options = this.highSpeedInputs;
               diffEna = true;
            }
            break;
         default:
            // An unrecognised format frees all four pins and enables every combo.
            this.pin9Options = this.highSpeedInputs;
            this.pin8Options = this.highSpeedInputs;
            this.pin7Options = this.highSpeedInputs;
            this.pin6Options = this.highSpeedInputs;
            ena = true;
            diffEna = true;
            break;
      }
      // The enabled states are applied once, after the switch. Every branch thereby sets all four,
      // and each pair shares one flag.
      this.in9ComboBox.setEnabled(ena);
      this.in8ComboBox.setEnabled(ena);
      this.in7ComboBox.setEnabled(diffEna);
      this.in6ComboBox.setEnabled(diffEna);
   }

   @Override
   protected void updateGUI(short paramId, String newValue)
   {
      // Maps parameter ids to zero-based inputs: 120→0 (IN1), 124→4, 125→5, 126→6, 127→7, 208→8
      // and 209→9. Any other id goes to the base class.
      switch (paramId)
      {
         // Parameter 120 belongs to IN1.
         case 120:
            // IN1 is the enable input. Its local value is stored before the enable handler runs
            // for index 0.
            this.m_localInputValuesArray[0] = this.checkIfEnableInput(paramId, newValue, this.in1ComboBox);
            this.enableInputComboBox_actionPerformed((short)0);
            break;
         case 124:
            // IN5's combo keeps the high-speed list from initComboBoxes, so parameter 124 always
            // takes the full update.
            this.updateHighSpeedInput((short)4, newValue);
            break;
         case 125:
            // A one-entry list means the combo shows a fixed role, so only the local value is
            // stored. The pin option lists must already be built, which is why readAllParameters
            // configures them first.
            if (this.pin6Options.length > 1)
            {
               // With a full list the combo selection follows the value. With a one-entry list
               // only the local value is stored, because the combo shows a fixed role.
               this.updateHighSpeedInput((short)5, newValue);
               break;
            }
            this.setHighSpeedLocalValue((short)5, newValue);
            break;
         case 126:
            if (this.pin7Options.length > 1)
            {
               this.updateHighSpeedInput((short)6, newValue);
               break;
            }
            this.setHighSpeedLocalValue((short)6, newValue);
            break;
         // IN8, like IN6, IN7 and IN9, takes whichever path matches the length of its current
         // option list.
         case 127:
            if (this.pin8Options.length > 1)
            {
               this.updateHighSpeedInput((short)7, newValue);
               break;
            }
            this.setHighSpeedLocalValue((short)7, newValue);
            break;
         // Parameter 208 is IN9. It is not part of the 120-127 run.
         case 208:
            if (this.pin9Options.length > 1)
            {
               this.updateHighSpeedInput((short)8, newValue);
               break;
            }
            this.setHighSpeedLocalValue((short)8, newValue);
            break;
         // Parameter 209 is IN10. IN10 has no pinXOptions list, so it always takes the full
         // update.
         case 209:
            this.updateHighSpeedInput((short)9, newValue);
            break;
         // Ids 121-123, 165, 166 and every other id not listed above go to the base class.
         default:
            super.updateGUI(paramId, newValue);
            break;
      }
   }

   /**
    * The base class stores the value first. Index 5 is IN6 and 6 is IN7, the negative halves of
    * the two pairs. Both state labels are hidden together, whichever of the two values arrived.
    */
   @Override
   protected void setHighSpeedLocalValue(short inputIndex, String newValue)
   {
      super.setHighSpeedLocalValue(inputIndex, newValue);
      //hide the state of the negative differential inputs
      if (this.isDifferential() && (inputIndex == 5 || inputIndex == 6))
      {
         // Entries 5 and 6 of allInputsStateArray are IN6 and IN7.
         this.allInputsStateArray[5].setVisible(false);
         this.allInputsStateArray[6].setVisible(false);
      }
   }

   /**
    * refill the IN6-IN9 combo boxes from the current pin options.
    */
   protected void updateComboBoxes()
   {
      // All four pinXOptions arrays must be set and non-null before this runs. The boxes are
      // cleared before refilling, so repeated calls don't pile up entries.
      this.in6ComboBox.removeAllItems();
      this.in7ComboBox.removeAllItems();
      this.in8ComboBox.removeAllItems();
      this.in9ComboBox.removeAllItems();
      // Each box gets exactly the entries of its list in array order, so a one-entry list leaves
      // that box with a single item.
      for (int i = 0; i < this.pin9Options.length; i++)
      {
         this.in9ComboBox.addItem(this.pin9Options[i]);
      }
      for (int i = 0; i < this.pin8Options.length; i++)
      {
         this.in8ComboBox.addItem(this.pin8Options[i]);
      }
      for (int i = 0; i < this.pin7Options.length; i++)
      {
         this.in7ComboBox.addItem(this.pin7Options[i]);
      }
      for (int i = 0; i < this.pin6Options.length; i++)
      {
         this.in6ComboBox.addItem(this.pin6Options[i]);
      }
   }

   /**
    * The body is empty, so calling this changes nothing in the window.
    */
   protected void conifgureEncoderBoxes()
   {
   }

   @Override
   protected void initComboBoxes()
   {
      // Raised for the whole setup so that handlers checking m_inhibitGuiEvents, such as the
      // output combos and the differential buttons, send nothing while the lists fill.
      this.m_inhibitGuiEvents = true;
      // IN1 offers enable choices; IN2-IN4, IN11 and IN12 get the basic list; IN5-IN10 get the
      // high-speed list. IN6-IN9 are refilled later by updateComboBoxes.
      Utility.setupComboBox(this.in1ComboBox, this.enableInput);
      // IN2-IN4 get the basic list, the same list that IN11 and IN12 receive below.
      Utility.setupComboBox(this.in2ComboBox, this.basicInputs);
      Utility.setupComboBox(this.in3ComboBox, this.basicInputs);
      Utility.setupComboBox(this.in4ComboBox, this.basicInputs);
      // IN5 and IN10 keep this list permanently. IN6-IN9 receive it here and are refilled when
      // configurePWMdirectionComboBoxes runs.
      Utility.setupComboBox(this.in5ComboBox, this.highSpeedInputs);
      Utility.setupComboBox(this.in6ComboBox, this.highSpeedInputs);
      Utility.setupComboBox(this.in7ComboBox, this.highSpeedInputs);
      Utility.setupComboBox(this.in8ComboBox, this.highSpeedInputs);
      Utility.setupComboBox(this.in9ComboBox, this.highSpeedInputs);
      Utility.setupComboBox(this.in10ComboBox, this.highSpeedInputs);
      Utility.setupComboBox(this.in11ComboBox, this.basicInputs);
      Utility.setupComboBox(this.in12ComboBox, this.basicInputs);

      // Only OUT1 gets the PWM-sync list, matching configCustom1Button's use of
      // pwmOutputActiveSignals.
      Utility.setupComboBox(this.out1ComboBox, this.pwmSyncOutputs);
      // OUT2-OUT4 share the basic output list.
      Utility.setupComboBox(this.out2ComboBox, this.basicOutputs);
      Utility.setupComboBox(this.out3ComboBox, this.basicOutputs);
      Utility.setupComboBox(this.out4ComboBox, this.basicOutputs);
      // Lowered only after all sixteen combos are set up, so changes the user makes afterwards
      // reach the output handlers again.
      this.m_inhibitGuiEvents = false;
   }

   @Override
   public void show()
   {
      // Visibility follows the connected amplifier's features on every show, not only at
      // construction.
      this.holdPositionCheckBox.setVisible(MainApplication.progMgr.ampInUse.features.isLimitSwHoldCapable());
      // The base class shows the window after the checkbox visibility has been set.
      super.show();
   }

   @Override
   protected void defaultButton_actionPerformed()
   {
      // Keeps only the differential bit of the current value and adds the drive's default pull-up
      // bits. For example, 0x0105 with a default of 0x000F gives 0x010F = 271. It is read before
      // super runs so the differential choice survives the reset.
      int newPullUp = Short.parseShort(this.m_digitalPullUps) & 0x0100;
      newPullUp |= MainApplication.progMgr.ampInUse.features.getProgrammablePullupDefaultValue();
      // The feature default is ORed onto the saved differential bit, so a default that has 0x0100
      // set would also turn differential on.
      super.defaultButton_actionPerformed();
      // Raised while parameter 165 is written and displayed, so handlers that check the flag don't
      // send it a second time.
      this.m_inhibitGuiEvents = true;
      // The same string goes to the drive and to the display. Parameter 165 has no case in
      // updateGUI here, so the base class displays it.
      this.sendParameter((short)165, Integer.toString(newPullUp), (short)0);
      this.updateGUI((short)165, Integer.toString(newPullUp));
      // The option lists depend on the differential bit just written.
      this.configurePWMdirectionComboBoxes();
      // Lowered only after the option lists have been rebuilt.
      this.m_inhibitGuiEvents = false;
   }

   @Override
   protected void updateInputPinStatus()
   {
      // The first loop walks positions 0-5 of basicInputComboBoxArray. The position equal to
      // enableIndex goes to the enable handler. Positions 4 and 5 are reported as input indices 10
      // and 11 (IN11, IN12), and the rest keep their position as the index.
      int index = 0;
      //basic inputs: 1-4, 11 and 12
      for (int i = 0; i < this.basicInputComboBoxArray.length; i++)
      {
         // getSelectedIndex returns -1 when nothing is selected, and that -1 is passed on
         // unchanged.
         index = this.basicInputComboBoxArray[i].getSelectedIndex();
         // The enable check comes before the position-4 and position-5 checks. If enableIndex were
         // 4 or 5, that position would go to handleEnableInput with i, not with 10 or 11.
         if (i == this.enableIndex)
         {
            this.handleEnableInput(i, index);
         }
         else if (i == 4)
         {
            this.handleBasicInputs(10, index);
         }
         else if (i == 5)
         {
            this.handleBasicInputs(11, index);
         }
         else
         {
            this.handleBasicInputs(i, index);
         }
      }
      //high speed inputs 5-10
      for (int i = this.basicInputComboBoxArray.length - 2; i < this.m_allInputsComboBoxArray.length - 2; i++)
      {
         // With six basic and twelve total combos, the loop runs i = 4 to 9, covering IN5 to IN10.
         // The guard only comes into play if the basic array had fewer than two entries.
         if (i < 0)
         {
            return;
         }
         // The loop counter is used directly as the index into m_allInputsComboBoxArray, so i = 6
         // reads in7ComboBox.
         index = this.m_allInputsComboBoxArray[i].getSelectedIndex();
         this.handleHighSpeedInputs(i, index);
      }
   }

   @Override
   protected void setDefaultInputs()
   {
      // This drive uses the input defaults that leave out the motor-temperature variant.
      this.setDefaultInputsNotMotorTemp();
   }

   /**
    * Builds and lays out every widget. The numbers follow org.jdesktop.layout.GroupLayout: group
    * alignment 1 is leading, 2 trailing and 3 baseline; size -1 is default, -2 preferred and 32767
    * stretches; addPreferredGap(0) is a related gap.
    */
   private void initComponents()
   {
      // Every component is created before any of them is configured or laid out. When this method
      // returns, every field that myInit reads is non-null.
      this.buttonGroup1 = new ButtonGroup();
      this.buttonGroup2 = new ButtonGroup();
      this.buttonGroup3 = new ButtonGroup();
      this.buttonGroup4 = new ButtonGroup();
      this.buttonGroup5 = new ButtonGroup();
      this.jTabbedPane1 = new JTabbedPane();
      this.inputsPanel = new JPanel();
      this.debounceLabel = new JLabel();
      this.pullUp1Panel = new JPanel();
      this.pullUp1RadioButton = new JRadioButton();
      this.pullDown1RadioButton = new JRadioButton();
      this.in1Label = new JLabel();
      this.in1ComboBox = new JComboBox<>();
      this.debounceTime1TextField = new JTextField();
      this.debounceTime1UnitsLabel = new JLabel();
      this.in1State = new JLabel();
      this.in1LED = new JLabel();
      this.in2Label = new JLabel();
      this.in2ComboBox = new JComboBox<>();
      this.in2LED = new JLabel();
      this.debounceTime2UnitsLabel = new JLabel();
      this.in2State = new JLabel();
      this.in3Label = new JLabel();
      this.in3ComboBox = new JComboBox<>();
      this.debounceTime3TextField = new JTextField();
      this.debounceTime3UnitsLabel = new JLabel();
      this.in3State = new JLabel();
      this.in3LED = new JLabel();
      this.debounceTime2TextField = new JTextField();
      this.input2BitLabel = new JLabel();
      this.input3BitLabel = new JLabel();
      this.input1BitLabel = new JLabel();
      this.canAddressLabel = new JLabel();
      this.pullUp2Panel = new JPanel();
      this.in4Label = new JLabel();
      this.in4ComboBox = new JComboBox<>();
      this.debounceTime4TextField = new JTextField();
      this.debounceTime4UnitsLabel = new JLabel();
      this.in4State = new JLabel();
      this.input4BitLabel = new JLabel();
      this.pullUp2RadioButton = new JRadioButton();
      this.pullDown2RadioButton = new JRadioButton();
      this.in4LED = new JLabel();
      this.input2MainPanel = new JPanel();
      this.pullUp4Panel = new JPanel();
      this.pullUp4RadioButton = new JRadioButton();
      this.pullDown4RadioButton = new JRadioButton();
      this.in9Label = new JLabel();
      this.in9ComboBox = new JComboBox<>();
      this.debounceTime9TextField = new JTextField();
      this.debounceTime9UnitsLabel = new JLabel();
      this.in9State = new JLabel();
      this.in9LED = new JLabel();
      this.in10Label = new JLabel();
      this.in10ComboBox = new JComboBox<>();
      this.in10LED = new JLabel();
      this.debounceTime10UnitsLabel = new JLabel();
      this.in10State = new JLabel();
      this.in11Label = new JLabel();
      this.in11ComboBox = new JComboBox<>();
      this.debounceTime11TextField = new JTextField();
      this.debounceTime11UnitsLabel = new JLabel();
      this.in11State = new JLabel();
      this.in11LED = new JLabel();
      this.debounceTime10TextField = new JTextField();
      this.input10BitLabel = new JLabel();
      this.input9BitLabel = new JLabel();
      this.in8Label = new JLabel();
      this.in8ComboBox = new JComboBox<>();
      this.debounceTime8TextField = new JTextField();
      this.debounceTime8UnitsLabel = new JLabel();
      this.in8State = new JLabel();
      this.input8BitLabel = new JLabel();
      this.in8LED = new JLabel();
      this.input11BitLabel = new JLabel();
      this.in12Label = new JLabel();
      this.in12ComboBox = new JComboBox<>();
      this.debounceTime12TextField = new JTextField();
      this.debounceTime12UnitsLabel = new JLabel();
      this.in12State = new JLabel();
      this.in12LED = new JLabel();
      this.canAddressLabel2 = new JLabel();
      this.debounceLabel1 = new JLabel();
      this.pullUp3Panel = new JPanel();
      this.pullUp3RadioButton = new JRadioButton();
      this.pullDown3RadioButton = new JRadioButton();
      this.in5Label = new JLabel();
      this.in5ComboBox = new JComboBox<>();
      this.debounceTime5TextField = new JTextField();
      this.debounceTime5UnitsLabel = new JLabel();
      this.in5State = new JLabel();
      this.in5LED = new JLabel();
      this.in6Label = new JLabel();
      this.in6ComboBox = new JComboBox<>();
      this.in6LED = new JLabel();
      this.debounceTime6UnitsLabel = new JLabel();
      this.in6State = new JLabel();
      this.in7Label = new JLabel();
      this.in7ComboBox = new JComboBox<>();
      this.debounceTime7TextField = new JTextField();
      this.debounceTime7UnitsLabel = new JLabel();
      this.in7State = new JLabel();
      this.in7LED = new JLabel();
      this.debounceTime6TextField = new JTextField();
      this.input5BitLabel = new JLabel();
      this.input6BitLabel = new JLabel();
      this.input7BitLabel = new JLabel();
      this.jLabel1 = new JLabel();
      this.differentialRadioButton = new JRadioButton();
      this.singleEndedRadioButton = new JRadioButton();
      this.input12BitLabel = new JLabel();
      this.outputPanel = new JPanel();
      this.out1ComboBox = new JComboBox<>();
      this.out2ComboBox = new JComboBox<>();
      this.out1Label = new JLabel();
      this.out2Label = new JLabel();
      this.out1StateLabel = new JLabel();
      this.configCustom1Button = new JButton();
      this.configCustom2Button = new JButton();
      this.out1LED = new JLabel();
      this.out2StateLabel = new JLabel();
      this.out2LED = new JLabel();
      this.configCustom4Button = new JButton();
      this.out4Label = new JLabel();
      this.out4ComboBox = new JComboBox<>();
      this.out4StateLabel = new JLabel();
      this.out4LED = new JLabel();
      this.configCustom3Button = new JButton();
      this.out3Label = new JLabel();
      this.out3ComboBox = new JComboBox<>();
      this.out3StateLabel = new JLabel();
      this.out3LED = new JLabel();
      this.defaultsButton = new JButton();
      this.closeButton = new JButton();
      this.limitSwHoldCheckBox = new JCheckBox();
      // 2 is DISPOSE_ON_CLOSE, so closing the window runs the dispose override and removes the key
      // listeners.
      this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      // The window is fixed in size, so the layout sizes below, together with pack, set its final
      // dimensions.
      this.setResizable(false);
      this.debounceLabel.setText("Debounce time ");
      this.pullUp1Panel.setBorder(BorderFactory.createEtchedBorder());
      // The three equal sizes fix the panel at 650 by 150.
      this.pullUp1Panel.setMaximumSize(new Dimension(650, 150));
      this.pullUp1Panel.setMinimumSize(new Dimension(650, 150));
      this.pullUp1Panel.setPreferredSize(new Dimension(650, 150));
      this.pullUp1Panel.setRequestFocusEnabled(false);
      // Each ButtonGroup holds one pull-up/pull-down pair, so choosing one side clears the other.
      // buttonGroup5 does the same for differential and single-ended.
      this.buttonGroup1.add(this.pullUp1RadioButton);
      this.pullUp1RadioButton.setText("Pull up +5V");
      this.pullUp1RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      this.pullUp1RadioButton.setMargin(new Insets(0, 0, 0, 0));
      // Every listener in this method is an anonymous class that passes the event to the matching
      // private handler of the enclosing IOSTX.
      this.pullUp1RadioButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.pullUp1RadioButtonActionPerformed(evt);
         }
      });
      this.buttonGroup1.add(this.pullDown1RadioButton);
      this.pullDown1RadioButton.setText("Pull down");
      this.pullDown1RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      this.pullDown1RadioButton.setMargin(new Insets(0, 0, 0, 0));
      this.pullDown1RadioButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.pullDown1RadioButtonActionPerformed(evt);
         }
      });
      // Style 1 is bold.
      this.in1Label.setFont(new Font("Dialog", Font.BOLD, 13));
      this.in1Label.setText("[IN1]");
      // initComboBoxes later passes this box to Utility.setupComboBox together with the
      // enableInput list.
      this.in1ComboBox.setModel(new DefaultComboBoxModel<>(new String[]
      {
         "Item 1", "Item 2", "Item 3", "Item 4"
      }));
      // The combo's minimum and maximum width is 290, while the layout below asks for a preferred
      // width of 291.
      this.in1ComboBox.setMaximumSize(new Dimension(290, 22));
      this.in1ComboBox.setMinimumSize(new Dimension(290, 22));
      this.in1ComboBox.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.in1ComboBoxActionPerformed(evt);
         }
      });
      // 11 is SwingConstants.TRAILING, which right-aligns the number in left-to-right locales.
      this.debounceTime1TextField.setHorizontalAlignment(SwingConstants.TRAILING);
      this.debounceTime1TextField.setText("10000");
      this.debounceTime1TextField.setMaximumSize(new Dimension(41, 22));
      this.debounceTime1TextField.setMinimumSize(new Dimension(41, 22));
      this.debounceTime1TextField.setPreferredSize(new Dimension(41, 22));
      // Enter sends the value through debounceTextFieldValueChanged with true. Focus loss sends it
      // with false unless noFocusChange returns true for the same index.
      this.debounceTime1TextField.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.debounceTime1TextFieldActionPerformed(evt);
         }
      });
      this.debounceTime1TextField.addFocusListener(new FocusAdapter()
      {
         @Override
         public void focusLost(FocusEvent evt)
         {
            IOSTX.this.debounceTime1TextFieldFocusLost(evt);
         }
      });
      this.debounceTime1UnitsLabel.setText("ms");
      this.debounceTime1UnitsLabel.setText("ms");
      // Initial state text. myInit passes the LED labels to initAllInputLEDArray; these state
      // labels are not passed to any init method.
      this.in1State.setText("Hi");
      this.in1State.setMaximumSize(new Dimension(18, 16));
      this.in1State.setMinimumSize(new Dimension(18, 16));
      this.in1State.setPreferredSize(new Dimension(18, 16));
      this.in2Label.setFont(new Font("Dialog", Font.BOLD, 13));
      this.in2Label.setText("[IN2]");
      this.in2ComboBox.setModel(new DefaultComboBoxModel<>(new String[]
      {
         "Item 1", "Item 2", "Item 3", "Item 4"
      }));
      this.in2ComboBox.setMaximumSize(new Dimension(290, 22));
      this.in2ComboBox.setMinimumSize(new Dimension(290, 22));
      this.in2ComboBox.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.in2ComboBoxActionPerformed(evt);
         }
      });
      this.debounceTime2UnitsLabel.setText("ms");
      this.debounceTime2UnitsLabel.setText("ms");
      this.in2State.setText("Hi");
      this.in2State.setMaximumSize(new Dimension(18, 16));
      this.in2State.setMinimumSize(new Dimension(18, 16));
      this.in2State.setPreferredSize(new Dimension(18, 16));
      // With this false, giving focus to the label does not run the focus owner's InputVerifier
      // first.
      this.in2State.setVerifyInputWhenFocusTarget(false);
      this.in3Label.setFont(new Font("Dialog", Font.BOLD, 13));
      this.in3Label.setText("[IN3]");
      this.in3ComboBox.setModel(new DefaultComboBoxModel<>(new String[]
      {
         "Item 1", "Item 2", "Item 3", "Item 4"
      }));
      this.in3ComboBox.setMaximumSize(new Dimension(290, 22));
      this.in3ComboBox.setMinimumSize(new Dimension(290, 22));
      this.in3ComboBox.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.in3ComboBoxActionPerformed(evt);
         }
      });
      this.debounceTime3TextField.setHorizontalAlignment(SwingConstants.TRAILING);
      this.debounceTime3TextField.setText("10000");
      this.debounceTime3TextField.setMaximumSize(new Dimension(41, 22));
      this.debounceTime3TextField.setMinimumSize(new Dimension(41, 22));
      this.debounceTime3TextField.setPreferredSize(new Dimension(41, 22));
      this.debounceTime3TextField.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.debounceTime3TextFieldActionPerformed(evt);
         }
      });
      this.debounceTime3TextField.addFocusListener(new FocusAdapter()
      {
         @Override
         public void focusLost(FocusEvent evt)
         {
            IOSTX.this.debounceTime3TextFieldFocusLost(evt);
         }
      });
      this.debounceTime3UnitsLabel.setText("ms");
      this.debounceTime3UnitsLabel.setText("ms");
      this.in3State.setText("Hi");
      this.in3State.setMaximumSize(new Dimension(18, 16));
      this.in3State.setMinimumSize(new Dimension(18, 16));
      this.in3State.setPreferredSize(new Dimension(18, 16));
      this.in3State.setVerifyInputWhenFocusTarget(false);
      this.debounceTime2TextField.setHorizontalAlignment(SwingConstants.TRAILING);
      this.debounceTime2TextField.setText("10000");
      this.debounceTime2TextField.setMaximumSize(new Dimension(41, 22));
      this.debounceTime2TextField.setMinimumSize(new Dimension(41, 22));
      this.debounceTime2TextField.setPreferredSize(new Dimension(41, 22));
      this.debounceTime2TextField.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.debounceTime2TextFieldActionPerformed(evt);
         }
      });
      this.debounceTime2TextField.addFocusListener(new FocusAdapter()
      {
         @Override
         public void focusLost(FocusEvent evt)
         {
            IOSTX.this.debounceTime2TextFieldFocusLost(evt);
         }
      });
      this.input2BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
      this.input2BitLabel.setText("BIT X");
      this.input3BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
      this.input3BitLabel.setText("BIT X");
      this.input1BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
      this.input1BitLabel.setText("BIT X");
      // The horizontal order is: radio pair, label and combo, debounce field, units, state, LED, a
      // stretchable gap of at least 50, then the bit labels with a 30-pixel right margin.
      GroupLayout pullUp1PanelLayout = new GroupLayout(this.pullUp1Panel);
      this.pullUp1Panel.setLayout(pullUp1PanelLayout);
      pullUp1PanelLayout.setHorizontalGroup(pullUp1PanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pullUp1PanelLayout.createSequentialGroup().addContainerGap()
                 .add(pullUp1PanelLayout.createParallelGroup(GroupLayout.LEADING)
                      .add(this.pullDown1RadioButton).add(this.pullUp1RadioButton))
                 .add(15, 15, 15)
                 .add(pullUp1PanelLayout.createParallelGroup(GroupLayout.LEADING, false)
                      .add(pullUp1PanelLayout.createSequentialGroup().add(this.in3Label).addPreferredGap(LayoutStyle.RELATED).add(this.in3ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                      .add(pullUp1PanelLayout.createSequentialGroup().addPreferredGap(LayoutStyle.RELATED).add(this.in1Label).addPreferredGap(LayoutStyle.RELATED).add(this.in1ComboBox, GroupLayout.PREFERRED_SIZE, 291, GroupLayout.PREFERRED_SIZE))
                      .add(pullUp1PanelLayout.createSequentialGroup().add(this.in2Label).addPreferredGap(LayoutStyle.RELATED).add(this.in2ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addPreferredGap(LayoutStyle.RELATED)
                 .add(pullUp1PanelLayout.createParallelGroup(GroupLayout.LEADING, false)
                      .add(this.debounceTime1TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(GroupLayout.TRAILING, this.debounceTime3TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(GroupLayout.TRAILING, this.debounceTime2TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED)
                 .add(pullUp1PanelLayout.createParallelGroup(GroupLayout.LEADING)
                      .add(this.debounceTime2UnitsLabel).add(this.debounceTime3UnitsLabel).add(this.debounceTime1UnitsLabel)).add(26, 26, 26)
                 .add(pullUp1PanelLayout.createParallelGroup(GroupLayout.TRAILING)
                      .add(this.in1State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(this.in2State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(this.in3State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED)
                 .add(pullUp1PanelLayout.createParallelGroup(GroupLayout.LEADING).add(this.in3LED).add(this.in2LED).add(this.in1LED)).addPreferredGap(LayoutStyle.RELATED, 50, Short.MAX_VALUE)
                 .add(pullUp1PanelLayout.createParallelGroup(GroupLayout.LEADING).add(this.input3BitLabel).add(this.input2BitLabel).add(this.input1BitLabel)).add(30, 30, 30)));
      // IN1's controls sit 18 pixels down on one baseline row, and IN2 and IN3 follow 18 and 21
      // pixels lower. in1State is not in IN1's row; it is placed 21 pixels from the top. The radio
      // pair starts 14 pixels below IN1's row.
      pullUp1PanelLayout.setVerticalGroup(pullUp1PanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pullUp1PanelLayout.createSequentialGroup()
                 .add(pullUp1PanelLayout.createParallelGroup(GroupLayout.LEADING)
                      .add(pullUp1PanelLayout.createSequentialGroup().add(18, 18, 18)
                           .add(pullUp1PanelLayout.createParallelGroup(GroupLayout.BASELINE).add(this.in1Label)
                                .add(this.in1ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(this.debounceTime1TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(this.debounceTime1UnitsLabel)
                                .add(this.in1LED).add(this.input1BitLabel))
                           .add(pullUp1PanelLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(pullUp1PanelLayout.createSequentialGroup().add(18, 18, 18)
                                     .add(pullUp1PanelLayout.createParallelGroup(GroupLayout.BASELINE).add(this.in2Label)
                                          .add(this.input2BitLabel).add(this.debounceTime2UnitsLabel)
                                          .add(this.debounceTime2TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                          .add(this.in2ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(this.in2LED)
                                          .add(this.in2State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(21, 21, 21)
                                     .add(pullUp1PanelLayout.createParallelGroup(GroupLayout.BASELINE).add(this.in3Label)
                                          .add(this.input3BitLabel).add(this.debounceTime3TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                          .add(this.in3ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(this.debounceTime3UnitsLabel)
                                          .add(this.in3LED).add(this.in3State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .add(pullUp1PanelLayout.createSequentialGroup().add(14, 14, 14)
                                     .add(this.pullUp1RadioButton).addPreferredGap(LayoutStyle.RELATED)
                                     .add(this.pullDown1RadioButton))))
                      .add(pullUp1PanelLayout.createSequentialGroup().add(21, 21, 21).add(this.in1State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addContainerGap(20, Short.MAX_VALUE)));
      // myInit overwrites this text.
      this.canAddressLabel.setText("CAN address");
      // Unlike pullUp1Panel this panel has no fixed size. inputsPanel gives it a height of 100.
      this.pullUp2Panel.setBorder(BorderFactory.createEtchedBorder());
      this.in4Label.setFont(new Font("Dialog", Font.BOLD, 13));
      this.in4Label.setText("[IN4]");
      this.in4ComboBox.setModel(new DefaultComboBoxModel<>(new String[]
      {
         "Item 1", "Item 2", "Item 3", "Item 4"
      }));
      this.in4ComboBox.setMaximumSize(new Dimension(290, 22));
      this.in4ComboBox.setMinimumSize(new Dimension(290, 22));
      this.in4ComboBox.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.in4ComboBoxActionPerformed(evt);
         }
      });
      this.debounceTime4TextField.setHorizontalAlignment(SwingConstants.TRAILING);
      this.debounceTime4TextField.setText("10000");
      this.debounceTime4TextField.setMaximumSize(new Dimension(41, 22));
      this.debounceTime4TextField.setMinimumSize(new Dimension(41, 22));
      this.debounceTime4TextField.setPreferredSize(new Dimension(41, 22));
      this.debounceTime4TextField.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.debounceTime4TextFieldActionPerformed(evt);
         }
      });
      this.debounceTime4TextField.addFocusListener(new FocusAdapter()
      {
         @Override
         public void focusLost(FocusEvent evt)
         {
            IOSTX.this.debounceTime4TextFieldFocusLost(evt);
         }
      });
      this.debounceTime4UnitsLabel.setText("ms");
      this.debounceTime4UnitsLabel.setText("ms");
      this.in4State.setText("Hi");
      this.in4State.setMaximumSize(new Dimension(18, 16));
      this.in4State.setMinimumSize(new Dimension(18, 16));
      this.in4State.setPreferredSize(new Dimension(18, 16));
      this.in4State.setVerifyInputWhenFocusTarget(false);
      this.input4BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
      this.input4BitLabel.setText("BIT X");
      // Group 2 is the pair for IN4 alone, with mask 2.
      this.buttonGroup2.add(this.pullUp2RadioButton);
      this.pullUp2RadioButton.setText("Pull up +5V");
      this.pullUp2RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      this.pullUp2RadioButton.setMargin(new Insets(0, 0, 0, 0));
      this.pullUp2RadioButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.pullUp2RadioButtonActionPerformed(evt);
         }
      });
      this.buttonGroup2.add(this.pullDown2RadioButton);
      this.pullDown2RadioButton.setText("Pull down");
      this.pullDown2RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      this.pullDown2RadioButton.setMargin(new Insets(0, 0, 0, 0));
      this.pullDown2RadioButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.pullDown2RadioButtonActionPerformed(evt);
         }
      });
      GroupLayout pullUp2PanelLayout = new GroupLayout(this.pullUp2Panel);
      this.pullUp2Panel.setLayout(pullUp2PanelLayout);
      // The pull-up button shares IN4's row. The pull-down button sits on its own row, followed by
      // a container gap of at least 573.
      pullUp2PanelLayout.setHorizontalGroup(pullUp2PanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pullUp2PanelLayout.createSequentialGroup().addContainerGap()
                 .add(pullUp2PanelLayout.createParallelGroup(GroupLayout.LEADING)
                      .add(pullUp2PanelLayout.createSequentialGroup().add(this.pullUp2RadioButton).add(15, 15, 15)
                           .add(this.in4Label).addPreferredGap(LayoutStyle.RELATED)
                           .add(this.in4ComboBox, GroupLayout.PREFERRED_SIZE, 290, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
                           .add(this.debounceTime4TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
                           .add(this.debounceTime4UnitsLabel).add(28, 28, 28).add(this.in4State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                           .addPreferredGap(LayoutStyle.RELATED).add(this.in4LED).addPreferredGap(LayoutStyle.RELATED, 49, Short.MAX_VALUE)
                           .add(this.input4BitLabel).add(30, 30, 30))
                      .add(pullUp2PanelLayout.createSequentialGroup().add(this.pullDown2RadioButton).addContainerGap(573, Short.MAX_VALUE)))));
      pullUp2PanelLayout.setVerticalGroup(pullUp2PanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pullUp2PanelLayout.createSequentialGroup().add(30, 30, 30)
                 .add(pullUp2PanelLayout.createParallelGroup(GroupLayout.LEADING)
                      .add(pullUp2PanelLayout.createParallelGroup(GroupLayout.BASELINE)
                           .add(this.debounceTime4TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(this.debounceTime4UnitsLabel)
                           .add(this.in4Label).add(this.in4ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(this.input4BitLabel)
                           .add(this.in4State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(this.in4LED))
                      .add(pullUp2PanelLayout.createSequentialGroup().add(this.pullUp2RadioButton).addPreferredGap(LayoutStyle.RELATED)
                           .add(this.pullDown2RadioButton))).add(25, 25, 25)));
      // debounceLabel is placed 430 pixels in, above the debounce column, and canAddressLabel sits
      // at the right. The two input panels share one width and may stretch.
      GroupLayout inputsPanelLayout = new GroupLayout(this.inputsPanel);
      this.inputsPanel.setLayout(inputsPanelLayout);
      inputsPanelLayout.setHorizontalGroup(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(inputsPanelLayout.createSequentialGroup().addContainerGap()
                 .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                      .add(inputsPanelLayout.createSequentialGroup().add(430, 430, 430)
                           .add(this.debounceLabel).addPreferredGap(LayoutStyle.RELATED, 93, Short.MAX_VALUE)
                           .add(this.canAddressLabel).add(24, 24, 24))
                      .add(GroupLayout.TRAILING,
                           inputsPanelLayout.createSequentialGroup().addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
                                     .add(GroupLayout.TRAILING, this.pullUp2Panel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                     .add(GroupLayout.TRAILING, this.pullUp1Panel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()))));
      inputsPanelLayout.setVerticalGroup(inputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(inputsPanelLayout.createSequentialGroup()
                 .add(inputsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                      .add(this.debounceLabel).add(this.canAddressLabel)).add(17, 17, 17).add(this.pullUp1Panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                 .add(15, 15, 15).add(this.pullUp2Panel, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE).addContainerGap(71, Short.MAX_VALUE)));
      // The tab titles are literal strings, trailing spaces included.
      this.jTabbedPane1.addTab("Digital Inputs 1-4  ", this.inputsPanel);
      // Fixed at 650 by 130 through its own sizes, while input2MainPanel asks for a height of 147
      // for it.
      this.pullUp4Panel.setBorder(BorderFactory.createEtchedBorder());
      this.pullUp4Panel.setMaximumSize(new Dimension(650, 130));
      this.pullUp4Panel.setMinimumSize(new Dimension(650, 130));
      this.pullUp4Panel.setPreferredSize(new Dimension(650, 130));
      this.buttonGroup4.add(this.pullUp4RadioButton);
      this.pullUp4RadioButton.setText("Pull up +5V");
      this.pullUp4RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      this.pullUp4RadioButton.setMargin(new Insets(0, 0, 0, 0));
      this.pullUp4RadioButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.pullUp4RadioButtonActionPerformed(evt);
         }
      });
      this.buttonGroup4.add(this.pullDown4RadioButton);
      this.pullDown4RadioButton.setText("Pull down");
      this.pullDown4RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      this.pullDown4RadioButton.setMargin(new Insets(0, 0, 0, 0));
      this.pullDown4RadioButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.pullDown4RadioButtonActionPerformed(evt);
         }
      });
      // IN9 is the positive side of the IN7 pair in differential use. Its combo contents come from
      // pin9Options once updateComboBoxes runs.
      this.in9Label.setFont(new Font("Dialog", Font.BOLD, 13));
      this.in9Label.setText("[IN9]");
      this.in9ComboBox.setModel(new DefaultComboBoxModel<>(new String[]
      {
         "Item 1", "Item 2", "Item 3", "Item 4"
      }));
      this.in9ComboBox.setMaximumSize(new Dimension(290, 22));
      this.in9ComboBox.setMinimumSize(new Dimension(290, 22));
      this.in9ComboBox.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.in9ComboBoxActionPerformed(evt);
         }
      });
      this.debounceTime9TextField.setHorizontalAlignment(SwingConstants.TRAILING);
      this.debounceTime9TextField.setText("10000");
      this.debounceTime9TextField.setMaximumSize(new Dimension(41, 22));
      this.debounceTime9TextField.setMinimumSize(new Dimension(41, 22));
      this.debounceTime9TextField.setPreferredSize(new Dimension(41, 22));
      this.debounceTime9TextField.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.debounceTime9TextFieldActionPerformed(evt);
         }
      });
      this.debounceTime9TextField.addFocusListener(new FocusAdapter()
      {
         @Override
         public void focusLost(FocusEvent evt)
         {
            IOSTX.this.debounceTime9TextFieldFocusLost(evt);
         }
      });
      this.debounceTime9UnitsLabel.setText("ms");
      this.debounceTime9UnitsLabel.setText("ms");
      this.in9State.setText("Hi");
      this.in9State.setMaximumSize(new Dimension(18, 16));
      this.in9State.setMinimumSize(new Dimension(18, 16));
      this.in9State.setPreferredSize(new Dimension(18, 16));
      // IN10 is not part of either differential pair, and its combo keeps the high-speed list.
      this.in10Label.setFont(new Font("Dialog", Font.BOLD, 13));
      this.in10Label.setText("[IN10]");
      this.in10ComboBox.setModel(new DefaultComboBoxModel<>(new String[]
      {
         "Item 1", "Item 2", "Item 3", "Item 4"
      }));
      this.in10ComboBox.setMaximumSize(new Dimension(290, 22));
      this.in10ComboBox.setMinimumSize(new Dimension(290, 22));
      this.in10ComboBox.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.in10ComboBoxActionPerformed(evt);
         }
      });
      this.debounceTime10UnitsLabel.setText("ms");
      this.debounceTime10UnitsLabel.setText("ms");
      this.in10State.setText("Hi");
      this.in10State.setMaximumSize(new Dimension(18, 16));
      this.in10State.setMinimumSize(new Dimension(18, 16));
      this.in10State.setPreferredSize(new Dimension(18, 16));
      this.in10State.setVerifyInputWhenFocusTarget(false);
      this.in11Label.setFont(new Font("Dialog", Font.BOLD, 13));
      this.in11Label.setText("[IN11]");
      this.in11ComboBox.setModel(new DefaultComboBoxModel<>(new String[]
      {
         "Item 1", "Item 2", "Item 3", "Item 4"
      }));
      this.in11ComboBox.setMaximumSize(new Dimension(290, 22));
      this.in11ComboBox.setMinimumSize(new Dimension(290, 22));
      this.in11ComboBox.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.in11ComboBoxActionPerformed(evt);
         }
      });
      this.debounceTime11TextField.setHorizontalAlignment(SwingConstants.TRAILING);
      this.debounceTime11TextField.setText("10000");
      this.debounceTime11TextField.setMaximumSize(new Dimension(41, 22));
      this.debounceTime11TextField.setMinimumSize(new Dimension(41, 22));
      this.debounceTime11TextField.setPreferredSize(new Dimension(41, 22));
      this.debounceTime11TextField.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.debounceTime11TextFieldActionPerformed(evt);
         }
      });
      this.debounceTime11TextField.addFocusListener(new FocusAdapter()
      {
         @Override
         public void focusLost(FocusEvent evt)
         {
            IOSTX.this.debounceTime11TextFieldFocusLost(evt);
         }
      });
      this.debounceTime11UnitsLabel.setText("ms");
      this.debounceTime11UnitsLabel.setText("ms");
      this.in11State.setText("Hi");
      this.in11State.setMaximumSize(new Dimension(18, 16));
      this.in11State.setMinimumSize(new Dimension(18, 16));
      this.in11State.setPreferredSize(new Dimension(18, 16));
      this.in11State.setVerifyInputWhenFocusTarget(false);
      this.debounceTime10TextField.setHorizontalAlignment(SwingConstants.TRAILING);
      this.debounceTime10TextField.setText("10000");
      this.debounceTime10TextField.setMaximumSize(new Dimension(41, 22));
      this.debounceTime10TextField.setMinimumSize(new Dimension(41, 22));
      this.debounceTime10TextField.setPreferredSize(new Dimension(41, 22));
      this.debounceTime10TextField.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.debounceTime10TextFieldActionPerformed(evt);
         }
      });
      this.debounceTime10TextField.addFocusListener(new FocusAdapter()
      {
         @Override
         public void focusLost(FocusEvent evt)
         {
            IOSTX.this.debounceTime10TextFieldFocusLost(evt);
         }
      });
      this.input10BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
      this.input10BitLabel.setText("BIT X");
      this.input9BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
      this.input9BitLabel.setText("BIT X");
      // IN8 is the positive side of the IN6 pair in differential use. Its combo contents come from
      // pin8Options.
      this.in8Label.setFont(new Font("Dialog", Font.BOLD, 13));
      this.in8Label.setText("[IN8]");
      this.in8ComboBox.setModel(new DefaultComboBoxModel<>(new String[]
      {
         "Item 1", "Item 2", "Item 3", "Item 4"
      }));
      this.in8ComboBox.setMaximumSize(new Dimension(290, 22));
      this.in8ComboBox.setMinimumSize(new Dimension(290, 22));
      this.in8ComboBox.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.in8ComboBoxActionPerformed(evt);
         }
      });
      this.debounceTime8TextField.setHorizontalAlignment(SwingConstants.TRAILING);
      this.debounceTime8TextField.setText("10000");
      this.debounceTime8TextField.setMaximumSize(new Dimension(41, 22));
      this.debounceTime8TextField.setMinimumSize(new Dimension(41, 22));
      this.debounceTime8TextField.setPreferredSize(new Dimension(41, 22));
      this.debounceTime8TextField.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.debounceTime8TextFieldActionPerformed(evt);
         }
      });
      this.debounceTime8TextField.addFocusListener(new FocusAdapter()
      {
         @Override
         public void focusLost(FocusEvent evt)
         {
            IOSTX.this.debounceTime8TextFieldFocusLost(evt);
         }
      });
      this.debounceTime8UnitsLabel.setText("ms");
      this.debounceTime8UnitsLabel.setText("ms");
      this.in8State.setText("Hi");
      this.in8State.setMaximumSize(new Dimension(18, 16));
      this.in8State.setMinimumSize(new Dimension(18, 16));
      this.in8State.setPreferredSize(new Dimension(18, 16));
      this.in8State.setVerifyInputWhenFocusTarget(false);
      this.input8BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
      this.input8BitLabel.setText("BIT X");
      this.input11BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
      this.input11BitLabel.setText("BIT X");
      // IN8-IN10 share one label column and one combo column. IN11's label and combo form a
      // separate sequential group in the same parallel group.
      GroupLayout pullUp4PanelLayout = new GroupLayout(this.pullUp4Panel);
      this.pullUp4Panel.setLayout(pullUp4PanelLayout);
      pullUp4PanelLayout.setHorizontalGroup(pullUp4PanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pullUp4PanelLayout.createSequentialGroup().addContainerGap()
                 .add(pullUp4PanelLayout.createParallelGroup(GroupLayout.LEADING)
                      .add(this.pullUp4RadioButton).add(this.pullDown4RadioButton))
                 .add(15, 15, 15)
                 .add(pullUp4PanelLayout.createParallelGroup(GroupLayout.LEADING, false)
                      .add(pullUp4PanelLayout.createSequentialGroup().add(this.in11Label).addPreferredGap(LayoutStyle.RELATED).add(this.in11ComboBox, GroupLayout.PREFERRED_SIZE, 291, GroupLayout.PREFERRED_SIZE))
                      .add(pullUp4PanelLayout.createSequentialGroup()
                           .add(pullUp4PanelLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(this.in10Label).add(this.in9Label).add(this.in8Label)).addPreferredGap(LayoutStyle.RELATED)
                           .add(pullUp4PanelLayout.createParallelGroup(GroupLayout.LEADING, false)
                                .add(this.in9ComboBox, GroupLayout.PREFERRED_SIZE, 291, GroupLayout.PREFERRED_SIZE).add(this.in10ComboBox, GroupLayout.PREFERRED_SIZE, 291, GroupLayout.PREFERRED_SIZE)
                                .add(this.in8ComboBox, GroupLayout.PREFERRED_SIZE, 291, GroupLayout.PREFERRED_SIZE)))).add(9, 9, 9)
                 .add(pullUp4PanelLayout.createParallelGroup(GroupLayout.TRAILING, false)
                      .add(GroupLayout.LEADING, this.debounceTime10TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                      .add(GroupLayout.LEADING, this.debounceTime11TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                      .add(this.debounceTime9TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                      .add(this.debounceTime8TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED)
                 .add(pullUp4PanelLayout.createParallelGroup(GroupLayout.LEADING)
                      .add(pullUp4PanelLayout.createSequentialGroup().add(this.debounceTime8UnitsLabel).add(22, 22, 22)
                           .add(this.in8State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                      .add(pullUp4PanelLayout.createSequentialGroup().add(this.debounceTime11UnitsLabel).add(22, 22, 22)
                           .add(this.in11State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                      .add(pullUp4PanelLayout.createSequentialGroup().add(this.debounceTime10UnitsLabel).add(22, 22, 22)
                           .add(this.in10State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                      .add(pullUp4PanelLayout.createSequentialGroup().add(this.debounceTime9UnitsLabel).add(22, 22, 22)
                           .add(this.in9State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addPreferredGap(LayoutStyle.RELATED)
                 .add(pullUp4PanelLayout.createParallelGroup(GroupLayout.LEADING)
                      .add(this.in9LED).add(this.in10LED).add(this.in8LED).add(this.in11LED)).addPreferredGap(LayoutStyle.RELATED, 44, Short.MAX_VALUE)
                 .add(pullUp4PanelLayout.createParallelGroup(GroupLayout.LEADING)
                      .add(this.input8BitLabel).add(this.input9BitLabel).add(this.input10BitLabel).add(this.input11BitLabel)).add(30, 30, 30)));
      // The rows start 11 pixels from the top with gaps of 8 (stretchable), 13 and 12. The radio
      // pair starts 49 pixels down.
      pullUp4PanelLayout.setVerticalGroup(pullUp4PanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pullUp4PanelLayout.createSequentialGroup()
                 .add(pullUp4PanelLayout.createParallelGroup(GroupLayout.LEADING)
                      .add(GroupLayout.TRAILING,
                           pullUp4PanelLayout.createSequentialGroup().add(11, 11, 11)
                                .add(pullUp4PanelLayout.createParallelGroup(GroupLayout.BASELINE).add(this.in8Label).add(this.in8ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED, 8, Short.MAX_VALUE)
                                .add(pullUp4PanelLayout.createParallelGroup(GroupLayout.BASELINE).add(this.in9Label).add(this.in9ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(13, 13, 13)
                                .add(pullUp4PanelLayout.createParallelGroup(GroupLayout.BASELINE).add(this.in10Label).add(this.in10ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(12, 12, 12)
                                .add(pullUp4PanelLayout.createParallelGroup(GroupLayout.BASELINE).add(this.in11Label).add(this.in11ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                      .add(pullUp4PanelLayout.createSequentialGroup().add(49, 49, 49).add(this.pullUp4RadioButton).addPreferredGap(LayoutStyle.RELATED)
                           .add(this.pullDown4RadioButton))
                      .add(pullUp4PanelLayout.createSequentialGroup().addContainerGap()
                           .add(pullUp4PanelLayout.createParallelGroup(GroupLayout.BASELINE).add(this.in8State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(this.in8LED)
                                .add(this.debounceTime8UnitsLabel).add(this.debounceTime8TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(this.input8BitLabel)).addPreferredGap(LayoutStyle.RELATED, 8, Short.MAX_VALUE)
                           .add(pullUp4PanelLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(pullUp4PanelLayout.createSequentialGroup().add(35, 35, 35)
                                     .add(pullUp4PanelLayout.createParallelGroup(GroupLayout.BASELINE).add(this.debounceTime10UnitsLabel)
                                          .add(this.debounceTime10TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(this.in10State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                          .add(this.in10LED).add(this.input10BitLabel)).add(12, 12, 12)
                                     .add(pullUp4PanelLayout.createParallelGroup(GroupLayout.BASELINE).add(this.debounceTime11UnitsLabel)
                                          .add(this.debounceTime11TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(this.in11State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                          .add(this.in11LED).add(this.input11BitLabel)))
                                .add(pullUp4PanelLayout.createParallelGroup(GroupLayout.BASELINE).add(this.debounceTime9UnitsLabel)
                                     .add(this.in9State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(this.in9LED)
                                     .add(this.debounceTime9TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(this.input9BitLabel)))))
                 .addContainerGap()));
      // IN12's row sits directly on input2MainPanel, outside every pull-up panel, so no pull-up
      // radio pair is drawn next to it.
      this.in12Label.setFont(new Font("Dialog", Font.BOLD, 13));
      this.in12Label.setText("[IN12]");
      this.in12ComboBox.setModel(new DefaultComboBoxModel<>(new String[]
      {
         "Item 1", "Item 2", "Item 3", "Item 4"
      }));
      this.in12ComboBox.setMaximumSize(new Dimension(290, 22));
      this.in12ComboBox.setMinimumSize(new Dimension(290, 22));
      this.in12ComboBox.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.in12ComboBoxActionPerformed(evt);
         }
      });
      this.debounceTime12TextField.setHorizontalAlignment(SwingConstants.TRAILING);
      this.debounceTime12TextField.setText("10000");
      // This field is 45 pixels wide; the other debounce fields are 41.
      this.debounceTime12TextField.setMaximumSize(new Dimension(45, 22));
      this.debounceTime12TextField.setMinimumSize(new Dimension(45, 22));
      this.debounceTime12TextField.setPreferredSize(new Dimension(45, 22));
      this.debounceTime12TextField.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.debounceTime12TextFieldActionPerformed(evt);
         }
      });
      this.debounceTime12TextField.addFocusListener(new FocusAdapter()
      {
         @Override
         public void focusLost(FocusEvent evt)
         {
            IOSTX.this.debounceTime12TextFieldFocusLost(evt);
         }
      });
      this.debounceTime12UnitsLabel.setText("ms");
      this.debounceTime12UnitsLabel.setText("ms");
      this.in12State.setText("Hi");
      this.in12State.setMaximumSize(new Dimension(18, 16));
      this.in12State.setMinimumSize(new Dimension(18, 16));
      this.in12State.setPreferredSize(new Dimension(18, 16));
      this.in12State.setVerifyInputWhenFocusTarget(false);
      // myInit overwrites this text with the same text it gives canAddressLabel.
      this.canAddressLabel2.setText("CAN address");
      this.debounceLabel1.setText("Debounce time ");
      // The panel is fixed at 650 by 150, while input2MainPanel asks for a height of 115 for it.
      this.pullUp3Panel.setBorder(BorderFactory.createEtchedBorder());
      this.pullUp3Panel.setMaximumSize(new Dimension(650, 150));
      this.pullUp3Panel.setMinimumSize(new Dimension(650, 150));
      this.pullUp3Panel.setPreferredSize(new Dimension(650, 150));
      this.buttonGroup3.add(this.pullUp3RadioButton);
      this.pullUp3RadioButton.setText("Pull up +5V");
      this.pullUp3RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      this.pullUp3RadioButton.setMargin(new Insets(0, 0, 0, 0));
      this.pullUp3RadioButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.pullUp3RadioButtonActionPerformed(evt);
         }
      });
      this.buttonGroup3.add(this.pullDown3RadioButton);
      this.pullDown3RadioButton.setText("Pull down");
      this.pullDown3RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      this.pullDown3RadioButton.setMargin(new Insets(0, 0, 0, 0));
      this.pullDown3RadioButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.pullDown3RadioButtonActionPerformed(evt);
         }
      });
      // IN5 shares pullUp3Panel and mask 4 with IN6 and IN7, but its combo keeps the high-speed
      // list.
      this.in5Label.setFont(new Font("Dialog", Font.BOLD, 13));
      this.in5Label.setText("[IN5]");
      this.in5ComboBox.setModel(new DefaultComboBoxModel<>(new String[]
      {
         "Item 1", "Item 2", "Item 3", "Item 4"
      }));
      this.in5ComboBox.setMaximumSize(new Dimension(290, 22));
      this.in5ComboBox.setMinimumSize(new Dimension(290, 22));
      this.in5ComboBox.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.in5ComboBoxActionPerformed(evt);
         }
      });
      this.debounceTime5TextField.setHorizontalAlignment(SwingConstants.TRAILING);
      this.debounceTime5TextField.setText("10000");
      this.debounceTime5TextField.setMaximumSize(new Dimension(41, 22));
      this.debounceTime5TextField.setMinimumSize(new Dimension(41, 22));
      this.debounceTime5TextField.setPreferredSize(new Dimension(41, 22));
      this.debounceTime5TextField.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.debounceTime5TextFieldActionPerformed(evt);
         }
      });
      this.debounceTime5TextField.addFocusListener(new FocusAdapter()
      {
         @Override
         public void focusLost(FocusEvent evt)
         {
            IOSTX.this.debounceTime5TextFieldFocusLost(evt);
         }
      });
      this.debounceTime5UnitsLabel.setText("ms");
      this.debounceTime5UnitsLabel.setText("ms");
      this.in5State.setText("Hi");
      this.in5State.setMaximumSize(new Dimension(18, 16));
      this.in5State.setMinimumSize(new Dimension(18, 16));
      this.in5State.setPreferredSize(new Dimension(18, 16));
      // IN6 is the negative half of the IN8 pair in differential use. Its combo contents then come
      // from pin6Options.
      this.in6Label.setFont(new Font("Dialog", Font.BOLD, 13));
      this.in6Label.setText("[IN6]");
      this.in6ComboBox.setModel(new DefaultComboBoxModel<>(new String[]
      {
         "Item 1", "Item 2", "Item 3", "Item 4"
      }));
      this.in6ComboBox.setMaximumSize(new Dimension(290, 22));
      this.in6ComboBox.setMinimumSize(new Dimension(290, 22));
      this.in6ComboBox.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.in6ComboBoxActionPerformed(evt);
         }
      });
      this.debounceTime6UnitsLabel.setText("ms");
      this.debounceTime6UnitsLabel.setText("ms");
      this.in6State.setText("Hi");
      this.in6State.setMaximumSize(new Dimension(18, 16));
      this.in6State.setMinimumSize(new Dimension(18, 16));
      this.in6State.setPreferredSize(new Dimension(18, 16));
      this.in6State.setVerifyInputWhenFocusTarget(false);
      // IN7 is the negative half of the IN9 pair in differential use.
      this.in7Label.setFont(new Font("Dialog", Font.BOLD, 13));
      this.in7Label.setText("[IN7]");
      this.in7ComboBox.setModel(new DefaultComboBoxModel<>(new String[]
      {
         "Item 1", "Item 2", "Item 3", "Item 4"
      }));
      this.in7ComboBox.setMaximumSize(new Dimension(290, 22));
      this.in7ComboBox.setMinimumSize(new Dimension(290, 22));
      this.in7ComboBox.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.in7ComboBoxActionPerformed(evt);
         }
      });
      this.debounceTime7TextField.setHorizontalAlignment(SwingConstants.TRAILING);
      this.debounceTime7TextField.setText("10000");
      this.debounceTime7TextField.setMaximumSize(new Dimension(41, 22));
      this.debounceTime7TextField.setMinimumSize(new Dimension(41, 22));
      this.debounceTime7TextField.setPreferredSize(new Dimension(41, 22));
      this.debounceTime7TextField.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.debounceTime7TextFieldActionPerformed(evt);
         }
      });
      this.debounceTime7TextField.addFocusListener(new FocusAdapter()
      {
         @Override
         public void focusLost(FocusEvent evt)
         {
            IOSTX.this.debounceTime7TextFieldFocusLost(evt);
         }
      });
      this.debounceTime7UnitsLabel.setText("ms");
      this.debounceTime7UnitsLabel.setText("ms");
      this.in7State.setText("Hi");
      this.in7State.setMaximumSize(new Dimension(18, 16));
      this.in7State.setMinimumSize(new Dimension(18, 16));
      this.in7State.setPreferredSize(new Dimension(18, 16));
      this.in7State.setVerifyInputWhenFocusTarget(false);
      this.debounceTime6TextField.setHorizontalAlignment(SwingConstants.TRAILING);
      this.debounceTime6TextField.setText("10000");
      this.debounceTime6TextField.setMaximumSize(new Dimension(41, 22));
      this.debounceTime6TextField.setMinimumSize(new Dimension(41, 22));
      this.debounceTime6TextField.setPreferredSize(new Dimension(41, 22));
      this.debounceTime6TextField.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.debounceTime6TextFieldActionPerformed(evt);
         }
      });
      this.debounceTime6TextField.addFocusListener(new FocusAdapter()
      {
         @Override
         public void focusLost(FocusEvent evt)
         {
            IOSTX.this.debounceTime6TextFieldFocusLost(evt);
         }
      });
      this.input5BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
      this.input5BitLabel.setText("BIT X");
      this.input6BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
      this.input6BitLabel.setText("BIT X");
      this.input7BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
      this.input7BitLabel.setText("BIT X");
      GroupLayout pullUp3PanelLayout = new GroupLayout(this.pullUp3Panel);
      this.pullUp3Panel.setLayout(pullUp3PanelLayout);
      // The layout has one label column, a combo column of preferred width 291, the debounce
      // fields (IN5's has a preferred width of 45), units, state, LED, a stretchable gap of at
      // least 43 and the bit labels.
      pullUp3PanelLayout.setHorizontalGroup(pullUp3PanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pullUp3PanelLayout.createSequentialGroup().addContainerGap()
                 .add(pullUp3PanelLayout.createParallelGroup(GroupLayout.LEADING)
                      .add(this.pullUp3RadioButton).add(this.pullDown3RadioButton))
                 .add(15, 15, 15)
                 .add(pullUp3PanelLayout.createParallelGroup(GroupLayout.LEADING)
                      .add(this.in7Label).add(this.in5Label).add(this.in6Label)).add(11, 11, 11)
                 .add(pullUp3PanelLayout.createParallelGroup(GroupLayout.TRAILING, false)
                      .add(this.in5ComboBox, GroupLayout.PREFERRED_SIZE, 291, GroupLayout.PREFERRED_SIZE).add(this.in6ComboBox, GroupLayout.PREFERRED_SIZE, 291, GroupLayout.PREFERRED_SIZE)
                      .add(this.in7ComboBox, GroupLayout.PREFERRED_SIZE, 291, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED)
                 .add(pullUp3PanelLayout.createParallelGroup(GroupLayout.LEADING, false)
                      .add(this.debounceTime5TextField, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE).add(this.debounceTime6TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                      .add(this.debounceTime7TextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.RELATED)
                 .add(pullUp3PanelLayout.createParallelGroup(GroupLayout.LEADING)
                      .add(this.debounceTime7UnitsLabel).add(this.debounceTime6UnitsLabel).add(this.debounceTime5UnitsLabel)).add(22, 22, 22)
                 .add(pullUp3PanelLayout.createParallelGroup(GroupLayout.TRAILING)
                      .add(pullUp3PanelLayout.createParallelGroup(GroupLayout.LEADING)
                           .add(this.in7State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(this.in6State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                      .add(this.in5State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED)
                 .add(pullUp3PanelLayout.createParallelGroup(GroupLayout.LEADING).add(this.in5LED).add(this.in6LED).add(this.in7LED)).addPreferredGap(LayoutStyle.RELATED, 43, Short.MAX_VALUE)
                 .add(pullUp3PanelLayout.createParallelGroup(GroupLayout.LEADING).add(this.input7BitLabel).add(this.input6BitLabel).add(this.input5BitLabel)).add(30, 30, 30)));
      // IN5's combo is placed outside IN5's baseline row, in its own parallel branch. The radio
      // pair starts 36 pixels down.
      pullUp3PanelLayout.setVerticalGroup(pullUp3PanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pullUp3PanelLayout.createSequentialGroup()
                 .add(pullUp3PanelLayout.createParallelGroup(GroupLayout.LEADING)
                      .add(pullUp3PanelLayout.createSequentialGroup().addContainerGap()
                           .add(pullUp3PanelLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(pullUp3PanelLayout.createSequentialGroup().add(this.in5Label).add(13, 13, 13)
                                     .add(pullUp3PanelLayout.createParallelGroup(GroupLayout.BASELINE)
                                          .add(this.in6Label).add(this.debounceTime6UnitsLabel).add(this.in6State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                          .add(this.in6LED).add(this.input6BitLabel).add(this.debounceTime6TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                          .add(this.in6ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(13, 13, 13)
                                     .add(pullUp3PanelLayout.createParallelGroup(GroupLayout.BASELINE)
                                          .add(this.in7Label).add(this.debounceTime7UnitsLabel)
                                          .add(this.in7State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(this.in7LED).add(this.input7BitLabel)
                                          .add(this.debounceTime7TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(this.in7ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .add(pullUp3PanelLayout.createParallelGroup(GroupLayout.BASELINE)
                                     .add(this.debounceTime5TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(this.debounceTime5UnitsLabel)
                                     .add(this.in5State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(this.in5LED).add(this.input5BitLabel))
                                .add(this.in5ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                      .add(pullUp3PanelLayout.createSequentialGroup().add(36, 36, 36)
                           .add(this.pullUp3RadioButton).addPreferredGap(LayoutStyle.RELATED)
                           .add(this.pullDown3RadioButton))).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
      // The caption text refers to inputs 8 and 9, the positive pins of the two differential
      // pairs.
      this.jLabel1.setText("Inputs 8 and 9");
      // Both buttons of this pair route to radioButton_actionPerformed, which reads the current
      // selection.
      this.buttonGroup5.add(this.differentialRadioButton);
      // Mnemonic 'd' lets Alt+D select this button from the keyboard.
      this.differentialRadioButton.setMnemonic('d');
      this.differentialRadioButton.setText("Differential");
      this.differentialRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      this.differentialRadioButton.setMargin(new Insets(0, 0, 0, 0));
      this.differentialRadioButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.differentialRadioButtonActionPerformed(evt);
         }
      });
      this.buttonGroup5.add(this.singleEndedRadioButton);
      this.singleEndedRadioButton.setMnemonic('s');
      this.singleEndedRadioButton.setText("Single Ended");
      this.singleEndedRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      this.singleEndedRadioButton.setMargin(new Insets(0, 0, 0, 0));
      this.singleEndedRadioButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.singleEndedRadioButtonActionPerformed(evt);
         }
      });
      this.input12BitLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
      this.input12BitLabel.setText("BIT X");
      // debounceLabel1 is placed 437 pixels in. The IN12 row and the radio pair share a column to
      // the right of jLabel1, 29 pixels after it.
      GroupLayout input2MainPanelLayout = new GroupLayout(this.input2MainPanel);
      this.input2MainPanel.setLayout(input2MainPanelLayout);
      input2MainPanelLayout.setHorizontalGroup(input2MainPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(input2MainPanelLayout.createSequentialGroup().add(10, 10, 10)
                 .add(input2MainPanelLayout.createParallelGroup(GroupLayout.LEADING)
                      .add(input2MainPanelLayout.createSequentialGroup().addPreferredGap(LayoutStyle.RELATED).add(this.pullUp4Panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                      .add(input2MainPanelLayout.createSequentialGroup().addPreferredGap(LayoutStyle.RELATED).add(this.jLabel1).add(29, 29, 29)
                           .add(input2MainPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(input2MainPanelLayout.createSequentialGroup().add(this.in12Label).addPreferredGap(LayoutStyle.RELATED)
                                     .add(this.in12ComboBox, GroupLayout.PREFERRED_SIZE, 291, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
                                     .add(this.debounceTime12TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
                                     .add(this.debounceTime12UnitsLabel).add(22, 22, 22).add(this.in12State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                     .addPreferredGap(LayoutStyle.RELATED).add(this.in12LED).add(41, 41, 41).add(this.input12BitLabel))
                                .add(input2MainPanelLayout.createSequentialGroup().add(this.differentialRadioButton).add(38, 38, 38)
                                     .add(this.singleEndedRadioButton))))
                 .add(input2MainPanelLayout.createParallelGroup(GroupLayout.TRAILING, false)
                      .add(input2MainPanelLayout.createSequentialGroup().add(437, 437, 437)
                           .add(this.debounceLabel1).addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                           .add(this.canAddressLabel2))
                      .add(GroupLayout.LEADING, input2MainPanelLayout.createSequentialGroup().addPreferredGap(LayoutStyle.RELATED)
                           .add(this.pullUp3Panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))).add(31, 31, 31)));
      input2MainPanelLayout.setVerticalGroup(input2MainPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(input2MainPanelLayout.createSequentialGroup()
                 .add(input2MainPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(this.debounceLabel1).add(this.canAddressLabel2)).addPreferredGap(LayoutStyle.RELATED).add(this.pullUp3Panel, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                 .addPreferredGap(LayoutStyle.RELATED).add(this.pullUp4Panel, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
                 .add(input2MainPanelLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, this.jLabel1)
                      .add(input2MainPanelLayout.createSequentialGroup()
                           .add(input2MainPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(this.in12Label)
                                .add(this.debounceTime12TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(this.debounceTime12UnitsLabel)
                                .add(this.in12State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(this.in12LED).add(this.in12ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(this.input12BitLabel)).addPreferredGap(LayoutStyle.RELATED, 24, Short.MAX_VALUE)
                           .add(input2MainPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(this.differentialRadioButton).add(this.singleEndedRadioButton)))).addContainerGap()));
      // This tab holds IN5-IN12 and the differential choice.
      this.jTabbedPane1.addTab("Digital Inputs 5-12", this.input2MainPanel);
      // initComboBoxes later passes this box to Utility.setupComboBox with pwmSyncOutputs.
      this.out1ComboBox.setModel(new DefaultComboBoxModel<>(new String[]
      {
         "Item 1", "Item 2", "Item 3", "Item 4"
      }));
      this.out1ComboBox.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.out1ComboBoxActionPerformed(evt);
         }
      });
      this.out2ComboBox.setModel(new DefaultComboBoxModel<>(new String[]
      {
         "Item 1", "Item 2", "Item 3", "Item 4"
      }));
      this.out2ComboBox.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.out2ComboBoxActionPerformed(evt);
         }
      });
      this.out1Label.setFont(new Font("Dialog", Font.BOLD, 13));
      this.out1Label.setText("[OUT 1]");
      this.out2Label.setFont(new Font("Dialog", Font.BOLD, 13));
      this.out2Label.setText("[OUT 2]");
      // Outputs start showing "LO". myInit passes these labels to initOutputStateArray.
      this.out1StateLabel.setText("LO");
      this.out1StateLabel.setMaximumSize(new Dimension(18, 16));
      this.out1StateLabel.setMinimumSize(new Dimension(18, 16));
      this.out1StateLabel.setPreferredSize(new Dimension(18, 16));
      // myInit disables every custom button right after this method returns.
      this.configCustom1Button.setText("Configure Custom");
      this.configCustom1Button.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.configCustom1ButtonActionPerformed(evt);
         }
      });
      this.configCustom2Button.setText("Configure Custom");
      this.configCustom2Button.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.configCustom2ButtonActionPerformed(evt);
         }
      });
      this.out2StateLabel.setText("LO");
      this.out2StateLabel.setMaximumSize(new Dimension(18, 16));
      this.out2StateLabel.setMinimumSize(new Dimension(18, 16));
      this.out2StateLabel.setPreferredSize(new Dimension(18, 16));
      this.configCustom4Button.setText("Configure Custom");
      this.configCustom4Button.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.configCustom4ButtonActionPerformed(evt);
         }
      });
      this.out4Label.setFont(new Font("Dialog", Font.BOLD, 13));
      this.out4Label.setText("[OUT 4]");
      this.out4ComboBox.setModel(new DefaultComboBoxModel<>(new String[]
      {
         "Item 1", "Item 2", "Item 3", "Item 4"
      }));
      this.out4ComboBox.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.out4ComboBoxActionPerformed(evt);
         }
      });
      this.out4StateLabel.setText("LO");
      this.out4StateLabel.setMaximumSize(new Dimension(18, 16));
      this.out4StateLabel.setMinimumSize(new Dimension(18, 16));
      this.out4StateLabel.setPreferredSize(new Dimension(18, 16));
      this.configCustom3Button.setText("Configure Custom");
      this.configCustom3Button.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.configCustom3ButtonActionPerformed(evt);
         }
      });
      this.out3Label.setFont(new Font("Dialog", Font.BOLD, 13));
      this.out3Label.setText("[OUT 3]");
      this.out3ComboBox.setModel(new DefaultComboBoxModel<>(new String[]
      {
         "Item 1", "Item 2", "Item 3", "Item 4"
      }));
      this.out3ComboBox.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.out3ComboBoxActionPerformed(evt);
         }
      });
      this.out3StateLabel.setText("LO");
      this.out3StateLabel.setMaximumSize(new Dimension(18, 16));
      this.out3StateLabel.setMinimumSize(new Dimension(18, 16));
      this.out3StateLabel.setPreferredSize(new Dimension(18, 16));
      // The custom buttons are indented 100 to 112 pixels under their rows. out1ComboBox is fixed
      // at 240 wide, while OUT3 and OUT4 start at 216 and may stretch.
      GroupLayout outputPanelLayout = new GroupLayout(this.outputPanel);
      this.outputPanel.setLayout(outputPanelLayout);
      outputPanelLayout.setHorizontalGroup(outputPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(outputPanelLayout.createSequentialGroup().add(23, 23, 23)
                 .add(outputPanelLayout.createParallelGroup(GroupLayout.LEADING)
                      .add(outputPanelLayout.createSequentialGroup().add(100, 100, 100).add(this.configCustom2Button))
                      .add(outputPanelLayout.createSequentialGroup().add(100, 100, 100).add(this.configCustom1Button))
                      .add(outputPanelLayout.createSequentialGroup().add(112, 112, 112).add(this.configCustom4Button))
                      .add(outputPanelLayout.createSequentialGroup().add(103, 103, 103).add(this.configCustom3Button))
                      .add(outputPanelLayout.createSequentialGroup()
                           .add(outputPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(this.out1Label).add(this.out2Label).add(this.out3Label).add(this.out4Label)).add(14, 14, 14)
                           .add(outputPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
                                .add(this.out3ComboBox, 0, 216, Short.MAX_VALUE).add(this.out4ComboBox, 0, 216, Short.MAX_VALUE)
                                .add(this.out2ComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(this.out1ComboBox, GroupLayout.PREFERRED_SIZE, 240, GroupLayout.PREFERRED_SIZE)).add(76, 76, 76)
                           .add(outputPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(this.out4StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(outputPanelLayout.createSequentialGroup()
                                     .add(outputPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                          .add(this.out1StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(this.out2StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                          .add(this.out3StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(22, 22, 22)
                                     .add(outputPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                          .add(this.out2LED).add(this.out1LED)
                                          .add(outputPanelLayout.createParallelGroup(GroupLayout.TRAILING).add(this.out4LED).add(this.out3LED))))))).add(251, 251, 251)));
      // Each output row is followed by its custom button, with gaps of about 20 between each
      // button and the next row.
      outputPanelLayout.setVerticalGroup(outputPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(outputPanelLayout.createSequentialGroup().addContainerGap()
                 .add(outputPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                      .add(this.out1Label).add(this.out1StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(this.out1LED)
                      .add(this.out1ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED)
                 .add(this.configCustom1Button).add(20, 20, 20)
                 .add(outputPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                      .add(this.out2Label).add(this.out2StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(this.out2LED)
                      .add(this.out2ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED)
                 .add(this.configCustom2Button).add(21, 21, 21)
                 .add(outputPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                      .add(this.out3ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(this.out3Label)
                      .add(this.out3StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(this.out3LED)).addPreferredGap(LayoutStyle.RELATED)
                 .add(this.configCustom3Button).add(20, 20, 20)
                 .add(outputPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                      .add(this.out4ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(this.out4Label)
                      .add(this.out4StateLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(this.out4LED)).addPreferredGap(LayoutStyle.RELATED)
                 .add(this.configCustom4Button).addContainerGap(91, Short.MAX_VALUE)));
      // This is the last of the three tabs.
      this.jTabbedPane1.addTab("Digital Outputs", this.outputPanel);
      // Mnemonic 'r' is the R in "Restore".
      this.defaultsButton.setMnemonic('r');
      this.defaultsButton.setText("Restore Defaults");
      this.defaultsButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.defaultsButtonActionPerformed(evt);
         }
      });
      // Mnemonic 'c' is the C in "Close".
      this.closeButton.setMnemonic('c');
      this.closeButton.setText("Close");
      this.closeButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.closeButtonActionPerformed(evt);
         }
      });
      // The leading asterisk is part of the label text.
      this.limitSwHoldCheckBox.setText("* Hold position when limit switch is active");
      this.limitSwHoldCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      this.limitSwHoldCheckBox.setMargin(new Insets(0, 0, 0, 0));
      this.limitSwHoldCheckBox.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            IOSTX.this.limitSwHoldCheckBoxActionPerformed(evt);
         }
      });
      // The tabbed pane is fixed at 688 wide. Below it are the checkbox, a stretchable gap of at
      // least 217, the defaults button and, 61 pixels further, the close button.
      GroupLayout layout = new GroupLayout(this.getContentPane());
      this.getContentPane().setLayout(layout);
      layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                 .add(layout.createParallelGroup(GroupLayout.LEADING)
                      .add(layout.createSequentialGroup().add(25, 25, 25).add(this.limitSwHoldCheckBox)
                           .addPreferredGap(LayoutStyle.RELATED, 217, Short.MAX_VALUE)
                           .add(this.defaultsButton).add(61, 61, 61).add(this.closeButton))
                      .add(this.jTabbedPane1, GroupLayout.PREFERRED_SIZE, 688, GroupLayout.PREFERRED_SIZE)).addContainerGap()));
      // The tabbed pane takes any extra height above its preferred 395, and the bottom controls
      // share one baseline.
      layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING,
                 layout.createSequentialGroup().add(this.jTabbedPane1, GroupLayout.DEFAULT_SIZE, 395, Short.MAX_VALUE)
                      .addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE)
                           .add(this.limitSwHoldCheckBox)
                           .add(this.defaultsButton)
                           .add(this.closeButton)).addContainerGap()));
      // pack sizes the non-resizable window from the layouts above.
      this.pack();
   }

   private void singleEndedRadioButtonActionPerformed(ActionEvent evt)
   {
      // Both buttons share one handler that reads the selection, so it does not matter which
      // button fired.
      this.radioButton_actionPerformed();
   }

   /**
    * The event argument is not used. Only the selection that radioButton_actionPerformed reads
    * matters.
    */
   private void differentialRadioButtonActionPerformed(ActionEvent evt)
   {
      this.radioButton_actionPerformed();
   }

   private void pullDown2RadioButtonActionPerformed(ActionEvent evt)
   {
      // The argument is the pull-up group mask, not an input index: 1 for IN1-IN3, 2 for IN4, 4
      // for IN5-IN7 and 8 for IN8-IN11.
      this.pullDownRadioButton_actionPerformed((short)2);
   }

   /**
    * Counterpart of the pull-down handler above, with the same mask 2 for IN4.
    */
   private void pullUp2RadioButtonActionPerformed(ActionEvent evt)
   {
      this.pullUpRadioButton_actionPerformed((short)2);
   }

   /**
    * The inherited handler works through holdPositionCheckBox, which the constructor pointed at
    * this checkbox.
    */
   private void limitSwHoldCheckBoxActionPerformed(ActionEvent evt)
   {
      this.holdPositionCheckBox_actionPerformed();
   }

   private void closeButtonActionPerformed(ActionEvent evt)
   {
      // Goes through the dispose override, which also strips the key listeners added in myInit.
      this.dispose();
   }

   /**
    * Reaches the override in this class, so the differential bit survives the reset.
    */
   private void defaultsButtonActionPerformed(ActionEvent evt)
   {
      this.defaultButton_actionPerformed();
   }

   /**
    * Mask 8 is the group for IN8-IN11 in pullUp4Panel.
    */
   private void pullDown4RadioButtonActionPerformed(ActionEvent evt)
   {
      this.pullDownRadioButton_actionPerformed((short)8);
   }

   /**
    * Same mask 8 as the pull-down handler for the same panel.
    */
   private void pullUp4RadioButtonActionPerformed(ActionEvent evt)
   {
      this.pullUpRadioButton_actionPerformed((short)8);
   }

   /**
    * Mask 4 is the group for IN5-IN7 in pullUp3Panel.
    */
   private void pullDown3RadioButtonActionPerformed(ActionEvent evt)
   {
      this.pullDownRadioButton_actionPerformed((short)4);
   }

   /**
    * Same mask 4 as its pull-down twin.
    */
   private void pullUp3RadioButtonActionPerformed(ActionEvent evt)
   {
      this.pullUpRadioButton_actionPerformed((short)4);
   }

   /**
    * Mask 1 is the group for IN1-IN3 in pullUp1Panel.
    */
   private void pullDown1RadioButtonActionPerformed(ActionEvent evt)
   {
      this.pullDownRadioButton_actionPerformed((short)1);
   }

   /**
    * Same mask 1 as the pull-down handler above.
    */
   private void pullUp1RadioButtonActionPerformed(ActionEvent evt)
   {
      this.pullUpRadioButton_actionPerformed((short)1);
   }

   private void in12ComboBoxActionPerformed(ActionEvent evt)
   {
      // Input handlers take the zero-based index. The flag is true for IN5-IN10, which use the
      // high-speed lists, and false for IN2-IN4, IN11 and IN12.
      this.inputComboBox_actionPerformed((short)11, false);
   }

   /**
    * true marks an Enter press, and the focus-lost handler passes false for the same index.
    */
   private void debounceTime12TextFieldActionPerformed(ActionEvent evt)
   {
      this.debounceTextFieldValueChanged((short)11, true);
   }

   private void debounceTime12TextFieldFocusLost(FocusEvent evt)
   {
      // Focus loss is ignored when noFocusChange reports nothing to send for index 11.
      if (this.noFocusChange((short)11))
      {
         return;
      }
      this.debounceTextFieldValueChanged((short)11, false);
   }

   /**
    * IN10 is index 9.
    */
   private void debounceTime10TextFieldFocusLost(FocusEvent evt)
   {
      if (this.noFocusChange((short)9))
      {
         return;
      }
      this.debounceTextFieldValueChanged((short)9, false);
   }

   /**
    * Enter on IN10's field sends index 9 with true.
    */
   private void debounceTime10TextFieldActionPerformed(ActionEvent evt)
   {
      this.debounceTextFieldValueChanged((short)9, true);
   }

   /**
    * IN11 is index 10.
    */
   private void debounceTime11TextFieldFocusLost(FocusEvent evt)
   {
      if (this.noFocusChange((short)10))
      {
         return;
      }
      this.debounceTextFieldValueChanged((short)10, false);
   }

   /**
    * Enter on IN11's field sends index 10 with true.
    */
   private void debounceTime11TextFieldActionPerformed(ActionEvent evt)
   {
      this.debounceTextFieldValueChanged((short)10, true);
   }

   /**
    * IN11 passes false because it uses the basic list, like IN12.
    */
   private void in11ComboBoxActionPerformed(ActionEvent evt)
   {
      this.inputComboBox_actionPerformed((short)10, false);
   }

   /**
    * IN10 passes true: it is the last of the high-speed inputs IN5-IN10.
    */
   private void in10ComboBoxActionPerformed(ActionEvent evt)
   {
      this.inputComboBox_actionPerformed((short)9, true);
   }

   /**
    * IN9 is index 8.
    */
   private void debounceTime9TextFieldFocusLost(FocusEvent evt)
   {
      if (this.noFocusChange((short)8))
      {
         return;
      }
      this.debounceTextFieldValueChanged((short)8, false);
   }

   /**
    * Enter on IN9's field sends index 8 with true.
    */
   private void debounceTime9TextFieldActionPerformed(ActionEvent evt)
   {
      this.debounceTextFieldValueChanged((short)8, true);
   }

   /**
    * This combo's entries follow pin9Options. While it is disabled, the user cannot change the
    * selection.
    */
   private void in9ComboBoxActionPerformed(ActionEvent evt)
   {
      this.inputComboBox_actionPerformed((short)8, true);
   }

   /**
    * IN6 is index 5.
    */
   private void debounceTime6TextFieldFocusLost(FocusEvent evt)
   {
      if (this.noFocusChange((short)5))
      {
         return;
      }
      this.debounceTextFieldValueChanged((short)5, false);
   }

   /**
    * Enter on IN6's field sends index 5 with true.
    */
   private void debounceTime6TextFieldActionPerformed(ActionEvent evt)
   {
      this.debounceTextFieldValueChanged((short)5, true);
   }

   /**
    * IN8 is index 7.
    */
   private void debounceTime8TextFieldFocusLost(FocusEvent evt)
   {
      if (this.noFocusChange((short)7))
      {
         return;
      }
      this.debounceTextFieldValueChanged((short)7, false);
   }

   /**
    * Enter on IN8's field sends index 7 with true.
    */
   private void debounceTime8TextFieldActionPerformed(ActionEvent evt)
   {
      this.debounceTextFieldValueChanged((short)7, true);
   }

   /**
    * IN7 is index 6.
    */
   private void debounceTime7TextFieldFocusLost(FocusEvent evt)
   {
      if (this.noFocusChange((short)6))
      {
         return;
      }
      this.debounceTextFieldValueChanged((short)6, false);
   }

   /**
    * Enter on IN7's field sends index 6 with true.
    */
   private void debounceTime7TextFieldActionPerformed(ActionEvent evt)
   {
      this.debounceTextFieldValueChanged((short)6, true);
   }

   /**
    * IN8's combo is index 7, the same index that updateGUI uses for parameter 127.
    */
   private void in8ComboBoxActionPerformed(ActionEvent evt)
   {
      this.inputComboBox_actionPerformed((short)7, true);
   }

   /**
    * IN7's combo is locked in differential use, so changes by the user reach this handler only
    * while it is enabled.
    */
   private void in7ComboBoxActionPerformed(ActionEvent evt)
   {
      this.inputComboBox_actionPerformed((short)6, true);
   }

   /**
    * IN6's combo is index 5, the same index that updateGUI uses for parameter 125.
    */
   private void in6ComboBoxActionPerformed(ActionEvent evt)
   {
      this.inputComboBox_actionPerformed((short)5, true);
   }

   /**
    * IN5 is index 4.
    */
   private void debounceTime5TextFieldFocusLost(FocusEvent evt)
   {
      if (this.noFocusChange((short)4))
      {
         return;
      }
      this.debounceTextFieldValueChanged((short)4, false);
   }

   /**
    * Enter on IN5's field sends index 4 with true.
    */
   private void debounceTime5TextFieldActionPerformed(ActionEvent evt)
   {
      this.debounceTextFieldValueChanged((short)4, true);
   }

   /**
    * IN5 is the first high-speed input, so it passes true.
    */
   private void in5ComboBoxActionPerformed(ActionEvent evt)
   {
      this.inputComboBox_actionPerformed((short)4, true);
   }

   /**
    * IN2 is index 1.
    */
   private void debounceTime2TextFieldFocusLost(FocusEvent evt)
   {
      if (this.noFocusChange((short)1))
      {
         return;
      }
      this.debounceTextFieldValueChanged((short)1, false);
   }

   /**
    * Enter on IN2's field sends index 1 with true.
    */
   private void debounceTime2TextFieldActionPerformed(ActionEvent evt)
   {
      this.debounceTextFieldValueChanged((short)1, true);
   }

   /**
    * IN4 is index 3.
    */
   private void debounceTime4TextFieldFocusLost(FocusEvent evt)
   {
      if (this.noFocusChange((short)3))
      {
         return;
      }
      this.debounceTextFieldValueChanged((short)3, false);
   }

   /**
    * Enter on IN4's field sends index 3 with true.
    */
   private void debounceTime4TextFieldActionPerformed(ActionEvent evt)
   {
      this.debounceTextFieldValueChanged((short)3, true);
   }

   /**
    * IN3 is index 2.
    */
   private void debounceTime3TextFieldFocusLost(FocusEvent evt)
   {
      if (this.noFocusChange((short)2))
      {
         return;
      }
      this.debounceTextFieldValueChanged((short)2, false);
   }

   /**
    * Enter on IN3's field sends index 2 with true.
    */
   private void debounceTime3TextFieldActionPerformed(ActionEvent evt)
   {
      this.debounceTextFieldValueChanged((short)2, true);
   }

   /**
    * IN4 passes false because it uses the basic list.
    */
   private void in4ComboBoxActionPerformed(ActionEvent evt)
   {
      this.inputComboBox_actionPerformed((short)3, false);
   }

   /**
    * IN3 is index 2 and uses the basic list.
    */
   private void in3ComboBoxActionPerformed(ActionEvent evt)
   {
      this.inputComboBox_actionPerformed((short)2, false);
   }

   private void configCustom4ButtonActionPerformed(ActionEvent evt)
   {
      // The custom-config index is zero-based. OUT2-OUT4 use the basic active signals; only OUT1
      // uses the PWM ones.
      this.customConfigButton_actionPerformed((short)3, basicOutputActiveSignals);
   }

   private void out4ComboBoxActionPerformed(ActionEvent evt)
   {
      // Ignored while the window fills or resets combos itself, so initComboBoxes and the defaults
      // path send no output parameters through here.
      if (this.m_inhibitGuiEvents)
      {
         return;
      }
      // The selected index and the OUT4 constant go to the base handler. If nothing is selected,
      // the index is -1.
      this.outputComboBoxChanged(this.out4ComboBox.getSelectedIndex(), OUT_4_COMBO_BOX);
   }

   /**
    * OUT3 is index 2.
    */
   private void configCustom3ButtonActionPerformed(ActionEvent evt)
   {
      this.customConfigButton_actionPerformed((short)2, basicOutputActiveSignals);
   }

   /**
    * The same guard as OUT4: nothing is sent while m_inhibitGuiEvents is raised.
    */
   private void out3ComboBoxActionPerformed(ActionEvent evt)
   {
      if (this.m_inhibitGuiEvents)
      {
         return;
      }
      this.outputComboBoxChanged(this.out3ComboBox.getSelectedIndex(), OUT_3_COMBO_BOX);
   }

   /**
    * OUT2 is index 1.
    */
   private void configCustom2ButtonActionPerformed(ActionEvent evt)
   {
      this.customConfigButton_actionPerformed((short)1, basicOutputActiveSignals);
   }

   /**
    * OUT1 is index 0, and it is the only output that uses the PWM active signals.
    */
   private void configCustom1ButtonActionPerformed(ActionEvent evt)
   {
      this.customConfigButton_actionPerformed((short)0, pwmOutputActiveSignals);
   }

   /**
    * OUT2 follows the same guard-then-forward pattern.
    */
   private void out2ComboBoxActionPerformed(ActionEvent evt)
   {
      if (this.m_inhibitGuiEvents)
      {
         return;
      }
      this.outputComboBoxChanged(this.out2ComboBox.getSelectedIndex(), OUT_2_COMBO_BOX);
   }

   /**
    * OUT1 forwards its selected index, the same way as OUT2-OUT4.
    */
   private void out1ComboBoxActionPerformed(ActionEvent evt)
   {
      if (this.m_inhibitGuiEvents)
      {
         return;
      }
      this.outputComboBoxChanged(this.out1ComboBox.getSelectedIndex(), OUT_1_COMBO_BOX);
   }

   /**
    * IN2 is index 1 and uses the basic list.
    */
   private void in2ComboBoxActionPerformed(ActionEvent evt)
   {
      this.inputComboBox_actionPerformed((short)1, false);
   }

   /**
    * IN1 is index 0.
    */
   private void debounceTime1TextFieldFocusLost(FocusEvent evt)
   {
      if (this.noFocusChange((short)0))
      {
         return;
      }
      this.debounceTextFieldValueChanged((short)0, false);
   }

   /**
    * Enter on IN1's field sends index 0 with true.
    */
   private void debounceTime1TextFieldActionPerformed(ActionEvent evt)
   {
      this.debounceTextFieldValueChanged((short)0, true);
   }

   private void in1ComboBoxActionPerformed(ActionEvent evt)
   {
      // IN1 uses the enable handler rather than inputComboBox_actionPerformed. updateGUI calls the
      // same method for parameter 120.
      this.enableInputComboBox_actionPerformed((short)0);
   }
}
