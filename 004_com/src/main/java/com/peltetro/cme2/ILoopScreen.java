/*
 * Swing window for viewing and editing the current loop settings of the amplifier in use: the Cp
 * and Ci gains, peak and continuous current limits, boost time, offset or hold current, stepper
 * hold timings, current ramp, and the drive output and bus clamp bits of parameter 111. show()
 * registers observers, fills every field from the amplifier's local parameter copy and starts a
 * 500 ms timer that polls the same parameters; completed reads return through
 * handleCommandComplete into updateGUI. Each edit goes through a per-field valueChanged method
 * that validates, may warn or ask, sends the value and updates a cached string. That cache is used
 * both to detect edits and to restore rejected input. Auto Tune and Bandwidth open scope windows
 * after fault checks and put the main frame into auto tune mode, which disables editing here.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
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
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Relies on inherited state and helpers that are not declared here, such as m_paramMonitorTimer,
 * m_inhibitGuiEvents, okToSendTimerCmd, handleTextFieldChange, sendParameter and getParamFromAmp.
 * The rest of this class coordinates them per field.
 */
public class ILoopScreen extends CME2Frame
{
	
	/**
	 * Created anew on each Auto Tune press and shown only if the fault and inductance checks pass.
	 */
	private ILoopATScope autoTuneScope;
	/**
	 * Created anew on each Bandwidth press and shown only if the fault check passes.
	 */
	private ILoopBWScope bandWidthScope;

	/**
	 * Mirrors the main frame's auto tune state. While true, enableGuiComponents disables every
	 * editor and both tuning buttons.
	 */
	private boolean m_autoTuneInProgress;
	/**
	 * Set in show() from whether the CVM configuration screen is visible, and later by
	 * disableAutoTuneButton. While true, the Auto Tune and Bandwidth buttons stay disabled.
	 */
	private boolean m_indexerDisableAutoTune;
	
	/**
	 * Taken from the amplifier features in setServoStepperChangeComponents. updateGUI routes only
	 * ids 174 and 232 to the offset field, and the zero-to-nonzero confirmation runs only for 174.
	 */
	private short m_offsetHoldParamId;			// Used for CVM Hold, CVMStepper Hold and LM2S Offset
	/**
	 * Each cached string below holds the last value read from the amplifier or accepted from the
	 * user for its field. Focus-lost handlers compare the field text against it to detect an edit,
	 * and rejected input is restored from it. A null makes updateGUI rewrite the field
	 * unconditionally, which show() relies on by nulling these before reading.
	 */
	private String m_pkCurrentLimit;
	private String m_pkCurrentTime;
	private String m_continuousCurrentLimit;
	private String m_cp;
	private String m_ci;
	private String m_offsetHoldCurrent;		// Used for CVM Hold, CVMStepper Hold and LM2S Offset
	private String m_runToHoldTime;
	/**
	 * Label texts taken from the amplifier features. Each is only stored here and displayed with a
	 * trailing colon.
	 */
	private String m_peakCurrentName;
	private String m_peakCurrentTimeName;
	private String m_continuousCurrentName;
	private String m_offsetHoldCurrentName;
	/**
	 * Cache for parameter 237, shown in the hold-to-voltage field. It is compared against zero to
	 * decide whether switching to voltage holding needs confirmation.
	 */
	private String m_voltageModeTimeDelay;
	/**
	 * Cache for parameter 106, the current ramp, used like the m_ caches above. show() does not
	 * reset it to null.
	 */
	private String currentSlope;
	/**
	 * True for Plus or ARM amplifier types. It chooses the loop diagram image, whether the ramp
	 * controls are shown, and whether parameter 106 is read and polled.
	 */
	private boolean currentSlopeVisible;
	/**
	 * True when the desired state parameter 36 is a current mode according to AmplifierConstants.
	 * The ramp controls are enabled only then.
	 */
	private boolean currentMode;

	private JButton autoTuneButton;
	private JCheckBox busClampCheckBox;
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
	private JPanel jPanel1;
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
	private JLabel slopeLabel;
	private JTextField slopeTextField;
	private JLabel slopeUnitsLabel;
	private JRadioButton smoothRadioButton;
	private JRadioButton speedRadioButton;


	/**
	 * Builds the 500 ms polling timer without starting it; show() starts it and dispose() stops
	 * it. An exception from jbInit is only printed, and construction continues into the generated
	 * component setup.
	 */
	public ILoopScreen()
	{
		screenName = "Current Loop";
		m_paramMonitorTimer = new Timer(500, new MonitorTimerListener());
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		initComponents();
	} // end of constructor

	/**
	 * Re-applies the feature-dependent labels, tooltips and stepper row visibility when the axis
	 * changes. This happens only while the window is showing, because show() does the same work
	 * when it opens.
	 */
	public void axisNumberChanged()
	{
		if (isVisible())
		{
			setServoStepperChangeComponents();
		}
	} // end of axisNumberChanged()

	public void show()
	{
		// A second show() on a visible window skips all setup, so observers, key listeners and the
		// timer are not registered twice.
		if (isVisible())
		{
			super.show();
			return;
		}
			
		// Auto tuning is blocked while the CVM configuration screen is open. enableGuiComponents
		// applies the flag on the next line.
		m_indexerDisableAutoTune = MainApplication.mainFrame.cvmConfigScreen.isVisible();
		enableGuiComponents();
		// Clearing the caches makes every updateGUI call in readAllParameters rewrite its field,
		// even when the text left from a previous opening already matches.
		m_pkCurrentLimit = null;
		m_pkCurrentTime = null;
		m_continuousCurrentLimit = null;
		m_cp = null;
		m_ci = null;
		m_offsetHoldCurrent = null;
		m_runToHoldTime = null;
		
		// Computed before the diagram, readAllParameters and initCurrentRampGui, because all three
		// depend on it.
		currentSlopeVisible = MainApplication.progMgr.ampInUse.isAmpTypePlus() ||
								MainApplication.progMgr.ampInUse.isAmpTypeARM();
		
		if (currentSlopeVisible)
		{
			loopDiagramLabel.setIcon(MainApplication.mainFrame.LoadImage("CurrentLoopServo.jpg"));			
		}
		else
		{
			loopDiagramLabel.setIcon(MainApplication.mainFrame.LoadImage("CurrentLoopServoLegacy.jpg"));						
		}
		
		// Must run before readAllParameters, because it sets m_offsetHoldParamId, which selects
		// the offset parameter read into the offset field.
		setServoStepperChangeComponents();
		// The three observers registered here are the ones dispose() removes. They keep completed
		// commands, refresh requests and communication errors reaching this screen while it is
		// open.
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
		// Fills the fields from the local parameter copy with GUI events inhibited. The timer
		// started below then keeps the fields current by polling the amplifier.
		readAllParameters();
		cpTextField.requestFocus();
		// Sets the ramp controls' visibility from currentSlopeVisible and their enabled state from
		// the local desired state, parameter 36.
		initCurrentRampGui();
		// The drive output panel and the bus clamp checkbox appear only on amplifiers whose
		// features support circular limiting or bus clamping respectively.
		driveOutputPanel.setVisible(MainApplication.progMgr.ampInUse.features.isCircularLimitingCapable());
		busClampCheckBox.setVisible(MainApplication.progMgr.ampInUse.features.isBusClampingCapable());
		addKeyListeners(getContentPane().getComponents());
		addKeyListeners(jPanel2.getComponents());
		addKeyListeners(driveOutputPanel.getComponents());
		// Packing after the visibility changes above sizes the window to the controls that are
		// actually shown.
		this.pack();
		startMonitorTimer();
		super.show();
		// Must come after super.show(), because setAutoTuneMode ignores calls while the window is
		// hidden. This applies an auto tune that was already running when the screen opened.
		setAutoTuneMode(MainApplication.mainFrame.isAutoTuneRunning());
	} // end of show()

