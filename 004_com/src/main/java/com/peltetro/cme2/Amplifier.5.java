/*
 * Holds one amplifier's local state (hardware type, firmware version, feature set, host config,
 * parsed file) and loads a configuration file into it. The is...Compat predicates each map a file
 * hardware-type code to a yes/no answer, and checkForFileMismatch uses such checks to decide
 * whether a file may be opened at all. The checkCcx... and handleCcx... methods then validate or
 * adjust individual values, and readParamListFromFile walks the file's parameter entries, sending
 * each to setAmpValue or a command builder. All of them share features, amplifierFile, uniqueId,
 * sendList and localHostConfig, and swap3PhaseMode blocks the calling thread in wait() after
 * queuing its reads.
 */
package com.peltetro.cme2;
import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.cmebase.Parameter;
import com.peltetro.cmebase.SendCmdList;
import com.peltetro.cmebase.UniqueID;
import com.peltetro.features.Features;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyFloat;
import java.util.ArrayList;
import java.util.Iterator;

public class Amplifier 
{
	/**
	 * Source of the ids passed to every command built here; each command takes a fresh one from
	 * getNext().
	 */
	protected UniqueID uniqueId;
	/**
	 * Passed to FeaturesFactory when features are rebuilt and to the hall-line check;
	 * readParamListFromFile skips parameter 165 when it is 0 or 1.
	 */
	protected short m_hardwareType;
	protected int m_axisNumber;
	protected String m_name;
	/**
	 * Parsed as a float when features are rebuilt and in the hall check, so it must hold a numeric
	 * string or the parse throws.
	 */
	protected String m_firmwareVersionString;
	/**
	 * Replaced wholesale in handleCcx3PhaseStepper; its paramHashMap maps a HashMapKey to the
	 * Parameter that the file-reading code looks up.
	 */
	public Features features;
	
	/**
	 * Indexed by axis number in updateHostCfgFromCcx, so it needs an entry for every axis passed
	 * there.
	 */
	protected HostConfigCommand localHostConfig[];
	protected String m_fileEncType;
	protected String m_filePositionEncoder;
	/**
	 * When false, parameters 178, 424 and 425 also get a write-to-flash command after being set.
	 */
	protected boolean virtualAmp;
	
	/**
	 * Collects the ids of the write-to-flash commands built while a file is read.
	 */
	protected SendCmdList sendList = new SendCmdList();
	/**
	 * Parsed file contents; the checks below read encoder types, motor family, host config and
	 * scaling from it by axis.
	 */
	protected AmplifierFile amplifierFile = new AmplifierFile();
    /**
     * When true, readParamListFromFile leaves parameters 216 to 219 and 225 at their current
     * values.
     */
    boolean m_ratingsMismatch;
	
	
	/**
	 * Each is...Compat method below returns true only when fileHwType equals one of its case
	 * labels; every other code, including negative shorts, gives false.
	 */
	protected boolean isAccelPlusDualModuleCompat(short fileHwType)
	{
		boolean accelplusDualModuleCompatible;
    	switch (fileHwType)
        {
        	case 4176:
        		accelplusDualModuleCompatible = true;
        		break;
        	case 4192:
        		accelplusDualModuleCompatible = true;
        		break;
        	default:
        		accelplusDualModuleCompatible = false;
        }
		return accelplusDualModuleCompatible;
	}
	
	protected boolean isStepPlusDualModuleCompat(short fileHwType)
	{
		boolean stepperplusDualModuleCompatible;
    	switch (fileHwType)
        {
        	case 4240:
        		stepperplusDualModuleCompatible = true;
        		break;
        	case 4256:
        		stepperplusDualModuleCompatible = true;
        		break;
        	default:
        		stepperplusDualModuleCompatible = false;
        }
		return stepperplusDualModuleCompatible;
	}
	
	protected boolean isAccelPlusModuleCompat(short fileHwType)
	{

		boolean accelPlusModuleCompatible;
		switch(fileHwType)
		{
	        case 4145:
	        	accelPlusModuleCompatible = true;
	        	break;
	        case 4160:
	        	accelPlusModuleCompatible = true;
	        	break;
	        case 4656:
	        	accelPlusModuleCompatible = true;
	        	break;
			default:
				accelPlusModuleCompatible = false;
		}
        
		return accelPlusModuleCompatible;
	}
	
