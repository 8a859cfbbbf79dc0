/*
 * Converts amplifier parameter values and sets up the unit-conversion factors, parameter ranges
 * and decimal places held statically in Unit. It works from the amplifier in use and, during a
 * file load, from encoder settings captured from the file. During a load, the file setters record
 * raw file values first. checkConvertVelocity then compares the file's velocity-unit format, bit
 * 0x02 of the file options, with what the amplifier supports, rescales velocity and acceleration
 * values and triggers unit setup. Outside a load, SetNewUnits rebuilds the same factors from the
 * amplifier's current local parameter values. Getters report counts per revolution or linear
 * resolution, and convertDataValue rescales stored values when the resolution has changed.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.UniqueID;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MathUtilities;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;

import java.text.ParseException;

/**
 * convertDataValue reaches the instance through ampInUse.amplifierUnitConversion. Most members
 * write static fields and factors in Unit, so whatever one call sets is what every later
 * conversion in the program sees until another setup call replaces it.
 */
public class AmplifierUnitConversion
{
    
    /**
     * Holds one velocity, one trajectory-velocity and one passive-trajectory-velocity
     * decimal-place count. It serves both for the values to apply and for the values saved so they
     * can be put back.
     */
    protected static class SpecificDecimalPlacesSettings
    {
        public short velocity;
        public short trajectoryVelocity;
        public short passiveTrajectoryVelocity;
        
        public SpecificDecimalPlacesSettings(short velocity, short trajectoryVelocity, short passiveTrajectoryVelocity)
        {
            this.velocity = velocity;
            this.trajectoryVelocity = trajectoryVelocity;
            this.passiveTrajectoryVelocity = passiveTrajectoryVelocity;
        }
    }
    
    /**
     * Stays null until setSpecificDecimalPlaces runs for an amplifier.
     * restoreSpecificDecimalPlaces does nothing while it is null.
     */
    private SpecificDecimalPlacesSettings savedDecimalPlacesSettings = null;

    /**
     * Lower and upper bounds that setParamEncoderCountsRange applies to parameter 98 when the
     * motor encoder type is 25. Other types use 4 as the minimum.
     */
    protected static final int TACHOMETER_MIN_ENCODER_COUNTS  = 100; 
    protected static final int TACHOMETER_MAX_ENCODER_COUNTS  = 10000000;	
    /**
     * Numerator over encoder counts for acceleration factor 60 and trajectory factors 70 and 72.
     * It is also the unitBase handed to the old/new converters for the acceleration parameters,
     * where it selects a multiplier of 1.
     */
    private final short ACCEL_UNIT_CONVERSION      = 1000; //Unit base for rotary acceleration. 
    /**
     * Numerator over encoder counts for velocity factors 32, 79 and 98. It is also the unitBase
     * for velocity parameters, which selects a multiplier of 100 in the converters.
     */
    private final short NEW_VEL_UNIT_CONVERSION    = 6; //Unit base for velocity. 
    
    /**
     * Extra multiplier applied on top of the general factor for trajectory acceleration (70, 71)
     * and jerk (72, 73). For example, 4000 counts gives 1000/4000*0.01 = 0.0025 for factor 70.
     */
    private final double ACCEL_TRAJECTORY_CONVERSION = 0.01; //Trajectory conversion is different
    private final double JERK_TRAJECTORY_CONVERSION = 0.1; // from the general conversion for accel and jerk.
    /**
     * Used only for linear trajectory velocity factor 80. Rotary trajectory velocity (79) uses
     * 6/counts without it.
     */
    private final double VELOCITY_TRAJECTORY_CONVERSION = 0.1;
    	
    /**
     * Setting (unit conversion)
     */
    public static void setCvmResValChangedFalse(){m_cvmResValChanged = false;}
    /**
     * The flag is static and is set only by speedConversion, never cleared there. A caller clears
     * it with setCvmResValChangedFalse before converting a set of values, then reads it here to
     * learn whether any value changed.
     */
    public static boolean getCvmResValChanged(){return m_cvmResValChanged;}
    
    
    /**
     * Supplies a fresh id for every set command built in sendEncoderUnits,
     * nonInterpolatedAnalogType and similar writes to the amplifier.
     */
    private final UniqueID uniqueId = UniqueID.getReference();
    
    /**
     * These variables keep track of file values.  They are used for one time conversions during read 
     * from file.
     */
    private short   m_fileAmplifierOptions;
    /**
     * The m_file fields stay null until the matching setter is called while reading a file. The
     * conversion paths treat null as "not present in the file" and skip or fall back to defaults,
     * so the setters must run before checkConvertVelocity or checkForNewVelocity.
     */
    private String  m_fileEncoderCounts;
    private String  m_fileEncoderRes;
    private String  m_encoderResUnits;
    /**
     * Cleared by checkAmpNewFileNew and checkOldAmpOldFile. When the amplifier and file share a
     * format, unit setup therefore runs at most once per load, even though checkConvertVelocity is
     * called for several parameters.
     */
    private boolean m_needToSetNewUnits;
    private short   m_fileEncType;
    private short   m_fileHallType;
    
    
    private String m_fileUstepPerRev;
    private String m_fileMagPoleLength;
    private String m_fileAnalogEncoderShift;
    private String m_motorPolePairs;
    private String m_fileHallShift;
    
    private int    m_fileMotorEncoderOptions;
    
    /**
     * Fallback linear resolution used by setDefaultLinearResUnits and by getTrajectoryResolution
     * for estimated-velocity amplifiers without an active position encoder.
     */
    private final double defaultResolution = 100; 
  
    /**
     * Static, so the changed flag is shared by every instance and by the static convertDataValue.
     */
    private static boolean m_cvmResValChanged  = false;
    
    public void setFilePolePairs(String polePairs)
    {
    	// Parsed as an integer by getRotaryCounts only for encoder type 6, so a null value matters
    	// only in that case.
    	m_motorPolePairs = polePairs;
    }
    
    public void setFileAmpOptions(short options)
    {	
    	// Only bit 0x02 is tested. checkConvertVelocity reads it as "the file stores velocity in
    	// the new units".
    	m_fileAmplifierOptions = options;	
    }
    
    public void setFileEncoderCounts(String counts)
    {
    	// Parsed as a plain double when setting rotary units, and as user input in the old/new
    	// value converters. A failed parse there leaves the value unconverted.
    	m_fileEncoderCounts = counts;
    }
    
    public void setFileMotorEncoderOptions(int options)
    {
    	m_fileMotorEncoderOptions = options;
    }
    
    public void setFileHallType(short hallType)
    {
    	m_fileHallType = hallType;
    }
    
    public void setFileEncoderRes(String res)
    {
    	m_fileEncoderRes = res;
    }
    
    public void setFileEncoderResUnits(String units)
    {
    	m_encoderResUnits = units;
    }
    
    public void setNeedToSetNewUnits (boolean needNewUnits)
    {
    	// Must be set true before checkConvertVelocity for the same-format paths to run unit
    	// setup. Those paths clear it again.
    	m_needToSetNewUnits = needNewUnits; 
    }
    
    public void setFileEncoderType(short type)
    {
    	// Compared against 1 for steppers and 6 for hall counts, and passed to AmplifierConstants
    	// to test for analog encoders.
    	m_fileEncType = type;
    }
    
    public void setFileUstepPerRev(String steps)
    {
    	m_fileUstepPerRev = steps;
    }
    
    public void setFileMagPoleLength(String length)
    {
    	m_fileMagPoleLength = length;
    }
    
    public void setFileAnalogEncoderShift(String shift)
    {
    	m_fileAnalogEncoderShift = shift;
    }
    
    public void setFileHallShift(String shift)
    {
    	m_fileHallShift = shift;
    }
    
