package com.peltetro.cme2;

import com.peltetro.cmebase.UniqueID;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import java.text.ParseException;

/**
 * <p>Title: AmplifierUnitConversion </p>
 *
 * <p>Description: handles all the unit conversions for the Amplifier class</p>
 *
 *
 */
public class AmplifierUnitConversion{
    /// conversion acceleation velocity
    private final short ACCEL_UNIT_CONVERSION=1000;
    /// new velocity unit conversion
    private final short NEW_VEL_UNIT_CONVERSION=6;

    /// conversion for acceleration in trajectory.
    private final double ACCEL_TRAJECTORY_CONVERSION=0.01;

    /// conversion for jerk
    private final double JERK_TRAJECTORY_CONVERSION=0.1;

    /// conversion for velocity in trajectory
    private final double VELOCITY_TRAJECTORY_CONVERSION=0.1;

    private final double defaultResolution=100.0; //default resolution
    public static void setCvmResValChangedFalse() {
        m_cvmResValChanged = false;
    }

    public static boolean getCvmResValChanged() {
        return m_cvmResValChanged;
    }
    private UniqueID uniqueId =UniqueID.getReference();

    /// stores the amp options supplied in the file - used for Velocity units change
    private short m_fileAmplifierOptions;

    /// the encoder counts from the file  used for Velocity units change
    private String m_fileEncoderCounts;

    /// encoder resolution from the file
    private String m_fileEncoderRes;

    /// encoder units from the file
    private String m_encoderResUnits;

    /// bool if file actually contained units
    private boolean m_needToSetNewUnits;
    //the encoder type of the amplifer as well as encoder counts
    private short m_fileEncType;
    //the hall type of the amplifier
    private short m_fileHallType;
    //the micro steps per revolution from the file used to get the encoder counts
    private String m_fileUstepPerRev;
    //the magnetic pole length from the file used to get the encoder counts
    private String m_fileMagPoleLength;
    //the encoder analog resolution bits for interlopation
    private String m_fileAnalogEncoderShift;
    //the rotary motor actual pole pairs value from the file
    private String m_motorPolePairs;
    //hall shift from the file
    private String m_fileHallShift;

    private int m_fileMotorEncoderOptions;

    /**
     * Shared by all instances. Only speedConversion sets it and only setCvmResValChangedFalse
     * clears it.
     */
    private static boolean m_cvmResValChanged;

    public void setFilePolePairs( String polePairs)
    {
        m_motorPolePairs = polePairs;
    }

	public void setFileAmpOptions( short options )
	{
		m_fileAmplifierOptions = options;
	}


    public void setFileEncoderCounts( String counts )
    {
        m_fileEncoderCounts = counts;
    }

    public void setFileMotorEncoderOptions( int options)
    {
        m_fileMotorEncoderOptions = options;
    }

    public void setFileHallType( short hallType)
    {
        m_fileHallType = hallType;
    }

    public void setFileEncoderRes( String res )
    {
        m_fileEncoderRes = res;
    }

    public void setFileEncoderResUnits( String units)
    {
        m_encoderResUnits = units;
    }

    public void setNeedToSetNewUnits( boolean bNeedNewUnits)
    {
        m_needToSetNewUnits = bNeedNewUnits;
    }

    public void setFileEncoderType( short fileEncType)
    {
        m_fileEncType = fileEncType;
    }

    public void setFileUstepPerRev( String usteps)
    {
        m_fileUstepPerRev = usteps;
    }

    public void setFileMagPoleLength( String polelength)
    {
        m_fileMagPoleLength = polelength;
    }

    public void setFileAnalogEncoderShift( String shift)
    {
        m_fileAnalogEncoderShift = shift;
    }

    public void setFileHallShift( String shift)
    {
        m_fileHallShift = shift;
    }


    /**
     * Returns a velocity or acceleration file value in the units the amp in use expects. Bit value
     * 2 of the file amp options marks a file written with new velocity units. Ids 47, 58, 77 and
     * 85 use base 6, and ids 54, 55 and 57 use base 1000. Any other id leaves the base at 0.
     */
    protected String checkConvertVelocity( short paramId, String fileValue )
    {
        short unitBase = (short)0;
        // convert to the new velocity
        switch ( paramId )
        {
        case 47:
        case 58:
        case 77:
        case 85:
            unitBase = NEW_VEL_UNIT_CONVERSION;
            break;
        case 54:
        case 55:
        case 57:
            unitBase = ACCEL_UNIT_CONVERSION;
            break;
        default:
            break;
        }

        if (MainApplication.progMgr.ampInUse.features.isAmpUsingNewVelocityUnits() )
        {
           // its a new amp
           if ( ( m_fileAmplifierOptions & 2 ) == 2 )
           {
               // its a new file with new velocity units
               if ( m_needToSetNewUnits )
               {
                   // the velocity units do not match
                   checkAmpNewFileNew();
               }
               // A new-unit file on a new-unit amp passes through unchanged. Only the units are
               // refreshed, and only while m_needToSetNewUnits is set.
               return fileValue;
           }
           else
           {
               // new amp old file - needs to be intereted - use the encoder counts to derive the new velocity
               return checkAmpNewFileOld( fileValue, unitBase );
           }

        }
        else
        {
            //its an old amp
            if ( ( m_fileAmplifierOptions & 2 ) == 2 )
            {
                // its a new file so the units of the file need to be converted back to the old unit
                return checkAmpOldFileNew(fileValue, unitBase);
            }
            else
            {
                // valid combination
                if ( m_needToSetNewUnits )
                    checkOldAmpOldFile();
                return fileValue;
            }
        }
    }

    void ampNewFileNewStepper()
    {
       //new amp with new velocity and online stepper
       // get the resolution and call function
       if ( MainApplication.progMgr.ampInUse.features.isMotorRotary() )
       {
           // if no count not valid
           if ( this.m_fileEncoderCounts == null)
               return;

           // The encoder counts set the units first. The microstep calls below then override the
           // trajectory units and decimal places, so swapping the order would leave the encoder
           // counts in force.
           setNewMotorRotaryEncoderUnits( m_fileEncoderCounts ); //includes EncoderCounts, Interporation, missing microsteps

           // if no ustepres not valid
           if ( m_fileUstepPerRev == null )
               return;
           // get the microsteps per rev
           double counts = MyDouble.parseDouble( m_fileUstepPerRev );
           //must be non zero
           if ( counts == 0 )
               return;
           //ok set the units with the online stepper microstep resolution adding back the microstep dependecy
           setRotaryTrajectoryUnits( counts);
           //ok set the decimal places with the online stepper microstep resolution adding back the microstep dependecy
           setRotaryDecimalPlaces( counts, false );
           //ok we are done
           return;
       }

       //handle the linear motor
       if ( this.m_fileEncType == 1 )
       {
            if ( m_fileMagPoleLength == null || m_fileUstepPerRev == null)
                return; // we do not have enough information to calulate the new units
            // calc the display resolution of the stepper
            setNewMotorLinearEncoderUnits( getLinearStepperRes( m_fileMagPoleLength, m_fileUstepPerRev), m_encoderResUnits );
            return;
       }

       //get the resolution and call function
       if ( m_fileEncoderRes != null)
           setNewMotorLinearEncoderUnits(m_fileEncoderRes, m_encoderResUnits);

       // do stepper with online stepper with microstep dependency
       if ( m_fileMagPoleLength == null || m_fileUstepPerRev == null)
           return; // we do not have enough information to calulate the new units
       double Resolution = MyDouble.parseDouble( getLinearStepperRes( m_fileMagPoleLength, m_fileUstepPerRev ));
       // validate we have a value
       if ( Resolution == 0)
           return;

       //set linear pos traj with online stepper
       setLinearPositionUnits( Resolution , Short.parseShort(m_encoderResUnits) );
       // This path parses m_encoderResUnits without a null check, so it must be set here.
       setLinearTrajectoryUnits( Resolution , Short.parseShort(m_encoderResUnits) );

       return;
    }
    /**
     * calculates the resolution of a linear stepper motor
     */
    private String getLinearStepperRes( String poleLength, String uSteps)
    {
        // Both strings must parse as ints; a null or non-numeric value throws
        // NumberFormatException. Example: pole length 2000 and 400 microsteps give 5.0.
        double res = Integer.parseInt( poleLength );
        res /= (double)Integer.parseInt( uSteps );
        return MyDouble.toString( res, 12  );
    }

