package com.peltetro.cme2;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.Parameter;
import com.peltetro.cmebase.SendCmdList;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;

import java.util.HashMap;
import java.util.ArrayList;

/**
 * This class checks parameter lines read from AMP and MTR files against the connected amplifier
 * and rewrites invalid or old-format values in the list. It also keeps the file values that unit
 * conversion needs and passes them to amplifierUnitConversion.
 */
public class UpdateFileValues {

    protected HashMap m_parameterHashMap = new HashMap();
    protected short m_fileAmplifierOptions;
    protected String m_fileEncoderCounts;
    protected String m_fileEncoderResolution;
    protected String m_encoderResUnits;
    /**
     * This is set when the file supplies encoder counts, encoder resolution, microsteps per
     * revolution, magnetic pole length or motor encoder options. It is then passed to unit
     * conversion.
     */
    protected boolean m_needToSetNewUnits;
    protected String m_fileEncType;
    protected String m_fileHallType;
    protected String m_fileUstepPerRev;
    protected String m_fileMagPoleLength;
    protected String m_fileAnalogEncoderShift;
    protected String m_filePolePairs;
    protected String m_fileHallShift;
    protected int m_fileMotorEncoderOptions;
    protected SendCmdList sendList = new SendCmdList();

    /**
     * This returns m_fileEncType as recorded from the last file read. No conversion happens here.
     */
    public String getConvertedFileEncType() { return m_fileEncType; }
        
