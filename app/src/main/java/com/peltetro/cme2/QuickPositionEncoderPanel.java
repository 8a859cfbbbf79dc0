package com.peltetro.cme2;

import com.peltetro.util.MyDouble;

import java.awt.Color;
import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 *  This panel provides an interface to step the user through the process of
 * configuring the position feedback wiring during quick setup. After entering
 * this panels start() method the amplifier will begin checking for position
 * counts while at the same time monitoring for any faults that would prevent
 * the motor from moving. The program will jog the motor in the positive direction
 * if the amplifier detects a single position count it sets the test complete and
 * checks to see if it moved positive. If it moved positive the wiring is correct.
 * If it moved in the negative direction the wiring is wrong and "Position Encoder
 * Input Polarity" is changed to compensate. If no position counts are detected in
 * the motor doesn't move or the motor moves half a count the panel instructs the
 * user to verify their wiring.
 *
 * @see AutoPhaseDialog
 */
public class QuickPositionEncoderPanel extends AutoPhasePositionEncoderPanel
{
    private JLabel actualPosValueLabel;
    private JLabel loadPosLabel;
    private JLabel loadPosUnitsLabel;
    private JLabel titleLabel;

    /**
     * Creates new QuickPositionEncoderPanel
     */
    public QuickPositionEncoderPanel()
    {
        // create the auto phase dialog and set it to quick setup mode. This
        // must be done before the call to initComponants() so the listeners
        // can know they are in quick setup mode.
        autoPhaseDialog = new AutoPhaseDialog();
        // Quick setup mode is set here, ahead of initComponents(), per the comment above.
        autoPhaseDialog.setQuickSetupMode( true );

        initComponents();
    }

    /**
     * Starts the testing process for finding position encoder direction. It
     * sends a parameter value and then performs the test move.
     */
    @Override
    public void start()
    {
        // This value is written before testMove(), which blocks for the whole jog, so it reaches
        // the amplifier before any motion is commanded.
        sendParameter( ( short ) 164, Integer.toString( 256 ) ,
                       ( short ) 0 );

        // call local jog method to get motor moving.
        testMove();
    }

    /**
     * performs a test motor move. This gets called from start().
     */
    private synchronized void testMove()
    {
      // If the amp is driving a brushless motor, reset any leftover ID.
      if ( !m_isbrushMotor )
      {
        sendParameter( ( short ) 177 , "0" ,
                       ( short ) 0 );

        MainApplication.progMgr.ampInUse.setWorkingDesiredState( ( short ) 42 );

        // wait long
        // enough for ID to be reset.
        try
        {
          // wait() needs this object's monitor, which the synchronized modifier provides. It
          // serves only as a 500 ms pause, and an interrupt is swallowed so the test goes on.
          wait( 500 );
        }
        catch ( Exception e )
        {}
      }

        // Reset the bookkeeping before every jog so an earlier run cannot leak into this one.
        // m_jogMotorPositive = true tells checkMotorMoved() to keep the measured sign as it is.
        m_actualPosition = "0";
        m_numOfSamples = 0;
        m_jogMotorPositive = true;
        m_jogInProgress = true;
        m_testMotorMove = false;
        m_state = 2;
        // Writing "0" to the position parameter makes the count after the jog a displacement from
        // zero, so its sign alone gives the direction moved.
        sendParameter( m_positionParamId, m_actualPosition, ( short ) 3 );

        setStatusTextArea( "\nChecking for load feedback counts.\n" );

        // jog the motor
        if ( !m_isbrushMotor )
        {
            jogBrushless( true );
        }
        else
        {
            jogBrush( true );
        }

        // wait for determined amount of time
        try { wait( getWaitTime() ); }
        catch ( Exception e ) {}

        // turn off the jog
        jogStop();
    }

    /**
     * Used to determine how long to attempt to move the motor forward.
     *
     * Returns a time computed from a parameter setting
     * and the count window.
     *
     * @return time in milliseconds to attempt to move the motor
     */
    private int getWaitTime()
    {
        // The .05 here and the *= 10 below scale the setting by 0.5 overall. For example, a
        // setting of 1000 gives a jogRate of 500.
        double jogRate = .05 *
                     MyDouble.parseDouble(MainApplication.progMgr.ampInUse.
                         getParameterLocalValue(
                             ( short ) 58, ( short ) 0 ));

        // A zero or negative setting would make the divisor below zero or negative. 1 is used
        // instead, which becomes 10 after scaling.
        if ( jogRate <= 0 )
        {
            jogRate = 1;
        }

        jogRate *= 10;

        // Example: a count window of 20000 at jogRate 500 gives 40 ms. That is raised to 140 and
        // then doubled, so 280 is returned.
        double time = getCountWindow() / jogRate;
        int waitTime = (int) Math.round( time );
        
        // wait at least 140ms.
        if( waitTime < 140 )
        	waitTime = 140;

        // double the time to give the move enough time
        waitTime *= 2;

        // The result is always even and never below 280 ms.
        return waitTime;
    }

    /**
     * Stops the position feed back wiring test and sets up the
     * amplifier to a known state.
     */
    @Override
    public void stop()
    {
        // Set first, so any later checkMotorMoved() call returns at once without reporting.
        m_state = 5;

        setStatusTextArea( "Test Stopped.\n" );

        // Same reset that testMove() sends for brushless motors, but sent here for every motor
        // type. The desired state then returns to 0.
        sendParameter( ( short ) 177, "0", ( short ) 0 );
        MainApplication.progMgr.ampInUse.setWorkingDesiredState(
            ( short ) 0 );
    }

