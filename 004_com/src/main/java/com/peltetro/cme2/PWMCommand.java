/*
 * Builds and runs a Swing window for the amplifier's PWM command settings. It covers three
 * parameters. Parameter 168 is a configuration word whose bits drive two radio buttons and three
 * check boxes. Parameter 169 is the scaling value. Parameter 182 is an input frequency, used only
 * on amplifiers that report UV PWM capability. show() subscribes to the main frame's notifiers,
 * fills the controls through readAllParameters and updateGUI, and starts a 500 ms timer that keeps
 * requesting the same parameters; dispose() undoes each of these steps. User edits go out through
 * sendParameter or handleTextFieldChange, and the cached values m_PWMConfig, m_Scale and
 * m_frequency are what the handlers compare against to spot real changes. The value read from
 * parameter 36 picks the visible panel and the scaling units, and the m_inhibitGuiEvents flag
 * silences the focus-lost handlers while code rather than the user is changing fields.
 */
package com.peltetro.cme2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Uses members it does not declare, such as mainFrame, closeButton, m_inhibitGuiEvents,
 * m_paramMonitorTimer, the three observers, sendParameter, getParamFromAmp, handleTextFieldChange
 * and writeParamToFlash.
 */
public class PWMCommand extends CME2Frame
{
    String[] directionStrings = { "Positive", "Negative" };
    JLabel ScalingLabel = new JLabel();
    JLabel dutyCycleUnits = new JLabel();
    Border border1;
    TitledBorder titledBorder1;
    /**
     * Holds the 50% and 100% radio buttons so that selecting one deselects the other.
     */
    private ButtonGroup PMWInputGroup = new ButtonGroup();
    Border border2;
    TitledBorder titledBorder2;
    Border border3;
    /**
     * Last configuration word taken from parameter 168. Integer.MAX_VALUE marks "not read yet" and
     * forces the next updateGUI for 168 to apply. Bit 1 selects the 100% type, bit 2 is
     * invertPWMCheckBox, bit 4 is InvertCheckBox and bit 8 is failsafeCheckBox.
     */
    protected int m_PWMConfig = Integer.MAX_VALUE;
    /**
     * Scaling text last shown or accepted; null until the first read. The focus-lost handler
     * compares the field against it to decide whether anything changed.
     */
    protected String m_Scale;
    /**
     * Frequency text last shown or accepted; null until the first read. Used the same way as
     * m_Scale, but for the frequency field.
     */
    protected String m_frequency;
    protected JTextField scalingTextField = new JTextField();
    protected JCheckBox InvertCheckBox = new JCheckBox();
    protected JRadioButton FiftyRadioButton = new JRadioButton();
    protected JRadioButton HundredRadioButton = new JRadioButton();

    protected JLabel scalingUnits = new JLabel();
    /**
     * Velocity units code taken from Unit in readAllParameters; copied into m_SignalUnits when the
     * mode is 13.
     */
    protected short m_UnitSpeed;
    /**
     * Units code used whenever parameter 169 is read or written. changeScalingUnitLabel sets it to
     * m_UnitSpeed for mode 13 and to 37 for modes 3 and 5.
     */
    protected short m_SignalUnits;
    protected String SpeedScaleUnitText;

    /**
     * Fired by updateGUI when the configuration word changes, and by the radio-button handlers on
     * a virtual amplifier; outside code reaches it through pwmCommandControlChangeObservable.
     */
    protected PWMCommandControlChangeNotifier pwmCommandControlChanged =  new PWMCommandControlChangeNotifier();

