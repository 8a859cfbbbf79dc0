package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.cmebase.FloatingPtFilterWrapper;
import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.InputShapingFilterWrapper;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.cmebase.Parameter;
import com.peltetro.cmebase.UniqueID;
import com.peltetro.features.Features;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.DebugUtilities;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.util.ArrayList;
import java.util.Iterator;

public class VirtualAmplifier extends Amplifier
{	
	protected VirtualAmpFile virtualAmpFile = new VirtualAmpFile();
	DriveConfigFile driveCfgFile;
    
    private short m_fileVersion;
    
    protected float VIRTUAL_AMP_MAX_FW_REV = Float.MAX_VALUE;

    private boolean restoreDriveCfg;
    
    private boolean restoringFromFile = false;
    
    protected boolean switchToIoModule = false;
    
    /**
     * features stays null until an amplifier file or drive configuration has been read.
     * openDriveConfig uses this to tell a new drive from a restore.
     */
    public VirtualAmplifier() 
    {
    	virtualAmp = true;
        uniqueId = UniqueID.getReference();
        
    	// The features object is created once an amplifier file has been read
    	features = null;
    	amplifierUnitConversion = new AmplifierUnitConversion();
    	m_name = "unnamed";
    	// 32767 is the largest short value.
    	m_firmwareVersion = (short) 32767;
    }

    @Override
    public VirtualAmpFile getVirtualFile()
    {
    	return virtualAmpFile;
    }

    protected void setVirtualFile(VirtualAmpFile virtualFile)
    {
    	virtualAmpFile = virtualFile;
    }

    @Override
    protected boolean restoringVirtualAmpFromFile()
    {
    	return restoringFromFile;
    }

    @Override
    protected void setRestoringVirtualAmpFromFile(boolean b)
    {
    	restoringFromFile = b;
    }

	/** Sends a command to the amplifier *
     *
     *@param cmd Command being sent to amplifier *
     */
    @Override
    public void sendCommand(CommCommand cmd) { }
    
    /** Saves data to flash *
     */
    public void saveDataToFlash() {}

    /** Restores amplifier data from flash *
     */
    @Override
    public boolean restoreAmpDataFromFlash() {return false;}

    /**
     * Gets the working desired state. The working desired state is what the next parameter update will use as the
     * desired state. This desired state is only used once in order to read all the parameters to see if they are
     * available.
     * 
     * @return The working desired state
     */
    @Override
    public short getWorkingDesiredState()
    {
    	return 0;
    }

    @Override
    public void setWorkingDesiredState(short desiredState)
    {}

    @Override
    public String getFirmwareVersionString()
    {
    	return "N\\A";
    }

    protected boolean setAmpCharacteristics()
    {
    	return true;
    }

    public void reconnectSuccessful()
    {
		
	}
    
    /** Builds the write to flash command *
     *
     *@param parameterId ID of the parameter *
     *@param uniqueId Unique ID
     *
     *@return If the command built is valid *
     */
    @Override
    public boolean buildWriteToFlashCommand(long uniqueId, short parameterId)
    {
    	return true;
    }

    @Override
    protected void readAllParameters() {}
    
    @Override
    public String setParameterLocalValue(CommCommand cmd) 
    {
    	return null;
    }

    @Override
    public boolean buildGetCommand(long uniqueId, short parameterId, short units) {return true;}

    public void buildGetHostConfig(long uniqueId) {}

    @Override
    public String buildSetCommand(long uniqueId, short parameterId, String newValue, short units) 
    {
    	return setParameterLocalValue(parameterId, newValue, units);
    }

    @Override
    public String buildSetCommand(long uniqueId, short parameterId, String newValue, short units, int axisNumb) 
    {
    	return setParameterLocalValue(parameterId, newValue, units);
    }

	@Override
	public String buildSetCommand(long uniqueId, short parameterId, OutputPin outputPin) 
	{
		return setParameterLocalValue(parameterId, outputPin);
	}

	public String buildSetCommand(long uniqueId, short parameterId, OutputPin outputPin, int axisNumb) 
	{
		return setParameterLocalValue(parameterId, outputPin);
	}

	public String buildSetHostConfig(long uniqueId, short id, short newValue)
	{
		// Only the current axis's host configuration is changed; no command is sent.
		localHostConfig[m_axisNumber].setLocalValue(id, newValue);
		return null;
	}

    @Override
    public String buildSetCommand(long uniqueId, short parameterId, FilterWrapper filterWrapper)
	{
		return setParameterLocalValue(parameterId, filterWrapper);
	}

	@Override
	public String buildSetCommand(long uniqueId, short parameterId, FilterWrapper filterWrapper, int axisNumb)
	{
		return setParameterLocalValue(parameterId, filterWrapper);
	}
	
