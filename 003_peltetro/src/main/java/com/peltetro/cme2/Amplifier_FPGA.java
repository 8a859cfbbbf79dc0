/*
 * Sets up an FPGA-based amplifier whose file-restore and compatibility-check hooks do nothing:
 * each one either returns false or has an empty body. Only activation and current-rating setup do
 * real work. activateAmplifier starts the parameter updater and registers for comm errors. It then
 * reads the desired-state parameter from the drive into its local copy before reading every other
 * parameter. setCurrentRatings takes the local peak (130) and continuous (131) values and uses
 * them to cap the current parameters. It then sets the current and voltage unit conversion factors
 * from parameter 282 when the drive supports scaling configuration.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Unit;

import java.util.LinkedList;

public class Amplifier_FPGA extends Amplifier {
	public Amplifier_FPGA(){
		super();
	}
	
	public Amplifier_FPGA(int canId) {
		super(canId);
	}
	
	public Amplifier_FPGA(Communications comm) {
	    super(comm);
	  }
	
	/**
	 * The communications object is assigned only after super(canId) returns, so the superclass
	 * constructor runs with whatever m_commInstance it had before.
	 */
	public Amplifier_FPGA(Communications comm,int canId) {
	    super(canId);
	    m_commInstance = comm;
	  }
	
	public boolean restoreAmpFromDisk(){
		return false;
	}


	protected boolean isMotorFamilyCompatable(short fileMotorFamily,
			boolean isAmpFile) {
		return false;
	}

	protected boolean fileAmpIsDirectReplacemnt(short fileHwType,
			boolean fileRequiresAnaogEnc) {
		return false;
	}

	protected boolean abortOnAmpTypeMismatch(short fileAmpType,
			short fileHwType, boolean fileRequiresAnaogEnc) {
		return false;
	}

	protected boolean abortOnFeaturesMismatch(LinkedList fileParamList,
			short fileMotorFamily, boolean isAmpFile, short fileVersion,
			int axNum) {
		return false;
	}

	protected boolean checkMotorEncoderMismatch(String fileValue,
			boolean isAmpFile) {
		return false;
	}

	protected boolean checkPositionEncoderMismatch(String fileValue,
			boolean isAmpFile) {
		return false;
	}

	protected void checkHallMismatch(String fileValue, boolean isAmpFile) {
		
	}

	protected void showBasicSetupChanges() {
		
	}

	public boolean restoreMotorFromDisk() {
		return false;
	}

	protected void setEncoders() {
		
	}

	public void updateFeatureParameters() {
		
	}

	protected void setupMotorFamily(short desiredState) {
		
	}

	public boolean checkForInvalidParamValue() {
		return false;
	}

	protected void checkInputConfigCompatability() {
		
	}

	protected boolean abortOnRatingsMismatch(LinkedList fileParamList) {
		return false;
	}
	
	protected void activateAmplifier() {
	    m_ratingsMismatch = false;

	    startNewParamUpdater();

	    MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);

	    // The get command built below reads the desired-state parameter object, so that object has
	    // to exist before the command is built; it is created only once and reused on later
	    // activations.
	    if (localParamAmpStateDesired == null) {
	      createDesiredStateInstance();
	    }

	    // Read the "desired" amplifier state from the amplifier and store it locally.
	    short ramDesiredState = m_commInstance.sendGetShortCmd(
	        AmplifierCmdUtils.buildGetCommand(m_canNodeId, localParamAmpStateDesired,
	        axisNumber));
	    // The value read from drive RAM is stored as the local value with unit code 0, so later
	    // reads see the drive's current desired state rather than a stale local one.
	    localParamAmpStateDesired.setLocal(Short.toString(ramDesiredState),
	        (short) 0, axisNumber);

	    // All other parameters are read only after the desired state has been stored locally.
	    readAllParameters();

	  }

    protected void setCurrentRatings() {

       /* limit the current parameters to the peak (130) and continuous (131) ratings */
       setParamMaxValue((short) 34,
              getParameterLocalValue((short) 131, (short) 0));
          setParamMaxValue((short) 2,
              getParameterLocalValue((short) 130, (short) 0));
          // The minimum is the negated peak rating, so a peak of "10.0" gives a lower limit of
          // "-10.0"; a non-numeric rating string makes parseDouble throw.
          setParamMinValue((short) 2,
              Double.toString(Double.parseDouble(getParameterLocalValue((short) 130, (short) 0)) * -1));

          setParamMaxValue((short) 33,
              getParameterLocalValue((short) 130, (short) 0));
          setParamMaxValue((short) 232,
              getParameterLocalValue((short) 131, (short) 0));

          if (features.isFirmwareHomingCapable()) {
            setParamMaxValue((short) 199,
                getParameterLocalValue((short) 130, (short) 0));
          }

          if (features.isFirmwareAdvancedPhaseInitCapable()) {
            setParamMaxValue((short) 228,
                getParameterLocalValue((short) 130, (short) 0));
          }

          if (features.isAmpScalingConfigCapable()) {
            int scalingConfig = Integer.parseInt(getParameterLocalValue(
                (short) 282, (short) 0));
            // A configuration of -1 means no scaling is set: default currents are applied and the
            // method returns before any conversion factor is changed.
            if (scalingConfig == -1) {
              /* fall back to the default */
              setDefaultCurrents();
              return;
            }
            // Bits 0-1 select the current scale and bits 8-9 the voltage scale, each an index from
            // 0 to 3; for example 0x0201 gives iScale 1 and vScale 2.
            int iScale = scalingConfig & 3;
            int vScale = (scalingConfig & 0x300) >> 8;

            /*
             * apply the current and voltage scaling to the unit conversions
             */
            Unit.setConversionFactor((short) 37, AmplifierConstants.currentScalingUnits[iScale]);
            Unit.setConversionFactor((short) 5, AmplifierConstants.voltageScalingUnits[vScale]);

          }
          else {
            /* fall back to the default */
            setDefaultCurrents();
          }
    }

}
