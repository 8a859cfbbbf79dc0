package com.peltetro.cme2;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.Timer;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Note: this class utilizes the position loop auto tuning frame. The panel in this class takes
 * input from the position loop auto tuning frame in order to perform the auto tune operation on
 * the user's machine.
 */
public class AutoTunePositionLoopPanel extends CME2Panel
{

  /**
   * Creates new form AutoTunePositionLoopPanel
   *
   * @param at AutoTuneDialog parent.
   */
  public AutoTunePositionLoopPanel(AutoTuneDialog at)
  {
    autoTuneDialog = at;
    // Timer ticks arrive on the event dispatch thread, so the listener can touch the Swing
    // components directly. The listener only reads the components when it fires, so creating the
    // timer before initComponents is fine.
    m_paramMonitorTimer = new Timer(STATUS_TIMER_RATE, new StatusTimerListener());
    initComponents();
    // The frame receives this panel and calls back into its getters and setters, so it is created
    // after the components exist.
    autoTunePositionLoopFrame = new AutoTunePositionLoopFrame(this);
  }
  
  /**
   * When shown, resets the controls, loads the current gains and starts monitoring the amp.
   * When hidden, disables the amp, stops monitoring and disposes the tuning frame.
   */
  @Override
  public void setVisible(boolean visible)
  {
    if(visible)
    {
      backButton.setEnabled(true);
      finishButton.setEnabled(true);
      startButton.setEnabled(true);
      stopButton.setEnabled(true);
      // The move type selection survives between shows, but the slider is reset to 0 below.
      enableTrapAndScurveStuff(); // make sure correct options are enabled.
      bandWidthSlider.setValue(0);
      // load leds
      redLed = MainApplication.mainFrame.LoadImage("redDotM.gif");
      greenLed = MainApplication.mainFrame.LoadImage("greenDotM.gif");
      yellowLed = MainApplication.mainFrame.LoadImage("yellowDotM.gif");
      grayLed = MainApplication.mainFrame.LoadImage("blueDotM.gif");
      statusLed.setIcon(grayLed);
      ledLabel.setText("Ready");
      statusTextArea.setText("Auto tune will attempt to make a\n10mm move. If your system is not \ncapable of a 10mm move cancel now.\n\nSelect move type then press start\nto tune position loop.");
      // Pp, Vff and Aff are shown from the local cache each time the panel appears.
      ppValueLabel.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)48,(short)0));
      vffValue.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)51,(short)0));
      affValue.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)52,(short)0));
      saveGainValues();
      // These two observers are removed when the panel is hidden. Each add here pairs with a
      // delete there.
      MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
      MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
      // In this class the timer is started only here. Finish and Back stop it, so it runs again
      // only on the next show.
      startMonitorTimer();
      // READY lets the first clear tick enable Start and show the ready message.
      m_state = STATE_READY;
      if(!getHasAccelBeenFound())
      {//if accel has been found don't change status text.
      	statusTextArea.setText("Auto tune will attempt to make a\n10mm move. If your system is not \ncapable of a 10mm move cancel now.\n\nSelect move type then press start\nto tune position loop.");
    }
      // Key listeners are attached on every show and removed on hide, so F12 only works while the
      // panel is visible.
      addKeyListeners(this.getComponents());

    }
    else
    { // they got out of the tuner.
      // Leaving READY first means a tick with no fault that fires before the timer stops will not
      // re-enable Start or rewrite the text.
      m_state = STATE_TEST_DONE; // stops the timer from resetting to the ready state
      disableAmp();
      MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
      stopMonitorTimer();
      MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
      removeKeyListeners(this.getComponents());
      autoTunePositionLoopFrame.dispose();
    }
    // The focus request comes after the panel is made visible, because a hidden component cannot
    // take focus.
    super.setVisible(visible);
    if (visible)
      startButton.requestFocus();
  }
  
  /**
   * Listener for the status timer. Reads the amp's event status and fault latch and,
   * if a fault, hardware disable or active limit switch is present, stops the test and
   * reports it via the status text area and LED. Once the condition clears the panel
   * returns to the ready state.
   */
  private class StatusTimerListener implements ActionListener
  {
    public void actionPerformed(ActionEvent evt)
    {
      // Parameters 160 and 164 are the event status and fault latch. parseInt throws
      // NumberFormatException if the cached text is not a decimal integer, and the exception
      // leaves this tick unhandled.
      int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)160, (short)0));

      int faultLatch = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)164, (short)0));
      // Any bit of 0x70e3f in the event status, or any of the low ten bits of the fault latch,
      // blocks motion. The mask includes the 0x800 and 0x600 bits tested below.
      if( ((eventStatus & 0x70e3f) != 0 ) ||
          ( (faultLatch & 0x3ff) != 0 ) )
      {
        // Start stays disabled for as long as the condition holds. stopTest re-enables the other
        // buttons but not Start.
        startButton.setEnabled(false);
        // Priority is hardware disable (0x800), then limit switch (either bit of 0x600), then
        // everything else as a fault. Only the first tick of a condition calls stopTest, which
        // disables the amp. Later ticks in MOTION_PREVENTED just refresh the display.
        if((eventStatus & 0x800) == 0x800)
        {
          if(m_state != STATE_MOTION_PREVENTED)
          {
            stopTest("Amp disabled by hardware.");
            statusLed.setIcon(redLed);
            ledLabel.setText("Not Ready");
          }
          else
          {
            statusLed.setIcon(redLed);
            ledLabel.setText("Not Ready");
            statusTextArea.setText("Amp disabled by hardware.");
          }
        }
        else if((eventStatus & 0x600) != 0)
        {
          if(m_state != STATE_MOTION_PREVENTED)
          {
            statusLed.setIcon(redLed);
            ledLabel.setText("Not Ready");
            stopTest("Limit switch is active.");
          }
          else
          {
            statusLed.setIcon(redLed);
            ledLabel.setText("Not Ready");
            statusTextArea.setText("Limit switch is active.");
          }
        }
        else
        {
          if(m_state != STATE_MOTION_PREVENTED)
          {
            statusLed.setIcon(redLed);
            ledLabel.setText("Not Ready");
            stopTest("One or more faults present.\nView error log for details");
          }
          else
          {
            statusLed.setIcon(redLed);
            ledLabel.setText("Not Ready");
            statusTextArea.setText("One or more faults present.\nView error log for details.");
          }
        }
        // Stop is ignored in this state. F12 still restores the gains.
        m_state = STATE_MOTION_PREVENTED; // suspend operation until condition clears.
      }
      else
      {// all is good
        // Only READY and MOTION_PREVENTED return to ready here. In any other state a clear tick
        // changes nothing. While READY, each tick rewrites the status text and re-enables Start,
        // so text set during READY lasts at most one 125 ms tick.
        if(m_state == STATE_MOTION_PREVENTED || m_state == STATE_READY)
        { // not testing.
          m_state = STATE_READY;
          // vadErrorText keeps Start enabled here only because this branch runs in READY.
          // setVadSettingsBad moves the state out of READY.
          if(VADSettingsOK == false)
            statusTextArea.setText(vadErrorText);
          else
          statusTextArea.setText("Auto tune will attempt to make a\n10mm move. If your system is not \ncapable of a 10mm move cancel now.\n\nSelect move type then press start\nto tune position loop.");
          startButton.setEnabled(true);
          statusLed.setIcon(grayLed);
          ledLabel.setText("Ready");
        }
      } // end of if transition to READY.
    }
  }
  /**
   * Disables main amp, sets the status Text area to the message, sets the status LED,
   * and sets the Button to enabled.
   * @param statusMsg String of message that will be displayed on status text area.
   */
  private void stopTest(String statusMsg)
  {
    // The amp is disabled before any display change. The LED goes gray with "Ready" even when
    // called from a fault branch; in that case the next tick sets it red.
    disableAmp();
    statusTextArea.setText(statusMsg);
    statusLed.setIcon(grayLed);
    ledLabel.setText("Ready");
    // This enables Back, Finish, Cancel and, for Trap, the slider. Start is left as it was.
    setButtonsEnabled(true);
  }
  /**
   * Method to set the status text
   * @param text String to set the status text to.
   */
  protected void setStatusText(String text)
  {
    statusTextArea.setText(text);
  }
  /**
   * Yields the gain value of Pp.
   * @return String of the gain value Pp.
   */
  protected String getPpVal()
  {
		return ppValueLabel.getText();
  }
  /**
   * Sets the Pp value label to designated value
   * @param val String of the value that the Pp label is set to.
   */
  protected void setPpLabelValue(String val)
  {
		ppValueLabel.setText(val);
		return;
  }
