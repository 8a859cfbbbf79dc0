package com.peltetro.cme2;
import com.peltetro.features.Features;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;
import java.util.ArrayList;
import java.util.LinkedList;

public class Amplifier {
  /**
   * Axis passed to every setAmpValue call in setTrajectoryLimitValues.
   */
  protected int m_axisNumber;
  /**
   * Compared directly with the file's hardware type and tested by the AmplifierConstants family
   * predicates.
   */
  protected short m_hardwareType;
  protected short m_ampType;
  public Features features;
  /**
   * Raised by the checks when the file's encoder, hall or position-encoder setup differs from the
   * amplifier's; nothing in this class ever clears it.
   */
  protected boolean m_abortOnBasicSetUpChange;
  /**
   * Motor encoder labels. m_fileEncType stays null until checkMotorEncoderMismatch accepts an
   * in-range value, and abortOnFeaturesMismatch relies on that null after its loop.
   */
  protected String m_ampEncType;
  protected String m_fileEncType;

  protected String m_ampPositionEncoder;
  protected String m_filePositionEncoder;

  protected String m_ampPositionEncoderType;
  protected String m_filePositionEncoderType;

  protected String m_ampHallType;
  protected String m_fileHallType;

  /**
   * Passive flags are kept as the text "true"/"false" so they can join the string lists that
   * showBasicSetupChanges builds.
   */
  protected String m_ampPositionEncoderPassive = Boolean.toString(false);
  protected String m_filePositionEncoderPassive = Boolean.toString(false);

  protected MotorFile motorFile = new MotorFile();

  protected AmplifierFile amplifierFile = new AmplifierFile();
  /**
   * Set by abortOnRatingsMismatch and reset to false at the start of each of its calls.
   */
  boolean m_ratingsMismatch;

  /**
   * abortOnAmpScalingMismatch
   * will check to see if current scaling of the amplifying matches that of the file currently being opened.
   * @param fileAmpScaling integer
   * @return String the mismatch message if the scaling differs, null otherwise
   */
  protected String abortOnAmpScalingMismatch(int fileAmpScaling) {
    // A null parameter 282 leaves the amplifier scaling at 0. A -1 on either side is also treated
    // as 0, so an unset value matches zero scaling.
    String paramVal = getParameterLocalValue((short) 282,
                                         (short) 0);
    int amplifierScaling = 0;
    if(paramVal != null) {
      amplifierScaling = Integer.parseInt(paramVal);
      if (amplifierScaling == -1) { amplifierScaling = 0; }
    }
    if(fileAmpScaling == -1) {fileAmpScaling = 0;}

    // Bits 0–1 carry the current scaling and are checked first. For example, amplifier 0x0102
    // against file 0x0101 gives 2 against 1, so the current message is returned.
    int currentScaling = amplifierScaling & (0x3);
    int fileCurrentScaling = fileAmpScaling & (0x3);
    if(currentScaling != fileCurrentScaling) {
      return "This file uses a different current scaling than what this\namplifier is manufactured for.";
    }
    // Bits 8–9 carry the voltage scaling. This check is reached only when the current bits already
    // agree, so only the first difference found is reported.
    int voltScaling = amplifierScaling & (0x300);
    int fileVoltScaling = fileAmpScaling & (0x300);
    if(voltScaling != fileVoltScaling) {
      return "This file uses a different voltage scaling than what this\namplifier is manufactured for.";
    }
    return null;
  }


  /**
   * convertMotorHallStringsFromFile
   * converts the hall type strings read in from an out of date motor file to the
   * corresponding parameter values. This is used for backwards compatibility with
   * older motor files. Returns the converted Value
   *
   * @param fileValue String
   * @return String
   */
  protected String convertMotorHallStringsFromFile(String fileValue) {
    // Looks up the legacy string with a case-insensitive match; its position i gives the numeric
    // type. For example, a value that matches the second string returns "1". The string table must
    // not be longer than the three numeric values. A value that matches nothing returns "0".
    String[] legacyHallStrings = AmplifierConstants.MotorHallTypeStrings;
    short[] numericHallTypes = {0, 1, 2};
    for (int i = 0; i < legacyHallStrings.length; ++i) {
      if (legacyHallStrings[i].compareToIgnoreCase(fileValue) != 0)
        continue;
      return Short.toString(numericHallTypes[i]);
    }
    return Short.toString((short) 0);
  }

