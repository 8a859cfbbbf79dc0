package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class IOXenusDifferential extends IOXenus
{

	/**
	 * Seeds the pull-up string, builds the base panel, then adds the differential controls on a
	 * new row of highSpeedInputsPanel.
	 */
	protected void jbInit() throws Exception
	{
		// Gives isDifferential a parseable value until readAllParameters loads parameter 165,
		// since Short.parseShort throws on null.
		m_digitalPullUps = "0";
		super.jbInit();

		// Both buttons share one handler, which reads which button is selected rather than which
		// one fired.
		differentialRadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				radioButton_actionPerformed();
			}
		});

		singleEndedRadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				radioButton_actionPerformed();
			}
		});

		// All three controls sit on grid row 8, the label in column 0 and the buttons from column
		// 1 on.
		int row = 8;
		highSpeedInputsPanel.add(differentialLabel,
			new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));

		highSpeedInputsPanel.add(differentialRadioButton,
			new GridBagConstraints(1, row, 2, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));


		// The negative left inset pulls the single-ended button 220 pixels left of its grid cell,
		// next to the differential button.
		highSpeedInputsPanel.add(singleEndedRadioButton,
			new GridBagConstraints(3, row, 2, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -220, 0, 0), 0, 0));


	}

	/**
	 * Runs after super.show, so these disabled and hidden settings for inputs 7 and 8 are the last
	 * ones applied.
	 */
	public void show()
	{
		super.show();
		input7ComboBox.setEnabled(false);
		input8ComboBox.setEnabled(false);
		in7DebounceTimeTextField.setEnabled(false);
		in8DebounceTimeTextField.setEnabled(false);
		input7State.setVisible(false);
		input8State.setVisible(false);
	}

	protected void readAllParameters()
	{
		// Parameter 165 is read before the base read, so isDifferential reflects the amplifier
		// while the base class fills the panel.
		m_digitalPullUps = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 165, (short) 0);
		super.readAllParameters();
	}

	/**
	 * Rebuilds the pin 7 to 10 combo boxes for the desired state in parameter 36. The events timer
	 * is stopped while the boxes change and restarted afterwards, but only for a non-virtual
	 * amplifier.
	 */
	protected void configurePWMdirectionComboBoxes()
	{
		m_eventsTimer.stop();
		pin8Options = highSpeedInputs;
		pin7Options = highSpeedInputs;
		short m_desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0));
		// In states that are neither PWM nor digital position input, pins 9 and 10 are left as
		// free high-speed inputs and the combo boxes are not cleared or refilled.
		if (!AmplifierConstants.isDesiredStatePWM(m_desiredState) && !AmplifierConstants.isDesiredStateDigitalPositionInput(m_desiredState))
		{
			if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
			{
				m_eventsTimer.start();
			}
			pin9Options = highSpeedInputs;
			pin10Options = highSpeedInputs;

			input9ComboBox.setEnabled(true);
			input10ComboBox.setEnabled(true);
			return;
		}
		// All four boxes are emptied before the loops below fill them, so that repeated calls do
		// not append duplicate items.
		input10ComboBox.removeAllItems();
		input9ComboBox.removeAllItems();
		input8ComboBox.removeAllItems();
		input7ComboBox.removeAllItems();
		// Only bit 0 of parameter 168 is used for states 3 and 13, and bits 0x300 in
		// setPositionOptions.
		int temp = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 168, (short) 0));


		switch (m_desiredState)
		{
			case 3:
			case 13:
				// With bit 0 set, pin 10 carries a direction signal (split across pins 10 and 8
				// when differential); otherwise pin 10 stays a user-selectable high-speed input.
				temp &= 1;
				if (temp == 1)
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
						pin8Options = notConfigured;
						input8ComboBox.setEnabled(false);
					}

				}
				else
				{
					pin10Options = highSpeedInputs;
					input10ComboBox.setEnabled(true);
					pin8Options = notConfigured;
					input8ComboBox.setEnabled(false);
				}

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
					pin7Options = notConfigured;
					input7ComboBox.setEnabled(false);
				}
				break;
			// State 5 puts PWM on both pins 9 and 10, with pins 7 and 8 as their negative halves
			// in differential mode.
			case 5:
				if (isDifferential())
				{
					pin9Options = pwmInputPos;
					input9ComboBox.setEnabled(false);
					pin10Options = pwmInputPos;
					input10ComboBox.setEnabled(false);
					pin7Options = pwmInputNeg;
					input7ComboBox.setEnabled(false);
					pin8Options = pwmInputNeg;
					input8ComboBox.setEnabled(false);
				}
				else
				{
					pin9Options = pwmInput;
					input9ComboBox.setEnabled(false);
					pin10Options = pwmInput;
					input10ComboBox.setEnabled(false);
					pin7Options = notConfigured;
					input7ComboBox.setEnabled(false);
					pin8Options = notConfigured;
					input8ComboBox.setEnabled(false);
				}
				break;
			case 23:
				setPositionOptions();
				break;
			// State 25 uses the position layout only when the base class reports the cam position
			// option.
			case 25:
				if(super.isCamPositionOption())
					setPositionOptions();
				else
				{
			        pin9Options = highSpeedInputs;
					pin10Options = highSpeedInputs;

					input9ComboBox.setEnabled(true);
					input10ComboBox.setEnabled(true);
					pin7Options = notConfigured;
				}
				break;
			// Unlisted states keep the arrays as they stand: pins 7 and 8 hold highSpeedInputs
			// from the top of the method, and pins 9 and 10 keep their earlier values.
			default:
				break;
		}
		for (int i = 0; i < pin10Options.length; i++)
		{
			input10ComboBox.addItem(pin10Options[i]);

		}
		for (int i = 0; i < pin9Options.length; i++)
		{
			input9ComboBox.addItem(pin9Options[i]);

		}
		for (int i = 0; i < pin8Options.length; i++)
		{
			input8ComboBox.addItem(pin8Options[i]);

		}
		for (int i = 0; i < pin7Options.length; i++)
		{
			input7ComboBox.addItem(pin7Options[i]);

		}

		if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
		{
			m_eventsTimer.start();
		}
	}

	/**
	 * Fixes the four pin options for position input from bits 0x300 of parameter 168. Pins 7 and 8
	 * are always disabled, and pins 9 and 10 are enabled only in the fallback case.
	 */
	protected void setPositionOptions()
	{
		String inputSignalString = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 168
			, (short) 0);
		// For example, a value of 677 (0x2A5) masks to 0x200 = 512, which selects the A/B inputs.
		int inputSignal = Integer.parseInt(inputSignalString) & 0x300;
		boolean ena = false;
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
					pin8Options = notConfigured;
					pin9Options = pulseInput;
					pin7Options = notConfigured;
				}
				break;
			case 256:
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
					pin8Options = notConfigured;
					pin9Options = pulseUpInput;
					pin7Options = notConfigured;
				}
				break;
			case 512:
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
					pin8Options = notConfigured;
					pin9Options = inputB;
					pin7Options = notConfigured;
				}
				break;
			// Reached when both bits are set (768). All pins fall back to high-speed inputs, and
			// ena lets the user edit pins 9 and 10.
			default:
				pin10Options = highSpeedInputs;
				pin9Options = highSpeedInputs;
				pin8Options = highSpeedInputs;
				pin7Options = highSpeedInputs;
				ena = true;
				break;
		}
		input10ComboBox.setEnabled(ena);
		input9ComboBox.setEnabled(ena);
		input8ComboBox.setEnabled(false);
		input7ComboBox.setEnabled(false);


	}

	/**
	 * After each base update, hides entries 6 and 7 of allInputsStateArray, which are kept out of
	 * view for this panel.
	 */
	protected void setHighSpeedLocalValue(short inputIndex, String newValue)
	{
		super.setHighSpeedLocalValue(inputIndex, newValue);
		allInputsStateArray[6].setVisible(false);
		allInputsStateArray[7].setVisible(false);
	}

	/**
	 * An empty override, so calls to this method do nothing for this panel.
	 */
	protected void conifgureEncoderBoxes()
	{
	}

	void pullUpRadioButton_actionPerformed(short inputLine)
	{
		if (m_inhibitGuiEvents)
		{
			return;
		}

		super.pullUpRadioButton_actionPerformed(inputLine);
		// User has checked off the pullup button for one input of the
		// differential pair - the other input should be checked as well.
		if (inputLine == 4)
		{
			pullUp4RadioButton.setSelected(true);
			super.pullUpRadioButton_actionPerformed((short) 8);
		}
		if (inputLine == 8)
		{
			pullUp3RadioButton.setSelected(true);
			super.pullUpRadioButton_actionPerformed((short) 4);
		}

	}

	void pullDownRadioButton_actionPerformed(short inputLine)
	{
		if (m_inhibitGuiEvents)
		{
			return;
		}
		super.pullDownRadioButton_actionPerformed(inputLine);

		// User has checked off the pulldown button for one input of the
		// differential pair - the other input should be checked as well.
		if (inputLine == 4)
		{
			pullDown4RadioButton.setSelected(true);
			// Like the pull-up case, super is called so the partner line is applied once without
			// looping.
			super.pullDownRadioButton_actionPerformed((short) 8);
		}
		if (inputLine == 8)
		{
			pullDown3RadioButton.setSelected(true);
			super.pullDownRadioButton_actionPerformed((short) 4);
		}
	}

	protected void setInputLineConfiguration(String lineConfig)
	{
		super.setInputLineConfiguration(lineConfig);

		// For example, "260" gives 260 & 0x100 = 256, which selects differential. Swing's
		// setSelected does not fire ActionEvents, so radioButton_actionPerformed does not run
		// here.
		int inputLineConfig = Short.parseShort(lineConfig);
		if ((inputLineConfig & 0x100) == 256)
		{
			differentialRadioButton.setSelected(true);
		}
		else
		{
			// the line is either configured for single ended or its none or others
			singleEndedRadioButton.setSelected(true);
		}
	}

	private void radioButton_actionPerformed()
	{
		if (m_inhibitGuiEvents)
		{
			return;
		}

		// For example, with "5" a differential choice gives 0x100 | 5 = 261 and a single-ended
		// choice clears the bit back to 5. All other bits are kept.
		String newVal = m_digitalPullUps;
		if (differentialRadioButton.isSelected())
		{
			newVal = Integer.toString(0x100
				| Short.parseShort(m_digitalPullUps));
		}
		else
		{
			newVal = Integer.toString(~(0x100)
				& Short.parseShort(m_digitalPullUps));
		}
		sendParameter((short) 165, newVal, (short) 0);
		// The local copy is updated only after sending, so isDifferential reflects the new mode
		// while the combo boxes are rebuilt.
		m_digitalPullUps = newVal;
		// Setting the inhibit flag makes handlers that check it, such as the ones in this class,
		// return early while the combo boxes are rebuilt.
		m_inhibitGuiEvents = true;
		configurePWMdirectionComboBoxes();
		m_inhibitGuiEvents = false;
	}

	/**
	 * Reports bit 0x100 of m_digitalPullUps, so it throws NumberFormatException if the string is
	 * not a valid short.
	 */
	protected boolean isDifferential()
	{
		if ((Short.parseShort(m_digitalPullUps) & 0x100)
			== 256)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
