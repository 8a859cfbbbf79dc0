package com.peltetro.cme2;
import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.cmebase.SendCmdList;
import com.peltetro.cmebase.UniqueID;
import com.peltetro.features.Features;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Cursor;
import java.util.Observable;
import java.util.Observer;
import javax.swing.JOptionPane;
import javax.swing.Timer;

public class Amplifier {
	public int m_canNodeId;
	protected int m_axisNumber;

	public SendCmdList sendList = new SendCmdList();
	protected String m_deviceTypeName = "amplifier";

	protected short m_hardwareType;
	protected ReadAllParamsTask m_readAllParamsTask;
	protected ProgressScreen progScreen;
	protected Timer m_timer;
	public Communications m_commInstance;
	public UniqueID uniqueId;

	protected String m_firmwareVersionString;
	public Features features;

	public HostConfigCommand[] localHostConfig;
	protected boolean hostCfgWritePending;

	// Name of the axis this object stands for on multi-axis drives.
	protected String multiAxisName = "";
	protected boolean virtualAmp;


	protected void setupMotorFamily(short desiredState) {
		// Sanity check
		int paramValue = Integer.parseInt(getParameterLocalValue((short) 64, (short) 0));

		// Bits 4-5 hold the family (0, 16, 32 or 48) and bit 0 the type. The type is kept apart so
		// it survives any family change below. E.g. 0x31 gives family 48, type 1.
		int mtrFamily = paramValue & 0x30;
		int mtrType = paramValue & 1;

		if (mtrFamily == 0) {
			// Well, this is an unexpected condition...
			mtrFamily = MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short) 2);

			if (mtrFamily == -1) {
				// No family in the host config either: derive it from the hardware.
				if (AmplifierConstants.isAmpStepper(m_hardwareType)) {
					mtrFamily = 32;
				} else {
					if (!MainApplication.progMgr.ampInUse.features.isAmpBrushlessCapable()) {
						mtrFamily = 16;
					} else {
						mtrFamily = 48;
					}
				}
				// The family derived from the hardware is stored back in legacy form so later
				// reads of word 2 find it.
				localHostConfig[m_axisNumber].setLocalValue((short) 2, AmplifierConstants.convertCombinedToLegacyFamily(mtrFamily));
				hostCfgWritePending = true;
			} else {
				mtrFamily = AmplifierConstants.convertLegacyFamilyToCombined(mtrFamily);
			}

