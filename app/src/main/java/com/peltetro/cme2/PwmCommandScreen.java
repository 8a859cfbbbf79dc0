/*
 * Implements a Swing window that edits an amplifier's PWM command input: the scaling value
 * (parameter 169), the input configuration bit field (parameter 168), and parameter 182, which
 * holds the input frequency in UV mode (mode 5) and the deadband percentage otherwise. show()
 * resets the cached values, registers observers, fills the widgets from local parameter copies in
 * readAllParameters, and starts a 500 ms timer that requests 182, 168 and 169 from the amplifier.
 * Replies come back through handleCommandComplete into updateGUI, which only touches a widget when
 * the value differs from its cached m_* field. User edits go the other way: checkbox and radio
 * handlers rebuild the bit field and send 168, while text fields commit on Enter or focus loss
 * through handleTextFieldChange. m_inhibitGuiEvents is raised around programmatic updates so the
 * focus handlers ignore them, and dispose() undoes each registration made in show().
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;

import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * The window builds on CME2Frame. It calls sendParameter, getParamFromAmp, handleTextFieldChange,
 * writeParamToFlash and the monitor timer helpers, and uses okToSendTimerCmd, m_inhibitGuiEvents
 * and the observer fields. None of these are declared in this class, so they come from the
 * CME2Frame hierarchy.
 */
public class PwmCommandScreen extends CME2Frame
{
    String[] directionStrings = { "Positive", "Negative" };
    /** Bit field holding the PWM input configuration:
     * 1 = 100% duty cycle mode
     * 2 = invert PWM input
     * 4 = invert sign input
     * 8 = allow 100% output
     * 16 = deadband enabled
     */
    protected int m_PWMConfig = Integer.MAX_VALUE;
    /**
     * Last scaling text read or accepted for parameter 169. It is null until the first read after
     * show(), which forces updateGUI to fill the field. displayDeadbandVel also parses it.
     */
    protected String m_Scale;
    /**
     * Last frequency text for parameter 182 in UV mode. The focus handler compares the field text
     * with it to tell a real edit from a plain focus change.
     */
    protected String m_frequency;
    /**
     * Last deadband percentage text for parameter 182 outside UV mode. After a user edit it holds
     * the same fixed-decimal string that is shown in the field.
     */
    protected String m_deadBand;
    /**
     * Operating mode read from parameter 36. changeScalingUnitLabel and initScalingValues handle
     * 3, 5 and 13, and any other value disposes the screen.
     */
    protected short m_desiredState;
    /**
     * True only when m_desiredState is 5. It decides whether a parameter 182 value goes to the
     * frequency field or to the deadband field.
     */
    protected boolean m_uvPwmMode;
    /**
     * Units passed with parameter 182: 8 in UV mode and 49 otherwise, recomputed each time the
     * mode is read.
     */
    protected short m_pwmFreqDeadUnits;
    /**
     * Velocity units code from Unit. It is refreshed in readAllParameters and copied into
     * m_SignalUnits in mode 13.
     */
    protected short m_UnitSpeed;
    /**
     * Units for reading and writing scaling parameter 169. changeScalingUnitLabel sets it, so that
     * call must come before any 169 read.
     */
    protected short m_SignalUnits;
    /**
     * Unit text shown for velocity values; it is refreshed together with m_UnitSpeed.
     */
    protected String SpeedScaleUnitText;
    /**
     * When true, the frequency panel stays hidden even in UV mode.
     */
    protected boolean m_plusFamily;
    /**
     * Observers are notified when a changed config bit field arrives from the amp, and when the
     * input type radio buttons change on a virtual amp.
     */
    protected PWMCommandControlChangeNotifier pwmCommandControlChanged = new PWMCommandControlChangeNotifier();

    /**
     * buttonGroup1 makes the 50% and 100% radio buttons mutually exclusive.
     */
    private ButtonGroup buttonGroup1;
    private JRadioButton FiftyRadioButton;
    private JRadioButton HundredRadioButton;
    private JCheckBox InvertCheckBox;
    private JPanel deadBandPanel;
    private JCheckBox enDeadbandCheckBox;
    private JCheckBox failsafeCheckBox;
    private JCheckBox invertPWMCheckBox;
    private JLabel ScalingLabel;
    private JLabel deadbandLabel;
    private JLabel deadbandUnitsLabel;
    private JLabel deadbandVelLabel;
    private JLabel dutyCycleUnits;
    private JLabel frequencyLabel;
    private JLabel frequencyUnitsLabel;
    private JLabel inputTypeLabel;
    private JLabel scalingUnits;
    private JLabel optionsLabel;
    private JPanel pwmPanel;
    private JPanel uvPanel;
    private JTextField scalingTextField;
    private JTextField frequencyTextField;
    private JTextField deadBandTextField;

    /**
     * Creates new form PwmCommandScreen
     */
    public PwmCommandScreen()
    {
        screenName = "PWM Command";
        // Generate the timer used to sample all of the variables.
        m_paramMonitorTimer = new Timer( 500, new PwmCommandScreen.VarMonitorTimerListener() );
        // An exception from jbInit is only printed, so construction continues and initComponents
        // still builds the form.
        try
        {
            jbInit();
        } catch( Exception e )
        {
            e.printStackTrace();
        }
        // initComponents creates every widget that show(), updateGUI and the handlers dereference,
        // so it must run before the screen is shown.
        initComponents();
    }


