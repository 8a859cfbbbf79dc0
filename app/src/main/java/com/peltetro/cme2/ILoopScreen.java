/*
 * Shows and edits the current loop settings of the amplifier in use: the Cp and Ci gains, the peak
 * and continuous current limits, the peak time, the offset or hold current, the stepper
 * run-to-hold and hold-to-voltage times, and the drive output mode. show() clears the cached field
 * texts, sets labels and visibility from the amplifier features, registers observers, fills the
 * fields from local parameter values and starts a 500 ms timer that polls the amplifier. Finished
 * commands come back through handleCommandComplete into updateGUI, which writes a field only when
 * its value differs from the cached text. When a user edits a field, pressing Enter or leaving it
 * calls a *_valueChanged method, which validates the value, may warn, sends it and caches it.
 * enableGuiComponents enables each control from the lock state, the autotune state and whether the
 * amplifier is virtual.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.Timer;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Current Loop setup screen.
 */

public class ILoopScreen extends CME2Frame
{
    //Constants for GUI controls states, based on lock item number
    private final int GUI_INDX_PEAK = 0;
    /**
     * These positions index guiCtrlStates, the per-control lock permissions. enableGuiComponents
     * reads each control's entry at its position, so a constant that pointed at the wrong slot
     * would tie a control to another control's lock permission.
     */
    private final int GUI_INDX_PEAK_TIME = 1;
    private final int GUI_INDX_CONT = 2;
    private final int GUI_INDX_OFFSET = 3;
    private final int GUI_INDX_RUN_TO_HOLD = 4;
    private final int GUI_INDX_PEAK_HOLD_TO_VOLT = 5;
    private final int GUI_INDX_CP = 6;
    private final int GUI_INDX_CI = 7;
    private final int GUI_INDX_DRIVE_SPEED = 8;
    private final int GUI_INDX_DRIVE_SMOOTH = 9;
    private final int GUI_INDX_AUTOTUNE = 10;
    private final int GUI_INDX_BANDWIDTH = 11;
    /**
     * Sizes defaultGuiCtrlStates. It must stay above the largest index (11), or
     * enableGuiComponents would read past the end of the default array when the lock object has no
     * data for this screen.
     */
    private final int GUI_CTRL_COUNT = 12;

    /**
     * A new scope window is built on every Auto Tune or Bandwidth press. These fields only hold
     * the most recent one.
     */
    private ILoopATScope autoTuneScope;
    private ILoopBWScope bandWidthScope;

    /**
     * Set through setAutoTuneMode. While it is true, enableGuiComponents disables every editable
     * control and both test buttons, whatever the lock state.
     */
    private boolean m_autoTuneInProgress;
    /**
     * show() recomputes this flag from whether cvmConfigScreen exists and is visible.
     * disableAutoTuneButton stores the inverse of its argument here. It only gates the Auto Tune
     * and Bandwidth buttons.
     */
    private boolean m_indexerDisableAutoTune;

    /**
     * Chosen from the amplifier features in show(). updateGUI routes both 174 and 232 to the
     * offset field, but only id 174 triggers the zero-to-nonzero confirmation in
     * offsetHoldTextField_valueChanged.
     */
    private short m_offsetHoldParamId;
	/**
	 * Last text accepted for each field. show() sets them to null so the first updateGUI call
	 * always writes the field. A rejected edit restores the field from these. The focus-lost
	 * handlers compare the field text against them to decide whether anything needs sending.
	 */
	private String m_pkCurrentLimit;
	private String m_pkCurrentTime;
	private String m_continuousCurrentLimit;
	private String m_cp;
	private String m_ci;
	private String m_offsetHoldCurrent;
	private String m_runToHoldTime;

    /**
     * Display names taken from the amplifier features in show() and used to build the field
     * labels.
     */
    private String m_peakCurrentName;
    private String m_peakCurrentTimeName;
    private String m_continuousCurrentName;
    private String m_offsetHoldCurrentName;
    /**
     * Cached hold-to-voltage time text. It is written by updateGUI for parameter 237.
     * holdToVoltageTextField_valueChanged parses it to detect a change from zero to nonzero.
     */
    private String m_voltageModeTimeDelay;

    /** Creates the Current Loop screen. */
    public ILoopScreen()
    {
        // screenId 1 is the key show() uses to fetch this screen's lock data from cmeLock.
        screenName = "Current Loop";
        screenId = 1;

        // The timer runs MonitorTimerListener every 500 ms once started by show() or
        // refreshScreen(). Each tick queues one batch of parameter reads.
        m_paramMonitorTimer = new Timer(500, new MonitorTimerListener());

        //Fill guiCtrl states with true for default
        defaultGuiCtrlStates = new boolean[GUI_CTRL_COUNT];
        // Defaults are all true, so when the lock object returns no data for this screen every
        // control is allowed by lock state alone.
        for (int i = 0; i < GUI_CTRL_COUNT; i++)
            defaultGuiCtrlStates[i] = true;
        // An exception from jbInit is printed and swallowed. initComponents still runs, so the
        // controls are built either way.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Builds every control and its listeners. It must run in the constructor because show()
        // and the handlers use these components without null checks.
        initComponents();
    }

	/**
	 * Sets up the screen and puts it on the desktop.
	 */
	public void show() {
		// If the window is already up, it is only brought forward. This skips the
		// re-initialisation below, which would register the observers a second time and wipe the
		// cached values.
		if (isVisible()) {
			super.show();
			return;
		}
		//based on indexer mode, disable autotune. Without the CVM library there is no CVM screen.
		m_indexerDisableAutoTune = MainApplication.mainFrame.cvmConfigScreen != null && MainApplication.mainFrame.cvmConfigScreen.isVisible();
		//Get the guiCtrlStates from the lock object.
		guiCtrlStates = MainApplication.mainFrame.cmeLock.getScreenData(screenId);
		// The lock object may have no entry for this screen. The all-true defaults then apply.
		if (guiCtrlStates == null) {
			guiCtrlStates = defaultGuiCtrlStates;
		}
		// Must come after guiCtrlStates is assigned, because enableGuiComponents indexes that
		// array for every control.
		enableGuiComponents();
		// Nulling the caches makes every case in updateGUI treat the next value as new. The fields
		// are then rewritten from the amplifier data instead of keeping text from a previous
		// showing.
		m_pkCurrentLimit = null;
		m_pkCurrentTime = null;
		m_continuousCurrentLimit = null;
		m_cp = null;
		m_ci = null;
		m_offsetHoldCurrent = null;
		m_runToHoldTime = null;

        // The loop diagram image depends on whether stepper operation is currently enabled on the
        // amplifier.
        if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
            loopDiagramLabel.setIcon(MainApplication.mainFrame.LoadImage("CurrentLoopStepper.gif"));
        else
            loopDiagramLabel.setIcon(MainApplication.mainFrame.LoadImage("CurrentLoopServo.gif"));
        m_peakCurrentName = MainApplication.progMgr.ampInUse.features.getPeakCurrentLabelText();
        pkCurLimitLabel.setText(m_peakCurrentName + ":");
        pkCurLimitTextField.setToolTipText(MainApplication.progMgr.ampInUse.features.getPeakCurrentToolTipText());
        m_continuousCurrentName = MainApplication.progMgr.ampInUse.features.getContinuousCurrentLabelText();
        contCurLimitLabel.setText(m_continuousCurrentName + ":");
        contCurLimitTextField.setToolTipText(MainApplication.progMgr.ampInUse.features.getContinuousCurrentToolTipText());
        m_peakCurrentTimeName = MainApplication.progMgr.ampInUse.features.getPeakCurrentTimeLabelText();
        pkCurTimeLabel.setText(m_peakCurrentTimeName + ":");
        pkCurTimeTextField.setToolTipText(MainApplication.progMgr.ampInUse.features.getPeakCurrentTimeToolTipText());
        m_offsetHoldCurrentName = MainApplication.progMgr.ampInUse.features.getCurrentOffsetHoldLabelText();
        offsetHoldLabel.setText(m_offsetHoldCurrentName + ":");
        // Must be set before readAllParameters runs below, since that method reads the offset
        // value with this id.
        m_offsetHoldParamId = MainApplication.progMgr.ampInUse.features.getCurrentOffsetHoldParamId();
        offsetHoldTextField.setToolTipText(MainApplication.progMgr.ampInUse.features.getCurrentOffsetHoldTooltip());
        // The run-to-hold and hold-to-voltage rows, including their labels and units, are shown
        // only when stepper operation is enabled.
        runToHoldTimeLabel.setVisible(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled());
        runToHoldTimeUnitsLabel.setVisible(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled());
        runToHoldTimeTextField.setVisible(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled());
        holdToVoltageLabel.setVisible(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled());
        holdToVoltageTextField.setVisible(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled());
        holdToVoltageUnitsjLabel.setVisible(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled());

		// These three observers are added on each fresh show and removed in dispose. Through them
		// the screen receives command completions, refresh requests and communication errors.
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
		// Fills the fields from the local parameter copies with the inhibit flag set, before the
		// first timer poll returns fresh values.
		readAllParameters();
		//set focus to first control
		cpTextField.requestFocus();
        // The drive output radio buttons only apply to amplifiers capable of circular limiting.
        // readAllParameters and the timer also skip parameter 111 otherwise.
        driveOutputPanel.setVisible(MainApplication.progMgr.ampInUse.features.isCircularLimitingCapable());
        addKeyListeners(getContentPane().getComponents());
		// Re-packs after the row and panel visibility changes above, so the window size fits the
		// controls now shown.
		pack();
		startMonitorTimer();
		super.show();
		// Called after super.show() because setAutoTuneMode returns without effect while the
		// window is not visible. Calling it earlier would leave the controls enabled during an
		// autotune started elsewhere.
		setAutoTuneMode(MainApplication.mainFrame.isAutoTuneRunning());
	}
	/**
	 * Restarts the polling timer before letting the base class do its refresh.
	 */
	protected void refreshScreen() {
		startMonitorTimer();
		super.refreshScreen();
	}