    /**
    This method checks any parameters read in from an amplifier file for correct data.
    This will check against locally stored values.  When virtual is set, checks
    against the amplifier's ratings are skipped.
    */    
    public void readInAmpFile(ArrayList paramList, short fileVersion, boolean virtual)
    {
        // Entries are rewritten in place in paramList as id, axis field and value. The map is
        // taken from the current amplifier on every call.
        m_parameterHashMap = MainApplication.progMgr.ampInUse.features.getHashMap();
        // This must run before the loop. It records the hall type, encoder type and amplifier
        // options that cases 80, 96 and 175 write back. It also hands the file's values to the
        // unit conversion object before any velocity below is converted.
        setLocalValues(paramList, fileVersion);
        
        String paramInfo = null;
        Parameter param = null;
        HashMapKey key = null;
        String paramAxisNum = "0,";
        
        for (int i = 0; i < paramList.size(); i++)
        {
            paramInfo = (String)paramList.get(i);
            int indx = paramInfo.indexOf(",");
            short paramId = Short.parseShort(paramInfo.substring(0, indx), 16);
            
            // Files from version 13 carry a two-character axis field right after the comma, and
            // older files get the "0," default. In both cases the value starts three characters
            // past the comma, so "21,0,150" gives id 0x21 = 33, axis "0," and value "150".
            if(fileVersion >= 13)
                paramAxisNum = paramInfo.substring(indx + 1, indx + 3);
            
            String fileValue = paramInfo.substring(indx + 3);
            key = new HashMapKey(paramId);
            
            // this is used to insure that the substring is the same length
            String paramIdHex = paramInfo.substring(0,indx);
            
            try {
                switch(paramId){
                    // check peak currrent range from file against local value
                    case 33:
                    {
                        // The check runs only for a real amplifier. The file value is limited to
                        // the local value of id 130, and equal values pass.
                        if(virtual == false)
                        {
                            param = (Parameter)m_parameterHashMap.get(key);
                            fileValue = checkForParamExceedingRating(paramId,
                                    (short)130, fileValue, "Peak Current");
                        }
                        // Incase it got changed, make sure it preserves paramAxisNum
                        fileValue = paramIdHex + "," + paramAxisNum + fileValue;
                        paramList.set(i, fileValue);
                        break;
                    }
                    // check continuous current rating from file against local value
                    case 34:
                    {
                        if(virtual == false)
                        {
                            // The same check applies against the local value of id 131.
                            param = (Parameter)m_parameterHashMap.get(key);
                            fileValue = checkForParamExceedingRating(paramId,
                                    (short)131, fileValue, "Continuous Current");
                        }
                        fileValue = paramIdHex + "," + paramAxisNum + fileValue;
                        paramList.set(i, fileValue);
                        break;
                    }
                    // velocity parameters that may need unit conversion
                    case 47:
                    case 54:
                    case 55:
                    case 57:
                    case 58:
                    case 77:
                    case 87:

                    {
                        // Conversion to the amplifier's velocity units is skipped when virtual,
                        // and the value is then kept as read.
                        key = new HashMapKey(paramId);

                        if(m_parameterHashMap.containsKey(key))
                        {
                            param = (Parameter)m_parameterHashMap.get(key);
                        }
                         
                        if(virtual == false)
                            fileValue = MainApplication.progMgr.ampInUse.amplifierUnitConversion.checkConvertVelocity(paramId, fileValue);
                        // Incase it got changed, make sure it preserves paramAxisNum
                        fileValue = paramIdHex + "," + paramAxisNum + fileValue;
                        paramList.set(i, fileValue);
                        break;
                    }
                    // convert motor units from file if older table of values
                    case 67:
                    {
                      // AMP files reached the current numeric form at version 13, so only older
                      // files are converted.
                      fileValue = handleMotorUnitsFromFile(fileValue, (short)13, fileVersion);
                      // Incase it got changed, make sure it preserves paramAxisNum
                      fileValue = paramIdHex + "," + paramAxisNum + fileValue;
                      paramList.set(i, fileValue);
                      break;
                    }
                    case 69:
                    {
                        key = new HashMapKey(paramId);

                        // Check if program knows about this parameter
                        if(m_parameterHashMap.containsKey(key))
                        {
                            // The file holds pole pairs, but validation works on poles in units
                            // 57, so a file value of 4 is checked as 8. The doubled number is cast
                            // back to short, so a value above 16383 wraps. If the check fails, the
                            // default in units 57 is written. Ids the map does not know leave the
                            // line as read.
                            param = (Parameter)m_parameterHashMap.get(key);

                            // motor poles are 2X the number of pole pairs stored in the value
                            String polePairs = Short.toString((short)(Short.parseShort(fileValue) * 2));

                            // Check if motor pole pairs read from file is valid
                            if(param.isValid(polePairs, (short)57) == false)
                            {
                                // No.. set to default value
                                fileValue = param.getDefaultValue((short)57);
                            }
                            // Incase it got changed, make sure it preserves paramAxisNum
                            fileValue = paramIdHex + "," + paramAxisNum + fileValue;
                            paramList.set(i, fileValue);
                        }
                        break;
                    }
                    // convert brake setting from file if older table of values
                    case 70:
                    {
                      fileValue = handleBrakeFromFile(fileValue, (short)13, fileVersion);
                      // Incase it got changed, make sure it preserves paramAxisNum
                      fileValue = paramIdHex + "," + paramAxisNum + fileValue;
                      paramList.set(i, fileValue);
                      break;
                    }

                    // The file's text for this id is dropped. m_fileHallType was already converted
                    // and checked in setLocalValues, so what goes back is the numeric hall type.
                    case 80:
                    {
                      // save the converted motor halls string from the file
                      // for local encoder/halls vs. motor encoder/halls conversion
                      fileValue = paramIdHex + "," + paramAxisNum +
                        m_fileHallType;
                      paramList.set(i, fileValue);
                      break;
                    }

                    case 83:
                    case 84:
                    case 85:
                    {
                        // Files below version 6 get 0 for these ids. From version 6 the value
                        // passes unchanged.
                        key = new HashMapKey(paramId);
                        
                        if(m_parameterHashMap.containsKey(key))
                        {
                            param = (Parameter)m_parameterHashMap.get(key);
                        }
                        // files older than version 6 get 0 for these
                        if(fileVersion >= 6)
                        {
                            // Incase it got changed, make sure it preserves paramAxisNum
                            fileValue = paramIdHex + "," + paramAxisNum + fileValue;
                            paramList.set(i, fileValue);
                        }
                        else
                        {
                            // Incase it got changed, make sure it preserves paramAxisNum
                            fileValue = paramIdHex + "," + paramAxisNum + "0";
                            paramList.set(i, fileValue);
                        }
                        break;
                    }
                    case 93:
                    {
                        // The position encoder is checked only on position-encoder-capable
                        // amplifiers. On others the file value is kept.
                        param = (Parameter)m_parameterHashMap.get(key);
                        
                        if(MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable())
                        {
                            fileValue = handlePositionEncoderFromFile(param, fileValue);
                        }
                        fileValue = paramIdHex + "," + paramAxisNum + fileValue;
                        paramList.set(i, fileValue);
                        break;
                    }
                    // The encoder type written back is the one recorded by setLocalValues, not the
                    // text on this line.
                    case 96:
                    {
                        // Incase it got changed, make sure it preserves paramAxisNum
                        fileValue = paramIdHex + "," + paramAxisNum + m_fileEncType;
                        paramList.set(i, fileValue);
                        break;
                    }
                    // digital input settings from files older than version 9 are converted
                    case 120:
                    case 121:
                    case 122:
                    case 123:
                    case 124:
                    case 125:
                    case 126:
                    case 127:
                    case 208:
                    case 209:
                    {
                        // Only ids the amplifier knows are rewritten. Files before version 9 hold
                        // digital input strings, which are converted first.
                        if(m_parameterHashMap.containsKey(key)){
                            if(fileVersion < 9)
                            {
                                fileValue = MainApplication.progMgr.ampInUse.convertDigitalInputStringsFromFile(fileValue);
                            }

                            param = (Parameter)m_parameterHashMap.get(key);

                            // Incase it got changed, make sure it preserves paramAxisNum
                            fileValue = paramIdHex + "," + paramAxisNum + fileValue;
                            paramList.set(i, fileValue);
                        }
                        break;
                    }
                    // check fault latch bitmask for unsupported faults
                    case 167:
                    {
                        if(m_parameterHashMap.containsKey(key))
                        {
                            param = (Parameter)m_parameterHashMap.get(key);
                            int fileFaults = Integer.parseInt(fileValue);
                            if(MainApplication.progMgr.ampInUse.features.isOverCurrentFaultSupported() == false)
                            {
                                // The whole mask is replaced by the default, not just bit 0x400
                                // cleared. For example, 1030 (0x406) has that bit set and becomes
                                // the default. Amplifiers that support over-current faults keep
                                // the mask as read.
                                if((fileFaults & 0x400) == 1024)
                                {
                                    fileValue = Integer.toString(MainApplication.progMgr.ampInUse.features.getFaultLatchDefault());
                                }
                            }
                            fileValue = paramIdHex + "," + paramAxisNum + fileValue;
                            paramList.set(i, fileValue);
                        }
                        break;
                    }
                    
                    case 175:
                    {
                        // Need to preserve newVelocityUnits state and update accordingly.
                        if (MainApplication.progMgr.ampInUse.features.isAmpUsingNewVelocityUnits())
                        {
                            // Only bit 2 follows the connected amplifier's velocity units, and the
                            // other bits keep the file's value. For example, file options 0 on an
                            // amplifier using new velocity units are written back as "2", and
                            // options 3 on one that is not become "1".
                            m_fileAmplifierOptions |= 2;
                        }
                        else
                        {
                            m_fileAmplifierOptions &= ~2;
                        }
                        // The unit conversion object was given the options in setLocalValues,
                        // before this bit was changed. The list entry is built from
                        // m_fileAmplifierOptions, not from the file's text.
                        fileValue = paramIdHex + "," + paramAxisNum + Integer.toString(m_fileAmplifierOptions);
                        paramList.set(i, fileValue);
                        break;
                    }
                    case 178:
                    {
                        if(virtual == false)
                        {
                            key = new HashMapKey(paramId);
                            if(m_parameterHashMap.containsKey(key))
                            {
                                param = (Parameter)m_parameterHashMap.get(key);
                            }
                            
                            // need to verify that the phase mode is supported
                            if(MainApplication.progMgr.ampInUse.features.isPhaseModeSupported(Short.parseShort(fileValue)) == false)
                            {
                                // not supported: force to default value
                                String defaultCommutationType =
                                        MainApplication.progMgr.ampInUse.getParameterDefaultValue(
                                        (short)178, (short)0);
                                // The default is also stored as the amplifier's local value, so
                                // local state matches the entry placed in the list.
                                MainApplication.progMgr.ampInUse.setParameterLocalValue(
                                        (short)178, defaultCommutationType, (short)0);
                                
                                fileValue = defaultCommutationType;
                            }
                        }
                        fileValue = paramIdHex + "," + paramAxisNum + fileValue;
                        paramList.set(i, fileValue);
                        
                        break;
                    }
                    case 216:
                    {
                        key = new HashMapKey(paramId);
                        if(m_parameterHashMap.containsKey(key))
                        {
                            param = (Parameter)m_parameterHashMap.get(key);
                        }
                        if(Short.parseShort(fileValue) > 0)
                        {
                            // Any positive regen value is zeroed when the ratings mismatch. The
                            // break inside this block leaves the switch, so the line is not
                            // rebuilt a second time below.
                            if(MainApplication.progMgr.ampInUse.m_ratingsMismatch)
                            {
                                CmeMsgBox.displayWarningDialog("The Regen Resistor values in the file will not be copied\n" +
                                        "to the amplifier because the amplifier's ratings do not match\n" +
                                        "the ratings in the file. Open the Regen Settings screen and\n" +
                                        "re-enter the Regen Resistor values.","Regen Resistor");
                                fileValue = "0";
                                fileValue = paramIdHex + "," + paramAxisNum + fileValue;
                                paramList.set(i, fileValue);
                                break;
                            }
                            
                        }
                        fileValue = paramIdHex + "," + paramAxisNum + fileValue;
                        paramList.set(i, fileValue);
                        break;
                    }
                    case 232:
                    {
                        if(virtual == false)
                        {
                            key = new HashMapKey(paramId);
                            if(m_parameterHashMap.containsKey(key))
                            {
                                param = (Parameter)m_parameterHashMap.get(key);
                            }
                            // The hold current is compared with the continuous current rating only
                            // for a real amplifier.
                            fileValue = checkUstepCurrentExceedContCurrent(fileValue);
                        }
                        fileValue = paramIdHex + "," + paramAxisNum + fileValue;
                        paramList.set(i, fileValue);
                        break;
                    }
                    case 234:
                    {
                        key = new HashMapKey(paramId);
                        if(m_parameterHashMap.containsKey(key))
                        {
                            param = (Parameter)m_parameterHashMap.get(key);
                        }
                        // Short.parseShort accepts -32768 to 32767, and anything else goes to the
                        // catch below. A value of -1 is replaced by 0, with a warning only on
                        // stepper-capable amplifiers.
                        int mask = Short.parseShort(fileValue);
                        if(mask == -1)
                        {
                            if(MainApplication.progMgr.ampInUse.features.isAmpStepperCapable())
                            {
                                displayBadFileParamMsg(fileValue,
                                        MainApplication.progMgr.ampInUse.getParameterName((short)234));
                            }
                            fileValue = "0";
                        }
                        fileValue = paramIdHex + "," + paramAxisNum + fileValue;
                        paramList.set(i, fileValue);
                        break;
                    }

                    // Ids not listed stay in the list exactly as read, including their original
                    // two axis characters.
                    default:
                    {
                        break;
                    }
                }
            } catch (NumberFormatException ex) {
                // Any non-numeric value in the cases above ends here. The line keeps its id and
                // axis field, and its value becomes this id's default in units 0. An id that the
                // amplifier lacks is left as read.
                param = (Parameter)m_parameterHashMap.get(key);
                if (param == null)
                    continue;
                displayBadFileParamMsg(fileValue, param.getName());

                fileValue = param.getDefaultValue((short)0);
                fileValue = paramIdHex + "," + paramAxisNum + fileValue;
                paramList.set(i, fileValue);
            }
        }
    }