    public void show()
    {
        // Reopening an already visible screen only calls super.show() and returns. Observers are
        // therefore not registered twice, and parameters are not read again.
        if( isVisible() )
        {
            super.show();
            return;
        }
        // Resetting these caches (MAX_VALUE for the bit field, null for the texts) makes the first
        // updateGUI call for 168, 169 and the UV frequency treat each value as new and refresh its
        // widgets.
        m_PWMConfig = Integer.MAX_VALUE;
        m_Scale = null;
        m_frequency = null;
        // register all of the local observers.
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver( cmdCompleteObsrv );
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver( refreshScreenObsrv );
        MainApplication.progMgr.commErrorNotifier().addObserver( commErrorObsrv );
        initDeadbandGui();
        // m_plusFamily must be set before readAllParameters, because changeScalingUnitLabel uses
        // it to decide whether uvPanel is visible.
        m_plusFamily = MainApplication.progMgr.ampInUse.isAmpTypePlus();
        // Now read all parameters.
        readAllParameters();
        // set the listeners on all of the GUI items.
        addKeyListeners( this.getContentPane().getComponents() );
        // Polling starts only after the widgets have been filled from the local parameter copies.
        startMonitorTimer();
        super.show();

    }

    /**
     * initDeadbandGui
     *      set up the GUI items for pwm deadband capable amps.
     */
    private void initDeadbandGui()
    {
        // Deadband widgets are enabled here purely on capability. pwmConfigUpdate later ties the
        // text field and labels to the 0x10 bit through enableDeadbandGui.
        if (MainApplication.progMgr.ampInUse.features.isAmpPwmDeadBandCapable())
        {
            enDeadbandCheckBox.setEnabled(true);
            deadbandLabel.setEnabled(true);
            deadBandTextField.setEnabled(true);
            deadbandUnitsLabel.setEnabled(true);
            deadbandVelLabel.setEnabled(true);
        } else
        {
            enDeadbandCheckBox.setEnabled(false);
            deadbandLabel.setEnabled(false);
            deadBandTextField.setEnabled(false);
            deadbandUnitsLabel.setEnabled(false);
            deadbandVelLabel.setEnabled(false);
        }
    }

    protected void refreshScreen()
    {
        // Polling is restarted before the base class refresh runs.
        startMonitorTimer();
        super.refreshScreen();
    }

    // reads all of the current screen parameters
    protected void readAllParameters()
    {
        // Raised so that focus-loss handlers firing while the fields are being filled return at
        // once instead of committing.
        m_inhibitGuiEvents = true;
        SpeedScaleUnitText = Unit.getVelocityUnitsString();
        m_UnitSpeed = Unit.getVelocityUnits();


        // Short.parseShort throws NumberFormatException if the local value is not a decimal short.
        m_desiredState = Short.parseShort( MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 36, (short) 0 ) );
        m_uvPwmMode = ( m_desiredState == 5 );
        // m_pwmFreqDeadUnits must be chosen before parameter 182 is read below.
        if( m_uvPwmMode )
        {
            m_pwmFreqDeadUnits = 8;
        } else
        {
            m_pwmFreqDeadUnits = 49;
        }
        // Order matters here. changeScalingUnitLabel sets m_SignalUnits, which the 169 read needs.
        // 169 must also be read before 182, because updateDeadbandParam calls displayDeadbandVel,
        // which parses m_Scale.
        changeScalingUnitLabel( m_desiredState );
        // The bit field is read with units 0; updateGUI refreshes the checkboxes only if it
        // differs from m_PWMConfig.
        updateGUI( (short) 168, MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 168, (short) 0 ) );
        updateGUI( (short) 169, MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 169, m_SignalUnits ) );

        // Parameter 182 is read only on UV-PWM-capable amps; on other amps the frequency and
        // deadband fields keep their previous text.
        if( MainApplication.progMgr.ampInUse.features.isAmpUVPWMCapable() )
        {
            updateGUI( (short) 182, MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 182, m_pwmFreqDeadUnits ) );
        }
        m_inhibitGuiEvents = false;
    }



// scalingTextField_valueChanged
// called whenever the scaling value changes.
    private boolean scalingTextField_valueChanged()
    {
        m_inhibitGuiEvents = true;
        // handleTextFieldChange receives the new text, the cached old text, the units and the
        // field. The cache is advanced only on a true return, so a rejected entry leaves m_Scale
        // at the last accepted value.
        if( handleTextFieldChange( (short) 169, scalingTextField.getText(), m_Scale, m_SignalUnits, scalingTextField ) )
        {
            m_Scale = scalingTextField.getText();
            m_inhibitGuiEvents = false;
            return true;
        } else
        {
            m_inhibitGuiEvents = false;
            return false;
        }
    }

    // frequencyTextField_valueChanged
// called whenever the frequency value changes.
    private boolean frequencyTextField_valueChanged()
    {
        m_inhibitGuiEvents = true;
        // Same pattern as the scaling field, using m_pwmFreqDeadUnits. m_frequency moves only when
        // the change is accepted, and false lets the caller keep focus in the field.
        if( handleTextFieldChange( (short) 182, frequencyTextField.getText(), m_frequency, m_pwmFreqDeadUnits, frequencyTextField ) )
        {
            m_frequency = frequencyTextField.getText();
            m_inhibitGuiEvents = false;
            return true;
        } else
        {
            m_inhibitGuiEvents = false;
            return false;
        }
    }

