/*
 * Chooses which ordered sequence of quick phasing panels to show for the amplifier in use. The
 * constructor creates one instance of each panel and arranges them into fixed arrays, so the same
 * panel object appears in many lists and keeps its state between them. getPanelList is the only
 * public entry point. On each call it reads the feature flags and codes of
 * MainApplication.progMgr.ampInUse, then goes through the stepper, brush or brushless branch, then
 * hall type, position encoder and motor encoder code. It returns one of the stored arrays itself,
 * not a copy.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;

/**
 * Builds the lists of phasing panels and picks the list that fits the current amplifier setup.
 */
public class QuickPhaseData {

	protected boolean isVerticalAxis = true;

	/**
	 * Returned when a position encoder is in use and either a stepper with a motor encoder is in
	 * phase mode 6 or a hall-less motor has one of the listed encoder codes. It holds the same
	 * panels as analogHallMotorIncrementalEncoderAndPositonEncoderPanelArray but is a separate
	 * array.
	 */
	private AutoPhasePanels[] AutoPhaseResolverEncPanelArray;

	/**
	 * Assigned only inside handleBrushlessNoHallsNoPosEnc, so it stays null until that method
	 * first runs.
	 */
	private AutoPhasePanels[] AutoPhaseResolverPanelArray;
	
	/**
	 * auto phasing
	 */
	private AutoPhasePanels[] encoderPresentPanelArray;
	/**
	 * Every list here that ends with connectLoadPanel and positionEncoderPanel is another list
	 * with those two panels appended in that order. A new position encoder variant should keep
	 * that pattern.
	 */
	private AutoPhasePanels[] encoderPresentPositionEncoderPanelArray;

	private AutoPhasePanels[] noEncoderPanelArray;
	private AutoPhasePanels[] noEncoderPositionEncoderPanelArray;

	private AutoPhasePanels[] brushMotorPanelArray;
	private AutoPhasePanels[] brushMotorNoEncoderPanelArray;
	private AutoPhasePanels[] brushMotorPositionEncoderPanelArray;

	private AutoPhasePanels[] analogHallPanelArray;
	private AutoPhasePanels[] analogHallMotorEncoderPosEncoderPanelArray;
	private AutoPhasePanels[] analogHallMotorIncrementalEncoderPanelArray;
	private AutoPhasePanels[] analogHallMotorIncrementalEncoderAndPositonEncoderPanelArray;
	private AutoPhasePanels[] analogHallNoEncoderPanelArray;

	private AutoPhasePanels[] wakeNWigglePanelArray;
	private AutoPhasePanels[] wakeNWigglePositionEncoderPanelArray;

	private AutoPhasePanels[] stepperMotorPanelArrray;
	private AutoPhasePanels[] stepperMotorNoEncoderArray;
	private AutoPhasePanels[] stepperMotorLoadEncoderPanelArrray;
	private AutoPhasePanels[] stepperNotMotorEncWithLoadEnc;

	/**
	 * One instance of each panel, created once and shared by every list that names it. jogPanel is
	 * the first entry of every list that initPanels builds.
	 */
	QuickPhaseJogPanel jogPanel;
		QuickPhaseCountPanel phaseCountPanel;

		QuickPhaseMotorWiringPanel motorWiringPanel;
	QuickPhaseHallWiring hallWiringPanel;
	QuickPhaseBrushMotorWiring brushMotorWiringPanel;
	QuickPhaseAnglePanel phaseAnglePanel;
	QuickConnectLoadPanel connectLoadPanel;
	QuickPositionEncoderPanel positionEncoderPanel;
	QuickWakeNWigglePanel wakeNWigglePanel;
	QuickPhaseBrushNoEncDirPanel brushNoEncDirPanel;

	/**
	 * Builds every panel and most lists up front, so getPanelList only picks among arrays that
	 * already exist.
	 */
	public QuickPhaseData() {
		initPanels();
	}

