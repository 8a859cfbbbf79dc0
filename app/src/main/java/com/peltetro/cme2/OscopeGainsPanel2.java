/*
 * Shows eight integer gains (Pp, Aff, Vff, Vp, Vi, Cp, Ci, ECp), each as a text field paired with
 * a vertical scroll bar, plus a cutoff-frequency field for the velocity loop output filter. When
 * the panel is shown, the values are read from the local parameter values of the amplifier in use.
 * A 500 ms timer then requests them again, and each reply passes through handleCommandComplete
 * into updateGUI, which writes the field and bar with m_inhibitGuiEvents held so the bar's
 * listener does not send the value back. User edits (Enter, focus loss, arrow and page keys, or
 * the bar's arrow buttons) are checked and handed to the base class, and gainsValues records each
 * accepted value. While a bar arrow or step key is held, monitoring stops and incoming values are
 * ignored. Which controls are enabled depends on the operating mode, amplifier features, a running
 * function generator and per-control lock states.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.FilterUtilities;
import com.peltetro.util.MyDouble;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.plaf.basic.BasicArrowButton;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Panel for setting position, velocity and current loop gains.
 * 
 */
public class OscopeGainsPanel2 extends CME2Panel {

    /*
     * Indices into the gui control lock state array.
     */
    private final int GUI_INDX_PP = 0;
    private final int GUI_INDX_AFF = 1;
    private final int GUI_INDX_VFF = 2;
    private final int GUI_INDX_VP = 3;
    private final int GUI_INDX_VI = 4;
    private final int GUI_INDX_OUT_FILT = 5;
    private final int GUI_INDX_CP = 6;
    private final int GUI_INDX_CI = 7;
    private final int GUI_INDX_ECP = 8;

    /**
     * Nine lock entries against eight gain slots: the lock array also covers the output filter at
     * GUI_INDX_OUT_FILT (5), which has no scroll bar and no gainsValues entry, so the two index
     * sets agree only for 0 to 4.
     */
    private final int GUI_CTRL_COUNT = 9;
    private final int GAINS_PARAM_COUNT = 8;

    /**
     * Slot indices shared by textFields, scrollBars, gainsValues and paramIds. From Cp onward they
     * are one lower than the matching GUI_INDX_ values, e.g. Cp is slot 5 here but lock entry 6;
     * readAllParameters uses GUI_INDX_ values as slots only for Pp, Aff, Vff, Vp and Vi, where
     * both sets coincide.
     */
    private final int PP_SCROLLBAR_INDEX = 0;
    private final int AFF_SCROLLBAR_INDEX = 1;
    private final int VFF_SCROLLBAR_INDEX = 2;
    private final int VP_SCROLLBAR_INDEX = 3;
    private final int VI_SCROLLBAR_INDEX = 4;
    private final int CP_SCROLLBAR_INDEX = 5;
    private final int CI_SCROLLBAR_INDEX = 6;
    private final int ECP_SCROLLBAR_INDEX = 7;

    /**
     * Filled in the constructor so the shared handlers can reach any gain's field and bar by slot
     * index alone.
     */
    private JTextField[] textFields;
    private JScrollBar[] scrollBars;
    /**
     * Last value accepted for each gain, kept as the decimal string that was shown. A null entry
     * means nothing has been shown yet, so the next updateGUI for that slot always writes the
     * field and bar; setVisible nulls every entry to force a full rewrite.
     */
    private String[] gainsValues = new String[GAINS_PARAM_COUNT];
    /**
     * Parameter ids in slot order; getIndex is the inverse mapping, e.g. slot 4 holds 40 (0x28)
     * and getIndex(0x28) returns 4.
     */
    private short[] paramIds = {48, 52, 51, 39, 40, 0, 1, 231};
    private OScope scopeFrame; // reference to the main frame of OSCOPE application
    /**
     * Cutoff currently shown in filterTextField; it is written back into the field whenever an
     * entered frequency is rejected.
     */
    private short filterFreq; // OscopeGainsPanel2 filter frequency in Hz
    /**
     * Filter data for parameter 0x5F, replaced on each completed command for that id and edited in
     * place by changeFilterValue before it is sent. It stays null until first loaded, which
     * setVelFilterEnabled checks for.
     */
    private FilterWrapper filterWrapper;
    /**
     * Computed in readAllParameters from parameters 0x85 and 0x86; it caps the allowed cutoff at
     * half its value and feeds the filter coefficient calculation.
     */
    private double sampleFrequency; // OscopeGainsPanel2 filter sample frequency
    /**
     * Set only by enableGainsForFgen mode 0; while true the output filter field is disabled
     * without its text being cleared.
     */
    private boolean m_currentFgenRunning; // indicates if current function generator is running
    /**
     * True while a bar arrow button or step key is held. updateGUI(int, String) then drops
     * incoming values so a monitor reply cannot move the value back under the user.
     */
    private boolean scrollBarChanging;

    /** Creates new form OscopeGainsPanel2 */
    public OscopeGainsPanel2(OScope scope) {
        // Must run first: the arrays built below hold the components it creates.
        initComponents();
        screenId = 3;

        // Every entry true means every control is allowed; the lock checks treat a false entry as
        // locked.
        defaultGuiCtrlStates = new boolean[GUI_CTRL_COUNT];
        for (int i = 0; i < GUI_CTRL_COUNT; i++)
            defaultGuiCtrlStates[i] = true;
        // The same array object, not a copy, until setVisible loads the stored lock states for
        // screen 3.
        guiCtrlStates = defaultGuiCtrlStates;

        textFields = new JTextField[GAINS_PARAM_COUNT];
        textFields[PP_SCROLLBAR_INDEX] = ppTextField;
        textFields[AFF_SCROLLBAR_INDEX] = affTextField;
        textFields[VFF_SCROLLBAR_INDEX] = vffTextField;
        textFields[VP_SCROLLBAR_INDEX] = vpTextField;
        textFields[VI_SCROLLBAR_INDEX] = viTextField;
        textFields[CP_SCROLLBAR_INDEX] = cpTextField;
        textFields[CI_SCROLLBAR_INDEX] = ciTextField;
        textFields[ECP_SCROLLBAR_INDEX] = ECpTextField;

        scrollBars = new JScrollBar[GAINS_PARAM_COUNT];
        scrollBars[PP_SCROLLBAR_INDEX] = ppScrollBar;
        scrollBars[AFF_SCROLLBAR_INDEX] = affScrollBar;
        scrollBars[VFF_SCROLLBAR_INDEX] = vffScrollBar;
        scrollBars[VP_SCROLLBAR_INDEX] = vpScrollBar;
        scrollBars[VI_SCROLLBAR_INDEX] = viScrollBar;
        scrollBars[CP_SCROLLBAR_INDEX] = cpScrollBar;
        scrollBars[CI_SCROLLBAR_INDEX] = ciScrollBar;
        scrollBars[ECP_SCROLLBAR_INDEX] = ECpScrollBar;

        this.scopeFrame = scope;
        // Created but not started here; startMonitorTimer runs it from refreshScreen and after a
        // bar arrow or step key is released.
        m_paramMonitorTimer = new Timer(500, new VarMonitorTimerListener());
        // Held while the scroll bar models are reset so the adjustment listeners do not treat
        // these changes as user edits and send them.
        m_inhibitGuiEvents = true; // GUI event processing now inhibited

        // Value 0, extent 0, range 0 to 32767. With extent 0 the model lets the value reach 32767,
        // the same ceiling checkScrollBarRange applies, so each bar spans the full non-negative
        // short range.
        ppScrollBar.setValues(0, 0, 0, 32767);
        affScrollBar.setValues(0, 0, 0, 32767);
        vffScrollBar.setValues(0, 0, 0, 32767);
        vpScrollBar.setValues(0, 0, 0, 32767);
        viScrollBar.setValues(0, 0, 0, 32767);
        cpScrollBar.setValues(0, 0, 0, 32767);
        ciScrollBar.setValues(0, 0, 0, 32767);
        ECpScrollBar.setValues(0, 0, 0, 32767);

        // Negative steps of 1 and 10; initComponents sets the same values for every bar but ECp,
        // which receives them only here.
        ppScrollBar.setUnitIncrement(-1);
        ppScrollBar.setBlockIncrement(-10);

        affScrollBar.setUnitIncrement(-1);
        affScrollBar.setBlockIncrement(-10);

        vffScrollBar.setUnitIncrement(-1);
        vffScrollBar.setBlockIncrement(-10);

        vpScrollBar.setUnitIncrement(-1);
        vpScrollBar.setBlockIncrement(-10);

        viScrollBar.setUnitIncrement(-1);
        viScrollBar.setBlockIncrement(-10);

        cpScrollBar.setUnitIncrement(-1);
        cpScrollBar.setBlockIncrement(-10);

        ciScrollBar.setUnitIncrement(-1);
        ciScrollBar.setBlockIncrement(-10);

        ECpScrollBar.setUnitIncrement(-1);
        ECpScrollBar.setBlockIncrement(-10);

        // Evaluated against the amplifier in use at construction time; setVisible and
        // enableGainsForFgen recompute these states later.
        setPositionGainsEnabled(true);
        setVelocityGainsEnabled(true);
        // Needs scrollBars filled first, since each wrapper looks up its bar by slot index.
        setupScrollbarMouseListeners();

        m_inhibitGuiEvents = false;
    }

