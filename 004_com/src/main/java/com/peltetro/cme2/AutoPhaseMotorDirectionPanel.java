/*
 * Runs the auto-phase step where the user turns the motor by hand to choose which way counts
 * positive. Showing the panel registers observers, starts a 125 ms timer that polls the motor
 * position, and sends "0" to the position parameter. Each completed read updates the displayed
 * count. Next needs at least 10 counts of movement: a negative reading toggles parameter 101 and
 * advances once that write completes, while a positive one advances at once. While held, the
 * Release Brake button flips the active level of the single brake output and restores it on
 * release.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.MyDouble;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class AutoPhaseMotorDirectionPanel extends AutoPhasePanels
{
	JTextArea instructionsTextArea = new JTextArea();
	JLabel titleLabel = new JLabel();
	JLabel actualPositionLabel = new JLabel();
	JLabel actualPositionValue = new JLabel();
	JLabel actualPositionUnits = new JLabel();
	JButton nextButton = new JButton();
	JButton cancelButton = new JButton();
	AutoPhaseDialog autoPhaseDialog = null;
	/**
	 * Poll period of the position timer, in milliseconds.
	 */
	private static final int STATUS_TIMER_RATE = 125;
	/**
	 * Smallest absolute position, in counts, that Next accepts as a real move.
	 */
	private static final int MINIMUM_POSITION_MOVEMENT = 10;
	private static final String rotaryDistance = "10 counts";
	/**
	 * Value of parameter 101 read when the panel is shown; Next writes 1 if it was 0, otherwise 0.
	 */
	private short m_encoderDirection;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	/**
	 * Taken from the amplifier features on each show; used to match the timer's reads in the
	 * completion and failure handlers.
	 */
	private short m_positionParamId;
	JButton brakeButton = new JButton();
	/**
	 * Index into the output parameter id array, not a parameter id; setBrakeVis keeps the last
	 * matching output.
	 */
	private short outPutNumber;
	private short numberOfBrakeOutputs = 0;
	/**
	 * True from releaseBrake until setBrake, so held keys and lost focus can tell whether the
	 * output needs restoring.
	 */
	private boolean m_brakeInProgress = false;
	/**
	 * Active value of the brake output before it was flipped; setBrake writes it back.
	 */
	private short savedMask;
	JButton skipButton = new JButton();

	public AutoPhaseMotorDirectionPanel(AutoPhaseDialog ap)
	{
		autoPhaseDialog = ap;
		m_paramMonitorTimer = new Timer(STATUS_TIMER_RATE,
				new StatusTimerListener());
		try
		{
			jbInit();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	void jbInit() throws Exception
	{
		instructionsTextArea.setFocusable(false);
		instructionsTextArea.setPreferredSize(new Dimension(256, 50));
		instructionsTextArea
				.setText("Move the motor in the direction that you want\nto be positive.  Press Next when done.");
		setLayout(gridBagLayout1);
		instructionsTextArea.setBackground(SystemColor.control);
		instructionsTextArea.setEditable(false);
		instructionsTextArea.setFont(new Font("Dialog", 0, 12));
		instructionsTextArea.setMaximumSize(new Dimension(260, 50));
		instructionsTextArea.setMinimumSize(new Dimension(256, 50));
		// Swallows Ctrl+V key presses on the instructions area.
		instructionsTextArea.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
				if((e.getKeyCode() == KeyEvent.VK_V) && (e.isControlDown()))
				{
					e.consume();
				}
			}
		});
		titleLabel.setFont(new Font("Dialog", 1, 16));
		titleLabel.setText("Motor Direction Setup");
		actualPositionLabel.setText("Motor Actual Position:");
		actualPositionValue.setBackground(Color.lightGray);
		actualPositionValue.setMaximumSize(new Dimension(53, 17));
		actualPositionValue.setMinimumSize(new Dimension(53, 17));
		actualPositionValue.setOpaque(true);
		actualPositionValue.setPreferredSize(new Dimension(53, 17));
		actualPositionValue.setHorizontalAlignment(SwingConstants.TRAILING);
		nextButton.setMargin(new Insets(2, 10, 2, 10));
		nextButton.setMnemonic('N');
		nextButton.setText("Next >");
		nextButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				nextButton_actionPerformed(e);
			}
		});
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				cancelButton_actionPerformed(e);
			}
		});
		actualPositionUnits.setPreferredSize(new Dimension(48, 18));
		actualPositionUnits.setText("counts");
		brakeButton.setMnemonic('R');
		brakeButton.setText("Release Brake");
		brakeButton.addKeyListener(new KeyAdapter()
		{
			@Override
            public void keyPressed(KeyEvent e)
			{
				// Held keys auto-repeat keyPressed; without this guard a second releaseBrake would
				// save the already flipped value, and setBrake would restore the wrong level.
				if(m_brakeInProgress)
				{
					return;
				}
				// && binds tighter than ||, so this matches Alt+R, or Space or Enter on their own.
				if(e.getKeyCode() == KeyEvent.VK_R
						&& e.isAltDown() || e.getKeyCode() == KeyEvent.VK_SPACE
						|| e.getKeyCode() == KeyEvent.VK_ENTER)
				{
					releaseBrake();
				}
			}

			@Override
            public void keyReleased(KeyEvent e)
			{
				// Releasing any of these keys restores the output, but only while a release is in
				// progress.
				if(e.getKeyCode() == KeyEvent.VK_P
						|| e.getKeyCode() == KeyEvent.VK_ALT
						|| e.getKeyCode() == KeyEvent.VK_SPACE
						|| e.getKeyCode() == KeyEvent.VK_ENTER)
				{
					if(m_brakeInProgress)
					{
						setBrake();
					}
				}
			}
		});
		brakeButton.addMouseListener(new MouseAdapter()
		{
			@Override
            public void mousePressed(MouseEvent e)
			{
				// No release while the button is disabled or the base class is inhibiting GUI
				// events.
				if(brakeButton.isEnabled() == false || m_inhibitGuiEvents)
				{
					return;
				}
				releaseBrake();
			}

			@Override
            public void mouseReleased(MouseEvent e)
			{
				// Only restore the output if the press actually released the brake
				if(brakeButton.isEnabled() == false || m_brakeInProgress == false)
				{
					return;
				}
				setBrake();
			}
		});
		skipButton.setToolTipText("");
		skipButton.setMnemonic('S');
		skipButton.setText("Skip >");
		skipButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				skipButton_actionPerformed();
			}
		});
		this.setMaximumSize(new Dimension(400, 180));
		this.setMinimumSize(new Dimension(400, 180));
		this.setPreferredSize(new Dimension(400, 180));
		this.add(actualPositionLabel,
				new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(8, 17, 8, 0), 0, 0));
		this.add(actualPositionValue,
				new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(8, 10, 8, 2), 0, 0));
		this.add(actualPositionUnits,
				new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(8, 2, 8, 0), 0, 0));
		this.add(brakeButton, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(8, 8, 8, 0), 0, 0));
		this.add(cancelButton, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8,
						8, 8, 0), 0, 0));
		this.add(nextButton, new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8,
						8, 8, 0), 0, 0));
		this.add(skipButton, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8,
						8, 8, 0), 0, 0));
		this.add(titleLabel, new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8,
						17, 0, 0), 0, 0));
		this.add(instructionsTextArea, new GridBagConstraints(0, 1, 4, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(12, 17, 0, 7), 0, 0));
	}

	void nextButton_actionPerformed(ActionEvent e)
	{
		double actualPosition = MyDouble
				.parseDouble(actualPositionValue.getText());
		// Example: a reading of -7 fails here since 7 < 10, while -25 passes and takes the
		// negative branch below.
		if(Math.abs(actualPosition) < MINIMUM_POSITION_MOVEMENT)
		{
			CmeMsgBox
					.displayWarningDialog(
							autoPhaseDialog,
							"The motor was not moved far enough in the positive\ndirection to continue.  Please move the motor at least\n"
									+ MINIMUM_POSITION_MOVEMENT
									+ " counts in the direction that you want to be positive.",
							"Auto Phase Error");
		}
		else
		{
			// Stops polling so no further position reads compete with the direction write.
			stopMonitorTimer();
			// A negative count means the user moved the wrong way, so the stored direction is
			// toggled (1 becomes 0). Advancing waits for the write to complete in
			// handleCommandComplete.
			if(actualPosition < 0.0)
			{
				if(m_encoderDirection == 0)
				{
					m_encoderDirection = 1;
				}
				else
				{
					m_encoderDirection = 0;
				}
				sendParameter((short) 101,
						Short.toString(m_encoderDirection),
						(short) 0);
			}
			else
			{
				autoPhaseDialog.setNextStep();
			}
		}
	}

	private class StatusTimerListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			// If the button loses focus while held, no release event may reach it, so the timer
			// restores the brake output.
			if(m_brakeInProgress && brakeButton.hasFocus() == false)
			{
				setBrake();
			}
			// Allows only one outstanding position read; the flag is set again when that read
			// completes or fails.
			if(okToSendTimerCmd == false)
			{
				return;
			}
			okToSendTimerCmd = false;
			getParamFromAmp(m_positionParamId,
					(short) 3);
		}
	}

	@Override
	protected void commandFailed(CommCommand cmd)
	{
		// A failed position read must still re-arm the flag, or polling would stop for good.
		if(cmd.isSetCommand() == false
				&& cmd.getParameterId() == m_positionParamId)
		{
			okToSendTimerCmd = true;
		}
		super.commandFailed(cmd);
	}

	@Override
    protected void handleCommandComplete(CommCommand cmd)
	{
		short paramId = cmd.getParameterId();
		if(cmd.isSetCommand() == false && paramId == m_positionParamId)
		{
			okToSendTimerCmd = true;
		}
		switch(paramId)
		{
			// Completed reads of parameters 23 or 50 store the value locally and show the text
			// returned.
			case 23:
			case 50:
				actualPositionValue.setText(MainApplication.progMgr.ampInUse
						.setParameterLocalValue(cmd));
				break;
			// The direction write from Next has finished, so the dialog moves on.
			case 101:
				autoPhaseDialog.setNextStep();
				break;
		}
	}

	void cancelButton_actionPerformed(ActionEvent e)
	{
		// Stops motion and timers before the dialog is told of the cancel and disposed.
		stopForWindowClosing(autoPhaseDialog.quickAutoSetupMode);
		autoPhaseDialog.userCancel();
		this.setVisible(false);
		autoPhaseDialog.dispose();
	}

	private void setBrakeVis()
	{
		// Counts outputs on this axis whose mask is 16384; the button is shown only when at least
		// one exists.
		numberOfBrakeOutputs = 0;
		short[] outIdArray = MainApplication.progMgr.ampInUse.features
				.getOutputParamIds();
		for(int i = 0; i < outIdArray.length; i++)
		{
			OutputPin outputPin = MainApplication.progMgr.ampInUse
					.getParameterLocalValue(outIdArray[i]);
			if(outputPin.getMask() == 16384
					&& outputPin.getAxisNumber() == MainApplication.progMgr.ampInUse
							.getAxisNumber())
			{
				numberOfBrakeOutputs++;
				outPutNumber = (short) i;
			}
		}
		brakeButton.setVisible(numberOfBrakeOutputs > 0);
	}

	@Override
    public void setVisible(boolean visible)
	{
		if(visible)
		{
			// Clears the flag that Skip sets, so a revisit starts from manual movement again.
			autoPhaseDialog.setCantManuallyMoveEncoder(false);
			setBrakeVis();
			m_positionParamId = MainApplication.progMgr.ampInUse.features
					.getMotorPositionParamId();
			MainApplication.progMgr.commErrorNotifier().addObserver(
					commErrorObsrv);
			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier
					.addObserver(cmdCompleteObsrv);
			startMonitorTimer();
			// Sending "0" makes counts measured from the moment the panel is shown; the label is
			// set to match without waiting for the first poll.
			sendParameter(m_positionParamId, "0",
					(short) 3);
			actualPositionValue.setText("0");
			actualPositionUnits.setText("counts");
			// The current direction is read here so Next can toggle it.
			m_encoderDirection = Short.parseShort(MainApplication.progMgr.ampInUse
							.getParameterLocalValue(
									(short) 101,
									(short) 0));
			addKeyListeners(getComponents());
		}
		else
		{
			MainApplication.progMgr.commErrorNotifier().deleteObserver(
					commErrorObsrv);
			stopMonitorTimer();
			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier
					.deleteObserver(cmdCompleteObsrv);
			removeKeyListeners(getComponents());
		}
		// Observers and timer are set up before showing; focus is requested after, once the panel
		// is visible.
		super.setVisible(visible);
		if(visible)
		{
			nextButton.requestFocus();
		}
	}

	@Override
    protected void commErrorOccurred()
	{
		stopMonitorTimer();
		sendList.clear();
	}

	void releaseBrake()
	{
		// With several brake outputs nothing is toggled and m_brakeInProgress stays false, so the
		// matching release does nothing.
		if(numberOfBrakeOutputs > 1)
		{
			CmeMsgBox
					.displayWarningDialog(
							autoPhaseDialog,
							"More than one output is configured as brake output.\nGo to Input/Output screen and configure only one.",
							"Auto Phase Break Output Error");
			return;
		}
		m_brakeInProgress = true;
		short[] outIdArray = MainApplication.progMgr.ampInUse.features
				.getOutputParamIds();
		OutputPin outputPin = MainApplication.progMgr.ampInUse
				.getParameterLocalValue(outIdArray[outPutNumber]);
		// Flips the active value: 256 becomes 0, anything else becomes 256. Example: saved 0 sends
		// 256, and setBrake later sends 0 back.
		savedMask = outputPin.getActive();
		if(savedMask == 256)
		{
			outputPin.setActive((short) 0);
		}
		else
		{
			outputPin.setActive((short) 256);
		}
		// Sent to the amplifier and also stored locally so later reads of the local value see the
		// flipped level.
		sendParameter(outIdArray[outPutNumber], outputPin);
		MainApplication.progMgr.ampInUse.setParameterLocalValue(
				outIdArray[outPutNumber], outputPin);
	}

	void setBrake()
	{
		m_brakeInProgress = false;
		short[] outIdArray = MainApplication.progMgr.ampInUse.features
				.getOutputParamIds();
		OutputPin outputPin = MainApplication.progMgr.ampInUse
				.getParameterLocalValue(outIdArray[outPutNumber]);
		outputPin.setActive(savedMask);
		sendParameter(outIdArray[outPutNumber], outputPin);
		MainApplication.progMgr.ampInUse.setParameterLocalValue(
				outIdArray[outPutNumber], outputPin);
	}

	public void skipButton_actionPerformed()
	{
		// Skips the manual move: polling stops, the dialog is told the encoder can't be moved by
		// hand, and parameter 101 is left unchanged.
		stopMonitorTimer();
		autoPhaseDialog.setCantManuallyMoveEncoder(true);
		autoPhaseDialog.setNextStep();
	}
}
