/*
 * Runs a Swing screen for an amplifier's discrete input and output lines. It maps parameter values
 * onto input and output combo boxes, debounce fields, pull-up/pull-down radio buttons and LED and
 * state labels, and turns user selections back into parameter values sent to the amplifier. show
 * loads the feature tables (labels, firmware values, masks, active signals), registers observers,
 * reads every parameter with GUI events inhibited, and starts the polling timers unless the
 * amplifier is virtual; dispose undoes those registrations. Incoming values pass through the two
 * updateGUI overloads, which dispatch on parameter id. Outgoing values are built by
 * outputComboBoxChanged and inputComboBox_actionPerformed. Many arrays are parallel by index, so
 * combo items, firmware values, tooltips, masks and debounce ids must stay aligned.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.WindowConstants;

/**
 * Input/Output screen for amplifiers with discrete input and output lines.
 */
public class LegacyIO extends DiscreteIO
{
    /**
     * True only while show runs readAllParameters; allowEventTimerStart returns false during that
     * window so the events timer is not started by the reads themselves.
     */
    private boolean m_isStartUp = false;

    /**
     * Option lists for individual outputs; show points out3 to out5 at the same basicOutputs
     * array, so they share one array rather than holding copies.
     */
    protected String[] out3Options;
    protected String[] out4Options;
    protected String[] out5Options;
    protected String[] out6Options;
    protected String[] out9Options;
    protected String[] out10Options;
    protected String[] out11Options;
    protected String[] out12Options;

    /**
     * Index of the fourth entry of axisNamesArray ("Axis D"), counting from zero.
     */
    protected static final short AXIS_D = 3;

    /**
     * Per-pin input option lists. show assigns several of them to the same highSpeedInputs or
     * basicInputs array, and the ones it does not assign stay null.
     */
    protected String[] pin2Options;
    protected String[] pin3Options;
    protected String[] pin4Options;
    protected String[] pin5Options;
    protected String[] pin14Options;
    protected String[] pin15Options;
    protected String[] pin16Options;
    protected String[] pin17Options;
    protected String[] pin18Options;
    protected String[] pin19Options;
    protected String[] pin20Options;
    protected String[] pin21Options;
    protected String[] pin22Options;
    protected String[] pin23Options;
    protected String[] pin24Options;
    protected String[] pin25Options;
    protected String[] pin26Options;

    /**
     * One option list per input line, filled in show in input order. Slots 0 and 1 both hold
     * pin2Options. The slots capture the array references present when show runs, so a later
     * reassignment of a pinNOptions field (as in setSingleEndedOptions) does not change this
     * array.
     */
    protected String[][] m_allPinOptionsArray;

    /**
     * Created here unconditionally; jbInit gives it text and a listener only when the amplifier
     * supports using I/O for addressing, and show hides it otherwise.
     */
    protected JCheckBox IOForAddressCheckBox = new JCheckBox();

    /**
     * The initializer block below copies the current values of m_input1 to m_input26 into
     * m_localInputValuesArray when the instance is built. The fields for inputs 17 to 26 have no
     * initializer, so they are null at that point, and later updates are written to the array
     * slots, not back into these fields.
     */
    protected String m_input17;
    protected String m_input18;
    protected String m_input19;
    protected String m_input20;
    protected String m_input21;
    protected String m_input22;
    protected String m_input23;
    protected String m_input24;
    protected String m_input25;
    protected String m_input26;

    /**
     * Output pin holders for outputs 7 to 12, beside those declared in DiscreteIO.
     */
    protected OutputPin m_output7;
    protected OutputPin m_output8;
    protected OutputPin m_output9;
    protected OutputPin m_output10;
    protected OutputPin m_output11;
    protected OutputPin m_output12;

    { m_localInputValuesArray = new String[]
        {
            m_input1,
            m_input2,
            m_input3,
            m_input4,
            m_input5,
            m_input6,
            m_input7,
            m_input8,
            m_input9,
            m_input10,
            m_input11,
            m_input12,
            m_input13,
            m_input14,
            m_input15,
            m_input16,
            m_input17,
            m_input18,
            m_input19,
            m_input20,
            m_input21,
            m_input22,
            m_input23,
            m_input24,
            m_input25,
            m_input26 }; }

    { m_allInputsOptionalArray = new short[]
        {
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0 }; }

    { m_DebounceIdsArray = new short[]
        {
            240,
            241,
            242,
            243,
            244,
            245,
            246,
            247,
            248,
            249,
            250,
            251,
            252,
            253,
            254,
            255,
            368,
            369,
            370,
            371,
            372,
            373,
            374,
            375,
            376,
            377 }; }

    /**
     * Debounce values for inputs 17 to 26. In the id table above, entries 0 to 15 are parameters
     * 240 to 255 and entries 16 to 25 are 368 to 377, the same mapping updateGUI uses to route
     * each id to its debounce text field. The optional-bits table above starts at 0 for each of
     * the 26 inputs and is refilled by setInputComboBox.
     */
    protected String m_in17DebounceTime;
    protected String m_in18DebounceTime;
    protected String m_in19DebounceTime;
    protected String m_in20DebounceTime;
    protected String m_in21DebounceTime;
    protected String m_in22DebounceTime;
    protected String m_in23DebounceTime;
    protected String m_in24DebounceTime;
    protected String m_in25DebounceTime;
    protected String m_in26DebounceTime;

    /**
     * Display names indexed by axis number; AXIS_D selects the last one.
     */
    protected String[] axisNamesArray = { "Axis A", "Axis B", "Axis C", "Axis D" };

    { m_localDebounceTimeValueArray = new String[]
        {
            m_in1DebounceTime,
            m_in2DebounceTime,
            m_in3DebounceTime,
            m_in4DebounceTime,
            m_in5DebounceTime,
            m_in6DebounceTime,
            m_in7DebounceTime,
            m_in8DebounceTime,
            m_in9DebounceTime,
            m_in10DebounceTime,
            m_in11DebounceTime,
            m_in12DebounceTime,
            m_in13DebounceTime,
            m_in14DebounceTime,
            m_in15DebounceTime,
            m_in16DebounceTime,
            m_in17DebounceTime,
            m_in18DebounceTime,
            m_in19DebounceTime,
            m_in20DebounceTime,
            m_in21DebounceTime,
            m_in22DebounceTime,
            m_in23DebounceTime,
            m_in24DebounceTime,
            m_in25DebounceTime,
            m_in26DebounceTime }; }

    /**
     * Zero-based positions of outputs 7 to 12 in the output combo box array; output N sits at N -
     * 1.
     */
    protected int OUT_7_COMBO_BOX = 6;
    protected int OUT_8_COMBO_BOX = 7;
    protected int OUT_9_COMBO_BOX = 8;
    protected int OUT_10_COMBO_BOX = 9;
    protected int OUT_11_COMBO_BOX = 10;
    protected int OUT_12_COMBO_BOX = 11;

    /**
     * Zero-based output indices, numerically equal to the combo box positions above, declared
     * final so they cannot be reassigned.
     */
    protected final short OUT_7_INDEX = 6;
    protected final short OUT_8_INDEX = 7;
    protected final short OUT_9_INDEX = 8;
    protected final short OUT_10_INDEX = 9;
    protected final short OUT_11_INDEX = 10;
    protected final short OUT_12_INDEX = 11;

    /**
     * Output option labels for opto-isolated outputs, read from the amplifier features in show.
     */
    protected String[] optoBasicOutputs;
    protected String[] optoPwmSyncOutputs;

    /**
     * Active signal tables indexed by the selected combo item; outputComboBoxChanged picks the
     * opto table, the inverted table or the plain table from DiscreteIO depending on the output's
     * type.
     */
    protected short[] basicOptoOutputActiveSignals;
    protected short[] basicOutputActiveSignalsInverted;

    /**
     * Active signal values used for the PWM sync output when that output is opto-isolated.
     */
    protected short[] pwmOptoOutputActiveSignals;

    /**
     * Bit mask for each of the 26 input lines: entry i is 1 << i, so it picks line i out of the
     * line-state and pull-up parameter words. For example, entry 3 is 0x8.
     */
    public static final int[] inputLineMasks =
        {
            0x1,
            0x2,
            0x4,
            0x8,
            0x10,
            0x20,
            0x40,
            0x80,
            0x100,
            0x200,
            0x400,
            0x800,
            0x1000,
            0x2000,
            0x4000,
            0x8000,
            0x10000,
            0x20000,
            0x40000,
            0x80000,
            0x100000,
            0x200000,
            0x400000,
            0x800000,
            0x1000000,
            0x2000000 };

    /**
     * Refers to the same array as inputLineMasks, not a copy; handleEnableInput reads it for the
     * enable line.
     */
    protected int[] basicInputLineMasks = inputLineMasks;

    /**
     * Bit mask for each of the 12 outputs, entry i being 1 << i.
     */
    public static final short[] outputLineMasks =
        {
            0x1,
            0x2,
            0x4,
            0x8,
            0x10,
            0x20,
            0x40,
            0x80,
            0x100,
            0x200,
            0x400,
            0x800 };

    /**
     * Empty here; defaultButton_actionPerformed and show call it before filling or resetting the
     * combo boxes.
     */
    protected void initComboBoxes()
    {
    }

    /**
     * Empty here; defaultButton_actionPerformed calls it with GUI events inhibited.
     */
    protected void configurePWMdirectionComboBoxes()
    {
    }

    /**
     * Empty here; updateGUI calls it with the new value of parameter 346.
     */
    protected void configureSPIInputOutput( String newVal )
    {
    }

    /**
     * creates the screen
     */
    public LegacyIO()
    {
        // Each 500 ms timer gets its own listener. show starts them only for real amplifiers, and
        // dispose and commErrorOccurred stop them.
        screenName = "Input/Output";
        redLed = MainApplication.mainFrame.LoadImage( "ledred.gif" );
        offLed = MainApplication.mainFrame.LoadImage( "ledoff.gif" );

        m_eventsTimer = new Timer( 500, new EventsTimerListener() );
        m_paramMonitorTimer = new Timer( 500, new LineStateTimerListener() );
    }

    /**
     * components are initialized here
     * @throws Exception
     */
    protected void jbInit() throws Exception
    {
        // The parent builds the components first, so the checkboxes and address labels used below
        // already exist.
        super.jbInit();
        setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );

        // The hold-position checkbox gets its label and action listener only when the amplifier
        // supports holding position on a limit switch.
        if ( MainApplication.progMgr.ampInUse.features.isLimitSwHoldCapable() )
        {
            holdPositionCheckBox.setText( "* Hold position when limit switch is active" );
            holdPositionCheckBox.setMnemonic( 'H' );
            holdPositionCheckBox.addActionListener( new ActionListener()
            {
                public void actionPerformed( ActionEvent e )
                {
                    holdPositionCheckBox_actionPerformed();
                }
            } );
        }

        if ( MainApplication.progMgr.ampInUse.features.isIOForAddressCapable() )
        {
            IOForAddressCheckBox.setText( "Use Switch and LED Interface (SLI)" );
            IOForAddressCheckBox.setMnemonic( 'H' );
            IOForAddressCheckBox.addActionListener( new ActionListener()
            {
                public void actionPerformed( ActionEvent e )
                {
                    IOForAddressCheckBox_actionPerformed();
                }
            } );
        }

        // Stop here when the parent created no address bit labels; otherwise each one is set in
        // bold.
        if ( addressBitLabelArray == null )
            return;

