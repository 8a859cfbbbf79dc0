package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

/**
 * The Amplifier Class represents a single Copley Amplifier.
 */
public class Amplifier_FPGA extends Amplifier {

  /**
   * For restoring amplifiers from disk
   */
  private ConfigDataFile ampMotorFile;
  
  public Amplifier_FPGA() {
    super();
  }
  
  public Amplifier_FPGA(int canID) {
    super(canID);
  }

  public Amplifier_FPGA(Communications com) {
    super(com);
  }

  public Amplifier_FPGA(Communications com, int canID) {
    super(com, canID);
  }
  
  protected void checkInputConfigCompatability() {}
  
  protected String convertShortAmpValue(String value, short paramID, short units) {
    return null;
  }
  
  /**
   * Order matters: the desired-state parameter must exist before its get command is built, and its
   * RAM value is stored locally before readAllParameters runs.
   */
  protected void activateAmplifier() {
    m_ratingsMismatch = false;
    
    //start up the param updater
    startNewParamUpdater();
    
    // The observer is added on every activation, so each call registers it again.
    MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
    if(localParamAmpStateDesired == null) {
      createDesiredStateInstance();
    }
    
    // The value is read from the amplifier's RAM and stored as the local value for this axis only.
    short ramDesiredState = m_commInstance.sendGetShortCmd(AmplifierCmdUtils.buildGetCommand(m_canNodeId, localParamAmpStateDesired, axisNumber));
    localParamAmpStateDesired.setLocal(Short.toString(ramDesiredState), (short)0, axisNumber);
    
    readAllParameters();
  }
  
  /**
   * Call this method if the amplifier's ratings have been changed.  It updates the
   * EDS max values and the conversion factors for unit conversion.
   */
  protected void setCurrentRatings() {
    //get the ratings from the amplifier
    setParamMaxValue((short)34, getParameterLocalValue((short)131, (short)0));
    // The negative limit mirrors the positive one. For example, "12.5" read from 130 gives a
    // minimum of "-12.5".
    setParamMaxValue((short)2, getParameterLocalValue((short)130, (short)0));
    setParamMinValue((short)2, Double.toString(Double.parseDouble(getParameterLocalValue((short)130, (short)0))*-1));
    setParamMaxValue((short)33, getParameterLocalValue((short)130, (short)0));
    setParamMaxValue((short)232, getParameterLocalValue((short)131, (short)0));
    // Homing and advanced phase-init limits are only set when the firmware reports those features.
    if (features.isFirmwareHomingCapable()) {
      setParamMaxValue((short)199, getParameterLocalValue((short)130, (short)0));
    }
    if (features.isFirmwareAdvancedPhaseInitCapable()) {
      setParamMaxValue((short)228, getParameterLocalValue((short)130, (short)0));
    }
    if (features.isAmpScalingConfigCapable()) {
      //get current scaling
      int scalingConfig = Integer.parseInt(getParameterLocalValue((short)282, (short)0));
      // A value of -1 falls back to the default currents and returns without touching the
      // conversion factors.
      if (scalingConfig == -1) {
        setDefaultCurrents();
        return;
      }
      //current scaling in bits 0-1, voltage scaling in bits 8-9
      int iScale = scalingConfig & 3;
      // Example: 0x201 gives iScale 1 and vScale 2. Both are always 0 to 3, so each scaling table
      // needs at least four entries.
      int vScale = (scalingConfig & 0x300) >> 8;
      
      Unit.setConversionFactor((short)37, AmplifierConstants.currentScalingUnits[iScale]);
      Unit.setConversionFactor((short)5, AmplifierConstants.voltageScalingUnits[vScale]);
    }
    else {
      setDefaultCurrents();
    }
  }

  protected boolean isMotorFamilyCompatable(short fileMotorFamily, boolean isAmpFile) {
    // Amp files are only rejected for family 32. Other files must match the amplifier's family
    // exactly.
    if(isAmpFile) {
      if(fileMotorFamily == 32) {
        return false;
      }
    }
    else {
      //if they aren't equal
      if(features.getMotorFamily() != fileMotorFamily) {
        return false;
      }
    }
    return true;
  }
  
