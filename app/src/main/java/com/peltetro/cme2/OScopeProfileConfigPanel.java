/*
 * A Swing panel for the oscilloscope window that sets up and runs a single-axis profile move:
 * relative or absolute, trapezoidal or S-curve, with an optional reverse-and-repeat mode. Start
 * writes the distance (parameter 202) and the combined move type and mode (parameter 200),
 * switches the amplifier to trajectory generation if needed, and starts the scope trace. startMove
 * sends sub-command 17 with argument 1, then a 50 ms timer watches stickyEventStatus, which
 * CommandCompleteObsrv refreshes from each parameter 172 response. When bit 0x8000000 is seen set
 * and later clears, the move is treated as finished and either reversed, restarted through
 * moveComplete, or ended. The observers that drive this are registered only while the panel is
 * visible.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class OScopeProfileConfigPanel extends TrajectoryConfigPanel
{
    private JLabel moveLabel = new JLabel();
    private JRadioButton relativeRadioButton = new JRadioButton();
    private JRadioButton absoluteRadioButton = new JRadioButton();
    private JLabel typeLabel = new JLabel();
    private JRadioButton trapRadioButton = new JRadioButton();
    private JRadioButton sCurveRadioButton = new JRadioButton();
    private JTextField distancePositionTextField = new JTextField();
    private JCheckBox repeatCheckBox = new JCheckBox();
    private JButton startButton = new JButton();
    private JButton stopButton = new JButton();
    
    /**
     * Mirrors the "Reverse and Repeat" checkbox; forced to false whenever an absolute move is
     * selected.
     */
    private boolean m_repeatMove;
    /**
     * When true, the start and stop buttons are disabled; setVisible reapplies this on every show
     * and hide.
     */
    private boolean m_cvmMode;
    
    private ButtonGroup moveTypeButtonGroup = new ButtonGroup();
    private ButtonGroup profileTypeButtonGroup = new ButtonGroup();
    
    private OScopeTrajectoryLimitsPanel trajectoryLimitsPanel;
    private OScope scopeFrame;
    private JLabel distancePositionLabel = new JLabel();
    private JLabel distancePositionUnitsLabel = new JLabel();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    

    /**
     * Period of the motion monitor timer in milliseconds.
     */
    private final int EVENTS_TIMER_RATE = 50;
    /**
     * Set only by CommandCompleteObsrv once the 0x8000000 status bit is seen, and cleared by
     * startMove and by the timer. The timer acts only while it is true, so a completion is never
     * read before the move has been seen running.
     */
    private boolean m_inMotion;
    
    //Used to prevent the grunt from sending the stop or repeat back to back.
    private boolean m_profileStartPending;
    
    //Indicates that the profile generator is on and running.
    private boolean m_profileGenRunning;

    //Sticky events status as passed in the long response
    private int stickyEventStatus;
    
    /**
     * STATE_FWD_MOVE or STATE_REV_MOVE. In repeat mode this picks whether a finished move is
     * followed by a reverse move or by a restart of the trace.
     */
    private int profileState;

    /**
     * Values for profileState; they are static but not final, so other code could reassign them.
     */
    public static int STATE_FWD_MOVE = 0;
    public static int STATE_REV_MOVE = 1;

    /**
     * One instance is reused, so deleteObserver in setVisible(false) removes the same object that
     * setVisible(true) added.
     */
    private CommandCompleteObsrv cmdCompleteObsrv = new CommandCompleteObsrv();
    
    public OScopeProfileConfigPanel(OScopeTrajectoryLimitsPanel limitsPanel, OScope scope)
    {
        trajectoryLimitsPanel = limitsPanel;
        scopeFrame = scope;
        
        // The timer is created here but started only by startMove and stopped by the listener, by
        // stop and abort, and by comm errors.
        m_paramMonitorTimer = new Timer(EVENTS_TIMER_RATE,
                new OScopeProfileConfigPanel.AmpStatusTimerListener());

        // An exception while building the widgets is only printed, so the panel can end up partly
        // built without the caller knowing.
        try 
        {
            jbInit();
        }
        catch(Exception ex) 
        {
            ex.printStackTrace();
        }
    }

    protected void jbInit() throws Exception
    {
        distancePositionLabel.setText("Distance:");
        distancePositionUnitsLabel.setText("counts");
        // Fixing minimum, preferred and maximum to the same 195 by 155 size keeps the layout from
        // resizing the panel.
        this.setMaximumSize(new Dimension(195, 155));
        this.setMinimumSize(new Dimension(195, 155));
        this.setPreferredSize(new Dimension(195, 155));
        distancePositionTextField.setToolTipText("Move Value.");
        relativeRadioButton.setToolTipText("Relative move.");
        absoluteRadioButton.setToolTipText("Absolute move.");
        trapRadioButton.setToolTipText("Trapazoidal profile.");
        sCurveRadioButton.setToolTipText("S Curve profile.");
        startButton.setToolTipText("Start profile move.");
        
        moveTypeButtonGroup.add(relativeRadioButton);
        moveTypeButtonGroup.add(absoluteRadioButton);
        profileTypeButtonGroup.add(trapRadioButton);
        profileTypeButtonGroup.add(sCurveRadioButton);
        moveLabel.setText("Move:");
        this.setLayout(gridBagLayout1);
        relativeRadioButton.setMnemonic('E');
        relativeRadioButton.setText("Relative");
        absoluteRadioButton.setMnemonic('B');
        absoluteRadioButton.setText("Absolute");
        typeLabel.setText("Type:");
        trapRadioButton.setMnemonic('T');
        trapRadioButton.setText("Trap");
        sCurveRadioButton.setMnemonic('U');
        sCurveRadioButton.setText("S Curve");
        distancePositionLabel.setDisplayedMnemonic('N');
        distancePositionLabel.setLabelFor(distancePositionTextField);
        distancePositionTextField.setMinimumSize(new Dimension(74, 21));
        distancePositionTextField.setPreferredSize(new Dimension(74, 21));
        distancePositionTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        repeatCheckBox.setMnemonic('V');
        repeatCheckBox.setText("Reverse and Repeat");
        startButton.setMnemonic('S');
        startButton.setText("Start");
        stopButton.setMnemonic('O');
        stopButton.setText("Stop");
        // On Enter, a value the superclass accepts moves focus to the repeat checkbox and leaves
        // scope auto-setup mode; a rejected value keeps focus in the field.
        distancePositionTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
              if( distancePositionTextField_valueChanged(distancePositionTextField) )
              {
                repeatCheckBox.requestFocus();
                if( scopeFrame.isScopeAutoSetup() )
                  scopeFrame.cancelAutoSetupMode();
              }
              else
                distancePositionTextField.requestFocus(); //Set focus back.
            }
        });
        startButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                startButton_actionPerformed();
            }
        });
        stopButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
              stopButton_actionPerformed();
            }
        });
        repeatCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
              repeatCheckBox_actionPerformed();
            }
        });
        sCurveRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                sCurveRadioButton_actionPerformed();
            }
        });
        trapRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                trapRadioButton_actionPerformed();
            }
        });
        absoluteRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                absoluteRadioButton_actionPerformed();
            }
        });
        relativeRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                relativeRadioButton_actionPerformed();
            }
        });
        distancePositionTextField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent e)
            {
               // Validation runs on focus loss only when GUI events are not inhibited and the text
               // differs from the stored m_distancePosition, so tabbing past an unchanged value
               // does nothing.
               if( !m_inhibitGuiEvents &&
                     (distancePositionTextField.getText().compareTo(m_distancePosition) != 0) )
                 if(!distancePositionTextField_valueChanged(distancePositionTextField) )
                   distancePositionTextField.requestFocus(); //Set focus back. 
            }
        });
          this.add(distancePositionTextField,
            new GridBagConstraints(1, 3, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                   new Insets(20, 0, 0, 0), -2, 0));
          this.add(startButton, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                                       GridBagConstraints.NONE, new Insets(38, 14, 0, 7), 0, 0));
          // A gridwidth and gridheight of 0 are GridBagConstraints.REMAINDER. With a bottom inset
          // of 25, this puts the checkbox in the start button's row, above the buttons.
          this.add(repeatCheckBox, new GridBagConstraints(0, 4, 0, 0, 0.0, 0.0, GridBagConstraints.WEST,
                                                          GridBagConstraints.NONE, new Insets(0, 8, 25, 0), 0, 0));
          this.add(stopButton, new GridBagConstraints(2, 4, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                                      GridBagConstraints.NONE, new Insets(38, 18, 0, 22), 0, 0));
          this.add(relativeRadioButton, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                               GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0,
                                                               -6));
          this.add(trapRadioButton, new GridBagConstraints(2, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                           GridBagConstraints.NONE, new Insets(0, 24, 0, 0), 0, -6));
          this.add(absoluteRadioButton, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                               GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0,
                                                               -6));
          this.add(sCurveRadioButton, new GridBagConstraints(2, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                             GridBagConstraints.NONE, new Insets(0, 24, 0, 0), 0, -6));
          this.add(moveLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE, new Insets(9, 8, 0, 21), 0, 0));
          this.add(distancePositionLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                                 GridBagConstraints.NONE, new Insets(22, 8, 0, 0), 0,
                                                                 0));
          this.add(distancePositionUnitsLabel, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                                                                      GridBagConstraints.NONE,
                                                                      new Insets(22, 4, 0, 12), 6, 0));
          this.add(typeLabel, new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE, new Insets(9, 13, 0, 0), 0, 0));
    }

    /**
     * On an amplifier without trajectory support, the method returns before
     * super.setVisible(true), so the panel is never shown and no observers are added.
     */
    public void setVisible(boolean isVisible)
    {
        if(isVisible)
        {
            //Disable us if we do not support profile generation:
            if( ! MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable() )
                return;
            
            // Move completion depends on these command-complete notifications: the parameter 172
            // replies drive m_inMotion and stickyEventStatus.
            MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
            MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
            // Units are re-read on each show, so a change to the position, velocity or
            // acceleration units made elsewhere is picked up here.
            setPositionDecimalPlaces();
            m_positionUnits = Unit.getPositionUnits(false);
            m_positionUnitString = Unit.getPositionUnitsString(false);
            m_trajectoryVelocityUnits = Unit.getVelocityUnits();
            m_accelDecelUnits = Unit.getTrajectoryAccelDecelUnits();
            distancePositionUnitsLabel.setText(m_positionUnitString);

            // The S-curve option is usable only when the amplifier reports S-curve support.
            if(MainApplication.progMgr.ampInUse.features.isAmpScurveCapable())
                sCurveRadioButton.setEnabled(true);
            else
                sCurveRadioButton.setEnabled(false);
            
            distancePositionTextField.requestFocus();
            addKeyListeners(this.getComponents());
        }
        else
        {
            // Hiding drops both observers and clears m_profileGenRunning, so a move that finishes
            // later in repeat mode will not restart the trace.
            MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
            MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
            removeKeyListeners(this.getComponents());
            m_profileGenRunning = false;
        }
        // Reapplies the CVM enable state to start and stop, whichever way the panel is going.
        setCvmMode(m_cvmMode);
        super.setVisible(isVisible);
    }
    
    public void initPanel()
    {
      // Pushes the stored repeat flag to the scope; repeatCheckBox_actionPerformed only does this
      // while the profile tab is selected.
      scopeFrame.setAutoRepeatTrace(m_repeatMove);
      setupAutoTrigger();
    }
    
    public void setCvmMode(boolean isCvm)
    {
        // Only the start and stop buttons depend on CVM mode; the other profile controls are left
        // as they are.
        m_cvmMode = isCvm;
        startButton.setEnabled(!isCvm);
        stopButton.setEnabled(!isCvm);
    }
    
    public void setupAutoTrigger()
    {
      // The level 134217728 is the same value as the 0x8000000 mask that the monitor timer tests.
      // The four settings are applied locally and then sent together by sendTriggerSettings.
      scopeFrame.setTriggerLevel(Integer.toString(134217728));
      scopeFrame.setTriggerType((short)8);
      scopeFrame.setTriggerPosition(0);
      scopeFrame.setTriggerLevelUnits((short)0);
      scopeFrame.sendTriggerSettings();
    }

    protected void relativeRadioButton_actionPerformed()
    {
      super.relativeRadioButton_actionPerformed();
      distancePositionLabel.setText(RELATIVE_MOVE_LABEL);
      repeatCheckBox.setEnabled(true);
      if( scopeFrame.isScopeSingleTrace() )
      {
        //The user can select repeat only in run mode.
        repeatCheckBox.setSelected(false);
        // JCheckBox.setSelected fires no ActionEvent, so the handler is called directly to bring
        // m_repeatMove and the scope's auto-repeat in line with the cleared box.
        repeatCheckBox_actionPerformed();
      }
    }
  
    protected void absoluteRadioButton_actionPerformed()
    {
      super.absoluteRadioButton_actionPerformed();
      distancePositionLabel.setText(ABSOLUTE_MOVE_LABEL);
      //Absolute repeat does not make sense.
      repeatCheckBox.setEnabled(false);
      repeatCheckBox.setSelected(false);
      // Called directly for the same reason as in the relative handler, so that m_repeatMove
      // becomes false.
      repeatCheckBox_actionPerformed();
      if( scopeFrame.isScopeAutoSetup() )
        scopeFrame.cancelAutoSetupMode();
    }
  
    protected void trapRadioButton_actionPerformed()
    {
      super.trapRadioButton_actionPerformed();
      // Mode 0 is passed to the limits panel for trapezoidal; the S-curve handler passes 1,
      // matching the m_profileMode values tested in updateTrajectoryConfig.
      trajectoryLimitsPanel.profileModeChanged(0);
    }
    
    protected void sCurveRadioButton_actionPerformed()
    {
      super.sCurveRadioButton_actionPerformed();
      trajectoryLimitsPanel.profileModeChanged(1);
      if( scopeFrame.isScopeAutoSetup() )
        scopeFrame.cancelAutoSetupMode();
    }
    
    void repeatCheckBox_actionPerformed()
    {
        if( repeatCheckBox.isSelected() )
          m_repeatMove = true;
        else
          m_repeatMove = false;
        // The scope's auto-repeat is changed only while the profile tab is selected; otherwise
        // initPanel applies the flag later.
        if( scopeFrame.isProfileTabSelected() )
          scopeFrame.setAutoRepeatTrace(m_repeatMove);
    }

    /**
     * The order of steps matters: the flags are set and the controls disabled first, the amplifier
     * state and both parameters are sent next, and only then is the trace stopped if needed and
     * restarted. For a relative S-curve move, parameter 200 receives 256 | 1 = 257; for an
     * absolute trapezoidal move it receives 0.
     */
    private void startButton_actionPerformed()
    {
        //Check to see if the appropriate enable has been provided.
        if( scopeFrame.isMotionInhibited() )
            return;

        // Each start begins with the forward leg, so in repeat mode the first completion triggers
        // the reverse leg.
        profileState = STATE_FWD_MOVE;
        m_profileStartPending = true;
        
        //If the user has asked to stop the profile move before it starts,
        //the stop button will set the flag to false.
        m_profileGenRunning = true;

        // Stop is not disabled here, so the move can still be stopped while it runs.
        enableProfileControls(false);
        
        if( scopeFrame.isScopeAutoSetup() )
          setupAutoTrigger();

        //Set to the correct mode if it is not already.
        if( !AmplifierConstants.isDesiredStateTrajectoryGen(
              MainApplication.progMgr.ampInUse.getWorkingDesiredState()) )
        {
          // The working desired state is changed only when it is not already a
          // trajectory-generator state.
          MainApplication.progMgr.ampInUse.setWorkingDesiredState(
              MainApplication.progMgr.ampInUse.features.getDesiredStateTrajectoryGen());
        }
        
        //Make sure the position buffer has the correct info.
        sendParameter((short)202,
                      distancePositionTextField.getText(),
                      m_positionUnits);
        
        //Send the move type and profile mode.
        sendParameter((short)200,
                      Integer.toString(m_profileMoveType | m_profileMode), 
                      (short)0);
        
        // Trace controls stay disabled for the move; they are not re-enabled in the code shown
        // here.
        scopeFrame.enableTraceControls(false);
        
        //If the trace is already running, stop it.
        if( scopeFrame.isTraceRunning() )
          scopeFrame.stopTrace();
        
        // Any homing run from the home screen is stopped before the profile trace starts.
        MainApplication.mainFrame.homeScreen.stopHoming();
        
        //Start the trace.
        scopeFrame.startTrace();
    }

    /**
     * Called from moveComplete after the reverse leg in repeat mode. It flips the distance back
     * and resends parameter 202, then marks a start as pending instead of starting the move
     * itself. For example, after legs of 4000 and -4000, the distance becomes 4000 again.
     */
    public void repeatMove()
    {
        //Check to see if the appropriate enable has been provided.
        if( scopeFrame.isMotionInhibited() )
            return;

        //Move in the opposite direction
        changeDistanceSign();
        
        //Make sure that the position buffer has the correct info in it.
        sendParameter((short)202,
                      distancePositionTextField.getText(),
                      m_positionUnits);
        
        // okToRepeatProfile needs this flag, along with m_profileGenRunning and m_repeatMove,
        // before another repeat is allowed.
        m_profileStartPending = true;
    }

    //Change the DISTANCE_POSITION sign and update the text box.
    private void changeDistanceSign()
    {
        // The sign of m_distancePosition, not of the text box, is changed; its decimal places and
        // number format stay. For example, 4000 becomes -4000 and -12,50 becomes 12,50.
        String distance = m_distancePosition.trim();
        // An empty stored distance becomes a bare "-".
        distancePositionTextField.setText(distance.startsWith("-") ? distance.substring(1) : "-" + distance);
        // The flipped text goes through the same validation as typed input before it is sent.
        this.distancePositionTextField_valueChanged(distancePositionTextField);
    }

    /**
     * Both flags are cleared before stopMove and the trace stop, so a late completion or repeat
     * check sees the profile as stopped.
     */
    private void stopButton_actionPerformed()
    {
        m_profileGenRunning = false;
        m_profileStartPending = false;
        // The timer is stopped first so the listener cannot start a reverse leg while the abort is
        // in progress.
        stopMonitorTimer();
        
        // The abort command is sent only if the status bit showed the axis moving; otherwise the
        // panel just resets.
        if(m_inMotion)
          stopMove();
        
        if( m_profileGenRunning && isProfileRepeatMode() )
        {
            //Toggle the distance sign to undo what would have happened when
            //a profile move is completed.
            changeDistanceSign();
        }

        enableProfileControls(true);
        // Stops the trace through the scope's own stop-button handling.
        scopeFrame.stopTraceButton_actionPerformed();
    }
    
    /**
     * Sends sub-command 17 with argument 0, labelled "Abort move", and resets the panel to idle;
     * startMove uses argument 1 for "Start move".
     */
    public void stopMove()
    {
      stopMonitorTimer();
      sendCommand(AmplifierCmdUtils.buildSubCommand(
          MainApplication.progMgr.ampInUse.getNodeId(),
          (short)MainApplication.progMgr.ampInUse.getAxisNumber(),
          (byte)17,
          (short)0,
          "Abort move"));
      
      enableProfileControls(true);
      m_profileStartPending = false;
      m_profileGenRunning = false;
    }

    //Is it ok to send a repeat profile to the grunt?
    public boolean okToRepeatProfile()
    {
        // All three conditions must hold: a profile is running, repeat is on, and a start is
        // pending from Start, repeatMove, or the end of the reverse leg.
        if(m_profileGenRunning && m_repeatMove && m_profileStartPending)
            return true;
        else
            return false;
    }
    
    public boolean isProfileGenRunning()
    {
      return m_profileGenRunning;
    }
    
    public boolean isProfileStartPending()
    {
      return m_profileStartPending;
    }
    
    public boolean isProfileRelative()
    {
      // Move type 256 means relative; updateTrajectoryConfig treats 0 as absolute.
      if( m_profileMoveType == 256 )
        return true;
      else
        return false;
    }

    public boolean isProfileRepeatMode()
    {
      return m_repeatMove;
    }
    
    /**
     * Reached from the timer at the end of a forward leg without repeat, or at the end of a
     * reverse leg. In repeat mode the trace is restarted only if the profile is still running and
     * the trace has stopped; otherwise the controls are re-enabled and both flags cleared.
     */
    public void moveComplete()
    {
        if(m_repeatMove)
        {
            if( m_profileGenRunning && !scopeFrame.isTraceRunning() )
            {
                scopeFrame.startTrace();
                repeatMove();
            }
        }
        else
        {
            enableProfileControls(true);
            m_profileGenRunning = false;
            m_profileStartPending = false;
        }
    }

    //Enable/disable profile controls
    public void enableProfileControls(boolean isEnabled)
    {
        // The stop button and the repeat checkbox are left alone, so stop stays usable during a
        // move.
        relativeRadioButton.setEnabled(isEnabled);
        absoluteRadioButton.setEnabled(isEnabled);
        trapRadioButton.setEnabled(isEnabled);
        // On amplifiers without S-curve support the S-curve button stays disabled even when the
        // controls are enabled.
        if( MainApplication.progMgr.ampInUse.features.isAmpScurveCapable() )
          sCurveRadioButton.setEnabled(isEnabled);
        distancePositionTextField.setEnabled(isEnabled);
        startButton.setEnabled(isEnabled);
        //Disable the tabs without any action.
        scopeFrame.motionTabbedPane.setEnabledAt(0, isEnabled);
    }
    
    /**
     * Clears the pending flag and starts the move, then starts polling with m_inMotion false. The
     * timer does nothing until a parameter 172 reply shows the status bit set, so the end of the
     * move is detected only after its start has been seen.
     */
    public void startMove()
    {
      m_profileStartPending = false;
      
      sendCommand(AmplifierCmdUtils.buildSubCommand(
          MainApplication.progMgr.ampInUse.getNodeId(),
          (short)MainApplication.progMgr.ampInUse.getAxisNumber(),
          (byte)17,
          (short)1,
          "Start move"));
      
       //Determine when the move is complete.
       m_inMotion = false;
       startMonitorTimer();
    }
    
    /**
     * Keeps the text field in step with the distance handled by the superclass.
     */
    protected void updateDistancePosition(String distPos)
    {
      super.updateDistancePosition(distPos);
      distancePositionTextField.setText(distPos);
    }
    
    /**
     * After the superclass handles the value, move type 0 selects absolute and disables and clears
     * repeat; any other type selects relative. A requested S-curve on an amplifier without S-curve
     * support falls back to trapezoidal, and the trap handler then tells the limits panel mode 0.
     */
    protected void updateTrajectoryConfig(short trajectoryConfig)
    {
      super.updateTrajectoryConfig(trajectoryConfig);
      if( m_profileMoveType == 0 )
      {
          distancePositionLabel.setText(ABSOLUTE_MOVE_LABEL);
          absoluteRadioButton.setSelected(true);
          //Absolute repeat does not make sense.
          repeatCheckBox.setEnabled(false);
          repeatCheckBox.setSelected(false);
      }
      else
      {
          distancePositionLabel.setText(RELATIVE_MOVE_LABEL);
          relativeRadioButton.setSelected(true);
          repeatCheckBox.setEnabled(true);
      }
      // Called directly so m_repeatMove follows the checkbox, because setSelected fires no action
      // event.
      repeatCheckBox_actionPerformed();
      
      if( m_profileMode == 0 )
          trapRadioButton.setSelected(true);
      else
      {
          if( !MainApplication.progMgr.ampInUse.features.isAmpScurveCapable() )
          {
            trapRadioButton.setSelected(true);
            trapRadioButton_actionPerformed();
          }
          else
            sCurveRadioButton.setSelected(true);
      }
    }
    
    /**
     * Gives the panel's current value for parameter 200 (move type OR mode, as sent by Start) or
     * 202 (the stored distance text), and null for any other id.
     */
    private String getLocalValue(short paramId)
    {
      String localValue = null;
      switch(paramId)
      {
        case 200:
          localValue = Integer.toString(m_profileMoveType | m_profileMode);
          break;
        case 202:
          localValue = m_distancePosition;
          break;
        default:              
      }
      return localValue;
    }
    
    /**
     * The default distance comes from the scope, rotary or linear depending on the motor, and is
     * validated the same way as typed input.
     */
    private void setDefaultDistance()
    {
      if(MainApplication.progMgr.ampInUse.features.isMotorRotary())
            m_distancePosition = Integer.toString(scopeFrame.getDefaultRotaryDistance());
      else
            m_distancePosition = Integer.toString(scopeFrame.getDefaultLinearDistance());
      distancePositionTextField.setText(m_distancePosition);
      distancePositionTextField_valueChanged(distancePositionTextField);
    }    
    
    public int getProfileMode()
    {
      return m_profileMode; 
    }
    
    /**
     * The limits panel is told the mode before the radio buttons are refreshed;
     * updateTrajectoryConfig may still force trapezoidal if S-curve is unsupported.
     */
    public void setProfileMode(int mode)
    {
      m_profileMode = mode; 
      //Update trajectory limits panel with profile mode:
      trajectoryLimitsPanel.profileModeChanged(m_profileMode);
      //Update the releative radio button
      updateTrajectoryConfig((short)(m_profileMoveType | m_profileMode));
    }
    
    public int getProfileMoveType()
    {
      return m_profileMoveType; 
    }
    
    public void setProfileMoveType(int type)
    {
      m_profileMoveType = type; 
      //Update the releative radio button
      updateTrajectoryConfig((short)(m_profileMoveType | m_profileMode));
    }
    
    /**
     * Both fields are set before a single updateTrajectoryConfig call, so the buttons are
     * refreshed once with the combined value.
     */
    public void setProfileConfig(int profileMode, int moveType)
    {
      m_profileMoveType = moveType;
      m_profileMode = profileMode; 
      //Update the releative radio button
      updateTrajectoryConfig((short)(m_profileMoveType | m_profileMode));
    }
    
    public int getProfileDistPosition()
    {
      // A stored distance with decimal places is rounded to the nearest integer.
      return (int) Math.round(MyDouble.parseDouble(m_distancePosition));
    }
    
    /**
     * Stores the integer distance and validates it as if it had been typed into the field.
     */
    public void setProfleDistPosition(int distPos)
    {
      m_distancePosition = Integer.toString(distPos);
      distancePositionTextField.setText(m_distancePosition);
      distancePositionTextField_valueChanged(distancePositionTextField);
    }
    
    public void setProfleDistPosition()
    {
      setDefaultDistance();
    }

    public boolean getProfileRepeatMode()
    {
      return  m_repeatMove; 
    }
    
    /**
     * m_repeatMove always takes the new value, but the checkbox is updated only for a non-zero
     * (relative) move type.
     */
    public void setProfileRepeatMode(boolean repeatMove)
    {
      m_repeatMove = repeatMove;

      //If absolute mode enabled, this is not changeable.
      if(m_profileMoveType != 0)
      {
          //Update the UI.
          repeatCheckBox.setSelected(repeatMove);
      }      
    }    

    /**
     * Each tick does nothing until m_inMotion is set. When the 0x8000000 bit in the latest sticky
     * status has then cleared, the move is over. A finished forward leg in a running repeat
     * profile starts the reverse leg at once with the flipped distance; any other finish resets to
     * the forward state and goes through moveComplete.
     */
    protected class AmpStatusTimerListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            if(m_inMotion)
            {
                if( (stickyEventStatus & 0x8000000) == 0 )
                {
                    // The timer is stopped before anything else, so a second tick cannot handle
                    // the same completion.
                    stopMonitorTimer();
                    m_inMotion = false;
                    
                    if(m_repeatMove && m_profileGenRunning && profileState == STATE_FWD_MOVE)
                    {
                      //We just finished the FWD move, now start the reverse.
                      profileState = STATE_REV_MOVE;
                      m_profileStartPending = false; 
                      // For example, a forward leg of 4000 is followed by a reverse leg of -4000,
                      // sent as parameter 202 before the move starts.
                      changeDistanceSign();
                      sendParameter((short)202,
                                    distancePositionTextField.getText(),
                                    m_positionUnits);
                      // The reverse leg is started directly, without restarting the trace, and
                      // startMove restarts this timer.
                      startMove();
                    }
                    else
                    {
                      // Marks a start as pending, but in non-repeat mode moveComplete clears it
                      // again right away.
                      m_profileStartPending = true;
                      profileState = STATE_FWD_MOVE;
                      moveComplete();
                    }
                }
            }
        }
    }
    
    /**
     * Stops motion polling and empties sendList, so replies to commands sent before the error are
     * no longer matched by CommandCompleteObsrv.
     */
    protected void commErrorOccurred()
    {
       stopMonitorTimer();
       sendList.clear();  //Clear the send list upon error!
    }

    protected class CommandCompleteObsrv implements Observer
    {
      public void update(Observable ob, Object obj)
      {
        CommCommand cmd = (CommCommand)obj;
        // Parameter 172 replies are handled before the sendList check, so status is tracked even
        // when they were not sent from this panel.
        if(cmd.getParameterId() == 172)
        {
            // m_inMotion is only ever set here, never cleared; the timer clears it once the bit
            // drops.
            stickyEventStatus = Utility.bytesToInt(cmd.getRawRxData());
            if(!m_inMotion)
            {
              // The mask and 134217728 are the same value, so this test is true whenever the bit
              // is set.
              if( (stickyEventStatus & 0x8000000) == 134217728 )
                m_inMotion = true;
            }
            return;
        }
        
        // Any other command is handled only if its unique id was in sendList, and it is removed
        // when matched, so each id is handled at most once.
        if(sendList.isEmpty())
          return;
        
        //Check to see if this is one of our commands.
        if(!sendList.remove(cmd.getUniqueId()))
          return;
            
        // For a failed command, a warning dialog is shown only if the error has a message;
        // commandFailed runs in either case, and handleCommandComplete is skipped.
        if(!cmd.isCommandSuccess())
        {
          //If the command error has a message, then display it to the user.
          if( cmd.isErrorDisplayableMsg() )
          {
            CmeMsgBox.displayWarningDialog(cmd.getErrorMessage(),
                                          "Amplifier Command Error");
          }
          commandFailed(cmd);
          return;
        }
        
        handleCommandComplete(cmd);
      }
    }
}