        for ( int i = 0; i < addressBitLabelArray.length; i++ )
        {
            addressBitLabelArray[i].setFont( new Font( "Dialog", Font.BOLD, 12 ) );
        }

    }

    /**
     * Updates Combo box values and opens the screen
     */
    public void show()
    {
        // When the screen is already open, only the parent show runs, so observers are not
        // registered a second time and the parameters are not read again.
        if ( isVisible() )
        {
            super.show();
            return;
        }

        canAddressLabel.setText( MainApplication.progMgr.ampInUse.getNetworkName() + " address" );
        canAddressLabel2.setText( MainApplication.progMgr.ampInUse.getNetworkName() + " address" );

        // parameter 36: desired state
        short desiredState =
            Short.parseShort( MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 36, (short) 0 ) );
        // Observer registration depends on parameter 36 read now; dispose reads the same parameter
        // again to decide which of these observers to remove.
        if ( AmplifierConstants.isDesiredStatePWM( desiredState ) )
            MainApplication.mainFrame.addScreenChangedObserver(
                0,
                pwmCommandControlChangeObsrv );
        if ( AmplifierConstants.isDesiredStateDigitalPositionInput( desiredState ) )
        {
            MainApplication.mainFrame.addScreenChangedObserver(
                1,
                digitalPositionControlChangeObsrv );
            MainApplication.mainFrame.addScreenChangedObserver( 3, digitalPositionControlChangeObsrv );
        }

        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver( cmdCompleteObsrv );
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver( refreshScreenObsrv );
        MainApplication.mainFrame.addScreenChangedObserver( 2, canAddressChangeObsrv );

        // Loads the amplifier-specific tables that the rest of the class indexes into: firmware
        // values per input kind, parameter ids, labels, masks and active signals. Arrays that
        // share an index (labels, firmware values, tooltips) must have matching lengths.
        firmwareBasicInputValues = MainApplication.progMgr.ampInUse.features.getBasicInputsFWvalues();
        firmwareHighSpeedInputValues = MainApplication.progMgr.ampInUse.features.getHighSpeedInputsFWvalues();
        firmwareEnableInputValues = MainApplication.progMgr.ampInUse.features.getEnableInputsFWvalues();

        m_allInputsParamIdsArray = MainApplication.progMgr.ampInUse.features.getInputParamIds();
        m_allOutputsParamIdsArray = MainApplication.progMgr.ampInUse.features.getOutputParamIds();

        basicInputs = MainApplication.progMgr.ampInUse.features.getGuiDiscreteIOBasicInputStrings();
        enableInput = MainApplication.progMgr.ampInUse.features.getGuiDiscreteIOEnableInputStrings();
        highSpeedInputs = MainApplication.progMgr.ampInUse.features.getGuiDiscreteIOHighSpeedInputStrings();

        basicOutputs = MainApplication.progMgr.ampInUse.features.getGuiDiscreteIOBasicOutputStrings();
        pwmSyncOutputs = MainApplication.progMgr.ampInUse.features.getGuiPWMsyncOutputStrings();
        optoBasicOutputs = MainApplication.progMgr.ampInUse.features.getGuiDiscreteIOOptoBasicOutputStrings();
        optoPwmSyncOutputs = MainApplication.progMgr.ampInUse.features.getGuiOptoPWMsyncOutputStrings();

        basicOutputMasks = MainApplication.progMgr.ampInUse.features.getBasicOutputMasks();
        pwmOutputMasks = MainApplication.progMgr.ampInUse.features.getPWMsyncOutputMasks();

        basicOutputActiveSignals = MainApplication.progMgr.ampInUse.features.getBasicOutputActiveSignals();
        basicOutputActiveSignalsInverted = MainApplication.progMgr.ampInUse.features.getBasicOutputInvertedActiveSignals();
        basicOptoOutputActiveSignals = MainApplication.progMgr.ampInUse.features.getBasicOptoOutputActiveSignals();

        pwmOutputActiveSignals = MainApplication.progMgr.ampInUse.features.getPwmOutputActiveSignals();
        pwmOptoOutputActiveSignals = MainApplication.progMgr.ampInUse.features.getPwmOptoOutputActiveSignals();

        // Inputs 4 to 10, 17, 18, 23 and 24 offer the high-speed choices, and 11 to 13 the basic
        // ones.
        pin4Options = highSpeedInputs;
        pin5Options = highSpeedInputs;
        pin6Options = highSpeedInputs;
        pin7Options = highSpeedInputs;
        pin8Options = highSpeedInputs;
        pin9Options = highSpeedInputs;
        pin10Options = highSpeedInputs;

        pin11Options = basicInputs;
        pin12Options = basicInputs;
        pin13Options = basicInputs;
        pin17Options = highSpeedInputs;
        pin18Options = highSpeedInputs;
        pin23Options = highSpeedInputs;
        pin24Options = highSpeedInputs;

        out3Options = basicOutputs;
        out4Options = basicOutputs;
        out5Options = basicOutputs;

        // Built after the assignments above so that the slots get the arrays just chosen; slot 0
        // and slot 1 both point at pin2Options.
        m_allPinOptionsArray =
            new String[][] { pin2Options, pin2Options, pin3Options, pin4Options, pin5Options, pin6Options, pin7Options, pin8Options, pin9Options,
                pin10Options, pin11Options, pin12Options, pin13Options, pin14Options, pin15Options, pin16Options, pin17Options, pin18Options, pin19Options,
                pin20Options, pin21Options, pin22Options, pin23Options, pin24Options, pin25Options, pin26Options };

        basicInputToolTip = MainApplication.progMgr.ampInUse.features.getGuiDisceteIOBasicInputToolTipStrings();
        basicOutputToolTips = MainApplication.progMgr.ampInUse.features.getGuiDiscreteIOBasicOutputToolTipStrings();
        pwmSyncOutputToolTips = MainApplication.progMgr.ampInUse.features.getGuiPWMsyncOutputToolTips();

        highSpeedInputsToolTips = MainApplication.progMgr.ampInUse.features.getGuiDiscreteIOHighSpeedToolTipsStrings();
        enableInputToolTip = MainApplication.progMgr.ampInUse.features.getGuiDisceteIOEnableToolTipStrings();

        // initComboBoxes must run before the parameter reads so the combo boxes already hold the
        // items that setInputComboBox and updateGUIOutputPin select.
        initComboBoxes();

        // Line-state labels are hidden for a virtual amplifier, which reports no live line states.
        for ( int i = 0; i < m_allInputsParamIdsArray.length; i++ )
            allInputsStateArray[i].setVisible( !MainApplication.progMgr.ampInUse.isAmpVirtual() );

        for ( int i = 0; i < m_allOutputsParamIdsArray.length; i++ )
            outputStateArray[i].setVisible( !MainApplication.progMgr.ampInUse.isAmpVirtual() );

        // Both flags are set only around readAllParameters and cleared straight after it, so later
        // user edits are sent normally.
        m_isStartUp = true;
        // Reading the parameters fires actionPerformed events on the combo boxes and
        // text fields; those must not send the re-read values back to the amplifier.
        m_inhibitGuiEvents = true;

        readAllParameters();

        m_inhibitGuiEvents = false;
        m_isStartUp = false;

        // Registered after the initial read; dispose removes this observer.
        MainApplication.progMgr.commErrorNotifier().addObserver( commErrorObsrv );

        // A virtual amplifier has no live line states, so every state label is hidden and every
        // LED is reset to the unconfigured look; only a real amplifier starts the line-state and
        // events polling.
        if ( MainApplication.progMgr.ampInUse.isAmpVirtual() )
        {
            for ( int i = 0; i < allInputsStateArray.length; i++ )
                allInputsStateArray[i].setVisible( false );
            for ( int i = 0; i < allInputLEDArray.length; i++ )
            {
                allInputLEDArray[i].setIcon( null );
                allInputLEDArray[i].setBackground( UNCONFIGURED );
                allInputLEDArray[i].setToolTipText( "" );
            }

            for ( int i = 0; i < outputStateArray.length; i++ )
                outputStateArray[i].setVisible( false );
            for ( int i = 0; i < outputLEDArray.length; i++ )
            {
                outputLEDArray[i].setIcon( null );
                outputLEDArray[i].setBackground( UNCONFIGURED );
                outputLEDArray[i].setToolTipText( "" );
            }
        }
        else
        {
            startMonitorTimer();
            m_eventsTimer.start();
        }

        // Visibility follows the amplifier features on each show, whatever jbInit did when it
        // built the controls.
        if ( holdPositionCheckBox != null )
        {
            holdPositionCheckBox.setVisible( MainApplication.progMgr.ampInUse.features.isLimitSwHoldCapable() );
        }

        if ( IOForAddressCheckBox != null )
            IOForAddressCheckBox.setVisible( MainApplication.progMgr.ampInUse.features.isIOForAddressCapable() );

        // Enables the hold-position checkbox only when some input is set up as a limit switch.
        checkForLimitSwHold();

        this.addKeyListeners( digitalInputsPanel.getComponents() );
        this.addKeyListeners( digitalOutputPanel.getComponents() );
        this.addKeyListeners( this.getContentPane().getComponents() );

        showFrame();
    }

    /**
     * Always true here; the LED updates in this class are gated on it.
     */
    protected boolean useLedsOnIOScreen()
    {
        return true;
    }

    /**
     * Reads all parameters from firmware
     * to the local values.
     */
    protected void readAllParameters()
    {
        // Queues the reads first, then fills the hold-position checkbox from the local value of
        // parameter 175.
        readAllParametersFromAmp();

        if ( MainApplication.progMgr.ampInUse.features.isLimitSwHoldCapable() )
            updateGUI(
                (short) 175,
                MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 175, (short) 0 ) );
    }

    /**
     * retrieves all of the parameter local values from the amplifier and
     * populates them into dialog box members
     */
    protected void readAllParametersFromAmp()
    {
        // Requests every parameter the screen shows. I/O parameters use 0 as the second argument
        // and debounce parameters use 36, the same value handleTextFieldChange and
        // getParameterLocalValue receive for debounce elsewhere in this class. The debounce loop
        // indexes m_DebounceIdsArray by input combo box count, so that table needs at least as
        // many entries as there are input combo boxes.
        if ( MainApplication.progMgr.ampInUse.features.isLimitSwHoldCapable() )
            getParamFromAmp( (short) 175, (short) 0 );

        for ( int i = 0; i < m_allInputsParamIdsArray.length; i++ )
            getParamFromAmp( m_allInputsParamIdsArray[i], (short) 0 );

        for ( int i = 0; i < m_allOutputsParamIdsArray.length; i++ )
            getParamFromAmp( m_allOutputsParamIdsArray[i], (short) 0 );

        for ( int i = 0; i < m_allInputsComboBoxArray.length; i++ )
            getParamFromAmp( m_DebounceIdsArray[i], (short) 36 );
    }

    /**
     * Returns the result of sendParameter for the output pin; a false result tells callers the
     * value was not sent, and the local state is then left as it was.
     */
    protected boolean handleComboBoxChange(short paramID, OutputPin newOutputPin)
    {
        if (!sendParameter(paramID, newOutputPin))
        {
            return false;
        }
        return true;
    }

    /**
     * Updates all of the gui out put pin configurations per the firmware
     */
    protected void updateOutputPinStatus()
    {
        // An output whose configuration word without axis bits is 512 (bit 0x200) is shown as
        // disabled; any other output gets its LED and Hi/Lo label redrawn.
        int outputLed;
        for (outputLed = 0; outputLed < m_allOutputsParamIdsArray.length; outputLed++)
        {
            // 512: PWM sync output configuration
            if (outputPins[outputLed].getConfigWordNoAxis() == 512)
                configAsDisabledOutput(outputLed);
            else
                displayOutputStatus(outputLed, outputPins[outputLed]);
        }
    }

    /**
     * Function codes 1 and 3 to 7 count as custom at once. Otherwise the mask decides: the fault
     * mask, 0 and 16384 (brake) are standard choices, and any other mask counts as custom. For
     * example, a pin with function 0 and mask 0x20 is custom unless 0x20 is the fault mask.
     */
    private boolean isCustomOutput(OutputPin outputPin)
    {
        if ((outputPin.getFunction() == 1) ||
            (outputPin.getFunction() == 3) ||
            (outputPin.getFunction() == 4) ||
            (outputPin.getFunction() == 5) ||
            (outputPin.getFunction() == 6) ||
            (outputPin.getFunction() == 7))
            return true;
        if (outputPin.getMask() == MainApplication.progMgr.ampInUse.features.getOutputPinFaultMask())
            return false;
        switch (outputPin.getMask())
        {
        case 0:
        case 16384:
            return false;
        default:
            return true;
        }
    }

    /**
     * sets the gui outputs to the disabled configuration when the outputs are
     * disabled
     * @param outputLed the gui output index number
     */
    protected void configAsDisabledOutput(int outputLed)
    {
        // Both the LED and the state label are hidden, and the LED tooltip is cleared.
        if (useLedsOnIOScreen())
        {
            outputLEDArray[outputLed].setVisible(false);
            outputLEDArray[outputLed].setToolTipText(null);
        }

        outputStateArray[outputLed].setVisible(false);
    }

    /**
     * Asks the amplifier features whether this output's Hi/Lo sense is reversed.
     */
    protected boolean isOutputInverted(int index)
    {
        return MainApplication.progMgr.ampInUse.features.isOutputHiLOInverted(index);
    }

    /**
     * This function displays the output
     * status. Under High-Low terminology, when an output pin
     * is configured as ACTIVE-HI, the pin is ON when in ACTIVE state
     * and OFF when off. When an output pin is configured as ACTIVE-LO,
     * the pin is ON when off and OFF when in ACTIVE state.
     * This is different from optOut or Relay outputs.
     * @param outputComboBoxIndex int the gui output index number
     * @param outputPin the configuration of the output
     */
    protected void displayOutputStatus(int outputComboBoxIndex, OutputPin outputPin)
    {
        // Output OUT_1_COMBO_BOX takes its tooltips from the PWM sync list and every other output
        // from the basic list; the tooltip is indexed by the combo box's selected index, which
        // must lie within that list.
        if (useLedsOnIOScreen())
            outputLEDArray[outputComboBoxIndex].setVisible(true);

        outputStateArray[outputComboBoxIndex].setVisible(true);

        String[] toolTips = null;
        if (outputComboBoxIndex == OUT_1_COMBO_BOX)
            toolTips = pwmSyncOutputToolTips;
        else
            toolTips = basicOutputToolTips;

        int selectedComboBoxIndex = outputComboBoxArray[outputComboBoxIndex].getSelectedIndex();
        // m_outputState holds one bit per output; a zero result means the output is not active.
        // The LED shows the activity, and the label shows the pin level, which also depends on
        // active sense, opto type and inversion.
        short outputState = (short) (m_outputState & outputStateMaskArray[outputComboBoxIndex]);
        if (outputState == 0)
        {
            if (useLedsOnIOScreen())
            {
                outputLEDArray[outputComboBoxIndex].setIcon(offLed);
                outputLEDArray[outputComboBoxIndex].setToolTipText(
                    toolTips[selectedComboBoxIndex] + " NOT ACTIVE");
            }
            // For an inactive, active-high, non-opto, non-inverted output the pin reads "Lo".
            // Inversion turns that into "Hi", and an opto output reads "On" instead.
            if (isOutputActiveHi(outputPin))
            {
                if (getIsOptoOutput((short) outputComboBoxIndex))
                    outputStateArray[outputComboBoxIndex].setText("On");
                else if (isOutputInverted(outputComboBoxIndex))
                    outputStateArray[outputComboBoxIndex].setText("Hi");
                else
                    outputStateArray[outputComboBoxIndex].setText("Lo");
            }
            else
            {
                if (getIsOptoOutput((short) outputComboBoxIndex))
                    outputStateArray[outputComboBoxIndex].setText("Off");
                else if (isOutputInverted(outputComboBoxIndex))
                    outputStateArray[outputComboBoxIndex].setText("Lo");
                else
                    outputStateArray[outputComboBoxIndex].setText("Hi");
            }
        }
        else //(outputState != 0)
        {
            if (useLedsOnIOScreen())
            {
                outputLEDArray[outputComboBoxIndex].setIcon(redLed);
                outputLEDArray[outputComboBoxIndex].setToolTipText(
                    toolTips[selectedComboBoxIndex] + " ACTIVE");
            }
            // Active outputs get the opposite words: an active-high, non-opto, non-inverted output
            // reads "Hi", and an opto one reads "Off".
            if (isOutputActiveHi(outputPin))
            {
                if (getIsOptoOutput((short) outputComboBoxIndex))
                    outputStateArray[outputComboBoxIndex].setText("Off");
                else if (isOutputInverted(outputComboBoxIndex))
                    outputStateArray[outputComboBoxIndex].setText("Lo");
                else
                    outputStateArray[outputComboBoxIndex].setText("Hi");
            }
            else
            {
                if (getIsOptoOutput((short) outputComboBoxIndex))
                    outputStateArray[outputComboBoxIndex].setText("On");
                else if (isOutputInverted(outputComboBoxIndex))
                    outputStateArray[outputComboBoxIndex].setText("Hi");
                else
                    outputStateArray[outputComboBoxIndex].setText("Lo");
            }
        }
    }

    /**
     * An active value of 256 (bit 0x100) marks an active-high output; any other value is treated
     * as active-low.
     */
    private boolean isOutputActiveHi(OutputPin outputPin)
    {
        if (outputPin.getActive() == 256)
            return true;
        else
            return false;
    }

    /**
     * Called when the setup in the amplifier has changed; closes the screen.
     * @param changes which setup changed
     */
    protected void basicSetupChanged(short changes)
    {
        // Closes the screen only when it is open; a hidden screen ignores the change.
        if (!isVisible())
            return;
        this.dispose();
    }

    /**
     * This is called when the dialog box is about to close
     * it deregisters the observers
     */
    public void dispose()
    {
        // Removes the observers show registered and stops both timers before the parent dispose.
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        MainApplication.mainFrame.removeScreenChangedObserver(2, canAddressChangeObsrv);
        stopMonitorTimer();
        m_eventsTimer.stop();

        // Parameter 36 is read again here, so the set of observers removed follows its current
        // value.
        short desiredState =
            Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0));
        if (AmplifierConstants.isDesiredStatePWM(desiredState))
            MainApplication.mainFrame.removeScreenChangedObserver(0, pwmCommandControlChangeObsrv);
        if (AmplifierConstants.isDesiredStateDigitalPositionInput(desiredState))
        {
            MainApplication.mainFrame.removeScreenChangedObserver(1, digitalPositionControlChangeObsrv);
            MainApplication.mainFrame.removeScreenChangedObserver(3, digitalPositionControlChangeObsrv);

        }
        // Removes the key listeners show added to the same three component groups.
        this.removeKeyListeners(digitalInputsPanel.getComponents());
        this.removeKeyListeners(digitalOutputPanel.getComponents());
        this.removeKeyListeners(this.getContentPane().getComponents());

        super.dispose();
    }

    public DigitalPositionControlChangeObsrv getPositionInputObsrv()
    {
        return digitalPositionControlChangeObsrv;
    }

    public PWMCommandControlChangeObsrv getPWMCommandObsrv()
    {
        return pwmCommandControlChangeObsrv;
    }

    /**
     * Called when comm error occures
     * we need to stop the timer here..
     * also clear the vector
     */
    protected void commErrorOccurred()
    {
        // Only the line-state monitor timer stops; the events timer keeps running. Pending
        // commands in sendList are dropped.
        stopMonitorTimer();
        sendList.clear();
    }

    protected void outputComboBoxChanged(int selectedIndex, int comboBoxArrayIndex)
    {
        // Uses axis 0 for the axis field.
        outputComboBoxChanged(selectedIndex, comboBoxArrayIndex, (short) 0);
    }

    protected void outputAxisChanged(int comboBoxArrayIndex, short axisNum)
    {
        // The new axis is stored on the cached pin and the whole pin configuration is sent at
        // once.
        outputPins[comboBoxArrayIndex].setAxisNumber(axisNum);
        handleComboBoxChange(m_allOutputsParamIdsArray[comboBoxArrayIndex], outputPins[comboBoxArrayIndex]);
    }

    /**
     * Maps a combo label to a function code: case-insensitive matches give 3 for trajectory
     * status, 4 for position triggered, 10 for either external regen label, and 0 for "PWM Sync
     * Output", "Custom Event" and any other label.
     */
    private short getCurrentOutputFunction(String selectedItem)
    {
        if (selectedItem.compareToIgnoreCase("PWM Sync Output") == 0)
            return 0;
        if (selectedItem.compareToIgnoreCase("Custom Event") == 0)
            return 0;
        if (selectedItem.compareToIgnoreCase("Custom Trajectory Status") == 0)
            return 3;
        if (selectedItem.compareToIgnoreCase("Custom Position Triggered Output") == 0)
            return 4;
        // 10: external regen
        if (selectedItem.compareToIgnoreCase("External Regen-Active High") == 0
            || selectedItem.compareToIgnoreCase("External Regen-Active Low") == 0)
            return 10;

        return 0;
    }

    /**
     * checks whether the selected custom function matches the current one
     * of the output
     * @param oldFunction
     * @param currentFunction
     * @param selectedItem
     */
    private boolean customFunctionsSame(short oldFunction, short currentFunction, String selectedItem)
    {
        // Decides whether picking selectedItem keeps the output's existing custom setup. Regen
        // (10) never does. "Custom Event" does when the codes match. Otherwise codes below 3 never
        // do, equal codes do, and a selected code of 4 accepts an old code of 5, 6 or 7. For
        // example, old function 6 with "Custom Position Triggered Output" (code 4) returns true.
        if (currentFunction == 10)
            return false;
        if (selectedItem.compareToIgnoreCase("Custom Event") == 0 && oldFunction == currentFunction)
            return true;
        if (currentFunction < 3)
            return false;
        if (oldFunction == currentFunction)
            return true;
        if (currentFunction == 4 &&
            (oldFunction == 5 ||
                oldFunction == 6 ||
                oldFunction == 7))
            return true;

        return false;
    }

    /**
     * Builds the output pin configuration from the selected combo box item
     * using the output masks and active signal arrays, and sends it to the amplifier.
     */
    protected void outputComboBoxChanged(int selectedIndex, int comboBoxArrayIndex, short axisNum)
    {
        // combo boxes may report -1 when nothing is selected
        if (selectedIndex == -1)
            selectedIndex = 0;

        int[] masks = null;
        short[] activeSignals = null;

        // The PWM sync output uses the PWM mask and active tables; all other outputs use the basic
        // masks, with active tables chosen in the order opto, then inverted, then plain.
        if (comboBoxArrayIndex == OUT_1_COMBO_BOX)
        {
            masks = pwmOutputMasks;

            if (getIsOptoOutput((short) comboBoxArrayIndex))
                activeSignals = pwmOptoOutputActiveSignals;
            else
                activeSignals = pwmOutputActiveSignals;
        }
        else
        {
            masks = basicOutputMasks;

            if (getIsOptoOutput((short) comboBoxArrayIndex))
            {
                //opto outputs have to be treated differently
                activeSignals = basicOptoOutputActiveSignals;
            }
            else if (isOutputInverted(comboBoxArrayIndex))
            {
                activeSignals = basicOutputActiveSignalsInverted;
            }
            else
            {
                activeSignals = basicOutputActiveSignals;
            }
        }

        String selectedItem = (String)outputComboBoxArray[comboBoxArrayIndex].getSelectedItem();
        // oldOutputPin is the same object as the array element, not a copy. The axis is written
        // before the function is read, and oldFunction is taken before bit 0x200 is cleared below.
        short oldAxis = outputPins[comboBoxArrayIndex].getAxisNumber();
        outputPins[comboBoxArrayIndex].setAxisNumber(axisNum);
        OutputPin oldOutputPin = outputPins[comboBoxArrayIndex];
        short oldFunction = oldOutputPin.getFunction();
        short currentFunction = getCurrentOutputFunction(selectedItem);

        // Any selection other than PWM sync clears bit 0x200 (value 512), the PWM sync bit, on the
        // cached pin.
        if (selectedItem.compareToIgnoreCase("PWM Sync Output") != 0)
        {
            short val = outputPins[comboBoxArrayIndex].getConfigWordNoAxis();
            val &= ~0x200;
            outputPins[comboBoxArrayIndex].setConfigWordNoAxis(val);
        }

        // If the custom setup is kept, the custom button stays enabled and the pin is resent only
        // when the axis changed; otherwise nothing is sent.
        if (customFunctionsSame(oldFunction, currentFunction, selectedItem))
        {
            customConfigButtons[comboBoxArrayIndex].setEnabled(true);
            if (oldAxis != axisNum)
            {
                outputPins[comboBoxArrayIndex].setAxisNumber(axisNum);
                handleComboBoxChange(m_allOutputsParamIdsArray[comboBoxArrayIndex], outputPins[comboBoxArrayIndex]);
            }
            return;
        }
        // From here the pin is rebuilt, so the custom button starts disabled with its default
        // text; only the custom and regen branches enable it again.
        customConfigButtons[comboBoxArrayIndex].setEnabled(false); // default
        customConfigButtons[comboBoxArrayIndex].setText("Configure Custom");

        if (selectedItem.compareToIgnoreCase("PWM Sync Output") == 0)
        {
            // PWM sync sets the configuration word to 512 with mask 0. Clearing bit 2 on 512
            // leaves 512.
            outputPins[comboBoxArrayIndex].setConfigWordNoAxis((short) 512);
            outputPins[comboBoxArrayIndex].setMask(0);
            clearProgramControlBit(outputPins[comboBoxArrayIndex].getConfigWordNoAxis(), comboBoxArrayIndex);
        }

        else if (selectedItem.indexOf("Custom") != -1)
        {
            // setCustomType sets the function word, then mask and active signal come from the
            // tables at selectedIndex, so those tables must follow the combo box item order.
            customConfigButtons[comboBoxArrayIndex].setEnabled(true);
            setCustomType(selectedIndex, comboBoxArrayIndex);

            outputPins[comboBoxArrayIndex].setMask(masks[selectedIndex]);
            outputPins[comboBoxArrayIndex].setActive(activeSignals[selectedIndex]);
        }
        else if (selectedItem.compareToIgnoreCase("Program Control-Active High") != 0
            && selectedItem.compareToIgnoreCase("Program Control-Active Low") != 0
            && selectedItem.compareToIgnoreCase("Program Control-Active On") != 0
            && selectedItem.compareToIgnoreCase("Program Control-Active Off") != 0)
        {
            // External regen stores active signal OR 0xa. For example, active signal 256 gives
            // 0x10A (266). The button is relabelled so it opens the regen dialog.
            if (currentFunction == 10)
            {
                outputPins[comboBoxArrayIndex].setConfigWordNoAxis(
                    (short) (activeSignals[selectedIndex] | 0xa));
                outputPins[comboBoxArrayIndex].setMask(masks[selectedIndex]);
                customConfigButtons[comboBoxArrayIndex].setEnabled(true);
                customConfigButtons[comboBoxArrayIndex].setText("Configure Regen");
                checkRegenSettings(comboBoxArrayIndex);
            }
            else
            {
                // These two calls clear bits 0x200 and 2 on the cached word, and the next line
                // then replaces the whole word with the active signal alone.
                disablePWMsynchOutput(outputPins[comboBoxArrayIndex].getConfigWordNoAxis(), comboBoxArrayIndex);
                clearProgramControlBit(outputPins[comboBoxArrayIndex].getConfigWordNoAxis(), comboBoxArrayIndex);

                outputPins[comboBoxArrayIndex].setConfigWordNoAxis((short) (activeSignals[selectedIndex] | 0));
                outputPins[comboBoxArrayIndex].setMask(masks[selectedIndex]);
            }

        }
        else
        {
            // program control output
            disablePWMsynchOutput(outputPins[comboBoxArrayIndex].getConfigWordNoAxis(), comboBoxArrayIndex);
            // Program control stores active signal OR 2. For example, 256 gives 258.
            outputPins[comboBoxArrayIndex].setConfigWordNoAxis(
                (short) (activeSignals[selectedIndex] | 2));
            outputPins[comboBoxArrayIndex].setMask(masks[selectedIndex]);
        }
        // A "Not Configured" output, or any output on a virtual amplifier, has its LED reset to
        // the unconfigured look before the pin is sent.
        if ((selectedItem.compareToIgnoreCase("Not Configured") == 0
            || MainApplication.progMgr.ampInUse.isAmpVirtual())
            && useLedsOnIOScreen())
        { //reset gui
            outputLEDArray[comboBoxArrayIndex].setToolTipText("");
            outputLEDArray[comboBoxArrayIndex].setIcon(null);
            outputLEDArray[comboBoxArrayIndex].setBackground(UNCONFIGURED);
        }
        handleComboBoxChange(m_allOutputsParamIdsArray[comboBoxArrayIndex], outputPins[comboBoxArrayIndex]);
    }

    /**
     * Writes function word 0, 3 or 4 for the three custom labels; any other label leaves the word
     * unchanged.
     */
    protected void setCustomType(int selectedIndex, int comboBoxArrayIndex)
    {
        String selectedItem = (String)outputComboBoxArray[comboBoxArrayIndex].getSelectedItem();
        if (selectedItem.compareToIgnoreCase("Custom Event") == 0)
            outputPins[comboBoxArrayIndex].setConfigWordNoAxis( (short) 0 );
        else if (selectedItem.compareToIgnoreCase("Custom Trajectory Status") == 0)
            outputPins[comboBoxArrayIndex].setConfigWordNoAxis( (short) 3 );
        else if (selectedItem.compareToIgnoreCase("Custom Position Triggered Output") == 0)
            outputPins[comboBoxArrayIndex].setConfigWordNoAxis( (short) 4 );
    }

    /**
     * Clears bit 0x200 and stores the word on the cached pin; for example, 0x20A becomes 0x00A. A
     * word without the bit is stored unchanged.
     */
    protected void disablePWMsynchOutput(short configWord, int comboBoxArrayIndex)
    {
        if ((configWord & 0x200) == 512)
        {
            configWord &= ~0x200;
        }
        outputPins[comboBoxArrayIndex].setConfigWordNoAxis(configWord);
    }

    /**
     * Clears bit 2 and stores the word; for example, 258 becomes 256.
     */
    protected void clearProgramControlBit(short configWord, int comboBoxArrayIndex)
    {
        configWord &= ~2;
        outputPins[comboBoxArrayIndex].setConfigWordNoAxis(configWord);
    }

    /**
     * Splits a raw input value into parts. Bits 0x0f00 are saved per input for
     * inputComboBox_actionPerformed to reinsert, and only the low byte is matched against the
     * firmware table. For example, "1283" (0x503) saves 0x500 and looks for 3. The line-owner bits
     * 0x3000 are kept in neither part. The value must parse as an integer.
     */
    protected void setInputComboBox(short indexNumber, short inputValueArray[], String value)
    {
        boolean found = false;

        // Keep the optional parameter portion so we can reassemble the value to send to amplifier
        short optionalParam = (short) (Integer.parseInt( value ) & 0x0f00);
        // save it away for later use
        m_allInputsOptionalArray[indexNumber] = optionalParam;

        // Get rid of optional portion to compare it to the input values array to get
        // the item to select in the combo box
        String configVal = Integer.toString( Integer.parseInt( value ) & 0xff );

        for (int i = 0; i < inputValueArray.length; i++)
        {
            if (inputValueArray[i] != Integer.parseInt( configVal ))
            {
                continue;
            }
            // A match whose index lies beyond the combo box items returns without selecting
            // anything and without the default fallback below.
            if (i >= m_allInputsComboBoxArray[indexNumber].getItemCount())
                return;
            m_allInputsComboBoxArray[indexNumber].setSelectedIndex( i );
            found = true;
            break;
        }

        // Param has no legal value - set back to the parameter default
        if (!found)
        {
            updateGUI(
                m_allInputsParamIdsArray[indexNumber],
                MainApplication.progMgr.ampInUse.getParameterDefaultValue( m_allInputsParamIdsArray[indexNumber], (short) 0 ) );
        }

    }

    protected void updateLowSpeedInput(short inputIndex, String newValue)
    {
        // For force-limit values the combo box has already been given and set to a special entry.
        // Otherwise the matching item is selected and its firmware value is mirrored into the
        // local array, which needs a valid selected index.
        if (!checkIfForceLimit(newValue, m_allInputsComboBoxArray[inputIndex]))
        {
            setInputComboBox(inputIndex, firmwareBasicInputValues, newValue);
            m_localInputValuesArray[inputIndex] =
                Integer.toString(firmwareBasicInputValues[m_allInputsComboBoxArray[inputIndex].getSelectedIndex()]);

            // Passing false means no debounce value is sent for a basic input.
            debounceTextFieldControl(inputIndex, false);
        }

        short value = Short.parseShort(newValue);

        // Inputs whose value needs no LED (unused or PWM sync) get their LED cleared.
        if (!isLedUsed(value) && useLedsOnIOScreen())
        {
            allInputLEDArray[inputIndex].setIcon(null);
            allInputLEDArray[inputIndex].setBackground(UNCONFIGURED);
            allInputLEDArray[inputIndex].setToolTipText(null);
        }
    }

    protected void updateHighSpeedInput(short inputIndex, String newValue)
    {
        // High-speed inputs follow the same steps but take their firmware values from the
        // high-speed table.
        if (!checkIfForceLimit(newValue, m_allInputsComboBoxArray[inputIndex]))
        {
            setInputComboBox(inputIndex, firmwareHighSpeedInputValues, newValue);
            setHighSpeedLocalValue(inputIndex, newValue);
        }
    }

    protected boolean isInputForceLimitReached(int value)
    {
        // Only the low byte is checked: 36 and 37 are the two abort-move settings. For example,
        // 0x1024 masks to 36 and returns true.
        int inputConfig = value & 0xff;
        switch (inputConfig)
        {
        case 36:
        case 37:
            return true;
        }
        return false;
    }

    /**
     * This sets  the high speed input to the fw value which is mirrored by the local value
     * @param inputIndex	the combo box index
     * @param newValue in string text
     */
    protected void setHighSpeedLocalValue(short inputIndex, String newValue)
    {
        // A selected index of -1 falls back to entry 0 of the high-speed table.
        int i = m_allInputsComboBoxArray[inputIndex].getSelectedIndex();
        if (i < 0)
            i = 0;
        m_localInputValuesArray[inputIndex] = Integer.toString(firmwareHighSpeedInputValues[i]);

        if (!isLedUsed(Short.parseShort(newValue)) && useLedsOnIOScreen())
        {
            allInputLEDArray[inputIndex].setIcon(null);
            allInputLEDArray[inputIndex].setBackground(UNCONFIGURED);
            allInputLEDArray[inputIndex].setToolTipText(null);
        }

        // The state label is hidden for a PWM sync input or a virtual amplifier. Both operands of
        // the non-short-circuit & are evaluated.
        allInputsStateArray[inputIndex].setVisible(
            !isPwmSynchInput(Short.parseShort(newValue)) & !MainApplication.progMgr.ampInUse.isAmpVirtual());
    }

    /**
     * Compares the whole value with 0x13 and applies no mask, so 0x1013 does not match.
     */
    protected boolean isPwmSynchInput(short inputValue)
    {
        if (inputValue == 0x13)
            return true;
        return false;
    }

    /**
     * For values 36 and 37, adds the matching abort-move label to the combo box as a new item on
     * each call, selects it, clears its tooltip and returns true; all other values return false
     * and leave the box untouched.
     */
    protected boolean checkIfForceLimit(String newValue, JComboBox comboBox)
    {
        int value = Short.parseShort(newValue) & 0xff;
        if (!isInputForceLimitReached(value))
            return false;

        String s = "";
        if (value == 36)
            s = "Abort Move on Lo-HI if > N Counts From Dest in Reg";
        else if (value == 37)
            s = "Abort Move on HI-LO if > N Counts From Dest in Reg";

        comboBox.addItem(s);
        comboBox.setToolTipText("");
        comboBox.setSelectedItem(s);
        return true;
    }

    protected String checkIfEnableInput(short paramId, String newValue, JComboBox comboBox)
    {
        // return just the enable input parameter portion of the new config value.
        String rval = null;
        // A force-limit value disables the box and returns the selected label text rather than a
        // number.
        if (checkIfForceLimit(newValue, comboBox))
        {
            comboBox.setEnabled(false);
            rval = (String)comboBox.getSelectedItem();
            return rval;
        }
        // m_comboBoxInit makes enableInputComboBox_actionPerformed ignore the selection events
        // that rebuilding the box fires. The tooltip and firmware tables are reloaded, which drops
        // any entry a previous call appended.
        m_comboBoxInit = true;
        comboBox.removeAllItems();
        Utility.setupComboBox(comboBox, enableInput);
        enableInputToolTip = MainApplication.progMgr.ampInUse.features.getGuiDisceteIOEnableToolTipStrings();
        firmwareEnableInputValues = MainApplication.progMgr.ampInUse.features.getEnableInputsFWvalues();

        boolean found = false;
        // compare only the low byte against the enable values
        int x = Integer.parseInt(newValue) & 0xff;
        // Only the low byte is matched; a hit selects it and returns that firmware value.
        for (int i = 0; i < firmwareEnableInputValues.length; i++)
        {
            if (firmwareEnableInputValues[i] != x)
            {
                continue;
            }
            comboBox.setSelectedIndex(i);
            rval = Integer.toString(firmwareEnableInputValues[comboBox.getSelectedIndex()]);
            found = true;
            break;
        }

        if (found)
        {
            m_comboBoxInit = false;
            return rval;
        }

        // With no enable match, the value is looked up among the basic inputs. A hit appends that
        // basic label to the box and selects it; without a hit, newParam stays 0 and the tooltip
        // stays "Not Configured".
        int newParam = 0;

        String newEnableToolTipString = "Not Configured";
        // basic inputs
        for (int i = 0; i < firmwareBasicInputValues.length; i++)
        {
            if (firmwareBasicInputValues[i] != x)
            {
                continue;
            }
            comboBox.addItem(basicInputs[i]);
            comboBox.setSelectedItem(basicInputs[i]);
            newEnableToolTipString = basicInputToolTip[i];
            newParam = x;
            break;
        }

        // Both tables are rebuilt one entry longer, with the extra tooltip and value last, so they
        // line up with an item appended to the box above. The loop reads firmwareEnableInputValues
        // by tooltip index, so both tables must have the same length.
        Vector newToolTips = new Vector();
        Vector newEnables = new Vector();
        for (int i = 0; i < enableInputToolTip.length; i++)
        {
            newToolTips.add(enableInputToolTip[i]);
            newEnables.add(Short.valueOf(firmwareEnableInputValues[i]));
        }
        newToolTips.add(newEnableToolTipString);
        newEnables.add(Short.valueOf((short) newParam));

        enableInputToolTip = new String[newToolTips.size()];
        firmwareEnableInputValues = new short[newToolTips.size()];
        for (int i = 0; i < newToolTips.size(); i++)
        {
            enableInputToolTip[i] = (String)newToolTips.get(i);
            firmwareEnableInputValues[i] = (Short)newEnables.get(i);
        }

        m_comboBoxInit = false;
        // Returns the matched basic value, or "0" when nothing matched.
        return Integer.toString(newParam);
    }

    /**
     * Asks the amplifier features whether this output is opto-isolated.
     */
    protected boolean getIsOptoOutput(short outputNum)
    {
        return MainApplication.progMgr.ampInUse.features.isOutputOpto(outputNum);
    }

    /**
     * Updates all of the output configurations per the local value OutputPin object
     * @param outputIndexNumber
     * @param outputPin
     */
    protected void updateGUIOutputPin(short outputIndexNumber, OutputPin outputPin)
    {
        // Checks run in a fixed order: regen function 10, program control 2, PWM sync word 512,
        // custom, fault mask, brake mask 16384, then "Not Configured". The custom button starts
        // disabled and only the regen and custom branches enable it.
        if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
            outputStateArray[outputIndexNumber].setVisible(true);
        customConfigButtons[outputIndexNumber].setEnabled(false);
        customConfigButtons[outputIndexNumber].setText("Configure Custom");

        boolean invertedOut = false;
        if (isOutputInverted(outputIndexNumber))
            invertedOut = true;

        // 10: external regen
        if (outputPin.getFunction() == 10)
        {
            // Label naming follows one scheme: for active value 256 an opto output gets "Active
            // Off", an inverted output "Active Low", and others "Active High"; any other active
            // value gets "Active On", "Active High" or "Active Low" respectively.
            if (outputPin.getActive() == 256)
            {
                if (getIsOptoOutput(outputIndexNumber))
                    outputComboBoxArray[outputIndexNumber].setSelectedItem("External Regen-Active Off");
                else if (invertedOut)
                    outputComboBoxArray[outputIndexNumber].setSelectedItem("External Regen-Active Low");
                else
                    outputComboBoxArray[outputIndexNumber].setSelectedItem("External Regen-Active High");
            }
            else if (getIsOptoOutput(outputIndexNumber))
                outputComboBoxArray[outputIndexNumber].setSelectedItem("External Regen-Active On");
            else if (invertedOut)
                outputComboBoxArray[outputIndexNumber].setSelectedItem("External Regen-Active High");
            else
                outputComboBoxArray[outputIndexNumber].setSelectedItem("External Regen-Active Low");
            customConfigButtons[outputIndexNumber].setEnabled(true);
            customConfigButtons[outputIndexNumber].setText("Configure Regen");
            return;

        }

        // 2: program control
        if (outputPin.getFunction() == 2)
        {
            if (outputPin.getActive() == 256)
            {
                if (getIsOptoOutput(outputIndexNumber))
                    outputComboBoxArray[outputIndexNumber].setSelectedItem("Program Control-Active Off");
                else if (invertedOut)
                    outputComboBoxArray[outputIndexNumber].setSelectedItem("Program Control-Active Low");
                else
                    outputComboBoxArray[outputIndexNumber].setSelectedItem("Program Control-Active High");
            }
            else if (getIsOptoOutput(outputIndexNumber))
                outputComboBoxArray[outputIndexNumber].setSelectedItem("Program Control-Active On");
            else if (invertedOut)
                outputComboBoxArray[outputIndexNumber].setSelectedItem("Program Control-Active High");
            else
                outputComboBoxArray[outputIndexNumber].setSelectedItem("Program Control-Active Low");
            return;
        }

        // PWM sync configuration
        if (outputPin.getConfigWordNoAxis() == 512)
        {
            // Unless every output may carry PWM sync, only the output with parameter 112 shows it;
            // any other output with word 512 shows "Not Configured".
            if (MainApplication.progMgr.ampInUse.features.isPWMSyncAllowedOnAllOutput())
            {
                outputComboBoxArray[outputIndexNumber].setSelectedItem("PWM Sync Output");
            }
            else
            {
                if (m_allOutputsParamIdsArray[outputIndexNumber] == 112)
                {
                    outputComboBoxArray[outputIndexNumber].setSelectedItem("PWM Sync Output");
                }
                else
                {
                    outputComboBoxArray[outputIndexNumber].setSelectedItem("Not Configured");
                }
            }
            return;
        }

        // The custom and fault checks read the cached outputPins element, not the outputPin
        // argument.
        if (isCustomOutput( outputPins[outputIndexNumber] ) )
        {
            updateGUIcustomOutput( outputPins[outputIndexNumber], outputComboBoxArray[outputIndexNumber] );
            customConfigButtons[outputIndexNumber].setEnabled( true );
            return; // keeps the custom configuration button enabled
        }

        int mask = outputPins[outputIndexNumber].getMask();
        if (mask == MainApplication.progMgr.ampInUse.features.getOutputPinFaultMask())
        {
            setOutputToFault(outputIndexNumber);
        }
        else if (mask == 16384)
        {
            setOutputToBrake(outputIndexNumber);
        }
        else
        {
            outputComboBoxArray[outputIndexNumber].setSelectedItem("Not Configured");
        }

    }

    /**
     * Selects one of the brake labels using the active-256, opto and inversion scheme from
     * updateGUIOutputPin.
     */
    private void setOutputToBrake(int indx)
    {
        boolean invertedOut = false;
        if (isOutputInverted(indx))
            invertedOut = true;
        if (outputPins[indx].getActive() == 256)
        {
            if (getIsOptoOutput((short) indx))
                outputComboBoxArray[indx].setSelectedItem("Brake-Active Off");
            else if (invertedOut)
                outputComboBoxArray[indx].setSelectedItem("Brake-Active Low");
            else
                outputComboBoxArray[indx].setSelectedItem("Brake-Active High");
        }
        else if (getIsOptoOutput((short) indx))
            outputComboBoxArray[indx].setSelectedItem("Brake-Active On");
        else if (invertedOut)
            outputComboBoxArray[indx].setSelectedItem("Brake-Active High");
        else
            outputComboBoxArray[indx].setSelectedItem("Brake-Active Low");
    }

    /**
     * Selects one of the fault labels using the same scheme, and leaves the custom button
     * disabled.
     */
    private void setOutputToFault(int indx)
    {
        boolean invertedOut = false;
        if (isOutputInverted(indx))
            invertedOut = true;
        if (outputPins[indx].getActive() == 256)
        {
            if (getIsOptoOutput((short) indx))
                outputComboBoxArray[indx].setSelectedItem("Fault-Active Off");
            else if (invertedOut)
                outputComboBoxArray[indx].setSelectedItem("Fault-Active Low");
            else
                outputComboBoxArray[indx].setSelectedItem("Fault-Active High");
        }
        else if (getIsOptoOutput((short) indx))
            outputComboBoxArray[indx].setSelectedItem("Fault-Active On");
        else if (invertedOut)
            outputComboBoxArray[indx].setSelectedItem("Fault-Active High");
        else
            outputComboBoxArray[indx].setSelectedItem("Fault-Active Low");
        customConfigButtons[indx].setEnabled(false); // default
    }

    /**
     * Chooses the custom label from the low five bits of the configuration word. For example, a
     * word of 0x25 gives 5, which selects "Custom Position Triggered Output". Codes 2 and 8 and
     * above leave the selection unchanged.
     */
    private void updateGUIcustomOutput(OutputPin outputPin, JComboBox comboBox)
    {
        switch (outputPin.getConfigWord() & 0x1f)
        {
        case 0:
        case 1:
            comboBox.setSelectedItem("Custom Event");
            break;
        case 3:
            comboBox.setSelectedItem("Custom Trajectory Status");
            break;
        case 4:
        case 5:
        case 6:
        case 7:
            comboBox.setSelectedItem("Custom Position Triggered Output");
            break;
        default:
            break;
        }
    } // updateGUIcustomOutput

    /**
     * Forces the debounce time to 0 and sends it when a high speed input
     * is configured as PWM sync input.
     * @param inputIndexNumber an index in the array list of text boxes; the input
     * and the debounce field are in the same order in their respective arrays.
     * @param highSpeedInput whether the input is a high speed input
     */
    protected void debounceTextFieldControl(short inputIndexNumber, boolean highSpeedInput)
    {
        // Acts only for a high-speed input whose selected firmware value is 0x13 (PWM sync). Its
        // debounce is sent as "0" with the field's current text as the old value, and updateGUI
        // then writes "0" into the field and the local array.
        int x = m_allInputsComboBoxArray[inputIndexNumber].getSelectedIndex();
        if (x < 0)
            x = 0;

        if (highSpeedInput && firmwareHighSpeedInputValues[x] == 0x13)
        {
            handleTextFieldChange(
                m_DebounceIdsArray[inputIndexNumber],
                "0",
                m_debounceTimeTextFieldArray[inputIndexNumber].getText(),
                (short) 36,
                m_debounceTimeTextFieldArray[inputIndexNumber]);

            updateGUI(m_DebounceIdsArray[inputIndexNumber], "0");
        }
    }

    /**
     * Shown only when the encoder flag is set and the entered time is below 1000; the field text
     * must parse as an integer.
     */
    protected void giveEncoderDebounceMessage(JTextField debounceTextFiled)
    {
        if (!m_needsEncoderDebounceMessage)
            return;

        int time = Integer.parseInt(debounceTextFiled.getText());
        if (time < 1000)
            giveDebounceMessage();
    }

    /**
     * Same check as above, gated on the direction-input flag.
     */
    protected void givePwmDebounceMessage(JTextField debounceTextFiled)
    {
        if (!m_needsDirectionDebounceMessage)
            return;

        int time = Integer.parseInt(debounceTextFiled.getText());
        if (time < 1000)
            giveDebounceMessage();
    }

    private void giveDebounceMessage()
    {
        // Events are inhibited while the modal dialog is open, so handlers that check
        // m_inhibitGuiEvents ignore events fired meanwhile.
        m_inhibitGuiEvents = true;
        CmeMsgBox.displayInformationDialog(
            this,
            "Debounce time does not affect encoder\ninputs. A one second settings \nminimizes CAN bus messaging.",
            "Debounce Time");
        m_inhibitGuiEvents = false;
    }

    /**
     * @param fwValue of the parameter
     * @return true if the fw value is 2 or 3
     */
    protected boolean isReset(short fwValue)
    {
        // Matches exactly 2 or 3; no bits are masked first.
        switch (fwValue)
        {
        case 0x2:
        case 0x3:
            return true;
        }
        return false;
    }

    /**
     * checks the parameter against values that do not need to have an
     * LED when active in the gui.
     * @param fwValue of the parameter
     * @return true if the fw value indicates that the pin needs an LED
     */
    protected boolean isLedUsed(short fwValue)
    {
        // A virtual amplifier never uses LEDs. After clearing the line-owner bits 0x3000, a value
        // of 0 (unused) or 19 (0x13, PWM sync) needs no LED. For example, 0x1013 becomes 0x13 and
        // returns false. The optional bits 0x0f00 are not masked, so 0x0113 returns true.
        if (MainApplication.progMgr.ampInUse.isAmpVirtual())
            return false;

        // mask off the line owner (axis) bits
        fwValue &= ~0x3000;

        switch (fwValue)
        {
        case 0:
        case 19:
            return false;
        }

        return true;
    }

    /**
     * Allows the timer command again when a read of the line state
     * parameter fails.
     *
     * @param cmd The CommCommand
     */
    protected void commandFailed(CommCommand cmd)
    {
        // A failed read of the line-state parameter sets okToSendTimerCmd again so the monitor
        // timer can poll once more; all other failures go straight to the parent.
        if (!cmd.isSetCommand())
        {
            if (cmd.getParameterId() == MainApplication.progMgr.ampInUse.features.getIOLineStateParameter())
            {
                okToSendTimerCmd = true;
            }
        }
        super.commandFailed(cmd);
    }

    /**
     * retrieves the value from the text box,
     * checks that it is an integer and
     * if it is valid, a set command is issued.
     * @param debounceNumber the index number of the debounce text field
     * @param transferFocus whether focus moves on after the change
     */
    protected boolean debounceTextFieldValueChanged(short debounceNumber, boolean transferFocus)
    {
        // Events stay inhibited while the field is checked and sent. A non-integer entry restores
        // the last accepted value, refocuses the field and returns false without sending anything.
        m_inhibitGuiEvents = true;
        boolean retVal = false;
        try
        {
            Integer.parseInt(m_debounceTimeTextFieldArray[debounceNumber].getText());
        }
        catch (NumberFormatException f)
        {
            CmeMsgBox.displayWarningDialog(this, "Integer Values Only", "Parameter Error");

            m_debounceTimeTextFieldArray[debounceNumber].setText(m_localDebounceTimeValueArray[debounceNumber]);
            m_inhibitGuiEvents = false;
            m_debounceTimeTextFieldArray[debounceNumber].requestFocus();
            return false;
        }

        // The local value advances only when handleTextFieldChange reports success, so a rejected
        // send leaves the old value for noFocusChange to compare against.
        if (handleTextFieldChange(
            m_DebounceIdsArray[debounceNumber],
            m_debounceTimeTextFieldArray[debounceNumber].getText(),
            m_localDebounceTimeValueArray[debounceNumber],
            (short) 36,
            m_debounceTimeTextFieldArray[debounceNumber]))
        {
            m_localDebounceTimeValueArray[debounceNumber] = m_debounceTimeTextFieldArray[debounceNumber].getText();
            retVal = true;
        }
        if (transferFocus)
            m_debounceTimeTextFieldArray[debounceNumber].transferFocus();

        m_inhibitGuiEvents = false;

        return retVal;
    }

    /**
     * Resets all of the input debounce times in the gui per the current local value
     */
    protected void getLocalDebounceValues()
    {
        // Refreshes every debounce field from its local value through updateGUI.
        for (int i = 0; i < m_allInputsComboBoxArray.length; i++)
        {
            updateGUI(m_DebounceIdsArray[i], MainApplication.progMgr.ampInUse.getParameterLocalValue(m_DebounceIdsArray[i], (short)36));
        }
    }

    /**
     * this updates the gui for the default value of the debounce time
     * and sends it
     */
    protected void setDefaultDebounce()
    {
        // Puts each default into the field (which also updates the local value), then passes it
        // through the normal change path without moving focus.
        for (int i = 0; i < m_allInputsComboBoxArray.length; i++)
        {
            updateGUI(m_DebounceIdsArray[i], MainApplication.progMgr.ampInUse.getParameterDefaultValue(m_DebounceIdsArray[i], (short)36));
            debounceTextFieldValueChanged((short)i, false ); // do not transfer focus
        }
    }

    /**
     * defaults all of the input and output settings
     */
    protected void defaultButton_actionPerformed()
    {
        // The events timer is stopped while defaults are applied, and restarted at the end only
        // for a real amplifier. Events are inhibited only around configurePWMdirectionComboBoxes.
        m_eventsTimer.stop();

        initComboBoxes();
        setDefaultInputs();

        m_inhibitGuiEvents = true;
        configurePWMdirectionComboBoxes();
        m_inhibitGuiEvents = false;

        m_eventsTimer.stop();
        setDefaultDebounce();

        long defval = 0;
        // Each output gets a fresh OutputPin built from its default value parsed as a long; the
        // value must be numeric.
        for (int i = 0; i < m_allOutputsParamIdsArray.length; i++)
        {
            defval =
                Long.parseLong(
                    MainApplication.progMgr.ampInUse.getParameterDefaultValue(m_allOutputsParamIdsArray[i], (short)0) );
            OutputPin outputPin = new OutputPin(defval);
            outputPins[i] = outputPin;
            updateGUIOutputPin((short)i, outputPins[i]);
        }

        // The hold-position option is unchecked and the handler is called directly so that
        // parameter 175 is sent to every axis.
        if (MainApplication.progMgr.ampInUse.features.isLimitSwHoldCapable())
        {
            holdPositionCheckBox.setSelected(false);
            holdPositionCheckBox_actionPerformed();
        }

        // The addressing checkbox is set to the amplifier's default and the handler is called so
        // parameter 346 is sent.
        if (MainApplication.progMgr.ampInUse.features.isIOForAddressCapable())
        {
            IOForAddressCheckBox.setSelected(MainApplication.progMgr.ampInUse.features.isIOForAddressSelectedDefault());
            IOForAddressCheckBox_actionPerformed();
        }
        if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
            m_eventsTimer.start();
    }

    protected void getLocalInputValues()
    {
        // Redraws each input from its local value.
        for (int i = 0; i < m_allInputsParamIdsArray.length; i++)
            updateGUI(m_allInputsParamIdsArray[i], MainApplication.progMgr.ampInUse.getParameterLocalValue(m_allInputsParamIdsArray[i], (short) 0));
    }

    protected void getLocalOutputValues()
    {
        // Replaces each cached output pin with the amplifier's local value and redraws it.
        for (int i = 0; i < m_allOutputsParamIdsArray.length; i++)
        {
            outputPins[i] = MainApplication.progMgr.ampInUse.getParameterLocalValue(m_allOutputsParamIdsArray[i]);
            updateGUIOutputPin((short)i, outputPins[i]);
        }
    }

    void inputComboBox_actionPerformed(short inputNumber, boolean isHighSpeed)
    {
        // Uses 0 for the line-owner bits.
        inputComboBox_actionPerformed(inputNumber, isHighSpeed, (short) 0);
    }

    void inputComboBox_actionPerformed(short inputNumber, boolean isHighSpeed, short axiNumber)
    {
        // Ignored while events are inhibited. A high-speed index of -1 falls back to 0, while the
        // basic table is indexed as is and so needs a valid selection.
        if (m_inhibitGuiEvents)
            return;

        int fwInput = 0;

        if (isHighSpeed)
        {
            fwInput = m_allInputsComboBoxArray[inputNumber].getSelectedIndex();
            if (fwInput < 0)
                fwInput = 0;
            fwInput = firmwareHighSpeedInputValues[fwInput];
        }
        else
        {
            fwInput = firmwareBasicInputValues[m_allInputsComboBoxArray[inputNumber].getSelectedIndex()];
        }

        // If the user declines to overwrite the motor temperature input, the combo box is reset
        // from the local value and nothing is sent.
        if (!checkAndAgreeInputForMotorTemp(m_allInputsParamIdsArray[inputNumber], fwInput))
        { //update from local value...
            String val = MainApplication.progMgr.ampInUse.getParameterLocalValue(m_allInputsParamIdsArray[inputNumber], (short)0);
            if (isHighSpeed)
                updateHighSpeedInput(inputNumber, val);
            else
                updateLowSpeedInput(inputNumber, val);
            return;
        }

        // replace the line owner bits with the axis number
        fwInput &= ~0x3000;
        fwInput |= axiNumber;

        fwInput &= ~0xf00; // negate the optional info first

        // add the stored optional info
        fwInput |= m_allInputsOptionalArray[inputNumber];

        // The local value advances only if the send succeeds; debounce and hold-position state are
        // updated in either case.
        if (handleComboBoxChange(m_allInputsParamIdsArray[inputNumber], Integer.toString(fwInput)))
            m_localInputValuesArray[inputNumber] = Integer.toString(fwInput);

        debounceTextFieldControl(inputNumber, isHighSpeed);
        checkForLimitSwHold();
    }

    /**
     * this method determines if the hold position on limits check box should
     * be enabled: only when an input is configured with a firmware value from 4 to 7
     */
    protected void checkForLimitSwHold()
    {
        // Without limit-switch hold support the box is always disabled. Otherwise it is enabled
        // when any input's selected index, looked up in the high-speed firmware table, gives a
        // value from 4 to 7.
        if (!MainApplication.progMgr.ampInUse.features.isLimitSwHoldCapable())
        {
            holdPositionCheckBox.setEnabled(false);
            return;
        }
        boolean enabled = false;

        for (int i = 0; i < m_allInputsComboBoxArray.length; i++)
        {
            int index = m_allInputsComboBoxArray[i].getSelectedIndex();
            if (index >= 0 && index < firmwareHighSpeedInputValues.length)
            {
                int fwValue = firmwareHighSpeedInputValues[index];
                if (fwValue < 4 ||
                    fwValue > 7)
                    continue;
                enabled = true;
            }
        }
        holdPositionCheckBox.setEnabled(enabled);
    }

    /**
     * checks the debounce field against the local value
     * @param debounceNumber
     * @return true = no changes False = changes happened
     */
    protected boolean noFocusChange(short debounceNumber)
    {
        // Reports a change (false) only when events are not inhibited and the field text differs
        // from the last accepted value.
        if (!m_inhibitGuiEvents
            && m_debounceTimeTextFieldArray[debounceNumber].getText().compareTo(m_localDebounceTimeValueArray[debounceNumber]) != 0)
            return false;
        return true;
    }

    void customConfigButton_actionPerformed(short outputNumber, short[] outPutActiveSignals)
    {
        // Uses axis 0.
        customConfigButton_actionPerformed(outputNumber, outPutActiveSignals, (short)0);
    }

    void customConfigButton_actionPerformed(short outputNumber, short[] outPutActiveSignals, short axNum)
    {
        // Chooses the dialog from the selected label. Only the two "External Regen-Active
        // High/Low" labels open the regen screen; every other label, including "Custom Event",
        // opens the event dialog.
        String selectedItem = (String)outputComboBoxArray[outputNumber].getSelectedItem();
        if (selectedItem.compareToIgnoreCase("Custom Trajectory Status")==0)
        {
            showTrajectoryStatusTypeCustomOutput( outputNumber );
        }
        else if (selectedItem.compareToIgnoreCase("Custom Position Triggered Output") == 0)
        {
            showPositionTypeCustomOutput( outputNumber );
        }
        else if (selectedItem.compareToIgnoreCase("External Regen-Active High") == 0
            || selectedItem.compareToIgnoreCase("External Regen-Active Low") == 0)
        {
            displayRegenScreen( outputNumber );
        }
        else
        {
            showEventTypeCustomOutput( outputNumber );
        }
    }

    @Override
    protected void displayRegenScreen(int outNum) {
        // The modal dialog blocks until closed. If no settings were entered, the output is reset
        // to its default locally and redrawn; nothing is sent from here.
        RegenExtDC regenScreen = new RegenExtDC( this, "Regen Settings", true );
        regenScreen.pack();
        regenScreen.setLocation(Utility.getCenterScreenLoc( MainApplication.mainFrame.getSize(), regenScreen.getSize(), MainApplication.mainFrame.getLocation() ));
        regenScreen.setVisible( true );

        if ( !regenScreen.isSettingsEntered() )
        {
            // settings were not entered, restore the output default
            long defval =
                Long.parseLong(
                    MainApplication.progMgr.ampInUse.getParameterDefaultValue( m_allOutputsParamIdsArray[outNum], (short)0) );
            OutputPin outputPin = new OutputPin( defval );
            outputPins[outNum] = outputPin;
            updateGUIOutputPin( (short) outNum, outputPins[outNum] );
        }
    }

    /**
     * Opens the modal event dialog for this output's parameter, then reloads the cached pin from
     * the local value, which replaces the pin with whatever the dialog left.
     */
    private void showEventTypeCustomOutput(short outputNumber)
    {
        CustomOutputConfiguration customConfigDialog =
            new CustomOutputConfiguration(
                this,
                "",
                true, m_allOutputsParamIdsArray[outputNumber] );
        customConfigDialog.pack();
        customConfigDialog.setLocation(
            Utility.getCenterScreenLoc(
                MainApplication.mainFrame.getSize(),
                customConfigDialog.getSize(),
                MainApplication.mainFrame.getLocation()));
        customConfigDialog.show();
        outputPins[outputNumber] = MainApplication.progMgr.ampInUse.getParameterLocalValue( m_allOutputsParamIdsArray[outputNumber] );

    }

    /**
     * Trajectory-status variant: shows its modal dialog, then reloads the cached pin.
     */
    private void showTrajectoryStatusTypeCustomOutput(short outputNumber)
    {
        CustomOutputTrajStatus customCfg =
            new CustomOutputTrajStatus(
                this,"",
                true, m_allOutputsParamIdsArray[outputNumber]);
        customCfg.pack();
        customCfg.setLocation(
            Utility.getCenterScreenLoc(
                MainApplication.mainFrame.getSize(),
                customCfg.getSize(),
                MainApplication.mainFrame.getLocation()));
        customCfg.show();
        outputPins[outputNumber] = MainApplication.progMgr.ampInUse.getParameterLocalValue( m_allOutputsParamIdsArray[outputNumber] );
    }

    /**
     * Position-triggered variant: shows its modal dialog, then reloads the cached pin.
     */
    private void showPositionTypeCustomOutput(short outputNumber)
    {
        CusotmInPositonOutputConfig customConfigDialog =
            new CusotmInPositonOutputConfig(
                this,
                "",
                true,
                m_allOutputsParamIdsArray[outputNumber] );
        customConfigDialog.pack();
        customConfigDialog.setLocation(
            Utility.getCenterScreenLoc(
                MainApplication.mainFrame.getSize(),
                customConfigDialog.getSize(),
                MainApplication.mainFrame.getLocation()));
        customConfigDialog.show();

        outputPins[outputNumber] = MainApplication.progMgr.ampInUse.getParameterLocalValue( m_allOutputsParamIdsArray[outputNumber] );
    }

    void pullUpRadioButton_actionPerformed(int inputLine)
    {
        if (m_inhibitGuiEvents)
            return;

        String newVal = Integer.toString(inputLine | Short.parseShort(m_digitalPullUps));
        // 165: input pull up/down configuration
        sendParameter((short) 165, newVal, (short) 0);
        m_digitalPullUps = newVal;
    }

    void pullDownRadioButton_actionPerformed(int inputLine)
    {
        if (m_inhibitGuiEvents)
            return;

        // The motor temperature prompt applies only when the amplifier needs a pull-up for that
        // sensor and this line is that pull-up line.
        boolean isCorrectPullUp = false;
        if (MainApplication.progMgr.ampInUse.features.isMotorTempIOPullUpNeeded())
        {
            Short.parseShort(
                MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 165, (short) 0));
            isCorrectPullUp = (inputLine == MainApplication.progMgr.ampInUse.features.getmotorTempPullUpNumber());
        }

        int x =
            Integer.parseInt(
                MainApplication.progMgr.ampInUse.getParameterLocalValue(
                    MainApplication.progMgr.ampInUse.features.getmotorTempInputNumber(),
                    (short) 0));

        // The user declined, so the radio buttons are re-read from the local value of 165 and
        // nothing is sent. A pull-down leaves the input unusable as a temperature sensor, so the
        // check is given a value that differs from the current configuration.
        if (isCorrectPullUp
            && !checkAndAgreeInputForMotorTemp(MainApplication.progMgr.ampInUse.features.getmotorTempInputNumber(), ~x))
        {
            // user declined; refresh the pull up/down settings in the gui
            updateGUI(
                (short) 165,
                MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 165, (short) 0));
            return;
        }
        String newVal = Integer.toString( (~inputLine) & Short.parseShort( m_digitalPullUps ) );
        sendParameter( (short) 165, newVal, (short)0 );

        m_digitalPullUps = newVal;
    }

    /**
     * This method configures the addressing information input labels
     * of the inputs used for network addressing.
     */
    protected void configureCANAddressOptions()
    {

        // Without CAN support all labels are cleared; otherwise they are cleared first and rebuilt
        // from parameters 193 and 259.
        if (!MainApplication.progMgr.ampInUse.features.isCanCapable())
        {
            clearCanBitLabels();
            return;
        }

        for (int i = 0; i < addressBitLabelArray.length; i++)
        {
            addressBitLabelArray[i].setText("");
            addressBitLabelArray[i].setToolTipText("");
        }

        String canNodConfig =
            MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 193, (short) 0);
        String inputPinMapping = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 259, (short) 0);
        int numberOfAvilableInputs = addressBitLabelArray.length;

        canAddressConfiguration = new CanAddressConfiguration( MainApplication.progMgr.ampInUse.features.getNetworkType(), canNodConfig, inputPinMapping );
        int[] indexNum = canAddressConfiguration.getInputPinIndexNumberArray(numberOfAvilableInputs);
        if (canAddressConfiguration.isCANInputMappingCompatible(numberOfAvilableInputs))
        {
            // The first four mapping slots are skipped when a selector switch is used, and the end
            // is capped at one below the label count. For example, with 8 labels, a selector
            // switch and 4 inputs used, start 4 and end 8 become 4 and 7, so slots 4 to 6 are
            // labelled.
            int startIndex = 0;
            if (canAddressConfiguration.isSelectorSwitchUsed())
                startIndex = 4;

            int endIndex = canAddressConfiguration.getNumberOfInputsUsed() + startIndex;
            if (endIndex >= numberOfAvilableInputs)
                endIndex = numberOfAvilableInputs - 1;

            for (int i = startIndex; i < endIndex; i++)
            {
                // With mapping enabled, a pin that already has a bit name keeps its first name
                // followed by " ...", and every name is appended to its tooltip. Without mapping,
                // bit names are assigned in reverse: slot i gets entry used - (i + 1), so with 4
                // used, slot 0 gets entry 3.
                if (canAddressConfiguration.isInputMappingEnabled())
                {
                    addressBitLabelArray[indexNum[i]].setToolTipText(
                        addressBitLabelArray[indexNum[i]].getToolTipText() + " "
                            + canAddressConfiguration.standardBitNumStringsArray[i]);
                    if (addressBitLabelArray[indexNum[i]].getText().compareTo("") == 0)
                        addressBitLabelArray[indexNum[i]].setText(canAddressConfiguration.standardBitNumStringsArray[i]);
                    else
                        addressBitLabelArray[indexNum[i]].setText(canAddressConfiguration.standardBitNumStringsArray[i] + " ...");
                }
                else
                {
                    addressBitLabelArray[indexNum[i]].setText(canAddressConfiguration.standardBitNumStringsArray[canAddressConfiguration.getNumberOfInputsUsed()
                        - (i + 1)]);
                }
            }
        }
        else
        {
            CmeMsgBox.displayWarningDialog(
                this,
                MainApplication.progMgr.ampInUse.getNetworkName() + " addressing input line configuration is invalid.",
                "Addressing Error");
        }
        // The configuration object is only needed during this call.
        canAddressConfiguration = null;
    }

    /**
     * Empties the text and tooltip of every address bit label.
     */
    protected void clearCanBitLabels()
    {
        for (int i = 0; i < addressBitLabelArray.length; i++)
        {
            addressBitLabelArray[i].setText("");
            addressBitLabelArray[i].setToolTipText("");
        }


    }

    /**
     * This updates the input LEDs per the
     * selected input configurations.
     */
    protected void updateInputPinStatus()
    {
        // The input combo array lists basic inputs first and then high-speed ones, so high-speed
        // handling starts at basicInputComboBoxArray.length. The enable input is drawn with the
        // enable tables.
        int index = 0;
        // step through combo boxes and update the leds
        for (int i = 0; i < basicInputComboBoxArray.length; i++)
        {
            index = basicInputComboBoxArray[i].getSelectedIndex();

            if (i == enableIndex)
            {
                handleEnableInput(i, index);
                continue;
            }
            handleBasicInputs(i, index);
        }
        for (int i = basicInputComboBoxArray.length; i < m_allInputsComboBoxArray.length; i++)
        {
            index = m_allInputsComboBoxArray[i].getSelectedIndex();
            handleHighSpeedInputs(i, index);
        }
    }

    void enableInputComboBox_actionPerformed(short iNum)
    {
        // Skipped while events are inhibited or the box is being rebuilt. Any failure reading the
        // selected value, such as an index of -1, returns without sending.
        if (m_inhibitGuiEvents || m_comboBoxInit)
            return;

        int fwInput = 0;
        try
        {
            fwInput = firmwareEnableInputValues[m_allInputsComboBoxArray[iNum].getSelectedIndex()];
        }
        catch (Exception ex)
        {
            return;
        }
        // Rebuilds the box around the chosen value and discards its return value. The raw firmware
        // value is then sent, without the axis or optional bits that inputComboBox_actionPerformed
        // merges in.
        checkIfEnableInput(
            m_allInputsParamIdsArray[iNum],
            Integer.toString(fwInput),
            m_allInputsComboBoxArray[iNum]);

        if (handleComboBoxChange(m_allInputsParamIdsArray[iNum], Integer.toString(fwInput)))
        {
            m_localInputValuesArray[iNum] = Integer.toString(fwInput);
        }
        debounceTextFieldControl(iNum, false);
    }

    /**
     * Selections past the end of the enable table are ignored. The enable LED is drawn with
     * reversed icons and without the isLedUsed check.
     */
    protected void handleEnableInput(int i, int index)
    {
        if (!(index < firmwareEnableInputValues.length))
        {
            return;
        }
        handleInputs(i, index, basicInputLineMasks, enableInputToolTip, false);

    }

    /**
     * Basic and high-speed inputs draw an LED only when their selected value needs one.
     */
    protected void handleBasicInputs(int i, int index)
    {
        if (!(index < firmwareBasicInputValues.length))
        {
            return;
        }
        if (isLedUsed(firmwareBasicInputValues[index]))
        {
            handleInputs(i, index, inputLineMasks, basicInputToolTip, true);
        }
    }

    protected void handleHighSpeedInputs(int i, int index)
    {
        if (!(index < firmwareHighSpeedInputValues.length))
        {
            return;
        }
        if (isLedUsed(firmwareHighSpeedInputValues[index]))
        {
            handleInputs(i, index, inputLineMasks, highSpeedInputsToolTips, true);
        }
    }

    protected void handleInputs(int i, int index, int[] maskArray, String[] toolTipArray, boolean isNorm)
    {
        // The enable input swaps the red and off icons.
        ImageIcon norRedLed = redLed;
        ImageIcon norOffLed = offLed;

        // the LED logic is inverted for the enable input
        if (!isNorm)
        {
            norRedLed = offLed;
            norOffLed = redLed;
        }

        // Reads the local line-state word. An even selection index means active-low and an odd one
        // active-high. For example, index 2 with bit i clear lights the LED, and index 3 with bit
        // i clear leaves it off. toolTipArray must have an entry at the selected index.
        int inputLineStates =
            Integer.parseInt(
                MainApplication.progMgr.ampInUse.getParameterLocalValue(
                    MainApplication.progMgr.ampInUse.features.getIOLineStateParameter(),
                    (short) 0));

        if ((inputLineStates & maskArray[i]) == 0 && index % 2 == 0)
        { // line low and the selection is active low
            allInputLEDArray[i].setIcon(norRedLed);
            allInputLEDArray[i].setToolTipText(toolTipArray[index] + " ACTIVE");
        }
        else if ((inputLineStates & maskArray[i]) == maskArray[i] && index % 2 != 0)
        { // line high and the selection is active high
            allInputLEDArray[i].setIcon(norRedLed);
            allInputLEDArray[i].setToolTipText(toolTipArray[index] + " ACTIVE");
        }
        else
        {
            allInputLEDArray[i].setIcon(norOffLed);
            allInputLEDArray[i].setToolTipText(toolTipArray[index] + " NOT ACTIVE");
        }
    }

    protected void setDefaultInputs()
    {
        // Redraws each input from its default value.
        for (int i = 0; i < m_allInputsParamIdsArray.length; i++)
            updateGUI(m_allInputsParamIdsArray[i], MainApplication.progMgr.ampInUse.getParameterDefaultValue(m_allInputsParamIdsArray[i], (short) 0));

    }

    protected void setDefaultInputsNotMotorTemp()
    {
        // Multi-axis amplifiers use a list of temperature inputs instead of a single one.
        if (MainApplication.progMgr.ampInUse.features.getAxisCount() > 1)
        {
            setDefaultInputsNotMotorTempMultiAxis();
            return;
        }
        short motorTemp = MainApplication.progMgr.ampInUse.features.getmotorTempInputNumber();

        for (int i = 0; i < m_allInputsParamIdsArray.length; i++)
        {
            int x =
                Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_allInputsParamIdsArray[i], (short) 0));

            // The temperature input keeps a current value of exactly 8 or 9 (compared with no
            // mask) and is only redrawn; every other input, and any other value, is reset to its
            // default.
            if (motorTemp == m_allInputsParamIdsArray[i])
            {
                if (x != 8 && x != 9)
                    updateInputDefault(i);
                else
                    updateGUI(m_allInputsParamIdsArray[i], String.valueOf(x));

            }
            else
            {
                updateInputDefault(i);
            }
        }
    }

    protected void setDefaultInputsNotMotorTempMultiAxis()
    {
        short[] motorTemp = MainApplication.progMgr.ampInUse.features.getmotorTempInputNumberMultiAxis();
        // A null list leaves every input unchanged.
        if (motorTemp == null)
        {
            return;
        }

        for (int i = 0; i < m_allInputsParamIdsArray.length; i++)
        {
            int x =
                Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_allInputsParamIdsArray[i], (short) 0));

            boolean isMotorTemp = false;
            for (int z = 0; z < motorTemp.length; z++)
            {
                if (motorTemp[z] == m_allInputsParamIdsArray[i])
                    isMotorTemp = true;
            }

            if (isMotorTemp)
            {
                if (x != 8 && x != 9)
                    updateInputDefault(i);
                else
                    updateGUI(m_allInputsParamIdsArray[i], String.valueOf(x));

            }
            else
            {
                updateInputDefault(i);
            }
        }
    }

    /**
     * Confirms that the primary motor temperature sense line can be
     * overwritten.  If it is linear motor and selected input is connected
     * to the primary temperature sense line, ask the user to confirm the change.
     * If the input is the primary temperature sense line, but no change is
     * being made, let the set go through.
     *
     * @param inputPinParamId The param being changed
     * @param newVal The value being written
     * @return yes/no whether comm setting can go though
     *
     */
    protected boolean checkAndAgreeInputForMotorTemp(short inputPinParamId, int newVal)
    {
        // On multi-axis amplifiers the temperature input for the current axis is used, falling
        // back to the single-axis id when the axis number lies outside the list.
        short motorTemp = MainApplication.progMgr.ampInUse.features.getmotorTempInputNumber();
        if (MainApplication.progMgr.ampInUse.features.getAxisCount() > 1)
        {
            try
            {
                motorTemp = MainApplication.progMgr.ampInUse.features.getmotorTempInputNumberMultiAxis()[MainApplication.progMgr.ampInUse.getAxisNumber()];
            }
            catch (ArrayIndexOutOfBoundsException e)
            {
                motorTemp = MainApplication.progMgr.ampInUse.features.getmotorTempInputNumber();
            }
        }

        // No prompt is needed for other inputs, rotary motors or an analog temperature sensor.
        if (motorTemp != inputPinParamId)
        {
            return true;
        }

        if (!MainApplication.progMgr.ampInUse.features.isMotorLinear())
            return true;

        if (MainApplication.progMgr.ampInUse.features.isAnalogMotorTempUsed())
            return true;

        // The current setting is read with the line-owner bits cleared and compared with 8; the
        // new value is compared with 8 as given. For example, a current 0x1008 with a new value of
        // 5 triggers the prompt when the pull-up is correct.
        int inputConfig =
            Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(inputPinParamId, (short) 0));

        inputConfig &= ~0x3000;

        boolean isCorrectPullUp = true;
        if (MainApplication.progMgr.ampInUse.features.isMotorTempIOPullUpNeeded())
        {
            short m_IOPullUps =
                Short.parseShort(
                    MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 165, (short) 0));
            isCorrectPullUp =
                ((m_IOPullUps & MainApplication.progMgr.ampInUse.features.getmotorTempPullUpNumber()) ==
                    MainApplication.progMgr.ampInUse.features.getmotorTempPullUpNumber());
        }
        // if the input is on the motor temperature input
        // then verify that the user wants to change it.

        if (inputConfig == 8
            && isCorrectPullUp
            && newVal != 8)
        {
            int answer =
                CmeMsgBox.displayYesNoDialog(
                    this,
                    "Changing this setting will disable the\n"
                        + "motor over temperature sensor and \n"
                        + "void the motor warranty!\nDo you want to continue?",
                    "Disable Temperature Sensor",
                    JOptionPane.WARNING_MESSAGE);
            // Only an explicit No blocks the change; any other answer lets it through.
            if (answer == JOptionPane.NO_OPTION)
                return false;
        }

        return true;
    }

    /**
     * Redraws one input from its default value.
     */
    protected void updateInputDefault(int index)
    {
        updateGUI(m_allInputsParamIdsArray[index],
            MainApplication.progMgr.ampInUse.getParameterDefaultValue( m_allInputsParamIdsArray[index], (short) 0 )
            );
    }

    protected void initAllInputLEDArray(JLabel[] ledArray)
    {
        // The argument supplies only the count; the loop writes to the allInputsStateArray and
        // allInputLEDArray fields.
        for (int i = 0; i < ledArray.length; i++)
        {
            allInputsStateArray[i].setText("Hi");
            allInputsStateArray[i].setToolTipText(stateToolTipText);
            allInputsStateArray[i].setBackground(SystemColor.WHITE);
            allInputsStateArray[i].setHorizontalAlignment(SwingConstants.CENTER);

            allInputsStateArray[i].setOpaque(true);
            allInputLEDArray[i].setOpaque(true);

            allInputLEDArray[i].setIcon(null);
            allInputLEDArray[i].setBackground(UNCONFIGURED);
            allInputLEDArray[i].setToolTipText(ledOffToolTipText);
        }
    }

    protected void initOutputStateArray(JLabel[] stateArray)
    {
        // As above, the argument gives the count, and the outputStateArray and outputLEDArray
        // fields are reset, with state labels hidden.
        for (int i = 0; i < stateArray.length; i++)
        {
            outputStateArray[i].setVisible(false);
            outputStateArray[i].setText("Hi");
            outputStateArray[i].setBackground(SystemColor.WHITE);
            outputStateArray[i].setOpaque(true);
            outputStateArray[i].setHorizontalAlignment(SwingConstants.CENTER);

            outputLEDArray[i].setIcon(null);
            outputLEDArray[i].setBackground(UNCONFIGURED);
            outputLEDArray[i].setOpaque(true);
            outputLEDArray[i].setToolTipText("");
        }
    }

    protected boolean isCamPositionOption(int axis)
    {
        int cammingConfig = 0;

        // Amplifiers without camming keep a configuration of 0. The method returns true when bit
        // 0x40 of parameter 261 for the axis is clear; for example, 0x41 gives false.
        if (MainApplication.progMgr.ampInUse.features.isAmpCammingCapable())
        {
            cammingConfig =
                Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 261,
                                                               (short)0, axis ) );

        }

        //check position option flag
        if ((cammingConfig & 0x40) != 0x40)
            return true;

        return false;

    }


    protected boolean isCamPositionOption()
    {
        // Checks axis 0.
        return isCamPositionOption( 0 );
    }

    protected void setInputLineStates(String lineStates)
    {
        // Shifting the masked bit right by i gives 0 or 1 to index inputStates. For example, with
        // states 0x5 and i = 2, 0x4 >> 2 gives 1.
        int inputLineStates = Integer.parseInt(lineStates);
        for (int i = 0; i < allInputsStateArray.length; i++)
        {
            allInputsStateArray[i].setText(inputStates[(inputLineStates & inputLineMasks[i]) >> i]);
        }
    }

    protected void setInputLineConfiguration(String lineConfig)
    {
        // Selects the pull-up or pull-down radio button for each line and calls its handler. Those
        // handlers return at once while events are inhibited; otherwise they resend parameter 165,
        // but because updateGUI stored the same word first, setting a set bit or clearing a clear
        // bit leaves it unchanged.
        int inputLineConfig = Short.parseShort(lineConfig);
        for (int i = 0; i < pullUpsArray.length; i++)
        {
            if ((inputLineConfig & inputLineMasks[i]) == inputLineMasks[i])
            {
                pullUpsArray[i].setSelected(true);
                pullUpRadioButton_actionPerformed(inputLineMasks[i]);
            }
            else
            {
                pullDownsArray[i].setSelected(true);
                pullDownRadioButton_actionPerformed(inputLineMasks[i]);
            }
        }
    }

    /**
     * The newValue argument is ignored; parameters 112 to 119 map to outputs 0 to 7 and are
     * re-read from the local values. Any other id is ignored.
     */
    protected void updateGUI(short paramId, OutputPin newValue)
    {
        switch (paramId)
        {
        case 112:
            outputPins[0] = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 112);
            updateGUIOutputPin((short) 0, outputPins[0]);
            break;
        case 113:
            outputPins[1] = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 113);
            updateGUIOutputPin((short) 1, outputPins[1]);
            break;
        case 114:
            outputPins[2] = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 114);
            updateGUIOutputPin((short) 2, outputPins[2]);
            break;
        case 115:
            outputPins[3] = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 115);
            updateGUIOutputPin((short) 3, outputPins[3]);
            break;
        case 116:
            outputPins[4] = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 116);
            updateGUIOutputPin((short) 4, outputPins[4]);
            break;
        case 117:
            outputPins[5] = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 117);
            updateGUIOutputPin((short) 5, outputPins[5]);
            break;
        case 118:
            outputPins[6] = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 118);
            updateGUIOutputPin((short) 6, outputPins[6]);
            break;
        case 119:
            outputPins[7] = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 119);
            updateGUIOutputPin((short) 7, outputPins[7]);
            break;
        default:
            break;
        }
    }

    protected void updateGUI(short paramId, String newValue)
    {
        // The input number is looked up for every id before the switch. In this class all 26 input
        // parameter ids go to updateLowSpeedInput.
        short inputNum = AmplifierConstants.getInputNumberByInputParamId(paramId);
        switch (paramId)
        {
        case 120:
        case 121:
        case 122:
        case 123:
        case 124:
        case 125:
        case 126:
        case 127:
        case 208:
        case 209:
        case 210:
        case 211:
        case 212:
        case 213:
        case 214:
        case 215:
        case 352:
        case 353:
        case 354:
        case 355:
        case 356:
        case 357:
        case 358:
        case 359:
        case 360:
        case 361:
            updateLowSpeedInput(inputNum, newValue);
            break;
        // Parameters 163, 166 and 348 all carry line-state words.
        case 163:
        case 166:
        case 348:
            setInputLineStates(newValue);
            break;
        case 165:
            // The pull-up word is cached before the radio buttons are set, so their handlers start
            // from the new value.
            m_digitalPullUps = newValue;
            setInputLineConfiguration(newValue);
            break;
        case 175:
            // Bit 4 of this options word drives the hold-position checkbox.
            m_ampOptions = Integer.parseInt(newValue);
            updateHoldPosCheckBox();
            break;
        case 240:
            updateDebounceTextField((short) 0, newValue);
            break;
        case 241:
            updateDebounceTextField((short) 1, newValue);
            break;
        case 242:
            updateDebounceTextField((short) 2, newValue);
            break;
        case 243:
            updateDebounceTextField((short) 3, newValue);
            break;
        case 244:
            updateDebounceTextField((short) 4, newValue);
            break;
        case 245:
            updateDebounceTextField((short) 5, newValue);
            break;
        case 246:
            updateDebounceTextField((short) 6, newValue);
            break;
        case 247:
            updateDebounceTextField((short) 7, newValue);
            break;
        case 248:
            updateDebounceTextField((short) 8, newValue);
            break;
        case 249:
            updateDebounceTextField((short) 9, newValue);
            break;
        case 250:
            updateDebounceTextField((short) 10, newValue);
            break;
        case 251:
            updateDebounceTextField((short) 11, newValue);
            break;
        case 252:
            updateDebounceTextField((short) 12, newValue);
            break;
        case 253:
            updateDebounceTextField((short) 13, newValue);
            break;
        case 254:
            updateDebounceTextField((short) 14, newValue);
            break;
        case 255:
            updateDebounceTextField((short) 15, newValue);
            break;
        case 346:
            // Bit 1 of this options word drives the addressing checkbox; the full value is also
            // passed to configureSPIInputOutput.
            m_ioOptions = Integer.parseInt(newValue);
            setUseIOForAddress(newValue);
            configureSPIInputOutput(newValue);
            break;
        case 368:
            updateDebounceTextField((short) 16, newValue);
            break;
        case 369:
            updateDebounceTextField((short) 17, newValue);
            break;
        case 370:
            updateDebounceTextField((short) 18, newValue);
            break;
        case 371:
            updateDebounceTextField((short) 19, newValue);
            break;
        case 372:
            updateDebounceTextField((short) 20, newValue);
            break;
        case 373:
            updateDebounceTextField((short) 21, newValue);
            break;
        case 374:
            updateDebounceTextField((short) 22, newValue);
            break;
        case 375:
            updateDebounceTextField((short) 23, newValue);
            break;
        case 376:
            updateDebounceTextField((short) 24, newValue);
            break;
        case 377:
            updateDebounceTextField((short) 25, newValue);
            break;
        default:
            break;
        }
    }

    /**
     * asks the user before the network address switch selection is disabled
     * @return true if the old settings have to be kept
     */
    private boolean restoreOldSettings()
    {
        // Returns false when address switch selection (bit 0x800 of parameter 193) is off, or when
        // the user confirms, in which case the bit is cleared and 193 is sent; returns true only
        // on cancel.
        boolean restoreOldSettings = true;
        int config = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 193, (short) 0));
        if ((config & 0x800) != 0x800)
            return !restoreOldSettings;

        int answer =
            CmeMsgBox.displayOkCancelDialog(
                "This will disable the Network Address switch selection. \nDo you want to continue?",
                "",
                JOptionPane.WARNING_MESSAGE);
        if (answer == JOptionPane.OK_OPTION)
        {
            config &= ~0x800;
            sendParameter((short) 193, Integer.toString(config), (short) 0);
            return !restoreOldSettings;
        }
        return restoreOldSettings;
    }

    protected void IOForAddressCheckBox_actionPerformed()
    {
        // Only unchecking can prompt. A cancel re-checks the box and sends nothing.
        boolean restoreOldSettings = false;
        if (!IOForAddressCheckBox.isSelected())
            restoreOldSettings = restoreOldSettings();

        if (restoreOldSettings)
        {
            IOForAddressCheckBox.setSelected(true);
            return;
        }

        // Bit 1 of m_ioOptions mirrors the checkbox and is sent as parameter 346. Observers are
        // notified only for a virtual amplifier.
        if (IOForAddressCheckBox.isSelected())
            m_ioOptions |= 1;
        else
            m_ioOptions &= ~1;

        sendParameter((short) 346, Integer.toString(m_ioOptions), (short) 0);
        if (MainApplication.progMgr.ampInUse.isAmpVirtual())
            sliChangeNotifier.notifyObservers();
    }

    protected void holdPositionCheckBox_actionPerformed()
    {
        // Sets or clears bit 4 for the current axis, then applies the same bit to each other
        // axis's own parameter 175. For example, an axis value of 0x10 becomes 0x14 (20) when
        // checked.
        if (holdPositionCheckBox.isSelected())
            m_ampOptions |= 4;
        else
            m_ampOptions &= ~4;

        sendParameter((short) 175, Integer.toString(m_ampOptions), (short) 0);

        // apply the same setting to the other axes
        for (int i = 1; i < MainApplication.progMgr.ampInUse.features.getAxisCount(); i++)
        {
            int config =
                Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 175, (short) 0, i));
            if (holdPositionCheckBox.isSelected())
                config |= 4;
            else
                config &= ~4;
            sendParameter((short) 175, Integer.toString(config), (short) 0, (short) i);
        }
    }

    protected void updateHoldPosCheckBox()
    {
        // Checked exactly when bit 4 is set.
        holdPositionCheckBox.setSelected((m_ampOptions & 4) == 4);
    }

    protected void setUseIOForAddress(String newVal)
    {
        // Checked when bit 1 is set; the value must fit in a short.
        IOForAddressCheckBox.setSelected((Short.parseShort(newVal) & 1) != 0);
    }

    protected void updateDebounceTextField(short indexNumber, String newValue)
    {
        // The local value is stored before the text, so noFocusChange sees no difference; the
        // selection is cleared before the text is replaced.
        m_localDebounceTimeValueArray[indexNumber] = newValue;
        m_debounceTimeTextFieldArray[indexNumber].select(0, 0);
        m_debounceTimeTextFieldArray[indexNumber].setText(newValue);
    }

    protected void setSingleEndedOptions()
    {
        // Bits 8 and 9 of parameter 168 choose the options for pins 9 and 10. For example, 0x300
        // gives PWM input on pin 9 and high-speed choices on pin 10. m_allPinOptionsArray keeps
        // the references captured in show.
        String inputSignalString = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 168, (short) 0);
        int inputSignal = Integer.parseInt(inputSignalString) & 0x300;
        switch (inputSignal)
        {
        case 0:
            pin10Options = directionInput;
            pin9Options = pulseInput;
            break;
        case 256:
            pin10Options = pulseDownInput;
            pin9Options = pulseUpInput;
            break;
        case 512:
            pin10Options = inputA;
            pin9Options = inputB;
            break;
        case 768:
            pin10Options = highSpeedInputs;
            pin9Options = pwmInput;
            break;
        default:
            pin10Options = highSpeedInputs;
            pin9Options = highSpeedInputs;
            break;
        }
    }

    protected boolean allowEventTimerStart()
    {
        // The events timer may start only for a real amplifier and not while show is reading
        // parameters.
        if (!MainApplication.progMgr.ampInUse.isAmpVirtual() && !m_isStartUp)
            return true;
        return false;
    }
}