	protected boolean isStepPlusModuleCompat(short fileHwType)
	{
		boolean stepperPlusModuleCompatible;
		switch(fileHwType)
		{
	        case 4208:
	        	stepperPlusModuleCompatible = true;
	        	break;
	        case 4224:
	        	stepperPlusModuleCompatible = true;
	        	break;
	        case 4640:
	        	stepperPlusModuleCompatible = true;
	        	break;
			default:
				stepperPlusModuleCompatible = false;
		}
		
		return stepperPlusModuleCompatible;
	}
	
	protected boolean isXenusPlusDualCompat(short fileHwType)
	{
		boolean accelPlusDualCompatible;
		switch (fileHwType)
		{
			// 4272 falls through to the same branch as 4304.
			case 4272:
		    case 4304:
		        accelPlusDualCompatible = true;
		        break;
		    case 4464:
	    		accelPlusDualCompatible = true;
	    		break;
			default:
				accelPlusDualCompatible = false;
		}
		
		return accelPlusDualCompatible;
	}
	
	protected boolean isXenusPlusDualResolverCompat(short fileHwType)
	{
		boolean accelPlusDualResolverCompatible;
		switch (fileHwType)
		{
			// The three adjacent codes 4280, 4281 and 4282 share one branch.
			case 4280:
		    case 4281:
		    case 4282:
		        accelPlusDualResolverCompatible = true;
		        break;
		    case 4312:
	    		accelPlusDualResolverCompatible = true;
	    		break;
	    	case 4472:
	    		accelPlusDualResolverCompatible = true;
	    		break;						
			default:
				accelPlusDualResolverCompatible = false;
		}
		return accelPlusDualResolverCompatible;
	}
	
    protected boolean isXenusPlusCompat(short fileHwType)
    {
    	boolean isXenusPlusCompat;
		switch(fileHwType)
		{
            case 4097:
            	isXenusPlusCompat = true;
            	break;
            case 4112:
            	isXenusPlusCompat = true;
            	break;
            case 4128:
            	isXenusPlusCompat = true;
            	break;
            default:
            	isXenusPlusCompat = false;
		}
    	return isXenusPlusCompat;
    }
    
    protected boolean isNanoCompat(short fileHwType)
    {
    	boolean nanoCompat;
    	switch(fileHwType)
		{
            case 4704:
            	nanoCompat = true;
            	break;
            case 4720:
            	nanoCompat = true;
            	break;						
			default:
				nanoCompat = false;
    	}
    	return nanoCompat;
    }
    
    protected boolean isArgusCompat(short fileHwType)
    {
        boolean argusCompatible;
    	switch(fileHwType)
		{
	        case 4672:
	        	argusCompatible = true;
	        	break;
	        case 4688:
	        	argusCompatible = true;
	        	break;
	        default:
	        	argusCompatible = false;
		}
        return argusCompatible;
    }
    
    protected boolean isXenusCompactCompat(short fileHwType)
    {
    	boolean xenusCompactCompatible;
    	switch(fileHwType)
        {
	        case 4528:
	        	xenusCompactCompatible = true;
	        	break;
	        case 4544:
	        	xenusCompactCompatible = true;
	        	break;						
			default:
				xenusCompactCompatible = false;
    	}

    	return xenusCompactCompatible;
    }
    
    protected boolean isXenusCompactResolverCompat(short fileHwType)
    {
    	boolean xenusCompactResolverCompatible;
    	switch(fileHwType)
        {
	        case 4536:
	        	xenusCompactResolverCompatible = true;
	        	break;
	        case 4552:
	        	xenusCompactResolverCompatible = true;
	        	break;						
			default:
				xenusCompactResolverCompatible = false;
    	}

    	return xenusCompactResolverCompatible;
    }
    
    protected boolean isXenusPlusResolverCompat(short fileHwType)
    {
    	boolean xenusPlusResolverCompat;
		switch(fileHwType)
		{
            case 4105:
            	xenusPlusResolverCompat = true;
            	break;
            case 4120:
            	xenusPlusResolverCompat = true;
            	break;
            case 4136:
            	xenusPlusResolverCompat = true;
            	break;
            default:
            	xenusPlusResolverCompat = false;
    	} 
    	return xenusPlusResolverCompat;
    }
    
    protected boolean isAccelPlusPanelDualCompat(short fileHwType)
    {
    	boolean accelPlusPanelDualCompatible;
		switch(fileHwType)
		{
            case 4288:
            	accelPlusPanelDualCompatible = true;
            	break;
            case 4320:
            	accelPlusPanelDualCompatible = true;
            	break;
			default:
				accelPlusPanelDualCompatible = false;
		}
		return accelPlusPanelDualCompatible;
    }
    
