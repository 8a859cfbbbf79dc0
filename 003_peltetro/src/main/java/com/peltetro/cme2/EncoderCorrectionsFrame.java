/*
 * Shows a small Swing window for editing two amplifier parameters: id 230, a maximum step rate
 * shown in the user's velocity units, and id 231, a proportional gain sent with units code 0. When
 * the window is first shown, it registers observers, loads both values from the amplifier's local
 * copy, and starts a 500 ms timer that re-reads both parameters from the drive. Each completed
 * read comes back through handleCommandComplete into updateGUI. Edits are validated on Enter or on
 * focus loss and then sent through handleTextFieldChange. m_inhibitGuiEvents is raised around
 * programmatic updates so the focus handlers ignore them.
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
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.ParseException;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class EncoderCorrectionsFrame extends CME2Frame  {

	/**
	 * Velocity units code, cached by readAllParameters and used to read and write parameter 230
	 * and to read peak velocity parameter 77.
	 */
	private short m_SpeedUnits;
	/**
	 * Text last shown or accepted for parameter 230; null until the first updateGUI. It is used to
	 * skip redundant updates and to restore the field when input is rejected.
	 */
	private String m_VelocityLimit = null;
	/**
	 * Text last shown or accepted for parameter 231, with the same roles as m_VelocityLimit.
	 */
	private String m_pp = null;

	public EncoderCorrectionsFrame() {

		super();
		// The timer is started in show and stopped in dispose, and each tick may issue reads of
		// both parameters.
		m_paramMonitorTimer = new Timer(500, new MonitorTimerListener());


		// A failure in jbInit is only printed, so the window is still constructed, possibly with
		// an incomplete layout.
		try {
			jbInit();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

    protected void jbInit()
        throws Exception {
super.jbInit();
this.screenName = "Encoder Correction";
this.getContentPane().setLayout(gridBagLayout1);

maxStepRateTextField.setMaximumSize(new Dimension(80, 21));
maxStepRateTextField.setMinimumSize(new Dimension(80, 21));
maxStepRateTextField.setPreferredSize(new Dimension(80, 21));
maxStepRateTextField.setToolTipText("Encoder correction maximum step rate velocity adjustment.");
maxStepRateTextField.setText("");
maxStepRateTextField.setHorizontalAlignment(SwingConstants.TRAILING);
// On Enter, a successful change moves focus to the gain field; a rejected one keeps focus here for
// correction.
maxStepRateTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (EncoderCorrectionsFrame.this.maxStepRateTextField_valueChanged()) {
                    EncoderCorrectionsFrame.this.pGainTextField.requestFocus();
                }
                else {
                    EncoderCorrectionsFrame.this.maxStepRateTextField.requestFocus();
                }
            }
        });
maxStepRateTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {

                // Nothing is sent when events are inhibited or the text still matches the last
                // accepted value, so tabbing through without editing sends nothing.
                if (EncoderCorrectionsFrame.this.m_inhibitGuiEvents || (EncoderCorrectionsFrame.this.maxStepRateTextField.getText().compareTo(EncoderCorrectionsFrame.this.m_VelocityLimit) == 0)) {
                    return;
                }

                if (!EncoderCorrectionsFrame.this.maxStepRateTextField_valueChanged())
                    EncoderCorrectionsFrame.this.maxStepRateTextField.requestFocus();
            }
        });
this.setPreferredSize(new Dimension(280, 155));
this.setMaximumSize(new Dimension(280, 155));
this.setMinimumSize(new Dimension(280, 155));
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
// Mirrors the max step rate focus handling: an unchanged value is ignored, and a rejected value
// keeps the focus.
pGainTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (EncoderCorrectionsFrame.this.m_inhibitGuiEvents || (EncoderCorrectionsFrame.this.pGainTextField.getText().compareTo(EncoderCorrectionsFrame.this.m_pp) == 0)) {
                    return;
                }
                if (!EncoderCorrectionsFrame.this.pGainTextField_valueChanged()) {
                    EncoderCorrectionsFrame.this.pGainTextField.requestFocus();
                }
            }
        });
pGainTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (EncoderCorrectionsFrame.this.pGainTextField_valueChanged()) {
                    EncoderCorrectionsFrame.this.maxStepRateTextField.requestFocus();
                }
                else {
                    EncoderCorrectionsFrame.this.pGainTextField.requestFocus();
                }
            }
        });
maxStepRateLabel.setText("Max Step Rate:");
// Row 0 holds the gain label and field, row 1 the step rate label (spanning two columns), field
// and units, and row 2 the close button at the lower right.
this.getContentPane().add(pGainTextField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(18, 0, 0, 8), 29, 0));
this.getContentPane().add(maxStepRateTextField, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(13, 0, 18, 0), 0, 0));
this.getContentPane().add(maxStepRateLabel, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 23, 18, 0), 0, 0));
this.getContentPane().add(pGainsLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(24, 23, 0, 0), 0, 0));
this.getContentPane().add(maxStepRateUnitsLabel, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 3, 18, 23), 0, 0));
this.getContentPane().add(closeButton, new GridBagConstraints(3, 2, 2, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(10, 0, 8, 8), 0, 0));
    }

public void show()
	{
		// An already visible window is only brought forward, so the observers below are never
		// registered twice.
		if(this.isVisible())
		{
			super.show();
			return;
		}

		// Each observer added here is removed in dispose; the two methods must stay paired.
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);

		readAllParameters();
		addKeyListeners(getContentPane().getComponents());
		pack();
		startMonitorTimer();
		super.show();
	}

	protected void readAllParameters() {
		// The flag stays raised while both fields are refilled and is cleared only after both
		// updates.
		m_inhibitGuiEvents = true;

		// Units are re-read on every fresh show, so the label and later conversions follow the
		// current unit setting.
		m_SpeedUnits = Unit.getVelocityUnits();
		maxStepRateUnitsLabel.setText(Unit.getVelocityUnitsString());

		updateGUI((short) 230, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 230, m_SpeedUnits));
		updateGUI((short) 231, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 231, (short) 0));

		m_inhibitGuiEvents = false;
	}

	/**
	 * Ignores ids other than 230 and 231. A value equal to the cached one, compared
	 * case-insensitively, leaves the field untouched. For example, a polled "1.50" against a
	 * cached "1.50" does not overwrite text the user is typing.
	 */
	public void updateGUI(short paramId, String newValue) {
		switch (paramId) {
			case 230: {
				if ((m_VelocityLimit != null) && (newValue.compareToIgnoreCase(m_VelocityLimit) == 0)) break;

				m_VelocityLimit = newValue;
				maxStepRateTextField.setText(newValue);
				break;
			}

			case 231: {
				if ((m_pp != null) && (newValue.compareToIgnoreCase(m_pp) == 0)) break;

				m_pp = newValue;
				pGainTextField.select(0, 0);
				pGainTextField.setText("");
				pGainTextField.setText(newValue);
				break;
			}

			default: {
				break;
			}
		}
	}

	/**
	 * Returns true only when the value parses, passes the motor limit check and is accepted by
	 * handleTextFieldChange. Every path clears m_inhibitGuiEvents before returning.
	 */
	private boolean maxStepRateTextField_valueChanged() {
		m_inhibitGuiEvents = true;

		// Peak velocity (parameter 77) is read in the same units as the entry, so the two numbers
		// compare directly.
		float motorPeakVelLim = MyFloat.parseFloat((MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 77, m_SpeedUnits)));
		float disiredSpeed;

		try {
			disiredSpeed = MyFloat.parseUserInputFloat(maxStepRateTextField.getText());
		} catch (ParseException e) {
			CmeMsgBox.displayWarningDialog(this, "Parameter Input Error", "Parameter Error");
			maxStepRateTextField.setText(m_VelocityLimit);
			m_inhibitGuiEvents = false;
			return false;
		}

		// The limit applies only to amplifiers that are not stepper capable. For example, with
		// parameter 77 at 500 and an entry of 600, the warning appears and the old text is
		// restored.
		if((disiredSpeed > motorPeakVelLim) && !MainApplication.progMgr.ampInUse.features.isAmpStepperCapable())
		{
			CmeMsgBox.displayWarningDialog(this, "Velocity Limit entered exceeds the rated Velocity Limit for this motor", "Parameter Error");
			maxStepRateTextField.setText(m_VelocityLimit);
			m_inhibitGuiEvents = false;
			return false;
		}

		// The cache is updated only on success, so a later focus loss with the same text is a
		// no-op.
		if (handleTextFieldChange((short) 230, maxStepRateTextField.getText(), m_VelocityLimit, m_SpeedUnits, maxStepRateTextField)) {
			m_VelocityLimit = maxStepRateTextField.getText();
			m_inhibitGuiEvents = false;
			return true;
		}
		m_inhibitGuiEvents = false;
		return false;
	}

	/**
	 * Undoes exactly what show registered and stops polling before the window is released.
	 */
	public void dispose() {
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
		removeKeyListeners(getContentPane().getComponents());
		stopMonitorTimer();
		super.dispose();
	}

    public void pGainScrollBar_focusLost(FocusEvent e) {
	}

	/**
	 * Validates the gain with the amplifier's isValid using units 0. Invalid text is replaced by
	 * the cached value and false is returned. Otherwise it behaves like the step rate path.
	 */
	boolean pGainTextField_valueChanged() {
		m_inhibitGuiEvents = true;

		if(!MainApplication.progMgr.ampInUse.isValid((short) 231, pGainTextField.getText(), (short) 0, false, true))
		{
			pGainTextField.setText(m_pp);
			m_inhibitGuiEvents = false;
			return false;
		}

		if (handleTextFieldChange((short) 231, pGainTextField.getText(), m_pp, (short) 0, pGainTextField)) {
			m_pp = pGainTextField.getText();
			m_inhibitGuiEvents = false;
			return true;
		}
		m_inhibitGuiEvents = false;
		return false;
	}

	/**
	 * Non-variable commands are ignored. A completed read of 231, the second read the timer
	 * issues, re-arms polling. The field is then refreshed from the local value in the command's
	 * own units.
	 */
	protected void handleCommandComplete(CommCommand cmd)
	{
		if(!cmd.isVariableCommand())
			return;
		short paramId = cmd.getParameterId();

		if(!cmd.isSetCommand() && (paramId == 231))
			okToSendTimerCmd = true;

		updateGUI(paramId, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, cmd.getUnits()));
	}

	/**
	 * A failed read of 231 also re-arms polling, so one lost reply does not stop the timer cycle.
	 */
	protected void commandFailed(CommCommand cmd)
	{
		if(!cmd.isSetCommand() && (cmd.getParameterId() == 231))
			okToSendTimerCmd = true;

		super.commandFailed(cmd);
	}

   private class MonitorTimerListener implements ActionListener
    {
        public void actionPerformed ( java.awt.event.ActionEvent evt )
        {
			// Re-applies the current title on every tick, whether or not a read is sent.
			setTitle(getTitle());

			// At most one pair of reads is outstanding at a time; the flag is cleared here and set
			// again when the 231 read finishes or fails.
			if(!okToSendTimerCmd)
				return;
			okToSendTimerCmd = false;
			getParamFromAmp((short) 230, m_SpeedUnits);
			getParamFromAmp((short) 231, (short) 0);
        }
    }

	/**
	 * Restarts the monitor timer after arrow or page keys are released; other keys are ignored.
	 */
	private void keyReleasedHandler(KeyEvent e)
	{
		switch(e.getKeyCode())
		{
			case KeyEvent.VK_UP:
			case KeyEvent.VK_DOWN:
			case KeyEvent.VK_PAGE_UP:
			case KeyEvent.VK_PAGE_DOWN:
			case KeyEvent.VK_KP_UP:
			case KeyEvent.VK_KP_DOWN:
				startMonitorTimer();
				break;

			default: break;
		}
	}

    /**
     * Widgets are created at field initialisation, before jbInit arranges them in gridBagLayout1.
     */
    JTextField maxStepRateTextField = new JTextField();
    JLabel maxStepRateLabel = new JLabel();
    JLabel pGainsLabel = new JLabel();
    JTextField pGainTextField = new JTextField();
    JLabel maxStepRateUnitsLabel = new JLabel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
}
