/*
 * Builds a Swing panel for editing a conditional instruction of the form "If value1 operator
 * value2, set register = value" for a CvmBean. Five BeanParamData entries, addressed by the INDEX_
 * constants, hold the panel's state. Enter or focus loss in a field checks the text as a register
 * ("R<n>") or an integer, stores it in the matching entry and fires a CvmDataEvent through the
 * bean. updateGUI goes the other way, writing incoming data into the fields and copying it into
 * the same entries. The m_inhibitGuiEvents flag silences the handlers while the panel changes the
 * combo box itself or shows a warning dialog.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.GuiUtilities;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class IfRegisterSetGui extends JPanel implements CvmGui {
  /**
   * Positions in paramData; the order of the array built in the constructor must match these
   * values.
   */
  public static final int INDEX_IN_1 = 0;
  public static final int INDEX_IN_2 = 1;
  public static final int INDEX_OPERATOR = 2;
  public static final int INDEX_RESULT = 3;
  public static final int INDEX_SET_VALUE = 4;

  private CvmBean cvmBean;
  private BeanParamData[] paramData;
  /**
   * Set while the panel changes its own widgets or shows a dialog, so the combo and focus handlers
   * return early instead of sending events or validating again.
   */
  private boolean m_inhibitGuiEvents = false;

  /**
   * Display labels for the operator combo box; the selected index into this array is the operator
   * code stored as the parameter value.
   */
  private static final String[] operatorsArray = {
      " >",
      " <",
      " =",
      " \u2260", " \u2265", " \u2264"
  };
  /**
   * Plain-text forms of the same operators at the same indices, used by getDocText; both arrays
   * must keep the same order and length.
   */
  private static final String[] operatorsArrayString = {
      " >",
      " <",
      " =",
      "!=", " >=", " <="
  };

  JTextField in1TextField = new JTextField();
  JComboBox operatorComboBox = new JComboBox();
  JTextField in2TextField = new JTextField();
  JLabel setLabel = new JLabel();
  JLabel in1Label = new JLabel();
  JLabel operatorLabel = new JLabel();
  JLabel input2Label = new JLabel();

  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel ifLabel = new JLabel();
  JLabel equalLabel = new JLabel();
  JTextField valueTextField = new JTextField();
  JTextField resultTextField = new JTextField();

  GridBagLayout gridBagLayout2 = new GridBagLayout();


  public IfRegisterSetGui(CvmBean bean) {
    cvmBean = bean;

    // Each first argument is the id that updateGUI switches on, and the entries sit in INDEX_
    // order. The last argument differs only for the operator entry.
    paramData = new BeanParamData[]{
        new BeanParamData((short)4125, "0", "0", "", (short)1),
        new BeanParamData((short)4126, "0", "0", "", (short)1),
        new BeanParamData((short)4127, "0", "0", "", (short)0),
        new BeanParamData((short)4128, "0", "0", "", (short)1),
        new BeanParamData((short)4131, "0", "0", "", (short)1)
    };

    // An exception from jbInit is only printed, so the panel is still built, possibly with an
    // incomplete layout.
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Lays out three grid rows: row 0 holds the field captions, row 1 holds "If", value 1, the
   * operator and value 2, and row 2 holds "Set", the result register, "=" and the value. Each
   * editable field sends both Enter and focus loss into the same handler logic.
   */
  private void jbInit() throws Exception {
    this.setLayout(gridBagLayout2);
    in1TextField.setMaximumSize(new Dimension(72, 24));
    in1TextField.setMinimumSize(new Dimension(72, 24));
    in1TextField.setPreferredSize(new Dimension(72, 24));
    in1TextField.setToolTipText("Input 1");
    in1TextField.setText("0");
    in1TextField.setHorizontalAlignment(SwingConstants.TRAILING);
    in1TextField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
        in1TextField_focusLost();
      }
    });
    in1TextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        in1TextField_actionPerformed();
      }
    });
    in2TextField.setMaximumSize(new Dimension(72, 24));
    in2TextField.setMinimumSize(new Dimension(72, 24));
    in2TextField.setPreferredSize(new Dimension(72, 24));
    in2TextField.setToolTipText("Input 2.");
    in2TextField.setText("0");
    in2TextField.setHorizontalAlignment(SwingConstants.TRAILING);
    in2TextField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
        in2TextField_focusLost();
      }
    });
    in2TextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        in2TextField_actionPerformed();
      }
    });
    operatorComboBox.setToolTipText("Operator.");
    operatorComboBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        operatorComboBox_actionPerformed();
      }
    });
    setLabel.setDisplayedMnemonic('0');
    setLabel.setText("Set:");
    in1Label.setDisplayedMnemonic('0');
    in1Label.setLabelFor(in1TextField);
    in1Label.setText("Value 1:");
    operatorLabel.setDisplayedMnemonic('0');
    operatorLabel.setLabelFor(operatorComboBox);
    operatorLabel.setText("Operator:");
    input2Label.setDisplayedMnemonic('0');
    input2Label.setLabelFor(in2TextField);
    input2Label.setText("Value 2:");
    ifLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 15));
    ifLabel.setText("If");
    equalLabel.setText("=");
    // Unlike the other fields, the value field has no upper size limit.
    valueTextField.setMaximumSize(new Dimension(2147483647, 2147483647));
    valueTextField.setMinimumSize(new Dimension(72, 24));
    valueTextField.setPreferredSize(new Dimension(72, 24));
    valueTextField.setText("0");
    valueTextField.setToolTipText("Value.");
    valueTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    valueTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        valueTextField_actionPerformed();
      }
    });
    valueTextField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
        valueTextField_focusLost(e);
      }
    });
    resultTextField.setMinimumSize(new Dimension(26, 24));
    resultTextField.setPreferredSize(new Dimension(26, 24));
    resultTextField.setText("R0");
    resultTextField.setToolTipText("Register number.");
    resultTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    resultTextField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
        resultTextField_focusLost();
      }
    });
    resultTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        resultTextField_actionPerformed();
      }
    });
    this.add(ifLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(9, 13, 0, 0), 0, 0));
    this.add(in1Label, new GridBagConstraints(1, 0, 3, 1, 0.0, 0.0
                                              , GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets(19, 8, 0, 0), 0, 0));
    this.add(in1TextField, new GridBagConstraints(1, 1, 3, 1, 1.0, 0.0
                                                  , GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets(6, 8, 0, 0), 11, 0));
    this.add(setLabel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
                                              , GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets(22, 13, 23, 0), 0, 0));
    this.add(operatorLabel, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
                                                   , GridBagConstraints.CENTER,
                                                   GridBagConstraints.NONE,
                                                   new Insets(19, 6, 0, 6), 0, 0));
    this.add(operatorComboBox, new GridBagConstraints(4, 1, 1, 1, 1.0, 0.0
        , GridBagConstraints.CENTER,
        GridBagConstraints.NONE,
        new Insets(6, 6, 0, 6), 22, 0));
    this.add(in2TextField, new GridBagConstraints(5, 1, 1, 1, 1.0, 0.0
                                                  , GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets(6, 0, 0, 14), 13, 0));
    this.add(input2Label, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(19, 0, 0, 14), 0, 0));
    this.add(equalLabel, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(22, 13, 23, 9), 0, 0));
    this.add(valueTextField, new GridBagConstraints(4, 2, 1, 1, 1.0, 0.0
                                                    , GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(19, 0, 23, 0), 0, 0));
    this.add(resultTextField, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
                                                     , GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(18, 18, 23, 0), 0, 0));

    // Filling the combo box can change its selection and fire actionPerformed, which without the
    // flag would send an operator change to the bean during construction.
    m_inhibitGuiEvents = true;
    GuiUtilities.setupComboBox(operatorComboBox,operatorsArray);
    m_inhibitGuiEvents = false;

    // result register defaults to R0
    paramData[INDEX_RESULT].setRegister(0);

  }

  /**
   * Returns the panel's own array, not a copy, so callers see later edits made through the GUI or
   * updateGUI.
   */
  public BeanParamData[] getParamData() {
    return paramData;
  }

  public BeanParamData[] getOptionalData() {
    return null;
  }

  /**
   * Any positive mode disables every input and caption; zero or a negative mode enables them.
   */
  public void setCVMOpMode(short opMode) {
    boolean enabled = true;

    if (opMode > 0) {
      enabled = false;
    }

    in1TextField.setEnabled(enabled);
    in2TextField.setEnabled(enabled);
    operatorComboBox.setEnabled(enabled);
    resultTextField.setEnabled(enabled);
    valueTextField.setEnabled(enabled);

    in1Label.setEnabled(enabled);
    operatorLabel.setEnabled(enabled);
    input2Label.setEnabled(enabled);
    ifLabel.setEnabled(enabled);
    equalLabel.setEnabled(enabled);
    setLabel.setEnabled(enabled);
  }

  /**
   * Called with data coming from the bean side; it shows a register as "R<n>" and a plain value as
   * its amplifier value, then copies the data into the matching entry. An id not listed here is
   * ignored.
   */
  public void updateGUI(BeanParamData d) {

    switch (d.getId()) {
      case 4125:
        if (d.isRegister()) {
          in1TextField.setText("R" + d.getRegister());
        }
        else {
          in1TextField.setText(d.getAmplifierValue());
        }
        copyBeanData(INDEX_IN_1, d);
        break;
      case 4126:
        if (d.isRegister()) {
          in2TextField.setText("R" + d.getRegister());
        }
        else {
          in2TextField.setText(d.getAmplifierValue());
        }
        copyBeanData(INDEX_IN_2, d);
        break;
      case 4127:
        // The flag keeps setSelectedIndex from firing the combo handler, which would send the
        // incoming value straight back as a user change.
        m_inhibitGuiEvents = true;
        int ind = Integer.parseInt(d.getAmplifierValue());
        // An index at or past the length of the operator table selects the first operator instead.
        if (ind < operatorsArray.length) {
          operatorComboBox.setSelectedIndex(ind);
        }
        else {
          paramData[INDEX_OPERATOR].setUserValue("0");
          operatorComboBox.setSelectedIndex(0);
        }
        m_inhibitGuiEvents = false;
        copyBeanData(INDEX_OPERATOR, d);
        break;
      case 4128:
        // The result is always shown as a register, whatever isRegister reports.
        resultTextField.setText("R" + d.getRegister());
        copyBeanData(INDEX_RESULT, d);
        break;
      case 4131:
        if (d.isRegister()) {
          valueTextField.setText("R" + d.getRegister());
        }
        else {
          valueTextField.setText(d.getAmplifierValue());
        }
        copyBeanData(INDEX_SET_VALUE, d);
        break;
    }
  }

  /**
   * Copies the four fields into the existing entry instead of storing d, so the objects returned
   * by getParamData stay the same.
   */
  private void copyBeanData(int index, BeanParamData d) {
    paramData[index].setUserValue(d.getUserValue());
    paramData[index].setAmplifierValue(d.getAmplifierValue());
    paramData[index].setUnits(d.getUnits());
    paramData[index].setRegister(d.getRegister());
  }

  /**
   * Wraps one parameter in an event whose source is the bean and hands it to the bean to dispatch;
   * every caller in this panel passes event type 3.
   */
  private void guiDataChanged(short eventType, BeanParamData d) {
    CvmDataEvent evt = new CvmDataEvent(cvmBean);
    evt.setParamData(d);
    evt.setEventType(eventType);
    cvmBean.fireDataEvent(evt);
  }

  /**
   * Returns true when the text names a register. The register is then stored, the text is
   * normalized to "R<n>" and a change event is fired. Otherwise, if the text is a valid integer,
   * the register is set to -1, so the parameter counts as a plain value, and the caller goes on to
   * validate it as an integer.
   */
  private boolean checkSetIfRegister(int paramIndex, JTextField registerValTextField) {
    // A result of -1 means the text does not name a register.
    int register = CvmBeanUtils.registerNumber(registerValTextField.getText());
    if (register == -1) {
      // No warning here; the caller repeats the check with a warning. For "12" the register
      // becomes -1 and false is returned; for "12x" the stored register is left unchanged and
      // false is returned.
      if (isValid(paramIndex, registerValTextField, false)) {
        paramData[paramIndex].setRegister(-1);
      }
      return false;
    }
    else {
      // For "R5" the register becomes 5, the text reads "R5", an event is fired and the caller
      // stops.
      paramData[paramIndex].setRegister(register);
      registerValTextField.setText("R" + register);
      guiDataChanged((short)3, paramData[paramIndex]);
    }
    return true;
  }

  /**
   * Handles value 1 in three ways: register text is stored by checkSetIfRegister, an integer is
   * stored as both user and amplifier value and announced, and anything else brings up a warning
   * and restores the old text.
   */
  void in1TextField_actionPerformed() {
    if (checkSetIfRegister(INDEX_IN_1, in1TextField)) {
      return;
    }

    if (isValid(INDEX_IN_1, in1TextField, true)) {
      paramData[INDEX_IN_1].setUserValue(in1TextField.getText());
      paramData[INDEX_IN_1].setAmplifierValue(in1TextField.getText());
      guiDataChanged((short) 3, paramData[INDEX_IN_1]);
    }
    else {
      // Invalid text is replaced by the current register or the last accepted amplifier value.
      in1TextField.setText(paramData[INDEX_IN_1].isRegister()
          ? "R" + paramData[INDEX_IN_1].getRegister() : paramData[INDEX_IN_1].getAmplifierValue());
    }
  }

  /**
   * The selected index becomes the value, so choosing the fourth entry stores "3" as both user and
   * amplifier value and marks the parameter as a plain value.
   */
  void operatorComboBox_actionPerformed() {
    if (m_inhibitGuiEvents) {
      return;
    }
    String s;
    // use selected index as user value and amplifier value
    s = Integer.toString(operatorComboBox.getSelectedIndex());
    paramData[INDEX_OPERATOR].setUserValue(s);
    paramData[INDEX_OPERATOR].setAmplifierValue(s);
    paramData[INDEX_OPERATOR].setRegister(-1); //not a register
    guiDataChanged((short) 3, paramData[INDEX_OPERATOR]);
  }

  /**
   * Same three outcomes as value 1, applied to the value 2 entry.
   */
  void in2TextField_actionPerformed() {
    if (checkSetIfRegister(INDEX_IN_2, in2TextField)) {
      return;
    }
    if (isValid(INDEX_IN_2, in2TextField, true)) {
      paramData[INDEX_IN_2].setUserValue(in2TextField.getText());
      paramData[INDEX_IN_2].setAmplifierValue(in2TextField.getText());
      guiDataChanged((short) 3, paramData[INDEX_IN_2]);
    }
    else {
      in2TextField.setText(paramData[INDEX_IN_2].isRegister()
          ? "R" + paramData[INDEX_IN_2].getRegister() : paramData[INDEX_IN_2].getAmplifierValue());
    }
  }

  /**
   * The result accepts only a register; a plain number or other text brings up a warning and puts
   * back the previous register.
   */
  void resultTextField_actionPerformed() {
    int regVal = paramData[INDEX_RESULT].getRegister();

    // The register is read before checkSetIfRegister because that call overwrites it with -1 when
    // the text is a plain number. The saved number is what gets put back here.
    if (checkSetIfRegister(INDEX_RESULT, resultTextField)) {
      return;
    }

    // The flag keeps the focus-lost handler, which can run when the dialog takes focus, from
    // re-entering this method.
    m_inhibitGuiEvents = true;
    showWarningMsg("Value out of range. Valid register are R0 to R31");
    // restore original value
    resultTextField.setText("R" + regVal);
    paramData[INDEX_RESULT].setRegister(regVal);
    m_inhibitGuiEvents = false;
  }

  /**
   * Same three outcomes as value 1, applied to the value that is written into the result register.
   */
  void valueTextField_actionPerformed() {
    if (checkSetIfRegister(INDEX_SET_VALUE, valueTextField)) {
      return;
    }

    if (isValid(INDEX_SET_VALUE, valueTextField, true)) {
      paramData[INDEX_SET_VALUE].setUserValue(valueTextField.getText());
      paramData[INDEX_SET_VALUE].setAmplifierValue(valueTextField.getText());
      guiDataChanged((short) 3, paramData[INDEX_SET_VALUE]);
    }
    else {
      valueTextField.setText(paramData[INDEX_SET_VALUE].isRegister()
          ? "R" + paramData[INDEX_SET_VALUE].getRegister()
          : paramData[INDEX_SET_VALUE].getAmplifierValue());
    }
  }

  void in1TextField_focusLost() {
    if (m_inhibitGuiEvents) {
      return;
    }
    // Reprocesses only if the text differs from the stored user value or the entry is a register.
    // For example, unchanged text "10" on a plain entry does nothing, while a register entry is
    // always reprocessed and announced again.
    if ( (in1TextField.getText().compareTo(paramData[INDEX_IN_1].getUserValue()) != 0)
                     || paramData[INDEX_IN_1].isRegister()) {
      in1TextField_actionPerformed();
    }
  }

  void in2TextField_focusLost() {
    if (m_inhibitGuiEvents) {
      return;
    }
    if ( (in2TextField.getText().compareTo(paramData[INDEX_IN_2].getUserValue()) != 0) ||
        paramData[INDEX_IN_2].isRegister()) {
      in2TextField_actionPerformed();
    }
  }

  /**
   * No comparison is made here, so each focus loss on the result field runs the full check and,
   * for register text, fires another event.
   */
  void resultTextField_focusLost() {
    if (m_inhibitGuiEvents) {
      return;
    }
    resultTextField_actionPerformed();
  }

  void valueTextField_focusLost(FocusEvent e) {
    if (m_inhibitGuiEvents) {
      return;
    }
    if ( (valueTextField.getText().compareTo(paramData[INDEX_SET_VALUE].getUserValue()) != 0)
         || paramData[INDEX_SET_VALUE].isRegister()) {
      valueTextField_actionPerformed();
    }
  }

  /**
   * Passes exactly when Integer.parseInt accepts the text, so "3000000000" or "12x" fail. The
   * minimum and maximum shown are only the int limits in the message, not a separate range check.
   */
  private boolean isValid(int paramIndex, JTextField tf, boolean showWarn) {
    try {
      Integer.parseInt(tf.getText());
    }
    catch (NumberFormatException ex) {
      int maxVal = Integer.MAX_VALUE;
      int minVal = Integer.MIN_VALUE;
      if (showWarn) {
        // Suppresses the focus-lost handlers while the warning dialog holds focus, for the same
        // reason as in resultTextField_actionPerformed.
        m_inhibitGuiEvents = true;
        showWarningMsg("Value out of range. \n" +
                       "Minimum " + minVal + " Maximum " + maxVal);
        m_inhibitGuiEvents = false;
      }
      return false;
    }

    return true;
  }

  private void showWarningMsg(String msg) {
    String Title = "Parameter Error.";
    // The dialog is modal, so the handler that called it resumes only after the user closes it.
    JOptionPane.showMessageDialog(null, msg, Title, JOptionPane.WARNING_MESSAGE);
  }


  private String pad(int i) {
    return HardwareInfo.pad(i);
  }

  /**
   * Builds one line from the current field texts, not from paramData, indented by pad(4) and ended
   * with "\r". For value 1 "5", the first operator, value 2 "R2", result "R0" and value "7", the
   * text after the indent is "If 5  > R2, Set R0 = 7".
   */
  public ArrayList getDocText() {
    ArrayList docTxt = new ArrayList();
    String str;

    str = pad(4);
    // The combo's selected index picks the plain-text operator, so the two operator tables must
    // stay aligned.
    str += "If " + in1TextField.getText() + " " + operatorsArrayString[operatorComboBox.getSelectedIndex()] + " ";
    str += in2TextField.getText() + ", ";
    str += "Set " + resultTextField.getText() + " = " + valueTextField.getText();
    str += "\r";

    docTxt.add(str);

    return docTxt;
  }

}