    /**
     * Calls the superclass constructor, then builds the controls. An exception from jbInit is only
     * printed, which can leave the window partly built.
     */
    public PWMCommand(MainFrame mf)
    {
        super(mf);

        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    JLabel inputTypeLabel = new JLabel();
    JLabel optionsLabel = new JLabel();
    JCheckBox invertPWMCheckBox = new JCheckBox();
    JCheckBox failsafeCheckBox = new JCheckBox();
    JLabel frequencyLabel = new JLabel();
    JTextField frequencyTextField = new JTextField();
    JLabel frequencyUnitsLabel = new JLabel();
    /**
     * uvPanel holds the frequency row and pwmPanel holds the input-type radio buttons. Both are
     * placed in the same grid cell, and changeScalingUnitLabel keeps only one of them visible.
     */
    JPanel uvPanel = new JPanel();
    JPanel pwmPanel = new JPanel();

    GridBagLayout gridBagLayout4 = new GridBagLayout();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    /**
     * Calls the superclass jbInit, then sets titles, sizes, tooltips and mnemonics, attaches
     * listeners and places every control with GridBagConstraints.
     */
    protected void jbInit() throws Exception
    {
        super.jbInit();

        border2 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
        titledBorder2 = new TitledBorder(border2,"PWM Command");
        border3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"PWM Input Type");
        setTitle("PWM Command");
        border1 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Configuration");
        getContentPane().setLayout(gridBagLayout2);
        ScalingLabel.setDisplayedMnemonic('S');
        ScalingLabel.setLabelFor(scalingTextField);
        ScalingLabel.setText("Scaling:");
        // These 22-pixel sizes are replaced by the 70-pixel sizes set a few lines below, because
        // the later setter calls win.
        scalingTextField.setMaximumSize(new Dimension(22, 21));
        scalingTextField.setMinimumSize(new Dimension(22, 21));
        scalingTextField.setPreferredSize(new Dimension(22, 21));
        scalingUnits.setMaximumSize(new Dimension(22, 21));
        scalingUnits.setMinimumSize(new Dimension(22, 21));
        scalingUnits.setPreferredSize(new Dimension(22, 21));
        scalingUnits.setText("rpm");
        dutyCycleUnits.setText("at 100 % duty cycle");
        scalingTextField.setMaximumSize(new Dimension(70, 21));
        scalingTextField.setMinimumSize(new Dimension(70, 21));
        scalingTextField.setPreferredSize(new Dimension(70, 21));
        scalingTextField.setToolTipText("Full scale setting, units are dependent on operating mode.");
        scalingTextField.setHorizontalAlignment(JTextField.TRAILING);
        InvertCheckBox.setToolTipText("Invert the sign of input signal, valid only for 100% PWM input type.");
        InvertCheckBox.setMnemonic('N');
        FiftyRadioButton.setToolTipText("One wire Pulse Width Modulation, 50% input PWM commands 0 output.");
        FiftyRadioButton.setMnemonic('5');
        HundredRadioButton.setToolTipText("Two wire Pulse Width Modulation & Direction, 0% input PWM commands 0 output.");
        HundredRadioButton.setMnemonic('1');

        // When Enter is pressed, an accepted value moves focus on to the 50% radio button. A
        // rejected value keeps focus in the field so it can be corrected.
        scalingTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (scalingTextField_valueChanged())
                {
                    FiftyRadioButton.requestFocus();
                }
                else
                {
                    scalingTextField.requestFocus();
                }
            }
        });
        
        // Acts only when GUI events are not inhibited and the text differs from m_Scale. If the
        // new value is rejected, focus is pulled back into the field.
        scalingTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if( !(m_inhibitGuiEvents) && 
                    scalingTextField.getText().compareTo(m_Scale) != 0 )
                {
                    if( scalingTextField_valueChanged()==false )
                        scalingTextField.requestFocus();
                }
            }                
        });
        
        // When Enter is pressed, an accepted frequency moves focus to the close button. A rejected
        // one keeps focus in the field.
        frequencyTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (frequencyTextField_valueChanged())
                {
                    closeButton.requestFocus();
                }
                else
                {
                    frequencyTextField.requestFocus();
                }
            }
        });
        
        // Same guard as the scaling field, but compared against m_frequency.
        frequencyTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if( !(m_inhibitGuiEvents) && 
                    frequencyTextField.getText().compareTo(m_frequency) != 0 )
                {
                    if( frequencyTextField_valueChanged()==false )
                        frequencyTextField.requestFocus();
                }
            }                
        });

        invertPWMCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                invertPWMCheckBox_actionPerformed(e);
            }
        });

        InvertCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                InvertCheckBox_actionPerformed(e);
            }
        });

        // Each check box and radio button hands off to a handler that sets or clears one bit of
        // the configuration word and sends the result.
        FiftyRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                FiftyRadioButton_actionPerformed();
            }
        });

        HundredRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                HundredRadioButton_actionPerformed(e);
            }
        });

        InvertCheckBox.setText("Invert Sign Input");
        inputTypeLabel.setText("PWM Input Type:");
        optionsLabel.setText("Options:");
        invertPWMCheckBox.setText("Invert PWM Input");
        invertPWMCheckBox.setToolTipText("Check box for positive logic.");
        invertPWMCheckBox.setMnemonic('I');
        failsafeCheckBox.setText("Allow 100% Output");
        failsafeCheckBox.setToolTipText("Full on/off produces no motion.");
        failsafeCheckBox.setMnemonic('A');
        failsafeCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                failsafeCheckBox_actionPerformed(e);
            }
        });

        frequencyLabel.setDisplayedMnemonic('P');
        frequencyLabel.setLabelFor(frequencyTextField);
        frequencyLabel.setText("PWM Input Frequency:");
        frequencyTextField.setMaximumSize(new Dimension(41, 21));
        frequencyTextField.setMinimumSize(new Dimension(41, 21));
        frequencyTextField.setPreferredSize(new Dimension(41, 21));
        frequencyTextField.setRequestFocusEnabled(true);
        frequencyTextField.setText("");
        frequencyTextField.setHorizontalAlignment(JTextField.TRAILING);
        frequencyUnitsLabel.setText("KHz");
        uvPanel.setLayout(gridBagLayout1);
        uvPanel.setBorder(null);
        uvPanel.setMinimumSize(new Dimension(227, 59));
        uvPanel.setPreferredSize(new Dimension(227, 59));
        pwmPanel.setMaximumSize(new Dimension(32767, 32767));
        pwmPanel.setMinimumSize(new Dimension(286, 82));
        pwmPanel.setPreferredSize(new Dimension(286, 82));
        pwmPanel.setLayout(gridBagLayout4);

        PMWInputGroup.add(FiftyRadioButton);
        PMWInputGroup.add(HundredRadioButton);

        // This is only the starting selection; pwmConfigUpdate sets the real state once parameter
        // 168 has been read.
        FiftyRadioButton.setSelected(true);

        FiftyRadioButton.setText("50% Duty Cycle");
        HundredRadioButton.setText("100% Duty Cycle");
        // In the frequency row the label sits in column 0, the field in column 1 and the units in
        // column 2. The units cell has weight 5, so it takes most of the spare width.
        uvPanel.add(frequencyTextField,                    new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                                                                  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 8, 16, 0), 0, 0));
        uvPanel.add(frequencyLabel,                     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                                                  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 2, 16, 0), 0, 0));
        uvPanel.add(frequencyUnitsLabel,                   new GridBagConstraints(2, 0, 1, 1, 5.0, 0.0
                                                                                  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 3, 16, 10), 0, 0));
        // pwmPanel and uvPanel (added further down) both occupy row 1 across four columns, so
        // whichever one is visible takes the same spot.
        getContentPane().add(pwmPanel,                    new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0
                                                                                 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(26, 8, 0, 46), 0, 0));
        // scalingUnits shares cell (1,0) with scalingTextField; its 80-pixel left inset pushes it
        // past the 70-pixel-wide field.
        getContentPane().add(scalingUnits,                     new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                                                                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(28, 80, 0, 5), 0, 0));
        getContentPane().add(dutyCycleUnits,                    new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
                                                                                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(28, 10, 0, 45), 0, 0));
        getContentPane().add(optionsLabel,            new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                                             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
        getContentPane().add(invertPWMCheckBox,            new GridBagConstraints(0, 3, 4, 1, 0.0, 0.0
                                                                                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 32, 0, 0), 0, 0));
        getContentPane().add(failsafeCheckBox,             new GridBagConstraints(0, 4, 4, 1, 0.0, 0.0
                                                                                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 32, 0, 0), 0, 0));
        getContentPane().add(InvertCheckBox,           new GridBagConstraints(0, 5, 4, 1, 0.0, 0.0
                                                                              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 32, 21, 0), 0, 0));
        pwmPanel.add(FiftyRadioButton,                  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                                               ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(6, 4, 5, 0), 0, 0));
        pwmPanel.add(HundredRadioButton,              new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                                                             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 15, 5, 0), 0, 0));
        pwmPanel.add(inputTypeLabel,                 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                                            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 13), 0, 0));
        getContentPane().add(uvPanel,                   new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0
                                                                               ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(26, 8, 23, 105), 0, 0));
        getContentPane().add(scalingTextField,  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                                                         ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(28, 6, 0, 0), 0, 0));
        getContentPane().add(ScalingLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(28, 15, 0, 0), 0, 0));
        getContentPane().add(closeButton,      new GridBagConstraints(3, 6, 1, 1, 0.0, 0.0
                                                                        ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(8, 0, 8, 10), 0, 0));
    }

    /**
     * Sets the window up only when it is first opened. A window that is already visible is simply
     * shown again, without subscribing twice or starting a second timer.
     */
    public void show()
    {
        if(isVisible())
        {
            super.show();
            return;
        }

        // add listeners
        m_PWMConfig = Integer.MAX_VALUE;
        // Clears the caches so the first updateGUI call for each parameter always refreshes its
        // control.
        m_Scale = null;
        m_frequency = null;
        mainFrame.amplifierInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        mainFrame.amplifierInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
        mainFrame.programMgr.commErrorNotifier().addObserver(this.commErrorObsrv);

        // Controls are filled before key listeners are attached and before polling starts.
        readAllParameters();

        addKeyListeners(getContentPane().getComponents());

        // Polls the amplifier every 500 ms through VarMonitorTimerListener; dispose stops the
        // timer.
        m_paramMonitorTimer = new Timer(500, new VarMonitorTimerListener());
        m_paramMonitorTimer.start();

        super.show();
    }

    /**
     * Restarts polling when the screen is refreshed, but only once show has created the timer.
     */
    protected void refreshScreen()
    {
        if( m_paramMonitorTimer != null )
            m_paramMonitorTimer.start();

        super.refreshScreen();
    }

    /**
     * Loads every control from locally held parameter values while GUI events are inhibited, so
     * field updates do not trigger the change handlers.
     */
    protected void readAllParameters()
    {
        m_inhibitGuiEvents=true;

        // Must run before changeScalingUnitLabel, because mode 13 copies these two values into the
        // label and into m_SignalUnits.
        SpeedScaleUnitText = com.peltetro.util.Unit.getVelocityUnitsString();
        m_UnitSpeed = com.peltetro.util.Unit.getVelocityUnits();

        short opMode = Short.parseShort(mainFrame.amplifierInUse.getParameterLocalValue(
            (short) 36,(short) 0));
        // Sets m_SignalUnits, which the read of parameter 169 just below depends on.
        changeScalingUnitLabel(opMode);

        updateGUI((short) 168,mainFrame.amplifierInUse.getParameterLocalValue(
            (short) 168,(short) 0));
        updateGUI((short) 169,mainFrame.amplifierInUse.getParameterLocalValue(
            (short) 169,m_SignalUnits));

        // The frequency is read only on amplifiers that report UV PWM capability.
        if( mainFrame.amplifierInUse.features.isAmpUVPWMCapable() )
        {
            updateGUI((short) 182,mainFrame.amplifierInUse.getParameterLocalValue(
                (short) 182,(short) 8));
        }
        m_inhibitGuiEvents=false;
    }

    /**
     * Returns true if handleTextFieldChange accepts the scaling text for parameter 169. On success
     * the text becomes the new m_Scale, so later focus-lost events see no difference. Events stay
     * inhibited throughout, so the focus-lost handler does nothing while the change is being
     * handled.
     */
    boolean scalingTextField_valueChanged()
    {
        m_inhibitGuiEvents = true;
        if( handleTextFieldChange((short) 169,
                                  scalingTextField.getText(),
                                  m_Scale,
                                  m_SignalUnits,
                                  scalingTextField) )
        {
            m_Scale = scalingTextField.getText();
            m_inhibitGuiEvents=false;
            return true;
        }
        m_inhibitGuiEvents=false;
        return false;
    }

    /**
     * Same steps as the scaling field, applied to parameter 182 with units code 8 and the cache
     * m_frequency.
     */
    boolean frequencyTextField_valueChanged()
    {
        m_inhibitGuiEvents = true;
        if( handleTextFieldChange((short) 182,
                                  frequencyTextField.getText(),
                                  m_frequency,
                                  (short) 8,
                                  frequencyTextField) )
        {
            m_frequency = frequencyTextField.getText();
            m_inhibitGuiEvents=false;
            return true;
        }
        m_inhibitGuiEvents=false;
        return false;
    }

    /**
     * Sets or clears bit 4. For example, with m_PWMConfig at 5, unchecking sends 5 & ~4 = 1.
     * m_PWMConfig itself is not changed here; it follows once the new value reaches updateGUI.
     */
    void InvertCheckBox_actionPerformed(ActionEvent e)
    {
        int newConfig = 0;

        if( InvertCheckBox.isSelected() )
            newConfig = m_PWMConfig | 4;
        else
            newConfig = m_PWMConfig & ~4;

        setInputConfig(newConfig);
    }

    /**
     * Sets or clears bit 2. For example, checking with m_PWMConfig at 1 sends 1 | 2 = 3.
     */
    void invertPWMCheckBox_actionPerformed(ActionEvent e)
    {
        int newConfig = 0;

        if( invertPWMCheckBox.isSelected() )
            newConfig = m_PWMConfig | 2;
        else
            newConfig = m_PWMConfig & ~2;

        setInputConfig(newConfig);
    }

    /**
     * Sets or clears bit 8. For example, checking with m_PWMConfig at 1 sends 9.
     */
    void failsafeCheckBox_actionPerformed(ActionEvent e)
    {
        int newConfig = 0;

        if( failsafeCheckBox.isSelected() )
            newConfig = m_PWMConfig | 8;
        else
            newConfig = m_PWMConfig & ~8;

        setInputConfig(newConfig);
    }

    /**
     * Clears bit 1 and disables the sign-invert box. Bit 4 is kept, so 13 becomes 12 and the
     * invert bit stays set in the word. On a virtual amplifier, observers are told at once.
     */
    void FiftyRadioButton_actionPerformed()
    {
        int newConfig;

        newConfig = m_PWMConfig & ~1;
        InvertCheckBox.setEnabled(false);
        setInputConfig(newConfig);

        if( mainFrame.isAmpVirtual() )
            pwmCommandControlChanged.notifyObservers();
    }

    /**
     * Sets bit 1 and enables the sign-invert box. Before sending the new word, it writes "0" to
     * each direction debounce parameter and to the matching direction-pin parameters, and saves
     * each one to flash.
     */
    void HundredRadioButton_actionPerformed(ActionEvent e)
    {
        int newConfig = m_PWMConfig | 1;
        InvertCheckBox.setEnabled(true);
        short[] m_pwmDirectionParameterIdArray = mainFrame.amplifierInUse.features.getpwmDirectionInputPinNumber();
        short[] m_pwmDirDebounceParameterIdArray = mainFrame.amplifierInUse.features.getPWMdirDebounceParamId();
        int number0fDirectionVars = 0;
        // Decides how many direction parameters are cleared: one when differential PWM is off, two
        // when it is on.
        if(mainFrame.amplifierInUse.features.isAmpDifferentialPwmEnabled())
            number0fDirectionVars = 1;
        String debounceTime = "0";
        for(int i=0;i<m_pwmDirDebounceParameterIdArray.length;i++)
        {
           sendParameter(m_pwmDirDebounceParameterIdArray[i],debounceTime,(short) 0);
           writeParamToFlash(m_pwmDirDebounceParameterIdArray[i]); 
           // For example, with three debounce ids and differential PWM on, indices 0 and 1 clear a
           // direction parameter as well, while index 2 clears only its debounce parameter.
           if(i<=number0fDirectionVars)
           {
               sendParameter(m_pwmDirectionParameterIdArray[i],Short.toString((short) 0),(short) 0);
               writeParamToFlash(m_pwmDirectionParameterIdArray[i]);
           }
        }
        
        setInputConfig(newConfig);
        if( mainFrame.isAmpVirtual() )
            pwmCommandControlChanged.notifyObservers();
    }

    /**
     * Sends the whole word as decimal text to parameter 168 with units code 0.
     */
    private void setInputConfig(int newConfig)
    {
        sendParameter((short) 168, Integer.toString(newConfig), (short) 0);
    }

    /**
     * Applies a value for parameter 168, 169 or 182 to its control; any other id is ignored.
     */
    protected void updateGUI(short paramId, String newValue)
    {
        short opMode = Short.parseShort(mainFrame.amplifierInUse.getParameterLocalValue((short) 36, (short) 0));

        switch(paramId)
        {
        case 168:
            // Acts on the first value after show, or when the value differs. For example, if 9
            // arrives while m_PWMConfig is 1, the controls are rebuilt and observers are notified.
            if( m_PWMConfig ==  Integer.MAX_VALUE ||
                m_PWMConfig != Integer.parseInt(newValue))
            {
                pwmConfigUpdate(newValue);
                pwmCommandControlChanged.notifyObservers();
            }
            break;

        case 169:
            // Compares without regard to case, and rewrites the field only when the value really
            // changed, so polling with an unchanged value leaves the text alone.
            if( m_Scale == null || newValue.compareToIgnoreCase(m_Scale) != 0)
            {
                m_Scale = newValue;
                scalingTextField.setText(newValue);
            }
            break;

        case 182:
            if( m_frequency == null || newValue.compareToIgnoreCase(m_frequency) != 0)
            {
                m_frequency = newValue;
                frequencyTextField.setText(newValue);
            }
            break;

        default:
            break;
        }
    }

    /**
     * Stores the new word and mirrors each bit onto its control. For example, 9 gives the 100%
     * button, a checked failsafe box, unchecked invert boxes and an enabled sign-invert box.
     */
    private void pwmConfigUpdate(String newValue)
    {
        m_PWMConfig = Integer.parseInt(newValue);

        if( (m_PWMConfig & 2) == 2)
            invertPWMCheckBox.setSelected(true);
        else
            invertPWMCheckBox.setSelected(false);

        if( (m_PWMConfig & 8) == 8)
            failsafeCheckBox.setSelected(true);
        else
            failsafeCheckBox.setSelected(false);

        if((m_PWMConfig & 4) == 4)
            InvertCheckBox.setSelected(true);
        else
            InvertCheckBox.setSelected(false);

        if((m_PWMConfig & 1) == 1)
        {
            FiftyRadioButton.setSelected(false);
            HundredRadioButton.setSelected(true);
            InvertCheckBox.setEnabled(true);
        }
        else
        {
            FiftyRadioButton.setSelected(true);
            HundredRadioButton.setSelected(false);
            InvertCheckBox.setEnabled(false);
        }
    }

    /**
     * Reverses show: removes the three observers and the key listeners and stops polling before
     * the superclass dispose runs.
     */
    public void dispose()
    {
        // remove listeners
        mainFrame.amplifierInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        mainFrame.amplifierInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
        mainFrame.programMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        removeKeyListeners(getContentPane().getComponents());

        if( m_paramMonitorTimer != null )
            m_paramMonitorTimer.stop();

        super.dispose();
    }

    /**
     * Reacts only when bit 1 of the change mask is set. In that case it relabels the units for the
     * current mode and resets the scaling value.
     */
    protected void basicSetupChanged(short changes)
    {
        if( (changes & 1) == 1)
        {
            changeScalingUnitLabel(Short.parseShort(mainFrame.amplifierInUse.getParameterLocalValue((short) 36,(short) 0)));
            initScalingValues();
        }
    }

    /**
     * Chooses the units label, sets m_SignalUnits, and decides whether the frequency panel or the
     * PWM panel is shown.
     */
    void changeScalingUnitLabel(short opMode)
    {
        boolean isUv = false;

        switch(opMode)
        {
        case 13:
            scalingUnits.setText(SpeedScaleUnitText);
            m_SignalUnits = m_UnitSpeed;
            break;

        // Mode 5 forces the 50% button and clears the failsafe and sign-invert boxes on screen
        // only, without sending anything. It then falls through to use mode 3's units.
        case 5:
            isUv = true;
            FiftyRadioButton.setSelected(true);
            failsafeCheckBox.setSelected(false);
            InvertCheckBox.setSelected(false);

            // fall through to select current units

        case 3:
            scalingUnits.setText("A");
            m_SignalUnits = 37;
            break;

        // Any mode other than 3, 5 or 13 closes the window.
        default:
            this.dispose();
            break;
        }

        // When the frequency panel is shown, the PWM panel and the failsafe and sign-invert boxes
        // are hidden, and the other way round.
        uvPanel.setVisible(isUv);
        pwmPanel.setVisible(!isUv);
        failsafeCheckBox.setVisible(!isUv);
        InvertCheckBox.setVisible(!isUv);
    }

    /**
     * Resets the scaling value for modes 3 and 5 from the current settings and for mode 13 from
     * the velocity settings; other modes are left unchanged.
     */
    protected void initScalingValues()
    {
        short opMode = Short.parseShort(mainFrame.amplifierInUse.getParameterLocalValue((short) 36,(short) 0));

        switch(opMode)
        {
        case 3:
        case 5:
            initCurrentSettings();
            break;
        case 13:
            initVelocitySettings();
            break;
        default:
            break;
        }
    }

    public Observable pwmCommandControlChangeObservable()
    {
        return pwmCommandControlChanged;
    }

    /**
     * Observable notifies only after setChanged, so this override sets the flag on every call.
     * Observable's no-argument notifyObservers passes null to this method, so the no-argument
     * calls used in this class go through here too.
     */
    protected class PWMCommandControlChangeNotifier extends Observable
    {
        public void notifyObservers(Object e)
        {
            setChanged();
            super.notifyObservers(e);
        }
    }

    /**
     * Resets the scaling value to parameter 58, read in the velocity units, with GUI events
     * inhibited.
     */
    private void initVelocitySettings()
    {
        String  maxVelocity = this.mainFrame.amplifierInUse.getParameterLocalValue(
            (short) 58,com.peltetro.util.Unit.getVelocityUnits());

        // Reinitialize rather than leave garbage.
        m_inhibitGuiEvents = true;
        // Passes "0" as the previous value rather than m_Scale.
        handleTextFieldChange((short) 169,
                              maxVelocity,
                              "0",
                              com.peltetro.util.Unit.getVelocityUnits(),
                              scalingTextField);
        scalingTextField.setText(maxVelocity);
        // Records the value locally and writes parameter 169 to flash. Storing it in m_Scale keeps
        // the focus-lost handler from treating it as a user edit.
        this.mainFrame.amplifierInUse.setParameterLocalValue((short) 169,
                                                             maxVelocity,
                                                             com.peltetro.util.Unit.getVelocityUnits());
        this.writeParamToFlash((short) 169);
        m_Scale = maxVelocity;
        m_inhibitGuiEvents = false;
    }

    /**
     * Same reset as the velocity version, but it uses parameter 33 in units code 37.
     */
    private void initCurrentSettings()
    {
        String  maxCurrent = this.mainFrame.amplifierInUse.getParameterLocalValue(
                      (short) 33,(short) 37);

        //  Reinitialize rather than leave garbage.
        m_inhibitGuiEvents = true;
        handleTextFieldChange((short) 169,
                              maxCurrent,
                              "0",
                              (short) 37,
                              scalingTextField);
        scalingTextField.setText(maxCurrent);
        mainFrame.amplifierInUse.setParameterLocalValue((short) 169,
                                                             maxCurrent,
                                                             (short) 37);
        writeParamToFlash((short) 169);
        m_Scale = maxCurrent;

        // On UV-capable amplifiers it also reloads the frequency field from the local value of
        // 182, without writing it.
        if( mainFrame.amplifierInUse.features.isAmpUVPWMCapable() )
        {
            m_frequency = mainFrame.amplifierInUse.getParameterLocalValue(
                (short) 182,(short) 8);
            frequencyTextField.setText(m_frequency);
        }
        m_inhibitGuiEvents = false;
    }

    /**
     * On each tick it requests parameters 168 and 169 from the amplifier, using the current
     * m_SignalUnits for 169, and also 182 where the amplifier is UV-capable.
     */
    private class VarMonitorTimerListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            getParamFromAmp((short) 168,(short) 0);
            getParamFromAmp((short) 169,m_SignalUnits);

            if( mainFrame.amplifierInUse.features.isAmpUVPWMCapable() )
                getParamFromAmp((short) 182,(short) 8);

            // This object stimulates communications between the GUI and the amp.
        }
    }
}
