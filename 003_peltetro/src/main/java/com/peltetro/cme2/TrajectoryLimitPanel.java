/*
 * Displays and edits the amplifier's trajectory limits: max velocity, max accel, max decel, abort
 * decel and, when the desired state allows it, jerk. When the panel is shown, it fills its fields
 * from the amplifier's locally cached parameter values and subscribes to command-complete,
 * screen-refresh and comm-error notifications. It then starts a 500 ms timer that keeps re-reading
 * the same parameters from the drive. Each completed read passes through handleCommandComplete
 * into updateGUI, which rewrites a field only when its value changed. User edits go through
 * per-field valueChanged handlers that validate, write through the base panel and update a
 * per-field cache used both to detect later edits and to restore rejected text.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Unit;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class TrajectoryLimitPanel extends CME2Panel
{
	/**
	 * Set from the desired state in initJerk; it gates the jerk row's visibility, the jerk reads
	 * in readAllParameters and the timer, the jerk default write, and the Clear Limits button,
	 * which is shown only while this is false.
	 */
	private boolean jerkVisible;
	/**
	 * Mirrors bit 0 of parameter 200 and is recomputed every time that parameter is read, so the
	 * jerk/max-decel enabling follows the drive.
	 */
	private boolean sCurveMove; //If true, use Jerk instead of Max Decel.
	/**
	 * These five strings cache the last value shown or accepted for each field; focus-lost
	 * handlers compare the field text against them, and rejected edits write them back into the
	 * field.
	 */
	private String m_velocityLimit;
	private String m_maxAccel;
	private String m_maxDecel;
	private String m_abortDecel;
	private String m_jerk;
	private short m_velocityUnits;
	/**
	 * Unit code passed with every read, validation and write of parameter 203; it must be filled
	 * by initUnits before any of those calls run.
	 */
	private short m_trajectoryVelocityUnits;
	private String m_velocityUnitsString;
	/**
	 * One unit code shared by parameters 204, 205 and 207, so accel, decel and abort decel are
	 * always handled in the same units.
	 */
	private short m_accelDecelUnits;
	private String m_accelDecelUnitsString;
	/**
	 * Unit code used for every read and write of parameter 206.
	 */
	private short m_jerkUnits;
	private String m_jerkUnitsString;

	public TrajectoryLimitPanel()
	{
		// The timer is created here but not started; setVisible(true) and refreshScreen start it,
		// so polling never runs before the observers are registered.
		m_paramMonitorTimer = new Timer(500, new VarMonitorTimerListener());
		initComponents();
	}

    @Override
	public void setVisible(boolean visible)
	{
		if (visible)
		{
			// initJerk runs first because readAllParameters and the timer both consult jerkVisible
			// and the jerk/decel enabling it sets.
			initJerk();
			// Nulling these caches makes the next updateGUI for 203, 205, 206 and 207 rewrite the
			// field even when the incoming value matches whatever was cached from the last time
			// the panel was open.
			m_velocityLimit = null;
			m_maxDecel = m_abortDecel = m_jerk = null;
			// Units are loaded before readAllParameters, because every local read below passes one
			// of these unit codes.
			initUnits();
			// Picks the diagram image according to whether stepper mode is enabled on the
			// amplifier in use.
			if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
				loopDiagramLabel.setIcon(MainApplication.mainFrame.LoadImage("TrajectoryStepper.gif"));
			else
				loopDiagramLabel.setIcon(MainApplication.mainFrame.LoadImage("TrajectoryServo.gif"));
			// Clear Limits zeroes only velocity, accel and decel, and it is offered only when the
			// jerk row is hidden.
			clearLimitsButton.setVisible(!jerkVisible);

			// Observers are registered before the first reads and before the timer starts, so
			// every completion and failure of the polled gets reaches handleCommandComplete or
			// commandFailed.
			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
			MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
			MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
			readAllParameters();
			// Focus starts on the velocity field, which is also where the jerk field's Enter key
			// sends focus, closing the tab-like cycle.
			velocityLimitTextField.requestFocus();
			startMonitorTimer();
		}
		else
		{
			MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
			
			// The amplifier may already be gone when the panel is hidden, so its notifiers are
			// detached only when it still exists.
			if (MainApplication.progMgr.ampInUse != null)
			{
				MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
				MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
			}
			
			MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
			
			removeKeyListeners(getComponents());
			
			// Stopping the timer on hide ends the background polling; refreshScreen or the next
			// show restarts it.
			if (m_paramMonitorTimer != null)
				stopMonitorTimer();
		}

		// The Swing visibility change happens after all setup or teardown above.
		super.setVisible(visible);
	}
	
	private void initUnits() {
		// The velocity, accel/decel and jerk unit codes and display strings all come from Unit;
		// the three accel-type labels share one string.
		m_velocityUnitsString = Unit.getTrajectoryVelocityUnitsString();
		m_trajectoryVelocityUnits = Unit.getTrajectoryVelocityUnits();
		m_accelDecelUnits = Unit.getTrajectoryAccelDecelUnits();
		m_accelDecelUnitsString = Unit.getTrajectoryAccelDecelUnitsString();
		maxAccelUnitsLabel.setText(m_accelDecelUnitsString);
		maxDecelUnitsLabel.setText(m_accelDecelUnitsString);
		abortDecelUnits.setText(m_accelDecelUnitsString);
		velocityLimitUnitsLabel.setText(m_velocityUnitsString);
		m_jerkUnits = Unit.getTrajectoryJerkUnits();
		m_jerkUnitsString = Unit.getJerkUnitsString();
		jerkUnits.setText(m_jerkUnitsString);
	}

    /**
     * Set whether we should show the Jerk settings.
     * Show if Desired State is not Dig Pos.
     */
    private void initJerk()
    {
        // Parameter 36 is read from the local cache with unit 0 and parsed as a short;
        // Short.parseShort throws NumberFormatException if the cached text is not an integer that
        // fits a short.
        short ds = Short.parseShort(
                MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0));
		jerkVisible = !(AmplifierConstants.isDesiredStateDigitalPositionInput(ds));
		jerkTextField.setVisible(jerkVisible);
		jerkLabel.setVisible(jerkVisible);
		jerkUnits.setVisible(jerkVisible);
		// The jerk widgets must already have their visibility set before updateTrajConfig toggles
		// their enabled state.
		updateTrajConfig();
    }

    /**
     * Read the trajectory configuration register.
     * See if bit 0 is set, indicating we should enable Jerk.
     */
    private void updateTrajConfig()
    {
        // Reads parameter 200 from the local cache with unit 0; like initJerk, this throws if the
        // text is not a short.
        short trajConfig = Short.parseShort(
                MainApplication.progMgr.ampInUse.getParameterLocalValue((short)200, (short)0));
		// Only the lowest bit matters: a value of 3 gives 3 & 1 = 1, so the jerk row is enabled,
		// while 2 gives 0, so max decel is enabled instead.
		sCurveMove = ((trajConfig & 1) == 1);		//reg 200, bit 0
		setJerkEnabled(sCurveMove);	//else, max decel is enabled
    }
    
    
    /** 
     * If using Jerk, enable it and disable Max Decel.
     * If not using Jerk, disable it and enable Max Decel.
     */
    private void setJerkEnabled(boolean enabled)
    {      	
		// This changes enabled state only; visibility stays under initJerk's control, so a hidden
		// jerk row is still toggled here.
		jerkTextField.setEnabled(enabled);
		jerkLabel.setEnabled(enabled);
		jerkUnits.setEnabled(enabled);			
		maxDecelTextField.setEnabled(!enabled);
		maxDecelLabel.setEnabled(!enabled);
		maxDecelUnitsLabel.setEnabled(!enabled);		
	}

	@Override
	protected void refreshScreen()
	{
		// The timer is restarted before the base refresh, so polling resumes whenever the screen
		// is refreshed, including after it was stopped.
		startMonitorTimer();
		super.refreshScreen();
	}

	@Override
	protected void readAllParameters()
	{
    	// All values come from the amplifier's local cache, not the drive; each is fetched in the
    	// unit its field is edited in, and updateGUI then decides whether a field needs rewriting.
    	updateGUI((short)203, MainApplication.progMgr.ampInUse.
		getParameterLocalValue((short)203, m_trajectoryVelocityUnits));
	
    	updateGUI((short)204, MainApplication.progMgr.ampInUse.
		getParameterLocalValue((short)204, m_accelDecelUnits));
	
    	updateGUI((short)205, MainApplication.progMgr.ampInUse.
		getParameterLocalValue((short)205, m_accelDecelUnits));

    	updateGUI((short)207, MainApplication.progMgr.ampInUse.
		getParameterLocalValue((short)207, m_accelDecelUnits));
		
		// Jerk is read only when its row is shown; when it is hidden, the jerk cache and field
		// stay as they were.
		if (jerkVisible)
		{
			updateGUI((short)206, MainApplication.progMgr.ampInUse.
			getParameterLocalValue((short)206, m_jerkUnits));
		}
	}
	 
	@Override
	protected void handleCommandComplete(CommCommand cmd)
	{
		// Only variable commands carry a parameter id worth showing, so other command kinds are
		// dropped here.
		if (!cmd.isVariableCommand())
			return;
			
		short paramId = cmd.getParameterId();
		
		// Parameter 207 is the last one the timer requests in each batch, so a completed get of it
		// re-arms okToSendTimerCmd for the next tick; a set of 207 does not.
		if (!cmd.isSetCommand() && 207 ==  paramId)
		{
			/* If we are done sending a get Parameter command, ok to send timed command */
			okToSendTimerCmd = true;
		}
			
		// Both gets and sets end here: the field is refreshed from the local cache in the
		// command's own units, and updateGUI ignores ids it has no case for.
		updateGUI(paramId,
		MainApplication.progMgr.ampInUse.
		getParameterLocalValue(paramId, cmd.getUnits()));
	}
	
    @Override
    protected void commandFailed(CommCommand cmd)
    {
		// A failed get of 207 must also re-arm the timer gate; otherwise okToSendTimerCmd would
		// stay false and polling would stop for good.
		if (!cmd.isSetCommand() && 207 == cmd.getParameterId())
		{
			/* Command failed, procedure complete */
			okToSendTimerCmd = true;
		}
		super.commandFailed(cmd);
    }
	

	@Override
	public void updateGUI(short varId, String value)
	{
		// Routes a parameter id to its field; ids other than 200 and 203–207 fall through with no
		// effect.
		switch( varId )
		{
			// For 200 the value argument is ignored; updateTrajConfig re-reads the register from
			// the local cache itself.
			case(short)200:
				updateTrajConfig();
			    break;
			
			case (short)203:
				// The field is rewritten only when the value differs from the cache ignoring case,
				// so a poll returning "1000" over a cached "1000" leaves the user's caret and any
				// in-progress text alone; select(0,0) clears any selection before setText.
				if (null == m_velocityLimit || 0 != value.compareToIgnoreCase(m_velocityLimit))
				{
					m_velocityLimit = value;
					velocityLimitTextField.select(0,0);
					velocityLimitTextField.setText(value);
				}
				break;
				
			case (short)204:
				if (null == m_maxAccel || 0 != value.compareToIgnoreCase(m_maxAccel))
				{	
					m_maxAccel = value;
					maxAccelTextField.select(0,0);
					maxAccelTextField.setText(value);
				}
				break;
				
			case (short)205:
				if (null == m_maxDecel || 0 != value.compareToIgnoreCase(m_maxDecel))
				{	
					m_maxDecel = value;
					maxDecelTextField.select(0,0);
					maxDecelTextField.setText(value);
				}					
				break;

			case (short)206:
				if (null == m_jerk || 0 != value.compareToIgnoreCase(m_jerk))
				{	
					m_jerk = value;
					jerkTextField.select(0,0);
					jerkTextField.setText(value);
				}					
				break;
				
			case (short)207:
				if (null == m_abortDecel || 0 != value.compareToIgnoreCase(m_abortDecel))
				{	
					m_abortDecel = value;
					abortDecelTextField.select(0,0);
					abortDecelTextField.setText(value);
				}					
				break;				
		}
	}

	
	
	/**
	 * Velocity is the only field with the two extra checks: isValid rejects outright and restores
	 * the cached text, while isInWarningWindow only warns and still lets the write go ahead.
	 */
	private boolean velocityLimitTextField_valueChanged()
	{
		// While this flag is true, the focus-lost handlers do nothing, so focus changes caused by
		// setText or the warning dialog cannot re-enter these handlers; every return path below
		// must clear it again.
		m_inhibitGuiEvents = true;
		if (!MainApplication.progMgr.ampInUse.isValid((short)203,
		velocityLimitTextField.getText(), m_trajectoryVelocityUnits, true, true))
		{	
			velocityLimitTextField.setText(m_velocityLimit);
			m_inhibitGuiEvents = false;
			return false;
		}
			
		String result = MainApplication.progMgr.ampInUse.
			isInWarningWindow( (short)203, velocityLimitTextField.getText(), 
				m_trajectoryVelocityUnits);
		
		if (result != null)
			CmeMsgBox.displayWarningDialog(result, "Parameter Value Warning");
			
		// handleTextFieldChange receives the new text, the cached old value, the units and the
		// field; only a true result updates the cache and sends the follow-up move command.
		if (handleTextFieldChange((short)203,
		velocityLimitTextField.getText(), m_velocityLimit,
		m_trajectoryVelocityUnits, velocityLimitTextField) )
		{
			m_velocityLimit = velocityLimitTextField.getText();
			sendUpdateMove();
			m_inhibitGuiEvents = false;
			return true;	
		}
		else
		{
			// On rejection the field reverts to the cached value, so it never shows a value that
			// was not accepted.
			velocityLimitTextField.setText(m_velocityLimit);
			m_inhibitGuiEvents = false;
			return false;
		}
	}

	/**
	 * Max accel goes straight to handleTextFieldChange with no isValid or warning-window step;
	 * acceptance also triggers sendUpdateMove.
	 */
	private boolean maxAccelTextField_valueChanged()
	{
		m_inhibitGuiEvents = true;
		if (handleTextFieldChange((short)204,
		maxAccelTextField.getText(), m_maxAccel,
		m_accelDecelUnits, maxAccelTextField) )
		{
			m_maxAccel = maxAccelTextField.getText();
			sendUpdateMove();
			m_inhibitGuiEvents = false;
			return true;	
		}
		else
		{
			maxAccelTextField.setText(m_maxAccel);
			m_inhibitGuiEvents = false;
			return false;
		}
	}

	/**
	 * Same flow as max accel, but for parameter 205.
	 */
	private boolean maxDecelTextField_valueChanged()
	{
		m_inhibitGuiEvents = true;
		if (handleTextFieldChange((short)205,
		maxDecelTextField.getText(), m_maxDecel,
		m_accelDecelUnits, maxDecelTextField) )
		{
			m_maxDecel = maxDecelTextField.getText();
			sendUpdateMove();
			m_inhibitGuiEvents = false;
			return true;	
		}
		else
		{
			maxDecelTextField.setText(m_maxDecel);
			m_inhibitGuiEvents = false;
			return false;
		}
	}

	/**
	 * Abort decel changes are written through handleTextFieldChange but never trigger
	 * sendUpdateMove.
	 */
	private boolean abortDecelTextField_valueChanged()
	{
		m_inhibitGuiEvents = true;
		if (handleTextFieldChange((short)207,
		abortDecelTextField.getText(), m_abortDecel,
		m_accelDecelUnits, abortDecelTextField) )
		{
			m_abortDecel = abortDecelTextField.getText();
			m_inhibitGuiEvents = false;
			return true;	
		}
		else
		{
			m_inhibitGuiEvents = false;
			return false;
		}
	}
	
	/**
	 * Jerk changes follow the abort decel pattern: they update the cache on success and send no
	 * follow-up move.
	 */
	private boolean jerkTextField_valueChanged()
	{
		m_inhibitGuiEvents = true;
		if (handleTextFieldChange((short)206,
		jerkTextField.getText(), m_jerk,
		m_jerkUnits, jerkTextField) )
		{
			m_jerk = jerkTextField.getText();
			m_inhibitGuiEvents = false;
			return true;	
		}
		else
		{
			m_inhibitGuiEvents = false;
			return false;
		}
	}
    
    /**
     * Called after each accepted velocity, accel or decel change; it sends the subcommand only in
     * the listed desired states and does nothing in any other.
     */
    private void sendUpdateMove()
    {
    	/* Update the move used for Dig Pos Follower */
    	short ds = MainApplication.progMgr.ampInUse.getWorkingDesiredState();
    			
		// The working desired state is used here, whereas initJerk uses the locally cached
		// parameter 36.
		if (AmplifierConstants.isDesiredStateDigitalPositionInput(ds) ||
		ds == 22 ||
		ds == 32)
		{
			// Builds subcommand 17 with argument 1, labelled "Start move", addressed to the
			// amplifier's node id and axis number.
			sendCommand(AmplifierCmdUtils.buildSubCommand(
				MainApplication.progMgr.ampInUse.getNodeId(),
                (short)MainApplication.progMgr.ampInUse.getAxisNumber(),
                (byte)17, (short)1, "Start move"));
		}
    }
    
    
    /**
     * Runs on the Swing timer thread every 500 ms, at most two batches per second; a tick is
     * skipped entirely while the previous batch's final read of 207 is still outstanding.
     */
    private class VarMonitorTimerListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			/* We can't send multiple commands to the same parameter simultaneously.
			 * So wait for previous command to finish before sending the next */
			if (!okToSendTimerCmd)
				return;
			/* wait until the last command was sent before sending another command */
			okToSendTimerCmd = false;
			
			// Order matters: 207 is requested last because its completion is what reopens the
			// gate.
			getParamFromAmp((short)203, m_trajectoryVelocityUnits);
			getParamFromAmp((short)204, m_accelDecelUnits);
			getParamFromAmp((short)205, m_accelDecelUnits);
			// Polling 200 keeps sCurveMove and the jerk/max-decel enabling in step with changes
			// made on the drive; the reply reaches updateTrajConfig through updateGUI.
			getParamFromAmp((short)200, (short)0);
			if (jerkVisible)
			{
				// Jerk is polled only while its row is visible, matching readAllParameters.
				getParamFromAmp((short)206, m_jerkUnits);
			}
			getParamFromAmp((short)207, m_accelDecelUnits);
		}
	}
	


    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    //GEN-BEGIN:initComponents
    private void initComponents()
    {
        loopDiagramLabel = new JLabel();
        velocityLimitLabel = new JLabel();
        velocityLimitTextField = new JTextField();
        velocityLimitUnitsLabel = new JLabel();
        maxAccelUnitsLabel = new JLabel();
        maxAccelTextField = new JTextField();
        maxAccelLabel = new JLabel();
        maxDecelLabel = new JLabel();
        abortDecelLabel = new JLabel();
        maxDecelTextField = new JTextField();
        abortDecelTextField = new JTextField();
        maxDecelUnitsLabel = new JLabel();
        abortDecelUnits = new JLabel();
        clearLimitsButton = new JButton();
        setDefaultLimitsButton = new JButton();
        jerkLabel = new JLabel();
        jerkTextField = new JTextField();
        jerkUnits = new JLabel();

        // The panel is fixed at 430×220 by giving it the same minimum, preferred and maximum size.
        setMaximumSize(new Dimension(430, 220));
        setMinimumSize(new Dimension(430, 220));
        setPreferredSize(new Dimension(430, 220));
        // Focus leaving the panel itself runs formFocusLost, which checks only the abort decel
        // field.
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                formFocusLost(evt);
            }
        });

        loopDiagramLabel.setMaximumSize(new Dimension(385, 112));
        loopDiagramLabel.setMinimumSize(new Dimension(385, 112));
        loopDiagramLabel.setPreferredSize(new Dimension(385, 112));

        velocityLimitLabel.setDisplayedMnemonic('v');
        velocityLimitLabel.setLabelFor(velocityLimitTextField);
        velocityLimitLabel.setText("Max Velocity:");

        velocityLimitTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        velocityLimitTextField.setToolTipText("Trajectory maximum velocity value.");
        velocityLimitTextField.setMaximumSize(new Dimension(75, 22));
        velocityLimitTextField.setMinimumSize(new Dimension(75, 22));
        velocityLimitTextField.setPreferredSize(new Dimension(75, 22));
        // Each text field gets two triggers: Enter runs its ActionPerformed handler, which also
        // moves focus, and focus loss runs its FocusLost handler, which commits only when the text
        // differs from the cache.
        velocityLimitTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                velocityLimitTextFieldActionPerformed(evt);
            }
        });
        velocityLimitTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                velocityLimitTextFieldFocusLost(evt);
            }
        });

        // This and the other unit texts set here are placeholders; initUnits overwrites every unit
        // label each time the panel is shown.
        velocityLimitUnitsLabel.setText("mm/s");

        maxAccelUnitsLabel.setText("mm/s\u00b2");

        maxAccelTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        maxAccelTextField.setToolTipText("Trajectory maximum acceleration value.");
        maxAccelTextField.setMaximumSize(new Dimension(75, 22));
        maxAccelTextField.setMinimumSize(new Dimension(75, 22));
        maxAccelTextField.setPreferredSize(new Dimension(75, 22));
        maxAccelTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                maxAccelTextFieldActionPerformed(evt);
            }
        });
        maxAccelTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                maxAccelTextFieldFocusLost(evt);
            }
        });

        maxAccelLabel.setDisplayedMnemonic('m');
        maxAccelLabel.setLabelFor(maxAccelTextField);
        maxAccelLabel.setText("Max Accel.:");

        maxDecelLabel.setDisplayedMnemonic('d');
        maxDecelLabel.setLabelFor(maxDecelTextField);
        maxDecelLabel.setText("Max Decel.:");

        abortDecelLabel.setDisplayedMnemonic('a');
        abortDecelLabel.setLabelFor(abortDecelTextField);
        abortDecelLabel.setText("Abort Decel.:");

        maxDecelTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        maxDecelTextField.setToolTipText("Trajectory maximum deceleration value.");
        maxDecelTextField.setMaximumSize(new Dimension(75, 22));
        maxDecelTextField.setMinimumSize(new Dimension(75, 22));
        maxDecelTextField.setPreferredSize(new Dimension(75, 22));
        maxDecelTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                maxDecelTextFieldActionPerformed(evt);
            }
        });
        maxDecelTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                maxDecelTextFieldFocusLost(evt);
            }
        });

        abortDecelTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        abortDecelTextField.setToolTipText("Trajectory abort deceleration value.");
        abortDecelTextField.setMaximumSize(new Dimension(75, 22));
        abortDecelTextField.setMinimumSize(new Dimension(75, 22));
        abortDecelTextField.setPreferredSize(new Dimension(75, 22));
        abortDecelTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                abortDecelTextFieldActionPerformed(evt);
            }
        });
        abortDecelTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                abortDecelTextFieldFocusLost(evt);
            }
        });

        maxDecelUnitsLabel.setText("mm/s\u00b2");

        abortDecelUnits.setText("mm/s\u00b2");

        clearLimitsButton.setMnemonic('l');
        clearLimitsButton.setText("Clear Limits");
        clearLimitsButton.setToolTipText("Set the Velocity, Accel, and Decel Trajectory Limits to 0.");
        clearLimitsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clearLimitsButtonActionPerformed(evt);
            }
        });

        setDefaultLimitsButton.setMnemonic('s');
        setDefaultLimitsButton.setText("Set Default Limits");
        setDefaultLimitsButton.setToolTipText("Set the Velocity, Accel and Decel Trajectory Limits to the default calculated values. ");
        setDefaultLimitsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                setDefaultLimitsButtonActionPerformed(evt);
            }
        });

        jerkLabel.setDisplayedMnemonic('j');
        jerkLabel.setLabelFor(jerkTextField);
        jerkLabel.setText("Jerk:");

        jerkTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        jerkTextField.setToolTipText("Trajectory jerk value.");
        jerkTextField.setMaximumSize(new Dimension(75, 22));
        jerkTextField.setMinimumSize(new Dimension(75, 22));
        jerkTextField.setPreferredSize(new Dimension(75, 22));
        jerkTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jerkTextFieldActionPerformed(evt);
            }
        });
        jerkTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                jerkTextFieldFocusLost(evt);
            }
        });

        jerkUnits.setText("mm/s\n\n");

        // Layout uses the swing-layout GroupLayout: a diagram row on top, then a left column for
        // velocity and the buttons, and a right column of label/field/unit rows for accel, decel,
        // abort decel and jerk.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(loopDiagramLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(35, Short.MAX_VALUE))
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(velocityLimitLabel)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(velocityLimitTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(velocityLimitUnitsLabel))
                    .add(clearLimitsButton)
                    .add(setDefaultLimitsButton))
                .add(46, 46, 46)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(maxAccelLabel)
                    .add(maxDecelLabel)
                    .add(abortDecelLabel)
                    .add(jerkLabel))
                .add(5, 5, 5)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(maxAccelTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(maxDecelTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(maxDecelUnitsLabel)
                            .add(maxAccelUnitsLabel)))
                    .add(layout.createSequentialGroup()
                        .add(abortDecelTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(abortDecelUnits))
                    .add(layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jerkTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jerkUnits)))
                .add(29, 29, 29))
        );
        // Both buttons are forced to the same width, the wider of their two preferred widths.
        layout.linkSize(new Component[] {clearLimitsButton, setDefaultLimitsButton}, GroupLayout.HORIZONTAL);

        // Vertically, the abort decel row is offset 31 pixels inside a parallel group it shares
        // with the max decel row, which places it below max decel.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(loopDiagramLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(16, 16, 16)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(velocityLimitLabel)
                            .add(velocityLimitTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(velocityLimitUnitsLabel))
                        .add(17, 17, 17)
                        .add(clearLimitsButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(setDefaultLimitsButton))
                    .add(layout.createSequentialGroup()
                        .add(15, 15, 15)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(maxAccelUnitsLabel)
                            .add(maxAccelTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(maxAccelLabel))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(31, 31, 31)
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                    .add(abortDecelLabel)
                                    .add(abortDecelTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(abortDecelUnits)))
                            .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                .add(maxDecelTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(maxDecelLabel)
                                .add(maxDecelUnitsLabel)))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jerkTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jerkLabel)
                            .add(jerkUnits))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents

	/**
	 * Commits only when events are not inhibited and the text differs from the cache by a
	 * case-sensitive comparison; a rejected value pulls focus back so the user must fix it.
	 */
	private void jerkTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_jerkTextFieldFocusLost
		if (!m_inhibitGuiEvents && 0 != jerkTextField.getText().compareTo(m_jerk))
		{
			if (!jerkTextField_valueChanged())
				jerkTextField.requestFocus();
		}
	}//GEN-LAST:event_jerkTextFieldFocusLost

	/**
	 * Enter on jerk commits and, on success, sends focus to velocity, completing the cycle
	 * velocity → accel → decel → abort decel → jerk.
	 */
	private void jerkTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jerkTextFieldActionPerformed
		if (jerkTextField_valueChanged())
			velocityLimitTextField.requestFocus();
		else
			jerkTextField.requestFocus();
	}//GEN-LAST:event_jerkTextFieldActionPerformed

	private void abortDecelTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_abortDecelTextFieldFocusLost
		if (!m_inhibitGuiEvents && 0 != abortDecelTextField.getText().compareTo(m_abortDecel))
		{
			if (!abortDecelTextField_valueChanged())
				abortDecelTextField.requestFocus();
		}
	}//GEN-LAST:event_abortDecelTextFieldFocusLost

	/**
	 * CalculateValues derives defaults from the amplifier in use; each field is set and then
	 * pushed through its own valueChanged handler, so a rejected value does not stop the ones
	 * after it.
	 */
	private void setDefaultLimitsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_setDefaultLimitsButtonActionPerformed
		// Set velocity and Accel/Decel limits to default values
		CalculateValues calculateValues= new CalculateValues(MainApplication.progMgr.ampInUse);
		velocityLimitTextField.setText(calculateValues.getTrajVelLimit());
		velocityLimitTextField_valueChanged();
		
		maxAccelTextField.setText(calculateValues.getTrajAccel());
		maxAccelTextField_valueChanged();
		
		// Max decel receives the value returned by getTrajAccel, and abort decel is not changed by
		// this button.
		maxDecelTextField.setText(calculateValues.getTrajAccel());
		maxDecelTextField_valueChanged();
		
		// Jerk is written only when its row is shown, matching every other jerk path.
		if (jerkVisible)
		{
			jerkTextField.setText(calculateValues.getJerk());
			jerkTextField_valueChanged();
		}
	}//GEN-LAST:event_setDefaultLimitsButtonActionPerformed

	/**
	 * Each zero goes through its field's normal handler, so velocity still passes isValid and the
	 * warning check, and every accepted value triggers sendUpdateMove; jerk and abort decel are
	 * left as they are.
	 */
	private void clearLimitsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_clearLimitsButtonActionPerformed
		velocityLimitTextField.setText("0");
		velocityLimitTextField_valueChanged();
		maxAccelTextField.setText("0");
		maxAccelTextField_valueChanged();
		maxDecelTextField.setText("0");
		maxDecelTextField_valueChanged();
	}//GEN-LAST:event_clearLimitsButtonActionPerformed

	/**
	 * Reacts only to the abort decel text, using the same commit-if-changed rule as that field's
	 * own focus-lost handler.
	 */
	private void formFocusLost(FocusEvent evt) {//GEN-FIRST:event_formFocusLost
		if (!m_inhibitGuiEvents && 0 != abortDecelTextField.getText().compareTo(m_abortDecel))
		{
			if (!abortDecelTextField_valueChanged())
				abortDecelTextField.requestFocus();
		}
	}//GEN-LAST:event_formFocusLost

	/**
	 * On success focus moves to the jerk field, the next field in the Enter cycle.
	 */
	private void abortDecelTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_abortDecelTextFieldActionPerformed
		if (abortDecelTextField_valueChanged())
			jerkTextField.requestFocus();
		else
			abortDecelTextField.requestFocus();
	}//GEN-LAST:event_abortDecelTextFieldActionPerformed

	/**
	 * Same commit-if-changed rule as the other fields, applied to max decel and its cache.
	 */
	private void maxDecelTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_maxDecelTextFieldFocusLost
		if (!m_inhibitGuiEvents && 0 != maxDecelTextField.getText().compareTo(m_maxDecel))
		{
			if (!maxDecelTextField_valueChanged())
				maxDecelTextField.requestFocus();
		}
	}//GEN-LAST:event_maxDecelTextFieldFocusLost

	/**
	 * On success focus advances to abort decel; on failure it stays on max decel.
	 */
	private void maxDecelTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_maxDecelTextFieldActionPerformed
		if (maxDecelTextField_valueChanged())
			abortDecelTextField.requestFocus();
		else
			maxDecelTextField.requestFocus();
	}//GEN-LAST:event_maxDecelTextFieldActionPerformed

	/**
	 * Same commit-if-changed rule, applied to max accel.
	 */
	private void maxAccelTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_maxAccelTextFieldFocusLost
		if (!m_inhibitGuiEvents && 0 != maxAccelTextField.getText().compareTo(m_maxAccel))
		{
			if (!maxAccelTextField_valueChanged())
				maxAccelTextField.requestFocus();
		}
	}//GEN-LAST:event_maxAccelTextFieldFocusLost

	/**
	 * On success focus advances to max decel; on failure it stays on max accel.
	 */
	private void maxAccelTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_maxAccelTextFieldActionPerformed
		if (maxAccelTextField_valueChanged())
			maxDecelTextField.requestFocus();
		else
			maxAccelTextField.requestFocus();		
	}//GEN-LAST:event_maxAccelTextFieldActionPerformed

	/**
	 * Same commit-if-changed rule, applied to velocity; the velocity handler's own isValid and
	 * warning checks run inside velocityLimitTextField_valueChanged.
	 */
	private void velocityLimitTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_velocityLimitTextFieldFocusLost
		if (!m_inhibitGuiEvents && 0 != velocityLimitTextField.getText().compareTo(m_velocityLimit))
		{
			if (!velocityLimitTextField_valueChanged())
				velocityLimitTextField.requestFocus();
		}
	}//GEN-LAST:event_velocityLimitTextFieldFocusLost

	/**
	 * On success focus advances to max accel, the second field in the Enter cycle.
	 */
	private void velocityLimitTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_velocityLimitTextFieldActionPerformed
		if (velocityLimitTextField_valueChanged())
			maxAccelTextField.requestFocus();
		else
			velocityLimitTextField.requestFocus();
	}//GEN-LAST:event_velocityLimitTextFieldActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel abortDecelLabel;
    private JTextField abortDecelTextField;
    private JLabel abortDecelUnits;
    private JButton clearLimitsButton;
    private JLabel jerkLabel;
    private JTextField jerkTextField;
    private JLabel jerkUnits;
    private JLabel loopDiagramLabel;
    private JLabel maxAccelLabel;
    private JTextField maxAccelTextField;
    private JLabel maxAccelUnitsLabel;
    private JLabel maxDecelLabel;
    private JTextField maxDecelTextField;
    private JLabel maxDecelUnitsLabel;
    private JButton setDefaultLimitsButton;
    private JLabel velocityLimitLabel;
    private JTextField velocityLimitTextField;
    private JLabel velocityLimitUnitsLabel;
    // End of variables declaration//GEN-END:variables
	
}