    @Override
    public String setParameterRange(short paramId, double min, double max)
    {
    	// Unknown ids are ignored, and the result is null either way.
    	Parameter param = getParamFromHashMap(paramId);
		if (param == null)
		{
			return null;
		}
		
		param.setRange(min, max);
		
		return null;
    }
    
    @Override
    public void activateAmplifier () 
    {
        m_state = 2;
        // A new ParameterUpdater is created on every activation.
        paramUpdater = new ParameterUpdater(this);    	
    }
    
    @Override
    public void disconnectAmp()
    {
        m_state = 1;
    }
    
    /** Opens a new virtual amplifier file *
     *
     */
    public boolean openNewVirtualAmp()
    {
       if (!virtualAmpFile.openFile(MainApplication.mainFrame, (byte) 1, 
            "New Virtual Amplifier"))
       {
          return false;
       }
       
       String errorMsg = virtualAmpFile.isValid();
       
       if (errorMsg != null)
       {
          // On this marker the file stays open and switchToIoModule is set, so the caller can
          // switch modes. Every other error message closes the file.
          if (errorMsg.equals("IO_MODULE"))
          {
             switchToIoModule = true;
             return false;
          }
          
          CmeMsgBox.displayWarningDialog(errorMsg, "File Read Error");
          virtualAmpFile.closeFile();
          return false;
       }
       
       m_virtualAmpType = 0;
       MainApplication.progMgr.setVirtualAmpMode();
       
       try
       {
          m_fileVersion = virtualAmpFile.getFileVersion();          
          m_hardwareType = virtualAmpFile.getHardwareType();
          m_ampType = AmplifierConstants.getAmpTypeFromHwType(m_hardwareType);           

          features = FeaturesFactory.getFeaturesReference(VIRTUAL_AMP_MAX_FW_REV, m_hardwareType, 0);
          // update the parameter hash map
          features.buildHashMap();
          features.setOptionsNewVelocityUnits();
          int axisCount = features.getAxisCount();
          Unit.initialize(axisCount);
          multiAxisAmp = axisCount > 1;
          if (multiAxisAmp)
          {
        	  multiAxisName = CopleyTreeNode.axisNames[m_axisNumber];
          }
          localHostConfig = new HostConfigCommand[axisCount];
          for (int i = 0; i < axisCount; i++)
          {
        	  localHostConfig[i] = new HostConfigCommand();
        	  // Each axis gets its own host configuration. Local value 12 starts at -1, and
        	  // stepper hardware also sets value 2 to 2.
        	  localHostConfig[i].setLocalValue((short)12, (short)-1);
        	  if (AmplifierConstants.isAmpStepper(m_hardwareType))
        	  {
        		  localHostConfig[i].setLocalValue((short)2, (short)2);
        	  }
          }
          setHostConfigLocalValue((short)5, (short)-1);
          Unit.initialize(features.getAxisCount());
          
          readParameterFile(virtualAmpFile.getParamList());
          
          // Set the fault latch parameter in the hash map to the default for the amp model
          setParameterLocalValue((short)167, Integer.toString(features.getFaultLatchDefault()), 
          		(short)0);

       }
       catch (AmplifierException e)
       {
           String desc = e.Desc();
           
           CmeMsgBox.displayWarningDialog(desc, "File Read Error");
           virtualAmpFile.closeFile();
           return false;
       }
       
       // In this path updateFeatureParameters runs with the restoring flag false, unlike the drive
       // configuration and ccx paths.
       restoringFromFile = false;
       
       updateFeatureParameters();
       
       // This is applied after updateFeatureParameters, so the model adjustment is not overwritten
       // by it.
       features.adjustToAmplifierModel(virtualAmpFile.getAmpModel());

       if (features.getAxisCount() > 1)
       {
    	   setMultiAxisUnits();
       }
       
       return true;
    }

    @Override
    public void saveRestoreDriveConfig()
    {
    	restoreDriveCfg = true;
    	// The flag lets handleVersionOneFile accept version one files opened through restore.
    	openDriveConfig();
    }
    
