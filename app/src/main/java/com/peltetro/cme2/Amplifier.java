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
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.CvmCommand;
import com.peltetro.cmebase.FloatingPtFilterWrapper;
import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.InputShapingFilterWrapper;
import com.peltetro.cmebase.ParamFilter;
import com.peltetro.cmebase.ParamInteger;
import com.peltetro.cmebase.ParamOutputPin;
import com.peltetro.cmebase.ParamString;
import com.peltetro.cmebase.Parameter;
import com.peltetro.util.DebugUtilities;
import com.peltetro.util.IoModuleConstants;
import com.peltetro.util.Utility;
import java.util.HashMap;
import com.peltetro.cmebase.OutputPin;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.LinkedList;
import javax.swing.JDialog;
import javax.swing.JFrame;
import com.peltetro.util.MyFloat;
import javax.swing.JOptionPane;
import com.peltetro.util.MyDouble;
import com.peltetro.util.GuiUtilities;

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
    protected boolean m_resetInProgress = false; // true if attempting a reset or not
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


    /**
     * Sets the desired state locally and sends it to the amplifier. When the state is 0 and the
     * amplifier is CVM capable, the CVM is stopped as well.
     */
    public void setWorkingDesiredState(short desiredState, int axisNum)
    {
        // The local copy is set before the packet is built. If the build fails, the return below
        // leaves that local value in place and sends nothing, and the CVM stop is skipped as well.
        localParamAmpStateDesired.setLocal((new Short(desiredState).toString()), (short) 0, axisNum);
        CommCommand cmd = new CommCommand();
        byte[] data = localParamAmpStateDesired.formatSetCmdData
            ((new Short(desiredState)).toString(), (short) 0, axisNum);
        cmd.buildPacket(
            (byte) m_canNodeId,
            (byte) 13,
            data);
        cmd.setCommandName(localParamAmpStateDesired.getSetString());

        if (cmd.getErrorMessage() != null)
            return;

        cmd.setParameterID((short) 4096);

        // Only state 0 goes through sendSetCommand. Every other state uses the plain send path.
        if (desiredState == 0)
            m_commInstance.sendSetCommand(cmd);
        else
            m_commInstance.send(cmd);

        // The CVM stop is queued after the desired-state command, and only on CVM-capable
        // amplifiers. It is the same sub-command that stopCVM sends.
        if (desiredState == 0 && (this.features.isAmpCvmCapable()))//for CVM
        {
            cmd = AmplifierCmdUtils.buildSubCommand
                (this.getNodeId(),
                    (byte) 20,
                    (short) 10,
                    CvmCommand.subCmdStrings[10]
                );
            m_commInstance.send(cmd);
        }
    }

    /**
     * Sends the stop command to the CVM.
     */
    public void stopCVM()
    {
        // Unlike setWorkingDesiredState, this sends the stop without checking isAmpCvmCapable.
        CommCommand cmd = AmplifierCmdUtils.buildSubCommand
            (this.getNodeId(),
                (byte) 20,
                (short) 10,
                CvmCommand.subCmdStrings[10]
            );
        m_commInstance.send(cmd);
    }

    /**
     * This method builds host configuration array command to send all host
     * configuration parameters to the device.
     *
     * @param uniqueId unique id for the command
     */
    public String buildSetHostConfig(long uniqueId)
    {
        return buildSetHostConfig(uniqueId, m_axisNumber);
    }

    /**
     * @param uniqueId
     * @param axisNum
     * @return
     */
    public String buildSetHostConfig(long uniqueId, int axisNum)
    {

        // A virtual amplifier gets no command, and the method reports success with null.
        if (isAmpVirtual())
            return null;
        byte[] data = localHostConfig[axisNum].formatSetCmdData(axisNum);
        CommCommand cmd = AmplifierCmdUtils.buildSetCommand(m_canNodeId, data);

        String errMsg = cmd.getErrorMessage();
        if (errMsg != null)
            return "Host config data array: " + errMsg;

        cmd.setParameterID((short) 149);
        cmd.setCommandName("Set Host Cfg Array");
        cmd.setUniqueId(uniqueId);

        m_commInstance.send(cmd);

        return null;
    }

    public String buildSetHostConfig(
        long uniqueId,
        short hostCfgId,
        short newValue,
        short paramId
    )
    {
        return buildSetHostConfig(uniqueId, hostCfgId, newValue, m_axisNumber, paramId);
    }

    protected String buildSetHostConfig(long uniqueId, short id, short newValue, int axisNum, short paramId)
    {
        // On a virtual amplifier only the local store changes, and null (success) is returned.
        if (this.isAmpVirtual())
        {
            this.setHostConfigLocalValue(id, newValue, axisNum);
            return null;
        }        // includes the new value sent in
        byte[] data = localHostConfig[axisNum].formatSetCmdData(id, newValue, axisNum, paramId);
        CommCommand cmd = AmplifierCmdUtils.buildSetCommand(m_canNodeId, data);

        String errMsg = cmd.getErrorMessage();
        if (errMsg != null)
            return "Host config data array: " + errMsg;

        cmd.setParameterID(paramId);
        cmd.setCommandName("Set Host Cfg Array");
        cmd.setUniqueId(uniqueId);

        m_commInstance.send(cmd);
        // sets the set value in the local store
        this.setHostConfigLocalValue(id, newValue, axisNum);
        return null;
    }

    /**
     * This method builds a get host configuration array command to re-read all host
     * configuration parameters from the device.
     *
     * @param uniqueId unique Id for matching up the get command with a response
     */
    public void buildGetHostConfig(long uniqueId, short paramId)
    {
        buildGetHostConfig(uniqueId, paramId, m_axisNumber);
    }

    /**
     * This method builds a get host configuration array command to re-read all host
     * configuration parameters from the device.
     *
     * @param uniqueId unique Id for matching up the get command with a response
     */
    public void buildGetHostConfig(long uniqueId, short paramId, int axisNum)
    {
        if (isAmpVirtual())
            return;

        CommCommand cmd = new CommCommand();
        // Command code 12 with 16 is the same packet form used by buildGetFromFlashCommand.
        cmd.buildPacket(
            (byte) m_canNodeId,
            (byte) 12,
            AmplifierCmdUtils.formatVarData(
                (byte) 16,
                paramId, axisNum));
        cmd.setCommandName("Get Host Config Array");
        cmd.setParameterID(paramId);
        cmd.setUniqueId(uniqueId);

        m_commInstance.send(cmd);
    }

    /**
     * returns the current value of the host configuration item in the local host configuration item
     * store.
     *
     * @param id ID of the host configuration item that you want to find the value for.
     * @return Local cached value of the requested host configuration item.
     */
    public short getHostConfigLocalValue(short id)
    {
        return localHostConfig[m_axisNumber].getLocalValue(id);
    }

    /**
     * returns the current value of the host configuration item in the local host configuration item
     * store.
     *
     * @param id      ID of the host configuration item that you want to find the value for.
     * @param axisNum axis number, 0 for primary, 1 for Secondary
     * @return Local cached value of the requested host configuration item.
     */
    protected short getHostConfigLocalValue(short id, int axisNum)
    {
        // axisNum must be a valid index into localHostConfig, or an ArrayIndexOutOfBoundsException
        // is thrown. The same holds for the setters below.
        return localHostConfig[axisNum].getLocalValue(id);
    }

    /**
     * sets the value of the host configuration item in the local host configuration item store of
     * the host configuration parameter specified.
     *
     * @param id       Parameter ID of the host configuration item that you want to set the value
     *                 for.
     * @param newValue The new value to set.
     * @param axisNum  axis number, 0 for primary, 1 for Secondary
     */
    protected void setHostConfigLocalValue(short id, short newValue, int axisNum)
    {
        localHostConfig[axisNum].setLocalValue(id, newValue);
    }

    /**
     * sets the value of the host configuration item in the local host configuration item store of
     * the host configuration parameter specified.
     *
     * @param id       Parameter ID of the host configuration item that you want to set the value
     *                 for.
     * @param newValue The new value to set.
     */
    public void setHostConfigLocalValue(short id, short newValue)
    {
        localHostConfig[m_axisNumber].setLocalValue(id, newValue);
    }

    /**
     * sets the value of the host configuration item in the local host configuration item store based
     * on the input command.
     *
     * @param id  Parameter ID of the host configuration item that you want to set the value for.
     * @param cmd The response information from the amplifier
     */
    public short setHostConfigLocalValue(short id, CommCommand cmd)
    {
        return localHostConfig[m_axisNumber].setLocalValue(id, cmd);
    }

    public void sendCommand(CommCommand cmd)
    {
        m_commInstance.send(cmd);
    }

    public Communications getCommReference()
    {
        return m_commInstance;
    }

    public HashMap getParameterHashMap()
    {
        return features.getHashMap();
    }

    public boolean buildGetCommand(long uniqueId, short parameterId, short units)
    {
        return buildGetCommand(uniqueId, parameterId, units, m_axisNumber);
    }

    public boolean buildGetCommand(long uniqueId, short parameterId, short units, int axisNum)
    {
        // An unknown parameter id returns false and sends nothing.
        Parameter param = getParamFromHashMap(parameterId);
        if (param == null)
            return false;

        CommCommand cmd = AmplifierCmdUtils.buildGetCommand(m_canNodeId, param, axisNum);
        cmd.setUniqueId(uniqueId);
        cmd.setUnits(units);
        m_commInstance.send(cmd);
        return true;
    }

    /**
     * Sends a get command carrying the data type and the sender Object.
     *
     * @param uniqueId    unique identifying long number
     * @param parameterId Parameter Id to be built into the command
     * @param units       unit type associated with parameter
     * @param dataType    a number indicating a class of parameter, used when the parameter is not
     *                    in the parameter map.
     * @param source      Object that could be updated as a result of this command.
     * @param axisNum     axis number, 0 for primary, 1 for Secondary
     * @return always true.
     */
    public boolean buildGetCommand(long uniqueId, short parameterId, short units
        , short dataType, Object source, int axisNum
    )
    {
        Parameter param = getParamFromHashMap(parameterId);
        // A parameter not in the map is made on the fly from dataType. Its local value is never
        // updated from the response, because of setLocalUpdatable(false) below.
        if (param == null)
            param = getParamInstFromDataType(dataType, parameterId);

        CommCommand cmd = AmplifierCmdUtils.buildGetCommand(m_canNodeId, param, axisNum);

        cmd.setUniqueId(uniqueId);
        cmd.setUnits(units);
        // This makes setParameterLocalValue(CommCommand) ignore the response, so no entry in the
        // parameter map changes.
        cmd.setLocalUpdatable(false);
        cmd.setDataType(dataType);
        cmd.setSource(source);
        m_commInstance.send(cmd);
        return true;
    }

    /**
     * Calls the master buildGetCommand method for the current axis.
     *
     * @param uniqueId    Unique id for the command.
     * @param parameterId ID of the paramter as program knows it.
     * @param units       Units to be associated with the command.
     * @param dataType    a number indicating a class of parameter.
     * @param source      Object that could be updated as a result of this command.
     * @return true as this method currently always sends the command (see master).
     */
    public boolean buildGetCommand(long uniqueId, short parameterId, short units, short dataType, Object source)
    {
        return buildGetCommand(uniqueId, parameterId, units, dataType, source, m_axisNumber);
    }

    /**
     * This method builds a get from flash command for parameterId.
     *
     * @param uniqueId    Unique Id provided by caller for tracking this request
     * @param parameterId Parameter Id of the requested parameter
     * @param units       Units which the show up in
     * @param dataType    data type code
     * @param source      The object that originated the get from flash command.
     * @param desiredCode desired code the device should be in for this command to be sent.
     * @return always true.
     */
    public boolean buildGetFromFlashCommand(
        long uniqueId,
        short parameterId,
        short units,
        short dataType,
        Object source,
        short desiredCode
    )
    {
        return buildGetFromFlashCommand(uniqueId, parameterId, units, dataType, source, desiredCode, m_axisNumber);
    }

    /**
     * This method builds a get from flash command for parameterId.
     *
     * @param uniqueId    Unique Id provided by caller for tracking this request
     * @param parameterId Parameter Id of the requested parameter
     * @param units       Units which the show up in
     * @param dataType    data type code
     * @param source      The object that originated the get from flash command.
     * @param desiredCode desired code the device should be in for this command to be sent.
     * @param axisNum     axis number, 0 for primary, 1 for Secondary
     * @return always true.
     */
    public boolean buildGetFromFlashCommand(
        long uniqueId,
        short parameterId,
        short units,
        short dataType,
        Object source,
        short desiredCode,
        int axisNum)
    {

        Parameter param = getParamFromHashMap(parameterId);
        if (param == null)
            param = getParamInstFromDataType(dataType, parameterId);
        CommCommand cmd = new CommCommand();
        cmd.buildPacket(
            (byte) m_canNodeId
            , (byte) 12
            , AmplifierCmdUtils.formatVarData(
                (byte) 16,
                parameterId,
                axisNum));
        cmd.setCommandName(param.getGetString());
        cmd.setUniqueId(uniqueId);
        cmd.setParameterID(parameterId);

        cmd.setUnits(units);
        cmd.setLocalUpdatable(false);
        cmd.setDataType(dataType);
        cmd.setSource(source);

        // The desired code travels with the command. The javadoc ties sending to the device being
        // in that code.
        cmd.setDesiredState(desiredCode);

        m_commInstance.send(cmd);
        return true;
    }

    /**
     * Maps a data type code to a stand-alone parameter object with the given id: 0 short, 1
     * integer, 2 string, 3 output pin, 4 filter. Short and integer parameters get the full range
     * of their Java type as limits, so any value of that type is accepted. Any other code yields
     * null.
     */
    protected Parameter getParamInstFromDataType(short dataType, short id)
    {

        switch (dataType)
        {
            case 0:
            {
                ParamShort paramShort = new ParamShort(id, (byte) 16);
                paramShort.setMaxValue(Short.toString(Short.MAX_VALUE));
                paramShort.setMinValue(Short.toString(Short.MIN_VALUE));
                return paramShort;
            }
            case 1:
            {
                ParamInteger paramInt = new ParamInteger(id, (byte) 16);
                {
                    paramInt.setMaxValue(Integer.toString(Integer.MAX_VALUE));
                    paramInt.setMinValue(Integer.toString(Integer.MIN_VALUE));
                }
                return paramInt;
            }

            case 2:
            {
                return new ParamString(id, (byte) 16);
            }

            case 3:
            {
                return new ParamOutputPin(id, (byte) 16);
            }
            case 4:
            {
                return new ParamFilter(id, (byte) 16);
            }
            default:
                return null;

        }
    }

    /**
     * Sets the local value of the parameter indicated by paramId
     *
     * @param paramId  ID of the target parameter to set the new value.
     * @param newValue New value in the units indicated.
     * @param units    Units coming in
     * @return null on success, otherwise an error message.
     */
    public String setParameterLocalValue(short paramId, String newValue, short units)
    {
        Parameter param = getParamFromHashMap(paramId);
        if (param == null)
            return "Null parameter";
        // A non-null error is prefixed with the parameter name and a line break, for example
        // "Name:\n" followed by the message.
        String rval = param.setLocal(newValue, units, m_axisNumber);
        if (rval != null)
            rval = param.getName() + ":\n" + rval;
        return rval;
    }

    /**
     * method is an overloaded method to set the parmeter local value. This method is for filter
     * type parameters.
     *
     * @param paramId
     * @param filterWrapper
     * @return null on success, otherwise an error message.
     */
    public String setParameterLocalValue(short paramId, FilterWrapper filterWrapper)
    {
        Parameter param = getParamFromHashMap(paramId);
        if (param == null)
            return "Null parameter";
        // This is the same prefixing as above, applied to filter values.
        String rval = param.setLocal(filterWrapper, m_axisNumber);
        if (rval != null)
            rval = param.getName() + ":\n" + rval;
        return rval;

    }

    /**
     * Gets the local value of the parameter indicated by parameterId
     *
     * @param parameterId ID of the parameter requested.
     * @param units       The units to use for displaying the data.
     * @return Text string indicating the local value of the parameter.
     */
    public String getParameterLocalValue(short parameterId, short units)
    {
        return getParameterLocalValue(parameterId, units, m_axisNumber);
    }

    /**
     * This method is used to get Filter Type parameter value
     *
     * @param parameterId
     * @return
     */
    public FilterWrapper getFilterParamLocalValue(short parameterId)
    {
        return getFilterParamLocalValue(parameterId, m_axisNumber);
    }

    /**
     * Gets the local value of the parameter indicated by parameterId
     *
     * @param parameterId ID of the parameter requested.
     * @param units       The units to use for displaying the data.
     * @param axisNum     axis number, 0 for primary, 1 for Secondary
     * @return Text string indicating the local value of the parameter.
     */
    public String getParameterLocalValue(short parameterId, short units, int axisNum)
    {
        Parameter param = getParamFromHashMap(parameterId);
        if (param == null)
            return null;
        else //param is valid
        {
            return param.getLocal(units, axisNum);
        }

    }

    /**
     * Gets the local filter value of the parameter for the given axis.
     *
     * @param parameterId ID of the parameter requested.
     * @param axisNumber  axis number, 0 for primary, 1 for Secondary
     * @return the local filter value, or null if the parameter is unknown
     */
    public FilterWrapper getFilterParamLocalValue(short parameterId, int axisNumber)
    {
        Parameter param = getParamFromHashMap(parameterId);
        if (param == null)
            return null;
        else //param is valid
        {
            return param.getLocalFilter(axisNumber);
        }
    }

    /**
     * Method indicates whether a parameter in the current Amplifier  has been implemented.
     *
     * @param id ID of the parameter to check.
     * @return True if the parameter is implemented, false otherwise
     */
    public boolean isExistingParameter(short id)
    {

        // True only when the id is in the features hash map. Parameters that are made from a data
        // type do not count.
        Parameter param = getParamFromHashMap(id);
        if (param == null)
            return false;

        return true;
    }

    public boolean isValid(short paramId, String strData, short units)
    {
        Parameter param = getParamFromHashMap(paramId);
        // Unknown ids are reported as invalid rather than causing an error.
        if (param == null)
            return false;
        else
            return param.isValid(strData, units);
    }

    /**
     * Converts the input parm valid data (denoted by its datatype) to the hardware
     * The units passed in should be converted to the current units in the hardware
     *
     * @param dataType
     * @param paramId
     * @param strData
     * @param units
     * @return
     */
    public String convertValidData(short dataType, short paramId, String strData, short units)
    {
        Parameter param = getParamFromHashMap(paramId);
        //Parameters that are not in the parameter map are manufactured on the fly
        //from their data type.
        if (param == null)
            param = getParamInstFromDataType(dataType, paramId);

        return param.convertValidData(strData, units);
    }

    //The units passed in should be converted to the current units in the hardware
    public String convertValidDataIntoAmpUnits(short dataType, short paramId, String strData, short fromUnits, int axisNum)
    {
        Parameter param = getParamFromHashMap(paramId);
        //Parameters that are not in the parameter map are manufactured on the fly
        //from their data type.
        if (param == null)
            param = getParamInstFromDataType(dataType, paramId);

        return param.convertValidDataIntoAmpUnits(strData, fromUnits, axisNum);
    }

    public String getParameterDefaultValue(short parameterId, short unit)
    {
        Parameter param = getParamFromHashMap(parameterId);
        if (param == null)
            return null;
        else
            return param.getDefaultValue(unit);
    }

    /**
     * method gets the maximum value for the given paramter
     *
     * @param parameterId identifies which paramter
     * @param unit        identifies units
     * @return
     */
    public String getParameterMaxValue(short parameterId, short unit)
    {
        Parameter param = getParamFromHashMap(parameterId);
        if (param == null)
            return null;
        return param.getMaxValue(unit);
    }

    /**
     * method gets the minimum value for the given paramter
     *
     * @param parameterId identifies which paramter
     * @param unit        identifies units
     * @return
     */
    public String getParameterMinValue(short parameterId, short unit)
    {
        Parameter param = getParamFromHashMap(parameterId);
        if (param == null)
            return null;
        return param.getMinValue(unit);
    }

    public void setParameterName(short paramId, String newName)
    {
        Parameter param = getParamFromHashMap(paramId);
        if (param == null)
            return;
        param.setName(newName);
    }

    /**
     * sets the parameter's data frame to the local value of the provided command in setting units.
     *
     * @param cmd Command that has the information needed to create the local value in the units
     *            indicated by the command argument.
     * @return An error message is returned.  If the error message is null, the data
     *         was set correctly.  If the error message is not null, the set did not occur,
     *         and the message will give the user a clue why.
     */
    public String setParameterLocalValue(CommCommand cmd)
    {

        Parameter param = getParamFromHashMap(cmd.getParameterId());
        if (param == null)
            return null;
        // Commands built with setLocalUpdatable(false), such as the data-type and flash get
        // commands below, stop here. A null return therefore does not mean that a value was
        // stored. The same is true of an unknown parameter id above.
        if (!cmd.isLocalUpdatable())
            return null;

        // banked io parameters of io modules are set from the response command itself
        if (AmplifierConstants.isAmpTypeIOModule(m_hardwareType) && IoModuleConstants.isBankedIoParam(param.getParameterID()))
            return param.setLocal(cmd);

        return param.setLocal(cmd, cmd.getUnits(), cmd.getAxisNumber());
    }

    public void changeParameterDefaultValue(short paramId, String newDefault)
    {
        Parameter param = getParamFromHashMap(paramId);
        if (param == null)
            return;
        param.changeDefaultValue(newDefault);
    }

    /**
     * Sets a particular parameter to its default value
     *
     * @param paramId parameter requested
     * @param axis    the axis whose parameter is to be set to default
     */
    public void setParameterToDefaultValue(short paramId, int axis)
    {
        Parameter param = getParamFromHashMap(paramId);
        if (param == null)
            return;

        param.setDefaultValue(axis);
    }

    public void setParameterToDefaultValue(short paramId)
    {
        setParameterToDefaultValue(paramId, m_axisNumber);
    }

    public void setParamMaxValue(short paramId, String max)
    {
        Parameter param = getParamFromHashMap(paramId);
        if (param == null)
            return;
        param.setMaxValue(max);

    }

    public void setParamMinValue(short paramId, String min)
    {
        Parameter param = getParamFromHashMap(paramId);
        if (param == null)
            return;
        param.setMinValue(min);
    }

    public boolean buildCopyFromFlashCommand(long uniqueId, short parameterId)
    {
        // An unknown id returns false and sends nothing. The read command uses code 14 and always
        // targets m_axisNumber.
        Parameter param = getParamFromHashMap(parameterId);
        if (param == null)
            return false;

        CommCommand cmd = new CommCommand();
        byte[] data = AmplifierCmdUtils.formatVarData
            ((byte) 16,
                parameterId,
                m_axisNumber
            );
        cmd.buildPacket(
            (byte) m_canNodeId
            , (byte) 14
            , data
        );
        cmd.setCommandName(param.getReadString());
        cmd.setUniqueId(uniqueId);
        cmd.setParameterID(parameterId);

        m_commInstance.send(cmd);
        return true;
    }

    public void buildSetCmdFromLocal(long uniqueId, Parameter param, int axisNum)
    {
        // The data comes from the parameter's own local value for axisNum, not from a
        // caller-supplied value.
        byte[] data = param.formetSetFromLocal(axisNum);
        CommCommand cmd = AmplifierCmdUtils.buildSetCommand(m_canNodeId, param, data);
        cmd.setUniqueId(uniqueId);
        cmd.setUnits((short) 0);
        m_commInstance.send(cmd);
    }

    /**
     * Method builds a send set command using the string value and units enumeration provided.
     *
     * @param uniqueId   unique identifying long number
     * @param parameterId      index identifying the parameter you wish to set.
     * @param newValue   New value to set.
     * @param units      Units for that new value.
     * @param axisNum    axis number, 0 for primary, 1 for Secondary
     * @return null if success and error  message if failed
     */
    public String buildSetCommand(long uniqueId, short parameterId, String newValue, short units, int axisNum)
    {
        Parameter param = getParamFromHashMap(parameterId);
        // An unknown id returns null, the same as success, and nothing is sent.
        if (param == null)
            return null;

        //special parameter processing: If we're sending down the motor family and type
        //information, ie parameter AMP_MTR_FAM_TYPE, and this amplifier does not support
        //combined motor family and type parameters, mask off the type information.
        if (parameterId == 64)
        {
            newValue = handleLegacyMotorFamilyCmd(newValue);
        }

        byte[] data = param.formatSetCmdData(newValue, units, axisNum);
        // Formatting failure sends nothing and returns the parameter's last error, prefixed with
        // its name.
        if (data == null)
            return param.getName() + ":\n" + param.getLastError();

        CommCommand cmd = AmplifierCmdUtils.buildSetCommand(m_canNodeId, param, data);
        cmd.setUniqueId(uniqueId);
        cmd.setUnits(units);
        // The local store is not changed here. The setAmpValue callers set it after a null return.
        m_commInstance.send(cmd);
        return null;
    }

    public String buildSetCommand(long uniqueId, short parameterId, String newValue, short units)
    {
        return buildSetCommand(uniqueId, parameterId, newValue, units, m_axisNumber);
    }

    /**
     * Method builds a send set command using the input FilterWrapper value provided.
     *
     * @param uniqueId      unique identifying long number
     * @param parameterId         index identifying the parameter you wish to set.
     * @param filterWrapper input the new value to be set.The FilterWrapper holds the float values to
     *                      be set to amplifier.
     * @param axisNum       axis number, 0 for primary, 1 for Secondary
     * @return null if success and error  message if failed
     */
    public String buildSetCommand(long uniqueId, short parameterId, FilterWrapper filterWrapper, int axisNum)
    {
        Parameter param = getParamFromHashMap(parameterId);
        // An unknown id returns null, the same as success, and nothing is sent.
        if (param == null)
            return null;

        byte[] data = param.formatSetCmdData(filterWrapper, axisNum);
        if (data == null)
            return param.getName() + ":\n" + param.getLastError();

        CommCommand cmd = AmplifierCmdUtils.buildSetCommand(m_canNodeId, param, data);
        cmd.setUniqueId(uniqueId);
        cmd.setUnits((short) 0);
        m_commInstance.send(cmd);
        return null;
    }

    public String buildSetCommand(long uniqueId, short parameterId, String newValue, short units, boolean localUpdatable)
    {
        return buildSetCommand(uniqueId, parameterId, newValue, units, localUpdatable, m_axisNumber);
    }

    public String buildSetCommand(long uniqueId, short parameterId, String newValue, short units, boolean localUpdatable, int axisNum)
    {
        Parameter param = getParamFromHashMap(parameterId);
        // Unlike the others, this overload lets the caller decide whether the response may update
        // the local value.
        if (param == null)
            return null;

        //special parameter processing: If we're sending down the motor family and type
        //information, ie parameter AMP_MTR_FAM_TYPE, and this amplifier does not support
        //combined motor family and type parameters, mask off the type information.
        if (parameterId == 64)
        {
            newValue = handleLegacyMotorFamilyCmd(newValue);
        }

        byte[] data = param.formatSetCmdData(newValue, units, axisNum);
        if (data == null)
            return param.getName() + ":\n" + param.getLastError();

        CommCommand cmd = AmplifierCmdUtils.buildSetCommand(m_canNodeId, param, data);
        cmd.setUniqueId(uniqueId);
        cmd.setUnits(units);
        // When false, the response to this set is skipped by setParameterLocalValue(CommCommand).
        cmd.setLocalUpdatable(localUpdatable);
        m_commInstance.send(cmd);
        return null;
    }

    /**
     * Method builds a send set command using the FilterWarapperValue provided.
     *
     * @param uniqueId      unique identifying long number
     * @param parameterId   index identifying the parameter you wish to set.
     * @param filterWrapper
     * @return null if success and error  message if failed
     */
    public String buildSetCommand(long uniqueId, short parameterId, FilterWrapper filterWrapper)
    {
        return buildSetCommand(uniqueId, parameterId, filterWrapper, m_axisNumber);
    }

    /**
     * insures that the motor family and type data is formatted properly.
     * If combined motor family and type parameters are supported by the
     * amplifier, the motor family and type data is not modified.
     * If the combined motor family and type parameters are not supported,
     * we "mask off" the type information.
     * We assume that a set is never performed on the family and type
     * parameter as an Integer, so the bits are accessed as a Short.
     *
     * @param paramValue
     * @return String representation of formatted data
     */
    protected String handleLegacyMotorFamilyCmd(String paramValue)
    {
        // parseShort throws NumberFormatException for text that is not a number or lies outside
        // -32768..32767, so a motor family value over 32767 cannot pass through here. The result
        // is returned as an int string.
        int val = Short.parseShort(paramValue);
        if (!this.features.isCombinedFamilyTypeSupported())
        {
            // Clears bits 4 and 5 and keeps all others. For example 0x31 (49) becomes 0x01 (1),
            // and -1 becomes -49, because the short is sign-extended to an int before masking.
            val = (val & ~0x30);
        }
        return Integer.toString(val);
    }

    /**
     * method gives the name of the parameter for which the paramId holds
     *
     * @param paramId
     */
    public String getParameterName(short paramId)
    {
        Parameter param = getParamFromHashMap(paramId);
        if (param == null)
            return "Null parameter";
        return param.getName();
    }

    protected void send(short paramId)
    {
        // The id is taken and recorded in sendList before the get command is built and sent. If
        // the parameter is unknown, the id stays in the list although nothing is sent.
        long uid = uniqueId.getNext();
        sendList.add(uid);
        this.buildGetCommand(uid, paramId, (short) 0);
    }

    protected void sendGetCommand(short paramId, short units)
    {
        // This is the same ordering as in send, with caller-chosen units.
        long uid = uniqueId.getNext();
        sendList.add(uid);
        this.buildGetCommand(uid, paramId, units);
    }

    /**
     * sets the file value into local var.
     *
     * @param paramId
     * @param filterWrapper
     * @param aNum
     */
    protected void setAmpValue(short paramId, FilterWrapper filterWrapper, int aNum)
    {
        Parameter param = null;
        HashMapKey key = new HashMapKey(paramId);
        // The map is read directly with a HashMapKey rather than through getParamFromHashMap. An
        // id not in the map is skipped silently.
        if (features.paramHashMap.containsKey(key))
        {
            param = (Parameter) features.paramHashMap.get(key);
            String errorMsg = this.buildSetCommand(this.uniqueId.getNext(), paramId, filterWrapper, aNum);
            // The local filter is stored only after the set command was built and sent.
            if (errorMsg == null) // successfully sent the buildSetCommand command
                param.setLocal(filterWrapper, aNum);
            else
            {
                CmeMsgBox.displayWarningDialog(errorMsg + "\nThe default value will be used.", "Parameter Error");
                // Only the local copy is reset to its default here. No default is sent to the
                // amplifier, unlike the file-value overload below.
                param.setDefaultValue(aNum);
            }
        }
    }

    /**
     * responsible for buidlSetCommand and sets the local value of the copy and send parameters
     *
     * @param paramId
     * @param value
     * @param units
     */
    protected void setAmpValue(short paramId, String value, short units)
    {
        Parameter param = getParamFromHashMap(paramId);
        if (param == null)
            return; //param id is not in the hash map
        String errorMsg = this.buildSetCommand(this.uniqueId.getNext(), paramId, value, units, m_axisNumber);
        // On failure the local value is left as it was, and no message or default is used.
        if (errorMsg == null) // successfully sent the buildSetCommand command.
            param.setLocal(value, units, m_axisNumber);
    }

    /**
     * sets a parameter value read from a file to the CME local memory and sends it to the
     * amplifier. If the value is invalid, the default value is used instead.
     *
     * @param paramId   parameter whose value will be set in the program and amplifier
     * @param fileValue
     * @param axisNum   axis number, 0 for primary, 1 for Secondary
     */
    protected void setAmpValue(short paramId, String fileValue, int axisNum)
    {

        // This skips any parameter that is read-only
        if (isParameterReadOnly(paramId))
        {
            // paramId is widened to int, so a negative short prints sign-extended. For example
            // (short) 0x8000 appears as ffff8000.
            String msg = String.format(
                "Ignoring read-only parameter 0x%s when restoring from ccx-file",
                Integer.toHexString(paramId));
            DebugUtilities.printDebugMessage(msg);
            return;
        }

        Parameter param = getParamFromHashMap(paramId);
        //
        // This skips parameter values which are not in the parameter map
        if (param == null)
        {
            String msg = String.format("Parameter 0x%s is in ccx-file but not in parameter map.",
                Integer.toHexString(paramId));
            DebugUtilities.printDebugMessage(msg);
            return;
        }
        String errorMsg = this.buildSetCommand(this.uniqueId.getNext(), paramId, fileValue, (short) 0, axisNum);
        if (errorMsg == null) // successfully sent the buildSetCommand command
        {
            // Units 0 are used for both the send and the local store, so file values are taken in
            // those units.
            param.setLocal(fileValue, (short) 0, axisNum);
        }
        else
        {
            displayBadFileParamMsg(fileValue, errorMsg);
            // The default is stored locally first, and then a second set command sends that
            // default in units 0. The result of that second send is not checked.
            param.setDefaultValue(axisNum);
            //send default values
            this.buildSetCommand(this.uniqueId.getNext(), paramId, param.getDefaultValue((short) 0), (short) 0, axisNum);
        }
    }

    /**
     * displays dialog box for a given parmater in the local parameter map which has
     * a problem
     * @param fileValue
     * @param errorMsg
     */
    public static void displayBadFileParamMsg(String fileValue, String errorMsg)
    {
        // errorMsg already starts with the parameter name from buildSetCommand, so the dialog
        // reads "invalid for Name:" followed by the reason.
        CmeMsgBox.displayWarningDialog("The value: "
            + fileValue + " read from the file" + "\n"
            + "is invalid for " + errorMsg + "."
            + "\n\nThe default value will be used."
            , "Parameter Error"
        );
    }

    protected FilterWrapper handleFilterData(String fileFilterData)
    {
        String[] pieces = fileFilterData.split(":");
        // Exactly seven pieces always take the floating-point path, whatever the amplifier
        // supports. Any other count is parsed below as shorts. An empty string gives one empty
        // piece, and parseShort throws on it.
        if(pieces.length==7) //float filter only has 7 entries
        {
            return handleFloatingPtFilter(fileFilterData);
        }
        short[] data = new short[pieces.length];

        for (int i = 0; i < pieces.length; i++)
            data[i] = Short.parseShort(pieces[i]);
        FilterWrapper filter = new FilterWrapper(data);
        // The fixed-point file data is converted so that it compares correctly during CRC checks
        // with a floating-point amplifier.
        if (features.isAmpFloatingPtFilterCapable()) //need to convert from the fixpt in file
        {                                //to floating point so that it correctly compares
            //during CRC, and is in this form before it goes
            //into the parameter
            return filter.convertToFloatingPoint();
        }
        return filter;
    }

    protected FilterWrapper handleInputShapingFilterData(String fileFilterData)
    {
        String[] pieces = fileFilterData.split(":");
        int[] data = new int[pieces.length];

        // No length check is made here. Every piece must parse as an int, and the wrapper receives
        // however many pieces there are.
        for (int i = 0; i < pieces.length; i++)
            data[i] = Integer.parseInt(pieces[i]);

        return new InputShapingFilterWrapper(data);
    }

    public FilterWrapper handleFloatingPtFilter(String fileFilterData)
    {
//[Filter]0:0:140490300:0:0:0:0
        String[] pieces = fileFilterData.split(":");
        int[] data = new int[pieces.length];

        for (int i = 0; i < pieces.length; i++)
            data[i] = Integer.parseInt(pieces[i]);

        return new FloatingPtFilterWrapper(Utility.getBytes(data));
    }

    public String getFirmwareVersionString()
    {
        return m_firmwareVersionString;
    }

    public short getFirmwareVersion()
    {
        return m_firmwareVersion;
    }

	/**
	 * This always returns null; an unknown id leaves every range unchanged.
	 */
	public String setParameterRange(short paramId, double min, double max) {
		Parameter param = getParamFromHashMap(paramId);
		if (param == null) {
			return null;
		}
		param.setRange(min, max);
		return null;
	}

	protected Parameter getParamFromHashMap(short parameterId) {
		HashMapKey key = new HashMapKey(parameterId);
		return features.paramHashMap.containsKey(key)
				? (Parameter) features.paramHashMap.get(key)
				: null;
	}

	public boolean buildWriteToFlashCommand(long uid, short paramId) {
		return buildWriteToFlashCommand(uid, paramId, m_axisNumber);
	}

	/*
	 * This builds a write to flash command from an amplifier parameter using the
	 * parameter id.
	 */
	public boolean buildWriteToFlashCommand(long uid, short paramId, int axisNum) {
		Parameter param = getParamFromHashMap(paramId);
		if (param == null) {
			return false;
		}
		CommCommand cmd = new CommCommand();
		byte[] data = AmplifierCmdUtils.formatVarData((byte) 0, paramId, axisNum);
		cmd.buildPacket((byte) m_canNodeId, (byte) 14, data);

		cmd.setCommandName(param.getWriteString());
		cmd.setUniqueId(uid);
		cmd.setParameterID(paramId);
		m_commInstance.send(cmd);

		return true;
	}

	protected void readAllParameters() {
		m_readAllParamsTask = new ReadAllParamsTask(m_commInstance, features);
		m_timer = new Timer(100, new ReadAllParamsTimerListener());
		m_saveRestoreFlashDoneMsg = "All parameters have been read";
		// Setup progress table
		progScreen = new ProgressScreen("Connecting", m_readAllParamsTask.getTaskDuration());
		progScreen.pack();
		// The progress screen is centred on the focused window, or on the main frame when none has
		// focus. Any focused window that is not a JFrame is cast to JDialog.
		Object window = (MainApplication.mainFrame != null ? MainApplication.mainFrame.getWindowInFocus() : com.peltetro.cmelite.MainApplication.mainFrame.getWindowInFocus());
		if (window == null) {
			progScreen.setLocation(
					Utility.getCenterScreenLoc((MainApplication.mainFrame != null ? MainApplication.mainFrame : com.peltetro.cmelite.MainApplication.mainFrame).getSize(), progScreen.getSize(),
							(MainApplication.mainFrame != null ? MainApplication.mainFrame : com.peltetro.cmelite.MainApplication.mainFrame).getLocation()));
		} else if (window instanceof JFrame) {
			progScreen.setLocation(Utility.getCenterScreenLoc(((JFrame) window).getSize(),
					progScreen.getSize(), ((JFrame) window).getLocation()));
		} else {
			progScreen.setLocation(Utility.getCenterScreenLoc(((JDialog) window).getSize(),
					progScreen.getSize(), ((JDialog) window).getLocation()));
		}
		progScreen.setMessage("Reading parameters");
		progScreen.show();

		// The progress timer starts before the task, so the first ticks show its early progress.
		m_timer.start();
		m_readAllParamsTask.start(this);
	}

	public void writeParameterToFlash(Parameter param) {
		;
	}

	public void writeBankedParameterToFlash(short paramId, short bank) {
		;
	}

	/*
	 * This build and sends the command for each parameter to save to flash.
	 */
	public void writeParamsToFlash(LinkedList paramList) {
		Iterator it = paramList.iterator();
		while (it.hasNext()) {
			HashMapKey key = (HashMapKey) it.next();
			if (features.paramHashMap.containsKey(key)) {
				short paramId = key.getKeyValue();
				Parameter param = (Parameter) features.paramHashMap.get(key);
				// Each axis gets its own write command and uid. The uid goes into sendList before
				// sending so the completion observer can match it.
				for (int axisNum = 0; axisNum < param.getNumberOfAxes(); axisNum++) {
					long uid = uniqueId.getNext();
					sendList.add(uid);
					// No command is sent for parameter 174 here, but the progress counter is still
					// bumped so the bar advances as if it had been written.
					if (paramId == 174 && dontSaveOffset()) {
						++m_saveRestoreFlashProgress;
					} else {
						if (!buildWriteToFlashCommand(uid, paramId, axisNum)) {
							CmeMsgBox.displayWarningDialog(
									"Unable to write parameter with id = " + paramId + "to Flash.",
									"Parameter Error");
						}
					}
				}
			}
		}
	}

	// Parameter 174 is not saved to flash while stepper mode is enabled and its local value is non-zero
	protected boolean dontSaveOffset() {
		if (!features.isAmpStepperEnabled()
				|| Integer.parseInt(getParameterLocalValue((short) 174, (short) 0)) == 0) {
			return false;
		}
		return true;
	}

	protected void copyAxis(int fromAxis, int toAxis, boolean toFlash) {
		if (!virtualAmp) {
			// On a real amplifier, every axis is given desired state 0 before any parameter is
			// changed.
			for (int i = 0; i < features.getAxisCount(); i++) {
				setWorkingDesiredState((short) 0, i);
			}
		}
		// Flash parameters are copied first and may then be saved. Motor parameters are copied
		// after that save, so they are not part of it.
		copyParams(features.getFlashKeyList().iterator(), toAxis, fromAxis);

		if (toFlash && !virtualAmp) {
			saveAmpDataToFlash();
		}

		copyParams(features.getMotorKeyList().iterator(), toAxis, fromAxis);

		// -1 copies to all axes
		if (toAxis == -1) {
			for (int i = 0; i < features.getAxisCount(); i++) {
				copyHostConfig(fromAxis, i);
				copyDesiredState(fromAxis, i);
			}
		} else {
			copyHostConfig(fromAxis, toAxis);
			copyDesiredState(fromAxis, toAxis);
		}
	}

	protected void copyParams(Iterator it, int toAxis, int fromAxis) {
		while (it.hasNext()) {
			HashMapKey key = (HashMapKey) it.next();
			if (features.paramHashMap.containsKey(key)) {
				Parameter param = (Parameter) features.paramHashMap.get(key);
				// Single-axis parameters are skipped because they have nothing to copy between
				// axes.
				if (!param.isMultiAxisParam()) {
					continue;
				}

				// The local copy always happens; the amplifier is updated only when it is not
				// virtual.
				param.copyAxis(fromAxis, toAxis);
				if (toAxis == -1) {
					for (int i = 0; i < features.getAxisCount(); i++) {
						if (!virtualAmp) {
							sendCopyToAmp(param, i);
						}
					}
				} else {
					if (!virtualAmp) {
						sendCopyToAmp(param, toAxis);
					}
				}
			}
		}
	}

	protected void copyHostConfig(int fromAxis, int toAxis) {
		if (fromAxis == toAxis) {
			return;
		}

		// The target axis's host config is overwritten locally, then sent with its own tracked
		// uid.
		localHostConfig[toAxis].setHostConfigArrayShorts(localHostConfig[fromAxis].getHostCfgArray());
		long uid = uniqueId.getNext();
		sendList.add(uid);
		buildSetHostConfig(uid, toAxis);
	}

	// Working desired state is kept as parameter 0x0024
	protected void copyDesiredState(int fromAxis, int toAxis) {
		if (fromAxis == toAxis) {
			return;
		}

		// Parameter 0x0024 must be present in the hash map, because there is no null check before
		// copyAxis.
		Parameter param = (Parameter) features.paramHashMap
				.get(new HashMapKey((short) 0x0024));

		param.copyAxis(fromAxis, toAxis);

		// A virtual amplifier keeps only the local copy.
		if (virtualAmp) {
			return;
		}

		long uid = uniqueId.getNext();
		sendList.add(uid);
		buildSetCmdFromLocal(uid, param, toAxis);
	}

	protected void sendCopyToAmp(Parameter param, int toAxis) {
		long uid = uniqueId.getNext();
		sendList.add(uid);
		buildSetCmdFromLocal(uid, param, toAxis);
	}

	public void saveAmpDataToFlash() {
		// Setup progress table
		m_oldTimeout = MainApplication.progMgr.getCommTimeout();
		MainApplication.progMgr.setCommTimeout(500);
		LinkedList paramList = features.getFlashKeyList();
		// One write per axis of each known parameter, as in writeParamsToFlash.
		m_saveRestoreFlashDuration = 0;
		for (Iterator it = paramList.iterator(); it.hasNext(); ) {
			Parameter param = (Parameter) features.paramHashMap.get(it.next());
			if (param != null)
				m_saveRestoreFlashDuration += param.getNumberOfAxes();
		}

		m_timer = new Timer(100, new SaveToFlashTimerListener());
		// Progress starts at 1. The error path treats the save as finished once progress exceeds
		// the number of writes.
		m_saveRestoreFlashProgress = 1;
		m_saveRestoreFlashInProgress = true;
		m_saveRestoreFlashDoneMsg = "Save to flash complete";

		progScreen = new ProgressScreen("Save data to flash", m_saveRestoreFlashDuration);
		progScreen.pack();
		progScreen.setLocation(
				Utility.getCenterScreenLoc((MainApplication.mainFrame != null ? MainApplication.mainFrame : com.peltetro.cmelite.MainApplication.mainFrame).getSize(), progScreen.getSize(),
						(MainApplication.mainFrame != null ? MainApplication.mainFrame : com.peltetro.cmelite.MainApplication.mainFrame).getLocation()));
		progScreen.setMessage("Writing " + m_deviceTypeName + " working memory to flash");
		progScreen.show();

		m_timer.start();

		writeParamsToFlash(paramList);
	}

	public void updateProgessFrame(int progress) {
		// The displayed progress is the caller's count offset by the flash progress counter.
		progScreen.setProgress(progress + m_saveRestoreFlashProgress);
		progScreen.setMessage(m_saveRestoreFlashDoneMsg);
	}

	protected void setFirmwareVersion(short rawFirmwareVersion) {
		m_firmwareVersionString = getFwStrFromRawValue(rawFirmwareVersion);
		// The packed version keeps the major number in the high byte and the minor in the low
		// byte, giving major*100 + minor; raw 0x040A (1034) becomes 4*100 + 10 = 410.
		m_firmwareVersion = (short) (((rawFirmwareVersion >> 8) * 100)
				+ (rawFirmwareVersion % 256));

	}

	public String getFwStrFromRawValue(int rawVersion) {
		// This splits the value the same way as setFirmwareVersion but shows the minor number as
		// hundredths; raw 0x040A gives 4 + 10/100 = "4.10".
		double firmwareRev = (double) (rawVersion >> 8) + (double) (rawVersion % 256) / 100.0;
		// ensure format says 4.10, not 4.1
		DecimalFormat df = new DecimalFormat("#0.00");
		return df.format(firmwareRev);

	}

	public short getHardwareType() {
		return m_hardwareType;
	}

	public short getAmpType() {
		return m_ampType;
	}

	public void setHardwareType(short type) {
		m_hardwareType = type;
	}

	public int getSerialNumber() {
		return m_serialNumber;
	}

	public void setSerialNumber(int serialNumber) {
		m_serialNumber = serialNumber;
	}

	public void addMultiDropNode(Amplifier amp) {
		multiDropList.add(amp);
	}

	public void clearMultiDropList() {
		multiDropList.clear();
	}

	/**
	 * This returns the list itself, so changes by the caller affect this amplifier.
	 */
	public ArrayList getMultidropNodes() {
		return multiDropList;
	}

	public String getNetworkName() {
		// Network type 1 is DeviceNet; every other value is reported as CAN.
		return features.getNetworkType() == 1 ? "DeviceNet"
				: "CAN";
	}

	public void setParamUpdaterEnabled(boolean e) {
		if (paramUpdater == null) {
			return;
		}
		paramUpdater.setEnabled(e);
	}

	protected class ReadAllParamsTimerListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent evt) {
			progScreen.setProgress(m_readAllParamsTask.getProgress()
					+ m_saveRestoreFlashProgress);

			// Once the task finishes, a one-shot 1500 ms timer delays allParamsRead while the
			// final progress is shown.
			if (m_readAllParamsTask.isFinished()) {
				// clean up read all params task
				m_readAllParamsTask.stop();
				m_timer.stop();
				m_progressDisplayTimer = new Timer(1500,
						new ReadAllParamsDoneTimerListener());
				m_progressDisplayTimer.setRepeats(false);
				m_progressDisplayTimer.start();
			}
		}
	}

	protected class ReadAllParamsDoneTimerListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent evt) {
			allParamsRead();
		}
	}

	protected class SaveToFlashTimerListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent evt) {
			progScreen.setProgress(m_saveRestoreFlashProgress);

			// The save ends only when m_saveRestoreFlashInProgress is cleared. A one-shot 1500 ms
			// timer then calls saveToFlashDone.
			if (!m_saveRestoreFlashInProgress) {
				m_timer.stop();
				m_progressDisplayTimer = new Timer(1500, new SaveToFlashDoneTimerListener());
				m_progressDisplayTimer.setRepeats(false);
				m_progressDisplayTimer.start();
			}
		}
	}

	protected class SaveToFlashDoneTimerListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent evt) {
			saveToFlashDone();
		}
	}

	/**
	 * An unknown parameter id returns null without checking the window.
	 */
	public String isInWarningWindow(short paramId, String strData, short units) {
		Parameter param = getParamFromHashMap(paramId);
		if (param == null) {
			return null;
		}
		return LimitChecking.checkWindow(paramId, strData, units);
	}

	public OutputPin getParameterLocalValue(short parameterId) {
		Parameter param = getParamFromHashMap(parameterId);
		if (param == null) {
			return null;
		}
		return param.getLocal();
	}

	public OutputPin getParameterDefaultValue(short parameterId) {
		Parameter param = getParamFromHashMap(parameterId);
		if (param == null) {
			return null;
		}
		return param.getDefaultValue();
	}

	/**
	 * An unknown id returns "Null parameter"; otherwise the result of the parameter's setLocal is
	 * returned.
	 */
	public String setParameterLocalValue(short paramId, OutputPin outputPin) {
		Parameter param = getParamFromHashMap(paramId);
		if (param == null) {
			return "Null parameter";
		}
		return param.setLocal(outputPin);
	}

	/**
	 * Null means either the command was sent or the id is unknown. A string holds the formatting
	 * error for this parameter.
	 */
	public String buildSetCommand(long uniqueId, short parameterId, OutputPin outputPin) {
		Parameter param = getParamFromHashMap(parameterId);
		if (param == null) {
			return null;
		}

		byte[] data = param.formatSetCmdData(outputPin);
		if (data == null) {
			return param.getName() + ":\n" + param.getLastError();
		}
		
		CommCommand cmd = AmplifierCmdUtils.buildSetCommand(m_canNodeId, param, data);
		cmd.setUniqueId(uniqueId);
		cmd.setUnits((short) 0);
		m_commInstance.send(cmd);
		return null;
	}

	public void suspendCommForPwrCycle(boolean suspend) {
		if (suspend) {
			stopHeartBeat();
		} else {
			m_commInstance.connect();
			m_commInstance.clearResetCondition(m_canNodeId);
			startHeartBeat();
		}
	}

	public void canAddressReset(int newNodeId) {
		// The heartbeat is stopped and the comm queue flushed before the reset is sent. The new
		// node id is set before reInitAfterReset, so its reads address that id.
		m_resetInProgress = true;
		stopHeartBeat();
		MainApplication.progMgr.flushCommQueue();
		sendResetCmd();
		setNodeId(newNodeId);
		setName();
		MainApplication.progMgr.updateTreeName();
		reInitAfterReset();
	}

	// parts of full init
	protected void reInitAfterReset() {

		// The RAM desired state is read synchronously and stored locally before features are
		// rebuilt and all parameters are read again.
		short ramDesiredState = m_commInstance
				.sendGetShortCmd(AmplifierCmdUtils.buildGetCommand(m_canNodeId,
						localParamAmpStateDesired, m_axisNumber));
		localParamAmpStateDesired.setLocal(Short.toString(ramDesiredState), (short) 0,
				m_axisNumber);
		features = MainApplication.progMgr.getNewFeatures(m_canNodeId);
		readAllParameters();
	}

	public void resetAmplifier() {
		m_resetInProgress = true;
		sendResetCmd();
		if (!reconnectAfterReset()) {
			return;
		}

		// The operating mode is polled every 500 ms for up to 10000 ms. On timeout this method
		// returns without reInitAfterReset.
		if (idcNode) {
			// this can take up to 10 seconds
			final int maxTimeOutSeconds = 10000;
			int elapsedTime = 0;
			while (elapsedTime <= maxTimeOutSeconds) {
				short opMode = m_commInstance
						.sendGetShortCmd(AmplifierCmdUtils.buildCommand(m_canNodeId,
								(byte) 7, "Get Operating Mode"));
				// 0 is the normal operating mode
				if (opMode == 0) {
					break;
				} else {
					try {
						Thread.sleep(500);
						elapsedTime += 500;
					} catch (InterruptedException e) {
						// do nothing
					}
					DebugUtilities.printDebugMessage(String.format(
							"Waiting %s milliseconds for amplifier to get to normal mode...",
							elapsedTime));
				}
			}

			// The limit can only be exceeded if the loop ended without ever seeing mode 0.
			if (elapsedTime > maxTimeOutSeconds) {
				DebugUtilities.printDebugMessage(
						String.format("Total waiting time for amplifier to go to Normal mode exceeded %s milliseconds.",
								maxTimeOutSeconds));
				return;
			} else {
				DebugUtilities.printDebugMessage(
						String.format("Total waiting time for amplifier to go to Normal mode: %s milliseconds", elapsedTime));
			}
		}

		reInitAfterReset();
	}

	public void sendResetCmd() {
		// The timeout is shortened to 200 only for the transmit-only reset command, then restored.
		int originalTO = m_commInstance.getTimeout();
		m_commInstance.setTimeout(200);
		CommCommand cmd = AmplifierCmdUtils.buildCommand((byte) m_canNodeId,
				(byte) 16, "Reset Amplifier");
		m_commInstance.sendTxOnlyCmd(cmd);
		m_commInstance.setTimeout(originalTO);
	}

	// return false on error
	protected boolean reconnectAfterReset() {
		// sleep for a short time to allow the amplifier to initialize
		int retryCount = 1;
		// This makes at most 7 attempts, each after a 1 s sleep with the send queue and port
		// flushed. A retryCount of 8 means every attempt failed.
		while (retryCount < 8) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				;
			}
			m_commInstance.flushSendQueue();

			m_commInstance.flushPort();
			if (connectToAmp()) {
				break;
			}
			++retryCount;
		}
		if (retryCount == 8) {
			handleResetError();
			return false;
		}
		m_commInstance.clearResetCondition(m_canNodeId);

		return true;
	}

	protected void handleResetError() {
		// repaint the tree
		MainApplication.progMgr.reInitTree();

		handleConnectError();
	}

	protected boolean connectToAmp() {
		// UDP connects by serial number, a multidrop node by CAN node id, and a network device by
		// name, node id and baud rate. Anything else uses a plain connect.
		if (MainApplication.progMgr.isCommDeviceTypeUDP()) {
			return m_commInstance.connect(m_serialNumber);
		}
		if (isMultiDropNode()) {
			if (!m_commInstance.connect(m_canNodeId)) {
				return false;
			}
		} else if (MainApplication.progMgr.isCommDeviceTypeNetwork()) {
			// Close the comm in use on EtherCAT devices
			if (MainApplication.progMgr.isCommDeviceTypeEcat()) {
				MainApplication.progMgr.commInUse.close();
			}

			String devName = MainApplication.progMgr.getNetworkDeviceName();
			short opmode = m_commInstance.connect(devName, m_commInstance.getNodeId(),
					m_commInstance.getAmplifierBaudRate());
			// An operating mode of -32768 (Short.MIN_VALUE) is the failed-connect result.
			if (opmode == -32768) {
				return false;
			}
		} else {
			if (!m_commInstance.connect()) {
				return false;
			}
		}
		return true;
	}

	protected void handleConnectError() {
		String devName;
		if (isMultiDropNode()) {
			devName = "CAN Node " + m_canNodeId;
		} else {
			devName = m_commInstance.getDeviceName();
		}
		CmeMsgBox.displayWarningDialog(
				"Could not connect to: " + devName
						+ "\n\nPlease check your connections and verify that the amplifier \n"
						+ "is powered on.\n\n",
				"Communications Error");
		m_commInstance.connectFailed();
		MainApplication.progMgr.selectRootNode();
		if (MainApplication.mainFrame != null) MainApplication.mainFrame.closeAmplifier();
		m_resetInProgress = false;
	}

	public void setLocalWorkingDesiredState(short desiredState) {
		localParamAmpStateDesired.setLocal(Short.toString(desiredState), (short) 0,
				m_axisNumber);
	}

	protected void sendGetRamDesiredState() {
		long uid = uniqueId.getNext();
		sendList.add(uid);
		CommCommand cmd = AmplifierCmdUtils.buildGetCommand(m_canNodeId,
				localParamAmpStateDesired, m_axisNumber);
		cmd.setUniqueId(uid);
		cmd.setUnits((short) 0);
		cmd.setLocalUpdatable(false);
		m_commInstance.send(cmd);
	}

	protected class CommandCompleteObsrv implements Observer {
		@Override
		public void update(Observable ob, Object obj) {
			// Only completions whose uid this amplifier put in sendList are handled; any other
			// command returns with no action.
			if (sendList.isEmpty()) {
				return;
			}
			CommCommand cmd = (CommCommand) obj;

			if (!sendList.remove(cmd.getUniqueId())) {
				return;
			}

			if (!cmd.isCommandSuccess()) {
				if (cmd.isErrorDisplayableMsg()) {
					CmeMsgBox.displayWarningDialog(cmd.getErrorMessage(), "Command Error");
				}

				// On failure during a save or read the progress still advances, so the bar never
				// stalls. Once it passes m_saveRestoreFlashDuration the save is marked done, which
				// lets SaveToFlashTimerListener stop its timer.
				if (m_saveRestoreFlashInProgress || !m_readAllParamsTask.isFinished()) {
					// Update progress bar even on error
					m_saveRestoreFlashProgress++;
					if (m_saveRestoreFlashProgress > m_saveRestoreFlashDuration) {
						progScreen.setProgress(m_saveRestoreFlashProgress);
						progScreen.setMessage(m_saveRestoreFlashDoneMsg);
						m_saveRestoreFlashInProgress = false;
					}
				}

				// Try again with next time slot
				if (cmd.getParameterId() == 161) {
					okToSendTimerCmd = true;
				}
				// A failed host config get for the last axis still wakes readHostCfgFromAmp.
				if (cmd.getParameterId() == 149 && !cmd.isSetCommand()
						&& cmd.getAxisNumber() == features.getAxisCount() - 1) {
					synchronized (Amplifier.this) {
						Amplifier.this.notifyAll();
					}
				}

				return;
			}

			handleCommandComplete(cmd);
		}
	}

    protected void handleCommandComplete(CommCommand cmd) {
        short paramId = cmd.getParameterId();
        switch (paramId) {
        case 36:
        case 4096:
            // Both IDs update the local desired-state parameter for this object's own axis.
            localParamAmpStateDesired.setLocal(cmd, (short)0, m_axisNumber);
            break;
        case 64:
            setParameterLocalValue(cmd);
            break;

        case 83:
        case 84:
        case 85:
        case 112:
        case 113:
        case 114:
        case 115:
        case 116:
        case 117:
        case 118:
        case 119:
        case 416:
        case 417:
        case 418:
        case 419:
		// Write these parameters to flash whenever they are set
		if (cmd.isSetCommand()) {
		    this.buildWriteToFlashCommand(uniqueId.getNext(), paramId);
		}
        // The flash-write cases above have no break, so they fall through to here and also count
        // toward save/restore progress, like every other completed command.
        default:


            // Each completed command adds one step. The done message shows only once the count
            // passes the duration: with a duration of 10 it appears on the 11th command, and the
            // flag is then cleared.
            if (m_saveRestoreFlashInProgress) {
                m_saveRestoreFlashProgress++;
                if (m_saveRestoreFlashProgress > m_saveRestoreFlashDuration) {
                    progScreen.setProgress(m_saveRestoreFlashProgress);
                    progScreen.setMessage(m_saveRestoreFlashDoneMsg);
                    m_saveRestoreFlashInProgress = false;
                }
            }
            break;

        case 149:
            // Store the host config array reported by the amplifier
            if (!cmd.isSetCommand()) {
                updateHostConfigArray(cmd);
            }
            break;

        case 132:
            continue3phaseStepperSetup();
            break;
	case 161:
            // Permits the next timer command to be sent.
            okToSendTimerCmd = true;
            break;
        }
    }

    protected synchronized void continue3phaseStepperSetup() {
        // Wakes one thread waiting on this Amplifier's monitor. The method is synchronized because
        // notify needs that monitor.
        notify();
    }

    protected synchronized void updateHostConfigArray(CommCommand cmd) {
        short[] data = Utility.getShorts(cmd.getRawRxData());
        localHostConfig[cmd.getAxisNumber()].setHostConfigArrayShorts(data);


        // Waiters on this object are woken only after the reply for the last axis is stored, so
        // they see the host config of every axis. The axis number must be below the length of
        // localHostConfig.
        if (cmd.getAxisNumber() == features.getAxisCount() - 1) {
            notifyAll();
        }
    }

    /**
     * Saves the data in this object to disk in 4.1-compatible format.
     */
    public void saveAsV41Format() {
        if (!amplifierFile.openFile(MainApplication.mainFrame,
            (byte) 0, "Save Amplifier Data to Disk")) {
            return;
        }
        Parameter param = null;
        LinkedList paramKeyList = features.getToCCXKeyList();
        HashMapKey key = null;
        String name = null;
        String value = null;
        // The lines are written in a fixed order: version "11", the axis 0 host config word 2, the
        // type lines, the characteristics, the host config state, then parameters. Changing the
        // order changes the file layout. Only axis 0 values are written.
        amplifierFile.writeLine("11");  // Version number
        short tempVal = localHostConfig[0].getLocalValue((short)2);
        amplifierFile.writeLine(Short.toString(tempVal));
        writeAmpAndMtrType(false, false, 0);
        writeAmplifierCharacteristics(false);
        tempVal = localHostConfig[0].getLocalValue((short)0);
        amplifierFile.writeParameter((short)147,
                                "Host Config State",
                                Short.toString(tempVal), false);
        for (short i = 0; i < paramKeyList.size(); i++) {
            key = (HashMapKey)paramKeyList.get(i);
            param = (Parameter)features.paramHashMap.get(key);
            short id = param.getParameterID();
            name = param.getName();
            // The same IDs as writeCcxFile are left out. The output pins here are written without
            // the high-position field.
            switch (id) {
                // Some parameters aren't written out to file at all.
                case 3:
                case 4:
                case 29:
                case 64:
                case 129:
                case 135:
                case 236:
                    break;
                 case 67:
		    value = param.getLocal((short) 0, 0);
                    value = AmplifierConstants.convertNumericUnitsToText
			(Short.parseShort(value));
                    amplifierFile.writeParameter(id, name, value, false);
                    break;

                case 70:
		    value = param.getLocal((short) 0, 0);
                    value = AmplifierConstants.convertNumericBrakeToText
			(Short.parseShort(value));
                    amplifierFile.writeParameter(id, name, value, false);
                    break;

                case 95:
                case 107:
                case 301:
                     FilterWrapper filterWrapper = param.getLocalFilter(0);
                     amplifierFile.writeParameter(id, name, filterWrapper.toString(), false);
                     break;
                case 80:
                    value = param.getLocal((short) 0, 0);
                    value = AmplifierConstants.getHallTypeString
                        (Short.parseShort(value));
                    amplifierFile.writeParameter(id, name, value, false);
                    break;


               case 112:
                case 113:
                case 114:
                case 115:
                case 116:
                case 117:
                case 118:
                case 119:
                case 416:
                case 417:
                case 418:
                case 419:
                    if (!( features.paramHashMap.containsKey(key))){
                        break;
                    }
                    OutputPin outputPin = param.getLocal();
                    String outputPinString = Integer.toHexString(outputPin.getConfigWord());
                    if (outputPinString.length() > 4) {
                        outputPinString = outputPinString.substring(outputPinString.length() - 4);
                    }
                    outputPinString += ":";
                    outputPinString += Integer.toHexString(outputPin.getMask());
                    amplifierFile.writeParameter(id, name, outputPinString, false);

                    break;
                case 175:
                    // Written with bit 1 set
                    value = param.getLocal((short) 0, 0);
                    value = String.valueOf(Integer.parseInt(value) | 2);
                    amplifierFile.writeParameter(id, name, value, false);
                     break;
                default:
		    value = param.getLocal((short) 0, 0);
                    amplifierFile.writeParameter(id, name, value, false);
                    break;
            }

        }
        amplifierFile.closeFile();
    }

     /**
     * Saves the data in this object to disk.
     */
    public void saveAmpToDisk() {
        saveAmpToDisk(false, 0);

    }

    public void saveAmpToDisk(boolean saveAsSingle, int axisNum) {
        if (!amplifierFile.openFile((MainApplication.mainFrame != null ? MainApplication.mainFrame : com.peltetro.cmelite.MainApplication.mainFrame),
            (byte) 0, "Save Amplifier Data to Disk")) {
            return;
        }

        // The header is version 16, then an axis count: 1 for a single-axis save, else the drive's
        // axis count.
        amplifierFile.writeLine(Short.toString((short) 16));
        if (saveAsSingle) {
            amplifierFile.writeLine("1");
        } else {
            amplifierFile.writeLine(Short.toString(features.getAxisCount()));
        }

        Parameter param = null;
        LinkedList paramKeyList = features.getToCCXKeyList();
        HashMapKey key = null;

        writeSerialNumber();
        writeHostConfig(saveAsSingle, axisNum);
        writeAmpAndMtrType(true, saveAsSingle, axisNum);
        writeAmplifierCharacteristics(true);

        for (short i = 0; i < paramKeyList.size(); i++) {
            key = (HashMapKey)paramKeyList.get(i);
            param = (Parameter)features.paramHashMap.get(key);

            if (saveAsSingle) {
                writeCcxFile(param, axisNum);
            } else {
                // Each parameter is written once per axis it has, so single-axis parameters appear
                // once.
                for (int axis = 0; axis < param.getNumberOfAxes(); axis++) {
                    writeCcxFile(param, axis);
                }
            }
        }
        // The checksum comes after the parameters. The version line is written after it.
        amplifierFile.writeChecksum();
        // record the CME version in the file
        amplifierFile.writeLine(String.format("CME version:%s", " V8.1 Beta 29"));

        amplifierFile.closeFile();
    }

     protected void writeSerialNumber() {
        Parameter param = getParamFromHashMap((short)129);
        if (param != null) {
            amplifierFile.writeParameter((short)129,
                param.getName(), (virtualAmp ? "N/A"
                    : param.getLocal((short)0, 0)), true);
        }
    }

    protected void writeHostConfig(boolean saveAsSingle, int axisNum) {
        if (saveAsSingle) {
            amplifierFile.writeHostCfg(localHostConfig[axisNum], axisNum);
        } else {
            for (int i = 0; i < features.getAxisCount(); i++) {
                amplifierFile.writeHostCfg(localHostConfig[i], i);
            }
        }
    }

    protected void writeCcxFile(Parameter param,  int axisNum) {
        short id = param.getParameterID();

        // A parameter with one axis keeps its value in element 0, so a save of axis 1 still reads
        // that element instead of an index that does not exist.
        if (param.getNumberOfAxes() == 1) {
            axisNum = 0;  // single axis parameters are in array element 0
        }
        String name = param.getName();
        String value = null;
        switch (id) {
            // Some parameters aren't written out to file at all.
            case 3:
            case 4:
            case 29:
            case 64:
            case 129:
            case 135:
            case 236:
                break;

            case 95:
            case 107:
            case 301:
            case 336:
            case 337:
            case 338:
            case 339:
            case 388:
                FilterWrapper filterWrapper = param.getLocalFilter(axisNum);
                amplifierFile.writeParameter(id, name, filterWrapper.toString(), axisNum);
                break;

            case 112:
            case 113:
            case 114:
            case 115:
            case 116:
            case 117:
            case 118:
            case 119:
            case 416:
            case 417:
            case 418:
            case 419:
                // written as configWord:mask:highPosition in hex
                OutputPin outputPin = param.getLocal();
                // Only the last four hex digits of the config word are kept. 0x12345 gives "2345",
                // and -1 gives "ffff" instead of "ffffffff".
                String outputPinString = Integer.toHexString(outputPin.getConfigWord());
                if (outputPinString.length() > 4) {
                    outputPinString = outputPinString.substring(outputPinString.length() - 4);
                }

                outputPinString += ":";
                outputPinString += Integer.toHexString(outputPin.getMask());
                outputPinString += ":";
                outputPinString += Integer.toHexString(outputPin.getHighPosition());
                amplifierFile.writeParameter(id, name, outputPinString);
                break;

            case 175:
                // Written with bit 1 set
                value = param.getLocal((short) 0, axisNum);
                // OR-ing with 2 forces bit 1 on and leaves the other bits as they are. 5 is
                // written as 7, and 7 stays 7.
                value = String.valueOf(Integer.parseInt(value) | 2);
                amplifierFile.writeParameter(id, name, value, axisNum);
                break;


            case (short) 287:
                // IP address, written in dotted form starting with the low byte
                int ipAddr = Integer.parseInt(param.getLocal((short) 0, axisNum));
                value = (ipAddr == 0 ? "0" : String.format("%s.%s.%s.%s",
                    ipAddr & 255, (ipAddr >> 8) & 255, (ipAddr >> 16) & 255,
                    (ipAddr >> 24) & 255));
                amplifierFile.writeParameter(id, name, value, axisNum);
                break;

            case 148:
                value = getFirmwareVersionString();
                amplifierFile.writeParameter(id, name, value, axisNum);
                break;

            default:
                value = param.getLocal((short) 0, axisNum);
                amplifierFile.writeParameter(id, name, value, axisNum);
                break;
        }
    }

    protected void writeAmpAndMtrType(boolean writeAxis,
        boolean saveAsSingle, int axisNum) {
            amplifierFile.writeParameter((short)135, "Amp Family",
            Short.toString(m_ampType), writeAxis);
        Parameter param = getParamFromHashMap((short)64);
        // The 4.1 format writes the raw value of the current axis with no family bits and stops
        // here. Only the axis-tagged format writes one combined entry per axis.
        if (!writeAxis) {
            amplifierFile.writeParameter((short)64,
                param.getName(), param.getLocal((short) 0, m_axisNumber), false);
            return;
        }
        if (saveAsSingle) {
            writeCombinedMtr(axisNum);
        } else {
            for (int i = 0; i < features.getAxisCount(); i++) {
                writeCombinedMtr(i);
            }
        }
    }

    protected void writeCombinedMtr(int axisNum) {
        Parameter param = getParamFromHashMap((short)64);
        short motorType =
                Short.parseShort(param.getLocal((short) 0, axisNum));

        short motorFamily =
            localHostConfig[axisNum].getLocalValue((short)2);

        // A family of -1 means it was never set. It is then taken from the hardware type: stepper
        // gives 2, no brushless capability gives 1, otherwise 0.
        if (motorFamily == -1) { // motor family not set, guess it from the amplifier
            if (AmplifierConstants.isAmpStepper(m_hardwareType)) {
                motorFamily = 2;
            } else if (!MainApplication.progMgr.ampInUse.features.isAmpBrushlessCapable()) {
                motorFamily = 1;
            } else {
                motorFamily = 0;
            }
        }
        motorFamily =
            AmplifierConstants.convertLegacyFamilyToCombined(motorFamily);
        // The converted family and the motor type are OR-ed into one value, so their bits are
        // expected not to overlap.
        String combined =
            Short.toString((short)(motorFamily | motorType));
        amplifierFile.writeParameter((short)64,
            param.getName(), combined, axisNum);
    }

    protected void writeAmplifierCharacteristics(boolean writeAxis) {
        amplifierFile.writeParameter((short)137,
            getParameterName((short)137),
            getParameterLocalValue((short)137,
            (short)0), writeAxis);
        amplifierFile.writeParameter((short)132,
            getParameterName((short)132),
            getParameterLocalValue((short)132,
            (short)0), writeAxis);
        amplifierFile.writeParameter((short)131,
            getParameterName((short)131),
            getParameterLocalValue((short)131,
            (short)0), writeAxis);
        amplifierFile.writeParameter((short)130,
            getParameterName((short)130),
            getParameterLocalValue((short)130,
            (short)0), writeAxis);
        amplifierFile.writeParameter((short)136,
            getParameterName((short)136),
            getParameterLocalValue((short)136,
            (short)0), writeAxis);
        // Parameter 133 is written only for drives that can macro-synch. The other five are always
        // written, in this order.
        if (features.isMacroSynchCapable()) {
            amplifierFile.writeParameter((short)133,
                getParameterName((short)133),
                getParameterLocalValue((short)133,
                (short)0), writeAxis);
        }

    }

    /**
     * Checks to see if this tempHostConfig has a pseudo desired state set.
     * @param tempHostConfig short[].
     * @return boolean.
     */
    protected boolean isPseudoDesiredStateSet(short[] tempHostConfig) {
        // An array with fewer than 6 elements has no element 5 and counts as not set. So do -1 and
        // 0.
        if (tempHostConfig.length < 6) {
            return false;
        }
        if ((tempHostConfig[5] == -1) || (tempHostConfig[5] == 0)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Restores a Single Axis amplifier file.
     *
     * @param axisNum
     * @return boolean
     */
    public boolean restoreSingleAxis(int axisNum) {
	if (!openCcxfile(true)) {
            amplifierFile.closeFile();
	    return false;
        }
        if (!checkSingleAxisMismatch()) {
            amplifierFile.closeFile();
            return false;
        }

	if (abortIf3PhaseStepperNotAvailable(axisNum)) {
            amplifierFile.closeFile();
            return false;
        }
	
	if (virtualAmp) {
	  // A virtual amplifier has no firmware to read, so its version string becomes the largest
	  // float, "3.4028235E38". This happens before the ratings and feature checks run.
	  m_firmwareVersionString = Float.toString(Float.MAX_VALUE);
	}

        ArrayList paramList = amplifierFile.getParamList();
        // A virtual amplifier has no real ratings, so the ratings check is skipped for it.
        if (!virtualAmp) {
           if (abortOnRatingsMismatch(paramList)) {
                amplifierFile.closeFile();
                return false;
            }
        }
        if (abortOnFeaturesMismatch(amplifierFile, true, 0)) {
            amplifierFile.closeFile();
            return false;
        }

        // A single-axis file holds only axis 0. Its data is mapped onto the chosen drive axis by
        // the update below.
        short desiredState = amplifierFile.getDesiredState(0);
	if (features.isAmp3PhaseStepperCapable()) {
		handleCcx3PhaseStepper(desiredState);
	} else {
		features.setStepperMode(AmplifierConstants.isDesiredStateStepperMode(desiredState));
	}
        if (!checkCcxDesiredState(desiredState)) {
            DebugUtilities.printDebugMessage(
                String.format("Desired state %s stored in file is not available",
                desiredState));
            amplifierFile.closeFile();
            return false;
        }

	desiredState = updateHostCfgFromCcx(0, axisNum, desiredState);

        checkCcxDigitalControl(axisNum, desiredState);

        features.setMotorFamily(amplifierFile.getMotorFamily(0));
        features.setMotorType(amplifierFile.getMotorType(0));

	// The drive is software-disabled before any file value is applied. If that fails, memory
	// management is cleared and nothing is written.
	if (!MainApplication.progMgr.softwareDisableAmplifier(
	  "restoring file from disk", false, true)) {
		if (MainApplication.mainFrame == null) com.peltetro.cmelite.MainApplication.mainFrame.setMemoryMgtInProgress(false); else MainApplication.mainFrame.setMemoryMgtInProgress(false);
		amplifierFile.closeFile();
		return false;
	}

	UpdateFileValues updateFileValues =new UpdateFileValues();
	short fileVersion = amplifierFile.getFileVersion();
        // File values are first converted for the file version, then applied. The file is closed
        // only after both steps.
        updateFileValues.readInAmpFile(paramList, fileVersion, false);
	readParamListFromFile(paramList, true, axisNum);
        amplifierFile.closeFile();
	checkCcxForDualEnc(fileVersion);

	// The restoring flag is set only while the feature parameters update and is cleared right
	// after.
	setRestoringVirtualAmpFromFile(true);
	updateFeatureParameters();
	setRestoringVirtualAmpFromFile(false);

	checkCcxForHallChange();

	if (MainApplication.mainFrame != null) MainApplication.mainFrame.restorAmpFromDiskChange();
	
	if (features.getAxisCount() > 1) {
		setMultiAxisUnits();
      
	}
	refreshScreenNotifier.notifyObservers();
        return true;
    }

    /**
     * Restores an amplifier setup file from disk.
     */
    public boolean restoreAmpFromDisk() {
        // The flag is reset again on success. Early returns leave it at the value set here.
        usingDirectReplacement = false;
	if (!openCcxfile(false)) {
            amplifierFile.closeFile();
	    return false;
        }


        isCcdFile = false;

        short fileAmpType = amplifierFile.getAmpType();
        short fileHwType = amplifierFile.getHardwareType();

	if (!checkForFileMismatch(fileAmpType, fileHwType)) {
            amplifierFile.closeFile();
	    return false;
        }
	// a file saved as a single axis can't be restored to a multi-axis drive here
	int fileAxisCount = amplifierFile.getFileAxisCount();
	int driveAxisCount = features.getAxisCount();
	// A single-axis file is refused on a multi-axis drive. Other axis counts in the file are not
	// checked here.
	if (fileAxisCount == 1) {
		if (driveAxisCount > 1) {
			CmeMsgBox.displayWarningDialog("This file was saved as a single axis. " +
                            " Use the File->Restore>SingleAxis menu item to open this file",
                            "Axis Count Mismatch");
			amplifierFile.closeFile();
			return false;
		}
	}

	if (abortIf3PhaseStepperNotAvailable()) {
            amplifierFile.closeFile();
            return false;
        }

	if (virtualAmp) {
	  m_firmwareVersionString = Float.toString(Float.MAX_VALUE);
	}

	ArrayList paramList = amplifierFile.getParamList();


  	if (!virtualAmp) {
       	 if (abortOnRatingsMismatch(paramList)) {
            amplifierFile.closeFile();
	    return false;
       	 }
  	}

	short fileVersion = amplifierFile.getFileVersion();
  	// File axis N is restored onto drive axis N. The feature and desired-state checks run for
  	// every axis before anything is written.
  	for (int axisNum = 0; axisNum < driveAxisCount; axisNum++) {
  	    short desiredState = amplifierFile.getDesiredState(axisNum);
            if (abortOnFeaturesMismatch(amplifierFile, true, axisNum)) {
                amplifierFile.closeFile();
                return false;
            }
	    if (features.isAmp3PhaseStepperCapable()) {
		handleCcx3PhaseStepper(desiredState);
	    } else {
		features.setStepperMode(AmplifierConstants.isDesiredStateStepperMode(desiredState));
	    }

 	    // Xenus Compact drives without analog IO skip the desired state check
            if (!isAmpXenusCompactNoAnalog()) {
                if (!checkCcxDesiredState(desiredState)) {
                    DebugUtilities.printDebugMessage(
                        String.format("Desired state %s stored in file is not available",
                        desiredState));
                    amplifierFile.closeFile();
                    return false;
                }


     	    }

            desiredState = updateHostCfgFromCcx(axisNum, axisNum, desiredState);
            checkCcxDigitalControl(axisNum, desiredState);
	    checkCcxForNumericEncValues(axisNum, fileVersion);
	    checkCcxForOldPhaseMode(axisNum, fileVersion);
	}

        // Motor family and type come from the file entry for this object's own axis.
        features.setMotorFamily(amplifierFile.getMotorFamily(m_axisNumber));
        features.setMotorType(amplifierFile.getMotorType(m_axisNumber));


	if (!MainApplication.progMgr.softwareDisableAmplifier(
	  "restoring file from disk", false, true)) {
		if (MainApplication.mainFrame == null) com.peltetro.cmelite.MainApplication.mainFrame.setMemoryMgtInProgress(false); else MainApplication.mainFrame.setMemoryMgtInProgress(false);
		amplifierFile.closeFile();
		return false;
	}

	checkCcxForNullEncType();

        UpdateFileValues updateFileValues = new UpdateFileValues();
        updateFileValues.readInAmpFile(paramList, fileVersion, false);
	readParamListFromFile(paramList);
	// Current ratings are set after the parameter list has been applied.
	setCurrentRatings();
	amplifierFile.closeFile();

	// remove analog command settings for xenus compact drives running with no analog IO.
	adjustXenusCompactFeaturesAfterRestoringFromFile(fileHwType);

	checkCcxForDualEnc(fileVersion);

	setRestoringVirtualAmpFromFile(true);
	updateFeatureParameters();
	setRestoringVirtualAmpFromFile(false);

	checkCcxForNetworkChange();
	checkCcxForAccelusTraj(fileVersion);
	checkCcxForHallChange();

        adjustFeedbacksAfterRestoringFromFile();

	if (MainApplication.mainFrame != null) MainApplication.mainFrame.restorAmpFromDiskChange();
	refreshScreenNotifier.notifyObservers();
        usingDirectReplacement = false;
        return true;
    }

    private void adjustXenusCompactFeaturesAfterRestoringFromFile(short fileHwType) {
	// remove the Xenus Compact features. Must be running no analog IO, to remove features.
	if (isAmpXenusCompact(fileHwType)) {
	    if (isAmpXenusCompactNoAnalog()) {
		// change file desired state
		short desiredState = Short.parseShort(getParameterLocalValue((short)36, (short)0));
		short oldDesiredState = desiredState;
		if (AmplifierConstants.isDesiredStateAnalogCmd(desiredState)) {
		    // Each analog command state is moved to its digital counterpart: 2 to 3, 12 to 13, 22
		    // or 26 to 23, 32 or 36 to 33. Any other analog state keeps its value but is still
		    // written back below.
		    switch (desiredState) {
			// switch over to corresponding dig cmd mode
			case 2:
			    desiredState = 3;
			    break;
			case 12:
			    desiredState = 13;
			    break;
			case 22:
			case 26:
			    desiredState = 23;
			    break;
			case 32:
			case 36:
			    desiredState = 33;
			    break;
			default:
			    break;	
		    }
		    setAmpValue((short)36, Short.toString(desiredState), 0);
		}  // turn off any input that is set to an analog command function
		for (short paramId : features.getInputParamIds()) {
		    // Only the low byte is the input function. For example, 0x0116 gives 0x16, which is
		    // 22, and that input is turned off.
		    short function = (short)(Short.parseShort(getParameterLocalValue(paramId, (short)0)) & 0x0ff);
		    if (function == 22 || function == 23) {
			// turn off
			setAmpValue(paramId, Short.toString((short)0), 0);
		    }
		}
		// notify user that the file's desired state was changed
		if (desiredState != oldDesiredState) {
		    CmeMsgBox.displayWarningDialog(String.format("Your amplifier does not support desired state \"%s\".\nChanged to \"%s\"", 
			AmplifierConstants.getDesiredStateString(oldDesiredState), AmplifierConstants.getDesiredStateString(desiredState)),
			"Modified Desired State");
		}
	    }
	}
    }

    protected void adjustFeedbacksAfterRestoringFromFile() {
        if (!usingDirectReplacement) {
            return;
        }
        
        boolean adjustMotorEncoder = false;
        boolean adjustPositionEncoder = false;
        
        // A resolver without the serial resolver option bit (0x1000000) can be
        // replaced by the serial resolver when the plain resolver is unavailable.
        if (features.getMotorEncoder() == 5) {
            // Only one encoder is examined: the load encoder is checked only when the motor
            // encoder is not type 5, so a file with both can adjust at most the motor side.
            if ((features.getMotorEncoderOptions() & 0x1000000)
                    != 16777216) {

                adjustMotorEncoder = !features.isMotorEncoderAvailable("Resolver") &&
                        features.isMotorEncoderAvailable("Copley Serial Resolver");

            }
        }
        else if (features.getPositionEncoder() == 5) {
                if ((features.getPositionEncoderOptions() & 0x1000000)
                    != 16777216) {
                    
                adjustPositionEncoder = !features.isPositionEncoderAvailable("Resolver")
                        && features.isPositionEncoderAvailable("Copley Serial Resolver");
            }
        }
        
        // Built whether or not a dialog follows; it is used only when one of the adjust flags is
        // set.
        String msg = String.format("%s encoder stored in the file is not supported on this amplifier.\nWould you " +
                    "like to use %s instead?", "Resolver"
                    , "Copley Serial Resolver");
        
        // Either answer writes both the feature cache and the local parameter, then queues a set
        // command. Yes keeps the encoder type and sets only the option bit (16777216). No falls
        // back to motor encoder 1 and clears the options to 0.
        if (adjustMotorEncoder) {
                int encOptions = 0;
                if (CmeMsgBox.displayYesNoDialog(msg, "Motor Encoder", JOptionPane.QUESTION_MESSAGE)
                        == JOptionPane.YES_OPTION) {
                    encOptions = 16777216;
                } 
                else {
                    features.setMotorEncoder((short) 1);
                    setParameterLocalValue((short) 96
                        , Integer.toString(1), (short) 0);
                    buildSetCommand(uniqueId.getNext(), (short) 96, Integer.toString(1), (short) 0);
                }
            
            
            features.setMotorEncoderOptions(encOptions);
            setParameterLocalValue((short) 298
                    , Integer.toString(encOptions), (short) 0);
            buildSetCommand(uniqueId.getNext(), (short) 298
                    , Integer.toString(encOptions), (short) 0);
        } 
        else if (adjustPositionEncoder) {
                int encOptions = 0;
                if (CmeMsgBox.displayYesNoDialog(msg, "Load Encoder", JOptionPane.QUESTION_MESSAGE)
                        == JOptionPane.YES_OPTION) {
                    encOptions = 16777216;
                } 
                else {
                    features.setPositionEncoder((short) 0);
                    setParameterLocalValue((short) 93
                        , Integer.toString(0), (short) 0);
                    buildSetCommand(uniqueId.getNext(), (short) 93, Integer.toString(0), (short) 0);
                }
            
            
            features.setPositionEncoderOptions(encOptions);
            setParameterLocalValue((short) 299, Integer.toString(encOptions), (short) 0);
            buildSetCommand(uniqueId.getNext(), (short) 299
                    , Integer.toString(encOptions), (short) 0);
        }
    }

    protected boolean openCcxfile(boolean restoreSingleAxis) {
        if (!amplifierFile.openFile((MainApplication.mainFrame != null ? MainApplication.mainFrame : com.peltetro.cmelite.MainApplication.mainFrame), (byte) 1
                , "Restore " + m_deviceTypeName + " Data from Disk")) {
            return false;
        }

        String errorMsg = amplifierFile.isValid(restoreSingleAxis);
        if (errorMsg != null) {
            // A checksum failure closes the file silently. Any other validation error shows the
            // text first. Every invalid file is closed before returning false.
            if (!errorMsg.startsWith("Checksum Failed")) {
                CmeMsgBox.displayWarningDialog(errorMsg,"File Read Error");
            }
            amplifierFile.closeFile();
            return false;
        }

        return true;
    }

    protected boolean checkSingleAxisMismatch() {
        if (!isSingleAxisMatch(amplifierFile.getHardwareType())) {
            String ampModel = getParameterLocalValue((short) 128, (short)0);
            CmeMsgBox.displayWarningDialog("You are not allowed to open a file written for "
                    + amplifierFile.getAmpModel()
                    + "\namplifiers and copy it to " + ampModel + " amplifiers.", "Amplifier Model Mismatch");
            return false;
        }

        return true;
    }

    /**
     * Only multi-axis hardware families are listed here; any other hardware type never matches. A
     * file matches when its hardware type is in the same group as this amplifier's.
     */
    protected boolean isSingleAxisMatch(short fileHwType) {
        switch (getHardwareType()) {
            case 4176:
            case 4192:
                return isAccelPlusDualModuleCompat(fileHwType);

            case 4240:
            case 4256:
                return isStepPlusDualModuleCompat(fileHwType);

            case 4272:
            case 4304:
            case 4464:
                return isXenusPlusDualCompat(fileHwType);

            case 4280:
            case 4281:
            case 4282:
            case 4312:
                return isXenusPlusDualResolverCompat(fileHwType);

            case 4288:
            case 4320:
                return isAccelPlusPanelDualCompat(fileHwType);

            case 4296:
            case 4328:
                return isAccelPlusPanelDualResolverCompat(fileHwType);

            case 4336:
            case 4352:
                return isStepPlusPanelDualCompat(fileHwType);

            case 4432:
            case 4496:
            case 4592:
            case 4608:
                return isMseries4axisCompatible(fileHwType);

            case 4560:
            case 4576:
                return isMseries3axisCompatible(fileHwType);

            default:
                return false;
        }
    }

    /**
     * Each case group accepts a file from any member of the same group. Hardware types not listed
     * here reject every file.
     */
    protected boolean checkPlusCompatibility(short fileHwType) {
        switch (getHardwareType()) {
            case 4097:
            case 4112:
            case 4128:
                return isXenusPlusCompat(fileHwType);

            case 4105:
            case 4120:
            case 4136:
                return isXenusPlusResolverCompat(fileHwType);

            case 4145:
            case 4160:
            case 4656:
                return isAccelPlusModuleCompat(fileHwType);

            case 4176:
            case 4192:
                return isAccelPlusDualModuleCompat(fileHwType);

            case 4208:
            case 4224:
            case 4640:
                return isStepPlusModuleCompat(fileHwType);

            case 4240:
            case 4256:
                return isStepPlusDualModuleCompat(fileHwType);

            case 4272:
            case 4304:
            case 4464:
                return isXenusPlusDualCompat(fileHwType);

            case 4280:
            case 4281:
            case 4282:
            case 4312:
            case 4472:
                return isXenusPlusDualResolverCompat(fileHwType);

            case 4288:
            case 4320:
                return isAccelPlusPanelDualCompat(fileHwType);

            case 4296:
            case 4328:
                return isAccelPlusPanelDualResolverCompat(fileHwType);

            case 4336:
            case 4352:
                return isStepPlusPanelDualCompat(fileHwType);

            case 4368:
            case 4384:
            case 4480:
                return isAccelPlusPanelCompat(fileHwType);

            case 4376:
            case 4392:
                return isAccelPlusPanelResolverCompat(fileHwType);

            case 4400:
                // This hardware type forms a group of one and accepts only its own files.
                return fileHwType == 4400;

            case 4432:
            case 4496:
            case 4592:
            case 4608:
                return isMseries4axisCompatible(fileHwType);

            case 4528:
            case 4529:
            case 4544:
            case 4545:
                return isXenusCompactCompat(fileHwType);

            case 4536:
            case 4552:
                return isXenusCompactResolverCompat(fileHwType);

            case 4560:
            case 4576:
                return isMseries3axisCompatible(fileHwType);
                
            case 4672:
            case 4688:
                return isArgusCompat(fileHwType);

            case 4704:
            case 4720:
                return isNanoCompat(fileHwType) ;

            default:
                return false;
        }
    }

    protected boolean isMseries3axisCompatible(short fileHwType) {
        switch (fileHwType) {
            case 4560:
            case 4576:
                return true;
            default:
                return false;
        }
    }

    protected boolean isMseries4axisCompatible(short fileHwType) {
        switch (fileHwType) {
            case 4432:
            case 4496:
            case 4592:
            case 4608:
                return true;
            default:
                return false;
        }
    }

    protected boolean isAccelPlusDualModuleCompat(short fileHwType) {
        switch (fileHwType) {
            case 4176:
            case 4192:
                return true;
            default:
                return false;
        }
    }

    protected boolean isStepPlusDualModuleCompat(short fileHwType) {
        switch (fileHwType) {
            case 4240:
            case 4256:
                return true;
            default:
                return false;
        }
    }

    protected boolean isAccelPlusModuleCompat(short fileHwType) {
        switch (fileHwType) {
            case 4145:
            case 4160:
            case 4656:
                return true;
                
            default:
                return false;
        }
    }

    protected boolean isStepPlusModuleCompat(short fileHwType) {
        switch (fileHwType) {
            case 4208:
            case 4224:
            case 4640:
                return true;
            default:
                return false;
        }
    }

    protected boolean isXenusPlusDualCompat(short fileHwType) {
        switch (fileHwType) {
            case 4272:
            case 4304:
            case 4464:
                return true;
            default:
                return false;
        }
    }

    protected boolean isXenusPlusDualResolverCompat(short fileHwType) {
        switch (fileHwType) {
            case 4280:
            case 4281:
            case 4282:
            case 4312:
            case 4472:
                return true;
            default:
                return false;
        }
    }

    protected boolean isXenusPlusCompat(short fileHwType) {
        switch (fileHwType) {
            case 4097:
            case 4112:
            case 4128:
                return true;
            default:
                return false;
        }
    }

    protected boolean isNanoCompat(short fileHwType) {
        switch (fileHwType) {
            case 4704:
            case 4720:
                return true;
            default:
                return false;
        }
    }

    protected boolean isArgusCompat(short fileHwType) { 
       switch (fileHwType) {
            case 4672:
            case 4688:
                return true;
            default:
                return false;
        }
    }

    protected static boolean isXenusCompactCompat(short fileHwType) {
         switch (fileHwType) {
            case 4528:
            case 4529:
            case 4544:
            case 4545:
                return true;
            default:
                return false;
        } 
        
    }

    protected static boolean isXenusCompactResolverCompat(short fileHwType) {
        switch (fileHwType) {
            case 4536:
            case 4552:
                return true;
            default:
                return false;
        }

    }

    protected static boolean isXenusPlusResolverCompat(short fileHwType) {
        switch (fileHwType) {
            case 4105:
            case 4120:
            case 4136:
                    return true;
                default:
                    return false;
        }

    }

    protected static boolean isAccelPlusPanelDualCompat(short fileHwType) {
        switch (fileHwType) {
            case 4288:
            case 4320:
                return true;
            default:
                return false;
        }
    }

    protected static boolean isAccelPlusPanelDualResolverCompat(short fileHwType) {
        switch (fileHwType) {
            case 4296:
            case 4328:
                return true;
            default:
                return false;
        }

    }

    protected static boolean isAccelPlusPanelCompat(short fileHwType) {
        switch (fileHwType) {
            case 4368:
            case 4384:
            case 4480:
                return true;
            default:
                return false;
        }
    }

    protected static boolean isAccelPlusPanelResolverCompat(short fileHwType) {
        switch (fileHwType) {
            case 4376:
            case 4392:
                return true;
            default:
                return false;
        }
    }

    protected static boolean isStepPlusPanelDualCompat(short fileHwType) {
        switch (fileHwType) {
            case 4336:
            case 4352:
                return true;
            default:
                return false;
        }
    }

    protected boolean checkForFileMismatch(short fileAmpType, short fileHwType) {
        // A Plus amplifier with a compatible file skips the analog encoder, type and scaling
        // checks entirely.
        if (isAmpTypePlus() && checkPlusCompatibility(fileHwType)) {
            return true;
        }

        String  motorEnc = amplifierFile.getEncoderType(0);
        // Short.parseShort throws NumberFormatException if the stored encoder type is not numeric;
        // a null type counts as not analog.
        boolean analogEncInUse = motorEnc != null && AmplifierConstants.isEncoderAnalogType(Short.parseShort(motorEnc)
            , amplifierFile.getMotorEncoderOptions(0));
                
        if (!analogEncInUse) {
            String posEnc = amplifierFile.getPosEncoderType(0);
            analogEncInUse = posEnc != null && AmplifierConstants.isLoadEncoderAnalogType(Short.parseShort(posEnc)
                , amplifierFile.getPositionEncoderOptions(0));
                    
        }

        // The file's analog encoder use is passed on so the type check can depend on it. The
        // scaling check runs only after the type check passes.
        if (abortOnAmpTypeMismatch(fileAmpType, fileHwType, analogEncInUse)) {
            CmeMsgBox.displayWarningDialog(String.format("You are not allowed to open a file written for %s \namplifier and copy it to %s amplifier"
                , amplifierFile.getAmpModel()
                , getParameterLocalValue((short) 128, (short)0))
                    , "Amplifier Model Mismatch");
            return false;
        }

        String msg = abortOnAmpScalingMismatch(amplifierFile.getAmpScalingConfig());
        if (msg != null) {
            CmeMsgBox.displayWarningDialog(msg, "Amp Scaling Mismatch");
            return false;
        }

        return true;
    }

    protected final boolean abortIf3PhaseStepperNotAvailable() {
        boolean abort;

        // Stops at the first axis that fails, so at most one warning dialog is shown even when
        // several axes fail.
        for (int axisNum = 0; axisNum < features.getAxisCount(); axisNum++) {
            abort = abortIf3PhaseStepperNotAvailable(axisNum);
            if (abort) {
                return true;
            }
        }

        return false;
    }

    private boolean abortIf3PhaseStepperNotAvailable(int axisNum) {
        boolean abort;

        // Pure stepper amplifiers never abort. M-series aborts when the file's family is not 32,
        // its desired state is a stepper mode, and the amp lacks 3-phase stepper support. Plus and
        // ARM amps abort on a stepper desired state without that support. Every other amp aborts
        // when the file's family is 32 and the file's hardware is not a stepper.
        if (AmplifierConstants.isAmpPureStepper(m_hardwareType)) {
            abort = false;
        }
        else if (AmplifierConstants.isAmpMseries(m_hardwareType)) {
            abort = amplifierFile.getMotorFamily(axisNum) != 32
                    && AmplifierConstants.isDesiredStateStepperMode(amplifierFile.getDesiredState(axisNum))
                    && !features.isAmp3PhaseStepperCapable();
        }
        else {
            if (isAmpTypePlus() || isAmpTypeARM()) {
                abort = AmplifierConstants.isDesiredStateStepperMode(amplifierFile.getDesiredState(axisNum))
                        && !features.isAmp3PhaseStepperCapable();
            }
            else {
                abort = amplifierFile.getMotorFamily(axisNum) == 32
                        && !AmplifierConstants.isAmpStepper(amplifierFile.getHardwareType());
            }
        }

        if (abort) {
            CmeMsgBox.displayWarningDialog(get3PhaseStepperNotAvailableMessage(false, axisNum)
                    , "3 Phase Stepper Mode Not Supported");
        }

        return abort;
    }

    protected String get3PhaseStepperNotAvailableMessage(boolean ccdFile, int axis) {
        String message = String.format("3 Phase Stepper mode read from the file%s is not supported."
                , features.getAxisCount() == 1 ? "" : String.format(" for %s", features.getAxisStrings()[axis]));

        if (!ccdFile) {
            message += "\nThe file will not be opened.";
        }

        // The firmware hint is given only for real amplifiers with a known minimum version. For
        // example, a Plus amp prints "5.0" and an ARM amp prints "2.12". Other types return 0 and
        // get no hint.
        if (!isAmpVirtual()) {
            float requiredFwVersion = getMinFirmwareVersionFor3PhaseStepper();
            if (requiredFwVersion > 0) {
                message += String.format("\n\nYou may upgrade firmware to version %s or higher"
                        + "\nto be able to restore drive %s from this file."
                        , requiredFwVersion
                        , ccdFile ? "configuration" : "data");
            }
        }

        return message;
    }

    /**
     * Returns 0 when no minimum firmware version applies.
     */
    private float getMinFirmwareVersionFor3PhaseStepper() {
        float requiredFwVersion = 0.0f;
        if (isAmpTypePlus()) {
            requiredFwVersion = 5.00f;
        }
        else if (isAmpTypeARM()) {
            requiredFwVersion = 2.12f;
        }
        return requiredFwVersion;
    }

    protected void handleCcx3PhaseStepper(short desiredState) {
        if (features.isAmp3PhaseStepperCapable()) {
            boolean stepperMode = AmplifierConstants.isDesiredStateStepperMode(desiredState);
            if (stepperMode) {
                // Set only when stepper mode is on and the amp is ARM. A non-stepper file leaves
                // the flag unchanged.
                changePhaseModeFor3PhaseStepper = isAmpTypeARM();
            }
            features.setOptionsNewVelocityUnits();
            features.setStepperMode(stepperMode);
            // Runs last, after the stepper mode has been set.
            features.setValidDesiredStates();
        }
    }

    protected void checkCcxForNullEncType() {
        if (features.isAmpMotorEncoderCapable() && m_fileEncType == null) {
            m_fileEncType = "None";
        }

        if (features.isAmpPositionEncoderCapable() && m_filePositionEncoder == null) {
            m_filePositionEncoder = "None";
        }
    }

    protected void checkCcxForHallChange() {
        String hallWring = getParameterLocalValue((short) 82, (short)0);
        if (AmplifierConstants.doesAmpRequireHallLineStateChange(m_hardwareType
                , MyFloat.parseFloat(m_firmwareVersionString)
                , hallWring)
                && features.isAmpStepperEnabled()) {
            setHallValue(hallWring);
        }
    }

    protected boolean checkCcxDesiredState(short desiredState) {
        if (!features.isDesiredStateAvailable(desiredState)) {
            if (!features.desiredStateChangeRequiredByNetwork(desiredState)) {
                CmeMsgBox.displayWarningDialog("The operating mode read from the file is not"
                        + "\nsupported. The file will not be opened."
                        , "Invalid Operating Mode");
                return false;
            }
        }
        return true;
    }

    protected short updateHostCfgFromCcx(int fileAxisNum, int axisNum, short desiredState) {
        // Saved before the file's array overwrites the host config, and written back afterwards,
        // so the amplifier's own value at index 4 survives the restore.
        short localCvmFlashStatus = localHostConfig[axisNum].getLocalValue((short) 4);
        String hostCfgString = amplifierFile.getHostConfigArrayString(fileAxisNum);
        // The file is read by fileAxisNum while the amplifier side uses axisNum, so a file axis
        // can be restored onto a different axis.
        if (hostCfgString != null) {
            localHostConfig[axisNum].setHostConfigArrayShorts(convertHostCfgString(hostCfgString));
            setHostConfigLocalValue((short) 2,
                    AmplifierConstants.convertCombinedToLegacyFamily(amplifierFile.getMotorFamily(fileAxisNum)),
                    axisNum);
            // When the file sets a pseudo desired state, it replaces the caller's desired state,
            // and the new value is returned.
            if (localHostConfig[axisNum].isPseudoDesiredStateSet()) {
                desiredState = localHostConfig[axisNum].getLocalValue((short) 5);
            }
        }
        else {
            // With no host config in the file, index 5 is set to -1.
            localHostConfig[axisNum].setLocalValue((short) 5, (short) -1);
        }

        // Indices 3 and 6 are overwritten on every restore, whatever the file contained.
        localHostConfig[axisNum].setLocalValue((short) 3, (short) 2049);
        localHostConfig[axisNum].setLocalValue((short) 6, (short) -1);
        localHostConfig[axisNum].setLocalValue((short) 4, localCvmFlashStatus);

        long uid = uniqueId.getNext();
        buildSetHostConfig(uid, (short) 0, getHostConfigLocalValue((short) 0, axisNum), axisNum, (short) 149);
        return desiredState;
    }

    protected void checkCcxForDualEnc(short fileVersion) {
        if (features.isAmpPositionEncoderCapable()) {
            short positionEncoder;
            // Short.parseShort throws NumberFormatException if the local value is not numeric.
            positionEncoder = Short.parseShort(getParameterLocalValue((short) 93, (short)0));
            boolean isExtendedType = AmplifierConstants.isPosEncoderUsingExtendedEncoding(positionEncoder);

            // Applies only to files older than version 10. If any bit of the position encoder mask
            // is missing from parameter 93, the load encoder is reset to 0 on m_axisNumber.
            if (fileVersion < 10
                    && (positionEncoder & AmplifierConstants.getPositionEncoderMask(isExtendedType))
                        != AmplifierConstants.getPositionEncoderMask(isExtendedType)) {
                setAmpValue((short) 93, Short.toString((short) 0), m_axisNumber);
            }
        }
    }

    protected void checkCcxForNumericEncValues(int axisNum, short fileVersion) {
        if (features.isAmpMotorEncoderCapable()) {
            String fVal = amplifierFile.getEncoderType(axisNum);

            // Files older than version 10 store encoder names that must be converted first. A type
            // this amp does not support becomes the default of parameter 96.
            if (fileVersion < 10) {
                fVal = AmplifierConstants.convertMotorEncoderStringsFromFile(fVal);
            }

            if (!features.isMotorEncoderSupported(fVal)) {
                fVal = getParameterDefaultValue((short) 96, (short)0);
            }

            setAmpValue((short) 96, fVal, axisNum);
        }
    }

    protected void checkCcxForOldPhaseMode(int axisNum, short fileVersion) {
        // Files older than version 6 carry no phase mode, so it is derived: 4 for motor family 16,
        // otherwise 0.
        if (fileVersion < 6) {
            short phaseMode = 0;
            if (amplifierFile.getMotorFamily(axisNum) == 16) {
                phaseMode = 4;
            }

            setAmpValue((short) 178
                    , Short.toString(phaseMode)
                    , axisNum);
        }
    }

    protected void checkCcxForAccelusTraj(short fileVersion) {
        // Trajectory limits are reset only for Accelus amps with trajectory support that read a
        // file older than version 7.
        if (AmplifierConstants.isAmpAccelus(m_hardwareType)
                && fileVersion < 7
                && features.isAmpTrajectoryCapable()) {
            setTrajectoryLimitValues();
        }

        // The motor encoder set command is queued on every call, whatever the file version or amp
        // family.
        if (features.isAmpMotorEncoderCapable()) {
            String encType = getParameterLocalValue((short) 96, (short)0);
            buildSetCommand(uniqueId.getNext(), (short) 96, encType, (short)0);
        }
    }

    protected void checkCcxForNetworkChange() {
        if (features.isAmpCanBusCfgCapable()) {
            int newNetworkType = Integer.parseInt(getParameterLocalValue((short) 289, (short)0));
            // Only bit 0 of parameter 289 is compared with the current network type. A difference
            // only raises a warning; nothing is written here.
            if (features.getNetworkType() != (newNetworkType & 1)) {
                CmeMsgBox.displayWarningDialog("The user will have to save settings to flash then reset"
                        + "\nthe amplifier for the new Network Settings to take effect."
                        , "New Network Settings");
            }
        }
    }

    protected void checkCcxDigitalControl(int axisNum, short desiredState) {
        if (AmplifierConstants.isDesiredStateDigitalPositionInput(desiredState)) {
            int controlType = Integer.parseInt(getParameterLocalValue((short) 168, (short)0, axisNum));
            // Bits 0xc000 select the input source; 0x4000 means the Multi-mode Port
            if ((controlType & 0xc000) == 16384
                    && !features.isMultiModePortCapable()) {
                CmeMsgBox.displayWarningDialog("This amplifier is not capable of digital input control through the Multi-mode Port."
                        + "\nSingle ended input control will be used.", "Digital Control Input Conflict");
                // Clears both source bits so single-ended input is used. For example, 16419
                // (0x4023) becomes 35 (0x0023).
                controlType &= ~0xc000;
                setAmpValue((short) 168, Integer.toString(controlType), axisNum);
            }
        }
    }

    protected void readParamListFromFile(ArrayList paramList) {
        readParamListFromFile(paramList, false, -1);
    }

    /**
     * Each entry is "hexId,a,value": the ID is hex before the comma, a single axis digit follows
     * it, and the value starts three characters after the comma. For single-axis files the digit
     * is ignored and axisNum is used. Each continue inside the switch moves on to the next entry.
     */
    protected void readParamListFromFile(ArrayList paramList, boolean singleAxis, int axisNum) {
        for (Iterator it = paramList.iterator(); it.hasNext(); ) {
            String paramInfo = (String) it.next();

            int indx = paramInfo.indexOf(",");
            short paramId = Short.parseShort(paramInfo.substring(0, indx), 16);
            if (!singleAxis) {
                axisNum = Integer.parseInt(paramInfo.substring(indx + 1, indx + 2));
            }
            String fileValue = paramInfo.substring(indx + 3);

            HashMapKey key = new HashMapKey(paramId);
            Parameter param = (Parameter) features.paramHashMap.get(key);

            if (AmplifierConstants.isInputPin(paramId)) {
                handleInputsFromFile(paramId, fileValue, axisNum, singleAxis);
            } else if (AmplifierConstants.isOutputPin(paramId)) {
                // A literal "null" for an output pin known to the feature map resets the pin to
                // its default instead of being parsed.
                if (features.paramHashMap.containsKey(key) && fileValue.compareTo("null") == 0)	{
                    displayBadFileParamMsg(fileValue, param.getName());
                    param.setDefaultValue(axisNum);
                } else if (param != null) {
                    handleOutputsFromFile(param, fileValue, axisNum, singleAxis);
                }
            } else // not output pin
            {
                try {
                    switch (paramId) {
                        case 81:
                        {
                            // The file value of 81 is written to parameter 86 instead, and 81
                            // itself is never set.
                            setAmpValue((short) 86, fileValue, axisNum);
                        }
                        continue;
                        case 95:
                        case 107:
                        case 301:
                        case 336:
                        case 337:
                        case 338:
                        case 339:
                        {
                            try {
                                FilterWrapper filterWrapper = handleFilterData(fileValue);
                                setAmpValue(paramId, filterWrapper, axisNum);
                            } catch (Exception ex2) {
                                displayBadFileParamMsg(fileValue, param.getName());
                                FilterWrapper filterWrapper = getFilterParamLocalValue(paramId, axisNum);
                                setAmpValue(paramId, filterWrapper, axisNum);
                            }
                        }
                        continue;
                        case 133:
                            if(features.isMacroSynchCapable()) //macro firmware dependendent
                            {
                                setAmpValue(paramId, fileValue, axisNum);
                            }
                            continue;
                        case 142:
                            // Taken from the file only for a virtual amp that is not a Xenus
                            // compact without analog; otherwise the entry is skipped. Entry 179
                            // follows the same rule.
                            if(!isAmpXenusCompactNoAnalog()) {
                                if(isAmpVirtual()) {
                                    features.setAmpRefScale(Short.parseShort(fileValue));
                                    setAmpValue(paramId, fileValue, axisNum);
                                }
                            }
                            continue;
                        case 146:
                            m_name = fileValue;
                            setAmpValue(paramId, fileValue, axisNum);
                            continue;
                        case 148:
                        case 236:
                        case 297:
                        case 300:
                            //ignore
                            continue;
                        case 165:
                            // Hardware types 0 and 1 never take this parameter.
                            if (m_hardwareType != 0
                                    && m_hardwareType != 1)
                            {
                                setAmpValue(paramId, fileValue, axisNum);
                            }
                            continue;
                        case 168: // 0xA8
                            int controlInputConfig = Integer.parseInt(fileValue);
                            // Bits 0xC000 equal to 0x4000 select the multimode port, and bits
                            // 0x700 equal to 0x400 select the extended PWM style. On an amp
                            // supporting neither, 0x4400 becomes 0x0300, which is written as
                            // "768".
                            if ((controlInputConfig & 0xC000) == 0x4000) {
                                if (!features.isMultiModePortCapable()) {
                                    // mask off multimode bits if not supported
                                    controlInputConfig &= (~0xC000);
                                }
                            }

                            if ((controlInputConfig & 0x700) == 0x400) {
                                if (!features.isRcStylePwmSupported()) {
                                    // mask off extended pwm style bits if not supported
                                    controlInputConfig &= ~(0x700);
                                    // The unsupported style is replaced with the 0x300 style
                                    // rather than left at zero.
                                    controlInputConfig |= (0x300);
                                }
                            }
                            setAmpValue(paramId, Integer.toString(controlInputConfig), axisNum);
                            continue;
                        case 173:
                            // Applied only on a virtual amp, and only while the local value is
                            // still 0, so a nonzero value already present is kept. The value is
                            // set locally, not through setAmpValue.
                            if (isAmpVirtual()) {
                                short paramValue =
                                        Short.parseShort(getParameterLocalValue(
                                                (short) 173, (short) 0));
                                if (paramValue == 0) {
                                    setParameterLocalValue(
                                            (short) 173, fileValue, (short) 0);
                                }
                            }
                            continue;
                        case 178:
                            // The flag forces phase mode 6 on the first phase-mode entry after it
                            // is set, and it is cleared whether or not the value had to change.
                            if (changePhaseModeFor3PhaseStepper) {
                                String requiredPhaseMode = Short.toString((short) 6);
                                if (!fileValue.equals(requiredPhaseMode)) {
                                    DebugUtilities.printDebugMessage(String.format("Forcing phase mode to %s for 3-phase stepper",requiredPhaseMode));
                                    fileValue = requiredPhaseMode;
                                }
                                changePhaseModeFor3PhaseStepper = false;
                            }
                            setAmpValue(paramId, fileValue, axisNum);
                            // A real amp also gets a write-to-flash command queued under a fresh
                            // uid after the set.
                            if (!virtualAmp) {
                                long uid = uniqueId.getNext();
                                sendList.add(uid);
                                buildWriteToFlashCommand(uid, paramId, axisNum);
                            }
                            continue;
                        case 179:
                            if (!isAmpXenusCompactNoAnalog()) {
                                if (isAmpVirtual())    {
                                    features.setAnalogEncScale(Integer.parseInt(fileValue));
                                    setAmpValue(paramId, fileValue, axisNum);
                                }
                            }
                            continue;
                        case 216:
                        case 217:
                        case 218:
                        case 219:
                        case 225:
                            // only write to amp if current ratings match
                            if (!m_ratingsMismatch) {
                                setAmpValue(paramId, fileValue, axisNum);
                            }
                            continue;
                        case 424:
                        case 425: {
                            if (features.isAmpEncoderDownShiftCapable()) {
                                setAmpValue(paramId, fileValue, axisNum);
                                if (!virtualAmp) {
                                    long uid = uniqueId.getNext();
                                    sendList.add(uid);
                                    buildWriteToFlashCommand(uid, paramId, axisNum);
                                }
                            }
                        } continue;
                        case 287: {
                            fileValue = convertIpAddress(fileValue);
                            setAmpValue(paramId, fileValue, axisNum);
                            continue;
                        }
                        case 289: {
                            if (!virtualAmp) {
                                if(differentFirmwareBetweenCanOpenAndDeviceNet()) {
                                    // Bit 0 of the value selects DeviceNet. A setting that
                                    // contradicts the amp's network capability is dropped by the
                                    // continue, which skips the write below.
                                    boolean devNet = (Short.parseShort(fileValue) & 1) == 1;
                                    if((features.isCanCapable() && devNet) ||
                                            (features.isAmpDeviceNetCapable() && !devNet)) {
                                        DebugUtilities.printDebugMessage("Ignoring the value of parameter 0x121 in the file since it contradicts amplifier network settings.");
                                        continue; // skip writing value
                                    }
                                }
                            }
                            setAmpValue(paramId, fileValue, axisNum);
                            continue;
                        }
                        case 388: {
                            FilterWrapper filterWrapper =
                                    getFilterParamLocalValue(paramId, axisNum);
                            try {
                                // 22 values from the file for a 20 value filter: drop the last two
                                int dataSize = (filterWrapper.getFilterArrayData().length / 4);
                                int filterArrayAmpDataSize = (fileValue.split(":")).length;
                                // Cutting at the last ':' twice removes exactly the two extra
                                // values. Any other count above the amp's count throws, and the
                                // catch keeps the local filter. A message is shown only for
                                // NumberFormatException.
                                if (filterArrayAmpDataSize == 22 && dataSize == 20) {
                                    fileValue = fileValue.substring(0, fileValue.lastIndexOf(':'));
                                    fileValue = fileValue.substring(0, fileValue.lastIndexOf(':'));
                                } else if (filterArrayAmpDataSize > dataSize) {
                                    throw new Exception();
                                }
                                setAmpValue(paramId, handleInputShapingFilterData(fileValue), axisNum);
                            } catch (Exception ex2) {
                                if (ex2 instanceof NumberFormatException) {
                                    displayBadFileParamMsg(fileValue, param.getName());
                                }
                                setAmpValue(paramId, filterWrapper, axisNum);
                            }
                            continue;
                        }
                        default:
                            setAmpValue(paramId, fileValue, axisNum);
                            break;
                    }// end switch

                } catch (NumberFormatException ex) {
                    displayBadFileParamMsg(fileValue, param.getName());
                    // When a problem happens, with a parameter, set to default value
                    param.setDefaultValue(axisNum);
                    buildSetCommand(uniqueId.getNext(), paramId,
                            param.getDefaultValue((short) 0), (short) 0, axisNum);
                }
            } // end not output pin
        } // end iterator
    }

    protected boolean differentFirmwareBetweenCanOpenAndDeviceNet() {
        // Plus amps except for NanoTech and NanoPlus Tech:
        return isAmpTypePlus() && !isAmpNanoTechFpga() && !isAmpNanoPlusTechFpga() &&
                (features.isCanCapable() || features.isAmpDeviceNetCapable());
    }

    /**
     * Returns "0" unchanged. Any text that is not four dot-separated values from 0 to 255 throws
     * NumberFormatException, which the caller's catch turns into the parameter's default.
     */
    private static String convertIpAddress(String ipAddress) throws NumberFormatException {
        if(ipAddress.equals("0"))
            return "0";

        String[] tokens = ipAddress.split("\\.");
        if(tokens.length != 4) {
            throw new NumberFormatException();
        }

        int ipAddr = 0;
        for(int i=0; i<tokens.length; ++i) {
            int val = Integer.parseInt(tokens[i]);
            if(val < 0 || val > 0xFF) {
                throw new NumberFormatException();
            } else {
                ipAddr |= (val << (i*8));
            }
        }
        return Integer.toString(ipAddr);
    }

    protected void handleInputsFromFile(
            short paramId,
            String fileValue,
            int axisNum,
            boolean	singleAxis) {
        // do not check inputs from other axes than the one that is being opened for single axis files
        short cfg = Short.parseShort(fileValue);
        // For single-axis files, inputs belonging to another axis are skipped entirely.
        if (singleAxis
                && !isIOcorrectAxis(cfg, axisNum)) {
            return; // do nothing.
        }

        // Bits 12-13 of the input config name the axis. An axis the amp doesn't have is cleared to
        // axis 0, so 0x2005 on a two-axis amp becomes 0x0005. Unlike output pins, the value here
        // is parsed as decimal.
        if (((cfg & 0x3000)
                >> 12)
                >= features.getAxisCount()) {
                cfg &= ~0x3000;
                fileValue = Integer.toString(cfg);
        }

        setAmpValue(paramId, fileValue, axisNum);
    }

    protected void handleOutputsFromFile(
            Parameter param,
            String fileValue,
            int axisNum,
            boolean singleAxis)
    {
        // [configWord : mask]

        // check the first value in the file to see
        // if it is supported by this firmware version
        int index = fileValue.indexOf(":");
        String configWordString = fileValue.substring(0, index);
        try {
            // The config word is hex and must fit a signed short, so values above 7FFF fall back
            // to the default.
            short cfgWord = Short.parseShort(configWordString, 16);

            if (singleAxis
                    && !isIOcorrectAxis(cfgWord, axisNum)) {
                return; // do nothing.
            }

            // Output functions whose low five bits are 4 or above need advanced output support;
            // otherwise the pin falls back to its default.
            if (((cfgWord & 0x1f) >= 0x04)
                    && !features.isAmpAdvancedOutputCapable())  {
                displayBadFileParamMsg(fileValue, param.getName());
                param.setDefaultValue(axisNum);
                return;
            }

            // position trigger output not selectable: default instead
            if ((cfgWord & 0x4000) == 0x4000) {
                if (!features.isPosTrigOutputSelectable()) {
                    displayBadFileParamMsg(fileValue, param.getName());
                    param.setDefaultValue(axisNum);
                    return;
                }
            }
        } catch (NumberFormatException ex) {
            displayBadFileParamMsg(fileValue, param.getName());
            param.setDefaultValue(axisNum);
            return;
        }

        // look at position trigger, if any
        int nextIndex = fileValue.indexOf(":", index + 1);
        // [configWord : mask : posTrig] or [configWord : mask] respectively
        String hiPos = "0";
        String maskString;
        // The value is "cfg:mask" or "cfg:mask:posTrig", all in hex. posTrig stays "0" when
        // absent.
        if (nextIndex == index || nextIndex == -1) {
            // configWord:mask
            maskString = fileValue.substring(index + 1);
        } else {
            // configWord:mask:posTrig
            maskString = fileValue.substring(index + 1, nextIndex);
            hiPos = fileValue.substring(nextIndex + 1);
        }

        // Mask and position are parsed as long and narrowed to int, so hex values up to FFFFFFFF
        // are accepted.
        OutputPin outputPin = new OutputPin(
                (int) Long.parseLong(maskString, 16),
                (short) Integer.parseInt(configWordString, 16),
                (int) Long.parseLong(hiPos, 16));

        // The pin is stored locally only when building its set command reports no error.
        String errorMsg = buildSetCommand(uniqueId.getNext(), param.getParameterID(), outputPin);

        if (errorMsg == null) {
            param.setLocal(outputPin);
        } else {
            displayBadFileParamMsg(fileValue, errorMsg);
            param.setDefaultValue(axisNum);
        }
    }

    /**
     * The axis sits in bits 12-13 of the config word, giving 0 to 3.
     */
    protected boolean isIOcorrectAxis(
            short cfgWord,
            int destAxis) {
        // get the file axes
        int fileAxis =
                (cfgWord & 0x3000)
                    >> 12;

        return fileAxis == destAxis;
    }

    /**
     * Returns null when both scalings match, otherwise a message. A missing amp value, or -1 on
     * either side, counts as 0.
     */
    protected String abortOnAmpScalingMismatch(
            int fileAmpScaling) {
        String paramVal = getParameterLocalValue(
                (short) 282, (short) 0);

        int amplifierScaling = 0;
        if (paramVal != null) {
            amplifierScaling = Integer.parseInt(paramVal);
            if (amplifierScaling == -1) {
                amplifierScaling = 0;
            }
        }

        if (fileAmpScaling == -1) {
            fileAmpScaling = 0;
        }

        // Bits 0-1 hold current scaling and bits 8-9 voltage scaling. Amp 0x101 against file 0x001
        // passes the current check and fails the voltage check.
        int currentScaling = (amplifierScaling & 3);
        int fileCurrentScaling = (fileAmpScaling & 3);

        if (currentScaling != fileCurrentScaling) {
            return "This file uses a different current scaling than what this\namplifier is manufactured for.";
        }

        int voltScaling = (amplifierScaling & 0x300);
        int fileVoltScaling = (fileAmpScaling & 0x300);

        if (voltScaling != fileVoltScaling) {
            return "This file uses a different voltage scaling than what this\namplifier is manufactured for.";
        }
        return null;
    }

    /**
     * Matching is case-insensitive, and position i maps to numeric hall type i. A string with no
     * match gives "0".
     */
    protected String convertMotorHallStringsFromFile(String fileValue)
    {
        // these are old strings that need to be converted
        // to new hall type numbers
        String[] legacyHallStrings = AmplifierConstants.MotorHallTypeStrings;
        short[] numericHallTypes = {
                0,
                1,
                2,
        };

        for (int i = 0; i < legacyHallStrings.length; ++i) {
            if (legacyHallStrings[i].compareToIgnoreCase(fileValue) == 0) {
                return Short.toString(numericHallTypes[i]);
            }
        }

        return Short.toString((short) 0);
    }

    /**
     * A string with no case-insensitive match gives "0".
     */
    protected String convertDigitalInputStringsFromFile(String fileValue) {
        // these are old strings that need to be converted
        // to firmware input values
        String[] stringInputs = amplifierFile.getDigitalInputFileStrings();
        short[] numericInputs = amplifierFile.getDigitalInputFWvalues();

        for (int i = 0; i < stringInputs.length; ++i) {
            if (stringInputs[i].compareToIgnoreCase(fileValue) == 0) {
                return Short.toString(numericInputs[i]);
            }
        }
        return Short.toString((short) 0);
    }

    /*
     * Sets the trajectory limits from the profile velocity and from 100 times the
     * profile acceleration and deceleration.
     */
    protected void setTrajectoryLimitValues() {
        String velocity = getParameterLocalValue((short) 58, (short) 0);
        double acceleration = MyDouble.parseDouble(getParameterLocalValue(
                (short) 54, (short) 0));
        // Scaled by 100 and capped only from above at Integer.MAX_VALUE, so 500000 becomes
        // 50000000.
        acceleration *= 100;
        // limit the result to INT_MAX
        if (acceleration > Integer.MAX_VALUE) {
            acceleration = Integer.MAX_VALUE;
        }
        double deceleration = MyDouble.parseDouble(getParameterLocalValue(
                (short) 55, (short) 0));
        deceleration *= 100;
        if (deceleration > Integer.MAX_VALUE) {
            deceleration = Integer.MAX_VALUE;
        }

        setAmpValue((short) 203, velocity, m_axisNumber);
        setAmpValue((short) 204, Double.toString(acceleration), m_axisNumber);
        setAmpValue((short) 205, Double.toString(deceleration), m_axisNumber);
        // Parameter 207 also receives the deceleration value.
        setAmpValue((short) 207, Double.toString(deceleration), m_axisNumber);
    }

    /**
     * Returns false when the file's motor family can't be used. Stepper-only and servo-only status
     * come from the hardware type of MainApplication.progMgr.ampInUse, not m_hardwareType, and an
     * M-series amp counts as neither.
     */
    protected boolean isMotorFamilyCompatable(
            short fileMotorFamily,
            boolean isAmpFile) {
        boolean isStepperOnlyDrive = (features.isAmpStepperCapable());
        if (AmplifierConstants.isAmpMseries(MainApplication.progMgr.ampInUse.getHardwareType())) {
            isStepperOnlyDrive = false;
        }

        boolean isServoOnlyDrive = true;
        if (AmplifierConstants.isAmpMseries(MainApplication.progMgr.ampInUse.getHardwareType())) {
            isServoOnlyDrive = false;
        }

        // For amp files, Junus needs family 16, a stepper-only drive needs 32, and any other drive
        // rejects 32 only when servo-only.
        if (isAmpFile) {
            if (AmplifierConstants.isAmpJunus(m_hardwareType)
                    && (fileMotorFamily != 16) ) {
                return false;
            } else if (isStepperOnlyDrive) {
                if (fileMotorFamily != 32) {
                    return false;
                }
            }
            // opening an amp file to a servo drive
            else {
                if (fileMotorFamily == 32
                        && isServoOnlyDrive) {
                    return false;
                }
            }
        } else // not an amp file
        {
            // Motor files must match the amp's family exactly, and a stepper-only drive still
            // requires 32.
            if (features.getMotorFamily() != fileMotorFamily) {
                return false;
            }
            // matching motor family must still be appropriate
            else if (isStepperOnlyDrive && fileMotorFamily != 32) {
                return false;
            }
        }

        return true;
    }

    protected boolean abortOnAmpTypeMismatch(
            short fileAmpType,
            short fileHwType,
            boolean fileRequiresAnalogEnc) {
        // A direct or resolver replacement never aborts and sets usingDirectReplacement, which
        // this method never clears.
        if ((AmplifierConstants.fileAmpIsDirectReplacement(fileHwType, m_hardwareType,
                fileRequiresAnalogEnc, features.getAnalogEncoderScale() > 0))
                || isReplacementForResolver(fileHwType)) {
            usingDirectReplacement = true;
            return false; // don't abort
        } else {
            // A different amp type always aborts.
            if (m_ampType != fileAmpType) {
                return true;
            } else {
                // For 807 amps, two hardware types in the same family pass even when they differ;
                // otherwise the hardware types must be equal.
                if (isAmpType807()) {
                    if (AmplifierConstants.isAmpAccelnet(m_hardwareType)
                            && AmplifierConstants.isAmpAccelnet(fileHwType)) {
                        return false;
                    } else if (AmplifierConstants.isAmpAccelnetMicroModule(m_hardwareType)
                            && AmplifierConstants.isAmpAccelnetMicroModule(fileHwType)) {
                        return false;
                    } else if (AmplifierConstants.isAmpStepnetPanel(m_hardwareType)
                            && AmplifierConstants.isAmpStepnetPanel(fileHwType)) {
                        return false;
                    }
                    else if (AmplifierConstants.isAmpXenus(m_hardwareType)
                            && AmplifierConstants.isAmpXenus(fileHwType)) {
                        return false;
                    }
                    else if (AmplifierConstants.isAmpXenusResolver(m_hardwareType)
                            && AmplifierConstants.isAmpXenusResolver(fileHwType)) {
                        return false;
                    }
                    else if (AmplifierConstants.isAmpAccelnetMicroPanel(m_hardwareType)
                            && AmplifierConstants.isAmpAccelnetMicroPanel(fileHwType)) {
                        return false;
                    }
                    else if (AmplifierConstants.isAmpAcjSinCos(m_hardwareType)
                            && AmplifierConstants.isAmpAcjSinCos(fileHwType)) {
                        return false;
                    }
                    else if (AmplifierConstants.isAmp800_1610(m_hardwareType)
                            && AmplifierConstants.isAmp800_1610(fileHwType)) {
                        return false;
                    } else if (m_hardwareType != fileHwType) {
                        return true; // amp type mismatch is true
                    }
                }
                else if ((isAmpType8367() || isAmpTypePlus() || isAmpTypeARM())
                        && m_hardwareType != fileHwType) {
                    return true; // amp type mismatch is true
                }
            }
        }
        return false;
    }

    protected boolean isReplacementForResolver(short fileHwType) {
        // checks whether this amplifier's hardware type can take a file of the given hardware type
        boolean result = false;
        // The mapping runs one way, from file hardware type to accepted amp hardware types. Any
        // other file hardware type gives false.
        switch(fileHwType) {
            case 800:
                result = m_hardwareType == 9008
                        || m_hardwareType == 820
                        || m_hardwareType == 8288;
                break;
            case 832:
                result = m_hardwareType == 788;
                break;
            case 864:
                result = m_hardwareType == 8368;
                break;
            case 976:
                result = m_hardwareType == 932
                        || m_hardwareType == 933;
                break;
            case 992:
                result = m_hardwareType == 8384;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Returns true when the file must not be opened. Other differences only set
     * m_abortOnBasicSetUpChange and the encoder strings.
     */
    protected boolean abortOnFeaturesMismatch(
            ConfigDataFile file,
            boolean isAmpFile,
            int axis) {
        short fileVersion = file.getFileVersion();
        if (file instanceof MotorFile) {
            axis = 0; // motor file loaded to single axis
        }
        short fileMotorFamily = file.getMotorFamily(axis);

        ArrayList paramList = file.getParamList();

        // A motor family mismatch stops the load here only for hardware type 4432 with an amp
        // file.
        if (!isMotorFamilyCompatable(fileMotorFamily, isAmpFile) &&
            (m_hardwareType == 4432) &&
            isAmpFile)
		{
			CmeMsgBox.displayWarningDialog(
				"Only stepper motors are allowed with SP4 amplifiers.",
				"Motor Family Mismatch" );
			return true;
		}

        if (features.isAmpPositionEncoderCapable()) {
            short positionEncoder = Short.parseShort(getParameterLocalValue((short) 93, (short) 0));
            positionEncoder &= AmplifierConstants.getPositionEncoderMask(
                    AmplifierConstants.isPosEncoderUsingExtendedEncoding(positionEncoder));
            short minimumVersion = (isAmpFile ? (short) 10
                    : (short) 6);

            // Files older than version 10 (amp) or 6 (motor) carry no position encoder, so a
            // nonzero amp setting is flagged as a basic setup change rather than an abort.
            if (fileVersion < minimumVersion && positionEncoder != 0) {
                m_filePositionEncoder = "None";
                m_ampPositionEncoder = AmplifierConstants.PositionEncoderStrings[positionEncoder];
                m_abortOnBasicSetUpChange = true;
            }
        }

        // Amp file entries carry ",a," before the value, while motor file entries carry only ",".
        int offset = (isAmpFile ? 3 : 1); // skip over the number if necessary

        for (int i = 0; i < paramList.size(); ++i) {
            String paramInfo = (String) paramList.get(i);
            int indx = paramInfo.indexOf(",");
            String fileValue = paramInfo.substring(indx + offset);

            int aNum = (isAmpFile ? Integer.parseInt(paramInfo.substring(indx + 1, indx + 2)) : axis);

            if (aNum != axis) {
                continue; // skip over other axes
            }

            short paramId = Short.parseShort(paramInfo.substring(0, indx), 16);
            switch (paramId) {
                case 80:
                    // The hall type is checked only for motor family 48.
                    if (fileMotorFamily == 48) {
                        if (isAmpFile) {
                            // The version checks read amplifierFile and motorFile, not the file
                            // passed in.
                            int x = amplifierFile.getFileVersion();
                            if (x < 13) {
                                // needs to convert old strings from files
                                fileValue = convertMotorHallStringsFromFile(fileValue);
                            }
                        } else {
                            int x = motorFile.getFileVersion();
                            if (x < 8) {
                                // needs to convert old strings from files
                                fileValue = convertMotorHallStringsFromFile(fileValue);
                            }
                        }
                        if (Short.parseShort(fileValue) == 0
                            && !features.isHallTypeSupported(Short.toString((short) 0))) {
                            CmeMsgBox.displayWarningDialog(
                                    "Your amplifier is not capable of handling the hall\n"
                                            + "type read from the file: No Halls.\n\nThe file "
                                            + "will not be opened.", "Hall Type Mismatch");
                            return true;
                        }
                        checkHallMismatch(fileValue, isAmpFile);
                    }
                    break;
                case 93:
                    if (fileValue != null) {
                        checkPasswordProtectedPositionEncoderAvailablibity(Short.parseShort(fileValue));
                    }
                    if (checkPositionEncoderMismatch(fileValue, file.getPositionEncoderOptions(axis), isAmpFile)) {
                        return true;
                    }
                    break;
                case 96:
                    if (features.isAmpMotorEncoderCapable()) {
                        if (checkMotorEncoderMismatch(fileValue, isAmpFile, file.getMotorEncoderOptions(axis))) {
                            return true;
                        }
                    }
                    break;
                case 178: {
                    short mode = Short.parseShort(fileValue);
                    // an amp with stepper enabled accepts any phase mode
                    if (!features.isPhaseModeSupported(mode)) {
                        if(!features.isAmpStepperEnabled()) {
                            CmeMsgBox.displayWarningDialog("Your amplifier is not capable of handling the\n"
                                + "commutation mode read from the file: "
                                + getPhaseModeName(mode) + "\n\nThe file will not be opened.",
                                "Commutation Type Mismatch");
                            return true;
                        }
                    }
                }
                break;
                default:
                    // nothing
                    break;
            }
        }

        // When m_fileEncType is still null here, an amp motor encoder other than 1 is flagged as a
        // basic setup change, with the file side reported as "None".
        if (m_fileEncType == null && features.isAmpMotorEncoderCapable()) {
            short mtrEnc = features.getMotorEncoder();
            if (mtrEnc != 1) {
                m_ampEncType = AmplifierConstants.getMotorEncoderTypeString(mtrEnc);
                m_fileEncType = "None";
                m_abortOnBasicSetUpChange = true;
            }
        }

        return false;
    }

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

    /**
     * Observers are notified with no argument each time saveToFlashDone runs.
     */
    public Observable saveToFlashDoneObservable() {
        return saveToFlashDoneNotifier;
    }

    public void resetComplete() {
        m_resetInProgress = false;
        startHeartBeat();
    }

    public boolean isResetInProgress() {
        return m_resetInProgress;
    }

    public void refreshScreens() {
        refreshScreenNotifier.notifyObservers();
    }

    protected boolean okToRestoreFromFlash() {
        return MainApplication.progMgr.softwareDisableAmplifier("restoring " + m_deviceTypeName + " data from flash", false, true);
    }

    public boolean restoreAmpDataFromFlash() {
        // If the amplifier cannot be software-disabled, nothing is sent, and the memory-management
        // flag is cleared before returning false.
        if (!okToRestoreFromFlash()) {
            if (MainApplication.mainFrame == null) com.peltetro.cmelite.MainApplication.mainFrame.setMemoryMgtInProgress(false); else MainApplication.mainFrame.setMemoryMgtInProgress(false);
            return false;
        }
        // The heartbeat stays off through the restore and the re-read; allParamsRead restarts it.
        stopHeartBeat();
        LinkedList paramList = features.getFlashKeyList();
        m_saveRestoreFlashDuration = paramList.size();
        m_timer = new Timer(100, new RestoreFromFlashTimerListener());
        m_saveRestoreFlashProgress = 1;
        m_saveRestoreFlashInProgress = true;
        m_saveRestoreFlashDoneMsg = "Refreshing software data";
        m_readAllParamsTask = new ReadAllParamsTask(m_commInstance, features);
        // The bar spans both phases. For example, 40 flash keys plus a read task duration of 200
        // gives a maximum of 240.
        progScreen = new ProgressScreen("Restore data from flash", m_saveRestoreFlashDuration + m_readAllParamsTask.getTaskDuration());
        progScreen.pack();
        progScreen.setLocation(Utility.getCenterScreenLoc((MainApplication.mainFrame != null ? MainApplication.mainFrame : com.peltetro.cmelite.MainApplication.mainFrame).getSize(), progScreen.getSize(), (MainApplication.mainFrame != null ? MainApplication.mainFrame : com.peltetro.cmelite.MainApplication.mainFrame).getLocation()));
        progScreen.setMessage("Restoring " + m_deviceTypeName + " working memory from flash");
        progScreen.show();
        m_timer.start();
        HashMapKey key = null;
        Iterator it = paramList.iterator();
        while (it.hasNext()) {
            key = (HashMapKey) it.next();
            // Flash keys with no entry in paramHashMap are skipped without a warning.
            if (features.paramHashMap.containsKey(key)) {
                key.getKeyValue();
                Parameter param = (Parameter) features.paramHashMap.get(key);
                copyParamFromFlash(param);
            }
        }
        return true;
    }

    /**
     * Ids not in paramHashMap are ignored without a message.
     */
    public void copyParamToFlash(short paramId) {
        HashMapKey key = new HashMapKey(paramId);
        if (features.paramHashMap.containsKey(key)) {
            paramId = key.getKeyValue();
            Parameter param = (Parameter) features.paramHashMap.get(key);
            copyParamToFlash(param);
        }
    }

    protected void copyParamToFlash(Parameter param) {
        short paramId = param.getParameterID();
        long uid = uniqueId.getNext();
        // The uid is added to sendList before the command is built from it.
        sendList.add(uid);
        if (!buildWriteToFlashCommand(uid, paramId, m_axisNumber))
            CmeMsgBox.displayWarningDialog("Unable to write parameter with id = " + paramId + "to Flash.", "Parameter Error");
    }

    /**
     * Ids not in paramHashMap are ignored without a message.
     */
    public void copyParamFromFlash(short paramId) {
        HashMapKey key = new HashMapKey(paramId);
        if (features.paramHashMap.containsKey(key)) {
            paramId = key.getKeyValue();
            Parameter param = (Parameter) features.paramHashMap.get(key);
            copyParamFromFlash(param);
        }
    }

    protected void copyParamFromFlash(Parameter param) {
        short paramId = param.getParameterID();
        long uid = uniqueId.getNext();
        sendList.add(uid);
        if (!buildCopyFromFlashCommand(uid, paramId))
            CmeMsgBox.displayWarningDialog("Unable to restore parameter with id = " + paramId + "from Flash.", "Parameter Error");
    }

    public String isValid(short paramId, String strData, short units, boolean isDouble) {
        Parameter param = getParamFromHashMap(paramId);
        return param.isValid(strData, units, isDouble);
    }

    /**
     * Returns true when the value may be sent. An unknown parameter from the Config screen only
     * warns and still returns true. A value the parameter itself rejects always gives a dialog and
     * false. Only local input also goes through LimitChecking.
     */
    public boolean isValid(short paramId, String strData, short units, boolean isDouble, boolean isLocal) {
        Parameter param = getParamFromHashMap(paramId);


        if (param == null && isLocal) // only display message if from Config screen
        {
            CmeMsgBox.displayWarningDialog("Unknown Parameter", "Error");

            return true;

        }
        if (param == null)
            return false;

        String result = param.isValid(strData, units, isDouble);

        // Parameter.isValid signals success with null and otherwise returns the message to show.
        if (result != null) {
            CmeMsgBox.displayWarningDialog(param.getName() + ":\n" + result, "Command Error");
            return false;
        } else if (!isLocal) {
            return true;
        }

        // now that we know we are valid, check some ranges to give warning


        result = LimitChecking.checkLimit(paramId, strData, units);
        if (result != null) {
            CmeMsgBox.displayWarningDialog(param.getName() + ":\n" + result, "Command Error");
            return false;
        }

        return true;
    }

    /**
     * Updates programming software after local value buffers have been updated
     * with the values read from amplifier.
     */
    protected void allParamsRead() {
        // Close "Please Wait" popup
        progScreen.dispose();

        // Set current and peak rating based on peak value read in from 
        // parameter reads.
        setCurrentRatings();

        //get firmware version
        setFirmwareVersion(Short.parseShort(getParameterLocalValue((short) 148, (short) 0)));

        // Set internal state flag
        m_state = 2;

        // Start Heartbeat timer
        startHeartBeat();


        // Blocks until the host config replies are signalled. updateFeatureParameters below reads
        // localHostConfig, so this must stay ahead of it.
        readHostCfgFromAmp();
        setScaleParams();


        // Pure stepper amplifiers, and drives that are neither Plus nor ARM, skip this check. A
        // dialog result of 0 is taken as yes. The amplifier is closed unless the firmware download
        // reports success, and either way the rest of this method is skipped.
        if (!AmplifierConstants.isAmpPureStepper(m_hardwareType) && (isAmpTypePlus() || isAmpTypeARM()) &&
                !check3PhaseStepperModeForArmAndPlusDrive()) {
            String message = String.format("3 Phase Stepper Mode is not supported by firmware.\nYou need to upgrade firmware to version %s or higher.\n\nWould you like to download a new firmware?", getMinFirmwareVersionFor3PhaseStepper());
            boolean close = true;
            if (0 == CmeMsgBox.displayYesNoDialog(message, "Insufficient Firmware", JOptionPane.WARNING_MESSAGE)) {
                close = !(MainApplication.mainFrame.downloadFirmware(false));
            }
            if (close) closeAmplifier();
            return;
        }


        // An invalid value closes the amplifier before any feature update, so nothing below runs
        // on it.
        if (!checkForInvalidParamValue()) {
            closeAmplifier();
            return;
        }


        //update amplifier features with unique parameter settings
        if (!features.isUnsupportedFirmware())
            updateFeatureParameters();

        if (isResetInProgress())  //If user just hit amp reset
        {
            resetComplete();
        }


        if (features.getAxisCount() > 1) {
            setMultiAxisUnits();
            if (m_state == 1)
                return;
        }


        // Check the model number so that amplifier side table can be checked
        checkModelNumber();

        //Tell program manager that all parameters have been read

        MainApplication.progMgr.allParamsRead();


        // Tell observers that the screens should be refreshed

        refreshScreenNotifier.notifyObservers();


        MainApplication.progMgr.setCursor(new Cursor(Cursor.DEFAULT_CURSOR)); //Normal cursor

        features.setDefaultAutoTuneCurrent();

        features.changeParameterNames();


        AmpProperties ampProp = MainApplication.mainFrame == null ? null : MainApplication.mainFrame.ampPropertiesScreen;
        if (ampProp != null && ampProp.isVisible()) {
            MainApplication.mainFrame.ampPropertiesScreen.displayProperties();
        }


    }

    /**
     * Returns false only when the amplifier lacks 3-phase stepper support and some axis is in a
     * stepper desired state while both 0x30 bits of param 64 are set (0x31 qualifies, 0x10 does
     * not). Amplifiers with the capability always pass.
     */
    private boolean check3PhaseStepperModeForArmAndPlusDrive()
    {
        if(features.isAmp3PhaseStepperCapable()) return true;
    
        for(int axisNum = 0; axisNum < features.getAxisCount(); axisNum++)
        {
            short desiredState = Short.parseShort(getParameterLocalValue((short) 36, (short) 0, axisNum));
            boolean isBrushless = (Short.parseShort(getParameterLocalValue((short) 64, (short) 0, axisNum)) & (0x30)) == 0x30;
            if(AmplifierConstants.isDesiredStateStepperMode(desiredState)
                && isBrushless) return false;
            
        }
        return true;
    }

    /**
     * Sets state 1 and selects the root node before the frame closes the amplifier; tree events
     * are re-enabled last.
     */
    private void closeAmplifier() {
        m_state = 1;
        MainApplication.progMgr.selectRootNode();
        MainApplication.mainFrame.closeAmplifier();
        MainApplication.progMgr.inhibitTreeEvents(false);
    }

    protected void checkModelNumber() {
        String modelNum = getParameterLocalValue((short) 128, (short) 0);
        features.adjustToAmplifierModel(modelNum);

        if (isHdPrivateLabel(modelNum)) {
            features.setHdPrivateLabel(true);
        }
    }

    /**
     * The prefix match is case-sensitive, and models shorter than 3 characters always give false.
     */
    protected boolean isHdPrivateLabel(String model) {
        if (model.length() >= 3) {
            if (model.startsWith("DEP"))
                return true;
            else if (model.startsWith("DDP"))
                return true;
            else if (model.startsWith("DCJ"))
                return true;
            else if (model.startsWith("RTL"))
                return true;
            else if (model.startsWith("REL"))
                return true;
            else if (model.startsWith("800-1706"))
                return true;
            else if (model.startsWith("800-1707"))
                return true;
            else if (model.startsWith("800-1708"))
                return true;

        }
        return false;
    }

    /**
     * Unit holds the axis number globally, so both it and m_axisNumber are switched for each axis
     * before converting units. After the loop they are restored so later code sees the original
     * axis.
     */
    protected void setMultiAxisUnits() {
        int savedAxisNumber = m_axisNumber;

        for (int x = 0; x < features.getAxisCount(); x++) {
            m_axisNumber = x;
            Unit.setAxisNumber(m_axisNumber);
            amplifierUnitConversion.SetNewUnits();
            if (!checkForInvalidParamValue()) {
                closeAmplifier();
                return;
            }
        }  // end loop

        m_axisNumber = savedAxisNumber;
        Unit.setAxisNumber(m_axisNumber);
        amplifierUnitConversion.SetNewUnits();


    }

    /**
     * Observers are told first. Then the comm timeout kept in m_oldTimeout is restored and the
     * memory-management flag is cleared.
     */
    public void saveToFlashDone() {
        progScreen.dispose();
        saveToFlashDoneNotifier.notifyObservers();
        MainApplication.progMgr.setCommTimeout(m_oldTimeout);
        if (MainApplication.mainFrame == null) com.peltetro.cmelite.MainApplication.mainFrame.setMemoryMgtInProgress(false); else MainApplication.mainFrame.setMemoryMgtInProgress(false);
    }

    /**
     * Polls every 100 ms until the in-progress flag is cleared elsewhere. On the first tick after
     * that, the timer is replaced by one that drives a new ReadAllParamsTask, and the done message
     * changes.
     */
    protected class RestoreFromFlashTimerListener implements ActionListener {

        public void actionPerformed(ActionEvent evt) {
            progScreen.setProgress(m_saveRestoreFlashProgress);
            if (!m_saveRestoreFlashInProgress) {
                m_timer.stop();
                m_timer = new Timer(100, new ReadAllParamsTimerListener());
                m_readAllParamsTask = new ReadAllParamsTask(m_commInstance, features);
                m_readAllParamsTask.start(Amplifier.this);
                m_saveRestoreFlashDoneMsg = "Restore from flash complete";
                m_timer.start();
            }
        }
    }

    /**
     * Desc maps the two type codes to text; any other code gives "Unknown error".
     */
    protected static class AmplifierException extends Exception {
        public static final int ERR_UNKNOWN_AMP_TYPE = 0;
        public static final int ERR_UNKNOWN_MOTOR_TYPE = 1;

        int type;

        public AmplifierException(int type) {
            this.type = type;
        }

        public String Desc() {
            switch (type) {
                case ERR_UNKNOWN_AMP_TYPE:
                    return "Unknown amplifier type read from file";
                case ERR_UNKNOWN_MOTOR_TYPE:
                    return "Unknown motor type read from file";
                default:
                    return "Unknown error";
            }
        }
    }

    /**
     * Sends one host config read (param 149) per axis, each uid registered in sendList, then
     * blocks on this object's monitor until another thread calls notify. wait() releases the lock
     * meanwhile. An interrupt is swallowed and the method just returns.
     */
    public synchronized void readHostCfgFromAmp() {
        //get host config from amp for each axis
        for (int i = 0; i < features.getAxisCount(); i++) {
            long uid = uniqueId.getNext();
            sendList.add(uid);
            buildGetHostConfig(uid, (short) 149, i);
        }
        try {
            wait();
        } catch (InterruptedException e1) {
        }

    }

    protected void setEncoders() {
        if (features.isAmpMotorEncoderCapable()) {
            features.setMotorEncoder(Short.parseShort(getParameterLocalValue((short) 96, (short) 0)));
        }
        if (features.isAmpMotorEncoderOptionsCapable()) {
            features.setMotorEncoderOptions(Integer.parseInt(getParameterLocalValue((short) 298, (short) 0)));
            features.setPositionEncoderOptions(Integer.parseInt(getParameterLocalValue((short) 299, (short) 0)));
        }
        if (features.isAmpStepperCapable()) {
            checkForInvalidStepnetValues();
        }
        if (features.isAmpPositionEncoderCapable()) {
            features.setPositionEncoderAndSettings(getParameterLocalValue((short) 93, (short) 0));
            int encoderResolution = Integer.parseInt(getParameterLocalValue((short) 91, (short) 0));
            //if encoder resolution is zero or -1, set a default
            if (encoderResolution == -1 || encoderResolution == 0) {
                encoderResolution = features.getDefaultPositionEncoderCounts();
                setParameterLocalValue((short) 91, Integer.toString(encoderResolution), (short) 0x0);
                buildSetCommand(uniqueId.getNext(), (short) 91, Integer.toString(encoderResolution), (short) 0x0);
            }
        }
    }

    protected boolean restoringVirtualAmpFromFile() {
        return false;
    }

    protected void setRestoringVirtualAmpFromFile(boolean b) {
        //do nothing
    }

    /**
     * hostCfgWritePending is cleared first and collects every host config change below. A single
     * write for the current axis is sent at the end.
     */
    public void updateFeatureParameters() {

        hostCfgWritePending = false;

        // set up encoder features
        setEncoders();

        // initial state depends on current settings
        short desiredState = Short.parseShort(getParameterLocalValue((short) 36, (short) 0));
        setupMotorFamily(desiredState);

        // -1 in host config entry 0 is treated as unset and replaced by 0.
        if (localHostConfig[m_axisNumber].getLocalValue((short) 0) == -1) {
            localHostConfig[m_axisNumber].setLocalValue((short) 0, (short) 0);
            hostCfgWritePending = true;
        }

        checkSwVersionCompatibility((short) 149);

        checkInputConfigCompatibility();

        // set attributes related to CAN/DeviceNet selection
        boolean networkOptionsAvailable = features.isParameterAvailable((short) 289);
        short networkOptions = networkOptionsAvailable ? Short.parseShort(getParameterLocalValue((short) 289, (short) 0)) : 0;
        if (features.isParameterAvailable((short) 258)) {
            int supportedNetworks = features.isParameterAvailable((short) 331) ? Integer.parseInt(getParameterLocalValue((short) 331, (short) 0)) : 0;
            short networkStatus = Short.parseShort(getParameterLocalValue((short) 258, (short) 0));
            // restoringVirtualAmpFromFile() is always false in this class, so networkStatus is
            // only overridden here where a subclass returns true.
            if (restoringVirtualAmpFromFile() &&
                    differentFirmwareBetweenCanOpenAndDeviceNet() &&
                    ((networkOptionsAvailable && (supportedNetworks & 1) == 1) ||
                            (supportedNetworks & 2) == 2)) {
                //amp may be incorrect pull the status from the saved value
                networkStatus = (networkOptions & 1) == 1 ? (short) 0x8000 : (short) 0x0;    // bit zero is the flag
            }
            features.setSupportedNetworks(supportedNetworks, networkStatus);
            if (networkOptionsAvailable) {
                features.setNetworkInUse(networkOptions);
            }
        }

        // The flash write of param 289 is sent for every non-virtual amplifier with differing
        // firmware; the bit 0 condition only feeds the debug output.
        if (!virtualAmp && differentFirmwareBetweenCanOpenAndDeviceNet()) {
            // if bit zero of the network options doesn't match the current firmware save to flash
            DebugUtilities.printDebugMessage(networkOptionsAvailable && features.isAmpDeviceNetCapable() && (networkOptions & 1) == 0
                    || features.isCanCapable() && (networkOptions & 1) != 0, "Inconsistant value of bit 0 in param 0x121");
            long uid = uniqueId.getNext();
            sendList.add(uid);
            buildWriteToFlashCommand(uid, (short) 289);
        }


        // If amp is stepper capable, change the encoder default and
        // set the stepper mode from the desired state.
        if (features.isAmpStepperCapable()) {
            changeParameterDefaultValue((short) 96, Short.toString((short) 1));
            features.setStepperMode(AmplifierConstants.isDesiredStateStepperMode(desiredState));
        } else {
            features.setValidDesiredStates();
            features.setDefaultDesiredState();
        }

        // Read before desiredState may be replaced, so the comparison below sees the original
        // working state.
        short workingDesiredState = getWorkingDesiredState();

        if (!features.isDesiredStateAvailable(desiredState)) {
            // nonvisible desired_state result from a bad desired_state 
            // or no local host commands              

            short prevDesiredState = desiredState;
            desiredState = features.getDefaultDesiredState();
            DebugUtilities.printDebugMessage(String.format("Changing desired state from %s to %s", prevDesiredState, desiredState));
            setParameterLocalValue((short) 36, Short.toString(desiredState), (short) 0);
            buildSetCommand(uniqueId.getNext(), (short) 36, Short.toString(desiredState), (short) 0);
            // The working state follows the replacement only if it matched the old desired state;
            // otherwise it is kept.
            if (workingDesiredState == prevDesiredState) {
                setWorkingDesiredState(desiredState);
                DebugUtilities.printDebugMessage(String.format("Changing working desired state from %s to %s", prevDesiredState, desiredState));
            } else {
                DebugUtilities.printDebugMessage(String.format("Working desired state is %s", workingDesiredState));
            }

            // Host config entry 0 is reset only when desiredStateChangeRequiredByNetwork is false
            // for the old state.
            if (!features.desiredStateChangeRequiredByNetwork(prevDesiredState)) {
                localHostConfig[m_axisNumber].setLocalValue((short) 0, (short) 0);
                hostCfgWritePending = true;
            }
        } else if (!features.isDesiredStateAvailable(workingDesiredState)) {
            short newWorkingDesiredState = features.getDefaultDesiredState();
            DebugUtilities.printDebugMessage(String.format("Changing working desired state from %s to %s", workingDesiredState, newWorkingDesiredState));
            setWorkingDesiredState(newWorkingDesiredState);
        }

        if (desiredState == 5)  //DS 5
        {
            setParameterRange((short) 182, 100.0, 10000.0);
            changeParameterDefaultValue((short) 182, "1000");
            setParameterName((short) 182, "PWM Input Frequency");
            // The current value is checked in units 8, but the default is read and written in
            // units 0.
            if (!isValid((short) 182, getParameterLocalValue((short) 182, (short) 8), (short) 8)) {
                String defaultFreq = getParameterDefaultValue((short) 182, (short) 0);
                setParameterLocalValue((short) 182, defaultFreq, (short) 0);
                buildSetCommand(uniqueId.getNext(), (short) 182, defaultFreq, (short) 0);
            }
        }

        if (features.isFirmwareGearRationCapable()) {
            if (!isValid((short) 88, getParameterLocalValue((short) 88, (short) 0), (short) 0)) {
                String defaultRatio = getParameterDefaultValue((short) 88, (short) 0);
                setParameterLocalValue((short) 88, defaultRatio, (short) 0);
                buildSetCommand(uniqueId.getNext(), (short) 88, defaultRatio, (short) 0);
            }
        }

        if (features.isFirmwareNumberOfResolverCyclesCapable()) {
            if (!isValid((short) 110, getParameterLocalValue((short) 110, (short) 0), (short) 0)) {
                String defaultVal = getParameterDefaultValue((short) 110, (short) 0);
                setParameterLocalValue((short) 110, defaultVal, (short) 0);
                buildSetCommand(uniqueId.getNext(), (short) 110, defaultVal, (short) 0);
            }
        }

        // brake capability update
        features.setBrake(Short.parseShort(getParameterLocalValue((short) 70, (short) 0)));


        //reset change to possibly modified parameter ranges based on motor type
        setupMotorFamily(desiredState);

        if (features.isAmpHallsCapable()) {
            features.setHallType(Short.parseShort(getParameterLocalValue((short) 80, (short) 0)));
        }


        //check for advanced features
        String newVelocityUnitsString = getParameterLocalValue((short) 175, (short) 0);
        // A null value leaves the new velocity units option off.
        if (newVelocityUnitsString != null) {
            features.setOptionsNewVelocityUnits();
        }

        String commutationString = getParameterLocalValue((short) 178, (short) 0);
        if (commutationString != null)
            features.setPhaseMode(Short.parseShort(commutationString));


        features.setDesiredStateForVloopAccDec(Short.parseShort(getParameterLocalValue((short) 36, (short) 0)));

        //check for valid anaencodermax
        if (features.isAnalogEncoderSupported()) {
            short encoderShift = Short.parseShort(getParameterLocalValue((short) 103, (short) 0));
            // A negative shift is clamped to 0 locally and on the amplifier.
            if (encoderShift < 0) {
                setParameterLocalValue((short) 103, "0", (short) 0);
                buildSetCommand(uniqueId.getNext(), (short) 103, "0", (short) 0);
            }
        }

        //ensure that camming parameters are valid
        checkCammingParams();

        //check filters params
        checkForUninitializedFilters();

        if (features.isCanCapable()) {
            checkCanParams();
        }

        // Set the BasePage (macro vspace) to 0x10000000 on virtual amps
        if (isAmpVirtual() && features.isAmpMacroCapable()) {
            setAmpValue((short) 331, Integer.toString(0x10000000), m_axisNumber);
        }

        // Only the current axis's host config is written, even on multi-axis amplifiers.
        if (hostCfgWritePending) {
            // write the pending host config to the amplifier
            long uid = uniqueId.getNext();
            sendList.add(uid);
            buildSetHostConfig(uid, m_axisNumber);
        }
    }

	/**
	 * Called after the basic setup changed the motor family: the features take it from parameter 64 again.
	 */
	public void motorFamilyChanged() {
		setupMotorFamily(Short.parseShort(getParameterLocalValue((short) 36, (short) 0)));
	}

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
					setParameterToDefaultValue(paramId, i);
					buildSetCommand(uniqueId.getNext(), paramId, getParameterLocalValue(paramId, (short) 0, i), (short) 0, i);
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
	public boolean isAmpVirtual() { return virtualAmp; }

	public void setAxisNumber(int n) {
		m_axisNumber = n;
		// The axis number must index axisNames. Unit receives it through a static call, not per
		// instance.
		multiAxisName = CopleyTreeNode.axisNames[m_axisNumber];
		Unit.setAxisNumber(m_axisNumber);
	}

//  setAxisNumber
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
	}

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
