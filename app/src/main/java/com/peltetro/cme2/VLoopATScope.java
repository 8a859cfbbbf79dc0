/*
 * Runs a velocity-loop auto-tune window: it drives a sine through the amplifier's function
 * generator, sweeps its frequency, and estimates closed-loop bandwidth from traced commanded and
 * actual velocity. show checks the continuous-current setting, records the original gain,
 * current-offset, function-generator and phase-mode parameters, registers observers and starts the
 * run. closeFrame and dispose send those saved values back. BodeThread and AutoTuneThread each run
 * a loop on their own thread and block in wait(20000) on their own monitor until a traceDone call
 * or the timeout; stop clears their thread handle so the loop ends. checkForErrors, run by the
 * Start button and the status timer listener, reads event-status and fault-latch values and stops
 * a running tune when either reports a condition.
 */
package com.peltetro.cme2;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;

import java.awt.BorderLayout;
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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.WindowConstants;

public class VLoopATScope extends Oscilloscope {

    /**
     * Status text written by BodeThread at the end of a sweep and shown in statusTextLabel; it
     * stays null until a sweep has finished, and getAutoTuneResultsString returns it.
     */
    private String m_autoTuneResults = null;
    private boolean m_autoTunePassed = false;

    JPanel graphPanel = new JPanel();
    JPanel controlPanel = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JLabel autoTuneLabel = new JLabel();
    JTextField autoTuneCurrentTextField = new JTextField();
    JLabel pGainLabel = new JLabel();
    JLabel iGainLabel = new JLabel();
    JLabel pGainValue = new JLabel();
    JLabel iGainValue = new JLabel();
    JButton startButton = new JButton();
    JButton stopButton = new JButton();
    JLabel statusLabel = new JLabel();
    JLabel statusTextLabel = new JLabel();
    /**
     * Stopped by checkForErrors when the desired state drops to 0 during a run, and by closeFrame
     * when it is non-null.
     */
    protected Timer m_statusTimer;

    /**
     * Divisor in the BodeThread gain calculation: each sweep frequency divided by it gives the
     * normalized frequency passed to DSP.getSineAmp.
     */
    protected double m_traceFrequency;  // Hz
    protected static final int STATUS_TIMER_RATE = 250;  // milliseconds    
    protected final String DUTY_CYCLE = "1000";
    protected final String FGEN_CONFIG = "8193";
    protected final String SERVO_TUNE_FREQUENCY = "200";
    /**
     * Returned by getSamplePeriod and multiplied by the fundamental period in plotBandwidthData to
     * space the x axis.
     */
    protected final short TUNE_SAMPLE_PERIOD = 5;
    protected final double BODE_MAX_FREQUENCY = 200;    // Hz
    protected final double BODE_FREQUENCY_INCREMENT = 5;// Hz    
    /**
     * These working copies size the BodeThread arrays: round(200 / 5) gives 40 sweep points.
     */
    protected double BODE_MAX_FREQUENCY_IN_USE = BODE_MAX_FREQUENCY;            // Hz
    protected double BODE_FREQUENCY_INCREMENT_IN_USE = BODE_FREQUENCY_INCREMENT;// Hz

    protected String autoTuneFrequency;
    /**
     * Test amplitude in hundredths of an amp; multiplying by AMP_CONVERSION_FACTOR gives the value
     * shown in the text field, and BodeThread measures gain against it.
     */
    protected int m_commandedCurrent;
    protected short m_testFunction;
    protected String strActualLoopType;
    protected String strCommandedLoopType;
    protected TraceData.TraceGroup m_traceGroup;

    protected String m_savedCurrentLoopOffset = null;

    protected final String BODE_FGEN_CONFIG = "2";      // sine
    protected final short TRIGGER_CHANNEL = 0;
    protected final String TRIG_LEVEL_SERVO = "0";
    protected final short TRIGGER_DELAY = 0;            // samples

    protected String m_triggerLevel = null;
    protected AutoTuneThread autoTuneThread = null;
    protected BodeThread bodeThread = null;
    protected static final short MAX_BODE_CHANNELS = 2;
    protected final short DUAL_TRACE_CHANNEL_COUNT = 2;
    protected final short SINGLE_TRACE_CHANNEL_COUNT = 1;
    protected short m_measuredChannel;
    protected boolean m_ampInError = false;
    protected boolean m_userCanceled;
    protected boolean m_running;
    /**
     * Actual-velocity samples handed over by bodeTraceDone; BodeThread reads them after each
     * wake-up. It starts empty.
     */
    protected double[] m_bodeData = new double[0];
    protected boolean m_done = false;

    protected short parameterProportional, parameterIntegral;
    protected short m_pGain, m_iGain;
    protected String m_originalIntegralGain = null;
    protected String m_originalProportionalGain = null;
    protected String m_originalFgenFrequency;
    protected String m_originalFgenAmplitude;
    protected String m_originalFgenDuty;
    protected String m_originalFgenConfig;
    protected String m_originalPhaseMode;
    /**
     * -1 means no -3 dB crossing was found; BodeThread resets it at the start of every sweep and
     * reports an error if it is still -1 at the end.
     */
    protected long bandwidth = -1;

    protected ReconnectObsrv reconnectObsrv = new ReconnectObsrv();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    /**
     * Recomputed in show from the velocity display units; 1.0 is the fallback when that conversion
     * throws.
     */
    protected double AMP_CONVERSION_FACTOR = 1.0;
    protected final double AMPLITUDE_OFFSET_PERCENTAGE = 1.2;
    protected final double CONT_CURRENT_PERCENTAGE = 0.25;
    protected final double STEPPER_MAX_ALLOWABLE_CURRENT_PERCENTAGE = 0.36;
    protected final double MINIMUN_TUNE_CURRENT = 0.1;

