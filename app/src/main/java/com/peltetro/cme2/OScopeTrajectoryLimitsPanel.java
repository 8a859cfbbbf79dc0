package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * Scope panel for editing the trajectory limits (maximum velocity, acceleration,
 * deceleration and jerk).
 */

public class OScopeTrajectoryLimitsPanel extends CME2Panel
{
	private int m_profileMode;

	private JLabel maxVelLabel = new JLabel();
	private JLabel maxAccelLabel = new JLabel();
	private JLabel maxDecelLabel = new JLabel();
	private JLabel maxJerkLabel = new JLabel();
	private JTextField maxDecelTextField = new JTextField();
	private JTextField maxAccelTextField = new JTextField();
	private JTextField maxVelTextField = new JTextField();
	private JTextField maxJerkTextField = new JTextField();
	private JLabel maxVelUnitsLabel = new JLabel();
	private JLabel maxAccelUnitsLabel = new JLabel();
	private JLabel maxDecelUnitsLabel = new JLabel();
	private JLabel maxJerkUnitsLabel = new JLabel();
	private String m_maxAccel  = null;
	private String m_maxDecel  = null;
	private String m_maxJerk  = null;
	private String m_maxVelocity  = null;
	private short m_velocityUnits;
	private short m_trajectoryVelocityUnits;
	private String m_velocityUnitsString;
	private short m_accelUnits;
	private String m_accelUnitsString;
	private short m_decelUnits;
	private String m_decelUnitsString;
	private short m_jerkUnits;
	private String m_jerkUnitsString;

	OScope scopeFrame =null;
	private GridBagLayout gridBagLayout1 = new GridBagLayout();



	public OScopeTrajectoryLimitsPanel(OScope scope)
	{
		super();
		scopeFrame = scope;
		// The listener polls all four limits every 500 ms once the timer is started.
		m_paramMonitorTimer = new Timer(500, new VarMonitorTimerListener());
		try {
			// If layout setup throws, the stack trace is printed and the panel is still built,
			// possibly only partly laid out.
			jbInit();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}


	}