// deadbandTextField_valueChanged
// called whenever the deadband value changes.
    private boolean deadBandTextField_valueChanged()
    {
        // vars used.
        double temp;
        m_inhibitGuiEvents = true;
        // This decimal count is used both for the value sent and for the text shown, so m_deadBand
        // and the field end up holding the same formatted string.
        int numDecPlaces = Unit.decimalPlacesForPwmDeadband;

        try
        {
            // The text is parsed here so it can be reformatted to numDecPlaces before
            // handleTextFieldChange sees it.
            temp = MyDouble.parseUserInputDouble( deadBandTextField.getText() );
            
        } catch( ParseException e )
        {
            // On unparsable input, the field is restored from m_deadBand in the same format, and
            // false is returned so focus stays in the field.
            double origValue = MyDouble.parseDouble( m_deadBand );
            // The value is bad, reset it.
            CmeMsgBox.displayWarningDialog( this, "Parameter Input Error", "Parameter Error" );
            deadBandTextField.setText( MyDouble.toString( origValue, numDecPlaces ) );
            m_inhibitGuiEvents = false;
            return false;
        }
        // The reformatted string, not the raw text, is passed on and compared with m_deadBand.
        if( handleTextFieldChange( (short) 182, MyDouble.toString( temp, numDecPlaces ), m_deadBand, m_pwmFreqDeadUnits, deadBandTextField ) )
        {
            m_deadBand = MyDouble.toString( temp, numDecPlaces );
            deadBandTextField.setText( m_deadBand );
            // The speed equivalent is recomputed only after a successful change, because it reads
            // the new m_deadBand.
            displayDeadbandVel();
            m_inhibitGuiEvents = false;
            return true;
        } else
        {
            m_inhibitGuiEvents = false;
            return false;
        }
    }

    /**
     * displayDeadbandVel()
     * display the calc'ed deadband in speed units based on the m_deadband in %.
     */
    private void displayDeadbandVel()
    {
        // Converts the deadband percentage to speed, using the scaling as full scale. For example,
        // scale 3000 with deadband 2.5 gives 3000 * 2.5 / 100 = 75, shown after "=  " with
        // Unit.decimalPlacesForPwmDeadband decimals and the velocity unit text.
        float velScale = MyFloat.parseFloat( m_Scale );
        float db = MyFloat.parseFloat( m_deadBand );
        float velDeadband = velScale * db / 100;
        deadbandVelLabel.setText( "=  " + MyDouble.toString( velDeadband, Unit.decimalPlacesForPwmDeadband ) + " " + SpeedScaleUnitText );
    }

    // Command Polarity Checkbox pressed
// change the polarity of the command signal
    private void InvertCheckBox_action()
    {
        // Starts from the cached bit field with bit 4 cleared, and sets bit 4 again only if the
        // box is checked. For example, config 9 gives 13 when checked and 9 when not. m_PWMConfig
        // itself is unchanged until the amp's value comes back through updateGUI.
        int config = m_PWMConfig & ~4;
        if( InvertCheckBox.isSelected() )
        {
            config = m_PWMConfig | 4;
        }
        setInputConfig( config );
    }

    // Ref input Polarity Checkbox pressed
