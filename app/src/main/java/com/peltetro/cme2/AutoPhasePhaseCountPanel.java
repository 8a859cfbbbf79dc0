/*
 * Runs the phase-count step of an amplifier auto-phase wizard as a Swing panel. When the panel is
 * shown, it reads amplifier parameters to propose a microstep current and an increment rate and to
 * fill in the encoder and pole read-outs. It also registers comm observers and starts a 250 ms
 * timer, and hiding the panel undoes those. Each timer tick checks locally held status values for
 * faults, then polls motor position and parameter 176, which drives the phase angle gauge. Only
 * one poll is outstanding at a time; the gate reopens when a read of 176 completes or fails. Start
 * launches a PhaseCountsThread on this panel, and the setResult methods record the outcome in
 * m_state and on the Next/Skip button.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;
import com.klg.jclass.swing.gauge.JCNeedle;
import com.klg.jclass.swing.gauge.beans.JCCircularGaugeBean;

import java.awt.Color;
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
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Keeps the test's progress in m_state and uses the text of nextButton to tell a passed test
 * ("Next >") from one that can only be skipped.
 */
public class AutoPhasePhaseCountPanel extends AutoPhasePanels
{
    /**
     * Worker for the current run. Start stops any previous worker before making a new one, and
     * Stop, Cancel, Back and comm errors all stop it if it exists.
     */
    protected PhaseCountsThread phaseCountsThread = null;
    /**
     * Raised by checkStatus when a fault appears while a worker exists, and cleared again by Start
     * just before a new worker is created.
     */
    public boolean m_tryToStopThread = false;
    //~ Instance fields ............................................................

    private final String ENCODER_INSTRUCTIONS =  "The software will now micro step the motor in\n"+
        "the negative direciton.  Make sure the motor is\n" +
        "free to move. Press Start when ready";

    private final String SKIP_STRING = "Skip >";
    JLabel titleLabel =  new JLabel();
    JTextArea instructionsTextArea = new JTextArea();
    JButton startButton = new JButton();
    JLabel actualPositionLabel = new JLabel();
    JLabel currentLabel = new JLabel();
    JTextField currentTextField = new JTextField();
    JLabel currentUnits = new JLabel();
    JLabel incrementRateLabel = new JLabel();
    JTextField incrementRateTextField = new JTextField();
    JLabel incrementRateUnits = new JLabel();
    JCCircularGaugeBean motorPhaseAngleGauge = new JCCircularGaugeBean();
    JLabel actualPositionValue = new JLabel();
    JLabel actualPositionUnits = new JLabel();
    JButton cancelButton = new JButton();
    AutoPhaseDialog autoPhaseDialog = null;
    JButton nextButton = new JButton();
    JLabel gaugeTitle = new JLabel("Commanded Motor Phase Angle");
    JButton backButton = new JButton();
    JCNeedle needle = null;

    /**
     * Timer period in milliseconds, so status is checked and polled four times a second.
     */
    private static final int STATUS_TIMER_RATE = 250;

    /**
     * Last accepted current text. focusLost compares the field against it to detect an edit, and a
     * rejected entry restores it.
     */
    protected String m_microstepCurrent = null;
    /**
     * Last accepted increment rate text, used the same way as m_microstepCurrent.
     */
    protected String m_incrementRate = null;
    /**
     * Last motor position text taken from the amplifier's local values when a position read
     * completes.
     */
    protected String m_position = null;
    /**
     * These three are refreshed on every setVisible(true), so they follow the amplifier's present
     * motor and encoder setup.
     */
    private short m_positionParamId;
    private boolean m_encoderInUse = false;
    private short m_positionUnits;
    /**
     * Last phase angle read from parameter 176; handleCommandComplete copies it to the gauge
     * needle.
     */
    protected double m_phaseAngle = 0.0;



    protected byte m_state;

    /**
     * State codes. Start sets SETUP, results set TEST_DONE, faults set MOTION_PREVENTED, Stop sets
     * STOPTEST, and current-limit problems set MOTION_ERROR. checkStatus only restores READY from
     * READY or MOTION_PREVENTED.
     */
    private static final byte READY = 0;
    private static final byte MOTION_ERROR = 1;
    private static final byte TEST_DONE = 2;
    private static final byte MOTION_PREVENTED = 3;
    private static final byte SETUP = 5;
    private static final byte STOPTEST = 6;

    /**
     * Increment rate used when the dialog has no stored microstep rate.
     */
    private final String DEFAULT_INCREMENT_RATE = "90";
    /**
     * Fraction of the continuous current limit. It is the floor for the proposed current in
     * setVisible and the value offered when an entry exceeds the continuous limit in
     * checkCurrentSignal.
     */
    private final double CURRENT_PERCENTAGE_DEFAULT = .25;  // 25 percent
    Border border1;
    TitledBorder titledBorder1;
    JTextArea statusTextArea = new JTextArea();
    JButton stopButton = new JButton();
    private boolean m_timerExpired;
    private JPanel jPanel1 = new JPanel();
    private TitledBorder titledBorder2;
    private JLabel poleLabel = new JLabel();
    private JLabel poleValueLabel = new JLabel();
    private JLabel poleUnitsLabel = new JLabel();
    private JLabel EncoderLabel = new JLabel();
    private JLabel encoderValueLabel = new JLabel();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    //~ Constructors ...............................................................