	protected void jbInit() throws Exception
	{
		maxVelLabel.setDisplayedMnemonic('M');
		maxVelLabel.setLabelFor(maxVelTextField);
		maxVelLabel.setText("Maximum Velocity:");
		this.setLayout(gridBagLayout1);

		maxAccelLabel.setDisplayedMnemonic('I');
		maxAccelLabel.setLabelFor(maxAccelTextField);
		maxAccelLabel.setText("Maximum Acceleration:");
		maxDecelLabel.setDisplayedMnemonic('D');
		maxDecelLabel.setLabelFor(maxDecelTextField);
		maxDecelLabel.setText("Maximum Deceleration:");
		// These unit texts are placeholders. setVisible replaces them with the configured unit
		// strings each time the panel is shown.
		maxVelUnitsLabel.setText("mm/s");
		maxAccelUnitsLabel.setText("mm/s\u00b2");
		maxDecelUnitsLabel.setText("mm/s\u00b2");

		maxVelTextField.setMaximumSize(new Dimension(80, 21));
		maxVelTextField.setMinimumSize(new Dimension(80, 21));
		maxVelTextField.setPreferredSize(new Dimension(80, 21));
		maxVelTextField.setToolTipText("Trajectory maximum velocity value.");
		maxVelTextField.setHorizontalAlignment(SwingConstants.TRAILING);

		maxAccelTextField.setMaximumSize(new Dimension(80, 21));
		maxAccelTextField.setMinimumSize(new Dimension(80, 21));
		maxAccelTextField.setPreferredSize(new Dimension(80, 21));
		maxAccelTextField.setToolTipText("Trajectory maximum acceleration value.");
		maxAccelTextField.setHorizontalAlignment(SwingConstants.TRAILING);

		maxDecelTextField.setMaximumSize(new Dimension(80, 21));
		maxDecelTextField.setMinimumSize(new Dimension(80, 21));
		maxDecelTextField.setPreferredSize(new Dimension(80, 21));
		maxDecelTextField.setToolTipText("Trajectory maximum deceleration value (available in profile trap mode or function generator).");
		maxDecelTextField.setHorizontalAlignment(SwingConstants.TRAILING);

		maxDecelTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Deceleration and jerk are the last fields, so after Enter focus goes back to
				// velocity.
				if(maxDecelTextField_valueChanged())
					maxVelTextField.requestFocus();     //normal operation: send focus to first field
				else
					maxDecelTextField.requestFocus();    //error: return focus to this field
			}
		});

		maxJerkTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if(maxJerkTextField_valueChanged())
					maxVelTextField.requestFocus();     //normal operation: send focus to first field
				else
					maxJerkTextField.requestFocus();    //error: return focus to this field
			}
		});



		maxAccelTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The next field depends on the mode: deceleration in trap mode, jerk in S-curve
				// mode. This matches the field profileModeChanged leaves enabled.
				if(maxAccelTextField_valueChanged())
					if (scopeFrame.isFgenTabSelected() || m_profileMode!=1)
					maxDecelTextField.requestFocus();     //normal operation: send focus to next enabled field
					else
						maxJerkTextField.requestFocus();
				else
					maxAccelTextField.requestFocus();    //error: return focus to this field
			}
		});

		maxVelTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if(maxVelTextField_valueChanged())
					maxAccelTextField.requestFocus();     //normal operation: send focus to next field
				else
					maxVelTextField.requestFocus();    //error: return focus to this field
			}
		});

		maxVelTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				if(m_inhibitGuiEvents)
					return;

				// If the text still matches the last shown value, nothing was edited, so nothing
				// is checked or sent to the amplifier.
				if(maxVelTextField.getText().compareTo(m_maxVelocity) == 0)
					return;

				// If the value is rejected, the field already shows the last accepted value again,
				// and focus is pulled back to this field.
				if(maxVelTextField_valueChanged() == false)
					maxVelTextField.requestFocus();    //error: do not allow focus to move to another control
			}
		});

		maxAccelTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				if(m_inhibitGuiEvents)
					return;

				if(maxAccelTextField.getText().compareTo(m_maxAccel) == 0)
					return;

				if(maxAccelTextField_valueChanged() == false)
					maxAccelTextField.requestFocus();    //error: do not allow focus to move to another control
			}
		});


		maxDecelTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				if(m_inhibitGuiEvents)
					return;

				if(maxDecelTextField.getText().compareTo(m_maxDecel) == 0)
					return;

				if(maxDecelTextField_valueChanged() == false)
					maxDecelTextField.requestFocus();    //error: do not allow focus to move to another control
			}
		});

		maxJerkTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				if(m_inhibitGuiEvents)
					return;

				if(maxJerkTextField.getText().compareTo(m_maxJerk) == 0)
					return;

				if(maxJerkTextField_valueChanged() == false)
					maxJerkTextField.requestFocus();    //error: do not allow focus to move to another control
			}
		});



		this.setMaximumSize(new Dimension(402, 150));
		this.setMinimumSize(new Dimension(402, 150));
		this.setPreferredSize(new Dimension(402, 150));
		maxJerkLabel.setDisplayedMnemonic('J');
		maxJerkLabel.setLabelFor(maxJerkTextField);
		maxJerkLabel.setText("Maximum Jerk:");
		maxJerkUnitsLabel.setText("mm/s\u00b3");
		maxJerkTextField.setMaximumSize(new Dimension(80, 21));
		maxJerkTextField.setMinimumSize(new Dimension(80, 21));
		maxJerkTextField.setPreferredSize(new Dimension(80, 21));
		maxJerkTextField.setToolTipText("Trajectory maximum jerk value (available in profile S-curve mode).");
		maxJerkTextField.setHorizontalAlignment(SwingConstants.TRAILING);

		// Column 0 holds the labels, column 1 the fields and column 2 the units. The fields have
		// weightx 1.0, so they take any extra width.
		this.add(maxVelLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(20, 19, 0, 29), 0, 0));
		this.add(maxVelUnitsLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(20, 8, 0, 110), 0, 0));
		this.add(maxAccelUnitsLabel, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(14, 8, 0, 110), 0, 0));
		this.add(maxAccelTextField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(12, 6, 0, 0), 0, 0));
		this.add(maxDecelUnitsLabel, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(14, 8, 0, 110), 0, 0));
		this.add(maxDecelLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(14, 19, 0, 0), 0, 0));
		this.add(maxDecelTextField, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(12, 6, 0, 0), 0, 0));
		this.add(maxJerkLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(14, 19, 16, 47), 0, 0));
		this.add(maxJerkTextField, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(12, 6, 16, 0), 0, 0));
		this.add(maxJerkUnitsLabel, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(14, 8, 16, 110), 0, 0));
		this.add(maxVelTextField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(20, 6, 0, 0), 0, 0));
		this.add(maxAccelLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(14, 19, 0, 0), 0, 0));
	}

	public void setVisible(boolean vis)
	{
		if (vis == true)
		{
			// Clearing the cached values makes the first updateGUI write every field, even if a
			// field already shows that text.
			m_maxAccel  = null;
			m_maxDecel  = null;
			m_maxJerk  = null;
			m_maxVelocity  = null;
			MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
			MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
			// Units are fetched again each time the panel is shown, so a unit change made while it
			// was hidden is picked up. Acceleration and deceleration always share the same unit.
			m_accelUnits = Unit.getTrajectoryAccelDecelUnits();
			m_accelUnitsString = Unit.getTrajectoryAccelDecelUnitsString();
			m_trajectoryVelocityUnits = Unit.getTrajectoryVelocityUnits();
			m_velocityUnitsString = Unit.getTrajectoryVelocityUnitsString();
			m_decelUnits = Unit.getTrajectoryAccelDecelUnits();
			m_decelUnitsString = Unit.getTrajectoryAccelDecelUnitsString();
			m_jerkUnits = Unit.getTrajectoryJerkUnits();
			m_jerkUnitsString =  Unit.getJerkUnitsString();
			maxAccelUnitsLabel.setText(m_accelUnitsString);
			maxVelUnitsLabel.setText(m_velocityUnitsString);
			maxDecelUnitsLabel.setText(m_decelUnitsString);
			maxJerkUnitsLabel.setText(m_jerkUnitsString);
			readAllParameters();
			profileModeChanged(m_profileMode);
			addKeyListeners(this.getComponents());
		}
		else
		{
			// This removes the same three observers added when the panel is shown, so a hidden
			// panel gets no refresh, completion or error events.
			MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
			MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
			removeKeyListeners(this.getComponents());
		}

		super.setVisible(vis);
	}

	/**
	 * The monitor timer is started from refreshScreen, not from setVisible, so polling begins on
	 * the first refresh after the panel is shown.
	 */
	protected void refreshScreen()
	{
		startMonitorTimer();
		super.refreshScreen();
	}


	/**Show the locally held values of all relevant parameters... done when screen is first opened*/
	protected void readAllParameters()
	{

		// The profile mode comes from the profile panel, so the enabled fields match it before any
		// value is shown.
		m_profileMode =scopeFrame.profilePanel.getProfileMode();
		profileModeChanged(m_profileMode);

		// These are the values held locally. Fresh values from the amplifier arrive later, through
		// the monitor timer and handleCommandComplete.
		updateGUI((short) 203,MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 203,m_trajectoryVelocityUnits));
		updateGUI((short) 204,MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 204,m_accelUnits));
		updateGUI((short) 205,MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 205,m_decelUnits));
		updateGUI((short) 206,MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 206,m_jerkUnits));




	}

	/////////////////User interaction handlers, events from the panel.../////////////////////////////////////////////
	private boolean maxVelTextField_valueChanged()
	{
		// The flag is set before anything that can show a dialog or call setText. A dialog taking
		// focus fires focusLost on this field, and the listeners return early while the flag is
		// set. Every return path below clears it again.
		m_inhibitGuiEvents = true;  //turn on
		try
		{
			//see if value entered makes sense
			MyDouble.parseUserInputDouble(maxVelTextField.getText());
		} catch (ParseException e)
		{
			CmeMsgBox.displayWarningDialog(scopeFrame,"Parameter Input Error", "Parameter Error");
			maxVelTextField.setText(m_maxVelocity);    //error: restore original value
			m_inhibitGuiEvents = false;  //turn off
			return false;
		}
		// Only velocity is range-checked and warning-checked here. Acceleration, deceleration and
		// jerk go straight from parsing to handleTextFieldChange.
		if(MainApplication.progMgr.ampInUse.isValid((short) 203,
				maxVelTextField.getText(),m_trajectoryVelocityUnits,true,true) == false)
		{
			maxVelTextField.setText(m_maxVelocity);    //error: restore original value
			m_inhibitGuiEvents = false;  //turn off
			return false;
		}
				//check to see if value is in the warning window
				String result = MainApplication.progMgr.ampInUse.isInWarningWindow((short) 203,
						maxVelTextField.getText(),m_trajectoryVelocityUnits);

		// A value inside the warning window is still accepted: the warning is only shown, and the
		// value is then applied.
		if (result != null)
		{
			CmeMsgBox.displayWarningDialog(scopeFrame,result,"Parameter Value Warning");

			}

		if(handleTextFieldChange((short) 203,maxVelTextField.getText(),m_maxVelocity,m_trajectoryVelocityUnits,maxVelTextField))
		{
			//update value
			m_maxVelocity = maxVelTextField.getText();

		// The limit is written before the move is restarted, so the restarted move uses the new
		// value.
		sendUpdateMove();

			m_inhibitGuiEvents = false;  //turn off
			return true;
		}
		maxVelTextField.setText(m_maxVelocity);    //error: restore original value
		m_inhibitGuiEvents = false;  //turn off
		return false;
	}

	private boolean maxAccelTextField_valueChanged()
	{
		m_inhibitGuiEvents = true;  //turn on
		try
		{
			//see if value entered makes sense
			MyDouble.parseUserInputDouble(maxAccelTextField.getText());
		} catch (ParseException e)
		{
			CmeMsgBox.displayWarningDialog(scopeFrame,"Parameter Input Error", "Parameter Error");
			maxAccelTextField.setText(m_maxAccel);    //error: restore original value
			m_inhibitGuiEvents = false;  //turn off
			return false;
		}

		if(handleTextFieldChange((short) 204,maxAccelTextField.getText(),m_maxAccel,m_accelUnits,maxAccelTextField))
		{
			//update value
			m_maxAccel = maxAccelTextField.getText();

		sendUpdateMove();

			m_inhibitGuiEvents = false;  //turn off
			return true;
		}
		maxAccelTextField.setText(m_maxAccel);    //restore original value
		m_inhibitGuiEvents = false;  //turn off
		return false;

	}

	private boolean maxDecelTextField_valueChanged()
	{
		m_inhibitGuiEvents = true;  //turn on
		try
		{
			//see if value entered makes sense
			MyDouble.parseUserInputDouble(maxDecelTextField.getText());
		} catch (ParseException e)
		{
			CmeMsgBox.displayWarningDialog(scopeFrame,"Parameter Input Error", "Parameter Error");
			maxDecelTextField.setText(m_maxDecel);    //error: restore original value
			m_inhibitGuiEvents = false;  //turn off
			return false;
		}
		if(handleTextFieldChange((short) 205,maxDecelTextField.getText(),m_maxDecel,m_decelUnits,maxDecelTextField))
		{
			//update value
			m_maxDecel = maxDecelTextField.getText();

		sendUpdateMove();

			m_inhibitGuiEvents = false;  //turn off
			return true;
		}
		maxDecelTextField.setText(m_maxDecel);    //restore original value
		m_inhibitGuiEvents = false;  //turn off
		return false;

	}

	private boolean maxJerkTextField_valueChanged()
	{
		m_inhibitGuiEvents = true;  //turn on
		try
		{
			//see if value entered makes sense
			MyDouble.parseUserInputDouble(maxJerkTextField.getText());
		} catch (ParseException e)
		{
			CmeMsgBox.displayWarningDialog(scopeFrame,"Parameter Input Error", "Parameter Error");
			maxJerkTextField.setText(m_maxJerk);    //error: restore original value
			m_inhibitGuiEvents = false;  //turn off
			return false;
		}
		if(handleTextFieldChange((short) 206,maxJerkTextField.getText(),m_maxJerk,m_jerkUnits,maxJerkTextField))
		{
			//update value
			m_maxJerk = maxJerkTextField.getText();

		sendUpdateMove();

			m_inhibitGuiEvents = false;  //turn off
			return true;
		}
		maxJerkTextField.setText(m_maxJerk);    //restore original value
		m_inhibitGuiEvents = false;  //turn off
		return false;

	}


