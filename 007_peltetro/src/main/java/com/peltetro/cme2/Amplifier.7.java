package com.peltetro.cme2;

import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.Parameter;
import com.peltetro.features.Features;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Observable;

/** 
 * This object contains all of the Amplifier specifics.<br>
 * It includes a Features object.
 */
public class Amplifier {
	protected class RefreshScreenNotifier extends Observable{
		@Override
		public void notifyObservers(Object arg){
			// Observable.notifyObservers does nothing unless the changed flag is set, so setting
			// it here makes every call reach the observers.
			setChanged();
			super.notifyObservers(arg);
		}
	}
	
	protected int m_axisNumber;
	protected short m_hardwareType;
	public Features features;
	protected boolean m_abortOnBasicSetUpChange;
	protected boolean adjustMotorToCSR;
	protected boolean adjustLoadToCSR;
	protected String m_ampEncType;
	protected String m_fileEncType;
	protected String m_ampPositionEncoder;
	protected String m_filePositionEncoder;
	protected String m_ampPositionEncoderType;
	protected String m_filePositionEncoderType;
	protected String m_ampHallType;
	protected String m_fileHallType;
	protected String m_ampPositionEncoderPassive = Boolean.toString(false); 
	protected String m_filePositionEncoderPassive = Boolean.toString(false); 
	protected RefreshScreenNotifier refreshScreenNotifier = new RefreshScreenNotifier();
	protected MotorFile motorFile = new MotorFile();
	public AmplifierUnitConversion amplifierUnitConversion;
	boolean m_ratingsMismatch;
	/**
	 * True if the host config data being read is hex encoded (CCD file).
	 */
	public boolean isCcdFile;

	protected static final String[] PHASE_MODE_STRING = {
		"Sine Commutation",
		"Trap Commutation",
		"No Correction Sine Commutation",
		"Analog Halls",
		"DC Motor",
		"No Hall Sine Commutation",
		"Encoder Based Commutation",
		"Estimated Sine Commutation",
		"Unknown Commutation",
		"Manual Phasing"
	};

	protected static String getPhaseModeName(short phaseMode) {
		// Negative or too-large modes map to "Unknown Commutation" instead of throwing.
		return (0 <= phaseMode && phaseMode< PHASE_MODE_STRING.length) ? 
				PHASE_MODE_STRING[phaseMode]:"Unknown Commutation";
	}

