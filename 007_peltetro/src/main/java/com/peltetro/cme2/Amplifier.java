package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.cmebase.SendCmdList;
import com.peltetro.cmebase.UniqueID;
import com.peltetro.features.Features;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.ArrayUtilities;
import com.peltetro.util.Unit;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import javax.swing.Timer;

public class Amplifier {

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
		"Manual Phasing", };

	
	/**
	 * These ids are reported as read-only by isParameterReadOnly.
	 */
	protected static final short[] readOnlyCcxParameters = new short[] { // parameter ID's of parameters that cannot be set
		128,
		129,
		130,
		131,
		132,
		133,
		134,
		135,
		136,
		137,
		138,
		141,
		142,
		173,
		282,
		148,
		258,
		331,
	};

	public static final int DEFAULT_NODE_ID = 0;
	public static final String MULTIDROP_NODE_PREFIX = "Node"; //$NON-NLS-1$
	
	protected static final int IDC_NODE_WAIT_FOR_NORMAL_MODE = 500;
	protected static final int IDC_NODE_WAIT_FOR_NORMAL_MODE_MAX_TIME = 10000;

	public int m_canNodeId; // the CAN node address of the amp
	protected boolean multiDropNode; // true if amplifier is part of a multidrop network
	protected boolean idcNode; // true if amplifier is part of an IDC network
	protected boolean idcMaster; // true if amplifier is master of an IDC network
	protected ArrayList multiDropList = new ArrayList(); // list of ampliifier objects if multidrop enabled
	protected int m_axisNumber; // index number for which axis this object represents 
	public SendCmdList sendList = new SendCmdList(); // buffered list of Command objects to send to drive
	protected String m_deviceTypeName = "amplifier"; // generic name for device type
	protected short m_hardwareType; // hardware type - see AmplifierConstants
	protected short m_ampType; // determined from hardwareType above
	protected int m_serialNumber; // the drive serial number to display
	protected String m_name; // the user-defined node name
	protected boolean m_resetInProgress; // true if attempting a reset or not
	protected ReadAllParamsTask m_readAllParamsTask; // task to read all drive parameters 
	protected ProgressScreen progScreen;
	protected int m_saveRestoreFlashProgress;
	protected boolean m_saveRestoreFlashInProgress;
	protected boolean m_saveRestoreDisplayTimeEnabled = true;
	protected int m_saveRestoreFlashDuration;
	protected String m_saveRestoreFlashDoneMsg;
	protected int m_oldTimeout;
	protected static final int SAVE_TO_FLASH_COMM_TIMEOUT = 500;
	protected Timer m_timer; // timer to trigger the progress iBar
	protected int m_state; // current amp state, one of the STATE_ constants
	public static final int STATE_UNINIT = 0; // amp is physically disconnected
	public static final int STATE_INIT = 1; // amp is physically connected but not initialized
	public static final int STATE_ACTIVE = 2; // amp is active
	protected static final int WAIT_TIMEOUT = 3000; // milliseconds to wait for amp to transmit back
	public Communications m_commInstance; // this object's communications instance
	public UniqueID uniqueId; // object for getting unique transaction ID's
	protected Timer m_progressDisplayTimer; // used in reading all parameters or saving to flash
	protected static final int PROGRESS_BAR_UPDATE_RATE = 100; // update rate for progress bar in ms/tick
	protected String m_firmwareVersionString; // string of firmware major.minor.patch
	protected short m_firmwareVersion; // short form of firmware displayed in string above 0 minor number assumed
	protected String m_treeName;
	public Features features;
	public ParameterUpdater paramUpdater; // updates real time read only parameters like temperature and current
	public HostConfigCommand[] localHostConfig;
	protected boolean hostCfgWritePending;
    public static final short LocalParamDesiredState = 4096; // special param ID outside the range of drive parameters
	protected String multiAxisName = "";
	protected boolean multiAxisAmp; // true if this drive contains more than one axis
	/**
	 * Cast to short, 0x8000 is -32768, with only the top bit set.
	 */
	protected short ampOperatingMode = (short)0x8000;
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
	public static final short NEW_VIRTUAL_AMP = 0;
	public static final short EXISTING_VIRTUAL_AMP = 1;
	public static final short DRV_CFG_VIRTUAL_AMP = 2;
	protected short m_virtualAmpType;
	protected boolean virtualAmp;
	protected boolean changePhaseModeFor3PhaseStepper = false;
	protected CommandCompleteObsrv cmdCompleteObsrv = new CommandCompleteObsrv();
	protected SaveToFlashNotifier saveToFlashDoneNotifier = new SaveToFlashNotifier();
	protected RefreshScreenNotifier refreshScreenNotifier = new RefreshScreenNotifier();
	protected CommErrorObserver commErrorObsrv = new CommErrorObserver();
	protected MotorFile motorFile = new MotorFile();
	protected AmplifierFile amplifierFile = new AmplifierFile();
	public AmplifierUnitConversion amplifierUnitConversion;
	protected Timer m_heartBeat;
	protected boolean okToSendTimerCmd;
	protected static final int HEART_BEAT_RATE = 300; // in milliseconds
	protected ParamShort localParamAmpStateDesired;
	boolean m_ratingsMismatch;
	protected boolean unsupportedFirmwareMode;
	public boolean isCcdFile;
	protected boolean usingDirectReplacement;
	
	
