/*
 * Lets the program work with an amplifier that has no hardware behind it, by loading its
 * parameters from a file instead of over a link. The communication, flash and state overrides do
 * nothing or return fixed results, and set commands write straight into the local parameter map
 * held by features. Three open paths fill the amplifier: openNewVirtualAmp reads a virtual amp
 * file, openCcxFile reads an amplifier file, and openDriveConfig reads a drive config file. Each
 * path gets the hardware type, builds features through FeaturesFactory, builds its hash map,
 * initializes Unit with an axis count, creates one HostConfigCommand per axis and then loads the
 * file's parameter lines. Features stay null until one of these paths has run, so parameter
 * lookups must not happen before then.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.cmebase.FloatingPtFilterWrapper;
import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.InputShapingFilterWrapper;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.cmebase.Parameter;
import com.peltetro.cmebase.UniqueID;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.util.ArrayList;
import java.util.Iterator;

public class VirtualAmplifier extends Amplifier
{	
	/**
	 * Source file for openNewVirtualAmp; both drive config load paths also call closeFile on it
	 * once loading ends.
	 */
	private VirtualAmpFile virtualAmpFile = new VirtualAmpFile();
	// The DriveConfigFile member remains null if user opens an empty virtual amp. It is only
	// instantiated when a ccd file is opened.
	DriveConfigFile driveCfgFile;
	/**
	 * Taken from the virtual amp or amplifier file; openCcxFile passes it to
	 * UpdateFileValues.readInAmpFile.
	 */
	private short m_fileVersion;
	/**
	 * Passed as the firmware revision to every FeaturesFactory call here, in place of one read
	 * from hardware; no finite float exceeds it.
	 */
	private float VIRTUAL_AMP_MAX_FW_REV = Float.MAX_VALUE;
	/**
	 * Read by handleVersionOneFile; nothing in this class clears it, so once a restore has set it,
	 * later version 1 files are accepted too.
	 */
	private boolean restoreDriveCfg;                            // Set when user selects File->Restore->Drive Config File
	
	/**
	 * Leaves features null, so the parameter setters below would fail until an open method has
	 * built features.
	 */
	public VirtualAmplifier()
	{
		virtualAmp = true;
		uniqueId = UniqueID.getReference();
		features = null;
		amplifierUnitConversion = new AmplifierUnitConversion(); 
		m_name = "unnamed";
		
	}
	
	/**
	 * No link exists, so the command is dropped without being sent.
	 */
	@Override
	public void sendCommand(CommCommand cmd)
	{
	}
	
	public void saveDataToFlash()
	{
	}

	@Override
	public boolean restoreAmpDataFromFlash()
	{
		// With no flash to read, callers always see a failed restore.
		return false;
	}
	
	@Override
	public short getWorkingDesiredState()
	{
		// Always reports 0, and the setter below ignores its argument, so a set followed by a get
		// does not return the new state.
		return 0;
	}
	
	@Override
	public void setWorkingDesiredState(short desiredState)
	{		
	}

	@Override
	public String getFirmwareVersionString()
	{		
		// The escaped backslash makes the returned text N\A.
		return "N\\A";
	}	
	
	protected boolean setAmpCharacteristics()
	{
		return true;
	}	
	
	public void reconnectSuccessful()
	{	
	}

	@Override
	public boolean buildWriteToFlashCommand(long uniqueId, short parameterId)
	{
		// Reports success even though nothing is written anywhere.
		return true;
	}

	@Override
	protected void readAllParameters()
	{	
	}

	@Override
	public String setParameterLocalValue(CommCommand cmd)
	{
		return null;
	}

	@Override
	public boolean buildGetCommand(long uniqueId, short parameterId, short units)
	{
		// Reports success without reading anything; values already live in the local parameter
		// map.
		return true;
	}
	
	public void buildGetHostConfig(long uniqueId)
	{
	}
	
	@Override
	public String buildSetCommand(long uniqueId, short parameterId,
									String newValue, short units)
	{
		// The uniqueId is ignored; the value goes through setParameterLocalValue, and that
		// method's result string is returned.
		return setParameterLocalValue(parameterId,newValue,units);
	}
	
	@Override
	public String buildSetCommand(long uniqueId, short parameterId, String newValue,
			short units, int axisNumb)
	{
		// Same as the overload above; axisNumb is dropped and not forwarded.
		return setParameterLocalValue(parameterId,newValue,units);
	}	

	@Override
	public String buildSetCommand(long uniqueId, short parameterId, OutputPin outputPin)
	{		
		return setParameterLocalValue(parameterId,outputPin);
	}

	public String buildSetCommand(long uniqueId, short parameterId, OutputPin outputPin, int axisNumb)
	{
		return setParameterLocalValue(parameterId,outputPin);
	}
	
	public String buildSetHostConfig(long uniqueId, short id, short newValue)
	{
		// Writes into the host config of the current m_axisNumber, so localHostConfig must already
		// have been built by an open method.
		localHostConfig[m_axisNumber].setLocalValue (id, newValue);
		return null;
	}

	@Override
	public String buildSetCommand(long uniqueId, short parameterId,
			FilterWrapper filterWrapper)
	{
		return setParameterLocalValue(parameterId,filterWrapper);
	}
	
	@Override
	public String buildSetCommand(long uniqueId, short parameterId,
			FilterWrapper filterWrapper,int axisNumb)
	{
		return setParameterLocalValue(parameterId,filterWrapper);
	}	

	@Override
	public String setParameterRange(short paramId, double min,
													double max)
	{
		// An unknown id is ignored without any message; null is returned whether or not a range
		// was set.
		Parameter param = getParamFromHashMap(paramId);
		
		if (param == null)
		{
			/* Parameter not found in hashmap */
			return null;
		}
		param.setRange(min,max);	
		return null;
	}	
	
	@Override
	public void activateAmplifier()
	{
		// State 2 on activation and 1 on disconnect; a new ParameterUpdater bound to this
		// amplifier is made on every activation.
		m_state = 2;
		paramUpdater = new ParameterUpdater(this);		
	}
	
	@Override
	public void disconnectAmp()
	{
		m_state = 1;
	}

	public boolean openNewVirtualAmp()
	{
		// A cancelled or failed open returns false before any amplifier state is changed.
		if (!virtualAmpFile.openFile(
				MainApplication.mainFrame,
				(byte) 1, "New Virtual Amplifier"))
		{
			return false;
		}		
		String errorMsg;
		// isValid returns an error text, or null when the file can be used.
		errorMsg = virtualAmpFile.isValid();
		if (errorMsg != null)
		{
			CmeMsgBox.displayWarningDialog(
					errorMsg,
					"File Read Error");
			virtualAmpFile.closeFile();
			return false;
		}		
		
		
		// Marks the amplifier as built from a virtual amp file; getVirtualAmpType returns this
		// value.
		m_virtualAmpType = 0;
		MainApplication.progMgr.setVirtualAmpMode();
		
		try
		{
			m_fileVersion = virtualAmpFile.getFileVersion();
			m_hardwareType = virtualAmpFile.getHardwareType();
			m_ampType = AmplifierConstants.getAmpTypeFromHwType(m_hardwareType);
			features = FeaturesFactory.getFeaturesReference(
					VIRTUAL_AMP_MAX_FW_REV, m_hardwareType, (short) 0, 0);
			// The hash map must exist before any setter below, because the setters look parameters
			// up in features.paramHashMap.
			features.buildHashMap();
			features.setOptionsNewVelocityUnits();
			int axisCount = features.getAxisCount();
			Unit.initialize(axisCount);
			multiAxisAmp = axisCount > 1;
			// The axis name comes from the current m_axisNumber and is only set for amplifiers
			// with more than one axis.
			if (multiAxisAmp) multiAxisName = CopleyTreeNode.axisNames[m_axisNumber];
			// One host config per axis; for stepper hardware, entry 2 of each config is set to 2
			// instead of keeping its default.
			localHostConfig = new HostConfigCommand [axisCount];
			for(int i=0; i<axisCount; i++)
			{
				localHostConfig[i] = new HostConfigCommand();
				// Stepper amps get a non-default host config value
				if (AmplifierConstants.isAmpStepper(m_hardwareType))
					localHostConfig[i].setLocalValue((short) 2, (short) 2);
			}
			// Set all values in Host Config Array 5 to -1
			setHostConfigLocalValue((short) 5, (short) -1);
			Unit.initialize(features.getAxisCount());
			// May throw AmplifierException; the catch below shows its message, closes the file and
			// returns false, so updateFeatureParameters only runs on success.
			readParameterFile(virtualAmpFile.getParamList());
			// Runs after the file has been read, so any value the file gave parameter 167 is
			// replaced by the features fault-latch default.
			setParameterLocalValue(
					(short) 167, 
				    Integer.toString(features.getFaultLatchDefault()), (short) 0);

		} catch (Amplifier.AmplifierException e)
		{
			CmeMsgBox.displayWarningDialog(
					e.Desc(),
					"File Read Error");
			virtualAmpFile.closeFile();
			return false;
		}	
		updateFeatureParameters();
		return true;
	}
	
	@Override
	public void saveRestoreDriveConfig()
	{
		// Restoring lets version 1 ccd files be opened
		restoreDriveCfg = true;
		// With the flag set, handleVersionOneFile accepts a version 1 file whatever the virtual
		// amp method is.
		openDriveConfig();
	}
	
	@Override
	public boolean openDriveConfig()
	{
		driveCfgFile = new DriveConfigFile();
		String screenName = "Save Drive Configuration to Disk";
		
		// On cancel or failure the new file is closed and false is returned.
		if (!driveCfgFile.openFile(
				MainApplication.mainFrame,				
				(byte) 1, screenName))
		{
			driveCfgFile.closeFile();
			return false;
		}
		// parseXML returns an error text, or null when parsing succeeded.
		String result = driveCfgFile.parseXML();
		if (result != null)
		{
			CmeMsgBox.displayWarningDialog(
					result,
					"File Read Error");
			driveCfgFile.closeFile();
			return false;
		}
		
		// A version 1 file skips the hardware type, features and rating setup below and reuses the
		// features already built by an earlier open.
		if (driveCfgFile.isVersionOneFile())
		{
			return handleVersionOneFile();
		}
		
		// V2 and higher ccd files are supported below		

		m_virtualAmpType = 2;
		MainApplication.progMgr.setVirtualAmpMode();
		
		m_hardwareType = driveCfgFile.getHardwareType();
		m_ampType = AmplifierConstants.getAmpTypeFromHwType(m_hardwareType);
		features = FeaturesFactory.getFeaturesReference(
				VIRTUAL_AMP_MAX_FW_REV, m_hardwareType, (short) 0, 0);
		features.buildHashMap();
		int axisCount = driveCfgFile.getAxisCount();
		Unit.initialize(axisCount);
		features.setOptionsNewVelocityUnits();
		// The hardware type is also stored as parameter 173 on axis 0.
		setAmpValue ((short) 173, Short.toString(m_hardwareType), 0);
		// The same ref scale text is parsed as a short for features and written unparsed to every
		// axis as parameter 142; the text must fit a short, or NumberFormatException is thrown.
		features.setAmpRefScale(
				Short.parseShort(driveCfgFile.getAmpRefScale()));
		for (int i = 0; i < axisCount; i++)
		{
			setAmpValue ((short) 142, driveCfgFile.getAmpRefScale(), i);			
			setAmpValue ((short) 179, driveCfgFile.getAnalogEncScale(), i);
						
		}
		// The analog encoder scale is handled the same way, but parsed as an int; it was written
		// to every axis as parameter 179 in the loop above.
		features.setAnalogEncScale(Integer.parseInt(driveCfgFile.getAnalogEncScale()));
		setAmpValue ((short) 128, driveCfgFile.getAmpModel(), 0);		
		setAmpValue ((short) 297, driveCfgFile.getHwOptions(), 0);
		features.setValidDesiredStates();		
		// Needs driveCfgFile to be set, which it is by this point.
		setDrvCfgRatings();
		multiAxisAmp = axisCount > 1;
		if (multiAxisAmp) multiAxisName = CopleyTreeNode.axisNames[m_axisNumber];
		// Parameter lines are read before the host configs are built, and updateFeatureParameters
		// runs only after both.
		readDriveCfgList(driveCfgFile.getParamList());
		localHostConfig = new HostConfigCommand [axisCount];
		for(int i=0; i<axisCount; i++)
		{
			localHostConfig[i] = new HostConfigCommand();

			String hstCnfAry = driveCfgFile.getHostConfigArrayString(i);
			// An axis with no host config string gets setHostConfigLocalValue(5, -1) instead, once
			// for each such axis.
			if (hstCnfAry != null) localHostConfig[i].setHostConfigArrayShorts(convertHostCfgString(hstCnfAry));
			else 
				// Set all values in Host Config Array 5 to -1
				setHostConfigLocalValue((short) 5, (short) -1);
		}
		updateFeatureParameters();
		virtualAmpFile.closeFile();
		driveCfgFile.closeFile();
		
		return true;		
	}
	
	/**
	 * @return true if the file will be opened. False if the file won't be opened.
	 */
	private boolean handleVersionOneFile()
	{
		// A version 1 file is refused only when no restore is in progress and the virtual amp
		// method is 3; in every other case it is opened.
		if (!restoreDriveCfg && 
		     MainApplication.progMgr.getVirtualAmpMethod() == 3)
		{
			CmeMsgBox.displayWarningDialog(
					"This is a version 1 ccd file. Open a new virtual amplifier, " +
					"then select File->Restore->Drive Config File to open it",
					"File Error");
			return false;
		}
		else
		{
			openVersionOneFile();
			return true;
		}
	}
	
	private void openVersionOneFile()
	{
		// The axis count comes from the existing features, not from the drive config file.
		int axisCount = features.getAxisCount();
		readDriveCfgList(driveCfgFile.getParamList());
		localHostConfig = new HostConfigCommand [axisCount];
		for(int i=0; i<axisCount; i++)
		{
			localHostConfig[i] = new HostConfigCommand();

			String hstCnfAry = driveCfgFile.getHostConfigArrayString(i);
			if (hstCnfAry != null) localHostConfig[i].setHostConfigArrayShorts(convertHostCfgString(hstCnfAry));
			else 
				// Set all values in Host Config Array 5 to -1
				setHostConfigLocalValue((short) 5, (short) -1);
		}
		updateFeatureParameters();
		virtualAmpFile.closeFile();
		driveCfgFile.closeFile();
	}	
				
	protected void setDrvCfgRatings()
	{
		// Icont and Ipeak are shorts in the drive config file; they are passed on as
		// Strings to setAmpValue() and setParamMaxValue()
		String Icont = Short.toString(driveCfgFile.getIcont());
		String Ipeak = Short.toString(driveCfgFile.getIpeak());
		setAmpValue((short) 131, Icont, 0);		
		setParamMaxValue((short) 34, Icont);
		setAmpValue((short) 130, Ipeak, 0);
		setParamMaxValue((short) 33, Ipeak);
	 	setParamMaxValue(	(short) 2,
	 					  Ipeak);
		// Parameter 2 gets a range that is symmetric about zero; for Ipeak "600" the minimum
		// becomes Double.toString(-600.0), which is "-600.0".
		setParamMinValue(	(short) 2,
				Double.toString(Double.parseDouble(Ipeak) * -1));
		setParamMaxValue((short) 232, Icont);
		setParamMaxValue((short) 199, Ipeak);
		setParamMaxValue((short) 228, Ipeak);
		// Called last, after all maximum values have been set from the ratings.
		setDefaultCurrents();
	}
	
	/**
	 * Each entry is a line of the form "hexId,axis[,value]"; for "a,0" paramId is 10, axis is 0
	 * and fileValue becomes "", because only three-segment lines carry a value.
	 */
	protected void readDriveCfgList(ArrayList paramList)
	{
		HashMapKey key = null;
		Parameter param = null;
		int axis = 0;
		String fileValue = null;
		String line = null;
		short paramId = 0;
		int d = 0;
		
		
		for (int i = 0; i < paramList.size(); i++)
		{
			d = i;
			line = (String) paramList.get(i);
			String[] lineSegs;
			lineSegs = line.split(",");
			// The id is parsed as hex; a malformed id throws NumberFormatException, and this loop
			// does not catch it.
			paramId = Short.parseShort(lineSegs[0], 16);
			key = new HashMapKey(paramId);
			axis = Integer.parseInt(lineSegs[1]);
			if (lineSegs.length == 3)
			{				
				fileValue = lineSegs[2];
			}
			else
			{
				fileValue = ""; 
			}
			// Input pin values are converted from hex first; output pins are only handled if the
			// features map knows the id, and the literal text "null" brings up a message and
			// resets that axis to its default.
			if (AmplifierConstants.isInputPin(paramId))
			{
				fileValue = convertHexFileValue(fileValue);
				handleInputsFromFile(key, fileValue, axis, false);
			}
			else if (AmplifierConstants.isOutputPin(paramId))
			{
				if (features.paramHashMap.containsKey(key))
				{
					param = features.paramHashMap.get(key);
					if (fileValue.compareTo("null") == 0)
					{
						displayBadFileParamMsg(fileValue, param.getName());
						param.setDefaultValue(axis);
					}
					else handleOutputsFromFile(param, fileValue, axis, false);
				}
			}
			else switch (paramId)
			{
				// Values that have no further parsing
				case 65:
				case 66:
					setAmpValue(paramId, fileValue, axis);
					break;	
					
				// Floating point filter types get handled here
				case 95:
				case 107:
				case 301:
				case 336:
				case 337:
				case 338:
				case 339:
					param = features.paramHashMap.get(key);
					try
					{
						setAmpValue(paramId, 
								handleDrvCfgFilter(fileValue), axis);
					}
					catch(Exception e)
					{
						displayBadFileParamMsg(fileValue, param.getName());
						FilterWrapper filterWrapper = getFilterParamLocalValue(paramId, axis);
						setAmpValue(paramId, filterWrapper, axis);
					}
				break;
				// Same value on every axis
				case 146:
				case 225:
					for (int axisNum = 0; axisNum < driveCfgFile.getAxisCount(); axisNum++)
					{
						setAmpValue(paramId, fileValue, axisNum);
					}	
					break;
				// Do nothing registers
				case 149:
				case 410:
					break;
				// Input shaping filter
				case 388:
					param = features.paramHashMap.get(key);
					try
					{
						setAmpValue(paramId, 
								handleDrvCfgInputShaping(fileValue), axis);
					}
					catch(Exception e)
					{
						displayBadFileParamMsg(fileValue, param.getName());
						FilterWrapper filterWrapper = getFilterParamLocalValue(paramId, axis);
						setAmpValue(paramId, filterWrapper, axis);
					}
				break;	
				// Other values are hex-converted; two-segment lines, which have no value, are
				// skipped here.
				default:
					if (lineSegs.length == 3)
					{
						fileValue = convertHexFileValue(lineSegs[2]);
						setAmpValue(paramId, fileValue, axis);
					}
			}
		}
	}
	
	protected FilterWrapper handleDrvCfgFilter(String fileFilterData)
	{
		// For example, "1:ffffffff" gives data {1, -1}, because 0xffffffff parsed as a long and
		// cast to int becomes -1.
		String[] s = fileFilterData.split(":");
		int[] data = new int[s.length];
		for (int i = 0; i < s.length; i++)
			// Parse into a long to handle eight digit hex values, since
			// the MSB in these values is 8
			data[i] = (int) Long.parseLong(s[i],16);
		
		return new FloatingPtFilterWrapper(Utility.getBytes(data));
	}
	
	/**
	 * Parses exactly like handleDrvCfgFilter, but wraps the bytes for an input shaping filter.
	 */
	protected FilterWrapper handleDrvCfgInputShaping(String fileFilterData)
	{
		String[] s = fileFilterData.split(":");
		int[] data = new int[s.length];
		for (int i = 0; i < s.length; i++)
			// Parse into a long to handle eight digit hex values, since
			// the MSB in these values is 8
			data[i] = (int) Long.parseLong(s[i],16);
		
		return new InputShapingFilterWrapper(Utility.getBytes(data));
	}	
	
	/**
	 * The 0x prefix is optional: "0xff" and "ff" both give "255", and "ffffffff" gives "-1"
	 * through the int cast; empty or non-hex text throws NumberFormatException.
	 */
	protected String convertHexFileValue(String fileVal)
	{
		int temp = 0;
		if (fileVal.startsWith("0x"))
		{
			temp = (int) Long.parseLong(fileVal.substring(2), 16);
		}
		else
		{
			temp = (int) Long.parseLong(fileVal, 16);
		}
		return Integer.toString(temp);
	}
	
	/**
	 * Opens an existing amplifier (ccx) file in this virtual amplifier.
	 * 
	 * @return true if the file was opened, false otherwise
	 */
	public boolean openCcxFile()
	{
		// Uses the inherited amplifierFile rather than virtualAmpFile.
		if (!amplifierFile.openFile(
				MainApplication.mainFrame,				
				(byte) 1, "Open Existing Amplifier File"))
		{
			return false;
		}		
		String errorMsg;
		errorMsg = amplifierFile.isValid();
		if (errorMsg != null)
		{
			CmeMsgBox.displayWarningDialog(
					errorMsg,
					"File Read Error");
			amplifierFile.closeFile();
			return false;
		}
		
		m_virtualAmpType = 1;
		MainApplication.progMgr.setVirtualAmpMode();
		m_fileVersion = amplifierFile.getFileVersion();
 		// Unlike the other open paths, which pass 0, this path hands the file's desired state for
 		// the current axis to FeaturesFactory.
 		short desiredState = amplifierFile.getDesiredState(m_axisNumber);
		m_hardwareType = amplifierFile.getHardwareType();
		m_ampType = AmplifierConstants.getAmpTypeFromHwType(m_hardwareType);
		features = FeaturesFactory.getFeaturesReference(
				VIRTUAL_AMP_MAX_FW_REV, m_hardwareType, desiredState, 0);
		int axisCount = features.getAxisCount();
		int fileAxisCount = amplifierFile.getFileAxisCount();
		// For example, a file that reports 1 axis opened on features with 2 axes is refused with a
		// warning and false is returned.
		if (fileAxisCount == 1 && axisCount > 1)
		{
			CmeMsgBox.displayWarningDialog(
					"This file was saved as a single axis.  Use the " +
					"File->Restore>SingleAxis menu item to open this file",
					"Axis Count Mismatch");
			return false;
		}
		// Here the host configs are built before the hash map; an axis without a host config
		// string gets setHostConfigLocalValue(5, -1).
		localHostConfig = new HostConfigCommand [axisCount];
		for(int i=0; i<axisCount; i++)
		{
			localHostConfig[i] = new HostConfigCommand();

			String hstCnfAry = amplifierFile.getHostConfigArrayString(i);
			if (hstCnfAry != null) localHostConfig[i].setHostConfigArrayShorts(convertHostCfgString(hstCnfAry));
			else 
				// Set all values in Host Config Array 5 to -1
				setHostConfigLocalValue((short) 5, (short) -1);
		}
		features.buildHashMap();	
		features.setOptionsNewVelocityUnits();
		Unit.initialize(features.getAxisCount());
		ArrayList paramList = amplifierFile.getParamList();
				
		// A missing ref scale becomes 0 only when features require one; otherwise features keep
		// whatever they already held.
		if (amplifierFile.getAmpRefScale() == null)
		{
			handleMissingAmpRefScale();
		}
		else
		{
			features.setAmpRefScale(
					Short.parseShort(amplifierFile.getAmpRefScale()));
		}
		String eType = amplifierFile.getEncoderType(m_axisNumber);
		// The scale is reset to 0 first; it is only replaced when the file has a value, or when
		// the value is missing and the encoder type is 2 or 4.
		features.setAnalogEncScale(0);	
		if (amplifierFile.getAnalogEncScale() == null && eType != null)
		{
			if (Short.parseShort(eType) == 2 || 
				Short.parseShort(eType) == 4)
			{
				handleMissingAnalogEncScale();
			}
		}
		else if (amplifierFile.getAnalogEncScale() != null)
		{
			features.setAnalogEncScale(
					Integer.parseInt(amplifierFile.getAnalogEncScale()));
		}
		
		features.setMotorFamily(amplifierFile.getMotorFamily(m_axisNumber));
		features.setMotorType(amplifierFile.getMotorType(m_axisNumber));
		
		features.setValidDesiredStates(); 		
		UpdateFileValues updateFileValues = new UpdateFileValues();		
		// The fault-latch default is set before the file values are read, so a value from the file
		// can replace it.
		setParameterLocalValue(
				(short) 167, 
				Integer.toString(features.getFaultLatchDefault()), (short) 0);	    
		updateFileValues.readInAmpFile(
								paramList, 
								m_fileVersion, 
								true);

		// These ranges are set before readParamListFromFile loads the file values for parameters
		// 77 and 85.
		setParameterRange((short) 77, 1, 1000000000);
		setParameterRange((short) 85, 0, 1000000000);
		
		readParamListFromFile(paramList);
		// Current ratings are set after the parameter list has been read, then the file is closed
		// and the feature parameters are updated.
		setCurrentRatings();
		amplifierFile.closeFile();
		updateFeatureParameters();
		
		return true;
	}
	
	private void handleMissingAmpRefScale()
	{	
		if (!features.ampRequiresRefScale())
		{
			return;
		}
		
		// Only reached when features report that a ref scale is required.
		features.setAmpRefScale((short) 0);
	}
	
	private void handleMissingAnalogEncScale()
	{
		if (!features.ampRequiresAnaEncScale())
		{
			return;
		}
		
		// The features object knows the analog scale value for this amp
		int scale = features.getAnalogEncoderScale();
		// The scale known to features is stored both in features and as parameter 179 on axis 0.
		features.setAnalogEncScale(scale);
		setAmpValue((short) 179, String.valueOf(scale), 0);
	}
	
	@Override
	public short getVirtualAmpType()
	{
		return m_virtualAmpType;
	}

	/**
	 * Lines are either "hexId,axis,value" or "hexId,value"; a two-segment line reuses the last
	 * axis seen, so "24,1,5" followed by "30,7" stores both on axis 1. Values are not
	 * hex-converted here.
	 */
	protected void readParameterFile(ArrayList paramList) throws Amplifier.AmplifierException
	{
		String fileValue = null;
		String paramInfo = null;
		// Default both scales to zero; the file may set them below
		features.setAmpRefScale((short) 0);
		features.setAnalogEncScale(0);	
		int axisNumber = 0;		
		
		Iterator it = paramList.iterator();
		while (it.hasNext())
		{
			paramInfo = (String) it.next();
			
			String[] lineSegs;			
			lineSegs = paramInfo.split(",");
			short paramId = Short.parseShort(lineSegs[0], 16);
			if (lineSegs.length == 3)
			{
				axisNumber = Integer.parseInt(lineSegs[1]);
				fileValue = lineSegs[2];
			}
			else
			{
				fileValue = lineSegs[1];
			}
			if (AmplifierConstants.isOutputPin(paramId))
			{
				setOutputValue(paramId, fileValue, axisNumber);
			}
			else switch (paramId)
			{
				case 36:
					// For "24,1,5", paramId is 36; if features do not list 5 as an available
					// desired state, the default desired state is stored instead.
					if (!features.isDesiredStateAvailable(
							Short.parseShort(fileValue)))
					{
						fileValue = 
							Short.toString(features.getDefaultDesiredState());
					}					
					setAmpValue(paramId, fileValue, axisNumber);										
					break;
				case 130:
					// No handling of MinValue of peak current yet in this method					
					setAmpValue(paramId, fileValue, axisNumber);
					// Current ratings are refreshed right after the peak current value is stored.
					setCurrentRatings();
					break;
					
				// Parameters 142 and 179 are always written to axis 0, whatever axis the line
				// gives.
				case 142:
					features.setAmpRefScale(Short.parseShort(fileValue));
					setAmpValue(paramId, fileValue, 0);					
					break;
				
				case 179:			
					features.setAnalogEncScale(Integer.parseInt(fileValue));
					setAmpValue(paramId, fileValue, 0);					
					break;
							
				default:
					setAmpValue(paramId, fileValue, axisNumber);						
						break;
			}
		}
	}
	
	@Override
	protected void setAmpValue(short paramId, FilterWrapper filterWrapper, int axisNum)
	{
		Parameter param = null;
		HashMapKey key = new HashMapKey(paramId);
		if (features.paramHashMap.containsKey(key))
		{
			param = features.paramHashMap.get(key);
			param.setLocal(filterWrapper, axisNum);
		}
	}
	
	@Override
	protected void setAmpValue (short paramId, String fileValue, int axisNum)
	{		
		Parameter param = null;
		HashMapKey key = new HashMapKey(paramId);
		if (features.paramHashMap.containsKey(key))
		{
			param = features.paramHashMap.get(key);
			param.setLocal(fileValue, (short) 0, axisNum);						
		}
	}
	
	/**
	 * The literal text "null" for a known id shows a message, resets that axis to its default and
	 * returns; any other value goes to handleOutputsFromFile with the flag set to true.
	 */
	protected void setOutputValue(short paramId, String fileValue, int axisNum)
	{
		Parameter param = null;
		HashMapKey key = new HashMapKey(paramId);
		if (features.paramHashMap.containsKey(key))
		{
			param = features.paramHashMap.get(key);
			if (fileValue.compareTo("null") == 0)
			{
				displayBadFileParamMsg(fileValue, param.getName());
				param.setDefaultValue(axisNum);
				return;
			}

		}
		handleOutputsFromFile(param, fileValue, axisNum, true);
	}	
	
	@Override
	public void setAmpAndHwtypeInHashMap()
	{		
		// Set amp type, hardware type and the fault latch default
		setParameterLocalValue((short) 135, 
				Short.toString(this.m_ampType), (short)0);
		setParameterLocalValue((short) 173,
				Short.toString(this.m_hardwareType), (short)0);
		setParameterLocalValue(
				(short) 167, 
				Integer.toString(features.getFaultLatchDefault()), (short) 0);
	}	
}
