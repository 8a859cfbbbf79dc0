/*
 * Edits four trajectory limits of the amplifier in use through four text fields: max velocity
 * (parameter 203), max acceleration (204), max deceleration (205) and abort deceleration (207).
 * Showing the panel registers observers, loads unit strings and local parameter values into the
 * fields through updateGUI, and starts a 500 ms timer that calls getParamFromAmp for the same four
 * parameters. Hiding it removes the observers and stops the timer. Pressing Enter in a field, or
 * leaving it with changed text, runs that field's _valueChanged method, which passes the text to
 * the inherited handleTextFieldChange and may send a start-move subcommand. The m_ string fields
 * cache the last value shown or accepted and decide whether incoming or typed text is new.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Unit;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * <p>Title: TrajectoryLimitsPanel</p>
 *
 *
 * <p>Description:
 *
 * This class shows the panel where you set the max velocity, acceleration, deceleration and abort deceleration.
 */




public class TrajectoryLimitsPanel  extends    CME2Panel
{


  /**
   * Cached text of each field, the last value written by updateGUI or accepted by a commit. A null
   * cache makes updateGUI write the next value without comparing. A rejected edit is reset to this
   * text.
   */
  private String m_velocityLimit;
  private String m_maxAccel;
  private String m_maxDecel;
  private String m_abortDecel;
  private short  m_velocityUnits;
  /**
   * Unit code passed with parameter 203 on every local read, validity check, commit and timer
   * request. It is reloaded from Unit each time the panel is shown.
   */
  private short  m_trajectoryVelocityUnits;
  private String m_velocityUnitsString;
  /**
   * Unit code shared by parameters 204, 205 and 207 for the same reads, commits and timer
   * requests.
   */
  private short  m_accelDecelUnits;
  private String m_accelDecelUnitsString;

  JLabel       velocityLimitLabel      = new JLabel();
  JLabel       maxAccelLabel           = new JLabel();
  JLabel       maxDecelLabel           = new JLabel();
  JTextField   velocityLimitTextField  = new JTextField();
  JTextField   maxAccelTextField       = new JTextField();
  JTextField   maxDecelTextField       = new JTextField();
  JLabel       velocityLimitUnitsLabel = new JLabel();
  JLabel       maxAccelUnitsLabel      = new JLabel();
  JLabel       maxDecelUnitsLabel      = new JLabel();
  private JLabel       abortDecelLabel         = new JLabel();
  private JTextField   abortDecelTextField     = new JTextField();
  private JLabel       abortDecelUnits         = new JLabel();
  /**
   * Carries no text, only the diagram icon chosen in setVisible. It spans all six grid columns of
   * row 0 at a fixed 385x112 size.
   */
  JLabel       loopDiagramLabel        = new JLabel();

