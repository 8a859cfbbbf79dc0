/*
 * Swing panel that collects sine-sweep settings (mode, excitation amplitude, start and end
 * frequency, sample count and an offset-hold value) and hands the sweep to its FreqAnalysisScreen.
 * Each time the panel is shown, it rebuilds the mode list from the amplifier's desired state and
 * features and resets every field to current-loop defaults. Changing the mode reloads that loop's
 * frequency and amplitude defaults and passes the new mode code to the screen. Each text field
 * keeps its last accepted text in an m_ field; Enter or focus loss validates new text, restores
 * the cached text if it is rejected, and keeps focus in the field. Start checks the frequency
 * range against the sample count, locks the controls and asks the screen to start; sineSweepDone
 * or Stop unlocks them, and public getters expose the settings, including a log-spaced frequency
 * list.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;

import javax.swing.JTextField;

/**
 * Uses the inherited m_inhibitGuiEvents flag, raised while this code rewrites fields or shows
 * dialogs, so the combo and focus-lost handlers skip those events; also uses the inherited
 * handleTextFieldChange to apply the offset value.
 */
public class SineSweepPanel extends FreqAnalysisPanels{

    /**
     * Last accepted text of each sweep field. The focus-lost handlers compare the field text
     * against these to detect edits, and rejected input is restored from them. getFrequencyList
     * and validateSettings parse these strings, so they must always hold numbers that passed the
     * range checks.
     */
    private String m_numberOfSamples;
    private String m_stopFrequency;
    private String m_startFrequency;
    private String m_fGenAmplitude;
    private String m_offsetCurrent;
    /**
     * Parameter id and label of the offset-hold field, both taken from the amplifier features each
     * time the panel is shown; id 174 gets an extra zero-to-nonzero confirmation in
     * offsetCurrent_valueChanged.
     */
    private short m_offsetHoldParamId;
    private String m_offsetHoldCurrentName;
    
    /**
     * Captured on show and read by setupModes and the default-amplitude helpers, so it must be set
     * before either runs: it removes the position-or-CAN mode group and raises default amplitude
     * fractions to 0.5.
     */
    private boolean m_stepperEnabledAmp;
    
    /**
     * True for the two closed-loop modes and false for the open-loop ones; handleModeChange sets
     * it and isClosedLoop reads it.
     */
    private boolean m_closedLoop = true;

    /**
     * Default sweep limits in Hz, written into the frequency fields and caches by setVisible and
     * the set*Frequencies helpers; the velocity stop limit depends on whether the velocity loop is
     * closed (250) or open (1500).
     */
    public final String CURRENT_LOOP_START_FREQ = "10";
    private final String CURRENT_LOOP_STOP_FREQ = "3000";

    private final String VELOCITY_LOOP_START_FREQ = "5";
    private final String VELOCITY_CLOSED_LOOP_STOP_FREQ = "250";
    private final String VELOCITY_OPEN_LOOP_STOP_FREQ = "1500";


    private final String POSITION_LOOP_START_FREQ = "1";
    private final String POSITION_LOOP_STOP_FREQ = "100";
   
  
	/** Percent of Continuous Current when we send the reference signal to the servo. */
	public final static float DEFAULT_SERVO_OPEN_LOOP_VEL_PERCENT = 0.25f;
	/**
	 * Sample count restored each time the panel is shown; numberOfSamples_valueChanged accepts 2
	 * to 200.
	 */
	private final String DEFAULT_NUMBER_OF_SAMPLES = "50";
   
	/**
	 * Combo texts for the modes. handleModeChange maps the selected text back to a MODE_ code by
	 * case-insensitive comparison, so these strings must stay distinct even when case is ignored.
	 */
	public static final String MODE_I_CLOSED_STR = "Closed Loop Current";
	public static final String MODE_V_CLOSED_STR = "Closed Loop Velocity";
	public static final String MODE_V_OPEN_STR = "Open Loop Velocity";
	public static final String MODE_V_OPEN_PLANT_VEL_STR = "Open Loop Velocity Plant";
	public static final String MODE_V_OPEN_PLANT_POS_STR = "Open Loop Velocity Plant Position";
	public static final String MODE_V_OPEN_CONT_STR = "Open Loop Velocity Controller";
	public static final String MODE_P_OPEN_STR = "Open Loop Position";
	/**
	 * Texts offered for the current amplifier, rebuilt by setupModes on every show.
	 */
	private String[] modes;
	
    /**
     * Mode codes kept in m_mode and passed to the screen's setMode. They are not combo indexes:
     * the offered list varies by amplifier, and the code is found by matching the selected text.
     */
    public static final int MODE_I_CLOSED = 0;
    public static final int MODE_V_CLOSED = 1;
    public static final int MODE_V_OPEN = 2;//Velocity Open - Vel_Cmd to Vel Loop Input.
    public static final int MODE_V_OPEN_PLANT_VEL = 3;//Velocity Open - Vel_Cmd to Plant Input.
    public static final int MODE_V_OPEN_PLANT_POS = 4;//Velocity Open - Open loop velocity applied to plant, motor velocity fed into position command.
    public static final int MODE_V_OPEN_CONTROLLER = 5;//Velocity Open - Velocity Command is used as reference, motor velocity fed into position command.
    public static final int MODE_P_OPEN = 6;
	
	/**
	 * One of the MODE_ codes; setupModes resets it to MODE_I_CLOSED, and handleModeChange changes
	 * it.
	 */
	private int m_mode;