    /*
     * calculates the units for new amp and values for estimated velocity
     */
    private void setEstimatedVelocityByMotorType()
    {
        if ( MainApplication.progMgr.ampInUse.features.isMotorLinear() )
        {
            setDefaultLinearResUnits();
        }
        else    // rotary motor
        {
            setDefaultRotaryResUnits();
        }
    }

    /**
     * m_needToSetNewUnits is cleared first, so the units are set only once per file.
     */
    private void checkAmpNewFileNew()
    {
        // the units are being set now
        m_needToSetNewUnits = false;

        //make sure we are in fact correct and it is an online stepper
        if ( MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled() )
        {
            ampNewFileNewStepper();
            return;
        }
        // note must be before call to isMotorEncoderCapable
        else if (MainApplication.progMgr.ampInUse.features.isAmpUsingEstimatedVelocity() )
        {
            // in this case the motor is estimated so just read the motor and set the units
            setEstimatedVelocityByMotorType();
            return;
        }
        else if ( MainApplication.progMgr.ampInUse.features.isMotorRotary() )
        {
            // check if the encoder is of an analog type - needs to be interpolated if so
            if (AmplifierConstants.isEncoderAnalogType( m_fileEncType, m_fileMotorEncoderOptions))
            {
                // Analog encoders need both the shift and the counts; without them the units are
                // left as they are.
                if ( ( m_fileAnalogEncoderShift == null) || ( m_fileEncoderCounts == null ) )
                    return;  // error
            }

            // A missing hall shift is taken as "0" so getRotaryCounts can parse it.
            if ( m_fileHallShift == null )
            	m_fileHallShift = "0";
            // do the interpolation on the counts
            // either the getRotaryCounts or doInterpolation is called based on producttype so pass both
            // note but other encoder types inthis case hall using the calculated pole count to calculate counts
            setNewMotorRotaryEncoderUnits( getRotaryCounts(m_fileEncType, m_fileEncoderCounts, m_fileAnalogEncoderShift, m_motorPolePairs, m_fileHallShift, m_fileMotorEncoderOptions ));

        }
        else // the motor is linear
        {
            //calculate the linear resolution from the file values
            m_fileEncoderRes = getEncRes(m_fileEncType, m_fileHallType, m_fileEncoderRes, m_encoderResUnits, m_fileMagPoleLength, m_fileHallShift, m_fileEncoderCounts,m_fileMotorEncoderOptions);
            // get the resilution
            setNewMotorLinearEncoderUnits(m_fileEncoderRes, m_encoderResUnits );
        }
    }

    private String getRotaryCounts( short encType, String counts, String analogShift, String motorPoleParis, String hallShift, int motorOptions )
    {
    	// Analog encoder types multiply the counts by 2^analogShift. Every string used here must
    	// parse as an int.
    	String rotaryCounts = counts;
        if (AmplifierConstants.isEncoderAnalogType( encType, motorOptions))
        {
        	rotaryCounts = doInterpolationCounts( analogShift, counts );
        }
        // Type 6 replaces any earlier result with pole pairs times 6*2^hallShift. Example: 4 pole
        // pairs and hall shift 1 give 4*12 = 48.
        if ( encType == 6)
        {
        	rotaryCounts = Integer.toString( Integer.parseInt(motorPoleParis) *
                    ( ( int )(6*Math.pow(2, Integer.parseInt(hallShift)) ) ) );
        }
        return rotaryCounts ;
    }


    private String checkAmpNewFileOld( String fileValue, short unitBase )
    {

        if ( MainApplication.progMgr.ampInUse.features.isMotorLinear() )
        {
            // setup the units based on file resolution which should have been set up or on a default value
            if ( m_fileEncoderRes == null)
                this.setDefaultLinearResUnits();
            else
                setNewMotorLinearEncoderUnits(m_fileEncoderRes, m_encoderResUnits );
            return fileValue;
        }
        else
        {
            // Without file counts the defaults are set and the value is returned unconverted.
            // Otherwise the value is converted while decimalPlacesForRpm still holds its earlier
            // setting, before setNewMotorRotaryEncoderUnits changes it.
            if ( m_fileEncoderCounts == null )
            {
                this.setDefaultRotaryResUnits();
                return fileValue;
            }
            // get the actual velocity which is also dependent on the resolution
            String convertedValue = convertedFormOldToNewValue( fileValue, unitBase);
            // we set the units using the file counts per rev
            setNewMotorRotaryEncoderUnits( this.m_fileEncoderCounts );
            return convertedValue;
        }
    }


    private String checkAmpOldFileNew( String fileValue, short unitBase )
    {
        if ( MainApplication.progMgr.ampInUse.features.isMotorRotary() )
        {
            // The conversion must run before setDefaultRotaryResUnits, which sets
            // decimalPlacesForRpm to 0 and would change the rounding of the result. Without file
            // counts nothing is converted or set, and the file value is returned.
            if ( m_fileEncoderCounts != null)
            {
                //  get the velocity max value before setting the units it is dependant on the resolution
                String convertedValue = convertedFormNewToOldValue( fileValue, unitBase);
                // we set the default rotary units
                setDefaultRotaryResUnits();
                return convertedValue;
            }
        }
        else
        {
            // it is a linear motor and needs to be set
            if ( m_fileEncoderRes != null)
                setNewMotorLinearEncoderUnits(m_fileEncoderRes, m_encoderResUnits);

        }
        return fileValue;
    }


    private void checkOldAmpOldFile()
    {
        // this could happened if all the units were not set during preproccessing
        // the units are being set now
        m_needToSetNewUnits = false;
        // we only need to redo linear units
        if ( MainApplication.progMgr.ampInUse.features.isMotorLinear() )
        {
            if ( m_fileEncoderRes != null)
                setNewMotorLinearEncoderUnits(m_fileEncoderRes, m_encoderResUnits);
        }
    }