    /**
     * This method overides the one in our parent because the local JLabel
     * object is different from the on in our parent. When the value is
     * changed by the base class the value this local lable will be set to the
     * correct value.
     */
    @Override
    protected void updatePosValue()
    {
        actualPosValueLabel.setText( m_actualPosition );
    }

    /**
     * Overides the method in our parent. This method is specifically tailored
     * to give feed back if the position encoders are wired correctly.
     */
    @Override
    protected void checkStatus()
    {
        // Integer.parseInt throws NumberFormatException if the local value is not a plain integer
        // string.
        int eventStatus = Integer.parseInt( MainApplication.progMgr.ampInUse.
                                            getParameterLocalValue(
                                                ( short ) 160,
                                                ( short ) 0 ) );

        int faultStatus = Integer.parseInt( MainApplication.progMgr.ampInUse.
                                            getParameterLocalValue(
                                                ( short ) 164,
                                                ( short ) 0 ) );

        // This mask leaves out bit 0x40, which checkForErrors() in the current loop tune does
        // include. So that bit alone does not stop this test.
        if ( ( ( eventStatus & 0x40070e3f ) != 0 ) || // event status
                (faultStatus & 0x5f2ff) != 0 ) // latched error log.
        {
            // The order of tests decides the message when several bits are set. Hardware disable
            // wins, and 0x600 matches either limit bit.
            if ( ( eventStatus & 0x800 ) == 0x800 )
            {
                setStatusTextArea( "Not Ready Amp disabled by hardware.\n" );
            }
            else if ( ( eventStatus & 0x600 ) != 0 )
            {
                setStatusTextArea( "Not Ready Limit switch is active.\n" );
            }
            else
            {
                setStatusTextArea(
                    "One or more faults present.\nView error log for details.\n" );
            }

            // State 1 with notification 5 is the same failure pair that checkMotorMoved() uses.
            // Notification 0 is sent only on success.
            m_state = 1;
            phasingStepChangeNotifier.notifyObservers( new Integer( 5 ) );
        }
        else if ( m_state == 6 )
        {
            // State 6 moves to 0 only when a poll finds no error bits. Every other state is left
            // untouched.
            m_state = 0;
        }
    }

    /**
     * Overides the method in our parent. This method is specifically tailored
     * to give feed back if the position encoders are wired correctly.
     */
    @Override
    protected void checkMotorMoved()
    {
        // Cleared on every call, including the early return below.
        m_testMotorMove = false;

        // user stoped its ok to exit.
        if ( m_state == 5 )
        {
            return;
        }

        double actualPosition = MyDouble.parseDouble( m_actualPosition );

        // If jogged negative, flip the sign.
        if ( !m_jogMotorPositive )
        {
            // After this flip, a positive value always means the counts followed the commanded jog
            // direction.
            actualPosition *= -1;
        }

        // Here zero counts and too few counts both fail, and they are told apart only by the
        // message.
        if ( !didMotorMove( actualPosition ) )
        {
            // If current position is 0, then no counts were detected
            if ( actualPosition == 0 )
            {
                setStatusTextArea(
                    "Test stoped\nUnable to configure position encoder wiring. " +
                    "No counts detected.\n" );
            }
            else
            {
                setStatusTextArea(
                    "Test stoped\nUnable to configure position encoder wiring. " +
                    "Not enough counts detected.\n" );
            }

            m_state = 1;
            phasingStepChangeNotifier.notifyObservers( new Integer( 5 ) );
            return;
        }

        // A negative value means the counts ran against the jog, so the stored direction is
        // toggled and sent.
        if ( actualPosition < 0 )
        {
            // Any value other than 1, 0 included, becomes 1.
            if ( m_positionEncoderDirection == 1 )
            {
                m_positionEncoderDirection = 0;
            }
            else
            {
                m_positionEncoderDirection = 1;
            }

            sendParameter( ( short ) 92,
                           Short.toString( m_positionEncoderDirection ),
                           ( short ) 0 );
        }

        // Marks the test done, so later checkMotorMoved() calls return early.
        m_state = 5;

        setStatusTextArea(
            "Test Complete Position feedback wiring has been configured.\n" );
        phasingStepChangeNotifier.notifyObservers( new Integer( 0 ) );
    }

    private void initComponents()
    {
        titleLabel = new JLabel();
        loadPosLabel = new JLabel();
        loadPosUnitsLabel = new JLabel();
        actualPosValueLabel = new JLabel();

        // Style 1 is Font.BOLD.
        titleLabel.setFont( new Font( "Tahoma", Font.BOLD, 14 ) ); // NOI18N
        titleLabel.setText( "Position Feedback Wiring Test" );

        loadPosLabel.setText( "Load Actual Position:" );

        loadPosUnitsLabel.setText( "counts" );

        actualPosValueLabel.setBackground( new Color( 102, 102, 102 ) );
        actualPosValueLabel.setHorizontalAlignment( SwingConstants.TRAILING );
        actualPosValueLabel.setText( "0" );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addGap(65, 65, 65)
                            .addComponent(loadPosLabel)
                            .addGap(18, 18, 18)
                            .addComponent(actualPosValueLabel, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(loadPosUnitsLabel))
                        .addGroup(layout.createSequentialGroup()
                            .addGap(81, 81, 81)
                            .addComponent(titleLabel, GroupLayout.PREFERRED_SIZE, 214, GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap(72, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(titleLabel)
                    .addGap(40, 40, 40)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(loadPosLabel)
                        .addComponent(loadPosUnitsLabel)
                        .addComponent(actualPosValueLabel))
                    .addContainerGap(34, Short.MAX_VALUE))
        );
    }
}
