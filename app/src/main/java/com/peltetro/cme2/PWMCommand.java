/*
 * A dialog screen that shows and edits an amplifier's PWM command settings: a bit-packed input
 * configuration (parameter 168), a full-scale scaling value (169) and, on amps that report UV-PWM
 * capability, an input frequency (182, read in units 8). show() clears the cached values,
 * registers observers, loads local values through readAllParameters and starts a 500 ms timer.
 * Each timer tick requests fresh values, and each finished command comes back through
 * handleCommandComplete into updateGUI, which is the only place that sets widgets from amp data.
 * User edits go out through sendParameter or handleTextFieldChange. The m_inhibitGuiEvents flag is
 * raised around programmatic updates so that focus listeners do not echo those updates back as
 * writes.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.Unit;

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
 * The operating mode read from parameter 36 decides which controls are shown. Mode 5 shows the
 * frequency panel, while modes 3 and 13 show the duty-cycle type panel. Any other mode closes the
 * screen.
 */
public class PWMCommand extends CME2Frame
{
    String[] directionStrings = {"Positive", "Negative"};
    Border border1;
    TitledBorder titledBorder1;
    JLabel ScalingLabel = new JLabel();
    JLabel dutyCycleUnits = new JLabel();
    /**
     * Grouping the two radio buttons makes them mutually exclusive, so selecting one clears the
     * other.
     */
    private ButtonGroup PMWInputGroup = new ButtonGroup();
    Border border2;
    TitledBorder titledBorder2;
    Border border3;



    // Shared Variables
    protected int m_PWMConfig = Integer.MAX_VALUE;
    /**
     * The last scaling text known to match the amp. Null means nothing has been loaded yet, which
     * makes updateGUI accept the next value for 169 whatever it is.
     */
    protected String m_Scale;
    /**
     * The last frequency text known to match the amp. Null forces the next value for 182 into the
     * field, as with m_Scale.
     */
    protected String m_frequency;

    protected JTextField scalingTextField = new JTextField();
    protected JCheckBox InvertCheckBox = new JCheckBox();
    protected JRadioButton FiftyRadioButton = new JRadioButton();
    protected JRadioButton HundredRadioButton = new JRadioButton();
    protected JLabel scalingUnits = new JLabel();
    /**
     * The velocity unit code captured in readAllParameters. It becomes m_SignalUnits in mode 13.
     */
    protected short m_UnitSpeed;
    /**
     * The unit code used whenever parameter 169 is read or written. changeScalingUnitLabel sets it
     * to 37 in modes 3 and 5, and to m_UnitSpeed in mode 13.
     */
    protected short m_SignalUnits;
    /**
     * The label text matching m_UnitSpeed, shown beside the scaling field in mode 13.
     */
    protected String SpeedScaleUnitText;
    // Notifies observers when the PWM configuration changes
    protected PWMCommandControlChangeNotifier pwmCommandControlChanged =
                        new PWMCommandControlChangeNotifier();



    JLabel inputTypeLabel = new JLabel();
    JLabel optionsLabel = new JLabel();
    JCheckBox invertPWMCheckBox = new JCheckBox();
    JCheckBox failsafeCheckBox = new JCheckBox();
    JLabel frequencyLabel = new JLabel();
    JTextField frequencyTextField = new JTextField();
    JLabel frequencyUnitsLabel = new JLabel();
    /**
     * The frequency panel and pwmPanel sit in the same grid cell (0,1), and changeScalingUnitLabel
     * makes exactly one of them visible.
     */
    JPanel uvPanel = new JPanel();
    JPanel pwmPanel = new JPanel();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();