    /**
     * Opens the copley control drive configruation file (.ccd file) and populates the 
     * virtual amplifier file object with the data read from the file.
     */
    @Override
    public boolean openDriveConfig()
    {
    	driveCfgFile = new DriveConfigFile();
    	String screenName = "Restore Drive Configuration from Disk";
    	if (!driveCfgFile.openFile(MainApplication.mainFrame, (byte) 1, 
    			screenName))
    	{
    		// an error occured while opening the file
    		driveCfgFile.closeFile();
    		return false;
    	}
    	isCcdFile = true;
    	boolean newDrive = features == null;
    	// features is null only before any amplifier has been opened, so a non-null value means
    	// this call restores over an existing virtual amplifier.
    	DebugUtilities.printDebugMessage(!newDrive, "O-ps! Trying to restore virtual amplifier from cc-file");
    	// The desired state (parameter 36) is captured before the file is read. The check at the
    	// end can then compare it against the restored value. -1 is a placeholder only; that check
    	// is skipped for a new drive.
    	short desiredState = newDrive ? (short)-1 : Short.parseShort(getParameterLocalValue(
    			(short)36, (short)0));
    	
    	String result = driveCfgFile.parseXML();
    	if(result != null)
    	{
    		// an error occured while reading the file
    		CmeMsgBox.displayWarningDialog(result, "File Read Error");
    		driveCfgFile.closeFile();
    		return false;
    	}
    	
    	// version one files should be handled differently since the file structure is different
    	if(driveCfgFile.isVersionOneFile())
    	{
    		return handleVersionOneFile();
    	}

        if (!driveCfgFile.checkAvailabilityOfProrietaryEncoders())
        {
            driveCfgFile.closeFile();
            return false;
        }

        m_virtualAmpType = 2;
    	MainApplication.progMgr.setVirtualAmpMode();
    	
    	// Get the hardware type from the drive configuration file.
    	m_hardwareType = adjustHardwareType(driveCfgFile.getHardwareType());
    	m_ampType = AmplifierConstants.getAmpTypeFromHwType(m_hardwareType);
    	
    	features = FeaturesFactory.getFeaturesReference(VIRTUAL_AMP_MAX_FW_REV, m_hardwareType, 0);
    	// The hash map must exist before the setAmpValue calls below, or their values are dropped.
    	features.buildHashMap();
    	int axisCount = driveCfgFile.getAxisCount();
    	 Unit.initialize(axisCount);
		features.setOptionsNewVelocityUnits();
    	// Save the hardware type and value into the hash map
    	setAmpValue((short)173, Short.toString(m_hardwareType), 0);
    	
    	// The scaling values must be set to determine the cont/peak curve resolutions.
    	features.setAmpRefScale(Short.parseShort(driveCfgFile.getAmpRefScale()));
    	for (int i = 0; i < axisCount; i++)
    	{
    		setAmpValue((short)142, driveCfgFile.getAmpRefScale(), i);
    		setAmpValue((short)179, driveCfgFile.getAnalogEncScale(), i);
    	}
    	
    	
    	features.setAnalogEncScale(Integer.parseInt(driveCfgFile.getAnalogEncScale()));
    	// Save the amplifier model and values into the hash map
    	setAmpValue((short)128, driveCfgFile.getAmpModel(), 0);
    	
    	// save the hardware options
    	setAmpValue((short)297, driveCfgFile.getHwOptions(), 0);
    	
    	features.setValidDesiredStates();
    	// The rated currents are set before readDriveCfgList, so the limits they set are in place
    	// when file values are stored.
    	setDrvCfgRatings();
        multiAxisAmp = axisCount > 1;
        if (multiAxisAmp)
        {
      	  multiAxisName = CopleyTreeNode.axisNames[m_axisNumber];
        }
    	readDriveCfgList(driveCfgFile.getParamList());
		localHostConfig = new HostConfigCommand[axisCount];
        for (int i = 0; i < axisCount; i++)
        {
	    	localHostConfig[i] = new HostConfigCommand();
	    	String hstCnfAry = driveCfgFile.getHostConfigArrayString(i);
	    	if (hstCnfAry != null)
	    	{
	            localHostConfig[i].setHostConfigArrayShorts(convertHostCfgString(hstCnfAry));
	    	}
	    	else
	    	{
	            setHostConfigLocalValue((short)5, (short)-1);
	    	}
    	}
        // Now that the parameters have been read update the features for the 
    	// new parameter values that were read from the file
        restoringFromFile = true;
    	updateFeatureParameters();
    	restoringFromFile = false;
    	// A changed desired state on an existing amplifier needs a different configuration panel.
    	if (!newDrive && desiredState != Short.parseShort(getParameterLocalValue((short)36, (short)0)))
    	{
    		MainApplication.mainFrame.changeConfigPanel();
    	}
    	virtualAmpFile.closeFile();
    	driveCfgFile.closeFile();
    	return true;
    }
    
    private static short adjustHardwareType(short hwType)
    {
        // Maps 784 to 788, 816 to 820 and 928 to 932. Every other value is returned unchanged.
        switch (hwType)
        {
        case 784:
            hwType = 788;
            break;
        case 816:
            hwType = 820;
            break;
        case 928:
            hwType = 932;
            break;     
        default:
            break;
        }
        return hwType;
    }
    
