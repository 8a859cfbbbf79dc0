/*
 * Derives the unit conversion factors, decimal-place counts and parameter ranges the application
 * uses to show amplifier values, from either a loaded parameter file or the amplifier's own local
 * parameter values. A file load first stores the file's encoder, hall and stepper values through
 * the setters, where null marks a value the file did not contain. It then calls
 * checkForNewVelocity, which runs each velocity through checkConvertVelocity. That method picks
 * one of four paths, depending on whether the amplifier and the file use the new velocity units.
 * SetNewUnits recomputes the same results from the amplifier's current parameters. Results go into
 * static state on Unit and into parameter ranges on MainApplication.progMgr.ampInUse, so a later
 * call overwrites the factors set by an earlier one.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.UniqueID;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import java.text.ParseException;

/**
 * Sets units based on drive settings
 *
 */
public class AmplifierUnitConversion
{
	/**
	 * Unit base for acceleration values in checkConvertVelocity, and the numerator of rotary
	 * conversion factor 60 (1000 / counts).
	 */
	private final short ACCEL_UNIT_CONVERSION = 1000;
	/**
	 * Unit base for velocity values in checkConvertVelocity, and the numerator of rotary factors
	 * 32 and 79 (6 / counts, e.g. 0.0015 at 4000 counts).
	 */
	private final short NEW_VEL_UNIT_CONVERSION = 6;
	// conversion from system units to user input units.
	private final double ACCEL_TRAJECTORY_CONVERSION = .01;
	/**
	 * Applied after ACCEL_TRAJECTORY_CONVERSION, so linear factor 73 comes to resolution * 0.001 *
	 * scalor.
	 */
	private final double JERK_TRAJECTORY_CONVERSION = .1;
	/**
	 * Not read by any code shown here.
	 */
	private final double VELOCITY_TRAJECTORY_CONVERSION = 0.1;
	/**
	 * Resolution used when no encoder data is available: for linear defaults and for the
	 * estimated-velocity trajectory resolution.
	 */
	private final double defaultResolution = 100;

	/**
	 * Supplies the id passed with every set command this class builds.
	 */
	private UniqueID uniqueId = UniqueID.getReference();

	//file values
	private short m_fileAmplifierOptions;
	/**
	 * File values below stay null until the matching setter runs; null is read as "not present in
	 * the file" and keeps the units from being updated.
	 */
	private String m_fileEncoderCounts;
	private String m_fileEncoderRes;
	private String m_encoderResUnits;
	/**
	 * One-shot flag: checkAmpNewFileNew and checkOldAmpOldFile clear it before they set units, so
	 * later velocity conversions in the same load skip that work.
	 */
	private boolean m_needToSetNewUnits;
	private short m_fileEncType;
	private short m_fileHallType;
	private String m_fileUstepPerRev;
	private String m_fileMagPoleLength;
	private String m_fileAnalogEncoderShift;
	private String m_motorPolePairs;
	/**
	 * checkAmpNewFileNew replaces a null here with "0" before computing rotary counts.
	 */
	private String m_fileHallShift;
	private int m_fileMotorEncoderOptions;

	public void setFilePolePairs(String polePairs)
	{
	 m_motorPolePairs = polePairs;
	}

	public void setFileAmpOptions(short options)
	{
	  m_fileAmplifierOptions = options;
	}

