/*
 * Shows and edits the amplifier's function generator settings (waveform, amplitude and frequency)
 * and provides Start and Stop controls. On show it registers observers on the amplifier in use,
 * derives the amplitude units from the mode in parameter 36, and loads parameters 154, 152 and 153
 * into the controls through updateGUI. It also forces parameter 155 to 1000 and starts a 500 ms
 * timer that keeps the Start button in step with the working desired state; dispose stops the
 * timer and removes the observers and key listeners. User edits pass from field or radio-button
 * events through validation to handleTextFieldChange or sendParameter, and the cached strings
 * change only when the write is accepted. m_inhibitGuiEvents is raised while the code itself
 * rewrites fields, so the focus-lost handlers do not treat those rewrites as user edits.
 */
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
import javax.swing.Timer;

/**
 * Screen for the control of the amplifier's internal function generator.
 */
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
    
    // Current waveform configuration. For the square wave the frequency
    // sent to the amplifier is twice the frequency shown in the text field.
    private short m_fGenConfig = 0;

    /**
     * Last amplitude text accepted by a write or received from the amplifier. It is restored into
     * the field after a parse failure and compared with the field text on focus loss to detect a
     * real edit.
     */
    private String m_amplitude = null;

    /**
     * Last frequency as shown to the user, which is the halved value for a square wave. It is
     * restored after bad input and compared on focus loss.
     */
    private String m_frequency = null;
    /**
     * Unit code used when reading and writing the amplitude parameter 154. setupUnits sets it from
     * the mode, and it is 0 for an unlisted mode.
     */
    private short m_amplitudeUnits = 0;
    /**
     * Unit text shown beside the amplitude field and in the velocity warning.
     */
    private String m_amplitudeUnitsString = null;
    /**
     * Value of parameter 36. It selects the amplitude units, the amplitude check that runs, and
     * the desired state that Start requests.
     */
    private short m_fGenOpmode = 0;

    /**
     * Decimal places used when reformatting amplitude text. The position and default branches of
     * setupUnits leave it unchanged, so its initial value is 0.
     */
    private int m_amplitudeDecPlaces;

    private ButtonGroup functionButtonGroup = new ButtonGroup();
    private JButton stopButton = new JButton();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Builds the layout and creates the monitor timer without starting it; show starts it. If
     * jbInit or pack throws, the stack trace is printed and the timer is not created.
     */
    public FunctionGeneratorFrame()
    {
        screenName = new String("Function Generator");

        try
        {
            jbInit();
            pack();

            m_paramMonitorTimer = new Timer(500, new AmpStatusTimerListener());
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Calls the superclass first, because it supplies the inherited closeButton placed in the last
     * row here. The method then wires every control to its handler and lays the screen out on a
     * five-column grid.
     */
    @Override
	protected void jbInit() throws Exception
    {                              // get GUI from super class
        super.jbInit();
        stopButton.setToolTipText("Stops the function generator.");
        // set mnemonics for key controls
        stopButton.setMnemonic('O');
        startButton.setMnemonic('S');
        
        // create GUI
        stopButton.setText("Stop");
        // The anonymous listeners only forward to the named handler methods, so the behaviour
        // lives in those methods.
        stopButton.addActionListener(new ActionListener()
                                     {
                                         public void actionPerformed(ActionEvent e)
                                         {
                                             stopButton_actionPerformed(e);
                                         }
                                     });
        startButton.addActionListener(new ActionListener()
                                      {
                                          public void actionPerformed(ActionEvent e)
                                          {
                                              startButton_actionPerformed(e);
                                          }
                                      });
        sineRadioButton.setToolTipText("When selected, the function generator will output a sine wave.");
        sineRadioButton.setMnemonic('W');
        squareRadioButton.setToolTipText("When selected, the function generator will output a square wave.");
        squareRadioButton.setMnemonic('Q');
        amplitudeLabel.setDisplayedMnemonic('A');
        amplitudeLabel.setLabelFor(amplitudeTextField);
        frequencyLabel.setDisplayedMnemonic('F');
        frequencyLabel.setLabelFor(frequencyTextField);
        
        // set fixed text field sizes
        amplitudeTextField.setMaximumSize(new Dimension(56, 21));
        amplitudeTextField.setMinimumSize(new Dimension(56, 21));
        amplitudeTextField.setPreferredSize(new Dimension(56, 21));
        amplitudeTextField.setToolTipText("Amplitude of the function generator.");
        frequencyTextField.setMaximumSize(new Dimension(56, 21));
        frequencyTextField.setMinimumSize(new Dimension(56, 21));
        frequencyTextField.setPreferredSize(new Dimension(56, 21));
        frequencyTextField.setToolTipText("Frequency of the function generator.");
        startButton.setToolTipText("Starts the function generator.");
        // add controls to the screen
        functionButtonGroup.add(sineRadioButton);
        functionButtonGroup.add(squareRadioButton);
        functionLabel.setText("Function:");
        this.getContentPane().setLayout(gridBagLayout1);
        sineRadioButton.setText("Sine Wave");
        sineRadioButton.addActionListener(new ActionListener()
                                          {
                                              public void actionPerformed(ActionEvent e)
                                              {
                                                  sineRadioButton_actionPerformed(e);
                                              }
                                          });
        squareRadioButton.setText("Square Wave");
        squareRadioButton.addActionListener(new ActionListener()
                                            {
                                                public void actionPerformed(ActionEvent e)
                                                {
                                                    squareRadioButton_actionPerformed(e);
                                                }
                                            });
        amplitudeLabel.setText("Amplitude:");
        amplitudeTextField.setHorizontalAlignment(JTextField.TRAILING);
        // Validates only when focus leaves with text that differs from m_amplitude, so tabbing
        // past an unchanged field writes nothing. On failure focus is pulled back to the field so
        // the bad text stays under the user's eye.
        amplitudeTextField.addFocusListener(new FocusAdapter()
                                            {
                                                @Override
                                                public void focusLost(FocusEvent e)
                                                {
                                                    if(!m_inhibitGuiEvents)
                                                    {
                                                        if(amplitudeTextField.getText().compareTo(m_amplitude) != 0)
                                                        {
                                                            if(!amplitudeTextField_valueChanged())
                                                                amplitudeTextField.requestFocus();
                                                        }
                                                    }
                                                }
                                            });
        // Enter always validates, even if the text is unchanged. On success focus moves to the
        // frequency field; otherwise it stays on the amplitude field.
        amplitudeTextField.addActionListener(new ActionListener()
                                             {
                                                 public void actionPerformed(ActionEvent e)
                                                 {
                                                     if(amplitudeTextField_valueChanged())
                                                         frequencyTextField.requestFocus();
                                                     else
                                                         amplitudeTextField.requestFocus();
                                                 }
                                             });
        
        amplitudeUnitsLabel.setText("counts");
        frequencyLabel.setText("Frequency:");
        frequencyUnitsLabel.setText("Hz");
        // Enter validates the frequency and on success moves focus to Start, so the user can go
        // amplitude, frequency, Start by keyboard alone.
        frequencyTextField.addActionListener(new ActionListener()
                                             {
                                                 public void actionPerformed(ActionEvent e)
                                                 {
                                                     if(frequencyTextField_valueChanged())
                                                         startButton.requestFocus();
                                                     else
                                                         frequencyTextField.requestFocus();
                                                 }
                                             });
        // Same pattern as the amplitude focus handler: validate only on a real change and outside
        // code-driven updates, and refocus on failure.
        frequencyTextField.addFocusListener(new FocusAdapter()
                                            {
                                                @Override
                                                public void focusLost(FocusEvent e)
                                                {
                                                    if(!m_inhibitGuiEvents)
                                                    {
                                                        if(frequencyTextField.getText().compareTo(m_frequency) != 0)
                                                        {
                                                            if(!frequencyTextField_valueChanged())
                                                                frequencyTextField.requestFocus();
                                                        }
                                                    }
                                                }
                                            });
        
        frequencyTextField.setHorizontalAlignment(JTextField.TRAILING);
        startButton.setText("Start");
        // Row 0 holds the label and row 1 the two radio buttons. Rows 2 and 3 hold label, field
        // and units in columns 0, 1–2 and 3, and row 4 holds Start, Stop and the inherited close
        // button. Only the text-field cells have non-zero weightx, so they take the extra width,
        // while fill NONE keeps the fields at their fixed 56×21 size.
        this.getContentPane().add(functionLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                                        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 9, 0, 8), 0, 0));
        this.getContentPane().add(sineRadioButton, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
                                                                          , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 24, 0, 0), 0, 0));
        this.getContentPane().add(squareRadioButton, new GridBagConstraints(2, 1, 3, 1, 0.0, 0.0
                                                                            , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 6, 0, 0), 0, 0));
        this.getContentPane().add(amplitudeLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                                         , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 9, 0, 0), 0, 0));
        this.getContentPane().add(frequencyLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                                                         , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 9, 0, 0), 0, 0));
        this.getContentPane().add(amplitudeTextField, new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0
                                                                             , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 0, 7), 0, 0));
        this.getContentPane().add(frequencyTextField, new GridBagConstraints(1, 3, 2, 1, 1.0, 0.0
                                                                             , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 8, 0, 7), 0, 0));
        this.getContentPane().add(frequencyUnitsLabel, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
                                                                              , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 0, 0, 0), 0, 0));
        this.getContentPane().add(amplitudeUnitsLabel, new GridBagConstraints(3, 2, 2, 1, 0.0, 0.0
                                                                              , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 55), 0, 0));
        this.getContentPane().add(startButton, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                                                                      , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(18, 9, 11, 0), 0, 0));
        this.getContentPane().add(stopButton, new GridBagConstraints(1, 4, 3, 1, 0.0, 0.0
                                                                     , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(18, 0, 11, 0), 0, 0));
        this.getContentPane().add(closeButton, new GridBagConstraints(4, 4, 1, 1, 0.0, 0.0
                                                                      , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(18, 0, 11, 14), 0, 0));
    }
    
    /**
     * Showing an already visible frame only defers to the superclass. Otherwise the observer
     * registration, unit setup, parameter read, timer start and key listener setup would all run
     * again.
     */
    @Override
	public void show()
    {
        
        if(isVisible())
        {
            super.show();
            return;
        }
        
        
        // Both observers are removed again in dispose. The command-complete and refresh
        // notifications reach this frame only between show and dispose.
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
        
        
        
        // get current units and set up GUI.
        setupUnits();
        // Must follow setupUnits, because the amplitude is read in m_amplitudeUnits, which
        // setupUnits has just chosen.
        readAllParameters();

        // force the duty cycle parameter to 1000
        int dutyCycle = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)155, (short)0));
        // A write is issued only when the local value differs from 1000, so an amplifier already
        // set gets no extra command.
        if(dutyCycle != 1000)
            sendParameter((short)155, Short.toString((short)1000), (short)0);

        startMonitorTimer();
        
        // Key listeners are attached to the content pane's direct children on each first show and
        // detached in dispose.
        addKeyListeners(getContentPane().getComponents());

        super.show();
    }
    
    
    /**
     * Reads parameter 36 into m_fGenOpmode and picks the amplitude unit code, label text and
     * decimal places for that mode. For example, mode 0x0e on a rotary motor takes the velocity
     * units from Unit and uses decimalPlacesForRpm. Position mode takes non-default position
     * units, and any unlisted mode gets unit code 0 and an empty label.
     */
    private void setupUnits()
    {
        m_fGenOpmode = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0));

        switch(m_fGenOpmode)
        {
            case 0x04:
                m_amplitudeUnits = 37;
                m_amplitudeUnitsString = "A";
                m_amplitudeDecPlaces = Unit.decimalPlacesForCurrent;
                break;

            case 0x0e:
                m_amplitudeUnits = Unit.getVelocityUnits();
                m_amplitudeUnitsString = Unit.getVelocityUnitsString();
                if(MainApplication.progMgr.ampInUse.features.isMotorRotary())
                    m_amplitudeDecPlaces = Unit.decimalPlacesForRpm;
                else
                    m_amplitudeDecPlaces = Unit.decimalPlacesForMMperSec;
                break;

            case 0x18:
                m_amplitudeUnits = Unit.getPositionUnits(false);
                m_amplitudeUnitsString = Unit.getPositionUnitsString(false);
                break;

            default:
                m_amplitudeUnits = 0;
                m_amplitudeUnitsString = new String("");
                break;
        }

        amplitudeUnitsLabel.setText(m_amplitudeUnitsString);
    }
    
    /**
     * Passes the local values of amplitude (154, in m_amplitudeUnits), waveform (152) and
     * frequency (153, unit code 7) through updateGUI. The waveform is applied before the frequency
     * so the shown frequency is halved against the current waveform, not a stale one.
     */
    @Override
	protected void readAllParameters()
    {
        updateGUI((short)154, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)154, m_amplitudeUnits));
        updateGUI((short)152, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)152, (short)0));
        updateGUI((short)153, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)153, (short)7));
    }


    
    /**
     * Stops the timer before removing the observers and key listeners that show added, then lets
     * the superclass finish closing.
     */
    @Override
	public void dispose()
    {
        stopMonitorTimer();
        MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        removeKeyListeners(getContentPane().getComponents());
        super.dispose();
    }

    
    
    
    /**
     * Writes 0x02 to parameter 152. Only if the write succeeds does it record the sine config and
     * re-send the frequency field, because changing the waveform changes the factor between the
     * shown and the sent frequency.
     */
    void sineRadioButton_actionPerformed(ActionEvent e)
    {
        if(sendParameter((short)152, Short.toString((short)0x02), (short)0))
        {
            m_fGenConfig = 0x02;
            frequencyTextField_valueChanged();
        }
    }

    /**
     * Writes 0x2001 and, on success, re-sends the frequency. For example, 100 shown becomes 200
     * sent to parameter 153 once the square config is recorded.
     */
    void squareRadioButton_actionPerformed(ActionEvent e)
    {
        if(sendParameter((short)152, Short.toString((short)0x2001), (short)0))
        {
            m_fGenConfig = 0x2001;
            frequencyTextField_valueChanged();
        }
    }

    /**
     * Parses the user text, runs the check for the current mode, then passes the field text to
     * handleTextFieldChange for parameter 154. The checks may rewrite the field, for example
     * clamping it to a limit, so the text sent can differ from what was typed. m_amplitude changes
     * only when the write succeeds, and a parse failure restores it into the field.
     */
    private boolean amplitudeTextField_valueChanged()
    {
        m_inhibitGuiEvents = true;
        double newValue;

        try
        {
            // parseUserInputDouble signals unreadable input with ParseException, which is caught
            // below to warn and revert.
            newValue = MyDouble.parseUserInputDouble(amplitudeTextField.getText());
        }
        catch(ParseException e)
        {
            CmeMsgBox.displayWarningDialog(this, "Parameter Input Error", "Parameter Error");

            amplitudeTextField.setText(m_amplitude);
            m_inhibitGuiEvents = false;
            return false;
        }
        // A false result from a check ends the edit with nothing written. An unlisted mode skips
        // checking and goes straight to the write.
        switch(m_fGenOpmode)
        {
            	case 0x04:
                if(!checkCurrentSignal(newValue))
                    return false;
                break;
                
            	case 0x0e: // Velocity Mode
                if(!checkVelocitySignal(newValue))
                    return false;
                break;
                
            	case 0x18: // Position mode
                if(!checkPositionSignal(amplitudeTextField.getText()))
                    return false;
                break;
                
            	default:
            		break;
        }
        // The field is re-read here rather than using newValue, so any replacement text from the
        // checks is what gets written.
        if(handleTextFieldChange((short)154, amplitudeTextField.getText(), m_amplitude, m_amplitudeUnits, amplitudeTextField))
        {
            m_amplitude = amplitudeTextField.getText();
            m_inhibitGuiEvents = false;
            return true;
        }
        else
        {
            m_inhibitGuiEvents = false;
            return false;
        }
    }

    /**
     * Applies an amplifier value to the matching control with m_inhibitGuiEvents raised, so the
     * text changes are not taken as edits. Ids other than 152, 153 and 154 change nothing.
     */
    @Override
	protected void updateGUI(short paramId, String newValue)
    {
        m_inhibitGuiEvents = true;
        switch(paramId)
        {
        	case 152:
        		// The function generator waveform type has changed
        		setupFgenConfig(newValue);
        		break;
        	case 153:
        		// The function generator frequency has changed
        		int frequency = Integer.parseInt(newValue);
        		// Integer division halves the value for a square wave. For example, 500 from the
        		// amplifier shows 250, and 501 also shows 250 because the remainder is dropped.
        		if(m_fGenConfig == 0x2001)
        			frequency /= 2;
        		m_frequency = Integer.toString(frequency);
        		
        		frequencyTextField.setText(m_frequency);
        		break;
        	case 154:
        		// the function generator signal amplitude has changed
        		m_amplitude = newValue;
        		amplitudeTextField.setText(m_amplitude);
        		break;
        }
        m_inhibitGuiEvents = false;
    }

    /**
     * Any value other than the two known waveforms falls back to sine, both in m_fGenConfig and in
     * the radio buttons. setSelected does not fire the buttons' action listeners, so nothing is
     * written to the amplifier from here.
     */
    private void setupFgenConfig(String newValue)
    {
        m_fGenConfig = Short.parseShort(newValue);

        switch(m_fGenConfig)
        {
            case 0x02:
                sineRadioButton.setSelected(true);
                break;

            case 0x2001:
                squareRadioButton.setSelected(true);
                break;

            default:
                m_fGenConfig = 0x02;
                sineRadioButton.setSelected(true);
                break;
        }
    }
    
    /**
     * Reads parameter 160 and refuses to start while bit 0x0800 is set. Otherwise it disables
     * Start and requests the mode from parameter 36 as the working desired state. The monitor
     * timer then keeps Start disabled while that state is 0x04, 0x0e or 0x18.
     */
    void startButton_actionPerformed(ActionEvent e)
    {
        int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)160, (short)0));
        // 0x800: amplifier disabled by hardware
        if ((eventStatus & 0x0800) != 0){
            CmeMsgBox.displayWarningDialog(this,
                                           "The amplifier is disabled by hardware."
                                           + " You need\nto enable the amplifier to start the function generator."
                                           , "Amplifier Disabled");
            return;
        }
        
        
        startButton.setEnabled(false);
        MainApplication.progMgr.ampInUse.setWorkingDesiredState(m_fGenOpmode);
    }

    /**
     * Re-enables Start at once, then clears the working desired state to 0 for the three generator
     * modes. In position mode the Abort move subcommand is sent first when the amplifier reports
     * trajectory capability, and the case then falls through to clear the state. Any other state
     * is left as it is.
     */
    void stopButton_actionPerformed(ActionEvent e)
    {
        startButton.setEnabled(true);
        switch(MainApplication.progMgr.ampInUse.getWorkingDesiredState())
        {
            case 0x18:  // Position mode: abort the move, then fall through
                if(MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable())
                    sendCommand(AmplifierCmdUtils.buildSubCommand(
                                            											MainApplication.progMgr.ampInUse.getNodeId(), 
                                            											(short)MainApplication.progMgr.ampInUse.getAxisNumber(),
                                            											(byte)17, (short)0, "Abort move"));
            case 0x04:
            case 0x0e:
                MainApplication.progMgr.ampInUse.setWorkingDesiredState((short)0);
                break;
        }
    }
    
    /**
     * Compares the amplitude with peakCurrLim (parameter 33) and contCurrLim (parameter 34), both
     * read with unit code 37. With limits 10 and 5: entering 12 puts the peak value in the field
     * and warns; entering 7 asks whether to use the continuous limit and keeps 7 if refused;
     * entering 3 just reformats it. Every case except a zero peak limit returns true, so the
     * resulting field text is written.
     */
    public boolean checkCurrentSignal(double newValue)
    {
        m_inhibitGuiEvents = true;
        double contCurrLim = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)34, (short)37));
        double peakCurrLim = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)33, (short)37));
        
        // A zero peak limit makes every amplitude impossible. The field and cache are reset to a
        // formatted zero, and false stops the write.
        if(peakCurrLim == 0)
        {
            CmeMsgBox.displayWarningDialog(this, "Current Loop Peak Current Limit is set to Zero.", "Settings Error");
            m_amplitude = MyDouble.toString(peakCurrLim, Unit.decimalPlacesForCurrent);
            amplitudeTextField.setText(m_amplitude);
            m_inhibitGuiEvents = false;
            return false;
        }
        
        // Both limits are formatted once up front, so the message text and the replacement field
        // text agree.
        String currentPeakValue = Utility.getDecimalPlaceFormatting(m_amplitudeDecPlaces, peakCurrLim);
        String currentContValue = Utility.getDecimalPlaceFormatting(m_amplitudeDecPlaces, contCurrLim);
        
        if(newValue > peakCurrLim)
        {
            amplitudeTextField.setText(currentPeakValue);

            CmeMsgBox.displayWarningDialog(this
                                           , "Amplitude Value Exceeds Peak Current Limit.\n Setting to Peak Current Limit. "
                                           + currentPeakValue + " A", "Settings Error");
            
            return true;
        }
        else if(newValue > contCurrLim)
        {
            if(CmeMsgBox.displayQuestionDialog(this, "Amplitude Value Exceeds Continuous Current Limit.\nSet to Limit "
                                               + currentContValue + " A ?", "Settings Error"))
                amplitudeTextField.setText(currentContValue);
            
            m_inhibitGuiEvents = false;
            return true;
        }
        // valid
        amplitudeTextField.setText(Utility.getDecimalPlaceFormatting(m_amplitudeDecPlaces, newValue));
        m_inhibitGuiEvents = false;
        return true;
    }
    
    /**
     * Reads the velocity limit (parameter 58) in m_amplitudeUnits, so the comparison uses the same
     * units as the entered value. A zero limit resets the field to "0" and rejects the edit. A
     * value above the limit is replaced by 10 percent of the limit, 300 for a limit of 3000, and
     * that replacement is then written.
     */
    public boolean checkVelocitySignal(double newValue)
    {
        m_inhibitGuiEvents = true;
        double peakVelLim = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)58,m_amplitudeUnits));
        if(peakVelLim == 0)
        {
            CmeMsgBox.displayWarningDialog(this,"Velocity Loop Velocity Limit is Set To 0.","Settings Error");
            m_amplitude = MyDouble.toString(peakVelLim, m_amplitudeDecPlaces);
            amplitudeTextField.setText("0");
            m_inhibitGuiEvents = false;
            return false;
        }
        if(newValue > peakVelLim)
        {
            // 0.1f is a float constant, and formatting to m_amplitudeDecPlaces hides the small
            // float error in the product.
            double defaultVelocityValue = peakVelLim * 0.1f;
            CmeMsgBox.displayWarningDialog(this,"Amplitude Value Exceeds Velocity Limit. Setting to Default Value "
                                           + Utility.getDecimalPlaceFormatting(m_amplitudeDecPlaces, defaultVelocityValue)
                                           +" "+ m_amplitudeUnitsString,"Settings Error");
            m_amplitude = Utility.getDecimalPlaceFormatting(m_amplitudeDecPlaces, defaultVelocityValue);
            amplitudeTextField.setText(m_amplitude); 
            m_inhibitGuiEvents = false;
            return true;
        }
        
        // valid
        amplitudeTextField.setText(Utility.getDecimalPlaceFormatting(m_amplitudeDecPlaces, newValue));
        m_inhibitGuiEvents = false;
        return true;
    }
    
    /**
     * For rotary motors only whole numbers in long range pass. On failure the field reverts to the
     * cached amplitude and false blocks the write. For other motors, any text that already passed
     * the earlier double parse is accepted.
     */
    public boolean checkPositionSignal(String newValue)
    {
        m_inhibitGuiEvents = true;
        if (MainApplication.progMgr.ampInUse.features.isMotorRotary())
        {
            try
            {
                Long.parseLong(amplitudeTextField.getText());
            }
            catch(NumberFormatException e)
            {
                CmeMsgBox.displayWarningDialog(this, "Parameter Input Error Integer Values only", "Parameter Error");
                amplitudeTextField.setText(m_amplitude);
                m_inhibitGuiEvents = false;
                return false;
            }
        }

        m_inhibitGuiEvents=false;
        return true;
    }
    
    
    /**
     * Accepts only integer text. For a square wave the value sent to parameter 153 (unit code 7)
     * is doubled, while the field and m_frequency keep the shown value. For example, 150 shown on
     * a square wave sends 300; on a sine wave it sends 150. Bad input warns and restores
     * m_frequency.
     */
    private boolean frequencyTextField_valueChanged()
    {
        m_inhibitGuiEvents = true;

        try
        {
            Integer.parseInt(frequencyTextField.getText());
        }
        catch(NumberFormatException e)
        {
            CmeMsgBox.displayWarningDialog(this, "Integer Values Only", "Parameter Input Error");
            frequencyTextField.setText(m_frequency);
            m_inhibitGuiEvents = false;
            return false;
        }

        int frequency = Integer.parseInt(frequencyTextField.getText());
        
        // This doubling mirrors the halving in updateGUI, so a value read back from the amplifier
        // shows the same number the user entered.
        if(m_fGenConfig == 0x2001)
            frequency *= 2;
        
        if(handleTextFieldChange((short)153, Integer.toString(frequency), frequencyTextField.getText(), (short)7, frequencyTextField))
        {
            m_frequency = frequencyTextField.getText();
            m_inhibitGuiEvents = false;
            return true;
        }
        else
        {
            m_inhibitGuiEvents = false;
            return false;
        }
    }
    
    
    
    /**
     * Does nothing while hidden. Units are re-derived before the superclass refresh so that any
     * re-read of the amplitude uses the current mode's units.
     */
    @Override
	protected void refreshScreen()
    {
        if(!isVisible())
            return;
        
        setupUnits();
        super.refreshScreen();
    }

    
    /**
     * Closes the frame when parameter 36 no longer holds a function-generator state, as judged by
     * AmplifierConstants. Otherwise it refreshes only when bit 0 of changes is set; for example,
     * changes 3 refreshes and 2 does not.
     */
    @Override
	protected void basicSetupChanged(short changes)
    {
        if(! isVisible())
            return;
        
        if( ! AmplifierConstants.isDesiredStateFunctionGenerator(Short.parseShort(MainApplication.progMgr.ampInUse
                                                                                          .getParameterLocalValue((short)36, (short)0))))
            dispose();
        else
        {
            if((changes & 1) == 1)
                refreshScreen();
        }
    }
    
    
    /**
     * Runs on each 500 ms Swing timer tick. It disables Start while the working desired state is
     * 0x04, 0x0e or 0x18 and enables it for any other state, so Start comes back once the state is
     * cleared elsewhere.
     */
    protected class AmpStatusTimerListener implements ActionListener
    {
        
        public void actionPerformed(ActionEvent evt)
        {
            switch(MainApplication.progMgr.ampInUse.getWorkingDesiredState())
            {
                case 0x04:
                case 0x0e:
                case 0x18:
                    startButton.setEnabled(false);
                    break;
                    
                default:
                    startButton.setEnabled(true);
                    break;
            }
        }
    }

}
