/*
 * Shared logic for basic setup panels that pick an operating mode and a command source. It turns
 * the chosen mode and source labels into a numeric desired-state code and writes that code to the
 * wizard. desiredStateChanged dispatches on the mode to handleCurrentOpmode, handleVelocityOpmode
 * or handlePositionOpmode. Each of these matches the source label case-insensitively and calls
 * setFlashDesiredState, except when a slave request is refused. Other helpers rebuild the
 * command-source combo box, check for a differential-input conflict, and write the PWM input,
 * pull-up and I/O option bits for a digital input choice. basicSetup is not assigned in this
 * class, so it must be set before any method that reads it runs.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.ArrayUtilities;
import com.peltetro.util.Utility;

import javax.swing.JComboBox;

import org.jdesktop.layout.GroupLayout;

/**
 * Miscellaneous base class for the basic setup panels
 */
public class BasicSetupMisc extends CME2Panel {
	protected String     cmdSourceStr;
	protected String     opmodeStr;
	protected String []  cmdSrcOptions;	
	protected String []  opmodeOptions;
	protected BasicSetupWizard basicSetup;
	/**
	 * Read once at construction from the drive in use at that time.
	 */
	protected int axisNumber;

	/**
	 * These hooks do nothing here; a subclass may override them.
	 */
	protected void selectCmdSrc(String source) {}
	protected void selectCmdSrc(int source) {}

    public BasicSetupMisc()
    {
       initComponents();
       axisNumber = MainApplication.progMgr.ampInUse.getAxisNumber();
    }

    // Builds the "Slave to Axis X" label, axis letters start at 'A' for axis 1
    protected static String getSlaveString(int axisNum)
    {
        // e.g. axisNum 3 gives 'A' + 2 = 'C', which yields "Slave to Axis C";
        // adjustCommandSourceOptions removes Slave for axis 0 instead of calling this.
        return String.format("%s to Axis %s", "Slave", String.valueOf((char) (65 + axisNum - 1)));
    }

    protected static String[] adjustCommandSourceOptions(String[] options, int axisNum)
    {
        // IDC-capable drives keep the plain "Slave" label; for other drives, axis 0 loses the
        // slave choice and any other axis gets the axis-lettered label.
        if (MainApplication.progMgr.ampInUse.features.isAmpIdcCapable())
        {
            return options;
        }
        if (axisNum == 0)
        {
            return ArrayUtilities.removeElementFromArray(options, "Slave");
        }
        // The helper's return value is not used, so this path returns the same array object that
        // was passed in.
        ArrayUtilities.replaceElementInArray(
                options,
                "Slave",
                getSlaveString(axisNum));

        return options;
    }
    protected void updateCmdSrcOptions(JComboBox cmdSrcComboBox, String cmdSrcOption)
    {
    	int dev = 0;
    	// The old selection is saved before the items are replaced, so it can be reapplied
    	// afterwards.
    	String prevCmdSrc = (String)cmdSrcComboBox.getSelectedItem();
    	
    	cmdSrcOptions = basicSetup.getCmdSrcOptions(cmdSrcOption);
    	// The flag stays raised while the list is rebuilt and the old selection is reapplied, so
    	// handlers that check it can ignore these programmatic changes.
    	m_inhibitGuiEvents = true;
    	Utility.setupComboBox(cmdSrcComboBox, cmdSrcOptions);
    	cmdSrcComboBox.setSelectedItem(prevCmdSrc);
    	m_inhibitGuiEvents = false;
	}
	protected boolean isCurrentOrVelocity(short toCheck)
	{
		// True when the code is either a current state or a velocity state, as AmplifierConstants
		// judges them.
		if ((!AmplifierConstants.isDesiredStateCurrent(toCheck)) && (!AmplifierConstants.isDesiredStateVelocity(toCheck)))
			return false;
		return true;
	}
	protected boolean checkForDifferentialControlConflict()
	{
		// On XSJ hardware the check is skipped and no conflict is ever reported.
		if(AmplifierConstants.isAmpXSJ(MainApplication.progMgr.ampInUse.getHardwareType()))
			return false;
		boolean hasErr = false;
		short mtrEnc = basicSetup.getMotorEncoder();
		// Code 3 on the motor encoder, or on the load encoder when the drive is position-encoder
		// capable, triggers the warning.
		if(mtrEnc == 3) hasErr = true;
		if (MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable())
		{
			short posEnc = basicSetup.getLoadEnc();
			if(posEnc == 3) hasErr = true;
		}
		if(hasErr)
		{
			CmeMsgBox.displayWarningDialog(basicSetup, "You are not allowed to select differential input command\n when Secondary Incremental encoder is selected.", "Secondary Input In Use");
			// True means the warning was already shown to the user.
			return true;
		}
		return false;
	}