    /**
     * Called during (load)/read param from file.checks file format and ampformat and converts only velocity.
     * @param paramId the parameter being read
     * @param fileValue the value from the file
     * @return the (possibly converted) value
     */
    protected String checkConvertVelocity(short paramId, String fileValue)
    {
		// Only the listed velocity and acceleration ids get a base. Any other id leaves unitBase
		// at 0.
		short unitBase = 0;
		String newFileValue;
		
		// Velocity ids 47, 58, 77 and 85 get base 6, and acceleration ids 54, 55 and 57 get base
		// 1000. The base also picks the multiplier inside convertedFormOldToNewValue and
		// convertedFormNewToOldValue.
		switch (paramId)
		{
			//Velocity
			case 47: 
        	case 58: 
        	case 77:
    		case 85:
    			unitBase = NEW_VEL_UNIT_CONVERSION;
    		break;
        		
			//Acceleration
    		case 54:
        	case 55:
        	case 57:
    			unitBase = ACCEL_UNIT_CONVERSION;
    		break;
    		
			default:
				
		}//end switch
      	
	    // Four cases follow from whether the amplifier supports the new velocity units and whether
	    // bit 0x02 of the file options marks the file as new. Only the two mixed cases rewrite the
	    // value.
	    if (MainApplication.progMgr.ampInUse.features.isAmpUsingNewVelocityUnits())
	    {
		    // The file already matches the amplifier, so the value passes through unchanged and
		    // only the unit factors are rebuilt, once per load.
		    if ((m_fileAmplifierOptions & 0x02) == 0x02)
		    {
		    	if (m_needToSetNewUnits)
		    	{
		    		checkAmpNewFileNew();
		    	}
		    	return fileValue;
		    }
		    else
		    {
		    	//Amplifier supports the new units.
		    	//File uses old velocity units.
		    	newFileValue = checkAmpNewFileOld(fileValue, unitBase);
		    	return newFileValue;
		    }
	    }
	    else
	    {
	    	if ((m_fileAmplifierOptions & 0x02) == 0x02)
		    {   
		    	//Amplifier does not support the new units.
		    	//File uses the new units.
				newFileValue = checkAmpOldFileNew(fileValue, unitBase);
		    	return newFileValue;
		    }
		    else
		    {
		    	//Not using new velocity units, update velocity conversion factors (from encoder count)
		    	if (m_needToSetNewUnits)
		    	{
		    		// Both sides use the old units, so no value changes. Only linear factors may
		    		// be rebuilt from the file resolution.
		    		checkOldAmpOldFile();
		    	}
		    	return fileValue;
		    }
		}
	}
            
    /**
     * Sets stepper units from file values. On a rotary motor, the file encoder counts set the full
     * rotary units first. Then trajectory factors and decimal places are redone from the
     * microsteps per revolution, so the microstep count wins for those.
     */
    void ampNewFileNewStepper()
    {
    	if (MainApplication.progMgr.ampInUse.features.isMotorRotary())
    	{
    		if (m_fileEncoderCounts == null) return;
    		setNewMotorRotaryEncoderUnits(m_fileEncoderCounts);
    		
    		if (m_fileUstepPerRev==null)return;
    	    double counts =  MyDouble.parseDouble(m_fileUstepPerRev);
    	     // A zero microstep count stops here, leaving the units derived from the encoder
    	     // counts in place.
    	     if (counts == 0) return;

    	     setRotaryTrajectoryUnits(counts);
    		 setRotaryDecimalPlaces(counts, false);
    	}
    	else 
    	{
    		
    		// For encoder type 1, resolution is pole length divided by microsteps, and it sets
    		// every linear factor. The method returns before the file resolution is considered.
    		if (m_fileEncType == 1)
    		{
    			if (m_fileMagPoleLength == null || m_fileUstepPerRev == null) return;
    			
    			setNewMotorLinearEncoderUnits (getLinearStepperRes(m_fileMagPoleLength, m_fileUstepPerRev), m_encoderResUnits);
    			return;	
    		}
    		// Otherwise the file resolution sets the full linear units. The position and
    		// trajectory factors are then overwritten below with the stepper resolution.
    		if ( m_fileEncoderRes != null)
    		{
    			setNewMotorLinearEncoderUnits (m_fileEncoderRes, m_encoderResUnits);
    		}
    		
    		double Resolution =  MyDouble.parseDouble(getLinearStepperRes(m_fileMagPoleLength, m_fileUstepPerRev));
    		if (Resolution == 0) return; 
   		    setLinearPositionUnits (Resolution, Short.parseShort(m_encoderResUnits));
   		    setLinearTrajectoryUnits (Resolution, Short.parseShort(m_encoderResUnits));
    		 
    	}
    }
    
    /**
     * Divides pole length by microsteps and formats to 12 digits. For example, pole length 2000
     * and 200 microsteps gives 10. Both strings must parse as integers.
     */
    private String getLinearStepperRes (String poleLength, String uSteps)
    {
    	double res = Integer.parseInt(poleLength);
    	res = res/Integer.parseInt(uSteps);
    	return MyDouble.toString(res, 12);
    }
    
    /**
     * Estimated-velocity setup uses fixed default factors instead of encoder values: linear motors
     * get resolution 100 in units code 0, and all others get the default rotary factors.
     */
    private void setEstimatedVelocityByMotorType()
	{
		if (MainApplication.progMgr.ampInUse.features.isMotorLinear())
    	{
    		setDefaultLinearResUnits();
    		return;
    	}
    	 setDefaultRotaryResUnits();
	}
    
    /**
     * The same three-way dispatch as SetNewUnits, but fed from file values instead of amplifier
     * parameters. Stepper and estimated-velocity amplifiers are checked before motor geometry.
     */
    private void checkAmpNewFileNew() 
    {
    	// The file and the amplifier are the same format.
        // only need to set new units
        m_needToSetNewUnits = false;

        if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
        {
        	ampNewFileNewStepper();
        }
        else if (MainApplication.progMgr.ampInUse.features.isAmpUsingEstimatedVelocity())
        {
        	setEstimatedVelocityByMotorType();
        }
        else if(MainApplication.progMgr.ampInUse.features.isMotorRotary())
        {
            
        	
            // An analog motor encoder needs both the interpolation shift and the counts to compute
            // counts per revolution. If either is missing from the file, no rotary units are set.
            if (AmplifierConstants.isEncoderAnalogType (m_fileEncType, m_fileMotorEncoderOptions)
            		&& (m_fileAnalogEncoderShift == null || m_fileEncoderCounts == null))
            {
                 return;
            }
            // getRotaryCounts parses the hall shift for encoder type 6, so a missing value is
            // replaced with 0.
            if(m_fileHallShift == null) m_fileHallShift = "0"; 	
            setNewMotorRotaryEncoderUnits (getRotaryCounts (m_fileEncType, m_fileEncoderCounts, 
            		m_fileAnalogEncoderShift, m_motorPolePairs, m_fileHallShift, m_fileMotorEncoderOptions));
            
        }
        else // MOTOR is Linear
        {
            // getEncRes may send new units or pole length to the amplifier, and for type 4 with
            // hall type 2 it changes m_encoderResUnits. The next line reads m_encoderResUnits only
            // after that call returns, so it sees the updated units.
            m_fileEncoderRes = getEncRes (m_fileEncType, m_fileHallType, m_fileEncoderRes, 
       			m_encoderResUnits, m_fileMagPoleLength, m_fileHallShift, m_fileEncoderCounts, m_fileMotorEncoderOptions);
            setNewMotorLinearEncoderUnits(m_fileEncoderRes, m_encoderResUnits);
        }
     }
     

    /**
     * Analog encoders multiply counts by 2 to the shift. For example, 1000 counts with shift 4
     * gives 16000. Encoder type 6 then replaces any earlier result with pole pairs * 6 *
     * 2^hallShift, so 4 pole pairs and shift 2 give 96.
     */
    private String getRotaryCounts (short encType, String counts, String analogShift, String motorPoleParis, String hallShift, int motorOptions)
    {
    	String rotaryCounts = counts;
    	if (AmplifierConstants.isEncoderAnalogType(encType, motorOptions)) 
        {
     	  rotaryCounts = doInterpolationCounts(analogShift, counts);
        }
    	if (encType == 6) 
        { 
     	  rotaryCounts = Integer.toString (Integer.parseInt(motorPoleParis) * (int) (6*Math.pow (2, Integer.parseInt(hallShift))));
        }
    	
    	return rotaryCounts;
    }    
    
    /**
     * The amplifier uses the new format and the file is in the older format.
     * @param fileValue velocity is converted if the amplifier is rotary
     */
   	private String checkAmpNewFileOld(String fileValue, short unitBase) 
   	{	
        String convertedValue;
        // Linear motors get new factors from the file resolution, or defaults when it is absent.
        // Their value is returned unconverted.
        if(MainApplication.progMgr.ampInUse.features.isMotorLinear())
        {
            if (m_fileEncoderRes == null) {setDefaultLinearResUnits();}
            else
            {
            	setNewMotorLinearEncoderUnits(m_fileEncoderRes, m_encoderResUnits);
            }
            return fileValue;
        }
           
        // Without file encoder counts the old value cannot be rescaled, so the default rotary
        // units are used and the value passes through.
        if (m_fileEncoderCounts == null)
        {
           setDefaultRotaryResUnits();
           return fileValue;
        }
        // The conversion runs before the new units are set. Its rounding therefore uses
        // Unit.decimalPlacesForRpm as it stood before setNewMotorRotaryEncoderUnits updates it.
        convertedValue = convertedFormOldToNewValue(fileValue, unitBase);
        setNewMotorRotaryEncoderUnits(m_fileEncoderCounts);
        
        return convertedValue;
   	}
   	
