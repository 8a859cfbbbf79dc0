/*
 * Velocity-loop settings window for the amplifier in use: it shows the velocity limit, accel,
 * decel and fast-stop ramps, the Vp, Vi, Vi drain and Vcff gains, the tracking window and time,
 * and the gain-shift and disable-gains check boxes, and writes user edits back as amplifier
 * parameters. Values reach the fields through updateGUI, which readAllParameters calls when the
 * screen opens and handleCommandComplete calls as the 500 ms monitor timer's reads finish. Each
 * cached m_* string is the last value shown; edits are compared against it and restored to it when
 * rejected. Edits arrive from Enter or focus loss, are checked, and are then handed to the
 * inherited handleTextFieldChange. m_inhibitGuiEvents is raised while code writes fields so the
 * focus-lost handlers ignore those writes, and the gain-shift path ties the scalar parameter 49 to
 * rescaled Vp and Vi values.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.CompanyInfo;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class VLoopScreen extends CME2Frame {
    /**
     * Unit codes fetched in readAllParameters and passed with every read or write of a speed,
     * acceleration or back-EMF parameter, so each value is converted to the unit shown beside its
     * field.
     */
    private short m_SpeedUnits;
    private short m_AccelerationUnits;
    private short m_backEmfUnits;
    private String HIGH_GAINS_SCALAR_TEXT = "High Gains Shift";
    private String LOW_GAINS_SCALAR_TEXT  = "Low Gains Shift";
    /**
     * Label for gainShiftCheckBox; updateGUI and checkGainScalarEnabled choose between the low and
     * high text, and updateGUI writes it back on every scalar update.
     */
    private String m_gainsScalarText = LOW_GAINS_SCALAR_TEXT;
    private String m_VelocityLimit;
    private String m_vp;
    private String m_vi;
    private String m_vcff;
    /**
     * Last loop configuration word read as parameter 340; only bit 0 is used here, and a set bit
     * means the gains are disabled.
     */
    private int    m_loopConfig;
    private String m_VelocityMaxAccel;
    private String m_VelocityMaxDecel;
    private String m_VelocityStopRamp;
    private String stringBackEmfUnits;
    private String m_trackingWindow;
    private String m_trackingTime;
    /**
     * Last gain scalar read as parameter 49: 8 selects the low shift, -1 the high shift and 0 no
     * shift; show() resets it to Short.MIN_VALUE so the first reply always counts as a change.
     */
    private short  m_velocityGainsScalor;
    /**
     * When the amplifier supports a negative scalar, a gain above this value selects the high
     * shift (-1) instead of the low shift (8), and makes the check box available while it is
     * unchecked.
     */
    private final short  NEG_VEL_GAINS_TRIP_VALUE = (short)24000;
    /**
     * True only while the gain-shift check box handler runs; it makes updateGUI rewrite the Vp, Vi
     * and Vcff fields even when the new text equals the cached one.
     */
    private boolean m_editGains;
    private String m_viDrain;
    /**
     * Filter configuration windows are created on the first show() and kept for later shows; the
     * last constructor argument, 0 here and 1 for the input frame, is the only thing that tells
     * them apart.
     */
    private FilterConfigScreen outputFilterConfigFrame;
    private FilterConfigScreen inputFilterConfigFrame;
    private JCheckBox disGainsCheckBox;
    private JLabel fastStopRampLabel;
    private JTextField fastStopRampTextField;
    private JLabel fastStopRampUnits;
    private JCheckBox gainShiftCheckBox;
    private JButton inputFilterButton;
    private JButton jButton1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JLabel loopDiagramLabel;
    private JLabel maxAccelLabel;
    private JTextField maxAccelTextField;
    private JLabel maxAccelUnits;
    private JLabel maxDecelLabel;
    private JTextField maxDecelTextField;
    private JLabel maxDecelUnits;
    private JButton outputFilterButton;
    private JPanel trackingPanel;
    private JLabel trackingTimeLabel;
    private JTextField trackingTimeTextField;
    private JLabel trackingTimeUnits;
    private JLabel trackingWindowLabel;
    private JTextField trackingWindowTextField;
    private JLabel trackingWindowUnits;
    private JLabel vcffLabel;
    private JTextField vcffTextField;
    private JLabel velocityLimitLabel;
    private JTextField velocityLimitTextField;
    private JLabel velocityLimitUnits;
    private JLabel viDrainLabel;
    private JTextField viDrainTextField;
    private JLabel viLabel;
    private JTextField viTextField;
    private JLabel vpLabel;
    private JTextField vpTextField;

    /**
     * Builds the components and a 500 ms timer, but the timer is only started by show() and
     * refreshScreen(), so nothing is polled before the window is shown.
     */
    public VLoopScreen() {
        initComponents();
        m_paramMonitorTimer = new Timer(500, new VarMonitorTimerListener());
        screenName = "Velocity Loop";
        setIconImage(CompanyInfo.getStdIconImage());
    }

    /**
     * Each tick reads the displayed parameters from the amplifier; the replies come back through
     * handleCommandComplete, which calls updateGUI.
     */
    private class VarMonitorTimerListener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            setTitle(getTitle());
            // let the velocity values update in Virtual mode
            if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
                readAllParameters();
                return;
            }

            // okToSendTimerCmd gates one batch of reads at a time, so a slow link does not pile up
            // requests from successive ticks.
            if (!okToSendTimerCmd)
                return;

            // The gate reopens when the read of parameter 49, queued last below, completes or
            // fails (handleCommandComplete and commandFailed).
            okToSendTimerCmd = false;

            // Speed and acceleration parameters are read in the units currently selected, matching
            // what readAllParameters shows; gain and tracking-time values use unit code 0.
            getParamFromAmp((short)58,  m_SpeedUnits);
            getParamFromAmp((short)39,  (short)0);
            getParamFromAmp((short)40,  (short)0);
            getParamFromAmp((short)54,  m_AccelerationUnits);
            getParamFromAmp((short)55,  m_AccelerationUnits);
            getParamFromAmp((short)57,  m_AccelerationUnits);
            getParamFromAmp((short)62,  m_SpeedUnits);
            getParamFromAmp((short)63,  (short)0);
            // Vi drain (276), Vcff (343) and loop configuration (340) are only polled when the
            // amplifier reports support for them, matching the fields readAllParameters enables.
            if (MainApplication.progMgr.ampInUse.features.isAmpViDrainCapable())
                getParamFromAmp((short)276, (short)0);
            if (MainApplication.progMgr.ampInUse.features.isAmpLoopCfgCapable()){
                getParamFromAmp((short)340, (short)0);
                getParamFromAmp((short)343, (short)0);
            }
            // Must stay the last read in the batch, since only its reply reopens the send gate.
            getParamFromAmp((short)49,  (short)0);
        }
    }

    /**
     * Writes one parameter value into its field and cache. For most parameters an unchanged value
     * (ignoring case) returns early, so a field the user is typing in is not overwritten on each
     * poll while the amplifier value stays the same.
     */
    public void updateGUI (short paramId, String newValue) {

        switch (paramId) {
          case 54:
            if (m_VelocityMaxAccel != null && newValue.compareToIgnoreCase(m_VelocityMaxAccel) == 0)
                return;
            m_VelocityMaxAccel = newValue;
            // select(0, 0) clears any selection before the text is replaced.
            maxAccelTextField.select(0, 0);
            maxAccelTextField.setText(newValue);
            break;

          case 55:
            if (m_VelocityMaxDecel != null && newValue.compareToIgnoreCase(m_VelocityMaxDecel) == 0)
                return;
            m_VelocityMaxDecel = newValue;
            maxDecelTextField.select(0, 0);
            maxDecelTextField.setText(newValue);
            break;

          case 57:
            if (m_VelocityStopRamp != null && newValue.compareToIgnoreCase(m_VelocityStopRamp) == 0)
                return;
            m_VelocityStopRamp = newValue;
            fastStopRampTextField.setText(newValue);
            break;

          case 58:
            if (m_VelocityLimit != null && newValue.compareToIgnoreCase(m_VelocityLimit) == 0)
                return;
            m_VelocityLimit = newValue;
            velocityLimitTextField.setText(newValue);
            break;

          // Gains are rewritten when the value changed, when nothing is cached yet, or when
          // m_editGains is set; the last case matters because the gain-shift code assigns m_vp
          // before calling here, so the strings already match.
          case 39:
            if (m_vp == null || newValue.compareToIgnoreCase(m_vp) != 0 ||
                m_editGains) {
                m_vp = newValue;
                vpTextField.select(0, 0);
                vpTextField.setText("");
                vpTextField.setText(newValue);
                // The gain-shift enablement check is re-run with GUI events inhibited because it
                // can change the check box text and enabled state.
                m_inhibitGuiEvents = true;
                checkGainScalarEnabled();
                m_inhibitGuiEvents = false;
            }
            break;

          case 40:
            if (m_vi == null || newValue.compareToIgnoreCase(m_vi) != 0 ||
                m_editGains) {
                m_vi = newValue;
                viTextField.select(0, 0);
                viTextField.setText("");
                viTextField.setText(newValue);
                m_inhibitGuiEvents = true;
                checkGainScalarEnabled();
                m_inhibitGuiEvents = false;
            }
            break;

          case 276:
            if (m_viDrain != null && newValue.compareToIgnoreCase(m_viDrain) == 0)
                return;
            m_viDrain = newValue;
            viDrainTextField.setText(newValue);
            break;

          // Vcff (343) follows the same rewrite rule as Vp and Vi, including the m_editGains
          // override.
          case 343:
              if (m_vcff == null || newValue.compareToIgnoreCase(m_vcff) != 0 ||
                  m_editGains) {
                  m_vcff = newValue;
                  vcffTextField.select(0, 0);
                  vcffTextField.setText("");
                  vcffTextField.setText(newValue);
                  m_inhibitGuiEvents = true;
                  checkGainScalarEnabled();
                  m_inhibitGuiEvents = false;
              }
              break;

          case 62:
            if (m_trackingWindow != null &&
                newValue.compareToIgnoreCase(m_trackingWindow) == 0)
                return;
            m_trackingWindow = newValue;
            trackingWindowTextField.select(0, 0);
            trackingWindowTextField.setText(newValue);
            break;

          case 63:
            if (m_trackingTime != null &&
                newValue.compareToIgnoreCase(m_trackingTime) == 0)
                return;
            m_trackingTime = newValue;
            trackingTimeTextField.select(0, 0);
            trackingTimeTextField.setText(newValue);
            break;

          // Short.parseShort throws NumberFormatException on a non-integer value. The cached
          // scalar starts at Short.MIN_VALUE after show(), so the first reply always enters this
          // branch. Example: a reply of "8" checks and enables the box with the low text, "-1"
          // does the same with the high text, and "0" clears the box and keeps the current text.
          case 49:
            if (Short.parseShort(newValue) != m_velocityGainsScalor){
                m_velocityGainsScalor = Short.parseShort(newValue);
                if (m_velocityGainsScalor == 8) {
                    m_gainsScalarText = LOW_GAINS_SCALAR_TEXT;
                    gainShiftCheckBox.setSelected(true);
                    gainShiftCheckBox.setEnabled(true);
                } else if (m_velocityGainsScalor == -1) {
                    gainShiftCheckBox.setSelected(true);
                    gainShiftCheckBox.setEnabled(true);
                    m_gainsScalarText = HIGH_GAINS_SCALAR_TEXT;
                } else
                    gainShiftCheckBox.setSelected(false);
            }
            //setting the updated text
            gainShiftCheckBox.setText(m_gainsScalarText);
            break;
        // Only stores the configuration word; the disable-gains controls follow it when
        // handleLoopConfigChange runs, which readAllParameters and the disable-gains handler do.
        case 340:
            m_loopConfig = Integer.parseInt(newValue);
            break;
        } //end switch
    }

    /**
     * Called for each finished amplifier command; only variable commands carry a parameter value
     * to show.
     */
    protected void handleCommandComplete(CommCommand cmd) {

        if (!cmd.isVariableCommand())
            return;

        short paramId = cmd.getParameterId();
        // A completed read (not a write) of parameter 49 ends the timer batch and reopens the send
        // gate.
        if (!cmd.isSetCommand() && paramId == 49)
           okToSendTimerCmd = true;

        // The value is taken from the amplifier's local copy in the units the command used, so it
        // matches the units of the field it fills.
        updateGUI(paramId,
                  MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, cmd.getUnits()));
    }

    /**
     * Handles a Vp edit: rejects text that the amplifier's range check refuses and restores the
     * cached value, otherwise hands the change to handleTextFieldChange. It returns true only when
     * that accepts it, and then caches the new text and re-checks whether the gain shift may be
     * offered.
     */
    private boolean vpTextField_valueChanged() {
        m_inhibitGuiEvents = true;
        if (!MainApplication.progMgr.ampInUse.isValid((short)39, vpTextField.getText(), (short)0, false, true)) {
            vpTextField.setText(m_vp);
            m_inhibitGuiEvents = false;
            return false;
        }

        if (handleTextFieldChange((short)39,
                                  vpTextField.getText(),
                                  m_vp,
                                  (short)0,
                                  vpTextField)) {
            m_vp = vpTextField.getText();
            checkGainScalarEnabled();
            m_inhibitGuiEvents = false;
            return true;
        }
        m_inhibitGuiEvents = false;
        return false;
    }

    /**
     * Same flow as the Vp handler for Vi (parameter 40), including the gain-shift re-check, since
     * both gains decide whether shifting is offered.
     */
    private boolean viTextField_valueChanged() {
        m_inhibitGuiEvents = true;
        if (!MainApplication.progMgr.ampInUse.isValid((short)40, viTextField.getText(), (short)0, false, true)) {
            viTextField.setText(m_vi);
            m_inhibitGuiEvents = false;
            return false;
        }

        if (handleTextFieldChange((short)40,
                                  viTextField.getText(),
                                  m_vi,
                                  (short)0,
                                  viTextField)) {
            m_vi = viTextField.getText();
            checkGainScalarEnabled();
            m_inhibitGuiEvents = false;
            return true;
        }
        m_inhibitGuiEvents = false;
        return false;
    }

    /**
     * Same flow for Vcff (parameter 343), but with no gain-shift re-check because Vcff does not
     * take part in that decision.
     */
    private boolean vcffTextField_valueChanged() {
        m_inhibitGuiEvents = true;
        if (!MainApplication.progMgr.ampInUse.isValid((short)343, vcffTextField.getText(), (short)0, false, true)) {
            vcffTextField.setText(m_vcff);
            m_inhibitGuiEvents = false;
            return false;
        }

        if (handleTextFieldChange((short)343,
                                  vcffTextField.getText(),
                                  m_vcff,
                                  (short)0,
                                  vcffTextField)) {
            m_vcff = vcffTextField.getText();
            m_inhibitGuiEvents = false;
            return true;
        }
        m_inhibitGuiEvents = false;
        return false;
    }

    /**
     * Same validate-then-send flow for Vi drain (parameter 276); a rejected entry puts back the
     * cached m_viDrain.
     */
    private boolean drainTextField_valueChanged() {
        m_inhibitGuiEvents = true;
        if (!MainApplication.progMgr.ampInUse.isValid((short)276,
                                                      viDrainTextField.getText(), (short)0, false, true)) {
            viDrainTextField.setText(m_viDrain);
            m_inhibitGuiEvents = false;
            return false;
        }

        if (handleTextFieldChange((short)276,
                                  viDrainTextField.getText(),
                                  m_viDrain,
                                  (short)0,
                                  viDrainTextField)) {
            m_viDrain = viDrainTextField.getText();
            m_inhibitGuiEvents = false;
            return true;
        }
        m_inhibitGuiEvents = false;
        return false;
    }

    /**
     * Undoes what show() set up: the three observers and the key listeners it added, and the
     * monitor timer, before the frame is released.
     */
    public void dispose() {
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        removeKeyListeners(trackingPanel.getComponents());
        removeKeyListeners(getContentPane().getComponents());
        stopMonitorTimer();
        super.dispose();
    }

    /**
     * A second show() on a visible window only brings it forward; the full setup below runs only
     * when the window was hidden, so observers and key listeners are added once per opening.
     */
    public void show() {
        if (isVisible()) {
            super.show();
            return;
        }

        // The loop diagram image is chosen by amplifier type; Plus and ARM types get one picture
        // and all others the legacy one.
        if (MainApplication.progMgr.ampInUse.isAmpTypePlus() || MainApplication.progMgr.ampInUse.isAmpTypeARM())
            loopDiagramLabel.setIcon(MainApplication.mainFrame.LoadImage("VelocityLoop.jpg"));
        else
            loopDiagramLabel.setIcon(MainApplication.mainFrame.LoadImage("VelocityLegacy.jpg"));

        // Clearing the caches makes every first updateGUI call write its field, since a null cache
        // bypasses the unchanged-value check.
        m_VelocityLimit = null;
        m_vp = null;
        m_vi = null;
        m_VelocityMaxAccel = null;
        m_VelocityMaxDecel = null;
        m_VelocityStopRamp = null;
        m_trackingWindow = null;
        m_trackingTime = null;
        m_viDrain = null;
        m_vcff = null;
        m_velocityGainsScalor = Short.MIN_VALUE;

        if (outputFilterConfigFrame == null)
            outputFilterConfigFrame = new FilterConfigScreen(this, "", false, (short)0);

        if (inputFilterConfigFrame == null)
            inputFilterConfigFrame =  new FilterConfigScreen(this, "", false, (short)1);

        // Observers are attached before the reads below so that replies to those reads are
        // delivered to this screen.
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);

        readAllParameters();
        // get Vbus
        getParamFromAmp((short)30, (short)5);
        vpTextField.requestFocus();
        //Velocity Loop accel & decel may be disabled
        enableAccelDecel(MainApplication.progMgr.ampInUse.features.isVloopAccDeclEnabled());
        //hide Filter Configurator buttons
        boolean advFiltersCapable = MainApplication.progMgr.ampInUse.features.isAdvancedFiltersCapable();
        // The older Input Filter and Output Filter buttons are shown only for amplifiers without
        // the advanced filter feature.
        outputFilterButton.setVisible(!advFiltersCapable);
        inputFilterButton.setVisible(!advFiltersCapable);
        addKeyListeners(trackingPanel.getComponents());
        addKeyListeners(getContentPane().getComponents());
        // Polling starts last, after the fields hold local values and the listeners are in place.
        startMonitorTimer();
        super.show();
    }

    /**
     * Restarts polling, which keyReleasedHandler and show() also do, before the base class refresh
     * runs.
     */
    protected void refreshScreen() {
        startMonitorTimer();
        super.refreshScreen();
    }

    /**
     * Fills every field from the amplifier's local values. Units must be fetched first because the
     * conversions below and the unit labels use them. GUI events are inhibited throughout so
     * writing the fields does not trigger the focus-lost handlers.
     */
    protected void readAllParameters() {
        m_inhibitGuiEvents = true;
        m_AccelerationUnits = Unit.getAccelDecelUnits();
        m_SpeedUnits        = Unit.getVelocityUnits();
        m_backEmfUnits      = Unit.getBackEmfUnits();
        stringBackEmfUnits  = Unit.getBackEmfUnitsString();

        velocityLimitUnits.setText(Unit.getVelocityUnitsString());
        trackingWindowUnits.setText(Unit.getVelocityUnitsString());
        maxAccelUnits.setText(Unit.getAccelDecelUnitsString());
        maxDecelUnits.setText(Unit.getAccelDecelUnitsString());
        fastStopRampUnits.setText(Unit.getAccelDecelUnitsString());

        updateGUI((short)58,
                  MainApplication.progMgr.ampInUse.getParameterLocalValue((short)58, m_SpeedUnits));
        updateGUI((short)39,
                  MainApplication.progMgr.ampInUse.getParameterLocalValue((short)39, (short)0));
        updateGUI((short)40,
                  MainApplication.progMgr.ampInUse.getParameterLocalValue((short)40, (short)0));
        // With loop configuration support the Vcff field is enabled and filled, and the
        // configuration word is read before handleLoopConfigChange applies its disable bit;
        // without it Vcff and the disable-gains box are greyed out.
        if (MainApplication.progMgr.ampInUse.features.isAmpLoopCfgCapable()) {
            vcffLabel.setEnabled(true);
            vcffTextField.setEnabled(true);
            updateGUI((short)343,
                      MainApplication.progMgr.ampInUse.getParameterLocalValue((short)343, (short)0));
            updateGUI((short)340,
                      MainApplication.progMgr.ampInUse.getParameterLocalValue((short)340, (short)0));
            handleLoopConfigChange();
        } else {
            vcffLabel.setEnabled(false);
            vcffTextField.setEnabled(false);
            disGainsCheckBox.setEnabled(false);
        }
        updateGUI((short)54,
                  MainApplication.progMgr.ampInUse.getParameterLocalValue((short)54, m_AccelerationUnits));
        updateGUI((short)55,
                  MainApplication.progMgr.ampInUse.getParameterLocalValue((short)55, m_AccelerationUnits));
        updateGUI((short)57,
                  MainApplication.progMgr.ampInUse.getParameterLocalValue((short)57, m_AccelerationUnits));
        updateGUI((short)62,
                  MainApplication.progMgr.ampInUse.getParameterLocalValue((short)62, m_SpeedUnits));
        updateGUI((short)63,
                  MainApplication.progMgr.ampInUse.getParameterLocalValue((short)63, (short)0));
        // The scalar is read after Vp and Vi, so the gain-shift check those updates run sees the
        // check box state from before this refresh.
        updateGUI((short)49,
                  MainApplication.progMgr.ampInUse.getParameterLocalValue((short)49, (short)0));
        // This block runs after handleLoopConfigChange so its drain settings win: the drain field
        // is enabled only when the amplifier supports it and bit 0 of m_loopConfig is clear.
        // Example: m_loopConfig 5 has bit 0 set, so the field is disabled.
        if (MainApplication.progMgr.ampInUse.features.isAmpViDrainCapable()) {
            boolean disabled = ((m_loopConfig & 0x01)== 0x01);
            viDrainLabel.setEnabled(!disabled);
            viDrainTextField.setEnabled(!disabled);
            updateGUI((short)276,
                      MainApplication.progMgr.ampInUse.getParameterLocalValue((short)276, (short)0));
        } else {
            viDrainLabel.setEnabled(false);
            viDrainTextField.setEnabled(false);
        }
        m_inhibitGuiEvents = false;
    }

    /**
     * Applies bit 0 of m_loopConfig: when set, the box is checked and the Vp, Vi, Vi drain and
     * gain-shift controls are disabled; when clear, they are enabled. Example: 2 leaves them
     * enabled, 3 disables them.
     */
    protected void handleLoopConfigChange() {
        boolean disabled = ((m_loopConfig & 0x01)== 0x01);
        disGainsCheckBox.setSelected(disabled);
        disGainsCheckBox.setEnabled(true);
        viDrainLabel.setEnabled(!disabled);
        viDrainTextField.setEnabled(!disabled);
        viLabel.setEnabled(!disabled);
        viTextField.setEnabled(!disabled);
        vpLabel.setEnabled(!disabled);
        vpTextField.setEnabled(!disabled);
        gainShiftCheckBox.setEnabled(!disabled);
    }

    /**
     * Handles a velocity limit edit. The entry must parse and must not exceed the motor's rated
     * peak (parameter 77 in the same speed units), unless a stepper motor is driven. It then gets
     * a back-EMF warning check, is sent, and on success is checked against the trajectory limit.
     */
    private boolean velocityLimitTextField_valueChanged() {
        m_inhibitGuiEvents = true;
        float motorPeakVelLim =
            MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)77, m_SpeedUnits));
        
        double desiredSpeed;
        try {
           desiredSpeed = MyDouble.parseUserInputDouble(velocityLimitTextField.getText());
        } catch (ParseException e) {
            CmeMsgBox.displayWarningDialog(this, "Parameter Input Error", "Parameter Error");
            velocityLimitTextField.setText(m_VelocityLimit);
            m_inhibitGuiEvents = false;
            return false;
        }

        if (desiredSpeed > motorPeakVelLim && !MainApplication.progMgr.ampInUse.features.isAmpDrivingStepperMotor()) {
            CmeMsgBox.displayWarningDialog(this,
                                           "Velocity Limit entered exceeds the rated Velocity Limit for this motor",
                                           "Parameter Error");
            velocityLimitTextField.setText(m_VelocityLimit);
            m_inhibitGuiEvents = false;
            return false;
        }

        // Check back EMF
        if (!MainApplication.progMgr.ampInUse.isAmpVirtual() && !MainApplication.progMgr.ampInUse.features.isAmpDrivingStepperMotor())
            checkBackEMF(desiredSpeed);

        if (handleTextFieldChange((short)58,
                                  velocityLimitTextField.getText(),
                                  m_VelocityLimit,
                                  m_SpeedUnits,
                                  velocityLimitTextField)) {
            m_VelocityLimit = velocityLimitTextField.getText();
            // Runs only after a successful send, so the trajectory warning compares against the
            // limit now in force.
            checkTrajectoryVelocity(desiredSpeed);
            m_inhibitGuiEvents = false;
            return true;
        }
        m_inhibitGuiEvents = false;
        return false;
    }

    /**
     * Warns when the trajectory maximum velocity (parameter 203) is close to or above the new
     * velocity limit, but only in the operating modes that
     * AmplifierConstants.isDesiredStatePositionOrCAN accepts. Example with gear ratio 1: a limit
     * of 3000 and trajectory 3100 gives the first warning; trajectory 2500 is above 0.8 × 3000 =
     * 2400 and gives the 80% warning; trajectory 2000 gives none.
     */
    private void checkTrajectoryVelocity(double desiredSpeed) {

        short opMode = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36,(short)0));
        if (!AmplifierConstants.isDesiredStatePositionOrCAN(opMode))
            return;
        double trajVelocity = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)203 , Unit.getTrajectoryVelocityUnits()));
        // With mixed encoder types, both sides are compared in raw amplifier units: the limit is
        // converted with Unit.toInt and parameter 203 is read with unit code 0. If the conversion
        // throws, the limit stays in user units while the trajectory value is still raw.
        if(MainApplication.progMgr.ampInUse.features.isMixedTypeEncoders()){
			try {
				int val = Unit.toInt(Double.toString(desiredSpeed),Unit.getVelocityUnits());
				desiredSpeed = val;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
        	trajVelocity = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)203 , (short)0));
        }

        // The limit is divided by the gear ratio and narrowed to float precision before the
        // comparison. Example: a limit of 3000 with a ratio of 2 is compared as 1500.
        desiredSpeed = ( float )  ( desiredSpeed * 1.0 / getGearRatio() ) ;

        if(desiredSpeed < trajVelocity)
            CmeMsgBox.displayWarningDialog(this,
                                           "The Trajectory Limits Max Velocity\n" +
                                           "is greater than Velocity Limit.\n" +
                                           "UNCONTROLLED MOTION MAY RESULT.\n" +
                                           "Please check Trajectory Limits.",
                                           "Parameter Warning.");
        else if(desiredSpeed * 0.8 < trajVelocity)
            CmeMsgBox.displayWarningDialog(this,
                                           "The Trajectory Limits Max Velocity\n" +
                                           "is greater than 80% of the Velocity Limit.\n" +
                                           "UNCONTROLLED MOTION MAY RESULT.\n" +
                                           "Please check Trajectory Limits.",
                                           "Parameter Warning.");
    }
   
    /**
     * Returns 1 when the gear ratio feature is off; otherwise the ratio AmplifierConstants derives
     * from parameter 88.
     */
    private double getGearRatio() {
    	double retVal = 1d;
    	if(MainApplication.progMgr.ampInUse.features.isGearRatioEnabled()){
    		retVal = AmplifierConstants.getMotorTurnsOverPositionTurnsGearRatio( 
    				MainApplication.progMgr.ampInUse.getParameterLocalValue((short)88 ,(short)0));
    	}

    	return retVal;
    }

    /**
     * Compares the back-EMF voltage at the requested speed with the voltage left after the
     * resistive drop at continuous current, and warns when the motor may not reach that speed.
     */
    private void checkBackEMF(double disiredSpeed) {

        // get Vbus
        getParamFromAmp((short)30, (short)5);
        //get back EMF
        String backemf = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)86, m_backEmfUnits);
        // Example: ke 10 and a speed of 3000 give 10 × 3000 / 1000 = 30 V.
        double backemfVoltage = (MyDouble.parseDouble((backemf)) * disiredSpeed) /
                                1000.0;
        // get bus voltage
        double ampVoltage =
            MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)30,
                                                     (short)5));

        // get continuous current
        double Icont =
            MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)34,
                                                     (short)37));

        //get resistance
       double resisitance =
           MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)73,
                                                    (short)45));

        //Compute Limited Velocity
        double limitedVelocity = ampVoltage - (Icont * resisitance);

        // Example: a bus of 48 V, continuous current 5 A and resistance 2 ohms leave 48 − 10 = 38
        // V, so 30 V passes and a speed of 4000 (40 V) warns.
        if (backemfVoltage > limitedVelocity) {

            // Focus is moved to the acceleration field before the dialog is shown.
            maxAccelTextField.requestFocus();
            CmeMsgBox.displayWarningDialog(this,
                                           "Maximum velocity may be Limited!   \n" +
                                           "Bus Voltage = " + ampVoltage +
                                           "V \n" + "ke = " + backemf + " " +
                                           stringBackEmfUnits +
                                           "\nResistance = " + resisitance +
                                           " ohms \n" +
                                           "Current Continuous = " + Icont +
                                           " A \n",
                                           "Parameter Input Warning");
        }

    }

    /**
     * Reacts only when bit 0 of the change mask is set and the window is visible; it closes the
     * screen in the operating modes screenShouldClose lists, and reapplies the accel/decel enable
     * either way.
     */
    protected void basicSetupChanged(short changes) {
        if (!isVisible())
            return;

        if ((changes & 1) == 1) {
            if (screenShouldClose())
                dispose();
            //Velocity Loop accel & decel may be disabled
            enableAccelDecel(MainApplication.progMgr.ampInUse.features.isVloopAccDeclEnabled());
        }
    }

    /**
     * Enables or disables the acceleration and deceleration fields with their labels and units
     * together; the fast stop ramp is not affected.
     */
    private void enableAccelDecel(boolean enabled) {
        maxAccelTextField.setEnabled(enabled);
        maxDecelTextField.setEnabled(enabled);
        maxAccelLabel.setEnabled(enabled);
        maxAccelUnits.setEnabled(enabled);
        maxDecelLabel.setEnabled(enabled);
        maxDecelUnits.setEnabled(enabled);
    }

    /**
     * True when parameter 36 reads 1 to 5; any other value, such as 0 or 6, keeps the screen open.
     * A non-numeric value throws from Short.parseShort.
     */
    private boolean screenShouldClose() {
        short opMode = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0));
        switch (opMode) {
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
            return true;
        }
        return false;
    }

    /**
     * Shared edit path for the accel, decel, fast-stop, tracking and rescaled gain fields. It
     * checks that the text parses and is not above Integer.MAX_VALUE, then hands it to
     * handleTextFieldChange with the given units. It does not update any cache; callers store the
     * text when it returns true.
     */
    boolean textField_valueChanged(short paramId, JTextField textField,
                                   String currentValue, short units) {
        m_inhibitGuiEvents = true;

        double textFieldValue;
        try {
            textFieldValue = MyDouble.parseUserInputDouble(textField.getText());
        } catch (ParseException e) {
            // Any parse failure gives this message, even for fields that accept decimals, and the
            // field is reset to currentValue.
            CmeMsgBox.displayWarningDialog(this, "Integer Values Only.", "Parameter Input Error");
            textField.setText(currentValue);
            m_inhibitGuiEvents = false;
            return false;
        }

        // Only the upper bound is checked here; a negative value goes on to handleTextFieldChange.
        if (textFieldValue > Integer.MAX_VALUE) {
            CmeMsgBox.displayWarningDialog(this, "Value is over valid range.", "Parameter Input Error");
            textField.setText(currentValue);
            m_inhibitGuiEvents = false;
            return false;
        }

        if (handleTextFieldChange(paramId, textField.getText(), currentValue, units, textField)) {
            m_inhibitGuiEvents = false;
            return true;
        }
        m_inhibitGuiEvents = false;
        return false;
    }

    /**
     * Clamps a value to 0 through 0x7fff (32767). Example: 40000 gives 32767 and -5 gives 0.
     */
    private int checkScrollBarRange(int scrollBarValue) {
        if (scrollBarValue > 0x7fff)
            return 0x7fff;
        else if (scrollBarValue < 0)
            return 0;
        else
            return scrollBarValue;
    }

    /**
     * Chooses the direction from the box's new state: checked applies a shift, unchecked removes
     * it.
     */
    private void handleGainScalorCheckBox() {
        if (gainShiftCheckBox.isSelected())
            enableGainsScalor();
        else
            disableGainsScalor();
    }

    /**
     * Applies a gain shift: it picks the scalar, sends it, then rescales Vp and Vi and sends them.
     * The scalar goes first so the gains arrive already interpreted with the new scaling. Example:
     * vp 100 and vi 50 with no negative support pick scalar 8; vp 25000 on an amplifier with
     * negative support picks -1.
     */
    private void enableGainsScalor() {
        short vp = (short) MyDouble.parseDouble(m_vp);
        short vi = (short) MyDouble.parseDouble(m_vi);

        short oldScalor = m_velocityGainsScalor;
        m_velocityGainsScalor = 8;
        if(MainApplication.progMgr.ampInUse.features.isAmpNegativeVelocityGainsScalorCapable()){
            if (vp > NEG_VEL_GAINS_TRIP_VALUE || vi > NEG_VEL_GAINS_TRIP_VALUE)
               m_velocityGainsScalor = -1;
        }
        // The scalor is sent before the gains are rescaled and sent. If the send fails, the
        // checkbox is cleared, the queued entry is dropped from sendList, the previous scalor is
        // kept and the gains are left as they are.
        if(!sendParameter((short)49,
                          Short.toString(m_velocityGainsScalor), (short)0)){
            gainShiftCheckBox.setSelected(false);
            sendList.removeLast();
            m_velocityGainsScalor = oldScalor;
            return;
        }
        // Each gain is updated in the field and then sent; updateGUI rewrites the field only
        // because m_editGains is set while this runs.
        m_vp = scaleGains(Short.parseShort(m_vp));
        updateGUI((short)39, m_vp);
        textField_valueChanged((short)39, vpTextField, m_vp, (short)0);
        m_vi = scaleGains(Short.parseShort(m_vi));
        updateGUI((short)40, m_vi);
        textField_valueChanged((short)40, viTextField, m_vi, (short)0);
    }

    /**
     * Rescales a gain for the scalar just chosen. With 8 it shifts left by 8, capped at 32767 for
     * inputs above 127: 100 gives 25600 and 200 gives 32767. Without negative support it is
     * unchanged. Otherwise it is halved with integer division: 30001 gives 15000.
     */
    private String scaleGains(short gain){

        if(m_velocityGainsScalor == 8){
            if(gain > 127)
                gain = (short)32767;
            else
                gain = (short) (gain << 8);
            return Short.toString(gain);
        }

        if(!MainApplication.progMgr.ampInUse.features.isAmpNegativeVelocityGainsScalorCapable()){
            return Short.toString(gain);
        }

        return Short.toString((short) (Math.round ((gain)/2)));
    }

    /**
     * Removes a gain shift. Gains are unscaled before the scalar is cleared because unScaleGains
     * reads the current scalar, and the unscaled gains are sent before the scalar 0, the reverse
     * of the enable order. If the scalar send fails, the box is re-checked and the old scalar and
     * old gains are restored and sent again.
     */
    private void disableGainsScalor() {
       short oldScalor = m_velocityGainsScalor;
       String oldVp = m_vp;
       String oldVi = m_vi;
       m_vi = unScaleGains(Short.parseShort(m_vi));
       m_vp = unScaleGains(Short.parseShort(m_vp));

       m_velocityGainsScalor =  0;
       updateGUI((short)40, m_vi);
       textField_valueChanged((short)40, viTextField, m_vi, (short)0);
       updateGUI((short)39, m_vp);
       textField_valueChanged((short)39, vpTextField, m_vp, (short)0);
       if(!sendParameter((short)49, Short.toString(m_velocityGainsScalor), (short)0)){
            gainShiftCheckBox.setSelected(true);
            sendList.removeLast();
            m_velocityGainsScalor = oldScalor;
            m_vi = oldVi;
            updateGUI((short)40, m_vi);
            textField_valueChanged((short)40, viTextField, m_vi, (short)0);
            m_vp = oldVp;
            updateGUI((short)39, m_vp);
            textField_valueChanged((short)39, vpTextField, m_vp, (short)0);
       }

    }

    /**
     * Reverses scaleGains for the current scalar. With 8, values below 256 give "0" and others
     * shift right by 8: 25600 gives 100 and 300 gives 1. Without negative support the gain is
     * unchanged. Otherwise it is doubled and capped: 15000 gives 30000 and 20000 gives 32767.
     */
    private String unScaleGains(short gain){

        if(m_velocityGainsScalor == 8){
            if(gain < 256)
                return "0";
            gain = (short)(gain >> 8);
            return Short.toString(gain);
        }

        if(!MainApplication.progMgr.ampInUse.features.isAmpNegativeVelocityGainsScalorCapable()){
            return Short.toString(gain);
        }

        int igain = gain * 2;
        if(igain > 32767)
           igain = 32767;
        return Short.toString((short) (igain));

    }

    /**
     * Decides whether the gain-shift box may be used and which label it shows. A checked box stays
     * enabled so the shift can be removed.
     */
    private void checkGainScalarEnabled() {
	    //nothing to check until both gains are known
	    if (m_vp == null || m_vi == null)
	        return;
    	
    	// Amplifiers without the negative scalar only offer the low shift, handled by the older
    	// rule.
    	if(!MainApplication.progMgr.ampInUse.features.isAmpNegativeVelocityGainsScalorCapable()){
    		oldCheckGainScalarEnabled();
    	}
    	else{
	        if(gainShiftCheckBox.isSelected()){
	            gainShiftCheckBox.setEnabled(true);
	            return;
	        }

	        short vp = (short)(MyDouble.parseDouble(m_vp));
	        short vi = (short)(MyDouble.parseDouble(m_vi));

	        // Example: vp 100 and vi 50 enable the low shift; vp 25000 or vi 30000 enable the high
	        // shift; vp 500 and vi 50 match neither, so the box is disabled. The label changes
	        // only while no scalar is active (0).
	        if(vp <= 127 && vi <= 127){
	           gainShiftCheckBox.setEnabled(true);
	           if (m_velocityGainsScalor == 0)
	              m_gainsScalarText = LOW_GAINS_SCALAR_TEXT;
	        } else if(vp > NEG_VEL_GAINS_TRIP_VALUE || vi > NEG_VEL_GAINS_TRIP_VALUE) {

	           gainShiftCheckBox.setEnabled(true);
	           if (m_velocityGainsScalor == 0)
	              m_gainsScalarText = HIGH_GAINS_SCALAR_TEXT;
	         } else
	           gainShiftCheckBox.setEnabled(false);
		
	        gainShiftCheckBox.setText(m_gainsScalarText);
    	}
    }

    /**
     * Low-shift-only rule: while unchecked, the box is enabled only when both gains are 127 or
     * less, and the label is always set to the low text. Example: vp 127 and vi 10 enable it, vp
     * 128 disables it.
     */
    private void oldCheckGainScalarEnabled() {
        if (gainShiftCheckBox.isSelected()) {
            gainShiftCheckBox.setEnabled(true);
            return;
        }

        short vp = (short) (MyDouble.parseDouble(m_vp));
        short vi = (short) (MyDouble.parseDouble(m_vi));

        if (vp > 127 || vi > 127)
            gainShiftCheckBox.setEnabled(false);
        else
            gainShiftCheckBox.setEnabled(true);

        m_gainsScalarText = LOW_GAINS_SCALAR_TEXT;
        gainShiftCheckBox.setText(m_gainsScalarText);
    }


    /**
     * A failed read of parameter 49 also ends the timer batch, so polling continues after a
     * communication error.
     */
    protected void commandFailed(CommCommand cmd) {
        if (!cmd.isSetCommand() && cmd.getParameterId() == 49)
           okToSendTimerCmd = true;

        super.commandFailed(cmd);
    }

    /**
     * Restarts the monitor timer after arrow, keypad arrow and page keys.
     */
    private void keyReleasedHandler(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_PAGE_DOWN:
          case KeyEvent.VK_PAGE_UP:
          case KeyEvent.VK_KP_UP:
          case KeyEvent.VK_KP_DOWN:
          case KeyEvent.VK_DOWN:
          case KeyEvent.VK_UP:
            startMonitorTimer();
            break;
        }
    }

    /**
     * Turns on the main frame's auto-tune mode only when the event status allows motion.
     */
    void measureBandwidthButton_actionPerformed() {
        if (eventStatusPreventsMove("Bandwidth Measurement"))
            return;

        MainApplication.mainFrame.setAutoTuneMode(true);
    }


    /**
     * Reads the event status word (parameter 160) and returns true when any bit in the mask is
     * set, after showing one message. The tests run in a fixed order, so when several bits are set
     * the first match decides the message. Example: 0x600 has both 0x200 and 0x400 set, and only
     * the positive limit message is shown.
     */
    private boolean eventStatusPreventsMove(String title) {
        int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)160, (short)0));

        // Any of these event bits prevents a move
        if ((eventStatus & 0x40070e7f) != 0) {
            // Bits matching none of the four specific tests fall through to the general fault
            // message, which points to the Error Log.
            if ((eventStatus & 0x800) ==  0x800)
                   CmeMsgBox.displayWarningDialog(this,
                            "The Amplifier is disabled by hardware. You need to\n" +
                            "remove this condition in order to start " + title + ".",
                            title);
            else if ((eventStatus & 0x200) == 0x200)
                   CmeMsgBox.displayWarningDialog(this,
                            "The positive limit switch is active.  You need to\n" +
                            "remove this condition in order to run " + title + ".",
                            title);
            else if ((eventStatus & 0x400) == 0x400)
                   CmeMsgBox.displayWarningDialog(this,
                              "The negative limit switch is active.  You need to\n" +
                              "remove this condition in order to run " + title + ".",
                              title);
            else if ((eventStatus & 0x40) == 0x40)
                CmeMsgBox.displayWarningDialog(this,
                           "The amplifier has detected a Motor Phasing Error.\n" +
                           "Remove this condition by running Auto Phase.",
                           title);
            else
               CmeMsgBox.displayWarningDialog(this,
               "There are one or more faults present in the Amplifier.\n" +
               "You need to remove the fault conditions in order to\n" +
               title + ". Use the Error Log to view the faults.",
               title);
            return true;
        }
        return false;
      }

    /**
     * Builds the components and their GroupLayouts. Each editable field gets an Enter (action)
     * listener and a focus-lost listener that route to the handlers below; the labels' mnemonics
     * move focus to their fields through setLabelFor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        loopDiagramLabel = new JLabel();
        jPanel1 = new JPanel();
        trackingPanel = new JPanel();
        trackingWindowLabel = new JLabel();
        trackingWindowUnits = new JLabel();
        trackingWindowTextField = new JTextField();
        trackingTimeLabel = new JLabel();
        trackingTimeTextField = new JTextField();
        trackingTimeUnits = new JLabel();
        inputFilterButton = new JButton();
        outputFilterButton = new JButton();
        jPanel2 = new JPanel();
        vpLabel = new JLabel();
        vpTextField = new JTextField();
        viLabel = new JLabel();
        viTextField = new JTextField();
        viDrainLabel = new JLabel();
        viDrainTextField = new JTextField();
        vcffLabel = new JLabel();
        vcffTextField = new JTextField();
        disGainsCheckBox = new JCheckBox();
        gainShiftCheckBox = new JCheckBox();
        jPanel3 = new JPanel();
        maxAccelLabel = new JLabel();
        maxAccelTextField = new JTextField();
        maxAccelUnits = new JLabel();
        maxDecelLabel = new JLabel();
        maxDecelTextField = new JTextField();
        maxDecelUnits = new JLabel();
        fastStopRampLabel = new JLabel();
        fastStopRampTextField = new JTextField();
        fastStopRampUnits = new JLabel();
        jPanel4 = new JPanel();
        velocityLimitLabel = new JLabel();
        velocityLimitTextField = new JTextField();
        velocityLimitUnits = new JLabel();
        jButton1 = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        trackingPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Tracking"));

        trackingWindowLabel.setDisplayedMnemonic('w');
        trackingWindowLabel.setLabelFor(trackingWindowTextField);
        trackingWindowLabel.setText("Window:");

        trackingWindowUnits.setText("rpm");

        trackingWindowTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        trackingWindowTextField.setToolTipText("If velocity error exceeds this value, then a velocity tracking warning is reported.\n");
        // Enter commits the tracking window and moves focus on; focus loss commits it only when
        // the text differs from the cache.
        trackingWindowTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                trackingWindowTextFieldActionPerformed(evt);
            }
        });
        trackingWindowTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                trackingWindowTextFieldFocusLost(evt);
            }
        });

        trackingTimeLabel.setDisplayedMnemonic('t');
        trackingTimeLabel.setLabelFor(trackingTimeTextField);
        trackingTimeLabel.setText("Time:");

        trackingTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        trackingTimeTextField.setToolTipText("Amount of time velocity value must be in tracking window before warning is cleared.");
        trackingTimeTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                trackingTimeTextFieldActionPerformed(evt);
            }
        });
        trackingTimeTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                trackingTimeTextFieldFocusLost(evt);
            }
        });

        trackingTimeUnits.setText("ms");

        GroupLayout trackingPanelLayout = new GroupLayout(trackingPanel);
        trackingPanel.setLayout(trackingPanelLayout);
        trackingPanelLayout.setHorizontalGroup(trackingPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(trackingPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(trackingPanelLayout.createParallelGroup(Alignment.LEADING, false)
                    .addGroup(trackingPanelLayout.createSequentialGroup()
                        .addComponent(trackingWindowLabel)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(trackingWindowTextField, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE))
                    .addGroup(trackingPanelLayout.createSequentialGroup()
                        .addComponent(trackingTimeLabel)
                        .addGap(18, 18, 18)
                        .addComponent(trackingTimeTextField)))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(trackingPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(trackingWindowUnits)
                    .addComponent(trackingTimeUnits))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        trackingPanelLayout.setVerticalGroup(trackingPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(trackingPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(trackingPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(trackingWindowLabel)
                    .addComponent(trackingWindowTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(trackingWindowUnits))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(trackingPanelLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(trackingTimeLabel)
                    .addGroup(trackingPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(trackingTimeTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(trackingTimeUnits)))
                .addContainerGap(18, Short.MAX_VALUE))
        );

        inputFilterButton.setMnemonic('f');
        inputFilterButton.setText("Input Filter");
        inputFilterButton.setToolTipText("Configure the command filter.");
        inputFilterButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                inputFilterButtonActionPerformed(evt);
            }
        });

        outputFilterButton.setMnemonic('o');
        outputFilterButton.setText("Output Filter");
        outputFilterButton.setToolTipText("Configure the velocity loop output filter.");
        outputFilterButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                outputFilterButtonActionPerformed(evt);
            }
        });

        vpLabel.setDisplayedMnemonic('p');
        vpLabel.setLabelFor(vpTextField);
        vpLabel.setText("Vp:");

        vpTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        vpTextField.setText(" ");
        vpTextField.setToolTipText("Velocity loop proportional gain.");
        vpTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                vpTextFieldActionPerformed(evt);
            }
        });
        vpTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                vpTextFieldFocusLost(evt);
            }
        });

        viLabel.setDisplayedMnemonic('i');
        viLabel.setLabelFor(viTextField);
        viLabel.setText("Vi:");

        viTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        viTextField.setToolTipText("Velocity loop integral gain.");
        viTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                viTextFieldActionPerformed(evt);
            }
        });
        viTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                viTextFieldFocusLost(evt);
            }
        });

        viDrainLabel.setDisplayedMnemonic('r');
        viDrainLabel.setLabelFor(viDrainTextField);
        viDrainLabel.setText("Vi Drain:");

        viDrainTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        viDrainTextField.setText(" ");
        viDrainTextField.setToolTipText("Velocity Integral Drain value, 0 = off.");
        viDrainTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                viDrainTextFieldActionPerformed(evt);
            }
        });
        viDrainTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                viDrainTextFieldFocusLost(evt);
            }
        });

        vcffLabel.setDisplayedMnemonic('c');
        vcffLabel.setLabelFor(vcffTextField);
        vcffLabel.setText("Vcff:");

        vcffTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        vcffTextField.setText(" ");
        vcffTextField.setToolTipText("Velocity Loop Command Feedforward, 0 = off.");
        vcffTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                vcffTextFieldActionPerformed(evt);
            }
        });
        vcffTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                vcffTextFieldFocusLost(evt);
            }
        });

        // The disable-gains box rewrites bit 0 of the loop configuration word and sends the whole
        // word.
        disGainsCheckBox.setText("Disable Gains");
        disGainsCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                disGainsCheckBoxActionPerformed(evt);
            }
        });

        gainShiftCheckBox.setMnemonic('g');
        gainShiftCheckBox.setText("Low Gains Shift");
        gainShiftCheckBox.setToolTipText("Scale velocity loop gains to get more range.");
        // The gain-shift handler raises m_editGains around its work so the rescaled gains are
        // redrawn.
        gainShiftCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                gainShiftCheckBoxActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(vpLabel)
                            .addComponent(viLabel)
                            .addComponent(viDrainLabel))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(viDrainTextField, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING, false)
                                .addComponent(viTextField, Alignment.LEADING)
                                .addComponent(vpTextField, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 41, Short.MAX_VALUE)))
                        .addGap(18, 18, 18)
                        .addComponent(gainShiftCheckBox))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(vcffLabel)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(vcffTextField, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE))
                    .addComponent(disGainsCheckBox))
                .addContainerGap(10, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(vpLabel)
                            .addComponent(vpTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(viLabel)
                            .addComponent(viTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(viDrainLabel)
                            .addComponent(viDrainTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(disGainsCheckBox)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                            .addComponent(vcffLabel)
                            .addComponent(vcffTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(11, 11, 11))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(25, 25, 25)
                        .addComponent(gainShiftCheckBox)))
                .addContainerGap())
        );

        maxAccelLabel.setDisplayedMnemonic('a');
        maxAccelLabel.setLabelFor(maxAccelTextField);
        maxAccelLabel.setText("Accel. Limit:");

        maxAccelTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        maxAccelTextField.setText(" ");
        maxAccelTextField.setToolTipText("Velocity loop maximum acceleration rate.");
        maxAccelTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                maxAccelTextFieldActionPerformed(evt);
            }
        });
        maxAccelTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                maxAccelTextFieldFocusLost(evt);
            }
        });

        maxAccelUnits.setText("rps2");

        maxDecelLabel.setDisplayedMnemonic('d');
        maxDecelLabel.setLabelFor(maxDecelTextField);
        maxDecelLabel.setText("Decel. Limit:");

        maxDecelTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        maxDecelTextField.setText(" ");
        maxDecelTextField.setToolTipText("Velocity loop maximum deceleration rate.");
        maxDecelTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                maxDecelTextFieldActionPerformed(evt);
            }
        });
        maxDecelTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                maxDecelTextFieldFocusLost(evt);
            }
        });

        maxDecelUnits.setText("rps2");

        fastStopRampLabel.setDisplayedMnemonic('s');
        fastStopRampLabel.setLabelFor(fastStopRampTextField);
        fastStopRampLabel.setText("Fast Stop Ramp:");

        fastStopRampTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        fastStopRampTextField.setText(" ");
        fastStopRampTextField.setToolTipText("Velocity loop Fast Stop deceleration rate.");
        fastStopRampTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fastStopRampTextFieldActionPerformed(evt);
            }
        });
        fastStopRampTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                fastStopRampTextFieldFocusLost(evt);
            }
        });

        fastStopRampUnits.setText("rps2");

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(fastStopRampLabel)
                    .addComponent(maxDecelLabel)
                    .addComponent(maxAccelLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(fastStopRampTextField, GroupLayout.DEFAULT_SIZE, 71, Short.MAX_VALUE)
                    .addComponent(maxDecelTextField)
                    .addComponent(maxAccelTextField))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(maxAccelUnits)
                    .addComponent(maxDecelUnits)
                    .addComponent(fastStopRampUnits))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(maxAccelLabel)
                    .addComponent(maxAccelTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(maxAccelUnits))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(maxDecelLabel)
                            .addComponent(maxDecelTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(fastStopRampLabel)
                            .addComponent(fastStopRampTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(fastStopRampUnits)))
                    .addComponent(maxDecelUnits))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        velocityLimitLabel.setDisplayedMnemonic('v');
        velocityLimitLabel.setLabelFor(velocityLimitTextField);
        velocityLimitLabel.setText("Vel. Limit:");

        velocityLimitTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        velocityLimitTextField.setText("1234567891");
        velocityLimitTextField.setToolTipText("Limit velocity command to the velocity limit.  Status reports warning when in limit (motion continues).");
        velocityLimitTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                velocityLimitTextFieldActionPerformed(evt);
            }
        });
        velocityLimitTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                velocityLimitTextFieldFocusLost(evt);
            }
        });

        velocityLimitUnits.setText("rpm");

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(velocityLimitLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(velocityLimitTextField, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(velocityLimitUnits)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(velocityLimitLabel)
                    .addComponent(velocityLimitTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(velocityLimitUnits))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(trackingPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(30, 30, 30)
                        .addComponent(inputFilterButton)))
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING, false)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(22, 22, 22)
                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                    .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(outputFilterButton)
                        .addGap(67, 67, 67)))
            )
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18)
                        .addComponent(trackingPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(outputFilterButton)
                            .addComponent(inputFilterButton))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jButton1.setMnemonic('c');
        jButton1.setText("Close");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // The content pane stacks the loop diagram, the settings panel and the Close button from
        // top to bottom.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jPanel1, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(loopDiagramLabel, GroupLayout.DEFAULT_SIZE, 636, Short.MAX_VALUE)
                    .addComponent(jButton1, Alignment.TRAILING))
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(loopDiagramLabel, GroupLayout.PREFERRED_SIZE, 289, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jButton1)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack() sizes the frame to the layout's preferred sizes; the frame is not resizable.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter on the velocity limit: on success focus moves to the acceleration field, or to the
     * fast stop ramp when acceleration is disabled; on failure it stays so the entry can be
     * corrected.
     */
    private void velocityLimitTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_velocityLimitTextFieldActionPerformed
        if (velocityLimitTextField_valueChanged()) {
            if (maxAccelTextField.isEnabled())
                maxAccelTextField.requestFocus();
            else
                 fastStopRampTextField.requestFocus();
        } else {
            velocityLimitTextField.requestFocus();
        }
    }//GEN-LAST:event_velocityLimitTextFieldActionPerformed

    /**
     * The Enter handlers form a focus chain: accel, decel, fast stop ramp, Vp, Vi, Vi drain or
     * tracking window, Vcff or tracking window, tracking window, tracking time, then the Input
     * Filter button. Here the accepted text is cached by this caller, since textField_valueChanged
     * does not do it.
     */
    private void maxAccelTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_maxAccelTextFieldActionPerformed
        if (textField_valueChanged((short)54, maxAccelTextField,
                                            m_VelocityMaxAccel, m_AccelerationUnits)) {
            m_VelocityMaxAccel = maxAccelTextField.getText();
            maxDecelTextField.requestFocus();
        } else
            maxAccelTextField.requestFocus();
    }//GEN-LAST:event_maxAccelTextFieldActionPerformed

    private void fastStopRampTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_fastStopRampTextFieldActionPerformed
        if (textField_valueChanged((short)57, fastStopRampTextField,
                                            m_VelocityStopRamp, m_AccelerationUnits)) {
            m_VelocityStopRamp = fastStopRampTextField.getText();
            vpTextField.requestFocus();
        } else
            fastStopRampTextField.requestFocus();
    }//GEN-LAST:event_fastStopRampTextFieldActionPerformed

    /**
     * Skips disabled fields: when Vi drain is disabled, focus goes straight to the tracking
     * window.
     */
    private void viTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_viTextFieldActionPerformed
          if (viTextField_valueChanged()) {
              if (viDrainTextField.isEnabled())
                  viDrainTextField.requestFocus();
              else
                  trackingWindowTextField.requestFocus();
          } else {
              viTextField.requestFocus();
          }
    }//GEN-LAST:event_viTextFieldActionPerformed

    private void viDrainTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_viDrainTextFieldActionPerformed
         if (drainTextField_valueChanged()) {
             if (vcffTextField.isEnabled())
                 vcffTextField.requestFocus();
             else
                 trackingWindowTextField.requestFocus();
         } else
             viDrainTextField.requestFocus();
    }//GEN-LAST:event_viDrainTextFieldActionPerformed

    private void vcffTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_vcffTextFieldActionPerformed
            if (vcffTextField_valueChanged()) {
                trackingWindowTextField.requestFocus();
            } else {
                vcffTextField.requestFocus();
            }
    }//GEN-LAST:event_vcffTextFieldActionPerformed

    /**
     * Packs the input filter window and centres it relative to this screen each time it is opened;
     * the frame was created in show().
     */
    private void inputFilterButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_inputFilterButtonActionPerformed
        inputFilterConfigFrame.pack();
        inputFilterConfigFrame.setLocation(Utility.getCenterScreenLoc(getSize(),
                                                                    inputFilterConfigFrame.getSize(),
                                                                    getLocation()));
        inputFilterConfigFrame.show();
    }//GEN-LAST:event_inputFilterButtonActionPerformed

    private void outputFilterButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_outputFilterButtonActionPerformed
        outputFilterConfigFrame.pack();
        outputFilterConfigFrame.setLocation(Utility.getCenterScreenLoc(getSize(),
                                                                    outputFilterConfigFrame.getSize(),
                                                                    getLocation()));
        outputFilterConfigFrame.show();
    }//GEN-LAST:event_outputFilterButtonActionPerformed

    /**
     * Focus-loss path: ignored while code is writing fields, and acted on only when the text
     * differs from the cache. String.compareTo needs a non-null argument, so this depends on the
     * cache having been filled by readAllParameters. A rejected value keeps focus in the field.
     */
    private void maxAccelTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_maxAccelTextFieldFocusLost
        if (m_inhibitGuiEvents)
            return;
        else if (maxAccelTextField.getText().compareTo(m_VelocityMaxAccel) != 0) {
            if (textField_valueChanged((short)54, maxAccelTextField,
                                                m_VelocityMaxAccel, m_AccelerationUnits))
                m_VelocityMaxAccel = maxAccelTextField.getText();
            else
                maxAccelTextField.requestFocus();
        }
    }//GEN-LAST:event_maxAccelTextFieldFocusLost

    private void maxDecelTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_maxDecelTextFieldActionPerformed
        if (textField_valueChanged((short)55, maxDecelTextField,
                                            m_VelocityMaxDecel, m_AccelerationUnits)) {
            m_VelocityMaxDecel = maxDecelTextField.getText();
            fastStopRampTextField.requestFocus();
        } else
            maxDecelTextField.requestFocus();
    }//GEN-LAST:event_maxDecelTextFieldActionPerformed

    private void maxDecelTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_maxDecelTextFieldFocusLost
        if (m_inhibitGuiEvents)
            return;
        else if (maxDecelTextField.getText().compareTo(m_VelocityMaxDecel) != 0) {
            if (textField_valueChanged((short)55, maxDecelTextField,
                                                m_VelocityMaxDecel, m_AccelerationUnits))
                m_VelocityMaxDecel = maxDecelTextField.getText();
            else
                maxDecelTextField.requestFocus();
        }
    }//GEN-LAST:event_maxDecelTextFieldFocusLost

    private void fastStopRampTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_fastStopRampTextFieldFocusLost
        if (m_inhibitGuiEvents)
            return;
       else if (fastStopRampTextField.getText().compareTo(m_VelocityStopRamp) != 0) {
           if (textField_valueChanged((short)57, fastStopRampTextField,
                                                        m_VelocityStopRamp, m_AccelerationUnits))
               m_VelocityStopRamp = fastStopRampTextField.getText();
           else
               fastStopRampTextField.requestFocus();
       }
    }//GEN-LAST:event_fastStopRampTextFieldFocusLost

    /**
     * Unlike the accel handler, the velocity limit handler caches the accepted text itself, so
     * this caller does nothing on success.
     */
    private void velocityLimitTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_velocityLimitTextFieldFocusLost
        if (m_inhibitGuiEvents)
            return;
        else if (velocityLimitTextField.getText().compareTo(m_VelocityLimit) != 0) {
            if (!velocityLimitTextField_valueChanged())
                velocityLimitTextField.requestFocus();
        }
    }//GEN-LAST:event_velocityLimitTextFieldFocusLost

    private void vpTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_vpTextFieldActionPerformed
        if (vpTextField_valueChanged())
            viTextField.requestFocus();
        else
            vpTextField.requestFocus();
    }//GEN-LAST:event_vpTextFieldActionPerformed

    /**
     * The comparison is case-sensitive, unlike the case-insensitive check in updateGUI.
     */
    private void vpTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_vpTextFieldFocusLost
        if (m_inhibitGuiEvents)
            return;
        else if (vpTextField.getText().compareTo(m_vp) != 0) {
            if (!vpTextField_valueChanged())
                vpTextField.requestFocus();
        }
    }//GEN-LAST:event_vpTextFieldFocusLost

    private void viTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_viTextFieldFocusLost
        if (m_inhibitGuiEvents)
            return;
        else if (viTextField.getText().compareTo(m_vi) != 0) {
            if (!viTextField_valueChanged())
                viTextField.requestFocus();
        }
    }//GEN-LAST:event_viTextFieldFocusLost

    private void viDrainTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_viDrainTextFieldFocusLost
        if (m_inhibitGuiEvents)
            return;
        else if (viDrainTextField.getText().compareTo(m_viDrain) != 0) {
            if (!drainTextField_valueChanged())
                viDrainTextField.requestFocus();
        }
    }//GEN-LAST:event_viDrainTextFieldFocusLost

    /**
     * Vcff is only enabled with loop configuration support, which is also the only case in which
     * m_vcff is filled.
     */
    private void vcffTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_vcffTextFieldFocusLost
        if (m_inhibitGuiEvents)
            return;
        else if (vcffTextField.getText().compareTo(m_vcff) != 0) {
            if (!vcffTextField_valueChanged())
                vcffTextField.requestFocus();
        }
    }//GEN-LAST:event_vcffTextFieldFocusLost

    /**
     * The flag is cleared again after handling, so later polled updates go back to skipping
     * unchanged values.
     */
    private void gainShiftCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_gainShiftCheckBoxActionPerformed
        m_editGains = true;
        handleGainScalorCheckBox();
        m_editGains = false;
    }//GEN-LAST:event_gainShiftCheckBoxActionPerformed

    private void trackingWindowTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_trackingWindowTextFieldActionPerformed
        if (textField_valueChanged((short)62, trackingWindowTextField,
                                            m_trackingWindow, m_SpeedUnits)) {
            m_trackingWindow = trackingWindowTextField.getText();
            trackingTimeTextField.requestFocus();
        } else
            trackingWindowTextField.requestFocus();
    }//GEN-LAST:event_trackingWindowTextFieldActionPerformed

    private void trackingWindowTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_trackingWindowTextFieldFocusLost
        if (m_inhibitGuiEvents)
            return;
        else if (trackingWindowTextField.getText().compareTo(m_trackingWindow) != 0) {
            if (textField_valueChanged((short)62, trackingWindowTextField,
                                                m_trackingWindow, m_SpeedUnits))
                m_trackingWindow = trackingWindowTextField.getText();
            else
                trackingWindowTextField.requestFocus();
        }
    }//GEN-LAST:event_trackingWindowTextFieldFocusLost

    /**
     * On success focus moves to the Input Filter button, the end of the Enter chain.
     */
    private void trackingTimeTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_trackingTimeTextFieldActionPerformed
        if (textField_valueChanged((short)63, trackingTimeTextField,
                                            m_trackingTime, (short)0)) {
            m_trackingTime = trackingTimeTextField.getText();
            inputFilterButton.requestFocus();
        } else
            trackingTimeTextField.requestFocus();
    }//GEN-LAST:event_trackingTimeTextFieldActionPerformed

    private void trackingTimeTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_trackingTimeTextFieldFocusLost
        if (m_inhibitGuiEvents)
            return;
        else if (trackingTimeTextField.getText().compareTo(m_trackingTime) != 0) {
            if (textField_valueChanged((short)63, trackingTimeTextField,
                                                m_trackingTime, (short)0))
                m_trackingTime = trackingTimeTextField.getText();
            else
                trackingTimeTextField.requestFocus();
        }
    }//GEN-LAST:event_trackingTimeTextFieldFocusLost

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        super.closeButton_actionPerformed();
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Updates the controls from the new word before sending it. Example: a word of 6 becomes 7
     * when checked, and 7 becomes 6 when unchecked, leaving the other bits alone.
     */
    private void disGainsCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_disGainsCheckBoxActionPerformed
        if (disGainsCheckBox.isSelected())
            m_loopConfig = m_loopConfig | 0x01;
        else
            m_loopConfig = m_loopConfig & ~0x01;

        handleLoopConfigChange();
        sendParameter((short)340, Integer.toString(m_loopConfig), (short)0);
    }//GEN-LAST:event_disGainsCheckBoxActionPerformed

    /**
     * Opens the screen by itself on the Swing event thread.
     */
    public static void main(String[] args) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new VLoopScreen().setVisible(true);
            }
        });
    }
}
