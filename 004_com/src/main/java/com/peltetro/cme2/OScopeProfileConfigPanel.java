/*
 * Runs a trajectory profile move on the amplifier and captures it on the oscilloscope, with an
 * optional reverse-and-repeat cycle. Start sends the distance (parameter 202) and the move type
 * with profile mode (parameter 200), switches the amplifier to a trajectory-generator desired
 * state and starts a trace. startMove then sends the start sub-command and runs a 50 ms timer. The
 * command-complete observer records each parameter 172 reply in stickyEventStatus and sets
 * m_inMotion when bit 0x8000000 appears. The timer waits for that bit to clear, then starts the
 * reverse leg or ends the cycle through moveComplete. These steps share the flags m_inMotion,
 * m_profileGenRunning and m_profileStartPending and the field profileState.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * The committed distance text, m_profileMoveType, m_profileMode, sendList, sendParameter,
 * sendCommand and the monitor timer field are inherited from TrajectoryConfigPanel; this class
 * adds the scope-driven start, stop and repeat cycle on top of them.
 */
public class OScopeProfileConfigPanel extends TrajectoryConfigPanel
{
	private JLabel moveLabel = new JLabel();
	private JRadioButton relativeRadioButton = new JRadioButton();
	private JRadioButton absoluteRadioButton = new JRadioButton();
	private JLabel typeLabel = new JLabel();
	private JRadioButton trapRadioButton = new JRadioButton();
	private JRadioButton sCurveRadioButton = new JRadioButton();
	private JTextField distancePositionTextField = new JTextField();
	private JCheckBox repeatCheckBox = new JCheckBox();
	private JButton startButton = new JButton();
	private JButton stopButton = new JButton();

	/**
	 * m_repeatMove mirrors the repeat checkbox. m_cvmMode is kept so setVisible can apply it again
	 * after the start and stop buttons are re-enabled.
	 */
	private boolean m_repeatMove, m_cvmMode;

	private ButtonGroup moveTypeButtonGroup = new ButtonGroup();
	private ButtonGroup profileTypeButtonGroup = new ButtonGroup();

	private OScopeTrajectoryLimitsPanel trajectoryLimitsPanel;
	private OScope scopeFrame;

	private JLabel distancePositionLabel = new JLabel();
	private JLabel distancePositionUnitsLabel = new JLabel();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	
	/**
	 * Period of the Swing monitor timer in milliseconds, so the status check runs about 20 times a
	 * second.
	 */
	private final int EVENTS_TIMER_RATE = 50;
	/**
	 * Set only by the observer once a status reply shows bit 0x8000000 set, and cleared by the
	 * timer when the bit clears or by startMove. The timer therefore cannot mistake the moment
	 * before motion begins for the end of the move.
	 */
	private boolean m_inMotion;
	
	/**
	 * m_profileGenRunning is true from Start until Stop, a final moveComplete or hiding the panel.
	 * m_profileStartPending marks that a new leg may be started, and okToRepeatProfile requires
	 * it.
	 */
	private boolean m_profileStartPending, m_profileGenRunning;
	/**
	 * stickyEventStatus holds the last raw parameter 172 value. profileState records which leg of
	 * a repeat cycle is running, using STATE_FWD_MOVE or STATE_REV_MOVE.
	 */
	private int stickyEventStatus, profileState;
	
	public static int STATE_FWD_MOVE = 0;
	public static int STATE_REV_MOVE = 1;

	/**
	 * Registered with the amplifier's command-complete notifier in setVisible(true) and removed in
	 * setVisible(false).
	 */
	private CommandCompleteObsrv cmdCompleteObsrv = new CommandCompleteObsrv();

	/**
	 * The monitor timer is created here but not started. It only begins polling from startMove.
	 */
	public OScopeProfileConfigPanel(OScopeTrajectoryLimitsPanel limitsPanel, OScope scope)	{
		trajectoryLimitsPanel = limitsPanel;
		scopeFrame = scope;
		m_paramMonitorTimer = new Timer(EVENTS_TIMER_RATE, new AmpStatusTimerListener());
		try		{
			jbInit();
		}
		catch(Exception ex)		{
			ex.printStackTrace();
		}
	}

