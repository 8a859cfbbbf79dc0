/*
 * Models an amplifier with no device behind it: calls that would talk to hardware do nothing or
 * return fixed values, and set commands write straight to local parameter values. Its data comes
 * from one of two loaders. openNewVirtualAmp reads a virtual amp file and marks type 0, and
 * openExistingAmpFile reads an amplifier file and marks type 1. Both take the amp and hardware
 * types from the file, get a features object for the largest float firmware revision, build its
 * hash map, size localHostConfig to one entry per axis and then load parameter values.
 * activateAmplifier and disconnectAmp only switch m_state between 2 and 1.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.cmebase.Parameter;
import com.peltetro.cmebase.UniqueID;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Unit;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Subclass of Amplifier that represents a special type of amplifier that
 * is created based on a virtual amplifier file.  Functions that communicate
 * to an amplifier have been overridden to do nothing.
 */
public class VirtualAmplifier extends Amplifier {
  /**
   * Source for the new-amp path; the existing-file path reads the inherited amplifierFile instead.
   */
  private VirtualAmpFile virtualAmpFile = new VirtualAmpFile();

  // fixed, large maximum firmware revision for virtual amplifiers
  private float VIRTUAL_AMP_MAX_FW_REV = Float.MAX_VALUE;

  /**
   * Version of whichever file was opened; the existing-file path passes it to readInAmpFile.
   */
  private short m_fileVersion;

  /**
   * features stays null until one of the open methods runs, so feature-dependent calls need an
   * open first.
   */
  public VirtualAmplifier()
  {
    virtualAmp = true;
    uniqueId = UniqueID.getReference();
    features = null;
    amplifierUnitConversion = new AmplifierUnitConversion();
    m_name = "unnamed";
  }

  // we fake a write for all the sets to the offline amp.
  public void saveDataToFlash(){}
  /**
   * Nothing is held in flash, so a restore always reports failure.
   */
  public boolean restoreAmpDataFromFlash(){return false;}
  public short getWorkingDesiredState(){ return 0; }
  public void setWorkingDesiredState(short desiredState){}
  public String getFirmwareVersionString(){ return "N\\A";}
  protected boolean setAmpCharacteristics() { return true; }
  public void reconnectSuccessful(){}
  public boolean buildWriteToFlashCommand(long uniqueId, short parameterId){return true;}

  protected void readAllParameters(){}

  public void sendCommand(CommCommand cmd){}
  /**
   * Ignores the command and always returns null.
   */
  public String setParameterLocalValue(CommCommand cmd) { return null; }
  public boolean buildGetCommand(long uniqueId, short parameterId, short units)
  {
    return true;
  }
  public void buildGetHostConfig(long uniqueId) {}
  /**
   * Skips any comm and stores the value locally, returning whatever setParameterLocalValue
   * returns.
   */
  public String buildSetCommand (long uniqueId, short parameterId, String newValue
      , short units)
  {
    return setParameterLocalValue(parameterId, newValue, units);
  }
  /**
   * axisNumb is ignored; the value goes through the same call as the overload without it.
   */
  public String buildSetCommand (long uniqueId, short parameterId, String newValue
			  , short units, int axisNumb)
  {
	return setParameterLocalValue(parameterId, newValue, units);
  }
  public String buildSetCommand (long uniqueId, short parameterId
                              ,OutputPin outputPin)
  {
    return setParameterLocalValue(parameterId, outputPin);
  }
  public String buildSetCommand (long uniqueId, short parameterId
                              ,OutputPin outputPin, int axisNumb)
  {
    return setParameterLocalValue(parameterId, outputPin);
  }
  public String buildSetHostConfig (long uniqueId, short id, short newValue)
  {
    // Writes only the entry for m_axisNumber, so localHostConfig must already be sized by an open
    // method and m_axisNumber must index into it.
    localHostConfig[m_axisNumber].setLocalValue( id, newValue);
    return null;
  }
  public String buildSetCommand (long uniqueId, short parameterId
                ,FilterWrapper filterWrapper)
  {
    return setParameterLocalValue(parameterId, filterWrapper);
  }
  public String buildSetCommand (long uniqueId, short parameterId
			    ,FilterWrapper filterWrapper, int axisNumb)
  {
    return setParameterLocalValue(parameterId, filterWrapper);
  }