  /**
   * convertDigitalInputStringsFromFile
   * converts the digital input strings read in from a motor/amplifier file to the
   * corresponding parameter values. This is used for backwards compatibility with
   * older motor files. Returns the converted Value
   *
   * @param fileValue String
   * @return String
   */
  protected String convertDigitalInputStringsFromFile(String fileValue) {
    // Works like the hall conversion but uses parallel tables from amplifierFile. The numeric
    // table must be at least as long as the string table. A value that matches nothing returns
    // "0".
    String[] stringInputs = amplifierFile.getDigitalInputFileStrings();
    short[] numericInputs = amplifierFile.getDigitalInputFWvalues();
    for (int i = 0; i < stringInputs.length; ++i) {
      if (stringInputs[i].compareToIgnoreCase(fileValue) != 0) continue;
      return Short.toString(numericInputs[i]);
    }
    return Short.toString((short) 0);
  }

  /**
   * setTrajectoryLimitValues
   * reads the current trajectory values and sets them
   * to the trajectory limit variables in the amplifier.
   */
  protected void setTrajectoryLimitValues() {
    // Get the velocity
    String velocity = getParameterLocalValue((short) 58,
                                         (short) 0);

    // Get accel and decel values, capped at the largest 32-bit value
    double acceleration = MyDouble.parseDouble(getParameterLocalValue((short) 54,
        (short) 0));
    // The file value is scaled by 100 and then capped at 2147483647 so the limit fits in a signed
    // 32-bit value. For example, 30,000,000 becomes 3,000,000,000, which is above the cap and is
    // stored as 2147483647.
    acceleration = acceleration * 100;
    if (acceleration > 2147483647.0)
      acceleration = (double) 2147483647.0;

    double deceleration = MyDouble.parseDouble(getParameterLocalValue((short) 55,
        (short) 0));
    deceleration = deceleration * 100;

    if (deceleration > 2147483647.0)
      deceleration = (double) 2147483647.0;

    // Setting the limit values
    setAmpValue((short) 203, velocity, m_axisNumber);
    // The velocity is copied as text unchanged. The acceleration and deceleration go back as
    // Double.toString text.
    setAmpValue((short) 204, Double.toString(acceleration), m_axisNumber);
    setAmpValue((short) 205, Double.toString(deceleration), m_axisNumber);
    setAmpValue((short) 207, Double.toString(deceleration), m_axisNumber);
  }

  /**
   *
   * @param fileMotorFamily short
   * @param isAmpFile boolean
   * @return boolean
   */
  protected boolean isMotorFamilyCompatable(short fileMotorFamily, boolean isAmpFile) {
    // Starts from the stepper capability in features. When the hardware of
    // MainApplication.progMgr.ampInUse passes isAmpMseries, both the stepper-only and servo-only
    // flags are cleared, so neither family rule below applies. Note that this test reads ampInUse,
    // not m_hardwareType.
    boolean isStepperOnlyDrive = features.isAmpStepperCapable();
    if(AmplifierConstants.isAmpMseries(MainApplication.progMgr.ampInUse.getHardwareType())) {
      isStepperOnlyDrive = false;
    }
    boolean isServoOnlyDrive = true;
    if(AmplifierConstants.isAmpMseries(MainApplication.progMgr.ampInUse.getHardwareType())) {
      isServoOnlyDrive = false;
    }

    // For amplifier files, hardware that passes isAmpJunus needs family 16, and a stepper-only
    // drive needs family 32. Otherwise family 32 is refused only on a servo-only drive.
    if(isAmpFile) {
      if(AmplifierConstants.isAmpJunus(m_hardwareType)) {
        if(fileMotorFamily != 16) {
          return false;
        }
      }
      if(isStepperOnlyDrive) {
        if(fileMotorFamily != 32) {
          return false;
        }
      }
      else if((fileMotorFamily == 32) && isServoOnlyDrive) {
        return false;
      }

      return true;
    }
    else {
      // For motor files, the family must equal the amplifier's own family, and a stepper-only
      // drive must also be family 32. For example, file family 48 on a stepper-only drive fails
      // even if the families match.
      if(features.getMotorFamily() != fileMotorFamily) {
        return false;
      }
      else if((isStepperOnlyDrive) && (fileMotorFamily != 32)) {
        return false;
      }

      return true;
    }
  }