	/**
	 * The panels must be created before the arrays, because each array initializer copies the
	 * current field values. An array built before its panels would hold nulls.
	 */
	private void initPanels() {

		//create the panels.
				jogPanel = new QuickPhaseJogPanel();
		phaseCountPanel = new QuickPhaseCountPanel();

				motorWiringPanel = new QuickPhaseMotorWiringPanel();
				hallWiringPanel = new QuickPhaseHallWiring();

		brushMotorWiringPanel = new QuickPhaseBrushMotorWiring();
				phaseAnglePanel = new QuickPhaseAnglePanel();
				connectLoadPanel = new QuickConnectLoadPanel();
				positionEncoderPanel = new QuickPositionEncoderPanel();
		wakeNWigglePanel = new QuickWakeNWigglePanel();
		brushNoEncDirPanel = new QuickPhaseBrushNoEncDirPanel();
				
		//encoder auto phasing
				encoderPresentPanelArray = new AutoPhasePanels[]{jogPanel, motorWiringPanel, phaseCountPanel, hallWiringPanel};
				encoderPresentPositionEncoderPanelArray = new AutoPhasePanels[]{jogPanel, motorWiringPanel, phaseCountPanel,
					 hallWiringPanel, connectLoadPanel, positionEncoderPanel};				

				//No encoder auto phasing
				noEncoderPanelArray = new AutoPhasePanels[]{jogPanel, motorWiringPanel,hallWiringPanel};     
				noEncoderPositionEncoderPanelArray = new AutoPhasePanels[]{jogPanel, motorWiringPanel,hallWiringPanel,					 									
						connectLoadPanel,positionEncoderPanel};
		
		
				// The brush lists replace motorWiringPanel and the hall step with
				// brushMotorWiringPanel. brushMotorNoEncoderPanelArray uses brushNoEncDirPanel
				// instead, for motor encoder codes 1 and 6.
				brushMotorPanelArray = new AutoPhasePanels[]{jogPanel,brushMotorWiringPanel};	
				brushMotorNoEncoderPanelArray = new AutoPhasePanels[]{jogPanel,brushNoEncDirPanel};	
				brushMotorPositionEncoderPanelArray = new AutoPhasePanels[]{jogPanel,brushMotorWiringPanel,connectLoadPanel,positionEncoderPanel};	
				
				// The wakeNWiggle lists put wakeNWigglePanel where the digital hall lists have
				// hallWiringPanel, and they keep phaseCountPanel.
				wakeNWigglePanelArray = new AutoPhasePanels[]{jogPanel,motorWiringPanel,phaseCountPanel,wakeNWigglePanel}; 
				wakeNWigglePositionEncoderPanelArray = new AutoPhasePanels[]{jogPanel,motorWiringPanel,phaseCountPanel,wakeNWigglePanel,
						connectLoadPanel,positionEncoderPanel};	
				
				// The analog hall and resolver lists take phaseAnglePanel as their hall step.
				analogHallPanelArray = new AutoPhasePanels[]{jogPanel,motorWiringPanel,phaseAnglePanel};
				analogHallMotorEncoderPosEncoderPanelArray = new AutoPhasePanels[]{jogPanel,motorWiringPanel,phaseAnglePanel,connectLoadPanel,positionEncoderPanel};
				analogHallMotorIncrementalEncoderPanelArray = new AutoPhasePanels[]{jogPanel,motorWiringPanel,phaseCountPanel,phaseAnglePanel};
				analogHallMotorIncrementalEncoderAndPositonEncoderPanelArray = new AutoPhasePanels[]{jogPanel,motorWiringPanel,phaseCountPanel,phaseAnglePanel,
						connectLoadPanel,positionEncoderPanel};
				// Same panels as analogHallPanelArray, but a distinct array object.
				analogHallNoEncoderPanelArray = new AutoPhasePanels[]{jogPanel,motorWiringPanel,phaseAnglePanel};
				AutoPhaseResolverEncPanelArray = new AutoPhasePanels[]{jogPanel,motorWiringPanel,phaseCountPanel,phaseAnglePanel,
						connectLoadPanel,positionEncoderPanel};
				
				// Stepper lists with a motor encoder take the brush wiring step. The stepper lists without
				// a motor encoder have no quick panel and stay null.
				stepperMotorPanelArrray = new AutoPhasePanels[]{jogPanel,brushMotorWiringPanel};
				stepperMotorLoadEncoderPanelArrray = new AutoPhasePanels[]{jogPanel,brushMotorWiringPanel,connectLoadPanel,positionEncoderPanel};


	}
	/**
	 *                 Returns a list of AutoPhasePanels that are updated based on state of the system.
	 * @return  	   The  Panels object
	 */
	public AutoPhasePanels[] getPanelList() {

		// The order of the checks matters. An amplifier driving a stepper gets stepper panels even
		// if brush is also selected, and only an amplifier with neither flag reaches the brushless
		// lists.
		if(MainApplication.progMgr.ampInUse.features.isAmpDrivingStepperMotor()) return getStepperPanels();
		if(MainApplication.progMgr.ampInUse.features.isBrushSelected())   return getBrushPanels();
		return getBrushlessPanels();

	}