    /*
     * Does all necessary handling of a ccd version one drive configuration file.
     */
    private boolean handleVersionOneFile()
    {
    	// We don't open version one ccd files with the New option
    	if(!restoreDriveCfg && MainApplication.progMgr.getVirtualAmpMethod() == 3)
    	{
    		CmeMsgBox.displayWarningDialog("This is a version 1 ccd file. Open a new " +
        			"virtual amplifier, then select File->Restore->Drive Config File to open it",
        			"File Error");
    		return false;
    	}
    	
    	openVersionOneFile();
    	return true;
    }
    
    private void openVersionOneFile()
    {
    	// A version one file does not set the hardware type or create features. It reuses the
    	// features of the amplifier already open, so features must be non-null here.
    	int axisCount = features.getAxisCount();
    	readDriveCfgList(driveCfgFile.getParamList());
		localHostConfig = new HostConfigCommand[axisCount];
        for (int i = 0; i < axisCount; i++)
        {
	    	localHostConfig[i] = new HostConfigCommand();
	    	String hstCnfAry = driveCfgFile.getHostConfigArrayString(i);
	    	if (hstCnfAry != null)
	    	{
	            localHostConfig[i].setHostConfigArrayShorts(convertHostCfgString(hstCnfAry));
	    	}
	    	else
	    	{
	            setHostConfigLocalValue((short)5, (short)-1);
	    	}
    	}
        // Now that the parameters have been read update the features for the 
    	// new parameter values that were read from the file
        restoringFromFile = true;
    	updateFeatureParameters();
    	restoringFromFile = false;
    	virtualAmpFile.closeFile();
    	driveCfgFile.closeFile();    	
    }
    
    /*
     * Sets the continuous current rated value, the peak current rated value,
     * the maximum continuous current value, the maximum peak current value
     * and the current limits, then sets the default currents.
     */
    protected void setDrvCfgRatings()
    {
    	// Save the rated peak and the continuous current values
    	String Icont = Short.toString(driveCfgFile.getIcont());
    	String Ipeak = Short.toString(driveCfgFile.getIpeak());
    	// Parameter 131 holds the continuous rating and 130 the peak rating. Parameters 34 and 232
    	// are capped at the continuous value, and 33, 2, 199 and 228 at the peak value.
    	setAmpValue((short)131, Icont, 0);
    	setParamMaxValue((short)34, Icont);
    	
    	setAmpValue((short)130, Ipeak, 0);
    	setParamMaxValue((short)33, Ipeak);
    	setParamMaxValue((short)2, Ipeak);
    	// set the minimum for positive and negative peak current
    	setParamMinValue((short)2, Double.toString(Double.parseDouble(Ipeak) * -1));
    	setParamMaxValue((short)232, Icont);

    	setParamMaxValue((short)199, Ipeak);
    	setParamMaxValue((short)228, Ipeak);
    	setDefaultCurrents();
    }
    
