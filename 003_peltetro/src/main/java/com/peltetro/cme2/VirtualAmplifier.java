package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.cmebase.Parameter;
import com.peltetro.cmebase.UniqueID;

import java.util.Iterator;
import java.util.LinkedList;

/**
 *  Amplifier that is not connected.  Its data comes from a virtual amplifier
 *  file or from an existing amplifier data file.
 */
public class VirtualAmplifier extends Amplifier
{
    private VirtualAmpFile virtualAmpFile = new VirtualAmpFile();
	private short	m_fileVersion;
    /**
     * Passed as the firmware revision when features are built. No finite revision compares
     * greater.
     */
    private float VIRTUAL_AMP_MAX_FW_REV = (float) Float.MAX_VALUE;
	/**
	 * @see Amplifier
	 */
	public VirtualAmplifier()
	{		
		// Marks this as virtual with a new ID. There are no features until one of the open methods
		// builds them.
		virtualAmp = true;
		uniqueId = UniqueID.getReference(); 	// new ID for this amplifier
		features = null;
		amplifierUnitConversion = new AmplifierUnitConversion();
        m_name = "unnamed";
	}
	/**
	 * @see Amplifier#sendCommand
	 * @param cmd
	 */
	public void sendCommand(CommCommand cmd){}

	/**
	 * Nothing is sent, because there is no connected amplifier.
	 */
	public void saveDataToFlash(){}

	/**
	 * @see Amplifier#restoreAmpDataFromFlash
	 * @return Always false b/c not communicating with the amplifier
	 */
	public boolean restoreAmpDataFromFlash()
	{
		return false;
	}
	/**
	 * @see Amplifier#getWorkingDesiredState
	 */
	public short getWorkingDesiredState()
	{
		return 0;
	}
	/**
	 * @see Amplifier#setWorkingDesiredState
	 * @param desiredState
	 */
	public void setWorkingDesiredState(short desiredState){}
	/**
	 * @see Amplifier#getFirmwareVersionString
	 */
	public String getFirmwareVersionString()
	{
		return "N\\A";
	}
	/**
	 * Virtual amp has no characteristics to read from an amplifier.
	 * @see Amplifier#setAmpCharacteristics
	 */
	protected boolean setAmpCharacteristics()
	{
		return true;
	}
	/**
	 * Virtual amp does not talk to real amplifier
	 * @see Amplifier#reconnectSuccessful
	 */
	public void reconnectSuccessful()
	{}

	/**
	 * @see Amplifier#buildWriteToFlashCommand
	 * @param uniqueId REQUIRED_PARAMETER to uniquely identify object for call back
	 * @param parameterId REQUIRED_PARAMETER specifies which parameter to write
	 * @return Always true; nothing is sent to an amplifier
	 */	
	public boolean buildWriteToFlashCommand(long uniqueId, short parameterId)
	{
		return true;
	}

	/**
	 * Nothing to read from a virtual amplifier
	 * @see Amplifier#readAllParameters
	 */
	protected void readAllParameters()
	{}

	/**
	 * Virtual amplifier does not create commands
	 */
	public String setParameterLocalValue(CommCommand cmd)
	{
		return null;
	}
    /**
     * Virtual amplifier does not send get commands.
     * @param uniqueId Identifies the who will "own" the requested command data
     * @param parameterId Specifies which amplifier parameter is involved
     * @param units unit of the value
     * @return Always true
     */
    public boolean buildGetCommand(long uniqueId, short parameterId, short units)
    {
        return true;
    }
	/**
	 * Virtual amplifier does not support this.
	 * 
	 */
	public void buildGetHostConfig(long uniqueId){}
	/**
	 * 
	 * @see Amplifier#buildSetCommand(long, short, String, short)
	 */
    public String buildSetCommand(long uniqueId, short parameterId, String newValue, short unitId)
    {
		// Set commands only update the local value. uniqueId is not used, and the overloads with
		// an axis ignore it.
		return setParameterLocalValue(parameterId, newValue, unitId);
    }
    