   	/**
   	 * Rotary values are converted back to the old form only when the file counts are known, and
   	 * the amplifier then gets the default rotary factors. Linear values are never rescaled here;
   	 * only the linear units are rebuilt when a file resolution exists.
   	 */
   	private String checkAmpOldFileNew(String fileValue, short unitBase)
   	{
   		//The amp is old format and file is new format, update fileValue.
       if (MainApplication.progMgr.ampInUse.features.isMotorRotary())
       {
           if (m_fileEncoderCounts != null)
           {
                // Undoes the new-unit scaling. For example, velocity 6826.67 with 4096 file counts
                // gives 6826.67*100*6/4096, about 1000.
                fileValue = convertedFormNewToOldValue(fileValue, unitBase);
                setDefaultRotaryResUnits();
           }               
       }
       else    //for linear purposes.  
       {
           if (m_fileEncoderRes != null)
           {
        	   setNewMotorLinearEncoderUnits(m_fileEncoderRes, m_encoderResUnits);
           }
       }
       return fileValue;
   	}
   	
   	private void checkOldAmpOldFile()
   	{
      	//Amplifier is old and file is old, only linear units are updated.
        m_needToSetNewUnits = false;
        // Rotary amplifiers in the old format keep their current factors. Only a linear motor with
        // a file resolution has its units rebuilt.
        if (MainApplication.progMgr.ampInUse.features.isMotorLinear() && m_fileEncoderRes != null )
        {
        	setNewMotorLinearEncoderUnits(m_fileEncoderRes, m_encoderResUnits);
        }

   	}
    