	/**
	 * Updates the screen's controls from the locally stored parameter values.
	 */
	protected void readAllParameters() {
		// While this flag is set, the focus-lost handlers do nothing, so filling the fields here
		// cannot trigger sends back to the amplifier.
		m_inhibitGuiEvents = true;

		// Each call reads a local parameter copy with a parameter id and a units code, then hands
		// it to updateGUI. The switch there picks the field from the id: 33 peak limit, 35 peak
		// time, 34 continuous limit, 1 Ci, 0 Cp.
		updateGUI((short) 33, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 33, (short) 37));
        updateGUI((short) 35, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 35, (short) 36));
    	updateGUI((short) 34, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 34, (short) 37));
    	updateGUI((short) 1, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 1, (short) 0));
        updateGUI((short) 0, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0, (short) 0));
        // The offset value is read with the feature-chosen id. updateGUI only displays it if that
        // id is 174 or 232.
        updateGUI(m_offsetHoldParamId, MainApplication.progMgr.ampInUse.getParameterLocalValue(m_offsetHoldParamId, (short) 37));
        // Parameter 111 is the drive output word. It is read only for circular-limiting
        // amplifiers, matching the panel's visibility.
        if (MainApplication.progMgr.ampInUse.features.isCircularLimitingCapable())
    		updateGUI((short) 111, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 111, (short) 0));

        // The stepper times are loaded when the amplifier is stepper capable. show() hides their
        // rows unless stepper operation is enabled.
        if (MainApplication.progMgr.ampInUse.features.isAmpStepperCapable()) {
            updateGUI((short) 233, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 233, (short) 36));
            updateGUI((short) 237, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 237, (short) 36));
        }
		m_inhibitGuiEvents = false;
	}

	/**
	 * Issues the commands to the amplifier to set the value as specified by the control's text field value.
	 * @return true if the value was not rejected by the amplifier (range checking done by caller).
	 */
	boolean pkCurLimitTextField_valueChanged() {
		// The inhibit flag stays set across the validation, sending and any focus changes, and is
		// cleared on every return path below. isValid checks the typed text against parameter 33
		// in units 37. On failure the field reverts to the last accepted text and the method
		// returns false, so the caller keeps focus there.
		m_inhibitGuiEvents = true;
		if (!MainApplication.progMgr.ampInUse.isValid((short) 33, pkCurLimitTextField.getText(), (short) 37, true, true)) {
			pkCurLimitTextField.setText(m_pkCurrentLimit);
			m_inhibitGuiEvents = false;
			return false;
		}
		// handleTextFieldChange gets the parameter id, the new and old texts, the units and the
		// field. Only when it reports success is the typed text cached. That keeps the focus-lost
		// comparison from resending the same value.
		if (handleTextFieldChange((short) 33, pkCurLimitTextField.getText(), m_pkCurrentLimit, (short) 37, pkCurLimitTextField)) {
			m_pkCurrentLimit = pkCurLimitTextField.getText();
			m_inhibitGuiEvents = false;
			return true;
		}
		m_inhibitGuiEvents = false;
		return false;
	}

	/**
	 * Issues the commands to the amplifier to set the value as specified by the control's text field value.
	 * @return true if the value was not rejected by the amplifier (range checking done by caller).
	 */
	boolean pkCurTimeTextField_valueChanged() {
		m_inhibitGuiEvents = true;
		// Same sequence as the peak limit handler, for parameter 35 in units 36. The fourth
		// isValid argument here is false, whereas the current limit handlers pass true.
		if (!MainApplication.progMgr.ampInUse.isValid((short) 35, pkCurTimeTextField.getText(), (short) 36, false, true)) {
			pkCurTimeTextField.setText(m_pkCurrentTime);
			m_inhibitGuiEvents = false;
			return false;
		}
		if (handleTextFieldChange((short) 35, pkCurTimeTextField.getText(), m_pkCurrentTime, (short) 36, pkCurTimeTextField)) {
			m_pkCurrentTime = pkCurTimeTextField.getText();
			m_inhibitGuiEvents = false;
			return true;
		}
		m_inhibitGuiEvents = false;
		return false;
	}

	/**
	 * Issues the commands to the amplifier to set the value as specified by the control's text field value.
	 * @return true if the value was not rejected by the amplifier (range checking done by caller).
	 */
	boolean cpTextField_valueChanged() {
		m_inhibitGuiEvents = true;
		// Same validate, send and cache sequence for the proportional gain, parameter 0 with units
		// code 0.
		if (!MainApplication.progMgr.ampInUse.isValid((short) 0, cpTextField.getText(), (short) 0, false, true)) {
			cpTextField.setText(m_cp);
			m_inhibitGuiEvents = false;
			return false;
		}
		if (handleTextFieldChange((short) 0, cpTextField.getText(), m_cp, (short) 0, cpTextField)) {
			m_cp = cpTextField.getText();
			m_inhibitGuiEvents = false;
			return true;
		}
		m_inhibitGuiEvents = false;
		return false;
	}

	/**
	 * Issues the commands to the amplifier to set the value as specified by the control's text field value.
	 * @return true if the value was not rejected by the amplifier (range checking done by caller).
	 */
	boolean ciTextField_valueChanged() {
		m_inhibitGuiEvents = true;
		// Same validate, send and cache sequence for the integral gain, parameter 1 with units
		// code 0.
		if (!MainApplication.progMgr.ampInUse.isValid((short) 1, ciTextField.getText(), (short) 0, false, true)) {
			ciTextField.setText(m_ci);
			m_inhibitGuiEvents = false;
			return false;
		}
		if (handleTextFieldChange((short) 1, ciTextField.getText(), m_ci, (short) 0, ciTextField)) {
			m_ci = ciTextField.getText();
			m_inhibitGuiEvents = false;
			return true;
		}
		m_inhibitGuiEvents = false;
		return false;
	}

	/**
	 * Issues the commands to the amplifier to set the value as specified by the control's text field value.
	 * @return true if the value was not rejected by the amplifier (range checking done by caller).
	 */
	boolean contCurLimitTextField_valueChanged() {
		m_inhibitGuiEvents = true;
		// Same sequence for parameter 34 in units 37, with the same isValid flags as the peak
		// current limit.
		if (!MainApplication.progMgr.ampInUse.isValid((short) 34, contCurLimitTextField.getText(), (short) 37, true, true)) {
			contCurLimitTextField.setText(m_continuousCurrentLimit);
			m_inhibitGuiEvents = false;
			return false;
		}
		if (handleTextFieldChange((short) 34, contCurLimitTextField.getText(), m_continuousCurrentLimit, (short) 37, contCurLimitTextField)) {
			m_continuousCurrentLimit = contCurLimitTextField.getText();
			m_inhibitGuiEvents = false;
			return true;
		}
		m_inhibitGuiEvents = false;
		return false;
	}

	/**
	 * Issues the commands to the amplifier to set the value as specified by the control's text field value.
	 * @return true if the value was not rejected by the amplifier (range checking done by caller).
	 */
	boolean offsetHoldTextField_valueChanged() {
		m_inhibitGuiEvents = true;
		// Validates against whichever offset id the features selected. An invalid entry reverts to
		// the cached text before any warning dialog appears.
		if (!MainApplication.progMgr.ampInUse.isValid(m_offsetHoldParamId, offsetHoldTextField.getText(), (short) 37, true, true)) {
			offsetHoldTextField.setText(m_offsetHoldCurrent);
			m_inhibitGuiEvents = false;
			return false;
		}

        //Warn if too high or too low.
        String result = MainApplication.progMgr.ampInUse.isInWarningWindow(m_offsetHoldParamId, offsetHoldTextField.getText(), (short) 37);
        if (result != null) {
            CmeMsgBox.displayWarningDialog(this, result, "Parameter Value Warning");
        }
        //Warn if going from 0 to non zero
        if (m_offsetHoldParamId == 174) {
            double prevValue = MyDouble.parseDouble(m_offsetHoldCurrent);
            double newValue = MyDouble.parseDouble(offsetHoldTextField.getText());
            // Example: cached "0" and typed "0.5" give prevValue 0 and newValue 0.5, so the dialog
            // appears. Cached "0.2" and typed "0.5" skip it. Changing back to zero never asks.
            if (prevValue == 0 && newValue != 0) {
                int answer = CmeMsgBox.displayYesNoDialog("Current Loop offset is typically used to offset gravity.\n" +
                                                          "Are you sure you want an offset current?",
                                                          "Applying offset currrent", JOptionPane.WARNING_MESSAGE);
                // Only an explicit No cancels. The field reverts and the method returns false. Any
                // other answer goes on to send the value.
                if (answer == JOptionPane.NO_OPTION) {
                    offsetHoldTextField.setText(m_offsetHoldCurrent);
                    m_inhibitGuiEvents = false;
                    return false;
                }
                // After a confirmed change, focus moves to the Cp field while the inhibit flag is
                // still set, before the value is sent.
                cpTextField.requestFocus();
            }
        }
        if (handleTextFieldChange(m_offsetHoldParamId, offsetHoldTextField.getText(), m_offsetHoldCurrent, (short) 37, offsetHoldTextField)) {
			m_offsetHoldCurrent = offsetHoldTextField.getText();
			m_inhibitGuiEvents = false;
			return true;
		}
		m_inhibitGuiEvents = false;
		return false;
	}

	/**
	 * Unregisters the screen's observers and stops the monitor timer before disposing.
	 */
	public void dispose() {
		// Removes the same observer objects that show() added. This stops amplifier notifications
		// from reaching the disposed window.
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        removeKeyListeners(getContentPane().getComponents());
		// The timer is stopped before the base class disposes the frame, so no further poll
		// batches are queued for this screen.
		if (m_paramMonitorTimer != null)
			stopMonitorTimer();
		super.dispose();
	}

	/**
	 * Checks the event status bits using Event Status word and displays applicable dialog box if
	 * move should not be allowed with the current bits set.
	 * @param title string to be used as title and part of message
	 * @return true if move should not be allowed
	 */
	private boolean eventStatusPreventsMove(String title) {
		// Reads the event status word from the local copy of parameter 160. Integer.parseInt
		// throws NumberFormatException if that text is not a plain decimal integer.
		int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 160, (short) 0));
		// Only bits inside this mask block a test. If none is set, the method returns false
		// without any dialog. Example: status 0x00000a00 masked gives 0xa00, nonzero, so a message
		// follows.
		if((eventStatus & 0x40070e7f) != 0)
		{
			// The bits are checked in a fixed priority order, and only one message is shown. In
			// the 0x00000a00 example both 0x800 and 0x200 are set, but only the hardware-disabled
			// message appears.
			if ((eventStatus & 0x800) == 0x800) {
				CmeMsgBox.displayWarningDialog(this, "The Amplifier is disabled by hardware. You need to\n" +
						"remove this condition in order to start " + title + ".", title);
			}
			else if ((eventStatus & 0x200) == 0x200) {
				CmeMsgBox.displayWarningDialog(this, "The positive limit switch is active.  You need to\n" +
						"remove this condition in order to run " + title + ".", title);
			}
			else if ((eventStatus & 0x400) == 0x400) {
				CmeMsgBox.displayWarningDialog(this, "The negative limit switch is active.  You need to\n" +
						"remove this condition in order to run " + title + ".", title);
			}
			else if ((eventStatus & 0x40) == 0x40) {
				CmeMsgBox.displayWarningDialog(this, "The amplifier has detected a Motor Phasing Error.\n" +
						"Remove this condition by running Auto Phase.", title);
			}
			else {
				// Any other masked bit, outside the four tested above, falls through to this
				// generic fault message.
				CmeMsgBox.displayWarningDialog(this, "There are one or more faults present in the Amplifier.\n" +
						"You need to remove the fault conditions in order to\n" +
						title + ". Use the Error Log to view the faults.", title);
			}
			// Returning true tells the caller to abandon the test after the single dialog has been
			// shown.
			return true;
		}
		return false;
	}

	void autoTuneButton_actionPerformed() {

		// The scope is built, packed and centred on this frame before the status and inductance
		// checks. When a check fails it is simply never shown.
		autoTuneScope = new ILoopATScope();
		autoTuneScope.pack();
		autoTuneScope.setLocation(Utility.getCenterScreenLoc(this.getSize(), autoTuneScope.getSize(), this.getLocation()));

		if (eventStatusPreventsMove("Auto Tune"))
			return;
		// Reads parameter 74 in units 46. The message reports it in mH.
		double inductance = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 74, (short) 46));
		// Values strictly above 40 are refused. For example 45 shows the warning and returns,
		// while exactly 40 proceeds.
		if (inductance > 40) {
			CmeMsgBox.displayWarningDialog(this, "Motor inductance of " + inductance +
					"mH is to large for\nAuto Tuning.  Calculated Values should be used.", "Auto Tune");
			return;
		}

		// The main frame is switched into auto tune mode before the scope window appears.
		MainApplication.mainFrame.setAutoTuneMode(true);
		autoTuneScope.show();
	}

	void measureBandwidthButton_actionPerformed() {

		bandWidthScope = new ILoopBWScope();
		bandWidthScope.pack();
		bandWidthScope.setLocation(Utility.getCenterScreenLoc(this.getSize(), bandWidthScope.getSize(), this.getLocation()));
		// Same status check as Auto Tune, but with no inductance limit before the bandwidth scope
		// is shown.
		if (eventStatusPreventsMove("Bandwidth Measurement"))
			return;
		MainApplication.mainFrame.setAutoTuneMode(true);
		bandWidthScope.show();
	}

	/**
	 * Method is called when currently displayed information or GUI control states are to be
	 * updated.  Override for each screen and provide code for each parameter or control displayed.
	 *
	 * @param paramId parameter id for which information was received from amplifier
	 * @param newValue newly received parameter value
	 */
	protected void updateGUI(short paramId, String newValue) {
        short val;
		// Ids not listed fall into default and are ignored. That lets handleCommandComplete pass
		// any variable command's id here.
		switch(paramId)
		{
        // Both offset ids map to the same field, so whichever id the features selected is
        // displayed.
        case 174:
        case 232:
			// The field is rewritten only when the value differs, ignoring case, from the cached
			// text, or when the cache is null. A poll returning the same value therefore leaves
			// the user's partly typed text alone.
			if (m_offsetHoldCurrent == null || newValue.compareToIgnoreCase(m_offsetHoldCurrent) != 0) {
				m_offsetHoldCurrent = newValue;
				offsetHoldTextField.setText(newValue);
			}
			break;
		case 0:
			if (m_cp == null || newValue.compareToIgnoreCase(m_cp) != 0) {
				m_cp = newValue;
				// The selection and text are cleared before the new gain is written. The same is
				// done for Ci below, but not for the other fields.
				cpTextField.select(0, 0);
				cpTextField.setText("");
				cpTextField.setText(newValue);
				m_inhibitGuiEvents = true;
				m_inhibitGuiEvents = false;
			}
			break;
		case 1:
			if (m_ci == null || newValue.compareToIgnoreCase(m_ci) != 0) {
				m_ci = newValue;
				ciTextField.select(0, 0);
				ciTextField.setText("");
				ciTextField.setText(newValue);
				m_inhibitGuiEvents = true;
				m_inhibitGuiEvents = false;
			}
			break;
		case 33:
			if (m_pkCurrentLimit == null || newValue.compareToIgnoreCase(m_pkCurrentLimit) != 0) {
				m_pkCurrentLimit = newValue;
				pkCurLimitTextField.setText(newValue);
			}
			break;
		case 34:
			if (m_continuousCurrentLimit == null || newValue.compareToIgnoreCase(m_continuousCurrentLimit) != 0) {
				m_continuousCurrentLimit = newValue;
				contCurLimitTextField.setText(newValue);
			}
			break;
		case 35:
			if (m_pkCurrentTime == null || newValue.compareToIgnoreCase(m_pkCurrentTime) != 0) {
				m_pkCurrentTime = newValue;
				pkCurTimeTextField.setText(newValue);
			}
			break;
		case 111:
//No need to check previous value, since we need to set "other" button
            val = Short.parseShort(newValue);
            if ((val & 0x0010) == 0x0010)
                speedRadioButton.setSelected(true);
            else smoothRadioButton.setSelected(true);
			break;
        case 237:
            // The hold-to-voltage cache is updated here, the same way as the others. show() does
            // not clear this cache, unlike the other cached values.
            if (m_voltageModeTimeDelay == null || newValue.compareToIgnoreCase(m_voltageModeTimeDelay) != 0) {
				m_voltageModeTimeDelay = newValue;
				holdToVoltageTextField.setText(newValue);
			}
            break;
        case 233:
            if ((m_runToHoldTime == null) || (newValue.compareToIgnoreCase(m_runToHoldTime) != 0)) {
                m_runToHoldTime = newValue;
                runToHoldTimeTextField.setText(newValue);
            }
            break;
		default:
			break;
		}
	}

	/**
	 * Sets flag to enable or disable all GUI controls that are related to autotuning.
	 *  Does not enable anything that should be disabled due to current GUI lock state.
	 * @param b true to enable, false to disable
	 */
	public void disableAutoTuneButton(boolean b) {
		// A hidden screen ignores this. show() recomputes the flag from the cvmConfigScreen state
		// anyway. Passing true clears the flag and so re-enables the two test buttons, lock
		// permitting.
		if (!isVisible()) return;
		m_indexerDisableAutoTune = !b;
		enableGuiComponents();
	}
	/**
	 * Sets flag to enable or disable all GUI controls affected by auto tune state.
	 *  Does not enable anything that should be disabled due to current GUI lock state.
	 * @param b true to enter autotune mode, false to exit.
	 */
	public void setAutoTuneMode(boolean b) {
		// Ignored while hidden. show() applies the main frame's current autotune state right after
		// the window becomes visible.
		if (!isVisible()) return;
		m_autoTuneInProgress = b;
		enableGuiComponents();
	}
	/**
	 * Sets the enabled attribute of the GUI component that is based on both
	 * the current state of the GUI controls security and whether or not
	 * auto tune is in progress.
	 */
	private void enableGuiComponents() {
		// Each control is enabled when the lock is open or its own lock entry is true, and
		// autotune is not running. Example: locked with guiCtrlStates[GUI_INDX_CP] false disables
		// Cp. Unlocked but autotuning also disables it.
		boolean unlocked = !MainApplication.mainFrame.cmeLock.isLocked();
		cpTextField.setEnabled((unlocked || (guiCtrlStates[GUI_INDX_CP] == true)) && !m_autoTuneInProgress);
		ciTextField.setEnabled((unlocked || (guiCtrlStates[GUI_INDX_CI] == true)) && !m_autoTuneInProgress);

		pkCurLimitTextField.setEnabled((unlocked || (guiCtrlStates[GUI_INDX_PEAK] == true)) && !m_autoTuneInProgress);
		contCurLimitTextField.setEnabled((unlocked || (guiCtrlStates[GUI_INDX_CONT] == true)) && !m_autoTuneInProgress);
		pkCurTimeTextField.setEnabled((unlocked || (guiCtrlStates[GUI_INDX_PEAK_TIME] == true)) && !m_autoTuneInProgress);
		offsetHoldTextField.setEnabled((unlocked || (guiCtrlStates[GUI_INDX_OFFSET] == true)) && !m_autoTuneInProgress);
        runToHoldTimeTextField.setEnabled((unlocked || ((guiCtrlStates[GUI_INDX_RUN_TO_HOLD] == true))) && !m_autoTuneInProgress);
        speedRadioButton.setEnabled((unlocked || ((guiCtrlStates[GUI_INDX_DRIVE_SPEED] == true))) && !m_autoTuneInProgress);
        smoothRadioButton.setEnabled((unlocked || ((guiCtrlStates[GUI_INDX_DRIVE_SMOOTH] == true))) && !m_autoTuneInProgress);
        holdToVoltageTextField.setEnabled((unlocked || ((guiCtrlStates[GUI_INDX_PEAK_HOLD_TO_VOLT] == true))) && !m_autoTuneInProgress);
        // The two test buttons also require a non-virtual amplifier and no indexer-mode block, on
        // top of the lock and autotune conditions.
        autoTuneButton.setEnabled((unlocked || (guiCtrlStates[GUI_INDX_AUTOTUNE] == true))
				&& !MainApplication.progMgr.ampInUse.isAmpVirtual() && !m_autoTuneInProgress && !m_indexerDisableAutoTune);
		measureBandwidthButton.setEnabled((unlocked || (guiCtrlStates[GUI_INDX_BANDWIDTH] == true)) 
				&& !MainApplication.progMgr.ampInUse.isAmpVirtual() && !m_autoTuneInProgress && !m_indexerDisableAutoTune);
	}

	boolean holdToVoltageTextField_valueChanged() {
		m_inhibitGuiEvents = true;
		// Same validate-then-restore start as the other handlers, for parameter 237 in units 36.
		if (!MainApplication.progMgr.ampInUse.isValid((short) 237, holdToVoltageTextField.getText(), (short) 36, false, true)) {
			holdToVoltageTextField.setText(m_voltageModeTimeDelay);
			m_inhibitGuiEvents = false;
			return false;
		}
        //Warn if changing from zero to non zero
        double prevValue = MyDouble.parseDouble(m_voltageModeTimeDelay);
        double newValue = MyDouble.parseDouble(holdToVoltageTextField.getText());
        // Example: cached "0" and typed "10" raise the confirmation. Cached "5" and typed "10" do
        // not. Only an explicit No reverts the field and returns false.
        if (prevValue == 0 && newValue != 0) {
            int answer = CmeMsgBox.displayYesNoDialog("Voltage mode is typically used to reduce jitter when\n" +
                                                      "stopped and holding in position. Encoder Corrections\n" +
                                                      "will not be made while holding position.\n" +
                                                      "Are you sure you want to switch modes?",
                                                      "Switching to voltage mode holding", JOptionPane.WARNING_MESSAGE);
            if (answer == JOptionPane.NO_OPTION) {
                holdToVoltageTextField.setText(m_voltageModeTimeDelay);
                m_inhibitGuiEvents = false;
                return false;
            }
            // After a confirmed switch, focus moves to the Cp field while events are still
            // inhibited, before the value is sent.
            cpTextField.requestFocus();
        }
        if (handleTextFieldChange((short) 237,
								  holdToVoltageTextField.getText(), m_voltageModeTimeDelay,
								  (short) 36, holdToVoltageTextField)) {
			m_voltageModeTimeDelay = holdToVoltageTextField.getText();
			m_inhibitGuiEvents = false;
			return true;
		}
		m_inhibitGuiEvents = false;
		return false;
	}

	boolean runToHoldTimeTextField_valueChanged() {
		m_inhibitGuiEvents = true;
		// Same validate, send and cache sequence for parameter 233 in units 36, with no extra
		// warning.
		if (!MainApplication.progMgr.ampInUse.isValid((short) 233, runToHoldTimeTextField.getText(), (short) 36, false, true)) {
			runToHoldTimeTextField.setText(m_runToHoldTime);
			m_inhibitGuiEvents = false;
			return false;
		}
		if (handleTextFieldChange((short) 233, runToHoldTimeTextField.getText(),
								  m_runToHoldTime, (short) 36, runToHoldTimeTextField)) {
			m_runToHoldTime = runToHoldTimeTextField.getText();
			m_inhibitGuiEvents = false;
			return true;
		}
		m_inhibitGuiEvents = false;
		return false;
	}

	/**
	 * Handles a command complete method call from the commandCompleteNotifier.  Is called
	 * when any command is completed to the amplifier.  If it was a "poll" type command it
	 * updates display, other actions.
	 * @param cmd the command that was completed.
	 */
	protected void handleCommandComplete(CommCommand cmd) {
		//ignore all non-variable commands
		if (!cmd.isVariableCommand())
			return;
		// Only variable commands reach this point. Both reads and sets are passed on to updateGUI
		// below.
		short paramId = cmd.getParameterId();
		// Only a completed read of parameter 33 reopens the poll gate. The timer queues that read
		// last, so its completion means the whole batch has finished.
		if (!cmd.isSetCommand()) {
			if (paramId == 33)
				okToSendTimerCmd = true;
		}
		// Takes the value from the local copy in the units the command used, rather than from the
		// command itself, and lets updateGUI decide whether a field changes.
		updateGUI(paramId, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, cmd.getUnits()));
	}

	/**
	 * Called with a CommCommand object if any command fails to complete.
	 * @param cmd The command which failed.
	 */
	protected void commandFailed(CommCommand cmd) {
		// A failed read of parameter 33 also reopens the gate. Without this, one lost poll would
		// stop the timer from ever sending again.
		if (!cmd.isSetCommand() && (cmd.getParameterId() == 33)) {
			okToSendTimerCmd = true;
		}
		super.commandFailed(cmd);
	}

	/**
	 * okToSendTimerCmd acts as a one-batch-at-a-time gate between this listener and the completion
	 * and failure handlers, so slow replies never pile up queued reads.
	 */
	private class MonitorTimerListener implements ActionListener {
        /**
         * Invoked when the Timer fires. Issues the commands necessary to spin the monitor text fields.
         */
		public void actionPerformed(ActionEvent evt) {
			// The title is reset on every tick, even when a batch is still outstanding.
			setTitle(screenName);
			if (!okToSendTimerCmd)
				return;
			// The gate closes before any read is queued. It stays closed until
			// handleCommandComplete or commandFailed sees the final read of 33.
			okToSendTimerCmd = false;
            // Stepper-enabled amplifiers poll 232 as the offset plus the two stepper times. Others
            // poll 174 only. This follows stepper enablement, not the feature-chosen offset id.
            if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled()) {
                getParamFromAmp((short) 232, (short) 37);
                getParamFromAmp((short) 233, (short) 36);
                getParamFromAmp((short) 237, (short) 36);
            } else
                getParamFromAmp((short) 174, (short) 37);
            // Parameter 111 is polled only on circular-limiting amplifiers, where the drive output
            // panel is visible.
            if (MainApplication.progMgr.ampInUse.features.isCircularLimitingCapable())
                getParamFromAmp((short) 111, (short) 0);
			getParamFromAmp((short) 0, (short) 0);
			getParamFromAmp((short) 1, (short) 0);
			getParamFromAmp((short) 35, (short) 36);
			getParamFromAmp((short) 34, (short) 37);
			getParamFromAmp((short) 33, (short) 37);	//this one sets the okToSendTimerCmd flag, so needs to go last
		}
    }
    private void setClearCircularLimiting() {
        // Starts from the local copy of the whole word and changes only bit 0x10, so the other
        // bits are sent back unchanged. Example: 0x13 with smooth selected becomes 0x03, sent as
        // "3". 0x03 with speed selected becomes 0x13, sent as "19".
        short limiting = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 111, (short) 0));
        if (smoothRadioButton.isSelected())
            limiting &= ~0x10;
        else
            limiting |= 0x10;
        sendParameter((short) 111, Short.toString(limiting), (short) 0);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
      // Every component is created before any listener or layout refers to it.
      driveOutputbuttonGroup = new ButtonGroup();
      loopDiagramLabel = new JLabel();
      cpLabel = new JLabel();
      cpTextField = new JTextField();
      ciLabel = new JLabel();
      ciTextField = new JTextField();
      autoTuneButton = new JButton();
      measureBandwidthButton = new JButton();
      driveOutputPanel = new JPanel();
      smoothRadioButton = new JRadioButton();
      speedRadioButton = new JRadioButton();
      closeButton = new JButton();
      jPanel2 = new JPanel();
      pkCurLimitLabel = new JLabel();
      pkCurLimitTextField = new JTextField();
      pkCurLimUnitsLabel = new JLabel();
      pkCurTimeLabel = new JLabel();
      pkCurTimeTextField = new JTextField();
      pkCurTimeUnitLabel = new JLabel();
      contCurLimitLabel = new JLabel();
      contCurLimitTextField = new JTextField();
      contCurLimUnitLabel = new JLabel();
      offsetHoldLabel = new JLabel();
      offsetHoldTextField = new JTextField();
      offsetHoldUnitLabel = new JLabel();
      runToHoldTimeLabel = new JLabel();
      runToHoldTimeTextField = new JTextField();
      runToHoldTimeUnitsLabel = new JLabel();
      holdToVoltageLabel = new JLabel();
      holdToVoltageTextField = new JTextField();
      holdToVoltageUnitsjLabel = new JLabel();
      
      // With DISPOSE_ON_CLOSE, closing the window calls the overridden dispose, so the observers
      // and timer are cleaned up just as with the Close button.
      setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      // Fixing the label at 467 by 134 keeps the layout the same whichever diagram image show()
      // loads.
      loopDiagramLabel.setMaximumSize(new Dimension(467, 134));
      loopDiagramLabel.setMinimumSize(new Dimension(467, 134));
      loopDiagramLabel.setPreferredSize(new Dimension(467, 134));
      cpLabel.setDisplayedMnemonic('p');
      cpLabel.setLabelFor(cpTextField);
      cpLabel.setText("Cp:");
      cpLabel.setAutoscrolls(true);
      cpLabel.setMaximumSize(new Dimension(20, 18));
      cpLabel.setMinimumSize(new Dimension(20, 18));
      cpLabel.setPreferredSize(new Dimension(20, 18));
      cpTextField.setHorizontalAlignment(JTextField.TRAILING);
      cpTextField.setToolTipText("The current loop proportional gain.");
      cpTextField.setMaximumSize(new Dimension(46, 21));
      cpTextField.setMinimumSize(new Dimension(46, 21));
      cpTextField.setPreferredSize(new Dimension(46, 21));
      // Each text field gets two hooks: Enter calls its *ActionPerformed handler, and losing focus
      // calls its *FocusLost handler. Both lead to the same *_valueChanged method.
      cpTextField.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent evt)
        {
          cpTextFieldActionPerformed(evt);
        }
      });
      
      cpTextField.addFocusListener(new FocusAdapter()
      {
        public void focusLost(FocusEvent evt)
        {
          cpTextFieldFocusLost(evt);
        }
      });
      
      ciLabel.setDisplayedMnemonic('i');
      ciLabel.setLabelFor(ciTextField);
      ciLabel.setText("Ci:");
      ciLabel.setMaximumSize(new Dimension(16, 18));
      ciLabel.setMinimumSize(new Dimension(16, 18));
      ciLabel.setPreferredSize(new Dimension(16, 18));
      ciLabel.setRequestFocusEnabled(false);
      ciTextField.setHorizontalAlignment(JTextField.TRAILING);
      ciTextField.setToolTipText("The current loop integral gain.");
      ciTextField.setMaximumSize(new Dimension(46, 21));
      ciTextField.setMinimumSize(new Dimension(46, 21));
      ciTextField.setPreferredSize(new Dimension(46, 21));
      ciTextField.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent evt)
        {
          ciTextFieldActionPerformed(evt);
        }
      });
      
      ciTextField.addFocusListener(new FocusAdapter()
      {
        public void focusLost(FocusEvent evt)
        {
          ciTextFieldFocusLost(evt);
        }
      });
      
      autoTuneButton.setMnemonic('a');
      autoTuneButton.setText("Auto Tune");
      autoTuneButton.setMaximumSize(new Dimension(95, 27));
      autoTuneButton.setMinimumSize(new Dimension(95, 27));
      autoTuneButton.setPreferredSize(new Dimension(95, 27));
      autoTuneButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent evt)
        {
          autoTuneButtonActionPerformed(evt);
        }
      });
      
      measureBandwidthButton.setMnemonic('b');
      measureBandwidthButton.setText("Bandwidth");
      measureBandwidthButton.setMaximumSize(new Dimension(95, 27));
      measureBandwidthButton.setMinimumSize(new Dimension(95, 27));
      measureBandwidthButton.setPreferredSize(new Dimension(95, 27));
      measureBandwidthButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent evt)
        {
          measureBandwidthButtonActionPerformed(evt);
        }
      });
      
      driveOutputPanel.setBorder(BorderFactory.createTitledBorder("Drive Output"));
      // Both radio buttons share one ButtonGroup, so only one of them can be selected at a time.
      // Each handler sends the drive output word built from the current selection.
      driveOutputbuttonGroup.add(smoothRadioButton);
      smoothRadioButton.setMnemonic('x');
      smoothRadioButton.setText("Maximize Smoothness");
      smoothRadioButton.setToolTipText("Configure drive output for maximum smoothness.");
      smoothRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      smoothRadioButton.setMargin(new Insets(0, 0, 0, 0));
      smoothRadioButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent evt)
        {
          smoothRadioButtonActionPerformed(evt);
        }
      });
      
      driveOutputbuttonGroup.add(speedRadioButton);
      speedRadioButton.setMnemonic('z');
      speedRadioButton.setText("Maximize Speed");
      speedRadioButton.setToolTipText("Configure drive output for maximum speed. ");
      speedRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      speedRadioButton.setMargin(new Insets(0, 0, 0, 0));
      speedRadioButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent evt)
        {
          speedRadioButtonActionPerformed(evt);
        }
      });
      
      // The two radio buttons stack vertically inside the titled Drive Output panel.
      GroupLayout driveOutputPanelLayout = new GroupLayout(driveOutputPanel);
      driveOutputPanel.setLayout(driveOutputPanelLayout);
      driveOutputPanelLayout.setHorizontalGroup(
        driveOutputPanelLayout.createParallelGroup(GroupLayout.LEADING)
        .add(driveOutputPanelLayout.createSequentialGroup()
          .addContainerGap()
          .add(driveOutputPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(smoothRadioButton)
            .add(speedRadioButton))
          .addContainerGap(21, Short.MAX_VALUE))
      );
      driveOutputPanelLayout.setVerticalGroup(
        driveOutputPanelLayout.createParallelGroup(GroupLayout.LEADING)
        .add(driveOutputPanelLayout.createSequentialGroup()
          .add(smoothRadioButton)
          .addPreferredGap(LayoutStyle.RELATED)
          .add(speedRadioButton)
          .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );
      closeButton.setMnemonic('c');
      closeButton.setText("Close");
      closeButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent evt)
        {
          closeButtonActionPerformed(evt);
        }
      });
      
      // The label mnemonics with setLabelFor move keyboard focus straight to the matching text
      // field.
      pkCurLimitLabel.setDisplayedMnemonic('t');
      pkCurLimitLabel.setLabelFor(pkCurLimitTextField);
      pkCurLimitLabel.setText("Peak Current Limit:");
      pkCurLimitLabel.setMaximumSize(new Dimension(120, 17));
      pkCurLimitLabel.setMinimumSize(new Dimension(120, 17));
      pkCurLimitLabel.setPreferredSize(new Dimension(120, 17));
      pkCurLimitTextField.setHorizontalAlignment(JTextField.TRAILING);
      pkCurLimitTextField.setMaximumSize(new Dimension(46, 21));
      pkCurLimitTextField.setMinimumSize(new Dimension(46, 21));
      pkCurLimitTextField.setPreferredSize(new Dimension(46, 21));
      pkCurLimitTextField.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent evt)
        {
          pkCurLimitTextFieldActionPerformed(evt);
        }
      });
      
      pkCurLimitTextField.addFocusListener(new FocusAdapter()
      {
        public void focusLost(FocusEvent evt)
        {
          pkCurLimitTextFieldFocusLost(evt);
        }
      });
      
      pkCurLimUnitsLabel.setText("A");
      pkCurLimUnitsLabel.setMaximumSize(new Dimension(9, 18));
      pkCurLimUnitsLabel.setMinimumSize(new Dimension(9, 18));
      pkCurLimUnitsLabel.setPreferredSize(new Dimension(9, 18));
      pkCurLimUnitsLabel.setText("A");
      pkCurTimeLabel.setDisplayedMnemonic('m');
      pkCurTimeLabel.setLabelFor(pkCurTimeTextField);
      pkCurTimeLabel.setText("Time at Boost Current:");
      pkCurTimeLabel.setMaximumSize(new Dimension(135, 17));
      pkCurTimeLabel.setMinimumSize(new Dimension(135, 17));
      pkCurTimeLabel.setPreferredSize(new Dimension(135, 17));
      pkCurTimeTextField.setHorizontalAlignment(JTextField.TRAILING);
      pkCurTimeTextField.setMaximumSize(new Dimension(46, 21));
      pkCurTimeTextField.setMinimumSize(new Dimension(46, 21));
      pkCurTimeTextField.setPreferredSize(new Dimension(46, 21));
      pkCurTimeTextField.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent evt)
        {
          pkCurTimeTextFieldActionPerformed(evt);
        }
      });
      
      pkCurTimeTextField.addFocusListener(new FocusAdapter()
      {
        public void focusLost(FocusEvent evt)
        {
          pkCurTimeTextFieldFocusLost(evt);
        }
      });
      
      pkCurTimeUnitLabel.setText("ms");
      pkCurTimeUnitLabel.setMaximumSize(new Dimension(18, 18));
      pkCurTimeUnitLabel.setMinimumSize(new Dimension(18, 18));
      pkCurTimeUnitLabel.setPreferredSize(new Dimension(18, 18));
      pkCurTimeUnitLabel.setRequestFocusEnabled(false);
      pkCurTimeUnitLabel.setText("ms");
      contCurLimitLabel.setDisplayedMnemonic('r');
      contCurLimitLabel.setLabelFor(contCurLimitTextField);
      contCurLimitLabel.setText("Continuous Current Limit:");
      contCurLimitTextField.setHorizontalAlignment(JTextField.TRAILING);
      contCurLimitTextField.setMaximumSize(new Dimension(46, 21));
      contCurLimitTextField.setMinimumSize(new Dimension(46, 21));
      contCurLimitTextField.setPreferredSize(new Dimension(46, 21));
      contCurLimitTextField.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent evt)
        {
          contCurLimitTextFieldActionPerformed(evt);
        }
      });
      
      contCurLimitTextField.addFocusListener(new FocusAdapter()
      {
        public void focusLost(FocusEvent evt)
        {
          contCurLimitTextFieldFocusLost(evt);
        }
      });
      
      contCurLimUnitLabel.setText("A");
      contCurLimUnitLabel.setMaximumSize(new Dimension(18, 18));
      contCurLimUnitLabel.setMinimumSize(new Dimension(18, 18));
      contCurLimUnitLabel.setPreferredSize(new Dimension(18, 18));
      contCurLimUnitLabel.setText("A");
      offsetHoldLabel.setDisplayedMnemonic('o');
      offsetHoldLabel.setLabelFor(offsetHoldTextField);
      offsetHoldLabel.setText("Current Loop Offset:");
      offsetHoldTextField.setHorizontalAlignment(JTextField.TRAILING);
      offsetHoldTextField.setMaximumSize(new Dimension(46, 21));
      offsetHoldTextField.setMinimumSize(new Dimension(46, 21));
      offsetHoldTextField.setPreferredSize(new Dimension(46, 21));
      offsetHoldTextField.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent evt)
        {
          offsetHoldTextFieldActionPerformed(evt);
        }
      });
      
      offsetHoldTextField.addFocusListener(new FocusAdapter()
      {
        public void focusLost(FocusEvent evt)
        {
          offsetHoldTextFieldFocusLost(evt);
        }
      });
      
      offsetHoldUnitLabel.setText("A");
      offsetHoldUnitLabel.setMaximumSize(new Dimension(9, 18));
      offsetHoldUnitLabel.setMinimumSize(new Dimension(9, 18));
      offsetHoldUnitLabel.setPreferredSize(new Dimension(9, 18));
      offsetHoldUnitLabel.setText("A");
      runToHoldTimeLabel.setDisplayedMnemonic('n');
      runToHoldTimeLabel.setLabelFor(runToHoldTimeTextField);
      runToHoldTimeLabel.setText("Run to Hold Time:");
      runToHoldTimeTextField.setHorizontalAlignment(JTextField.TRAILING);
      runToHoldTimeTextField.setToolTipText("Delay time for transition from run current to hold current.");
      runToHoldTimeTextField.setMaximumSize(new Dimension(46, 21));
      runToHoldTimeTextField.setMinimumSize(new Dimension(46, 21));
      runToHoldTimeTextField.setPreferredSize(new Dimension(46, 21));
      runToHoldTimeTextField.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent evt)
        {
          runToHoldTimeTextFieldActionPerformed(evt);
        }
      });
      
      runToHoldTimeTextField.addFocusListener(new FocusAdapter()
      {
        public void focusLost(FocusEvent evt)
        {
          runToHoldTimeTextFieldFocusLost(evt);
        }
      });
      
      runToHoldTimeUnitsLabel.setText("ms");
      runToHoldTimeUnitsLabel.setMaximumSize(new Dimension(18, 18));
      runToHoldTimeUnitsLabel.setMinimumSize(new Dimension(18, 18));
      runToHoldTimeUnitsLabel.setPreferredSize(new Dimension(18, 18));
      runToHoldTimeUnitsLabel.setText("ms");
      holdToVoltageLabel.setDisplayedMnemonic('d');
      holdToVoltageLabel.setLabelFor(holdToVoltageTextField);
      holdToVoltageLabel.setText("Hold To Voltage Time:");
      holdToVoltageTextField.setHorizontalAlignment(JTextField.TRAILING);
      holdToVoltageTextField.setToolTipText("Time to go from current holding to voltage holding, typically used for jitter free holding.  A value of 0 turns it off.");
      holdToVoltageTextField.setMaximumSize(new Dimension(46, 21));
      holdToVoltageTextField.setMinimumSize(new Dimension(46, 21));
      holdToVoltageTextField.setPreferredSize(new Dimension(46, 21));
      holdToVoltageTextField.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent evt)
        {
          holdToVoltageTextFieldActionPerformed(evt);
        }
      });
      
      holdToVoltageTextField.addFocusListener(new FocusAdapter()
      {
        public void focusLost(FocusEvent evt)
        {
          holdToVoltageTextFieldFocusLost(evt);
        }
      });
      
      holdToVoltageUnitsjLabel.setText("ms");
      holdToVoltageUnitsjLabel.setText("ms");
      // jPanel2 lays out three columns (labels, fields, units) and six rows: peak limit, peak
      // time, continuous limit, offset, run-to-hold and hold-to-voltage.
      GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
      jPanel2.setLayout(jPanel2Layout);
      jPanel2Layout.setHorizontalGroup(
        jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
        .add(jPanel2Layout.createSequentialGroup()
          .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(pkCurLimitLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(holdToVoltageLabel)
            .add(runToHoldTimeLabel)
            .add(offsetHoldLabel)
            .add(contCurLimitLabel)
            .add(pkCurTimeLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addPreferredGap(LayoutStyle.RELATED, 10, Short.MAX_VALUE)
          .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
              .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING, false)
                .add(pkCurLimitTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(pkCurTimeTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
              .addPreferredGap(LayoutStyle.RELATED)
              .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                .add(pkCurTimeUnitLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(pkCurLimUnitsLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
            .add(jPanel2Layout.createSequentialGroup()
              .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING, false)
                .add(contCurLimitTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(offsetHoldTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(runToHoldTimeTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(holdToVoltageTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
              .addPreferredGap(LayoutStyle.RELATED)
              .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                .add(holdToVoltageUnitsjLabel)
                .add(runToHoldTimeUnitsLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(offsetHoldUnitLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(contCurLimUnitLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
          .addContainerGap())
      );
      // The rows are baseline-aligned with fixed 12-pixel gaps. Hiding the stepper rows in show()
      // shrinks the panel when pack runs.
      jPanel2Layout.setVerticalGroup(
        jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
        .add(jPanel2Layout.createSequentialGroup()
          .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
            .add(pkCurLimitTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(pkCurLimUnitsLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(pkCurLimitLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .add(12, 12, 12)
          .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
            .add(pkCurTimeUnitLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(pkCurTimeTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(pkCurTimeLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .add(12, 12, 12)
          .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
            .add(contCurLimitTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(contCurLimUnitLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(contCurLimitLabel))
          .add(12, 12, 12)
          .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
            .add(offsetHoldUnitLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(offsetHoldTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(offsetHoldLabel))
          .add(12, 12, 12)
          .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
            .add(runToHoldTimeUnitsLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(runToHoldTimeTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(runToHoldTimeLabel))
          .add(12, 12, 12)
          .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
            .add(holdToVoltageUnitsjLabel)
            .add(holdToVoltageTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(holdToVoltageLabel))
          .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );
      // The content pane puts the loop diagram on top. Below it sit jPanel2 on the left and, on
      // the right, the gains, drive output panel and test buttons. Close is aligned to the
      // trailing edge.
      GroupLayout layout = new GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.LEADING)
        .add(layout.createSequentialGroup()
          .addContainerGap()
          .add(layout.createParallelGroup(GroupLayout.TRAILING)
            .add(closeButton)
            .add(layout.createParallelGroup(GroupLayout.LEADING, false)
              .add(layout.createSequentialGroup()
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(15, 15, 15)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                  .add(driveOutputPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .add(layout.createSequentialGroup()
                    .add(layout.createParallelGroup(GroupLayout.LEADING)
                      .add(ciLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                      .add(cpLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(layout.createParallelGroup(GroupLayout.LEADING)
                      .add(cpTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                      .add(ciTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                  .add(layout.createSequentialGroup()
                    .add(autoTuneButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.RELATED, 39, Short.MAX_VALUE)
                    .add(measureBandwidthButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
              .add(loopDiagramLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
          .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );
      layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.LEADING)
        .add(layout.createSequentialGroup()
          .addContainerGap()
          .add(loopDiagramLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(16, 16, 16)
          .add(layout.createParallelGroup(GroupLayout.LEADING, false)
            .add(layout.createSequentialGroup()
              .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(cpLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(cpTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
              .add(16, 16, 16)
              .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(ciLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(ciTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
              .addPreferredGap(LayoutStyle.RELATED)
              .add(driveOutputPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(10, 10, 10)
              .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(autoTuneButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(measureBandwidthButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
            .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addPreferredGap(LayoutStyle.RELATED, 10, Short.MAX_VALUE)
          .add(closeButton)
          .addContainerGap())
      );
      // Packs once here so the frame has a size. show() packs again after changing which rows are
      // visible.
      pack();
    }//GEN-END:initComponents

    private void speedRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_speedRadioButtonActionPerformed
    {//GEN-HEADEREND:event_speedRadioButtonActionPerformed
        // Both radio handlers make the same call, since setClearCircularLimiting reads which
        // button is selected.
        setClearCircularLimiting();
    }//GEN-LAST:event_speedRadioButtonActionPerformed

    private void smoothRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_smoothRadioButtonActionPerformed
    {//GEN-HEADEREND:event_smoothRadioButtonActionPerformed
        setClearCircularLimiting();
    }//GEN-LAST:event_smoothRadioButtonActionPerformed

    private void holdToVoltageTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_holdToVoltageTextFieldFocusLost
    {//GEN-HEADEREND:event_holdToVoltageTextFieldFocusLost
        // The focus-lost handlers do nothing while events are inhibited. They only send when the
        // text differs from the cache with a case-sensitive compareTo, unlike the case-insensitive
        // check in updateGUI. On failure, focus is pulled back to the field.
        if (!m_inhibitGuiEvents) {
            if (holdToVoltageTextField.getText().compareTo(m_voltageModeTimeDelay) != 0)
		if (!holdToVoltageTextField_valueChanged())
                    holdToVoltageTextField.requestFocus();
        }
    }//GEN-LAST:event_holdToVoltageTextFieldFocusLost

    private void holdToVoltageTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_holdToVoltageTextFieldActionPerformed
    {//GEN-HEADEREND:event_holdToVoltageTextFieldActionPerformed
        // Enter always runs the value handler, even when the text is unchanged. Success moves
        // focus to Cp, and failure keeps it on this field.
        if (holdToVoltageTextField_valueChanged())
            cpTextField.requestFocus();
        else holdToVoltageTextField.requestFocus();
    }//GEN-LAST:event_holdToVoltageTextFieldActionPerformed

    private void closeButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_closeButtonActionPerformed
    {//GEN-HEADEREND:event_closeButtonActionPerformed
        // Closing is left to the base class handler.
        super.closeButton_actionPerformed();
    }//GEN-LAST:event_closeButtonActionPerformed

    private void ciTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_ciTextFieldFocusLost
    {//GEN-HEADEREND:event_ciTextFieldFocusLost
        if (!m_inhibitGuiEvents) {
            // Leaving Ci with changed text sends it. A rejected value keeps focus in Ci until it
            // is corrected.
            if (ciTextField.getText().compareTo(m_ci) != 0)
				if (!ciTextField_valueChanged())
					ciTextField.requestFocus();
        }
    }//GEN-LAST:event_ciTextFieldFocusLost

    private void cpTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_cpTextFieldFocusLost
    {//GEN-HEADEREND:event_cpTextFieldFocusLost
        if (!m_inhibitGuiEvents) {
            // Leaving Cp with changed text sends it. A rejected value keeps focus in Cp.
            if (cpTextField.getText().compareTo(m_cp) != 0)
				if (!cpTextField_valueChanged())
					cpTextField.requestFocus();
        }
    }//GEN-LAST:event_cpTextFieldFocusLost

    private void runToHoldTimeTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_runToHoldTimeTextFieldFocusLost
    {//GEN-HEADEREND:event_runToHoldTimeTextFieldFocusLost
        if (!m_inhibitGuiEvents) {
            // Leaving run-to-hold with changed text sends it, and focus returns here on failure.
            if (runToHoldTimeTextField.getText().compareTo(m_runToHoldTime) != 0)
				if (!runToHoldTimeTextField_valueChanged())
                    runToHoldTimeTextField.requestFocus();
        }
    }//GEN-LAST:event_runToHoldTimeTextFieldFocusLost

    private void offsetHoldTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_offsetHoldTextFieldFocusLost
    {//GEN-HEADEREND:event_offsetHoldTextFieldFocusLost
        if (!m_inhibitGuiEvents) {
            // Leaving the offset field with changed text sends it, with any warning or
            // confirmation dialogs along the way. Focus returns here on failure.
            if (offsetHoldTextField.getText().compareTo(m_offsetHoldCurrent) != 0)
				if (!offsetHoldTextField_valueChanged())
					offsetHoldTextField.requestFocus();
        }
    }//GEN-LAST:event_offsetHoldTextFieldFocusLost

    private void contCurLimitTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_contCurLimitTextFieldFocusLost
    {//GEN-HEADEREND:event_contCurLimitTextFieldFocusLost
        if (!m_inhibitGuiEvents) {
            // Leaving the continuous limit with changed text sends it, and focus returns here on
            // failure.
            if (contCurLimitTextField.getText().compareTo(m_continuousCurrentLimit) != 0)
				if (!contCurLimitTextField_valueChanged())
					contCurLimitTextField.requestFocus();
        }
    }//GEN-LAST:event_contCurLimitTextFieldFocusLost

    private void pkCurTimeTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_pkCurTimeTextFieldFocusLost
    {//GEN-HEADEREND:event_pkCurTimeTextFieldFocusLost
        if (!m_inhibitGuiEvents) {
            // Leaving the peak time with changed text sends it, and focus returns here on failure.
            if (pkCurTimeTextField.getText().compareTo(m_pkCurrentTime) != 0)
				if (!pkCurTimeTextField_valueChanged())
					pkCurTimeTextField.requestFocus();
        }
    }//GEN-LAST:event_pkCurTimeTextFieldFocusLost

    private void pkCurLimitTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_pkCurLimitTextFieldFocusLost
    {//GEN-HEADEREND:event_pkCurLimitTextFieldFocusLost
        if (!m_inhibitGuiEvents) {
            // Leaving the peak limit with changed text sends it, and focus returns here on
            // failure.
            if (pkCurLimitTextField.getText().compareTo(m_pkCurrentLimit) != 0)
				if (!pkCurLimitTextField_valueChanged())
					pkCurLimitTextField.requestFocus();
        }
    }//GEN-LAST:event_pkCurLimitTextFieldFocusLost

    private void measureBandwidthButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_measureBandwidthButtonActionPerformed
    {//GEN-HEADEREND:event_measureBandwidthButtonActionPerformed
        // The button handler only forwards to measureBandwidthButton_actionPerformed, where the
        // checks run.
        measureBandwidthButton_actionPerformed();
    }//GEN-LAST:event_measureBandwidthButtonActionPerformed

    private void autoTuneButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_autoTuneButtonActionPerformed
    {//GEN-HEADEREND:event_autoTuneButtonActionPerformed
        // Forwards to autoTuneButton_actionPerformed, which runs the status and inductance checks
        // before opening the scope.
        autoTuneButton_actionPerformed();
    }//GEN-LAST:event_autoTuneButtonActionPerformed

    private void ciTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_ciTextFieldActionPerformed
    {//GEN-HEADEREND:event_ciTextFieldActionPerformed
        // Enter on Ci moves focus to the Auto Tune button on success.
        if (ciTextField_valueChanged())
            autoTuneButton.requestFocus();
        else
            ciTextField.requestFocus();
    }//GEN-LAST:event_ciTextFieldActionPerformed

    private void cpTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_cpTextFieldActionPerformed
    {//GEN-HEADEREND:event_cpTextFieldActionPerformed
        // Enter on Cp moves focus to Ci on success.
        if (cpTextField_valueChanged())
            ciTextField.requestFocus();
        else
            cpTextField.requestFocus();
    }//GEN-LAST:event_cpTextFieldActionPerformed

    private void runToHoldTimeTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_runToHoldTimeTextFieldActionPerformed
    {//GEN-HEADEREND:event_runToHoldTimeTextFieldActionPerformed
        // Enter on run-to-hold moves focus to hold-to-voltage on success.
        if (runToHoldTimeTextField_valueChanged())
            holdToVoltageTextField.requestFocus();
        else
            runToHoldTimeTextField.requestFocus();
    }//GEN-LAST:event_runToHoldTimeTextFieldActionPerformed

    private void offsetHoldTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_offsetHoldTextFieldActionPerformed
    {//GEN-HEADEREND:event_offsetHoldTextFieldActionPerformed
        // Unlike the other Enter handlers, unchanged offset text skips sending, so the warning
        // dialogs are not shown again. Focus then moves to run-to-hold on stepper-capable
        // amplifiers, otherwise to Cp.
        if (offsetHoldTextField.getText().compareTo(m_offsetHoldCurrent) == 0) {
            if (MainApplication.progMgr.ampInUse.features.isAmpStepperCapable()) {
                runToHoldTimeTextField.requestFocus();
            } else
                cpTextField.requestFocus();
            return;
        }
        // Focus moves on only after a successful send. A rejected or cancelled value keeps focus
        // in the offset field.
        if (offsetHoldTextField_valueChanged()) {
            if (MainApplication.progMgr.ampInUse.features.isAmpStepperCapable()) {
                runToHoldTimeTextField.requestFocus();
            } else
                cpTextField.requestFocus();
        }
        else offsetHoldTextField.requestFocus();
    }//GEN-LAST:event_offsetHoldTextFieldActionPerformed

    private void contCurLimitTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_contCurLimitTextFieldActionPerformed
    {//GEN-HEADEREND:event_contCurLimitTextFieldActionPerformed
        // Enter on the continuous limit moves focus to the offset field on success.
        if (contCurLimitTextField_valueChanged())
            offsetHoldTextField.requestFocus();
        else
            contCurLimitTextField.requestFocus();
    }//GEN-LAST:event_contCurLimitTextFieldActionPerformed

    private void pkCurTimeTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_pkCurTimeTextFieldActionPerformed
    {//GEN-HEADEREND:event_pkCurTimeTextFieldActionPerformed
        // Enter on the peak time moves focus to the continuous limit on success.
        if (pkCurTimeTextField_valueChanged())
            contCurLimitTextField.requestFocus();
        else
            pkCurTimeTextField.requestFocus();
    }//GEN-LAST:event_pkCurTimeTextFieldActionPerformed

    private void pkCurLimitTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_pkCurLimitTextFieldActionPerformed
    {//GEN-HEADEREND:event_pkCurLimitTextFieldActionPerformed
        // Enter on the peak limit starts the focus chain: peak limit, peak time, continuous limit,
        // offset, then run-to-hold and hold-to-voltage or straight to Cp, then Ci, then Auto Tune.
        // Each step happens only on success.
        if (pkCurLimitTextField_valueChanged())
            pkCurTimeTextField.requestFocus();
        else
            pkCurLimitTextField.requestFocus();
    }//GEN-LAST:event_pkCurLimitTextFieldActionPerformed
    
    
    // Variables declaration//GEN-BEGIN:variables
    private JButton autoTuneButton;
    /**
     * These components are assigned in initComponents, which the constructor calls. Every handler
     * and show() relies on construction having finished.
     */
    private JLabel ciLabel;
    private JTextField ciTextField;
    private JButton closeButton;
    private JLabel contCurLimUnitLabel;
    private JLabel contCurLimitLabel;
    private JTextField contCurLimitTextField;
    private JLabel cpLabel;
    private JTextField cpTextField;
    private JPanel driveOutputPanel;
    private ButtonGroup driveOutputbuttonGroup;
    private JLabel holdToVoltageLabel;
    private JTextField holdToVoltageTextField;
    private JLabel holdToVoltageUnitsjLabel;
    private JPanel jPanel2;
    private JLabel loopDiagramLabel;
    private JButton measureBandwidthButton;
    private JLabel offsetHoldLabel;
    private JTextField offsetHoldTextField;
    private JLabel offsetHoldUnitLabel;
    private JLabel pkCurLimUnitsLabel;
    private JLabel pkCurLimitLabel;
    private JTextField pkCurLimitTextField;
    private JLabel pkCurTimeLabel;
    private JTextField pkCurTimeTextField;
    private JLabel pkCurTimeUnitLabel;
    private JLabel runToHoldTimeLabel;
    private JTextField runToHoldTimeTextField;
    private JLabel runToHoldTimeUnitsLabel;
    private JRadioButton smoothRadioButton;
    private JRadioButton speedRadioButton;
    // End of variables declaration//GEN-END:variables
}
