/*
 * Drives a Swing window that sets up the PWM command input of the amplifier in use: the full-scale
 * value (parameter 169), the input option bit flags (168), the input frequency (182) and a
 * deadband held in either 182 or 319. show() resets the cached values, registers three observers,
 * reads the local parameter values into the controls and starts a 500 ms timer, and dispose()
 * removes the observers and stops the timer. Each timer tick requests 182 (on UV-PWM-capable
 * amps), then 168 and 169 from the amplifier, and a new batch goes out only after the read of 169
 * completes or fails. Completed commands reach updateGUI, which routes each parameter id to its
 * control and skips values equal to the cached strings. User edits go back through
 * handleTextFieldChange or sendParameter, and m_inhibitGuiEvents stops the focus-lost handlers
 * from resending while code itself writes into the fields.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * Allows user to setup the PWM Input.
 * 
 * 
 * 
 * Observes:
 * <UL>
 * <LI>commandCompleteNotifier -- updates GUI when commands are completed </LI>
 * <LI>refreshScreenObservable() -- refreshes the screen </LI>
 * <LI>commErrorNotifier() -- communication errors </LI>
 * </UL>
 * 
 */
public class PwmCommandScreen extends CME2Frame implements ActionListener
{
	/*
	 * Internal functions
	 */
	
