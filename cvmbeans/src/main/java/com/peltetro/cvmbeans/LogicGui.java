/*
 * Swing panel that edits the logic bean's parameters. It takes a first input that is a register or
 * parameter number, a second input that is a register or 32-bit value, an operator from a combo
 * box, and a result register. It owns the five-entry paramData array the bean reads. updateGUI
 * copies incoming data into that array by parameter id and refreshes the fields. The field and
 * combo handlers validate user text, store it in paramData and notify the bean through
 * guiDataChanged. m_inhibitGuiEvents is raised around programmatic changes and warning dialogs, so
 * the focus and combo events they cause are ignored.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.GuiUtilities;
import com.peltetro.util.Unit;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class LogicGui
    extends javax.swing.JPanel
    implements CvmGui {
  /**
   * Positions in paramData. Indices 0 to 3 are what the bean emits and decodes; index 4 holds the
   * hardware type, used here only for its desired state.
   */
  public static final int INDEX_IN_1 = 0;
  public static final int INDEX_IN_2 = 1;
  public static final int INDEX_OPERATOR = 2;
  public static final int INDEX_RESULT = 3;
  public static final int INDEX_HARDWARE_TYPE = 4;
  /**
   * Desired state taken from the hardware type entry and passed to Unit.getUnits when building the
   * first field's tooltip.
   */
  private short m_DesiredState = 0;  
  private CvmBean cvmBean;
  private BeanParamData[] paramData;
  /**
   * While true, the focus-lost and combo handlers return at once, so setText, setSelectedIndex and
   * modal dialogs don't re-enter validation.
   */
  private boolean m_inhibitGuiEvents = false;

  /**
   * The position in this array is the operator value stored in paramData and switched on by
   * LogicBean: 0 and, 1 or, 2 xor.
   */
  private static final String[] operatorsArray = {
    "AND",
    "OR",
    " XOR",
  };
  private javax.swing.JTextField getParamOrRegTextField;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JLabel jLabel3;
  private javax.swing.JLabel jLabel4;
  private javax.swing.JComboBox operatorComboBox;
  private javax.swing.JTextField resultTextField;
  private javax.swing.JTextField valueOrRegisterTextField;

  public LogicGui(CvmBean bean) {
    cvmBean = bean;
    // updateGUI switches on these same numeric ids, so an id changed here must be changed there
    // too.
    paramData = new BeanParamData[] {
        new BeanParamData((short)4133 /*getParamInReg*/, "0", "0", "", (short)1), /* INDEX_IN_1 */
        new BeanParamData((short)4125 /* param value or regNum*/, "0", "0", "", (short)1), /* INDEX_IN_2 */
        new BeanParamData((short)4127 /* operand */, "0", "0", "", (short)0),  /* INDEX_OPERATOR */
        new BeanParamData((short)4128 /* Bean output */, "0", "0", "", (short)1),  /* INDEX_RESULT */
        new BeanParamData((short)173 /*param for HW type*/, "0", "0", "", (short)0), /* INDEX_HARDWARE_TYPE */

    };

    initComponents();
    // Raised so any action event fired while the combo box is filled is ignored by
    // operatorComboBoxActionPerformed.
    m_inhibitGuiEvents = true;
    GuiUtilities.setupComboBox(operatorComboBox, this.operatorsArray);
    m_inhibitGuiEvents = false;
    // Defaults R0, R1 and R2 match the initial texts set in initComponents.
    paramData[INDEX_IN_1].setRegister(0);
    paramData[INDEX_IN_2].setRegister(1);
    paramData[INDEX_RESULT].setRegister(2);
  }

  /**
   * Returns the live array, not a copy; LogicBean reorders it into a new array but shares the
   * entries.
   */
  public BeanParamData[] getParamData() {
    return this.paramData;
  }
  
  /**
   * The bean has no optional parameters.
   */
  public BeanParamData[] getOptionalData() {
    return null;
  }

  /**
   * Any positive mode disables all four inputs; zero or negative enables them.
   */
  public void setCVMOpMode(short opMode) {
    boolean enabled = true;
    if (opMode > 0) {
      enabled = false;
    }
    getParamOrRegTextField.setEnabled(enabled);
    valueOrRegisterTextField.setEnabled(enabled);
    operatorComboBox.setEnabled(enabled);
    resultTextField.setEnabled(enabled);
  }

  /**
   * Called from the CvmBean in order to update the GUI with current data.  The BeanParam data
   * reference will be that contained by the bean.  However, the contents of this data may
   * have more or less that what we want to represent in the GUI.  Need to copy only those
   * items we care about.
   *
   * @param d BeanParamData
   */
  public void updateGUI(BeanParamData d) {
    // Dispatches on the parameter id; ids not listed are ignored.
    switch (d.getId()) {
      
      // Stores the desired state and refreshes the tooltip from the first input's current value.
      // It then re-runs the first field's validation on its current text, which can fire data
      // events to the bean.
      case 173: /*param for HW type*/
        m_DesiredState = d.getDesiredState();
        setToolTip(paramData[INDEX_IN_1].getAmpValueShort(), 
                   d.getDesiredState(), 
                   this.paramData[INDEX_IN_1].getParamName());
        
        copyBeanData(INDEX_HARDWARE_TYPE, d);
        getParamOrRegTextField_actionPerformed();
        break;
        
      // Shows a register as "R<n>" and a value in hex, for example 31 as 0x1f. The tooltip is only
      // refreshed for a value.
      case 4133: /*getParamInReg*/
        if (d.isRegister()) {
          getParamOrRegTextField.setText("R" + d.getRegister());
        }
        else {
          getParamOrRegTextField.setText(hexValFromInt(d.getAmpValueInt()));
          setToolTip(d.getAmpValueShort(), m_DesiredState, d.getParamName());
        }
        copyBeanData(INDEX_IN_1, d);
        
        break;

      case 4125: /* param value or regNum*/
        if (d.isRegister()) {
          valueOrRegisterTextField.setText("R" + d.getRegister());
        }
        else {
          valueOrRegisterTextField.setText(hexValFromInt(d.getAmpValueInt()));
        }
        copyBeanData(INDEX_IN_2, d);
        break;

      case 4128: /* Bean output */
        // The result is always displayed as a register.
        resultTextField.setText("R" + d.getRegister());
        copyBeanData(INDEX_RESULT, d);
        break;

      case 4127: /* operand */
        // Inhibited so setSelectedIndex does not trigger the combo handler. An index at or beyond
        // the operator count selects the first entry. A non-numeric value makes parseInt throw
        // before the flag is lowered.
        m_inhibitGuiEvents = true;
          int ind = Integer.parseInt(d.getAmplifierValue());
          if (ind < operatorsArray.length) {
            operatorComboBox.setSelectedIndex(ind);
          } else {
            this.paramData[INDEX_OPERATOR].setUserValue("0");
            operatorComboBox.setSelectedIndex(0);
          }          
        m_inhibitGuiEvents = false;
        copyBeanData(INDEX_OPERATOR, d);
        break;

      default:
        break;
    }
  }
  
  /**
   * Builds "<name> in Units of <units>". A units value of 0 adds no suffix, and a null name or one
   * equal to "Null parameter" in any case becomes empty. The text is always set on the first input
   * field.
   */
  private void setToolTip(short paramId, short desiredState, String paramName) {
    short units = Unit.getUnits(paramId, desiredState);    
    
    String s = "";
    if (units != 0) {
      s = Unit.getAmplifierUnitsString(units);
      s = " in Units of " + s;
    }
    if (paramName == null) {
      paramName = "";
    }
    else if (paramName.compareToIgnoreCase("Null parameter") == 0){
      paramName = "";
    }

    s = paramName + s;
    
    getParamOrRegTextField.setToolTipText(s);    
  }

  /**
   * Copies four values into the existing entry in place; the entry keeps its own id.
   */
  private void copyBeanData(int index, BeanParamData d) {
    this.paramData[index].setUserValue(d.getUserValue());
    this.paramData[index].setAmplifierValue(d.getAmplifierValue());
    this.paramData[index].setUnits(d.getUnits());
    this.paramData[index].setRegister(d.getRegister());
  }

  /**
   * Wraps the entry in an event of the given type and fires it through the owning bean.
   */
  private void guiDataChanged(short eventType, BeanParamData d) {
    CvmDataEvent evt = new CvmDataEvent(cvmBean);
    evt.setParamData(d);
    evt.setEventType(eventType);
    cvmBean.fireDataEvent(evt);
  }

  /**
   * Returns true when the text was handled as a register. A valid register is stored, the text is
   * normalised to "R<n>", and event type 3 is fired. Text starting with R or r that is not a valid
   * register shows a warning, restores the previous display and fires nothing. Any other text
   * clears the register to -1 and returns false, so callers save the register first.
   */
  private boolean checkSetIfRegister(int paramIndex, JTextField registerValTextField) {
    int register = CvmBeanUtils.registerNumber(registerValTextField.getText());

    if (register == -1) {
      //see if he trying to enter a register
      String stringR = registerValTextField.getText().length() > 0 ? registerValTextField.getText().substring(0, 1) : "";
      if ((stringR.compareToIgnoreCase("R") != 0) && (stringR.compareToIgnoreCase("r") != 0)) {
        //Not a register number
        paramData[paramIndex].setRegister( -1);
        return false;
      }

      m_inhibitGuiEvents = true;
      showWarningMsg("Value out of range. Valid Parameter range is R0 to R31");

      if (paramData[paramIndex].isRegister()) {
        registerValTextField.setText("R" + paramData[paramIndex].getRegister());
      }
      else {
        registerValTextField.setText(hexValFromInt(paramData[paramIndex].getAmpValueInt()));
      }
      m_inhibitGuiEvents = false;

      return true;
    }
    else {
      paramData[paramIndex].setRegister(register);
      registerValTextField.setText("R" + register);
    }

    guiDataChanged((short) 3, paramData[paramIndex]);

    return true;
  }

  /**
   * The register is saved because checkSetIfRegister clears it to -1 for text without an R prefix;
   * it is restored below. The return value decides whether focus moves on.
   */
  boolean resultTextField_actionPerformed() {
    int regVal = paramData[LogicGui.INDEX_RESULT].getRegister();

    if (checkSetIfRegister(INDEX_RESULT, resultTextField)) {
      return true;
    }
    m_inhibitGuiEvents = true;
    showWarningMsg("Value out of range. Valid register are R0 to R31");

    resultTextField.setText("R" + regVal);
    paramData[INDEX_RESULT].setRegister(regVal);
    m_inhibitGuiEvents = false;
    return false;
  }

  //Private functions
  private void showWarningMsg(String msg) {
    String Title = "Parameter Error";
    javax.swing.JOptionPane.showMessageDialog(null, msg, Title,
                                              javax.swing.JOptionPane.WARNING_MESSAGE);
  }

  // Respond to Help button
  void helpButton_actionPerformed(java.awt.event.ActionEvent e) {
    String msg = "";
    msg += "Operand1 and operand2 can be input as\n";
    msg += "register number (R0 - R31).  All results are\n";
    msg += "returned as 32 bit signed values.\n";
    msg += "\n";
    msg += "Addition and Subtraction:\n";
    msg += "Operand1 and Operand 2 are 32 bit signed values.\n";
    msg += "A 32 bit signed value will be returned to the \n";
    msg += "results register.\n";
    msg += "\n";
    msg += "Multiplication:\n";
    msg += "Operand1 and Operand 2 are 16 bit signed values.\n";
    msg += "Values larger will be truncated to first 16 bits.\n";
    msg += "The 32 bit signed result will be returned to the \n";
    msg += "results register.\n";
    msg += "\n";
    msg += "Division:\n";
    msg += "Operand1 is a 32 bit signed values, operand2 is 16.\n";
    msg += "The 32 bit signed result will be returned to the\n";
    msg += "results register along with a 16 bit remainder.";

    JOptionPane.showMessageDialog(null, msg, "Math Bean Help", JOptionPane.PLAIN_MESSAGE);
  }

  /**
   * The first operand takes a register or a parameter number from 0 to Short.MAX_VALUE (0x7fff).
   * On rejection, the previous register or hex value is restored.
   */
  private void getParamOrRegTextField_actionPerformed() {
    // Saved before checking, since checkSetIfRegister sets -1 for non-register text.
    int register = paramData[INDEX_IN_1].getRegister();
    if (checkSetIfRegister(LogicGui.INDEX_IN_1, this.getParamOrRegTextField)) {
      return;
    }

    // Captured before checkSetParameter can overwrite the stored value, so a rejected entry can
    // restore the old text.
    String regVal = hexValFromInt(paramData[INDEX_IN_1].getAmpValueInt());

    // The isShort flag limits a number to 0..32767.
    if (checkSetParameter(LogicGui.INDEX_IN_1, this.getParamOrRegTextField, true)) {
      this.getParamOrRegTextField.transferFocus();
      return;
    }

    m_inhibitGuiEvents = true;
    showWarningMsg("Value out of range. Valid Parameter range is 0x0 to " +
                 hexValFromInt(Short.MAX_VALUE));
    paramData[INDEX_IN_1].setRegister(register);
    // Restores "R<n>" if the entry was a register before, otherwise the old hex value.
    this.getParamOrRegTextField.setText(register >= 0 ? "R" + register : regVal);

    m_inhibitGuiEvents = false;
  }

  /**
   * Accepts a register or any 32-bit value. Success fires event type 5 on top of the type 3 sent
   * by checkSetParameter.
   */
  boolean valueOrRegisterTextField_actionPerformed() {
    int register = paramData[INDEX_IN_2].getRegister();
    if (checkSetIfRegister(INDEX_IN_2, this.valueOrRegisterTextField)) {
      return true;
    }

    String regVal = hexValFromInt(paramData[INDEX_IN_2].getAmpValueInt());

    if (checkSetParameter(INDEX_IN_2, this.valueOrRegisterTextField, false)) {
      guiDataChanged((short) 5, paramData[INDEX_IN_2]);
      this.getParamOrRegTextField.transferFocus();
      return true;
    }

    m_inhibitGuiEvents = true;
    showWarningMsg("Value out of range. Valid Parameter range is 0x0 to 0xFFFFFFFF");
    paramData[INDEX_IN_2].setRegister(register);
    this.valueOrRegisterTextField.setText(register >= 0 ? "R" + register : regVal);
    m_inhibitGuiEvents = false;

    return false;
  }

  /**
   * True when the text parses as a decimal int; otherwise it warns under the inhibit flag.
   */
  private boolean isValid(JTextField tf) {
    try {
      Integer.parseInt(tf.getText());
    }
    catch (NumberFormatException ex) {
      m_inhibitGuiEvents = true;
      showWarningMsg("Value out of range.  Integer values only.\n" +
                   " Minimum " + Integer.MIN_VALUE + " Maximum " + Integer.MAX_VALUE);
      m_inhibitGuiEvents = false;
      return false;
    }
    return true;
  }

  /**
   * toHexString gives lowercase two's-complement digits, so 31 becomes 0x1f and -1 becomes
   * 0xffffffff.
   */
  private String hexValFromInt(int intVal) {
    String s = Integer.toHexString(intVal);
    s = "0x" + s;
    return s;
  }
  
  /**
   * Tries decimal first, then "0x" or "0X" followed by hex parsed as a long. Both prefix
   * comparisons ignore case, so any other prefix returns false. On success the register is set to
   * -1, both values are stored as decimal strings, and event type 3 is fired.
   */
  private boolean checkSetParameter(int paramIndex, JTextField parameterTextField,
                                    boolean isShort) {
    String paramVal = parameterTextField.getText();
    long registerNumber;

    try {
      registerNumber = Integer.parseInt(paramVal);
    }
    catch (NumberFormatException ex) {
      if (paramVal.length() < 2) {
        return false;
      }
      String stringR = paramVal.substring(0, 2);

      if ((stringR.compareToIgnoreCase("0x") != 0) ||
          (stringR.compareToIgnoreCase("0X") != 0)) {
        return false;
      }

      try {
        registerNumber = Long.parseLong(paramVal.substring(2), 16);
        // Values above Integer.MAX_VALUE have 2^32 (4294967296) subtracted, so 0xFFFFFFFF becomes
        // -1. 0x1FFFFFFFF becomes 4294967295, which still exceeds the int range and is rejected
        // below.
        if (registerNumber > Integer.MAX_VALUE) {
          long temp = Integer.MAX_VALUE;
          temp++;
          temp *= 2;
          registerNumber -= temp;
        }
      }
      catch (NumberFormatException parseEx) {
        return false;
      }
    }

    // For the short case, 0x7fff (32767) passes while 0x8000 and negative decimals fail.
    if (isShort) {
      if ( (registerNumber > Short.MAX_VALUE) || (registerNumber < 0)) {
        return false;
      }
    }
    else {
      if ( (registerNumber > Integer.MAX_VALUE) || (registerNumber < Integer.MIN_VALUE)) {
        return false;
      }
    }

    paramData[paramIndex].setRegister( -1);
    paramData[paramIndex].setUserValue(Integer.toString( (int) registerNumber));
    paramData[paramIndex].setAmplifierValue(Integer.toString( (int) registerNumber));
    guiDataChanged((short) 3, paramData[paramIndex]);

    return true;
  }

  /** This method is called from within the constructor to
   * initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is
   * always regenerated by the Form Editor.
   */
  private void initComponents() {
    getParamOrRegTextField = new javax.swing.JTextField();
    operatorComboBox = new javax.swing.JComboBox();
    valueOrRegisterTextField = new javax.swing.JTextField();
    resultTextField = new javax.swing.JTextField();
    jLabel1 = new javax.swing.JLabel();
    jLabel2 = new javax.swing.JLabel();
    jLabel3 = new javax.swing.JLabel();
    jLabel4 = new javax.swing.JLabel();


    getParamOrRegTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
    getParamOrRegTextField.setText("R0");
    // Pressing Enter and losing focus both run validation; the other two text fields are wired the
    // same way.
    getParamOrRegTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        getParamOrRegTextFieldActionPerformed(evt);
      }
    });
    getParamOrRegTextField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(java.awt.event.FocusEvent evt) {
        getParamOrRegTextFieldFocusLost(evt);
      }
    });

    // Placeholder items; the constructor fills the real operator names.
    operatorComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] {"Item 1", "Item 2",
        "Item 3", "Item 4"}));
    operatorComboBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        operatorComboBoxActionPerformed(evt);
      }
    });

    valueOrRegisterTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
    valueOrRegisterTextField.setText("R1");
    valueOrRegisterTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        valueOrRegisterTextFieldActionPerformed(evt);
      }
    });
    valueOrRegisterTextField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(java.awt.event.FocusEvent evt) {
        valueOrRegisterTextFieldFocusLost(evt);
      }
    });

    resultTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
    resultTextField.setText("R2");
    resultTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        resultTextFieldActionPerformed(evt);
      }
    });
    resultTextField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(java.awt.event.FocusEvent evt) {
        resultTextFieldFocusLost(evt);
      }
    });

    jLabel1.setText("Get Parameter or Register:");
    jLabel2.setText("Logic Operator:");
    jLabel3.setText("Value or Register:");
    jLabel4.setText("Result:");

    // Two columns: labels on the left, inputs on the right in the same row order.
    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
      .addContainerGap()
      .add(layout.createParallelGroup(GroupLayout.LEADING)
      .add(jLabel1)
      .add(jLabel2)
      .add(jLabel3)
      .add(jLabel4))
      .add(16, 16, 16)
      .add(layout.createParallelGroup(GroupLayout.LEADING, false)
      .add(valueOrRegisterTextField)
      .add(resultTextField)
      .add(operatorComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .add(getParamOrRegTextField, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE))
      .addContainerGap(27, Short.MAX_VALUE))
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
      .add(24, 24, 24)
      .add(layout.createParallelGroup(GroupLayout.BASELINE)
      .add(jLabel1)
      .add(getParamOrRegTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(LayoutStyle.RELATED)
      .add(layout.createParallelGroup(GroupLayout.BASELINE)
      .add(jLabel2)
      .add(operatorComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(LayoutStyle.RELATED)
      .add(layout.createParallelGroup(GroupLayout.BASELINE)
      .add(valueOrRegisterTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .add(jLabel3))
      .addPreferredGap(LayoutStyle.RELATED)
      .add(layout.createParallelGroup(GroupLayout.BASELINE)
      .add(jLabel4)
      .add(resultTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
      .addContainerGap())
    );
  }

  /**
   * Ignored while inhibited, since warning dialogs and setText can take focus away.
   */
  private void resultTextFieldFocusLost(java.awt.event.FocusEvent evt) {
    if (m_inhibitGuiEvents) {
      return;
    }
    resultTextField_actionPerformed();
  }

  /**
   * On success focus wraps back to the first input.
   */
  private void resultTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
    if (resultTextField_actionPerformed()) {
      this.getParamOrRegTextField.requestFocus();
    }
  }

  private void valueOrRegisterTextFieldFocusLost(java.awt.event.FocusEvent evt) {
    if (m_inhibitGuiEvents) {
      return;
    }

    // Re-validates only when the text differs from the stored value's hex form or the entry is a
    // register. With 31 stored, leaving "0x1f" does nothing, but "31" is validated again.
    String val = hexValFromInt(paramData[LogicGui.INDEX_IN_2].getAmpValueInt());
    if ( (this.valueOrRegisterTextField.getText().compareTo(val) != 0) ||
        paramData[LogicGui.INDEX_IN_2].isRegister()) {
      valueOrRegisterTextField_actionPerformed();
    }
  }

  /**
   * On success focus moves to the result field.
   */
  private void valueOrRegisterTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
    if (valueOrRegisterTextField_actionPerformed()) {
      this.resultTextField.requestFocus();
    }
  }

  /**
   * The selected index is stored as both user and amplifier value, with register -1, then event
   * type 3 is fired.
   */
  private void operatorComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
    if (m_inhibitGuiEvents) {
      return;
    }

    boolean setFieldWarning = false;
    String s = Integer.toString(this.operatorComboBox.getSelectedIndex());
    this.paramData[INDEX_OPERATOR].setUserValue(s);
    this.paramData[INDEX_OPERATOR].setAmplifierValue(s);
    this.paramData[INDEX_OPERATOR].setRegister( -1);

    if (setFieldWarning) {
      m_inhibitGuiEvents = true;
      this.showWarningMsg("Operand value out of range. \nPlease check!");
      m_inhibitGuiEvents = false;
    }
    this.guiDataChanged((short) 3, paramData[INDEX_OPERATOR]);
  }

  private void getParamOrRegTextFieldFocusLost(java.awt.event.FocusEvent evt) {
    if (m_inhibitGuiEvents) {
      return;
    }
    // Same rule as the second input: text that already equals the stored hex value is not
    // revalidated.
    String val = hexValFromInt(paramData[LogicGui.INDEX_IN_1].getAmpValueInt());

    if ( (this.getParamOrRegTextField.getText().compareTo(val) != 0) ||
        paramData[LogicGui.INDEX_IN_1].isRegister()) {
      getParamOrRegTextField_actionPerformed();
    }
  }

  /**
   * No focus move here; the number path in getParamOrRegTextField_actionPerformed transfers focus
   * itself.
   */
  private void getParamOrRegTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
    getParamOrRegTextField_actionPerformed();
  }

}
