package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;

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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * Wizard step that checks position feedback wiring. The user jogs the motor, position counts are
 * read after release, and if they run against the jog direction the direction parameter is
 * flipped.
 */
public class AutoPhasePositionEncoderPanel extends AutoPhasePanels
{
    private JTextArea statusTextArea = new JTextArea();
    private JLabel actualPositionValue = new JLabel();
    private JLabel actualPositionUnits = new JLabel();
    private JButton cancelButton = new JButton();
    private JTextArea instructionsTextArea = new JTextArea();
    private JButton backButton = new JButton();
    private JLabel jLabel1 = new JLabel();
    private JButton finishButton = new JButton();
    private JLabel actualPositionLabel = new JLabel();
    private JButton jogNegButton = new JButton();

    /**
     * Boolean associated with pressing or releasing either the pos or neg
     * button, thus as to only allow one of the buttons to be pressed, prevent
     * the inadvertent release of another.
     */
    protected boolean m_jogInProgress = false;

    /**
     * Jogging parameter data
     */
    private int m_jogRateDecimalPlaces;
    /**
     * Last accepted jog speed as text, in m_jogRateUnits. It is parsed again wherever a number is
     * needed.
     */
    private String m_jogRate;
    private short m_jogRateUnits;

    /**
     * The Jog Velocity will be set to 5% of the Default Velocity Limit.
     */
    protected final double DEFAULT_JOG_SPEED_CONVERSION = 0.05;

    /**
     * Status timer period in milliseconds.
     */
    private static final int STATUS_TIMER_RATE = 125;

    /**
     * Set to 23 on every show. It is read and written with units 3.
     */
    protected short m_positionParamId;

    /**
     * A local snapshot of the amplifier's actual position parameter.
     */
    protected String m_actualPosition = null;

    /**
     * Used to model the encoder pin direction.
     */
    protected short m_positionEncoderDirection;

    /**
     * Boolean used to determine which direction use used to jog the motor in.
     */
    protected boolean m_jogMotorPositive = false;

    /**
     * Used to initiate a count move test after the jog button is released.
     */
    protected boolean m_testMotorMove = false;

    /**
     * Determines certain jog parameters and how to perform a motor move test.
     */
    protected boolean m_isbrushMotor = false;

    /**
     * The number of status timer ticks counted before the move check. A type
     * of delay indicator.
     */
    protected int m_numOfSamples = 0;

    // ** helper flags used in determing state and next action
    protected byte m_state;
    /**
     * m_state goes from READY to INITIAL_MOVE on jog, then to TEST_DONE or MOTION_ERROR in
     * checkMotorMoved. checkStatus forces MOTION_PREVENTED while a fault is present and returns to
     * READY when it clears.
     */
    protected static final byte READY = 0;
    protected static final byte MOTION_ERROR = 1;
    protected static final byte INITIAL_MOVE = 2; // Mainly used with jog.
    protected static final byte TEST_DONE = 5;
    protected static final byte MOTION_PREVENTED = 6;

    /**
     * The AutoPhasing dialog calling class.
     */
    protected AutoPhaseDialog autoPhaseDialog = null;
    private JButton jogPosButton = new JButton();
    private JLabel velocityLimitUnitsLabel = new JLabel();
    private JLabel velLabel = new JLabel();
    private JTextField velocityLimitTextField = new JTextField();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * Builds no components and leaves autoPhaseDialog null. Only the dialog form lays out the
     * panel.
     */
    public AutoPhasePositionEncoderPanel()
    {
    }