	/**
	 * Check if selected motor encoder type from file matches the one in amplifier
	 * 
	 * @param fileValue	Data value in string format from PC file
	 * @param isAmpFile	Indicates that this is the read-from-amp file  
	 * @return boolean true: If mismatch that should NOT be ignored by user
	 */
	protected boolean checkMotorEncoderMismatch(String fileValue, boolean isAmpFile, int fileMotorEncoderOptions) {
		// Non-numeric text throws NumberFormatException. An out-of-range type is not treated as a
		// blocking mismatch.
		short encType = Short.parseShort(fileValue);
		if ((encType < 0) || (encType >= AmplifierConstants.MotorEncoderStrings.length)) {
			return false;   // Invalid motor encoder type
		}
		String msg, title;
		// Type 6 gets a fixed label instead of the table lookup.
		if(encType == 6){
			m_fileEncType = "None Hall Velocity";
		} else {
			m_fileEncType = AmplifierConstants.getEncoderTypeString(encType, fileMotorEncoderOptions);
		}
		short ampMotorEncType = features.getMotorEncoder();
		if(!features.isMotorEncoderSupported(fileValue)){	// amp does not support feedback from file
			// With amp encoder type 5 an unsupported file feedback only triggers a warning, and
			// false lets the file open.
			if (ampMotorEncType == 5){	// unsupported from file, feedback is only ignored for this amp encoder type
				CmeMsgBox.displayWarningDialog("Your amplifier is not capable of handling the feedback\n" +
						"type read from the file: " + m_fileEncType + "\n\n" +
						"Feedback type will be ignored. Check your settings.", "Feedback Type Mismatch");
				return false;
			}else{		// amp not capable
				// Both branches return true and reject the file. Only the message shown depends on
				// this check.
				if(Features.isPasswordProtectedEncoderAvailable(encType)){
					msg = String.format(
							"Your amplifier is not capable of handling the feedback\n" +
							"type read from the file: %s.\n\n" +
							"The file will not be opened.", m_fileEncType);
					title = "Feedback Type Mismatch";
				}else{	// login to make feedback available
					msg = 
						"Motor encoder type read from file is password protected.\n" +
						"You need to be logged in to make it available.\n" +
						"Please log in and then repeat the operation.\n\n" +
						"The file will not be opened.";
					title = "Password Protected Feedback";
				}
				CmeMsgBox.displayWarningDialog(msg, title);
			}
			return true;		// cannot open file -- wrong feedback type
		}
		// A read-from-amp file gets only the capability checks above. The amp fields stay unset.
		if(isAmpFile)
			return false;
		// Following only when comparing amp and file
		m_ampEncType = AmplifierConstants.getEncoderTypeString(ampMotorEncType, features.getMotorEncoderOptions());

		if (encType != features.getMotorEncoder()) {	// both can handle it but feedback type different
			// Check Hall velocity compatibility
			if( (encType == 6 && ampMotorEncType == 1)||
				(encType == 1 && ampMotorEncType == 6)){
				return false;
			}
			//amp can handle it but the type is different in the motor file.
			if (encType == 5){
				// For type 5, any of the 0x70000 option bits set in the file makes the file
				// unusable.
				if ((fileMotorEncoderOptions & 0x70000) != 0){
					CmeMsgBox.displayWarningDialog(String.format(
							"Your amplifier is not capable of handling motor encoder type %s\n" +
							"read from motor file. The file will not be opened.\n",
							AmplifierConstants.getEncTypeResolverString(fileMotorEncoderOptions)), "Feedback Type Mismatch");
					return true;
				}
				//For CSRs we only care for the text that appears in the basic setup dialog:
				if(features.isMotorEncoderAvailable("Copley Serial Resolver")){
					adjustMotorToCSR = true;
				}
			}
			// This flag makes restoreMotorFromDisk show the basic setup dialog and stop before any
			// value is applied.
			m_abortOnBasicSetUpChange = true;
		}
		return false;
	}