	private AutoPhasePanels[] getBrushPanels() {
		// Brush motors split first on an active position encoder, then on the motor encoder code.
		if(MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive()) return    handleBrushMotorPosEnc();
		return handleBrushMotorNoPosEnc(); 		
	}

	private AutoPhasePanels[] getBrushlessPanels() {
		
		// Hall type 0 means no halls and 2 means analog halls. Any other value, for example 1,
		// falls to the digital hall lists.
		short hallType = MainApplication.progMgr.ampInUse.features.getHallType();
		switch(hallType){ 
			case 0:             
					return handleBrushlessNoHalls();

			case 2:
					return handleBrushlessAnalogHalls();  //Analog Halls                    

			default:
					return handleBrushlessDigitalHalls(); //Digital Halls
						
			}
		}   

	private AutoPhasePanels[] getStepperPanels() {
			// Steppers split first on whether a motor encoder is selected.
			if(MainApplication.progMgr.ampInUse.features.isMotorEncoderSelected())  return getStepperWithEncoder(); 
			return getStepperNoEncoder();
	}

		private AutoPhasePanels[] getStepperNoEncoder() {
			if(MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive()) return stepperNotMotorEncWithLoadEnc;
			return stepperMotorNoEncoderArray;
		}

		private AutoPhasePanels[] getStepperWithEncoder() {
			// With stepper mode enabled, the brush wiring lists are used whatever the phase mode
			// or encoder code is. The checks below run only when it is not enabled.
			if(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled()){
				if(MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive()) return  stepperMotorLoadEncoderPanelArrray ; 
	        	return stepperMotorPanelArrray ; 
	     }
		
			// With an active position encoder, phase mode 6 gets the resolver list with load
			// panels. Any other mode gets the wakeNWiggle list with load panels.
			if(MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive()){
			    if(MainApplication.progMgr.ampInUse.features.getPhaseMode() == 6) return  AutoPhaseResolverEncPanelArray;
				return wakeNWigglePositionEncoderPanelArray;
			
			}
			
			// Only phase mode 6 on a smart serial motor encoder changes the result. For example, a
			// smart serial encoder in mode 6 gets analogHallMotorIncrementalEncoderPanelArray,
			// while every other case gets wakeNWigglePanelArray.
			if(AmplifierConstants.isMotorEncoderSmartSerial(MainApplication.progMgr.ampInUse.features.getMotorEncoder()))
		    {	
		            if(MainApplication.progMgr.ampInUse.features.getPhaseMode() == 6) return analogHallMotorIncrementalEncoderPanelArray;
					return  wakeNWigglePanelArray;  
		     }  		
			return wakeNWigglePanelArray;
		}

	/**
	 * Codes 1 and 6 get the brushless noEncoder position list. That list contains motorWiringPanel
	 * and hallWiringPanel rather than the brush wiring step.
	 */
	private AutoPhasePanels[] handleBrushMotorPosEnc() {
	     	
	     	short motorEncoderType	= MainApplication.progMgr.ampInUse.features.getMotorEncoder();
			
			switch (motorEncoderType) {

			case 1:
			case 6:

				return noEncoderPositionEncoderPanelArray;


			default :
				return brushMotorPositionEncoderPanelArray;

			}
	}

	private AutoPhasePanels[] handleBrushMotorNoPosEnc() {
     	
     	short motorEncoderType	= MainApplication.progMgr.ampInUse.features.getMotorEncoder();
		switch (motorEncoderType) {

			case 1:
			case 6:
			return brushMotorNoEncoderPanelArray;

			default :
			return brushMotorPanelArray;
		}
	}

	private AutoPhasePanels[] handleBrushlessAnalogHalls() {
		  // An active position encoder chooses between the two analog hall helpers below.
		  if(MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive())
			  return handleBrushlessAnaloglHallsPosEnc();
          else 	   
			  return handleBrushlessAnalogHallsNoPosEnc();
    }

