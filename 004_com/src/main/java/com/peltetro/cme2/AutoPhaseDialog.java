/*
 * Runs a step-by-step auto-phasing wizard for the amplifier in use. On show it picks one ordered
 * array of step panels from the amplifier's stepper, brush, hall, motor-encoder, position-encoder
 * and phase-mode settings. It stacks those panels in one grid cell and shows only the panel at
 * index m_step; the panels move through the sequence by calling setNextStep and setPreviousStep.
 * Before phasing it records parameter values in the m_saved fields and zeroes a few of them.
 * finishedPhasing reports which recorded values changed, userCancel puts them back, and dispose
 * restores the temporarily zeroed ones. show must run first, because it fills panelArray and the
 * saved values that the later methods read.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Utility;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;

/**
 * sendParameter, writeParamToFlash, commErrorObsrv, screenName and the base this_windowClosing are
 * inherited from CME2Dialog.
 */
public class AutoPhaseDialog extends CME2Dialog
	{
	
	protected boolean quickAutoSetupMode = false; //turned on through setQuickSetupMode; skips the user prompts and showing the dialog
	protected boolean isVerticalAxis = false ;//when set, the default start current uses a fixed rate of 0.7
	
	/**
	 * Reset to false on every show and read back by the panels through getCantManuallyMoveEncoder.
	 */
	protected boolean cantManuallyMoveEncoder = false;//set when the user could not move the encoder by hand
	
	
	
	private  String m_savedHallConfig = null;//values that config is at before we mess with it
	private  String m_savedHallOffset = null;
	private  String m_savedMotorWiring = null;
	private  String m_savedDirection = null;
	/**
	 * This and m_incrementRate are only stored and returned by their getters and setters here, so
	 * they work as a shared slot between the panels.
	 */
	private  String m_microStepCurrent = null;
	private  String m_incrementRate = null;
	private String m_currentLoopOffset = null;
	private String m_savedPositionEncoderDirection = null;//checked for changes when phasing finishes
	private String m_savedMotorWrap = null;
	private String m_savedLoadWrap = null;
	private String m_savedPositionCapture = null;
	/**
	 * restoreTempParams sends this back unconditionally, even when show never changed the
	 * parameter.
	 */
	private String m_saveProgrammedCurrentValue  = null;
	private String m_savedKp  = null;
	/**
	 * A non-null m_savedKi marks that disableIGains zeroed the gains in flash and that
	 * restoreFlashState has not run yet; restoreTempParams tests it to decide whether to restore.
	 */
	private String m_savedKi  = null;
	
	AutoPhaseMotorDirectionPanel motorDirectionPanel = null;
	AutoPhaseMotorWiringPanel 	motorWiringPanel = null;
	AutoPhaseHallWiring			hallWiringPanel = null;
	
	AutoPhaseBrushMotorWiring		brushMotorWiringPanel = null;
	AutoPhaseAnalogHallPanel		 	 analogHallPanel = null;	
	AutoPhaseWakeNWigglePanel	wakeNWigglePanel = null;
	AutoPhasePhaseCountPanel 	autoPhasePhaseCountPanel = null;
	AutoPhaseStepperMotorDirectionPanel stepperMotorDirectonPanel = null;
	AutoPhasePositionEncoderPanel 		positionEncoderPanel = null;
	AutoPhaseConnectLoadPanel	connectLoadPanel = null;
	
	
	/**
	 * Each array below is one complete wizard sequence in display order. The same panel instances
	 * appear in many arrays, and show points panelArray at exactly one of them.
	 */
	JPanel[] AutoPhaseResolverPanelArray = null;//alt where they want resolver w/o pos encd
	JPanel[] AutoPhaseResolverEncPanelArray = null;//alt where they want resolver with pos encd
	JPanel[] encoderPresentPanelArray = null;
	JPanel[] encoderPresentPositionEncoderPanelArray = null;
	JPanel[] noEncoderPanelArray = null;
	JPanel[] noEncoderPositionEncoderPanelArray = null;
	JPanel[] brushMotorPanelArray = null;
	JPanel[] brushMotorPositionEncoderPanelArray = null;
	/**
	 * Null until show picks a sequence; m_step indexes into it.
	 */
	JPanel[] panelArray = null;
	JPanel [] analogHallPanelArray = null;
	JPanel [] analogHallMotorEncoderPosEncoderPanelArray = null;
	JPanel[] analogHallMotorIncrementalEncoderPanelArray = null;
	JPanel[] analogHallMotorIncrementalEncoderAndPositonEncoderPanelArray = null;
	JPanel[] analogHallNoEncoderPanelArray = null;
	JPanel[] wakeNWigglePanelArray = null;
	JPanel[] wakeNWigglePositionEncoderPanelArray = null;
	
	JPanel[] stepperMotorPanelArrray = null;
	JPanel[] stepperMotorNoEncoderArray = null;
	JPanel[] stepperMotorLoadEncoderPanelArrray = null;
	JPanel[] stepperNotMotorEncWithLoadEnc = null;
	
	/**
	 * Only MOTOR_DIRECTION_STEP is used, as index 0. The panel at index 0 depends on the chosen
	 * array: in noEncoderPanelArray, for example, index 0 is motorWiringPanel, not the direction
	 * panel.
	 */
	public static final int MOTOR_DIRECTION_STEP = 0;
	public static final int MOTOR_WIRING_STEP = 1;
	public static final int HALL_WIRING_STEP = 2;
	
	/**
	 * Index of the visible panel in panelArray; it must stay between 0 and panelArray.length - 1.
	 */
	protected int m_step;
	
	
	/**
	 * Recorded at the end of show, after any software disable, so it is 0 unless quick setup mode
	 * kept an enabled state.
	 */
	short m_opMode;
	
	// Controls Declarations
	GridBagLayout gridBagLayout1 = new GridBagLayout();

//-----------------------------------------------------------------------

	public AutoPhaseDialog(Frame frame, String title, boolean modal)
		{
		// Every panel is built here, before any sequence is chosen, and each receives this dialog
		// so it can drive the step methods.
		super(frame, title, modal);
		screenName = "Auto Phase";
		motorDirectionPanel = new AutoPhaseMotorDirectionPanel(this);
		motorWiringPanel = new AutoPhaseMotorWiringPanel (this);
		brushMotorWiringPanel = new AutoPhaseBrushMotorWiring(this);
		hallWiringPanel = new AutoPhaseHallWiring(this);
		analogHallPanel =  new AutoPhaseAnalogHallPanel(this);
		wakeNWigglePanel = new AutoPhaseWakeNWigglePanel(this);
		autoPhasePhaseCountPanel = new AutoPhasePhaseCountPanel(this);
		
		stepperMotorDirectonPanel = new AutoPhaseStepperMotorDirectionPanel(this);
		positionEncoderPanel = new AutoPhasePositionEncoderPanel(this);
		connectLoadPanel = new AutoPhaseConnectLoadPanel(this);
		
		
		// Sequences with a motor encoder include the phase-count step. The noEncoder arrays drop
		// both the direction and phase-count steps and start at the wiring panel.
		encoderPresentPanelArray =
			new JPanel[]{motorDirectionPanel, motorWiringPanel, autoPhasePhaseCountPanel, hallWiringPanel}; 
		
		// Every position-encoder variant appends connectLoadPanel and then positionEncoderPanel,
		// so the load steps always come last.
		encoderPresentPositionEncoderPanelArray = 
			new JPanel[]{motorDirectionPanel, motorWiringPanel, 
							autoPhasePhaseCountPanel, hallWiringPanel, connectLoadPanel, positionEncoderPanel};
			
		noEncoderPanelArray = new JPanel[]{motorWiringPanel, hallWiringPanel}; 
		noEncoderPositionEncoderPanelArray = new JPanel[]{motorWiringPanel, 
					hallWiringPanel, connectLoadPanel, positionEncoderPanel};													
		brushMotorPanelArray = new JPanel[]{motorDirectionPanel, brushMotorWiringPanel};
		
		brushMotorPositionEncoderPanelArray =
					new JPanel[]{motorDirectionPanel, brushMotorWiringPanel,
										connectLoadPanel, positionEncoderPanel};
		
		
		analogHallPanelArray = new JPanel[]{motorDirectionPanel, motorWiringPanel, analogHallPanel};
		 analogHallMotorEncoderPosEncoderPanelArray = 
			new JPanel[]{motorDirectionPanel, motorWiringPanel, analogHallPanel, connectLoadPanel, positionEncoderPanel};
		
		analogHallMotorIncrementalEncoderPanelArray =
			new JPanel[]{motorDirectionPanel, motorWiringPanel, autoPhasePhaseCountPanel, analogHallPanel};
		
		analogHallMotorIncrementalEncoderAndPositonEncoderPanelArray = 
			new JPanel[]{motorDirectionPanel, motorWiringPanel, autoPhasePhaseCountPanel,analogHallPanel, 
																			connectLoadPanel, positionEncoderPanel};
			
		/***resolverS***/
		AutoPhaseResolverPanelArray = 
			new JPanel[]{motorDirectionPanel, motorWiringPanel,autoPhasePhaseCountPanel, analogHallPanel};
			
		AutoPhaseResolverEncPanelArray = 
			new JPanel[]{motorDirectionPanel, motorWiringPanel,autoPhasePhaseCountPanel, analogHallPanel,
					connectLoadPanel, positionEncoderPanel};
			
		analogHallNoEncoderPanelArray = new JPanel[]{motorWiringPanel, analogHallPanel};
		
		wakeNWigglePanelArray = new JPanel[]{motorDirectionPanel, motorWiringPanel, 
											autoPhasePhaseCountPanel, wakeNWigglePanel};	
		
		wakeNWigglePositionEncoderPanelArray = new JPanel[]{motorDirectionPanel, motorWiringPanel, 
			autoPhasePhaseCountPanel, wakeNWigglePanel, connectLoadPanel, positionEncoderPanel};	
		
		// Stepper sequences reuse the brush wiring panel rather than the brushless motor wiring
		// panel.
		stepperMotorPanelArrray = new JPanel[]{motorDirectionPanel, brushMotorWiringPanel};
		stepperMotorLoadEncoderPanelArrray =
			  new JPanel[]{motorDirectionPanel, brushMotorWiringPanel, connectLoadPanel, positionEncoderPanel};
		
		// With no motor encoder, a stepper starts at the stepper-specific direction panel instead
		// of motorDirectionPanel.
		stepperNotMotorEncWithLoadEnc = new JPanel[]{stepperMotorDirectonPanel, connectLoadPanel, positionEncoderPanel};
			
		stepperMotorNoEncoderArray =  new JPanel[]{stepperMotorDirectonPanel};
		
		// Exceptions from jbInit are only printed. This pack runs while the content pane is still
		// empty, so show packs again once panels are added.
		try{jbInit();pack();}
		catch(Exception ex) {ex.printStackTrace();}
		}

	public AutoPhaseDialog()
	{
	
	// Delegates with a null owner frame, an empty title and a non-modal dialog.
	this(null, "", false);
	}

//-----------------------------------------------------------------------

    protected void jbInit() throws Exception
        {
        // All step panels are later placed in the same cell of this layout.
        getContentPane().setLayout(gridBagLayout1);
        
       
		// Closing the window from its title bar goes through the cancel and cleanup path in
		// this_windowClosing.
		addWindowListener(new WindowAdapter()
			{
			public void windowClosing(WindowEvent e)
				{
				AutoPhaseDialog.this.this_windowClosing(e);
				}
			});


        }
//-----------------------------------------------------------------------

	public void show()
		{
		// The observer added here is removed again in dispose, so each show must be paired with a
		// dispose.
		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
	    cantManuallyMoveEncoder = false;
	    
	    // The stepper test comes first, so a stepper amplifier takes the stepper path even if
	    // brush is also selected.
	    if(MainApplication.progMgr.ampInUse.features.isAmpDrivingStepperMotor())
	    	{
	    	setUpStepper();
	    	}
	    else if(MainApplication.progMgr.ampInUse.features.isBrushSelected())
			{
			setupBrushMotor();
			}
	    else
			setUpBrushless();
		//add every panel, hidden, to the content pane
		for(int i = 0; i < panelArray.length; i++)
			{
			// Every panel shares grid cell 0,0, spans three columns and is anchored west without
			// fill. GridBagLayout skips invisible components, so the one visible panel decides the
			// dialog size.
			getContentPane().add(panelArray[i], new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0 ,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			panelArray[i].setVisible(false);	
			}
			
		// Every show restarts the wizard at index 0 of the chosen sequence.
		m_step = MOTOR_DIRECTION_STEP;
		// Main-frame auto-phase mode is switched on only when a non-passive position encoder is
		// selected; this method never switches it off.
		if(MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive())
			MainApplication.mainFrame.setAutoPhaseMode(true);
			
		
		//**get any values we'll need to restore at the end
		m_savedHallOffset = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)79,
									 (short)0);
		// The saved values come from the local parameter copies, read before anything is changed.
		// userCancel and finishedPhasing compare against them later.
		m_savedHallConfig = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)82,
									(short)0);
		m_savedMotorWiring = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)78,
									(short)0);
		m_savedDirection = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)101,
									(short)0);
		// Uses 37 as the second argument, like the matching zeroing below and the restore in
		// userCancel.
		m_currentLoopOffset = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)174,
														(short)37);									
		m_saveProgrammedCurrentValue  = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)2,
																						(short)0);
		if(MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable())
			m_savedPositionEncoderDirection = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)92,
			(short)0);
			
		if(isPosCapSet())
			{		//position capture 
				// Save and then zero, but only when the value is not already "0".
				// restoreTempParams mirrors this by sending back only non-zero saved values.
				m_savedPositionCapture = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)108,
					(short)0);
				if(m_savedPositionCapture.compareToIgnoreCase("0")!=0)
					sendParameter((short)108, "0",(short)0);
    		}
		//position wrap
		if(MainApplication.progMgr.ampInUse.features.isAmpPositionWrapCapable())
			{
			// Motor and load wrap follow the same save-then-zero-if-non-zero rule as position
			// capture.
			m_savedMotorWrap  = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)291,
																 (short)0);
			m_savedLoadWrap  = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)292,
			(short)0);
			if(m_savedMotorWrap.compareToIgnoreCase("0")!=0)
				sendParameter((short)291, "0", (short)0);
			if(m_savedLoadWrap.compareToIgnoreCase("0")!=0)
				sendParameter((short)292, "0", (short)0);		
			}
		//**software disable the amplifier unless in quick setup mode
		
		short opMode = MainApplication.progMgr.ampInUse.getWorkingDesiredState();
		// Any non-zero desired state triggers a notice and a software disable. In quick setup mode
		// the amplifier is left in its current state.
		if(opMode != 0 && !quickAutoSetupMode)
			{
			String message = 
			"The Amplifier will be disabled by software for Auto Phasing.\n It can be enabled in the Control Panel when finished.";		
			
			CmeMsgBox.displayInformationDialog(AutoPhaseDialog.this, message, "Software Disabling Amplifier");
			MainApplication.progMgr.ampInUse.setWorkingDesiredState((short)0);
			}
		
		// Linear motors get a blocking prompt to centre the motor, skipped in quick setup mode.
		if( MainApplication.progMgr.ampInUse.features.isMotorLinear() && !quickAutoSetupMode)
			{
			CmeMsgBox.displayWarningDialog(AutoPhaseDialog.this, "Please position your motor in the center of its\n" +
			
														"range.  Press OK when done.","Auto Phase");
				}
			// Runs on every show, not only after the linear-motor prompt; userCancel sends
			// m_currentLoopOffset back.
			sendParameter((short)174, "0", (short)37);
		m_opMode = MainApplication.progMgr.ampInUse.getWorkingDesiredState();		
			
		// Only the first panel is shown, and pack sizes the dialog to it. In quick setup mode
		// super.show is never called, so the dialog stays hidden while the panels run.
		panelArray[0].setVisible(true);
		pack();
		if(this.quickAutoSetupMode == false)
			super.show();
		
		}
		boolean  isPosCapSet()
			{
			// Motor encoder type 21 is excluded before the capability checks. This is evaluated
			// again in restoreTempParams, so saving and restoring m_savedPositionCapture pair up
			// only while the features it reads stay the same.
			if (MainApplication.progMgr.ampInUse.features.getMotorEncoder() ==
			21)
                {
                return false;
                }
            if (MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderCapable() &&
                MainApplication.progMgr.ampInUse.features.
                isPositionCaptureCapable())
				   return true;
				   return false;
			}
		void setUpStepper()
			{ //if motor encoder
			 // With a motor encoder, a stepper-enabled amplifier uses the stepper arrays.
			 // Otherwise phase mode and encoder type choose between the resolver, analog-hall and
			 // wake-and-wiggle sequences.
			 if( MainApplication.progMgr.ampInUse.features.isMotorEncoderSelected())
			 	{
			 	if(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
			 		{
			 		
			 		if( MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive())               
						{
						
						this.panelArray = stepperMotorLoadEncoderPanelArrray;
						}
			 		else
			 			{
			 			this.panelArray = stepperMotorPanelArrray;
			 			}
			 		}
			 	else
			 		{//if pos
			 		 if( MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive())               
						{
						// Phase mode 6 selects the resolver-with-position-encoder sequence; any
						// other phase mode gets wake and wiggle plus the load steps.
						if(MainApplication.progMgr.ampInUse.features.getPhaseMode() == 6)
							panelArray = AutoPhaseResolverEncPanelArray;
						else 
							panelArray = wakeNWigglePositionEncoderPanelArray;
						}
			 		else
			 			{
						// Both conditions are needed for the analog-hall sequence. For example, a
						// smart serial encoder in phase mode 5 still falls to
						// wakeNWigglePanelArray.
						if(AmplifierConstants.isMotorEncoderSmartSerial(MainApplication.progMgr.ampInUse.features.getMotorEncoder())&&
							MainApplication.progMgr.ampInUse.features.getPhaseMode() == 6)
							{
							panelArray = this.analogHallMotorIncrementalEncoderPanelArray;
							}
						else
							panelArray = wakeNWigglePanelArray;
			 			}
					}
			 	}
			 else
			 	{
			 	// Without a motor encoder, the stepper sequence is either the stepper direction
			 	// panel alone or that panel followed by the load steps.
			 	if( MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive())
			 		{
			 		panelArray = this.stepperNotMotorEncWithLoadEnc;			 
			 		}
			 	else//no pos encd and no motor encod
			 		panelArray = stepperMotorNoEncoderArray;
			 	}
			}
		
		void setupBrushMotor()
			{//two cases: with or without position encoder
			// Brush motors choose between two helpers depending on whether a non-passive position
			// encoder is selected.
			if( MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive())               
				{
				handleBrushMotorPosEnc();
				}
			else
				{
				handleBrushMotorNoPosEnc();
				}
		
			}
		void handleBrushMotorPosEnc()
			{
			short motorEncoderType =  MainApplication.progMgr.ampInUse.features.getMotorEncoder();
			// Motor encoder types 1 and 6 use the no-encoder sequences, which skip the direction
			// step and use the hall wiring panel instead of the brush wiring panel.
			switch(motorEncoderType)
				{
				case 1:
				case 6:
					panelArray = this.noEncoderPositionEncoderPanelArray ;
					break;
				default:
					this.panelArray = brushMotorPositionEncoderPanelArray;
				}
			
			}			
		void handleBrushMotorNoPosEnc()
			{
			// Same split as handleBrushMotorPosEnc, without the load steps.
			short motorEncoderType =  MainApplication.progMgr.ampInUse.features.getMotorEncoder();
			switch(motorEncoderType)
				{
				case 1:
				case 6:
					panelArray = this.noEncoderPanelArray;
				break;
				default:
				this.panelArray = brushMotorPanelArray;
				}
			}
		void setUpBrushless()
			{
			// Hall types other than 0, 1 and 2 assign nothing, so panelArray keeps whatever value
			// it had before.
			short hallType =  MainApplication.progMgr.ampInUse.features.getHallType();
			switch(hallType)
				{
				case 0://no halls
					handleBrushlessNoHalls();
					break;
				case 1://digital halls
					handleBrushlessDigitalHalls();
					break;
				case 2://analog halls
					handleBrushlessAnalogHalls();
					break;
				}
			}
			
			
			//analog halls
		void handleBrushlessAnalogHalls()
			{
			// Each hall type dispatches once more on whether a non-passive position encoder is
			// selected.
			if( MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive())               
				{
				handleBrushlessAnaloglHallsPosEnc();
				}
			else
				{
				handleBrushlessAnalogHallsNoPosEnc();
				}
			}
		private void handleBrushlessAnalogHallsNoPosEnc()
			{
			// Type 4 is checked first and gets direction, wiring and analog hall without a
			// phase-count step. Types other than 1 and 6 add phase count. Types 1 and 6 drop the
			// direction step as well.
			if(MainApplication.progMgr.ampInUse.features.getMotorEncoder() ==  4)
					{
					panelArray = analogHallPanelArray;
					return;
					}
					else if(MainApplication.progMgr.ampInUse.features.getMotorEncoder() != 1  && MainApplication.progMgr.ampInUse.features.getMotorEncoder() != 6)
						{
						panelArray = analogHallMotorIncrementalEncoderPanelArray;
						}
					else
						{
						panelArray = analogHallNoEncoderPanelArray;
						}
			}
		private void handleBrushlessAnaloglHallsPosEnc()
			{
			// Only encoder types other than 1, 6 and 4 get the phase-count step; those three share
			// the shorter array with load steps.
			if((MainApplication.progMgr.ampInUse.features.getMotorEncoder() != 
					1  && MainApplication.progMgr.ampInUse.features.getMotorEncoder() != 
					6) && 
					MainApplication.progMgr.ampInUse.features.getMotorEncoder() != 
					4)
					{
					panelArray = this.analogHallMotorIncrementalEncoderAndPositonEncoderPanelArray;
					}
			else
					{
					panelArray = this.analogHallMotorEncoderPosEncoderPanelArray;
					}
			}
		//digital halls
		void handleBrushlessDigitalHalls()
			{
			if( MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive())               
				{
				handleBrushlessDigitalHallsPosEnc();
				}
			else
				{
				handleBrushlessDigitalHallsNoPosEnc();
				}
			}
		void handleBrushlessDigitalHallsPosEnc()
			{
			// Any encoder type other than 1 or 6 counts as a motor encoder being present.
			if(MainApplication.progMgr.ampInUse.features.getMotorEncoder() != 
				1  && MainApplication.progMgr.ampInUse.features.getMotorEncoder() != 
				6)//encoder present plus position encoder!
				{
				panelArray = this.encoderPresentPositionEncoderPanelArray;
				}
			else
				//just position encoder and no motor encoder
				{
				panelArray = this.noEncoderPositionEncoderPanelArray;
				}
			}
		
		void handleBrushlessDigitalHallsNoPosEnc()
			{
			// Same encoder test as the position-encoder case, choosing between the four-step and
			// two-step hall sequences.
			if(MainApplication.progMgr.ampInUse.features.getMotorEncoder() != 
				1  &&  MainApplication.progMgr.ampInUse.features.getMotorEncoder() != 
				6)//encoder present 
				{
				panelArray = encoderPresentPanelArray;
				}
			else
				{
				panelArray = noEncoderPanelArray;
				}
			}
		//no Halls
		void handleBrushlessNoHalls()
			{
			// The no-hall case dispatches on the position encoder like the other hall types.
			if( MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive())               
				{
				handleBrushlessNoHallsPosEnc();
				}
			else
				{
				handleBrushlessNoHallsNoPosEnc();
				}
			}	
		void handleBrushlessNoHallsPosEnc()
			{
				short motorEncoderType =  MainApplication.progMgr.ampInUse.features.getMotorEncoder();
				
				// The listed types take the resolver sequence with load steps, types 1 and 6 take
				// the no-encoder sequence, and every other type takes wake and wiggle with load
				// steps.
				switch(motorEncoderType)
					{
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
						panelArray = this.AutoPhaseResolverEncPanelArray;
					break;
					case 1:
					case 6:
						panelArray = this.noEncoderPositionEncoderPanelArray ;
						break;
				
					default:
						this.panelArray = this.wakeNWigglePositionEncoderPanelArray;
					}
			}
		void handleBrushlessNoHallsNoPosEnc()
			{
				short motorEncoderType =  MainApplication.progMgr.ampInUse.features.getMotorEncoder();
				switch(motorEncoderType)
					{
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
						//wake and wiggle phase mode uses the regular panels
						if(MainApplication.progMgr.ampInUse.features.getPhaseMode() == 5)
							panelArray = wakeNWigglePanelArray;
						else
							panelArray = this.AutoPhaseResolverPanelArray;
						break;
					case 1:
					case 6:
						panelArray = this.noEncoderPanelArray;
						break;	
					default:
						this.panelArray = this.wakeNWigglePanelArray;
					}
			}	
		public void setNextStep()
			{
			// m_step is incremented before use, so the old panel is at m_step - 1; going from step
			// 0 hides panelArray[0] and shows panelArray[1]. There is no bounds check, so callers
			// must not advance past the last panel.
			m_step++;
			panelArray[m_step - 1].setVisible(false);
			panelArray[m_step].setVisible(true);
			pack();
	       
			// The dialog is re-centred on the main frame using the new panel's preferred size,
			// after pack.
			setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(),
                                  panelArray[m_step].getPreferredSize(),
                                  MainApplication.mainFrame.getLocation()));
			
			}
												