    protected boolean isAccelPlusPanelDualResolverCompat(short fileHwType)
    {
        boolean accelPlusPanelDualResolverCompatible;
		switch(fileHwType)
		{
            case 4296:
            	accelPlusPanelDualResolverCompatible = true;
            	break;
            case 4328:
            	accelPlusPanelDualResolverCompatible = true;
            	break;
			default:
				accelPlusPanelDualResolverCompatible = false;
		}
		return accelPlusPanelDualResolverCompatible;
    }
    
    protected boolean isAccelPlusPanelCompat(short fileHwType)
    {
        boolean accelPlusPanelCompatible;
		switch(fileHwType)
		{
            case 4368:
            	accelPlusPanelCompatible = true;
            	break;
            case 4384:
            	accelPlusPanelCompatible = true;
            	break;
            case 4480:
            	accelPlusPanelCompatible = true;
            	break;
			default:
				accelPlusPanelCompatible = false;
		}
		return accelPlusPanelCompatible;
    }
    
    protected boolean isAccelPlusPanelResolverCompat(short fileHwType)
    {
    	boolean accelPlusPanelResolverCompatible;
		switch(fileHwType)
		{
		    case 4376:
		    	accelPlusPanelResolverCompatible = true;
		    	break;
		    case 4392:
		    	accelPlusPanelResolverCompatible = true;
		    	break;
			default:
				accelPlusPanelResolverCompatible = false;
		}
		return accelPlusPanelResolverCompatible;
    }
    
    protected boolean isStepPlusPanelDualCompat(short fileHwType)
    {
        boolean stepperPlusPanelDualCompatible;
		switch(fileHwType)
		{
		    case 4336:
		    	stepperPlusPanelDualCompatible = true;
		    	break;
		    case 4352:
		    	stepperPlusPanelDualCompatible = true;
		    	break;
			default:
				stepperPlusPanelDualCompatible = false;
		}
		return stepperPlusPanelDualCompatible;
    }
    
	/**
	 * Returns true at once when the amp is a plus type whose checkPlusCompatibility accepts the
	 * file's hardware; otherwise the model check runs before the scaling check, and the first one
	 * that fails shows a warning and returns false.
	 */
	protected boolean checkForFileMismatch(short fileAmpType, short fileHwType)
	{
		boolean errorCheckOk;
	    
	    // Taken from axis 0 of the file's motor and position encoder types, and used only by the
	    // model-mismatch test.
	    boolean isAnaEnc = isAnaEncoderInUse(amplifierFile.getEncoderType(0), amplifierFile.getPosEncoderType(0));
	    
		if (isAmpTypePlus() && checkPlusCompatibility(fileHwType))
		{
	        errorCheckOk = true;
		}
		else
		{
			// Parameter 128 on axis 0 supplies the current model shown beside the file's model in
			// the warning text.
			String ampModel = getParameterLocalValue((short) 128,(short) 0);
			String scalingMsg;
			if (abortOnAmpTypeMismatch(fileAmpType, fileHwType, isAnaEnc))
			{
				CmeMsgBox.displayWarningDialog("You are not allowed to open a file written for "
						+ amplifierFile.getAmpModel()
						+ "\namplifiers and copy it to " + ampModel + " amplifiers." , "Amplifier Model Mismatch");
				
				errorCheckOk = false;
			}
	
			else if ((scalingMsg = abortOnAmpScalingMismatch(amplifierFile.getAmpScalingConfig())) != null)
			{
				CmeMsgBox.displayWarningDialog(scalingMsg, "Amp Scaling Mismatch");
				errorCheckOk = false;
			}
			else	
			{
				errorCheckOk = true;
			}
			
		}
		return errorCheckOk;
	}

