package com.peltetro.features;

import com.peltetro.util.AmplifierConstants;

/** Xenus stepper and XTL Hybrid stepper Feature set
 */
public class FeaturesXenusStepper extends FeaturesStepnetPanel
{
	/**
	 * The base constructor runs first. The flags and lists here then override it for an AC-powered
	 * three-phase stepper.
	 */
	public FeaturesXenusStepper(float fwVersion, short ampType, short hardwareType, int networkType)
	{
		super(fwVersion, ampType, hardwareType, networkType);

		m_ACpowered = true;
		m_3PhaseStepperCapable = true;
		m_advancedAutoTuneCapable = false;

		if(fwVersion >= AmplifierConstants.getMinFwForMultModePort(hardwareType))
		{
			m_multiModePortCapable =  true;
		}

		m_secondaryEncoderRequireIOLines = false;

		m_encoderOutputCapable = true;
		m_encoderOutOptions = new String[]{"Buffered Primary Feedback","Differential Input","Emulated Motor Feedback","Emulated Load Feedback"};
		m_analogEncoderSupported = true;
		m_motorPositionParmaId = 50;

		m_phaseModesSupported = 1;

		 // Ids line up with the strings below: 1 "None", 0 "Primary Incremental", 3 "Secondary
		 // Incremental".
		 m_standardMotorEncodersSupported =
			new short[] {1, 0,3};
		 m_standardGuiMotorEncoderStrings = new String[] {"None", "Primary Incremental","Secondary Incremental"};

		m_defaultOutput_2 = 0L;
		m_defaultOutput_4 = 1073742080L;

		//sub range the bit name array to the ones we need
		m_voltageTraceVariableIds = new short[]{6,19,20};
		// Parallel to the three voltage ids above.
		m_voltageTraceVariableStrings = new String[]{"Bus Voltage", "Terminal Voltage Stepper Approx.(D)", "Terminal Voltage Servo Approx. (Q)"};

	}

	/**extra polemap parameter and phase mode setup.*/
	@Override
	protected void setStepperMode()
	{
		// The base stepper setup runs first, then the pole conversion is overridden: 60 for rotary
		// motors, 6 for linear motors.
		super.setStepperMode();

		if(isMotorRotary())
		{
			//60 poles per motor rev
			m_stepperPoleConversion = 60;
		}
		else
		{
			//linear motor conversion
			m_stepperPoleConversion = 6;
		}
	}
}