/**
 * Gets the mass value from the AutoTuneDialog.
 * @return double value of the mass.
 */
  protected double getMassValue()
  {
	  return autoTuneDialog.getMassValue();
  }
  /**
   * Gets the acceleration value from the AutoTuneDialog.
   * @return double value of the acceleration.
   */
  protected double getAccelValue()
  {
	  return autoTuneDialog.getAccelValue();
  }

  /**
   * Gets the bandwidth slider value.
   * @return int of the bandwidth slider.
   */
  protected int getBandwidthSliderVal()
  {
    return bandWidthSlider.getValue();
  }
  /**
   * Sets the bandwidth slider to designated settings.
   * @param val int to set the bandwidth slider to.
   */
  protected void setBandWidthSlider(int val)
  {
   bandWidthSlider.setValue(val);
  }

  /**
   * This method ends tuning.
   * If text is "Done" (ignoring case), the status shows the done message.
   * Otherwise the text is shown on the led label with the red led.
   */
  protected void finishedTunning(String text)
  {
    // A null text throws NullPointerException. "Done" matches in any letter case. Any other text
    // goes only to the LED label, and the status text is left unchanged.
    if (text.compareToIgnoreCase("Done")==0)
    {
      statusTextArea.setText("Press finish to save tuning\nvalues and exit.");
      statusLed.setIcon(greenLed);
      ledLabel.setText("Done");
    }
    else
    {
      ledLabel.setText(text);
      statusLed.setIcon(redLed);
    }
    // The buttons come back in both outcomes. Start is not changed here.
    setButtonsEnabled(true);
  }
  /**
   * Method is used by the AutoTunePositionLoopFrame to change the Vff value to the equivalent newVffValue
   * passed to this method.
   * Only applies while in the initial move state.
   * @param newVffValue short that the Vff gain is set to.
   */
	protected void setVffValue(short newVffValue)
	{
		// Calls outside the initial move are dropped silently. When accepted, the label text is
		// what gets sent, so the display and the amp receive the same string.
		if(m_state != STATE_INITIAL_MOVE)
			return;
		vffValue.setText(String.valueOf(newVffValue));
		autoTuneDialog.sendParam((short)51,vffValue.getText(),(short)0);
		return;
	}