	/**
	 * Features are rebuilt only on a 3-phase-stepper-capable amp whose current stepper flag
	 * differs from what desiredState asks for; for example, an amp with the stepper off and a
	 * stepper desired state gets new features and a swap3PhaseMode call, while a matching amp
	 * keeps its features.
	 */
	protected void handleCcx3PhaseStepper(int fileAxisNum, int axisNum, short desiredState)
	{
		// Read before features may be replaced, so the rebuilt feature set keeps the current
		// network type.
		int networkType = features.getNetworkType();
		if (features.isAmp3PhaseStepperCapable())
		{
			if (AmplifierConstants.isDesiredStateStepperMode(desiredState))
			{
				if (!features.isAmpStepperEnabled())
				{
					features = FeaturesFactory.getFeaturesReference(Float
							.parseFloat(m_firmwareVersionString), m_hardwareType,
							desiredState,networkType);
					// The map is built and then copied into paramHashMap, which
					// readParamListFromFile uses for every lookup; skipping the copy would leave
					// lookups on a map the new object never filled.
					features.buildHashMap();
					features.paramHashMap = features.getHashMap();

					swap3PhaseMode();
				}
			}
			else
			{
				if (features.isAmpStepperEnabled())
				{
					features = FeaturesFactory.getFeaturesReference(Float
							.parseFloat(m_firmwareVersionString), m_hardwareType,
							desiredState,networkType);
					features.buildHashMap();
					features.paramHashMap = features.getHashMap();

					swap3PhaseMode();
				}
			}
		}
		// Runs whether or not the amp is stepper capable, so the mode flag always follows
		// desiredState.
		features.setStepperMode(AmplifierConstants
				.isDesiredStateStepperMode(desiredState));
		
		String hostConfig = amplifierFile.getHostConfigArrayString(fileAxisNum);
		if(hostConfig != null)
		{
			
			short[] tempHostConfig = convertHostCfgString(hostConfig);
			
			if (isPseudoDesiredStateSet(tempHostConfig))
			{
				// index 5 of the host config holds the desired state
				desiredState = tempHostConfig[5];
 				
			}
		}

		// Recomputed last, after the stepper mode is set, so the valid states match the final
		// mode.
		features.setValidDesiredStates();
	}
	
	protected void checkCcxForNullEncType()
	{	
		// Only amps that support each encoder get the "None" placeholder; on other amps a null
		// value stays null.
		if (features.isAmpMotorEncoderCapable() && m_fileEncType == null) m_fileEncType = "None";

		if (features.isAmpPositionEncoderCapable() && m_filePositionEncoder == null)
			m_filePositionEncoder = "None";
		
	}
	
	protected void checkCcxForHallChange()
	{
		// Parameter 82 on axis 0 holds the hall wiring value, which is checked against the
		// hardware type and firmware.
		String hallWring = getParameterLocalValue((short) 82, (short) 0);
		
		// The hall value is rewritten only when AmplifierConstants requires a line-state change
		// for this hardware and firmware and stepper mode is on.
		if (AmplifierConstants
				.doesAmpRequireHallLineStateChange(
						m_hardwareType,MyFloat.parseFloat(m_firmwareVersionString), hallWring)
				&& features.isAmpStepperEnabled())
		{
			setHallValue(hallWring);
		}		
	}
	
	protected boolean checkCcxDesiredState(short desiredState)
	{
	    boolean desiredStateOK = true;

	    getParameterLocalValue((short) 128,(short) 0);
		
		// A state missing from the features' available list shows a warning and makes the method
		// return false.
		if (!features.isDesiredStateAvailable(desiredState))
		{
			CmeMsgBox
					.displayWarningDialog(
							"The operating mode read from the file is not\n"
									+ "supported.  The file will not be opened.",
							"Invalid Operating Mode");
			desiredStateOK = false;
		}
	    return desiredStateOK;
	}
	
	/**
	 * Loads the file's host config for one axis, sends it as a set command with id 149, and
	 * returns the desired state to use; when the file has no host config, or the pseudo desired
	 * state is not set, the desiredState passed in is returned unchanged.
	 */
	protected short updateHostCfgFromCcx(int fileAxisNum, int axisNum, short desiredState)
	{
		// The flash status at index 4 is saved before the file's array overwrites it and restored
		// below, so the file never changes it.
		short localCvmFlashStatus =localHostConfig[axisNum].getLocalValue((short) 4);
		
		String hostCfgString = amplifierFile
				.getHostConfigArrayString(fileAxisNum);
		if (hostCfgString != null)
		{
			localHostConfig[axisNum].setHostConfigArrayShorts(convertHostCfgString(hostCfgString));
			
			// the host config stores the motor family as a legacy code
			setHostConfigLocalValue((short) 2, (short) AmplifierConstants.convertCombinedToLegacyFamily(amplifierFile.getMotorFamily(fileAxisNum)), axisNum);
			if(localHostConfig[axisNum].isPseudoDesiredStateSet())
			{
				desiredState = (short)localHostConfig[axisNum].getLocalValue((short) 5);
			}
		}
		else
		{
			// With no host config in the file, index 5 (the desired state slot) is set to -1.
			localHostConfig[axisNum].setLocalValue((short) 5,(short) (-1));
		}
		// Indexes 3 and 6 are forced to fixed values on both paths, whatever the file held.
		localHostConfig[axisNum].setLocalValue((short) 3,(short) 2048);
		localHostConfig[axisNum].setLocalValue((short) 6,(short) -1);
		localHostConfig[axisNum].setLocalValue((short) 4, (short)localCvmFlashStatus);
		long uid = uniqueId.getNext();
		// A single command with id 149 carries host config entry 0 for this axis.
		buildSetHostConfig(uid,(short) 0, getHostConfigLocalValue((short)0,axisNum),axisNum,(short) 149);
		
		return desiredState;
	}
	