// change the polarity of the PWM ref input signal.
    private void invertPWMCheckBox_action()
    {
        // Same clear-then-set pattern for bit 2 (invert PWM input): config 1 becomes 3 when
        // checked.
        int config = m_PWMConfig & ~2;
        if( invertPWMCheckBox.isSelected() )
        {
            config = m_PWMConfig | 2;
        }
        setInputConfig( config );
    }

    // Allow 100% Output checkbox pressed.
    private void failsafeCheckBox_action()
    {
        // Same pattern for bit 8 (allow 100% output): config 3 becomes 11 when checked and stays 3
        // when unchecked.
        int config = m_PWMConfig & ~8;
        if( failsafeCheckBox.isSelected() )
        {
            config = m_PWMConfig | 8;
        }
        setInputConfig( config );
    }

    // Enable deadband check box pressed
    private void enDeadbandCheckBox_action()
    {
        // Deadband enable is bit 0x10 (16). The dependent widgets follow the box right away,
        // before the new value is sent.
        int config = m_PWMConfig;
        if( enDeadbandCheckBox.isSelected() )
        {
            config |= 0x10;
        } else
        {
            config &= ~0x10;
        }
        enableDeadbandGui( enDeadbandCheckBox.isSelected() );
        setInputConfig( config );
    }

    /**
     * enableDeadbandGui
     * enables or disables GUI items depending on the state of the enable
     * checkbox
     *
     * @param enabled
     */
    private void enableDeadbandGui( boolean enabled )
    {
        // On amps without deadband support, the widgets keep the disabled state set by
        // initDeadbandGui, whatever the 0x10 bit says. enDeadbandCheckBox itself is never touched
        // here.
        if( !MainApplication.progMgr.ampInUse.features.isAmpPwmDeadBandCapable() )
        {
            return;
        }
        deadbandLabel.setEnabled( enabled );
        deadBandTextField.setEnabled( enabled );
        deadbandUnitsLabel.setEnabled( enabled );
        deadbandVelLabel.setEnabled( enabled );

    }

    // Input Type 50% checkbox selected
    private void FiftyRadioButton_action()
    {

        // Clearing bit 1 selects 50% input. Sign inversion only applies to 100% mode, so
        // InvertCheckBox is disabled, but bit 4 is left as it is.
        int config = m_PWMConfig & ~1;
        InvertCheckBox.setEnabled( false );
        setInputConfig( config );
        // Observers are notified here only for virtual amps. Otherwise the notification comes from
        // updateGUI once a changed 168 value arrives.
        if( MainApplication.progMgr.ampInUse.isAmpVirtual() )
        {
            pwmCommandControlChanged.notifyObservers();
        }
    }

    private void writeDirectionInputParams( int config )
    {
        // Uses the hardware type, the new config, the pull-up setting in parameter 165 and the
        // axis number to look up which parameters carry the direction input and its debounce.
        short hwType = MainApplication.progMgr.ampInUse.getHardwareType();
        short m_digitalPullUps = Short.parseShort( MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 165, (short) 0 ) );
        short[] m_pwmDirectionParameterIdArray = MainApplication.progMgr.ampInUse.features.getpwmDirectionInputPinNumber( hwType, (short) config, m_digitalPullUps, MainApplication.progMgr.ampInUse.getAxisNumber() );
        short[] m_pwmDirDebounceParameterIdArray = MainApplication.progMgr.ampInUse.features.getPWMdirDebounceParamId( hwType, (short) config, m_digitalPullUps, MainApplication.progMgr.ampInUse.getAxisNumber() );
        // 0 by default and 1 when differential PWM is enabled; it sets how many direction ids
        // receive the axis mask.
        int numberOfDirectionVars = 0;
        if( MainApplication.progMgr.ampInUse.features.isAmpDifferentialPwmEnabled() ) { numberOfDirectionVars = 1; }
        // Each debounce parameter is set to 0 and written to flash, even those past the direction
        // ids.
        String debounceTime = "0";
        for( int i = 0; i < m_pwmDirDebounceParameterIdArray.length; i++ )
        {
            sendParameter( m_pwmDirDebounceParameterIdArray[ i ], debounceTime, (short) 0 );
            writeParamToFlash( m_pwmDirDebounceParameterIdArray[ i ] );
            // numberOfDirectionVars is 0 or 1, so at most the first two direction ids are written.
            // The direction array must have an entry at each index reached here.
            if( i <= numberOfDirectionVars )
            {
                // The direction parameter gets this axis's bit mask and is then flashed. For
                // example, with numberOfDirectionVars 1 and three debounce ids, all three debounce
                // ids are written and direction ids 0 and 1 get the mask. With no debounce ids,
                // nothing is written at all.
                short maskVal = AmplifierConstants.getAxisNumberMask( MainApplication.progMgr.ampInUse.getAxisNumber() );
                maskVal = (short) ( maskVal | (short) 0 );
                sendParameter( m_pwmDirectionParameterIdArray[ i ], Short.toString( maskVal ), (short) 0 );
                writeParamToFlash( m_pwmDirectionParameterIdArray[ i ] );
            }
        }
    }





    // Input Type 100% checkbox selected
    private void HundredRadioButton_action()
    {
        // Setting bit 1 selects 100% input (PWM plus direction); for example, config 2 becomes 3.
        int config = m_PWMConfig | 1;
        InvertCheckBox.setEnabled( true );
        // Direction inputs are written before the bit field is sent, and only when features
        // reports that the new config is not a multi-mode source.
        if( !MainApplication.progMgr.ampInUse.features.isMultiModeSrc( (short) config ) )//other wise it was already handled
        {
            writeDirectionInputParams( config );
      }
        setInputConfig( config );
        // set the command pol if this is a virtual axis.
        if( MainApplication.progMgr.ampInUse.isAmpVirtual() )
        {
            pwmCommandControlChanged.notifyObservers();
        }
    }

    // This handles all the changes in command config bit field
    private void setInputConfig( int newConfig )
    {
            // The bit field is sent as decimal text with units 0; no local state changes until a
            // reply is handled.
            sendParameter( (short) 168, Integer.toString( newConfig ), (short) 0 );
       
    }

    //This is the routine that gets called after a local write to the Amp succeeds.
    //A local read is performed and the new value obtained is returned to this routine.
    protected void handleCommandComplete( CommCommand cmd )
    {
        // Only handle variable commands on this screen.
        if( !cmd.isVariableCommand() ) { return; }

        short paramId = cmd.getParameterId();
        // A completed read of 169 ends one timer poll, since 169 is requested last, so it re-arms
        // okToSendTimerCmd. Set commands do not re-arm it.
        if( !cmd.isSetCommand() && paramId == 169 )
        {
            okToSendTimerCmd = true;
        }
        // Completions of both sets and reads refresh the widgets from the local parameter copy,
        // converted to the command's units.
        updateGUI( paramId, MainApplication.progMgr.ampInUse.getParameterLocalValue( paramId, cmd.getUnits() ) );
    }

    protected void commandFailed( CommCommand cmd )
    {
        // A failed 169 read also re-arms the poll, so one lost reply does not stop polling.
        if( !cmd.isSetCommand() && cmd.getParameterId() == 169 )
        {
            okToSendTimerCmd = true;
        }
        super.commandFailed( cmd );
    }

    protected void updateGUI( short paramId, String newValue )
    {
        switch( paramId )
        {
            case 168:
                // updating PWM config bit field
                if( ( m_PWMConfig == Integer.MAX_VALUE ) || !( m_PWMConfig == Integer.parseInt( newValue ) ) )
                {
                    pwmConfigUpdate( newValue );
                    pwmCommandControlChanged.notifyObservers();
                }
                break;
            case 169:
                // Uses a case-insensitive comparison. A value equal to m_Scale leaves the field
                // alone, including any uncommitted typing in it.
                if( ( m_Scale == null ) || ( newValue.compareToIgnoreCase( m_Scale ) != 0 ) )
                {
                    m_Scale = newValue;
                    scalingTextField.setText( newValue );
                }
                break;
            case 182:
                // Parameter 182 means the frequency in mode 5 and the deadband percentage in every
                // other mode.
                if( m_uvPwmMode )
                {
                    updateFreqParam( newValue );
                } else
                {
                    updateDeadbandParam( newValue );
                }
                break;

            default:
                break;
        } // switch
    } // updateGUI

    // updateFreqParam