    private FreqAnalysisScreen freqAnalysisScreen;
    /** Creates new form SineSweepPanel */
    public SineSweepPanel(FreqAnalysisScreen screen) {
        // Only builds the widgets; modes, defaults and the offset value are filled in when the
        // panel becomes visible.
        initComponents();
        freqAnalysisScreen = screen;
    }
    /**
     * Showing the panel discards earlier entries and reloads every default from the amplifier in
     * use; hiding it only forwards to the superclass.
     */
    public void setVisible(boolean visible)
    {
        if(visible)
        {
            // Raised for the whole reload so that action events from repopulating the combo and
            // the field rewrites below are ignored by the handlers that check the flag.
            m_inhibitGuiEvents = true;
            numberOfSamplesTextField.setText(DEFAULT_NUMBER_OF_SAMPLES);
            m_numberOfSamples = DEFAULT_NUMBER_OF_SAMPLES;
            // Must be read before setupModes and setDefaultAmplitude, since both branch on it.
            m_stepperEnabledAmp = MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled();
           // setupModes resets m_mode to MODE_I_CLOSED, which is why the current-loop frequencies
           // and a current amplitude are loaded next.
           setupModes();
            startFrequencyTextField.setText(CURRENT_LOOP_START_FREQ);
            stopFrequencyTextField.setText(CURRENT_LOOP_STOP_FREQ);

            m_startFrequency = CURRENT_LOOP_START_FREQ;
            m_stopFrequency = CURRENT_LOOP_STOP_FREQ;
            // Runs after setupModes so that its switch sees MODE_I_CLOSED and fills in the
            // current-based default.
            setDefaultAmplitude();
            m_closedLoop = true;
            m_offsetHoldCurrentName = MainApplication.progMgr.ampInUse.features.getCurrentOffsetHoldLabelText();
            offsetHoldLabel.setText(m_offsetHoldCurrentName + ":");
            m_offsetHoldParamId = MainApplication.progMgr.ampInUse.features.getCurrentOffsetHoldParamId();
            // Reads the offset parameter's local value in unit code 37; this text is both the
            // displayed value and the restore value for rejected edits.
            m_offsetCurrent = MainApplication.progMgr.ampInUse.getParameterLocalValue(m_offsetHoldParamId, (short)37);
            offsetHoldTextField.setText(m_offsetCurrent);

            m_inhibitGuiEvents = false;
        }
        super.setVisible(visible);
    }
    /**
     * Builds the mode list from the desired state (parameter 36, parsed as a short) and open-loop
     * capability. Closed Loop Current always comes first. A velocity desired state adds Closed
     * Loop Velocity, plus four open-loop velocity modes when the amp is open-loop capable. A
     * position-or-CAN state on a non-stepper amp adds the same entries plus Open Loop Position.
     * For example, a stepper in position state is offered Closed Loop Current only.
     */
    private void setupModes()
    {
        // Short.parseShort throws NumberFormatException if the local value is not an integer
        // string.
        short desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0));
        boolean openLoopCapable = MainApplication.progMgr.ampInUse.features.isAmpOpenLoopCapable();
       ArrayList<String> modeList = new ArrayList<>();


        modeList.add(MODE_I_CLOSED_STR);

        if(AmplifierConstants.isDesiredStateVelocity(desiredState))//Velocity PID Loop Mode
        {
            modeList.add(MODE_V_CLOSED_STR);
            if (openLoopCapable) {
                modeList.add(MODE_V_OPEN_STR);
                modeList.add(MODE_V_OPEN_PLANT_VEL_STR);
                modeList.add(MODE_V_OPEN_PLANT_POS_STR);
                modeList.add(MODE_V_OPEN_CONT_STR);

            }
        }
        if (AmplifierConstants.isDesiredStatePositionOrCAN(desiredState) &&
            !m_stepperEnabledAmp)//If Servo Stepper, then only Current mode.
        {
            modeList.add(MODE_V_CLOSED_STR);
            if (openLoopCapable) {
                modeList.add(MODE_V_OPEN_STR);
                modeList.add(MODE_V_OPEN_PLANT_VEL_STR);
                modeList.add(MODE_V_OPEN_PLANT_POS_STR);
                modeList.add(MODE_V_OPEN_CONT_STR);
                modeList.add(MODE_P_OPEN_STR);
            }
        }
        // The array is kept in modes and loaded into the combo; the selection is read back by
        // text, not by position.
        modes = modeList.toArray(new String[0]);
        GuiUtilities.setupComboBox(modeComboBox, modes);
        // Matches the first list entry, which is always Closed Loop Current.
        m_mode = MODE_I_CLOSED;
    }

    /**
     * Ends a sweep from the panel's side by unlocking the settings and the Start button that
     * startSineSweep disabled.
     */
    public void sineSweepDone()
    {
        enableFGenControls(true);
        startButton.setEnabled(true);
    }

    public boolean isClosedLoop() { return m_closedLoop; }

    /**
     * Covers the sweep settings only; the offset field and the Stop button are not touched, so
     * they stay usable during a sweep.
     */
    public void enableFGenControls(boolean enableControls)
    {
        modeComboBox.setEnabled(enableControls);
        amplitudeTextField.setEnabled(enableControls);
        startFrequencyTextField.setEnabled(enableControls);
        stopFrequencyTextField.setEnabled(enableControls);
        numberOfSamplesTextField.setEnabled(enableControls);
    }

    public void enableStartButton(boolean enabled)
    {
        startButton.setEnabled(enabled);
    }

    /**
     * Parses the field as an int and checks it against minVal..maxVal inclusive. On any failure,
     * it shows a warning, puts oldVal back and returns false; on success, it leaves the typed text
     * for the caller to cache. Example with 2..200: "1" gets the minimum warning, "2.5" gets
     * "Integer Values Only", and "200" passes.
     */
    private boolean rangeCheckInt(JTextField txtField, int minVal, int maxVal, String oldVal)
    {
        String tempString = txtField.getText();
        int val;
        try {
            val = Integer.parseInt(tempString);
        }
        catch(NumberFormatException e)
        {
            // The flag is up while the modal dialog is shown and the text is restored, so
            // focus-lost handlers that fire in the meantime return at once instead of validating
            // again.
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer Values Only", "Parameter Input Error");
            txtField.setText(oldVal);
            m_inhibitGuiEvents = false;

            return false;
        }
        if(val < minVal)
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Parameter input is less than minimum value of " + minVal + " ", "Parameter Error");
            txtField.setText(oldVal);
            m_inhibitGuiEvents = false;

            return false;
        }
        if(val > maxVal)
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Parameter input exceeds maximum value of " + maxVal, "Parameter Error");
            txtField.setText(oldVal);
            m_inhibitGuiEvents = false;

            return false;
        }
        return true;
    }
    /**
     * Same contract as rangeCheckInt, but parses with MyDouble.parseUserInputDouble and reports a
     * ParseException as a format error; both bounds are inclusive.
     */
    private boolean rangeCheckDouble(JTextField txtField, double minVal, double maxVal, String oldVal)
    {
        String tempString = txtField.getText();
        Double val;
        try {
            val = MyDouble.parseUserInputDouble(tempString);
        }
        catch(ParseException e)
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Format error.","Parameter Input Error");
            txtField.setText(oldVal);
            m_inhibitGuiEvents = false;

            return false;
        }
        if(val < minVal)
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Parameter input is less than minimum value of " + minVal + " ", "Parameter Error");
            txtField.setText(oldVal);
            m_inhibitGuiEvents = false;

            return false;
        }
        if(val > maxVal)
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Parameter input exceeds maximum value of " + maxVal, "Parameter Error");
            txtField.setText(oldVal);
            m_inhibitGuiEvents = false;

            return false;
        }
        return true;
    }

    /**
     * Accepts 2 to 200 samples and caches the text; two is the least that still gives
     * getFrequencyList a nonzero step count.
     */
    private boolean numberOfSamples_valueChanged()
    {
        if(rangeCheckInt(numberOfSamplesTextField, 2, 200, m_numberOfSamples))
        {
            m_numberOfSamples = numberOfSamplesTextField.getText();
            return true;

        }
        return false;
    }

    /**
     * Accepts 0.2 to 10000 Hz and rewrites the field with Unit.decimalPlacesForHiResFreq decimals.
     * The field and cache then hold the same text, so the next focus loss sees no change and skips
     * validation.
     */
    private boolean stopFrequency_valueChanged()
    {
        if(rangeCheckDouble(stopFrequencyTextField, .2, 10000, m_stopFrequency))
        {
            m_stopFrequency = Utility.getDecimalPlaceFormatting(Unit.decimalPlacesForHiResFreq, Double.parseDouble(stopFrequencyTextField.getText()));
            stopFrequencyTextField.setText(m_stopFrequency);
            return true;

        }
        return false;
    }

    /**
     * Accepts 0.1 to 9999 Hz and normalises the text like the stop field; validateSettings checks
     * start against stop only when Start is pressed.
     */
    private boolean startFrequency_valueChanged()
    {
        if(rangeCheckDouble(startFrequencyTextField, .1, 9999, m_startFrequency))
        {
            m_startFrequency = startFrequencyTextField.getText();//Not needed.
            m_startFrequency = Utility.getDecimalPlaceFormatting(Unit.decimalPlacesForHiResFreq, Double.parseDouble(startFrequencyTextField.getText()));
            startFrequencyTextField.setText(m_startFrequency);

            return true;

        }
        return false;
    }

    /**
     * Rotary Current Amplitude default is 0.1 for servo rotary and 0.5 for servo stepper
     */
    private float getDefaultCurrentRotaryFgenAmplitude()
	{
        //Servo stepper amps default to 0.5.
        if(m_stepperEnabledAmp)
        {
            // setDefaultAmplitude multiplies this by the parameter-34 value, so 2.0 gives a
            // default of 1.0 on a stepper.
            return 0.5f;
        }
        else
        {
            // With the same 2.0, a servo amp defaults to 0.2.
            return 0.1f;
        }
	}

    /**
     * Fraction of the parameter-34 value used as the default for the four open-loop velocity
     * modes; for 2.0, that is 0.5 on a servo amp and 1.0 on a stepper.
     */
    private float getDefaultOpenLoopVelAmplitude()
    {
        //Servo stepper amps default to 0.5.
        if(m_stepperEnabledAmp)
        {
            return 0.5f;
        }
        else//For servo rotary or servo linear, default is 0.25 for open loop velocity mode.
        {
            return DEFAULT_SERVO_OPEN_LOOP_VEL_PERCENT;
        }
    }
    /**
     * Writes the default excitation into both the field and the cache, and sets the units label
     * from the features' scope unit strings: element 0 for current-driven modes and element 1 for
     * the velocity-commanded ones. A mode code outside the listed cases leaves everything
     * unchanged.
     */
    private void setDefaultAmplitude()
    {
        String[] units = MainApplication.progMgr.ampInUse.features.getScopeUnitStrings();

        switch(m_mode)
        {
            case MODE_I_CLOSED:
                amplitudeUnitsLabel.setText(units[0]);
                // Parameter 34 read in unit code 37, held under the name continuousCurrent; the
                // open-loop branch and amplitudeTextField_valueChanged read the same value.
                double continuousCurrent = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                        (short)34, (short)37));
                m_fGenAmplitude = Utility.getDecimalPlaceFormatting(Unit.decimalPlacesForCurrent, continuousCurrent * getDefaultCurrentRotaryFgenAmplitude());
                amplitudeTextField.setText(m_fGenAmplitude);

                break;

            case MODE_V_CLOSED:
            case MODE_P_OPEN:
                amplitudeUnitsLabel.setText(units[1]);
                // Velocity-limit parameter 58, read in the current velocity units. The default is
                // a twentieth of it: 1000 gives 50.0, formatted with exactly one decimal.
                float velocityLimit = MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)58, Unit.getVelocityUnits()));
                DecimalFormat df = new DecimalFormat("#####0.0");
                m_fGenAmplitude = df.format(velocityLimit * 0.1f / 2);
                amplitudeTextField.setText(m_fGenAmplitude);
                break;

            case MODE_V_OPEN:
            case MODE_V_OPEN_PLANT_VEL:
            case MODE_V_OPEN_PLANT_POS:
            case MODE_V_OPEN_CONTROLLER:


                amplitudeUnitsLabel.setText(units[0]);
                 // Reuses the variable declared in the first case, because all cases of a switch
                 // share one scope.
                 continuousCurrent = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                        (short)34, (short)37));
                m_fGenAmplitude = Utility.getDecimalPlaceFormatting(Unit.decimalPlacesForCurrent, continuousCurrent * getDefaultOpenLoopVelAmplitude());
                amplitudeTextField.setText(m_fGenAmplitude);

                break;
        }
    }

    /**
     * Decimal places for velocity text: RPM precision for rotary motors and mm/s precision
     * otherwise.
     */
    private short getVelDecimalPlaces() {
       if (MainApplication.progMgr.ampInUse.features.isMotorRotary())
       {
           return Unit.decimalPlacesForRpm;
       }
        else
       {
           return Unit.decimalPlacesForMMperSec;
       }
    }


    /**
     * Validates the amplitude against a mode-dependent range starting at 0.01. The upper bound is
     * parameter 34 for the current-driven modes and parameter 58 for the velocity-commanded ones.
     * Accepted text is reformatted to the mode's decimal places and cached. Example with parameter
     * 34 = 2.0 in a current mode: "2.5" is rejected with a maximum warning, and "0.333" is
     * accepted and redisplayed with Unit.decimalPlacesForCurrent decimals.
     */
    private boolean amplitudeTextField_valueChanged()
       {
           double maxVal;
           m_inhibitGuiEvents = true;
           switch(m_mode)
           {
               case MODE_I_CLOSED:
               case MODE_V_OPEN:
               case MODE_V_OPEN_PLANT_VEL:
               case MODE_V_OPEN_PLANT_POS:
               case MODE_V_OPEN_CONTROLLER:
                   maxVal = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)34, (short)37));
                   // The cached m_fGenAmplitude is what a rejected entry reverts to.
                   if(!rangeCheckDouble(amplitudeTextField, .01, maxVal, m_fGenAmplitude))
                   {
                       return false;
                   }
                   else
                   {
                       // Reformatting round-trips through a float, so the displayed value can
                       // differ slightly from the typed one.
                       amplitudeTextField.setText(MyFloat.toString(MyFloat.parseFloat(amplitudeTextField.getText()), Unit.decimalPlacesForCurrent));
                   }

                   break;
               case MODE_V_CLOSED:
               case MODE_P_OPEN:

                   // Same bound that setDefaultAmplitude divides by twenty, so the default always
                   // lies inside this range.
                   double velocityLimit = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)58, Unit.getVelocityUnits()));
                   if(!rangeCheckDouble(amplitudeTextField, .01, velocityLimit, m_fGenAmplitude))
                   {
                       return false;
                   }
                   else
                   {
                       amplitudeTextField.setText(MyFloat.toString(MyFloat.parseFloat(amplitudeTextField.getText()), getVelDecimalPlaces()));
                   }
                   break;
           }

           // Cached after reformatting, so the focus-lost comparison matches the displayed text.
           m_fGenAmplitude = amplitudeTextField.getText();
           m_inhibitGuiEvents = false;

           return true;
       }


    /**
     * log10 of stop/start from the cached texts: 10 to 3000 Hz gives log10(300) ≈ 2.48.
     * validateSettings requires stop above start before a sweep, which keeps this positive.
     */
    public double getNumberOfDecades()
    {
        double startFreq = MyDouble.parseDouble(m_startFrequency);
        double stopFreq = MyDouble.parseDouble(m_stopFrequency);

        return Math.log10(stopFreq / startFreq);
    }
    /**
     * Returns m_numberOfSamples log-spaced frequencies beginning at the start frequency. Each step
     * multiplies by one constant factor, chosen so that the last untruncated point lands on the
     * stop frequency.
     */
    public double[] getFrequencyList()
    {
        //this is in Hertz (cycles/sec)

        double samplesPerDecade  = (MyDouble.parseDouble(m_numberOfSamples) - 1.) / getNumberOfDecades();
        // n samples span n-1 steps: 50 samples over 2.48 decades give about 19.78 steps per
        // decade, so the factor is 10^(1/19.78) ≈ 1.123 and the first steps are 10, 11.2, 12.6.
        double increaseFactor = Math.pow(10, 1/samplesPerDecade);

        double tempVal = 0.0;

        // The first entry is the start frequency exactly as cached, without truncation.
        double calFreq = 1.f * MyDouble.parseDouble(m_startFrequency);
        double[] tempfreqList = new double[(Integer.parseInt(m_numberOfSamples))];
        tempfreqList[0] = calFreq;

        for (int i = 1; i < Integer.parseInt(m_numberOfSamples); i++)
        {
            //Increment by a constant factor, then truncate to a precision that depends on the magnitude.
            calFreq *= increaseFactor;
            // Truncates rather than rounds, for example 3.147 to 3.14, 11.23 to 11.2 and 1234.9 to
            // 1234. Only the stored copy is truncated; calFreq keeps full precision, so errors do
            // not build up across steps.
            if(calFreq<10)
            {
                tempVal = (int) (calFreq * 100);
                tempVal = tempVal/100;
            }
            else if(calFreq<100)
            {
                tempVal = (int) (calFreq * 10);
                tempVal = tempVal/10;

            }
            else
            {
                // The int cast drops the fraction, which for these positive values equals taking
                // the floor.
                tempVal = (int) (calFreq * 1);
            }

            tempfreqList[i] = tempVal;
        }

        double[] retFreqList = new double[Integer.parseInt(m_numberOfSamples)];

        for (int i = 0; i < Integer.parseInt(m_numberOfSamples); i++)
            retFreqList[i] = tempfreqList[i];

        return retFreqList;
    }
    /**
     * After setupModes, the list always holds at least Closed Loop Current, so a selection exists.
     */
    public String getModeStr()
    {
        return (String)modeComboBox.getSelectedItem();
    }
    public int getMode()
    {
        return m_mode;
    }
	/**
	 * Holds the last accepted or default amplitude text, in the units returned by
	 * getAmplitudeUnits.
	 */
	public String getAmplitude()
	{
		return m_fGenAmplitude; //The amplitude value displayed in the amplitude box.
	}
	/**
	 * Unit code for the amplitude: 37 for the current-driven modes, the same code used when
	 * reading parameter 34; velocity units for the velocity-commanded modes and for any other mode
	 * code.
	 */
	public short getAmplitudeUnits()
	{
        switch(m_mode)
        {
            case MODE_I_CLOSED:
            case MODE_V_OPEN:
            case MODE_V_OPEN_PLANT_VEL:
            case MODE_V_OPEN_PLANT_POS:
            case MODE_V_OPEN_CONTROLLER:

                return 37;
            case MODE_V_CLOSED:
            case MODE_P_OPEN:

                return Unit.getVelocityUnits();
        }
        return Unit.getVelocityUnits();
	}

    /**
     * Locks the settings and the Start button before the screen starts, so the values cannot be
     * edited during a sweep; sineSweepDone or Stop unlocks them.
     */
    private void startSineSweep()
    {
        getFrequencyList();
        enableFGenControls(false);
        startButton.setEnabled(false);
        freqAnalysisScreen.startSineSweep();

    }

    /**
     * Returns true when the settings are rejected, after a warning, and the Start handler then
     * aborts; false lets the sweep proceed.
     */
    private boolean validateSettings()
    {
        //Check the start and stop frequencies

        if(Double.parseDouble(m_stopFrequency) <= Double.parseDouble(m_startFrequency))
        {
            // Stop at or below start would make getNumberOfDecades zero or negative.
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("End Frequency must be greater than Start Frequeny.","Parameter Error");
            m_inhibitGuiEvents = false;
            return true;
        }
        // The second check counts how many distinct values getFrequencyList's truncation can
        // produce between start and stop. The resolution is chosen by the start frequency: 0.01 Hz
        // below 10, 0.1 Hz below 100, and 1 Hz otherwise.
        double scaledNumberOfSamples = Double.parseDouble(m_numberOfSamples);
        double diff = Double.parseDouble(m_stopFrequency) - Double.parseDouble(m_startFrequency);
        if(Double.parseDouble(m_startFrequency) < 10)
            diff *= 100;
        else
            if(Double.parseDouble(m_startFrequency) < 100)
                diff *= 10;
        // Example: start 1 and stop 1.2 give 0.2 × 100 = 20, plus 1.01 = 21.01, rounded to 21; 50
        // samples is not below 21, so the warning appears. Start 10 and stop 3000 give 2990 × 10 +
        // 1.01, rounded to 29901, well above 50.
        diff += 1.01;
        diff = Math.round(diff);//Round to the nearest whole value.
        DecimalFormat df = new DecimalFormat("#0");

        // The sample count must be strictly below the count of distinct values.
        if(diff > scaledNumberOfSamples)
        {
            //We are OK.
        }

        else
        {
            // No flag is raised around this dialog, unlike the frequency-order warning above.
            CmeMsgBox.displayWarningDialog("Number of samples must be less than the frequency samples " + df.format(diff) , "Parameter Input Error");
            return true;
        }

        return false;
    }

	/**
	 * Maps the selected combo text to a mode code, loads that loop's frequency defaults and
	 * closed/open flag, then resets the amplitude and tells the screen. If no text matches, m_mode
	 * and the frequencies stay as they were, but the amplitude is still reset and the screen is
	 * still notified.
	 */
	private void handleModeChange()
	{
		m_inhibitGuiEvents = true;

        String mode = (String)modeComboBox.getSelectedItem();

        if(mode.equalsIgnoreCase(MODE_I_CLOSED_STR))
        {
            m_mode = MODE_I_CLOSED;
            // Each branch sets m_mode before loading frequencies, because setVelocityFrequencies
            // reads m_mode to choose its stop value.
            setCurrentFrequencies();
            m_closedLoop = true;
        }
        else if (mode.equalsIgnoreCase(MODE_V_CLOSED_STR))
        {
            m_mode = MODE_V_CLOSED;

            setVelocityFrequencies();
            m_closedLoop = true;

        }
        else if (mode.equalsIgnoreCase(MODE_V_OPEN_STR))
        {
            m_mode = MODE_V_OPEN;

            setVelocityFrequencies();
            m_closedLoop = false;

        }
		else if (mode.equalsIgnoreCase(MODE_V_OPEN_PLANT_VEL_STR))
		{
			m_mode = MODE_V_OPEN_PLANT_VEL;

			setVelocityFrequencies();
			m_closedLoop = false;
		}
		else if (mode.equalsIgnoreCase(MODE_V_OPEN_PLANT_POS_STR))
		{
			m_mode = MODE_V_OPEN_PLANT_POS;

			setVelocityFrequencies();
			m_closedLoop = false;
		}
		else if (mode.equalsIgnoreCase(MODE_V_OPEN_CONT_STR))
		{
			m_mode = MODE_V_OPEN_CONTROLLER;

			setVelocityFrequencies();
			m_closedLoop = false;
		}
		else if (mode.equalsIgnoreCase(MODE_P_OPEN_STR))
		{
			m_mode = MODE_P_OPEN;

			setPositionFrequencies();
			m_closedLoop = false;
		}

        // Must follow the mode assignment, since setDefaultAmplitude switches on m_mode and sets
        // the unit label to match.
        setDefaultAmplitude();
        freqAnalysisScreen.setMode(m_mode);
        m_inhibitGuiEvents = false;
    }

	/**
	 * The frequency helpers set the fields and caches together, so the focus-lost handlers see no
	 * pending edit afterwards.
	 */
	private void setCurrentFrequencies()
	{
		startFrequencyTextField.setText(CURRENT_LOOP_START_FREQ);
		stopFrequencyTextField.setText(CURRENT_LOOP_STOP_FREQ);

		m_startFrequency = CURRENT_LOOP_START_FREQ;
		m_stopFrequency = CURRENT_LOOP_STOP_FREQ;
	}
	/**
	 * Start is 5 Hz in every velocity mode. Stop is 250 Hz for Closed Loop Velocity and 1500 Hz
	 * for every open-loop velocity mode.
	 */
	private void setVelocityFrequencies()
	{
		startFrequencyTextField.setText(VELOCITY_LOOP_START_FREQ);
        if (m_mode == MODE_V_CLOSED)
        {

            stopFrequencyTextField.setText(VELOCITY_CLOSED_LOOP_STOP_FREQ);
            m_stopFrequency = VELOCITY_CLOSED_LOOP_STOP_FREQ;
        }
        else
        {
            stopFrequencyTextField.setText(VELOCITY_OPEN_LOOP_STOP_FREQ);
            m_stopFrequency = VELOCITY_OPEN_LOOP_STOP_FREQ;
        }


		m_startFrequency = VELOCITY_LOOP_START_FREQ;


	}

    /**
     * Position sweeps run from 1 to 100 Hz.
     */
    private void setPositionFrequencies()
    {
        startFrequencyTextField.setText(POSITION_LOOP_START_FREQ);
        stopFrequencyTextField.setText(POSITION_LOOP_STOP_FREQ);

        m_startFrequency = POSITION_LOOP_START_FREQ;
        m_stopFrequency = POSITION_LOOP_STOP_FREQ;

    }
    /**
     * Validates and applies an edit to the offset parameter. It rejects values that isValid
     * refuses, shows but does not block warning-window messages, and for parameter 174 asks before
     * going from zero to a nonzero offset. The final decision is made by handleTextFieldChange.
     * Only on success is the cache updated; every rejection restores the cached text.
     */
    private boolean offsetCurrent_valueChanged()
    {
        m_inhibitGuiEvents = true;
        String result;

        // An invalid value is silently reverted here; no dialog is raised by this method.
        if(!MainApplication.progMgr.ampInUse.isValid(m_offsetHoldParamId, offsetHoldTextField.getText(),
                (short)37, true, true))
        {
                offsetHoldTextField.setText(m_offsetCurrent);
                m_inhibitGuiEvents = false;
                return false;
        }
        else
        {
            // A non-null result is warning text; after it is shown, the value continues on to be
            // applied.
            result = MainApplication.progMgr.ampInUse.isInWarningWindow( m_offsetHoldParamId, offsetHoldTextField.getText(), (short)37);
            if(result != null)
            {
                CmeMsgBox.displayWarningDialog(freqAnalysisScreen, result, "Parameter Value Warning");
             }
            if (m_offsetHoldParamId == 174) {
                // ask for confirmation when an offset current is applied where there was none before
                double prevValue = MyDouble.parseDouble(m_offsetCurrent);
                double newValue = MyDouble.parseDouble(offsetHoldTextField.getText());
                // Only a change from exactly zero to nonzero asks; editing an already nonzero
                // offset goes through without a prompt.
                if (prevValue == 0 && newValue != 0)
                {
                        int answer = CmeMsgBox.displayYesNoDialog("Current Loop offset is typically used to offset gravity.\nAre you sure you want an offset current?"
                            ,"Applying offset currrent", 2);
                        // An answer of 1 is treated as declining, and the previous text is put
                        // back.
                        if(answer == 1)
                        {
                            offsetHoldTextField.setText(m_offsetCurrent);
                            m_inhibitGuiEvents = false;
                            return false;
                        }
                }

            }
            // Unlike the sweep fields, this field writes through to the amplifier parameter rather
            // than only updating a local cache.
            if(handleTextFieldChange(m_offsetHoldParamId, offsetHoldTextField.getText(), m_offsetCurrent, (short)37, offsetHoldTextField))
            {
                m_offsetCurrent = offsetHoldTextField.getText();
                m_inhibitGuiEvents = false;
                return true;
            }
            else
            {
                m_inhibitGuiEvents = false;
                return false;
            }
        }
    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated setup. Each text field gets both a focus-lost listener and an Enter (action)
        // listener, routed to the handlers below, and the widgets are laid out with GroupLayout.
        loopButtonGroup = new javax.swing.ButtonGroup();
        modeLabel = new javax.swing.JLabel();
        modeComboBox = new javax.swing.JComboBox<>();
        amplitudeLabel = new javax.swing.JLabel();
        amplitudeTextField = new javax.swing.JTextField();
        amplitudeUnitsLabel = new javax.swing.JLabel();
        startFrequencyLabel = new javax.swing.JLabel();
        startFrequencyTextField = new javax.swing.JTextField();
        startFrequencyUnitsLabel = new javax.swing.JLabel();
        stopFrequncyLabel = new javax.swing.JLabel();
        stopFrequencyTextField = new javax.swing.JTextField();
        stopFrequencyUnitsLabel = new javax.swing.JLabel();
        numberOfSamplesLabel = new javax.swing.JLabel();
        numberOfSamplesTextField = new javax.swing.JTextField();
        startButton = new javax.swing.JButton();
        stopButton = new javax.swing.JButton();
        offsetHoldLabel = new javax.swing.JLabel();
        offsetHoldTextField = new javax.swing.JTextField();
        offsetHoldUnitLabel = new javax.swing.JLabel();

        modeLabel.setDisplayedMnemonic('p');
        modeLabel.setLabelFor(modeComboBox);
        modeLabel.setText("Mode:");

        // Placeholder model; setupModes replaces it before the panel is shown.
        modeComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Closed Loop Velocity" }));
        modeComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                modeComboBoxActionPerformed(evt);
            }
        });

        amplitudeLabel.setDisplayedMnemonic('m');
        amplitudeLabel.setLabelFor(amplitudeTextField);
        amplitudeLabel.setText("Amplitude:");

        amplitudeTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        amplitudeTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                amplitudeTextFieldFocusLost(evt);
            }
        });
        amplitudeTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                amplitudeTextFieldActionPerformed(evt);
            }
        });

        // Placeholder text; setDefaultAmplitude replaces it with the mode's unit string.
        amplitudeUnitsLabel.setText("mm/s");

        startFrequencyLabel.setDisplayedMnemonic('r');
        startFrequencyLabel.setLabelFor(startFrequencyTextField);
        startFrequencyLabel.setText("Start Frequency:");

        startFrequencyTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        startFrequencyTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                startFrequencyTextFieldFocusLost(evt);
            }
        });
        startFrequencyTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startFrequencyTextFieldActionPerformed(evt);
            }
        });

        startFrequencyUnitsLabel.setText("Hz");

        stopFrequncyLabel.setDisplayedMnemonic('q');
        stopFrequncyLabel.setLabelFor(stopFrequencyTextField);
        stopFrequncyLabel.setText("End Frequency:");
        stopFrequncyLabel.setToolTipText("");

        stopFrequencyTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        stopFrequencyTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                stopFrequencyTextFieldFocusLost(evt);
            }
        });
        stopFrequencyTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stopFrequencyTextFieldActionPerformed(evt);
            }
        });

        stopFrequencyUnitsLabel.setText("Hz");

        numberOfSamplesLabel.setDisplayedMnemonic('n');
        numberOfSamplesLabel.setLabelFor(numberOfSamplesTextField);
        numberOfSamplesLabel.setText("Number of Samples:");

        numberOfSamplesTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        numberOfSamplesTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                numberOfSamplesTextFieldFocusLost(evt);
            }
        });
        numberOfSamplesTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                numberOfSamplesTextFieldActionPerformed(evt);
            }
        });

        startButton.setMnemonic('a');
        startButton.setText("Start");
        startButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startButtonActionPerformed(evt);
            }
        });

        stopButton.setMnemonic('t');
        stopButton.setText("Stop");
        stopButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stopButtonActionPerformed(evt);
            }
        });

        offsetHoldLabel.setDisplayedMnemonic('o');
        // setVisible overwrites this text with the label from the amplifier features.
        offsetHoldLabel.setText("Current Loop Offset:");

        offsetHoldTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        offsetHoldTextField.setMaximumSize(new java.awt.Dimension(46, 21));
        offsetHoldTextField.setMinimumSize(new java.awt.Dimension(46, 21));
        offsetHoldTextField.setPreferredSize(new java.awt.Dimension(46, 21));
        offsetHoldTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                offsetHoldTextFieldFocusLost(evt);
            }
        });
        offsetHoldTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                offsetHoldTextFieldActionPerformed(evt);
            }
        });

        offsetHoldUnitLabel.setText("A");
        offsetHoldUnitLabel.setMaximumSize(new java.awt.Dimension(9, 18));
        offsetHoldUnitLabel.setMinimumSize(new java.awt.Dimension(9, 18));
        offsetHoldUnitLabel.setPreferredSize(new java.awt.Dimension(9, 18));
        offsetHoldUnitLabel.setText("A");

        // Horizontally: a label column, a field column and a units column, with the offset row
        // spanning label and field, and separate rows for Start/Stop and for the mode selector.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                .addComponent(offsetHoldLabel)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(offsetHoldTextField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(amplitudeLabel)
                                    .addComponent(startFrequencyLabel)
                                    .addComponent(stopFrequncyLabel)
                                    .addComponent(numberOfSamplesLabel))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(numberOfSamplesTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 75, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(stopFrequencyTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 75, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(startFrequencyTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 74, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(amplitudeTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 74, javax.swing.GroupLayout.PREFERRED_SIZE))))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(offsetHoldUnitLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(stopFrequencyUnitsLabel)
                            .addComponent(startFrequencyUnitsLabel)
                            .addComponent(amplitudeUnitsLabel)))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(52, 52, 52)
                        .addComponent(startButton)
                        .addGap(15, 15, 15)
                        .addComponent(stopButton))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(modeLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(modeComboBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically: mode, amplitude, start, stop, samples and offset rows, then the Start and
        // Stop buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(modeLabel)
                    .addComponent(modeComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(amplitudeTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(amplitudeLabel)
                    .addComponent(amplitudeUnitsLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(startFrequencyTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(startFrequencyLabel)
                    .addComponent(startFrequencyUnitsLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(stopFrequencyTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(stopFrequncyLabel)
                    .addComponent(stopFrequencyUnitsLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(numberOfSamplesTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(numberOfSamplesLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(offsetHoldUnitLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(offsetHoldTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(offsetHoldLabel))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(startButton)
                    .addComponent(stopButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Skips events fired while the code itself repopulates the combo, such as during setVisible.
     */
    private void modeComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_modeComboBoxActionPerformed
        if(m_inhibitGuiEvents) return;
        handleModeChange();
    }//GEN-LAST:event_modeComboBoxActionPerformed

    /**
     * Enter validates without first comparing against the cache. On success, focus moves along the
     * chain amplitude, start, stop, samples, offset, Start button; on failure, focus stays in the
     * field.
     */
    private void amplitudeTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_amplitudeTextFieldActionPerformed
        if(amplitudeTextField_valueChanged())
        {
            startFrequencyTextField.requestFocus();
        }
        else
        {
            amplitudeTextField.requestFocus();
        }

    }//GEN-LAST:event_amplitudeTextFieldActionPerformed

    /**
     * Next in the Enter chain after amplitude.
     */
    private void startFrequencyTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_startFrequencyTextFieldActionPerformed
        if(startFrequency_valueChanged())
        {
            stopFrequencyTextField.requestFocus();
        }
        else
        {
            startFrequencyTextField.requestFocus();
        }

            }//GEN-LAST:event_startFrequencyTextFieldActionPerformed

    /**
     * An accepted stop value moves focus to the sample count.
     */
    private void stopFrequencyTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_stopFrequencyTextFieldActionPerformed
        if(stopFrequency_valueChanged())
        {
            numberOfSamplesTextField.requestFocus();
        }
        else
        {
            stopFrequencyTextField.requestFocus();
        }
    }//GEN-LAST:event_stopFrequencyTextFieldActionPerformed

    /**
     * An accepted sample count moves focus to the offset field.
     */
    private void numberOfSamplesTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_numberOfSamplesTextFieldActionPerformed
        if(numberOfSamples_valueChanged())
        {
            offsetHoldTextField.requestFocus();
        }
        else
        {
            numberOfSamplesTextField.requestFocus();
        }

    }//GEN-LAST:event_numberOfSamplesTextFieldActionPerformed

    /**
     * Asks the screen to stop, then unlocks the settings directly, without waiting for
     * sineSweepDone.
     */
    private void stopButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_stopButtonActionPerformed

        freqAnalysisScreen.stopSineSweep();
        enableFGenControls(true);
        startButton.setEnabled(true);

    }//GEN-LAST:event_stopButtonActionPerformed

    /**
     * Focus loss validates only when the text differs from the cache (ignoring case) and the flag
     * is down. A rejection pulls focus back so the user stays in the field.
     */
    private void numberOfSamplesTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_numberOfSamplesTextFieldFocusLost
        if (!m_inhibitGuiEvents) {
            if (m_numberOfSamples.compareToIgnoreCase(numberOfSamplesTextField.getText()) != 0) {
                if (!numberOfSamples_valueChanged())
                    numberOfSamplesTextField.requestFocus();
                }
        }

    }//GEN-LAST:event_numberOfSamplesTextFieldFocusLost

    /**
     * Same pattern for the stop frequency; its reformatted cache makes a repeat focus loss a
     * no-op.
     */
    private void stopFrequencyTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_stopFrequencyTextFieldFocusLost
        if (!m_inhibitGuiEvents) {
            if (m_stopFrequency.compareToIgnoreCase(stopFrequencyTextField.getText()) != 0) {
                if (!stopFrequency_valueChanged())
                    stopFrequencyTextField.requestFocus();
                }
        }
    }//GEN-LAST:event_stopFrequencyTextFieldFocusLost

    /**
     * Same pattern for the start frequency.
     */
    private void startFrequencyTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_startFrequencyTextFieldFocusLost
        if (!m_inhibitGuiEvents) {
            if (m_startFrequency.compareToIgnoreCase(startFrequencyTextField.getText()) != 0) {
                if (!startFrequency_valueChanged())
                    startFrequencyTextField.requestFocus();
                }
        }
    }//GEN-LAST:event_startFrequencyTextFieldFocusLost

    /**
     * Same pattern for the amplitude, compared against m_fGenAmplitude.
     */
    private void amplitudeTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_amplitudeTextFieldFocusLost
        if (!m_inhibitGuiEvents) {
            if (m_fGenAmplitude.compareToIgnoreCase(amplitudeTextField.getText()) != 0) {
                if (!amplitudeTextField_valueChanged())
                    amplitudeTextField.requestFocus();
                }
        }
    }//GEN-LAST:event_amplitudeTextFieldFocusLost

    /**
     * Ignored while the flag is up; validateSettings returning true means a warning was shown and
     * nothing starts.
     */
    private void startButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_startButtonActionPerformed

        if(m_inhibitGuiEvents) return;

        if(validateSettings()) return;

        startSineSweep();
}//GEN-LAST:event_startButtonActionPerformed

    /**
     * Same focus-loss pattern, but acceptance writes the offset parameter through
     * handleTextFieldChange.
     */
    private void offsetHoldTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_offsetHoldTextFieldFocusLost
        if (!m_inhibitGuiEvents) {
            if (m_offsetCurrent.compareToIgnoreCase(offsetHoldTextField.getText()) != 0) {
                if (!offsetCurrent_valueChanged())
                    offsetHoldTextField.requestFocus();
            }
        }
    }//GEN-LAST:event_offsetHoldTextFieldFocusLost

    /**
     * End of the Enter chain: an accepted offset moves focus to the Start button.
     */
    private void offsetHoldTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_offsetHoldTextFieldActionPerformed
        if(offsetCurrent_valueChanged())
        {
            startButton.requestFocus();
        }
        else
        {
            offsetHoldTextField.requestFocus();
        }
    }//GEN-LAST:event_offsetHoldTextFieldActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel amplitudeLabel;
    private javax.swing.JTextField amplitudeTextField;
    private javax.swing.JLabel amplitudeUnitsLabel;
    private javax.swing.ButtonGroup loopButtonGroup;
    /**
     * Holds the mode texts built by setupModes; the selection is turned into m_mode by text in
     * handleModeChange.
     */
    private javax.swing.JComboBox<String> modeComboBox;
    private javax.swing.JLabel modeLabel;
    private javax.swing.JLabel numberOfSamplesLabel;
    private javax.swing.JTextField numberOfSamplesTextField;
    private javax.swing.JLabel offsetHoldLabel;
    /**
     * The only field that edits an amplifier parameter directly; enableFGenControls leaves it
     * enabled.
     */
    private javax.swing.JTextField offsetHoldTextField;
    private javax.swing.JLabel offsetHoldUnitLabel;
    private javax.swing.JButton startButton;
    private javax.swing.JLabel startFrequencyLabel;
    private javax.swing.JTextField startFrequencyTextField;
    private javax.swing.JLabel startFrequencyUnitsLabel;
    private javax.swing.JButton stopButton;
    private javax.swing.JTextField stopFrequencyTextField;
    private javax.swing.JLabel stopFrequencyUnitsLabel;
    private javax.swing.JLabel stopFrequncyLabel;
    // End of variables declaration//GEN-END:variables

}