/***********************************************************************************
 * Process the command completed notification.
 * If the command concerned a variable, its local value is shown on the panel.
 * @param cmd the command that just completed
 */
protected void handleCommandComplete(CommCommand cmd)
{
    if(cmd.isVariableCommand() == false) //not variable, not interested
        return;

    short paramId =cmd.getParameterId();

    // the jerk limit is the last value requested by the monitor timer, so its reply re-arms the timer
    if(cmd.isSetCommand() == false &&
    		(paramId ==206  ))
    {
        // Only the read of the jerk limit re-arms the timer because the timer listener requests it
        // last. Moving another read after it would let the next tick start before the earlier
        // replies arrive.
        okToSendTimerCmd = true;
    }
    updateGUI(paramId,MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId,cmd.getUnits()));
}

/**
 * This method handles amplifier exceptions during this screen.
 * @param cmd the command to which the error is associated.
 */
protected void commandFailed(CommCommand cmd)
{
	  if(cmd.isSetCommand() == false &&
	    		(cmd.getParameterId() ==206  ))
	    {
	        // A failed read of the jerk limit must also re-arm the timer. Otherwise one failure
	        // leaves okToSendTimerCmd false and polling stops for as long as the panel is shown.
	        okToSendTimerCmd = true;
	    }
    super.commandFailed(cmd);
}