// Methods used by readAllParameters to update their respective parameters.
    private void updateFreqParam( String newValue )
    {
        // Same change test as for scaling, so unchanged frequency replies leave the field alone.
        if( ( m_frequency == null ) || ( newValue.compareToIgnoreCase( m_frequency ) != 0 ) )
        {
            m_frequency = newValue;
            frequencyTextField.setText( newValue );
        }
    }

    /**
     * updateDeadbandParam
     * Updates the deadband parameter display.
     *
     * @param newValue The new value (%)
     */
    private void updateDeadbandParam( String newValue )
    {
        // If this is not a pwm deadband capable amp, just set m_deadband to 0, to avoid
        // reading, etc of unavailable params.
        if( !MainApplication.progMgr.ampInUse.features.isAmpPwmDeadBandCapable() )
        {
            // Forcing "0" means that a reported 0 leaves the field untouched on amps without
            // deadband support.
            m_deadBand = "0";
        }
        if( ( m_deadBand == null ) || ( newValue.compareToIgnoreCase( m_deadBand ) != 0 ) )
        {
            m_deadBand = newValue;
            deadBandTextField.setText( m_deadBand );
        }
        // Runs even when the text did not change, so the speed label is recomputed on every 182
        // update.
        displayDeadbandVel();
    }

    // Update the gui with the new val of the PWMconfig bitfield
    private void pwmConfigUpdate( String newValue )
    {
        // Each checkbox and radio button is set from its own bit: 1 input type, 2 invert PWM, 4
        // invert sign, 8 allow 100%, 0x10 deadband. For example, 19 (16+2+1) selects 100%, checks
        // invert PWM and deadband, and clears invert sign and allow 100%. setSelected fires no
        // ActionEvent, so none of this sends 168 back.
        m_PWMConfig = Integer.parseInt( newValue );
        if( ( m_PWMConfig & 2 ) == 2 )
        {
            invertPWMCheckBox.setSelected( true );
        } else
        {
            invertPWMCheckBox.setSelected( false );
        }
        if( ( m_PWMConfig & 8 ) == 8 )
        {
            failsafeCheckBox.setSelected( true );
        } else
        {
            failsafeCheckBox.setSelected( false );
        }
        if( ( m_PWMConfig & 4 ) == 4 )
        {
            InvertCheckBox.setSelected( true );
        } else
        {
            InvertCheckBox.setSelected( false );
        }
        // Invert sign is enabled only in 100% mode, matching the two radio handlers.
        if( ( m_PWMConfig & 1 ) == 1 )
        {
            FiftyRadioButton.setSelected( false );
            HundredRadioButton.setSelected( true );
            InvertCheckBox.setEnabled( true );
        } else
        {
            FiftyRadioButton.setSelected( true );
            HundredRadioButton.setSelected( false );
            InvertCheckBox.setEnabled( false );
        }
        // handle deadband
        if( ( m_PWMConfig & 0x10 ) == 0x10 )
        {
            enDeadbandCheckBox.setSelected( true );
            enableDeadbandGui( true );
        } else
        {
            enDeadbandCheckBox.setSelected( false );
            enableDeadbandGui( false );
        }
    } // pwmConfigUpdate

    // dispose
