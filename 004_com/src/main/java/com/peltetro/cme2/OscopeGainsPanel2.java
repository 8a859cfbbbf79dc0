/*
 * Shows the position, velocity and current loop gains of the amplifier in use as text fields
 * paired with scroll bars, plus an output filter cutoff field, and writes user edits back to the
 * amplifier. Values come in two ways: readAllParameters copies the amplifier's locally held values
 * when the panel is shown, and a 500 ms timer queues parameter reads whose replies reach
 * handleCommandComplete and then updateGUI. Edits from Enter, focus loss, arrow keys or scroll bar
 * moves all pass through handleTextFieldChange, and gainsValues caches the last accepted text for
 * each gain. The inherited m_inhibitGuiEvents flag is raised whenever code moves a scroll bar, so
 * the adjustment listener does not send that value back. The scrollBarChanging flag stops polling
 * while the user holds an arrow button or key. The opmode, the stepper setting, the loop
 * configuration and a running function generator decide which gains are enabled or visible.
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
import javax.swing.Timer;
import javax.swing.plaf.basic.BasicArrowButton;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

@SuppressWarnings("serial")
public class OscopeGainsPanel2 extends CME2Panel
{

	/**
	 * Number of gain slots: one per index 0 through 7, and the size of the gainsValues cache.
	 */
	private final int GAINS_PARAM_COUNT = 8;
	/**
	 * These indexes address textFields, scrollBars, gainsValues and paramIds in parallel, from Pp
	 * at 0 to ECp at 7; getIndex maps a parameter id back to its index.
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
	 * Filled in the constructor in index order, so textFields[VI_SCROLLBAR_INDEX] is the Vi field;
	 * scrollBars follows the same order.
	 */
	private JTextField[] textFields;
	private JScrollBar[] scrollBars;

	/**
	 * Last known text for each gain, either read from the amplifier or accepted from the user. A
	 * null slot means no value yet, which makes updateGUI rewrite that slot whatever arrives. It
	 * is the fallback when input is rejected and the base that arrow and page keys step from.
	 */
	private String[] gainsValues = new String[GAINS_PARAM_COUNT];

	// These have to be in the same order as the above indexes
	private short[] paramIds = { 48, 52, 51, 39, 40, 0, 1, 231 };

	/**
	 * Owner frame: parent for warning and confirmation dialogs, and asked whether the function
	 * generator is running.
	 */
	private OScope scopeFrame;
	/**
	 * Cutoff frequency last shown or accepted; rejected filter entries put this back into the
	 * field, and focus loss compares the field text against it.
	 */
	private short filterFreq;
	/**
	 * Output filter data for parameter 95, set by readAllParameters or by a completed 95 command;
	 * setVelFilterEnabled tests it for null before using it.
	 */
	private FilterWrapper filterWrapper;
	/**
	 * Velocity loop sample rate from readAllParameters; half of it, truncated, is the highest
	 * cutoff accepted, and it feeds the filter coefficient calculation.
	 */
	private double sampleFrequency;
	/**
	 * Set only by enableGainsForFgen mode 0; while true, setVelFilterEnabled keeps the filter
	 * field disabled but leaves its text in place.
	 */
	private boolean m_currentFgenRunning;
	/**
	 * True while a scroll bar arrow button is held or an arrow or page key is down; updateGUI
	 * drops amplifier values during that time, so polled replies do not overwrite the value being
	 * changed.
	 */
	private boolean scrollBarChanging;

	private JLabel ECpLabel;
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

	/**
	 * Runs every 500 ms on the Swing timer thread and queues one batch of parameter reads; replies
	 * arrive later through handleCommandComplete or commandFailed.
	 */
	private class VarMonitorTimerListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			// okToSendTimerCmd gates the batches: it is cleared below and set again only when the
			// read of Vi (40) completes or fails. Vi is queued last, so a new batch starts only
			// after the previous batch has run through.
			if (!okToSendTimerCmd)
				return;

			okToSendTimerCmd = false;

			// Pp, Aff and Vff are polled only on position capable amplifiers, and ECp only when a
			// stepper motor is driven; the other reads go out on every tick.
			if (MainApplication.progMgr.ampInUse.features.isAmpPositionCapable())
			{
				getParamFromAmp((short) 48, (short) 0); // Pp
				getParamFromAmp((short) 52, (short) 0); // Aff
				getParamFromAmp((short) 51, (short) 0); // Vff
			}

			if (MainApplication.progMgr.ampInUse.features.isAmpDrivingStepperMotor())
			{
				getParamFromAmp((short) 231, (short) 0); // ECp
			}

			// Parameter 95 returns filter data rather than a gain, so its reply takes the separate
			// updateGUI() path in handleCommandComplete.
			getParamFromAmp((short) 95, (short) 0); // Output Filter
			getParamFromAmp((short) 0, (short) 0); // Cp
			getParamFromAmp((short) 1, (short) 0); // Ci
			getParamFromAmp((short) 39, (short) 0); // Vp
			// The loop configuration reply goes through updateGUI(short, String), where bit 0
			// turns the velocity gains on or off.
			if (MainApplication.progMgr.ampInUse.features.isAmpLoopCfgCapable())
				getParamFromAmp((short) 340, (short) 0); // Loop config
			getParamFromAmp((short) 40, (short) 0); // Vi
		}
	}// class VarMonitorTimerListener

	/**
	 * Creates new form OscopeGainsPanel2
	 */
	public OscopeGainsPanel2(OScope scope)
	{// Initialize the component
		// Must come first: the two arrays below capture the component references that
		// initComponents creates, and would hold nulls otherwise.
		initComponents();

		// Create and initialize the text field references
		textFields = new JTextField[] { ppTextField, affTextField, vffTextField, vpTextField, viTextField, cpTextField,
				ciTextField, ECpTextField };

		// Create and initialize the scrollbar references
		scrollBars = new JScrollBar[] { ppScrollBar, affScrollBar, vffScrollBar, vpScrollBar, viScrollBar, cpScrollBar,
				ciScrollBar, ECpScrollBar };

		// Kept for dialogs and for the function generator state queried in setVisible.
		scopeFrame = scope;
		// Created stopped; refreshScreen and clearScrollBarChanging start it through
		// startMonitorTimer, and setScrollBarChanging stops it.
		m_paramMonitorTimer = new Timer(500, new VarMonitorTimerListener());

		// Raised so that the setValues calls below do not reach scrollBarAdjustmentHandler and
		// send zeros to the amplifier.
		m_inhibitGuiEvents = true;

		// set the initial values for the scrollbars
		ppScrollBar.setValues(0, 0, 0, 0x7FFF);
		// Each bar gets value 0, extent 0 and range 0 to 0x7FFF (32767), the same bounds
		// checkScrollBarRange clamps to; with extent 0 every value in that range can be reached.
		affScrollBar.setValues(0, 0, 0, 0x7FFF);
		vffScrollBar.setValues(0, 0, 0, 0x7FFF);
		vpScrollBar.setValues(0, 0, 0, 0x7FFF);
		viScrollBar.setValues(0, 0, 0, 0x7FFF);
		cpScrollBar.setValues(0, 0, 0, 0x7FFF);
		ciScrollBar.setValues(0, 0, 0, 0x7FFF);
		ECpScrollBar.setValues(0, 0, 0, 0x7FFF);

		// negative increments so the up arrow raises the value
		ppScrollBar.setUnitIncrement(-1);
		// Block steps of ten match the Page Up and Page Down steps in keyPressedHandler.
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

		// Passing true only requests enabling; isPositionGuiEnabled and isVelocityGuiEnabled still
		// switch off gains that the current opmode or stepper setting rules out.
		setPositionGainsEnabled(true);
		setVelocityGainsEnabled(true);

		// add mouse listeners to the arrow buttons of each scrollbar
		setupScrollbarMouseListeners();

		// From here on, scroll bar and focus events are handled as user input.
		m_inhibitGuiEvents = false;
	}

	@Override
	public void setVisible(boolean visible)
	{
		// Showing the panel resets its state, attaches its observers and reloads values; hiding it
		// detaches them again.
		if (visible)
		{
			// An amplifier with advanced filters hides the single cutoff field, since that field
			// handles only the cutoff of one filter.
			boolean advFiltersCapable = MainApplication.progMgr.ampInUse.features.isAdvancedFiltersCapable();
			filterLabel.setVisible(!advFiltersCapable);
			filterTextField.setVisible(!advFiltersCapable);

			// With no function generator running, any gains disabled by an earlier run are
			// restored to what the opmode allows.
			if (!scopeFrame.isFgenRunning())
			{
				// return the panel to a defined state.
				setPositionGainsEnabled(true);
				setVelocityGainsEnabled(true);
			}

			// clear cached values so every gain gets refreshed
			for (int i = 0; i < gainsValues.length; i++)
				gainsValues[i] = null;

			// The three observers route screen refresh, command completion and communication
			// errors to this panel only while it is shown; the else branch removes them, so a
			// hidden panel reacts to none of them.
			MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
			MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
			// Fills the fields from values held locally by ampInUse; the timer then keeps them
			// current.
			readAllParameters();

			// Key listeners go on the panel's own children, which include the ECp controls, and on
			// the children of the three titled sub-panels.
			addKeyListeners(getComponents());
			addKeyListeners(posPanel.getComponents());
			addKeyListeners(velPanel.getComponents());
			addKeyListeners(curPanel.getComponents());
		}
		else
		{
			// Detaches in the same order as attaching, so command completions for the panel stop
			// while it is hidden.
			MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
			MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);

			removeKeyListeners(getComponents());
			removeKeyListeners(posPanel.getComponents());
			removeKeyListeners(velPanel.getComponents());
			removeKeyListeners(curPanel.getComponents());
		}

		// Runs after the components are configured, so they show in their new state.
		super.setVisible(visible);
	}

	// Handles the arrow buttons native to a JScrollBar and sets a
	// flag for the timer to know
	private void setupScrollbarMouseListeners()
	{
		// Each wrapper only installs listeners; the anonymous adapters keep the listening alive,
		// not the wrapper object.
		MouseEventWrapper mouseEvt = null;

		// One wrapper per scroll bar, each bound to its index so that the handlers act on the
		// right gain.
		for (int i = 0; i < scrollBars.length; i++)
		{
			mouseEvt = new MouseEventWrapper(i);
			mouseEvt.addMouseListeners();
		}
	}

	/**
	 * Binds a scroll bar index to the mouse listeners of that bar's arrow buttons.
	 */
	private class MouseEventWrapper
	{

		int scrollBarIndex;

		MouseEventWrapper(int index)
		{
			scrollBarIndex = index;
		}

		private void addMouseListeners()
		{

			// Only BasicArrowButton children receive listeners, so dragging the thumb or clicking
			// the track does not set scrollBarChanging or stop polling.
			Component[] comp = scrollBars[scrollBarIndex].getComponents();

			for (int i = 0; i < comp.length; ++i)
			{
				// look for buttons
				if (comp[i] instanceof BasicArrowButton)
				{
					comp[i].addMouseListener(new MouseAdapter()
					{
						// A press on an arrow stops polling and sets scrollBarChanging before the
						// bar starts stepping.
						public void mousePressed(MouseEvent evt)
						{
							mousePressedHandler(evt);
						};

						// The release clears the flag and restarts polling.
						public void mouseReleased(MouseEvent evt)
						{
							mouseReleasedHandler();
						};
					});
				}
			}
		}

	}

	/**
	 * Called by the scope when its function generator starts or stops; fgenMode selects which gain
	 * groups follow the enabled argument.
	 */
	public void enableGainsForFgen(boolean enabled, int fgenMode)
	{
		switch (fgenMode)
		{
		// Mode 0 switches both groups and records the generator as running when the gains are
		// disabled: enabled false makes m_currentFgenRunning true, which keeps the filter field
		// disabled later.
		case 0:
			setPositionGainsEnabled(enabled);
			setVelocityGainsEnabled(enabled);
			m_currentFgenRunning = !enabled;
			break;
		// Mode 1 switches only the position gains; velocity gains and the generator flag stay as
		// they are.
		case 1:
			setPositionGainsEnabled(enabled);
			break;
		// Any other mode changes nothing.
		default:
			break;
		}
	}

	private boolean isPositionModeAmp()
	{
		// Opmode is parameter 36, read from the locally held value; Short.parseShort throws
		// NumberFormatException if that text is not an integer.
		short opMode = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0));
		// Which opmodes count as position or CAN is decided inside AmplifierConstants.
		if (AmplifierConstants.isDesiredStatePositionOrCAN(opMode))
			return true;
		else
			return false;
	}

	/**
	 * True for opmodes 11 through 14 of parameter 36, false for every other value.
	 */
	private boolean isVelocityModeAmp()
	{
		short opMode = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0));
		switch (opMode)
		{
		case 11:
		case 12:
		case 13:
		case 14:
			return true;
		default:
			return false;
		}
	}

	/**
	 * True for opmodes 1 through 5 of parameter 36, false otherwise.
	 */
	private boolean isCurrentModeAmp()
	{
		short opMode = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0));
		switch (opMode)
		{
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Switches label, text field and scroll bar of ECp together; its visibility is set separately
	 * in readAllParameters.
	 */
	public void setStepperEncoderCorrectionGainsEnabled(boolean enabled)
	{
		ECpLabel.setEnabled(enabled);
		ECpTextField.setEnabled(enabled);
		ECpScrollBar.setEnabled(enabled);
	}

	/**
	 * Pp follows the argument only while isPositionGuiEnabled holds; Aff and Vff additionally need
	 * a trajectory capable, non-stepper amplifier.
	 */
	public void setPositionGainsEnabled(boolean enabled)
	{/*
		 * Disable the position gains if amplifier is in a non-position opmode
		 */
		if (!isPositionGuiEnabled())
			enabled = false;

		ppLabel.setEnabled(enabled);
		ppScrollBar.setEnabled(enabled);
		ppTextField.setEnabled(enabled);

		// Only enable Aff and Vff if the amplifier is trajectory capable and not
		// configured as a stepper drive.
		boolean enableTrajComponents = false;
		// Example: trajectory capable, not stepper, enabled true, so Aff and Vff are enabled. With
		// the stepper enabled they stay disabled whatever is passed in.
		if (MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable() && !MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
		{
			enableTrajComponents = enabled;
		}

		affLabel.setEnabled(enableTrajComponents);
		affScrollBar.setEnabled(enableTrajComponents);
		affTextField.setEnabled(enableTrajComponents);

		vffLabel.setEnabled(enableTrajComponents);
		vffScrollBar.setEnabled(enableTrajComponents);
		vffTextField.setEnabled(enableTrajComponents);

	}

	/**
	 * Position gains are editable only in a position or CAN opmode and when the amplifier is not
	 * configured as a stepper.
	 */
	private boolean isPositionGuiEnabled()
	{
		if (isPositionModeAmp() && !MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
			return true;
		else
			return false;
	}

	/**
	 * The && binds before ||, so this reads as (neither velocity nor position opmode) or stepper.
	 */
	private boolean isVelocityGuiEnabled()
	{/*
		 * Disable the velocity gains if amplifier is in a non-velocity,
		 * non-position opmode or configured as a stepper
		 */
		if (!isVelocityModeAmp() && !isPositionModeAmp() || MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
		{
			// Example: opmode 3 is neither velocity nor position, so this returns false; opmode 12
			// on a non-stepper amplifier returns true.
			return false;
		}
		else
		{
			return true;
		}
	}

	public void setVelocityGainsEnabled(boolean enabled)
	{
		/*
		 * Disable the velocity gains if amplifier is in a non-velocity,
		 * non-position opmode
		 */
		if (!isVelocityGuiEnabled())
			enabled = false;

		// Vi and Vp are always switched together.
		viLabel.setEnabled(enabled);
		viScrollBar.setEnabled(enabled);
		viTextField.setEnabled(enabled);

		vpLabel.setEnabled(enabled);
		vpScrollBar.setEnabled(enabled);
		vpTextField.setEnabled(enabled);

		// The filter field follows the velocity gains, and setVelFilterEnabled can still force it
		// off.
		setVelFilterEnabled(enabled);
	}

	private void setVelFilterEnabled(boolean enabled)
	{
		// Before any filter data has been loaded, the requested state passes through unchanged.
		if (filterWrapper != null)
		{
			/*
			 * The velocity filter has to be disabled while the waveform
			 * generator is running, or if the filter class type is 0
			 */
			if (m_currentFgenRunning || filterWrapper.getClassType() == 0)
			{
				// Text is cleared only in the class type 0 case with no generator running, so a
				// generator run disables the field but keeps the cutoff visible; updateGUI()
				// refills an empty field later.
				enabled = false;
				if (!m_currentFgenRunning)
					filterTextField.setText("");
			}
		}

		filterLabel.setEnabled(enabled);
		filterTextField.setEnabled(enabled);
	}// end setVelFilterEnabled

	/**
	 * Receives completed amplifier commands while the panel is registered as an observer; only
	 * variable commands are handled.
	 */
	protected void handleCommandComplete(CommCommand cmd)
	{
		if (!cmd.isVariableCommand())
		{
			return;
		}

		// Replies of interest are parameter 95, the loop configuration 340, and the eight gain ids
		// in paramIds.
		short paramId = cmd.getParameterId();

		if (paramId == 95)
		{
			// The filter value is a FilterWrapper rather than a number, so it is taken from the
			// local copy and shown through updateGUI(), not through the gain arrays.
			filterWrapper = MainApplication.progMgr.ampInUse.getFilterParamLocalValue(paramId);
			updateGUI();
			return;
		}

		// Only the completed read of Vi, the last read in each timer batch, reopens the polling
		// gate; a completed write of Vi does not.
		if (!cmd.isSetCommand() && paramId == 40)
		{
			okToSendTimerCmd = true;
		}

		// The local value is fetched in the units the command used; updateGUI(short, String)
		// treats 340 itself and maps every other id to a gain index.
		updateGUI(paramId, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, cmd.getUnits()));
		return;
	}

	@Override
	protected void commandFailed(CommCommand cmd)
	{
		// Reopens the polling gate on a failed Vi read as well, so one failed read does not stop
		// later batches.
		if (!cmd.isSetCommand() && cmd.getParameterId() == 40)
		{
			okToSendTimerCmd = true;
		}

		// The base class does the rest of the failure handling.
		super.commandFailed(cmd);
	}

	private void updateGUI()
	{// Called from the command complete handler for the output filter.
		// The cutoff comes from the newly fetched filter data.
		short freq = filterWrapper.getCutoffFreq();
		// Rewrites when the cutoff changed or the field is empty, for example after
		// setVelFilterEnabled cleared it because of class type 0.
		if (freq != filterFreq || filterTextField.getText().compareTo("") == 0)
		{
			filterFreq = freq;
			// clear selection and text before setting the new value
			filterTextField.select(0, 0);
			filterTextField.setText("");
			filterTextField.setText(Short.toString(filterFreq));
		}
		// Re-evaluates the filter field with the new class type, following the velocity gain
		// rules.
		setVelFilterEnabled(isVelocityGuiEnabled());
	}// end updateGUI

	/**
	 * Entry point for a parameter id and its value text from the amplifier.
	 */
	protected void updateGUI(short paramId, String newValue)
	{// The loop configuration parameter enables or disables the velocity gains.
		// Loop configuration is not a shown gain; bit 0 of it decides whether the velocity gains
		// may be enabled.
		if (paramId == 340)
		{
			int cfg = Integer.parseInt(newValue);
			// Example: cfg 5 gives 5 & 1 = 1, so velocity gains are disabled; cfg 4 gives 0, so
			// enabling is requested, still subject to isVelocityGuiEnabled.
			boolean loopCfgDisableVgains = ((cfg & 1) == 1);
			setVelocityGainsEnabled(!loopCfgDisableVgains);
			return;
		}

		// getIndex turns the id into an array index; ids outside the table land on index 0, the Pp
		// slot.
		updateGUI(getIndex(paramId), newValue);
	}

	/**
	 * Shows a value from the amplifier in the text field and scroll bar of one gain, unless the
	 * user is changing it right now.
	 */
	public void updateGUI(int index, String newValue)
	{
		// While a scroll bar or arrow key is in use, amplifier values are dropped; the next poll
		// after the release brings the current value.
		if (scrollBarChanging)
		{// user is changing the value of a scroll bar
			return;
		}

		// Updates only when the cache is empty or the text differs, ignoring case, so repeated
		// polls of an unchanged value leave the field and any selection in it alone.
		if (gainsValues[index] == null || (newValue.compareToIgnoreCase(gainsValues[index]) != 0))
		{
			gainsValues[index] = newValue;
			updateTextField(index, newValue);

			// Raised so the setValue below does not run scrollBarAdjustmentHandler and send the
			// amplifier's own value back as a user change.
			m_inhibitGuiEvents = true;
			// Integer.parseInt throws on text that is not an integer. The bar's range model keeps
			// the value within 0 to 32767, so text of -5 leaves the bar at 0 while the field shows
			// -5.
			scrollBars[index].setValue(Integer.parseInt(gainsValues[index]));
			m_inhibitGuiEvents = false;
		}
	}// end updateGUI

	/**
	 * Used by amplifier updates and scroll bar moves; it does not touch gainsValues.
	 */
	private void updateTextField(int index, String newValue)
	{
		// clear selection and text before setting the new value
		textFields[index].select(0, 0);
		// Clearing the selection and text first so the new value replaces the old one completely.
		textFields[index].setText("");
		textFields[index].setText(newValue);
	}

	/**
	 * Restarts polling whenever the screen is refreshed, then lets the base class refresh.
	 */
	protected void refreshScreen()
	{
		startMonitorTimer();
		super.refreshScreen();
	}

	protected void readAllParameters()
	{
		// Raised for the whole load so that moving the scroll bars here sends nothing to the
		// amplifier.
		m_inhibitGuiEvents = true;

		// ECp is shown only when the amplifier supports the stepper encoder outer loop and
		// configuration parameter 238 has it enabled.
		boolean stepperGainsAvail = false;
		if (MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderOutterLoopCapable())
		{
			short stepperEncConfig = Short
					.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 238, (short) 0));
			if (MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderOutterLoopEnabled(stepperEncConfig))
				stepperGainsAvail = true;
		}

		// Hiding is separate from enabling: the ECp controls stay hidden even when
		// setStepperEncoderCorrectionGainsEnabled enables them.
		ECpLabel.setVisible(stepperGainsAvail);
		ECpTextField.setVisible(stepperGainsAvail);
		ECpScrollBar.setVisible(stepperGainsAvail);

		/*
		 * In stepper mode only Cp, Ci and, if the amplifier supports encoder
		 * correction, ECp are retrieved
		 */
		if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
		{
			// Stepper branch: only Cp, Ci and, on encoder correction capable amplifiers, ECp are
			// loaded; the position, velocity and filter values are skipped and sampleFrequency
			// stays as it was.
			updateGUI(CP_SCROLLBAR_INDEX, MainApplication.progMgr.ampInUse.getParameterLocalValue(
					paramIds[CP_SCROLLBAR_INDEX], (short) 0));
			updateGUI(CI_SCROLLBAR_INDEX, MainApplication.progMgr.ampInUse.getParameterLocalValue(
					paramIds[CI_SCROLLBAR_INDEX], (short) 0));
			if (MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderCorrectionCapable())
				updateGUI(ECP_SCROLLBAR_INDEX, MainApplication.progMgr.ampInUse.getParameterLocalValue(
						paramIds[ECP_SCROLLBAR_INDEX], (short) 0));

			// Lowered before the early return; otherwise every scroll bar and focus event would
			// still be ignored after this call.
			m_inhibitGuiEvents = false;
			return;
		}

		// This is a non-stepper amplifier
		if (MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable())
		{
			// Aff and Vff are loaded only on trajectory capable amplifiers.
			updateGUI(AFF_SCROLLBAR_INDEX, MainApplication.progMgr.ampInUse.getParameterLocalValue(
					paramIds[AFF_SCROLLBAR_INDEX], (short) 0));
			updateGUI(VFF_SCROLLBAR_INDEX, MainApplication.progMgr.ampInUse.getParameterLocalValue(
					paramIds[VFF_SCROLLBAR_INDEX], (short) 0));
		}

		// Pp is loaded only on position capable amplifiers.
		if (MainApplication.progMgr.ampInUse.features.isAmpPositionCapable())
		{
			updateGUI(PP_SCROLLBAR_INDEX, MainApplication.progMgr.ampInUse.getParameterLocalValue(
					paramIds[PP_SCROLLBAR_INDEX], (short) 0));
		}

		// Vp, Vi, Cp and Ci are loaded on every non-stepper amplifier.
		updateGUI(VP_SCROLLBAR_INDEX, MainApplication.progMgr.ampInUse.getParameterLocalValue(
				paramIds[VP_SCROLLBAR_INDEX], (short) 0));
		updateGUI(VI_SCROLLBAR_INDEX, MainApplication.progMgr.ampInUse.getParameterLocalValue(
				paramIds[VI_SCROLLBAR_INDEX], (short) 0));
		updateGUI(CP_SCROLLBAR_INDEX, MainApplication.progMgr.ampInUse.getParameterLocalValue(
				paramIds[CP_SCROLLBAR_INDEX], (short) 0));
		updateGUI(CI_SCROLLBAR_INDEX, MainApplication.progMgr.ampInUse.getParameterLocalValue(
				paramIds[CI_SCROLLBAR_INDEX], (short) 0));

		// disable velocity loop gains if required
		if (MainApplication.progMgr.ampInUse.features.isAmpLoopCfgCapable())
		{
			// Applies bit 0 of the loop configuration to the velocity gain controls; loading
			// values into Vp and Vi above does not change their enabled state.
			updateGUI((short) 340, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 340, (short) 0));
		}

		// Filter data is read again here so setVelFilterEnabled and changeFilterValue see the
		// amplifier's current class type.
		filterWrapper = MainApplication.progMgr.ampInUse.getFilterParamLocalValue((short) 95);

		// PWM and servo periods, parameters 133 and 134, are parsed with MyDouble and passed to
		// FilterUtilities.
		double pwmPeriod = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 133,
				(short) 0));
		double servoPeriod = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 134,
				(short) 0));

		// Recomputed every time the panel is shown; it bounds the cutoff entry and scales the
		// filter coefficients.
		sampleFrequency = FilterUtilities.calcVloopSampleFreq(pwmPeriod, servoPeriod);

		// Input events count as user edits again.
		m_inhibitGuiEvents = false;
	}

	/**
	 * Checks and sends the text typed for one gain; true means the amplifier change was accepted.
	 */
	private boolean textField_valueChanged(int index)
	{
		m_inhibitGuiEvents = true;

		try
		{
			// Parsed only to check the format: "1.5", "" or "abc" are rejected, while any integer
			// goes on to handleTextFieldChange.
			Integer.parseInt(textFields[index].getText());
		}
		catch (NumberFormatException e)
		{// Not an integer format
			// Warns, then puts the last accepted value back so the field never keeps text that is
			// not an integer.
			CmeMsgBox.displayWarningDialog(scopeFrame, "Integer Values Only", "Parameter Input Error");
			textFields[index].setText(gainsValues[index]);
			// Lowered on every return path, since an exit with the flag raised would leave the
			// panel ignoring user input.
			m_inhibitGuiEvents = false;
			return false;
		}

		// Passes the parameter id, the new text, the previous cached text, units 0 and the field;
		// a true result means the new value was accepted.
		if (handleTextFieldChange(paramIds[index], textFields[index].getText(), gainsValues[index], (short) 0,
				textFields[index]))
		{
			// Only an accepted value enters the cache, and the scroll bar moves to it while events
			// are still inhibited.
			gainsValues[index] = textFields[index].getText();
			scrollBars[index].setValue(Integer.parseInt(gainsValues[index]));
			m_inhibitGuiEvents = false;
			return true;
		}

		// A rejected value leaves the cache unchanged.
		m_inhibitGuiEvents = false;
		return false;

	}// end private boolean textField_valueChanged()

	/**
	 * Clamps a bar value into 0 to 0x7FFF: 40000 becomes 32767, -5 becomes 0, 1200 stays 1200.
	 */
	private int checkScrollBarRange(int scrollBarValue)
	{// clamp the value to the scrollbar range
		if (scrollBarValue > 0x7FFF)
			return 0x7FFF;
		else if (scrollBarValue < 0)
			return 0;
		else
			return scrollBarValue;
	}

	/**
	 * Shared by Enter in a field and by focus loss; the caller moves or keeps focus based on the
	 * result.
	 */
	private boolean changeGainValue(int index)
	{
		if (textField_valueChanged(index))
		{
			// After a successful change this writes the cache and the bar position that
			// textField_valueChanged has already set, again with events inhibited.
			gainsValues[index] = textFields[index].getText();
			m_inhibitGuiEvents = true;
			scrollBars[index].setValue(Integer.parseInt(gainsValues[index]));
			m_inhibitGuiEvents = false;
			return true;
		}

		return false;
	}// end changeGainValue

	/**
	 * Called on a press of any scroll bar arrow button.
	 */
	private void mousePressedHandler(MouseEvent evt)
	{
		setScrollBarChanging();
	}

	/**
	 * Called when that arrow button is released.
	 */
	private void mouseReleasedHandler()
	{
		clearScrollBarChanging();
	}

	/**
	 * Steps the gain from its cached value: Up +1, Down -1, Page Up +10, Page Down -10. Example:
	 * cache "100" and Page Up set the bar to 110; the bar's adjustment listener then runs
	 * scrollBarAdjustmentHandler, which sends 110.
	 */
	private void keyPressedHandler(KeyEvent e, int index)
	{
		int increment = 0;
		switch (e.getKeyCode())
		{
		case KeyEvent.VK_UP:
		case KeyEvent.VK_KP_UP:
			increment = 1;
			break;
		case KeyEvent.VK_DOWN:
		case KeyEvent.VK_KP_DOWN:
			increment = -1;
			break;
		case KeyEvent.VK_PAGE_UP:
			increment = 10;
			break;
		case KeyEvent.VK_PAGE_DOWN:
			increment = -10;
			break;
		}

		// Any other key leaves increment at 0 and does nothing here, so ordinary typing in the
		// field is unaffected.
		if (increment != 0)
		{
			// Polling stops before the value changes, so a reply in flight cannot overwrite the
			// step.
			setScrollBarChanging();
			// Steps from gainsValues rather than from the field text, so digits typed but not yet
			// sent are discarded. The range model keeps the result within 0 to 32767.
			scrollBars[index].setValue(Integer.parseInt(gainsValues[index]) + increment);
		}
	}

	/**
	 * Stops polling and marks a user change in progress; clearScrollBarChanging undoes both.
	 */
	private void setScrollBarChanging()
	{// stop the timer
		if (m_paramMonitorTimer.isRunning())
		{
			m_paramMonitorTimer.stop();
			// Pending queries are discarded only when the timer was running; a later restart sends
			// a fresh batch.
			sendList.clear();// clear pending query list
		}// endif

		// hold off on changes from the amp 'cause we're busy.
		scrollBarChanging = true;
	}

	/**
	 * Clears the flag first so the values that the restarted polling brings are shown again.
	 */
	private void clearScrollBarChanging()
	{
		scrollBarChanging = false;
		startMonitorTimer();
	}

	/**
	 * Ends a change only for the same six keys that keyPressedHandler steps with, so releasing a
	 * digit key does not restart polling.
	 */
	private void keyReleasedHandler(KeyEvent e)
	{
		switch (e.getKeyCode())
		{
		case KeyEvent.VK_UP:
		case KeyEvent.VK_KP_UP:
		case KeyEvent.VK_DOWN:
		case KeyEvent.VK_KP_DOWN:
		case KeyEvent.VK_PAGE_UP:
		case KeyEvent.VK_PAGE_DOWN:
			clearScrollBarChanging();
		}
	}

	/**
	 * Handles a scroll bar value change made by the user: it clamps the value, shows it and sends
	 * it.
	 */
	private void scrollBarAdjustmentHandler(int index)
	{
		if (m_inhibitGuiEvents)
		{
			return;
		}

		// Focus moves to the gain's field so that a later Enter or focus loss acts on this gain.
		textFields[index].requestFocus();
		// The clamp keeps the sent value within 0 to 32767 whatever the bar reports.
		int scrollBarValue = checkScrollBarRange(scrollBars[index].getValue());
		// The field must show the new value before handleTextFieldChange reads it from the field
		// below.
		updateTextField(index, Integer.toString(scrollBarValue));

		// Success caches the new text; on rejection the cache keeps the old value and focus
		// returns to the field.
		if (handleTextFieldChange(paramIds[index], textFields[index].getText(), gainsValues[index], (short) 0,
				textFields[index]))
			gainsValues[index] = textFields[index].getText();
		else
			textFields[index].requestFocus();
	}

	/**
	 * Sends a typed value when the user leaves the field, unless events are inhibited.
	 */
	private void focusLostHandler(int index)
	{
		if (m_inhibitGuiEvents)
			return;

		// Sends only when the text differs from the cache, so tabbing through unchanged fields
		// sends nothing.
		if (textFields[index].getText().compareTo(gainsValues[index]) != 0)
		{
			// A rejected change keeps focus in the field so the user can correct it.
			if (!changeGainValue(index))
				textFields[index].requestFocus();
		}
	}

	/**
	 * Maps a parameter id to its index in the parallel arrays; default shares the Pp case, so any
	 * id not listed returns 0.
	 */
	public int getIndex(short paramId)
	{
		switch (paramId)
		{
		default:
		case 48:
			return PP_SCROLLBAR_INDEX;
		case 52:
			return AFF_SCROLLBAR_INDEX;
		case 51:
			return VFF_SCROLLBAR_INDEX;
		case 39:
			return VP_SCROLLBAR_INDEX;
		case 40:
			return VI_SCROLLBAR_INDEX;
		case 0:
			return CP_SCROLLBAR_INDEX;
		case 1:
			return CI_SCROLLBAR_INDEX;
		case 231:
			return ECP_SCROLLBAR_INDEX;
		}
	}

	/**
	 * Parses, range checks and sends a new cutoff; true means the coefficients were recalculated
	 * and sent as parameter 95.
	 */
	private boolean changeFilterValue()
	{// Description: Handle when user makes a change to the corresponding
		// text field.

		m_inhibitGuiEvents = true;

		short tempFreq;

		try
		{
			// Values above 32767, decimals and empty text all throw NumberFormatException and
			// count as invalid entries.
			tempFreq = Short.parseShort(filterTextField.getText());
		}
		catch (NumberFormatException e)
		{// Not an integer format
			handleInvalidEntry();
			m_inhibitGuiEvents = false;
			return false;
		}

		// On a failed range check or a refused low cutoff, the last accepted cutoff goes back into
		// the field.
		if (!checkCutoffRange(tempFreq))
		{
			filterTextField.setText(Short.toString(filterFreq));
			m_inhibitGuiEvents = false;
			return false;
		}

		// Recorded before sending, so focus loss afterwards sees no difference and sends nothing
		// more.
		filterFreq = tempFreq;

		// Class type 8448 selects the Butterworth low pass calculation and any other type the
		// single pole one; floatingPt picks the coefficient format the amplifier accepts.
		short classType = filterWrapper.getClassType();
		boolean floatingPt = MainApplication.progMgr.ampInUse.features.isAmpFloatingPtFilterCapable();
		if (classType == 8448)
			filterWrapper.setFilterArrayData(FilterUtilities.calcButterworthLowPass(tempFreq, sampleFrequency,
					floatingPt));
		else
			filterWrapper
					.setFilterArrayData(FilterUtilities.calcSinglePoleLowPass(tempFreq, sampleFrequency, floatingPt));

		// set newval to coeffs and send to amplifier.
		sendParameter((short) 95, filterWrapper);

		// Lowered after the send.
		m_inhibitGuiEvents = false;

		return true;
	}// end changeFilterValue

	/**
	 * Example: sampleFrequency 3000.7 is cast to 3000 before dividing, giving an upper bound of
	 * 1500, so 0 or 1501 are rejected with a warning.
	 */
	private boolean checkCutoffRange(int frequency)
	{
		if (frequency < 1 || frequency > (int) sampleFrequency / 2)
		{
			handleInvalidEntry();
			m_inhibitGuiEvents = false;
			return false;
		}
		// Cutoffs from 1 to 29 need confirmation: answering No returns false, and any other answer
		// keeps the value.
		if (frequency < 30)
			if (CmeMsgBox.displayYesNoDialog(scopeFrame,
					"A cut off frequency below 30Hz may\nresult in unstable motor operation.\nDo you want to keep this value?",
					"Filter Frequency", 2) == JOptionPane.NO_OPTION)
			{
				return false;
			}
		// Values from 30 up to the upper bound pass without a dialog.
		return true;
	}// private boolean checkCutoffRange(int frequency)

	/**
	 * Warns with the accepted range, then restores the last accepted cutoff.
	 */
	private void handleInvalidEntry()
	{
		// Example: sampleFrequency 3000 shows the range 1 to 1500.
		CmeMsgBox.displayWarningDialog(scopeFrame, "Only integer values between\n1 and "
				+ (int) (sampleFrequency / 2.0) + " are allowed.", "Parameter Input Error");
		// The restored text equals filterFreq, so a following focus loss sends nothing.
		filterTextField.setText(Short.toString(filterFreq));
	}// end private void handleInvalidEntry()

	/** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Creates every widget first, then sets it up and lays out the three titled panels and the
        // ECp row.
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

        // Titled panel that groups Pp, Aff and Vff.
        posPanel.setBorder(BorderFactory.createTitledBorder("Position"));
        ppLabel.setDisplayedMnemonic('p');
        ppLabel.setText("Pp:");
        ppLabel.setAutoscrolls(true);
        ppLabel.setMaximumSize(new Dimension(20, 18));
        ppLabel.setMinimumSize(new Dimension(20, 18));
        ppLabel.setPreferredSize(new Dimension(20, 18));
        // Right aligned numbers; every gain field routes Enter, focus loss and key presses to its
        // own handler.
        ppTextField.setHorizontalAlignment(JTextField.TRAILING);
        ppTextField.setToolTipText("The position loop proportional gain.");
        ppTextField.setMaximumSize(new Dimension(46, 21));
        ppTextField.setMinimumSize(new Dimension(46, 21));
        ppTextField.setPreferredSize(new Dimension(46, 21));
        // Enter commits the value and moves focus along the field chain.
        ppTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ppTextFieldActionPerformed(evt);
            }
        });
        // Leaving the field commits a changed value through focusLostHandler.
        ppTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                ppTextFieldFocusLost(evt);
            }
        });
        // Arrow and page keys step the gain through its scroll bar; the release ends the change.
        ppTextField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                ppTextFieldKeyPressed(evt);
            }
            public void keyReleased(KeyEvent evt) {
                ppTextFieldKeyReleased(evt);
            }
        });
        // Negative increments make the up arrow raise the value; the constructor sets them again.
        ppScrollBar.setBlockIncrement(-10);
        ppScrollBar.setUnitIncrement(-1);
        // The bar cannot take keyboard focus, so focus stays in the text field, whose key listener
        // drives the bar.
        ppScrollBar.setFocusable(false);
        ppScrollBar.setPreferredSize(new Dimension(19, 30));
        ppScrollBar.setRequestFocusEnabled(true);
        // Each bar's listener goes to its own handler, which first checks m_inhibitGuiEvents.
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
        affTextField.setHorizontalAlignment(JTextField.TRAILING);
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
            public void focusLost(FocusEvent evt) {
                affTextFieldFocusLost(evt);
            }
        });
        affTextField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                affTextFieldKeyPressed(evt);
            }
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
        vffTextField.setHorizontalAlignment(JTextField.TRAILING);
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
            public void focusLost(FocusEvent evt) {
                vffTextFieldFocusLost(evt);
            }
        });
        vffTextField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                vffTextFieldKeyPressed(evt);
            }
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

        // Three columns: labels, text fields and scroll bars, with Pp, Aff and Vff in rows.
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
        // Fixed gaps line each field up with its scroll bar vertically.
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
        // Titled panel for Vp, Vi and the output filter cutoff.
        velPanel.setBorder(BorderFactory.createTitledBorder("Velocity"));
        vpLabel.setDisplayedMnemonic('p');
        vpLabel.setText("Vp:");
        vpLabel.setAutoscrolls(true);
        vpLabel.setMaximumSize(new Dimension(20, 18));
        vpLabel.setMinimumSize(new Dimension(20, 18));
        vpLabel.setPreferredSize(new Dimension(20, 18));
        vpTextField.setHorizontalAlignment(JTextField.TRAILING);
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
            public void focusLost(FocusEvent evt) {
                vpTextFieldFocusLost(evt);
            }
        });
        vpTextField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                vpTextFieldKeyPressed(evt);
            }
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
        viTextField.setHorizontalAlignment(JTextField.TRAILING);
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
            public void focusLost(FocusEvent evt) {
                viTextFieldFocusLost(evt);
            }
        });
        viTextField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                viTextFieldKeyPressed(evt);
            }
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

        // The filter field has only Enter and focus loss handlers and no key listener, so arrow
        // keys do not step it.
        filterLabel.setText("Output Filter Fc:");
        filterTextField.setHorizontalAlignment(JTextField.TRAILING);
        filterTextField.setToolTipText("Cut off frequency for the velocity loop output filter");
        filterTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                filterTextFieldActionPerformed(evt);
            }
        });
        filterTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                filterTextFieldFocusLost(evt);
            }
        });

        // Vp and Vi rows with their bars, then the filter label and field below them.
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
        // Titled panel for Cp and Ci; the ECp controls sit outside it, under it.
        curPanel.setBorder(BorderFactory.createTitledBorder("Current"));
        ciLabel.setDisplayedMnemonic('p');
        ciLabel.setText("Ci:");
        ciLabel.setAutoscrolls(true);
        ciLabel.setMaximumSize(new Dimension(20, 18));
        ciLabel.setMinimumSize(new Dimension(20, 18));
        ciLabel.setPreferredSize(new Dimension(20, 18));
        ciTextField.setHorizontalAlignment(JTextField.TRAILING);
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
        ciTextField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                ciTextFieldKeyPressed(evt);
            }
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
        cpTextField.setHorizontalAlignment(JTextField.TRAILING);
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
        cpTextField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                cpTextFieldKeyPressed(evt);
            }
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

        // Cp and Ci rows, each made of label, field and bar.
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
        // ECp gets fewer size hints and an extra focus gained handler; its scroll bar increments
        // are set only in the constructor.
        ECpLabel.setText("ECp:");
        ECpTextField.setToolTipText("Encoder correction loop proportional gain.");
        ECpTextField.setPreferredSize(new Dimension(46, 21));
        ECpTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ECpTextFieldActionPerformed(evt);
            }
        });
        ECpTextField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                ECpTextFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                ECpTextFieldFocusLost(evt);
            }
        });
        ECpTextField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                ECpTextFieldKeyPressed(evt);
            }
            public void keyReleased(KeyEvent evt) {
                ECpTextFieldKeyReleased(evt);
            }
        });
        // Like the other bars, ECp's bar does not take keyboard focus.
        ECpScrollBar.setFocusable(false);
        ECpScrollBar.setPreferredSize(new Dimension(19, 30));
        ECpScrollBar.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent evt) {
                ECpScrollBarAdjustmentValueChanged(evt);
            }
        });

        // Position, velocity and current panels sit side by side, and the ECp row sits under the
        // current panel.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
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
        // The current panel and the ECp row are stacked, while the position and velocity panels
        // fill the height, the position panel with a preferred height of 193.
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
            .add(2, posPanel, GroupLayout.DEFAULT_SIZE, 193, Short.MAX_VALUE)
        );
    }//GEN-END:initComponents

    /**
     * Each scroll bar handler drops events while inhibited and otherwise passes its index to
     * scrollBarAdjustmentHandler.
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
	    ECpTextField.requestFocus();
    }//GEN-LAST:event_ECpTextFieldFocusGained

    /**
     * Key release and key press handlers pass the event and, for presses, the gain's index to the
     * shared key handlers.
     */
    private void ECpTextFieldKeyReleased(KeyEvent evt) {//GEN-FIRST:event_ECpTextFieldKeyReleased
	    keyReleasedHandler(evt);
    }//GEN-LAST:event_ECpTextFieldKeyReleased

    private void ECpTextFieldKeyPressed(KeyEvent evt) {//GEN-FIRST:event_ECpTextFieldKeyPressed
        keyPressedHandler(evt, ECP_SCROLLBAR_INDEX);
    }//GEN-LAST:event_ECpTextFieldKeyPressed

    private void ECpTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_ECpTextFieldFocusLost
        focusLostHandler(ECP_SCROLLBAR_INDEX);
    }//GEN-LAST:event_ECpTextFieldFocusLost

    /**
     * Enter on ECp: on success focus moves to Cp, otherwise it stays so the entry can be
     * corrected.
     */
    private void ECpTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ECpTextFieldActionPerformed
	    if (changeGainValue(ECP_SCROLLBAR_INDEX))
		    textFields[CP_SCROLLBAR_INDEX].requestFocus();
	    else
		    textFields[ECP_SCROLLBAR_INDEX].requestFocus(); 
    }//GEN-LAST:event_ECpTextFieldActionPerformed

    /**
     * Sends the cutoff only when the field text differs from the last accepted one.
     */
    private void filterTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_filterTextFieldFocusLost
        if (m_inhibitGuiEvents)
		return;
		
		if (filterTextField.getText().compareTo(Short.toString(filterFreq)) != 0)
		{
			if (!changeFilterValue())
				filterTextField.requestFocus();
		}
    }//GEN-LAST:event_filterTextFieldFocusLost

    /**
     * Enter on the filter field: on success focus moves to Cp, otherwise it stays.
     */
    private void filterTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_filterTextFieldActionPerformed
	    if (changeFilterValue())
		    textFields[CP_SCROLLBAR_INDEX].requestFocus();
	    else
		    filterTextField.requestFocus(); 
    }//GEN-LAST:event_filterTextFieldActionPerformed

    private void ppTextFieldKeyReleased(KeyEvent evt) {//GEN-FIRST:event_ppTextFieldKeyReleased
	    keyReleasedHandler(evt);
    }//GEN-LAST:event_ppTextFieldKeyReleased

    private void ppTextFieldKeyPressed(KeyEvent evt) {//GEN-FIRST:event_ppTextFieldKeyPressed
        keyPressedHandler(evt, PP_SCROLLBAR_INDEX);
    }//GEN-LAST:event_ppTextFieldKeyPressed

    private void ppTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_ppTextFieldFocusLost
        focusLostHandler(PP_SCROLLBAR_INDEX);
    }//GEN-LAST:event_ppTextFieldFocusLost

    /**
     * Enter on Pp: on success focus moves to Aff on trajectory capable amplifiers and to Vp
     * otherwise; on failure it stays on Pp.
     */
    private void ppTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ppTextFieldActionPerformed
        if (changeGainValue(PP_SCROLLBAR_INDEX))
	    {
		    if (MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable())
			    textFields[AFF_SCROLLBAR_INDEX].requestFocus();
		    else
			    vpTextField.requestFocus();
	    }
	    else
		    textFields[PP_SCROLLBAR_INDEX].requestFocus();     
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
     * Enter on Aff moves on to Vff, or stays on failure.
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
     * Enter on Cp moves on to Ci, or stays on failure.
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
     * Enter on Ci goes to the first enabled of ECp, Pp and Vp, and to Cp when none of them is
     * enabled; on failure it stays on Ci.
     */
    private void ciTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ciTextFieldActionPerformed
        if (changeGainValue(CI_SCROLLBAR_INDEX))
	    {
		    if (textFields[ECP_SCROLLBAR_INDEX].isEnabled())
			    textFields[ECP_SCROLLBAR_INDEX].requestFocus();
		    else if (textFields[PP_SCROLLBAR_INDEX].isEnabled())
			    textFields[PP_SCROLLBAR_INDEX].requestFocus();
		    else if (textFields[VP_SCROLLBAR_INDEX].isEnabled())
			    textFields[VP_SCROLLBAR_INDEX].requestFocus();
		    else
			    textFields[CP_SCROLLBAR_INDEX].requestFocus();
	    }
	    else
		    textFields[CI_SCROLLBAR_INDEX].requestFocus();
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
     * Enter on Vi goes to the filter field when it is enabled and to Cp otherwise; on failure it
     * stays on Vi.
     */
    private void viTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_viTextFieldActionPerformed
        if (changeGainValue(VI_SCROLLBAR_INDEX))
	    {
		    if (filterTextField.isEnabled())
			    filterTextField.requestFocus();
		    else
			    textFields[CP_SCROLLBAR_INDEX].requestFocus();
	    }
	    else
		    textFields[VI_SCROLLBAR_INDEX].requestFocus();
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
     * Enter on Vff moves on to Vp, or stays on failure.
     */
    private void vffTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_vffTextFieldActionPerformed
        if (changeGainValue(VFF_SCROLLBAR_INDEX))
		textFields[VP_SCROLLBAR_INDEX].requestFocus();
	else
		textFields[VFF_SCROLLBAR_INDEX].requestFocus();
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
     * Enter on Vp moves on to Vi, or stays on failure.
     */
    private void vpTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_vpTextFieldActionPerformed
        if (changeGainValue(VP_SCROLLBAR_INDEX))
		textFields[VI_SCROLLBAR_INDEX].requestFocus();
	else
		textFields[VP_SCROLLBAR_INDEX].requestFocus();
    }//GEN-LAST:event_vpTextFieldActionPerformed

}