  /**
   * abortOnAmpTypeMismatch
   * will check to see if the amplifier type of the file currently being opened matches
   * that of the amplifier being managed.
   * @param fileAmpType short
   * @return boolean true if Mismatch, false otherwise
   */
  protected boolean abortOnAmpTypeMismatch(short fileAmpType, short fileHwType, boolean fileRequiresAnaogEnc) {
    // First check to see if file amplifier is a direct replacement, and if so,
    // accept the file amplifier
    if (AmplifierConstants.fileAmpIsDirectReplacemnt(fileHwType, m_hardwareType, fileRequiresAnaogEnc, features.getAnalogEncoderScale() > 0)) {
     // A file from a direct-replacement hardware type is accepted before the amplifier types are
     // even compared, so a differing amplifier type can still pass here.
     return false;
    }

    if(m_ampType != fileAmpType) {
      return true;
    }

    // Outside the 807 group, only the 8367 and Plus types require the hardware type to match
    // exactly. Every other type with an equal amplifier type is accepted.
    if(!isAmpType807()) {
      if(!isAmpType8367() && !isAmpTypePlus()) {
        return false;
      }
      if(m_hardwareType == fileHwType) {
        return false;
      }

      return true;

    } else { // 807 ampifiers
      // Inside the 807 group, a file is accepted when both hardware types pass the same family
      // predicate, even if their codes differ. Only when no predicate pairs them up must the codes
      // be equal.
      if(AmplifierConstants.isAmpAccelnet(m_hardwareType)) {
        if(AmplifierConstants.isAmpAccelnet(fileHwType)) {
          return false;
        }
      }
      if(AmplifierConstants.isAmpAccelnetMicroModule(m_hardwareType)) {
        if(AmplifierConstants.isAmpAccelnetMicroModule(fileHwType)) {
          return false;
        }
      }
      if(AmplifierConstants.isAmpStepnetPanel(m_hardwareType)) {
        if(AmplifierConstants.isAmpStepnetPanel(fileHwType)) {
          return false;
        }
      }
      if(AmplifierConstants.isAmpXenus(m_hardwareType)) {
        if(AmplifierConstants.isAmpXenus(fileHwType)) {
          return false;
        }
      }
      if(AmplifierConstants.isAmpXenusResolver(m_hardwareType)) {
        if(AmplifierConstants.isAmpXenusResolver(fileHwType)) {
          return false;
        }
      }
      if(AmplifierConstants.isAmpAccelnetMicroPanel(m_hardwareType)) {
        if(AmplifierConstants.isAmpAccelnetMicroPanel(fileHwType)) {
          return false;
        }
      }

      if(AmplifierConstants.isAmpAcjSinCos(m_hardwareType)) {
        if(AmplifierConstants.isAmpAcjSinCos(fileHwType)) {
          return false;
        }
      }
      if(AmplifierConstants.isAmp800_1610(m_hardwareType)) {
        if(AmplifierConstants.isAmp800_1610(fileHwType)) {
          return false;
        }
      }

      if(m_hardwareType != fileHwType) {
        return true;
      } else {
        return false;
      }
    }
  }


