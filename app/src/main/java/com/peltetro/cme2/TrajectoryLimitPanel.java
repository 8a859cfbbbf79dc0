/*
 * Shows and edits the amplifier's trajectory limits: velocity, acceleration, deceleration, abort
 * deceleration, jerk and, where the amplifier supports it, abort jerk. Values flow in from the
 * amplifier's local parameter cache through updateGUI, which is fed by readAllParameters, by
 * command-complete notifications and by a 500 ms timer that requests fresh values from the
 * amplifier. Edits flow out through the *_valueChanged methods, which check the cross-field rules,
 * hand the text to handleTextFieldChange and, for velocity, accel and decel, may start an update
 * move. setVisible(true) must run before anything else, because it binds the amplifier and
 * registers the observers; setVisible(false) undoes that through cleanUp.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * The GUI panel for the Trajectory Limit settings.
 */
public class TrajectoryLimitPanel extends CME2Panel implements ActionListener {

    /**
     * Amplifier bound when the panel is shown; every read, validation and command in this panel
     * goes through it.
     */
    private Amplifier ampInUse;
    /**
     * Cached when the panel is shown; decides whether the abort-jerk row is visible, read, polled,
     * enabled and set to defaults.
     */
    private boolean abortJerkCapable;
    /**
     * Last value accepted or displayed for each field. A field is only re-rendered when the new
     * value differs from its cached value. Edited text is compared against the cached value, and
     * restored from it when an edit is rejected. A null cache forces the next update to be
     * written.
     */
    private String m_velocityLimit;
    private String m_maxAccel;
    private String m_maxDecel;
    private String m_abortDecel;
    private String m_jerk;
    private String m_abortJerk;

    /**
     * Unit codes and labels for each field, reloaded from Unit by initUnits. The codes are passed
     * with every read and write, so the amplifier values are converted to the units shown next to
     * each field.
     */
    private short m_trajectoryVelocityUnits;
    private String m_velocityUnitsString;
    private short m_accelDecelUnits;
    private String m_accelDecelUnitsString;
    private short m_jerkUnits;
    private String m_jerkUnitsString;

    // Variables declaration - do not modify
    private JLabel abortDecelLabel;
    private JTextField abortDecelTextField;
    private JLabel abortDecelUnits;
    private JLabel abortJerkLabel;
    private JTextField abortJerkTextField;
    private JLabel abortJerkUnitsLabel;
    private JButton clearLimitsButton;
    private JLabel jerkLabel;
    private JTextField jerkTextField;
    private JLabel jerkUnits;
    private JLabel loopDiagramLabel;
    private JLabel maxAccelLabel;
    private JTextField maxAccelTextField;
    private JLabel maxAccelUnitsLabel;
    private JLabel maxDecelLabel;
    private JTextField maxDecelTextField;
    private JLabel maxDecelUnitsLabel;
    private JButton setDefaultLimitsButton;
    private JLabel velocityLimitLabel;
    private JTextField velocityLimitTextField;
    private JLabel velocityLimitUnitsLabel;
    // End of variables declaration

    //----------------------------------------------
    public TrajectoryLimitPanel() {
        // Swing Timer: once started, it calls this panel's actionPerformed every 500 ms on the
        // event thread to poll the amplifier.
        m_paramMonitorTimer = new Timer(500, this);

        // The text fields must exist before initialize or updateGUI touches them, so the form is
        // built in the constructor.
        initComponents();
    }

    //----------------------------------------------

    /**
     * Overriding setVisible() for this panel so it can be initialized when shown.
     *
     * @param visible true if this panel is visible
     */
    @Override
    public void setVisible(boolean visible) {
        // Showing the panel binds the current amplifier and initializes it. Hiding the panel
        // detaches all listeners and stops polling.
        if (visible) {
            // With no amplifier, the method returns before super.setVisible(true), so the panel is
            // not made visible at all.
            if (MainApplication.progMgr.ampInUse == null) {
                return;   // wait until an amp is initialized
            }
            ampInUse = MainApplication.progMgr.ampInUse;
            // Must be read before initialize, which uses this flag to show, read and poll the
            // abort-jerk row.
            abortJerkCapable = ampInUse.features.isAbortJerkCapable();

            initialize();
        } else {
            cleanUp();
        }
        // Runs only after initialize or cleanUp has finished, so the panel becomes visible already
        // populated.
        super.setVisible(visible);
    }   // end of setVisible()


    /**
     * Uses the abortJerkCapable value last stored by setVisible, so a direct call does not refresh
     * that flag.
     */
    public void initialize() {
        ampInUse = MainApplication.progMgr.ampInUse;

        // Enables or disables the jerk fields from the amplifier's cached parameters 36 and 200
        // before any values are shown.
        initJerk();

        // Start a parameter refresh.
        m_velocityLimit = null;
        m_maxAccel = null;
        m_maxDecel = null;
        m_abortDecel = null;
        m_jerk = null;
        m_abortJerk = null;

        // Must precede readAllParameters, which converts each value using the unit codes loaded
        // here. Nulling the caches above makes each field take the next value unconditionally.
        initUnits();
        initImage();

        // Deal with immature amps that do not yet support Abort Jerk.
        abortJerkTextField.setVisible(abortJerkCapable);
        abortJerkLabel.setVisible(abortJerkCapable);
        abortJerkUnitsLabel.setVisible(abortJerkCapable);

        // Registrations undone in cleanUp. Command completions feed
        // handleCommandComplete/updateGUI, screen-refresh requests restart polling, and
        // communication errors go to the base panel.
        ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);