    /**
    This method checks any parameters read in from a MTR file for correct data.
    This will check against locally stored values.
    */
    public void readInMotorFile(ArrayList paramList, short fileVersion){
        
        // MTR entries are "id,value" with no axis field, so lines are rebuilt without one. Fields
        // are reset first, so a file missing an id leaves these values: options 2 from version 6
        // (else 0), encoder type "1", hall type "0" and encoder fields null.
        m_parameterHashMap = MainApplication.progMgr.ampInUse.features.getHashMap();
        // Initialize for first time in case parameter does not occur
        if (fileVersion >= 6)
        {
            m_fileAmplifierOptions = 2;
        }
        else
        {
            m_fileAmplifierOptions = 0;
        }
        m_fileEncoderCounts = null;
        m_fileEncoderResolution = null;
        m_encoderResUnits = null;
        m_fileEncType = Short.toString((short)1);
        m_fileHallType = Short.toString((short)0);
        m_filePolePairs = null;
        m_fileMotorEncoderOptions = 0;
        
        Parameter param = null;
        String paramValue = null;
        String paramInfo = null;
        for(int i = 0; i < paramList.size(); i++){
            
            paramInfo = (String)paramList.get(i);
            int indx = paramInfo.indexOf(",");
            short paramId = Short.parseShort(paramInfo.substring(0, indx), 16);
            paramValue = paramInfo.substring(indx + 1);
            
            // this is used to insure that the substring is the same length
            String paramIdHex = paramInfo.substring(0,indx);
            HashMapKey key;
            
            switch (paramId){
                case 67:
                {
                  // MTR files reached the current numeric form at version 8, not 13 as for AMP
                  // files.
                  paramValue = handleMotorUnitsFromFile(paramValue, (short)8, fileVersion);
                  paramValue = paramIdHex + "," + paramValue;
                  paramList.set(i, paramValue);
                  break;
                }
                case 70:
                {
                  paramValue = handleBrakeFromFile(paramValue, (short)8, fileVersion);
                  paramValue = paramIdHex + "," + paramValue;
                  paramList.set(i, paramValue);
                  break;
                }

                case 69:
                {
                    key = new HashMapKey(paramId);

                    // Check if program knows about this parameter
                    if(m_parameterHashMap.containsKey(key))
                    {
                        // Unlike the AMP path, the value recorded in m_filePolePairs here is the
                        // one after validation, which may be the default.
                        param = (Parameter)m_parameterHashMap.get(key);

                        // motor poles are 2X the number of pole pairs stored in the value
                        String polePairs = Short.toString((short)(Short.parseShort(paramValue) * 2));

                        // Check if motor pole pairs read from file is valid
                        if(param.isValid(polePairs, (short)57) == false)
                        {
                            // No.. set to default value
                            paramValue = param.getDefaultValue((short)57);
                        }

                        // update class member
                        m_filePolePairs = paramValue;

                        paramValue = paramIdHex + "," + paramValue;
                        paramList.set(i, paramValue);
                    }

                    break;
                }
                case 78:
                case 101:
                {
                    boolean m_ignoreEncoderSettings = false;
                    if(MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 5)
                    {
                        m_ignoreEncoderSettings = true;
                    }
                    break;
                }
                case 80:
                {
                    key = new HashMapKey(paramId);

                    if(m_parameterHashMap.containsKey(key))
                    {
                        // The value is converted and checked before being recorded, so
                        // m_fileHallType holds a numeric hall type. An id unknown to the map
                        // leaves the line as read and m_fileHallType at "0".
                        paramValue = handleMotorHallsFromFile(paramValue, (short)8, fileVersion);
                        m_fileHallType = paramValue;
                        paramValue = paramIdHex + "," + paramValue;
                        paramList.set(i, paramValue);
                    }

                    break;
                }
                case 83:
                case 84:
                case 85:
                {
                    // MTR files below version 4 get 0 for these ids.
                    if(fileVersion < 4)
                    {
                        paramValue = paramIdHex + "," + "0";
                        paramList.set(i, paramValue);
                    }
                    break;
                }
                
                case 87:
                {
                    // Ids 87, 98, 99 and 298 are only recorded for unit conversion, and their list
                    // entries stay as read.
                    m_fileUstepPerRev = paramValue;
                    m_needToSetNewUnits = true;
                    break;
                }
                case 93:
                {
                    if(MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable())
                    {
                        key = new HashMapKey(paramId);
                        if(m_parameterHashMap.containsKey(key))
                        {
                            param = (Parameter)m_parameterHashMap.get(key);
                            paramValue = handlePositionEncoderFromFile(param, paramValue);
                            paramValue = paramIdHex + "," + paramValue;
                            paramList.set(i, paramValue);
                        }
                    }
                    break;
                }
                case 91:
                case 92:
                {
                    if(MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable())
                    {
                        key = new HashMapKey(paramId);
                        // There is no catch in this method, so a non-numeric value here makes
                        // readInMotorFile throw NumberFormatException. A value of -1 is replaced
                        // by the amplifier's default in units 0.
                        if(m_parameterHashMap.containsKey(key) && Integer.parseInt(paramValue) == -1)
                        {
                            // read from mtr file is -1, but should be set to DEFAULT value.
                            paramValue = MainApplication.progMgr.ampInUse.getParameterDefaultValue(paramId, (short)0);
                            paramValue = paramIdHex + "," + paramValue;
                            paramList.set(i, paramValue);
                        }
                    }
                    break;
                }
                case 96:
                {
                    key = new HashMapKey(paramId);
                    if(m_parameterHashMap.containsKey(key))
                    {
                        // The encoder type is recorded only when the amplifier knows id 96.
                        // Otherwise it stays "1".
                        m_fileEncType = paramValue;
                        paramValue = paramIdHex + "," + paramValue;
                        paramList.set(i, paramValue);
                    }
                    break;
                }
                case 98:
                {
                    m_fileEncoderCounts = paramValue;
                    m_needToSetNewUnits = true;
                    break;
                }
                case 99:
                {
                    m_fileEncoderResolution = paramValue;
                    m_needToSetNewUnits = true;
                    break;
                }
                case 298:
                {
                    m_fileMotorEncoderOptions = Integer.parseInt(paramValue);
                    m_needToSetNewUnits = true;
                    break;
                }
                case 175:
                {
                    // The file's options replace the version-based default. Non-numeric text
                    // throws out of this method.
                    m_fileAmplifierOptions = Short.parseShort(paramValue);
                    break;
                }
                default: {}
            }
        }
        
        // This runs after the loop, so unit conversion sees every value gathered from the file.
        setFileValuesForConversion();
    }

