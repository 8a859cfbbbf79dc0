/*
 * Runs a jog test, one step of an AutoPhaseDialog, that checks and if needed corrects the encoder
 * direction setting (parameter 92) on the amplifier in use. When shown, the panel zeroes parameter
 * 23, which it displays as the load actual position. It also starts a 125 ms Swing timer that
 * polls fault status and reads that position back, and fills the velocity field with 5% of
 * parameter 58. Pressing a jog control zeroes the position, sends the signed jog rate as parameter
 * 47 and sets desired state 11; releasing it writes 0 to parameter 47 and arms a check. The next
 * completed position read compares the counts with a noise window, and if the load moved opposite
 * to the jog direction it toggles parameter 92 between 0 and 1 and writes it back.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;

import java.awt.Dimension;
import java.awt.Font;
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
 * Extends CME2Panel and uses its inherited monitor timer, m_inhibitGuiEvents flag,
 * okToSendTimerCmd gate, observers, sendList and send helpers, which are called here with a
 * parameter id, a value text where needed, and a units code.
 */
public class AutoPhasePositionEncoderPanel extends CME2Panel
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
     * True from the start of a jog until jogStop. The key handlers check it so auto-repeated key
     * presses do not restart a jog, and key releases only stop a jog that is running.
     */
    private boolean m_jogInProgress = false;
    private int m_jogRateDecimalPlaces;
    /**
     * Jog speed as text, in units m_jogRateUnits, formatted with m_jogRateDecimalPlaces. It is
     * also the text restored into the velocity field whenever a new entry is rejected.
     */
    private String m_jogRate;
    private short m_jogRateUnits;
    /**
     * Fraction of parameter 58 used as the starting jog speed, so a reading of 200.0 gives 10.0.
     */
    private final double DEFAULT_JOG_SPEED_CONVERSION = 0.05;

    /**
     * Delay in milliseconds between monitor timer ticks, giving eight status checks per second.
     */
    private static final int STATUS_TIMER_RATE = 125;

    /**
     * Set to 23 in setVisible, while handleCommandComplete switches on the literal 23, so the two
     * must change together.
     */
    private short m_positionParamId;
    /**
     * Text of the last position read, or "0" just after the position has been zeroed;
     * checkMotorMoved parses it.
     */
    private String m_actualPosition = null;
    /**
     * Encoder direction read from parameter 92 on show. checkMotorMoved turns 1 into 0 and any
     * other value into 1 when it corrects the wiring.
     */
    private short m_positionEncoderDirection;
    /**
     * Direction of the last jog. When it is false, checkMotorMoved negates the measured counts so
     * that feedback following the jog always shows as a positive count.
     */
    private boolean m_jogMotorPositive = false;
    /**
     * Arms checkMotorMoved: jogStop sets it, while jog and checkMotorMoved clear it, so only the
     * first position reply after a jog stop is evaluated.
     */
    private boolean m_testMotorMove = false;
    
    /**
     * checkStatus moves the state to MOTION_PREVENTED from any state when status bits are set, and
     * back to READY only from MOTION_PREVENTED.
     */
    private byte m_state;
    private static final byte READY = 0;
    private static final byte MOTION_ERROR = 1;
    private static final byte INITIAL_MOVE = 2;
    private static final byte TEST_DONE = 5;
    private static final byte MOTION_PREVENTED = 6;

    /**
     * Owning dialog. It receives the finish, back and cancel calls and is the parent of every
     * warning dialog shown here.
     */
    private AutoPhaseDialog autoPhaseDialog = null;
    private JButton jogPosButton = new JButton();
    private JLabel velocityLimitUnitsLabel = new JLabel();
    private JLabel velLabel = new JLabel();
    private JTextField velocityLimitTextField = new JTextField();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * Creates the monitor timer without starting it; setVisible(true) starts it. Exceptions from
     * jbInit are printed, not rethrown, so the panel is still constructed.
     */
    public AutoPhasePositionEncoderPanel(AutoPhaseDialog ap)
    {
        autoPhaseDialog = ap;
        m_paramMonitorTimer = new Timer(STATUS_TIMER_RATE, new StatusTimerListener());

        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds the widgets and GridBag layout. Each jog button gets both mouse and key listeners, so
     * a jog can be held from the keyboard the same way as with the mouse.
     */
    private void jbInit() throws Exception
    {
        statusTextArea.setFocusable( false );
        instructionsTextArea.setFocusable( false );
        
        statusTextArea.setFont(new java.awt.Font("Dialog", 0, 12));
        actualPositionLabel.setText("Load Actual Position:");
        finishButton.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    finishButton_actionPerformed();
                }
            });
        finishButton.setText("Finish");
        finishButton.setMnemonic('F');
        jLabel1.setText("Position Feedback Wiring Setup");
        jLabel1.setFont(new Font("Dialog", Font.BOLD, 16));
        backButton.addActionListener(new java.awt.event.ActionListener()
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
                    // Ctrl+V presses are consumed before the read-only instruction area handles
                    // them.
                    if(e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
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
        instructionsTextArea.setFont(new java.awt.Font("Dialog", 0, 12));
        instructionsTextArea.setBackground(SystemColor.control);
        cancelButton.addActionListener(new java.awt.event.ActionListener()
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
        actualPositionValue.setBackground(SystemColor.info);
        statusTextArea.addKeyListener(new KeyAdapter()
            {
                public void keyPressed(KeyEvent e)
                {
                    // Same Ctrl+V consumption as the instruction area.
                    if(e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
                    {
                        e.consume();
                    }
                }
            });
        statusTextArea.setPreferredSize(new Dimension(231, 58));
        statusTextArea.setEditable(false);
        statusTextArea.setMinimumSize(new Dimension(231, 58));
        statusTextArea.setMaximumSize(new Dimension(231, 58));
        statusTextArea.setBackground(SystemColor.info);
        this.setLayout(gridBagLayout1);
        jogNegButton.setMnemonic('N');
        jogNegButton.setToolTipText("Move Motor in Negative Direction.");
        jogNegButton.setMargin(new Insets(2, 10, 2, 10));
        jogNegButton.setMaximumSize(new Dimension(83, 23));
        jogNegButton.setMinimumSize(new Dimension(83, 23));
        jogNegButton.setPreferredSize(new Dimension(83, 23));
        jogNegButton.setText("Jog NEG");

        // Keyboard jog for the negative button: Alt+N, Space or Enter starts it, and releasing N,
        // Alt, Space or Enter stops it, giving press-and-hold behaviour.
        jogNegButton.addKeyListener(new KeyAdapter()
        {

            @Override
            public void keyPressed(KeyEvent e)
            {
                // Holding a key repeats keyPressed events; this guard keeps them from resending
                // the jog commands while a jog is already running.
                if(m_jogInProgress)
                {
                    return;
                }
                if( (e.getKeyCode() == KeyEvent.VK_N && e.isAltDown())||
                   ( e.getKeyCode() == KeyEvent.VK_SPACE)||
                   (e.getKeyCode() ==KeyEvent.VK_ENTER) )

                {
                    jogNeg();
                    

                }
            }

            @Override
            public void keyReleased(KeyEvent e)
            {
                if( (e.getKeyCode() == KeyEvent.VK_N )||
                    (e.getKeyCode() == KeyEvent.VK_ALT) ||
                    (e.getKeyCode() == KeyEvent.VK_SPACE)||
                    (e.getKeyCode() ==KeyEvent.VK_ENTER) )
                 
                {
                    // A release stops only a running jog, so releasing Alt after an unrelated
                    // shortcut sends nothing.
                    if (m_jogInProgress)
                    {
                        jogStop();
                    }

                }
            }
        });
        // Mouse jog: press starts, release stops.
        jogNegButton.addMouseListener(new MouseAdapter()
            {
                public void mousePressed(MouseEvent e)
                {
                    //ignore presses while GUI events are inhibited
                    if (m_inhibitGuiEvents)
                    {
                        return;
                    }
                    jogNeg();
                }
            
                public void mouseReleased(MouseEvent e)
                {
                    //always execute the stop.  the conditions consuming the event in mousePressed may have changed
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
                    // Same inhibit guard as the negative button, so a press during a validation
                    // dialog does not jog.
                    if (m_inhibitGuiEvents)
                    {
                        return;
                    }
                    jogPos();
                }
            
                public void mouseReleased(MouseEvent e)
                {
                    //always execute the stop.  the conditions consuming the event in mousePressed may have changed
                    jogStop();
                }
            });

        // Mirrors the negative button's key handling, using Alt+P in place of Alt+N.
        jogPosButton.addKeyListener( new KeyAdapter()
        {

            @Override
            public void keyPressed(KeyEvent e)
            {
                if(m_jogInProgress)
                {
                    return;
                }
                if( (e.getKeyCode() == KeyEvent.VK_P && e.isAltDown())||
                   ( e.getKeyCode() == KeyEvent.VK_SPACE)||
                   (e.getKeyCode() ==KeyEvent.VK_ENTER) )

                {
                    jogPos();


                }
            }

            @Override
            public void keyReleased(KeyEvent e)
            {
                 if( (e.getKeyCode() == KeyEvent.VK_P)||
                    (e.getKeyCode() == KeyEvent.VK_ALT) ||
                    (e.getKeyCode() == KeyEvent.VK_SPACE)||
                    (e.getKeyCode() ==KeyEvent.VK_ENTER) )
                {
                    if (m_jogInProgress)
                    {
                        jogStop();
                    }

                }

            }
        });

        velocityLimitUnitsLabel.setText("mm/s");
        velLabel.setDisplayedMnemonic('V');
        velLabel.setLabelFor(velocityLimitTextField);
        velLabel.setText("Velocity");
        velocityLimitTextField.setMaximumSize(new Dimension(63, 21));
        velocityLimitTextField.setPreferredSize(new Dimension(68, 21));
        velocityLimitTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        velocityLimitTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Enter validates the field. On success focus moves to Jog POS; on failure it
                // stays in the field so the value can be corrected.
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
                // Skips validation while another validation is in progress, and when the text
                // still equals the accepted jog rate, so just tabbing through the field raises no
                // warning.
                if (m_inhibitGuiEvents || velocityLimitTextField.getText().
                    compareTo(m_jogRate) == 0)
                {
                    return;
                }
                if (!velocityLimitTextField_valueChanged())
                {
                    velocityLimitTextField.requestFocus();
                }
            }
        });
        this.setMaximumSize(new Dimension(531, 255));
        add(jLabel1,
                new GridBagConstraints(0, 0, 8, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(10, 0, 0, 0), 0, 0));
        add(instructionsTextArea,
                new GridBagConstraints(0, 1, 8, 1, 1.0, 1.0,
                        GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(8, 48, 0, 38), -1, -1));
        add(statusTextArea,
                new GridBagConstraints(3, 4, 5, 1, 1.0, 1.0,
                        GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(0, 42, 0, 14), 41, 18));
        add(actualPositionValue,
                new GridBagConstraints(5, 2, 2, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(14, 0, 0, 0), -8, 0));
        add(actualPositionUnits,
                new GridBagConstraints(6, 2, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(14, 44, 0, 0), 0, 0));
        add(actualPositionLabel,
                new GridBagConstraints(3, 2, 2, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(14, 42, 0, 8), 0, 0));
        add(jogNegButton,
            new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                                   GridBagConstraints.CENTER,
                                   GridBagConstraints.NONE,
                                   new Insets(17, 16, 31, 0), 0, 0));
        add(jogPosButton,
            new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0,
                                   GridBagConstraints.CENTER,
                                   GridBagConstraints.NONE,
                                   new Insets(17, 27, 31, 0), -9, 0));
        // The field and its units label share cell (1,3); the label's 73-pixel left inset places
        // it just to the right of the 68-pixel-wide field.
        add(velocityLimitTextField,
            new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.NONE,
                                   new Insets(0, 0, 0, 0), 0, 0));
        add(velocityLimitUnitsLabel,
            new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.NONE,
                                   new Insets(0, 73, 0, 0), 0, 0));
        add(velLabel,
            new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                                   GridBagConstraints.EAST,
                                   GridBagConstraints.NONE,
                                   new Insets(0, 28, 0, 10), 0, 0));
        add(cancelButton,
            new GridBagConstraints(6, 5, 2, 1, 0.0, 0.0,
                                   GridBagConstraints.CENTER,
                                   GridBagConstraints.NONE,
                                   new Insets(17, 25, 11, 14), 1, 0));
        add(backButton,
            new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0,
                                   GridBagConstraints.CENTER,
                                   GridBagConstraints.NONE,
                                   new Insets(18, 42, 11, 0), 0, 0));
        add(finishButton,
            new GridBagConstraints(4, 5, 2, 1, 0.0, 0.0,
                                   GridBagConstraints.CENTER,
                                   GridBagConstraints.NONE,
                                   new Insets(17, 28, 11, 0), 0, 0));
    }

    /**
     * Showing prepares a fresh test each time; hiding removes the observers, the timer and the key
     * listeners so a hidden panel stops polling and reacting.
     */
    public void setVisible(boolean visible)
    {
        if (visible)
        {
            // Reads the current direction so checkMotorMoved toggles from the amplifier's own
            // value.
            m_positionEncoderDirection = Short.parseShort(MainApplication.
                progMgr.ampInUse.getParameterLocalValue(
                (short) 92, (short) 0));
            // Finish stays disabled until checkMotorMoved reaches TEST_DONE.
            finishButton.setEnabled(false);
            velocityLimitUnitsLabel.setText(Unit.getVelocityUnitsString());
            m_positionParamId = 23;
            
            MainApplication.progMgr.commErrorNotifier().addObserver(
                commErrorObsrv);
            MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.
                addObserver(cmdCompleteObsrv);

            // Zeroes the position before the timer starts reading it, so both the display and
            // later checks count from this point.
            m_actualPosition = "0";
            sendParameter(m_positionParamId, m_actualPosition,
                          (short) 3);
            startMonitorTimer();
            statusTextArea.setText("Ready");
            jogPosButton.setEnabled(true);
            jogNegButton.setEnabled(true);
            m_jogRateUnits = Unit.getVelocityUnits();
            // Example: if parameter 58 reads 100.0 in the current velocity units, the jog rate is
            // 5.0, shown as "5.00" when those units use two decimal places.
            double jogRate = DEFAULT_JOG_SPEED_CONVERSION *
                             MyDouble.parseDouble(MainApplication.progMgr.
                ampInUse.getParameterLocalValue((short) 58, m_jogRateUnits));
            m_jogRateDecimalPlaces = Unit.getDecimalPlacesForUnits(m_jogRateUnits);
            m_jogRate = MyDouble.toString(jogRate, m_jogRateDecimalPlaces);
            velocityLimitTextField.setText(m_jogRate);
        
             addKeyListeners( getComponents() );
        }
        else
        {
            MainApplication.progMgr.commErrorNotifier().deleteObserver(
                commErrorObsrv);
            stopMonitorTimer();
            MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.
                deleteObserver(cmdCompleteObsrv);
            removeKeyListeners( getComponents() );
        }
        // The parent call runs after setup so the panel appears already filled in. Focus is
        // requested afterwards because a component has to be showing to take focus.
        super.setVisible(visible);
        if (visible)
        {
            jogPosButton.requestFocus();
        }
    }

    /**
     * Sets desired state 0 and stops polling before handing control back to the dialog and hiding.
     */
    void finishButton_actionPerformed()
    {
        MainApplication.progMgr.ampInUse.setWorkingDesiredState(
                                              (short) 0);
        stopMonitorTimer();
        autoPhaseDialog.finishedPhasing();
        setVisible(false);
    }

    /**
     * Sets desired state 0, stops polling and resets m_state, but does not hide the panel itself.
     */
    void backButton_actionPerformed()
    {
        MainApplication.progMgr.ampInUse.setWorkingDesiredState(
                                              (short) 0);
        stopMonitorTimer();
        autoPhaseDialog.setPreviousStep();
        m_state = READY;
    }

    /**
     * The panel is hidden before the dialog is disposed, so its observers are removed first.
     */
    void cancelButton_actionPerformed()
    {
        MainApplication.progMgr.ampInUse.setWorkingDesiredState(
                                              (short) 0);
        stopMonitorTimer();
        autoPhaseDialog.userCancel();
        this.setVisible(false);
        autoPhaseDialog.dispose();
    }

    /**
     * Jogs only while the button is enabled. checkStatus disables both buttons while faults or
     * limits are present, so key and mouse jogs are refused then too.
     */
    void jogNeg()
    {
        if (jogNegButton.isEnabled())
        {
            m_jogMotorPositive = false;
            jog(false);
        }
    }

    void jogPos()
    {
        if (jogPosButton.isEnabled())
        {
            m_jogMotorPositive = true;
            jog(true);
        }
    }

    /**
     * The position is zeroed before the jog rate and state 11 are sent, so the counts read after
     * jogStop measure only this move. No command is sent if the velocity field exceeds the limit.
     */
    private void jog(boolean inPosDirection)
    {
        if (!compareVelocityIsOk())
        {
            return;
        }
        m_jogInProgress = true;
        // With the check disarmed, position replies during the jog only update the display.
        m_testMotorMove = false;
        m_actualPosition = "0";
        m_state = INITIAL_MOVE;
        finishButton.setEnabled(false);
        sendParameter(m_positionParamId, m_actualPosition,
                      (short) 3);
        statusTextArea.setText("Checking for position feedback counts.");
        if (!inPosDirection)
        {
            // A negative jog sends the rate negated with the same decimal places, so "5.00"
            // becomes "-5.00".
            sendParameter((short) 47,
                          MyDouble.toString(MyDouble.parseDouble(m_jogRate)
                    * -1, m_jogRateDecimalPlaces), m_jogRateUnits);
        }
        else
        {
            sendParameter((short) 47, m_jogRate,
                          m_jogRateUnits);
        }
        MainApplication.progMgr.ampInUse.setWorkingDesiredState(
                                              (short) 11);
    }

    /**
     * Sends a jog speed of zero and arms the motion check for the next position reply; the desired
     * state is not changed here.
     */
    void jogStop()
    {
        sendParameter((short) 47, "0", m_jogRateUnits);
        m_jogInProgress = false;
        m_testMotorMove = true;
    }

    /**
     * Returns true and commits m_jogRate only if the text parses, lies between 0 and 2147483648,
     * and passes compareVelocityIsOk. Every failure shows a warning and restores the previous
     * m_jogRate text.
     */
    boolean velocityLimitTextField_valueChanged()
    {
        // Held true while warning dialogs may take focus, so the focusLost handler and jog mouse
        // presses are ignored; every return path clears it.
        m_inhibitGuiEvents = true;
        float disiredSpeed;

        try
        {
            disiredSpeed = MyFloat.parseUserInputFloat(velocityLimitTextField.getText());
        }
        catch (ParseException e)
        {
            CmeMsgBox.displayWarningDialog(autoPhaseDialog,
                                           "Parameter Input Error",
                                           "Parameter Error");
            velocityLimitTextField.setText(m_jogRate);
            m_inhibitGuiEvents = false;
            return false;
        }
        if (disiredSpeed < 0)
        {
            CmeMsgBox.displayWarningDialog(autoPhaseDialog,
                                           "Value is under valid range",
                                           "Parameter Error");
            velocityLimitTextField.setText(m_jogRate);
            m_inhibitGuiEvents = false;
            return false;

        }
        else if (disiredSpeed > 2147483648.0f)
        {
            CmeMsgBox.displayWarningDialog(autoPhaseDialog,
                                           "Value is over valid range.",
                                           "Parameter Input Error");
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

        // m_jogRate keeps the text as typed, while the field is reformatted to the unit's decimal
        // places, so "7.5" is shown as "7.50" with two places.
        m_jogRate = velocityLimitTextField.getText();
        velocityLimitTextField.setText(MyDouble.toString(disiredSpeed,
            m_jogRateDecimalPlaces));
        m_inhibitGuiEvents = false;
        return true;
    }

    /**
     * Compares the velocity field text, not m_jogRate, with parameter 58 read in the jog units. A
     * larger value shows the limit in a warning and returns false; an equal value passes.
     */
    private boolean compareVelocityIsOk()
    {
        double speed = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.
                                        getParameterLocalValue((short) 58, m_jogRateUnits));
        String m_speedText = Unit.getVelocityUnitsString();

        if (MyDouble.parseDouble(velocityLimitTextField.getText()) > speed)
        {
            CmeMsgBox.displayWarningDialog(autoPhaseDialog,
                                           "Jog Speed entered exceeds the Velocity\n Loop Velocity Limit of "
                                           + speed + " " + m_speedText + ".",
                                           "Parameter Error");
            return false;
        }
        return true;

    }

    /**
     * Only a failed read of the position parameter reopens the timer gate; a failed write leaves
     * the gate unchanged. The base class still handles every failure.
     */
    protected void commandFailed(CommCommand cmd)
    {
        if (!cmd.isSetCommand() && cmd.getParameterId() == m_positionParamId)
        {
            okToSendTimerCmd = true;
        }
        super.commandFailed(cmd);
    }

    /**
     * Reopens the timer gate after a position read completes. The switch then refreshes the
     * display for any completed command on parameter 23, whether a read or a write.
     */
    protected void handleCommandComplete(CommCommand cmd)
    {
        short paramId = cmd.getParameterId();
        if (!cmd.isSetCommand() && paramId == m_positionParamId)
        {
            okToSendTimerCmd = true;
        }

        switch (paramId)
        {
        case 23:
            m_actualPosition = MainApplication.progMgr.ampInUse.
                               getParameterLocalValue(m_positionParamId,
                cmd.getUnits());
            actualPositionValue.setText(m_actualPosition);

            // Only the first reply after jogStop runs the motion check.
            if (m_testMotorMove)
            {
                checkMotorMoved();
            }
            break;
        }
    }

    /**
     * Each tick checks status first, then sends at most one position read. okToSendTimerCmd stays
     * false until that read completes or fails, so slow replies do not pile up requests.
     */
    private class StatusTimerListener implements ActionListener
    {
        //on every tick check the amp status and request the actual position.
        public void actionPerformed(ActionEvent evt)
        {
            checkStatus();
            if (!okToSendTimerCmd)
            {
                return;
            }
            okToSendTimerCmd = false;
            getParamFromAmp(m_positionParamId,
                            (short) 3);
        }
    }

    /**
     * Reads event status (160) and fault latch (164) from the local parameter values. If no bit of
     * mask 0x70e3f or 0x2ff is set, MOTION_PREVENTED returns to READY with jog re-enabled.
     * Otherwise jog is disabled and the message is chosen by bit 0x800 first, then bits 0x600,
     * then any other set bit.
     */
    private void checkStatus()
    {
        int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.
                                           getParameterLocalValue((short) 160, (short) 0));
        int faultLatch = Integer.parseInt(MainApplication.progMgr.ampInUse.
                                          getParameterLocalValue((short) 164, (short) 0));

        if ( (eventStatus & 0x70e3f) == 0 &&
            (faultLatch & 0x2ff) == 0)
        {
            if (m_state == MOTION_PREVENTED)
            {
                m_state = READY;
                jogPosButton.setEnabled(true);
                jogNegButton.setEnabled(true);
                statusTextArea.setText("");
            }
        }
        else
        {
            jogPosButton.setEnabled(false);
            jogNegButton.setEnabled(false);
            if ( (eventStatus & 0x800) ==
                0x800)
            {
                // stopTest, which also sets desired state 0, runs only when the state first
                // becomes MOTION_PREVENTED. Later ticks just refresh the text, so the state
                // command is not resent every 125 ms.
                if (m_state != MOTION_PREVENTED)
                {
                    stopTest("Not Ready\nAmp disabled by hardware.");
                }
                else
                {
                    statusTextArea.setText(
                        "Not Ready\nAmp disabled by hardware.");
                }
            }
            else if ( (eventStatus & 0x600) !=
                0)
            {
                if (m_state != MOTION_PREVENTED)
                {
                    stopTest("Not Ready\nLimit switch is active.");
                }
                else
                {
                    statusTextArea.setText(
                        "Not Ready\nLimit switch is active.");
                }
            }
            else
            {
                if (m_state != MOTION_PREVENTED)
                {
                    stopTest("One or more faults present.\nView error log for details");
                }
                else
                {
                    statusTextArea.setText(
                        "One or more faults present.\nView error log for details.");
                }
            }
            // Set after the message so the branches above can tell a newly reported condition from
            // one already shown.
            m_state = MOTION_PREVENTED;
        }
    }

    /**
     * Sets desired state 0 and shows the message; it is used both for failures and for successful
     * completion.
     */
    private void stopTest(String statusMsg)
    {
        MainApplication.progMgr.ampInUse.setWorkingDesiredState(
                                              (short) 0);
        statusTextArea.setText(statusMsg);
    }

    /**
     * After sign correction for the jog direction, counts inside the noise window end in
     * MOTION_ERROR. A negative count toggles parameter 92 and writes it; a positive count leaves
     * it alone. Both of those end in TEST_DONE with Finish enabled.
     */
    private void checkMotorMoved()
    {
        m_testMotorMove = false;

        // Once the test is done, later jogs do not re-evaluate or toggle the direction again.
        if (m_state == TEST_DONE)
        {
            return;
        }

        double actualPosition = MyDouble.parseDouble(m_actualPosition);
        // Example: a negative jog reading -120 becomes 120, meaning the feedback followed the jog
        // direction.
        if (!m_jogMotorPositive)
        {
            actualPosition *= -1;
        }
        if (!didMotorMove(actualPosition))
        {
            if (actualPosition == 0)
            {
                stopTest(
                    "Test stoped\nUnable to configure position encoder\nwiring. No counts detected.");
            }
            else
            {
                stopTest(
                    "Test stoped\nUnable to configure position encoder\nwiring. Not enough counts detected.");
            }
            m_state = MOTION_ERROR;
            return;
        }
        // Example: a positive jog reading -120 stays -120, so direction 0 becomes 1 (or 1 becomes
        // 0) and is written back.
        if (actualPosition < 0)
        {
            //motion went the wrong way, so flip the encoder direction
            if (m_positionEncoderDirection == 1)
            {
                m_positionEncoderDirection = 0;
            }
            else
            {
                m_positionEncoderDirection = 1;
            }
            sendParameter((short) 92,
                          Short.toString(m_positionEncoderDirection),
                          (short) 0);
            stopTest("Test Complete\nPosition feedback wiring has been\nconfigured.");
        }
        else
        {
            stopTest(
                "Test Complete\nPosition feedback was already\n configured.");
        }
        m_state = TEST_DONE;
        finishButton.setEnabled(true);
    }

    //test if the count is above the noise level.
    private boolean didMotorMove(double actualPosition)
    {
        // The window is one eightieth of the counts per electrical cycle, never below 3. A move
        // counts only if its absolute value is strictly larger than the window.
        double countsPerElecCyc = 0.0;
        if (MainApplication.progMgr.ampInUse.features.isMotorLinear())
        { //linear
            double resolution = MyDouble.parseDouble(MainApplication.progMgr.
                                                 ampInUse.getParameterLocalValue(
                (short) 99,
                (short) 30));
            // Linear: 3.0 divided by parameter 99 read in units 30. For example, 0.001 gives 3000
            // and a window of 37.5.
            countsPerElecCyc = 3.0 / resolution;
        }
        else if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
        { //stepper
            // Stepper: parameter 87 divided by parameter 69 read in units 56, then rounded. For
            // example, 20000 / 50 gives 400 and a window of 5.
            double counts = Double.parseDouble(MainApplication.progMgr.ampInUse.
                                               getParameterLocalValue( (short) 87, (short) 0));
            counts /= Double.parseDouble(MainApplication.progMgr.ampInUse.
                                         getParameterLocalValue( (short) 69,
                (short) 56));
            countsPerElecCyc = Math.round(counts);
        }
        else
        { //rotary
            // Rotary: parameter 91 is used directly. 4000 gives a window of 50, while 160 gives 2,
            // which is raised to 3.
            long encoderCounts = Long.parseLong(MainApplication.progMgr.
                                                ampInUse.
                                                getParameterLocalValue( (short) 91, (short) 0));
            countsPerElecCyc = encoderCounts;
        }
        double window = countsPerElecCyc / 80;
        if (window < 3)
        {
            window = 3;
        }
        // Example: with a window of 50, a reading of 50 counts is treated as noise and 51 as
        // movement.
        if (Math.abs(actualPosition) > window) //check if value is outside the noise band
        {
            return true;
        }
        return false;
    }


	/**
	 * F12 sets desired state 0 and shows the software-disable message; every key, F12 included,
	 * still goes on to the base handler.
	 */
	@Override
	public void keyPressed(KeyEvent e)
	{
	    if(e.getKeyCode() == KeyEvent.VK_F12)
        {
            stopTest("Amplifier disabled by software");
        }
		super.keyPressed( e );
	}

    
	/**
	 * A communication error stops polling and clears the inherited sendList; the panel restarts
	 * polling only when it is shown again.
	 */
	@Override
	protected void commErrorOccurred()
	{
	    stopMonitorTimer();
        sendList.clear();
	}
    
}