    @Override
    public void setVisible(boolean visible) {
        // Order on show: load the lock states, set enable states from them, clear the cached
        // values, subscribe to notifications, then read all values so every field is rewritten.
        // The hide branch removes the same observers and key listeners, so they are attached only
        // while the panel is visible.
        if (visible) {
            guiCtrlStates = MainApplication.mainFrame.cmeLock.getScreenData(screenId);

            // must check if the backing store is initialized
            if (guiCtrlStates == null)
                guiCtrlStates = defaultGuiCtrlStates;

            // Cp and Ci depend only on their locks, so they are set before the mode-based position
            // and velocity checks.
            setCurrentAndStepGainsEnabled();

            // checking if the Fgen is running
            if (!scopeFrame.isFgenRunning()) {
                setPositionGainsEnabled(true);
                setVelocityGainsEnabled(true);
            }

            // Null entries make each following updateGUI call write its field and bar even if the
            // value equals what was shown before the panel was hidden.
            for (int i = 0; i < gainsValues.length; i++)
                gainsValues[i] = null;

            // Registered on every show and removed in the hide branch; adding them before
            // readAllParameters means replies to any reads started from now on reach this panel.
            MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
            MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
            MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);

            readAllParameters();
            // Passed separately for this panel and each of the three titled sub-panels, because
            // getComponents returns only direct children.
            addKeyListeners(this.getComponents());
            addKeyListeners(posPanel.getComponents());
            addKeyListeners(velPanel.getComponents());
            addKeyListeners(curPanel.getComponents());
        } else {
            MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
            MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
            MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);