	/*
	 * Saves the parameters from either a copley control drive configuration file 
	 * or a copley control amplifier file.
	 */
    private void readDriveCfgList(ArrayList paramList)
    {
    	for (int i=0; i<paramList.size(); i++)
    	{
    		String line = (String)paramList.get(i);
    		String[] lineSegs = line.split(",");

    		// Each line is "hexId,axis[,value]". The id is hex, so "A0,1,5" is parameter 160 on
    		// axis 1. The value is taken only when there are exactly three segments; otherwise it
    		// is the empty string. A line with fewer than two segments, or with a non-numeric id
    		// or axis, throws, and nothing here catches it.
    		short paramId = Short.parseShort(lineSegs[0], 16);
    		String fileValue = lineSegs.length == 3 ? lineSegs[2] : ""; // this is only for outputs and filters, thus use segs[2]
    		HashMapKey key = new HashMapKey(paramId);    		    	   		
    		// The axis column is kept per line and is not checked against the axis count.
    		int axis = Integer.parseInt(lineSegs[1]);
    		if (AmplifierConstants.isInputPin(paramId))
    		{
    			// The value is converted from hex first. An empty value from a two-segment line
    			// makes the conversion throw.
    			fileValue = convertHexFileValue(fileValue);
        		handleInputsFromFile(paramId, fileValue, axis, false);
        		continue;
    		}
    		else if (AmplifierConstants.isOutputPin(paramId))
    		{
        		// Output pins whose id is not in the hash map are skipped. The literal text "null"
        		// resets the pin to its default for that axis.
        		if (features.paramHashMap.containsKey(key))
        		{
        			Parameter param = (Parameter)features.paramHashMap.get(key);
        	    	if (fileValue.compareTo("null") == 0)
        	    	{
        	        	displayBadFileParamMsg(fileValue, param.getName());
        	        	param.setDefaultValue(axis);
        	        	continue;
        	    	}
        	    	
        			handleOutputsFromFile(param, fileValue, axis, false);
        		}
        		continue;
    		}
    		
    		// Handling Filter parameters in the file first
    		switch (paramId)
    		{
    		// These values are stored without hex conversion
    		case 65 :
    		case 66 :
    			setAmpValue(paramId, fileValue, axis);
    			continue;
    	    // Check for valid filter data; on bad data the current filter value is kept
    		case 95 :
    		case 107 : 
    		case 301 :
    		case 336 :
	    	case 337 :
	        case 338 :
	        case 339 :
	        	try 
	        	{
	        		// This succeeds only if every colon separated word parses as hex; any
	        		// exception falls through to the catch below.
	        		setAmpValue(paramId, handleDrvCfgFilter(fileValue), axis);
	        		continue;
	        	}
	        	catch (Exception e)
	        	{
	        		displayBadFileParamMsg(fileValue, ((Parameter)features.paramHashMap.get(key)).getName());
	        		FilterWrapper filterWrapper = getFilterParamLocalValue(paramId, axis);
	        		setAmpValue(paramId, filterWrapper, axis);
	        		continue;
	        	}
	        case 146 :
	        	setAmpValue(paramId, fileValue, axis);
	        	continue;
    		case 149 :
    		case 410 :
    			// Not restored into the virtual amplifier
    			continue;
    	    // The axis column is ignored here. The same value is written to every axis of the
    	    // drive configuration file, from 0 to getAxisCount() - 1.
    	    case 225 :
    	    	// save the value for all axes
    	    	for (int axisNum = 0; axisNum < driveCfgFile.getAxisCount(); axisNum++)
    	    	{
    	    		setAmpValue(paramId, fileValue, axisNum);
    	    	}
    	    	continue;
    	    case 289 :
    	        fileValue = convertHexFileValue(fileValue);
    	    	setAmpValue(paramId, fileValue, axis);
    	    	if(differentFirmwareBetweenCanOpenAndDeviceNet())
    	    	{
        	        int supportedNetworks = 1;
        	        short networkConfig = Short.parseShort(fileValue);
        	        // Bit 0 of the network configuration selects the supported-network count
        	        // stored in parameter 331 on axis 0. For example, 3 gives 2 and 2 gives 1.
        	        if((networkConfig & 1) == 1)
        	        {
        	            supportedNetworks = 2;
        	        }
        	        setAmpValue((short)331, Integer.toString(supportedNetworks), 0);
    	    	}
    	    	continue;
	        case 388 :
	        	try 
	        	{
	        		setAmpValue(paramId, handleDrvCfgInputShaping(fileValue), axis);
	        		continue;
	        	}
	        	catch (Exception e)
	        	{
	        		displayBadFileParamMsg(fileValue, ((Parameter)features.paramHashMap.get(key)).getName());
	        		FilterWrapper filterWrapper = getFilterParamLocalValue(paramId, axis);
	        		setAmpValue(paramId, filterWrapper, axis);
	        		continue;
	        	}	        	
	        // All other parameters are stored as decimal text converted from the hex file value.
	        default : 
	        	if (lineSegs.length == 3)
	        		setAmpValue(paramId, convertHexFileValue(fileValue), axis);
    		}
    	}
    }
    
    /*
     * Builds a floating point filter from colon separated hex words.
     */
    protected FilterWrapper handleDrvCfgFilter(String fileFilterData)
    {
    	// The words are colon separated hex. For example, "10:FFFFFFFF" gives {16, -1}, because
    	// each word is parsed as a long and truncated to int. An empty string or a bad word
    	// throws, and readDriveCfgList catches that to keep the current filter.
    	String[] pieces = fileFilterData.split(":");
    	int[] data = new int[pieces.length];
    	
    	for (int i = 0; i < pieces.length; i++)
    	{
    		data[i] = (int)Long.parseLong(pieces[i],16);
    	}
    	
    	return new FloatingPtFilterWrapper(Utility.getBytes(data));
    }

    /*
     * Builds an input shaping filter from colon separated hex words.
     */
    protected FilterWrapper handleDrvCfgInputShaping(String fileFilterData)
    {
    	// This is parsed the same way as handleDrvCfgFilter, but the ints go to the input shaping
    	// wrapper without byte conversion.
    	String[] pieces = fileFilterData.split(":");
    	int[] data = new int[pieces.length];
    	
    	for (int i = 0; i < pieces.length; i++)
    	{
    		data[i] = (int)Long.parseLong(pieces[i],16);
    	}
    	
    	return new InputShapingFilterWrapper(data);
    }

    
    protected String convertHexFileValue(String fileVal)
    {
		// "0x1A" and "1A" both give "26". The value is parsed as a long and cast to int, so
		// "FFFFFFFF" gives "-1" and bits above 32 are dropped. Only a lowercase "0x" prefix is
		// stripped. An empty string, or a prefix of "0X", throws NumberFormatException.
		int temp = 0;
    	
    	if (fileVal.startsWith("0x"))
    	{
    	   temp = (int)Long.parseLong(fileVal.substring(2),16);
    	}
    	else
    	{
    		temp = (int)Long.parseLong(fileVal,16);
    	}

    	return Integer.toString(temp);
    }
    
