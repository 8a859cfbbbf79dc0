/*
 * Edits two amplifier parameters. Id 230 is a maximum step rate in the user's velocity units, and
 * id 231 is an integer gain driven by both a text field and a 0-32767 scroll bar. The last known
 * value of each is cached as a string, typed or scrolled edits are compared with the cache and
 * sent through handleTextFieldChange, and the cache is updated only on success. A 500 ms timer
 * polls both parameters. Its okToSendTimerCmd gate is cleared on each tick and set again when the
 * read of 231 completes or fails, so one poll at a time is outstanding. m_inhibitGuiEvents stops
 * programmatic updates from re-entering the listeners.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;

import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class EncoderCorrectionsFrame extends CME2Frame
{
	/**
	 * Velocity unit code captured in readAllParameters. It is used for every read and write of 230
	 * and for the limit read of 77.
	 */
	private short	m_SpeedUnits;
	/**
	 * Cached text of parameter 230. It is null until updateGUI first stores a value.
	 */
	private String	m_VelocityLimit	= null;
	/**
	 * Cached text of parameter 231, the gain. The key handlers step from it and the focus-lost
	 * check compares against it.
	 */
	private String	m_pp			= null;
	
	public EncoderCorrectionsFrame()
	{
		// The timer is created here but only started in show.
		m_paramMonitorTimer = new Timer(500, new MonitorTimerListener());
		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	@Override
	protected void jbInit() throws Exception
	{
		super.jbInit();
		
		setTitle("Encoder Correction");
		getContentPane().setLayout(gridBagLayout1);
		maxStepRateTextField.setMaximumSize(new Dimension(80, 21));
		maxStepRateTextField.setMinimumSize(new Dimension(80, 21));
		maxStepRateTextField.setPreferredSize(new Dimension(80, 21));
		maxStepRateTextField.setToolTipText("Encoder correction maximum step rate velocity adjustment.");
		maxStepRateTextField.setText("");
		maxStepRateTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		maxStepRateTextField.addActionListener(new ActionListener()
		{
			
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Enter commits the value. On success focus moves to the gain field; otherwise it
				// stays so the user can correct the entry.
				if (maxStepRateTextField_valueChanged())
				{
					pGainTextField.requestFocus();
				}
				else
				{
					maxStepRateTextField.requestFocus();
				}
			}
		});
		maxStepRateTextField.addFocusListener(new FocusAdapter()
		{
			@Override
			public void focusLost(FocusEvent e)
			{
				// On focus loss the value is committed only when the text differs from the cached
				// value and events are not inhibited.
				if (!m_inhibitGuiEvents && maxStepRateTextField.getText().compareTo(m_VelocityLimit) != 0)
				{
					if (!maxStepRateTextField_valueChanged()) maxStepRateTextField.requestFocus();
				}
				else return;
			}
		});
		pGainsLabel.setDisplayedMnemonic('E');
		pGainsLabel.setLabelFor(pGainTextField);
		pGainsLabel.setText("ECp:");
		pGainTextField.setMaximumSize(new Dimension(20, 21));
		pGainTextField.setMinimumSize(new Dimension(20, 21));
		pGainTextField.setPreferredSize(new Dimension(20, 21));
		pGainTextField.setToolTipText("Encoder correction loop proportional gain.");
		pGainTextField.setText("");
		pGainTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		maxStepRateUnitsLabel.setText("mm/S");
		maxStepRateLabel.setDisplayedMnemonic('M');
		maxStepRateLabel.setLabelFor(maxStepRateTextField);
		pGainScrollBar.addAdjustmentListener(new AdjustmentListener()
		{
			@Override
			public void adjustmentValueChanged(AdjustmentEvent e)
			{
				// Ignores changes made by code, such as updateGUI syncing the bar to a polled
				// value.
				if (m_inhibitGuiEvents) return;
				pGainTextField.requestFocus();
				int scrollBarValue = pGainScrollBar.getValue();
				// Out-of-range values return without sending anything; the local clamp has no
				// further effect.
				if (scrollBarValue > 32767)
				{
					scrollBarValue = 32767;
					return;
				}
				else if (scrollBarValue < 0)
				{
					scrollBarValue = 0;
					return;
				}
				else
				{
					// Copies the bar value into the text field and commits it through the same
					// validation path as typed input.
					pGainTextField.setText(Integer.toString(scrollBarValue));
					if (!pGainTextField_valueChanged()) pGainTextField.requestFocus();
				}
			}
		});
		pGainTextField.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
				// Stepping stops the poll timer so a poll does not overwrite the value
				// mid-adjustment. Each step starts from the cached m_pp and sets the bar, which
				// fires the adjustment listener and commits. For example, m_pp "100" plus Page Up
				// sets 110, and the field then shows "110" before it is sent.
				switch (e.getKeyCode())
				{
					case KeyEvent.VK_UP:
					case 224:
						stopMonitorTimer();
						pGainScrollBar.setValue(Integer.parseInt(m_pp) + 1);
						break;
					
					case 225:
					case KeyEvent.VK_DOWN:
						stopMonitorTimer();
						pGainScrollBar.setValue(Integer.parseInt(m_pp) - 1);
						break;
					
					case KeyEvent.VK_PAGE_UP:
						stopMonitorTimer();
						pGainScrollBar.setValue(Integer.parseInt(m_pp) + 10);
						break;
					
					case KeyEvent.VK_PAGE_DOWN:
						stopMonitorTimer();
						pGainScrollBar.setValue(Integer.parseInt(m_pp) - 10);
						break;
					
					default:
						break;
				}
			}
			
			@Override
			public void keyReleased(KeyEvent e)
			{
				keyReleasedHandler(e);
			}
		});
		pGainScrollBar.addFocusListener(new FocusAdapter()
		{
			@Override
			public void focusLost(FocusEvent e)
			{
				// Passes focus on in the direction recorded by m_isFocusBackwards.
				if (m_isFocusBackwards)
				{
					pGainScrollBar.transferFocusBackward();
				}
				else
				{
					pGainScrollBar.transferFocus();
				}
			}
		});
		
		pGainTextField.addFocusListener(new FocusAdapter()
		{
			@Override
			public void focusLost(FocusEvent e)
			{
				// Same rule as the max step rate field: commit only on a real change while not
				// inhibited.
				if (!m_inhibitGuiEvents && pGainTextField.getText().compareTo(m_pp) != 0)
				{
					if (!pGainTextField_valueChanged()) pGainTextField.requestFocus();
				}
				else return;
			}
		});
		pGainTextField.addActionListener(new ActionListener()
		{
			
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if (pGainTextField_valueChanged())
					maxStepRateTextField.requestFocus();
				else
					pGainTextField.requestFocus();
			}
		});
		maxStepRateLabel.setText("Max Step Rate:");
		// The bar is configured with events inhibited so setting its range does not send a gain to
		// the amplifier.
		m_inhibitGuiEvents = true;
		// Value 0, extent 0, range 0 to 32767.
		pGainScrollBar.setValues(0, 0, 0, 32767);
		// Negative unit and block increments make the arrows and track clicks step opposite to the
		// default direction.
		pGainScrollBar.setUnitIncrement(-1);
		pGainScrollBar.setMinimumSize(new Dimension(18, 5));
		pGainScrollBar.setPreferredSize(new Dimension(18, 29));
		pGainScrollBar.setBlockIncrement(-10);
		m_inhibitGuiEvents = false;
		// Gain row: label, text field, then scroll bar in columns 0-2. Max step rate row: label
		// spanning columns 0-1, field in column 2, units in column 3. Close button at the bottom
		// right.
		getContentPane().add(pGainTextField,
			new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(18, 0, 0, 8), 29, 0));
		getContentPane().add(pGainScrollBar,
			new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(18, 0, 0, 68), 0, 0));
		getContentPane().add(maxStepRateTextField,
			new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(13, 0, 18, 0), 0, 0));
		getContentPane().add(maxStepRateLabel,
			new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(15, 23, 18, 0), 0, 0));
		getContentPane().add(pGainsLabel,
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(24, 23, 0, 0), 0, 0));
		getContentPane().add(maxStepRateUnitsLabel,
			new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(12, 3, 18, 23), 0, 0));
		getContentPane().add(closeButton,
			new GridBagConstraints(3, 2, 2, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(10, 0, 8, 8), 0, 0));
	}
	
	JTextField	maxStepRateTextField	= new JTextField();
	JLabel		maxStepRateLabel		= new JLabel();
	JLabel		pGainsLabel				= new JLabel();
	JScrollBar	pGainScrollBar			= new JScrollBar();
	JTextField	pGainTextField			= new JTextField();
	JLabel		maxStepRateUnitsLabel	= new JLabel();
	
	GridBagLayout						gridBagLayout1					= new GridBagLayout();
	
	@Override
	public void show()
	{
		// A second show on a visible frame skips registration, so observers, key listeners and the
		// timer are not set up twice.
		if (isVisible())
		{
			super.show();
			return;
		}
		// Each registration here is undone by a matching deleteObserver in dispose.
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier
			.addObserver(cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
		// Values are read before pack so the fields are sized with their contents.
		readAllParameters();
		addKeyListeners(getContentPane().getComponents());
		pack();
		startMonitorTimer();
		super.show();
	}
	
	@Override
	protected void readAllParameters()
	{
		m_inhibitGuiEvents = true;
		// The units are captured once per read so the label and later reads and writes agree.
		m_SpeedUnits = Unit.getVelocityUnits();
		maxStepRateUnitsLabel.setText(Unit.getVelocityUnitsString());
		updateGUI((short) 230, MainApplication.progMgr.ampInUse.getParameterLocalValue(
			(short) 230, m_SpeedUnits));
		updateGUI((short) 231, MainApplication.progMgr.ampInUse.getParameterLocalValue(
			(short) 231, (short) 0));
		m_inhibitGuiEvents = false;
	}
	
	@Override
	public void updateGUI(short paramId, String newValue)
	{
		
		// Skips updates whose text equals the cache, ignoring case, so polling an unchanged value
		// does not disturb the field. The 231 case leaves m_inhibitGuiEvents false on exit, even
		// if the caller had set it.
		switch (paramId)
		{
			case 231:
				if (m_pp != null && newValue.compareToIgnoreCase(m_pp) == 0) break;
				m_pp = newValue;
				// Clears the selection and text before setting the new value so the field redraws
				// from empty.
				pGainTextField.select(0, 0);
				pGainTextField.setText("");
				pGainTextField.setText(newValue);
				m_inhibitGuiEvents = true;
				pGainScrollBar.setValue(Integer.parseInt(m_pp));
				m_inhibitGuiEvents = false;
				break;
			case 230:
				if (m_VelocityLimit != null && newValue.compareToIgnoreCase(m_VelocityLimit) == 0)
					break;
				m_VelocityLimit = newValue;
				maxStepRateTextField.setText(newValue);
				break;
		}
	}
	
	private boolean maxStepRateTextField_valueChanged()
	{
		m_inhibitGuiEvents = true;
		// Reads motor peak velocity (parameter 77) in the same units as the entry so the two are
		// directly comparable.
		float motorPeakVelLim = MyFloat.parseFloat(MainApplication.progMgr.ampInUse
			.getParameterLocalValue((short) 77, m_SpeedUnits));
		float disiredSpeed;
		try
		{
			disiredSpeed = MyFloat.parseUserInputFloat(maxStepRateTextField.getText());
		}
		catch (ParseException e)
		{
			// Unparseable input restores the cached value and reports failure, so the callers keep
			// focus in the field.
			CmeMsgBox.displayWarningDialog(this, "Parameter Input Error",
				"Parameter Error");
			maxStepRateTextField.setText(m_VelocityLimit);
			m_inhibitGuiEvents = false;
			return false;
		}
		// Check if the input conforms to the amp's limits
		if (disiredSpeed > motorPeakVelLim
			&& !MainApplication.progMgr.ampInUse.features.isAmpStepperCapable())
		{
			// Example: a limit of 500 with an entry of 600 on an amplifier that is not
			// stepper-capable shows this warning and reverts the field. Stepper-capable amplifiers
			// skip this check.
			CmeMsgBox
				.displayWarningDialog(
					this,
					"Velocity Limit entered exceeds the rated Velocity Limit for this motor",
					"Parameter Error");
			maxStepRateTextField.setText(m_VelocityLimit);
			m_inhibitGuiEvents = false;
			return false;
		}
		if (handleTextFieldChange((short) 230, maxStepRateTextField.getText(),
			m_VelocityLimit, m_SpeedUnits, maxStepRateTextField))
		{
			// The cache is updated only after a successful send, so a failed send leaves the old
			// value as the comparison base.
			m_VelocityLimit = maxStepRateTextField.getText();
			m_inhibitGuiEvents = false;
			return true;
		}
		else
		{
			m_inhibitGuiEvents = false;
			return false;
		}
	}
	
	@Override
	public void dispose()
	{
		// Observers are removed and the timer stopped before the parent dispose, so no callbacks
		// reach a disposed frame.
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier
			.deleteObserver(cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
		removeKeyListeners(getContentPane().getComponents());
		stopMonitorTimer();
		super.dispose();
	}
	
	public void pGainScrollBar_focusLost(FocusEvent e)
	{
	}
	
	boolean pGainTextField_valueChanged()
	{
		// Every exit path below clears the inhibit flag again.
		m_inhibitGuiEvents = true;
		
		//make sure user input is valid
		if (!MainApplication.progMgr.ampInUse.isValid((short) 231,
			pGainTextField.getText(), (short) 0, false, true))
		{
			pGainTextField.setText(m_pp);
			m_inhibitGuiEvents = false;
			return false;
		}
		if (handleTextFieldChange((short) 231, pGainTextField.getText(), m_pp,
			(short) 0, pGainTextField))
		{
			m_pp = pGainTextField.getText();
			// Syncs the bar to the committed value while events are still inhibited, so the
			// adjustment listener does not send it a second time.
			pGainScrollBar.setValue(Integer.parseInt(m_pp));
			m_inhibitGuiEvents = false;
			return true;
		}
		else
		{
			m_inhibitGuiEvents = false;
			return false;
		}
	}
	
	@Override
	protected void handleCommandComplete(CommCommand cmd)
	{
		// Only parameter-variable commands carry a value to display.
		if (!cmd.isVariableCommand()) return;
		short paramId = cmd.getParameterId();
		// Parameter 231 is the second read each timer tick, so its completion re-opens the poll
		// gate.
		if (!cmd.isSetCommand() && paramId == 231) okToSendTimerCmd = true;
		// Both get and set completions refresh the display from the amplifier's local value.
		updateGUI(paramId, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId,
			cmd.getUnits()));
	}
	
	@Override
	protected void commandFailed(CommCommand cmd)
	{
		// A failed read of 231 also re-opens the gate, so polling does not stall after an error.
		if (!cmd.isSetCommand() && cmd.getParameterId() == 231)
			okToSendTimerCmd = true;
		super.commandFailed(cmd);
	}
	
	private class MonitorTimerListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent evt)
		{
			// Skips the tick while the previous poll is still outstanding.
			if (!okToSendTimerCmd) return;
			okToSendTimerCmd = false;
			getParamFromAmp((short) 230, m_SpeedUnits);
			getParamFromAmp((short) 231, (short) 0);
		}
	}
	
	private void keyReleasedHandler(KeyEvent e)
	{
		// Restarts polling on release of the same keys that stopped it on press.
		switch (e.getKeyCode())
		{
			case KeyEvent.VK_UP:
			case 224:
			case 225:
			case KeyEvent.VK_DOWN:
			case KeyEvent.VK_PAGE_DOWN:
			case KeyEvent.VK_PAGE_UP:
				startMonitorTimer();
				break;
			
			default:
				break;
		}
	}
}