    public AutoPhasePositionEncoderPanel(AutoPhaseDialog ap)
    {
        autoPhaseDialog = ap;
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            // A failure here leaves the panel only partly built.
            e.printStackTrace();
        }
    }

    void jbInit() throws Exception
    {
        statusTextArea.setFocusable(false);
        instructionsTextArea.setFocusable(false);
        this.statusTextArea.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        actualPositionLabel.setText("Load Actual Position:");
        finishButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                finishButton_actionPerformed();
            }
        });
        finishButton.setText("Finish");
        finishButton.setMnemonic('F');
        jLabel1.setText("Position Feedback Wiring Setup");
        jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 16));
        backButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                backButton_actionPerformed();
            }
        });
        backButton.setText("< Back");
        backButton.setMnemonic('B');
        instructionsTextArea.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                // Ctrl+V is swallowed on this area.
                if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
                {
                    e.consume();
                }
            }
        });
        instructionsTextArea.setText("Make sure the load and motor are free to move. Press either Jog button to move.");
        instructionsTextArea.setEditable(false);
        instructionsTextArea.setPreferredSize(new Dimension(446, 25));
        instructionsTextArea.setMinimumSize(new Dimension(446, 25));
        instructionsTextArea.setMaximumSize(new Dimension(446, 25));
        instructionsTextArea.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        instructionsTextArea.setBackground(SystemColor.control);
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cancelButton_actionPerformed();
            }
        });
        cancelButton.setText("Cancel");
        actualPositionUnits.setText("counts");
        actualPositionValue.setText(" ");
        actualPositionValue.setHorizontalAlignment(SwingConstants.RIGHT);
        actualPositionValue.setPreferredSize(new Dimension(91, 17));
        actualPositionValue.setOpaque(true);
        actualPositionValue.setMinimumSize(new Dimension(91, 17));
        actualPositionValue.setMaximumSize(new Dimension(91, 17));
        actualPositionValue.setBackground(Color.lightGray);
        statusTextArea.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
                {
                    e.consume();
                }
            }
        });
        statusTextArea.setPreferredSize(new Dimension(231, 58));
        statusTextArea.setEditable(false);
        statusTextArea.setMinimumSize(new Dimension(231, 58));
        statusTextArea.setMaximumSize(new Dimension(231, 58));
        statusTextArea.setBackground(SystemColor.WHITE);
        this.setLayout(gridBagLayout1);
        jogNegButton.setMnemonic('N');
        jogNegButton.setToolTipText("Move Motor in Negative Direction.");
        jogNegButton.setMargin(new Insets(2, 10, 2, 10));
        jogNegButton.setMaximumSize(new Dimension(83, 23));
        jogNegButton.setMinimumSize(new Dimension(83, 23));
        jogNegButton.setPreferredSize(new Dimension(83, 23));
        jogNegButton.setText("Jog NEG");
        jogNegButton.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if (m_jogInProgress)
                {
                    return;
                }

                // Key auto-repeat sends repeated presses while the key is held. The
                // m_jogInProgress check above keeps them from restarting the jog.
                if (((e.getKeyCode() == KeyEvent.VK_N) && e.isAltDown()) || e.getKeyCode() == KeyEvent.VK_SPACE || e.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    jogNeg();
                }
            }

            public void keyReleased(KeyEvent e)
            {
                // Releasing Alt also stops, so letting go of either key of the Alt+N mnemonic ends
                // the jog.
                if ((e.getKeyCode() == KeyEvent.VK_N || e.getKeyCode() == KeyEvent.VK_ALT || e.getKeyCode() == KeyEvent.VK_SPACE || e.getKeyCode() == KeyEvent.VK_ENTER) && m_jogInProgress)
                {
                    jogStop();
                }
            }
        });
        jogNegButton.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                if (m_inhibitGuiEvents)
                {
                    return;
                }

                jogNeg();
            }

            public void mouseReleased(MouseEvent e)
            {
                jogStop();
            }
        });
        jogPosButton.setMnemonic('P');
        jogPosButton.setToolTipText("Move Motor in Positive Direction.");
        jogPosButton.setMargin(new Insets(2, 10, 2, 10));
        jogPosButton.setMaximumSize(new Dimension(86, 23));
        jogPosButton.setMinimumSize(new Dimension(88, 23));
        jogPosButton.setPreferredSize(new Dimension(88, 23));
        jogPosButton.setText("Jog POS");
        jogPosButton.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                if (m_inhibitGuiEvents)
                {
                    return;
                }

                jogPos();
            }

            public void mouseReleased(MouseEvent e)
            {
                jogStop();
            }
        });
        jogPosButton.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if (m_jogInProgress)
                {
                    return;
                }

                // Make sure we only trigger one at a time.
                if (((e.getKeyCode() == KeyEvent.VK_P) && e.isAltDown()) || e.getKeyCode() == KeyEvent.VK_SPACE || e.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    jogPos();
                }
            }

            public void keyReleased(KeyEvent e)
            {
                if ((e.getKeyCode() == KeyEvent.VK_P || e.getKeyCode() == KeyEvent.VK_ALT || e.getKeyCode() == KeyEvent.VK_SPACE || e.getKeyCode() == KeyEvent.VK_ENTER) && m_jogInProgress)
                {
                    jogStop();
                }
            }
        });
        velocityLimitUnitsLabel.setText("mm/s");
        velLabel.setDisplayedMnemonic('V');
        velLabel.setLabelFor(velocityLimitTextField);
        velLabel.setText("Motor Velocity");
        velocityLimitTextField.setMaximumSize(new Dimension(63, 21));
        velocityLimitTextField.setPreferredSize(new Dimension(68, 21));
        velocityLimitTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        velocityLimitTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (velocityLimitTextField_valueChanged())
                {
                    jogPosButton.requestFocus();
                }
                else
                {
                    velocityLimitTextField.requestFocus();
                }
            }
        });
        velocityLimitTextField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                velFocusLost();
            }
        });
        this.setMaximumSize(new Dimension(531, 255));
        add(jLabel1, new GridBagConstraints(0, 0, 8, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(10, 0, 0, 0), 0, 0));
        add(instructionsTextArea, new GridBagConstraints(0, 1, 8, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8,
                48, 0, 38), -1, -1));
        add(statusTextArea, new GridBagConstraints(3, 4, 5, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,
                42, 0, 14), 41, 18));
        add(actualPositionValue, new GridBagConstraints(5, 2, 2, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14,
                0, 0, 0), -8, 0));
        add(actualPositionUnits, new GridBagConstraints(6, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14,
                44, 0, 0), 0, 0));
        add(actualPositionLabel, new GridBagConstraints(3, 2, 2, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14,
                42, 0, 8), 0, 0));
        add(jogNegButton, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(17,
                16, 31, 0), 0, 0));
        add(jogPosButton, new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(17,
                27, 31, 0), -9, 0));
        add(velocityLimitTextField, new GridBagConstraints(1, 3, 1, 1,
            1,
            0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));
        // Shares the field's cell. The 73-pixel left inset places the units just right of the
        // 68-pixel field.
        add(velocityLimitUnitsLabel, new GridBagConstraints(1, 3, 1, 1,
            0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                73, 0, 0), 0, 0));
        add(velLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,
                28, 0, 10), 0, 0));
        add(cancelButton, new GridBagConstraints(6, 5, 2, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(17,
                25, 11, 14), 1, 0));
        add(backButton, new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(18,
                42, 11, 0), 0, 0));
        add(finishButton, new GridBagConstraints(4, 5, 2, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(17,
                28, 11, 0), 0, 0));
    }

    public void setVisible(boolean b)
    {
        if (b)
        {
            // A new timer is built on every show. The hide branch stops it, and the matching
            // observers are removed there, so they are not added twice.
            m_paramMonitorTimer = new javax.swing.Timer(STATUS_TIMER_RATE,
                new StatusTimerListener());

            // The direction is captured once per show. checkMotorMoved toggles this copy and sends
            // the result back.
            m_positionEncoderDirection = Short
                .parseShort(MainApplication.progMgr.ampInUse
                    .getParameterLocalValue(
                        (short) 92,
                        (short) 0));

            finishButton.setEnabled(false);

            m_positionParamId = 23;

            // The observers are registered before the position reset is sent, so its completion is
            // seen.
            MainApplication.progMgr.commErrorNotifier().addObserver(
                commErrorObsrv);

            MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier
                .addObserver(cmdCompleteObsrv);

            m_actualPosition = "0";
            sendParameter(m_positionParamId, m_actualPosition, (short) 3);

            startMonitorTimer();
            statusTextArea.setText("Ready");
            jogPosButton.setEnabled(true);
            jogNegButton.setEnabled(true);

            setUp();
            addKeyListeners(getComponents());
        }
        else
        {
            //don't monitor any of the general errors notified by the amplifier
            MainApplication.progMgr.commErrorNotifier().deleteObserver(
                commErrorObsrv);

            stopMonitorTimer();
            MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier
                .deleteObserver(cmdCompleteObsrv);
            removeKeyListeners(getComponents());
        }

        super.setVisible(b);

        // Focus is requested only after super.setVisible, because Swing cannot give focus to a
        // component that is not yet showing.
        if (b) //when panel is being brought up, set focus on jog pos button
        {
            jogPosButton.requestFocus();
        }
    }

    void setUp()
    {
        m_isbrushMotor = MainApplication.progMgr.ampInUse.features
            .isBrushSelected();
        if (!m_isbrushMotor)
        {
            double currentSetting = Double
                .parseDouble(MainApplication.progMgr.ampInUse
                    .getParameterLocalValue(
                        (short) 34,
                        (short) 37));

            if (!MainApplication.progMgr.ampInUse.features.isAmpDrivingStepperMotor())
            {
                // Example: a setting of 5.0 becomes 3.5 unless the amp is driving a stepper motor.
                currentSetting *= 0.7; //to limit the initial test current values.
            }

            sendParameter((short) 2, Double
                .toString(currentSetting), (short) 37);
        }

        //the units will get changed based on what units the user checked.
        velocityLimitUnitsLabel.setText(Unit.getVelocityUnitsString());
        m_jogRateUnits = Unit.getVelocityUnits();

        //set Jog speed (Velocity Limit) to a reasonable speed.
        double jogRate = DEFAULT_JOG_SPEED_CONVERSION
            * MyDouble.parseDouble(MainApplication.progMgr.ampInUse
                .getParameterLocalValue((short) 58,
                    m_jogRateUnits));

        m_jogRateDecimalPlaces = Unit
            .getDecimalPlacesForUnits(m_jogRateUnits);
        m_jogRate = MyDouble.toString(jogRate, m_jogRateDecimalPlaces);
        velocityLimitTextField.setText(m_jogRate);
    }

    /*****************************************************************************
     * Finishes the phasing.
     ******************************************************************************/
    void finishButton_actionPerformed()
    {
        stopForWindowClosing(autoPhaseDialog.quickAutoSetupMode);
        autoPhaseDialog.finishedPhasing();
        this.setVisible(false);
    }

    /*****************************************************************************
     * Moves on to the previous step.
     ******************************************************************************/
    void backButton_actionPerformed()
    {
        stopForWindowClosing(autoPhaseDialog.quickAutoSetupMode);
        autoPhaseDialog.setPreviousStep();
        m_state = READY;
    }

    /*****************************************************************************
     * Used to user cancellation of auto phasing.
     ******************************************************************************/
    void cancelButton_actionPerformed()
    {
        stopForWindowClosing(autoPhaseDialog.quickAutoSetupMode);
        autoPhaseDialog.userCancel();
        this.setVisible(false);
        autoPhaseDialog.dispose();
    }

    /*****************************************************************************
     * This method is used to start the motor motion in the negative direction.
     ******************************************************************************/
    void jogNeg()
    {
        if (jogNegButton.isEnabled())
        {
            m_jogMotorPositive = false;
            jog(false);
        }
    }

    /*****************************************************************************
     * This method is used to start the motor motion in the positive direction.
     ******************************************************************************/
    void jogPos()
    {
        if (jogPosButton.isEnabled())
        {
            m_jogMotorPositive = true;
            jog(true);
        }
    }

    /*******************************************************************************
     * This method returns whether focus lost was performed successfully.
     *******************************************************************************/
    private boolean velFocusLost()
    {
        if (m_inhibitGuiEvents
            || velocityLimitTextField.getText().compareTo(m_jogRate) == 0)
        {
            return true;
        }

        if (velocityLimitTextField_valueChanged())
        {
            return true;
        }

        velocityLimitTextField.requestFocus(); //retain in dialog
        return false;
    }

    /********************************************************************************
     * Executes the jogging by setting <code>m_jogInProgress</code> to true,
     * resetting the actual position and starting the jog motion for the
     * selected motor type.
     *
     * @param inPosDirection
     *            True - positive jog direction.
     ******************************************************************************/
    private synchronized void jog(boolean inPosDirection)
    {
        // A pending edit in the speed field is validated before moving. If it is rejected, no
        // command is sent and the last accepted rate is kept.
        if (!velFocusLost())
        {
            return; //keep the last valid velocity limit value.
        }

        //Zero the velocity command before jogging a brushless motor.
        if (!m_isbrushMotor)
        {
            // The velocity command is zeroed before desired state 42 is selected, so the state
            // change does not start motion at the previous jog rate.
            sendParameter((short) 177, "0",
                (short) 0);
            MainApplication.progMgr.ampInUse
                .setWorkingDesiredState((short) 42);
            try
            {
                // wait needs the object's monitor, which is why jog is synchronized. The monitor
                // is released during the pause. An interrupt just ends the pause early.
                wait(200);//let the state change take effect.
            }
            catch (Exception e)
            {
            }
        }

        m_jogInProgress = true; // set jog in progress
        m_testMotorMove = false;

        // Position is zeroed before each jog, so the counts read after release come only from this
        // jog. The state and sample count are also reset, so the next stop reruns the test even
        // after TEST_DONE.
        m_actualPosition = "0";
        m_state = INITIAL_MOVE;
        m_numOfSamples = 0;
        finishButton.setEnabled(false);
        sendParameter(m_positionParamId, m_actualPosition, (short) 3);
        statusTextArea.setText("Checking for position feedback counts.");

        if (!m_isbrushMotor)
            jogBrushless(inPosDirection);
        else
            jogBrush(inPosDirection);
    }

    /*****************************************************************************
     * Jog function for brush motor, using the jog rate in velocity units.
     *
     * @param animateMotorInPosDirection
     *            If true, we move positive.
     ******************************************************************************/
    protected void jogBrush(boolean animateMotorInPosDirection)
    {
        if (!animateMotorInPosDirection) //means we moving negatively
        {
            sendParameter((short) 47, MyDouble
                .toString(
                    MyDouble.parseDouble(m_jogRate) * (-1), m_jogRateDecimalPlaces),
                m_jogRateUnits);
        }
        else
        {
            sendParameter((short) 47, m_jogRate, m_jogRateUnits);
        }

        // Tell the amplifier to jog.
        MainApplication.progMgr.ampInUse
            .setWorkingDesiredState((short) 11);
    }

    /*****************************************************************************
     * Returns the jog rate converted for the brushless jog command. For a
     * linear motor the velocity is divided by the pole pitch and converted to
     * degrees per second; otherwise the rpm value is converted to degrees per
     * second and multiplied by the number of pole pairs.
     *
     * @return The converted ustepJogRate.
     ******************************************************************************/
    protected double getConvertedUstepJogRate()
    {
        double jogRate = 0;

        if (MainApplication.progMgr.ampInUse.features.isMotorLinear())
        {
            short ecoderUnits = Short
            	.parseShort(MainApplication.progMgr.ampInUse
                    .getParameterLocalValue(
                        (short) 97,
                        (short) 0));
            double polePitch = MyDouble
            	.parseDouble(MainApplication.progMgr.ampInUse
                    .getParameterLocalValue(
                        (short) 100,
                        Unit.getMagneticPoleInvUnits(ecoderUnits)));
            // Example for a linear motor: a jog rate of 100 with a pole pitch value of 50 gives 2,
            // times 360 = 720.
            jogRate = MyDouble.parseDouble(m_jogRate) / polePitch; //note motor is in velocity units and polepitch is cycles/distance
            jogRate *= (360); //convert from cycles/s to degrees/s
        }
        else
        {
            //convert rpm to degrees per second.
            jogRate = MyDouble.parseDouble(m_jogRate);
            // Example for a rotary motor: 60 rpm / 60 * 360 = 360 deg/s, and with 4 pole pairs
            // that gives 1440.
            jogRate /= 60;
            jogRate *= 360;

            //This conversion factor depends on the number of poles pair.
            int polesPairs = Integer
            	.parseInt(MainApplication.progMgr.ampInUse
                    .getParameterLocalValue((short) 69,
                        (short) 0));
            jogRate *= polesPairs;
        }
        return jogRate;
    }

    /*****************************************************************************
     * Jog function for brushless motor.
     *
     * @param animateMotorInPosDirection
     *            If true, we move positive.
     ******************************************************************************/
    protected void jogBrushless(boolean animateMotorInPosDirection)
    {
        if (!animateMotorInPosDirection) //means we moving negatively
        {
            // The rate is sent with no decimal places, so fractions are dropped in the formatted
            // string.
            sendParameter((short) 177, MyDouble.toString(
                getConvertedUstepJogRate() * (-1), 0), (short) 0);
        }
        else
        {
            sendParameter((short) 177, MyDouble.toString(
                getConvertedUstepJogRate(), 0), (short) 0);
        }

        // Tell the amplifier to jog.
        MainApplication.progMgr.ampInUse
            .setWorkingDesiredState((short) 42);
    }

    /*****************************************************************************
     * Stop driving the motor.
     ******************************************************************************/
    void jogStop()
    {
        // Put both velocity commands to zero.
        sendParameter((short) 177, "0",
            (short) 0);
        // Both velocity commands are zeroed whatever the motor type, so stopping does not depend
        // on which jog path was used.
        sendParameter((short) 47, "0", m_jogRateUnits);

        // No more jog in progress
        m_jogInProgress = false;

        // This arms the move check in the timer. It is set even if no jog was started.
        m_testMotorMove = true;
    }

    /*******************************************************************************
     * This method handles user velocity limit input. Returns true if no error
     * occurred, false otherwise.
     *
     * @return true if no error (value within range) occurred false if the
     *         input is invalid, negative, too large or above the velocity limit.
     ******************************************************************************/
    boolean velocityLimitTextField_valueChanged()
    {
        // While this is true, velFocusLost returns at once. That stops the focus loss caused by
        // the warning dialogs from starting a second validation. Every return path resets it to
        // false.
        m_inhibitGuiEvents = true;

        float disiredSpeed;
        try
        {
            disiredSpeed = MyFloat
                .parseUserInputFloat(velocityLimitTextField.getText());
        }
        catch (ParseException e)
        {
            // Display input error dialog
            CmeMsgBox.displayWarningDialog(autoPhaseDialog,
                "Parameter Input Error", "Parameter Error");

            velocityLimitTextField.setText(m_jogRate); //back to last known value.
            m_inhibitGuiEvents = false;
            return false;
        }

        if (disiredSpeed < 0) //less than 0
        {
            // Put up a modal box to indicate the value is under valid range.
            CmeMsgBox.displayWarningDialog(autoPhaseDialog,
                "Value is under valid range", "Parameter Error");

            velocityLimitTextField.setText(m_jogRate);
            m_inhibitGuiEvents = false;
            return false;
        }

        // The upper bound is about 2.15 billion, written as a float literal.
        if (disiredSpeed > 2.1474836E09F)
        {
            //put up a modal box to indicate the value is over valid range.
            CmeMsgBox.displayWarningDialog(autoPhaseDialog,
                "Value is over valid range.", "Parameter Input Error");

            velocityLimitTextField.setText(m_jogRate);
            m_inhibitGuiEvents = false;
            return false;
        }

        if (!compareVelocityIsOk())
        {
            velocityLimitTextField.setText(m_jogRate);

            m_inhibitGuiEvents = false;
            return false;
        }

        //all good.
        m_jogRate = velocityLimitTextField.getText();
        velocityLimitTextField.setText(MyDouble.toString(disiredSpeed,
            m_jogRateDecimalPlaces));
        m_inhibitGuiEvents = false;
        return true;
    }

    /********************************************************************************
     * @return true if the Jog Speed entered is within the amplifier's velocity
     *         limit, false otherwise.
     *******************************************************************************/
    private boolean compareVelocityIsOk()
    {
        double speed = MyDouble
            .parseDouble(MainApplication.progMgr.ampInUse
                .getParameterLocalValue(
                    (short) 58,
                    m_jogRateUnits));
        String m_speedText = Unit.getVelocityUnitsString();
        // The bound is parameter 58 in the current velocity units. The default jog rate is 5% of
        // the same value, so the default never exceeds it when that value is not negative.
        if (MyDouble.parseDouble(velocityLimitTextField.getText()) > speed)
        {
            CmeMsgBox.displayWarningDialog(autoPhaseDialog,
                "Jog Speed entered exceeds the Velocity"
                    + "\n Loop Velocity Limit of " + speed
                    + " " + m_speedText
                    + ".", "Parameter Error");
            return false;
        }
        return true;
    }

    /*****************************************************************************
     * To avoid a timeout delay {@link Timer} event, then setting this boolean to
     * true.
     *
     * @param command
     *            The command that failed.
     ******************************************************************************/
    protected void commandFailed(CommCommand command)
    {
        if (!(command.isSetCommand())
            && (command.getParameterId() == m_positionParamId))
        {
            okToSendTimerCmd = true;
        }
        super.commandFailed(command);
    }

    /*****************************************************************************
     * This method updates the panel after the command complete of amp's data
     * getting is observed. Updates the actual position value.
     *
     * @param command
     *            The command returned from the command complete notification.
     ******************************************************************************/
    protected void handleCommandComplete(CommCommand command)
    {
        short parameter = command.getParameterId();

        // Allow the timer to request the position again.
        if (!(command.isSetCommand()) && (parameter == m_positionParamId))
        {
            okToSendTimerCmd = true;
        }

        // Only a position command refreshes m_actualPosition; the others, such as the velocity
        // sets of a jog, carry other values.
        if (parameter != m_positionParamId)
        {
            return;
        }

        m_actualPosition = MainApplication.progMgr.ampInUse
            .getParameterLocalValue(command.getParameterId(),
                command.getUnits());

        updatePosValue();
    }

    /*****************************************************************************
     * Updates the textual representation of the actual load value.
     ******************************************************************************/
    protected void updatePosValue()
    {
        actualPositionValue.setText(m_actualPosition);
    }

    /*****************************************************************************
     * StatusTimerListener listens for m_paramMonitorTimer's ActionEvent.
     ******************************************************************************/

    private class StatusTimerListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            // Runs on every tick, even while a position read is outstanding, so a fault stops the
            // test without waiting for the amplifier's reply.
            checkStatus(); //detect any fault in amplifier.

            // At most one position read is outstanding at a time. The flag is set back only by
            // handleCommandComplete or commandFailed for a get of m_positionParamId. If neither
            // arrives, status checks continue but polling stops.
            if (!okToSendTimerCmd)
            {
                return;
            }

            okToSendTimerCmd = false;

            //return the counter position from the encoder as it is moved.
            getParamFromAmp(m_positionParamId, (short) 3);

            if (m_testMotorMove) //only after a jog has been stopped.
            {
                // m_numOfSamples only advances on ticks that send a position request. The check
                // therefore runs on the fourth such tick after jogStop, at least 4 x 125 = 500 ms
                // later, so the stop and the last counts have time to settle. The check reads the
                // value from an earlier reply, because the request just sent has not been answered
                // yet.
                if (m_numOfSamples > 2) //ensure slight delay before certain detections are possible.
                {
                    checkMotorMoved(); //check whether the motor moved.
                }
                else
                {
                    m_numOfSamples++;
                }
            }
        }
    }

    /*****************************************************************************
     * Checks the amplifier's event status and fault latch for conditions that
     * prevent motion, and updates the jog buttons and status text.
     ******************************************************************************/
    protected void checkStatus()
    {
        // Both local values must be decimal integer strings. Otherwise parseInt throws and the
        // whole timer tick is lost.
        int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 160, (short) 0));
        int faultLatch = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 164, (short) 0));
        final int FAULT_MASK = 0x40070E3F;
    	final int CLEAR_MOTION_MASK = 0x5F2FF;

        if ((eventStatus & FAULT_MASK) != 0 || (faultLatch & CLEAR_MOTION_MASK) != 0)
        {
        	// disable go buttons if there is a fault
        	jogPosButton.setEnabled(false);
        	jogNegButton.setEnabled(false);
            if ((eventStatus & 0x800) == 0x800) // amp disabled by hardware.
            {
            	// MOTION_PREVENTED makes stopTest run only once, on entry into the fault. Later
            	// ticks only refresh the message. Without this check the disable command would be
            	// resent every 125 ms.
            	if (m_state != MOTION_PREVENTED)
            	{
                	stopTest("Not Ready\n" + "Amp disabled by hardware.");
            	}
            	else
            	{
		            statusTextArea.setText("Not Ready\n" + "Amp disabled by hardware.");
            	}
            }
            else if((eventStatus & 0x600) != 0) // limit switch hit.
            {
            	if (m_state != MOTION_PREVENTED)
            	{
                	stopTest("Not Ready\n" + "Limit switch is active.");
            	}
            	else
            	{
		            statusTextArea.setText("Not Ready\n" + "Limit switch is active.");
            	}
            }
            else //a fault is present.
            {
            	if (m_state != MOTION_PREVENTED)
            	{
                	stopTest("One or more faults present.\n"
                            + "View error log for details");
            	}
            	else
            	{
		            statusTextArea.setText("One or more faults present.\n"
                            + "View error log for details.");
            	}
            }

            m_state = MOTION_PREVENTED;
        }
        else
        {
            // Buttons come back only when leaving MOTION_PREVENTED. Clearing a fault does not
            // re-enable them from any other state.
            if (m_state == MOTION_PREVENTED) //enable needed buttons when needed.
            {
                m_state = READY;

                jogPosButton.setEnabled(true);
                jogNegButton.setEnabled(true);
        		statusTextArea.setText("");
            }
        }
    }

    /*****************************************************************************
     * Sets the amplifier's desired state to 0 to stop. Prints
     * <code>statusMsg</code> in the <code>statusTextArea</code>.
     *******************************************************************************/
    protected void stopTest(String statusMsg)
    {
        //  Stop the amplifier
        MainApplication.progMgr.ampInUse
            .setWorkingDesiredState((short) 0);

        //print the message
        statusTextArea.setText(statusMsg);
    }

    /********************************************************************************
     * This method ends the move test. Using the local
     * <code>m_actualPosition</code> as input, it determines whether the motor
     * moved or not. If it really did move, proceeds to configure the
     * encoder position model.
     */
    protected void checkMotorMoved()
    {
        //no further move checks.
        m_testMotorMove = false;

        if (m_state == TEST_DONE)
        {
            return; //in case it wasn't already stopped..
        }

        double actualPosition = MyDouble.parseDouble(m_actualPosition);
        if (!m_jogMotorPositive)
        {
            // The sign is normalised so that a positive count means the encoder agrees with the
            // jog direction. Example: a negative jog reading -500 becomes 500, which means already
            // configured.
            actualPosition *= (-1); //let's make it simple for the algorithm...
        }

        // didMotorMove compares the absolute value, so the sign only matters after movement is
        // confirmed.
        if (!didMotorMove(actualPosition))
        {
            if (actualPosition == 0)
            {
                stopTest("Test stoped\nUnable to configure position"
                    + " encoder\nwiring. No counts detected.");
            }
            else
            {
                stopTest("Test stoped\nUnable to configure position"
                    + " encoder\nwiring. Not enough counts detected.");
            }

            m_state = MOTION_ERROR;
            return;
        }

        //means motor moved.

        //a negative count means the encoder direction must be reversed.
        if (actualPosition < 0)
        {
            //switch direction in terms of positive stuff.
            if (m_positionEncoderDirection == 1) //it was 1, so set it to 0.
            {
                m_positionEncoderDirection = 0;
            }
            else //otherwise set it to 1.
            {
                m_positionEncoderDirection = 1;
            }
            sendParameter((short) 92, Short
                .toString(m_positionEncoderDirection), (short) 0);

            stopTest("Test Complete\nPosition feedback wiring has been\n"
                + "configured.");
        }
        else
        {
            stopTest("Test Complete\nPosition feedback was already"
                + "\n configured.");
        }

        m_state = TEST_DONE;
        finishButton.setEnabled(true);
    }

    /*****************************************************************************
     * Determines whether or not <code>movedUnits</code> equals to a movement
     * that was significant enough.
     *
     * @param movedUnits
     * @return true if <code>movedUnits</code> is greater than
     *         <code>countWindow</code>, false otherwise.
     ******************************************************************************/
    protected boolean didMotorMove(double movedUnits)
    {
        if (Math.abs(movedUnits) > getCountWindow())
        {
            return true; //We moved.
        }
        return false; //didn't move
    }

    /*****************************************************************************
     * Returns the minimum number of counts that counts as a move: the counts
     * per electrical cycle, divided by the gear ratio and by 80, but at least 3.
     *
     * @return the count window.
     ******************************************************************************/
    protected double getCountWindow()
    {
        double countsPerElecCyc = 0.0;

        if (MainApplication.progMgr.ampInUse.features.isMotorLinear())
        {
            double resolution = MyDouble
                .parseDouble(MainApplication.progMgr.ampInUse
                    .getParameterLocalValue(
                        (short) 99,
                        (short) 30));

            // If the resolution is 0, this division gives Infinity. The window then stays infinite
            // and didMotorMove can never return true. The same holds for a zero divisor in the
            // stepper branch or a zero gear ratio.
            countsPerElecCyc = 3 / (resolution);
        }
        else
        {
            if (MainApplication.progMgr.ampInUse.features
                    .isAmpStepperEnabled())
            {
                double counts = Double
                    .parseDouble(MainApplication.progMgr.ampInUse
                        .getParameterLocalValue(
                            (short) 87,
                            (short) 0));

                counts /= Double.parseDouble(MainApplication.progMgr.ampInUse
                    .getParameterLocalValue(
                        (short) 69, (short) 56));

                // Example: 8000 counts per revolution over a parameter 69 value of 4 gives 2000
                // counts per electrical cycle.
                countsPerElecCyc = Math.round(counts);
            }
            else
            {
                long encoderCounts = Long.parseLong(MainApplication.progMgr.ampInUse
                        .getParameterLocalValue((short) 91,
                            (short) 0));

                countsPerElecCyc = encoderCounts;
            }
        }

        //recalculate, taking into account gear ratio
        double motorOverPosGearRatio = 1;
        if (MainApplication.progMgr.ampInUse.features.isGearRatioEnabled())
        {
            String gearRatio =
                MainApplication.progMgr.ampInUse.getParameterLocalValue(
                    (short) 88,
                    (short) 0);
            motorOverPosGearRatio = AmplifierConstants.
                getMotorTurnsOverPositionTurnsGearRatio(gearRatio);
        }

        // Example: 2000 counts per cycle with gear ratio 1 gives a window of 2000 / 80 = 25
        // counts. With 160 counts the window would be 2, which is raised to the floor of 3.
        countsPerElecCyc /= motorOverPosGearRatio;
        double window = countsPerElecCyc / 80.0;
        if (window < 3.0)
        {
            window = 3.0;
        }
        return window;
    }

    /*****************************************************************************
     * If F12 is pressed, the <code>stopTest()</code> method will be invoked,
     * allowing the test to be aborted.
     *
     * @param e
     *            the KeyEvent to be processed
     ******************************************************************************/
    public void keyPressed(KeyEvent e)
    {
        if (e.getKeyCode() == KeyEvent.VK_F12)
        {
            // Sets desired state 0 but leaves m_state unchanged.
            stopTest("Amplifier disabled by software");
        }
        super.keyPressed(e);
    }

    /******************************************************************************
     * Stops the monitor timer and clears the pending send list.
     ******************************************************************************/
    protected void commErrorOccurred()
    {
        // Polling stays off until the panel is shown again.
        stopMonitorTimer();
        sendList.clear();
    }
}