    public boolean openCcxFile()
    {
            if (!amplifierFile.openFile(MainApplication.mainFrame, (byte) 1, "Open Existing Amplifier File"))
            {
                    return false;
            }

            isCcdFile = false;
            

            String errorMsg = amplifierFile.isValid();
            
            if (errorMsg != null)
            {
               CmeMsgBox.displayWarningDialog(errorMsg, "File Read Error");
               amplifierFile.closeFile();
               return false;
            }
            
            m_virtualAmpType = 1;
            MainApplication.progMgr.setVirtualAmpMode();

            m_fileVersion = amplifierFile.getFileVersion();
            m_hardwareType = amplifierFile.getHardwareType();
            m_ampType = AmplifierConstants.getAmpTypeFromHwType(m_hardwareType);           
            
            features = FeaturesFactory.getFeaturesReference(VIRTUAL_AMP_MAX_FW_REV, m_hardwareType, 0);

            int axisCount = features.getAxisCount();
            
            int fileAxisCount = amplifierFile.getFileAxisCount();
            
            // A single-axis file cannot be opened on multi-axis hardware. Other count combinations
            // pass this check.
            if (fileAxisCount == 1 && axisCount > 1)
            {
                CmeMsgBox.displayWarningDialog("This file was saved as a single axis. Use the File->Restore>SingleAxis menu " +
                		"item to open this file", "Axis Count Mismatch");
            	amplifierFile.closeFile();
            	return false;
            }
            
            if (abortIf3PhaseStepperNotAvailable())
            {
                amplifierFile.closeFile();
                return false;
            }
            
            localHostConfig = new HostConfigCommand[axisCount];
            for (int i = 0; i < axisCount; i++)
            {
            	localHostConfig[i] = new HostConfigCommand();
            	String hstCnfAry = amplifierFile.getHostConfigArrayString(i);
            	if (hstCnfAry != null)
            	{
                    localHostConfig[i].setHostConfigArrayShorts(convertHostCfgString(hstCnfAry));
            	}
            	else
            	{
                    setHostConfigLocalValue((short)5, (short)-1);
            	}
          }
            // update the parameter hash map
        features.buildHashMap();
        features.setOptionsNewVelocityUnits();
        Unit.initialize(features.getAxisCount());
        
        if (amplifierFile.getAmpRefScale() == null)
        {
            // If this is a digital amplifier (analog encoder or no feedback),
            // then make sure the AMP_REF_SCALE parameter was saved into the file.
        	// If not, then set the AMP_REF_SCALE parameter to the default value.
        	handleMissingAmpRefScale();
        }
        else
        {
            // Set the amp reference scale in the hash map so the conversion factors can be set up
            features.setAmpRefScale(Short.parseShort(amplifierFile.getAmpRefScale()));
        }
        
        String motorEncType = amplifierFile.getEncoderType(m_axisNumber);
        if (motorEncType != null && !checkEncoderAvailability(Short.parseShort(motorEncType)))
        {
        	return false;
        }

        String posEncoder = amplifierFile.getPosEncoderType(m_axisNumber);
        if(posEncoder != null)
        {    	
        	/*
        	 * When masking the security bit off in the position encoder type parameter
        	 * the extended security bit must be preserved if set.
        	 */
        	short posEncType = Short.parseShort(posEncoder);
        	posEncType &= AmplifierConstants.getPositionEncoderMask(AmplifierConstants.isPosEncoderUsingExtendedEncoding(posEncType));
        	if (!checkEncoderAvailability(posEncType))
        	{
        		return false;
        	}
        }        

        // analog encoder scale needs to be set for digital amps
        features.setAnalogEncScale(0);
        if (amplifierFile.getAnalogEncScale() == null && motorEncType != null)
        {
        	/*
        	 *  If this is a digital amplifier (analog encoder or no feedback),
        	 *  then make sure the ANALOG_ENC_SCALE  parameter was saved into the file.
        	 *  If not, then set the ANALOG_ENC_SCALE parameter to the default value.
        	 */
        	if (Short.parseShort(motorEncType) == 2 
        			|| Short.parseShort(motorEncType) == 4)
        	{
        		handleMissingAnalogEncScale();
        	}
        }
        else if (amplifierFile.getAnalogEncScale()!= null)
        {
            features.setAnalogEncScale(Integer.parseInt(amplifierFile.getAnalogEncScale()));
        }
        
        /** Motor family and type are obtained from the saved amplifier file and set.
         */
        features.setMotorFamily(amplifierFile.getMotorFamily(m_axisNumber));
        features.setMotorType(amplifierFile.getMotorType(m_axisNumber));
        features.setValidDesiredStates();
    	// Set the fault latch parameter in the hash map to the default for the amp model
        setParameterLocalValue((short)167, Integer.toString(features.getFaultLatchDefault()), (short)0);
            ArrayList paramList;
            paramList = amplifierFile.getParamList();
            
            UpdateFileValues updateFileValues = new UpdateFileValues();
            updateFileValues.readInAmpFile(paramList, m_fileVersion, true);
            
            // The ranges of 77 and 85 depend on the features object's maximum velocity. Their
            // lower bounds are 1 and 0.
            setParameterRange((short)77, 1, features.getMaxVelocityValue());
            setParameterRange((short)85, 0, features.getMaxVelocityValue());
            boolean iPeakFound = false;
            boolean iContFound = false;
            // The loop stops as soon as both ratings have been seen, and every other id is
            // skipped. Only 130 and 131 are stored at this point, before setCurrentMinMaxValues
            // derives limits from them. Each matching line must have three segments.
            for (int i = 0; !(iPeakFound && iContFound) && i < paramList.size(); i++)
            {
                    String line = (String)paramList.get(i);
            	String[] pieces = line.split(",");
                    short paramId = Short.parseShort(pieces[0], 16);
                    if (paramId == 130)
                    {
                    	iPeakFound = true;
                    }
                    else if (paramId == 131)
                    {
                    	iContFound = true;
                    }
                    else
                    {
                    	continue;
                    }
                    setAmpValue(paramId, pieces[2], 0);
            }
            setCurrentMinMaxValues();

            // The full parameter list is read only after the current limits are in place.
            readParamListFromFile(paramList);

            // Set up the conversion factor arrays so the file parameter data can be
            // displayed properly.
            setScalingConversionFactors();
            amplifierFile.closeFile();
            restoringFromFile = true;
            updateFeatureParameters();
            restoringFromFile = false;
            
            return true;
    }