  /**
   * abortOnFeaturesMismatch
   * will check to see if the features required by the file currently being opened
   * are supported by the amplifier being managed.
   * @param file ConfigDataFile
   * @param isAmpFile boolean
   * @param axis int
   * @return boolean true if Mismatch Occurs, false otherwise
   */
  protected boolean abortOnFeaturesMismatch(ConfigDataFile file, boolean isAmpFile, int axis) {
    short fileVersion = file.getFileVersion();
    // For a MotorFile the family, the encoder options and the per-entry axis filter all use axis
    // 0, whatever axis was passed in.
    if(file instanceof MotorFile) {
      axis=0;
    }
    short fileMotorFamily = file.getMotorFamily(axis);
    int fileMtrEncOptions = file.getMotorEncoderOptions(axis);
    ArrayList paramList = file.getParamList();

    if(!isMotorFamilyCompatable(fileMotorFamily, isAmpFile)) {
      // An incompatible motor family stops opening only for hardware type 4432 with an amplifier
      // file. In every other case the family result is ignored and the checks continue.
      if((m_hardwareType == 4432) && isAmpFile) {
        CmeMsgBox.displayWarningDialog("Only stepper motors are allowed with SP4 amplifiers.",
                                             "Motor Family Mismatch");
        return true;
      }
    }

      // Files older than version 10 (amplifier) or version 6 (motor) are handled as having no
      // position encoder. So if the amplifier has a nonzero position encoder, the file side is
      // shown as "None" and the setup flag is raised.
      short minimumVersion;
      if (isAmpFile)
        minimumVersion=10;
      else
        minimumVersion=6;

      if(features.isAmpPositionEncoderCapable()) {
        short positionEncoder = Short.parseShort(
            getParameterLocalValue((short) 93,
                                   (short) 0));
        // mask off everything but the encoder type
        positionEncoder = (short)( (int)positionEncoder & AmplifierConstants.getPositionEncoderMask(AmplifierConstants.isPosEncoderUsingExtendedEncoding(positionEncoder)));

        if(features.isAmpPositionEncoderCapable() &&  fileVersion<minimumVersion &&
            positionEncoder != 0) {
           m_filePositionEncoder = "None";
           m_ampPositionEncoder = AmplifierConstants.
              PositionEncoderStrings[positionEncoder];
          m_abortOnBasicSetUpChange=true;
        }
      }

      short paramId = 0;
      String fileValue = null;
      String paramInfo = null;
      int indx;
      // An entry's text is a hex id, a comma, then the value for motor files. Amplifier files put
      // a single axis digit and one more character between the comma and the value, so their value
      // starts three characters after the comma.
      short offset=1;
      if(isAmpFile)
        offset=3;
      int aNum;

      for (int i = 0; i < paramList.size(); i++) {
         paramInfo = (String) paramList.get(i);
        indx = paramInfo.indexOf(",");
        // The id is parsed as hex. For example, "50" gives 80, "5D" gives 93, "60" gives 96 and
        // "B2" gives 178, the four ids handled by the switch.
        paramId = Short.parseShort(paramInfo.substring(0, indx), 16);
        fileValue = paramInfo.substring(indx+offset);

        // Only one character is read as the axis, so amplifier-file axes 0–9 can be told apart.
        // Entries for other axes are skipped.
        if(isAmpFile)
          aNum = Integer.parseInt(paramInfo.substring(indx + 1,
            indx + 2));
        else {
          aNum = axis;
        }

        if(aNum != axis) {
          continue;
        }

        switch (paramId) {
          case 80: // hall configuration
            // Halls are checked only for motor family 48. Amplifier files before version 13 and
            // motor files before version 8 store the hall type as a string, which is converted to
            // its number first.
            if(fileMotorFamily == 48) {
              if(isAmpFile){
                int x=fileVersion;
                 if(x<13)
                   fileValue = convertMotorHallStringsFromFile(
                    fileValue);
              }
              else {
                int x=fileVersion;
                if(x<8)
                  fileValue = convertMotorHallStringsFromFile(
                    fileValue);
             }

              // Check if the file will not work with no halls
              if(Short.parseShort(fileValue) == 0 &&
                  !features.isHallTypeSupported(Short.toString((short) 0))) {
                 CmeMsgBox.displayWarningDialog(
                   "Your amplifier is not capable of handling the hall\n" +
                    "type read from the file: " + "No Halls" + "\n\n" +
                    "The file will not be opened.",
                    "Hall Type Mismatch");
                  return true;
               }
               checkHallMismatch(fileValue, isAmpFile);
            }
            break;

          case 93: // position encoder
            // The position encoder is checked only on amplifiers that are not stepper capable.
            if(!features.isAmpStepperCapable()) {
              if(checkPositionEncoderMismatch(fileValue, isAmpFile)) {
                return true;
              }
            }
            break;

          case 96: // motor encoder
            if(features.isAmpMotorEncoderCapable()) {
              if(checkMotorEncoderMismatch(fileValue, isAmpFile, fileMtrEncOptions)) {
                return true;
              }
            }
            break;

          case 178: // commutation mode
             // An unsupported commutation mode refuses the file only when stepper mode is not
             // enabled.
             if(!features.isPhaseModeSupported(Short.parseShort(fileValue)) && !features.isAmpStepperEnabled()) {
                CmeMsgBox.displayWarningDialog(
                  "Your amplifier is not capable of handling the\n" +
                   "commutation mode read from the file: " + features.getPhaseModeString(Short.parseShort(fileValue)) + "\n\n" +
                    "The file will not be opened.",
                   "Commutation Type Mismatch");
                 return true;
               }
             break;
          default:
            break;
        }

      }

      // If no motor-encoder value was recorded and the amplifier uses a motor encoder other than
      // 1, the file side is shown as "None" and the setup flag is raised.
      if(m_fileEncType == null) {
        if(features.isAmpMotorEncoderCapable()) {
          short mtrEnc = features.getMotorEncoder();
          if(mtrEnc != 1) {
            m_ampEncType = AmplifierConstants.getMotorEncoderTypeString(mtrEnc);
            m_fileEncType = "None";
            m_abortOnBasicSetUpChange = true;
          }
        }
      }
      // A raised m_abortOnBasicSetUpChange does not make this method return true; only the dialog
      // paths above do.
      return false;
  }



