/*
 * Turns a chosen operating mode and command source, both given as display strings, into a numeric
 * desired-state code that is stored through the wizard. desiredStateChanged picks one of three
 * handlers by mode name; each handler matches the source string, with stepper-enabled amps getting
 * a different code for some sources. It then passes the new flash desired state on to the features
 * object and resets the wizard's previous state. The panel also rebuilds the command-source combo
 * box for a mode, blocks differential input when an encoder setting conflicts, and rewrites bits
 * of parameters 168 and 165 for digital input.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

import javax.swing.JComboBox;

import org.jdesktop.layout.GroupLayout;

public class BasicSetupMisc extends CME2Panel {
  protected String cmdSourceStr;
  protected String opmodeStr;
  protected String cmdSrcOptions[];
  protected String opmodeOptions[];
  /**
   * The constructor never assigns this, so it must be set before any method that reads it is
   * called.
   */
  protected BasicSetupWizard basicSetup;
  
  /** Creates a new instance of BasicSetupMisc */
  public BasicSetupMisc() {
    initComponents();
  }
 
  /**
   * The current selection is read before the list is rebuilt, so the same source can be reselected
   * afterwards if the new options for this mode still contain it.
   */
  protected void updateCmdSrcOptions(JComboBox cmdSrcComboBox, String opmode) {
    int index = 0;
    String cmdSrc = (String)cmdSrcComboBox.getSelectedItem();
    
    cmdSrcOptions = basicSetup.getCmdSrcOptions(opmode);
    // The flag stays raised while the combo box is rebuilt and reselected, so code that reads it
    // can tell these programmatic changes from user changes; it is cleared at the end.
    m_inhibitGuiEvents = true;
    Utility.setupComboBox(cmdSrcComboBox, cmdSrcOptions);

    cmdSrcComboBox.setSelectedItem(cmdSrc);
    m_inhibitGuiEvents = false;
  }
  
  protected boolean isCurrentOrVelocity(short desiredState) {
    if (!AmplifierConstants.isDesiredStateCurrent(desiredState) &&
        !AmplifierConstants.isDesiredStateVelocity(desiredState))
      return false;
    
    return true;
  }
  
  protected void selectCmdSrc(String cmdSrc) {
  }

  protected void selectCmdSrc(int idx) {
  }

  /**
   * Returns true and shows a warning when the motor encoder is 3, or when the amp is
   * position-encoder capable and the position encoder is 3; XSJ amps skip the check and always
   * return false.
   */
  protected boolean checkForDifferentialControlConflict() {
    boolean hasErr = false;
    
    if(AmplifierConstants.isAmpXSJ(MainApplication.progMgr.ampInUse.getHardwareType()))
          return false;
    
    short mtrEnc = basicSetup.getMotorEncoder();
    if (mtrEnc == 3)
      hasErr = true;
    
    if (MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable()) {
      short posEnc = basicSetup.getPositionEnc();
      if (posEnc == 3)
        hasErr = true;
    }
    
    if (hasErr) {
      CmeMsgBox.displayWarningDialog(basicSetup, "You are not allowed to select differential input command\n when Secondary Incremental encoder is selected.", "Secondary Input In Use");
      return true;
    }
      
    return false;
  }

  /**
   * Matching ignores case. An unknown mode leaves the flash desired state unchanged, but it is
   * still passed on and the previous state is still reset.
   */
  protected void desiredStateChanged(String opmode, String cmdSrc) {
    if (opmode.compareToIgnoreCase("Current") == 0)
      handleCurrentOpmode(cmdSrc);
    else if (opmode.compareToIgnoreCase("Velocity") == 0)
      handleVelocityOpmode(cmdSrc);
    else if (opmode.compareToIgnoreCase("Position") == 0)
      handlePositionOpmode(cmdSrc);
    
    // This must run after the handler so that the features object gets the state the handler just
    // set.
    MainApplication.progMgr.ampInUse.features.setDesiredStateForVloopAccDec(basicSetup.getFlashDesiredState());
    
    basicSetup.resetPrevDesiredState();
  }
  
  /**
   * Software Programmed gives 1, Function Generator 4, PWM Command 3, and UV PWM Command 5, which
   * also switches the amp to UV PWM mode; any other string gives 2.
   */
  protected void handleCurrentOpmode(String cmdSrc) {
    short state;
    
    if (cmdSrc.compareToIgnoreCase("Software Programmed") == 0)
      state = 1;
    else if (cmdSrc.compareToIgnoreCase("Function Generator") == 0)
      state = 4;
    else if (cmdSrc.compareToIgnoreCase("PWM Command") == 0) 
      state = 3;
    else if (cmdSrc.compareToIgnoreCase("UV PWM Command") == 0) {
      state = 5;
      basicSetup.setAmpUVPWMMode();
    } else
      state = 2;
    
    basicSetup.setFlashDesiredState(state);
  }

  /**
   * Software Programmed gives 11, Function Generator 14, PWM Command 13, and anything else 12.
   */
  protected void handleVelocityOpmode(String cmdSrc) {
    short state;
    
    if (cmdSrc.compareToIgnoreCase("Software Programmed") == 0)
      state = 11;
    else if (cmdSrc.compareToIgnoreCase("Function Generator") == 0)
      state = 14;
    else if (cmdSrc.compareToIgnoreCase("PWM Command") == 0)
      state = 13;
    else 
      state = 12;
    
    basicSetup.setFlashDesiredState(state);
  }
  
  protected void setDigitalInputSrc(int inputSrc) {
    // Short.parseShort throws NumberFormatException if the stored text is not a decimal short.
    short pwmInputCfg = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 168, (short) 0));
    // This clears bits 14–15, and inputSrc is ORed in without masking. For example, 0x4012 with
    // inputSrc 0x8000 becomes 0x0012, then 0x8012.
    pwmInputCfg &= ~0xc000;
    pwmInputCfg |= inputSrc;
   
    basicSetup.setPwmInputCfg(pwmInputCfg);
    
    checkAdditionalRequirements(inputSrc, pwmInputCfg);
  }

  /**
   * Works only when the features require it. Source bits 0x4000 (16384) or 00/0xC000 clear bit
   * 0x100 of parameter 165, while 0x8000 (32768) sets bits 0x10C; every path writes the value
   * back.
   */
  private void checkAdditionalRequirements(int inputSrc, short pwmInputCfg) {
    if(!MainApplication.progMgr.ampInUse.features.needDifflnputAdditionalSetting())
          return;
    
    short pullUpCfg = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 165, (short) 0));
    
    if((inputSrc & 0xc000) == 16384){
      pullUpCfg &= ~0x100;
      basicSetup.setPullUpResistor(pullUpCfg);
    }
    else if((inputSrc & 0xc000) == 32768){
      pullUpCfg |= 0x10c;
      basicSetup.setPullUpResistor(pullUpCfg);
    }
    else{
      pullUpCfg &= ~0x100;
      basicSetup.setPullUpResistor(pullUpCfg);
    }
  }
  
  protected void handlePositionOpmode(String cmdSrc) {
    // 23 is kept when no source matches. CAN codes come from handleCANopMode: 40 for
    // stepper-enabled amps, otherwise 30.
    short state = 23;
    if (isCmdSrcCamming(cmdSrc)) {
      state = 25;
      if(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
        state = 35;
    } 
    else if (isCmdSrcCVM(cmdSrc)) {
      state = 21;
      if(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
        state = 31;
    
    } else if (isCmdSrcFgen(cmdSrc))
      state = 24;
    else if (isCmdSrcCAN(cmdSrc)) {
      state = handleCANopMode();
    } else if (isCmdSrcDigitalInput(cmdSrc)) {
      // Digital Input gives 33 when the amp is stepper enabled or the wizard is in three-phase
      // stepper mode, otherwise 23.
      if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled() || basicSetup.isThreePhaseStepperMode()) {
        state = 33;
      } else {
        state = 23;
        if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
          state = 33;
      }
    } else if (isCmdSrcAnalog(cmdSrc)) {
      if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
        state = 32;
      else
        state = 22;
    }
    else if (isCmdSrcDigitalInput(cmdSrc)) {
      state = 23;
      if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
        state = 33;
    }
    
    basicSetup.setFlashDesiredState(state);
  }
  
  protected short handleCANopMode() {
    if(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
          return 40;
    
    return 30;
  }

  /**
   * Each static test below is a case-insensitive exact match, and it throws NullPointerException
   * on a null source.
   */
  public static boolean isCmdSrcCamming(String cmdSrc) {
    if (cmdSrc.compareToIgnoreCase("Camming") == 0)
      return true;
    else
      return false;
  }

  public static boolean isCmdSrcCVM(String cmdSrc) {
    if (cmdSrc.compareToIgnoreCase("Software Programmed") == 0)
      return true;
    else
      return false;
  }

  public static boolean isCmdSrcFgen(String cmdSrc) {
    if (cmdSrc.compareToIgnoreCase("Function Generator") == 0)
      return true;
    else
      return false;
  }

  /**
   * Both "CAN" and "CAN over EtherCat" count as CAN.
   */
  public static boolean isCmdSrcCAN(String cmdSrc) {
    if (cmdSrc.compareToIgnoreCase("CAN") == 0 || cmdSrc.compareToIgnoreCase("CAN over EtherCat") == 0)
      return true;
    else
      return false;
  }

  public static boolean isCmdSrcDigitalInput(String cmdSrc) {
    if (cmdSrc.compareToIgnoreCase("Digital Input") == 0)
      return true;
    else
      return false;
  }

  public static boolean isCmdSrcAnalog(String cmdSrc) {
    if (cmdSrc.compareToIgnoreCase("Analog Command") == 0)
      return true;
    else
      return false;
  }
  
  /**
   * Fills the panel with empty gaps that prefer 400×300 and can grow without limit.
   */
  private void initComponents() {
    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.LEADING)
        .add(0, 400, Short.MAX_VALUE)
        );
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.LEADING)
        .add(0, 300, Short.MAX_VALUE)
        );
  }

}