/**
  * Method is used by the AutoTunePositionLoopFrame to change the Aff value to the equivalent newAffValue
	* passed to this method.
	* Only applies while in the initial move state.
  * @param newAffValue short that the Aff gain is set to.
  */
	protected void setAffValue(short newAffValue)
	{
		if(m_state != STATE_INITIAL_MOVE)
			return;
		affValue.setText(String.valueOf(newAffValue));
		autoTuneDialog.sendParam((short)52,affValue.getText(),(short)0);
		return;
	}
	/**
	 * Method rounds the value double and sends it as the Pp parameter through the
	 * AutoTuneDialog. Only applies while in the initial move state.
	 * @param value double that the Pp is set to.
	 */
	protected void setNewPpValue(double value)
	{ 
	  // Calls outside the initial move are dropped.
	  if(m_state != AutoTunePositionLoopPanel.STATE_INITIAL_MOVE)
	   	return;
		// Math.round rounds halves up: 12.5 becomes 13, -12.5 becomes -12, and NaN becomes 0. The
		// (int) cast of the long result keeps only the low 32 bits.
		value = Math.round(value);
		ppValueLabel.setText(String.valueOf((int)value));
		autoTuneDialog.sendParam((short)48,ppValueLabel.getText(),(short)0);
  	return;
  }
  /**
   * Method checks to see if scurve radio button is selected.
   * @return true if scurve button is selected.
   */
  protected boolean isMoveTypeScurve()
  {
    if (scurveRadioButton.isSelected())
    	return true;
    return false;
  }
  /**
   * Tells the AutoTuneDialog to estimate the mass of the machine
   * from the bandwidth and vp.
   * @param bandWidth double bandwidth
   * @param vp short vp value
   * @return double of the estimated mass.
   */
	protected double getEstimatedMass(double bandWidth, short vp)
	{
		return autoTuneDialog.estimatedMass(bandWidth,vp);
	}
  /**
   * Tells the AutoTuneDialog to set the mass value. also demarcates
   * mass as having been found.
   * @param mass double mass value.
   */
  protected void setMassValue(double mass)
  {
   autoTuneDialog.setMassValue(mass);
   autoTuneDialog.setMassHasBeenFound(true);
 }

 /**
  * Tells the AutoTuneDialog to set the acceleration value.
  * also demarcates accel as having been found.
  * @param accel double acceleration value.
  */
 protected void setAccel(double accel)
 {
   autoTuneDialog.setAccelValue(accel);
   autoTuneDialog.setAccelHasBeenFound(true);
 }

 /**
  * Gets the boolean value of hasMassBeenFound from the AutoTuneDailog.
  * @return boolean returned by the AutoTuneDialog
  * hasMassBeenFound
  */
 protected boolean getHasMassBeenFound(){
	 return autoTuneDialog.getHasMassBeenFound();
 }
 /**
  * Gets the boolean value of hasAccelBeenFound from
  * the AutoTuneDialog.
  * @return boolean returned by the AutoTuneDialog
  * hasAccelBeenFound
  */
 protected boolean getHasAccelBeenFound(){
	 return autoTuneDialog.getHasAccelBeenFound();
 }
 /**
  * Enables or disables the back, finish and cancel buttons and the slider.
  * If the boolean is true and S curve is selected, the slider
  * stays disabled.
  * @param b boolean determines which buttons are enabled
  */
  private void setButtonsEnabled(boolean b)
  {
    backButton.setEnabled(b);
    finishButton.setEnabled(b);
    cancelButton.setEnabled(b);
    // With S Curve selected, the slider stays disabled even when the other buttons are enabled.
    // This matches enableTrapStuff.
    if (b && scurveRadioButton.isSelected()) b = false;
    bandWidthSlider.setEnabled(b);
  }

  /**
   * Restores Pp, Vff and Aff parameter values based on the stored m_savedPp, m_savedVff
   * and m_savedAff settings.
   */
  private void restoreGainValues()
  {
    // Parameters 48, 51 and 52 carry Pp, Vff and Aff, matching the setters above. The amp and the
    // labels both get the saved strings.
    autoTuneDialog.sendParam((short)48,m_savedPp,(short)0);
    autoTuneDialog.sendParam((short)51,m_savedVff,(short)0);
    autoTuneDialog.sendParam((short)52,m_savedAff,(short)0);
    ppValueLabel.setText(m_savedPp);
    vffValue.setText(m_savedVff);
    affValue.setText(m_savedAff);
  }

  /**
   * Saves the current Pp, Vff and Aff values from the local
   * parameter cache.
   */
  private void saveGainValues()
  {
    // These are read from the local parameter cache on show and at Start, before the frame begins
    // changing the gains.
    m_savedPp =  MainApplication.progMgr.ampInUse.getParameterLocalValue((short)48,(short)0);
    m_savedVff = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)51,(short)0);
    m_savedAff = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)52,(short)0);
  }

  /**
   * If the Scurve radio button is selected, then Vff will be disabled.
   * If the s curve radio button is not selected then Vff stiffness
   * will be enabled.
   */
  private void enableTrapAndScurveStuff()
  {
    boolean isScurve=false;
    if (scurveRadioButton.isSelected())
      isScurve=true;
    enableScurveStuff(isScurve);
    enableTrapStuff(!isScurve);
  }
  /**
   * Enables or disables the scurve label based on the boolean
   * parameter.
   * @param enabled boolean, true to enable, false to disable.
   */
  private void enableScurveStuff(boolean enabled)
  {
    scurveLabel.setEnabled(enabled);
  }
  /**
   * Enables or disable the trapLabels and slider based on the
   * boolean parameter.
   * @param enabled boolean, true to enable, false to disable.
   */
  private void enableTrapStuff(boolean enabled)
  {
    trapSettlingLabel.setEnabled(enabled);
    trapFollowingLabel.setEnabled(enabled);
    bandWidthSlider.setEnabled(enabled);
    vffSliderLabel.setEnabled(enabled);
  }
  /**
   * Checks velocity/accel settings
   */
  protected boolean checkVADSettingsOK(boolean b)
  {
	  // The result is also read by the status timer to choose between the error text and the ready
	  // text.
	  VADSettingsOK = autoTuneDialog.checkVADSettingsOK(b);
    if(VADSettingsOK == false)
    {
      setVadSettingsBad();
    }
    return(VADSettingsOK);
  }
  /**
   * Sets the status text to the vadErrorText text,
   * disables the start button, sets the led to be the redLed,
   * labels led as minimum settings requirements, enables cancel button.
   */
  private void setVadSettingsBad()
  {
    // STATE_STOP_TEST keeps the status timer from re-enabling Start or replacing this message,
    // since only READY and MOTION_PREVENTED are reset there.
    m_state = STATE_STOP_TEST;
    statusTextArea.setText(vadErrorText);
    startButton.setEnabled(false);
    statusLed.setIcon(redLed);
    ledLabel.setText("Minimum Settings Requirements");
    cancelButton.setEnabled(true);
  }
  /**
   * Sets the appropriate message to the statusTextArea label,
   * disables start button, sets statusLed icon to be redLed image
   * enables the cancel button.
   */
  private void setTrajSettingError(){
    m_state = STATE_STOP_TEST;
    // This replaces vadErrorText for the life of the panel. From then on the timer and
    // setVadSettingsBad show this message instead of the velocity loop limit one.
    vadErrorText = "The Auto Tune velocity and\naccel requirements exceed the\nvelocity limits settings.";
    statusTextArea.setText(vadErrorText);
    startButton.setEnabled(false);
    statusLed.setIcon(redLed);
    ledLabel.setText("Minimum Settings Requirements");
    cancelButton.setEnabled(true);
  }
  /**
   * Set the VADSettings to boolean b, and displays an error
   * message if b is false.
   * @param b boolean to be set as the VADSettings
   */
  protected void trajVADSettingsOK(boolean b){
    VADSettingsOK = b;
    if (b == false)
      setTrajSettingError();
  }
  /**
   * Tells the AutoTuneDialog to restore the Velocity Loop Limits
   * setting given by the user.
   */
  protected void restoreVelocityLoopLimits()
  {
    autoTuneDialog.restoreVelocityLoopLimits();
  }
  /**
   * Method to get the velocity amplitude
   * @return int velocity amplitude from the AutoTuneDialog.
   */
  protected int getVel()
  {
    return(autoTuneDialog.m_velocityAmplitude);
  }
  /**
   * Tells the AutoTuneDialog to disable the main amp.
   */
  protected void disableAmp()
  {
    autoTuneDialog.disableAmp();
  }

  /**
   * On F12 the test is canceled and the gain values are
   * reset to the values saved at the start.
   */
  @Override
  public void keyPressed(KeyEvent e)
  {
    // Unlike the Stop button, F12 acts in every state, including MOTION_PREVENTED.
    if (e.getKeyCode() == KeyEvent.VK_F12)
    {
      restoreGainValues();
      // The state is set before stopTest so the timer leaves the panel alone. Start is enabled
      // here because setButtonsEnabled never touches it.
      m_state = STATE_STOP_TEST;
      startButton.setEnabled(true);
      stopTest("Operation canceled by user.\nPosition loop gain values\nreset to start values.");
    }
    super.keyPressed(e);
  }
  // position loop timer
  private AutoTuneDialog autoTuneDialog = null;
  /**
   * 125 ms gives eight status polls per second.
   */
  protected static final int STATUS_TIMER_RATE = 125;
  protected byte m_state;
  protected static final byte STATE_READY = 0;
  protected static final byte STATE_MOTION_ERROR = 1;
  protected static final byte STATE_INITIAL_MOVE = 2;
  protected static final byte STATE_TEST_DONE = 3;
  protected static final byte STATE_MOTION_PREVENTED = 4;
  protected static final byte STATE_STOP_TEST = 5;
  // end position loop timer vars
  private String m_savedPp = "0";
  private String m_savedVff = "0";
  private String m_savedAff = "0";
  private String m_moveDistance = "1000";
  private boolean m_inhibitGuiEvents = false;
  // leds
  private ImageIcon redLed;
  private ImageIcon greenLed;
  private ImageIcon yellowLed;
  private ImageIcon grayLed;
  protected boolean VADSettingsOK = true; // above/below min vel & accel requirements.
  private String vadErrorText = "The Auto Tune velocity and\naccel requirements exceed the\nvelocity loop limit settings.";
  /**
   * This is the same text written as a literal in setVisible and in the status timer. Change them
   * together.
   */
  protected static final String tenMMMoveText = "Auto tune will attempt to make a\n10mm move. If your system is not \ncapable of a 10mm move cancel now.\n\nSelect move type then press start\nto tune position loop.";
  
  
  private JLabel affLabel;
  private JLabel affValue;
  private JButton backButton;
  private JSlider bandWidthSlider;
  private JButton cancelButton;
  private JButton finishButton;
  private JLabel jLabel1;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JLabel ledLabel;
  private ButtonGroup moveTypeButtonGroup;
  private JLabel ppLabel;
  private JLabel ppValueLabel;
  private JLabel scurveLabel;
  private JRadioButton scurveRadioButton;
  private JButton startButton;
  private JLabel statusLed;
  private JTextArea statusTextArea;
  private JButton stopButton;
  private JLabel trapFollowingLabel;
  private JRadioButton trapRadioButton;
  private JLabel trapSettlingLabel;
  private JLabel vffLabel;
  private JLabel vffSliderLabel;
  private JLabel vffValue;
  
  private AutoTunePositionLoopFrame autoTunePositionLoopFrame;

  private void initComponents() {
    moveTypeButtonGroup = new ButtonGroup();
    jLabel1 = new JLabel();
        statusTextArea = new JTextArea();
        startButton = new JButton();
        stopButton = new JButton();
        backButton = new JButton();
        finishButton = new JButton();
        cancelButton = new JButton();
        jPanel2 = new JPanel();
        scurveRadioButton = new JRadioButton();
        scurveLabel = new JLabel();
        trapRadioButton = new JRadioButton();
        vffSliderLabel = new JLabel();
        trapSettlingLabel = new JLabel();
        bandWidthSlider = new JSlider();
        trapFollowingLabel = new JLabel();
        statusLed = new JLabel();
        ledLabel = new JLabel();
        jPanel1 = new JPanel();
        ppLabel = new JLabel();
        ppValueLabel = new JLabel();
        vffLabel = new JLabel();
        vffValue = new JLabel();
        affLabel = new JLabel();
        affValue = new JLabel();

        jLabel1.setFont(new Font("Dialog", Font.BOLD, 16));
        jLabel1.setText("Position Loop Tune");

        statusTextArea.setBackground(SystemColor.info);
        statusTextArea.setColumns(34);
        statusTextArea.setEditable(false);
        statusTextArea.setFont(new Font("Courier", Font.PLAIN, 12));
        statusTextArea.setRows(3);
        statusTextArea.setAutoscrolls(false);
        statusTextArea.setFocusable(false);
        statusTextArea.setMaximumSize(new Dimension(100, 51));
        statusTextArea.setMinimumSize(new Dimension(100, 51));
        statusTextArea.setPreferredSize(new Dimension(100, 51));

        startButton.setMnemonic('s');
        startButton.setText("Start");
        startButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                startButtonActionPerformed(evt);
            }
        });

        stopButton.setMnemonic('t');
        stopButton.setText("Stop");
        stopButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                stopButtonActionPerformed(evt);
            }
        });

        backButton.setMnemonic('b');
        backButton.setText("Back");
        backButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                backButtonActionPerformed(evt);
            }
        });

        finishButton.setMnemonic('f');
        finishButton.setText("Finish");
        finishButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                finishButtonActionPerformed(evt);
            }
        });

        cancelButton.setMnemonic('c');
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        jPanel2.setBorder(BorderFactory.createTitledBorder("Move Type"));

        moveTypeButtonGroup.add(scurveRadioButton);
        scurveRadioButton.setMnemonic('u');
        // S Curve is the default selection, so the Vff slider starts out disabled.
        scurveRadioButton.setSelected(true);
        scurveRadioButton.setText("S Curve");
        scurveRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        scurveRadioButton.setMargin(new Insets(0, 0, 0, 0));
        scurveRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                scurveRadioButtonActionPerformed(evt);
            }
        });

        scurveLabel.setText("Vff = 100% (optimal settling and following)");

        moveTypeButtonGroup.add(trapRadioButton);
        trapRadioButton.setMnemonic('r');
        trapRadioButton.setText("Trap");
        trapRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        trapRadioButton.setMargin(new Insets(0, 0, 0, 0));
        trapRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                trapRadioButtonActionPerformed(evt);
            }
        });

        vffSliderLabel.setDisplayedMnemonic('v');
        vffSliderLabel.setLabelFor(bandWidthSlider);
        vffSliderLabel.setText("Vff");

        trapSettlingLabel.setText("Best Settling");

        // The slider keeps the JSlider default range of 0 to 100. It is reset to 0 on every show.
        bandWidthSlider.setMajorTickSpacing(3);
        bandWidthSlider.setMinorTickSpacing(3);
        bandWidthSlider.setValue(0);
        bandWidthSlider.setName("Ba");

        trapFollowingLabel.setText("Best Following");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(scurveRadioButton)
                    .add(trapRadioButton))
                .add(59, 59, 59)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(scurveLabel)
                    .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
                            .add(trapSettlingLabel)
                            .add(12, 12, 12)
                            .add(bandWidthSlider, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(trapFollowingLabel))
                        .add(GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
                            .add(vffSliderLabel)
                            .add(121, 121, 121))))
                .addContainerGap(17, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(scurveRadioButton)
                    .add(scurveLabel))
                .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(30, 30, 30)
                        .add(trapRadioButton)
                        .addContainerGap(21, Short.MAX_VALUE))
                    .add(jPanel2Layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(vffSliderLabel)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(trapSettlingLabel)
                            .add(bandWidthSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(trapFollowingLabel))
                        .addContainerGap()))
            )
        );

        statusLed.setFocusable(false);
        statusLed.setMaximumSize(new Dimension(13, 13));
        statusLed.setMinimumSize(new Dimension(13, 13));
        statusLed.setPreferredSize(new Dimension(13, 13));

        ledLabel.setText("jLabel3");

        jPanel1.setBorder(BorderFactory.createTitledBorder("Gains"));

        ppLabel.setText("Pp:");
        ppLabel.setAutoscrolls(true);
        ppLabel.setMaximumSize(new Dimension(20, 18));
        ppLabel.setMinimumSize(new Dimension(20, 18));
        ppLabel.setPreferredSize(new Dimension(20, 18));

        ppValueLabel.setText("jLabel2");

        vffLabel.setText("Vff:");
        vffLabel.setMaximumSize(new Dimension(16, 18));
        vffLabel.setMinimumSize(new Dimension(16, 18));
        vffLabel.setPreferredSize(new Dimension(16, 18));
        vffLabel.setRequestFocusEnabled(false);

        vffValue.setText("jLabel2");

        affLabel.setText("Aff:");

        affValue.setText("jLabel2");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(ppLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(14, 14, 14)
                        .add(ppValueLabel))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(vffLabel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(vffValue))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(affLabel)
                        .add(14, 14, 14)
                        .add(affValue)))
                .addContainerGap(22, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(ppLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(ppValueLabel))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(vffLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(vffValue))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(affLabel)
                    .add(affValue))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(startButton)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(stopButton))
                            .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(14, 14, 14)
                        .add(layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(GroupLayout.LEADING, layout.createSequentialGroup()
                                .add(statusLed, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                .add(19, 19, 19)
                                .add(ledLabel))
                            .add(layout.createSequentialGroup()
                                .add(backButton)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(finishButton)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(cancelButton))
                            .add(GroupLayout.LEADING, layout.createSequentialGroup()
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(statusTextArea, GroupLayout.DEFAULT_SIZE, 263, Short.MAX_VALUE)))
                        .addPreferredGap(LayoutStyle.RELATED))
                    .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(0, 0, 0)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(statusLed, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .add(ledLabel))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(statusTextArea, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .add(21, 21, 21)
                        .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .add(16, 16, 16)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(startButton)
                        .add(stopButton))
                    .add(layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(cancelButton)
                        .add(finishButton)
                        .add(backButton)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    private void trapRadioButtonActionPerformed(ActionEvent evt) {
        enableTrapAndScurveStuff();
    }

    private void scurveRadioButtonActionPerformed(ActionEvent evt) {
        enableTrapAndScurveStuff();
    }

    /**
     * setVisible(false) runs before the dialog is disposed, so the observers are removed and the
     * key listeners detached first. It also disables the amp and stops the timer a second time.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        disableAmp();
        stopMonitorTimer();
        setVisible(false);
        autoTuneDialog.dispose();
    }

    /**
     * The timer is stopped so no status tick runs while the dialog finishes. The panel's observers
     * stay registered until it is hidden.
     */
    private void finishButtonActionPerformed(ActionEvent evt) {
        disableAmp();
        stopMonitorTimer();
        autoTuneDialog.finishedTuning();
        m_state = STATE_READY;
    }

    /**
     * The panel is left in READY for the next time it is shown.
     */
    private void backButtonActionPerformed(ActionEvent evt) {
        disableAmp();
        stopMonitorTimer();
        autoTuneDialog.setPreviousStep();
        m_state = STATE_READY;
    }

    private void stopButtonActionPerformed(ActionEvent evt) {
        // In MOTION_PREVENTED the fault branch of the timer has already disabled the amp and
        // reported the condition.
        if(m_state == STATE_MOTION_PREVENTED) return; // action ignored.
        // The gains are restored before the amp is disabled in stopTest.
        restoreGainValues();
        // STOP_TEST keeps the cancel message on screen, since the timer only rewrites text in
        // READY or MOTION_PREVENTED.
        m_state = STATE_STOP_TEST;
        startButton.setEnabled(true);
        stopTest("Ready\nOperation canceled by user.\nPosition loop gain values\nreset to start values.");
    }

    /**
     * The state stays READY until something else changes it. The gain setters below act only in
     * STATE_INITIAL_MOVE, and while READY each timer tick re-enables Start and rewrites the status
     * text.
     */
    private void startButtonActionPerformed(ActionEvent evt) {
        m_state = STATE_READY;
        statusLed.setIcon(yellowLed);
        ledLabel.setText("Testing");
        statusTextArea.setText("");
        // The gains must be saved before the frame starts. Otherwise Stop and F12 would restore
        // the tuned values instead of the ones in effect when Start was pressed.
        saveGainValues();
        // This leaves Start and Stop untouched, so both stay enabled while testing.
        setButtonsEnabled(false);
        autoTunePositionLoopFrame.start();
    }


}