  /**
   * checkMotorEncoderMismatch
   *
   * @param fileValue
   * @param isAmpFile
   * @param motorEncoderOptions
   * @return true to abort
   */
  protected boolean checkMotorEncoderMismatch(String fileValue, boolean isAmpFile, int motorEncoderOptions) {
    // A value outside the encoder string table is ignored: the method returns false and sets no
    // fields.
    short index = Short.parseShort(fileValue);
    if (index >= AmplifierConstants.MotorEncoderStrings.length) {
      return false;
    }
    if(index < 0) {
      return false;
    }

    m_fileEncType = AmplifierConstants.getEncoderTypeString(index, motorEncoderOptions);
    // Value 6 always gets this label, whatever the options give.
    if(index == 6) {
      m_fileEncType = "None Hall Velocity";
    }

    if (!features.isMotorEncoderSupported(fileValue)) {
      // When the file's encoder is unsupported but the amplifier's own encoder is 5, the user is
      // warned and opening continues. In every other such case opening stops.
      if(features.getMotorEncoder() == 5) {
        CmeMsgBox.displayWarningDialog(
          "Your amplifier is not capable of handling the feedback\n" +
          "type read from the file: " + m_fileEncType + "\n\n" +
          "Feedback type will be ignored. Check your settings.",
           "Feedback Type Mismatch");
        return false;
      } else {
        CmeMsgBox.displayWarningDialog(
          "Your amplifier is not capable of handling the feedback\n" +
          "type read from the file: " + m_fileEncType + "\n\n" +
          "The file will not be opened.",
           "Feedback Type Mismatch");
        return true;
      }
    }

    // Amplifier files stop after the support check, so the amplifier-side label and the setup flag
    // are left as they were.
    if(isAmpFile) {
      return false;
    }

    m_ampEncType = AmplifierConstants.getEncoderTypeString(features.getMotorEncoder(),
            features.getMotorEncoderOptions());
    // Values 1 and 6 count as the same in either direction. For example, file 6 with amplifier 1
    // raises no flag, though m_ampEncType has already been set above.
    if(Short.parseShort(fileValue) != features.getMotorEncoder()) {
      if((Short.parseShort(fileValue) == 6) &&
          features.getMotorEncoder() == 1) {
        return false;
      }
      if(Short.parseShort(fileValue) == 1 &&
           features.getMotorEncoder() == 6) {
        return false;
      }
      m_abortOnBasicSetUpChange = true;
    }

    return false;
  }