    /** Constructor. */
    public PWMCommand()
    {
        screenName = "PWM Command";
        // The timer is only created here. startMonitorTimer and stopMonitorTimer run it while the
        // screen is shown, and each tick goes to VarMonitorTimerListener.
        m_paramMonitorTimer = new Timer(500, new VarMonitorTimerListener());
        try
        {
            // A failure while building the layout is printed and otherwise swallowed, so the
            // dialog can still be created with only part of its layout.
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
     }


   /**
    * Initialize components
    *
    @throws Exception
    */
    @Override
    protected void jbInit() throws Exception 
	{
        super.jbInit();
        border2 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
        titledBorder2 = new TitledBorder(border2,"PWM Command");
		border3 = new TitledBorder(BorderFactory.createEtchedBorder
		(Color.white,new Color(134, 134, 134)),"PWM Input Type");
        border1 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Configuration");
        getContentPane().setLayout(gridBagLayout2);
        ScalingLabel.setDisplayedMnemonic('S');
        ScalingLabel.setLabelFor(scalingTextField);
        ScalingLabel.setText("Scaling:");
        scalingTextField.setMaximumSize(new Dimension(22, 21));
        scalingTextField.setMinimumSize(new Dimension(22, 21));
        scalingTextField.setPreferredSize(new Dimension(22, 21));
        scalingUnits.setMaximumSize(new Dimension(40, 21));
        scalingUnits.setMinimumSize(new Dimension(40, 21));
        scalingUnits.setPreferredSize(new Dimension(40, 21));
        scalingUnits.setText("rpm");
		dutyCycleUnits.setText("at 100 % duty cycle");
        // These 70x21 sizes replace the 22x21 sizes set a few lines above, so the field lays out
        // 70 pixels wide.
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

        // Pressing Enter commits the scaling value. On success focus moves to the 50% radio
        // button. On failure focus stays in the field so the user can correct the entry.
        scalingTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if(scalingTextField_valueChanged()){
                    FiftyRadioButton.requestFocus();
                }
                else{
                    // keep focus in text field
                    scalingTextField.requestFocus();
                }
            }
        });

        scalingTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                // The listener leaves the field alone while a programmatic update is in progress
                // or when the text still equals m_Scale. Without this check, just tabbing through
                // the field would resend an unchanged value.
                if(m_inhibitGuiEvents || (scalingTextField.getText().compareTo(m_Scale)==0)){
                    return;
                }
                if(scalingTextField_valueChanged()){
                    // activity will move focus
                }
                else{
                    // keep focus in text field
                    scalingTextField.requestFocus();
                }
            }
        });
        // Pressing Enter commits the frequency. Success moves focus to the base frame's close
        // button, and failure keeps the cursor in the field.
        frequencyTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if(frequencyTextField_valueChanged()){
                    closeButton.requestFocus();
                }
                else{
                    // keep focus in text field
                    frequencyTextField.requestFocus();
                }
            }
        });

        frequencyTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                // This is the same guard as for scaling. It compares against m_frequency, which
                // updateGUI or initCurrentSettings must set before the field can lose focus.
                if(m_inhibitGuiEvents || (frequencyTextField.getText().compareTo(m_frequency)==0)){
                    return;
                }
                if(frequencyTextField_valueChanged()){
                    // activity will move focus
                }
                else{
                    // keep focus in text field
                    frequencyTextField.requestFocus();
                }
            }
        });

		// Each option checkbox rebuilds the configuration word from m_PWMConfig and sends the
		// whole word, so no other bit is lost by the change.
		invertPWMCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                invertPWMCheckBox_actionPerformed(e);
            }
        });

        InvertCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                InvertCheckBox_actionPerformed(e);
            }
        });

        FiftyRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                FiftyRadioButton_actionPerformed();
            }
        });

        HundredRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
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
        failsafeCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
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
        // 50% is selected until pwmConfigUpdate applies bit 0 of the value read from the amp.
        FiftyRadioButton.setSelected(true);
        FiftyRadioButton.setText("50% Duty Cycle");
        HundredRadioButton.setText("100% Duty Cycle");
        uvPanel.add(frequencyTextField,
                      new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            		  ,GridBagConstraints.WEST, GridBagConstraints.NONE
            		  ,new Insets(10, 8, 16, 0), 0, 0));
        uvPanel.add(frequencyLabel,
                   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
           		  	,GridBagConstraints.WEST, GridBagConstraints.NONE
           		  	,new Insets(10, 2, 16, 0), 0, 0));
        uvPanel.add(frequencyUnitsLabel,
                   new GridBagConstraints(2, 0, 1, 1, 5.0, 0.0
                   	,GridBagConstraints.WEST, GridBagConstraints.NONE
                   	,new Insets(10, 3, 16, 10), 0, 0));
		// pwmPanel spans all four columns of row 1, the same cell that uvPanel takes below. This
		// works because only one of the two is visible at a time.
		getContentPane().add(pwmPanel,new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0
        		,GridBagConstraints.CENTER, GridBagConstraints.NONE
        		,new Insets(26, 8, 0, 46), 0, 0));
		// scalingUnits shares cell (1,0) with the scaling field. Its 80-pixel left inset places it
		// past the field, which has a 6-pixel inset and a width of 70, for a right edge at 76.
		getContentPane().add(scalingUnits,new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
        		  	,GridBagConstraints.WEST, GridBagConstraints.NONE
        		  	,new Insets(28, 80, 0, 5), 0, 0));
		getContentPane().add(dutyCycleUnits,new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
        		  	,GridBagConstraints.WEST, GridBagConstraints.NONE
        		  	,new Insets(28, 10, 0, 45), 0, 0));
		getContentPane().add(optionsLabel,new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
         		  	,GridBagConstraints.WEST, GridBagConstraints.NONE
         		  	,new Insets(0, 15, 0, 0), 0, 0));
		getContentPane().add(invertPWMCheckBox,new GridBagConstraints(0, 3, 4, 1, 0.0, 0.0
   			        ,GridBagConstraints.WEST, GridBagConstraints.NONE
   			        ,new Insets(0, 32, 0, 0), 0, 0));
		getContentPane().add(failsafeCheckBox,new GridBagConstraints(0, 4, 4, 1, 0.0, 0.0
   			        ,GridBagConstraints.WEST, GridBagConstraints.NONE
   			        ,new Insets(0, 32, 0, 0), 0, 0));
		getContentPane().add(InvertCheckBox,new GridBagConstraints(0, 5, 4, 1, 0.0, 0.0
   			    	  ,GridBagConstraints.WEST, GridBagConstraints.NONE
   			    	  ,new Insets(0, 32, 21, 0), 0, 0));
    	pwmPanel.add(FiftyRadioButton,new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        		,GridBagConstraints.CENTER, GridBagConstraints.NONE
        		,new Insets(6, 4, 5, 0), 0, 0));
    	pwmPanel.add(HundredRadioButton,new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
        		,GridBagConstraints.WEST, GridBagConstraints.NONE
        		,new Insets(6, 15, 5, 0), 0, 0));
    	pwmPanel.add(inputTypeLabel,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        		,GridBagConstraints.WEST, GridBagConstraints.NONE
        		,new Insets(6, 0, 0, 13), 0, 0));
        getContentPane().add(uvPanel,
    			new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0
    					,GridBagConstraints.CENTER, GridBagConstraints.NONE
    					,new Insets(26, 8, 23, 105), 0, 0));
        getContentPane().add(scalingTextField,new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE
                ,new Insets(28, 6, 0, 0), 0, 0));
        getContentPane().add(ScalingLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE
                ,new Insets(28, 15, 0, 0), 0, 0));
        // The close button is a base-class component placed in the last row (6) and right-aligned
        // in column 3.
        getContentPane().add(closeButton,new GridBagConstraints(3, 6, 1, 1, 0.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE
                ,new Insets(8, 0, 8, 10), 0, 0));
    }


    /**
     * Dialogs are reused by show()ing them after they are hidden, so show()
     * re-initializes the dialog before each subsequent use.
     */
    @Override
    public void show()
    {
        // If the dialog is already open, calling show again only brings it forward. Observers are
        // not registered a second time and the cached values are not reloaded.
        if(isVisible())
        {
            super.show();  // Transfer focus to dialog
            return;
        }

        // reset cached values so that everything is reloaded
        m_PWMConfig = Integer.MAX_VALUE;
        // Setting the caches back to their sentinels (MAX_VALUE and null) makes updateGUI treat
        // every value from the amp as new on the next load.
        m_Scale = null;
        m_frequency = null;

        // sign up to get notified when Serial Commands are issued to amp
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        // The refresh observer routes screen refreshes to refreshScreen, which restarts polling
        // before the base-class refresh runs.
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv); // see CME2Frame.refreshScreen
        // sign up to be notified of communication errors
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);

        // Values are loaded before the timer starts, so m_SignalUnits is already set for the
        // timer's first read of 169.
        readAllParameters();
        addKeyListeners(getContentPane().getComponents());
        startMonitorTimer();
        super.show();
    }


    /** End communication and close dialog. */
    @Override
    public void dispose()
    {
        // This undoes each registration made in show, so a closed and hidden dialog receives no
        // further amp notifications until it is shown again.
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        removeKeyListeners(getContentPane().getComponents());
        stopMonitorTimer();

        // let base class clean up
        super.dispose();
    }


    /** Restart monitoring and refresh the screen. */
    @Override
    protected void refreshScreen()
    {
        // Polling restarts before the base refresh runs.
        startMonitorTimer();
        super.refreshScreen();
    }


    /**
     * Called at start of every screen display to load local values.
     */
    @Override
    protected void readAllParameters()
    {
        // The flag stays up for the whole load, so the text changes made by updateGUI do not fire
        // the focus-lost write path.
        m_inhibitGuiEvents = true;

        SpeedScaleUnitText=Unit.getVelocityUnitsString();
        m_UnitSpeed=Unit.getVelocityUnits();
        // Parameter 36 holds the operating mode. It is parsed as a short, so a non-numeric local
        // value throws NumberFormatException here.
        short opMode = Short.parseShort(MainApplication.progMgr.ampInUse.
                getParameterLocalValue((short)36,(short)0));
        // This must run before 169 is read, because it sets m_SignalUnits, which gives the units
        // the scaling is read in.
        changeScalingUnitLabel(opMode);

        // get and set local values for every PWM Variable
        updateGUI((short)168, MainApplication.progMgr.ampInUse.
                getParameterLocalValue((short)168,(short)0));
        // The scaling value is fetched in whichever unit changeScalingUnitLabel chose: 37 for
        // current modes, or the velocity unit in mode 13.
        updateGUI((short)169, MainApplication.progMgr.ampInUse.
                getParameterLocalValue((short)169,m_SignalUnits));

        // The frequency is read only on UV-PWM-capable amps, and the timer makes the same check
        // before polling 182.
        if(MainApplication.progMgr.ampInUse.features.isAmpUVPWMCapable())
        {
            updateGUI((short)182,
                MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short)182,(short)8));
        }

        m_inhibitGuiEvents = false;
    }


    boolean scalingTextField_valueChanged()
    {
        // Events are inhibited around the write so that focus moves during handleTextFieldChange
        // do not trigger a second write through focusLost.
        m_inhibitGuiEvents = true;
        // write the scaling back in the current signal units
        if( handleTextFieldChange((short)169,scalingTextField.getText(),
                m_Scale,m_SignalUnits,scalingTextField) == true)
        {
            // The new text is cached only on success. After a failure, m_Scale still holds the
            // previous value, so the next focus loss tries again.
            m_Scale = scalingTextField.getText();
            m_inhibitGuiEvents = false;
            return true;
        }
        else
        {
            m_inhibitGuiEvents=false;
            return false;
        }
    }





    boolean frequencyTextField_valueChanged()
    {
        // This follows the same pattern as scalingTextField_valueChanged, but for parameter 182 in
        // units 8.
        m_inhibitGuiEvents = true;
        if( handleTextFieldChange((short)182,frequencyTextField.getText(),
                m_frequency,(short)8,frequencyTextField) == true)
        {
            m_frequency = frequencyTextField.getText();
            m_inhibitGuiEvents = false;
            return true;
        }
        else
        {
            m_inhibitGuiEvents=false;
            return false;
        }
    }





    /** Save bit-state into m_PWMConfig and also write out to the amp */
    void InvertCheckBox_actionPerformed(ActionEvent e)
    {
        // Bit 2 holds the sign inversion. For example, with m_PWMConfig at 5, checking the box
        // gives 5 & ~4 = 1, then 1 | 4 = 5, so 5 is sent, while unchecking sends 1. m_PWMConfig
        // itself is not changed here; it changes when updateGUI later receives a different value
        // for 168.
        int config = m_PWMConfig & ~4;
        if(InvertCheckBox.isSelected())
            config |= 4;
        setInputConfig(config);
    }


    void invertPWMCheckBox_actionPerformed(ActionEvent e)
    {
        // Bit 1 maps to invertPWMCheckBox. For example, 5 & ~2 = 5, and checking the box gives 5 |
        // 2 = 7.
        int config = m_PWMConfig & ~2;
        if(invertPWMCheckBox.isSelected())
            config |= 2;
        setInputConfig(config);
    }


    void failsafeCheckBox_actionPerformed(ActionEvent e)
    {
        // Bit 3 maps to the "Allow 100% Output" box. For example, 5 & ~8 = 5, and checking the box
        // gives 5 | 8 = 13.
        int config = m_PWMConfig & ~8;
        if(failsafeCheckBox.isSelected())
            config |= 8;
        setInputConfig(config);
    }


    /** Allow 50% Duty Cycle input PWM Type Selected, Reset the PWM Configured Items. */
    void FiftyRadioButton_actionPerformed()
    {
        // Input Type is the lowest bit, clear it.
        int config = m_PWMConfig & ~1;
        InvertCheckBox.setEnabled(false); // option not valid at 50% mode
        // Only bit 0 is cleared, so a sign-inversion bit (4) already set is sent unchanged while
        // its checkbox is disabled.
        setInputConfig(config);
        // For a non-virtual amp, observers are notified from updateGUI once the changed value of
        // 168 comes back.
        if (MainApplication.progMgr.ampInUse.isAmpVirtual()){
            // notify observers for the virtual amp
            pwmCommandControlChanged.notifyObservers();
        }
    }


    /** Select 100% Duty Cycle input PWM Type and Reset the PWM Configured Items.*/
    void HundredRadioButton_actionPerformed(ActionEvent e)
    {
        // Input Type is the lowest bit, set it.
        int config = m_PWMConfig | 1;
        // Switching to 100% mode first clears each debounce and direction parameter that features
        // reports for this hardware type, configuration, pull-up setting and axis. Each is sent as
        // 0 and written to flash, and only after that is the new configuration sent.
        InvertCheckBox.setEnabled(true); // valid only at 100% mode
        short hwType = MainApplication.progMgr.ampInUse.getHardwareType();
        // Parameter 165 is read as the pull-up setting, and passed as such to both lookups.
        short m_digitalPullUps = Short.parseShort(
                MainApplication.progMgr.ampInUse.getParameterLocalValue((short)165, (short)0));
        short[] m_pwmDirectionParameterIdArray =
            MainApplication.progMgr.ampInUse.features.getpwmDirectionInputPinNumber(hwType,(short)config, m_digitalPullUps, MainApplication.progMgr.ampInUse.getAxisNumber());
        short[] m_pwmDirDebounceParameterIdArray =
            MainApplication.progMgr.ampInUse.features.getPWMdirDebounceParamId(hwType,(short)config, m_digitalPullUps, MainApplication.progMgr.ampInUse.getAxisNumber());
        int numberOfDirectionVars = 0;
        // With differential PWM enabled, this limit lets direction parameters at indices 0 and 1
        // be cleared. Otherwise only index 0 is cleared.
        if(MainApplication.progMgr.ampInUse.features.isAmpDifferentialPwmEnabled()) numberOfDirectionVars = 1;
        String debounceTime = "0";
        // clear debounce time and direction input settings
        for(int i=0; i< m_pwmDirDebounceParameterIdArray.length; i++){
            sendParameter(m_pwmDirDebounceParameterIdArray[i],debounceTime,(short)0);
            writeParamToFlash(m_pwmDirDebounceParameterIdArray[i]);
            // A direction entry is used for each debounce index up to numberOfDirectionVars. The
            // direction array therefore needs at least that many entries, or as many as the
            // debounce array if it is shorter.
            if(i<=numberOfDirectionVars){
                sendParameter(m_pwmDirectionParameterIdArray[i],Short.toString((short)0),(short)0);
                writeParamToFlash(m_pwmDirectionParameterIdArray[i]);
            }
        }// for
        setInputConfig(config);
        if (MainApplication.progMgr.ampInUse.isAmpVirtual()){
            // notify observers for the virtual amp
            pwmCommandControlChanged.notifyObservers();
        }
    }


    /** Send the new PWM configuration to the amp.
     * @param newConfig is int argument for config */
    private void setInputConfig(int newConfig)
    {
        // The whole configuration word goes out as parameter 168 in units 0, formatted as decimal
        // text.
        sendParameter((short)168,Integer.toString(newConfig),(short)0);
    }




    /**
     * Update GUI and local values following completion of serial commands.
     *
     * @param cmd is command that just finished
     */
    @Override
    protected void handleCommandComplete(CommCommand cmd)
    {
         // Only variable commands carry a parameter id and value that this screen displays.
         if (!cmd.isVariableCommand())
         {
              return;  // only variable commands are handled here
         }
         // Set and get commands both fall through to updateGUI below, so a confirmed write
         // refreshes the widgets the same way a read does.
         short paramId = cmd.getParameterId();
         if (!cmd.isSetCommand())
         {
              // Parameter 169 is the last one the timer requests, so a finished read of it marks
              // the poll cycle as done and allows the next tick to send.
              if (paramId == 169)
                    okToSendTimerCmd = true;
         }
         /* update variable from local value */
         updateGUI(paramId, MainApplication.progMgr.ampInUse.
            getParameterLocalValue(paramId,cmd.getUnits()));
    }



     /** Re-enable polling when a read of the scaling fails.
         @param cmd is command that failed
      */
     @Override
     protected void commandFailed(CommCommand cmd)
     {
          // A failed read of 169 must also re-enable polling. Otherwise okToSendTimerCmd would
          // stay false and the timer would never request again.
          if( ! cmd.isSetCommand() )
          {
               short paramId = cmd.getParameterId();
              if( paramId == 169 )
                   okToSendTimerCmd = true;
          }
          super.commandFailed(cmd);
     }


    /**
     * All attempts to set GUI objects must be in this method.
     *
     * @param paramId is the Copley Variable ID
     * @param newValue is the raw data sent or received from serial port
     */
    @Override
    protected void updateGUI(short paramId, String newValue)
    {
        Short.parseShort(MainApplication.progMgr.ampInUse.
                getParameterLocalValue((short)36,(short)0));
        switch (paramId) {
            case 168:
                // MAX_VALUE marks the config as unread, so the first value is always applied.
                // After that, only a value that differs refreshes the widgets and notifies
                // observers, which keeps repeated polls from notifying each time.
                if( m_PWMConfig == Integer.MAX_VALUE ||
                        m_PWMConfig != Integer.parseInt(newValue)){
                    pwmConfigUpdate(newValue);
                    pwmCommandControlChanged.notifyObservers();
                }
                break;
        case 169:
            // The comparison ignores case, and an equal value leaves the field untouched so that
            // polling does not overwrite it while it is unchanged.
            if( m_Scale != null && newValue.compareToIgnoreCase(m_Scale)==0 ) break;
            m_Scale = newValue;
            scalingTextField.setText(newValue);
            break;
        case 182:
            if( m_frequency != null && newValue.compareToIgnoreCase(m_frequency)==0 ) break;
            m_frequency = newValue;
            frequencyTextField.setText(newValue);
            break;
          default:
               break;
     }
   }



    /**
     * Each of the four low bits is decoded into a widget: bit 1 sets invertPWM, bit 3 sets
     * failsafe, bit 2 sets InvertCheckBox, and bit 0 picks 100% over 50%. For example, 13 (binary
     * 1101) gives 100% mode, sign inversion and 100% output, with PWM inversion off. Higher bits
     * are kept in m_PWMConfig but not shown.
     */
    private void pwmConfigUpdate(String newValue){
        m_PWMConfig = Integer.parseInt(newValue);

        if (( m_PWMConfig & 2) == 2)
        {
            invertPWMCheckBox.setSelected(true);
        }
        else
        {
            invertPWMCheckBox.setSelected(false);
        }
        if (( m_PWMConfig & 8) == 8)
        {
            failsafeCheckBox.setSelected(true);
        }
        else
        {
            failsafeCheckBox.setSelected(false);
        }
        if (( m_PWMConfig & 4) == 4)
        {
            InvertCheckBox.setSelected(true);
        }
        else
        {
            InvertCheckBox.setSelected(false);
        }
        // The enabled state of InvertCheckBox follows the input type, just as the radio button
        // handlers set it.
        if (( m_PWMConfig & 1) == 1)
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




    /** Executed periodically, on a timer, to read the latest VAR data. */
    private class VarMonitorTimerListener implements ActionListener
    {
        /**
         * Ticks run on the Swing event thread every 500 ms. A tick is skipped while the previous
         * cycle's read of 169 is still pending.
         */
        public void actionPerformed(ActionEvent evt)
        {
            // Skip until the previous poll has completed
            if( ! okToSendTimerCmd ) return;
            // Only a completed or failed read of 169 sets this flag back to true, in
            // handleCommandComplete or commandFailed.
            okToSendTimerCmd = false;
            if(MainApplication.progMgr.ampInUse.features.isAmpUVPWMCapable())
            {
                getParamFromAmp((short)182,(short)8);
            }
            getParamFromAmp((short)168,(short)0);
            // Scaling is requested last, and in the current m_SignalUnits, because its completion
            // is what re-enables the next poll.
            getParamFromAmp((short)169,m_SignalUnits);
        }
    }

    /**
     * Bit 0 of changes signals that the operating mode changed. That updates the units and panels
     * and then resets the scaling to the new mode's maximum. Other bits are ignored.
     */
    @Override
    protected void basicSetupChanged(short changes)
    {
        // operating mode changed
        if((changes&1)==1)
        {
            // The mode is read again from parameter 36, since it has just changed.
            changeScalingUnitLabel(Short.parseShort(
                    MainApplication.progMgr.ampInUse.
                        getParameterLocalValue((short)36,(short)0)
                   ));

            // This overwrites the amp's scaling and writes it to flash, so every mode change
            // resets any scaling the user had entered.
            initScalingValues();
        }
    }


    /**
     * @param opMode pass it the operating mode so we don't have to get it again.
     */
    void changeScalingUnitLabel(short opMode)
    {
        boolean isUv=false;
        // In mode 5, the UV duty-cycle type is forced to 50% and the failsafe and sign-inversion
        // boxes are cleared, before the code falls into case 3 for current units. Only the
        // checkboxes change; no configuration is sent to the amp here.
        switch (opMode)
        {
        case 5:
            // Select pwm controlled UV input type when
            // coming into UV mode or on startup.
            isUv = true;
            FiftyRadioButton.setSelected(true);
            failsafeCheckBox.setSelected(false);
            InvertCheckBox.setSelected(false);
            // falls through: current units
         case 3:
            scalingUnits.setText("A");
            m_SignalUnits = 37;
            break;
        case 13:
            scalingUnits.setText(SpeedScaleUnitText);
            m_SignalUnits = m_UnitSpeed;
            break;
        // For any mode other than 3, 5 or 13, the screen closes, and m_SignalUnits keeps its
        // previous value. The visibility settings below still run.
        default:
             dispose(); // unsupported mode, close the screen
             break;
        }
        // In mode 5, the frequency panel replaces the duty-cycle panel and the failsafe and
        // sign-inversion boxes are hidden. In every other mode, the reverse applies.
        uvPanel.setVisible(isUv);
        pwmPanel.setVisible( ! isUv );
        failsafeCheckBox.setVisible( ! isUv );
        InvertCheckBox.setVisible( ! isUv );
   }

    /**
     * This picks the source of the maximum from the mode: current for modes 3 and 5, velocity for
     * mode 13. Any other mode leaves the scaling alone.
     */
    protected void initScalingValues(){
        short opMode = Short.parseShort(
                MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36,(short)0));
        switch(opMode){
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


    /**
     * Other screens subscribe here to learn when the PWM configuration or input type changes.
     */
    public Observable pwmCommandControlChangeObservable(){
        return pwmCommandControlChanged;
    }


    /**
     * This notifier marks itself as changed before every notify, so each call reaches the
     * observers. The no-argument notifyObservers of Observable delegates to this override with a
     * null argument, so it works too.
     */
    protected class PWMCommandControlChangeNotifier extends Observable{
        @Override
        public void notifyObservers(Object e){
            setChanged();
            super.notifyObservers(e);
        }
    }


    /**
     * This sets the scaling to the maximum velocity (parameter 58) in the current velocity units.
     * It sends the value, updates the field, the local copy and the cache, and writes 169 to
     * flash.
     */
    private void initVelocitySettings(){
        String maxVelocity = MainApplication.progMgr.ampInUse.
                getParameterLocalValue((short)58,Unit.getVelocityUnits());
        m_inhibitGuiEvents = true;
        // The old value is passed as "0" instead of m_Scale, so the maximum is written to the amp
        // even when the field already shows it.
        handleTextFieldChange((short)169,maxVelocity,"0",Unit.getVelocityUnits(),scalingTextField);
        scalingTextField.setText(maxVelocity);
        // The local value of 169 is set directly as well, so it holds the maximum without waiting
        // for a read.
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short)169, maxVelocity,Unit.getVelocityUnits());
        writeParamToFlash((short)169);
        m_Scale = maxVelocity;
        m_inhibitGuiEvents = false;
    }


    /**
     * The same steps are used for current modes, taking parameter 33 in units 37 as the new
     * scaling.
     */
    private void initCurrentSettings(){
        String maxCurrent =MainApplication.progMgr.ampInUse.
                getParameterLocalValue((short)33,(short)37);
        m_inhibitGuiEvents = true;
        handleTextFieldChange((short)169,maxCurrent,"0",(short)37,
                scalingTextField);
        scalingTextField.setText(maxCurrent); 
        MainApplication.progMgr.ampInUse.
                setParameterLocalValue((short)169, maxCurrent,(short)37);
        writeParamToFlash((short)169);
        m_Scale = maxCurrent;

        // On UV-PWM-capable amps, the frequency field and cache are also reloaded from the local
        // value of 182, without writing it.
        if(MainApplication.progMgr.ampInUse.features.isAmpUVPWMCapable())
        {
            m_frequency = MainApplication.progMgr.ampInUse.
                    getParameterLocalValue((short)182,(short)8);
            frequencyTextField.setText(m_frequency);
        }
        
        m_inhibitGuiEvents = false;
    }



}
