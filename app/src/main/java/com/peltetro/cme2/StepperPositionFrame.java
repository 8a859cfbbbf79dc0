/*
 * Shows a dialog for viewing and editing four position-tracking parameters of the amplifier in
 * use: the following-error fault limit, the following-error warning limit, the tracking window and
 * the tracking time. Each parameter id (186 to 189) is tied to one text field and one cached
 * string. updateGUI writes amplifier values into the fields and the caches, and edits go back
 * through textField_valueChanged and then handleTextFieldChange. show() registers observers, loads
 * every value and starts a 500 ms polling timer, and dispose() undoes each of those steps. The
 * shared m_inhibitGuiEvents flag stops focus-lost handlers from acting while values are being
 * loaded or validated.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.MyDouble;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Handles the dialog to monitor and change step motor position tracking variables
 */

public class StepperPositionFrame extends CME2Frame
{

    /**
     * Store copy of the parameter value
     */
    private String m_followingError = null;

    /**
     * Store copy of the parameter value
     */
    private String m_followingWarning = null;

    /**
     * Store copy of the parameter value
     */
    private String m_trackingWindow = null;

    /**
     * Store copy of the parameter value
     */
    private String m_trackingTime = null;


    /**
     * Construct the frame
     */
    public StepperPositionFrame(MainFrame mf)
    {
        // mainFrame is assigned before jbInit so that anything built during initialization can
        // already reach the main frame.
        mainFrame = mf;
        try
        {
            // If building the components throws, the trace is printed and the frame is kept, with
            // whatever layout was finished before the failure.
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Component initialization
     */
    protected void jbInit() throws Exception
    {

        // The superclass builds its own parts first, which includes closeButton; it is placed in
        // the content pane further down.
        super.jbInit();

        getContentPane().setLayout( gridBagLayout3 );
        // The etched borders sit under the titled borders of the two group panels; border2 and
        // border3 are created but no panel below uses them directly.
        border1 = BorderFactory.createEtchedBorder( Color.white, new Color( 148, 145, 140 ) );
        titledBorder1 = new TitledBorder( border1, "Following Error" );
        border2 = BorderFactory.createEtchedBorder( Color.white, new Color( 148, 145, 140 ) );
        titledBorder2 = new TitledBorder( BorderFactory.createEtchedBorder( Color.white, new Color( 148, 145, 140 ) ), "Tracking" );
        border3 = BorderFactory.createEtchedBorder( Color.white, new Color( 148, 145, 140 ) );

        // Minimum, preferred and maximum sizes are all set to 205x109, so GridBagLayout cannot
        // stretch or shrink the group when the dialog is resized.
        followingErrorPanel.setPreferredSize( new Dimension( 205, 109 ) );
        followingErrorPanel.setMinimumSize( new Dimension( 205, 109 ) );
        followingErrorPanel.setBorder( titledBorder1 );
        followingErrorPanel.setMaximumSize( new Dimension( 205, 109 ) );
        followingErrorPanel.setLayout( gridBagLayout2 );
        followingErrorLabel.setText( "Fault:" );
        followingErrorLabel.setLabelFor( followingErrorTextField );
        followingErrorLabel.setDisplayedMnemonic( 'F' );
        // When the warning field loses focus, the entry is validated and sent with parameter id
        // 187 and format 77, unless a load or validation is already in progress.
        followingWarningTextField.addFocusListener( new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                // While m_inhibitGuiEvents is set, any focus loss, including one caused by a
                // warning dialog opening, is ignored so validation is not entered a second time.
                if (!m_inhibitGuiEvents)
                {
                    // If the text exactly matches the cached value, nothing was edited, so no
                    // command is sent.
                    if( followingWarningTextField.getText().compareTo( m_followingWarning ) == 0 )
                        return;
                    // On success the cache takes the new text; on failure textField_valueChanged
                    // has already restored the old text, and focus is pulled back so the user
                    // stays on the field.
                    if ( textField_valueChanged( (short) 187, followingWarningTextField, m_followingWarning,
                                                 (short) 77) )
                        m_followingWarning = followingWarningTextField.getText();
                    else
                        followingWarningTextField.requestFocus();
                }
            }
        } );
        // Pressing Enter validates in the same way as a focus loss, but it does not check the
        // inhibit flag or whether the text changed.
        followingWarningTextField.addActionListener( new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if ( textField_valueChanged( (short) 187, followingWarningTextField, m_followingWarning,
                                             (short) 77) )
                {
                    m_followingWarning = followingWarningTextField.getText();
                    // After a successful entry, focus moves on in the order fault field, warning
                    // field, disable check box.
                    disableFollowingErrorCheckBox.requestFocus();
                }
                else
                    followingWarningTextField.requestFocus();
            }
        } );
        followingWarningTextField.setHorizontalAlignment( SwingConstants.TRAILING );
        followingWarningTextField.setToolTipText( "Position error allowed before status reports warning (motion continues)." );
        followingWarningTextField.setPreferredSize( new Dimension( 81, 21 ) );
        followingWarningTextField.setMinimumSize( new Dimension( 81, 21 ) );
        followingWarningTextField.setMaximumSize( new Dimension( 81, 21 ) );
        followingErrorUnits.setText( "\u03BCSteps" );
        disableFollowingErrorCheckBox.setMnemonic( 'D' );
        disableFollowingErrorCheckBox.setText( "Disable Fault" );
        // Toggling the check box writes the disabled or re-enabled fault limit at once, through
        // disableFollowingErrorChkBox_actionPerformed.
        disableFollowingErrorCheckBox.addActionListener( new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                disableFollowingErrorChkBox_actionPerformed();
            }
        } );
        followingWarningLabel.setText( "Warning:" );
        followingWarningLabel.setLabelFor( followingWarningTextField );
        followingWarningLabel.setDisplayedMnemonic( 'W' );
        followingErrorTextField.setMaximumSize( new Dimension( 81, 21 ) );
        followingErrorTextField.setMinimumSize( new Dimension( 81, 21 ) );
        followingErrorTextField.setPreferredSize( new Dimension( 81, 21 ) );
        followingErrorTextField.setToolTipText( "Position error allowed before status reports fault (motion stopped)." );
        followingErrorTextField.setHorizontalAlignment( SwingConstants.TRAILING );
        // Enter on the fault field sends parameter 186 in format 77 and, on success, moves focus
        // to the warning field.
        followingErrorTextField.addActionListener( new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if ( textField_valueChanged( (short) 186, followingErrorTextField, m_followingError,
                                             (short) 77) )
                {
                    m_followingError = followingErrorTextField.getText();
                    followingWarningTextField.requestFocus();
                }
                else
                    followingErrorTextField.requestFocus();
            }
        } );
        // This mirrors the warning field's focus handling, for parameter 186 and the
        // m_followingError cache.
        followingErrorTextField.addFocusListener( new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                if (!m_inhibitGuiEvents)
                {
                    if( followingErrorTextField.getText().compareTo( m_followingError ) == 0 )
                        return;
                    if ( textField_valueChanged( (short) 186, followingErrorTextField, m_followingError,
                                                 (short) 77) )
                        m_followingError = followingErrorTextField.getText();
                    else
                        followingErrorTextField.requestFocus();
                }
            }
        } );
        followingWarningUnits.setText( "\u03BCSteps" );
        trackingWindowUnits.setText( "\u03BCSteps" );

        // Enter on the tracking window field sends parameter 188 in format 77 and, on success,
        // moves focus to the tracking time field.
        trackingWindowTextField.addActionListener( new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if ( textField_valueChanged( (short) 188, trackingWindowTextField, m_trackingWindow,
                                             (short) 77) )
                {
                    m_trackingWindow = trackingWindowTextField.getText();
                    trackingTimeTextField.requestFocus();
                }
                else
                    trackingWindowTextField.requestFocus();
            }
        } );
        // This mirrors the other focus handlers, for parameter 188 and the m_trackingWindow cache.
        trackingWindowTextField.addFocusListener( new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                if (!m_inhibitGuiEvents)
                {
                    if( trackingWindowTextField.getText().compareTo( m_trackingWindow ) == 0 )
                        return;

                    if ( textField_valueChanged( (short) 188, trackingWindowTextField, m_trackingWindow,
                                                 (short) 77) )
                        m_trackingWindow = trackingWindowTextField.getText();
                    else
                        trackingWindowTextField.requestFocus();
                }
            }
        } );
        trackingWindowTextField.setMinimumSize( new Dimension( 81, 21 ) );
        trackingWindowTextField.setPreferredSize( new Dimension( 81, 21 ) );
        trackingWindowTextField.setToolTipText( "If position error exceeds this value, then a position tracking warning is reported." );
        trackingWindowTextField.setHorizontalAlignment( SwingConstants.TRAILING );
        trackingWindowLabel.setDisplayedMnemonic( 'I' );
        trackingWindowLabel.setLabelFor( trackingWindowTextField );
        trackingWindowLabel.setText( "Window:" );
        trackingTimeUnits.setText( "ms" );

        trackingTimeTextField.addActionListener( new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Tracking time is the one edited value sent with format 0 instead of 77, the same
                // format readAllParameters uses to load it.
                if ( textField_valueChanged( (short) 189, trackingTimeTextField, m_trackingTime,
                                             (short) 0) )
                {
                    m_trackingTime = trackingTimeTextField.getText();
                    closeButton.requestFocus();
                }
                else
                    trackingTimeTextField.requestFocus();
            }
        } );
        // This mirrors the other focus handlers, for parameter 189 and the m_trackingTime cache.
        trackingTimeTextField.addFocusListener( new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                if (!m_inhibitGuiEvents)
                {
                    if( trackingTimeTextField.getText().compareTo( m_trackingTime ) == 0 )
                        return;
                    if ( textField_valueChanged( (short) 189, trackingTimeTextField, m_trackingTime,
                                                 (short) 0) )
                        m_trackingTime = trackingTimeTextField.getText();
                    else
                        trackingTimeTextField.requestFocus();
                }
            }
        } );
        // The time field is 55 pixels wide, narrower than the 81-pixel fields above it, and no
        // maximum size is set for it.
        trackingTimeTextField.setMinimumSize( new Dimension( 55, 21 ) );

        trackingTimeTextField.setPreferredSize( new Dimension( 55, 21 ) );
        trackingTimeTextField.setToolTipText( "Amount of time position value must be in tracking window before warning is cleared." );
        trackingTimeTextField.setHorizontalAlignment( SwingConstants.TRAILING );
        trackingTimeLabel.setDisplayedMnemonic( 'T' );
        trackingTimeLabel.setLabelFor( trackingTimeTextField );
        trackingTimeLabel.setText( "Time:" );
        trackingPanel.setLayout( gridBagLayout1 );
        trackingPanel.setBorder( titledBorder2 );
        trackingPanel.setMaximumSize( new Dimension( 205, 109 ) );
        trackingPanel.setMinimumSize( new Dimension( 205, 109 ) );
        trackingPanel.setPreferredSize( new Dimension( 205, 109 ) );

        setTitle( "Position Limits" );
        // The tracking group is a two-row grid: labels in column 0, fields starting at column 1,
        // unit labels pushed toward the right edge.
        trackingPanel.add( trackingWindowLabel, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0,
                                                                        GridBagConstraints.WEST,
                                                                        GridBagConstraints.NONE,
                                                                        new Insets( 1, 6, 0, 0 ), 0, 0 ) );

        trackingPanel.add( trackingWindowTextField, new GridBagConstraints( 1, 0, 2, 1, 1.0, 0.0,
                                                                            GridBagConstraints.WEST,
                                                                            GridBagConstraints.NONE,
                                                                            new Insets( 1, 0, 0, 0 ), 0, 0 ) );

        trackingPanel.add( trackingTimeTextField, new GridBagConstraints( 1, 1, 1, 1, 0.0, 0.0,
                                                                          GridBagConstraints.WEST,
                                                                          GridBagConstraints.NONE,
                                                                          new Insets( 14, 0, 3, 0 ), 0, 0 ) );

        trackingPanel.add( trackingTimeLabel, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0,
                                                                      GridBagConstraints.WEST,
                                                                      GridBagConstraints.NONE,
                                                                      new Insets( 16, 6, 3, 18 ), 0, 0 ) );

        trackingPanel.add( trackingWindowUnits, new GridBagConstraints( 2, 0, 1, 1, 0.0, 0.0,
                                                                        GridBagConstraints.EAST,
                                                                        GridBagConstraints.NONE,
                                                                        new Insets( 1, 3, 0, 12 ), 0, 0 ) );

        // The "ms" label spans columns 1 and 2 and is anchored east, with a right inset of 60 so
        // it sits just past the narrow time field.
        trackingPanel.add( trackingTimeUnits, new GridBagConstraints( 1, 1, 2, 1, 0.0, 0.0,
                                                                      GridBagConstraints.EAST,
                                                                      GridBagConstraints.NONE,
                                                                      new Insets( 16, 0, 3, 60 ), 0, 0 ) );

        // The close button sits in row 2 under both groups, moved right by a left inset of 140.
        getContentPane().add( closeButton, new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0,
                                                                   GridBagConstraints.CENTER,
                                                                   GridBagConstraints.NONE,
                                                                   new Insets( 9, 140, 9, 8 ), 0, 0 ) );

        // The content pane stacks the following-error group in row 0, the tracking group in row 1
        // and the close button in row 2.
        getContentPane().add( followingErrorPanel, new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0,
                                                                           GridBagConstraints.CENTER,
                                                                           GridBagConstraints.NONE,
                                                                           new Insets( 2, 2, 0, 8 ), 0, 0 ) );

        followingErrorPanel.add( followingErrorTextField, new GridBagConstraints( 1, 0, 1, 1, 1.0, 0.0,
                                                                                  GridBagConstraints.WEST,
                                                                                  GridBagConstraints.NONE,
                                                                                  new Insets( 0, 0, 0, 0 ), 1, 0 ) );

        followingErrorPanel.add( followingErrorLabel, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0,
                                                                              GridBagConstraints.WEST,
                                                                              GridBagConstraints.NONE,
                                                                              new Insets( 0, 8, 0, 19 ), 0, 0 ) );

        followingErrorPanel.add( followingWarningLabel, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0,
                                                                                GridBagConstraints.WEST,
                                                                                GridBagConstraints.NONE,
                                                                                new Insets( 12, 8, 0, 0 ), 0, 0 ) );

        // The check box spans both columns of row 2, below the two limit fields.
        followingErrorPanel.add( disableFollowingErrorCheckBox, new GridBagConstraints( 0, 2, 2, 1, 0.0, 0.0,
                                                                                        GridBagConstraints.WEST,
                                                                                        GridBagConstraints.NONE,
                                                                                        new Insets( 10, 8, 3, 23 ), 10, -6 ) );

        followingErrorPanel.add( followingWarningTextField, new GridBagConstraints( 1, 1, 1, 1, 1.0, 0.0,
                                                                                    GridBagConstraints.WEST,
                                                                                    GridBagConstraints.NONE,
                                                                                    new Insets( 9, 0, 0, 0 ), 0, 0 ) );

        // The unit labels share the fields' grid cells and use a left inset of 85 to clear the
        // 81-pixel field plus a 4-pixel gap.
        followingErrorPanel.add( followingWarningUnits, new GridBagConstraints( 1, 1, 2, 1, 0.0, 0.0,
                                                                                GridBagConstraints.WEST,
                                                                                GridBagConstraints.NONE,
                                                                                new Insets( 12, 85, 0, 0 ), 0, 0 ) );

        followingErrorPanel.add( followingErrorUnits, new GridBagConstraints( 1, 0, 2, 1, 0.0, 0.0,
                                                                              GridBagConstraints.WEST,
                                                                              GridBagConstraints.NONE,
                                                                              new Insets( 0, 85, 0, 0 ), 0, 0 ) );

        // The tracking group is given the same weight as the error group, so extra space is split
        // between the two rows.
        getContentPane().add( trackingPanel, new GridBagConstraints( 0, 1, 1, 1, 1.0, 1.0,
                                                                     GridBagConstraints.CENTER,
                                                                     GridBagConstraints.NONE,
                                                                     new Insets( 0, 2, 0, 8 ), 0, 0 ) );

    }


    /**
     * Perform this when the frame is shown
     */
    public void show()
    {
        // If the dialog is already visible it is only brought forward, so observers, key listeners
        // and the timer are not registered a second time.
        if( isVisible() )
        {
            super.show();
            return;
        }

        // The caches are cleared so that updateGUI treats every loaded value as changed and fills
        // every field.
        m_followingError = null;
        m_followingWarning = null;
        m_trackingWindow = null;
        m_trackingTime = null;

        // Observers are registered before the values are read, so command completions, screen
        // refreshes and communication errors are handled from the first read on.
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver( cmdCompleteObsrv );
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver( refreshScreenObsrv );
        MainApplication.progMgr.commErrorNotifier().addObserver( commErrorObsrv );

        // This fills the fields from the locally held parameter values before the dialog appears.
        readAllParameters();

        // Key listeners are added to the top-level components and separately to the children of
        // both group panels, because getComponents() returns only direct children.
        addKeyListeners( getContentPane().getComponents() );

        addKeyListeners( followingErrorPanel.getComponents() );
        addKeyListeners( trackingPanel.getComponents() );

        // A new timer is made on every fresh show; it polls all four parameters every 500 ms until
        // dispose stops it.
        m_paramMonitorTimer = new Timer( 500, new VarMonitorTimerListener() );
        m_paramMonitorTimer.start();

        super.show();
    }


    /**
     * Executed when the window is closed
     */
    public void dispose()
    {
        // Each observer added in show() is removed here, so the closed dialog gets no further
        // notifications.
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver( cmdCompleteObsrv );
        MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver( refreshScreenObsrv );
        MainApplication.progMgr.commErrorNotifier().deleteObserver( commErrorObsrv );

        removeKeyListeners( getContentPane().getComponents() );

        removeKeyListeners( followingErrorPanel.getComponents() );
        removeKeyListeners( trackingPanel.getComponents() );

        // The timer is checked for null because it exists only after show() has run.
        if ( m_paramMonitorTimer != null )
            m_paramMonitorTimer.stop();

        super.dispose();
    }


    /**
     * Whenever the program refreshes the GUI, start the timer again
     */
    protected void refreshScreen()
    {
        // Each GUI refresh starts the polling timer again, if it has been created, before the
        // superclass refresh runs.
        if ( m_paramMonitorTimer != null )
            m_paramMonitorTimer.start();
        super.refreshScreen();
    }


    /**
     * Attempt to set the new amplifier parameter to the value entered in the text box.
     * If the entered value is invalid, the text box is reset to the current value.
     *
     * @param cmdID                the parameter command id to use.
     * @param textField            the text field to interpret.
     * @param currentValue         the current amplifier value.
     * @param amplifierValueFormat the format to use for the amplifier value.
     *
     * @return true if successfully saved parameter.
     */
    private boolean textField_valueChanged(short cmdID,
                                           JTextField textField,
                                           String currentValue,
                                           short amplifierValueFormat )
    {
        double textFieldValue;
        String newValue;

        // The flag is held for the whole validation so that focus-lost handlers fired by the
        // warning dialog return at once; it is cleared on every return path below.
        m_inhibitGuiEvents = true;

        newValue = textField.getText();

        //  Check value is numeric
        try
        {
            // Input is parsed as a double, so text that does not parse is rejected before any
            // range check.
            textFieldValue = MyDouble.parseUserInputDouble( newValue );
        }
        catch ( ParseException exception )
        {
            CmeMsgBox.displayWarningDialog( this, "Integer Values Only.", "Parameter Input Error" );
            // On a parse failure the field is reset to the cached value, which keeps the field and
            // the cache in step.
            textField.setText( currentValue );
            m_inhibitGuiEvents = false;
            return false;
        }

        //  Check that value doesn't exceed maximum amplifier value
        if( textFieldValue > Integer.MAX_VALUE )
        {
            CmeMsgBox.displayWarningDialog( this, "Value is over valid range.", "Parameter Input Error" );
            textField.setText( currentValue );
            m_inhibitGuiEvents = false;
            return false;
        }

        // handleTextFieldChange receives the raw field text, the previous value, the format and
        // the field itself, and its boolean result is returned as this method's result.
        if( handleTextFieldChange( cmdID, textField.getText(), currentValue, amplifierValueFormat, textField ) )
        {
            m_inhibitGuiEvents = false;
            return true;
        }
        m_inhibitGuiEvents = false;
        return false;

    }


    /**
     * Action event for the disable fault check box.  If disable fault is checked, set the parameter to the
     * max integer value.
     */
    void disableFollowingErrorChkBox_actionPerformed()
    {
        // When checked, the fault limit is written as Constants.MAX_INTEGER_STRING in format 0,
        // and the cache holds that string while the fault is disabled.
        if( disableFollowingErrorCheckBox.isSelected() )
        {
            if( handleTextFieldChange( (short) 186, Constants.MAX_INTEGER_STRING,
                                       m_followingError, (short) 0, followingErrorTextField ) )
            {
                disableFollowingError( true );
                m_followingError = Constants.MAX_INTEGER_STRING;
            }
        }
        else
        {
            //  Need an arbitrary value for the following error limit value to reenable it with if the previous
            //  following error limit value is max integer.
            if( m_followingError.compareTo( Constants.MAX_INTEGER_STRING ) == 0 )
            {
                // If the cached limit is still the disabled marker, a new limit is derived from
                // the warning value: for example, a warning of 500 gives a fault limit of 1000.
                try
                {
                    // Above 1073741823, doubling would go past Integer.MAX_VALUE (1073741824 * 2 =
                    // 2147483648), so the warning value is used unchanged.
                    if( Integer.parseInt( m_followingWarning ) > 1073741823 )
                        m_followingError = m_followingWarning;
                    else
                        m_followingError = Integer.toString( Integer.parseInt( m_followingWarning ) * 2 );
                }
                catch ( NumberFormatException e )
                {
                    // A warning value that does not parse as an int is copied as it stands.
                    m_followingError = m_followingWarning;
                }
            }

            // The previous value passed here is the disabled marker, and the field is unlocked
            // only if the write succeeds.
            if( handleTextFieldChange( (short) 186, m_followingError, Constants.MAX_INTEGER_STRING,
                                       (short) 77, followingErrorTextField ) )
                disableFollowingError( false );

            // The field shows the derived or cached limit whether or not the write succeeded.
            followingErrorTextField.setText( m_followingError );

        }
    }


    /**
     * Takes in a user state and applies it to the following error text field GUI.
     *
     * @param disabled if true, then fields are disabled and grayed.
     */
    private void disableFollowingError( boolean disabled )
    {
        // The field state changes only when the feature check passes; in any other setup the field
        // stays as it is, even while the check box is ticked.
        if( !MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected() )
            return;

        // The field, its label and its units label are greyed out or enabled together.
        followingErrorTextField.setEnabled( !disabled );
        followingErrorLabel.setEnabled( !disabled );
        followingErrorUnits.setEnabled( !disabled );

        // The background colour is set explicitly along with the enabled state, so a disabled
        // field shows gray and an enabled one shows white.
        if( disabled )
            followingErrorTextField.setBackground( SystemColor.gray );
        else
            followingErrorTextField.setBackground( SystemColor.white );
    }


    /**
     * Notifies the appropriate GUI element that a command has been completed and processed.
     *
     * @param commCommand a copy of the CommCommand object that was sent to the drive
     */
    protected void handleCommandComplete( CommCommand commCommand )
    {
        // The superclass handles the completion first; this frame then adds its own handling.
        super.handleCommandComplete( commCommand );
        short cmdID = commCommand.getParameterId();

        //  Take care of GUI requirements for specific commands.
        switch( cmdID )
        {
            // Completions for parameter 187 stop here, so they never reach the oscilloscope
            // screen.
            case 187:
                return;
        }
        // Only set commands are passed on; the oscilloscope screen receives the parameter's local
        // value in the command's units.
        if( commCommand.isSetCommand() )
            mainFrame.oscopeScreen.updateGUI( cmdID,
                                             MainApplication.progMgr.ampInUse.getParameterLocalValue( cmdID,
                                                                                              commCommand.getUnits() ) );
    }


    /**
     * Gets the initial values of all parameters this screen displays.
     */
    protected void readAllParameters()
    {
        int errorLimit;

        m_inhibitGuiEvents = true;
        // The fault limit is read in format 0 first, so that the disabled marker
        // (Integer.MAX_VALUE) can be spotted; only a value that is not disabled is then re-read in
        // format 77.
        errorLimit = Integer.parseInt(
                MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 186, (short) 0 ) );

        //  If error limit is disabled, don't get the error limit in stepper units
        if( errorLimit == Integer.MAX_VALUE ) updateGUI( (short) 186, Integer.toString(
                errorLimit ) );
        else
            updateGUI( (short) 186, MainApplication.progMgr.ampInUse.getParameterLocalValue(
                    (short) 186, (short) 77 ) );

        // Warning and window are loaded in format 77 and time in format 0, the same formats their
        // edit handlers send.
        updateGUI( (short) 187,
                   MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 187,
                                                                    (short) 77 ) );
        updateGUI( (short) 188, MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 188, (short) 77 ) );
        updateGUI( (short) 189, MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 189, (short) 0 ) );

        // The flag is cleared only after all four fields are filled, so setText calls during
        // loading do not trigger validation.
        m_inhibitGuiEvents = false;
    }


    /**
     * Displays the parameter value passed in to this method in the appropriate GUI
     * component.
     * Not all GUI is updated every time this is called.
     *
     * @param   cmdID the parameter command to update
     * @param   value the parameter value
     */
    public void updateGUI( short cmdID, String value )
    {
        // Each case writes its field only when the value differs, ignoring case, from the cache or
        // when the cache is null, so polling does not overwrite a value that has not changed.
        switch ( cmdID )
        {
            case 186:
                // The cache is compared with the incoming value before it is replaced, so a fault
                // limit stored in format 77 is compared with whatever format the caller supplied.
                if( m_followingError == null ||
                    value.compareToIgnoreCase( m_followingError ) != 0 )
                {
                    m_followingError = value;
                    // The disabled marker ticks the check box, greys out the field and shows an
                    // empty field, while the cache keeps the marker for the check box handler.
                    if( value.compareTo( Constants.MAX_INTEGER_STRING ) == 0 )
                    {
                        disableFollowingError( true );
                        disableFollowingErrorCheckBox.setSelected( true );
                        value = "";
                    }
                    else
                    {
                        // For a value that is not disabled, the passed-in text is dropped and the
                        // limit is re-read in format 77, so the field and the cache always show it
                        // in that format.
                        m_followingError = MainApplication.progMgr.ampInUse.getParameterLocalValue( cmdID,
                                                                                            (short) 77 );
                        value = m_followingError;
                        disableFollowingError( false );
                        disableFollowingErrorCheckBox.setSelected( false );
                    }
                    // Any selection is cleared before the text is replaced.
                    followingErrorTextField.select( 0, 0 );
                    followingErrorTextField.setText( value );
                }
                break;
            case 187:
                if( m_followingWarning == null ||
                    value.compareToIgnoreCase( m_followingWarning ) != 0 )
                {
                    // The warning case updates the cache and the text but does not clear the
                    // selection first.
                    m_followingWarning = value;
                    followingWarningTextField.setText( value );
                }
                break;

            case 188:
                // The window and time cases follow the same pattern as the warning case, but also
                // clear the selection first.
                if( m_trackingWindow == null ||
                    value.compareToIgnoreCase( m_trackingWindow ) != 0 )
                {
                    m_trackingWindow = value;
                    trackingWindowTextField.select( 0, 0 );
                    trackingWindowTextField.setText( value );
                }
                break;

            case 189:
                if( m_trackingTime == null ||
                    value.compareToIgnoreCase( m_trackingTime ) != 0 )
                {
                    m_trackingTime = value;
                    trackingTimeTextField.select( 0, 0 );
                    trackingTimeTextField.setText( value );
                }
                break;
        }
    }


    /**
     * Timer listener to refresh parameters on the screen
     */
    private class VarMonitorTimerListener implements ActionListener
    {
        /**
         * Each tick asks the amplifier for all four parameters again.
         */
        public void actionPerformed( ActionEvent evt )
        {
            // The two following-error limits are requested with format 3.
            getParamFromAmp( (short) 186, (short) 3 );

            getParamFromAmp( (short) 187, (short) 3 );

            // The tracking window and tracking time are requested with format 0.
            getParamFromAmp( (short) 188, (short) 0 );

            getParamFromAmp( (short) 189, (short) 0 );
        }
    } //end of VarMonitorTimerListener class
    private JLabel followingWarningLabel = new JLabel();
    /**
     * Checked means the fault limit is stored as Constants.MAX_INTEGER_STRING; updateGUI and the
     * check box handler keep it in step with the cache.
     */
    private JCheckBox disableFollowingErrorCheckBox = new JCheckBox();
    private JLabel followingErrorUnits = new JLabel();
    private JTextField followingWarningTextField = new JTextField();
    private JLabel followingErrorLabel = new JLabel();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    private JPanel followingErrorPanel = new JPanel();
    /**
     * This field holds the fault limit in format 77, or is blank and greyed out while the fault is
     * disabled.
     */
    private JTextField followingErrorTextField = new JTextField();
    private JLabel followingWarningUnits = new JLabel();
    private Border border1;
    private TitledBorder titledBorder1;
    private JLabel trackingWindowUnits = new JLabel();
    private JTextField trackingWindowTextField = new JTextField();
    private JLabel trackingWindowLabel = new JLabel();
    private JLabel trackingTimeUnits = new JLabel();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JTextField trackingTimeTextField = new JTextField();
    private JLabel trackingTimeLabel = new JLabel();
    private JPanel trackingPanel = new JPanel();
    private Border border2;
    private TitledBorder titledBorder2;
    private Border border3;
    /**
     * This layout belongs to the content pane; gridBagLayout2 lays out the error group and
     * gridBagLayout1 the tracking group.
     */
    private GridBagLayout gridBagLayout3 = new GridBagLayout();
}
