package com.peltetro.cme2;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public abstract class MotorEncoderBase extends CME2Dialog {

  protected String m_motorUnits;

  protected short m_encoderResUnits;

  // boolean to tell if there was a change to the data
  protected boolean m_userChangedData=false;

  JTextField velocityLimitTextField = new JTextField();
  protected int brakeTabIndex;

  private String m_resolverCycles;

  protected JComboBox modelComboBox = new JComboBox();

  /// returns true if the user picked an 11 series model in the dropdown ///
  protected boolean is11SeriesMotor()
  {
    if(MainApplication.progMgr.ampInUse.features.isAmpServoTubeCapable() && MainApplication.progMgr.ampInUse.features.isMotorLinear()) {
      String model = ((String) modelComboBox.getSelectedItem());
      if((modelComboBox.isVisible()) && (model != null)) {
        if(model.startsWith("11")) {
          return true;
        }
      }
    }

    return false;
  }

  protected boolean m_fromDiskInProgress=false;

  void fromDiskButton_actionPerformed(ActionEvent e) {

    // The flag is held true only while the restore and the GUI refresh run.
    m_fromDiskInProgress = true;
    if(MainApplication.progMgr.ampInUse.restoreMotorFromDisk()){
      dataChanged(true);
      // Tabs are enabled before the fields are refreshed from the restored parameters.
      showTabs();
      updateGUIfromAllMotorEncoderParameters();
    }

    m_fromDiskInProgress = false;
  }

  protected void showTabs()
  {
    setupBrakeTab();
    setupEncoderTab();
  }

  private void setupBrakeTab()
  {
    String str;
    short state;

    // The tab is found by its exact title. If no tab has this title, indexOfTab returns -1 and
    // setEnabledAt throws.
    brakeTabIndex = jTabbedPane1.indexOfTab("Brake\\Stop");

    str = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0);
    // The state parameter must hold a numeric string, or parseShort throws.
    state = Short.parseShort(str);
    // the brake tab is disabled while the current state is one of the disabling/disabled states
    if((state == 2) || (state == 3)
        || (state == 5) || (state == 1) || (state == 4))
    {
      jTabbedPane1.setEnabledAt(brakeTabIndex,false);
    }
    else
    {
      jTabbedPane1.setEnabledAt(brakeTabIndex,true);
    }
  }

  private void setupEncoderTab()
  {
    // The Feedback tab is usable only while a position encoder is in use.
    jTabbedPane1.setEnabledAt(jTabbedPane1.indexOfTab("Feedback"), MainApplication.progMgr.ampInUse.features.isPositionEncoderInUse());
  }

  protected void unitsMetricRadioButton_actionPerformed() {
    // Index 0 of the unit strings selects metric.
    setUnits(AmplifierConstants.MotorUnitsNumericalStrings[0]);
    updateUnitDependentData();
  }

  protected void unitsEnglishRadioButton_actionPerformed() {
    // Index 1 of the unit strings selects English.
    setUnits(AmplifierConstants.MotorUnitsNumericalStrings[1]);
    updateUnitDependentData();
  }

  private void setUnits(String newUnits)
  {
    m_motorUnits = newUnits;

    // set the unit system and refresh everything
    MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 67, m_motorUnits, (short) 0);
    dataChanged(true);
    setComboBoxItemsToMetricOrEnglishChoices();
  }

  // common respons to lines text entry changes
  protected void positionEncoderLinesTextField_actionPerformed() {
    eLinesTextField_actionPerformed((short) 91, m_positionLineTextField, m_positionCountsTextField);
  }

  // common respons to lines text entry changes
  protected void encoderLinesTextField_actionPerformed() {
    eLinesTextField_actionPerformed((short) 98, m_lineTextField, m_countsTextField);
  }

  // common respons to lines text entry changes
  protected void eLinesTextField_actionPerformed(short countsParamId, JTextField lineTextField, JTextField countsTextField) {

    String strLines=null;
    String strCounts=null;

    // While GUI events are inhibited, programmatic text changes must not be processed as user
    // edits.
    if (m_inhibitGuiEvents)
      return;

    try {
      strLines = lineTextField.getText();
      // Counts are four times the lines, so 500 lines give 2000 counts. Text that is not a number
      // throws here and is handled by the catch block, which restores both fields from the stored
      // counts.
      strCounts = Long.toString(Long.parseLong(strLines)*4);

      // Zero and negative line counts are rejected, and both fields are restored from the stored
      // counts.
      if(Long.parseLong(strLines) < 1) {
        CmeMsgBox.displayWarningDialog(this, "Integer values of 1 or greater only.","Parameter Error");
        strCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue(countsParamId, (short) 0);
        // The lines field is rebuilt by integer division of the stored counts, so 2001 counts show
        // as 500 lines.
        strLines = Integer.toString( Integer.parseInt(strCounts)/4);
        countsTextField.setText(strCounts);
        lineTextField.setText(strLines);
        return;
      }

      String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(countsParamId, (short) 0);

      // This is a plain string compare, so an unchanged value returns before any undo entry is
      // pushed or the data is marked changed.
      if (presentValue.compareTo(strCounts) == 0) {
        return;
      }

      // The old value is pushed for undo before the new value is written.
      undoCmdList.add(new UndoCommand(uniqueId.getNext(), countsParamId, presentValue, (short) 0));

      String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(countsParamId, strCounts, (short) 0);
      if (errorMsg == null) {
        countsTextField.setText(strCounts);
        dataChanged(true);
        // Units are recomputed from the new counts before the local velocity is refreshed.
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
        updateLocalVelocity();
      }
      else {
        strCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue(countsParamId, (short) 0);
        strLines = Integer.toString( Integer.parseInt(strCounts)/4);
        CmeMsgBox.displayWarningDialog(this,errorMsg,"Parameter Error");
        countsTextField.setText(strCounts);
        lineTextField.setText(strLines);
      }
    }
    catch (Exception e)
    {
      strCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue(countsParamId, (short) 0);
      strLines = Integer.toString( Integer.parseInt(strCounts)/4);
      CmeMsgBox.displayWarningDialog(this, "Format error","Parameter Error");
      countsTextField.setText(strCounts);
      lineTextField.setText(strLines);
    }

  }

  protected void resolverCyclesTextField_actionPerformed() {

    String prevVal = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 110, (short) 0);
    int intCyc;
    double motorPoles;
    double strCyc;

    try {
      intCyc=Integer.parseInt(resolverCyclesTextField.getText());
    }
    catch(Exception e) {
      CmeMsgBox.displayWarningDialog(this, "Integer values only","Parameter Error");
      resolverCyclesTextField.setText(prevVal);
      return;
    }

    if(intCyc < 1) {
      CmeMsgBox.displayWarningDialog(this, "Integer Values greater or equal to 1","Parameter Error");
      resolverCyclesTextField.setText(prevVal);
      return;
    }

    // make sure cycles is an integer divisor of Motor Num Poles
    motorPoles = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 69, (short) 57));
    // Motor poles must divide evenly by the cycles. With 8 poles, 4 cycles gives 2.0 and is
    // accepted, while 3 cycles gives 2.67 and is rejected.
    strCyc = motorPoles/intCyc;
    if ((strCyc == Math.floor(strCyc)) && !Double.isInfinite(strCyc)) {
      // The cached cycles value is updated only when the parameter write succeeds.
      if (setParamOrDisplayErrorMsg((short) 110,(short) 0, resolverCyclesTextField, false))
        m_resolverCycles = resolverCyclesTextField.getText();
    }
    else {
      CmeMsgBox.displayWarningDialog(this, "Resolver Cycles must be an integer divisor of Motor Poles","Parameter Error");
      resolverCyclesTextField.setText(prevVal);
    }
  }

  /**
   * This handler writes a counts field directly to its parameter, and on failure restores the
   * field from the stored value.
   */
  void countTextFieldAction(JTextField txtField, short paramId)
  {
    String strCounts=null;
    int intCounts;

    if (m_inhibitGuiEvents)
      return;

    try {
      strCounts = txtField.getText();
      intCounts = Integer.parseInt(strCounts);

      String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, (short) 0);

      if (presentValue.compareTo(strCounts) == 0) {
        return;
      }

      undoCmdList.add(new UndoCommand(uniqueId.getNext(), paramId, presentValue, (short) 0));
      String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId, strCounts, (short) 0);

      if (errorMsg == null) {
        txtField.setText(strCounts);
        dataChanged(true);
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
        updateLocalVelocity();

        // The accuracy note appears only on resolver hardware, and only for counts above 16384
        // that are still within the parameter maximum.
        if( AmplifierConstants.isAmpResolverType(MainApplication.progMgr.ampInUse.getHardwareType()) &&
                (intCounts > 16384) && (intCounts <= Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterMaxValue(paramId,(short) 0))) ) {
          CmeMsgBox.displayInformationDialog(this, "Higher counts are allowed, but this may not\nincrease the system accuracy or repeatability.", "Parameter Warning");
        }
      }
      else {
        strCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, (short) 0);

        // Range errors are matched by their exact text and reworded for resolvers. Any other
        // message is shown unchanged.
        if(errorMsg.compareTo("Encoder Counts:\nValue is over valid range") == 0)
          CmeMsgBox.displayWarningDialog(this, "Resolver counts over valid range","Parameter Error");
        else if(errorMsg.compareTo("Encoder Counts:\nValue is under valid range") == 0)
          CmeMsgBox.displayWarningDialog(this, "Resolver Counts under valid range","Parameter Error");
        else
          CmeMsgBox.displayWarningDialog(this, errorMsg,"Parameter Error");

        txtField.setText(strCounts);
      }
    }
    catch (Exception e)
    {
      strCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, (short) 0);
      CmeMsgBox.displayWarningDialog(this, "Format error","Parameter Error");
      txtField.setText(strCounts);
    }

  }

  /**
   * When isUnder is true, the message reports the minimum that will be set. Otherwise it reports
   * the maximum from getVelMaxVal.
   */
  private void setInValidVelocityLimit(boolean isUnder)
  {
    String maxVel;
    String minVel;

    velocityLimitTextField.getText();

    if(isUnder) {
      minVel = MainApplication.progMgr.ampInUse.getParameterMinValue((short) 77, m_velocityLimitUnits);
      CmeMsgBox.displayWarningDialog(this, "The Motor Velocity Limit: " + velocityLimitTextField.getText() + " " + Unit.getUnitsString(m_velocityLimitUnits) +
                                           " set in the Motor\\Feedback Screen\n" +
                                           "is under the valid range for the encoder resolution entered.\n" +
                                           "The minimum value will be set: " + minVel + " " + Unit.getUnitsString(m_velocityLimitUnits),
                                          "Parameter Error");
    }
    else{
      maxVel = getVelMaxVal();
      CmeMsgBox.displayWarningDialog(this, "The Motor Velocity Limit: " + velocityLimitTextField.getText() + " " + Unit.getUnitsString(m_velocityLimitUnits) +
                                           " set in the Motor\\Feedback Screen\n" +
                                           "is over the valid range for the encoder resolution entered.\n" +
                                           "The maximum value will be set: " + maxVel + " " + Unit.getUnitsString(m_velocityLimitUnits),
                                           "Parameter Error");
    }
  }

  private String getVelMaxVal()
  {
    String maxVel;
    double  maxVelDouble;

    // Half a unit of the last shown digit is taken off so the rounded text never exceeds the
    // maximum. For example, 1234.7 becomes 1234.2 and is shown as 1234, while 52.37 becomes 52.32
    // and is shown as 52.3.
    maxVel = MainApplication.progMgr.ampInUse.getParameterMaxValue((short) 77, m_velocityLimitUnits);
    maxVelDouble = MyDouble.parseDouble(maxVel);
    if(maxVelDouble > 100.0) {
      maxVelDouble = maxVelDouble - 0.5;
      maxVel = MyDouble.toString(maxVelDouble,0);
    }
    else{
      maxVelDouble = maxVelDouble - 0.05;
      maxVel = MyDouble.toString(maxVelDouble,1);
    }

    return maxVel;
  }

  void positionEncoderCountsTextField_actionPerformed() {
    countTextFieldAction(positionEncoderCountsTextField, (short) 91);
  }

  void encoderCountsTextField_actionPerformed() {
    countTextFieldAction(encoderCountsTextField, (short) 98);
  }

  /**
   * Returns true only when the resolution was written. In that case, units are recomputed and the
   * data is marked changed.
   */
  boolean positionEncoderResTextField_actionPerformed() {
        if (setParamOrDisplayErrorMsg((short) 91,
                MainApplication.progMgr.ampInUse.features.getPositionEncoderUnits(),
                m_positionResolutionTextField, false)) {
          MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
          dataChanged(true);
          return true;
        }
        return false;
  }

  boolean encoderResTextField_actionPerformed() {
    if (setParamOrDisplayErrorMsg((short) 99, m_encoderResUnits, m_resolutionTextField, false)) {
      MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
      updateLocalVelocity();
      dataChanged(true);
      return true;
    }
    return false;
  }

  // response to pitch text entry changes
  protected boolean positionPitchTextField_actionPerformed() {

    String strFundRes=null;
    String strPitch=null;
    double doublePitch;

    if (m_inhibitGuiEvents)
      return false;

    try {
      strPitch = pitchTextField.getText();
      doublePitch = MyDouble.parseDouble(strPitch);

      // The pitch is stored as a quarter of its value with 4 decimals and shown back at 3
      // decimals, so a pitch of 20 is stored as 5.0000 and redisplayed as 20.000.
      strFundRes = MyDouble.toString( doublePitch/4.0, 4);

      String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 91, (short) 95);

      // Returning true here means an unchanged entry counts as accepted.
      if (presentValue.compareTo(strFundRes) == 0) {
        return true;
      }

      undoCmdList.add(new UndoCommand(uniqueId.getNext(), (short) 91, presentValue, (short) 0));

      String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 91, strFundRes, (short) 95);
      if (errorMsg == null) {
        linearAnalogFundResTextField.setText(strFundRes);
        // The pitch is redisplayed from the stored text so it matches what was kept after
        // rounding.
        pitchTextField.setText(MyDouble.toString( MyDouble.parseDouble(strFundRes)*4.0,3));
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
        updateLocalVelocity();
        dataChanged(true);
        return true;
      }
      else {
        strFundRes = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 91, (short) 95);
        strPitch = MyDouble.toString( MyDouble.parseDouble(strFundRes)*4.0,3);

        CmeMsgBox.displayWarningDialog(this,errorMsg,"Parameter Error");
        linearAnalogFundResTextField.setText(strFundRes);
        pitchTextField.setText(strPitch);
        return false;
      }
    }
    catch (Exception e)
    {
      strFundRes = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 91, (short) 95);
      strPitch = MyDouble.toString( MyDouble.parseDouble(strFundRes)*4.0,3);

      CmeMsgBox.displayWarningDialog(this, "Format error","Parameter Error");
      linearAnalogFundResTextField.setText(strFundRes);
      pitchTextField.setText(strPitch);
      return false;
    }

  }


  protected boolean pitchTextField_actionPerformed() {

    String strFundRes=null;
    String strPitch=null;
    double doublePitch;

    if (m_inhibitGuiEvents)
      return false;

    try {
      strPitch = pitchTextField.getText();
      doublePitch = MyDouble.parseDouble(strPitch);

      // Only 2 decimals are kept, so a pitch of 1.21 is stored as 0.30 and redisplayed as 1.20.
      strFundRes = MyDouble.toString( doublePitch/4.0,2);

      String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 99, m_encoderResUnits);

      if (presentValue.compareTo(strFundRes) == 0) {
        return true;
      }

      undoCmdList.add(new UndoCommand(uniqueId.getNext(), (short) 99, presentValue, (short) 0));

      String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 99, strFundRes, m_encoderResUnits);
      if (errorMsg == null) {
        linearAnalogFundResTextField.setText(strFundRes);
        pitchTextField.setText(MyDouble.toString( MyDouble.parseDouble(strFundRes)*4.0,2));
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
        updateLocalVelocity();
        dataChanged(true);
        return true;
      }
      else {
        strFundRes = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 99, m_encoderResUnits);
        strPitch = MyDouble.toString( MyDouble.parseDouble(strFundRes)*4.0,3);

        CmeMsgBox.displayWarningDialog(this,errorMsg,"Parameter Error");
        linearAnalogFundResTextField.setText(strFundRes);
        pitchTextField.setText(strPitch);
        return false;
      }
    }
    catch (Exception e)
    {
      strFundRes = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 99, m_encoderResUnits);
      strPitch = MyDouble.toString( MyDouble.parseDouble(strFundRes)*4.0,3);

      CmeMsgBox.displayWarningDialog(this, "Format error","Parameter Error");
      linearAnalogFundResTextField.setText(strFundRes);
      pitchTextField.setText(strPitch);
      return false;
    }

  }

  /**
   * Returns false when events are inhibited or the value is rejected. An unchanged value returns
   * true.
   */
  protected boolean countPerPoleTextField_actionPerformed() {

    String strCounts=null;
    int intCounts;
    int stdEncRes=4096; //standard max encoder resolution

    if (m_inhibitGuiEvents)
      return false;

    try {
      strCounts = countPerPoleTextField.getText();
      intCounts = Integer.parseInt(strCounts);

      String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 98, (short) 0);

      if (presentValue.compareTo(strCounts) == 0) {
        return true;
      }

      // This note is shown before the value is written, for counts above 4096 that are still
      // within the parameter maximum.
      if( (intCounts > stdEncRes) &&
          (intCounts <= Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterMaxValue((short) 98,(short) 0))) ){
        CmeMsgBox.displayInformationDialog(this, "Higher resolution is allowed, but this may not\nincrease the system accuracy or repeatability.", "Parameter Warning");
      }

      undoCmdList.add(new UndoCommand(uniqueId.getNext(), (short) 98, presentValue, (short) 0));
      String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 98, strCounts, (short) 0);

      if (errorMsg == null) {
        countPerPoleTextField.setText(strCounts);
        dataChanged(true);
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
        updateLocalVelocity();
        return true;
      }
      else {
        strCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 98, (short) 0);

        if(errorMsg.compareTo("Encoder Counts:\nValue is over valid range") == 0)
          CmeMsgBox.displayWarningDialog(this, "Counts value over valid range","Parameter Error");
        else if(errorMsg.compareTo("Encoder Counts:\nValue is under valid range") == 0)
          CmeMsgBox.displayWarningDialog(this, "Counts value under valid range","Parameter Error");
        else
          CmeMsgBox.displayWarningDialog(this, errorMsg,"Parameter Error");

        countPerPoleTextField.setText(strCounts);
        return false;
      }
    }
    catch (Exception e)
    {
      strCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 98, (short) 0);
      CmeMsgBox.displayWarningDialog(this, "Format error","Parameter Error");
      countPerPoleTextField.setText(strCounts);
      return false;
    }

  }

  /**
   * This only records whether the user changed data. The OK handler reads the flag to offer
   * recalculation.
   */
  protected void dataChanged(boolean newState){

    if(m_userChangedData != newState) {
      m_userChangedData = newState;
    }

  }

  @Override
  protected void okButton_actionPerformed() {

    // A result of -1 means every field is valid. Any other value identifies the field passed to
    // the error display.
    short result = checkForValidData();
    if(result != -1) {
      displaySaveParamError(result);
      return;
    }

    if (!checkIfGoodInterdependantData()) {
      return;
    }

    // disable the amplifier before writing motor data to flash
    if (!MainApplication.progMgr.softwareDisableAmplifier("writing motor data to flash", false, false)) {
      return;
    }

    if(m_userChangedData) {
      String message = "Motor data has changed.  Would you like\nto Calculate initial values?";
      // Choosing to calculate ends this call without writing to flash.
      if (CmeMsgBox.displayYesNoDialog(message,"New Motor Data", 3)== 0) {
        calculateButton_actionPerformed();
        return;
      }
    }

    // The phasing check runs only after the calculate offer has been declined or was not needed.
    if (!checkmotorPhasingChangesAcceptable()){
      return;
    }

    toFlashButton_actionPerformed();

  }

  @Override
  protected void cancelButton_actionPerformed() {
    // The dialog closes only when okToCancel agrees.
    if (okToCancel()) {
      dispose();       // makes this dialog go away.
    }
  }

  @Override
  protected void this_windowClosing(WindowEvent e) {
    // Closing the window follows the same rule as Cancel.
    if (okToCancel()) {
      dispose();
    }

  }

  JTabbedPane jTabbedPane1 = new JTabbedPane();

  protected JTextField m_lineTextField=null;
  protected JTextField m_countsTextField=null;

  protected JTextField m_resolutionTextField=null;
  JTextField encoderCountsTextField = new JTextField();
  JTextField resolverCyclesTextField = new JTextField();
  protected JTextField pitchTextField = new JTextField();
  protected JTextField countPerPoleTextField = new JTextField();
  protected JTextField linearAnalogFundResTextField = new JTextField();

  protected JTextField m_positionResolutionTextField=null;
  protected JTextField m_positionLineTextField=null;
  protected JTextField m_positionCountsTextField=null;
  protected JTextField positionEncoderCountsTextField = new JTextField();

  protected short m_velocityLimitUnits;

}
