package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.DebugUtilities;

/**
 * This class is used to separate out the concrete implementations of ConfigPanel,
 * IO Screens (Base Class is DiscreteIO), and amplifier interfaces from the main
 * ProgramManager class. The main role of this class is to consolidate concrete
 * object creation logic into one place.
 * 
 */
public class ScreenFactory {
	/**
	 * Only static factory methods; no instances.
	 */
	private ScreenFactory() {
	};

	/**
	 * Programmatically creates an IO screen object
	 * based on the Amplifier in use's hardware type. 
	 * Returns null for hardware types that have no IO screen.
	 * @return an appropriate DiscreteIO object
	 */
	public static DiscreteIO createIoScreen() {
		
		DiscreteIO discreteIOScreen = null;
		// Several hardware codes share one screen class.
		short hwType = MainApplication.progMgr.ampInUse.features.getHardwareType();

		// Select the IO screen by hardware type code
		switch (hwType) {

		case 0:
		case 1:
			discreteIOScreen = new IOAccelusCard();
			break;

		case 2:
			discreteIOScreen = new IOAccelusPanel();
			break;

		case 256:
			discreteIOScreen = new IOJunus();
			break;

		case 512:
		case 520:
		case 524:
		case 530:
		case 531:
		case 880:
		case 992:
		case 1008:
		case 8384:
			discreteIOScreen = new IOAccelnet();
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
			discreteIOScreen = new IOXenus();
			break;

		case 521:
		case 528:
		case 529:
		case 864:
		case 8368:
			discreteIOScreen = new IOAccelnetMicroPanel();
			break;

		case 526:
			discreteIOScreen = new IOXenusDifferential();
			break;

		case 527:
			discreteIOScreen = new IOAccelnetIsolated();
			break;

		case 576:
		case 579:
			discreteIOScreen = new IOStepNet();
			break;

		case 577:
		case 578:
			discreteIOScreen = new IOStepNetPanel();
			break;

		case 768:
			discreteIOScreen = new IO800_1514();
			break;

		case 784:
		case 788:
		case 832:
			discreteIOScreen = new IOXenusMicroPanel();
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
		case 8400:
		case 9008:
			discreteIOScreen = new IOXTL();
			break;

		case 817:
			discreteIOScreen = new IOXTL_UVPWM();
			break;

		case 848:
		case 849:
			discreteIOScreen = new IOSTX();
			break;

		case 896:
		case 897:
		case 912:
			discreteIOScreen = new IOAMP();
			break;

		case 913:
		case 914:
			discreteIOScreen = new IOAMP_1();
			break;

		case 945:
			discreteIOScreen = new IO3Axis();
			break;

		case 960:
			discreteIOScreen = new IOTolomatic();
			break;

		case 4096:
		case 4097:
		case 4104:
		case 4105:
		case 4112:
		case 4120:
		case 4128:
		case 4136:
			discreteIOScreen = new IOXenusPlus();
			break;

		case 4144:
		case 4145:
		case 4160:
		case 4512:
		case 4656:
			discreteIOScreen = new IO_AEM();
			break;
		case 4176:
		case 4192:
			discreteIOScreen = new IO_AE2();
			break;
		case 4208:
		case 4224:
		case 4640:
			discreteIOScreen = new IO_SEM();
			break;
		case 4240:
		case 4256:
			discreteIOScreen = new IO_SE2();
			break;
		case 4272:
		case 4280:
		case 4281:
		case 4282:
		case 4304:
		case 4312:
		case 4464:
		case 4472:
			discreteIOScreen = new IO_XE2();
			break;
		case 4288:
		case 4296:
		case 4320:
		case 4328:
			discreteIOScreen = new IO_BE2();
			break;
		case 4336:
		case 4352:
			discreteIOScreen = new IO_TE2();
			break;
		case 4368:
		case 4376:
		case 4384:
		case 4392:
		case 4400:
		case 4480:
		case 4528:
		case 4529:
		case 4530:
		case 4536:
		case 4537:
		case 4544:
		case 4545:
		case 4546:
		case 4552:
			discreteIOScreen = new IO_BPL();
			break;
		case 4432:
		case 4496:
		case 4592:
		case 4608:
			discreteIOScreen = new IO_SP4();
			break;
		case 4560:
		case 4576:
			discreteIOScreen = new IO_M3();
			break;
		case 4672:
		case 4680:
		case 4688:
		case 4696:
			discreteIOScreen = new IO_GPM();
			break;
		case 4704:
		case 4720:
		case 4736:
		case 4800:
			discreteIOScreen = new IO_AEV();
			break;

		case 8192:
		case 8208:
		case 8224:
		case 8240:
		case 8256:
			// These types have no IO screen, so callers must handle null.
			discreteIOScreen = null;
			break;

		case 8272:
		case 8336:
		case 8352:
			discreteIOScreen = new IO_IES();
			break;

		case 8304:
		case 8320:
			discreteIOScreen = new IO_NanoTechARM();
			break;

		default:
			// Unlisted codes get IOAccelusCard, not null.
			discreteIOScreen = new IOAccelusCard();
		}

		return discreteIOScreen;
	}