	/**
	 * Only files older than version 10 are affected: when parameter 93 lacks any bit of the
	 * position-encoder mask, it is reset to 0 on m_axisNumber.
	 */
	protected void checkCcxForDualEnc(short fileVersion)
	{

		if (features.isAmpPositionEncoderCapable())
		{
			short positionEncoder = Short
					.parseShort(getParameterLocalValue(
							(short) 93,(short) 0));
			// The extended-encoding flag chooses which mask the comparison uses.
			boolean isExtendedType = AmplifierConstants.isPosEncoderUsingExtendedEncoding(positionEncoder);
			
			if (fileVersion < 10 && (positionEncoder & AmplifierConstants.getPositionEncoderMask(isExtendedType)) !=
			    AmplifierConstants.getPositionEncoderMask(isExtendedType))
			{
				setAmpValue(	(short) 93,Short.toString((short) 0), m_axisNumber);
			}
		}
	}

	/**
	 * The motor encoder value written to parameter 96 always comes from the file, converted from
	 * old strings for versions below 10, or from the parameter's default when the feature set does
	 * not support it.
	 */
	protected  void checkCcxForNumericEncValues(int axisNum, short fileVersion)
	{
		if (features.isAmpMotorEncoderCapable())
		{
			String fVal = amplifierFile.getEncoderType(axisNum);
			
			if (fileVersion < 10)
				fVal = AmplifierConstants.convertMotorEncoderStringsFromFile(fVal);
			
			if (!features.isMotorEncoderSupported(fVal))
			{
				fVal = getParameterDefaultValue(
								(short) 96,(short) 0);
			}		
			
			setAmpValue(
					(short) 96,fVal,axisNum);
		}
	}

	protected  void checkCcxForOldPhaseMode(int axisNum, short fileVersion)
	{
		// Phase mode (parameter 178) is set only for files older than version 6: 4 when the file's
		// motor family is 16, otherwise 0.
		if (fileVersion < 6)
		{
			short phaseMode = 0; 
			phaseMode = 0;
			
			if (amplifierFile.getMotorFamily(axisNum) == 16)
			{
				phaseMode = 4;
			}
			
			setAmpValue(	(short) 178,Short
							.toString(phaseMode),axisNum);
		}
	}
	
	protected  void checkCcxForAccelusTraj(short fileVersion)
	{
		// Trajectory limits are reset only when all three conditions hold: isAmpAccelus is true
		// for the hardware type, the file version is below 7, and the amp is trajectory capable.
		if (AmplifierConstants.isAmpAccelus(m_hardwareType) &&
				fileVersion < 7 && features.isAmpTrajectoryCapable())
		{
			setTrajectoryLimitValues();
		}
		
		if(features.isAmpMotorEncoderCapable())
		{
			// The encoder type now held locally for axis 0 is sent back to the amp as a set
			// command.
			String encType = getParameterLocalValue((short) 96, (short) 0);
			buildSetCommand(uniqueId.getNext(),(short) 96, encType,(short) 0);
		}
		
	}

	protected void checkCcxForNetworkChange()
	{
		// Only bit 0 of parameter 289 is compared with the network type; for example, 289 = 3
		// gives 1, which against network type 0 shows the warning, and nothing is written in
		// either case.
		if(features.isAmpCanBusCfgCapable())
		{
			int newNetworkType = Integer.parseInt(getParameterLocalValue(
							(short) 289,(short) 0));
			
			if (features.getNetworkType() != (newNetworkType & 1))
			{
				CmeMsgBox
				.displayWarningDialog(
						"The user will have to save settings to flash then reset\n"
								+ "the amplifier for the new Network Settings to take effect.",
						"New Network Settings");		
			}
		}
	}
	
