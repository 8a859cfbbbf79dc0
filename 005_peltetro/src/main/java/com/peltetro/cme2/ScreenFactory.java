/*
 * Picks which screen or panel to build for the amplifier now in use, reading its feature flags,
 * hardware type or amp type through MainApplication.progMgr.ampInUse on every call. Each public
 * method is a static factory that returns a fresh object, and the class keeps no state of its own,
 * so the result depends only on the amp selected at the moment of the call. ampInUse must be set
 * before any method runs, because each one dereferences it straight away.
 */
package com.peltetro.cme2;

public class ScreenFactory
{
	/**
	 * It is assumed that this constructor is never called.
	 */
	private ScreenFactory()
	{
	}

	//**********************************************************************************************
	//*	Public Methods
	//**********************************************************************************************

	/**
	 * Create the I/O screen matching the amp hardware type.
	 */
	public static DiscreteIO createIoScreen()
	{
		// The hardware type is read once and used as the switch key; codes stacked under the same
		// case all get the same screen class.
		short hardwareType = MainApplication.progMgr.ampInUse.features.getHardwareType();

		switch (hardwareType)
		{
			case 0:
			case 1:
				return new IOAccelusCard();
			case 2:
				return new IOAccelusPanel();

			case 256:
				return new IOJunus();

			case 512:
			case 520:
			case 524:
			case 530:
			case 531:
			case 880:
			case 992:
				return new IOAccelnet();

			case 513:
			case 514:
			case 515:
			case 516:
			case 517:
			case 518:
			case 519:
			case 522:
			case 523:
				return new IOXenus();

			case 521:
			case 528:
			case 529:
			case 864:
				return new IOAccelnetMicroPanel();

			case 526:
				return new IOXenusDifferential();

			case 527:
				return new IOAccelnetIsolated();

			case 576:
			case 579:
				return new IOStepNet();

			case 577:
			case 578:
				return new IOStepNetPanel();

			case 768:
				return new IO800_1514();

			case 784:
			case 832:
				return new IOXenusMicroPanel();

			case 800:
			case 816:
			case 928:
			case 929:
			case 976:
				return new IOXTL();

			case 817:
				return new IOXTL_UVPWM();

			case 848:
			case 849:
				return new IOSTX();

			case 896:
			case 897:
			case 912:
				return new IOAMP();

			case 913:
			case 914:
				return new IOAMP_1();

			case 945:
				return new IO3Axis();

			case 960:
				return new IOTolomatic();

			case 4096:
			case 4097:
			case 4104:
			case 4105:
			case 4112:
			case 4120:
				return new IOXenusPlus();

			case 4128:
			case 4136:
				return new IO_XPL();

			case 4144:
			case 4145:
			case 4160:
				return new IO_AEM();

			case 4176:
			case 4192:
				return new IO_AE2();

			case 4208:
			case 4224:
				return new IO_SEM();

			case 4240:
			case 4256:
				return new IO_SE2();

			case 4272:
			case 4280:
			case 4281:
			case 4282:
			case 4304:
			case 4312:
				return new IO_XE2();

			case 4288:
			case 4296:
			case 4320:
			case 4328:
				return new IO_BE2();

			case 4336:
			case 4352:
				return new IO_TE2();

			case 4368:
			case 4376:
			case 4384:
			case 4392:
			case 4400:
				return new IO_BPL();

			case 4432:
				return new IO_SP4();

			// Any code not listed gets IOAccelusCard, the same screen as codes 0 and 1, so a new
			// hardware type silently gets that screen rather than an error.
			default:
				return new IOAccelusCard();
		}
	}