	/**
	 * Applies two independent switches to the ramp row. Visibility comes from the amplifier type,
	 * and the enabled state comes from whether parameter 36, parsed as a short, is a current mode.
	 * Short.parseShort throws NumberFormatException if that local value is not a whole number in
	 * short range.
	 */
	private void initCurrentRampGui()
	{
		slopeLabel.setVisible(currentSlopeVisible);
		slopeTextField.setVisible(currentSlopeVisible);
		slopeUnitsLabel.setVisible(currentSlopeVisible);

		short desiredState = Short.parseShort( MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0));
		currentMode = AmplifierConstants.isDesiredStateCurrent(desiredState);
		slopeLabel.setEnabled(currentMode);
		slopeTextField.setEnabled(currentMode);
		slopeUnitsLabel.setEnabled(currentMode);	
	}
	
	/**
	 * Re-evaluates the ramp controls whenever the base class reports a basic setup change, since
	 * the desired state may have changed. The changes mask itself is not examined.
	 */
	protected void basicSetupChanged(short changes)
	{
		initCurrentRampGui();
	}

	/**
	 * Pulls label text, tooltips and the offset parameter id from the amplifier features, so one
	 * screen serves both servo and stepper setups. The run-to-hold and hold-to-voltage rows are
	 * shown only when stepper mode is enabled, tested through isAmpStepperEnabled.
	 */
	private void setServoStepperChangeComponents() {
		m_peakCurrentName = MainApplication.progMgr.ampInUse.features.getPeakCurrentLabelText();
		pkCurLimitLabel.setText(m_peakCurrentName + ":");
		pkCurLimitTextField.setToolTipText(MainApplication.progMgr.ampInUse.features
						.getPeakCurrentToolTipText());
		m_continuousCurrentName = MainApplication.progMgr.ampInUse.features.getContinuousCurrentLabelText();
		contCurLimitLabel.setText(m_continuousCurrentName + ":");
		contCurLimitTextField.setToolTipText(MainApplication.progMgr.ampInUse.features
						.getContinuousCurrentToolTipText());
		m_peakCurrentTimeName = MainApplication.progMgr.ampInUse.features.getPeakCurrentTimeLabelText();
		pkCurTimeLabel.setText(m_peakCurrentTimeName + ":");
		pkCurTimeTextField.setToolTipText(MainApplication.progMgr.ampInUse.features
						.getPeakCurrentTimeToolTipText());
		m_offsetHoldCurrentName = MainApplication.progMgr.ampInUse.features.getCurrentOffsetHoldLabelText();
		offsetHoldLabel.setText(m_offsetHoldCurrentName + ":");
		m_offsetHoldParamId = 	MainApplication.progMgr.ampInUse.features.getCurrentOffsetHoldParamId();
		offsetHoldTextField.setToolTipText(MainApplication.progMgr.ampInUse.features
						.getCurrentOffsetHoldTooltip());

		runToHoldTimeLabel.setVisible(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled());
		runToHoldTimeUnitsLabel.setVisible(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled());
		runToHoldTimeTextField.setVisible(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled());
		holdToVoltageLabel.setVisible(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled());
		holdToVoltageTextField.setVisible(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled());
		holdToVoltageUnitsjLabel.setVisible(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled());

	} // end of setServoStepperChangeComponents()

	/*
	 * This method supersedes the method in the base class. We simply make sure
	 * the monitor timer is running while we execute the method in the base
	 * class
	 */
	protected void refreshScreen()
	{
		startMonitorTimer();
		super.refreshScreen();
	}

	/**
	 * Pushes each parameter's local value through updateGUI. GUI events are inhibited for the
	 * duration, so the rewrites do not trigger the focus-lost edit handlers. Each read uses the
	 * same units code that the matching edit method and timer poll use for that parameter, so the
	 * text formats agree and the cache comparisons hold.
	 */
	protected void readAllParameters()
	{
		m_inhibitGuiEvents = true;
		updateGUI((short) 33, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 33, (short) 37));
		updateGUI((short) 35, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 35, (short)36));
		updateGUI((short) 34, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 34, (short)37));
		updateGUI((short) 1, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 1, (short)0));
		updateGUI((short) 0, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0, (short)0));
		updateGUI(m_offsetHoldParamId, MainApplication.progMgr.ampInUse.getParameterLocalValue(m_offsetHoldParamId,
						(short) 37));
		
		// Parameter 111 carries the drive output and bus clamp bits. It is read only on bus clamp
		// capable amplifiers, so the radio buttons and checkbox are set from it only then.
		if (MainApplication.progMgr.ampInUse.features.isBusClampingCapable())
		{
			updateGUI((short) 111, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 111, (short)0));
		}
		

		// The two stepper hold timings are read when the amplifier drives a stepper motor. The
		// polling timer decides with isAmpStepperEnabled instead.
		if (MainApplication.progMgr.ampInUse.features.isAmpDrivingStepperMotor())
		{
			updateGUI((short) 233, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 233, (short) 36));
			updateGUI((short) 237, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 237, (short) 36));
		}

		// The ramp parameter is read only for the amplifier types that set currentSlopeVisible.
		if (currentSlopeVisible)
		{
			updateGUI((short) 106, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 106, (short) 83));			
		}

		m_inhibitGuiEvents = false;

	} // end of readAllParameters()

	/**
	 * Commits an edit of the peak current limit, parameter 33. It returns true only when isValid
	 * passes and handleTextFieldChange accepts the value, after which the cache holds the new
	 * text. On false, the field shows the previous value and the callers put focus back into it.
	 * Events stay inhibited throughout so that setText or dialogs cannot re-enter through
	 * focus-lost, and every exit path clears the flag again.
	 */
	boolean pkCurLimitTextField_valueChanged()
	{
		m_inhibitGuiEvents = true;
		if (!MainApplication.progMgr.ampInUse.isValid((short) 33, pkCurLimitTextField.getText(),
						(short) 37, true, true))
		{
			pkCurLimitTextField.setText(m_pkCurrentLimit);
			m_inhibitGuiEvents = false;
			return false;
		}
		// The old cached value and the field itself are passed along as well. The cache is updated
		// only after this call reports success, so a refused send leaves it on the last good
		// value.
		if (handleTextFieldChange((short) 33, pkCurLimitTextField
				.getText(), m_pkCurrentLimit, (short) 37, pkCurLimitTextField))
		{
			m_pkCurrentLimit = pkCurLimitTextField.getText();
			m_inhibitGuiEvents = false;
			return true;
		}
		m_inhibitGuiEvents = false;
		return false;
	} // end of pkCurLimitTextField_valueChanged()

	/**
	 * Uses the same validate, send and cache sequence for the boost time, parameter 35, with units
	 * code 36.
	 */
	boolean pkCurTimeTextField_valueChanged()
	{
		m_inhibitGuiEvents = true;
		if (!MainApplication.progMgr.ampInUse.isValid((short) 35, pkCurTimeTextField.getText(),
						(short) 36, false, true))
		{
			pkCurTimeTextField.setText(m_pkCurrentTime);
			m_inhibitGuiEvents = false;
			return false;
		}
		if (handleTextFieldChange((short) 35, pkCurTimeTextField
				.getText(), m_pkCurrentTime, (short) 36, pkCurTimeTextField))
		{
			m_pkCurrentTime = pkCurTimeTextField.getText();
			m_inhibitGuiEvents = false;
			return true;
		}
		m_inhibitGuiEvents = false;
		return false;
	} // end of pkCurTimeTextField_valueChanged()

	/**
	 * Uses the same sequence for the Cp gain, parameter 0, with units code 0.
	 */
	boolean cpTextField_valueChanged()
	{
		m_inhibitGuiEvents = true;
		if (!MainApplication.progMgr.ampInUse.isValid((short) 0, cpTextField.getText(), (short)0, false, true))
		{
			cpTextField.setText(m_cp);
			m_inhibitGuiEvents = false;
			return false;
		}
		if (handleTextFieldChange((short) 0, cpTextField
				.getText(), m_cp, (short) 0, cpTextField))
		{
			m_cp = cpTextField.getText();
			m_inhibitGuiEvents = false;
			return true;
		}
		m_inhibitGuiEvents = false;
		return false;
	} // end of cpTextField_valueChanged()

	/**
	 * Uses the same sequence for the Ci gain, parameter 1, with units code 0.
	 */
	boolean ciTextField_valueChanged()
	{
		m_inhibitGuiEvents = true;
		if (!MainApplication.progMgr.ampInUse.isValid((short) 1, ciTextField.getText(), (short)0, false, true))
		{
			ciTextField.setText(m_ci);
			m_inhibitGuiEvents = false;
			return false;
		}
		if (handleTextFieldChange((short) 1, ciTextField
				.getText(), m_ci, (short) 0, ciTextField))
		{
			m_ci = ciTextField.getText();
			m_inhibitGuiEvents = false;
			return true;
		}
		m_inhibitGuiEvents = false;
		return false;
	} // end of ciTextField_valueChanged()

	/**
	 * Uses the same sequence for the continuous current limit, parameter 34, with units code 37.
	 */
	boolean contCurLimitTextField_valueChanged()
	{
		m_inhibitGuiEvents = true;
		if (!MainApplication.progMgr.ampInUse.isValid((short) 34, contCurLimitTextField
						.getText(), (short) 37, true, true))
		{
			contCurLimitTextField.setText(m_continuousCurrentLimit);
			m_inhibitGuiEvents = false;
			return false;
		}
		if (handleTextFieldChange((short) 34, contCurLimitTextField
				.getText(), m_continuousCurrentLimit, (short) 37, contCurLimitTextField))
		{
			m_continuousCurrentLimit = contCurLimitTextField.getText();
			m_inhibitGuiEvents = false;
			return true;
		}
		m_inhibitGuiEvents = false;
		return false;
	} // end of contCurLimitTextField_valueChanged()

	/**
	 * Commits the offset or hold current for whichever id m_offsetHoldParamId holds. Two steps run
	 * between validation and sending. First, if isInWarningWindow returns a message, an
	 * informational warning is shown. Second, for parameter 174 only, a Yes/No confirmation is
	 * asked when the value goes from zero to nonzero.
	 */
	boolean offsetHoldTextField_valueChanged()
	{
		m_inhibitGuiEvents = true;
		if (!MainApplication.progMgr.ampInUse.isValid(m_offsetHoldParamId, offsetHoldTextField.getText(),
						(short) 37, true, true))
		{
			offsetHoldTextField.setText(m_offsetHoldCurrent);
			m_inhibitGuiEvents = false;
			return false;
		}

		// see if the current is in the warning window
		String result = MainApplication.progMgr.ampInUse.isInWarningWindow(
						m_offsetHoldParamId, offsetHoldTextField.getText(), (short) 37);
		// A null result means no warning applies. The warning dialog only informs, and the value
		// is still sent afterwards.
		if (result != null)
		{
			CmeMsgBox.displayWarningDialog(this, result, "Parameter Value Warning");
		}

		// Issue a warning if the user enters a non zero current offset
		if (m_offsetHoldParamId == 174)
		{
			// Example: a cached "0" and a typed "0.5" give prevValue 0 and newValue 0.5, so the
			// dialog appears. Answering No restores "0" and returns false without sending. A
			// change from 0.5 to 0.7, or back to 0, asks nothing.
			double prevValue = MyDouble.parseDouble(m_offsetHoldCurrent);
			double newValue = MyDouble.parseDouble(offsetHoldTextField.getText());
			if (prevValue == 0 && newValue != 0)
			{
				int answer = CmeMsgBox
								.displayYesNoDialog(
												"Current Loop offset is typically used to offset gravity.\n"
																+ "Are you sure you want an offset current?",
												"Applying offset currrent", JOptionPane.WARNING_MESSAGE);
				if (answer == JOptionPane.NO_OPTION)
				{
					offsetHoldTextField.setText(m_offsetHoldCurrent);
					m_inhibitGuiEvents = false;
					return false;
				}
				// After a Yes, focus moves to Cp and the value is sent below.
				cpTextField.requestFocus();
			}
		}

		if (handleTextFieldChange(m_offsetHoldParamId, offsetHoldTextField
						.getText(), m_offsetHoldCurrent, (short) 37, offsetHoldTextField))
		{
			m_offsetHoldCurrent = offsetHoldTextField.getText();
			m_inhibitGuiEvents = false;
			return true;
		}
		m_inhibitGuiEvents = false;
		return false;
	} // end of offsetHoldTextField_valueChanged()

	/**
	 * Undoes show(). It detaches the three observers, removes key listeners from the content pane
	 * components and stops polling before the base class disposes the window.
	 */
	public void dispose()
	{
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
		removeKeyListeners(getContentPane().getComponents());
		stopMonitorTimer();
		super.dispose();
	}

	/**
	 * Reads the event status, parameter 160, from the local copy. It returns true, after showing
	 * exactly one warning that names the operation given in title, when any bit in the mask is
	 * set; otherwise it returns false without a dialog. The checks run in priority order and
	 * report only the first match. For example, status 0xA00 has both 0x800 and 0x200 set, so only
	 * the hardware disabled message appears.
	 */
	private boolean eventStatusPreventsMove(String title)
	{
		int eventStatus = 0;
		eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
						(short) 160, (short) 0));
		// Clears bit 30 (0x40000000) before the mask test.
		eventStatus &= 0xbfffffff;
		if ((eventStatus & 0x40070e7f) != 0)
		{
			// Don't do the move! Tell the user and return.
			if ((eventStatus & 0x800) == 0x800)
			{
				CmeMsgBox
								.displayWarningDialog(this,
												"The Amplifier is disabled by hardware. You need to\n"
																+ "remove this condition in order to start " + title + ".", title);
			}
			else if ((eventStatus & 0x200) == 0x200)
			{
				CmeMsgBox.displayWarningDialog(this,
								"The positive limit switch is active.  You need to\n"
												+ "remove this condition in order to run " + title + ".",
								title);
			}
			else if ((eventStatus & 0x400) == 0x400)
			{
				CmeMsgBox.displayWarningDialog(this,
								"The negative limit switch is active.  You need to\n"
												+ "remove this condition in order to run " + title + ".",
								title);
			}
			else if ((eventStatus & 0x40) == 0x40)
			{
				CmeMsgBox.displayWarningDialog(this,
								"The amplifier has detected a Motor Phasing Error.\n"
												+ "Remove this condition by running Auto Phase.", title);
			}
			else
			{
				CmeMsgBox
								.displayWarningDialog(this,
												"There are one or more faults present in the Amplifier.\n"
																+ "You need to remove the fault conditions in order to\n" + title
																+ ". Use the Error Log to view the faults.", title);
			}
			return true;
		}
		
		return false;
	} // end of eventStatusPreventsMove()

	/**
	 * The scope window is built and centered over this window before the checks run, so a failed
	 * check leaves it created but never shown. Inductance is parameter 74 read with units code 46.
	 * For example, a value of 45 exceeds 40 and only the warning appears, while exactly 40 passes.
	 */
	void autoTuneButton_actionPerformed()
	{
		autoTuneScope = new ILoopATScope();
		autoTuneScope.pack();
		autoTuneScope.setLocation(Utility.getCenterScreenLoc(this
						.getSize(), autoTuneScope.getSize(), this.getLocation()));

		if (eventStatusPreventsMove("Auto Tune"))
		{
			return;
		}
		double inductance = MyDouble.parseDouble(MainApplication.progMgr.ampInUse
						.getParameterLocalValue((short) 74, (short) 46));
		if (inductance > 40)
		{
			CmeMsgBox.displayWarningDialog(this, "Motor inductance of " + inductance
							+ "mH is to large for\n" + "Auto Tuning.  Calculated Values should be used.", "Auto Tune");
			return;
		}
		// The main frame enters auto tune mode before the scope opens. show() reads this mode back
		// through isAutoTuneRunning to disable editing.
		MainApplication.mainFrame.setAutoTuneMode(true);
		autoTuneScope.show();
	} // end of autoTuneButton_actionPerformed()

	/**
	 * Follows the same flow as Auto Tune for the bandwidth scope, using the same fault check but
	 * no inductance limit.
	 */
	void measureBandwidthButton_actionPerformed()
	{
		bandWidthScope = new ILoopBWScope();
		bandWidthScope.pack();
		bandWidthScope.setLocation(Utility.getCenterScreenLoc(this.getSize(), bandWidthScope
						.getSize(), this.getLocation()));
		if (eventStatusPreventsMove("Bandwidth Measurement"))
		{
			return;
		}
		MainApplication.mainFrame.setAutoTuneMode(true);
		bandWidthScope.show();
	} // end of measureBandwidthButton_actionPerformed()

	/**
	 * Central sink for parameter values from readAllParameters and from completed commands. Each
	 * case rewrites its field only when the cache is null or the value differs ignoring case.
	 * Repeated polls of an unchanged value therefore leave the text untouched, including a partly
	 * typed edit. Ids without a case are ignored.
	 */
	protected void updateGUI(short paramId, String newValue)
	{
		switch (paramId)
		{
		case 0:
			// For the gains, the selection and text are cleared before the new value is written.
			if ((m_cp == null) || (newValue.compareToIgnoreCase(m_cp) != 0))
			{
				m_cp = newValue;
				cpTextField.select(0, 0);
				cpTextField.setText("");
				cpTextField.setText(newValue);
				m_inhibitGuiEvents = true;
				m_inhibitGuiEvents = false;
			}
			break;
		case 1:
			if ((m_ci == null) || (newValue.compareToIgnoreCase(m_ci) != 0))
			{
				m_ci = newValue;
				ciTextField.select(0, 0);
				ciTextField.setText("");
				ciTextField.setText(newValue);
				m_inhibitGuiEvents = true;
				m_inhibitGuiEvents = false;
			}
			break;
		case 33:
			if ((m_pkCurrentLimit == null) || (newValue.compareToIgnoreCase(m_pkCurrentLimit) != 0))
			{
				m_pkCurrentLimit = newValue;
				pkCurLimitTextField.setText(newValue);
			}
			break;

		case 34:
			if ((m_continuousCurrentLimit == null)
							|| (newValue.compareToIgnoreCase(m_continuousCurrentLimit) != 0))
			{
				m_continuousCurrentLimit = newValue;
				contCurLimitTextField.setText(newValue);
			}
			break;

		case 35:
			if ((m_pkCurrentTime == null) || (newValue.compareToIgnoreCase(m_pkCurrentTime) != 0))
			{
				m_pkCurrentTime = newValue;
				pkCurTimeTextField.setText(newValue);
			}
			break;

		case 106:
			if ((currentSlope == null) || (newValue.compareToIgnoreCase(currentSlope) != 0))
			{
				currentSlope = newValue;
				slopeTextField.setText(newValue);
			}
			break;
			
		// Parameter 111 has no cache: every value received is decoded again into the radio buttons
		// and checkbox.
		case 111:
			updatePwmMode(Short.parseShort(newValue));
			break;
			
		// Both offset ids feed the same field and cache, so whichever id the features selected
		// displays here.
		case 174:
		case 232:
			if ((m_offsetHoldCurrent == null)
							|| (newValue.compareToIgnoreCase(m_offsetHoldCurrent) != 0))
			{
				m_offsetHoldCurrent = newValue;
				offsetHoldTextField.setText(newValue);
			}
			break;

		case 233:
			if ((m_runToHoldTime == null) || (newValue.compareToIgnoreCase(m_runToHoldTime) != 0))
			{
				m_runToHoldTime = newValue;
				runToHoldTimeTextField.setText(newValue);
			}
			break;

		case 237:
			if ((m_voltageModeTimeDelay == null)
							|| (newValue.compareToIgnoreCase(m_voltageModeTimeDelay) != 0))
			{
				m_voltageModeTimeDelay = newValue;
				holdToVoltageTextField.setText(newValue);
			}
			break;
		}
	} // end of updateGUI()
	
	/**
	 * Decodes parameter 111. Bit 0x10 selects Maximize Speed, otherwise Maximize Smoothness is
	 * selected, and bit 0x01 sets the bus clamp checkbox. For example, 0x11 (17) selects speed and
	 * checks the box, while 0 selects smoothness and clears it. setSelected does not fire action
	 * events, so decoding does not send the value back to the amplifier.
	 */
	private void updatePwmMode(short val)
	{
        if ((val & 0x10) == 0x10)
        {
        	speedRadioButton.setSelected(true);
        }
        else
        {
        	smoothRadioButton.setSelected(true);
        }
        
        if ((val & 0x01) == 0x01)
        {
        	busClampCheckBox.setSelected(true);
        }
        else
        {
        	busClampCheckBox.setSelected(false);
        }			
	}

	/**
	 * Ignored while the window is hidden, since show() recomputes the indexer flag. Passing true
	 * clears the block and false sets it. The buttons then follow enableGuiComponents.
	 */
	public void disableAutoTuneButton(boolean b)
	{
		if (!isVisible())
		{
			return;
		}
		m_indexerDisableAutoTune = !b;
		enableGuiComponents();
	}

	/**
	 * Ignored while hidden. show() calls it again after becoming visible, passing the main frame's
	 * current state.
	 */
	public void setAutoTuneMode(boolean b)
	{
		if (!isVisible())
		{
			return;
		}
		m_autoTuneInProgress = b;
		enableGuiComponents();
	}

	/**
	 * Every edit control is disabled during auto tuning. The two tuning buttons additionally
	 * require a non-virtual amplifier and no indexer block. They are forced off for variable
	 * reluctance motors regardless of the other conditions.
	 */
	private void enableGuiComponents()
	{
		cpTextField.setEnabled(!m_autoTuneInProgress);
		ciTextField.setEnabled(!m_autoTuneInProgress);
		pkCurLimitTextField.setEnabled(!m_autoTuneInProgress);
		contCurLimitTextField.setEnabled(!m_autoTuneInProgress);
		pkCurTimeTextField.setEnabled(!m_autoTuneInProgress);
		offsetHoldTextField.setEnabled(!m_autoTuneInProgress);
		runToHoldTimeTextField.setEnabled(!m_autoTuneInProgress);
		speedRadioButton.setEnabled(!m_autoTuneInProgress);
		smoothRadioButton.setEnabled(!m_autoTuneInProgress);
		holdToVoltageTextField.setEnabled(!m_autoTuneInProgress);
		busClampCheckBox.setEnabled(!m_autoTuneInProgress);
		autoTuneButton.setEnabled(!MainApplication.progMgr.ampInUse.isAmpVirtual()
						&& !m_autoTuneInProgress && !m_indexerDisableAutoTune);
		measureBandwidthButton.setEnabled(!MainApplication.progMgr.ampInUse.isAmpVirtual()
						&& !m_autoTuneInProgress && !m_indexerDisableAutoTune);

        // Auto tuning is not allowed for variable reluctance motors.
		if (MainApplication.progMgr.ampInUse.features.isVariableReluctanceMotor())
		{
	        autoTuneButton.setEnabled(false);
	        measureBandwidthButton.setEnabled(false);			
		}
		
	} // end of enableGuiComponents()

	/**
	 * Commits parameter 237 with units code 36. Going from a zero delay to a nonzero one asks for
	 * confirmation before sending. For example, "0" to "100" prompts, and answering No restores
	 * "0" and returns false. Changes between nonzero values, or back to zero, are sent without
	 * asking.
	 */
	boolean holdToVoltageTextField_valueChanged()
	{
		m_inhibitGuiEvents = true;
		if (!MainApplication.progMgr.ampInUse.isValid((short) 237, holdToVoltageTextField.getText(),
						(short) 36, false, true))
		{
			holdToVoltageTextField.setText(m_voltageModeTimeDelay);
			m_inhibitGuiEvents = false;
			return false;
		}

		double prevValue = MyDouble.parseDouble(m_voltageModeTimeDelay);
		double newValue = MyDouble.parseDouble(holdToVoltageTextField.getText());
		if ((prevValue == 0) && (newValue != 0))
		{
			int answer = CmeMsgBox.displayYesNoDialog("Voltage mode is typically used to reduce jitter when\n"
							+ "stopped and holding in position. Encoder Corrections\n"
							+ "will not be made while holding position.\n"
							+ "Are you sure you want to switch modes?", "Switching to voltage mode holding",
							JOptionPane.WARNING_MESSAGE);
			if (answer == JOptionPane.NO_OPTION)
			{
				holdToVoltageTextField.setText(m_voltageModeTimeDelay);
				m_inhibitGuiEvents = false;
				return false;
			}
			// After a Yes, focus moves to Cp before the value is sent.
			cpTextField.requestFocus();
		}

		if (handleTextFieldChange((short) 237, holdToVoltageTextField.getText(),
						m_voltageModeTimeDelay, (short) 36, holdToVoltageTextField))
		{
			m_voltageModeTimeDelay = holdToVoltageTextField.getText();
			m_inhibitGuiEvents = false;
			return true;
		}
		m_inhibitGuiEvents = false;
		return false;
	} // end of holdToVoltageTextField_valueChanged()

	/**
	 * Commits the run-to-hold time, parameter 233, with units code 36, using the plain validate,
	 * send and cache sequence with no confirmation.
	 */
	boolean runToHoldTimeTextField_valueChanged()
	{
		m_inhibitGuiEvents = true;
		if (!MainApplication.progMgr.ampInUse.isValid((short) 233, runToHoldTimeTextField.getText(),
						(short) 36, false, true))
		{
			runToHoldTimeTextField.setText(m_runToHoldTime);
			m_inhibitGuiEvents = false;
			return false;
		}
		if (handleTextFieldChange((short) 233, runToHoldTimeTextField.getText(), m_runToHoldTime,
						(short) 36, runToHoldTimeTextField))
		{
			m_runToHoldTime = runToHoldTimeTextField.getText();
			m_inhibitGuiEvents = false;
			return true;
		}
		m_inhibitGuiEvents = false;
		return false;
	} // end of runToHoldTimeTextField_valueChanged()

	/**
	 * Handles each completed command, but only variable reads and writes matter here. A completed
	 * read of parameter 33, the last read in each poll batch, lets the timer send the next batch.
	 * The matching field is then refreshed from the local copy using the command's units, so a
	 * completed write also shows the value as the amplifier holds it.
	 */
	protected void handleCommandComplete(CommCommand cmd)
	{
		if (!cmd.isVariableCommand())
		{
			return;
		}
		short paramId = cmd.getParameterId();

		if (!cmd.isSetCommand() && paramId == (short) 33)
		{
			okToSendTimerCmd = true;
		}
		updateGUI(paramId, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, cmd
						.getUnits()));

	} // end of handleCommandComplete()

	/**
	 * A failed read of parameter 33 also re-enables polling; without this, one failure would leave
	 * the timer blocked. The base class then handles the failure.
	 */
	protected void commandFailed(CommCommand cmd)
	{
		if (!cmd.isSetCommand() && (cmd.getParameterId() == (short) 33))
		{
			okToSendTimerCmd = true;
		}
		super.commandFailed(cmd);
	}

	/**
	 * Runs every 500 ms on the Swing timer thread. Only one batch of reads is outstanding at a
	 * time: okToSendTimerCmd is cleared before sending and set again when the read of parameter
	 * 33, sent last, completes or fails.
	 */
	private class MonitorTimerListener implements ActionListener
	{

		public void actionPerformed(ActionEvent evt)
		{
			ILoopScreen.this.setTitle(ILoopScreen.this.getTitle());
			

			// For a virtual amplifier nothing is sent. The fields are redrawn from the local copy
			// on each tick, and the flag is not touched.
			if (MainApplication.progMgr.ampInUse.isAmpVirtual())
			{
				ILoopScreen.this.readAllParameters();
				return;
			}

			if (!okToSendTimerCmd)
			{
				return;
			}
			okToSendTimerCmd = false;

			// Stepper setups poll offset id 232 and the two hold timings, while other setups poll
			// 174. The choice comes from isAmpStepperEnabled, not from m_offsetHoldParamId.
			if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
			{
				ILoopScreen.this.getParamFromAmp((short) 232, (short) 37);
				ILoopScreen.this.getParamFromAmp((short) 233, (short) 36);
				ILoopScreen.this.getParamFromAmp((short) 237, (short) 36);
			}
			else
			{
				// Use CurrentOffset in 2S
				ILoopScreen.this.getParamFromAmp((short) 174, (short) 37);
			}			

			if (currentSlopeVisible)
			{
				ILoopScreen.this.getParamFromAmp((short) 106, (short) 83);
			}
			// Parameter 33 must stay last, because its completion or failure is what re-opens
			// polling for the next batch.
			ILoopScreen.this.getParamFromAmp((short) 111, (short) 0);
			ILoopScreen.this.getParamFromAmp((short) 0, (short) 0);
			ILoopScreen.this.getParamFromAmp((short) 1, (short) 0);
			ILoopScreen.this.getParamFromAmp((short) 35, (short) 36);
			ILoopScreen.this.getParamFromAmp((short) 34, (short) 37);
			ILoopScreen.this.getParamFromAmp((short) 33, (short) 37);
		}

	} // end of class MonitorTimerListener

	
	/**
	 * Performs a read-modify-write of parameter 111 from the local copy that changes only bit
	 * 0x10, so bus clamping and the other bits are kept. For example, local 17 (0x11) with
	 * Smoothness selected becomes 1 and is sent as "1", while local 1 with Speed selected becomes
	 * 17.
	 */
	private void setClearCircularLimiting()
	{
		short limiting = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(	(short)111, (short)0));
		
		if (smoothRadioButton.isSelected())
		{
			limiting &= ~0x0010;
		}
		else
		{
			limiting |= 0x0010;
		}
		sendParameter((short)111, Short.toString( limiting), (short)0);		
	}
	
	/**
	 * Performs the same read-modify-write for bit 0x01 only. For example, local 16 with the box
	 * checked is sent as "17", and unchecking from 17 sends "16".
	 */
	private void handleBusClamping()
	{
		short clamping = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)111, (short)0));
						
		if (busClampCheckBox.isSelected())
		{
			clamping |= 0x0001;
		}
		else
		{
			clamping &= ~0x0001;
		}
		sendParameter((short)111, Short.toString(clamping), (short)0);
	}

	
    /**
     * Commits the ramp, parameter 106 with units code 83, following the same validate, send and
     * cache sequence as the other fields. It returns true on acceptance and restores the cached
     * text on rejection.
     */
    private boolean currentSlopeChanged()
    {
    	m_inhibitGuiEvents = true;
        if (!MainApplication.progMgr.ampInUse.isValid((short)106,
                slopeTextField.getText(), (short)83, true, true))
        {
            slopeTextField.setText(currentSlope);            
        	m_inhibitGuiEvents = false;
            return false;
        }
        if (handleTextFieldChange((short)106, slopeTextField.getText(), currentSlope,
                	(short)83, slopeTextField))
        {
        	currentSlope = slopeTextField.getText();
        	m_inhibitGuiEvents = false;
            return true;
        }  
    	m_inhibitGuiEvents = false;
        return false;
    }

	/** This method is called from within the constructor to
	 * initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is
	 * always regenerated by the Form Editor.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
		// Builds every control and wires each text field's Enter key and focus loss to the
		// handlers below. It lays out the loop diagram on top, the parameter rows (jPanel2) on the
		// left, and the gains, drive output, bus clamp and tuning buttons (jPanel1) on the right,
		// with Close beneath that column.
		driveOutputbuttonGroup = new ButtonGroup();
		loopDiagramLabel = new JLabel();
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
		slopeLabel = new JLabel();
		slopeTextField = new JTextField();
		slopeUnitsLabel = new JLabel();
		jPanel1 = new JPanel();
		cpLabel = new JLabel();
		cpTextField = new JTextField();
		ciLabel = new JLabel();
		ciTextField = new JTextField();
		driveOutputPanel = new JPanel();
		smoothRadioButton = new JRadioButton();
		speedRadioButton = new JRadioButton();
		busClampCheckBox = new JCheckBox();
		autoTuneButton = new JButton();
		measureBandwidthButton = new JButton();

		// Closing through the window decoration disposes the frame, which runs the dispose()
		// override above and detaches the observers.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		loopDiagramLabel.setMaximumSize(new Dimension(467, 134));
		loopDiagramLabel.setMinimumSize(new Dimension(467, 134));
		loopDiagramLabel.setPreferredSize(new Dimension(467, 134));
		closeButton.setMnemonic('c');
		closeButton.setText("Close");
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				closeButtonActionPerformed(evt);
			}
		});

		// A displayed mnemonic combined with setLabelFor moves focus to the labelled field when
		// Alt plus the letter is pressed.
		pkCurLimitLabel.setDisplayedMnemonic('t');
		pkCurLimitLabel.setLabelFor(pkCurLimitTextField);
		pkCurLimitLabel.setText("Peak Current Limit:");
		pkCurLimitLabel.setMaximumSize(new Dimension(120, 17));
		pkCurLimitLabel.setMinimumSize(new Dimension(120, 17));
		pkCurLimitLabel.setPreferredSize(new Dimension(120, 17));
		pkCurLimitTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		pkCurLimitTextField.setMaximumSize(new Dimension(46, 21));
		pkCurLimitTextField.setMinimumSize(new Dimension(46, 21));
		pkCurLimitTextField.setPreferredSize(new Dimension(46, 21));
		pkCurLimitTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				pkCurLimitTextFieldActionPerformed(evt);
			}
		});

		pkCurLimitTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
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
		pkCurTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		pkCurTimeTextField.setMaximumSize(new Dimension(46, 21));
		pkCurTimeTextField.setMinimumSize(new Dimension(46, 21));
		pkCurTimeTextField.setPreferredSize(new Dimension(46, 21));
		pkCurTimeTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				pkCurTimeTextFieldActionPerformed(evt);
			}
		});

		pkCurTimeTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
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
		contCurLimitTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		contCurLimitTextField.setMaximumSize(new Dimension(46, 21));
		contCurLimitTextField.setMinimumSize(new Dimension(46, 21));
		contCurLimitTextField.setPreferredSize(new Dimension(46, 21));
		contCurLimitTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				contCurLimitTextFieldActionPerformed(evt);
			}
		});

		contCurLimitTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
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
		offsetHoldTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		offsetHoldTextField.setMaximumSize(new Dimension(46, 21));
		offsetHoldTextField.setMinimumSize(new Dimension(46, 21));
		offsetHoldTextField.setPreferredSize(new Dimension(46, 21));
		offsetHoldTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				offsetHoldTextFieldActionPerformed(evt);
			}
		});

		offsetHoldTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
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
		runToHoldTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		runToHoldTimeTextField
				.setToolTipText("Delay time for transition from run current to hold current.");
		runToHoldTimeTextField.setMaximumSize(new Dimension(46, 21));
		runToHoldTimeTextField.setMinimumSize(new Dimension(46, 21));
		runToHoldTimeTextField.setPreferredSize(new Dimension(46, 21));
		runToHoldTimeTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				runToHoldTimeTextFieldActionPerformed(evt);
			}
		});

		runToHoldTimeTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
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
		holdToVoltageTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		holdToVoltageTextField
				.setToolTipText("Time to go from current holding to voltage holding, typically used for jitter free holding.  A value of 0 turns it off.");
		holdToVoltageTextField.setMaximumSize(new Dimension(46, 21));
		holdToVoltageTextField.setMinimumSize(new Dimension(46, 21));
		holdToVoltageTextField.setPreferredSize(new Dimension(46, 21));
		holdToVoltageTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				holdToVoltageTextFieldFocusLost(evt);
			}
		});

		holdToVoltageTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				holdToVoltageTextFieldActionPerformed(evt);
			}
		});

		holdToVoltageUnitsjLabel.setText("ms");
		holdToVoltageUnitsjLabel.setText("ms");
		slopeLabel.setDisplayedMnemonic('u');
		slopeLabel.setLabelFor(slopeTextField);
		slopeLabel.setText("Current Ramp:");
		slopeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		slopeTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				slopeTextFieldFocusLost(evt);
			}
		});

		slopeTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				slopeTextFieldActionPerformed(evt);
			}
		});

		slopeUnitsLabel.setText("mA/S");
		// The parameter rows stack vertically 12 pixels apart. The stepper and ramp rows that are
		// hidden at runtime collapse, and show() packs again afterwards.
		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(
			jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
			.add(2, jPanel2Layout.createSequentialGroup()
				.add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
					.add(pkCurLimitLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(holdToVoltageLabel)
					.add(runToHoldTimeLabel)
					.add(offsetHoldLabel)
					.add(contCurLimitLabel)
					.add(pkCurTimeLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(slopeLabel))
				.addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
						.add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING, false)
							.add(GroupLayout.LEADING, slopeTextField)
							.add(GroupLayout.LEADING, contCurLimitTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.add(GroupLayout.LEADING, offsetHoldTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.add(GroupLayout.LEADING, runToHoldTimeTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.add(GroupLayout.LEADING, holdToVoltageTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
							.add(holdToVoltageUnitsjLabel)
							.add(runToHoldTimeUnitsLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(offsetHoldUnitLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(contCurLimUnitLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(slopeUnitsLabel))))
				.addContainerGap())
		);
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
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
					.add(slopeLabel)
					.add(slopeTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(slopeUnitsLabel))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		cpLabel.setDisplayedMnemonic('p');
		cpLabel.setLabelFor(cpTextField);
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
			public void focusLost(FocusEvent evt) {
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
			public void focusLost(FocusEvent evt) {
				ciTextFieldFocusLost(evt);
			}
		});

		driveOutputPanel.setBorder(BorderFactory.createTitledBorder("Drive Output"));
		// Both radio buttons share one ButtonGroup, so selecting one deselects the other. Each
		// press sends parameter 111 through setClearCircularLimiting.
		driveOutputbuttonGroup.add(smoothRadioButton);
		smoothRadioButton.setMnemonic('x');
		smoothRadioButton.setText("Maximize Smoothness");
		smoothRadioButton.setToolTipText("Configure drive output for maximum smoothness (circular voltage limiting).");
		smoothRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		smoothRadioButton.setMargin(new Insets(0, 0, 0, 0));
		smoothRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				smoothRadioButtonActionPerformed(evt);
			}
		});

		driveOutputbuttonGroup.add(speedRadioButton);
		speedRadioButton.setMnemonic('z');
		speedRadioButton.setText("Maximize Speed");
		speedRadioButton.setToolTipText("Configure drive output for maximum speed (hexagonal voltage limiting).");
		speedRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		speedRadioButton.setMargin(new Insets(0, 0, 0, 0));
		speedRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				speedRadioButtonActionPerformed(evt);
			}
		});

		GroupLayout driveOutputPanelLayout = new GroupLayout(driveOutputPanel);
		driveOutputPanel.setLayout(driveOutputPanelLayout);
		driveOutputPanelLayout.setHorizontalGroup(
			driveOutputPanelLayout.createParallelGroup(GroupLayout.LEADING)
			.add(driveOutputPanelLayout.createSequentialGroup()
				.addContainerGap()
				.add(driveOutputPanelLayout.createParallelGroup(GroupLayout.LEADING)
					.add(smoothRadioButton)
					.add(speedRadioButton))
				.addContainerGap(25, Short.MAX_VALUE))
		);
		driveOutputPanelLayout.setVerticalGroup(
			driveOutputPanelLayout.createParallelGroup(GroupLayout.LEADING)
			.add(driveOutputPanelLayout.createSequentialGroup()
				.add(smoothRadioButton)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(speedRadioButton)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		busClampCheckBox.setMnemonic('s');
		busClampCheckBox.setText("Enable Bus Clamping");
		busClampCheckBox.setToolTipText("ON = 100% modulation, OFF = center weighted.");
		busClampCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				busClampCheckBoxActionPerformed(evt);
			}
		});

		autoTuneButton.setMnemonic('a');
		autoTuneButton.setText("Auto Tune");
		autoTuneButton.setMaximumSize(new Dimension(95, 23));
		autoTuneButton.setMinimumSize(new Dimension(95, 23));
		autoTuneButton.setPreferredSize(new Dimension(95, 23));
		autoTuneButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				autoTuneButtonActionPerformed(evt);
			}
		});

		measureBandwidthButton.setMnemonic('b');
		measureBandwidthButton.setText("Bandwidth");
		measureBandwidthButton.setMinimumSize(new Dimension(95, 23));
		measureBandwidthButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				measureBandwidthButtonActionPerformed(evt);
			}
		});

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
			jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
			.add(jPanel1Layout.createSequentialGroup()
				.addContainerGap()
				.add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
					.add(busClampCheckBox)
					.add(jPanel1Layout.createSequentialGroup()
						.add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
							.add(ciLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(cpLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
							.add(cpTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(ciTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
					.add(driveOutputPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(jPanel1Layout.createSequentialGroup()
						.add(autoTuneButton, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
						.add(18, 18, 18)
						.add(measureBandwidthButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		jPanel1Layout.setVerticalGroup(
			jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
			.add(jPanel1Layout.createSequentialGroup()
				.add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
					.add(cpLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(cpTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.add(16, 16, 16)
				.add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
					.add(ciLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(ciTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.add(18, 18, 18)
				.add(driveOutputPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(busClampCheckBox)
				.add(18, 18, 18)
				.add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
					.add(autoTuneButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(measureBandwidthButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		// The top-level layout stretches the diagram across the width and places the two panels
		// side by side, with Close below them.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(2, loopDiagramLabel, GroupLayout.DEFAULT_SIZE, 512, Short.MAX_VALUE)
			.add(2, layout.createSequentialGroup()
				.addContainerGap()
				.add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.add(layout.createParallelGroup(GroupLayout.TRAILING)
					.add(closeButton)
					.add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.add(27, 27, 27))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.add(loopDiagramLabel, GroupLayout.PREFERRED_SIZE, 259, GroupLayout.PREFERRED_SIZE)
				.add(18, 18, 18)
				.add(layout.createParallelGroup(GroupLayout.LEADING)
					.add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.add(18, 18, 18)
				.add(closeButton)
				.addContainerGap())
		);
		pack();
	}//GEN-END:initComponents

	/**
	 * Either radio button recomputes bit 0x10 from the smoothness button's state, so both handlers
	 * share one method.
	 */
	private void speedRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_speedRadioButtonActionPerformed
		setClearCircularLimiting();
	}//GEN-LAST:event_speedRadioButtonActionPerformed

	private void smoothRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_smoothRadioButtonActionPerformed
		setClearCircularLimiting();
	}//GEN-LAST:event_smoothRadioButtonActionPerformed

	/**
	 * Commits on focus loss only when events are not inhibited and the text differs from the
	 * cache; this comparison is case-sensitive, unlike the one in updateGUI. If the value is
	 * rejected, focus is pulled back so the user sees the restored value.
	 */
	private void holdToVoltageTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_holdToVoltageTextFieldFocusLost
		if (!m_inhibitGuiEvents
			&& (holdToVoltageTextField.getText().compareTo(m_voltageModeTimeDelay) != 0))
		{
			if (!holdToVoltageTextField_valueChanged())
			{
				holdToVoltageTextField.requestFocus();
			}
		}
	}//GEN-LAST:event_holdToVoltageTextFieldFocusLost

	/**
	 * On success, Enter moves focus to Cp, which ends the parameter rows. On failure, focus stays
	 * in the field.
	 */
	private void holdToVoltageTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_holdToVoltageTextFieldActionPerformed
		if (holdToVoltageTextField_valueChanged())
		{
			cpTextField.requestFocus();
		}
		else
		{
			holdToVoltageTextField.requestFocus();
		}
	}//GEN-LAST:event_holdToVoltageTextFieldActionPerformed

	/**
	 * Close defers to the base class handler.
	 */
	private void closeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
		super.closeButton_actionPerformed();
	}//GEN-LAST:event_closeButtonActionPerformed

	/**
	 * Same commit-on-focus-loss rule for Ci, compared against m_ci.
	 */
	private void ciTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_ciTextFieldFocusLost
		if (!m_inhibitGuiEvents && (ciTextField.getText().compareTo(m_ci) != 0))
		{
			if (!ciTextField_valueChanged())
			{
				ciTextField.requestFocus();
			}
		}
	}//GEN-LAST:event_ciTextFieldFocusLost

	/**
	 * Same commit-on-focus-loss rule for Cp, compared against m_cp.
	 */
	private void cpTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_cpTextFieldFocusLost
		if (!m_inhibitGuiEvents && (cpTextField.getText().compareTo(m_cp) != 0))
		{
			if (!cpTextField_valueChanged())
			{
				cpTextField.requestFocus();
			}
		}
	}//GEN-LAST:event_cpTextFieldFocusLost

	/**
	 * Same commit-on-focus-loss rule for the run-to-hold time.
	 */
	private void runToHoldTimeTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_runToHoldTimeTextFieldFocusLost
		if (!m_inhibitGuiEvents
			&& (runToHoldTimeTextField.getText().compareTo(m_runToHoldTime) != 0))
		{
			if (!runToHoldTimeTextField_valueChanged())
			{
				runToHoldTimeTextField.requestFocus();
			}
		}
	}//GEN-LAST:event_runToHoldTimeTextFieldFocusLost

	/**
	 * Same commit-on-focus-loss rule for the offset field. A zero-to-nonzero change of parameter
	 * 174 can open the confirmation dialog from here as well.
	 */
	private void offsetHoldTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_offsetHoldTextFieldFocusLost
		if (!m_inhibitGuiEvents && (offsetHoldTextField.getText().compareTo(m_offsetHoldCurrent) != 0))
		{
			if (!offsetHoldTextField_valueChanged())
			{
				offsetHoldTextField.requestFocus();
			}
		}
	}//GEN-LAST:event_offsetHoldTextFieldFocusLost

	/**
	 * Same commit-on-focus-loss rule for the continuous current limit.
	 */
	private void contCurLimitTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_contCurLimitTextFieldFocusLost
		if (!m_inhibitGuiEvents
			&& (contCurLimitTextField.getText().compareTo(m_continuousCurrentLimit) != 0))
		{
			if (!contCurLimitTextField_valueChanged())
			{
				contCurLimitTextField.requestFocus();
			}
		}
	}//GEN-LAST:event_contCurLimitTextFieldFocusLost

	/**
	 * Same commit-on-focus-loss rule for the boost time.
	 */
	private void pkCurTimeTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_pkCurTimeTextFieldFocusLost
		if (!m_inhibitGuiEvents
			&& (pkCurTimeTextField.getText().compareTo(m_pkCurrentTime) != 0))
		{
			if (!pkCurTimeTextField_valueChanged())
			{
				pkCurTimeTextField.requestFocus();
			}
		}
	}//GEN-LAST:event_pkCurTimeTextFieldFocusLost

	/**
	 * Same commit-on-focus-loss rule for the peak current limit.
	 */
	private void pkCurLimitTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_pkCurLimitTextFieldFocusLost
		if (!m_inhibitGuiEvents
			&& (pkCurLimitTextField.getText().compareTo(m_pkCurrentLimit) != 0))
		{
			if (!pkCurLimitTextField_valueChanged())
			{
				pkCurLimitTextField.requestFocus();
			}
		}
	}//GEN-LAST:event_pkCurLimitTextFieldFocusLost

	private void measureBandwidthButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_measureBandwidthButtonActionPerformed
		measureBandwidthButton_actionPerformed();
	}//GEN-LAST:event_measureBandwidthButtonActionPerformed

	private void autoTuneButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_autoTuneButtonActionPerformed
		autoTuneButton_actionPerformed();
	}//GEN-LAST:event_autoTuneButtonActionPerformed

	/**
	 * On success, Enter on Ci moves focus to Auto Tune, the end of the keyboard chain.
	 */
	private void ciTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ciTextFieldActionPerformed
		if (ciTextField_valueChanged())
		{
			this.autoTuneButton.requestFocus();
		}
		else
		{
			ciTextField.requestFocus();
		}
	}//GEN-LAST:event_ciTextFieldActionPerformed

	/**
	 * On success, Enter on Cp moves focus to Ci.
	 */
	private void cpTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cpTextFieldActionPerformed
		if (cpTextField_valueChanged())
		{
			ciTextField.requestFocus();
		}
		else
		{
			cpTextField.requestFocus();
		}
	}//GEN-LAST:event_cpTextFieldActionPerformed

	/**
	 * On success, Enter on run-to-hold moves focus to the hold-to-voltage field.
	 */
	private void runToHoldTimeTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_runToHoldTimeTextFieldActionPerformed
		if (runToHoldTimeTextField_valueChanged())
		{
			holdToVoltageTextField.requestFocus();
		}
		else
		{
			runToHoldTimeTextField.requestFocus();
		}
	}//GEN-LAST:event_runToHoldTimeTextFieldActionPerformed

	/**
	 * Unlike the other Enter handlers, this one skips validation when the text equals the cache.
	 * Pressing Enter on an unchanged offset therefore neither re-sends the value nor repeats the
	 * warnings. Focus then moves to the run-to-hold field on stepper motors and to Cp otherwise.
	 */
	private void offsetHoldTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_offsetHoldTextFieldActionPerformed
		if (offsetHoldTextField.getText().compareTo(m_offsetHoldCurrent) == 0)
		{
			if (MainApplication.progMgr.ampInUse.features.isAmpDrivingStepperMotor())
			{
				runToHoldTimeTextField.requestFocus();	
			}
			else
			{
				cpTextField.requestFocus();				
			}
			return;
		}
		if (offsetHoldTextField_valueChanged())
		{

			if (MainApplication.progMgr.ampInUse.features.isAmpDrivingStepperMotor())
			{
				runToHoldTimeTextField.requestFocus();	
			}
			else
			{
				cpTextField.requestFocus();				
			}
		}
		else
		{
			offsetHoldTextField.requestFocus();
		}
	}//GEN-LAST:event_offsetHoldTextFieldActionPerformed

	/**
	 * On success, Enter on the continuous current limit moves focus to the offset field.
	 */
	private void contCurLimitTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_contCurLimitTextFieldActionPerformed
		if (contCurLimitTextField_valueChanged())
		{
			offsetHoldTextField.requestFocus();
		}
		else
		{
			contCurLimitTextField.requestFocus();
		}
	}//GEN-LAST:event_contCurLimitTextFieldActionPerformed

	/**
	 * On success, Enter on the boost time moves focus to the continuous current limit.
	 */
	private void pkCurTimeTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pkCurTimeTextFieldActionPerformed
		if (pkCurTimeTextField_valueChanged())
		{
			contCurLimitTextField.requestFocus();
		}
		else
		{
			pkCurTimeTextField.requestFocus();
		}
	}//GEN-LAST:event_pkCurTimeTextFieldActionPerformed

	/**
	 * On success, Enter on the peak current limit moves focus to the boost time, which starts the
	 * keyboard chain down the parameter rows.
	 */
	private void pkCurLimitTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pkCurLimitTextFieldActionPerformed
		if (pkCurLimitTextField_valueChanged())
		{
			pkCurTimeTextField.requestFocus();
		}
		else
		{
			pkCurLimitTextField.requestFocus();
		}
	}//GEN-LAST:event_pkCurLimitTextFieldActionPerformed

	/**
	 * Each toggle sends parameter 111 with only bit 0x01 changed.
	 */
	private void busClampCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_busClampCheckBoxActionPerformed
		handleBusClamping();
	}//GEN-LAST:event_busClampCheckBoxActionPerformed

	/**
	 * On success, Enter on the ramp moves focus to Cp. On failure, focus stays so the restored
	 * value can be corrected.
	 */
	private void slopeTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_slopeTextFieldActionPerformed
		if (currentSlopeChanged())
		{
			cpTextField.requestFocus();
		}
		else
		{
			slopeTextField.requestFocus();
		}
	}//GEN-LAST:event_slopeTextFieldActionPerformed

	/**
	 * Same commit-on-focus-loss rule for the ramp, compared against currentSlope.
	 */
	private void slopeTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_slopeTextFieldFocusLost
		if (!m_inhibitGuiEvents && (slopeTextField.getText().compareTo(currentSlope) != 0))
		{
			if (!currentSlopeChanged())
			{
				slopeTextField.requestFocus();
			}
		}
	}//GEN-LAST:event_slopeTextFieldFocusLost

} // end of class ILoopScreen