	protected void checkCcxDigitalControl(int axisNum, short desiredState)
	{
		// Applies only to desired states 25 and 23.
		if (desiredState == 25
				|| desiredState == 23)
		{
			int controlType = Integer
					.parseInt(getParameterLocalValue(
							(short) 168,(short) 0,axisNum));
			// Bits 14 and 15 of parameter 168 select the control source, and the value 0x4000 (01
			// in those bits) is the Multi-mode Port source.
			if ((controlType & 0xc000) == 16384
					&& !features.isMultiModePortCapable()
                    )
			{
				CmeMsgBox
						.displayWarningDialog(
								"This amplifier is not capable of digital input control through the Multi-mode Port.\n"
										+ "Single ended input control will be used.",
								"Digital Control Input Conflict");
				// Clearing both bits gives single-ended control; for example 0x4005 becomes 0x0005
				// = 5, which is written back for this axis.
				controlType &= ~0xc000;
				setAmpValue((short) 168,Integer
						.toString(controlType),axisNum);
			}
		}
	}

	
	/**
	 * Reads all axes: with singleAxis false, the -1 placeholder is replaced by the axis digit of
	 * each entry.
	 */
	protected  void readParamListFromFile(ArrayList paramList)
	{
		readParamListFromFile(paramList, false,-1);
	}
	