// this routine is called when the window closes.
    public void dispose()
    {
        // un register all of the local observers.
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver( cmdCompleteObsrv );
        MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver( refreshScreenObsrv );
        MainApplication.progMgr.commErrorNotifier().deleteObserver( commErrorObsrv );
        // remove the Key listeners
        removeKeyListeners( this.getContentPane().getComponents() );

        // stop the timer.
        stopMonitorTimer();
        // Removal mirrors show(), so reopening the screen registers the observers exactly once
        // again.
        super.dispose();
    } // dispose

    // Basic Setup of this screen.
    protected void basicSetupChanged( short changes )
    {
        // The mode and the 182 units are refreshed on every call; labels and scaling values change
        // only when bit 1 of changes is set.
        m_desiredState = Short.parseShort( MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 36, (short) 0 ) );
        m_uvPwmMode = ( m_desiredState == 5 );
        m_pwmFreqDeadUnits = m_uvPwmMode ? (short) 8 : (short) 49;
        if( ( changes & 1 ) == 1 )
        {
            changeScalingUnitLabel( m_desiredState );
            // initScalingValues replaces the scaling with the new mode's full-scale value and
            // flashes it.
            initScalingValues();
        }
    } // basicSetupChanged

    /**
     * changeScalingUnitLabel
     *
     * @param opMode The new Op mode.
     */
    private void changeScalingUnitLabel( short opMode )
    {
        // This routine also sets up the m_signalUnits units based on the new op mode.
        boolean isUv = false;
        // Mode 5 falls through into 3. UV mode forces 50% input and clears allow 100% and invert
        // sign in the widgets only, without sending anything, then shares the "A" label and units
        // 37 with mode 3. Mode 13 uses the velocity units, and any other mode closes the screen.
        switch( opMode )
        {
            case 5:
                isUv = true;
                FiftyRadioButton.setSelected( true );
                failsafeCheckBox.setSelected( false );
                InvertCheckBox.setSelected( false );
                // falls through to the current mode settings
            case 3:
                scalingUnits.setText( "A" );
                m_SignalUnits = 37;
                break;
            case 13:
                scalingUnits.setText( SpeedScaleUnitText );
                m_SignalUnits = m_UnitSpeed;
                break;
            default:
                // After dispose, the visibility lines below still run.
                dispose();
                break;
        }
        // if this is a UV amp. fix screen state
        uvPanel.setVisible( isUv & !m_plusFamily );
        pwmPanel.setVisible( !isUv );
        deadBandPanel.setVisible( m_desiredState == 13 );
        failsafeCheckBox.setVisible( !isUv );
        InvertCheckBox.setVisible( !isUv );
    }

    protected void initScalingValues()
    {
        // Modes 3 and 5 share the current-based setup and mode 13 uses the velocity setup; the
        // default case matches changeScalingUnitLabel, which disposes the screen.
        switch( m_desiredState )
        {
            case 13:
                initVelocitySettings();
                break;

            case 3:
            case 5:
                initCurrentSettings();
                break;
            default:
                // intentional do nothing - other modes cause dispose.
                break;
        } // switch
    } // initScalingValues

    /* Observable notified when the PWM command configuration changes.
    */
    public Observable pwmCommandControlChangeObservable()
    {
        // Callers attach observers here to follow changes to the PWM command configuration.
        return pwmCommandControlChanged;
    }

    /* Observable that marks itself changed before notifying its observers.
    */
    protected class PWMCommandControlChangeNotifier extends Observable
    {
        public void notifyObservers( Object e )
        {
            // java.util.Observable only notifies after setChanged, so this override sets it each
            // time. The no-argument notifyObservers used in this class delegates here with null.
            setChanged();
            super.notifyObservers( e );
        }
    }

    //This method is used to initScalingValues values into the UI when the op mode is velocity.
    //Note: m_inhibitGuiEvents = true during the execution of this method.
    private void initVelocitySettings()
    {
        // On a move to mode 13, the scaling is reset to the value of parameter 58 in velocity
        // units.
        String maxVelocity = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 58, Unit.getVelocityUnits() );
        // block change checking:
        m_inhibitGuiEvents = true;
        // "0" is passed as the previous value. The field text, the local copy of 169, flash and
        // m_Scale are then all set to maxVelocity.
        handleTextFieldChange( (short) 169, maxVelocity, "0", Unit.getVelocityUnits(), scalingTextField );
        scalingTextField.setText( maxVelocity );
        MainApplication.progMgr.ampInUse.setParameterLocalValue( (short) 169, maxVelocity, Unit.getVelocityUnits() );
        writeParamToFlash( (short) 169 );
        m_Scale = maxVelocity;
        m_inhibitGuiEvents = false;
    } // initVelocitySettings

    private void initCurrentSettings()
    {
        // Current-based modes take parameter 33 in units 37 as the new full-scale value, following
        // the same steps as initVelocitySettings.
        String maxCurrent = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 33, (short) 37 );
        // block change checking:
        m_inhibitGuiEvents = true;
        handleTextFieldChange( (short) 169, maxCurrent, "0", (short) 37, scalingTextField );
        scalingTextField.setText( maxCurrent );
        MainApplication.progMgr.ampInUse.setParameterLocalValue( (short) 169, maxCurrent, (short) 37 );
        writeParamToFlash( (short) 169 );
        m_Scale = maxCurrent;
        // On UV-capable amps the frequency field is refilled from the local 182 value, using the
        // current m_pwmFreqDeadUnits.
        if( MainApplication.progMgr.ampInUse.features.isAmpUVPWMCapable() )
        {
            // get frequency
            m_frequency = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 182, m_pwmFreqDeadUnits );
            frequencyTextField.setText( m_frequency );
        }
        m_inhibitGuiEvents = false;
    } //initCurrentSettings

    private class VarMonitorTimerListener implements java.awt.event.ActionListener
    {
        /**
         * Runs every 500 ms on the Swing event thread, since the timer is a javax.swing.Timer.
         */
        public void actionPerformed( java.awt.event.ActionEvent evt )
        {
            setTitle( getTitle() );
            // okToSendTimerCmd allows only one batch of reads at a time. It is cleared here and
            // set again in this class only when the 169 read completes or fails.
            if( !okToSendTimerCmd )
            {
                return;
            }
            okToSendTimerCmd = false;

            if( MainApplication.progMgr.ampInUse.features.isAmpUVPWMCapable() )
            {
                // 182 is requested first and only on capable amps, then 168, then 169 last,
                // because the reply for 169 is what re-arms the timer.
                getParamFromAmp( (short) 182, m_pwmFreqDeadUnits );
            }
            getParamFromAmp( (short) 168, (short) 0 );
            getParamFromAmp( (short) 169, m_SignalUnits );
        } // actionPerformed
    } // VarMonitorTimerListener
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        buttonGroup1 = new ButtonGroup();
        ScalingLabel = new JLabel();
        scalingTextField = new JTextField();
        scalingUnits = new JLabel();
        dutyCycleUnits = new JLabel();
        optionsLabel = new JLabel();
        invertPWMCheckBox = new JCheckBox();
        failsafeCheckBox = new JCheckBox();
        InvertCheckBox = new JCheckBox();
        pwmPanel = new JPanel();
        inputTypeLabel = new JLabel();
        FiftyRadioButton = new JRadioButton();
        HundredRadioButton = new JRadioButton();
        uvPanel = new JPanel();
        frequencyLabel = new JLabel();
        frequencyTextField = new JTextField();
        frequencyUnitsLabel = new JLabel();
        deadBandPanel = new JPanel();
        enDeadbandCheckBox = new JCheckBox();
        deadbandLabel = new JLabel();
        deadBandTextField = new JTextField();
        deadbandUnitsLabel = new JLabel();
        deadbandVelLabel = new JLabel();

        // Closing the window calls the overridden dispose(), which unregisters the observers and
        // stops the timer.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        ScalingLabel.setDisplayedMnemonic('s');
        ScalingLabel.setLabelFor(scalingTextField);
        ScalingLabel.setText("Scaling:");

        scalingTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        scalingTextField.setToolTipText("Full scale setting, units are dependent on operating mode.");
        // Enter fires this listener and leaving the field fires focusLost; both paths end in
        // scalingTextField_valueChanged.
        scalingTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                scalingTextFieldActionPerformed(evt);
            }
        });
        scalingTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                scalingTextFieldFocusLost(evt);
            }
        });

        // changeScalingUnitLabel replaces this text with "A" or the velocity unit text.
        scalingUnits.setText("rpm");

        dutyCycleUnits.setText("at 100% duty cycle");

        optionsLabel.setText("Options:");

        invertPWMCheckBox.setMnemonic('i');
        invertPWMCheckBox.setText("Invert PWM Input");
        invertPWMCheckBox.setToolTipText("Check box for positive logic.");
        invertPWMCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        invertPWMCheckBox.setMargin(new Insets(0, 0, 0, 0));
        invertPWMCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                invertPWMCheckBoxActionPerformed(evt);
            }
        });

        failsafeCheckBox.setMnemonic('a');
        failsafeCheckBox.setText("Allow 100% Output");
        failsafeCheckBox.setToolTipText("Full on/off produces no motion.");
        failsafeCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        failsafeCheckBox.setMargin(new Insets(0, 0, 0, 0));
        failsafeCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                failsafeCheckBoxActionPerformed(evt);
            }
        });

        InvertCheckBox.setMnemonic('n');
        InvertCheckBox.setText("Invert Sign Input");
        InvertCheckBox.setToolTipText("Invert the sign of input signal, valid only for 100% PWM input type.");
        InvertCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        InvertCheckBox.setMargin(new Insets(0, 0, 0, 0));
        InvertCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                InvertCheckBoxActionPerformed(evt);
            }
        });

        inputTypeLabel.setText("Input Type:");

        buttonGroup1.add(FiftyRadioButton);
        FiftyRadioButton.setMnemonic('5');
        FiftyRadioButton.setText("50% Duty Cycle");
        FiftyRadioButton.setToolTipText("One wire Pulse Width Modulation, 50% input PWM commands 0 output.");
        FiftyRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        FiftyRadioButton.setMargin(new Insets(0, 0, 0, 0));
        FiftyRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FiftyRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(HundredRadioButton);
        HundredRadioButton.setMnemonic('1');
        HundredRadioButton.setText("100% Duty Cycle");
        HundredRadioButton.setToolTipText("Two wire Pulse Width Modulation & Direction, 0% input PWM commands 0 output.");
        HundredRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        HundredRadioButton.setMargin(new Insets(0, 0, 0, 0));
        HundredRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                HundredRadioButtonActionPerformed(evt);
            }
        });

        GroupLayout pwmPanelLayout = new GroupLayout(pwmPanel);
        pwmPanel.setLayout(pwmPanelLayout);
        pwmPanelLayout.setHorizontalGroup(
            pwmPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pwmPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(pwmPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(inputTypeLabel)
                    .add(pwmPanelLayout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(FiftyRadioButton)
                        .add(24, 24, 24)
                        .add(HundredRadioButton)))
                .addContainerGap(25, Short.MAX_VALUE))
        );
        pwmPanelLayout.setVerticalGroup(
            pwmPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pwmPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(inputTypeLabel)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pwmPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(FiftyRadioButton)
                    .add(HundredRadioButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        frequencyLabel.setDisplayedMnemonic('p');
        frequencyLabel.setLabelFor(frequencyTextField);
        frequencyLabel.setText("PWM Input Frequency:");

        frequencyTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        frequencyTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                frequencyTextFieldActionPerformed(evt);
            }
        });
        frequencyTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                frequencyTextFieldFocusLost(evt);
            }
        });

        frequencyUnitsLabel.setText("KHz");

        GroupLayout uvPanelLayout = new GroupLayout(uvPanel);
        uvPanel.setLayout(uvPanelLayout);
        uvPanelLayout.setHorizontalGroup(
            uvPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(uvPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(frequencyLabel)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(frequencyTextField, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(frequencyUnitsLabel)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        uvPanelLayout.setVerticalGroup(
            uvPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(uvPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(uvPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(frequencyLabel)
                    .add(frequencyTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(frequencyUnitsLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        enDeadbandCheckBox.setMnemonic('e');
        enDeadbandCheckBox.setText("Enable Deadband");
        enDeadbandCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        enDeadbandCheckBox.setMargin(new Insets(0, 0, 0, 0));
        enDeadbandCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                enDeadbandCheckBoxActionPerformed(evt);
            }
        });

        deadbandLabel.setDisplayedMnemonic('d');
        deadbandLabel.setLabelFor(deadBandTextField);
        deadbandLabel.setText("Deadband:");

        deadBandTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        deadBandTextField.setText(" ");
        deadBandTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deadBandTextFieldActionPerformed(evt);
            }
        });
        deadBandTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                deadBandTextFieldFocusLost(evt);
            }
        });

        deadbandUnitsLabel.setText("%");

        // displayDeadbandVel replaces this text with the computed speed.
        deadbandVelLabel.setText("100 rpm");

        GroupLayout deadBandPanelLayout = new GroupLayout(deadBandPanel);
        deadBandPanel.setLayout(deadBandPanelLayout);
        deadBandPanelLayout.setHorizontalGroup(
            deadBandPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(deadBandPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(deadBandPanelLayout.createParallelGroup(GroupLayout.TRAILING, false)
                    .add(deadBandPanelLayout.createSequentialGroup()
                        .add(deadbandLabel)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(deadBandTextField))
                    .add(GroupLayout.LEADING, enDeadbandCheckBox))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(deadbandUnitsLabel)
                .add(20, 20, 20)
                .add(deadbandVelLabel)
                .addContainerGap(80, Short.MAX_VALUE))
        );
        deadBandPanelLayout.setVerticalGroup(
            deadBandPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(deadBandPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(enDeadbandCheckBox)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(deadBandPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(deadbandLabel)
                    .add(deadBandTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(deadbandVelLabel)
                    .add(deadbandUnitsLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The content pane stacks the scaling row, uvPanel, pwmPanel, deadBandPanel and the
        // options block from top to bottom.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(ScalingLabel)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(scalingTextField, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(scalingUnits)
                        .add(16, 16, 16)
                        .add(dutyCycleUnits))
                    .add(uvPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(optionsLabel)
                            .add(layout.createSequentialGroup()
                                .add(10, 10, 10)
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(failsafeCheckBox)
                                    .add(invertPWMCheckBox)
                                    .add(InvertCheckBox)))))
                    .add(pwmPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(deadBandPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(25, 25, 25)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(ScalingLabel)
                    .add(scalingTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(dutyCycleUnits)
                    .add(scalingUnits))
                .add(20, 20, 20)
                .add(uvPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pwmPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(deadBandPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(10, 10, 10)
                .add(optionsLabel)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(invertPWMCheckBox)
                .add(7, 7, 7)
                .add(failsafeCheckBox)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(InvertCheckBox)
                .addContainerGap())
        );
        pack();
    }//GEN-END:initComponents

    private void deadBandTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_deadBandTextFieldFocusLost
        // Returns early while the screen itself is updating fields, so only user edits can commit.
        if( m_inhibitGuiEvents ) { return; }
        // A focus list event is sent when window loses focus.
        // use string compare to eliminate event when no change made.
        if( deadBandTextField.getText().compareTo( m_deadBand ) != 0 )
        {
            //Keep from having the focus lost, since the value is wrong...
            if( !deadBandTextField_valueChanged() )
            {
                deadBandTextField.requestFocus();
            }
        }
    }//GEN-LAST:event_deadBandTextFieldFocusLost

    private void frequencyTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_frequencyTextFieldFocusLost
        // Same early return and text comparison as the deadband handler, against m_frequency.
        if( m_inhibitGuiEvents ) { return; }
        // A focus list event is sent when window loses focus.
        // use string compare to eliminate event when no change made.
        if( frequencyTextField.getText().compareTo( m_frequency ) != 0 )
        {
            //Keep from having the focus lost, since the value is wrong...
            if( !frequencyTextField_valueChanged() )
            {
                frequencyTextField.requestFocus();
            }
        }
    }//GEN-LAST:event_frequencyTextFieldFocusLost

    private void scalingTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_scalingTextFieldFocusLost
        // Same early return and text comparison as the deadband handler, against m_Scale.
        if( m_inhibitGuiEvents ) { return; }
        // A focus list event is sent when window loses focus.
        // use string compare to eliminate event when no change made.
        if( scalingTextField.getText().compareTo( m_Scale ) != 0 )
        {
            //Keep from having the focus lost, since the value is wrong...
            if( !scalingTextField_valueChanged() )
            {
                scalingTextField.requestFocus();
            }
        }    }//GEN-LAST:event_scalingTextFieldFocusLost

    private void InvertCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_InvertCheckBoxActionPerformed
        InvertCheckBox_action();
    }//GEN-LAST:event_InvertCheckBoxActionPerformed

    private void failsafeCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_failsafeCheckBoxActionPerformed
        failsafeCheckBox_action();
    }//GEN-LAST:event_failsafeCheckBoxActionPerformed

    private void invertPWMCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_invertPWMCheckBoxActionPerformed
        invertPWMCheckBox_action();
    }//GEN-LAST:event_invertPWMCheckBoxActionPerformed

    private void HundredRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_HundredRadioButtonActionPerformed
        HundredRadioButton_action();
    }//GEN-LAST:event_HundredRadioButtonActionPerformed

    private void FiftyRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_FiftyRadioButtonActionPerformed
        FiftyRadioButton_action();
    }//GEN-LAST:event_FiftyRadioButtonActionPerformed

    private void deadBandTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deadBandTextFieldActionPerformed
        // Enter commits the value. On success, focus moves to FiftyRadioButton; on failure, it
        // stays so the value can be corrected.
        if( deadBandTextField_valueChanged() )
        {
            FiftyRadioButton.requestFocus();
        } else
        {
            deadBandTextField.requestFocus();
        }
    }//GEN-LAST:event_deadBandTextFieldActionPerformed

    private void enDeadbandCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_enDeadbandCheckBoxActionPerformed
        enDeadbandCheckBox_action();
    }//GEN-LAST:event_enDeadbandCheckBoxActionPerformed

    private void frequencyTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_frequencyTextFieldActionPerformed
        if( frequencyTextField_valueChanged() )
        {
            // After an accepted frequency, focus jumps to closeButton rather than to another
            // field.
            closeButton.requestFocus();
        } else {
            frequencyTextField.requestFocus();
        }
    }//GEN-LAST:event_frequencyTextFieldActionPerformed

    private void scalingTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_scalingTextFieldActionPerformed
        if( scalingTextField_valueChanged() )
        {
            FiftyRadioButton.requestFocus();
        } else
        {
            scalingTextField.requestFocus();
        }
    }//GEN-LAST:event_scalingTextFieldActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Launches the screen on its own on the Swing event thread. setVisible(true) reaches the
        // overridden show(), which needs MainApplication.progMgr.ampInUse to be set up.
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                new PwmCommandScreen().setVisible(true);
            }
        });
    }
}