    // for stepper motors
    private JLabel currentOffsetLabel = new JLabel();
    protected JLabel autoTuneCurrentUnitsLabel = new JLabel();
    private JLabel currentOffsetUnitsLabel = new JLabel();
    private JLabel currentOffsetValueLabel = new JLabel();
    private XYLayout xYLayout1 = new XYLayout();

    /**
     * The trace download thread is created before jbInit so it already exists when the window is
     * built and when killThreads runs during an early abort in show.
     */
    public VLoopATScope() {
        traceDownloadThread = new TraceDownloadThread(this, trace);
        screenName = "Auto Tune";
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setTraceStatus(String status) {
        // override parents implementation
    }

    /**
     * Builds the plot and control panels, and sets the loop-specific values: the test function,
     * the two gain parameter ids that every gain send, restore and flash write uses, and the trace
     * labels and group.
     */
    protected void jbInit() throws Exception {
        super.jbInit();
        screenName = "Auto Tune";
        // A window-manager close request does not dispose the frame on its own, so the parameter
        // restoration in dispose runs only when dispose is called.
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        this.getContentPane().setLayout(gridBagLayout2);

        graphPanel.setBorder(BorderFactory.createEtchedBorder());
        graphPanel.setMinimumSize(new Dimension(580, 200));

        graphPanel.setPreferredSize(new Dimension(580, 200));
        graphPanel.setLayout(borderLayout1);

        controlPanel.setBorder(BorderFactory.createEtchedBorder());
        controlPanel.setMinimumSize(new Dimension(580, 94));
        controlPanel.setPreferredSize(new Dimension(580, 94));
        controlPanel.setLayout(xYLayout1);
        autoTuneLabel.setDisplayedMnemonic('A');
        autoTuneLabel.setLabelFor(autoTuneCurrentTextField);
        autoTuneLabel.setText("Auto Tune Velocity:");
        pGainLabel.setText("Vp:");
        iGainLabel.setText("Vi:");

        m_testFunction = 14;
        parameterProportional = 39;
        parameterIntegral = 40;
        strActualLoopType = "Actual Velocity";
        strCommandedLoopType = "Commanded Velocity";
        m_traceGroup = TraceData.crntGroup;
        pGainValue.setBackground(SystemColor.info);
        pGainValue.setMinimumSize(new Dimension(40, 21));
        pGainValue.setOpaque(true);
        pGainValue.setPreferredSize(new Dimension(40, 21));
        pGainValue.setHorizontalAlignment(SwingConstants.RIGHT);
        iGainValue.setBackground(SystemColor.info);
        iGainValue.setMinimumSize(new Dimension(40, 21));
        iGainValue.setOpaque(true);
        iGainValue.setPreferredSize(new Dimension(40, 21));
        iGainValue.setHorizontalAlignment(SwingConstants.RIGHT);
        plot2D.setPreferredSize(new Dimension(550, 196));
        startButton.setMnemonic('S');
        startButton.setText("Start");
        startButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                startButton_actionPerformed(e);
            }
        });
        stopButton.setMnemonic('T');
        stopButton.setText("Stop");
        stopButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                stopButton_actionPerformed();
            }
        });
        statusLabel.setText("Status:");
        statusTextLabel.setBackground(SystemColor.info);
        statusTextLabel.setMinimumSize(new Dimension(219, 18));
        statusTextLabel.setOpaque(true);
        statusTextLabel.setPreferredSize(new Dimension(219, 18));

        // Pressing Enter validates and sends the typed amplitude; on success focus moves to Start,
        // otherwise it stays in the field so the value can be corrected.
        autoTuneCurrentTextField.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (autoTuneTextField_valueChanged()) {
                    startButton.requestFocus();
                } else {
                    autoTuneCurrentTextField.requestFocus();
                }
            }
        });

        // On focus loss the field is validated only when GUI events are not inhibited, the loss is
        // permanent, and the text differs from the formatted current amplitude, so tabbing away
        // unchanged sends nothing.
        autoTuneCurrentTextField.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent e) {
                String cmdCurrentString = MyDouble.toString(m_commandedCurrent * AMP_CONVERSION_FACTOR, Unit.decimalPlacesForCurrent);
                if (!m_inhibitGuiEvents
                        && !e.isTemporary()
                        && autoTuneCurrentTextField.getText().compareTo(cmdCurrentString) != 0) {
                    if (!autoTuneTextField_valueChanged()) {
                        autoTuneCurrentTextField.requestFocus();
                    }
                }
            }
        });

        autoTuneCurrentTextField.setMinimumSize(new Dimension(54, 21));
        autoTuneCurrentTextField.setPreferredSize(new Dimension(54, 21));
        currentOffsetLabel.setText("Current Offset:");
        autoTuneCurrentUnitsLabel.setText("A");
        currentOffsetUnitsLabel.setText("A");

        currentOffsetValueLabel.setMaximumSize(new Dimension(54, 17));
        currentOffsetValueLabel.setMinimumSize(new Dimension(54, 17));
        currentOffsetValueLabel.setPreferredSize(new Dimension(54, 17));
        currentOffsetValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        graphPanel.add(plot2D, BorderLayout.SOUTH);
        plot2D.setBackground(new Color(160, 164, 167));
        plot2D.getDataPanel().setBackground(TRACE_BACKGROUND_COLOR);
        plot2D.getDataPanel().setGridColor(new Color(38, 65, 90));
        plot2D.setFont(new Font("Dialog", Font.PLAIN, 10));
        this.getContentPane().add(graphPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
        this.getContentPane().add(controlPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 5, 9, 5), 0, 0));
        controlPanel.add(closeButton, new XYConstraints(500, 52, -1, -1));
        controlPanel.add(startButton, new XYConstraints(302, 52, -1, -1));
        controlPanel.add(pGainLabel, new XYConstraints(32, 61, -1, -1));
        controlPanel.add(stopButton, new XYConstraints(385, 52, -1, -1));
        controlPanel.add(statusLabel, new XYConstraints(302, 18, -1, -1));
        controlPanel.add(statusTextLabel, new XYConstraints(348, 17, -1, -1));
        controlPanel.add(iGainValue, new XYConstraints(138, 59, -1, -1));
        controlPanel.add(currentOffsetLabel, new XYConstraints(32, 35, -1, -1));
        controlPanel.add(currentOffsetUnitsLabel, new XYConstraints(185, 35, -1, -1));
        controlPanel.add(currentOffsetValueLabel, new XYConstraints(138, 35, 42, -1));
        controlPanel.add(autoTuneCurrentUnitsLabel, new XYConstraints(185, 9, -1, -1));
        controlPanel.add(autoTuneCurrentTextField, new XYConstraints(138, 7, 42, -1));
        controlPanel.add(iGainLabel, new XYConstraints(117, 61, -1, -1));
        controlPanel.add(autoTuneLabel, new XYConstraints(32, 9, -1, -1));
        controlPanel.add(pGainValue, new XYConstraints(59, 59, -1, -1));
        autoTuneCurrentTextField.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    /**
     * Runs the full setup only on the first show; once the window is visible, later calls just
     * pass through to the parent.
     */
    public void show() {

        if (isVisible()) {
            super.show();
            return;
        }

        try {
            // Scales raw counts to display units: the factor is the reciprocal of one internal
            // unit expressed in the trajectory velocity units.
            AMP_CONVERSION_FACTOR = 1.0 / Unit.intToIu(1, Unit.getTrajectoryVelocityUnits());
        } catch (Exception ex) {
            AMP_CONVERSION_FACTOR = 1.0;
        }

        stepperCapableAmp = MainApplication.progMgr.ampInUse.features.isAmpStepperCapable();
        stepperEnabledAmp = MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled();

        // Observers are registered before the current checks, so each abort path below removes
        // them again before disposing.
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        MainApplication.progMgr.reconnectNotifier().addObserver(reconnectObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);

        // The continuous current is read in hundredths of an amp: 400 means 4.00 A and passes,
        // while 5 (0.05 A) falls below the 0.1 A minimum and aborts. Either abort clears auto-tune
        // mode, removes observers, stops threads and disposes without starting a run.
        short continuousCurrent = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 34, (short) 0));
        String contCurrentName = MainApplication.progMgr.ampInUse.features.getContinuousCurrentLabelText();

        // Abort Here
        if (continuousCurrent == 0) {
            CmeMsgBox.displayWarningDialog(this, "The " + contCurrentName + " setting in the Current Loop screen\n"
                    + "is set to 0A. " + screenName + " can not be performed.", screenName);
            MainApplication.mainFrame.setAutoTuneMode(false);
            removeObservers();
            killThreads();
            super.dispose();
            return;
        }

        // Abort Here
        if (((continuousCurrent / 100.0f) < MINIMUN_TUNE_CURRENT)) {
            CmeMsgBox.displayWarningDialog(this, contCurrentName + " setting in the Current\n"
                    + "Loop screen is set below minimum of " + MINIMUN_TUNE_CURRENT + " A.\n"
                    + screenName + " can not be performed.", screenName);
            MainApplication.mainFrame.setAutoTuneMode(false);
            removeObservers();
            killThreads();
            super.dispose();
            return;
        }

        closeButton.requestFocus();

        currentOffsetLabel.setVisible(stepperEnabledAmp);
        currentOffsetValueLabel.setVisible(stepperEnabledAmp);
        currentOffsetUnitsLabel.setVisible(stepperEnabledAmp);

        // Example: with a continuous current of 400 (4.00 A) a stepper-capable amp starts at 100,
        // that is 1.00 A.
        if (stepperCapableAmp) {
            // Set value to 25% of continuous Current setting...
            m_commandedCurrent = (short) (int) (continuousCurrent * CONT_CURRENT_PERCENTAGE);
        } else {
            // The default is in amps; m_commandedCurrent holds hundredths of an amp.
            m_commandedCurrent = (int) Math.round(MainApplication.progMgr.ampInUse.features.getDefaultAutoTuneCurrent() * 100);
        }

        // Originals are read from the local cache before anything is sent, so
        // restoreOriginalValues, restoreFgenSettings and dispose can put them back later.
        m_originalIntegralGain = MainApplication.progMgr.ampInUse.getParameterLocalValue(parameterIntegral, (short) 0);
        m_originalProportionalGain = MainApplication.progMgr.ampInUse.getParameterLocalValue(parameterProportional, (short) 0);

        m_savedCurrentLoopOffset = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 174, (short) 37);
        
        m_originalFgenFrequency = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 153, (short) 7);
        m_originalFgenAmplitude = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 154, (short) 37);
        m_originalFgenConfig = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 152, (short) 0);
        m_originalFgenDuty = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 155, (short) 0);
        m_originalPhaseMode = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 178, (short) 0);

        // Stepper-capable amps get phase mode 0 for the run; dispose restores the saved
        // m_originalPhaseMode.
        if (stepperCapableAmp) {
            sendParameter((short) 178, Short.toString((short) 0), (short) 0);
        }

        // Start stays disabled while the tune runs; checkForErrors enables it again once no fault
        // is present and nothing is running.
        initAutoTune();
        startButton.setEnabled(false);
        startAutoTune();
        m_ampInError = false;

        addKeyListeners(getContentPane().getComponents());
        addKeyListeners(controlPanel.getComponents());

        super.show();
    }

    /**
     * Stepper-enabled amps get an offset derived from the test amplitude with the 1.2 factor,
     * which the existing note requires to be at least 20% higher; other amps get 0. The value is
     * sent to parameter 174 and, for steppers, also shown in the offset label.
     */
    protected void handleOffsetCurrent() {

        if (stepperEnabledAmp) {

            // Note: Autophase offset current must be set at least 20% higher
            // Than the Auto Tune setting for the Velocity loop.

            m_currentLoopOffset = getOffsetCurrent(m_commandedCurrent * AMP_CONVERSION_FACTOR, AMPLITUDE_OFFSET_PERCENTAGE);

        } else { // not a stepper to set the offset to 0

            m_currentLoopOffset = "0";

            if (MyDouble.parseDouble(m_currentLoopOffset) != 0) {
                int answer = CmeMsgBox.displayOkCancelDialog(
                        "Auto phasing can not be performed with a\n"
                        + "Current Offset value other than 0.  If you continue\n"
                        + "the Current Offset will temporarily be set to 0.",
                        "Resetting Current Offset",
                        JOptionPane.WARNING_MESSAGE);
                if (answer != JOptionPane.OK_OPTION) {
                    MainApplication.mainFrame.setAutoTuneMode(false);
                    killThreads();
                    super.dispose();
                    return;
                }
            }
        }
        // m_currentLoopOffset also feeds updateIloopOffset, which copies it into the local cache
        // when the amplifier confirms parameter 174.
        sendParameter((short) 174, m_currentLoopOffset, (short) 37);
        if (stepperEnabledAmp) {
            currentOffsetValueLabel.setText(m_currentLoopOffset);
        }
    }

    /**
     * Has an empty body in this class; show, the Start button and refreshScreen call it before any
     * run is started.
     */
    protected synchronized void initAutoTune() {
    }

    protected void startAutoTune() {
    }

    /**
     * Called from plotBandwidthData with the actual-velocity channel; storing the data before
     * calling traceDone ensures the woken BodeThread reads the new trace and not the previous one.
     */
    public void bodeTraceDone(double[] traceData) {
        m_bodeData = traceData;
        bodeThread.traceDone();
    }

    // returns true if parameter successfully sent
    private boolean autoTuneTextField_valueChanged() {

        // data integrity check
        if (!checkCurrentSignal()) {
            return false;
        }
        // Only reached when checkCurrentSignal accepted the input; an over-limit entry has already
        // been replaced by the limit text, so newData holds the clamped value. Example: typing 3.0
        // with a 1.8 A limit stores 180.
        m_inhibitGuiEvents = true;
        String newData = autoTuneCurrentTextField.getText();
        // On a failed send, the field shows m_commandedCurrent again and the last entry of
        // sendList is removed before returning false.
        if (!sendParameter((short) 154, newData, (short) 37)) {
            double amplitude = m_commandedCurrent * AMP_CONVERSION_FACTOR;
            autoTuneCurrentTextField.setText(MyDouble.toString(amplitude, Unit.decimalPlacesForCurrent));
            sendList.removeLast();
            return false;
        }

        // store value
        m_commandedCurrent = (short) (int) (MyDouble.parseDouble(newData) * 100);
        // Stepper-capable amps recompute and send the current offset because it depends on the new
        // amplitude.
        if (stepperCapableAmp) {
            handleOffsetCurrent();
        }
        m_inhibitGuiEvents = false;
        return true;
    }

    /**
     * checkForErrors returns true when the amplifier reports a condition; in that case Start does
     * nothing.
     */
    void startButton_actionPerformed(ActionEvent e) {
        if (checkForErrors()) {
            return;
        }
        initAutoTune();
        startButton.setEnabled(false);
        startAutoTune();
    }

    /**
     * Marking the run as user-canceled makes closeFrame restore the original gains later. The test
     * amplitude is zeroed and the amp disabled before the trace is stopped.
     */
    void stopButton_actionPerformed() {
        m_userCanceled = true;
        startButton.setEnabled(true);
        killThreads();
        removeCurrentFromMotor();
        stopTrace();
        statusTextLabel.setText("Ready");
        setRunning(false);
    }

    /**
     * Synchronized on the frame, so the one-second wait at the end releases its monitor and can
     * end early when updateIloopOffset or updateMaxSamples calls notifyAll.
     */
    private synchronized void closeFrame() {

        killThreads();

        if (m_statusTimer != null) {
            m_statusTimer.stop();
        }

        // The amplifier is touched only when progMgr reports it active. The original gains are
        // resent only if the user canceled or a run is still going; a completed run keeps its
        // gains unless the caller restores them.
        if (MainApplication.progMgr.isAmpActive()) {		// prevent attempt to exit before ampInUse is set
            removeCurrentFromMotor();

            if (m_userCanceled || m_running) {
                restoreOriginalValues();
            }
        }

        // The offset saved in show is restored whether or not the amplifier is active.
        m_currentLoopOffset = m_savedCurrentLoopOffset;
        sendParameter((short) 174, m_savedCurrentLoopOffset, (short) 37);

        try {
            wait(1000);
        } catch (InterruptedException ie) {
        }
    }

    /**
     * Order matters: closeFrame stops threads and zeroes current first, then observers are removed
     * so no further updates reach the closed window, and only then are function-generator and
     * phase-mode values restored.
     */
    public void dispose() {
        closeFrame();
        MainApplication.mainFrame.setAutoTuneMode(false);

        removeObservers();
        setRunning(false);
        restoreFgenSettings();

        if (stepperCapableAmp) {
            MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 178, m_originalPhaseMode, (short) 0);		//restore original phase mode
            sendParameter((short) 178, m_originalPhaseMode, (short) 0);
        }

        removeKeyListeners(getContentPane().getComponents());
        removeKeyListeners(controlPanel.getComponents());
        super.dispose();
    }

    // Return fgen parameters to their original values...
    private void restoreFgenSettings() {
        // Each value is written to the local cache and sent to the amplifier, so the other screens
        // see the original function-generator settings without a fresh read.
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 153, m_originalFgenFrequency, (short) 7);
        sendParameter((short) 153, m_originalFgenFrequency, (short) 7);

        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 154, m_originalFgenAmplitude, (short) 37);
        sendParameter((short) 154, m_originalFgenAmplitude, (short) 37);

        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 152, m_originalFgenConfig, (short) 0);
        sendParameter((short) 152, m_originalFgenConfig, (short) 0);

        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 155, m_originalFgenDuty, (short) 0);
        sendParameter((short) 155, m_originalFgenDuty, (short) 0);
    }

    /**
     * stop only clears each worker's thread handle (BodeThread also notifies); a worker blocked in
     * wait leaves its loop at the next handle check after it wakes.
     */
    private void killThreads() {
        if (autoTuneThread != null) {
            autoTuneThread.stop();
        }
        if (bodeThread != null) {
            bodeThread.stop();
        }
        if (traceDownloadThread != null) {
            traceDownloadThread.stop();
        }
    }

    /**
     * The amplitude field is disabled while running, so the test current cannot change mid-sweep.
     */
    protected void setRunning(boolean b) {
        m_running = b;
        autoTuneCurrentTextField.setEnabled(!b);
    }

    /**
     * Sets the function-generator amplitude to 0 and the working desired state to 0, which
     * checkForErrors also reads.
     */
    private void removeCurrentFromMotor() {
        sendParameter((short) 154, "0", (short) 0);
        MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
    }

    private void removeObservers() {
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        MainApplication.progMgr.reconnectNotifier().deleteObserver(reconnectObsrv);
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
    }

    /**
     * Routes trace sub-command replies into the matching fields; sub-command 8 arrives in
     * nanoseconds and is stored in seconds, as plotBandwidthData expects.
     */
    protected void updateLocalTrace(CommCommand cmd) {

        switch (cmd.getSubCommand()) {
            case 0:
                m_maxChannels = trace.setLocalMaxChannels(cmd);
                break;
            case 1:
                trace.setLocalTraceStatus(cmd);
                break;
            case 6:
                m_availableSamples = trace.setLocalAvailableSamples(cmd);
                break;
            case 8:
                m_fundamentalPeriod = trace.setLocalFundamentalPeriod(cmd) * 1.0e-9; // nanoseconds to seconds
                break;
            case 9:
                updateMaxSamples(cmd);
            default:
                break;
        }
    }

    /**
     * Synchronized so notifyAll can wake any thread waiting on the frame's monitor once the
     * maximum sample count is known.
     */
    private synchronized void updateMaxSamples(CommCommand cmd) {
        m_maxSamples = trace.setLocalMaximumSamples(cmd);
        notifyAll();
    }

    /**
     * An amplitude reply re-shows m_commandedCurrent rather than the value in the reply; replies
     * with ids 0 and 1 write m_pGain and m_iGain into the local cache under the gain parameter
     * ids.
     */
    protected void updateLocalParameter(CommCommand cmd) {

        short paramId = cmd.getParameterId();

        switch (paramId) {
            case 154:
                autoTuneCurrentTextField.setText(MyDouble.toString(m_commandedCurrent * AMP_CONVERSION_FACTOR, Unit.decimalPlacesForCurrent));
                break;
            case 174:	// get updated value.
                updateIloopOffset(cmd);
                break;
            case 0:
                MainApplication.progMgr.ampInUse.setParameterLocalValue(parameterProportional, Short.toString(m_pGain), (short) 0);
                break;
            case 1:
                MainApplication.progMgr.ampInUse.setParameterLocalValue(parameterIntegral, Short.toString(m_iGain), (short) 0);
            default:
                break;
        }
    }

    /**
     * Copies the offset the window last sent into the local cache, then wakes any wait on the
     * frame, such as the one in closeFrame.
     */
    private synchronized void updateIloopOffset(CommCommand cmd) {
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 174, m_currentLoopOffset, (short) 37);
        notifyAll();
    }

    /**
     * Returns "-1" when no bandwidth was measured.
     */
    public String getBandwidth() {
        return Long.toString(bandwidth);
    }

    public String getProportionalGain() {
        return Short.toString(m_pGain);
    }

    public String getIntegralGain() {
        return Short.toString(m_iGain);
    }

    public String getProportionalGainOriginal() {
        return m_originalProportionalGain;
    }

    public String getIntegralGainOriginal() {
        return m_originalIntegralGain;
    }

    /**
     * Updating the originals here means later restores, such as closeFrame after a cancel, keep
     * the accepted gains instead of reverting them.
     */
    public void keepInRam() {
        sendParameter(parameterProportional, Short.toString(m_pGain), (short) 0);
        sendParameter(parameterIntegral, Short.toString(m_iGain), (short) 0);
        m_originalIntegralGain = Short.toString(m_iGain);
        m_originalProportionalGain = Short.toString(m_pGain);
    }

    /**
     * Sends both gains and writes each one to flash, then updates the originals so a later restore
     * does not undo the saved values.
     */
    public void saveAutoTuneToFlash() {
        sendParameter(parameterProportional, Short.toString(m_pGain), (short) 0);
        sendParameter(parameterIntegral, Short.toString(m_iGain), (short) 0);
        writeParamToFlash(parameterIntegral);
        writeParamToFlash(parameterProportional);
        m_originalIntegralGain = Short.toString(m_iGain);
        m_originalProportionalGain = Short.toString(m_pGain);
    }

    /**
     * Keeps m_pGain and m_iGain, the labels and the amplifier in step; the strings saved in show
     * must parse as shorts or this throws NumberFormatException.
     */
    public void restoreOriginalValues() {
        m_pGain = Short.parseShort(m_originalProportionalGain);
        pGainValue.setText(m_originalProportionalGain);
        sendParameter(parameterProportional, m_originalProportionalGain, (short) 0);

        m_iGain = Short.parseShort(m_originalIntegralGain);
        iGainValue.setText(m_originalIntegralGain);
        sendParameter(parameterIntegral, m_originalIntegralGain, (short) 0);
    }

    /**
     * Applies the caller's gains the same way restoreOriginalValues applies the originals: field,
     * label, then send.
     */
    public void setTuneValues(String m_desiredProportionalGain, String m_desiredIntegralGain) {
        m_pGain = Short.parseShort(m_desiredProportionalGain);
        pGainValue.setText(m_desiredProportionalGain);
        sendParameter(parameterProportional, m_desiredProportionalGain, (short) 0);

        m_iGain = Short.parseShort(m_desiredIntegralGain);
        iGainValue.setText(m_desiredIntegralGain);
        sendParameter(parameterIntegral, m_desiredIntegralGain, (short) 0);
    }

    /**
     * Only mode 2 draws anything; for any other mode the plot is just cleared.
     */
    protected void plotData() {
        plot2D.clear();
        switch (m_mode) {
            case 2:
                plotBandwidthData();
                break;
            default:
                break;
        }
    }

    /**
     * Builds two traces from m_yData and also passes the actual channel to bodeTraceDone, so every
     * plotted Bode trace advances the sweep.
     */
    private void plotBandwidthData() {
        // scale the trace data by the conversion factor for display

        int size = m_yData[0].length;
        // The y arrays are always sized for two channels; channels at or beyond
        // m_activeChannelCount stay zero.
        double[][] yData = new double[MAX_BODE_CHANNELS][size];
        m_xData = new double[size];
        for (int i = 0; i < size; i++) {
            // Example: with a 50 microsecond fundamental period and a sample period of 5, points
            // are 250 microseconds apart.
            m_xData[i] = i * (m_fundamentalPeriod * TUNE_SAMPLE_PERIOD);
        }
        for (short i = 0; i < m_activeChannelCount; i++) {
            for (int j = 0; j < yData[i].length; j++) {
                yData[i][j] = m_yData[i][j] * AMP_CONVERSION_FACTOR;
            }
        }
        TraceData[] traceDataArray = new TraceData[m_activeChannelCount];
        TraceData.TraceVar[] traceVars = new TraceData.TraceVar[m_activeChannelCount];
        // Channel 0 is labeled commanded velocity and channel 1 actual velocity, matching the
        // trace variables BodeThread.start assigns.
        traceVars[0] = new TraceData.TraceVar(25, strCommandedLoopType, m_traceGroup);
        traceVars[1] = new TraceData.TraceVar(23, strActualLoopType, m_traceGroup);
        for (int i = 0; i < m_activeChannelCount; i++) {
            traceDataArray[i] = new TraceData(m_xData, yData[i], colorArray[i], traceVars[i]);
        }
        // Channel 1 is unscaled here because the gain is computed against m_commandedCurrent in
        // the same raw units.
        bodeTraceDone(m_yData[1]);

        plot2D.add(traceDataArray);
    }

    protected short getSamplePeriod() {
        return TUNE_SAMPLE_PERIOD;
    }

    /**
     * A communication error stops the run and sends the original gains back.
     */
    protected void commErrorOccurred() {
        stopForError();
    }

    //  closes the screen when the program reconnects
    protected class ReconnectObsrv implements Observer {

        /**
         * Each reconnect notification closes the window through dispose, so the saved parameters
         * are restored to the reconnected amplifier.
         */
        public void update(Observable observable, Object arg) {
            dispose();
        }
    }

    protected class StatusTimerListener implements ActionListener {

        public void actionPerformed(ActionEvent evt) {
            checkForErrors();
        }
    }

    /**
     * Returns true when either status value shows a masked bit, after setting the status text and
     * disabling Start; returns false otherwise and enables Start if no run is active. A message
     * box appears only when a run was active.
     */
    private boolean checkForErrors() {

        String message;
        short desiredState = MainApplication.progMgr.ampInUse.getWorkingDesiredState();
        int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 160, (short) 0));
        int faultLatch = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 164, (short) 0));

        // A run whose desired state has dropped to 0 is treated like a Stop press, and the status
        // timer is halted first.
        if (m_running && desiredState == 0){
            m_statusTimer.stop();
            stopButton_actionPerformed();
        }        
        
        // Only the bits in the event-status mask and the low ten fault-latch bits count; with both
        // clear, an earlier error message is replaced by Ready.
        if ((eventStatus & 0x40070e7f) == 0
                && (faultLatch & 0x3ff) == 0) {
            if (m_ampInError) {
                statusTextLabel.setText("Ready");
            }
            m_ampInError = false;
            if (!m_running) {
                startButton.setEnabled(true);
            }
            return false;
        }

        m_ampInError = true;
        message = null;
        // The checks run in order and the first match wins, so an event status with both the
        // hardware-disable and limit-switch bits is reported as hardware disable.
        if ((eventStatus & 0x800) == 0x800) {
            statusTextLabel.setText("Amp Disabled by hardware");
            message = "The Amplifier is disabled by hardware. You need to\n"
                    + "remove this condition in order to run " + screenName + ".";
        } else if ((eventStatus & 0x200) == 0x200) {
            statusTextLabel.setText("Positive Limit Switch Active");
            message = "The positive limit switch is active.  You need to\n"
                    + "remove this condition in order to run " + screenName + ".";
        } else if ((eventStatus & 0x400) == 0x400) {
            statusTextLabel.setText("Negative Limit Switch Active");
            message = "The negative limit switch is active.  You need to\n"
                    + "remove this condition in order to run " + screenName + ".";
        } else if ((eventStatus & 0x40) == 0x40) {
            statusTextLabel.setText("Motor Phasing Error");
            message = "The amplifier has detected a Motor Phasing Error.\n"
                    + "Remove this condition by running Auto Phase.";
        } else {
            statusTextLabel.setText("Faults Present - view Error Log");
            message = "There are one or more faults present in the Amplifier.\n"
                    + "You need to remove the fault conditions in order to\n"
                    + "run " + screenName + ". Use the Error Log to view the faults.";
        }
        if (m_running) {
            stopForError();
            CmeMsgBox.displayWarningDialog(this, message, screenName + " Error");
        }
        startButton.setEnabled(false);
        return true;
    }

    /**
     * Unlike the Stop button, this also sends the original gains back, so a failed run leaves the
     * amplifier with its starting tuning.
     */
    private void stopForError() {
        setRunning(false);
        killThreads();
        removeCurrentFromMotor();
        stopTrace();
        restoreOriginalValues();
    }

    /**
     * Repeats one cycle until stopped: send both gains, update the labels, start a trace, then
     * wait up to 20 seconds for traceDone.
     */
    private class AutoTuneThread implements Runnable {

        private Thread autoTuneThread = null;
        private boolean m_threadRunning;

        /**
         * A second start while a thread exists does nothing and still returns true.
         */
        public boolean start() {

            if (autoTuneThread == null) {
                autoTuneThread = new Thread(this);

                autoTuneThread.start();
                m_threadRunning = true;
            }

            return true;
        }

        public boolean isRunning() {
            return m_threadRunning;
        }

        /**
         * run is synchronized on this object, so traceDone cannot signal until run reaches wait,
         * which releases the monitor.
         */
        public synchronized void run() {
            Thread myThread = Thread.currentThread();
            while (autoTuneThread == myThread) {

                sendParameter(parameterProportional, Short.toString(m_pGain), (short) 0);
                pGainValue.setText(Short.toString(m_pGain));
                sendParameter(parameterIntegral, Short.toString(m_iGain), (short) 0);
                iGainValue.setText(Short.toString(m_iGain));

                // The handle is checked again after the sends so a stop that happens during them
                // skips startTrace.
                if (autoTuneThread != myThread) {
                    return;
                }

                startTrace();

                try {
                    wait(20000);
                } catch (InterruptedException ie) {
                }
            }
            m_threadRunning = false;
        }

        /**
         * Clears the handle only; a waiting run exits once traceDone or the 20-second timeout
         * wakes it.
         */
        public void stop() {
            autoTuneThread = null;
        }

        public synchronized void traceDone() {
            notifyAll();
        }
    }

    /**
     * Sweeps the sine frequency, takes one trace per step and converts the actual-velocity
     * amplitude into a gain in dB, stopping after the response has fallen past -3 dB.
     */
    protected class BodeThread implements Runnable {

        private Thread bodeThread = null;
        private double[] bode;
        private double[] frequency;
        private double[] cmd;
        private double[] actual;
        private boolean m_threadRunning;

        /**
         * Constructing the object changes shared state: it sets two active channels and sends the
         * test amplitude before start is called.
         */
        public BodeThread() {
            // always uses two channels
            m_activeChannelCount = MAX_BODE_CHANNELS;	// active channels
            sendParameter((short) 154, Integer.toString(m_commandedCurrent), (short) 0);
            bode = new double[(int) Math.round(BODE_MAX_FREQUENCY_IN_USE / BODE_FREQUENCY_INCREMENT_IN_USE)];
            frequency = new double[bode.length];
        }

        /**
         * Trace variables and the maximum-sample request are sent while still synchronized; the
         * one-second wait then releases the monitor before the worker thread is created.
         */
        public synchronized boolean start() {

            if (bodeThread == null) {
                // Set Trace Variable 0 to Commanded Velocity...
                sendCommand(AmplifierCmdUtils.buildSetTraceVarCmd(MainApplication.progMgr.ampInUse.getNodeId(), MainApplication.progMgr.ampInUse.getAxisNumber(), (short) 0, (short) 25));
                m_traceVariableFwValues[0] = 25;
                m_traceVariableUnits[0] = Unit.getTrajectoryVelocityUnits();
                // Set Trace Variable 1 to Actual Velocity...
                sendCommand(AmplifierCmdUtils.buildSetTraceVarCmd(MainApplication.progMgr.ampInUse.getNodeId(), MainApplication.progMgr.ampInUse.getAxisNumber(), (short) 1, (short) 23));
                m_traceVariableFwValues[1] = 23;
                m_traceVariableUnits[1] = Unit.getTrajectoryVelocityUnits();

                trace.setActiveChannelCount(m_activeChannelCount);
                clearRemainingChannels(2);
                sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                        (byte) 15,
                        (short) 9, "Get Maximum Samples"));

                try {
                    wait(1000);
                } catch (InterruptedException e) {
                }

                bodeThread = new Thread(this);
                bodeThread.start();
                m_threadRunning = true;
            }

            return true;
        }

        public boolean isRunning() {
            return m_threadRunning;
        }

        /**
         * Switches the function generator to sine, clears the previous bandwidth, marks the window
         * as running and fills the frequency table before the first step.
         */
        public synchronized void run() {

            Thread myThread = Thread.currentThread();
            sendParameter((short) 152, BODE_FGEN_CONFIG, (short) 0);		// sine wave

            bandwidth = -1;

            setRunning(true);
            // Example with 40 points: frequencies run 10, 15, 20, … up to 205 Hz.
            frequency[0] = 10;		// Hz
            for (int i = 1; i < bode.length; i++) {
                frequency[i] = frequency[i - 1] + BODE_FREQUENCY_INCREMENT;
            }
            for (int i = 0; i < bode.length; i++) {

                // The frequency is sent before the stop check so that each trace is taken at the
                // frequency that index i represents.
                sendParameter((short) 153, MyDouble.toString(frequency[i], 0), (short) 7);
                if (bodeThread != myThread) {
                    return;
                }
                startTrace();
                try {
                    wait(20000);
                } catch (InterruptedException ie) {
                }

                if (bodeThread != myThread) {
                    return;
                }
                // Gain in dB is 20·log10(measured amplitude / m_commandedCurrent); the quotient of
                // natural logs gives the base-10 log. Example: half the commanded amplitude gives
                // about -6 dB.
                bode[i] = 20.0 * Math.log(DSP.getSineAmp(m_bodeData, frequency[i] / m_traceFrequency) / m_commandedCurrent) / Math.log(10);
                // we continue looping until we have passed a marker below
                // -3db AND one above -3db. figure out where it crosses -3db.

                if (i > 0 && bode[i] < -3.0 && bode[i - 1] < -3.0) {
                    // Two points in a row below -3 dB end the sweep; if the first two points are
                    // both below, it ends with bandwidth still -1.
                    break;
                }
                if (i > 0 && bode[i] < -3.0 && bode[i - 1] > -3.0) {
                    // Linear interpolation back from frequency[i]. Example: bode[i-1] = -2,
                    // bode[i] = -4 at 50 Hz gives 50 - 5·(-1)/(-2) = 47.5, truncated to 47, then
                    // 5·round(9.4) = 45 Hz.
                    double bw = (long) (frequency[i] - (BODE_FREQUENCY_INCREMENT * (bode[i] + 3.0)) / (bode[i] - bode[i - 1]));

                    // quantize the frequency to the nearest frequency increment
                    bandwidth = (long) BODE_FREQUENCY_INCREMENT * Math.round(bw / BODE_FREQUENCY_INCREMENT);

                }
            }
            // reset current to 0 amps
            sendParameter((short) 154, "0", (short) 0);
            // Current is zeroed and the amp disabled before the results are reported, whether or
            // not the sweep succeeded.
            MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);

            // bandwidth still at -1 means no crossing was found, and the status text reports an
            // error instead of completion.
            if (bandwidth == -1) {
                m_autoTuneResults = "Error measuring bandwidth.";
                statusTextLabel.setText(m_autoTuneResults);
            } else {
                m_autoTuneResults = "Auto Tune complete.";
                statusTextLabel.setText(m_autoTuneResults);
            }
            m_running = false;
            displayAutoTuneResults();
            setRunning(false);
            m_threadRunning = false;
        }

        /**
         * Notifies before clearing the handle; run cannot wake until stop releases the monitor, so
         * by then the handle is null and run returns at its next check.
         */
        public synchronized void stop() {
            notifyAll();
            bodeThread = null;
        }

        public synchronized void traceDone() {
            notifyAll();
        }
    }

    protected void refreshScreen() {
        initAutoTune();
    }

    /**
     * Validates the field text, not m_commandedCurrent. Parse errors, negative values and values
     * under 0.1 A are rejected: the field reverts and false is returned. Above the limit, the
     * field is set to the limit and true is returned.
     */
    private boolean checkCurrentSignal() {
        float contCurrLim;
        String currentContValue;
        float m_temp;

        double amplitude = m_commandedCurrent * AMP_CONVERSION_FACTOR;

        // The limit is the continuous current in amps; stepper-capable amps may use only 36% of
        // it, for example 5.0 A gives 1.8 A.
        contCurrLim = MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 34, (short) 37));
        if (stepperCapableAmp) {
            contCurrLim = (float) (contCurrLim * STEPPER_MAX_ALLOWABLE_CURRENT_PERCENTAGE);
        }
        // The pattern gives at least one and at most two decimals, so 1.8 is shown as "1.8" and
        // 1.875 as "1.88".
        DecimalFormat df = new DecimalFormat("####0.0#");
        currentContValue = df.format(contCurrLim);

        try {
            m_temp = MyFloat.parseUserInputFloat(autoTuneCurrentTextField.getText());
        } catch (ParseException e) {
            CmeMsgBox.displayWarningDialog(this, "Parameter Input Error", "Parameter Error");
            autoTuneCurrentTextField.setText(MyDouble.toString(amplitude, Unit.decimalPlacesForCurrent));
            return false;
        }

        if (m_temp < 0) {
            CmeMsgBox.displayWarningDialog(this, "Test current must be a positive value.", "Parameter Error");
            autoTuneCurrentTextField.setText(MyDouble.toString(amplitude, Unit.decimalPlacesForCurrent));
            return false;
        }

        if (m_temp < MINIMUN_TUNE_CURRENT) {
            CmeMsgBox.displayWarningDialog(this, "Test current is under minimum current Limit " + MINIMUN_TUNE_CURRENT + " A.\n", "Settings Error");
            autoTuneCurrentTextField.setText(MyDouble.toString(amplitude, Unit.decimalPlacesForCurrent));
            return false;
        }

        // The field is overwritten with the formatted limit, which the caller then reads and sends
        // as the new amplitude.
        if (m_temp > contCurrLim) {
            String overCurrentMsg = "Test current exceeds Continuous Current Limit.\n"
                    + "Setting to Continuous Current Limit. ";
            if (stepperCapableAmp) {
                overCurrentMsg = "Test current exceeds limit.\n Valid range 0.1 A to " + currentContValue + " A.\n"
                        + "Setting to Max Limit. ";
            }
            String amplitudeContCurrLim = MyDouble.toString(m_commandedCurrent * AMP_CONVERSION_FACTOR, Unit.decimalPlacesForCurrent);

            CmeMsgBox.displayWarningDialog(this,
                    overCurrentMsg
                    + currentContValue + " A.", "Settings Error");
            autoTuneCurrentTextField.setText(currentContValue);
        }
        return true;
    }

    public String getAutoTuneResultsString() {
        return m_autoTuneResults;
    }

    public boolean autoTunePassed() {
        return m_autoTunePassed;
    }

    /**
     * Has an empty body in this class; BodeThread calls it after setting the result text and
     * before clearing the running state.
     */
    protected void displayAutoTuneResults() {
    }
}