    private void setNewUnitsStepper()
    {
        if ( MainApplication.progMgr.ampInUse.features.isMotorLinear() )
        {
            // Parameter 100 is read at the index given by the encoder units value.
            short encoderUnits = Short.parseShort( MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)97, (short)0) );
            String poleLength = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)100, encoderUnits );
            String uSteps = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)87, (short)0 );
            setNewMotorLinearEncoderUnits( getLinearStepperRes( poleLength, uSteps ), MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)97, (short)0 ) );
            // do stepper with online stepper with microstep dependency
            double Resolution = MyDouble.parseDouble( getLinearStepperRes( poleLength, uSteps));
            // validate we have a value
            if ( Resolution == 0)
                return;
            //set linear pos traj with online stepper
            setLinearPositionUnits( Resolution , encoderUnits );
            setLinearTrajectoryUnits( Resolution , encoderUnits  );
            return;
        }
        else
        {
            // setNewMotorRotaryEncoderUnits may hand the trajectory units to setPassiveUnits or
            // setNewPositionEncoderUnits. The repeat calls below restore the microstep-based
            // values.
            setNewMotorRotaryEncoderUnits( MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)87, (short)0 ) ); //includes EncoderCounts, Interporation, missing microsteps
            double counts = MyDouble.parseDouble( MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)87, (short)0 ) );
            if ( counts == 0 )
                return;
            setRotaryTrajectoryUnits( counts);
            //ok set the decimal places with the online stepper microstep resolution adding back the microstep dependecy
            setRotaryDecimalPlaces( counts, false );
        }
    }

    /**
     * sets the amp units based on the amp features and the motor type
     */
    public void SetNewUnits(    )
    {
        // online stepper
        if ( MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled() )
        {
            // Stepper is checked before estimated velocity, so stepper units win when the amp
            // reports both.
            setNewUnitsStepper();
            return;
        }
        // note must be above if estimated velocity
        if (MainApplication.progMgr.ampInUse.features.isAmpUsingEstimatedVelocity() )
        {
            setEstimatedVelocityByMotorType();
            return;
        }
        else
            // estimated velocity values are used for trajectory if no passive encoder
        if ( MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderCapable() && MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 1 )
        {
            // Motor encoder 1 without a usable position encoder falls back to the estimated
            // velocity units.
            if ( !MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable() ||
                ( MainApplication.progMgr.ampInUse.features.getPositionEncoder()== 0 ) )
            {
                setEstimatedVelocityByMotorType();
                return;
            }
        }
        // use new encoder online and offline
        setNewMotorEncoderUnits();
    }

    /**
     * performs 'software' interpolation of a resolution and returns the resulting value
     *
     * @param analogShift String
     * @param resolution String
     * @return String
     */
    private String doInterpolationRes(String analogShift, String resolution)
    {
        // Example: resolution 20 with shift 2 gives 5. The result keeps 12 decimals.
        return MyDouble.toString( MyDouble.parseDouble(resolution)/ Math.pow(2,Integer.parseInt( analogShift )), 12);
    }

    /**
     * sends the new encoder units to the amplifier
     *
     * @param newUnits String
     */
    private void sendEncoderUnits( String newUnits )
    {
        String errorMsg = MainApplication.progMgr.ampInUse.buildSetCommand(uniqueId.getNext(),
                    (short)97,
                    newUnits , (short)0);
        // The local copy of parameter 97 is updated only when the set command reports no error,
        // which keeps it in step with the drive.
        if (errorMsg == null)
        {
            MainApplication.progMgr.ampInUse.setParameterLocalValue( (short)97, newUnits , (short)0);
        }

    }




    /**
     * 'normalizes' the encoder resolution to the resolution of a non-interpolated analog device
     * and sends the encoder resolution units back to the drive to maintain consistency (because
     * of the 'normalization') and if the pole length goes over 120000 it is set to 5120.
     *
     * @param Resolution String
     * @param encoderUnits String
     * @param encCounts String
     * @param magPoleLength String
     * @return String
     */
    private String nonInterpolatedAnalogType( String Resolution, String encoderUnits, String encCounts, String magPoleLength )
    {
        // The pole length must parse as an int. The returned resolution depends only on the pole
        // length and the counts. Example: pole length 5120 and 1024 counts give 5.0.
        int poleLength = Integer.parseInt(magPoleLength );
        //no need to do 'software' interpolation, just use 'real' resolution
        if (Short.parseShort(encoderUnits) != 2 )
        {
            // set encoder resolution units to microphysical
            sendEncoderUnits(Short.toString( (short)2));

            // if the magnetic pole length is over 120k then it must be reset
            if (poleLength > 120000)
            {
                //set the magnet pole length to 5120
                String errorMsg = MainApplication.progMgr.ampInUse.buildSetCommand(uniqueId.getNext(),
                      (short)100,
                      "5120", (short)0);
                // The local pole length changes only when the drive accepted the set command.
                // Otherwise the larger value stays in the division.
                if (errorMsg == null)
                {
                   MainApplication.progMgr.ampInUse.setParameterLocalValue( (short)100, "5120" , (short)0);
                   poleLength = 5120;
                }
            }
        }
        Resolution = MyDouble.toString( poleLength/Double.parseDouble(encCounts), 12  );
        return Resolution;
    }

    /**
     * sets the motor units based on the motor type
     */
    private void setNewMotorEncoderUnits ()
    {
        if (MainApplication.progMgr.ampInUse.features.isMotorLinear())
            setNewMotorLinearEncoderUnits ( getEncRes(), MainApplication.progMgr.ampInUse.getParameterLocalValue((short)97, (short)0));
        else
            setNewMotorRotaryEncoderUnits (getEncCountPerRev());
    }

    /**
     * returns the trajectory resolution based on the motor type and position encoder units
     *
     * @return String
     */
    public String getTrajectoryResolution()
    {
        if ( MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled() )
        {
            short encoderUnits = Short.parseShort( MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)97, (short)0) );
            return this.getLinearStepperRes( MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)100, encoderUnits ), MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)87, (short) 0 ) );
        }
        else if ( MainApplication.progMgr.ampInUse.features.isAmpUsingEstimatedVelocity() && (!MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable() || !MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive()) )
        {
            // Estimated velocity without a selected position encoder reports defaultResolution
            // with one decimal, "100.0".
            return MyDouble.toString(defaultResolution, 1);
        }
        else if ( MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable() && MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive() && MainApplication.progMgr.ampInUse.features.getPositionEncoderRotorayLinear() == MainApplication.progMgr.ampInUse.features.getPositionEncoderRotaryLinearMask() )
        {
            // Only a load encoder whose rotary/linear flag equals the mask reports its own
            // resolution. Otherwise the motor encoder resolution is used.
            return getPositionTrajRes();
        }
        return getEncRes();
    }


    /**
     * returns the encoder resolution at the load based on the type of encoder supplied
     *
     * @return String
     */
    private String getPositionTrajRes( )
    {
        // get the units that go with the counts per unit
        short encoderUnits = Short.parseShort( MainApplication.progMgr.ampInUse.getParameterLocalValue((short)97, (short)0) );
        encoderUnits =  Unit.getMagneticPoleInvUnits(encoderUnits);

        String val = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)91, (short)95);

        // encoder analog interpilation needs to be handled
        if ( ( MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 2 ) || ( MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 17) )
        {
            val = this.doInterpolationRes( MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)103, (short)0), val );
        }

        // The load value (parameter 91, index 95) is divided by 1000 and by the conversion factor
        // of the inverse pole units, then rounded to 5 decimals.
        double convert = Double.parseDouble( val ) /1000;

        // scalor needs to be from encoder units current value for conversion to be right
        convert /=  Unit.getConversionFactor(encoderUnits);
        val = MyDouble.toString(convert, 5);
        return val;
    }



    /**
     * returns the encoder resolution based on the type of encoder supplied
     *
     * @param encType short - the encoder type
     * @return String
     *
     */
    private String getEncRes(short encType, short hallType, String encRes, String encUnits, String poleLength, String hallShift, String encCounts, int motorEncoderOptions )
    {
        // encoder analog interpilation needs to be handled
        if (AmplifierConstants.isEncoderAnalogType( encType, motorEncoderOptions))
        {
            // Interpolation uses the analog shift of the amp in use (parameter 103), even when the
            // other inputs come from the file.
            encRes = doInterpolationRes( MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)103, (short)0), encRes );
        }
        else     // If non-interpolated analog encoder and a new amp microphysical must be used to
        // avoid conversion problems.
        if (encType == 5)
        {
            encRes = nonInterpolatedAnalogType( encRes, encUnits, encCounts, poleLength );
            m_encoderResUnits = Short.toString((short)2);
        }
        else if ( encType == 4)
        {
            if ( hallType == 2 )
            {
                encRes = nonInterpolatedAnalogType( encRes, encUnits, encCounts, poleLength );
                // This also writes the field m_encoderResUnits. checkAmpNewFileNew reads that
                // field only after this returns, so it picks up units 2.
                m_encoderResUnits = Short.toString((short)2);

            }
            else
            {
                // hall digital
                encRes = doInterpolationRes( MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)103, (short)0), encRes );
            }
        }
        else if ( encType == 6)
        {
            // encRes is the magnetic pole length divided by the hall counts per pole (6 * 2^hallShift)
            // eg magnetic pole pitch = 2500 u, counts 24, therfore encRes is 104.17
            // write encoder units back to microphyiscal
            encRes = MyDouble.toString( Double.parseDouble( poleLength )/( 6.0*Math.pow(2,Integer.parseInt( hallShift )) ),3);
            // The result is rounded to 3 decimals. The drive is switched to units 2 only when it
            // is not already using them.
            if ( Short.parseShort(encUnits) !=  2)
            {
                sendEncoderUnits( Short.toString( (short)2));
                m_encoderResUnits = Short.toString((short)2);
            }

        }
        return encRes;
    }

    /**
     * returns the encoder resolution based on the encoder of the amp in use
     *
     * @return String
     *
     */
    private String getEncRes( )
    {
        String Resolution = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)99,(short) 0);
        // new amp stuff
        String encoderUnits = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)97, (short)0);
        String poleLength = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)100, (short)0);
        String hallShift = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)89, (short)0);
        // A missing hall shift defaults to "0". Encoder options are read only on amps that support
        // them and are 0 otherwise.
        if ( hallShift == null )
            hallShift = "0";
        String encodercounts = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)98, (short) 0);
        int motorEncoderOptions = 0;
        if ( MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable() )
            motorEncoderOptions = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)298, (short)0));

        return getEncRes(MainApplication.progMgr.ampInUse.features.getMotorEncoder(), MainApplication.progMgr.ampInUse.features.getHallType(), Resolution, encoderUnits, poleLength, hallShift, encodercounts, motorEncoderOptions );
    }

    /**
     * returns a string value of the velocity resolution including any interpolation factors
     *
     * @return String
     *
     */
    public String getVelocityResolution()
    {
        // if amp stepper to not include amp uing estimated veloc as that is hall passed through
        if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
        {
            short encoderUnits = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)97, (short) 0));
            double poleLength = Double.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)100, encoderUnits));
            double counts = Double.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)87, (short) 0));
            // Example: pole length 2000 and 400 microsteps give 5.
            counts = poleLength / counts;
            return MyDouble.toString(counts, 12);
        }
        else
        if ( MainApplication.progMgr.ampInUse.features.isAmpUsingEstimatedVelocity() )
        {
            return "100";  //it needs to be this amount
        }
        return getEncRes();
    }


    /**
     * returns a string value of the velocity counts/rev including any interpolation factors
     * works for linear as well as rotary motors
     *
     * @return String
     *
     */
    public String getVelocityCountsPerRev() //getCountsPerRev for velocity units
    {
        if ( MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled() )
        {
            return MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)87, (short)0);
        }
        else if ( MainApplication.progMgr.ampInUse.features.isAmpUsingEstimatedVelocity() )
        {
            return "1000";  //it needs to be this amount
        }

        return getEncCountPerRev();  // allow for interpilation

    }

    /**
     * returns a string value of the motor counts per rev including any interpolation factors
     * works for linear as well as rotary motors
     *
     * @return String
     *
     */
    public String getMotorCountsPerRev() // for current CPR and Torque
    {
        if ( MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled() )
        {
            return MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)87, (short)0);
        }// if stepper with encoders they are using stepper for comm.
         else if ( MainApplication.progMgr.ampInUse.features.isMotorFamilyStepper() && MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 1 )
        {
            return MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)87, (short)0);
        }
        else if ( MainApplication.progMgr.ampInUse.features.isAmpUsingEstimatedVelocity() )
        {
            return "1000";  //it needs to be this amount
        }
        return getEncCountPerRev();
    }

    /**
     * returns a string value of the trajectory counts/rev including any interpolation factors
     * works for linear as well as rotary motors
     *
     * @return String
     *
     */
    public String getTrajectoryCountsPerRev() //getCountsPerRev for trajectory units
    {
        if ( MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled() )
        {
            return MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)87, (short)0);
        }
        else if ( MainApplication.progMgr.ampInUse.features.isAmpUsingEstimatedVelocity() && !MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive() )
        {
            // With a non-passive position encoder selected, the load counts win over the estimated
            // value.
            return "1000";  //it needs to be this amount
        }
        else if ( MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive() )
        {
            String encodercounts = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)91, (short) 0);
            int posEncoderOptions = 0;
            if ( MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable() )
                posEncoderOptions = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)299, (short)0));
            // Analog load encoders scale the counts by 2^shift. Example: 1000 counts with shift 2
            // give 4000.
            if ( AmplifierConstants.isLoadEncoderAnalogType( MainApplication.progMgr.ampInUse.features.getPositionEncoder(), posEncoderOptions ) )
            { // scale the counts by the analog interpolation
                encodercounts = doInterpolationCounts( MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)103, (short)0), encodercounts );
            }
            return encodercounts;
        }
        return getEncCountPerRev();
    }


    private String doInterpolationCounts( String analogShift, String counts)
    {
        // The product is formed in double and cast to long, but each input must fit an int.
        // Example: shift 3 and 1000 counts give 8000.
        long newCounts = (long)(Math.pow(2, Integer.parseInt(analogShift))* Integer.parseInt(counts));
        return Long.toString(newCounts);
    }

    /**
     * returns the encoderCountPerRev modified with hall if a hall encoder
     *
     * @return String
     *
     */
    private String getEncCountPerRev( )
    {
        String encodercounts = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)98, (short) 0);
        String hallShift = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)89, (short)0);

        if ( hallShift == null )
            hallShift = "0";
        int motorEncoderOptions = 0;
        if ( MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable() )
            motorEncoderOptions = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)298, (short)0));

        return getRotaryCounts( MainApplication.progMgr.ampInUse.features.getMotorEncoder(), encodercounts, MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)103, (short)0), MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)69, (short)56 ), hallShift, motorEncoderOptions  );
     }

    /**
     * sets the units and counts etc for rotary encoded motors
     * does not offer choices since the units are fixed
     *
     * @param encoderCounts String
     */
    private void setNewMotorRotaryEncoderUnits( String encoderCounts )
    {
        // note this new resolution has hall incorporated into the prog mgr however trajectory res
        // does not
        double counts = MyDouble.parseDouble( encoderCounts );
        // A zero count returns before any factor is set, so the previous units stay in force.
        // Example: 4000 counts give a velocity factor of 6/4000 = 0.0015 and an acceleration
        // factor of 1000/4000 = 0.25.
        if ( counts == 0 )
            return;
        //prg_ind_VELres
        Unit.setConversionFactor((short)32,     NEW_VEL_UNIT_CONVERSION/counts);
        //prg_ind_ACCres
        Unit.setConversionFactor((short)60, ACCEL_UNIT_CONVERSION/counts);
        // set the trajectory units
        setRotaryTrajectoryUnits(  counts );

        //trajectory velocity ranges in rpm
        MainApplication.progMgr.ampInUse.setParameterRange((short)77,
                                             1, MainApplication.progMgr.ampInUse.features.getMaxVelocityValue());
        MainApplication.progMgr.ampInUse.setParameterRange((short)85,
                                             0, MainApplication.progMgr.ampInUse.features.getMaxVelocityValue());

        // Low resolution encoders get a counts/rev range of 4 to 65536 instead of 4 to 2147483647.
        if ( isEncoderLowRes() )
        {
            // this is a low res encoder and so documentation must be changed to indicate this
            MainApplication.progMgr.ampInUse.setParameterRange( (short)98, 4, 65536 );
        }
        else
        {
            //set the counts/rev range
            MainApplication.progMgr.ampInUse.setParameterRange((short)98,
                     4, 2147483647 );
        }
        // Order matters here. setPassiveUnits and setNewPositionEncoderUnits run after this, so
        // their passive places, factor 98 and load encoder trajectory units overwrite what was
        // just derived from the motor counts.
        setRotaryDecimalPlaces(counts, false);
        if (MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable())
        {
            setPassiveUnits();
        }
        if ( MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable() &&  MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive() )
            setNewPositionEncoderUnits();

    }

    /**
     * determines if an encoder is of low resolution, eg analog as opposed to a digital type
     *
     * @return boolean
     */
    private boolean isEncoderLowRes( )
    {
        // Encoder type 5 with the extended range allowed is not treated as low resolution.
        if ( AmplifierConstants.isEncoderNonInterpolatedAnalogType( MainApplication.progMgr.ampInUse.features.getMotorEncoder()) && !isResolverAndExtendedRange() )
        {
            return true;
        }
        return false;
    }

    /**
     * determines if a resolver is selected and the extended range has been allowed
     *
     * @return boolean
     */
    private boolean isResolverAndExtendedRange()
    {
        if ( MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 5 &&
           MainApplication.progMgr.ampInUse.features.isResolverExtendedRange() )
        {
            return true;
        }
        return false;
    }

    /**
     * Default counts range is 4..Integer.MAX_VALUE. Type 25 uses the tachometer limits
     * 100..10000000, and low-resolution encoders are capped at 65536.
     */
    public static void setParamEncoderCountsRange(short motorEncoderType)
    {
        double minVal = 4;
        double maxVal = Integer.MAX_VALUE;
        if (motorEncoderType == 25)
        {
            minVal = 100;
            maxVal = 10000000;
        }
        else if (AmplifierConstants.isEncoderNonInterpolatedAnalogType(motorEncoderType)
                && !(motorEncoderType == 5 && MainApplication.progMgr.ampInUse.features.isResolverExtendedRange()))
        {
            maxVal = 65536;  //16 bits
        }
        MainApplication.progMgr.ampInUse.setParameterRange((short) 98, minVal, maxVal);
    }

    /**
     * motor resolution is entered as resolution in the default single units of the possible scalor
     *
     * @param encResDefUnits String
     * @param encUnits String
     */
    private void setNewMotorLinearEncoderUnits(String encResDefUnits, String encUnits)
    {
        // encUnits must parse as a short. With units 2 and motor encoder 4, the parameter 100
        // range tops out at 120000; otherwise it tops out at 2147483647. A zero resolution returns
        // before any range or factor changes.
        double Resolution = MyDouble.parseDouble(encResDefUnits);
        if ( Resolution == 0 )
            return;

        // use the resolution encoder units since it is in those units
        double scalor = this.getScalor(Short.parseShort(encUnits) );

        // the min and max counts/pole pitch are independant of the scalor
        MainApplication.progMgr.ampInUse.setParameterRange((short)99,
                                              1, 30000);
        // if micro physials we must make the maximum lower
        if ( Short.parseShort(encUnits) == 2 && MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 4 )
            MainApplication.progMgr.ampInUse.setParameterRange((short)100,
                                                  1, 120000);
        else
            MainApplication.progMgr.ampInUse.setParameterRange((short)100,
                            1 ,  2147483647);

        //defined units for the resolution
        setLinearPositionUnits( Resolution, Short.parseShort(encUnits) );
        // velocity units
        setLinearVelocityUnits( Resolution, Short.parseShort(encUnits) );
        //trajectory units  //prg_ind_DTRPOS
        setLinearTrajectoryUnits( Resolution, Short.parseShort(encUnits) );
        //trajectory velocity ranges in units per second
        MainApplication.progMgr.ampInUse.setParameterRange((short)77,
                                             1, MainApplication.progMgr.ampInUse.features.getMaxVelocityValue());
        MainApplication.progMgr.ampInUse.setParameterRange((short)85,
                                             0, MainApplication.progMgr.ampInUse.features.getMaxVelocityValue());
        // Decimal places use the scalor of encUnits. setPassiveUnits and
        // setNewPositionEncoderUnits come after, so their passive and trajectory places replace
        // the ones set here.
        setLinearDecimalPlaces( Resolution, scalor,false);

        if (MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable())
        {
            setPassiveUnits();
        }
        // if a position encoder is selected, then reset units, since they should be rotary revs
        if ( MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable() &&  MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive() )
            setNewPositionEncoderUnits();
        // The low resolution range is applied last. Otherwise the parameter 98 range is left as it
        // was.
        if ( isEncoderLowRes() )
        {
            // this is a low res encoder and so documentation must be changed to indicate this
            MainApplication.progMgr.ampInUse.setParameterRange( (short)98, 4, 65536 );
        }

    }



    /**
     * resets the passive units based on the position encoder information
     */
    private void setPassiveUnits()
    {
        if ( MainApplication.progMgr.ampInUse.features.getPositionEncoderRotorayLinear() == MainApplication.progMgr.ampInUse.features.getPositionEncoderRotaryLinearMask() )
        {
            String positionRes = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)91, (short)0);
            String analogShift = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)103, (short)0);
            int positionEncoderOptions = 0;
            if ( MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable() )
                positionEncoderOptions = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)299, (short) 0));
            if ( AmplifierConstants.isLoadEncoderAnalogType( MainApplication.progMgr.ampInUse.features.getPositionEncoder(),  positionEncoderOptions) )
            {
                // Analog load encoders divide the resolution by 2^shift using integer division.
                // Example: 1000 with shift 2 gives 250.
                short shift = (short)(int)Math.pow(2, Integer.parseInt(analogShift) );
                positionRes = Integer.toString( Integer.parseInt( positionRes )/ shift );
            }
            // Values below 1 are raised to 1, which keeps the logarithm below at 0 or above.
            double res = Double.parseDouble( positionRes );
            //guard against a zero resolution
            if (res < 1)
                res = 1.0;

            Unit.setConversionFactor((short)99,
                                     res * 0.00001 * this.getScalor((short) 1) * JERK_TRAJECTORY_CONVERSION);
            double logEncRes = Math.log(res) / Math.log(10.0);
            double logScalor = Math.log(1.0 / this.getScalor((short) 1)) /
                Math.log(10.0);
            // Example: resolution 1 with units 1 (scalor 0.01) gives log10(100) = 2, so 6 + 2 - 0
            // = 8 places. The result stays in 0 to 9.
            double decimalPlaces = Math.round(6 + logScalor - logEncRes);
            if (decimalPlaces < 1)
                decimalPlaces = 0;
            if (decimalPlaces > 9)
                decimalPlaces = 9;
            Unit.decimalPlacesForPassiveTrajectoryMMperSec = (short) decimalPlaces;

        }
        else
        {
            String posCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)91, (short)0);
            String analogShift = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)103, (short)0);
            int loadEncoderOptions = 0;
            if ( MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable() )
                loadEncoderOptions = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)299, (short) 0));
            if ( AmplifierConstants.isLoadEncoderAnalogType( MainApplication.progMgr.ampInUse.features.getPositionEncoder(),  loadEncoderOptions))
            {
                posCounts = this.doInterpolationCounts(analogShift, posCounts );
            }
            double posCou = Double.parseDouble( posCounts );
            //guard against zero counts
            if (posCou < 1)
                posCou = 1.0;

            // This overwrites factor 98, which setRotaryTrajectoryUnits had set from the motor
            // counts, with one based on the load counts.
            Unit.setConversionFactor((short)98,
                                     NEW_VEL_UNIT_CONVERSION / posCou);

            // Example: 4000 counts give log10 of about 3.6, which rounds to 4; minus 2 gives 2
            // places. The result stays in 0 to 8.
            double temp = Math.log(posCou) / Math.log(10.0); //log base 10

            int decimalPlaces = (int) Math.round(temp);

            if (decimalPlaces < 2)
                decimalPlaces = 2;

            decimalPlaces = decimalPlaces - 2;

            if (decimalPlaces > 8)
                decimalPlaces = 8;

            Unit.decimalPlacesForPassiveTrajectoryRpm = (short)decimalPlaces;
        }

    }

    /**
     * resets units and resolution if a position encoder is selected as well
     */
    private void setNewPositionEncoderUnits()
    {
        if ( MainApplication.progMgr.ampInUse.features.getPositionEncoderRotorayLinear() == MainApplication.progMgr.ampInUse.features.getPositionEncoderRotaryLinearMask() )
            // set linear resolution based on load resolution and units
        {
            String positionRes = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)91,(short) 0);
            String analogShift = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)103, (short)0);
            int positionEncoderOptions = 0;
            if ( MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable() )
                positionEncoderOptions = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)299, (short)0) );

            if ( AmplifierConstants.isLoadEncoderAnalogType( MainApplication.progMgr.ampInUse.features.getPositionEncoder(), positionEncoderOptions) )
            {
                short shift = (short)(int)Math.pow(2, Integer.parseInt(analogShift) );
                positionRes = Integer.toString( Integer.parseInt( positionRes )/ shift );
            }

            double res = Double.parseDouble( positionRes );
            //guard against a zero resolution
            if (res < 1)
                res = 1.0;

            // the load encoder resolution always uses encoder units 1
            this.setLinearPositionPositionUnits(res, (short)1);

            // The load encoder always uses units 1 (scalor 0.01). Of the position factors only 78
            // is replaced; 29 and 30 keep their motor-based values.
            this.setLinearTrajectoryUnits(res, (short)1);
            this.setLinearDecimalPlaces(res,this.getScalor((short)1), true);
        }      //set rotary values based on motor if rotaryLinear says rotary
        else
        {
            String posCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)91, (short) 0);

            String analogShift = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)103, (short)0);
            int loadEncoderOptions = 0;
            if ( MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable() )
                loadEncoderOptions = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)299, (short)0));
            if ( AmplifierConstants.isLoadEncoderAnalogType( MainApplication.progMgr.ampInUse.features.getPositionEncoder(), loadEncoderOptions) )
            {
                posCounts =this.doInterpolationCounts( analogShift, posCounts );
            }

            double posCou = Double.parseDouble( posCounts );
            //guard against zero counts
            if (posCou < 1)
                posCou = 1.0;
            // Trajectory units and places come from the load counts. isTraj true keeps the motor
            // rpm and rev/s² places.
            this.setRotaryTrajectoryUnits(posCou);

            setRotaryDecimalPlaces( posCou, true );
        }
    }

    /**
     * sets the decimal places associated with a rotary motor based on the counts per rev
     *
     * @param counts double
     */
    private void setRotaryDecimalPlaces(double counts, boolean isTraj)
    {
          // Example: 4096 counts give log10 of about 3.61, which rounds to 4; minus 2 gives 2 rpm
          // places. Then 2 - 3 clamps to 0, so trajectory rev/s² gets 2 and rev/s³ gets 1. Counts
          // up to about 316 give 0 rpm places, and the cap is 8.
          double temp = Math.log(counts) / Math.log(10.0); //log base 10

          int decimalPlaces = (int) Math.round(temp);

          if (decimalPlaces < 2)
              decimalPlaces = 2;

          decimalPlaces = decimalPlaces - 2;

          if (decimalPlaces > 8)
              decimalPlaces = 8;
          // With isTraj true the motor places are left alone, but the trajectory and passive
          // trajectory places are still written.
          if (!isTraj)
            Unit.decimalPlacesForRpm = (short) decimalPlaces;

          Unit.decimalPlacesForTrajectoryRpm = (short) decimalPlaces;
          Unit.decimalPlacesForPassiveTrajectoryRpm = (short) decimalPlaces;

          //trajectory decimal places
          decimalPlaces = decimalPlaces - 3;

          if (decimalPlaces < 0)
              decimalPlaces = 0;
          if (!isTraj)
            Unit.decimalPlacesForRevPerSecPerSec = (short) decimalPlaces;
          Unit.deciamlPlacesForTracectoryRevPerSecPerSec = (short) (decimalPlaces +
              2);
          Unit.deciamlPlacesForTrajectoryRevPerSecCubed = (short) (decimalPlaces +
              1);
    }

    /**
     * sets the decimal places associated with a linear motor based on the resolution
     *
     * @param resolution double
     */
    private void setLinearDecimalPlaces(double resolution, double scalor, boolean isTraj)
    {
        double logEncRes = Math.log(resolution) / Math.log(10.0);
        double logScalor = Math.log(1.0 / scalor) / Math.log(10.0);
        // Example: resolution 1 with scalor 1 gives 6 places; scalor 1000 (units 2) gives 3.
        // Results below 1 become 0, and the cap is 9.
        double decimalPlaces = Math.round(6 + logScalor - logEncRes);
        if (decimalPlaces < 1)
            decimalPlaces = 0;
        if (decimalPlaces > 9)
            decimalPlaces = 9;

        if (!isTraj)
            Unit.decimalPlacesForMMperSec = (short) decimalPlaces;
        Unit.decimalPlacesForTrajectoryMMperSec = (short) decimalPlaces;
        Unit.decimalPlacesForPassiveTrajectoryMMperSec = (short) decimalPlaces;

        // Acceleration places are the speed places minus 3, floored at 0. Trajectory acceleration
        // and jerk add 2 back.
        short temp = (short) (decimalPlaces - 3);

        if (temp < 0)
            temp = 0;
        if (!isTraj)
            Unit.deciamlPlacesForMMperSecPerSec = temp;
        Unit.deciamlPlacesForTracectoryMMPerSecPerSec = (short) (temp + 2);
        Unit.deciamlPlacesForTrajectoryMMPerSecCubed = (short) (temp + 2);
        // Position places start from 5 instead of 6 and stay within 1 to 7.
        decimalPlaces = Math.round(5 + logScalor - logEncRes);

        if (decimalPlaces > 7)
            decimalPlaces = 7;

        if (decimalPlaces < 1)
            decimalPlaces = 1;
        Unit.decimalPlacesForMM = (short) decimalPlaces;
        Unit.decimalPlacesForSecondaryMM = (short) decimalPlaces;
   }

    /**
    * return the scalor associated with the encoder units
    *
    * @return double
    */
   public double getScalor(short encoderUnits)
   {
        // Unit codes 0, 1 and 2 map to 1, 0.01 and 1000. Any other code falls back to 1.
        double returnVal = 1.0;
        switch (encoderUnits)
        {
           case 0:
               returnVal = 1.0;
               break;

           case 1:
               returnVal = 0.01;
               break;

           case 2:
               returnVal = 1000;
               break;

           default:
               break;
           }
           return returnVal;
   }


    /**
     * converts a file value from the old velocity units to the new ones
     * using the encoder counts from the file
     *
     * @param fileValue String
     * @param unitBase short
     */
    private String convertedFormOldToNewValue( String fileValue, short unitBase)
    {
        double encodercounts;
        try {
            // If the file counts fail to parse, the file value is returned unconverted.
            encodercounts = MyDouble.parseUserInputDouble(m_fileEncoderCounts);
        }
        catch (ParseException e) {
            // hope it does not occur cause the amp will fail anyways
            return fileValue;
        }
        //for acceleration I need to start with 100 ms/sec and convert to micro rev/ sec sqr
        int mult = 100;
        if ( unitBase == ACCEL_UNIT_CONVERSION )
            mult = 1;

        double Velocity = MyDouble.parseDouble( fileValue );
        // Example: old value 1000, 4000 file counts, velocity base 6 gives (1000/100)*4000/6 =
        // 6666.67. Acceleration uses mult 1, so 5 with base 1000 and 4000 counts gives 20. The
        // result is rounded with Unit.decimalPlacesForRpm as it stands at the call.
        Velocity= (Velocity/mult)*encodercounts/unitBase;

        // set the precision
        fileValue =  MyDouble.toString( Velocity , Unit.decimalPlacesForRpm );
        return fileValue;
    }

    /**
    * sets the default values for units and counts etc for linear motors
    * includes conversion factors and the resolution
    *
    */
   private void setDefaultLinearResUnits()
   {
        setLinearVelocityUnits(defaultResolution, (short)0);
        setLinearTrajectoryUnits(defaultResolution, (short)0);
        // The default resolution is 100 in units 0. With a non-passive position encoder selected,
        // that encoder sets its own units instead of the linear position units.
        if (MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive())
            setNewPositionEncoderUnits();
        else
            this.setLinearPositionUnits(defaultResolution, (short)0);

   }


   private void setLinearVelocityUnits(double resolution, short encoderUnits)
   {
        Unit.setConversionFactor((short)34, resolution*0.000001*this.getScalor(encoderUnits));
        Unit.setConversionFactor((short)61, resolution*ACCEL_UNIT_CONVERSION*this.getScalor(encoderUnits));
        Unit.setConversionFactor((short)62, resolution*0.01*this.getScalor(encoderUnits));

   }

   /**
    * Example: resolution 5 in units 0 gives factor 71 = 0.0005, factor 73 = 0.005, and factors 80
    * and 99 = 0.000005.
    */
   private void setLinearTrajectoryUnits(double resolution, short encoderUnits)
   {
        //acceleration traj conversion ranges in units per second
        Unit.setConversionFactor((short) 71,
                                 resolution * ACCEL_TRAJECTORY_CONVERSION *
                                 this.getScalor(encoderUnits) *
                                 ACCEL_TRAJECTORY_CONVERSION);

      // velocity feed forward rate
      Unit.setConversionFactor((short) 73,
                               resolution * ACCEL_TRAJECTORY_CONVERSION * this.getScalor(encoderUnits) *
                               VELOCITY_TRAJECTORY_CONVERSION);

      // jerk units
      Unit.setConversionFactor((short)80, resolution * 0.00001 * this.getScalor( encoderUnits) * JERK_TRAJECTORY_CONVERSION );
      // setPassiveUnits later rewrites factor 99 from the load resolution when a linear load
      // encoder is present.
      Unit.setConversionFactor((short)99, resolution * 0.00001 * this.getScalor( encoderUnits) * JERK_TRAJECTORY_CONVERSION );
   }


   private void setLinearPositionUnits(double resolution, short encoderUnits)
   {
        // convert rpm to linear units
        Unit.setConversionFactor((short)29, resolution*0.01*this.getScalor(encoderUnits));
        // convert acceleration to linear units
        Unit.setConversionFactor((short)30, resolution*0.00001*this.getScalor(encoderUnits));
        //acceleration traj conversion ranges in units per second
        Unit.setConversionFactor((short) 78,
                                  resolution * 0.00001 * this.getScalor(encoderUnits));
   }

   private void setLinearPositionPositionUnits( double resolution, short encoderUnits)
   {
         //acceleration traj conversion ranges in units per second
         Unit.setConversionFactor((short) 78, resolution * 0.00001  *
                                  this.getScalor(encoderUnits));
   }


   /**
    * sets the values for units and counts etc for rotary motors
    * includes conversion factors and the resolution
    */
   private void setRotaryTrajectoryUnits( double counts)
   {
        //prg_ind_DTRPOS
        Unit.setConversionFactor((short)79, NEW_VEL_UNIT_CONVERSION/counts);
        //prg_ind_DTR
        Unit.setConversionFactor((short)70, ACCEL_UNIT_CONVERSION/counts*ACCEL_TRAJECTORY_CONVERSION);
        //prg_ind_DTR2
        Unit.setConversionFactor((short)72, ACCEL_UNIT_CONVERSION/counts*JERK_TRAJECTORY_CONVERSION);

       //must be the online counts, so include the microstep
       Unit.setConversionFactor((short)98, NEW_VEL_UNIT_CONVERSION /counts  );
   }

   /**
    * sets the default values for units and counts etc for rotary motors
    * includes conversion factors and the resolution
    */
   private void setDefaultRotaryResUnits()
   {
        //velocity units
        Unit.setConversionFactor((short)32, 0.01);
        //acceleration units
        Unit.setConversionFactor((short)60, 1.0);
        // trajectory units
        Unit.setConversionFactor((short)70, 0.01);
        Unit.setConversionFactor((short)72, 0.1);
        Unit.setConversionFactor((short)79, 0.01);

        MainApplication.progMgr.ampInUse.setParameterRange((short)77, 1,
                                            1E07);
        MainApplication.progMgr.ampInUse.setParameterRange((short)85,0,
                                            1E07);
        // The position encoder check must come first, because setNewPositionEncoderUnits sets the
        // trajectory places from the load counts. Only without one are they forced to 0.
        Unit.decimalPlacesForRpm = 0;
        // must check for position encoder first
        if ( MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive() )
        {
            setNewPositionEncoderUnits();
        }
        else
        {
            Unit.decimalPlacesForTrajectoryRpm = 0;
        }
   }


   /**
    * checks the maximum velocity, and the brake velocity if a brake is selected,
    * and converts them to the units of the amplifier in use
    */
   public void checkForNewVelocity()
   {
     // velocity range
       String fileValue =MainApplication.progMgr.ampInUse.getParameterLocalValue(
           (short)77, (short)0);
       // Parameter 85 is converted only when a brake is selected. Otherwise it keeps the file
       // value.
       String Velocity = this.checkConvertVelocity( (short)77, fileValue);
       // set the new float
       MainApplication.progMgr.ampInUse.setMotorLocalValue((short)77,
            Velocity);
       // brake velocity if brake set
       if (MainApplication.progMgr.ampInUse.features.isBrakeSelected())
       {
           //get the assocciated value and convert it
           fileValue =MainApplication.progMgr.ampInUse.getParameterLocalValue(
               (short)85, (short)0);
           Velocity = this.checkConvertVelocity(
               (short)85, fileValue);
           //set the new float
           MainApplication.progMgr.ampInUse.setMotorLocalValue(
               (short)85, Velocity);
       }
   }


   /**
    * converts the units from new to old
    */
    private String convertedFormNewToOldValue( String fileValue, short unitBase)
    {
        double Velocity = 0;
        try
        {
            Velocity =  MyDouble.parseDouble( fileValue );
            double encodercounts = MyDouble.parseUserInputDouble(m_fileEncoderCounts );
            int mult = 100;
            if ( unitBase == ACCEL_UNIT_CONVERSION )
                mult = 1;
            // This is the inverse of convertedFormOldToNewValue: 6666.67*100*6/4000 gives 1000
            // back. Rounding uses Unit.decimalPlacesForRpm as it stands at the call.
            Velocity =( Velocity*mult*unitBase)/encodercounts;
        }
        catch (ParseException ex)
         {
            return fileValue;
         }
         // formatter for default unit type
        fileValue =  MyDouble.toString( Velocity , Unit.decimalPlacesForRpm );
        return fileValue;
     }


     public int getPhaseCounts()
     {
         int retVal = 1;
         short mul = 100;

         if (MainApplication.progMgr.ampInUse.features.isMotorLinear())
         {
             String res = this.getEncRes();
             short unit = Short.parseShort( MainApplication.progMgr.ampInUse.getParameterLocalValue((short)97, (short) 0));

             if (unit == 1)
                 mul = 10;

             double poleLength = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)100, Unit.getEncResUnits(unit)));
             // Example: pole length 50 in units 1 (mul 10) over resolution 1 gives 500.
             retVal = (int) Math.round(poleLength*mul / MyDouble.parseDouble(res));
         }
         else
         {
             int ec = Integer.parseInt(getEncCountPerRev());
             int is = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)69, (short)56));
             // Integer division by parameter 69 index 56, the same value getEncCountPerRev passes
             // as pole pairs. Example: 4000 over 4 gives 1000. A zero there throws
             // ArithmeticException.
             retVal = ec / is;
         }

         return retVal;
     }
     /**
      * converts a data value from the resolution in the file to the current resolution
      *
      * @param id
      * @param value
      * @param fileRes the resolution from the file
      * @param fileEncUnits
      */
     public static int convertDataValue( short id, int value, double fileRes, short fileEncUnits, short desiredState, double fileVelRes )
     {
        int retValue = value;
        // current resolution
        double currentRes = Integer.parseInt( MainApplication.progMgr.ampInUse.amplifierUnitConversion.getTrajectoryCountsPerRev() );
        // Both counts-per-rev strings go through Integer.parseInt even on a linear motor, where
        // they are then replaced. So they must parse as integers in every case.
        double currentVelRes = Integer.parseInt( MainApplication.progMgr.ampInUse.amplifierUnitConversion.getVelocityCountsPerRev() );
        if ( MainApplication.progMgr.ampInUse.features.isMotorLinear() )
        {
            // must be a double
            currentRes = MyDouble.parseDouble( MainApplication.progMgr.ampInUse.amplifierUnitConversion.getTrajectoryResolution() );
            currentVelRes = MyDouble.parseDouble( MainApplication.progMgr.ampInUse.amplifierUnitConversion.getVelocityResolution() );
        }

        short currentEncoderUnits = Short.parseShort( MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)97, (short)0) );
        boolean isLinear = MainApplication.progMgr.ampInUse.features.isMotorLinear()  ;

        // Trajectory unit ids (30, 70 to 73, 79, 80) use the trajectory resolution. Velocity unit
        // ids (32, 34, 60, 62) use the velocity resolution. Any other unit returns the value
        // unchanged.
        short units = Unit.getUnits( id, desiredState);
        switch ( units )
        {
        // trajectory units
        case 30:
        case 70:
        case 71:
        case 72:
        case 73:
        case 79:
        case 80:
            return speedConversion(value, fileRes, fileEncUnits, currentRes, currentEncoderUnits, isLinear);
        // velocity units
        case 32:
        case 34:
        case 60:
        case 62:
            return speedConversion(value, fileVelRes, fileEncUnits, currentVelRes, currentEncoderUnits, isLinear);
        }
        return retValue;
     }

     private static int speedConversion( double value, double fileRes, short fileEncUnits, double currentRes, short encUnits, boolean isLinear )
     {
        int inputval = (int)value;
        // If the value or either resolution is zero, the value is returned untouched and the
        // changed flag is not set.
        if ( value != 0 && fileRes != 0 && currentRes != 0   )
        {
            // Any exception keeps the value as far as it got, which on the linear path may have
            // the resolution ratio applied but not the scalor ratio.
            try{
                if ( isLinear  )
                {
                       // Linear resolution is distance per count, so the value scales by
                       // fileRes/currentRes, then by the encoder unit scalor ratio. Each step
                       // truncates to int. Example: value 1000, fileRes 5, currentRes 10 in the
                       // same units gives 500.
                       value = (int) (value * fileRes / currentRes);
                       // apply the ratio of the encoder unit scalors
                       double sca = Unit.getEncoderScalor(fileEncUnits) / Unit.getEncoderScalor(encUnits);
                       value = (int) (value * (sca));
                       // The flag is static and stays true until setCvmResValChangedFalse clears
                       // it. It reports any rescale or truncation since the last reset.
                       if ( inputval != (int) value )
                        m_cvmResValChanged = true;
                }
                else
                {
                    // Rotary resolution is counts per rev, so the ratio runs the other way.
                    // Example: value 500, fileRes 1000, currentRes 4000 gives 2000.
                    value = (int) (value * currentRes / fileRes);

                    if( inputval != (int)value )
                        m_cvmResValChanged = true;

                }
                }catch  (Exception ex)
                { ;} // keep the value as far as it was converted
        }
        return (int)value;
    }
}
