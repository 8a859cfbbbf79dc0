/*
 * Edits and monitors an amplifier's trajectory limits (velocity, accel, decel, abort decel, jerk
 * and abort jerk) in a fixed-size Swing panel. Showing the panel calls initialize, which loads
 * unit labels, the diagram and the locally cached parameter values, registers observers and starts
 * a 500 ms monitor timer; hiding it calls cleanUp, which undoes this. On each timer tick the panel
 * either re-reads local values (virtual amp) or queues reads of every parameter from the amp. A
 * gate flag lets a new batch start only after the abort decel read, which is sent last, completes
 * or fails. Replies come back through handleCommandComplete and updateGUI into the fields, while
 * user edits go through the *_valueChanged methods, which check and send the value, cache it and,
 * for velocity, accel and decel, may also send an update-move command.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Unit;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class TrajectoryLimitPanel extends CME2Panel
{
    // Private Members
    private String      m_velocityLimit;
    /**
     * Cached strings of the last value shown or accepted for each field; updateGUI compares
     * against them to skip redundant rewrites, the focus-lost handlers compare against them to
     * detect a user change, and the velocity, accel and decel change handlers restore them when a
     * value is rejected.
     */
    private String      m_maxAccel;
    private String      m_maxDecel;
    private String      m_abortDecel;
    private String		m_jerk;
    private String		m_abortJerk;

    /**
     * Unit codes passed with every read, check and send of the matching parameter, so that
     * displayed text and sent values are in the same units as the unit labels.
     */
    private short       m_velocityUnits;
    private short       m_trajectoryVelocityUnits;
    private String      m_velocityUnitsString;
    private short       m_accelDecelUnits;
    private String      m_accelDecelUnitsString;
    private short		m_jerkUnits;
    private String		m_jerkUnitsString;
    
    /** Creates new Form TrajectoryLimitPanel */
    public TrajectoryLimitPanel()
    {
        // The timer is only created here; startMonitorTimer and stopMonitorTimer, called from
        // initialize, refreshScreen and cleanUp, decide whether it runs, and its 500 ms period
        // sets how often the amp is polled.
        m_paramMonitorTimer = new Timer( 500, new VarMonitorTimerListener());        
        initComponents();
    }
    
    @Override
    public void setVisible( boolean flag )
    {
    	// Showing and hiding drive the whole panel life cycle: initialize on show, cleanUp on
    	// hide.
    	if( flag == true )
    	{
    		// With no amplifier in use the method returns before super.setVisible, so a request to
    		// show is dropped and nothing is initialized; initialize dereferences ampInUse
    		// throughout and needs it set.
    		if( MainApplication.progMgr.ampInUse == null )
    			return;
    		
    		initialize();
    	}
    	else
    	{
    		// Hiding always runs cleanUp, even with no amp; cleanUp checks for a null amp itself.
    		cleanUp();
    	}
    	super.setVisible( flag );
    }
        
    /*===========================================================================
     * METHOD: initialize
     * 
     * DESC: Initialize all local variables based on the current amplifier in use.  
     *       Also read all of the variable from the amplifier that the panel is
     *       interested in.
     *          
     * PARAMETERS:
     * 
     * RETURN: 
     *
     *===========================================================================*/
    public void initialize()
    {
		// initJerk runs first because it reads parameters 36 and 200 from the local values and
		// sets which jerk fields are enabled before any value is shown.
		initJerk();
		// Clear the cached values (the max accel line only sets a local).
        m_velocityLimit = null;
        String m_maxAccel = null;
        // Nulling the caches makes updateGUI treat the next value for each field as new, so the
        // field text is rewritten on the first read after the panel opens.
        m_maxDecel = m_abortDecel = null;
        m_jerk = m_abortJerk = null;
                
        // Units must be set before readAllParameters, which fetches each value in the unit codes
        // stored here.
        initUnits();
        initImage();
        
        // Add all of the observers!
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver( cmdCompleteObsrv );   
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver( refreshScreenObsrv );
        MainApplication.progMgr.commErrorNotifier().addObserver( commErrorObsrv );
        
        // Fills the fields at once from the locally cached values; live amp values arrive later
        // through the timer's reads and handleCommandComplete.
        readAllParameters();
        velocityLimitTextField.requestFocus();
        
        // Start the monitor timer.
        startMonitorTimer();
    }
    
    private void initImage()
    {
    	// The diagram is picked by the stepper feature; the timer calls this again on every tick
    	// so the picture follows a change of that feature.
    	if( MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled() )
    		loopDiagramLabel.setIcon( MainApplication.mainFrame.LoadImage("TrajectoryStepper.jpg") );
    	else
    		loopDiagramLabel.setIcon( MainApplication.mainFrame.LoadImage("TrajectoryServo.jpg") );
    }

    /*===========================================================================
     * METHOD: cleanUp
     * 
     * DESC: DeRegister any observers and clean up anything else needed if the 
     *       screen is going to be closed.
     *          
     * PARAMETERS:
     * 
     * RETURN: 
     *
     *===========================================================================*/
    public void  cleanUp()
    {
    	MainApplication.progMgr.commErrorNotifier().deleteObserver( commErrorObsrv );
        // The command-complete and refresh observers live on the amp object, so they can only be
        // removed while an amp is still in use; the comm-error observer is held by the program
        // manager and is removed either way.
        if( MainApplication.progMgr.ampInUse != null )
        {
            MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver( cmdCompleteObsrv );
            MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver( refreshScreenObsrv );
        }
        
        MainApplication.progMgr.commErrorNotifier().deleteObserver( commErrorObsrv );
        removeKeyListeners( this.getComponents() );
        
        // Stopping the timer ends polling so no reads are queued for a hidden panel.
        stopMonitorTimer();
    }
    
    /*===========================================================================
     * METHOD: initUnits
     * 
     * DESC: initialize all of the class memeber units variables and 
     *       the gui labels for storing units against.
     *          
     * PARAMETERS:
     * 
     * RETURN: 
     *
     *===========================================================================*/
    private void initUnits()
    {
        // Set velocity limit units
        m_velocityUnitsString = Unit.getTrajectoryVelocityUnitsString();
        // The stored unit codes are used by getParameterLocalValue, isValid, handleTextFieldChange
        // and getParamFromAmp, and the label strings come from the same unit source, so labels and
        // values stay in step.
        m_trajectoryVelocityUnits = Unit.getTrajectoryVelocityUnits();
        
        // Set accel/decel limits units
        m_accelDecelUnits = Unit.getTrajectoryAccelDecelUnits();
        m_accelDecelUnitsString = Unit.getTrajectoryAccelDecelUnitsString();           
        // Max accel, max decel and abort decel all share one accel/decel unit string.
        maxAccelUnitsLabel.setText( m_accelDecelUnitsString );
        maxDecelUnitsLabel.setText( m_accelDecelUnitsString );
        abortDecelUnits.setText( m_accelDecelUnitsString );
        velocityLimitUnitsLabel.setText( m_velocityUnitsString );
		//set jerk units
		m_jerkUnits = Unit.getTrajectoryJerkUnits();
		// Both jerk unit labels take the same string, while the unit code for jerk values comes
		// from getTrajectoryJerkUnits.
		m_jerkUnitsString = Unit.getJerkUnitsString();
		jerkUnits.setText( m_jerkUnitsString );
		abortJerkUnitsLabel.setText( m_jerkUnitsString );
    }
    
    private void initJerk()
    {
        String mode;
        short desiredState;
    	// Both parameters are read as local values; Short.parseShort throws NumberFormatException
    	// if the stored text is not a whole number in short range.
    	desiredState = Short.parseShort( MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)36, (short)0 ) );
        mode =  MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)200, (short)0 );
        
        // Profile type in the low bits of the trajectory configuration; 1 is S-curve.
        boolean sCurve = (Short.parseShort( mode ) & 7 ) == 1;
        
        // In states 21 and 31 jerk is enabled only for an S-curve profile, in states 30 and 40 it
        // is always enabled, and in any other state it is disabled.
        switch(desiredState)
        {
        case 21:
        case 31:
        	setJerkEnabled( sCurve );
        	break;
    
        case 30:
		case 40:
			setJerkEnabled( true );
			break;
        default:
			setJerkEnabled( false );
			break;
        }
    }
    
    private void setJerkEnabled( boolean enableFlag )
    {
    	jerkTextField.setEnabled( enableFlag );
    	jerkLabel.setEnabled( enableFlag );
    	jerkUnits.setEnabled( enableFlag );
    	// The jerk widgets are set first with the flag as passed; the abort jerk widgets then
    	// follow the same flag but are forced off when the amp is not abort-jerk capable.
    	if( !MainApplication.progMgr.ampInUse.features.isAbortJerkCapable() )
    		enableFlag = false;
    	
    	abortJerkTextField.setEnabled( enableFlag );
    	abortJerkLabel.setEnabled( enableFlag );
    	abortJerkUnitsLabel.setEnabled( enableFlag );
    }
    
    /*===========================================================================
     * METHOD: refreshScreen
     * 
     * DESC: Refresh all of the parameters on the screen and start the monitor 
     *       timer.
     *          
     * PARAMETERS:
     * 
     * RETURN: 
     *
     *===========================================================================*/
    @Override
	protected void refreshScreen()
    {
        // Monitor the variables.
        startMonitorTimer();
        super.refreshScreen();
    }
    
    /*===========================================================================
     * METHOD: readAllParameters
     * 
     * DESC: Read in all the of the local parameter values into the screen.
     *          
     * PARAMETERS:
     * 
     * RETURN: 
     *
     *===========================================================================*/
	@Override
	protected void readAllParameters()
    {
        // Read all of the displayed parameters.
        updateGUI( (short)0xCB, MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)0xCB, m_trajectoryVelocityUnits ));
        // Max accel, max decel and abort decel are fetched in the shared accel/decel unit code and
        // jerk in the jerk unit code; each value passes through updateGUI, so a value equal to its
        // cache leaves the field untouched.
        updateGUI( (short)0xCC, MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)0xCC, m_accelDecelUnits ));
        updateGUI( (short)0xCD, MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)0xCD, m_accelDecelUnits ));
        updateGUI( (short)0xCF, MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)0xCF, m_accelDecelUnits ));
        updateGUI( (short)0xCE, MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)0xCE, m_jerkUnits));
        // Abort jerk is only read when the amp is abort-jerk capable, so otherwise its field keeps
        // whatever it holds.
        if( MainApplication.progMgr.ampInUse.features.isAbortJerkCapable() )
        	updateGUI( (short)0x195, MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)0x195, m_jerkUnits));
    }
    
    /*===========================================================================
     * METHOD: handleCommandComplete
     * 
     * DESC: Handle the command complete for any command for this screen.  If the
     *       command is a set command no further processing is needed, if the 
     *       command is a get command update the data for the GUI here.
     *          
     * PARAMETERS:
     *      cmd - The command that just completed in the command structure.
     * 
     * RETURN: 
     *
     *===========================================================================*/
    @Override
	protected void handleCommandComplete( CommCommand cmd )
    {
    	// Bail out if the command isn't a variable command.
    	if( !cmd.isVariableCommand())
    		return;

    	// The id and the command's own units are used below to fetch the now-updated local value,
    	// so a reply is shown in the units it was requested in.
    	short paramId = cmd.getParameterId();
    	
		// Reading the abort decel is the last monitor command, so the timer may send again.  
    	if( !cmd.isSetCommand() && paramId == 0xCF )
			okToSendTimerCmd = true;
    	
    	// Both get and set replies refresh the field from the local value; a set echo that matches
    	// the cache changes nothing in updateGUI.
    	updateGUI( paramId, MainApplication.progMgr.ampInUse.getParameterLocalValue( paramId, cmd.getUnits() ));
    }    	
    
	/*===========================================================================
	 * METHOD: commandFailed
	 * 
	 * DESC: Handle a failed command.  If the failed command was the abort decel 
	 * 	read then it's OK for the monitor timer to send commands now.
	 *          
	 * PARAMETERS:
	 *      
	 * RETURN: 
	 *
	 *===========================================================================*/  
	@Override
	protected void commandFailed( CommCommand cmd )
    {
    	// If the failed command was the abort decel read then it's ok for the monitor timer to fire off commands.
    	 if( !cmd.isSetCommand() && cmd.getParameterId() == 0xCF)
    		 okToSendTimerCmd = true;
    	 
    	 // The gate is reopened before the base handling so a failed final read does not leave the
    	 // timer's gate closed.
    	 super.commandFailed( cmd );
    }
    
    /*===========================================================================
     * METHOD: updateGUI
     * 
     * DESC: Update the GUI elements of the screen with the parameter passed in.
     *          
     * PARAMETERS:
     *      paramId - The parameter Id.
     *      str - The new value of the parameter.
     *              
     * RETURN: 
     *
     *===========================================================================*/
	@Override
	public void updateGUI( short paramId, String str )
    {    
        // Dispatches on parameter id; any id not listed falls to the default and is ignored.
        switch( paramId )
		{
		case( (short)0xC8):
			// 0xC8 (decimal 200, the same parameter initJerk reads as the mode) is polled by the
			// timer; its reply only re-runs initJerk so jerk enabling follows profile changes, and
			// nothing is displayed for it.
			initJerk();
			break;
			
        // Velocity Limit.
        case( (short)0xCB):
			// Equality ignores case, so a cached "1E3" and a reply "1e3" count as the same and the
			// field, with its caret, is left alone.
			if( m_velocityLimit != null && str.compareToIgnoreCase( m_velocityLimit ) == 0 )
			break;
			
            // Save off the string.
            m_velocityLimit = str;
            // The selection is collapsed before the text is replaced.
            velocityLimitTextField.select( 0, 0 );
            velocityLimitTextField.setText( str );
			break;
        
        // Max Accel.
        case( (short)0xCC):
			// Same pattern as velocity: skip when equal to the cache, else cache the new string
			// and rewrite the field.
			if( m_maxAccel != null && str.compareToIgnoreCase( m_maxAccel ) == 0 )
				break;
			
            m_maxAccel = str;
            maxAccelTextField.select( 0, 0 );
            maxAccelTextField.setText( str );
			break;

        // Max Decel.
        case( (short)0xCD):
        	if( m_maxDecel != null && str.compareToIgnoreCase( m_maxDecel ) == 0 )
				break;
			
            m_maxDecel = str;
            maxDecelTextField.select( 0, 0 );
            maxDecelTextField.setText( str );
			break;

		// Jerk
        case( (short)0xCE):
        	if( m_jerk != null && str.compareToIgnoreCase( m_jerk ) == 0 )
				break;
			
            m_jerk = str;
            jerkTextField.select( 0, 0 );
            jerkTextField.setText( str );
			break;            

        // Abort Decel.
        case( (short)0xCF):
			if( m_abortDecel != null && str.compareToIgnoreCase( m_abortDecel ) == 0 )
				break;
			
            m_abortDecel = str;
            abortDecelTextField.select( 0, 0 );
            abortDecelTextField.setText( str );
			break;
        // Abort Jerk.
        case( (short)0x195):
        	// Only reached when the amp is abort-jerk capable, since readAllParameters and the
        	// timer read 0x195 only in that case.
        	if( m_abortJerk != null && str.compareToIgnoreCase( m_abortJerk ) == 0 )  
				break;
			
        	 m_abortJerk = str;
        	 abortJerkTextField.select( 0, 0 );
        	 abortJerkTextField.setText( str );
			break;           

		// all other variable we don't care about.
		default:
			break;
		}
    }
    
    /*===========================================================================
     * METHOD: velocityLimitTextField_valueChanged
     * 
     * DESC: Handle value changed in the velocity limit text field.  Validate
     *       and send the new value of the text box to the amp.
     *          
     * PARAMETERS:
     *      
     * RETURN: 
     *
     *===========================================================================*/
    private boolean velocityLimitTextField_valueChanged()
    {
        // The inhibit flag is held for the whole method so the focus-lost handlers, which check
        // it, ignore focus changes caused by the warning dialog or the setText calls here; every
        // return path clears it again.
        m_inhibitGuiEvents = true;
        
        // Validate the velocity.
        if( !MainApplication.progMgr.ampInUse.isValid( (short)0xCB, velocityLimitTextField.getText(), m_trajectoryVelocityUnits, true, true ))
        {
        	// An invalid value puts back the cached text and returns false, which makes the caller
        	// return focus to the field.
        	velocityLimitTextField.setText( m_velocityLimit );
            m_inhibitGuiEvents = false;
            return false;
        }
        
        // The warning is only advisory: after the dialog closes, the value still goes on to
        // handleTextFieldChange.
        String result = MainApplication.progMgr.ampInUse.isInWarningWindow( (short)0xCB, velocityLimitTextField.getText(), m_trajectoryVelocityUnits);
        if (result != null)
        {
           CmeMsgBox.displayWarningDialog(result, "Parameter Value Warning");

        }

        // handleTextFieldChange gets the new text, the old cached value, the unit code and the
        // field; its result decides whether the cache takes the new text or the field is restored.
        if( handleTextFieldChange( (short)0xCB, velocityLimitTextField.getText(), m_velocityLimit, m_trajectoryVelocityUnits, velocityLimitTextField ))
        {
            // Update the cached string value of the velocity limit.
            m_velocityLimit = velocityLimitTextField.getText();
            // The update-move is sent only after the cache holds the new limit.
            sendUpdateMove();
            m_inhibitGuiEvents = false;
            return true;
        }
        
        velocityLimitTextField.setText( m_velocityLimit );         
        m_inhibitGuiEvents = false;
        return false;
    }
    
    /*===========================================================================
     * METHOD: maxAccelTextField_valueChanged
     * 
     * DESC: Handle value changed in the max accel text field.  Validate
     *       and send the new value of the text box to the amp.
     *          
     * PARAMETERS:
     *      
     * RETURN: 
     *
     *===========================================================================*/
    private boolean maxAccelTextField_valueChanged()
    {
        m_inhibitGuiEvents = true;
        
        // Max accel has no isValid or warning step of its own; only handleTextFieldChange decides
        // whether the value is accepted.
        if( handleTextFieldChange( (short)0xCC, maxAccelTextField.getText(), m_maxAccel, m_accelDecelUnits, maxAccelTextField ))
        {
            // Update the cached string value of the max accel.
            m_maxAccel = maxAccelTextField.getText();
            // As with velocity, an accepted accel may trigger an update-move command.
            sendUpdateMove();
            m_inhibitGuiEvents = false;
            return true;
        }
        
    	maxAccelTextField.setText( m_maxAccel );         
        m_inhibitGuiEvents = false;
        return false;
    }
    
    /*===========================================================================
     * METHOD: maxDecelTextField_valueChanged
     * 
     * DESC: Handle value changed in the max decel text field.  Validate
     *       and send the new value of the text box to the amp.
     *          
     * PARAMETERS:
     *      
     * RETURN: 
     *
     *===========================================================================*/
    private boolean maxDecelTextField_valueChanged()
    {
        m_inhibitGuiEvents = true;
        
        // Max decel follows the same path as max accel, with the accel/decel unit code.
        if( handleTextFieldChange( (short)0xCD, maxDecelTextField.getText(), m_maxDecel, m_accelDecelUnits, maxDecelTextField ))
        {
            // Update the cached string value of the max decel.
            m_maxDecel = maxDecelTextField.getText();
            sendUpdateMove();
            m_inhibitGuiEvents = false;
            return true;
        }
       
        maxDecelTextField.setText( m_maxDecel );         
        m_inhibitGuiEvents = false;
        return false;
    }
    
    /*===========================================================================
     * METHOD: abortDecelTextField_valueChanged
     * 
     * DESC: Handle value changed in the abort decel text field.  Validate
     *       and send the new value of the text box to the amp.
     *          
     * PARAMETERS:
     *      
     * RETURN: 
     *
     *===========================================================================*/
    private boolean abortDecelTextField_valueChanged()
    {
        m_inhibitGuiEvents = true;
        
        // An accepted abort decel only updates the cache; no update-move command follows this
        // change.
        if( handleTextFieldChange( (short)0xCF, abortDecelTextField.getText(), m_abortDecel, m_accelDecelUnits, abortDecelTextField ))
        {
            // Update the cached string value of the abort decel.
            m_abortDecel = abortDecelTextField.getText();
            m_inhibitGuiEvents = false;
            return true;
        }
        
        m_inhibitGuiEvents = false;
        return false;
    } 
    
    /*===========================================================================
     * METHOD: jerkTextField_valueChanged
     * 
     * DESC: Handle value changed in the jerk text field.  Validate
     *       and send the new value of the text box to the amp.
     *          
     * PARAMETERS:
     *      
     * RETURN: 
     *
     *===========================================================================*/
    private boolean jerkTextField_valueChanged()
    {
        m_inhibitGuiEvents = true;
        
        // Jerk is sent in the jerk unit code, and no update-move command follows.
        if( handleTextFieldChange( (short)0xCE, jerkTextField.getText(), m_jerk, m_jerkUnits, jerkTextField ))
        {
            // Update the cached string value of the jerk.
            m_jerk = jerkTextField.getText();
            m_inhibitGuiEvents = false;
            return true;
        }
        
        m_inhibitGuiEvents = false;
        return false;
    }
    
    /*===========================================================================
     * METHOD: abortJerkTextField_valueChanged
     * 
     * DESC: Handle value changed in the abort jerk text field.  Validate
     *       and send the new value of the text box to the amp.
     *          
     * PARAMETERS:
     *      
     * RETURN: 
     *
     *===========================================================================*/
    private boolean abortJerkTextField_valueChanged()
    {
        m_inhibitGuiEvents = true;
        
        // Abort jerk shares the jerk unit code and, like jerk, sends no update-move.
        if( handleTextFieldChange( (short)0x195, abortJerkTextField.getText(), m_abortJerk, m_jerkUnits, abortJerkTextField ))
        {
            // Update the cached string value of the abort jerk.
            m_abortJerk = abortJerkTextField.getText();
            m_inhibitGuiEvents = false;
            return true;
        }
        
        m_inhibitGuiEvents = false;
        return false;
    }  
    
    /*===========================================================================
     * METHOD: sendUpdateMove
     * 
     * DESC: Sends the update move command if the working desired state accepts it.
     *          
     * PARAMETERS:
     *      
     * RETURN: 
     *
     *===========================================================================*/
    private void sendUpdateMove()
    {
    	// Uses the amp's working desired state, not the local parameter 36 value that initJerk
    	// reads.
    	short desiredState = MainApplication.progMgr.ampInUse.getWorkingDesiredState();
            
        // If this is a drive state that can take this command then run it.
        
        if( AmplifierConstants.isDesiredStateDigitalPositionInput( desiredState ) ||
	    	desiredState == 22 ||
	    	desiredState == 32 )
        {
            // Only for a digital position input state or state 22 or 32 is the subcommand built,
            // for this amp's node id and the trajectory update axis of its axis number, with code
            // 0x11 and value 1; in other states the new limit is sent alone.
            sendCommand( AmplifierCmdUtils.buildSubCommand( MainApplication.progMgr.ampInUse.getNodeId(), 
            												AmplifierConstants.GetTrajUpdateAxis( MainApplication.progMgr.ampInUse.getAxisNumber() ),
        													(byte)0x11, (short)1, "Start move" ));
    	}
    }
    
	/*===========================================================================
	 * CLASS: VarMonitorTimerListener
	 * 
	 * DESC: Timer used to monitor the trajectory limit variables on this 
	 * screen.  For a virtual amp the local values are read back instead.
	 * 
	 *===========================================================================*/   
    private class VarMonitorTimerListener implements ActionListener
    {
        @Override
		public void actionPerformed( ActionEvent evt )
        {
        	// For a virtual amp each tick re-reads the local values and bypasses the gate, since
        	// no commands are sent whose completion would reopen it.
        	if( MainApplication.progMgr.ampInUse.isAmpVirtual())
			{
        		readAllParameters();
				return;
			}
			
			// While the previous batch of reads is still outstanding the tick does nothing.
			if( !okToSendTimerCmd )
                return;

            // The gate is closed before queuing so an overlapping tick cannot start a second
            // batch; handleCommandComplete or commandFailed reopens it on the 0xCF read.
            okToSendTimerCmd = false;
			
			// Units and diagram are refreshed on every tick before the reads, so requests go out
			// in the current unit codes.
			initUnits();
			initImage();
            // Monitor all of the variables on the screen
            getParamFromAmp( (short)0xCB , m_trajectoryVelocityUnits);
            getParamFromAmp( (short)0xCC, m_accelDecelUnits);
            getParamFromAmp( (short)0xCD, m_accelDecelUnits );
            // 0xC8 is read with unit code 0; its reply only drives initJerk through updateGUI.
            getParamFromAmp( (short)0xC8, (short)0);
            getParamFromAmp( (short)0xCE, m_jerkUnits);
            if( MainApplication.progMgr.ampInUse.features.isAbortJerkCapable() )
            	getParamFromAmp( (short)0x195, m_jerkUnits);
            // 0xCF must stay last in the batch: its completion or failure is what reopens the
            // gate.
            getParamFromAmp( (short)0xCF, m_accelDecelUnits);
        }
    } 


	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">
	private void initComponents() {

		loopDiagramLabel = new JLabel();
		velocityLimitLabel = new JLabel();
		velocityLimitTextField = new JTextField();
		velocityLimitUnitsLabel = new JLabel();
		maxAccelUnitsLabel = new JLabel();
		maxAccelTextField = new JTextField();
		maxAccelLabel = new JLabel();
		maxDecelLabel = new JLabel();
		abortDecelLabel = new JLabel();
		maxDecelTextField = new JTextField();
		abortDecelTextField = new JTextField();
		maxDecelUnitsLabel = new JLabel();
		abortDecelUnits = new JLabel();
		clearLimitsButton = new JButton();
		setDefaultLimitsButton = new JButton();
		jerkLabel = new JLabel();
		jerkTextField = new JTextField();
		jerkUnits = new JLabel();
		abortJerkLabel = new JLabel();
		abortJerkTextField = new JTextField();
		abortJerkUnitsLabel = new JLabel();

		//======== this ========
		setMaximumSize( new Dimension( 430, 220 ) );
		setMinimumSize( new Dimension( 430, 220 ) );
		setPreferredSize( new Dimension( 430, 220 ) );
		// A focus loss of the panel itself is routed to formFocusLost.
		addFocusListener( new FocusAdapter() {
			@Override
			public void focusLost( FocusEvent e ) {
				formFocusLost( e );
			}
		} );

		//---- loopDiagramLabel ----
		loopDiagramLabel.setMaximumSize( new Dimension( 385, 112 ) );
		loopDiagramLabel.setMinimumSize( new Dimension( 385, 112 ) );
		loopDiagramLabel.setPreferredSize( new Dimension( 385, 112 ) );

		//---- velocityLimitLabel ----
		velocityLimitLabel.setDisplayedMnemonic( 'V' );
		velocityLimitLabel.setLabelFor( velocityLimitTextField );
		velocityLimitLabel.setText( "Max Velocity:" );

		//---- velocityLimitTextField ----
		velocityLimitTextField.setHorizontalAlignment( SwingConstants.TRAILING );
		velocityLimitTextField.setToolTipText( "Trajectory maximum velocity value." );
		velocityLimitTextField.setMaximumSize( new Dimension( 75, 22 ) );
		velocityLimitTextField.setMinimumSize( new Dimension( 75, 22 ) );
		velocityLimitTextField.setPreferredSize( new Dimension( 75, 22 ) );
		// Each value field commits on two paths: Enter fires its action handler and moves focus on
		// success, and focus loss fires its focus-lost handler.
		velocityLimitTextField.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent e ) {
				velocityLimitTextFieldActionPerformed( e );
			}
		} );
		velocityLimitTextField.addFocusListener( new FocusAdapter() {
			@Override
			public void focusLost( FocusEvent e ) {
				velocityLimitTextFieldFocusLost( e );
			}
		} );

		//---- velocityLimitUnitsLabel ----
		velocityLimitUnitsLabel.setText( "mm/s" );

		//---- maxAccelUnitsLabel ----
		maxAccelUnitsLabel.setText( "mm/s\u00b2" );

		//---- maxAccelTextField ----
		maxAccelTextField.setHorizontalAlignment( SwingConstants.TRAILING );
		maxAccelTextField.setToolTipText( "Trajectory maximum acceleration value." );
		maxAccelTextField.setMaximumSize( new Dimension( 75, 22 ) );
		maxAccelTextField.setMinimumSize( new Dimension( 75, 22 ) );
		maxAccelTextField.setPreferredSize( new Dimension( 75, 22 ) );
		maxAccelTextField.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent e ) {
				maxAccelTextFieldActionPerformed( e );
			}
		} );
		maxAccelTextField.addFocusListener( new FocusAdapter() {
			@Override
			public void focusLost( FocusEvent e ) {
				maxAccelTextFieldFocusLost( e );
			}
		} );

		//---- maxAccelLabel ----
		maxAccelLabel.setDisplayedMnemonic( 'M' );
		maxAccelLabel.setLabelFor( maxAccelTextField );
		maxAccelLabel.setText( "Max Accel.:" );

		//---- maxDecelLabel ----
		maxDecelLabel.setDisplayedMnemonic( 'D' );
		maxDecelLabel.setLabelFor( maxDecelTextField );
		maxDecelLabel.setText( "Max Decel.:" );

		//---- abortDecelLabel ----
		abortDecelLabel.setDisplayedMnemonic( 'A' );
		abortDecelLabel.setLabelFor( abortDecelTextField );
		abortDecelLabel.setText( "Abort Decel.:" );

		//---- maxDecelTextField ----
		maxDecelTextField.setHorizontalAlignment( SwingConstants.TRAILING );
		maxDecelTextField.setToolTipText( "Trajectory maximum deceleration value." );
		maxDecelTextField.setMaximumSize( new Dimension( 75, 22 ) );
		maxDecelTextField.setMinimumSize( new Dimension( 75, 22 ) );
		maxDecelTextField.setPreferredSize( new Dimension( 75, 22 ) );
		maxDecelTextField.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent e ) {
				maxDecelTextFieldActionPerformed( e );
			}
		} );
		maxDecelTextField.addFocusListener( new FocusAdapter() {
			@Override
			public void focusLost( FocusEvent e ) {
				maxDecelTextFieldFocusLost( e );
			}
		} );

		//---- abortDecelTextField ----
		abortDecelTextField.setHorizontalAlignment( SwingConstants.TRAILING );
		abortDecelTextField.setToolTipText( "Trajectory abort deceleration value." );
		abortDecelTextField.setMaximumSize( new Dimension( 75, 22 ) );
		abortDecelTextField.setMinimumSize( new Dimension( 75, 22 ) );
		abortDecelTextField.setPreferredSize( new Dimension( 75, 22 ) );
		abortDecelTextField.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent e ) {
				abortDecelTextFieldActionPerformed( e );
			}
		} );
		abortDecelTextField.addFocusListener( new FocusAdapter() {
			@Override
			public void focusLost( FocusEvent e ) {
				abortDecelTextFieldFocusLost( e );
			}
		} );

		//---- maxDecelUnitsLabel ----
		maxDecelUnitsLabel.setText( "mm/s\u00b2" );

		//---- abortDecelUnits ----
		abortDecelUnits.setText( "mm/s\u00b2" );

		//---- clearLimitsButton ----
		clearLimitsButton.setMnemonic( 'L' );
		clearLimitsButton.setText( "Clear Limits" );
		clearLimitsButton.setToolTipText( "Set the Velocity, Accel, and Decel Trajectory Limits to 0." );
		// Both buttons fill several fields and commit each one through its own change handler.
		clearLimitsButton.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent e ) {
				clearLimitsButtonActionPerformed( e );
			}
		} );

		//---- setDefaultLimitsButton ----
		setDefaultLimitsButton.setMnemonic( 'S' );
		setDefaultLimitsButton.setText( "Set Default Limits" );
		setDefaultLimitsButton.setToolTipText( "Set the Velocity, Accel and Decel Trajectory Limits to the default calculated values. " );
		setDefaultLimitsButton.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent e ) {
				setDefaultLimitsButtonActionPerformed( e );
			}
		} );

		//---- jerkLabel ----
		jerkLabel.setDisplayedMnemonic( 'J' );
		jerkLabel.setLabelFor( jerkTextField );
		jerkLabel.setText( "Jerk:" );

		//---- jerkTextField ----
		jerkTextField.setHorizontalAlignment( SwingConstants.TRAILING );
		jerkTextField.setToolTipText( "Trajectory jerk value." );
		jerkTextField.setMaximumSize( new Dimension( 75, 22 ) );
		jerkTextField.setMinimumSize( new Dimension( 75, 22 ) );
		jerkTextField.setPreferredSize( new Dimension( 75, 22 ) );
		jerkTextField.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent e ) {
				jerkTextFieldActionPerformed( e );
			}
		} );
		jerkTextField.addFocusListener( new FocusAdapter() {
			@Override
			public void focusLost( FocusEvent e ) {
				jerkTextFieldFocusLost( e );
			}
		} );

		//---- jerkUnits ----
		jerkUnits.setText( "mm/s\n\n" );

		//---- abortJerkLabel ----
		abortJerkLabel.setText( "Abort Jerk:" );

		//---- abortJerkTextField ----
		abortJerkTextField.setHorizontalAlignment( SwingConstants.TRAILING );
		abortJerkTextField.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent e ) {
				abortJerkTextFieldActionPerformed( e );
			}
		} );
		abortJerkTextField.addFocusListener( new FocusAdapter() {
			@Override
			public void focusLost( FocusEvent e ) {
				abortJerkTextFieldFocusLost( e );
			}
		} );

		//---- abortJerkUnitsLabel ----
		abortJerkUnitsLabel.setText( "mm/s" );

		// GroupLayout from the swing-layout library places the diagram across the top, the
		// velocity field and the buttons on the left and the other limits in a labelled column on
		// the right.
		GroupLayout layout = new GroupLayout( this );
		this.setLayout( layout );
		layout.setHorizontalGroup( layout.createParallelGroup()
			.add( layout.createSequentialGroup()
				.addContainerGap()
				.add( layout.createParallelGroup()
					.add( layout.createSequentialGroup()
						.add( layout.createParallelGroup()
							.add( layout.createSequentialGroup()
								.add( velocityLimitLabel )
								.addPreferredGap( LayoutStyle.RELATED )
								.add( velocityLimitTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE ) )
							.add( clearLimitsButton )
							.add( setDefaultLimitsButton ) )
						.addPreferredGap( LayoutStyle.RELATED )
						.add( velocityLimitUnitsLabel )
						.add( 36, 36, 36 )
						.add( layout.createParallelGroup()
							.add( abortDecelLabel )
							.add( maxDecelLabel )
							.add( maxAccelLabel )
							.add( jerkLabel )
							.add( abortJerkLabel ) )
						.addPreferredGap( LayoutStyle.RELATED )
						.add( layout.createParallelGroup( GroupLayout.LEADING, false )
							.add( abortJerkTextField )
							.add( jerkTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE )
							.add( maxAccelTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE )
							.add( maxDecelTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE )
							.add( abortDecelTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ) )
						.add( layout.createParallelGroup()
							.add( layout.createSequentialGroup()
								.addPreferredGap( LayoutStyle.RELATED )
								.add( layout.createParallelGroup()
									.add( maxDecelUnitsLabel )
									.add( maxAccelUnitsLabel ) ) )
							.add( layout.createSequentialGroup()
								.add( 4, 4, 4 )
								.add( layout.createParallelGroup()
									.add( jerkUnits )
									.add( abortDecelUnits )
									.add( abortJerkUnitsLabel ) ) ) )
						.addPreferredGap( LayoutStyle.RELATED, 68, Short.MAX_VALUE ) )
					.add( loopDiagramLabel, GroupLayout.DEFAULT_SIZE, 453, Short.MAX_VALUE ) )
				.addContainerGap() )
		);
		// Links the two buttons so they share one width.
		layout.linkSize( new Component[] {clearLimitsButton, setDefaultLimitsButton}, GroupLayout.HORIZONTAL );
		layout.setVerticalGroup( layout.createParallelGroup()
			.add( layout.createSequentialGroup()
				.add( loopDiagramLabel, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE )
				.addPreferredGap( LayoutStyle.RELATED )
				.add( layout.createParallelGroup( GroupLayout.BASELINE )
					.add( velocityLimitLabel )
					.add( velocityLimitTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE )
					.add( velocityLimitUnitsLabel )
					.add( maxAccelLabel )
					.add( maxAccelTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE )
					.add( maxAccelUnitsLabel ) )
				.add( layout.createParallelGroup()
					.add( layout.createSequentialGroup()
						.add( 17, 17, 17 )
						.add( clearLimitsButton )
						.addPreferredGap( LayoutStyle.RELATED )
						.add( setDefaultLimitsButton ) )
					.add( layout.createSequentialGroup()
						.addPreferredGap( LayoutStyle.RELATED )
						.add( layout.createParallelGroup( GroupLayout.BASELINE )
							.add( maxDecelLabel )
							.add( maxDecelTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE )
							.add( maxDecelUnitsLabel ) )
						.addPreferredGap( LayoutStyle.RELATED )
						.add( layout.createParallelGroup( GroupLayout.BASELINE )
							.add( abortDecelLabel )
							.add( abortDecelTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE )
							.add( abortDecelUnits ) )
						.addPreferredGap( LayoutStyle.RELATED )
						.add( layout.createParallelGroup( GroupLayout.BASELINE )
							.add( jerkLabel )
							.add( jerkTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE )
							.add( jerkUnits ) ) ) )
				.addPreferredGap( LayoutStyle.RELATED )
				.add( layout.createParallelGroup( GroupLayout.BASELINE )
					.add( abortJerkTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE )
					.add( abortJerkLabel )
					.add( abortJerkUnitsLabel ) )
				.addContainerGap( 20, Short.MAX_VALUE ) )
		);
	}// </editor-fold>
	//GEN-END:initComponents

	//GEN-BEGIN:variables
	private JLabel loopDiagramLabel;
	/**
	 * Component references assigned in initComponents, so they are set once the constructor has
	 * run.
	 */
	private JLabel velocityLimitLabel;
	private JTextField velocityLimitTextField;
	private JLabel velocityLimitUnitsLabel;
	private JLabel maxAccelUnitsLabel;
	private JTextField maxAccelTextField;
	private JLabel maxAccelLabel;
	private JLabel maxDecelLabel;
	private JLabel abortDecelLabel;
	private JTextField maxDecelTextField;
	private JTextField abortDecelTextField;
	private JLabel maxDecelUnitsLabel;
	private JLabel abortDecelUnits;
	private JButton clearLimitsButton;
	private JButton setDefaultLimitsButton;
	private JLabel jerkLabel;
	private JTextField jerkTextField;
	private JLabel jerkUnits;
	private JLabel abortJerkLabel;
	private JTextField abortJerkTextField;
	private JLabel abortJerkUnitsLabel;
	//GEN-END:variables

	private void jerkTextFieldFocusLost( FocusEvent e ) {//GEN-FIRST:event_jerkTextFieldFocusLost
		// Commits on focus loss only when not inhibited and the text differs from the cache by a
		// case-sensitive compare; a rejected value pulls focus back to the field.
		if( !m_inhibitGuiEvents && jerkTextField.getText().compareTo( m_jerk ) != 0 )
			if( !jerkTextField_valueChanged() )
				jerkTextField.requestFocus();
	}//GEN-LAST:event_jerkTextFieldFocusLost

	private void jerkTextFieldActionPerformed( ActionEvent e ) {//GEN-FIRST:event_jerkTextFieldActionPerformed
		// On success focus moves to abort jerk if the amp is capable of it, else wraps round to
		// the velocity limit; on failure it stays on the jerk field.
		if( jerkTextField_valueChanged() )
			if( MainApplication.progMgr.ampInUse.features.isAbortJerkCapable() )
				abortJerkTextField.requestFocus();
			else
				velocityLimitTextField.requestFocus();
		
		else
			jerkTextField.requestFocus();
	}//GEN-LAST:event_jerkTextFieldActionPerformed

	private void abortDecelTextFieldFocusLost( FocusEvent e ) {//GEN-FIRST:event_abortDecelTextFieldFocusLost
		if( !m_inhibitGuiEvents && abortDecelTextField.getText().compareTo( m_abortDecel ) != 0 )
			if( !abortDecelTextField_valueChanged() )
				abortDecelTextField.requestFocus();
	}//GEN-LAST:event_abortDecelTextFieldFocusLost

	private void setDefaultLimitsButtonActionPerformed( ActionEvent e ) {//GEN-FIRST:event_setDefaultLimitsButtonActionPerformed
		// CalculateValues derives the default limits from the amp in use.
		CalculateValues calc = new CalculateValues( MainApplication.progMgr.ampInUse );

		velocityLimitTextField.setText( calc.getTrajVelLimit() );
		// Each field is set and then committed on its own, so each value is checked and sent
		// separately, and each accepted velocity, accel or decel change may send its own
		// update-move.
		velocityLimitTextField_valueChanged();

		maxAccelTextField.setText( calc.getTrajAccel() );
		maxAccelTextField_valueChanged();

		// Max decel is filled from getTrajAccel, the same value as max accel.
		maxDecelTextField.setText( calc.getTrajAccel() );
		maxDecelTextField_valueChanged();
		
		jerkTextField.setText( calc.getJerk() );
		jerkTextField_valueChanged();

		// Abort jerk gets a default only when the amp is abort-jerk capable; abort decel is not
		// set by this button.
		if( MainApplication.progMgr.ampInUse.features.isAbortJerkCapable() )
		{
			abortJerkTextField.setText( calc.getAbortJerk() );
			abortJerkTextField_valueChanged();
		}

	}//GEN-LAST:event_setDefaultLimitsButtonActionPerformed

	private void clearLimitsButtonActionPerformed( ActionEvent e ) {//GEN-FIRST:event_clearLimitsButtonActionPerformed

		// Clearing writes "0" only to velocity, accel and decel, each passing through the same
		// checks as a typed value; jerk and the abort values are left as they are.
		velocityLimitTextField.setText( "0" );
		velocityLimitTextField_valueChanged();

		maxAccelTextField.setText( "0" );
		maxAccelTextField_valueChanged();

		maxDecelTextField.setText( "0" );
		maxDecelTextField_valueChanged();

	}//GEN-LAST:event_clearLimitsButtonActionPerformed

	private void formFocusLost( FocusEvent e ) {//GEN-FIRST:event_formFocusLost
		// When the panel itself loses focus, the abort decel field is committed if it differs from
		// its cache.
		if( !m_inhibitGuiEvents && abortDecelTextField.getText().compareTo( m_abortDecel ) != 0 )
			if( !abortDecelTextField_valueChanged() )
				abortDecelTextField.requestFocus();
	}//GEN-LAST:event_formFocusLost

	private void abortDecelTextFieldActionPerformed( ActionEvent e ) {//GEN-FIRST:event_abortDecelTextFieldActionPerformed
		// The Enter path runs velocity, accel, decel, abort decel, then jerk; each step moves on
		// only if the value was accepted.
		if( abortDecelTextField_valueChanged() )
			jerkTextField.requestFocus();
		else
			abortDecelTextField.requestFocus();
	}//GEN-LAST:event_abortDecelTextFieldActionPerformed

	private void maxDecelTextFieldFocusLost( FocusEvent e ) {//GEN-FIRST:event_maxDecelTextFieldFocusLost
		if( !m_inhibitGuiEvents && maxDecelTextField.getText().compareTo( m_maxDecel ) != 0 )
			if( !maxDecelTextField_valueChanged() )
				maxDecelTextField.requestFocus();
	}//GEN-LAST:event_maxDecelTextFieldFocusLost

	private void maxDecelTextFieldActionPerformed( ActionEvent e ) {//GEN-FIRST:event_maxDecelTextFieldActionPerformed
		if( maxDecelTextField_valueChanged() )
			abortDecelTextField.requestFocus();
		else
			maxDecelTextField.requestFocus();
	}//GEN-LAST:event_maxDecelTextFieldActionPerformed

	private void maxAccelTextFieldFocusLost( FocusEvent e ) {//GEN-FIRST:event_maxAccelTextFieldFocusLost
		if( !m_inhibitGuiEvents && maxAccelTextField.getText().compareTo( m_maxAccel ) != 0 )
			if( !maxAccelTextField_valueChanged() )
				maxAccelTextField.requestFocus();
	}//GEN-LAST:event_maxAccelTextFieldFocusLost

	private void maxAccelTextFieldActionPerformed( ActionEvent e ) {//GEN-FIRST:event_maxAccelTextFieldActionPerformed
		if( maxAccelTextField_valueChanged() )
			maxDecelTextField.requestFocus();
		else
			maxAccelTextField.requestFocus();
	}//GEN-LAST:event_maxAccelTextFieldActionPerformed

	private void velocityLimitTextFieldFocusLost( FocusEvent e ) {//GEN-FIRST:event_velocityLimitTextFieldFocusLost
		if( !m_inhibitGuiEvents && velocityLimitTextField.getText().compareTo( m_velocityLimit ) != 0 )
			if( !velocityLimitTextField_valueChanged() )
				velocityLimitTextField.requestFocus();
	}//GEN-LAST:event_velocityLimitTextFieldFocusLost

	private void velocityLimitTextFieldActionPerformed( ActionEvent e ) {//GEN-FIRST:event_velocityLimitTextFieldActionPerformed
		if( velocityLimitTextField_valueChanged() )
			maxAccelTextField.requestFocus();
		else
			velocityLimitTextField.requestFocus();
	}//GEN-LAST:event_velocityLimitTextFieldActionPerformed

	private void abortJerkTextFieldActionPerformed( ActionEvent e ) {//GEN-FIRST:event_abortJerkTextFieldActionPerformed
		// Abort jerk is the last field in the Enter order and wraps back to the velocity limit.
		if( abortJerkTextField_valueChanged() )
			velocityLimitTextField.requestFocus();
		else
			abortJerkTextField.requestFocus();
	}//GEN-LAST:event_abortJerkTextFieldActionPerformed

	private void abortJerkTextFieldFocusLost( FocusEvent e ) {//GEN-FIRST:event_abortJerkTextFieldFocusLost
		// Same rule as the other fields: commit when not inhibited and changed, and keep focus
		// here if rejected.
		if( !m_inhibitGuiEvents && abortJerkTextField.getText().compareTo( m_abortJerk ) != 0 )
			if( !abortJerkTextField_valueChanged() )
				abortJerkTextField.requestFocus();
	}//GEN-LAST:event_abortJerkTextFieldFocusLost
}