        // Fills the fields at once from locally cached values; the timer then replaces them with
        // values read from the amplifier.
        readAllParameters();

        velocityLimitTextField.requestFocus();
        // Polling starts last, after the observers are attached, so replies to the timer's
        // requests reach handleCommandComplete.
        startMonitorTimer();
    }   // end of initialize()


    //----------------------------------------------
    private void initImage() {

        // Shows the stepper or servo trajectory diagram, chosen by the amplifier's stepper-enabled
        // feature; actionPerformed calls this again on each poll, so a mode change updates the
        // picture.
        loopDiagramLabel.setIcon(MainApplication.mainFrame.LoadImage(
                ampInUse.features.isAmpStepperEnabled() ? "TrajectoryStepper.jpg" : "TrajectoryServo.jpg"));
    }

    //----------------------------------------------
    public void cleanUp() {

        // The communication-error observer is removed even when no amplifier was bound. The
        // amplifier-owned observers can only be removed if one was bound.
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);

        if (ampInUse != null) {
            ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
            ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
        }

        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        removeKeyListeners(getComponents());
        stopMonitorTimer();

    }   // end of cleanUp()

    //----------------------------------------------
    private void initUnits() {
        // Reads the current trajectory unit settings and writes the label text beside each field.
        // The same accel/decel label is used for max accel, max decel and abort decel, and the
        // same jerk label is used for jerk and abort jerk.
        m_velocityUnitsString = Unit.getTrajectoryVelocityUnitsString();
        m_trajectoryVelocityUnits = Unit.getTrajectoryVelocityUnits();

        m_accelDecelUnits = Unit.getTrajectoryAccelDecelUnits();
        m_accelDecelUnitsString = Unit.getTrajectoryAccelDecelUnitsString();
        maxAccelUnitsLabel.setText(m_accelDecelUnitsString);
        maxDecelUnitsLabel.setText(m_accelDecelUnitsString);
        abortDecelUnits.setText(m_accelDecelUnitsString);
        velocityLimitUnitsLabel.setText(m_velocityUnitsString);

        m_jerkUnits = Unit.getTrajectoryJerkUnits();
        m_jerkUnitsString = Unit.getJerkUnitsString();
        jerkUnits.setText(m_jerkUnitsString);
        abortJerkUnitsLabel.setText(m_jerkUnitsString);
    }   // end of initUnits()


    //----------------------------------------------
    private void initJerk() {

        // Jerk editing depends on the value of parameter 36. For 30 or 40 it is always enabled.
        // For 21 or 31 it is enabled only when the low three bits of parameter 200 equal 1; for
        // example, 0x9 & 0x7 = 1 enables it, while 0xA & 0x7 = 2 does not. Any other value
        // disables it. Short.parseShort throws NumberFormatException if the cached text is not an
        // integer.
        short desiredState = Short.parseShort(ampInUse.getParameterLocalValue(
                (short) 36, (short) 0));

        boolean enabled = false;
        switch (desiredState) {
            case 21:
            case 31:
                short trajConfig = Short.parseShort(ampInUse.getParameterLocalValue((short) 200, (short) 0));
                enabled = ((trajConfig & 0x7) == 1);
                break;

            case 30:
            case 40:
                enabled = true;
                break;
        }
        setJerkEnabled(enabled);

    }   // end of initJerk()


    //----------------------------------------------
    private void setJerkEnabled(boolean enabled) {

        // The abort-jerk controls follow the jerk controls only when the amplifier supports abort
        // jerk; otherwise they are left alone, since initialize hides them.
        jerkTextField.setEnabled(enabled);
        jerkLabel.setEnabled(enabled);
        jerkUnits.setEnabled(enabled);
        if (abortJerkCapable) {
            abortJerkTextField.setEnabled(enabled);
            abortJerkLabel.setEnabled(enabled);
            abortJerkUnitsLabel.setEnabled(enabled);
        }

    }

    //----------------------------------------------
    @Override
    protected void refreshScreen() {
        // A screen-refresh notification restarts polling before the base class does its own
        // refresh.
        startMonitorTimer();

        super.refreshScreen();
    }   // end of refreshScreen

    //----------------------------------------------
    @Override
    protected void readAllParameters() {
        // Each parameter is read in the units of the field that shows it. Parameter 200 has no
        // unit (0), and it is read last so initJerk sees the values above already displayed.
        updateGUI((short) 203, ampInUse.getParameterLocalValue((short) 203, m_trajectoryVelocityUnits));
        updateGUI((short) 204, ampInUse.getParameterLocalValue((short) 204, m_accelDecelUnits));
        updateGUI((short) 205, ampInUse.getParameterLocalValue((short) 205, m_accelDecelUnits));
        updateGUI((short) 207, ampInUse.getParameterLocalValue((short) 207, m_accelDecelUnits));
        updateGUI((short) 206, ampInUse.getParameterLocalValue((short) 206, m_jerkUnits));
        if (abortJerkCapable) {
            updateGUI((short) 405, ampInUse.getParameterLocalValue((short) 405, m_jerkUnits));
        }
        // Routed through updateGUI, where case 200 re-evaluates whether the jerk fields are
        // enabled.
        updateGUI((short) 200, ampInUse.getParameterLocalValue((short) 200, (short) 0));
    }   // end of readAllParameters()

    //----------------------------------------------
    @Override
    protected void handleCommandComplete(CommCommand cmd) {
        // Only variable read/write commands carry a parameter value to display; all others are
        // ignored.
        if (!cmd.isVariableCommand()) {
            return;
        }

        short paramId = cmd.getParameterId();

        // Parameter 207 is the last read that actionPerformed queues, and its completion (here) or
        // failure (commandFailed) is what sets okToSendTimerCmd back to true. The next timer tick
        // therefore polls only after the previous cycle's final read has returned. Set commands on
        // 207 do not reopen polling.
        if (!cmd.isSetCommand() && (paramId == 207)) {
            okToSendTimerCmd = true;
        }

        // After both reads and writes, the field is redrawn from the amplifier's local value in
        // the command's own units, so it shows what the amplifier now holds.
        updateGUI(paramId, ampInUse.getParameterLocalValue(paramId, cmd.getUnits()));
    }   // end of handleCommandComplete()


    //----------------------------------------------
    @Override
    protected void commandFailed(CommCommand cmd) {

        // Mirrors handleCommandComplete: a failed read of 207 must also reopen polling, or the
        // timer would never request values again.
        if (!cmd.isSetCommand() && (cmd.getParameterId() == 207)) {
            okToSendTimerCmd = true;
        }
        super.commandFailed(cmd);
    }   // end of commandFailed()

    //----------------------------------------------
    @Override
    public void updateGUI(short paramId, String newValue) {

        // Dispatches by parameter id: 203 velocity, 204 max accel, 205 max decel, 206 jerk, 207
        // abort decel and 405 abort jerk. Id 200 only re-evaluates whether jerk is enabled, and
        // unknown ids are ignored.
        switch (paramId) {
            case 200:
                initJerk();
                break;

            case 203:
                // A null cache (just after initialize) or a case-insensitively different value
                // replaces both the cache and the text. An identical value is skipped, so polling
                // does not overwrite the field every 500 ms. select(0, 0) clears any selection
                // before the text is replaced.
                if ((m_velocityLimit == null) || (newValue.compareToIgnoreCase(m_velocityLimit) != 0)) {
                    m_velocityLimit = newValue;
                    velocityLimitTextField.select(0, 0);
                    velocityLimitTextField.setText(newValue);
                }
                break;

            case 204:
                if ((m_maxAccel == null) || (newValue.compareToIgnoreCase(m_maxAccel) != 0)) {
                    m_maxAccel = newValue;
                    maxAccelTextField.select(0, 0);
                    maxAccelTextField.setText(newValue);
                }
                break;

            case 205:
                if ((m_maxDecel == null) || (newValue.compareToIgnoreCase(m_maxDecel) != 0)) {
                    m_maxDecel = newValue;
                    maxDecelTextField.select(0, 0);
                    maxDecelTextField.setText(newValue);
                }
                break;

            case 206:
                if ((m_jerk == null) || (newValue.compareToIgnoreCase(m_jerk) != 0)) {
                    m_jerk = newValue;
                    jerkTextField.select(0, 0);
                    jerkTextField.setText(newValue);
                }
                break;

            case 207:
                if ((m_abortDecel == null) || (newValue.compareToIgnoreCase(m_abortDecel) != 0)) {
                    m_abortDecel = newValue;
                    abortDecelTextField.select(0, 0);
                    abortDecelTextField.setText(newValue);
                }
                break;

            case 405:
                if ((m_abortJerk == null) || (newValue.compareToIgnoreCase(m_abortJerk) != 0)) {
                    m_abortJerk = newValue;
                    abortJerkTextField.select(0, 0);
                    abortJerkTextField.setText(newValue);
                }
                break;

            default:
                // do nothing
                break;
        }

    }   // end updateGUI()

    //----------------------------------------------
    private boolean velocityLimitTextField_valueChanged() {
        // Blocks re-entry: every focus and action handler checks m_inhibitGuiEvents first. The
        // flag must be cleared on every return path, as each branch below does.
        m_inhibitGuiEvents = true;

        // The amplifier's range check runs first. On failure the last accepted value is put back,
        // and the caller's focus-lost handler keeps focus in the field.
        if (!ampInUse.isValid((short) 203, velocityLimitTextField.getText(), m_trajectoryVelocityUnits, true, true)) {
            velocityLimitTextField.setText(m_velocityLimit);
            m_inhibitGuiEvents = false;
            return false;
        }

        // A value inside the warning window is still accepted after the warning is shown; only
        // isValid or handleTextFieldChange can reject it.
        String result = ampInUse.isInWarningWindow((short) 203, velocityLimitTextField.getText(), m_trajectoryVelocityUnits);
        if (result != null) {
            CmeMsgBox.displayWarningDialog(result, "Parameter Value Warning");
        }

        // On success the cache takes the new text and an update move is requested, so a running
        // trajectory can pick up the new limit. On failure the field reverts to the cached value.
        if (handleTextFieldChange((short) 203, velocityLimitTextField.getText(),
                m_velocityLimit, m_trajectoryVelocityUnits, velocityLimitTextField)) {
            m_velocityLimit = velocityLimitTextField.getText();
            sendUpdateMove();
            m_inhibitGuiEvents = false;
            return true;
        }
        velocityLimitTextField.setText(m_velocityLimit);
        m_inhibitGuiEvents = false;
        return false;

    }


    //----------------------------------------------
    private boolean maxAccelTextField_valueChanged() {
        // Max accel has no cross-field rule; it goes straight to handleTextFieldChange and, if
        // accepted, triggers an update move.
        m_inhibitGuiEvents = true;
        if (handleTextFieldChange((short) 204, maxAccelTextField.getText(),
                m_maxAccel, m_accelDecelUnits, maxAccelTextField)) {
            m_maxAccel = maxAccelTextField.getText();
            sendUpdateMove();
            m_inhibitGuiEvents = false;
            return true;
        }
        maxAccelTextField.setText(m_maxAccel);
        m_inhibitGuiEvents = false;
        return false;

    }


    //----------------------------------------------
    private boolean maxDecelTextField_valueChanged() {
        m_inhibitGuiEvents = true;

        // Max decel may not exceed a non-zero abort decel. For example, with abort decel 1000,
        // entering 1500 shows the error and restores the old text, while 800 passes. An abort
        // decel of 0 disables the check.
        double abortDecel = MyDouble.parseDouble(m_abortDecel);
        if (abortDecel > 0.0) {
            double maxDecel = MyDouble.parseDouble(maxDecelTextField.getText());
            if (maxDecel > abortDecel) {
                CmeMsgBox.displayWarningDialog("Max Decel.: \nValue must be smaller than or equal to Abort Decel.", "Parameter Error");
                maxDecelTextField.setText(m_maxDecel);
                m_inhibitGuiEvents = false;
                return false;
            }
        }

        // Only reached when the cross-field rule holds. Acceptance updates the cache and requests
        // an update move.
        if (handleTextFieldChange((short) 205, maxDecelTextField.getText(),
                m_maxDecel, m_accelDecelUnits, maxDecelTextField)) {
            m_maxDecel = maxDecelTextField.getText();
            sendUpdateMove();
            m_inhibitGuiEvents = false;
            return true;
        }
        maxDecelTextField.setText(m_maxDecel);
        m_inhibitGuiEvents = false;
        return false;

    }


    //----------------------------------------------
    private boolean abortDecelTextField_valueChanged() {
        m_inhibitGuiEvents = true;

        // Abort decel must be 0 or at least max decel. With max decel 500, the values 0, 500 and
        // 700 pass, while 300 is rejected and the field reverts to the cached value.
        double abortDecel = MyDouble.parseDouble(abortDecelTextField.getText());
        if ((abortDecel != Double.NaN) && ((abortDecel > 0.0) && (abortDecel < MyDouble.parseDouble(m_maxDecel)))) {
            CmeMsgBox.displayWarningDialog("Abort Decel: \nValue must be either 0 or greater than or equal to Max Decel.", "Parameter Error");
            abortDecelTextField.setText(m_abortDecel);
            m_inhibitGuiEvents = false;
            return false;
        }

        // Unlike velocity, accel and decel, an accepted abort decel does not start an update move.
        if (handleTextFieldChange((short) 207, abortDecelTextField.getText(),
                m_abortDecel, m_accelDecelUnits, abortDecelTextField)) {
            m_abortDecel = abortDecelTextField.getText();
            m_inhibitGuiEvents = false;
            return true;
        }
        // On rejection by handleTextFieldChange, this method does not restore the text itself,
        // unlike the velocity, accel and decel handlers.
        m_inhibitGuiEvents = false;
        return false;

    }


    //----------------------------------------------
    private boolean jerkTextField_valueChanged() {
        m_inhibitGuiEvents = true;

        // See if the current Abort Jerk is valid for this new Jerk value.
        if (abortJerkCapable) {
            // Checked only when abort jerk is supported. The new jerk may not exceed a non-zero
            // abort jerk; for example, abort jerk 2000 rejects a jerk of 2500. An abort jerk of 0
            // skips the check.
            double abortJerk = MyDouble.parseDouble(m_abortJerk);
            if (abortJerk > 0.0) {
                double maxJerk = MyDouble.parseDouble(jerkTextField.getText());
                if (maxJerk > abortJerk) {
                    CmeMsgBox.displayWarningDialog("Jerk: \nValue must be smaller than or equal to Abort Jerk", "Parameter Error");
                    jerkTextField.setText(m_jerk);
                    m_inhibitGuiEvents = false;
                    return false;
                }
            }
        }

        // An accepted jerk updates the cache but, like the abort values, does not request an
        // update move.
        if (handleTextFieldChange((short) 206, jerkTextField.getText(), m_jerk, m_jerkUnits, jerkTextField)) {
            m_jerk = jerkTextField.getText();
            m_inhibitGuiEvents = false;
            return true;
        }
        m_inhibitGuiEvents = false;
        return false;

    }


    //----------------------------------------------
    private boolean abortJerkTextField_valueChanged() {
        m_inhibitGuiEvents = true;

        // Abort jerk must be 0 or at least the current jerk. With jerk 100, the values 0 and 150
        // pass, while 50 is rejected and the field reverts.
        double abortJerk = MyDouble.parseDouble(abortJerkTextField.getText());
        if ((abortJerk != Double.NaN) && ((abortJerk > 0.0) && (abortJerk < MyDouble.parseDouble(m_jerk)))) {
            CmeMsgBox.displayWarningDialog("Abort Jerk: \nValue must be either 0 or greater than or equal to Jerk.", "Parameter Error");
            abortJerkTextField.setText(m_abortJerk);
            m_inhibitGuiEvents = false;
            return false;
        }

        if (handleTextFieldChange((short) 405, abortJerkTextField.getText(), m_abortJerk, m_jerkUnits, abortJerkTextField)) {
            m_abortJerk = abortJerkTextField.getText();
            m_inhibitGuiEvents = false;
            return true;
        }
        m_inhibitGuiEvents = false;
        return false;

    }   // end of abortJerkTextField_valueChanged()

    //----------------------------------------------
    private void sendUpdateMove() {

        // The working desired state is tested against the digital-position-input states reported
        // by AmplifierConstants and the values 22 and 32. In any other state nothing is sent.
        short desiredState = ampInUse.getWorkingDesiredState();
        // Only these desired states accept a trajectory update move.
        if (AmplifierConstants.isDesiredStateDigitalPositionInput(desiredState)
                || (desiredState == 22)
                || (desiredState == 32)) {
            // Builds a subcommand addressed to this node's trajectory-update object for the
            // amplifier's axis, carrying the short value 1 and labelled "Start move", and hands it
            // to the base panel's sendCommand.
            sendCommand(AmplifierCmdUtils.buildSubCommand(
                    ampInUse.getNodeId(),
                    AmplifierConstants.GetTrajUpdateAxis(ampInUse.getAxisNumber()),
                    (byte) 17,
                    (short) 1,
                    "Start move"));
        }
    }   // end of sendUpdateMove


    //----------------------------------------------

    /**
     * Periodically refreshes the screen with the values read from the amplifier.
     *
     * @param evt The timer event.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {

        // A virtual amplifier is not polled: each tick simply redraws the fields from local
        // values, without the okToSendTimerCmd gate.
        if (ampInUse.isAmpVirtual()) {
            readAllParameters();
            return;
        }

        // Skips this tick while the previous poll cycle has not yet completed or failed on
        // parameter 207. Clearing the flag before queuing the reads blocks overlapping cycles.
        if (!okToSendTimerCmd) {
            return;
        }
        okToSendTimerCmd = false;

        // Units and diagram are reloaded on every tick so changes made elsewhere appear, and the
        // reads below use the current unit codes.
        initUnits();
        initImage();

        // Each request's reply comes back through handleCommandComplete into updateGUI. Parameter
        // 200 is included so the jerk enable state tracks the amplifier.
        getParamFromAmp((short) 203, m_trajectoryVelocityUnits);
        getParamFromAmp((short) 204, m_accelDecelUnits);
        getParamFromAmp((short) 205, m_accelDecelUnits);
        getParamFromAmp((short) 200, (short) 0);
        getParamFromAmp((short) 206, m_jerkUnits);
        if (abortJerkCapable) {
            getParamFromAmp((short) 405, m_jerkUnits);
        }
        // Must remain the last request of the cycle, because its completion or failure is what
        // re-arms okToSendTimerCmd.
        getParamFromAmp((short) 207, m_accelDecelUnits);

    }   // end of actionPerformed()

    //----------------------------------------------
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // Builds the form: creates all controls, sets their fixed sizes, labels and mnemonics,
        // wires each text field's Enter and focus-lost events and both buttons to the handlers
        // below, then lays everything out.
        loopDiagramLabel = new JLabel();
        velocityLimitLabel = new JLabel();
        velocityLimitTextField = new JTextField();
        velocityLimitUnitsLabel = new JLabel();
        maxAccelUnitsLabel = new JLabel();
        maxAccelTextField = new JTextField();
        maxAccelLabel = new JLabel();
        maxDecelLabel = new JLabel();
        abortDecelLabel = new JLabel();
        maxDecelTextField = new JTextField();
        abortDecelTextField = new JTextField();
        maxDecelUnitsLabel = new JLabel();
        abortDecelUnits = new JLabel();
        jerkLabel = new JLabel();
        jerkTextField = new JTextField();
        jerkUnits = new JLabel();
        abortJerkLabel = new JLabel();
        abortJerkTextField = new JTextField();
        abortJerkUnitsLabel = new JLabel();
        setDefaultLimitsButton = new JButton();
        clearLimitsButton = new JButton();

        // The panel is fixed at 430 x 220 by equal minimum, preferred and maximum sizes. Losing
        // focus from the panel itself re-checks the abort decel field.
        setMaximumSize(new java.awt.Dimension(430, 220));
        setMinimumSize(new java.awt.Dimension(430, 220));
        setPreferredSize(new java.awt.Dimension(430, 220));
        addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                formFocusLost(evt);
            }
        });

        loopDiagramLabel.setMaximumSize(new java.awt.Dimension(385, 112));
        loopDiagramLabel.setMinimumSize(new java.awt.Dimension(385, 112));
        loopDiagramLabel.setPreferredSize(new java.awt.Dimension(385, 112));

        velocityLimitLabel.setDisplayedMnemonic('v');
        velocityLimitLabel.setLabelFor(velocityLimitTextField);
        velocityLimitLabel.setText("Max Velocity:");

        velocityLimitTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        velocityLimitTextField.setToolTipText("Trajectory maximum velocity value.");
        velocityLimitTextField.setMaximumSize(new java.awt.Dimension(75, 22));
        velocityLimitTextField.setMinimumSize(new java.awt.Dimension(75, 22));
        velocityLimitTextField.setPreferredSize(new java.awt.Dimension(75, 22));
        // Every editable field gets both a focus-lost handler, which validates only changed text,
        // and an action handler, which validates on Enter.
        velocityLimitTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                velocityLimitTextFieldFocusLost(evt);
            }
        });
        velocityLimitTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                velocityLimitTextFieldActionPerformed(evt);
            }
        });

        // Placeholder unit texts; initUnits replaces them with the configured units whenever the
        // panel is initialized or polled.
        velocityLimitUnitsLabel.setText("mm/s");

        maxAccelUnitsLabel.setText("mm/s" + (char) 0x00b2);

        maxAccelTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        maxAccelTextField.setToolTipText("Trajectory maximum acceleration value.");
        maxAccelTextField.setMaximumSize(new java.awt.Dimension(75, 22));
        maxAccelTextField.setMinimumSize(new java.awt.Dimension(75, 22));
        maxAccelTextField.setPreferredSize(new java.awt.Dimension(75, 22));
        maxAccelTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                maxAccelTextFieldActionPerformed(evt);
            }
        });
        maxAccelTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                maxAccelTextFieldFocusLost(evt);
            }
        });

        maxAccelLabel.setDisplayedMnemonic('m');
        maxAccelLabel.setLabelFor(maxAccelTextField);
        maxAccelLabel.setText("Max Accel.:");

        maxDecelLabel.setDisplayedMnemonic('d');
        maxDecelLabel.setLabelFor(maxDecelTextField);
        maxDecelLabel.setText("Max Decel.:");

        abortDecelLabel.setDisplayedMnemonic('a');
        abortDecelLabel.setLabelFor(abortDecelTextField);
        abortDecelLabel.setText("Abort Decel.:");

        maxDecelTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        maxDecelTextField.setToolTipText("Trajectory maximum deceleration value.");
        maxDecelTextField.setMaximumSize(new java.awt.Dimension(75, 22));
        maxDecelTextField.setMinimumSize(new java.awt.Dimension(75, 22));
        maxDecelTextField.setPreferredSize(new java.awt.Dimension(75, 22));
        maxDecelTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                maxDecelTextFieldFocusLost(evt);
            }
        });
        maxDecelTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                maxDecelTextFieldActionPerformed(evt);
            }
        });

        abortDecelTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        abortDecelTextField.setToolTipText("Trajectory abort deceleration value.");
        abortDecelTextField.setMaximumSize(new java.awt.Dimension(75, 22));
        abortDecelTextField.setMinimumSize(new java.awt.Dimension(75, 22));
        abortDecelTextField.setPreferredSize(new java.awt.Dimension(75, 22));
        abortDecelTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                abortDecelTextFieldFocusLost(evt);
            }
        });
        abortDecelTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abortDecelTextFieldActionPerformed(evt);
            }
        });

        maxDecelUnitsLabel.setText("mm/s" + (char) 0x00b2);

        abortDecelUnits.setText("mm/s" + (char) 0x00b2);

        jerkLabel.setDisplayedMnemonic('j');
        jerkLabel.setLabelFor(jerkTextField);
        jerkLabel.setText("Jerk:");

        jerkTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        jerkTextField.setToolTipText("Trajectory jerk value.");
        jerkTextField.setMaximumSize(new java.awt.Dimension(75, 22));
        jerkTextField.setMinimumSize(new java.awt.Dimension(75, 22));
        jerkTextField.setPreferredSize(new java.awt.Dimension(75, 22));
        jerkTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jerkTextFieldActionPerformed(evt);
            }
        });
        jerkTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jerkTextFieldFocusLost(evt);
            }
        });

        jerkUnits.setText("mm/s\n\n");

        abortJerkLabel.setText("Abort Jerk:");

        abortJerkTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        abortJerkTextField.setToolTipText("Trajectory abort jerk value.");
        abortJerkTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                abortJerkTextFieldFocusLost(evt);
            }
        });
        abortJerkTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abortJerkTextFieldActionPerformed(evt);
            }
        });

        abortJerkUnitsLabel.setText("mm/s");

        setDefaultLimitsButton.setMnemonic('s');
        setDefaultLimitsButton.setText("Set Defaults");
        setDefaultLimitsButton.setToolTipText("Set the Velocity, Accel and Decel Trajectory Limits to the default calculated values. ");
        setDefaultLimitsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setDefaultLimitsButtonActionPerformed(evt);
            }
        });

        clearLimitsButton.setMnemonic('l');
        clearLimitsButton.setText("Clear Limits");
        clearLimitsButton.setToolTipText("Set the Velocity, Accel, and Decel Trajectory Limits to 0.");
        clearLimitsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearLimitsButtonActionPerformed(evt);
            }
        });

        // Horizontal layout: the button row on one line. Below it, the velocity field and then a
        // column of labels, a column of text fields and a column of unit labels, with the diagram
        // spanning the full width underneath.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                                .addContainerGap()
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(layout.createSequentialGroup()
                                                .add(clearLimitsButton)
                                                .add(18, 18, 18)
                                                .add(setDefaultLimitsButton)
                                                .add(0, 0, Short.MAX_VALUE))
                                        .add(layout.createSequentialGroup()
                                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                                        .add(layout.createSequentialGroup()
                                                                .add(velocityLimitLabel)
                                                                .addPreferredGap(LayoutStyle.RELATED)
                                                                .add(velocityLimitTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(LayoutStyle.RELATED)
                                                                .add(velocityLimitUnitsLabel)
                                                                .add(36, 36, 36)
                                                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                                                        .add(abortDecelLabel)
                                                                        .add(maxDecelLabel)
                                                                        .add(maxAccelLabel)
                                                                        .add(jerkLabel)
                                                                        .add(abortJerkLabel))
                                                                .addPreferredGap(LayoutStyle.RELATED)
                                                                .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                                                                        .add(abortJerkTextField)
                                                                        .add(jerkTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                        .add(maxAccelTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                        .add(maxDecelTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                        .add(abortDecelTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                                                        .add(layout.createSequentialGroup()
                                                                                .addPreferredGap(LayoutStyle.RELATED)
                                                                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                                                                        .add(maxDecelUnitsLabel)
                                                                                        .add(maxAccelUnitsLabel)))
                                                                        .add(layout.createSequentialGroup()
                                                                                .add(4, 4, 4)
                                                                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                                                                        .add(jerkUnits)
                                                                                        .add(abortDecelUnits)
                                                                                        .add(abortJerkUnitsLabel))))
                                                                .add(0, 25, Short.MAX_VALUE))
                                                        .add(loopDiagramLabel, GroupLayout.DEFAULT_SIZE, 410, Short.MAX_VALUE))
                                                .addContainerGap())))
        );

        // Gives both buttons the same width.
        layout.linkSize(new java.awt.Component[]{clearLimitsButton, setDefaultLimitsButton}, GroupLayout.HORIZONTAL);

        // Vertical layout: the diagram (210 high) on top, then one row per limit. Velocity shares
        // its row with max accel, and the buttons come last after a wider gap.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                                .add(loopDiagramLabel, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(velocityLimitLabel)
                                        .add(velocityLimitTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(velocityLimitUnitsLabel)
                                        .add(maxAccelLabel)
                                        .add(maxAccelTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(maxAccelUnitsLabel))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(maxDecelLabel)
                                        .add(maxDecelTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(maxDecelUnitsLabel))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(abortDecelLabel)
                                        .add(abortDecelTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(abortDecelUnits))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(jerkLabel)
                                        .add(jerkTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(jerkUnits))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(abortJerkTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(abortJerkLabel)
                                        .add(abortJerkUnitsLabel))
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(clearLimitsButton)
                                        .add(setDefaultLimitsButton))
                                .addContainerGap(19, Short.MAX_VALUE))
        );
    }

    // Code for dispatching events from components to event handlers.

    private void jerkTextFieldFocusLost(java.awt.event.FocusEvent evt) {
        // Leaving the field validates only when the text differs exactly from the cache. A
        // rejected value pulls focus back into the field, so the user must fix it before moving
        // on.
        if (!m_inhibitGuiEvents && (jerkTextField.getText().compareTo(m_jerk) != 0)) {
            if (!jerkTextField_valueChanged()) {
                jerkTextField.requestFocus();
            }
        }
    }

    private void jerkTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        // Enter always validates, even with unchanged text, and moves focus on only when the value
        // is accepted.
        if (!m_inhibitGuiEvents && jerkTextField_valueChanged()) {
            jerkTextField.transferFocus();
        }
    }

    private void abortDecelTextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if (!m_inhibitGuiEvents && (abortDecelTextField.getText().compareTo(m_abortDecel) != 0)) {
            if (!abortDecelTextField_valueChanged()) {
                abortDecelTextField.requestFocus();
            }
        }
    }

    private void setDefaultLimitsButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Defaults are computed from the current amplifier and applied field by field through the
        // same validation as typed input. Order matters: max decel is checked against the abort
        // decel already stored, and jerk is checked against the abort jerk still cached before
        // abort jerk itself is set. Abort decel is not changed here.
        CalculateValues calculateValues = new CalculateValues(MainApplication.progMgr.ampInUse);

        velocityLimitTextField.setText(calculateValues.getTrajVelLimit());
        velocityLimitTextField_valueChanged();
        maxAccelTextField.setText(calculateValues.getTrajAccel());
        maxAccelTextField_valueChanged();
        maxDecelTextField.setText(calculateValues.getTrajAccel());
        maxDecelTextField_valueChanged();

        jerkTextField.setText(calculateValues.getJerk());
        jerkTextField_valueChanged();

        // Abort jerk defaults are written only for amplifiers that support it, matching the
        // visibility of the row.
        if (abortJerkCapable) {
            abortJerkTextField.setText(calculateValues.getAbortJerk());
            abortJerkTextField_valueChanged();
        }
    }

    private void clearLimitsButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Zeroes velocity, accel and decel through the normal validation path. A max decel of 0
        // always satisfies the abort-decel rule, and each accepted change may request an update
        // move.
        velocityLimitTextField.setText("0");
        velocityLimitTextField_valueChanged();
        maxAccelTextField.setText("0");
        maxAccelTextField_valueChanged();
        maxDecelTextField.setText("0");
        maxDecelTextField_valueChanged();
    }

    private void formFocusLost(java.awt.event.FocusEvent evt) {
        // Focus leaving the panel as a whole re-checks only the abort decel field, with the same
        // revert-and-refocus behaviour as that field's own focus-lost handler.
        if (!m_inhibitGuiEvents && (abortDecelTextField.getText().compareTo(m_abortDecel) != 0)) {
            if (!abortDecelTextField_valueChanged()) {
                abortDecelTextField.requestFocus();
            }
        }
    }

    private void abortDecelTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        if (!m_inhibitGuiEvents && abortDecelTextField_valueChanged()) {
            abortDecelTextField.transferFocus();
        }
    }

    private void maxDecelTextFieldFocusLost(java.awt.event.FocusEvent evt) {
        // Same pattern as the other focus-lost handlers: case-sensitive change detection against
        // the cache, then refocus on rejection.
        if (!m_inhibitGuiEvents && (maxDecelTextField.getText().compareTo(m_maxDecel) != 0)) {
            if (!maxDecelTextField_valueChanged()) {
                maxDecelTextField.requestFocus();
            }
        }
    }

    private void maxDecelTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        if (!m_inhibitGuiEvents && maxDecelTextField_valueChanged()) {
            maxDecelTextField.transferFocus();
        }
    }

    private void maxAccelTextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if (!m_inhibitGuiEvents && (maxAccelTextField.getText().compareTo(m_maxAccel) != 0)) {
            if (!maxAccelTextField_valueChanged()) {
                maxAccelTextField.requestFocus();
            }
        }
    }

    private void maxAccelTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        if (!m_inhibitGuiEvents && maxAccelTextField_valueChanged()) {
            maxAccelTextField.transferFocus();
        }
    }

    private void velocityLimitTextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if (!m_inhibitGuiEvents && (velocityLimitTextField.getText().compareTo(m_velocityLimit) != 0)) {
            if (!velocityLimitTextField_valueChanged()) {
                velocityLimitTextField.requestFocus();
            }
        }
    }

    private void velocityLimitTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        if (!m_inhibitGuiEvents && velocityLimitTextField_valueChanged()) {
            velocityLimitTextField.transferFocus();
        }
    }

    private void abortJerkTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        if (!m_inhibitGuiEvents && abortJerkTextField_valueChanged()) {
            abortJerkTextField.transferFocus();
        }
    }

    private void abortJerkTextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if (!m_inhibitGuiEvents && (abortJerkTextField.getText().compareTo(m_abortJerk) != 0)) {
            if (!abortJerkTextField_valueChanged()) {
                abortJerkTextField.requestFocus();
            }
        }
    }

}   // end of class TrajectoryLimitPanel