  /**
   * checkPositionEncoderMismatch
   *
   * @param fileValue String
   * @param isAmpFile boolean
   * @return boolean
   */
  protected boolean checkPositionEncoderMismatch(String fileValue, boolean isAmpFile) {
    // Bit 0x1000 marks extended encoding, which chooses all three masks. For example, 0x1003 is
    // extended and 0x0003 is not.
    boolean isPosEncExtended =(((Short.parseShort(fileValue) & (0x1000)) ==
                          0x1000));
    short encTypeMask= AmplifierConstants.getPositionEncoderMask(isPosEncExtended);
    short encPassiveMask= AmplifierConstants.getPositionActivePassiveMask(isPosEncExtended);

    short encRotaryLinearMask= AmplifierConstants.getPositionEncoderRotaryLinearMask(isPosEncExtended);

    short filePosEncoder = (short) (Short.parseShort(fileValue) & encTypeMask);
    short filePosEncoderType = (short) (Short.parseShort(fileValue) & encRotaryLinearMask);

    boolean filePsEncPassive = ( (Short.parseShort(fileValue) & encPassiveMask) == encPassiveMask);

    // The file-side labels are filled in before any refusal check, so they are set even when the
    // file is refused.
    m_filePositionEncoder = AmplifierConstants.PositionEncoderStrings[
        filePosEncoder];

    m_filePositionEncoderType =
            AmplifierConstants.getPositionEncRotaryLinearString(filePosEncoderType, isPosEncExtended);

    m_filePositionEncoderPassive = Boolean.toString(filePsEncPassive);

    // The refusal checks run in this order: dual feedback, then passive, then extended. Only the
    // first one that fails shows its dialog.
    if(!features.isAmpPositionEncoderCapable() &&
       (m_filePositionEncoder.compareToIgnoreCase("None") != 0)) {
      CmeMsgBox.displayWarningDialog(
        "Your amplifier is not capable of handling\n" +
        "a dual feedback setup.\n\n" +
        "The file will not be opened.",
         "Dual Feedback Not Supported");
      return true;
    }

    if((filePsEncPassive) & (!features.isPassivePositionEncCapable())) {
      CmeMsgBox.displayWarningDialog(
      "Your amplifier is not capable of handling\n" +
      "a passive feedback setup.\n\n" +
      "The file will not be opened.",
       "Passive Feedback Not Supported");
      return true;
    }
    if((isPosEncExtended) & (!features.isAmpPositionEncoderExtendedCapable())) {
      CmeMsgBox.displayWarningDialog(
      "Your amplifier is not capable of handling\n" +
      "extended position encoder type.\n\n" +
      "The file will not be opened.",
       "Extended Position Encoder Type  Not Supported");
      return true;
    }
    if(isAmpFile) {
      return false;
    }

    m_ampPositionEncoder = features.getPositionEncoderString();

    m_ampPositionEncoderType = AmplifierConstants.getPositionEncRotaryLinearString(features.getPositionEncoderRotorayLinear(), isPosEncExtended);
    m_ampPositionEncoderPassive = Boolean.toString(features.isPositionEncoderPassive());
    // When both sides are "None" there is nothing to report, so the flag stays as it was.
    if( (m_filePositionEncoder.compareToIgnoreCase("None") == 0) &&
        (m_ampPositionEncoder.compareToIgnoreCase("None") == 0)) {
      return false;
    }

    // The whole raw value is compared, including the passive and rotary/linear bits. So a
    // difference in a setting alone also raises the flag.
    if(Short.parseShort(fileValue) != features.getPositionEncoderAndSettings()) {
      m_abortOnBasicSetUpChange = true;
    }

    return false;
  }