  GridBagLayout gridBagLayout2 = new GridBagLayout();
  
  
  //-------------------------------------
  //Constructor
  //
  public TrajectoryLimitsPanel(MainFrame mf)
  {
    mainFrame = mf;
    try
    {    
      jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  //-------------------------------------
  //Component initialization
  //
  void jbInit() throws Exception
  {

    loopDiagramLabel.setMaximumSize(new Dimension(385, 112));
    loopDiagramLabel.setMinimumSize(new Dimension(385, 112));
    loopDiagramLabel.setPreferredSize(new Dimension(385, 112));
    this.setLayout(gridBagLayout2);

    velocityLimitLabel.setDisplayedMnemonic('V');
    velocityLimitLabel.setLabelFor(velocityLimitTextField);
    velocityLimitLabel.setText("Max Velocity:");
    maxAccelLabel.setDisplayedMnemonic('M');
    maxAccelLabel.setLabelFor(maxAccelTextField);
    maxAccelLabel.setText("Max Accel.:");
    maxDecelLabel.setDisplayedMnemonic('D');
    maxDecelLabel.setLabelFor(maxDecelTextField);
    maxDecelLabel.setText("Max Decel.:");

    // Initial unit texts. setVisible(true) overwrites all four labels with the current strings
    // from Unit before the panel appears.
    velocityLimitUnitsLabel.setText("mm/s");
    maxAccelUnitsLabel.setText("rps\u00b2");
    maxDecelUnitsLabel.setText("mm/s\u00b2");

    velocityLimitTextField.setHorizontalAlignment(SwingConstants.RIGHT);
    velocityLimitTextField.setMaximumSize(new Dimension(79, 21));
    velocityLimitTextField.setMinimumSize(new Dimension(79, 21));
    velocityLimitTextField.setPreferredSize(new Dimension(79, 21));
    velocityLimitTextField.setToolTipText("Trajectory maximum velocity value.");

    maxAccelTextField.setHorizontalAlignment(SwingConstants.RIGHT);
    maxAccelTextField.setMaximumSize(new Dimension(79, 21));
    maxAccelTextField.setMinimumSize(new Dimension(79, 21));
    maxAccelTextField.setPreferredSize(new Dimension(79, 21));
    maxAccelTextField.setToolTipText("Trajectory maximum acceleration value.");

    maxDecelTextField.setHorizontalAlignment(SwingConstants.RIGHT);
    maxDecelTextField.setMaximumSize(new Dimension(79, 21));
    maxDecelTextField.setMinimumSize(new Dimension(79, 21));
    maxDecelTextField.setPreferredSize(new Dimension(79, 21));
    maxDecelTextField.setToolTipText("Trajectory maximum deceleration value.");
    this.setLayout(gridBagLayout2);
    this.setMaximumSize(new Dimension(430, 284));
    this.setMinimumSize(new Dimension(430, 284));
    this.setPreferredSize(new Dimension(430, 284));
    abortDecelLabel.setDisplayedMnemonic('A');
    abortDecelLabel.setLabelFor(abortDecelTextField);
    abortDecelLabel.setText("Abort Decel.:");
    abortDecelUnits.setText("mm/s\u00b2");
    abortDecelTextField.setHorizontalAlignment(SwingConstants.RIGHT);
    abortDecelTextField.setMaximumSize(new Dimension(79, 21));
    abortDecelTextField.setMinimumSize(new Dimension(79, 21));
    abortDecelTextField.setPreferredSize(new Dimension(79, 21));
    abortDecelTextField.setToolTipText("Trajectory abort deceleration value.");
    abortDecelTextField.setSelectionStart(7);
    this.setMaximumSize(new Dimension(430, 284));
    this.setMinimumSize(new Dimension(430, 284));
    this.setPreferredSize(new Dimension(430, 284));
    loopDiagramLabel.setText("");
    // Grid layout: row 0 holds the diagram, and row 1 holds velocity in columns 0–2 and max accel
    // in columns 3–5. Rows 2 and 3 use only columns 3–5, for max decel and abort decel. Only the
    // text fields have weightx 1.0, so extra width goes to them.
    this.add(loopDiagramLabel, new GridBagConstraints(0, 0, 6, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 1, 1));
    this.add(maxDecelTextField, new GridBagConstraints(4, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(13, 0, 0, 0), 0, 0));
    this.add(velocityLimitLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 7, 0, 0), 0, 0));
    this.add(velocityLimitTextField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(15, 0, 0, 0), 0, 0));
    this.add(velocityLimitUnitsLabel, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 4, 0, 0), 0, 0));
    this.add(maxAccelLabel, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 26, 0, 6), 0, 0));
    this.add(maxAccelTextField, new GridBagConstraints(4, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(16, 0, 0, 0), 0, 0));
    this.add(maxAccelUnitsLabel, new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 4, 0, 10), 0, 0));
    this.add(maxDecelLabel, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 26, 0, 7), 0, 0));
    this.add(maxDecelUnitsLabel, new GridBagConstraints(5, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 4, 0, 10), 0, 0));
    this.add(abortDecelLabel, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 26, 33, 0), 0, 0));
    this.add(abortDecelTextField, new GridBagConstraints(4, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 33, 0), 0, 0));
    this.add(abortDecelUnits, new GridBagConstraints(5, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 4, 33, 10), 0, 1));



    //addsubmit listeners...
    velocityLimitTextField.addActionListener(new java.awt.event.ActionListener() {
       // Enter commits the field. On success focus moves on in the cycle velocity, accel, decel,
       // abort, then back to velocity. On failure focus stays, and the field already shows its
       // cached value again.
       public void actionPerformed(ActionEvent e) {
         if (velocityLimitTextField_valueChanged())
           maxAccelTextField.requestFocus();
         else
           velocityLimitTextField.requestFocus();
       }
     });
     maxAccelTextField.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent e) {
           if (maxAccelTextField_valueChanged())
             maxDecelTextField.requestFocus();
           else
             maxAccelTextField.requestFocus();
         }
       });
    maxDecelTextField.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent e) {
           if (maxDecelTextField_valueChanged())
             abortDecelTextField.requestFocus();
           else
             maxDecelTextField.requestFocus();
         }
       });
    abortDecelTextField.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent e) {
           if (abortDecelTextField_valueChanged())
             velocityLimitTextField.requestFocus();
           else
             abortDecelTextField.requestFocus();
         }
       });


  //-------------------------------------
  //adds focus listeners...
    velocityLimitTextField.addFocusListener(new FocusAdapter()
        {
          // Leaving a field commits it too, but only when its text differs from the cache and
          // m_inhibitGuiEvents is clear. Each _valueChanged call sets that flag for its whole run,
          // so focus changes made during a commit do not start a second one. A rejected value
          // pulls focus back to the field.
          @Override
          public void focusLost(FocusEvent e)
          {
            //skip while gui events are inhibited or the value is unchanged
            if (m_inhibitGuiEvents || velocityLimitTextField.getText().compareTo(m_velocityLimit) == 0)
              return;
            if (!velocityLimitTextField_valueChanged())
              velocityLimitTextField.requestFocus();


          }
        });

    maxAccelTextField.addFocusListener(new FocusAdapter()
        {
          @Override
          public void focusLost(FocusEvent e)
          {
            //skip while gui events are inhibited or the value is unchanged
            if (m_inhibitGuiEvents || maxAccelTextField.getText().compareTo(m_maxAccel) == 0)
              return;
            if (!maxAccelTextField_valueChanged())
              maxAccelTextField.requestFocus();
          }
        });

    maxDecelTextField.addFocusListener(new FocusAdapter()
        {
          @Override
          public void focusLost(FocusEvent e)
          {
            //skip while gui events are inhibited or the value is unchanged
            if (m_inhibitGuiEvents || maxDecelTextField.getText().compareTo(m_maxDecel) == 0)
              return;
            if (!maxDecelTextField_valueChanged())
              maxDecelTextField.requestFocus();

          }
        });

    // Same pattern for abort decel; its commit path never sends a start-move command.
    abortDecelTextField.addFocusListener(new FocusAdapter()
        {
          @Override
          public void focusLost(FocusEvent e)
          {
            //skip while gui events are inhibited or the value is unchanged
            if (m_inhibitGuiEvents || abortDecelTextField.getText().compareTo(m_abortDecel) == 0)
              return;
            if (!abortDecelTextField_valueChanged())
              abortDecelTextField.requestFocus();
          }
        });

  } //jbinit end


  //---------------------------------------------------
  @Override
  public void setVisible(boolean isVisible)
  {
    if (isVisible)
    {
      // Clearing a cache forces the following readAllParameters to write that field even when its
      // value matches the old text.
      m_velocityLimit = null;
      String m_maxAccel = null;
      m_maxDecel      = null;
      m_abortDecel    = null;

      // Units must be loaded before readAllParameters, which converts each stored value with them,
      // and before the unit labels are set.
      m_velocityUnitsString = Unit.getVelocityUnitsString();
      m_trajectoryVelocityUnits = Unit.getTrajectoryVelocityUnits();
      m_accelDecelUnits        = Unit.getTrajectoryAccelDecelUnits();
      m_accelDecelUnitsString  = Unit.getAccelDecelUnitsString();
      maxAccelUnitsLabel.setText(m_accelDecelUnitsString);
      maxDecelUnitsLabel.setText(m_accelDecelUnitsString);
      abortDecelUnits.setText(m_accelDecelUnitsString);
      velocityLimitUnitsLabel.setText(m_velocityUnitsString);
      // The diagram depends on whether the amplifier in use reports stepper mode. The image names
      // are relative paths handed to ImageIcon.
      if(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
       loopDiagramLabel.setIcon(new ImageIcon("TrajectoryStepper.gif"));
      else
       loopDiagramLabel.setIcon(new ImageIcon("TrajectoryServo.gif"));
      // Observers are attached before the first read and timer start. Each is detached again in
      // the hide branch.
      MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
      MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
      MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
      readAllParameters();
      velocityLimitTextField.requestFocus();
      // A new repeating Swing Timer is created on every show. Its listener requests all four
      // parameters every 500 ms.
      m_paramMonitorTimer = new Timer(500,new VarMonitorTimerListener());
      m_paramMonitorTimer.start();
    }
    else
    {
      // The hide branch undoes the show: it detaches observers, removes key listeners from the
      // child components and stops the timer.
      MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
      MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
      MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
      removeKeyListeners(getComponents());
      MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
      // The timer is null if the panel is hidden before it was ever shown.
      if(m_paramMonitorTimer != null)
       	m_paramMonitorTimer.stop();

    }
    // The base visibility change runs last in both branches, after this panel's setup or teardown.
    super.setVisible(isVisible);
  }
  //--------------------------------------------
   @Override
  protected void refreshScreen()
   {
   // Restarts the monitor timer only if a show has already created it, then runs the base refresh.
   if(m_paramMonitorTimer != null)
     m_paramMonitorTimer.start();
     super.refreshScreen();
   }

  //--------------------------------------------
  protected void readAllParameters()
  {
    // Fills the fields from the amplifier object's local values. Each value is converted with its
    // parameter's unit code: velocity units for 203 and accel/decel units for 204, 205 and 207.
    updateGUI((short)  203,
        MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)203,
            m_trajectoryVelocityUnits));
    updateGUI((short)  204,
        MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)204,
            m_accelDecelUnits));
    updateGUI((short)  205,
        MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)205,
            m_accelDecelUnits));
    updateGUI((short)  207,
        MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)207,
            m_accelDecelUnits));
  }

  //--------------------------------------------
  public void updateGUI(short paramId, String newValue)
  {
    // Routes a value to its field by parameter id and ignores any other id. A value equal to the
    // cache, ignoring case, returns at once, so repeated timer reads leave the field and the
    // user's typing alone. For example, a cache of "1000" with new "1000" changes nothing, while
    // new "1200" sets both the cache and the field. The selection is collapsed before setText.
    switch (paramId)
    {
      case 203:
        if ( m_velocityLimit != null && newValue.compareToIgnoreCase(m_velocityLimit) == 0 )
          return;
        m_velocityLimit = newValue;
        velocityLimitTextField.select(0, 0);
        velocityLimitTextField.setText(newValue);
        break;
      case 204:
        if ( m_maxAccel != null && newValue.compareToIgnoreCase(m_maxAccel) == 0 )
          return;
        m_maxAccel = newValue;
        maxAccelTextField.select(0, 0);
        maxAccelTextField.setText(newValue);
        break;
      case 205:
        if ( m_maxDecel != null && newValue.compareToIgnoreCase(m_maxDecel) == 0 )
          return;
        m_maxDecel = newValue;
        maxDecelTextField.select(0, 0);
        maxDecelTextField.setText(newValue);
        break;
      case 207:
        if ( m_abortDecel != null && newValue.compareToIgnoreCase(m_abortDecel) == 0 )
          return;
        m_abortDecel = newValue;
        abortDecelTextField.select(0, 0);
        abortDecelTextField.setText(newValue);
        break;
    }
  }


  //-------------------------------------
  @Override
  protected void handleCommandComplete(CommCommand cmd)
  {
    // After the base handling, a completed set of 203, 204 or 205 is forwarded to the oscilloscope
    // screen's updateGUI. The local value is converted with the command's own units. Get commands
    // and parameter 207 are not forwarded.
    super.handleCommandComplete(cmd);
    short paramId = cmd.getParameterId();
    switch (paramId)
    {
      case 203:
      case 204:
      case 205:
        if (cmd.isSetCommand())//it is a set command
        {
          mainFrame.oscopeScreen.updateGUI(paramId,
              MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId,
              cmd.getUnits()));
        }
        break;

    }
  }


 /**
  * Only the velocity commit runs isValid and the warning-window check before the shared handler.
  * An invalid value restores the cached text and returns false without reaching
  * handleTextFieldChange. A warning message is shown, but the commit still goes on.
  */
 private boolean velocityLimitTextField_valueChanged()
 {
   // The flag stays set for the whole commit and every return path clears it. This blocks
   // focus-listener commits triggered by the dialog or by setText.
   m_inhibitGuiEvents = true;
   String result;
   if (!MainApplication.progMgr.ampInUse.isValid(
       (short) 203,
         velocityLimitTextField.getText(),
         m_trajectoryVelocityUnits, true, true)
       )
   {
     velocityLimitTextField.setText(m_velocityLimit);
     m_inhibitGuiEvents = false;
     return false;
   }
   else
   {
     result = MainApplication.progMgr.ampInUse.isInWarningWindow((short) 203, velocityLimitTextField.getText(), m_trajectoryVelocityUnits);
       if(result != null)
        CmeMsgBox.displayWarningDialog(result, "Parameter Value Warning");

   }
  // Arguments are the parameter id, the new text, the cached old text, the unit code and the
  // field. The cache changes only when this returns true.
  if (handleTextFieldChange((short) 203,
   velocityLimitTextField.getText(),
   m_velocityLimit,
   m_trajectoryVelocityUnits,
 velocityLimitTextField))
 {
     m_velocityLimit = velocityLimitTextField.getText();
     // After an accepted velocity, a start move may be issued so the new limit takes effect on a
     // move in progress.
     sendUpdateMove();
     m_inhibitGuiEvents = false;
     return true;
   }
   else
   {
     velocityLimitTextField.setText(m_velocityLimit);
     m_inhibitGuiEvents = false;
     return false;
   }

 }

 /**
  * Same commit sequence as velocity for parameter 204, but with no isValid or warning-window step.
  */
 private boolean maxAccelTextField_valueChanged()
  {
    m_inhibitGuiEvents = true;
    if (handleTextFieldChange((short) 204,
     maxAccelTextField.getText(),
     m_maxAccel,
      m_accelDecelUnits,
    maxAccelTextField))
    {
      m_maxAccel = maxAccelTextField.getText();
      sendUpdateMove();
      m_inhibitGuiEvents = false;
      return true;
    }
    else
    {
      maxAccelTextField.setText(m_maxAccel);
      m_inhibitGuiEvents = false;
      return false;
    }

  }

  /**
   * Same commit sequence for parameter 205, including the possible start move.
   */
  private boolean maxDecelTextField_valueChanged()
  {
    m_inhibitGuiEvents = true;
    if (handleTextFieldChange((short) 205,
    maxDecelTextField.getText(),
    m_maxDecel,
    m_accelDecelUnits,
    maxDecelTextField))
    {
      m_maxDecel = maxDecelTextField.getText();
      sendUpdateMove();
      m_inhibitGuiEvents = false;
      return true;
    }
    else
    {
      maxDecelTextField.setText(m_maxDecel);
      m_inhibitGuiEvents = false;
      return false;
    }
  }

  /**
   * Commits parameter 207 like the others, but never calls sendUpdateMove.
   */
  private boolean abortDecelTextField_valueChanged()
  {
    m_inhibitGuiEvents = true;
    if (handleTextFieldChange((short)  207,
    abortDecelTextField.getText(),
    m_abortDecel,
    m_accelDecelUnits,
    abortDecelTextField))
    {
      m_abortDecel = abortDecelTextField.getText();
      m_inhibitGuiEvents = false;
      return true;
    }
    else
    {
      abortDecelTextField.setText(m_abortDecel);
      m_inhibitGuiEvents = false;
      return false;
    }
  }

  //-------------------------------------
  private void sendUpdateMove()
  {
    // Sends a subcommand labelled "Start move" (17 with value 1) to the amplifier's node. It is
    // sent only when the working desired state is a digital position input state or equals 22. In
    // any other state a commit just changes the parameter.
    short desiredState = MainApplication.progMgr.ampInUse.getWorkingDesiredState();
    if (AmplifierConstants.isDesiredStateDigitalPositionInput(desiredState) ||
        desiredState == 22)

    {
      sendCommand( AmplifierCmdUtils.buildSubCommand(
          MainApplication.progMgr.ampInUse.getNodeId(),
          (byte) 17, (short) 1, "Start move"));
    }


  }


  //-------------------------------------
  //Monitor Timer...
  //
  private class VarMonitorTimerListener implements ActionListener
  {
    /**
     * Runs on the Swing event thread on each timer tick while the panel is shown. It uses the same
     * unit codes as readAllParameters.
     */
    public void actionPerformed(ActionEvent evt)
    {
      getParamFromAmp((short)203, m_trajectoryVelocityUnits);
      getParamFromAmp((short)204, m_accelDecelUnits);
      getParamFromAmp((short)205, m_accelDecelUnits);
      getParamFromAmp((short)207, m_accelDecelUnits);
    }
  }
}
