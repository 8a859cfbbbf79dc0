/*
 * Rewrites parameter entries read from an amplifier file or a motor file so they fit the amplifier
 * in use, and passes the file's feedback and option values to that amplifier's unit converter.
 * Each entry is a string that starts with a hex parameter id and a comma. readInAmpFile and
 * readInMotorFile switch on that id, adjust the value (legacy text to numbers, rating caps,
 * capability checks, defaults) and write the rebuilt string back into the same list slot. Both
 * reads keep feedback values in the protected fields, which setFileValuesForConversion hands to
 * MainApplication.progMgr.ampInUse.amplifierUnitConversion. For amplifier files, setLocalValues
 * makes that hand-off before any value is edited. Unsupported or unparseable values are replaced
 * by parameter defaults, some after a warning dialog.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.Parameter;
import com.peltetro.cmebase.SendCmdList;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds state between calls: fields that a read does not reset keep the values stored by the
 * previous read on the same instance, and those values are passed to the unit converter again.
 */
public class UpdateFileValues {
    /**
     * Replaced at the start of each read by the feature map of the amplifier in use. Keys are
     * HashMapKey objects built from the short parameter id.
     */
    protected HashMap m_parameterHashMap = new HashMap();
    /**
     * Option bits from the file's 0xAF entry, or 0x02 for files of version 6 and later and 0x00
     * before that when the file has no such entry. readInAmpFile then forces bit 1 to match the
     * amplifier's velocity units.
     */
    protected short m_fileAmplifierOptions;
    protected String m_fileEncoderCounts, m_fileEncoderResolution, m_encoderResUnits;
    /**
     * Set to true whenever encoder counts, resolution, microsteps, motor encoder options or
     * magnetic pole length are read. No code in this class sets it back to false, so it stays true
     * for later reads on this instance.
     */
    protected boolean m_needToSetNewUnits;
    /**
     * Kept as text. setFileValuesForConversion parses them as shorts only when the amplifier
     * reports motor encoder or hall capability.
     */
    protected String m_fileEncType, m_fileHallType;
    protected String m_fileUstepPerRev, m_fileMagPoleLength;
    protected String m_fileAnalogEncoderShift, m_filePolePairs, m_fileHallShift;
    protected int m_fileMotorEncoderOptions;
    protected SendCmdList sendList = new SendCmdList();