  /**
   * checkHallMismatch
   *
   * @param fileValue String
   * @param isAmpFile boolean
   */
  protected void checkHallMismatch(String fileValue, boolean isAmpFile) {
    // Hall differences are not recorded for amplifier files, for amplifiers whose motor encoder is
    // 5, or for hardware type 817.
    if(isAmpFile)
            return;

    if(features.getMotorEncoder() == 5) {
      return;
    }

    if(m_hardwareType == 817) {
      return;
    }

    short index = Short.parseShort(fileValue);
    // A hall value past the end of the table falls back to index 0.
    if( index >= AmplifierConstants.MotorHallTypeStrings.length ) {
      index=0;
    }

    m_fileHallType = AmplifierConstants.MotorHallTypeStrings[index];
    m_ampHallType = AmplifierConstants.
        MotorHallTypeStrings[features.getHallType()];

    // The labels are compared without regard to case; any difference raises the setup flag.
    if(m_fileHallType.compareToIgnoreCase(m_ampHallType) != 0) {
      m_abortOnBasicSetUpChange = true;
    }
  }

  /**
   * showBasicSetupChanges
   */
  protected void showBasicSetupChanges() {
    // Both lists use the same order: encoder, hall, position encoder, rotary/linear type, passive.
    // An entry is null if its check never ran.
    LinkedList fileList = new LinkedList();
    LinkedList ampList = new LinkedList();

    ampList.add(m_ampEncType);
    ampList.add(m_ampHallType);
    ampList.add(m_ampPositionEncoder);
    ampList.add(m_ampPositionEncoderType);
    ampList.add(m_ampPositionEncoderPassive);



    String mString = m_fileEncType;
    // For this hardware family the file label "None Hall Velocity" is shown as plain "None". Only
    // the display string changes, not m_fileEncType.
    if(AmplifierConstants.isAmpJunus(m_hardwareType)) {
            if((mString != null) && (m_fileEncType.compareToIgnoreCase("None Hall Velocity") == 0)) {
                mString =  "None";
            }
        }

        fileList.add(mString);

    fileList.add(m_fileHallType);
    fileList.add(m_filePositionEncoder);
    fileList.add(m_filePositionEncoderType);
    fileList.add(m_filePositionEncoderPassive);

    MotorBasicSetupMismatchDialog mismatchDialog = new
      MotorBasicSetupMismatchDialog(
      MainApplication.mainFrame,
      "Basic Setup Mismatch",
      true,
      fileList,
      ampList);
    // The dialog is packed before it is centered, so getSize returns its laid-out size.
    mismatchDialog.pack();
    mismatchDialog.setLocation(Utility.getCenterScreenLoc(MainApplication.
      mainFrame.getSize(), mismatchDialog.getSize(),
      MainApplication.mainFrame.getLocation()));
    mismatchDialog.show();
  }

  protected String convertShortAmpValue(String value, short paramId, short units) {
    // The raw short is multiplied by the unit's conversion factor and handed to convertValidData
    // as text. For example, raw "100" with a factor of 0.01 would pass "1.0".
    double conversionFactor = Unit.getConversionFactor(units);
    conversionFactor = Short.parseShort(value) * conversionFactor;
    return convertValidData((short) 0, paramId, Double.toString(conversionFactor), units);
  }