    private void displayBadFileParamMsg(String fileValue, String errorMsg)
    {
        CmeMsgBox.displayWarningDialog("The value: " + fileValue + " read from the file\n" +
        "is invalid for " + errorMsg + ".\n" + 
        "\nThe default value will be used.", "Parameter Error");
    }
    
    /**
     * This method needs to verify that the value read from the MTR or AMP file
     * is valid for the amplifier and if the value is invalid, the association 
     * default value should be returned.
     * @param fileValue the value of the position encode feedback parameter read from a file.
     * @return fileValue if valid or default value if the fileValue is NOT valid for the amplifier
     */
    private String handlePositionEncoderFromFile(Parameter param, String fileValue)
    {
        // An unsupported value falls back to the default for id 93 in units 0.
        if (MainApplication.progMgr.ampInUse.features.isPositionEncoderFromParameterSupported(fileValue) == false)
        {
            fileValue = MainApplication.progMgr.ampInUse.getParameterDefaultValue((short)93,
                (short)0);
        }
        return fileValue;
    }

    /** This handles value parameters that cannot exceed the amplifier's rating,
     *  e.g., peak current vs. peak current rating.
    *
    * @param valueParam Parameter ID of value parameter.
    * @param limitParam Parameter ID of rating parameter.
    * @param fileString Parameter string that needs checking and is
    *                   possibly limited to the rating.
    * @param name Parameter name
    */
    protected String checkForParamExceedingRating(short valueParam, short limitParam, String fileString, String name)
    {
        // Convert strings to numeric forms for comparison.
        short fileValue =  Short.parseShort(fileString);
        // Rated values are stored programmatically via the getParameterLocalValue()
        short ratingValue = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(limitParam,
                (short)0));