	/**
	 * Checks whether an encoder is available. If the encoder is not available, then 
	 * display an error message.
	 * 
	 * @param encType - The encoder type for which to check availability.
	 * @return - {@code true} if available, {@code false} otherwise
	 */
	private static boolean checkEncoderAvailability(short encType)
	{
		// When this returns false, a warning dialog has already been shown.
		if (!Features.isPasswordProtectedEncoderAvailable(encType))
		{
			CmeMsgBox.displayWarningDialog("Encoder type read from file is password protected.\n" +
							"You need to be logged in to make it available.",
							"Password Protected Feedback");
			return false;
		}
		return true;
	}
	
	/**
	 * Handles the case when the amp reference scale is missing form the previously saved
	 * amplifier file. If the amplifier requires an amp reference scale, then the feature
	 * variable will be set with the default amp reference scale. This default value will
	 * be used to open the amplifier file successfully.
	 */
    private void handleMissingAmpRefScale()
    {
    	if (!features.ampRequiresRefScale())
    	{
    		// This amplifier does not require an amp reference scale thus 
    		// the parameter will not be saved into the parameter list.
    		return;
    	}
    	else
    	{
    		// 0 is passed as the default reference scale.
    		features.setAmpRefScale((short)0);    
    	}
    }
    
    
    /**
     * Handles the case when the analog encoder scale is missing from the previously 
     * saved amplifier file. If the amplifier requires an analog encoder scale, then 
     * the feature variable will be set with the default analog encoder scale. This 
     * default value will be used to open the amplifier file successfully.
     */
    private void handleMissingAnalogEncScale()
    {
    	if (!features.ampRequiresAnaEncScale())
    	{
    		// This amplifier does not require an analog encoder scale thus 
    		// the parameter will not be saved into the parameter list.
    		return;
    	}
    	else
    	{
    		int scale = features.getAnalogEncoderScale();
    		features.setAnalogEncScale(scale);
    		// The default scale is also written to parameter 179 on axis 0, so the hash map
    		// matches features.
    		setAmpValue((short)179, String.valueOf(scale), 0);
    	}
    }
	
	@Override
	public short getVirtualAmpType()
	{
		return m_virtualAmpType;
	}
	