	private AutoPhasePanels[] handleBrushlessAnalogHallsNoPosEnc() {
		// The int cast does not change the comparison. For example, code 4 gets {jog, wiring,
		// angle}, codes 1 and 6 get an equal list, and any other code, such as 3, also adds
		// phaseCountPanel.
		if((int)MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 4)
			return analogHallPanelArray;
	      
		else if(MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 1 || MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 6)
			return analogHallNoEncoderPanelArray;
	     
	   	else 
			return analogHallMotorIncrementalEncoderPanelArray;
	     		
	     
	}

	private AutoPhasePanels[] handleBrushlessAnaloglHallsPosEnc() {
		// Codes 1, 6 and 4 get the list without phaseCountPanel. Every other code gets the list
		// that has phaseCountPanel before phaseAnglePanel.
		if(MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 1 
	     	    || MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 6
	     		|| MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 4)
			return analogHallMotorEncoderPosEncoderPanelArray;
	   
	   	else 
			return analogHallMotorIncrementalEncoderAndPositonEncoderPanelArray;
	     		
	   	
	}


	private AutoPhasePanels[] handleBrushlessDigitalHalls() {
		if(MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive())
			return handleBrushlessDigitalHallsPosEnc();
   		
   		 else  
			return handleBrushlessDigitalHallsNoPosEnc();
	}

	private AutoPhasePanels[] handleBrushlessDigitalHallsPosEnc() {
		// Codes 1 and 6 drop phaseCountPanel. Every other code keeps it before hallWiringPanel.
		short mtrEnc=  MainApplication.progMgr.ampInUse.features.getMotorEncoder();
		switch(mtrEnc){
		
		    case 1:
		    case 6:
				return noEncoderPositionEncoderPanelArray;
	
			default:
				return encoderPresentPositionEncoderPanelArray;
		 }

   		
	}

	private AutoPhasePanels[] handleBrushlessDigitalHallsNoPosEnc() {
   		   
   		// Same split as the position encoder case, but without the load panels.
   		if(MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 1 
   			|| MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 6)
			return noEncoderPanelArray;
	    
   		else  
			return encoderPresentPanelArray;
	}

	private AutoPhasePanels[] handleBrushlessNoHalls() {
 		if(MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive())
			return handleBrushlessNoHallsPosEnc();    	
   		
		else 
				return handleBrushlessNoHallsNoPosEnc();
	}

	private AutoPhasePanels[] handleBrushlessNoHallsPosEnc() {
		
		     short motorEncoderType	= MainApplication.progMgr.ampInUse.features.getMotorEncoder();
		    // The listed codes get the resolver list with load panels. Codes 1 and 6 get the
		    // noEncoder list. Any other code gets the wakeNWiggle list.
		    switch (motorEncoderType)
		    {		
			    case 1:                                         
			    case 6:
			   		return noEncoderPositionEncoderPanelArray;			
			   
			    case 5:		
			    case 10:		
			    case 11:		
			    case 12:
				case 13:
				case 14:
				case 15:
				case 18:
				case 19:
				case 20:
				case 22:
				case 23:
	
				return  AutoPhaseResolverEncPanelArray;
	
			    default:
				return wakeNWigglePositionEncoderPanelArray;
		    }

		
		
	}

	private AutoPhasePanels[] handleBrushlessNoHallsNoPosEnc() {
		//build the resolver phasing page list.
   		short motorEncoderType	= MainApplication.progMgr.ampInUse.features.getMotorEncoder();
	// This list is rebuilt on every call, before the switch.
	AutoPhaseResolverPanelArray = new AutoPhasePanels[]{jogPanel,motorWiringPanel,phaseCountPanel,phaseAnglePanel};  

		// Rebuilding the resolver list reuses the same panel instances, so only the array object
		// changes between calls.
		switch (motorEncoderType){

		    case 1:                                                      
		    case 6:
				return noEncoderPanelArray;


		    case 5:		
		    case 10:		
		    case 11:		
		    case 12:
			case 13:
			case 14:
			case 15:
			case 18:
			case 19:
			case 20:
			case 22:
			case 23:
				// Phase mode 5 sends the listed codes to the wakeNWiggle list instead of the
				// resolver list. For example, code 10 in mode 5 gets wakeNWigglePanelArray, and in
				// any other mode it gets AutoPhaseResolverPanelArray.
				if(MainApplication.progMgr.ampInUse.features.getPhaseMode() == 5) return wakeNWigglePanelArray;
	                return AutoPhaseResolverPanelArray;
	   			
			    default:
			    return wakeNWigglePanelArray;
			}
    }
	
}