  /**
   * Stores the comm parameter ranges and updates model ranges
   * @param paramId ID number of instruction
   * @param min minimum value
   * @param max maximum value
   * @return always null.
   */
 public String setParameterRange(short paramId, double min, double max)
 {
   Parameter param;
   // An unknown ID is skipped without error; the result is null either way.
   param = getParamFromHashMap(paramId);
   if ( param == null)
     return null;
   param.setRange(min, max);
   return null;
 }

 public void activateAmplifier()
 {
  // Each call makes a fresh ParameterUpdater for this amp.
  m_state = 2;
  paramUpdater = new ParameterUpdater(this);
 }

 public void disconnectAmp()
 {
  m_state = 1;
 }

 public boolean openNewVirtualAmp()
 {
   // A false result from openFile ends the open with no state changed.
   if (!(virtualAmpFile.openFile(MainApplication.mainFrame, (byte)1
                             , "New Virtual Amplifier")))
   {
      return false;
   }
   // isValid returns an error message or null; on error the file is closed and the open fails
   // before any field is set.
   String errorMsg = virtualAmpFile.isValid();
   if (errorMsg != null)
   {
     CmeMsgBox.displayWarningDialog(errorMsg, "File Read Error");
     virtualAmpFile.closeFile();
     return false;
   }

   // Type 0 marks an amp built from a new virtual file; getVirtualAmpType returns it.
   m_virtualAmpType = 0;

   MainApplication.progMgr.setVirtualAmpMode();
   try
   {
     m_fileVersion = virtualAmpFile.getFileVersion();
     m_ampType = virtualAmpFile.getAmpType();
     m_hardwareType = virtualAmpFile.getHardwareType();
     amplifierFile.getParamList();
     // Desired state 0 is passed, as this path has no desired state from a file.
     features = FeaturesFactory.getFeaturesReference(VIRTUAL_AMP_MAX_FW_REV,
                                                      m_ampType, m_hardwareType,
                                                      (short)0, 0);
     features.buildHashMap();
     features.setOptionsNewVelocityUnits();
     int axisCount = features.getAxisCount();
     Unit.initialize(axisCount);
     // The axis name is taken only for amps with more than one axis, indexed by the current axis
     // number.
     multiAxisAmp = (axisCount > 1);
     if ( multiAxisAmp)
       multiAxisName = CopleyTreeNode.axisNames[m_axisNumber];
     localHostConfig = new HostConfigCommand[axisCount];
     for ( int i = 0; i < axisCount; i++)
     {
       localHostConfig[i] = new HostConfigCommand();
       // For stepper hardware, every axis gets host config entry 2 set to 2.
       if ( AmplifierConstants.isAmpStepper(m_hardwareType))
       {
         localHostConfig[i].setLocalValue((short)2, (short)2);
       }
     }
     // As a short, -1 has all 16 bits set.
     setHostConfigLocalValue((short)5, (short)-1); // all bits on
     Unit.initialize(features.getAxisCount());
     // A bad line can throw AmplifierException, which is caught below: a warning is shown, the
     // file is closed and false is returned.
     readParameterFile(virtualAmpFile.getParamList());
     // Set after the file values, so this default replaces any 0xA7 value read from the file.
     setParameterLocalValue((short)0xA7, Integer.toString(features.getFaultLatchDefault()), (short)0); // 00A7: fault latch mask
   }
   catch (Amplifier.AmplifierException e)
   {
     CmeMsgBox.displayWarningDialog(e.Desc(), "File Read Error");
     virtualAmpFile.closeFile();
     return false;
   }
   // Runs only on the success path.
   updateFeatureParameters();
   return true;
 }