            removeKeyListeners(this.getComponents());
            removeKeyListeners(posPanel.getComponents());
            removeKeyListeners(velPanel.getComponents());
            removeKeyListeners(curPanel.getComponents());
        }
        // Called last in both branches, after listeners are attached or removed.
        super.setVisible(visible);
    }

    /**
     * One wrapper per slot, so each bar's arrow buttons report press and release for the right
     * bar; the wrappers are kept alive only through the listeners they register.
     */
    private void setupScrollbarMouseListeners() {
        MouseEventWrapper mouseEvt = null;
        for (int i = 0; i < scrollBars.length; i++) {
            mouseEvt = new MouseEventWrapper(i);
            mouseEvt.addMouseListeners();
        }
    }

    /**
     * fgenMode 0 switches position and velocity gains together and records whether the generator
     * runs (enabled false means running); mode 1 switches only the position gains; any other mode
     * changes nothing. Passing true still leaves a control off if the operating mode or a lock
     * forbids it.
     */
    public void enableGainsForFgen(boolean enabled, int fgenMode) {
        switch (fgenMode) {
            case 0:
                setPositionGainsEnabled(enabled);
                setVelocityGainsEnabled(enabled);
                m_currentFgenRunning = !enabled;
                break;

            case 1:
                setPositionGainsEnabled(enabled);
                break;

            default:
                break;
        }
    }

    /**
     * Reads parameter 36 from the local values as a short and lets AmplifierConstants decide. A
     * value that is not a decimal short makes Short.parseShort throw NumberFormatException.
     */
    private boolean isPositionModeAmp() {
        short opMode = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36,
                (short) 0));
        if (AmplifierConstants.isDesiredStatePositionOrCAN(opMode))
            return true;
        return false;
    }

    /**
     * True only for values 11 to 14 of parameter 36; e.g. 12 gives true and 15 gives false.
     */
    private boolean isVelocityModeAmp() {
        short opMode = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36,
                (short) 0));

        switch (opMode) {
            case 11:
            case 12:
            case 13:
            case 14:
                return true;
            default:
                // for all others we return false.
                return false;
        }
    }

    /**
     * True only for values 1 to 5 of parameter 36; 0 and 6 give false.
     */
    private boolean isCurrentModeAmp() {
        short opMode = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36,
                (short) 0));

        switch (opMode) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return true;
            default:
                // for all others we return false.
                return false;
        }
    }

    /**
     * set the look and feel of the GUI based upon the current state of the
     * Stepper Encoder Correction
     */

    public void setStepperEncoderCorrectionGainsEnabled(boolean enabled) {
        // The ECp row is on only when the caller allows it and ECp is not locked;
        // readAllParameters passes whether encoder correction gains are available.
        boolean locked = isEcpLocked();
        ECpLabel.setEnabled(enabled && !locked);
        ECpTextField.setEnabled(enabled && !locked);
        ECpScrollBar.setEnabled(enabled && !locked);
    }

    /**
     * set the look and feel of the GUI based upon the current state of the
     * Position Loop.
     */
    public void setPositionGainsEnabled(boolean enabled) {
        // The operating mode overrides the caller: outside position mode, or with the stepper
        // enabled, everything here stays off even if enabled is true.
        if (!isPositionGuiEnabled()) {
            enabled = false;
        }

        boolean PpUnlocked = !isPpLocked();
        ppLabel.setEnabled(enabled && PpUnlocked);
        ppScrollBar.setEnabled(enabled && PpUnlocked);
        ppTextField.setEnabled(enabled && PpUnlocked);

        boolean enableTrajComponents;
        // Aff and Vff also need a trajectory-capable amplifier without stepper enabled, and each
        // still needs its own lock open. Example: trajectory capable, stepper off, enabled true
        // and Aff locked gives Aff off and Vff on.
        if (MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable()
                && !MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled()) {
            enableTrajComponents = enabled ? true : false;
        } else {
            enableTrajComponents = false;
        }

        boolean AffUnlocked = !isAffLocked();
        affLabel.setEnabled(enableTrajComponents && AffUnlocked);
        affScrollBar.setEnabled(enableTrajComponents && AffUnlocked);
        affTextField.setEnabled(enableTrajComponents && AffUnlocked);

        boolean VffUnlocked = !isVffLocked();
        vffLabel.setEnabled(enableTrajComponents && VffUnlocked);
        vffScrollBar.setEnabled(enableTrajComponents && VffUnlocked);
        vffTextField.setEnabled(enableTrajComponents && VffUnlocked);
    }

    /**
     * Determines if the position gains should be set to enabled or
     * disabled, based upon the amplifier's operation mode.
     */
    private boolean isPositionGuiEnabled() {
        // Position gains need position mode and no stepper; both answers come from the amplifier
        // in use each time this is called.
        if (isPositionModeAmp()
                && !MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
            return true;
        else
            return false;
    }

    /**
     * Determines if the velocity gains should be set to enabled or disabled,
     * based upon the amplifier's operation mode.
     */
    private boolean isVelocityGuiEnabled() {
        // Velocity gains are available in velocity or position mode, so a position-mode amplifier
        // enables both groups; stepper enabled turns both off.
        if ((isVelocityModeAmp() || isPositionModeAmp())
                && !MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
            return true;
        else
            return false;
    }

    /**
     * set the look and feel of the GUI based upon the current state of the
     * Velocity Loop.
     */

    public void setVelocityGainsEnabled(boolean enabled) {
        // Same override as for position gains, using isVelocityGuiEnabled.
        if (!isVelocityGuiEnabled()) {
            enabled = false;
        }

        boolean ViUnlocked = !isViLocked();
        viLabel.setEnabled(enabled && ViUnlocked);
        viScrollBar.setEnabled(enabled && ViUnlocked);
        viTextField.setEnabled(enabled && ViUnlocked);

        boolean VpUnlocked = !isVpLocked();
        vpLabel.setEnabled(enabled && VpUnlocked);
        vpScrollBar.setEnabled(enabled && VpUnlocked);
        vpTextField.setEnabled(enabled && VpUnlocked);

        // The output filter follows the velocity enable state, subject to its own further
        // conditions.
        setVelFilterEnabled(enabled);
    }

    /**
     * Sets the enable state of the set filter controls. If the filter is
     * disabled then this state overides any group lock state, if the gain is
     * locked.
     */
    private void setVelFilterEnabled(boolean enabled) {
        if (filterWrapper != null) { // need to check if filter is valid
            // if the filter type is set to None the group is disabled.
            if (m_currentFgenRunning
                    || (filterWrapper.getClassType() == 0)) {
                // A running function generator disables the field but keeps its text; filter class
                // 0 disables and blanks it. Blank text makes the next updateGUI() rewrite the
                // frequency even if it has not changed.
                enabled = false;
                if (!m_currentFgenRunning)
                    filterTextField.setText("");
            }
        }
        // Without a loaded filter only the enable flag and the filter's lock entry decide.
        boolean VoutFiltUnlocked = !isVoutFiltLocked();
        filterLabel.setEnabled(enabled && VoutFiltUnlocked);
        filterTextField.setEnabled(enabled && VoutFiltUnlocked);
    }

    @Override
    protected void handleCommandComplete(CommCommand cmd) {
        // Commands that are not variable commands carry no gain value, so they are ignored.
        if (!cmd.isVariableCommand())
            return;

        short paramId = cmd.getParameterId();

        // Output filter results refresh filterWrapper and only the filter field; they never reach
        // the indexed gain update, where getIndex would map this id to slot 0.
        if (paramId == 0x5F) { // velocity loop output filter
            filterWrapper = MainApplication.progMgr.ampInUse.getFilterParamLocalValue(paramId);
            updateGUI();
            return;
        }

        // Vi is the last parameter read by the monitor timer, so the next
        // monitor cycle may be sent.
        if (!cmd.isSetCommand()) {
            // Releases the timer throttle once the Vi read (40, 0x28) completes; a completed Vi
            // set command does not release it.
            if (paramId == (short) 40)
                okToSendTimerCmd = true;
        }

        // Fetches the value just stored for this id, in the command's units, and routes it to the
        // gain's controls by id.
        updateGUI(paramId, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, cmd.getUnits()));
    }

    @Override
    protected void commandFailed(CommCommand cmd) {
        // A failed Vi read releases the throttle just as a completed one does, so monitoring
        // continues after the failure.
        if (!cmd.isSetCommand() && cmd.getParameterId() == (short) 40)
            okToSendTimerCmd = true;

        // The base class then handles the failure as usual.
        super.commandFailed(cmd);
    }

    /*
     * Updates the output filter frequency field from the filter wrapper.
     */
    private void updateGUI() {
        // Needs filterWrapper non-null; the only caller loads it just before calling.
        short freq = filterWrapper.getCutoffFreq();

        // Rewrites only on a changed cutoff or an empty field, e.g. one blanked by
        // setVelFilterEnabled, so an unchanged value does not overwrite text the user is typing.
        if (freq != filterFreq || filterTextField.getText().compareTo("") == 0) {
            filterFreq = freq;
            // Collapses the selection and clears the field before setting the new text, the same
            // sequence updateTextField uses for the gain fields.
            filterTextField.select(0, 0);
            filterTextField.setText("");
            filterTextField.setText(Short.toString(filterFreq));
        }

        // Re-derives the enable state, since the filter class type may have changed with the new
        // data.
        setVelFilterEnabled(isVelocityGuiEnabled());
    }

    @Override
    protected void updateGUI(short paramId, String newValue) {
        // Maps the parameter id to its slot; ids getIndex does not list land on slot 0 (Pp).
        updateGUI(getIndex(paramId), newValue);
    }

    public void updateGUI(int index, String newValue) {
        // While a bar or step key is held the reply is dropped entirely, and gainsValues is not
        // updated either.
        if (scrollBarChanging)
            return; // if the scroll bar is changing an update can be ignored

        // Case-insensitive comparison against the cached string; only a new or changed value
        // touches the controls. Example: cached "120" with reply "120" does nothing; reply "125"
        // rewrites both field and bar.
        if (gainsValues[index] == null
                || newValue.compareToIgnoreCase(gainsValues[index]) != 0) {
            gainsValues[index] = newValue;
            updateTextField(index, newValue);

            // update scroll bar too
            m_inhibitGuiEvents = true; // gui events must be inhibited here,
            // Needs a decimal integer string; the text has already been written by the time this
            // parse runs.
            scrollBars[index].setValue(Integer.parseInt(gainsValues[index]));
            m_inhibitGuiEvents = false; // re-enable GUI events
        }
    }

    /**
     * Writes text only, without validation or sending; callers decide whether and when to commit
     * it.
     */
    private void updateTextField(int index, String newValue) {
        textFields[index].select(0, 0);
        textFields[index].setText("");
        textFields[index].setText(newValue);
    }

    /**
     * Refreshes the screen: restarts the parameter monitoring and lets the
     * base class refresh the rest.
     */
    @Override
    protected void refreshScreen() {
        // Monitoring restarts on every screen refresh, before the base class refreshes the rest.
        startMonitorTimer();
        super.refreshScreen();
    }

    /*
     * Readss the required parameters and selects appropriate screens
     */
    @Override
    protected void readAllParameters() {
        // Held for the whole read so writing fields and bars sends nothing back; both return paths
        // clear it.
        m_inhibitGuiEvents = true;
        boolean stepperGainsAvail = false;

        short thePropertyId = (short)0;
        // ECp is shown only when the amplifier can close the encoder outer loop and parameter 0xEE
        // reports it enabled; otherwise the row is hidden and disabled.
        if (MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderOutterLoopCapable()) {
            short stepperEncConfig = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)0xEE, thePropertyId));
            if (MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderOutterLoopEnabled(stepperEncConfig))
                stepperGainsAvail = true;
        }

        ECpLabel.setVisible(stepperGainsAvail);
        ECpTextField.setVisible(stepperGainsAvail);
        ECpScrollBar.setVisible(stepperGainsAvail);

        // encoder correction gains are separate from the rest of the gains.
        setStepperEncoderCorrectionGainsEnabled(stepperGainsAvail);

        // Stepper amplifiers fill only Cp, Ci and, when correction capable, ECp. This path returns
        // before the filter and sample frequency are read, so those keep their earlier values.
        if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled()) {
            updateGUI(CP_SCROLLBAR_INDEX, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramIds[CP_SCROLLBAR_INDEX], thePropertyId));
            updateGUI(CI_SCROLLBAR_INDEX, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramIds[CI_SCROLLBAR_INDEX], thePropertyId));

            if (MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderCorrectionCapable()) {
                updateGUI(ECP_SCROLLBAR_INDEX, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramIds[ECP_SCROLLBAR_INDEX], thePropertyId));
            }
            m_inhibitGuiEvents = false;  // gui events now enabled
            return;
        }

        // Aff and Vff are read only for trajectory-capable amplifiers and Pp only for
        // position-capable ones; GUI_INDX_ values work as slot indices here because they equal the
        // slot indices from 0 to 4.
        if (MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable()) {
            updateGUI(GUI_INDX_AFF, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramIds[GUI_INDX_AFF], thePropertyId));
            updateGUI(GUI_INDX_VFF, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramIds[GUI_INDX_VFF], thePropertyId));
        }

        if (MainApplication.progMgr.ampInUse.features.isAmpPositionCapable()) {
            updateGUI(GUI_INDX_PP, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramIds[GUI_INDX_PP], thePropertyId));
        }

        // Vp, Vi, Cp and Ci are read for every amplifier that is not stepper enabled.
        updateGUI(GUI_INDX_VP, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramIds[GUI_INDX_VP], thePropertyId));
        updateGUI(GUI_INDX_VI, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramIds[GUI_INDX_VI], thePropertyId));

        updateGUI(CP_SCROLLBAR_INDEX, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramIds[CP_SCROLLBAR_INDEX], thePropertyId));
        updateGUI(CI_SCROLLBAR_INDEX, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramIds[CI_SCROLLBAR_INDEX], thePropertyId));

        // changeFilterValue needs the filter set before the user edits it.
        filterWrapper = MainApplication.progMgr.ampInUse.getFilterParamLocalValue((short) 0x5F);

        // MyDouble parses both periods; the sample frequency derived from them sets the cutoff
        // limit in checkCutoffRange and the coefficients in changeFilterValue.
        double pwmPeriod = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x85, thePropertyId));
        double servoPeriod = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x86, thePropertyId));
        sampleFrequency = FilterUtilities.calcVloopSampleFreq(pwmPeriod,
                servoPeriod);

        m_inhibitGuiEvents = false; // gui event processing now re-enabled
    }

    /**
     * Validates text field inpit to ensure it is a number and whithin the
     * range. If it is valid the scroll bar value and the gain variable are
     * updated. If the text input changes update the scroll bar then return.
     */
    private boolean textField_valueChanged(int index) {
        // Inhibits events for the validation and the bar move; each of the three exits restores
        // the flag.
        m_inhibitGuiEvents = true;

        // Ensure that the new input is numeric and within integer range.  If
        // not flag an error and return.
        try {
            // Parsed only as a test; empty text, letters or a number outside int range all lead to
            // the warning.
            Integer.parseInt(textFields[index].getText());
        } catch (NumberFormatException e) {
            CmeMsgBox.displayWarningDialog(scopeFrame, "Integer Values Only", "Parameter Input Error");
            // Restores the last accepted value so the field does not keep rejected text.
            textFields[index].setText(gainsValues[index]);
            m_inhibitGuiEvents = false; // re enable GUI event processing
            return false;
        }

        // Hands the new text, previous value, units 0 and the field to the base class; only a true
        // result updates gainsValues and the scroll bar.
        if (handleTextFieldChange(paramIds[index], textFields[index].getText(), gainsValues[index], (short) 0, this.textFields[index])) {
            this.gainsValues[index] = textFields[index].getText();
            // The bar moves while events are still inhibited, so its listener does not send the
            // value a second time.
            scrollBars[index].setValue(Integer.parseInt(gainsValues[index]));
            m_inhibitGuiEvents = false; // re enable GUI event processing
            return true;
        } else {
            m_inhibitGuiEvents = false; // re enable GUI event processing
            return false;
        }
    }

    /*
     * Checks scroll bar value to ensure it falls within the allowed range
     */
    private int checkScrollBarRange(int scrollBarValue) {
        // Clamps to 0..32767. Example: 32768 becomes 32767 and -1 becomes 0; values inside the
        // range pass unchanged.
        if (scrollBarValue > Short.MAX_VALUE)
            return Short.MAX_VALUE;
        else if (scrollBarValue < 0)
            return 0;
        else
            return scrollBarValue;
    }

    /**
     * Used for Enter and focus loss. textField_valueChanged already stores the value and moves the
     * bar; this repeats both with events held, giving the same result.
     */
    private boolean changeGainValue(int indx) {
        if (textField_valueChanged(indx)) {
            this.gainsValues[indx] = textFields[indx].getText();
            m_inhibitGuiEvents = true; // gui events must be inhibited here,
            // otherwise the adjustment listener of the scroll bar would
            // send the value again.
            scrollBars[indx].setValue(Integer.parseInt(gainsValues[indx]));
            m_inhibitGuiEvents = false; // re-enable GUI events
            return true;
        }
        return false;
    }

    /**
     * Pressing a bar arrow stops monitoring and blocks incoming values until the matching release.
     */
    private void mousePressedHandler(MouseEvent evt) {
        setScrollBarChanging();
    }

    private void mouseReleasedHandler() {
        clearScrollBarChanging();
    }

    /**
     * Page keys step by 10 and arrow keys by 1 from the cached value, not from the text being
     * typed. Example: cached "100" and Page Down sets the bar to 90, whose adjustment listener
     * writes and sends 90. The changing flag is set first so monitor replies cannot interfere
     * until the key is released.
     */
    private void keyPressedHandler(KeyEvent e, int index) {
        int increment = 0;
        switch (e.getKeyCode()) {
            case KeyEvent.VK_PAGE_UP: {
                increment = 10;
            }
            break;

            case KeyEvent.VK_PAGE_DOWN: {
                increment = -10;
            }
            break;

            case KeyEvent.VK_UP:
            case KeyEvent.VK_KP_UP: {
                increment = 1;
            }
            break;

            case KeyEvent.VK_DOWN:
            case KeyEvent.VK_KP_DOWN: {
                increment = -1;
            }
            break;
        }
        // Other keys leave the flag and the bar alone, so normal typing in the field is
        // unaffected.
        if (increment != 0) {
            setScrollBarChanging();
            // Events are not inhibited here, so the bar's adjustment listener performs the send;
            // the bar model keeps the value within 0..32767.
            scrollBars[index].setValue(Integer.parseInt(gainsValues[index]) + increment);
        }
    }

    /**
     * Stops monitoring and empties the base class's sendList, so requests still queued when the
     * adjustment began are not sent afterwards.
     */
    private void setScrollBarChanging() {
        if (m_paramMonitorTimer.isRunning()) {
            m_paramMonitorTimer.stop(); // param monitor timer is stopped
            sendList.clear();
        }

        scrollBarChanging = true;
    }

    /**
     * Clears the flag before restarting the timer, so replies to the next monitor batch are
     * accepted again.
     */
    private void clearScrollBarChanging() {
        scrollBarChanging = false;
        startMonitorTimer();
    }

    /**
     * Only the six step keys end a step; releasing any other key leaves monitoring as it is.
     */
    private void keyReleasedHandler(KeyEvent e) {
        switch (e.getKeyCode()) {
            case KeyEvent.VK_PAGE_UP:
            case KeyEvent.VK_PAGE_DOWN:
            case KeyEvent.VK_UP:
            case KeyEvent.VK_DOWN:
            case KeyEvent.VK_KP_UP:
            case KeyEvent.VK_KP_DOWN:
                clearScrollBarChanging();
                break;
        }
    }

    /**
     * Runs for bar arrows and key steps alike. The value is clamped, shown in the field and handed
     * on; if the base class rejects it, focus returns to the field and gainsValues keeps the old
     * value.
     */
    private void scrollBarAdjustmentHandler(int index) {
        if (m_inhibitGuiEvents)
            return; // gui event processing is inhibited

        // this needs to pick up keystrokes
        textFields[index].requestFocus();

        // Condition the value to ensure that additional blocks and unit
        // incrmenets below 0 and above Short.MAX_VALUE will not occur.
        int scrollBarValue = checkScrollBarRange(scrollBars[index].getValue());

        // Set the text field based on the scroll bar value
        updateTextField(index, Integer.toString(scrollBarValue));

        // Set the parameter
        if (handleTextFieldChange(paramIds[index], textFields[index].getText(), gainsValues[index], (short) 0, this.textFields[index])) {
            gainsValues[index] = textFields[index].getText();
        } else {
            textFields[index].requestFocus();
        }
    }

    /**
     * Skipped while events are inhibited, e.g. when a warning dialog opened during validation
     * takes focus from the field.
     */
    private void focusLostHandler(int index) {

        if (m_inhibitGuiEvents) {
            return;
        }

        // Unchanged text sends nothing; a rejected change pulls focus back to the same field.
        if (textFields[index].getText().compareTo(gainsValues[index]) != 0) {
            if (!changeGainValue(index)) {
                textFields[index].requestFocus();
            }
        }
    }

    /**
     * Maps a parameter id to its index in the gain arrays.
     */
    public int getIndex(short paramId) {
        // Inverse of paramIds: 0x30 is 48, 0x34 is 52, 0x33 is 51, 0x27 is 39, 0x28 is 40 and 0xE7
        // is 231. Any other id, 0x5F included, returns 0, the Pp slot.
        switch (paramId) {
            case 0x30:
                return 0; // PP
            case 0x34:
                return 1; // aff
            case 0x33:
                return 2; // vff
            case 0x27:
                return 3; // Vp
            case 0x28:
                return 4; // Vi
            case 0x00:
                return 5; // Cp
            case 0x01:
                return 6; // cI
            case 0xE7:
                return 7; // ecp

            default:
                return 0;
        }
    }

    /* CLASS VarMonitorTimerLister
     * 
     * Here GUI screen parameter monitoring is implemented.  Also the variable
     * okToSendTimerCmd is used to throttle the monitoring.         
     */
    private class VarMonitorTimerListener implements ActionListener {
        /**
         * Sends one batch of reads per tick, then ignores later ticks until the Vi reply or
         * failure sets okToSendTimerCmd again; with 500 ms ticks, a batch that takes longer just
         * skips ticks.
         */
        public void actionPerformed(ActionEvent evt) {
            if (!okToSendTimerCmd) {
                return;
            }
            okToSendTimerCmd = false;

            // Pp, Aff and Vff are requested only on position-capable amplifiers and ECp only on
            // stepper-capable ones.
            if (MainApplication.progMgr.ampInUse.features.isAmpPositionCapable()) {
                getParamFromAmp((short) 0x30, (short) 00);
                getParamFromAmp((short) 0x34, (short) 00); // aff
                getParamFromAmp((short) 0x33, (short) 00); // vff
            }
            if (MainApplication.progMgr.ampInUse.features.isAmpStepperCapable()) {
                getParamFromAmp((short) 0xE7, (short) 00); // Ecp
            }
            // Vi must stay the last request in the batch: its completion is what releases the
            // throttle.
            getParamFromAmp((short) 0x5F, (short) 0);
            getParamFromAmp((short) 0x00, (short) 0); // cp
            getParamFromAmp((short) 0x01, (short) 0); // ci
            getParamFromAmp((short) 0x27, (short) 0); // Vp
            getParamFromAmp((short) 0x28, (short) 0); // Vi
        }
    }

    /**
     * Validate the input and if it is valid calculate and send a new set of filter parameters
     */
    private boolean changeFilterValue() {
        // Events stay inhibited through validation and any dialogs it opens; each exit re-enables
        // them.
        m_inhibitGuiEvents = true;

        // Ensure that the new input is numeric and within integer range.  If
        // not flag an error and return.
        short tempFreq;
        try {
            // Parsed as a short: an entry such as 40000 fails here and gets the same invalid-entry
            // warning as text.
            tempFreq = Short.parseShort(filterTextField.getText());
        } catch (NumberFormatException e) {
            handleInvalidEntry();
            m_inhibitGuiEvents = false;
            return false;
        }

        // Out-of-range or declined values restore the previous cutoff text; filterFreq changes
        // only after this check passes.
        if (!checkCutoffRange(tempFreq)) {
            filterTextField.setText(Short.toString(filterFreq));
            m_inhibitGuiEvents = false;
            return false;
        }

        // Update freq variable
        filterFreq = tempFreq;

        // Need to calc filter and re-send the parameters
        // Get the filter type
        short type = filterWrapper.getClassType();

        // Calc parameters and replace filterWrapper filter data with new
        // filter parameters.  The new frequency is equal to tempFreq!
        if (type == 8448) {
            // Class type 8448 gives a Butterworth low pass and any other type a single-pole low
            // pass. Both are computed from the new frequency and sampleFrequency and replace the
            // filter data held by filterWrapper. The whole wrapper is then sent as parameter 0x5F.
            filterWrapper.setFilterArrayData(FilterUtilities.calcButterworthLowPass(filterWrapper.getClassType(),
                    tempFreq, sampleFrequency));
        } else {
            filterWrapper.setFilterArrayData(FilterUtilities.calcSinglePoleLowPass(filterWrapper.getClassType(),
                    tempFreq, sampleFrequency));
        }
        // The whole wrapper is sent as parameter 0x5F. filterFreq already holds the new cutoff, so
        // a later result with that same frequency leaves the field alone.
        sendParameter((short) 0x5F, filterWrapper);
        m_inhibitGuiEvents = false; // re-enable GUI events
        return true;
    }

    /**
     * Check for a value less than 1 Hz ot greater than 1/2 the sample frequency
     * or values in the range for which control gain values settings may cause
     * unstable motor operation.
     */
    private boolean checkCutoffRange(int frequency) {
        // Accepts 1 up to half the sample frequency, with the cast applied before the integer
        // division. Example: sampleFrequency 3001.7 gives 3001 / 2 = 1500, so 1500 passes and 1501
        // does not. Values 1 to 29 are kept only if the user answers Yes to the warning.
        if (frequency >= 1
                && frequency <= (int) sampleFrequency / 2) {
            if (frequency < 30
                    && (CmeMsgBox.displayYesNoDialog(scopeFrame, "A cut off frequency below 30Hz may\nresult in unstable motor operation.\nDo you want to keep this value?", "Filter Frequency", JOptionPane.WARNING_MESSAGE) == JOptionPane.NO_OPTION))
                return false;

            return true;
        } else {
            // Out of range: the warning names the limit and the field is reset to filterFreq.
            handleInvalidEntry();
            m_inhibitGuiEvents = false;
            return false;
        }
    }

    /**
     * The limit shown is (int)(sampleFrequency / 2), which for 3001.7 is 1500, the same bound
     * checkCutoffRange applies.
     */
    private void handleInvalidEntry() {
        // Report this illegal entry to the user and reset the text field.
        CmeMsgBox.displayWarningDialog(scopeFrame, "Only integer values between\n1 and " + (int) (sampleFrequency / 2)
                + " are allowed.", "Parameter Input Error");
        filterTextField.setText(Short.toString(filterFreq));
    }

    /**
     * Locked only when the global lock is on and this control's entry in guiCtrlStates is false;
     * with the global lock off every control counts as unlocked. The checks below apply the same
     * rule to their own entries.
     */
    private boolean isPpLocked() {
        if (MainApplication.mainFrame.cmeLock.isLocked() && !guiCtrlStates[GUI_INDX_PP])
            return true; // this control is locked

        return false; // this control is not locked
    }

    private boolean isAffLocked() {
        if (MainApplication.mainFrame.cmeLock.isLocked() && !guiCtrlStates[GUI_INDX_AFF])
            return true; // this control is locked

        return false; // this control is not locked
    }

    private boolean isVffLocked() {
        if (MainApplication.mainFrame.cmeLock.isLocked() && !guiCtrlStates[GUI_INDX_VFF])
            return true; // this control is locked

        return false; // this control is not locked
    }

    private boolean isVpLocked() {
        if (MainApplication.mainFrame.cmeLock.isLocked() && !guiCtrlStates[GUI_INDX_VP])
            return true; // this control is locked

        return false; // this control is not locked
    }

    private boolean isViLocked() {
        if (MainApplication.mainFrame.cmeLock.isLocked() && !guiCtrlStates[GUI_INDX_VI])
            return true; // this control is locked

        return false; // this control is not locked
    }

    private boolean isCpLocked() {
        if (MainApplication.mainFrame.cmeLock.isLocked() && !guiCtrlStates[GUI_INDX_CP])
            return true; // this control is locked

        return false; // this control is not locked
    }

    private boolean isCiLocked() {
        if (MainApplication.mainFrame.cmeLock.isLocked() && !guiCtrlStates[GUI_INDX_CI])
            return true; // this control is locked

        return false; // this control is not locked
    }

    private boolean isEcpLocked() {
        if (MainApplication.mainFrame.cmeLock.isLocked() && !guiCtrlStates[GUI_INDX_ECP])
            return true; // this control is locked

        return false; // this control is not locked
    }

    /**
     * The output filter uses lock entry 5, an entry with no matching gain slot.
     */
    private boolean isVoutFiltLocked() {
        if (MainApplication.mainFrame.cmeLock.isLocked() && !guiCtrlStates[GUI_INDX_OUT_FILT])
            return true; // this control is locked

        return false; // this control is not locked
    }

    /**
     * Cp and Ci are gated only by their locks, not by operating mode or enableGainsForFgen, so the
     * current gains stay editable in every mode.
     */
    private void setCurrentAndStepGainsEnabled() {
        boolean cpUnlocked = !isCpLocked();
        cpLabel.setEnabled(cpUnlocked);
        cpScrollBar.setEnabled(cpUnlocked);
        cpTextField.setEnabled(cpUnlocked);

        boolean ciUnlocked = !isCiLocked();
        ciLabel.setEnabled(ciUnlocked);
        ciScrollBar.setEnabled(ciUnlocked);
        ciTextField.setEnabled(ciUnlocked);
    }

    /* CLASS MouseEventWrapper
     * 
     * This class is needed because each scroll bar requries it's own unique
     * listeners.  The scroll bar objects themselves can not be used to 
     * identifiy who sent the message so a scroll bar index must be stored
     * within this local class' memory so onc eall the buttons have been 
     * pushed the correct scroll bar will update. 
     */
    private class MouseEventWrapper {
        /**
         * Slot index of the bar this wrapper serves.
         */
        int scrollBarIndex;

        MouseEventWrapper(int index) {
            this.scrollBarIndex = index;
        }

        private void addMouseListeners() {

            // Only children that are BasicArrowButton instances get listeners, so clicks elsewhere
            // on the bar do not set the changing flag, and with arrows of another class none are
            // added.
            Component[] comp = scrollBars[scrollBarIndex].getComponents();
            for (int i = 0; i < comp.length; i++) {
                if (comp[i] instanceof BasicArrowButton) { // both have the same mouse clicked action
                    comp[i].addMouseListener(new MouseAdapter() {
                        @Override
                        public void mousePressed(MouseEvent evt) {
                            // Press and release go to the panel's handlers, which stop and restart
                            // monitoring.
                            mousePressedHandler(evt);
                        }

                        @Override
                        public void mouseReleased(MouseEvent evt) {
                            mouseReleasedHandler();
                        }
                    });
                }
            }
        }
    }
    /* CLASS MouseEventWrapper ends */

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Generated layout: Position, Velocity and Current panels side by side, with the ECp row
        // placed below the Current panel directly on this panel.
        posPanel = new JPanel();
        ppLabel = new JLabel();
        ppTextField = new JTextField();
        ppScrollBar = new JScrollBar();
        affLabel = new JLabel();
        affTextField = new JTextField();
        affScrollBar = new JScrollBar();
        vffLabel = new JLabel();
        vffTextField = new JTextField();
        vffScrollBar = new JScrollBar();
        velPanel = new JPanel();
        vpLabel = new JLabel();
        vpTextField = new JTextField();
        vpScrollBar = new JScrollBar();
        viLabel = new JLabel();
        viTextField = new JTextField();
        viScrollBar = new JScrollBar();
        filterLabel = new JLabel();
        filterTextField = new JTextField();
        curPanel = new JPanel();
        ciLabel = new JLabel();
        ciTextField = new JTextField();
        ciScrollBar = new JScrollBar();
        cpLabel = new JLabel();
        cpTextField = new JTextField();
        cpScrollBar = new JScrollBar();
        ECpLabel = new JLabel();
        ECpTextField = new JTextField();
        ECpScrollBar = new JScrollBar();

        posPanel.setBorder(BorderFactory.createTitledBorder("Position"));
        ppLabel.setDisplayedMnemonic('p');
        ppLabel.setText("Pp:");
        ppLabel.setAutoscrolls(true);
        ppLabel.setMaximumSize(new Dimension(20, 18));
        ppLabel.setMinimumSize(new Dimension(20, 18));
        ppLabel.setPreferredSize(new Dimension(20, 18));
        ppTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        ppTextField.setToolTipText("The position loop proportional gain.");
        ppTextField.setMaximumSize(new Dimension(46, 21));
        ppTextField.setMinimumSize(new Dimension(46, 21));
        ppTextField.setPreferredSize(new Dimension(46, 21));
        ppTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ppTextFieldActionPerformed(evt);
            }
        });
        ppTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                ppTextFieldFocusLost(evt);
            }
        });
        ppTextField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                ppTextFieldKeyPressed(evt);
            }
            @Override
            public void keyReleased(KeyEvent evt) {
                ppTextFieldKeyReleased(evt);
            }
        });
        // Scroll bars are not focusable, so key steps go to the paired text field, which carries
        // the key listeners.
        ppScrollBar.setBlockIncrement(-10);
        ppScrollBar.setUnitIncrement(-1);
        ppScrollBar.setFocusable(false);
        ppScrollBar.setPreferredSize(new Dimension(19, 30));
        ppScrollBar.setRequestFocusEnabled(true);
        ppScrollBar.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent evt) {
                ppScrollBarAdjustmentValueChanged(evt);
            }
        });
        affLabel.setDisplayedMnemonic('p');
        affLabel.setText("Aff:");
        affLabel.setAutoscrolls(true);
        affLabel.setMaximumSize(new Dimension(20, 18));
        affLabel.setMinimumSize(new Dimension(20, 18));
        affLabel.setPreferredSize(new Dimension(20, 18));
        affTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        affTextField.setToolTipText("Acceleration feedforward.");
        affTextField.setMaximumSize(new Dimension(46, 21));
        affTextField.setMinimumSize(new Dimension(46, 21));
        affTextField.setPreferredSize(new Dimension(46, 21));
        affTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                affTextFieldActionPerformed(evt);
            }
        });
        affTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                affTextFieldFocusLost(evt);
            }
        });
        affTextField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                affTextFieldKeyPressed(evt);
            }
            @Override
            public void keyReleased(KeyEvent evt) {
                affTextFieldKeyReleased(evt);
            }
        });
        affScrollBar.setBlockIncrement(-10);
        affScrollBar.setUnitIncrement(-1);
        affScrollBar.setFocusable(false);
        affScrollBar.setPreferredSize(new Dimension(19, 30));
        affScrollBar.setRequestFocusEnabled(true);
        affScrollBar.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent evt) {
                affScrollBarAdjustmentValueChanged(evt);
            }
        });
        vffLabel.setDisplayedMnemonic('p');
        vffLabel.setText("Vff:");
        vffLabel.setAutoscrolls(true);
        vffLabel.setMaximumSize(new Dimension(20, 18));
        vffLabel.setMinimumSize(new Dimension(20, 18));
        vffLabel.setPreferredSize(new Dimension(20, 18));
        vffTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        vffTextField.setToolTipText("Velocity feedforward.");
        vffTextField.setMaximumSize(new Dimension(46, 21));
        vffTextField.setMinimumSize(new Dimension(46, 21));
        vffTextField.setPreferredSize(new Dimension(46, 21));
        vffTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                vffTextFieldActionPerformed(evt);
            }
        });
        vffTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                vffTextFieldFocusLost(evt);
            }
        });
        vffTextField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                vffTextFieldKeyPressed(evt);
            }
            @Override
            public void keyReleased(KeyEvent evt) {
                vffTextFieldKeyReleased(evt);
            }
        });
        vffScrollBar.setBlockIncrement(-10);
        vffScrollBar.setUnitIncrement(-1);
        vffScrollBar.setFocusable(false);
        vffScrollBar.setPreferredSize(new Dimension(19, 30));
        vffScrollBar.setRequestFocusEnabled(true);
        vffScrollBar.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent evt) {
                vffScrollBarAdjustmentValueChanged(evt);
            }
        });
        GroupLayout posPanelLayout = new GroupLayout(posPanel);
        posPanel.setLayout(posPanelLayout);
        posPanelLayout.setHorizontalGroup(
            posPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(posPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(posPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(ppLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(vffLabel, GroupLayout.DEFAULT_SIZE, 23, Short.MAX_VALUE)
                    .add(affLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(posPanelLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(posPanelLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(affTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(vffTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(ppTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(posPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(vffScrollBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(affScrollBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(ppScrollBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(34, Short.MAX_VALUE))
        );
        posPanelLayout.setVerticalGroup(
            posPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(posPanelLayout.createSequentialGroup()
                .add(posPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(posPanelLayout.createSequentialGroup()
                        .add(5, 5, 5)
                        .add(posPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(ppLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(ppTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(24, 24, 24)
                        .add(posPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(affLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(affTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .add(posPanelLayout.createSequentialGroup()
                        .add(ppScrollBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(16, 16, 16)
                        .add(affScrollBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .add(posPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(posPanelLayout.createSequentialGroup()
                        .add(19, 19, 19)
                        .add(posPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(vffLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(vffTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .add(posPanelLayout.createSequentialGroup()
                        .add(14, 14, 14)
                        .add(vffScrollBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .add(21, 21, 21))
        );
        velPanel.setBorder(BorderFactory.createTitledBorder("Velocity"));
        vpLabel.setDisplayedMnemonic('p');
        vpLabel.setText("Vp:");
        vpLabel.setAutoscrolls(true);
        vpLabel.setMaximumSize(new Dimension(20, 18));
        vpLabel.setMinimumSize(new Dimension(20, 18));
        vpLabel.setPreferredSize(new Dimension(20, 18));
        vpTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        vpTextField.setToolTipText("The velocity loop proportional gain.");
        vpTextField.setMaximumSize(new Dimension(46, 21));
        vpTextField.setMinimumSize(new Dimension(46, 21));
        vpTextField.setPreferredSize(new Dimension(46, 21));
        vpTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                vpTextFieldActionPerformed(evt);
            }
        });
        vpTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                vpTextFieldFocusLost(evt);
            }
        });
        vpTextField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                vpTextFieldKeyPressed(evt);
            }
            @Override
            public void keyReleased(KeyEvent evt) {
                vpTextFieldKeyReleased(evt);
            }
        });
        vpScrollBar.setBlockIncrement(-10);
        vpScrollBar.setUnitIncrement(-1);
        vpScrollBar.setFocusable(false);
        vpScrollBar.setPreferredSize(new Dimension(19, 30));
        vpScrollBar.setRequestFocusEnabled(true);
        vpScrollBar.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent evt) {
                vpScrollBarAdjustmentValueChanged(evt);
            }
        });
        viLabel.setDisplayedMnemonic('p');
        viLabel.setText("Vi:");
        viLabel.setAutoscrolls(true);
        viLabel.setMaximumSize(new Dimension(20, 18));
        viLabel.setMinimumSize(new Dimension(20, 18));
        viLabel.setPreferredSize(new Dimension(20, 18));
        viTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        viTextField.setToolTipText("The velocity loop integral gain.");
        viTextField.setMaximumSize(new Dimension(46, 21));
        viTextField.setMinimumSize(new Dimension(46, 21));
        viTextField.setPreferredSize(new Dimension(46, 21));
        viTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                viTextFieldActionPerformed(evt);
            }
        });
        viTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                viTextFieldFocusLost(evt);
            }
        });
        viTextField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                viTextFieldKeyPressed(evt);
            }
            @Override
            public void keyReleased(KeyEvent evt) {
                viTextFieldKeyReleased(evt);
            }
        });
        viScrollBar.setBlockIncrement(-10);
        viScrollBar.setUnitIncrement(-1);
        viScrollBar.setFocusable(false);
        viScrollBar.setPreferredSize(new Dimension(19, 30));
        viScrollBar.setRequestFocusEnabled(true);
        viScrollBar.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent evt) {
                viScrollBarAdjustmentValueChanged(evt);
            }
        });
        // The filter field gets action and focus listeners but no key listener, so it has no
        // arrow-key stepping.
        filterLabel.setText("Output Filter Fc:");
        filterTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        filterTextField.setToolTipText("Cut off frequency for the velocity loop output filter");
        filterTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                filterTextFieldActionPerformed(evt);
            }
        });
        filterTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                filterTextFieldFocusLost(evt);
            }
        });
        GroupLayout velPanelLayout = new GroupLayout(velPanel);
        velPanel.setLayout(velPanelLayout);
        velPanelLayout.setHorizontalGroup(
            velPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(velPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(velPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(velPanelLayout.createSequentialGroup()
                        .add(velPanelLayout.createParallelGroup(GroupLayout.TRAILING)
                            .add(velPanelLayout.createSequentialGroup()
                                .add(vpLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(7, 7, 7)
                                .add(vpTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .add(GroupLayout.LEADING, velPanelLayout.createSequentialGroup()
                                .add(viLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(7, 7, 7)
                                .add(viTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(velPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(viScrollBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(vpScrollBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .add(filterLabel)
                    .add(filterTextField, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE))
                .add(24, 24, 24))
        );
        velPanelLayout.setVerticalGroup(
            velPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(velPanelLayout.createSequentialGroup()
                .add(velPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(vpScrollBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(velPanelLayout.createSequentialGroup()
                        .add(5, 5, 5)
                        .add(velPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(vpTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(vpLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .add(16, 16, 16)
                .add(velPanelLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(viScrollBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(velPanelLayout.createSequentialGroup()
                        .add(velPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(viTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(viLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(5, 5, 5)))
                .add(13, 13, 13)
                .add(filterLabel)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(filterTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(35, Short.MAX_VALUE))
        );
        curPanel.setBorder(BorderFactory.createTitledBorder("Current"));
        ciLabel.setDisplayedMnemonic('p');
        ciLabel.setText("Ci:");
        ciLabel.setAutoscrolls(true);
        ciLabel.setMaximumSize(new Dimension(20, 18));
        ciLabel.setMinimumSize(new Dimension(20, 18));
        ciLabel.setPreferredSize(new Dimension(20, 18));
        ciTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        ciTextField.setToolTipText("The current loop integral gain.");
        ciTextField.setMaximumSize(new Dimension(46, 21));
        ciTextField.setMinimumSize(new Dimension(46, 21));
        ciTextField.setPreferredSize(new Dimension(46, 21));
        ciTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ciTextFieldActionPerformed(evt);
            }
        });
        ciTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                ciTextFieldFocusLost(evt);
            }
        });
        ciTextField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                ciTextFieldKeyPressed(evt);
            }
            @Override
            public void keyReleased(KeyEvent evt) {
                ciTextFieldKeyReleased(evt);
            }
        });
        ciScrollBar.setBlockIncrement(-10);
        ciScrollBar.setUnitIncrement(-1);
        ciScrollBar.setFocusable(false);
        ciScrollBar.setPreferredSize(new Dimension(19, 30));
        ciScrollBar.setRequestFocusEnabled(true);
        ciScrollBar.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent evt) {
                ciScrollBarAdjustmentValueChanged(evt);
            }
        });
        cpLabel.setDisplayedMnemonic('p');
        cpLabel.setText("Cp:");
        cpLabel.setAutoscrolls(true);
        cpLabel.setMaximumSize(new Dimension(20, 18));
        cpLabel.setMinimumSize(new Dimension(20, 18));
        cpLabel.setPreferredSize(new Dimension(20, 18));
        cpTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        cpTextField.setToolTipText("The current loop proportional gain.");
        cpTextField.setMaximumSize(new Dimension(46, 21));
        cpTextField.setMinimumSize(new Dimension(46, 21));
        cpTextField.setPreferredSize(new Dimension(46, 21));
        cpTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cpTextFieldActionPerformed(evt);
            }
        });
        cpTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                cpTextFieldFocusLost(evt);
            }
        });
        cpTextField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                cpTextFieldKeyPressed(evt);
            }
            @Override
            public void keyReleased(KeyEvent evt) {
                cpTextFieldKeyReleased(evt);
            }
        });
        cpScrollBar.setBlockIncrement(-10);
        cpScrollBar.setUnitIncrement(-1);
        cpScrollBar.setFocusable(false);
        cpScrollBar.setPreferredSize(new Dimension(19, 30));
        cpScrollBar.setRequestFocusEnabled(true);
        cpScrollBar.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent evt) {
                cpScrollBarAdjustmentValueChanged(evt);
            }
        });
        GroupLayout curPanelLayout = new GroupLayout(curPanel);
        curPanel.setLayout(curPanelLayout);
        curPanelLayout.setHorizontalGroup(
            curPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(curPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(curPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(curPanelLayout.createSequentialGroup()
                        .add(cpLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(cpTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(cpScrollBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(curPanelLayout.createSequentialGroup()
                        .add(ciLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(ciTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(ciScrollBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        curPanelLayout.setVerticalGroup(
            curPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(curPanelLayout.createSequentialGroup()
                .add(curPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(curPanelLayout.createSequentialGroup()
                        .add(5, 5, 5)
                        .add(curPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(cpLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(cpTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .add(cpScrollBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(11, 11, 11)
                .add(curPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(curPanelLayout.createSequentialGroup()
                        .add(9, 9, 9)
                        .add(curPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(ciTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(ciLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .add(curPanelLayout.createSequentialGroup()
                        .add(5, 5, 5)
                        .add(ciScrollBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // ECp gets an extra focusGained listener and no step sizes here; its steps are set in the
        // constructor.
        ECpLabel.setText("ECp:");
        ECpTextField.setToolTipText("Encoder correction loop proportional gain.");
        ECpTextField.setPreferredSize(new Dimension(46, 21));
        ECpTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ECpTextFieldActionPerformed(evt);
            }
        });
        ECpTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                ECpTextFieldFocusGained(evt);
            }
            @Override
            public void focusLost(FocusEvent evt) {
                ECpTextFieldFocusLost(evt);
            }
        });
        ECpTextField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                ECpTextFieldKeyPressed(evt);
            }
            @Override
            public void keyReleased(KeyEvent evt) {
                ECpTextFieldKeyReleased(evt);
            }
        });
        ECpScrollBar.setFocusable(false);
        ECpScrollBar.setPreferredSize(new Dimension(19, 30));
        ECpScrollBar.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent evt) {
                ECpScrollBarAdjustmentValueChanged(evt);
            }
        });
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(posPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(velPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(curPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(layout.createSequentialGroup()
                        .add(13, 13, 13)
                        .add(ECpLabel)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(ECpTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(ECpScrollBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(20, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(curPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(5, 5, 5)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(ECpLabel)
                            .add(ECpTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .add(ECpScrollBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(40, Short.MAX_VALUE))
            .add(velPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(GroupLayout.TRAILING, posPanel, GroupLayout.DEFAULT_SIZE, 193, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Each bar's listener checks the inhibit flag before delegating by slot;
     * scrollBarAdjustmentHandler checks it again.
     */
    private void ECpScrollBarAdjustmentValueChanged(AdjustmentEvent evt) {//GEN-FIRST:event_ECpScrollBarAdjustmentValueChanged
        if (m_inhibitGuiEvents)
            return;
        scrollBarAdjustmentHandler(ECP_SCROLLBAR_INDEX);
    }//GEN-LAST:event_ECpScrollBarAdjustmentValueChanged

    private void ciScrollBarAdjustmentValueChanged(AdjustmentEvent evt) {//GEN-FIRST:event_ciScrollBarAdjustmentValueChanged
        if (m_inhibitGuiEvents)
            return;
        scrollBarAdjustmentHandler(CI_SCROLLBAR_INDEX);
    }//GEN-LAST:event_ciScrollBarAdjustmentValueChanged

    private void cpScrollBarAdjustmentValueChanged(AdjustmentEvent evt) {//GEN-FIRST:event_cpScrollBarAdjustmentValueChanged
        if (m_inhibitGuiEvents)
            return;
        scrollBarAdjustmentHandler(CP_SCROLLBAR_INDEX);
    }//GEN-LAST:event_cpScrollBarAdjustmentValueChanged

    private void viScrollBarAdjustmentValueChanged(AdjustmentEvent evt) {//GEN-FIRST:event_viScrollBarAdjustmentValueChanged
        if (m_inhibitGuiEvents)
            return;
        scrollBarAdjustmentHandler(VI_SCROLLBAR_INDEX);
    }//GEN-LAST:event_viScrollBarAdjustmentValueChanged

    private void vpScrollBarAdjustmentValueChanged(AdjustmentEvent evt) {//GEN-FIRST:event_vpScrollBarAdjustmentValueChanged
        if (m_inhibitGuiEvents)
            return;
        scrollBarAdjustmentHandler(VP_SCROLLBAR_INDEX);
    }//GEN-LAST:event_vpScrollBarAdjustmentValueChanged

    private void vffScrollBarAdjustmentValueChanged(AdjustmentEvent evt) {//GEN-FIRST:event_vffScrollBarAdjustmentValueChanged
        if (m_inhibitGuiEvents)
            return;
        scrollBarAdjustmentHandler(VFF_SCROLLBAR_INDEX);
    }//GEN-LAST:event_vffScrollBarAdjustmentValueChanged

    private void affScrollBarAdjustmentValueChanged(AdjustmentEvent evt) {//GEN-FIRST:event_affScrollBarAdjustmentValueChanged
        if (m_inhibitGuiEvents)
            return;
        scrollBarAdjustmentHandler(AFF_SCROLLBAR_INDEX);
    }//GEN-LAST:event_affScrollBarAdjustmentValueChanged

    private void ppScrollBarAdjustmentValueChanged(AdjustmentEvent evt) {//GEN-FIRST:event_ppScrollBarAdjustmentValueChanged
        if (m_inhibitGuiEvents)
            return;
        scrollBarAdjustmentHandler(PP_SCROLLBAR_INDEX);
    }//GEN-LAST:event_ppScrollBarAdjustmentValueChanged

    private void ECpTextFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_ECpTextFieldFocusGained
        this.ECpTextField.requestFocus();
    }//GEN-LAST:event_ECpTextFieldFocusGained

    /**
     * Acts only when the text differs from the current cutoff; a failed change keeps focus in the
     * field.
     */
    private void filterTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_filterTextFieldFocusLost
        if (m_inhibitGuiEvents)
            return;

        if (filterTextField.getText().compareTo(Short.toString(filterFreq)) != 0) {
            if (!changeFilterValue())
                filterTextField.requestFocus();
        }
    }//GEN-LAST:event_filterTextFieldFocusLost

    /**
     * On success focus moves to textFields[5], which holds the Cp field.
     */
    private void filterTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_filterTextFieldActionPerformed
        if (changeFilterValue())
            textFields[GUI_INDX_OUT_FILT].requestFocus();
        else
            filterTextField.requestFocus();
    }//GEN-LAST:event_filterTextFieldActionPerformed

    private void ECpTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_ECpTextFieldFocusLost
        focusLostHandler(ECP_SCROLLBAR_INDEX);
    }//GEN-LAST:event_ECpTextFieldFocusLost

    private void ppTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_ppTextFieldFocusLost
        focusLostHandler(PP_SCROLLBAR_INDEX);
    }//GEN-LAST:event_ppTextFieldFocusLost

    /**
     * Key press and release for each field go to the shared handlers with that field's slot index.
     */
    private void ECpTextFieldKeyReleased(KeyEvent evt) {//GEN-FIRST:event_ECpTextFieldKeyReleased
        keyReleasedHandler(evt);
    }//GEN-LAST:event_ECpTextFieldKeyReleased

    private void ECpTextFieldKeyPressed(KeyEvent evt) {//GEN-FIRST:event_ECpTextFieldKeyPressed
        keyPressedHandler(evt, ECP_SCROLLBAR_INDEX);
    }//GEN-LAST:event_ECpTextFieldKeyPressed

    /**
     * Enter on ECp moves on to Cp when accepted and stays on ECp otherwise.
     */
    private void ECpTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ECpTextFieldActionPerformed
        if (changeGainValue(ECP_SCROLLBAR_INDEX))
            textFields[CP_SCROLLBAR_INDEX].requestFocus();
        else {
            textFields[ECP_SCROLLBAR_INDEX].requestFocus();
        }
    }//GEN-LAST:event_ECpTextFieldActionPerformed

    /**
     * Enter on Pp moves to Aff on trajectory-capable amplifiers, otherwise to Vp.
     */
    private void ppTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ppTextFieldActionPerformed
        if (changeGainValue(PP_SCROLLBAR_INDEX)) {
            if (MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable()) {
                this.textFields[AFF_SCROLLBAR_INDEX].requestFocus();
            } else {
                this.vpTextField.requestFocus();
            }
        } else {
            textFields[PP_SCROLLBAR_INDEX].requestFocus();
        }
    }//GEN-LAST:event_ppTextFieldActionPerformed

    private void affTextFieldKeyReleased(KeyEvent evt) {//GEN-FIRST:event_affTextFieldKeyReleased
        keyReleasedHandler(evt);
    }//GEN-LAST:event_affTextFieldKeyReleased

    private void affTextFieldKeyPressed(KeyEvent evt) {//GEN-FIRST:event_affTextFieldKeyPressed
        keyPressedHandler(evt, AFF_SCROLLBAR_INDEX);
    }//GEN-LAST:event_affTextFieldKeyPressed

    private void affTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_affTextFieldFocusLost
        focusLostHandler(AFF_SCROLLBAR_INDEX);
    }//GEN-LAST:event_affTextFieldFocusLost

    /**
     * Accepted Aff moves focus to Vff.
     */
    private void affTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_affTextFieldActionPerformed
        if (changeGainValue(AFF_SCROLLBAR_INDEX))
            textFields[VFF_SCROLLBAR_INDEX].requestFocus();
        else
            textFields[AFF_SCROLLBAR_INDEX].requestFocus();
    }//GEN-LAST:event_affTextFieldActionPerformed

    private void cpTextFieldKeyReleased(KeyEvent evt) {//GEN-FIRST:event_cpTextFieldKeyReleased
        keyReleasedHandler(evt);
    }//GEN-LAST:event_cpTextFieldKeyReleased

    private void cpTextFieldKeyPressed(KeyEvent evt) {//GEN-FIRST:event_cpTextFieldKeyPressed
        keyPressedHandler(evt, CP_SCROLLBAR_INDEX);
    }//GEN-LAST:event_cpTextFieldKeyPressed

    private void cpTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_cpTextFieldFocusLost
        focusLostHandler(CP_SCROLLBAR_INDEX);
    }//GEN-LAST:event_cpTextFieldFocusLost

    /**
     * Accepted Cp moves focus to Ci.
     */
    private void cpTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cpTextFieldActionPerformed
        if (changeGainValue(CP_SCROLLBAR_INDEX))
            textFields[CI_SCROLLBAR_INDEX].requestFocus();
        else
            textFields[CP_SCROLLBAR_INDEX].requestFocus();
    }//GEN-LAST:event_cpTextFieldActionPerformed

    private void ciTextFieldKeyReleased(KeyEvent evt) {//GEN-FIRST:event_ciTextFieldKeyReleased
        keyReleasedHandler(evt);
    }//GEN-LAST:event_ciTextFieldKeyReleased

    private void ciTextFieldKeyPressed(KeyEvent evt) {//GEN-FIRST:event_ciTextFieldKeyPressed
        keyPressedHandler(evt, CI_SCROLLBAR_INDEX);
    }//GEN-LAST:event_ciTextFieldKeyPressed

    private void ciTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_ciTextFieldFocusLost
        focusLostHandler(CI_SCROLLBAR_INDEX);
    }//GEN-LAST:event_ciTextFieldFocusLost

    /**
     * Accepted Ci wraps to the first enabled of ECp, Pp and Vp, falling back to Cp.
     */
    private void ciTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ciTextFieldActionPerformed
        if (changeGainValue(CI_SCROLLBAR_INDEX))
            if (this.textFields[ECP_SCROLLBAR_INDEX].isEnabled())
                this.textFields[ECP_SCROLLBAR_INDEX].requestFocus();
            else if (this.textFields[PP_SCROLLBAR_INDEX].isEnabled()) {
                this.textFields[PP_SCROLLBAR_INDEX].requestFocus();
            } else if (this.textFields[VP_SCROLLBAR_INDEX].isEnabled()) {
                this.textFields[VP_SCROLLBAR_INDEX].requestFocus();
            } else {
                this.textFields[CP_SCROLLBAR_INDEX].requestFocus();
            }
        else
            this.textFields[CI_SCROLLBAR_INDEX].requestFocus();
    }//GEN-LAST:event_ciTextFieldActionPerformed

    private void viTextFieldKeyReleased(KeyEvent evt) {//GEN-FIRST:event_viTextFieldKeyReleased
        keyReleasedHandler(evt);
    }//GEN-LAST:event_viTextFieldKeyReleased

    private void viTextFieldKeyPressed(KeyEvent evt) {//GEN-FIRST:event_viTextFieldKeyPressed
        keyPressedHandler(evt, VI_SCROLLBAR_INDEX);
    }//GEN-LAST:event_viTextFieldKeyPressed

    private void viTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_viTextFieldFocusLost
        focusLostHandler(VI_SCROLLBAR_INDEX);
    }//GEN-LAST:event_viTextFieldFocusLost

    /**
     * Accepted Vi moves to the filter field when it is enabled, else to Cp.
     */
    private void viTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_viTextFieldActionPerformed
        if (changeGainValue(VI_SCROLLBAR_INDEX)) {
            if (this.filterTextField.isEnabled()) {
                this.filterTextField.requestFocus();
            } else {
                this.textFields[CP_SCROLLBAR_INDEX].requestFocus();
            }
        } else
            this.textFields[VI_SCROLLBAR_INDEX].requestFocus();
    }//GEN-LAST:event_viTextFieldActionPerformed

    private void vffTextFieldKeyReleased(KeyEvent evt) {//GEN-FIRST:event_vffTextFieldKeyReleased
        keyReleasedHandler(evt);
    }//GEN-LAST:event_vffTextFieldKeyReleased

    private void vffTextFieldKeyPressed(KeyEvent evt) {//GEN-FIRST:event_vffTextFieldKeyPressed
        keyPressedHandler(evt, VFF_SCROLLBAR_INDEX);
    }//GEN-LAST:event_vffTextFieldKeyPressed

    private void vffTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_vffTextFieldFocusLost
        focusLostHandler(VFF_SCROLLBAR_INDEX);
    }//GEN-LAST:event_vffTextFieldFocusLost

    /**
     * Accepted Vff moves focus to Vp.
     */
    private void vffTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_vffTextFieldActionPerformed
        if (changeGainValue(VFF_SCROLLBAR_INDEX)) {
            this.textFields[VP_SCROLLBAR_INDEX].requestFocus();
        } else
            this.textFields[VFF_SCROLLBAR_INDEX].requestFocus();
    }//GEN-LAST:event_vffTextFieldActionPerformed

    private void vpTextFieldKeyReleased(KeyEvent evt) {//GEN-FIRST:event_vpTextFieldKeyReleased
        keyReleasedHandler(evt);
    }//GEN-LAST:event_vpTextFieldKeyReleased

    private void vpTextFieldKeyPressed(KeyEvent evt) {//GEN-FIRST:event_vpTextFieldKeyPressed
        keyPressedHandler(evt, VP_SCROLLBAR_INDEX);
    }//GEN-LAST:event_vpTextFieldKeyPressed

    private void vpTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_vpTextFieldFocusLost
        focusLostHandler(VP_SCROLLBAR_INDEX);
    }//GEN-LAST:event_vpTextFieldFocusLost

    /**
     * Accepted Vp moves focus to Vi.
     */
    private void vpTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_vpTextFieldActionPerformed
        if (changeGainValue(VP_SCROLLBAR_INDEX))
            this.textFields[VI_SCROLLBAR_INDEX].requestFocus();
        else
            this.textFields[VP_SCROLLBAR_INDEX].requestFocus();
    }//GEN-LAST:event_vpTextFieldActionPerformed

    private void ppTextFieldKeyReleased(KeyEvent evt) {//GEN-FIRST:event_ppTextFieldKeyReleased
        keyReleasedHandler(evt);
    }//GEN-LAST:event_ppTextFieldKeyReleased

    private void ppTextFieldKeyPressed(KeyEvent evt) {//GEN-FIRST:event_ppTextFieldKeyPressed
        keyPressedHandler(evt, PP_SCROLLBAR_INDEX);
    }//GEN-LAST:event_ppTextFieldKeyPressed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel ECpLabel;
    /**
     * ECp controls are direct children of this panel rather than of curPanel, so setVisible
     * reaches them through this.getComponents.
     */
    private JScrollBar ECpScrollBar;
    private JTextField ECpTextField;
    private JLabel affLabel;
    private JScrollBar affScrollBar;
    private JTextField affTextField;
    private JLabel ciLabel;
    private JScrollBar ciScrollBar;
    private JTextField ciTextField;
    private JLabel cpLabel;
    private JScrollBar cpScrollBar;
    private JTextField cpTextField;
    private JPanel curPanel;
    private JLabel filterLabel;
    private JTextField filterTextField;
    private JPanel posPanel;
    private JLabel ppLabel;
    private JScrollBar ppScrollBar;
    private JTextField ppTextField;
    private JPanel velPanel;
    private JLabel vffLabel;
    private JScrollBar vffScrollBar;
    private JTextField vffTextField;
    private JLabel viLabel;
    private JScrollBar viScrollBar;
    private JTextField viTextField;
    private JLabel vpLabel;
    private JScrollBar vpScrollBar;
    private JTextField vpTextField;
    // End of variables declaration//GEN-END:variables
}