  /**
   * Reads amplifier-file entries, with the value starting three characters after the comma. For
   * ids 130, 131, 136 and 137 it keeps a unit-converted copy for display and compares the raw file
   * short with the amplifier's raw local value (units 0).
   */
  protected boolean abortOnRatingsMismatch(ArrayList fileParamList) {
     short paramId = 0;
    int indx;
    String fileValue = null;
    String paramInfo = null;
    m_ratingsMismatch = false;

    // All these defaults are "0", so that the parse at the check after the loop works even when
    // the file has no such entry.
    String FileMaxVoltage="0",maxVoltage="0",iPeak="0",iCont="0",iPeakTime="0",FileiPeakTime="0";

    for (int i = 0; i < fileParamList.size(); i++) {
      paramInfo = (String) fileParamList.get(i);
      indx = paramInfo.indexOf(",");
      paramId = Short.parseShort(paramInfo.substring(0, indx), 16);
      fileValue=paramInfo.substring(indx+3);
      switch(paramId) {
        case 130: // peak current
          iPeak = convertShortAmpValue(fileValue, (short) 130, (short) 37);
          if(Short.parseShort(fileValue) != Short.parseShort(
              getParameterLocalValue((short) 130, (short) 0))) {
            m_ratingsMismatch = true;
          }
          break;
        case 131: // continuous current
          iCont = convertShortAmpValue(fileValue, (short) 131, (short) 37);
          if(Short.parseShort(fileValue) != Short.parseShort(
              getParameterLocalValue((short) 131, (short) 0))) {
            m_ratingsMismatch = true;
          }
          break;
         case 136: // peak current time
          FileiPeakTime=fileValue;
           iPeakTime = convertShortAmpValue(fileValue, (short) 136, (short) 36);
          if(Short.parseShort(fileValue) != Short.parseShort(
              getParameterLocalValue((short) 136, (short) 0))) {
            m_ratingsMismatch = true;
          }
          break;
        case 137: // maximum voltage
          FileMaxVoltage = fileValue;
          maxVoltage = convertShortAmpValue(fileValue, (short) 137, (short) 5);
          if(Short.parseShort(fileValue) != Short.parseShort(
              getParameterLocalValue((short) 137,
                                     (short) 0))) {
            m_ratingsMismatch = true;
          }
          break;
        default:
          break;
      }
    }
    // If the file has neither a maximum voltage nor a peak current time (both still 0), the method
    // returns false even when a mismatch was flagged.
    if((Short.parseShort(FileMaxVoltage) == 0) && (Short.parseShort(FileiPeakTime) == 0)) {
      return false;
    }
    if(m_ratingsMismatch) {
      LinkedList fileList = new LinkedList();
      LinkedList ampList = new LinkedList();
      fileList.add(maxVoltage);
      fileList.add(iPeak);
      fileList.add(iPeakTime);
      fileList.add(iCont);
      // The amplifier column is read in the same order as the file column: voltage, peak current,
      // peak time, continuous current.
      ampList.add(getParameterLocalValue((short) 137,(short) 5));
      ampList.add(getParameterLocalValue((short) 130,(short) 37));
      ampList.add(getParameterLocalValue((short) 136,(short) 36));
      ampList.add(getParameterLocalValue((short) 131,(short) 37));

      AmpRatingsMismatchDialog mismatchDialog = new
        AmpRatingsMismatchDialog(
        MainApplication.mainFrame,
        "Amplifier Ratings Mismatch",
        true,
        fileList,
        ampList
        );
      mismatchDialog.pack();
      mismatchDialog.setLocation(Utility.getCenterScreenLoc(MainApplication.
        mainFrame.getSize(), mismatchDialog.getSize(),
        MainApplication.mainFrame.getLocation()));
      mismatchDialog.show();
      // Only a user response of 1 stops opening; any other answer lets the file load.
      if(mismatchDialog.getUserResponse() == 1) {
        return true;
      }
    }

    return false;
  }
}