	/**
	 * This method allows us to pick which MotorEncoder class to display.
	 * Stepper motors have some special parameters.
	 */
	public static MotorEncoderBase createMotorScreen()
	{
		// Stepper capability is checked first and linearity second, giving four outcomes; for
		// example, a stepper-capable amp with a linear motor gets MotorEncoderStepperLinear, and a
		// non-stepper amp with a rotary motor gets MotorEncoderRotary.
		boolean linear = MainApplication.progMgr.ampInUse.features.isMotorLinear();
		if(MainApplication.progMgr.ampInUse.features.isAmpStepperCapable())
		{
			if(linear)
				return new MotorEncoderStepperLinear(MainApplication.mainFrame, "", true);
			else
				return new MotorEncoderStepperRotary(MainApplication.mainFrame, "", true);
		}
		else
		{
			if(linear)
				return new MotorEncoderLinear(MainApplication.mainFrame, "", true);
			else
				return new MotorEncoderRotary(MainApplication.mainFrame, "", true);
		}
	}

	/**
	 * Create the correct type of Network config screen depending upon amp type
	 * @return Network config screen
	 */
	public static NetworkConfigScreen createNetworkScreen()
	{
		// The order of the checks matters: an amp reporting both macro and EtherCAT capability
		// gets MacroConfigScreen, and CanAddressScreen is returned only when neither flag is set.
		if(MainApplication.progMgr.ampInUse.features.isAmpMacroCapable())
			return new MacroConfigScreen(MainApplication.mainFrame, true);
		else if(MainApplication.progMgr.ampInUse.features.isAmpEtherCatCapable())
			return new EcatConfigScreen(MainApplication.mainFrame, true);
		else
			return new CanAddressScreen(MainApplication.mainFrame, true);
	}

	/**
	 * Create the correct type of ConfigPanel.
	 */
	public static ConfigPanel createConfigPanel(short desiredState)
	{
		//---- display the correct configuration panel -----------------------------------------------

		short hostCmdMode = MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short)0);

		// hostCmdMode is read once from host config index 0 and handed to whichever panel is
		// built. States 1 to 5 give a current-mode panel, 11 to 14 a velocity-mode panel, 21 to 25
		// and 31 to 35 the two position panels, and 30 and 40 the two CAN panels.
		switch (desiredState)
		{
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				return createCurrentModeConfigPanel(hostCmdMode);
			case 11:
			case 12:
			case 13:
			case 14:
				return createVelocityModeConfigPanel(hostCmdMode);
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
				return new ConfigPanelPositionAccelus(hostCmdMode);

			case 30:
				return new ConfigPanelCAN(hostCmdMode);

			case 31:
			case 32:
			case 33:
			case 34:
			case 35:
				return new ConfigPanelPositionStepnet(hostCmdMode);

			case 40:
				return new ConfigPanelStepnetCAN(hostCmdMode);

			// Unlisted states such as 0, 15 or 26 fall back to the current-mode panel, the same as
			// states 1 to 5.
			default:
				return createCurrentModeConfigPanel(hostCmdMode);
		}
	}

	/**
	 * Create current mode configuration panel.
	 * @param hostCmdMode Current host command mode
	 * @return Config panel suitable to amp type
	 */
	private static ConfigPanel createCurrentModeConfigPanel(
		short hostCmdMode)
	{
		// Only amp type 1 gets the Junus panel; every other amp type gets the Accelus panel.
		switch (MainApplication.progMgr.ampInUse.getAmpType())
		{
			case 1:
				return new ConfigPanelCurrentJunus(hostCmdMode);

			default:
				return new ConfigPanelCurrentAccelus(hostCmdMode);
		}
	}

	/**
	 * Create velocity mode configuration panel.
	 * @param hostCmdMode Current host command mode
	 * @return Config panel suitable to amp type
	 */
	private static ConfigPanel createVelocityModeConfigPanel(
		short hostCmdMode)
	{
		// Uses the same amp-type split as the current-mode factory above.
		switch (MainApplication.progMgr.ampInUse.getAmpType())
		{
			case 1:
				return new ConfigPanelVelocityJunus(hostCmdMode);

			default:
				return new ConfigPanelVelocityAccelus(hostCmdMode);
		}
	}

}