        // Check value from file against rating of amplifier.
        if (fileValue > ratingValue)
        {
            // Both numbers are raw shorts in units 0, and only a strictly greater value is
            // limited. For example, a file value of 1200 against a rating of 1000 returns "1000".
            // Non-numeric text throws NumberFormatException, which readInAmpFile catches.
            CmeMsgBox.displayWarningDialog("The value for " + name + " read from the file\n" +
            "exceeds the rating for your amplifier.  It will be\n" +
            "limited to the amplifier's rated value .","Parameter Exceeds Amplifier Rating");
            return Short.toString(ratingValue);
        }
        return fileString;
    }

    /**
     * This method checks the hold current value read from the file against the
     * amplifier's continuous current rating. If it exceeds the rating and the
     * amplifier is stepper enabled, the programmed continuous current is used.
     * 
     * @param fileString hold current value from the AMP file being read.
     * @return fileString if it does not exceed the rating, otherwise
     *         the programmed continuous current
     */
    protected String checkUstepCurrentExceedContCurrent(String fileString)
    {
        // Convert strings to numeric forms for comparison.
        short fileValue =  Short.parseShort(fileString);
        // Rated values are stored programmatically via the getParameterLocalValue()
        short ratingValue = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)131,
                (short)0));

        // Check value from file against rating of amplifier.
        if (fileValue > ratingValue && MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
        {
            // Raw values are in hundredths for display, so 250 shows as "2.50A". The value
            // returned is the programmed continuous current (id 34, units 0), not the rating.
            // Amplifiers that are not stepper enabled keep the file's value.
            String fileValueString = MyDouble.toString((fileValue * 0.01),2);
            String ratingValueInAmps = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)131, 
                (short)37);
            String contCurr = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)34,
                (short)0);
            String contCurrInAmps = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)34,
                (short)37);
            
            CmeMsgBox.displayWarningDialog("The value of " + fileValueString + "A read from the file for holding\n" +
            "current exceeds the amplifier run current\n" +
            "rating of " + ratingValueInAmps + "A. The hold current will be set\n" +
            "equal to the programmed run current " + contCurrInAmps + "A.",
            "Hold Current Exceeds Run Current Rating");
            
            return contCurr;
        }
        return fileString;
    }

    /** Reads the local parameter values that need additional handling when
    * processing an entire file.
    *
     * @param fileParamList  List of parameters read from a file to be sent to an amplifier.
     * @param fileVersion version of the file we are reading so we know what parameters are valid.
    */
    private void setLocalValues(ArrayList fileParamList, short fileVersion)
    {

        String paramInfo = null;

        // file values for AMP file need initialization every time
        // the file is loaded.
        if (fileVersion >= 6)
        {
            m_fileAmplifierOptions = 2;
        }
        else
        {
            m_fileAmplifierOptions = 0;
        }
        m_fileEncoderCounts = null;
        m_fileEncoderResolution = null;
        m_encoderResUnits = null;
        m_fileUstepPerRev = null;
        m_fileMagPoleLength = null;
        m_fileAnalogEncoderShift = null;
        m_fileHallShift = null;
        m_fileMotorEncoderOptions = 0;

        // This pass only records values and does not change the list. The value always starts
        // three characters past the comma, skipping the axis field whatever the file version.
        for (int i = 0; i < fileParamList.size(); i++)
        {

            paramInfo = (String)fileParamList.get(i);
            int indx = paramInfo.indexOf(",");

            // parameter string from file has parameter number in hex
            // followed by comma followed by value
            short paramId = Short.parseShort(paramInfo.substring(0, indx), 16);

            // we need to read in values that require more than their
            // values to convert encoder resolution units

            // allow for the AXIS NUMBER field
            String fileValue = paramInfo.substring(indx + 3);

            switch(paramId)
            {
            case 80:
              // Hall strings are converted with minimum version 13 and then checked, so
              // readInAmpFile can write m_fileHallType back directly.
              m_fileHallType = handleMotorHallsFromFile(fileValue, (short)13,
                fileVersion);
              break;
            case 69:
              // The raw pole pair value is recorded here. Its check against units 57 happens
              // later, in readInAmpFile.
              m_filePolePairs = fileValue;
              break;
            case 89:
              m_fileHallShift = fileValue;
              break;
            case 87:
              m_fileUstepPerRev = fileValue;
              m_needToSetNewUnits = true;
              break;
            case 98:
              m_fileEncoderCounts = fileValue;
              m_needToSetNewUnits = true;
              break;
            case 99:
              m_fileEncoderResolution = fileValue;
              m_needToSetNewUnits = true;
              break;
            case 298:
              m_fileMotorEncoderOptions = Integer.parseInt(fileValue);
              m_needToSetNewUnits = true;
              break;
            case 175:
              m_fileAmplifierOptions = Short.parseShort(fileValue);
              break;
            case 100:
              m_fileMagPoleLength = fileValue;
              m_needToSetNewUnits = true;
              break;
            case 97:
              m_encoderResUnits = fileValue;
              break;
            case 96:
              m_fileEncType = fileValue;
              break;
            case 103:
              m_fileAnalogEncoderShift = fileValue;
              break;
            default: {}
            }
        }
      setFileValuesForConversion();
    }


    /**
     * Every gathered value goes to amplifierUnitConversion. Fields that the read method reset to
     * null stay null when their id is absent from the file. Encoder and hall types are parsed with
     * Short.parseShort only on capable amplifiers and only once a file has set them, and
     * non-numeric text there throws out of the calling read method.
     */
    private void setFileValuesForConversion()
    {
        // tell the unit conversion object the amplifier options etc.
        // that we read in from file
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.setFileAmpOptions(m_fileAmplifierOptions);
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.setFileEncoderCounts(m_fileEncoderCounts);
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.setFileUstepPerRev(m_fileUstepPerRev);
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.setFileMagPoleLength(m_fileMagPoleLength);
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.setFileEncoderRes(m_fileEncoderResolution);
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.setFileEncoderResUnits(m_encoderResUnits);
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.setFileAnalogEncoderShift(m_fileAnalogEncoderShift);
        if((MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderCapable()) && m_fileEncType != null)
        {
            MainApplication.progMgr.ampInUse.amplifierUnitConversion.setFileEncoderType(Short.parseShort(m_fileEncType));
        }
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.setNeedToSetNewUnits(m_needToSetNewUnits);

        // hall settings are only passed on when the amplifier has halls
        if(MainApplication.progMgr.ampInUse.features.isAmpHallsCapable() && m_fileHallType != null)
        {
            MainApplication.progMgr.ampInUse.amplifierUnitConversion.setFileHallType(Short.parseShort(m_fileHallType));
        }
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.setFilePolePairs(m_filePolePairs);
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.setFileHallShift(m_fileHallShift);
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.setFileMotorEncoderOptions(m_fileMotorEncoderOptions);        
    }

    /**
     * This method will check the given amplifier motor halls value
     * to see if it is supported by the amplifier.
     *
     * @param fileValue value read from the MTR or AMP file for motor halls
     * @param minimumFileVersion is the lowest file version for which the string in
     * fileValue is corresponding to the string values currently displayed in the GUI.
     * @param fileVersion the version of the file in which fileValue was found
     * @return fileValue if supported, otherwise the default value for motor halls.
     */
    protected String handleMotorHallsFromFile(String fileValue, short minimumFileVersion, short fileVersion)
    {
        // Files older than minimumFileVersion hold the GUI hall string
        if(fileVersion < minimumFileVersion)
        {
            // convertGuiHallString turns the old GUI string into a number, which is then checked
            // like a current value. An unsupported result falls back to the default for id 80 in
            // units 0.
            fileValue = Short.toString(MainApplication.progMgr.ampInUse.features.convertGuiHallString(fileValue));
        }
        
        // fileValue needs to be check as 'tokenized' string: 0, 1, ...
        if (MainApplication.progMgr.ampInUse.features.isHallTypeSupported(fileValue) == false)
        {
            // Not a supported hall type so use default.
            fileValue = MainApplication.progMgr.ampInUse.getParameterDefaultValue((short)80,
                (short)0);
        }
        return fileValue;
    }

    /**
     * This method will check for a 'brake installed' value read in and
     * convert it if the file is older than minimumFileVersion.
     *
     * @param fileValue brake installed parameter value from the AMP or MTR file
     * @param minimumFileVersion is the lowest file version for which the string in
     * fileValue is corresponding to the string values currently displayed in the GUI.
     * @param fileVersion is the file version being read in
     * @return String representation of the numeric brake value based on file being read.
     */
    protected String handleBrakeFromFile(String fileValue, short minimumFileVersion, short fileVersion)
    {
      // Files older than minimumFileVersion hold the legacy brake string
      if(fileVersion < minimumFileVersion)
      {
        fileValue = convertBrakeStringsFromFile(fileValue);
      }
      return fileValue;
    }

    /**
     * This converts the motor BEMF units value if needed from an old
     * file so that we later convert the units when we have read in all the
     * parameters.
     * 
     * @param fileValue for motor back emf units from the AMP or MTR file
     * @param minimumFileVersion is the lowest file version for which the string in
     * fileValue is corresponding to the string values currently displayed in the GUI.
     * @param fileVersion is the file version being read in
     */
    protected String handleMotorUnitsFromFile(String fileValue, short minimumFileVersion, short fileVersion)
    {
      // Files older than minimumFileVersion hold the legacy units string
      if(fileVersion < minimumFileVersion)
      {
        fileValue = convertMotorUnitStringsFromFile(fileValue);    
      }
      
      
      return fileValue;
    }
    
    /**
     * This method is used to determine what integer value corresponds to an older
     * String value in older file versions.
     * 
     * @param fileValue motor units read in from a file.
     * @return String representation of the numeric motor units value from the older file values.
     */    
    protected String convertMotorUnitStringsFromFile(String fileValue)
    {
        // The position of a match in MotorUnitsStrings selects the entry in numericUnitTypes, so
        // the two arrays are aligned by index. Matching ignores case, and no match gives "0".
        String[] legacyUnitsStrings = AmplifierConstants.MotorUnitsStrings;
        short[] numericUnitTypes = {0, 1};
        // search string from file to see if it is an older value
        for (int i = 0; i < legacyUnitsStrings.length; ++i)
        {
            if (legacyUnitsStrings[i].compareToIgnoreCase(fileValue) == 0)
            {
                return Short.toString(numericUnitTypes[i]);
            }
        }
        // If nothing found, then return the default value to prevent problems.
        return Short.toString((short)0);
    }

    /**
     * This method is used to determine what integer value corresponds to an older
     * String value in older file versions.
     * 
     * @param fileValue brake type read in from a file.
     * @return String representation of the numeric brake value from the older file values.
     */    
    protected String convertBrakeStringsFromFile(String fileValue)
    {
        // Matching ignores case and is aligned by index. Unlike the units conversion, no match
        // gives "1" rather than "0".
        String[] legacyBrakeStrings = AmplifierConstants.MotorBrakeStrings;
        short[] numericBrakeTypes = {0, 1};
        // search string from file to see if it is an older value
        for (int i = 0; i < legacyBrakeStrings.length; ++i)
        {
            if (legacyBrakeStrings[i].compareToIgnoreCase(fileValue) == 0)
            {
                return Short.toString(numericBrakeTypes[i]);
            }
        }
        // If nothing found, then return the default value to prevent problems.
        return Short.toString((short)1);
    }

}