  protected boolean fileAmpIsDirectReplacemnt(short fileHwType, boolean fileRequiresAnalogEnc) {
    return false;
  }
  
  protected boolean abortOnAmpTypeMismatch(short fileAmpType, short fileHwType, boolean fileRequiresAnalogEnc) {
    // Only the amp type is compared. The hardware type and analog encoder flag are ignored here.
    if(m_ampType != fileAmpType) {
      return true;
    }
    return false;
  }
  
  protected void showBasicSetupChanges() {
    MotorBasicSetupMismatchDialog mismatchDialog;
    java.util.LinkedList fileList = new java.util.LinkedList(); //list of parameters from file
    java.util.LinkedList ampList = new java.util.LinkedList();  //list of parameters from amp
    
    //fill amp's list
    ampList.add(m_ampEncType);
    ampList.add(m_ampHallType);
    ampList.add(m_ampPositionEncoder);
    ampList.add(m_ampPositionEncoderType);
    ampList.add(m_ampPositionEncoderPassive);
    
    //fill file's list
    if (m_fileEncType != null && m_fileEncType.compareToIgnoreCase("None Hall Velocity") == 0) {
      fileList.add("None");
    }
    else {
      fileList.add(m_fileEncType);
    }
    fileList.add(m_fileHallType);
    fileList.add(m_filePositionEncoder);
    fileList.add(m_filePositionEncoderType);
    fileList.add(m_filePositionEncoderPassive);
    
    mismatchDialog = new MotorBasicSetupMismatchDialog(MainApplication.mainFrame, "Basic Setup Mismatch", true, fileList, ampList);
    
    mismatchDialog.pack();
    mismatchDialog.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(), mismatchDialog.getSize(), MainApplication.mainFrame.getLocation() ));
    mismatchDialog.show();
  }

  /**
   * Sets motor and position encoders for certain devices.
   */
  protected void setEncoders() {
    if (features.isAmpMotorEncoderCapable()) {
      features.setMotorEncoder(Short.parseShort(getParameterLocalValue((short)96, (short)0)));
    }

    if (features.isAmpMotorEncoderOptionsCapable()) {
      features.setMotorEncoderOptions(Integer.parseInt(getParameterLocalValue((short)298, (short)0)));
    }
    
    if (features.isAmpPositionEncoderCapable()) {
      features.setPositionEncoderAndType(getParameterLocalValue((short)93, (short)0));
      int encoderResolution = Integer.parseInt(getParameterLocalValue((short)91, (short)0));
      // A value of 0 or -1 is replaced by the feature default, both locally and on the drive, so
      // later code never sees a zero resolution.
      if (encoderResolution == -1 || encoderResolution == 0) {//parameter hasn't been read yet or has a bad value
        //get the default
        encoderResolution = features.getDefaultPositionEncoderCounts();
        //set it locally
        setParameterLocalValue((short)91, Integer.toString(encoderResolution), (short)0);
        //set it on the drive
        buildSetCommand(uniqueId.getNext(), (short)91, Integer.toString(encoderResolution), (short)0);
      }
    }  
  }
  
  /**
   * This method identifies invalid parameter values and offers to replace them
   * with their defaults.  Returns false if the user declines to overwrite an
   * invalid motor or position encoder value.
  */
  public boolean checkForInvalidParamValue() {
    String paramValue = null;
    
    // A declined motor or position encoder overwrite returns false at once, and the later checks
    // are skipped.
    if (features.isAmpMotorEncoderCapable()) {
      paramValue = getParameterLocalValue((short)96, (short)0);
      if (paramValue != null) {
        if (!features.isMotorEncoderSupported(paramValue)) {
          if (isOkToOverwrite("Motor Encoder = " + paramValue)) {
            setDefaultValue((short)96);
          }
          else {//don't ask again for the same param value
            return false;
          }
        }
      }
    }

    if (features.isAmpPositionEncoderCapable()) {
      paramValue = getParameterLocalValue((short)93, (short)0);
      if (paramValue != null) {
        if (!features.isPositionEncoderFromParameterSupported(paramValue)) {
          if (isOkToOverwrite("Position Encoder = " + paramValue)) {
            setDefaultValue((short)93);
          }
          else {//don't ask again for the same param value
            return false;
          }
        }
      }
    }

    // Declining the hall type or phase mode overwrite does not change the result, which stays
    // true.
    if (features.isAmpHallsCapable()) {
      paramValue = getParameterLocalValue((short)80, (short)0);
      if (!features.isHallTypeSupported(paramValue)) {
        if (isOkToOverwrite("Hall Type = " + AmplifierConstants.getHallTypeString(Short.parseShort(paramValue)))) {
          setDefaultValue((short)80);
        }
      }
    }

    //check for an unsupported value for the phase mode
    paramValue = getParameterLocalValue((short)178, (short)0);
    // The value is read before the capability test, but it is only parsed when the feature exists
    // and the value is not null.
    if (features.isAmpPhaseModeCapable() && paramValue != null) {
      if (!features.isPhaseModeSupported(Short.parseShort(paramValue))) {
        if (isOkToOverwrite("Phase Mode = " + paramValue)) {
          setDefaultValue((short)178);
        }
      }
    }
    return true;
  }

  
  protected boolean openAndValidateFile(ConfigDataFile file) {
    if (file.openFile(MainApplication.mainFrame, (byte)1, "Restore " + m_deviceTypeName + " Data from Disk") == false) {
      return false;
    }
  
    //make sure it is a valid file
    String errorMsg = file.isValid();
    // isValid returns null when the file is good and an error message otherwise.
    if (errorMsg != null) {
      CmeMsgBox.displayWarningDialog(errorMsg, "File Read Error");
      return false;
    }

    //disable the amplifier before restoring the file
    if (MainApplication.progMgr.softwareDisableAmplifier("restoring file from disk", false, true) == false) {
      return false;
    }
    return true;
  }

  /**
   * Returns true to cancel the restore. The checks run in order: amp type, scaling, ratings, then
   * per-axis features and operating mode. desiredStates needs at least getAxisCount entries.
   */
  protected boolean checkForMismatches(short[] desiredStates) {
    short fileAmpType = ampMotorFile.getAmpType();
    short fileHwType = ampMotorFile.getHardwareType();
    boolean analogEncInUse = isAnaEncoderInUse(ampMotorFile.getEncoderType(0), ampMotorFile.getPosEncoderType(0));
    if (abortOnAmpTypeMismatch(fileAmpType, fileHwType, analogEncInUse)) {
      String ampModel = getParameterLocalValue((short)128, (short)0);
      //display error message
      CmeMsgBox.displayWarningDialog("You are not allowed to open a file written for " + ampMotorFile.getAmpModel() + "\namplifiers and copy it to " + ampModel + " amplifiers.", "Amplifier Model Mismatch");
      return true;
    }

    String msg = abortOnAmpScalingMismatch(ampMotorFile.getAmpScalingConfig());
    if (msg != null) {
      CmeMsgBox.displayWarningDialog(msg, "Amp Scaling Mismatch");
      return true;
    }

    //compare ratings in the file with the amp's ratings
    if (virtualAmp == false && abortOnRatingsMismatch()) {
      return true;
    }

    for (int j = 0; j < features.getAxisCount(); j++) {
      //check motor family
      if (abortOnFeaturesMismatch(true, ampMotorFile.getFileVersion(), j)) {
        return true;
      }

      //check operating mode
      if (features.isDesiredStateAvailable(desiredStates[j]) == false) {
        CmeMsgBox.displayWarningDialog("The operating mode read from the file is not\nsupported.  The file will not be opened.", "Invalid Operating Mode");
        return true;
      }
    }
    return false;
  }
  
  /**
   * The features object is only rebuilt when the file's mode differs from the current stepper or
   * BLDCM state. After a rebuild its hash map is regenerated before the 3-phase mode is swapped.
   */
  protected void handleStepperFromFile(short desiredState) {
    if (features.isAmp3PhaseStepperCapable()) {
      int networkType = features.getNetworkType();
      if (AmplifierConstants.isDesiredStateStepperMode(desiredState)) {
        if (features.isAmpStepperEnabled() == false) {
          //create stepper features
          features = FeaturesFactory.getFeaturesReference(Float.parseFloat(m_firmwareVersionString), m_hardwareType, desiredState, networkType);
          //update the features hashmaps
          features.buildHashMap();
          features.paramHashMap = features.getHashMap();
          swap3PhaseMode();
        }
      }
      else { //is BLDCM
        if (features.isAmpStepperEnabled()) {
          //create BLDCM features
          features = FeaturesFactory.getFeaturesReference(Float.parseFloat(m_firmwareVersionString), m_hardwareType, desiredState, networkType);
          //update the features hashmaps
          features.buildHashMap();
          features.paramHashMap = features.getHashMap();
          swap3PhaseMode();
        }
      }
    }
    // The stepper flag is set on whatever features object is current, including one just replaced.
    features.setStepperMode(AmplifierConstants.isDesiredStateStepperMode(desiredState));
  }
  
  /**
   * Changes desiredStates in place and also returns it.
   */
  protected short[] handleHostCfgFromFile(short[] desiredStates, int axis) {
    // The flash status is saved here because setHostConfigArrayShorts replaces the whole array. It
    // is put back below.
    short localCvmFlashStatus = -1;
    
    //restore Motor Family, but since it's only for general info don't notify amp
    localCvmFlashStatus = localHostConfig[axis].getLocalValue((short)4);
    setHostConfigLocalValue((short)2, AmplifierConstants.convertCombinedToLegacyFamily(ampMotorFile.getMotorFamily(axis)), axis);
    
    //check to see if there is a host system configuration to send
    String hostCfgString = ampMotorFile.getHostConfigArrayString(axis);
    if (hostCfgString != null) {
      localHostConfig[axis].setHostConfigArrayShorts(convertHostCfgString(hostCfgString));
      // A pseudo desired state in the host config overrides the state read from the file for this
      // axis.
      if(localHostConfig[axis].isPseudoDesiredStateSet()) {
        desiredStates[axis] = localHostConfig[axis].getLocalValue((short)5);
      }
    }
    else { //it wasn't loaded set to not loaded
      // -1 marks the value as not loaded.
      localHostConfig[axis].setLocalValue((short)5, (short)-1);
    }
    //send operating mode, don't change on amp
    localHostConfig[axis].setLocalValue((short)3, (short)0x503);
    localHostConfig[axis].setLocalValue((short)4, localCvmFlashStatus);    

    // All host config values for the axis are sent together as one command.
    buildSetHostConfig(uniqueId.getNext(), (short)0, getHostConfigLocalValue((short)0, axis), axis, (short)149);
    return desiredStates;
  }
  
  protected void handlePwmInputCfgFromFile(short desiredState, int axis) {
    if (desiredState == 25 ||
        desiredState == 23) {

      int controlType = Integer.parseInt(getParameterLocalValue((short)168, (short)0, axis));

      // Bits 14-15 equal to 01 select Multi-mode Port input. Clearing them gives single ended
      // input; for example, 0x4123 becomes 0x0123.
      if ( ((controlType & 0xc000) == 0x4000) &&
            (features.isMultiModePortCapable() == false) ) {
        CmeMsgBox.displayWarningDialog("This amplifier is not capable of digital " +
          "input control through the Multi-mode Port.\nSingle ended input control will be used.",
        "Digital Control Input Conflict");
        controlType &= (~0xc000);//clear the bits
        setAmpValue((short)168, Integer.toString(controlType), axis);
      }
    }
  }
  
  protected void initFileEncTypes() {
    if (features.isAmpMotorEncoderCapable()) {
      // A null value becomes "None" so the mismatch lists always have text to show.
      if (m_fileEncType == null) {
        m_fileEncType = "None";
      }
    }
    if (features.isAmpPositionEncoderCapable()) {
      if (m_filePositionEncoder == null) {
        m_filePositionEncoder = "None";
      }
    }
  }
  
  /**
   * Every return after the file is opened closes it first. No setting on the amplifier changes
   * until all mismatch checks have passed.
   */
  public boolean restoreAmpFromDisk() {
    UpdateFileValues updateFileValues;
    java.util.LinkedList paramList;//list of paramters read from file
    // fileVersion stays 0 when passed to readInAmpFile.
    short fileVersion = 0;
    ampMotorFile = new AmplifierFile();
    
    if (openAndValidateFile(ampMotorFile) == false) {
      ampMotorFile.closeFile();
      return false;
    }

    //we do all this before any settings are changed on the amp
    short[] desiredStates = ampMotorFile.getDesiredStateArray();
    features.setValidDesiredStates();
    if (checkForMismatches(desiredStates)) {
      ampMotorFile.closeFile();
      return false;
    }
    
    //finally after all the erros checks have occured, these handlers are called
    for (int j = 0; j < features.getAxisCount(); j++) {
      //handle stepper, must occur first since it can modify FeaturesIF
      handleStepperFromFile(desiredStates[j]);
      //handle host configuration
      desiredStates = handleHostCfgFromFile(desiredStates, j);
    }

    //set the motor so the features object knows what it is dealing with
    features.setMotorFamily(ampMotorFile.getMotorFamily(axisNumber));
    features.setMotorType(ampMotorFile.getMotorType(axisNumber));

    //initialize read values to be None
    initFileEncTypes();
    
    //update amp's features and paramHash values
    if(isAmpVirtual() == false) {
      MainApplication.mainFrame.restorAmpFromDiskChange();
    }
    
    //get the list of parameters from the file
    paramList = ampMotorFile.getParamList();

    updateFileValues = new UpdateFileValues();
    updateFileValues.readInAmpFile(paramList, fileVersion, false);
    
    //set encoder values (before the readParamListFromFile)
    if (features.isAmpMotorEncoderCapable()) {
      for (int j = 0; j < features.getAxisCount(); j++) {
        String fileEncType = ampMotorFile.getEncoderType(j);
        // An unsupported encoder type from the file is replaced by the parameter's default before
        // being written.
        if (features.isMotorEncoderSupported(fileEncType) == false) {
          fileEncType = getParameterDefaultValue((short)96, (short)0);
        }
        setAmpValue((short)96, fileEncType, j);
      }
    }

    //read the parameters from the file
    readParamListFromFile(paramList);

    //closes the file
    ampMotorFile.closeFile();
    
    // Feature parameters are updated after the file is closed. The encoder value is then sent to
    // the drive again for axis 0.
    updateFeatureParameters();
    
    if (features.isAmpMotorEncoderCapable()) {
      String encType = getParameterLocalValue((short)96, (short)0);
      buildSetCommand(uniqueId.getNext(), (short)96, encType, (short)0);
    }
    
    //fall back to single ended input control when digital input control
    //through the Multi-mode Port is not available
    for (int j = 0; j < features.getAxisCount(); j++) {
      handlePwmInputCfgFromFile(desiredStates[j], j);
    }

    //update all the parameters
    refreshScreenNotifier.notifyObservers();

    return true;
  }

  /*
   * Returns true if the operation should be canceled.
   * isAmpFile: true if this check is being called on an amp file false if this is being called on an actuator file
   */
  protected boolean abortOnFeaturesMismatch(boolean isAmpFile, short fileVersion, int axisNum) {
    short fileMotorFamily = 0;  //motor or combined family
    fileMotorFamily = ampMotorFile.getMotorFamily(axisNum);
    int fileOption = 0;
    // Encoder options always come from the file's axis 0, whatever axisNum is.
    fileOption = ampMotorFile.getMotorEncoderOptions(0);


    //check motor family compatability
    if (isMotorFamilyCompatable(fileMotorFamily, isAmpFile) == false) {
      CmeMsgBox.displayWarningDialog("You are not allowed to open a file written for a\n" + AmplifierConstants.getMotorFamilyString(fileMotorFamily) + " and copy it to a " + AmplifierConstants.getMotorFamilyString(features.getMotorFamily()) + " amplifier.", "Motor Family Mismatch");
      return true;
    }

    //check motor encoder
    if (features.isAmpMotorEncoderCapable()) {
      if (checkMotorEncoderMismatch(ampMotorFile.getEncoderType(axisNum), isAmpFile, fileOption)) {
        return true;
      }
    }

    //check position encoder
    if (features.isAmpPositionEncoderCapable()) {
      if (checkPositionEncoderMismatch(ampMotorFile.getPosEncoderType(axisNum), isAmpFile)) {
        return true;
      }
    }

    //check hall
    if (features.isAmpHallsCapable()) {
      // A hall mismatch never cancels, because its result is not used.
      checkHallMismatch(ampMotorFile.getHallType(axisNum), isAmpFile);
    }

    //check phase mode
    if (features.isPhaseModeSupported(ampMotorFile.getPhaseMode(axisNum)) == false) {
      CmeMsgBox.displayWarningDialog("Your amplifier is not capable of handling the\n" + "commutation mode read from the file: " + features.getPhaseModeString(ampMotorFile.getPhaseMode(axisNum)) + "\n\nThe file will not be opened.", "Commutation Type Mismatch");
      return true;
    }

    return false;
  }

  /**
   * This method returns true if the operation should be canceled.
   */
  protected boolean abortOnRatingsMismatch() { 
    AmpRatingsMismatchDialog mismatchDialog;
    
    //get file values
    short file_vMax = ampMotorFile.getVmax();
    short file_iPeak = ampMotorFile.getIpeak();
    short file_iCont = ampMotorFile.getIcont();
    short file_iPeakTime = ampMotorFile.getIpeakTime();

    //files without ratings have these values unset
    if (file_vMax == 0 && file_iPeakTime == 0) {
      return false;
    }
    
    //get amplifier values
    short amp_vMax = Short.parseShort(getParameterLocalValue((short)137, (short)0));
    short amp_iPeak = Short.parseShort(getParameterLocalValue((short)131, (short)0));
    short amp_iCont = Short.parseShort(getParameterLocalValue((short)130, (short)0));
    short amp_iPeakTime = Short.parseShort(getParameterLocalValue((short)136, (short)0));
    
    // The flag is reset only when the file has ratings.
    m_ratingsMismatch = false;
    
    //convert the new value to 'local units' before comparison
    file_vMax = Short.parseShort(convertShortAmpValue(file_vMax, (short)137, (short)5));
    //check for mismatches
    if (file_vMax != amp_vMax) {
      m_ratingsMismatch = true;
    }
    
    //convert the new value to 'local units' before comparison
    file_iCont = Short.parseShort(convertShortAmpValue(file_iCont, (short)131, (short)37));
    //check for mismatches
    if (file_iCont != amp_iCont) {
      m_ratingsMismatch = true;
    }
    
    //convert the new value to 'local units' before comparison
    file_iPeak = Short.parseShort(convertShortAmpValue(file_iPeak, (short)130, (short)37));
    //check for mismatches
    if (file_iPeak != amp_iPeak) {
      m_ratingsMismatch = true;
    }
    
    //convert the new value to 'local units' before comparison
    file_iPeakTime = Short.parseShort(convertShortAmpValue(file_iPeakTime, (short)136, (short)36));
    //check for mismatches
    if (file_iPeakTime != amp_iPeakTime) {
      m_ratingsMismatch = true;
    }
    

    //offer to correct mismatch
    if (m_ratingsMismatch) {
      java.util.LinkedList fileList = new java.util.LinkedList(); //list of parameters from file
      java.util.LinkedList ampList = new java.util.LinkedList();  //list of parameters from amp

      fileList.add(Short.toString(file_vMax));
      fileList.add(Short.toString(file_iPeak));
      fileList.add(Short.toString(file_iPeakTime));
      fileList.add(Short.toString(file_iCont));

      ampList.add(Short.toString(amp_vMax));
      ampList.add(Short.toString(amp_iPeak));
      ampList.add(Short.toString(amp_iPeakTime));
      ampList.add(Short.toString(amp_iCont));

      mismatchDialog = new AmpRatingsMismatchDialog(MainApplication.mainFrame, "Amplifier Ratings Mismatch", true, fileList, ampList);

      mismatchDialog.pack();
      mismatchDialog.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(), mismatchDialog.getSize(), MainApplication.mainFrame.getLocation() ));
      mismatchDialog.show();

      //user chose to cancel
      if (mismatchDialog.getUserResponse() == 1) {
        return true;
      }
    }

    return false;
  }

  protected String convertShortAmpValue(short value, short paramID, short units) {
    // Example: a raw 200 with a conversion factor of 0.1 passes "20.0" on to convertValidData.
    double data = value*Unit.getConversionFactor(units);
    return convertValidData((short)0, paramID, Double.toString(data), units);
  }
}