	/**
	 * Each entry is "hexId,axisDigit" followed by one separator character and then the value; for
	 * example "92,0,Axis A" gives id 0x92 = 146, axis 0 and value "Axis A", which also becomes
	 * m_name.
	 */
	protected void readParamListFromFile(ArrayList paramList, boolean singleAxis, int axisNum)
	{
		String paramInfo = null;
		short paramId;
		int indx;
		Parameter param = null;

		Iterator it = paramList.iterator();
		String fileValue;
		HashMapKey key = null;

		while (it.hasNext())
		{
			paramInfo = (String) it.next();

			indx = paramInfo.indexOf(",");
			paramId = Short.parseShort(paramInfo.substring(0, indx), 16);

			// In single-axis mode the entry's axis digit is ignored, but the value still starts
			// three characters after the comma, so entries must keep that digit.
			if (!singleAxis) {
				axisNum = Integer.parseInt(paramInfo.substring(indx + 1,
						indx + 2));
			}

			fileValue = paramInfo.substring(indx + 3);
			key = new HashMapKey(paramId);

			// Input and output pins are handled before the switch and sit outside the
			// NumberFormatException handler below.
			if (AmplifierConstants.isInputPin(paramId))
			{
				handleInputsFromFile(key, fileValue, axisNum, singleAxis);
			}

			else if (AmplifierConstants.isOutputPin(paramId))
			{

				// Output-pin ids missing from the feature map are skipped, and a value of the
				// literal string "null" resets the parameter to its default.
				if (features.paramHashMap.containsKey(key)) {
					param = (Parameter) features.paramHashMap.get(key);
					if (fileValue.compareTo("null") == 0) {

						displayBadFileParamMsg(fileValue, param
								.getName());
						param.setDefaultValue(axisNum);

						continue;
					}
				} else {
					continue;
				}

				handleOutputsFromFile(param, fileValue, axisNum,
						singleAxis);

			} else
				try {

					switch (paramId) {
					case 64:
						setAmpValue(paramId, fileValue, axisNum);
						break;

					// The file's id 81 is written under id 86.
					case 81:
						// value is stored under parameter 0x56
						paramId = 86;
						setAmpValue(paramId, fileValue, axisNum);
						break;

					case 95:
					case 107:
					case 301:
					case 336:
					case 337:
					case 338:
					case 339:
						
						// The Parameter is fetched before parsing so the failure branch can name
						// it; on a bad value, the current local filter is written back unchanged.
						param = (Parameter) features.paramHashMap.get(key);
						try {
						
							setAmpValue(paramId, handleFilterData(fileValue), axisNum);
		
						} catch (Exception ex2) {
							displayBadFileParamMsg(fileValue, param
									.getName());

							FilterWrapper filterWrapper = getFilterParamLocalValue(
									paramId,axisNum);

							setAmpValue(paramId, filterWrapper,axisNum);
						}

						break;

					// Parameters 128, 130 and 179 are applied only to a virtual amp, and on
					// m_axisNumber rather than the entry's axis.
					case 128:
						if(isAmpVirtual())
							setAmpValue(paramId, fileValue, m_axisNumber);
						break;

					case 130:
						if(isAmpVirtual())
						{
							setAmpValue(paramId, fileValue, m_axisNumber);
							// Current ratings are recomputed right after parameter 130 changes.
							setCurrentRatings();
						}
						break;

					case 131:
					case 135:
					case 173:
						if (isAmpVirtual())
							setAmpValue(paramId, fileValue, axisNum);
						break;

					// not copied from the file
					case 132:
					case 136:
					case 137:
					case 138:
					case 148:
					case 236:
					case 282:
					case 297:
					case 300:
						break;
				
					case 133:
						if (features.isMacroSynchCapable())
							setAmpValue(paramId, fileValue, axisNum);
						break;

					// The amp's reference scale is updated before the value is stored; a
					// non-numeric value throws here and goes to the handler below.
					case 142:
						if (isAmpVirtual())
						{
							features.setAmpRefScale(Short
									.parseShort(fileValue));

							setAmpValue(paramId, fileValue, axisNum);
						}
						break;

					case 146:
						m_name = fileValue;
						setAmpValue(paramId, fileValue, axisNum);
						break;

					case 165:
						if (m_hardwareType != 0
								&& m_hardwareType != 1)
							setAmpValue(paramId, fileValue, axisNum);
						break;

					// On a real amp, the write-to-flash command's id is added to sendList.
					case 178:
						setAmpValue(paramId, fileValue, axisNum);
						if (!virtualAmp) {
							long uid = uniqueId.getNext();
							sendList.add(uid);
							buildWriteToFlashCommand(uid, paramId, axisNum);
						}
						break;

					case 179:
						if (isAmpVirtual())
							{
								features.setAnalogEncScale(Integer
										.parseInt(fileValue));
								setAmpValue(paramId, fileValue, m_axisNumber);
							}
						break;

					case 216:
					case 217:
					case 218:
					case 219:
					case 225:
						if(!m_ratingsMismatch){
							setAmpValue(paramId, fileValue, axisNum);
						}
						break;
						
					// Uses the same recovery as the filter ids above, but parses through the
					// input-shaping handler.
					case 388:
							
						param = (Parameter) features.paramHashMap.get(key);
						try {
							
							setAmpValue(paramId, handleInputShapingFilterData(fileValue), axisNum);
			
						} catch (Exception ex2) {
							displayBadFileParamMsg(fileValue, param
									.getName());
	
							FilterWrapper filterWrapper = getFilterParamLocalValue(
									paramId,axisNum);
	
							setAmpValue(paramId, filterWrapper,axisNum);
						}
	
						break;	

					// Ignored entirely on amps without encoder down-shift support; on real amps a
					// flash write is queued as with 178.
					case 424:
					case 425:
						if (features.isAmpEncoderDownShiftCapable()) {
							setAmpValue(paramId, fileValue, axisNum);
							if (!virtualAmp) {
								long uid = uniqueId.getNext();
								sendList.add(uid);
								buildWriteToFlashCommand(uid, paramId, axisNum);
							}
						}
						break;

					default:
						setAmpValue(paramId, fileValue,
								axisNum);
						break;
					}

				} catch (NumberFormatException ex) {

					// An id unknown to the feature map is skipped silently; a known one is reset
					// to its default, and that default (the value for index 0) is also sent to the
					// amp for this axis.
					param = (Parameter) features.paramHashMap.get(key);
					if (param != null) {
						displayBadFileParamMsg(fileValue, param
								.getName());
						param.setDefaultValue(axisNum);

						buildSetCommand(uniqueId.getNext(),paramId, param
								.getDefaultValue((short) 0),(short) 0,
								axisNum);
					}
				}
		}
	}
	
	/**
	 * The value is parsed as a decimal short config word; a NumberFormatException is not caught in
	 * this method.
	 */
	protected void handleInputsFromFile(HashMapKey key,
			String fileValue, int axisNum, boolean singleAxis)
	{

		short cfg = Short.parseShort(fileValue);
		// if reading only one axis, axis in configword of config file must match
		// axis to be read.
		if (singleAxis && !isIOcorrectAxis(cfg,axisNum))
			return;

		setAmpValue(key.getKeyValue(), fileValue, axisNum);
	}
	