    /**
     * Set all of the new units for a stepper.
     * This only sets up conversion units.
     */
    private void setNewUnitsStepper()
    {
        // The linear stepper resolution is pole length over microsteps, with pole length read
        // using the current encoder-units code as its second argument. That resolution drives the
        // full linear setup and then sets position and trajectory factors again.
        if (MainApplication.progMgr.ampInUse.features.isMotorLinear())
        {
        	  short encoderUnits = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 97, 
        			  (short) 0));
        	  String poleLength = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 100, 
        		  		encoderUnits);
        	  String uSteps     = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 87, 
      			  		(short) 0);
        	  
              setNewMotorLinearEncoderUnits(getLinearStepperRes(poleLength, uSteps), 
            		  		MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 97, (short)0));
              
              double Resolution =  MyDouble.parseDouble(getLinearStepperRes(poleLength, uSteps));
              if (Resolution == 0) return; 
              setLinearPositionUnits(Resolution, encoderUnits);
  	    	  setLinearTrajectoryUnits(Resolution, encoderUnits);

        }
        else  // stepper/rotary.
        {
        	// For a rotary stepper, parameter 87 serves as counts per revolution for every rotary
        	// factor. A zero value skips the trajectory and decimal-place step.
        	setNewMotorRotaryEncoderUnits(MainApplication.progMgr.ampInUse.getParameterLocalValue(
        			(short) 87, (short)0));
        	
            double counts =  MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
            		(short) 87, (short)0));
            if (counts == 0) return;
            setRotaryTrajectoryUnits(counts);
            setRotaryDecimalPlaces(counts, false);

        }
     }
    
    
    /**
     * This sets up the required amp info and calls the main function "setNewMotorEncoderUnits". 
     * Stepper,or Estimated Velocity 
     */
    public void SetNewUnits()
    {
        // Checked in order: stepper, estimated velocity, then a motor-encoder-capable amplifier
        // whose motor encoder is 1 with no usable position encoder, which is also given
        // estimated-velocity defaults. Only the last branch derives units from encoder parameters.
        if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
        {
        	setNewUnitsStepper();
        }
        else if (MainApplication.progMgr.ampInUse.features.isAmpUsingEstimatedVelocity())
        {
        	setEstimatedVelocityByMotorType();
        }
        else if (MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderCapable() &&
                   MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 1 &&
                   (!MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable() ||
                    MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 0)
                 ) 
        {
        	setEstimatedVelocityByMotorType();
        }
        else
        {
            setNewMotorEncoderUnits();
        }
    }
 
     
    /**
     * Divides the resolution by 2 to the shift and formats to 12 digits. For example, resolution
     * 20 with shift 3 gives 2.5.
     */
    private String doInterpolationRes (String analogShift, String resolution)
    {
    	double divider = Math.pow (2, Integer.parseInt(analogShift));
    	double temp = MyDouble.parseDouble(resolution);
    	resolution = MyDouble.toString(temp /(divider), 12);
    	return resolution;
    }

	/**
	 * Only when building the set command for parameter 97 returns no error is the local copy
	 * updated, so the local value changes only after the command has been accepted.
	 */
	private void sendEncoderUnits(String newUnits) 
	{	
		String errorMsg = MainApplication.progMgr.ampInUse.buildSetCommand(uniqueId.getNext(),
				(short) 97, newUnits, (short) 0);
		if (errorMsg == null)
		{
			MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 97, 
					newUnits, (short) 0); 
		}
	}

    
	/**
	 * Computes resolution as pole length divided by encoder counts. If the encoder units are not
	 * code 2, it first sends code 2 to the amplifier. A pole length above 120000 is then replaced
	 * by 5120 both on the amplifier and locally, but only when that command is accepted.
	 */
	private String nonInterpolatedAnalogType (String resolution, String encoderUnits, 
		    String encCounts, String magPoleLength)
    {
		int poleLength = Integer.parseInt(magPoleLength);
		final short ENC_UNITS_NM = 2;
		
        if (Short.parseShort(encoderUnits) != ENC_UNITS_NM)
        {
        	//force encoder units to nm.
           	sendEncoderUnits(Short.toString(ENC_UNITS_NM));
           	//limit pole length to default value.
          	final short DEFAULT_POLE_PAIR_LENGTH_NM = 5120;
            if (poleLength > 120000)
            {
            	String errorMsg = MainApplication.progMgr.ampInUse.buildSetCommand(uniqueId.getNext(),
                		(short) 100, Integer.toString(DEFAULT_POLE_PAIR_LENGTH_NM), (short) 0);
            	if (errorMsg == null)
            	{
            		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 100, 
            				Integer.toString(DEFAULT_POLE_PAIR_LENGTH_NM), (short) 0);
            		poleLength = DEFAULT_POLE_PAIR_LENGTH_NM;
            	}
            }
            
        }

        // With pole length 5120 and 1024 counts, the resolution is 5.0. The resolution argument
        // passed in is not used for the result.
        resolution = MyDouble.toString(poleLength/Double.parseDouble(encCounts), 12);
		return resolution;
    }
    

    /**
     * This sets encoder resolution/units. Includes
     * getting res/units and calls setmotorencoderunits. Sets up decimal.
     */
    private void setNewMotorEncoderUnits()
    {
    	
        // Linear motors take resolution and units from the amplifier's local parameters. Rotary
        // motors take counts per revolution, which includes any interpolation or hall-count
        // adjustment.
        if (MainApplication.progMgr.ampInUse.features.isMotorLinear())
        {
            setNewMotorLinearEncoderUnits(getEncRes(), MainApplication.progMgr.ampInUse.getParameterLocalValue(
            		(short) 97, (short)0));
        }
        else
        {
        	
            setNewMotorRotaryEncoderUnits(getEncCountPerRev());
        }
        
    }

    /**
     * Returns the resolution used for the trajectory units.
     */
    public String getTrajectoryResolution()
    {
        // Stepper amplifiers use pole length over microsteps. Estimated velocity without a usable
        // position encoder uses the default 100. A selected, non-passive position encoder whose
        // rotary/linear bit matches the mask uses its own resolution. Anything else falls back to
        // the motor encoder resolution.
        if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
        {
        	short encoderUnits = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
        			(short) 97, (short) 0));
        	
       		return getLinearStepperRes(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 100, 
        				encoderUnits), 
        				MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 87, (short) 0));
        }
        else if (MainApplication.progMgr.ampInUse.features.isAmpUsingEstimatedVelocity()
        		&& (!MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable()
        		|| !MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive()))
        {
        	return MyDouble.toString(defaultResolution, 1);
        }
        else if (
            		MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable() &&
            		MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive()&& 
            		MainApplication.progMgr.ampInUse.features.getPositionEncoderRotorayLinear() ==
            				MainApplication.progMgr.ampInUse.features.getPositionEncoderRotaryLinearMask())
        {
        	return getPositionTrajRes();
        }
        else
        {
          	return getEncRes();
        }

    }
    
    /**
     * The result is the position encoder counts divided by 1000 and by Unit's conversion factor
     * for the returned units code, rounded to 5 digits.
     */
    private String getPositionTrajRes()
    {
    	//convert from new to old units so the function getMagneticPoleInvUnits can be used.
    	short encoderUnits = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
    			(short) 97, (short) 0));
    	encoderUnits = Unit.getMagneticPoleInvUnits(encoderUnits);
      	String encCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue(
      			(short) 91, (short) 95);
      	
        
        short posEncoder = MainApplication.progMgr.ampInUse.features.getPositionEncoder();
        
        // Position encoder types 2 and 17 have their counts divided by 2 to the shift from
        // parameter 103 before scaling.
        if (posEncoder == 2 ||
      	    posEncoder == 17)
        {
       		encCounts = doInterpolationRes(MainApplication.progMgr.ampInUse.getParameterLocalValue(
       				(short) 103, (short)0), encCounts);
      	}
        
        double convert = MathUtilities.parseDouble(encCounts)/1000/Unit.getConversionFactor(encoderUnits) ;
        return MyDouble.toString(convert, 5);

    }

    

	/**
	 * Picks the linear resolution by encoder type. Analog types are divided by the interpolation
	 * shift, and types 4 and 5 may derive it from pole length and counts. Type 6 derives it from
	 * pole length and hall shift. Other types return encRes unchanged.
	 */
	private String getEncRes(short encType, short hallType, String encRes, String encUnits, String poleLength, 
			String hallShift, String encCounts, int motorEncoderOptions  )
    {
		final short ENCODER_UNITS_NM = 2;
        if (AmplifierConstants.isEncoderAnalogType(encType, motorEncoderOptions)) 
        {
            return doInterpolationRes(MainApplication.progMgr.ampInUse.getParameterLocalValue(
            		(short) 103, (short)0), encRes);
         }

        // Type 5 derives resolution from pole length and counts, and this may force encoder units
        // to code 2 on the amplifier.
        if (encType == 5)
        {
            encRes = nonInterpolatedAnalogType (encRes, encUnits, encCounts, poleLength);
            return encRes;
        }
        
        if (encType == 4)
        {
            if (hallType == 2)
            {
                encRes = nonInterpolatedAnalogType(encRes, encUnits, encCounts, poleLength);
                // Type 4 with hall type 2 also records units code 2 in m_encoderResUnits, so
                // callers on the file path build factors with nanometre-coded units.
                m_encoderResUnits = Short.toString(ENCODER_UNITS_NM);
            }
            else
            {
                encRes = doInterpolationRes(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                		(short) 103, (short)0), encRes);
                
            }
            
            return encRes;
        }
        
        // Type 6 divides pole length by six hall states times 2 to the hall shift. For example,
        // 5120/(6*4) gives 213.333. The amplifier is switched to units code 2 when it uses
        // anything else.
        if (encType == 6)
        {
            encRes = MyDouble.toString(
            			MathUtilities.parseDouble(poleLength)/(6*Math.pow(2, Integer.parseInt(hallShift))), 3);
            if (Short.parseShort(encUnits) != ENCODER_UNITS_NM)
            {
            	sendEncoderUnits(Short.toString(ENCODER_UNITS_NM));
            }
         }
        
        return encRes;
    }
	
	/**
	 * Gathers the amplifier's local values for the parameterized getEncRes. Hall shift defaults to
	 * "0" because type 6 parses it, and motor encoder options stay 0 unless the amplifier supports
	 * them.
	 */
	private String getEncRes()
	{
		String resolution = MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 99, (short)0);
		
		String encoderUnits = MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 97, (short)0);
		
		String poleLength   = MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 100, (short)0);
		
		String hallShift    = MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 89, (short)0);
		if (hallShift == null) hallShift = "0";//shift need to be 0 as a default. 
		String encodercounts = MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 98, (short)0);

		int motorEncoderOptions = 0; 
		
		if (MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable())
		{
			motorEncoderOptions = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
					(short) 298, (short) 0));
		}
		
		return getEncRes (MainApplication.progMgr.ampInUse.features.getMotorEncoder(),
				MainApplication.progMgr.ampInUse.features.getHallType(),resolution,
				encoderUnits, poleLength, hallShift, encodercounts, motorEncoderOptions);
	}
	
    
    /**
     * Return the current encoder resolution for velocity. 
     */
    public String getVelocityResolution()
    {
        // Stepper amplifiers return pole length divided by parameter 87. Estimated-velocity
        // amplifiers return a fixed 100. All others use the motor encoder resolution.
        if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
        {
        	short encoderUnits = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
        			(short) 97, (short) 0));
        	double poleLength   = MathUtilities.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
        			(short) 100, 
        				encoderUnits));
        	double counts = Double.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
        			(short) 87, (short) 0));
        	counts = poleLength/counts;
        	return MyDouble.toString(counts, 12);
        }
        else if (MainApplication.progMgr.ampInUse.features.isAmpUsingEstimatedVelocity())
        {
        	return "100";
        }
        else
        {
        	return getEncRes();
        }
    }
    

    public String getVelocityCountsPerRev ()
    {
    	// Stepper and estimated-velocity cases return parameter 87 and a fixed 1000. Other
    	// amplifiers return motor counts per revolution.
    	if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
    	{
    		return MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 87, (short)0);
    	}
    	
    	else if (MainApplication.progMgr.ampInUse.features.isAmpUsingEstimatedVelocity())
    	{
    		return "1000";
    	}
    	
    	else
    	{
    		return getEncCountPerRev();
    	}
    }
        
    public String getMotorCountsPerRev ()
    {
    	// Like getVelocityCountsPerRev, but a motor of the stepper family with motor encoder 1
    	// also reports parameter 87. That check comes before the estimated-velocity case.
    	if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
    	{
    		return MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 87, (short)0);
    	}
    	else if ((MainApplication.progMgr.ampInUse.features.isMotorFamilyStepper()) && 
    			 (MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 1))
    	{
    		return MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 87, (short)0);
    	}
    	
    	else if (MainApplication.progMgr.ampInUse.features.isAmpUsingEstimatedVelocity())
    	{
    		return "1000";
    	}
    	
    	else
    	{
    		return getEncCountPerRev();
    	}
    }
    
    /**
     * Return the current encoder counts in use for trajectory. 
     * When a position encoder is selected its counts are used.
     */
    public String getTrajectoryCountsPerRev ()
    {
	    // Estimated velocity returns 1000 only when no position encoder is selected and active. An
	    // active position encoder returns parameter 91, multiplied by 2 to the shift when its type
	    // is analog.
	    if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
	    {
	    	return MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 87, (short)0);
	    }
	    
	    else if (MainApplication.progMgr.ampInUse.features.isAmpUsingEstimatedVelocity() &&
	    		 !MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive())
	    {
	    	return "1000";
	    }
	    else if ( MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive())
	    {
	       	String encodercounts = MainApplication.progMgr.ampInUse.getParameterLocalValue( 
	       			(short) 91, (short)0);
	    	int posEncoderOptions = 0; 
	    	if (MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable())
	    	{
	    		posEncoderOptions = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
	    				(short) 299, (short) 0));
	    	}
	       	if (AmplifierConstants.isLoadEncoderAnalogType(MainApplication.progMgr.ampInUse.features.getPositionEncoder(), posEncoderOptions)) 
	        {
	          encodercounts = doInterpolationCounts(MainApplication.progMgr.ampInUse.getParameterLocalValue(
	        		  (short) 103, (short)0), encodercounts);
	        }
	       	return encodercounts;
	    }
	    else
	    {
	    	return getEncCountPerRev();
	    }
    }
    
    /**
     * Multiplies counts by 2 to the shift and truncates to a long. For example, 2048 counts with
     * shift 2 gives 8192. Both strings must parse as integers.
     */
    private String doInterpolationCounts(String analogShift, String counts)
    {
    	long newCounts = (long) (Math.pow (2, Integer.parseInt(analogShift)) * Integer.parseInt(counts));
    	return Long.toString (newCounts);
    }

    
	private String getEncCountPerRev()
	{
		String encoderCounts;
		
		// For motor encoder type 25, parameter 98 is read with a second argument of 52 and rounded
		// from a float to a whole count. Other types use the string as stored.
		if(MainApplication.progMgr.ampInUse.features.getMotorEncoder()==25)
		{
			encoderCounts = Integer.toString(Math.round(MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue(
					(short) 98, (short) 52))));
		}
		else
		{
			encoderCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 98, (short)0);
		}
		
		String hallShift    = MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 89, (short)0);
		if (hallShift == null) hallShift = "0";//shift need to be 0 as a default. 
		
		
		int motorEncoderOptions = 0; 
		
		if (MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable())
		{
			motorEncoderOptions = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
					(short) 298, (short) 0));
		}
		
		return getRotaryCounts(MainApplication.progMgr.ampInUse.features.getMotorEncoder(), 
				encoderCounts, 
				MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 103, (short)0), 
				MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 69, (short) 56), 
				hallShift,
				motorEncoderOptions);
	}
	
			
    /**
     * Zero counts leave every factor untouched. Type 25 gets the fixed default rotary factors.
     * Otherwise it sets velocity and acceleration factors, trajectory factors, velocity ranges,
     * the counts range and decimal places, then lets the position encoder override passive and
     * trajectory settings.
     */
    private void setNewMotorRotaryEncoderUnits(String encoderCounts)
    {

        //Rotary, get encoder counts in use.
        double counts =  MyDouble.parseDouble(encoderCounts);
        if (counts == 0) return;
        
        if(MainApplication.progMgr.ampInUse.features.getMotorEncoder()==25)
        {
        	setDefaultRotaryResUnits();
        	return;
        }
        // With 4000 counts, velocity factor 32 becomes 6/4000 = 0.0015 and acceleration factor 60
        // becomes 1000/4000 = 0.25.
        Unit.setConversionFactor((short) 32, (double)NEW_VEL_UNIT_CONVERSION/counts);
        Unit.setConversionFactor((short) 60, (double) ACCEL_UNIT_CONVERSION/counts);
       
        
        setRotaryTrajectoryUnits(counts);

    
        //set the min and max range for the parameters
        MainApplication.progMgr.ampInUse.setParameterRange(
        	    (short) 77,
        	    1,  //min vel.
        	    MainApplication.progMgr.ampInUse.features.getMaxVelocityValue()); 
                
        MainApplication.progMgr.ampInUse.setParameterRange(
                    (short) 85, 
                    0,
                    MainApplication.progMgr.ampInUse.features.getMaxVelocityValue()); 
        
        setParamEncoderCountsRange();
        
        setRotaryDecimalPlaces(counts, false);
        
        
        // setPassiveUnits rewrites factor 98 and the passive decimal places set just above. An
        // active position encoder then rewrites the trajectory factors and trajectory decimal
        // places as well, so this order decides which encoder each group follows.
        if (MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable())
        {
        	setPassiveUnits ();
        }
        if ( MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable()&&
                MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive())
        {
            setNewPositionEncoderUnits();
        }
    }
    
    private boolean isEncoderLowRes()
    {
    	return isEncoderLowRes(MainApplication.progMgr.ampInUse.features.getMotorEncoder());
    }

    /**
     * Low resolution means a non-interpolated analog motor encoder, except a type 5 encoder with
     * the extended-range feature on.
     */
    public static boolean isEncoderLowRes(short motorEncoderType)
    {		
	  return 	AmplifierConstants.isEncoderNonInterpolatedAnalogType(motorEncoderType)&&
			!isResolverAndExtendedRange(motorEncoderType);
    }

    public static boolean isResolverAndExtendedRange(short motorEncoderType)
    { 
    	return motorEncoderType == 5 &&
    			MainApplication.progMgr.ampInUse.features.isResolverExtendedRange();
    }
    
	private void setParamEncoderCountsRange() 
	{
		setParamEncoderCountsRange(MainApplication.progMgr.ampInUse.features.getMotorEncoder());
	}
	
    /**
     * Parameter 98 normally ranges from 4 to Integer.MAX_VALUE. Type 25 uses 100 to 10,000,000,
     * and low-resolution encoders cap it at 65536.
     */
    public static void setParamEncoderCountsRange(short motorEncoderType) 
    {
    	final double LINEAR_ENCODER_MIN_COUNTS = TACHOMETER_MIN_ENCODER_COUNTS;
    	final double LINEAR_ENCODER_MAX_COUNTS = TACHOMETER_MAX_ENCODER_COUNTS;
    			
    	double minVal = 4;
    	double maxVal = Integer.MAX_VALUE;
    	if (motorEncoderType == 25)
    	{
    		minVal = LINEAR_ENCODER_MIN_COUNTS;
    		maxVal = LINEAR_ENCODER_MAX_COUNTS;

    	}
    	else if (isEncoderLowRes(motorEncoderType))
    	{
	        maxVal =  65536;  //16 bits
    	}

    	MainApplication.progMgr.ampInUse.setParameterRange(
        (short) 98,  minVal, maxVal);
            
    }
    
    /**
     * A zero resolution leaves everything unchanged. Otherwise it sets parameter ranges, all
     * linear factors and decimal places, then passive and active position encoder units, and
     * finally the low-resolution counts range.
     */
    private void setNewMotorLinearEncoderUnits(String encResDefUnits, String encUnits)
    {
    	double Resolution =  MyDouble.parseDouble (encResDefUnits);
    	if (Resolution == 0) return;
        double scalor = getScalor (Short.parseShort(encUnits));

        MainApplication.progMgr.ampInUse.setParameterRange((short) 99, 
				1, 
				30000);// Set Range for Linear Encoder Resolution
        // Pole length is capped at 120000 only for encoder type 4 with units code 2, which matches
        // the cap nonInterpolatedAnalogType enforces.
        if (((Short.parseShort ((encUnits))) == 2) &&
        		MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 4)
        {
        	MainApplication.progMgr.ampInUse.setParameterRange((short) 100, 1, 
        			120000);
        }
        else
        {
        	MainApplication.progMgr.ampInUse.setParameterRange((short) 100, 1, 
        		Integer.MAX_VALUE);// Set Range for MagPolePairLength
        }

    	
    	setLinearPositionUnits (Resolution, Short.parseShort(encUnits));
    	setLinearVelocityUnits (Resolution, Short.parseShort(encUnits));
    	setLinearTrajectoryUnits(Resolution, Short.parseShort(encUnits));
    	
    	//set the min and max range for the parameters    	
    	MainApplication.progMgr.ampInUse.setParameterRange(
        	    (short) 77,
        	    1,  //min vel.
        	    MainApplication.progMgr.ampInUse.features.getMaxVelocityValue());
                
        MainApplication.progMgr.ampInUse.setParameterRange(
                    (short) 85, 
                    0,
                    MainApplication.progMgr.ampInUse.features.getMaxVelocityValue());
        
        setLinearDecimalPlaces(Resolution, scalor, false);
        
        
        if (MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable())
    	{
    		setPassiveUnits ();
    	}
    	 if ( MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable() &&
                 MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive())
    	{
    		setNewPositionEncoderUnits();
    	}
        // The 4 to 65536 range for parameter 98 is applied last, after the position encoder setup.
        if (isEncoderLowRes())
        {
        	MainApplication.progMgr.ampInUse.setParameterRange((short) 98, 4, 
        			65536);
        }
    }


    /**
     * Sets the conversion factor and decimal places for the passive position encoder.
     */
    private void setPassiveUnits() 
    {
    	
    	// A position encoder whose rotary/linear bit matches the mask is handled as linear: its
    	// resolution goes to factor 99 with units code 1. Otherwise it is handled as rotary, with
    	// counts going to factor 98.
    	if (MainApplication.progMgr.ampInUse.features.getPositionEncoderRotorayLinear() == 
    			MainApplication.progMgr.ampInUse.features.getPositionEncoderRotaryLinearMask())
    	{
    		
    		String positionRes = MainApplication.progMgr.ampInUse.getParameterLocalValue(
    				(short) 91, (short) 0);
    		String analogShift   = MainApplication.progMgr.ampInUse.getParameterLocalValue(
    				(short) 103, (short) 0);
    		int positionEncoderOptions = 0; 
    		
    		if (MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable())
    		{
    			positionEncoderOptions = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
    					(short) 299, (short) 0));
    		}
    		
    		if (AmplifierConstants.isLoadEncoderAnalogType (
    				MainApplication.progMgr.ampInUse.features.getPositionEncoder(), positionEncoderOptions))
        	{
        		// The shift is taken as 2 to the shift and the resolution is divided by it in
        		// integer arithmetic. For example, 100 with shift 3 gives 12, dropping the
        		// remainder.
        		short shift   =(short) (int) Math.pow (2, Integer.parseInt(analogShift));
        		positionRes = Integer.toString(Integer.parseInt(positionRes)/shift);
        	}
 
        	double res = Double.parseDouble (positionRes);
        	
            if (res < 1)res = 1;
        	// Resolutions below 1 are raised to 1. This keeps the factor positive and the
        	// logarithm below non-negative.
        	Unit.setConversionFactor((short) 99, 
        			 res * 1e-05 * getScalor ((short) 1)* 0.1); //for passive
            
            double logEncRes = Math.log (res)/Math.log(10);
            double logScalor = Math.log(1.0/getScalor((short)1))/Math.log(10);
            // Uses the same formula as linear velocity decimals. For example, res 12 with scalor
            // 0.01 gives round(6 + 2 - 1.079) = 7, clamped to 0 to 9.
            double decimalPlaces = Math.round (6.0 +logScalor - logEncRes);
            if (decimalPlaces < 1) decimalPlaces = 0;
            if (decimalPlaces > 9) decimalPlaces = 9;
            Unit.decimalPlacesForPassiveTrajectoryMMperSec = (short) decimalPlaces;
            
    	}
    	else
    	{
        	String posCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue(
        			(short) 91, (short) 0);
    		String analogShift   = MainApplication.progMgr.ampInUse.getParameterLocalValue(
    				(short) 103, (short) 0);
    		
    		int loadEncoderOptions = 0; 
    		if (MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable())
    		{
    			loadEncoderOptions = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
    					(short) 299, (short) 0));
    		}
    		
    		if (AmplifierConstants.isLoadEncoderAnalogType(
    				MainApplication.progMgr.ampInUse.features.getPositionEncoder(),loadEncoderOptions)) 
        	{	
        		// Analog load encoders have their counts multiplied by 2 to the shift before the
        		// factor is computed.
        		posCounts = doInterpolationCounts(analogShift, posCounts);
        	}
        	
        	double posCou = Double.parseDouble (posCounts);
        	if (posCou < 1)posCou = 1;
        	Unit.setConversionFactor((short) 98, NEW_VEL_UNIT_CONVERSION/posCou);
                    
            // The decimal count is round(log10 of counts) minus 2, kept within 0 to 8. For
            // example, 4096 counts gives 4 - 2 = 2.
            double temp = Math.log(posCou)/Math.log(10);
            int decimalPlaces = (int) Math.round(temp);
            if (decimalPlaces < 2) decimalPlaces = 2;
            
            decimalPlaces = decimalPlaces - 2;
                
            if (decimalPlaces > 8) decimalPlaces = 8;
            Unit.decimalPlacesForPassiveTrajectoryRpm = (short) decimalPlaces;
    	}
    	
    	
    }

    /**
     * Sets the new position units if the position encoder is selected.
     */
    private void setNewPositionEncoderUnits ()
    { 
        // Drives trajectory and position settings from the selected position encoder. Its
        // decimal-place calls pass true, so the plain rpm and mm/s decimals keep the motor
        // encoder's values.
        if (MainApplication.progMgr.ampInUse.features.getPositionEncoderRotorayLinear() == 
        		MainApplication.progMgr.ampInUse.features.getPositionEncoderRotaryLinearMask())
    	{
    		String positionRes = MainApplication.progMgr.ampInUse.getParameterLocalValue(
    				(short) 91, (short) 0);
    		String analogShift   = MainApplication.progMgr.ampInUse.getParameterLocalValue(
    				(short) 103, (short) 0);
    		
    		int positionEncoderOptions = 0; 
    		
    		if (MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable())
    		{
    			positionEncoderOptions = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
    					(short) 299, (short) 0));
    		}
    		
    		if (AmplifierConstants.isLoadEncoderAnalogType
    			(MainApplication.progMgr.ampInUse.features.getPositionEncoder(), positionEncoderOptions)) 
        	{
        		short shift   =(short) (int) Math.pow (2, Integer.parseInt(analogShift));
        		positionRes = Integer.toString(Integer.parseInt(positionRes)/shift);
        	}

        	 double res = Double.parseDouble (positionRes);
        	 if (res < 1) res = 1;
        	 
         	 // Only position factor 78 and the trajectory factors follow the position encoder,
         	 // fixed to units code 1. Velocity factors keep the motor encoder's resolution.
         	 setLinearPositionPositionUnits (res, (short)1);
         	 setLinearTrajectoryUnits(res, (short)1);
         	 setLinearDecimalPlaces(res, getScalor((short)1), true);

    	}
    	else
    	{
           	String posCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue(
           			(short) 91, (short) 0);
        	String analogShift   = MainApplication.progMgr.ampInUse.getParameterLocalValue(
        			(short) 103, (short) 0);
        	
        	int loadEncoderOptions = 0; 
        	if (MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable())
        	{
        		loadEncoderOptions = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
        				(short) 299, (short) 0));
        	}
            	
           	if (AmplifierConstants.isLoadEncoderAnalogType (MainApplication.progMgr.ampInUse.features.getPositionEncoder(),
        			loadEncoderOptions)) 
        	{
        		posCounts = doInterpolationCounts(analogShift, posCounts);
        	}
        	double posCou = Double.parseDouble(posCounts);
        	if (posCou < 1) posCou = 1;
    		// Writes factor 98 again with 6/posCou, the same value setPassiveUnits stores for a
    		// rotary position encoder.
    		setRotaryTrajectoryUnits (posCou);
    		setRotaryDecimalPlaces(posCou, true);
    		
    	}
    	
    }


	/**
	 * Decimals are round(log10 counts) - 2, clamped to 0 to 8. Acceleration uses one fewer, never
	 * below 0. Trajectory acceleration adds 2 and trajectory jerk adds 1. For example, 4096 counts
	 * gives rpm 2, rev/s² 1, trajectory rev/s² 3 and cubed 2.
	 */
	private void setRotaryDecimalPlaces(double counts, boolean isTraj) 
	{
		double temp;
		int decimalPlaces;
        temp = Math.log(counts)/Math.log(10);
             
        decimalPlaces = (int) Math.round(temp);
       
        if (decimalPlaces < 2) decimalPlaces = 2;
        decimalPlaces = decimalPlaces - 2; 
          
        if (decimalPlaces > 8) decimalPlaces = 8;  //decimal max
        
        // When isTraj is true, only the trajectory and passive decimals change and the
        // motor-velocity decimals keep their value.
        if(!isTraj)Unit.decimalPlacesForRpm =     (short) decimalPlaces;
        Unit.decimalPlacesForTrajectoryRpm      =     (short) decimalPlaces; 
        Unit.decimalPlacesForPassiveTrajectoryRpm =   (short) decimalPlaces;

        decimalPlaces--;                                         //RevPerSec is one less decimalPlaces.
        if (decimalPlaces < 0) decimalPlaces = 0;
        if(!isTraj)Unit.decimalPlacesForRevPerSecPerSec 		= (short) decimalPlaces;
        Unit.deciamlPlacesForTracectoryRevPerSecPerSec  		= (short) (decimalPlaces + 2);
        Unit.deciamlPlacesForTrajectoryRevPerSecCubed   		= (short) (decimalPlaces + 1);
	}
    
    /**
     * Sets the linear decimal places from the encoder resolution and scalor.
     */
    private void setLinearDecimalPlaces(double resolution, double scalor, boolean isTraj) 
    { 
    	// Velocity decimals are round(6 + log10(1/scalor) - log10 res), clamped to 0 to 9. For
    	// example, res 1 with scalor 1000 gives 3. Acceleration subtracts 3 (at least 0), and
    	// trajectory acceleration and jerk add 2 to that. Position decimals use 5 instead of 6,
    	// clamped to 1 to 7.
    	double temp;
        temp = Math.log(resolution)/Math.log(10);
        double logEncRes = temp;
        temp = Math.log (1.0/scalor)/Math.log(10);
        double logScalor = temp;

        temp = Math.round (6.0  +logScalor - logEncRes);
        
        if (temp < 1) temp = 0;
        if (temp > 9) temp = 9;
        if(!isTraj)Unit.decimalPlacesForMMperSec 		 = (short) temp;
        Unit.decimalPlacesForTrajectoryMMperSec  = (short) temp;
        Unit.decimalPlacesForPassiveTrajectoryMMperSec  = (short) temp;

        temp = temp -3;
        if (temp < 0) temp = 0;  
        
        if(!isTraj)Unit.deciamlPlacesForMMperSecPerSec  = (short) temp;
        Unit.deciamlPlacesForTracectoryMMPerSecPerSec = (short) (temp +2);
        Unit.deciamlPlacesForTrajectoryMMPerSecCubed = (short) (temp +2);
        
        // With res 5 and scalor 1, position decimals are round(5 - 0.699) = 4.
        temp = Math.round (5.0 + logScalor - logEncRes);
             
        if (temp > 7)temp = 7;
        if (temp < 1)temp = 1;
        Unit.decimalPlacesForMM = (short) temp;
        Unit.decimalPlacesForSecondaryMM = (short) temp;
    }
    
    /**
     * Sets the specific decimal places, saving the current ones.
     */
    protected void setSpecificDecimalPlaces(SpecificDecimalPlacesSettings settings) 
    {	
    	// The saved set comes from the rpm fields when the motor type is 0, and from the mm/s
    	// fields otherwise. Each call replaces the saved set, so two calls without a restore lose
    	// the first original values.
    	Amplifier amp = MainApplication.progMgr.ampInUse;
    	if (amp == null)
    	{
    		return;
    	}
    	
    	if (amp.features.getMotorType() == 0)
        {
        	savedDecimalPlacesSettings =  new SpecificDecimalPlacesSettings(Unit.decimalPlacesForRpm, 
        			Unit.decimalPlacesForTrajectoryRpm, Unit.decimalPlacesForPassiveTrajectoryRpm);
        	
        	Unit.decimalPlacesForRpm = settings.velocity;
        	Unit.decimalPlacesForTrajectoryRpm = settings.trajectoryVelocity;
        	Unit.decimalPlacesForPassiveTrajectoryRpm = settings.passiveTrajectoryVelocity;
        }
        else
        {	
        	savedDecimalPlacesSettings =  new SpecificDecimalPlacesSettings(Unit.decimalPlacesForMMperSec, 
        			Unit.decimalPlacesForTrajectoryMMperSec, Unit.decimalPlacesForPassiveTrajectoryMMperSec);
        	
        	Unit.decimalPlacesForMMperSec = settings.velocity;
        	Unit.decimalPlacesForTrajectoryMMperSec = settings.trajectoryVelocity;
        	Unit.decimalPlacesForPassiveTrajectoryMMperSec = settings.passiveTrajectoryVelocity;
         }			
    }
    
    /**
     * Restores the decimal places saved by setSpecificDecimalPlaces.
     */
    protected void restoreSpecificDecimalPlaces() 
    {
    	// The field group is chosen by the motor type at restore time. Restoring is only correct
    	// if the motor type has not changed since the matching set call.
    	Amplifier amp = MainApplication.progMgr.ampInUse;
    	if (amp == null || savedDecimalPlacesSettings == null)
    	{
    		return;
    	}
    	
    	if (amp.features.getMotorType() == 0)
        { 	
        	Unit.decimalPlacesForRpm = savedDecimalPlacesSettings.velocity;
        	Unit.decimalPlacesForTrajectoryRpm = savedDecimalPlacesSettings.trajectoryVelocity;
        	Unit.decimalPlacesForPassiveTrajectoryRpm = savedDecimalPlacesSettings.passiveTrajectoryVelocity;
        }
        else
        {	
        	Unit.decimalPlacesForMMperSec = savedDecimalPlacesSettings.velocity;
        	Unit.decimalPlacesForTrajectoryMMperSec = savedDecimalPlacesSettings.trajectoryVelocity;
        	Unit.decimalPlacesForPassiveTrajectoryMMperSec = savedDecimalPlacesSettings.passiveTrajectoryVelocity;
         }		
    }

    /**
     * Returns the scalor that corresponds with the encoder unit.
     * @return The scalor value.
     */
    public double getScalor(short encoderUnits)
    {
        // Units code 0 maps to 1, code 1 to 0.01 and code 2 to 1000. Unknown codes fall back to 1.
        double returnVal = 1.0;
        switch (encoderUnits)
        {
            case 0:  returnVal = 1.0;        break;
            case 1:  returnVal = 0.01;       break;
            case 2:  returnVal = 1000.0;     break;
            default: returnVal = 1.0;  
        }
        return returnVal;
    }
    
    /**
     * Conversion for Velocity and acceleration units from the old file units to the new units.
     * @param fileValue string.
     * @return a converted velocity/  acceleration string.
     */
    private String convertedFormOldToNewValue(String fileValue, short unitBase)
    {
        // Velocity values are divided by 100 and acceleration values by 1, then multiplied by the
        // file counts and divided by the base. For example, velocity 1000 with 4096 counts gives
        // 1000/100*4096/6, about 6826.67. Acceleration 500 gives 500*4096/1000 = 2048.
        double encodercounts;
        int multiplier;
    	try
        {
             // A missing or unparseable file count returns the value unchanged.
             encodercounts = MyDouble.parseUserInputDouble (m_fileEncoderCounts);
        }
            catch (ParseException e)
        {
               return fileValue;
        }
      	multiplier = unitBase == ACCEL_UNIT_CONVERSION ? 1 : 100;
      	
      	int mult = multiplier;
      	double Velocity =  MyDouble.parseDouble (fileValue);
     	Velocity = Velocity/mult *encodercounts/unitBase;
           // The result is rounded to the current rpm decimal places.
           fileValue = MyDouble.toString(Velocity, Unit.decimalPlacesForRpm);
            
        return fileValue;
    }
    
    private void setDefaultLinearResUnits()
    {
		// Uses resolution 100 with units code 0. Position factors follow an active position
		// encoder when one is selected, and the default resolution otherwise.
		setLinearVelocityUnits  (defaultResolution, (short) 0);
		setLinearTrajectoryUnits(defaultResolution, (short) 0);
  		if (MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive())
   		{	
   			setNewPositionEncoderUnits();
   		}
  		else
  		{
  			setLinearPositionUnits(defaultResolution, (short) 0);
  		}   
    
    } 
    
    /**
     * With resolution 5 and scalor 1000, factor 34 is 5*1e-06*1000 = 0.005, factor 61 is 5,000,000
     * and factor 62 is 50.
     */
    private void setLinearVelocityUnits(double resolution, short encoderUnits)
    {
    	Unit.setConversionFactor((short) 34, 
    			 resolution * 1e-06 * getScalor (encoderUnits));
                                 
    	Unit.setConversionFactor((short) 61, 
        		 resolution * 1000.0 * getScalor (encoderUnits));
             
        Unit.setConversionFactor((short) 62, 
        		 resolution * 0.01 * getScalor (encoderUnits));
    }
    
    private void setLinearTrajectoryUnits(double resolution, short encoderUnits)
    {
    	// Factors 80 and 99 get the same value, resolution*1e-05*scalor*0.1. Acceleration (71) and
    	// jerk (73) differ only in the trajectory multiplier, 0.01 against 0.1.
    	Unit.setConversionFactor((short) 71, 
    			 resolution * 0.01 * getScalor (encoderUnits) * ACCEL_TRAJECTORY_CONVERSION);
                                
    	Unit.setConversionFactor((short) 73, 
    			  resolution * 0.01 * getScalor (encoderUnits) * JERK_TRAJECTORY_CONVERSION);
            
        Unit.setConversionFactor((short) 80, 
        		 resolution * 1e-05 * getScalor (encoderUnits) * VELOCITY_TRAJECTORY_CONVERSION);
        
        Unit.setConversionFactor((short) 99, 
        		 resolution * 1e-05 * getScalor (encoderUnits) * 0.1);
        
    }
    
    private void setLinearPositionUnits(double resolution, short encoderUnits)
    {
    	// Factors 30 and 78 share resolution*1e-05*scalor, while factor 29 uses 0.01 in place of
    	// 1e-05.
    	Unit.setConversionFactor((short) 29, 
    			 resolution * 0.01 * getScalor (encoderUnits));
             
        Unit.setConversionFactor((short) 30, 
        		 resolution * 1e-05 * getScalor (encoderUnits));
    
        Unit.setConversionFactor((short) 78, 
        		 resolution * 1e-05 * getScalor (encoderUnits));
    }
    
    private void setLinearPositionPositionUnits(double resolution, short encoderUnits)
    {
         // Sets only factor 78, so a position encoder can drive it without touching factors 29 and
         // 30, which stay tied to the motor encoder.
         Unit.setConversionFactor((short) 78, 
        		 resolution * 1e-05 * getScalor (encoderUnits));
    }
    
    /**
     * Set the trajectory units for Rotary Encoder. 
     * @param counts encoder counts.
     */
    private void setRotaryTrajectoryUnits(double counts)
    {
    	// With 4000 counts, factor 79 is 0.0015, factor 70 is 1000/4000*0.01 = 0.0025, factor 72
    	// is 0.025 and factor 98 is 0.0015.
    	Unit.setConversionFactor((short) 79, (double)NEW_VEL_UNIT_CONVERSION/counts);
                              
    	Unit.setConversionFactor((short) 70, 
        									(double) ACCEL_UNIT_CONVERSION/counts * ACCEL_TRAJECTORY_CONVERSION);
                              	
        Unit.setConversionFactor((short) 72, 
        								(double) ACCEL_UNIT_CONVERSION/counts * JERK_TRAJECTORY_CONVERSION);
                              
        Unit.setConversionFactor((short) 98, 
        								(double) NEW_VEL_UNIT_CONVERSION/counts);
        
    }
    
    /**
     * Set up the default rotary units.
     */
    private void setDefaultRotaryResUnits()
    {
  		// These fixed factors replace any count-based ones, and the velocity ranges open to 1 and
  		// 0 up to 1E07.
  		Unit.setConversionFactor((short) 32, 0.01);            
  		Unit.setConversionFactor((short) 60, 1.0);
  		Unit.setConversionFactor((short) 70, 0.01);
  		Unit.setConversionFactor((short) 72, 0.1);
  		Unit.setConversionFactor((short) 79, 0.01);
       		                                       
        MainApplication.progMgr.ampInUse.setParameterRange(
                (short) 77,
                1,  //min vel.
                1E07);
        MainApplication.progMgr.ampInUse.setParameterRange(
                (short) 85,
                0,
                1E07);
        
		// Motor velocity is shown with no decimals. Trajectory decimals are zeroed only when no
		// active position encoder is there to set them.
		Unit.decimalPlacesForRpm = 0;      
 	 	if (MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive())
   		{
   			setNewPositionEncoderUnits();
   		}
      	else 
      	{
      	    Unit.decimalPlacesForTrajectoryRpm  = 0;
      	}
    	
     }
    
    
    /**
     * Conversion for Velocity and acceleration units from the new units to the old units.
     * @param fileValue string.
     * @return a converted velocity/acceleration string
     */
    private String convertedFormNewToOldValue(String fileValue, short unitBase)
    {
        // Velocity values are multiplied by 100 and acceleration values by 1, then by the base,
        // and divided by the file counts. A value or count that fails to parse returns the input
        // unchanged.
        double Velocity;
        double encodercounts;
        int mult = 100;
         
        try
        {
              Velocity = MyDouble.parseDouble (fileValue);
              encodercounts = MyDouble.parseUserInputDouble (m_fileEncoderCounts);
        }
        catch (ParseException e)
        {
             return fileValue;
        }

      	mult = unitBase == ACCEL_UNIT_CONVERSION? 1 : 100;
      	
       	Velocity = Velocity * mult *unitBase/encodercounts;
        fileValue = MyDouble.toString(Velocity, Unit.decimalPlacesForRpm);
         
        return fileValue;
    }
    
    /**
     *  Converts the velocity (and, with a brake, parameter 85) to the units in use.
     */
	public void checkForNewVelocity() 
	{

        // Reads parameter 77, converts it, then stores it back as the motor local value. Parameter
        // 85 is handled the same way only when a brake is selected. Any unit setup triggered
        // inside checkConvertVelocity happens on the first call.
        final short VELOCITY = (short) 77;
		String fileValue, Velocity;
		
       	fileValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(VELOCITY, (short)0);
        Velocity = checkConvertVelocity(VELOCITY, fileValue);
        MainApplication.progMgr.ampInUse.setMotorLocalValue(VELOCITY, Velocity);
                 
        if (MainApplication.progMgr.ampInUse.features.isBrakeSelected())
        {
                fileValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                		(short) 85, (short)0);
                Velocity = checkConvertVelocity((short) 85, fileValue);
                MainApplication.progMgr.ampInUse.setMotorLocalValue((short) 85, Velocity);
        }

    }

	
	/**
	 * Return the encoder counts per motor phase.
	 */
	public int getPhaseCounts() 
	{
		// A linear motor returns pole length times 100 (times 10 for units code 1) over the
		// resolution, rounded. For example, 5120 * 100 / 5 = 102400. A rotary motor divides counts
		// per revolution by parameter 69, the same value getEncCountPerRev uses as pole pairs.
		int retVal = 1;
		short mul = 100;
		if(MainApplication.progMgr.ampInUse.features.isMotorLinear()) 
		{
			String res = getEncRes ();
			//in the case of the 1 decimal point resolution, multiply by 10 and round to convert to correct count.
			short unit = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
					(short) 97, (short) 0));  
			if (unit == 1) mul = 10;
			double poleLength   = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
					(short) 100, Unit.getEncResUnits(unit)));
			retVal = (int) Math.round(poleLength * mul/MyDouble.parseDouble(res));
		}
		else
		{
		   // Integer division truncates. For example, 4096 counts and 3 gives 1365.
		   int ec = Integer.parseInt(getEncCountPerRev());
		   int is = Integer.parseInt( MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 69, (short) 56));
		   retVal = ec/is;
		}
		
		return retVal;
	}
	
	/**
	 * This is called by the read file routine. It converts the value if required.
	 * The resolution used depends on whether the parameter is position or velocity.
	 * @param id the ID of the parameter to be converted.
	 * @param value the (integer) value that is going to be converted
	 * @param fileRes the original resolution from the file
	 * @param fileEncUnits the original encoder units from the file
	 * @param desiredState the desired state that the parameter is being converted to
	 * @param fileVelRes the original velocity resolution from the file
	 * @return the converted value
	 */
	public static int convertDataValue(short id, int value, double fileRes, short fileEncUnits, short desiredState, double fileVelRes)
	{
		// The current resolutions start as trajectory and velocity counts per revolution, and
		// linear motors swap them for trajectory and velocity resolutions. The parameter's unit
		// code for the desired state then selects which file resolution to compare against.
		int retValue = value;
		short units;
		boolean isLinear;
		short currentEncoderUnits;
		
		
		double currentRes		 = Integer.parseInt(MainApplication.progMgr.ampInUse.amplifierUnitConversion.getTrajectoryCountsPerRev());		
		double currentVelRes	 = Integer.parseInt(MainApplication.progMgr.ampInUse.amplifierUnitConversion.getVelocityCountsPerRev());
		if (MainApplication.progMgr.ampInUse.features.isMotorLinear())
		{
			currentRes = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.amplifierUnitConversion.getTrajectoryResolution());
			currentVelRes = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.amplifierUnitConversion.getVelocityResolution());
		}
		currentEncoderUnits = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 97, (short) 0));
		isLinear = MainApplication.progMgr.ampInUse.features.isMotorLinear();
		
				
		// Position and trajectory unit codes use the trajectory resolution, and velocity and
		// acceleration codes use the velocity resolution. Any other unit code returns the value
		// unchanged.
		units = Unit.getUnits(id, desiredState);
		switch (units)
		{
		case 30:
		case 70:
		case 71:
		case 72:
		case 73:
		case 79: 
		case 80:
			return speedConversion(value, fileRes, fileEncUnits, currentRes, currentEncoderUnits,isLinear);
		case 32:
			case 34:
				case 60:
					case 62: 
						return speedConversion(value, fileVelRes,fileEncUnits, currentVelRes, currentEncoderUnits,isLinear);
		}
		return retValue; 

	}

	/**
	 * A zero value or zero resolution returns the value untouched. Results are truncated to int.
	 * Any exception returns the value as it stands at that point.
	 */
	private static int speedConversion(double value, double fileRes, short fileEncUnits, double currentRes, short encUnits,boolean isLinear)
	{
		double sca;
		int inputval = (int)value;
		if ((value == 0) || 		
			 (fileRes ==0) || 
			 (currentRes == 0)) return (int) value;
		try
		{
			
			if (!isLinear)
			{
				// Rotary values scale with counts. For example, 1000 with file 4000 and current
				// 8000 gives 2000 and sets the changed flag.
				value = (int)(value * currentRes/fileRes);
				if (inputval != (int)value) m_cvmResValChanged = true;
			 	return (int)value;
			}
			else 
			{
				
			// Linear values scale inversely with resolution and are then adjusted by the ratio of
			// Unit's encoder scalors for file and current units. For example, 1000 with file res
			// 5, current res 10 and equal units gives 500.
			value = (int)(value * fileRes/currentRes);
			sca =  Unit.getEncoderScalor(fileEncUnits)/ Unit.getEncoderScalor(encUnits);
			value = (int)(value * sca); //takes care of getting encoder resolution 
			if (inputval != (int)value)m_cvmResValChanged = true;
			
			}
		 }
		catch(Exception ex){return (int)value;}
		return (int)value;
	}

}