/**
 * The base versions below only return neutral results: -1, false or null.
 */
public short getVirtualAmpType(){
	 return (short)-1;
}
	public boolean buildIoGetCommand(long uniqueId, short ioBank, short parameterId, short units){
		return false;	
	}
	public String buildIoSetCmd(long uniqueId, short ioBank, short parameterId, String newValue, short units){
		return null;	
		
	}
	public String getParameterLocalValue(short parameterId, int ioBank, short units){
		return null;
	}
	public String setParameterLocalValue(short paramId,String newValue,int ioBank){
		return null;
	}
	public String setParameterLocalValue(short paramId,String newValue,int ioBank, short units){
		return null;
	}

	public String setParameterLocalValue(short paramId,FilterWrapper filterWrapper,int ioBank){
		return null;
	}
	public boolean buildIOGetFromFlashCommand(long uniqueId, short parameterId, short units, short ioBank){
		return false;
	}
	public boolean buildWriteBankedToFlashCommand(long uid, short paramId, short ioBank, short data){
		return false;
	}

	protected class SaveToFlashNotifier extends Observable { // to notify upon saving to flash

		public void notifyObservers(Object e) {
			// java.util.Observable drops notifyObservers calls unless setChanged was called first,
			// so this makes every call reach the observers.
			setChanged();
			super.notifyObservers(e);
		}
	}

	protected class RefreshScreenNotifier extends Observable { // to notify when screen should be refreshed if remote update

		public void notifyObservers(Object e) {
			// setChanged is needed for the same reason: without it the refresh notice would be
			// silently dropped.
			setChanged();
			super.notifyObservers(e);
		}
	}
    
    public void setCommInstance(Communications c)
    {
    	m_commInstance = c;
    }

    public void setUnsupportedFirmwareMode(boolean mode)
    {
    	unsupportedFirmwareMode = mode;
    }

    public boolean isUnsupportedFirmwareMode()
    {
    	return unsupportedFirmwareMode;
    }

    protected class HeartBeatTimerListener implements ActionListener {

		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent evt) {
			// Ticks do nothing unless the amp is active; disconnectAmp moves the state back to
			// STATE_INIT, which silences any tick still pending.
			if (m_state == STATE_ACTIVE) {
				if (okToSendTimerCmd) {
					// This flag is cleared before the reads are queued, and this listener never
					// sets it back to true, so each tick sends nothing more until other code
					// re-arms it.
					okToSendTimerCmd = false;
					sendGetRamDesiredState();
                    if (isCANmodeEnabled() || features.isAmpMacroCapable()) {
                        // Parameter 258 is read only when CAN mode or amp macros are available.
                        send((short) 258);
                    }
					  if (features.isFirmwareHomingCapable()) {
                        // read parameter 0xC9 for homing
                        send((short) 201);
                    }
                    if(features.isAmpCammingCapable()) {
						// Parameter 261 is read only on camming-capable amps.
						send((short) 261);
					}
          		  send((short) 161);
                    send((short) 160);
                    send((short) 172);
			    	send((short) 164);
				}
			}
		}
	}

	public Amplifier() {
	}

	public Amplifier(int canId) {
		// This constructor sets no comm instance, so setNodeId and setName() need one assigned
		// first through setCommInstance.
		m_state = STATE_UNINIT;
		m_canNodeId = canId;
		
	}

	public Amplifier(Communications comm) {
		m_state = STATE_UNINIT;
		m_commInstance = comm;
		m_canNodeId = 0;
		// With no id given, node 0 is used and passed to the comm instance.
		m_commInstance.setNodeId(m_canNodeId);
		m_treeName = m_commInstance.getDeviceName() + ": ";
		
	}

	public Amplifier(Communications comm, int canId) {
		m_state = STATE_UNINIT;
		m_commInstance = comm;
		m_canNodeId = canId;
		m_commInstance.setNodeId(canId);
		m_treeName = m_commInstance.getDeviceName() + ": ";

	}

	
	public VirtualAmpFile getVirtualFile() {
		return null;
	}
	public ConfigDataFile getAmplifierFile() {
		return amplifierFile;
	}


	/**
	 * Method to initialize the settings of this amplifier object
	 * 
	 * @param f - Features object to attach to amplifier object
	 */
	public void initSettings(Features f, short hwType, String name) {

		uniqueId = UniqueID.getReference();

		m_name = name; // save for reference
		m_hardwareType = hwType;
		m_ampType = AmplifierConstants.getAmpTypeFromHwType(hwType);
		
		features = f;
		// Features must be assigned before this point, because every call below reads it.
		m_state = STATE_INIT; // change state to initialized
		features.buildHashMap();
		amplifierUnitConversion = new AmplifierUnitConversion();
		int axisCount = features.getAxisCount();
		multiAxisAmp = (axisCount > 1) ? true : false;
		if(multiAxisAmp){
			// m_axisNumber must be a valid index into axisNames.
			multiAxisName = CopleyTreeNode.axisNames[m_axisNumber];
		}
		setName();
		createDesiredStateInstance();
		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
		// One host-config entry is kept per axis.
		localHostConfig = new HostConfigCommand[axisCount];
		for (int i = 0; i < axisCount; i++) {
			localHostConfig[i] = new HostConfigCommand();
		}
		// The default for parameter 36 comes from features, so this must follow the assignment
		// above.
		changeParameterDefaultValue((short) 36,
				Short.toString(features.getDefaultDesiredState()));
	}

	private void createDesiredStateInstance() {
		// Valid values run from 0 to Short.MAX_VALUE. One axis is used when features is not yet
		// set.
		localParamAmpStateDesired = new ParamShort((short) 36, (byte) 0,
				"Amp Desired State", //$NON-NLS-1$
				"Set Amp Desired State in RAM", "Get Amp Desired State in RAM", //$NON-NLS-1$ //$NON-NLS-2$
				"", "", (short) 0, Short.MAX_VALUE, (short) 0, features == null ? 1 //$NON-NLS-1$ //$NON-NLS-2$
						: features.getAxisCount());
	}

	public void setAmpOperatingMode(short mode) {
		ampOperatingMode = mode;
	}

	public short getAmpOperatingMode() {
		return ampOperatingMode;
	}

	
	public void setAmpState(int state)
	{
		m_state = state;
	}
	
	public int getAmpState()
	{
		return m_state;
	}
	
	/**
	 * Get method for full tree name
	 * 
	 * @return public method to return the full tree name
	 */
	public String toString() {
		return m_treeName;
	}

	/**
	 * Method to set the amplifier's node ID (address)
	 * 
	 * @param id - CAN Node ID to set drive to
	 */
	
	public void setNodeId(int id) {
		// The comm instance gets the same id, but the tree name is not rebuilt until setName() is
		// called.
		int canNodeId = id;
		m_canNodeId = canNodeId;
		m_commInstance.setNodeId(canNodeId);
		
	}

	/**
	 * Method to return the amplifier's noded ID (address)
	 * 
	 * @return int of the node ID
	 */
	public int getNodeId() {
		return m_canNodeId;
	}

	/**
	 * sets the property for this amplifier indicating whether or not it is part of a multidrop network
	 * 
	 * @param b - true if part of a multidrop network
	 */

	public void setMultiDropNode(boolean b) {
		multiDropNode = b;
	}

	/**
	 * gets the multidrop property of the specified node
	 * 
	 * @return true if part of a multidrop network
	 */
	public boolean isMultiDropNode() {
		return multiDropNode;
	}

	/**
	 * sets the IDC property for this amplifier indicating whether or not it is part of a IDC network
	 * 
	 * @param b - true if part of a IDC network
	 */
	public void setIdcNode(boolean b) {
		idcNode = b;
	}

	/**
	 * gets the idc property of the specified node
	 * 
	 * @return true if part of a idc network
	 */
	public boolean isIdcNode() {
		return idcNode;
	}

	/**
	 * sets the IDC master property for this amplifier indicating whether or not it is the IDC master in the network
	 * 
	 * @param b - true if IDC master
	 */

	public void setIdcMaster(boolean b) {
		idcMaster = b;
	}

	/**
	 * gets the idc master status
	 * 
	 * @return true if IDC master
	 */
	public boolean isIdcMaster() {
		return idcMaster;
	}

	/**
	 * method to return whether or not this drive is multi-axis
	 * 
	 * @return - true if more than one axis is part of this drive
	 */
	public boolean isMultiAxisAmp() {
		return multiAxisAmp;
	}

	/**
	 * tests if this instance is an IDC master or a Multidrop master amplifier; in the case it is neither, then this is
	 * a single axis amp
	 * 
	 * @return - true if this amp is a master node
	 */
	public boolean isMaster() {
		// An IDC master always counts as master. Otherwise the amp counts as master only when it
		// has node id 0 and at least one multidrop entry.
		return idcMaster ? true : (((m_canNodeId == DEFAULT_NODE_ID) && (multiDropList.size() > 0)) ? true
				: false);
	}

	/**
	 * Method to set the Features object to this amplifier object
	 * 
	 * @param f - Features object to attach
	 */
	public void setFeatures(Features f) {
		features = f;
	}

	/**
	 * method to return the full tree name of this drive
	 * 
	 * @return - string of the full tree name displayed
	 */
	public String getFullTreeName() {
		return m_treeName;
	}

	/**
	 * Method to set the user-defined node name
	 * 
	 * @param name - String of user-defined node name to display
	 */
	public void setName(String name) {
		// Rebuilds the tree name from the new node name.
		m_name = name;
		setName();
	}

	/**
	 * Method to return the user-defined node name
	 */
	public String getName() {
		return m_name;
	}

	/**
	 * Method to set the tree name of the amplifier
	 */
	public void setName() {
		
		if (isMultiDropNode()) {
			if (features.getNetworkType() == 1) {
				// On network type 1 only the low six bits of the node id are shown; for example id
				// 69 (0x45) is displayed as "Node 5".
				m_treeName = MULTIDROP_NODE_PREFIX + " " + (m_canNodeId & 0x3F) + ": " + m_name; //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				m_treeName = MULTIDROP_NODE_PREFIX + " " + m_canNodeId + ": " + m_name; //$NON-NLS-1$ //$NON-NLS-2$
			}
		} else if (!virtualAmp) {
			m_treeName = m_commInstance.getDeviceName() + ": " + m_name; //$NON-NLS-1$
		}
	}

	

	protected void startNewParamUpdater() {
		if (paramUpdater != null) {
			paramUpdater.close();
		}
		paramUpdater = new ParameterUpdater(this);
		paramUpdater.open(m_commInstance);
		paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
	}



	/**
	 * Method to activate an amplifier device; it reads the RAM desired state, adjusts stepper and velocity unit
	 * settings, clears reset conditions and reads all of the parameters
	 */
	protected void activateAmplifier() {
		
		// The unit array is sized from the axis count and must exist before setAxisNumber and
		// before any conversion factor is set.
		Unit.initialize(features.getAxisCount()); // must initialize unit array
		m_ratingsMismatch = false;
		Unit.setAxisNumber(m_axisNumber);
		// The previous updater is closed before a new one is made, so only one stays open on this
		// communications instance.
		startNewParamUpdater();
		// initSettings registers the same observer. java.util.Observable.addObserver ignores an
		// observer that is already registered, so repeating the call adds no duplicate.
		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
		// The instance is created only if it is missing; the RAM read below needs it.
		if (localParamAmpStateDesired == null) {
			createDesiredStateInstance();
		}
		// short to check bit mode in desired state
		short ramDesiredState = m_commInstance.sendGetShortCmd(AmplifierCmdUtils.buildGetCommand(m_canNodeId,
				localParamAmpStateDesired, m_axisNumber));
		// Only this object's axis receives the RAM value; other axes keep their local values.
		localParamAmpStateDesired.setLocal(Short.toString(ramDesiredState), (short) 0, m_axisNumber);

		if (AmplifierConstants.isAmpStepper(m_hardwareType)) {
			setupStepnetCurrentLoopNames();
		}

		if (AmplifierConstants.isAmpAccelus(m_hardwareType) && features.isNewVelocityUnitsCapable()) {
			setNewVelocityCapable();
		}

		// Each axis is cleared before readAllParameters sends its reads.
		for (int i = 0; i < features.getAxisCount(); i++) { // clears reset conditions for outgoing commands
			m_commInstance.clearResetCondition(m_canNodeId,i);
		}

		// This must stay last, after the reset conditions are cleared and the unit and stepper
		// settings are in place.
		readAllParameters(); // initially read all readable parameters
	}

	protected void setupStepnetCurrentLoopNames() {
		// This is the same parameter 36 as the RAM instance, but with byte 0x10 and named for
		// flash. It is read once here and not kept.
		ParamShort flashAmpStateDesired = new ParamShort((short) 36, (byte) 0x10,
				"Amp Desired State", //$NON-NLS-1$
				"Set Amp Desired State in Flash", "Get Amp Desired State in Flash", //$NON-NLS-1$ //$NON-NLS-2$
				"", "", (short) 0, Short.MAX_VALUE, (short) 0, features.getAxisCount()); //$NON-NLS-1$ //$NON-NLS-2$
		// read desired state from flash
		short flashDesiredState = m_commInstance.sendGetShortCmd(AmplifierCmdUtils.buildGetCommand(m_canNodeId,
				flashAmpStateDesired, m_axisNumber));
		// Stepper mode has to be set before the labels are fetched, because the current label
		// texts are taken from features right after.
		features.setStepperMode(AmplifierConstants.isDesiredStateStepperMode(flashDesiredState));
		setParameterName((short) 33, features.getPeakCurrentLabelText());
		setParameterName((short) 34,
				features.getContinuousCurrentLabelText());
		setParameterName((short) 35,
				features.getPeakCurrentTimeLabelText());
	}

	protected void setCurrentRatings() {
		setCurrentMinMaxValues();
		setScalingConversionFactors();
	}

	protected void setCurrentMinMaxValues() {
		// Parameters 131 and 130 are in the read-only list, so their local values have to come
		// from a read of the drive before this runs.
		String iContMax = getParameterLocalValue((short) 131, (short) 0);
		String iPeakMax = getParameterLocalValue((short) 130, (short) 0);
		setParamMaxValue((short) 34, iContMax);
		setParamMaxValue((short) 2, iPeakMax);
		// The minimum is the negated peak; for example "10" gives "-10.0". Double.parseDouble
		// throws if the peak value is null or not numeric.
		setParamMinValue((short) 2, Double.toString(Double.parseDouble(iPeakMax) * -1));
		setParamMaxValue((short) 33, iPeakMax);
		setParamMaxValue((short) 232, iContMax);
        // The maximum for 199 is set only on amps with firmware homing.
        if (features.isFirmwareHomingCapable()) {
            setParamMaxValue((short) 199, iPeakMax);
        }

        // The maximum for 228 is set only on amps with advanced phase init.
        if (features.isFirmwareAdvancedPhaseInitCapable()) {
            setParamMaxValue((short) 228, iPeakMax);
        }

    }

	protected void setScalingConversionFactors() {
		if (features.isAmpScalingConfigCapable()) {
			// Integer.parseInt throws NumberFormatException if the local value of 282 is null or
			// not an integer.
			int scalingConfig = Integer.parseInt(getParameterLocalValue((short) 282, (short) 0));

			// This has to be tested before masking, because -1 would otherwise pass as iScale 3
			// and vScale 3.
			if (scalingConfig == -1) // this should never happen
			{
				setDefaultCurrents();
				return;
			}

			// Bits 0-1 give the current scale index and bits 8-9 the voltage scale index, each 0
			// to 3; for example 0x0201 gives iScale 1 and vScale 2. The scaling tables must hold
			// entries for indices 0 to 3.
			int iScale = (scalingConfig & 0x3);
			int vScale = (scalingConfig & 0x300) >> 8;

			// Decimal places are set only for this object's axis, while the conversion factors
			// below are set for every axis.
			Unit.setDecimalPlacesForCurrent(AmplifierConstants.decimalPlacesForCurrent[iScale],
					m_axisNumber);

			for (int x = 0; x < features.getAxisCount(); x++) {
				Unit.setConversionFactor((short) 37,
						AmplifierConstants.currentScalingUnits[iScale], x);
				Unit.setConversionFactor((short) 5, AmplifierConstants.voltageScalingUnits[vScale], x);
				// The percent factor is 100 times the current scale.
				Unit.setConversionFactor((short) 83, AmplifierConstants.currentScalingUnits[iScale] * 100,
						x);
			}
		} else {
			setDefaultCurrents();
		}
	}

	protected void setDefaultCurrents() {
		Unit.setConversionFactor((short) 37, AmplifierConstants.DEFAULT_CURRENT_SCALE); // -amps 
		Unit.setConversionFactor((short) 5, AmplifierConstants.DEFAULT_VOLTAGE_SCALE); // -volts 
		Unit.setConversionFactor((short) 83, (1.0)); // -percent
	}

	protected void setNewVelocityCapable() {
		// The local copy is set to 2 and the same value is also sent to the drive, so the two
		// agree before features switch to the new velocity units.
		setParameterLocalValue((short) 175,
				Short.toString((short) 2),
				(short) 0);
		buildSetCommand(uniqueId.getNext(), (short) 175,
				Short.toString((short) 2), (short) 0);
		features.setOptionsNewVelocityUnits();
	}

	public void changeMotorType() {
		// Both maxima are read before any update, because updateMotorParamSettings rewrites the
		// settings of 72 and 75.
		String torqueConstMax = getParameterMaxValue((short) 72, (short) 0);
		String peakTorqueForceMax = getParameterMaxValue((short) 75, (short) 0);
		String velocityUpperLimit = Integer.toString(features.getVelocityUpperLimit());
		short velocityUnit = Unit.getVelocityUnits();
		if (features.isMotorRotary()) {
			updateMotorParamSettings((short) 68, "Motor Inertia", "10", "1000000000", "10", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
					(short) 9);
			updateMotorParamSettings((short) 72, "Motor Torque Constant", "100", torqueConstMax, "100", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					(short) 16);
			updateMotorParamSettings((short) 75, "Motor Peak Torque", "10", peakTorqueForceMax, "10", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					(short) 22);
			updateMotorParamSettings((short) 76, "Motor Continuous Torque", "10", "100000000", "10", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
					(short) 22);
			updateMotorParamSettings((short) 77, "Motor Velocity Limit", "1", velocityUpperLimit, //$NON-NLS-1$ //$NON-NLS-2$
					"1000", velocityUnit);//$NON-NLS-1$
			updateMotorParamSettings((short) 85,
					"Brake/Stop Activation Velocity", "0", velocityUpperLimit, "0", velocityUnit); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		} else {
			updateMotorParamSettings((short) 68, "Motor Mass", "1", "1000000000", "1", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
					(short) 13);
			updateMotorParamSettings((short) 72, "Motor Force Constant", "1", torqueConstMax, "100", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					(short) 19);
			updateMotorParamSettings((short) 75, "Motor Peak Force", "1", peakTorqueForceMax, "10", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					(short) 25);
			updateMotorParamSettings((short) 76, "Motor Continuous Force", "1", "100000000", "10", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
					(short) 25);
			updateMotorParamSettings((short) 77, "Motor Velocity Limit", "1", velocityUpperLimit, //$NON-NLS-1$ //$NON-NLS-2$
					"1000", velocityUnit);//$NON-NLS-1$
			updateMotorParamSettings((short) 85,
					"Brake/Stop Activation Velocity", "0", velocityUpperLimit, "0", velocityUnit); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		// Changing the motor type alters current limits, so the ratings are recomputed before the
		// screens and units are rebuilt.
		setCurrentRatings();
		MainApplication.mainFrame.initDataDependentScreens();
		MainApplication.mainFrame.setUpUnits();

	}

	protected void updateMotorParamSettings(short paramId, String newName, String min, String max,
			String newDefault, short newUnits) {
		setParameterName(paramId, newName);
		setParamMinValue(paramId, min);
		setParamMaxValue(paramId, max);
		changeParameterDefaultValue(paramId, newDefault);
	}

	

	/**
	 * Method to disconnect this amplifier from the serial port
	 */
	public void disconnectAmp() {
		// Polling stops and queued commands are dropped before the state falls back to STATE_INIT.
		m_ratingsMismatch = false; // always clear mismatch detection toggle
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
		stopHeartBeat();
		sendList.clear();
		m_state = STATE_INIT;
		paramUpdater.close();
		paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
	}

	/**
	 * Method to start the heartbeat Timer (to transmit a parameter periodically to check status)
	 */
	public void startHeartBeat() {
		// Firmware flagged as unsupported never gets a heartbeat.
		if(features.isUnsupportedFirmware()) return;
		// One timer is created and reused on later starts.
		if (m_heartBeat == null) {
			m_heartBeat = new Timer(HEART_BEAT_RATE, new HeartBeatTimerListener());
		}
		// The send flag is re-armed only when the timer is not already running; calling this on a
		// running timer leaves the flag unchanged.
		if (!m_heartBeat.isRunning()) {
			okToSendTimerCmd = true; // allow the timer to send commands
			m_heartBeat.start();
		}
	}

	/**
	 * Method to stop the heartbeat Timer (to cease transmitting a parameter periodically to check status)
	 */
	public void stopHeartBeat() {
		// Safe to call before the first start, when no timer exists yet.
		if (m_heartBeat != null) {
			m_heartBeat.stop();
		}
	}

	/**
	 * Get the desired state that is stored in the local word value of Amplifiers CCD File for the current axis
	 * 
	 * @return short value of desired state
	 */
	public short getWorkingDesiredState() {
		return getWorkingDesiredState(m_axisNumber);
	}

	/**
	 * Get the desired state that is stored in the local word value of Amplifiers CCD File for the given axis
	 * 
	 * @param axisNum the axis to get the word value from
	 * @return short value of desired state
	 */
	public short getWorkingDesiredState(int axisNum) {
		// Short.parseShort throws NumberFormatException if the stored local value is not a short.
		return Short.parseShort(localParamAmpStateDesired.getLocal((short) 0, axisNum));
	}

	/**
	 * Method that sets the working desired state of each axis to its stored desired state value.
	 */
	public void enableAllAxis() {
			// get the stored desired state and set the local desired state
		for (int i = 0; i < localParamAmpStateDesired.getNumberOfAxes(); i++) {
			short flashDesiredState = Short.parseShort(getParameterLocalValue((short) 36, (short) 0, i));
			setWorkingDesiredState(flashDesiredState, i);
		}
	}

	/**
	 * Method that disables the amplifier by setting the working desired state of each axis to 0.
	 */
	public void disableAllAmps() {
		// do not want to disable a Virtual Amplifier
		if(!MainApplication.progMgr.ampInUse.isAmpVirtual()){
			// Zero is written as the working desired state of every axis held by the desired-state
			// parameter.
			for (int i = 0; i < localParamAmpStateDesired.getNumberOfAxes(); i++) {
				setWorkingDesiredState((short) 0, i);
			}
		}
	}

	public void setWorkingDesiredState(short desiredState) {
		setWorkingDesiredState(desiredState, m_axisNumber);
	}

	public void setAmpAndHwtypeInHashMap() {
		
	}
	protected boolean abortOnFeaturesMismatch(boolean isAmpFile,short fileVersion,int axNum)
	{
		return true;
	}
	protected boolean abortOnRatingsMismatch()
	{
		return false;
	}
	protected String convertShortAmpValue(short value, short paramId, short units)
	{
		return null;
	}
	public boolean openDriveConfig()
	{
		return false;
	}
	protected static boolean isParameterReadOnly(short paramId)
	{
		// This is a membership test only; ids absent from the list count as writable.
		return ArrayUtilities.isInArray(readOnlyCcxParameters, paramId);
	}

	public void saveRestoreDriveConfig() {
		
	}

    /**
     * This runs on any communications error. Every step checks for null first, so it works
     * whatever operation was in progress.
     */
    protected class CommErrorObserver implements Observer {

        public void update(Observable ob, Object obj) {
            if (m_timer != null) {
                m_timer.stop();
            }
            stopHeartBeat();
            if (progScreen != null) {
                progScreen.dispose();
            }
            // Stopping the read-all task also re-enables tree events, which that mode had blocked.
            if (m_readAllParamsTask != null) { // clean-up after ReadAll mode
                m_readAllParamsTask.stop();
                // allow user access to the device tree when not in special mode
                MainApplication.progMgr.inhibitTreeEvents(false);
            }
            // not waiting for anything anymore. Set cursor to default
            MainApplication.progMgr.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

}