protected void updateGUI(short paramId, String newValue)
{
	//switch based on Parameter ID.
	  switch(paramId)
	{
	case 203:
		// A null cache always forces the field to be written. Text that differs only in letter
		// case is treated as equal and leaves the field as it is.
		if(m_maxVelocity == null || m_maxVelocity.compareToIgnoreCase(newValue) != 0)
		{
			//update local value and display
			m_maxVelocity = newValue;
			// Clearing the selection before setText means the new value does not appear partly
			// selected.
			maxVelTextField.select(0,0);
			maxVelTextField.setText(newValue);
		}
		break;
	case 204:
		if(m_maxAccel == null || m_maxAccel.compareToIgnoreCase(newValue) != 0)
		{
			//update local value and display
			m_maxAccel = newValue;
			maxAccelTextField.select(0,0);
			maxAccelTextField.setText(newValue);
		}
		break;
	case 205:
		if(m_maxDecel == null || m_maxDecel.compareToIgnoreCase(newValue) != 0)
		{
			//update local value and display
			m_maxDecel = newValue;
			maxDecelTextField.select(0,0);
			maxDecelTextField.setText(newValue);
		}
		break;
	case 206:
		if(m_maxJerk == null || m_maxJerk.compareToIgnoreCase(newValue) != 0)
		{
			//update local value and display
			m_maxJerk = newValue;
			maxJerkTextField.select(0,0);
			maxJerkTextField.setText(newValue);
		}
		break;

	}
}



	public void profileModeChanged(int profileMode)
	{
		m_profileMode = profileMode;

		// S-curve limits apply only to profile mode 1 outside the function generator
		if (scopeFrame.isFgenTabSelected() || m_profileMode!=1)
		{
			setTrapMode();
		}
		else
		{
			setScurveMode();
		}
	}

	/**Enables the jerk limit and disables the deceleration limit.
	 */
	private void setScurveMode()
	{
		maxDecelLabel.setEnabled(false);
		maxDecelTextField.setEnabled(false);
		maxDecelUnitsLabel.setEnabled(false);
		maxJerkLabel.setEnabled(true);
		maxJerkTextField.setEnabled(true);
		maxJerkUnitsLabel.setEnabled(true);
	}

	/**Enables the deceleration limit and disables the jerk limit.
	 */
	private void setTrapMode()
	{
		maxDecelLabel.setEnabled(true);
		maxDecelTextField.setEnabled(true);
		maxDecelUnitsLabel.setEnabled(true);
		maxJerkLabel.setEnabled(false);
		maxJerkTextField.setEnabled(false);
		maxJerkUnitsLabel.setEnabled(false);
	}

	/*
	 * Restarts the move so new limits take effect when the amplifier is in a position mode.
	 */
	private void sendUpdateMove()
	{
		// A restart is sent only for desired states 22 to 25 and 32 to 35. In any other state the
		// new limits are stored, but no command is sent.
		short opMode=MainApplication.progMgr.ampInUse.getWorkingDesiredState();
		// determine current operational mode
		switch(opMode)
		{
			case 22:
			case 23:
			case 24:
			case 25:
			case 32:
			case 33:
			case 34:
			case 35:
		sendCommand(
				AmplifierCmdUtils.buildSubCommand(
						MainApplication.progMgr.ampInUse.getNodeId(),
						(short)MainApplication.progMgr.ampInUse.getAxisNumber(),
						(byte)17,
						(short)0x0001,
						"Start move")
		);


				break;
		}
	}

	/*############################################################################
	 ########################  Inner Classes  ####################################
	 ############################################################################*/
	private class VarMonitorTimerListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			// Each tick sends a batch only when the previous one has finished, so reads never pile
			// up behind a slow link. The flag is set back to true only when the jerk limit reply
			// arrives or that read fails.
			if(okToSendTimerCmd == false) //previous commands still in progress
				return;

			okToSendTimerCmd = false;
			// The order matters: the jerk limit (206) must be requested last, because its reply is
			// what allows the next batch.
			getParamFromAmp((short) 203,m_trajectoryVelocityUnits);
			getParamFromAmp((short) 204,m_accelUnits);
			getParamFromAmp((short) 205,m_decelUnits);
			getParamFromAmp((short) 206,m_jerkUnits);


		} //END ---- public void actionPerformed(ActionEvent evt)

	} //END ---- private class VarMonitorTimerListener implements ActionListener

}