	/**
	 * 
	 * @see Amplifier#buildSetCommand(long, short, String, short, int)
	 */
    public String buildSetCommand(long uniqueId, short parameterId, String newValue, short unitId, int axisNumb)
    {
		return setParameterLocalValue(parameterId, newValue, unitId);
    }
    
	/**
	 * 
	 * @see Amplifier#buildSetCommand(long, short, OutputPin)
	 */
    public String buildSetCommand(long uniqueId, short parameterId, OutputPin outputPin)
    {
		return setParameterLocalValue(parameterId, outputPin);
    }
    
    public String buildSetCommand(long uniqueId, short parameterId, OutputPin outputPin, int axisNumb)
    {
		return setParameterLocalValue(parameterId, outputPin);
    }
    
	/**
	 * 
	 * @see Amplifier#buildSetHostConfig(long, short, short)
	 */
    public String buildSetHostConfig(long uniqueId,
                                     short id,
                                     short newValue)
    {
    	// Writes the entry for axisNumber. After either open method the array holds exactly one
    	// entry.
    	localHostConfig[axisNumber].setLocalValue(id, newValue);
        return null;
	}
	/**
	 * 
	 * @see Amplifier#buildSetCommand(long, short, FilterWrapper)
	 */
    public String buildSetCommand(long uniqueId,
                                  short parameterId,
                                  FilterWrapper filterWrapper)
    {
        return setParameterLocalValue(parameterId, filterWrapper);
    }

    public String buildSetCommand(long uniqueId,
                                  short parameterId,
                                  FilterWrapper filterWrapper, 
                                  int axisNumb)
    {
        return setParameterLocalValue(parameterId, filterWrapper);
    }
    
	/**
	 * 
	 * @see Amplifier#setParameterRange(short, double, double)
	 */
    public String setParameterRange(short paramId, 
    		                        double min, 
    		                        double max)
    {
        Parameter param = getParamFromHashMap(paramId);
        // An unknown parameter id is ignored. Null is returned in every case.
        if (param == null) return null;
        param.setRange(min, max);
        return null;
    }
    
    /**
     *  Once an amplifier has been configured for use, the amplifier object sets itself
     *  up as "active", creates a parameter updater object for keeping an eye on and
     *  uploading parameters.
     *
     */
    public void activateAmplifier()
    {
        // State 2 is used here for an active amplifier and 1 for a disconnected one.
        m_state = 2;
        paramUpdater = new ParameterUpdater(this); //start the updater
    }


	/**
	 *  Mark this amplifier as disconnected.
	 */
	public void disconnectAmp()
	{
		m_state = 1;		//force amplifier state

	}
    /**
     * Open a Virtual Amp File with an amplifier not connected at the time
     */
    public boolean openNewVirtualAmp()
    {

        // Returns false when no file is opened. Nothing in this object has changed yet at that
        // point.
        if (!virtualAmpFile.openFile(MainApplication.mainFrame, (byte) 1, "New Virtual Amplifier"))
        {
            return false;
        }

        // isValid returns null for a valid file, otherwise a message. The file is closed before
        // returning false.
        String errorMsg = virtualAmpFile.isValid();
        if (errorMsg != null)
        {
            CmeMsgBox.displayWarningDialog(errorMsg, "File Read Error");
            virtualAmpFile.closeFile();
            return false;
        }
        // Type 0 marks an amp built from a virtual file. openExistingAmpFile uses 1, and
        // getVirtualAmpType reports it.
        m_virtualAmpType = 0;
        MainApplication.progMgr.setVirtualAmpMode();
        try
        {
            localHostConfig = new HostConfigCommand[1];
            localHostConfig[0] = new HostConfigCommand();
            setHostConfigLocalValue((short) 0x0005, (short) 0xFFFF);
            m_fileVersion = virtualAmpFile.getFileVersion();
            m_ampType = virtualAmpFile.getAmpType();
            m_hardwareType = virtualAmpFile.getHardwareType();
            amplifierFile.getParamList();
            // new Features based on the amp and hardware type of this file.
            features = FeaturesFactory.getFeaturesReference(VIRTUAL_AMP_MAX_FW_REV, m_ampType, m_hardwareType, (short) 0, 0);
            features.buildHashMap();
            features.setOptionsNewVelocityUnits();
            // true means each value starts 3 characters after the comma.
            readParameterFile(virtualAmpFile.getParamList(), true);
            // This runs after the file values, so the fault latch default replaces any 0xa7 value
            // read from the file.
            setParameterLocalValue((short) 0xa7, Integer.toString(features.getFaultLatchDefault()), (short) 0);
        } catch (Amplifier.AmplifierException e)
        {
            CmeMsgBox.displayWarningDialog(e.Desc(), "File Read Error");
            virtualAmpFile.closeFile();
            return false;
        }
        // Reached only when the file was read without an AmplifierException.
        updateFeatureParameters();
        return true;
    }