	/*Sets the desired state from the selected opmode and command source*/
    protected void desiredStateChanged(String opmodeStr, String cmdSourceStr)
    {
        // An opmode that matches none of the three labels writes no new state, but the features
        // update and the reset below still run.
        if( opmodeStr.compareToIgnoreCase("Current") == 0)
        {
        	handleCurrentOpmode(cmdSourceStr);
        }
        else if( opmodeStr.compareToIgnoreCase("Velocity") == 0)
        {
        	handleVelocityOpmode(cmdSourceStr);
        }
        else if( opmodeStr.compareToIgnoreCase("Position") == 0)
        {
        	handlePositionOpmode(cmdSourceStr);
        }
        // Runs after the handler, so the features see the state just written, or the unchanged
        // state if slave was refused.
        MainApplication.progMgr.ampInUse.features.setDesiredStateForVloopAccDec(basicSetup.getFlashDesiredState());
        basicSetup.resetPrevDesiredState();
    }
	protected void handleCurrentOpmode(String cmdSourceStr)
	{
		// Mapping: Software Programmed 1, Function Generator 4, PWM Command 3, UV Command 5, Slave
		// 7, any other label 2; e.g. "pwm command" matches case-insensitively and gives 3.
		short state = 0;
		if( cmdSourceStr.compareToIgnoreCase("Software Programmed") == 0)
		{
			state = 1;
	    }
        else if( cmdSourceStr.compareToIgnoreCase("Function Generator") == 0)
        {
        	state = 4;
        }
        else if( cmdSourceStr.compareToIgnoreCase("PWM Command") == 0)
        {
        	state = 3;
        }
        else if( cmdSourceStr.compareToIgnoreCase("UV Command") == 0)
        {
        	state = 5;
        	// UV Command is the only current source that also changes another drive setting.
        	basicSetup.setAmpUVPWMMode();
        	
        }
		else if( cmdSourceStr.compareToIgnoreCase("Slave") == 0)
        {
        	// If slave is refused, no state is written. The velocity and position handlers do the
        	// same.
        	if (!isSlaveModeOk())
        		state = 7;
        	else
        		return;
        }
        else
        {
        	state = 2;
        }
        basicSetup.setFlashDesiredState(state);
	}
	/*Returns true when all other axes are already slaves (after warning the user),
	 * i.e. this axis must not be set to slave*/
	protected boolean isSlaveModeOk()
	{
		// Each other axis's parameter 36 is parsed as a short; a non-numeric value throws
		// NumberFormatException.
		int 	axisCount = MainApplication.progMgr.ampInUse.features.getAxisCount();
		int 	currentAxis = MainApplication.progMgr.ampInUse.getAxisNumber();
		int 	i;
		boolean allOtherAxisSlave = true;
		// With a single axis there is no other axis to test, so the flag stays true and slave is
		// refused with the warning; with axisCount 2 and the other axis not in a slave state, it
		// returns false.
		for (i=0; i<axisCount; i++)
		{
			if (i != currentAxis)
			{
				short state = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0, i));
				if(!AmplifierConstants.isDesiredStateSlave(state))
					allOtherAxisSlave = false;
			}
		}
		if(allOtherAxisSlave)
			CmeMsgBox.displayWarningDialog("You can not set the command source for all axes to slave mode.","");
		return allOtherAxisSlave;	
	}
    protected void handleVelocityOpmode(String cmdSourceStr)
    {
    	short state;
    	// Mapping: Software Programmed 11, Function Generator 14, PWM Command 13, Slave 17, any
    	// other label 12.
    	if( cmdSourceStr.compareToIgnoreCase("Software Programmed") == 0)
    	{
    		state = 11;
    	}
        else if( cmdSourceStr.compareToIgnoreCase("Function Generator") == 0)
        {
        	state = 14;
        }
        else if( cmdSourceStr.compareToIgnoreCase("PWM Command") == 0)
        {
        	state = 13;
        }
		else if( cmdSourceStr.compareToIgnoreCase("Slave") == 0)
        {
        	if (!isSlaveModeOk())
        		state = 17;
        	else
        		return;
        }
        else
        {
        	state = 12;
        }
        basicSetup.setFlashDesiredState(state);
    }

	protected void setDigitalInputSrc(int inputradioID)
	{
		short pwmInputCfg;
		// Parameter 168 is read fresh on each call, so only its top two bits are replaced and all
		// other bits are kept.
		String pwmInputCfgStr = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0);

		pwmInputCfg = Short.parseShort(pwmInputCfgStr);

		// Clears bits 14 and 15, then ORs in the id, whose choice sits in those bits; e.g. 0xC005
		// with id 0x8000 becomes 0x8005. The compound assignments narrow the int result back to
		// short.
		pwmInputCfg &= ~0xc000;
		pwmInputCfg |= inputradioID;
		basicSetup.setPwmInputCfg(pwmInputCfg);
		// The id is passed on so the follow-up can branch on the same top two bits.
		checkAdditionalRequirements(inputradioID, pwmInputCfg);
	}
    
	private void setDiffInputIOoptions(int inputRadioID)
	{
		int 	IOoptions;
		String IOoptionsStr = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)346, (short)0);		
		IOoptions = Integer.parseInt(IOoptionsStr);

		// Axis number 1 uses the B mask; every other axis number uses the A mask.
		short mask = MainApplication.progMgr.ampInUse.features.getefaultIoOptionsBitMaksAxisA();
		if (MainApplication.progMgr.ampInUse.getAxisNumber() == 1)
		{
			mask = MainApplication.progMgr.ampInUse.features.getefaultIoOptionsBitMaksAxisB();
		}
		// Only 0x8000 in the top two bits sets the mask bits; 0x0000, 0x4000 and 0xC000 clear
		// them, e.g. options 0x0F with mask 0x03 and id 0x4000 become 0x0C.
		if ((inputRadioID & 0xc000) == 0x8000)
		{
			IOoptions |= mask;
		}
		else
		{
			IOoptions &= ~mask;
		}
		basicSetup.setIOoptions(IOoptions);
	}
    private void checkAdditionalRequirements(int inputradioID,
            short pwmInputCfg) {
    	/*Drives that configure the differential input through the
    	 * I/O options only need those bits updated
    	 * */
        if(MainApplication.progMgr.ampInUse.features.
    			isDiffInputConfiguredWithIOoption())
        {
           // Drives configured through I/O options return here without touching the pull-up
           // parameter.
           setDiffInputIOoptions(inputradioID);
           return;
        }
        /*Only some drives need the pull-up configuration adjusted*/
        if(!MainApplication.progMgr.ampInUse.features.
        		needDiffInputAdditionalSetting())
        	return;
        short pullUpCfg;
		String pullUpCfgStr = MainApplication.
		                          progMgr.ampInUse.
		                          getParameterLocalValue(
                                                (short) 165,
                                                (short) 0);
		pullUpCfg = Short.parseShort(pullUpCfgStr);
		// With top bits 0x4000, bit 0x100 is cleared; with 0x8000, bits 0x100, 0x08 and 0x04 are
		// set; any other value clears 0x100. E.g. a pull-up value of 0x003 with id 0x8000 becomes
		// 0x10F.
		if ((inputradioID & 0xc000) == 0x4000)
		{
			pullUpCfg &= ~0x100;
			basicSetup.setPullUpResistor(pullUpCfg);
			return;
		}
		if ((inputradioID & 0xc000) == 0x8000)
		{
			pullUpCfg |= 0x10c;
		}
		else 
		{
			pullUpCfg &= ~0x100;
		}
		basicSetup.setPullUpResistor(pullUpCfg);		
	}
	protected void handlePositionOpmode(String cmdSourceStr)
    {
		// 23 is the fallback for any label not matched below.
		short state = 23;
	
        // Mapping (plain / stepper enabled): Camming 25/35, Software Programmed 21/31, Function
        // Generator 24/34, CAN 30/40, Analog Command 22/32, Analog Command, Profile Velocity
        // 26/36, Slave 27; Digital Input gives 33 when the drive is stepper enabled or the wizard
        // is in three-phase stepper mode, else 23.
        if( isCmdSrcCamming(cmdSourceStr))
        {
        	state = 25;
        	if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
        		state = 35;
        }
        else if( cmdSourceStr.compareToIgnoreCase("Slave") == 0)
        {
        	if (!isSlaveModeOk())
        		state = 27;
        	else
        		return;
        }
        else if (isCmdSrcCVM(cmdSourceStr))
        {
        	state = 21;
            if(MainApplication.progMgr.ampInUse.	features.isAmpStepperEnabled())
            	state = 31;
        }
        else if (isCmdSrcFgen(cmdSourceStr))
        {
        	state = 24;
            if(MainApplication.progMgr.ampInUse.	features.isAmpStepperEnabled())
            	state = 34;
        }

        else if(isCmdSrcCAN(cmdSourceStr))
        {
        	state = handleCANopMode();
        }
        else if(isCmdSrcDigitalInput(cmdSourceStr) && 
        		(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled() ||
        		 basicSetup.isThreePhaseStepperMode()))
        {
        	// This branch catches Digital Input in three-phase stepper mode even on a drive that
        	// is not stepper enabled, which the plain Digital Input check below would map to 23.
        	state = 33;
        }
        else if(isCmdSrcDigitalInput(cmdSourceStr))
        {
            state = 23;
            if(MainApplication.progMgr.ampInUse.	features.isAmpStepperEnabled())
            	state = 33;
        }
        
        else if(isCmdSrcAnalog(cmdSourceStr))
        {
            // isCmdSrcAnalog also accepts "Analog Command, Position". Both labels get 22, or the
            // stepper analog position state 32 when the drive is stepper enabled.
            state = 22;
            if(MainApplication.progMgr.ampInUse.	features.isAmpStepperEnabled())
            	state = 32;
        }

        else if(isCmdSrcAnalogStepPos(cmdSourceStr))
        {
            state = 32;
        }
        else if(isCmdSrcPAnalogVel(cmdSourceStr))
        {
            if(MainApplication.progMgr.ampInUse.	features.isAmpStepperEnabled())
            	state = 36;
            else 
            	state = 26;
        }
        else if(isCmdSrcDigitalInput(cmdSourceStr))
        {
            state = 23;
            if(MainApplication.progMgr.ampInUse.	features.isAmpStepperEnabled())
            	state = 33;
        }
        basicSetup.setFlashDesiredState(state);
        /*Quadrature encoder with Halls in a position mode: switch the encoder type*/
		if( (basicSetup.getMotorEncoder() == 1) &&  
		    (basicSetup.hallVelCapable)  	&&
		    (basicSetup.getHallType() != 0) &&
            (AmplifierConstants.isDesiredStatePositionOrCAN(basicSetup.getFlashDesiredState())))
		{
			// The condition reads back the state just written, so it covers every position or CAN
			// state set above; e.g. encoder 1 with a non-zero hall type on a hall-velocity-capable
			// drive becomes encoder 6.
			basicSetup.setMotorEncoder((short) 6);	
		}
	}
	protected short handleCANopMode() 
		{
			if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
				return 40;
			else
				return 30;   	
		}
	/**
	 * Each label test below is an exact, case-insensitive match; a null label throws
	 * NullPointerException.
	 */
	public static  boolean isCmdSrcCamming(String cmdSourceStr) {
		if( cmdSourceStr.compareToIgnoreCase("Camming") == 0)
        {
        	return true;
        }
		else return false;
	}
	public static boolean isCmdSrcCVM(String cmdSourceStr) {
		if( cmdSourceStr.compareToIgnoreCase("Software Programmed") == 0)
        {
        	return true;
        }
		else return false;
	}
	public static boolean isCmdSrcFgen(String cmdSourceStr) {
		if( cmdSourceStr.compareToIgnoreCase("Function Generator") == 0)
        {
        	return true;
        }
		else return false;
	}
	public static boolean isCmdSrcCAN(String cmdSourceStr) {
		// Both the plain CAN label and the EtherCAT label count as CAN.
		if( cmdSourceStr.compareToIgnoreCase("CAN") == 0
			 || cmdSourceStr.compareToIgnoreCase("CANopen over EtherCAT (CoE)") == 0)
        {
        	return true;
        }
		else return false;
	}
	public static boolean isCmdSrcDigitalInput(String cmdSourceStr) {
		if( cmdSourceStr.compareToIgnoreCase("Digital Input") == 0)
        {
        	return true;
        }
		else return false;
	}
	public static boolean isCmdSrcAnalog(String cmdSourceStr) {
		if( cmdSourceStr.compareToIgnoreCase("Analog Command") == 0)
        {
        	return true;
        }
		else
		if( cmdSourceStr.compareToIgnoreCase("Analog Command, Position") == 0)
        {
        	return true;
        }
		else return false;
	}
	public static boolean isCmdSrcAnalogStepPos(String cmdSourceStr) {
		if( cmdSourceStr.compareToIgnoreCase("Analog Command, Position") == 0)
        {
        	return true;
        }
		else return false;
	}
	
	public static boolean isCmdSrcPAnalogVel(String cmdSourceStr) {
		if( cmdSourceStr.compareToIgnoreCase("Analog Command, Profile Velocity") == 0)
        {
        	return true;
        }
		else return false;
	}
    
    
    // define gui elements 
    private void initComponents() {
//CME2__BEGIN_EDITOR_VARIABLES
        GroupLayout layout = new GroupLayout(this);
        // The base panel is an empty area with a preferred size of 400 by 300 that can shrink to 0
        // or grow without limit.
        setLayout(layout);
//CME2__GUI_BEGIN
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 300, Short.MAX_VALUE)
        );
//CME2__GUI_END        // end define gui elements 
//CME2__END_EDITOR_VARIABLES
    }

}