    /**
     * Builds no components and leaves autoPhaseDialog null, for subclasses that build their own.
     */
    public AutoPhasePhaseCountPanel()
    {
    }

    /**
     * Creates the status timer before the components exist. The timer only starts in
     * setVisible(true), so nothing is polled until the panel is shown.
     */
    public AutoPhasePhaseCountPanel(AutoPhaseDialog ap)
    {
        autoPhaseDialog = ap;

        m_paramMonitorTimer = new Timer(STATUS_TIMER_RATE, new StatusTimerListener());

        try
        {
            // A failure while building components is only printed, so the panel can still be
            // constructed with part of its layout missing.
            jbInit();

        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    //~ Methods ....................................................................

    void jbInit() throws Exception
    {
        // Keeps the read-only areas and the gauge out of tab traversal, so Tab moves only between
        // inputs and buttons.
        instructionsTextArea.setFocusable(false);
        statusTextArea.setFocusable(false);
        motorPhaseAngleGauge.setFocusable(false);

        statusTextArea.setFont(new Font("Dialog", Font.PLAIN, 12));
        border1 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
        titledBorder1 = new TitledBorder(border1,"Status");
        titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Configuration Settings");
        titleLabel.setFont(new Font("Dialog", Font.BOLD, 16));
        titleLabel.setText("Phase Count Test");
        instructionsTextArea.setPreferredSize(new Dimension(254, 66));
        instructionsTextArea.setMinimumSize(new Dimension(254, 66));
        this.setLayout(gridBagLayout2);
        instructionsTextArea.setBackground(SystemColor.control);
        instructionsTextArea.setEditable(false);
        instructionsTextArea.setFont(new Font("Dialog", Font.PLAIN, 12));
        instructionsTextArea.setMaximumSize(new Dimension(254, 66));
        instructionsTextArea.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
                    e.consume();  // block ctrl-v paste.
            }
        });
        startButton.setMnemonic('S');
        startButton.setText("Start");
        startButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                startButton_actionPerformed();
            }
        });
        actualPositionLabel.setText("Actual Motor Position:");
        currentLabel.setDisplayedMnemonic('A');
        currentLabel.setLabelFor(currentTextField);
        currentLabel.setText("Auto Phase Current:");
        currentUnits.setText("A");
        incrementRateLabel.setDisplayedMnemonic('I');
        incrementRateLabel.setLabelFor(incrementRateTextField);
        incrementRateLabel.setText("Increment Rate:");
        incrementRateUnits.setText("elec deg/s");
        actualPositionValue.setBackground(SystemColor.info);
        actualPositionValue.setMaximumSize(new Dimension(59, 17));
        actualPositionValue.setMinimumSize(new Dimension(59, 17));
        actualPositionValue.setOpaque(true);
        actualPositionValue.setPreferredSize(new Dimension(59, 17));
        actualPositionValue.setHorizontalAlignment(SwingConstants.TRAILING);
        actualPositionValue.setText("0");
        actualPositionUnits.setText("counts");
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cancelButton_actionPerformed(e);
            }
        });
        // The scale runs 0 to 359.9 over a full 0 to 360 degree sweep, so a phase angle in degrees
        // maps straight onto the needle position around the dial.
        motorPhaseAngleGauge.setNeedleStyle(4);
        motorPhaseAngleGauge.setAutoTickGeneration(false);
        motorPhaseAngleGauge.setCenterRadius(0.01);
        motorPhaseAngleGauge.setTickFont(new Font("Dialog", Font.PLAIN, 10));
        motorPhaseAngleGauge.setNeedleWidth(10.0);
        motorPhaseAngleGauge.setScaleMax(359.9);
        motorPhaseAngleGauge.setStartAngle(0.0);
        motorPhaseAngleGauge.setStopAngle(360.0);
        motorPhaseAngleGauge.setTickWidth(0.0);
        motorPhaseAngleGauge.setTickStyle(1);
        nextButton.setMaximumSize(new Dimension(75, 27));
        nextButton.setMinimumSize(new Dimension(75, 27));
        nextButton.setPreferredSize(new Dimension(75, 27));
        nextButton.setMnemonic('N');
        nextButton.setText("Next >");
        nextButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                nextButton_actionPerformed(e);
            }
        });
        backButton.setMaximumSize(new Dimension(80, 27));
        backButton.setMinimumSize(new Dimension(80, 27));
        backButton.setPreferredSize(new Dimension(80, 27));
        backButton.setMnemonic('B');
        backButton.setText("< Back");
        backButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                backButton_actionPerformed(e);
            }
        });
        currentTextField.setMaximumSize(new Dimension(68, 21));
        currentTextField.setMinimumSize(new Dimension(68, 21));
        currentTextField.setPreferredSize(new Dimension(68, 21));
        currentTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Validates only when the text differs from the last accepted value. On failure it takes
        // focus back, so the user cannot leave the field holding a rejected entry.
        currentTextField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                if (!e.isTemporary())
                { // don't validate if focus loss is temporary
                    if (currentTextField.getText().compareTo(m_microstepCurrent) != 0)
                    {
                        if (!currentTextField_valueChanged())
                            currentTextField.requestFocus();
                    }
                }
            }
        });
        // Enter validates the value and, on success, moves focus on in the order current, then
        // increment rate, then Start.
        currentTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (currentTextField_valueChanged())
                {
                    incrementRateTextField.requestFocus();
                }
                else
                    currentTextField.requestFocus();
            }
        });
        incrementRateTextField.setMaximumSize(new Dimension(68, 21));
        incrementRateTextField.setMinimumSize(new Dimension(68, 21));
        incrementRateTextField.setPreferredSize(new Dimension(68, 21));
        incrementRateTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Same focus-loss rule as the current field, compared against m_incrementRate.
        incrementRateTextField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                if (!e.isTemporary())
                { // don't validate if focus loss is temporary
                    if (incrementRateTextField.getText().compareTo(m_incrementRate) != 0)
                    {
                        if (!incrementRateTextField_valueChanged())
                            incrementRateTextField.requestFocus();
                    }
                }
            }
        });
        incrementRateTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (incrementRateTextField_valueChanged())
                {
                    startButton.requestFocus();
                }
                else
                    incrementRateTextField.requestFocus();
            }
        });
        statusTextArea.setPreferredSize(new Dimension(231, 56));
        statusTextArea.setMinimumSize(new Dimension(231, 56));
        statusTextArea.setBackground(SystemColor.info);
        statusTextArea.setEditable(false);
        statusTextArea.setMaximumSize(new Dimension(231, 56));
        statusTextArea.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
                    e.consume();  // block ctrl-v paste.
            }
        });
        stopButton.setMnemonic('T');
        stopButton.setText("Stop");
        stopButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                stopButton_actionPerformed();
            }
        });
        // Fixes the panel at 540 by 318, so the wizard dialog's size does not change between
        // steps.
        this.setMaximumSize(new Dimension(540, 318));
        this.setMinimumSize(new Dimension(540, 318));
        this.setPreferredSize(new Dimension(540, 318));
        jPanel1.setBorder(titledBorder2);
        jPanel1.setLayout(gridBagLayout1);
        poleLabel.setText("Pole Pairs");
        poleValueLabel.setBackground(SystemColor.info);
        poleValueLabel.setMaximumSize(new Dimension(60, 21));
        poleValueLabel.setMinimumSize(new Dimension(60, 21));
        poleValueLabel.setOpaque(true);
        poleValueLabel.setPreferredSize(new Dimension(60, 21));
        poleValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        poleValueLabel.setText("4000");
        poleUnitsLabel.setText("mm");
        EncoderLabel.setText("counts per rev");
        encoderValueLabel.setBackground(SystemColor.info);
        encoderValueLabel.setMaximumSize(new Dimension(60, 21));
        encoderValueLabel.setMinimumSize(new Dimension(60, 21));
        encoderValueLabel.setOpaque(true);
        encoderValueLabel.setPreferredSize(new Dimension(60, 21));
        encoderValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        encoderValueLabel.setText("4000");
        this.add(cancelButton,
                 new GridBagConstraints(6, 6, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        new Insets(9, 7, 10, 8), 10, 0));
        this.add(instructionsTextArea,
                 new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0,
                                        GridBagConstraints.NORTH, GridBagConstraints.NONE,
                                        new Insets(4, 10, 4, 0), 7, 0));
        this.add(titleLabel,
                 new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        new Insets(7, 10, 0, 0), 0, 0));
        this.add(currentLabel,
                 new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        new Insets(16, 10, 0, 0), 0, 0));
        this.add(incrementRateLabel,
                 new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        new Insets(10, 10, 0, 0), 0, 0));
        this.add(currentTextField,
                 new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0,
                                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        new Insets(14, 0, 0, 0), 5, 0));
        // currentUnits shares cell (2,2) with the text field. The left inset of 76 clears the
        // field's 68-pixel width plus its ipadx of 5 (73 in all), so the units label sits just to
        // the right of the field.
        this.add(currentUnits,
                 new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        new Insets(16, 76, 0, 0), 0, 0));
        // Same shared-cell trick as the current units: 76 pixels past the increment rate field in
        // cell (2,3).
        this.add(incrementRateUnits,
                 new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        new Insets(10, 76, 0, 0), 0, 0));
        this.add(incrementRateTextField,
                 new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0,
                                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        new Insets(10, 0, 0, 0), 5, 0));
        this.add(motorPhaseAngleGauge,
                 new GridBagConstraints(4, 0, 3, 4, 1.0, 1.0,
                                        GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH,
                                        new Insets(7, 0, 0, 0), 0, 0));
        // Negative right insets of -20 here and -33 on the label let these cells reach past their
        // columns, so label, value and units sit in a tight row under the gauge.
        this.add(actualPositionValue,
                 new GridBagConstraints(5, 4, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        new Insets(18, 38, 13, -20), 0, 0));
        this.add(actualPositionLabel,
                 new GridBagConstraints(4, 4, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        new Insets(17, 0, 14, -33), 0, 0));
        this.add(statusTextArea,
                 new GridBagConstraints(4, 5, 3, 1, 1.0, 1.0,
                                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                        new Insets(0, 0, 0, 15), 0, 0));
        this.add(actualPositionUnits,
                 new GridBagConstraints(6, 4, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        new Insets(18, 24, 13, 0), 0, 0));
        this.add(nextButton,
                 new GridBagConstraints(5, 6, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        new Insets(9, 6, 10, 0), 0, 0));
        this.add(backButton,
                 new GridBagConstraints(4, 6, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        new Insets(9, 0, 10, 0), 0, 0));
        this.add(startButton,
                 new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        new Insets(21, 10, 0, 28), 0, 0));
        this.add(stopButton,
                 new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        new Insets(21, 0, 0, 0), 0, 0));
        this.add(jPanel1,
                 new GridBagConstraints(0, 5, 4, 2, 1.0, 1.0,
                                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        new Insets(7, 10, 10, 9), -1, 0));
        jPanel1.add(encoderValueLabel,
                    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.WEST, GridBagConstraints.NONE,
                                           new Insets(4, 7, 0, 0), 0, 0));
        jPanel1.add(EncoderLabel,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.WEST, GridBagConstraints.NONE,
                                           new Insets(4, 5, 0, 0), 0, 0));
        jPanel1.add(poleLabel,
                    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.WEST, GridBagConstraints.NONE,
                                           new Insets(7, 5, 2, 0), 0, 0));
        jPanel1.add(poleValueLabel,
                    new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.WEST, GridBagConstraints.NONE,
                                           new Insets(7, 8, 2, 0), 0, 0));
        jPanel1.add(poleUnitsLabel,
                    new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.WEST, GridBagConstraints.NONE,
                                           new Insets(8, 9, 2, 6), 0, 0));

        // Ticks are configured every 30 degrees from 0 to 360, but setDrawTickMarks(false) keeps
        // the marks themselves hidden.
        motorPhaseAngleGauge.setScaleMin(0.0);
        motorPhaseAngleGauge.setTickIncrement(30.0);
        motorPhaseAngleGauge.setTickStartValue(0.0);
        motorPhaseAngleGauge.setTickStopValue(360.0);
        motorPhaseAngleGauge.setDrawTickMarks(false);
        motorPhaseAngleGauge.setHeader(gaugeTitle);
        // Takes the gauge's first needle, so the bean must already hold one by this point. The
        // panel keeps that needle and shortens it.
        needle = motorPhaseAngleGauge.getNeedles().elementAt(0);
        needle.setLength(.72);
    }

    /**
     * Sets working desired state 0, stops polling and the worker, then steps the dialog back.
     * Observers stay registered until setVisible(false) runs.
     */
    void backButton_actionPerformed(ActionEvent e)
    {
        MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
        stopMonitorTimer();
        if (phaseCountsThread != null)
            phaseCountsThread.stop();
        autoPhaseDialog.setPreviousStep();
        this.m_state = READY;
    }

    /**
     * Showing the panel reads the amplifier setup, proposes input values, attaches observers and
     * starts polling. Hiding it detaches all of that. The base class is shown or hidden only after
     * this setup, and focus is set afterwards.
     */
    public void setVisible(boolean visible)
    {
        if (visible) // show panel
        {
            m_positionParamId = MainApplication.progMgr.ampInUse.features.getMotorPositionParamId();
            m_encoderInUse = MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected();
            m_positionUnits = Unit.getMotorPositionUnits(false);
            // The instruction text is only written when an encoder is in use; otherwise the area
            // keeps whatever text it already had.
            if (m_encoderInUse)
            {
                instructionsTextArea.setText("The software will now micro step the motor in\n" +
                    "the negative direciton.  Make sure the motor is\n" +
                    "free to move. Press Start when ready.");
            }
            actualPositionLabel.setVisible(m_encoderInUse);
            actualPositionUnits.setVisible(m_encoderInUse);
            actualPositionValue.setVisible(m_encoderInUse);
            // Back is offered only when an encoder is in use.
            backButton.setVisible(m_encoderInUse);
            disableStartAndInput(false);

            // Observers are attached before the timer starts and before the first parameter is
            // sent, so replies to those commands are observed.
            MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
            MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);

            startMonitorTimer();

            // Writes 0 to the motor position parameter and shows 0 locally to match.
            sendParameter(m_positionParamId, "0", (short) 3);
            actualPositionValue.setText("0");
            // Worked example with a continuous limit of 10 A. A known current of 2.0 gives 2.3,
            // which is below the 2.5 floor, so the proposal is "2.5". A known current of 4.0 gives
            // 4.6, which is used. A known current of 12 gives 13.8, which is capped to 10.
            double continuousCurrent = MyDouble.parseDouble(
                MainApplication.progMgr.ampInUse.getParameterLocalValue(
                    (short) 34, (short) 37));

            // Start from 115% of the known move current, capped at the continuous current limit.
            String knowMoveCurrent = autoPhaseDialog.getMicroStepCurrent();
            double MoveCurrent = MyDouble.parseDouble(knowMoveCurrent)*1.15;
            if (MoveCurrent > continuousCurrent)
                MoveCurrent = continuousCurrent;

            continuousCurrent = continuousCurrent*CURRENT_PERCENTAGE_DEFAULT;
            if ((knowMoveCurrent == null) || (continuousCurrent > MoveCurrent))
            {
                DecimalFormat dff = new DecimalFormat("##0.0#");
                m_microstepCurrent = dff.format(continuousCurrent);
            }
            else
                m_microstepCurrent = MyDouble.toString(MoveCurrent,Unit.decimalPlacesForCurrent);
            currentTextField.setText(m_microstepCurrent);

            // Uses the dialog's stored rate when it has one, otherwise the default of 90.
            if (autoPhaseDialog.getMicroStepRate() == null)
                m_incrementRate = DEFAULT_INCREMENT_RATE;
            else
                m_incrementRate = autoPhaseDialog.getMicroStepRate();
            incrementRateTextField.setText(m_incrementRate);

            int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 160, (short) 0));
            // Bit 0x800 (2048) marks a hardware disable. The warning is shown only with an encoder
            // in use; without one the status reads "Ready" even when that bit is set.
            if (((eventStatus & 0x800) == 2048)&&m_encoderInUse) // disabled
                CmeMsgBox.displayWarningDialog(autoPhaseDialog, "The amplifier is disabled by the hardware.\nPlease enable the amplifier before starting", "Amplifier Disabled");
            else
                this.statusTextArea.setText("Ready");
            actualPositionUnits.setText(Unit.getMotorPositionUnitsString(false));
            EncoderLabel.setText(Unit.getEncoderString());
            poleLabel.setText(Unit.getPoleString());
            // motorOptions stays 0 when the amplifier lacks the option capability, and that 0 is
            // what isEncoderAnalogType receives.
            int motorOptions = 0;
            if(MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable())
            {
                motorOptions = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 298, (short) 0));
            }

            // Linear motor: the encoder label shows counts per magnetic pole length, and the pole
            // label shows the pole length in inverse units.
            if(MainApplication.progMgr.ampInUse.features.isMotorLinear())
            {
                poleUnitsLabel.setVisible(true);
                short unit = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 97, (short) 0));
                EncoderLabel.setText("Encoder Counts");
                String resolution = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 99,Unit.getEncResUnits(unit));
                if(AmplifierConstants.isEncoderAnalogType(MainApplication.progMgr.ampInUse.features.getMotorEncoder(),motorOptions))
                {
                     // Parameter 103 is used as a power of two that divides the resolution for
                     // analog encoders. For example, a resolution of 1.0 with a value of 4 gives
                     // 1.0 / 16 = 0.0625.
                     double interpolatedResolution = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 103, (short) 0));
                     interpolatedResolution = Double.parseDouble(resolution) / Math.pow(2,interpolatedResolution);
                     resolution = Double.toString(interpolatedResolution);
                }
                short ecoderUnits = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 97, (short) 0));
                short m_magneticPoleLengthUnits = Unit.getEncResUnits(ecoderUnits);
                // The pole length is rounded to a whole number before dividing, and the result is
                // shown with 0 decimals. For example, 32.4 rounds to 32, and 32 / 0.0625 = 512.
                double poleLength= (int)Math.round(MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 100,m_magneticPoleLengthUnits)));
                resolution = MyDouble.toString((poleLength/Double.parseDouble(resolution)),0);
                encoderValueLabel.setText(resolution);
                // Reads parameter 100 again, this time in inverse magnetic pole units, and shows
                // it with 5 decimals.
                double length = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 100,Unit.getMagneticPoleInvUnits(unit)));
                poleValueLabel.setText(MyDouble.toString(length, 5));
            }
            else
            {
                // Rotary motor: the encoder label shows counts per revolution, and the pole label
                // shows parameter 69 in units 57.
                EncoderLabel.setText("counts per rev");
                poleUnitsLabel.setVisible(false);
                String encCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 98, (short) 0);
                if(AmplifierConstants.isEncoderAnalogType(MainApplication.progMgr.ampInUse.features.getMotorEncoder(),motorOptions))
                {
                    // For analog encoders, the counts are multiplied by 2 to the power of
                    // parameter 103. For example, 2000 counts with a value of 10 gives 1024 × 2000
                    // = 2,048,000. The long holds results above the int range.
                    long newCounts = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 103, (short) 0));
                    newCounts = (long)(Math.pow(2,newCounts) * Integer.parseInt(encCounts));
                    encCounts = Long.toString(newCounts);
                }
                encoderValueLabel.setText(encCounts);
                poleValueLabel.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 69, (short) 57));
            }
            // A current-limit problem disables Start and leaves MOTION_ERROR. Both branches offer
            // Skip, because no test has passed yet on this showing.
            if(!checkCurrentSignal())
            {
                m_state = MOTION_ERROR;
                statusTextArea.setText("Current loop settings error");
                 nextButton.setText(SKIP_STRING);
                 nextButton.setMnemonic('k');
                startButton.setEnabled(false);
            }
            else
            {
                 nextButton.setText(SKIP_STRING);
                 nextButton.setMnemonic('k');
                startButton.setEnabled(true);
                m_state = READY;
            }

            // Key listeners are added on show and removed on hide, so repeated showings do not
            // stack them.
            addKeyListeners(this.getComponents());
        }
        else // hide panel
        {
            MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
            stopMonitorTimer();
            MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
            removeKeyListeners(this.getComponents());
        }

        // Runs after setup so that the panel appears with its values filled in.
        super.setVisible(visible);

        // Focus is requested only after the panel is showing, because Swing grants focus only to
        // showing components. checkCurrentSignal runs again here and may show its dialog again.
        if (visible)
        {
            if(!checkCurrentSignal())
                cancelButton.requestFocus();
            else
                startButton.requestFocus();
        }
    }

    /**
     * While the button still reads Skip, the run is stopped first, which sets STOPTEST. The state
     * then returns to READY after the dialog advances.
     */
    void nextButton_actionPerformed(ActionEvent e)
    {
        if (nextButton.getText().compareTo(SKIP_STRING) == 0)
            stopButton_actionPerformed();
        MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
        stopMonitorTimer();
        autoPhaseDialog.setNextStep();
        this.m_state = READY;
    }

    /**
     * Writes 256 to parameter 164, the value checkStatus reads as the fault latch, before
     * starting. SETUP keeps checkStatus from overwriting the status text with "Ready" during the
     * run.
     */
    void startButton_actionPerformed()
    {
        sendParameter((short) 164,Integer.toString(256),(short) 0);
        m_tryToStopThread = false;
        m_state = SETUP;
        disableStartAndInput(true);
        // Stops any earlier worker, so at most one runs against the panel at a time.
        if (phaseCountsThread != null)
            phaseCountsThread.stop();
        phaseCountsThread = new PhaseCountsThread(this);
        phaseCountsThread.start();
        nextButton.setText(SKIP_STRING);
        nextButton.setMnemonic('k');
        stopButton.requestFocus();
    }

    /**
     * Passing true disables Start and both input fields; passing false re-enables them.
     */
    private void disableStartAndInput(boolean state)
    {
        this.startButton.setEnabled(!state);
        currentTextField.setEnabled(!state);
        incrementRateTextField.setEnabled(!state);
    }

    /**
     * Both outcomes end in TEST_DONE. A pass turns the button into "Next >" and focuses it. A
     * failure keeps Skip and focuses Start for a retry.
     */
    protected void setResult(boolean wiringPasssed)
    {
        if (wiringPasssed)
        {
            m_state = TEST_DONE;
            nextButton.setText("Next >");
            nextButton.setMnemonic('N');
            nextButton.requestFocus();
        }
        else
        {
            m_state = TEST_DONE;
            nextButton.setText(SKIP_STRING);
            nextButton.setMnemonic('k');
            startButton.requestFocus();
        }
        disableStartAndInput(false);
    }

    /**
     * stopTest sets desired state 0 and shows the message. On a rotary pass, the message includes
     * the counts from results and the pole count parsed from parameter 69 as an int.
     */
    protected void setResultPhaseCounts(boolean countsPassed, String results)
    {
        if (countsPassed)
        {
            if(MainApplication.progMgr.ampInUse.features.isMotorLinear()){
                stopTest("Test Complete Phase Count OK.\nEncoder Resolution and Magnetic\nPole Length are correct.");
            }
            else{

                int poles = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 69,(short) 57));
                stopTest("Test Complete Phase Count OK.\nCounts Per Rev = "+results+ "\nMotor Poles = "+poles+".");
            }
            this.m_state = TEST_DONE;
            nextButton.setText("Next >");
            nextButton.setMnemonic('N');
            nextButton.requestFocus();
        }
        else
        {
            if(MainApplication.progMgr.ampInUse.features.isMotorLinear()){
                stopTest("Test Complete Phase Count Fail!\nEncoder Resolution or Pole Pair\nLength is incorrect.");
            }
            else{
                stopTest("Test Complete Phase Count Fail!\nCount error\n1 turn measured "+results+ " counts.");
            }
            this.m_state = TEST_DONE;
            nextButton.setText(SKIP_STRING);
            nextButton.setMnemonic('k');
            startButton.requestFocus();
        }
        disableStartAndInput(false);
    }

    /**
     * Always a failure result: it reports a pole-count error, keeps Skip and re-enables the
     * inputs.
     */
    protected void setResultPoleCounts()
    {
        if(MainApplication.progMgr.ampInUse.features.isMotorLinear()){
            stopTest("Test Complete Phase Count Fail!\nEncoder Resolution or Pole Pair\n Length is incorrect.");
        }
        else{
            stopTest("Test Complete Phase Count Fail!\nPole count error.");
        }
        this.m_state = TEST_DONE;
        nextButton.setText(SKIP_STRING);
        nextButton.setMnemonic('k');
        startButton.requestFocus();
        disableStartAndInput(false);
    }

    /**
     * Accepts whole numbers from 10 up, and above 360 only on stepper-capable amplifiers. For
     * example, "5" is rejected, "400" is rejected unless the amplifier is stepper-capable, and
     * "9.5" fails to parse. Every rejection restores the last accepted text.
     */
    boolean incrementRateTextField_valueChanged()
    {
        int temp;
        try
        {
            temp = Integer.parseInt(incrementRateTextField.getText());
        }
        catch (java.lang.NumberFormatException e)
        {
            CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Integer values only",
                                           "Parameter Input Error");
            incrementRateTextField.setText(m_incrementRate);
            return false;
        }
        if (temp < 10) // too small
        {
            CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Use positive values greater than 10.","Parameter Input Error");
            incrementRateTextField.setText(m_incrementRate);
            return false;
        }
        if (temp > 360  && ! MainApplication.progMgr.ampInUse.features.isAmpStepperCapable())
        {
            CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Values exceeds limit of 360.","Parameter Input Error");
            incrementRateTextField.setText(m_incrementRate);
            return false;
        }

        // The value is stored in m_incrementRate only after handleTextFieldChange accepts it for
        // parameter 177.
        if (handleTextFieldChange((short) 177, incrementRateTextField.getText(),
                                  m_incrementRate, (short) 0,
                                  incrementRateTextField))
        {
            m_incrementRate = incrementRateTextField.getText();
            return true;
        }
        return false;
    }

    /**
     * checkCurrentSignal runs first and may rewrite the field to a limit value.
     * handleTextFieldChange then gets that rewritten text for parameter 2 in units 37.
     */
    boolean currentTextField_valueChanged()
    {
        if(!checkCurrentSignal())
            return false;
        if (handleTextFieldChange((short) 2, currentTextField.getText(),
                                  m_microstepCurrent, (short) 37,
                                  currentTextField))
        {
            m_microstepCurrent = currentTextField.getText();
            return true;
        }
        return false;
    }

    /**
     * Timer callback, run every 250 ms on the Swing event thread while polling is active.
     */
    private class StatusTimerListener
        implements ActionListener
    {
        public void actionPerformed(final ActionEvent evt)
        {
            // Fault checks run on every tick from locally held values, even while a poll is still
            // outstanding.
            checkStatus();
            // Allows one poll cycle at a time. The gate reopens only when a read of parameter 176
            // completes or fails, so the position read sent alongside it does not reopen it.
            if (!okToSendTimerCmd) return;
            okToSendTimerCmd = false;
            if (m_encoderInUse)
                getParamFromAmp(m_positionParamId, m_positionUnits);
            getParamFromAmp((short) 176, (short) 0);
        }
    }

    /**
     * Decides between ready and fault from the event status (parameter 160) and the fault latch
     * (parameter 164), and updates the status text and Start button to match.
     */
    protected void checkStatus()
    {
        int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 160,
                                                                     (short) 0));
        int faultLatch = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 164,
                                                                     (short) 0));

        // No fault means every masked bit is clear in both words. READY is restored only from
        // READY or MOTION_PREVENTED, so running, done and stopped messages stay on screen.
        if (((eventStatus & 0x70e3f) == 0) && ((faultLatch & 0x2ff) == 0))
        {
            if (m_state == MOTION_PREVENTED || m_state == READY)
            {
                m_state = READY;
                statusTextArea.setText("Ready");
                 startButton.setEnabled(true);
            }
        }
        else // has some fault
        {
            startButton.setEnabled(false);
            if(phaseCountsThread != null)
            {
                m_tryToStopThread = true;
            }
            // Checks run in priority order: hardware disable, then limit bits 0x600, then any
            // other fault. For example, an event status of 0xA00 reports the disable, even though
            // 0x200 is also set.
            if ((eventStatus & 0x800)  == 2048) // disabled
            {
                // Only the first faulty tick calls stopTest, which sets desired state 0. Later
                // ticks just refresh the text, because the state is already MOTION_PREVENTED.
                if (m_state != MOTION_PREVENTED)
                    stopTest( "Not Ready\nAmp disabled by hardware.");
                else
                    statusTextArea.setText( "Not Ready\nAmp disabled by hardware.");
            }
            else if ((eventStatus & 0x600) != 0) // limit fault
            {
                if (m_state != MOTION_PREVENTED)
                    stopTest( "Not Ready\nLimit switch is active.");
                else
                    statusTextArea.setText( "Not Ready\nLimit switch is active.");
            }
            else // other fault
            {
                if (m_state != MOTION_PREVENTED)
                    stopTest( "One or more faults present.\nView error log for details");
                else
                    statusTextArea.setText("One or more faults present.\nView error log for details.");
            }
            this.m_state = MOTION_PREVENTED;
        }
    }

    /**
     * Sets working desired state 0 and shows the message, but leaves the worker, the timer and
     * m_state unchanged.
     */
    private void stopTest(String statusMsg)
    {
        MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
        statusTextArea.setText(statusMsg);
    }

    /**
     * A failed read of 176 also reopens the poll gate, so polling does not stall after one lost
     * reply.
     */
    protected void commandFailed(CommCommand cmd)
    {
        if(!cmd.isSetCommand())
            if(cmd.getParameterId() == 176)
                okToSendTimerCmd = true;
        super.commandFailed(cmd);
    }

    /**
     * Shows the position from the local value in the units the command carried.
     */
    protected void handlePositionCmdReceived(CommCommand cmd)
    {
        m_position = MainApplication.progMgr.ampInUse.getParameterLocalValue(cmd.getParameterId(), cmd.getUnits());
        actualPositionValue.setText(m_position);
    }

    /**
     * Routes completed commands. Parameter ids 23 and 50 update the position read-out, and 176
     * moves the gauge needle. Only read commands for 176 reopen the poll gate.
     */
    protected void handleCommandComplete(CommCommand cmd)
    {
        short paramId = cmd.getParameterId();
        if(!cmd.isSetCommand())
            if(paramId == 176)
                okToSendTimerCmd = true;
        switch (paramId)
        {
            case 23:
            case 50:
                handlePositionCmdReceived(cmd);
                break;
            case 176:
                m_phaseAngle = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                    (short) 176,
                    cmd.getUnits()));
                motorPhaseAngleGauge.setNeedleValue(m_phaseAngle);
                break;
        }
    }

    /**
     * Sets desired state 0 and stops polling and the worker. The panel is hidden before the dialog
     * is disposed, so setVisible(false) detaches the observers and key listeners first.
     */
    void cancelButton_actionPerformed(ActionEvent e)
    {
        MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
        stopMonitorTimer();
        if (phaseCountsThread != null)
            phaseCountsThread.stop();
        autoPhaseDialog.userCancel();
        this.setVisible(false);
        autoPhaseDialog.dispose();
    }

    /**
     * Sets STOPTEST and re-enables the inputs. The timer keeps polling, so the gauge and fault
     * checks stay live.
     */
    public void stopButton_actionPerformed()
    {
        if(phaseCountsThread != null)
        {
            phaseCountsThread.stop();
        }
        stopTest("Ready\nOperation canceled by user.");
        this.m_state = STOPTEST;
        disableStartAndInput(false);
    }

    /**
     * Validates the current field against the peak and continuous limits (parameters 33 and 34 in
     * units 37). It returns false for zero limits, unparsable input or values of 0 or below, and a
     * false result leaves a zero-limit problem in MOTION_ERROR.
     */
    private boolean checkCurrentSignal()
    {
        float contCurrLim = MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 34,(short) 37));
        float peakCurrLim = MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 33,(short) 37));
        // Zero limits are checked before the entry, peak first. The field is then set to that zero
        // limit.
        if(peakCurrLim == 0f)
        {
            CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Current Loop Peak Current Limit is set to Zero.",
                                           "Settings Error");
            m_microstepCurrent = MyFloat.toString(peakCurrLim, Unit.decimalPlacesForCurrent);
            currentTextField.setText(m_microstepCurrent);
            this.m_state = MOTION_ERROR;
            return false;
        }
        if(contCurrLim == 0f)
        {
            CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Current Loop Continuous Current Limit is set to Zero.",
                                           "Settings Error");
            m_microstepCurrent = MyFloat.toString(contCurrLim, Unit.decimalPlacesForCurrent);
            currentTextField.setText(m_microstepCurrent);
            this.m_state = MOTION_ERROR;
            return false;
        }
        float m_temp;
        try
        {
            m_temp = MyFloat.parseUserInputFloat(currentTextField.getText());
        }
        catch (ParseException e)
        {
            CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Parameter Input Error",
                                           "Parameter Error");
            currentTextField.setText(m_microstepCurrent);
            return false;
        }
        if (m_temp <= 0f)
        {
            CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Use positive values greater than 0.",
                                           "Parameter Error");
            currentTextField.setText(m_microstepCurrent);
            return false;
        }
        // Worked example with peak 10 and continuous 5. An entry of 12 offers "10.0": OK returns
        // true, Cancel returns false. An entry of 7 passes the peak check and offers 5 × 0.25 =
        // "1.25".
        DecimalFormat dff = new DecimalFormat("##0.0#");
        if ((m_temp > peakCurrLim))
        {
            String peakLimit = dff.format(peakCurrLim);
            int answer = CmeMsgBox.displayOkCancelDialog(
                "Value Exceeds Peak Limit. Set to Limit " + peakLimit + " A ?", "Settings Error",
                JOptionPane.QUESTION_MESSAGE);
            if(answer ==JOptionPane.OK_OPTION)
            {
                currentTextField.setText(peakLimit);
                m_microstepCurrent = peakLimit;
                return true;

            }
            else
                return false;
        }
         // check Continuous limit after Peak.
        if (m_temp > contCurrLim)
        {
            String currentLimit = dff.format(contCurrLim*CURRENT_PERCENTAGE_DEFAULT);
            int answer = CmeMsgBox.displayOkCancelDialog(
                "Value Exceeds Continuous Limit.\n\nSet to Limit "+currentLimit+ " A ?", "Settings Error",
                JOptionPane.QUESTION_MESSAGE);
            if(answer==JOptionPane.OK_OPTION)
            {
                currentTextField.setText(currentLimit);
                m_microstepCurrent = currentLimit;
                return true;
            }
        }
            // An accepted entry is shown with decimalPlacesForCurrent places but stored with the
            // pattern ##0.0#, which gives one or two decimals.
            currentTextField.setText(MyFloat.toString(m_temp, Unit.decimalPlacesForCurrent));
            m_microstepCurrent = dff.format(m_temp);
        return true;

    }

    public String getIncrementRate()
    {
        return m_incrementRate;
    }
    /**
     * Sets the rate and field text directly, without the range checks or handleTextFieldChange.
     */
    public void setIncrementRate(String IncrementValue)
    {
        m_incrementRate = IncrementValue;
        incrementRateTextField.setText(m_incrementRate);
    }
    public String getProgrammedCurrent()
    {
        return m_microstepCurrent;
    }
    public void setStatusTextArea(String text)
    {
        statusTextArea.setText(text);
    }
    public double getPhaseAngle()
    {
        return m_phaseAngle;
    }
    public String getPosition()
    {
        return m_position;
    }

    // The test turns the motor one revolution.
    public String numberOfRevs()
    {
        return "1";
    }

    /**
     * F12 stops the test before the base class handles the key.
     */
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_F12) {
            this.stopButton_actionPerformed();
        }
        super.keyPressed(e);
    }
    /**
     * Stops polling and the worker and clears sendList. m_state and the buttons are left as they
     * were.
     */
    protected void commErrorOccurred()
    {
        stopMonitorTimer();
        if(phaseCountsThread != null)
        {
            phaseCountsThread.stop();
        }
        sendList.clear();
    }
}