    /**
     * Each entry has the form id,A,value. The id is hex, and the two characters after the first
     * comma are an axis field, so "21,0,150" gives id 0x21, axis "0," and value "150". Only files
     * of version 13 or later keep their own axis field; older lines are rebuilt with "0,". When
     * virtual is true, the code skips the steps that use the connected amplifier's ratings,
     * velocity conversion and commutation support. Ids with no case, and some cases whose id is
     * missing from the feature map, leave the entry exactly as read.
     */
    public void readInAmpFile(ArrayList paramList, short fileVersion, boolean virtual) {
        // Fetched again on each call so the containsKey and get lookups below match the amplifier
        // currently in use.
        m_parameterHashMap = MainApplication.progMgr.ampInUse.features.getHashMap();

        // Must run before the loop. It collects feedback values from the whole list and pushes
        // them to the unit converter, which the velocity cases below call through
        // checkConvertVelocity.
        setLocalValues(paramList, fileVersion);

        String paramInfo = null;
        Parameter param = null;
        HashMapKey key = null;
        String paramAxisNum = "0,";

        for (int i = 0; i < paramList.size(); i++) {
            paramInfo = (String) paramList.get(i);
            int indx = paramInfo.indexOf(",");
            // The id parse is outside the try. A non-hex id, or a line without a comma (indexOf
            // returns -1), makes this method throw instead of falling back to a default.
            short paramId = Short.parseShort(paramInfo.substring(0, indx), 16);
            if (fileVersion >= 13) {
                // Two characters: the axis character and the comma after it. The rebuilt line
                // reuses them verbatim, so "1," stays "1,".
                paramAxisNum = paramInfo.substring(indx + 1, indx + 3);
            }
            // The same offset is used for every file version, so older files also carry two
            // characters between the id's comma and the value.
            String fileValue = paramInfo.substring(indx + 3);

            key = new HashMapKey(paramId);
            // The hex text is kept as read, so the rebuilt line keeps the file's spelling of the
            // id.
            String paramIdHex = paramInfo.substring(0, indx);
            // If a parse inside a case throws NumberFormatException, the catch looks up this id's
            // param, shows a warning and swaps in its unit-0 default. An id missing from the map is
            // left as read.
            try {
                switch (paramId) {
                    case 0x21:      // Peak Current (1 decimal place)
                        if (!virtual) {
                            param = (Parameter) m_parameterHashMap.get(key);
                            // Caps the raw value at the amplifier's local value for rating
                            // parameter 0x82. For example, a file value of 150 against a rating of
                            // 120 becomes "120" and a warning is shown.
                            fileValue = checkForParamExceedingRating(paramId,
                                    (short) 0x82, fileValue, "Peak Current");
                        }
                        fileValue = paramIdHex + "," + paramAxisNum + fileValue;
                        paramList.set(i, fileValue);
                        break;

                    case 0x22:      // Continuous Current (1 decimal place)
                        if (!virtual) {
                            param = (Parameter) m_parameterHashMap.get(key);
                            // Same cap as for peak current, but against rating parameter 0x83.
                            fileValue = checkForParamExceedingRating(paramId,
                                    (short) 0x83, fileValue, "Continuous Current");
                        }
                        fileValue = paramIdHex + "," + paramAxisNum + fileValue;
                        paramList.set(i, fileValue);
                        break;

                    case 0x2f:  // Output Filter Critical Frequency
                    case 0x36:  // Encoder Velocity Cutoff Frequency
                    case 0x37:  // Hall Velocity Cutoff Frequency
                    case 0x39:  // Velocity Command 2 Critical Frequency
                    case 0x3a:  // Secondary Command Critical Frequency
                    case 0x4d:  // Velocity Command 2 Offset
                    case 0x57:  // Microsteps per Motor Rev.
                        key = new HashMapKey(paramId);
                        if (m_parameterHashMap.containsKey(key)) {
                            param = (Parameter) m_parameterHashMap.get(key);
                        }
                        if (!virtual) {
                            // Passes the value to the unit converter, which setLocalValues has
                            // already loaded with this file's encoder, microstep and option
                            // values.
                            fileValue = MainApplication.progMgr.ampInUse.amplifierUnitConversion.checkConvertVelocity(paramId, fileValue);
                        }
                        fileValue = paramIdHex + "," + paramAxisNum + fileValue;
                        paramList.set(i, fileValue);
                        break;

                    case 0x43:      // Motor Units
                        // Files older than version 13 store motor units as a name, which is turned
                        // into "0" or "1".
                        fileValue = handleMotorUnitsFromFile(fileValue, (short) 13, fileVersion);
                        fileValue = paramIdHex + "," + paramAxisNum + fileValue;
                        paramList.set(i, fileValue);
                        break;

                    case 0x45:      // Motor Pole Pairs
                        key = new HashMapKey(paramId);
                        if (m_parameterHashMap.containsKey(key)) {
                            param = (Parameter) m_parameterHashMap.get(key);
                            // The file holds pole pairs, but validity is checked in unit 0x39 on
                            // twice the value. For example, "4" is checked as "8", and the
                            // original "4" is written back if it passes. If it fails, the unit
                            // 0x39 default replaces it. Non-numeric text reaches the catch below.
                            String polePairs = Short.toString((short) (Short.parseShort(fileValue) * 2));
                            if (!param.isValid(polePairs, (short) 0x39)) {
                                fileValue = param.getDefaultValue((short) 0x39);
                            }
                            fileValue = paramIdHex + "," + paramAxisNum + fileValue;
                            paramList.set(i, fileValue);
                        }
                        break;

                    case 0x46:      // Brake Control
                        fileValue = handleBrakeFromFile(fileValue, (short) 13, fileVersion);
                        fileValue = paramIdHex + "," + paramAxisNum + fileValue;
                        paramList.set(i, fileValue);
                        break;

                    case 0x50: // Motor Halls
                        fileValue = handleMotorHallsFromFile(fileValue, (short) 13, fileVersion);
                        fileValue = paramIdHex + "," + paramAxisNum + fileValue;
                        paramList.set(i, fileValue);
                        break;

                    case 0x53:  // Position Limit +
                    case 0x54:  // Position Limit -
                    case 0x55:  // Position Limit Error Marg
                        key = new HashMapKey(paramId);
                        if (m_parameterHashMap.containsKey(key)) {
                            param = (Parameter) m_parameterHashMap.get(key);
                        }
                        // Files older than version 6 get 0 for all three position limit entries.
                        // The motor-file path uses version 4 as its cut-off for the same ids.
                        if (fileVersion >= 6) {
                            fileValue = paramIdHex + "," + paramAxisNum + fileValue;
                            paramList.set(i, fileValue);
                        }
                        else {
                            // Set default
                            fileValue = paramIdHex + "," + paramAxisNum + "0";
                            paramList.set(i, fileValue);
                        }
                        break;

                    case 0x5d:  // Position Encoder
                        param = (Parameter) m_parameterHashMap.get(key);
                        // Only amplifiers that can use a position encoder validate this value; on
                        // others the value is rebuilt unchanged.
                        if (MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable()) {
                            fileValue = handlePositionEncoderFromFile(param, fileValue);
                        }
                        fileValue = paramIdHex + "," + paramAxisNum + fileValue;
                        paramList.set(i, fileValue);
                        break;

                    case 0x60:      // Motor Encoder
                        fileValue = paramIdHex + "," + paramAxisNum + fileValue;
                        paramList.set(i, fileValue);
                        break;

                    case 0x78: // Positive Limit Input
                    case 0x79: // Negative Limit Input
                    case 0x7a: // Enable
                    case 0x7b: // Alt Begin Motion
                    case 0x7c: // Velocity Command
                    case 0x7d: // Position Command
                    case 0x7e: // Modulus Position
                    case 0x7f: // Torque Command
                    case 0xd0: //Home Switch
                    case 0xd1: //Mark Input
                        if (m_parameterHashMap.containsKey(key)) {
                            // Files older than version 9 store these input settings as text, which
                            // the amplifier object converts. Ids missing from the feature map keep
                            // the line as read.
                            if (fileVersion < 9) {
                                fileValue = MainApplication.progMgr.ampInUse.convertDigitalInputStringsFromFile(fileValue);
                            }
                            param = (Parameter) m_parameterHashMap.get(key);
                            fileValue = paramIdHex + "," + paramAxisNum + fileValue;
                            paramList.set(i, fileValue);
                        }
                        break;

                    case 0xa7: // Faults
                        if (m_parameterHashMap.containsKey(key)) {
                            param = (Parameter) m_parameterHashMap.get(key);
                            int fileFaults = Integer.parseInt(fileValue);
                            if (!MainApplication.progMgr.ampInUse.features.isOverCurrentFaultSupported()) {
                                // Bit 0x400 (1024) marks the over-current fault as latched. On
                                // amplifiers without that fault, the whole mask is replaced by the
                                // latch default. For example, 1030 (1024 + 6) is replaced, while 6
                                // is kept.
                                if ((fileFaults & 1024) == 0x400) { //if over-current fault is supposed to be latched
                                    fileValue = Integer.toString(MainApplication.progMgr.ampInUse.features.getFaultLatchDefault());
                                }
                            }
                            fileValue = paramIdHex + "," + paramAxisNum + fileValue;
                            paramList.set(i, fileValue);
                        }
                        break;

                    case 0xaf: // Amplifier Option String
                        if (MainApplication.progMgr.ampInUse.features.isAmpUsingNewVelocityUnits()) {
                            m_fileAmplifierOptions |= (short) 2; // turn ON bit 1
                        }
                        else {
                            m_fileAmplifierOptions &= (short) (~2); // turn OFF bit 1
                        }
                        // Writes the field that setLocalValues parsed from this same entry, not
                        // fileValue. For example, options 5 become 7 on an amplifier using new
                        // velocity units and stay 5 otherwise.
                        fileValue = paramIdHex + "," + paramAxisNum + Integer.toString(m_fileAmplifierOptions);
                        paramList.set(i, fileValue);
                        break;

                    case 0xb2:      // Commutation
                        if (!virtual) {
                            key = new HashMapKey(paramId);
                            if (m_parameterHashMap.containsKey(key)) {
                                param = (Parameter) m_parameterHashMap.get(key);
                            }
                            //if the phase mode from the file isn't supported, set to default
                            if (!MainApplication.progMgr.ampInUse.features.isPhaseModeSupported(Short.parseShort(fileValue))) {
                                // An unsupported phase mode is replaced by the unit 0 default,
                                // which is also stored as the amplifier's local value for 0xb2.
                                // This replacement happens without a warning.
                                String defaultCommutationType = MainApplication.progMgr.ampInUse.getParameterDefaultValue((short) 0xb2, (short) 0);
                                MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 0xb2, defaultCommutationType, (short) 0);
                                fileValue = defaultCommutationType;
                            }
                        }
                        fileValue = paramIdHex + "," + paramAxisNum + fileValue;
                        paramList.set(i, fileValue);
                        break;

                    case 0xd8:  // Regen Resistor
                        key = new HashMapKey(paramId);
                        if (m_parameterHashMap.containsKey(key)) {
                            param = (Parameter) m_parameterHashMap.get(key);
                        }
                        // On amplifiers without regen capability, the entry is not rewritten.
                        if (!MainApplication.progMgr.ampInUse.features.isRegenCapable()) {
                            // do nothing, this parameter is not used.
                        }
                        else {
                            // Only a positive resistor value from a file whose ratings do not
                            // match is zeroed, after a warning. Zero or negative values pass
                            // through unchanged.
                            if ((Short.parseShort(fileValue) > 0)) {
                                if (MainApplication.progMgr.ampInUse.m_ratingsMismatch) {
                                    CmeMsgBox.displayWarningDialog("The Regen Resistor values in the file will not be copied\n" +
                                            "to the amplifier because the amplifier's ratings do not match\n" +
                                            "the ratings in the file. Open the Regen Settings screen and\n" +
                                            "re-enter the Regen Resistor values.", "Regen Resistor");
                                    fileValue = paramIdHex + "," + paramAxisNum + "0";
                                    paramList.set(i, fileValue);
                                    break;
                                }
                            }
                            fileValue = paramIdHex + "," + paramAxisNum + fileValue;
                            paramList.set(i, fileValue);
                        }
                        break;

                    case 0xe8:      //Microstep Peak Current
                        if (!virtual) {
                            key = new HashMapKey(paramId);
                            if (m_parameterHashMap.containsKey(key)) {
                                param = (Parameter) m_parameterHashMap.get(key);
                            }
                            // When stepping is enabled, a hold current above the continuous
                            // current rating is replaced by the programmed continuous current.
                            fileValue = checkUstepCurrentExceedContCurrent(fileValue);
                        }
                        fileValue = paramIdHex + "," + paramAxisNum + fileValue;
                        paramList.set(i, fileValue);
                        break;

                    case 0xea:      // Comm Interesting/NOP Function
                        key = new HashMapKey(paramId);
                        if (m_parameterHashMap.containsKey(key)) {
                            param = (Parameter) m_parameterHashMap.get(key);
                        }
                        // A value of -1 is always written back as "0". The warning appears only on
                        // stepper-capable amplifiers.
                        if (Short.parseShort(fileValue) == -1) { //NOP function value
                            if (MainApplication.progMgr.ampInUse.features.isAmpStepperCapable()) {
                                displayBadFileParamMsg(fileValue, MainApplication.progMgr.ampInUse.getParameterName((short) 0xea));
                            }
                            fileValue = "0";  //set to value=off
                        }
                        fileValue = paramIdHex + "," + paramAxisNum + fileValue;
                        paramList.set(i, fileValue);
                        break;

                    default:
                }
            }
            catch (NumberFormatException ex) {
                param = (Parameter) m_parameterHashMap.get(key);
                if (param == null)
                    continue;
                // Display invalid parameter
                displayBadFileParamMsg(fileValue, param.getName());
                // Use the default value instead
                fileValue = param.getDefaultValue((short) 0);
                fileValue = paramIdHex + "," + paramAxisNum + fileValue;
                paramList.set(i, fileValue);
            }
        }
    }

    /**
     * Motor-file entries have the form id,value with no axis field, for example "45,4". Unlike
     * setLocalValues, this method does not reset microsteps, magnetic pole length, analog encoder
     * shift or hall shift, so values stored by an earlier read remain. Encoder counts, resolution,
     * motor encoder options, microsteps and amplifier options are only recorded in fields; their
     * list entries are not rewritten. There is no try here, so non-numeric text in a parsed value
     * throws NumberFormatException to the caller.
     */
    public void readInMotorFile(ArrayList paramList, short fileVersion) {
        m_parameterHashMap = MainApplication.progMgr.ampInUse.features.getHashMap();

        // Set defaults for when they aren't read in from the file
        if (fileVersion >= 6) {
            m_fileAmplifierOptions = 0x02; //set bit 1
        }
        else {
            m_fileAmplifierOptions = 0x00;
        }
        m_fileEncoderCounts = null;
        m_fileEncoderResolution = null;
        m_encoderResUnits = null;
        m_fileEncType = Short.toString((short) 1); // Default for version 1-3 ENV files = brush
        m_fileHallType = Short.toString((short) 0); // Default for version 1-3 ENV files = disabled hall
        m_filePolePairs = null;
        m_fileMotorEncoderOptions = 0;

        Parameter param = null;
        HashMapKey key;
        String paramValue = null, paramInfo = null;
        for (int i = 0; i < paramList.size(); i++) {
            paramInfo = (String) paramList.get(i);
            int indx = paramInfo.indexOf(",");
            short paramId = Short.parseShort(paramInfo.substring(0, indx), 16);
            paramValue = paramInfo.substring(indx + 1);
            String paramIdHex = paramInfo.substring(0, indx);
            switch (paramId) {
                case 0x43:      // Motor Units
                    // Motor files switch from unit names to numbers at version 8, not 13.
                    paramValue = handleMotorUnitsFromFile(paramValue, (short) 8, fileVersion);
                    paramValue = paramIdHex + "," + paramValue;
                    paramList.set(i, paramValue);
                    break;

                case 0x45:      // Motor Pole Pairs
                    key = new HashMapKey(paramId);
                    if (m_parameterHashMap.containsKey(key)) {
                        param = (Parameter) m_parameterHashMap.get(key);
                        String polePairs = Short.toString((short) (Short.parseShort(paramValue) * 2));
                        if (!param.isValid(polePairs, (short) 0x39)) {
                            paramValue = param.getDefaultValue((short) 0x39);
                        }
                        // Stores the value kept in the list (the file's own value or the default),
                        // so the converter sees what the amplifier will receive.
                        m_filePolePairs = paramValue;
                        paramValue = paramIdHex + "," + paramValue;
                        paramList.set(i, paramValue);
                    }
                    break;

                // Save encoder-related parameter values
                case 0x63:      // Encoder Resolution
                    m_fileEncoderResolution = paramValue;
                    m_needToSetNewUnits = true;
                    break;

                case 0x62:      // Encoder Counts
                    m_fileEncoderCounts = paramValue;
                    m_needToSetNewUnits = true;
                    break;

                case 0x12a:     // Motor Encoder Options
                    m_fileMotorEncoderOptions = Integer.parseInt(paramValue);
                    m_needToSetNewUnits = true;
                    break;

                // Save microstepping-related parameters (we might need those to convert units from a file to "new Velocity units")
                case 0x57: // Ustep Per Rev
                    m_fileUstepPerRev = paramValue;
                    m_needToSetNewUnits = true;
                    break;

                case 0xAF: // Amplifier Option String
                    m_fileAmplifierOptions = Short.parseShort(paramValue);
                    break;

                case 0x60:      // Motor Encoder
                    key = new HashMapKey(paramId);
                    if (m_parameterHashMap.containsKey(key)) {
                        // Stored without validation, and the line is rebuilt with the same value.
                        // Nothing is stored when the id is missing from the feature map, so the
                        // default "1" remains.
                        m_fileEncType = paramValue;
                        paramValue = paramIdHex + "," + paramValue;
                        paramList.set(i, paramValue);
                    }
                    break;

                case 0x50:      // Motor Halls
                    key = new HashMapKey(paramId);
                    if (m_parameterHashMap.containsKey(key)) {
                        // Converts text from files older than version 8, then swaps any
                        // unsupported hall type for the default. The result goes both to the list
                        // and to m_fileHallType.
                        paramValue = handleMotorHallsFromFile(paramValue, (short) 8, fileVersion);
                        m_fileHallType = paramValue;
                        paramValue = paramIdHex + "," + paramValue;
                        paramList.set(i, paramValue);
                    }
                    break;

                case 0x5D:  // Position Encoder
                    if (MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable()) {
                        key = new HashMapKey(paramId);
                        if (m_parameterHashMap.containsKey(key)) {
                            param = (Parameter) m_parameterHashMap.get(key);
                            paramValue = handlePositionEncoderFromFile(param, paramValue);
                            paramValue = paramIdHex + "," + paramValue;
                            paramList.set(i, paramValue);
                        }
                    }
                    break;

                case 0x5b:
                case 0x5c:
                    // a value of -1 in the file is replaced by the default
                    if (MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable()) {
                        key = new HashMapKey(paramId);
                        if (m_parameterHashMap.containsKey(key)) {
                            // Any value other than -1 is left as read. The default comes from the
                            // amplifier for this same id in unit 0.
                            if (Integer.parseInt(paramValue) == -1) {
                                paramValue = MainApplication.progMgr.ampInUse.getParameterDefaultValue(paramId, (short) 0);
                                paramValue = paramIdHex + "," + paramValue;
                                paramList.set(i, paramValue);
                            }
                        }
                    }
                    break;

                case 0x46:      // Brake Control
                    // Converts brake names from files older than version 8. The value is not
                    // checked against the amplifier.
                    paramValue = handleBrakeFromFile(paramValue, (short) 8, fileVersion);
                    paramValue = paramIdHex + "," + paramValue;
                    paramList.set(i, paramValue);
                    break;

                case 0x4e:
                case 0x65:
                    {
                        boolean m_ignoreEncoderSettings = false;
                        if (MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 5) {
                            m_ignoreEncoderSettings = true;
                        }
                    }
                    break;
                case 0x53:
                case 0x54:
                case 0x55:      // position limits are zeroed for files older than version 4
                    if (fileVersion < 4) {
                        paramValue = paramIdHex + ",0";
                        paramList.set(i, paramValue);
                    }
                    break;
                default:
            }
        }

        // Pass the file values along for unit conversion
        setFileValuesForConversion();
    }

    /**
     * errorMsg is placed where the parameter name goes, producing text such as "is invalid for
     * Peak Current."
     */
    private void displayBadFileParamMsg(String fileValue, String errorMsg) {
        CmeMsgBox.displayWarningDialog("The value: " + fileValue + " read from the file\n" +
                "is invalid for " + errorMsg + ".\n\n" +
                "The default value will be used.", "Parameter Error");
    }

    /**
     * Returns the amplifier's unit 0 default for 0x5d when the feature set rejects the file value;
     * otherwise returns the value unchanged.
     */
    private String handlePositionEncoderFromFile(Parameter param, String fileValue) {
        if (!MainApplication.progMgr.ampInUse.features.isPositionEncoderFromParameterSupported(fileValue)) {
            fileValue = MainApplication.progMgr.ampInUse.getParameterDefaultValue((short) 0x5d, (short) 0);
        }
        return fileValue;
    }

    /**
     * Compares raw values as shorts against the amplifier's local value for ratingParamId in unit
     * 0. Equal values pass. Either parse can throw NumberFormatException, which readInAmpFile's
     * catch turns into the parameter's default.
     */
    protected String checkForParamExceedingRating(short paramId, short ratingParamId, String fileString, String name) {
        short fileValue, ratingValue;

        fileValue = Short.parseShort(fileString);
        ratingValue = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(ratingParamId, (short) 0));
        if (fileValue > ratingValue) {
            CmeMsgBox.displayWarningDialog("The value for " + name + " read from the file\n" +
                    "exceeds the rating for your amplifier.  It will be\n" +
                    "limited to the amplifier's rated value .", "Parameter Exceeds Amplifier Rating");
            return Short.toString(ratingValue);
        }
        else
            return fileString;
    }

    /**
     * The value is replaced only when it exceeds the continuous current rating 0x83 and stepping
     * is enabled. It is then replaced by the local value of 0x22 in unit 0. Above the rating with
     * stepping disabled, the file text passes unchanged.
     */
    protected String checkUstepCurrentExceedContCurrent(String fileString) {
        String fileValueString;
        short fileValue, ratingValue;
        //Check that the hold current does not exceed the run current rating if the stepper is enabled
        fileValue = Short.parseShort(fileString);
        ratingValue = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x83, (short) 0));
        if (fileValue > ratingValue) {
            if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled()) {
                // The message shows the raw value times 0.01 with two decimals, so 250 appears as
                // "2.50". The unit 37 values fetched next are used only in the message text.
                fileValueString = MyDouble.toString(((double) fileValue) * 0.01, 2);
                String ratingValueInAmps = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x83, (short) 37);
                String contCurr = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x22, (short) 0);
                String contCurrInAmps = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x22, (short) 37);
                CmeMsgBox.displayWarningDialog("The value of " + fileValueString + "A read from the file for holding\n" +
                        "current exceeds the amplifier run current\n" +
                        "rating of " + ratingValueInAmps + "A. The hold current will be set\n" +
                        "equal to the programmed run current " + contCurrInAmps + "A.", "Hold Current Exceeds Run Current Rating");
                return contCurr;
            }
        }
        return fileString;
    }

    /**
     * A read-only first pass over an amplifier-file list: it fills the fields and never changes
     * the list. Pole pairs, encoder type and hall type get no default here. A file without them
     * leaves the previous values in place, and those values are passed on at the end.
     */
    private void setLocalValues(ArrayList fileParamList, short fileVersion) {
        // Set defaults for when they aren't read in from the file
        String paramInfo = null;
        if (fileVersion >= 6) {
            m_fileAmplifierOptions = 0x02; //set bit 1
        }
        else {
            m_fileAmplifierOptions = 0x00;
        }
        m_fileEncoderCounts = null;
        m_fileEncoderResolution = null;
        m_encoderResUnits = null;
        m_fileUstepPerRev = null;
        m_fileMagPoleLength = null;
        m_fileAnalogEncoderShift = null;
        m_fileHallShift = null;
        m_fileMotorEncoderOptions = 0;
        for (int i = 0; i < fileParamList.size(); i++) {
            paramInfo = (String) fileParamList.get(i);
            int indx = paramInfo.indexOf(",");
            short paramId = Short.parseShort(paramInfo.substring(0, indx), 16);

            // Uses the same indx+3 offset as readInAmpFile, which skips the axis field.
            String fileValue = paramInfo.substring(indx + 3);

            switch (paramId) {
                // Save numeric feedback parameter values
                case 0x45:      // Motor Pole Pairs
                    m_filePolePairs = fileValue;
                    break;

                case 0x63:      // Encoder Resolution
                    m_fileEncoderResolution = fileValue;
                    m_needToSetNewUnits = true;
                    break;

                case 0x61:      // Encoder Resolution Units
                    m_encoderResUnits = fileValue;
                    break;

                case 0x57:      // Microsteps per Motor Rev.
                    m_fileUstepPerRev = fileValue;
                    m_needToSetNewUnits = true;
                    break;

                case 0x62:      // Encoder Counts
                    m_fileEncoderCounts = fileValue;
                    m_needToSetNewUnits = true;
                    break;

                case 0x12a:     // Motor Encoder Options
                    m_fileMotorEncoderOptions = Integer.parseInt(fileValue);
                    m_needToSetNewUnits = true;
                    break;

                case 0x59:      // Hall Shift
                    m_fileHallShift = fileValue;
                    break;

                case 0x67:      // analog encoder shift
                    m_fileAnalogEncoderShift = fileValue;
                    break;

                case 0x64:      // Magnetic pole length
                    m_fileMagPoleLength = fileValue;
                    m_needToSetNewUnits = true;
                    break;

                case 0x60:      // Motor Encoder
                    m_fileEncType = fileValue;
                    break;

                case 0x50:      // Motor Halls
                    // Normalized like the 0x50 case in readInAmpFile, so the converter sees a
                    // supported hall type even before the list is rewritten.
                    m_fileHallType = handleMotorHallsFromFile(fileValue, (short) 13, fileVersion);
                    break;

                case 0xAF: // Amplifier Option String
                    // Replaces the version default with the file's own bits. The converter
                    // therefore receives bit 1 as the file had it, before readInAmpFile adjusts
                    // that bit in the list.
                    m_fileAmplifierOptions = Short.parseShort(fileValue);
                    break;
                default:
            }
        }
        setFileValuesForConversion();
    }

    /**
     * Copies each collected field into the amplifier's unit converter. Fields the reads left null
     * are passed as null, except the two type fields, which are guarded below.
     */
    private void setFileValuesForConversion() {
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.setFileAmpOptions(m_fileAmplifierOptions);
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.setFileEncoderCounts(m_fileEncoderCounts);
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.setFileUstepPerRev(m_fileUstepPerRev);
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.setFileMagPoleLength(m_fileMagPoleLength);
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.setFileEncoderRes(m_fileEncoderResolution);
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.setFileEncoderResUnits(m_encoderResUnits);
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.setFileAnalogEncoderShift(m_fileAnalogEncoderShift);
        // Each parseShort is skipped while its field is null. The amplifier-file
        // path never assigns m_fileEncType or m_fileHallType when the file lacks 0x60 or 0x50, so
        // they keep their previous values.
        if (MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderCapable() && m_fileEncType != null)
            MainApplication.progMgr.ampInUse.amplifierUnitConversion.setFileEncoderType(Short.parseShort(m_fileEncType));
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.setNeedToSetNewUnits(m_needToSetNewUnits);
        if (MainApplication.progMgr.ampInUse.features.isAmpHallsCapable() && m_fileHallType != null) {
            MainApplication.progMgr.ampInUse.amplifierUnitConversion.setFileHallType(Short.parseShort(m_fileHallType));
        }
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.setFilePolePairs(m_filePolePairs);
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.setFileHallShift(m_fileHallShift);
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.setFileMotorEncoderOptions(m_fileMotorEncoderOptions);
    }

    /**
     * minimumFileVersion is the first version that stores halls as numbers (13 for amplifier
     * files, 8 for motor files). Older text goes through convertGuiHallString. Any value the
     * amplifier then rejects, converted or not, becomes the default for 0x50 in unit 0.
     */
    protected String handleMotorHallsFromFile(String fileValue, short minimumFileVersion, short fileVersion) {
        if (fileVersion < minimumFileVersion) {
            fileValue = Short.toString(MainApplication.progMgr.ampInUse.features.convertGuiHallString(fileValue));
        }
        if (!MainApplication.progMgr.ampInUse.features.isHallTypeSupported(fileValue)) {
            fileValue = MainApplication.progMgr.ampInUse.getParameterDefaultValue((short) 0x50, (short) 0);
        }
        return fileValue;
    }

    /**
     * Only a version gate: a value from a newer file is returned as read, without checks against
     * the amplifier.
     */
    protected String handleBrakeFromFile(String fileValue, short minimumFileVersion, short fileVersion) {
        // Convert to the new numeric settings if necessary
        if (fileVersion < minimumFileVersion) {
            fileValue = convertBrakeStringsFromFile(fileValue);
        }
        return fileValue;
    }

    /**
     * Same version gate as handleBrakeFromFile, applied to motor units.
     */
    protected String handleMotorUnitsFromFile(String fileValue, short minimumFileVersion, short fileVersion) {
        // Convert to the new numeric settings if necessary
        if (fileVersion < minimumFileVersion) {
            fileValue = convertMotorUnitStringsFromFile(fileValue);
        }
        return fileValue;
    }

    /**
     * Matches the text case-insensitively against AmplifierConstants.MotorUnitsStrings. A match at
     * position i returns numericUnitTypes[i], so the second name gives "1". Text that matches no
     * name gives "0".
     */
    protected String convertMotorUnitStringsFromFile(String fileValue) {
        String[] legacyUnitsStrings = AmplifierConstants.MotorUnitsStrings;
        short[] numericUnitTypes = {0, 1};

        for (int i = 0; i < legacyUnitsStrings.length; i++) {
            if (legacyUnitsStrings[i].compareToIgnoreCase(fileValue) == 0) {
                return Short.toString(numericUnitTypes[i]);
            }
        }
        return Short.toString((short) 0);
    }

    /**
     * Same lookup against AmplifierConstants.MotorBrakeStrings. Unlike motor units, text that
     * matches no name gives "1".
     */
    protected String convertBrakeStringsFromFile(String fileValue) {
        String[] legacyBrakeStrings = AmplifierConstants.MotorBrakeStrings;
        short[] numericBrakeTypes = {0, 1};

        for (int i = 0; i < legacyBrakeStrings.length; i++) {
            if (legacyBrakeStrings[i].compareToIgnoreCase(fileValue) == 0) {
                return Short.toString(numericBrakeTypes[i]);
            }
        }
        return Short.toString((short) 1);
    }
}