	/**
	 * Programmatically creates an appropriate concrete implementation of
	 * NetworkConfigScreen depending on what network the amp being used supports
	 * 
	 * NOTE: the EtherCAT screen is used for devices that support
	 * EtherCAT or Ethernet TCP/IP.
	 * 
	 * @return the appropriate NetworkConfigScreen
	 */
	public static NetworkConfigScreen createNetworkScreen() {
		Amplifier ampInUse = MainApplication.progMgr.ampInUse;
		NetworkConfigScreen result = null;

		// Order matters: a CAN or DeviceNet device gets the CAN screen even if it also supports
		// MACRO, EtherCAT or Ethernet.
		if (ampInUse.features.isCanCapable() || ampInUse.features.isAmpDeviceNetCapable()) {
			result = new CanAddressScreen(MainApplication.mainFrame, true);
		} else if (ampInUse.features.isAmpMacroCapable()) {
			result = new MacroConfigScreen(MainApplication.mainFrame, true);
		} else if (ampInUse.features.isAmpEtherCatCapable() || ampInUse.features.isAmpEthernetCapable()) {
			result = new EcatConfigScreen(MainApplication.mainFrame, true);
		} else {
			// No matching network leaves result null, so callers must check it.
			DebugUtilities.printDebugMessage("Network Screen is not defined for the current value of supported networks. Double check!");
		}

		return result;
	}

	/**
	 * Programmatically creates the proper concrete implementation of ConfigPanel
	 * based on "desiredState".
	 * 
	 * @param desiredState
	 * @return the appropriate concrete class of ConfigPanel
	 */
	public static ConfigPanel createConfigPanel(short desiredState) {

		// The host config is read once and passed to whichever panel is built.
		short hostCfg = MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short) 0);

		switch (desiredState) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 7:
			return createCurrentModeConfigPanel(hostCfg);

		case 11:
		case 12:
		case 13:
		case 14:
		case 17:
			return createVelocityModeConfigPanel(hostCfg);

		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
			return new ConfigPanelPositionAccelus(hostCfg);

		case 30:
			return new ConfigPanelCAN(hostCfg);

		// NOTE: The Stepnet state values are offset from the Accelus state
		// values.
		case 31:
		case 32:
		case 33:
		case 34:
		case 35:
		case 36:
		case 37:
			return new ConfigPanelPositionStepnet(hostCfg);

		case 40:
			return new ConfigPanelStepnetCAN(hostCfg);

		default:
			// Unlisted states, such as 6, 15 or 38, fall back to the current mode panel.
			return createCurrentModeConfigPanel(hostCfg);
		}
	}

	private static ConfigPanel createCurrentModeConfigPanel(short hostCfg) {
		// The same Junus test picks the panel here and in createVelocityModeConfigPanel; change
		// both together.
		if (AmplifierConstants.isAmpJunus(MainApplication.progMgr.ampInUse.getHardwareType())) {
			// This screen displays stuff that is specific to the Junus
			// (also in ConfigPanelVelocityJunus)
			return new ConfigPanelCurrentJunus(hostCfg);
		} else {
			return new ConfigPanelCurrentAccelus(hostCfg);
		}
	}

	private static ConfigPanel createVelocityModeConfigPanel(short hostCfg) {
		if (AmplifierConstants.isAmpJunus(MainApplication.progMgr.ampInUse.getHardwareType())) {
			return new ConfigPanelVelocityJunus(hostCfg);
		} else {
			return new ConfigPanelVelocityAccelus(hostCfg);
		}
	}
}