//-----------------------------------------------------------------------

  	public void setPreviousStep()
		{
		// Decremented first; callers must not call this at step 0. The target panel's current size
		// is read before the swap and applied with setSize, and the following pack then recomputes
		// the size.
		m_step--;
		int height = panelArray[m_step].getHeight();
	    int width = panelArray[m_step].getWidth();
		panelArray[m_step+1].setVisible(false);
	    setSize(width,height);
		panelArray[m_step].setVisible(true);
		pack();
		setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(),
                                   panelArray[m_step].getPreferredSize(),
                                   MainApplication.mainFrame.getLocation()));
		}
//--------------------------------------------------------------------------------
	protected void this_windowClosing(WindowEvent e)
		{
		// The amplifier is disabled before userCancel sends the saved values back.
		MainApplication.progMgr.ampInUse.setWorkingDesiredState((short)0);
		userCancel();
		// Every panel instance is stopped, not only those in the chosen sequence.
		// connectLoadPanel's stop method takes no quick-mode flag.
		if(analogHallPanel!= null)
			analogHallPanel.stopForWindowClosing(quickAutoSetupMode);
		if(brushMotorWiringPanel!= null)
			brushMotorWiringPanel.stopForWindowClosing(quickAutoSetupMode);
		if(connectLoadPanel!= null)
			connectLoadPanel.stopForWindowClosing();
		if(hallWiringPanel!= null)	
			hallWiringPanel.stopForWindowClosing(quickAutoSetupMode);
		
		if(motorDirectionPanel!= null)
			motorDirectionPanel.stopForWindowClosing(quickAutoSetupMode);
		
		if(motorWiringPanel!= null)
			motorWiringPanel.stopForWindowClosing(quickAutoSetupMode);
		
		if(autoPhasePhaseCountPanel != null)	
			autoPhasePhaseCountPanel.stopForWindowClosing(quickAutoSetupMode);
		
		if(positionEncoderPanel != null)
			positionEncoderPanel.stopForWindowClosing(quickAutoSetupMode);
		
		if(stepperMotorDirectonPanel != null)
			stepperMotorDirectonPanel.stopForWindowClosing(quickAutoSetupMode);
			
		if (this.wakeNWigglePanel != null)
			wakeNWigglePanel.stopForWindowClosing(quickAutoSetupMode);
		
		super.this_windowClosing(e);
		} 
	private void restoreTempParams()
		{
		// The programmed current is sent back unconditionally. Wrap and capture are sent only when
		// the saved value was non-zero, because show left zero values untouched.
		sendParameter((short)2, this.m_saveProgrammedCurrentValue, (short)0);
		if(MainApplication.progMgr.ampInUse.features.isAmpPositionWrapCapable())
			{
			if(m_savedMotorWrap.compareToIgnoreCase("0") != 0)
				sendParameter((short)291, m_savedMotorWrap,(short)0);
			if(m_savedLoadWrap.compareToIgnoreCase("0") != 0)
				sendParameter((short)292,m_savedLoadWrap,(short)0);		
			}
		if(this.isPosCapSet())
			{
			if(this.m_savedPositionCapture.compareToIgnoreCase("0")!= 0)
				sendParameter((short)108, this.m_savedPositionCapture, (short)0);
			}
		// A pending gain restore re-sends the saved gains, writes them to flash, and then calls
		// suspendCommForPwrCycle(false).
		if(m_savedKi != null)
			{
			restoreFlashState();
			MainApplication.progMgr.ampInUse.suspendCommForPwrCycle(false);
			}
		}
		//performs required cleanup when the dialog closes or a comm error occurs
  	public void dispose()
  		{
  		// Temporary parameters are restored before the comm-error observer is removed. This also
  		// runs after finishedPhasing and commErrorOccurred, since both end in dispose.
  		restoreTempParams();
  		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
  		for(int i =0; i< panelArray.length; i++)
		{
			panelArray[i].setVisible(false);
    	}
    super.dispose();
    
    }    
	//restores amp to the state it was in before auto phase started
    public void userCancel()
   		{
   		
   		
   		//**now check for changes
   		String m_newHallOffset = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)79,
									 (short)0);
		// The current local values are read here, before the setParameterLocalValue calls below
		// overwrite them, because each later send compares these with the saved values.
		String m_newHallConfig = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)82,
									(short)0);
		String m_newMotorWiring = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)78,
									(short)0);
		String m_newDirection = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)101,
									(short)0);
		if(MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable())
			{
			String m_newPositionEncoderDirection = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)92,
										(short)0);
			// The local copy is reset first; the amplifier is sent the saved value only when the
			// text differs, compared case-sensitively with compareTo.
			MainApplication.progMgr.ampInUse.setParameterLocalValue((short)92,
																m_savedPositionEncoderDirection,(short)0);
			if(m_newPositionEncoderDirection.compareTo(m_savedPositionEncoderDirection)!= 0)
				{
				sendParameter((short)92,
										m_savedPositionEncoderDirection, (short)0);
				}
			}
		// All five local copies are reset unconditionally, hall values included, whatever the
		// amplifier type.
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short)101,
				m_savedDirection,(short)0);
			MainApplication.progMgr.ampInUse.setParameterLocalValue((short)78,
				m_savedMotorWiring,(short)0);
			MainApplication.progMgr.ampInUse.setParameterLocalValue((short)79,
				m_savedHallOffset,(short)0);
			MainApplication.progMgr.ampInUse.setParameterLocalValue((short)82,
				m_savedHallConfig,(short)0);
			MainApplication.progMgr.ampInUse.setParameterLocalValue((short)174,
				m_currentLoopOffset,(short)37);
				
				
				// Only parameters whose text changed during phasing are sent back to the
				// amplifier.
				if(m_newDirection.compareTo(m_savedDirection) != 0)
					{
					sendParameter((short)101,
												m_savedDirection, (short)0);
					}
				if(m_newMotorWiring.compareTo(m_savedMotorWiring)!=0)
					{
					sendParameter((short)78,
					
												m_savedMotorWiring, (short)0);
					}
				// Stepper amps skip sending the hall values, though their local copies were reset
				// above.
				if(!MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
					{
					if(m_newHallOffset.compareTo(m_savedHallOffset) != 0)
						{
						sendParameter((short)79,
										m_savedHallOffset, (short)0);
						}
						
					if(m_newHallConfig.compareTo(m_savedHallConfig)!= 0)
						{
						sendParameter((short)82,
									m_savedHallConfig, (short)0);
						}
					}
				// Always sent, because show unconditionally zeroed this parameter on the
				// amplifier.
				sendParameter((short)174,
			 					m_currentLoopOffset, (short)37);
   		}
   	public void finishedPhasing()
   		{
   		// Compares the values left by phasing with those saved in show, builds one message, and
   		// always ends in dispose. Nothing is reverted here, so the phased values are kept.
   		boolean motorDataChanged = false;
   		String message = "";
   		String m_newHallOffset = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)79,
									 (short)0);
		String m_newHallConfig = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)82,
									(short)0);
		String m_newMotorWiring = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)78,
									(short)0);
		String m_newDirection = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)101,
									(short)0);
		String m_newPositionEncoderDirection = null;
		
   		if(MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable()&&
   			MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive())
			m_newPositionEncoderDirection = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)92,
									(short)0);
		
		// On stepper-enabled amplifiers the hall configuration and offset are not checked.
		if(!MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
			{
			if(m_savedHallConfig.compareTo(m_newHallConfig) != 0)
	   			{
	   			message = "Hall Configuration has changed.\n";
	   			motorDataChanged = true;
	   			}
	   		if(m_savedHallOffset.compareTo(m_newHallOffset) != 0)
	   			{
	   			message +="Feedback offset has changed.\n";
	   			motorDataChanged = true;
	   			}
			}
		if(m_savedDirection.compareTo(m_newDirection) != 0)
	   		{
	   		motorDataChanged = true;
	   		message +="Motor feedback wiring has changed.\n";
	   		}
		if(m_savedMotorWiring.compareTo(m_newMotorWiring) != 0)
	   		{
	   		motorDataChanged = true;
	   		message +="Motor wiring has changed.\n";
	   		}
	  	// Position feedback is compared only when a non-passive position encoder is selected and
	  	// both values were read.
	  	if(
	  	   MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive()&&
	   m_savedPositionEncoderDirection != null&& m_newPositionEncoderDirection != null) 
			   if(m_savedPositionEncoderDirection != null&& m_newPositionEncoderDirection != null && 
			   m_savedPositionEncoderDirection.compareTo(m_newPositionEncoderDirection)!= 0)
	   			{
	   			motorDataChanged = true;
	   			message +="Position feedback wiring has changed.\n";
	   			}
	   		if(motorDataChanged)
	   			{	
	   			// For example, if only direction and wiring changed, the text is the flash notice,
	   			// a blank line, "Motor feedback wiring has changed.", "Motor wiring has changed."
	   			// and then "Data file should be saved again."
	   			message = 
	   			"New configuration will be saved to amplifier flash.\n\n" + message + "Data file should be saved again.";		
			
				CmeMsgBox.displayInformationDialog(AutoPhaseDialog.this, message, "Motor Data Changed");
	   			
	   			}
	   		// Runs whether or not anything changed, which also triggers restoreTempParams.
	   		dispose();
   		}
   	public void setMicroStepCurrent(String current)
		{
		// Stored for the panels, which read it back through getMicroStepCurrent.
		m_microStepCurrent = current;
		}
		public String getMicroStepCurrent()
		{
		return m_microStepCurrent;
		}
	public void setMicroStepRate(String stepRate)
		{
		m_incrementRate = stepRate;
		}
	public String getMicroStepRate()
		{
		return m_incrementRate;
		}
	public boolean getCantManuallyMoveEncoder()
		{
		return cantManuallyMoveEncoder;
		}	
	public void setCantManuallyMoveEncoder(boolean cantMove)
		{
		cantManuallyMoveEncoder = cantMove;
		}
	/**
	 * this flag is used by quickAutoSetup.
	 */
	 
	public void setQuickSetupMode(boolean b)
		{
		// Must be set before show to skip the prompts, the software disable and the display of the
		// dialog. this_windowClosing passes it on to each panel.
		quickAutoSetupMode = b;
		}
	protected void commErrorOccurred() 
		{
		// A communication error ends the wizard through dispose, so temporary parameters are still
		// restored and the observer is removed.
		dispose();
		}
	/**
	 * Status messages are ignored in this dialog.
	 */
	protected void displaySatusMessage(String msg){}
	public void disableIGains()		
		{
		
		// Both gains are recorded before being zeroed and written to flash. The non-null m_savedKi
		// then tells restoreTempParams that a restore is pending.
		m_savedKp = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)0,
		(short)0);
		m_savedKi = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)1,
			(short)0);
		
		sendParameter((short)0,"0",(short)0);
		sendParameter((short)1,"0",(short)0);
		//***write both to flash
		this.writeParamToFlash((short)0);
		this.writeParamToFlash((short)1);
		
		
		}
	public void restoreFlashState()
		{
		// Disables the amplifier, sends back the recorded gains and writes them to flash. Clearing
		// m_savedKi keeps restoreTempParams from restoring them a second time.
		MainApplication.progMgr.ampInUse.setWorkingDesiredState((short)0);
		sendParameter((short)0,this.m_savedKp,(short)0);
		sendParameter((short)1,this.m_savedKi,(short)0);
		//***write both to flash
		this.writeParamToFlash((short)0);
		this.writeParamToFlash((short)1);
		m_savedKi = null;
		}
		
	public double getDefaultStartCurrnet(double percentageDefault)
		{//**continuous current times the rate, rounded to two decimals
		double contCurSetting = MyDouble.parseDouble( MainApplication.progMgr.ampInUse.getParameterLocalValue(
        					(short)34, (short)37));
        double rate = percentageDefault;
        if(this.isVerticalAxis)
        	rate = 0.7;
        	contCurSetting = contCurSetting*rate*100;
        	contCurSetting = Math.round(contCurSetting);
        	contCurSetting = contCurSetting/100;
        return contCurSetting;	
		}
	}