	protected void jbInit() throws Exception	{
		distancePositionLabel.setText("Distance:");
		distancePositionUnitsLabel.setText("counts");
		setMaximumSize(new Dimension(195, 155));
		setMinimumSize(new Dimension(195, 155));
		setPreferredSize(new Dimension(195, 155));
		distancePositionTextField.setToolTipText("Move Value.");
		relativeRadioButton.setToolTipText("Relative move.");
		absoluteRadioButton.setToolTipText("Absolute move.");
		trapRadioButton.setToolTipText("Trapazoidal profile.");
		sCurveRadioButton.setToolTipText("S Curve profile.");
		startButton.setToolTipText("Start profile move.");
		moveTypeButtonGroup.add(relativeRadioButton);
		moveTypeButtonGroup.add(absoluteRadioButton);
		profileTypeButtonGroup.add(trapRadioButton);
		profileTypeButtonGroup.add(sCurveRadioButton);
		moveLabel.setText("Move:");
		setLayout(gridBagLayout1);
		relativeRadioButton.setMnemonic('E');
		relativeRadioButton.setText("Relative");
		absoluteRadioButton.setMnemonic('B');
		absoluteRadioButton.setText("Absolute");
		typeLabel.setText("Type:");
		trapRadioButton.setMnemonic('T');
		trapRadioButton.setText("Trap");
		sCurveRadioButton.setMnemonic('U');
		sCurveRadioButton.setText("S Curve");
		distancePositionLabel.setDisplayedMnemonic('N');
		distancePositionLabel.setLabelFor(distancePositionTextField);
		distancePositionTextField.setMinimumSize(new Dimension(74,21));
		distancePositionTextField.setPreferredSize(new Dimension(74,21));
		distancePositionTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		repeatCheckBox.setMnemonic('V');
		repeatCheckBox.setText("Reverse and Repeat");
		startButton.setMnemonic('S');
		startButton.setText("Start");
		stopButton.setMnemonic('O');
		stopButton.setText("Stop");
		// Enter in the distance field: an accepted value moves focus on to the repeat checkbox and
		// leaves scope auto-setup mode. A rejected value keeps focus in the field so it can be
		// corrected.
		distancePositionTextField.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if ( distancePositionTextField_valueChanged(distancePositionTextField) )	{
					repeatCheckBox.requestFocus();
					if ( scopeFrame.isScopeAutoSetup() )
						scopeFrame.cancelAutoSetupMode();
				}
				else
					distancePositionTextField.requestFocus();
			}
		});
		startButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)	{
				startButton_actionPerformed();
			}
		});
		stopButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)	{
				stopButton_actionPerformed();		
			}
		});
		repeatCheckBox.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)	{
				repeatCheckBox_actionPerformed();
			}
		});
		sCurveRadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)	{
				sCurveRadioButton_actionPerformed();
			}
		});
		trapRadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)	{
				trapRadioButton_actionPerformed();
			}
		});
		absoluteRadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)	{
				absoluteRadioButton_actionPerformed();
			}
		});
		relativeRadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)	{
				relativeRadioButton_actionPerformed();
			}
		});
		// On focus loss the field is checked only when GUI events are not inhibited and its text
		// differs from the committed value, so tabbing through an unchanged field does nothing. A
		// rejected value pulls focus back.
		distancePositionTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost( FocusEvent e )	{
				if ( !m_inhibitGuiEvents )
					if ( distancePositionTextField.getText().compareTo(m_distancePosition) != 0 )
						if ( !distancePositionTextField_valueChanged(distancePositionTextField) )
							distancePositionTextField.requestFocus();
			}
		});
        // Grid rows: 0 holds the Move and Type labels, 1 and 2 the relative/absolute and
        // trap/S-curve radio pairs, 3 the distance row, and 4 the Start and Stop buttons with the
        // repeat checkbox.
        this.add(distancePositionTextField, new GridBagConstraints(1, 3, 3, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 0, 0, 0), -2, 0));
        this.add(startButton, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(38, 14, 0, 7), 0, 0));
        this.add(repeatCheckBox, new GridBagConstraints(0, 4, 0, 0, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 25, 0), 0, 0));
        this.add(stopButton, new GridBagConstraints(2, 4, 2, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(38, 18, 0, 22), 0, 0));
        this.add(relativeRadioButton, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, -6));
        this.add(trapRadioButton, new GridBagConstraints(2, 1, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 24, 0, 0), 0, -6));
        this.add(absoluteRadioButton, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, -6));
        this.add(sCurveRadioButton, new GridBagConstraints(2, 2, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 24, 0, 0), 0, -6));
        this.add(moveLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 8, 0, 21), 0, 0));
        this.add(distancePositionLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(22, 8, 0, 0), 0, 0));
        this.add(distancePositionUnitsLabel, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(22, 4, 0, 12), 6, 0));
        this.add(typeLabel, new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 13, 0, 0), 0, 0));
	}
	
    public void setVisible(boolean visible)	{

		if ( visible )	{
			// Returning before super.setVisible leaves the panel hidden and its observers
			// unregistered for an amplifier without trajectory support.
			if ( !MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable() )
				return;
			
			// java.util.Observable ignores an observer it already holds, so showing the panel
			// twice does not cause duplicate callbacks.
			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
			MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
			
			// Units and decimal places are read again on every show, so unit changes made
			// elsewhere reach the label and the parameters sent on Start.
			setPositionDecimalPlaces();
			m_positionUnits = Unit.getPositionUnits(false);
			m_positionUnitString = Unit.getPositionUnitsString(false);
			m_trajectoryVelocityUnits = Unit.getVelocityUnits();
			m_accelDecelUnits = Unit.getTrajectoryAccelDecelUnits();
			distancePositionUnitsLabel.setText(m_positionUnitString);
			
			if ( MainApplication.progMgr.ampInUse.features.isAmpScurveCapable() )
				this.sCurveRadioButton.setEnabled(true);
			else
				this.sCurveRadioButton.setEnabled(false);
			
			distancePositionTextField.requestFocus();
			addKeyListeners(getComponents());
		}
		else	{
			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
			MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
			removeKeyListeners(getComponents());
			// Clearing the running flag on hide stops moveComplete and okToRepeatProfile from
			// continuing a repeat cycle while the panel is not visible.
			m_profileGenRunning = false;
		}
		
		// Applied on both show and hide, because other paths such as enableProfileControls can
		// turn the Start button back on.
		setCvmMode(m_cvmMode);
		super.setVisible(visible);
    }

	public void initPanel()	{
		scopeFrame.setAutoRepeatTrace(m_repeatMove);
		setupAutoTrigger();
	}

	public void setCvmMode(boolean cvmMode)	{
		m_cvmMode = cvmMode;
		startButton.setEnabled(!cvmMode);
		stopButton.setEnabled(!cvmMode);		
	}
	
	public void setupAutoTrigger()	{
		// The values are set on the scope first; sendTriggerSettings then transmits them together.
		scopeFrame.setTriggerLevel(Integer.toString(134217728));
		scopeFrame.setTriggerType((short) 8);
		scopeFrame.setTriggerPosition(0);
		scopeFrame.setTriggerLevelUnits((short) 0);
		scopeFrame.sendTriggerSettings();
	}
	
	protected void relativeRadioButton_actionPerformed()	{
		super.relativeRadioButton_actionPerformed();
		distancePositionLabel.setText(RELATIVE_MOVE_LABEL);
		repeatCheckBox.setEnabled(true);
		// In single-trace mode repeat is switched off. setSelected fires no ActionEvent, so the
		// handler is called directly to bring m_repeatMove into step.
		if ( scopeFrame.isScopeSingleTrace() )	{
			repeatCheckBox.setSelected(false);
			repeatCheckBox_actionPerformed();
		}
	}

	protected void absoluteRadioButton_actionPerformed()	{
		super.absoluteRadioButton_actionPerformed();
		distancePositionLabel.setText(ABSOLUTE_MOVE_LABEL);
		// Absolute moves never repeat, so the checkbox is disabled and cleared, and m_repeatMove
		// is synchronised through the handler.
		repeatCheckBox.setEnabled(false);
		repeatCheckBox.setSelected(false);
		repeatCheckBox_actionPerformed();	
		if ( scopeFrame.isScopeAutoSetup() )
			scopeFrame.cancelAutoSetupMode();
	}

	protected void trapRadioButton_actionPerformed()	{
		super.trapRadioButton_actionPerformed();
		// 0 = trapezoidal profile
		trajectoryLimitsPanel.profileModeChanged(0);
	}

	protected void sCurveRadioButton_actionPerformed()	{
		super.sCurveRadioButton_actionPerformed();
		// 1 = S curve profile
		trajectoryLimitsPanel.profileModeChanged(1);
		if ( scopeFrame.isScopeAutoSetup() )
			scopeFrame.cancelAutoSetupMode();
	}
	
	void repeatCheckBox_actionPerformed()	{

		if ( repeatCheckBox.isSelected() )
			m_repeatMove = true;
		else
			m_repeatMove = false;
		
		// The scope's auto-repeat is updated only while the profile tab is selected; otherwise
		// initPanel pushes m_repeatMove when the panel is set up.
		if ( scopeFrame.isProfileTabSelected() )
			scopeFrame.setAutoRepeatTrace(m_repeatMove);
	}

	private void startButton_actionPerformed()	{

		// While the scope reports motion as inhibited, Start has no effect and no flag changes.
		if ( scopeFrame.isMotionInhibited() )
			return;
		
		// The flags are set before any parameter is sent, so that replies and timer ticks see a
		// run in progress starting with the forward leg.
		profileState = STATE_FWD_MOVE;
		m_profileStartPending = true;
		m_profileGenRunning = true;
		enableProfileControls(false);
		
		if ( scopeFrame.isScopeAutoSetup() )
			setupAutoTrigger();
		
		// The desired state is changed only when the current working state is not already a
		// trajectory-generator state.
		if ( !AmplifierConstants.isDesiredStateTrajectoryGen(MainApplication.progMgr.ampInUse.getWorkingDesiredState()) )
			MainApplication.progMgr.ampInUse.setWorkingDesiredState(MainApplication.progMgr.ampInUse.features.getDesiredStateTrajectoryGen());		
		
		// 202 = move distance, 200 = move type / profile mode
		sendParameter((short) 202, distancePositionTextField.getText(), m_positionUnits);
		// Move type and profile mode are combined bitwise. For example, a relative move (256) with
		// an S-curve profile (1) sends 256 | 1 = 257.
		sendParameter((short) 200, Integer.toString(m_profileMoveType | m_profileMode), (short) 0);

		scopeFrame.enableTraceControls(false);

		// A trace that is already running is stopped so that startTrace begins a fresh capture for
		// this move.
		if ( scopeFrame.isTraceRunning() )
			scopeFrame.stopTrace();
		
		MainApplication.mainFrame.homeScreen.stopHoming();
		scopeFrame.startTrace();
	}
	
	public void repeatMove() {

		if ( scopeFrame.isMotionInhibited() )
			return;

		// Flips the distance sign and resends it, then marks a start as pending. The move itself
		// is not started here.
		changeDistanceSign();
		sendParameter((short) 202, distancePositionTextField.getText(), m_positionUnits);
		m_profileStartPending = true;
	}
	
	private void changeDistanceSign()	{

		// Only the sign of the committed text changes, so its decimal places and number format stay.
		// For example, 4000 becomes -4000 and -12,50 becomes 12,50.
		String distance = m_distancePosition.trim();
		distancePositionTextField.setText(distance.startsWith("-") ? distance.substring(1) : "-" + distance);
		// The flipped text goes through the same value-change handling as typed input.
		distancePositionTextField_valueChanged(distancePositionTextField);
	}
	
	private void stopButton_actionPerformed()	{

		// The flags are cleared before the abort, so a later moveComplete or timer tick cannot
		// start another leg.
		m_profileGenRunning = false;
		m_profileStartPending = false;
		stopMonitorTimer();
		
		// The abort is sent only once the observer has seen motion begin.
		if ( m_inMotion )
			stopMove();
		
		if ( m_profileGenRunning && isProfileRepeatMode() )
			changeDistanceSign();
		
		enableProfileControls(true);
		scopeFrame.stopTraceButton_actionPerformed();
	}
	
	public void stopMove()	{
		
		stopMonitorTimer();
		// Same trajectory-update sub-command as startMove, but with value 0 (abort) instead of 1
		// (start).
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
						AmplifierConstants.GetTrajUpdateAxis(MainApplication.progMgr.ampInUse.getAxisNumber()), (byte) 17,
						(short) 0, "Abort move") );
		
		enableProfileControls(true);
		m_profileStartPending = false;
		m_profileGenRunning = false;
	}
	
	public boolean okToRepeatProfile()	{
		
		// A repeat may continue only when a run is active, repeat is on and a start is pending; if
		// any of the three is false the result is false.
		if ( m_profileGenRunning && m_repeatMove && m_profileStartPending )
			return true;
		
		return false;
	}
	
	public boolean isProfileGenRunning()	{
		return m_profileGenRunning;
	}
	
	public boolean isProfileStartPending()	{
		return m_profileStartPending;
	}
	
	public boolean isProfileRelative()	{
		
		// 256 = relative move type
		if ( m_profileMoveType == 256 )
			return true;

		return false;
	}
	
	public boolean isProfileRepeatMode()	{
		return m_repeatMove;
	}
	
	public void moveComplete()	{
		// In repeat mode the next cycle starts only if the previous trace has ended. Otherwise the
		// call does nothing and the run stays active. Without repeat the run ends and the controls
		// are restored.
		if ( m_repeatMove )	{
			if ( m_profileGenRunning && !scopeFrame.isTraceRunning() )	{
				scopeFrame.startTrace();
				repeatMove();
			}
		}
		else	{
			enableProfileControls(true);
			m_profileGenRunning = false;
			m_profileStartPending = false;
		}
	}
	
	public void enableProfileControls(boolean enabled)	{
		
		relativeRadioButton.setEnabled(enabled);
		absoluteRadioButton.setEnabled(enabled);
		trapRadioButton.setEnabled(enabled);
		// On amplifiers without S-curve support the S-curve button is left as it is, so it stays
		// disabled from setVisible.
		if ( MainApplication.progMgr.ampInUse.features.isAmpScurveCapable() )
			sCurveRadioButton.setEnabled(enabled);
		distancePositionTextField.setEnabled(enabled);
		startButton.setEnabled(enabled);
		
		// Motion tab 0 is disabled together with the controls, so the user cannot leave this
		// profile while it runs.
		this.scopeFrame.motionTabbedPane.setEnabledAt(0, enabled);
	}
	
	public void startMove()	{

		m_profileStartPending = false;
		
		// Sends the start sub-command with value 1. Clearing m_inMotion afterwards makes the timer
		// wait for the next status reply showing motion before it checks for completion.
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
				AmplifierConstants.GetTrajUpdateAxis(MainApplication.progMgr.ampInUse.getAxisNumber()), (byte) 17,
				(short) 1, "Start move") );		
		
		m_inMotion = false;
		startMonitorTimer();
	}

	protected void updateDistancePosition(String distPos)	{
    	super.updateDistancePosition(distPos);
        distancePositionTextField.setText(distPos);
	}

	protected void updateTrajectoryConfig(short trajectoryConfig)	{
    	super.updateTrajectoryConfig(trajectoryConfig);
		// Move type 0 is shown as absolute with repeat cleared and disabled; any other value is
		// shown as relative.
		if ( m_profileMoveType == 0 )	{
			distancePositionLabel.setText(ABSOLUTE_MOVE_LABEL);
			absoluteRadioButton.setSelected(true);
			repeatCheckBox.setEnabled(false);
			repeatCheckBox.setSelected(false);
		}
		else	{
			distancePositionLabel.setText(RELATIVE_MOVE_LABEL);
			relativeRadioButton.setSelected(true);
			repeatCheckBox.setEnabled(true);
		}
		
		// Called explicitly because setSelected fires no ActionEvent, and m_repeatMove must follow
		// the checkbox.
		repeatCheckBox_actionPerformed();
		
		// A non-zero profile mode on an amplifier without S-curve support falls back to trap, and
		// the limits panel is told mode 0 through the trap handler.
		if ( m_profileMode == 0 )
			trapRadioButton.setSelected(true);
		else	{
			if ( MainApplication.progMgr.ampInUse.features.isAmpScurveCapable() )
				sCurveRadioButton.setSelected(true);
			else	{
				trapRadioButton.setSelected(true);
				trapRadioButton_actionPerformed();
			}
		}
	}
	
	private String getLocalValue(short paramId)	{

		String localValue = null;

		// Only parameters 200 and 202 have a local value; any other id returns null.
		switch ( paramId )	{
		case 200:
			localValue = Integer.toString(m_profileMoveType | m_profileMode);
			break;
		case 202:
			localValue = m_distancePosition;
			break;
		}
		
		return localValue;
	}

	private void setDefaultDistance()	{
		
		// The default comes from the scope's rotary or linear default, depending on the motor
		// type.
		if ( MainApplication.progMgr.ampInUse.features.isMotorRotary() )
			m_distancePosition = Integer.toString(scopeFrame.getDefaultRotaryDistance());
		else
			m_distancePosition = Integer.toString(scopeFrame.getDefaultLinearDistance());
		
		distancePositionTextField.setText(m_distancePosition);
		distancePositionTextField_valueChanged(distancePositionTextField);
	}
	
	public int getProfileMode()	{
		return m_profileMode;
	}
	
	public void setProfileMode(int mode)	{
		m_profileMode = mode;
		trajectoryLimitsPanel.profileModeChanged(m_profileMode);
		updateTrajectoryConfig((short)(m_profileMoveType | m_profileMode));
	}
	
	public int getProfileMoveType()	{
		return m_profileMoveType;
	}
	
	public void setProfileMoveType(int type)	{
		
		m_profileMoveType = type;
		updateTrajectoryConfig((short)(m_profileMoveType | m_profileMode));
	}
	
	public void setProfileConfig(int profileMode, int moveType)	{
		m_profileMoveType = moveType;
		m_profileMode = profileMode;
		updateTrajectoryConfig((short)(m_profileMoveType | m_profileMode));
	}
	
	public int getProfileDistPosition()	{
		// Expects the committed value to be plain integer text; Integer.parseInt throws
		// NumberFormatException otherwise.
		return Integer.parseInt(m_distancePosition);
	}
	
	public void setProfleDistPosition(int distPos)	{
		m_distancePosition = Integer.toString(distPos);
		distancePositionTextField.setText(m_distancePosition);
		distancePositionTextField_valueChanged(distancePositionTextField);
	}
	
	public void setProfleDistPosition()	{
		setDefaultDistance();
	}
	
	public boolean getProfileRepeatMode()	{
		return m_repeatMove;
	}
	
	public void setProfileRepeatMode(boolean repeatMove)	{
		m_repeatMove = repeatMove;
		
		// The flag is always stored, but the checkbox is updated only for a non-zero
		// (non-absolute) move type.
		if ( m_profileMoveType != 0 )
		repeatCheckBox.setSelected(repeatMove);
	}

	protected class AmpStatusTimerListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)	{

			if ( m_inMotion )	{
				// motion busy bit cleared: the move has finished
				if ( (stickyEventStatus & 0x8000000) == 0 )	{
					stopMonitorTimer();
					m_inMotion = false;
					// Example: Start with 4000 runs the forward leg. When it ends, profileState
					// becomes STATE_REV_MOVE, the distance becomes -4000, and startMove runs the
					// reverse leg at once. When that leg ends, the else branch resets to
					// STATE_FWD_MOVE with a start pending, and moveComplete restarts the trace and
					// flips the distance back to 4000.
					if ( m_repeatMove && m_profileGenRunning && profileState == STATE_FWD_MOVE )	{
						profileState = STATE_REV_MOVE;
						m_profileStartPending = false;
						changeDistanceSign();
						sendParameter((short) 202, distancePositionTextField.getText(), m_positionUnits);
						startMove();
					}
					else	{
						m_profileStartPending = true;
						profileState = STATE_FWD_MOVE;
						moveComplete();
					}
				}
			}
		}
	}
	
	/**
	 * Stops the timer and clears the pending sends, so replies that arrive later are ignored by
	 * the observer.
	 */
	protected void commErrorOccurred()	{
		stopMonitorTimer();
		sendList.clear();
	}
    
    protected class CommandCompleteObsrv implements Observer
    {
    	public void update(Observable ob, Object obj)	{
    	
    		CommCommand cmd = (CommCommand)obj;
    		
    		// 172 = sticky amplifier event status
    		if ( cmd.getParameterId() == 172 )	{
				// Only the change to motion is recorded here; clearing m_inMotion is left to the
				// timer and startMove.
				stickyEventStatus = (int)Utility.bytesToInt( cmd.getRawRxData() );
				if ( !m_inMotion )
					if ( (stickyEventStatus & 0x8000000) == 0x8000000 )
						m_inMotion = true;
				return;
    		}

    		// Other replies are handled only if their unique id is pending in sendList. Removing
    		// the id consumes it, so a repeated reply for the same command is ignored.
    		if ( sendList.isEmpty() )
    			return;

    		// The cast to Object makes the call remove an element equal to the id rather than
    		// treating the id as an index.
    		if ( !sendList.remove( (Object)(new Integer(cmd.getUniqueId())) ) )
    			return;

    		// A failed command shows a warning only when its message is meant for display, and
    		// always goes to commandFailed; a successful one goes to handleCommandComplete.
    		if ( !cmd.isCommandSuccess() )	{
    			if ( cmd.isErrorDisplayableMsg() )
    				CmeMsgBox.displayWarningDialog( cmd.getErrorMessage() , "Amplifier Command Error" );
    			commandFailed(cmd);
    		}
    		else
    			handleCommandComplete(cmd);
		}
    }
}