  public boolean openExistingAmpFile()
  {
    // Same gate as the new-amp path, but against amplifierFile.
    if (!(amplifierFile.openFile(MainApplication.mainFrame, (byte)1
                              , "Open Existing Amplifier File")))
    {
      return false;
    }
    String errorMsg = amplifierFile.isValid();
    if (errorMsg != null)
    {
      CmeMsgBox.displayWarningDialog(errorMsg, "File Read Error");
      amplifierFile.closeFile();
      return false;
    }

    m_virtualAmpType = 1;

    MainApplication.progMgr.setVirtualAmpMode();
    // Host config comes from the file per axis, and the all-bits default is used when an axis has
    // no saved array.
    int axisCount = amplifierFile.getAxisCount();
    localHostConfig = new HostConfigCommand[axisCount];
    for ( int i = 0; i < axisCount; i++)
    {
      localHostConfig[i] = new HostConfigCommand();
      String hstCnfAry = amplifierFile.getHostConfigArrayString(i);
      if ( hstCnfAry != null)
      {
        localHostConfig[i].setHostConfigArrayShorts(convertHostCfgString(hstCnfAry));
      }
      else // file did not have configuration array
      {
        setHostConfigLocalValue( (short)5, (short)-1); // all bits on
      }
    }
    m_fileVersion = amplifierFile.getFileVersion();
    // The file's desired state for the current axis is passed to the factory, unlike the 0 used
    // for new amps.
    short desiredState = amplifierFile.getDesiredState(m_axisNumber);
    m_ampType = amplifierFile.getAmpType();
    m_hardwareType = amplifierFile.getHardwareType();
    features = FeaturesFactory.getFeaturesReference(VIRTUAL_AMP_MAX_FW_REV,
                                                    m_ampType, m_hardwareType,
                                                    desiredState, 0);
    features.buildHashMap();
    features.setOptionsNewVelocityUnits();
    Unit.initialize(features.getAxisCount());
    LinkedList paramList = amplifierFile.getParamList();
    // A file without an AmpRefScale falls back to handleMissingAmpRefScale; otherwise the stored
    // value is parsed as a short.
    if(amplifierFile.getAmpRefScale() == null)
      handleMissingAmpRefScale();
    else
      features.setAmpRefScale(Short.parseShort(amplifierFile.getAmpRefScale()));
// CODE TO HANDLE OLDER AMP FILES THAT DID NOT HAVE THE ANALOG ENCODER SCALE FEATURE
    String eType = amplifierFile.getEncoderType(m_axisNumber);
    // With no scale in the file, a default is added only for encoder types 2 and 4; a scale
    // present in the file is used as is; with neither, nothing changes.
    if ( amplifierFile.getAnalogEncScale() == null && eType != null)
      {
        if((Short.parseShort(eType) == 2)|| (Short.parseShort(eType) == 4))
          handleMissingAnalogEncScale();
      }
    else  if(amplifierFile.getAnalogEncScale() != null)
        features.setAnalogEncScale(Short.parseShort(amplifierFile.getAnalogEncScale()));
    features.setMotorFamily(amplifierFile.getMotorFamily(m_axisNumber));
    features.setMotorType(amplifierFile.getMotorType(m_axisNumber));
    features.setValidDesiredStates();
    UpdateFileValues updateFileValues = new UpdateFileValues();
    // Set before the file's values are read, unlike the new-amp path, which sets it afterwards.
    setParameterLocalValue((short)0xA7, Integer.toString(features.getFaultLatchDefault()), (short)0); // 00A7: fault latch mask
    updateFileValues.readInAmpFile(paramList, m_fileVersion, true);
    // Ranges for 0x4D (1 to 1e9) and 0x55 (0 to 1e9) are set before the parameter list is read.
    setParameterRange((short)0x004D, 1, 1e9); // 77, max - 1g
    setParameterRange((short)0x0055, 0, 1e9); // 85, max - 1g
    readParamListFromFile(paramList);
    setCurrentRatings(); // update feature params per file
    // Closed here after a full read; the early failure above closes it too.
    amplifierFile.closeFile();
    updateFeatureParameters();
    return true;
  }

