/*
 * Builds the screen or panel that fits the amplifier in use, reading its hardware type, feature
 * flags or a host config value from MainApplication.progMgr.ampInUse at call time. The class holds
 * no state of its own, so each call reflects whichever amplifier is in use at that moment and
 * returns a new instance, or null for some hardware types. createIoScreen maps a hardware type
 * code to a DiscreteIO subclass. createNetworkScreen picks a network screen by feature priority.
 * createConfigPanel maps a desired mode state to a config panel and hands the current and velocity
 * groups to two helpers that choose between Junus and Accelus panels.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;

public class ScreenFactory 
{
	/**
	 * The private constructor leaves the class as a holder of static factory methods.
	 */
	private ScreenFactory() {}
	
	/**
	 * Returns a new DiscreteIO screen chosen by the amplifier's hardware type. Unlisted types take
	 * the default and get an IOAccelusCard. Types 8192, 8208, 8224, 8240 and 8256 return null, so
	 * callers must handle a null result.
	 */
	public static DiscreteIO createIoScreen()
	{
		DiscreteIO p = null;
		// This is read once per call, and the switch below compares it against literal codes; each
		// listed code leads to exactly one screen class.
		short hwType = MainApplication.progMgr.ampInUse.features.getHardwareType();
		
		switch (hwType)
		{
			case 0:
			case 1:
				p = new IOAccelusCard();
			break;

			case 2:
				p = new IOAccelusPanel();
			break;

			case 256:
				p = new IOJunus();
			break;

			case 512:
			case 520:
			case 524:
			case 530:
			case 531:
			case 880:
			case 992:
			case 1008:
				p = new IOAccelnet();
			break;

			case 513: 
			case 514:
			case 515:
			case 516:
			case 517:
			case 518:
			case 519:
			case 522: 
			case 523:
				p = new IOXenus();
			break;

			case 521:
			case 528:
			case 529:
			case 864:
			
				p = new IOAccelnetMicroPanel();
			break;

			case 526:
			
				p = new IOXenusDifferential();
			break;

			case 527:
			
				p = new IOAccelnetIsolated();
			break;

			case 576:
			case 579:
			
				p = new IOStepNet();
			break;
			
			case 577:
			case 578:
			
				p = new IOStepNetPanel();
			break;

			case 768:
				
				p = new IO800_1514();
			break;

			case 784:
			case 788:
			case 832:
			
				p = new IOXenusMicroPanel();
			break;

			case 800:
			case 816:
			case 820:
			case 928:
			case 929:
			case 932:
			case 933:
			case 976:
			case 8288:
			case 9008:
				
				p = new IOXTL();
			break;
			
			case 817:
				p = new IOXTL_UVPWM();
			break;

			case 848:
			case 849:
				p = new IOSTX();
			break;

			case 896:
			case 897:
			case 912:
				p = new IOAMP();
			break;

			case 913:
			case 914:
				p = new IOAMP_1();
			break;
			
			case 945:
				p = new IO3Axis();
			break;
			
			case 960:
				p = new IOTolomatic();
			break;
			
			case 4096:
			case 4097:
			case 4104:
			case 4105:
			case 4112:
			case 4120:
			case 4128:
			case 4136:
				
				p = new IOXenusPlus();
			break;

			// The default label sits in the middle of the switch, but Java tries every explicit
			// case first whatever its position, so codes listed after it, such as 4144, still
			// reach their own screen.
			default:
				p = new IOAccelusCard();
			break;

			case 4144:
			case 4145:
			case 4160:
			case 4512:
			case 4656:
				p = new IO_AEM();
			break;

			case 4176:
			case 4192:
				p = new IO_AE2();
			break;
			
			case 4208:
			case 4224:
			case 4640:
				p = new IO_SEM();
			break;
			
			case 4240:
			case 4256:
				p = new IO_SE2();
			break;
			
			case 4272:
			case 4280:
			case 4281:
			case 4282:
			case 4304:
			case 4312:
			case 4464:
				p = new IO_XE2();
			break;
			
			case 4288:
			case 4296:
			case 4320:
			case 4328:
				p = new IO_BE2();
			break;
			
			case 4336:
			case 4352:
				p = new IO_TE2();
			break;
			
			case 4368:
			case 4376:
			case 4384:
			case 4392:
			case 4400:
			case 4480:
			case 4528:
			case 4536:
			case 4537:
			case 4544:
			case 4552:
				p = new IO_BPL();
			break;
			
			case 4432:
			case 4496:
			case 4592:
			case 4608:
				p = new IO_SP4();
			break;
			
			case 4560:
			case 4576:
				p = new IO_M3();
			break;
			
			case 4672:
			case 4680:
			case 4688:
			case 4696:
				p = new IO_GPM();
			break;
			
			case 4704:
			case 4720:
				p = new IO_AEV();
			break;
			
			case 8192:
			case 8208:
			case 8224:
			case 8240:
			case 8256:
				// These hardware types get no I/O screen, and the null is returned as it is.
				p = null;
			break;
			
			case 8272:
				p = new IO_IES();
				break;

		}
		
		return p;
	}

	/**
	 * Features are checked in a fixed order: macro capability wins over EtherCAT, and only an
	 * amplifier with neither gets the CAN address screen. An amplifier that reports both macro and
	 * EtherCAT therefore gets MacroConfigScreen. Each screen is built with the main frame as owner
	 * and true as the second argument.
	 */
	public static NetworkConfigScreen createNetworkScreen()
	{
		NetworkConfigScreen p = null;
		if (MainApplication.progMgr.ampInUse.features.isAmpMacroCapable())
		{
			p = new MacroConfigScreen(MainApplication.mainFrame, true);
		}
		else if (MainApplication.progMgr.ampInUse.features.isAmpEtherCatCapable())
		{
			p = new EcatConfigScreen(MainApplication.mainFrame, true);
		}
		else
		{
			p =  new CanAddressScreen(MainApplication.mainFrame, true);
		}
		return p;
	}
	

	/**
	 * Every panel gets the same loopSetup value. For example, state 23 falls in the 21–27 group
	 * and yields ConfigPanelPositionAccelus, while an unlisted state such as 6 or 15 takes the
	 * default and gets a current-mode panel.
	 */
	public static ConfigPanel createConfigPanel(short desiredState)
	{
		ConfigPanel p = null;
		// This is fetched once from host config index 0 and shared by whichever panel the switch
		// builds.
		short loopSetup = MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short) 0);
		
		switch (desiredState)
		{
			case 0:
			case 1:			// current mode
			case 2:
			case 3:
			case 4:
			case 5:
			case 7:
				p = createCurrentModeConfigPanel(loopSetup);
				break;
			case 11:		//velocity mode
			case 12:
			case 13:
			case 14:
			case 17:
				p = createVelocityModeConfigPanel(loopSetup);
				break;
			case 21:		//position mode(profiler)
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
				p = new ConfigPanelPositionAccelus(loopSetup);
				break;
			case 30:		//CANopen 
				p = new ConfigPanelCAN(loopSetup);
				break;
			case 31:		//position mode(indexer)
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
				p = new ConfigPanelPositionStepnet(loopSetup);
				break;
			case 40:		//CAN Stepper
				p = new ConfigPanelStepnetCAN(loopSetup);
				break;
			default:
				p = createCurrentModeConfigPanel(loopSetup);
		}
		
		return p;
	}

	
	// Returns the Junus panel for Junus hardware, otherwise the Accelus panel.
	private static ConfigPanel createCurrentModeConfigPanel(short loopSetup)
	{
		// The Junus check runs on each call, so the panel follows the hardware type of the
		// amplifier in use at that moment.
		if (AmplifierConstants.isAmpJunus(MainApplication.progMgr.ampInUse.getHardwareType()))
		{
			return new ConfigPanelCurrentJunus(loopSetup);
		}
		return new ConfigPanelCurrentAccelus(loopSetup);
	}

	// Returns the Junus panel for Junus hardware, otherwise the Accelus panel.
	private static ConfigPanel createVelocityModeConfigPanel(short loopSetup)
	{
		if (AmplifierConstants.isAmpJunus(MainApplication.progMgr.ampInUse.getHardwareType()))
		{
			return new ConfigPanelVelocityJunus(loopSetup);
		}
		return new ConfigPanelVelocityAccelus(loopSetup);
		
	}
}