	protected static void checkPasswordProtectedPositionEncoderAvailablibity(short posEncType){
		// Flag bits are masked off first so only the encoder type is checked, using the extended
		// or normal mask as the raw value dictates.
		posEncType &= AmplifierConstants.getPositionEncoderMask(AmplifierConstants.isPosEncoderUsingExtendedEncoding(posEncType));
		if(!Features.isPasswordProtectedEncoderAvailable(posEncType)){
			CmeMsgBox.displayWarningDialog("Position encoder type read from file is password protected.\n" +
					"You need to be logged in to make it available.",
					"Password Protected Feedback");
		}
	} 
	/**
	 * Check if selected position encoder type from file matches the one in amplifier
	 * 
	 * @param fileValue Data value in string format from PC file
	 * @param isAmpFile Indicates that this is read-from-amp file 
	 * @return True: If mismatch that should NOT be ignored by user
	 */
	protected boolean checkPositionEncoderMismatch(String fileValue, int filePosEncOptions, boolean isAmpFile) {
		short tempPosEncoder = Short.parseShort(fileValue);
		// Bit 0x1000 (4096) marks extended encoding, which selects the type, passive and
		// rotary/linear masks used below.
		boolean isPosEncExtended = (tempPosEncoder & 0x1000) == 4096;
		final short encTypeMask, encPassiveMask, encRotaryLinearMask;

		encTypeMask = AmplifierConstants.getPositionEncoderMask(isPosEncExtended);
		encPassiveMask = AmplifierConstants.getPositionActivePassiveMask(isPosEncExtended);
		encRotaryLinearMask = AmplifierConstants.getPositionEncoderRotaryLinearMask(isPosEncExtended);

		// convert to short to compare with position encoder type enumeration
		short filePosEncoder = (short)(tempPosEncoder&encTypeMask);
		// No motor position encoder?  Return!
		if(filePosEncoder == 0)
			return false;

		// Amp can't handle dual encoders!  Return!
		if(!features.isAmpPositionEncoderCapable()){
			CmeMsgBox.displayWarningDialog("Your amplifier is not capable of handling\n" +
					"a dual feedback setup.\n\n" +
					"The file will not be opened.", "Dual Feedback Not Supported");
			return true;
		}

		short filePosEncoderType = (short)(tempPosEncoder&encRotaryLinearMask);
		// The encoder counts as passive only when every bit of the passive mask is set.
		boolean filePosEncPassive = (tempPosEncoder & encPassiveMask) == encPassiveMask;
		m_filePositionEncoder = AmplifierConstants.getPositionEncoderTypeString(filePosEncoder, filePosEncOptions);
		m_filePositionEncoderType = AmplifierConstants.getPositionEncRotaryLinearString(filePosEncoderType, isPosEncExtended);
		m_filePositionEncoderPassive = Boolean.toString(filePosEncPassive);

		//For CSRs we only care for the text that appears in the basic setup dialog:
		final boolean csrAvailable = features.isPositionEncoderAvailable("Copley Serial Resolver");

		// Amp can't handle position encoder type defined in file?
		if(!features.isPositionEncoderAvailable(m_filePositionEncoder)){	
			// An unsupported file encoder is accepted only when comparing against the amp, the
			// file names "Resolver", and the amp offers the Copley Serial Resolver. Every other
			// case rejects the file.
			if(isAmpFile || !m_filePositionEncoder.equals("Resolver") || !csrAvailable){
				CmeMsgBox.displayWarningDialog(String.format(
						"Your amplifier is not capable of handling\n" +
						"position encoder %s.\n" +
						"The file will not be opened.",
						m_filePositionEncoder), "Position Encoder Not Supported");
				return true;
			}
		}

		// Open amp's passive feature isn't capable?
		if(filePosEncPassive && !features.isPassivePositionEncCapable()){
			CmeMsgBox.displayWarningDialog("Your amplifier is not capable of handling\n" +
					"a passive feedback setup.\n\n" +
					"The file will not be opened.", "Passive Feedback Not Supported");
			return true;
		}

		//Amp can handle this extended encoder type?
		if(isPosEncExtended && !features.isAmpPositionEncoderExtendedCapable()){
			CmeMsgBox.displayWarningDialog("Your amplifier is not capable of handling\n" +
					"extended position encoder type.\n\n" +
					"The file will not be opened.", "Extended Position Encoder Type  Not Supported");
			return true;
		}

		if(isAmpFile)	// No need to compare position encoder
			return false;
		// Following only when comparing amp and file
		m_ampPositionEncoder = AmplifierConstants.getPositionEncoderTypeString(features.getPositionEncoder(), features.getPositionEncoderOptions());
		m_ampPositionEncoderType = AmplifierConstants.getPositionEncRotaryLinearString(features.getPositionEncoderRotorayLinear(), isPosEncExtended);
		m_ampPositionEncoderPassive = Boolean.toString(features.isPositionEncoderPassive());

		// When both sides report "None" there is nothing to compare.
		if (m_filePositionEncoder.compareToIgnoreCase("None") == 0 &&
				m_ampPositionEncoder.compareToIgnoreCase("None") == 0)
			return false;

		short ampPosEncoder = features.getPositionEncoder();

		//File encoder types do not match amp encoder types? 
		if (filePosEncoder != ampPosEncoder) {	// both are capable but is the type in file different
			//the amp can handle it but it the type is different in the motor file.
			if (tempPosEncoder == 5){
				//For CSRs we only care for the text that appears in the basic setup dialog:
				if (csrAvailable){
					adjustLoadToCSR = true;
				}
			}
			m_abortOnBasicSetUpChange = true;
		}

		// When the amp has a position encoder, also compare rotary/linear type and passive status
		if (ampPosEncoder != 0) {
			// OR-assignment keeps any mismatch already found for the encoder type.
			m_abortOnBasicSetUpChange |= (! m_ampPositionEncoderType.equals(m_filePositionEncoderType)) ||
			(! m_ampPositionEncoderPassive.equals(m_filePositionEncoderPassive));
		}

		return false;
	}

