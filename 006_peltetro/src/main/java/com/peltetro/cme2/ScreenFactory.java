package com.peltetro.cme2;

/**
 * Static factory for screens that depend on the connected amp; it cannot be instantiated.
 */
public class ScreenFactory {
     private ScreenFactory() { }

    /**
     * Maps the amp's hardware type code to its I/O screen, and several codes share one screen. A
     * code not listed falls to the default, so new hardware must be added here.
     */
    public static DiscreteIO createIoScreen()
   {
       final short hwType = MainApplication.progMgr.ampInUse.features.getHardwareType();
       switch (hwType)
       {
           case 0:
           case 1: return new IOAccelusCard();
           case 2: return new IOAccelusPanel();
           case 256: return new IOJunus();
           case 512:
           case 520:
           case 524:
           case 530:
           case 531:
           case 880:
           case 992: return new IOAccelnet();
           case 513:
           case 514:
           case 515:
           case 516:
           case 517:
           case 518:
           case 519:
           case 522:
           case 523: return new IOXenus();
           case 521:
           case 528:
           case 529:
           case 864: return new IOAccelnetMicroPanel();
           case 526: return new IOXenusDifferential();
           case 527: return new IOAccelnetIsolated();
           case 576:
           case 579: return new IOStepNet();
           case 577:
           case 578:
               return new IOStepNetPanel();
           case 768: return new IO800_1514();
           case 784:
           case 832: return new IOXenusMicroPanel();
           case 800:
           case 816:
           case 928:
           case 929:
           case 976: return new IOXTL();
           case 817: return new IOXTL_UVPWM();
           case 848:
           case 849: return new IOSTX();
           case 896:
           case 897:
           case 912: return new IOAMP();
           case 913:
           case 914: return new IOAMP_1();
           case 945: return new IO3Axis();
           case 960: return new IOTolomatic();
           case 4096:
           case 4097:
           case 4104:
           case 4105:
           case 4112:
           case 4120: return new IOXenusPlus();
           case 4128:
           case 4136: return new IO_XPL();
           case 4144:
           case 4145:
           case 4160: return new IO_AEM();
           case 4176:
           case 4192: return new IO_AE2();
           case 4208:
           case 4224: return new IO_SEM();
           case 4240:
           case 4256: return new IO_SE2();
           case 4272:
           case 4280:
           case 4281:
           case 4282:
           case 4304:
           case 4312: return new IO_XE2();
           case 4288:
           case 4296:
           case 4320:
           case 4328: return new IO_BE2();
           case 4336:
           case 4352: return new IO_TE2();
           case 4368:
           case 4376:
           case 4384:
           case 4392:
           case 4400: return new IO_BPL();

         // Unknown codes get the same screen as codes 0 and 1.
         default: return new IOAccelusCard();
       }
   }

   /**
    * Factory method to create the correct type of Motor encoder config screens
    * based on current series and whether the motor is linear or rotary.
    *
    * @return A MotorEncoderBase such as MotorEncoderLinear.
    */
   public static MotorEncoderBase createMotorScreen()
   {
	   // Stepper capability is checked first, and linear versus rotary is chosen within each
	   // branch, giving four possible screens.
	   boolean linear = MainApplication.progMgr.ampInUse.features.isMotorLinear();

	   if (MainApplication.progMgr.ampInUse.features.isAmpStepperCapable()) {
		   if (linear)
			   return new MotorEncoderStepperLinear(MainApplication.mainFrame, "", true);
		   else
			   return new MotorEncoderStepperRotary(MainApplication.mainFrame, "", true);
	   }
	   else {
		   if (linear)
			   return new MotorEncoderLinear(MainApplication.mainFrame, "", true);
		   else
			   return new MotorEncoderRotary(MainApplication.mainFrame, "", true);
	   }
   }

   /**
    * Factory method to create the correct type of network screens
    * based on current series
    *
    * @return A NetworkConfigScreen such as EcatConfigScreen
    */
   public static NetworkConfigScreen createNetworkScreen()
   {
	   //Macro drive support
       if(MainApplication.progMgr.ampInUse.features.isAmpMacroCapable())
		   return new MacroConfigScreen(MainApplication.mainFrame, true);
       //Ethercat support
	   if(MainApplication.progMgr.ampInUse.features.isAmpEtherCatCapable())
		   return new EcatConfigScreen(MainApplication.mainFrame, true);
       //CANOpen support
	   else
		   return new CanAddressScreen(MainApplication.mainFrame, true);
   }

   /**
    * Factory method to create the correct type of ConfigPanel.
    *
    * @param desiredState Commutation mode, position mode 1, 2 or 3, etc.
    * @return A ConfigPanel subclass suitable for the current amplifier
    */
    public static ConfigPanel createConfigPanel(final short desiredState)
    {
        //Get currently stored configuration data
        short hostCfg =  MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short) 0);

        // Ranges: 1–5 current, 11–14 velocity, 21–25 Accelus position, 30 CAN, 31–35 StepNet
        // position, 40 StepNet CAN. Any other value falls back to a current-mode panel. Host
        // config word 0 is read once and handed to whichever panel is built.
        switch (desiredState) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
            return createCurrentModeConfigPanel(hostCfg);

        case 11:
        case 12:
        case 13:
        case 14:
            return createVelocityModeConfigPanel(hostCfg);

        case 21:
        case 22:
        case 23:
        case 24:
        case 25:
            return new ConfigPanelPositionAccelus(hostCfg);

        case 30:
           return new ConfigPanelCAN(hostCfg);

        case 31:
        case 32:
        case 33:
        case 34:
        case 35:
           return new ConfigPanelPositionStepnet(hostCfg);

        case 40:
            return new ConfigPanelStepnetCAN(hostCfg);

        default:
            return createCurrentModeConfigPanel(hostCfg);

        }
    }

    /* Return a Current ConfigPanel for the current amp type and the given host config */
    private static ConfigPanel createCurrentModeConfigPanel(short hostCfg)
    {
        // Amp type 1 gets the Junus panel; every other type gets the Accelus panel.
        switch (MainApplication.progMgr.ampInUse.getAmpType()) {
        case 1: return new ConfigPanelCurrentJunus(hostCfg);
        default:                  return new ConfigPanelCurrentAccelus(hostCfg);
        }
    }

    /* Return a Velocity ConfigPanel for the current amp type and the given host config */
    private static ConfigPanel createVelocityModeConfigPanel(short hostCfg)
    {
        switch (MainApplication.progMgr.ampInUse.getAmpType()) {
        case 1: return new ConfigPanelVelocityJunus(hostCfg);
        default:                  return new ConfigPanelVelocityAccelus(hostCfg);
        }
    }



}