	protected void handleOutputsFromFile(Parameter param,
			String fileValue, int axisNum, boolean singleAxis)
	{

		// The value has the form "cfgHex:maskHex" with an optional ":hiPosHex"; with only one
		// colon, hiPos stays "0".
		int index = fileValue.indexOf(":");

		String configWordString = fileValue.substring(0, index);
		short cfgWord;

		try {

			cfgWord = Short.parseShort(configWordString, 16);

			// if reading only one axis, axis in configword of config file must
			// match
			// axis to be read.
			if (singleAxis && !isIOcorrectAxis(cfgWord,axisNum))
				return;

			// A config word is rejected when its low five bits are 4 or more without advanced
			// outputs, or when bit 14 is set without a selectable position trigger; for example
			// "0004:FF" gives 4 & 0x1f = 4, which is rejected on a basic amp.
			if ((cfgWord & 0x1f) >= 4
					&& !features.isAmpAdvancedOutputCapable()) {
				displayBadFileParamMsg(fileValue, param
						.getName());
				param.setDefaultValue(axisNum);
				return;
			} else if ((cfgWord & 0x4000) == 0x4000
					&& !features.isPosTrigOutputSelectable()) {
				displayBadFileParamMsg(fileValue, param
						.getName());
				param.setDefaultValue(axisNum);
				return;
			}

		} catch (NumberFormatException ex) {
			displayBadFileParamMsg(fileValue, param.getName());
			param.setDefaultValue(axisNum);
			return;
		}

		int nextIndex = fileValue.indexOf(":", index + 1);
		String maskString;
		String hiPos = "0";

		if (nextIndex == index || nextIndex == -1) {
			maskString = fileValue.substring(index + 1);
		} else {
			maskString = fileValue.substring(index + 1, nextIndex);
			hiPos = fileValue.substring(nextIndex + 1);
		}

		// Mask and hiPos are parsed as long and then narrowed, so eight hex digits fit; for
		// example "FFFFFFFF" gives 4294967295 and then int -1.
		OutputPin outputPin = new OutputPin((int) Long.parseLong(
				maskString, 16), (short) Integer.parseInt(
				configWordString, 16), (int) Long.parseLong(hiPos, 16));

		// buildSetCommand returns null on success; only then is the local value updated, and any
		// other result is shown and the parameter is reset to its default.
		String errorMsg = buildSetCommand(uniqueId.getNext(),param
				.getParameterID(), outputPin);

		if (errorMsg == null)
			param.setLocal(outputPin);

		else {
			displayBadFileParamMsg(fileValue, errorMsg);
			param.setDefaultValue(axisNum);
		}
	}
	
	protected boolean isIOcorrectAxis(short cfgWord, int destAxis)
	{
		// bits 12-13 of the config word hold the axis
		int fileAxis = (cfgWord & 0x3000) >> 12;
		if (fileAxis == destAxis)
		{
			return true;
		}
		return false;

	}
	
	/**
	 * Refreshes the velocity-unit options and stores the hardware type as text in parameter 173,
	 * then queues reads of the identity and rating parameters on axis 0 and blocks the caller.
	 */
	protected synchronized void swap3PhaseMode()
	{
		features.setOptionsNewVelocityUnits();

		setParameterLocalValue((short) 173,
				Short.toString(m_hardwareType), (short)0);
			
		sendGetCommand((short) 128,(short) 0);
		sendGetCommand((short) 129,(short) 0);
		sendGetCommand((short) 141,(short) 0);
		sendGetCommand((short) 138,(short) 0);
		sendGetCommand((short) 137,(short) 0);
		sendGetCommand((short) 131,(short) 0);
		sendGetCommand((short) 130, (short) 0);
		sendGetCommand((short) 136,(short) 0);
		sendGetCommand((short) 133,(short) 0);
		sendGetCommand((short) 179,(short) 0);
		sendGetCommand((short) 145,(short) 0);
		// The choice between 267 and 148 follows the features of MainApplication.progMgr.ampInUse,
		// not this object's features.
		if (MainApplication.progMgr.ampInUse.features.isAmpExtendedFwVersionCapable())
		{
			sendGetCommand((short) 267,(short) 0);
		}
		else
		{
			sendGetCommand((short) 148,(short) 0);
		}
		sendGetCommand((short) 132,(short) 0);
			
		// wait() releases this object's monitor, which the synchronized method holds, and suspends
		// until notify is called on this object; an interrupt ends the wait with no further
		// action.
		try
		{
			wait();
		}
		catch (InterruptedException e)
		{
		}
	}
	
}