			// Only drives that take the combined family/type value get the repaired parameter 64
			// sent. The original type bit is kept.
			if (features.isCombinedFamilyTypeSupported()) {
				String newValue = Integer.toString(mtrFamily | mtrType);
				long uid = uniqueId.getNext();
				sendList.add(uid);
				buildSetCommand(uid, (short) 64, newValue, (short) 0);
			}
		} else {
			// Parameter 64 wins. The host config copy is overwritten in legacy form and flagged
			// for writing even when it already matches.
			short legacyFamily = AmplifierConstants.convertCombinedToLegacyFamily(mtrFamily);
			// force the host config word
			localHostConfig[m_axisNumber].setLocalValue((short) 2, legacyFamily);
			hostCfgWritePending = true;
		}

		if (features.isAmp3PhaseStepperCapable()) {
			// The family and the desired state may disagree; force the family
			// to one that fits the drive.
			if (AmplifierConstants.isDesiredStateStepperMode(desiredState)) {
				boolean forceStepper = false;

				// M-series drives keep whatever family they report.
				if (!AmplifierConstants.isAmpMseries(m_hardwareType)) {
					if (AmplifierConstants.isAmpStepper(m_hardwareType)) {
						// Stepnet
						forceStepper = (mtrFamily != 32);
					} else if (AmplifierConstants.isAmpTypePlus(m_hardwareType) || AmplifierConstants.isAmpTypeARM(m_hardwareType)) {
						// Type Plus or Type ARM
						if (mtrFamily != 48) {
							System.out.println(String.format(
												"Mismatch between desired state %s and motor family %s. Forcing family to brushless",
												desiredState, mtrFamily));
							mtrFamily = 48;
						}
					} else {
						// 3 phase stepper remnants
						forceStepper = (mtrFamily != 32);
					} // if not stepnet
				}

				if (forceStepper) {
					System.out.println(String.format(
										"Mismatch between desired state %s and motor family %s. Forcing family to stepper",
										desiredState, mtrFamily));
					mtrFamily = 32;
				}
			} else {
				// Outside stepper mode a stepper family is replaced by brushless, except on
				// M-series drives.
				if ((mtrFamily == 32) && !AmplifierConstants.isAmpMseries(m_hardwareType)) {
					System.out.println(String.format(
										"Mismatch between desired state %s and motor family %s. Forcing family to brushless",
										desiredState, mtrFamily));
					mtrFamily = 48;
				}
			} // if desiredstate stepper mode
		} // if supports stepper

		// Only the local feature set gets the reconciled family. Parameter 64 on the drive is not
		// rewritten by the forcing above.
		features.setCombinedMotorFamilyType((short) (mtrFamily | mtrType));
	}


	/**
	 * Checks parameter values that this version cannot handle and offers to
	 * overwrite them with defaults.
	 *
	 * @return false if the user chose to disconnect from the amplifier.
	 */
	private boolean checkForInvalidParamValue() {
		String axis = (m_axisNumber > 0) ? CopleyTreeNode.axisNames[m_axisNumber] + " " : "";

		int mtrFamily = Integer.parseInt(getParameterLocalValue((short) 64, (short) 0)) & 0x30;

		// This hardware accepts only family 32. Brush and brushless values are replaced, and
		// Cancel aborts the whole check.
		if (m_hardwareType == 4432) {

			if (mtrFamily == 48 || mtrFamily == 16) {

				String mtrType = (mtrFamily == 16) ? "Brush" : "Brushless";

				mtrFamily = 32;
				if ( isOkToOverwrite(axis + "Motor Type = " + mtrType + ".") ) {
					setParameterLocalValue( (short) 64, Integer.toString(mtrFamily), (short) 0 );
					buildSetCommand(uniqueId.getNext(), (short) 64, Integer.toString(mtrFamily), (short) 0);
				} else {
					return false;
				}
			}

		} else if (!isAmpTypePlus() && !isAmpTypeARM() && !AmplifierConstants.isAmpStepper(m_hardwareType)) {

			// Drives other than Plus, ARM or stepper get parameter 64 set to 48 and parameter 36
			// set to 30 when either one asks for stepper mode.
			if (mtrFamily == 32 || AmplifierConstants.isDesiredStateStepperMode(Short.parseShort(getParameterLocalValue((short) 36, (short) 0, 0)))) {
				if (CmeMsgBox.displayOkCancelDialog("Support for 3 Phase Stepper mode was discontinued for DSP drives.\nTo continue working with the amplifier the values of Motor Type and\nDesired State parameters should be overwritten with the default values.\n\nChoose OK to go ahead and overwrite parameters.\nChoose Cancel to disconnect from the amplifier.", "3 Phase Stepper Not Supported", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {

					String motor = Integer.toString(48);
					setParameterLocalValue((short) 64, motor, (short) 0);
					long uid = uniqueId.getNext();
					sendList.add(uid);
					buildWriteToFlashCommand(uid, (short) 64, m_axisNumber);

					String desiredState = Integer.toString(30);

					setParameterLocalValue((short) 36, desiredState, (short) 0);

					buildSetCommand(uniqueId.getNext(), (short) 36, desiredState, (short) 0);

					uid = uniqueId.getNext();
					sendList.add(uid);
					buildWriteToFlashCommand(uid, (short) 64, m_axisNumber);
				} else {
					return false;
				}
			}

		}

		if (features.isAmpMotorEncoderCapable()) {
			if ( !checkForInvalidEncoder("Motor Encoder", (short) 96) ) return false;
		}

		if (features.isAmpPositionEncoderCapable()) {
			if ( !checkForInvalidEncoder("Position Encoder", (short) 93) ) return false;
		}

		if (features.isAmpHallsCapable()) {

			String paramValue = getParameterLocalValue((short) 80, (short) 0);
			if ( !features.isHallTypeSupported(paramValue) ) {
				if (isOkToOverwrite(axis + "Hall Type = " + AmplifierConstants.getHallTypeString(Short.parseShort(paramValue))) ) {
					setDefaultValue((short) 80);
				} else {
					return false;
				}
			}
		} // if halls capable.

		String paramValue = getParameterLocalValue((short) 178, (short) 0);

		// Declining here keeps the value and does not disconnect, unlike the other checks. A null
		// value skips the check.
		if (features.isAmpPhaseModeCapable() && paramValue != null && !features.isPhaseModeSupported(Short.parseShort(paramValue))) {
			if (isOkToOverwrite(axis +"Phase Mode = " + paramValue)) {
				setDefaultValue((short) 178);
			}
		}

		paramValue = getParameterLocalValue((short) 82, (short) 0);
		// The hall line state is toggled only when stepper mode is enabled.
		if (AmplifierConstants.doesAmpRequireHallLineStateChange(m_hardwareType, MyFloat.parseFloat( m_firmwareVersionString ), paramValue)) {
			if (features.isAmpStepperEnabled()) {
				setHallValue(paramValue);
			}
		}

		return true;
	}

	private boolean checkForInvalidEncoder(String encMsg, short paramId) {
		// Every axis is checked. A null value on any axis ends the check with true, and the
		// remaining axes are not checked.
		for (int i = 0; i < features.getAxisCount(); i++) {
			String encType = getParameterLocalValue(paramId, (short) 0, i);

			if (encType == null) return true; // the encoder parameter may not be available yet, so null is possible here.

			boolean isMotor = (paramId == 96);

			boolean encoderSupported = isMotor ? features.isMotorEncoderSupported(encType) : features.isPositionEncoderFromParameterSupported(encType);

			if (!encoderSupported) {

				// Motor values are compared as they are; position values are first converted to an
				// encoder type.
				short type = isMotor ?  Short.parseShort(encType) : AmplifierConstants.getPositionEncoderTypeFromParamValue(Short.parseShort(encType));


				// An encoder type that is already available only needs the user's consent to be
				// reset to its default.
				if (Features.isPasswordProtectedEncoderAvailable(type)) {
					if (!isOkToOverwrite(encMsg + " = " + encType)) {
						return false;
					}
					setDefaultValue(paramId);
				} else {
					boolean loginResult = false;
					// Repeats until the login dialog reports success. Cancel on the prompt returns
					// false.
					while (!loginResult) {
						if (!isOkToLogin()) return false;
						LoginDialog loginDialog = new LoginDialog(MainApplication.mainFrame, true);
						loginDialog.pack();
						loginDialog.setLocation(GuiUtilities.getCenterofParentScreen(MainApplication.mainFrame.getSize(), loginDialog.getSize(), MainApplication.mainFrame.getLocation()));

						loginDialog.show();
						loginResult = loginDialog.getResult();
					}

					// A login can succeed without unlocking this encoder type, so availability is
					// checked again before connecting.
					if (Features.isPasswordProtectedEncoderAvailable(type) == false) {
						CmeMsgBox.displayWarningDialog(String.format(
																"You failed to provide credentials allowing to use encoder of type %s. CME will not connect to a drive.",
																type), "Proprietary Encoder");
						return false;
					}
				}
			}
		}
		return true;
	}

	private boolean isOkToLogin() {
		return CmeMsgBox.displayOkCancelDialog("This drive has a proprietary encoder configured. You must login to connect to this drive\n\nSelect OK to login, or Cancel to disconnect from this drive.", "Proprietary Encoder", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION;
	}

	private void setHallValue(String hallState) {
		// Toggles bit 4 of the hall value, so 3 becomes 19 and 19 becomes 3. Applying it twice
		// restores the original.
		String s = String.valueOf(Short.parseShort(hallState) ^ 0x10);
		setParameterLocalValue((short) 82, s, (short) 0);
		buildSetCommand(uniqueId.getNext(), (short) 82, s, (short) 0);
	}

	/**
	 * Uses units 0. The local value is updated before the set command; the value is not written to
	 * flash.
	 */
	protected void setDefaultValue(short paramId) {
		String paramValue = getParameterDefaultValue(paramId, (short) 0);
		setParameterLocalValue(paramId, paramValue, (short) 0);
		buildSetCommand(uniqueId.getNext(), paramId, paramValue, (short) 0);

	}

	public void setScaleParams() {
		String scale = getParameterLocalValue((short) 179, (short) 0);
		if (scale != null) {
			features.setAnalogEncScale(Integer.parseInt(scale));
		}

		scale = getParameterLocalValue((short) 142, (short) 0);
		if (scale != null) {
			features.setAmpRefScale(Short.parseShort(scale));
		}
	}

	protected void checkCanParams()	{
		short canCfg = Short.parseShort(getParameterLocalValue((short) 193, (short) 0));
		int networkType = MainApplication.progMgr.ampInUse.features.getNetworkType();

		// -1 means the value was never set, so the whole word is replaced by the default rather
		// than just the bit rate.
		if (canCfg == -1) {
			canCfg = Short.parseShort(getParameterDefaultValue((short) 193, (short) 0));
			sendCanCfgValue(canCfg);
		} else {
			if (!CanAddressConfiguration.isBitRateValid(canCfg, networkType)) {
				short newBitRate = CanAddressConfiguration.getDefaultBitRate(networkType);
				// Bits 12-15 hold the bit rate; only that field is replaced and the rest is kept.
				// E.g. 0x5012 with default rate 2 becomes 0x2012. The cast back to short keeps the
				// low 16 bits, so a negative value is handled the same way.
				canCfg = (short) ((canCfg & ~0xf000) |
						(newBitRate << 12));

				sendCanCfgValue(canCfg);
			}
		}
	}

	protected void sendCanCfgValue(short canCfg) {
		setParameterLocalValue((short) 193, Short.toString(canCfg), (short) 0);
		buildSetCommand(uniqueId.getNext(), (short) 193, Short.toString(canCfg), (short) 0);
		// The set command changes the live value, and the flash write makes it persist.
		buildWriteToFlashCommand(uniqueId.getNext(), (short) 193);
	}

	/**
	 * In parameters 261-263, -1 means unset. Each unset one is defaulted and written to flash. A
	 * null local value makes parseInt throw.
	 */
	protected void checkCammingParams()	{
		if (!features.isAmpCammingCapable()) {	return;	}

		int x = Integer.parseInt(getParameterLocalValue((short) 261, (short) 0));

		if (x == -1) {
			setDefaultValue((short) 261, (short) 0);
			buildWriteToFlashCommand(uniqueId.getNext(), (short) 261);
		}

		x = Integer.parseInt(getParameterLocalValue((short) 262, (short) 0));

		if (x == -1) {
			setDefaultValue((short) 262, (short) 0);
			buildWriteToFlashCommand(uniqueId.getNext(), (short) 262);
		}

		x = Integer.parseInt(getParameterLocalValue((short) 263, (short) 0));

		if (x == -1) {
			setDefaultValue((short) 263, (short) 0);
			buildWriteToFlashCommand(uniqueId.getNext(), (short) 263);
		}
	}

	protected void writeHostConfigWord(short id, short newValue)	{
		long uid = uniqueId.getNext();
		sendList.add(uid);
		buildSetHostConfig(uid, id, newValue, (short) 149);
	}

	// Replaces unset stepper encoder and microstep values with defaults.
	protected void checkForInvalidStepnetValues() {
		// Parameters 93, 92 and 91 use -1 as unset. Defaults are set but not written to flash.
		int encType = Integer.parseInt(getParameterLocalValue((short) 93, (short) 0));

		if (encType == -1) {
			setDefaultValue((short) 93, (short) 0);
		}

		int encDir = Integer.parseInt(getParameterLocalValue((short) 92, (short) 0));

		if (encDir == -1) {
			setDefaultValue((short) 92, (short) 0);
		}

		int encCounts = Integer.parseInt(getParameterLocalValue((short) 91, (short) 0));

		if (encCounts == -1) {
			setDefaultValue((short) 91, (short) 0);
		}

		int uSteps = Integer.parseInt(getParameterLocalValue((short) 87, (short) 0));

		// Any microstep count below 1, including 0 and negatives, is replaced.
		if (uSteps < 1) {
			setDefaultValue((short) 87, (short) 0);
		}
	}

	protected void setDefaultValue(short paramId, short units) {
		String defaultValue = getParameterDefaultValue(paramId, units);
		setParameterLocalValue(paramId, defaultValue, units);
		buildSetCommand(uniqueId.getNext(), paramId, defaultValue, units);
	}

	protected boolean isOkToOverwrite(String paramInfo) {
		return CmeMsgBox.displayOkCancelDialog("This version of " + Utility.getInsets(GuiUtilities.getGridInsets(1)) + " is not capable of handling the\n" +
										"the value of the parameter: " + paramInfo + ".\n\n" +
										"Choosing OK will overwrite this parameter with the default\n" +
										"value.  If you do not want this value overwritten choose\n" +
										"Cancel to disconnect from the amplifier.",
									"Unrecognized Parameter Value.",
									JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION;
	}



	protected void checkForUninitializedFilters() {
		short[] paramIds = features.getSupportedFilterParamIds();
		for (int i = 0; i < paramIds.length; i++) {
			for( int axisNum = 0; axisNum < features.getAxisCount(); axisNum++ ) {
				FilterWrapper filterWrapper = getFilterParamLocalValue(paramIds[i], axisNum);
				if (!filterWrapper.isFilterDataInitialized()) {
					setParameterToDefaultValue(paramIds[i], axisNum); // local value will change
					// Re-read after the reset so the command carries the default data, not the
					// uninitialized wrapper.
					filterWrapper = getFilterParamLocalValue(paramIds[i], axisNum);
					buildSetCommand(uniqueId.getNext(), paramIds[i], filterWrapper, axisNum);
				}
			}
		}
	}

	// Records the software compatibility version in the host config.
	protected final void checkSwVersionCompatibility(short paramId) {

		// Get value from host config, to see if already set.  If not, set it
		// and mark the host config for writing.

		short lastVersion = getHostConfigLocalValue((short) 3);

		// Writes only on a change, so the host config is not marked for writing needlessly.
		if (lastVersion != 2049) {
			localHostConfig[m_axisNumber].setLocalValue((short) 3, (short) 2049);
			hostCfgWritePending = true;
		}
	}

	private void checkInputConfigCompatibility() {
		// On this hardware, inputs 126 and 127 are forced to 0 and the pairing in 165 is repaired.
		// One warning covers all changes.
		if (m_hardwareType == 526) {

			boolean needWarn = false;

			if (Short.parseShort(getParameterLocalValue((short) 126, (short) 0)) != 0) {
				needWarn = true;
				long uid = uniqueId.getNext();
				sendList.add(uid);
				buildSetCommand(uid, (short) 126, "0", (short) 0, m_axisNumber);
				setParameterLocalValue((short) 126, "0", (short) 0);
			}

			if (Short.parseShort(getParameterLocalValue((short) 127, (short) 0)) != 0) {
				needWarn = true;
				long uid = uniqueId.getNext();
				sendList.add(uid);
				buildSetCommand(uid, (short) 127, "0", (short) 0, m_axisNumber);
				setParameterLocalValue((short) 127, "0", (short) 0);
			}

			int temp = Short.parseShort(getParameterLocalValue((short) 165, (short) 0));

			// Bits 2 and 3 must agree, both set or both clear. 2*(temp&4) moves bit 2 onto bit 3
			// for the comparison. A mismatch sets both, e.g. 4 becomes 12.
			if ((2*(temp & 4)) != (temp & 8)) {
				needWarn = true;
				long uid = uniqueId.getNext();
				sendList.add(uid);
				temp |= 4;
				temp |= 8;
				buildSetCommand(uid, (short) 165, Integer.toString(temp), (short) 0, m_axisNumber);
				setParameterLocalValue((short) 165, Integer.toString(temp), (short) 0);
			}

			if (needWarn) {
				CmeMsgBox.displayWarningDialog("Verify digital input configuration.\n File should be saved again.", "Digital Input Conflict");
			}
		}
	}


	/**
	 * Stops timers and running tasks when a communication error is reported.
	 */
	protected class CommErrorObserver implements Observer {
		public void update(Observable ob, Object obj) {
			if (m_timer != null) m_timer.stop();
			stopHeartBeat();
			if (progScreen != null) progScreen.dispose();

			if (m_readAllParamsTask != null) {
				m_readAllParamsTask.stop();
				// Tree events are re-enabled only when a read task was running.
				MainApplication.progMgr.inhibitTreeEvents(false);
			}
			MainApplication.progMgr.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}



	/**
	 * Checks desired state parameter for a value that indicates CAN should be
	 * used.
	 *
	 * @return boolean True means CAN is the mode being used.
	 */
	public boolean isCANmodeEnabled() {

		if (features.isCanCapable()) {
			 // Drives without CAN never read parameter 36.
			 short opMode = Short.parseShort(getParameterLocalValue((short) 36, (short) 0));

			if (AmplifierConstants.isDesiredStateCAN(opMode))
			 	return true;
		}

		return false;
	}

	// *************************************************************************
	// *** Public methods
	// *************************************************************************
	public boolean isAmpVirtual() { return virtualAmp; }
	public void setAxisNumber(int n) {
		m_axisNumber = n;
		// The axis number must index axisNames. Unit receives it through a static call, not per
		// instance.
		multiAxisName = CopleyTreeNode.axisNames[m_axisNumber];
		Unit.setAxisNumber(m_axisNumber);
	} //  setAxisNumber
	public String getMultiAxisString() { return multiAxisName; }
	public int getAxisNumber() { return m_axisNumber; }
	public String getDeviceTypeName() { return m_deviceTypeName; }
	/**
	 * Requires a comm instance of device type 1 and a CAN node id above 0. Without a comm instance
	 * the result is false.
	 */
	public boolean isAmpMultiAxisCan() {
		if (m_commInstance == null) return false;
		if (isMultiAxisAmp() &&
				(m_commInstance.getCommDeviceType() == 1) &&
				(m_canNodeId > 0)) {
			return true;
		}
		return false;
	} // isAmpMultiAxisCan

	/**
	 * localHostConfig must have an entry for the current axis number.
	 */
	public byte[] getHostConfigArray() { return Utility.getBytes(localHostConfig[m_axisNumber].getHostCfgArray()); }
	public boolean isAmpType803() { return AmplifierConstants.isAmpType803(m_hardwareType); }
	public boolean isAmpType807() { return AmplifierConstants.isAmpType807(m_hardwareType); }
	public boolean isAmpType8367() { return AmplifierConstants.isAmpType8367(m_hardwareType); }
	public boolean isAmpTypeARM() { return AmplifierConstants.isAmpTypeARM(m_hardwareType); }
	public boolean isAmpTypePlus() { return AmplifierConstants.isAmpTypePlus(m_hardwareType); }
	public boolean isAmpKollmorgen() { return AmplifierConstants.isAmpTypeKollmorgen(m_hardwareType); }
	public boolean isAmpDonut() { return AmplifierConstants.isAmpTypeDonut(m_hardwareType); }
	public boolean isAmpTypeIOModule() { return AmplifierConstants.isAmpTypeIOModule(m_hardwareType); }
	public boolean isAmpJunus() { return AmplifierConstants.isAmpJunus(m_hardwareType); }

	public boolean isAmpNanoTechFpga() { return AmplifierConstants.isAmpNanoTechFpga(m_hardwareType); }
	public boolean isAmpNanoPlusTechFpga() { return AmplifierConstants.isAmpNanoPlusTechFpga(m_hardwareType); }
	public boolean isAmpNanoTechArm() { return AmplifierConstants.isAmpNanoTechArm(m_hardwareType); }

	/**
	 * Static, so it takes the hardware type instead of reading the instance.
	 */
	protected static boolean isAmpXenusCompact( short hwType ) {
		return hwType == 4528 || hwType == 4544;
	}

	protected final boolean isAmpXenusCompactNoAnalog() {
		return m_hardwareType == 4529 || m_hardwareType == 4545;
	}

	protected final boolean isAmpXenusCompactExternalRegen() {
		return m_hardwareType == 4530 || m_hardwareType == 4546;
	}


}
