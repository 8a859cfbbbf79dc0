/*
 * Swing panel that edits one packed integer options parameter of the amplifier in use: bits 0-5
 * hold the bit count, bit 16 the incremental sin/cos flag, bit 18 the 2.2 version flag and bits
 * 20-23 the number of bits to ignore. Each edit reads the stored word again through
 * getParameterLocalValue, changes only its own bits and writes it back through
 * updateMotorEncoderOptions, which records an undo command and notifies the MotorEncoderBase. A
 * rejected write redraws the controls from the stored word through updateEndateEncoderOptions.
 * Resolution, pitch, interpolation and unit controls forward to the MotorEncoderBase, and
 * enableAnalogComponents swaps between the single resolution field and the pitch/interpolation
 * group. The inherited m_inhibitGuiEvents flag is raised around programmatic updates and warning
 * dialogs so focus-lost and combo handlers skip them.
 */
package com.peltetro.cme2;

import com.peltetro.util.Utility;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Holds no cached copy of the options word; each handler that changes it reads the stored value
 * again first, so bits set by another control are carried over rather than overwritten with stale
 * ones.
 */
public class EncoderEndatLinearPanel extends CME2Panel {

  /**
   * Receives dataChanged notifications after accepted writes and does the resolution, pitch,
   * interpolation and unit work that this panel's handlers forward to it.
   */
  private MotorEncoderBase motorEncoderBase;

  /**
   * Parameter id of the packed options word; the initializer is always overwritten by the
   * constructor argument, as is the counts id below.
   */
  private short m_paramEncoderOptions = (short) 298;


  /**
   * Parameter id that updateMotorParam writes.
   */
  private short m_paramEncoderCounts = (short) 98;



  /**
   * Creates new form EndatPanel
   * 
   * @param mBase
   * @param countsParamId
   * @param optionsParamId
   */
  public EncoderEndatLinearPanel(MotorEncoderBase mBase, short countsParamId, short optionsParamId) {
    motorEncoderBase = mBase;

    m_paramEncoderCounts = countsParamId;
    m_paramEncoderOptions = optionsParamId;

    // initComponents must run first because it creates interComboBox; the flag is raised while
    // setupComboBox fills the combo so interComboBoxActionPerformed ignores any selection events
    // raised during filling.
    initComponents();
    m_inhibitGuiEvents = true;
    Utility.setupComboBox(interComboBox, MainApplication.progMgr.ampInUse.features
        .getAnalogEncoderInterpolationValues());
    m_inhibitGuiEvents = false;
    myInit();
  }

  /**
   * Shows the ignore-bits label and field only when the amplifier's features report ignore-bit
   * support; otherwise both stay hidden.
   */
  private void myInit() {

    boolean vis = false;

    if (MainApplication.progMgr.ampInUse.features.doesEndatSupportIgnoreBits())
      vis = true;

    countsToIgnoreLabel.setVisible(vis);
    countsToIgnoreTextField.setVisible(vis);

  }