  //-- if missing AmpRefScale from old file, default it to zero
  private void handleMissingAmpRefScale()
  {
    // Leaves the reference scale unset when the features object does not require one.
    if ( !features.ampRequiresRefScale())
    {
      return;
    }
    features.setAmpRefScale((short)0);
  }

  //-- If the encoder type requires a scale factor but the amp doesn't have one...
  //-- Must be a new feature or a defective file. Either way, add the missing parameter
  //-- with a default value.
  private void handleMissingAnalogEncScale()
  {
    if ( !features.ampRequiresAnaEncScale())
    {
      return;
    }
    short scale = features.getAnalogEncoderScaleFactor();
    features.setAnalogEncScale(scale);
    // Parameter 179 is 0xB3, the AnalogEncoderScale ID that readParameterFile also handles, stored
    // for the current axis.
    setAmpValue((short)179, String.valueOf(scale), m_axisNumber);
  }

  public short getVirtualAmpType()
  {
    return m_virtualAmpType;
  }

  /**
   * Resets both scales to 0, then reads each line as "hexId,value" or "hexId,axis,value"; for
   * example "24,1,3" gives ID 0x24, axis 1 and value "3". The axis carries over, so a later
   * two-field line uses the last axis seen, starting at 0.
   */
  protected void readParameterFile(LinkedList paramList) throws Amplifier.AmplifierException
  {
    String fileValue = null;
    String paramInfo = null;
    features.setAmpRefScale((short)0);
    features.setAnalogEncScale((short)0);

    int axisNumber = 0;

    Iterator it = paramList.iterator();
    for(; it.hasNext();)
    {
      paramInfo = (String) it.next();
      String[] lineSegs = paramInfo.split(",");
      // The ID field is hex, and a non-hex field throws NumberFormatException.
      short paramId = Short.parseShort(lineSegs[0], 16);
      // -- our cpe files sometimes have an array index in the file
      // -- parse for either type of file
      if ( lineSegs.length == 3)
      {
        axisNumber = Integer.parseInt(lineSegs[1]);
        fileValue = lineSegs[2];
      }
      else
      {
        fileValue = lineSegs[1];
      }
      switch (paramId)
      {
        case 0x0024: // Desired state
          // A desired state the features reject is replaced by the default before it is stored.
          if(!features.isDesiredStateAvailable(Short.parseShort(fileValue)))
            fileValue = Short.toString(features.getDefaultDesiredState());
            setAmpValue(paramId, fileValue, axisNumber);
            break;
        case 0x0082: // Current Limit
          setAmpValue(paramId, fileValue, axisNumber);
          // Ratings are recomputed right after the new current limit is stored.
          setCurrentRatings();
          break;
        case 0x008E: // AmpReferenceScale
          // The scale is kept in features as well as in the parameter map.
          features.setAmpRefScale(Short.parseShort(fileValue));
          setAmpValue(paramId, fileValue, axisNumber);
          break;
        case 0x00B3: // AnalogEncoderScale
          features.setAnalogEncScale(Short.parseShort(fileValue));
          setAmpValue(paramId, fileValue, axisNumber);
	      break;
        default:
          setAmpValue(paramId, fileValue, axisNumber);
          break;
      }
    }
  }

  public void setAmpAndHwtypeInHashMap()
  {
    // 135, 173 and 167 are 0x87, 0xAD and 0xA7; the last gets the same fault-latch default the
    // open methods set.
    setParameterLocalValue((short)135, Short.toString(m_ampType), (short)0);
    setParameterLocalValue((short)173, Short.toString(m_hardwareType), (short)0);
    setParameterLocalValue((short)167, Integer.toString(features.getFaultLatchDefault()), (short)0);
  }
}
