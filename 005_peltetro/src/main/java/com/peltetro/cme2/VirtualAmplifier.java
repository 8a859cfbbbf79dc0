/*
 * VirtualAmplifier stands in for a connected amplifier without any communication. Its send, flash
 * and read methods do nothing, and its set methods pass the value to the local parameter setters.
 * Its parameter values come from one of two files: a new virtual amp file through
 * openNewVirtualAmp, or a saved amplifier file through openExistingAmpFile. Each opener reads the
 * amp and hardware types, gets a features object from FeaturesFactory, builds its parameter hash
 * map, creates one host config per axis, then loads the file's values into that map.
 * m_virtualAmpType records which opener last ran.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.cmebase.Parameter;
import com.peltetro.cmebase.UniqueID;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Unit;

import java.util.Iterator;
import java.util.LinkedList;

public class VirtualAmplifier extends Amplifier {

	/**
	 * Used only by openNewVirtualAmp; openExistingAmpFile reads through the inherited
	 * amplifierFile instead.
	 */
	private VirtualAmpFile virtualAmpFile = new VirtualAmpFile();
	private short m_fileVersion;
	/**
	 * Passed to FeaturesFactory in place of a firmware revision, as the largest float value.
	 */
	private float VIRTUAL_AMP_MAX_FW_REV = Float.MAX_VALUE;
	
	/**
	 * features stays null until one of the open methods succeeds, so those must run before any
	 * parameter is read or set.
	 */
	public VirtualAmplifier () {
		virtualAmp = true;
		uniqueId = UniqueID.getReference();
		features = null;
		amplifierUnitConversion = new AmplifierUnitConversion();
		m_name = "unnamed";
	}

	/**
	 * The communication and flash methods below are no-ops, and the getters return fixed values,
	 * because there is no device to talk to.
	 */
	public void sendCommand(CommCommand CmdToSend) {
	}
	public void saveDataToFlash() {
	}
	public boolean restoreAmpDataFromFlash() {
		return false;
	}
	public short getWorkingDesiredState() {
		return 0;
	}
	public void setWorkingDesiredState(short newDesiredState) {
	}
	public String getFirmwareVersionString() {
		return "N\\A";
	}
	protected boolean setAmpCharacteristics() {
		return true;
	}
	public void reconnectSuccessful() {
	}
	public boolean buildWriteToFlashCommand(long id, short parameterId) {
		return true;
	}
	protected void readAllParameters() {
	}
	public String setParameterLocalValue(CommCommand commCmd) {
		return null;

	}
	public boolean buildGetCommand(long ampId, short paramId, short instance) {
		return true;
	}
	public void buildGetHostConfig(long ampId) {
	}
	/**
	 * The uniqueId and axis arguments of these overloads are not used; only the parameter id,
	 * value and instance reach the local setter.
	 */
	public String buildSetCommand(long uniqueId, short parameterId, String newValue, short instance) {
	return setParameterLocalValue(parameterId, newValue, instance);
	}
	public String buildSetCommand(long uniqueId, short parameterId, String newValue, short instance, int axisNumber) {
	return setParameterLocalValue(parameterId, newValue, instance);
	}
	public String buildSetCommand(long uniqueId, short parameterId, OutputPin deviceID) {
	return setParameterLocalValue(parameterId, deviceID);
	}
	public String buildSetCommand(long uniqueId, short parameterId, OutputPin deviceID, int axisNumber) {
	return setParameterLocalValue(parameterId, deviceID);
	}
	public String buildSetHostConfig(long ampId, short id, short hostConfigValue) {
		// Writes into the host config of the current m_axisNumber, so localHostConfig must already
		// be built by an open method.
		localHostConfig[m_axisNumber].setLocalValue(id, hostConfigValue);
		return null;
	}
	public String buildSetCommand(long uniqueId, short parameterId, FilterWrapper filterWrapper) {
		return setParameterLocalValue(parameterId, filterWrapper);
	}
	public String buildSetCommand(long uniqueId, short parameterId, FilterWrapper filterWrapper, int axisNumber) {
		return setParameterLocalValue(parameterId, filterWrapper);
	}
	public String setParameterRange(short paramId, double minValue, double maxValue) {
		//  sets the range of a parameter
		Parameter param = getParamFromHashMap(paramId);
		// Returns null both for an unknown id and after a successful change.
		if (param == null) {
			return null;
		}
		param.setRange(minValue, maxValue);
		return null;
	}
	public void activateAmplifier() {
		m_state = 2;
		// A new ParameterUpdater is bound to this amp on each activation.
		paramUpdater = new ParameterUpdater(this);
	}
	
	public void disconnectAmp() {
		m_state = 1;
	}

	public boolean openNewVirtualAmp() {

		// Returns false if the dialog does not open a file, if the file fails isValid, or if
		// reading throws AmplifierException; each failure after opening closes the file first.
		if (!virtualAmpFile.openFile(MainApplication.mainFrame, 
				(byte) 1, "New Virtual Amplifier")) {
			return false;
		}
		String errorMsg = virtualAmpFile.isValid();
		if (errorMsg != null) {
			CmeMsgBox.displayWarningDialog(errorMsg, "File Read Error");
			virtualAmpFile.closeFile();
			return false;
		}
		m_virtualAmpType = 0;
		MainApplication.progMgr.setVirtualAmpMode();

		try {
			m_fileVersion = virtualAmpFile.getFileVersion();
			m_ampType = virtualAmpFile.getAmpType();
			m_hardwareType = virtualAmpFile.getHardwareType();

			amplifierFile.getParamList();

			features = (FeaturesFactory.getFeaturesReference(VIRTUAL_AMP_MAX_FW_REV, m_ampType, m_hardwareType, 
				(short) 0, 0));

			features.buildHashMap();
			features.setOptionsNewVelocityUnits();

			// create localhostconfig array for each axis
			int numAxis = features.getAxisCount();
			Unit.initialize(numAxis);
			multiAxisAmp = (features.getAxisCount() > 1);
			if (multiAxisAmp) {
				// The axis name is picked from the current m_axisNumber.
				multiAxisName = CopleyTreeNode.axisNames[m_axisNumber];
			}
			localHostConfig = new HostConfigCommand[numAxis];
			for (int cntr=0; cntr < numAxis; cntr++) {
				localHostConfig[cntr] = new HostConfigCommand();
				//Set Stepper / Servo Configuration
				if (AmplifierConstants.isAmpStepper(m_hardwareType)) {
					localHostConfig[cntr].setLocalValue((short) 2, (short) 2);
				}
			}

			// host config default, set after the per-axis setup above
			setHostConfigLocalValue((short) 5, (short) -1);

			Unit.initialize(features.getAxisCount());
			readParameterFile(virtualAmpFile.getParamList());
			// make sure default faultLatchMask is correct
			setParameterLocalValue((short) 167, 
					Integer.toString(features.getFaultLatchDefault()), (short) 0);
		}
		catch (AmplifierException e) {
			CmeMsgBox.displayWarningDialog(e.Desc(), "File Read Error");
			virtualAmpFile.closeFile();
			return false;
		}
		updateFeatureParameters();
		return true;
	}
	
	public boolean openExistingAmpFile() {

		// Same open and validate steps as openNewVirtualAmp, but it reads the saved amplifier file
		// and sets m_virtualAmpType to 1.
		if (!amplifierFile.openFile(MainApplication.mainFrame, 
				(byte) 1, "Open Existing Amplifier File")) {
			return false;
		}
		String errorMsg = amplifierFile.isValid();
		if (errorMsg != null) {
			CmeMsgBox.displayWarningDialog(errorMsg, "File Read Error");
			amplifierFile.closeFile();
			return false;
		}
		m_virtualAmpType = 1;
		MainApplication.progMgr.setVirtualAmpMode();

		int numAxis = amplifierFile.getAxisCount();

		
		// create localhostconfig array for each axis
		localHostConfig = new HostConfigCommand[numAxis];
		for (int cntr=0; cntr < numAxis; cntr++) {
			
			localHostConfig[cntr] = new HostConfigCommand();
			
			// A stored host config string for the axis is parsed into shorts; with no stored
			// string, the default setter is used instead.
			String hstCnfAry = amplifierFile.getHostConfigArrayString(cntr);
			
			//Use the stored host config array, if none then use default value
			if (hstCnfAry != null) {
				localHostConfig[cntr].setHostConfigArrayShorts(convertHostCfgString(hstCnfAry));
			} else {
				setHostConfigLocalValue((short) 5, (short) -1);
			}
		}

		m_fileVersion = amplifierFile.getFileVersion();
		// The stored desired state of the current axis is passed to FeaturesFactory.
		short ds = amplifierFile.getDesiredState(m_axisNumber);
		m_ampType = amplifierFile.getAmpType();
		m_hardwareType = amplifierFile.getHardwareType();

		features = (FeaturesFactory.getFeaturesReference(VIRTUAL_AMP_MAX_FW_REV, m_ampType, m_hardwareType, 
				ds, 0));
		features.buildHashMap();
		features.setOptionsNewVelocityUnits();
		Unit.initialize(features.getAxisCount());
		LinkedList paramList = amplifierFile.getParamList();
		
		String ampRef = amplifierFile.getAmpRefScale();
		// value may be missing from the file
		if (ampRef == null) {
			handleMissingAmpRefScale();
		} else {
			features.setAmpRefScale(Short.parseShort(amplifierFile.getAmpRefScale()));
		}

		String eType = amplifierFile.getEncoderType(m_axisNumber);
		// For example, with no scale stored and encoder type "4", a default scale is filled in. A
		// stored scale is used as is. With no scale and another encoder type, the scale stays
		// unchanged.
		if ((amplifierFile.getAnalogEncScale() == null) 
				&& (eType != null)) {
			if (Short.parseShort(eType) == 2
					|| Short.parseShort(eType) == 4) {
				handleMissingAnalogEncScale();
			}
		} else if (amplifierFile.getAnalogEncScale() != null) {
			features.setAnalogEncScale(Short.parseShort(amplifierFile.getAnalogEncScale()));
		}
		features.setMotorFamily(amplifierFile.getMotorFamily(m_axisNumber));
		features.setMotorType(amplifierFile.getMotorType(m_axisNumber));

		features.setValidDesiredStates();
		
		UpdateFileValues updateFileValues = new UpdateFileValues();
		
		//Make sure the fault latch mask default
		//has been set before continuing
		setParameterLocalValue((short) 167, Integer.toString( features.getFaultLatchDefault()), (short) 0);
		
		//Send the param list to update functions for file read
		updateFileValues.readInAmpFile(paramList, m_fileVersion, true);

		//Reset parameter ranges before reading params from file
		setParameterRange((short) 77, 1.0, 1E09);
		setParameterRange((short) 85, 0.0, 1E09);

		readParamListFromFile(paramList);

		//Set the amplifier current ratings
		setCurrentRatings();
		
		// Closed here only on the success path; the validation failure above closes it separately.
		amplifierFile.closeFile();
		updateFeatureParameters();
		return true;
	}
	
	private void handleMissingAmpRefScale() {
		
		// A zero scale is set only for amps that require a reference scale.
		if (!features.ampRequiresRefScale()) {
			return;
		}
		features.setAmpRefScale((short)0);
	}
	
	private void handleMissingAnalogEncScale() {
		
		// Copies the scale factor from features into both the features setting and parameter 179
		// for the current axis.
		if (!features.ampRequiresAnaEncScale()) {
			return;
		}
		short theAnaEncScale = features.getAnalogEncoderScaleFactor();
		features.setAnalogEncScale(theAnaEncScale);
		setAmpValue((short) 179, 
				String.valueOf(theAnaEncScale), m_axisNumber);
	}
	
	
	public short getVirtualAmpType() {
		return m_virtualAmpType;
	}
	
	/**
	 * Each line is split on commas. For example, "8E,1,500" gives parameter 142 (0x8E), axis 1 and
	 * value "500". A two-part line such as "24,3" keeps the axis from the previous line, which
	 * starts at 0. Both scales are zeroed first, so a file without those entries leaves them at 0.
	 */
	protected void readParameterFile(LinkedList paramList)
	throws AmplifierException {

		String value = null;
		String line = null;
		features.setAmpRefScale((short)0);
		features.setAnalogEncScale((short)0);
		int axisNumber = 0;

		// each line: hex parameter id, optional axis number, value
		Iterator it = paramList.iterator();
		while (it.hasNext()) {
			line = (String)it.next();
			String[] lineSegs = line.split(",");
			short parameter = Short.parseShort(lineSegs[0], 16);
			if (lineSegs.length == 3) {
				axisNumber = Integer.parseInt(lineSegs[1]);
				value = lineSegs[2];
			} else {
				value = lineSegs[1];
			}

			switch (parameter) {
			case 142:
				// These two parameters also update the matching scale in features, besides storing
				// the value.
				features.setAmpRefScale(Short.parseShort(value));
				setAmpValue(parameter, value, axisNumber);
				break;
			case 179:
				features.setAnalogEncScale(Short.parseShort(value));
				setAmpValue(parameter, value, axisNumber);
				break;
			case 36:
				// A desired state that features does not allow is replaced by its default before
				// being stored.
				if (!features.isDesiredStateAvailable(Short.parseShort(value))) {  // update if not valid ds
					value = Short.toString(features.getDefaultDesiredState());
				}
				setAmpValue(parameter, value, axisNumber);
				break;
			case 130:
				setAmpValue(parameter, value, axisNumber);
				// Current ratings are recomputed right after parameter 130 is stored.
				setCurrentRatings();
				break;
			default:
				setAmpValue(parameter, value, axisNumber);
				break;
			}
		}
	}
	
	protected void setAmpValue(short parameter, FilterWrapper setValue, int axisNumber) {
		//  sets the value in hashMap
		Parameter param = null;
		HashMapKey key = new HashMapKey(parameter);
		// Ids not in the features hash map are skipped without error.
		if (features.paramHashMap.containsKey(key)) {
			param = (Parameter) features.paramHashMap.get(key);
			param.setLocal(setValue, axisNumber);
		}
	}
	
	protected void setAmpValue(short parameter, String setValue, int axisNumber) {
		//  sets the value in hashMap
		Parameter param = null;
		HashMapKey key = new HashMapKey(parameter);
		if (features.paramHashMap.containsKey(key)) {
			param = (Parameter) features.paramHashMap.get(key);
			// The string variant always stores with instance 0.
			param.setLocal(setValue, (short)0, axisNumber);
		}
	}
	
	public void setAmpAndHwtypeInHashMap() {
		// Writes the amp type, hardware type and default fault latch mask into the local
		// parameters.
		setParameterLocalValue((short) 135, Short.toString(m_ampType), (short)0);
		setParameterLocalValue((short) 173, Short.toString(m_hardwareType), (short)0);
		setParameterLocalValue((short) 167, Integer.toString( features.getFaultLatchDefault()), (short) 0);
	}
}