        /*
         * Saves the parameters read from a virtual amplifier file into the hash map.
         */
    protected void readParameterFile(ArrayList paramList)
            throws AmplifierException
    {
        // Need to set these here because the value wasn't set when the features got instantiated.
        // It was instantiated while the file that contains these values was still closed.
        features.setAmpRefScale((short)0);
        features.setAnalogEncScale(0);
        
        // The axis from the last three-segment line carries over to every following two-segment
        // line. Two-segment lines before any three-segment line use axis 0.
        int axisNumber = 0;
        
        for (Iterator it = paramList.iterator(); it.hasNext();)
    	{
        	String paramInfo = (String)it.next();
    		String[] lineSegs = paramInfo.split(",");
    		
    		short paramId = Short.parseShort(lineSegs[0], 16);
    		String fileValue;
    		
    		if(lineSegs.length == 3)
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
			else
			{
				switch (paramId)
				{ 
				case 36 :   
			        // Parameter 36 is the desired state. A value the features object reports as
			        // unavailable is replaced by the model default before storing.
			        if (!features.isDesiredStateAvailable(Short.parseShort(fileValue)))
			        {
			        	// The file contains a desired state that is not available for this amplifier
			        	// so set the desired state to the default for this amplifier.
			        	fileValue = Short.toString(features.getDefaultDesiredState());
			        }
					setAmpValue(paramId, fileValue, axisNumber);
					break;						
				// The reference scale and analog encoder scale go both into features and into axis
				// 0 of the hash map, whatever axis the line carries.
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
        
        // This runs only after every line has been stored, so the ratings see the values read from
        // the file.
        setCurrentRatings();
    }
    
    @Override
    public void updateFeatureParameters()
    {
    	super.updateFeatureParameters();
    	
    	if (features.getAxisCount() > 1)
    	{
    		setMultiAxisUnits();
    	}
    }
    
    @Override
    protected void setMultiAxisUnits()
    {
    	// Units are applied for every axis, then the original axis is restored and applied again.
    	// This leaves both m_axisNumber and Unit's axis on the axis that was current.
    	int axis = m_axisNumber;
    	for (int x = 0; x < features.getAxisCount(); x++)
    	{
    		m_axisNumber = x;
    		Unit.setAxisNumber(m_axisNumber);
    		amplifierUnitConversion.SetNewUnits();
    	}
    	m_axisNumber = axis;
    	Unit.setAxisNumber(m_axisNumber);
    	amplifierUnitConversion.SetNewUnits();
    }
    
    /** Assign value to parameter *
     *
     *@param paramId ID of the parameter *
     *@param value New Value *
     *@param units Units
*/
    @Override
    protected void setAmpValue(short paramId, String value, short units)
    {
		// The third argument here is a units code, and the axis is always the current
		// m_axisNumber. Calls that pass a plain int literal such as 0 resolve to the int overload
		// instead, which treats it as an axis number and stores with units 0.
		Parameter param = getParamFromHashMap(paramId);
		if (param != null)
		{
			param.setLocal(value, units, m_axisNumber);
		}
    }
    
    /** Assign filter wrapper to parameter
     *
     *@param paramId ID of the parameter
     *@param filterWrapper wrapper to set
     *@param axisNum Axis number
     */
    @Override
    protected void setAmpValue(short paramId, FilterWrapper filterWrapper, int axisNum)
    {
    	HashMapKey key = new HashMapKey(paramId);
    	// Filters for ids not in the hash map are ignored.
    	if (features.paramHashMap.containsKey(key))
    	{
    		((Parameter)features.paramHashMap.get(key)).setLocal(filterWrapper, axisNum);
    	}
    }
    
    /** Assign file value to parameter for the given axis
     *
     *@param paramId ID of the parameter
     *@param fileValue value to set
     *@param axisNum Axis number
     */
    @Override
    protected void setAmpValue(short paramId, String fileValue, int axisNum)
    {
    	// Ids missing from the features hash map are skipped without notice. This makes
    	// setAmpValue a no-op until features has been created and buildHashMap has run.
    	HashMapKey key = new HashMapKey(paramId);
    	if (features.paramHashMap.containsKey(key))
    	{
    		((Parameter)features.paramHashMap.get(key)).setLocal(fileValue, (short)0, axisNum);
    	}
    }
    
	protected void setOutputValue(short paramId, String fileValue, int axisNum)
	{	
		HashMapKey key = new HashMapKey(paramId);
		if (features.paramHashMap.containsKey(key))
		{
			Parameter param = (Parameter)features.paramHashMap.get(key);
	    	// The literal text "null" in the file resets the output to its default for that axis
	    	// instead of being parsed.
	    	if (fileValue.compareTo("null") == 0)
	    	{
	        	displayBadFileParamMsg(fileValue, param.getName());
	        	param.setDefaultValue(axisNum);
	        	return;
	    	}
	    	
			handleOutputsFromFile(param, fileValue, axisNum, true);
		}
	}
	
    /** Set amplifier type in hash table *
     */
    @Override
    public void setAmpAndHwtypeInHashMap()
    {
        setParameterLocalValue((short)135, Short.toString(m_ampType), (short)0);
        setParameterLocalValue((short)173, Short.toString(m_hardwareType), (short)0);

        // Now set the fault latch for the amplifier type
        setParameterLocalValue((short)167, Integer.toString(features.getFaultLatchDefault()), (short)0);
    }
    
}
