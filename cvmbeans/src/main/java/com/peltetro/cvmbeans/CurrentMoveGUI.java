/*
 * Swing panel that edits a commanded current, its ramp rate, a wait-for-current flag and, on
 * hardware with more than one axis, an axis choice. These values are kept in three BeanParamData
 * records shared with the owning CvmBean. User edits go from the text fields, check box and radio
 * buttons into paramData or optionalData, and then out as CvmDataEvent objects fired through
 * cvmBean. Values coming back from the bean enter through updateGUI, which matches ids 2, 106 and
 * 4099 to the same records and redraws the widgets. A register reference typed instead of a number
 * is detected by checkSetIfRegister and shown as R plus its number. Choosing another axis stamps
 * the new axis on every record and then fires a type 4 event for each parameter record.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class CurrentMoveGUI extends JPanel implements CvmGui{
  /**
   * Positions in paramData. The constructor builds the current record first and the ramp record
   * second, and updateGUI and the text handlers index by these.
   */
  public static final int INDEX_CURRENT = 0; 
  public static final int INDEX_RAMP = 1; 
  /**
   * Position of the wait flag record in optionalData.
   */
  public static final int OPTIONAL_INDEX_Wait = 0; 
  
  
  public final static short PARAM_AXIS_NUM_BIT_MASK = (short) 0xE000; // bits 13, 14, 15.
  /**
   * Shift applied after masking in setAxisNum. It is one less than the lowest mask bit, so the B
   * bit 0x2000 decodes to 2 and the C bit 0x4000 decodes to 4.
   */
  private final static short AXIS_NUM_SHIFT = 12;
  /**
   * Values that getAxisNum returns for axes B and C; axis A is reported as 0.
   */
  public final static short PARAM_AXIS_B_BIT = 0x2000;
  public final static short PARAM_AXIS_C_BIT = 0x4000;
  
  private boolean m_inhibitGuiEvents;
  /**
   * Source of every CvmDataEvent built in guiDataChanged, and the object asked to fire it.
   */
  private CvmBean cvmBean; // owner
  private BeanParamData[] paramData;
  private BeanParamData[] optionalData;
  
  JLabel currentLabel = new JLabel();
  JTextField currentTextField = new JTextField();
  JLabel currentUnitsLabel = new JLabel();
  JTextField rampTextField = new JTextField();
  JLabel rampLabel = new JLabel();
  JLabel rampUnitsLabel = new JLabel();
  JCheckBox waitCheckBox = new JCheckBox();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  ButtonGroup axisButtonGroup = new ButtonGroup();
  JLabel axisLabel = new JLabel();
  JRadioButton axisARadioButton = new JRadioButton();
  JRadioButton axisBRadioButton = new JRadioButton();
  JRadioButton axisCRadioButton = new JRadioButton();
  
  
  public CurrentMoveGUI(CvmBean cvmBean) {
    this.cvmBean = cvmBean;
    // The order of ids 2 and 106 must match INDEX_CURRENT and INDEX_RAMP, and the ids must match
    // the cases in updateGUI.
    paramData = new BeanParamData[]{
        new BeanParamData((short) 2, "0", "0", "", (short) 0),
        new BeanParamData((short) 106, "0", "0", "", (short) 1)};
    optionalData = new BeanParamData[]{
        new BeanParamData((short) 4099, "1", "1", "", (short) 0)};;
      
    
    // A failure while building the widgets is only printed, so the panel may be left partly laid
    // out.
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * @throws Exception
   */
  private void jbInit() throws Exception {
    axisARadioButton.setToolTipText("Axis A.");
    axisBRadioButton.setToolTipText("Axis B.");
    axisCRadioButton.setToolTipText("Axis C.");
    
    axisButtonGroup.add(axisARadioButton);
    axisButtonGroup.add(axisBRadioButton);
    axisButtonGroup.add(axisCRadioButton);
    axisLabel.setMaximumSize(new Dimension(32768, 32768));
    axisLabel.setMinimumSize(new Dimension(90, 15));
    axisLabel.setPreferredSize(new Dimension(90, 15));
    axisLabel.setText("Axis Selection:");
    axisARadioButton.setText("Axis A");
    // Axis A starts selected, which matches the 0 that getAxisNum and setParamsAxisNum give for A.
    axisARadioButton.setSelected(true);
    axisARadioButton.setPreferredSize(new Dimension(70, 21));
    axisARadioButton.setMinimumSize(new Dimension(70, 21));
    axisARadioButton.setMaximumSize(new Dimension(32768, 32768));
    // All three radio buttons route to the same handler, which reads whichever button is selected.
    axisARadioButton.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e) {axisButtonActionPerformed();}});
    axisBRadioButton.setText("Axis B");
    axisBRadioButton.setPreferredSize(new Dimension(70, 21));
    axisBRadioButton.setMinimumSize(new Dimension(70, 21));
    axisBRadioButton.setMaximumSize(new Dimension(32768, 32768));
    axisBRadioButton.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e) {axisButtonActionPerformed();}});
    axisCRadioButton.setText("Axis C");
    axisCRadioButton.setPreferredSize(new Dimension(70, 21));
    axisCRadioButton.setMinimumSize(new Dimension(70, 21));
    axisCRadioButton.setMaximumSize(new Dimension(32768, 32768));
    axisCRadioButton.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e) {axisButtonActionPerformed();}});
    
    
    
    currentLabel.setDisplayedMnemonic('C');
    currentLabel.setLabelFor(currentTextField);
    currentLabel.setText("Current:");
    this.setLayout(gridBagLayout1);
    currentTextField.setMinimumSize(new Dimension(75, 21));
    currentTextField.setPreferredSize(new Dimension(75, 21));
    currentTextField.setToolTipText("Final output current value.");
    currentTextField.setText(" 0.0");
    currentTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    currentTextField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        currentTextField_focusLost();
      }
    });
    // Enter commits the value and moves focus to the ramp field, and Enter in the ramp field moves
    // it back, so the two fields alternate.
    currentTextField.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        currentTextField_actionPerformed();
        rampTextField.requestFocus();
      }
    });
    currentUnitsLabel.setText("A");
    rampTextField.setText("0");
    rampTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    rampTextField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        rampTextField_focusLost();
      }
    });
    rampTextField.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        rampTextField_actionPerformed();
        currentTextField.requestFocus();
      }
    });
    rampTextField.setPreferredSize(new Dimension(75, 21));
    rampTextField.setToolTipText("Rate of change of commanded current.");
    rampTextField.setMinimumSize(new Dimension(75, 21));
    rampLabel.setText("Current Ramp:");
    rampLabel.setDisplayedMnemonic('R');
    rampLabel.setLabelFor(rampTextField);
    rampUnitsLabel.setText("mA/s");
    waitCheckBox.setToolTipText("Wait for commanded current to reach desired level.");
    waitCheckBox.setMnemonic('W');
    // Wait starts checked until the bean reports the real flag through updateGUI or setWait.
    waitCheckBox.setSelected(true);
    waitCheckBox.setText("Wait for at commanded current");
    waitCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        waitCheckBox_actionPerformed(e);
      }
    });
    this.setMinimumSize(new Dimension(250, 180));
    this.setPreferredSize(new Dimension(250, 180));
    
    
    // Grid rows are: 0 the axis label, 1 the three radio buttons, 2 current, 3 ramp, and 4 the
    // wait check box spanning three columns. Column 0 holds labels, column 1 text fields and
    // column 2 units.
    this.add(axisLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                              new Insets(0,0,9,0), 0, 0));
    this.add(axisARadioButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                              new Insets(0,0,9,0), 0, 0));
    this.add(axisBRadioButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                              new Insets(0,0,9,0), 0, 0));
    this.add(axisCRadioButton, new GridBagConstraints(2, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                              new Insets(0,0,9,0), 0, 0));
    
    
    
    this.add(currentTextField,
             new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                    GridBagConstraints.NONE, new Insets(14, 13, 0, 0), 1, 0));
    this.add(rampTextField,
             new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                    GridBagConstraints.NONE, new Insets(14, 13, 0, 0), 2, 0));
    this.add(currentLabel,
             new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                    GridBagConstraints.NONE, new Insets(14, 2, 0, 30), 0, 0));
    this.add(rampLabel,
             new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                    GridBagConstraints.NONE, new Insets(19, 2, 0, 0), 0, 0));
    this.add(waitCheckBox, new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(13, 2, 18, 0), 0, 0));
    // Weight 5.0 here against 1.0 on the text field column splits extra width 1 to 5, so column 2
    // takes five sixths of it.
    this.add(currentUnitsLabel,
             new GridBagConstraints(2, 2, 1, 1, 5.0, 0.0, GridBagConstraints.WEST,
                                    GridBagConstraints.NONE, new Insets(14, 4, 0, 4), 0, 0));
    this.add(rampUnitsLabel,
             new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                    GridBagConstraints.NONE, new Insets(19, 4, 0, 4), 0, 0));
    
    // Hides the axis controls that the detected hardware cannot use.
    setVisibleAxisComponents();
  }
  /**
   * Shows the axis label with A and B only when the hardware reports more than one axis, and C
   * only when it reports more than two. With one axis the whole axis row is hidden.
   */
  private void setVisibleAxisComponents() {
    short hwNumOfAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());
    if(hwNumOfAxis > 1){
      axisARadioButton.setVisible(true);
      axisBRadioButton.setVisible(true);
      axisLabel.setVisible(true);
    }
    else{
      axisARadioButton.setVisible(false);
      axisBRadioButton.setVisible(false);
      axisLabel.setVisible(false);
    }
    if(hwNumOfAxis > 2){
      axisCRadioButton.setVisible(true);
    }
    else{
      axisCRadioButton.setVisible(false);
    }    
  }
  /* (non-Javadoc)
   * @see com.peltetro.cvmbeans.CvmGui#getParamData()
   */
  public BeanParamData[] getParamData() {
    return paramData;
  }
  /* (non-Javadoc)
   * @see com.peltetro.cvmbeans.CvmGui#getOptionalData()
   */
  public BeanParamData[] getOptionalData() {
    return optionalData;
  }

 
  /**
   * Applies enable, but forces A and B off on single-axis hardware and C off on one- or two-axis
   * hardware. For example, with two axes and enable true, A and B end up enabled and C disabled.
   * Visibility is then refreshed by the same axis count.
   */
  private void setAxisButtons(boolean enable) {
    short hwType = HardwareInfo.getHardwareType();
    short hwNumOfAxis = HardwareInfo.getNumberOfAxis(hwType);
    
    if(hwNumOfAxis == 1) 
      enable = false;
    axisARadioButton.setEnabled(enable);
    axisBRadioButton.setEnabled(enable);
    if(hwNumOfAxis == 2) 
      enable = false;
    axisCRadioButton.setEnabled(enable);
    
    setVisibleAxisComponents();
  }
  /* (non-Javadoc)
   * @see com.peltetro.cvmbeans.CvmGui#setAxisNum(int)
   */
  public void setAxisNum(int val){
    
    // keep only the axis number bits
    val &= PARAM_AXIS_NUM_BIT_MASK; 
    // Worked cases: 0x2000 gives 2 and selects B, 0x4000 gives 4 and selects C, 0x6000 gives 6 and
    // also selects C, and no axis bits gives 0 and selects A.
    val >>= AXIS_NUM_SHIFT;
    if(val > 2)
      axisCRadioButton.setSelected(true);
    else if(val == 2)
      axisBRadioButton.setSelected(true);
    else
      axisARadioButton.setSelected(true);
  }
  /* (non-Javadoc)
   * @see com.peltetro.cvmbeans.CvmGui#getAxisNum()
   */
  public short getAxisNum(){
    // Returns the bit form that setAxisNum decodes, so setAxisNum(getAxisNum()) reselects the same
    // button. This differs from the 0, 1, 2 numbering that setParamsAxisNum stores.
    if(axisBRadioButton.isSelected())
      return PARAM_AXIS_B_BIT;
    if(axisCRadioButton.isSelected())
      return PARAM_AXIS_C_BIT;
    return 0;
    }
  /* (non-Javadoc)
   * @see com.peltetro.cvmbeans.CvmGui#setCVMOpMode(short)
   */
  public void setCVMOpMode(short cvmOperationalMode) {
    // Any positive mode disables the current, ramp and wait controls, and zero or a negative mode
    // enables them. The axis buttons are not touched.
    boolean enable = true;
    if (cvmOperationalMode > 0) 
      enable = false;
      currentLabel.setEnabled(enable);
      currentTextField.setEnabled(enable);
      currentUnitsLabel.setEnabled(enable);
      rampLabel.setEnabled(enable);
      rampTextField.setEnabled(enable);
      rampUnitsLabel.setEnabled(enable);
      waitCheckBox.setEnabled(enable);
   }
  /* (non-Javadoc)
   * @see com.peltetro.cvmbeans.CvmGui#updateGUI(com.peltetro.cvmbeans.BeanParamData)
   */
  public void updateGUI(BeanParamData d) {
    // Ids other than the three cases are ignored.
    switch(d.getId()){
    case 2:
      // A register reference is shown as R plus its number. For current, the units label then
      // shows the factor for unit code 37, formatted to Unit.decimalPlacesForCurrent places and
      // followed by A.
      if (d.isRegister()){
        currentTextField.setText("R" + d.getRegister());
        currentUnitsLabel.setText(MyDouble.toString(Unit.getConversionFactor((short) 37)
                                                    , Unit.decimalPlacesForCurrent)
                                  + " " + "A");
      }
      else{
        currentTextField.setText(d.getUserValue());
        currentUnitsLabel.setText("A");
      }
      // Copies into the existing record instead of storing d, so the array keeps the same objects
      // that setParamsAxisNum and the event handlers use.
      copyBeanData(INDEX_CURRENT, d);
      break;

    case 106:
      if (d.isRegister()) {
        rampTextField.setText("R" + d.getRegister());
      }
      else{
        rampTextField.setText(d.getUserValue());
      }
      // Unlike current, the ramp units label is not changed for a register reference.
      copyBeanData(INDEX_RAMP, d);
      break;

    // The wait record's amplifier value carries the wait flag in bit 0 and the axis in bits 13 to
    // 15, and updateLocalVal unpacks both.
    case 4099: 
      optionalData[OPTIONAL_INDEX_Wait].setUserValue(d.getUserValue());
      optionalData[OPTIONAL_INDEX_Wait].setAmplifierValue(d.getAmpValueInt());
      updateLocalVal(d.getAmpValueShort());
      break;
      }
  }
  private void updateLocalVal(short shortVal) {
    // Only bit 0 is tested. For example, 0x2001 checks wait and, through setAxisNum, selects B.
    waitCheckBox.setSelected((shortVal & 0x0001) == 1);
    setAxisNum(shortVal);
  }
  public boolean getWait()
  {
    return waitCheckBox.isSelected();
  }
  public void setWait(short val)
  {
    // Stores val and sets the box from bit 0 without firing an event and without changing the axis
    // selection.
    optionalData[OPTIONAL_INDEX_Wait].setAmplifierValue(val);
    if ((val & 0x01) == 1)
      waitCheckBox.setSelected(true);
    else
      waitCheckBox.setSelected(false);
  }
 
  
  /** copy the data from d to paramData[index], but keeps the address from paramData[index]. */
  private void copyBeanData(int index, BeanParamData d){
    paramData[index].setUserValue(d.getUserValue());
    paramData[index].setAmplifierValue(d.getAmplifierValue());
    paramData[index].setUnits(d.getUnits());
    paramData[index].setRegister(d.getRegister());
  }
  
  private void guiDataChanged(short eventType, BeanParamData d){
    // Wraps d in an event of the given type with the owner as source, and hands it to the owner to
    // fire.
    CvmDataEvent evt = new CvmDataEvent(cvmBean);
    evt.setParamData(d);
    evt.setEventType(eventType);
    cvmBean.fireDataEvent(evt);
  }
  /* (non-Javadoc)
   * @see com.peltetro.cvmbeans.CvmGui#setParamsAxisNum()
   */
  public void setParamsAxisNum(){
    // Axis numbers here are 0, 1 and 2 for A, B and C. The button group allows only one selection,
    // so at most one of these tests matches.
    short axisNum = 0;
    if(axisBRadioButton.isSelected())
      axisNum = 1;
    if(axisCRadioButton.isSelected())
      axisNum = 2;
    
    int i;
    // Both the parameter and the optional records get the axis, so every later event carries it.
    for(i=0; i<paramData.length; i++){
      paramData[i].setAxisNum(axisNum);
    }
    for(i=0; i<optionalData.length; i++){
      optionalData[i].setAxisNum(axisNum);
    }
  }
  private void axisButtonActionPerformed() {
    // The axis must be stamped first so the events that follow carry the newly chosen axis.
    setParamsAxisNum();
    readFlashValues();
  }

  // needed when axis button(s) are pressed to show values from the appropriate axis flash.
  private void readFlashValues() {
    for(int i=0; i<paramData.length; i++){
      // Type 4 events are sent only for the current and ramp records, not for the wait record.
      guiDataChanged((short) 4, paramData[i]);
    }
  }
  // when user presses [Enter] on the current text field
  void currentTextField_actionPerformed() {
    // check if is register
    if(checkSetIfRegister(INDEX_CURRENT, currentTextField)){
      // A register entry has already fired its own event inside checkSetIfRegister, so no value
      // event is sent.
      return;
    }
    // not register
    paramData[INDEX_CURRENT].setUserValue(currentTextField.getText());
    guiDataChanged((short) 0, paramData[INDEX_CURRENT]);
  }
  // when user presses [Enter] on the ramp text field.
  void rampTextField_actionPerformed() {
    // check if register
    if(checkSetIfRegister(INDEX_RAMP, rampTextField)){
      return;
    }
    // not register, normal
    paramData[INDEX_RAMP].setUserValue(rampTextField.getText());
    // Same flow as the current field, for the ramp record.
    guiDataChanged((short) 0, paramData[INDEX_RAMP]);
  }
 
  void waitCheckBox_actionPerformed(ActionEvent e) {
    // The user value becomes the string true or false.
    optionalData[OPTIONAL_INDEX_Wait].setUserValue(Boolean.toString(waitCheckBox.isSelected()));
    guiDataChanged((short) 3, optionalData[OPTIONAL_INDEX_Wait]);
  }

  void rampTextField_focusLost() {
    // Resubmits on focus loss when the text differs from the stored user value, or whenever the
    // record holds a register. Leaving an unchanged plain field therefore sends nothing.
    if((rampTextField.getText().compareTo(paramData[INDEX_RAMP].getUserValue()) != 0) ||
       paramData[INDEX_RAMP].isRegister())
      rampTextField_actionPerformed();
  }
  void currentTextField_focusLost() {
    // Same rule as the ramp field, for the current record.
    if((currentTextField.getText().compareTo(paramData[INDEX_CURRENT].getUserValue())!=0) ||
       paramData[INDEX_CURRENT].isRegister())
      currentTextField_actionPerformed();
  }
  private boolean checkSetIfRegister(int paramIndex, JTextField registerValTextField) {
    // A result of -1 marks text that is not a register reference.
    int register = CvmBeanUtils.registerNumber(registerValTextField.getText());
    // if not register
    if(register == -1){
      // Clearing the register makes a field that held a register count as a plain value again.
      paramData[paramIndex].setRegister(-1);
      return false;
    }
    // else (is register) 
    paramData[paramIndex].setRegister(register);
    // The text is normalised to R plus the parsed number.
    registerValTextField.setText("R" + register);
    // fire an event for set to flash
    guiDataChanged((short) 3, paramData[paramIndex]);
    // Passing the record to updateGUI redraws the field and, for current, the units label. Its
    // copyBeanData call then copies the record onto itself.
    updateGUI(paramData[paramIndex]);
    // True tells the caller that the register event was already sent.
    return true;
  }

}
