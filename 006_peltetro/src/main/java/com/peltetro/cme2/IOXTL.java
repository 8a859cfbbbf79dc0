/*
 * Builds a settings panel for twelve digital inputs on top of IOXenus and keeps its combo boxes in
 * step with the amplifier's parameters. The bit 0x0100 of m_digitalPullUps, read from parameter
 * 165, selects differential or single-ended wiring. The radio buttons write that bit back and
 * rebuild the pin options. configurePWMdirectionComboBoxes picks option lists for pins 7 to 10
 * from the desired state (parameter 36), the control bits in parameter 168 and whether Halls
 * occupy the input lines. updateComboBoxes then refills the boxes from the pinNOptions arrays.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;

/**
 *
 * <dl>
 * <dt><b>Description :</b></dt>
 * <dd>Configuration panel for XTL digital IOs </dd>
 * </dl>
 */

public class IOXTL extends IOXenus {

	/**
	 * Single-entry option lists that configurePWMdirectionComboBoxes and setUPPWM put on the pin 7
	 * and pin 8 boxes in differential mode, where those pins serve as the negative half of a pair.
	 */
	protected static final String[] in7NotConfigured = new String[] {"Input 9- "};
	protected static final String[] in8NotConfigured = new String[] {"Input 10-"};

	protected void jbInit () throws Exception
	{
		// The pull-up string and the twelve-entry label array are both set before super.jbInit()
		// runs, so they already exist when the base setup executes.
		m_digitalPullUps = "0";
		addressBitLabelArray = new JLabel[] {
				input1BitLabel, input2BitLabel, input3BitLabel, input4BitLabel,
				input5BitLabel, input6BitLabel, input7BitLabel, input8BitLabel,
				input9BitLabel, input10BitLabel, input11BitLabel, input12BitLabel
		};
		super.jbInit();
		// Labels 11 and 12 go in column 7 on rows 6 and 7 of the high-speed panel.
		highSpeedInputsPanel.add(input11BitLabel, new GridBagConstraints(7, 6, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 25, 8, 40), 0, 0));
		highSpeedInputsPanel.add(input12BitLabel, new GridBagConstraints(7, 7, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 25, 34, 40), 0, 0));

		differentialRadioButton.addActionListener(new java.awt.event.ActionListener() {	public void actionPerformed(ActionEvent e) { radioButton_actionPerformed(); }  });
		singleEndedRadioButton.addActionListener(new java.awt.event.ActionListener() {	public void actionPerformed(ActionEvent e)
		{ radioButton_actionPerformed(); }  });

		// The differential and single-ended controls share row 8. The -220 left inset on the
		// single-ended button pulls it back to the left of its grid cell.
		highSpeedInputsPanel.add(differentialLabel, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,4,0,0), 0, 0));
		highSpeedInputsPanel.add(differentialRadioButton, new GridBagConstraints(1, 8, 2, 1, 0.0
				, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
		highSpeedInputsPanel.add(singleEndedRadioButton, new GridBagConstraints(3, 8, 2, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -220, 0, 0), 0, 0));

	}

	/**
	 * Writes "0" to four amplifier parameters and disables the debounce fields for inputs 7 and 8,
	 * which carry a paired signal once differential mode is selected.
	 */
	private void setDiffInputsToNone()
	{
		sendParameter((short)126, "0", (short) 0);
		sendParameter((short)127, "0", (short) 0);
		sendParameter((short)246, "0", (short) 0);
		sendParameter((short)247, "0", (short) 0);
		in7DebounceTimeTextField.setEnabled(false);
		in8DebounceTimeTextField.setEnabled(false);
	}

	private void radioButton_actionPerformed()
	{
		// Set by defaultButton_actionPerformed while it pushes its own value, so that a
		// programmatic update does not send parameter 165 twice.
		if (m_inhibitGuiEvents)
			return;
		String newVal = m_digitalPullUps;
		if (differentialRadioButton.isSelected())
		{
			// Sets bit 0x0100 and leaves the other bits unchanged: "5" becomes 0x0105, sent as
			// "261". The single-ended branch clears the bit again, turning "261" back into "5".
			// parseShort throws on a non-numeric string.
			newVal = Integer.toString((0x0100 | Short.parseShort(m_digitalPullUps)));
			setDiffInputsToNone();
		}
		else
		{
			newVal = Integer.toString((~0x0100 & Short.parseShort(m_digitalPullUps)));
			in7DebounceTimeTextField.setEnabled(true);
			in8DebounceTimeTextField.setEnabled(true);
		}

		// The cached string is updated only after the send, and the options are rebuilt last
		// because they read isDifferential().
		sendParameter((short)165, newVal, (short) 0);
		m_digitalPullUps = newVal;
		configurePWMdirectionComboBoxes();
	}

	/*
	 * Set correct state of Differential / Single Ended radio button
	 * @param lineConfig new parameter value
	 */
	protected void setInputLineConfiguration( String lineConfig)
	{
		super.setInputLineConfiguration(lineConfig);
		// Called with the new value of the line-configuration parameter. Bit 0x0100 decides the
		// radio button and the debounce enablement in the same way as radioButton_actionPerformed,
		// but sends nothing.
		int inputLineConfig = Short.parseShort(lineConfig);
		if ( (inputLineConfig & 0x0100) == 0x0100)
		{
			differentialRadioButton.setSelected(true);
			in7DebounceTimeTextField.setEnabled(false);
			in8DebounceTimeTextField.setEnabled(false);
		}
		else
		{
			singleEndedRadioButton.setSelected(true);
			in7DebounceTimeTextField.setEnabled(true);
			in8DebounceTimeTextField.setEnabled(true);
		}

	}

	/**
	 * Read all parameters from amplifier object to initialize gui.
	 */
	protected void readAllParameters()
	{
		// Loaded before the base read so that anything it triggers sees the current differential
		// bit.
		m_digitalPullUps = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)165, (short) 0);
		super.readAllParameters();
	}

	protected void configurePWMdirectionComboBoxes()
	{
		// The events timer stays stopped while the boxes are emptied and refilled. It is restarted
		// on every path out of this method, but only for a non-virtual amplifier.
		m_eventsTimer.stop();
		if (!hasHalls())
		{
			pin8Options = highSpeedInputs;
			pin7Options = highSpeedInputs;
			input8ComboBox.removeAllItems();
			input7ComboBox.removeAllItems();
			// Without Halls, pins 7 and 8 become locked placeholders in differential mode and free
			// high-speed inputs otherwise.
			if (isDifferential())
			{
				pin8Options = in8NotConfigured;
				pin7Options = in7NotConfigured;
			}
			input8ComboBox.setEnabled(!isDifferential());
			input7ComboBox.setEnabled(!isDifferential());
		}

		short m_desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short) 0)) ;

		// Desired states that are neither PWM nor digital position input, or a multi-mode source,
		// leave pins 9 and 10 as free inputs and skip the switch.
		if ((!AmplifierConstants.isDesiredStatePWM(m_desiredState) &&
			  !AmplifierConstants.isDesiredStateDigitalPositionInput(m_desiredState))
			  || isMultiModeSrc())
		{
			pin9Options = highSpeedInputs;
			pin10Options = highSpeedInputs;
			input9ComboBox.setEnabled(true);
			input10ComboBox.setEnabled(true);
			updateComboBoxes();
			if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
				m_eventsTimer.start();
			return;
		}
		// 23 always uses the position layout, 3 and 13 the PWM/direction layout, 5 the two-line
		// PWM layout, and 25 the position layout only for the cam position option.
		switch (m_desiredState)
		{
		case 23:
				setPositionOptions();
				break;
		case 3:
		case 13:
				setUPPWM();
				break;
		case 5:
				setUpUVPWM();
				break;
		case 25:
				if (super.isCamPositionOption())
					setPositionOptions();
				else
				{
					pin9Options = highSpeedInputs;
					pin10Options = highSpeedInputs;
					input9ComboBox.setEnabled(true);
					input10ComboBox.setEnabled(true);
				}
		default:
		}
		updateComboBoxes();
		if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
			m_eventsTimer.start();
	}

	protected boolean isDifferential()
	{
		// parseShort limits the cached value to -32768..32767. Anything outside that range throws
		// instead of returning.
		if ( (Short.parseShort(m_digitalPullUps) & 0x0100) == 0x0100)
			return true;
		return false;
	}


	protected void setUPPWM()
	{
		// Bit 0 of parameter 168 chooses whether pin 10 (and pin 8 in differential mode) carries a
		// direction signal. For example, "7" & 0x01 = 1 selects direction, while "6" gives 0.
		int controlType = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short) 0));
		controlType = controlType & 0x01;
		if (controlType == 1)
		{
			if (isDifferential())
			{
				pin10Options = directionInputPos;
				input10ComboBox.setEnabled(false);
				pin8Options = directionInputNeg;
				input8ComboBox.setEnabled(false);
			}
			else
			{
				pin10Options = directionInput;
				input10ComboBox.setEnabled(false);
				if (!hasHalls())
				{
					pin8Options = highSpeedInputs;
					input8ComboBox.setEnabled(true);
				}
			}
		}
		else
		{
			// Without direction, pin 10 is free. In differential mode pin 8 stays reserved because
			// pin 7 carries PWM negative below.
			if (isDifferential())
			{
				pin8Options = in8NotConfigured;
				input8ComboBox.setEnabled(false);
				pin10Options = highSpeedInputs;
				input10ComboBox.setEnabled(true);
			}
			else
			{
				if (!hasHalls())
				{
					pin8Options = highSpeedInputs;
					input8ComboBox.setEnabled(true);
				}
				pin10Options = highSpeedInputs;
				input10ComboBox.setEnabled(true);
			}
		}

		// Pin 9 always carries PWM and is locked. Pin 7 is its negative half only when
		// differential.
		if (isDifferential())
		{
			pin9Options = pwmInputPos;
			input9ComboBox.setEnabled(false);
			pin7Options = pwmInputNeg;
			input7ComboBox.setEnabled(false);
		}
		else
		{
			pin9Options = pwmInput;
			input9ComboBox.setEnabled(false);
			if (!hasHalls())
				pin7Options = highSpeedInputs;
		}
	}


	private boolean hasHalls()
	{
		// True only when the features report Halls on the digital input lines and the Hall type is
		// 1. In that case pins 6 to 8 carry Hall signals.
		boolean hasHalls = false;
		if (MainApplication.progMgr.ampInUse.features.areHallsOnDigitalInputLines())
			if ( MainApplication.progMgr.ampInUse.features.getHallType() == 1)
				hasHalls = true;
		return hasHalls;
	}

	protected void setHallOptions()
	{
		boolean halls = hasHalls();
		input6ComboBox.setEnabled(!halls);
		input7ComboBox.setEnabled(!halls);
		input8ComboBox.setEnabled(!halls);
		if (halls)
		{
			pin6Options = hallW;
			pin7Options = hallV;
			pin8Options = hallU;
		}
		else
		{
			pin6Options = highSpeedInputs;
			pin7Options = highSpeedInputs;
			pin8Options = highSpeedInputs;
		}
		// Differential mode is blocked while Halls are present, since pins 7 and 8 would be needed
		// for both.
		differentialRadioButton.setEnabled(!halls);
		input6ComboBox.removeAllItems();
		input7ComboBox.removeAllItems();
		input8ComboBox.removeAllItems();
        for (int i = 0; i < pin6Options.length; i++)
        	input6ComboBox.addItem(pin6Options[i]);
        for (int i = 0; i < pin7Options.length; i++)
        	input7ComboBox.addItem(pin7Options[i]);
        for (int i = 0; i < pin8Options.length; i++)
        	input8ComboBox.addItem(pin8Options[i]);
	}

	protected void setUpUVPWM()
	{
		input9ComboBox.setEnabled(false);
		input10ComboBox.setEnabled(false);
		if (isDifferential())
		{
			pin9Options = pwmInputPos;
			pin10Options = pwmInputPos;
			pin7Options = pwmInputNeg;
			input7ComboBox.setEnabled(false);
			pin8Options = pwmInputNeg;
			input8ComboBox.setEnabled(false);
		}
		else
		{
			pin9Options = pwmInput;
			pin10Options = pwmInput;
			pin7Options = highSpeedInputs;
			input7ComboBox.setEnabled(true);
			pin8Options = highSpeedInputs;
			input8ComboBox.setEnabled(true);
		}
	}

	protected void setPositionOptions()
	{
        // What kind of signal are we optimized for?
		String inputSignalString = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short) 0);
		// Only bits 0x0300 are kept. For example, 531 (0x0213) masks to 0x0200 and selects the A/B
		// input layout.
		int inputSignal = Integer.parseInt(inputSignalString) & 0x0300;
		boolean ena = false;
		boolean diffEna = false;
		boolean isSingleLine = false;
		switch (inputSignal)
		{
		case 0:
			if (isDifferential())
			{
				pin10Options = directionInputPos;
				pin8Options = directionInputNeg;
				pin9Options = pulseInputPos;
				pin7Options = pulseInputNeg;
			}
			else
			{
				pin10Options = directionInput;
				pin9Options = pulseInput;
				if (!hasHalls())
				{
					pin8Options = highSpeedInputs;
					pin7Options = highSpeedInputs;
					diffEna = true;
				}
			}
			break;
		// Pulse-up/pulse-down layout. As in case 0, pins 9 and 10 end up locked because ena stays
		// false.
		case 0x0100:
			if (isDifferential())
			{
				pin10Options = pulseDownInputPos;
				pin8Options = pulseDownInputNeg;
				pin9Options = pulseUpInputPos;
				pin7Options = pulseUpInputNeg;
			}
			else
			{
				pin10Options = pulseDownInput;
				pin9Options = pulseUpInput;
				if (!hasHalls())
				{
					pin7Options = highSpeedInputs;
					pin8Options = highSpeedInputs;
					diffEna = true;
				}
			}
			break;
		case 0x0200:
			if (isDifferential())
			{
				pin10Options = inputAPos;
				pin8Options = inputANeg;
				pin9Options = inputBPos;
				pin7Options = inputBNeg;
			}
			else
			{
				pin10Options = inputA;
				pin9Options = inputB;
				if (!hasHalls())
				{
					pin7Options = highSpeedInputs;
					pin8Options = highSpeedInputs;
					diffEna = true;
				}
			}
			break;
		case 0x0300:
			// The single-line case enables its boxes itself, so the shared enable step below is
			// skipped for it.
			isSingleLine = true;
			input10ComboBox.setEnabled(true);
			pin10Options = highSpeedInputs;
			if (isDifferential())
			{
				pin9Options = pwmInputPos;
				input9ComboBox.setEnabled(false);
				pin7Options = pwmInputNeg;
				input7ComboBox.setEnabled(false);
			}
			else
			{
				pin9Options = pwmInput;
				input9ComboBox.setEnabled(false);
				if (!hasHalls())
				{
					pin8Options = highSpeedInputs;
					input8ComboBox.setEnabled(true);
				}
			}
			break;
		default:
			pin10Options = highSpeedInputs;
			pin9Options = highSpeedInputs;
			ena = true;
			if (!hasHalls())
			{
				pin7Options = highSpeedInputs;
				pin8Options = highSpeedInputs;
				diffEna = true;
			}
		}

		// For the paired cases, pins 9 and 10 are locked. Pins 7 and 8 are left editable only in
		// single-ended mode without Halls, which is the only path that sets diffEna.
		if (!isSingleLine)
		{
			input10ComboBox.setEnabled(ena);
			input9ComboBox.setEnabled(ena);
			input8ComboBox.setEnabled(diffEna);
			input7ComboBox.setEnabled(diffEna);
		}
	}

	protected void setHighSpeedLocalValue(short inputIndex, String newValue)
	{
		super.setHighSpeedLocalValue(inputIndex, newValue);
		// In differential mode, updating either input 6 or input 7 hides both of their state
		// indicators, because those inputs show a paired signal.
		if (isDifferential() && ( (inputIndex == 6) || (inputIndex == 7)) )
		{
			allInputsStateArray[6].setVisible(false);
			allInputsStateArray[7].setVisible(false);
		}
	}
	/**
	 * Update all combo boxes.
	 */
	protected void updateComboBoxes()
	{
		// All five boxes are emptied and then refilled from the pinNOptions arrays, so callers
		// must assign those arrays first.
		input6ComboBox.removeAllItems();
		input7ComboBox.removeAllItems();
		input8ComboBox.removeAllItems();
		input9ComboBox.removeAllItems();
		input10ComboBox.removeAllItems();
	   for (int i = 0; i < pin10Options.length; i++)
	   		input10ComboBox.addItem(pin10Options[i]);
	   for (int i = 0; i < pin9Options.length; i++)
			input9ComboBox.addItem(pin9Options[i]);
	   for (int i = 0; i < pin8Options.length; i++)
			input8ComboBox.addItem(pin8Options[i]);
	   for (int i = 0; i < pin7Options.length; i++)
			input7ComboBox.addItem(pin7Options[i]);
	   for (int i = 0; i < pin6Options.length; i++)
			input6ComboBox.addItem(pin6Options[i]);
	}

	/**
	 * This panel does not have encoders
	 */
	protected void conifgureEncoderBoxes()
	{
	}

	/**
	 * Restore parameters to default values
	 */
	protected void defaultButton_actionPerformed()
	{
		// Only the differential bit of the current value survives a reset. It is ORed with the
		// feature's default pull-up, so a current value of 261 and a default of 5 give 0x100 | 5 =
		// 261.
		int newPullUp = Short.parseShort(m_digitalPullUps) & 0x100;
		newPullUp |= MainApplication.progMgr.ampInUse.features.getProgrammablePullupDefaultValue();

		super.defaultButton_actionPerformed();
		// The flag makes radioButton_actionPerformed return early if updateGUI fires it. It is
		// cleared right afterwards so later user clicks are handled.
		m_inhibitGuiEvents = true;
		sendParameter((short)165, Integer.toString(newPullUp), (short) 0);
		updateGUI((short)165, Integer.toString(newPullUp));
		m_inhibitGuiEvents = false;
	}


}