    /**
     * Open an existing parameter file with an amplifier that is not connected
     */
    public boolean openExistingAmpFile()
    {
        if (!amplifierFile.openFile(MainApplication.mainFrame, (byte) 1, "Open Existing Amplifier File"))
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
        int axisCount = 1;
        String hstCnfAry;

        /**
         * Line up the amp characteristics from the file and set up localHostConfig
         */
        localHostConfig = new HostConfigCommand[1];
        for (int i = 0; i < amplifierFile.getAxisCount(); i++)
        {
            localHostConfig[0] = new HostConfigCommand();
            hstCnfAry = amplifierFile.getHostConfigArrayString(axisNumber);
            // Without a host config string in the file, the same default as for a new virtual amp
            // is applied.
            if (hstCnfAry != null)
            {
                localHostConfig[axisNumber].setHostConfigArrayShorts(convertHostCfgString(hstCnfAry));
            } else
            {
                setHostConfigLocalValue((short) 0x0005, (short) 0xFFFF);
            }
        }
        m_fileVersion = amplifierFile.getFileVersion();
        // Read before features are built, because the factory takes the desired state.
        short desiredState = amplifierFile.getDesiredState(axisNumber);
        m_ampType = amplifierFile.getAmpType();
        m_hardwareType = amplifierFile.getHardwareType();
        features = FeaturesFactory.getFeaturesReference(VIRTUAL_AMP_MAX_FW_REV, m_ampType, m_hardwareType, desiredState, 0);
        features.buildHashMap();
        features.setOptionsNewVelocityUnits();

        LinkedList paramList = amplifierFile.getParamList();
        // With no reference scale in the file, it is set to 0, but only for amps that require one.
        if (amplifierFile.getAmpRefScale() == null)
        {
            handleMissingAmpRefScale();
        } else
        {
            features.setAmpRefScale(Short.parseShort(amplifierFile.getAmpRefScale()));
        }
        String eType = amplifierFile.getEncoderType(axisNumber);
        // A file without an analog encoder scale gets one for analog encoder types 2 and 4
        if (amplifierFile.getAnalogEncScale() == null && eType != null)
        {
            // Only encoder types 2 and 4 get a default analog encoder scale when the file has
            // none.
            if (Short.parseShort(eType) == 2 || Short.parseShort(eType) == 4)
            {
                handleMissingAnalogEncScale();
            }
        } else if (amplifierFile.getAnalogEncScale() != null)
        {
            features.setAnalogEncScale(Short.parseShort(amplifierFile.getAnalogEncScale()));
        }

        //read motor family and motor types
        features.setMotorFamily(amplifierFile.getMotorFamily(axisNumber));
        features.setMotorType(amplifierFile.getMotorType(axisNumber));

        features.setValidDesiredStates();
        UpdateFileValues updateFileValues = new UpdateFileValues();
        // Here the default is set before the file list is applied, so a 0xa7 value in the file
        // wins. This is the reverse of the new-file path.
        setParameterLocalValue((short) 0xa7, Integer.toString(features.getFaultLatchDefault()), (short) 0);
        updateFileValues.readInAmpFile(paramList, m_fileVersion, true);
        readParamListFromFile(paramList);
        setCurrentRatings();

        // Parameter 103 is limited to 0 through 10 when extended analog encoder range is
        // supported.
        if (features.isAnalogEncoderExtendedRangeSupported())
        {
            double min = 0;
            double max = 10;
            setParameterRange((short) 103, min, max);
        }

        // The file is closed here only on success. The validity check closes it on failure.
        amplifierFile.closeFile();
        updateFeatureParameters();
        return true;
    }

