package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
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
import java.text.ParseException;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class FunctionGeneratorFrame extends CME2Frame
{
  private JLabel functionLabel = new JLabel();
  private JRadioButton sineRadioButton = new JRadioButton();
  private JRadioButton squareRadioButton = new JRadioButton();
  private JLabel amplitudeLabel = new JLabel();
  private JTextField amplitudeTextField = new JTextField();
  private JLabel amplitudeUnitsLabel = new JLabel();
  private JLabel frequencyLabel = new JLabel();
  private JTextField frequencyTextField = new JTextField();
  private JLabel frequencyUnitsLabel = new JLabel();
  private JButton startButton = new JButton();
  
  // Amplifier state variables
  private short m_fGenConfig;
  private String m_amplitude;
  private String m_frequency;
  private short m_amplitudeUnits;
  private String m_amplitudeUnitsString;
  private short m_fGenOpmode;
  private int m_amplitudeDecPlaces;

  private ButtonGroup functionButtonGroup = new ButtonGroup();
  private JButton stopButton = new JButton();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();

  public FunctionGeneratorFrame()
  {
    // Set the title for this screen.
    screenName = "Function Generator";
    
    try
    {
      // The timer is only created here. It is started in show and stopped in dispose.
      jbInit();
      pack();
      
      // Initialize monitoring of amplifier status.
      m_paramMonitorTimer = new Timer( 500, new FunctionGeneratorFrame.AmpStatusTimerListener() );
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }
  //Component initialization
  protected void jbInit() throws Exception
  {
    // Now add the fields that belong to this class
    super.jbInit();

    stopButton.setToolTipText("Stops the function generator.");
    stopButton.setMnemonic('O');
    stopButton.setText("Stop");
    stopButton.addActionListener(new java.awt.event.ActionListener()
    {

      public void actionPerformed(ActionEvent e)
      {
        stopButton_actionPerformed(e);
      }
    });
    startButton.addActionListener(new java.awt.event.ActionListener()
    {

      public void actionPerformed(ActionEvent e)
      {
        startButton_actionPerformed(e);
      }
    });
    sineRadioButton.setToolTipText( "When selected, the function generator will output a sine wave." );
    sineRadioButton.setMnemonic( 'W' );
    squareRadioButton.setToolTipText( "When selected, the function generator will output a square wave." );
    squareRadioButton.setMnemonic( 'Q' );
    amplitudeLabel.setDisplayedMnemonic( 'A' );
    amplitudeLabel.setLabelFor( amplitudeTextField );
    frequencyLabel.setDisplayedMnemonic( 'F' );
    frequencyLabel.setLabelFor( frequencyTextField );
    amplitudeTextField.setMaximumSize( new Dimension( 56, 21 ) );
    amplitudeTextField.setMinimumSize( new Dimension( 56, 21 ) );
    amplitudeTextField.setPreferredSize( new Dimension( 56, 21 ) );
    amplitudeTextField.setToolTipText( "Amplitude of the function generator." );
    frequencyTextField.setMaximumSize( new Dimension( 56, 21 ) );
    frequencyTextField.setMinimumSize( new Dimension( 56, 21 ) );
    frequencyTextField.setPreferredSize( new Dimension( 56, 21 ) );
    frequencyTextField.setToolTipText( "Frequency of the function generator." );
    startButton.setToolTipText( "Starts the function generator." );
    startButton.setMnemonic( 'S' );
    functionButtonGroup.add(sineRadioButton);
    functionButtonGroup.add(squareRadioButton);
    functionLabel.setText("Function:");
    getContentPane().setLayout(gridBagLayout1);
    sineRadioButton.setText("Sine Wave");
    sineRadioButton.addActionListener(new java.awt.event.ActionListener()
    {

      public void actionPerformed(ActionEvent e)
      {
        sineRadioButton_actionPerformed(e);
      }
    });
    squareRadioButton.setText("Square Wave");
    squareRadioButton.addActionListener(new java.awt.event.ActionListener()
    {

      public void actionPerformed(ActionEvent e)
      {
        squareRadioButton_actionPerformed(e);
      }
    });
    amplitudeLabel.setText("Amplitude:");
    amplitudeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    amplitudeTextField.addFocusListener(new FocusAdapter()
    {
      public void focusLost(FocusEvent e)
      {
        // Set while this class or its checks write to the field or show dialogs, so the focus loss
        // caused by a dialog does not validate and send the field a second time.
        if (m_inhibitGuiEvents)
        {
          return;
        }

        // Only process the field when its text has changed.
        if (amplitudeTextField.getText().compareTo(m_amplitude) == 0)
          return;

        if (!amplitudeTextField_valueChanged()) {
            // If text field validation failed, then take focus.
            amplitudeTextField.requestFocus();
        }
      }
    });
    amplitudeTextField.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Pressing Enter always validates and sends, even when the text is unchanged, unlike the
        // focus-lost path.
        if (amplitudeTextField_valueChanged())
        {
          // Select the frequency field for entry.
          frequencyTextField.requestFocus();
        } 
        else {
            // If text field validation failed, then take focus.
            amplitudeTextField.requestFocus();
        }
      }
    });
    amplitudeUnitsLabel.setText("counts");
    frequencyLabel.setText("Frequency:");
    frequencyUnitsLabel.setText("Hz");
    frequencyTextField.addActionListener(new java.awt.event.ActionListener()
    {

      public void actionPerformed(ActionEvent e)
      {
        if (frequencyTextField_valueChanged()) {
          // Move focus to the start button.
          startButton.requestFocus();        
        } 
        else {
            // If text field validation failed, then take focus.
            frequencyTextField.requestFocus();
        }
      }
    });
    frequencyTextField.addFocusListener(new FocusAdapter()
    {
      public void focusLost(FocusEvent e)
      {
        if (m_inhibitGuiEvents)
        {
          return;
        }

        // Only process the field when its text has changed.
        if (frequencyTextField.getText().compareTo(m_frequency) == 0)
          return;

        if (!frequencyTextField_valueChanged()) {
            // If text field validation failed, then take focus.
            frequencyTextField.requestFocus();
        }
      }
    });
    frequencyTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    startButton.setText("Start");
    getContentPane().add(functionLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 9, 0, 8), 0, 0));
    getContentPane().add(sineRadioButton, new GridBagConstraints(0, 1, 2, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 24, 0, 0), 0, 0));
    getContentPane().add(squareRadioButton, new GridBagConstraints(2, 1, 3, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 6, 0, 0), 0, 0));
    getContentPane().add(amplitudeLabel, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 9, 0, 0), 0, 0));
    getContentPane().add(frequencyLabel, new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 9, 0, 0), 0, 0));
    getContentPane().add(amplitudeTextField, new GridBagConstraints(1, 2, 2, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 0, 7), 0, 0));
    getContentPane().add(frequencyTextField, new GridBagConstraints(1, 3, 2, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 8, 0, 7), 0, 0));
    getContentPane().add(frequencyUnitsLabel, new GridBagConstraints(3, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 0, 0, 0), 0, 0));
    getContentPane().add(amplitudeUnitsLabel, new GridBagConstraints(3, 2, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 55), 0, 0));
    getContentPane().add(startButton, new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(18, 9, 11, 0), 0, 0));
    getContentPane().add(stopButton, new GridBagConstraints(1, 4, 3, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(18, 0, 11, 0), 0, 0));
    getContentPane().add(closeButton, new GridBagConstraints(4, 4, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(18, 0, 11, 14), 0, 0));
  }
  // Registers observers, loads the screen values and starts monitoring before showing the screen.
  public void show()
  {
    // If the screen is already showing, it is only brought forward. This keeps observers, key
    // listeners and the timer from being registered a second time.
    if (isVisible())
    {
      super.show();
      return;
    }

    // Register to get called when amplifier commands complete.
    MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);

    // When screen starts up, register to get called when the program manager or this screen calls for a screen refresh.
    MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);

    // Set up local variables
    setupUnits();

    // Read all parameters for the screen.
    readAllParameters();

    // Explicitly send the fgen duty cycle parameter when it is not at 1000.
    int dutyValue = Integer.parseInt( MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 155, (short) 0 ) );

    // The duty cycle is sent only when it differs from 1000, which avoids a write on every
    // opening.
    if ( dutyValue != 1000 )
    {
        sendParameter( (short) 155, Short.toString( (short) 1000 ), (short) 0 );
    }

    boolean enable = true;

    // Disable the function generator buttons in virtual mode.
    if ( MainApplication.progMgr.ampInUse.isAmpVirtual() )
    {
         enable = false;
    }

    startButton.setEnabled( enable );
    stopButton.setEnabled( enable );

    // Start a timer to monitor amp status.
    if (enable)
      startMonitorTimer();

    // Add key listeners to the screen's components.
    addKeyListeners(getContentPane().getComponents());

    super.show();
  }
  
  /**
   * Derives the amplitude units, label text and decimal places from the function generator mode in
   * parameter 36. This must run before readAllParameters, which reads the amplitude in
   * m_amplitudeUnits.
   */
  private void setupUnits()
  {
    m_fGenOpmode = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0));

    // Function generator amplitude units are like this:
    //
    // If fgen in torque mode, use current units
    // If fgen in velocity mode, use velocity units
    // If fgen in position mode, use position units

    switch (m_fGenOpmode)
    {
    case 4: // Torque/current mode
      m_amplitudeUnits = 37;
      m_amplitudeUnitsString = "A";
      m_amplitudeDecPlaces = Unit.decimalPlacesForCurrent;
      break;

    case 14: // Velocity mode
      m_amplitudeUnits = Unit.getVelocityUnits();
      m_amplitudeUnitsString = Unit.getVelocityUnitsString();
      if (MainApplication.progMgr.ampInUse.features.isMotorRotary())
        m_amplitudeDecPlaces = Unit.decimalPlacesForRpm;
      else
        m_amplitudeDecPlaces = Unit.decimalPlacesForMMperSec;
      break;

    // In position and dual loop modes m_amplitudeDecPlaces is left unchanged from its previous
    // value.
    case 24: // position
    case 34: // dual loop
    	m_amplitudeUnits = Unit.getPositionUnits(false);
        m_amplitudeUnitsString = Unit.getPositionUnitsString(false);
      break;

    // Any other mode gets units 0 and an empty units label. The amplitude checks below apply no
    // limit for such a mode.
    default: // All other modes are unsupported
      m_amplitudeUnits = 0;
      m_amplitudeUnitsString = "";
      break;
    }

    amplitudeUnitsLabel.setText(m_amplitudeUnitsString);
  }

  // Screen method to read all screen parameters when the screen first becomes visible.
  //
  protected void readAllParameters()
  {
    // Read amplitude, configuration and frequency.
	updateGUI( (short) 154, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 154, m_amplitudeUnits ) );
	// The configuration is read before the frequency on the next line because the halving in
	// updateGUI depends on m_fGenConfig.
	updateGUI( (short) 152, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 152, (short) 0 ) );
	updateGUI( (short) 153, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 153, (short) 7 ) );
  }

  // Screen unload request, unregister observers so they will not be called.
  //
  public void dispose()
  {
    // This matches the condition under which show started the timer.
    if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
      stopMonitorTimer();

    // Screen is being unloaded. We no longer want to get notified.
    MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
    MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);

    // Remove key listeners added to this screen.
    removeKeyListeners(getContentPane().getComponents());

    super.dispose();
  }

  // GUI Event Handlers
  void sineRadioButton_actionPerformed(ActionEvent e)
  {
    // Send the new configuration to the amplifier, then resend the frequency
    // so it matches the new configuration.
    //
    if (sendParameter((short) 152, Short.toString((short) 2), (short) 0))
    {
      // m_fGenConfig must be updated before the frequency is resent, because
      // frequencyTextField_valueChanged reads it to decide whether to double the frequency.
      // Reversing these two lines would send the frequency scaled for the old configuration.
      m_fGenConfig = 2;
      frequencyTextField_valueChanged();
    }
  }

  void squareRadioButton_actionPerformed(ActionEvent e)
  {
	  // Send the new configuration to the amplifier, then resend the frequency
	  // so it matches the new configuration.
	  //
    if (sendParameter((short) 152, Short.toString((short) 8193), (short) 0))
    {
      // As with sine, the configuration is stored first so the resend below applies the square
      // wave doubling.
      m_fGenConfig = 8193;
      frequencyTextField_valueChanged();
    }
  }
    
  /**
   * Parses, range-checks and sends the amplitude. Returns false when the value is rejected, which
   * makes the caller keep focus in the field.
   */
  private boolean amplitudeTextField_valueChanged()
  {
    // First parse the input as a double, then check it against the limits of the current mode.
    //

    m_inhibitGuiEvents = true;

    double newValue;
    try
    {
      newValue = MyDouble.parseUserInputDouble(amplitudeTextField.getText());
    }
    catch (ParseException e)
    {
      CmeMsgBox.displayWarningDialog(this, "Parameter Input Error", "Parameter Error");
      amplitudeTextField.setText(m_amplitude);
      m_inhibitGuiEvents = false;
      return false;
    }

    // Check fields for limits.
    if (m_fGenOpmode == 4)
    {
      // If the value is invalid, return error code.
      if (!checkCurrentSignal(newValue))
        return false;
    }
    else if (m_fGenOpmode == 14)
    {
      if (!checkVelocitySignal(newValue))
        return false;
    }
    else if (m_fGenOpmode == 24)
    // position mode
    {
      if (!checkPositionSignal(amplitudeTextField.getText()))
        return false;
    }

    // The check methods may already have rewritten the field text (clamped to a limit or
    // reformatted). Reading getText here therefore sends the adjusted value, not what was typed.
    if (handleTextFieldChange((short) 154, // the paramId to be sent
        amplitudeTextField.getText(), // the text from the amplitudeTextField
        m_amplitude, // the amplitude bufferred value sent from the amplifier
        m_amplitudeUnits, // units reported from the amplifier
        amplitudeTextField) // the amplitudeTextField that is being processed
    )
    {
      // m_amplitude is updated only after a successful send, so a rejected entry can be restored
      // from it.
      m_amplitude = amplitudeTextField.getText();

      m_inhibitGuiEvents = false;
      return true; // the entered value is good
    }

    m_inhibitGuiEvents = false;
    return false; //the entered value was bad
  }

  /**
   * Events are inhibited while amplifier values are written into the fields, so that setText does
   * not trigger a send back to the amplifier.
   */
  protected void updateGUI(short paramId, String newValue)
  {
    m_inhibitGuiEvents = true;

    switch (paramId)
    {
    case 154: // fgen_Amplitude
      m_amplitude = newValue;
      amplitudeTextField.setText(m_amplitude);
      break;
    case 152: // fgen_Config
      setupFgenConfig(newValue);
      break;
    case 153: // fgen_Frequency
      // Halve the reported frequency in square wave mode.
      int frequency = Integer.parseInt(newValue);
      // The amplifier holds twice the displayed frequency in square wave mode (config 8193), so
      // the reported value is halved for display. For example, a stored 200 shows as 100, and an
      // odd 201 shows as 100 because integer division truncates.
      if ( m_fGenConfig == 8193 )
        frequency = frequency / 2;  

      m_frequency = Integer.toString(frequency);
      frequencyTextField.setText(m_frequency);
      break;
    default:
      break;
    }

    m_inhibitGuiEvents = false;
  }
  
  /**
   * Any configuration other than 2 (sine) or 8193 (square) is treated locally as sine. The
   * amplifier value itself is not changed here.
   */
  private void setupFgenConfig(String newValue)
  {
    m_fGenConfig = Short.parseShort(newValue);
    switch (m_fGenConfig)
    {
    // Set radio button
    case 2:
	  sineRadioButton.setSelected(true);
      break;
    case 8193:
        squareRadioButton.setSelected(true);
      break;
    default: // Default is Sine Signal Configuration
      // Set internal variable to default
      m_fGenConfig = 2;

      // Set radio button
      sineRadioButton.setSelected(true);
      break;
    }
  }

  void startButton_actionPerformed(ActionEvent e)
  {
    // Verify amplifier is not disabled by hardware before starting the function generator.
    int eventStatus = Integer.parseInt( MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 160, (short) 0 ) );
    // Bit 0x800 of parameter 160 indicates a hardware disable, per the dialog text. Starting is
    // refused while it is set.
    if ( (eventStatus & 0x800) != 0)
    {
      CmeMsgBox.displayWarningDialog( this, "The amplifier is disabled by hardware. You need\nto enable the amplifier to start the function generator.", "Amplifier Disabled" );
      return;
    }
    
    // Start stays disabled once pressed. The status timer re-enables it when the desired state
    // leaves the function generator modes.
    startButton.setEnabled(false);
    // Starting the function generator means setting the desired state to the function generator
    // mode read in setupUnits.
    MainApplication.progMgr.ampInUse.setWorkingDesiredState( m_fGenOpmode );
  }

  /**
   * Start is re-enabled immediately. The timer will disable it again if the desired state is still
   * a function generator mode.
   */
  void stopButton_actionPerformed(ActionEvent e)
  {
    startButton.setEnabled(true);

	// Abort the move only if in a trajectory mode 
    switch ( MainApplication.progMgr.ampInUse.getWorkingDesiredState() )
    {
        // Position and dual loop modes may have a trajectory in progress. On amplifiers that
        // support trajectories, it is aborted before the state is cleared.
        case 24:
        case 34:

        	if ( MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable() )
        	{
        		// Sends the command to abort the current move.
        		sendCommand( AmplifierCmdUtils.buildSubCommand( MainApplication.progMgr.ampInUse.getNodeId(), 
                         			AmplifierConstants.GetTrajUpdateAxis( MainApplication.progMgr.ampInUse.getAxisNumber() ), (byte) 17, (short)0, "Abort move" ) ); 
        	}
        	// falls through to clear the desired state
        case 4:
        case 14:
        	// Desired state 0 stops the function generator. Any other state is left untouched.
        	MainApplication.progMgr.ampInUse.setWorkingDesiredState((short)0);
        	break;
        default:
        	break;        	
    }
  }

  /**
* (checkCurrentSignal) Verifies that the new value does not exceed Peak Current
*	Limit and issues appropriate warning dialogs.
*/
  public boolean checkCurrentSignal(double newValue)
  {
    m_inhibitGuiEvents = true;

    // The sign of the entry is kept in mag so a clamped value keeps its direction. For example,
    // with a peak limit of 6, an entry of -8 becomes -6.
    double checkValue = Math.abs(newValue);
    int mag = 1; // magnitude 1 or -1
    if (newValue < 0)
      mag = -1;

    double contCurrLim = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 34, (short) 37));
    double peakCurrLim = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 33, (short) 37));

    // Peak Current Limit is zero, warn user and reset the field.
    if (peakCurrLim == 0)
    {
      CmeMsgBox.displayWarningDialog(this, "Current Loop Peak Current Limit is set to Zero.", "Settings Error");
      m_amplitude = MyDouble.toString(peakCurrLim, Unit.decimalPlacesForCurrent);
      amplitudeTextField.setText(m_amplitude);
      m_inhibitGuiEvents = false;
      return false;
    }

    // Set up string once to represent the Peak and Continuous current limit.
    String currentPeakValue = Utility.getDecimalPlaceFormatting(m_amplitudeDecPlaces, (double) mag * peakCurrLim);
    String currentContValue = Utility.getDecimalPlaceFormatting(m_amplitudeDecPlaces, (double) mag * contCurrLim);

    // If over Peak Current Limit, warn user, set the limit, and accept based on
    // Peak Limit.
    if (checkValue > peakCurrLim){
      amplitudeTextField.setText(currentPeakValue);
      CmeMsgBox.displayWarningDialog(this,"Amplitude Value Exceeds Peak Current Limit.\n Setting to Peak Current Limit. " + currentPeakValue + " A", "Settings Error");
      return true;
    }

    // If over Continuous Current Limit, ask the user what to do
    if (checkValue > contCurrLim){
      // If the user declines, the entered value is kept and sent even though it exceeds the
      // continuous limit.
      if (CmeMsgBox.displayQuestionDialog(this, "Amplitude Value Exceeds Continuous Current Limit.\nSet to Limit " + currentContValue + " A ?", "Settings Error"))
        amplitudeTextField.setText(currentContValue);
      m_inhibitGuiEvents = false;
      return true;
    }

    // Reformat the text field with the configured decimal places.
    amplitudeTextField.setText(Utility.getDecimalPlaceFormatting(m_amplitudeDecPlaces, newValue));

    m_inhibitGuiEvents = false;
    return true;
  }
  
  /**
  * (checkVelocitySignal) Verifies that the new value does not exceed Peak
   * 		Velocity Limit and issues appropriate warning dialogs. 
   */
  public boolean checkVelocitySignal(double newValue)
  {
    m_inhibitGuiEvents = true;

    double peakVelLim = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 58, m_amplitudeUnits));

    //Store the sign
    double checkValue = Math.abs(newValue);
    int mag = 1; // magnitude 1 or -1

    if (newValue < 0)
      mag = -1;

    // A zero velocity limit rejects every amplitude and resets the field to "0".
    if (peakVelLim == 0)
    {
      CmeMsgBox.displayWarningDialog(this, "Velocity Loop Velocity Limit is Set To 0.", "Settings Error");
      m_amplitude = MyDouble.toString(peakVelLim, m_amplitudeDecPlaces);
      amplitudeTextField.setText("0");
      m_inhibitGuiEvents = false;
      return false;
    }

    // Check to see if over the velocity limit.
    if (checkValue > peakVelLim){
      // Set the amplitude to 10% of the velocity limit
      double defaultVelocityValue = (double) mag * peakVelLim * 0.1f;
      CmeMsgBox.displayWarningDialog(this,"Amplitude Value Exceeds Velocity Limit. Setting to Default Value " + Utility.getDecimalPlaceFormatting(m_amplitudeDecPlaces, defaultVelocityValue) + " " + m_amplitudeUnitsString, "Settings Error");
      m_amplitude = Utility.getDecimalPlaceFormatting(m_amplitudeDecPlaces,defaultVelocityValue);
      amplitudeTextField.setText(m_amplitude);
      m_inhibitGuiEvents = false;
      return true;
    }

    // Reformat the text field with the configured decimal places.
    amplitudeTextField.setText(Utility.getDecimalPlaceFormatting(m_amplitudeDecPlaces, newValue));

    m_inhibitGuiEvents = false;
    return true;
  }
  
  /**
  * (checkPositionSignal) Verifies that the position amplitude is an integer
   * value when the motor is rotary. 
   */
  public boolean checkPositionSignal(String newValue)
  {
    m_inhibitGuiEvents = true;

    // Only rotary motors require an integer position amplitude. Other motors accept any value that
    // parsed as a double.
    if (MainApplication.progMgr.ampInUse.features.isMotorRotary() )
    {
    // Check to see if the string is a valid integer.
    try
    {
        Long.parseLong(amplitudeTextField.getText());
    }
    catch (NumberFormatException e)
    {
      CmeMsgBox.displayWarningDialog(this, "Parameter Input Error Integer Values only", "Parameter Error");
      amplitudeTextField.setText(m_amplitude);
      m_inhibitGuiEvents = false;
      return false;
    }
    }

    m_inhibitGuiEvents = false;
    return true;
  }

  private boolean frequencyTextField_valueChanged()
  {
    m_inhibitGuiEvents = true;

    int newValue;
    try
    {
      newValue = Integer.parseInt(frequencyTextField.getText());
    }
    catch (NumberFormatException e)
    {
      CmeMsgBox.displayWarningDialog(this, "Integer Values Only", "Parameter Input Error");
      frequencyTextField.setText(m_frequency);
      m_inhibitGuiEvents = false;
      return false;
    }

    // Zero is accepted; only negative frequencies are rejected.
    if (newValue < 0)
    {
      CmeMsgBox.displayWarningDialog(this, "Integer Values 0 or Greater", "Parameter Input Error");
      frequencyTextField.setText(m_frequency);
      m_inhibitGuiEvents = false;
      return false;
    }
    // Unpack the frequency value from the text field

	int frequency = Integer.parseInt( frequencyTextField.getText() );
  
    // Double the frequency in square wave mode before sending it to the amplifier.
    if ( m_fGenConfig == 8193 )
      frequency = frequency * 2;  

    // In square wave mode the typed frequency is doubled before sending, mirroring the halving in
    // updateGUI. For example, typing 50 sends 100. The value sent is the doubled number, not the
    // field text.
    if (handleTextFieldChange((short) 153, // the paramId to be sent
        Integer.toString(frequency), // the frequency, unpacked above
        frequencyTextField.getText(), // the text field string
        (short) 7, // frequency units are hertz
        frequencyTextField) // the frequencyTextField that is being processed
    )
    {
      // m_frequency keeps the displayed value, not the doubled number sent in square wave
      // mode.
      m_frequency = Integer.toString(newValue);

      m_inhibitGuiEvents = false;
      return true; // the entered value is good
    }

    m_inhibitGuiEvents = false;
    return false; //the entered value was bad
  }

  // Screen method for refreshing screen. Used when the program state changes and
  // the screen needs to change to reflect a new program state.
  //
  protected void refreshScreen()
  {
    // A hidden screen is not refreshed; show re-reads everything when it opens.
    if (!isVisible())
      return;

    // Units are recomputed first so the label and m_amplitudeUnits match the new units before the
    // base refresh runs.
    setupUnits();

    super.refreshScreen();
  }

  // Refresh screen observer callback, called when Basic Setup changes.
  //    If the function generator is no longer active in the new Basic Setup, exit this screen.
  //
  protected void basicSetupChanged(short changes)
  {
    if (!isVisible())
      return;

    // Get the current function generator mode.
    short newFGenOpmode = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0) );

    // Check to see if the function generator is still active.
    if (!AmplifierConstants.isDesiredStateFunctionGenerator( newFGenOpmode ) )
    {
      // The mode has been changed and the function generator is no longer active.
      dispose();
      return;
    }

    // The amplifier mode is not being changed, but if the units have changed, update the units and refresh 
    // the screen so the on-screen text reflects the new units.
    if ((changes & 1) == 1)
      refreshScreen();
  }

  // Inner class that monitors current amplifier state at regular intervals.
  //
  protected class AmpStatusTimerListener implements ActionListener
  {
    public void actionPerformed(ActionEvent evt)
    {
      // Polled every 500 ms. Start is enabled only when the desired state is not one of the four
      // function generator modes, which keeps it in step with changes made outside this screen.
      switch (MainApplication.progMgr.ampInUse.getWorkingDesiredState())
      {
      case 4:
      case 14:
      case 24:
      case 34:
    	  startButton.setEnabled(false);
    	  break;
      default:
    	  startButton.setEnabled(true);
    	  break;
      }
    }
  }

}