  /**
   * This set up with which unit will be use for the units for the linear Dialog UI. Either um,
   * nm, or mm.
   * 
   * @param isPositionEncoder
   */
  private void setLinearUnits(boolean isPositionEncoder) {
    // For a position encoder the unit buttons are hidden and every unit label is fixed to um.
    // Otherwise parameter 97 picks the selection: 0 selects um, 1 nm, 2 mm. Text that fails to
    // parse leaves units at 0 and so selects um, and any other number leaves the current selection
    // and labels untouched.
    if (isPositionEncoder) {
      mmRadioButton.setVisible(false);
      umRadioButton.setVisible(false);
      nmRadioButton.setVisible(false);
      setUnitTextfields("um");  //position encoders are set to um.

    } else {
      short units = 0;
      try {
        units =
            Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 97, (short) 0));

      } catch (NumberFormatException ex) {
        /** Ignore */
      }
      switch (units) {
        case 0:
          umRadioButton.setSelected(true);
          setUnitLabels("um");
          break;
        case 1:
          nmRadioButton.setSelected(true);
          setUnitLabels("nm");
          break;
        case 2:
          mmRadioButton.setSelected(true);
          setUnitLabels("mm");
          break;
      } // end of switch()

    } // end of else

  }

  /**
   * Writes the same unit text into all four unit labels; setUnitTextfields performs the same four
   * writes and is the one the radio-button handlers call.
   */
  private void setUnitLabels(String units) {
    resLabel.setText(units);
    pitchUnitsLabel.setText(units);
    fundResUnitsLabel.setText(units);
    intResUnitsLabel.setText(units);

  }


  /**
   * True shows the pitch, fundamental-resolution, interpolation and unit-button group and hides
   * the single encoder-resolution field with its unit label; false does the reverse, so this
   * method never leaves both groups visible.
   */
  protected void enableAnalogComponents(boolean isVisible) {
    pitchLabel.setVisible(isVisible);
    pitchTextField.setVisible(isVisible);
    pitchUnitsLabel.setVisible(isVisible);
    equalsLabel.setVisible(isVisible);
    fundResTextField.setVisible(isVisible);
    fundResUnitsLabel.setVisible(isVisible);
    interLabel.setVisible(isVisible);
    interComboBox.setVisible(isVisible);
    intResLabel.setVisible(isVisible);
    intResValueLabel.setVisible(isVisible);
    intResUnitsLabel.setVisible(isVisible);
    
    mmRadioButton.setVisible(isVisible);
    umRadioButton.setVisible(isVisible);
    nmRadioButton.setVisible(isVisible);

    encResLabel.setVisible(!isVisible);
    encResTextField.setVisible(!isVisible);
    resLabel.setVisible(!isVisible);
  }

  /**
   * Spreads a packed options value over the controls without writing anything back;
   * m_inhibitGuiEvents stays raised throughout so the combo and focus-lost handlers ignore these
   * programmatic changes. Example: 262169 (0x40019) shows bit count 25 and selects the 2.2 button.
   */
  protected void updateEndateEncoderOptions(String newValue) {
    m_inhibitGuiEvents = true;
    // The low six bits are the bit count, so the field can show 0 to 63.
    String endatBits = String.valueOf(Integer.parseInt(newValue) & 0x3f);

    // A button group ignores deselection, so select the matching button explicitly.
    boolean isEndat22 = (Integer.parseInt(newValue) & 0x40000) == 0x40000;
    endat2_2RadioButton.setSelected(isEndat22);
    endat2_1RadioButton.setSelected(!isEndat22);
    bitCountTextField.setText(endatBits);

    // If hasAnalogSupport
    if (MainApplication.progMgr.ampInUse.features.isEndatLinearAnalogEncoderSupported()
        && MainApplication.progMgr.ampInUse.features.isAnalogEncoderSupported()) {
      // Both feature checks must pass for the checkbox to appear; hasAnalog then takes the
      // checkbox state and group visibility from bit 16 of newValue.
      endatAnalogCheckBox.setVisible(true);
      endatAnalogCheckBox.setEnabled(true);

      hasAnalog(newValue);
    } else {
      // Without support, bit 16 of newValue is disregarded: the checkbox is cleared and the single
      // resolution field is shown.
      endatAnalogCheckBox.setVisible(false);
      endatAnalogCheckBox.setEnabled(false);
      endatAnalogCheckBox.setSelected(false);
      enableAnalogComponents(false);
    }
    // Taken from the stored options word rather than from newValue, so the field shows the stored
    // ignore count even when newValue differs.
    countsToIgnoreTextField.setText(getIgnoreCountsParam());
    m_inhibitGuiEvents = false;
  }

  /**
   * Reads the stored options word fresh on every call; a string that is not an integer throws
   * NumberFormatException to the caller.
   */
  private int options() {
    return Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
        m_paramEncoderOptions, (short) 0));
  }

  /**
   * Bits 20 to 23 hold the ignore count and dividing by 1048576 (2^20) shifts them down. Example:
   * options 3145753 (0x300019) masks to 3145728, which divides to 3.
   */
  private int getIgnoreCounts() {
    int ignoreCounts = options() & 0xf00000;
    ignoreCounts /= 1048576;
    return ignoreCounts;
  }

  private String getIgnoreCountsParam() {
    return Integer.toString(getIgnoreCounts());
  }

  /**
   * Bit 16 drives both the checkbox and which control group is visible. The combo index comes from
   * parameter 103; this is only reached from updateEndateEncoderOptions with the inhibit flag
   * raised, so the selection is not forwarded to MotorEncoderBase. An index outside the combo's
   * item range makes setSelectedIndex throw IllegalArgumentException.
   */
  private void hasAnalog(String newValue) {

    endatAnalogCheckBox.setSelected((Integer.parseInt(newValue) & 0x10000) == 0x10000);
    enableAnalogComponents((Integer.parseInt(newValue) & 0x10000) == 0x10000);

    int val =
        Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short) 103, (short) 0));
    interComboBox.setSelectedIndex(val);
  }


  /**
   * Writes the field's text to the counts parameter; a null error message means the value was
   * accepted, after which the owner is marked changed and units and local velocity are recomputed
   * in that order. On rejection the field is reset to the stored value before the warning appears,
   * and false is returned.
   */
  private boolean updateMotorParam(JTextField textField) {
    String errorMsg =
        MainApplication.progMgr.ampInUse.setParameterLocalValue(m_paramEncoderCounts,
            textField.getText(), (short) 0);
    if (errorMsg == null) {
      motorEncoderBase.dataChanged(true);
      MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
      motorEncoderBase.updateLocalVelocity();
      return true;
    }

    textField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderCounts,
        (short) 0));
    CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
    return false;
  }

  /**
   * Same low-six-bit mask as updateEndateEncoderOptions, applied to the stored word; the
   * focus-lost handler compares this string with the field text to skip unchanged input.
   */
  private String getEndatBitsParam() {
    return String.valueOf(Integer.parseInt(MainApplication.progMgr.ampInUse
        .getParameterLocalValue(m_paramEncoderOptions, (short) 0)) & 0x3f);
  }

  /**
   * Validates the bit-count field and, when it lies in 2..63, stores it in bits 0-5 of the options
   * word. Every rejection warns, restores the field to the stored count and returns false, which
   * lets the callers decide whether focus stays or moves on.
   */
  protected boolean bitCountTextFieldActionPerformed() {
    String endatBits = getEndatBitsParam();

    int cyc = 1;
    int value = 0;

    try {
      cyc = Integer.parseInt(bitCountTextField.getText());
    } catch (NumberFormatException ex) {
      // The inhibit flag is raised only around the dialog so a focus-lost event raised while it is
      // open returns early instead of validating the same text again.
      m_inhibitGuiEvents = true;
      CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");
      m_inhibitGuiEvents = false;
      bitCountTextField.setText(endatBits);
      return false;
    }

    if (cyc < 2) {
      m_inhibitGuiEvents = true;
      CmeMsgBox.displayWarningDialog("Integer values greater than 2.", "Parameter Error");
      m_inhibitGuiEvents = false;
      bitCountTextField.setText(endatBits);
      return false;
    }

    // error on bit counts greater than 63
    else if (cyc > 63) {
      m_inhibitGuiEvents = true;
      CmeMsgBox.displayWarningDialog("Integer values less than 64.", "Parameter Error");
      m_inhibitGuiEvents = false;
      bitCountTextField.setText(endatBits);
      return false;
    } else {

      value =
          Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
              m_paramEncoderOptions, (short) 0));
      // -1 is treated as 0; otherwise its all-ones pattern would carry every flag and ignore bit
      // into the new word.
      if (value == -1)
        value = 0;

      // Clear total bits
      value &= ~0x3f;
      // Set new bits
      value |= cyc;

      // We have to check to see if Number of bits to ignore is still valid.
      if (getIgnoreCounts() >= cyc - 1) {
        // The ignore count must stay below the bit count minus one, the same bound
        // countsToIgnoreActionPeromed enforces. Example: stored 0x300019 with new count 4:
        // clearing the count gives 0x300000, OR 4 gives 0x300004, and since ignore 3 >= 4 - 1 the
        // ignore bits are cleared as well, storing 4.
        value &= ~0xf00000; // reset ignore bits to zero
        // The field is reset with the flag raised so its focus-lost handler does not treat the
        // change as user input.
        m_inhibitGuiEvents = true;
        countsToIgnoreTextField.setText("0");
        m_inhibitGuiEvents = false;
      }

      // On failure updateMotorEncoderOptions has already warned and redrawn the controls from the
      // stored word.
      if (!updateMotorEncoderOptions(value))
        return false;
      value =
          Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
              m_paramEncoderOptions, (short) 0));
      value &= 0x3f;  //just the count bits
    }
    return true;
  }

  /**
   * Single write path for the options word. On success it marks the owner changed, queues an
   * UndoCommand with the next id from uniqueId and passes the value to the inherited updateGUI; on
   * failure it warns and redraws the controls from the stored word so they go back to the stored
   * setting.
   */
  private boolean updateMotorEncoderOptions(int value) {
    String errorMsg =
        MainApplication.progMgr.ampInUse.setParameterLocalValue(m_paramEncoderOptions,
            String.valueOf(value), (short) 0);
    if (errorMsg == null) {
      motorEncoderBase.dataChanged(true);
      undoCmdList.add(new UndoCommand(uniqueId.getNext(), m_paramEncoderOptions, String
          .valueOf(value), (short) 0));
      updateGUI(m_paramEncoderOptions, String.valueOf(value));
      return true;
    } else {
      CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
      updateEndateEncoderOptions(MainApplication.progMgr.ampInUse.getParameterLocalValue(
          m_paramEncoderOptions, (short) 0));
      return false;
    }
  }

  private void setUnitTextfields(String units) {
    resLabel.setText(units);
    pitchUnitsLabel.setText(units);
    fundResUnitsLabel.setText(units);
    intResUnitsLabel.setText(units);
  }

  /**
   * These accessors return the widgets themselves, so callers read and change their state
   * directly.
   */
  public JTextField getEncoderResTextField() {
    return encResTextField;
  }

  public JTextField getEncoderPitchTextField() {
    return pitchTextField;
  }

  public JTextField getEncoderFundResTextField() {
    return fundResTextField;
  }

  public JComboBox getEncoderInterBox() {
    return interComboBox;
  }

  public JLabel getInterValueLabel() {
    return intResValueLabel;
  }

  /**
   * Validates the ignore-bit field and stores it in bits 20-23. The text must parse, lie in 0..15
   * (the four-bit field) and satisfy ignore + 1 < stored bit count. Example: with 25 bits, 15 is
   * accepted since 16 < 25; with 4 bits, 3 is rejected (4 >= 4) and 2 is accepted.
   */
  private boolean countsToIgnoreActionPeromed() {
    String sIgnoreCounts = getIgnoreCountsParam();
    // The stored count is read first so every failure path restores the field to the stored value.
    long ignoreCounts = Long.parseLong(sIgnoreCounts);

    try {
      ignoreCounts = Long.parseLong(countsToIgnoreTextField.getText());
    } catch (NumberFormatException ex) {
      m_inhibitGuiEvents = true;
      CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");
      m_inhibitGuiEvents = false;
      countsToIgnoreTextField.setText(sIgnoreCounts);
      return false;
    }

    if ((ignoreCounts < 0) || (ignoreCounts > 15)) {
      m_inhibitGuiEvents = true;
      CmeMsgBox.displayWarningDialog("Integer values 0 to 15.", "Parameter Error");
      m_inhibitGuiEvents = false;
      countsToIgnoreTextField.setText(sIgnoreCounts);
      return false;
    }

    int numBits = options();
    numBits &= 0x3f; // remove all bits higher then 0x3f.
    if ((ignoreCounts + 1) >= numBits) { // one less than num of bits is highest count value.
      m_inhibitGuiEvents = true;
      CmeMsgBox.displayWarningDialog("Ignore Bits must be less than Bits value - 2.",
          "Parameter Error");
      m_inhibitGuiEvents = false;
      countsToIgnoreTextField.setText(sIgnoreCounts);
      return false;
    }

    // All cases passed, set new counts to ignore into options.
    ignoreCounts *= 1048576; // shift left 20 bits
    // Example: ignore 3 becomes 3145728 and, ORed into a word holding a count of 25, gives
    // 3145753. The compound |= narrows the long back to int, which fits since 15 * 2^20 =
    // 15728640.
    int newEncoderOptions = options() & (~0xf00000);
    newEncoderOptions |= ignoreCounts;
    if (!updateMotorEncoderOptions(newEncoderOptions))
      return false;

    // Update properly bit mask back into format.
    int value = options();
    value &= 0x3f;  //just the count bits

    motorEncoderBase.dataChanged(true);
    return true;
  }

  /**
   * This method is called from within the constructor to initialize the form. WARNING: Do NOT
   * modify this code. The content of this method is always regenerated by the Form Editor.
   */
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {
    // Widgets are created before any wiring; each listener forwards to a private handler below,
    // and the bit-count, resolution and ignore-count fields get both an Enter handler and a
    // focus-lost handler.
    endatbuttonGroup = new ButtonGroup();
    unitsbuttonGroup = new ButtonGroup();
    bitsLabel = new JLabel();
    bitCountTextField = new JTextField();
    endatAnalogCheckBox = new JCheckBox();
    encResLabel = new JLabel();
    encResTextField = new JTextField();
    resLabel = new JLabel();
    mmRadioButton = new JRadioButton();
    umRadioButton = new JRadioButton();
    nmRadioButton = new JRadioButton();
    pitchLabel = new JLabel();
    pitchTextField = new JTextField();
    pitchUnitsLabel = new JLabel();
    equalsLabel = new JLabel();
    fundResTextField = new JTextField();
    fundResUnitsLabel = new JLabel();
    interLabel = new JLabel();
    interComboBox = new JComboBox<String>();
    intResLabel = new JLabel();
    intResUnitsLabel = new JLabel();
    endat2_1RadioButton = new JRadioButton();
    endat2_2RadioButton = new JRadioButton();
    intResValueLabel = new JLabel();
    countsToIgnoreLabel = new JLabel();
    countsToIgnoreTextField = new JTextField();
    setBorder(BorderFactory.createTitledBorder("Motor Feedback"));
    bitsLabel.setDisplayedMnemonic('b');
    bitsLabel.setText("Bits:");
    bitCountTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    // Enter validates and on success moves focus on; losing focus runs the same validation unless
    // the text already matches the stored count.
    bitCountTextField.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        bitCountTextFieldActionPerformed(evt);
      }
    });
    bitCountTextField.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        bitCountTextFieldFocusLost(evt);
      }
    });
    endatAnalogCheckBox.setMnemonic('e');
    endatAnalogCheckBox.setText("Enable Incremental 1Vpp sin/cos");
    endatAnalogCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    endatAnalogCheckBox.setMargin(new Insets(0, 0, 0, 0));
    endatAnalogCheckBox.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        endatAnalogCheckBoxActionPerformed(evt);
      }
    });
    encResLabel.setText("Encoder Resolution:");
    encResTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    encResTextField.setText("20");
    encResTextField.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        encResTextFieldActionPerformed(evt);
      }
    });
    encResTextField.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        encResTextFieldFocusLost(evt);
      }
    });
    resLabel.setText("um");
    // The three unit buttons share unitsbuttonGroup so only one can be selected; um starts
    // selected, matching the um text given to the unit labels here.
    unitsbuttonGroup.add(mmRadioButton);
    mmRadioButton.setText("mm");
    mmRadioButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        mmRadioButtonActionPerformed(evt);
      }
    });
    unitsbuttonGroup.add(umRadioButton);
    umRadioButton.setSelected(true);
    umRadioButton.setText("um");
    umRadioButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        umRadioButtonActionPerformed(evt);
      }
    });
    unitsbuttonGroup.add(nmRadioButton);
    nmRadioButton.setText("nm");
    nmRadioButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        nmRadioButtonActionPerformed(evt);
      }
    });
    pitchLabel.setText("Fundamental Pitch:");
    pitchTextField.setText("20");
    pitchTextField.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        pitchTextFieldActionPerformed(evt);
      }
    });
    pitchUnitsLabel.setText("um");
    equalsLabel.setText("=");
    fundResTextField.setEditable(false);
    fundResTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    fundResTextField.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        fundResTextFieldActionPerformed(evt);
      }
    });
    fundResUnitsLabel.setText("um");
    interLabel.setText("Interpolation:");
    // The constructor passes this combo to Utility.setupComboBox with the amplifier's
    // interpolation values after this method returns.
    interComboBox.setModel(new DefaultComboBoxModel<String>(new String[] {
            "Item 1", "Item 2", "Item 3", "Item 4"}));
    interComboBox.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        interComboBoxActionPerformed(evt);
      }
    });
    intResLabel.setText("Interpolated Resolution:");
    intResUnitsLabel.setText("um");
    // The version buttons share endatbuttonGroup; 2.1 starts selected until
    // updateEndateEncoderOptions applies the stored flag.
    endatbuttonGroup.add(endat2_1RadioButton);
    endat2_1RadioButton.setSelected(true);
    endat2_1RadioButton.setText("EnDat 2.1");
    endat2_1RadioButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        endat2_1RadioButtonActionPerformed(evt);
      }
    });
    endatbuttonGroup.add(endat2_2RadioButton);
    endat2_2RadioButton.setText("EnDat 2.2");
    endat2_2RadioButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        endat2_2RadioButtonActionPerformed(evt);
      }
    });
    intResValueLabel.setBackground(UIManager.getDefaults().getColor("info"));
    intResValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
    intResValueLabel.setText("jLabel1");
    intResValueLabel.setBorder(BorderFactory.createEtchedBorder());
    countsToIgnoreLabel.setDisplayedMnemonic('c');
    countsToIgnoreLabel.setText("Number of  Bits to Ignore:");
    countsToIgnoreTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    countsToIgnoreTextField.setText("0");
    countsToIgnoreTextField.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        countsToIgnoreTextFieldActionPerformed(evt);
      }
    });
    countsToIgnoreTextField.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        countsToIgnoreTextFieldFocusLost(evt);
      }
    });
    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    // The left column holds the resolution, pitch and interpolation labels and fields; to their
    // right the resolution unit label and unit buttons sit over the pitch units, the equals sign
    // and a shared column of the fundamental-resolution field, interpolation combo and
    // interpolated value. The bits row, analog checkbox and ignore row start at the left edge,
    // with fixed field widths of 81 and 37.
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
        .add(layout.createParallelGroup(GroupLayout.LEADING)
          .add(layout.createSequentialGroup()
            .add(layout.createParallelGroup(GroupLayout.TRAILING)
              .add(GroupLayout.LEADING, layout.createSequentialGroup()
                .add(encResLabel)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(encResTextField, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE))
              .add(GroupLayout.LEADING, layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                  .add(pitchLabel)
                  .add(interLabel))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(pitchTextField, 0, 0, Short.MAX_VALUE)))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(layout.createParallelGroup(GroupLayout.LEADING)
              .add(layout.createSequentialGroup()
                .add(resLabel)
                .add(28, 28, 28)
                .add(mmRadioButton)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(umRadioButton)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(nmRadioButton))
              .add(layout.createSequentialGroup()
                .add(pitchUnitsLabel)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(equalsLabel)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                  .add(intResValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .add(interComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .add(fundResTextField))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                  .add(intResUnitsLabel)
                  .add(fundResUnitsLabel))))
            .add(3, 3, 3))
          .add(intResLabel)
          .add(layout.createSequentialGroup()
            .add(bitsLabel)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(bitCountTextField, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
            .add(31, 31, 31)
            .add(endat2_1RadioButton)
            .addPreferredGap(LayoutStyle.UNRELATED)
            .add(endat2_2RadioButton))
          .add(endatAnalogCheckBox)
          .add(layout.createSequentialGroup()
            .add(2, 2, 2)
            .add(countsToIgnoreLabel)
            .add(18, 18, 18)
            .add(countsToIgnoreTextField, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)))
        .addContainerGap())
    );
    // Rows from top to bottom: bits with version buttons, ignore bits, analog checkbox, a 21-pixel
    // gap, resolution with unit buttons, pitch with fundamental resolution, interpolation, then
    // interpolated resolution.
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
        .add(layout.createParallelGroup(GroupLayout.BASELINE)
          .add(bitsLabel)
          .add(bitCountTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(endat2_1RadioButton)
          .add(endat2_2RadioButton))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(layout.createParallelGroup(GroupLayout.BASELINE)
          .add(countsToIgnoreTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(countsToIgnoreLabel))
        .addPreferredGap(LayoutStyle.UNRELATED)
        .add(endatAnalogCheckBox)
        .add(21, 21, 21)
        .add(layout.createParallelGroup(GroupLayout.BASELINE)
          .add(encResLabel)
          .add(encResTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(resLabel)
          .add(mmRadioButton)
          .add(umRadioButton)
          .add(nmRadioButton))
        .addPreferredGap(LayoutStyle.UNRELATED)
        .add(layout.createParallelGroup(GroupLayout.LEADING)
          .add(layout.createParallelGroup(GroupLayout.BASELINE)
            .add(pitchLabel)
            .add(pitchTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .add(layout.createParallelGroup(GroupLayout.BASELINE)
            .add(pitchUnitsLabel)
            .add(equalsLabel)
            .add(fundResTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(fundResUnitsLabel)))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(layout.createParallelGroup(GroupLayout.LEADING)
          .add(interLabel)
          .add(interComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.UNRELATED)
        .add(layout.createParallelGroup(GroupLayout.LEADING)
          .add(intResLabel)
          .add(layout.createParallelGroup(GroupLayout.BASELINE)
            .add(intResUnitsLabel)
            .add(intResValueLabel)))
        .addContainerGap(16, Short.MAX_VALUE))
    );
  }// </editor-fold>//GEN-END:initComponents

  /**
   * Skips when inhibited or when the text equals the stored count, so the focus loss that follows
   * a successful Enter does not validate twice. compareToIgnoreCase returns 0 only for identical
   * digit strings, so text such as 025 still goes through validation. On failure the field asks
   * for focus back.
   */
  private void bitCountTextFieldFocusLost(FocusEvent evt) {// GEN-FIRST:event_bitCountTextFieldFocusLost
    if (m_inhibitGuiEvents)
      return;

    // Check to see if value change if not do nothing.
    if (getEndatBitsParam().compareToIgnoreCase(bitCountTextField.getText()) == 0)
      return;

    if (!bitCountTextFieldActionPerformed()) {
      bitCountTextField.requestFocus();
    }
  }// GEN-LAST:event_bitCountTextFieldFocusLost

  /**
   * On success focus moves on; on failure focus stays, and the field already shows the stored
   * count again.
   */
  private void bitCountTextFieldActionPerformed(ActionEvent evt) {// GEN-FIRST:event_bitCountTextFieldActionPerformed
    if (bitCountTextFieldActionPerformed()) {
      bitCountTextField.transferFocus();
    }
  }// GEN-LAST:event_bitCountTextFieldActionPerformed

  /**
   * Sets or clears bit 16 from the checkbox state and shows the matching control group. Example: a
   * stored 25 with the box ticked becomes 65561 (0x10019).
   */
  private void endatAnalogCheckBoxActionPerformed(ActionEvent evt) {// GEN-FIRST:event_analogCheckBoxActionPerformed

    int value =
      Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderOptions, (short) 0));

    // Default to 0.
    if (value == -1)
      value = 0;

    if (endatAnalogCheckBox.isSelected()) {
      value |= 0x10000;  // Set analog option
      updateMotorEncoderOptions(value);
      enableAnalogComponents(true);
    } else {
      value &= ~0x10000; // Clear analog option
      updateMotorEncoderOptions(value);
      enableAnalogComponents(false);
    }

    // Update Local resolution Values.
    motorEncoderBase.dataChanged(true);
  }// GEN-LAST:event_analogCheckBoxActionPerformed

  /**
   * Calls one of two MotorEncoderBase resolution handlers depending on whether the features report
   * a position-encoder value of 11, then moves focus up one focus-cycle level.
   */
  private void encResTextFieldActionPerformed(ActionEvent evt) {// GEN-FIRST:event_encResTextFieldActionPerformed
    if (MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 11) {
      motorEncoderBase.positionEncoderResTextField_actionPerformed();
    }
    else {
      motorEncoderBase.encoderResTextField_actionPerformed();
    }
    encResTextField.transferFocusUpCycle();
  }// GEN-LAST:event_encResTextFieldActionPerformed

  /**
   * Each unit button lets MotorEncoderBase handle the change first, then relabels all four unit
   * labels.
   */
  private void mmRadioButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_mmRadioButtonActionPerformed
    motorEncoderBase.mmOptionButton_actionPerformed();
    setUnitTextfields("mm");
  }// GEN-LAST:event_mmRadioButtonActionPerformed

  private void umRadioButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_umRadioButtonActionPerformed
    motorEncoderBase.umOptionButton_actionPerformed();
    setUnitTextfields("um");
  }// GEN-LAST:event_umRadioButtonActionPerformed

  private void nmRadioButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_nmRadioButtonActionPerformed
    motorEncoderBase.nmOptionButton_actionPerformed();
    setUnitTextfields("nm");
  }// GEN-LAST:event_nmRadioButtonActionPerformed

  /**
   * The inhibit check lets only user selections reach linearInterpolationComboBox_actionPerformed;
   * programmatic fills and selections return here.
   */
  private void interComboBoxActionPerformed(ActionEvent evt) {// GEN-FIRST:event_interComboBoxActionPerformed

    if (m_inhibitGuiEvents)
      return;

    motorEncoderBase.linearInterpolationComboBox_actionPerformed();
  }// GEN-LAST:event_interComboBoxActionPerformed

  /**
   * Same dispatch on 11 as the resolution handlers. With && the interpolated counts are recomputed
   * only after the pitch handler returns true, and focus moves to the combo only when both
   * succeed.
   */
  private void pitchTextFieldActionPerformed(ActionEvent evt) {// GEN-FIRST:event_pitchTextFieldActionPerformed
    if (MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 11) {
      if (motorEncoderBase.positionPitchTextField_actionPerformed() && motorEncoderBase.setLinearInterpolatedCounts())
        interComboBox.requestFocus();
    }
    else {
      if (motorEncoderBase.pitchTextField_actionPerformed() && motorEncoderBase.setLinearInterpolatedCounts())
        interComboBox.requestFocus();
    }
  }// GEN-LAST:event_pitchTextFieldActionPerformed

  /**
   * Clears bit 18; example: 262169 (0x40019) becomes 25. The button group already shows 2.1, and a
   * rejected write redraws it from the stored flag.
   */
  private void endat2_1RadioButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_endat2_1RadioButtonActionPerformed
    int value =
      Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderOptions, (short) 0));

    // Default to 0.
    if (value == -1)
      value = 0;

    value &= ~0x40000; // Clear EnDat 2.2 bit

    updateMotorEncoderOptions(value);

    // Update Local resolution Values.
    motorEncoderBase.dataChanged(true);
  }// GEN-LAST:event_endat2_1RadioButtonActionPerformed

  /**
   * Sets bit 18; example: a stored 25 becomes 262169 (0x40019).
   */
  private void endat2_2RadioButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_endat2_2RadioButtonActionPerformed
    int value =
      Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderOptions, (short) 0));

    // Default to 0.
    if (value == -1)
      value = 0;

    value |= 0x40000; // Set EnDat 2.2 bit

    updateMotorEncoderOptions(value);

    // Update Local resolution Values.
    motorEncoderBase.dataChanged(true);
  }// GEN-LAST:event_endat2_2RadioButtonActionPerformed

  private void fundResTextFieldActionPerformed(ActionEvent evt) {// GEN-FIRST:event_fundResTextFieldActionPerformed
  }// GEN-LAST:event_fundResTextFieldActionPerformed

  /**
   * Runs the same dispatch as the Enter handler on every focus loss, without an inhibit or
   * unchanged-value check.
   */
  private void encResTextFieldFocusLost(FocusEvent evt) {// GEN-FIRST:event_encResTextFieldFocusLost
    if (MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 11) {
      motorEncoderBase.positionEncoderResTextField_actionPerformed();
    }
    else {
      motorEncoderBase.encoderResTextField_actionPerformed();
    }
  }// GEN-LAST:event_encResTextFieldFocusLost

  /**
   * On success focus moves on, and the resulting focus loss finds the field equal to the stored
   * count and returns early.
   */
  private void countsToIgnoreTextFieldActionPerformed(ActionEvent evt) {// GEN-FIRST:event_countsToIgnoreTextFieldActionPerformed
    if (countsToIgnoreActionPeromed()) {
      countsToIgnoreTextField.transferFocus();
    }
  }// GEN-LAST:event_countsToIgnoreTextFieldActionPerformed

  /**
   * Mirrors bitCountTextFieldFocusLost: skipped when inhibited or unchanged, with focus pulled
   * back after a rejected value.
   */
  private void countsToIgnoreTextFieldFocusLost(FocusEvent evt) {// GEN-FIRST:event_countsToIgnoreTextFieldFocusLost
    if (m_inhibitGuiEvents)
      return;

    // Check to see if there is change in the state. If not just consume event.
    if (getIgnoreCountsParam().compareToIgnoreCase(countsToIgnoreTextField.getText()) == 0)
      return;

    if (!countsToIgnoreActionPeromed()) {
      countsToIgnoreTextField.requestFocus();
    }
  }// GEN-LAST:event_countsToIgnoreTextFieldFocusLost


  // Variables declaration - do not modify//GEN-BEGIN:variables
  private JTextField bitCountTextField;
  private JLabel bitsLabel;
  private JLabel countsToIgnoreLabel;
  private JTextField countsToIgnoreTextField;
  private JLabel encResLabel;
  private JTextField encResTextField;
  private JRadioButton endat2_1RadioButton;
  private JRadioButton endat2_2RadioButton;
  private JCheckBox endatAnalogCheckBox;
  /**
   * Makes the two version buttons mutually exclusive.
   */
  private ButtonGroup endatbuttonGroup;
  private JLabel equalsLabel;
  private JTextField fundResTextField;
  private JLabel fundResUnitsLabel;
  private JLabel intResLabel;
  private JLabel intResUnitsLabel;
  private JLabel intResValueLabel;
  private JComboBox interComboBox;
  private JLabel interLabel;
  private JRadioButton mmRadioButton;
  private JRadioButton nmRadioButton;
  private JLabel pitchLabel;
  private JTextField pitchTextField;
  private JLabel pitchUnitsLabel;
  private JLabel resLabel;
  private JRadioButton umRadioButton;
  /**
   * Makes the mm, um and nm buttons mutually exclusive.
   */
  private ButtonGroup unitsbuttonGroup;

  // End of variables declaration//GEN-END:variables

}