	public void setFileEncoderCounts(String counts)
	{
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

	/**
	 * Must be set to true before checkForNewVelocity for the new-amp/new-file and old-amp/old-file
	 * paths to set any units.
	 */
	public void setNeedToSetNewUnits(boolean needNewUnits)
	{
	 m_needToSetNewUnits = needNewUnits;
	}

	public void setFileEncoderType(short type)
	{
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
	 * Returns fileValue rescaled to the velocity units of the amplifier in use, and as a side
	 * effect sets the unit conversion factors. The amplifier's new-velocity feature and bit value
	 * 2 of the file's amplifier options pick one of four paths. Only the mixed cases (new amp with
	 * old file, old amp with new file) may change the returned value.
	 */
	protected String checkConvertVelocity(short paramId, String fileValue)
	{
		short unitBase = 0;

		// unitBase chooses the conversion scale: 6 for parameters 47, 58, 77 and 85, and 1000 for
		// 54, 55 and 57. Any other id leaves 0, which the conversion methods then divide or
		// multiply by.
		switch(paramId)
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

		if (MainApplication.progMgr.ampInUse.features.isAmpUsingNewVelocityUnits())
		{
			//New amp based on new velocity units
			if ((m_fileAmplifierOptions & 2) == 2)
			{
				//New file based on new velocity units.
				if (m_needToSetNewUnits)
			   {
					// Units are set only on the first call after the flag is raised; the value
					// itself needs no conversion.
					checkAmpNewFileNew();
				}
				return fileValue;
			}
			else
			{
				//use old file values and convert them to new velocity units for new AMP before setting units.
				String newFileValue = checkAmpNewFileOld(fileValue, unitBase);
						// This path checks no flag, so it sets units again on every velocity it
						// converts.
						return newFileValue;
			}
		}
		else
		{
			// Bit value 2 of the file's amplifier options marks a file saved with new velocity
			// units.
			if ((m_fileAmplifierOptions & 2) == 2)
			{
				//old amp new file values tha needs to be converted to old velocity Units
				String newFileValue = checkAmpOldFileNew(fileValue, unitBase);
							// Returns fileValue unchanged for rotary motors without file encoder
							// counts and for all linear motors.
							return newFileValue;

			}
			else
			{
				//old amp old file do not have to check the values.
				if (m_needToSetNewUnits)
			   {
				  // Both sides use the old units, so the value is returned as read.
				  checkOldAmpOldFile();
			   }
				return fileValue;
			}
		}
	}

	/**
	 * Sets units for a stepper amplifier from the file. Encoder-based factors are set first, then
	 * the microstep count or stepper resolution overwrites the trajectory factors, and for linear
	 * motors also the position factors. Both passes need m_encoderResUnits to parse as a short
	 * where it is read.
	 */
	void ampNewFileNewStepper()
	{
		if (MainApplication.progMgr.ampInUse.features.isMotorRotary())
		{
		if (m_fileEncoderCounts == null)
		{
			//not present in the file -> do not update the uints
			return;
		}

		// Sets velocity and trajectory factors from encoder counts, which the microstep values
		// below then override.
		setNewMotorRotaryEncoderUnits(m_fileEncoderCounts);
		if (m_fileUstepPerRev == null)
		{
			//not present in the file -> do not update the uints
		  return;
		}

		// Factors are per microstep; e.g. 25600 microsteps gives factor 79 = 6 / 25600.
		double counts = MyDouble.parseDouble(m_fileUstepPerRev);
		if (counts == 0)
		{
			//not present -> do not update the uints
			return;
		}
		// A zero microstep count returns early, so the encoder-count factors set above stay in
		// effect.
		setRotaryTrajectoryUnits(counts);
		setRotaryDecimalPlaces(counts);
			}
		else
		{
			//linear

			if (m_fileEncType == 1)
			{
				// For encoder type 1 the stepper resolution (pole length / microsteps) becomes the
				// encoder resolution for every linear factor.
				if (m_fileMagPoleLength == null || m_fileUstepPerRev == null)
				{
					//not present -> do not update the uints
					return;
				}

				// E.g. pole length 2000 and 400 microsteps give resolution 5.0 in the file's
				// resolution units.
				setNewMotorLinearEncoderUnits(getLinearStepperRes(m_fileMagPoleLength,m_fileUstepPerRev), m_encoderResUnits);
			}
			else
			{
				//all other cases
				if (m_fileEncoderRes != null)
				{
					// File encoder resolution sets velocity factors and decimal places; position
					// and trajectory factors are replaced below when stepper data is present.
					setNewMotorLinearEncoderUnits(m_fileEncoderRes, m_encoderResUnits);
				}
				if (m_fileMagPoleLength == null || m_fileUstepPerRev == null)
				{
					//not present -> do not update the uints
					return;
				}
				// The resolution comes back as a string with 12 decimals, so it is parsed again
				// here.
				double Resolution = MyDouble.parseDouble(this.getLinearStepperRes(m_fileMagPoleLength,m_fileUstepPerRev));
				if(Resolution == 0)
				{
					return;
				}
				// Only position and trajectory follow the stepper resolution; velocity factors
				// keep the encoder resolution.
				setLinearPositionUnits(Resolution, Short.parseShort(m_encoderResUnits));
				setLinearTrajectoryUnits(Resolution, Short.parseShort(m_encoderResUnits));
		    }

		}
	}


	/**
	 * Both arguments must be integer strings, or Integer.parseInt throws NumberFormatException.
	 * The division is done in double, so 2000 / 400 gives 5.0 with no truncation.
	 */
	private String getLinearStepperRes(String poleLength, String uSteps)
	{
		//ratio of the magnetic pole length to the number of microsteps

		double res = Integer.parseInt(poleLength);
		res = res / Integer.parseInt(uSteps);
		return MyDouble.toString(res,12);
	}

	/**
	 * Estimated velocity has no encoder data, so fixed default factors are used, chosen by motor
	 * type.
	 */
	private void setEstimatedVelocityByMotorType()
	{
		if (MainApplication.progMgr.ampInUse.features.isMotorLinear())
		{
			setDefaultLinearResUnits();
		}
		else
		{
		  setDefaultRotaryResUnits();
		}
	}
	/**
	 * New amp and new file: units come straight from the file values, in priority order stepper,
	 * estimated velocity, rotary encoder, linear encoder.
	 */
	private void checkAmpNewFileNew()
	{
		// new amp and new file: the units are set from the values in the file
		m_needToSetNewUnits = false;
		// Stepper handling wins over the estimated-velocity and encoder checks below.
		if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
		{
			ampNewFileNewStepper();
		return;
		}

		if(MainApplication.progMgr.ampInUse.features.isAmpUsingEstimatedVelocity())
		{
			setEstimatedVelocityByMotorType();
			return;
		}

		if (MainApplication.progMgr.ampInUse.features.isMotorRotary())
		{
			//if the encoder type is analog check that you have the encoder counts and the analog shift
			if (AmplifierConstants.isEncoderAnalogType(m_fileEncType, m_fileMotorEncoderOptions))
			{
				// Analog encoders need both the counts and the interpolation shift, because the
				// rotary counts are counts * 2^shift.
				if (m_fileAnalogEncoderShift == null || m_fileEncoderCounts == null)
				{
					//not present -> do not update the uints
					return;
				}
			}

			// Writes the default into the field, so it persists for later calls.
			if(m_fileHallShift == null)
			{
			  m_fileHallShift = "0";
			}
			// E.g. an analog encoder with 500 counts and shift 3 gives 4000 counts per rev.
			setNewMotorRotaryEncoderUnits(getRotaryCounts(m_fileEncType,m_fileEncoderCounts, m_fileAnalogEncoderShift,
				m_motorPolePairs,m_fileHallShift, m_fileMotorEncoderOptions));
		}
		else
		{
			//linear motor
			m_fileEncoderRes = getEncRes(m_fileEncType, m_fileHallType, m_fileEncoderRes, m_encoderResUnits, m_fileMagPoleLength,
										  m_fileHallShift,m_fileEncoderCounts,m_fileMotorEncoderOptions);
			// getEncRes above may rewrite m_encoderResUnits to "2" and send that unit type to the
			// amplifier, so it must run before the units are passed here.
			setNewMotorLinearEncoderUnits(m_fileEncoderRes, m_encoderResUnits);
		}
	}

	/**
	 * Returns counts per revolution. Analog encoders scale counts by 2^analogShift. Encoder type 6
	 * replaces any earlier result with polePairs * 6 * 2^hallShift, e.g. 4 pole pairs and shift 2
	 * give 96.
	 */
	private String getRotaryCounts(short encType, String counts, String analogShift, String motorPoleParis, String hallShift,int motorOptions)
	{
		String rotaryCounts = counts;
		// Analog and type-6 checks are separate ifs, so type 6 always has the last word.
		if (AmplifierConstants.isEncoderAnalogType(encType,motorOptions))
		{
			rotaryCounts = doInterpolationCounts(analogShift,counts);
		}

		// For type 6, counts is ignored and both motorPoleParis and hallShift must be integer
		// strings.
		if (encType == 6)
		{
			rotaryCounts = Integer.toString(Integer.parseInt(motorPoleParis) *
					(int)(6 * Math.pow(2, Integer.parseInt(hallShift))));
		}
		return rotaryCounts;
	}

	/**
	 * New amp with an old file. Linear motors only get their units set, from the file resolution
	 * or the defaults. Rotary motors with file counts also have the velocity rescaled into new
	 * units.
	 */
	private String checkAmpNewFileOld(String fileValue, short unitBase)
	{
		if (MainApplication.progMgr.ampInUse.features.isMotorLinear())
		{
			if (m_fileEncoderRes == null)
			{
				setDefaultLinearResUnits();
				return fileValue;
			}
			else
			{
				setNewMotorLinearEncoderUnits(m_fileEncoderRes, m_encoderResUnits);
				return fileValue;
			}
		}
		else
		{//rotary Motor
			if(m_fileEncoderCounts == null)
			{
				setDefaultRotaryResUnits();
				return fileValue;
			}
			else
			{
				//convert the old file values to new values based on new units and set the units of the motor encoder.
				String convertedValue = convertedFormOldToNewValue(fileValue, unitBase);
				// Conversion runs before the rotary units are set, so it formats with the decimal
				// places from the previous units.
				setNewMotorRotaryEncoderUnits(m_fileEncoderCounts);
				return convertedValue;
			}
		}
	}

	/**
	 * Old amp with a new file: rotary values are converted back to old units and the fixed default
	 * rotary factors are applied. Linear values pass through unchanged, with units set from the
	 * file resolution when present.
	 */
	private String checkAmpOldFileNew(String fileValue, short unitBase)
	{
		/*
		old amp new file -> convert back to old amp units and set default units for amp in use.
		*/
		if (MainApplication.progMgr.ampInUse.features.isMotorRotary())
		{
			// Without file encoder counts there is nothing to scale by, so the value and units are
			// left untouched.
			if ( m_fileEncoderCounts != null)
			{
				/*
				file units are based on new velocity units (new amp and new file) and old amp units (velocity) -> convert back to old amp units
				*/
				String convertedValue = convertedFormNewToOldValue(fileValue, unitBase);
				// The old amp uses the fixed default factors, not ones derived from the file
				// counts.
				setDefaultRotaryResUnits();
				return convertedValue;
			}
		}
		else
		{
			/*
			Linear Motor
			*/
			if (m_fileEncoderRes != null)
			{
				setNewMotorLinearEncoderUnits(m_fileEncoderRes, m_encoderResUnits);
			}
		}
		// Reached unchanged for rotary motors without counts and for every linear motor.
		return fileValue;
	}

	/**
	 * Old amp and old file: only a linear motor with a file resolution needs its units set; rotary
	 * units are left as they are.
	 */
	private void checkOldAmpOldFile()
	{
		m_needToSetNewUnits = false;
		if (MainApplication.progMgr.ampInUse.features.isMotorLinear() && m_fileEncoderRes != null)
		{
			setNewMotorLinearEncoderUnits(m_fileEncoderRes, m_encoderResUnits);
		}
	}

	/**
	 * Stepper version of SetNewUnits, using the amplifier's local parameters: 97 for the encoder
	 * unit type, 100 for pole length (read at the index equal to that unit type), 87 for
	 * microsteps and 98 for encoder counts.
	 */
	private void setNewUnitsStepper()
	{
		if (MainApplication.progMgr.ampInUse.features.isMotorLinear())
	 {
		 short encoderUnits = Short.parseShort
	 (MainApplication.progMgr.ampInUse.getParameterLocalValue((short)97,(short)0));

		   String poleLength = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)100, encoderUnits);
		   String uSteps = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)87, (short)0);
	   // Encoder resolution first sets every linear factor; the stepper resolution then overrides
	   // position and trajectory only.
	   setNewMotorLinearEncoderUnits(getEncRes(), MainApplication.progMgr.ampInUse.getParameterLocalValue((short)97, (short)0));
		   // E.g. pole length 2000 and 400 microsteps give 5.0.
		   double Resolution = MyDouble.parseDouble(getLinearStepperRes(poleLength,uSteps));
			 if(Resolution == 0)
			 {
			   return;
			 }
		 setLinearPositionUnits(Resolution, encoderUnits);
		 setLinearTrajectoryUnits(Resolution, encoderUnits);
		}
		else
		{
				 //rotary motor
					  setNewMotorRotaryEncoderUnits(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)98,(short)0));
					  // A zero microstep count leaves the encoder-count trajectory factors in
					  // place.
					  double counts = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)87,(short)0));
					  if(counts == 0)
					  {
						return;
					  }
				 setRotaryTrajectoryUnits(counts);
				 setRotaryDecimalPlaces(counts);
		}
	}

	/**
	 * Recomputes all units from the amplifier in use. Stepper amplifiers come first, then
	 * estimated velocity, then the encoder configuration.
	 */
	public void SetNewUnits()
	{
		if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
		{
			setNewUnitsStepper();
			return;
		}

		if (MainApplication.progMgr.ampInUse.features.isAmpUsingEstimatedVelocity())
		{
			setEstimatedVelocityByMotorType();
		}
		else
		{
			// A motor encoder setting of 1, with no usable position encoder, is treated like
			// estimated velocity and gets the default factors.
			if (MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderCapable() &&
				MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 1 &&
				(!MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable() ||
				 MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 0))
			{
				setEstimatedVelocityByMotorType();
			}
			else
			{
				// Every other configuration derives units from the motor encoder.
				setNewMotorEncoderUnits();
		}
	 }

	}

	/**
	 * Divides an integer resolution by 2^analogShift, e.g. 40 with shift 3 gives 5.0, with 12
	 * decimals.
	 */
	private String doInterpolationRes(String analogShift, String Resolution)
  {

	return MyDouble.toString(Integer.parseInt(Resolution)/Math.pow(2, Integer.parseInt(analogShift)),12);
  }

	/**
	 * Interpolated analog resolution: the resolution is divided by 2^shift, with the shift read
	 * from parameter 103. If the motor encoder is analog and the unit type is not 0, unit type 0
	 * is first sent to the amplifier. The division happens even when the encoder is not analog.
	 */
	private String analogType(String Resolution, String encoderUnits)
	{
	   int motorEncoderOptions = 0;
	   if(MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable())
	   {
		 motorEncoderOptions = Integer.parseInt(MainApplication.progMgr.
			ampInUse.getParameterLocalValue((short)298,(short)0));
	   }
	   if (AmplifierConstants.isEncoderAnalogType(MainApplication.progMgr.ampInUse.features.getMotorEncoder(), motorEncoderOptions))
	   {

	 // encoderUnits must parse as a short, or NumberFormatException propagates.
	 if (Short.parseShort(encoderUnits) != 0)
	 {
	   sendEncoderUnits(Short.toString((short)0));
	 }
   }
   // The Resolution argument is the only input from the caller that reaches the result.
   return  doInterpolationRes(MainApplication.progMgr.ampInUse.getParameterLocalValue
					  ((short)103,(short)0),
					 Resolution);
  }

  /**
   * Sends parameter 97 to the amplifier. The local copy is updated only when buildSetCommand
   * returns no error message, so on failure the local value keeps its old unit type.
   */
  private void sendEncoderUnits(String newUnits)
  {
	 String errorMsg = MainApplication.progMgr.ampInUse.buildSetCommand(uniqueId.
	 getNext(),
	 (short) 97,
	 newUnits, (short) 0);
	 if (errorMsg == null)
	 {
	 MainApplication.progMgr.ampInUse.setParameterLocalValue
	 ( (short) 97, newUnits, (short) 0);
	 }
  }


  /**
   * Resolution for non-interpolated analog encoders is pole length / encoder counts, e.g. 5120 /
   * 1024 gives 5.0. The Resolution argument is overwritten, not read. Unit type 2 is sent when it
   * is not already set.
   */
  private String nonInterpolatedAnalogType(String Resolution, String encoderUnits, String encCounts, String magPoleLength)
   {
	  int poleLength = Integer.parseInt(magPoleLength);
	  //current encoder units type must be 2
	  if (Short.parseShort(encoderUnits) != 2)
	   {
		 // The pole-length limit below is only checked when the unit type is being changed to 2.
		 sendEncoderUnits(Short.toString((short)2));

		 // test if the connected magnetic pole > 120000
		 if(poleLength > 120000)
		 {
		   //limit the magnetic pole length to 5120
		   String errorMsg = MainApplication.progMgr.ampInUse.
		 buildSetCommand(uniqueId.
		 getNext(),
		 (short) 100,
		 "5120", (short) 0);
	 // The capped length is used only if the amplifier took the command; otherwise the original
	 // length is used.
	 if (errorMsg == null)
	 {
	 MainApplication.progMgr.ampInUse.setParameterLocalValue
	 ( (short) 100, "5120", (short) 0);
		poleLength = 5120;
	 }
		}
	   }
	   //resolution is the magnetic pole length divided by the encoder counts
	   Resolution = MyDouble.toString(poleLength / Double.parseDouble(encCounts),12);
	   // encCounts must parse as a double; a value of "0" yields an infinite resolution.
	   return Resolution;
   }

	/**
	 * Chooses linear or rotary motor-encoder units from the amplifier's current parameters.
	 */
	private void setNewMotorEncoderUnits()
	{
		if (MainApplication.progMgr.ampInUse.features.isMotorLinear())
		{
			setNewMotorLinearEncoderUnits(getEncRes(),MainApplication.progMgr.ampInUse.getParameterLocalValue((short)97,(short)0));
		}
		else
		{
			setNewMotorRotaryEncoderUnits(getEncCountPerRev());
		}
	}

	/**
	 * Resolution used for trajectory values. Stepper amplifiers use pole length / microsteps;
	 * estimated velocity with no position encoder uses defaultResolution. A selected position
	 * encoder of type 16 uses getPositionTrajRes, and anything else uses the motor encoder
	 * resolution, which can send unit-type commands.
	 */
	public String getTrajectoryResolution()
	{
		// Pole length (100) is read at the index given by the unit type in parameter 97.
		if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
		{
		  short encoderUnits = Short.parseShort
	(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)97,(short)0));
		  return this.getLinearStepperRes(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)100,
		  encoderUnits),MainApplication.progMgr.ampInUse.getParameterLocalValue((short)87,(short)0));
		}
		// All three conditions must hold; estimated velocity with a usable position encoder falls
		// through to the encoder paths.
		if (MainApplication.progMgr.ampInUse.features.isAmpUsingEstimatedVelocity() &&
			!MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable() && !MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive())
		{
			return MyDouble.toString(defaultResolution,1);
		}

		if (MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable() &&
			MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive() &&
			 (MainApplication.progMgr.ampInUse.features.getPositionEncoderType() == 16))
		{
			return getPositionTrajRes();
		}

		// getEncRes can send set commands to the amplifier through analogType or
		// nonInterpolatedAnalogType, so this getter is not free of side effects.
		return getEncRes();
	}

	/**
	 * Position-encoder resolution for trajectories. Parameter 91 (read at index 95) is divided by
	 * 2^shift when the position encoder setting is 2, then by 1000, then by the conversion factor
	 * of the inverse pole-length unit. E.g. 5000 with no shift gives 5 / factor, formatted to 5
	 * decimals.
	 */
	private String getPositionTrajRes()
	{
		short encoderUnits = Short.parseShort(MainApplication.progMgr.
											ampInUse.getParameterLocalValue((short)97, (short)0));
		// Maps the stored unit type to the one whose conversion factor is applied below.
		encoderUnits = Unit.getMagneticPoleInvUnits(encoderUnits);
		String val = MainApplication.progMgr.ampInUse.
			getParameterLocalValue((short)91, (short)95);
		// The interpolation check here compares the position encoder setting to 2;
		// setNewPositionEncoderUnits uses AmplifierConstants.isEncoderAnalogType.
		if (MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 2)
		{
			val = doInterpolationRes(MainApplication.progMgr.
									 ampInUse.getParameterLocalValue((short)103, (short)0), val);
		}
		double convert = Double.parseDouble(val) / 1000;
		convert = convert / Unit.getConversionFactor(encoderUnits);
		val = MyDouble.toString(convert, 5);
		return val;
	}

	/**
	 * Resolution for a linear motor by encoder type. Analog types interpolate, and type 5 or type
	 * 4 with hall type 2 divide pole length by counts. Type 4 with other hall types interpolates,
	 * and type 6 divides pole length by 6 * 2^hallShift. Any other type returns encRes unchanged.
	 * Some paths send a new unit type and set m_encoderResUnits to "2".
	 */
	private String getEncRes(short encType, short hallType, String encRes, String encUnits, String poleLength, String hallShift,String encCounts, int motorEncoderOptions)
	{
	  if (AmplifierConstants.isEncoderAnalogType(encType, motorEncoderOptions))
	  {
	// Analog check comes first, so an analog type never reaches the numeric type tests below.
	return encRes = analogType(encRes, encUnits);
  }
  else
  {
	if (encType == 5)
	{
	  encRes = nonInterpolatedAnalogType(encRes, encUnits,encCounts,poleLength);
	  return encRes;
	}
	else
	{
	  if (encType == 4)
	  {
		if(hallType == 2)
		{
		  encRes = nonInterpolatedAnalogType(encRes, encUnits,encCounts, poleLength);
		  // Records unit type 2 so callers pass the matching units when they set factors.
		  m_encoderResUnits = Short.toString((short)2);
		}
		else
		{
		  encRes = analogType(encRes, encUnits);
		}
		return encRes;
	  }
	  else
	  {
		if (encType == 6)
		{
		  // E.g. pole length 2400 and hall shift 2 give 2400 / 24 = 100.000, to 3 decimals.
		  encRes = MyDouble.toString(Double.parseDouble(poleLength) /
		   (6*Math.pow(2, Integer.parseInt(hallShift))), 3);
		  // Unlike the other paths, the unit type is sent before the result is used, and
		  // m_encoderResUnits is set only when a change was needed.
		  if (Short.parseShort(encUnits) != 2)
		  {
		sendEncoderUnits(Short.toString((short)2));
		m_encoderResUnits = Short.toString((short)2);
	  }
	}

		}
	  }
  }
	  return encRes;
	}

	/**
	 * Collects the motor encoder inputs from the amplifier's local parameters (99 resolution, 97
	 * units, 100 pole length, 89 hall shift, 98 counts, 298 options) and passes them to the typed
	 * getEncRes.
	 */
	private String getEncRes()
	{
	  String Resolution = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)99,(short)0);
	  String encoderUnits = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)97,(short)0);
	  String poleLength = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)100, (short)0);
	  String hallShift = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)89,(short)0);
	  // A missing hall shift is treated as 0, so type 6 divides the pole length by 6.
	  if(hallShift == null)
	  {
		hallShift = "0";
	  }
	  String encodercounts = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)98, (short)0);
	  int motorEncoderOptions = 0;
	  if(MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable())
	  {
		motorEncoderOptions = Integer.parseInt(MainApplication.progMgr.
			ampInUse.getParameterLocalValue((short)298,(short)0));
	  }

	  // Parameter 298 is read only when the amplifier supports motor encoder options; otherwise
	  // options are 0.
	  return getEncRes(MainApplication.progMgr.ampInUse.features.getMotorEncoder(), MainApplication.progMgr.ampInUse.features.getHallType(), Resolution,encoderUnits,poleLength,
						hallShift,encodercounts, motorEncoderOptions);
	}

	/**
	 * Resolution used for velocity values: the stepper ratio, a fixed "100" for estimated
	 * velocity, or the motor encoder resolution.
	 */
	public String getVelocityResolution()
	{
		if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
		{
		  short encoderUnits = Short.parseShort
		  (MainApplication.progMgr.ampInUse.getParameterLocalValue((short)97,(short)0));
		  double poleLength = Double.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue
										   ((short)100, encoderUnits));
		  double counts = Double.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)87, (short)0));
		  // Parsed with Double.parseDouble here, while getLinearStepperRes uses Integer.parseInt;
		  // non-integer values only work on this path.
		  counts = poleLength / counts;
		  return MyDouble.toString(counts, 12);
		}

		// Unlike getTrajectoryResolution, this ignores the position encoder.
		if (MainApplication.progMgr.ampInUse.features.isAmpUsingEstimatedVelocity() )
		{
			return "100";
		}
		return getEncRes();
	}

	/**
	 * Counts per rev for velocity: microsteps (87) for steppers, a fixed "1000" for estimated
	 * velocity, otherwise the motor encoder counts.
	 */
	public String getVelocityCountsPerRev()
	{
		if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
		{
		return MainApplication.progMgr.ampInUse.getParameterLocalValue((short)87,(short)0);
		}

		if (MainApplication.progMgr.ampInUse.features.isAmpUsingEstimatedVelocity() )
		{
			return "1000";
		}

		return getEncCountPerRev();
	}

	/**
	 * Same selection as getVelocityCountsPerRev.
	 */
	public String getMotorCountsPerRev()
	{
		if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
		{
		return MainApplication.progMgr.ampInUse.getParameterLocalValue((short)87,(short)0);
		}

		if (MainApplication.progMgr.ampInUse.features.isAmpUsingEstimatedVelocity() )
		{
			return "1000";
		}

		return getEncCountPerRev();
	}

	/**
	 * Counts per rev for trajectory values. A selected position encoder takes priority over the
	 * motor encoder, except on stepper amplifiers.
	 */
	public String getTrajectoryCountsPerRev()
	{
		if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
		{
			return MainApplication.progMgr.ampInUse.getParameterLocalValue((short)87, (short)0);
		}

		if (MainApplication.progMgr.ampInUse.features.isAmpUsingEstimatedVelocity() &&
			!MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive())
		{
			return "1000";
		}

		// Estimated velocity reaches this check only when the position encoder is selected.
		if (MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive())
		{
			String encodercounts = MainApplication.progMgr.
									ampInUse.getParameterLocalValue((short)91, (short)0);

			// A position encoder setting of 2 multiplies the counts by 2^shift from parameter 103.
			if (MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 2)
			{
				encodercounts = doInterpolationCounts(MainApplication.progMgr.
					ampInUse.getParameterLocalValue((short)103, (short)0), encodercounts);

			}
			return encodercounts;
		}
		return getEncCountPerRev();
	}

	/**
	 * Scales counts by 2^analogShift, e.g. 500 with shift 3 gives 4000. The long holds products
	 * beyond int range, and the double-to-long cast truncates any fraction.
	 */
	private String doInterpolationCounts(String analogShift, String counts)
	{
	  long newCounts = (long)(Math.pow(2, Integer.parseInt(analogShift)) * Integer.parseInt(counts));
	  return Long.toString(newCounts);
	}


	/**
	 * Motor encoder counts per rev from the amplifier: counts (98), analog shift (103), pole pairs
	 * (69 at index 56) and hall shift (89, defaulting to "0").
	 */
	private String getEncCountPerRev()
	{
	  String encodercounts = MainApplication.progMgr.
				ampInUse.getParameterLocalValue((short)98,(short)0);
	  String hallShift = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)89,(short)0);
	  if(hallShift == null)
	  {
		hallShift = "0";
	  }
	  int motorEncoderOptions = 0;
	  if(MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable())
	  {
		motorEncoderOptions = Integer.parseInt(MainApplication.progMgr.
			ampInUse.getParameterLocalValue((short)298,(short)0));
	  }

	  // Pole pairs are parsed only for encoder type 6.
	  return getRotaryCounts(MainApplication.progMgr.ampInUse.features.getMotorEncoder(), encodercounts,
			MainApplication.progMgr.ampInUse.getParameterLocalValue((short)103, (short)0),
			MainApplication.progMgr.ampInUse.getParameterLocalValue((short)69, (short)56),hallShift,motorEncoderOptions);
	  }

	  /**
	   * Sets rotary velocity, acceleration and trajectory factors from counts per rev, e.g. 4000
	   * counts give 32 = 0.0015 and 60 = 0.25. A count of 0 returns before any state changes.
	   */
	  private void setNewMotorRotaryEncoderUnits(String encoderCounts)
	  {
	  double counts = MyDouble.parseDouble(encoderCounts);
	  // Guards every division by counts below.
	  if(counts == 0)
	  {
		return;
	  }
	  Unit.setConversionFactor((short)32, NEW_VEL_UNIT_CONVERSION / counts);

	  Unit.setConversionFactor((short)60, ACCEL_UNIT_CONVERSION / counts);
	  // Trajectory factors set here are replaced by setNewPositionEncoderUnits at the end when a
	  // position encoder is active.
	  setRotaryTrajectoryUnits(counts);

	  MainApplication.progMgr.ampInUse.setParameterRange((short)77, 1.0, 5E08);
	  MainApplication.progMgr.ampInUse.setParameterRange((short)85, 0.0, 5E08);
	  // Non-interpolated analog encoders allow at most 65536 counts; every other type allows up to
	  // Integer.MAX_VALUE.
	  if (AmplifierConstants.isEncoderNonInterpolatedAnalogType(MainApplication.progMgr.ampInUse.features.getMotorEncoder()))

	  {
		MainApplication.progMgr.ampInUse.setParameterRange((short)98, 4, 65536);

	  }
	  else
	  {
		MainApplication.progMgr.ampInUse.setParameterRange((short)98, 4, Integer.MAX_VALUE);
	  }
	  setRotaryDecimalPlaces(counts);
	  // Runs last so the position encoder's trajectory factors and decimal places win over the
	  // motor encoder's.
	  if (MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable() &&
		  MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive())
	  {
		setNewPositionEncoderUnits();
	  }
	}


   /**
    * Sets all linear factors from a resolution in the units encUnits names, e.g. 5 with units 0.
    * Parameter ranges are updated, and a selected position encoder then overrides position and
    * trajectory values. Resolution 0 returns before any change, and encUnits must parse as a
    * short.
    */
   private void setNewMotorLinearEncoderUnits(String encResDefUnits, String encUnits)
	{
	 double Resolution = MyDouble.parseDouble(encResDefUnits);
	 if(Resolution == 0)
	 {
	   return;
	 }
   // Scale for the unit type: 1 for 0, 0.01 for 1, 1000 for 2.
   double scalor = getScalor(Short.parseShort(encUnits));

   MainApplication.progMgr.ampInUse.setParameterRange((short)99, 1.0, 30000.0);

   // limit the magnetic pole length for encoder units type 2 with motor encoder type 4
   if (Short.parseShort(encUnits) == 2 &&
	   MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 4)
   {
	 // Matches the 120000 check in nonInterpolatedAnalogType, which caps larger lengths at 5120.
	 MainApplication.progMgr.ampInUse.setParameterRange((short)100, 1.0, 120000.0);

   }
   else
   {
	 MainApplication.progMgr.ampInUse.setParameterRange((short)100, 1.0, Integer.MAX_VALUE);
   }

   // Position, velocity and trajectory factors share the same resolution and scale.
   setLinearPositionUnits(Resolution, Short.parseShort(encUnits));
   setLinearVelocityUnits(Resolution, Short.parseShort(encUnits));
   setLinearTrajectoryUnits(Resolution, Short.parseShort(encUnits));

   MainApplication.progMgr.ampInUse.setParameterRange((short)77, 1.0, 5E08);
   MainApplication.progMgr.ampInUse.setParameterRange((short)85, 0.0, 5E08);
		setLinearDecimalPlaces(Resolution, scalor);
  // Position encoder units are applied after the motor encoder factors and decimal places so they
  // take precedence.
  if (MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable() &&
   MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive())
  {
	setNewPositionEncoderUnits();
  }

   // Only the non-interpolated range is set here; for other types the counts range stays at
   // whatever it was before.
   if (AmplifierConstants.isEncoderNonInterpolatedAnalogType(MainApplication.progMgr.ampInUse.features.getMotorEncoder()))
	 {
	MainApplication.progMgr.ampInUse.setParameterRange((short)98, 4, 65536);
  }
	}
  /**
   * Applies the position encoder's units on top of the motor encoder's. Type 16 is handled as
   * linear: the resolution is divided by 2^shift when analog and set in unit type 1. Any other
   * type is handled as rotary: counts are multiplied by 2^shift when analog. Both results are
   * raised to at least 1.
   */
  private void setNewPositionEncoderUnits()
  {
	// Parameter 91 is read at index 0 here, while getPositionTrajRes reads it at index 95.
	if (MainApplication.progMgr.ampInUse.features.getPositionEncoderType() == 16)
	{
	  String positionRes = MainApplication.
		progMgr.ampInUse.getParameterLocalValue((short)91, (short)0);
	  String analogShift = MainApplication.
		progMgr.ampInUse.getParameterLocalValue((short)103, (short)0);
	  int motorEncoderOptions = 0;
	  if(MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable())
	  {
		motorEncoderOptions = Integer.parseInt(MainApplication.progMgr.
												   ampInUse.getParameterLocalValue((short)298, (short)0));
	  }

	  if (AmplifierConstants.isEncoderAnalogType(MainApplication.progMgr.ampInUse.features.getPositionEncoder(), motorEncoderOptions))

	  {
		// The shift result is stored in a short, and the integer division drops any remainder,
		// e.g. 5000 / 8 gives 625.
		short shift = (short)Math.pow(2, Integer.parseInt(analogShift));
		positionRes = Integer.toString(Integer.parseInt(positionRes) / shift);
	  }
	  double res = Double.parseDouble(positionRes) ;
	  // The lower limit of 1 keeps the resolution positive for the log10 in
	  // setLinearDecimalPlaces.
	  if(res < 1)
	  {
		res = 1;
	  }

	  // Only factor 78 is changed for position; 29 and 30 keep the motor encoder values.
	  setLinearPositionPositionUnits(res,  (short) 1);
	  setLinearTrajectoryUnits(res,  (short) 1);
	  setLinearDecimalPlaces(res,getScalor(
		(short) 1));
	}
	else
	{
	  String posCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)91, (short)0);
	  String analogShift = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)103, (short)0);
	  int motorEncoderOptions = 0;
	  if(MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable())
	  {
		motorEncoderOptions = Integer.parseInt(MainApplication.progMgr.
			ampInUse.getParameterLocalValue((short)298,(short)0));
	  }

	  // The analog test takes the position encoder setting together with the motor encoder options
	  // from parameter 298.
	  if(AmplifierConstants.isEncoderAnalogType(MainApplication.progMgr.ampInUse.features.getPositionEncoder(), motorEncoderOptions) )
	  {
		posCounts = doInterpolationCounts(analogShift,posCounts);
	  }
	  double posCou = Double.parseDouble(posCounts) ;
	  // The lower limit of 1 keeps the divisions in setRotaryTrajectoryUnits finite.
	  if(posCou < 1)
	  {
		posCou = 1;
	  }

	  // Only trajectory factors follow the position encoder; the velocity factors 32 and 60 stay
	  // from the motor encoder.
	  setRotaryTrajectoryUnits(posCou);
	  setRotaryDecimalPlaces(posCou);
	}
  }

	  /**
	   * Decimal places grow with log10(counts). E.g. 4000 counts: log10 is 3.60, rounded to 4,
	   * minus 2 gives 2 for RPM, 0 for rev/s², and 1 for trajectory acceleration and jerk.
	   */
	  private void setRotaryDecimalPlaces(double counts)
	  {
	// counts must be positive; callers return early on 0.
	double temp = Math.log(counts) / Math.log(10);
	int decimalPlaces = (int)Math.round(temp);
	if (decimalPlaces < 2)
	{
	 decimalPlaces = 2;
	}

	// The floor of 2 before subtracting keeps RPM places at 0 or more; the cap keeps them at 8 or
	// less.
	decimalPlaces = decimalPlaces - 2;


	if (decimalPlaces > 8)
	{
	 decimalPlaces = 8;
	}

		Unit.decimalPlacesForRpm = (short)decimalPlaces;
		Unit.decimalPlacesForTrajectoryRpm = (short)decimalPlaces;

		// Acceleration shows three fewer places than RPM, never below 0.
		decimalPlaces = decimalPlaces - 3;

	if (decimalPlaces < 0)
	{
	 decimalPlaces = 0;
	}
	Unit.deciamlPlacesForRevPerSecPerSec = (short)decimalPlaces;

		// Trajectory acceleration and jerk get one place more than acceleration, so they show at
		// least 1.
		decimalPlaces = decimalPlaces + 1;
	Unit.deciamlPlacesForTracectoryRevPerSecPerSec = (short)decimalPlaces;
	Unit.deciamlPlacesForTrajectoryRevPerSecCubed = (short)decimalPlaces;
	  }

	  /**
	   * Worked example: resolution 5 with scalor 1 gives round(6 - 0.699) = 5 places for mm/s, 2
	   * for mm/s², 4 for trajectory mm/s² and jerk, and round(5 - 0.699) = 4 for mm. Scalor 1000
	   * removes three places from each before clamping.
	   */
	  private void setLinearDecimalPlaces(double resolution, double scalor)
	  {
	/**
	 * Encoder Res MM/Count.
	 * LOG base 10 (MM/Count) = Exp X
	 * 1 * 10^x * Count = MM
	 * Resulting exponent gives us the number of decimal places we need to display the
	 * velocity.
	 */
	double logEncRes = Math.log(resolution) / Math.log(10);

	// log10(1 / scalor) turns the unit scale into a place shift: +2 for 0.01, -3 for 1000.
	double logScalor = Math.log(1 / scalor) / Math.log(10);
	// Velocity places are held to 0 through 9; any value under 1 becomes 0.
	double decimalPlaces = Math.round(6.0 + logScalor - logEncRes);
	if (decimalPlaces < 1)
	{
	  decimalPlaces = 0;
	}
	if (decimalPlaces > 9)
	{
	  decimalPlaces = 9;
	}
	Unit.decimalPlacesForMMperSec = (short)decimalPlaces;
	Unit.decimalPlacesForTrajectoryMMperSec = (short)decimalPlaces;

			// Acceleration uses three fewer places, never below 0.
			short temp = (short)(decimalPlaces - 3);
	if (temp < 0)
	{
	 temp = 0;
	}
	Unit.deciamlPlacesForMMperSecPerSec = temp;
			Unit.deciamlPlacesForTracectoryMMPerSecPerSec = (short)(temp + 2);
			Unit.deciamlPlacesForTrajectoryMMPerSecCubed = (short)(temp + 2);

			// decimal places for displaying values in position units
			decimalPlaces = Math.round(5.0 + logScalor - logEncRes);

			// Position places are held to 1 through 7, unlike the 0 through 9 used for velocity.
			if (decimalPlaces > 7)
			{
			  decimalPlaces = 7;
			}
	if (decimalPlaces < 1)
	{
	  decimalPlaces = 1;
	}
	Unit.decimalPlacesForMM = (short)decimalPlaces;
			Unit.decimalPlacesForSecondaryMM = (short)decimalPlaces;
	  }

	/**
	 * Scale for an encoder unit type; unknown types get 1, the same as type 0.
	 */
	public double getScalor(short encoderUnits)
	{
	  double returnVal = 1;
	  switch (encoderUnits)
	  {
		case 0:
		  returnVal = 1;
		  break;
		case 1:
		  returnVal = .01;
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
		 * Rescales an old-unit value to new units: (value / mult) * counts / unitBase. E.g.
		 * velocity 600 with 1000 counts and base 6 gives (600 / 100) * 1000 / 6 = 1000.
		 * Acceleration uses mult 1, e.g. 50 with 2000 counts gives 100. The result is formatted
		 * with the current RPM decimal places.
		 */
		private String convertedFormOldToNewValue(String fileValue, short unitBase)
		{
			double encodercounts;
			try
			{
				// If the file counts cannot be parsed, the value is returned unchanged and no
				// conversion happens.
				encodercounts = MyDouble.parseUserInputDouble(m_fileEncoderCounts);
			}
			catch (ParseException e)
			{
				return fileValue;
			}
			// Velocity values carry an extra factor of 100 that acceleration values (base 1000) do
			// not.
			int mult = 100;
			if(unitBase == ACCEL_UNIT_CONVERSION)
			{
				//base is 1 for acceleration.
				mult = 1;
			}
			// Only the counts are parsed inside the try, so a failure here is not caught by the
			// ParseException handler.
			double Velocity = MyDouble.parseDouble(fileValue);
			//convert to new velocity units
			Velocity = ((Velocity / mult) * encodercounts) / unitBase;
			//set the file value to converted velocity
			fileValue = MyDouble.toString(Velocity, Unit.decimalPlacesForRpm);
			return fileValue;
		}

	/**
	 * Default linear factors at defaultResolution in unit type 0; a selected position encoder
	 * supplies the position factors instead.
	 */
	private void setDefaultLinearResUnits()
	{
	  setLinearVelocityUnits(defaultResolution, (short)0);
	  setLinearTrajectoryUnits(defaultResolution, (short)0);
	  // This checks only that the position encoder is selected, not that the amplifier supports
	  // one.
	  if (MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive())
	  {
		setNewPositionEncoderUnits();
	  }
	  else
	  {
		setLinearPositionUnits(defaultResolution, (short)0);
	  }
	}

	/**
	 * E.g. resolution 5 with units 0 gives 34 = 5e-06, 61 = 5000 and 62 = 0.05.
	 */
	private void setLinearVelocityUnits(double resolution, short encoderUnits)
	{
	  Unit.setConversionFactor((short)34,
		 resolution * 1e-06 * getScalor(encoderUnits));
	  Unit.setConversionFactor((short)61,
		  resolution * 1000.0 * getScalor(encoderUnits));

	  Unit.setConversionFactor((short)62,
		  resolution * 0.01 * getScalor(encoderUnits));
	}


	/**
	 * Works out to 71 = resolution * 1e-4 * scalor, 73 = resolution * 1e-3 * scalor and 80 =
	 * resolution * 1e-6 * scalor, e.g. 0.01, 0.1 and 1e-4 at resolution 100.
	 */
	private void setLinearTrajectoryUnits(double resolution, short encoderUnits)
	{
	  //acceleration
	  Unit.setConversionFactor((short)71,
		 resolution * ACCEL_TRAJECTORY_CONVERSION
		 * getScalor(encoderUnits) * ACCEL_TRAJECTORY_CONVERSION);
	  //jerk
	  Unit.setConversionFactor((short)73,
		 resolution * ACCEL_TRAJECTORY_CONVERSION
		 * getScalor(encoderUnits) * JERK_TRAJECTORY_CONVERSION);

	  Unit.setConversionFactor((short)80,
		  resolution * 1e-05
		 * getScalor(encoderUnits) * JERK_TRAJECTORY_CONVERSION);

	}
	/**
	 * E.g. resolution 5 with units 0 gives 29 = 0.05, with 30 and 78 both 5e-05.
	 */
	private void setLinearPositionUnits(double resolution, short encoderUnits)
	{
		//position

		Unit.setConversionFactor((short)29,
		   resolution * 0.01
		 * getScalor(encoderUnits));

		Unit.setConversionFactor((short)30,
		  resolution * 1e-05
		 * getScalor(encoderUnits));

	Unit.setConversionFactor((short)78,
		  resolution * 1e-05
			* getScalor(encoderUnits));
	}

	  /**
	   * Sets only factor 78, so a position encoder can change it without touching 29 and 30.
	   */
	  private void setLinearPositionPositionUnits(double resolution, short encoderUnits)
	  {
	Unit.setConversionFactor((short)78,
					resolution * 1e-05
			  * getScalor(encoderUnits));
}

	/**
	 * Works out to 79 = 6 / counts, 70 = 10 / counts and 72 = 100 / counts, e.g. 0.006, 0.01 and
	 * 0.1 at 1000 counts. counts is a double, so the divisions keep their fractions.
	 */
	private void setRotaryTrajectoryUnits(double counts)
	{
	  Unit.setConversionFactor((short)79, NEW_VEL_UNIT_CONVERSION / counts);
	  Unit.setConversionFactor((short)70,
		 ((1000 / counts)
		 * ACCEL_TRAJECTORY_CONVERSION));
	  Unit.setConversionFactor((short)72,
		 ((1000 / counts)
		 * JERK_TRAJECTORY_CONVERSION));
	}

	/**
	 * Fixed rotary factors for when no counts are known. The velocity ranges here are capped at
	 * 1E07, lower than the 5E08 used with encoder counts.
	 */
	private void setDefaultRotaryResUnits()
	{
	  Unit.setConversionFactor((short)32, 0.01);

	  Unit.setConversionFactor((short)60, 1.0);

	  Unit.setConversionFactor((short)70, ACCEL_TRAJECTORY_CONVERSION);
	  Unit.setConversionFactor((short)72, JERK_TRAJECTORY_CONVERSION);
	  Unit.setConversionFactor(
		  (short)79, 0.01);

	  // These ranges replace the wider ones an earlier setNewMotorRotaryEncoderUnits call may have
	  // set.
	  MainApplication.progMgr.ampInUse.setParameterRange((short)77, 1.0, 1E07);
	  MainApplication.progMgr.ampInUse.setParameterRange((short)85, 0.0, 1E07);

	  // RPM shows no decimals; trajectory RPM places come from the position encoder when one is
	  // selected.
	  Unit.decimalPlacesForRpm = 0;
	  if (MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive())
	  {
		setNewPositionEncoderUnits();
	  }
	  else
	  {
		Unit.decimalPlacesForTrajectoryRpm = 0;
	  }
	}

	/**
	 * Inverse of convertedFormOldToNewValue: value * mult * unitBase / counts. E.g. 1000 with base
	 * 6 and 1000 counts gives 1000 * 100 * 6 / 1000 = 600. A parse failure returns the value
	 * unchanged.
	 */
	private String convertedFormNewToOldValue(String fileValue, short unitBase)
	{
	  double Velocity;
	  double encodercounts;
	  try
	  {
		Velocity = MyDouble.parseDouble(fileValue);
		encodercounts = MyDouble.parseUserInputDouble(m_fileEncoderCounts);
	  }
	  catch (ParseException e)
	  {
		return fileValue;
	  }
	  int mult = 100;
	  if (unitBase == ACCEL_UNIT_CONVERSION)
	  {
		mult = 1;
	  }
	  // A counts value of 0 here gives an infinite or NaN result, since the division is in double.
	  Velocity = (Velocity * mult * unitBase) / encodercounts;
	  fileValue = MyDouble.toString(Velocity, Unit.decimalPlacesForRpm);
	  return fileValue;
	}

		/**
		 * Converts parameter 77, and parameter 85 when a brake is selected, from the values just
		 * loaded. The results are written back with setMotorLocalValue. The first
		 * checkConvertVelocity call is where units get set.
		 */
		public void checkForNewVelocity()
		{
			String fileValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)77, (short)0);
			 String Velocity = checkConvertVelocity((short)77, fileValue);
			 MainApplication.progMgr.ampInUse.setMotorLocalValue((short)77, Velocity);
			 // Parameter 85 is converted only when a brake is selected; otherwise it keeps its
			 // loaded value.
			 if (MainApplication.progMgr.ampInUse.features.isBrakeSelected())
			 {
				fileValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)85, (short)0);
				 Velocity = checkConvertVelocity((short)85, fileValue);
				 MainApplication.progMgr.ampInUse.setMotorLocalValue((short)85, Velocity);
	 }
 }

  /**
   * Counts per magnetic cycle. Linear motors use round(poleLength * mul / resolution), e.g. pole
   * length 32 with mul 100 and resolution 5 gives 640. Every other motor divides counts per rev by
   * pole pairs, e.g. 4000 / 4 = 1000.
   */
  public int getPhaseCounts()
  {
	int retVal = 1;
	// Dividing the scaled magnetic pole length by the linear resolution
	// provides the counts per magnetic cycle
	short mul = 100;
	if (MainApplication.progMgr.ampInUse.features.isMotorLinear())
	{
	  String res = this.getEncRes();
	  short unit = Short.parseShort
	(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)97,(short)0));

	  if (unit == 1)
		{
		  mul = 10;
		}
		double poleLength = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.
		  getParameterLocalValue((short)100, Unit.getEncResUnits(unit)));
		// getEncRes can send unit-type commands to the amplifier before this result is computed.
		retVal = (int)Math.round(poleLength * mul / MyDouble.parseDouble(res));
	}
	else
	{
	//rotary stepper
	//counts per rev divided by the motor pole pairs
	int ec = Integer.parseInt(this.getEncCountPerRev());
	int is = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)69,(short)56));
	// Integer division drops any remainder (1000 / 3 gives 333), and zero pole pairs throws
	// ArithmeticException.
	retVal = ec / is;
	}

	return retVal;
  }
}