	/**
	 * Initialize the class.
	 */
	public PwmCommandScreen()
	{
		// The timer created below calls this frame's actionPerformed every 500 ms. It is only
		// created here; show() and refreshScreen() start it through startMonitorTimer().
		super();
		
		this.screenName = "PWM Command";
		
		//Timer for polling the amplifier
		m_paramMonitorTimer = new Timer(500,this);
		
		//Build the GUI
		try
		{
			// A failure while building the base GUI is only printed. initComponents still runs
			// afterwards, so the frame's own controls exist either way.
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		//Initialize the GUI components
		initComponents();
	}

	
	/* (non-Javadoc)
	 * @see com.peltetro.cme2.CME2Frame#show()
	 */
	public void show()
	{
		// When the window is already open, it is only brought forward through the base show().
		// Repeating the setup would register the observers a second time and re-read every value.
		if (isVisible())
		{
			super.show();
			return;
		}
		// Resetting the caches to their unread values makes updateGUI apply the first value of
		// each parameter, because its equality checks only skip once a cache holds something:
		// MAX_VALUE for the config flags, null for the strings.
		m_PWMConfig = Integer.MAX_VALUE;
		m_Scale     = null;
		m_frequency = null;
		// value returned here will be either _DB param or _freq param.
		pwmDeadbandParam = MainApplication.progMgr.ampInUse.features.getParamForPWMdeadband();

		// The observers are attached before any reading, so completions of commands sent from this
		// screen are delivered to handleCommandComplete. dispose() detaches these same three
		// objects.
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
		// Order matters here. The deadband controls first get their capability-based enable state,
		// readAllParameters may then narrow it again through pwmConfigUpdate, and pack() runs
		// after the mode-dependent panels have been shown or hidden.
		initDeadbandGui();
		readAllParameters();
		addKeyListeners(getContentPane().getComponents());
		startMonitorTimer();
		pack();
		super.show();
	}

	
	/**
	 * Initialize the components of the dead-band GUI.
	 */
	private void initDeadbandGui(){
		// DeadBand Input is only enabled if the amp supports it
		boolean enabled = MainApplication.progMgr.ampInUse.features.isAmpPwmDeadBandCapable();
		// All five deadband controls share one enable state taken from the amplifier features.
		// enableDeadbandGui later narrows the four value controls by the enable flag, but it never
		// turns them on for an amp that lacks the capability.
		enDeadbandCheckBox.setEnabled(enabled);
		deadbandLabel.setEnabled(enabled);
		deadBandTextField.setEnabled(enabled);
		deadbandUnitsLabel.setEnabled(enabled);
		deadbandVelLabel.setEnabled(enabled);
	}
	
	
	/**
	 * Restarting the monitor timer before the base refresh lets polling resume after a screen
	 * refresh request.
	 */
	protected void refreshScreen() {
		startMonitorTimer();
		super.refreshScreen();
	}
	/* (non-Javadoc)
	 * @see com.peltetro.cme2.CME2Frame#readAllParameters()
	 */
	protected void readAllParameters()
	{
		// The inhibit flag is held for the whole read, so the setText calls made by updateGUI are
		// not taken as user edits by the focus-lost handlers.
		m_inhibitGuiEvents = true;
		// The velocity unit text and code are read first because changeScalingUnitLabel uses them
		// in velocity mode (desired state 13).
		speedScaleUnitText = Unit.getVelocityUnitsString();
		m_UnitSpeed = Unit.getVelocityUnits();
		// Parameter 36 is read as a plain number and decides the mode. A value of 5 selects UV PWM
		// mode, which reads parameter 182 in units code 8 instead of 49.
		m_desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, PARAMETER_NUMBER));
		m_uvPwmMode = (m_desiredState == 5);
		if (m_uvPwmMode)
		{
			m_pwmFreqDeadUnits = 8;
		} else
		{
			m_pwmFreqDeadUnits = 49;
		}
		// This must run before parameter 169 is read, because it sets m_SignalUnits, the units 169
		// is converted into: code 37 for states 3 and 5, the velocity units for state 13.
		changeScalingUnitLabel();
		//Get values of all parameters
		updateGUI((short) 168, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 168, PARAMETER_NUMBER));
		updateGUI((short) 169, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 169, m_SignalUnits));
		if  (MainApplication.progMgr.ampInUse.features.isAmpUVPWMCapable()) {   //frequency is only read on UV PWM capable amps
			updateGUI((short) 182, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 182, m_pwmFreqDeadUnits));
		}
		// When the deadband lives in parameter 319, it is always read in units code 49. When it
		// shares 182, the read above already covers it, and updateGUI routes 182 to the deadband
		// outside UV mode.
		if (pwmDeadbandParam == 319){
			updateGUI((short) 319, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 319, (short) 49));
		}
		m_inhibitGuiEvents = false;
	}
	/**
	 * Function to handle the change in the value of the scaling textField.
	 * @return <code>true</code> if the value entered was applied to the hardware
	 */
	private boolean scalingTextField_valueChanged()
	{
		// The cached m_Scale is passed as the previous value. Only on success does the cache take
		// the new text, and the deadband velocity label is then recomputed, because that label is
		// the scale times the deadband percent.
		m_inhibitGuiEvents = true;

		boolean result = false;
		
		//Handle the change
		if (handleTextFieldChange((short)169,scalingTextField.getText(),m_Scale,m_SignalUnits,scalingTextField))
		{
			//Handle success
			m_Scale = scalingTextField.getText();
			displayDeadbandVel();
			result = true;
		}
		
		m_inhibitGuiEvents = false;
		
		return result;
	}
	
	/**
	 * Function to handle the change in the value of the frequency textField.
	 * @return <code>true</code> if the value entered was applied to the hardware
	 */
	private boolean frequencyTextField_valueChanged()
	{
		// Same pattern as the scaling field, but using the mode-dependent frequency units (8 in UV
		// mode, 49 otherwise). Nothing else depends on the frequency, so no label is refreshed.
		m_inhibitGuiEvents = true;

		boolean result = false;

		
		//Handle the change
		if (handleTextFieldChange((short)182,frequencyTextField.getText(),m_frequency,m_pwmFreqDeadUnits,frequencyTextField))
		{
			//Handle success
			m_frequency = frequencyTextField.getText();
			result = true;
		}
		
		m_inhibitGuiEvents = false;
		
		return result;
	}
	
	// handles change to dead band field
	private boolean deadBandTextField_valueChanged(){
		m_inhibitGuiEvents = true;
		// Unlike the other fields, this text is parsed before anything is sent. On a
		// ParseException a warning is shown, and the field is refilled with the cached deadband
		// formatted to Unit.decimalPlacesForPwmDeadband places.
		double temp;
		int  numDecPlaces = Unit.decimalPlacesForPwmDeadband;
		try{
			temp = MyDouble.parseUserInputDouble(deadBandTextField.getText());
		}
		catch(ParseException pe){

			double origValue = MyDouble.parseDouble(m_deadBand);
			CmeMsgBox.displayWarningDialog(this,"Parameter Input Error","Parameter Error");
			deadBandTextField.setText(MyDouble.toString(origValue,numDecPlaces));

			m_inhibitGuiEvents = false;
			return false;
		}
		// Parameter 319 always takes units code 49. When the deadband is stored in 182, it follows
		// the same mode-dependent units as the frequency.
		short units = (pwmDeadbandParam == 319) ? (short)49 : m_pwmFreqDeadUnits;

		// The parsed value is re-formatted before sending, so the value sent, cached and shown all
		// share one rounding. For example, if the place count were 2, an entry of 1.234 would be
		// sent and displayed as 1.23.
		if (handleTextFieldChange(pwmDeadbandParam,MyDouble.toString(temp,numDecPlaces),m_deadBand,units,deadBandTextField))
		{
			m_deadBand = MyDouble.toString(temp,numDecPlaces);
			deadBandTextField.setText(m_deadBand);
			displayDeadbandVel();
			m_inhibitGuiEvents = false;
			return true;
		}

		m_inhibitGuiEvents = false;

		return false;
	}
	
	/**
	 * Function to handle calculating the velocity value from deadband %.
	 */

	private void displayDeadbandVel(){
		// Nothing is shown until a deadband has been read. The velocity is scale × percent / 100:
		// a scale of 3000 with a deadband of 2 gives 3000 × 2 / 100 = 60, shown as "= 60" with the
		// deadband place count, followed by the velocity unit text. m_Scale must hold a parseable
		// number by this point.
		if (m_deadBand != null){
			float velScale = MyFloat.parseFloat(m_Scale);
			float db = MyFloat.parseFloat(m_deadBand);
			float velDeadband = velScale*db/100f;
			deadbandVelLabel.setText(String.format("= %s %s",MyDouble.toString(velDeadband,Unit.decimalPlacesForPwmDeadband), speedScaleUnitText));
		}
	}
	
	/**
	 * Function to handle change status of the invert sign input checkBox.
	 */
	private void invertSignInputCheckBox_action()
	{
		
		// Bit 0x4 of the config word is the invert-sign option. It is set or cleared on the last
		// config read from the amplifier, and the whole word is sent. Example: with config 0x13
		// (19), checking gives 19 | 4 = 23, and unchecking leaves 19 & ~4 = 19.
		int config = ((invertSignInputCheckBox.isSelected() ? (m_PWMConfig | 0x4) : (m_PWMConfig & ~0x4)));
		setInputConfig(config);
	}
	/**
	 * Function to handle change status of the invert PWM input checkBox.
	 */
	private void invertPWMCheckBox_action()
	{
		// Bit 0x2 is invert PWM. Every other bit is carried over unchanged from m_PWMConfig.
		int config = ((invertPWMCheckBox.isSelected() ?  (m_PWMConfig | 0x2) : (m_PWMConfig & ~0x2)));
		setInputConfig(config);
	}
	
	/**
	 * Function to handle change status of the failsafe checkBox.
	 */
	private void failsafeCheckBox_action()
	{
		// Bit 0x8 backs the "Allow 100% Output" box.
		int config = ((failsafeCheckBox.isSelected() ? (m_PWMConfig | 0x8) : (m_PWMConfig & ~0x8)));
		setInputConfig(config);
	}

	/**
	 * Function to handle change status of the enable deadband  checkBox.
	 */
	private void enDeadbandCheckBox_action()
	{
		// Bit 0x10 enables the deadband. The deadband value controls switch at once, while the
		// checkboxes are re-synchronised from the amplifier's value when 168 next reaches
		// updateGUI.
		int config = ((enDeadbandCheckBox.isSelected() ? (m_PWMConfig | 0x10) : (m_PWMConfig & ~0x10)));
		enableDeadbandGui(enDeadbandCheckBox.isSelected());
		setInputConfig(config);
	}
	
	/**
	 * Returns without touching anything on amps without deadband capability, so those controls
	 * stay as initDeadbandGui disabled them. The enable checkbox itself is never changed here.
	 */
	private void enableDeadbandGui(boolean enabled){
		if (!MainApplication.progMgr.ampInUse.features.isAmpPwmDeadBandCapable()){
			return;
		}
		deadbandLabel.setEnabled(enabled);
		deadBandTextField.setEnabled(enabled);
		deadbandUnitsLabel.setEnabled(enabled);
		deadbandVelLabel.setEnabled(enabled);
	}
	
	/**
	 * Function to handle updating the screen when 50% input radio button was clicked
	 */
	private void fiftyRadioButton_action()
	{
		// Clearing bit 0 selects the 50% duty cycle type. The invert-sign option only applies to
		// the 100% type, so its box is disabled.
		int config =  m_PWMConfig & ~1;
		invertSignInputCheckBox.setEnabled(false);
		setInputConfig(config);
		
		// if virtual amp is active, notify the virtual amp animator that input type has changed, so the input will update   
		if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
			// The no-argument notifyObservers() passes null to the overridden
			// notifyObservers(Object), which calls setChanged first, so observers are actually
			// informed.
			pwmCommandControlChanged.notifyObservers();
		} 
	}
	
	/**
	 * Function to handle 2 wire input types setups: pinNumber and debounce.
	 * @param config - int desired config.
	 */
	private void configInputStuff(int config){
		// Parameter 165 is read as a number and passed, together with the hardware type, the
		// config and the axis, to the features object. That object returns two arrays of parameter
		// ids: direction-input ids and debounce ids.
		short hwType = MainApplication.progMgr.ampInUse.getHardwareType();
		short m_digitalPullUps = Short.parseShort( MainApplication.progMgr.ampInUse.getParameterLocalValue((short)165, PARAMETER_NUMBER));
		short[] m_pwmDirectionParameterIdArray = MainApplication.progMgr.ampInUse.features.getpwmDirectionInputPinNumber(hwType, (short)config,m_digitalPullUps,MainApplication.progMgr.ampInUse.getAxisNumber());
		short[] m_pwmDirDebounceParameterIdArray = MainApplication.progMgr.ampInUse.features.getPWMdirDebounceParamId(hwType,(short)config,m_digitalPullUps,MainApplication.progMgr.ampInUse.getAxisNumber());
		// One direction entry is written normally, and two when differential PWM is enabled. With
		// numberOfDirectionVars = 1, indices 0 and 1 get the axis mask and indices from 2 upwards
		// get debounce 0. The loop is bounded by the debounce array, so the direction array needs
		// an entry at each index up to numberOfDirectionVars.
		int numberOfDirectionVars = MainApplication.progMgr.ampInUse.features.isAmpDifferentialPwmEnabled() ? 1 : 0;
		
		for (int i =0; i< m_pwmDirDebounceParameterIdArray.length;i++){
			if (i <= numberOfDirectionVars){
				int maskVal = 0; // Any input of direction is defined as Normal.
				// The mask starts at 0, and only the bit for this amplifier's axis is ORed in.
				maskVal |= AmplifierConstants.getAxisNumberMask(MainApplication.progMgr.ampInUse.getAxisNumber());
				sendParameter(m_pwmDirectionParameterIdArray[i], Integer.toString(maskVal), (short)0);
			}

			else{
				sendParameter(m_pwmDirDebounceParameterIdArray[i], "0", (short)0);
			}
			
			// The id written to flash is the same one sent earlier in this iteration.
			writeParamToFlash(i <= numberOfDirectionVars ? m_pwmDirectionParameterIdArray[i] : m_pwmDirDebounceParameterIdArray[i]);

		}
	}
	
	/**
	 * Function to handle updating the screen when 100% input radio button was clicked
	 */
	private void hundredRadioButton_action()
	{
		// Setting bit 0 selects the 100% type and re-enables invert sign. The direction and
		// debounce inputs are set up only when the resulting config is not a multi-mode source,
		// and this happens before the config itself is sent.
		int config =  m_PWMConfig | 1;
		invertSignInputCheckBox.setEnabled(true);
		if (!MainApplication.progMgr.ampInUse.features.isMultiModeSrc( (short) config))  {  // not multi mode
			configInputStuff(config);
		}
		
		setInputConfig(config);
		
		// if virtual amp is active, notify the virtual amp animator that input type has changed, so the input will update   
		if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
			pwmCommandControlChanged.notifyObservers();
		} 
	}
	
	/**
	 * Function to handle updating the screen when the input "Config" parameter is modified
	 * @param newConfig - int
	 */
	private void setInputConfig(int newConfig)
	{
		// Only sends parameter 168. m_PWMConfig is not changed here; it changes once a value for
		// 168 later reaches updateGUI.
		sendParameter((short)168,Integer.toString(newConfig),PARAMETER_NUMBER);
	}
	
	
	/**
	 * Function to handle a command complete event from the {@link com.peltetro.cmebase.CommCommand} class.
	 * @param cmd - {@link com.peltetro.cmebase.CommCommand} object that is complete.
	 */
	protected void handleCommandComplete(CommCommand cmd)
	{
		
		// Only variable (parameter) commands carry a value to display.
		if (!cmd.isVariableCommand())
			return;
		short paramId = cmd.getParameterId();
		
		// A finished read of 169, the last request of each poll batch, reopens the gate so that
		// actionPerformed may send the next batch. Set commands on 169 do not count.
		if ((!cmd.isSetCommand()) && (paramId == 169))
		{
			okToSendTimerCmd = true;
		}
		// The displayed value comes from the local parameter store, in the command's own units.
		updateGUI(paramId,MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId,cmd.getUnits()));
	}

	protected void commandFailed(CommCommand cmd) {
		// A failed read of 169 must also reopen the poll gate, or the timer would stop requesting
		// values for good.
		if ((!cmd.isSetCommand()) && (cmd.getParameterId() == 169))
		{
			okToSendTimerCmd = true;
		}
		super.commandFailed(cmd);
	}
	
	/* (non-Javadoc)
	 * @see com.peltetro.cme2.CME2Frame#updateGUI(short, java.lang.String)
	 */
	protected void updateGUI(short paramID,String newValue)
	{
		// Each case compares against its cache, so an unchanged value leaves its control alone.
		// This also keeps text the user is still typing intact between polls.
		switch (paramID)
		{
			// MAX_VALUE means no config has been read yet, so the first value always goes through.
			// After that, only a different number updates the controls and notifies the
			// pwmCommandControlChanged observers.
			case 168:
				//PWM Config
				if (m_PWMConfig != Integer.MAX_VALUE && (m_PWMConfig == Integer.parseInt(newValue)))
				{
					break;
				}
				pwmConfigUpdate(newValue);
				// notify observers that the command configuration has changed
				pwmCommandControlChanged.notifyObservers();
				break;
				
			// The scale comparison ignores case. A new scale also refreshes the deadband velocity.
			case 169:
				//Scaling value
				if (m_Scale != null && (newValue.compareToIgnoreCase(m_Scale) == 0))
				{
					break;
				}
				m_Scale = newValue;
				scalingTextField.setText(m_Scale);
				displayDeadbandVel();
				break;

			// In UV PWM mode, parameter 182 is the frequency. Outside that mode it is treated as
			// the deadband only when the features chose 182 for the deadband; otherwise it is
			// ignored.
			case 182:
				if (m_uvPwmMode)
				{
					updateFreqParam(newValue);
				}
				else if (pwmDeadbandParam == 182)
				{
					updateDeadbandParam(newValue);
				}
				break;
			// Parameter 319 is always the deadband.
			case 319:
				updateDeadbandParam(newValue);
				break;
		}
	}
	
	/**
	 * Update PWM frequency screen.
	 * @param newValue The value to display on the frequency screen
	 */
	private void updateFreqParam(String newValue)
	{
		//PWM frequency
		if (m_frequency == null || (newValue.compareToIgnoreCase(m_frequency) != 0))
		{
			m_frequency = newValue;
			frequencyTextField.setText(m_frequency);
		}
		
	}
	
	/**
	 * Update Dead-band parameter value and screen.
	 * @param newValue The value to display on the dead band parameter screen
	 */
	private void updateDeadbandParam(String newValue)
	{

		// On amps without deadband capability the cache is forced to "0" first, so a reply of "0"
		// leaves the field as it is, while any other value is still shown. The velocity label is
		// recomputed every time, even when the text is unchanged.
		if (!MainApplication.progMgr.ampInUse.features.isAmpPwmDeadBandCapable()){
			m_deadBand = "0";
		}
		if (m_deadBand == null || (newValue.compareToIgnoreCase(m_deadBand) != 0))
		{
			m_deadBand = newValue;
			deadBandTextField.setText(m_deadBand);
		}
		displayDeadbandVel();
	
	}


	/**
	 * Handles updating the GUI when the PWM config flags are changed
	 * @param newValue The current PWM configuration flag
	 */
	private void pwmConfigUpdate(String newValue)
	{
		//PWM Config
		m_PWMConfig = Integer.parseInt(newValue);
		// Decodes the flag word into the controls: 0x2 is invert PWM, 0x8 is allow 100% output,
		// 0x4 is invert sign, 0x1 picks 100% over 50%, and 0x10 is deadband. Example: 19 (0x13)
		// checks invert PWM, picks 100% and enables deadband, while leaving failsafe and invert
		// sign unchecked.
		invertPWMCheckBox.setSelected((m_PWMConfig & 0x2) == 0x2);
		failsafeCheckBox.setSelected((m_PWMConfig & 0x8) == 0x8);
		invertSignInputCheckBox.setSelected((m_PWMConfig & 0x4) == 0x4);
		boolean isPwmType = ((m_PWMConfig & 0x1) == 1);
		fiftyRadioButton.setSelected(!isPwmType);
		hundredRadioButton.setSelected(isPwmType);
		invertSignInputCheckBox.setEnabled(isPwmType);
		boolean deadbandEnabled = ((m_PWMConfig & 0x10) == 0x10);
		enDeadbandCheckBox.setSelected(deadbandEnabled);
		enableDeadbandGui(deadbandEnabled);
	}

	/**
	 * Delete the observers.
	 */
	public void dispose()
	{
		// Undoes what show() set up (the three observers, the key listeners and the timer) before
		// the base dispose runs. Closing the window also reaches this method because of
		// DISPOSE_ON_CLOSE.
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
		removeKeyListeners(getContentPane().getComponents());
		stopMonitorTimer();
		super.dispose();
	}
	
	/* (non-Javadoc)
	 * @see com.peltetro.cme2.CME2Frame#basicSetupChanged(short)
	 */
	protected void basicSetupChanged(short changes)
	{
		//Do nothing if not visible
		if (!isVisible())
			return;
		
		// Bit 1 of changes signals a desired-state change. If the new state is no longer a PWM
		// state, the screen closes itself; otherwise the units and labels are re-derived and the
		// scale defaults are re-initialised.
		if ((changes & 1) == 1)
		{
			//Handle the desired state change
			m_desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, PARAMETER_NUMBER));
			if (AmplifierConstants.isDesiredStatePWM(m_desiredState) == false)  // the desired state is no longer PWM, close the screen
			{
				dispose();
				return;
			}
			m_uvPwmMode = (m_desiredState == 5);
			m_pwmFreqDeadUnits = m_uvPwmMode ? (short) 8 : (short) 49;
			changeScalingUnitLabel();
			// initScalingValues overwrites parameter 169 with the mode's maximum and writes it to
			// flash, so a mode change resets the user's scale.
			initScalingValues();
		}
		
		// Bit 0x400 only re-reads the stored config and scale into the controls.
		if ((changes & 0x400) == 0x400)
		{
			//Update the values on the screen
			updateGUI((short)168,MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168,PARAMETER_NUMBER));
			updateGUI((short)169,MainApplication.progMgr.ampInUse.getParameterLocalValue((short)169,m_SignalUnits));
		}
	}

	/**
	 * State 5 falls through into state 3 after forcing the 50% radio button and clearing failsafe
	 * and invert sign. These are visual selections only; nothing is sent. For any state other than
	 * 3, 5 or 13, the unit label and m_SignalUnits keep their previous values.
	 */
	private void changeScalingUnitLabel()
	{
		boolean isUv = false;
		switch (m_desiredState)
		{
		case 5:
			isUv = true;

			//50% Duty cycle selected.
			fiftyRadioButton.setSelected(true);
			failsafeCheckBox.setSelected(false);
			invertSignInputCheckBox.setSelected(false);
			//Fall through
			//no break
		case 3:
			scalingUnits.setText("A");
			m_SignalUnits = 37;
			break;
		case 13:
			scalingUnits.setText(speedScaleUnitText);
			m_SignalUnits = m_UnitSpeed;
			break;
		}
		// The frequency panel is shown only in state 5, and only when isAmpTypePlus() is false.
		// The input-type panel and the failsafe and invert-sign boxes are hidden in state 5. The
		// deadband panel appears only in state 13.
		uvPanel.setVisible(isUv & !MainApplication.progMgr.ampInUse.isAmpTypePlus());
		pwmPanel.setVisible(!isUv);
		deadBandPanel.setVisible(m_desiredState == 13);
		failsafeCheckBox.setVisible(!isUv);
		invertSignInputCheckBox.setVisible(!isUv);
	}
	
	//! Initialize the scale and frequency values
	private void initScalingValues()
	{	
		// States 3 and 5 start from the current setting, and state 13 starts from the velocity
		// setting. Any other state leaves the scale untouched.
		switch (m_desiredState)
		{
			case 3:
			case 5:
				initCurrentSettings();
				break;

			case 13:
				initVelocitySettings();
				break;
				
		}
	}

	/**
	 * Fired when the config flags change, or when an input type is picked on a virtual amp.
	 * Outside code subscribes to it through pwmCommandControlChangeObservable().
	 */
	private PWMCommandControlChangeNotifier pwmCommandControlChanged = new PWMCommandControlChangeNotifier();
	/**
	 * Simple class to notify observers when the PWM command configuration changes.
	 */
	protected class PWMCommandControlChangeNotifier extends Observable
	{
		/**
		 * Notify observers that the observable's value has changed.
		 * 
		 * @param o Indicates what changed.
		 */
		public void notifyObservers(Object o)
		{
			// java.util.Observable only delivers to observers after setChanged(), so every notify
			// call marks the object changed first. The no-argument form also lands here, with
			// null.
			setChanged();
			super.notifyObservers(o);			
		}
	}

	/**
	 * Get observable object for notifications about command source changing.
	 * 
	 * @return The {@link PWMCommandControlChangeNotifier} Observable.
	 */
	public Observable pwmCommandControlChangeObservable()
	{
		// The notifier is exposed only as an Observable, for adding and removing observers.
		return pwmCommandControlChanged;
	}
	
	//! Initialize the velocity scale
	private void initVelocitySettings()
	{
		// The local value of parameter 58, in the current velocity units, becomes the new scale.
		// It is sent through handleTextFieldChange with "0" as the previous value, stored locally,
		// written to flash and cached, all under the inhibit flag so that setText does not trigger
		// the focus-lost handler.
		String maxVelocity = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 58, Unit.getVelocityUnits());
		m_inhibitGuiEvents = true;
		handleTextFieldChange((short)169,maxVelocity,"0",Unit.getVelocityUnits(),scalingTextField);
		scalingTextField.setText(maxVelocity);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short)169,maxVelocity,Unit.getVelocityUnits());
		writeParamToFlash((short)169);
		m_Scale = maxVelocity;
		m_inhibitGuiEvents = false;
	}
	
	//! Initialize the current scale and PWM frequency
	private void initCurrentSettings()
	{
		// Same sequence for the current modes, using parameter 33 in units code 37. On
		// UV-PWM-capable amps, the frequency cache and field are also refreshed from the local
		// value of 182, without sending anything.
		String maxCurrent = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 33, (short) 37);
		m_inhibitGuiEvents = true;
		handleTextFieldChange((short) 169,maxCurrent,"0",(short) 37,scalingTextField);
		scalingTextField.setText(maxCurrent);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 169,maxCurrent,(short) 37);
		writeParamToFlash((short) 169);
		m_Scale = maxCurrent;
		if  (MainApplication.progMgr.ampInUse.features.isAmpUVPWMCapable()) {   //frequency is only read on UV PWM capable amps
			m_frequency = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 182, m_pwmFreqDeadUnits);
			frequencyTextField.setText(m_frequency);
		}

		m_inhibitGuiEvents = false;
	}
	
	/**
	 * Handler for timer actions. Requests a timed update.
	 */
	public void actionPerformed(ActionEvent evt)
	{
		// Runs on every timer tick and reapplies the title each time. Requests are sent only when
		// the previous batch has finished, meaning its read of 169 completed or failed.
		setTitle(getTitle());
		if (!okToSendTimerCmd){ 
			return;
		}
		// The gate closes before sending. 169 goes last so that its completion marks the end of
		// the batch.
		okToSendTimerCmd = false;
		if  (MainApplication.progMgr.ampInUse.features.isAmpUVPWMCapable()) {   //frequency is only read on UV PWM capable amps
			getParamFromAmp((short) 182, m_pwmFreqDeadUnits);
		}
		getParamFromAmp((short)168,PARAMETER_NUMBER);
        getParamFromAmp((short)169,m_SignalUnits);

	}
	
	/**
	 * Builds the controls and their listeners, then lays out three stacked panels (frequency,
	 * input type, deadband) below the scaling row, with the option checkboxes beneath.
	 * changeScalingUnitLabel hides the panels that do not apply to the current mode.
	 */
	private void initComponents()//GEN-BEGIN:initComponents
	{
		buttonGroup1 = new ButtonGroup();
		scalingLabel = new JLabel();
		scalingTextField = new JTextField();
		scalingUnits = new JLabel();
		dutyCycleUnits = new JLabel();
		optionsLabel = new JLabel();
		invertPWMCheckBox = new JCheckBox();
		failsafeCheckBox = new JCheckBox();
		invertSignInputCheckBox = new JCheckBox();
		pwmPanel = new JPanel();
		inputTypeLabel = new JLabel();
		fiftyRadioButton = new JRadioButton();
		hundredRadioButton = new JRadioButton();
		uvPanel = new JPanel();
		frequencyLabel = new JLabel();
		frequencyTextField = new JTextField();
		frequencyUnitsLabel = new JLabel();
		deadBandPanel = new JPanel();
		enDeadbandCheckBox = new JCheckBox();
		deadbandLabel = new JLabel();
		deadBandTextField = new JTextField();
		deadbandUnitsLabel = new JLabel();
		deadbandVelLabel = new JLabel();

		// Closing the window disposes it, which runs this class's dispose() and releases the
		// observers and the timer.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		scalingLabel.setDisplayedMnemonic('s');
		scalingLabel.setLabelFor(scalingTextField);
		scalingLabel.setText("Scaling:");

		scalingTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		scalingTextField.setToolTipText("Full scale setting, units are dependent on operating mode.");
		scalingTextField.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					scalingTextFieldActionPerformed(evt);
				}
			});

		scalingTextField.addFocusListener(new FocusAdapter()
			{
				public void focusLost(FocusEvent evt)
				{
					scalingTextFieldFocusLost(evt);
				}
			});

		// Placeholder unit text. changeScalingUnitLabel replaces it with "A" or the velocity unit
		// text.
		scalingUnits.setText("rpm");

		dutyCycleUnits.setText("at 100% duty cycle");

		optionsLabel.setText("Options:");

		invertPWMCheckBox.setMnemonic('i');
		invertPWMCheckBox.setText("Invert PWM Input");
		invertPWMCheckBox.setToolTipText("Check box for positive logic.");
		invertPWMCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		invertPWMCheckBox.setMargin(new Insets(0, 0, 0, 0));
		invertPWMCheckBox.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					invertPWMCheckBoxActionPerformed(evt);
				}
			});

		failsafeCheckBox.setMnemonic('a');
		failsafeCheckBox.setText("Allow 100% Output");
		failsafeCheckBox.setToolTipText("Full on/off produces no motion.");
		failsafeCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		failsafeCheckBox.setMargin(new Insets(0, 0, 0, 0));
		failsafeCheckBox.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					failsafeCheckBoxActionPerformed(evt);
				}
			});

		invertSignInputCheckBox.setMnemonic('n');
		invertSignInputCheckBox.setText("Invert Sign Input");
		invertSignInputCheckBox.setToolTipText("Invert the sign of input signal, valid only for 100% PWM input type.");
		invertSignInputCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		invertSignInputCheckBox.setMargin(new Insets(0, 0, 0, 0));
		invertSignInputCheckBox.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					invertSignInputCheckBoxActionPerformed(evt);
				}
			});

		inputTypeLabel.setText("Input Type:");

		buttonGroup1.add(fiftyRadioButton);
		fiftyRadioButton.setMnemonic('5');
		fiftyRadioButton.setText("50% Duty Cycle");
		fiftyRadioButton.setToolTipText("One wire Pulse Width Modulation, 50% input PWM commands 0 output.");
		fiftyRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		fiftyRadioButton.setMargin(new Insets(0, 0, 0, 0));
		// Gaining focus alone runs the same action as a click, so tabbing onto either radio button
		// sends the config word with bit 0 set to match.
		fiftyRadioButton.addFocusListener(new FocusAdapter()
			{
				public void focusGained(FocusEvent evt)
				{
					fiftyRadioButtonFocusGained(evt);
				}
			});

		fiftyRadioButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					fiftyRadioButtonActionPerformed(evt);
				}
			});

		buttonGroup1.add(hundredRadioButton);
		hundredRadioButton.setMnemonic('1');
		hundredRadioButton.setText("100% Duty Cycle");
		hundredRadioButton.setToolTipText("Two wire Pulse Width Modulation & Direction, 0% input PWM commands 0 output.");
		hundredRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		hundredRadioButton.setMargin(new Insets(0, 0, 0, 0));
		// Same focus-gain behaviour as the 50% button, but for the 100% choice.
		hundredRadioButton.addFocusListener(new FocusAdapter()
			{
				public void focusGained(FocusEvent evt)
				{
					hundredRadioButtonFocusGained(evt);
				}
			});

		hundredRadioButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					hundredRadioButtonActionPerformed(evt);
				}
			});

		org.jdesktop.layout.GroupLayout pwmPanelLayout = new org.jdesktop.layout.GroupLayout(pwmPanel);
		pwmPanel.setLayout(pwmPanelLayout);
		pwmPanelLayout.setHorizontalGroup(
			pwmPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(pwmPanelLayout.createSequentialGroup()
				.addContainerGap()
				.add(pwmPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
					.add(inputTypeLabel)
					.add(pwmPanelLayout.createSequentialGroup()
						.add(10, 10, 10)
						.add(fiftyRadioButton)
						.add(24, 24, 24)
						.add(hundredRadioButton)))
				.addContainerGap(25, Short.MAX_VALUE))
		);
		pwmPanelLayout.setVerticalGroup(
			pwmPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(pwmPanelLayout.createSequentialGroup()
				.addContainerGap()
				.add(inputTypeLabel)
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
				.add(pwmPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
					.add(fiftyRadioButton)
					.add(hundredRadioButton))
				.addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		frequencyLabel.setDisplayedMnemonic('p');
		frequencyLabel.setLabelFor(frequencyTextField);
		frequencyLabel.setText("PWM Input Frequency:");

		frequencyTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		frequencyTextField.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					frequencyTextFieldActionPerformed(evt);
				}
			});

		frequencyTextField.addFocusListener(new FocusAdapter()
			{
				public void focusLost(FocusEvent evt)
				{
					frequencyTextFieldFocusLost(evt);
				}
			});

		frequencyUnitsLabel.setText("KHz");

		org.jdesktop.layout.GroupLayout uvPanelLayout = new org.jdesktop.layout.GroupLayout(uvPanel);
		uvPanel.setLayout(uvPanelLayout);
		uvPanelLayout.setHorizontalGroup(
			uvPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(uvPanelLayout.createSequentialGroup()
				.addContainerGap()
				.add(frequencyLabel)
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
				.add(frequencyTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 36, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
				.add(frequencyUnitsLabel)
				.addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		uvPanelLayout.setVerticalGroup(
			uvPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(uvPanelLayout.createSequentialGroup()
				.addContainerGap()
				.add(uvPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
					.add(frequencyLabel)
					.add(frequencyTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
					.add(frequencyUnitsLabel))
				.addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		enDeadbandCheckBox.setMnemonic('e');
		enDeadbandCheckBox.setText("Enable Deadband");

		enDeadbandCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		enDeadbandCheckBox.setMargin(new Insets(0, 0, 0, 0));
		enDeadbandCheckBox.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					enDeadbandCheckBoxActionPerformed(evt);
				}
			});

		deadbandLabel.setDisplayedMnemonic('d');
		deadbandLabel.setLabelFor(deadBandTextField);
		deadbandLabel.setText("Deadband:");

		deadBandTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		// The field starts with a single space until a deadband value is read.
		deadBandTextField.setText(" ");
		deadBandTextField.setName("DeadbandValue");
		// Tab from the deadband field goes straight to the invert PWM box.
		deadBandTextField.setNextFocusableComponent(invertPWMCheckBox);
		deadBandTextField.addFocusListener(new FocusAdapter()
			{
				public void focusLost(FocusEvent evt)
				{
					deadBandTextFieldFocusLost(evt);
				}
			});
		deadBandTextField.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					deadBandTextFieldActionPerformed(evt);
				}
			});

		deadbandUnitsLabel.setText("%");

		// Placeholder. displayDeadbandVel writes the computed velocity here.
		deadbandVelLabel.setText("100 rpm");

		org.jdesktop.layout.GroupLayout deadBandPanelLayout = new org.jdesktop.layout.GroupLayout(deadBandPanel);
		deadBandPanel.setLayout(deadBandPanelLayout);
		deadBandPanelLayout.setHorizontalGroup(
			deadBandPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(deadBandPanelLayout.createSequentialGroup()
				.addContainerGap()
				.add(deadBandPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
					.add(deadBandPanelLayout.createSequentialGroup()
						.add(deadbandLabel)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(deadBandTextField))
					.add(org.jdesktop.layout.GroupLayout.LEADING, enDeadbandCheckBox))
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
				.add(deadbandUnitsLabel)
				.add(20, 20, 20)
				.add(deadbandVelLabel)
				.addContainerGap(80, Short.MAX_VALUE))
		);
		deadBandPanelLayout.setVerticalGroup(
			deadBandPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(deadBandPanelLayout.createSequentialGroup()
				.addContainerGap()
				.add(enDeadbandCheckBox)
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
				.add(deadBandPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
					.add(deadbandLabel)
					.add(deadBandTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
					.add(deadbandVelLabel)
					.add(deadbandUnitsLabel))
				.addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
					.add(uvPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
					.add(pwmPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(deadBandPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
							.add(layout.createSequentialGroup()
								.add(scalingLabel)
								.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
								.add(scalingTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 70, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
								.add(scalingUnits)
								.add(16, 16, 16)
								.add(dutyCycleUnits))
							.add(optionsLabel)
							.add(layout.createSequentialGroup()
								.add(10, 10, 10)
								.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
									.add(failsafeCheckBox)
									.add(invertPWMCheckBox)
									.add(invertSignInputCheckBox))))))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.add(25, 25, 25)
				.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
					.add(scalingLabel)
					.add(scalingTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
					.add(dutyCycleUnits)
					.add(scalingUnits))
				.add(20, 20, 20)
				.add(uvPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
				.add(pwmPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
				.add(deadBandPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
				.add(10, 10, 10)
				.add(optionsLabel)
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
				.add(invertPWMCheckBox)
				.add(7, 7, 7)
				.add(failsafeCheckBox)
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
				.add(invertSignInputCheckBox)
				.addContainerGap())
		);
		// Sizes the frame once here. show() packs again after panels have been hidden or shown.
		pack();
	}//GEN-END:initComponents

	/**
	 * Ignored while code is filling the fields. A change is applied only when the text differs
	 * from the cache, so leaving an untouched field sends nothing, and a value that is not applied
	 * pulls focus back to the field.
	 */
	private void deadBandTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_deadBandTextFieldFocusLost
	{//GEN-HEADEREND:event_deadBandTextFieldFocusLost
		
		//Handle the text field having its value changed
		if (m_inhibitGuiEvents)
		{
			return;
		}
		
		//Check the value
		if (deadBandTextField.getText().compareTo(m_deadBand) != 0)
		{
			if (!deadBandTextField_valueChanged())
			{
				deadBandTextField.requestFocus();
			}
		}
}//GEN-LAST:event_deadBandTextFieldFocusLost

/**
 * Same rule as the deadband field, compared against the cached frequency.
 */
private void frequencyTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_frequencyTextFieldFocusLost
{//GEN-HEADEREND:event_frequencyTextFieldFocusLost
	//Handle the text field having its value changed
	if (m_inhibitGuiEvents)
	{
		return;
	}
	
	//Check the value
	if (frequencyTextField.getText().compareTo(m_frequency) != 0)
	{
		if (!frequencyTextField_valueChanged())
		{
			frequencyTextField.requestFocus();
		}
	}
}//GEN-LAST:event_frequencyTextFieldFocusLost

/**
 * Same rule, compared against the cached scale.
 */
private void scalingTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_scalingTextFieldFocusLost
{//GEN-HEADEREND:event_scalingTextFieldFocusLost
	//Handle the text field having its value changed
	if (m_inhibitGuiEvents)
	{
		return;
	}
	
	//Check the value
	if (scalingTextField.getText().compareTo(m_Scale) != 0)
	{
		if (!scalingTextField_valueChanged())
		{
			scalingTextField.requestFocus();
		}
	}
}//GEN-LAST:event_scalingTextFieldFocusLost

		/**
		 * The checkbox handlers only forward to the _action methods, which build and send the new
		 * config word.
		 */
		private void invertSignInputCheckBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_invertSignInputCheckBoxActionPerformed
		{//GEN-HEADEREND:event_invertSignInputCheckBoxActionPerformed

			invertSignInputCheckBox_action();
}//GEN-LAST:event_invertSignInputCheckBoxActionPerformed

		private void failsafeCheckBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_failsafeCheckBoxActionPerformed
		{//GEN-HEADEREND:event_failsafeCheckBoxActionPerformed
		
			failsafeCheckBox_action();
}//GEN-LAST:event_failsafeCheckBoxActionPerformed

		private void invertPWMCheckBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_invertPWMCheckBoxActionPerformed
		{//GEN-HEADEREND:event_invertPWMCheckBoxActionPerformed
			invertPWMCheckBox_action();
}//GEN-LAST:event_invertPWMCheckBoxActionPerformed

		private void hundredRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_hundredRadioButtonActionPerformed
		{//GEN-HEADEREND:event_hundredRadioButtonActionPerformed
		//Handle the 100%  radio button
			hundredRadioButton_action();
}//GEN-LAST:event_hundredRadioButtonActionPerformed

		private void fiftyRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_fiftyRadioButtonActionPerformed
		{//GEN-HEADEREND:event_fiftyRadioButtonActionPerformed
			//Handle the 50% Duty Cycle radio button
			fiftyRadioButton_action();
}//GEN-LAST:event_fiftyRadioButtonActionPerformed

/**
 * Pressing Enter always tries to apply the text, even when it is unchanged. On success focus moves
 * on, and the focus-lost that follows finds the text equal to the cache, so nothing is sent twice.
 */
private void deadBandTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_deadBandTextFieldActionPerformed
{//GEN-HEADEREND:event_deadBandTextFieldActionPerformed
	if (deadBandTextField_valueChanged())
	{
		deadBandTextField.transferFocus();
	} else
	{
		deadBandTextField.requestFocus();
	}
}//GEN-LAST:event_deadBandTextFieldActionPerformed

private void enDeadbandCheckBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_enDeadbandCheckBoxActionPerformed
{//GEN-HEADEREND:event_enDeadbandCheckBoxActionPerformed
			enDeadbandCheckBox_action();
}//GEN-LAST:event_enDeadbandCheckBoxActionPerformed
		/**
		 * Same Enter handling as the deadband field, for the frequency.
		 */
		private void frequencyTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_frequencyTextFieldActionPerformed
		{//GEN-HEADEREND:event_frequencyTextFieldActionPerformed
			
			//Handle the text field having its value changed
			if (frequencyTextField_valueChanged())
			{
				frequencyTextField.transferFocus();
			} else
			{
				frequencyTextField.requestFocus();
			}
		}//GEN-LAST:event_frequencyTextFieldActionPerformed

		private void scalingTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_scalingTextFieldActionPerformed
		{//GEN-HEADEREND:event_scalingTextFieldActionPerformed
			//Handle the scaling text field having it's value changed
			if (scalingTextField_valueChanged())
			{
				scalingTextField.transferFocus();
			}
			else
			{
				scalingTextField.requestFocus();
			}
		}//GEN-LAST:event_scalingTextFieldActionPerformed


		/**
		 * Called when the 50% button gains focus, so focus alone resends the config.
		 */
		private void fiftyRadioButtonFocusGained(FocusEvent evt)//GEN-FIRST:event_fiftyRadioButtonFocusGained
		{//GEN-HEADEREND:event_fiftyRadioButtonFocusGained
			fiftyRadioButton_action();
}//GEN-LAST:event_fiftyRadioButtonFocusGained

		private void hundredRadioButtonFocusGained(FocusEvent evt)//GEN-FIRST:event_hundredRadioButtonFocusGained
		{//GEN-HEADEREND:event_hundredRadioButtonFocusGained
			hundredRadioButton_action();
}//GEN-LAST:event_hundredRadioButtonFocusGained


	// Variables declaration - do not modify//GEN-BEGIN:variables
	private ButtonGroup buttonGroup1;
	/**
	 * Visible only in velocity mode (desired state 13).
	 */
	private JPanel deadBandPanel;
	private JTextField deadBandTextField;
	private JLabel deadbandLabel;
	private JLabel deadbandUnitsLabel;
	private JLabel deadbandVelLabel;
	private JLabel dutyCycleUnits;
	private JCheckBox enDeadbandCheckBox;
	private JCheckBox failsafeCheckBox;
	private JRadioButton fiftyRadioButton;
	private JLabel frequencyLabel;
	private JTextField frequencyTextField;
	private JLabel frequencyUnitsLabel;
	private JRadioButton hundredRadioButton;
	private JLabel inputTypeLabel;
	private JCheckBox invertPWMCheckBox;
	private JCheckBox invertSignInputCheckBox;
	private JLabel optionsLabel;
	/**
	 * Holds the 50%/100% choice and is hidden in UV PWM mode.
	 */
	private JPanel pwmPanel;
	private JLabel scalingLabel;
	private JTextField scalingTextField;
	private JLabel scalingUnits;
	/**
	 * Frequency panel, visible only in UV PWM mode and only when isAmpTypePlus() is false.
	 */
	private JPanel uvPanel;
	//End of variables declaration//GEN-END:variables

	
	/*
	 *   Member Data
	 */

	/**
	 * Store PWMConfig
	 */
	private int m_PWMConfig = Integer.MAX_VALUE;

	/**
	 * Store the current scale
	 */
	private String m_Scale;

	/**
	 * Store current frequency
	 */
	private String m_frequency;
	
	/**
	 * Store current deadband
	 */
	private String m_deadBand;
	
	/**
	 * Store the desired state (current, UV PWM or velocity)
	 */
	private short m_desiredState;
	
	/**
	 * Flag if we're in UV PWM Mode (i.e. desired state == UV PWM)
	 */
	private boolean m_uvPwmMode;

	/**
	 * Store the units to display the PWM frequency deadband in.
	 */
	private short m_pwmFreqDeadUnits;
	
	/**
	 * Store the velocity units
	 */
	private short	m_UnitSpeed;
	
	/**
	 * Store the signal units
	 */
	private short 	m_SignalUnits;
	
	/**
	 * Store the scale unit text
	 */
	private String speedScaleUnitText;

	/**
	 * Store param number used by dead band functionality.
	 */
	private short pwmDeadbandParam;

	/**
	 * Constant for call to getParameterLocalValue().
	 */
	private static final short PARAMETER_NUMBER = 0;
	
}