	protected void checkHallMismatch(String fileValue, boolean isAmpFile) {
		if(isAmpFile)
			return;

		// No Hall type checking for motor encoder type 5
		if (features.getMotorEncoder() == 5) {
			return;
		}
		// No hall type checking for hardware type 817
		if(m_hardwareType == 817)
			return;

		short index = Short.parseShort(fileValue);
		// An index past the end of the table falls back to entry 0.
		if(index >= AmplifierConstants.MotorHallTypeStrings.length)
			index = 0;	
		m_fileHallType = AmplifierConstants.MotorHallTypeStrings[index];
		// The amp's Hall type is used directly as an index into the same table.
		m_ampHallType = AmplifierConstants.MotorHallTypeStrings[features.getHallType()];
		if(m_fileHallType.compareToIgnoreCase(m_ampHallType) != 0) {
			m_abortOnBasicSetUpChange = true;
		}
	}
	protected void showBasicSetupChanges(){
		// m_abortOnBasicSetUpChange is set if a basic setup value
		// is different from the file to the amp
		LinkedList<String> fileList = new LinkedList<String>();
		LinkedList<String> ampList = new LinkedList<String>();
		// Both lists must keep the same order (encoder, Hall, position encoder, rotary/linear,
		// passive) so the dialog pairs them. Entries are null when a check returned before filling
		// them.
		ampList.add(m_ampEncType);
		ampList.add(m_ampHallType);
		ampList.add(m_ampPositionEncoder);
		ampList.add(m_ampPositionEncoderType);
		ampList.add(m_ampPositionEncoderPassive);
		String mString = m_fileEncType;
		// On Junus hardware the file's "None Hall Velocity" is shown as "None".
		if(AmplifierConstants.isAmpJunus(m_hardwareType)){
			if(m_fileEncType != null && m_fileEncType.compareToIgnoreCase("None Hall Velocity") == 0)
				mString = "None";
		}
		fileList.add(mString);
		fileList.add(m_fileHallType);
		fileList.add(m_filePositionEncoder);
		fileList.add(m_filePositionEncoderType);
		fileList.add(m_filePositionEncoderPassive);
		MotorBasicSetupMismatchDialog mismatchDialog = 
			new MotorBasicSetupMismatchDialog(MainApplication.mainFrame, "Basic Setup Mismatch", true, fileList, ampList);
		mismatchDialog.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(),
				mismatchDialog.getSize(), MainApplication.mainFrame.getLocation()));	
		mismatchDialog.showInstructions(adjustMotorToCSR, adjustLoadToCSR);
	}

	protected String convertShortAmpValue(String value, short paramId, short units) {
		double conversionFactor = Unit.getConversionFactor(units);
		// The raw amp value is scaled by the unit factor, e.g. a factor of 0.01 turns 250 into
		// 2.5.
		conversionFactor *= Short.parseShort(value);
		return convertValidData((short)0, paramId, Double.toString(conversionFactor), units);
	}


	protected boolean abortOnRatingsMismatch(ArrayList fileParamList) {
		String paramInfo = null;
		m_ratingsMismatch = false;
		String FileMaxVoltage = "0",maxVoltage = "0";
		String iPeak = "0", iCont = "0";
		String iPeakTime = "0", FileiPeakTime = "0";

		for (int i = 0; i < fileParamList.size();i++) {
			paramInfo = (String) fileParamList.get(i);		// Get next one
			int indx = paramInfo.indexOf(",");
			// The parameter ID is hex text, e.g. "82" parses to 130.
			short paramId = Short.parseShort(paramInfo.substring(0, indx), 16);
			// The value starts three characters past the comma, but restoreMotorFromDisk reads
			// from one past the comma, so the two lists have different layouts.
			String fileValue = paramInfo.substring(indx+3);
			switch (paramId) {
			case 130:
				iPeak = convertShortAmpValue(fileValue, (short)130, (short)37);
				// The mismatch test compares the raw short values, not the converted strings.
				if(Short.parseShort(fileValue) != Short.parseShort(getParameterLocalValue((short)130,(short)0)))
					m_ratingsMismatch = true;
				break;
			case 131:
				iCont = convertShortAmpValue(fileValue, (short)131, (short)37);
				if(Short.parseShort(fileValue) != Short.parseShort(getParameterLocalValue((short)131,(short)0)))
					m_ratingsMismatch = true;
				break;
			case 136:
				FileiPeakTime = fileValue;
				iPeakTime = convertShortAmpValue(fileValue, (short)136, (short)36);
				if(Short.parseShort(fileValue) != Short.parseShort(getParameterLocalValue((short)136,(short)0)))
					m_ratingsMismatch = true;
				break;
			case 137:
				FileMaxVoltage  = fileValue;
				maxVoltage = convertShortAmpValue(fileValue, (short)137, (short)5);
				if(Short.parseShort(fileValue) != Short.parseShort(getParameterLocalValue((short)137,(short)0)))
					m_ratingsMismatch = true;
				break;
			default:
				break;
			}
		}

		// The dialog appears only if the file held a nonzero max voltage or peak time. If both are
		// absent, their "0" defaults skip it.
		if (Short.parseShort(FileMaxVoltage) != 0 || Short.parseShort(FileiPeakTime) != 0) {
			if(m_ratingsMismatch){			
				LinkedList fileList = new LinkedList();
				LinkedList ampList = new LinkedList();
				// This order must match ampList below so the dialog lines up file and amp values.
				fileList.add(maxVoltage);
				fileList.add(iPeak);
				fileList.add(iPeakTime);
				fileList.add(iCont);

				ampList.add(getParameterLocalValue((short)137,(short)5));
				ampList.add(getParameterLocalValue((short)130,(short)37));
				ampList.add(getParameterLocalValue((short)136,(short)36));
				ampList.add(getParameterLocalValue((short)131,(short)37));

				AmpRatingsMismatchDialog mismatchDialog = 
					new AmpRatingsMismatchDialog(MainApplication.mainFrame, "Amplifier Ratings Mismatch", true, fileList, ampList);
				mismatchDialog.pack();
				mismatchDialog.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(),
						mismatchDialog.getSize(), MainApplication.mainFrame.getLocation()));
				mismatchDialog.show();
				// A response of 1 means the user chose to stop loading the file.
				if(mismatchDialog.getUserResponse() == 1){
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Takes a colon separated host config string and returns a short array.
	 * 
	 * @param fileData  String containing colon separated host config data
	 * @return  An array of shorts.
	 */
	public short[] convertHostCfgString(String fileData){
		String[] cfgString = fileData.split(":");
		short[] data = new short[cfgString.length];

		for(int i = 0; i < cfgString.length; i++){
			if(isCcdFile)
				data[i] = (short)Integer.parseInt(cfgString[i],16);
			else
				data[i] = (short)Integer.parseInt(cfgString[i]);
		}
		return data;
	}

	/**
	 * Saves the local motor parameter values to the disk. 
	 */
	public void saveMotorToDisk() {
		if(motorFile.openFile(MainApplication.mainFrame, (byte)0, "Save Motor Data to Disk")){
			Parameter param = null;
			LinkedList motorKeyList = features.getMotorKeyList(); 
			/* motorKeyList contains Motor Parameter HashKey's.  
			 * Each entry needs to be searched in paramHashMap and used as a key
			 * to retrieve the specific Motor parameter in order to access its value.
			 */

			HashMapKey key = null;
			String value = null,name = null;

			// 9 is written before any parameter, and restoreMotorFromDisk merges the family into
			// parameter 64 only when the file version is below 9.
			motorFile.writeLine(Short.toString( (short) 9));

			param = getParamFromHashMap((short)64);

			// Parameter 64 is written here, once per axis, with the combined family type. The loop
			// below skips ID 64 so it is not written twice.
			for (int i=0; i < features.getAxisCount(); i++) {
				String combined = Short.toString( features.getCombinedMotorFamilyType());
				motorFile.writeParameter((short)64,param.getName(),combined);
			}


			for(short i = 0; i < motorKeyList.size(); i++){
				key = (HashMapKey)motorKeyList.get(i);
				//see comment above
				if(features.paramHashMap.containsKey(key)){
					param = (Parameter) features.paramHashMap.get(key);
					short id = param.getParameterID();
					name = param.getName();
					value = param.getLocal((short)0, m_axisNumber);
					switch(id){
					case 64:
						break;
					case 175:
						// 175 is saved with bit 2 forced on, and restoreMotorFromDisk never reads
						// 175 back.
						value = String.valueOf(Integer.parseInt(value) | 2);
						motorFile.writeParameter(id, name, value);
						break;
					default:
						motorFile.writeParameter(id, name, value);
						break;
					}	
				}
			}
			motorFile.closeFile();
		}
	}


	/**
	 * Restores motor parameter values from the disk to the object's motor values.
	 * @return True if the motor data from the disk should be downloaded.
	 */
	public boolean restoreMotorFromDisk() {
		// Byte 0 opens for saving and byte 1 for restoring.
		if (!motorFile.openFile(MainApplication.mainFrame, (byte)1, "Restore Motor Data from Disk"))
			return false;

		// Check for valid motor file
		String errorMsg = motorFile.isValid();
		if (errorMsg != null) {	
			CmeMsgBox.displayWarningDialog(errorMsg, "File Read Error");
			motorFile.closeFile();
			return false;
		}

		// The check methods only ever set these fields, never clear them, so they are reset before
		// each restore.
		adjustLoadToCSR = false;
		adjustMotorToCSR = false;
		m_fileEncType = null;
		m_abortOnBasicSetUpChange = false;

		short fileMotorFamily = motorFile.getMotorFamily(0);
		if(abortOnFeaturesMismatch(motorFile, false, m_axisNumber)){
			motorFile.closeFile();
			return false;
		}
		short fileMotorType = motorFile.getMotorType(0);
		if( fileMotorType != features.getMotorType()){
			CmeMsgBox.displayWarningDialog(
					"The Motor Type read from the file does not match the motor type\n" +
					"that your amplifier is configured for.  Use the Basic Setup Screen\n" +
					"to change the motor type before attempting to read this file.","Motor Type Mismatch");
			motorFile.closeFile();
			return false;
		}

		// This runs after the motor type check, so a type mismatch is reported first. Nothing from
		// the file has been applied when it returns.
		if(m_abortOnBasicSetUpChange){
			showBasicSetupChanges();
			motorFile.closeFile();
			return false;
		}
		//motorFile has only 1 motor type byte
		setHostConfigLocalValue((short)2, AmplifierConstants.convertCombinedToLegacyFamily(fileMotorFamily));

		// File and amplifier information are the same
		short fileVersion = motorFile.getFileVersion();
		// Get a list of the motor parameters and their values
		ArrayList paramList = motorFile.getParamList();
		// Update old file parameters to the proper values
		(new UpdateFileValues()).readInMotorFile(paramList, fileVersion);

		// Loop through parameter list
		for (Iterator it=paramList.iterator(); it.hasNext();) {
			String paramInfo = (String) it.next();

			int indx = paramInfo.indexOf(",");
			short paramId = Short.parseShort(paramInfo.substring(0, indx), 16);
			String paramValue = paramInfo.substring(indx+1);
			switch (paramId) {
			case 64:
				short mtrType = Short.parseShort(paramValue);
				// Files older than version 9 keep the motor family outside parameter 64, so it is
				// OR-ed back in before storing.
				if (fileVersion < 9)
					mtrType |= fileMotorFamily;
				setMotorLocalValue(paramId, Short.toString(mtrType));
				break;
			case 77:
				// Update velocity ranges before setting the value
				setParameterRange((short)77, 1.0, features.getMaxVelocityValue());
				setParameterRange((short)85, 0.0, features.getMaxVelocityValue());
				setMotorLocalValue(paramId, paramValue);
				break;
			case 96:
				if(AmplifierConstants.isAmpJunus(m_hardwareType))
					break;
				// Only check the encoder index for validity
				short index = Short.parseShort(paramValue);
				// Returning here leaves any parameters earlier in the list already set locally.
				if(index >= AmplifierConstants.MotorEncoderStrings.length) {
					motorFile.closeFile();
					return false;
				}
				break;
			case 175:
				// Not restored from the file
				continue; 
			case 298:
				// Check the motor encoder type
				short motorEncoder = Short.parseShort(getParameterLocalValue((short)96, (short)0));
				if (motorEncoder == 5){
					// Check if the amplifier has the 0x1000000 option flag set
					int options = Integer.parseInt(getParameterLocalValue((short)298, (short)0));
					// The file can add the 0x1000000 (16777216) option flag but never clear it.
					// When the amp has the flag and the file lacks it, the amp's bit is OR-ed in,
					// so 0x20 from the file with the amp flag set becomes 0x1000020.
					if ((options & 0x1000000) == 16777216){
						int intParamValue = Integer.parseInt(paramValue);
						// If the file has the flag cleared, then use the amps configuration of the flag.
						if((intParamValue & 0x1000000) == 0)
						{
							intParamValue |= options&0x1000000; 
							paramValue = Integer.toString(intParamValue);;
						}
					}
				}
				setMotorLocalValue(paramId, paramValue);
				break;
			case 299:
				// Check the load encoder type
				short loadEncoder = AmplifierConstants.getPositionEncoderTypeFromParamValue(Short.parseShort(getParameterLocalValue((short)93, (short)0)));
				if (loadEncoder == 5){
					int options = Integer.parseInt(getParameterLocalValue((short)299, (short)0));
					if ((options & 0x1000000) == 16777216){
						int intParamValue = Integer.parseInt(paramValue);
						// If the file has the flag cleared, then use the amps configuration of the flag.
						if((intParamValue & 0x1000000) == 0)
						{
							intParamValue |= options&0x1000000; 
							paramValue = Integer.toString(intParamValue);;
						}
					}
				}
				setMotorLocalValue(paramId, paramValue);
				break;
			case 80:
				// Hall type is restored only on Hall-capable amps. An unsupported value falls back
				// to the default.
				if(features.isAmpHallsCapable()) {
					if (!features.isHallTypeSupported(paramValue))
						paramValue = getParameterDefaultValue((short)80, (short)0);
					setMotorLocalValue(paramId, paramValue);
				}	
				break;
			case 81:
				// Parameter 81 from the file is stored as parameter 86
				paramId = 86;
				// fall through
			case 86:
				if(!is3PhaseStepperMode()){
					setMotorLocalValue(paramId, paramValue);						
				}
				break;
			default:
				setMotorLocalValue(paramId, paramValue);
				break;
			}
		}
		motorFile.closeFile();
		// Runs after every value is stored, so derived features see the restored set.
		updateFeatureParameters();
		if(features.isMotorRotary())
			amplifierUnitConversion.checkForNewVelocity();

		// Download to amplifier is needed
		return true;
	}

	private boolean is3PhaseStepperMode(){
		if(!features.isAmp3PhaseStepperCapable())
			return false;
		short desiredState = Short.parseShort(getParameterLocalValue((short)36,(short)0));
		return AmplifierConstants.isDesiredStateStepperMode(desiredState) && features.isBrushlessSelected();
	}

	/**
	 * Sets the value of a given parameter
	 * @param paramId The parameter ID of the parameter
	 * @param paramValue The value to set the parameter to
	 */
	public void setMotorLocalValue(short paramId, String paramValue) {
		HashMapKey key = new HashMapKey(paramId);

		if(features.paramHashMap.containsKey(key)){
			Parameter param = (Parameter)features.paramHashMap.get(key);
			// An invalid file value does not stop the restore. The parameter is reset to its
			// default and the user is told.
			if (param.isValid(paramValue, (short)0))
				param.setLocal(paramValue, (short)0, m_axisNumber);
			else  { // Show error message and restore default
				displayBadFileParamMsg(paramValue, param.getName());
				param.setDefaultValue(m_axisNumber);
			}
		}
	}

	protected void setMotorLocalValue(short paramId, FilterWrapper filterWrapper) {
		HashMapKey key = new HashMapKey(paramId);
		if(features.paramHashMap.containsKey(key)){
			Parameter param = (Parameter)features.paramHashMap.get(key);
			param.setLocal(filterWrapper, m_axisNumber);
		}
	}

	/** Get list of motor parameters.
	 * 
	 * @return List of motor parameters.
	 */
	public LinkedList getMotorKeyList() {
		return features.getMotorKeyList();
	}

	/**
	 * Gets a reference to the object's Observable interface
	 * @return The Observable interface of the object
	 */
	public Observable refreshScreenObservable(){
		return refreshScreenNotifier;
	}
}