    private void handleMissingAmpRefScale()
    {
        if (features.ampRequiresRefScale())
        {
            features.setAmpRefScale((short) 0);
        }
    }

    private void handleMissingAnalogEncScale()
    {
        if (features.ampRequiresAnaEncScale())
        {
            short scale = features.getAnalogEncoderScaleFactor();
            features.setAnalogEncScale(scale);
            // 0xb3 is 179, the same id readParameterFile treats as the analog encoder scale.
            setAmpValue((short) 0xb3, String.valueOf(scale), axisNumber);
        }
    }

    public short getVirtualAmpType()
    {
        return m_virtualAmpType;
    }

    /**
     *  Each entry holds the parameter id in hex and its value.
     *
     */
    protected void readParameterFile(LinkedList paramList, boolean hasAxisNumber)
            throws AmplifierException
    {
        Parameter param = null;
    	String fileValue = null;
        String paramInfo = null;
        String errorMsg = null;
    	// The value starts 1 character after the comma, or 3 when entries carry an axis number.
    	short offset = 1;
         if (hasAxisNumber)
        {
            offset = 3;
        }
        UpdateFileValues updateFileValues = new UpdateFileValues();
        // Both scales are reset, so a file without entries 142 or 179 leaves them at 0.
        features.setAmpRefScale((short) 0);
        features.setAnalogEncScale((short) 0);
        Iterator it = paramList.iterator();
        while (it.hasNext())
        {
            paramInfo = (String) it.next();
            // The id before the first comma is hex. For example, "8e" gives 142 and "b3" gives
            // 179. An entry with no comma or a non-hex id throws a runtime exception.
            int indx = paramInfo.indexOf(",");
            short paramId = Short.parseShort(paramInfo.substring(0, indx), 16);
            fileValue = paramInfo.substring(indx + offset);
            HashMapKey key = new HashMapKey(paramId);
            
            switch (paramId)
            {
                // Case labels are decimal. 36 is 0x24, 130 is 0x82, 142 is 0x8e and 179 is 0xb3.
                case 36:
                    // A desired state these features do not allow is replaced with the default
                    // before it is stored.
                    if (!features.isDesiredStateAvailable(Short.parseShort(fileValue)))
                    {
                        fileValue = Short.toString(features.getDefaultDesiredState());
                    }
                    setAmpValue(paramId, fileValue, axisNumber);
                    break;
                    
                case 130:
					setAmpValue(paramId, fileValue, axisNumber);									
                	// Current ratings are recomputed only after 130 itself has been stored.
                	setCurrentRatings();
                	break;
                	
				case 142:
			        features.setAmpRefScale(Short.parseShort(fileValue));	
					setAmpValue(paramId, fileValue, axisNumber);
					break;
					
				case 179:
			        features.setAnalogEncScale(Short.parseShort(fileValue));	
					setAmpValue(paramId, fileValue, axisNumber);
					break;

                default:
					setAmpValue(paramId, fileValue,  axisNumber);
            }
                        
        } 
    } 
	/**
	 * Set some values which are not in the database, but should be.
	 * 
	 */	
    public void setAmpAndHwtypeInHashMap()
    {
 		// 0x87 is 135, 0xad is 173 and 0xa7 is 167.
 		setParameterLocalValue((short)0x0087, Short.toString(m_ampType), (short) 0);
 		setParameterLocalValue((short)0x00ad, Short.toString(m_hardwareType), (short) 0);
		setParameterLocalValue((short)0x00a7, Integer.toString(features.getFaultLatchDefault()), (short) 0);
    }
}
